package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Color;
import java.util.Vector;

public class ProductTable extends MultiList implements ProductConst, AppConst {

/**
 *  ProductTable constructor comment.
 */
public ProductTable() {
    super(GUISystem.getFontUtil());
    
    initialize();
}

/**
 *  ProductTable constructor comment.
 */
public ProductTable(Vector products) {
    super(GUISystem.getFontUtil());
    
    initialize();
    setProducts(products);
}

private void initialize() {
    setForeground(Color.black);
    setWordWrap(true);

    setOddLinesColor(new Color(230, 230, 230));
    
    initializeColumns();
}

public void setProducts(Vector products) {
    setData(products);
    initializeColumns();
}

/**
 *  Sets the column headings and widths.
 */
private void initializeColumns() {
    // The column 1 heading depends on hasOptions, which reads getData(). setProducts calls this
    // after setData, so it sees the new data.
    String[] listTitle = {"", hasOptions() ? Str.getStr(STR_PART_NUMBER) : Str.getStr(STR_PRODUCT_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE), Str.getStr(STR_LAST_TOUCHED_ON)};
    setColumnHeadings(listTitle);
    showColumnHeadings(true);
    
    // Five widths for the five headings. revalidateFromJDKBug repeats them, so the two must be
    // kept in step.
    setColumnWidth(0, 20);
    setColumnWidth(1, 100);
    setColumnWidth(2, 300);
    setColumnWidth(3, 100);
    setColumnWidth(4, 200);
}

/**
 *  Detects if a vector of products has options by checking if the
 *  second column of the first row contains no "-".
 */
private boolean hasOptions() {
    // Null or empty data counts as having no options.
    Vector data = getData();
    boolean containsOptions = false;
    if (data != null) {
        if (data.size() > 0) {
            Object object = ((ProductRow)data.elementAt(0)).getColumnData(1);
            if (object.toString().indexOf("-") == -1) {
                containsOptions = true;
            }
        }
    }
    return containsOptions;
}

public void revalidateFromJDKBug() {
  setColumnWidth(0, 20);
  setColumnWidth(1, 100);
  setColumnWidth(2, 300);
  setColumnWidth(3, 100);
  setColumnWidth(4, 200);  
  revalidate();
}

}
