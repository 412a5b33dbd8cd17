/*
 * Loads one action row by the index already set on the Action, copies its columns into the object,
 * then fills its country list, titles, additional info and document links through the other
 * readers on the same connection. Titles and additional info are read for the given language, and
 * the mode is passed to the additional-info reader. Returns false when no row matches.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

//-----------------------------------------------------------------------------
// ActionReader
public class ActionReader {

    // readFromDB
    // NOTE: the Action must be initialized with a valid actionInd
    // side effects: populates the action data fields + titles + metadata
    public static boolean readFromDB(Connection db, Action action,
			int lang, int mode) throws SQLException {
		// The query embeds action.getInd(), so the Action must carry its index before this call.
		StringBuffer sql = new StringBuffer();

		sql.append("SELECT actionTypeInd, brandInd, docClassInd, ");
		sql.append("archived, created, ");
		sql.append("dbUser, changedTime, openDraft");
		sql.append(" FROM oa.action");
		sql.append(" WHERE actionInd=").append(action.getInd());
		sql.append(" FOR FETCH ONLY");

        boolean success = true;

        Statement stmt = db.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql.toString());

        if (rs.next()) {
            // c walks the SELECT columns in order: actionTypeInd is 1, brandInd 2, docClassInd 3,
            // and so on up to openDraft at 8, so the setters below must stay in the same order as
            // the column list.
            int c = 1;
            action.setActionType(new TypeActionRec(rs.getShort(c++), ""));
            action.setBrand(new TypeCategoryRec(rs.getInt(c++)));
            action.setDocClass(new TypeDocClassRec(rs.getShort(c++), ""));
            action.setArchived(DatabaseUtil.booleanFromDB(rs.getString(c++)));
            action.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(c++)));
            action.setDbUser(rs.getString(c++).trim());
            action.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(c++)));
            action.setOpenDraft(DatabaseUtil.booleanFromDB(rs.getString(c++)));

			// Closing the statement also closes its ResultSet under JDBC, and the sub-readers that
			// follow run their own queries on the same connection.
			stmt.close();

            //read the sub items
            // country list
            action.setCountryList(CountryReader.readCountries(db,
				"oa.actionCountry", "actionInd", action.getInd()));
			// title list
			TitleReader.readActionTitles(db, action, lang);

			// info list
			AddtlInfoReader.readActionAddtlInfo(db, action, lang, mode);

			// link list
			DocLinkReader.readActionDocLinks(db, action);

            //set these so subsequent modifications are recognised
            action.updateRecStatus(PersistentRec.REC_NOCHANGE);

        } else {
			stmt.close();
            // No matching row leaves the Action unpopulated and reports failure.
            success = false;
        }
        } finally {
            // Runs on every path, including exceptions from the sub-readers; JDBC makes closing an
            // already closed statement a no-op.
            stmt.close();
        }

        return success;
    }
}
