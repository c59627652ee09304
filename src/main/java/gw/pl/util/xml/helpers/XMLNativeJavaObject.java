package gw.pl.util.xml.helpers;

import gw.pl.util.IOExceptionWithCause;
import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class XMLNativeJavaObject implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLNativeJavaObject";
  public static final String TAG_JAVA_CLASS_NAME = "java-class-name";
  public static final String TAG_NATIVE_JAVA_OBJECT = "native-java-object";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    byte[] bytesCompressed = inXML.readBinaryElement(TAG_NATIVE_JAVA_OBJECT);
    if (bytesCompressed != null) {
      ObjectInputStream objIn = null;
      try {
        objIn = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(bytesCompressed)));
        return objIn.readObject();
      } catch (Throwable t) {
        throw new IOExceptionWithCause(t.getMessage(), t);
      } finally {
        if (objIn != null)
          objIn.close();
      }
    } else {
      return null;
    }
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    if (outXML.isAlertOnNativeObject())
      System.err.println("Warning!  Encountered a native java object during serialization.\nType: " + obj.getClass().getName() + "\n");
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream objOut = new ObjectOutputStream(new DeflaterOutputStream(out, new Deflater(Deflater.BEST_COMPRESSION)));
      objOut.writeObject(obj);
      objOut.close();
      outXML.writeBinaryElement(TAG_NATIVE_JAVA_OBJECT, out.toByteArray());
      outXML.writeStringAttribute(TAG_JAVA_CLASS_NAME, obj.getClass().getName());
    } catch (Throwable t) {
      throw new IOExceptionWithCause(t.getMessage(), t);
    }
  }

}
