/*
 * Tests SimpleToolMain's command-line flow through a small Greeter subclass that declares a -name
 * option, requires it in validateOptions and records its value in doExecute. Valid arguments
 * return OK. Unknown options or failed validation return INVALID_ARGS without executing and print
 * messages or usage to System.out.
 */
package gw.pl.main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SimpleToolMainTest {

  static class Greeter extends SimpleToolMain {
    String greeted;

    protected void addOptions(Options options) {
      options.addOption(new Option("name", true, "who to greet"));
    }

    protected boolean validateOptions(CommandLine cmdLine) {
      return cmdLine.hasOption("name");
    }

    protected void doExecute(CommandLine cmdLine) {
      greeted = cmdLine.getOptionValue("name");
    }

    protected String getName() {
      return "greeter";
    }
  }

  @Test
  public void runsOnValidOptionsAndPrintsHelpOtherwise() throws Exception {
    Greeter ok = new Greeter();
    assertEquals(SimpleToolMain.StatusCode.OK, ok.execute(new String[] {"-name", "Ann"}));
    assertEquals("Ann", ok.greeted);

    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // Captures standard output so the test can check the parse-failure message and the usage text,
    // which names the tool via getName and lists option descriptions.
    System.setOut(new PrintStream(captured, true));
    try {
      Greeter unknown = new Greeter();
      assertEquals(SimpleToolMain.StatusCode.INVALID_ARGS, unknown.execute(new String[] {"-bogus"}));
      assertNull(unknown.greeted);
      Greeter invalid = new Greeter();
      assertEquals(SimpleToolMain.StatusCode.INVALID_ARGS, invalid.execute(new String[] {"-help"}));
      assertNull(invalid.greeted);
    } finally {
      // Restores the real stream before asserting, so any failure message still reaches the
      // console.
      System.setOut(out);
    }
    String text = captured.toString();
    assertTrue(text, text.contains("Command line parsing failed"));
    assertTrue(text, text.contains("usage: greeter") && text.contains("who to greet"));
  }
}
