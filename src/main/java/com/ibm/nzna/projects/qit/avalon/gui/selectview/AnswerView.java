package com.ibm.nzna.projects.qit.avalon.gui.selectview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;

import java.io.Serializable;
import java.util.Vector;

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
		return Str.getStr(987);
	}

	public Vector getSearchArg(){
		Vector searchArgVec = new Vector(5, 1);

		searchArgVec.addElement(Str.getStr(318));
		searchArgVec.addElement(Str.getStr(410));
		searchArgVec.addElement(Str.getStr(264));
		
		return searchArgVec;
	}

	public int getSearchArgDisplay(String str){
		if( str != null ){
			if( str.equals(Str.getStr(318)) ||
				str.equals(Str.getStr(264))){
				return 1;
			}else if( str.equals(Str.getStr(410)) ){
				return 2;
			}
		}
		return 0;
	}
	
	public Vector getData(String str, String serverQ, String keyStr, int brandInd){
		Vector list = null;
		String strSQL;
		boolean ret = false;
		UserRec rec;

		strSQL = 	"SELECT DISTINCT(A.ANSWERIND), B.TITLE, " +
					"       A.DBUSER,     A.CHANGEDTIME " +
					"FROM   " + serverQ + ".ANSWER        A, " +
					"       " + serverQ + ".ANSWERTITLE   B, " +
					"       " + serverQ + ".ANSWERCOUNTRY C, " +
					"       " + serverQ + ".QUESTION      D ";

		if( str != null ){
			if( str.equals(Str.getStr(318)) ){
				if( keyStr != null && keyStr.length() > 0 ){
					strSQL += "WHERE translate(B.TITLE) LIKE '%" + keyStr.toUpperCase().replace("'", "''") + "%' ";
					ret = true;
				}else{
					GUISystem.printBox(7, 411);
				}

			}else if( str.equals(Str.getStr(410)) ){
				rec = UserSystem.getUserRecFromName(keyStr);
				if( rec != null ){
					strSQL += "WHERE A.DBUSER = '" + rec.getUserId() + "' ";
					ret = true;
				}else{
					ret = false;
				}
				
			}else if( str.equals(Str.getStr(264)) ){
				try{
					if( keyStr != null && keyStr.length() > 0 ){
						strSQL += "WHERE A.ANSWERIND = " + new Integer(keyStr).intValue();
						ret = true;
					}else{
						GUISystem.printBox(7, 411);
					}
				}catch(Exception e){
					GUISystem.printBox(7, 411);
				}
			}
			
			if( ret == true ){
				int[] countries = null;
				
				rec = UserSystem.getLoggedUserRec();
				countries = rec.getCountries();
		
				strSQL +=
					" AND A.ANSWERIND   = B.ANSWERIND  AND A.QUESTIONIND = D.QUESTIONIND " +
					" AND C.ANSWERIND   = A.ANSWERIND " +
					((brandInd >= 0)?" AND A.BRANDIND  = " + brandInd +" ":"") +
					" AND B.SORTORDER   = (SELECT MAX(SORTORDER) FROM "
										+ serverQ + ".ANSWERTITLE WHERE ANSWERIND = A.ANSWERIND ) ";
		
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
					GUISystem.printBox(7, 944);
				}
			}
		}
		
		return list;
	}
	
	public String[] getColumnHeadings(){
		String[] columns = new String[6];
		columns[0] = "";
		columns[1] = "";
		columns[2] = Str.getStr(264);
		columns[3] = Str.getStr(318);
		columns[4] = Str.getStr(267);
		columns[5] = Str.getStr(266);
		
		return columns;
	}
}
