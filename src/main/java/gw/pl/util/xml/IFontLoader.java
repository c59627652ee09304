/*
 * Declares a single hook that builds a Font from a name, style and size.
 */
package gw.pl.util.xml;

import java.awt.Font;

public interface IFontLoader {
    public Font loadFont(String strName, int iStyle, int iSize);
}
