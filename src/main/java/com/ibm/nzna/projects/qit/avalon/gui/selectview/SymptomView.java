package com.ibm.nzna.projects.qit.avalon.gui.selectview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;

import java.io.Serializable;
import java.util.Vector;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;

/**
 * Object to return a view of the Symptoms in the OA.
 */
public class SymptomView implements Serializable, SelectOAView, AppConst {
	/**
	 * @return a description of this search name
	 */
	public String toString() {
		return Str.getStr(STR_SYMPTOM);
	}

	/**
	 *  This will return a list of the search arguments available.
	 *  <br>
	 *
	 * @return vector of search Strings
	 */
	public Vector getSearchArg() {
		// Each string here is matched again by the same ids in getSearchArgDisplay and getData, so
		// the three must change together.
		Vector sv = new Vector(5, 1);

		sv.addElement(Str.getStr(STR_TITLE));
		sv.addElement(Str.getStr(STR_AUTHOR));
		sv.addElement(Str.getStr(STR_QUESTION));
		sv.addElement(Str.getStr(STR_ACTION));
		sv.addElement(Str.getStr(STR_INTERNAL_NUM));

		return sv;
	}

	/**
	 *  This will return the type of input control used for the
	 *  given search argument.
	 *  <br>
	 *
	 * @return			int - SelectOADlg.ENTRYFIELD for a text field, SelectOADlg.USER_ENTRYFIELD for a
	 *				user selection, 0 otherwise
	 */
	public int getSearchArgDisplay(String s) {
		if (s != null) {
			// These ids must stay in step with getSearchArg. Only STR_AUTHOR gets a user selection, and
			// an unknown or null argument gets 0.
			if (s.equals(Str.getStr(STR_TITLE))
			|| s.equals(Str.getStr(STR_INTERNAL_NUM))
			|| s.equals(Str.getStr(STR_ACTION))
			|| s.equals(Str.getStr(STR_QUESTION))) {
				return SelectOADlg.ENTRYFIELD;
			}
			if (s.equals(Str.getStr(STR_AUTHOR))) {
				return SelectOADlg.USER_ENTRYFIELD;
			}
		}
		return 0;
	}

	/**
	 *  This will allow you to get a Vector of data, depending on the
	 *  search type, description and schema.
	 *  <br>
	 *
	 * @param searchType		String Argument to search on
	 * @param schema			Schema to search in
	 * @param description		String Searching for
	 * @param brand				Brand to restrict to, or negative for all brands
	 *
	 * @return vector of DisplayRec
	 */
	public Vector getData(String searchType, String schema, String description, int brand) {
		boolean process = false;
		Vector retVal = null;

		// draft is true only when the schema name is OADRAFT in any letter case. It adds the
		// start, stop and active columns and the draft-only filters below, and it picks the draft
		// list reader.
		boolean draft = !(schema.toUpperCase().equals("OADRAFT") ? false : true);

		// This base query serves the title, user id and symptom id searches. The Question and
		// Action Id searches replace it with one that also joins NODE D. Each branch leaves a
		// WHERE clause in place, so the " AND ..." clauses appended later follow it.
		String sqlStr = "SELECT DISTINCT(A.SYMPTOMIND), A.DOCCLASSIND, A.STATUSIND, B.TITLE, "
				  + "       A.DBUSER,     A.CHANGEDTIME "
				  + (draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVESYMPTOMIND, " : ",") + " B.SORTORDER " + "FROM   " + schema
				  + ".SYMPTOM        A, " + "       " + schema + ".SYMPTOMTITLE   B, " + "       " + schema
				  + ".SYMPTOMCOUNTRY C ";

		if (searchType.equals(Str.getStr(STR_TITLE))) {
			// this is the Symptom Search
			if ((description != null) && (description.length() > 0)) {
				process = true;
				// The input is upper-cased to match translate(B.TITLE), and single quotes are
				// doubled so the text stays inside the literal.
				sqlStr += ("WHERE translate(B.TITLE) LIKE '%"
						   + description.toUpperCase().replace("'", "''") + "%' ");
			} else
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
		} else if (searchType.equals(Str.getStr(STR_AUTHOR))) {
			// this is the User Id search.
			UserRec userRec = UserSystem.getUserRecFromName(description);

			// An unknown user name leaves process false without any message, so getData returns
			// null.
			if (userRec != null) {
				process = true;
				sqlStr += ("WHERE A.DBUSER = '" + userRec.getUserId() + "' ");
			} else
				process = false;
		} else if (searchType.equals(Str.getStr(STR_INTERNAL_NUM))) {
			// this is the Symptom Id search.
			try {
				if ((description != null) && (description.length() > 0)) {
					process = true;
					// Only the parsed int goes into the SQL. Non-numeric text throws, and the
					// catch below shows the same message as an empty entry.
					sqlStr += ("WHERE A.SYMPTOMIND = " + (new Integer(description)).intValue());
				} else
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			} catch (Exception e) {
				// an imporper entry might cause and exception.  Treat it
				// the same as no entry - as not entering a valid entry.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				process = false;
			}
		} else if (searchType.equals(Str.getStr(STR_QUESTION))) {
			// Question Id search
			try {
				if ((description != null) && (description.length() > 0)) {
					process = true;
					sqlStr = ("SELECT DISTINCT(A.SYMPTOMIND), A.DOCCLASSIND, A.STATUSIND, B.TITLE, "
							  + "       A.DBUSER,     A.CHANGEDTIME "
							  + (draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVESYMPTOMIND, " : ",") + " B.SORTORDER " + "FROM   " + schema
							  + ".SYMPTOM        A, " + "       " + schema + ".SYMPTOMTITLE   B, " + "       " + schema
							  + ".SYMPTOMCOUNTRY C, " + "       " + schema + ".NODE           D  " + "WHERE  D." + (draft ? "ACTIVE" : "") + "QUESTIONIND = "
							  + ( new
									 Integer(description)).intValue() + " AND " + "       A.SYMPTOMIND  = D.SYMPTOMIND ");
				} else
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			} catch (Exception e) {
				// an imporper entry might cause and exception.  Treat it
				// the same as no entry - as not entering a valid entry.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				process = false;
			}
		}
		else if (searchType.equals(Str.getStr(STR_ACTION))) {
			// Action Id search
			try {
				if ((description != null) && (description.length() > 0)) {
					process = true;
					sqlStr = ("SELECT DISTINCT(A.SYMPTOMIND), A.DOCCLASSIND, A.STATUSIND, B.TITLE, "
							  + "       A.DBUSER,     A.CHANGEDTIME "
							  + (draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVESYMPTOMIND, " : ",") + " B.SORTORDER " + "FROM   " + schema
							  + ".SYMPTOM        A, " + "       " + schema + ".SYMPTOMTITLE   B, " + "       " + schema
							  + ".SYMPTOMCOUNTRY C, " + "       " + schema + ".NODE           D  " + "WHERE  D." + (draft ? "ACTIVE" : "") + "ACTIONIND   = "
							  + ( new
									 Integer(description)).intValue() + " AND " + "       A.SYMPTOMIND  = D.SYMPTOMIND ");
				} else
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			} catch (Exception e) {
				// an imporper entry might cause and exception.  Treat it
				// the same as no entry - as not entering a valid entry.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				process = false;
			}
		}

		// If no branch set process, nothing is read and null is returned, so callers must accept a
		// null Vector.
		if (process) {
			// Start process to get all of the Symptom Titles, depending on
			// the processing type and the description.  This will return a
			// Vector of DisplayRec to display in a Tree.  The DisplayRec
			// were implemented as a method of returning symptoms.
			int[] cont = UserSystem.getLoggedUserRec().getCountries();
			// The title table is joined to keep only the row with the highest SORTORDER per
			// symptom. A negative brand adds no brand filter.
			String sqlStr1 = (sqlStr + " AND A.SYMPTOMIND = B.SYMPTOMIND AND A.SYMPTOMIND = C.SYMPTOMIND "

			// This will return the most recent Symptom Title -
			// but will show all of the withdrawn symptom titles, as well.
			+ " AND B.SORTORDER = (SELECT MAX(SORTORDER) FROM " + schema
			  + ".SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND ) " + ((brand < 0 ? "" : (" AND A.BRANDIND  = " + brand + " ")))
			  + (draft ? "  AND A.RECYCLED   = 'N' " : "") +

			" AND A.ARCHIVED = 'N' " + (draft ? " AND A.STOPDATE IS NULL " : ""));

			// need to determine if the user has rights to View the Symptoms.
			// - this will depend on the list of countries which are associated
			//   with the Symptom Id.
			String sqlStr2 = sqlStr1;

			// A user with no country list gets a message and a null result.
			if (cont != null) {
				sqlStr2 += " AND C.COUNTRYIND IN ( ";

				// construct statement to include all of the users countries
				// to determine if any of the Symptom associated countries
				// Ids are valid for the user.
				for (int i = 0; i < cont.length; i++) {
					// For example, countries {1, 5} give "IN ( 1, 5". The closing ")" is added
					// together with FOR FETCH ONLY.
					sqlStr2 += cont[i];

					if (i < (cont.length - 1))
						sqlStr2 += ", ";
				}

				if (!draft)
					retVal = OASQL.readSymptomList(sqlStr2 + ") FOR FETCH ONLY");
				else
					retVal = OASQL.readDraftSymptomList(sqlStr2 + ")  FOR FETCH ONLY");
			} else {
				GUISystem.printBox(STR_INFO, STR_YOUR_USER_HAS_NO_GEOGRAPHY);
			}
		}

		return retVal;
	}

	/**
	 *  This will return an object array of the column headings
	 *  for the search window.
	 *  <br>
	 *
	 * @return		String[] column headings
	 */
	public String[] getColumnHeadings() {
		// The two blank headings sit over flag columns, so the named headings start at index 2.
		String[] s = new String[6];

		s[0] = "";		// this will be the get next symptom flag
		s[1] = "";		// this will be the symptom status flag
		s[2] = Str.getStr(STR_INTERNAL_NUM);
		s[3] = Str.getStr(STR_TITLE);
		s[4] = Str.getStr(STR_LAST_TOUCHED_ON);
		s[5] = Str.getStr(STR_LAST_TOUCHED_BY);
		
		return s;
	}
}
