/*
 * A modal dialog that lets the user type symptom keywords and choose to apply them to all items,
 * to selected items, or to cancel. Each constructor builds the widgets, sizes and centers the
 * dialog, and then shows it. Because the dialog is modal, the constructor does not return until a
 * button handler disposes the dialog or the user closes the window. The caller then reads the
 * chosen action from getResults and the entered text from getKeywords.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *	Dialog for the user to enter symptom keywords
 */
public class SymptomKeywordDlg extends JDialog implements ActionListener, AppConst {
/**
 * Result codes returned by getResults, which callers compare against to decide how to apply the
 * keywords.
 */
public static final int UPDATE_ALL = 1;
public static final int UPDATE_SELECTED = 2;
public static final int CANCEL = 3;
	/**
		Widgets in the dialog
	*/
	private JLabel st_HELP = null;
	private JTextArea mle_KEYWORDS = null;
	private JScrollPane scr_KEYWORDS = null;
	private DButton pb_UPDATE_ALL = null;
	private DButton pb_UPDATE_SELECTED = null;
	private DButton pb_CANCEL = null;
	private ButtonPanel buttonPanel = null;

	/**
		Storage for the results
	*/
	private String keywords = null;
	/**
	 * Starts as CANCEL, so closing the window without pressing a button reports a cancel and
	 * leaves keywords null.
	 */
	private int rc = CANCEL;
	/**
	Creates a new instance of SymptomKeywordDlg
	*/
	public SymptomKeywordDlg(Frame parent) {
		super(parent, Str.getStr(STR_KEYWORDS), true);
		initializeGUI();
		setSize(400, 300); 
		WinUtil.centerChildInParent(this, parent);
		// This call blocks until the dialog is disposed or hidden, so the results are already set
		// when the constructor returns.
		this.setVisible(true);
	}

	public SymptomKeywordDlg(Frame parent, String keywords) {
		super(parent, Str.getStr(STR_KEYWORDS), true);
		initializeGUI();
		// This must follow initializeGUI, because mle_KEYWORDS is null until that method creates
		// it.
		mle_KEYWORDS.setText(keywords);
		setSize(400, 300); 
		WinUtil.centerChildInParent(this, parent);
		this.setVisible(true);
	}

	/**
		Initializes the dialog
	*/
	private void initializeGUI() {
		Container contentPanel = getContentPane();

		/**
			Create Instances
		*/
		st_HELP = new JLabel(Str.getStr(STR_ENTER_KEYWORDS));
		mle_KEYWORDS = new JTextArea("");
		scr_KEYWORDS = new JScrollPane(mle_KEYWORDS);
		pb_UPDATE_ALL = new DButton(Str.getStr(STR_UPDATE_ALL));
		pb_UPDATE_SELECTED = new DButton(Str.getStr(STR_UPDATE_SELECTED));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		buttonPanel = new ButtonPanel();

		/**
			Add listener to buttons
		*/
		pb_UPDATE_ALL.addActionListener(this);
		pb_UPDATE_SELECTED.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		// With no layout manager, the components get their positions only from doLayout below.
		contentPanel.setLayout(null);

		contentPanel.add(st_HELP);
		contentPanel.add(scr_KEYWORDS);

		buttonPanel.add(pb_UPDATE_ALL);
		buttonPanel.add(pb_UPDATE_SELECTED);
		buttonPanel.add(pb_CANCEL);

		contentPanel.add(buttonPanel);
	}

	/**
		Handle the button events
	*/
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == pb_CANCEL) {
			rc = CANCEL;
			dispose();
		} else if(e.getSource() == pb_UPDATE_ALL) {
			// Both update buttons copy the text before dispose; Cancel leaves keywords unchanged,
			// which is null.
			keywords = mle_KEYWORDS.getText();
			rc = UPDATE_ALL;
			dispose();
		} else if(e.getSource() == pb_UPDATE_SELECTED) {
			keywords = mle_KEYWORDS.getText();
			rc = UPDATE_SELECTED;
			dispose();
		}
	}

	/**
		This is called when the dialog is shown or resized
	*/
	public void doLayout() {
		Dimension size = this.getSize();
		int y = 5;
		int x = 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		st_HELP.setBounds(x, y, size.width - (x * 2), rowHeight);

		y += rowHeight;
		// For example, with a 400x300 dialog and a row height of 20, the label spans y 5 to 25,
		// and the scroll pane starts at y 25 with a height of 300-25-55=220. It ends at 245,
		// leaving a gap above the button panel at y 250.
		scr_KEYWORDS.setBounds(x, y, size.width - (x * 2), (size.height - y) - 55);

		buttonPanel.setBounds(x, size.height - 50, size.width - (x * 2), 25);
	}

	/**
		Return the results
	*/
	public int getResults() { 
		// Returns UPDATE_ALL, UPDATE_SELECTED or CANCEL.
		return rc;
	}

	/**
	 * Returns null unless one of the two update buttons was pressed.
	 */
	public String getKeywords() {
		return keywords;
	}
}
