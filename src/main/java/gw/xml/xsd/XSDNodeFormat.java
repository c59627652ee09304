/*
 * Formatting settings for writing schema documents: attributes stay on one line, each top-level
 * element gets a new line, values use double quotes, node contents use no CDATA, and comments
 * break at 80 columns. Attribute names are put in a fixed leading order for element, attribute and
 * choice in the XML Schema namespace, and in plain alphabetical order everywhere else.
 */
package gw.xml.xsd;

import gw.xml.IXMLNodeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.namespace.QName;

public class XSDNodeFormat implements IXMLNodeFormat
{
  public boolean isAttributePerLine()
  {
    return false;
  }

  public boolean isNewLinePerTopLevelElement()
  {
    return true;
  }

  public void sortAttributes( QName qName, List<String> attributeNames )
  {
    if( qName.getNamespaceURI().equals( "http://www.w3.org/2001/XMLSchema" ) )
    {
      if( "element".equals( qName.getLocalPart() ) )
      {
        // For example, [name, maxOccurs, ref, type] sorts to ref, maxOccurs, name, type: ref has
        // index 0 and maxOccurs index 2, while name and type both get 3 and are ordered
        // alphabetically.
        Collections.sort( attributeNames, new FixedOrderingComparator( "ref", "minOccurs", "maxOccurs" ) );
      }
      else if( "attribute".equals( qName.getLocalPart() ) )
      {
        Collections.sort( attributeNames, new FixedOrderingComparator( "name", "type", "use", "default" ) );
      }
      else if( "choice".equals( qName.getLocalPart() ) )
      {
        Collections.sort( attributeNames, new FixedOrderingComparator( "minOccurs", "maxOccurs" ) );
      }
      else
      {
        Collections.sort( attributeNames );
      }
    }
    else
    {
      Collections.sort( attributeNames );
    }
  }

  public int getCommentLineBreak()
  {
    return 80;
  }

  public boolean isNewLinesForValue()
  {
    return false;
  }

  public boolean isUseDoubleQuotes()
  {
    return true;
  }
  
  public boolean isUseCDATAForNodeContents()
  {
    return false;
  }

  // Orders the listed names first, in the given order; all others follow alphabetically
  private static class FixedOrderingComparator implements Comparator<String>
  {
    private List<String> _strings;

    public FixedOrderingComparator( String... strings )
    {
      _strings = Arrays.asList( strings );
    }

    /**
     * Unlisted names get the list size as their index, so they tie after every listed name and the
     * tie is broken by String.compareTo.
     */
    public int compare( String o1, String o2 )
    {
      int index1 = _strings.indexOf( o1 );
      if( index1 == -1 )
      {
        index1 = _strings.size();
      }
      int index2 = _strings.indexOf( o2 );
      if( index2 == -1 )
      {
        index2 = _strings.size();
      }
      if( index1 == index2 )
      {
        return o1.compareTo( o2 );
      }
      else
      {
        // Both indexes lie between 0 and the list size, so this difference cannot overflow.
        return index1 - index2;
      }
    }
  }
}
