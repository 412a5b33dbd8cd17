/*
 * Text area inside a scroll pane, with a status strip below it. The strip shows the length limit
 * on the right, a length gauge in the centre and a label on the left. A positive limit from
 * setMaximumText installs a MaskDocument of that length and registers this panel as its document
 * listener. From then on, each insert, remove or change refreshes the gauge. Focus that reaches
 * the panel or any part of the strip is passed on to the text area.
 */
package com.ibm.nzna.shared.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DTextArea extends JPanel implements DocumentListener, FocusListener{

private JTextArea textArea = new JTextArea();

private JLabel st_MAX = new JLabel("0");
private JLabel st_CURSORPOS = new JLabel("0");
private JProgressBar gauge = new JProgressBar();

private JPanel statusPanel = new JPanel();

private JScrollPane scrollPane = new JScrollPane(textArea);

private int maximumText = 0;
private MaskDocument maskDocument = null;

public DTextArea() {
	super();
	initialize();
}

public DTextArea(String text) {
	super();
	// setText only touches the text area's document, so it can run before initialize builds the
	// status strip.
	setText(text);
	initialize();
}

public DTextArea(int maximumLength) {
	super();
	setMaximumText(maximumLength);
	initialize();
}

public void setText(String p_text) {
	textArea.setText(p_text);
}

public String getText() {
	return textArea.getText();
}

public void setEditable(boolean p_editable) {
	textArea.setEditable(p_editable);
}

public void setMaximumText(int p_max) {
	// A zero or negative limit is ignored, leaving the document, limit label and gauge as they
	// were. Without a positive limit no listener is attached, so the gauge keeps showing Length:0.
	if (p_max > 0) {
		maximumText = p_max;
		maskDocument = new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,p_max);
		maskDocument.addDocumentListener(this);
		textArea.setDocument(maskDocument);

		st_MAX.setText(""+p_max);

		// The gauge maximum equals the limit, so 50 characters against a limit of 200 fill a
		// quarter of the bar.
		gauge.setMaximum(p_max);
	}
}

private void initialize() {
	setLayout(new BorderLayout());

	add(scrollPane, BorderLayout.CENTER);
	add(statusPanel, BorderLayout.SOUTH);

	statusPanel.setLayout(new BorderLayout(5,5));
	statusPanel.add(st_MAX, BorderLayout.EAST);
	statusPanel.add(st_CURSORPOS, BorderLayout.WEST);
	statusPanel.add(gauge, BorderLayout.CENTER);

	textArea.setLineWrap(true);
	textArea.setWrapStyleWord(true);

	gauge.setFont(new Font("SansSerif", Font.PLAIN, 10));
	gauge.setStringPainted(true);
	gauge.setString("Length:0");

	setBorder(new BevelBorder(BevelBorder.LOWERED));

	addFocusListener(this);
	st_MAX.addFocusListener(this);
	gauge.addFocusListener(this);
	st_CURSORPOS.addFocusListener(this);
}

private void updateGauge() {
	// The whole text is read on every document event to get the current length.
	int len = textArea.getText().length();
	int newPercentage = 0;

	gauge.setValue(len);
	gauge.setString("Length:"+len);
}

public void insertUpdate(DocumentEvent p_e) {
	updateGauge();
}

public void removeUpdate(DocumentEvent p_e) {
	updateGauge();
}

public void changedUpdate(DocumentEvent p_e) {
	updateGauge();
}

public JTextArea getTextArea() {
	return textArea;
}

public void focusGained(FocusEvent p_e) {
	textArea.requestFocus();
}

public void focusLost(FocusEvent p_e) {
}

}
