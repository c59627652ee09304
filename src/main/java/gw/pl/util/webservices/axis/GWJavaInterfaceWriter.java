/*
 * Generates the Java interface for a WSDL port type and fills its javadoc from the WSDL
 * documentation elements. writeFileHeader writes the header comments, the package, an optional
 * class comment and the declaration line. writeOperation then emits one javadoc block per
 * operation, taking parameter, return and fault descriptions from the matching message parts
 * through GWSymbolTable.getDescriptionPart.
 */
package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.io.PrintWriter;

import javax.wsdl.Fault;
import javax.wsdl.Operation;
import javax.wsdl.Part;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.Parameter;
import org.apache.axis.wsdl.symbolTable.Parameters;
import org.apache.axis.wsdl.symbolTable.PortTypeEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaInterfaceWriter;
import org.apache.axis.wsdl.toJava.Utils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GWJavaInterfaceWriter extends JavaInterfaceWriter {

    private final GWSymbolTable _symbolTable;

    public GWJavaInterfaceWriter(Emitter emitter, PortTypeEntry ptEntry, BindingEntry bEntry, SymbolTable symbolTable) {
        super(emitter, ptEntry, bEntry, symbolTable);
        // The cast requires the symbol table to be a GWSymbolTable; any other SymbolTable makes
        // construction fail with a ClassCastException.
        _symbolTable = (GWSymbolTable) symbolTable;
    }

    protected void writeFileHeader(PrintWriter pw) throws IOException {
        writeHeaderComments(pw);
        writePackage(pw);

        try {
            Element element = portType.getDocumentationElement();
            String comments = null;
            if (element != null) {
                // Only the first child node is read. An element child has a null node value under
                // DOM, and any text after the first node is ignored.
                Node child = element.getFirstChild();
                if (child != null) {
                    comments = child.getNodeValue();
                }
            }
            comments = getJavadocDescriptionPart(comments, false);
            // The class comment is printed only when the processed text is not blank. Because the
            // prints sit inside the try, a DOMException while reading the node drops the whole
            // comment.
            if (comments != null && comments.trim().length() > 0) {
                pw.println();
                pw.println("/**");
                pw.println(comments);
                pw.println(" */");
            }
        } catch (DOMException e) {
            // the class is written without a description comment
        }

        // The declaration is printed after the optional comment, so the javadoc sits directly
        // above it.
        pw.println(getClassModifiers() + getClassText() + getClassName() + ' ' + getExtendsText() + getImplementsText() + "{");
    }

    protected void writeOperation(PrintWriter pw, Operation operation) throws IOException {
        pw.println();

        // Write the javadoc comment
        pw.println("    /**");
        Element element = operation.getDocumentationElement();
        if (element != null) {
            Node child = element.getFirstChild();
            if (child != null) {
                String comment = child.getNodeValue();
                if (comment != null) {
                    pw.println(getJavadocDescriptionPart(comment, true));
                }
            }
        }

        Parameters parms = bEntry.getParameters(operation);

        // Each parameter line prints the documentation of the message part of that name, if any.
        for (Object aParam : parms.list) {
            Parameter param = (Parameter) aParam;
            // Each parameter's description comes from the input message part with the same name.
            // When no such part exists, null is passed to getDescriptionPart, and the @param line
            // is still printed.
            Part part = operation.getInput().getMessage().getPart(param.getName());
            pw.println("     * @param " + param.getName() + " " + _symbolTable.getDescriptionPart(part == null ? null : part.getDocumentationElement()));
        }

        if (parms.returnParam != null) {
            Part part = operation.getOutput().getMessage().getPart(parms.returnParam.getName());
            pw.println("     * @return " + _symbolTable.getDescriptionPart(part == null ? null : part.getDocumentationElement()));
        }

        for (Object aFault : parms.faults.values()) {
            Fault fault = (Fault) aFault;
            String exceName = Utils.getFullExceptionName(fault.getMessage(), _symbolTable);
            // A fault whose message yields no exception name gets no @throws line at all.
            if (exceName != null) {
                // The documentation comes from the part named "fault"; without one it is left empty.
                Part part = fault.getMessage().getPart("fault");
                pw.println("     * @throws " + exceName + " " + _symbolTable.getDescriptionPart(part == null ? null : part.getDocumentationElement()));
            }
        }

        // The RemoteException tag is added to every operation, whatever faults it declares.
        pw.println("     * @throws java.rmi.RemoteException if a communication error occurs");
        pw.println("     */");

        pw.println(parms.signature + ";");
    }

    protected String getJavadocDescriptionPart(String documentation, boolean addTab) {
        // For example, "Text<br>@since 2" from the superclass becomes "Text<br>", a newline, and
        // then " * @since 2".
        String javaDoc = super.getJavadocDescriptionPart(documentation, addTab);

        // put a '@' that follows a 'br' at the start of a new javadoc line
        return javaDoc.replaceAll("<br>@", "<br>\n * @");
    }

    protected PrintWriter getPrintWriter(String filename) throws IOException {
        return UTF8PrintWriterUtil.getPrintWriter(filename);
    }

}
