package gw.pl.util.webservices.axis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;

import org.apache.axis.wsdl.gen.Generator;
import org.apache.axis.wsdl.gen.GeneratorFactory;
import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.CollectionElement;
import org.apache.axis.wsdl.symbolTable.MessageEntry;
import org.apache.axis.wsdl.symbolTable.PortTypeEntry;
import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.symbolTable.Type;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.Namespaces;
import org.apache.axis.wsdl.toJava.Utils;

/**
 * Emitter that parses several WSDL files into one GWSymbolTable before generating, so types shared
 * between the files are written once. Call setup() after the setters, then parseWsdlFile() once per
 * file, then generateJavaSource() or generateWsddFile().
 */
public class GWEmitter extends Emitter {

    private GWSymbolTable _symbolTable;

    /** Every parsed definition; the symbol table keeps only the last one. */
    private final List _definitions = new ArrayList();

    public GWEmitter() {
        // The factory is set here so setup() can hand it the base type mapping.
        setFactory(new GWJavaGeneratorFactory(this));
    }

    /**
     * Does what Emitter's private setup does (base type mapping, namespaces and package map) and
     * creates the symbol table.
     */
    public void setup() throws IOException {
        // A mapping set beforehand is kept; only when none was set is one built from
        // typeMappingVersion.
        if (baseTypeMapping == null) {
            setTypeMappingVersion(typeMappingVersion);
        }
        getFactory().setBaseTypeMapping(baseTypeMapping);
        namespaces = new Namespaces(getOutputDir());
        // A fixed package name wins; the namespace map is then not applied.
        if (getPackageName() != null) {
            namespaces.setDefaultPackage(getPackageName());
        } else if (getNamespaceMap() != null) {
            namespaces.putAll(getNamespaceMap());
        }
        // Built after the base type mapping is settled, since the table is created with it.
        _symbolTable = new GWSymbolTable(baseTypeMapping, imports, verbose, nowrap);
        _symbolTable.setQuiet(quiet);
        _symbolTable.setWrapArrays(wrapArrays);
    }

    /**
     * Adds the WSDL at <code>uri</code> (and its imports) to the symbol table.
     */
    public void parseWsdlFile(String uri) throws Exception {
        // setup() must have run first, or _symbolTable is still null here.
        _symbolTable.populate(uri, username, password);
        // Read right after populate, so this is the definition of the file just parsed.
        _definitions.add(_symbolTable.getDefinition());
    }

    /**
     * Writes the Java source for everything parsed so far: types, port types, bindings, services,
     * then the faults of each definition.
     */
    public void generateJavaSource() throws Exception {
        GeneratorFactory factory = getFactory();
        sanityCheck(_symbolTable);
        // The generator pass only sees the last parsed definition.
        factory.generatorPass(getCurrentDefinition(), _symbolTable);
        generateTypes(_symbolTable.getElementIndex().values().iterator());
        generateTypes(_symbolTable.getTypeIndex().values().iterator());

        // Every parsed file fills the one table, so a symbol shared by several files is met here
        // once.
        for (Iterator it = _symbolTable.getHashMap().values().iterator(); it.hasNext();) {
            Vector entries = (Vector) it.next();
            for (int i = 0; i < entries.size(); ++i) {
                SymTabEntry entry = (SymTabEntry) entries.elementAt(i);
                Generator gen = null;
                if (entry instanceof MessageEntry) {
                    gen = factory.getGenerator(((MessageEntry) entry).getMessage(), _symbolTable);
                } else if (entry instanceof PortTypeEntry) {
                    PortTypeEntry pEntry = (PortTypeEntry) entry;
                    // a definition with a binding but without its port type
                    if (!pEntry.getPortType().isUndefined()) {
                        gen = factory.getGenerator(pEntry.getPortType(), _symbolTable);
                    }
                } else if (entry instanceof BindingEntry) {
                    BindingEntry bEntry = (BindingEntry) entry;
                    Binding binding = bEntry.getBinding();
                    // Unreferenced bindings are skipped here, as they are when
                    // GWJavaDefinitionWriter collects faults.
                    if (!binding.isUndefined() && bEntry.isReferenced()) {
                        gen = factory.getGenerator(binding, _symbolTable);
                    }
                } else if (entry instanceof ServiceEntry) {
                    gen = factory.getGenerator(((ServiceEntry) entry).getService(), _symbolTable);
                }
                if (gen != null) {
                    gen.generate();
                }
            }
        }

        // One definition generator per parsed file, so the faults of every file are written, not
        // just the last one's.
        for (Iterator it = _definitions.iterator(); it.hasNext();) {
            factory.getGenerator((Definition) it.next(), _symbolTable).generate();
        }
    }

    /**
     * Writes the deploy and undeploy descriptors of the last parsed definition, beside its WSDL.
     */
    public void generateWsddFile() throws Exception {
        // Only the last parsed definition gets deploy and undeploy descriptors.
        getFactory().generatorPass(getCurrentDefinition(), _symbolTable);
        new GWJavaDeployWriter(this, getCurrentDefinition(), _symbolTable).generate();
        new GWJavaUndeployWriter(this, getCurrentDefinition(), _symbolTable).generate();
    }

    /**
     * Writes each type that is defined, referenced, not a base type, attribute group or group, and
     * is a type or a collection (as Parser does).
     */
    private void generateTypes(Iterator types) throws IOException {
        while (types.hasNext()) {
            TypeEntry type = (TypeEntry) types.next();
            // A type without a node, or one with a base type, is never written.
            if ((type.getNode() != null) && !Utils.isXsNode(type.getNode(), "attributeGroup")
                    && !Utils.isXsNode(type.getNode(), "group") && type.isReferenced()
                    && ((type instanceof Type) || (type instanceof CollectionElement)) && (type.getBaseType() == null)) {
                getFactory().getGenerator(type, _symbolTable).generate();
            }
        }
    }

    // Parser reads these from its own private symbol table, which stays null here.

    public SymbolTable getSymbolTable() {
        return _symbolTable;
    }

    public String getWSDLURI() {
        // Null before setup() rather than throwing.
        return (_symbolTable == null) ? null : _symbolTable.getWSDLURI();
    }

    public Definition getCurrentDefinition() {
        // Null before setup(); afterwards the definition of the last parsed file.
        return (_symbolTable == null) ? null : _symbolTable.getDefinition();
    }

}
