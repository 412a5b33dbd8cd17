/*
 * Walks the user through a cycle of three pop-up tips about the history panel, all shown in the
 * shared WhatsNewPopUp instance. The constructor shows the first tip only when the show-whats-new
 * property is on. Each time the pop-up reports an action, the next tip is shown, wrapping back to
 * the first after the third.
 */
package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUp;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUpListener;

import java.awt.Point;

public class DocHistWhatsNew implements WhatsNewPopUpListener, AppConst {

	/* messages to show */
	private static final int WHATSNEW_START = 0;
	private static final int WHATSNEW_RESTORE = 1;
	private static final int WHATSNEW_STOP = 2;

	/**
	 * Parallel arrays indexed by step number, giving each tip's location, title string key and
	 * content string key.
	 */
	private static Point[]	locations = { new Point(170, 100),
										new Point(170, 100),
										new Point(170, 100) };
	
	/* titles and contents of the messages */					
	private static int[] titles = { STR_HISTORY,
									STR_RESTORE,
									STR_COMMENT };
	
	private static int[] content = { STR_WHATS_NEW_DOCHISTORY,
									 STR_WHATS_NEW_DOCHISTORY_RESTORE, 
									 STR_WHATS_NEW_DOCHISTORY_COMMENTS };
	
	/**
	 * Set only when the property is on; used to find the parent window the pop-up is placed
	 * against.
	 */
	private DocHistPanel panel = null;
	private int whatsNewIndex = 0;
	
	/**
	 * @param panel	the panel to show the messages on
	 */									
	public DocHistWhatsNew(DocHistPanel panel) {
		if (PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW)) {
			this.panel = panel;
			showWhatsNew(WHATSNEW_START);
		}
	}
	
	/**
	 * Show the what's new next step
	 * @param index	the step to look at
	 */
	private void showWhatsNew(int index) {
		WhatsNewPopUp popup = WhatsNewPopUp.getInstance();
		whatsNewIndex = index;
		// Removing before adding keeps this listener registered once on the shared pop-up, however
		// many steps are shown.
		popup.removeWhatsNewPopUpListener(this);
		popup.addWhatsNewPopUpListener(this); 
		popup.setRelativeParent(GUISystem.getParentDefWin(panel));
		popup.setLocation(locations[whatsNewIndex]);
		popup.setTitle(Str.getStr(titles[whatsNewIndex]));
		popup.setContent(Str.getStr(content[whatsNewIndex]));
		popup.setVisible(true);
		popup.toFront();		
	}
	
	/**
	 * Go to the next pop-up message step
	 */
	public void whatsNewPerformed(WhatsNewPopUp popup) {								 
		// Steps run 0, 1, 2 and then back to 0, so the index always stays within the arrays.
		whatsNewIndex++;
		if (whatsNewIndex>2)
			whatsNewIndex = 0;
		showWhatsNew(whatsNewIndex);
	}
}
