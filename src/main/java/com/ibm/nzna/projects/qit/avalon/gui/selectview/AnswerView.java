/*
 * Supplies the Answer choice of a selection dialog: its label, its criteria, the input field each
 * criterion needs, the headings, and a search. getData builds a SQL query over the answer, title,
 * country and question tables under the given qualifier. It adds a WHERE clause for the chosen
 * criterion, then joins and brand and country filters, and reads the rows through
 * OASQL.readAnswerList.
 */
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
 * Provides the interface for selecting an Answer
 * from a list of answers.
 *
 */
public class AnswerView implements Serializable, SelectOAView, AppConst{
	/*
	 * Returns the Search Option
	 */
	public String toString(){
		return Str.getStr(STR_ANSWER);
	}

	public Vector getSearchArg(){
		Vector searchArgVec = new Vector(5, 1);

		searchArgVec.addElement(Str.getStr(STR_TITLE));
		searchArgVec.addElement(Str.getStr(STR_AUTHOR));
		searchArgVec.addElement(Str.getStr(STR_INTERNAL_NUM));
		
		return searchArgVec;
	}

	public int getSearchArgDisplay(String str){
		if( str != null ){
			if( str.equals(Str.getStr(STR_TITLE)) ||
				str.equals(Str.getStr(STR_INTERNAL_NUM))){
				return SelectOADlg.ENTRYFIELD;
			}else if( str.equals(Str.getStr(STR_AUTHOR)) ){
				return SelectOADlg.USER_ENTRYFIELD;
			}
		}
		// A null or unrecognized criterion yields 0, which is neither dialog field constant.
		return 0;
	}
	
	public Vector getData(String str, String serverQ, String keyStr, int brandInd){
		Vector list = null;
		String strSQL;
		boolean ret = false;
		UserRec rec;

		// No WHERE clause yet; each criterion branch must add one, since the shared filters
		// appended later all begin with AND.
		strSQL = 	"SELECT DISTINCT(A.ANSWERIND), B.TITLE, " +
					"       A.DBUSER,     A.CHANGEDTIME " +
					"FROM   " + serverQ + ".ANSWER        A, " +
					"       " + serverQ + ".ANSWERTITLE   B, " +
					"       " + serverQ + ".ANSWERCOUNTRY C, " +
					"       " + serverQ + ".QUESTION      D ";

		if( str != null ){
			if( str.equals(Str.getStr(STR_TITLE)) ){
				if( keyStr != null && keyStr.length() > 0 ){
					// The upper-cased key matches translate(B.TITLE), and doubled quotes keep the
					// literal intact; it's becomes '%IT''S%'.
					strSQL += "WHERE translate(B.TITLE) LIKE '%" + keyStr.toUpperCase().replace("'", "''") + "%' ";
					ret = true;
				}else{
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}

			}else if( str.equals(Str.getStr(STR_AUTHOR)) ){
				// An unknown author leaves ret false, so no query runs and null is returned.
				rec = UserSystem.getUserRecFromName(keyStr);
				if( rec != null ){
					strSQL += "WHERE A.DBUSER = '" + rec.getUserId() + "' ";
					ret = true;
				}else{
					ret = false;
				}
				
			}else if( str.equals(Str.getStr(STR_INTERNAL_NUM)) ){
				try{
					if( keyStr != null && keyStr.length() > 0 ){
						// A non-numeric key throws and the catch shows the message, leaving ret
						// false.
						strSQL += "WHERE A.ANSWERIND = " + new Integer(keyStr).intValue();
						ret = true;
					}else{
						GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
					}
				}catch(Exception e){
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
			
			if( ret == true ){
				int[] countries = null;
				
				rec = UserSystem.getLoggedUserRec();
				countries = rec.getCountries();
		
				// The QUESTION join keeps only answers whose QUESTIONIND matches a question row.
				// The SORTORDER subquery keeps only each answer's highest-ordered title, and a
				// negative brandInd skips the brand filter.
				strSQL +=
					" AND A.ANSWERIND   = B.ANSWERIND  AND A.QUESTIONIND = D.QUESTIONIND " +
					" AND C.ANSWERIND   = A.ANSWERIND " +
					((brandInd >= 0)?" AND A.BRANDIND  = " + brandInd +" ":"") +
					" AND B.SORTORDER   = (SELECT MAX(SORTORDER) FROM "
										+ serverQ + ".ANSWERTITLE WHERE ANSWERIND = A.ANSWERIND ) ";
		
				// For countries {3} this appends IN (3, and the reader call closes the
				// parenthesis. A null list shows a message and leaves the result null.
				if( countries != null ){
					strSQL += " AND C.COUNTRYIND IN (";
					for( int i=0; i<countries.length; i++ ){
						strSQL += (countries[i]);
						if( i < countries.length-1 ){
							strSQL += ", ";
						}
					}
				
					list = OASQL.readAnswerList( strSQL +") FOR FETCH ONLY");
				}else{
					GUISystem.printBox(STR_INFO, STR_YOUR_USER_HAS_NO_GEOGRAPHY);
				}
			}
		}
		
		return list;
	}
	
	public String[] getColumnHeadings(){
		String[] columns = new String[6];
		columns[0] = "";
		columns[1] = "";
		columns[2] = Str.getStr(STR_INTERNAL_NUM);
		columns[3] = Str.getStr(STR_TITLE);
		columns[4] = Str.getStr(STR_LAST_TOUCHED_ON);
		columns[5] = Str.getStr(STR_LAST_TOUCHED_BY);
		
		return columns;
	}
}
