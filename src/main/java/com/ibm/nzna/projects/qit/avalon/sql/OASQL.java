package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.PendingDraftException;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * This class handles all reading (Into rec objects only) and writing from and to the database
 * for the OATool. This class acts primarily as a simple interface between the SQLMethod class and
 * the rec object classes used by the tool.
 *
 */
public class OASQL implements AppConst, AvalonConst {
    /**
     * Read symptom list - returns vector of symptom objects
     *
     * @param query The SQL query to use to fetch symptom list (including WHERE section)
     * @return Vector containing symptoms
     */
    public static Vector readSymptomList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readSymptomList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.symReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Symptom Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            // The query travels as bytes in the platform default charset, not as a string
            // parameter. The stored procedure decodes it, so non-ASCII text depends on the client
            // and server charsets agreeing. A null query throws here; the catch turns that into a
            // null return.
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // The status record in parameter 3 is read before the payload in parameter 2. When it
            // reports an error, parameter 2 is never deserialized and the method returns null. A
            // null status record counts as success.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                // The procedure's error text goes to both the log and standard output; the caller
                // sees only a null return.
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            // Any exception, including a null query or a null statement, is rolled back and
            // logged. The method then falls through, so close and the status reset below still
            // run.
            sqlMethod.rollBack();
        }
        // Close sits after the catch so it runs on both the success and the failure path.
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            // Reset here and not inside the try, so the processing status never stays set after an
            // error.
            MainWindow.getInstance().setStatus(null);
        }

        // Returns null on a procedure error or an exception. Otherwise it returns whatever the
        // procedure serialized into parameter 2, which may itself be null, so callers must check
        // for null before using the vector.
        return returnVec;
    }

    /**
     * Read actions list - returns vector of action recs
     *
     * @param query The SQL query to use to fetch action list (including WHERE section)
     * @return Vector containing action
     */
    public static Vector readActionList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readActionList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ActReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Action Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record in parameter 3 is read first, a
            // null record counts as success, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read action drafts list - returns vector of action draft recs
     *
     * @param query The SQL query to use to fetch action draft list (including WHERE section)
     * @return Vector containing action drafts
     */
    public static Vector readActionDraftList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readActionDraftList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ActDraftReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Action Draft Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read questions list - returns vector of question recs
     *
     * @param query The SQL query to use to fetch question list (including WHERE section)
     * @return Vector containing questions
     */
    public static Vector readQuestionList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readQuestionList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.QstReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Question Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read link list - returns vector of link recs
     *
     * @param query The SQL query to use to fetch link list (including WHERE section)
     * @return Vector containing links
     */
    public static Vector readLinkList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readLinkList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.LnkReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Link Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read link group list - returns vector of link group recs
     *
     * @param query The SQL query to use to fetch link group list (including WHERE section)
     * @return Vector containing link groups
     */
    public static Vector readLinkGroupList(String query) {
        // The log label is "OASQL.readLinkListGroup", not the method name; search the logs for
        // that string.
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readLinkListGroup", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.LnkGrpRdr", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Link Group Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read link draft list - returns vector of link recs
     *
     * @param query The SQL query to use to fetch link list (including WHERE section)
     * @return Vector containing link drafts
     */
    public static Vector readDraftLinkList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readDraftLinkList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.LnkDraftReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Draft Link Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read link group draft list - returns vector of link group recs
     *
     * @param query The SQL query to use to fetch link group list (including WHERE section)
     * @return Vector containing link group drafts
     */
    public static Vector readDraftLinkGroupList(String query) {
        // The log label is "OASQL.readDraftLinkListGroup", not the method name; search the logs
        // for that string.
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readDraftLinkListGroup", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.LnkGrpDraftRdr", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Draft Link group Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read question drafts list - returns vector of question draft recs
     *
     * @param query The SQL query to use to fetch question draft list (including WHERE section)
     * @return Vector containing question drafts
     */
    public static Vector readDraftQuestionList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readDraftQuestionList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.QstDraftReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Question Draft Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read symptom draft list - returns vector of symptom draft recs
     *
     * @param query The SQL query to use to fetch symptom draft list (including WHERE section)
     * @return Vector containing symptom drafts
     */
    public static Vector readDraftSymptomList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readDraftSymptomList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.symDraftReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Symptom Draft Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Read answer list - returns vector of answer recs
     *
     * @param query The SQL query to use to fetch answer list (including WHERE section)
     * @return Vector containing answers
     */
    public static Vector readAnswerList(String query) {
        SQLMethod sqlMethod = new SQLMethod(1, "OASQL.readAnswerList", 5);
        boolean loggedIn = false;
        CallableStatement stmt = sqlMethod.createStoredProc("QUEST.AnsReader", 3);
        Vector returnVec = null;

        LogSystem.log(LogSystem.LOG_ALWAYS, "Answer Query:" + query);

        // Indicate processing
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
        }

        try {
            stmt.setBytes(1, query.getBytes());
            stmt.registerOutParameter(2, Types.LONGVARBINARY);
            stmt.registerOutParameter(3, Types.LONGVARBINARY);

            stmt.execute();

            // Same protocol as readSymptomList: the status record is checked before the vector is
            // read, and any error gives a null return.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
            if ((retRec == null) || (!retRec.error)) {
                returnVec = (Vector)StoredProcUtil.getObjectFromStatement(stmt, 2);
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                System.out.println("Error Occurred:\n" + retRec.errorStr);
            }

        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            sqlMethod.rollBack();
        }
        sqlMethod.close();

        // Indicate processing completed
        if (MainWindow.getInstance() != null) {
            MainWindow.getInstance().setStatus(null);
        }

        return returnVec;
    }

    /**
     * Returns the most recent (highest sort order) title from the action title table for
     * the action ind given, or null if none exists in the chosen (active or draft) tables
     *
     * @param actionInd The action ind that is to have the title read for
     * @param draft Indicates if to use the draft or active tables
     * @return Default (top sort order) title for the action
     */
    public static String readDefaultActionTitle(int actionInd, boolean draft) {
        // The label carries the arguments, for example "readDefaultActionTitle ( 42, true)", so
        // log lines show which ind and which schema were read.
        SQLMethod sqlMethod = new SQLMethod(1, "readDefaultActionTitle ( " + actionInd + ", " + draft + ")", 5);
        String returnTitle = null;

        try {
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = null;

            if (draft) {
                // The join with OADRAFT.ACTION means a title is found only when the action row
                // itself exists in the draft schema. If two titles share the highest SORTORDER,
                // the first row returned is used, and with no ORDER BY that choice is the
                // database's.
                rs = stmt.executeQuery("SELECT B.TITLE " +
                                       "FROM OADRAFT.ACTION A, " +
                                       "     OADRAFT.ACTIONTITLE B " +
                                       "WHERE A.ACTIONIND = " + actionInd + " AND " +
                                       "      A.ACTIONIND = B.ACTIONIND AND " +
                                       "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                       "FROM OADRAFT.ACTIONTITLE " +
                                       "WHERE ACTIONIND = " + actionInd + ") " +
                                       "FOR FETCH ONLY");
            } else {
                // Same query against the active OA schema, so a title that exists only in a draft
                // is not seen here.
                rs = stmt.executeQuery("SELECT B.TITLE " +
                                       "FROM OA.ACTION A, " +
                                       "     OA.ACTIONTITLE B " +
                                       "WHERE A.ACTIONIND = " + actionInd + " AND " +
                                       "      A.ACTIONIND = B.ACTIONIND AND " +
                                       "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                       "FROM OA.ACTIONTITLE " +
                                       "WHERE ACTIONIND = " + actionInd + ") " +
                                       "FOR FETCH ONLY");
            }

            if (rs.next()) {
                // A NULL TITLE makes getString return null, and trim then throws. The catch rolls
                // back and the method returns null, the same result as when no title row exists.
                returnTitle = rs.getString(1).trim();
            }
        } catch (Exception e) {
            // The rollback is issued inside the catch, before the close below, while this
            // SQLMethod still holds its connection.
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }

        sqlMethod.close();

        return returnTitle;
    }

    /**
     * Returns the most recent (highest sort order) title from the question title table for
     * the question ind given, or null if none exists in the chosen (active or draft) tables
     *
     * @param questionInd The question ind that is to have the title read for
     * @param draft Indicates if to use the draft or active tables
     * @return Default (top sort order) title for the question
     */
    public static String readDefaultQuestionTitle(int questionInd, boolean draft) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDefaultQuestionTitle ( " + questionInd + ", " + draft + ")", 5);
        String returnTitle = null;

        try {
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = null;

            // A null Statement skips the query and returns null. The action and symptom readers
            // have no such check; there, a null Statement throws inside the try and also ends in a
            // null return.
            if (stmt != null) {
                if (draft) {
                    // Same rule as the action title: the question row must exist in OADRAFT, and a
                    // tie on the highest SORTORDER yields whichever row comes first.
                    rs = stmt.executeQuery("SELECT B.TITLE " +
                                           "FROM OADRAFT.QUESTION A, " +
                                           "     OADRAFT.QUESTIONTITLE B " +
                                           "WHERE A.QUESTIONIND = " + questionInd + " AND " +
                                           "      A.QUESTIONIND = B.QUESTIONIND AND " +
                                           "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                           "FROM OADRAFT.QUESTIONTITLE " +
                                           "WHERE QUESTIONIND = " + questionInd + ") " +
                                           "FOR FETCH ONLY");
                } else {
                    rs = stmt.executeQuery("SELECT B.TITLE " +
                                           "FROM OA.QUESTION A, " +
                                           "     OA.QUESTIONTITLE B " +
                                           "WHERE A.QUESTIONIND = " + questionInd + " AND " +
                                           "      A.QUESTIONIND = B.QUESTIONIND AND " +
                                           "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                           "FROM OA.QUESTIONTITLE " +
                                           "WHERE QUESTIONIND = " + questionInd + ") " +
                                           "FOR FETCH ONLY");
                }

                if (rs.next()) {
                    returnTitle = rs.getString(1).trim();
                }
            }
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }

        sqlMethod.close();

        return returnTitle;
    }

    /**
     * Returns the most recent (highest sort order) title from the symptom title table for
     * the symptom ind given, or null if none exists in the chosen (active or draft) tables
     *
     * @param symptomInd The symptom ind that is to have the title read for
     * @param draft Indicates if to use the draft or active tables
     * @return Default (top sort order) title for the symptom
     */
    public static String readDefaultSymptomTitle(int symptomInd, boolean draft) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDefaultSymptomTitle ( " + symptomInd + ", " + draft + ")", 5);
        String returnTitle = null;

        try {
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = null;

            if (draft) {
                // Same rule as the action title: the symptom row must exist in OADRAFT, and a tie
                // on the highest SORTORDER yields whichever row comes first.
                rs = stmt.executeQuery("SELECT B.TITLE " +
                                       "FROM OADRAFT.SYMPTOM A, " +
                                       "     OADRAFT.SYMPTOMTITLE B " +
                                       "WHERE A.SYMPTOMIND = " + symptomInd + " AND " +
                                       "      A.SYMPTOMIND = B.SYMPTOMIND AND " +
                                       "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                       "FROM OADRAFT.SYMPTOMTITLE " +
                                       "WHERE SYMPTOMIND = " + symptomInd + ") " +
                                       "FOR FETCH ONLY");
            } else {
                rs = stmt.executeQuery("SELECT B.TITLE " +
                                       "FROM OA.SYMPTOM A, " +
                                       "     OA.SYMPTOMTITLE B " +
                                       "WHERE A.SYMPTOMIND = " + symptomInd + " AND " +
                                       "      A.SYMPTOMIND = B.SYMPTOMIND AND " +
                                       "      B.SORTORDER = (SELECT MAX(SORTORDER) " +
                                       "FROM OA.SYMPTOMTITLE " +
                                       "WHERE SYMPTOMIND = " + symptomInd + ") " +
                                       "FOR FETCH ONLY");
            }

            if (rs.next()) {
                returnTitle = rs.getString(1).trim();
            }
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }

        sqlMethod.close();

        return returnTitle;
    }

    /**
     * Gets a question draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param questionInd The question ind for the draft
     * @param typeWorkInd Type work ind to set for new draft
     * @return The question draft, or null if failed
     */
    public static QuestionDraft getQuestionDraft(AppDefaultWin parent, int questionInd, int typeWorkInd) {
        QuestionDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            // If typeWorkInd resolves to an object that is not a TypeWorkRec, the cast throws.
            // That falls into the generic catch and shows the general failure message.
            retDraft = QuestionDraft.getDraft(questionInd,
                                              PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                              (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // PendingDraftException must stay ahead of the generic catch so that a draft already
            // pending gets its own message rather than the general failure message.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            // The dialog is parented to the window when one is given, otherwise it is shown
            // unparented. The same choice is made in every draft getter below.
            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        // The status is cleared on every path, because both failure branches are caught above and
        // none rethrows.
        if (parent != null) {
            parent.setStatus(null);
        }

        // Null means the draft could not be obtained, and the user has already been shown a
        // dialog, so callers should not report the failure again.
        return retDraft;
    }

    /**
     * Gets an action draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param actionInd The action ind for the draft
     * @param typeWorkInd The type work ind for the new action draft
     * @return The action draft, or null if failed
     */
    public static ActionDraft getActionDraft(AppDefaultWin parent, int actionInd, int typeWorkInd) {
        ActionDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            retDraft = ActionDraft.getDraft(actionInd, PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                            (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // Must stay ahead of the generic catch, as in getQuestionDraft, so that a pending
            // draft gets its own message.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        if (parent != null) {
            parent.setStatus(null);
        }

        return retDraft;
    }

    /**
     * Gets a QuestLink Draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param questLinkInd The question link ind for the draft
     * @param typeWorkInd The type work ind for the new question link draft
     * @return The question link draft, or null if failed
     */
    public static LinkDraft getQuestLinkDraft(AppDefaultWin parent, int questLinkInd, int typeWorkInd) {
        LinkDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            retDraft = QuestLinkDraft.getDraft(questLinkInd, PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                               (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // Must stay ahead of the generic catch so that a pending draft gets its own message.
            // The result is typed as LinkDraft, so callers needing QuestLinkDraft members must
            // cast.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        if (parent != null) {
            parent.setStatus(null);
        }

        return retDraft;
    }

    /**
     * Gets an ExternalLink Draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param externalLinkInd The external link ind for the draft
     * @param typeWorkInd The type work ind for the new external link draft
     * @return The external link draft, or null if failed
     */
    public static LinkDraft getExternalLinkDraft(AppDefaultWin parent, int externalLinkInd, int typeWorkInd) {
        LinkDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            retDraft = ExternalLinkDraft.getDraft(externalLinkInd, PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                                  (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // Must stay ahead of the generic catch so that a pending draft gets its own message.
            // The result is typed as LinkDraft, as in getQuestLinkDraft.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        if (parent != null) {
            parent.setStatus(null);
        }

        return retDraft;
    }

    /**
     * Gets an Link Group Draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param externalLinkInd The link group ind for the draft
     * @param typeWorkInd The type work ind for the new link group
     * @return The link group draft, or null if failed
     */
    public static LinkGroupDraft getLinkGroupDraft(AppDefaultWin parent, int externalLinkInd, int typeWorkInd) {
        LinkGroupDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            retDraft = LinkGroupDraft.getDraft(externalLinkInd, PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                               (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // Must stay ahead of the generic catch so that a pending draft gets its own message.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        if (parent != null) {
            parent.setStatus(null);
        }

        return retDraft;
    }

    /**
     * Gets a symptom draft. Posts a dialog if can't get draft.
     *
     * @param parent Parent of dialog
     * @param symptomInd The symptom ind for the draft
     * @param typeWorkInd The type work ind for the new symptom
     * @return The symptom draft, or null if failed
     */
    public static SymptomDraft getSymptomDraft(AppDefaultWin parent, int symptomInd, int typeWorkInd) {
        SymptomDraft retDraft = null;

        if (parent != null) {
            parent.setStatus(STR_READING);
        }

        try {
            retDraft = SymptomDraft.getDraft(symptomInd, PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
                                             (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));
        } catch (PendingDraftException pde) {
            // Must stay ahead of the generic catch so that a pending draft gets its own message.
            LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
            } else {
                GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            if (parent != null) {
                GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
            } else {
                GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
            }
        }

        if (parent != null) {
            parent.setStatus(null);
        }

        return retDraft;
    }

    /**
     * Recycles the given object. This doesn't replicate the object from active, it simply changes a flag
     *
     * The object class IDs are:
     * 7 - question
     * 8 - symptom
     * 9 - action
     * 10 - link
     * 11 - link group
     *
     * @param objectType One of the class IDs above
     * @param objectInd The ind of the object
     */
    public static void recycleObject(int objectType, int objectInd) {
        SQLMethod sqlMethod = new SQLMethod(1, "recycleObject", 5);
        try {
            Statement stmt = sqlMethod.createStatement();

            String tableName = "";

            switch (objectType) {
                case AVALON_QUESTION_DRAFT:
                    tableName = "QUESTION";
                    break;

                case AVALON_SYMPTOM_DRAFT:
                    tableName = "SYMPTOM";
                    break;

                case AVALON_ACTION_DRAFT:
                    tableName = "ACTION";
                    break;

                case AVALON_LINK_DRAFT:
                    tableName = "LINK";
                    break;

                case AVALON_LINK_GROUP_DRAFT:
                    tableName = "LINKGROUP";
                    break;

                default:
                    break;
            }

            // An objectType outside 7 to 11 leaves tableName empty, so nothing is updated and no
            // dialog is shown. The call returns as if it had succeeded.
            if (tableName.length() > 0) {
                // The key column name is built from the table name, so each table's key must be
                // named <table>IND. For example, type 7 gives OADRAFT.QUESTION keyed by
                // QUESTIONIND, and type 11 gives OADRAFT.LINKGROUP keyed by LINKGROUPIND. Only the
                // draft schema is touched; no row in OA is changed.
                PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT." + tableName + " " +
                                   "SET RECYCLED    = 'Y', " +
                                   "    DBUSER      = ?, " +
                                   "    CHANGEDTIME = CURRENT TIMESTAMP " +
                                   "WHERE " + tableName + "IND = " + objectInd);
                // DBUSER is bound as the string form of the user id. Only this value is a bound
                // parameter; the ind is part of the SQL text.
                pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
                pstmt.executeUpdate();
                pstmt.close();
            }
        } catch (Exception e) {
            // On failure the rollback runs before the dialog and before close, so the flag is
            // never left half-set on this connection.
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();
    }

    /**
     * Returns the symptom draft ind for the active symptom ind specified
     *
     * <p>If symptom draft doesn't exist, returns 0
     *
     * @param activeSymptomInd Active symptom ind to use to get symptom draft ind
     * @return Ind of the symptom draft, or 0 if not found
     */
    public int getSymptomDraftIndFromActiveInd(int activeSymptomInd) {
        SQLMethod sqlMethod = new SQLMethod(1, "getSymptomDraftIndFromActiveInd", 5);
        int returnInd = 0;

        try {
            Statement stmt = sqlMethod.createStatement();

            if (stmt != null) {
                // Only drafts whose STOPDATE is still NULL are matched, so a draft closed by one
                // of the cancelDraft methods is never returned here. If several open drafts share
                // the same ACTIVEIND, the first row wins; with no ORDER BY, which one that is is
                // up to the database.
                ResultSet rs = stmt.executeQuery("SELECT SYMPTOMIND FROM OADRAFT.SYMPTOM WHERE ACTIVEIND = " + activeSymptomInd +
                                                 " AND " +
                                                 "      STOPDATE IS NULL " +
                                                 "FOR FETCH ONLY ");
                if (rs.next()) {
                    returnInd = rs.getInt(1);
                }
                // The result set is closed here only on the success path. On an exception the
                // catch handles cleanup.
                rs.close();
            }
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        sqlMethod.close();

        // A return of 0 means either that no open draft exists or that the query failed, because
        // the catch leaves returnInd at 0. Callers cannot tell the two cases apart. Unlike the
        // other methods in this class, this one is an instance method.
        return returnInd;
    }

    /**
     * Cancel updated actions draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param action action draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(ActionDraft action) {
        // All six overloads use the same label "cancelDraft", so log lines do not show which kind
        // of draft was being cancelled.
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // The stop date, the change time, the user and MAINTLOCK = 'N' are set in one UPDATE,
            // so they change together or not at all. Setting STOPDATE is what hides this draft
            // from getSymptomDraftIndFromActiveInd-style lookups on STOPDATE IS NULL.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.ACTION SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE ACTIONIND = " + action.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            // True only means the update ran without an exception. It is also true when no row has
            // the given ind and nothing changed.
            cancelled = true;
        } catch (Exception e) {
            // A null draft or any database error lands here. The result is a rollback, a dialog
            // and a false return.
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }

    /**
     * Cancel updated questions draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param question question draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(QuestionDraft question) {
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // Same single-statement update as the action overload, keyed by QUESTIONINDHere.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.QUESTION SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE QUESTIONIND = " + question.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            cancelled = true;
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }

    /**
     * Cancel updated symptom draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param symptom symptom draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(SymptomDraft symptom) {
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // Same single-statement update as the action overload. Once STOPDATE is set,
            // getSymptomDraftIndFromActiveInd no longer finds this draft.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.SYMPTOM SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE SYMPTOMIND = " + symptom.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            cancelled = true;
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }

    /**
     * Cancel updated link draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param link Link draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(QuestLinkDraft link) {
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // Question links and external links share OADRAFT.LINK and its LINKIND key. This
            // update and the ExternalLinkDraft overload issue the same statement.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.LINK SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE LINKIND = " + link.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            cancelled = true;
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }

    /**
     * Cancel updated external link draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param link Link draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(ExternalLinkDraft link) {
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // Same statement as the QuestLinkDraft overload, because both link kinds live in
            // OADRAFT.LINK.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.LINK SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE LINKIND = " + link.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            cancelled = true;
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }

    /**
     * Cancel updated link group draft - simply sets the stop date to current date  in the draft so don't have to delete it
     *
     * @param linkGroup Link group draft to be cancelled
     * @return True if cancelled ok
     */
    public static boolean cancelDraft(LinkGroupDraft linkGroup) {
        SQLMethod sqlMethod = new SQLMethod(1, "cancelDraft", 5);
        boolean cancelled = false;
        try {
            Statement stmt = sqlMethod.createStatement();
            // Same single-statement update as the action overload, keyed by LINKGROUPIND.
            PreparedStatement pstmt = stmt.getConnection().prepareStatement("UPDATE OADRAFT.LINKGROUP SET STOPDATE = CURRENT DATE, " +
                               "                          CHANGEDTIME = CURRENT TIMESTAMP, " +
                               "                          DBUSER      = ?, " +
                               "                          MAINTLOCK   = 'N' " +
                               "WHERE LINKGROUPIND = " + linkGroup.getInd());
            pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
            pstmt.executeUpdate();
            pstmt.close();

            cancelled = true;
        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();

        return cancelled;
    }
}
