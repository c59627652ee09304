/*
 * Writes two CSV rows with CSVBuilder and reads them back field by field with CSVParser. It then
 * checks how CSVUtil.parseLine handles quotes, empty fields, spaces and a bad quote.
 */
package gw.pl.util.csv;

import java.io.StringWriter;
import java.util.NoSuchElementException;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CSVTest {

  @Test
  public void writesAndReadsBackQuotedFields() throws Exception {
    StringWriter out = new StringWriter();
    // addEscaped quotes the field and doubles inner quotes, the "\0" character does not appear in
    // the output, and a null string writes an empty field.
    new CSVBuilder(out).addEscaped("a,b").add(7).addEscaped("say \"hi\"\0").add((String) null).newLine()
        .add("x").add(true).newLine();
    assertEquals("\"a,b\",7,\"say \"\"hi\"\"\",\nx,true\n", out.toString());

    CSVParser parser = new CSVParser(out.toString());
    assertEquals("a,b", parser.nextString());
    assertEquals(7, parser.nextInt());
    assertEquals("say \"hi\"", parser.nextString());
    // The empty last field reads as "", and hasMoreValues stays false until nextLine moves to the
    // next row.
    assertEquals("", parser.nextString());
    assertFalse(parser.hasMoreValues());
    assertTrue(parser.nextLine());
    assertEquals("x", parser.nextString());
    assertTrue(parser.nextBoolean());
    assertFalse(parser.nextLine());

    assertArrayEquals(new String[] {"a,b", "7", "say \"hi\"", ""}, CSVUtil.parseLine(out.toString().split("\n")[0]));
    // Without the flag the spaces in " b " are kept; with true the field is trimmed to "b".
    assertArrayEquals(new String[] {"", "", " b "}, CSVUtil.parseLine(",, b "));
    assertArrayEquals(new String[] {"", "", "b"}, CSVUtil.parseLine(",, b ", true));
    try {
      // Text after a closing quote fails with NoSuchElementException.
      CSVUtil.parseLine("\"a\"b");
      fail();
    } catch (NoSuchElementException expected) {
    }
  }
}
