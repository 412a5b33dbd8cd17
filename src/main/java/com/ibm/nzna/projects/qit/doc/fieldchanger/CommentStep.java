/*
 * A wizard step with a help label above a scrolling text area built on a MaskDocument with
 * LENGTH_COMMENT. saveInfo() copies the text into comments and lets the step pass only when that
 * text is non-empty. getComments() returns that copy, which stays null until saveInfo() has run.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *	Wizard step that collects the comments for a field change.
 */
public class CommentStep
	extends WizardStep
	implements DataLengths, AppConst {

	private JLabel				st_HELP								= null;
	private JTextArea			commentField						= null;
	private JScrollPane			commentScroll						= null;

	/**
	 * Holds the text as of the last saveInfo(). Edits made after that call are not seen by
	 * getComments().
	 */
	private String				comments							= null;


	public CommentStep() {
		st_HELP							= new JLabel();
		commentField					= new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_COMMENT) );
		commentScroll					= new JScrollPane(commentField);

		st_HELP.setVerticalAlignment(JLabel.TOP);
		commentField.setFont(FontSystem.defaultFont);
		commentScroll.setBorder(GUISystem.loweredBorder);

		setText();
		setLayout(null);
		add(st_HELP);
		add(commentScroll);
	}



	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 5, y = 5;
		Dimension prefSize = null;

		super.doLayout();

		// The label is first given a 100-pixel height only so that its preferred height can be
		// read, and it is then resized to that height.
		st_HELP.setBounds(x, y, size.width - 10, 100);
		prefSize = st_HELP.getPreferredSize();
		st_HELP.setBounds(x, y, size.width - 10, prefSize.height);
		y += prefSize.height + 5;

		// The scroll pane fills the rest of the step with a 10-pixel bottom margin. For a
		// 300-pixel step and a 40-pixel label it starts at y 50 and is 240 high.
		commentScroll.setBounds(x, y, size.width - 10, size.height - y - 10);
	}


	public boolean saveInfo() {
		boolean rc = false;

		comments = commentField.getText();
		// The length is not trimmed, so text made only of spaces or newlines still passes.
		rc = comments != null && comments.length() > 0;

		return rc;
	}

	public void close() {
		// we don't have to do anything
	}


	public String getTitle() {
		return Str.getStr(STR_ENTER_COMMENTS_FOR_MASS_CHANGE_TITLE);
	}


	private void setText() {
		st_HELP.setText(Str.getStr(STR_ENTER_COMMENTS_FOR_MASS_CHANGE));
	}

	public String getComments() {
		return comments;
	}
}
