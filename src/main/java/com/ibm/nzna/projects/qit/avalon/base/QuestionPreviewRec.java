/*
 * Builds an HTML preview page for a question or a question draft. Each constructor keeps only the
 * internal number from a display record. It then reads the full object through AvalonCache and
 * copies its title, additional info, geographies, dates, last user and a title table into string
 * fields, and it sets dataValid. getPreviewHTMLSource later fills the template's placeholders from
 * those fields, or it returns a not-found page when the read found nothing or threw. The main
 * window's status bar shows a reading message while each read runs.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.util.Vector;

/**
 * Holder class for Q/A data used to preview the Q/A.
 *
 */
public class QuestionPreviewRec implements AppConst
{
	/**
	 * Upper-case words are placeholders: the STR_ ones receive localized labels and the others
	 * receive values. TITLE_TABLE sits inside an open font tag, which formatTitleTable closes and
	 * then reopens around its table.
	 */
	private static String previewTemplate = "<html><body bgcolor=\"#FFFFFF\">" +
	"<p><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">TITLE</font></p>" +
	"<p><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">  " +
	"<font color=\"#800080\">STR_TITLES</font><br>TITLE_TABLE\n" +
    "  <font color=\"#800080\">STR_ADDITIONAL_INFO</font>:<br>ADDITIONAL_INFO<br><br>" +
    "  <font color=\"#800080\">STR_GEOS</font>:<br>GEOS<br><br>" +
    "  <font color=\"#800080\">STR_INTERNAL_NUM</font>:INTERNAL_NUM<br>" +
    "  <font color=\"#800080\">STR_CREATE_DATE</font>:CREATEDATE<br>" +
    "  <font color=\"#800080\">STR_LAST_TOUCHED_ON</font>:LAST_TOUCHED_ON<br>" +
    "  <font color=\"#800080\">STR_LAST_TOUCHED_BY</font>:LAST_TOUCHED_BY<br>" +
    "  <font color=\"#800080\">STR_START_DATE</font>:START_DATE<br>" +
    "  <font color=\"#800080\">STR_STOP_DATE</font>:STOP_DATE</font><br></p></body></html>";
    
	private String qualifier = "oa";
	private int questionInd = 0;
	private String title = null;
	private String addInfo = null;
	private String prettyCreateDate = null;
	private String prettyChangedTime = null;
	private String prettyDbUser = null;
	/**
	 * True only after a read found the object without throwing, and it decides which page
	 * getPreviewHTMLSource builds.
	 */
	private boolean dataValid = false;

	private String geos = null;
	private String startDate = null;
	private String stopDate = null;
	private String titleTable = null;
	
	/**
	 *  Class constructor
	 *
	 *	@param QuestionDisplayRec the display object that needs previewed (not the actual bo)
	 */
	public QuestionPreviewRec(QuestionDisplayRec displayRec) 
	{
		// Only the number is taken from the display record, and everything shown is read fresh
		// from the cache.
		questionInd = displayRec.getQuestionInd();
		readPreviewInfo();
	}
	
	/**
	 *  Class constructor
	 *
	 *	@param QuestionDraftDisplayRec the display object that needs previewed (not the actual bo)
	 */
	public QuestionPreviewRec(QuestionDraftDisplayRec displayRec) 
	{
		// Takes the draft path, which also fills real start and stop dates.
		questionInd = displayRec.getQuestionInd();
		readDraftPreviewInfo();
	}
	
	/**
	 *	Fetch the HTML source used to create this object
	 *
	 *	@return String the HTML source
	 */
	public String getPreviewHTMLSource()
	{
		if (dataValid == true)
		{
			String retStr = Text.replaceInStr(previewTemplate, "TITLE", title);
			// Label placeholders are replaced before value placeholders because several labels
			// contain a value's name, such as STR_GEOS containing GEOS and STR_START_DATE
			// containing START_DATE. With this order the value replacements below cannot match
			// inside the labels.
			retStr = Text.replaceInStr(retStr, "STR_INTERNAL_NUM", Str.getStr(STR_INTERNAL_NUM));
			retStr = Text.replaceInStr(retStr, "STR_CREATE_DATE", Str.getStr(STR_CREATION_DATE));
			retStr = Text.replaceInStr(retStr, "STR_LAST_TOUCHED_ON", Str.getStr(STR_LAST_TOUCHED_ON));
			retStr = Text.replaceInStr(retStr, "STR_LAST_TOUCHED_BY", Str.getStr(STR_LAST_TOUCHED_BY));
			retStr = Text.replaceInStr(retStr, "STR_ADDITIONAL_INFO", Str.getStr(STR_ADDITIONAL_INFORMATION));
			retStr = Text.replaceInStr(retStr, "STR_GEOS", Str.getStr(STR_GEOGRAPHY));
			retStr = Text.replaceInStr(retStr, "STR_START_DATE", Str.getStr(STR_START_DATE));
			retStr = Text.replaceInStr(retStr, "STR_STOP_DATE", Str.getStr(STR_STOP_DATE));
			retStr = Text.replaceInStr(retStr, "STR_TITLES", Str.getStr(STR_TITLES));
		
			retStr = Text.replaceInStr(retStr, "CREATEDATE", prettyCreateDate);
			retStr = Text.replaceInStr(retStr, "LAST_TOUCHED_BY", prettyDbUser);
			retStr = Text.replaceInStr(retStr, "LAST_TOUCHED_ON", prettyChangedTime);
			// The number is turned into text, so 1234 becomes "1234".
			retStr = Text.replaceInStr(retStr, "INTERNAL_NUM", new StringBuffer("").append(questionInd).toString());
			retStr = Text.replaceInStr(retStr, "ADDITIONAL_INFO", addInfo);
			
			retStr = Text.replaceInStr(retStr, "GEOS", geos);
			retStr = Text.replaceInStr(retStr, "START_DATE", startDate);
			retStr = Text.replaceInStr(retStr, "STOP_DATE", stopDate);
			retStr = Text.replaceInStr(retStr, "TITLE_TABLE", titleTable);
			return retStr;
		}
		else
		{
			// Used when no object was found or reading threw, and it shows the number of the
			// record that could not be previewed.
			return new StringBuffer("<html><body><center>").append(Str.getStr(STR_QUESTION_NOT_FOUND)).append("</center><br><br><b>QuestionInd:</b>")
			.append(questionInd).append("</body></html>").toString();
		}
		
	}

	/**
	 *	Get the info necessary for creating the preview table
	 */
	private void readPreviewInfo()
	{
		Question question = null;
		AppDefaultWin parentWin = MainWindow.getInstance();
		
		try
		{			
			Vector titles = null;
			Vector addInfos = null;
			Vector countries = null;
			
			// The status is cleared after the try block, so the message goes away even when the
			// read throws.
			parentWin.setStatus(Str.getStr(STR_READING));
			
			question = AvalonCache.readQuestion(questionInd, false);

			if (question != null)
			{				
				titles = question.getTitles();
				addInfos = question.getAdditionalInfo();
				countries = question.getCountryList();
				
				if (titles != null && titles.size() > 0) {
					// The last title in the vector is shown, and with no titles a localized
					// unknown text is used instead.
					title = titles.elementAt(titles.size()-1).toString();
				} else {
					title = Str.getStr(STR_UNKNOWN);
				}
				
				if (addInfos != null && addInfos.size() > 0) {
					addInfo = addInfos.elementAt(addInfos.size()-1).toString();
				} else {
					// A single space rather than an empty string fills the slot when there is no
					// additional info.
					addInfo = " ";
				}
				
				if (countries != null && countries.size() > 0) {
					geos = "";
					// Countries are joined with a comma and a space, and the separator is skipped
					// after the last one, so entries A, B and C give "A, B, C".
					for(int i=0,size=countries.size(); i<size; i++) {
						geos += countries.elementAt(i).toString();
						if(i < (size-1)) 
							geos += ", ";
					}
				} else {
					geos = " ";
				}
				
				// Published questions show blank start and stop dates, and only the draft path
				// fills them.
				startDate = " ";
				stopDate = " ";
				prettyCreateDate = question.getCreationTime();													
				prettyChangedTime = DateSystem.prettyDateFromStamp(question.getChangedTime());
				prettyDbUser = UserSystem.getNameFromUserId(question.getDbUser());

				formatTitleTable(question);
			}
			
			//Validate the ability for creating a preview
			dataValid = (question != null);
		}
		catch(Exception e)
		{
			// Any exception is logged, and the preview falls back to the not-found page.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			dataValid = false;
		}
		
		parentWin.setStatus(null);
	}

	/**
	 *	Get the info necessary for creating the preview table
	 */
	private void readDraftPreviewInfo()
	{
		AppDefaultWin parentWin = MainWindow.getInstance();
		QuestionDraft question = null;
		
		try
		{
			Vector titles = null;
			Vector addInfos = null;
			Vector countries = null;
			
			parentWin.setStatus(Str.getStr(STR_READING));
						
			question = AvalonCache.readQuestionDraft(questionInd, false);

			if (question != null)
			{	
				// Fetch the information from the QuestionDraft
				titles = question.getTitles();
				addInfos = question.getAdditionalInfo();
				countries = question.getCountryList();
				
				if (titles != null && titles.size() > 0) {
					title = titles.elementAt(titles.size()-1).toString();
				} else {
					title = Str.getStr(STR_UNKNOWN);
				}
				
				if (addInfos != null && addInfos.size() > 0) {
					addInfo = addInfos.elementAt(addInfos.size()-1).toString();
				} else {
					addInfo = " ";
				}
				
				if (countries != null && countries.size() > 0) {
					geos = "";
					for(int i=0,size=countries.size(); i<size; i++) {
						geos += countries.elementAt(i).toString();
						if(i < (size-1)) 
							geos += ", ";
					}
				} else {
					geos = " ";
				}
				
				// Draft dates are converted from database form to display form, and a null stop
				// date is blanked below so the placeholder gets an empty string.
				startDate = DateSystem.prettyDateFromDBDate(question.getStartDate());
				stopDate = DateSystem.prettyDateFromDBDate(question.getStopDate());
				
				prettyCreateDate = question.getCreationTime();													
				prettyChangedTime = DateSystem.prettyDateFromStamp(question.getChangedTime());
				prettyDbUser = UserSystem.getNameFromUserId(question.getDbUser());
				
				// Handle null stop date
				if(stopDate == null)
					stopDate = "";
				
				// A QuestionDraft is passed here, so the draft type must be assignable to
				// Question.
				formatTitleTable(question);
			}
						
			dataValid = (question != null);
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			dataValid = false;
		}
		parentWin.setStatus(null);
	}
	
	/**
	 * Using the question, format the title display table to show
	 * appropriate titles reflecting the authority of the draft.
	 */
	private void formatTitleTable(Question question) {
		if(question != null) {
			
			Vector titles = question.getTitles();
					
			if(titles != null && titles.size() > 0) {
				int size = titles.size();
				Title title = null;
				
				// Starts by closing the font tag that the template opened before TITLE_TABLE, and
				// the closing part reopens it so the labels that follow keep the same font.
				StringBuffer table = new StringBuffer("</font><TABLE BORDER=0>");
				for(int i = 0; i < size; i++) {
					title = (Title)titles.elementAt(i);
					table.append("<tr>");
					// Each row's icon is a file URL into the temporary directory named by
					// PropertySystem, so the gif files must already exist there.
					table.append("<td><img src=\"file:/");
					table.append(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR));
					table.append(File.separator);
					// Doc classes 1, 2 and 3 each pick an icon, and any other value appends no
					// file name, which leaves the path ending at the separator.
					switch(title.getDocClass().getInd()) {
						case 1:
							table.append("ibm_confidential.gif");
							break;
						case 2:
							table.append("ibm_dealer_confidential.gif");
							break;
						case 3:
							table.append("unclassified.gif");
							break;
					}
					
					table.append("\"></td>");
					table.append("<td><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");
					table.append(title.toString());
					table.append("</td>");
					table.append("</tr>");
				}
				table.append("</table>");
				table.append("<br><font size=\"2\" face=\"Arial, Helvetica, sans-serif\">");
				titleTable = table.toString();
			}
			else {
				// A single space keeps the placeholder filled when the object has no titles.
				titleTable = " ";
			}
		}
		else {
			titleTable = " ";
		}
	}
}
