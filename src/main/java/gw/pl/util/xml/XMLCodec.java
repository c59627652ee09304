/*
 * Converts Java values to and from a DOM tree and moves that tree as XML text through a Reader or
 * a Writer. Each codec works in one direction. The Reader constructors parse the whole input up
 * front. The Writer constructors start an empty document, and close or dispose later commits it
 * through DOMWriter and releases the stream. Every read and write call is relative to a stack of
 * nodes whose top is the current node, and object reading and writing push and pop around each
 * nested object. Values follow shared conventions: xsi:null="true" marks nulls, a length attribute
 * with item-N children holds arrays, and xsi:type or the tag name selects a serializer from a
 * local or global registry.
 */
package gw.pl.util.xml;

import gw.pl.util.ExceptionUtil;
import gw.util.Base64Util;
import gw.util.StreamUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class XMLCodec implements IXMLCodecConstants
{
	/**
	 * The DOM being read or built. commit sets it to null once the tree has been written, and
	 * dispose sets it to null in either mode, so a closed codec no longer exposes a document.
	 */
	protected Document				_doc;
	/**
	 * Navigation stack of DOM nodes whose top is the current node, used by every overload that
	 * takes no explicit parent. The constructors leave the Document at the bottom, with optional
	 * envelope and root elements above it.
	 */
	protected Stack						_stackNodes;

	/**
	 * Source of the parsed XML in read mode. It is null in write mode and after dispose.
	 */
	protected Reader					_reader;
	/**
	 * Destination that commit serializes the tree into. It is null in read mode, and its presence
	 * is what lets commit write anything.
	 */
	protected Writer					_writer;

	/**
	 * Defaults to true. Within this class only the accessor pair below reads or changes it.
	 */
	protected boolean					_bAlertOnNativeObject = true;
	
	/**
	 * When true, dispose closes the reader or writer after committing. When false, the caller
	 * keeps ownership of the stream and must close it.
	 */
	protected boolean					_bCloseIOAfterCommit;
	
	/**
	 * Handed to DOMWriter.write as its pretty-print flag, so it only has an effect if set before
	 * the tree is committed.
	 */
	protected boolean					_bWritePretty;
	
	/**
	 * When set, getSerializer consults only this registry and never falls back to the global
	 * XMLObjectSerializerRegistry, so every type needed must be registered here.
	 */
	private IXMLObjectSerializerRegistry _localSerializerRegistry;

	//===========================================================================
	//
	//	Construction / Destruction
	//
	//===========================================================================
	public XMLCodec( InputStream in ) throws IOException
	{
		// Reads from a byte stream that is closed when the codec is disposed.
		this( in, true );
	}
	
	public XMLCodec( InputStream in, boolean bCloseIOAfterCommit ) throws IOException
	{
		// StreamUtil wraps the bytes in a Reader. With no root tag, the current node after
		// construction is the serialization element if the input has one, else the Document.
		this( StreamUtil.getInputStreamReader( in ), null, bCloseIOAfterCommit );
	}

	public XMLCodec( InputStream in, String strRootTag ) throws IOException
	{
		// Reads with strRootTag pushed as the current node and closes the stream on dispose.
		this( StreamUtil.getInputStreamReader( in ), strRootTag, true );
	}

	public XMLCodec( OutputStream out ) throws IOException
	{
		// Writes to a byte stream that is closed on dispose, with no root element created up
		// front.
		this( out, true );
	}

	public XMLCodec( OutputStream out, boolean bCloseIOAfterCommit ) throws IOException
	{
		// The null start tag means no root element is created here, so the first element written
		// becomes the document element.
		this( StreamUtil.getOutputStreamWriter( out ), null, bCloseIOAfterCommit );
	}

	public XMLCodec( OutputStream out, String strRootTag ) throws IOException
	{
		// Passes false, so dispose closes neither the wrapping writer nor the stream under it, and
		// the caller keeps the stream open.
		this( StreamUtil.getOutputStreamWriter( out ), strRootTag, false );
	}

	public XMLCodec( Reader reader ) throws IOException
	{
		// Reads from a Reader with no root tag and closes it on dispose.
		this( reader, null );
	}

	public XMLCodec( Reader reader, String strRootTag ) throws IOException
	{
		this( reader, strRootTag, true );
	}

	/**
	 * Parses the entire input into a DOM, then builds the stack: the Document, then the
	 * serialization element if it is the document element, then the strRootTag child of whatever
	 * is on top. Example: input <serialization><order/></serialization> with strRootTag "order"
	 * leaves the stack as Document, serialization, order.
	 */
	public XMLCodec( Reader reader, String strRootTag, boolean bCloseIOAfterCommit ) throws IOException
	{
		// Set before the try so that the close call in the catch block already honours it when
		// deciding whether to close the reader.
		_bCloseIOAfterCommit = bCloseIOAfterCommit;

		try
		{
			_reader = reader;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the parsed input
			dbf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			dbf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			DocumentBuilder db = dbf.newDocumentBuilder();
			_doc = db.parse( new InputSource(_reader) );
	
			_stackNodes = new Stack();
			_stackNodes.push( _doc );

			// The current node here is the Document, so this matches only when the document
			// element itself is named serialization.
			if ( hasChildElement( "serialization" ) )
			{
				_stackNodes.push( getChildElement( "serialization" ) );
			}

			if ( strRootTag != null )
			{
				// The root tag is looked up under the serialization element when one was pushed,
				// otherwise directly under the Document.
				_stackNodes.push( getChildElement( strRootTag ) );
			}
		}
		catch ( Exception e )
		{
			// Any failure closes the codec first, which closes the reader when the close flag is
			// true. IOExceptions are rethrown unchanged, and every other exception is turned into
			// an unchecked one by ExceptionUtil.
			close();

			if ( e instanceof IOException )
			{
				throw (IOException)e;
			}
			throw ExceptionUtil.convertToRuntimeException( e );
		}
	}

	public XMLCodec( Writer writer ) throws IOException
	{
		this( writer, "serialization" );
	}

	public XMLCodec( Writer writer, String strStartTag ) throws IOException
	{
		this( writer, strStartTag, true );
	}

	/**
	 * Creates an empty DOM and chooses the root from strStartTag. "serialization" builds the
	 * envelope through createEncodingEnvelope. Any other non-null tag becomes a plain document
	 * element and the current node. Null leaves the Document as current node.
	 */
	public XMLCodec( Writer writer, String strStartTag, boolean bCloseIOAfterCommit ) throws IOException
	{
		_bCloseIOAfterCommit = bCloseIOAfterCommit;

		try
		{
			_writer = writer;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			_doc = db.newDocument();
	
			_stackNodes = new Stack();
			_stackNodes.push( _doc );

			if ( "serialization".equals( strStartTag ) )
			{
				createEncodingEnvelope();
			}
			else if ( strStartTag != null )
			{
				Element start = _doc.createElement( strStartTag );
				// The current node is still the Document at this point, so start becomes the
				// document element. A Document accepts only one element child, which is why later
				// writes go beneath start.
				getCurrentNode().appendChild( start );
				_stackNodes.push( start );
			}
		}
		catch ( Exception e )
		{
			// If the failure came after _doc was created, close commits the tree built so far to
			// the writer before the exception propagates.
			close();

			if ( e instanceof IOException )
			{
				throw (IOException)e;
			}
			throw ExceptionUtil.convertToRuntimeException( e );
		}
	}
	
	/**
	 * Restores an IXMLSerializable from Java object serialization. The whole XML text is stored as
	 * one String object, which is parsed and passed to target.read. The current node is the
	 * serialization element when the text has one.
	 */
	public static void readExternal( ObjectInput in, IXMLSerializable target ) throws IOException
	{
		try
		{
			String data = (String) in.readObject();
			StringReader reader = new StringReader( data );
			XMLCodec inXML = new XMLCodec( reader );
			target.read( inXML );
			inXML.close();

		}
	   	catch ( ClassNotFoundException cnfe )
	   	{
	      		// Only the message of the ClassNotFoundException is carried over. The original
	      		// exception is not chained as the cause.
	      		throw new IOException( cnfe.getMessage() );
	   	}
	}

	/**
	 * Counterpart of readExternal. The object writes itself into an in-memory serialization
	 * envelope, and the finished XML text is written as one String object.
	 */
	public static void writeExternal( ObjectOutput out, IXMLSerializable source ) throws IOException
	{
		StringWriter writer = new StringWriter();
		XMLCodec outXML = new XMLCodec( writer );
		// source is passed both as the serializer and as the object it serializes.
		source.write( outXML, source );
		// close commits the DOM into the StringWriter. toString must come after it, because
		// nothing reaches the writer before the commit.
		outXML.close();

		out.writeObject( writer.toString() );
	 }

	/**
	 * Makes the serialization element the document element and the current node. XMLNS_ATTRS is
	 * then read as consecutive name/value pairs, indices i and i+1 on each step, so it is expected
	 * to have an even length.
	 */
	protected void createEncodingEnvelope() throws IOException
	{
		Element root = _doc.createElement( "serialization" );
		_doc.appendChild( root );
		_stackNodes.push( root );
	
		for ( int i = 0; i < XMLNS_ATTRS.length; i+=2 )
		{
			writeStringAttribute( root, XMLNS_ATTRS[i], XMLNS_ATTRS[i+1] );
		}
	}

	public boolean getCloseIOAfterCommit()
	{
		return _bCloseIOAfterCommit;
	}
	
	public void setCloseIOAfterCommit( boolean bCloseIOAfterCommit )
	{
		_bCloseIOAfterCommit = bCloseIOAfterCommit;
	}
	
	public boolean isWritePretty()
	{
		return _bWritePretty;
	}
	
	/**
	 * Must be called before close or dispose, because the flag is read only when commit serializes
	 * the tree.
	 */
	public void setWritePretty( boolean bWritePretty )
	{
		_bWritePretty = bWritePretty;
	}
	
	/**
	 * Affects every later lookup made by this codec, both when writing objects and when reading
	 * objects or typed object arrays.
	 */
	public void setLocalSerializerRegistry( IXMLObjectSerializerRegistry localSerializerRegistry )
	{
		_localSerializerRegistry = localSerializerRegistry;
	}
	
	@Override
	public void finalize()
	{
		// A codec that has already been closed has cleared its document and streams, so this extra
		// close does nothing further.
		close();
	}

	/**
	 * Same as dispose but never throws. Any exception, including an IOException from closing a
	 * stream, is printed to standard error and dropped.
	 */
	public void close()
	{
		try
		{
			dispose();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: the tree is committed while the writer is still open, then streams are closed
	 * if requested, and all references are cleared. Each step checks for null, so calling it twice
	 * is harmless.
	 */
	public void dispose() throws IOException
	{
		commit();

		if ( _reader != null )
		{
			if ( getCloseIOAfterCommit() )
			{
				_reader.close();
			}
			// The reference is cleared even when the stream stays open, so a later dispose can
			// never close a caller-owned stream.
			_reader = null;
		}
 
		if ( _writer != null )
		{
			if ( getCloseIOAfterCommit() )
			{
				_writer.close();
			}
			_writer = null;
		}

		_doc = null;
	}

	public boolean isAlertOnNativeObject()
	{
		return _bAlertOnNativeObject;
	}
	
	public void setAlertOnNativeObject( boolean bAlertOnNativeObject )
	{
		_bAlertOnNativeObject = bAlertOnNativeObject;
	}

	/**
	 * Writes only when both a document and a writer exist. It is therefore a no-op in read mode
	 * and after the first commit, and clearing _doc ensures the tree is serialized at most once.
	 */
	protected void commit()
	{
		if ( _doc != null && _writer != null )
		{
			DOMWriter.write( _doc, _writer, _bWritePretty );
			_doc = null;
		}
	}

	//===========================================================================
	//
	//	Stream Navigation
	//
	//===========================================================================
	public Node getCurrentNode()
	{
		// Stack.peek throws EmptyStackException if every node, including the Document at the
		// bottom, has been popped.
		return (Node)_stackNodes.peek();
	}

	/**
	 * Returns null when the top of the stack is the Document itself, as in write mode with no
	 * start tag. Callers that write attributes or text need an Element here.
	 */
	public Element getCurrentElement()
	{
		Node node = getCurrentNode();

		if ( node instanceof Element )
		{
			return (Element)node;
		}
		return null;
	}

	public Document getDocument()
	{
		return _doc;
	}

	/**
	 * Looks only among direct children of the current node. If the tag is absent, getChildElement
	 * yields null and that null becomes the current node. Each push is expected to be matched by
	 * popElement.
	 */
	public void pushElement( String strTag )
	{
		pushElement( getChildElement( strTag ) );
	}

	public void pushElement( Element element )
	{
		_stackNodes.push( element );
	}

	/**
	 * Removes the top node without checking it. Unbalanced pops can therefore remove the envelope
	 * or the Document that the constructors pushed.
	 */
	public void popElement()
	{
		_stackNodes.pop();
	}
	
	/**
	 * Parses strXML as a separate document, descends to strTag (inside a serialization element if
	 * the fragment has one), and deep-copies each child element of strTag under the current node.
	 * A null tag or an empty string adds nothing.
	 */
	public void append( String strTag, String strXML ) throws IOException
	{
		if ( strTag == null )
		{
			return;
		}
		if ( strXML == null || strXML.length() == 0 )
		{
			return;
		}
		
		XMLCodec inXML = new XMLCodec( new StringReader( strXML ), strTag );
		try
		{
			ArrayList elements = inXML.getChildElements();
			if ( elements != null )
			{
				int iSize = elements.size();
				for ( int i = 0; i < iSize; i++ )
				{
					// importNode makes a copy owned by _doc. DOM rejects appending a node owned by
					// another document with WRONG_DOCUMENT_ERR. Text lying directly under strTag
					// is not copied, because only elements are listed.
					getCurrentNode().appendChild( _doc.importNode( (Element)elements.get( i ), true ) );
				}
			}
		}
		finally
		{
			// The temporary codec is closed even if importing fails. It has no writer, so closing
			// only releases its StringReader.
			inXML.close();
		}
	}

	//===========================================================================
	//
	//	Public Serialization API - Writing
	//
	//===========================================================================
	public void writeTextNode( String strValue )
	{
		// Appends to the current element, so the current node must be an Element and not the
		// Document.
		getCurrentElement().appendChild( _doc.createTextNode( strValue ) );
	}
	
	public void writeAttribute( String strTag, String strValue ) throws IOException
	{
		writeAttribute( getCurrentElement(), strTag, strValue );
	}

	/**
	 * A null value writes no attribute at all, so readers later fall back to their default or to
	 * null for that name. DOM errors, such as an illegal attribute name, are rethrown as
	 * IOException.
	 */
	public void writeAttribute( Element parent, String strTag, String strValue ) throws IOException
	{
		try
		{
			if ( strValue != null )
			{
				parent.setAttribute( strTag, strValue );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeStringAttribute( String strTag, String strValue ) throws IOException
	{
		writeStringAttribute( getCurrentElement(), strTag, strValue );
	}

	/**
	 * Every typed attribute writer funnels through here into writeAttribute, so null values of
	 * object types are simply omitted.
	 */
	public void writeStringAttribute( Element parent, String strTag, String strValue ) throws IOException
	{
		writeAttribute( parent, strTag, strValue );
	}

	public void writeBooleanAttribute( String strTag, boolean bValue ) throws IOException
	{
		writeBooleanAttribute( getCurrentElement(), strTag, bValue );
	}

	public void writeBooleanAttribute( Element parent, String strTag, boolean bValue ) throws IOException
	{
		// String.valueOf gives "true" or "false", which every boolean reader here compares
		// case-insensitively.
		writeStringAttribute( parent, strTag, String.valueOf( bValue ) );
	}

	public void writeIntAttribute( String strTag, int iValue ) throws IOException
	{
		writeIntAttribute( getCurrentElement(), strTag, iValue );
	}

	public void writeIntAttribute( Element parent, String strTag, int iValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, String.valueOf( iValue ) );
	}

	public void writeLongAttribute( String strTag, long lValue ) throws IOException
	{
		writeLongAttribute( getCurrentElement(), strTag, lValue );
	}

	public void writeLongAttribute( Element parent, String strTag, long lValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, String.valueOf( lValue ) );
	}

	public void writeShortAttribute( String strTag, short shValue ) throws IOException
	{
		writeShortAttribute( getCurrentElement(), strTag, shValue );
	}

	public void writeShortAttribute( Element parent, String strTag, short shValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, String.valueOf( shValue ) );
	}

	public void writeCharAttribute( String strTag, char cValue ) throws IOException
	{
		writeCharAttribute( getCurrentElement(), strTag, cValue );
	}

	public void writeCharAttribute( Element parent, String strTag, char cValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, String.valueOf( cValue ) );
	}

	public void writeDoubleAttribute( String strTag, double dValue ) throws IOException
	{
		writeDoubleAttribute( getCurrentElement(), strTag, dValue );
	}

	public void writeDoubleAttribute( Element parent, String strTag, double dValue ) throws IOException
	{
		// String.valueOf emits enough digits to recover the same double, so 0.1 is written as
		// "0.1" and readDoubleAttribute restores the exact value.
		writeStringAttribute( parent, strTag, String.valueOf( dValue ) );
	}

	public void writeFloatAttribute( String strTag, float fValue ) throws IOException
	{
		writeFloatAttribute( getCurrentElement(), strTag, fValue );
	}

	public void writeFloatAttribute( Element parent, String strTag, float fValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, String.valueOf( fValue ) );
	}
	
	public void writeBigDecimalAttribute( String strTag, BigDecimal bigdValue ) throws IOException
	{
		writeBigDecimalAttribute( getCurrentElement(), strTag, bigdValue );
	}

	public void writeBigDecimalAttribute( Element parent, String strTag, BigDecimal bigdValue ) throws IOException
	{
		// A null BigDecimal leaves no attribute, which readBigDecimalAttribute returns as null.
		// toString may use exponent form, such as 1E+3, which the BigDecimal string constructor
		// accepts on reading.
		writeStringAttribute( parent, strTag, bigdValue == null ? null : bigdValue.toString() );
	}

	public void writeBigIntegerAttribute( String strTag, BigInteger bigiValue ) throws IOException
	{
		writeBigIntegerAttribute( getCurrentElement(), strTag, bigiValue );
	}

	public void writeBigIntegerAttribute( Element parent, String strTag, BigInteger bigiValue ) throws IOException
	{
		writeStringAttribute( parent, strTag, bigiValue == null ? null : bigiValue.toString() );
	}

	public void writeIntegerAttribute( String strTag, Integer value ) throws IOException
	{
		writeIntegerAttribute( getCurrentElement(), strTag, value );
	}

	public void writeIntegerAttribute( Element parent, String strTag, Integer value ) throws IOException
	{
		// Null is omitted like other object values, and readIntegerAttribute then returns null
		// instead of throwing.
		writeStringAttribute( parent, strTag, value == null ? null : value.toString() );
	}

	public void writeLongAttribute( String strTag, Long value ) throws IOException
	{
		writeLongAttribute( getCurrentElement(), strTag, value );
	}

	public void writeLongAttribute( Element parent, String strTag, Long value ) throws IOException
	{
		writeStringAttribute( parent, strTag, value == null ? null : value.toString() );
	}

	public void writeColorAttribute( String strTag, Color color ) throws IOException
	{
		writeColorAttribute( getCurrentElement(), strTag, color );
	}

	public void writeColorAttribute( Element parent, String strTag, Color color ) throws IOException
	{
		// getRGB packs alpha, red, green and blue into one int, so opaque red is written as
		// -65536. readColorAttribute rebuilds it with the alpha flag set.
		writeStringAttribute( parent, strTag, color == null ? null : String.valueOf( color.getRGB() ) );
	}

	public Element writeElement( String strTag ) throws IOException
	{
		return writeElement( strTag, null );
	}

	public Element writeElement( String strTag, String strValue ) throws IOException
	{
		return writeElement( getCurrentNode(), strTag, strValue );
	}

	/**
	 * The text child is added before the element is attached to parent. On a DOMException, the tag
	 * and value are printed to standard error before the IOException is thrown.
	 */
	public Element writeElement( Node parent, String strTag, String strValue ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeElementValue( element, strValue );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			System.err.println( "writeElement() Failed:  Tag: " + strTag + "   Value: \"" + strValue + "\"" );
			throw new IOException( de.getMessage() );
		}
	}

	/**
	 * A null value adds no text node, so the element reads back as null through readStringElement.
	 */
	public void writeElementValue( Element parent, String strValue ) throws IOException
	{
		try
		{
			if ( strValue != null )
			{
				parent.appendChild( _doc.createTextNode( strValue ) );
			}
		}
		catch ( DOMException de )
		{
			System.err.println( "writeElement() Failed:  Value: \"" + strValue + "\"" );
			throw new IOException( de.getMessage() );
		}
	}
	
	/**
	 * Only this overload marks a null string with xsi:null="true". Writing through the Node
	 * overload leaves just an element without text. Both forms read back as null from
	 * readStringElement.
	 */
	public Element writeStringElement( String strTag, String strValue ) throws IOException
	{
		Element element = writeStringElement( getCurrentNode(), strTag, strValue );
		if ( strValue == null )
		{
			writeBooleanAttribute( element, "xsi:null", true );
		}
		return element;
	}

	public Element writeStringElement( Node parent, String strTag, String strValue ) throws IOException
	{
		return writeElement( parent, strTag, strValue );
	}

	public Element writeBooleanElement( String strTag, boolean bValue ) throws IOException
	{
		return writeBooleanElement( getCurrentNode(), strTag, bValue );
	}

	public Element writeBooleanElement( Node parent, String strTag, boolean bValue ) throws IOException
	{
		// All primitive element writers pass through here with a non-null string, so they never
		// add xsi:null.
		return writeStringElement( parent, strTag, String.valueOf( bValue ) );
	}

	public Element writeIntElement( String strTag, int iValue ) throws IOException
	{
		return writeIntElement( getCurrentNode(), strTag, iValue );
	}

	public Element writeIntElement( Node parent, String strTag, int iValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( iValue ) );
	}

	public Element writeLongElement( String strTag, long lValue ) throws IOException
	{
		return writeLongElement( getCurrentNode(), strTag, lValue );
	}

	public Element writeLongElement( Node parent, String strTag, long lValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( lValue ) );
	}

	public Element writeShortElement( String strTag, short shValue ) throws IOException
	{
		return writeShortElement( getCurrentNode(), strTag, shValue );
	}

	public Element writeShortElement( Node parent, String strTag, short shValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( shValue ) );
	}

	public Element writeCharElement( String strTag, char cValue ) throws IOException
	{
		return writeCharElement( getCurrentNode(), strTag, cValue );
	}

	public Element writeCharElement( Node parent, String strTag, char cValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( cValue ) );
	}

	public Element writeDoubleElement( String strTag, double dValue ) throws IOException
	{
		return writeDoubleElement( getCurrentNode(), strTag, dValue );
	}

	public Element writeDoubleElement( Node parent, String strTag, double dValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( dValue ) );
	}

	public Element writeFloatElement( String strTag, float fValue ) throws IOException
	{
		return writeFloatElement( getCurrentNode(), strTag, fValue );
	}

	public Element writeFloatElement( Node parent, String strTag, float fValue ) throws IOException
	{
		return writeStringElement( parent, strTag, String.valueOf( fValue ) );
	}
	
	public Element writeBigDecimalElement( String strTag, BigDecimal bigdValue ) throws IOException
	{
		return writeBigDecimalElement( getCurrentNode(), strTag, bigdValue );
	}

	public Element writeBigDecimalElement( Node parent, String strTag, BigDecimal bigdValue ) throws IOException
	{
		// A null value becomes an element without text, which readBigDecimalElement returns as
		// null through its empty-text check.
		return writeStringElement( parent, strTag, bigdValue == null ? null : bigdValue.toString() );
	}

	public Element writeBigIntegerElement( String strTag, BigInteger bigiValue ) throws IOException
	{
		return writeBigIntegerElement( getCurrentNode(), strTag, bigiValue );
	}

	public Element writeBigIntegerElement( Node parent, String strTag, BigInteger bigiValue ) throws IOException
	{
		return writeStringElement( parent, strTag, bigiValue == null ? null : bigiValue.toString() );
	}

	public Element writeIntArrayElement( String strTag, int[] aiValues ) throws IOException
	{
		return writeIntArrayElement( getCurrentNode(), strTag, aiValues );
	}

	/**
	 * Layout shared by the primitive and String array writers: a container with a length attribute
	 * and one child per value, named item-0, item-1 and so on. For {5, 7}, the container has
	 * length="2" with children <item-0>5</item-0> and <item-1>7</item-1>. A null array leaves out
	 * the length attribute, which the readers turn back into null.
	 */
	public Element writeIntArrayElement( Node parent, String strTag, int[] aiValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			
			if ( aiValues != null )
			{
				// An empty array still gets length="0", so it reads back as an empty array rather
				// than null.
				element.setAttribute( "length", String.valueOf( aiValues.length ) );
				for ( int i = 0; i < aiValues.length; i++ )
				{
					writeIntElement( element, "item-" + i, aiValues[i] );
				}
			}
			
			// The items are added before the container is attached, so the parent receives the
			// whole subtree in one step.
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeShortArrayElement( String strTag, short[] ashValues ) throws IOException
	{
		return writeShortArrayElement( getCurrentNode(), strTag, ashValues );
	}

	/**
	 * Same layout as writeIntArrayElement, with each value written by writeShortElement.
	 */
	public Element writeShortArrayElement( Node parent, String strTag, short[] ashValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			
			if ( ashValues != null )
			{
				element.setAttribute( "length", String.valueOf( ashValues.length ) );
				for ( int i = 0; i < ashValues.length; i++ )
				{
					writeShortElement( element, "item-" + i, ashValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeLongArrayElement( String strTag, long[] alValues ) throws IOException
	{
		return writeLongArrayElement( getCurrentNode(), strTag, alValues );
	}

	/**
	 * Same layout as writeIntArrayElement, with each value written by writeLongElement.
	 */
	public Element writeLongArrayElement( Node parent, String strTag, long[] alValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( alValues != null )
			{
				element.setAttribute( "length", String.valueOf( alValues.length ) );
				for ( int i = 0; i < alValues.length; i++ )
				{
					writeLongElement( element, "item-" + i, alValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeFloatArrayElement( String strTag, float[] afValues ) throws IOException
	{
		return writeFloatArrayElement( getCurrentNode(), strTag, afValues );
	}

	/**
	 * Same layout, with values written by writeFloatElement. String.valueOf(float) keeps float
	 * precision, so 0.1f is written as 0.1 and parses back to the same float.
	 */
	public Element writeFloatArrayElement( Node parent, String strTag, float[] afValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( afValues != null )
			{
				element.setAttribute( "length", String.valueOf( afValues.length ) );
				for ( int i = 0; i < afValues.length; i++ )
				{
					writeFloatElement( element, "item-" + i, afValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeDoubleArrayElement( String strTag, double[] adValues ) throws IOException
	{
		return writeDoubleArrayElement( getCurrentNode(), strTag, adValues );
	}

	/**
	 * Same layout, with values written by writeDoubleElement.
	 */
	public Element writeDoubleArrayElement( Node parent, String strTag, double[] adValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( adValues != null )
			{
				element.setAttribute( "length", String.valueOf( adValues.length ) );
				for ( int i = 0; i < adValues.length; i++ )
				{
					writeDoubleElement( element, "item-" + i, adValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeBigDecimalArrayElement( String strTag, BigDecimal[] abigdValues ) throws IOException
	{
		return writeBigDecimalArrayElement( getCurrentNode(), strTag, abigdValues );
	}

	/**
	 * Same layout. A null entry becomes an item element with no text, which readBigDecimalElement
	 * returns as null.
	 */
	public Element writeBigDecimalArrayElement( Node parent, String strTag, BigDecimal[] abigdValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( abigdValues != null )
			{
				element.setAttribute( "length", String.valueOf( abigdValues.length ) );
				for ( int i = 0; i < abigdValues.length; i++ )
				{
					writeBigDecimalElement( element, "item-" + i, abigdValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeBigIntegerArrayElement( String strTag, BigInteger[] abigiValues ) throws IOException
	{
		return writeBigIntegerArrayElement( getCurrentNode(), strTag, abigiValues );
	}

	/**
	 * Same layout, with each value written by writeBigIntegerElement. A null entry becomes an item
	 * without text.
	 */
	public Element writeBigIntegerArrayElement( Node parent, String strTag, BigInteger[] abigiValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( abigiValues != null )
			{
				element.setAttribute( "length", String.valueOf( abigiValues.length ) );
				for ( int i = 0; i < abigiValues.length; i++ )
				{
					writeBigIntegerElement( element, "item-" + i, abigiValues[i] );
				}
			}
				
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeBooleanArrayElement( String strTag, boolean[] abValues ) throws IOException
	{
		return writeBooleanArrayElement( getCurrentNode(), strTag, abValues );
	}

	/**
	 * Items hold "true" or "false". readBooleanElement treats anything else, including missing
	 * text, as false.
	 */
	public Element writeBooleanArrayElement( Node parent, String strTag, boolean[] abValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( abValues != null )
			{
				element.setAttribute( "length", String.valueOf( abValues.length ) );
				for ( int i = 0; i < abValues.length; i++ )
				{
					writeBooleanElement( element, "item-" + i, abValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeCharArrayElement( String strTag, char[] achValue ) throws IOException
	{
		return writeCharArrayElement( getCurrentNode(), strTag, achValue );
	}

	/**
	 * The whole array is stored as the text of one element rather than as item children, so there
	 * is no length attribute. readCharArrayElement turns that text back into chars.
	 */
	public Element writeCharArrayElement( Node parent, String strTag, char[] achValue ) throws IOException
	{
		return writeStringElement( parent, strTag, new String( achValue ) );
	}

	public Element writeStringArrayElement( String strTag, String[] astrValues ) throws IOException
	{
		return writeStringArrayElement( getCurrentNode(), strTag, astrValues );
	}

	public Element writeStringArrayElement( Node parent, String strTag, String[] astrValues ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( astrValues != null )
			{
				element.setAttribute( "length", String.valueOf( astrValues.length ) );
				for ( int i = 0; i < astrValues.length; i++ )
				{
					// Null entries get no xsi:null because the Node overload of writeStringElement
					// is used. They still read back as null because the item has no text.
					writeStringElement( element, "item-" + i, astrValues[i] );
				}
			}
			
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeByteArrayElement( String strTag, byte[] abtValue ) throws IOException
	{
		return writeByteArrayElement( getCurrentNode(), strTag, abtValue );
	}

	/**
	 * A byte array is stored as a single encoded text value by writeBinaryElement, not as item
	 * children.
	 */
	public Element writeByteArrayElement( Node parent, String strTag, byte[] abtValue ) throws IOException
	{
		return writeBinaryElement( parent, strTag, abtValue );
	}

	public Element writeObjectElement( Object obj ) throws IOException
	{
		return writeObjectElement( getCurrentNode(), null, obj );
	}

	public Element writeObjectElement( String strTag, Object obj ) throws IOException
	{
		return writeObjectElement( getCurrentNode(), strTag, obj );
	}

	public Element writeObjectElement( Node parent, Object obj ) throws IOException
	{
		return writeObjectElement( parent, null, obj );
	}

	/**
	 * Picks a serializer: the object itself when it implements IXMLSerializable, otherwise the
	 * registry entry for its class name, and failing that the entry named XMLNativeJavaObject.
	 * With a tag, the element takes that name and the serializer's XSI type goes into xsi:type.
	 * Without a tag, the XSI type becomes the element name. readObjectElement accepts both forms.
	 */
	public Element writeObjectElement( Node parent, String strTag, Object obj ) throws IOException
	{
		try
		{
			Element element = null;
			if ( strTag != null )
			{
				element = _doc.createElement( strTag );
			}
			
			if ( obj != null )
			{
				IXMLSerializable serializer;
				if ( (obj instanceof IXMLSerializable) )
				{
					serializer = (IXMLSerializable)obj;
				}
				else
				{
					// The key is the exact runtime class name, for example java.lang.Integer. A
					// subclass without its own entry therefore falls back to XMLNativeJavaObject.
					XMLObjectSerializer objSerializer = getSerializer( obj.getClass().getName() );
					if ( objSerializer == null )
					{
						objSerializer = getSerializer( "XMLNativeJavaObject" );
					}
					// createSerializer is called once for every object written, not once per type.
					serializer = objSerializer.createSerializer();
				}
				
				if ( element == null )
				{
					// Naming the element after the XSI type lets readObjectElement recover the
					// type from the tag alone when no xsi:type attribute is present.
					element = _doc.createElement( serializer.getXSIType() );
				}
				else
				{
					writeStringAttribute( element, "xsi:type", serializer.getXSIType() );
				}
	
				// The new element is current while the serializer writes, so its write calls land
				// inside it. The element is attached to parent only after the serializer finishes.
				// The pop in finally keeps the stack balanced even when writing fails.
				_stackNodes.push( element );
				try
				{
					 serializer.write( this, obj );
				}
				finally
				{
					_stackNodes.pop();
				}
			}
			else
			{
				// A null object is recorded only as xsi:null="true" on the tagged element, which
				// readObjectElement turns back into null before any serializer lookup.
				writeBooleanAttribute( element, "xsi:null", true );
			}
			// The element is attached last, so a failing serializer leaves nothing under parent.
			parent.appendChild( element );
			return element;
		}
		catch ( Exception e )
		{
			// Every failure is printed before it is rethrown. Non-IO exceptions are rewrapped as
			// IOException, keeping only their message.
			e.printStackTrace();
			if ( e instanceof IOException )
			{
				throw (IOException)e;
			}
			throw new IOException( e.getMessage() );
		}
	}

	/**
	 * Returns null when the name is not registered. Callers choose between a fallback and an
	 * IOException.
	 */
	private XMLObjectSerializer getSerializer( String name )
	{
		if ( _localSerializerRegistry != null )
		{
			return _localSerializerRegistry.get( name );
		}
		return XMLObjectSerializerRegistry.get( name );
	}

	public Element writeObjectArrayElement( String strTag, Object[] aobjValues ) throws IOException
	{
		return writeObjectArrayElement( strTag, aobjValues, null );
	}

	public Element writeObjectArrayElement( String strTag, Object[] values, String strType ) throws IOException
	{
		return writeObjectArrayElement( getCurrentNode(), strTag, values, strType );
	}

	/**
	 * Like the primitive arrays, except each item goes through writeObjectElement and so carries
	 * its own xsi:type. When strType is given, it is stored on the container so that
	 * readObjectArrayElement can ask that serializer for a typed array of the right size.
	 */
	public Element writeObjectArrayElement( Node parent, String strTag, Object[] values, String strType ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( strType != null )
			{
				writeStringAttribute( element, "xsi:type", strType );
			}

			if ( values != null )
			{
				element.setAttribute( "length", String.valueOf( values.length ) );
				for ( int i = 0; i < values.length; i++ )
				{
					// A null entry becomes item-i with xsi:null="true" and reads back as null.
					writeObjectElement( element, "item-" + i, values[i] );
				}
			}
		
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeVectorElement( String strTag, Vector v ) throws IOException
	{
		return writeVectorElement( getCurrentNode(), strTag, v );
	}

	public Element writeVectorElement( Node parent, String strTag, Vector v ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			// writeVector fills the container before it is attached to parent.
			writeVector( element, v );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeVector( Vector v ) throws IOException
	{
		writeVector( getCurrentElement(), v );
	}

	/**
	 * Writes the items directly into parent as item-N children, each with xsi:type. A null vector
	 * only marks parent with xsi:null. readVectorElement reads every child element back in
	 * document order.
	 */
	public void writeVector( Element parent, Vector v ) throws IOException
	{
		try
		{
			if ( v != null )
			{
				int iSize = v.size();
				for ( int i = 0; i < iSize; i++ )
				{
					writeObjectElement( parent, "item-" + i, v.elementAt( i ) );
				}
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeArrayListElement( String strTag, ArrayList l ) throws IOException
	{
		// The ArrayList overloads delegate to the List writer, so readArrayListElement and
		// readListElement both read this layout.
		return writeListElement( getCurrentNode(), strTag, l );
	}

	public Element writeArrayListElement( Node parent, String strTag, ArrayList l ) throws IOException
	{
		return writeListElement( parent, strTag, l );
	}

	public Element writeListElement( String strTag, List l ) throws IOException
	{
		return writeListElement( getCurrentNode(), strTag, l );
	}

	/**
	 * Unlike the vector writer, items are written without a tag, so each child is named after its
	 * XSI type. readListElement uses that tag name as the type when xsi:type is missing.
	 */
	public Element writeListElement( Node parent, String strTag, List l ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( l != null )
			{
				int iSize = l.size();
				for ( int i = 0; i < iSize; i++ )
				{
					writeObjectElement( element, l.get( i ) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}
	
	public Element writeListOfStringsElement( String strTag, List v ) throws IOException
	{
		return writeListOfStringsElement( getCurrentNode(), strTag, v );
	}

	public Element writeListOfStringsElement( Node parent, String strTag, List v ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( v != null )
			{
				int iSize = v.size();
				for ( int i = 0; i < iSize; i++ )
				{
					// Each entry must be a String or null. Any other type throws
					// ClassCastException, which is not converted to IOException.
					writeStringElement( element, "item-" + i, (String)v.get( i ) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}
	
	public Element writeListListElement( String strTag, List l ) throws IOException
	{
		return writeListListElement( getCurrentNode(), strTag, l );
	}
	
	/**
	 * Each entry must be a List or null. It is written by writeListElement as item-i, so its inner
	 * items are named by their XSI type, and a null inner list gets xsi:null.
	 */
	public Element writeListListElement( Node parent, String strTag, List l ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( l != null )
			{
				int iSize = l.size();
				for ( int i = 0; i < iSize; i++ )
				{
					writeListElement( element, "item-" + i, (List)l.get(i) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeVectorOfStringsElement( String strTag, Vector v ) throws IOException
	{
		return writeVectorOfStringsElement( getCurrentNode(), strTag, v );
	}

	public Element writeVectorOfStringsElement( Node parent, String strTag, Vector v ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( v != null )
			{
				int iSize = v.size();
				for ( int i = 0; i < iSize; i++ )
				{
					// Same String-only rule as writeListOfStringsElement. The items are read back
					// as text by readVectorOfStringsElement.
					writeStringElement( element, "item-" + i, (String)v.elementAt( i ) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeHashtableElement( String strTag, Hashtable table ) throws IOException
	{
		return writeHashtableElement( getCurrentNode(), strTag, table );
	}

	public Element writeHashtableElement( Node parent, String strTag, Hashtable table ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeHashtable( element, table );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeHashtable( Hashtable table ) throws IOException
	{
		writeHashtable( getCurrentElement(), table );
	}

	/**
	 * Each entry becomes a map child holding a key element and a value element, each written by
	 * writeObjectElement with its own xsi:type. Entries follow the Hashtable's enumeration order,
	 * which need not match insertion order.
	 */
	public void writeHashtable( Element parent, Hashtable table ) throws IOException
	{
		try
		{
			if ( table != null )
			{
				Enumeration enumeration = table.keys();
				while ( enumeration.hasMoreElements() )
				{
					Object key = enumeration.nextElement();
					// writeElement attaches map to parent immediately, so key and value are added
					// to an element that is already in the tree.
					Element map = writeElement( parent, "map", null );
					writeObjectElement( map, "key", key );
					writeObjectElement( map, "value", table.get( key ) );
				}
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeHashMapElement( String strTag, HashMap map ) throws IOException 
	{
		return writeHashMapElement( getCurrentNode(), strTag, map );
	}
	
	/**
	 * Same map/key/value layout as writeHashtable, inside a strTag container. A HashMap may hold a
	 * null key or value, which is written as an element carrying xsi:null.
	 */
	public Element writeHashMapElement( Node parent, String strTag, HashMap hashmap ) throws IOException 
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( hashmap != null )
			{
				Iterator iter = hashmap.keySet().iterator();
				while ( iter.hasNext() )
				{
					Object key = iter.next();
					Element map = writeElement( element, "map", null );
					writeObjectElement( map, "key", key );
					writeObjectElement( map, "value", hashmap.get( key ) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeHashtableOfVectorsElement( String strTag, Hashtable table ) throws IOException
	{
		return writeHashtableOfVectorsElement( getCurrentNode(), strTag, table );
	}

	/**
	 * Same entry layout, except each value must be a Vector or null and is written by
	 * writeVectorElement as item-N children. A value of another type throws ClassCastException.
	 */
	public Element writeHashtableOfVectorsElement( Node parent, String strTag, Hashtable table ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );

			if ( table != null )
			{
				Enumeration enumeration = table.keys();
				while ( enumeration.hasMoreElements() )
				{
					Object key = enumeration.nextElement();
					Element map = writeElement( element, "map", null );
					writeObjectElement( map, "key", key );
					writeVectorElement( map, "value", (Vector)table.get( key ) );
				}
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeRectangleElement( String strTag, Rectangle rc ) throws IOException
	{
		return writeRectangleElement( getCurrentNode(), strTag, rc );
	}

	public Element writeRectangleElement( Node parent, String strTag, Rectangle rc ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeRectangle( element, rc );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeRectangle( Rectangle rc ) throws IOException
	{
		writeRectangle( getCurrentElement(), rc );
	}

	/**
	 * Stores x, y, width and height as int attributes on parent itself, with no children.
	 * readRectangleElement reads the same four names.
	 */
	public void writeRectangle( Element parent, Rectangle rc ) throws IOException
	{
		try
		{
			if ( rc != null )
			{
				writeIntAttribute( parent, "x", rc.x );
				writeIntAttribute( parent, "y", rc.y );
				writeIntAttribute( parent, "width", rc.width );
				writeIntAttribute( parent, "height", rc.height );
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeRectangle2DFloatElement( String strTag, Rectangle2D.Float rc ) throws IOException
	{
		return writeRectangle2DFloatElement( getCurrentNode(), strTag, rc );
	}

	/**
	 * Stores the four coordinates as float attributes using String.valueOf(float).
	 * readRectangle2DFloatElement parses them with Float.parseFloat.
	 */
	public Element writeRectangle2DFloatElement( Node parent, String strTag, Rectangle2D.Float rc ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( rc != null )
			{
				writeFloatAttribute( element, "x", rc.x );
				writeFloatAttribute( element, "y", rc.y );
				writeFloatAttribute( element, "width", rc.width );
				writeFloatAttribute( element, "height", rc.height );
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writePointElement( String strTag, Point pt ) throws IOException
	{
		return writePointElement( getCurrentNode(), strTag, pt );
	}

	public Element writePointElement( Node parent, String strTag, Point pt ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writePoint( element, pt );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writePoint( Point pt ) throws IOException
	{
		writePoint( getCurrentElement(), pt );
	}

	/**
	 * Stores x and y as int attributes on parent itself. A null point only sets xsi:null.
	 */
	public void writePoint( Element parent, Point pt ) throws IOException
	{
		try
		{
			if ( pt != null )
			{
				writeIntAttribute( parent, "x", pt.x );
				writeIntAttribute( parent, "y", pt.y );
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeDimensionElement( String strTag, Dimension dim ) throws IOException
	{
		return writeDimensionElement( getCurrentNode(), strTag, dim );
	}

	public Element writeDimensionElement( Node parent, String strTag, Dimension dim ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeDimension( element, dim );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeDimension( Dimension dim ) throws IOException
	{
		writeDimension( getCurrentElement(), dim );
	}

	/**
	 * Stores width and height as int attributes on parent itself. readDimensionElement reads the
	 * same names.
	 */
	public void writeDimension( Element parent, Dimension dim ) throws IOException
	{
		try
		{
			if ( dim != null )
			{
				writeIntAttribute( parent, "width", dim.width );
				writeIntAttribute( parent, "height", dim.height );
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeColorElement( String strTag, Color color ) throws IOException
	{
		return writeColorElement( getCurrentNode(), strTag, color );
	}

	public Element writeColorElement( Node parent, String strTag, Color color ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			if ( color != null )
			{
				// Opaque black has getRGB 0xFF000000, so the text is -16777216. readColorElement
				// parses it with readIntElement.
				element.appendChild( _doc.createTextNode( String.valueOf( color.getRGB() ) ) );
			}
			else
			{
				writeBooleanAttribute( element, "xsi:null", true );
			}
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeFontElement( String strTag, Font font ) throws IOException
	{
		return writeFontElement( getCurrentNode(), strTag, font );
	}

	public Element writeFontElement( Node parent, String strTag, Font font ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeFont( element, font );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeFont( Font font ) throws IOException
	{
		writeFont( getCurrentElement(), font );
	}

	/**
	 * Stores the font name, style bits and point size. Style is the sum of Font.BOLD (1) and
	 * Font.ITALIC (2), so bold italic is written as 3. readFontElement rebuilds the font directly
	 * or through an IFontLoader.
	 */
	public void writeFont( Element parent, Font font ) throws IOException
	{
		try
		{
			if ( font != null )
			{
				writeStringAttribute( parent, "name", font.getName() );
				writeIntAttribute( parent, "style", font.getStyle() );
				writeIntAttribute( parent, "size", font.getSize() );
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public Element writeBinaryElement( String strTag, byte[] data ) throws IOException
	{
		return writeBinaryElement( getCurrentNode(), strTag, data );
	}

	/**
	 * The bytes are encoded with Base64Util.encode and written as text, with
	 * xsi:type="xsd:base64Binary". readBinaryElement decodes the text and ignores that attribute.
	 */
	public Element writeBinaryElement( Node parent, String strTag, byte[] data ) throws IOException
	{
		String strData = Base64Util.encode( data );
		Element element = writeStringElement( parent, strTag, strData );
		writeStringAttribute( element, "xsi:type", "xsd:base64Binary" );
		return element;
	}

	public Element writeImageIconElement( String strTag, ImageIcon icon ) throws IOException
	{
		return writeImageIconElement( getCurrentNode(), strTag, icon );
	}

	public Element writeImageIconElement( Node parent, String strTag, ImageIcon icon ) throws IOException
	{
		try
		{
			Element element = _doc.createElement( strTag );
			writeImageIcon( element, icon );
			parent.appendChild( element );
			return element;
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	public void writeImageIcon( ImageIcon icon ) throws IOException
	{
		writeImageIcon( getCurrentElement(), icon );
	}

	/**
	 * Copies the icon's pixels into one packed ARGB int per pixel, in row order. Width, height and
	 * pixel count are stored as attributes, and the deflated pixel bytes go into a binary pixels
	 * child. Example: a 2x3 icon gives 6 ints, which are 24 bytes before compression.
	 */
	public void writeImageIcon( Element parent, ImageIcon icon ) throws IOException
	{
		try
		{
			if ( icon != null )
			{
				Image image = icon.getImage();

				int iWidth = icon.getIconWidth();
				int iHeight = icon.getIconHeight();
				int[] pixels = image != null ? new int[iWidth * iHeight] : null;

				if ( image != null )
				{
					try
					{
						// With scan size iWidth, pixel (x, y) lands at index y*iWidth + x.
						// BufferedImage.setRGB uses the same layout when the icon is read back.
						PixelGrabber pg = new PixelGrabber( image, 0, 0, iWidth, iHeight, pixels, 0, iWidth );
						// grabPixels blocks until the pixels arrive or the grab fails. The ABORT
						// bit in the status marks a failed load.
						pg.grabPixels();
						if ( (pg.getStatus() & ImageObserver.ABORT) != 0 )
						{
							throw new IOException( "Failed to load image." );
						}
					}
					catch ( InterruptedException e )
					{
						throw new IOException( e.getMessage() );
					}
				}

				// The attributes are written only after a successful grab, so a failed grab leaves
				// parent without size attributes.
				writeIntAttribute( parent, "width", iWidth );
				writeIntAttribute( parent, "height", iHeight );
				writeIntAttribute( parent, "length", pixels.length );

				// BEST_COMPRESSION trades speed for a smaller encoded pixel block.
				Deflater deflater = new Deflater( Deflater.BEST_COMPRESSION );
				try
				{
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					DataOutputStream dataOut = new DataOutputStream( new DeflaterOutputStream( out, deflater ) );

					for( int i=0; i < pixels.length; i++ )
					{
						// writeInt writes each pixel as four big-endian bytes, matching the
						// readInt loop in readImageIconElement.
						dataOut.writeInt( pixels[i] );
					}
					// Closing finishes the deflate stream. The compressed bytes in out are
					// complete only after this call.
					dataOut.close();

					writeBinaryElement( parent, "pixels", out.toByteArray() );
				}
				catch ( Throwable t )
				{
					// Any failure while compressing, including errors, is reported as an
					// IOException that carries only its message.
					throw new IOException( t.getMessage() );
				}
				finally
				{
					// Closing the stream does not end a Deflater that was passed in.
					deflater.end();
				}
			}
			else
			{
				writeBooleanAttribute( parent, "xsi:null", true );
			}
		}
		catch ( DOMException de )
		{
			throw new IOException( de.getMessage() );
		}
	}

	//===========================================================================
	//
	//	Public Serialization API - Reading
	//
	//===========================================================================
	public String readStringAttribute( String strTag )
	{
		return readStringAttribute( strTag, null );
	}

	public String readStringAttribute( String strTag, String strDefault )
	{
		return readStringAttribute( getCurrentElement(), strTag, strDefault );
	}

	public String readStringAttribute( Element parent, String strTag )
	{
		return readStringAttribute( parent, strTag, null );
	}

	/**
	 * getAttributeNode separates a missing attribute, which yields strDefault, from an attribute
	 * set to an empty string, which is returned as "".
	 */
	public String readStringAttribute( Element parent, String strTag, String strDefault )
	{
		Attr attr = parent.getAttributeNode( strTag );
		if ( attr != null )
		{
			return attr.getValue();
		}
		return strDefault;
	}

	public int readIntAttribute( String strTag ) throws IOException
	{
		return readIntAttribute( getCurrentElement(), strTag );
	}

	/**
	 * A missing attribute reaches Integer.parseInt as null and, like unparsable text, becomes an
	 * IOException with the parser's message. "12" gives 12, while "1.5" fails.
	 */
	public int readIntAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return Integer.parseInt( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public long readLongAttribute( String strTag ) throws IOException
	{
		return readLongAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Same rule as readIntAttribute, with the long range. Absent or non-numeric values raise
	 * IOException.
	 */
	public long readLongAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return Long.parseLong( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public double readDoubleAttribute( String strTag ) throws IOException
	{
		return readDoubleAttribute( getCurrentElement(), strTag );
	}

	public double readDoubleAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return Double.parseDouble( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public float readFloatAttribute( String strTag ) throws IOException
	{
		return readFloatAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Same rule, parsed with Float.parseFloat. A missing attribute fails rather than defaulting to
	 * 0.
	 */
	public float readFloatAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return Float.parseFloat( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public short readShortAttribute( String strTag ) throws IOException
	{
		return readShortAttribute( getCurrentElement(), strTag );
	}

	public short readShortAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return Short.parseShort( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public char readCharAttribute( String strTag ) throws IOException
	{
		return readCharAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Returns only the first character. A missing or empty attribute fails inside the try and
	 * becomes an IOException.
	 */
	public char readCharAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return strValue.charAt( 0 );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public boolean readBooleanAttribute( String strTag ) throws IOException
	{
		return readBooleanAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Unlike the one-argument form, a missing attribute gives bDefaultValue. Present values follow
	 * the same rule, so "TRUE" is true and "yes" is false.
	 */
	public boolean readBooleanAttribute( String strTag, boolean bDefaultValue )
	{
		Boolean ret = readBooleanObjectAttribute( getCurrentElement(), strTag );
		return ret == null ? bDefaultValue : ret.booleanValue(); 
	}

	/**
	 * A missing attribute gives false, so this form cannot tell absence from an explicit false.
	 * Use readBooleanObjectAttribute to distinguish the two.
	 */
	public boolean readBooleanAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			if ( strValue == null )
			{
				return false;
			}
			return strValue.equalsIgnoreCase( "true" );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Boolean readBooleanObjectAttribute( String strTag )
	{
		return readBooleanObjectAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Three states: null when absent, Boolean.TRUE for any letter case of true, and Boolean.FALSE
	 * for everything else.
	 */
	public Boolean readBooleanObjectAttribute( Element parent, String strTag )
	{
		String strValue = readStringAttribute( parent, strTag );
		return strValue == null ? null : (strValue.equalsIgnoreCase( "true" ) ? Boolean.TRUE : Boolean.FALSE);
	}
	
	public BigDecimal readBigDecimalAttribute( String strTag ) throws IOException
	{
		return readBigDecimalAttribute( getCurrentElement(), strTag );
	}

	/**
	 * Absence gives null rather than an exception, matching writeBigDecimalAttribute, which omits
	 * null values.
	 */
	public BigDecimal readBigDecimalAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return strValue == null ? null : new BigDecimal( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public BigInteger readBigIntegerAttribute( String strTag ) throws IOException
	{
		return readBigIntegerAttribute( getCurrentElement(), strTag );
	}

	public BigInteger readBigIntegerAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return strValue == null ? null : new BigInteger( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}
	
	public Integer readIntegerAttribute( String strTag ) throws IOException
	{
		return readIntegerAttribute( getCurrentElement(), strTag );
	}
	
	/**
	 * Absence gives null, while non-numeric text such as "x" raises IOException.
	 */
	public Integer readIntegerAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return strValue == null ? null : new Integer( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}
	
	public Long readLongObjectAttribute( String strTag ) throws IOException
	{
		return readLongObjectAttribute( getCurrentElement(), strTag );
	}
	
	public Long readLongObjectAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			return strValue == null ? null : new Long( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Color readColorAttribute( String strTag ) throws IOException
	{
		return readColorAttribute( getCurrentElement(), strTag );
	}

	public Color readColorAttribute( Element parent, String strTag ) throws IOException
	{
		String strValue = readStringAttribute( parent, strTag );
		try
		{
			// The alpha flag keeps the top byte as alpha, so -65536 comes back as opaque red and a
			// stored alpha of 0 stays fully transparent.
			return strValue == null ? null : new Color( Integer.parseInt( strValue ), true );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public ArrayList getChildElements()
	{
		return getChildElements( getCurrentNode() );
	}

	public ArrayList getChildElements( String strTag )
	{
		return getChildElements( getCurrentNode(), strTag );
	}

	public ArrayList getChildElements( Node parent )
	{
		return getChildElements( parent, null );
	}

	/**
	 * Walks direct children only, in document order, skipping text, comments and other non-element
	 * nodes. A null or empty tag matches every element. A new list is built on each call.
	 */
	public ArrayList getChildElements( Node parent, String strTag )
	{
		ArrayList elements = new ArrayList();
		for ( Node node = parent.getFirstChild(); node != null; node = node.getNextSibling() )
		{
			if ( node instanceof Element )
			{
				if ( strTag == null || strTag.length() == 0 || ((Element)node).getTagName().equals( strTag ) )
				{
					elements.add( node );
				}
			}
		}
		return elements;
	}

	public boolean hasChildElement( String strTag )
	{
		return hasChildElement( getCurrentNode(), strTag );
	}

	public boolean hasChildElement( Node parent, String strTag )
	{
		return getChildElement( parent, strTag ) != null;
	}

	public Element getChildElement( String strTag )
	{
		return getChildElement( getCurrentNode(), strTag );
	}

	/**
	 * Returns the first direct child with exactly this tag name, or null. Deeper descendants are
	 * not searched, and later siblings with the same name are ignored.
	 */
	public Element getChildElement( Node parent, String strTag )
	{
		for ( Node node = parent.getFirstChild(); node != null; node = node.getNextSibling() )
		{
			if ( node instanceof Element )
			{
				Element element = (Element)node;
				if ( element.getTagName().equals( strTag ) )
				{
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * True only when xsi:null is present and equals true in any letter case. A missing attribute
	 * means the value is not null.
	 */
	public boolean isElementValueNull( Element node )
	{
		try
		{
			return readBooleanAttribute( node, "xsi:null" );
		}
		catch ( IOException e )
		{
			return false;
		}
	}

	/**
	 * Returns the value of the first text child, or null if there is none. CDATA sections are a
	 * different node type and are not read, and text split around child elements yields only its
	 * first piece.
	 */
	public String readStringElement( Element node )
	{
		for ( Node csr = node.getFirstChild(); csr != null; csr = csr.getNextSibling() )
		{
			if ( csr.getNodeType() == Node.TEXT_NODE )
			{
				return csr.getNodeValue();
			}
		}
		return null;
	}

	public String readStringElement( String strTag ) throws IOException
	{
		return readStringElement( getCurrentNode(), strTag );
	}

	/**
	 * The tag overloads without a default throw for a missing element, while the ones taking a
	 * default return it instead. The typed readers below all follow this pattern.
	 */
	public String readStringElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
	 	return readStringElement( node );
	}
	
	public String readStringElement( String strTag, String strDefault )
	{
		return readStringElement( getCurrentNode(), strTag, strDefault );
	}
	
	public String readStringElement( Node parent, String strTag, String strDefault )
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return strDefault;
		}
	 	return readStringElement( node );
	}

	/**
	 * Missing or empty text reads as 0, so an element written as 0 and an empty element are
	 * indistinguishable. Text that does not parse, such as "abc", becomes an IOException.
	 */
	public int readIntElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		try
		{
			return Integer.parseInt( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public int readIntElement( String strTag ) throws IOException
	{
		return readIntElement( getCurrentNode(), strTag );
	}

	public int readIntElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readIntElement( node );
	}
	
	public int readIntElement( String strTag, int iDefault ) throws IOException
	{
		return readIntElement( getCurrentNode(), strTag, iDefault );
	}

	/**
	 * The default applies only when the element is absent. An existing element with no text still
	 * gives 0.
	 */
	public int readIntElement( Node parent, String strTag, int iDefault ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return iDefault;
		}
		return readIntElement( node );
	}

	/**
	 * Same empty-text rule as readIntElement, parsed as a long.
	 */
	public long readLongElement( Element node) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		try
		{
			return Long.parseLong( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public long readLongElement( String strTag ) throws IOException
	{
		return readLongElement( getCurrentNode(), strTag );
	}

	public long readLongElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readLongElement( node );
	}
	
	public long readLongElement( String strTag, long lDefault ) throws IOException
	{
		return readLongElement( getCurrentNode(), strTag, lDefault );
	}

	public long readLongElement( Node parent, String strTag, long lDefault ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return lDefault;
		}
		return readLongElement( node );
	}

	/**
	 * Empty text gives 0.0. Otherwise Double.parseDouble accepts forms such as "1.5E3", which
	 * gives 1500.0.
	 */
	public double readDoubleElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		try
		{
			return Double.parseDouble( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public double readDoubleElement( String strTag ) throws IOException
	{
		return readDoubleElement( getCurrentNode(), strTag );
	}

	public double readDoubleElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readDoubleElement( node );
	}
	
	public double readDoubleElement( String strTag, double dDefault ) throws IOException
	{
		return readDoubleElement( getCurrentNode(), strTag, dDefault );
	}

	public double readDoubleElement( Node parent, String strTag, double dDefault ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return dDefault;
		}
		return readDoubleElement( node );
	}

	public float readFloatElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		try
		{
			return Float.parseFloat( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public float readFloatElement( String strTag ) throws IOException
	{
		return readFloatElement( getCurrentNode(), strTag );
	}

	public float readFloatElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readFloatElement( node );
	}
	
	public float readFloatElement( String strTag, float fDefault ) throws IOException
	{
		return readFloatElement( getCurrentNode(), strTag, fDefault );
	}

	public float readFloatElement( Node parent, String strTag, float fDefault ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return fDefault;
		}
		return readFloatElement( node );
	}

	/**
	 * Values outside the short range, such as "40000", fail parsing and become an IOException.
	 */
	public short readShortElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		try
		{
			return Short.parseShort( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public short readShortElement( String strTag ) throws IOException
	{
		return readShortElement( getCurrentNode(), strTag );
	}

	public short readShortElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readShortElement( node );
	}
	
	public short readShortElement( String strTag, short sDefault ) throws IOException
	{
		return readShortElement( getCurrentNode(), strTag, sDefault );
	}

	public short readShortElement( Node parent, String strTag, short sDefault ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return sDefault;
		}
		return readShortElement( node );
	}

	/**
	 * Missing text gives the char 0 rather than an exception. Otherwise only the first character
	 * is kept.
	 */
	public char readCharElement( Element node )
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return 0;
		}
		return strValue.charAt( 0 );
	}

	public char readCharElement( String strTag ) throws IOException
	{
		return readCharElement( getCurrentNode(), strTag );
	}

	public char readCharElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readCharElement( node );
	}
	
	public char readCharElement( String strTag, char cDefault )
	{
		return readCharElement( getCurrentNode(), strTag, cDefault );
	}

	public char readCharElement( Node parent, String strTag, char cDefault )
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return cDefault;
		}
		return readCharElement( node );
	}

	/**
	 * A case-insensitive "true" gives true. Anything else, including missing text, gives false.
	 */
	public boolean readBooleanElement( Element node )
	{
		String strValue = readStringElement( node );
		if ( strValue == null )
		{
			return false;
		}
		return strValue.equalsIgnoreCase( "true" );
	}

	public boolean readBooleanElement( String strTag ) throws IOException
	{
		return readBooleanElement( getCurrentNode(), strTag );
	}

	public boolean readBooleanElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBooleanElement( node );
	}
	
	public boolean readBooleanElement( String strTag, boolean bDefault )
	{
		return readBooleanElement( getCurrentNode(), strTag, bDefault );
	}

	public boolean readBooleanElement( Node parent, String strTag, boolean bDefault )
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			return bDefault;
		}
		return readBooleanElement( node );
	}

	/**
	 * Empty or missing text gives null, matching a null written by writeBigDecimalElement.
	 */
	public BigDecimal readBigDecimalElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return null;
		}
		try
		{
			return new BigDecimal( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public BigDecimal readBigDecimalElement( String strTag ) throws IOException
	{
		return readBigDecimalElement( getCurrentNode(), strTag );
	}

	public BigDecimal readBigDecimalElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBigDecimalElement( node );
	}

	/**
	 * Empty text gives null. Text with a decimal point, such as "1.0", is not a valid BigInteger
	 * and becomes an IOException.
	 */
	public BigInteger readBigIntegerElement( Element node ) throws IOException
	{
		String strValue = readStringElement( node );
		if ( strValue == null || strValue.length() == 0 )
		{
			return null;
		}
		try
		{
			return new BigInteger( strValue );
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public BigInteger readBigIntegerElement( String strTag ) throws IOException
	{
		return readBigIntegerElement( getCurrentNode(), strTag );
	}

	public BigInteger readBigIntegerElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBigIntegerElement( node );
	}

	/**
	 * The length attribute decides the result. If it is absent or empty, the result is null, since
	 * getAttribute returns "" for a missing attribute. Otherwise that many values are read by
	 * position from the child elements, whose tag names are not checked.
	 */
	public String[] readStringArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			// Rejects a length larger than the number of children before allocating, so the array
			// is never longer than the children actually present. Children beyond the length are
			// ignored.
			checkArrayLength( iLength, list.size() );
			String[] astrValues = new String[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				astrValues[i] = readStringElement( (Element)list.get( i ) );
			}
			return astrValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public String[] readStringArrayElement( String strTag ) throws IOException
	{
		return readStringArrayElement( getCurrentNode(), strTag );
	}

	public String[] readStringArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readStringArrayElement( node );
	}
	
	public BigDecimal[] readBigDecimalArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			BigDecimal[] abigdValues = new BigDecimal[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Each item is read by readBigDecimalElement, so an item without text becomes
				// null.
				abigdValues[i] = readBigDecimalElement( (Element)list.get( i ) );
			}
			return abigdValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public BigDecimal[] readBigDecimalArrayElement( String strTag ) throws IOException
	{
		return readBigDecimalArrayElement( getCurrentNode(), strTag );
	}

	public BigDecimal[] readBigDecimalArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBigDecimalArrayElement( node );
	}
	
	public int[] readIntArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			int[] aiValues = new int[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same length and position rules as readStringArrayElement. Each item is read by
				// readIntElement, so an item without text becomes 0.
				aiValues[i] = readIntElement( (Element)list.get( i ) );
			}
			return aiValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public int[] readIntArrayElement( String strTag ) throws IOException
	{
		return readIntArrayElement( getCurrentNode(), strTag );
	}

	public int[] readIntArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readIntArrayElement( node );
	}
	
	public long[] readLongArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			long[] alValues = new long[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same rules, with items parsed as longs and missing text read as 0.
				alValues[i] = readLongElement( (Element)list.get( i ) );
			}
			return alValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public long[] readLongArrayElement( String strTag ) throws IOException
	{
		return readLongArrayElement( getCurrentNode(), strTag );
	}

	public long[] readLongArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readLongArrayElement( node );
	}

	/**
	 * Reads the single text value written by writeCharArrayElement. No text gives null rather than
	 * an empty array.
	 */
	public char[] readCharArrayElement( Element node )
	{
		String strValue = readStringElement( node );
		return strValue == null ? null : strValue.toCharArray();
	}

	public char[] readCharArrayElement( String strTag ) throws IOException
	{
		return readCharArrayElement( getCurrentNode(), strTag );
	}

	public char[] readCharArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readCharArrayElement( node );
	}
	
	public short[] readShortArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			short[] ashValues = new short[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same rules, with items parsed as shorts.
				ashValues[i] = readShortElement( (Element)list.get( i ) );
			}
			return ashValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public short[] readShortArrayElement( String strTag ) throws IOException
	{
		return readShortArrayElement( getCurrentNode(), strTag );
	}

	public short[] readShortArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readShortArrayElement( node );
	}
	
	public float[] readFloatArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			float[] afValues = new float[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same rules, with items parsed as floats and missing text read as 0.
				afValues[i] = readFloatElement( (Element)list.get( i ) );
			}
			return afValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public float[] readFloatArrayElement( String strTag ) throws IOException
	{
		return readFloatArrayElement( getCurrentNode(), strTag );
	}

	public float[] readFloatArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readFloatArrayElement( node );
	}
	
	public double[] readDoubleArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			double[] adValues = new double[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same rules, with items parsed as doubles.
				adValues[i] = readDoubleElement( (Element)list.get( i ) );
			}
			return adValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public double[] readDoubleArrayElement( String strTag ) throws IOException
	{
		return readDoubleArrayElement( getCurrentNode(), strTag );
	}

	public double[] readDoubleArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readDoubleArrayElement( node );
	}
	
	public boolean[] readBooleanArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
			boolean[] abValues = new boolean[iLength];
			for ( int i = 0; i < iLength; i++ )
			{
				// Same rules. Any item text other than a case-insensitive true becomes false.
				abValues[i] = readBooleanElement( (Element)list.get( i ) );
			}
			return abValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public boolean[] readBooleanArrayElement( String strTag ) throws IOException
	{
		return readBooleanArrayElement( getCurrentNode(), strTag );
	}

	public boolean[] readBooleanArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBooleanArrayElement( node );
	}

	public byte[] readByteArrayElement( Element node )
	{
		// Mirrors writeByteArrayElement, decoding the single text value through readBinaryElement.
		return readBinaryElement( node );
	}

	public byte[] readByteArrayElement( String strTag ) throws IOException
	{
		return readByteArrayElement( getCurrentNode(), strTag );
	}

	public byte[] readByteArrayElement( Node parent, String strTag ) throws IOException
	{
		return readBinaryElement( parent, strTag );
	}

	/**
	 * With an xsi:type on the container, that serializer's createArray supplies the array, so the
	 * result can have a specific component type. Otherwise a plain Object[] is used. Each item is
	 * then read by readObjectElement using its own type.
	 */
	public Object[] readObjectArrayElement( Element node ) throws IOException
	{
		String strLength = node.getAttribute( "length" );
		if ( strLength == null || strLength.length() == 0 )
		{
			return null;
		}
		try
		{
			int iLength = Integer.parseInt( strLength );
			ArrayList list = getChildElements( node );
			checkArrayLength( iLength, list.size() );
				
			Object[] aobjValues;
			String strType = readStringAttribute( node, "xsi:type" );
			if ( strType != null )
			{
				XMLObjectSerializer objSerializer = getSerializer( strType );
				if ( objSerializer == null )
				{
					throw new IOException( "No Object Serializer found for Type, " + strType );
				}
				aobjValues = objSerializer.createArray( iLength );
			}
			else
			{
				aobjValues = new Object[iLength];
			}

			for ( int i = 0; i < iLength; i++ )
			{
				aobjValues[i] = readObjectElement( ((Element)list.get( i )) );
			}
			return aobjValues;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	/**
	 * Example: length="5" with three children fails with "Array length 5 exceeds the 3 elements
	 * present". A length equal to or below the child count passes.
	 */
	private static void checkArrayLength( int iLength, int iAvailable ) throws IOException
	{
		if ( iLength > iAvailable )
		{
			throw new IOException( "Array length " + iLength + " exceeds the " + iAvailable + " elements present" );
		}
	}

	public Object[] readObjectArrayElement( String strTag ) throws IOException
	{
		return readObjectArrayElement( getCurrentNode(), strTag );
	}

	public Object[] readObjectArrayElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag " + strTag );
		}
		return readObjectArrayElement( node );
	}

	public Object readObjectElement( Object node ) throws IOException
	{
		return readObjectElement( (Element)node );
	}
	
	public Object readObjectElement( Element node ) throws IOException
	{
		return readObjectElement( node, (IXMLSerializable)null );
	}
	
	/**
	 * Checks null first: an element with xsi:null="true" returns null without any serializer
	 * lookup. The type comes from xsi:type, else from the tag name, which matches both forms that
	 * writeObjectElement produces. With objReadInto, that object reads itself and its return value
	 * is the result. Otherwise the registry serializer's readObject builds a new object.
	 */
	public Object readObjectElement( Element node, IXMLSerializable objReadInto ) throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		try
		{
			String strType = readStringAttribute( node, "xsi:type" );
			if ( strType == null )
			{
				strType = node.getTagName();
			}
				
			if ( strType == null )
			{
				throw new IOException( "Expecting Type attribute for element: " + node );
			}

			XMLObjectSerializer objSerializer = null;
			if ( objReadInto == null )
			{
				objSerializer = getSerializer( strType );
				if ( objSerializer == null )
				{
					throw new IOException( "No Object Serializer found for Type, " + strType );
				}
			}

			Object object = null;
			try
			{
				// node is current while the serializer runs, so its one-argument reads resolve
				// against this element. The pop in finally restores the previous current node even
				// on failure.
				_stackNodes.push( node );
					object = objSerializer != null ? objSerializer.readObject( this ) : objReadInto.read( this );
			}
			finally
			{
				_stackNodes.pop();
			}
			
			return object;
		}
		catch ( IOException ioe )
		{
			// IOExceptions are printed and rethrown unchanged. Other exceptions are printed and
			// rewrapped with only their message.
			ioe.printStackTrace();
			throw ioe;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new IOException( e.getMessage() );
		}
	}

	public Object readObjectElement( String strTag ) throws IOException
	{
		return readObjectElement( strTag, null );
	}
	
	public Object readObjectElement( String strTag, IXMLSerializable objReadInto ) throws IOException
	{
		return readObjectElement( getCurrentNode(), strTag, objReadInto );
	}

	public Object readObjectElement( Node parent, String strTag ) throws IOException
	{
		return readObjectElement( parent, strTag, null );
	}

	public Object readObjectElement( Node parent, String strTag, IXMLSerializable objReadInto ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}

		return readObjectElement( node, objReadInto );
	}

	/**
	 * Every child element becomes one entry through readObjectElement, in document order. No
	 * length attribute is used, so the size is simply the number of child elements.
	 */
	public Vector readVectorElement( Element node )
		 throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			Vector values = new Vector();
			int iLength = list.size();
			
			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readObjectElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Vector readVectorElement( String strTag )
		 throws IOException
	{
		return readVectorElement( getCurrentNode(), strTag );
	}

	public Vector readVectorElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readVectorElement( node );
	}

	public Vector readVector()
		 throws IOException
	{
		// Counterpart of writeVector: reads the item children of the current element itself rather
		// than of a named child.
		return readVectorElement( getCurrentElement() );
	}

	/**
	 * Same reading rules as readVectorElement, returning an ArrayList instead of a Vector.
	 */
	public ArrayList readArrayListElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			ArrayList values = new ArrayList();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readObjectElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public ArrayList readArrayListElement( String strTag )
		throws IOException
	{
		return readArrayListElement( getCurrentNode(), strTag );
	}

	public ArrayList readArrayListElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readArrayListElement( node );
	}

	/**
	 * Same rules again. Children named by their XSI type, as writeListElement produces, are
	 * resolved through the tag-name fallback in readObjectElement.
	 */
	public List readListElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			List list = getChildElements( node );
			List values = new ArrayList();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readObjectElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public List readListElement( String strTag )
		throws IOException
	{
		return readListElement( getCurrentNode(), strTag );
	}

	public List readListElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readListElement( node );
	}
	
	/**
	 * Reads the text of each child element. An item without text gives null.
	 */
	public List readListOfStringsElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			List values = new ArrayList();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readStringElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}
	
	/**
	 * Any IOException, such as a missing element, becomes an empty list. An element marked
	 * xsi:null still gives null, because that path does not throw.
	 */
	public List readPossiblyEmptyListOfStringsElement( String strTag )
	throws IOException
	{
		List retVal = null;
		
		try
		{
			retVal = readListOfStringsElement( strTag );
		}
		catch ( IOException ioe )
		{
			retVal = new ArrayList();
		}
		
		return retVal;
	}
	
	public List readListOfStringsElement( String strTag )
		throws IOException
	{
		return readListOfStringsElement( getCurrentNode(), strTag );
	}

	public List readListOfStringsElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readListOfStringsElement( node );
	}

	/**
	 * Each child is read with readListElement, so an inner item marked xsi:null gives a null
	 * entry. This mirrors writeListListElement.
	 */
	public List readListListElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			List list = getChildElements( node );
			List values = new ArrayList();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readListElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public List readListListElement( String strTag )
		throws IOException
	{
		return readListListElement( getCurrentNode(), strTag );
	}

	public List readListListElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readListListElement( node );
	}


	/**
	 * Same as readListOfStringsElement, returning a Vector.
	 */
	public Vector readVectorOfStringsElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			Vector values = new Vector();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				values.add( readStringElement( (Element)list.get( i ) ) );
			}
			return values;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Vector readVectorOfStringsElement( String strTag )
		throws IOException
	{
		return readVectorOfStringsElement( getCurrentNode(), strTag );
	}

	public Vector readVectorOfStringsElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readVectorOfStringsElement( node );
	}


	/**
	 * Each child element is taken as one entry and must contain key and value children, or an
	 * IOException results. A Hashtable cannot store a null key or value, and the resulting
	 * exception is reported as an IOException. A later entry with an equal key replaces an earlier
	 * one.
	 */
	public Hashtable readHashtableElement( Element node )
		 throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			Hashtable table = new Hashtable();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				Element map = (Element)list.get( i );
				table.put( readObjectElement( map, "key" ), readObjectElement( map, "value" ) );
			}
			return table;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Hashtable readHashtableElement( String strTag )
		 throws IOException
	{
		return readHashtableElement( getCurrentNode(), strTag );
	}

	public Hashtable readHashtableElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readHashtableElement( node );
	}

	public Hashtable readHashtable()
		 throws IOException
	{
		// Counterpart of writeHashtable: reads map children of the current element itself.
		return readHashtableElement( getCurrentElement() );
	}

	/**
	 * Same entry layout as readHashtableElement, except each value is read by readVectorElement
	 * from its item children.
	 */
	public Hashtable readHashtableOfVectorsElement( Element node )
		 throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			Hashtable table = new Hashtable();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				Element map = (Element)list.get( i );
				table.put( readObjectElement( map, "key" ), readVectorElement( map, "value" ) );
			}
			return table;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public Hashtable readHashtableOfVectorsElement( String strTag )
		 throws IOException
	{
		return readHashtableOfVectorsElement( getCurrentNode(), strTag );
	}

	public Hashtable readHashtableOfVectorsElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readHashtableOfVectorsElement( node );
	}

	/**
	 * Same entry layout. HashMap accepts null keys and values, so entries marked xsi:null survive
	 * as null.
	 */
	public HashMap readHashMapElement( Element node )
		throws IOException
	{
		try
		{
			if ( isElementValueNull( node ) )
			{
				return null;
			}
			ArrayList list = getChildElements( node );
			HashMap table = new HashMap();
			int iLength = list.size();

			for ( int i = 0; i < iLength; i++ )
			{
				Element map = (Element)list.get( i );
				table.put( readObjectElement( map, "key" ), readObjectElement( map, "value" ) );
			}
			return table;
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage() );
		}
	}

	public HashMap readHashMapElement( String strTag )
		throws IOException
	{
		return readHashMapElement( getCurrentNode(), strTag );
	}

	public HashMap readHashMapElement( Node parent, String strTag )
		throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readHashMapElement( node );
	}
	
	/**
	 * Reads the four int attributes from the element itself. Any missing attribute fails through
	 * readIntAttribute with an IOException.
	 */
	public Rectangle readRectangleElement( Element node )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		return new Rectangle( readIntAttribute( node, "x" ), readIntAttribute( node, "y" ), readIntAttribute( node, "width" ), readIntAttribute( node, "height" ) );
	}

	public Rectangle readRectangleElement( String strTag )
		 throws IOException
	{
		return readRectangleElement( getCurrentNode(), strTag );
	}

	public Rectangle readRectangleElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readRectangleElement( node );
	}

	public Rectangle readRectangle()
		 throws IOException
	{
		return readRectangleElement( getCurrentElement() );
	}

	/**
	 * Reads the four float attributes from the element itself. A missing attribute raises an
	 * IOException.
	 */
	public Rectangle2D.Float readRectangle2DFloatElement( Element node )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		return new Rectangle2D.Float( readFloatAttribute( node, "x" ), readFloatAttribute( node, "y" ), readFloatAttribute( node, "width" ), readFloatAttribute( node, "height" ) );
	}

	public Rectangle2D.Float readRectangle2DFloatElement( String strTag )
		 throws IOException
	{
		return readRectangle2DFloatElement( getCurrentNode(), strTag );
	}

	public Rectangle2D.Float readRectangle2DFloatElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readRectangle2DFloatElement( node );
	}

	/**
	 * Reads x and y from the element's attributes, mirroring writePoint.
	 */
	public Point readPointElement( Element node )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		return new Point( readIntAttribute( node, "x" ), readIntAttribute( node, "y" ) );
	}

	public Point readPointElement( String strTag )
		 throws IOException
	{
		return readPointElement( getCurrentNode(), strTag );
	}

	public Point readPointElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readPointElement( node );
	}

	public Point readPoint()
		 throws IOException
	{
		return readPointElement( getCurrentElement() );
	}

	/**
	 * Reads width and height from the element's attributes, mirroring writeDimension.
	 */
	public Dimension readDimensionElement( Element node )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		return new Dimension( readIntAttribute( node, "width" ), readIntAttribute( node, "height" ) );
	}

	public Dimension readDimensionElement( String strTag )
		 throws IOException
	{
		return readDimensionElement( getCurrentNode(), strTag );
	}

	public Dimension readDimensionElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readDimensionElement( node );
	}

	public Dimension readDimension()
		 throws IOException
	{
		return readDimensionElement( getCurrentElement() );
	}

	/**
	 * The element text is the packed ARGB int. Empty text reads as 0, which with alpha enabled is
	 * fully transparent black.
	 */
	public Color readColorElement( Element node )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		return new Color( readIntElement( node ), true );
	}

	public Color readColorElement( String strTag )
		 throws IOException
	{
		return readColorElement( getCurrentNode(), strTag );
	}

	public Color readColorElement( Node parent, String strTag )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readColorElement( node );
	}

	/**
	 * With a null fontLoader the font is built directly. Otherwise the loader decides how name,
	 * style and size become a Font. A missing style or size raises an IOException, while a missing
	 * name is passed on as null.
	 */
	public Font readFontElement( Element node, IFontLoader fontLoader )
		 throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		if ( fontLoader == null )
		{
			return new Font( readStringAttribute( node, "name" ), readIntAttribute( node, "style" ), readIntAttribute( node, "size" ) );
		}
		return fontLoader.loadFont( readStringAttribute( node, "name" ), readIntAttribute( node, "style" ), readIntAttribute( node, "size" ) );
	}

	public Font readFontElement( String strTag, IFontLoader fontLoader )
		 throws IOException
	{
		return readFontElement( getCurrentNode(), strTag, fontLoader );
	}

	public Font readFontElement( Node parent, String strTag, IFontLoader fontLoader )
		 throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readFontElement( node, fontLoader );
	}

	public Font readFont( IFontLoader fontLoader )
		 throws IOException
	{
		return readFontElement( getCurrentElement(), fontLoader );
	}

	/**
	 * Ignores xsi:type and decodes the text with Base64Util.decode. No text gives null.
	 */
	public byte[] readBinaryElement( Element node )
	{
		String strValue = readStringElement( node );
		if ( strValue == null )
		{
			return null;
		}
		return Base64Util.decode( strValue );
	}

	public byte[] readBinaryElement( String strTag ) throws IOException
	{
		return readBinaryElement( getCurrentNode(), strTag );
	}

	public byte[] readBinaryElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readBinaryElement( node );
	}
	

	/**
	 * Reverses writeImageIcon: reads the size attributes, inflates the pixels child back into
	 * length ints, and paints them into an ARGB BufferedImage. A pixels child with no text gives
	 * null, while a missing pixels child raises an IOException.
	 */
	public ImageIcon readImageIconElement( Element node ) throws IOException
	{
		if ( isElementValueNull( node ) )
		{
			return null;
		}
		int iWidth = readIntAttribute( node, "width" );
		int iHeight = readIntAttribute( node, "height" );
		int iLength = readIntAttribute( node, "length" );

		int[] iaPixels = null;
		byte[] pixelsCompressed = readBinaryElement( node, "pixels" );
		if ( pixelsCompressed != null )
		{
			try
			{
				InflaterInputStream inflaterIn = new InflaterInputStream( new ByteArrayInputStream( pixelsCompressed ) );
				ByteArrayOutputStream inflated = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// Each pixel takes four bytes, so length*4 bytes are needed. The long product
				// avoids int overflow: a length of 600000000 needs 2400000000 bytes, above the int
				// range.
				long lRemaining = (long)iLength * 4;
				int iRead;
				// Each pass asks for at most what is still needed, so data that inflates to more
				// than length*4 bytes is never expanded past that point. For 10000 pixels, 40000
				// bytes are needed: four full 8192-byte reads and a final 7232 when each read
				// fills its request.
				while ( lRemaining > 0 && (iRead = inflaterIn.read( buffer, 0, (int)Math.min( buffer.length, lRemaining ) )) != -1 )
				{
					inflated.write( buffer, 0, iRead );
					lRemaining -= iRead;
				}
				inflaterIn.close();
				// Fewer bytes than required means the stored length does not match the compressed
				// data. Reading stops with an IOException instead of building a partly filled
				// image.
				if ( lRemaining > 0 )
				{
					throw new IOException( "Pixel data shorter than length " + iLength );
				}

				iaPixels = new int[iLength];
				DataInputStream dataIn = new DataInputStream( new ByteArrayInputStream( inflated.toByteArray() ) );
				for ( int i = 0; i < iLength; i++ )
				{
					iaPixels[i] = dataIn.readInt();
				}
				dataIn.close();
			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				throw new IOException( t.getMessage() );
			}
		}

		BufferedImage image = null;
		if ( iaPixels != null )
		{
			// The product is computed as a long so large sizes cannot wrap to a small number that
			// passes. For example, 70000 x 70000 is 4900000000, beyond an int.
			if ( (long)iWidth * iHeight > iaPixels.length )
			{
				throw new IOException( "Image size " + iWidth + "x" + iHeight + " exceeds pixel data length " + iaPixels.length );
			}
			image = new BufferedImage( iWidth, iHeight, BufferedImage.TYPE_INT_ARGB );
			// Scan size iWidth reads pixel (x, y) from index y*iWidth + x, the same order
			// PixelGrabber used when writing.
			image.setRGB( 0, 0, iWidth, iHeight, iaPixels, 0, iWidth );
		}
		// image is null only when no pixel data was decoded.
		return image == null ? null : new ImageIcon( image ); 
	}

	public ImageIcon readImageIconElement( String strTag ) throws IOException
	{
		return readImageIconElement( getCurrentNode(), strTag );
	}

	public ImageIcon readImageIconElement( Node parent, String strTag ) throws IOException
	{
		Element node = getChildElement( parent, strTag );
		if ( node == null )
		{
			throw new IOException( "No element found for tag: " + strTag );
		}
		return readImageIconElement( node );
	}

	public ImageIcon readImageIcon() throws IOException
	{
		return readImageIconElement( getCurrentElement() );
	}
}
