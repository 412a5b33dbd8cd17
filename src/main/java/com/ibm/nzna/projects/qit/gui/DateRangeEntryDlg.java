/*
 * Runs a modal dialog that asks for a from and to date. A constructor seeds both fields, getResult
 * shows the dialog and blocks until it is disposed, then reports whether both dates passed
 * CDate.checkDate in the DATE_DATE form. The DateEntryField controls handle formatting, while this
 * class adds focus movement between the fields. After a true result, getFromDate and getToDate
 * return the converted strings. After Cancel, both return null.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DateRangeEntryDlg extends JDialog implements AppConst, ActionListener,
		WindowListener, FocusListener
{
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;

	private DateEntryField ef_FROM_DATE = null, ef_TO_DATE = null;

	private JLabel st_FROM = null, st_TO = null;

	private JLabel st_DESCRIPT = null;

	private String fromDate = null;
	private String toDate = null;
	private String descript = Str.getStr(STR_ENTER_DATE_RANGE);
	/**
	 * This is true only after OK, or Enter in the to field, has accepted both dates. Every other
	 * way out of the dialog leaves it false.
	 */
	private boolean returnCode = false;

	public DateRangeEntryDlg(Frame parent, String title, String descript)
	{
		super(parent, title, true);
		this.descript = descript;
		// When no dates are passed in, the range starts today and ends 30 days later, both in the
		// DATE_DATE form.
		fromDate = (new CDate(CDate.DATE_DATE)).today();
		toDate = CDate.addDaysToDate(fromDate, 30, CDate.DATE_DATE);
		initialize();
	}

	public DateRangeEntryDlg(Frame parent, String title, String descript,
							 String fromDate)
	{
		super(parent, title, true);
		this.descript = descript;
		this.fromDate = fromDate;
		toDate = CDate.addDaysToDate(fromDate, 30, CDate.DATE_DATE);
		initialize();
	}

	public DateRangeEntryDlg(Frame parent, String title, String descript,
							 String fromDate, String toDate)
	{
		super(parent, title, true);
		this.descript = descript;
		this.fromDate = fromDate;
		this.toDate = toDate;
		initialize();
	}

	private void initialize()
	{
		Container contentPane = getContentPane();

		ef_FROM_DATE = new DateEntryField();
		ef_TO_DATE = new DateEntryField();

		st_DESCRIPT = new JLabel(descript);
		st_TO = new JLabel(Str.getStr(STR_TO));
		st_FROM = new JLabel(Str.getStr(STR_FROM));

		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		contentPane.setLayout(null);
		contentPane.add(st_DESCRIPT);
		contentPane.add(st_FROM);
		contentPane.add(ef_FROM_DATE);
		contentPane.add(st_TO);
		contentPane.add(ef_TO_DATE);
		contentPane.add(pb_OK);
		contentPane.add(pb_CANCEL);

		addWindowListener(this);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		ef_FROM_DATE.addActionListener(this);
		ef_TO_DATE.addActionListener(this);
		ef_FROM_DATE.addFocusListener(this);
		ef_TO_DATE.addFocusListener(this);

		ef_FROM_DATE.setText(fromDate);
		ef_TO_DATE.setText(toDate);

		setSize(300, 220);
		WinUtil.centerWindow(this);
	}

	public boolean getResult()
	{
		// Because the dialog was created modal, setVisible does not return until dispose or a
		// window close hides it. The flag can then be read.
		setVisible(true);
		return returnCode;
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		// Despite its name, this variable holds the 5 pixel margin used for every gap.
		int ten = 5;
		int curY = 5;

		super.doLayout();

		// The description label takes three rows. For example, with a row height of 20, it spans y
		// 5 to 65, the from row sits at y 70 and the to row at y 95.
		st_DESCRIPT.setBounds(ten, curY, size.width - ten * 2, rowHeight * 3);
		curY = curY + (rowHeight * 3) + ten;

		st_FROM.setBounds(ten, curY, 75, rowHeight);
		ef_FROM_DATE.setBounds(ten + 75, curY, 150, rowHeight);
		curY = curY + rowHeight + ten;

		st_TO.setBounds(ten, curY, 75, rowHeight);
		ef_TO_DATE.setBounds(ten + 75, curY, 150, rowHeight);

		// The buttons are anchored 55 pixels above the dialog's bottom edge, not below the fields,
		// so they follow when the dialog is resized.
		pb_OK.setBounds(ten, size.height - 55, 70, 25);
		pb_CANCEL.setBounds(ten + 70, size.height - 55, 85,
							25);
	} //doLayout

	public void actionPerformed(ActionEvent aEvent)
	{
		if (aEvent.getSource() == pb_OK || aEvent.getSource() == ef_TO_DATE)
		{
			// DateEntryField.getText returns null when the text is not a valid date. checkDate
			// below then rejects that field.
			fromDate = ef_FROM_DATE.getText();
			toDate = ef_TO_DATE.getText();

			if (CDate.checkDate(fromDate, CDate.DATE_DATE) == 0 &&
				CDate.checkDate(toDate, CDate.DATE_DATE) == 0)
			{
				returnCode = true;
				dispose();
			}
			else
			{
				// On a bad date the dialog stays open, and returnCode keeps its previous value.
				GUISystem.printBox(STR_ERROR,
								   STR_DATE_ENTERED_WRONG);
			}
		}
		else if (aEvent.getSource() == ef_FROM_DATE)
		{
			// Enter in the from field only moves on to the to field and selects its text. It does
			// not submit, so the range is checked only once.
			ef_TO_DATE.requestFocus();
			try
			{
				ef_TO_DATE.setSelectionStart(0);
				ef_TO_DATE.setSelectionEnd(ef_TO_DATE.getDocument().getLength());
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			// This branch handles Cancel. It clears both dates so that callers get nulls along
			// with false.
			fromDate = null;
			toDate = null;
			returnCode = false;
			dispose();
		}
	} //actionPerformed(ActionEvent)

	public void windowClosing(WindowEvent e)
	{

	}

	public void windowClosed(WindowEvent e)
	{

	}

	public void windowIconified(WindowEvent e)
	{

	}

	public void windowDeiconified(WindowEvent e)
	{

	}

	public void windowActivated(WindowEvent e)
	{
		// This runs on every activation, including when the error box closes. Focus then goes back
		// to the from field with its text selected.
		ef_FROM_DATE.requestFocus();
		if (fromDate != null)
		{
			try
			{
				ef_FROM_DATE.setSelectionStart(0);
				ef_FROM_DATE.setSelectionEnd(ef_FROM_DATE.getDocument().getLength());
			}
			catch (Exception ec)
			{
			}
		}
	}

	public void windowDeactivated(WindowEvent e)
	{

	}

	public void windowOpened(WindowEvent e)
	{

	}

	public void focusGained(FocusEvent e)
	{

	}

	public void focusLost(FocusEvent e)
	{
		if (e.getSource() instanceof JTextField)
		{
			// This passes whichever date field lost focus to EntrySystem.fixDateField. It runs
			// alongside the field's own reformatting on focus loss.
			EntrySystem.fixDateField( (JTextField) e.getSource());
		}
	}

	public String getFromDate()
	{
		return fromDate;
	} //getFromDate()

	public String getToDate()
	{
		return toDate;
	} //getToDate()
}
