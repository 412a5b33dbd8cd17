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

public class QuestionView implements Serializable, SelectOAView, AppConst {
	public String toString() {
		return Str.getStr(STR_QUESTION);
	}

	public Vector getSearchArg() {

		Vector searchArgVec = new Vector(5,1);
		searchArgVec.addElement(Str.getStr(STR_TITLE));
		searchArgVec.addElement(Str.getStr(STR_AUTHOR));
		searchArgVec.addElement(Str.getStr(STR_ADDITIONAL_INFORMATION));
		searchArgVec.addElement(Str.getStr(STR_INTERNAL_NUM));

		return searchArgVec;
	}
/**
 * 
 * @param searchArg java.lang.String
 * @return int
 */
	public int getSearchArgDisplay(String searchArg) {
		// Returns 1 for 318, 264 and 311, 2 for 410, and 0 for null or any other argument.
		if (searchArg != null) {
			if ((searchArg.equals(Str.getStr(STR_TITLE))) ||
						(searchArg.equals(Str.getStr(STR_INTERNAL_NUM))) ||
						(searchArg.equals(Str.getStr(STR_ADDITIONAL_INFORMATION)))) {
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
	public Vector getData(String searchArg, String qualifier, String data, int brandInd) {
		// Stays null on every path that does not reach OASQL: empty or unparsable input, an
		// unknown user, or no country list. Callers must handle null.
		Vector dataVec = null;
		String sql = null;
		boolean processSQL = false;
		boolean draft = false;

		//If this is a draft then build SQL differently.
		if (qualifier.toUpperCase().equals("OADRAFT")) {
			draft = true;
		}

		// The statement ends before WHERE. Each search branch appends its own WHERE so the shared
		// AND conditions below can follow it.
		sql = new StringBuffer()
			.append("SELECT DISTINCT(A.QUESTIONIND), A.DOCCLASSIND, B.TITLE,        A.DBUSER, ")
			.append("               A.CHANGEDTIME ")
			.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVEQUESTIONIND, " : ",") +
				" B.SORTORDER ")
			.append("FROM   ")
			.append(qualifier).append(".QUESTION        A, ")
			.append("       ").append(qualifier).append(".QUESTIONTITLE   B, ")
			.append("       ").append(qualifier).append(".QUESTIONCOUNTRY C ")
			.toString();

		if (searchArg.equals(Str.getStr(STR_TITLE))) {
			String title = data;
			if (title != null && title.length() > 0) {
				//Quotes are doubled so the value stays inside the SQL literal.
				sql = new StringBuffer(sql).append("WHERE translate(B.TITLE)")
					.append(" LIKE '%").append(title.toUpperCase().replace("'", "''")).append("%' ")
					.toString();
				processSQL = true;
			}
			else {
				//No data on the Text area.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}
		else if (searchArg.equals(Str.getStr(STR_AUTHOR))) {
			// An unknown user leaves processSQL false without a message, so getData returns null.
			UserRec userRec = UserSystem.getUserRecFromName(data);
			if (userRec != null) {
				sql = new StringBuffer(sql).append("WHERE A.DBUSER").append(" = ")
					.append("'").append(userRec.getUserId()).append("' ")
					.toString();
				processSQL = true;
			}
			else {
				processSQL = false;		
			}
		}
		else if (searchArg.equals(Str.getStr(STR_INTERNAL_NUM))) {
			String num = data;
			try {
				if (num != null && num.length() > 0) {
					// Only the parsed int is appended. Non-integer input throws and is caught
					// below, leaving processSQL false.
					sql = new StringBuffer(sql).append("WHERE A.QUESTIONIND").append(" = ")
						.append((new Integer(num)).intValue()).toString();
					processSQL = true;
				}
				else {
					//No data in the Text area.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			catch (Exception e) {
				//Data is not an Integer.
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}			
		}
		else if (searchArg.equals(Str.getStr(STR_ADDITIONAL_INFORMATION))) {
			String addInfo = data;
			try {
				if (addInfo != null && addInfo.length() > 0) {
					processSQL = true;
					// The statement is rebuilt in full because this search adds QUESTIONADDINFO D
					// to the FROM list, which the base statement lacks.
					sql = new StringBuffer()
						.append("SELECT DISTINCT(A.QUESTIONIND), A.DOCCLASSIND, B.TITLE,        A.DBUSER, ")
						.append("               A.CHANGEDTIME ")
						.append((draft ? ",A.STARTDATE, A.STOPDATE, A.ACTIVEQUESTIONIND, " : ",") + " B.SORTORDER ")
						.append("FROM   ")
						.append(qualifier).append(".QUESTION        A, ")
						.append("       ").append(qualifier).append(".QUESTIONTITLE   B, ")
						.append("       ").append(qualifier).append(".QUESTIONCOUNTRY C, ")
						.append("       ").append(qualifier).append(".QUESTIONADDINFO D  ")
						.append("WHERE  translate(D.ADDINFO)")
						.append(" LIKE '%").append(addInfo.toUpperCase().replace("'", "''")).append("%' AND ")
						.append("       A.QUESTIONIND  = D.QUESTIONIND ")
						.toString();

				}
				else {
					//No data in the Text area.
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			catch (Exception e) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}

		//If the search field values read were OK, then add more fields to the clause.
		if (processSQL) {
			//What countries can this user access.
			//Get the auth list from the User Object.
			int countries[] = (UserSystem.getLoggedUserRec()).getCountries();
			//Add the rest of the SQL Where Clause with the Authorization.
			sql = new StringBuffer(sql).append(" AND A.QUESTIONIND = B.QUESTIONIND ")
				.append(" AND A.QUESTIONIND = C.QUESTIONIND ")
				.append(draft ? "   AND A.RECYCLED   = 'N' " : "")
				.append(draft ? "   AND A.STOPDATE IS NULL " : "")
				.append(" AND B.SORTORDER = (SELECT MAX(SORTORDER) FROM ")
				.append(qualifier).append(".QUESTIONTITLE WHERE QUESTIONIND = A.QUESTIONIND ) ")
				.append((brandInd >= 0 ? new StringBuffer(" AND A.BRANDIND  = ").append(brandInd)
					.append(" ").toString() : ""))
				.append(" AND A.ARCHIVED = 'N' ")
				.toString();

			//If the user is authorized for a specific set of countries then only return data
			//that the user is authorized for
			if (countries != null) 
			{
				// The clause above keeps only the title row with the highest SORTORDER for each
				// question, and adds no brand filter when brandInd is negative. Countries {1, 4,
				// 9} give "IN (1, 4, 9"; the closing bracket is added with FOR FETCH ONLY in the
				// read call below.
				sql = new StringBuffer(sql).append(" AND C.COUNTRYIND IN (").toString();
				for (int i=0;i<countries.length;i++) 
				{
					sql = new StringBuffer(sql).append(countries[i]).toString();
					if (i < countries.length-1) 
					{
						sql = new StringBuffer(sql).append(", ").toString();
					}
				}
				// Draft SQL selects three extra columns before SORTORDER, so it must go to the
				// draft reader.
				if (draft) 
				{
					dataVec = OASQL.readDraftQuestionList(new StringBuffer(sql).append(") FOR FETCH ONLY").toString());
					return dataVec;
				}
				else 
				{
					dataVec = OASQL.readQuestionList(new StringBuffer(sql).append(") FOR FETCH ONLY").toString());
					return dataVec;
				}
			}
			else 
			{
				//No country list for this user.
				GUISystem.printBox(STR_INFO, STR_YOUR_USER_HAS_NO_GEOGRAPHY);
			}
		}

		return dataVec;
	}

	public String[] getColumnHeadings() {
		String [] titles = new String [6];
		titles[0] = "";
		titles[1] = "";
		titles[2] = Str.getStr(STR_INTERNAL_NUM);
		titles[3] = Str.getStr(STR_TITLE);
		titles[4] = Str.getStr(STR_LAST_TOUCHED_ON);
		titles[5] = Str.getStr(STR_LAST_TOUCHED_BY);

		return titles;
	}
}
