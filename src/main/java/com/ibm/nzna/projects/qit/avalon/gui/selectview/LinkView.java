package com.ibm.nzna.projects.qit.avalon.gui.selectview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDraftDisplayRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;

//This class defines the search arguments and display for Links.
public class LinkView implements Serializable, SelectOAView, AppConst {
	public String toString() {
		return Str.getStr(STR_LINK);
	}

	public Vector getSearchArg() {
		// getSearchArgDisplay and getData match these same Str entries by equal text, so an added
		// entry needs a branch in each.
		Vector searchArgVec = new Vector(5,1);

		//Build search argument list.
		searchArgVec.addElement(Str.getStr(STR_TITLE));
		searchArgVec.addElement(Str.getStr(STR_AUTHOR));
		searchArgVec.addElement(Str.getStr(STR_LOTUS_NOTES_ID));
		searchArgVec.addElement(Str.getStr(STR_INTERNAL_NUM));
		searchArgVec.addElement(Str.getStr(STR_URL));

		return searchArgVec;
	}
/**
 * 
 * @param searchArg java.lang.String
 * @return int
 */
	public int getSearchArgDisplay(String searchArg) {
		// Returns 1 for 318, 264, 265 and 111, and 2 for 410, which is resolved through
		// UserSystem. Returns 0 for null or any other argument.
		if (searchArg != null) {
			if ((searchArg.equals(Str.getStr(STR_TITLE))) ||
						(searchArg.equals(Str.getStr(STR_INTERNAL_NUM))) ||
						(searchArg.equals(Str.getStr(STR_LOTUS_NOTES_ID))) ||
						(searchArg.equals(Str.getStr(STR_URL)))) {
				return SelectOADlg.ENTRYFIELD;
			}
			else if (searchArg.equals(Str.getStr(STR_AUTHOR))) {
				return SelectOADlg.USER_ENTRYFIELD;
			}
		}

		return 0;
	}
/**
 * 
 * @param searchArg java.lang.String
 * @param qualifier java.lang.String
 * @param data java.lang.String
 * @param brandInd int
 * @return Vector
 */
	public Vector getData(String searchArg, String qualifier, String data,int brandInd) {
		// A null searchArg or qualifier throws NullPointerException here; only getSearchArgDisplay
		// accepts null.
		Vector dataVec = new Vector(100,10);

		// Only doc links join TIGRIS.DOCUMENTS, where LNDOCID lives, so the 265 search has nothing
		// to match among URL links. The 111 search builds SQL only in getURLLinkData;
		// getDocLinkData runs no query for it.
		if (searchArg.equals(Str.getStr(STR_LOTUS_NOTES_ID))) {
			//Searching by reference only looks at the doc links.
			getDocLinkData(dataVec,searchArg,qualifier,data);
		}
		else {
			//All other searches look at both Doc and URL links.
			getDocLinkData(dataVec,searchArg,qualifier,data);
			// Both lookups append to the same vector. The sort below then mixes doc and URL rows
			// into the one order the display records define.
			getURLLinkData(dataVec,searchArg,qualifier,data);
		}
		//Sort the data before returning it.
		new QuickSort(dataVec);
		return dataVec;
	}
/**
 * Reads the document links matching the search into dataVec.
 * 
 * @param dataVec           Vector
 * @param searchArg         java.lang.String
 * @param qualifier         java.lang.String
 * @param data              java.lang.String
 * @return                  the result of getDataFromSQL, false if no SQL was run
 */
	private boolean getDocLinkData(Vector dataVec, String searchArg, String qualifier, String data) {
		String sql = null;
		boolean rc = false;
		boolean draft = false;

		//If this is a draft then build SQL differently.
		if (qualifier.toUpperCase().equals("OADRAFT")) {
			// The match ignores case, so any spelling of OADRAFT adds the three draft columns and
			// the RECYCLED and STOPDATE filters.
			draft = true;
		}

		//Build base of SQL statement.
		if (searchArg.equals(Str.getStr(STR_TITLE))) {
			// translate with one argument upper-cases the title, and the input is upper-cased too,
			// so the match ignores case. For example, "help" becomes LIKE '%HELP%'.
			if ((data != null) && (data.length() > 0)) {
				//Quotes are doubled so the value stays inside the SQL literal.
				sql = new StringBuffer()
					.append("SELECT A.LINKIND,  B.LNDOCID, A.DBUSER,  A.CHANGEDTIME, ")
					.append("       A.URLVALID, A.DOCIND,  C.TITLE,   0  ")
					.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
					.append("FROM ")
					.append(qualifier).append(".LINK  A, ")
					.append("     TIGRIS.DOCUMENTS B,  ")
					.append("     ").append(qualifier).append(".LINKTITLE C ")
					.append("WHERE translate(C.TITLE)     LIKE '%")
					.append(data.toUpperCase().replace("'", "''")).append("%' AND ")
					.append("      A.DOCIND               = B.DOCIND AND ")
					.append("      C.LINKIND              = A.LINKIND AND ")
					.append("      A.LINKTYPE             = 0 AND ")	
					.append("      A.ARCHIVED             = 'N' ")
					.append((draft ? "  AND A.RECYCLED   = 'N' " : ""))
					.append((draft ? "  AND A.STOPDATE IS NULL " : ""))
					.append("FOR FETCH ONLY")
					.toString();
			}  
			else {
				//No data out of Text Area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_AUTHOR))) {
			if ((data != null) && (data.length() > 0)) {
				// DBUSER holds the user id, not the name, so the name is resolved first and data
				// is overwritten with the id.
				UserRec userRec = UserSystem.getUserRecFromName(data);
				if (userRec != null) {
					data = userRec.getUserId();

					sql = new StringBuffer()
						.append("SELECT A.LINKIND,  B.LNDOCID,   A.DBUSER,  A.CHANGEDTIME, ")
						.append("       A.URLVALID, A.DOCIND,    C.TITLE,   0 ")
						.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
						.append("FROM ")
						.append(qualifier).append(".LINK  A, ")
						.append("     TIGRIS.DOCUMENTS B,  ")
						.append("     ").append(qualifier).append(".LINKTITLE C ")
						.append("WHERE A.DBUSER    = '").append(data).append("' AND ")
						.append("      A.DOCIND    = B.DOCIND   AND ")
						.append("      C.LINKIND   = A.LINKIND  AND ")
						.append("      A.LINKTYPE  = 0          AND ")
						.append("      A.ARCHIVED  = 'N'         ")
						.append((draft ? "AND A.STOPDATE IS NULL " : ""))
						.append((draft ? "AND A.RECYCLED   = 'N' " : ""))
						.append("FOR FETCH ONLY")
						.toString();
				}
				else {
					//User not found.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			else {
				//No data in text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_LOTUS_NOTES_ID))) {
			//This is LN Note Reference.
			if ((data != null) && (data.length() > 0)) {
				// The LN reference must match exactly: no upper-casing and no wildcards, only
				// quote doubling.
				sql = new StringBuffer()
					.append("SELECT A.LINKIND,  B.LNDOCID, A.DBUSER,  A.CHANGEDTIME, ")
					.append("       A.URLVALID, A.DOCIND,  C.TITLE,   0 ")
					.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
					.append("FROM ")
					.append(qualifier).append(".LINK  A, ")
					.append("     TIGRIS.DOCUMENTS B,  ")
					.append("     ").append(qualifier).append(".LINKTITLE C ")
					.append("WHERE B.LNDOCID     = '").append(data.replace("'", "''")).append("' AND ")
					.append("      A.DOCIND      = B.DOCIND AND ")
					.append("      C.LINKIND     = A.LINKIND AND ")
					.append("      A.ARCHIVED    = 'N' AND ")
					.append("      A.LINKTYPE    = 0  ")
					.append((draft ? " AND A.STOPDATE IS NULL " : ""))
					.append((draft ? " AND  A.RECYCLED   = 'N' " : ""))
					.append("FOR FETCH ONLY")
					.toString();
			}
			else {
				//No data in text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_INTERNAL_NUM))) {
			if ((data != null) && (data.length() > 0)) {
				//This is Internal Reference.
				try {
					// new Integer throws on anything but a plain decimal int: "42" works, but "
					// 42" or "4.2" fail. The catch then shows the message and sql stays null. Only
					// the parsed int reaches the SQL, so no quoting is needed.
					sql = new StringBuffer()
						.append("SELECT A.LINKIND,  B.LNDOCID,  A.DBUSER,  A.CHANGEDTIME, ")
						.append("       A.URLVALID, A.DOCIND,   C.TITLE,   0 ")
						.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
						.append("FROM ")
						.append(qualifier).append(".LINK  A, ")
						.append("     TIGRIS.DOCUMENTS B,  ")
						.append("     ").append(qualifier).append(".LINKTITLE C ")
						.append("WHERE A.LINKIND   = ").append(new Integer(data).intValue()).append(" AND ")
						.append("      A.LINKTYPE  = 0 AND ")
						.append("      A.DOCIND    = B.DOCIND AND ")
						.append("      C.LINKIND   = A.LINKIND AND ")
						.append("      A.ARCHIVED    = 'N' ")
						.append((draft ? "  AND A.RECYCLED   = 'N' " : ""))
						.append((draft ? "  AND A.STOPDATE IS NULL " : ""))
						.append("FOR FETCH ONLY")
						.toString();
				}
				catch (Exception e) {
					//Data is not an Integer.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			else {
				//No data in text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}

		//We now have SQL to execute, build dataVec from the query.
		if (sql != null) {
			// linkType 0 makes getDataFromSQL read column 2 as LNDOCID and column 6 as DOCIND.
			rc = getDataFromSQL(dataVec,sql,0);
		}

		return rc;
	}
/**
 * Reads the URL links matching the search into dataVec.
 * 
 * @param dataVec           Vector
 * @param searchArg         java.lang.String
 * @param qualifier         java.lang.String
 * @param data              java.lang.String
 * @return                  the result of getDataFromSQL, false if no SQL was run
 */
	private boolean getURLLinkData(Vector dataVec, String searchArg, String qualifier, String data) {
		String sql = null;
		boolean rc = false;
		boolean draft = false;

		//If this is a draft then build SQL differently.
		if (qualifier.toUpperCase().equals("OADRAFT")) {
			draft = true;
		}

		//Build base of SQL statement.
		if (searchArg.equals(Str.getStr(STR_TITLE))) {
			if ((data != null) && (data.length() > 0)) {
				// URL rows select the URL in column 2 and a constant 0 in column 6. This keeps the
				// same column positions as doc rows, so one reader handles both.
				sql = new StringBuffer()
					.append("SELECT A.LINKIND,  URL,   A.DBUSER,  A.CHANGEDTIME, ")
					.append("       A.URLVALID, 0,     C.TITLE, 1 ")
					.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
					.append("FROM ")
					.append(qualifier).append(".LINK  A, ")
					.append("     ").append(qualifier).append(".LINKTITLE C ")
					.append("WHERE translate(C.TITLE)     LIKE '%")
					.append(data.toUpperCase().replace("'", "''")).append("%' AND ")
					.append("      C.LINKIND   = A.LINKIND       AND ")
					.append("      A.LINKTYPE  = 1               AND ")
					.append((draft ? " A.RECYCLED   = 'N' AND " : ""))
					.append((draft ? " A.STOPDATE IS NULL AND " : ""))
					.append("      A.ARCHIVED    = 'N' ")
					.append("FOR FETCH ONLY")
					.toString();
			}
			else {
				//No text in the text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_AUTHOR))) {
			if ((data != null) && (data.length() > 0)) {
				//Get User Id from user name.
				UserRec userRec = UserSystem.getUserRecFromName(data);
				if (userRec != null) {
					data = userRec.getUserId();

					sql = new StringBuffer()
						.append("SELECT A.LINKIND,  URL,  A.DBUSER,  A.CHANGEDTIME, ")
						.append("       A.URLVALID, 0,    C.TITLE, 1 ")
						.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
						.append("FROM ")
						.append(qualifier).append(".LINK  A, ")
						.append("     ").append(qualifier).append(".LINKTITLE C ")
						.append("WHERE A.DBUSER    = '").append(data).append("'  AND ")
						.append("      C.LINKIND   = A.LINKIND   AND ")
						.append("      A.LINKTYPE  = 1           AND ")
						.append((draft ? "   A.RECYCLED   = 'N' AND " : ""))
						.append((draft ? "   A.STOPDATE IS NULL AND " : ""))
						.append("      A.ARCHIVED  = 'N' ")
						.append("FOR FETCH ONLY")
						.toString();
				}
				else {
					//User not found.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			else {
				//No data in the text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_INTERNAL_NUM))) {
			if ((data != null) && (data.length() > 0)) {
				//This is Internal Reference.
				try {
					// Same integer rule as in getDocLinkData: a non-integer value leaves sql null.
					sql = new StringBuffer()
						.append("SELECT A.LINKIND,  URL,   A.DBUSER,  A.CHANGEDTIME, ")
						.append("       A.URLVALID, 0,     C.TITLE,   1 ")
						.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
						.append("FROM ")
						.append(qualifier).append(".LINK  A, ")
						.append("     ").append(qualifier).append(".LINKTITLE C ")
						.append("WHERE A.LINKIND   = ").append(new Integer(data).intValue()).append(" AND ")
						.append("      A.LINKTYPE  = 1 AND ")
						.append("      C.LINKIND   = A.LINKIND AND ")
						.append((draft ? "   A.RECYCLED   = 'N' AND " : ""))
						.append((draft ? "   A.STOPDATE IS NULL AND " : ""))
						.append("      A.ARCHIVED    = 'N' ")
						.append("FOR FETCH ONLY")
						.toString();
				}
				catch (Exception e) {
					//Data is not an Integer.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			else {
				//No data in text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_URL))) {
			if ((data != null) && (data.length() > 0)) {
				// The URL must equal the input after both sides are upper-cased; unlike the title
				// search there are no wildcards.
				sql = new StringBuffer()
					.append("SELECT A.LINKIND,  URL,   A.DBUSER,  A.CHANGEDTIME, ")
					.append("       A.URLVALID, 0,     C.TITLE,   1 ")
					.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVELINKIND " : ""))
					.append("FROM ")
					.append(qualifier).append(".LINK  A, ")
					.append("     ").append(qualifier).append(".LINKTITLE C ")
					.append("WHERE translate(A.URL) = '").append(data.toUpperCase().replace("'", "''")).append("' AND ")
					.append("      A.LINKTYPE  = 1 AND ")
					.append("      C.LINKIND   = A.LINKIND AND ")
					.append((draft ? "   A.RECYCLED   = 'N' AND " : ""))
					.append((draft ? "   A.STOPDATE IS NULL AND " : ""))
					.append("      A.ARCHIVED    = 'N' ")
					.append("FOR FETCH ONLY")
					.toString();
			}
			else {
				//No data in text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}

		//We now have SQL to execute, build dataVec from the query.
		if ((sql != null) && (sql != null)) {
			// linkType 1 makes getDataFromSQL store column 2 as the URL and leave the doc index at
			// 0.
			rc = getDataFromSQL(dataVec,sql,1);
		}

		return rc;
	}

	public String[] getColumnHeadings() {
		// Seven headings, one more than QuestionView; the first two columns carry no heading.
		String [] titles = new String [7];
		titles[0] = "";
		titles[1] = "";
		titles[2] = Str.getStr(STR_INTERNAL_NUM);
		titles[3] = Str.getStr(STR_TITLE);
		titles[4] = Str.getStr(STR_LAST_TOUCHED_ON);
		titles[5] = Str.getStr(STR_LAST_TOUCHED_BY);
		titles[6] = Str.getStr(STR_TARGET);

		return titles;
	}
/**
 * Runs the query and adds a display record for each row to dataVec.
 * 
 * @param dataVec           Vector
 * @param sql               java.lang.String
 * @param linkType          int
 * @return                  always false
 */
	private boolean getDataFromSQL(Vector dataVec, String sql, int linkType) {
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod(1,"getDataFromSQL ( " + sql + " )",5);
		// Draft rows are recognised by OADRAFT as the qualifier right after the first FROM, which
		// comes before any search text in the SQL.
		int fromPos = sql.indexOf("FROM ");
		boolean draft = ((fromPos >= 0 && sql.startsWith("OADRAFT.", fromPos + 5)) ? true : false);

		try {
			LinkDisplayRec readRec = null;
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// Column 8, the constant 0 or 1, is not read; linkType comes from the caller instead.
			while (rs.next()) {
				// URLVALID counts as valid only when it trims to Y; null or any other value gives
				// false. Draft records get unique id 0 and empty start and stop times.
				if (draft) {
					//Read column data for this draft link.
					dataVec.addElement(new LinkDraftDisplayRec
										(
											rs.getInt(1),	//Link Index
											0,	//Unique Id, not read in draft.
											rs.getString(7).trim(),			//Title
											(rs.getString(5) == null ? false : (rs.getString(5).trim().equals("Y") ? true : false)),	//URL Valid
											linkType,
											(linkType == 0 ? rs.getInt(6) : 0),
											(linkType == 0 ? rs.getString(2) : null),
											(linkType == 1 ? rs.getString(2) : null),
											rs.getString(3).trim(),	//username
											rs.getString(4).trim(),	//OATIME
											"",	//starttime
											"")	//stoptime
									);
				} else {
					//Read column data for this link.
					dataVec.addElement(new LinkDisplayRec
										(
											rs.getInt(1),	//Link Index
											rs.getString(7).trim(),			//Title
											(rs.getString(5) == null ? false : (rs.getString(5).trim().equals("Y") ? true : false)),	//URL Valid
											linkType,
											(linkType == 0 ? rs.getInt(6) : 0),
											(linkType == 0 ? rs.getString(2) : null),
											(linkType == 1 ? rs.getString(2) : null),
											rs.getString(3).trim(),	//username
											rs.getString(4).trim()	//OATIME
										)
									);
				}
			}
		}
		catch (Exception e) {
			// Any failure ends the read here, including a null TITLE, DBUSER or CHANGEDTIME
			// reaching trim. Rows already added stay in dataVec, so the caller gets a partial
			// list.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		// close runs after both the normal path and the caught-exception path.
		sqlMethod.close();

		return rc;
	}
}
