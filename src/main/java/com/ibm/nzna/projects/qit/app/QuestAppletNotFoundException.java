package com.ibm.nzna.projects.qit.app;

/**
 * Thrown when the Quest Applet cannot be launched.
 */

public class QuestAppletNotFoundException extends Exception {
	/** Holds the quest Applet that had a problem.*/
	private String questApplet="";

	/**
	 * Creates the exception for the given applet.
	 */
	public QuestAppletNotFoundException( String exception, String questApplet) {
		super(exception);
		this.questApplet= questApplet;
	}


	/**
	 * Returns a description naming the applet that could not be loaded.
	 */
	public String toString() {
		// Only the applet name is shown here. getMessage still returns the message given to the
		// constructor.
		return "Cannot load QuestApplet: "+questApplet;
	}
}
