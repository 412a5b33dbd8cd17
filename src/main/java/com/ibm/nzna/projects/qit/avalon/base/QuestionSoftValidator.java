package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.Str;

import java.util.Vector;

/**
 *  Handles soft validations on a question.
 */
public class QuestionSoftValidator extends SoftValidator {
	/**
	 *  Validates the question passed in.  Note, this method should NOT
	 *  be called unless all of the questions draft info has been updated
	 *  in local memory.
	 *
	 *  @param Question - the question passed in.
	 *  @return String the message return that becomes the html
	 *	to be displayed.
	 */
	public static String validateQuestion(Question question) {
		// Each check appends its own HTML block, so the message order follows the call order
		// below.
		StringBuffer buffer = new StringBuffer("<html><head><font face=\"Helvetica\">");
		
		validateAuthority(buffer, question.getBrand(), question.getCountryList());
		// The question and its doc class must be non-null, or this throws NullPointerException.
		validateTitles(buffer, question.getTitles(), question.getDocClass().getInd());
		validateAddtlInfos(buffer, question.getAdditionalInfo(), question.getDocClass().getInd());
		validateAnswers(buffer, question.getAnswers(), question.getDocClass().getInd());
		
		buffer.append("</font></head></html>");
		
		return buffer.toString();
	}

	/**
	 *  Reports an error when no answers are present.
	 *
	 */
	private static void validateAnswers(StringBuffer buffer, Vector answers,
										int docClassInd) {
		// Null and empty answer lists are treated the same. Each appends a red heading followed by
		// the message text.
		if(answers == null || answers.size() == 0) {
			buffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size=2 face = \"Helvetica\" color=\"#FFFFFF\">&nbsp;&nbsp;");
			buffer.append(Str.getStr(STR_ERROR));
			buffer.append("</font></b></td></tr></table><font face=\"Helvetica, Arial\" size=2>");
			buffer.append(Str.getStr(STR_QUESTION_HAS_NO_ANSWERS));
			buffer.append("<br><br>");
		}
	}
}
