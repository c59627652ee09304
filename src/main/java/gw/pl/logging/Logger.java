package gw.pl.logging;

import gw.util.ILogger;

/**
 * The logger this package hands out: an slf4j logger that also takes the Object-message calls of
 * {@link ILogger}.
 */
public interface Logger extends org.slf4j.Logger, ILogger {
}
