/*
 * Supplies a product's dates as a read-only table. Rows are the distinct countries found in the
 * dates, in the order QuickSort leaves them. Column 0 is the country name, and each further column
 * is one date type, in TypeList order. A date cell returns the ProductDate itself, after setting
 * its display text as HTML: the actual date in plain text, or the target date in red. The row list
 * is cached: setProductDates rebuilds it, addCountry extends it, and addDate leaves it unchanged.
 */
package com.ibm.nzna.projects.qit.product.productEdit.dateEdit;

import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.CDate;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ProductDateTableModel extends AbstractTableModel implements AppConst
{
	/**
	 * The Vector passed in is kept as is, not copied; addDate and the dialog change it in place.
	 */
	private Vector productDates						= null;
	private Vector typeDates						= TypeList.getInstance().getTypeList(TypeList.TYPE_DATE);
	/**
	 * Row order; null until first computed.
	 */
	private Vector uniqueCountries					= null;

	/**
	 * Returns the number of columns in the model.
	 */
	public int getColumnCount()
	{
		// The extra column is the country name; for example, 4 date types give 5 columns.
		return typeDates.size() + 1;
	}

	/**
	 * Returns the number of rows in the model.
	 */
	public int getRowCount()
	{
		// Builds the rows on first use when the no-argument constructor was used.
		if (uniqueCountries == null)
		{
			uniqueCountries = getUniqueCountries();
		}

		if (uniqueCountries != null)
		{
			return uniqueCountries.size();
		}

		return 0;
	}

	/**
	 * Returns the value for the cell at columnIndex and rowIndex.
	 */
	public Object getValueAt (int rowIndex, int columnIndex)
	{
	TypeCountryCodeRec cCode						= null;
	TypeDateRec typeDate							= null;
	ProductDate date								= null;

		try
		{
			// An out-of-range row or a null row list throws here, is caught below, and the cell
			// shows null.
			cCode									= (TypeCountryCodeRec) uniqueCountries.elementAt(rowIndex);

			if (cCode != null)
			{
				if (columnIndex == 0)
				{
					return cCode.toString();
				}
				else
				{
					typeDate						= (TypeDateRec) typeDates.elementAt(columnIndex - 1);
					date							= getProductDateFromCountryType(cCode.getInd(), typeDate.getInd());

					if (date != null)
					{
						if (date.getActualDate() != null)
						{
							// The cell's text comes from this toString, so the shared ProductDate
							// is relabelled on every fetch.
							date.setToString("<html><body>" + convertDate(date.getActualDate()) + "</body></html>");
						}
						else
						if (date.getTargetDate() != null)
						{
							date.setToString("<html><body><font color=red>" + convertDate(date.getTargetDate()) + "</font></body></html>");
						}

						// A date with neither an actual nor a target date keeps whatever display
						// text it already had.
						return date;
					}
				}
			}
		}
		catch (Exception exception)
		{
		}

		return null;
	}

	protected ProductDate getProductDateFromCountryType(int countryCodeInd, int dateTypeInd)
	{
	ProductDate date									= null;
	int size											= 0;

		if (productDates != null && productDates.size() > 0)
		{
			size										= productDates.size();

			// The linear search stops at the first date matching both country and type, so any
			// later duplicates are never seen.
			for (int i = 0;date == null && i < size;i++)
			{
				if (((ProductDate) productDates.elementAt(i)).getCountryCodeInd() == countryCodeInd && ((ProductDate) productDates.elementAt(i)).getDateType() == dateTypeInd)
				{
					date = (ProductDate) productDates.elementAt(i);
				}
			}
		}

		return date;
	}

	public Class getColumnClass(int columnIndex)
	{
		try
		{
			// Takes the class from row 0. An empty table or an empty cell throws, which falls back
			// to Object.
			return getValueAt(0, columnIndex).getClass();
		}
		catch (Exception exception)
		{
		}

		return Object.class;
	}

	public void setProductDates(Vector productDates)
	{
		this.productDates = productDates;
		// The row list is rebuilt from the new dates so it never refers to the old ones.
		uniqueCountries = getUniqueCountries();
	}

	public boolean isCellEditable (int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * Cells are not editable, so values set here are ignored.
	 */
	public void setValueAt (Object aValue, int rowIndex, int columnIndex)
	{

	}

	public String getColumnName (int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				return Str.getStr(STR_COUNTRY);

			default:
				return typeDates.elementAt(columnIndex - 1).toString();
		}
	}

	private Vector getUniqueCountries()
	{
	Vector uniques										= new Vector(1);
	int size											= 0;
	ProductDate date									= null;
	TypeCountryCodeRec cCode							= null;

		if (productDates != null && productDates.size() > 0)
		{
			size										= productDates.size();

			for (int i = 0;i < size;i++)
			{
				date									= (ProductDate) productDates.elementAt(i);
				// Maps each date's country index to its TypeCountryCodeRec; contains then compares
				// the records with equals.
				cCode									= (TypeCountryCodeRec) TypeList.getInstance().objectFromInd(date.getCountryCodeInd(), TypeList.TYPE_COUNTRYCODE);

				if (uniques.contains(cCode) == false)
				{
					uniques.addElement(cCode);
				}
			}
		}

		new QuickSort(uniques);

		return uniques;
	}

	public void addCountry(TypeCountryCodeRec country)
	{
		if (uniqueCountries == null)
		{
			uniqueCountries = getUniqueCountries();
		}

		// No duplicate check here; the dialog checks contains before calling this.
		uniqueCountries.insertElementAt(country, 0);

		new QuickSort(uniqueCountries);
	}

	public TypeCountryCodeRec getCountryForRow(int row)
	{
		if (uniqueCountries != null)
		{
			return (TypeCountryCodeRec) uniqueCountries.elementAt(row);
		}

		return null;
	}

	public void addDate(ProductDate date)
	{
		if (productDates == null)
		{
			productDates = new Vector(1);
		}

		// Rows are not updated; the dialog only adds dates for countries that already have a row.
		productDates.addElement(date);
	}

	public TypeDateRec getDateTypeFromColumn(int column)
	{
		if (column > 0)
		{
			// Column 0 is the country name, so it has no date type and returns null.
			return (TypeDateRec) typeDates.elementAt(column - 1);
		}

		return null;
	}

	public Vector getDates()
	{
		return productDates;
	}

	public boolean contains(TypeCountryCodeRec countryRec)
	{
		if (uniqueCountries == null)
		{
			return false;
		}

		return uniqueCountries.contains(countryRec);
	}

	private String convertDate(String date)
	{
		// Takes year, month and day from a DATE_DATE string and rebuilds them in DATE_WW_DATE
		// form, with the time set to zero.
		return CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE), 0, 0, 0, CDate.DATE_WW_DATE);
	}

	public ProductDateTableModel()
	{
		super();
	}

	public ProductDateTableModel(Vector productDates)
	{
		super();
		setProductDates(productDates);
	}
}
