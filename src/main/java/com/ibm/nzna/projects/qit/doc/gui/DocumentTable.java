/*
 * Shows documents in a multi-column list with a blank lead column and localized headings for
 * indicator, language, title, Notes ID, last-touched fields, navigable flag and recommendation.
 * Column widths come from stored properties when available, otherwise from built-in defaults.
 * Every width change is written back to the property store, so the user's resizing persists.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Color;
import java.util.Vector;

public class DocumentTable extends MultiList implements DocConst, AppConst {

    public DocumentTable() {
        super(GUISystem.getFontUtil());
        initialize();
    }

    public DocumentTable(Vector documents) {
        super(GUISystem.getFontUtil());
        initialize();
        setDocuments(documents);
    }

    private void initialize() {
        // Nine headings; index 0 is the unlabeled narrow column.
        String [] 	listTitle 	=	{" ", Str.getStr(STR_DOC_IND), Str.getStr(STR_LANGUAGE), Str.getStr(STR_TITLE), Str.getStr(STR_LOTUS_NOTES_ID), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON), Str.getStr(STR_NAVIGABLE), Str.getStr(STR_RECOMMEND_TX)};

        setForeground(Color.black);
        setWordWrap(true);
        setColumnHeadings(listTitle);
        showColumnHeadings(true);
        setOddLinesColor(new Color(240, 240, 240));
        setDefaultColumnWidths();
    }

    public void setDocuments(Vector documents) {
        setData(documents);
    }

    /**
     * Persists after each change, including each default width set below, but only once a
     * PropertySystem instance exists.
     */
    public void setColumnWidth(int column, int width) {
        super.setColumnWidth(column, width);
        if(PropertySystem.getInstance()!=null){
            PropertySystem.putDetailList(PROPERTY_DOCUMENT_COLUMN_WIDTHS,this);
        }
    }

    public void setColumnTitle(int column, String title) {
        String [] 	listTitle 	=	{" ", Str.getStr(STR_DOC_IND), Str.getStr(STR_LANGUAGE), Str.getStr(STR_TITLE), Str.getStr(STR_LOTUS_NOTES_ID), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON), Str.getStr(STR_NAVIGABLE), Str.getStr(STR_RECOMMEND_TX)};

        // Headings are rebuilt from the localized strings each time, so only this one column
        // differs from the defaults. A column outside 0..8 throws ArrayIndexOutOfBoundsException.
        listTitle[column] = title;
        setColumnHeadings(listTitle);
        setDefaultColumnWidths();
    }

    public void setDefaultColumnWidths() {

        // Defaults apply only when no stored widths were restored. Column 1 is set twice and ends
        // at 100.
        if(!PropertySystem.getDetailList(PROPERTY_DOCUMENT_COLUMN_WIDTHS,this)){
            setColumnWidth(0, 20);
            setColumnWidth(1, 50);
            setColumnWidth(1, 100);
            setColumnWidth(2, 300);
            setColumnWidth(3, 100);
            setColumnWidth(4, 100);
            setColumnWidth(5, 200);
            setColumnWidth(6, 200);
            setColumnWidth(7, 200);
        }

    }
}
