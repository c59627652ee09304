/*
 * json-simple ContainerFactory that builds each JSON object as a JSONMultiObject.
 */
package gw.pl.util;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;

public class JSONMultiKeyContainerFactory implements ContainerFactory {

    public Map createObjectContainer() {
      return new JSONMultiObject();
    }

    public List creatArrayContainer() {
      // json-simple uses its own JSONArray when this returns null.
      return null;
    }

  }
