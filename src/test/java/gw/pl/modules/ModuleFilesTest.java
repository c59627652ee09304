/*
 * Tests reading module descriptions from XML files in a temporary folder. ModulesNode handles a
 * multi-module file with imports, dependencies, sources, properties and typeloaders, and
 * DefaultModuleParser handles a single-module file. Each test writes its XML with the write
 * helper, then checks the parsed values.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleSpec;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModuleFilesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Creates the file in the test's temporary folder and writes the XML as UTF-8. newFile throws if
   * the name already exists in that folder, so each test uses distinct names.
   */
  private File write(String name, String xml) throws Exception {
    File file = tmp.newFile(name);
    Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  @Test
  public void readsModulesFile() throws Exception {
    ModulesNode modules = ModulesNode.fromFile(write("modules.xml",
        "<modules product='pl' target='dev' modulesRoot='mods' jettyWebRoot='web'>\n"
        + "  <importmodules file='../shared/modules.xml'/>\n"
        + "  <module name='core'>\n"
        + "    <dependency>base</dependency>\n"
        + "    <dependency export='false' scope='test'>junit</dependency>\n"
        + "    <src>src/main</src>\n"
        + "    <property name='version'>1.0</property>\n"
        + "    <typeloaders><typeloader class='a.b.Loader'/></typeloaders>\n"
        + "  </module>\n"
        + "  <module name='app'/>\n"
        + "</modules>"));
    assertEquals("pl", modules.getProduct());
    assertEquals("dev", modules.getTarget());
    assertEquals("mods", modules.getModulesRoot());
    // The jettyWebRoot attribute is read back through getLocalServletRoot.
    assertEquals("web", modules.getLocalServletRoot());
    assertArrayEquals(new String[]{"../shared/modules.xml"}, modules.getImportModulesFileRelativePaths());
    assertEquals(2, modules.getModules().length);
    assertNull(modules.getModule("none"));

    ModuleNode core = modules.getModule("core");
    ModuleDependencyNode[] dependencies = core.getDependencies();
    assertEquals("base", dependencies[0].getValue());
    // A dependency with no export attribute counts as exported and has a null scope; the second
    // dependency sets both.
    assertTrue(dependencies[0].isShouldExport());
    assertNull(dependencies[0].getScope());
    assertEquals("junit", dependencies[1].getValue());
    assertFalse(dependencies[1].isShouldExport());
    assertEquals("test", dependencies[1].getScope());
    assertEquals("src/main", core.getSources()[0].getValue());
    assertEquals("version", core.getProperties()[0].getName());
    assertEquals("1.0", core.getProperties()[0].getValue());
    assertEquals("a.b.Loader", core.getTypeloaders()[0].getValue());
    // A module without a typeloaders element yields an empty array, not null.
    assertEquals(0, modules.getModule("app").getTypeloaders().length);
  }

  @Test
  public void readsModuleFile() throws Exception {
    DefaultModuleParser parser = new DefaultModuleParser();
    // The file takes the parser's own expected file name instead of a hard-coded one.
    IModuleSpec module = parser.parse(write(parser.moduleFileName(),
        "<module name='single'><dependency>core</dependency><src>gsrc</src></module>"));
    assertEquals("single", module.getName());
    assertEquals("core", module.getDependencies()[0].getValue());
    assertEquals("gsrc", module.getSources()[0].getValue());
    // A module with no property elements gives an empty array.
    assertEquals(0, module.getProperties().length);
  }
}
