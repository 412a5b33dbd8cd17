/*
 * Holds one history entry as ProductHistorySQL reads it: the draft row's ind, its stop date
 * already converted for display, and the user who created it, with no checks on any value.
 */
package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.product.ProductConst;

public class ProductHistoryRec implements ProductConst, AppConst
{
    protected int prodInd = 0;
    protected String createdBy = null;
    protected String stopDate = null;
    
    // METHODs
    public void setProdInd(int prodInd) { this.prodInd = prodInd; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setStopDate(String stopDate) { this.stopDate = stopDate; }
    
    public int getProdInd() { return prodInd; }
    public String getCreatedBy() { return createdBy; }
    public String getStopDate() { return stopDate; }
    
}
