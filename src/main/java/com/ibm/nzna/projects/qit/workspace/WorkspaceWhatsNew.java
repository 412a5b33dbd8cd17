/*
 * Steps through a fixed series of three what's-new popups, shown on the shared WhatsNewPopUp when
 * the show-whats-new property is on. The constructor shows entry 0. Each whatsNewPerformed
 * callback from the popup moves to the next entry and wraps from the last back to the first, so
 * the series repeats for as long as the popup keeps calling back. Entry i takes its location,
 * title and content from index i of three parallel arrays.
 */
package com.ibm.nzna.projects.qit.workspace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUp;
import com.ibm.nzna.projects.qit.gui.WhatsNewPopUpListener;

import java.awt.Point;

public class WorkspaceWhatsNew implements WhatsNewPopUpListener, AppConst {
	
	private static final int WHATSNEW_START = 0;
	private static final int WHATSNEW_LANGUAGES = 1;
	private static final int WHATSNEW_STOP = 2;
		
	/**
	 * The locations, titles and content arrays are parallel and are indexed from WHATSNEW_START to
	 * WHATSNEW_STOP, so all three must keep the same length.
	 */
	private static Point[] locations = new Point[] {
			new Point(170, 100), new Point(170, 100),
			new Point(170, 100)};
			
	private static int[] titles = new int[] {
			STR_WORKSPACE, STR_LANGUAGES,
			STR_DOCMAINT};
			
	private static int[] content = new int[] {
			STR_WHATS_NEW_WORKSPACE_CONTENT, STR_WHATS_NEW_WORKSPACE_LANGUAGES,
			STR_WHATS_NEW_WORKSPACE_DOCMAINT};
			
	private WorkspacePanel panel = null;
	private int whatsNewIndex = 0;
			
	public WorkspaceWhatsNew(WorkspacePanel panel) {
		if (PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW)) {
			// The panel is stored only when popups are enabled; showWhatsNew needs it to find the
			// parent window.
			this.panel = panel;
			showWhatsNew(WHATSNEW_START);
		}
	}
	
	private void showWhatsNew(int i) {
		
		WhatsNewPopUp popUp = WhatsNewPopUp.getInstance();

		whatsNewIndex = i;
		// Removing before adding keeps this listener registered only once, even though this method
		// runs at every step.
		popUp.removeWhatsNewPopUpListener(this);
		popUp.addWhatsNewPopUpListener(this);
		popUp.setRelativeParent(GUISystem.getParentDefWin(panel));
		popUp.setLocation(locations[whatsNewIndex]);
		popUp.setTitle(Str.getStr(titles[whatsNewIndex]));
		popUp.setContent(Str.getStr(content[whatsNewIndex]));
		popUp.setVisible(true);
	}
	
	public void whatsNewPerformed(WhatsNewPopUp source) {
		whatsNewIndex++;
		
		// For example, index 2 becomes 3, which is past WHATSNEW_STOP, so it wraps back to 0.
		if (whatsNewIndex > WHATSNEW_STOP) {
			whatsNewIndex = WHATSNEW_START;
		}
		
		showWhatsNew(whatsNewIndex);
	}
}
