/*
 * Callback for the What's New pop-up's button, receiving the pop-up itself.
 */
package com.ibm.nzna.projects.qit.gui;

public interface WhatsNewPopUpListener {
	public void whatsNewPerformed(WhatsNewPopUp source);
} // WhatsNewPopUpListener
