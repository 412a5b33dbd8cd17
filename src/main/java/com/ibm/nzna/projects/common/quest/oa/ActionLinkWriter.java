package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * The main function in here is getSQL.  This will generate raw SQL based on the
 * record status on the DocLink object.
 */
class ActionLinkWriter {

	/**
	 * Default schema for getSQL and the one-argument getDeleteAllForActionSQL.
	 */
	private static final String SCHEMA = "oa";

	//
	// ADD / UPD / or DEL
	//
	static String getSQL(DocLink d) {
		String sql;
		// Status 2 inserts, 1 updates and 3 deletes; any other status gives an empty string.
		switch (d.getRecStatus()) {
			case PersistentRec.REC_INSERT: // new
				sql = getInsertSQL(d, SCHEMA);
				break;
			case PersistentRec.REC_UPDATE: // updated
				sql = getUpdateSQL(d, SCHEMA);
				break;
			case PersistentRec.REC_DELETE: // delete
				sql = getDeleteSQL(d, SCHEMA);
				break;
			default:
				sql = "";
		}
		return sql;
	}//end of getSQL method

	/**
	 * Creates raw SQL to insert a DocLink into the quest actionLink table.
	 */
	static String getInsertSQL(DocLink d, String schema) {
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("INSERT INTO ").append(schema).append(".actionLink ").append("(actionLinkInd, actionInd, sortOrder, linkInd, linkGroupInd, ").append("docClassInd, dbUser, changedTime) ").append("VALUES (").toString());

		sb.append(d.getInd()).append(',');
		sb.append(d.getParentInd()).append(',');
		sb.append(d.getSortOrder()).append(',');
		// should be EITHER a single doclink or it's group indicator
		if (d.hasLinkGroup()) {
			// With a link group, linkInd is NULL and linkGroupInd is filled; otherwise the
			// reverse. Exactly one of the two columns holds a value.
			sb.append("NULL,");
			sb.append(d.getLinkGroupInd()).append(',');
		} else {
			sb.append(d.getLinkInd()).append(',');
			sb.append("NULL,");
		}
		sb.append(d.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(d.getDbUser())).append(',');
		// Country and condition rows are appended after the actionLink row they are keyed to.
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// now build the country insert
		sb.append(
			CountryWriter.getInsertSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCountry").toString(),
				d.getInd(),
				d.getCountryList(),
				d.getDbUser()));

		// now the condition insert
		sb.append(
			ConditionWriter.getInsertSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCond").toString(),
				d.getInd(),
				d.getConditions(),
				d.getDbUser()));

		return sb.toString();
	}//end of getInsertSQL method

	/**
	 * Format the UPDATE sql for this DocLink.
	 * 
	 * Updatable fields are:
	 * - sort order
	 * - docclassindicator
	 * - user id
	 * - timestamp
	 * 
	 * NOTE:  You cannot update with id's for the following fields:
	 *        ( actionInd, linkInd, linkGroupInd )
	 * 
	 * NOTE:  The parent doc ind cannot be updated for any reason.
	 */
	static String getUpdateSQL(DocLink d, String schema) {
		// Only sortOrder, docClassInd, dbUser and changedTime change. actionInd, linkInd and
		// linkGroupInd keep their inserted values, so pointing at another link needs a delete and
		// a new insert.
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("UPDATE ").append(schema).append(".actionLink SET").toString());
		sb.append(" sortOrder=").append(d.getSortOrder());
		sb.append(",docClassInd=").append(d.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(d.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");
		sb.append(" WHERE actionLinkInd=").append(d.getInd()).append(SqlRunner.END_DELIM);

		// now build the country update
		sb.append(
			CountryWriter.getUpdateSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCountry").toString(),
				"actionLinkInd",
				d.getInd(),
				d.getCountryList(),
				d.getOriginalCountryList(),
				d.getDbUser()));

		// now the condition update
		sb.append(
			ConditionWriter.getUpdateSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCond").toString(),
				"actionLinkInd",
				d.getInd(),
				d.getConditions(),
				d.getDbUser()));

		return sb.toString();
	}

	/**
	 * Format the DELETE sql for this DocLink.
	 * 
	 * NOTE: You must delete all country and condition records for this Doclink
	 *       before you delete the main table doclink entry.
	 */
	static String getDeleteSQL(DocLink d, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// now lose the countries and the conditions
		sb.append(
			CountryWriter.getDeleteSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCountry").toString(),
				"actionLinkInd",
				d.getInd()));
		sb.append(
			ConditionWriter.getDeleteSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionLinkCond").toString(),
				"actionLinkInd",
				d.getInd()));

		// now delete the doc link
		sb.append(new StringBuffer("DELETE FROM ").append(schema).append(".actionLink WHERE actionLinkInd=").toString()).append(d.getInd()).append(SqlRunner.END_DELIM);

		return sb.toString();
	}//end of getDeleteSQL method

	static String getDeleteAllForActionSQL(int actionInd) {
		// Draft callers use the two-argument form with their own schema.
		return getDeleteAllForActionSQL(actionInd, SCHEMA);
	}//end of getDeleteAllForActionSQL method

	/**
	 * Delete all records for only one ACTION.
	 * This will be used when an action is being deleted from the system.
	 * @param actionInd The ind for the action parent.
	 * @param schema The schema name.
	 * @return The raw SQL of the delete rows.
	 */
	static String getDeleteAllForActionSQL(int actionInd, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// sub-sub table records
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actionlinkcond where actionlinkind in ").append(
				"(select distinct actionlinkind ").append(
				"from ").append(schema).append(".actionlink where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);

		// country records w/in the defined link table
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actionlinkcountry where actionlinkind in ").append(
				"(select distinct actionlinkind ").append(
				"from ").append(schema).append(".actionlink where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);

		// actual actionLink records
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actionlink where actionind=").toString()).append(
			actionInd).append(SqlRunner.END_DELIM);

		// actionlink is deleted last because the condition and country deletes locate their rows
		// through a subquery on it. Deleting it first would leave them behind.
		return sb.toString();
	}//end of getDeleteAllForActionSQL method
}//end of ActionLinkWriter class
