/*
 * Runs a command-line tool in a fixed sequence: it builds an Options set from the shared help
 * option plus whatever a subclass adds, parses the arguments with commons-cli, checks them, and
 * hands the parsed line to the subclass's doExecute. Subclasses supply getName and doExecute, and
 * may override addOptions and validateOptions. The requireArgs flag decides whether an empty or
 * rejected command line counts as invalid. The outcome is returned as a StatusCode, and usage text
 * is printed when help is asked for or the arguments are invalid.
 */
package gw.pl.main;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public abstract class SimpleToolMain {
  public static enum StatusCode {
    OK,
    INVALID_ARGS,
    PROGRAM_FAILURE
  }

  /**
   * When false, an empty command line or one that fails validateOptions still reaches doExecute
   * instead of becoming INVALID_ARGS.
   */
  protected boolean requireArgs = true;

  protected static final Option HELP_OPT;

  static {
    // OptionBuilder holds the description in static state until create is called, so these two
    // calls must stay together and in this order.
    OptionBuilder.withDescription("print this message");
    HELP_OPT = OptionBuilder.create("help");
  }

  public final StatusCode execute(String[] args) throws Exception {
    StatusCode statusCode = StatusCode.OK;
    Options options = new Options();
    options.addOption(HELP_OPT);
    addOptions(options);

    boolean printHelp = false;
    CommandLineParser parser = new BasicParser();
    try {
      CommandLine cmdLine = parser.parse(options, args);
      if (cmdLine.hasOption(HELP_OPT.getOpt())) {
        printHelp = true;
      }
      // Because of the short-circuit, validateOptions runs only when at least one option was
      // given; a lone -help counts as one option, so it does not trip the empty check.
      if (cmdLine.getOptions().length == 0 || !validateOptions(cmdLine)) {
        if (requireArgs) {
          statusCode = StatusCode.INVALID_ARGS;
        }
      }
      if (statusCode == StatusCode.OK) {
        try {
          doExecute(cmdLine);
        } catch (Exception e) {
          statusCode = StatusCode.PROGRAM_FAILURE;
          // Rethrowing leaves execute at once, so no help is printed and the status set here is
          // not returned.
          throw e;
        }
      }
    }
    catch (ParseException e) {
      // A parse failure is reported on standard output and becomes INVALID_ARGS, which also
      // triggers the usage text below.
      System.out.println("Command line parsing failed.  Reason: " + e.getMessage() );
      statusCode = StatusCode.INVALID_ARGS;
    }

    if (printHelp || statusCode == StatusCode.INVALID_ARGS) {
      HelpFormatter formatter = new HelpFormatter();
      formatter.printHelp(getName(), options);
    }
    return statusCode;
  }

  protected void addOptions(Options options) {
  }

  protected boolean validateOptions(CommandLine cmdLine) {
    // override if needed
    return true;
  }

  protected abstract void doExecute(CommandLine cmdLine) throws Exception;

  protected abstract String getName();
  
}
