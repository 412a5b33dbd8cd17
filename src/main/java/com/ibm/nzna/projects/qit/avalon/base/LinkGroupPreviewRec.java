/*
 * Builds an HTML preview page for a link group or a draft link group. A constructor copies display
 * strings from the record's list columns. getPreviewHTMLSource then fills the fixed template's
 * placeholder words with localized labels and those values.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.Text;

public class LinkGroupPreviewRec implements AppConst {

	/**
	 * Uppercase words such as TITLE, CREATEDATE and INTERNAL_NUM are placeholders that
	 * getPreviewHTMLSource replaces; the STR_ ones receive localized labels.
	 */
	private static String previewTemplate = "<html><body bgcolor=\"#FFFFFF\">" +
											"<p><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">" +
											"TITLE</font></p>" +
											"<p><font color=\"#800080\" size=\"2\" face=\"Arial, Helvetica, sans-serif\">" +
											"STR_CREATE_DATE</font><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">:" +
											"CREATEDATE<br>  " +
											"<font color=\"#800080\">STR_INTERNAL_NUM</font>:" +
											"INTERNAL_NUM<br>  " +
											"<font color=\"#800080\">STR_LAST_TOUCHED_ON</font>:" +
											"LAST_TOUCHED_ON<br>  " +
											"<font color=\"#800080\">STR_LAST_TOUCHED_BY</font>:LAST_TOUCHED_BY</font><br></p>" +
											"</body></html>";

private String title = null;
private String createDate = null;
private String changedTime = null;
private String dbUser = null;
private String linkInd = "";

	public LinkGroupPreviewRec(LinkGroupDisplayRec displayRec){

	/*get info there*/
		title = (String)displayRec.getColumnData(3);
		// Column 7 yields an empty string here, since LinkGroupDisplayRec has no case for it.
		createDate = (String)displayRec.getColumnData(7);
		changedTime = (String)displayRec.getColumnData(4);
		dbUser = (String)displayRec.getColumnData(5);
		// Column 2 is the group's indicator as text, so linkInd holds a link group number.
		linkInd = (String)displayRec.getColumnData(2);
	}

	public LinkGroupPreviewRec(LinkGroupDraftDisplayRec displayRec){

	/*get info there*/
		title = (String)displayRec.getColumnData(3);
		// For a draft record, column 7 is the stop date, or an empty string when none is set.
		createDate = (String)displayRec.getColumnData(7);
		changedTime = (String)displayRec.getColumnData(4);
		dbUser = (String)displayRec.getColumnData(5);
		linkInd = (String)displayRec.getColumnData(2);
	}


	public String getPreviewHTMLSource(){

	String retStr = Text.replaceInStr(previewTemplate,"TITLE",title);
	// Label placeholders are replaced before value placeholders. STR_INTERNAL_NUM contains
	// INTERNAL_NUM, and STR_LAST_TOUCHED_BY contains LAST_TOUCHED_BY, so the reverse order could
	// leave STR_ followed by the value.
	retStr = Text.replaceInStr(retStr,"STR_INTERNAL_NUM",Str.getStr(STR_INTERNAL_NUM));
	retStr = Text.replaceInStr(retStr,"STR_CREATE_DATE",Str.getStr(STR_CREATION_DATE));
	retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_ON",Str.getStr(STR_LAST_TOUCHED_ON));
	retStr = Text.replaceInStr(retStr,"STR_LAST_TOUCHED_BY",Str.getStr(STR_LAST_TOUCHED_BY));
	retStr = Text.replaceInStr(retStr,"CREATEDATE",createDate);
	retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_BY",dbUser);
	retStr = Text.replaceInStr(retStr,"LAST_TOUCHED_ON",changedTime);
	retStr = Text.replaceInStr(retStr,"INTERNAL_NUM",linkInd);

		return retStr;
	}


}
