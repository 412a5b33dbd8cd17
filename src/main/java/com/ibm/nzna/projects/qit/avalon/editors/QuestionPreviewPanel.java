package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This panel is responsible for displaying the previewed question to the user.
 */
public class QuestionPreviewPanel extends JPanel implements AppConst
{
	// Variables
	private static String	htmlTemplate = null;

	private QuestionDraft	question = null;
	private Browser			previewPanel = null;
	
	// ====================================================================
	// Constructor
	// ====================================================================
	public QuestionPreviewPanel()
	{
		super();
		initialize();
	}
	
	public QuestionPreviewPanel(QuestionDraft question)
	{
		super();
		this.question = question;
		initialize();				
	}
	
	private void initialize()
	{
		try
		{
			previewPanel = GUISystem.createBrowser();
	
			// The template is static: it is read once and shared by every instance, and the image
			// is copied to the temp dir at that same time.
			if (htmlTemplate == null)
			{
				// The path is skins/<skin property>/avalon/.
				String filename = "skins"+File.separator+PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)+File.separator+"avalon"+File.separator;

				htmlTemplate = FileUtil.readFile(filename+"question_preview.html");

				QuestUtil.copyFileToTempDir(filename+"empty_title.gif","empty_title.gif");
			}

			setLayout( new BorderLayout());
			add(previewPanel.getComponent(),BorderLayout.CENTER);
			refresh();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
			
	// ====================================================================
	// DataPanel
	// ====================================================================
	
	public void refresh()
	{
		String showHtml = null;

		if (htmlTemplate != null)
		{
			// Labels must be replaced before the value keys, because replacing "GEO" or
			// "ADDITIONAL_INFO" first would also change "STR_GEO" and "STR_ADDITIONAL_INFO".
			showHtml = Text.replaceInStr(htmlTemplate,"STR_ADDITIONAL_INFO",Str.getStr(STR_ADDITIONAL_INFORMATION));
			showHtml = Text.replaceInStr(showHtml,"STR_GEO",Str.getStr(STR_GEOGRAPHY));
			showHtml = Text.replaceInStr(showHtml,"STR_CHANGEDTIME",Str.getStr(STR_LAST_TOUCHED_ON));
			showHtml = Text.replaceInStr(showHtml,"STR_CREATEDATE",Str.getStr(STR_CREATION_DATE));
			showHtml = Text.replaceInStr(showHtml,"STR_DBUSER",Str.getStr(STR_LAST_TOUCHED_BY));
			showHtml = Text.replaceInStr(showHtml,"STR_DATABASEINFO",Str.getStr(STR_DATABASE_INFO));
				
			if (question != null)
			{
				// The title and additional info are escaped. The geography string goes in as HTML,
				// since it starts with &nbsp;.
				// The title and additional info keys are swapped for markers first and filled in last,
				// so the other keys never change their text.
				showHtml = Text.replaceInStr(showHtml,"TITLE", "\u0002");
				showHtml = Text.replaceInStr(showHtml,"ADDITIONAL_INFO", "\u0001");
                showHtml = Text.replaceInStr(showHtml,"GEO", getGeographyList());
				showHtml = Text.replaceInStr(showHtml,"DBUSER",UserSystem.getNameFromUserId(question.getDbUser()));
				showHtml = Text.replaceInStr(showHtml,"CHANGEDTIME",DateSystem.prettyDateFromStamp(question.getChangedTime()));
				showHtml = Text.replaceInStr(showHtml,"CREATEDATE",DateSystem.prettyDateFromStamp(question.getCreationTime()));
				showHtml = Text.replaceInStr(showHtml,"\u0001",escapeHtml(getDefaultAdditionalInfo()));
				showHtml = Text.replaceInStr(showHtml,"\u0002", escapeHtml(getDefaultTitle()));
			}
			else
			{
				// Without a question, string 198 fills the text fields and the user and dates are
				// left blank.
				showHtml = Text.replaceInStr(showHtml,"TITLE", Str.getStr(STR_NONE));
				showHtml = Text.replaceInStr(showHtml,"GEO", Str.getStr(STR_NONE));
				showHtml = Text.replaceInStr(showHtml,"ADDITIONAL_INFO", Str.getStr(STR_NONE));
				showHtml = Text.replaceInStr(showHtml,"DBUSER","");
				showHtml = Text.replaceInStr(showHtml,"CHANGEDTIME","");
				showHtml = Text.replaceInStr(showHtml,"CREATEDATE","");
			}
		}
		else
			showHtml = "<html><body><center>"+Str.getStr(STR_CANNOT_FIND_TEMPLATE)+"</center></body></html>";
				
		previewPanel.setPageContent(showHtml);
	}
	
	/**
	 * A null input gives "". For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return "";

		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&':  buf.append("&amp;");  break;
				case '<':  buf.append("&lt;");   break;
				case '>':  buf.append("&gt;");   break;
				case '"':  buf.append("&quot;"); break;
				case '\'': buf.append("&#39;");  break;
				default:   buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * The last title in the vector is shown; string 198 is used when there is none.
	 */
	private String getDefaultTitle()
	{
		Vector titleVec = question.getTitles();
		String retStr = Str.getStr(STR_NONE);
		
		if (titleVec != null && titleVec.size() > 0)
			retStr = ((Title)titleVec.elementAt(titleVec.size()-1)).toString();
		
		return retStr;
	}
	
	private String getDefaultAdditionalInfo()
	{
		Vector addInfoVec = question.getAdditionalInfo();
		String retStr = Str.getStr(STR_NONE);
		
		if (addInfoVec != null && addInfoVec.size() > 0)
			retStr = ((AddtlInfo)addInfoVec.elementAt(addInfoVec.size()-1)).getAddtlInfo();
	
		return retStr;
	}
	
	/**
	 * Names are joined with ", " after a leading &nbsp;. For example, A, A, B gives "&nbsp;A, B".
	 * A name already found as a substring of the text is skipped.
	 */
	private String getGeographyList()
	{
		Vector countryVec = question.getCountryList();
		
		String geoStr = "&nbsp;";
		
		if(countryVec != null && countryVec.size() > 0)
		{
			int size = countryVec.size();
			String geography = null;
			
			for(int i = 0; i < size; i++)
			{									
				geography = TypeList.getInstance().stringFromInd( ((TypeCountryCodeRec)countryVec.elementAt(i)).geoInd,TypeList.TYPE_GEOGRAPHY);
				
				// each geography is listed only once
				if (geoStr.indexOf(geography) == -1)
				{
					if (!geoStr.equals("&nbsp;"))
						geoStr += ", ";

					geoStr += geography;
				}
			}
			
			return geoStr;
		}
		else
			return geoStr;
	}

	// ====================================================================
	// Other Methods
	// ====================================================================
	public void setQuestion(QuestionDraft question)
	{
		this.question = question;
	}
	
	/**
	 * This panel never takes a bookmark.
	 */
	public boolean bookmark()
	{
		return false;
	}
}
