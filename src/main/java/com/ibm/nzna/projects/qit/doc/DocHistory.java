package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.doc.history.DocHistPanel;

import javax.swing.ImageIcon;

/**
 * Document History section of QuEST; manages startup tasks.
 */
public class DocHistory implements DocConst, QuestApplet, AppConst {
	private DocHistPanel docHistoryPanel = null;
	
	/**
	 * @return the name
	 */
	public String getName() {
		// Uses a literal string id, while the description uses a DocConst constant.
		return Str.getStr(STR_DOCUMENT_HISTORY);
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return Str.getStr(STR_DOCUMENT_HISTORY_DESCRIPTION);
	}
	/**
	 * @return false
	 */
	public boolean canChat() {
		return false;
	}
	/**
	 * @return the authority
	 */
	public int getAuthority() {
		// Returns 0, lower than the 4 that Doc reports and checks before adding its menu items.
		return 0;
	}
	/**
	 * no stopping task at this time
	 */
	public void stop() {
	}
	/**
	 * Start doc history tasks.
	 */
	public void start() {
		// docHistoryPanel stays null until initialize() has run.
		WindowSystem.createPanel(docHistoryPanel);
	}
	/**
	 * set up windows etc.
	 */
	public boolean initialize() {
		docHistoryPanel = new DocHistPanel(null);
		
		return true;

	}
	/**
	 * @return icon
	 */
	public ImageIcon getSmallIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_SMALL);
	}
	/**
	 * @return icon
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_LARGE);
	}
}
