/*
 * Command-line tool that registers the Java stored procedures listed in storedProc with a DB2
 * database. main checks for exactly five arguments and passes them to the constructor, which does
 * all the work. The constructor loads the DB2 net JDBC driver, connects, runs
 * createStoredProcedures and closes the connection. For each entry, the loop drops any procedure
 * of that name and then creates it as LANGUAGE JAVA, PARAMETER STYLE DB2GENERAL, FENCED, bound to
 * a class!method external name. If one create fails the loop stops, procedures already created
 * stay in place, and the tool prints "Application aborted".
 */
package com.ibm.nzna.projects.common.storedProc;

import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class creates all the Stored Procedures in the database.
 */
public class CreateStoredProcs {

    /**
     * The LogSystem is built before any LogSystem.log call; the instance is not kept.
     */
    public static void main(String[] args) {
        new LogSystem(1, "CreateStoredProcs.out");

        // The order on the command line (database, server, port, user, password) differs from the
        // constructor's parameter order. The call below maps args[3] and args[4] to user and
        // password, and args[0..2] to database, server and port. Any other argument count only
        // prints the usage line.
        if (args == null || args.length != 5) {
            System.out.println("Usage: java CreateStoredProcs "
                    + "<database> <server> <jdbc port number> <user id> <password>");
        }
        else {
            new CreateStoredProcs(args[3], args[4], args[0], args[1], args[2]);
        }
    }

    /**
     * rc starts false and becomes true only when createStoredProcedures reports that every entry
     * was created. Every exception is caught here, so the run always ends by printing one of the
     * two closing messages.
     */
    public CreateStoredProcs(String theUser, String thePW, String database,
            String server, String jdbcPort) {
        boolean rc = false;

        try {
            Connection con = null;
            String url = "jdbc:db2://" + server + ":" + jdbcPort + "/" + database;
            System.out.println("Registering DB/2 Net Driver");

            //Registering the driver
            Class.forName("COM.ibm.db2.jdbc.net.DB2Driver").newInstance();

            System.out.println("Connecting to " + database + " on " + server);
            con = DriverManager.getConnection(url, theUser, thePW);

            // The connection is closed only after createStoredProcedures returns, and that method
            // catches its own exceptions and reports failure through its return value.
            rc = createStoredProcedures(con);
            con.close();

            // catch any SQLException - error code of -1403 indicates invalid
            // user.
            // error code of -1013 indicates the db could not be found.
        }
        catch (SQLException ex) {
            // SQLException codes other than the two known ones print a stack trace. In every case
            // rc stays false, so the run ends with "Application aborted".
            if (ex.getErrorCode() == -1403) {
                System.out.println("The user id and password is not valid");
            }
            else if (ex.getErrorCode() == -1013) {
                System.out.println("The database name: "
                        + database + " could not be connected to.");
            }
            else {
                ex.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // rc is false after any caught exception here, and also when createStoredProcedures
        // returns false.
        if (rc == false) {
            System.out.println("Application aborted");
        }
        else {
            System.out.println(
                    "Application completed, all stored procedures created");
        }
    }

    /**
     * Returns true only when the loop finishes for every entry. An exception at any entry jumps to
     * the catch block, so later entries are skipped while earlier ones stay created. Each entry is
     * read as {procedure name, external name, parameter list}.
     */
    private boolean createStoredProcedures(Connection con) throws Exception {
        boolean rc = false;
        Statement stmt = null;

        try {
            stmt = con.createStatement();
            // One Statement is reused for every CREATE. Each DROP gets its own Statement, so a
            // failed drop does not affect the one used for creating.
            for (int i = 0, length = storedProc.length; i < length; i++) {
                // Printed with print, not println, so " Done." appears on the same line once the
                // create succeeds.
                System.out.print("Creating " + storedProc[i][0]);

                //drop before reinstalling
                Statement stmtDrop = null;
                // Any SQLException from the drop is ignored, not only one for a missing procedure,
                // and the create is still attempted. If the drop failed for another reason, the
                // create may then fail and end the whole run.
                try {
                    stmtDrop = con.createStatement();
                    stmtDrop.executeUpdate("DROP PROCEDURE "
                            + storedProc[i][0]);
                    stmtDrop.close();
                }
                catch (SQLException ex) {
                    //the procedure may not exist yet
                    if (stmtDrop != null) {
                        try {
                            stmtDrop.close();
                        }
                        catch (SQLException closeEx) {
                        }
                    }
                }

                //build sql statement to create stored proc
                stmt.executeUpdate("CREATE PROCEDURE " + storedProc[i][0]
                        + storedProc[i][2] + " LANGUAGE JAVA " +
                        " PARAMETER STYLE DB2GENERAL FENCED " +
                        " EXTERNAL NAME '" + storedProc[i][1] + "'");
                // The logged text is built the same way as the executed CREATE and is written only
                // after executeUpdate returns, so the log lists only procedures that were created.
                // The name and parameter list are joined with no space, so every parameter string
                // must begin with "(". For example, the last entry gives CREATE PROCEDURE
                // QUEST.TestStoredProc( in inParam varchar(1024), out outParam varchar(1024))
                // LANGUAGE JAVA PARAMETER STYLE DB2GENERAL FENCED EXTERNAL NAME
                // '...TestStoredProc!test'.
                LogSystem.log(LogSystem.LOG_ALWAYS, "CREATE PROCEDURE "
                        + storedProc[i][0] + storedProc[i][2] + " LANGUAGE JAVA " +
                        " PARAMETER STYLE DB2GENERAL FENCED " +
                        " EXTERNAL NAME '" + storedProc[i][1] + "'");
                System.out.println("  Done.");
            }

            // Set only after the loop has run for every entry without an exception.
            rc = true;
            stmt.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // stmt is null only if createStatement itself failed. An error while closing is
            // ignored, so the original failure is what gets reported.
            if (stmt != null) {
                try {
                    stmt.close();
                }
                catch (SQLException closeEx) {
                }
            }
        }

        // False here means the stack trace above has already been printed; the constructor then
        // reports the run as aborted.
        return rc;
    }

    //attributes (array of {name, external name, parameter list})
    private String[][] storedProc = {
            {"QUEST.DocListReader",
                    "com.ibm.nzna.projects.qit.doc.storedProc.docListReader.DocListReader!readDocList",
                    "( in  query               long varchar, " +
                            "  in  maxRecordReturn     integer, " +
                            "        in  startReadIndex      integer, " +
                            "        out actualRecordCount   integer, " +
                            "        out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.TypeListReader",
                    "com.ibm.nzna.projects.common.storedProc.typeListReader.TypeListReader!readLists",
                    "( in  languageInd int, " +
                            "  in  typeListInd int, " +
                            "  out typeListInitRec  blob(3M), " +
                            "  out storedProcRetRec blob(2M) ) "},
            {"QUEST.sqlRunner",
                    "com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner!runSQL",
                    "( in  inSql            blob(3M), " +
                            "   out storedProcRetRec blob(1M) ) "},
            {"QUEST.PrepStmtSqlRunner",
                    "com.ibm.nzna.projects.common.storedProc.prepStmtSqlRunner.PrepStmtSqlRunner!runSQL",
                    "( in  sqlStmt          varchar(1024), " +
                            "  in  inSql            blob(3M), " +
                            "   out storedProcRetRec blob(1M) ) "},
            {"QUEST.ExtSqlRunner",
                    "com.ibm.nzna.projects.common.storedProc.extSqlRunner.ExtSqlRunner!runSQL",
                    "( in  inSql            blob(10M),    " +
                            "    in  commitInterval   integer,       " +
                            "   out storedProcRetRec blob(2M) )      "},
            {"QUEST.brandReader",
                    "com.ibm.nzna.projects.common.storedProc.brandReader.BrandReader!readBrands",
                    "( in  brandInd         int, " +
                            "            out retVec           blob(1M), " +
                            "  out storedProcRetRec blob(1M) ) "},
            {"QUEST.OAReader",
                    "com.ibm.nzna.projects.common.storedProc.oaReader.OAReader!readOAObject",
                    "( in  objectInd        integer, " +
                            "   in  objectType       integer, " +
                            "   in  active           integer, " +
                            "   in  languageInd      integer, " +
                            "   in  mode             integer, " +
                            "   out returnedObject   blob(5M), " +
                            "  out storedProcRetRec blob(1M) )"},
            {"QUEST.OAPublish",
                    "com.ibm.nzna.projects.common.storedProc.oaPublish.OAPublish!publishOAObject",
                    "( in  draftObjectInd   integer, " +
                            "   in  objectType       integer, " +
                            "   out storedProcRetRec blob(10M) )"},
            {"QUEST.OAValidate",
                    "com.ibm.nzna.projects.common.storedProc.oaValidate.OAValidate!validate",
                    "( in  objectInd        integer, " +
                            "   in  objectType       integer, " +
                            "   out validationRec    blob(10M) )"},
            {"QUEST.NotifyReader",
                    "com.ibm.nzna.projects.qit.notify.storedProc.notifyReader.NotifyReader!read",
                    "( in  userId              varchar(254), " +
                            "   out retNotifyReaderRec  blob(4M), " +
                            "   out storedProcRetRec    blob(4M) )"},
            {"QUEST.ReadUsers",
                    "com.ibm.nzna.projects.qit.storedProc.readUsers.ReadUsers!readUsers",
                    "( in  userListClob        clob(5M), " +
                            "      out retReadUsersRec     blob(8M), " +
                            "   out storedProcRetRec    blob(1M) )"},
            {"QUEST.ActDraftReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.actReader.ActDraftReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.ActReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.actReader.ActReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.SymDraftReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.symReader.SymDraftReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.SymReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.symReader.SymReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.QstDraftReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.qstReader.QstDraftReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.QstReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.qstReader.QstReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.AnsDraftReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.ansReader.AnsDraftReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.AnsReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.ansReader.AnsReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.LnkDraftReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.lnkReader.LnkDraftReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.LnkReader",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.lnkReader.LnkReader!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.LnkGrpDraftRdr",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.lnkGrpRdr.LnkGrpDraftRdr!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.LnkGrpRdr",
                    "com.ibm.nzna.projects.qit.avalon.storedProc.lnkGrpRdr.LnkGrpRdr!readList",
                    "( in  query               clob(1M), " +
                            "  out returnBlob          blob(3M), " +
                            "       out storedProcRetRec    blob(1M) )     "},
            {"QUEST.LoginUser",
                    "com.ibm.nzna.projects.qit.storedProc.logonUser.LogonUser!logonUser",
                    "(  in  userId           varchar(254), " +
                            "      in  password         varchar(254), " +
                            "      out loginUserRecBlob blob(2000000), " +
                            "      out storedProcRetRec blob(1M) )"},
            {"QUEST.ProductListReader",
                    "com.ibm.nzna.projects.qit.product.storedProc.productListReader.ProductListReader!readList",
                    "( in  whereClause      varchar(254), " +
                            "   out results          blob(1M), " +
                            "       out sqlCode          integer, " +
                            "        out errorString      varchar(254) )"},
            {"QUEST.ProdListReader",
                    "com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReader!readList",
                    "( in  whereClause      varchar(254), " +
                            "   out results          blob(1M), " +
                            "       out errorInd         integer, " +
                            "        out errMess          varchar(254) )"},
            {"QUEST.DocReader",
                    "com.ibm.nzna.projects.qit.doc.storedProc.docReader.DocReader!readDocument",
                    "( in  docInd           int, " +
                            "            in  existingDocInd   int, " +
                            "            in  request          int, " +
                            "            in  readLevel        int, " +
                            "            out results          blob(3M), " +
                            "       out sqlCode          integer, " +
                            "        out errorString      varchar(254))  "},
            {"QUEST.DocumentReader",
                    "com.ibm.nzna.projects.common.quest.doc.DocumentReader!readDocument",
                    "( in  docInd           int, " +
                            "            in  languageInd      int, " +
                            "            out documentBlob     blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.WebDocumentReader",
                    "com.ibm.nzna.projects.common.quest.doc.WebDocumentReader!readDocument",
                    "( in  docInd           int, " +
                            "            out documentBlob     blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.DocDraftReader",
                    "com.ibm.nzna.projects.common.quest.doc.DocumentDraftReader!readDocument",
                    "( in  docInd           int, " +
                            "            in  languageInd      int, " +
                            "            in  existingDocInd   int, " +
                            "            out documentBlob     blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.ProDraftReader",
                    "com.ibm.nzna.projects.common.quest.product.ProductDraftReader!readProduct",
                    "( in  productInt       int, " +
                            "            out productBlob      blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.ProductReader",
                    "com.ibm.nzna.projects.common.quest.product.ProductReader!readProduct",
                    "( in  productInt       int, " +
                            "            out productBlob      blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.TypeCatReader",
                    "com.ibm.nzna.projects.common.quest.type.TypeCategoryReader!readCategories",
                    "( in  categoryLevel    varchar(254), " +
                            "   in  parentCatInd     int, " +
                            "            out documentBlob     blob(3M), " +
                            "       out storedProcRetRec blob(1M))      "},
            {"QUEST.TestStoredProc",
                    "com.ibm.nzna.projects.common.storedProc.testStoredProc.TestStoredProc!test",
                    "( in  inParam varchar(1024),   " +
                            "         out outParam varchar(1024))       "}};
}
