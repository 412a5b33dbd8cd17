/*
 * Workspace tab that shows one link-style button for each applet the user has authority for, laid
 * out inside a scrolling DesktopPanel. initialize must run before start or any event, because it
 * creates the panels, registers with AppletSystem and PropertySystem, and builds the buttons; stop
 * removes those registrations. Applet add and remove events and language changes rebuild the
 * buttons through refreshApplets, and skin changes switch the scroll pane border. A click starts
 * the applet whose name matches the button text, ignores a repeat of the same applet within 1.5
 * seconds, and counts repeated first launches so it can offer to make that applet the startup
 * applet.
 */
package com.ibm.nzna.projects.qit.workspace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.AppletRec;
import com.ibm.nzna.projects.qit.app.AppletSystem;
import com.ibm.nzna.projects.qit.app.AppletSystemListener;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.QuestAppletNotFoundException;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.UserStatPanel;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * DESCRIPTION:<br>
 * This defines the workspace panel.
 */

public class WorkspacePanel extends JPanel implements PropertyListener,
													  QuestPanel, AppConst, AppletSystemListener, ActionListener {

	private Image backgroundImage = null;
	private UserStatPanel userStatPanel = null;
	private JScrollPane deskScrollPane = null;
	private DesktopPanel desktopPanel = null;
	
	/**
	 * Together with lastAppletRec, holds the time of the last click, used to ignore quick repeats
	 * of the same applet.
	 */
	private long lastAppletRecTime = 0;
	private AppletRec lastAppletRec = null;
	private boolean skinned = false;
	/**
	 * Becomes true after the first launch from a button, so the startup-applet bookkeeping in
	 * actionPerformed runs only once for each panel instance.
	 */
	private boolean firstAppletStarted = false;
	
	/**
	 * Set by each constructor call, so getInstance returns the most recently built panel, or null
	 * before any panel is built.
	 */
	private static WorkspacePanel instance = null;

	public WorkspacePanel() {
		super();
		instance = this;
	}

	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.SMALL_WORKSPACE);
	}

	public JComponent getJComponent() {
		return (JComponent)this;
	}

	public Object notification(Component panel, String message, Object  object1, Object object2 ) {
		return null;
	}

	public boolean shutdown() {
		return true;
	}

	public boolean stop() {
		AppletSystem.removeAppletSystemListener(this);		
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		return true;
	}

	public boolean initialize() {
		userStatPanel = new UserStatPanel();
		desktopPanel = new DesktopPanel();
		deskScrollPane = new JScrollPane(desktopPanel);
		
		setBackground(Color.white);
		deskScrollPane.setBackground(Color.white);
		deskScrollPane.setBackground(Color.white);
		
		skinned = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
		if (skinned)
			deskScrollPane.setBorder(null);
			
		AppletSystem.addAppletSystemListener(this);
		
		setLayout(new BorderLayout());
		add(deskScrollPane, BorderLayout.CENTER);
		// Needs desktopPanel, which is created above; called earlier, removeAll would fail on
		// null.
		refreshApplets();
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		setOpaque(true);
		return true;
	}

	public void start() {
		// show what's new and launch the startup applet if one is set
		String firstAppletName = PropertySystem.getString(PropertySystem.PROPERTY_STARTUP_APPLET);
		// The constructor shows the first popup only when the show-whats-new property is on.
		WorkspaceWhatsNew whatsNew = new WorkspaceWhatsNew(this);
		// The startup applet is launched only when the property is non-empty and a record with
		// exactly that name exists.
		if ((firstAppletName != null) && (firstAppletName.length() > 0)) {
			AppletRec rec = AppletSystem.getAppletFromName(firstAppletName);
			if (rec != null) {
				AppletSystem.createApplet(rec);
			}
		}
	}

	public NavPanel getDefaultNavPanel() {
		return (NavPanel)userStatPanel;
	}
	
	public void paintComponent(Graphics g) {
		Dimension size = getSize();
		
		g.setColor(Color.white);
		g.fillRect(0, 0, size.width, size.height);
	}
	
	
	/**
	* this panel does not support this function
	*/
	public boolean cutText() {
		return false;
	}
	
	/**
	* this panel does not support this function
	*/
	public boolean pasteText() {
		return false;
	}
	
	/**
	* this panel does not support this function
	*/
	public boolean copyText() {
		return false;
	}
	
	/**
	* this panel does not support this function
	*/
	public boolean bookmark() {
		return false;
	}
	
	/**
	* this panel does not support this function
	*/
	public void refresh() {
	}

	public void appletRemoved() { 
		// rebuild the applet list
		refreshApplets();
	}

	public void appletAdded() {
		// rebuild the applet list
		refreshApplets();
	}
	
	/**
	 * Rebuilds every button from scratch. Only applets whose authority the user holds get one, and
	 * the button text is the key actionPerformed uses to find the record.
	 */
	// Synchronized: each added or removed applet fires its own thread, and two rebuilds at once
	// would each add their buttons after both cleared the panel.
	private synchronized void refreshApplets() {
		Vector appletList = AppletSystem.getAppletList();
		int j = 0;
		DButton cmdButton = null;
		AppletRec appletRec = null;
		int r = 1;
		QuestApplet applet;
			
		// Clears every old button first, so a rebuild never duplicates entries.
		desktopPanel.removeAll();

		if (appletList != null) {
			j = appletList.size();
			for(int i=0; i < j; i++) {
				applet = null;
				try { 
					appletRec = (AppletRec)appletList.elementAt(i);
					// The applet is instantiated only to read its required authority; if its class
					// cannot be found, the exception below is raised instead.
					applet = appletRec.createQuestApplet();
				
					if (UserSystem.hasAuthority(applet.getAuthority())) {
						// The record name becomes the button text, and actionPerformed later uses
						// that text as the lookup key.
						cmdButton = new DButton(appletRec.getName(), appletRec.getIcon());
						desktopPanel.add(cmdButton);
						cmdButton.addActionListener(this);
						cmdButton.setOpaque(false);
						cmdButton.setFocusPainted(false);
						cmdButton.setBorder(null);
						cmdButton.actAsLink(true);
						cmdButton.setHighlightForeground(Color.blue);
						cmdButton.setVerticalTextPosition(DButton.BOTTOM);
						cmdButton.setVerticalAlignment(DButton.TOP);
						cmdButton.setHorizontalTextPosition(DButton.CENTER);
					}
				} catch (QuestAppletNotFoundException e) {
					// appletRec is assigned before the call that can throw, so the message names
					// the failing class; the loop then goes on to the next record.
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_FIND_QUEST_APPLET)+ ": " + appletRec.getClassName());
				}
			}
		}
		// Revalidating makes DesktopPanel.doLayout place the new buttons into wrapped rows.
		desktopPanel.revalidate();
		desktopPanel.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof DButton) {
			String command = ((DButton)e.getSource()).getText();
			
			AppletRec rec = AppletSystem.getAppletFromName(command);
			
			// Determine if they are starting the same applet
			boolean canProceed = true;
			// Example: the same applet clicked at 0 ms and again at 1000 ms; the second click is
			// ignored. The time is updated even on ignored clicks, so a third click at 2000 ms is
			// also ignored, because it is only 1000 ms after the previous one.
			if (lastAppletRec != null) {
				if (rec != null && rec.equals(lastAppletRec)) {
					long timecheck = System.currentTimeMillis();
					if ((timecheck - lastAppletRecTime) < 1500) {
						canProceed = false;				
					}
				}
			}
			// Start applet
			if ((rec != null) && (canProceed)) {
				AppletSystem.createApplet(rec);
				if (!firstAppletStarted) {
					String firstAppletName = PropertySystem.getString(PropertySystem.PROPERTY_STARTUP_APPLET);
					// A startup applet name shorter than 3 characters counts as none being set.
					if ((firstAppletName == null) || (firstAppletName.length() < 3)) {
						firstAppletName = PropertySystem.getString(PropertySystem.PROPERTY_FIRST_APPLET_RUN);						
						int timesClicked = PropertySystem.getInt(PropertySystem.PROPERTY_FIRST_APPLET_RUN_COUNT);
						// Each first launch of the tracked applet raises the count. Starting from
						// 0, the sixth such launch brings it to 6, which is above 5, so the
						// question is asked if asking is still enabled.
						if (firstAppletName != null && firstAppletName.equals(rec.getName())) {
							timesClicked++;
							PropertySystem.putInt(PropertySystem.PROPERTY_FIRST_APPLET_RUN_COUNT, timesClicked);
							if ((timesClicked > 5) && (PropertySystem.getBool(PropertySystem.PROPERTY_ASK_FIRST_APPLET_RUN))) {
								FirstAppletRunDlg dlg = new FirstAppletRunDlg(GUISystem.getParentDefWin(this), rec.getName());
								int rc = dlg.getResult();
								// YES makes start() launch this applet from then on. NO resets the
								// count, so asking waits for six more launches. NEVER turns off
								// the question. A 0 result changes nothing, so the next first
								// launch asks again.
								switch (rc) {
									case FirstAppletRunDlg.YES:
										PropertySystem.putString(PropertySystem.PROPERTY_STARTUP_APPLET, rec.getName());
										break;									 
									case FirstAppletRunDlg.NO:
										PropertySystem.putInt(PropertySystem.PROPERTY_FIRST_APPLET_RUN_COUNT, 0);
										break;									 
									case FirstAppletRunDlg.NEVER:
										PropertySystem.putBool(PropertySystem.PROPERTY_ASK_FIRST_APPLET_RUN, false);
										break;
								}																							
							}
						} else {
							// A different applet replaces the tracked one, and its count starts
							// again at 0.
							PropertySystem.putString(PropertySystem.PROPERTY_FIRST_APPLET_RUN, rec.getName());
							PropertySystem.putInt(PropertySystem.PROPERTY_FIRST_APPLET_RUN_COUNT, 0);
						}
					}
					firstAppletStarted = true;
				}
			}
			// Recorded even when rec is null or the click was ignored.
			lastAppletRec = rec;
			lastAppletRecTime = System.currentTimeMillis();			
		}
	}
	
	public String getName() {
		return Str.getStr(STR_WORKSPACE);
	}

	public void panelSelected() {
	}
	
	public void panelDeselected() {
	}
	
	public void propertyChanged(int property, Object newValue) {

		if (property == PropertySystem.PROPERTY_LANGUAGE) {
			refreshApplets();
		} else if (property == PropertySystem.PROPERTY_SHOWSKIN) {
			// newValue must be a Boolean for this property, or the cast fails.
			skinned = ((Boolean)newValue).booleanValue();
			if (skinned) {
				deskScrollPane.setBorder(null);
			} else {
				deskScrollPane.setBorder(GUISystem.loweredBorder);			
			}
		}
	}
	
	public static WorkspacePanel getInstance() {
		return instance;
	}
}
