/*
 * Edits a document's abstract in a wrapping text area, with a character counter under it and a
 * button that asks the document to generate an abstract. setDocument registers the panel as the
 * document's property listener, so abstract changes made elsewhere are pushed into the text area.
 * The user's edits reach the document only when the text area loses focus. While the panel writes
 * the text itself, processActions is false so that button actions are ignored. Focus loss writes
 * nothing until a document is set.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This panel displays the document abstract.
 */
public class AbstractPanel extends DPanel implements
		FocusListener,
		DocumentPropertyListener,
		ActionListener,
		DataLengths,
		AppConst,
		DocConst {

	private NoTabJTextArea mle_ABSTRACT = new NoTabJTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 999));
	private JScrollPane scr_ABSTRACT = new JScrollPane(mle_ABSTRACT);
	private DButton pb_GENERATE = new DButton(Str.getStr(STR_GENERATE));

	private Document document = null;
	private boolean processActions = true;
	private JTextAreaCounter mle_ABSTRACT_COUNTER = null;

	/**
	 * Create a null document panel.
	 */
	public AbstractPanel() {
		super();
		// The counter wraps the abstract text area, so it has to be built after the field
		// initializers have created mle_ABSTRACT.
		mle_ABSTRACT_COUNTER = new JTextAreaCounter(mle_ABSTRACT);
		//create the panel with no document.
		setBackground(Color.white);
		setPreferredSize(new Dimension(600, 200));
		mle_ABSTRACT.setLineWrap(true);
		mle_ABSTRACT.setWrapStyleWord(true);
		mle_ABSTRACT.addFocusListener(this);
		pb_GENERATE.addActionListener(this);
		setLayout(null);
		add(scr_ABSTRACT);
		add(mle_ABSTRACT_COUNTER);
		add(pb_GENERATE);
	}

	/**
	 * Re-size child components.
	 */
	public void doLayout() {
		Dimension size = this.getSize();
		int x = 0;
		int y = 0;
		GUISystem.getRowHeight();

		// With absolute layout, the bottom 42 pixels hold a 15-pixel counter row and a 25-pixel
		// button row. For example, a height of 200 gives a scroll area 158 high, the counter from
		// 158 to 173 and the button from 175 to 200.
		scr_ABSTRACT.setBounds(x, y, size.width - x * 2, size.height - y - 42);
		mle_ABSTRACT_COUNTER.setBounds(x, size.height - y - 42, size.width - x * 2, 15);
		pb_GENERATE.setBounds(x, size.height - 25, 80, 25);
	}

	/**
	 * Set the document this panel should display.
	 */
	public void setDocument(Document document) {
		// Detaches from the previous document so its changes no longer overwrite this panel's
		// text. The argument must be non-null, because the listener is added to it without a
		// check.
		if (this.document != null) {
			this.document.removeDocumentPropertyListener(this);
		}
		this.document = document;
		this.document.addDocumentPropertyListener(this);
		processActions = false;
		if (document.getAbstract() != null) {
			mle_ABSTRACT.setText(document.getAbstract());
		} else {
			mle_ABSTRACT.setText("");
		}
		processActions = true;
	}

	/**
	 * Handle the generate button.
	 */
	public void actionPerformed(ActionEvent e) {
		if (processActions) {
			if (e.getSource() == pb_GENERATE) {
				generate();
			}
		}
	}

	/**
	 * Returns the abstract text area.
	 */
	protected JTextArea getJTextArea() {
		return mle_ABSTRACT;
	}

	/**
	 * Document changes passed from the document.
	 */
	public void documentChanged(Document document, int property) {
		// Property notifications stay off while the text is replaced and are turned back on at the
		// end.
		document.setPropertyChangeEnabled(false);

		//ignore all update messages while refreshing the panel
		processActions = false;

		if (property == Document.ABSTRACT) {
			mle_ABSTRACT.setText(document.getAbstract());
		}

		processActions = true;
		document.setPropertyChangeEnabled(true);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == mle_ABSTRACT) {
			if (document != null) {
				String abstractString = mle_ABSTRACT.getText();
				// Empty text is stored as null rather than "", so clearing the field removes the
				// abstract.
				if (abstractString != null && abstractString.length() > 0) {
					document.setAbstract(abstractString);
				} else {
					document.setAbstract(null);
				}
			}
		}
	}

	/**
	 * Disable any generate buttons, etc.
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		mle_ABSTRACT.setEnabled(enable);
		pb_GENERATE.setEnabled(enable);
	}

	/**
	 * Generate an abstract from the document, warning the user if none could be made.
	 */
	private void generate() {
		document.generateAbstract();
		// A null or empty abstract after generateAbstract means none could be made. The warning
		// then depends on the document type.
		if (document.getAbstract() != null && document.getAbstract().length() != 0) {
			mle_ABSTRACT.setText(document.getAbstract());
		} else {
			switch (document.getDocumentType()) {
				case 8:
				case 9:
					GUISystem.printBox(STR_ERROR, STR_MUST_HAVE_VALID_DESCRIPTION_TO_GENERATE);
					break;
				default:
					GUISystem.printBox(STR_ERROR, STR_MUST_HAVE_VALID_BODY_TO_GENERATE);
					break;
			}
		}
	}
}
