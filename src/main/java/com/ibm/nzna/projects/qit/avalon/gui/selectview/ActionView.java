/*
 * Supplies the Action choice of a selection dialog: its label, the search criteria it offers, the
 * input field each criterion needs, the result column headings, and the search itself. getData
 * builds one SQL query against the tables under the given qualifier. It adds a WHERE clause for
 * the chosen criterion, then shared join, brand, archive and country filters, and passes the text
 * to OASQL to read the rows. Criterion strings are compared with the same localized strings that
 * getSearchArg returns.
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
 * Provides the interface for selecting an Action
 * from a list of actions.
 *
 */
public class ActionView implements Serializable, SelectOAView, AppConst{
	/*
	 * Returns the Search Option
	 */
 	/**
	 * returns the search option for the Action 
	 * @returns String the action search option
	 */
	public String toString(){
		return Str.getStr(STR_ACTION);
	}
	
	/**
	 * returns the list detailing ways that actions could be searched (by name, by user etc.)
	 * @return Vector search arguments
	 */
	public Vector getSearchArg(){
		// The order added here is the order the criteria are offered in, and each string must
		// equal one tested in getSearchArgDisplay and getData.
		Vector searchArgVec = new Vector(5, 1);

		searchArgVec.addElement(Str.getStr(STR_TITLE));
		searchArgVec.addElement(Str.getStr(STR_AUTHOR));
		searchArgVec.addElement(Str.getStr(STR_ADDITIONAL_INFORMATION));
		searchArgVec.addElement(Str.getStr(STR_INTERNAL_NUM));
		
		return searchArgVec;
	}

	/**
	 * returns the display mode for a specific search argument
	 * @param str the search argument
	 */
	public int getSearchArgDisplay(String str){
		if( str != null ){
			if( str.equals(Str.getStr(STR_TITLE)) ||
				str.equals(Str.getStr(STR_INTERNAL_NUM)) ||
				str.equals(Str.getStr(STR_ADDITIONAL_INFORMATION))){
				return SelectOADlg.ENTRYFIELD;
			}else if( str.equals(Str.getStr(STR_AUTHOR)) ){
				return SelectOADlg.USER_ENTRYFIELD;
			}
		}
		// A null or unrecognized criterion yields 0, which is neither dialog field constant.
		return 0;
	}
	
	/**
	 * gets the data based on the search argument passed in along with a search key, server qualifier and brand ind
	 * @param str the search argument
	 */
	public Vector getData(String str, String serverQ, String keyStr, int brandInd){
		Vector list = null;
		String strSQL;
		boolean ret = false;
		boolean isDraft = false;
		UserRec rec;

		// Only a qualifier equal to OADRAFT, ignoring case, selects the draft columns, the draft
		// filters and the draft reader below.
		isDraft = (serverQ.toUpperCase().equals("OADRAFT"));
		
		// The base query ends with the FROM list and no WHERE. Each criterion branch must start
		// the WHERE clause, because every shared filter appended later begins with AND.
		strSQL = 	"SELECT DISTINCT(A.ACTIONIND), A.DOCCLASSIND, B.TITLE, " +
					"       A.CHANGEDTIME,        A.DBUSER " +
					((isDraft)?",A.STARTDATE, A.STOPDATE, A.ACTIVEACTIONIND, ":",") +
					" B.SORTORDER " +
					"FROM   " + serverQ + ".ACTION        A, " +
					"       " + serverQ + ".ACTIONTITLE   B, " +
					"       " + serverQ + ".ACTIONCOUNTRY C ";

		if( str != null ){
			if( str.equals(Str.getStr(STR_TITLE)) ){
				if( keyStr != null && keyStr.length() > 0 ){
					// The key is upper-cased to match translate(B.TITLE), and its single quotes
					// are doubled to fit the quoted literal; O'Neil becomes '%O''NEIL%'.
					strSQL += "WHERE translate(B.TITLE) LIKE '%" + keyStr.toUpperCase().replace("'", "''") + "%' ";
					ret = true;
				}else{
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}

			}else if( str.equals(Str.getStr(STR_AUTHOR)) ){
				// The author name is resolved to a user record. An unknown name leaves ret false,
				// so no query runs and null is returned.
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
						// A non-numeric key such as 12a throws here; the catch shows the message
						// and ret stays false.
						strSQL += "WHERE A.ACTIONIND = " + new Integer(keyStr).intValue();
						ret = true;
					}else{
						GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
					}
				}catch(Exception e){
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
				
			}else if( str.equals(Str.getStr(STR_ADDITIONAL_INFORMATION)) ){
				try{
					if( keyStr != null && keyStr.length() > 0 ){
						ret = true;
						// This replaces the whole query instead of appending, because matching on
						// added information needs ACTIONADDINFO in the FROM list and joined on
						// ACTIONIND.
						strSQL =
							"SELECT DISTINCT(A.ACTIONIND), A.DOCCLASSIND, B.TITLE, " +
							"       A.CHANGEDTIME,     A.DBUSER  " +
							((isDraft)?",A.STARTDATE, A.STOPDATE, A.ACTIVEACTIONIND, ":",") +
							" B.SORTORDER " +
							"FROM   " + serverQ + ".ACTION        A, " +
							"       " + serverQ + ".ACTIONTITLE   B, " +
							"       " + serverQ + ".ACTIONCOUNTRY C, " +
							"       " + serverQ + ".ACTIONADDINFO D  " +
							"WHERE  translate(D.ADDINFO) LIKE '%" + keyStr.toUpperCase().replace("'", "''") + "%' AND " +
							"       A.ACTIONIND  = D.ACTIONIND ";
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
		
				// The SORTORDER subquery keeps only the title row with the highest sort order for
				// each action. A negative brandInd skips the brand filter.
				strSQL +=
					" AND A.ACTIONIND = B.ACTIONIND " +
					" AND A.ACTIONIND = C.ACTIONIND " +
					((isDraft)?"   AND A.RECYCLED   = 'N' ":"") +
					" AND B.SORTORDER = (SELECT MAX(SORTORDER) FROM "
										+ serverQ + ".ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND ) " +
					((brandInd >= 0)?" AND A.BRANDIND  = " + brandInd +" ":"") +
					" AND A.ARCHIVED = 'N' ";

				if( isDraft ){
					strSQL += " AND STOPDATE IS NULL ";
				}
		
				// For countries {1, 7} this appends IN (1, 7 and the reader call adds the closing
				// parenthesis. A null list shows a message and returns null.
				if( countries != null ){
					strSQL += " AND C.COUNTRYIND IN (";
					for( int i=0; i<countries.length; i++ ){
						strSQL += (countries[i]);
						if( i < countries.length-1 ){
							strSQL += ", ";
						}
					}
				
					// Draft queries select three extra columns, so they must go to the draft
					// reader.
					if( isDraft ){
						list = OASQL.readActionDraftList( strSQL +") FOR FETCH ONLY");
					}else{
						list = OASQL.readActionList( strSQL +") FOR FETCH ONLY");
					}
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
