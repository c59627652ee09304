package gw.pl.util.webservices;

import gw.pl.logging.LoggerFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.rpc.ServiceException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

/**
 *  This class provides a basic structure around which command line tools may
 *  be built for the product-specific cmd line tools.
 */
public abstract class CmdLineToolBase {
  private static String SERVICE_TOKEN = null;
  /**
   * Static but rebuilt by every constructor, so the most recently built tool sets the option
   * objects execute() checks.
   */
  private static Option SERVER_OPT;
  private static Option USERNAME_OPT;
  /**
   * Password is marked required, so a parse without -password throws ParseException and prints
   * help.
   */
  private static final Option PASSWORD_OPT;
  private static final Option HELP_OPT;
  private static final Option JAVA_OPT;
  private Options _options = null;
  private String _commandLineName = null;
  private Class _apiClass;

  static {
    // OptionBuilder keeps static state; each setter chain must end in create() before the next
    // option starts.
    OptionBuilder.withArgName("password");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("password");
    OptionBuilder.isRequired();
    PASSWORD_OPT = OptionBuilder.create("password");
    OptionBuilder.withDescription("print this message");
    HELP_OPT = OptionBuilder.create("help");
    OptionBuilder.withArgName("name=value");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("set a system property (e.g. '-D javax.net.ssl.trustStore=C:/cmd-tools/lib/keystore')");
    JAVA_OPT = OptionBuilder.create("D");
  }

  protected CmdLineToolBase(Option[] options, String commandLineName, Class apiClass) {
    Properties logProps = new Properties();
    // Turns logging off so console output is only the tool's own messages.
    logProps.setProperty("log4j.rootCategory", "OFF");

    LoggerFactory.configure(logProps);

    Globals.setDefaultEntityExpansionLimit();

    _options = new Options();

    // Built per instance because the descriptions use the subclass's default URL and user name.
    OptionBuilder.withArgName("url");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("host server url (default '" + getDefaultServerUrl() + "')");
    SERVER_OPT = OptionBuilder.create("server");

    OptionBuilder.withArgName("user");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("user name (default '" + getDefaultUserName() + "')");
    USERNAME_OPT = OptionBuilder.create("user");

    _options.addOption(HELP_OPT);
    _options.addOption(SERVER_OPT);
    _options.addOption(JAVA_OPT);
    _options.addOption(USERNAME_OPT);
    _options.addOption(PASSWORD_OPT);

    addOptions(options);

    _commandLineName = commandLineName;
    _apiClass = apiClass;
  }

  protected void addOptions(Option[] options) {
    if (options != null) {
      for (int i = 0; i < options.length; i++) {
        _options.addOption(options[i]);
      }
    }
  }

  protected Class getApiClass(CommandLine line) {
    return _apiClass;
  }

  protected String getCommandLineName() {
    return _commandLineName;
  }

  /**
   *  Default product's server url.
   */
  protected abstract String getDefaultServerUrl();

  /**
   *  Default product's pseudo user name.
   */
  protected abstract String getDefaultUserName();

  /**
   *  Executes desired SOAP API options.<p>
   *
   *  Note, this method will only be called if a SOAP API object is available via
   *  a successful login call to one of the SOAP API servers.  If no name or password is
   *  input for a user is entered, then the default for the user will be used at
   *  login time.  If that fails to server does not present a valid SOAP API or
   *  an exception is thrown during login, this method will not be called.
   *
   *  @param line -- <code>CommandLine</code>
   *  @param serverUrl -- <code>String</code> host service url name or null if not enter by user
   *  @param proxy -- the SOAP API proxy
   */
  public abstract void execute(CommandLine line, String serverUrl, Object proxy) throws IOException, ParseException, RemoteException, MalformedURLException, ServiceException, SAXException;

  public abstract Option[] getOptionsOneRequired();

  public void execute(String[] args) throws RemoteException {
    String serverUrl = Globals.SERVER_URL;
    boolean printHelp = false;

    // Create the command line parser
    CommandLineParser parser = new BasicParser();

    try {
      // parse the command line arguments
      CommandLine line = parser.parse(_options, args);

      // Help is shown when asked for or when no arguments are given.
      if (line.hasOption(HELP_OPT.getOpt()) || args.length == 0) {
        printHelp = true;
      }

      if (line.hasOption(SERVER_OPT.getOpt())) {
        serverUrl = line.getOptionValue(SERVER_OPT.getOpt());

        // -server given on its own counts as an incomplete command, so help is shown instead of
        // running.
        if (line.getOptions().length == 1) {
          printHelp = true;
        }
      }

      if (line.hasOption(JAVA_OPT.getOpt())) {
        String[] props = line.getOptionValues(JAVA_OPT.getOpt());
        for (int i = 0; i < props.length; i++) {
          // Splits on both '=' and '"', so a quoted value such as a="b" gives name a and value b;
          // a value holding '=' fails.
          StringTokenizer st = new StringTokenizer(props[i], "=\"", false);

          if (st.countTokens() != 2) {
            throw new ParseException("Unable to parse '" + props[i] + "' into <name=value>");
          }

          String name = st.nextToken();
          String value = st.nextToken();
          System.setProperty(name, value);
        }
      }

      String user;
      String password = null;

      if (line.hasOption(USERNAME_OPT.getOpt())) {
        user = line.getOptionValue(USERNAME_OPT.getOpt());
      } else {
        user = Globals.USERNAME;
      }
      // With no -user option and no default user, the tool shows help and never logs in.
      if (user == null) {
        printHelp = true;
      }

      if (line.hasOption(PASSWORD_OPT.getOpt())) {
        password = line.getOptionValue(PASSWORD_OPT.getOpt());
      }

      // Prints its message even when help is already requested for another reason.
      if (!lineHasAtLeastOneValidOption(line)) {
        System.err.println("\nNo valid commands were specified; please refer to the usage information below.\n");
        printHelp = true;
      }

      if (!printHelp) {
        // Perform login before trying to execute
        if (processPreExecuteHandler(serverUrl, line, user, password)) {
          try {
            execute(line, serverUrl, getProxy(getApiClass(line), serverUrl));
          } finally {
            processPostExecuteHandler(serverUrl);
          }
        }
      }
    }
    catch (MalformedURLException murle) {
      System.err.println("Command failed.  Reason: " + murle.getMessage());
      System.err.println("Are you using the correct host and port? " + serverUrl);
      // A malformed URL prints help; a ServiceException below does not.
      printHelp = true;
    }
    catch (ServiceException se) {
      System.err.println("Command failed.  Reason: " + se.getMessage());
      System.err.println("Are you using the correct host and port? " + serverUrl);
    }
    catch (ParseException exp) {
      System.err.println("Parsing failed.  Reason: " + exp.getMessage());
      printHelp = true;
    }
    catch(Exception e) {
      System.err.println("Command failed.  Reason:\n    " + e.toString());
    }

    if (printHelp) {
      //automatically generate the help statement
      HelpFormatter formatter = new HelpFormatter();
      formatter.printHelp(getCommandLineName(), filterOptionsForHelpPrinting(_options));
    }
  }

  protected Options filterOptionsForHelpPrinting(Options options) {
    return options;
  }

  protected void processPostExecuteHandler(String serverUrl) throws RemoteException {
    try {
      RemoteLogin.logout(getProductCode(), serverUrl, SERVICE_TOKEN);
    } finally {
      SERVICE_TOKEN = null;
    }
  }

  protected boolean processPreExecuteHandler(String serverUrl, CommandLine line, String user, String password) throws RemoteException {
    // The token is static and cleared at logout, so each run logs in once.
    if (SERVICE_TOKEN == null) {
      // Login Handler
      try {
        SERVICE_TOKEN = RemoteLogin.login(getProductCode(), serverUrl, user, password);
      }
      catch (RemoteException e) {
        System.err.println("Could not login user " + user + ". Reason:");
        e.printStackTrace();
        return false;
      }
    }
    SOAPOutboundHandler.setSessionId(SERVICE_TOKEN);
    return true;
  }

  /**
   * The product code.
   */
  protected abstract String getProductCode();

  /**
   *  Helper method to validate that the passed CommandLine object
   *  has at least one valid option based on the options that are
   *  'required'.
   *
   *  @param  line    - the CommandLine object which has been parsed from
   *                   the user input
   *
   *  @return boolean indicating whether a valid option was found
   */
  protected boolean lineHasAtLeastOneValidOption(CommandLine line) {

    Option[] opts = getOptionsOneRequired();

    // Here, if no object is returned, that implies that the client
    // overriding the getOptionsOneRequired() method is not interested
    // in asserting that at least one valid option has been entered by
    // the user.  Therefore, returns true in that case.

    if( ( opts == null ) || ( opts.length == 0 ) )
    {
      return true;
    }

    // For all other cases where some search critera options have been
    // specified, search for at least one occurrence of one of the
    // search criteria.  If one has been found, return true.

    for( int i = 0; i < opts.length; i++ )
    {
      Option opt = opts[i];

      if( line.hasOption( opt.getOpt() ) )
      {
        return true;
      }
    }

    // If the code gets this far, then none of the search criteria have
    // been found, which indicates that the user has entered a command
    // with no valid parameter options.  Therefore, return false.

    return false;
  }

  /**
   * From a string array containing name=value pairs, trim any that don't contain
   * anything other than the whitespace value.
   *
   * @return array of non-empty values
   */
  public static String[] trimListValues(String[] vals) {
    List valList = new ArrayList();
    // Keeps the original strings untrimmed; only entries that are all whitespace are dropped.
    for (int i=0; i<vals.length; i++) {
      if (vals[i].trim().length() > 0) {
        valList.add(vals[i]);
      }
    }
    return (String[]) valList.toArray(new String[valList.size()]);
  }

  /**
   * Format a duration of milliseconds into a human-readable duration.
   * e.g. 1 hour 10 minutes 2 seconds
   */
  public static String formatDuration(long millis) {
    if (millis < 0) {
      // Negative durations are shown as positive.
      millis = -millis;
    }

    // Truncates to whole seconds, and the cast overflows int past about 24 days of milliseconds.
    int sec = (int) (millis / 1000);
    int min = ((sec / 60) % 60);
    int hr = ((sec / 3600) % 24);
    // Example: 3,723,000 ms gives sec 3723, day 0, hr 1, min 2, sec 3, i.e. "1 hour 2 minutes 3
    // seconds".
    int day = (sec / 86400);

    sec = sec % 60;

    StringBuilder sb = new StringBuilder();

    if (day > 0) {
      sb.append(day).append(day > 1 ? " days " : " day ");
    }

    if (hr > 0) {
      sb.append(hr).append(hr > 1 ? " hours " : " hour ");
    }

    if (min > 0) {
      sb.append(min).append(min > 1 ? " minutes " : " minute ");
    }

    // Seconds are always shown, so zero reads "0 seconds".
    sb.append(sec).append(sec != 1 ? " seconds" : " second");

    // Be extra precise if it is really quick
    if (millis < 1000) {
      sb.append(" [").append(millis).append("ms]");
    }
    return sb.toString();
  }

  public static Object getProxy(Class apiClass, String serverURL) throws ServiceException {
    return APILocator.getProxy(apiClass, serverURL);
  }

}
