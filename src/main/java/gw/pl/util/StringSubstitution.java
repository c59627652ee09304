package gw.pl.util;

/**
 * Replaces text between start and end delimiters with the exchanger's result. Delimiters must be
 * non-empty, or the scan never advances.
 */
public class StringSubstitution
{
  private String _startDelim;
  private String _endDelim;
  private Exchanger _exchanger;

  public StringSubstitution(String startDelim, String endDelim, Exchanger exchanger)
  {
    _startDelim = startDelim;
    _endDelim   = endDelim;
    _exchanger  = exchanger;
  }

  /**
   * Performs substitution on the source string using the exchanger specified
   * in the constructor.
   *
   * @return the substituted string
   */
  public String substitute(String source)
  {
    if (source == null)
    {
      return null;
    }

    StringBuilder out = new StringBuilder(source.length());

    // Example with "${" and "}": "a${x}b" becomes "a" + exchange("x") + "b"; "a${x" stays
    // unchanged since no end is found.
    for (int pos = 0; pos < source.length(); )
    {
      int nextStart = source.indexOf(_startDelim, pos);

      if (nextStart == -1)
      {
        // no more tokens found!
        out.append(source.substring(pos));
        break;
      }

      // append filler text:
      out.append(source.substring(pos, nextStart));

      pos = nextStart + _startDelim.length();
      int nextEnd = source.indexOf(_endDelim, pos);

      if (nextEnd == -1)
      {
        // no more tokens found!
        out.append(source.substring(nextStart));
        break;
      }

      String token = source.substring(pos, nextEnd);
      String swapped = _exchanger.exchange(token);

      // A null exchange keeps the token and its delimiters as written; replacements are not
      // rescanned.
      if (swapped != null)
      {
        out.append(swapped);
      }
      else
      {
        // substitution didn't get anywhere.  copy the tokens:
        out.append(_startDelim);
        out.append(token);
        out.append(_endDelim);
      }

      pos = nextEnd + _endDelim.length();
    }

    return out.toString();
  }

  public interface Exchanger
  {
    /**
     * This method is called when the substitution routine finds a
     * substitution token. This method should figure out the proper
     * substitution.
     *
     * @return the substitution. returning null indicates that the
     * 'token' wasn't found.
     */
    public String exchange(String token);
  }
}
