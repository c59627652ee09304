/*
 * Writes the service interface as the stock Axis writer does, except that output goes through
 * UTF8PrintWriterUtil and a file already recorded as generated is not written again.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaServiceIfaceWriter;

public class GWJavaServiceIfaceWriter extends JavaServiceIfaceWriter {

    protected GWJavaServiceIfaceWriter(Emitter emitter, ServiceEntry sEntry, SymbolTable symbolTable) {
        super(emitter, sEntry, symbolTable);
    }

    public void generate() throws IOException {
        // The check uses getFileName, so repeated generate calls for one service interface file
        // write it only once.
        if (!isFileGenerated(getFileName())) {
            super.generate();
        }
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
