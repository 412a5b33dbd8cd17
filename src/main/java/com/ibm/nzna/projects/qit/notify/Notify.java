/*
 * Registers the notification inbox as a QUEST applet. start opens a NotifyPanel through
 * WindowSystem, and the icons, name and description describe the inbox to the host. Chat is
 * refused, initialize returns true, and the authority level is 0.
 */
package com.ibm.nzna.projects.qit.notify;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class Notify implements Serializable, QuestApplet, AppConst, Authority
{

	public Notify()
	{
	}

	public int getAuthority()
	{
		// Returns 0 for every caller; no user check is made here.
		return(0);
	}

	/** chat is not supported for notifications */
	public boolean canChat()
	{
		return(false);
	}

	public void start()
	{
		WindowSystem.createPanel(new NotifyPanel());
	}

	public boolean initialize()
	{
		return(true);
	}

	public ImageIcon getIcon()
	{
		return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.NOTIFY_LARGE));
	}

	public ImageIcon getSmallIcon()
	{
		return(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.NOTIFY_SMALL));
	}

	public String getDescription()
	{
		return(Str.getStr(STR_NOTIFY_DESCRIPTION));
	}

	public String getName()
	{
		return(Str.getStr(STR_IN_BOX));
	}
}
