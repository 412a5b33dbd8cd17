/*
 * Loads a published link group from the oa tables into a LinkGroup. readFromDB reads the group row
 * first and returns false if there is none. It then reads the links in sortOrder through
 * LinkReader and reads the titles. A languageInd of 0 loads all languages; any other value loads
 * one title, falling back to language 1. Finally the group's status is set to no change. Each
 * query opens its own Statement and closes it once the rows are read.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class LinkGroupReader {
	
	/**
	 * Returns whether the group row exists. When it does not, no setters are called and no links
	 * or titles are read.
	 */
	public static boolean readFromDB(Connection conn, LinkGroup lg, int languageInd) throws SQLException {
		boolean foundLinkGroup;
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT archived, created, dbUser, changedTime, openDraft FROM " +
				"oa.linkGroup "+
				"WHERE linkGroupInd="+lg.getInd()+" "+
				"FOR FETCH ONLY");

		if(!rs.next()){
			foundLinkGroup = false;
			rs.close();
			stmt.close();
		} else {
			foundLinkGroup = true;
			lg.setArchived(DatabaseUtil.booleanFromDB(rs.getString(1)));
			lg.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(2)));
			lg.setDbUser(rs.getString(3).trim());
			lg.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(4)));
			lg.setOpenDraft(DatabaseUtil.booleanFromDB(rs.getString(5)));

			rs.close();
			stmt.close();

			// The same languageInd is passed to LinkReader for every link.
			readLinkGroupLinks(conn, lg, languageInd);
			if(languageInd == 0)
			{
				readLinkGroupTitles(conn, lg);
			} else {
				readLinkGroupTitles(conn, lg, languageInd);
			}
			// Done last, after all setters and child reads, so the values just loaded count as the
			// unchanged baseline.
			lg.updateRecStatus(PersistentRec.REC_NOCHANGE);		
		}
		return foundLinkGroup;
	}
	
	/**
	 * Stores exactly one title, falling back to language 1. If language 1 has no row either,
	 * the group gets an empty Vector of titles.
	 */
	static void readLinkGroupTitles(Connection conn, LinkGroup lg, int languageInd) throws SQLException {
		
		Statement stmt = conn.createStatement();

		String selectStmt = "SELECT languageInd, lastTranslated, title, dbUser, changedTime FROM " +
				"oa.linkGroupTitle "+
				"WHERE linkGroupInd="+lg.getInd();
		String sql = selectStmt+
				" AND languageInd="+languageInd+
				" FOR FETCH ONLY";

		ResultSet rs = stmt.executeQuery(sql);
		// fall back to language 1 when the requested language has no title
		if( !rs.next() ) {
			sql = selectStmt+
					" AND languageInd=1 FOR FETCH ONLY";
			// Running a second query on the same Statement closes the first ResultSet under JDBC,
			// so only the newest one needs closing.
			rs = stmt.executeQuery(sql);
			if (!rs.next()) {
				rs.close();
				stmt.close();
				lg.setLinkGroupTitles(new Vector());
				return;
			}
		}
		
		// The language comes from the row, not from the argument: a request for language 3 that
		// falls back returns a title tagged language 1. The language record holds only its index
		// and an empty name.
		TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1), "");
		
		String title = rs.getString(3);
		LanguageText langText = new LanguageText(title, langRec);
		langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));
		langText.setDbUser(rs.getString(4));
		langText.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
		langText.updateRecStatus(PersistentRec.REC_NOCHANGE);
		Vector v = new Vector(1);
		v.addElement(langText);
		
		rs.close();
		stmt.close();

		lg.setLinkGroupTitles(v);
	}

	/**
	 * Loads every language's title, ordered by languageInd, each marked no change. With no rows
	 * the group gets an empty Vector.
	 */
	static void readLinkGroupTitles(Connection conn, LinkGroup lg) throws SQLException {
		
		Statement stmt = conn.createStatement();

		String selectStmt = "SELECT languageInd, lastTranslated, title, dbUser, changedTime FROM " +
				"oa.linkGroupTitle "+
				"WHERE linkGroupInd="+lg.getInd()+" "+
				"ORDER BY languageInd "+
				"FOR FETCH ONLY";
		ResultSet rs = stmt.executeQuery(selectStmt);

		TypeLanguageRec langRec;
		String title;
		LanguageText langText;
		Vector v = new Vector();
		
		while(rs.next()) {
			langRec = new TypeLanguageRec(rs.getShort(1), "");
			
			title = rs.getString(3);
			langText = new LanguageText(title, langRec);
			langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));
			langText.setDbUser(rs.getString(4));
			langText.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
			langText.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(langText);
		}
		
		rs.close();
		stmt.close();

		lg.setLinkGroupTitles(v);
	}

	static void readLinkGroupLinks(Connection conn, LinkGroup lg, int languageInd) throws SQLException {
		
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT linkInd FROM " +
				"oa.linkGroupLinks "+
				"WHERE linkGroupInd="+lg.getInd()+" "+
				"ORDER BY sortOrder "+
				"FOR FETCH ONLY");
		
		Vector linksVec = new Vector();
		Link lnk;
		int linkInd;

		// Each link is loaded with its own LinkReader.readFromDB call on the same connection while
		// this ResultSet stays open.
		while(rs.next()) {
			linkInd = rs.getInt(1);
			lnk = LinkReader.readFromDB(conn, linkInd, languageInd);
			linksVec.addElement(lnk);
		}
		
		rs.close();
		stmt.close();
		lg.setLinks(linksVec);
	}
}
