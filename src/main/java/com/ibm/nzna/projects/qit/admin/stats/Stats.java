package com.ibm.nzna.projects.qit.admin.stats;

import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class Stats implements AdminConst, Serializable, QuestApplet, AppConst, Authority
{
	/*
	 * overall constructor
	 */
	public Stats()
	{
	}

	/**
	 * getName - gets the applet name
	 * @returns - the applet name
	 */
	public String getName()
	{
		// Name and description both come from string 136, so they always read the same.
		return Str.getStr(STR_STATISTICS);
	}

	public String getDescription()
	{
		return Str.getStr(STR_STATISTICS);
	}

	public boolean canChat()
	{
		return true;
	}

	public int getAuthority()
	{
		return 56;
	}


	/**
	 * stop - stops the application
	 */
	public void stop()
	{
	}

	/**
	 * Each call builds a fresh StatsPanel and hands it to the window system. No reference is kept
	 * here, so stop() has nothing to release.
	 */
	public void start()
	{
		StatsPanel comp = new StatsPanel();

		WindowSystem.createPanel(comp);
	}

	public boolean initialize()
	{
		return true;
	}

	/**
	 * getSmallIcon - returns a small icon for this applet
	 * @returns an ImageIcon small icon
	 */
	public ImageIcon getSmallIcon()
	{
		// The small and large icons use different image ids, 31 here and 26 in getIcon.
		return ImageSystem.getImageIcon(this, ImageSystem.SMALL_STATISTICS);
	}

	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.STATISTICS);
	}
}
