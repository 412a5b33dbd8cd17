package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import lotus.wp.WordProcessor;
import lotus.wp.ifx.Table;

/**
 * This class is a dialog for showing the table properties
 */
public class TablePropertyDlg extends JDialog implements AppConst, ActionListener
{
	private JTabbedPane pnl_NOTEBOOK			= new JTabbedPane();
	private DButton pb_OK					= new DButton(Str.getStr(STR_OK));
	private DButton pb_APPLY				= new DButton(Str.getStr(STR_APPLY));
	private DButton pb_CANCEL				= new DButton(Str.getStr(STR_CANCEL));
	private Container contentPane				= null;
	private Table table						= null;
	private WordProcessor wp_PANE				= null;

	private TPMainPage mainPage				= null;

	/**
	 * Constructor for the table property dialog
	 *
	 * @param table - the table to edit
	 */
	public TablePropertyDlg(Frame parent, WordProcessor wp_PANE, Table table)
	{
		// The dialog is non-modal, so the constructor returns right after showing it, and
		// getResult always returns null.
		super(parent, Str.getStr(STR_TABLE_PROPERTIES), false);

		this.table 			= table;
		this.wp_PANE 		= wp_PANE;

		contentPane 		= getContentPane();
		contentPane.setLayout(null);

		contentPane.add(pnl_NOTEBOOK);
		contentPane.add(pb_OK);
		contentPane.add(pb_APPLY);
		contentPane.add(pb_CANCEL);

		// With a null table, this page shows defaults, and OK or Apply creates the table.
		pnl_NOTEBOOK.addTab(Str.getStr(STR_GENERAL), mainPage = new TPMainPage(table));

		//setup the OK, CANCEL, APPLY listeners
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_APPLY.addActionListener(this);
		//set size and other stuff
		setSize(350, 250);
		WinUtil.centerChildInParent(this, parent);

		setResizable(false);
		setVisible(true);
	}
	/**
	 * Method to get back the result
	 *
	 * @return always null
	 */
	public TableRec getResult()
	{
		setVisible(true);
		return null;
	}
	/**
	 * Method to re-layout the controls when the dialog is resized
	 */
	public void doLayout()
	{
		Dimension size 	= getSize();
		int x						= 5;
		int y						= 5;
		int rowHeight				= 18;
		super.doLayout(); //layout the panel controls

		// The bottom 70 px are kept free for the button row placed at height - 50.
		pnl_NOTEBOOK.setBounds(x, y, size.width - (x * 3), size.height - 70);
		pb_OK.setBounds(x, size.height - 50, 70, 25);
		pb_APPLY.setBounds(x + 75, size.height - 50, 75, 25);
		pb_CANCEL.setBounds(x + 75 + 80, size.height - 50, 80, 25);
	}
	/**
	 * Action listener for the OK, APPLY and CANCEL buttons
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == pb_CANCEL)
		{
			setVisible(false);
		}
		else if(e.getSource() == pb_APPLY || e.getSource() == pb_OK)
		{
			if(table == null)
			{
				// The name is made unique with the current time. If a table with this name already
				// exists, message 529 is shown and nothing is inserted.
				String name = "Table(" + System.currentTimeMillis() + ")";
				if(name != null && name.length() > 0)
				{
					Table curTable = wp_PANE.findTable(name);
					if(curTable != null)
							GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_TABLE_ALREADY_EXISTS));
					else
					{
						try
						{
							WPHTMLGenerator.insertTable(wp_PANE, name, mainPage.getRows(), mainPage.getColumns());
						}
						catch(NumberFormatException ex)
						{
							GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_ROW_COL_WIDTH_BAD));
							return;
						}
						// The new table is looked up again so that a later Apply edits it instead
						// of inserting another.
						table = wp_PANE.findTable(name);
					}
				}
				else
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_ENTER_VALUE));
			}
			// saveData also runs right after an insert, applying the border width and any row or
			// column difference.
			if(table != null)
				mainPage.saveData(table);

			// OK hides the dialog only after saving; Apply leaves it open.
			if(e.getSource() == pb_OK)
				setVisible(false); //hide the dialog
		}
	}
}
