package com.ibm.nzna.shared.gui;

import java.awt.KeyboardFocusManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

/**
 * Multi-line text area in which Tab and Shift+Tab move the focus to the next
 * and previous field, as in a form, instead of typing a tab character.
 */
public class NoTabJTextArea extends JTextArea {

public NoTabJTextArea() {
	super();
	setTabKeys();
}

public NoTabJTextArea(Document doc) {
	super(doc);
	setTabKeys();
}

private void setTabKeys() {
	Set forward = new HashSet();
	forward.add(KeyStroke.getKeyStroke("TAB"));
	setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
	Set backward = new HashSet();
	backward.add(KeyStroke.getKeyStroke("shift TAB"));
	setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
}
}
