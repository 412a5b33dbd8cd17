/*
 * Builds an HTML validation report for one online-assistant draft object and keeps a publish
 * panel's status text and progress bar updated while it works. getHTML loads a skin-specific
 * template and fills its placeholders. It then calls validate, which checks the draft's concrete
 * type, calls that draft's own validate method and keeps the returned ValidationRec. Failure
 * records become a striped error table, usage records become a warning table, and the three coreq
 * vectors become counts. The error flag and the row-striping flags live on the instance, so later
 * calls see what earlier calls left behind.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.storedProc.oaValidate.FailureRec;
import com.ibm.nzna.projects.common.storedProc.oaValidate.UsageRec;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.Text;

import java.io.File;

/*
** This class validates online assistant dependencies.
*/

public class OAObjectValidator implements AppConst
{
	/**
	 * Receives status text and progress updates from validate and getHTML; both call it without a
	 * null check, so it must be non-null.
	 */
	private PublishPanel publishPanel = null;

	/* the object that is being validated */
	private Object oaObject = null;

	/* the validation record */
	private ValidationRec validationRec = null;


	/**
	 * Alternation flags for row colours. Each logErrorLine or logWarningLine call flips its own
	 * flag, so rows alternate between white and a tint within a table, and the pattern carries
	 * over into later reports built by the same instance.
	 */
	private boolean errorOddLine = false;
	private boolean errorWarnLine = false;

	/**
	 * Set true when any failure record is logged or when building the report throws; nothing
	 * resets it to false.
	 */
	private boolean error = false;


	/** Constructor takes the 'parent' panel and the object we are going to validate */
	public OAObjectValidator(PublishPanel publishPanel, Object oaObject)
	{
		this.publishPanel = publishPanel;
		this.oaObject = oaObject;
	}


	/** Validates the object and stores the result in validationRec */
	public void validate()
	{
		// The localized object label comes first, then each branch appends the draft's indicator;
		// a question with indicator 42 shows the validating text, the question label and "(42)".
		String statusText = Str.getStr(STR_VALIDATING) + " " + getObjectName();

		// Each draft type is tested in turn and cast so its own validate can be called. An
		// unrecognized type only shows an info box and leaves validationRec unchanged, which is
		// null on a fresh instance.
		if (oaObject instanceof QuestionDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((QuestionDraft)oaObject).getInd() + ")");
			validationRec = ((QuestionDraft)oaObject).validate();
		}
		else if (oaObject instanceof ActionDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((ActionDraft)oaObject).getInd() + ")");
			validationRec = ((ActionDraft)oaObject).validate();
		}
		else if (oaObject instanceof SymptomDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((SymptomDraft)oaObject).getInd() + ")");
			validationRec = ((SymptomDraft)oaObject).validate();
		}
		else if (oaObject instanceof QuestLinkDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((QuestLinkDraft)oaObject).getInd() + ")");
			validationRec = ((QuestLinkDraft)oaObject).validate();
		}
		else if (oaObject instanceof ExternalLinkDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((ExternalLinkDraft)oaObject).getInd() + ")");
			validationRec = ((ExternalLinkDraft)oaObject).validate();
		}
		else if (oaObject instanceof LinkGroupDraft)
		{
			publishPanel.setStatusText(statusText + " (" + ((LinkGroupDraft)oaObject).getInd() + ")");
			validationRec = ((LinkGroupDraft)oaObject).validate();
		}
		else GUISystem.printBox("Info", "OAObjectValidator does not know how to validate the object type passed!");

		// Blanks the status after validating, whichever branch ran.
		publishPanel.setStatusText(" ");
	}


	/*
	** HTML OUTPUT
	*/

	/** Returns the name of the object to validate */
	private String getObjectName()
	{
		// Fallback label when the object matches none of the draft types; both link draft kinds
		// share one label.
		String returnStr = "Unknown";

		if (oaObject instanceof QuestionDraft) returnStr = Str.getStr(STR_QUESTION);
		else if (oaObject instanceof ActionDraft) returnStr = Str.getStr(STR_ACTION);
		else if (oaObject instanceof SymptomDraft) returnStr = Str.getStr(STR_SYMPTOM);
		else if ((oaObject instanceof QuestLinkDraft) ||
				(oaObject instanceof ExternalLinkDraft))
		{
			returnStr = Str.getStr(STR_LINK);
		}
		else if (oaObject instanceof LinkGroupDraft) returnStr = Str.getStr(STR_LINK_GROUP);

		return returnStr;
	}


	/**
	** Validates the document dependencies and returns the results of the validation in a HTML file.
	*/
	public String getHTML()
	{
		String returnHtml = null;

		try
		{
			// The template path is skins/<skin name property>/avalon/ValidationPreview.html,
			// relative to the working directory; a read failure lands in the catch below.
			returnHtml = FileUtil.readFile("skins" + File.separator + PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) + File.separator + "avalon" + File.separator + "ValidationPreview.html");

			/* replace the strings in the html file */
			returnHtml = Text.replaceInStr(returnHtml, "STR_VALIDATION", Str.getStr(STR_VALIDATION));
			// Each replaceInStr swaps a placeholder token for localized text, so the template must
			// hold these exact tokens for them to be filled.
			returnHtml = Text.replaceInStr(returnHtml, "STR_ERRORS", Str.getStr(STR_ERRORS));
			returnHtml = Text.replaceInStr(returnHtml, "STR_WARNINGS", Str.getStr(STR_WARNINGS));
			returnHtml = Text.replaceInStr(returnHtml, "STR_DEPENDENCIES", Str.getStr(STR_DEPENDENCIES));
			returnHtml = Text.replaceInStr(returnHtml, "STR_QUESTION", Str.getStr(STR_QUESTION));
			returnHtml = Text.replaceInStr(returnHtml, "STR_SYMPTOM", Str.getStr(STR_SYMPTOM));
			returnHtml = Text.replaceInStr(returnHtml, "STR_ACTION", Str.getStr(STR_ACTION));
			returnHtml = Text.replaceInStr(returnHtml, "STR_OBJECT", getObjectName());
			returnHtml = Text.replaceInStr(returnHtml, "STR_DEPENDENCIES", Str.getStr(STR_DEPENDENCIES));
			// DATE gets the current timestamp in pretty form, so the report shows when it was
			// generated.
			returnHtml = Text.replaceInStr(returnHtml, "DATE", DateSystem.prettyDateFromStamp(DateSystem.getCurrentTimestamp()));

			// Validation runs only after the template is loaded and filled, so a template that
			// cannot be read means no validation is done at all.
			validate();

			if (validationRec != null)
			{
				// Each vector may be null, and a null one counts as zero so the progress maximum
				// stays defined; 2 failures, 3 usages and 1 symptom coreq give a maximum of 6.
				int failureSize = 0;
				if (validationRec.failureVec != null) failureSize = validationRec.failureVec.size();

				int usageSize = 0;
				if (validationRec.usageVec != null) usageSize = validationRec.usageVec.size();

				int coreqSize = 0;
				if (validationRec.symptomCoreqVec != null) coreqSize = validationRec.symptomCoreqVec.size();

				publishPanel.setStatusText(Str.getStr(STR_VALIDATING));
				publishPanel.setMaximum(failureSize + usageSize + coreqSize);

				// Each step returns the updated HTML, and the next step edits that result.
				returnHtml = logErrors(returnHtml);
				returnHtml = logWarnings(returnHtml);
				returnHtml = getDeps(returnHtml);
			}
			else
			{
				// With no record, both tables read as none.
				returnHtml = Text.replaceInStr(returnHtml, "STR_VALIDATION:", Str.getStr(STR_VALIDATION_NO_ERRORS));
				returnHtml = Text.replaceInStr(returnHtml, "WARNING_TABLE", Str.getStr(STR_NONE));
				returnHtml = Text.replaceInStr(returnHtml, "ERROR_TABLE", Str.getStr(STR_NONE));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception replaces the whole page with a short cannot-validate message and marks
			// the result as an error.
			returnHtml = "<html><body><font size=2 face=\"Helvetica\">" + Str.getStr(STR_CANNOT_VALIDATE) +
				"</font></body></html>";
			error = true;
		}

		// Runs on both the success and the failure path because the catch does not rethrow, which
		// resets the panel for the next task.
		publishPanel.setStatusText("");
		publishPanel.setValue(0);

		return returnHtml;
	}


	/**
	** This method adds the errors for the current object being validated to the
	** HTML validation report.
	*/
	private String logErrors(String returnHtml)
	{
		// A null or empty failure vector is treated as no errors, and the table placeholder
		// becomes the localized none text.
		if (validationRec.failureVec != null && validationRec.failureVec.size() > 0)
		{
			int i = 0;
			int size = validationRec.failureVec.size();

			FailureRec failRec = null;

			StringBuffer errorTable = new StringBuffer("<TABLE WIDTH=\"100%\">");

			while (i < size)
			{
				failRec = (FailureRec)validationRec.failureVec.elementAt(i);

				// Each failure adds two rows and one progress step.
				errorTable.append(logErrorLine(failRec));

				i++;

				publishPanel.bumpProgress();
			}

			errorTable.append("</TABLE>");

			// Any logged failure marks the whole validation as failed; warnings never touch this
			// flag.
			error = true;

			returnHtml = Text.replaceInStr(returnHtml, "ERROR_TABLE", errorTable.toString());
		}
		else
		{
			returnHtml = Text.replaceInStr(returnHtml, "ERROR_TABLE", Str.getStr(STR_NONE));
		}

		return returnHtml;
	}


	/**
	** This method adds the warnings for the currently selected object to the
	** HTML validation report.
	*/
	private String logWarnings(String returnHtml)
	{
		// Warnings come from usage records; as with errors, a null or empty vector yields none.
		if (validationRec.usageVec != null && validationRec.usageVec.size() > 0)
		{
			int i = 0;
			int size = validationRec.usageVec.size();

			UsageRec usageRec = null;

			StringBuffer warningTable = new StringBuffer("<table width=\"100%\" border=0>");

			while (i < size)
			{
				usageRec = (UsageRec)validationRec.usageVec.elementAt(i);

				// Only the object's indicator and the usage type code are shown, and
				// getWarningString turns the code into text.
				warningTable.append(logWarningLine(usageRec.objectInd, usageRec.usageType));

				i++;

				publishPanel.bumpProgress();
			}

			warningTable.append("</TABLE>");

			returnHtml = Text.replaceInStr(returnHtml, "WARNING_TABLE", warningTable.toString());
		}
		else
		{
			returnHtml = Text.replaceInStr(returnHtml, "WARNING_TABLE", Str.getStr(STR_NONE));
		}

		return returnHtml;
	}


	/*
	** This method returns the HTML string for a row describing an error for the
	** error table.
	*/
	private String logErrorLine(FailureRec failureRec)
	{
		String bgColor = "#FFFFFF";
		StringBuffer returnHtml = new StringBuffer("");

		// The first call on a fresh instance uses white and sets the flag; the second uses the
		// tint and clears it. Both rows of one failure share that colour.
		if (errorOddLine)
		{
			errorOddLine = false;
			bgColor = "#FFC0C0";
		}
		else errorOddLine = true;

		/* error message line type 1 (indicator, error message) */
		returnHtml.append("<tr valign=\"top\" bgcolor=\"");
		returnHtml.append(bgColor);
		returnHtml.append("\"><td width=\"13%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		// Objects that are not active get a localized draft marker in brackets after the
		// indicator.
		returnHtml.append(failureRec.objectInd + ((failureRec.activeObject) ? "" : ("(" + Str.getStr(STR_DRAFT) + ")")));
		returnHtml.append("</font></td><td width=\"84%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		returnHtml.append(getErrorString(failureRec));
		returnHtml.append("</font></td></tr>");

		/* error message line type 2 (blank Indicator, association title)*/
		returnHtml.append("<tr bgcolor=\"");
		returnHtml.append(bgColor);
		returnHtml.append("\"><td width=\"13%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		returnHtml.append("&nbsp;&nbsp");
		returnHtml.append("</font></td><td width=\"84%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		// The second row leaves the indicator cell blank and shows the failure's title. When
		// answerInd is positive, the answer title follows in italics on a new line.
		returnHtml.append(failureRec.title);

		/* add the answer string to the line, in italics */
		if (failureRec.answerInd > 0)
		{
			returnHtml.append("<br>");
			returnHtml.append("<i>");
			returnHtml.append(Str.getStr(STR_ANSWER));
			returnHtml.append(": ");
			returnHtml.append(failureRec.answerTitle);
			returnHtml.append("</i>");
		}

		returnHtml.append("</font></td></tr>");

		return returnHtml.toString();
	}


	/**
	** This method returns the HTML string for a row describing a warning for the
	** warning table.
	*/
	private String logWarningLine(int indicator, int errorInd)
	{
		String bgColor = "#FFFFFF";
		StringBuffer returnHtml = new StringBuffer("");

		// Same toggle as logErrorLine, but with its own flag and tint, so error and warning
		// stripes alternate independently.
		if (errorWarnLine)
		{
			errorWarnLine = false;
			bgColor = "#FFFFC0";
		}
		else errorWarnLine = true;

		returnHtml.append("<tr valign=\"top\" bgcolor=\"");
		returnHtml.append(bgColor);
		returnHtml.append("\"><td width=\"13%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		returnHtml.append(indicator);
		returnHtml.append("</font></td><td width=\"84%\">");
		returnHtml.append("<font face=\"Arial, Helvetica, sans-serif\" size=\"2\" color=\"#000000\">");
		returnHtml.append(getWarningString(errorInd));
		returnHtml.append("</font></td></tr>");

		return returnHtml.toString();
	}


	/*
	** This method returns the literal string for the error code passed.
	*/
	private String getErrorString(FailureRec failureRec)
	{
		// Codes not listed keep this text with the raw code appended; code 42 yields "Unknown
		// error ind:42".
		String retStr = "Unknown error ind:" + failureRec.failureReason;

		switch (failureRec.failureReason)
		{
			case 906: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_NO_OPEN_DRAFT_SYMPTOM);
								break;
			case 907: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ACTION_INFO_COND);
								break;
			case 908: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ACTION_LINK_COND);
								break;
			case 909: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ACTION_TITLE_COND);
								break;
			case 910: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_QUESTION_INFO_COND);
								break;
			case 911: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_QUESTION_LINK_COND);
								break;
			case 912: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_QUESTION_TITLE_COND);
								break;
			case 913: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ANSWER_COND);
								break;
			case 914: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ANSWER_TITLE_COND);
								break;
			case 915: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ANSWER_CONCL_COND);
								break;
			case 916: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_EDGE_COND);
								break;
			case 917: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_ANSWER_EDGE);
								break;
			case 918: 			retStr = Str.getStr(STR_PUBLISH_FAILURE_EDGE_PREANSWER);
								break;
			case 919:
								retStr = Str.getStr(STR_PUBLISH_FAILURE_OBJECT_LOCKED_BY_USER);
								// Only this code appends a name: the display name of the user
								// looked up from dbUser, followed by a period.
								retStr += " " + UserSystem.getNameFromUserId(failureRec.dbUser) + ".";
								break;
		}

		return retStr;
	}


	/*
	** This method returns the literal string for the warning code passed.
	*/
	private String getWarningString(int warningInd)
	{
		// Unlisted codes fall back to this text with the number appended.
		String retStr = "Unkown Warning:" + warningInd;

		switch (warningInd)
		{
			case 500:		retStr = Str.getStr(STR_PUBLISH_WARNING_ACTION_DOCLINK);
							break;
			case 501: 		retStr = Str.getStr(STR_PUBLISH_WARNING_QUESTION_DOCLINK);
							break;
			case 502: 		retStr = Str.getStr(STR_PUBLISH_WARNING_LINKGROUP_LINK);
							break;
			case 503: 		retStr = Str.getStr(STR_PUBLISH_WARNING_SYMPTOM_NODE);
							break;
			case 504:		retStr = Str.getStr(STR_PUBLISH_WARNING_EDGE_PREANSWER);
							break;
			case 505: 		retStr = Str.getStr(STR_PUBLISH_WARNING_EDGE_UNANSWER);
							break;
			case 506: 		retStr = Str.getStr(STR_PUBLISH_WARNING_EDGE_ALIST);
							break;
			case 507: 		retStr = Str.getStr(STR_PUBLISH_WARNING_ACTION_INFO_COND);
							break;
			case 508: 		retStr = Str.getStr(STR_PUBLISH_WARNING_ACTION_LINK_COND);
							break;
			case 509: 		retStr = Str.getStr(STR_PUBLISH_WARNING_ACTION_TITLE_COND);
							break;
			case 510: 		retStr = Str.getStr(STR_PUBLISH_WARNING_QUESTION_INFO_COND);
							break;
			case 511: 		retStr = Str.getStr(STR_PUBLISH_WARNING_QUESTION_LINK_COND);
							break;
			case 512:		retStr = Str.getStr(STR_PUBLISH_WARNING_QUESTION_TITLE_COND);
							break;
			case 513: 		retStr = Str.getStr(STR_PUBLISH_WARNING_ANSWER_CONCL_COND);
							break;
			case 514:		retStr = Str.getStr(STR_PUBLISH_WARNING_ANSWER_TITLE_COND);
							break;
			case 515:		retStr = Str.getStr(STR_PUBLISH_WARNING_ANSWER_CONCL_COND);
							break;
		}

		return retStr;
	}


	/**
	 * Read after getHTML to learn whether the report contained errors or could not be built.
	 */
	public boolean getError()
	{
		return error;
	}


	/**
	 * Null until validate has run on a recognized draft type.
	 */
	public ValidationRec getValidationRec()
	{
		return validationRec;
	}


	/***************************************************************************
	 * create the summary info for dependences, number's of question/action/symptom
	 */
	public String getDeps(String returnHtml)
	{
		// Requires all three coreq vectors to be non-null. Each size is written into its
		// placeholder as a decimal string, so a vector of three questions fills QUESTION_COREQ
		// with "3".
		int questionCount = validationRec.questionCoreqVec.size();
		int actionCount = validationRec.actionCoreqVec.size();
		int symptomCount = validationRec.symptomCoreqVec.size();

		returnHtml = Text.replaceInStr(returnHtml, "QUESTION_COREQ", questionCount+"");
		returnHtml = Text.replaceInStr(returnHtml, "ACTION_COREQ", actionCount+"");
		returnHtml = Text.replaceInStr(returnHtml, "SYMPTOM_COREQ", symptomCount+"");

		return returnHtml;
	}


}
