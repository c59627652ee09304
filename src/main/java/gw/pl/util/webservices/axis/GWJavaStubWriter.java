/*
 * Stub writer whose only change is to open each output file through UTF8PrintWriterUtil, so stub
 * files are written as UTF-8 and missing parent folders are created.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaStubWriter;

public class GWJavaStubWriter extends JavaStubWriter {

    public GWJavaStubWriter(Emitter emitter, BindingEntry bEntry, SymbolTable symbolTable) {
        super(emitter, bEntry, symbolTable);
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
