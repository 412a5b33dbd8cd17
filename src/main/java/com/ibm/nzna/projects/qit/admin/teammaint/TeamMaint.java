/*
 * Registers a team maintenance applet that can add a "create team" entry to the main window's
 * create menu and, when that entry is chosen, builds a new team maintenance panel and opens it
 * through the window system. The first instance adds the menu item, and only if the user holds
 * team maintenance authority. Callers must run initialize before start, since start shows whatever
 * panel initialize last built.
 */
package com.ibm.nzna.projects.qit.admin.teammaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Team maintenance applet
 */
public class TeamMaint implements ActionListener, Serializable, QuestApplet, AppConst, Authority
{
	/**
	 * Built by initialize and shown by start; it is still null if start runs first.
	 */
	private TeamMaintPanel	teamMaintPanel = null;
	/**
	 * Static, so all instances share it; it is set before the authority check, so no later
	 * instance retries adding the item.
	 */
	private static boolean	addedCreateTeamMaint = false;
	/**
	 * Stays null in every later instance, so its actionPerformed never matches a source.
	 */
	private JMenuItem createTeamMaintMenuItem = null;

	/**
	 * Constructor for TeamMaint
	 */
	public TeamMaint()
	{
		super();
		
		// the create menu item is added only once, by the first instance
		if( !addedCreateTeamMaint ) {
			addedCreateTeamMaint = true;;
			if(UserSystem.hasAuthority(AUTH_TEAM_MAINT)) {
				createTeamMaintMenuItem = new JMenuItem(Str.getStr(STR_TEAM));
				createTeamMaintMenuItem.addActionListener(this);
				MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(createTeamMaintMenuItem);
			}
		}
	}
	
	/**
	 * Get the name
	 */
	public String getName()
	{
		return Str.getStr(STR_TEAMS);
	}
	
	/**
	 * Get the description
	 */
	public String getDescription()
	{
		return Str.getStr(STR_TEAMS);
	}
	
	/**
	 * Can use online chat
	 */
	public boolean canChat()
	{
		return true;
	}
	
	/**
	 * Get required authority
	 */
	public int getAuthority()
	{
		return 38;
	}
	
	/**
	 * Stop
	 */
	public void stop()
	{
	}
	
	/**
	 * Start
	 */
	public void start()
	{
		WindowSystem.createPanel(teamMaintPanel);
	}
	
	/**
	 * Initialize
	 */
	public boolean initialize()
	{
		// Each call replaces the previous panel with a fresh one.
		teamMaintPanel = new TeamMaintPanel();
		return true;
	}
	
	/**
	 * Get the small icon
	 */
	public ImageIcon getSmallIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.SMALL_TEAMS);
	}
	
	/**
	 * Get the large icon
	 */
	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this, ImageSystem.TEAMS);
	}
    public void actionPerformed(ActionEvent e)
    {
    	if(e.getSource() == createTeamMaintMenuItem) {
    		// Initialize must run before start so that start gets a new, non-null panel.
    		initialize();
    		start();
    	}
    }
}
