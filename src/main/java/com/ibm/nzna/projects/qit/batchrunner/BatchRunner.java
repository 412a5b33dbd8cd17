/*
 * Registers the batch runner as an application tool, with its name and help text taken from the
 * string table and the save icon used at both icon sizes. Starting it opens a new BatchRunnerPanel
 * through the window system, and it never offers chat.
 */
package com.ibm.nzna.projects.qit.batchrunner;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import javax.swing.ImageIcon;

public class BatchRunner implements AppConst, QuestApplet, Authority {

	public javax.swing.ImageIcon getIcon() {
		return ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SAVE);
	}
	public javax.swing.ImageIcon getSmallIcon() {
		return ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SAVE);
	}

	public String getName() {
		return Str.getStr(STR_BATCH_RUNNER);
	}

	public String getDescription() {
		return Str.getStr(STR_BATCH_RUNNER_HELP);
	}

	/**
	 * The panel is built without a batch, so its own start runs nothing until setBatch is called
	 * on it.
	 */
	public void start() {
		WindowSystem.createPanel(new BatchRunnerPanel());
	}

	public boolean initialize() { return true; }
	public void stop() {}
	public int getAuthority() {
		return 1;
	}
   public boolean canChat() {
      return false;
   }
}
