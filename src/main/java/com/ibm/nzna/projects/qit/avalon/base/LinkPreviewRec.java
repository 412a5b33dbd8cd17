/*
 * Renders a short HTML preview of one link: either constructor copies the title, creation date,
 * change time, last user and link indicator out of a display record, and getPreviewHTMLSource puts
 * them and localized labels into a fixed template.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.Text;

public class LinkPreviewRec implements AppConst{

	/**
	 * The template has two kinds of placeholder: STR_-prefixed ones take localized labels, and the
	 * bare ones (TITLE, CREATEDATE, INTERNAL_NUM, LAST_TOUCHED_ON, LAST_TOUCHED_BY) take the
	 * record's values.
	 */
	private static String previewTemplate = "<html><body bgcolor=\"#FFFFFF\"><p><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">TITLE</font></p><p><font color=\"#800080\" size=\"2\" face=\"Arial, Helvetica, sans-serif\">STR_CREATE_DATE</font><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">:CREATEDATE<br>  <font color=\"#800080\">STR_INTERNAL_NUM</font>:INTERNAL_NUM<br>  <font color=\"#800080\">STR_LAST_TOUCHED_ON</font>:LAST_TOUCHED_ON<br>  <font color=\"#800080\">STR_LAST_TOUCHED_BY</font>:LAST_TOUCHED_BY</font><br></p></body></html>";
	private String 	title = null,
			createDate = null,
			changedTime = null,
			dbUser = null,
			linkInd = "";

	/** Creates a new instance of LinkPreviewRec */
	public LinkPreviewRec(LinkDisplayRec displayRec) {
		// Column 3 holds the title, 7 the creation date, 4 the change time, 5 the user and 2 the
		// link indicator; a non-String value makes the cast throw ClassCastException.
		title = (String)displayRec.getColumnData(3);
		createDate = (String)displayRec.getColumnData(7);
		changedTime = (String)displayRec.getColumnData(4);
		dbUser = (String)displayRec.getColumnData(5);
		linkInd = (String)displayRec.getColumnData(2);
	}
	
	/** Creates a new instance of LinkPreviewRec */
	public LinkPreviewRec(LinkDraftDisplayRec displayRec) {
		// Reads the same column positions as the LinkDisplayRec constructor.
		title = (String)displayRec.getColumnData(3);
		createDate = (String)displayRec.getColumnData(7);
		changedTime = (String)displayRec.getColumnData(4);
		dbUser = (String)displayRec.getColumnData(5);
		linkInd = (String)displayRec.getColumnData(2);
	}

	public String getPreviewHTMLSource() {
		String retStr = Text.replaceInStr(previewTemplate, "TITLE", title);
		// Labels are substituted before values because STR_INTERNAL_NUM, STR_LAST_TOUCHED_ON and
		// STR_LAST_TOUCHED_BY contain the bare value placeholders, so doing values first would
		// overwrite part of the label names.
		retStr = Text.replaceInStr(retStr, "STR_INTERNAL_NUM", Str.getStr(STR_INTERNAL_NUM));
		retStr = Text.replaceInStr(retStr, "STR_CREATE_DATE", Str.getStr(STR_CREATION_DATE));
		retStr = Text.replaceInStr(retStr, "STR_LAST_TOUCHED_ON", Str.getStr(STR_LAST_TOUCHED_ON));
		retStr = Text.replaceInStr(retStr, "STR_LAST_TOUCHED_BY", Str.getStr(STR_LAST_TOUCHED_BY));
		retStr = Text.replaceInStr(retStr, "CREATEDATE", createDate);
		retStr = Text.replaceInStr(retStr, "LAST_TOUCHED_BY", dbUser);
		retStr = Text.replaceInStr(retStr, "LAST_TOUCHED_ON", changedTime);
		retStr = Text.replaceInStr(retStr, "INTERNAL_NUM", linkInd);
		return retStr;
	}
}
