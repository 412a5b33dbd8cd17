/*
 * Builds an HTML soft-validation report for a link draft. The inherited authority check writes
 * first, then an error block is added for an ExternalLinkDraft whose URL is flagged invalid. The
 * wrapper tags are then closed and the whole buffer is returned as one string.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.qit.app.Str;

public class LinkSoftValidator extends SoftValidator{

	static public String validateLink(LinkDraft link) {
		StringBuffer htmlText = new StringBuffer("<html><head><font face=\"Helvetica\">");
		validateAuthority(htmlText, null, null );
		if (link instanceof ExternalLinkDraft){
			validateLink(htmlText, ((ExternalLinkDraft)link).isUrlValid());
		}
		htmlText.append("</font></head></html>");
		return htmlText.toString();
	}
	
	/**
	 * Adds a red error banner and message only when the URL is invalid; a valid URL adds nothing
	 * to the report.
	 */
	private static void validateLink(StringBuffer htmlText, boolean urlValid) {
		if (!urlValid){
			htmlText.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
			htmlText.append(Str.getStr(STR_ERROR));
			htmlText.append("</font></b></td></tr></table><font face=\"Helvetica, Arial\" size=2>");
			htmlText.append(Str.getStr(STR_LINK_IS_NOT_VALID));
			htmlText.append("<br><br>");
		}
	}
}
