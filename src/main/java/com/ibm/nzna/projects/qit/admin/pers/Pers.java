package com.ibm.nzna.projects.qit.admin.pers;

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
 * Applet that opens a PersPanel, either from the applet list or from a Create menu item.
 */
public class Pers implements ActionListener, Serializable, QuestApplet, AppConst, Authority {

	/**
	 * Indicates whether we've added our menu option to the [Create] main menu
	 */
	private static boolean addedCreatePers = false;

	private JMenuItem createPersMenuItem = null;

public Pers() {
	super();

	// The flag is static and shared by all instances, so the Create item is added at most once.
	// Later instances keep a null item, and their actionPerformed never starts a panel.
	if (!addedCreatePers) {
		// The flag is set before the authority check. If the first instance lacks authority 2, the
		// item is never added by any later instance.
		addedCreatePers = true;

		// add the create menu option
		if (UserSystem.hasAuthority(AUTH_ADMIN)) {
			createPersMenuItem = new JMenuItem(Str.getStr(STR_PERSONEL));
			createPersMenuItem.addActionListener(this);
			MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(createPersMenuItem);
		}
	}
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getName()
 */
public String getName() {
	return Str.getStr(STR_PERSONEL);
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getDescription()
 */
public String getDescription() {
	return Str.getStr(STR_PERSONEL);
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#canChat()
 */
public boolean canChat() {
	return true;
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.Authority#getAuthority()
 */
public int getAuthority() {
	return 51;
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#stop()
 */
public void stop() {
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#start()
 */
public void start() {
	WindowSystem.createPanel(new PersPanel());
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#initialize()
 */
public boolean initialize() {
	return true;
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getSmallIcon()
 */
public ImageIcon getSmallIcon() {
	return ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL);
}
/* (non-Javadoc)
 * @see com.ibm.nzna.projects.qit.app.QuestApplet#getIcon()
 */
public ImageIcon getIcon() {
	return ImageSystem.getImageIcon(this, ImageSystem.PERSONEL);
}
/**
 * Starts the applet when the create menu item is chosen.
 */
public void actionPerformed(ActionEvent e) {
	// Only events from this instance's own menu item open a panel.
	if (e.getSource() == createPersMenuItem) {
		start();
	}
}
}
