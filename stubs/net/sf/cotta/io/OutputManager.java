// Stand-in for the cotta library's net.sf.cotta.io.OutputManager: hands out a stream and closes what was registered.
package net.sf.cotta.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

public class OutputManager {
  private final OutputStream _stream;
  private final Deque<Closeable> _resources = new ArrayDeque<Closeable>();

  public OutputManager(OutputStream stream) {
    _stream = stream;
    _resources.push(stream);
  }

  public OutputStream outputStream() {
    return _stream;
  }

  public void registerResource(Closeable resource) {
    _resources.push(resource);
  }

  /** Closes the registered resources last in, first out (a writer before its stream), the stream last. */
  public void close() throws IOException {
    while (!_resources.isEmpty()) {
      _resources.pop().close();
    }
  }
}
