package gw.example;

import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.SimpleModule;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.gs.DirectoryGosuClassRepository;
import gw.xml.XMLParser;
import gw.xml.xsd.typeloader.XSDBasedXMLNode;
import gw.xml.xsd.typeloader.XSDBuiltinTypeLoader;
import gw.xml.xsd.typeloader.XSDResourceTypeLoader;

import java.io.File;

/**
 * The one short example: XSD schemas as types. Given a folder of .xsd files (example/schemas,
 * where demo/notes.xsd is package demo.notes), it does the host's part, builds a demo.notes.Note,
 * sets its properties, writes it as XML, parses that back typed and prints two of them.
 */
public class XsdExample {
  public static void main(String[] args) {
    // The host's part: the module reading the schema folder, then the XSD type loaders over it.
    DirectoryGosuClassRepository repository = new DirectoryGosuClassRepository(new File(args[0]));
    TypeSystem.setCurrentModule(new SimpleModule(repository));
    TypeSystem.pushTypeLoader(new XSDBuiltinTypeLoader());
    // The resource loader is built on the same repository the module reads, so both see the same
    // schema folder.
    TypeSystem.pushTypeLoader(new XSDResourceTypeLoader(repository));

    IType noteType = TypeSystem.getByFullName("demo.notes.Note");
    ITypeInfo info = noteType.getTypeInfo();
    // The constructor with no parameters; its new instance is cast to the node class so it can be
    // written as XML.
    XSDBasedXMLNode note = (XSDBasedXMLNode) info.getConstructor(new IType[0]).getConstructor().newInstance();
    // The accessor takes an Object, so 3 is passed boxed as an Integer.
    info.getProperty("priority").getAccessor().setValue(note, 3);
    info.getProperty("to").getAccessor().setValue(note, "Ann");
    info.getProperty("body").getAccessor().setValue(note, "Lunch at noon?");
    String xml = note.asUTFString();
    System.out.println(xml);

    // The schemas of package demo.notes drive the parse, so the result has typed properties again.
    XSDBasedXMLNode back = XMLParser.parseStringWithXSD(xml, "note.xml", "demo.notes");
    ITypeInfo backInfo = back.getType().getTypeInfo();
    System.out.println("to = " + backInfo.getProperty("to").getAccessor().getValue(back)
        + ", priority = " + backInfo.getProperty("priority").getAccessor().getValue(back));
  }
}
