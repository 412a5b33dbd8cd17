package com.ibm.nzna.shared.gui.wizard;

import java.awt.CardLayout;

import javax.swing.JLabel;

/**
 * InfoStep
 *
 * A simple WizardStep that provides a simple info message.  This also provides
 * a base from which the Wizard can be built from
 */
public class InfoStep extends WizardStep {

private JLabel st_MESSAGE = null;
private int id = 0;
private String title = "";

/**
 * InfoStep constructor
 * @param message message to display
 */
public InfoStep(String message) {
	initialize();
	setMessage(message);
}

/**
 * InfoStep constructor
 * @param message message to display
 * @param title wizard step title
 */
public InfoStep(String message, String title) {
	initialize();
	setMessage(message);
	setTitle(title);
}

/**
 * InfoStep (Primary constructor)
 * @param id id to give the step
 * @param message message to display
 */
public InfoStep(int id, String message) {
	initialize();
	setMessage(message);
	// Only this constructor sets an id; the others leave it at 0.
	this.id = id;
}

/**
 * Performs common initialization
 */
private void initialize() {
	// A single card "0" lets the label take the whole step area.
	setLayout(new CardLayout());
	add(st_MESSAGE = new JLabel(""), "0");
	st_MESSAGE.setVerticalAlignment(JLabel.TOP);
}

/**
 * Sets the message to display
 * @param message message to display
 */
public void setMessage(String message) {
	st_MESSAGE.setText(message);
}

/**
 * Triggered when the step is left (or closed)
 * Our implementation returns true to allow it
 * @return true if the step can be safely left
 */
public boolean saveInfo() {
	// Never blocks Next or Finish.
	return true;
}

/**
 * The wizard is closing, and clean-up should be performed.
 * This step defines a do-nothing implementation 
 */
public void close() {
}

/**
 * Get the id of the step
 * @return the step id
 */
public int getId() {
	return id;
}

/**
 * Sets the step id
 * @param id	step id to return.
 */
public void setId(int id) {
	this.id = id;
}

/**
 * Overrides the WizardStep title accessors with a separate field, and the Wizard header shows this
 * one.
 */
public String getTitle()
{ return title;
}

public void setTitle(String title)
{ this.title = title;
}
}
