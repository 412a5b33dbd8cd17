/*
 * A modal dialog shows a product's dates in a table, with one row per country and one column per
 * date type, and lets the user set a single date, add or remove a country, or print. The
 * constructor stores the product and mode, builds the window in initialize, then blocks in
 * setVisible until the dialog disposes itself. Edits go into the table model, which holds the
 * Vector returned by product.getDates(). Only OK writes the model's Vector back with
 * product.setDates. OK and Cancel both save the window bounds, and the next initialize restores
 * them.
 */
package com.ibm.nzna.projects.qit.product.productEdit.dateEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for every button, the combo box, the date field, table clicks and
 * table row selection, and actionPerformed tells them apart by event source.
 */
public class DateEditDlg extends JDialog implements MouseListener, ListSelectionListener, ActionListener, AppConst, ProductConst
{
	/** The table that dates will appear in */
	private JTable dateTable									= null;
	/**
	 * Built in initialize from the product's dates; it holds the working list of dates and the row
	 * list of countries.
	 */
	private ProductDateTableModel dateModel						= null;

	/** The product that we are attempting to edit the dates of */
	private Product product										= null;

	/** The scroll pane that enables the date table to scroll */
	private JScrollPane scrollPane								= null;

	/** The ok button so we know when to stop editing the product */
	private DButton pb_OK										= new DButton(Str.getStr(STR_OK));
	private DButton pb_ADD_COUNTRY								= new DButton(Str.getStr(STR_ADD_COUNTRY));
	private DButton pb_REMOVE_COUNTRY							= new DButton(Str.getStr(STR_REMOVE_COUNTRY));
	private DButton pb_PRINT									= new DButton(Str.getStr(STR_PRINT));
	private JLabel st_HELP										= new JLabel("To edit a single date, double click on that date");

	private DButton pb_CANCEL									= new DButton(Str.getStr(STR_CANCEL));

	/** The button panel that holds the dialog buttons */
	private ButtonPanel buttonPanel								= new ButtonPanel();

	private JLabel st_DATE										= new JLabel(Str.getStr(STR_DATE));
	/**
	 * The selected date type is the column that Set writes; mouseClicked keeps it in step with the
	 * clicked cell.
	 */
	private JComboBox cb_DATE									= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DATE));
	private DButton pb_SET										= new DButton("Set");
	/**
	 * Its text is the date that editDate validates and stores.
	 */
	private DateEntryField ef_DATE								= new DateEntryField();

	/** Is this date being edited, or can it only be read! */
	private boolean editable									= true;

	/**
	 * Needs product and editable already set, so the constructor assigns both before calling this.
	 */
	private void initialize()
	{
	// Null when no bounds were saved yet, which leads to the default 500 by 400 centered size
	// below.
	Rectangle posRect											= (Rectangle) PropertySystem.get(PROPERTY_DATE_EDIT_BOUNDS);

		dateModel								= new ProductDateTableModel(product.getDates());
		dateTable								= new JTable(dateModel);
		scrollPane								= new JScrollPane(dateTable);

		// Columns keep their own width, so many date types make the table scroll sideways instead
		// of squeezing.
		dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		dateTable.setShowHorizontalLines(false);
		scrollPane.setBackground(Color.white);
		// Lets a single cell be selected, so mouseClicked gets both the row (the country) and the
		// column (the date type).
		dateTable.setColumnSelectionAllowed(true);
		dateTable.addMouseListener(this);

		// Read-only mode leaves only Print and Cancel enabled, and Cancel is relabelled Close.
		pb_SET.setEnabled(editable);
		pb_OK.setEnabled(editable);
		pb_ADD_COUNTRY.setEnabled(editable);
		pb_REMOVE_COUNTRY.setEnabled(editable);
		cb_DATE.setEnabled(editable);
		ef_DATE.setEnabled(editable);
		if (!editable)
		{
			pb_CANCEL.setText(Str.getStr(STR_CLOSE));
		}

		ef_DATE.addFocusListener(EntrySystem.getDateFieldFixer());
		ef_DATE.addActionListener(EntrySystem.getDateFieldFixer());

		dateTable.setPreferredScrollableViewportSize(new Dimension(300, 400));
		WinUtil.setBackgroundAll(scrollPane, Color.white);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_ADD_COUNTRY.addActionListener(this);
		pb_REMOVE_COUNTRY.addActionListener(this);
		cb_DATE.addActionListener(this);
		dateTable.getSelectionModel().addListSelectionListener(this);
		// Pressing Enter in the date field takes the same path as the Set button.
		ef_DATE.addActionListener(this);
		pb_SET.addActionListener(this);
		pb_PRINT.addActionListener(this);

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_ADD_COUNTRY);
		buttonPanel.add(pb_REMOVE_COUNTRY);
		buttonPanel.add(pb_CANCEL);
		buttonPanel.add(pb_PRINT);

		// With no layout manager, the BorderLayout constraints below have no effect; every
		// position comes from doLayout.
		getContentPane().setLayout(null);
		getContentPane().add(st_HELP, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(st_DATE);
		getContentPane().add(cb_DATE);
		getContentPane().add(ef_DATE);
		getContentPane().add(pb_SET);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		GUISystem.setPropertiesOnPanel(getContentPane());

		if (posRect == null)
		{
			setSize(500, 400);
			WinUtil.centerWindow(this);
		}
		else
		{
			setBounds(posRect);
		}
	}

	/**
	 * Dispatches on the event source. Cancel closes without writing dates to the product; OK
	 * writes them first.
	 */
	public void actionPerformed (ActionEvent e)
	{
	int selectedRow;
	TypeCountryCodeRec countryRec;

		if (e.getSource() == pb_CANCEL)
		{
			PropertySystem.put(PROPERTY_DATE_EDIT_BOUNDS, this.getBounds());

			dispose();
		}
		else
		if (e.getSource() == pb_OK)
		{
			product.setDates(dateModel.getDates());
			PropertySystem.put(PROPERTY_DATE_EDIT_BOUNDS, this.getBounds());

			dispose();
		}
		else
		if (e.getSource() == pb_ADD_COUNTRY)
		{
			addCountry();
		}
		else
		if (e.getSource() == pb_PRINT)
		{
			getPrintObject();
		}
		else
		if (e.getSource() == cb_DATE)
		{
			// The combo changed: show the stored date for the selected row's country and the newly
			// chosen type. If there is none, refreshDate clears the field.
			selectedRow = dateTable.getSelectedRow();

			if (selectedRow >= 0)
			{
				countryRec = dateModel.getCountryForRow(selectedRow);

				refreshDate(dateModel.getProductDateFromCountryType(dateModel.getCountryForRow(selectedRow).getInd(), ((TypeDateRec) cb_DATE.getSelectedItem()).getInd()));

				// Focus moves to the field so the user can type the date and press Enter.
				ef_DATE.requestFocus();
			}
			else
			{
				GUISystem.printBox(this, "Info", "Please select a date from one of the countries listed");
			}
		}
		else
		if (e.getSource() == pb_SET || e.getSource() == ef_DATE)
		{
			// Set button or Enter in the field: store the field's date for the selected row's
			// country and the combo's date type.
			selectedRow = dateTable.getSelectedRow();

			if (selectedRow >= 0)
			{
				countryRec = dateModel.getCountryForRow(selectedRow);

				if (countryRec != null)
				{
					editDate(countryRec);
				}
				else
				{
					GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
				}
			}
			else
			{
				GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
			}
		}
		else
		if (e.getSource() == pb_REMOVE_COUNTRY)
		{
			selectedRow = dateTable.getSelectedRow();

			if (selectedRow >= 0)
			{
				countryRec = dateModel.getCountryForRow(selectedRow);

				if (countryRec != null)
				{
					this.removeCountry(countryRec);
				}
			}
			else
			{
				GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
			}
		}
	}

	/**
	 * Offers every country code in a single-selection list. An added country gets a row but no
	 * dates yet. Rows are rebuilt only from dates, so if that country is still dateless when
	 * setProductDates runs (for example after removeCountry), its row disappears.
	 */
	private void addCountry ()
	{
	Vector vecCountry					= null;
	JListDlg listDlg									= null;
	TypeCountryCodeRec countryRec						= null;

		listDlg											= new JListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_ADD_COUNTRY), TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE));
		listDlg.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Null or an empty Vector means nothing was chosen, and nothing changes.
		vecCountry										= listDlg.getResult();

		// Add the chosen country unless it is already listed
		if (vecCountry != null && vecCountry.size() > 0)
		{
			countryRec = (TypeCountryCodeRec) vecCountry.elementAt(0);

			if (!dateModel.contains(countryRec))
			{
				dateModel.addCountry(countryRec);
				// Revalidate so the table's size is recomputed for the extra row.
				dateTable.revalidate();
			}
			else
			{
				GUISystem.printBox(this, "Info", "That country is already in the list. Please select another country");
			}
		}
	}

	/**
	 * Creates a Print for this dialog under the documents title; actionPerformed ignores the
	 * returned object.
	 */
	private Object getPrintObject()
	{
		return new Print(this, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS));
	}

	/**
	 * Places every component by hand, because the content pane has no layout manager. Example for
	 * a 500 by 400 dialog: the table runs from y 5+hE with height 287. The label, combo, field and
	 * Set button sit at y 314, at x 5, 60, 215 and 310. The button panel sits at y 340.
	 */
	public void doLayout ()
	{
	Dimension dlgSize									= getSize();
	int hE												= GUISystem.getRowHeight();
	int xDist											= 5;

		super.doLayout();

		st_HELP.setBounds			(5, 5, dlgSize.width - 15, hE);
		scrollPane.setBounds		(5, 5 + hE, dlgSize.width - 15, dlgSize.height - 113);

		st_DATE.setBounds			(xDist, dlgSize.height - 86, 50, hE);
		xDist										+= 55;

		cb_DATE.setBounds			(xDist, dlgSize.height - 86, 150, hE);
		xDist										+= 155;

		ef_DATE.setBounds			(xDist, dlgSize.height - 86, 90, hE);
		xDist										+= 95;

		pb_SET.setBounds			(xDist, dlgSize.height - 85, 60, hE - 2);

		buttonPanel.setBounds		(5, dlgSize.height - 60, dlgSize.width - 15, 25);
	}

	/*
	 * Sets the date in the date field as the actual date of the selected
	 * date type for the given country
	 */
	private void editDate(TypeCountryCodeRec countryRec)
	{
	String strDate										= null;
	ProductDate date									= null;
	TypeDateRec dateRec									= null;

		// The type comes from the combo, not the table column; mouseClicked keeps the two in step.
		dateRec											= (TypeDateRec) cb_DATE.getSelectedItem();
		strDate											= ef_DATE.getText();

		// A zero result is treated as a valid date; anything else shows the wrong-date message and
		// stores nothing.
		if (CDate.checkDate(strDate, CDate.DATE_DATE) == 0)
		{
			date										= dateModel.getProductDateFromCountryType(countryRec.getInd(), dateRec.getInd());

			if (date == null)
			{
				// With no date yet for this country and type, a new one is created for this
				// product, with the entered text passed for both date arguments, and appended to
				// the model.
				date									= new ProductDate(product.getProductInd(), strDate, strDate, dateRec.getInd(), countryRec.getInd());
				dateModel.addDate(date);
			}
			else
			{
				date.setActualDate(strDate);
			}

			// The blue HTML text marks this cell as changed in this session.
			date.setToString("<html><body><font color=\"blue\">" + strDate + "</font></body></html>");

			repaintTable();
		}
		else
		{
			GUISystem.printBox(this, STR_INFO, STR_DATE_ENTERED_WRONG);
		}
	}

	/**
	 * Implementation of the ListSelectionListener interface
	 */
	public void valueChanged (ListSelectionEvent e)
	{
		// Row changes, including keyboard moves, reuse the click logic; mouseClicked never reads
		// its event, so null is passed.
		mouseClicked(null);
	}

	/**
	 * Shows the actual date, or the target date when there is no actual date, and selects the
	 * date's type in the combo. Null clears the field but leaves the combo as it is.
	 */
	private void refreshDate(ProductDate date)
	{
		if (date != null)
		{
			cb_DATE.setSelectedItem(TypeList.getInstance().objectFromInd(date.getDateType(), TypeList.TYPE_DATE));

			if (date.getActualDate() != null)
			{
				ef_DATE.setText(date.getActualDate());
			}
			else
			{
				ef_DATE.setText(date.getTargetDate());
			}
		}
		else
		{
			ef_DATE.setText("");
		}
	}

	/**
	 * Implementation of the MouseListener interface
	 */
	public void mouseClicked (MouseEvent e)
	{
	int selectedRow;
	int selectedCol;

		// Does nothing in read-only mode, so the field and combo never follow the selection there.
		if (editable)
		{
			selectedRow = dateTable.getSelectedRow();
			selectedCol = dateTable.getSelectedColumn();

			// Column 0 holds the country name, so only date columns (1 and up) load a date.
			if (selectedRow >= 0 && selectedCol >= 1)
			{
				refreshDate((ProductDate) dateModel.getValueAt(selectedRow, selectedCol));
				// Sets the combo to the column's type even when the cell is empty, because
				// refreshDate leaves the combo unchanged for a null date.
				cb_DATE.setSelectedItem(dateModel.getDateTypeFromColumn(selectedCol));
			}
		}
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void repaintTable()
	{
		dateTable.setShowGrid(true);
		dateTable.setShowHorizontalLines(false);
		scrollPane.invalidate();
		((JComponent) this.getContentPane()).revalidate();
	}

	/**
	 * Asks for confirmation, then removes every date of that country from the model's own Vector
	 * and rebuilds the rows.
	 */
	private void removeCountry(TypeCountryCodeRec countryRec)
	{
	Vector dates										= null;
	ProductDate date									= null;
	int size											= 0;

		if (countryRec != null)
		{
			if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_REMOVE_COUNTRY_DATES))
			{
				dates									= dateModel.getDates();
				size									= dates.size();

				// i advances only when nothing is removed, because removeElementAt shifts the
				// later elements down. Example: removing country A from [A,B,A] gives [B,A] with i
				// still 0. B is kept, so i becomes 1. That A is removed, leaving [B].
				for (int i = 0;i < size;)
				{
					date								= (ProductDate) dates.elementAt(i);

					if (date.getCountryCodeInd() == countryRec.getInd())
					{
						dates.removeElementAt(i);
						size--;
					}
					else
					{
						i++;
					}
				}

				// Rebuilding the row list drops the removed country's row.
				dateModel.setProductDates(dates);
				dateTable.revalidate();
			}
		}
	}

	/**
	 * editingMode false opens the dialog read-only. The dialog is modal, so the constructor
	 * returns only after OK or Cancel has disposed it.
	 */
	public DateEditDlg(Frame parent, Product product, boolean editingMode)
	{
		super(parent, Str.getStr(STR_DATES), true);
		this.editable								= editingMode;
		this.product								= product;
		initialize();
		setVisible(true);
	}
}
