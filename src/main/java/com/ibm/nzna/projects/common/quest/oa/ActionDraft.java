package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * Draft revision of an Action. activeActionInd_ links it to the published action; 0 means it has
 * no published counterpart.
 */
public class ActionDraft extends Action implements DraftObject {

    private int activeActionInd_ = 0; //the indicator of the corresponding action
    private boolean maintLock_; //whether the action is locked from maintenace processes
    private String startDate_ = ""; //the date this revision became active
    private String stopDate_ = null; //the date this revision became inactive
    private boolean recycled_;
    private TypeWorkRec typeWork_ = null; //the indicator for the work required
    private String comments_ = "";

    static final long serialVersionUID = 1000000;

    /**
     * Null constructor
     */
    public ActionDraft() {
        // Key 0 means no database key yet; assignMyDatabaseKey draws one on the first write. The
        // work type starts at the same default that resetAsNew uses.
        super(0);
        TypeList typeList = TypeList.getInstance();
        typeWork_ = (TypeWorkRec)typeList.objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED);
    }

    /**
     * Create a blank draft action
     * @param actionDraftInd the primary key
     */
    public ActionDraft(int actionDraftInd) {
        // typeWork_ stays null here until a reader or setter fills it.
        super(actionDraftInd);
    }

    ActionDraft(Action publishedAction) {
        super(publishedAction);
        // Links the new draft back to the action it was copied from.
        activeActionInd_ = publishedAction.actionInd_;
    }

    /**
     * Gets the actionInd that corresponds to the current action draft
     * @return the indicator of the published action
     */
    public int getActiveActionInd() {
        return activeActionInd_;
    }

    /**
     * Sets the activeActionInd field
     * @param activeActionInd the indicator of the published action 
     */
    public void setActiveActionInd(int activeActionInd) {
        activeActionInd_ = activeActionInd;
    }

    /**
     * Gets the draft maintenance lock
     * @return true if this action is to be locked, false otherwise
     */
    public boolean getMaintLock() {
        return maintLock_;
    }

    /**
     * Sets the maintenance lock
     * @param maintLock boolean to indicate if the action is locked
     */
    public void setMaintLock(boolean maintLock) {
        maintLock_ = maintLock;
        // Flags the record as changed (status 1). The start and stop date setters do not.
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Gets the date this action became active.
     * @return String
     */
    public String getStartDate() {
        return startDate_;
    }

    /**
     * Sets the start date
     * @param startDate the date this action became active
     */
    public void setStartDate(String startDate) {
        startDate_ = startDate;
    }

    /**
     * Gets the date this action became inactive.
     * @return String
     */
    public String getStopDate() {
        return stopDate_;
    }

    /**
     * Sets the date this action became inactive
     * @param stopDate the date this action became inactive
     */
    public void setStopDate(String stopDate) {
        stopDate_ = stopDate;
    }

    /**
     * Returns true if this action is recycled
     * @return boolean
     */
    public boolean isRecycled() {
        return recycled_;
    }

    /**
     * Used to set this action as recycled
     * @param recycled true if the action is recycled
     */
    public void setRecycled(boolean recycled) {
        recycled_ = recycled;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Gets the type of work required for this action
     * @return TypeWorkRec
     * @see com.ibm.nzna.projects.common.quest.type.TypeWorkRec
     */
    public TypeWorkRec getTypeWorkRequired() {
        return typeWork_;
    }

    /**
     * Sets the type of work required to complete the action
     * @param typeWork TypeWorkRec
     * @see com.ibm.nzna.projects.common.quest.type.TypeWorkRec
     */
    public void setTypeWorkRequired(TypeWorkRec typeWork) {
        typeWork_ = typeWork;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Performs validation at the draft level to ensure objects can be published,
     * and the action can be added to the database
     * @return ValidationRec null if the action fails validation, complete ValidationRec on success
     */
    public ValidationRec validate() {
        // Runs the draft through QUEST.OAValidate. Null is returned on an exception, a missing
        // result or an error flag, and the caller cannot tell these apart.
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ActionDraft.validate()");
        SQLMethod sqlm = new SQLMethod(1,
                                       "",
                                       10);
        ValidationRec retRec = null;
        try {
            CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate", 3);
            // -4 is java.sql.Types.LONGVARBINARY. The output is a serialized object read back by
            // StoredProcUtil.
            stmt.registerOutParameter(3, -4);
            stmt.setInt(1, getInd());
            stmt.setInt(2, 100);
            stmt.execute();

            retRec = (ValidationRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

            stmt.close();
            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "ValidationRec was returned null");
            }
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                retRec = null;
            }
        } catch (Exception e) {
            // Any failure rolls back, and the finally block still closes the connection.
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            retRec = null;
        } finally {
            sqlm.close();
        }
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ActionDraft.validate() complete");
        return retRec;
    }

    boolean assignMyDatabaseKey() {
        boolean success = true;
        // A key is drawn only for an unkeyed draft that passes valid(). An invalid unkeyed draft
        // stays at 0 and still reports success.
        if (actionInd_ == 0) {
            if (valid()) {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for ActionDraft");
                actionInd_ = Counter.getCounter(LogSystem.getInstance(),
                        "DACTNIND");
                // Counter yields 0 when it cannot issue a key.
                if (actionInd_ == 0) {
                    LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for ActionDraft");
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * This method writes the ActionDraft object to the database.
     * @return zero for success, non-zero for failure
     */
    public int writeToDatabase() {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ActionDraft.writeToDatabase()");
        // Keys must exist before the SQL is built. On failure this returns -1 without opening a
        // connection.
        if (!assignDatabaseKeys()) {
            return -1;
        }
        SQLMethod sqlm = new SQLMethod(1,
                                       "ActionDraft.writeToDatabase()",
                                       10);
        int returnCode = 0;
        StoredProcRec retRec = null;
        try {
            CallableStatement stmt = sqlm.createStoredProc("QUEST.ExtSqlRunner", 3);
            String sqlToRun = ActionDraftWriter.getSQL(this);

            // An empty batch means nothing changed. The early return still closes the connection
            // in finally but skips the completion log.
            if (sqlToRun.length() != 0) {
                // The delimiter is swapped for newlines only in the logged copy; the original
                // string is what gets sent.
                final String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
                LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
                LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

                stmt.registerOutParameter(3, -4);
                // Encoded with the platform default charset.
                stmt.setBytes(1, sqlToRun.getBytes());
                stmt.setInt(2, 0);
                stmt.execute();

                retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

                stmt.close();
                if (retRec == null) {
                    LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
                }
                if (retRec != null && retRec.error) {
                    LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                    // The SQL code is returned, with 0 forced to -1 so an error never reads as
                    // success.
                    returnCode = retRec.sqlCode;
                    if (returnCode == 0) {
                        returnCode = -1;
                    }
                } else {
                    // Additional info text is written in a second pass, only after the batch
                    // succeeded. One prepared statement is created on first need and reused for
                    // each entry.
                    PreparedStatement pstmt = null;
                    Vector addtlInfo = super.getAdditionalInfo();
                    AddtlInfo ai = null;
                    // A null vector is treated as empty.
                    for (int i = 0; addtlInfo != null && i < addtlInfo.size(); i++) {
                        ai = (AddtlInfo) addtlInfo.elementAt(i);
                        int recStatus = ai.getRecStatus();
                        //Only new or modified entries are updated directly
                        if (recStatus == REC_INSERT || recStatus == REC_UPDATE) {
                            LogSystem.log(LogSystem.LOG_ALWAYS, "Updating additional information text for " + ai.getInd());
                            if (pstmt == null) {
                                pstmt = sqlm.createPreparedStatement(
                                                                  "UPDATE oadraft.actionAddInfo " +
                                                                  "SET addInfo=? " +
                                                                  "WHERE actionAddInfoInd=?" +
                                                                  "AND languageInd=?");
                            }
                            pstmt.setString(1, ai.getAddtlInfo());
                            pstmt.setInt(2, ai.getInd());
                            pstmt.setInt(3, ai.getLanguage().getInd());
                            pstmt.executeUpdate();
                        }
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                }
            } else {
                LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
                return 0;
            }
        } catch (Exception e) {
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            returnCode = -1;
        } finally {
            sqlm.close();
        }
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ActionDraft.writeToDatabase() complete");
        return returnCode;
    }

    /**
     * This method will promote this ActionDraft to a full Action
     * @return boolean true for success, false for failure
     */
    public boolean publish() {
        // Promotes the draft through QUEST.OAPublish. Only an exception or the error flag fails
        // it; a null result is logged and still reported as success.
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ActionDraft.publish()");
        SQLMethod sqlm = new SQLMethod(1,
                                       "ActionDraft.publish()",
                                       10);
        boolean success = true;
        StoredProcRec retRec = null;
        try {
            CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish", 3);
            stmt.registerOutParameter(3, -4);
            stmt.setInt(1, getInd());
            stmt.setInt(2, 0);
            stmt.execute();

            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

            stmt.close();

            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            } else if (retRec.userError.length() > 0) {
                /**
                 * This has a user-friendly error message
                 */
                LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:");
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.userError);
            }

            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                success = false;
            }
        } catch (Exception e) {
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            success = false;
        } finally {
            sqlm.close();
        }
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ActionDraft.publish() complete");
        return success;
    }

    /**
     * Reads the whole draft and its sub-objects from the database
     * @param actionDraftInd the key of the ActionDraft to read
     * @param languageInd the preferred langauge
     * @return ActionDraft null if the ActionDraft can't be found, otherwise
     * the populated ActionDraft
     */
    public static Action readFromDatabase(int actionDraftInd, int languageInd) {
        // Uses the same reader procedure as getDraft and differs only in parameter 3. Output 6 is
        // the draft and output 7 the status record.
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ActionDraft.readFromDatabase()");
        SQLMethod sql = new SQLMethod(1,
                                      "ActionDraft.readFromDatabase()",
                                      5);
        StoredProcRec retRec = null;
        ActionDraft retAction = null;
        try {
            CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, -4);
            stmt.registerOutParameter(7, -4);
            stmt.setInt(1, actionDraftInd);
            stmt.setInt(2, OAReader.ACTION);
            stmt.setInt(3, OAReader.READ_DRAFT);
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            stmt.execute();

            retAction = (ActionDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

            stmt.close();
            // An error status is only logged. Whatever object was deserialized is still returned.
            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            }
        } catch (Exception e) {
            // The connection is closed after the catch rather than in finally.
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }
        sql.close();
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ActionDraft.readFromDatabase() completed");
        if (retAction != null) {
            // Type data is refreshed before the status is reset, so the freshly read draft counts
            // as unchanged.
            retAction.updateTypeRecData();
            retAction.setRecNoChange();
        } else {
            LogSystem.log(LogSystem.LOG_SEVERE,
                          "No object found for indicator " + actionDraftInd);
        }
        return retAction;
    }

    /**
     * This method will attempt to get the draft for the given action indicator.
     * In all cases, the returned object is the Draft equivalent. It
     * is the responsbility of the calling program to decide if publishing of the object is
     * required.
     * @param actionInd the action indicator to read in
     * @param languageInd the indicator for the preferred language
     * @param typeWork TypeWorkRec if creating a new draft the work required type,
     *      otherwise null for read-only processes
     * @return Action the fully populated Action as a draft.
     * @throws PendingDraftException if a FULL Action (not a draft) is already being worked on
     */
    public static ActionDraft getDraft(int actionInd, int languageInd, TypeWorkRec typeWork) throws PendingDraftException {
        // Throws PendingDraftException only when the procedure reports an error with SQL code 100.
        // It is thrown after the connection is closed. Other errors return the deserialized
        // object, possibly null, without a refresh.
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ActionDraft.getDraft()");
        SQLMethod sql = new SQLMethod(1,
                                      "ActionDraft.getDraft()",
                                      5);
        StoredProcRec retRec = null;
        ActionDraft retAction = null;
        try {
            CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, -4);
            stmt.registerOutParameter(7, -4);
            stmt.setInt(1, actionInd);
            stmt.setInt(2, OAReader.ACTION);
            stmt.setInt(3, OAReader.GET_DRAFT);
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            stmt.execute();

            retAction = (ActionDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

            stmt.close();
            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            } else {
                if (retAction != null) {
                    // Status 2 marks a draft the procedure has just created, which takes the
                    // caller's work type. A draft that already existed is marked unchanged.
                    if (retAction.getRecStatus() == REC_INSERT) {
                        retAction.setTypeWorkRequired(typeWork);
                    } else {
                        retAction.setRecNoChange();
                    }
                    retAction.updateTypeRecData();
                } else {
                    LogSystem.log(LogSystem.LOG_SEVERE,
                                  "No object found for indicator " + actionInd);
                }
            }
        } catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }
        sql.close();
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ActionDraft.getDraft() completed");
        if (retRec != null && retRec.error && retRec.sqlCode == OAReader.PENDING_DRAFT_RC) {
            throw new PendingDraftException();
        }
        return retAction;
    }

    /**
     * Updates this object to the most current list of quest type data.
     */
    void updateTypeRecData() {
        super.updateTypeRecData();
        TypeList typeList = TypeList.getInstance();
        // Replaces the work type with the current shared TypeList entry that has the same key. The
        // old one is kept if no entry is found, and a null one (a draft getDraft has just created
        // for a read-only caller) stays null.
        TypeWorkRec newTypeWork = typeWork_ == null ? null : (TypeWorkRec) typeList.objectFromInd(
                typeWork_.getInd(), TypeList.TYPE_WORKREQUIRED);
        if (newTypeWork != null) {
            typeWork_ = newTypeWork;
        }
    }
    /**
     * Sets the comments for this revision. Comments
     * default to a zero length not null value
     * @param comments the users comments for this revision
     */
    public void setComments(String comments) {
        // Null is stored as "", so getComments never returns null.
        if (comments == null) {
            comments = "";
        }
        comments_ = comments;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Returns the users comments for the current draft
     * @return String can be zero length, will not be null
     */
    public String getComments() {
        return comments_;
    }

    /**
     * Clears the open-draft flag only when no draft with a null stop date exists for the action.
     * The scalar subquery yields NULL when no row matches. Errors are rolled back and logged, not
     * rethrown.
     */
    public static void forceCloseDraft(int databaseInd) {
        SQLMethod sqlMethod = new SQLMethod(1,
                                            "forceCloseDraft",
                                            5);
        try {
            Statement stmt = sqlMethod.createStatement();
            stmt.executeUpdate("UPDATE oa.action " +
                               "SET openDraft='N' " +
                               "WHERE actionInd=" + databaseInd + " " +
                               "AND (" +
                               	   "SELECT actionInd FROM oadraft.action " +
                               	   "WHERE activeActionInd=" + databaseInd + " " +
                               	   "AND stopDate IS NULL" +
                               	   ") IS NULL");

        } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        sqlMethod.close();
    }
    /**
     * This starts a new draft from the current contents.
     * Use at risk.
     */
    public void resetAsNew() {
    	// Drops the link to the published action and the key, so the content is handled as a
    	// brand-new draft.
    	activeActionInd_ = 0;
    	setInd(0);
    	initSubObjects(this);
    	// Resets the work type to the default that the null constructor uses.
    	setTypeWorkRequired((TypeWorkRec)
    	        TypeList.getInstance().objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED));
    }

} //end of class ActionDraft
