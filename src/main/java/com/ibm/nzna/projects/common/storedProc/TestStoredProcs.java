package com.ibm.nzna.projects.common.storedProc;

import com.ibm.nzna.shared.util.LogSystem;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Command line test that connects to a database and calls a test stored procedure.
 */
public class TestStoredProcs {
    /**
     * Set once by the constructor. createStoredProc needs it open.
     */
    Connection con = null;

    public static void main(String[] args) {
        // Logging is set up first so createStoredProc and testStoredProc can write to it.
        new LogSystem(1, "TestStoredProcs.out");
        if ((args == null) || (args.length != 4)) {
            System.out.println("Usage: java TestStoredProcs <database> <server> <user id> <password>");

        } else {
            // The command line gives database, server, user, password, but the constructor takes
            // user, password, database, server, hence the reordering.
            new TestStoredProcs(args[2], args[3], args[0], args[1]);
        }
    }

    public TestStoredProcs(String userid, String password, String database, String server) {
        boolean rc = false;

        try {
            // The port is fixed in the URL. Only server and database come from the arguments.
            String url = "jdbc:db2://"+server+":5703/"+database;
            System.out.println("Registering DB/2 Net Driver");
            Class.forName("COM.ibm.db2.jdbc.net.DB2Driver").newInstance();
            System.out.println("Connecting to "+database+" on "+server);
            con = DriverManager.getConnection(url,userid,password);
            testStoredProc();
            con.close();
        } catch (SQLException ex) {
            // Two driver error codes get a short message. Any other SQLException prints its stack
            // trace.
            if (ex.getErrorCode() == -1403) {
                System.out.println("The user id and password is not valid");
            } else if (ex.getErrorCode() == -1013) {
                System.out.println("The database name: "+database+" could not be connected to.");
            } else {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void testStoredProc() {
        try {
            // The procedure's two parameters: inParam, and outParam, registered below as a VARCHAR
            // OUT, which carries the procedure's result after execute.
            CallableStatement    stmt = createStoredProc("QUEST.TestStoredProc", 2);

            // createStoredProc returns null after logging a prepare failure, so nothing runs then.
            if (stmt != null) {
                int count = 0;
                int actualCount = 0;
                String query = null;

                System.out.println("Setting up Call");

                stmt.setString(1, "test");
                stmt.registerOutParameter(2, java.sql.Types.VARCHAR);

                LogSystem.log(LogSystem.LOG_ALWAYS, "Executing Doc List Query:" + query);
                System.out.println("Calling DocListReader Stored Procedure");

                stmt.execute();

                System.out.println("Returned:"+stmt.getString(2));

            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            e.printStackTrace();
        }
    }
    /**
     *
     * This is a helper method to generate the statement needed to call the stored procedure
     * with the number of parameter given.
     *
     */
    public CallableStatement createStoredProc(String name, int params) {
        CallableStatement   retStmt = null;
        String              strStmt = constructDB2StoredProcCall(name, params);

        try {
            System.out.print("Preparing Call for "+name+" ...");
            retStmt = con.prepareCall(strStmt);
            System.out.println("Ok");
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            System.out.println("Bad. Check Logs");
        }

        return retStmt;
    }

    /**
     *
     *  This method creates the DB/2 specific call to the stored procedure
     *  with the number of parameters given to it.
     */
    private String constructDB2StoredProcCall(String name, int params) {
        String  retStr = new String("CALL "+name+" ( ");
        int     i = 0;

        // For example, name "X" with 3 params gives "CALL X ( ?, ?, ?)", and 0 params gives "CALL
        // X ( )".
        for (i=0;i < params;i++) {
            retStr = retStr + "?";
            if (i != (params -1)) {
                retStr = retStr + ", ";
            }
        }

        LogSystem.log(LogSystem.LOG_ALWAYS, "SQLMethod Creating Stored Procedure Call:"+retStr+")");

        return retStr +")";
    }
}
