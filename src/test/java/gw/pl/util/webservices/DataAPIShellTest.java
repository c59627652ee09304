/*
 * Runs a script through DataAPIShell against RecordingAPI and compares both the console output and
 * the writes the API received. RecordingAPI answers reads with entity, id and path joined by
 * slashes, throws for the path "boom", and logs updates. The expected text shows the prompt
 * turning from "-->" to "-B>" after BATCH on, with SET and ADD queued until COMMIT.
 */
package gw.pl.util.webservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DataAPIShellTest {

  /** Answers each read with "entity/id/path" and records the writes it is sent. */
  static class RecordingAPI implements DataAPIShell.ShellAPI {
    final List<String> calls = new ArrayList<String>();

    /**
     * Each add row gets its element at index 1 echoed back with a "pub-" prefix as its new id;
     * each update row is logged with its entity and id.
     */
    public List setPathValues(String entityType, String publicId, List addList, List updateList, List removeList, boolean unsafe) {
      List results = new ArrayList();
      for (Object add : addList) {
        results.add(new String[] {((String[]) add)[1], "pub-" + ((String[]) add)[1]});
      }
      for (Object update : updateList) {
        calls.add("set " + entityType + " " + publicId + " " + Arrays.asList((String[]) update));
      }
      return results;
    }

    public List getPathValues(String entityType, String publicId, List pathList) {
      // A path named "boom" fails the whole read, which the shell prints as an ERROR line.
      if (pathList.contains("boom")) {
        throw new IllegalStateException("no such path");
      }
      List results = new ArrayList();
      for (Object path : pathList) {
        results.add(new String[] {entityType + "/" + publicId + "/" + path});
      }
      return results;
    }

    public List find(String entityType, String alias, String where) {
      return new ArrayList();
    }

    public String getErrorMsg(Throwable throwable) {
      return null;
    }
  }

  @Test
  public void runsAScriptAgainstTheService() throws Exception {
    String script = "ROOT Claim c1\nGET claimNumber\nGET boom\nBATCH on\nSET a.b hello world\nADD contacts r1 Person\n"
        + "LIST\nLIST 1\nCOMMIT\nLIST\nfrob\nEXIT\n";
    RecordingAPI api = new RecordingAPI();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new DataAPIShell(api).run(new ByteArrayInputStream(script.getBytes("UTF-8")), new PrintStream(out, true, "UTF-8"));

    String nl = System.getProperty("line.separator");
    // ROOT itself reads publicId, hence the first output line.
    String expected = "--> Claim/c1/publicId" + nl
        + "--> Claim/c1/claimNumber" + nl
        + "--> ERROR no such path" + nl
        + "--> "
        + "-B> "
        + "-B> "
        + "-B> 1: ADD contacts r1 Person\n2: SET a.b hello world" + nl
        + "-B> 1: SET a.b hello world" + nl
        + "-B> (Done)" + nl
        + "-B> ! No commands pending" + nl
        + "-B> ! \"frob\" is not a valid command" + nl
        + "-B> ";
    assertEquals(expected, out.toString("UTF-8"));
    // Only the SET reaches the API as an update, its value "hello world" kept as one string after
    // the path.
    assertEquals(Arrays.asList("set Claim c1 [a.b, hello world]"), api.calls);
  }
}
