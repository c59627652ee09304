/*
 * Runs a line-based command shell over a ShellAPI backend, reading commands from a stream and
 * printing each result. run passes each line to execute, which matches the first word to a
 * ShellCmd method by reflection and passes the remaining words as its string arguments. The
 * commands share the shell's fields: the root entity and id, the batch and unsafe flags, four
 * pending lists and the last error. Reads and writes join pending lists that run at once outside
 * batch mode, or only on COMMIT in batch mode. Errors never leave execute; getErrorMsg turns them
 * into "ERROR " text and keeps the cause for the ERROR command.
 */
package gw.pl.util.webservices;

import gw.pl.util.ExceptionUtil;
import gw.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Data API interactive shell.
 */
public class DataAPIShell {

  private static final String WARNING_PREFIX = "! ";
  private static final String ERROR_PREFIX = "ERROR ";

  /**
   * The backend that receives every read, write and find; it also supplies error text.
   */
  private ShellAPI _api = null;
  /**
   * Root entity type and public id that GET, SET, ADD and REMOVE paths are resolved against; ROOT
   * and CLEAR change them, and tempQuery swaps them only for one call.
   */
  private String _entityType = null;
  private String _publicId = null;
  /**
   * Lower-case command word to ShellCmd Method, filled once by the constructor.
   */
  private Map _shellCmdMap = null;
  private boolean _batch = false;
  /**
   * Passed as the unsafe argument of every setPathValues call; its state appears as the "U" in the
   * prompt.
   */
  private boolean _unsafe = false;
  private boolean _exit = false;
  /**
   * Pending writes: _add and _update hold String[] entries, while _remove holds plain path
   * strings. list() relies on these element types when it casts entries.
   */
  private List _add = null;
  private List _remove = null;
  private List _update = null;
  /**
   * Pending GET paths. query and write each refuse to add while the other kind is pending, so
   * reads and writes are never pending together.
   */
  private List _get = null;
  /**
   * Cause of the most recent failure. getPathValues, setPathValues and findIds reset it to null
   * before calling the backend; root() and the list-clearing steps read it afterwards.
   */
  private Throwable _lastError = null;

  /**
   * The Data API (or other) that is accessed by this shell.
   */
  public interface ShellAPI {

    /**
     * Set values at the specified paths.
     */
    public List setPathValues(String entityType, String publicId, List addList, List updateList, List removeList, boolean unsafe) throws Exception;

    /**
     * Get values at the specified paths.
     */
    public List getPathValues(String entityType, String publicId, List pathList) throws Exception;

    /**
     * Find ids using the specified Gosu query.
     */
    public List find(String entityType, String alias, String where) throws Exception;

    /**
     * Map a Throwable into an error message.
     */
    public String getErrorMsg(Throwable throwable);
  }

  /**
   * Each public method is one shell command, named by its lower-cased method name. Its String
   * parameters are filled from the command line, and any missing trailing argument is null. A
   * non-null return value is printed, and null prints nothing.
   */
  private class ShellCmd {
    public String help() {
      StringBuilder sb = new StringBuilder();
      sb.append("\n");
      sb.append("Data API Shell Help\n");
      sb.append("-------------------\n");
      sb.append("ROOT   ([entity, id]) Set the root entity and id or display\n       current root if no parameters defined\n");
      sb.append("GET    (path) Get value for path\n");
      sb.append("SET    (path, value) Set value at path\n");
      sb.append("ADD    (path, refid, [entity]) Add a new entity at path with\n       refid and optional entity type\n");
      sb.append("REMOVE (path) Remove entity at path\n");
      sb.append("FIND   (entity, alias, where) Find ids using Gosu finder\n       notation\n");
      sb.append("BATCH  ([off]) Set batch mode (default is 'off')\n");
      sb.append("COMMIT Execute commands if in batch mode\n");
      sb.append("LIST   ([#]) Display list of pending commands if in batch mode;\n       use optional line # to delete command from list\n");
      sb.append("CLEAR  Clear root and pending commands if in batch mode\n");
      sb.append("PROPS  (entity, [<filters>|help]) List property names; use\n       'help' to show available filters; filters can be combined\n       or negated, e.g. \"<entity> nonwritable arrays\" lists\n       all read-only arrays\n");
      sb.append("CODES  (entity, typekey) List available typecodes of a typekey\n");
      sb.append("UNSAFE ([off]) Set unsafe mode (default is 'off')\n");
      sb.append("ERROR  Get details of the last error\n");
      sb.append("EXIT   Exit shell\n");
      return sb.toString();
    }

    public String get(String path) {
      return query(path);
    }

    public String set(String path, String value) {
      return write(_update, new String[] {path, value});
    }

    public String add(String path, String refId, String entityType) {
      return write(_add, new String[] {path, refId, entityType});
    }

    public String remove(String path) {
      return write(_remove, path);
    }

    public String find(String entity, String alias, String where) {
      return findIds(entity, alias, where);
    }

    public String props(String entity, String filters) {
      // Reads a pseudo path on the entity type with no public id; spaces in the filters become
      // underscores, so "nonwritable arrays" produces the path "_properties_nonwritable_arrays".
      return tempQuery(entity, null, "_properties" + (filters != null ? "_" + filters.replace(' ', '_') : ""));
    }

    public String codes(String entity, String typekey) {
      // Builds the path "<typekey>/_typekeys", e.g. "Status/_typekeys", and reads it through the
      // same temporary root.
      return tempQuery(entity, null, typekey + "/_typekeys");
    }

    public String root(String entity, String id) {
      // With no arguments the command only reports the current root; a null id is shown as
      // "(null)".
      if (entity == null && id == null) {
        if (_entityType == null) {
          return WARNING_PREFIX + "No root defined";
        } else {
          return _entityType + " " + (_publicId != null ? _publicId : "(null)");
        }
      }
      String tmpEntityType = _entityType;
      String tmpPublicId = _publicId;

      _entityType = entity;
      _publicId = id;
      // Outside batch mode the new root is checked at once by reading its "publicId". In batch
      // mode it is set unchecked and the command prints nothing.
      if (!_batch) {
        try {
          return query("publicId");
        } finally {
          if (_lastError != null) {
            // roll back root changes
            _entityType = tmpEntityType;
            _publicId = tmpPublicId;
          }
        }
      }
      return null;
    }

    public String batch(String on) {
      // A bare "BATCH" counts as on; values are compared ignoring case.
      if (on == null || on.equalsIgnoreCase("on") || on.equalsIgnoreCase("true")) {
        _batch = true;
      } else if (on.equalsIgnoreCase("off") || on.equalsIgnoreCase("false")) {
        // Turning batch off is refused while reads or writes are pending, so those commands stay
        // queued for COMMIT.
        if (hasPendingWrites() || hasPendingReads()) {
          return WARNING_PREFIX + "Can't turn batch off with commands pending";
        }
        _batch = false;
      } else {
        return WARNING_PREFIX + "Batch parameter must be \"on\" or \"off\"";
      }
      return null;
    }

    public String commit() {
      if (_batch) {
        // Reads and writes are never pending together, so at most one branch has work to run.
        if (hasPendingWrites()) {
          return setPathValues();
        } else if (hasPendingReads()) {
          return getPathValues();
        } else {
          return WARNING_PREFIX+"No commands pending";
        }
      } else {
        return WARNING_PREFIX+"Not in batch mode";
      }
    }

    /**
     * Empties the root, all pending lists and the last error, but leaves the batch and unsafe
     * flags as they were.
     */
    public String clear() {
      _entityType = null;
      _publicId = null;
      _add.clear();
      _remove.clear();
      _update.clear();
      _get.clear();
      _lastError = null;
      return null;
    }

    public String list(String removeCmd) {
      if (!_batch) {
        return WARNING_PREFIX + "Not in batch mode";
      }

      // Each entry is {source list, index in that list, display text}. Lines are numbered adds
      // first, then sets, removes and gets. Example: with two ADDs and one SET pending, "LIST 3"
      // removes index 0 of _update.
      List lines = new ArrayList();
      for (int i = 0; i < _add.size(); i++) {
        String[] addStr = (String[]) _add.get(i);
        String line = "ADD " + addStr[0] + " " + addStr[1] + (addStr[2] != null ? " " + addStr[2] : "");
        lines.add(new Object[] {_add, new Integer(i), line});
      }
      for (int i = 0; i < _update.size(); i++) {
        String[] updateStr = (String[]) _update.get(i);
        String line = "SET " + updateStr[0] + " " + updateStr[1];
        lines.add(new Object[] {_update, new Integer(i), line});
      }
      for (int i = 0; i < _remove.size(); i++) {
        String removeStr = (String) _remove.get(i);
        String line = "REMOVE " + removeStr;
        lines.add(new Object[] {_remove, new Integer(i), line});
      }
      for (int i = 0; i < _get.size(); i++) {
        String getStr = (String) _get.get(i);
        String line = "GET " + getStr;
        lines.add(new Object[] {_get, new Integer(i), line});
      }

      // remove a line from the list if specified
      if (removeCmd != null) {
        try {
          int lineNum = Integer.parseInt(removeCmd);
          if (lineNum < 1 || lineNum > lines.size()) {
            return WARNING_PREFIX + "Line # must be between 1 and " + lines.size();
          } else {
            // Only one line is removed per call, so the indices of the other entries, built before
            // the removal, are never used after a shift.
            Object[] line = (Object[]) lines.remove(lineNum-1);
            ((List) line[0]).remove(((Integer) line[1]).intValue());
          }
        } catch (NumberFormatException e) {
          return WARNING_PREFIX + "Line # must be between 1 and " + lines.size();
        }
      }

      // Checked after any removal, so deleting the last pending command reports that none remain.
      if (lines.isEmpty()) {
        return WARNING_PREFIX+"No commands pending";
      }

      // print list of pending commands
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < lines.size(); i++) {
        Object[] line = (Object[]) lines.get(i);
        if (i > 0) {
          sb.append("\n");
        }
        sb.append((i+1) + ": ");
        sb.append(line[2]);
      }
      return sb.toString();
    }

    public String error() {
      if (_lastError != null) {
        return ExceptionUtil.getStackTrace(_lastError);
      } else {
        return WARNING_PREFIX+"No error";
      }
    }

    public String unsafe(String on) {
      // Parsed the same way as batch(): a bare "UNSAFE" turns the mode on.
      if (on == null || on.equalsIgnoreCase("on") || on.equalsIgnoreCase("true")) {
        _unsafe = true;
      } else if (on.equalsIgnoreCase("off") || on.equalsIgnoreCase("false")) {
        _unsafe = false;
      } else {
        return WARNING_PREFIX+"Unsafe parameter must be \"on\" or \"off\"";
      }
      return null;
    }

    public String exit() {
      _exit = true;
      return null;
    }
  }

  /**
   * Create a new shell, for a target ShellAPI.
   */
  public DataAPIShell(ShellAPI api) {
    _api = api;
    _shellCmdMap = new HashMap();
    // Every declared method of ShellCmd becomes a command, HELP included. Commands are matched
    // ignoring case because both the keys and the typed word are lower-cased.
    Method[] declaredMethods = ShellCmd.class.getDeclaredMethods();
    for (int i = 0; i < declaredMethods.length; i++) {
      Method declaredMethod = declaredMethods[i];
      _shellCmdMap.put(declaredMethod.getName().toLowerCase(), declaredMethod);
    }
    _add = new ArrayList();
    _remove = new ArrayList();
    _update = new ArrayList();
    _get = new ArrayList();
  }

  /**
   * Run the Data API shell. Reads commands from the specified input stream, writing
   * the results to the specified output stream.
   */
  public void run(InputStream in, PrintStream out) throws IOException {
    BufferedReader reader = new BufferedReader(StreamUtil.getInputStreamReader(in));
    while (!_exit) {
      // The prompt shows the two modes, e.g. "UB> " when unsafe and batch are both on and "--> "
      // when both are off.
      out.print((_unsafe ? "U" : "-") + (_batch ? "B" : "-") + "> ");
      // At end of input readLine returns null and the shell ends as on EXIT.
      String cmdLine = reader.readLine();
      if (cmdLine == null) {
        break;
      }
      // A null result, as from most setters, prints no line.
      String result = execute(cmdLine);
      if (result != null) {
        out.println(result);
      }
    }
  }

  /**
   * Execute the command. Returns any result as a string.
   */
  private String execute(String cmdLine) {
    StringTokenizer tokenizer = new StringTokenizer(cmdLine, " ");

    // A blank line, or one made only of spaces, does nothing.
    if (!tokenizer.hasMoreTokens()) {
      return null;
    }

    // parse the command
    String cmdStr = tokenizer.nextToken().toLowerCase();
    Method cmdMethod = (Method) _shellCmdMap.get(cmdStr);
    if (cmdMethod == null) {
      return WARNING_PREFIX + "\"" + cmdStr + "\" is not a valid command";
    }

    // The number of words taken comes from the method's own parameter count. Extra words join the
    // last parameter, so "FIND Policy p p.x = 1" passes where = "p.x = 1". A command with no
    // parameters ignores extra words.
    int numParams = cmdMethod.getParameterTypes().length;
    String[] params = new String[numParams];
    if (numParams > 0) {
      for (int i = 0; i < params.length; i++) {
        if (tokenizer.hasMoreTokens()) {
          params[i] = tokenizer.nextToken();
        }
      }
      // in case the last parameter contains spaces, keep adding tokens
      while (tokenizer.hasMoreTokens()) {
        params[numParams-1] += " " + tokenizer.nextToken();
      }
    }

    // if a valid command, execute it
    ShellCmd cmd = new ShellCmd();
    String result;
    try {
      // Any failure of the call, including a wrong-type or reflective error, is turned into "ERROR
      // " text rather than ending the shell.
      result = (String) cmdMethod.invoke(cmd, params);
    } catch (Throwable e) {
      result = getErrorMsg(e);
    }
    return result;
  }

  /**
   * Perform a read operation.
   */
  private String query(String path) {
    // The path is queued only after this check, so a refused GET leaves the pending reads
    // unchanged.
    if (hasPendingWrites()) {
      return WARNING_PREFIX + "Can't mix reads and writes in batch";
    }

    // add to pending list
    _get.add(path);

    // execute or defer to commit() as requested
    if (!_batch) {
      return getPathValues();
    } else {
      return null;
    }
  }

  /**
   * Perform a temporary read operation.
   */
  private String tempQuery(String entity, String publicId, String query) {
    // Runs outside the pending lists and only when batch mode is off.
    if (_batch) {
      return WARNING_PREFIX + "Not available in non-batch mode";
    }
    String tmpEntity = _entityType;
    String tmpPublicId = _publicId;
    // The finally block restores the user's root even when the read fails.
    try {
      _entityType = entity;
      _publicId = publicId;
      return query(query);
    } finally {
      _entityType = tmpEntity;
      _publicId = tmpPublicId;
    }
  }

  /**
   * Get the contents of a list of pending reads.
   */
  private String getPathValues() {
    _lastError = null;
    String result;
    try {
      // The backend returns one String[] per queued path. An empty array prints "(No results)" and
      // a null value prints "(null)", each on its own line.
      List results = _api.getPathValues(_entityType, _publicId, _get);
      if (results.size() == 0) {
        result = "(No results)";
      } else {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
          String[] values = (String[]) results.get(i);
          if (i > 0) {
            sb.append("\n");
          }
          if (values.length == 0) {
            sb.append("(No results)");
          } else {
            for (int j = 0; j < values.length; j++) {
              String value = values[j];
              if (j > 0) {
                sb.append("\n");
              }
              if (value == null) {
                value = "(null)";
              }
              sb.append(value);
            }
          }
        }
        result = sb.toString();
      }
    } catch (Throwable e) {
      result = getErrorMsg(e);
    }
    // After a failure in batch mode the queued reads are kept, so they can be listed, edited and
    // committed again. In every other case they are dropped.
    if (_lastError == null || !_batch) {
      _get.clear();
    }
    return result;
  }

  /**
   * Execute the pending writes.
   */
  private String setPathValues() {
    _lastError = null;
    String result;
    try {
      // Adds, updates and removes go to the backend in a single call. Each returned pair is
      // printed as "refId = publicId", e.g. "foo = bar", followed by "(Done)".
      List results = _api.setPathValues(_entityType, _publicId, _add, _update, _remove, _unsafe);
      if (results.size() == 0) {
        result = "(Done)";
      } else {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
          String[] refIdToPublicId = (String[]) results.get(i);
          if (i > 0) {
            sb.append("\n");
          }
          sb.append(refIdToPublicId[0] + " = " + refIdToPublicId[1]);
        }
        sb.append("\n(Done)");
        result = sb.toString();
      }
    } catch (Throwable e) {
      result = getErrorMsg(e);
    }
    // As for reads: failed writes in batch mode stay queued for another COMMIT; all other outcomes
    // clear them.
    if (_lastError == null || !_batch) {
      _add.clear();
      _remove.clear();
      _update.clear();
    }
    return result;
  }

  /**
   * Perform a find operation, returning matching ids.
   */
  private String findIds(String entity, String alias, String where) {
    _lastError = null;
    String result;
    try {
      // FIND does not use the root or the pending lists and runs at once, even in batch mode.
      List results = _api.find(entity, alias, where);
      if (results.size() == 0) {
        result = "(No results)";
      } else {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
          String publicId = (String) results.get(i);
          if (i > 0) {
            sb.append("\n");
          }
          sb.append(publicId);
        }
        result = sb.toString();
      }
    } catch (Throwable e) {
      result = getErrorMsg(e);
    }
    return result;
  }

  /**
   * Perform a write operation.
   */
  private String write(List list, Object entry) {
    if (hasPendingReads()) {
      return WARNING_PREFIX + "Can't mix reads and writes in batch";
    }

    // add to pending list
    list.add(entry);

    // execute or defer to commit() as requested
    if (!_batch) {
      return setPathValues();
    }

    return null;
  }

  /**
   * Whether there are pending reads
   */
  private boolean hasPendingReads() {
    return !_get.isEmpty();
  }

  /**
   * Whether there are pending writes.
   */
  private boolean hasPendingWrites() {
    return !_add.isEmpty() || !_remove.isEmpty() || !_update.isEmpty();
  }

  /**
   * Extract the root cause of an error and write it to a readable string.
   */
  private String getErrorMsg(Throwable e) {
    // Storing the cause here makes it available to the ERROR command and lets root() tell that its
    // check failed.
    _lastError = ExceptionUtil.findExceptionCause(e);
    String result = _api.getErrorMsg(_lastError);
    // Message sources are tried in order: the backend's message, then the exception's message,
    // then its toString.
    if (result == null) {
      result = _lastError.getMessage();
    }
    if (result == null) {
      result = _lastError.toString();
    }
    return ERROR_PREFIX + result;
  }

  /**
   * For testing.
   */
  public static void main(String[] args) throws IOException {
    // Stub backend that returns fixed pairs and ids for every call, so the shell can be driven
    // from the console without a real service.
    new DataAPIShell(new ShellAPI() {

      public List setPathValues(String entityType, String publicId, List addList, List updateList, List removeList, boolean unsafe) throws Exception {
        List results = new ArrayList();
        results.add(new String[] {"foo", "bar"});
        results.add(new String[] {"zoo", "car"});
        return results;
      }

      public List getPathValues(String entityType, String publicId, List pathList) throws Exception {
        List results = new ArrayList();
        results.add(new String[] {"foo","bar"});
        results.add(new String[] {"zoo", "car"});
        return results;
      }

      public List find(String entityType, String alias, String where) throws Exception {
        List results = new ArrayList();
        results.add("foo");
        results.add("bar");
        return results;
      }

      public String getErrorMsg(Throwable e) {
        return null;
      }
    }).run(System.in, System.out);
  }
}
