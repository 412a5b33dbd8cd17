/*
 * A popup panel that lets the user pick document categories for one brand. Choosing a brand in the
 * combo box loads that brand's categories into the list model, reselects the categories saved last
 * time, and records the brand as a property. refreshData only empties the list, so entries appear
 * after a brand is chosen. saveData returns a Vector of the selected values in multi-select mode,
 * or the single selected value otherwise.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocUtil;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PopUpDocCategory extends PopUpPanel implements DocConst, ActionListener, AppConst {

	private JTextArea st_DESCRIPT = new JTextArea();
	private JList dataList = new JList();
	private JScrollPane scr_PANE = new JScrollPane(dataList);
	private JComboBox cb_BRAND = new JComboBox(Brands.getBrands());
	private JLabel st_BRAND = new JLabel("Please select a brand");
	
	private DefaultListModel listModel = new DefaultListModel();
	
	public PopUpDocCategory(PopUpDlg popUpDlg) {
		super(popUpDlg);
		
		setLayout(new BorderLayout());
		st_DESCRIPT.setLineWrap(true);
		st_DESCRIPT.setWrapStyleWord(true);
		st_DESCRIPT.setEditable(false);
		st_DESCRIPT.setOpaque(false);
		st_DESCRIPT.setFont(FontSystem.defaultFont);
		
		// The prototype value sets the cell height from the font, and the fixed width of 450
		// pixels then overrides the prototype's width, so cells are not measured one by one.
		dataList.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
		dataList.setFixedCellWidth(450);
		dataList.setModel(listModel);

		cb_BRAND.addActionListener(this);
		add(st_BRAND);
		add(cb_BRAND);
		add(st_DESCRIPT);
		add(scr_PANE);
		// The list starts in single selection, so saveData returns one value unless
		// setMultiSelect(true) is called.
		setDefaults();
	}

	/**
	 * Stacks the label, the combo box and the description one row each with 5 pixel margins, and
	 * gives the list the rest less one row. For example, with a height of 200 and a row height of
	 * 20, the list starts at 65 and is 115 high.
	 */
	public void doLayout() {
		Dimension size = getSize();
		int x = 5;
		int y = 5;
		// This is the height of a new row
		int rowHeight = GUISystem.getRowHeight();

		st_BRAND.setBounds(x, y, size.width-(x*2), rowHeight);
		y += rowHeight;
		
		cb_BRAND.setBounds(x, y, size.width-(x*2), rowHeight);
		
		y += rowHeight;
		st_DESCRIPT.setBounds(x, y, (size.width-(x*2)), rowHeight);
		y += rowHeight;
		scr_PANE.setBounds(x, y, (size.width-(x*2)), size.height-y-rowHeight);
	}

	public void setDescript(String descript) {
		st_DESCRIPT.setText(descript);		
	}

	public Object saveData() {
		Object retObj = null;

		if (dataList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			Object[] values = dataList.getSelectedValues();
			if ((values != null) && (values.length != 0)) {
				int i = 0;
				int length = values.length;
				Vector tempVec = new Vector(values.length);
				
				while (i < length) {
					tempVec.addElement(values[i++]);
				}
				
				retObj = tempVec;
				// Remembering this selection lets autoSelect pick the same categories after the
				// next brand change.
				DocUtil.setPreviousDocCategories(tempVec);
			} else {
				if (requireData) {
					GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));	
				} else {
					// Returns an empty Vector rather than null, so PopUpDlg.okHit treats it as a
					// result and hides the dialog.
					retObj = new Vector(10);
				}
			}
		} else {
			// In single mode a null result with requireData set leaves the dialog shown, because
			// okHit only hides it for non-null data or data that is not required.
			retObj = dataList.getSelectedValue();
			if ((retObj == null) && (requireData)) {
				GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_MUST_SELECT_ITEM));
			}
		}
		
		return retObj;
	}

	public void refreshData(Object dataObj) {
		// List entries live in listModel; they are cleared here and refilled when a brand is chosen.
		dataList.removeAll();
		listModel.removeAllElements();
	}

	public void setFocus() {
		cb_BRAND.requestFocus();
	}

	public void setSelection(Object data) {
		dataList.setSelectedValue(data, true);
	}

	public void setSelection(Vector data) {
		if (data != null) {
			dataList.clearSelection();
			for (int dataIndex = 0; dataIndex < data.size(); dataIndex++) {
				// indexOf compares with equals, so values not in the current brand's list are
				// skipped.
				int index = listModel.indexOf(data.elementAt(dataIndex));
				if (index >= 0) {
					dataList.addSelectionInterval(index, index);
					dataList.ensureIndexIsVisible(index);
				}
			}
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() instanceof JList) {
			popUpDlg.okHit(PopUpDlg.PB_OK);	
		} else if (e.getSource() == cb_BRAND) {
			TypeCategoryRec brand = (TypeCategoryRec) cb_BRAND.getSelectedItem();
			if (brand != null) {
				// The categories are run through QuickSort before WinUtil.setListData loads them
				// into listModel.
				Vector categories = DocCategory.getDocumentCategories(brand.getInd());
				new QuickSort(categories);
				WinUtil.setListData(categories, listModel);
				autoSelect();
				// Stores the brand's index under the last selected brand property.
				PropertySystem.putInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND, brand.getInd());
			}
		}
	}

	public void setDefaults() {
		dataList.clearSelection();
		setMultiSelect(false);
	}
	
	/**
	 * The mode chosen here decides whether saveData returns a Vector or a single value.
	 */
	public void setMultiSelect(boolean allowMulti) {
		if (allowMulti) {
			dataList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}
	
	private void autoSelect() {
		// Select previous document categories again based on drop down
		WinUtil.selectItems(dataList, DocUtil.getPreviousDocCategories());
	}

}
