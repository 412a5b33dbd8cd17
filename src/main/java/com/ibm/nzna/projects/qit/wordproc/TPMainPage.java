/*
 * Edits a table's row count, column count and border width through three numeric text fields that
 * this panel positions itself. The constructor fills the fields from the given table, or uses 2
 * rows, 2 columns and border width 1 when it is null. saveData parses all three fields before
 * touching the table. It then grows or shrinks rows and columns at the end of the table, asking
 * before any deletion, and sets the border width. getRows and getColumns let a caller read the
 * entered counts before any table exists.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MaskDocument;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lotus.wp.ifx.Table;

/**
 * This is a GUI class for showing the main page of the wpTablePropertyDlg
 */
public class TPMainPage extends JPanel implements AppConst
{
	private JLabel st_ROWS					= new JLabel(Str.getStr(STR_ROWS));
	private JLabel st_COLS					= new JLabel(Str.getStr(STR_COLS));
	private JLabel st_BORDERWIDTH			= new JLabel(Str.getStr(STR_BORDER_WIDTH));
	private JTextField ef_ROWS				= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 3), "", 0);
	private JTextField ef_COLS				= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 2), "", 0);
	private JTextField ef_BORDERWIDTH			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 1), "0", 0);
	private Table table						= null;
	/**
	 * Constructor for the table property dialog main page
	 *
	 * @param table - the table to edit(can be null)
	 */
	public TPMainPage(Table table)
	{
		super();
		this.table = table;
		// With no layout manager, every control is placed by doLayout.
		setLayout(null);
		add(st_ROWS);
		add(st_COLS);
		add(st_BORDERWIDTH);
		add(ef_ROWS);
		add(ef_COLS);
		add(ef_BORDERWIDTH);
		if(table != null)
		{
			int borderWidth = table.getBorderWidth();
			ef_ROWS.setText("" + table.getRowCount());
			ef_COLS.setText("" + table.getColumnCount());
			ef_BORDERWIDTH.setText("" + borderWidth);
		}
		else
		{
			ef_ROWS.setText("2");
			ef_COLS.setText("2");
			ef_BORDERWIDTH.setText("1");
		}
	}
	/**
	 * Method to layout the controls
	 */
	public void doLayout()
	{
		getSize();
		int x						= 5;
		int y						= 5;
		int rowHeight				= GUISystem.getRowHeight();

		super.doLayout();
		// Labels are 100 wide at x 5 and fields start at x 105. Each row moves down by the row
		// height, so a height of 20 gives rows at y 5, 25 and 45.
		st_ROWS.setBounds(x, y, 100, rowHeight);
		ef_ROWS.setBounds(x + 100, y, 40, rowHeight);
		y += rowHeight;
		st_COLS.setBounds(x, y, 100, rowHeight);
		ef_COLS.setBounds(x + 100, y, 40, rowHeight);
		y += rowHeight;
		st_BORDERWIDTH.setBounds(x, y, 100, rowHeight);
		ef_BORDERWIDTH.setBounds(x + 100, y, 30, rowHeight);
	}
	/**
	 * Method to save the data into the document
	 *
	 * @param saveTable - table object being edited
	 */

	protected void saveData(Table saveTable)
	{
		try
		{
			int rows 			= new Integer(ef_ROWS.getText()).intValue();
			int cols 			= new Integer(ef_COLS.getText()).intValue();
			int borderWidth	= new Integer(ef_BORDERWIDTH.getText()).intValue();
			// A count of zero or less shows an error and leaves the table unchanged, including its
			// border width.
			if(rows > 0 && cols > 0)
			{
				if(rows >= saveTable.getRowCount())
				{
					int i 			= 0;
					// Rows are appended at the end, so a 2-row table set to 5 gets inserts at
					// indexes 2, 3 and 4.
					int length 	= rows - saveTable.getRowCount();
					for(i = 0; i < length; ++i)
						saveTable.insertRow(saveTable.getRowCount());
				}
				else
				{
					// Shrinking needs confirmation. Yes removes the last row repeatedly until the
					// count matches; no puts the current count back in the field.
					boolean rc = GUISystem.printBox(STR_QUESTION, STR_ROW_COUNT_LESS);
					if(rc == true)
					{
						int i 			= 0;
						int length 	= saveTable.getRowCount() - rows;

						for(i = 0; i < length; ++i)
							saveTable.deleteRow(saveTable.getRowCount() - 1);
					}
					else
						ef_ROWS.setText("" + saveTable.getRowCount());
				}
				// Columns follow the same grow, confirm and shrink rules as rows.
				if(cols >= saveTable.getColumnCount())
				{
					int i = 0;
					int length = cols - saveTable.getColumnCount();
					for(i = 0; i < length; ++i)
						saveTable.insertColumn(saveTable.getColumnCount());
				}
				else
				{
					boolean rc = GUISystem.printBox(STR_QUESTION, STR_COLUMN_COUNT_LESS);
					if(rc == true)
					{
						int i 			= 0;
						int length 	= saveTable.getColumnCount() - cols;
						for(i = 0; i < length; ++i)
							saveTable.deleteColumn(saveTable.getColumnCount() - 1);
					}
					else
						ef_COLS.setText("" + saveTable.getColumnCount());
				}
				// Border width is applied whenever both counts are positive, even if a shrink was
				// declined.
				saveTable.setBorderWidth(borderWidth);
			}
			else
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_ROW_COL_WIDTH_BAD));
		}
		catch (NumberFormatException e) { GUISystem.printBox(
							Str.getStr(STR_ERROR), Str.getStr(STR_ROW_COL_WIDTH_BAD)); }
	}
	/**
	 * Method to get the number of columns
	 */
	public int getColumns() { return new Integer(ef_COLS.getText()).intValue(); }
	/**
	 * Method to get the number of rows
	 */
	public int getRows() { return new Integer(ef_ROWS.getText()).intValue(); }
}
