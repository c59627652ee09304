/*
 * Writes binding implementation classes through UTF8PrintWriterUtil, but only for binding entries
 * whose name contains '@'.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaImplWriter;

public class GWJavaImplWriter extends JavaImplWriter {

    protected GWJavaImplWriter(Emitter emitter, BindingEntry bEntry, SymbolTable symbolTable) {
        super(emitter, bEntry, symbolTable);
    }

    public void generate() throws IOException {
        // A binding name without '@', such as "ClaimBinding", makes generate return without
        // writing any file.
        if (bEntry.getName().indexOf('@') != -1) {
            super.generate();
        }
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
