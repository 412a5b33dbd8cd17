package COM.ibm.db2.app;

/**
 * Stand-in for IBM's DB2 class COM.ibm.db2.app.Lob (the LOB parameter base type of PARAMETER STYLE
 * DB2GENERAL Java routines), written for the DB2 stand-in in stubs/: the value is held in memory.
 */
public abstract class Lob {

    /** A new, empty BLOB that a routine fills through getOutputStream and hands back with set(). */
    public static Blob newBlob() {
        return new Blob();
    }

    /** A new, empty CLOB. */
    public static Clob newClob() {
        return new Clob();
    }
}
