/*
 * Falls back on Java serialization: write deflates an object's serialized bytes into a binary
 * element and records its runtime class name in an attribute, and read inflates and deserializes
 * those bytes. During read, class resolution accepts only the recorded class, types assignable
 * from it once it has resolved, and primitive or java.lang, java.math and java.util classes,
 * including arrays of these.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.IOExceptionWithCause;
import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class XMLNativeJavaObject implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLNativeJavaObject";
  /**
   * Attribute holding the runtime class name, which resolveClass compares against resolved class
   * names exactly.
   */
  public static final String TAG_JAVA_CLASS_NAME = "java-class-name";
  /**
   * Element holding the deflated serialized bytes.
   */
  public static final String TAG_NATIVE_JAVA_OBJECT = "native-java-object";
  /** Packages whose classes a native object may hold besides the class its element names. */
  private static final List JAVA_VALUE_PACKAGES = Arrays.asList("java.lang", "java.math", "java.util");

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    byte[] bytesCompressed = inXML.readBinaryElement(TAG_NATIVE_JAVA_OBJECT);
    // Without the binary element there is nothing to deserialize, and the class name attribute is
    // never read.
    if (bytesCompressed != null) {
      // If this is null, equals never matches, so only primitive and value-package classes can
      // resolve.
      final String strClassName = inXML.readStringAttribute(TAG_JAVA_CLASS_NAME);
      ObjectInputStream objIn = null;
      try {
        // Only the class named by java-class-name, its superclasses and JDK value classes are read.
        objIn = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(bytesCompressed))) {
          // Stays null until the named class resolves, so a supertype resolved before that point
          // is not accepted through assignability.
          private Class _named;

          protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // super.resolveClass loads the class first, so a class that cannot be found fails
            // before the allow check.
            Class cls = super.resolveClass(desc);
            if (cls.getName().equals(strClassName))
              _named = cls;
            else if (!(_named != null && cls.isAssignableFrom(_named)) && !isJavaValueClass(cls))
              throw new InvalidClassException(desc.getName(), "not allowed in a native java object");
            return cls;
          }
        };
        // Any rejection or decoding error raised by readObject is wrapped in the catch below.
        return objIn.readObject();
      } catch (Throwable t) {
        // Catching Throwable converts every failure, errors included, into IOExceptionWithCause,
        // so callers see one exception type.
        throw new IOExceptionWithCause(t.getMessage(), t);
      } finally {
        // Closing objIn also closes the inflater and byte streams it wraps.
        if (objIn != null)
          objIn.close();
      }
    } else {
      return null;
    }
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    // The warning is printed only when the codec's alert flag is set, and it does not stop the
    // write.
    if (outXML.isAlertOnNativeObject())
      System.err.println("Warning!  Encountered a native java object during serialization.\nType: " + obj.getClass().getName() + "\n");
    // Created outside the try so that the finally block can always release it.
    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream objOut = new ObjectOutputStream(new DeflaterOutputStream(out, deflater));
      objOut.writeObject(obj);
      // Closing finishes the deflate stream and flushes the last compressed block before
      // toByteArray reads the buffer.
      objOut.close();
      outXML.writeBinaryElement(TAG_NATIVE_JAVA_OBJECT, out.toByteArray());
      // The runtime class is recorded rather than a declared type, so read accepts exactly that
      // class and its supertypes.
      outXML.writeStringAttribute(TAG_JAVA_CLASS_NAME, obj.getClass().getName());
    } catch (Throwable t) {
      throw new IOExceptionWithCause(t.getMessage(), t);
    } finally {
      // A supplied Deflater is not ended by closing the stream.
      deflater.end();
    }
  }

  private static boolean isJavaValueClass(Class cls) {
    // Strips every array level, so int[][] is tested as int and String[] as java.lang.String.
    while (cls.isArray())
      cls = cls.getComponentType();
    String strName = cls.getName();
    // For example, java.util.ArrayList yields java.util and passes, while java.util.concurrent
    // classes fail because the match is exact, and a class with no dot yields a prefix matching
    // none of the listed packages.
    return cls.isPrimitive() || JAVA_VALUE_PACKAGES.contains(strName.substring(0, Math.max(strName.lastIndexOf('.'), 0)));
  }

}
