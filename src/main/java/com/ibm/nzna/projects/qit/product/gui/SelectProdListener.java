/*
 * Callback through which the selection dialog hands chosen product records to callers.
 */
package com.ibm.nzna.projects.qit.product.gui;

import java.util.Vector;

// **********************************************************
public interface SelectProdListener {


    /**
     * Receives the ProductRec objects selected in the dialog.
     */
    void selectProdComplete(Vector products);

}
