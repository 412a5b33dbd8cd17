package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * This displays the product description and OPIC/M descriptions (if available).
 * @see Product
 */
public class DescriptionPanel extends DPanel implements FocusListener, ProductPropertyListener, ActionListener, AppConst, ProductConst {
    private DButton pb_MOVE = null;
    private JLabel st_REQUIRED = null;
    public JLabel st_OPICM = new JLabel(Str.getStr(STR_OPICM));
    public JLabel st_QUEST = new JLabel(Str.getStr(STR_QUEST));
    private NoTabJTextArea mle_OPICM = new NoTabJTextArea();
    private NoTabJTextArea mle_QUEST = new NoTabJTextArea();
    private JScrollPane scr_OPICM = new JScrollPane(mle_OPICM);
    private JScrollPane scr_QUEST = new JScrollPane(mle_QUEST);
    private JTextAreaCounter mle_QUEST_COUNTER = null;

    /**
     * The product being shown.
     */
    private Product product = null;

    /**
     * Places the components by hand.
     */
    public void doLayout() {
        // Worked example: at width 550, mleWidth is 275. The OPIC/M area spans 0 to 255, the
        // product area starts at 295, and the 40-pixel move button sits at 255 between them.
        Dimension size = getSize();
        int mleWidth = size.width / 2;
        int rowHeight = GUISystem.getRowHeight();
        int left = 20;
        int top = 0;

        st_OPICM.setBounds(0, top, mleWidth - left, rowHeight);
        st_QUEST.setBounds(mleWidth + left, top, size.width - (mleWidth + left), rowHeight);
        top += rowHeight;

        scr_OPICM.setBounds(0, top, mleWidth - left, size.height - top);
        // The product area leaves 40 pixels at the bottom for the counter at height - 39 and the
        // required label at height - 15.
        scr_QUEST.setBounds(mleWidth + left, top, size.width - (mleWidth + left), size.height - top - 40);
        mle_QUEST_COUNTER.setBounds(mleWidth + left, size.height - 39, size.width - (mleWidth + left), 15);
        st_REQUIRED.setBounds(mleWidth + left, size.height - 15, size.width - (mleWidth + left), 15);
        pb_MOVE.setBounds(mleWidth - left, rowHeight + 30, left * 2, 25);
    }

    /**
     * Action events.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == pb_MOVE) {
            // The copy replaces the product text rather than appending to it. The product receives
            // it only when mle_QUEST loses focus.
            mle_QUEST.setText(mle_OPICM.getText());
        }
    }

    /**
     * Sets a reference to the product to be used by this window.
     * @param prod The product to use.
     */
    public void setProduct(Product prod) {
        if (product != prod) {
            if (product != null) product.removeProductPropertyListener(this);

            product = prod;
            product.addProductPropertyListener(this);
        }

        refresh();
    }

    /**
     * This just ensures that all of the descriptions are correct for the current product.
     */
    private final void refresh() {
        // The move button is enabled only for a draft with an OPIC/M description. For a plain
        // product its state is left unchanged.
        if (product instanceof ProductDraft) {
            String desc = ((ProductDraft) product).getOPICMDescript();

            if (desc != null) {
                mle_OPICM.setText(desc);
                pb_MOVE.setEnabled(true);
            } else {
                mle_OPICM.setText("");
                pb_MOVE.setEnabled(false);
            }
        } else {
            mle_OPICM.setText("");
        }

        if (product.getDescription() != null) {
            mle_QUEST.setText(product.getDescription());
        } else {
            mle_QUEST.setText("");
        }
    }

    /**
     * This method should only refresh the the
     * descriptions.
     */
    public void productChanged(Product prod, int property) {
        if (property == Product.DESCRIPTION) {
            refresh();
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Stores the entered description in the product.
     */
    public void focusLost(FocusEvent e) {
        // The description is written on every focus loss, trimmed. An empty area stores an empty
        // string, never null.
        product.setDescription(mle_QUEST.getText().trim());
    }

    /**
     * Enables or disables editing of the description.
     */
    protected void setEditable(boolean editable) {
        mle_QUEST.setEditable(editable);

        // Turning editing off always disables the move button. Turning it on enables the button
        // only for a draft that has an OPIC/M description.
        if (editable == false) {
            pb_MOVE.setEnabled(editable);
        } else {
            pb_MOVE.setEnabled(false);

            if ((product instanceof ProductDraft) && (((ProductDraft) product).getOPICMDescript() != null)) {
                pb_MOVE.setEnabled(true);
            }
        }
    }

    /**
     * Creates a new panel.
     */
    public DescriptionPanel() {
        // The button is made in the constructor because its icon lookup needs this panel.
        pb_MOVE = new DButton(ImageSystem.getImageIcon(this, ImageSystem.RIGHT_ARROW));

        setPreferredSize(new Dimension(550, 130));
        setBackground(Color.white);
        pb_MOVE.setBorderPainted(false);
        pb_MOVE.setBackground(Color.white);
        // Both text areas use the button's font.
        mle_OPICM.setFont(pb_MOVE.getFont());
        mle_QUEST.setFont(pb_MOVE.getFont());

        mle_OPICM.setEditable(false);
        mle_OPICM.setLineWrap(true);
        mle_OPICM.setWrapStyleWord(true);

        mle_QUEST.setLineWrap(true);
        mle_QUEST.setWrapStyleWord(true);

        mle_QUEST.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254));
        mle_QUEST_COUNTER = new JTextAreaCounter(mle_QUEST);

        pb_MOVE.addActionListener(this);
        mle_QUEST.addFocusListener(this);

        setLayout(null);
        add(st_REQUIRED = GUISystem.getRequiredJLabel());
        add(st_OPICM);
        add(st_QUEST);
        add(scr_OPICM);
        add(pb_MOVE);
        add(scr_QUEST);
        add(mle_QUEST_COUNTER);
    }

    /**
     * Releases the panel's components and its product.
     */
    public void free() {
        if (product != null) product.removeProductPropertyListener(this);
        product = null;
        removeAll();
        mle_OPICM = null;
        mle_QUEST = null;
        scr_OPICM = null;
        scr_QUEST = null;
        mle_QUEST_COUNTER = null;
        pb_MOVE = null;
        st_REQUIRED = null;
    }
}
