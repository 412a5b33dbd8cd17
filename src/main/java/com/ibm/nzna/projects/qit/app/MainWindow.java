/*
 * Main application window, held as a static singleton. The constructor registers itself, then
 * restores the saved bounds or falls back to a centered 640x480, and shows itself. createWorkspace
 * adds the workspace panel to that instance, and closing the window stores its bounds before
 * shutdown starts.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.workspace.WorkspacePanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;

/**
 * MainWindow
 */

public class MainWindow extends AppDefaultWin
{
	private static MainWindow				mainWindow = null;
	private final static int				PROPERTY_WINDOW_POSITION = 101;
	private Qit								qit = null;


//Creates the main application window.
public MainWindow()
{
	mainWindow = this;
	setTitle(Str.getApplicationName());

	setSize();

	try {
		setVisible(true);

	} catch (java.lang.Exception e) {
		setVisible(true);

	}


}


public static	MainWindow	getInstance()
{
	return mainWindow;

}


public  	void 	windowClosing(WindowEvent e)
{
	// Stored under PROPERTY_WINDOW_POSITION, so setSize restores this position on the next start.
	PropertySystem.put(PROPERTY_WINDOW_POSITION, getBounds());
	ShutdownThread st = new ShutdownThread(true);
}


public static void createWorkspace()
{
	MainWindow win = getInstance();
	win.addPanel(new WorkspacePanel());
}


private void	setSize()
{
	boolean		useDefault = false;

	//Setup the initial window size.
	try {
		// A missing value and a value that is not a Rectangle, which fails the cast, both lead to
		// the default size.
		Rectangle r = (Rectangle)PropertySystem.get(PROPERTY_WINDOW_POSITION);
		if (r != null) {
			setBounds(r);

		} else {
			useDefault = true;
		}

	}catch (java.lang.Exception e) {
		useDefault = true;

	}

	if (useDefault) {
		setSize(640, 480);
		WinUtil.centerWindow(this);

	}


}


protected	void	setApplicationInstance(Qit q)
{
	qit = q;

}//setApplicationInstance()


}//MainWindow
