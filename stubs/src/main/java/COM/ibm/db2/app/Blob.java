package COM.ibm.db2.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.app.Blob, written for the DB2 stand-in in stubs/: a BLOB
 * parameter of a DB2GENERAL Java routine, held in memory. The stand-in's CALL passes IN values in
 * one and returns the bytes of the ones the routine hands to StoredProc.set() as OUT values.
 */
public class Blob extends Lob {
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public Blob() {
    }

    public Blob(byte[] bytes) {
        if (bytes != null) {
            data.write(bytes, 0, bytes.length);
        }
    }

    /** Reads the value from its start. */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(data.toByteArray());
    }

    /** Writes are appended to the value. */
    public OutputStream getOutputStream() {
        return data;
    }

    public long size() {
        return data.size();
    }

    public byte[] toBytes() {
        return data.toByteArray();
    }
}
