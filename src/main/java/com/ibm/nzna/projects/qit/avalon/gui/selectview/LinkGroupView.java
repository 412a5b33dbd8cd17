/*
 * Supplies the Link Group choice of a selection dialog: its label, its criteria, the input field
 * each criterion needs, the headings, and a search. getData joins link groups to their titles in
 * the user's language property and adds the chosen criterion. A draft qualifier adds draft columns
 * and filters, and the query goes to the matching OASQL reader. Unlike the other views, it has no
 * country filter, and any exception is caught inside getData.
 */
package com.ibm.nzna.projects.qit.avalon.gui.selectview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Vector;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;

/**
 * Provides the interface for selecting a Link Group
 * from a list of link groups.
 *
 */
public class LinkGroupView implements Serializable, SelectOAView, AppConst{
	/*
	 * Returns the Search Option
	 */	
	public String toString(){
		return Str.getStr(STR_LINK_GROUP);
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
				str.equals(Str.getStr(STR_INTERNAL_NUM)) ){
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
		boolean isDraft = false;
		UserRec rec;
		// Any exception from here on is logged and reported in a message box, and null is returned
		// because list is assigned only by the final read.
		try{
		// Only OADRAFT, ignoring case, counts as draft. It decides both the extra selected columns
		// and which reader is used.
		isDraft = (serverQ.toUpperCase().equals("OADRAFT"));

		// Titles are limited to this language, so each group's title comes from the language set
		// in the properties.
		int languageInd = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
		
		// The FROM list has no WHERE; every criterion branch must supply one before the AND
		// filters below are appended.
		strSQL = 	"SELECT DISTINCT(A.LINKGROUPIND), B.TITLE, " +
					"       A.DBUSER,     A.CHANGEDTIME " +
					((isDraft)?",A.STARTDATE, A.STOPDATE, A.ACTIVELINKGROUPIND ":"") +
					"FROM   " + serverQ + ".LINKGROUP      A, " +
					"       " + serverQ + ".LINKGROUPTITLE B  ";

		if( str != null ){
			if( str.equals(Str.getStr(STR_TITLE)) ){
				if( keyStr != null && keyStr.length() > 0 ){
					// For example, the key o'k becomes '%O''K%', upper-cased to match
					// translate(B.TITLE).
					strSQL += "WHERE translate(B.TITLE) LIKE '%" + keyStr.toUpperCase().replace("'", "''") + "%' ";
					ret = true;
				}else{
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}

			}else if( str.equals(Str.getStr(STR_AUTHOR)) ){
				// An unknown author leaves ret false, so no query runs.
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
						// A non-numeric key throws here, and the inner catch shows the message
						// while ret stays false.
						strSQL += "WHERE A.LINKGROUPIND = " + new Integer(keyStr).intValue();
						ret = true;
					}else{
						GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
					}
				}catch(Exception e){
					GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
				}
			}
					

			if( ret == true ){
				
				// Draft queries also drop recycled groups and groups with a stop date; otherwise
				// only spaces are added.
				strSQL +=
					" AND A.LINKGROUPIND = B.LINKGROUPIND  AND B.LANGUAGEIND  = " + languageInd +" " +
					((isDraft)?"AND A.RECYCLED   = 'N' ":" ") +
					((isDraft)?"AND A.STOPDATE IS NULL ":" ");

				// The draft query selects three extra columns, so it must be read by the draft
				// reader.
				if( isDraft ){
					list = OASQL.readDraftLinkGroupList( strSQL +" FOR FETCH ONLY");
				}else{
					list = OASQL.readLinkGroupList( strSQL +" FOR FETCH ONLY");
				}
			}
		}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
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
