package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.util.Vector;

/**
 * a class to control windows
 */
public class WindowSystem
{
	/**
	 * Created by the constructor, so it stays null until a WindowSystem instance exists. The
	 * search, focus and shutdown methods treat null as having no open default windows.
	 */
	private static Vector appDefaultWinVec = null;
	/**
	 * Set only by createMainWindow, and null until that has been called.
	 */
	private static MainWindow mainWindow = null;

	public WindowSystem()
	{
		appDefaultWinVec = new Vector(1,1);
	}


	/**
	 * shows the given quest panel, in its own window when in MDI mode,
	 * otherwise in the main window
	 * @param questPanel
	 */
	public static void createPanel(QuestPanel questPanel)
	{
		try
		{
			boolean mdiMode = PropertySystem.getBool(PropertySystem.PROPERTY_MDI);
			if(mdiMode)
			{
				// Each panel gets its own 640x480 window. The window is kept in the list so that
				// the searches and shutdown can reach it.
				AppDefaultWin newWin = new AppDefaultWin(questPanel);
				newWin.setSize(640,480);
				WinUtil.centerWindow(newWin);
				appDefaultWinVec.addElement(newWin);
				newWin.setVisible(true);
			}
			else
			{
				MainWindow.getInstance().addPanel(questPanel);
			}
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
	}

	/**
	 * closes all of the open windows
	 */
	public static boolean shutdown()
	{
		// Windows are disposed in list order, stopping at the first one that does not report
		// itself disposed. The main window is disposed only if every default window was. With no
		// windows open this returns true.
		int i=0, size=0;
		boolean shutdown = true;
		if(appDefaultWinVec != null)
			size = appDefaultWinVec.size();
		while((shutdown) && (i < size))
		{
			((AppDefaultWin)appDefaultWinVec.elementAt(i)).dispose();
			shutdown = ((AppDefaultWin)appDefaultWinVec.elementAt(i)).isDisposed();
			i++;
		}

		if(shutdown)
		{
			if(mainWindow != null)
			{
				mainWindow.dispose();
				shutdown = mainWindow.isDisposed();
			}
			else
				shutdown = true;
		}

		return shutdown;
	}
	/**
	 * cycles through all relavent windows to determine if any of them contain
	 * the given quest panel. Will search the main window and default windows.
	 * @param compareObject
	 * @return QuestPanel
	 */
	public static QuestPanel findQuestPanel(Object compareObject)
	{
		// The main window is searched first and the first match wins. Null means no window holds
		// the panel.
		QuestPanel returnPanel = null;

		if(mainWindow != null)
			returnPanel = mainWindow.findQuestPanel(compareObject);

		if((appDefaultWinVec != null) && (returnPanel == null))
		{
			int i=0, size = appDefaultWinVec.size();
			while((i < size) && (returnPanel==null))
			{
				returnPanel = ((AppDefaultWin)appDefaultWinVec.elementAt(i)).findQuestPanel(compareObject);
				i++;
			}
		}

		return returnPanel;
	}

	/**
	 * used to move a loaded panel to the top of its window and set focus.
	 * @param questPanel
	 */
	public static void showPanel(QuestPanel questPanel)
	{
		PropertySystem.getBool(PropertySystem.PROPERTY_MDI);
		// The main window takes precedence. Otherwise only the first default window holding the
		// panel is raised and focused, and nothing happens if no window holds it.
		if ((mainWindow != null) &&
			((mainWindow.applicationPanelFromQuestPanel(questPanel)).containsQuestPanel(questPanel)))
		{
			mainWindow.setVisible(true);
			mainWindow.toFront();
			mainWindow.requestFocus();
			mainWindow.setPanelFocus(questPanel);
		}
		else if(appDefaultWinVec != null)
		{
			int size = appDefaultWinVec.size();
			AppDefaultWin win=null;
			boolean found = false;
			for(int i=0;i < size && !found;i++)
			{
				win = (AppDefaultWin)appDefaultWinVec.elementAt(i);
				if( win != null &&
					(win.applicationPanelFromQuestPanel(questPanel)).containsQuestPanel(questPanel))
				{
					win.toFront();
					win.requestFocus();
					win.setPanelFocus(questPanel);
					found = true;
				}
			}
		}
	}

	/**
	 * creates the main window if needed
	 */
	public static void createMainWindow()
	{
		if(mainWindow == null)
			mainWindow = new MainWindow();
	}
}
