/*
 * Adapts Axis service generation so that referenced services use the GW interface and
 * implementation writers, with output opened through UTF8PrintWriterUtil.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import javax.wsdl.Service;

import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaServiceWriter;

public class GWJavaServiceWriter extends JavaServiceWriter {

    public GWJavaServiceWriter(Emitter emitter, Service service, SymbolTable symbolTable) {
        super(emitter, service, symbolTable);
    }

    protected void setGenerators() {
        // The entry is looked up before super.setGenerators runs. The GW writers are assigned
        // afterwards, replacing the ones the superclass set, and only for a referenced service; an
        // unreferenced service keeps the superclass's writers.
        ServiceEntry sEntry = symbolTable.getServiceEntry(service.getQName());
        super.setGenerators();
        if (sEntry.isReferenced()) {
            serviceIfaceWriter = new GWJavaServiceIfaceWriter(emitter, sEntry, symbolTable);
            serviceImplWriter = new GWJavaServiceImplWriter(emitter, sEntry, symbolTable);
        }
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
