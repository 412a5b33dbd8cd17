/*
 * Status panel shown while a product is saved, with a title, a display-only check box beside a
 * product label, and an output line the caller fills through setText. The check box and label
 * start disabled, and callers mark progress through enableProductsLabel and setProductsSelected.
 * Every child is positioned by hand in doLayout rather than by the panel's layout manager.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProductSaveStatusPanel extends JPanel implements AppConst, ProductConst {
    private JLabel st_TITLE;
    private JLabel st_PRODUCT;
    private JCheckBox ck_PRODUCT;
    private JLabel st_OUTPUT;

    public void enableProductsLabel(boolean flag) {
        st_PRODUCT.setEnabled(flag);
    }

    public void setProductsSelected(boolean flag) {
        ck_PRODUCT.setSelected(flag);
    }

    public void setText(String str) {
        st_OUTPUT.setText(str);
    }

    public ProductSaveStatusPanel(ProductDraft draft) {
        st_PRODUCT = new JLabel(Str.getStr(STR_SAVING_PRODUCT));
        ck_PRODUCT = new JCheckBox();
        st_OUTPUT = new JLabel();
        st_TITLE = new JLabel(Str.getStr(STR_SAVING_PRODUCT));

        // The check box only displays progress, so disabling it keeps users from toggling it.
        ck_PRODUCT.setEnabled(false);
        st_PRODUCT.setEnabled(false);

        add(st_TITLE);
        add(st_PRODUCT);
        add(st_OUTPUT);
        add(ck_PRODUCT);
    }

    public void doLayout()
    {
        Dimension bounds = getSize();
        int x=5;
        int y=15;
        int h=GUISystem.getRowHeight();

        // The inherited layout runs first, and the explicit bounds set below then replace its
        // placement.
        super.doLayout();

        st_TITLE.setBounds(x, y, bounds.width-(x*2), h);
        y += h;

        // The check box takes the first 20 pixels of the row, and the label starts right after it.
        ck_PRODUCT.setBounds(x, y, 20, h);
        st_PRODUCT.setBounds(x+20, y, bounds.width-(x*2), h);
        y += h;

        // Anchored to the bottom and two rows high; with a row height of 20 on a 200-pixel-tall
        // panel, it spans y 160 to 200.
        st_OUTPUT.setBounds(x, bounds.height-(h*2), bounds.width-(x*2), h*2);
    }
}
