/*
 * Accepts files whose extension is in a fixed set, comparing case-insensitively by lowering the
 * extension before lookup; a null file is rejected.
 */
package gw.pl.util;

import java.util.Set;

import net.sf.cotta.TFile;
import net.sf.cotta.TFileFilter;

/**
 * <p>Please read the javadoc for {@link TFileFilter} before attempting to understand this class.</p>
 */
public class SuffixTextFileFilter implements TFileFilter {
    public static final SuffixTextFileFilter DEFAULT_INSTANCE = new SuffixTextFileFilter();

    protected final Set<String> _acceptableSuffixes;

    /**
     * Default set used by DEFAULT_INSTANCE; subclasses may pass their own.
     */
    protected SuffixTextFileFilter() {
        this(GWCollections.set(new String[]{"bat", "css", "csv", "eti", "eix", "etx", "gs", "gosu", "htm", "html", "java", "js", "jsp", "pcf", "properties", "merged", "descriptor",
                               "sql", "tti", "tix", "ttx", "txt", "wsdd", "wsdl", "xml", "xsd", "xsl"}));
    }

    /**
     * <p>The set of acceptable suffixes needs to be all lower case.</p>
     */
    protected SuffixTextFileFilter(Set<String> acceptableSuffixes) {
      // Because accept lowers the extension before lookup, any uppercase entry here could never
      // match.
      _acceptableSuffixes = acceptableSuffixes;
    }

    @Override
    public boolean accept(TFile file)
    {
      if (file == null) return false;
      String suffix = getSuffix(file.name()).toLowerCase();
      return _acceptableSuffixes.contains(suffix);
    }

    protected String getSuffix(String filename)
    {
      int lastDot = filename.lastIndexOf('.');
      // A name with no dot, or whose only dot is the first character, has the empty suffix:
      // "notes.TXT" gives "txt", ".xml" and "Makefile" give "", and "a.tar.gz" gives "gz".
      return lastDot <= 0 ? "" : filename.substring(lastDot + 1);
    }
}
