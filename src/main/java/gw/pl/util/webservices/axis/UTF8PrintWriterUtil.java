package gw.pl.util.webservices.axis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Opens generated files for writing as UTF-8.
 */
public class UTF8PrintWriterUtil {

    /**
     * Creates the parent folders of <code>filename</code> and returns a UTF-8 writer on it.
     */
    public static PrintWriter getPrintWriter(String filename) throws IOException {
        File file = new File(filename);
        // getAbsoluteFile gives a bare name such as "A.java" a parent; mkdirs returning false when
        // the folders exist is not checked.
        file.getAbsoluteFile().getParentFile().mkdirs();
        // No autoflush, so output reaches the file only on flush or close.
        return new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
    }

}
