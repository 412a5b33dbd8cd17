package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * ProMailSQL.java:
 * 
 */
public class ProMailSQL implements DocConst, AppConst {


	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal
	 * @param value			text to escape (may be null)
	 * @return 				escaped text, or null if value was null
	 */
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its literal, e.g. it's becomes it''s; a null
		// value is appended by the callers as the text null.
		return (value == null) ? null : value.replace("'", "''");
	}



	/**
	 * Gets the header text from the system
	 * @return 				Header text
	 */
	public static String getHeader() {
		// CONTENTNUM 1 is the row that saveHeader writes, so the two must agree.
		String rtnName				= "getHeader";
		SQLMethod sql				= new SQLMethod(2, rtnName, 5);
		String retString			= "";

		// The status text is cleared again after close, on success and on failure alike.
		MainWindow.getInstance().setStatus(Str.getStr(STR_READING_PROMAIL_HEADER));

		try {
			if (sql != null) {
				Statement stmt		= sql.createStatement();
				// If no row exists the method returns an empty string, which ProMailSystem treats
				// as no header.
				ResultSet rs		= stmt.executeQuery("SELECT TEXT FROM CLIO.CONTENTQUEUE WHERE CONTENTNUM=1 FOR FETCH ONLY");
						if (rs.next()) {
							retString = rs.getString(1);
						}

				retString		= retString.trim();

				rs.close();
			}
		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		// Closing sits outside the try so the connection is released whether or not the query
		// threw.
		sql.close();

		MainWindow.getInstance().setStatus(null);

		return retString;
	}



	/**
	 * Gets the footer text from the system
	 * @return 				footer text
	 */
	public static String getFooter() {
		// CONTENTNUM 2 is the row that saveFooter writes, so the two must agree.
		String rtnName				= "getFooter";
		SQLMethod sql				= new SQLMethod(2, rtnName, 5);
		String retString			= "";

		MainWindow.getInstance().setStatus(Str.getStr(STR_READING_PROMAIL_FOOTER));

		try {
			if (sql != null) {
				Statement stmt		= sql.createStatement();
				// If no row exists the method returns an empty string, which ProMailSystem treats
				// as no footer.
				ResultSet rs		= stmt.executeQuery("SELECT TEXT FROM CLIO.CONTENTQUEUE WHERE CONTENTNUM=2 FOR FETCH ONLY");
						if (rs.next()) {
							retString = rs.getString(1);
						}

				retString		= retString.trim();

				rs.close();
			}
		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		sql.close();

		MainWindow.getInstance().setStatus(null);

		return retString;
	}



	/**
	 * Saves the header text to the system
	 * @return 				true->success;  false->failure
	 */
	public static boolean saveHeader(String header) {
		// Only an update that does not throw and changes a row sets this to true; an update
		// matching zero rows reports failure.
		boolean rc			= false;
		String rtnName			= "saveHeader";
		SQLMethod sql			= new SQLMethod(2, rtnName, 5);

		if (sql != null) {
			try {

				Statement stmt		= sql.createStatement();
				// The header and user id are escaped before going into quoted literals;
				// CHANGEDTIME is set by the database, not the client clock.
				rc	= stmt.executeUpdate(new StringBuffer(
								"UPDATE CLIO.CONTENTQUEUE SET TEXT        = '").append(escapeSql(header)).append("', ")
										.append("    DBUSER      = '").append(escapeSql(UserSystem.getUserId())).append("', ")
										.append("    CHANGEDTIME = CURRENT TIMESTAMP ").
										append("WHERE CONTENTNUM = 1 ").toString()) > 0;
			} catch (Exception e) {
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}

		// The cache is cleared whether or not the update worked, so the next preview rereads the
		// stored text.
		ProMailSystem.clearHeaderFooter();

		sql.close();

		return rc;
	}



	/**
	 * Saves the footer text to the system
	 * @return 				true->success;  false->failure
	 */
	public static boolean saveFooter(String footer) {
		// Same contract as saveHeader, applied to CONTENTNUM 2.
		boolean rc			= false;
		String rtnName			= "saveFooter";
		SQLMethod sql			= new SQLMethod(2, rtnName, 5);

		if (sql != null) {
			try {

				Statement stmt		= sql.createStatement();
				rc	= stmt.executeUpdate(new StringBuffer(
								"UPDATE CLIO.CONTENTQUEUE SET TEXT        = '").append(escapeSql(footer)).append("', ")
										.append("    DBUSER      = '").append(escapeSql(UserSystem.getUserId())).append("', ")
										.append("    CHANGEDTIME = CURRENT TIMESTAMP ").
										append("WHERE CONTENTNUM = 2 ").toString()) > 0;
			} catch (Exception e) {
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}

		sql.close();

		// The cache is cleared on both paths so a stale footer is never reused after a save
		// attempt.
		ProMailSystem.clearHeaderFooter();

		return rc;
	}



	/**
	 * Gets the most current sentTime for a given doc notesId
	 * @param notesId			doc notes Id
	 * @return				sentTime of doc
	 */
	public static String getSentTime(String notesId) {
		// Returns null when the query itself fails and an empty string when the row cannot be
		// read.
		String rtnName				= "getSentTime";
		SQLMethod sql				= new SQLMethod(2, rtnName, 5);
		String sentTime 			= null;

		if (sql != null) {
		 try {
			Statement stmt		= sql.createStatement();

			// Joins mail, mail content and content history on CONTENTNUM and MESSAGEID; MAX
			// returns one row even when nothing matches.
			ResultSet rs		= stmt.executeQuery(new StringBuffer("SELECT MAX(A.SENTTIME) ")
										.append("FROM CLIO.HISTMAIL A, ")
										.append("     CLIO.HISTMAILCONTENT B, ")
										.append("     CLIO.HISTCONTENT C ")
										.append("WHERE C.DOCID = '").append(escapeSql(notesId)).append("' AND ")
										.append("      B.CONTENTNUM = C.CONTENTNUM AND ")
										.append("      A.MESSAGEID  = B.MESSAGEID ")
										.append("FOR FETCH ONLY").toString());
			// With no matching history MAX yields NULL, the trim throws, and this inner catch
			// turns that into an empty string without logging.
			try {
				if (rs.next()) {
					sentTime 	= rs.getString(1).trim();
				}

			} catch (Exception e) {
				sentTime	= "";
			}

		 } catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		 }
		}

		sql.close();

		return sentTime;
	}




	/**
	 * Opens a statement but runs no query; always returns an empty vector
	 * @param view	This is the view mode (Draft, Publish, Emailable, or Orderable)
	 * @param brandRec	 brandRec record of the brand to be searched
	 * @return empty vector
	 */
	protected static Vector search(int view, TypeBrandRec brandRec) {


		Vector retVec					= new Vector(10,10);

		SQLMethod sqlMethod				= new SQLMethod(1, "ProMailSQL.search", 10);


		try {
			sqlMethod.createStatement();

		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		sqlMethod.close();

		return retVec;
	}




	/**
	 * Get documents that are emailable on a specified date
	 * @param eMaildate	 	emailable date of documents
	 * @param brandRec		brand of the publication
	 * @return vector of all the DocumentRows retrieved
	 */
	public static Vector readProMailFromDate(String eMaildate, TypeCategoryRec brandRec) {

		Vector retVec				= new Vector(10,10);
		String sqlStmt				= "";

		// Without a brand there is no ORDER BY, so the row order is whatever the database returns.
		if (brandRec == null) {
			sqlStmt		= new StringBuffer(
								"SELECT DISTINCT DOCIND, ").append(" TITLE, ").append("      DOCCLASSIND, ").append("  LNDOCID, ").
								append("               DBUSER, ").append(" CHANGEDTIME,").append(" EMAILABLEDATE,").
								append(" OWNER,").append(" NAVIGABLE,").append(" ENDOFLIFE, LANGUAGEIND, RECOMMENDTRANS FROM TIGRIS.DOCUMENTS WHERE EMAILABLEDATE = '").append(escapeSql(eMaildate)).append("' ").
								append("FOR FETCH ONLY").toString();
		} else {
			// DISTINCT removes repeats when a document sits in several child categories of the
			// same parent brand.
			sqlStmt		= new StringBuffer(
								"SELECT DISTINCT A.DOCIND, ").append(" A.TITLE, ").append("      A.DOCCLASSIND, ").append("  A.LNDOCID, ").
								append("               A.DBUSER, ").append(" A.CHANGEDTIME,").append(" A.EMAILABLEDATE,").
								append(" A.OWNER,").append(" A.NAVIGABLE,").append(" A.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS FROM TIGRIS.DOCUMENTS A,      TIGRIS.CATEGORY  B,      PRODUCT.TYPECATCHILD C WHERE A.EMAILABLEDATE = '").append(escapeSql(eMaildate)).append("' AND ").
								append("      A.DOCIND        =  B.DOCIND AND ").append("      B.TYPECATIND    =  C.TYPECATIND AND ").
								append("      C.PARENTCATIND  = ").append(brandRec.getInd()).append(" ").
								append("ORDER BY A.EMAILABLEDATE DESC ").
								append("FOR FETCH ONLY").toString();
		}

		retVec		= readProMail(sqlStmt);

		return retVec;
	}


	/**
	 * Get documents that are emailable between start and stop dates
	 * @param startDate	 	earliest date of documents
	 * @param stopDate		latest date of documents
	 * @param brandRec		brand of the publication
	 * @return vector of all the DocumentRows retrieved
	 */
	public static Vector readProMailFromDateRange(String startDate, String stopDate, TypeCategoryRec brandRec) {

		Vector retVec				= new Vector(10,10);
		String sqlStmt				= null;

		if (brandRec == null) {
			// Both bounds are inclusive, and the dates are passed as strings in the form the
			// column expects.
			sqlStmt		= new StringBuffer(
								"SELECT DISTINCT DOCIND, ").append(" TITLE, ").append("      DOCCLASSIND, ")
							.append("  LNDOCID, ").append("               DBUSER, ").append(" CHANGEDTIME,")
							.append(" EMAILABLEDATE,").append(" OWNER,").append(" NAVIGABLE,").append(" ENDOFLIFE, LANGUAGEIND, RECOMMENDTRANS")
							.append(" FROM TIGRIS.DOCUMENTS WHERE EMAILABLEDATE >= '").append(escapeSql(startDate))
							.append("' AND EMAILABLEDATE <= '").append(escapeSql(stopDate)).append("' ")
							.append("FOR FETCH ONLY").toString();
		} else {
			// Same brand join as readProMailFromDate, limited to the inclusive date range.
			sqlStmt		= new StringBuffer(
								"SELECT DISTINCT A.DOCIND, ").append(" A.TITLE, ").append("      A.DOCCLASSIND, ")
							.append("  A.LNDOCID, ").append("               A.DBUSER, ").append(" A.CHANGEDTIME,")
							.append(" A.EMAILABLEDATE,").append(" A.OWNER,").append(" A.NAVIGABLE,")
							.append(" A.ENDOFLIFE, A.LANGUAGEIND, A.RECOMMENDTRANS")
							.append(" FROM TIGRIS.DOCUMENTS A,      TIGRIS.CATEGORY  B,      PRODUCT.TYPECATCHILD C WHERE A.EMAILABLEDATE >= '")
							.append(escapeSql(startDate)).append("' AND ").append("      A.EMAILABLEDATE <= '").append(escapeSql(stopDate))
							.append("' AND ").append("      A.DOCIND        =  B.DOCIND AND ")
							.append("      B.TYPECATIND    =  C.TYPECATIND AND ")
							.append("      C.PARENTCATIND  = ").append(brandRec.getInd()).append(" ")
							.append("ORDER BY A.EMAILABLEDATE DESC ")
							.append("FOR FETCH ONLY").toString();
		}

		retVec		= readProMail(sqlStmt);

		return retVec;
	}



	/**
	 * Get documents that match the input docId
	 * @param docId			docId to search on
	 * @param brandRec		brand of the publication
	 * @return vector of all the DocumentRows retrieved
	 */
	public static Vector readProMailFromDocId(String docId, TypeCategoryRec brandRec) {

		Vector retVec				= new Vector(10,10);
		String sqlStmt				= null;

		// brandRec is not used; the lookup is only by LNDOCID.
		sqlStmt		= new StringBuffer(
							"SELECT DISTINCT DOCIND, ").append(" TITLE, ").append("      DOCCLASSIND, ")
						.append("  LNDOCID, ").append("               DBUSER, ").append(" CHANGEDTIME,")
						.append(" EMAILABLEDATE,").append(" OWNER,").append(" NAVIGABLE,").append(" ENDOFLIFE, LANGUAGEIND, RECOMMENDTRANS")
						.append(" FROM TIGRIS.DOCUMENTS WHERE LNDOCID = '")
						.append(escapeSql(docId))
						.append("' ")
						.append("FOR FETCH ONLY").toString();

		retVec		= readProMail(sqlStmt);

		return retVec;
	}



	/**
	 * Get all emailable documents, optionally restricted to a brand
	 * @param brandRec		brand of the publication
	 * @return vector of all the DocumentRows retrieved
	 */
	public static Vector readAllProMail(TypeCategoryRec brandRec) {

		Vector retVec				= new Vector(10,10);
		String sqlStmt				= null;


		if (brandRec != null) {
			// Only language 1 rows with EMAILABLE 'Y' and a set emailable date are returned; this
			// branch joins PRODUCT.TYPECATEGORY for the brand.
			sqlStmt		= new StringBuffer(
								"SELECT DISTINCT D.DOCIND, ").append(" A.TITLE, ").append("      D.DOCCLASSIND, ")
							.append("  A.LNDOCID, ").append("               A.DBUSER, ").append(" A.CHANGEDTIME,")
							.append(" A.EMAILABLEDATE,").append(" D.OWNER,").append(" D.NAVIGABLE,")
							.append(" D.ENDOFLIFE, D.LANGUAGEIND, D.RECOMMENDTRANS")
							.append(" FROM TIGRIS.DOCUMENTS A,")
							.append("      TIGRIS.CATEGORY  B,")
							.append("      PRODUCT.TYPECATEGORY C,")
							.append("      TIGRIS.DOCUMENTBASE D")
							.append(" WHERE A.DOCIND        =  B.DOCIND AND ")
							.append("      A.DOCIND        =  D.DOCIND AND ")
							.append("      A.LANGUAGEIND   =  1 AND ")
							.append("      B.TYPECATIND    =  C.TYPECATIND AND ")
							.append("      C.PARENTCATIND  = ").append(brandRec.getInd()).append(" AND ")
							.append("      A.EMAILABLEDATE IS NOT NULL AND ")
							.append("      A.EMAILABLE     = 'Y' ")
							.append("ORDER BY A.EMAILABLEDATE DESC ")
							.append("FOR FETCH ONLY").toString();
		} else {
			// Without a brand the query also requires PUBLISH 'Y', which the brand branch does not
			// check.
			sqlStmt		= ""
							+ "SELECT DISTINCT B.DOCIND, "
								+ " A.TITLE, "
								+ "      B.DOCCLASSIND, "
								+ "  A.LNDOCID, "
								+ "               A.DBUSER, "
								+ " A.CHANGEDTIME,"
								+ " A.EMAILABLEDATE,"
								+ " B.OWNER,"
								+ " B.NAVIGABLE,"
								+ " B.ENDOFLIFE,"
								+ " B.LANGUAGEIND,"
								+ " B.RECOMMENDTRANS"
							+ " FROM TIGRIS.DOCUMENTS A,"
								+ "     TIGRIS.DOCUMENTBASE B"
							+ " WHERE A.EMAILABLE     = 'Y' AND "
								+ "      A.EMAILABLEDATE IS NOT NULL AND "
								+ "      A.PUBLISH       = 'Y'  AND "
								+ "      A.DOCIND        =  B.DOCIND AND "
								+ "      A.LANGUAGEIND   =  1"
							+ " ORDER BY A.EMAILABLEDATE DESC"
							+ " FOR FETCH ONLY";
		}


		retVec		= readProMail(sqlStmt);

		return retVec;
	}



	/**
	 * Basic method to handle all promail query requests
	 * @param query 	sql string of the query used to get the info
	 * @return vector of DocumentRows
	 */
	public static Vector readProMail(String query) {

		// Rows already added stay in the vector if a later row throws, so a failure can return a
		// partial list.
		Vector retVec				= new Vector(10,10);

		SQLMethod sqlMethod				= new SQLMethod(1, "readProMail", 10);


		try {
			Statement stmt				= sqlMethod.createStatement();
			if (stmt == null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create SQLStatement for method 'readProMailFromDate'");

			} else {

			/* Run the query and build a DocumentRow for each result row */

				ResultSet rs			= null;
				DocumentRow readDoc		= null;

				// The query must return columns in this order: DOCIND, TITLE, DOCCLASSIND,
				// LNDOCID, DBUSER, CHANGEDTIME, EMAILABLEDATE, OWNER, NAVIGABLE, ENDOFLIFE,
				// LANGUAGEIND, RECOMMENDTRANS.
				rs		= stmt.executeQuery(query);
				while (rs.next()) {
					// DOCIND fills both id arguments and CHANGEDTIME both date arguments; title,
					// owner, dbuser and changed time are trimmed, so a NULL in those columns
					// throws.
					readDoc		= new DocumentRow(
									new StringBuffer("").append(rs.getInt(1)).toString(),
									rs.getInt(11),							// lang ind
									new StringBuffer("").append(rs.getInt(1)).toString(),
									rs.getString(2).trim(), 				// title
									rs.getString(8).trim(),					// owner
									rs.getInt(3),							// Type
									rs.getString(4),						// lnDocId
									0,										// version
									rs.getString(5).trim(),					// dbuser
									DateSystem.prettyDateFromStamp(rs.getString(6).trim()),
									DateSystem.prettyDateFromStamp(rs.getString(6).trim()),
									rs.getString(9),						// navigable
									rs.getString(10),						// end of life
									rs.getString(12),						// recommended trans
									false);							// modified

					readDoc.setEmailableDate(DateSystem.prettyDateFromDBDate(rs.getString(7)));

					// Every row gets the same fixed column order.
					readDoc.setColumnOrder(1, 1);
					readDoc.setColumnOrder(2, 3);
					readDoc.setColumnOrder(3, 5);
					readDoc.setColumnOrder(4, 8);
					readDoc.setColumnOrder(5, 7);
					readDoc.setColumnOrder(6, 6);

					retVec.addElement(readDoc);
				}
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		sqlMethod.close();

		return retVec;
	}



} /** End ProMailSQL() */
