/*
 * A list-selection popup panel, with a wrapped description above a scrolling JList. refreshData
 * fills the list from a Vector or a String array, and setSelection preselects values by equality.
 * saveData returns either the single selected value or, in multi-select mode, a Vector of the
 * selected values. The constructor runs setDefaults, which clears the selection and returns the
 * list to single selection, so setMultiSelect(true) has to be called after it.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class PopUpList extends PopUpPanel implements ActionListener, AppConst {
    private JTextArea st_DESCRIPT = new JTextArea();
    private JList dataList = new JList();
    private JScrollPane scr_PANE = new JScrollPane(dataList);

    /**
     * Creates a new instance of PopUpList
     */
    public PopUpList(PopUpDlg popUpDlg) {
        super(popUpDlg);
        setLayout(new BorderLayout());

        st_DESCRIPT.setLineWrap(true);
        st_DESCRIPT.setWrapStyleWord(true);
        st_DESCRIPT.setEditable(false);
        st_DESCRIPT.setOpaque(false);
        st_DESCRIPT.setFont(FontSystem.defaultFont);
        // setPrototypeCellValue sets both the fixed cell width and the fixed cell height from this
        // string. The next line then replaces the width with 450, so in effect the prototype fixes
        // the row height.
        dataList.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW"); // forces wide cells
        dataList.setFixedCellWidth(450);

        add(st_DESCRIPT, BorderLayout.NORTH);
        add(scr_PANE, BorderLayout.CENTER);

        setDefaults();
    }

    public void setDescript(String descript) {
        st_DESCRIPT.setText(descript);
    }

    /**
     * In multi-select mode the selection becomes a new Vector in list order. With nothing selected
     * it shows an error and returns null when data is required, and otherwise returns an empty
     * Vector. In single mode it returns the selected object or null, and shows the error only when
     * data is required.
     */
    public Object saveData() {
        Object retObj = null;

        if (dataList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            Object[] values = dataList.getSelectedValues();

            if (values != null && values.length != 0) {
                int i = 0, length = values.length;
                Vector tempVec = new Vector(values.length);

                while (i < length) {
                    tempVec.addElement(values[i++]);
                }
                retObj = tempVec;
                return retObj;
            } else {
                if (requireData) {
                    GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
                } else {
                    retObj = new Vector(10);        // return empty vector
                }
            }

        } else {
            retObj = dataList.getSelectedValue();
            if (retObj == null && requireData) {
                GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
            }
        }
        return retObj;
    }

    /**
     * Only a Vector or a String array is passed to setListData; for null or any other type
     * setListData is not called.
     */
    public void refreshData(Object dataObj) {
        dataList.removeAll();

        if (dataObj != null) {
            if (dataObj instanceof Vector) {
                dataList.setListData((Vector) dataObj);
            } else if (dataObj instanceof String[]) {
                dataList.setListData((Object[]) dataObj);
            }
        }
    }

    public void setFocus() {
        dataList.requestFocus();
    }

    public void setSelection(Object data) {
        dataList.setSelectedValue(data, true);
    }

    /**
     * Each value is matched by equals against the model. Values that are not in the list are
     * skipped, and duplicates just reselect the same row. Each match is scrolled into view in
     * turn, so the last one found ends up visible. Null leaves the current selection untouched.
     */
    public void setSelection(Vector data) {
        int dataIndex;
        
        if (data != null) {
            dataList.clearSelection();
            for(dataIndex=0;dataIndex<data.size();dataIndex++) {
                int index = indexOfValue(data.elementAt(dataIndex));
                if (index >= 0) {
                    dataList.addSelectionInterval(index, index);
                    dataList.ensureIndexIsVisible(index);
                }
            }
        }
    }

    /**
     * A linear search that returns the first index whose element equals value, or -1 when value is
     * null or not present.
     */
    private int indexOfValue(Object value) {
        if (value != null) {
            for (int i = 0; i < dataList.getModel().getSize(); i++) {
                if (value.equals(dataList.getModel().getElementAt(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only events whose source is a JList are treated as OK.
     */
    public void actionPerformed(ActionEvent e) {
        // an action on the list has the same effect as OK
        if (e.getSource() instanceof JList) {
            popUpDlg.okHit(0);
        }
    }

    public void setDefaults() {
        // set selectionModel etc..
        dataList.clearSelection();
        setMultiSelect(false);
    }

    public void setMultiSelect(boolean allowMulti) {
        if (allowMulti) {
            dataList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

}
