package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * The read and loading methods for the LinkGroupDraft
 */
public class LinkGroupDraftReader {

	/**
	 *  Reads data from database to a LinkGroupDraft object. The given LinkGroup object
	 *  is then populated.
	 *
	 * @param   conn          the database connection.
	 * @param   lg            the LinkGroup object to populate.
	 * @param   languageInd   the indicator for the desired language.
	 * @return                true for found the link group, false for not found.
	 * @exception   SQLException   failure.
	 */
	public static boolean readFromDB(
		Connection conn,
		LinkGroupDraft lg,
		int languageInd)
		throws SQLException {
		Statement stmt = conn.createStatement();
		String sqlString =
			"SELECT activeLinkGroupInd, maintLock, startDate, stopDate, "
				+ "recycled, archived, "
				+ "created, dbUser, changedTime, "
				+ "typeWorkInd, comments "
				+ "FROM oadraft.linkGroup "
				+ "WHERE linkGroupInd="
				+ lg.getInd()
				+ " "
				+ "FOR FETCH ONLY";
		ResultSet rs = stmt.executeQuery(sqlString);
		boolean foundLinkGroup;

		// When no row is found, lg is left untouched and false is returned.
		if (!rs.next()) {
			foundLinkGroup = false;
			rs.close();
			stmt.close();
		} else {
			foundLinkGroup = true;
			lg.setActiveLinkGroupInd(rs.getInt(1));
			// setMaintLock, setRecycled, setTypeWorkRequired and setComments each call
			// updateRecStatus(1) while loading. The final updateRecStatus(0) must stay after all
			// of them.
			lg.setMaintLock(DatabaseUtil.booleanFromDB(rs.getString(2)));
			lg.setStartDate(rs.getString(3));
			lg.setStopDate(rs.getString(4));

			lg.setRecycled(DatabaseUtil.booleanFromDB(rs.getString(5)));
			lg.setArchived(DatabaseUtil.booleanFromDB(rs.getString(6)));

			lg.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
			lg.setDbUser(rs.getString(8).trim());
			lg.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(9)));

			// retrieve the work type object
			lg.setTypeWorkRequired(new TypeWorkRec(rs.getShort(10), ""));

			lg.setComments(rs.getString(11));
			// wasNull refers to column 11. A NULL comment becomes an empty string, matching the
			// field default.
			if (rs.wasNull())
				lg.setComments("");

			// Closed before the nested reads, which open their own statements on the same
			// connection.
			rs.close();
			stmt.close();

			// read the links and the titles; language 0 reads all titles
			readLinkGroupLinks(conn, lg, languageInd);
			// Language 0 reads every title. Any other value reads one title, falling back to
			// language 1.
			if (languageInd == 0)
				readLinkGroupTitles(conn, lg);
			else
				readLinkGroupTitles(conn, lg, languageInd);

			// The work type set above carries only its indicator, with an empty description.
			lg.updateRecStatus(PersistentRec.REC_NOCHANGE);
		}

		return foundLinkGroup;
	}

	/**
	 * Read translated title for linkGroup. The provided language is read;
	 * if it is not found, language 1 is read instead.
	 *
	 *@param	conn	the database connection
	 *@param	lg		the linkgroup
	 *@param	languageInd	the language to use
	 *@exception	SQLException	a problem.
	 */
	static void readLinkGroupTitles(
		Connection conn,
		LinkGroup lg,
		int languageInd)
		throws SQLException {
		Statement stmt = conn.createStatement();
		String selectStmt = "SELECT languageInd, lastTranslated, "
			+ "title, dbUser, changedTime "
			+ "FROM oadraft.linkGroupTitle "
		+ "WHERE linkGroupInd="
		+
			lg.getInd();

		String titleSql = selectStmt;
		titleSql += " AND languageInd=" + languageInd + " FOR FETCH ONLY";
		ResultSet rs = stmt.executeQuery(titleSql);

		if (!rs.next()) {
			// fall back to language 1
			titleSql = selectStmt;
			titleSql += " AND languageInd=1 FOR FETCH ONLY";
			// Running a second query on the same Statement closes the first ResultSet, as JDBC
			// requires.
			rs = stmt.executeQuery(titleSql);
			if (!rs.next()) {
				rs.close();
				stmt.close();
				lg.setLinkGroupTitles(new Vector());
				return;
			}
		}

		// do base language
		TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1),
			"");
		String title = rs.getString(3);
		LanguageText langText = new LanguageText(title, langRec);
		langText.setLastTranslationDate(DatabaseUtil.timestampFromDB(rs.getString(2)));

		langText.setDbUser(rs.getString(4));
		langText.setChangedTime(
			DatabaseUtil.timestampFromDB(rs.getString(5)));
		langText.updateRecStatus(PersistentRec.REC_NOCHANGE);

		// The vector holds exactly one title. It is tagged with the language of the row actually
		// read, which is 1 after a fallback.
		Vector v = new Vector(1);
		v.addElement(langText);

		rs.close();
		stmt.close();
		lg.setLinkGroupTitles(v);
	}

	/**
	 * Read translated titles for linkGroup. All languages are read.
	 *
	 *@param	conn	the database connection
	 *@param	lg		the LinkGroup object
	 *@exception	SQLException	a problem.
	 */
	static void readLinkGroupTitles(Connection conn, LinkGroup lg)
		throws SQLException {
		Statement stmt = conn.createStatement();
		String selectStmt = "SELECT languageInd, lastTranslated, "
			+ "title, dbUser, changedTime "
			+ "FROM oadraft.linkGroupTitle "
		+ "WHERE linkGroupInd="
		+
			lg.getInd()
				+ " ORDER BY languageInd FOR FETCH ONLY";
		ResultSet rs = stmt.executeQuery(selectStmt);

		// Titles arrive ordered by languageInd. No rows give an empty vector, which still replaces
		// the titles on lg.
		Vector v = new Vector();
		while (rs.next()) {
			TypeLanguageRec langRec = new TypeLanguageRec(rs.getShort(1),
				"");
			String title = rs.getString(3);
			LanguageText langText = new LanguageText(title, langRec);
			langText.setLastTranslationDate(
				DatabaseUtil.timestampFromDB(rs.getString(2)));
			langText.setDbUser(rs.getString(4));
			langText.setChangedTime(
				DatabaseUtil.timestampFromDB(rs.getString(5)));
			langText.updateRecStatus(PersistentRec.REC_NOCHANGE);

			v.addElement(langText);
		}

		rs.close();
		stmt.close();
		lg.setLinkGroupTitles(v);
	}

	/**
	 * Retrieve the different links that make up the linkgroup.
	 *
	 *@param	conn	the database connection
	 *@param	lg	the linkGroup that needs some links
	 *@param	languageInd	the language to read the links in
	 *@exception	SQLException	a problem.
	 */
	static void readLinkGroupLinks(Connection conn, LinkGroup lg, int languageInd)
		throws SQLException {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(
			"SELECT linkInd FROM oadraft.linkGroupLinks WHERE linkGroupInd="
			+
			lg.getInd()
				+ " ORDER BY sortOrder FOR FETCH ONLY");
		int linkInd;
		Vector linksVec = new Vector();
		Link lnk;

		// Each link is read with its own query while this result set stays open. The vector keeps
		// sortOrder.
		while (rs.next()) {
			linkInd = rs.getInt(1);
			lnk = LinkReader.readFromDB(conn, linkInd, languageInd);
			linksVec.addElement(lnk);
		} // end while
		rs.close();
		stmt.close();

		lg.setLinks(linksVec);
	}

	/**
	 * Loads the draft of a LinkGroup from the database. If no draft is open,
	 * a draft is built from the published object and the object is marked
	 * as having an open draft.
	 *
	 * @param conn the database connection
	 * @param linkGroupInd The indicator of the linkgroup to be loaded
	 * @param languageInd An indicator for a language, the desired
	 * language is to be added
	 *
	 * @return LinkGroupDraft, null if not found
	 * @exception PendingDraftException the published object already has an open draft
	 */
	public static LinkGroupDraft getDraft(
		Connection conn,
		int linkGroupInd,
		int languageInd)
		throws SQLException,
			PendingDraftException {
		Statement stmt = conn.createStatement();
		LinkGroupDraft returnedDraft = null;

		String selectStmt = "SELECT linkGroupInd FROM oadraft.linkGroup "
			+ "WHERE stopDate IS NULL AND activeLinkGroupInd="
		+
		linkGroupInd
			+ " FOR FETCH ONLY";
		// An open draft is a draft row with a null stopDate. If one exists it is returned as is,
		// without looking at the openDraft flag.
		ResultSet rs = stmt.executeQuery(selectStmt);

		// check if draft in use
		if (rs.next()) {
			// a draft without a stop date exists, so the draft is in use.
			// return the draft
			int draftLinkGroupInd = rs.getInt(1);
			rs.close();
			LinkGroupDraft lgd = new LinkGroupDraft(draftLinkGroupInd);
			// If the draft row cannot be read back, null is returned.
			if (readFromDB(conn, lgd, languageInd)) {
				returnedDraft = lgd;
			}
		} else {
			// we have no draft.
			// build the draft object from the published object and
			// update openDraft=Y
			rs.close();
			LinkGroup lg = new LinkGroup(linkGroupInd);
			// A published object flagged openDraft but with no open draft row raises
			// PendingDraftException rather than getting a second draft. A missing published object
			// returns null and nothing is updated.
			if (LinkGroupReader.readFromDB(conn, lg, languageInd)) {
				if (lg.hasOpenDraft()) {
					stmt.close();
					throw new PendingDraftException();
				}

				// The new draft exists only in memory. The one write here sets openDraft on the
				// published row.
				LinkGroupDraft lgd = new LinkGroupDraft(lg);
				returnedDraft = lgd;

				// finally update obj to openDraft=Y
				stmt.executeUpdate(
					"UPDATE oa.linkGroup SET openDraft='Y' WHERE linkGroupInd="
						+linkGroupInd);
			}
		}

		stmt.close();
		return returnedDraft;
	}

}
