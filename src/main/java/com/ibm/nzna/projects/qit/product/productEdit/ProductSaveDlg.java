/*
 * Integer codes naming the outcomes of a product save dialog, from published to saved as new.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

public class ProductSaveDlg {
    public static final int SAVE_PUBLISHED = 1;
    public static final int SAVE_CANCELLED = 0;
    public static final int SAVE_DRAFT_CANCELLED = 2;
    public static final int SAVE_TEMPLATE = 3;
    public static final int SAVE_SAVED_AS_NEW = 4;
}
