/*
 * Builds one SQL script that saves a LinkGroupDraft into the oadraft tables. getSQL is the entry
 * point. It picks insert, update or delete statements from the group's record status, then adds
 * statements for each title unless the group is being deleted, and may add a changedTime update.
 * Every statement ends with SqlRunner.END_DELIM, so the returned text is a series of delimited
 * statements run together. The group's links are never edited row by row: an update deletes all
 * linkGroupLinks rows for the group and inserts the current list again.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class LinkGroupDraftWriter {
	
	/**
	 * A status other than the three handled, such as no change, leaves sql empty after the switch,
	 * but the title loop below can still add statements.
	 */
	static String getSQL(LinkGroupDraft lg) {
		String sql = "";
		// record status: 1 = update, 2 = insert, 3 = delete
		switch(lg.getRecStatus()) {
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(lg);
				break;
			case PersistentRec.REC_INSERT:
				sql = getInsertSQL(lg);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(lg);
				break;
		}
		
		// Titles are skipped on delete because getDeleteSQL already removes every linkGroupTitle
		// row for the group.
		if(lg.getRecStatus() != PersistentRec.REC_DELETE)
			sql = sql + getLinkGroupTitleSQL(lg);
		
		// If the group reports no modification but SQL was produced, for example only a title
		// changed, the group's changedTime is still updated. The length check stops an untouched
		// group from producing a lone timestamp update.
		if((lg.modified() == false) && (sql.length() > 0))
		{
			sql = sql +"UPDATE oadraft.linkGroup SET changedTime=CURRENT TIMESTAMP " +
				"WHERE linkGroupInd=" + lg.getInd() + SqlRunner.END_DELIM;
		}
		
		return (sql);
	}
	
	
	static String getInsertSQL(LinkGroupDraft lg) {
		StringBuffer sb = new StringBuffer(250);
		
		sb.append("INSERT INTO oadraft.linkGroup" +
				" (linkGroupInd, activeLinkGroupInd,  typeWorkInd, comments, " +
				"maintLock, startDate, stopDate, recycled, archived, dbUser, created, changedTime) " +
				"VALUES (");
		sb.append(lg.getInd()).append(',');
		// An activeLinkGroupInd of 0 means no active group and is stored as NULL.
		if(lg.getActiveLinkGroupInd() == 0)
			sb.append("NULL").append(',');
		else
			sb.append(lg.getActiveLinkGroupInd()).append(',');
		sb.append(lg.getTypeWorkRequired().getInd()).append(',');
		
		String comments = lg.getComments();
		// Null and empty comments are both stored as SQL NULL.
		if((comments == null) || (comments.length() == 0))
			sb.append("NULL,");
		else
			sb.append(DatabaseUtil.stringToDB(comments)).append(',');
		
		sb.append(DatabaseUtil.booleanToDB(lg.getMaintLock())).append(',');
		// A new draft starts today and has no stopDate; LinkGroupWriter.getPublishSQL later sets
		// stopDate when the draft is published.
		sb.append("CURRENT DATE").append(',');
		sb.append("NULL").append(',');
		sb.append(DatabaseUtil.booleanToDB(lg.isRecycled())).append(',');
		sb.append(DatabaseUtil.booleanToDB(lg.isArchived())).append(',');
		sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP, CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		
		sb.append(getLinkGroupLinksInsertSQL(lg));
		
		return sb.toString();
	}
	
	static String getUpdateSQL(LinkGroupDraft lg) {
		StringBuffer sb = new StringBuffer(250);

		sb.append("UPDATE oadraft.linkGroup SET");
		sb.append(" typeWorkInd=").append(lg.getTypeWorkRequired().getInd());
		sb.append(",comments=");
		String comments = lg.getComments();
		if((comments == null) || (comments.length() == 0))
			sb.append("NULL");
		else
			sb.append(DatabaseUtil.stringToDB(comments));
		
		sb.append(",maintLock=").append(DatabaseUtil.booleanToDB(lg.getMaintLock()));
		sb.append(",recycled=").append(DatabaseUtil.booleanToDB(lg.isRecycled()));
		sb.append(",archived=").append(DatabaseUtil.booleanToDB(lg.isArchived()));
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(lg.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP ");
		sb.append("WHERE linkGroupInd=").append(lg.getInd()).append(SqlRunner.END_DELIM); 

		// The group's links are replaced: if the group now holds links A and B, any old rows are
		// deleted and two rows with sortOrder 1 and 2 are inserted.
		sb.append(getLinkGroupLinksDeleteSQL(lg));
		sb.append(getLinkGroupLinksInsertSQL(lg));

		return sb.toString();
	}
	
	static String getDeleteSQL(LinkGroupDraft lg) {
		StringBuffer sb = new StringBuffer(250);
		
		// Link rows and title rows are removed before the group row itself.
		sb.append(getLinkGroupLinksDeleteSQL(lg));
		
		sb.append("DELETE FROM oadraft.linkGroupTitle WHERE linkGroupInd="+lg.getInd())
			.append(SqlRunner.END_DELIM);
		
		sb.append("DELETE FROM oadraft.linkGroup WHERE linkgroupInd="+lg.getInd())
			.append(SqlRunner.END_DELIM);

		return sb.toString();
	}
	
	
	static String getLinkGroupLinksInsertSQL(LinkGroupDraft lg) {
		StringBuffer sb = new StringBuffer(250);

		Link currentLink;
		
		Vector linkVec = lg.getLinks();
		// sortOrder is the 1-based position in the Vector, so the third link gets 3. An empty
		// Vector yields an empty string, which leaves the group with no links.
		for(int j = 0; j < linkVec.size(); j++) {
		
			sb.append("INSERT INTO oadraft.linkGroupLinks" +
				" (linkGroupInd, linkInd, sortOrder, dbUser, changedTime) VALUES (");
			
			currentLink = (Link)linkVec.elementAt(j);
			
			sb.append(lg.getInd()).append(',');
			sb.append(currentLink.getInd()).append(',');
			sb.append(j+1).append(',');
			sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
			sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		}

		return sb.toString();
	}
	
	static String getLinkGroupLinksDeleteSQL(LinkGroupDraft lg) {
		return "DELETE FROM oadraft.linkGroupLinks WHERE linkgroupInd="+lg.getInd()+SqlRunner.END_DELIM;
	}
	
	
	static String getLinkGroupTitleSQL(LinkGroupDraft lg) 
	{
		String sql = "";
		Vector		tv = lg.getLinkGroupTitles();
		LanguageText	title;
		
		// Each title is written according to its own record status. Titles with any other status
		// add nothing.
		for(int i = 0; i < tv.size(); i++) 
		{
			title = (LanguageText)tv.elementAt(i);
			
			switch(title.getRecStatus()) 
			{
				case PersistentRec.REC_UPDATE:
					sql = sql + getLinkGroupTitleUpdateSQL(lg, title);
					break;
				case PersistentRec.REC_INSERT:
					sql = sql + getLinkGroupTitleInsertSQL(lg, title);
					break;
				case PersistentRec.REC_DELETE:
					sql = sql + getLinkGroupTitleDeleteSQL(lg, title);
			}
		}
		return (sql);
	}
	

	static String getLinkGroupTitleInsertSQL(LinkGroupDraft lg, LanguageText t)
	{
		StringBuffer sb = new StringBuffer(250);
		
		sb.append("INSERT INTO oadraft.linkGroupTitle" +
			" (linkgroupInd, languageInd, lastTranslated, title, dbUser, changedTime) " +
			"VALUES(");

		// The row is keyed by group and language. The title text and dbUser go through stringToDB,
		// and dbUser comes from the group, not from the title.
		sb.append(lg.getInd()).append(',');
		sb.append(t.getLanguage().getInd()).append(',');
		sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
		sb.append(DatabaseUtil.stringToDB(t.getText())).append(',');
		sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		
		return sb.toString();
	}
	
	
	static String getLinkGroupTitleUpdateSQL(LinkGroupDraft lg, LanguageText t)
	{
		// Matches on both linkGroupInd and languageInd, so only the row for this title's language
		// changes.
		return "UPDATE oadraft.linkGroupTitle" +
               " SET title="+DatabaseUtil.stringToDB(t.getText())+
               ",lastTranslated="+DatabaseUtil.timestampToDB(t.getLastTranslationDate())+
               ",dbUser="+DatabaseUtil.stringToDB(lg.getDbUser())+
               ",changedTime=CURRENT TIMESTAMP "+
               "WHERE linkGroupInd="+lg.getInd()+
               "  AND languageInd="+t.getLanguage().getInd()+SqlRunner.END_DELIM;
	}
	
	static String getLinkGroupTitleDeleteSQL(LinkGroupDraft lg, LanguageText t)
	{
		// Removes the title row for this one language; other languages keep theirs.
		return "DELETE FROM oadraft.linkGroupTitle WHERE linkGroupInd="+lg.getInd()+
		               "  AND languageInd="+t.getLanguage().getInd()+SqlRunner.END_DELIM;
	}

	
}
