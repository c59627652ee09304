/*
 * Writes fault classes like the stock Axis writer, but skips a file name already recorded as
 * generated and opens its output through UTF8PrintWriterUtil.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.axis.wsdl.symbolTable.FaultInfo;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaFaultWriter;

public class GWJavaFaultWriter extends JavaFaultWriter {

    public GWJavaFaultWriter(Emitter emitter, SymbolTable symbolTable, FaultInfo faultInfo) {
        super(emitter, symbolTable, faultInfo);
    }

    public void generate() throws IOException {
        // When isFileGenerated reports the file as already produced, generate returns without
        // writing, so a later request for the same fault file leaves the first file in place.
        if (!isFileGenerated(getFileName())) {
            super.generate();
        }
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
