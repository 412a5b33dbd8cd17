/*
 * Shows products as a machine/model tree and lets the user edit, delete, create, search, bookmark
 * and bulk-update the selected products. Button and tree events come into actionPerformed, and
 * each action works on the rows selected at that moment. Deletes and bulk updates run on worker
 * threads started with this panel as the Runnable, and run() picks the job by the thread's name.
 * The bulk-update wizard moves through pages of a single lazily built PopUpDlg. Its state is kept
 * in curField, lastProductField, changeField and curBrandRec, and savePopUpData passes the final
 * value to the update thread through updateProdData and updateProdField.
 */
package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.htmlProductImport.HTMLProductImport;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.AppSQL;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.batchrunner.BatchRunnerPanel;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.dbgui.DetailMachineModelTree;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.GlassItem;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.gui.popup.PopUpConst;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDlg;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpListener;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.product.gui.SelectProdDlg;
import com.ibm.nzna.projects.qit.product.gui.SelectProdListener;
import com.ibm.nzna.projects.qit.product.prodedit.ProdEditPanel;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeModel;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.projects.qit.app.DataLengths;

/**
 * <code> ProdMaintPanel </code><br>
 */
public class ProdMaintPanel extends JPanel implements PopUpConst, PopUpListener, Runnable, ActionListener, QuestPanel,
        ProductConstants, AppConst, SelectProdListener {

    // threads
    private static final String THREAD_DELETEPRODS = "DELETEPRODS";
    /**
     * run() compares the current thread's name against these two names to decide which job to do,
     * so a thread started with any other name does nothing.
     */
    private static final String THREAD_UPDATEPRODS = "UPDATEPRODS";

    // pop up field
    private static final int PRODFIELD_CHANGEFIELD = -101;
    /**
     * Both ids are negative so they can never clash with the GlassItem field ids (0 and up)
     * offered in fieldVec, and so savePopUpData's "> 0" test never starts an update for these
     * wizard pages.
     */
    private static final int PRODFIELD_SELECTFIELD = -100;

    /**
     * The field id whose page shows Finish instead of Next; it is reset each time a field is
     * chosen on the select-field page.
     */
    private int lastProductField = 5;
    // components
    private ProdMaintNavPanel navPanel = null;

    // buttons
    private ActionButton pb_CLOSE = null;
    private ActionButton pb_NEW = null;
    private ActionButton pb_EDIT = null;
    private ActionButton pb_DELETE = null;
    private ToolBarButton pb_FIND = null;
    private ToolBarButton pb_WIZARD = null;
    private DetailMachineModelTree machineModelTree = null;
    private JTitle title = null;
    private JToolBar toolBar = null;

    private AppDefaultWin parentWin = null;

    // pop up
    private Object updateProdData = null;
    /**
     * These two are written by savePopUpData on the event thread and read by the update thread,
     * which only runs if the data is non-null and the field is positive.
     */
    private int updateProdField = 0;
    /**
     * Brand chosen on the brand page; it supplies the group list for the family page and is saved
     * together with the chosen family.
     */
    private TypeBrandRec curBrandRec = null;
    private TypeGroupRec curGroupRec = null;
    private MachineRec curMachineRec = null;
    private String defProdNum = "";
    /**
     * GlassItem picked on the select-field page; its id chooses the next page and its text is used
     * as that page's title.
     */
    private GlassItem changeField = null;
    /**
     * Created once by initializePopUp and reused for every page of the wizard.
     */
    private PopUpDlg popUpDlg = null;
    /**
     * Current wizard step; it holds either a field id or one of the two negative wizard page ids.
     */
    private int curField = 0;
    /**
     * Choices for the select-field page, filled only once when the dialog is first built.
     */
    private Vector fieldVec = new Vector(10, 1);

    /**
     * <code>Constructor</code><br>
     */
    public ProdMaintPanel() {
    }

    /**
     * <code> initialize </code><br>
     * <br> (Method Overridden)
     * @see com.ibm.nzna.projects.qit.gui.QuestPanel#initialize()
     */
    public boolean initialize() {
        // Content panel holding the title above the scrolled tree; the action buttons are not
        // placed here because start() gives them to the parent window.
        JPanel cp = new JPanel();

        navPanel = new ProdMaintNavPanel(this);

        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
        pb_NEW = new ActionButton(Str.getStr(STR_NEW), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_NEW));
        pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT));
        pb_DELETE = new ActionButton(Str.getStr(STR_DELETE), ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE));
        pb_FIND = new ToolBarButton(Str.getStr(STR_FIND), ImageSystem.getImageIcon(this, ImageSystem.SEARCH), Str.getStr(756));
        pb_WIZARD = new ToolBarButton(Str.getStr(STR_WIZARD), ImageSystem.getImageIcon(this, ImageSystem.WIZARD), Str.getStr(757));

        machineModelTree = new DetailMachineModelTree();
        title = new JTitle(Str.getStr(STR_PRODUCTS));

        // The panel-specific toolbar with Find and Wizard; it is hung on the parent window by
        // addToolBarButtons and taken off again by panelDeselected.
        toolBar = new JToolBar();

        // layout components
        cp.setBorder(GUISystem.loweredBorder);

        toolBar.setOpaque(false);
        toolBar.setBorder(GUISystem.emptyBorder);

        // adding components
        pb_CLOSE.addActionListener(this);
        pb_NEW.addActionListener(this);
        pb_EDIT.addActionListener(this);
        pb_DELETE.addActionListener(this);
        pb_FIND.addActionListener(this);
        pb_WIZARD.addActionListener(this);
        // Action events from the tree itself also open the selected product for edit (see
        // actionPerformed).
        machineModelTree.getMachineModelTree().addActionListener(this);

        toolBar.add(new ToolBarSeparator());
        toolBar.add(pb_FIND);
        toolBar.add(pb_WIZARD);

        this.setLayout(new BorderLayout());
        cp.setLayout(new BorderLayout());

        cp.add(title, BorderLayout.NORTH);
        cp.add(new JScrollPane(machineModelTree), BorderLayout.CENTER);
        this.add(cp, BorderLayout.CENTER);

        return (true);
    }

    /**
     * <code> start </code><br>
     * <br> (Method Overridden)
     * @see com.ibm.nzna.projects.qit.gui.QuestPanel#start()
     */
    public void start() {
        // Needs the panel to be inside an AppDefaultWin already, so start must be called after the
        // panel has been added to its window.
        parentWin = GUISystem.getParentDefWin(this);
        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addActionComponent(this, pb_NEW);
        parentWin.addActionComponent(this, pb_EDIT);
        parentWin.addActionComponent(this, pb_DELETE);
        addToolBarButtons();
    }

    /**
     * <code> stop </code><br>
     * <br> (Method Overridden)
     * @see com.ibm.nzna.projects.qit.gui.QuestPanel#stop()
     */
    public boolean stop() {
        // Takes this panel's toolbar off the parent window so it does not stay there after the
        // panel stops.
        panelDeselected();
        return (true);
    }

    public boolean shutdown() {
        return (true);
    }

    public ImageIcon getIcon() {
        return (ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_SMALL));
    }

    public String getName() {
        return (Str.getStr(STR_PRODUCTS));
    }

    /**
     * <code>panelSelected</code><br>
     * <u>Description:</u><br>
     *
     * Called when the panel is selected in a tabbed pane
     * (i.e. the user goes from an unselected tab to this panel's tab).
     *
     */
    public void panelSelected() {
        addToolBarButtons();
    }

    /**
     * <code>panelDeselected</code><br>
     * <u>Description:</u><br>
     *  Removes this panel's tool bar from the parent window.
     *
     */
    public void panelDeselected() {
        // Looks up the parent window on each call instead of using parentWin, so it also works
        // before start has run.
        GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
    }

    public boolean copyText() {
        return (false);
    }

    public boolean cutText() {
        return (false);
    }

    public boolean pasteText() {
        return (false);
    }

    /**
     * <code> refresh </code><br>
     */
    public void refresh() {
        machineModelTree.refreshModels();
    }

    /**
     * <code> getJComponent </code><br>
     * <br> (Method Overridden)
     * @see com.ibm.nzna.projects.qit.gui.QuestPanel#getJComponent()
     */
    public JComponent getJComponent() {
        return (this);
    }

    /**
     * <code>getDefaultNavPanel</code><br>
     * <u>Description:</u><br>
     * The returned panel should not be the QuestPanel itself!<p>
     * It should be a seperate JComponent!<p>
     *
     * @see com.ibm.nzna.projects.qit.gui.NavPanel
     */
    public NavPanel getDefaultNavPanel() {
        return (this.navPanel);
    }

    /**
     * <code>actionPerformed</code><br>
     *
     * @param ae java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {

        // While the application is disabled, all button and tree events are ignored.
        if (!Qit.getEnabled()) {
            return;
        }

        // A tree action and the Edit button are both handled the same way, opening the first
        // selected product.
        if ((machineModelTree.getMachineModelTree() == ae.getSource()) || (pb_EDIT == ae.getSource())) {
            editCurProduct();
        } else if (pb_DELETE == ae.getSource()) {
            // Does nothing if no row is selected; the actual delete happens on a worker thread,
            // which reads the selection again when it runs.
            if (getSelection() != null) {
                if (GUISystem.printBox(Str.getStr(STR_ARE_YOU_SURE_DELETE), Str.getStr(729)))
                    (new Thread(this, THREAD_DELETEPRODS)).start();
            }
        } else if (pb_NEW == ae.getSource()) {
            ProdMaintPanel.newProduct(GUISystem.getParentDefWin(this), this);
        } else if (pb_CLOSE == ae.getSource()) {
            // The toolbar is removed after closing because closing the panel does not call stop
            // here.
            GUISystem.getParentDefWin(this).closePanel(this, null);
            panelDeselected();
        } else if (pb_WIZARD == ae.getSource()) {
            showWizard();
        } else if (pb_FIND == ae.getSource()) {
            // The new dialog registers itself as the shared instance, which is then told to send
            // its results to selectProdComplete.
            new SelectProdDlg();
            SelectProdDlg.getInstance().addSelectProdListener(this);
        }

        return;
    }

    /**
     * <code>addToolBarButtons</code><br>
     */
    private void addToolBarButtons() {
        // Puts the toolbar at position 2 of the parent window's toolbar area.
        GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
    }

    /**
     * <code>setBrandGroup</code><br>
     * @param brandGroupInd int
     */
    protected void setBrandGroup(int brandGroupInd) {
        machineModelTree.getMachineModelTree().setBrandGroupInd(brandGroupInd);
    }

    /**
     * <code> editCurProduct </code><br>
     */
    public void editCurProduct() {
        try {
            // Only the first selected product is edited, even when several rows are selected.
            Vector selVec = getSelection();

            if (selVec != null && selVec.size() > 0) {
                ProductRec prodRec = (ProductRec) selVec.elementAt(0);
                // Open edit panels are found by the product's numeric id as a string, so selecting
                // an already-open product brings its panel to the front instead of opening a
                // second one.
                QuestPanel qPanel = WindowSystem.findQuestPanel(prodRec.getProdInt() + "");

                if (qPanel != null) {
                    WindowSystem.showPanel(qPanel);
                } else {
                    GUISystem.getParentDefWin(this).setStatus(STR_PLEASE_WAIT);
                    // No panel is created if reading the product for edit fails; the status text
                    // is cleared in both cases.
                    if (prodRec.readProductForEdit())
                        WindowSystem.createPanel(new ProdEditPanel(this, prodRec));
                }

                GUISystem.getParentDefWin(this).setStatus(null);
            } else {
                GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_ITEM);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        return;
    }

    /**
     * <code>getSelection</code><br>
     *
     * @return Vector (of ProductRecs)
     */
    private Vector getSelection() {
        Vector v = null;
        // Returns null, not an empty Vector, when nothing is selected, so every caller checks for
        // null first.
        int[] idx = machineModelTree.getMachineModelTree().getSelectionRows();

        if (idx != null && idx.length > 0) {
            v = new Vector(idx.length);

            for (int c = 0; c < idx.length; c++) {
                // Each selected row's last path component is unwrapped to the object it carries;
                // callers cast these objects to ProductRec.
                v.addElement(((MutableTreeWrapper) machineModelTree.getMachineModelTree().getPathForRow(
                        idx[c]).getLastPathComponent()).getDataObject());
            }

            return (v);
        } else {
            return (v);
        }
    }

    /**
     * <code>run</code><br>
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
        String threadName = Thread.currentThread().getName();

        // ----------------------------- DELETE PRODS THREAD --------------------------------------
        if (threadName.equals(THREAD_DELETEPRODS)) {
            // The selection is read on the worker thread when it runs, so rows selected after
            // confirming the delete are the ones deleted.
            Vector v = getSelection();
            int c = 0;
            int nsize = (v != null) ? v.size() : 0;

            if (v != null) {
                // The records are deleted from the database first, then each one is removed from
                // the tree.
                AppSQL.deleteProducts(v, true);
            }

            for (c = 0; c < nsize; c++) {
                machineModelTree.getMachineModelTree().removeModel((ProductRec) v.elementAt(c));
            }

            // ----------------------------- UPDATE PRODS THREAD --------------------------------------
        } else if (updateProdData != null && updateProdField > 0 && threadName.equals(THREAD_UPDATEPRODS)) {
            // Bulk update: applies the single chosen field value to every selected product and
            // saves each product that was changed, with progress shown in a StatusWin.
            ProductRec prodRec = null;
            StatusWin statusWin = new StatusWin(parentWin);
            boolean changed = false;

            try {
                Vector v = getSelection();
                // The wizard only starts after showWizard has checked that the selection is not
                // empty; an empty selection at this point ends the loop through the catch.
                int nsize = v.size();
                int c = 0;

                statusWin.setMaxValue(nsize);
                statusWin.setVisible(true);

                for (c = 0; c < nsize; c++) {
                    prodRec = (ProductRec) v.elementAt(c);
                    changed = false;

                    if (prodRec != null) {
                        // Records that are not yet loaded are read from the database first, and
                        // records still invalid after that are skipped, though they still move the
                        // progress bar.
                        if (!prodRec.valid())
                            prodRec.readFromDatabase();

                        if (prodRec.valid()) {
                            // The status is set to no-change and then to update, so every record
                            // goes into the save marked as an update whatever status it had
                            // before.
                            prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
                            prodRec.updateRecStatus(PersistentRec.REC_UPDATE);

                            switch (updateProdField) {
                            case PRODFIELD_FAMILY:
                                // the group is stored together with the chosen brand
                                prodRec.setFieldData(PRODFIELD_FAMILY, updateProdData);
                                prodRec.setFieldData(PRODFIELD_BRAND, curBrandRec);
                                changed = true;
                                break;
                            case PRODFIELD_MACHINE:
                                prodRec.setFieldData(PRODFIELD_MACHINE, updateProdData);
                                changed = true;
                                break;
                            case PRODFIELD_MODEL:
                                prodRec.setFieldData(PRODFIELD_MODEL, updateProdData);
                                changed = true;
                                break;
                            case PRODFIELD_STATUS:
                                prodRec.setFieldData(PRODFIELD_STATUS, updateProdData);
                                changed = true;
                                break;
                            case PRODFIELD_LOCALE:
                                prodRec.setFieldData(PRODFIELD_LOCALE, updateProdData);
                                changed = true;
                                break;
                            }

                            if (changed) {
                                statusWin.setText(Str.getStr(STR_SAVING) + " " + prodRec.getFieldData(PRODFIELD_DESCRIPTION));
                                prodRec.saveToDatabase(true);
                            }
                        }
                    }
                    // Progress moves forward once per record, whether it was saved or skipped, so
                    // the bar reaches nsize when the loop finishes.
                    statusWin.setValue(c + 1);
                }
            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }

            // Kept outside the try so the status window is disposed even when a record fails
            // partway through.
            statusWin.dispose();
        }

        return;
    }

    /**
     * <code>showWizard</code><br>
     */
    public boolean showWizard() {
        try {
            Vector v = getSelection();

            if (v != null && v.size() > 0) {
                // Every wizard run starts from the description page; Next then leads to the
                // select-field list (see popupAction).
                curField = PRODFIELD_CHANGEFIELD;
                showPopUp(PRODFIELD_CHANGEFIELD, Str.getStr(STR_WIZARD));
            } else {
                // The wizard is only offered when at least one product is selected, since run()
                // updates the selection.
                GUISystem.printBox(STR_INFO, 730);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        return true;
    }

    /**
     * <code>showPopUp</code><br>
     *
     * @param field int
     * @param title String
     */
    public void showPopUp(int field, String title) {
        try {
            initializePopUp();
            // The lastProductField test comes first, so a chosen field's single page shows Finish
            // and Back even though it is not the first page.
            if (field == lastProductField) {
                popUpDlg.showNextButton(false);
                popUpDlg.showFinishButton(true);
                popUpDlg.showBackButton(true);
            } else if (field == PRODFIELD_CHANGEFIELD) {
                popUpDlg.showBackButton(false);
                popUpDlg.showFinishButton(false);
                popUpDlg.showNextButton(true);
            } else {
                popUpDlg.showBackButton(true);
                popUpDlg.showFinishButton(false);
                popUpDlg.showNextButton(true);
            }

            switch (field) {
            case PRODFIELD_CHANGEFIELD:
                showPopUp(PRODFIELD_CHANGEFIELD, POPUP_DESCRIPT, Str.getStr(758), WIZARD, Str.getStr(STR_QUERY), "789XYZ", this);
                break;
            case PRODFIELD_SELECTFIELD:
                showPopUp(PRODFIELD_SELECTFIELD, POPUP_LIST, fieldVec, WIZARD, Str.getStr(STR_SELECT_FIELD), Str.getStr(487), this);
                break;
            case PRODFIELD_BRAND:
                showPopUp(PRODFIELD_BRAND, POPUP_TYPELIST, new Integer(2), WIZARD, Str.getStr(STR_BRAND), Str.getStr(747), this);
                break;
            case PRODFIELD_FAMILY:
                // Uses the brand saved from the previous page, so the family page can only be
                // reached after the brand page (popupAction makes sure of this).
                showPopUp(PRODFIELD_FAMILY, POPUP_LIST, Brands.groupsFromBrand(curBrandRec.getInd()), WIZARD, Str.getStr(STR_FAMILY), Str.getStr(748),
                        this);
                break;
            case PRODFIELD_MACHINE:
                PopUpEntryField fld = ((PopUpEntryField) showPopUp(PRODFIELD_MACHINE, POPUP_ENTRYFIELD, "", WIZARD, Str.getStr(STR_MACHINE), Str.getStr(745),
                        this));

                // The machine entry accepts up to 20 characters of any kind, while the model entry
                // is forced to upper case and limited to the model column length.
                fld.setFormat(MaskDocument.MASKTYPE_UNKNOWN, 20);
                break;
            case PRODFIELD_MODEL:
                fld = ((PopUpEntryField) showPopUp(PRODFIELD_MODEL, POPUP_ENTRYFIELD, "", WIZARD, Str.getStr(STR_MODEL), Str.getStr(746), this));
                fld.setFormat(MaskDocument.MASKTYPE_UPPER, DataLengths.LENGTH_MODEL);
                break;
            case PRODFIELD_STATUS:
                // refreshPopUp returns the page panel, which is cast to the kind of panel the
                // popup type creates so it can be set up further.
                PopUpStatus fld2 = ((PopUpStatus) showPopUp(PRODFIELD_STATUS, POPUP_STATUS, null, WIZARD, Str.getStr(STR_DESCRIPTION), Str.getStr(499), this));
                fld2.setTypeStatus(2);
                break;
            case PRODFIELD_LOCALE:
                showPopUp(PRODFIELD_LOCALE, POPUP_LOCALE, new LocaleRec(), WIZARD, Str.getStr(STR_LOCALE), Str.getStr(STR_LOCALE), this);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * <code>popupAction</code><br>
     * @param field int
     * @param dlg PopUpDlg
     * @param actionId int
     * @param data java.lang.Object
     */
    public void popupAction(int field, PopUpDlg dlg, int actionId, Object data) {
        try {
            switch (actionId) {
            // finishing up
            case 1:
                savePopUpData(field, data);
                break;
            // cancelled
            case 2:
                // Setting the step back to the description page means the next wizard run starts
                // over from the beginning.
                curField = PRODFIELD_CHANGEFIELD;
                break;
            // moving forward
            case 3:
                // Every Next first saves the current page: the select-field page stores
                // changeField and the brand page stores curBrandRec.
                savePopUpData(field, data);

                // After a field is chosen, its id becomes the step. For example, picking the item
                // with id 6 sets curField and lastProductField to 6, so its page shows Finish.
                // Picking the family item (id 1) goes to the brand page (0) first, with page 1 as
                // the last page.
                if (curField == PRODFIELD_SELECTFIELD) {
                    curField = changeField.getId();
                    lastProductField = changeField.getId();
                    if (curField == 0) {
                        lastProductField = 1;
                    } else if (curField == 1) {
                        // the group list depends on the brand, so the brand is asked first
                        curField = 0;
                        lastProductField = 1;
                    }
                    showPopUp(curField, changeField.toString());
                } else if (curField == 0) {
                    curField = 1;
                    showPopUp(curField, changeField.toString());
                } else {
                    // This branch is reached from the description page: -101 + 1 = -100, the
                    // select-field page.
                    curField++;

                    try {
                        showPopUp(curField, changeField.toString());
                    } catch (Exception e) {
                        // On the first run changeField is still null, so toString throws and the
                        // page is shown with the wizard title instead.
                        showPopUp(curField, Str.getStr(STR_WIZARD));
                    }
                }
                break;
            // backing up
            case 4:
                // Back always goes to the select-field list, whatever page the user is on.
                curField = PRODFIELD_SELECTFIELD;
                showPopUp(curField, Str.getStr(STR_WIZARD));
                break;
            default:
                break;
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * <code>savePopUpData</code><br>
     *
     * @param updateProdField int
     * @param updateProdData Object
     */
    public void savePopUpData(int updateProdField, Object updateProdData) {
        try {
            // The parameters hide the fields of the same names; only the last branch copies them
            // into the fields read by the update thread.
            if (updateProdField == PRODFIELD_SELECTFIELD)
                changeField = (GlassItem) updateProdData;
            else if (updateProdField == 0) {
                // The brand page returns a Vector, and only its first element is used as the
                // chosen brand.
                Vector v = (Vector) updateProdData;

                if (v != null && v.size() > 0) {
                    curBrandRec = (TypeBrandRec) v.elementAt(0);
                }
            } else if (updateProdField > 0) {
                this.updateProdData = updateProdData;
                this.updateProdField = updateProdField;

                // Each Finish on a field above zero starts a separate update thread for the
                // products selected at that moment.
                new Thread(this, THREAD_UPDATEPRODS).start();
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * <code>initializePopUp</code><br>
     */
    private void initializePopUp() {
        // The field list is filled only together with creating the dialog, so it is never filled
        // twice.
        if (popUpDlg == null) {
            // fill field vector
            fieldVec.addElement(new GlassItem(6, Str.getStr(STR_STATUS)));
            fieldVec.addElement(new GlassItem(2, Str.getStr(STR_MACHINE)));
            fieldVec.addElement(new GlassItem(2, Str.getStr(335)));
            fieldVec.addElement(new GlassItem(3, Str.getStr(STR_MODEL)));
            fieldVec.addElement(new GlassItem(0, Str.getStr(STR_BRAND)));
            fieldVec.addElement(new GlassItem(1, Str.getStr(STR_FAMILY)));
            fieldVec.addElement(new GlassItem(7, Str.getStr(STR_LOCALE)));

            popUpDlg = new PopUpDlg(GUISystem.getParentDefWin(this));
        }
    }

    /**
     * <code>showPopUp</code><br>
     *
     * @param source int
     * @param field int
     * @param type int
     * @param input Object
     * @param width int
     * @param title String
     * @param instr String
     * @param listener PopUpListener
     */
    public PopUpPanel showPopUp(int source, int field, int type, Object input, int width, String title, String instr,
            PopUpListener listener) {
        // The source argument is not passed on; only the remaining arguments go to refreshPopUp,
        // which reuses the single dialog.
        return (popUpDlg.refreshPopUp(field, type, input, width, title, instr, listener));
    }

    /**
     * <code>showPopUp</code><br>
     *
     * @param field int
     * @param type int
     * @param input Object
     * @param width int
     * @param title String
     * @param instr String
     * @param listener PopUpListener
     */
    public PopUpPanel showPopUp(int field, int type, Object input, int width, String title, String instr,
            PopUpListener listener) {
        // Convenience form that passes 0 as the source.
        return (showPopUp(0, field, type, input, width, title, instr, listener));
    }

    /**
     * <code> bookmark </code><br>
     * <br> (Method Overridden)
     * @see com.ibm.nzna.projects.qit.gui.QuestPanel#bookmark()
     */
    public boolean bookmark() {
        Vector prods = getSelection();

        if (prods != null && prods.size() > 0) {
            int nsize = prods.size();
            Bookmark bmark = null;
            String prodType = null;
            Object prodNum = null;
            Object prodName = null;
            String descript = null;
            ProductRec prodRec = null;
            String prod = null;
            int c = 0;
            int prodNumber = 0;

            Vector bookmarks = new Vector(nsize);

            // Builds one bookmark per selected product. For example, machine 1234, model ABC and
            // description Widget give "1234-ABC   Widget". An option leaves out the model and
            // gives "1234   Widget".
            for (c = 0; c < nsize; c++) {
                bmark = new Bookmark();
                prodRec = (ProductRec) (prods.elementAt(c));

                if (prodRec.isOption()) {
                    descript = prodRec.getFieldData(PRODFIELD_MACHINE).toString() + "   ";
                } else {
                    descript = prodRec.getFieldData(PRODFIELD_MACHINE).toString() + "-" + prodRec.getFieldData(
                            PRODFIELD_MODEL).toString() + "   ";
                }
                descript = descript + prodRec.getFieldData(PRODFIELD_DESCRIPTION).toString();
                bmark.setDescript(descript);

                // Each bookmark is marked for insert and points to the product by its numeric id.
                bmark.updateRecStatus(PersistentRec.REC_INSERT);
                bmark.setObject(new Integer((((ProductRec) prods.elementAt(c)).getProdInt())), BOOKMARK_PRODUCT);
                bookmarks.addElement(bmark);
            }

            // BOOKMARKS ARE SAVED FROM HERE!!!
            BookmarkSystem.guiAddBookmarks(bookmarks);
        } else {
            GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM_TO_BOOKMARK));
        }
        return true;
    }

    /**
     * <code>newProduct</code><br>
     */
    public static void newProduct(AppDefaultWin winParent, ProdMaintPanel panel) {
        // A result of 0 from the dialog means nothing was chosen; 1 opens an empty edit panel and
        // 2 runs the HTML product import.
        int result = 0;

        try {
            NewProdDlg dlg = new NewProdDlg(winParent);
            result = dlg.getResult();

            if (result != 0) {

                switch (result) {
                case 1:
                    WindowSystem.createPanel(new ProdEditPanel(panel));
                    break;

                case 2:
                    // Builds command-line style switches for the importer from the application
                    // database properties, the chosen file and the selected mode; the three modes
                    // are checked in the order insert-update, insert, update.
                    String[] args = new String[6];
                    HTMLProductImportDlg dlg2 = new HTMLProductImportDlg(winParent);

                    // If no import file was picked, no importer is built and nothing runs.
                    if (dlg2.getImportFile() != null) {
                        args[0] = "/D:" + PropertySystem.getString(PropertySystem.PROPERTY_APPDB);
                        args[1] = "/S:" + PropertySystem.getString(PropertySystem.PROPERTY_APPDB_SERVER);
                        args[2] = "/USER:quest";
                        args[3] = "/PASSWORD:PASSWORD_PLACEHOLDER";
                        args[4] = "/FILE:" + dlg2.getImportFile();

                        if (dlg2.getInsertUpdate()) {
                            args[5] = "/INSERT_UPDATE";
                        } else if (dlg2.getInsert()) {
                            args[5] = "/INSERT";
                        } else if (dlg2.getUpdate()) {
                            args[5] = "/UPDATE";
                        }

                        HTMLProductImport importer = new HTMLProductImport(args);
                        // The import runs inside a BatchRunnerPanel rather than on the calling
                        // thread.
                        WindowSystem.createPanel(new BatchRunnerPanel(importer));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

// 	 implements interface SelectProdListener //
//	 vector of products which is sent back after the search
    public void selectProdComplete(Vector prodVec) {
        int c = 0;
        int nsize = 0;
        Vector newProds = new Vector(10);

        // Search results that are null or empty leave the tree as it is; otherwise only the
        // ProductRec entries are shown and any other objects are dropped.
        if (prodVec != null && prodVec.size() > 0) {
            nsize = prodVec.size();
            Vector prods = new Vector(10, 10);

            for (c = 0; c < nsize; c++)
                if (prodVec.elementAt(c) instanceof ProductRec) {
                    prods.addElement(prodVec.elementAt(c));
                }

            setProductList(Str.getStr(STR_RESULTS), prods);

        }
    }

    public void setProductList(String title, Vector prods) {
        // Replaces the tree's model with a flat list of one wrapped node per product under a
        // titled root; an empty list leaves just the root.
        StringTreeNode rootNode = new StringTreeNode(title);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

        if (prods != null && prods.size() > 0) {
            int nsize = prods.size();
            int i = 0;

            for (i = 0; i < nsize; i++)
                rootNode.add(new MutableTreeWrapper(prods.elementAt(i)));

        }
        machineModelTree.getMachineModelTree().setModel(treeModel);
    }

    /**
     * <code> refreshModels </code><br>
     */
    public void refreshModels() {
        machineModelTree.refreshModels();
    }

    /**
     * <code>equals</code><br>
     *
     * @param obj Object
     */
    public boolean equals(Object obj) {
        // Any String equal to "PRODMAINT" compares equal to this panel, and all other objects use
        // the inherited JPanel equality.
        if (obj instanceof String) {
            return (((String) obj).equals("PRODMAINT"));
        }
        return (super.equals(obj));
    }
}
