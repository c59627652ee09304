// Stand-in for the script runtime's gw.config.CommonServices: a file system over java.io.File and URLs; XSD compatibility mode always on.
package gw.config;

import gw.fs.IFile;
import gw.fs.IFileSystem;
import gw.fs.IResourcePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class CommonServices {
  private static final IFileSystem FILE_SYSTEM = new IFileSystem() {
    public IFile getIFile(File file) {
      return new UrlFile(file, null);
    }

    public IFile getIFile(URL url) {
      return new UrlFile(null, url);
    }
  };

  private static final XmlSchemaCompatibilityConfig XML_SCHEMA_COMPATIBILITY_CONFIG = new XmlSchemaCompatibilityConfig();

  public static IFileSystem getFileSystem() {
    return FILE_SYSTEM;
  }

  public static XmlSchemaCompatibilityConfig getXmlSchemaCompatibilityConfig() {
    return XML_SCHEMA_COMPATIBILITY_CONFIG;
  }

  /** Whether a schema path is served by the XMLNode-based XSD loaders: always, in this host. */
  public static class XmlSchemaCompatibilityConfig {
    public boolean useCompatibilityMode(String path) {
      return true;
    }
  }

  /** A java.io.File, or a URL (a file: URL becomes a File). */
  private static class UrlFile implements IFile, IResourcePath {
    private final File _file;
    private final URL _url;

    UrlFile(File file, URL url) {
      if (file == null && "file".equals(url.getProtocol())) {
        try {
          file = new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
          // not a plain file URL: read through the URL
        }
      }
      _file = file;
      _url = url;
    }

    public String getName() {
      if (_file != null) {
        return _file.getName();
      }
      String path = _url.getPath();
      return path.substring(path.lastIndexOf('/') + 1);
    }

    public IResourcePath getPath() {
      return this;
    }

    public String getPathString() {
      return _file != null ? _file.getPath() : _url.toExternalForm();
    }

    public URI toURI() {
      try {
        return _file != null ? _file.toURI() : _url.toURI();
      } catch (URISyntaxException e) {
        throw new IllegalArgumentException(e);
      }
    }

    public InputStream openInputStream() throws IOException {
      return _file != null ? new FileInputStream(_file) : _url.openStream();
    }
  }
}
