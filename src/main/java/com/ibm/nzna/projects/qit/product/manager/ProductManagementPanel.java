/*
 * Shows products, drafts or mapping rows in a multi-column tree and runs actions on the selected
 * rows: find, compare, export, history, edit, new, delete, complete, cancel, unlock and mass field
 * change. The constructor only records the instance. initialize() then builds the widgets and
 * listeners, start() registers the window buttons and calls panelSelected(), and stop() takes the
 * menus and toolbar away again. Slow work runs on a new Thread whose name picks the branch in
 * run(), so fields such as currentView, currentPMView, treeModel, currentViewNode and
 * showingDrafts are read by both the event thread and those worker threads. Most actions begin
 * with getSelection(), which collects the ProductRow objects behind the selected tree rows. Column
 * widths come either from the active PM view or from boolean properties that the Show menu
 * checkboxes toggle.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.CreateProductDraft;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCancelRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.batchrunner.BatchRunnerPanel;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewDlg;
import com.ibm.nzna.projects.qit.customview.CustomViewDlgListener;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.help.HelpSource;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.compare.ProductComparePanel;
import com.ibm.nzna.projects.qit.product.gui.BrandMappingRow;
import com.ibm.nzna.projects.qit.product.gui.CountryMappingRow;
import com.ibm.nzna.projects.qit.product.gui.FindProductListener;
import com.ibm.nzna.projects.qit.product.gui.ProductSearchDlg;
import com.ibm.nzna.projects.qit.product.history.ProductHistoryPanel;
import com.ibm.nzna.projects.qit.product.manager.masschange.FieldChangerWizard;
import com.ibm.nzna.projects.qit.product.manager.property.PropertyDlg;
import com.ibm.nzna.projects.qit.product.manager.views.PMView;
import com.ibm.nzna.projects.qit.product.manager.views.PMViewModel;
import com.ibm.nzna.projects.qit.product.manager.views.PMViews;
import com.ibm.nzna.projects.qit.product.manager.views.RefreshTreeViewThread;
import com.ibm.nzna.projects.qit.product.productEdit.EditProduct;
import com.ibm.nzna.projects.qit.product.productEdit.ProductEditPanel;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaveCheck;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaver;
import com.ibm.nzna.projects.qit.product.productEdit.wizard.NewProductWizard;
import com.ibm.nzna.projects.qit.product.productExport.ExportWizard;
import com.ibm.nzna.projects.qit.product.productImport.ProductImport;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DetailJTree;
import com.ibm.nzna.shared.gui.DetailTreeCellRenderer;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import com.ibm.nzna.shared.pom.PersistentRec;


/**
 * The panel is its own ActionListener, TreeSelectionListener, TreeExpansionListener and Runnable.
 * Every button, checkbox and tree event therefore arrives at the same few methods, which tell them
 * apart by event source or, in run(), by thread name.
 */
public class ProductManagementPanel extends JPanel
    implements Runnable,
               ProductConst,
               ActionListener,
               PreviewPanel,
               AppConst,
               FindProductListener,
               CustomViewDlgListener,
               PrintPanel,
               TreeSelectionListener,
               TreeExpansionListener,
               QuestPanel,
               Authority,
               HelpSource
{
    /**
     * These names also act as operation codes: run() compares Thread.currentThread().getName()
     * with each constant. A new background operation needs both a constant here and a matching
     * branch in run(), and a thread started with any other name returns without doing anything.
     */
    private final static String THREAD_REFRESH_VIEW = "REFRESH_VIEW";
    private final static String THREAD_REFRESHVIEW_NODE = "REFRESH_VIEW_NODE";
    private final static String THREAD_UNLOCK_PRODUCTS = "UNLOCK";
    private final static String THREAD_REFRESH_PREVIEW = "REFRESH_PREVIEW";
    private final static String THREAD_COMPLETEREQUESTS = "RCOMREQ";
    private final static String THREAD_CANCEL_DRAFTS="cancelDrafts";
    private final static String THREAD_FIELD_CHANGER = "FieldChanger";


    private ActionButton pb_SAVE = null;
    private ToolBarButton pb_PROPERTY = null;
    /**
     * The Show menu holds one checkbox per optional column. panelSelected adds it to the parent
     * menu bar and panelDeselected removes it. Each checkbox event stores its property and then
     * recomputes the widths through setProductTreeProperties.
     */
    private JMenu showMenu = new JMenu("Show");
    private JCheckBoxMenuItem ck_SHOW_PARTNUM = new JCheckBoxMenuItem("Part/Product Number");
    private JCheckBoxMenuItem ck_SHOW_DESCRIPTION = new JCheckBoxMenuItem("Description");
    private JCheckBoxMenuItem ck_SHOW_ANNOUNCE = new JCheckBoxMenuItem("Announce Date");
    private JCheckBoxMenuItem ck_SHOW_CREATEDATE = new JCheckBoxMenuItem("Create Date");
    private JCheckBoxMenuItem ck_SHOW_LASTTOUCHEDBY = new JCheckBoxMenuItem("Last Touched By");
    private JCheckBoxMenuItem ck_SHOW_LASTTOUCHEDON = new JCheckBoxMenuItem("Last Touched On");
    private JCheckBoxMenuItem ck_SHOW_PROJECT = new JCheckBoxMenuItem("Project");
    private JCheckBoxMenuItem ck_SHOW_STATUS = new JCheckBoxMenuItem("Status");
    private JCheckBoxMenuItem ck_SHOW_OBRAND = new JCheckBoxMenuItem("OPIC/M Brand");
    private JCheckBoxMenuItem ck_SHOW_OFAMILY = new JCheckBoxMenuItem("OPIC/M Family");
    private JCheckBoxMenuItem ck_SHOW_OSERIES = new JCheckBoxMenuItem("OPIC/M Series");
    private JCheckBoxMenuItem ck_SHOW_OPROJECT = new JCheckBoxMenuItem("OPIC/M Project");
    private JCheckBoxMenuItem ck_SHOW_BRAND = new JCheckBoxMenuItem("Brand");
    private JCheckBoxMenuItem ck_SHOW_FAMILY = new JCheckBoxMenuItem("Family");
    private JCheckBoxMenuItem ck_SHOW_OGEO = new JCheckBoxMenuItem("OPIC/M Geography");
    private JCheckBoxMenuItem ck_SHOW_OCOUNTRY = new JCheckBoxMenuItem("OPIC/M Country");
    private JCheckBoxMenuItem ck_SHOW_COUNTRY = new JCheckBoxMenuItem("Country");
    private JCheckBoxMenuItem ck_SHOW_PRODUCTTYPE = new JCheckBoxMenuItem("Product Type");
    private JCheckBoxMenuItem ck_SHOW_PRODUCTIND = new JCheckBoxMenuItem("Product Ind");
    private JCheckBoxMenuItem ck_SHOW_MACHINE = new JCheckBoxMenuItem("Machine/Subcategory");
    private JCheckBoxMenuItem ck_SHOW_MODEL = new JCheckBoxMenuItem("Model/PartNumber");

    /**
     * Stays hidden until setActionButtons finds a view whose name contains the misfits text. Only
     * then can the Map Now action be reached.
     */
    private ActionButton pb_MAP_NOW = null;

    private ProductNavPanel navPanel = null;
    private ToolBarButton pb_UNLOCK = null;
    private ActionButton pb_CANCEL_DRAFT = null;
    private ToolBarButton pb_FIND = null;
    private ToolBarButton pb_WIZARD = null;
    private JMenuItem pb_CUSTOM_QUERY = null;
    private ToolBarButton pb_HISTORY = null;
    private ToolBarButton pb_PREVIEW = null;
    private ToolBarButton pb_COMPARE = null;
    private JToolBar toolBar = null;
    private DButton pb_EDIT = null;
    private DButton pb_CLOSE = null;
    private DButton pb_NEW = null;
    private DButton pb_DELETE = null;
    private DButton pb_COMPLETE = null;
    /**
     * Static, so it is shared by every instance of the panel. refresh() starts a view refresh only
     * while this is null and otherwise asks the user to wait.
     */
    public static Thread refreshDateThread = null;
    /**
     * Also static. run() performs a THREAD_REFRESH_VIEW refresh only when this is null, and it
     * sets the field for the duration of the refresh. A second refresh thread that arrives
     * meanwhile therefore ends without refreshing.
     */
    public static Thread refreshThread = null;
    private ToolBarButton pb_EXPORT = null;
    /**
     * Placeholder text shown before any view is chosen. showTree() replaces it with the scrolled
     * tree and sets the field to null, and that null is what later calls test to know the swap has
     * already happened.
     */
    private JLabel st_FIRST_TEXT = new JLabel(Str.getStr(STR_PRODUCT_MGMT_FIRST_TEXT));
    /**
     * With preview on, the top pane holds contentPane and the bottom pane holds the read-only
     * preview. With preview off, contentPane is added to the panel directly and this split pane is
     * detached.
     */
    private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    /**
     * Created on first use by initializePreviewPanel and reused after that, so it is built at most
     * once per panel.
     */
    private ProductEditPanel previewPanel = null;

    // most recently created panel, returned by getInstance()
    private static ProductManagementPanel instance = null;

    /**
     *  indicates whether products selected are drafts or products
     */
    private boolean showingDrafts=false;

    /**
     * Assigned only in start(). Menu, toolbar, status and dialog calls go through it, so those
     * methods need start() to have run first.
     */
    private AppDefaultWin parentWin = null;
    /**
     * View key passed to PMViews. It is set by setView and cleared by setBrand, setDefaultView and
     * setSearchView. Many button decisions compare PMViews.getViewName(currentView) with localized
     * view names.
     */
    private String currentView = null;
    /**
     * Filled together with treeModel from the PMViewModel in refreshView, and both become null
     * when no model comes back. setProductTreeProperties uses this view's headings and widths only
     * while both it and currentView are set.
     */
    private PMView currentPMView = null;
    /**
     * Only refreshView sets this. getPrintObject and getPreviewObject test it, and the sort and
     * node refreshes repopulate nodes inside this model.
     */
    private DefaultTreeModel treeModel = null;

    private DetailTreeCellRenderer treeRenderer = null;
    private JTitle st_TITLE = new JTitle();
    private JLabel st_SUBTITLE = new JLabel();
    private JLabel st_KEY = null;
    /**
     * Brand or category chosen in the nav panel. When it is still null, refreshView fills it from
     * navPanel.getBrand() before asking PMViews for a model.
     */
    private TypeCategoryRec currentBrandRec = null;
    private int sort = 0;
    /**
     * DetailJTree wraps a JTree with column headings and widths. Selection, model and expansion
     * calls go to getJTree(), and column calls go to the wrapper.
     */
    private DetailJTree productTree = new DetailJTree();
    /**
     * Node whose children THREAD_REFRESHVIEW_NODE rebuilds. treeExpanded and refreshProductRows
     * set it just before they trigger that refresh.
     */
    private ViewTreeNode currentViewNode = null;
    private JPanel contentPane = new JPanel();
    private CustomView currentCustomView = null;
    private AppDefaultWin defaultWin = GUISystem.getParentDefWin(this);
    private JMenuItem mnu_PROPERTY = null;
    private JSeparator menuSeparator = new JSeparator();

    /**
     * Only registers this panel as the instance returned by getInstance(). The widgets are built
     * later by initialize().
     */
    public ProductManagementPanel()
    {
        instance = this;
    }

    /**
     * Builds buttons, menus, the tree and the layout. It returns false after logging any exception
     * and true otherwise, so the caller can abandon a panel that failed to build.
     */
    public boolean initialize()
    {
        boolean rc = false;

        try
        {
            JPanel titlePanel = new JPanel();

            navPanel = new ProductNavPanel(this);
            pb_EDIT = new ActionButton(Str.getStr(STR_EDIT),
                                       ImageSystem.getImageIcon(this, ImageSystem.EDIT),
                                       Str.getStr(STR_EDIT));
            pb_NEW = new ActionButton(Str.getStr(STR_NEW),
                                      ImageSystem.getImageIcon(this, ImageSystem.NEW),
                                      Str.getStr(STR_NEW));
            pb_DELETE = new ActionButton(Str.getStr(STR_DELETE),
                                         ImageSystem.getImageIcon(this, ImageSystem.DELETE),
                                         Str.getStr(STR_DELETE));
            pb_COMPLETE = new ActionButton(Str.getStr(STR_COMPLETE),
                                           ImageSystem.getImageIcon(this, ImageSystem.ACTION),
                                           Str.getStr(STR_COMPLETE_PRODUCT_REQUEST));
            pb_MAP_NOW = new ActionButton(Str.getStr(STR_MAP_NOW),
                                          ImageSystem.getImageIcon(this, ImageSystem.SAVE),
                                          Str.getStr(STR_MAP_NOW));
            pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
                                        ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
                                        Str.getStr(STR_CLOSE_THIS_PANEL));
            pb_CANCEL_DRAFT = new ActionButton(Str.getStr(STR_CANCEL_DRAFT),
                                               ImageSystem.getImageIcon(this, ImageSystem.CANCEL_DRAFT),
                                               Str.getStr(STR_CANCEL_DRAFT_HELP));
            toolBar = new JToolBar();
            pb_FIND = new ToolBarButton(Str.getStr(STR_FIND),
                                        ImageSystem.getImageIcon(this, ImageSystem.SEARCH),
                                        Str.getStr(STR_FIND_PRODUCT));
            pb_EXPORT = new ToolBarButton(Str.getStr(STR_EXPORT),
                                          ImageSystem.getImageIcon(this, ImageSystem.EXPORT),
                                          Str.getStr(STR_EXPORT));
            pb_WIZARD = new ToolBarButton(Str.getStr(STR_WIZARD),
                                          ImageSystem.getImageIcon(this, ImageSystem.WIZARD),
                                          Str.getStr(STR_PRODUCT_WIZARD));
            pb_COMPARE = new ToolBarButton(Str.getStr(STR_COMPARE),
                                           ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE),
                                           Str.getStr(STR_COMPARE));
            pb_HISTORY = new ToolBarButton(Str.getStr(STR_HISTORY),
                                           ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_SMALL),
                                           Str.getStr(STR_HISTORY));
            mnu_PROPERTY = new JMenuItem(Str.getStr(STR_PROPERTY));
            pb_CUSTOM_QUERY = new JMenuItem(Str.getStr(STR_CUSTOM));

            // When preview is on, the button carries the STR_PREVIEW_OFF text, and when it is off
            // it carries STR_PREVIEW_ON. The label names what a press will do, and togglePreview
            // swaps the text each time.
            if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW))
            {
                pb_PREVIEW = new ToolBarButton(Str.getStr(STR_PREVIEW_OFF),
                                               ImageSystem.getImageIcon(this, ImageSystem.PREVIEW),
                                               Str.getStr(STR_PREVIEW));
            }
            else
            {
                pb_PREVIEW = new ToolBarButton(Str.getStr(STR_PREVIEW_ON),
                                               ImageSystem.getImageIcon(this, ImageSystem.PREVIEW),
                                               Str.getStr(STR_PREVIEW));
            }

            toolBar.add(new ToolBarSeparator());
            toolBar.add(pb_FIND);
            toolBar.add(pb_PREVIEW);
            toolBar.add(pb_HISTORY);
            
            toolBar.add(pb_EXPORT);
            toolBar.add(pb_COMPARE);
            toolBar.add(pb_WIZARD);
            toolBar.add(new ToolBarSeparator());

            // The unlock button is created and listened to only for users with
            // AUTH_UNLOCK_PRODUCTS, so pb_UNLOCK stays null for everyone else. actionPerformed
            // compares the event source with it, and that comparison never matches a null.
            if (UserSystem.hasAuthority(AUTH_UNLOCK_PRODUCTS))
            {
                pb_UNLOCK = new ToolBarButton(Str.getStr(STR_UNLOCK),
                                              ImageSystem.getImageIcon(this, ImageSystem.LOCK_SMALL),
                                              Str.getStr(STR_UNLOCK) + " " + Str.getStr(STR_PRODUCTS));
                pb_UNLOCK.addActionListener(this);
                toolBar.add(pb_UNLOCK);
            }


            showMenu.add(ck_SHOW_ANNOUNCE);
            showMenu.add(ck_SHOW_BRAND);
            showMenu.add(ck_SHOW_COUNTRY);
            showMenu.add(ck_SHOW_CREATEDATE);
            showMenu.add(ck_SHOW_DESCRIPTION);
            showMenu.add(ck_SHOW_FAMILY);
            showMenu.add(ck_SHOW_LASTTOUCHEDBY);
            showMenu.add(ck_SHOW_LASTTOUCHEDON);
            showMenu.add(ck_SHOW_OBRAND);
            showMenu.add(ck_SHOW_OCOUNTRY);
            showMenu.add(ck_SHOW_OFAMILY);
            showMenu.add(ck_SHOW_OGEO);
            showMenu.add(ck_SHOW_OSERIES);
            showMenu.add(ck_SHOW_OPROJECT);
            showMenu.add(ck_SHOW_PARTNUM);
            showMenu.add(ck_SHOW_PROJECT);
            showMenu.add(ck_SHOW_STATUS);
            showMenu.add(ck_SHOW_PRODUCTTYPE);
            showMenu.add(ck_SHOW_PRODUCTIND);
            showMenu.add(ck_SHOW_MACHINE);
            showMenu.add(ck_SHOW_MODEL);

            toolBar.setOpaque(false);
            toolBar.setBorder(GUISystem.emptyBorder);
            st_TITLE.setOpaque(false);
            st_SUBTITLE.setOpaque(false);

            titlePanel.setBackground(Color.white);
            st_FIRST_TEXT.setBackground(Color.white);
            st_FIRST_TEXT.setHorizontalAlignment(JLabel.CENTER);
            st_FIRST_TEXT.setVerticalAlignment(JLabel.TOP);
            contentPane.setBackground(Color.white);
            pb_MAP_NOW.setVisible(false);


            // Each checkbox starts from its stored property. All of them are then disabled, and
            // setActionButtons, setDefaultView or setSearchView re-enable only the ones that apply
            // to the view being shown.
            ck_SHOW_PARTNUM.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM));
            ck_SHOW_DESCRIPTION.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION));
            ck_SHOW_ANNOUNCE.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE));
            ck_SHOW_CREATEDATE.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE));
            ck_SHOW_LASTTOUCHEDBY.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY));
            ck_SHOW_LASTTOUCHEDON.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON));
            ck_SHOW_OBRAND.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OBRAND));
            ck_SHOW_OGEO.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OGEO));
            ck_SHOW_OCOUNTRY.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OCOUNTRY));
            ck_SHOW_OSERIES.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OSERIES));
            ck_SHOW_OPROJECT.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OPROJECT));
            ck_SHOW_OFAMILY.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_OFAMILY));
            ck_SHOW_BRAND.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_BRAND));
            ck_SHOW_FAMILY.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_FAMILY));
            ck_SHOW_COUNTRY.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_COUNTRY));
            ck_SHOW_STATUS.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_STATUS));

            ck_SHOW_PROJECT.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT));
            ck_SHOW_PRODUCTTYPE.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_TYPE));
            ck_SHOW_PRODUCTIND.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PRODUCTIND));
            ck_SHOW_MACHINE.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MACHINE));
            ck_SHOW_MODEL.setSelected(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MODEL));
            ck_SHOW_OBRAND.setEnabled(false);
            ck_SHOW_OFAMILY.setEnabled(false);
            ck_SHOW_OSERIES.setEnabled(false);
            ck_SHOW_OPROJECT.setEnabled(false);
            ck_SHOW_BRAND.setEnabled(false);
            ck_SHOW_FAMILY.setEnabled(false);
            ck_SHOW_OGEO.setEnabled(false);
            ck_SHOW_OCOUNTRY.setEnabled(false);
            ck_SHOW_COUNTRY.setEnabled(false);
            ck_SHOW_DESCRIPTION.setEnabled(false);
            ck_SHOW_LASTTOUCHEDON.setEnabled(false);
            ck_SHOW_LASTTOUCHEDBY.setEnabled(false);
            ck_SHOW_PARTNUM.setEnabled(false);
            ck_SHOW_CREATEDATE.setEnabled(false);
            ck_SHOW_ANNOUNCE.setEnabled(false);
            ck_SHOW_STATUS.setEnabled(false);
            ck_SHOW_PROJECT.setEnabled(false);
            ck_SHOW_PRODUCTTYPE.setEnabled(false);
            ck_SHOW_PRODUCTIND.setEnabled(false);
            ck_SHOW_MACHINE.setEnabled(false);
            ck_SHOW_MODEL.setEnabled(false);
            ck_SHOW_PARTNUM.addActionListener(this);
            ck_SHOW_DESCRIPTION.addActionListener(this);
            ck_SHOW_ANNOUNCE.addActionListener(this);
            ck_SHOW_CREATEDATE.addActionListener(this);
            ck_SHOW_LASTTOUCHEDBY.addActionListener(this);
            ck_SHOW_LASTTOUCHEDON.addActionListener(this);
            ck_SHOW_OBRAND.addActionListener(this);
            ck_SHOW_OGEO.addActionListener(this);
            ck_SHOW_OCOUNTRY.addActionListener(this);
            ck_SHOW_OSERIES.addActionListener(this);
            ck_SHOW_OPROJECT.addActionListener(this);
            ck_SHOW_OFAMILY.addActionListener(this);
            ck_SHOW_BRAND.addActionListener(this);
            ck_SHOW_FAMILY.addActionListener(this);
            ck_SHOW_COUNTRY.addActionListener(this);
            ck_SHOW_STATUS.addActionListener(this);
            ck_SHOW_PROJECT.addActionListener(this);
            ck_SHOW_PRODUCTTYPE.addActionListener(this);
            ck_SHOW_PRODUCTIND.addActionListener(this);
            ck_SHOW_MACHINE.addActionListener(this);
            ck_SHOW_MODEL.addActionListener(this);
            pb_MAP_NOW.addActionListener(this);
            pb_CLOSE.addActionListener(this);
            pb_CANCEL_DRAFT.addActionListener(this);
            pb_EDIT.addActionListener(this);
            pb_NEW.addActionListener(this);
            pb_DELETE.addActionListener(this);
            pb_COMPLETE.addActionListener(this);
            pb_EXPORT.addActionListener(this);
            // Expansion events start the per-node refresh thread. Selection events start the
            // preview refresh when preview is on. Key events are forwarded to the parent window.
            productTree.getJTree().addTreeExpansionListener(this);
            productTree.getJTree().addTreeSelectionListener(this);
            productTree.getJTree().addKeyListener(GUISystem.getParentDefWin(this));
            pb_CUSTOM_QUERY.addActionListener(this);
            pb_FIND.addActionListener(this);
            pb_WIZARD.addActionListener(this);
            pb_COMPARE.addActionListener(this);
            pb_HISTORY.addActionListener(this);
            pb_PREVIEW.addActionListener(this);
            mnu_PROPERTY.addActionListener(this);
            // The renderer is kept in treeRenderer so that word wrap and preferred width can be
            // set on it a few lines below.
            productTree.getJTree().setCellRenderer(treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 7));

            // Starts with one string node asking the user to select a view. This is the same model
            // that createEmptyModel builds after a brand change.
            productTree.getJTree().setModel(new DefaultTreeModel(new StringTreeNode(Str.getStr(STR_SELECT_A_VIEW))));
            productTree.setBorder(null);
            treeRenderer.setWordWrap(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_WORD_WRAP));
            productTree.setWordWrap(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_WORD_WRAP));
            treeRenderer.setPreferredWidth(800);
            // actionPerformed handles tree actions exactly like a press of Edit, so a tree action
            // opens the editor only while pb_EDIT is visible.
            productTree.addActionListener(this);

            // The custom-query item goes into the main window's create menu. panelDeselected does
            // not remove it, so it stays in that menu while other panels are selected.
            MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(pb_CUSTOM_QUERY);

            this.setLayout(new BorderLayout());
            titlePanel.setLayout(new BorderLayout());
            // An empty label holds the bottom pane until initializePreviewPanel installs the real
            // preview panel.
            splitPane.setBottomComponent(new JLabel(""));
            contentPane.setLayout(new BorderLayout());
            titlePanel.add(st_TITLE, BorderLayout.CENTER);
            titlePanel.add(st_SUBTITLE, BorderLayout.SOUTH);
            contentPane.add(titlePanel, BorderLayout.NORTH);
            contentPane.add(st_FIRST_TEXT, BorderLayout.CENTER);


            // The stored preview property decides the starting layout: either the split pane with
            // contentPane on top, or contentPane alone in the centre.
            if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW))
            {
                splitPane.setTopComponent(contentPane);
                this.add(splitPane, BorderLayout.CENTER);
            }
            else
            {
                this.add(contentPane, BorderLayout.CENTER);
            }
        }
        catch (Exception e)
        {
            // Any failure during construction is logged and reported as false instead of being
            // thrown to the window system.
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

            return false;
        }

        rc = true;

        return rc;
    }

    public void start()
    {
        parentWin = GUISystem.getParentDefWin(this);
        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addActionComponent(this, pb_NEW);
        parentWin.addActionComponent(this, pb_EDIT);
        parentWin.addActionComponent(this, pb_MAP_NOW);
        parentWin.addActionComponent(this, pb_DELETE);
        parentWin.addActionComponent(this, pb_COMPLETE);
        parentWin.addActionComponent(this, pb_CANCEL_DRAFT);
        // Edit, Delete, Complete and Cancel Draft start hidden. setActionButtons, setProductList
        // or setDefaultView show them once a view or list is chosen.
        pb_EDIT.setVisible(false);
        pb_DELETE.setVisible(false);
        pb_COMPLETE.setVisible(false);
        pb_CANCEL_DRAFT.setVisible(false);

        // Adds the Show menu, the property item and the toolbar. This is the same call the window
        // makes whenever the panel is selected again.
        this.panelSelected();

        if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW))
        {
            // Puts the divider 200 pixels above the bottom of the panel. For a panel 700 pixels
            // high, the divider sits at 500 and the preview gets the lowest 200 pixels.
            splitPane.setDividerLocation(this.getSize().height - 200);
        }
    }

    public void panelSelected()
    {
        // Each item added here has a matching removal in panelDeselected. Anything added here
        // without one would pile up on the shared menu bar each time the panel is selected.
        parentWin.getAppDefaultMenuBar().add(showMenu);
        parentWin.getAppDefaultMenuBar().addEditMenuItem(menuSeparator);
        parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_PROPERTY);
        showToolbar();
    }

    public void panelDeselected()
    {
        // Undoes panelSelected: the separator, the property item, the Show menu and the toolbar
        // are taken off the parent window.
        parentWin.getAppDefaultMenuBar().removeEditMenuItem(menuSeparator);
        parentWin.getAppDefaultMenuBar().removeEditMenuItem(mnu_PROPERTY);
        parentWin.getAppDefaultMenuBar().remove(showMenu);
        parentWin.removeToolbarButton(toolBar);
    }

    private void showToolbar()
    {
        parentWin.addToolbarButton(toolBar, 2);
    }

    public String getName()
    {
        return Str.getStr(STR_PRODUCT_MANAGEMENT);
    }

    /**
     * Copy, cut and paste all return false because the panel handles none of these clipboard
     * actions.
     */
    public boolean copyText()
    {
        return false;
    }

    public boolean cutText()
    {
        return false;
    }

    public boolean pasteText()
    {
        return false;
    }

    public JComponent getJComponent()
    {
        return this;
    }

    /**
     * Always returns true, so the panel never refuses to shut down.
     */
    public boolean shutdown()
    {
        return true;
    }

    /**
     * Column widths are saved only while a PM view is active, so widths from the default or search
     * list are never written to the property.
     */
    public boolean stop()
    {
        if (currentPMView != null)
        {
            PropertySystem.putDetailList(PROPERTY_PRODUCT_TREE_WIDTHS, productTree);
        }


        this.panelDeselected();
        return true;
    }

    public NavPanel getDefaultNavPanel()
    {
        return navPanel;
    }

    public ImageIcon getIcon()
    {
        return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_SMALL);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The selection and showingDrafts are recomputed on every event before dispatch. Handlers
        // such as deleteProducts, completeProducts and cancelDrafts then read an up-to-date
        // showingDrafts.
        Vector selectVec = this.getSelection();
        this.isBrandView();
        showingDrafts = refreshShowingDrafts(selectVec);

        // When Qit.getEnabled() is false, every button, menu and checkbox event is ignored.
        if (Qit.getEnabled())
        {
            if (e.getSource() == pb_CLOSE)
            {
                parentWin.closePanel(this, null);
            }
            else if (e.getSource() == pb_MAP_NOW)
            {
                // getSelection returns null when nothing is selected, and an empty vector when the
                // selected rows hold no ProductRow. Both cases show the must-select message.
                if (selectVec != null && selectVec.size() > 0)
                {
                    mapNow(selectVec);
                }
                else
                {
                    GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
                }
            }
            else if (e.getSource() == pb_FIND)
            {
                try
                {
                    // With a selection, the search dialog is seeded with the selected rows. The
                    // finally block recomputes the column widths even when the dialog throws.
                    if (selectVec != null && selectVec.size() > 0)
                    {
                        findProductComplete(new ProductSearchDlg(this.getSelection()).getResult());
                    }
                    else
                    {
                        findProductComplete(new ProductSearchDlg().getResult());
                    }
                }
                finally
                {
                    // re-size the column widths for the search view
                    productTree.refreshExtendedColumnWidths();
                    productTree.refreshColumns();
                }

            }
            else if (e.getSource() == pb_CANCEL_DRAFT)
            {
                cancelDrafts();
            }
            else if (e.getSource() == mnu_PROPERTY)
            {
                new PropertyDlg(parentWin);
            }
            else if (e.getSource() == pb_CUSTOM_QUERY)
            {
                // Passes this panel as the CustomViewDlgListener, so the dialog can ask
                // getNewCustomView for a fresh view to fill in.
                new CustomViewDlg(parentWin, this).getResult();
            }
            else if (e.getSource() == pb_UNLOCK)
            {
                // Unlocking runs off the event thread. run() wraps it in a status message and
                // clears the status afterwards.
                new Thread(this, THREAD_UNLOCK_PRODUCTS).start();
            }
            else if (e.getSource() == pb_WIZARD)
            {
                // counts how often the field changer is used
                UserStatSystem.updateCounterStat("ST_PRDMCHG");

                // The field changer runs on its own thread because createDraftsFromView reads or
                // creates a draft for every selected row before the wizard opens.
                new Thread(this, THREAD_FIELD_CHANGER).start();

            }
            else if (e.getSource() == pb_HISTORY)
            {
                // History covers only the first selected row. With no selection, it opens an empty
                // history panel.
                if (this.getSelection() != null && this.getSelection().size() > 0)
                {
                    ProductRow productRow = (ProductRow) this.getSelection().elementAt(0);

                    if (productRow != null)
                    {
                        WindowSystem.createPanel(new ProductHistoryPanel(productRow.getProductInd(), productRow.isDraft(),
                                                                     this));
                    }
                }
                else
                {
                    WindowSystem.createPanel(new ProductHistoryPanel(this));
                }
            }
            else if (e.getSource() == pb_PREVIEW)
            {
                this.togglePreview();
            }
            else if (e.getSource() == pb_COMPARE)
            {
                // handles the # of products to be compared
                Product left = null;
                Product right = null;
                // At most the first two selected rows are read, and a row whose readProduct does
                // not return 0 leaves its slot null. For example, with three rows selected and the
                // second failing, only left is set and a single-product compare opens. If the
                // first fails and the second succeeds, the last branch opens an empty compare
                // panel.
                Vector productSelect = this.getSelection();
                int x, vecSize = 0;
                if (productSelect != null)
                {
                    vecSize = productSelect.size();

                    if (vecSize > 2)
                    {
                        vecSize = 2;
                    }

                    for (x = 0; x < vecSize; x++)
                    {
                        ProductRow productRow = (ProductRow) productSelect.elementAt(x);
                        int returnCode = productRow.readProduct(true);

                        if (returnCode == 0)
                        {
                            if (productRow.isDraft())
                            {
                                ProductDraft productDraft = (ProductDraft) productRow.getProduct();

                                if (x == 0)
                                {
                                    left = productDraft;
                                }
                                else
                                {
                                    right = productDraft;
                                }
                            }
                            else
                            {
                                Product product = productRow.getProduct();

                                if (x == 0)
                                {
                                    left = product;
                                }
                                else
                                {
                                    right = product;
                                }
                            }
                        }
                    }

                    // create the product compare panel
                    if (left != null && right != null)
                    {
                        WindowSystem.createPanel(new ProductComparePanel(left, right,this));
                    }
                    else if (left != null && right == null)
                    {
                        WindowSystem.createPanel(new ProductComparePanel(left,this));
                    }
                    else
                    {
                        WindowSystem.createPanel(new ProductComparePanel(this));
                    }
                }
                else
                {
                    GUISystem.printBox("Info",
                                       "You must select at least 1 product before attempting to compare. If you select <b>2</b>products, then you will be comparing those 2 products");
                }
            }
            else if (e.getSource() == pb_NEW)
            {
                performNew();
            }
            else if (e.getSource() == pb_EDIT || e.getSource() == productTree)
            {
                // Both the Edit button and a tree action end here. In misfit views
                // setActionButtons hides Edit, so tree actions there do nothing.
                if (pb_EDIT.isVisible())
                {
                    edit();
                }
            }
            else if (e.getSource() == pb_EXPORT)
            {
                // Mapping views cannot be exported. For other views, the wizard gets the selected
                // rows, all visible rows and the PM view.
                if (PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)))
                {
                    GUISystem.printBox("Info", "Exporting of Brand/Family/Series Mapping is not supported");
                }
                else if (PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)))
                {
                    GUISystem.printBox("Info", "Exporting of Geography/Country Mapping is not supported");
                }
                else
                {
                    Vector selectedProducts = this.getSelection();
                    Vector allProducts = this.getAllViewableProducts();

                    // Export goes ahead when there is a selection, any visible product row, or an
                    // active PM view. A PM view without full SQL is refused with a message.
                    if ((selectedProducts != null && selectedProducts.size() != 0) ||
                        (allProducts != null && allProducts.size() != 0) || (currentPMView != null))
                    {
                        if (currentPMView != null)
                        {
                            if (currentPMView.getFullSQL() != null)
                            {
                                new ExportWizard(selectedProducts, allProducts, currentPMView).getResult();
                            }
                            else
                            {
                                GUISystem.printBox("Info", "Exporting is not supported under the current view");
                            }
                        }
                        else
                        {
                            new ExportWizard(selectedProducts, allProducts, null).getResult();
                        }
                    }
                    else
                    {
                        GUISystem.printBox("Info",
                                           "You must have one of the following to export:<br><br>1. A view selected<br>2. At least 1 product selected<br>3. At least 1 product viewable");
                    }
                }
            }
            else if (e.getSource() == pb_COMPLETE)
            {
                completeProducts();
            }
            else if (e.getSource() == pb_DELETE)
            {
                this.deleteProducts();
            }
            else if (e.getSource() == ck_SHOW_PARTNUM)
            {
                // Each Show checkbox stores its state, then the widths are recomputed. A hidden
                // column is given width 0 rather than being removed.
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM, ck_SHOW_PARTNUM.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_COUNTRY)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_COUNTRY, ck_SHOW_COUNTRY.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OSERIES)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OSERIES, ck_SHOW_OSERIES.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OPROJECT)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OPROJECT, ck_SHOW_OPROJECT.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OFAMILY)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OFAMILY, ck_SHOW_OFAMILY.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OBRAND)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OBRAND, ck_SHOW_OBRAND.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_FAMILY)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_FAMILY, ck_SHOW_FAMILY.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_BRAND)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_BRAND, ck_SHOW_BRAND.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_PROJECT)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT, ck_SHOW_PROJECT.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OCOUNTRY)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OCOUNTRY, ck_SHOW_OCOUNTRY.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_OGEO)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_OGEO, ck_SHOW_OGEO.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_DESCRIPTION)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION, ck_SHOW_DESCRIPTION.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_ANNOUNCE)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE, ck_SHOW_ANNOUNCE.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_CREATEDATE)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE, ck_SHOW_CREATEDATE.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_LASTTOUCHEDBY)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY, ck_SHOW_LASTTOUCHEDBY.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_LASTTOUCHEDON)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON, ck_SHOW_LASTTOUCHEDON.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_STATUS)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_STATUS, ck_SHOW_STATUS.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_PRODUCTTYPE)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_TYPE, ck_SHOW_PRODUCTTYPE.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_PRODUCTIND)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_PRODUCTIND, ck_SHOW_PRODUCTIND.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_MACHINE)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_MACHINE, ck_SHOW_MACHINE.isSelected());
                this.setProductTreeProperties();
            }
            else if (e.getSource() == ck_SHOW_MODEL)
            {
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_SHOW_MODEL, ck_SHOW_MODEL.isSelected());
                this.setProductTreeProperties();
            }
        }
    }

    /**
     * Handles the updating of the Product List when the
     * Find button is selected.
     */
    public void findProductComplete(Vector productVec)
    {
        // Only ProductRow elements are kept, so other objects returned by the search are dropped
        // before display.
        Vector insertVec = new Vector(10);

        if (productVec != null && productVec.size() > 0)
        {
            int size = productVec.size();
            insertVec = new Vector(10, 10);

            for (int i = 0; i < size; i++)
            {
                if (productVec.elementAt(i) instanceof ProductRow)
                {
                    insertVec.addElement(productVec.elementAt(i));
                }
            }

            // setProductList clears the subtitle at its end, so the found count must be written
            // after that call or it would be wiped.
            setProductList(Str.getStr(STR_RESULTS), insertVec);
            st_SUBTITLE.setText("Products Found:" + insertVec.size());

        }
        else
        {
            // A null or empty result leaves the current tree as it is and only reports a count of
            // zero.
            st_SUBTITLE.setText("Products Found: 0 ");
        }
    }

    /**
     * Shows the given product rows in the search view.
     * @param descript - The description that is to appear
     * above the view
     */
    public void setProductList(String descript, Vector productVec)
    {
        // The model's root is a plain node with a single ViewTreeNode child, and every result row
        // sits under that child.
        DefaultMutableTreeNode root = null;
        DefaultTreeModel model = new DefaultTreeModel(root = new DefaultMutableTreeNode());
        ViewTreeNode rootNode = new ViewTreeNode();

        // The search view is set up first because it hides Cancel Draft. The draft check that
        // follows may then show it again.
        this.setSearchView();

        // Only the first row decides whether Complete and Cancel Draft appear, so a mixed list
        // shows them whenever the first row is a draft.
        if (productVec != null && productVec.size() > 0 && ((ProductRow) productVec.elementAt(0)).isDraft())
        {
            pb_COMPLETE.setVisible(true);
            pb_CANCEL_DRAFT.setVisible(true);
        }

        st_TITLE.setText("");
        st_SUBTITLE.setText("");

        if (productVec != null && productVec.size() > 0)
        {
            int size = productVec.size();

            for (int i = 0; i < size; i++)
            {
                ProductRow row = (ProductRow) productVec.elementAt(i);
                // Maps the twelve display columns onto row data: columns 0–6 take data 1–7, column
                // 7 takes 10, column 8 takes 9, and columns 9–11 take 11–13. This matches the
                // twelve headings that setSearchView sets.
                row.setColumnOrderData(0, 1);
                row.setColumnOrderData(1, 2);
                row.setColumnOrderData(2, 3);
                row.setColumnOrderData(3, 4);
                row.setColumnOrderData(4, 5);
                row.setColumnOrderData(5, 6);
                row.setColumnOrderData(6, 7);
                row.setColumnOrderData(7, 10);
                row.setColumnOrderData(8, 9);
                row.setColumnOrderData(9, 11);
                row.setColumnOrderData(10, 12);
                row.setColumnOrderData(11, 13);


                rootNode.add(new MutableTreeWrapper(productVec.elementAt(i)));
            }
        }

        // The ViewTreeNode is inserted through the model, and the model is installed before
        // expansion. expandTreeNode then opens that single child so the rows show straight away.
        model.insertNodeInto(rootNode, root, 0);
        productTree.getJTree().setModel(model);
        productTree.setTitlePadding(35);
        st_TITLE.setText(descript);
        st_SUBTITLE.setText("");
        WinUtil.expandTreeNode(productTree, (DefaultMutableTreeNode) root.getChildAt(0));
    }

    public CustomView getNewCustomView()
    {
        ProductCustomView customView = new ProductCustomView();
        // The view is marked REC_INSERT, so when it is persisted it is written as a new record.
        customView.updateRecStatus(PersistentRec.REC_INSERT);

        return customView;
    }

    public void run()
    {
        String operation = Thread.currentThread().getName();

        // Each branch corresponds to one of the THREAD_ constants. The same Runnable serves every
        // background operation.
        if (operation.equals(THREAD_REFRESH_VIEW))
        {
            // While a refresh runs, the tree is disabled and a wait status is shown. Both are
            // restored after refreshView returns.
            if (refreshThread == null)
            {
                refreshThread = Thread.currentThread();
                productTree.getJTree().setEnabled(false);
                parentWin.setStatus(STR_PLEASE_WAIT);
                refreshView();
                refreshThread = null;
                productTree.getJTree().setEnabled(true);
                parentWin.setStatus(null);
            }
        }
        else if (operation.equals(THREAD_CANCEL_DRAFTS))
        {
            cancelDraftsThread();
        }
        else if (operation.equals(THREAD_REFRESHVIEW_NODE))
        {
            refreshViewNode();
        }
        else if (operation.equals(THREAD_UNLOCK_PRODUCTS))
        {
            parentWin.setStatus(Str.getStr(STR_UNLOCKING));
            unlockProducts();
            parentWin.setStatus(null);
        }
        else if (operation.equals(THREAD_REFRESH_PREVIEW))
        {
            this.refreshPreview();
        }
        else if (operation.equals(THREAD_COMPLETEREQUESTS))
        {
            startCompleteProductProcess();
        }
        else if (operation.equals(THREAD_FIELD_CHANGER))
        {
            this.fieldChanger();
        }
    }

    private void refreshViewNode()
    {
        // The tree is disabled while currentPMView rebuilds the children of currentViewNode, so
        // the user cannot select half-built rows.
        productTree.getJTree().setEnabled(false);
        parentWin.setStatus(STR_PLEASE_WAIT);

        if (currentViewNode != null)
        {
            if (currentPMView != null)
            {
                currentPMView.refreshViewTree(treeModel, currentViewNode);
            }

            // When the rebuilt node has a single child, that child is expanded so the next level
            // shows without an extra click.
            if (currentViewNode.getChildCount() == 1)
            {
                WinUtil.expandTreeNode(productTree, (DefaultMutableTreeNode) currentViewNode.getChildAt(0));
            }

            productTree.reset();
        }

        parentWin.setStatus(null);
        productTree.getJTree().setEnabled(true);
    }

    private void refreshView()
    {
        // Once a brand is set, it is kept. The nav panel is consulted only when no brand has been
        // set yet.
        if (currentBrandRec == null)
        {
            currentBrandRec = navPanel.getBrand();
        }

        PMViewModel viewModel = PMViews.getViewModel(currentView, currentBrandRec);

        // Swaps the placeholder text for the tree before the model is installed. This matters only
        // on the first refresh, after which showTree does nothing.
        showTree();

        if (viewModel != null)
        {
            treeModel = viewModel.treeModel;
            currentPMView = viewModel.pmView;
        }
        else
        {
            currentPMView = null;
            treeModel = null;
        }

        // Column properties and button states are worked out before the model is installed, using
        // the currentPMView just chosen or cleared.
        this.setProductTreeProperties();
        setActionButtons();

        if (treeModel != null)
        {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
            productTree.getJTree().setModel(treeModel);

            // The title joins the brand description and the view name with " - ", or shows only
            // the view name when there is no brand.
            if (currentBrandRec != null)
            {
                st_TITLE.setText(currentBrandRec.getDescript() + " - " + PMViews.getViewName(currentView));
            }
            else
            {
                st_TITLE.setText(PMViews.getViewName(currentView));
            }

            st_SUBTITLE.setText("");

            // A root with exactly one child has that child expanded automatically. Roots with
            // several children stay collapsed.
            if (root.getChildCount() == 1)
            {
                WinUtil.expandTreeNode(productTree, (DefaultMutableTreeNode) root.getChildAt(0));
            }
        }
        
        productTree.refreshExtendedColumnWidths();
    }

    protected void setBrand(TypeCategoryRec typeBrandRec)
    {
        // Compares references, so selecting the same record again changes nothing. A new brand
        // clears the view and shows the empty select-a-view model.
        if (currentBrandRec != typeBrandRec)
        {
            currentBrandRec = typeBrandRec;
            currentView = null;
            productTree.getJTree().setModel(this.createEmptyModel());
            if (currentBrandRec != null)
            {
                st_TITLE.setText(currentBrandRec.toString());
                st_SUBTITLE.setText("");

                // The last-selected-brand property is updated only for records whose category
                // level is "brand", not for deeper category levels.
                if (currentBrandRec.getCategoryLevel().equals("brand"))
                {
                    PropertySystem.putInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND, currentBrandRec.getInd());
                }
            }
        }
    }

    protected void setView(String view)
    {
        currentView = view;
        // Loading the view happens on a THREAD_REFRESH_VIEW thread. setView returns at once.
        new Thread(this, THREAD_REFRESH_VIEW).start();
    }

    public void setSort(int sort)
    {
        this.sort = sort;
        refreshViewWithSort();
    }

    private void refreshViewWithSort()
    {
        // The row count is read once before the loop. Row 0 is the root and is skipped by starting
        // at 1.
        int rowCount = productTree.getJTree().getRowCount();
        int rowIndex = 1;
        parentWin.setStatus(STR_SORTING);
        parentWin.setValueMax(rowCount);

        TreePath path;
        TreePath pathRoot;
        DefaultMutableTreeNode node;

        // For each expanded row whose next row is a MutableTreeNode, the node's child data objects
        // are collected and handed to RefreshTreeViewThread.populateTree, which refills the node
        // in treeModel. Any exception is logged, and the walk goes on with the next row.
        while (rowIndex < rowCount)
        {
            if (productTree.getJTree().isExpanded(rowIndex))
            {
                try
                {
                    pathRoot = productTree.getJTree().getPathForRow(rowIndex);
                    path = productTree.getJTree().getPathForRow(rowIndex + 1);
                    node = (DefaultMutableTreeNode) pathRoot.getLastPathComponent();

                    if (path.getLastPathComponent() instanceof MutableTreeNode)
                    {
                        int childCount = node.getChildCount();
                        Vector newDataVec = new Vector(childCount);

                        for (int i = 0; i < childCount; i++)
                        {
                            newDataVec.addElement(((MutableTreeWrapper) node.getChildAt(i)).getDataObject());
                        }

                        new RefreshTreeViewThread().populateTree(treeModel, node, newDataVec);
                    }

                }
                catch (Exception e)
                {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                }
            }

            rowIndex++;
            parentWin.setValue(rowIndex);
        }

        parentWin.setValue(0);
        parentWin.setStatus(null);
    }

    public void refresh()
    {
        if (refreshDateThread == null)
        {
            // refreshDateThread, not refreshThread, decides whether refresh() starts a new refresh
            // or shows the please-wait box.
            new Thread(this, THREAD_REFRESH_VIEW).start();
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), "Please wait to refresh the list until the current view is displayed with announce dates and projects.");
        }
    }

    protected void closeTree(TreePath treePath)
    {
        productTree.getJTree().collapsePath(treePath);
    }

    // static method for starting a new product, usable without an
    //   instance of the product management panel
    public static void createNewProduct(AppDefaultWin appDefaultWin)
    {
        // Static, so it can be called without a panel. The dialog result picks the path: 1 opens
        // the wizard on a new draft of the chosen type, 2 edits a copy of the template, 3 starts a
        // spreadsheet import, and any other value does nothing.
        NewProductDlg newDlg = new NewProductDlg(appDefaultWin);
        ProductDraft draft = null;

        int newType = newDlg.getResult();

        switch (newType)
        {
            case 1: // new product through the wizard
            {
                draft = new ProductDraft();
                draft.setProductType(newDlg.getTypeProductRec().getInd());
                new NewProductWizard(draft);

                break;
            }

            case 2: // copy a product as template
            {
                draft = new ProductDraft(newDlg.getTemplate());
                // The copied draft gets work-required value 1 before it is opened in the editor.
                draft.setWorkRequired(1);

                EditProduct.editProduct(draft);

                break;
            }

            case 3: // import from spreadsheet
            {
                // The three slots are the file argument, the insert/update mode and the
                // product-type switch, in that order.
                String[] args = new String[3]; // file, insert/update mode, product type

                // Without an import file name, nothing runs and the switch ends. For example,
                // import type 2 with product type 3 builds "/FILE:name", "/INSERT", "/MONITORS".
                // Any other import type gives "/INSERTUPDATE", and any other product type gives
                // "/SYSTEMS".
                if (newDlg.getImportFilename() != null)
                {
                    args[0] = new StringBuffer("/FILE:").append(newDlg.getImportFilename()).toString();

                    if (newDlg.getImportType() == 2)
                    {
                        args[1] = "/INSERT";
                    }
                    else if (newDlg.getImportType() == 3)
                    {
                        args[1] = "/UPDATE";
                    }
                    else
                    {
                        args[1] = "/INSERTUPDATE";
                    }

                    if (newDlg.getImportProductType() == 3)
                    {
                        args[2] = "/MONITORS";
                    }
                    else if (newDlg.getImportProductType() == 2)
                    {
                        args[2] = "/OPTIONS";
                    }
                    else
                    {
                        args[2] = "/SYSTEMS";
                    }

                    // The runner shows commit and rerun buttons, and those same buttons are handed
                    // back to the batch, which is then shown in its own panel.
                    ProductImport batch = new ProductImport(args);
                    BatchRunnerPanel runner = new BatchRunnerPanel(batch);
                    runner.showCommitBtn(true);
                    runner.showRerunBtn(true);
                    batch.setButtons(runner.getCommitButton(), runner.getRerunButton());
                    WindowSystem.createPanel(runner);
                }

                break;
            }
            default:
            {
                // create product cancelled
                break;
            }
        }
    }

    public void treeCollapsed(TreeExpansionEvent e)
    {
    }

    public void treeExpanded(TreeExpansionEvent e)
    {
        // Only ViewTreeNode expansions start a node refresh. Expanding any other node just shows
        // its existing children.
        Object expandedObject = e.getPath().getLastPathComponent();

        if (expandedObject != null)
        {
            if (expandedObject instanceof ViewTreeNode)
            {
                currentViewNode = (ViewTreeNode) expandedObject;
                new Thread(this, THREAD_REFRESHVIEW_NODE).start();
            }
        }
    }

    private void editCurrentProduct()
    {
        TreePath path = productTree.getJTree().getSelectionPath();

        if (path != null)
        {
            // The cast and everything after it sit inside a try with an empty catch, so a
            // selection that is not a product row produces no message. The status line is still
            // cleared afterwards.
            MutableTreeWrapper selectedItem = (MutableTreeWrapper) path.getLastPathComponent();

            try
            {
                ProductRow productRow = (ProductRow) selectedItem.getDataObject();

                parentWin.setStatus("Reading " + productRow.getDescription());

                if (productRow != null)
                {
                    EditProduct.editProduct(productRow);
                }
            }
            catch (Exception e)
            {
            }
        }

        parentWin.setStatus(null);
    }

    /*
       bookmarks the selected products
     */
    public boolean bookmark()
    {
        // Bookmarking is refused when any selected row is a draft. Otherwise each row becomes a
        // Bookmark that holds its product ind as an Integer under BOOKMARK_PRODUCT, is marked for
        // insert, and is added in one call. The method always returns true.
        Vector selection = this.getSelection();
        showingDrafts = refreshShowingDrafts(selection);

        if (! showingDrafts)
        {
            if (selection != null && selection.size() > 0)
            {
                int size = selection.size();
                Vector bookmarkVec = new Vector(size);

                for (int i = 0; i < size; i++)
                {
                    Bookmark bookmark = new Bookmark();
                    bookmark.setDescript(((ProductRow) selection.elementAt(i)).getDescription());
                    bookmark.setObject(new Integer(((ProductRow) selection.elementAt(i)).getProductInd()),
                                       BOOKMARK_PRODUCT);
                    bookmark.updateRecStatus(PersistentRec.REC_INSERT);
                    bookmarkVec.addElement(bookmark);
                }

                BookmarkSystem.guiAddBookmarks(bookmarkVec);
            }
            else
            {
                GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM_TO_BOOKMARK));
            }
        }
        else
        {
            GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_BOOKMARK_DRAFTS));
        }

        return true;
    }

    private Vector getSelection()
    {
        Vector prodSelectVec = null;
        // Returns null when no row is selected. Otherwise it returns only the ProductRow data;
        // string nodes and other nodes are skipped. For example, selecting the root string node
        // plus two product rows returns a vector of two.
        int[] selectedRows = productTree.getJTree().getSelectionRows();

        if (selectedRows != null && selectedRows.length > 0)
        {
            prodSelectVec = new Vector(selectedRows.length);

            for (int i = 0; i < selectedRows.length; i++)
            {
                try
                {
                    Object object = ((MutableTreeWrapper) (productTree.getJTree().getPathForRow(selectedRows[i])
                                                                      .getLastPathComponent())).getDataObject();

                    if (object instanceof ProductRow)
                    {
                        prodSelectVec.addElement(object);
                    }
                }
                catch (ClassCastException e)
                {
                }
            }

            return prodSelectVec;
        }

        return prodSelectVec;
    }

    private Vector getAllViewableProducts()
    {
        Vector viewableProducts = null;
        // Collects the ProductRow data of every visible row, so rows under collapsed nodes are not
        // included. Returns null when the tree has no rows.
        int rowCount = productTree.getJTree().getRowCount();

        if (rowCount > 0)
        {
            viewableProducts = new Vector(rowCount);

            for (int i = 0; i < rowCount; i++)
            {
                try
                {
                    Object object = ((MutableTreeWrapper) (productTree.getJTree().getPathForRow(i)
                                                                      .getLastPathComponent())).getDataObject();

                    if (object instanceof ProductRow)
                    {
                        viewableProducts.addElement(object);
                    }
                }
                catch (ClassCastException e)
                {
                }
            }

            return viewableProducts;
        }

        return viewableProducts;
    }

    private DefaultTreeModel createEmptyModel()
    {
        StringTreeNode root = new StringTreeNode(Str.getStr(STR_SELECT_A_VIEW));
        DefaultTreeModel model = new DefaultTreeModel(root);

        return model;
    }

    /**
     * With a view and its PM view set, the PM view supplies headings, widths and padding.
     * Otherwise the widths come from the Show menu properties.
     */
    private void setProductTreeProperties()
    {
        // The PM view's width array drives the loop, so its length decides how many columns
        // receive a width.
        if (currentView != null && currentPMView != null)
        {
            int[] columnWidths = currentPMView.getColumnWidths();
            productTree.setColumnHeadings(currentPMView.getColumnNames());

            for (int i = 0; i < columnWidths.length; i++)
            {
                productTree.setColumnWidth(i, columnWidths[i]);
            }

            productTree.setTitlePadding(currentPMView.getTitlePadding());
        }
        else
        {
            try
            {
                // Column 0 is always 15 pixels wide. Exceptions while setting widths are
                // swallowed, and whatever widths were already set stay in place.
                productTree.setColumnWidth(0, 15);

                // each column width is 0 when its show property is off,
                //    otherwise the width of the column in the view
                productTree.setColumnWidth(1, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 90 : 0);
                productTree.setColumnWidth(2, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 250 : 0);
                productTree.setColumnWidth(3, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 125 : 0);
                productTree.setColumnWidth(4, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 120 : 0);
                productTree.setColumnWidth(5, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 120 : 0);
                productTree.setColumnWidth(6, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 140 : 0);
                productTree.setColumnWidth(7, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_TYPE) ? 140 : 0);
                productTree.setColumnWidth(8, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT) ? 140 : 0);
                productTree.setColumnWidth(9, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PRODUCTIND) ? 140 : 0);
                productTree.setColumnWidth(10, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MACHINE) ? 140 : 0);
                productTree.setColumnWidth(11, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MODEL) ? 140 : 0);
                
                if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) == true)
                {
                    productTree.setColumnWidth(2, 250 + 1); //fudge factor
                }                
            }
            catch (Exception e)
            {
            }
        }
    }

    private void setActionButtons()
    {
        boolean disablePreview = false;
        // Map Now, Cancel Draft and most checkboxes are first turned off. Each branch below then
        // turns on only what its kind of view supports.
        pb_MAP_NOW.setVisible(false);

        ck_SHOW_PROJECT.setEnabled(false);
        ck_SHOW_OBRAND.setEnabled(false);
        ck_SHOW_OFAMILY.setEnabled(false);
        ck_SHOW_OSERIES.setEnabled(false);
        ck_SHOW_OPROJECT.setEnabled(false);
        ck_SHOW_BRAND.setEnabled(false);
        ck_SHOW_FAMILY.setEnabled(false);
        ck_SHOW_OGEO.setEnabled(false);
        ck_SHOW_OCOUNTRY.setEnabled(false);
        ck_SHOW_COUNTRY.setEnabled(false);
        ck_SHOW_DESCRIPTION.setEnabled(false);
        ck_SHOW_LASTTOUCHEDON.setEnabled(false);
        ck_SHOW_LASTTOUCHEDBY.setEnabled(false);
        ck_SHOW_PARTNUM.setEnabled(false);
        ck_SHOW_CREATEDATE.setEnabled(false);
        ck_SHOW_ANNOUNCE.setEnabled(false);
        ck_SHOW_STATUS.setEnabled(false);
        pb_CANCEL_DRAFT.setVisible(false);

        // Views are recognised by localized name. The two mapping views are matched exactly, while
        // misfit and draft views are matched by the name containing the text. Misfits are tested
        // first, so a name containing both texts is handled as a misfit view.
        if (!PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)) &&
            !PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)))
        {
            if (PMViews.getViewName(currentView).indexOf(Str.getStr(STR_MISFITS)) != -1)
            {
                pb_COMPLETE.setVisible(false);
                pb_NEW.setVisible(false);
                pb_EDIT.setVisible(false);
                pb_DELETE.setVisible(false);
                pb_WIZARD.setEnabled(false);
                pb_HISTORY.setEnabled(false);
                ck_SHOW_DESCRIPTION.setEnabled(true);
                ck_SHOW_LASTTOUCHEDON.setEnabled(true);
                ck_SHOW_LASTTOUCHEDBY.setEnabled(true);
                ck_SHOW_PARTNUM.setEnabled(true);
                ck_SHOW_CREATEDATE.setEnabled(true);
                ck_SHOW_ANNOUNCE.setEnabled(true);
                pb_MAP_NOW.setVisible(true);

                pb_CANCEL_DRAFT.setVisible(true);
                disablePreview = true;
            }
            else if (PMViews.getViewName(currentView).indexOf(Str.getStr(STR_DRAFT)) != -1)
            {
                pb_COMPLETE.setVisible(true);
                pb_NEW.setVisible(true);
                pb_EDIT.setVisible(true);
                pb_DELETE.setVisible(true);
                pb_WIZARD.setEnabled(true);
                pb_HISTORY.setEnabled(true);
                ck_SHOW_DESCRIPTION.setEnabled(true);
                ck_SHOW_LASTTOUCHEDON.setEnabled(true);
                ck_SHOW_LASTTOUCHEDBY.setEnabled(true);
                ck_SHOW_PARTNUM.setEnabled(true);
                ck_SHOW_CREATEDATE.setEnabled(true);
                ck_SHOW_STATUS.setEnabled(true);

                pb_CANCEL_DRAFT.setVisible(true);

                // In draft views the announce-date checkbox is enabled only when the view name
                // lacks the announce-date text, and the project checkbox only when the name
                // contains it.
                ck_SHOW_ANNOUNCE.setEnabled(PMViews.getViewName(currentView).indexOf(Str.getStr(STR_ANNOUNCE_DATE)) == -1);
                ck_SHOW_PROJECT.setEnabled(PMViews.getViewName(currentView).indexOf(Str.getStr(STR_ANNOUNCE_DATE)) != -1);
            }
            else
            {
                pb_COMPLETE.setVisible(false);
                pb_NEW.setVisible(true);
                pb_EDIT.setVisible(true);
                pb_DELETE.setVisible(true);
                pb_WIZARD.setEnabled(true);
                pb_HISTORY.setEnabled(true);
                ck_SHOW_DESCRIPTION.setEnabled(true);
                ck_SHOW_LASTTOUCHEDON.setEnabled(true);
                ck_SHOW_LASTTOUCHEDBY.setEnabled(true);
                ck_SHOW_PARTNUM.setEnabled(true);
                ck_SHOW_CREATEDATE.setEnabled(true);
                // In ordinary product views, a column is offered in the Show menu only when the
                // view name does not already contain that field's text.
                ck_SHOW_ANNOUNCE.setEnabled(PMViews.getViewName(currentView).indexOf(Str.getStr(STR_ANNOUNCE_DATE)) == -1);
                ck_SHOW_PROJECT.setEnabled(PMViews.getViewName(currentView).indexOf(Str.getStr(STR_PROJECT)) == -1);
            }
        }
        else
        {
            pb_COMPLETE.setVisible(false);
            pb_NEW.setVisible(true);
            pb_EDIT.setVisible(true);
            pb_DELETE.setVisible(false);
            pb_WIZARD.setEnabled(false);
            pb_HISTORY.setEnabled(false);

            // Brand/family/series mapping enables the brand, family, series and project
            // checkboxes. Geography/country mapping enables the geography and country ones.
            if (PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)))
            {
                ck_SHOW_OBRAND.setEnabled(true);
                ck_SHOW_OFAMILY.setEnabled(true);
                ck_SHOW_OSERIES.setEnabled(true);
                ck_SHOW_OPROJECT.setEnabled(true);
                ck_SHOW_BRAND.setEnabled(true);
                ck_SHOW_FAMILY.setEnabled(true);
            }

            if (PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)))
            {
                ck_SHOW_OGEO.setEnabled(true);
                ck_SHOW_OCOUNTRY.setEnabled(true);
                ck_SHOW_COUNTRY.setEnabled(true);
            }

            disablePreview = true;
        }

        // views without a preview close an open preview area
        if (disablePreview)
        {
            // Views without a preview also close an open preview: contentPane moves back out of
            // the split pane and the stored preview property is set to false.
            pb_PREVIEW.setEnabled(false);

            if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW))
            {
                pb_PREVIEW.setText(Str.getStr(STR_PREVIEW_ON));
                this.remove(splitPane);
                splitPane.remove(contentPane);
                this.add(contentPane, BorderLayout.CENTER);
                this.revalidate();
                PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_PREVIEW, false);
            }
        }
        else
        {
            pb_PREVIEW.setEnabled(true);
        }
    }

    protected void setCustomView(String view)
    {
        Vector dataVec = new Vector(1);
        // An unknown view name leaves dataVec as an empty vector, so an empty results list is
        // shown under the results title.
        CustomView customView = CustomViewSystem.getView(view);

        if (customView != null)
        {
            parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
            dataVec = customView.getResults();
        }

        this.setDefaultProductList(Str.getStr(STR_RESULTS), dataVec);
    }

    private void fieldChanger()
    {
        // creates or checks out drafts for the selected rows in the view

        Vector massChangeProducts = createDraftsFromView();

        // The wizard opens only when at least one draft ind came back. The drafts are unlocked
        // afterwards whether or not the wizard ran.
        if (massChangeProducts != null && massChangeProducts.size() > 0)
        {
            FieldChangerWizard fieldChangerWizard = new FieldChangerWizard(GUISystem.getParentDefWin(this),
                                                                           massChangeProducts);
            fieldChangerWizard.getResult();
        }

        // Clears the checkout on every draft ind gathered, then empties the vector so it holds
        // none of them.
        unlockMasschangeProducts(massChangeProducts);
        massChangeProducts.removeAllElements();

        Runtime.getRuntime().gc();
    }

    private Vector createDraftsFromView()
    {
        Vector drafts = new Vector();

        Vector selectedProductRowVec = new Vector();
        ProductDraft productDraft = null;
        ProductRow productRow = null;
        StatusWin statusWin = new StatusWin(GUISystem.getParentDefWin(this));

        // checks for modify draft authority
        if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH))
        {
            // The work is done only for users with English author authority. Anyone else sees the
            // no-authority message and gets an empty vector back.
            try
            {
                // drafts for the mass change are created from the selected rows
                if (haveSelection())
                {
                    selectedProductRowVec = this.getSelection();
                    statusWin.setVisible(true);
                    // The bar's maximum is the number of selected rows, and its value is set to
                    // each row's index as the loop passes it.
                    statusWin.setMaxValue(selectedProductRowVec.size());

                    for (int i = 0; i < selectedProductRowVec.size(); i++)
                    {
                        productRow = (ProductRow) selectedProductRowVec.elementAt(i);
                        statusWin.setText(Str.getStr(STR_READING) + " " + productRow.getDescription());

                        // if product row is a draft
                        if (productRow.isDraft())
                        {
                            int returnCode = 0;
                            ProductDraft draft = new ProductDraft(productRow.getProductInd());
                            statusWin.setText(Str.getStr(STR_READING) + " " + productRow.getDescription());
                            // An existing draft is read by its ind. It is checked out to the
                            // current user unless another user holds it, and only then is its ind
                            // added to the result.
                            returnCode = draft.readFromDatabase();

                            if (returnCode == 0)
                            {
                                if (!productCheckedOut(draft))
                                {
                                    try
                                    {
                                        draft.checkOut(UserSystem.getUserId());
                                        drafts.addElement(new Integer(draft.getProductInd()));
                                    }
                                    catch (Exception exp)
                                    {
                                        LogSystem.log(LogSystem.LOG_ALWAYS, exp, false);
                                    }
                                }
                            }
                            else
                            {
                                LogSystem.log(LogSystem.LOG_ALWAYS,
                                              "Problem while reading productDraft" + productRow.getDescription());
                            }

                            draft.free();
                            draft = null;
                        }
                        else // product row is not a draft so create a draft
                        {
                            CreateProductDraft createProductDraft = null;
                            statusWin.setText(Str.getStr(STR_SAVING) + " " + productRow.getDescription());
                            // For a published product, a new draft is created under the current
                            // user's id. Its ind is kept only when it is non-zero.
                            createProductDraft = ProductDraft.createProductDraft(productRow.getProductInd(), true,
                                                                                 UserSystem.getUserId(),
                                                                                 UserSystem.getUserId());

                            // keep the ind of the newly created draft
                            if (createProductDraft != null)
                            {
                              if (createProductDraft.getProductDraftInd() != 0)
                              {
                                drafts.addElement(new Integer(createProductDraft.getProductDraftInd()));

                                if (createProductDraft != null)
                                {
                                    createProductDraft.free();
                                }

                                createProductDraft = null;
                                productDraft = null;
                              }
                            }
                        }

                        // Each row's loaded product is freed as the loop goes, and a collection is
                        // requested when the index is a multiple of ten (0, 10, 20 and so on).
                        productRow.freeProduct();

                        if (i % 10 == 0)
                        {
                            Runtime.getRuntime().gc();
                        }

                        statusWin.setValue(i);
                    }

                    statusWin.dispose();
                }
                else
                {
                    GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
                    statusWin.dispose();
                }

                // clear the cached category lists
                TypeCategory.removeFromCache("model");
                // The cached category lists for model, partnum, machine, subcategory and project
                // are dropped after the loop, even when nothing was selected.
                TypeCategory.removeFromCache("partnum");
                TypeCategory.removeFromCache("machine");
                TypeCategory.removeFromCache("subcategory");
                TypeCategory.removeFromCache("project");
                Runtime.getRuntime().gc();
            }
            catch (Exception e)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
            }
        }
        else
        {
            GUISystem.printBox(STR_INFO, STR_NO_AUTH_FIELD_CHANGER);
        }

        // The result holds Integer draft inds and may be empty, but it is never null.
        return drafts;
    }

    public Object getPrintObject()
    {
        // Printing and preview both need the treeModel that only refreshView sets. Without one,
        // the user is told to pick a product view and null is returned.
        if (treeModel != null)
        {
            return (new Print(productTree.getJTree(), parentWin, Str.getStr(STR_PRODUCTS)));
        }
        else
        {
            GUISystem.printBox("Info", "Please navigate to a Product View before printing");
        }

        return null;
    }

    public Object getPreviewObject()
    {
        if (treeModel != null)
        {
            return (new Preview(productTree.getJTree(), parentWin, Str.getStr(STR_PRODUCTS)));
        }
        else
        {
            GUISystem.printBox("Info", "Please navigate to a Product View before printing");
        }

        return null;
    }

    private boolean haveSelection()
    {
        // Counts selected rows of any kind. getSelection, by contrast, keeps only ProductRow data,
        // so a true result here can still go with an empty product vector.
        int[] selectedRows = productTree.getJTree().getSelectionRows();

        if (selectedRows != null && selectedRows.length > 0)
        {
            return true;
        }

        return false;
    }

    private void unlockProducts()
    {
        if (this.haveSelection())
        {
            // The schema is chosen from showingDrafts, which actionPerformed refreshed from the
            // selection before starting this thread.
            String qualifier = (showingDrafts) ? "PRODRAFT" : "PRODUCT";
            Vector products = this.getSelection();
            StatusWin statusWin = null;
            int productInd=0;
            String sqlString = new StringBuffer("UPDATE ").append(qualifier)
                                      .append(".PRODUCT SET CHECKEDOUTBY=NULL WHERE PRODUCTIND IN (").toString();

            // rows without a product ind use the ind of the existing product
            for (int i = 0; i < products.size(); i++)
            {

                    // A row with product ind 0 is unlocked through its existing-product ind
                    // instead. For example, inds 12, 0 (existing 40) and 7 build "IN (12,40,7)".
                    if (((ProductRow) products.elementAt(i)).getProductInd() != 0) {
                        productInd = ((ProductRow) products.elementAt(i)).getProductInd();

                    }
                    else
                    {
                        productInd = ((ProductRow) products.elementAt(i)).getExistingProductInd();
                    }

                    sqlString = new StringBuffer(sqlString).append( productInd ).toString();
                if (i < products.size() - 1)
                {
                    sqlString = new StringBuffer(sqlString).append(",").toString();
                }
            }

            sqlString = new StringBuffer(sqlString).append(")").toString();
            // A return code of 0 shows "Products Unlocked". Any other code shows the generic error
            // box.
            int rc = SqlRunner.runSingleSQL(1, sqlString);

            if (rc == 0)
            {
                GUISystem.printBox(Str.getStr(STR_INFO), "Products Unlocked");
            }
            else
            {
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
            }
        }
        else
        {
            GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
        }
    }

    private void unlockMasschangeProducts(Vector productDraftVec)
    {
        // Creates a list of productinds after mass change and unlock them
        if (productDraftVec != null && productDraftVec.size() > 0)
        {
            StatusWin statusWin = null;
            int productInd=0;
            // Only the PRODRAFT schema is used, because every ind here came from
            // createDraftsFromView as a draft ind.
            String sqlString = "UPDATE  PRODRAFT.PRODUCT SET CHECKEDOUTBY=NULL WHERE PRODUCTIND IN (";

            if (productDraftVec != null && productDraftVec.size() > 0)
            {
                for (int i = 0; i < productDraftVec.size(); i++)
                {
                    // Elements must be Integer. For example, inds 5 and 9 give "IN (5,9)". An
                    // empty vector never gets here, so an "IN ()" statement is never built.
                    productInd = ((Integer) productDraftVec.elementAt(i)).intValue();
                    sqlString = new StringBuffer(sqlString).append( productInd).toString();

                    if (i < productDraftVec.size() - 1)
                    {
                        sqlString = new StringBuffer(sqlString).append(",").toString();
                    }
                }
            }

            sqlString = new StringBuffer(sqlString).append(")").toString();

            // Success is only logged. A non-zero return code is not shown to the user.
            int rc = SqlRunner.runSingleSQL(1, sqlString);

            if (rc == 0)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, "Products are unlocked After Masschange");
            }
        }
    }

    private void showTree()
    {
        // Runs the swap once. After st_FIRST_TEXT is nulled, later calls change nothing.
        if (st_FIRST_TEXT != null)
        {
            contentPane.remove(st_FIRST_TEXT);
            st_FIRST_TEXT = null;
            contentPane.add(new JScrollPane(productTree), BorderLayout.CENTER);
            this.revalidate();
        }
    }

    private void togglePreview()
    {
        // The stored property, not the layout, is the source of truth. It is flipped last, after
        // the layout has been switched to match.
        boolean currentPreview = PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW);

        if (currentPreview)
        {
            pb_PREVIEW.setText(Str.getStr(STR_PREVIEW_ON));
            this.remove(splitPane);
            splitPane.remove(contentPane);
            this.add(contentPane, BorderLayout.CENTER);
            this.revalidate();
        }
        else
        {
            pb_PREVIEW.setText(Str.getStr(STR_PREVIEW_OFF));
            this.remove(contentPane);
            splitPane.setTopComponent(contentPane);
            this.add(splitPane, BorderLayout.CENTER);
            // Opening the preview places the divider 200 pixels above the bottom. The preview
            // loads only when a row is already selected.
            splitPane.setDividerLocation(this.getSize().height - 200);
            this.revalidate();

            if (this.haveSelection())
            {
                new Thread(this, THREAD_REFRESH_PREVIEW).start();
            }
        }

        PropertySystem.putBool(PROPERTY_PRODUCT_MGMT_PREVIEW, (currentPreview ? false : true));
    }

    private void refreshPreview()
    {
        // Edit, History, Compare and Delete are disabled while the product is read. All four are
        // enabled again afterwards, even when nothing was loaded.
        TreePath path = productTree.getJTree().getSelectionPath();
        this.initializePreviewPanel();
        pb_EDIT.setEnabled(false);
        pb_HISTORY.setEnabled(false);
        pb_COMPARE.setEnabled(false);

        pb_DELETE.setEnabled(false);

        if (path != null)
        {
            MutableTreeWrapper selectedItem = (MutableTreeWrapper) path.getLastPathComponent();

            // Only ProductRow selections fill the preview. readProduct(false) must return 0, and
            // read errors are logged.
            if (selectedItem.getDataObject() instanceof ProductRow)
            {
                try
                {
                    ProductRow productRow = (ProductRow) selectedItem.getDataObject();

                    if (productRow.readProduct(false) == 0)
                    {
                        previewPanel.setProduct(productRow.getProduct());
                    }
                }
                catch (Exception e)
                {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                }
            }
        }

        pb_EDIT.setEnabled(true);
        pb_HISTORY.setEnabled(true);
        pb_COMPARE.setEnabled(true);

        pb_DELETE.setEnabled(true);
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        // Each selection change starts a separate preview thread while preview is on.
        if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_PREVIEW))
        {
            new Thread(this, THREAD_REFRESH_PREVIEW).start();
        }
    }

    private void edit()
    {
        if (productTree.getJTree().getSelectionPath() != null)
        {
            // In mapping views the selected row is opened in its mapping dialog, and only other
            // views go to the product editor. The cast assumes mapping views hold only
            // BrandMappingRow or CountryMappingRow data.
            if (PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)))
            {
                TreePath path = productTree.getJTree().getSelectionPath();

                if (path != null)
                {
                    MutableTreeWrapper selectedItem = (MutableTreeWrapper) path.getLastPathComponent();
                    BrandMappingRow mapRow = (BrandMappingRow) selectedItem.getDataObject();
                    new BrandMapDlg(parentWin, mapRow);
                    productTree.refreshExtendedColumnWidths();
                    productTree.invalidate();
                    this.revalidate();
                    // Column 5 is widened by 5 pixels, the tree is revalidated, and the width is
                    // put back. The final width is the same, but the layout is recalculated at the
                    // wider value.
                    int width = productTree.getColumnWidth(5);
                    productTree.setColumnWidth(5, width + 5);
                    productTree.getJTree().revalidate();
                    productTree.setColumnWidth(5, productTree.getColumnWidth(5) - 5);
                }
            }
            else if (PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)))
            {
                TreePath path = productTree.getJTree().getSelectionPath();

                if (path != null)
                {
                    MutableTreeWrapper selectedItem = (MutableTreeWrapper) path.getLastPathComponent();
                    CountryMappingRow mapRow = (CountryMappingRow) selectedItem.getDataObject();
                    new CountryMapDlg(parentWin, mapRow);
                    productTree.invalidate();
                    this.revalidate();
                }
            }
            else
            {
                editCurrentProduct();
            }
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
        }
    }

    private boolean isBrandView()
    {
        // True for any named view other than the two mapping views. False when no view is set.
        if (currentView != null)
        {
            if (!PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)) && !PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    private void performNew()
    {
        // A new brand mapping refreshes the list only when the dialog leaves the row valid. A new
        // country mapping always refreshes.
        if (PMViews.getViewName(currentView).equals(Str.getStr(STR_BRAND_FAMILY_SERIES)))
        {
            BrandMappingRow mapRow = new BrandMappingRow();
            new BrandMapDlg(parentWin, mapRow);

            if (mapRow.valid())
            {
                productTree.refreshColumns();
                refresh();
            }
        }
        else if (PMViews.getViewName(currentView).equals(Str.getStr(STR_GEOGRAPHY_COUNTRY)))
        {
            CountryMappingRow mapRow = new CountryMappingRow();
            new CountryMapDlg(parentWin, mapRow);
            productTree.invalidate();

            this.refresh();
        }
        else
        {
            // Every other view uses the static create path, with the parent window of this panel
            // as owner.
            ProductManagementPanel.createNewProduct(GUISystem.getParentDefWin(this));
        }
    }

    private void delete()
    {
        // The status window is shown before any work and disposed at the end, even when an
        // exception is logged.
        StatusWin statusWin = new StatusWin(parentWin);
        parentWin.setStatus(Str.getStr(STR_DELETING));

        try
        {
            statusWin.setTitle(Str.getStr(STR_PLEASE_WAIT));
            statusWin.setVisible(true);

            if (haveSelection())
            {
                boolean hasAuth = UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH);
                ProductRow productRow = null;
                int i = 0;
                Vector products = this.getSelection();
                int length = products.size();
                int rc = 0;
                int actualAdded = 0;

                // One draft anywhere in the selection sends the whole selection down the draft
                // path that marks drafts recycled.
                showingDrafts = refreshShowingDrafts(products);
                statusWin.setMaxValue(length);

                if (!showingDrafts)
                {
                    ProductDraft draft;
                    int success = 0;

                    for (; i < length; i++)
                    {
                        productRow = (ProductRow) products.elementAt(i);
                        statusWin.setText(Str.getStr(STR_READING) + " " + productRow.getDescription());
                        // A published product is not removed directly. A draft of it is created,
                        // given default values and work-required value 3, saved, and then
                        // checkOut(null) is called on it. Each draft that gets through the
                        // checkOut call adds to the success count.
                        rc = productRow.readProduct(true);

                        if (rc == 0)
                        {
                            draft = EditProduct.createDraft(productRow.getProduct());

                            if (draft != null)
                            {
                                // Products whose source contains "OPIC/M" are skipped with a
                                // message for each one.
                                if (!this.productSourceIsOPICM((ProductRow) products.elementAt(i)))
                                {
                                    EditProduct.setDefaultValues(draft);
                                    draft.setWorkRequired(3);
                                    statusWin.setText(Str.getStr(STR_SAVING) + " " + productRow.getDescription());

                                    if (!ProductSaver.saveDraft(draft, null, UserSystem.getUserId()))
                                    {
                                        GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
                                        // After a failed save, i is pushed past length, so the for
                                        // loop stops and no further rows are processed.
                                        i = length + 1;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            draft.checkOut(null);
                                            success++;
                                        }
                                        catch (Exception e)
                                        {
                                            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                                        }
                                    }
                                }
                                else
                                {
                                    GUISystem.printBox("Info", "You cannot delete an OPIC/M Sourced Product");
                                }
                            }
                        }
                        else
                        {
                            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
                            LogSystem.log(LogSystem.LOG_ALWAYS, "Could not read product. rc:" + rc);
                        }
                    }

                    // The summary reports how many deletion drafts were created. Nothing is shown
                    // when none were.
                    if (success > 0)
                    {
                        if (success > 1)
                        {
                            GUISystem.printBox("Info", "You have just created " + success +
                                               " drafts for deletion. To complete the deletion process please complete the drafts");
                        }
                        else
                        {
                            GUISystem.printBox("Info",
                                               "You have just created 1 drafts for deletion. To complete the deletion process please complete the drafts");
                        }
                    }
                }
                else
                {
                    // Draft rows are moved to the recycle bin by an update that records the
                    // current user and timestamp. Building it requires author authority.
                    StringBuffer sql = new StringBuffer("UPDATE PRODRAFT.PRODUCT SET RECYCLED = 'Y', " +
                                                        "LASTTOUCHEDBY = '" +
                                                        UserSystem.getUserId() +
                                                        "', LASTTOUCHEDON = CURRENT TIMESTAMP " +
                                                        "WHERE PRODUCTIND IN (");

                    if (hasAuth)
                    {
                        for (; i < length; i++)
                        {
                            if (!this.productSourceIsOPICM((ProductRow) products.elementAt(i)))
                            {
                                // actualAdded decides the commas. For example, inds 5 (OPIC/M), 8
                                // and 9 give "IN (8,9)". When every row is skipped, no statement
                                // runs.
                                if (actualAdded > 0)
                                {
                                    sql.append(",");
                                }

                                sql.append(((ProductRow) products.elementAt(i)).getProductInd());
                                actualAdded++;
                            }
                            else
                            {
                                GUISystem.printBox("Info",
                                                   "You cannot delete product '" +
                                                   ((ProductRow) products.elementAt(i)).getDescription() + "' " +
                                                   "because it's source is OPIC/M.");
                            }
                        }

                        sql.append(")");

                        if (actualAdded > 0)
                        {
                            rc = SqlRunner.runSingleSQL(1, sql.toString());

                            if (rc == 0)
                            {
                                GUISystem.printBox(STR_INFO, STR_COMPLETE);
                            }
                            else
                            {
                                LogSystem.log(LogSystem.LOG_ALWAYS, "Could not update products to recycled. rc=" + rc);
                                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
                            }
                        }
                    }
                    else
                    {
                        GUISystem.printBox("Info", "You do not have the proper authority to perform this action");
                    }
                }
            }
            else
            {
                GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_ITEM);
            }
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }

        parentWin.setStatus(null);
        statusWin.dispose();
    }

    private void deleteProducts()
    {
        if (this.haveSelection())
        {
            boolean rc = false;

            // Authors confirm either recycling drafts or creating deletion drafts. Other users may
            // only create deletion drafts; for drafts they get a refusal.
            if (UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH))
            {
                if (showingDrafts)
                {
                    rc = GUISystem.printBox(Str.getStr(STR_ARE_YOU_SURE_DELETE),
                                            "Are you sure you wish to move the product drafts to the recycle bin?");
                }
                else
                {
                    rc = GUISystem.printBox("Are You Sure?",
                                            "Are you sure you wish to create drafts for the deletion of the selected products?");
                }
            }
            else if (!showingDrafts)
            {
                rc = GUISystem.printBox("Are You Sure?",
                                        "Are you sure you wish to create drafts for the deletion of the selected products?");
            }
            else
            {
                GUISystem.printBox(Str.getStr(STR_INFO), "You don't have the authority to do that");
            }

            // rc stays false when the user declines or is refused, and delete() runs only after a
            // confirmed yes.
            if (rc)
            {
                this.delete();
            }
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
        }
    }

    private void completeProducts()
    {
        if (this.haveSelection())
        {
            // Completing applies only when the selection contains a draft. The publish loop then
            // runs on a THREAD_COMPLETEREQUESTS thread.
            if (showingDrafts)
            {
                new Thread(this, THREAD_COMPLETEREQUESTS).start();
            }
            else
            {
                GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CAN_ONLY_COMPLETE_REQUEST));
            }
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
        }
    }

    private void cancelDrafts()
    {
        // Both a selection and at least one draft in it are needed. Either one missing gives the
        // same must-select message.
        if (this.haveSelection() && showingDrafts)
        {
            new Thread(this, THREAD_CANCEL_DRAFTS).start();
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
        }
    }

    private void cancelDraftsThread()
    {
        StatusWin statusWin = new StatusWin(parentWin);

        try
        {
            int i = 0;
            Vector selectedProductVec = this.getSelection();
            int length = selectedProductVec.size();
            boolean cont = true;
            ProductRow productRow = null;
            ProductDraft draft;
            Vector selectedCancel;
            // A null comment means the dialog was cancelled and nothing is shown. An empty comment
            // gets a message. A reason must then be chosen, and only the first selected reason is
            // used.
            String comments = new SingleMLEDlg(parentWin, Str.getStr(STR_PLEASE_ENTER_COMMENTS), "Please enter comments for the 'Cancel'", "", "").getResult();

            if (comments != null && comments.length() > 0)
            {
                selectedCancel = new JListDlg(parentWin, "Why would you like to cancel?", TypeList.getInstance().getTypeList(TypeList.TYPE_CANCEL)).getResult();

                if (selectedCancel != null && selectedCancel.size() > 0)
                {
                    TypeCancelRec cancelRec = (TypeCancelRec) selectedCancel.elementAt(0);

                    statusWin.setTitle(Str.getStr(STR_PLEASE_WAIT));
                    statusWin.setMaxValue(length);

                    int rc;

                    // Rows that are not drafts are skipped. The first failed write stops the loop,
                    // but the list is still refreshed afterwards.
                    while (i < length && cont)
                    {
                        productRow = (ProductRow) selectedProductVec.elementAt(i);

                        if (productRow != null && productRow.isDraft())
                        {
                            rc = -1;
                            statusWin.setText(Str.getStr(STR_READING) + " " + productRow.getDescription());
                            rc = productRow.readProduct(false);

                            if (rc == 0)
                            {
                                draft = (ProductDraft) productRow.getProduct();
                                statusWin.setText(Str.getStr(STR_CANCELLING) + " " + productRow.getDescription());
                                draft.setComment(comments);
                                draft.setTypeCancelInd(cancelRec.getInd());
                                // A cancelled draft carries the comment, the reason ind and
                                // today's date as its stop date, and is marked for update before
                                // the write.
                                draft.setDraftCancelled(true);
                                draft.setStopDate((new CDate(CDate.DATE_STAMP)).today());
                                draft.updateRecStatus(PersistentRec.REC_UPDATE);

                                rc = draft.writeToDatabase();

                                if (rc != 0)
                                {
                                    LogSystem.log(LogSystem.LOG_ALWAYS, "Could not cancel Draft. Return Code:" + rc);
                                    cont = false;
                                }
                                else
                                {
                                    // Clears the checked-out user only on the in-memory draft,
                                    // after a successful write.
                                    draft.setCheckedOutBy(null);
                                }
                            }
                        }

                        i++;
                        statusWin.setValue(i);
                        System.gc();
                    }

                    this.refresh();
                }
                else
                {
                    GUISystem.printBox(Str.getStr(STR_INFO), "You must select a valid reason to cancel the drafts");
                }
            }
            else if (comments != null)
            {
                GUISystem.printBox(Str.getStr(STR_INFO), "Please enter a comment before cancelling drafts");
            }
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        statusWin.dispose();
    }

    /**
     * given a collection of ProductRow's, the private boolean 'showingDrafts'
     * member variable is set to true when any ProductRow in the collection
     * is a draft, otherwise false.
     */
    private boolean refreshShowingDrafts(Vector products)
    {
        // Returns false for a null vector. The loop stops at the first draft and ignores elements
        // that are not ProductRow. For example, a product followed by a draft gives true after two
        // checks.
        this.showingDrafts = false;

        if (products != null)
        {
            int length = products.size();

            ProductRow productRow = null;

            length = products.size();

            for (int i = 0; (i < length) && (showingDrafts == false); i++)
            {
                if (products.elementAt(i) instanceof ProductRow)
                {
                    productRow = (ProductRow) products.elementAt(i);
                    showingDrafts = productRow.isDraft();
                }
            }
        }

        return showingDrafts;
    }

    public String getHelpFilename()
    {
        return "Products/ProdMgmt.html";
    }

    // a draft counts as checked out only when another user holds it
    private boolean productCheckedOut(ProductDraft draft)
    {
        // A null holder counts as not checked out, and so does a draft held by the current user.
        String checkedOutBy = draft.getCheckedOutBy();

        if (checkedOutBy == null)
        {
            return false;
        }
        else
        {
            return !checkedOutBy.equals(UserSystem.getUserId());
        }
    }

    private boolean productSourceIsOPICM(ProductRow productRow)
    {
        SQLMethod sqlMethod = new SQLMethod(1, "productSourceIsOPICM", 5);
        boolean rc = false;

        try
        {
            Statement stmt = sqlMethod.createStatement();
            // Looks up SOURCE in PRODRAFT.PRODUCT for drafts and in PRODUCT.PRODUCT otherwise. A
            // missing row gives false, and so does a null source, because the resulting exception
            // is caught and logged.
            String qualifier = (productRow.isDraft()) ? "PRODRAFT" : "PRODUCT";
            ResultSet rs = stmt.executeQuery("SELECT SOURCE FROM " + qualifier + ".PRODUCT " +
                                             "WHERE PRODUCTIND = " + productRow.getProductInd());

            if (rs.next())
            {
                String source = rs.getString(1);
                rc = (source.indexOf("OPIC/M") != -1);
            }

            rs.close();
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }

        sqlMethod.close();

        return rc;
    }

    public void refreshProductRows()
    {
        // Walks the visible rows the same way refreshViewWithSort does. Each expanded node whose
        // next row holds a ProductRow is cast to ViewTreeNode and refreshed on the calling thread,
        // not on a new one.
        int rowCount = productTree.getJTree().getRowCount();
        int rowIndex = 1;
        parentWin.setStatus(STR_REFRESHING);
        parentWin.setValueMax(rowCount);

        TreePath path;
        TreePath pathRoot;
        DefaultMutableTreeNode node;

        while (rowIndex < rowCount)
        {
            if (productTree.getJTree().isExpanded(rowIndex))
            {
                try
                {
                    pathRoot = productTree.getJTree().getPathForRow(rowIndex);
                    path = productTree.getJTree().getPathForRow(rowIndex + 1);
                    node = (DefaultMutableTreeNode) pathRoot.getLastPathComponent();

                    if (path.getLastPathComponent() instanceof MutableTreeWrapper)
                    {
                        Object object = ((MutableTreeWrapper) (path.getLastPathComponent())).getDataObject();

                        if (object instanceof ProductRow)
                        {
                            currentViewNode = (ViewTreeNode) pathRoot.getLastPathComponent();
                            this.refreshViewNode();
                        }
                    }

                }
                catch (Exception e)
                {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                }
            }

            rowIndex++;
            parentWin.setValue(rowIndex);
        }

        parentWin.setValue(0);
        parentWin.setStatus(null);
    }

		/**
		 * Shows the given product rows in the default view.
		 * @param descript
		 * @param productVec
		 */
		public void setDefaultProductList(String descript, Vector productVec) 
		{
			// Unlike setProductList, the root here is a string node showing the description, and
			// the rows sit directly under it.
			StringTreeNode rootNode = new StringTreeNode(descript);
			DefaultTreeModel model = new DefaultTreeModel(rootNode);
			this.setDefaultView();

			// As in setProductList, only the first row decides whether Complete and Cancel Draft
			// are shown.
			if (productVec != null && productVec.size() > 0 && ((ProductRow)productVec.elementAt(0)).isDraft())
			{
				pb_COMPLETE.setVisible(true);
				pb_CANCEL_DRAFT.setVisible(true);
			}

			st_TITLE.setText("");
			st_SUBTITLE.setText("");

			if (productVec != null && productVec.size() > 0)
			{
				int size = productVec.size();

				for (int i = 0; i < size; i++)
				{
					ProductRow row = (ProductRow)productVec.elementAt(i);
					// Maps the seven display columns 0–6 onto data 1–7. This matches the seven
					// headings set by setDefaultView.
					row.setColumnOrderData(0, 1);
					row.setColumnOrderData(1, 2);
					row.setColumnOrderData(2, 3);
					row.setColumnOrderData(3, 4);
					row.setColumnOrderData(4, 5);
					row.setColumnOrderData(5, 6);
					row.setColumnOrderData(6, 7);

					rootNode.add(new MutableTreeWrapper(productVec.elementAt(i)));
				}
			}

			productTree.getJTree().setModel(model);
			st_TITLE.setText(descript);
			st_SUBTITLE.setText("");
		}
		
		/**
		 * Sets the default product view.
		 */
		private void setDefaultView()
		{
			// Clears every view field, so later calls treat the tree as a plain list. The widths
			// match the fallback in setProductTreeProperties, for example part number 90 and
			// description 251 when shown.
			String[] columnHeadings = {
					"", Str.getStr(STR_PRODUCT_PART_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE),
					Str.getStr(STR_CREATE_DATE), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON)
			};

			currentView = null;
			currentPMView = null;
			currentCustomView = null;
			showTree();

			ck_SHOW_PROJECT.setEnabled(false);
			ck_SHOW_OBRAND.setEnabled(false);
			ck_SHOW_OFAMILY.setEnabled(false);
			ck_SHOW_OSERIES.setEnabled(false);
			ck_SHOW_OPROJECT.setEnabled(false);
			ck_SHOW_BRAND.setEnabled(false);
			ck_SHOW_FAMILY.setEnabled(false);
			ck_SHOW_OGEO.setEnabled(false);
			ck_SHOW_OCOUNTRY.setEnabled(false);
			ck_SHOW_COUNTRY.setEnabled(false);
			ck_SHOW_DESCRIPTION.setEnabled(true);
			ck_SHOW_LASTTOUCHEDON.setEnabled(true);
			ck_SHOW_LASTTOUCHEDBY.setEnabled(true);
			ck_SHOW_PARTNUM.setEnabled(true);
			ck_SHOW_CREATEDATE.setEnabled(true);
			ck_SHOW_ANNOUNCE.setEnabled(true);
			ck_SHOW_STATUS.setEnabled(false);
			pb_CANCEL_DRAFT.setVisible(false);

			pb_CLOSE.setVisible(true);
			pb_NEW.setVisible(true);  
			pb_EDIT.setVisible(true);
			pb_DELETE.setVisible(true);
			productTree.setColumnHeadings(columnHeadings);
			productTree.setTitlePadding(18);
			productTree.setColumnWidth(0, 15);

			productTree.setColumnWidth(1, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 90 : 0);
			productTree.setColumnWidth(2,
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 250 : 0);
			productTree.setColumnWidth(3, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 125 : 0);
			productTree.setColumnWidth(4,
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 120 : 0);
			productTree.setColumnWidth(5, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 120 : 0);
			productTree.setColumnWidth(6, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 140 : 0);

			if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) == true)
			{
				productTree.setColumnWidth(2, 250 + 1);     // fudge factor
			}
		}
		/**
		 * Sets the search result view.
		 */
		private void setSearchView()
		{
			// Twelve headings, one more than setDefaultView's seven plus five search columns. The
			// widths go through setColumnWidthForSearchView, with part number at 130 instead of
			// 90, and type, project, ind, machine and model added.
			String[] columnHeadings = {
				"", Str.getStr(STR_PRODUCT_PART_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE),
				Str.getStr(STR_CREATE_DATE), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON),
				Str.getStr(STR_PRODUCT_TYPE), Str.getStr(STR_PROJECT), Str.getStr(STR_PRODUCT_IND) ,
				Str.getStr(STR_MACHINE), Str.getStr(STR_MODEL)
			};

			currentView = null;
			currentPMView = null;
			currentCustomView = null;
			showTree();

			ck_SHOW_PROJECT.setEnabled(true);
			ck_SHOW_OBRAND.setEnabled(false);
			ck_SHOW_OFAMILY.setEnabled(false);
			ck_SHOW_OSERIES.setEnabled(false);
			ck_SHOW_OPROJECT.setEnabled(true);
			ck_SHOW_BRAND.setEnabled(false);
			ck_SHOW_FAMILY.setEnabled(false);
			ck_SHOW_OGEO.setEnabled(false);
			ck_SHOW_OCOUNTRY.setEnabled(false);
			ck_SHOW_COUNTRY.setEnabled(false);
			ck_SHOW_DESCRIPTION.setEnabled(true);
			ck_SHOW_LASTTOUCHEDON.setEnabled(true);
			ck_SHOW_LASTTOUCHEDBY.setEnabled(true);
			ck_SHOW_PARTNUM.setEnabled(true);
			ck_SHOW_CREATEDATE.setEnabled(true);
			ck_SHOW_ANNOUNCE.setEnabled(true);
			ck_SHOW_STATUS.setEnabled(false);
			ck_SHOW_PRODUCTTYPE.setEnabled(true);
			ck_SHOW_PRODUCTIND.setEnabled(true);
			ck_SHOW_MACHINE.setEnabled(true);
			ck_SHOW_MODEL.setEnabled(true);
			pb_CANCEL_DRAFT.setVisible(false);

			pb_CLOSE.setVisible(true);
			pb_NEW.setVisible(true);  
			pb_EDIT.setVisible(true);
			pb_DELETE.setVisible(true);
			productTree.setColumnHeadings(columnHeadings);
			productTree.setTitlePadding(35); 
			productTree.setColumnWidthForSearchView(0, 15);

			productTree.setColumnWidthForSearchView(1, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 130 : 0);
			productTree.setColumnWidthForSearchView(2,
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 250 : 0);
			productTree.setColumnWidthForSearchView(3, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 100 : 0);
			productTree.setColumnWidthForSearchView(4,
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 120 : 0);
			productTree.setColumnWidthForSearchView(5, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 120 : 0);
			productTree.setColumnWidthForSearchView(6, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 140 : 0);
			productTree.setColumnWidthForSearchView(7, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_TYPE) ? 90 : 0);
			productTree.setColumnWidthForSearchView(8, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT) ? 90 : 0);
			productTree.setColumnWidthForSearchView(9, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PRODUCTIND) ? 60 : 0);
			productTree.setColumnWidthForSearchView(10, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MACHINE) ? 60 : 0);
			productTree.setColumnWidthForSearchView(11, 
					PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_MODEL) ? 60 : 0);
			if (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) == true)
			{
				productTree.setColumnWidthForSearchView(2, 250 + 1);     // fudge factor
			}
		}

    /**
     * 	Preview panel methods - these methods deal with handling part of the
     * products list area as a product preview window
     */
    private void initializePreviewPanel()
    {
        // The preview is a read-only ProductEditPanel placed in the bottom pane. The divider is
        // set 200 pixels above the bottom when the preview is created.
        if (previewPanel == null)
        {
            previewPanel = new ProductEditPanel();
            previewPanel.setEditable(false);
            splitPane.setBottomComponent(previewPanel);
            splitPane.setDividerLocation(this.getSize().height - 200);
        }
    }

    private String getComments()
    {
        String comments = new SingleMLEDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_PLEASE_ENTER_COMMENTS), Str.getStr(STR_PLEASE_ENTER_COMMENTS_FOR_PUBLISH), "",
                                           "").getResult();

        // Comments shorter than ten characters are treated like a cancelled dialog. For example,
        // "ok" has two characters and becomes null, so startCompleteProductProcess shows the
        // ten-character message.
        if (comments != null && comments.length() < 10)
        {
            comments = null;
        }

        return comments;
    }

    private void startCompleteProductProcess()
    {
        String comments = this.getComments();

        if (comments != null)
        {
            StatusWin statusWin = new StatusWin(parentWin);

            try
            {
                Vector products = this.getSelection();
                int i = 0;
                int size = products.size();
                boolean cont = true;
                ProductRow productRow;
                int productInd,rc=0;
                ProductDraft draft;
                statusWin.setMaxValue(size);
                statusWin.show();

                // Each selected row's ind is read as a draft, given the comment and marked for
                // update. It is then published only if checkPublish passes.
                while (cont && i < size)
                {
                    productRow = (ProductRow) products.elementAt(i);
                    productInd = productRow.getProductInd();
                    draft = new ProductDraft(productInd);
                    rc = 0;

                    statusWin.setText(Str.getStr(STR_READING) + ": " + productRow.getProductNumber());
                    rc = draft.readFromDatabase();

                    if (rc == 0)
                    {
                        draft.setComment(comments);
                        draft.updateRecStatus(PersistentRec.REC_UPDATE);

                        try
                        {
                            if (ProductSaveCheck.checkPublish(draft, null, false))
                            {
                                statusWin.setText(Str.getStr(STR_PUBLISHING) + ": " + productRow.getProductNumber());

                                if (!ProductSaver.publishDraft(draft, null, UserSystem.getUserId()))
                                {
                                    // After any read, check or publish failure, the user is asked
                                    // whether to go on. Answering no sets cont to false and ends
                                    // the loop after this row.
                                    cont = GUISystem.printBox(Str.getStr(STR_QUESTION),
                                                              "The product " + productRow.getProductNumber() +
                                                              " could not be published for technical reasons. Would you like to continue with completing other products?");
                                }
                            }
                            else
                            {
                                cont = GUISystem.printBox(Str.getStr(STR_QUESTION),
                                                          "The product " + productRow.getProductNumber() +
                                                          " could not be published. " +
                                                          ProductSaveCheck.getLastErrorMessage() +
                                                          ". Would you like to continue with completing other products");
                            }
                        }
                        catch (Exception e)
                        {
                            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                            cont = GUISystem.printBox(Str.getStr(STR_QUESTION),
                                                      "The product " + productRow.getProductNumber() +
                                                      " could not be published for technical reasons. Would you like to continue with completing other products?");
                        }

                        draft.free();
                        draft = null;
                    }
                    else
                    {
                        cont = GUISystem.printBox(Str.getStr(STR_QUESTION),
                                                  "The product " + productRow.getProductNumber() +
                                                  " could not be read for techincal reasons. Would you like to continue with completing other products?");
                    }

                    i++;
                    statusWin.setValue(i);
                }
            }
            catch (Exception e)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            }

            statusWin.dispose();
        }
        else
        {
            GUISystem.printBox(Str.getStr(STR_INFO), "You must enter at least 10 characters of comments to publish a product.");
        }
    }

    private void mapNow(final Vector products)
    {

        // The map dialog opens on its own thread with the main window as owner. The selection
        // vector is captured as a final parameter.
        new Thread(new Runnable()
        {
            public void run()
            {
                new MapNowDlg(MainWindow.getInstance(), products);
            }
        }).start();
    }

    public boolean equals(Object object)
    {
        // A String equals this panel only when it is "PRODUCTMGMT", so lookups by that key find
        // it. Any other object falls back to super.equals.
        if (object instanceof String)
        {
            return ((String) object).equals("PRODUCTMGMT");
        }
        else
        {
            return super.equals(object);
        }
    }

    // returns the most recently created product management panel
    public static ProductManagementPanel getInstance()
    {
        // Returns null until the first panel is constructed. Each new panel replaces the one
        // returned here.
        return instance;
    }

}
