package gw.lang.reflect;

import java.util.List;

/**
 * Represents the collection of {@link ITypeParseIssue}s for a type.
 *
 */
public interface ITypeParseIssues {

  /**
   * Returns true if this type contains parsing error(s)
   */
  boolean hasErrors();

  /**
   * Returns true if this type contains parsing warning(s)
   */
  boolean hasWarnings();

  /**
   * Returns the list of {@link ITypeParseIssue}s for this type
   */
  public List<ITypeParseIssue> getParseIssues();

  /**
   * Returns the list of {@link ITypeParseWarning}s for this type
   */
  public List<ITypeParseWarning> getParseWarnings();

  /**
   * Returns the list of {@link ITypeParseError}s for this type
   */
  public List<ITypeParseError> getParseErrors();
}
