/*
 * Adapts cotta's OutputProcessor so subclasses only write text: process wraps the manager's output
 * stream in a Writer, registers it with the manager, then calls write.
 */
package gw.pl.util;

import gw.util.StreamUtil;

import java.io.IOException;
import java.io.Writer;

import net.sf.cotta.io.OutputManager;
import net.sf.cotta.io.OutputProcessor;

public abstract class GwOutputProcessor implements OutputProcessor {

	public abstract void write(Writer writer)throws IOException;

	public final void process(OutputManager outputManager) throws IOException {
		Writer writer = StreamUtil.getOutputStreamWriter(outputManager.outputStream());
		outputManager.registerResource(writer);
		write(writer);
	}

}
