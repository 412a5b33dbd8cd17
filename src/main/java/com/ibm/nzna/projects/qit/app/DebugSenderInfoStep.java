/*
 * Wizard step that collects a numeric PR number and a free-text problem description. saveInfo
 * copies both fields and accepts them only when neither is blank. getPR and getDescription return
 * those saved copies, so they stay null until saveInfo has run. DebugSenderProcessStep reads these
 * getters to build its message, which means this step must be saved before that one runs.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * <p> This step gathers information about the bug/issue the user
 * is having with Quest.  </p>
 * 
 */
public class DebugSenderInfoStep extends WizardStep implements AppConst {

	private JLabel st_PR				= new JLabel(Str.getStr(STR_PR_NUM));
	private JTextField ef_PR			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 15), "", 0);
	private JLabel st_DESCRIPT			= new JLabel(Str.getStr(STR_DESCRIPTION));
	private JTextArea mle_DESCRIPT		= new JTextArea();
	private JScrollPane scr_DESCRIPT	= new JScrollPane(mle_DESCRIPT);
	
	private String pr					= null;
	private String descript				= null;
	
	/**
	 * DebugSenderInfoStep constructor
	 * 
	 */
	public DebugSenderInfoStep() {
		
		mle_DESCRIPT.setFont(FontSystem.defaultFont);
		mle_DESCRIPT.setLineWrap(true);
		mle_DESCRIPT.setWrapStyleWord(true);
		
		// With a null layout manager, nothing sizes the children, so doLayout below must set every
		// bound by hand or the components stay at zero size.
		setLayout(null);
		
		add(st_PR);
		add(ef_PR);
		add(st_DESCRIPT);
		add(scr_DESCRIPT);
	}
	
	/**
	 * <p> Lays out the PR field above the description area. </p>
	 */
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 0;
		int y = 5;
		int txtWidth = st_PR.getPreferredSize().width;
		
		// After the superclass layout runs, each child's bounds are set explicitly. For example, a
		// size of 400x300, a row height of 20 and a label width of 60 put the PR field at x=60
		// with width 195. The description label goes at y=45 and the scroll pane at y=65 with
		// height 300-65-20=215.
		super.doLayout();
	
		st_PR.setBounds(x, y, txtWidth, rowHeight);
		ef_PR.setBounds((x + txtWidth), y, ((size.width / 2) - 5), rowHeight);
		
		y += (rowHeight * 2);
		st_DESCRIPT.setBounds(x, y, size.width, rowHeight);
		
		y += rowHeight;
		scr_DESCRIPT.setBounds(x, y, (size.width - 5), ((size.height - y) - rowHeight));
	}
	
	public String getTitle() {
		return Str.getStr(STR_DEBUG_WIZARD_INFORMATION);
	}
	
	public void refreshInfo() {
		ef_PR.requestFocus();
	}
	
	/**
	 * <p> Stores the entered PR number and description. </p>
	 */
	public boolean saveInfo() {
		pr = ef_PR.getText();
		descript = mle_DESCRIPT.getText();

		// Because of trim, whitespace-only input counts as empty. The PR is checked first, so the
		// user sees only one error at a time, and the method returns false until both fields have
		// text.
		if (pr == null || pr.trim().length() == 0) {
			GUISystem.printBox(WinUtil.getParentJDialog(this), "Error", "You must supply a valid PR Number. You can call 1-800-555-0199 to acquire one");
		} else if (descript == null || descript.trim().length() == 0) {
			GUISystem.printBox(WinUtil.getParentJDialog(this), "Error", "Please be more descriptive in your problem description");
		} else {
			return true;
		}

		return false;
	}
	
	public String getPR() {
		return pr;
	}
	
	public String getDescription() {
		return descript;
	}
}
