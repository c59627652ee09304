// Stand-in for the cotta library's net.sf.cotta.TFileFilter: chooses which files an operation visits.
package net.sf.cotta;

public interface TFileFilter {
  boolean accept(TFile file);
}
