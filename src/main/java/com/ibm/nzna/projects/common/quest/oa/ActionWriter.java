package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

//-----------------------------------------------------------------------------
// ActionWriter
public class ActionWriter {

	// getSQL
	// output the sql for this action
	// if sql was produced but the action itself was not modified,
	// changedTime is touched as well
	static String getSQL(Action action) {
		StringBuffer buf = new StringBuffer();

		buf.append(getActionSQL(action));

		// An invalid action still gets its own statement, for example a delete, but its titles,
		// info and links produce no SQL.
		if (action.valid()) {
			// sub-objects only written with a valid action
			buf.append(getObjectSQL(action));
		}

		// When sub-objects produced SQL but the action row was not modified, the action's
		// changedTime is still advanced.
		if (!action.modified() && (buf.length() > 0)) {
			// change the changedTime of the action
			buf.append("UPDATE oa.action SET changedTime=CURRENT TIMESTAMP");
			buf.append(" WHERE actionInd=").append(action.getInd()).append(SqlRunner.END_DELIM);
		}

		return buf.toString();
	}


	// getObjectSQL
	// output the sql for the sub-objects of this action
	static String getObjectSQL(Action action) {
		StringBuffer buf = new StringBuffer();
		Vector list;

		// titles
		list = action.getTitles();
		if (list != null) {
			// Only valid items take a sort number, so the numbers have no gaps. For titles valid,
			// invalid, valid the sort orders are 1, unchanged, 2.
			int sort = 1;
			Title title;
			for (int i=0; i < list.size(); i++) {
				title = (Title)list.elementAt(i);
				if (title.valid()) {
					title.setSortOrder(sort++);
					title.setParentInd(action.getInd());
					title.setDbUser(action.getDbUser());
				}
				// The writer is called for invalid titles too, so their own status, such as
				// delete, still produces SQL.
				buf.append(ActionTitleWriter.getSQL(title));
			}
		}

		// additional info
		list = action.getAdditionalInfo();
		if (list != null) {
			int sort = 1;
			AddtlInfo info;
			for (int i=0; i < list.size(); i++) {
				info = (AddtlInfo)list.elementAt(i);
				if (info.valid()) {
					info.setSortOrder(sort++);
					info.setParentInd(action.getInd());
					info.setDbUser(action.getDbUser());
				}
				buf.append(ActionInfoWriter.getSQL(info));
			}
		}

		// doclinks
		list = action.getDocLinks();
		if (list != null) {
			int sort = 1;
			DocLink link;
			for (int i=0; i < list.size(); i++) {
				link = (DocLink)list.elementAt(i);
				if (link.valid()) {
					link.setSortOrder(sort++);
					link.setParentInd(action.getInd());
					link.setDbUser(action.getDbUser());
				}
				buf.append(ActionLinkWriter.getSQL(link));
			}
		}

		return buf.toString();
	}


	// getActionSQL
	// output the sql for this action object only
	static String getActionSQL(Action action) {
		String sql = "";

		// Status 1 updates, 2 inserts and 3 deletes. Any other status adds no SQL for the action
		// row.
		switch (action.getRecStatus()) {
		case PersistentRec.REC_UPDATE:
			sql = getUpdateSQL(action);
			break;

		case PersistentRec.REC_INSERT:
			sql = getInsertSQL(action);
			break;

		case PersistentRec.REC_DELETE:
			sql = getDeleteSQL(action);
			break;
		}

		return sql;
	}


	// getInsertSQL 
	// output the sql to insert a new object
	static String getInsertSQL(Action action) {
		StringBuffer buf = new StringBuffer(250);

        String sql = "INSERT INTO oa.action (actionInd, actionTypeInd, "
                + "brandInd, docClassInd, "
                + "archived, dbUser, changedTime, openDraft) "
                + "VALUES (";
        buf.append(sql);

        // The values must follow the order of the column list above.
        buf.append(action.getInd()).append(',');
        buf.append(action.getActionType().getInd()).append(',');

        buf.append(action.getBrand().getInd()).append(',');
        buf.append(action.getDocClass().getInd()).append(',');

        buf.append(DatabaseUtil.booleanToDB(action.isArchived())).append(',');
        buf.append(DatabaseUtil.stringToDB(action.getDbUser())).append(',');
        // A new action always starts with openDraft 'N' and takes the database's current
        // timestamp.
        buf.append("CURRENT TIMESTAMP, 'N')").append(SqlRunner.END_DELIM);

        // The country rows come after the action row in the same batch.
        buf.append(CountryWriter.getInsertSQL("oa.actionCountry", action.getInd(), 
				action.getCountryList(), action.getDbUser()));

		return buf.toString();
	}


	// getUpdateSQL 
	// output the sql to update an existing object
	static String getUpdateSQL(Action action) {
		StringBuffer buf = new StringBuffer(250);

        String sql = "UPDATE oa.action SET";
        buf.append(sql);

        buf.append(" actionTypeInd=").append(action.getActionType().getInd());
        buf.append(",brandInd=").append(action.getBrand().getInd());
        buf.append(",docClassInd=").append(action.getDocClass().getInd());
        buf.append(",archived=").append(DatabaseUtil.booleanToDB(action.isArchived()));
        buf.append(",dbUser=").append(DatabaseUtil.stringToDB(action.getDbUser()));
        buf.append(",changedTime=CURRENT TIMESTAMP");
		buf.append(" WHERE actionInd=").append(action.getInd()).append(SqlRunner.END_DELIM);

        // Country rows are compared with the original list, so only the differences are written.
        buf.append(CountryWriter.getUpdateSQL("oa.actionCountry", 
				"actionInd", action.getInd(),
				action.getCountryList(), action.getOriginalCountryList(), 
				action.getDbUser()));

        return buf.toString();
	}


	// getDeleteSQL
	// output the sql to delete an existing object
	static String getDeleteSQL(Action action) {
		// Titles, info, links and countries are deleted before the action row they refer to.
		StringBuffer buf = new StringBuffer(500);

		// NOTE: dependent rows are deleted before the action itself

		int actionInd = action.getInd();

		// delete all titles+conds etc for this action
		buf.append(ActionTitleWriter.getDeleteAllForActionSQL(actionInd));
		
		// delete all info+conds etc for this action
		buf.append(ActionInfoWriter.getDeleteAllForActionSQL(actionInd));
		
		// delete all doclinks+conds etc for this action
		buf.append(ActionLinkWriter.getDeleteAllForActionSQL(actionInd));
		
		// delete country links
		buf.append("DELETE from oa.actioncountry ");
		buf.append("where actionind=").append(actionInd).append(SqlRunner.END_DELIM);

        // delete the action
        buf.append("DELETE from oa.action ");
        buf.append("where actionind=").append(actionInd).append(SqlRunner.END_DELIM);

        return buf.toString();
	}


	// getPublishSQL
	// output the sql for publishing this draft
	public static String getPublishSQL(Connection conn, ActionDraft draft) throws Exception {
		StringBuffer buf = new StringBuffer(500);
		String sql;

        // get the active action to be used for output & assign db keys
        Action action = new Action(draft);
        // Keys must be assigned before any SQL is built, because every statement below embeds
        // action.getInd().
        action.assignDatabaseKeys(conn);

		// if the active action is marked 'update', then delete all the 
		// sub-objects (include conditions)
		if (action.getRecStatus() == PersistentRec.REC_UPDATE){
			int actionInd = action.getInd();
			// delete all titles+conds etc for this action
			buf.append(ActionTitleWriter.getDeleteAllForActionSQL(actionInd));
			// delete all info+conds etc for this action
			buf.append(ActionInfoWriter.getDeleteAllForActionSQL(actionInd));
			// delete all doclinks+conds etc for this action
			buf.append(ActionLinkWriter.getDeleteAllForActionSQL(actionInd));
		}

		//write the basic action info
		buf.append(ActionWriter.getSQL(action));

        // delete old responses
        sql = "DELETE FROM oa.actionResponse WHERE actionInd=" + action.getInd();
        buf.append(sql).append(SqlRunner.END_DELIM);

        // add the new response list
        sql = "INSERT INTO oa.actionResponse "
                + "SELECT DISTINCT a.actionInd, gc.geoInd, 'N', a.dbUser, a.changedTime "
                + "FROM oa.action a, oa.actionCountry ac, tigris.geocountry gc "
                + "WHERE a.actionInd=" + action.getInd();
        sql += "  AND ac.actionInd=a.actionInd ";
        sql += "  AND ac.countryInd = gc.countryCodeInd ";
        buf.append(sql).append(SqlRunner.END_DELIM);

		// update the sub-step actions
		if (action.getRecStatus() == PersistentRec.REC_INSERT) {
			sql = "UPDATE oadraft.node SET activeActionInd=" + action.getInd() + " "
					+ "WHERE draftActionInd=" + draft.getInd();
			buf.append(sql).append(SqlRunner.END_DELIM);

			sql = "UPDATE oadraft.edgePreanswer SET activeActionInd=" + action.getInd() + " "
					+ "WHERE draftActionInd=" + draft.getInd();
			buf.append(sql).append(SqlRunner.END_DELIM);
		}

        // mark the active action as having no open draft
        sql = "UPDATE oa.action SET openDraft='N' "
            + "WHERE actionInd=" + action.getInd();
        buf.append(sql).append(SqlRunner.END_DELIM);

        // finally close the draft action, record the change time and
        // link it to the active action
        sql = "UPDATE oadraft.action SET stopDate=CURRENT DATE, changedTime=CURRENT TIMESTAMP, "
                + "activeActionInd=" + action.getInd() + " "
                + "WHERE actionInd=" + draft.getInd();
        buf.append(sql).append(SqlRunner.END_DELIM);

		return buf.toString();
	}
}
