/*
 * Supplies the WSDL-to-Java run with GW writers. Each getGenerator overload checks the QName with
 * include, registers a GW writer for the type, binding or service with the matching Writers
 * collection, and returns that collection. Names that include rejects get a NoopGenerator, so
 * nothing is written for them. The definition-level list adds the GW definition, deploy and
 * undeploy writers.
 */
package gw.pl.util.webservices.axis;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Service;

import org.apache.axis.wsdl.gen.Generator;
import org.apache.axis.wsdl.gen.NoopGenerator;
import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.axis.wsdl.toJava.JavaBuildFileWriter;
import org.apache.axis.wsdl.toJava.JavaGeneratorFactory;

public class GWJavaGeneratorFactory extends JavaGeneratorFactory {

    /**
     * One GWWriters instance collects the writer of every included type. getGenerator returns this
     * same object on each call, so type writers accumulate across calls instead of replacing one
     * another.
     */
    private JavaGeneratorFactory.Writers typeWriters = new GWWriters();

    public GWJavaGeneratorFactory() {
        super();
    }

    public GWJavaGeneratorFactory(Emitter emitter) {
        super(emitter);
    }

    public Generator getGenerator(TypeEntry type, SymbolTable symbolTable) {
        if (include(type.getQName())) {
            Generator writer = new GWJavaTypeWriter(emitter, type, symbolTable);
            typeWriters.addStuff(writer, type, symbolTable);
            return typeWriters;
        } else {
            return new NoopGenerator();
        }
    }

    public Generator getGenerator(Binding binding, SymbolTable symbolTable) {
        if (include(binding.getQName())) {
            Generator writer = new GWJavaBindingWriter(emitter, binding, symbolTable);
            // The binding writer is registered with the symbol table's BindingEntry for the same
            // QName, not with the raw WSDL Binding.
            BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());
            bindingWriters.addStuff(writer, bEntry, symbolTable);
            return bindingWriters;
        } else {
            return new NoopGenerator();
        }
    }

    public Generator getGenerator(Service service, SymbolTable symbolTable) {
        if (include(service.getQName())) {
            Generator writer = new GWJavaServiceWriter(emitter, service, symbolTable);
            ServiceEntry sEntry = symbolTable.getServiceEntry(service.getQName());
            serviceWriters.addStuff(writer, sEntry, symbolTable);
            return serviceWriters;
        }
        return new NoopGenerator();
    }

    /**
     * Four generators are registered for a Definition, and only JavaBuildFileWriter is the stock
     * Axis class.
     */
    protected void addDefinitionGenerators() {
        addGenerator(Definition.class, GWJavaDefinitionWriter.class);
        addGenerator(Definition.class, GWJavaDeployWriter.class);
        addGenerator(Definition.class, GWJavaUndeployWriter.class);
        addGenerator(Definition.class, JavaBuildFileWriter.class);
    }

    private class GWWriters extends JavaGeneratorFactory.Writers {

        private GWWriters() {
            super();
        }

    }
}
