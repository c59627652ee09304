/*
 * Runs WSDLToJavaGenerator.main on a Greeter WSDL copied into a temporary folder. It checks that
 * the generated interface keeps the WSDL documentation as javadoc, then compiles the five
 * generated classes with the system Java compiler. A second run with a third argument "true" must
 * write the deploy and undeploy descriptors beside the WSDL.
 */
package gw.pl.util.webservices.axis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WSDLToJavaGeneratorTest {

  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();

  @Test
  public void generatesCompilableClientAndWithTrueTheDeployDescriptor() throws Exception {
    // the deploy descriptor lands beside the WSDL, so the WSDL is copied out of the resources first
    File wsdlDir = _tmp.newFolder("wsdl");
    InputStream in = getClass().getResourceAsStream("Greeter.wsdl");
    Files.copy(in, new File(wsdlDir, "Greeter.wsdl").toPath());
    in.close();

    File out = _tmp.newFolder("out");
    // The arguments are the output folder, then the WSDL folder; with no third argument no deploy
    // descriptor is written.
    WSDLToJavaGenerator.main(new String[] {out.getPath(), wsdlDir.getPath()});
    // Generated sources are laid out by package under the output folder.
    File pkg = new File(out, "gw/test/greeter");
    String iface = read(new File(pkg, "Greeter.java"));
    // The WSDL documentation appears as indented method javadoc, with @param, @return and @throws
    // lines taken from the parts and the fault.
    assertTrue(iface, iface.contains("     * Greets someone by name.\n"));
    assertTrue(iface, iface.contains("     * @param name the name to greet\n"));
    assertTrue(iface, iface.contains("     * @return the greeting\n"));
    assertTrue(iface, iface.contains("     * @throws gw.test.greeter.UnknownNameFault when the name is empty\n"));
    List<String> args = new ArrayList<String>();
    for (String name : new String[] {"Greeter", "GreeterService", "GreeterServiceLocator", "GreeterSoapBindingStub", "UnknownNameFault"}) {
      File file = new File(pkg, name + ".java");
      assertTrue(name, file.isFile());
      args.add(file.getPath());
    }
    assertFalse(new File(wsdlDir, "Greeter-deploy.wsdd").exists());

    File classes = _tmp.newFolder("classes");
    // Inserting "-nowarn" at the front and then the other options before it gives "-d classes -cp
    // path -nowarn" followed by the five file names.
    args.add(0, "-nowarn");
    // The test's own class path lets the generated code resolve the library classes it uses.
    args.addAll(0, Arrays.asList("-d", classes.getPath(), "-cp", System.getProperty("java.class.path")));
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // The compiler returns 0 on success; its collected output serves as the failure message.
    assertEquals(err.toString(), 0, javac.run(null, err, err, args.toArray(new String[args.size()])));
    assertTrue(new File(classes, "gw/test/greeter/GreeterSoapBindingStub.class").isFile());

    // A fresh output folder; the descriptors still go to the WSDL folder, not the output.
    WSDLToJavaGenerator.main(new String[] {_tmp.newFolder("out2").getPath(), wsdlDir.getPath(), "true"});
    String deploy = read(new File(wsdlDir, "Greeter-deploy.wsdd"));
    assertTrue(deploy, deploy.contains("<service name=\"Greeter\" provider=\"java:RPC\""));
    // The implementation class is left as a token to be filled in later rather than a real class
    // name.
    assertTrue(deploy, deploy.contains("<parameter name=\"className\" value=\"@implementationClass@\"/>"));
    assertTrue(deploy, deploy.contains("class=\"gw.test.greeter.UnknownNameFault\""));
    assertTrue(new File(wsdlDir, "Greeter-undeploy.wsdd").isFile());
  }

  /**
   * Reads a whole file as UTF-8.
   */
  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }
}
