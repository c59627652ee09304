package gw.pl.util.webservices.axis;

import org.apache.axis.wsdl.symbolTable.BaseTypeMapping;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.w3c.dom.Element;

/**
 * The symbol table GWEmitter fills; it also reads WSDL documentation for the generated javadoc.
 */
public class GWSymbolTable extends SymbolTable {

    public GWSymbolTable(BaseTypeMapping btm, boolean addImports, boolean verbose, boolean nowrap) {
        super(btm, addImports, verbose, nowrap);
    }

    /**
     * Returns the text of a WSDL documentation element on one line, or "" when there is none.
     */
    public String getDescriptionPart(Element doc) {
        // Whitespace runs become one space, so "  a\n   b " gives "a b".
        return (doc == null) ? "" : doc.getTextContent().trim().replaceAll("\\s+", " ");
    }

}
