/*
 * Extends the Axis servlet to deploy web services from files. init names the server config file
 * before calling the parent's init, which sets up the engine. It then deploys every ".wsdd" file
 * under the web application's services/wsdd directory into the engine's current deployment. The
 * type mappings of each service are deployed as well. Saving the configuration is turned off, and
 * the engine's global options are refreshed afterwards. Any failure is rethrown as a
 * ServletException, so servlet start-up fails.
 */
package gw.pl.util.webservices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.AxisProperties;
import org.apache.axis.ConfigurationException;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.WSDDEngineConfiguration;
import org.apache.axis.deployment.wsdd.WSDDDeployment;
import org.apache.axis.deployment.wsdd.WSDDDocument;
import org.apache.axis.deployment.wsdd.WSDDService;
import org.apache.axis.deployment.wsdd.WSDDTypeMapping;
import org.apache.axis.management.ServiceAdmin;
import org.apache.axis.transport.http.AxisServlet;
import org.apache.axis.utils.XMLUtils;
import org.xml.sax.SAXException;

/**
 * Axis plugin loader.
 */
public class GWAxisSOAPPluginServlet extends AxisServlet {
  public void init(ServletConfig servletConfig) throws ServletException {
    // Set before super.init so the engine that the parent creates reads this config file.
    AxisProperties.setProperty("axis.ServerConfigFile", "external-config.wsdd");
    super.init(servletConfig);

    try {
      String rootDir = new File(getServletContext().getRealPath("")).getAbsolutePath();

      AxisEngine axisEngine = ServiceAdmin.getEngine();
      axisEngine.setShouldSaveConfig(false);

      String servicesDir = rootDir + "/services/wsdd";
      File wsddDir = new File(servicesDir);
      // listFiles returns null when the directory is missing or cannot be read; that case and an
      // empty directory both skip deployment.
      File[] wsddFiles = wsddDir.listFiles(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return name.endsWith(".wsdd");
        }
      });

      if (wsddFiles != null && wsddFiles.length > 0) {
        EngineConfiguration config = axisEngine.getConfig();
        WSDDDeployment deployment = ((WSDDEngineConfiguration)config).getDeployment();

        for (int cntr=0; cntr<wsddFiles.length; cntr++) {
          File wsddFile = wsddFiles[cntr];
          // The stream is closed in the finally block even when parsing throws; deploy then works
          // on the already-parsed document.
          FileInputStream fis = new FileInputStream(wsddFile);
          WSDDDocument wsddDoc;
          try {
            wsddDoc = new WSDDDocument(XMLUtils.newDocument(fis));
          } finally {
            fis.close();
          }
          log("Deploying " + wsddFile.getName());
          wsddDoc.deploy(deployment);

          // also deploy the type mappings of each service
          WSDDService[] services = wsddDoc.getDeployment().getServices();
          for (int i=0; i<services.length; i++) {
            WSDDService service = services[i];
            Iterator iter = service.getTypeMappings().iterator();
            while (iter.hasNext()) {
              WSDDTypeMapping tm = (WSDDTypeMapping)iter.next();
              deployment.deployTypeMapping(tm);
            }
          }
        }
        axisEngine.setShouldSaveConfig(false);
        axisEngine.refreshGlobalOptions();
      }
    } catch (AxisFault axisFault) {
      throw new ServletException(axisFault);
    } catch (ConfigurationException e) {
      throw new ServletException(e);
    } catch (FileNotFoundException e) {
      throw new ServletException(e);
    } catch (IOException e) {
      throw new ServletException(e);
    } catch (ParserConfigurationException e) {
      throw new ServletException(e);
    } catch (SAXException e) {
      throw new ServletException(e);
    }
  }
}
