/*
 * Modeless dialog that clears the maintenance lock on one document row, found by the index typed
 * into its text field. The constructor builds a null-layout pane, wires the listeners and shows
 * itself, and doLayout places the controls. Pressing Enter in the field or clicking Unlock runs
 * unlock(), which issues one parameterized UPDATE against one of two DOCUMENTS tables, chosen by
 * the checkbox, and reports through a message box whether any row changed.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *	<code>UnlockDocDlg</code> lets the user clear the maintenance lock
 *	of a document.
 */
public class UnlockDocDlg
	extends JDialog
	implements AppConst,
	ActionListener
{
	private JLabel				st_DOCIND								= new JLabel(Str.getStr(STR_DOC_IND));
	private JTextField		ef_DOCIND								= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "", 0);
	private DButton				pb_BROWSE								= new DButton(Str.getStr(STR_BROWSE));
	private DButton				pb_UNLOCK								= new DButton(Str.getStr(STR_UNLOCK));
	private DButton				pb_CANCEL								= new DButton(Str.getStr(STR_CANCEL));
	private JCheckBox			ck_UNLOCKREQUEST					= new JCheckBox(Str.getStr(395));

	/**
 	* lays out the gui
 	*/
	public void doLayout()
	{
		Dimension s = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 5;
		int y = 5;
		
	 	// The base layout runs first, and the explicit bounds set afterwards take effect because
	 	// the pane has no layout manager.
	 	super.doLayout();
		
		st_DOCIND.setBounds(x,y,s.width,rowHeight);
		
		y = y + rowHeight + 2;
		// The field stops 100 pixels short of the right edge, leaving room for the 85-pixel browse
		// button that starts at width minus 95.
		ef_DOCIND.setBounds(x,y,s.width - 100,rowHeight);
		pb_BROWSE.setBounds(s.width - 95,y - 2,85,rowHeight + 2);
		y = y + rowHeight + 2;
		ck_UNLOCKREQUEST.setBounds(x,y,s.width - x,rowHeight);
		
		y = y + rowHeight + 10;
		pb_UNLOCK.setBounds(x,y,80,25);
		pb_CANCEL.setBounds(x + 85,y,80,25);
	}
	
	/**
 	*	buttons
 	*/
	public void actionPerformed(ActionEvent e)
	{
		// A JTextField fires an action event on Enter, so Enter in the index field works the same
		// as clicking Unlock.
		if ((e.getSource() == ef_DOCIND) ||
				(e.getSource() == pb_UNLOCK))
		{
			unlock();
		} else if (e.getSource() == pb_CANCEL)
		{
			dispose();
		}
	}
	
	/**
 	*	unlocks doc
 	*/
	private void unlock()
	{
		// This is created outside the try so the catch block and the final close can both reach
		// it.
		SQLMethod method = new SQLMethod(1, "unlockDoc", 5);
		Statement stmt = null;
		String tmp = ef_DOCIND.getText();

		try
		{
			// An empty index does nothing and shows no message.
			if ((method != null) && (tmp != null) && 
					(tmp.length() > 0))
			{
				stmt = method.createStatement();
				String schema = null;
			
				// the request checkbox selects the QUEST table instead of TIGRIS
				if (ck_UNLOCKREQUEST.isSelected())
				{
					schema = "UPDATE QUEST.DOCUMENTS";
				} else
				{
					schema = "UPDATE TIGRIS.DOCUMENTS";
				}
				// Only the table name is built by concatenation; the user id and the document
				// index are bound as parameters.
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(schema + " SET MAINTLOCK = 'N', " +
						" CHANGEDTIME = CURRENT TIMESTAMP, " +
						" DBUSER = ? " +
						" WHERE DOCIND = ?");
				int updated = 0;
				try
				{
					pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
					pstmt.setString(2, tmp);
					updated = pstmt.executeUpdate();
				} finally
				{
					// The statement closes even when executeUpdate throws, and the exception then
					// reaches the outer catch.
					pstmt.close();
				}
				// The count is the number of rows matching the index, so zero means no document
				// has that index.
				if (updated != 0)
				{
					GUISystem.printBox(Str.getStr(STR_INFO),
						Str.getStr(396));
				} else
				{
					GUISystem.printBox(Str.getStr(STR_INFO),
						Str.getStr(397));
				}
			}
		} catch (SQLException e)
		{
			// On failure the work is rolled back and logged, and the user sees no message box.
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		// This runs after a normal pass and after a caught SQLException.
		method.close();
	}

	public void stdDialogClosed(int option, Object caller)
	{
	}

	/**
 	*	Creates the Unlock Doc Dialog and shows it.
 	*
 	*	@param parent the frame creating the dialog
 	*/
	public UnlockDocDlg(Frame parent)
	{
		// The false argument makes the dialog modeless.
		super(parent, Str.getStr(398), false);
		getContentPane().setLayout(null);
		getContentPane().add(st_DOCIND);
		getContentPane().add(ef_DOCIND);
		getContentPane().add(pb_BROWSE);
		getContentPane().add(ck_UNLOCKREQUEST);
		getContentPane().add(pb_UNLOCK);
		getContentPane().add(pb_CANCEL);

		// listener for the buttons
		pb_BROWSE.addActionListener(this);
		pb_UNLOCK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		ef_DOCIND.addActionListener(this);
		
		// The size is set before centering because centering depends on the dialog's size.
		setSize(300,130);
		WinUtil.centerChildInParent(this,parent);
		setVisible(true);
	}
}
