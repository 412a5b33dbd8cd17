package COM.ibm.db2.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.app.StoredProc, the base class of PARAMETER STYLE
 * DB2GENERAL Java stored procedures, written for the DB2 stand-in in stubs/. Every parameter of the
 * procedure is an argument of its method; the procedure hands back its OUT values with
 * set(index, value), index counted from 1. The stand-in's CALL (COM.ibm.db2.jdbc.ProcedureCall)
 * creates the class, opens it on the caller's connection and reads what was set.
 */
public class StoredProc {
    private Connection connection;
    private final Map<Integer, Object> outValues = new TreeMap<Integer, Object>();

    public StoredProc() {
    }

    /** Called by the stand-in before the procedure's method runs. */
    public void open(Connection con) {
        connection = con;
    }

    /** The connection of the CALL that runs this procedure. */
    public Connection getConnection() throws SQLException {
        if (connection == null) {
            throw new SQLException("Not running inside a CALL", "08003");
        }
        return connection;
    }

    public void set(int index, int value) {
        outValues.put(index, value);
    }

    public void set(int index, short value) {
        outValues.put(index, value);
    }

    public void set(int index, long value) {
        outValues.put(index, value);
    }

    public void set(int index, double value) {
        outValues.put(index, value);
    }

    public void set(int index, String value) {
        outValues.put(index, value);
    }

    public void set(int index, Blob value) {
        outValues.put(index, value == null ? null : value.toBytes());
    }

    public void set(int index, Clob value) {
        outValues.put(index, value == null ? null : value.toString());
    }

    /** The OUT values set so far, by parameter index (BLOBs as bytes, CLOBs as strings). */
    public Map<Integer, Object> getOutValues() {
        return outValues;
    }
}
