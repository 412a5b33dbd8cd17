package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlgListener;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is part of a wizard for the creation and
 * editing of problem records. This class helps to
 * select which machines and models this problem relates
 * to. Note, the saveData method will return null
 * if the minimum selection requirements have not been met.
 *
 */

public class PopUpMachineModel
        extends PopUpPanel
        implements ProductConstants,
        BookmarkDlgListener,
        ListSelectionListener,
        ActionListener, AppConst {
    public static final FontUtil fontUtil = GUISystem.getFontUtil();
    public static final Insets buttonMargin = new Insets(0, 0, 0, 0);

    /**
     * This string lists the titles of all the columns for
     * the product list for this wizard
     */
    public final static String[] prodListTitle = {
            Str.getStr(334),
            Str.getStr(100),
            Str.getStr(319),
            Str.getStr(708)
    };

    /* GUI Elements */
    private JLabel st_MACHINES = new JLabel(Str.getStr(340));
    private JLabel st_MODELS = new JLabel(Str.getStr(299));
    private JLabel st_STATUS = new JLabel("");
    private JLabel st_SELECTPRODS = new JLabel(Str.getStr(709));
    private JLabel st_SELECTHELP = new JLabel(Str.getStr(703));
    private DList cnr_MACHINES = new DList();
    private DList cnr_MODELS = new DList();
    private MultiList cnr_PRODUCTS = new MultiList(fontUtil, prodListTitle);
    private JScrollPane scr_MACHINES = new JScrollPane(cnr_MACHINES);
    private JScrollPane scr_MODELS = new JScrollPane(cnr_MODELS);
    private DButton pb_ASSOCIATEALL = new DButton(Str.getStr(705));
    private DButton pb_ASSOCIATENONE = new DButton(Str.getStr(706));
    private DButton pb_SELECT = new DButton(Str.getStr(404));
    private DButton pb_CANCEL = new DButton(Str.getStr(2));

    private DButton pb_RIGHT = new DButton(">>");
    private DButton pb_RIGHTALL = new DButton(">>");
    private DButton pb_LEFT = new DButton("<<");
    private DButton pb_BOOKMARKS = new DButton(Str.getStr(1017), ImageSystem.getImageIcon(MainWindow.getInstance(), 43));

    /* End GUI Elements */

    private com.ibm.nzna.projects.qit.doc.ProdDocRec workRec = null; // working copy of the ProdDocRec
    private com.ibm.nzna.projects.qit.doc.ProdDocRec originalRec = null; // reference copy of the ProdDocRec
    private boolean prodListVisible = false;

    private PopUpBrandFamilyListener listener = null;

    /**
     * The layout is null, so doLayout places every component by hand. Both the machine/model view
     * and the product-list view are added here and share the same area; setProdListVisible decides
     * which set is visible.
     */
    public PopUpMachineModel(PopUpDlg pDlg) {
        super(pDlg);
        // Without a null layout, the bounds set in doLayout would be replaced by the layout
        // manager's own placement.
        setLayout(null);

        // add all GUI elements
        add(st_SELECTHELP);
        add(st_MACHINES);
        add(st_MODELS);
        add(st_STATUS);
        add(st_SELECTPRODS);

        add(scr_MACHINES);
        add(pb_LEFT);
        add(pb_RIGHT);
        add(pb_RIGHTALL);

        add(scr_MODELS);
        add(st_STATUS);
        add(pb_ASSOCIATEALL);
        add(pb_ASSOCIATENONE);

        add(cnr_PRODUCTS);

        add(pb_BOOKMARKS);
        add(pb_SELECT);
        add(pb_CANCEL);

        /* Update GUI element state */
        // hide list of products - only show MACHINES/MODELS
        setProdListVisible(false);
        // hide associate MACHINES buttons
        pb_ASSOCIATEALL.setVisible(false);
        pb_ASSOCIATENONE.setVisible(false);

        // style buttons
        pb_RIGHTALL.setForeground(Color.blue);
        pb_RIGHTALL.setMargin(buttonMargin);
        pb_RIGHT.setMargin(buttonMargin);
        pb_LEFT.setMargin(buttonMargin);

        // set the column size for the product list
        cnr_PRODUCTS.setColumnWidth(1, 450);

        // set up all listeners
        cnr_MACHINES.addListSelectionListener(this);
        pb_RIGHTALL.addActionListener(this);
        pb_RIGHT.addActionListener(this);
        pb_LEFT.addActionListener(this);
        pb_ASSOCIATEALL.addActionListener(this);
        pb_ASSOCIATENONE.addActionListener(this);
        pb_SELECT.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        // The machine list also sends action events here, and actionPerformed treats any DList
        // source like pb_RIGHT. cnr_MODELS has no action listener, so only this list reaches that
        // branch.
        cnr_MACHINES.addActionListener(this);
        pb_BOOKMARKS.addActionListener(this);

        // update GUI components
        revalidate();
    }

    public void doLayout() {
        Dimension d = getSize();
        int i = 0;
        int rowHeight = GUISystem.getRowHeight();
        // For a width of 600, half is 290. The arrow buttons then sit at x 265 with width 50, the
        // machine list at x 10 with width 245, and the models list at x 325 with width 255.
        int half = (d.width / 2) - 10;
        int middle = d.height / 2;
        int offset = 10; // side margin
        int third = 25; // half the width of the arrow buttons

        // perform super layout first
        super.doLayout();

        st_SELECTHELP.setBounds(offset, i, d.width - (offset * 2), rowHeight);
        i += rowHeight;

        st_MACHINES.setBounds(offset, i, (half - third) - (offset * 2), rowHeight);
        st_MODELS.setBounds(half + third + offset, i, (half - third) - offset, rowHeight);
        i += rowHeight;

        // The models list is 25 px shorter than the machine list, which leaves room for the
        // bookmarks button at height - 60 and the status label at height - 30.
        scr_MACHINES.setBounds(offset, i, (half - third) - (offset * 2), d.height - 80);
        scr_MODELS.setBounds(half + third + offset, i, (half - third) - offset, d.height - 105);
        pb_BOOKMARKS.setBounds(half + third + offset, d.height - 60, (half - third) - offset, rowHeight);

        // The three arrow buttons are each 25 px tall and 10 px apart, stacked around the vertical
        // middle (offsets -50, -15, +20).
        pb_LEFT.setBounds(half - third, middle - 50, third * 2, 25);
        pb_RIGHT.setBounds(half - third, middle - 15, third * 2, 25);
        pb_RIGHTALL.setBounds(half - third, middle + 20, third * 2, 25);

        st_STATUS.setBounds(half + third + offset, d.height - 30, (half - third) - offset, 25);

        // Both associate buttons share one slot. valueChanged and the associate methods keep at
        // most one of them visible.
        if (!prodListVisible) {
            // need to set bounds to all the buttons
            pb_ASSOCIATEALL.setBounds(offset, d.height - 30, (half - third) - offset, 25);
            pb_ASSOCIATENONE.setBounds(offset, d.height - 30, (half - third) - offset, 25);
        } else {
            // hide all buttons so they don't interfere with labels
            pb_ASSOCIATEALL.setBounds(0, 0, 0, 0);
            pb_ASSOCIATENONE.setBounds(0, 0, 0, 0);
        }

        // The product-list components overlay the same area as the machine and model lists. Only
        // one of the two sets is visible at a time.
        st_SELECTPRODS.setBounds(offset, 0, d.width - (offset * 2), rowHeight);
        cnr_PRODUCTS.setBounds(offset, rowHeight, d.width - (offset * 2), d.height - 55);
        pb_SELECT.setBounds(offset, d.height - 30, 80, 25);
        pb_CANCEL.setBounds(85, d.height - 30, 80, 25);
    }

    public Object saveData() {
        // Fails only when a selection is required and the record has no family-all, no machine-all
        // and no model association. The message box is shown here, and the null return makes
        // PopUpPanel.saveInfo return false. workRec must have been set by refreshData first,
        // because hiding sets it to null.
        if (requireData && !(workRec.hasFamilyAll()) && !(workRec.hasMachineAll()) && !(workRec.hasModels())) {
            GUISystem.printBox(7, 411);
            return (null);
        }

        // Returns workRec.clone() rather than workRec, so later edits in this panel go to workRec
        // and not to the returned object.
        return (workRec.clone());
    }

    public void setRequired(boolean value) {
        //  This panel requires a selection
        requireData = value;
    }

    /**
     * This method is used to refresh the contents of the
     * panel with the new ObjectRec. If the passed object
     * is not a ProdDocRec, a new empty ProdDocRec is
     * used as the working copy.
     *
     * @param recObjectRec The new record.
     */
    public void refreshData(Object recObjectRec) {
        // Any exception is only logged, so a failed refresh leaves the previous workRec and list
        // contents in place.
        try {
            // Anything that is not a ProdDocRec, including null, falls through to a new empty
            // ProdDocRec.
            if (recObjectRec instanceof com.ibm.nzna.projects.qit.doc.ProdDocRec) {
                com.ibm.nzna.projects.qit.doc.ProdDocRec prec = (com.ibm.nzna.projects.qit.doc.ProdDocRec) recObjectRec;

                if (recObjectRec == null) {
                    workRec = new com.ibm.nzna.projects.qit.doc.ProdDocRec();
                } else {
                    // The panel edits the clone, not the record passed in.
                    workRec =
                            (com.ibm.nzna.projects.qit.doc.ProdDocRec) prec.clone();
                }
            } else {
                workRec = new com.ibm.nzna.projects.qit.doc.ProdDocRec();
            }

            // The panel always reopens in the machine/model view, with the product list hidden and
            // the dialog enabled again.
            setProdListVisible(false);
            cnr_MODELS.setListData(workRec.getAssociatedModels());
            // The machine list is rebuilt from workRec, so it must run after workRec has been
            // replaced above.
            refreshMachineList();

            pb_ASSOCIATEALL.setVisible(false);
            pb_ASSOCIATENONE.setVisible(false);
            revalidate();
        } catch (Exception e) {
            LogSystem.log(1, e);
        }
    }

    /**
     * Sets the focus to the first element (the
     * machine list) in the wizard panel.
     */
    public void setFocus() {
        cnr_MACHINES.requestFocus();
    }

    /**
     * This method processes all action item commands
     * happening in the wizard panels.
     *
     * @param e The ActionEvent that caused this listener
     * 				to be notified.
     */
    public void actionPerformed(ActionEvent e) {
        // Among the DLists, only cnr_MACHINES registers this listener, so this is an action on the
        // machine list.
        if (e.getSource() instanceof DList) {
            associateMachines(true);
        } else if (e.getSource() instanceof DButton) {
            if (e.getSource() == pb_RIGHT) {
                // associate currently selected machine
                associateMachines(true);
            } else if (e.getSource() == pb_CANCEL) {
                // user has canceled product list selection
                setProdListVisible(false);
                // The product rows are cleared on cancel, and no association is made.
                cnr_PRODUCTS.removeAll();
                revalidate();
            } else if (e.getSource() == pb_SELECT) {
                // user selects all highlighted models
                associateModels();
            } else if (e.getSource() == pb_LEFT) {
                // user has selected item to be removed
                deAssociateModels();
            } else if (e.getSource() == pb_RIGHTALL) {
                // associate all models of the selected machines
                associateMachinesAll();
            } else if (e.getSource() == pb_ASSOCIATEALL) {
                // associate all machines for current family
                associateMachinesAll();
            } else if (e.getSource() == pb_ASSOCIATENONE) {
                // From all machines - select individual machines
                associateMachines(false);
            } else if (e.getSource() == pb_BOOKMARKS) {
                // user has clicked bookmarks
                new BookmarkDlg(GUISystem.getParentDefWin(this), this);
            }
        }
    }

    /**
     * This method will change the description of all duplicate
     * MachineRecs in the vector. The description of each later
     * duplicate will be changed to "MACHINE_NUM, BRAND GROUP".
     *
     * @param vMachines A vector of MachineRecs to apply duplicates rule to
     */
    private void applyFamilyToDups(Vector vMachines) {
        // A null vector is ignored.
        if (vMachines != null) {
            int j = 0; // used to keep track of list position
            int listSize = vMachines.size();
            MachineRec mrec = null; // Machine 1 - will be compared to
            MachineRec mrec2 = null; // Everything else

            // The first record with a given machine keeps its description. Every later record with
            // the same machine is renamed. Records with machine X at positions 0, 2 and 5 leave 0
            // unchanged and rename 2 and 5 to "X, <brand group>". The records are changed in
            // place.
            for (int i = 0; i < listSize; i++) {
                if (vMachines.elementAt(i) instanceof MachineRec) {
                    mrec = (MachineRec) vMachines.elementAt(i);

                    // now go thru all elements in the list
                    // and compare machine type
                    for (j = (i + 1); j < listSize; j++) {
                        // This cast is unchecked, so every element after a MachineRec must itself
                        // be a MachineRec.
                        mrec2 = (MachineRec) vMachines.elementAt(j);

                        if (mrec2.getMachine().equals(mrec.getMachine())) {
                            // got a duplicate
                            mrec2.setDescript(
                                    mrec2.getMachine() +
                                            ", " +
                                            Brands.groupRecFromBrandGroupInd(mrec2.getBrandGroupInd()));
                        }
                    }

                    // ready for next outter level
                }
            }
        }
    }

    /**
     * This method will highlight all Models already associated
     * for the selected machine.
     */
    private void highlightAssocModels() {
        // Only the single selected value is used, even when several machines are selected.
        Object obj = cnr_MACHINES.getSelectedValue();

        if (obj instanceof MachineRec) {
            MachineRec mrec = (MachineRec) obj; // Modify this
            ProductRec prec = null;
            Vector vProds = workRec.getAssociatedModels(); // source of data
            int[] iModels = null; // to set selected models
            int j = 0; // again row counter
            // vProds must hold only ProductRecs, because the loops below cast without a check.
            int listSize = vProds.size();
            int modelCount = 0; // number of models for this machine

            // first count all the records for this machine
            for (int i = 0; i < listSize; i++) {
                prec = (ProductRec) vProds.elementAt(i);

                if (prec.equals(mrec)) {
                    modelCount++;
                }
            }

            // With no matching models, the existing selection in cnr_MODELS is left as it is.
            if (modelCount > 0) {
                iModels = new int[modelCount];

                for (int i = 0; i < listSize; i++) {
                    prec = (ProductRec) vProds.elementAt(i);

                    if (prec.equals(mrec)) {
                        iModels[j] = i;
                        j++;
                    }
                }

                cnr_MODELS.setSelectedIndices(iModels);
            }
        }
    }

    /**
     * The <code>hiding</code> method is not part of the validation
     * process, however, when the record is being changed on the
     * fly, this method will free up all GUI resources used by
     * the class so the ObjectRec isn't locked in the cache. Sub-
     * classes that use more resources should remember to overide
     * this method if they use resources not listed here.
     */
    public void hiding() {
        // After this, refreshData must run before any save or association call, since they all use
        // workRec.
        workRec = null; // free the record

        cnr_MACHINES.removeAll();
        cnr_MODELS.removeAll();
        cnr_PRODUCTS.removeAll();
    }

    /**
     * This method will hide all Machine/Model List components
     * and show the product list
     *
     * @param prodVisible If true - product list will be visible
     */
    private void setProdListVisible(boolean prodVisible) {
        // Each component is shown in exactly one of the two views.
        cnr_PRODUCTS.setVisible(prodVisible);
        pb_SELECT.setVisible(prodVisible);
        pb_CANCEL.setVisible(prodVisible);
        st_SELECTPRODS.setVisible(prodVisible);
        scr_MACHINES.setVisible(!prodVisible);
        scr_MODELS.setVisible(!prodVisible);
        pb_BOOKMARKS.setVisible(!prodVisible);
        st_MACHINES.setVisible(!prodVisible);
        st_MODELS.setVisible(!prodVisible);
        pb_RIGHT.setVisible(!prodVisible);
        pb_RIGHTALL.setVisible(!prodVisible);
        pb_LEFT.setVisible(!prodVisible);
        st_SELECTHELP.setVisible(!prodVisible);

        // Note - check for null otherwise class is unusable
        if (popUpDlg != null) {
            // The owning dialog stays disabled while the product list is up, until Select or
            // Cancel closes it.
            popUpDlg.setEnabled(!prodVisible);
        }

        // The associate buttons are taken out of the panel while the product list is showing and
        // put back afterwards. Adding a component already in the container only moves it to the
        // end.
        if (!prodVisible) {
            add(pb_ASSOCIATEALL);
            add(pb_ASSOCIATENONE);
        } else {
            remove(pb_ASSOCIATEALL);
            remove(pb_ASSOCIATENONE);
        }

        // doLayout reads this flag to decide whether the associate buttons get real bounds.
        prodListVisible = prodVisible;
    }

    /**
     * This method will set the enabled state of all
     * GUI elements used in this panels. It differs
     * from setVisible() as it only provides the 'grayed-out'
     * look. Calling this will pass the value passed onto
     * the popup dialog.
     */
    public void setEnabled(boolean value) {
        // Only these components are covered. The machine and model lists themselves keep their
        // state.
        pb_RIGHT.setEnabled(value);
        pb_RIGHTALL.setEnabled(value);
        pb_LEFT.setEnabled(value);
        pb_SELECT.setEnabled(value);
        pb_CANCEL.setEnabled(value);
        pb_ASSOCIATEALL.setEnabled(value);
        pb_ASSOCIATENONE.setEnabled(value);
        cnr_PRODUCTS.setEnabled(value);

        if (popUpDlg != null) {
            popUpDlg.setEnabled(value);
        }
    }

    /**
     * This method will show a list of products to the
     * user for all the models related to the specified
     * MachineRec. Option machines cause readModelsForOptions
     * to be called.
     *
     * @param mrec A machine record which has been selected by the user
     */
    private void showProductList(MachineRec mrec) {
        Vector vProducts = null;

        // Everything stays disabled while the database read below runs on the calling thread.
        setEnabled(false);
        st_STATUS.setText(Str.getStr(710) + " " + mrec.toString());

        // Option machines are matched on description through the machine description table using
        // getMachine(). Other machines are matched on the MACHINE column using getSubMachine().
        if (mrec.isOption()) {
            vProducts = readModelsForOptions(mrec.getMachine(), mrec.getBrandGroupInd());
        } else {
            vProducts = readModels(mrec.getSubMachine(), mrec.getBrandGroupInd());
        }

        // This must come before setProdListVisible(true). Otherwise setEnabled would re-enable the
        // dialog that setProdListVisible disables.
        setEnabled(true);

        // A null or empty result keeps the machine/model view and shows no message.
        if ((vProducts != null) && (vProducts.size() > 0)) {
            cnr_PRODUCTS.removeAll();
            cnr_PRODUCTS.setData(vProducts);
            setProdListVisible(true);
            revalidate();
        }

        st_STATUS.setText("");
    }

    /**
     * This method will update the <code>pb_ASSOCIATEALL</code>
     * and <code>pb_ASSOCIATENONE</code> buttons depending on the
     * 'all' state of the currently selected MachineRec(s).
     *
     * @param ev The ListSelectionEvent from the machine list.
     */
    public void valueChanged(ListSelectionEvent ev) {
        // ASSOCIATEALL shows only when more selected machines are outside the 'all' state than
        // inside it. Ties, including an empty selection array (0 vs 0), show ASSOCIATENONE. With
        // two 'all' machines and one other, ASSOCIATENONE shows.
        int managed = 0; // number of selected machines not in 'all' state
        int total = 0; // number of selected machines in 'all' state
        Object[] obj = cnr_MACHINES.getSelectedValues();

        if (obj != null) {
            for (int i = 0; i < obj.length; i++) {
                if (obj[i] instanceof MachineRec) {
                    if (((MachineRec) obj[i]).getAll()) {
                        total++;
                    } else {
                        managed++;
                    }
                }
            }

            pb_ASSOCIATEALL.setVisible(managed > total);
            pb_ASSOCIATENONE.setVisible(total >= managed);
        } else {
            pb_ASSOCIATEALL.setVisible(false);
            pb_ASSOCIATENONE.setVisible(false);
        }

        highlightAssocModels();
    }

    /**
     * This method is used to associate the <code>LEFT</code> machine/family
     * list with the <code>RIGHT</code> models list. This is achieved by
     * getting the product list for each MACHINE.
     *
     * @param single If true only currently selected machine is used and
     * 					a list of its products pops up. If false, all
     * 					selected machines are associated.
     */
    private void associateMachines(boolean single) {
        int i = 0;
        Object obj = null;
        Object[] objs = null;
        MachineRec mrec = null;

        if (single) {
            obj = cnr_MACHINES.getSelectedValue();
            if (obj instanceof MachineRec) {
                mrec = (MachineRec) obj;

                // Only a machine already in the 'all' state is associated before the product list
                // opens. In every case the models are then picked from that list.
                if (mrec.getAll()) {
                    workRec.addMachineAssociation(mrec);
                }

                showProductList(mrec);
            }
        } else {
            objs = cnr_MACHINES.getSelectedValues();

            if ((objs != null) && (objs.length > 0)) {
                for (i = 0; i < objs.length; i++) {
                    if (objs[i] instanceof MachineRec) {
                        workRec.addMachineAssociation((MachineRec) objs[i]);
                    }
                }

                // After individual association, the buttons switch so the next action offers 'all'
                // again.
                pb_ASSOCIATEALL.setVisible(true);
                pb_ASSOCIATENONE.setVisible(false);
                revalidate();
                repaint();
            }
        }

        // The models list is reloaded from workRec in both branches, even when nothing was
        // selected.
        cnr_MODELS.setListData(workRec.getAssociatedModels());
    }

    /**
     * This method will cause all machines in the list of selected
     * machines to be associated.
     */
    private void associateMachinesAll() {
        Object[] objs = cnr_MACHINES.getSelectedValues();

        if ((objs != null) && (objs.length > 0)) {
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] instanceof MachineRec) {
                    workRec.addMachineAllAssociation((MachineRec) objs[i]);
                }
            }
        }

        cnr_MODELS.setListData(workRec.getAssociatedModels());
        // The buttons switch even when no machine was selected.
        pb_ASSOCIATEALL.setVisible(false);
        pb_ASSOCIATENONE.setVisible(true);
        revalidate();
        repaint();
    }

    /**
     * This method will cause all selected products (models) to be
     * associated and displayed in the list of models.
     */
    private void associateModels() {
        // Rows that are not ProductRecs are skipped.
        Object[] objs = cnr_PRODUCTS.getJList().getSelectedValues();

        if ((objs != null) && (objs.length > 0)) {
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] instanceof ProductRec) {
                    workRec.addModelAssociation((ProductRec) objs[i]);
                }
            }
        }

        cnr_MODELS.setListData(workRec.getAssociatedModels());
        // The panel returns to the machine/model view even when no product was selected.
        setProdListVisible(false);
        revalidate();
    }

    /**
     * This method will cause all selected models to be de-associated
     */
    private void deAssociateModels() {
        Object[] objs = cnr_MODELS.getSelectedValues();

        if ((objs != null) && (objs.length > 0)) {
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] instanceof ProductRec) {
                    workRec.deAssociateModel((ProductRec) objs[i]);
                }
            }
        }

        cnr_MODELS.setListData(workRec.getAssociatedModels());
        revalidate();
    }

    /**
     * This method will update the machine list based on
     * changes to the models.
     */
    private void refreshMachineList() {
        // applyFamilyToDups changes the descriptions of these records before the list displays
        // them.
        Vector vRecs = workRec.getMachineFamilyList();

        // set any duplicates with brand symbol
        applyFamilyToDups(vRecs);

        // now add them to the list
        cnr_MACHINES.setListData(vRecs);
    }

    /**
     * This method is called when the user has selected
     * any number of bookmarked items from the
     * bookmark dialog.
     *
     * @param bkmks The selected bookmarks
     */
    public void bookmarkSelected(Vector bkmks) {
        if ((bkmks != null) && (bkmks.size() > 0)) {
            int listSize = bkmks.size();
            Bookmark bkm = null;
            Integer prodInt = null;
            ProductRec prec = null;

            for (int i = 0; i < listSize; i++) {
                bkm = (Bookmark) bkmks.elementAt(i);

                // Only bookmarks of type 2 are handled, and their object must be an Integer
                // product number. Other types are ignored.
                if (bkm.getBookmarkType() == 2) {
                    prodInt = (Integer) bkm.getObject();
                    prec = new ProductRec(prodInt.intValue());

                    st_STATUS.setText(Str.getStr(142) + " " + prodInt);

                    // Only a read that returns 0 adds the model. Other results skip the bookmark
                    // without a message.
                    if (prec.readFromDatabase() == 0) {
                        workRec.addModelAssociation(prec);
                        cnr_MODELS.setListData(workRec.getAssociatedModels());

                        // Rebuilt after each added model, since a new model can add a machine to
                        // the family list.
                        refreshMachineList();
                    }
                }
            }
        }

        // Finish - set status back to nothing
        st_STATUS.setText("");

        // Update listener
        if (listener != null) {
            // The listener is notified even when no bookmark was added.
            listener.brandFamilyChanged(this);
        }
    }

    /**
     * Doubles single quotes so the value can be placed in a
     * quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil. A null input stays null and is concatenated into
        // the query as the text null.
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * This method will read all the models for the specified
     * option machine.
     *
     * @param machine The machine type to search on
     * @param brandGroupInd The brand to search on
     */
    private Vector readModelsForOptions(String machine, int brandGroupInd) {
        SQLMethod method = null;
        Statement stmt = null;
        Vector vProducts = new Vector(1, 1);
        ResultSet rs = null;
        // Joins the machine description table on PRODINT and filters on its DESCRIPT. The third
        // column is that description, not A.MACHINE. Rows whose model is 'All' and recycled rows
        // are left out.
        String sql =
                "SELECT A.PRODINT, " +
                        "A.PRODNUM, " +
                        "B.DESCRIPT, " +
                        "A.MODEL, " +
                        "A.PRODDESC, " +
                        "A.STATUSIND, " +
                        "A.STATUSDATE " +
                        "FROM TIGRIS.PRODUCTS A, " +
                        "     TIGRIS.PRODMACHINEDESC B " +
                        "WHERE A.BRANDGROUPIND = " +
                        brandGroupInd +
                        " AND " +
                        "      B.DESCRIPT      = '" +
                        escapeSql(machine) +
                        "' AND " +
                        "      A.MODEL        <> 'All' AND " +
                        "      A.RECYCLED      = 'N' AND " +
                        "      A.PRODINT       = B.PRODINT " +
                        "order by A.PRODNUM";
        ProductRec prec = null;

        method = new SQLMethod(1, "readModels", 10);

        try {
            stmt = method.createStatement();
            rs = stmt.executeQuery(sql);

            // A null in any string column makes trim() throw. That row and all later ones are then
            // lost, and the rows read so far are returned.
            while (rs.next()) {
                prec = new ProductRec(
                        rs.getInt(1),
                        rs.getString(2).trim(),
                        rs.getString(3).trim(),
                        rs.getString(4).trim());

                prec.setFieldData(5, rs.getString(5).trim());
                prec.setFieldData(6, new StatusRec(rs.getInt(6), CDate.convertDate(10, 2, rs.getString(7).trim())));
                // Field 11 comes from the parameter, not the row. Both match because the query
                // filters on it.
                prec.setFieldData(11, new Integer(brandGroupInd));

                vProducts.addElement(prec);
            }

            rs.close();
        } catch (Exception e) {
            method.rollBack();
            LogSystem.log(1, e, false);
            GUISystem.printBox(GUISystem.getParentDefWin(this),
                    Str.getStr(7),
                    Str.getStr(1269));
        }

        // close the method
        method.close();

        return (vProducts);
    }

    /**
     * This method does the actual database work for retreiving the
     * Models for the specified MACHINE type.
     *
     * @param machine The machine type to retrieve models for
     * @param brandGroupInd the brand to retrieve models for
     *
     * @return a list of models for the specified machine
     */
    private Vector readModels(String machine, int brandGroupInd) {
        SQLMethod method = null;
        Statement stmt = null;
        Vector vProducts = new Vector(1, 1);
        ResultSet rs = null;
        // The same filters as readModelsForOptions, but matched directly on PRODUCTS.MACHINE with
        // no join.
        String sql =
                "SELECT PRODINT, " +
                        "PRODNUM, " +
                        "MACHINE, " +
                        "MODEL, " +
                        "PRODDESC, " +
                        "STATUSIND, " +
                        "STATUSDATE " +
                        "FROM TIGRIS.PRODUCTS " +
                        "WHERE BRANDGROUPIND = " +
                        brandGroupInd +
                        " AND " +
                        "      MACHINE       = '" +
                        escapeSql(machine) +
                        "' AND " +
                        "      MODEL        <> 'All' AND " +
                        "      RECYCLED      = 'N' " +
                        "order by PRODNUM";
        ProductRec prec = null;

        method = new SQLMethod(1, "readModels", 10);

        try {
            stmt = method.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                prec = new ProductRec(
                        rs.getInt(1),
                        rs.getString(2).trim(),
                        rs.getString(3).trim(),
                        rs.getString(4).trim());

                prec.setFieldData(5, rs.getString(5).trim());
                prec.setFieldData(6, new StatusRec(rs.getInt(6), CDate.convertDate(10, 2, rs.getString(7).trim())));
                prec.setFieldData(11, new Integer(brandGroupInd));

                vProducts.addElement(prec);
            }

            // On failure the rows read so far are kept, and the method closes below as in
            // readModelsForOptions.
            rs.close();
        } catch (Exception e) {
            method.rollBack();
            LogSystem.log(1, e, false);
            GUISystem.printBox(GUISystem.getParentDefWin(this),
                    Str.getStr(7),
                    Str.getStr(1269));
        }

        // close the method
        method.close();

        return (vProducts);
    }

    /**
     * Set listener for changes in machine/model save
     */
    public void setPopUpBrandFamilyListener(PopUpBrandFamilyListener lis) {
        // Only one listener is kept, so a new one replaces the last. Passing null stops
        // notifications.
        this.listener = lis;
    }

    /**
     * Return working record
     */
    public com.ibm.nzna.projects.qit.doc.ProdDocRec getWorkingRec() {
        // Returns the live record, not a clone as saveData does, and null after hiding.
        return workRec;
    }
}
