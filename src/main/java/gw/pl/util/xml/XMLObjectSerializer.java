/*
 * Wraps a class that implements IXMLSerializable, given either as a Class or as a class name that
 * is resolved later. It creates instances of that class and arrays of it. Each public method first
 * calls loadClass, which fills _class once and then reuses it. readObject builds a fresh instance
 * and hands the codec to its read method, and any failure comes back as an IOExceptionWithCause.
 */
package gw.pl.util.xml;

import gw.pl.util.IOExceptionWithCause;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

/**
 * Factory for an IXMLSerializable class
 */
public class XMLObjectSerializer {
    protected String _strClassName;
    protected Class _class;

    public XMLObjectSerializer(Class classObj) {
        _class = classObj;
    }

    public XMLObjectSerializer(String strClassName) {
        this(strClassName, false);
    }

    public XMLObjectSerializer(String strClassName, boolean bLoadNow) {
        _strClassName = strClassName;
        if (bLoadNow)
            loadClass();
    }

    /**
     * Tries three loaders in turn: the loader of this object's class, then the system loader, then
     * the bootstrap loader (null). If all three fail, the trace is printed and _class stays null,
     * so the caller's later use of _class fails inside its own try block.
     */
    protected final void loadClass() {
        if (_class != null)
            return;
        if (_strClassName != null) {
            try {
                _class = Class.forName(_strClassName, true, getClass().getClassLoader());
            }
            catch (Exception e) {
                try {
                    _class = Class.forName(_strClassName, true, ClassLoader.getSystemClassLoader());
                }
                catch (Exception e2) {
                    try {
                        _class = Class.forName(_strClassName, true, null);
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    public final Object[] createArray(int iLength) {
        try {
            loadClass();
            // The component type is the wrapped class itself, e.g. createArray(2) on the XMLString
            // entry yields an XMLString[2]; on any failure this prints and returns null.
            return (Object[]) Array.newInstance(_class, iLength);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Object[][] createArrayArray(int iLength) {
        try {
            loadClass();
            // The dimensions (iLength, 0) give iLength rows, each a zero-length inner array, so an
            // argument of 3 yields three empty inner arrays.
            return (Object[][]) Array.newInstance(_class, iLength, 0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Object readObject(XMLCodec inXML) throws IOException {
        try {
            loadClass();
            // Each call makes a new instance, so the class needs an accessible no-argument
            // constructor, and no reader state carries over between reads.
            IXMLSerializable reader = (IXMLSerializable) _class.newInstance();
            return reader.read(inXML);
        }
        catch (Exception e) {
            // For an InvocationTargetException, the message is built from the wrapped target's
            // text rather than the wrapper's.
            if (e instanceof InvocationTargetException) {
                Throwable eTarget = ((InvocationTargetException) e).getTargetException();
                throw new IOExceptionWithCause(eTarget.toString() + ":   " + eTarget.getMessage(), e);
            }

            throw new IOExceptionWithCause(e.toString() + ":   " + e.getMessage(), e);
        }
    }

    public final IXMLSerializable createSerializer() throws IOException {
        try {
            loadClass();
            return (IXMLSerializable) _class.newInstance();
        }
        catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable eTarget = ((InvocationTargetException) e).getTargetException();
                throw new IOExceptionWithCause(eTarget.toString() + ":   " + eTarget.getMessage(), e);
            }

            throw new IOExceptionWithCause(e.toString() + ":   " + e.getMessage());
        }
    }
}
