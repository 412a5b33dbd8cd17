/*
 * Table model that shows a Vector of MultiListRow rows in five fixed columns, taking each cell
 * from the row's column data.
 */
package com.ibm.nzna.projects.qit.doc.model;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DocumentTableModel extends AbstractTableModel
	implements AppConst {

	/**
	 * Held by reference as given to setDocuments; null gives a table with no rows.
	 */
	private Vector documents = null;

	//=========================================================================
	// constructor/initialization
	//=========================================================================
	/**
	 * Constructor
	 */
	public DocumentTableModel() {
	}
	public DocumentTableModel(Vector documents) {
		setDocuments(documents);
	}

	//=========================================================================
	// Table Model support
	//=========================================================================
	public int getColumnCount() {
		return 5;
	}
	public int getRowCount() {
		if (documents != null) {
			return documents.size();
		}

		return 0;
	}
	public Object getValueAt(int row, int column) {
		// Each element is cast to MultiListRow, so the Vector must hold only such rows.
		return ((MultiListRow)documents.elementAt(row)).getColumnData(column);
	}
	public Class getColumnClass(int columnIndex) {
		// The column type is the class of row 0's value; an empty or null list, or a null cell,
		// throws, and the method falls back to Object.
		try {
			return getValueAt(0, columnIndex).getClass();
		}catch(Exception e) {
			return Object.class;
		}
	}

	//=========================================================================
	// data support
	//=========================================================================
	/**
	 * set the documents currently in the list
	 *
	 * @param documents Vector of DocumentRows
	 */
	public void setDocuments(Vector documents) {
		// Only stores the reference; no table-model change event is fired.
		this.documents = documents;
	}

	//=========================================================================
	// Column listener support
	//=========================================================================
	public String getColumnName(int column) {
		// Columns 1 to 4 get localized headings; column 0 and any other index show a bar.
		switch(column) {
		case 1:
			return Str.getStr(STR_DOC_IND);

		case 2:
			return Str.getStr(STR_TITLE);

		case 3:
		  return Str.getStr(STR_LOTUS_NOTES_ID);

		case 4:
			return Str.getStr(STR_LAST_TOUCHED_ON);

		default:
			return "|";
		}
	}
}
