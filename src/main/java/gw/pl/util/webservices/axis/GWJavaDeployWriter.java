/*
 * Names the deploy descriptor after the WSDL: the URI loses everything from its last '.' and gains
 * "-deploy.wsdd", so "services/Claim.wsdl" becomes "services/Claim-deploy.wsdd". A URI with no '.'
 * makes substring throw.
 */
package gw.pl.util.webservices.axis;

import javax.wsdl.Definition;

import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaDeployWriter;

public class GWJavaDeployWriter extends JavaDeployWriter {

    public GWJavaDeployWriter(Emitter emitter, Definition definition, SymbolTable symbolTable) {
        super(emitter, definition, symbolTable);
    }

    protected String getFileName() {
        String wsdlURI = emitter.getWSDLURI();
        wsdlURI = wsdlURI.substring(0, wsdlURI.lastIndexOf('.'));
        return wsdlURI + "-deploy.wsdd";
    }

}
