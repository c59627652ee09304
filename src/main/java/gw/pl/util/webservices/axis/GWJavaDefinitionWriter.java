package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.FaultInfo;
import org.apache.axis.wsdl.symbolTable.MessageEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaDefinitionWriter;
import org.apache.axis.wsdl.toJava.JavaGeneratorFactory;

/**
 * Writes the simple faults of a definition with GWJavaFaultWriter; complex-type faults are written
 * by the type writers. Public, as the generator factory builds it by reflection.
 */
public class GWJavaDefinitionWriter extends JavaDefinitionWriter {

    public GWJavaDefinitionWriter(Emitter emitter, Definition definition, SymbolTable symbolTable) {
        super(emitter, definition, symbolTable);
    }

    protected void writeFaults() throws IOException {
        List faults = new ArrayList();
        // One set for the whole recursion, so each import location is followed once, even when
        // imports form a cycle.
        collectFaults(definition, faults, new HashSet());
        for (Iterator it = faults.iterator(); it.hasNext();) {
            FaultInfo faultInfo = (FaultInfo) it.next();
            MessageEntry me = symbolTable.getMessageEntry(faultInfo.getMessage().getQName());
            // A message with no entry in the table is written as a simple fault too.
            if (me == null || !Boolean.TRUE.equals(me.getDynamicVar(JavaGeneratorFactory.COMPLEX_TYPE_FAULT))) {
                // GWJavaFaultWriter skips a fault whose file is already written
                new GWJavaFaultWriter(emitter, symbolTable, faultInfo).generate();
            }
        }
    }

    /**
     * Adds the faults of the imported definitions (each once), then those of the referenced
     * bindings of <code>def</code>.
     */
    private void collectFaults(Definition def, List faults, Set importedFiles) {
        for (Iterator it = def.getImports().values().iterator(); it.hasNext();) {
            for (Iterator imps = ((List) it.next()).iterator(); imps.hasNext();) {
                Import imp = (Import) imps.next();
                // add returns false for a location already seen; an import without a loaded
                // definition is recorded but not followed.
                if (importedFiles.add(imp.getLocationURI()) && imp.getDefinition() != null) {
                    collectFaults(imp.getDefinition(), faults, importedFiles);
                }
            }
        }
        for (Iterator it = def.getBindings().values().iterator(); it.hasNext();) {
            // Bindings are looked up by QName in the one shared table.
            BindingEntry entry = symbolTable.getBindingEntry(((Binding) it.next()).getQName());
            // Only referenced bindings contribute faults; imported faults are already in the list
            // ahead of these.
            if (entry.isReferenced()) {
                for (Iterator lists = entry.getFaults().values().iterator(); lists.hasNext();) {
                    faults.addAll((List) lists.next());
                }
            }
        }
    }

}
