package gw.lang.reflect;

import gw.lang.parser.resources.ResourceKey;

/**
 *  Represents details of a single parse issue for a type.
 */
public interface ITypeParseIssue {

  /**
   *  Returns the resource key for the message
   */
  ResourceKey getMessageKey();

  /**
   * Returns the message arguments
   */
  Object[] getMessageArgs();

  /**
   * Returns the message string formatted best for output to a console.
   */
  String getConsoleMessage();

  /**
   * Returns the raw message string formatted without any adornments.
   */
  String getPlainMessage();

  /**
   * Returns the message string formatted best for presentation in a user interface.
   */
  String getUIMessage();

}
