/*
 * Logs JVM heap figures taken from Runtime, and formats byte counts as megabytes with three
 * decimal digits scaled from the kilobyte remainder.
 */
package gw.pl.util;

import org.slf4j.Logger;

public class MemoryUsage {
  private static final long KBYTES = 1024;
  private static final long MBYTES = 1024 * 1024;

  public static void printMemoryUsage(Logger logger) {
    long freeMem = Runtime.getRuntime().freeMemory();
    long totalMem = Runtime.getRuntime().totalMemory();
    // Allocated heap minus free heap, so it also counts garbage not yet collected.
    long usedMem = totalMem - freeMem;
    long maxMem = Runtime.getRuntime().maxMemory();
    logger.info("Memory usage: " + formatMemory(usedMem) + " used (both active and stale objects), "
                + formatMemory(freeMem) + " free, " + formatMemory(totalMem) + " total, "
                + formatMemory(maxMem) + " max. --  Please read 'Memory usage logging' in the "
                + "System Administration Guide for information on how to interpret these numbers.");
  }
  public static String formatMemory(long mem) {
    long mbytes, kbytes;
    // Zero returns "0" with no unit.
    if (mem == 0) {
      return "0";
    } else {
      mbytes = mem / MBYTES;
      kbytes = (mem % MBYTES) / KBYTES;
      // force it to be out of 1000, giving 3 digits to the right of the .
      kbytes = (kbytes * 1000) / 1024;
      // Example: 1,572,864 bytes gives 1 MB and 512 KB; 512*1000/1024 = 500, so "1.500 MB". For
      // 10,240 bytes, 10 KB scales to 9 and is padded to "0.009 MB".
      return mbytes + "." + (kbytes < 100 ? "0" : "") + (kbytes < 10 ? "0" : "") + kbytes + " MB";
    }
  }
}
