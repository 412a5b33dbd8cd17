package com.ibm.nzna.shared.gui.form;

import com.ibm.nzna.shared.gui.NoTabJTextArea;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * MultiLineFormComponent: A multiple line text component.
 *
 */
public class MultiLineFormComponent extends FormComponent {
private NoTabJTextArea textArea = null;
private JScrollPane scrollPane = null;
private boolean useScrollPane = true;

/**
 * MultiLineFormComponent constructor
 * @param title the title to display above the text area
 */
public MultiLineFormComponent(String title) {
	super(title);
	initialize();
}

/**
 * MultiLineFormComponent constructor
 * @param title the title to display above the text area
 * @param initText the initial text to set the text area to display
 */
public MultiLineFormComponent(String title, String initText) {
	super(title);
	initialize();
	setText(initText);
}

/**
 * MultiLineFormComponent constructor
 * @param title the title to display above the text area
 * @param initText the initial text to set the text area to display
 * @param scroll if a scrollbar component should be added
 */
public MultiLineFormComponent(String title, String initText, boolean scroll) {
	super(title);
	// Must be set before initialize, which reads it to choose between a scroll pane and a bare
	// text area.
	useScrollPane = scroll;
	initialize();
	setText(initText);
}

/**
 * Performs common initialization
 */
private void initialize() {
	textArea = new NoTabJTextArea();
	textArea.setLineWrap(true);
	textArea.setWrapStyleWord(true);
	// Uses the look-and-feel label font so the text matches the title and other labels.
	textArea.setFont((Font) UIManager.getDefaults().get("Label.font"));

	if (useScrollPane) {
		// The form component is then the scroll pane; getJTextArea still returns the inner text
		// area.
		setFormComponent(new JScrollPane(textArea));
	} else {
		setFormComponent(textArea);
	}
}

/**
 * Set the text to display
 * @param text the new text to display
 */
public void setText(String text) {
	// null is shown as an empty area rather than passed on.
	if (text == null) {
		textArea.setText("");
	} else {
		textArea.setText(text);
	}
}

/**
 * Gets the current JTextArea
 * @return the JTextArea Object
 */
public JTextArea getJTextArea() {
	return textArea;
}

/**
 * Gets the current text
 * @return the current text
 */
public String getText() {
	return textArea.getText();
}
}
