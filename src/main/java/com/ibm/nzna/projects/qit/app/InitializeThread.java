package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * InitializeThread.java
 * <p>
 * This is the default application initialize thread, that is used to
 * setup any state, and bring up any items that are needed for a successful
 * application initialization.
 */

public class InitializeThread
{
	protected Qit											qit = null;

	public	void	startInitialization(Qit appInstance)
	{
		qit = appInstance;

	}//startInitialization()




	public	void	bringUpMainWindow()
	{
		//Bring up the main window and the workspace.
		LogSystem.log(LogSystem.LOG_ALWAYS, "Initialization Complete, bringing Workspace up");
		WindowSystem.createMainWindow();
		MainWindow.createWorkspace();
		MainWindow.getInstance().setApplicationInstance(qit);

	}//bringUpMainWindow()


}//InitializeThread
