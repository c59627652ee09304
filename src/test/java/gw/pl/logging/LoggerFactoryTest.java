/*
 * Tests LoggerFactory's log4j-backed setup: configuring from Properties, changing a level at
 * runtime, the lock that makes configure a no-op, and the XML parser logger's category name. It
 * also checks the fixed list of LoggerCategory entries. The configuration test writes to a file in
 * a temporary folder and undoes its lock and appenders in finally.
 */
package gw.pl.logging;

import gw.internal.xml.IXmlLoggerFactory;
import gw.internal.xml.config.XmlServices;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.log4j.Level;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LoggerFactoryTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Builds log4j properties that send the named logger, at INFO, to a FileAppender writing lines
   * such as "INFO name message". Additivity false keeps the output out of parent loggers'
   * appenders.
   */
  private static Properties fileAppender(String logger, File file) {
    Properties props = new Properties();
    props.setProperty("log4j.logger." + logger, "INFO, F");
    props.setProperty("log4j.additivity." + logger, "false");
    props.setProperty("log4j.appender.F", "org.apache.log4j.FileAppender");
    props.setProperty("log4j.appender.F.File", file.getPath());
    props.setProperty("log4j.appender.F.layout", "org.apache.log4j.PatternLayout");
    props.setProperty("log4j.appender.F.layout.ConversionPattern", "%p %c %m%n");
    return props;
  }

  @Test
  public void configuresAFileAppenderAndLevels() throws Exception {
    File log = new File(tmp.getRoot(), "logs/test.log");
    // The test uses whether this file's parent folder exists to tell whether configure actually
    // ran, since only a real configuration creates the appender's folder.
    File locked = new File(tmp.getRoot(), "locked/test.log");
    try {
      LoggerFactory.configure(fileAppender("LoggerFactoryTest", log));
      Logger logger = LoggerFactory.getLogger("LoggerFactoryTest");
      logger.info("first");
      LoggerFactory.setLevel("LoggerFactoryTest", Level.WARN);
      // Dropped because WARN now filters INFO; the expected file text below has no such line.
      logger.info("dropped");
      logger.warn("second");
      assertEquals("INFO LoggerFactoryTest first\nWARN LoggerFactoryTest second\n",
          new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n"));
      assertEquals("XML.PARSER",
          XmlServices.getService(IXmlLoggerFactory.class).getLogger(IXmlLoggerFactory.Category.PARSER).getName());

      // while locked, configure leaves everything as it is (the appender's folder is not even made)
      LoggerFactory.lockConfiguration();
      LoggerFactory.configure(fileAppender("LoggerFactoryTest.Locked", locked));
      assertFalse(locked.getParentFile().exists());
      LoggerFactory.unlockConfiguration();
      LoggerFactory.configure(fileAppender("LoggerFactoryTest.Locked", locked));
      assertTrue(locked.getParentFile().exists());
    } finally {
      // Unlocks and removes appenders even if an assertion failed, so later tests start from an
      // unlocked factory without these file appenders.
      LoggerFactory.unlockConfiguration();
      org.apache.log4j.Logger.getLogger("LoggerFactoryTest").removeAllAppenders();
      org.apache.log4j.Logger.getLogger("LoggerFactoryTest.Locked").removeAllAppenders();
    }
  }

  @Test
  public void listsAndFindsCategories() {
    LoggerCategory.load();
    Logger[] categories = LoggerCategory.getCategories();
    assertEquals(19, categories.length);
    assertEquals("Api", categories[0].getName());
    assertEquals("Test.Database", categories[18].getName());
    assertSame(LoggerCategory.CONFIG_DISPLAY, LoggerCategory.forName("Configuration.Display"));
    assertEquals(null, LoggerCategory.forName("NoSuchCategory"));
  }
}
