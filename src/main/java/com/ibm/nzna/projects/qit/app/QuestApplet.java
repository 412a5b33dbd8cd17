/*
 * Declares what each Quest applet supplies: large and small icons, a name and description,
 * initialize and start methods, an authority level and a chat flag.
 */
package com.ibm.nzna.projects.qit.app;

import javax.swing.ImageIcon;

/**
 *  All Quest Applets must implement these methods.
 */

public interface QuestApplet {
	public ImageIcon getIcon();
	public ImageIcon getSmallIcon();
	public String  getName();
	public String  getDescription();
	public boolean initialize();
	public void    start();
	public int     getAuthority();
	public boolean canChat();

}
