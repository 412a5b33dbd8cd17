/*
 * Adapts a ProductHistoryRec to a MultiListRow so the nav panel's history list can show it and
 * return its ind when the row is clicked.
 */
package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.shared.gui.MultiListRow;

public class ProductHistoryRow implements MultiListRow 
{
    public ProductHistoryRec historyRec = null;
    
//  constructor
    public ProductHistoryRow(ProductHistoryRec historyRec)
    {
        this.historyRec = historyRec;
    }

    /**
     * Column 0 gives the ind as text, 1 the stop date and 2 the creator, matching the nav panel's
     * headings; any other column gives null.
     */
    public Object getColumnData(int column)
    {
        Object object = null;
        
        switch (column)
        {
            case 0:
                object = ""+historyRec.getProdInd();
                break;

            case 1:
                object = historyRec.getStopDate();
                break;
            
            case 2:
                object = historyRec.getCreatedBy();
                break;
            
            default:
                break;
        }
        return object;
    }

    public int getProductInd()
    {
        return historyRec.getProdInd();        
    }
}
