package com.ibm.nzna.projects.common.quest.oa;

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
import java.sql.Statement;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * This class holds the data for external linkDrafts.
 * <p/>
 * A draft refers to its active (published) link
 * through the activeLinkInd.
 */
public class ExternalLinkDraft extends ExternalLink implements LinkDraft {

    static final long serialVersionUID = 1000000L;

    /**
     * The linkInd for the active Link
     * that this Draft represents.
     */
    private int activeLinkInd_ = 0;

    /**
     * The maintenance lock flag of the draft.
     */
    private boolean maintLock_ = false;

    /**
     * The date when the document is to
     * be made active.
     */
    private String startDate_ = "";

    /**
     * The date when the document shuts
     * off viewing access. This is normally
     * empty.
     */
    private String stopDate_ = null;

    /**
     * The recycled flag of the draft.
     */
    private boolean recycled_ = false;

    /**
     * What the writer has indicated is required for a publish
     */
    private TypeWorkRec typeWork_ = null;

    /**
     * Any comments which the user wishes to log regarding changes to a draft.
     */
    private String comments_ = "";

    /**
     * Construct a new ExternalLinkDraft.
     *
     * @param url   The URL specifies the location of
     *              the document.
     * @param title The title of the document.
     */
    public ExternalLinkDraft(String url, String title) {
        super(url, title);

        // set the standard author set type work values
        TypeList t = TypeList.getInstance();
        // A draft built from a URL and title starts with the type-work record TypeList returns for
        // these indicators. The other constructors leave typeWork_ null.
        typeWork_ = (TypeWorkRec) t.objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED);
    }

    public ExternalLinkDraft(int linkInd) {
        super(linkInd);
    }

    /**
     * Used to create a new draft link from a published link.
     */
    ExternalLinkDraft(ExternalLink publishedLink) {
        super(publishedLink);
        // Points the draft back at the published link it was copied from.
        activeLinkInd_ = publishedLink.linkInd_;
    }

    /**
     * Get the (published) linkInd that this linkDraft represents.
     */
    public int getActiveLinkInd() {
        return activeLinkInd_;
    }

    /**
     * Set the (published) linkInd that this linkDraft represents.
     */
    void setActiveLinkInd(int activeLinkInd) {
        activeLinkInd_ = activeLinkInd;
    }

    /**
     * Get the state of the maintenance lock
     * for this draft.
     *
     * @return true if locked.
     */
    public boolean getMaintLock() {
        return maintLock_;
    }

    /**
     * Set the state of the maintLock.
     *
     * @param maintLock Pass true to stop maintenance.
     *                  Pass false to turn maintenance back
     *                  on.
     */
    public void setMaintLock(boolean maintLock) {
        maintLock_ = maintLock;
        // Like setRecycled, setTypeWorkRequired and setComments, this marks the record as updated
        // (status 1).
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Get the startDate for the document.
     *
     * @return The start date string.
     */
    public String getStartDate() {
        return startDate_;
    }

    /**
     * Set the startDate for the document.
     *
     * @param startDate The start date string.
     */
    public void setStartDate(String startDate) {
        // Unlike the other setters, the start and stop date setters do not call updateRecStatus.
        startDate_ = startDate;
    }

    /**
     * Get the stopDate for the document.
     *
     * @return The stop date string.
     */
    public String getStopDate() {
        return stopDate_;
    }

    /**
     * Set the stopDate for the document.
     *
     * @param stopDate The stop date string.
     */

    public void setStopDate(String stopDate) {
        stopDate_ = stopDate;
    }

    /**
     * Returns a flag indicating whether the recycled
     * flag is set or not.
     */
    public boolean isRecycled() {
        return recycled_;
    }

    public void setRecycled(boolean recycled) {
        recycled_ = recycled;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Returns the type of work required for the draft.
     */
    public TypeWorkRec getTypeWorkRequired() {
        return typeWork_;
    }


    /**
     * Sets the type of work required for the draft.
     */
    public void setTypeWorkRequired(TypeWorkRec typeWork) {
        typeWork_ = typeWork;
        updateRecStatus(REC_UPDATE);
    }

    /**
     * This method returns 'this' as a Link.
     * It is provided to eliminate the need to do
     * something like
     * <ul>
     * <li>Link tmpLink;</li>
     * <li>if (draft.isLinkDraftInd()) tmpLink = draft.asLinkDraft().asLink();</li>
     * <li>else tmpLink = draft.asLink();</li>
     * </ul>
     * Instead you can just call tmpLink=draft.asLink().
     *
     * @return Always returns the object itself cast as
     *         an Link.
     */
    public Link asLink() {
        return this;
    }

    /**
     * Creates a SQL command string and send to Database
     * using the SQLMethod class.
     *
     * @return A int with 0 as success, any other value is the SqlCode or -1
     */
    public int writeToDatabase() {

        // Returns 0 when the script succeeds or is empty. Otherwise it returns the stored
        // procedure's sqlCode, or -1 for a failure that has no code.
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ExternalLinkDraft.writeToDatabase()");

        //prepare the statements before begin
        //This will get the database keys and exit if required.
        if (!assignDatabaseKeys())
            return -1;

        SQLMethod sqlm = new SQLMethod(1,
                "ExternalLinkDraft.writeToDatabase()", 5);
        int returnCode = 0;
        StoredProcRec retRec = null;

        try {
            // The whole script goes to sqlRunner as a single byte parameter. Both parameters are
            // registered as LONGVARBINARY (-4), and parameter 2 returns the serialized
            // StoredProcRec.
            CallableStatement stmt = sqlm.createStoredProc("QUEST.sqlRunner", 2);
            String sqlToRun = LinkDraftWriter.getSQL(this);

            // An empty script returns 0 without calling the procedure. The finally block still
            // closes the connection.
            if (sqlToRun.length() != 0) {
                //Generates statements for debugging use
                String debugString = Text.replaceAllStrInStr(sqlToRun,
                        SqlRunner.END_DELIM, "\n");

                LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to SQLRUNNER");
                LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

                stmt.registerOutParameter(1, -4);
                stmt.registerOutParameter(2, -4);
                stmt.setBytes(1, sqlToRun.getBytes());
                stmt.execute();

                //Converts the returned blob into an StoredProcRec object
                retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 2);
                stmt.close();

                // A null record is logged but not counted as an error, so returnCode stays 0.
                if (retRec == null) {
                    LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
                }
                if (retRec != null && retRec.error) {
                    LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                    //use the sqlcode as the return value, or -1 if there is none.
                    returnCode = retRec.sqlCode;
                    // A flagged error with sqlCode 0 is reported as -1, so an error never looks
                    // like success.
                    if (returnCode == 0) {
                        returnCode = -1;
                    }
                }
            }
            else {
                LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
                return 0;
            }
        }
        catch (Exception ex) {
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, ex);
            returnCode = -1;
        }
        finally {
            sqlm.close();
        }
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ExternalLinkDraft.writeToDatabase() complete");
        return returnCode;
    }

    /**
     * Validates the draft with the OAValidate stored procedure.
     * <p/>
     * Returns the ValidationRec, or null if an error occurred
     * and the validation status is not known.
     */
    public ValidationRec validate() {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ExternalLinkDraft.validate()");
        SQLMethod sqlm = new SQLMethod(1, "", 10);
        ValidationRec retRec = null;

        try {
            CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate", 3);
            stmt.registerOutParameter(3, -4);
            stmt.setInt(1, getInd()); //Draft External link Ind
            // Returns null both on an exception and when the record carries the error flag.
            // Callers cannot tell these apart from a missing record.
            stmt.setInt(2, 103);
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

        }
        catch (Exception e) {
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            retRec = null;
        }
        finally {
            sqlm.close();
        }

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ExternalLinkDraft.validate() complete");

        return retRec;
    }


    /**
     * Calls the OAPublish stored proc in the database for this draft.
     *
     * @return Boolean for the success of the publish.
     */
    public boolean publish() {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ExternalLinkDraft.publish()");
        SQLMethod sqlm = new SQLMethod(1,
                "ExternalLinkDraft.publish()", 10);
        boolean success = true;
        StoredProcRec retRec = null;

        try {
            CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish", 3);
            stmt.registerOutParameter(3, -4);
            stmt.setInt(1, getInd()); //Draft External link Ind
            stmt.setInt(2, 3);
            stmt.execute();
            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

            stmt.close();

            // Only the error flag or an exception makes publish fail. A null record still returns
            // true.
            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            else if (retRec.userError.length() > 0) {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:");
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.userError);
            }
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                success = false;
            }
        }
        catch (Exception e) {
            sqlm.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
            success = false;
        }
        finally {
            sqlm.close();
        }

        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ExternalLinkDraft.publish() complete");

        return success;
    }


    /**
     * This method calls the OAReader to build the Link
     * for the given draft indicator.
     *
     * @param linkDraftInd The indicator of the draft link.
     * @param languageInd  The language in which the Link should be built.
     * @return The Link, or null if the Link could not be loaded.
     *         Error information is logged if that occurs.
     */
    public static Link readFromDatabase(int linkDraftInd, int languageInd) {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ExternalLinkDraft.readFromDatabase()");
        SQLMethod sql = new SQLMethod(1,
                "ExternalLinkDraft.readFromDatabase()", 5);

        StoredProcRec retRec = null;
        LinkDraft retLink = null;

        try {
            // OAReader returns the object in out parameter 6 and the status record in 7. The third
            // argument is 1 here and 2 in getDraft.
            CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, -4);
            stmt.registerOutParameter(7, -4);

            stmt.setInt(1, linkDraftInd);
            stmt.setInt(2, OAReader.LINK);
            stmt.setInt(3, OAReader.READ_DRAFT);
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            stmt.execute();

            retLink = (LinkDraft) StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

            stmt.close();

            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            // When the error flag is set, the object that was read is still returned without
            // updateTypeRecData.
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            }
            else if (retLink != null) {
                // update the type ind data
                retLink.asLink().updateTypeRecData();
            }
            else {
                LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkDraftInd);
            }
        }
        catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }

        sql.close();
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ExternalLinkDraft.readFromDatabase() completed");

        return retLink != null ? retLink.asLink() : null;
    }


    /**
     * Loads or prepares a Draft for the specified linkInd.
     *
     * @param linkInd     The linkInd for the link that the
     *                    draft is associated with.
     * @param languageInd The language that the draft will be loaded
     *                    in.
     * @param typeWork    The type of work required, set on a new draft.
     * @return LinkDraft if one could be loaded, or null otherwise.
     * @throws PendingDraftException if a pending draft already exists.
     */
    public static LinkDraft getDraft(int linkInd, int languageInd, TypeWorkRec typeWork)
            throws PendingDraftException {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting ExternalLinkDraft.getDraft()");
        LinkDraft retLink = null;
        StoredProcRec retRec = null;

        SQLMethod sql = new SQLMethod(1,
                "ExternalLinkDraft.getDraft()", 5);

        try {
            CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
            stmt.registerOutParameter(6, -4);
            stmt.registerOutParameter(7, -4);

            stmt.setInt(1, linkInd);
            stmt.setInt(2, OAReader.LINK);
            stmt.setInt(3, OAReader.GET_DRAFT);
            stmt.setInt(4, languageInd);
            stmt.setInt(5, OAMode.getMode());
            stmt.execute();

            retLink = (LinkDraft) StoredProcUtil.getObjectFromStatement(stmt, 6);
            retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

            stmt.close();

            // error messages should be intercepted by the calling method
            if (retRec == null) {
                LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
            }
            if (retRec != null && retRec.error) {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
            }
            else if (retLink != null) {
                // Status 2 marks a draft that is new rather than loaded. Only such a draft takes
                // the caller's typeWork; an existing draft keeps its own.
                if (retLink.asLink().getRecStatus() == REC_INSERT) {
                    retLink.setTypeWorkRequired(typeWork);
                }
                // update the type ind data
                retLink.asLink().updateTypeRecData();
            }
            else {
                LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkInd);
            }
        }
        catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_WARNING, e);
        }

        sql.close();
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> ExternalLinkDraft.getDraft() completed");

        // check for pending draft
        if (retRec != null && retRec.error &&
                retRec.sqlCode == OAReader.PENDING_DRAFT_RC) {
            throw new PendingDraftException();
        }

        return retLink;
    }

    /**
     * Sets a note indicating what changes had been made to a draft
     *
     * @param comments The description of the changes
     */
    public void setComments(String comments) {
        comments_ = comments;
        this.updateRecStatus(REC_UPDATE);
    }

    /**
     * Returns the notes of the changes to this draft.
     *
     * @return String - the notes of the changes to this draft.
     */
    public String getComments() {
        return comments_;
    }


    /**
     * Resets the openDraft flag of the link for the
     * database indicator when it has no open draft.
     */
    public static void forceCloseDraft(int databaseInd) {
        SQLMethod sqlMethod = new SQLMethod(1, "forceCloseDraft", 5);

        try {
            Statement stmt = sqlMethod.createStatement();
            //Only closes the link when no draft without a stop date exists for it.
            stmt.executeUpdate(new StringBuffer("UPDATE oa.link SET openDraft='N' WHERE linkInd=").append(databaseInd)
                    .append(" ")
                    .append("AND (")
                    .append("SELECT linkInd FROM oadraft.link ")
                    .append("WHERE activeLinkInd=").append(databaseInd).append(" ")
                    .append("AND stopDate IS NULL")
                    .append(") IS NULL")
                    .toString());
        }
        catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        sqlMethod.close();
    }

}
