/*
 * Shows a modal dialog that asks for an author user id and a document type, and hands back both as
 * an AuthorTypeRec. The constructor sizes and centers the dialog, builds the controls, and fills
 * the type list. getResult then blocks until the dialog is disposed. OK, or an action from the
 * type list or author panel, checks first that an author id is present and then that a type is
 * selected. Each failed check shows a message box and leaves the dialog open. Cancel clears the
 * result, so null comes back.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Get the author and document type.
 */
public class AuthorTypeDlg extends JDialog implements ActionListener, AppConst {
	
	private UserEntryPanel		pnl_AUTHOR = null;
	private MultiList			cnr_DOCTYPE = null;
	private JTitle				st_HELP = null;
	private DButton				pb_OK = null;
	private DButton				pb_CANCEL = null;
	
	private AuthorTypeRec		retRec = null;
	private boolean				authorValid = false;
	
////////////////////////////////////////////////////////////////////////	
/**
 * Display the dialog and prompt the user for an author and document type.
 * @return The selection, or 'null' if the user cancels.
 */
public AuthorTypeRec getResult() {

	// Because the dialog is modal, this call blocks until actionPerformed disposes it, so retRec
	// is read only after the user has finished.
	setVisible(true);
	
	return(retRec);
}
//////////////////////////////////////////////////////////////////
public void createControls() {
	// This method must run before refreshList and doLayout, because both of them use the fields it
	// assigns.
	Container cp = getContentPane();
	cnr_DOCTYPE = new MultiList(GUISystem.getFontUtil());
	pnl_AUTHOR = new UserEntryPanel(Str.getStr(410));
	st_HELP = new JTitle(Str.getStr(622));
	
	pb_OK = new DButton(Str.getStr(1));
	pb_CANCEL = new DButton(Str.getStr(2));

	// An action on the type list is handled like OK, so picking a type submits the dialog straight
	// away.
	cnr_DOCTYPE.addActionListener(this);
	
	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);
	
	cnr_DOCTYPE.setColumnWidth(0, 200);

	cnr_DOCTYPE.setForeground(Color.black);
	cnr_DOCTYPE.setRowHeight(18);
	
	st_HELP.setBorder(GUISystem.loweredBorder);
	st_HELP.setFont(FontSystem.defaultFont);
	
	// With no layout manager, the children have no size until doLayout gives each one explicit
	// bounds.
	cp.setLayout(null);
	cp.add(st_HELP);
	cp.add(pnl_AUTHOR);
	cp.add(cnr_DOCTYPE);
	cp.add(pb_OK);
	cp.add(pb_CANCEL);
}
/////////////////////////////////////////////////////////////////////
/**
 * Fill the document type list with elements from the type system.
 */
public void refreshList() {
	// Reloads cnr_DOCTYPE from the shared type system, so createControls must already have created
	// the list.
	TypeList.refreshList(cnr_DOCTYPE, 4, null);
}
////////////////////////////////////////////////////////////////////////
/**
 * Does the layout internally. No child components validate themselves.
 */
public void doLayout() {
	int				x = 5, y = 5;
	Dimension d = getSize();
	int				rowHeight = 18;
	
	super.doLayout();
	
	// For the fixed 400-pixel width, the help line is 400 - 15 - 5 = 380 wide at (5,5).
	st_HELP.setBounds(x, y, d.width - (3 * x) - 5, rowHeight);
	y += rowHeight + 2;
	
	// The author panel takes the left half at (5,25), 200 by 36; the type list sits to its right
	// at x = 210 and is 175 by 150.
	pnl_AUTHOR.setBounds(x, y, d.width / 2, rowHeight * 2);
	cnr_DOCTYPE.setBounds(x + (d.width / 2) + 5, y, (d.width / 2) - 25, 150);
	y += 125;
	
	// y is now 5 + 20 + 125 = 150, so OK sits at (5,150) and Cancel 75 pixels to its right.
	pb_OK.setBounds(x, y, 70, 25);
	pb_CANCEL.setBounds(x + 75, y, 70, 25);
}
//////////////////////////////////////////////////////////////////
/** event handlers */
//////////////////////////////////////////////////////////////////
public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == pb_OK || ae.getSource() == pnl_AUTHOR ||
		ae.getSource() == cnr_DOCTYPE) {
		// The author is checked before the type, so saveData is only ever reached with a non-null
		// author id.
		if (pnl_AUTHOR.getUserId() != null) {
			if (saveData()) {
				dispose();
			}
		} else {
			GUISystem.printBox(Str.getStr(7), Str.getStr(411));
		}

	} else if (pb_CANCEL == ae.getSource()) {
		retRec = null;
		dispose();
	}
}
////////////////////////////////////////////////////////////////////////
private boolean saveData() {
	String author = pnl_AUTHOR.getUserId();
	TypeDocRec rec = (TypeDocRec)cnr_DOCTYPE.getSelectedItem();

	if (rec != null) {
		retRec = new AuthorTypeRec(author, rec);

	} else {
		GUISystem.printBox(Str.getStr(7), Str.getStr(623));
	}
	
	// This is true only when a record was built, and that tells actionPerformed whether to dispose
	// the dialog.
	return(retRec != null);
}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////

public AuthorTypeDlg(Frame parent) {
	super(parent, Str.getStr(621), true);
	
	setResizable(false);
	setSize(400, 225);
	// Centering uses the fixed 400 by 225 size set just above, which is why setSize comes first.
	WinUtil.centerChildInParent(this, parent);	
	createControls();
	refreshList();
}
////////////////////////////////////////////////////////////////////////
}
