/*
 * Builds a results log with a line, an error and a warning, appends a second buffer one level
 * deeper, and compares the whole report. The expected text shows the summary sections and the
 * success text an empty buffer gives.
 */
package gw.pl.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResultsBufferTest {

  @Test
  public void appendsABufferAndMergesItsErrorsAndWarnings() {
    ResultsBuffer results = new ResultsBuffer();
    results.appendLine("checking");
    results.appendError("e1");
    results.setErrorContext("ctx");
    results.addWarning("w1");

    ResultsBuffer part = new ResultsBuffer();
    part.appendError("e2");
    part.setErrorContext("ctx");
    part.appendWarning("w2");
    results.pushLevel();
    // After pushLevel the appended buffer's lines are indented two spaces, and its errors and
    // warnings join the parent's summary sections.
    results.appendBuffer(part);

    assertEquals("checking\ne1\n  e2\n  w2\n\n\n" + ResultsBuffer.OPERATION_FAILED_STRING
        + ResultsBuffer.WARNING_SUMMARY_STRING + "Warnings for: ctx\n  w1\n\n  w2\n\n"
        + ResultsBuffer.ERROR_SUMMARY_STRING + "  e1\n\n  e2\n\n", results.getResults());
    // An empty buffer reports success after two blank lines.
    assertEquals("\n\n" + ResultsBuffer.OPERATION_SUCCESSFUL_STRING, new ResultsBuffer().getResults());
  }
}
