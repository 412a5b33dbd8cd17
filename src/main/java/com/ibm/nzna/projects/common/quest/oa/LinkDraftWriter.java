package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Links, like all OA related elements, are stored in the database
 * in two set of tables, static and draft tables.
 * This class contains the static methods used to write the contents
 * of a <code>Link</code> to the draft tables.
 *
 */
class LinkDraftWriter {
	/**
	 * This static method generates the appropriate SQL (be it an
	 * insert, update or delete) that is necessary to write all the
	 * information for the <code>Link</code> to the workflow tables.
	 *
	 * @return String - An SQL statement which can be sent to SQLRUNNER
	 * @param ld The <code>LinkDraft</code> rec to generate SQL for
	 */
	static String getSQL(LinkDraft ld) {
		// Starts empty, so an unknown record status adds no statement of its own and only title
		// SQL can follow.
		String theSQL = "";
		Link linkRec = ld.asLink();

		// record status: 1 = modified, 2 = new, 3 = deleted
		switch (linkRec.getRecStatus()) {
			case PersistentRec.REC_UPDATE:
				theSQL = getUpdateSQL(ld);
				break;

			case PersistentRec.REC_INSERT:
				theSQL = getInsertSQL(ld);
				break;

			case PersistentRec.REC_DELETE:
				theSQL = getDeleteSQL(ld);
				break;

			default:
				break;
		}

		// if the linkRec is not to be deleted, check the internal language text records as well
		if (linkRec.getRecStatus() != PersistentRec.REC_DELETE) {
			// Titles are skipped for a deleted link because getDeleteSQL already removes every
			// oadraft.linkTitle row for this linkInd.
			theSQL = theSQL + getLinkTitleSQL(linkRec);
		}

		// If this linkRec has not been modified, but one or more were modified through
		// deeper function calls, we must update the changedTime field.
		if ( (linkRec.modified() == false) && (theSQL.length() > 0)) {
			// Runs when the link itself reports no modification but SQL was still produced, for
			// example by its titles, so the link's changedTime still moves forward.
			StringBuffer sb = new StringBuffer(250);
			sb.append("UPDATE oadraft.link SET changedTime=CURRENT TIMESTAMP WHERE linkInd=").append(linkRec.getInd()).append(SqlRunner.END_DELIM);
			theSQL = theSQL + sb.toString();
		}
		// Every statement ends with SqlRunner.END_DELIM, so pieces can be concatenated into one
		// batch; an empty string means there is nothing to write.
		return theSQL;
	}

	/**
	 * This static method generates the insert SQL that is necessary
	 * to write all the information for the <code>Link</code> to the workflow tables.
	 *
	 * @return String - An SQL insert statement that can be sent to SQLRUNNER
	 * @param ld <code>LinkDraft</code> The Link to generate SQL for
	 */
	static String getInsertSQL(LinkDraft ld) {
		StringBuffer sb = new StringBuffer(250);
		Link linkRec = ld.asLink();
		// The values appended below must follow this column order exactly, sixteen in all.
		sb.append("INSERT INTO oadraft.link (linkInd, activeLinkInd, linkType, docInd, url, urlValid, typeWorkInd, comments, maintLock, startDate, stopDate, recycled, archived, dbUser, created, changedTime) VALUES (").append(linkRec.getInd()).append(',');

		// An active link indicator of 0 means there is no active link, and it is stored as NULL.
		if (ld.getActiveLinkInd() == 0) {
			sb.append("NULL").append(',');
		} else {
			sb.append(ld.getActiveLinkInd()).append(',');
		}

		// link type: 1 = external link, 0 = quest link
		if (ld instanceof ExternalLink) {
			// An external link stores url and urlValid with a NULL docInd; a quest link stores
			// docInd with NULL url and urlValid.
			ExternalLink e = (ExternalLink)ld;
			sb.append(1).append(',');
			sb.append("NULL").append(',');
			sb.append(DatabaseUtil.stringToDB(e.getUrl())).append(',');
			sb.append(DatabaseUtil.booleanToDB(e.isUrlValid())).append(',');
		} else {
			// Any LinkDraft that is not an ExternalLink is cast to QuestLink, so any other subtype
			// throws ClassCastException here.
			QuestLink q = (QuestLink)ld;
			sb.append(0).append(',');
			sb.append(q.getDocInd()).append(',');
			sb.append("NULL").append(',');
			sb.append("NULL").append(',');
		}

		sb.append(ld.getTypeWorkRequired().getInd()).append(',');

		String commenText = ld.getComments();
		// Null and empty comments are both stored as NULL, never as an empty string.
		if ( (commenText == null) || (commenText.length() == 0)) {
			sb.append("NULL").append(',');
		} else {
			sb.append(DatabaseUtil.stringToDB(commenText)).append(',');
		}

		sb.append(DatabaseUtil.booleanToDB(ld.getMaintLock())).append(',');
		// startDate is set to the current date and stopDate to NULL only on insert; the update
		// statement touches neither.
		sb.append("CURRENT DATE").append(',');
		sb.append("NULL").append(',');
		sb.append(DatabaseUtil.booleanToDB(ld.isRecycled())).append(',');
		sb.append(DatabaseUtil.booleanToDB(linkRec.isArchived())).append(',');
		sb.append(DatabaseUtil.stringToDB(linkRec.getDbUser())).append(',');
		// created and changedTime both take the insert time.
		sb.append("CURRENT TIMESTAMP, CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**
	 * This static method generates the update SQL that is necessary
	 * to write all the information for the <code>Link</code> to the workflow tables.
	 *
	 * @return String - An SQL update statement that can be sent to SQLRUNNER
	 * @param ld The <code>LinkDraft</code> object to generate SQL for
	 */
	static String getUpdateSQL(LinkDraft ld) {
		StringBuffer sb = new StringBuffer(250);
		Link linkRec = ld.asLink();

		sb.append("UPDATE oadraft.link");
		sb.append(" SET");
		// Link type, docInd and activeLinkInd are never changed by an update.
		sb.append(" typeWorkInd=").append(ld.getTypeWorkRequired().getInd());
		sb.append(",comments=");

		String commentText = ld.getComments();
		if ( (commentText == null) || (commentText.length() == 0)) {
			sb.append("NULL");
		} else {
			sb.append(DatabaseUtil.stringToDB(commentText));
		}

		sb.append(",maintLock=").append(DatabaseUtil.booleanToDB(ld.getMaintLock()));
		sb.append(",recycled=").append(DatabaseUtil.booleanToDB(ld.isRecycled()));
		sb.append(",archived=").append(DatabaseUtil.booleanToDB(linkRec.isArchived()));
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(linkRec.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");

		// url and urlValid are updated only for an external link.
		if (ld instanceof ExternalLink) {
			ExternalLink el = (ExternalLink)ld;

			sb.append(",url=").append(DatabaseUtil.stringToDB(el.getUrl()));
			sb.append(",urlValid=").append(DatabaseUtil.booleanToDB(el.isUrlValid()));
		}

		sb.append(" WHERE linkInd=").append(linkRec.getInd());
		sb.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**
	 * This static method generates the delete SQL that is necessary
	 * to remove the <code>Link</code> and its titles from the workflow tables.
	 *
	 * @return String - An SQL delete statement that can be sent to SQLRUNNER
	 * @param ld The <code>LinkDraft</code> object to generate the SQL for
	 */
	static String getDeleteSQL(LinkDraft ld) {
		StringBuffer sb = new StringBuffer(250);
		Link linkRec = ld.asLink();

		// Title rows are deleted before the link row, so no linkTitle row is left referring to a
		// removed linkInd.
		sb.append("DELETE FROM oadraft.linkTitle WHERE linkInd=").append(linkRec.getInd()).append(SqlRunner.END_DELIM);
		sb.append("DELETE FROM oadraft.link WHERE linkInd=").append(linkRec.getInd()).append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**
	 ****************************************************************************************************
	 * Following are the LinkTitle specific functions
	 ****************************************************************************************************
	 */

	/**
	 * This method returns the SQL neccessary to write all the <code>LinkTitle</code>
	 * information for a specific <code>LanguageText</code> to the database.
	 * @param link The Link to generate SQL for
	 * @return String, SQL to write changes to the database
	 */
	 static String getLinkTitleSQL(Link link) {
	 	String theSQL = "";

		// loop around the vector of titles
		Vector tv = link.getLinkTitles();
		// getLinkTitles() must not return null. An empty vector yields "", and titles with any
		// status other than 1, 2 or 3 add nothing.
		for (int i = 0; i < tv.size(); i++) {
			LanguageText title = (LanguageText)tv.elementAt(i);

			// record status: 1 = modified, 2 = new, 3 = deleted
			switch (title.getRecStatus()) {
				case PersistentRec.REC_UPDATE:
					theSQL = theSQL + getLinkTitleUpdateSQL(link, title);
					break;

				case PersistentRec.REC_INSERT:
					theSQL = theSQL + getLinkTitleInsertSQL(link, title);
					break;

				case PersistentRec.REC_DELETE:
					theSQL = theSQL + getLinkTitleDeleteSQL(link, title);
					break;
			}
		}
		return theSQL;
	}

	/**
	* This method returns the SQL to insert all the LinkTitle information for a
	* new <code>LanguageText</code> to the database.
	*
	* @return String, An SQL statement to write LinkTitle information to the database
	* @param l The Link LanguageText belongs to
	* @param t The LanguageText for which to generate the SQL
	*/
	static String getLinkTitleInsertSQL(Link l, LanguageText t) {
		StringBuffer sb = new StringBuffer(250);

		// Title rows are keyed by linkInd and languageInd, the same pair used in the update and
		// delete WHERE clauses.
		sb.append("INSERT INTO oadraft.linkTitle (linkInd, languageInd, lastTranslated, title, dbUser, changedTime) VALUES(");
		sb.append(l.getInd()).append(',').append(t.getLanguage().getInd()).append(',');
		sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
		sb.append(DatabaseUtil.stringToDB(t.getText())).append(',');
		sb.append(DatabaseUtil.stringToDB(l.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	/**
	* This method returns the SQL to update an existing
	* <code>LanguageText</code> for the <code>LinkTitle</code> to the database.
	*
	* @return String, SQL update statement to write LinkTitle information
	* @param l The Link LanguageText belongs to
	* @param t The LanguageText to generate SQL for
	*/
	static String getLinkTitleUpdateSQL(Link l, LanguageText t) {
		StringBuffer sb = new StringBuffer("UPDATE ");
		sb.append("oadraft.linkTitle").append(" SET ");
		sb.append("title=").append(DatabaseUtil.stringToDB(t.getText())).append(',');
		sb.append("lastTranslated=").append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
		sb.append("dbUser=").append(DatabaseUtil.stringToDB(l.getDbUser())).append(',');
		sb.append("changedTime=CURRENT TIMESTAMP").append(' ');
		// Only the row for this link and this title's language is changed.
		sb.append("WHERE linkInd=").append(l.getInd()).append("  AND languageInd=").append(t.getLanguage().getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	/**
	* This method returns the SQL to delete the <code>LanguageText</code> from the
	* <code>LinkTitle</code> in the database.
	*
	* @return String, SQL delete statement to write LinkTitle information
	* @param l The Link LanguageText belongs to
	* @param t The LanguageText for which to generate the SQL
	*/
	static String getLinkTitleDeleteSQL(Link l, LanguageText t) {
		StringBuffer sb = new StringBuffer("DELETE FROM ");
		sb.append("oadraft.linkTitle");
		sb.append(" WHERE linkInd=").append(l.getInd());
		sb.append("  AND languageInd");
		sb.append('=').append(t.getLanguage().getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}
}
