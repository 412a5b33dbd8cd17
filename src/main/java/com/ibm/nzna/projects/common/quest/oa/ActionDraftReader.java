/*
 * Loads action drafts from the oadraft tables over a JDBC connection that the caller supplies.
 * readFromDB fills an ActionDraft whose key is already set. It reads one oadraft.action row for
 * the scalar fields, then the countries, titles, additional info and document links through the
 * sub-readers, and ends by marking the record unchanged. getDraft reads the open draft of a
 * published action if one exists. Otherwise it wraps the published action in a new, unsaved draft
 * and flags that action's openDraft column as 'Y'.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

public class ActionDraftReader {

    public ActionDraftReader() {
    }

    /**
     * Reads the Action in from the database into a Action
     * object. The ActionInd must be set before calling
     * @param conn the database connection
     * @param actionDraft ActionDraft
     * @param languageInd int
     * @throws SQLException
     * @return boolean true if actionDraft is found
     */
    public static boolean readFromDB(Connection conn, ActionDraft actionDraft, int languageInd) throws SQLException {
        Statement stmt = conn.createStatement();
        // The key is an int, concatenated straight into the SQL, and FOR FETCH ONLY makes this a
        // read-only cursor.
        ResultSet rs = stmt.executeQuery("SELECT activeActionInd,actionTypeInd,brandInd" +
                                         ",typeWorkInd,docClassInd" +
                                         ",maintLock,startDate,stopDate,recycled" +
                                         ",archived,created,dbUser" +
                                         ",changedTime,comments" +
                                         " FROM oadraft.action" +
                                         " WHERE actionInd=" + actionDraft.getInd() + " " +
                                         "FOR FETCH ONLY");
        boolean foundAction = true;
        // When no row matches, the method returns false and leaves the draft's fields as they
        // were.
        if (!rs.next()) {
            foundAction = false;
            stmt.close();
        } else {
            actionDraft.setActiveActionInd(rs.getInt(1));
            // The type records built here carry only their key and an empty name.
            actionDraft.setActionType(new TypeActionRec(rs.getShort(2), ""));
            actionDraft.setBrand(new TypeCategoryRec(rs.getInt(3)));
            actionDraft.setTypeWorkRequired(new TypeWorkRec(rs.getInt(4), ""));
            actionDraft.setDocClass(new TypeDocClassRec(rs.getShort(5), ""));
            actionDraft.setMaintLock(DatabaseUtil.booleanFromDB(rs.getString(6)));
            actionDraft.setStartDate(rs.getString(7));
            actionDraft.setStopDate(rs.getString(8));
            actionDraft.setRecycled(DatabaseUtil.booleanFromDB(rs.getString(9)));
            actionDraft.setArchived(DatabaseUtil.booleanFromDB(rs.getString(10)));
            actionDraft.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(11)));
            // This assumes dbUser is never NULL, because trim on a null value would throw.
            actionDraft.setDbUser(rs.getString(12).trim());
            actionDraft.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(13)));
            actionDraft.setComments(rs.getString(14));
            // wasNull reports on the last column read, the comments, so a SQL NULL becomes an
            // empty string.
            if (rs.wasNull()) {
                actionDraft.setComments("");
            }

            // The statement is closed before the sub-readers run their own queries on the same
            // connection.
            stmt.close();

            actionDraft.setCountryList(CountryReader.
                    readCountries(conn, "oadraft.actionCountry", "actionInd",
                                  actionDraft.getInd()));

            TitleReader.readActionDraftTitles(conn, actionDraft, languageInd);

            AddtlInfoReader.readActionDraftAddtlInfo(conn, actionDraft, languageInd,
                    0);

            DocLinkReader.readActionDraftDocLinks(conn, actionDraft);

            // Every setter above marked the draft as updated, so the status is reset to
            // REC_NOCHANGE so that a freshly read draft does not look modified.
            actionDraft.updateRecStatus(PersistentRec.REC_NOCHANGE);
        }
        return foundAction;
    }


    /**
     * Gets the open draft for the given action, or creates a draft from the
     * published action and flags the action as having an open draft
     * @param conn Connection
     * @param actionInd int
     * @param languageInd int
     * @throws SQLException
     * @throws PendingDraftException
     * @return ActionDraft
     */
    public static ActionDraft getDraft(Connection conn, int actionInd, int languageInd) throws SQLException, PendingDraftException {
        Statement stmt = conn.createStatement();
        int draftActionInd = 0;
        ResultSet rs = null;
        ActionDraft returnedDraft = null;
        // A draft with no stopDate is the current revision of the action, and only the first
        // matching row is used.
        rs = stmt.executeQuery("SELECT actionInd FROM oadraft.action" +
                               " WHERE stopDate IS NULL" +
                               " AND activeActionInd=" + actionInd + " " +
                               "FOR FETCH ONLY");
        if (rs.next()) {
            //on a draft
            draftActionInd = rs.getInt(1);
            rs.close();
            ActionDraft draft = new ActionDraft(draftActionInd);
            // If the draft row cannot be read, null is returned.
            if (readFromDB(conn, draft, languageInd)) {
                returnedDraft = draft;
            }
        } else {
            //there is no draft
            rs.close();
            Action action = new Action(actionInd);
            // If the published action is not found, the method returns null and does not touch the
            // openDraft flag.
            if (ActionReader.readFromDB(conn, action, languageInd, 0)) {
                //success
                if (action.hasOpenDraft()) {
                    stmt.close();
                    // The action is flagged as having an open draft, yet no open draft row
                    // matched, so the caller is refused.
                    throw new PendingDraftException();
                } else {
                    // The draft copies the published action and records its key as
                    // activeActionInd. Nothing is written to oadraft here; only the openDraft flag
                    // below is set.
                    ActionDraft draft = new ActionDraft(action);
                    returnedDraft = draft;
                    //set the open action flag
                    stmt.executeUpdate("UPDATE oa.action" +
                                       " SET openDraft='Y'" +
                                       " WHERE actionInd=" + actionInd);
                }
            }
        }
        stmt.close();
        return returnedDraft;
    }

}
