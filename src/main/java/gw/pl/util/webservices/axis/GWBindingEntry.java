/*
 * Subclasses the Axis BindingEntry and its OperationAttr without changing behaviour: every
 * override and constructor only passes its arguments to the superclass.
 */
package gw.pl.util.webservices.axis;

import java.util.HashMap;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Operation;

import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.wsdl.symbolTable.BindingEntry;

public class GWBindingEntry extends BindingEntry {

    public GWBindingEntry(Binding binding, int bindingType, Style bindingStyle, boolean hasLiteral, HashMap attributes,
            Map mimeTypes, Map headerParts) {
        super(binding, bindingType, bindingStyle, hasLiteral, attributes, mimeTypes, headerParts);
    }

    public GWBindingEntry(Binding binding) {
        super(binding);
    }

    /**
     * These protected setters are overridden in this package, so other classes of
     * gw.pl.util.webservices.axis can call them, because Java's protected access includes package
     * access. Each one still just delegates to super.
     */
    @Override
    protected void setBodyType(Operation operation, Use bodyType, boolean input) {
        super.setBodyType(operation, bodyType, input);
    }

    @Override
    protected void setBindingType(int bindingType) {
        super.setBindingType(bindingType);
    }

    @Override
    protected void setBindingStyle(Style bindingStyle) {
        super.setBindingStyle(bindingStyle);
    }

    @Override
    protected void setFaultBodyTypeMap(Operation operation, HashMap faultBodyTypeMap) {
        super.setFaultBodyTypeMap(operation, faultBodyTypeMap);
    }

    @Override
    protected void setHasLiteral(boolean hasLiteral) {
        super.setHasLiteral(hasLiteral);
    }

    /**
     * The public constructors let code in this package create operation attributes directly. The
     * no-argument one relies on the superclass's no-argument constructor.
     */
    public static class OperationAttr extends BindingEntry.OperationAttr {

        public OperationAttr(Use inputBodyType, Use outputBodyType, HashMap faultBodyTypeMap) {
            super(inputBodyType, outputBodyType, faultBodyTypeMap);
        }

        public OperationAttr() {
        }
    }

}
