/*
 * Callback like Runnable, except run may throw any checked Exception.
 */
package gw.pl.util;

public interface GWRunnable {

  public void run() throws Exception;
}
