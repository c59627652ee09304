package gw.xml.xsd;

import gw.lang.reflect.SimpleModule;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.gs.DirectoryGosuClassRepository;
import gw.xml.xsd.typeloader.XSDBuiltinTypeLoader;
import gw.xml.xsd.typeloader.XSDResourceTypeLoader;

import java.io.File;

/**
 * Does the host's part once for all tests, as the example does: the XSD loaders over the test
 * schemas (shop/orders.xsd is package shop.orders). TypeSystem is static, so this is idempotent.
 */
public class XsdTestHost {
  private static boolean _registered;

  /**
   * Synchronized and guarded by the flag, so test classes that all call this register the loaders
   * only once.
   */
  public static synchronized void register() throws Exception {
    if (!_registered) {
      // File(URI) accepts only file: URIs, so the schemas must be on disk, not inside a jar.
      DirectoryGosuClassRepository repository = new DirectoryGosuClassRepository(
          new File(XsdTestHost.class.getResource("/gw/xml/xsd/schemas").toURI()));
      TypeSystem.setCurrentModule(new SimpleModule(repository));
      TypeSystem.pushTypeLoader(new XSDBuiltinTypeLoader());
      TypeSystem.pushTypeLoader(new XSDResourceTypeLoader(repository));
      _registered = true;
    }
  }
}
