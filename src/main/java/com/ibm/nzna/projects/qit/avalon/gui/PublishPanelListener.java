package com.ibm.nzna.projects.qit.avalon.gui;

/**
 * Interface to send publish messages to a consumer.
 */
public interface PublishPanelListener {
	/**
	 * True after a successful publish, false when the user presses Cancel.
	 */
	void publishComplete(boolean ok);
}
