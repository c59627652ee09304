/*
 * Parses XML from a URL, file, stream, reader or string into a tree of nodes of type T, which an
 * XMLNodeHandler builds through the node factory. Every overload ends in parse, which makes the
 * handler, picks a base URI and chooses a SAX parser. That parser is either the one given to the
 * constructor or a per-thread parser kept in a static ThreadLocal, which parse takes out of its
 * slot for the length of the call. Stream and reader input is read fully into memory first. Any
 * failure is rethrown as an XMLParseException carrying the innermost wrapped cause.
 */
package gw.xml;

import gw.config.CommonServices;
import gw.fs.IFile;
import gw.pl.util.BOM;
import gw.pl.util.GWSAXParserFactory;
import gw.util.StreamUtil;
import gw.xml.xsd.XSDSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XMLParserBase<T extends IXMLNodeParserCallbacks>
{
  private XMLNodeFactory<T> _nodeFactory;
  private XMLErrorHandler _errorHandler;
  /**
   * One parser per thread, shared by every instance of every subclass; parse empties this slot
   * while it uses the parser and refills it in its finally block.
   */
  private static ThreadLocal<SAXParser> _saxParser = new ThreadLocal<SAXParser>();
  /**
   * When set, every parse uses this parser directly and leaves the thread-local slot alone.
   */
  private SAXParser _localSaxParser;
  /**
   * Registered as the lexical-handler property on whichever parser is used, and also handed to
   * each XMLNodeHandler.
   */
  private XMLNodeLexicalHandler _lexicalHandler = new XMLNodeLexicalHandler();
  private XMLNodeCreationCallback _creationCallback;

  public XMLParserBase( XMLNodeFactory<T> nodeFactory )
  {
    try
    {
      // Makes sure the constructing thread holds a parser; configuration errors surface as an
      // unchecked RuntimeException.
      makeSAXParser();
    }
    catch( Exception e )
    {
      throw new RuntimeException( e );
    }
    _errorHandler = new LoggingXMLErrorHandler();
    _nodeFactory = nodeFactory;
  }

  public XMLParserBase( XMLNodeFactory<T> nodeFactory, SAXParser localSaxParser )
  {
    _localSaxParser = localSaxParser;
    try
    {
      // If the parser rejects this property, the empty catch lets it be used without a lexical
      // handler.
      _localSaxParser.setProperty( "http://xml.org/sax/properties/lexical-handler", _lexicalHandler );
    }
    catch( SAXException e )
    {
    }
    _errorHandler = new LoggingXMLErrorHandler();
    _nodeFactory = nodeFactory;
  }

  public void setCreationCallback(XMLNodeCreationCallback creationCallback) {
    this._creationCallback = creationCallback;
  }

  public T parseURL( URL url )
  {
    return parseURL( url, null );
  }

  public T parseFile( File file )
  {
    return parseFile( file, null );
  }

  public T parseInputStream( InputStream stream, String fileName )
  {
    return parseInputStream( stream, fileName, null );
  }

  public T parseReader( Reader reader, String fileName )
  {
    return parseReader( reader, fileName, null );
  }

  public T parseString( String xml, String fileName )
  {
    return parseString( xml, fileName, null );  
  }
  

  public T parseURL( URL url, XSDSource xsdSource )
  {
    return parseURL( url, false, xsdSource );
  }

  public T parseFile( File file, XSDSource xsdSource )
  {
    return parseFile( file, false, xsdSource );
  }

  public T parseURL( URL url, boolean handleCommentedElements, XSDSource xsdSource )
  {
    // The URL's external form also serves as the file name in error messages.
    return parse( url, url.toExternalForm(), null, handleCommentedElements, xsdSource );
  }
  
  public T parseFile( File javaFile, boolean handleCommentedElements, XSDSource xsdSource )
  {
    IFile file = javaFile != null ? CommonServices.getFileSystem().getIFile( javaFile ) : null;
    return parse( file, file.getName(), file, handleCommentedElements, xsdSource );
  }

  public T parseInputStream( InputStream stream, String fileName, XSDSource xsdSource )
  {
    return parseInputStream( stream, fileName, false, xsdSource );
  }

  public T parseInputStream( InputStream stream, String fileName, boolean handleCommentedElements,
                             XSDSource xsdSource )
  {
    return parse( stream, fileName, null, handleCommentedElements, xsdSource );
  }

  public T parseReader( Reader reader, String fileName, XSDSource xsdSource )
  {
    return parseReader( reader, fileName, false, xsdSource );
  }
  
  public T parseReader( Reader reader, File javaFile, boolean handleCommentedElements, XSDSource xsdSource )
  {
    IFile file = javaFile != null ? CommonServices.getFileSystem().getIFile( javaFile ) : null;
    // With no File there is no IFile, so the base URI can only come from the XSD source's
    // blueprint URL.
    String fileName = javaFile == null ? "unknown" : javaFile.getName();
    return parse( reader, fileName, file, handleCommentedElements, xsdSource );
  }

  public T parseReader( Reader reader, String fileName, boolean handleCommentedElements, XSDSource xsdSource )
  {
    return parse( reader, fileName, null, handleCommentedElements, xsdSource );
  }

  public T parseString(String xml, String fileName, XSDSource xsdSource) {
    // The string is always parsed with commented-element handling off.
    return parse(new StringReader(xml), fileName, null, false, xsdSource);
  }
  
  /**
   * xmlStream may be an InputStream, Reader or URL; any other value, null included, makes the last
   * branch read from file. The base URI comes from file's URL if there is one, else from the XSD
   * source's blueprint URL; URL input replaces it.
   */
  public T parse( Object xmlStream, String fileName, IFile file, boolean handleCommentedElements, XSDSource xsdSource )
  {
    XMLNodeHandler<T> handler = new XMLNodeHandler<T>(
      getDefaultNodeClass(),
      _nodeFactory,
      _errorHandler,
      _lexicalHandler,
      file,
      fileName,
      _creationCallback,
      handleCommentedElements
     );

    if( file != null )
    {
      try {
        handler.setBaseURI(file.toURI().toURL().toExternalForm());
      } catch (MalformedURLException e) {
        throw new RuntimeException(e);
      }
    }
    else if (xsdSource != null && xsdSource.getBlueprintURL() != null) {
      handler.setBaseURI(xsdSource.getBlueprintURL().toExternalForm());
    }
    // Non-null only when this call took the thread-local parser, which tells the finally block to
    // put it back.
    SAXParser savedThreadLocalSAXParser = null;
    try
    {
      SAXParser parser;
      if( _localSaxParser != null )
      {
        parser = _localSaxParser;
      }
      else
      {
        // Gives this thread a parser when it holds none, as on another thread than the
        // constructing one or in a parse nested in a running one.
        makeSAXParser();
        parser = _saxParser.get();
        // reset returns the parser to its factory settings, so the second makeSAXParser call
        // registers the lexical handler again on this same parser.
        parser.reset();
        makeSAXParser();
        savedThreadLocalSAXParser = _saxParser.get();
        // With the slot empty, a parse nested on this thread builds its own parser instead of
        // sharing this busy one.
        _saxParser.remove();
      }
      
      if (xmlStream instanceof InputStream) {
        // Strip a UTF-8 BOM ourselves before handing the bytes to the parser
        byte[] bytes = StreamUtil.getContent( (InputStream) xmlStream);
        bytes = removeUtf8BomFromBytes(bytes);
        xmlStream = new ByteArrayInputStream(bytes);
        InputSource source = new InputSource((InputStream)xmlStream);
        // The base URI becomes the system ID so that relative references in the document resolve
        // against it.
        source.setSystemId(handler.getBaseURI());
        parser.parse(source, handler);
      }
      else if (xmlStream instanceof Reader) {
        // Reader content is buffered as a String, and no BOM check is done on this path.
        String content = StreamUtil.getContent((Reader)xmlStream);
        xmlStream = new StringReader(content);
        InputSource source = new InputSource((Reader)xmlStream);
        source.setSystemId(handler.getBaseURI());
        parser.parse(source, handler);
      }
      else if (xmlStream instanceof URL) {
        // Must set the System ID, so that imports and includes resolve
        String systemId = ((URL)xmlStream).toExternalForm();
        handler.setBaseURI(systemId);
        parser.parse(systemId, handler );
      }
      else {
        // Strip a UTF-8 BOM ourselves before handing the bytes to the parser
        byte[] bytes = StreamUtil.getContent( file.openInputStream());
        bytes = removeUtf8BomFromBytes(bytes);
        parser.parse( new ByteArrayInputStream(bytes), handler );
      }
    }
    catch( Exception e )
    {
      // The message names the file's path when an IFile exists, else the given fileName.
      throw makeParseException(e, file == null? fileName : file.getPath().getPathString());
    }
    finally
    {
      if( savedThreadLocalSAXParser != null )
      {
        _saxParser.set( savedThreadLocalSAXParser );
      }
    }

    // The root is whatever the handler assembled from the SAX events.
    return handler.getRoot();
  }



  /**
   * When BOM.UTF_8.equals(bytes) reports a match, the first three bytes are dropped; for example,
   * 5 bytes give a 2-byte copy of bytes 3 and 4. Otherwise the same array is returned.
   */
  private byte[] removeUtf8BomFromBytes(byte[] bytes) {
    if (BOM.UTF_8.equals(bytes)) {
      byte[] copy = new byte[bytes.length - 3];
      System.arraycopy(bytes, 3, copy, 0, copy.length);
      return copy;
    }
    return bytes;
  }

  private XMLParseException makeParseException( Throwable e, String fileName )
  {
    return new XMLParseException( "Could not parse XML file " + fileName, unwrapException( e ) );
  }

  protected abstract Class<T> getDefaultNodeClass();

  /**
   * Walks down the wrapping chain, taking the target of an InvocationTargetException, the embedded
   * exception of a SAXException, or otherwise getCause, until isUnwrappable is false. For example,
   * a SAXException embedding a RuntimeException caused by an IOException yields the IOException.
   */
  private Throwable unwrapException( Throwable e )
  {
    while( isUnwrappable( e ) )
    {
      if( e instanceof InvocationTargetException )
      {
        e = ((InvocationTargetException) e).getTargetException();
      }
      else if( e instanceof SAXException )
      {
        e = ((SAXException) e).getException();
      }
      else
      {
        e = e.getCause();
      }
    }
    return e;
  }

  private boolean isUnwrappable( Throwable t )
  {
    return t.getCause() != null ||
           t instanceof InvocationTargetException ||
           t instanceof SAXException && ((SAXException) t).getException() != null;
  }

  /**
   * A new parser is created only when the thread's slot is empty, but the lexical handler is set
   * on every call, including on a parser that is already there.
   */
  private void makeSAXParser() throws ParserConfigurationException, SAXException
  {
    SAXParser parser = _saxParser.get();
    if (parser == null) {
      SAXParserFactory factory = GWSAXParserFactory.newInstance();
      parser = factory.newSAXParser();
      _saxParser.set(parser);
    }
    
    try
    {
      parser.setProperty( "http://xml.org/sax/properties/lexical-handler", _lexicalHandler );
    }
    // The lexical handler property is optional; parsers that reject it are used without it
    catch( SAXException ignore )
    {
    }
  }
}
