/*
 * Adds keyword management to the application as a launchable tool: its name, description and icons
 * come from the string and image systems. Each start call builds a fresh KeywordPanel and hands it
 * to WindowSystem, while initialize and stop do no work.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class KeywordMgmt implements AdminConst, Serializable, QuestApplet, AppConst, Authority {
	
	public String getName() {
		return Str.getStr(STR_KEYWORD_MANAGEMENT);
	}
	
	public String getDescription() {
		return Str.getStr(STR_KEYWORD_MANAGEMENT_DESCRIPT);
	}

	public boolean canChat() {
		return true;
	}
	
	public int getAuthority() {
		// Returns the fixed level 43, not one of the named authority constants this class
		// inherits.
		return 43;
	}
	
	public void stop() {
	}
	
	/**
	 * Nothing is cached, so every start opens a new, separate keyword panel.
	 */
	public void start() {
		WindowSystem.createPanel(new KeywordPanel());
	}

	public boolean initialize() {
		return true;
	}
	
	public ImageIcon getSmallIcon() {
		return (ImageSystem.getImageIcon(this, ImageSystem.SMALL_KEYWORD));
	}
	
	public ImageIcon getIcon() {
		return (ImageSystem.getImageIcon(this, ImageSystem.LARGE_KEYWORD));
	}
}	// end of class KeywordMgmt
