package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.shared.util.LogSystem;

/**
 * Thread to initialize & display a QuestTab panel.
 */
public class QuestPanelInitializeThread extends Thread
{
	// instance vars
	/** the main window **/
	private AppDefaultWin appDefaultWin = null;
	/** the panel to include **/
	private QuestPanel questPanel = null;
	/** the applicatin panel **/
	private ApplicationPanel applicationPanel = null;

/**
 * Thread to initialize and display a tabbed panel.
 */
public QuestPanelInitializeThread(AppDefaultWin tempAppDefaultWin, QuestPanel tempQuestPanel)
{
	super();
	// save the incoming data
	appDefaultWin = tempAppDefaultWin;
	questPanel = tempQuestPanel;

	// This object is only used as a Runnable and run executes on a new wrapper Thread. Calling
	// start() on this instance as well would run it a second time.
	new Thread(this).start();
}
/**
 * Thread to initialize and display a tabbed panel.
 */
public QuestPanelInitializeThread(ApplicationPanel tempAppPanel, QuestPanel tempQuestPanel, boolean tempKickOffRun)
{
	super();
	// save the incoming data
	questPanel = tempQuestPanel;
	applicationPanel = tempAppPanel;

	// When false, nothing runs until the caller invokes run() or start().
	if (tempKickOffRun)
		// kick off the run
		new Thread(this).start();
}
/**
 * Run the panel.
 *	This method is to be run as a thread!
 */
public void run()
{
	try {
		// if the panel is null then return
		if (questPanel == null)
			return;

		NavPanel navPanel = null;

		// If initialize returns false, nothing is added or started.
		if (questPanel.initialize()) {

			// set appname and panel from the panel.
			navPanel = questPanel.getDefaultNavPanel();

			if (applicationPanel == null)
				applicationPanel = new ApplicationPanel();
			applicationPanel.setContentPanel(questPanel);					// panel before navpanel.
			applicationPanel.setNavPanel(navPanel);

			// Add the panel to the main window
			if (appDefaultWin != null)
				appDefaultWin.addPanel(applicationPanel, questPanel.getName());
			// This call is outside the null check. With the ApplicationPanel constructor
			// appDefaultWin is null, and the catch keeps that from skipping the start calls below.
			try {
				appDefaultWin.addDefaultKeyListeners(applicationPanel);
			}
			catch(Exception e) {
			}

			// Add the panel & start it.
			questPanel.start();
			if (navPanel != null)
				navPanel.start();
		}
	}
	catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
}
/**
 * Return the application panel when its been successfully put in.
 */
public ApplicationPanel getApplicationPanel()
{
	// The panel passed in, or null until run has created one; a non-null value does not show that
	// initialize succeeded.
	return applicationPanel;
}
}
