/*
 * Read-only, transparent text area that wraps long text at word boundaries in a 12-point plain
 * sans-serif font, so it reads like a multi-line label.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Font;

import javax.swing.JTextArea;

public class DMultiLabel extends JTextArea {

private static final Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);

public DMultiLabel() {
	super();
	initialize();
}

public DMultiLabel(String p_text) {
	super(p_text);
	initialize();
}

private void initialize() {
	setLineWrap(true);
	setWrapStyleWord(true);
	setEditable(false);
	setOpaque(false);
	setFont(defaultFont);
}

}
