/*
 * Type writer that keeps the Axis JavaTypeWriter behavior unchanged and only passes its three
 * constructor arguments to it.
 */
package gw.pl.util.webservices.axis;

import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaTypeWriter;

public class GWJavaTypeWriter extends JavaTypeWriter {

    public GWJavaTypeWriter(Emitter emitter, TypeEntry type, SymbolTable symbolTable) {
        super(emitter, type, symbolTable);
    }

}
