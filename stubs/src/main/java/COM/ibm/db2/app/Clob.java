package COM.ibm.db2.app;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.app.Clob, written for the DB2 stand-in in stubs/: a CLOB
 * parameter of a DB2GENERAL Java routine, held in memory.
 */
public class Clob extends Lob {
    private final StringWriter data = new StringWriter();

    public Clob() {
    }

    public Clob(String text) {
        if (text != null) {
            data.write(text);
        }
    }

    /** Reads the value from its start. */
    public Reader getReader() {
        return new StringReader(data.toString());
    }

    /** Writes are appended to the value. */
    public Writer getWriter() {
        return data;
    }

    public long size() {
        return data.getBuffer().length();
    }

    public String toString() {
        return data.toString();
    }
}
