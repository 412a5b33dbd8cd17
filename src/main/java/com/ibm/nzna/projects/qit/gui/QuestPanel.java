package com.ibm.nzna.projects.qit.gui;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Define an interface for QUEST panels to adhere to.
 */

public interface QuestPanel
{

/**
 *	GetIcon - returns an Icon for this panel.
 */
public ImageIcon getIcon();

/**
 *	getName - returns a String for this panel.
 */
public String getName();

/**
 *	return the default Navigation Panel
 */
public NavPanel getDefaultNavPanel();

/**
 *	Initialize - setup everything needed for this panel.
 */
public boolean initialize();

/**
 *	start - anything to do before the panel is made visible
 */
public void start();
/**
 *	stop - any clean up while the panel is still visible.
 */
public boolean stop();

/**
 *	shutdown - c'mon, it's already hidden - close the window.
 */
public boolean shutdown();

/**
 *	enable - enable or disable this panel.
 */
public void enable(boolean doEnable);

/**
 *	getJComponent - return the JComponent for this panel - this always allows the panel to 
 *		delegate ui components through to other JComponents.
 */
public javax.swing.JComponent getJComponent();

/**
 * Cut the text.
 */
public boolean cutText();
/**
 * Paste the text.
 */
public boolean pasteText();
/**
 * Copy the text.
 */
public boolean copyText();

/**
 *	update the GUI.
 */
public void refresh();

/**
 * Notify the panel when it's actually been put up on the app window.
 */
public void panelSelected();

/**
 * Notify the panel when it's actually been hidden from the app window.
 *	i.e. an action or tab is going to be pressed.
 */
public void panelDeselected();

/**
 * Equal operator to determine if these panels are the same.
 */
public boolean equals(Object compareObject);

/**
 * CAll the bookmark.
 */
public boolean bookmark();
}
