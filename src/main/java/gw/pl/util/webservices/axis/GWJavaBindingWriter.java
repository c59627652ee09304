/*
 * Plugs custom writers into Axis binding generation. The three factory hooks return GW subclasses
 * for the interface, implementation and stub writers, so the stock JavaBindingWriter drives those
 * writers instead of its defaults.
 */
package gw.pl.util.webservices.axis;

import javax.wsdl.Binding;

import org.apache.axis.wsdl.gen.Generator;
import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.PortTypeEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaBindingWriter;

public class GWJavaBindingWriter extends JavaBindingWriter {

    public GWJavaBindingWriter(Emitter emitter, Binding binding, SymbolTable symbolTable) {
        super(emitter, binding, symbolTable);
    }

    /**
     * The port type and binding entries go straight to the GWJavaInterfaceWriter constructor,
     * which requires the symbol table to be a GWSymbolTable.
     */
    protected Generator getJavaInterfaceWriter(Emitter emitter, PortTypeEntry ptEntry, BindingEntry bEntry, SymbolTable st) {
        return new GWJavaInterfaceWriter(emitter, ptEntry, bEntry, st);
    }

    protected Generator getJavaImplWriter(Emitter emitter, BindingEntry bEntry, SymbolTable st) {
        return new GWJavaImplWriter(emitter, bEntry, st);
    }

    protected Generator getJavaStubWriter(Emitter emitter, BindingEntry bEntry, SymbolTable st) {
        return new GWJavaStubWriter(emitter, bEntry, st);
    }

}
