/*
 * Registers the administration tool as an applet: it reports localized name and description,
 * icons, no chat and an authority value of 2. initialize builds the AdminPanel and start hands
 * that same instance to WindowSystem, so initialize must run before start or a null panel is
 * passed.
 */
package com.ibm.nzna.projects.qit.admin;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class Admin implements Serializable, QuestApplet, AppConst, Authority
{
	AdminPanel adminPanel = null;

	public String getName()
	{
		return Str.getStr(STR_ADMIN);
	}
	public String getDescription()
	{
		return Str.getStr(STR_ADMIN_DESCRIPTION);
	}
	public boolean canChat()
	{
		return false;
	}
	public int getAuthority()
	{
		return 2;
	}
	public void stop()
	{
	}
	public void start()
	{
		WindowSystem.createPanel(adminPanel);
	}
	public boolean initialize()
	{
		adminPanel = new AdminPanel();

		return true;
	}
	public ImageIcon getSmallIcon()
	{
		return ImageSystem.getImageIcon(this,ImageSystem.SMALL_ADMIN);
	}
	public ImageIcon getIcon()
	{
		return ImageSystem.getImageIcon(this,ImageSystem.ADMIN);
	}
}
