package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is the class that provides the Preview panel functionality.
 */

public class ActionPreviewPanel
	extends JPanel
	implements AppConst {

	/**
	 * The template is shared by all instances and read from disk only while it is still null. If
	 * reading throws, it stays null, the later panels try again, and the image copy is skipped.
	 */
	private static String	htmlTemplate	= null;

	private	ActionDraft		action			= null;
	private Browser			previewPanel	= null;

	/**
	 * Creates a new <code>ActionPreviewPanel</code> instance without action.
	 */
	public ActionPreviewPanel() {
		initialize();
	}

	/**
	 * Creates a new <code>ActionPreviewPanel</code> instance with an action.
	 *
	 * @param action OA action.
	 */
	public ActionPreviewPanel(ActionDraft action) {
		// This is assigned before initialize because initialize calls refreshData, which reads the
		// action.
		this.action	= action;
		initialize();
	}

	/**
	 * Setup the screen and load the html template.
	 */
	private void initialize() {
		try {
			previewPanel	= GUISystem.createBrowser();

			if (htmlTemplate == null) {
				String filepath = "skins" + File.separator +
					PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) +
					File.separator + "avalon" + File.separator;
				htmlTemplate = FileUtil.readFile(filepath + "action_preview.html");
				QuestUtil.copyFileToTempDir(filepath + "empty_title.gif",
					"empty_title.gif");
			}

			setLayout(new BorderLayout());
			add(previewPanel.getComponent(), BorderLayout.CENTER);
			refreshData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refresh screen data.
	 */
	public void refreshData() {
		String showHtml = null;

		if (htmlTemplate != null) {
			// The STR_ placeholders are replaced first because they contain GEO and
			// ADDITIONAL_INFO. Replacing the bare names first would break them.
			showHtml = Text.replaceInStr(htmlTemplate, "STR_ADDITIONAL_INFO", Str.getStr(STR_ADDITIONAL_INFORMATION));
			showHtml = Text.replaceInStr(showHtml, "STR_GEO", Str.getStr(STR_GEOGRAPHY));

			if (action != null) {
				// The title key is swapped for a marker first and filled in last, so the other keys
				// never change its text.
				showHtml = Text.replaceInStr(showHtml, "TITLE", "\u0002");
				showHtml = Text.replaceInStr(showHtml, "GEO", getGeographyList());
				showHtml = Text.replaceInStr(showHtml, "ADDITIONAL_INFO",
												getDefaultAdditionalInfo());
				showHtml = Text.replaceInStr(showHtml, "\u0002", getDefaultTitle());
			} else {
				showHtml = Text.replaceInStr(showHtml, "TITLE", Str.getStr(STR_NONE));
				showHtml = Text.replaceInStr(showHtml, "GEO", Str.getStr(STR_NONE));
				showHtml = Text.replaceInStr(showHtml, "ADDITIONAL_INFO", Str.getStr(STR_NONE));
			}
		} else {
			// Without a template, a plain message page is shown instead.
			showHtml = "<html><body><center>" + Str.getStr(STR_CANNOT_FIND_TEMPLATE) + "</center></body></html>";
		}

		previewPanel.setPageContent(showHtml);
	}

	/**
	 * Get action title.
	 *
	 * @return Action title if exist or unknown.
	 */
	private String getDefaultTitle() {
		// get the latest title of the action
		Vector	titleVec	= action.getTitles();
		String	retStr		= Str.getStr(STR_NONE);

		if ((titleVec != null) && (titleVec.size() > 0)) {
			// The last entry in the vector is taken as the latest title.
			retStr	= ((Title) titleVec.elementAt(titleVec.size() - 1)).getTitle();
		}

		return(retStr);
	}

	/**
	 * Get additional information for the action.
	 *
	 * @return Returns the additional information if exist, otherwise - Unknown text.
	 */
	private String getDefaultAdditionalInfo() {
		// get the latest additional info of the action
		Vector	addInfoVec	= action.getAdditionalInfo();
		String	retStr		= Str.getStr(STR_NONE);

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			// The last entry in the vector is taken as the latest additional info.
			retStr	= ((AddtlInfo) addInfoVec.elementAt(addInfoVec.size() - 1)).getAddtlInfo();
		}

		return(retStr);
	}

	/**
	 * Get geography information.
	 *
	 * @return Returns the country names as a comma separated string, or unknown if there are none.
	 */
	private String getGeographyList() {
		// get the countries of the action
		Vector	countryVec	= action.getCountryList();
		// This stays the unknown text when the country list is null or empty.
		String	geoStr		= Str.getStr(STR_NONE);

		if ((countryVec != null) && (countryVec.size() > 0)) {
			int size	= countryVec.size();

			geoStr	= "";

			for (int i = 0; i < size; i++) {
				geoStr	+= TypeList.getInstance().stringFromInd(((TypeCountryCodeRec)
					countryVec.elementAt(i)).geoInd,
					TypeList.TYPE_GEOGRAPHY);

				// The separator is added only between names, so three countries give "A, B, C".
				if (i < (size - 1)) {
					geoStr	+= ", ";
				}
			}

			return(geoStr);
		} else {
			return(geoStr);
		}
	}

	public boolean bookmark() {
		return(false);
	}
}
