/*
 * Builds a modal dialog, titled with a file name, that asks for a version, a description and a
 * document number. getResult shows the dialog, which blocks until OK or Cancel disposes it, and
 * then returns rc: 0 after OK, -1 after Cancel. Because the content pane has no layout manager,
 * doLayout places every control by hand, stacking rows of the application's row height down from
 * the top and pinning the buttons near the bottom.
 */
package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DTextArea;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FTPDocDlg
		extends JDialog
		implements DataLengths, ActionListener, AppConst
{
	private String filename = "";
	/**
	 * Stays 0 unless Cancel sets it to -1, so closing the window any other way also reads as 0.
	 */
	private int rc = 0;

	private JLabel st_VERSION = null;
	private JLabel st_DESCRIPT = null;
	private JLabel st_DOCUMENT = null;

	private JTextField ef_VERSION = null;
	private JTextField ef_DOCID = null;
	private JTextField ef_DOCUMENT = null;

	private DTextArea mle_DESCRIPT = null;

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private DButton pb_BROWSE = null;

	public FTPDocDlg(Frame parent, String filename)
	{
		super(parent,(Str.getStr(STR_FILE)) + " - " +
				filename, true);
		setSize(300, 200);
		WinUtil.centerChildInParent(this, parent);

		createControls();
	}

	public int getResult()
	{
		// The dialog is modal, so this call returns only after the dialog is hidden or disposed,
		// and rc is read after that.
		setVisible(true);
		return rc;
	}

	public void createControls()
	{
		st_VERSION = new JLabel(Str.getStr(STR_VERSION));

		st_DESCRIPT = new JLabel(Str.getStr(STR_DESCRIPTION));

		st_DOCUMENT = new JLabel(Str.getStr(STR_DOCUMENT));

		ef_VERSION = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_FILEVERSION), "", 0);
		mle_DESCRIPT = new DTextArea();
		ef_DOCUMENT = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 10), "", 0);
		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));

		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		
		mle_DESCRIPT.setMaximumText(254);
		
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_BROWSE.addActionListener(this);

		// With no layout manager, controls get only the bounds set in doLayout and show nothing
		// sensible until it runs.
		getContentPane().setLayout(null);
		getContentPane().add(st_VERSION);
		getContentPane().add(ef_VERSION);
		getContentPane().add(st_DESCRIPT);
		getContentPane().add(mle_DESCRIPT);
		getContentPane().add(st_DOCUMENT);
		getContentPane().add(ef_DOCUMENT);
		getContentPane().add(pb_BROWSE);
		getContentPane().add(pb_OK);
		getContentPane().add(pb_CANCEL);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_CANCEL)
		{
			// Marks the cancellation for getResult; the OK branch leaves rc at 0.
			rc = -1;
			dispose();
		}
		else if (e.getSource() == pb_OK)
		{
			dispose();
		}
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		// Example at the default 300 by 200 size: the description area is 290 pixels wide and four
		// rows tall, and OK and Cancel sit at y 145, 55 pixels above the bottom edge.
		super.doLayout();
	
		st_VERSION.setBounds(x, y, 100, rowHeight);
		ef_VERSION.setBounds(x + 100, y, 100, rowHeight);
		y += rowHeight;
	
		st_DESCRIPT.setBounds(x, y, 200, rowHeight);
		y += rowHeight;
		mle_DESCRIPT.setBounds(x, y, size.width - (x * 2), rowHeight * 4);
		y += rowHeight * 4;
	
		st_DOCUMENT.setBounds(x, y, 100, rowHeight);
		ef_DOCUMENT.setBounds(x + 100, y, 75, rowHeight);
		pb_BROWSE.setBounds(x + 180, y, 75, 25);
	
		pb_OK.setBounds(x, size.height - 55, 70, 25);
		pb_CANCEL.setBounds(x + 75, size.height - 55, 75, 25);
	}
}
