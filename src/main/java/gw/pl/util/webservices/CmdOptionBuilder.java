/*
 * Fluent builder for a commons-cli Option that keeps its settings in instance fields and applies
 * them all in create().
 */
package gw.pl.util.webservices;

import org.apache.commons.cli.Option;

public class CmdOptionBuilder {
  private String _optionName;
  private String _argument;
  private String _description;
  /**
   * Stays -1 and is passed to setArgs when neither hasArg nor hasArgs is called.
   */
  private int _argNumber = -1;
  /**
   * Defaults to the char zero, which create() passes to setValueSeparator unless
   * withValueSeparator was called.
   */
  private char _separator;

  private CmdOptionBuilder(final String optionName) {
    _optionName = optionName;
  }

  public static CmdOptionBuilder option(String optionName) {
    return new CmdOptionBuilder(optionName);
  }

  public CmdOptionBuilder hasArg(final String argument) {
    this._argument = argument;
    _argNumber = 1;

    return this;
  }

  public CmdOptionBuilder hasArgs(final String argument) {
    this._argument = argument;
    // Lets the option accept any number of values.
    _argNumber = Option.UNLIMITED_VALUES;

    return this;
  }

  public CmdOptionBuilder withDescription(final String description) {
    this._description = description;

    return this;
  }

  public Option create() {
    final Option option = new Option(_optionName, _description);
    option.setArgName(_argument);
    option.setArgs(_argNumber);
    option.setValueSeparator(_separator);

    return option;
  }

  public CmdOptionBuilder withValueSeparator(final char separator) {
    this._separator = separator;

    return this;
  }
}
