package gw.pl.logging;

/**
 * This class contains definition of all default application logging categories.
 * <ul><li><b>Plugin</b> - Logs information about plugin activity.</li>
 * <li><b>Messaging</b> - Logs information about messages and transports.</li>
 * <li><b>Api</b> - Logs information about API activity.</li>
 * <li><b>Profiler</b> - Logs profile information</li>
 * <li><b>Configuration</b> - Logs information about application level configuration</li>
 * <li><b>Configuration.Display</b> - Logs information about generating and managing display key files</li>
 * <li><b>Configuration.Upgrader</b> - Logs information about upgrades</li>
 * <li><b>Test</b> - Logs information related to testing</li>
 * <li><b>Test.Database</b> - logs database interactions.</li>
 * <li><b>Rules</b> - logs information about rule execution.</li>
 * <li><b>Integration.WorkAgent</b> - logs information about the WorkAgent</li>
 * <li><b>Integration.MessageReply</b> - logs information about the MessageReply handler</li>
 * <li><b>Integration.JMS</b> - logs information about JMS transports</li>
 * <li><b>Integration.File</b> - logs information about file based transports</li>
 * <li><b>Integration.Custom</b> - logs information about custom transports</li></ul>
 */
@SuppressWarnings("UnqualifiedInnerClassAccess")
public class LoggerCategory extends LoggerCategoryBase {

  /** Calling this forces the class, and with it all categories, to be initialized. */
  public static void load() {
  }

  /** The logging category for Plugin. Subsystems should use this category, not create a new one. */
  public static final Logger PLUGIN = createLogger("Plugin");

  /** The logging category for Messaging. Subsystems should use the INTEGRATION categories, not create a new one. */
  public static final Logger MESSAGING = createLogger("Messaging");

  /** The logging category for Messaging. Subsystems should use the INTEGRATION categories, not create a new one. */
  public static final Logger MESSAGING_MESSAGE = createLogger(MESSAGING, "Message");

  /** The logging category for Messaging. Subsystems should use the INTEGRATION categories, not create a new one. */
  public static final Logger MESSAGING_PERF = createLogger(MESSAGING, "Perf");

  /** The logging category for Messaging Examples. Subsystems should use the INTEGRATION categories, not create a new one. */
  public static final Logger MESSAGING_EXAMPLES = createLogger(MESSAGING, "examples");

  /** The logging category for API. Subsystems should use this category, not create a new one. */
  public static final Logger API = createLogger("Api");

  /** Used by the application profiler. */
  public static final Logger PROFILER = createLogger("Profiler");

  /**
   * The logging category for Configuration. Subsystems should use this category as the root category.
   * This is for logging related to configuring the system (not for end-users)
   */
  public static final Logger CONFIG = createLogger("Configuration");

  /**
   * Named "Configuration.Display", since the two-argument form joins the base name and the suffix
   * with a dot.
   */
  public static final Logger CONFIG_DISPLAY = createLogger(CONFIG, "Display");

  public static final Logger CONFIG_UPGRADER = createLogger(CONFIG, "Upgrader");

  /**
   * The logging category for Test. Subsystems should use this category as the root category.
   * This is for logging related to testing.
   */
  public static final Logger TEST = createLogger("Test");

  /**
   * Named "Test.Database", taking the dotted prefix from TEST's toString().
   */
  public static final Logger TEST_DATABASE = createLogger(TEST, "Database");

  /**
   * Each field is created and registered when the class initializes, in declaration order, so a
   * parent such as CONFIG or TEST must be declared before its children or createLogger reads a
   * null base.
   */
  public static final Logger RULES = createLogger("Rules");

  /**
   * The integration loggers below spell out the full dotted name rather than passing INTEGRATION
   * as a base, which gives the same names.
   */
  public static final Logger INTEGRATION = createLogger("Integration");

  /**
   * "Integration.WorkAgent" is the name both here and in the registry; getCategories lists these
   * after "Integration" in name order.
   */
  public static final Logger INTEGRATION_WORKAGENT = createLogger("Integration.WorkAgent");
  public static final Logger INTEGRATION_MSGREPLY = createLogger("Integration.MessageReply");
  public static final Logger INTEGRATION_JMS = createLogger("Integration.JMS");
  public static final Logger INTEGRATION_FILE = createLogger("Integration.File");
  public static final Logger INTEGRATION_CUSTOM = createLogger("Integration.Custom");

}
