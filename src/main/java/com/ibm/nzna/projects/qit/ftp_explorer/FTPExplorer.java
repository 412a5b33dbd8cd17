/*
 * Plugs an FTP explorer into the application as a QuestApplet. initialize creates the
 * FTPExplorerPanel and start hands that panel to WindowSystem, so initialize must run first or
 * start passes null. The name and description share one localized string, chat is off, authority
 * is 0 and stop does nothing.
 */
package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class FTPExplorer
		implements Serializable, QuestApplet, AppConst
{
	private FTPExplorerPanel explorerPanel = null;
	
	public String getName()
	{
		return Str.getStr(STR_FTP_EXPLORER);
	}	

	public String getDescription()
	{
		return Str.getStr(STR_FTP_EXPLORER);
	}

	public boolean canChat()
	{
		return false;
	}

	public int getAuthority()
	{
		return 0;
	}

	public void stop()
	{
	
	}
	
	public void start()
	{
		WindowSystem.createPanel(explorerPanel);
	}

	public boolean initialize()
	{
		explorerPanel = new FTPExplorerPanel();
		return true;
	}

	public ImageIcon getSmallIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.FTP_EXPLORER_SMALL);
	}

	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.FTP_EXPLORER_LARGE);
	}
}
