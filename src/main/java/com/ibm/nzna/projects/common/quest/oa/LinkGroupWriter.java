/*
 * Builds SQL scripts for published link groups in the oa tables and the script that publishes a
 * draft. getSQL follows the same dispatch as the draft writer, but the group row has fewer
 * columns. getPublishSQL copies a LinkGroupDraft into a new LinkGroup, assigns its database keys
 * and, for an update, first removes all existing titles. It then appends getSQL's statements,
 * clears openDraft, and closes the draft row by setting stopDate and recording activeLinkGroupInd.
 * All statements end with SqlRunner.END_DELIM and are returned as one string.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class LinkGroupWriter {
	
	
	static String getSQL(LinkGroup lg) {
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
		
		if(lg.getRecStatus() != PersistentRec.REC_DELETE)
			sql = sql + getLinkGroupTitleSQL(lg);
		
		// Bumps changedTime when the group is not modified but titles or other statements were
		// produced; an untouched group yields an empty string.
		if((lg.modified() == false) && (sql.length() > 0))
		{
			sql = sql +"UPDATE oa.linkGroup"+
					" SET changedTime=CURRENT TIMESTAMP " +
					"WHERE linkGroupInd=" + lg.getInd() + SqlRunner.END_DELIM;
		}
		
		return (sql);
	}
	
	
	static String getInsertSQL(LinkGroup lg) {
		StringBuffer sb = new StringBuffer(250);
		
		sb.append("INSERT INTO oa.linkGroup "+
				"(linkGroupInd, archived, dbUser, created, changedTime, openDraft) " +
				"VALUES (");

		sb.append(lg.getInd()).append(',');
		sb.append(DatabaseUtil.booleanToDB(lg.isArchived())).append(',');
		sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
		// A new active group always starts with openDraft 'N', and created and changedTime both
		// set to now.
		sb.append("CURRENT TIMESTAMP, CURRENT TIMESTAMP, 'N')").append(SqlRunner.END_DELIM);
		
		sb.append(getLinkGroupLinksInsertSQL(lg));
		
		return sb.toString();
	}
	
	static String getUpdateSQL(LinkGroup lg) {
		StringBuffer sb = new StringBuffer(250);

		sb.append("UPDATE oa.linkGroup SET");
		// Only archived, dbUser and changedTime change; created and openDraft are left as stored.
		sb.append(" archived=").append(DatabaseUtil.booleanToDB(lg.isArchived()));
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(lg.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP ");
		sb.append("WHERE linkGroupInd=").append(lg.getInd()).append(SqlRunner.END_DELIM); 

		sb.append(getLinkGroupLinksDeleteSQL(lg));
		sb.append(getLinkGroupLinksInsertSQL(lg));

		return sb.toString();
	}
	
	static String getDeleteSQL(LinkGroup lg) {
		StringBuffer sb = new StringBuffer(250);
		
		sb.append(getLinkGroupLinksDeleteSQL(lg));
		
		sb.append("DELETE FROM oa.linkGroupTitle WHERE linkGroupInd="+lg.getInd()+SqlRunner.END_DELIM);
		sb.append("DELETE FROM oa.linkGroup WHERE linkgroupInd="+lg.getInd()+SqlRunner.END_DELIM);

		return sb.toString();
	}
	
	
	static String getLinkGroupLinksInsertSQL(LinkGroup lg) {
		StringBuffer sb = new StringBuffer(250);

		Link currentLink;
		
		Vector linkVec = lg.getLinks();
		for(int j = 0; j < linkVec.size(); j++) {
		
			sb.append("INSERT INTO oa.linkGroupLinks"+
					" (linkGroupInd, linkInd, sortOrder, dbUser, changedTime) VALUES (");
			
			currentLink = (Link)linkVec.elementAt(j);
			
			sb.append(lg.getInd()).append(',');
			sb.append(currentLink.getInd()).append(',');
			// sortOrder is the 1-based position of the link in the group's Vector.
			sb.append(j+1).append(',');
			sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
			sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		}

		return sb.toString();
	}
	
	static String getLinkGroupLinksDeleteSQL(LinkGroup lg) {
		return "DELETE FROM oa.linkGroupLinks WHERE linkgroupInd="+lg.getInd()+SqlRunner.END_DELIM;
	}
	
	
	/**
	 * Each title is handled by its own record status; titles with any other status add nothing.
	 */
	static String getLinkGroupTitleSQL(LinkGroup lg) {
		String sql = "";
		Vector		tv = lg.getLinkGroupTitles();
		LanguageText	title;
		
		for(int i = 0; i < tv.size(); i++) {
			title = (LanguageText)tv.elementAt(i);
			
			switch(title.getRecStatus()) {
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
	

	static String getLinkGroupTitleInsertSQL(LinkGroup lg, LanguageText t)
	{
		StringBuffer sb = new StringBuffer(250);
		
		sb.append("INSERT INTO oa.linkGroupTitle"+
				" (linkgroupInd, languageInd, lastTranslated, title, dbUser, changedTime) " +
				"VALUES(");

		sb.append(lg.getInd()).append(',');
		sb.append(t.getLanguage().getInd()).append(',');
		sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
		sb.append(DatabaseUtil.stringToDB(t.getText())).append(',');
		sb.append(DatabaseUtil.stringToDB(lg.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
		
		return sb.toString();
	}
	
	
	static String getLinkGroupTitleUpdateSQL(LinkGroup lg, LanguageText t)
	{
		// Matches on group and language, so only that language's title row changes.
		return "UPDATE oa.linkGroupTitle"+
               " SET title="+DatabaseUtil.stringToDB(t.getText())+
               ",lastTranslated="+DatabaseUtil.timestampToDB(t.getLastTranslationDate())+
               ",dbUser="+DatabaseUtil.stringToDB(lg.getDbUser())+
               ",changedTime=CURRENT TIMESTAMP "+
               "WHERE linkGroupInd="+lg.getInd()+
               "  AND languageInd="+t.getLanguage().getInd()+SqlRunner.END_DELIM;

	}
	
	static String getLinkGroupTitleDeleteSQL(LinkGroup lg, LanguageText t)
	{
		return "DELETE FROM oa.linkGroupTitle WHERE linkGroupInd="+lg.getInd()+
               "  AND languageInd="+t.getLanguage().getInd()+SqlRunner.END_DELIM;
	}
	
	
	public static String getPublishSQL(Connection conn, LinkGroupDraft draft) throws Exception
	{
		StringBuffer sb = new StringBuffer(500);
		// The active group is built from the draft; its status, set through this copy and
		// assignDatabaseKeys, decides which branch getSQL takes.
		LinkGroup active = new LinkGroup(draft);
		
		// Must run before any statement is built, because every statement embeds active.getInd().
		active.assignDatabaseKeys(conn);
		
		// On an update, every existing title row for the group is deleted before getSQL's title
		// statements are added.
		if (active.getRecStatus() == PersistentRec.REC_UPDATE)
			sb.append("DELETE FROM oa.linkGroupTitle WHERE linkGroupInd="+active.getInd()+SqlRunner.END_DELIM);
		
		sb.append(getSQL(active));

		//Mark the openDraft as 'N'
		sb.append("UPDATE oa.linkGroup SET openDraft='N' WHERE linkGroupInd="+ active.getInd() + SqlRunner.END_DELIM);
		
		// Closes the draft: stopDate becomes today, and activeLinkGroupInd records which active
		// group the draft was published to.
		sb.append("UPDATE oadraft.linkGroup SET stopDate=CURRENT DATE, changedTime=CURRENT TIMESTAMP, " +
                "activeLinkGroupInd="+active.getInd()+" "+
                "WHERE linkGroupInd="+draft.getInd()+SqlRunner.END_DELIM);
		
		return sb.toString();
	}	
}
