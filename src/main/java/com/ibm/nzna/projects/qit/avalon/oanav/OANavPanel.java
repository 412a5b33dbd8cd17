package com.ibm.nzna.projects.qit.avalon.oanav;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.avalon.Avalon;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.ActionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.ActionPreviewRec;
import com.ibm.nzna.projects.qit.avalon.base.ActionSoftValidator;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupPreviewRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkPreviewRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkSoftValidator;
import com.ibm.nzna.projects.qit.avalon.base.OACustomView;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectArchiver;
import com.ibm.nzna.projects.qit.avalon.base.OASort;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionPreviewRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionSoftValidator;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomPreviewRec;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.editors.ActionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.LinkEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.LinkGroupEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.OAEdit;
import com.ibm.nzna.projects.qit.avalon.editors.QuestionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.SoftValidateDlg;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomValidatorWrapper;
import com.ibm.nzna.projects.qit.avalon.gui.NewAvalonObjectDlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOAListener;
import com.ibm.nzna.projects.qit.avalon.oanav.searchreplace.SearchReplaceRec;
import com.ibm.nzna.projects.qit.avalon.oanav.searchreplace.SearchReplaceWizard;
import com.ibm.nzna.projects.qit.avalon.oanav.views.OAViews;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewDlg;
import com.ibm.nzna.projects.qit.customview.CustomViewDlgListener;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.exporter.Export;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultMenuBar;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.gui.DTree;
import com.ibm.nzna.shared.gui.DetailTreeCellRenderer;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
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

public class OANavPanel extends JPanel implements OASort, PrintPanel, QuestPanel, SelectOAListener, TreeExpansionListener, TreeSelectionListener, ActionListener,
        AvalonConst, AppConst, CustomViewDlgListener
{

  private DefaultTreeModel treeModel = null;
  private OANavNavPanel defaultNavPanel = null;
  /**
   * scroll panel holding the data tree
   */
  private JScrollPane scr_DATA = null;
  /**
   * browser for the preview pane, null when not in preview mode
   */
  private Browser previewBrowser = null;
  /**
   * st_TITLE is the title of the panel. This is located at the top
   * of the panel
   */
  private JTitle st_TITLE = null;
  /**
   * cnr_DATA. Drill Down Tree. This is where all the data is displayed
   */
  private DTree cnr_DATA = null;
  private JSplitPane splitPane = null;

  /**
   * The current view the panel is set to, and the current custom view
   * (which may be empty if we are using a standard view)
   */
  private String currentView = null;
  private CustomView currentCustomView = null;

  private DetailTreeCellRenderer treeRenderer = null;
  private TypeCategoryRec currentBrandRec = null;

  /**
   * Buttons for the tool bar.
   */
  private JToolBar toolBar = null;
  private ToolBarButton pb_FIND = null;
  private ToolBarButton pb_PREVIEW = null;
  private ToolBarButton pb_CUSTOM = null;
  private ToolBarButton pb_EXPORT = null;
  private ToolBarButton pb_WIZARD = null;

  private ActionButton pb_CLOSE = null;
  private ActionButton pb_NEW = null;
  private ActionButton pb_EDIT = null;
  private ActionButton pb_DELETE = null;
  private ActionButton pb_VALIDATE = null;
  private ActionButton pb_COMPLETE = null;

  /**
   * Sort Menu
   */
  private JMenu MNU_SORT = null;
  private JMenuItem MNU_ASCENDING = null;
  private JRadioButtonMenuItem MNU_DESCENDING = null;
  private JRadioButtonMenuItem MNU_DBUSER = null;
  private JRadioButtonMenuItem MNU_CHANGEDTIME = null;
  private JRadioButtonMenuItem MNU_TITLE = null;
  private JRadioButtonMenuItem MNU_DOCCLASS = null;
  private JRadioButtonMenuItem MNU_INDICATOR = null;

  /**
   * View key label
   */
  private JLabel st_KEY = null;
  private AppDefaultWin parentWin = null;
  private int sort = 0;
  private String lastSQL = null;

  /**
   * Create a new panel
   *
   */
  public boolean initialize()
  {
    ButtonGroup sortGroup = new ButtonGroup(),
            ascGroup = new ButtonGroup();

    defaultNavPanel = new OANavNavPanel(this);

    st_TITLE = new JTitle("");

    cnr_DATA = new DTree();

    pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
    pb_NEW = new ActionButton(Str.getStr(STR_NEW), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_NEW));
    pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT));
    pb_DELETE = new ActionButton(Str.getStr(STR_DELETE), ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE));
    pb_VALIDATE = new ActionButton(Str.getStr(STR_VALIDATE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_VALIDATE));
    pb_COMPLETE = new ActionButton(Str.getStr(STR_COMPLETE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_COMPLETE));

    pb_FIND = new ToolBarButton(Str.getStr(STR_FIND), ImageSystem.getImageIcon(this, ImageSystem.SEARCH), Str.getStr(STR_FIND));
    pb_PREVIEW = new ToolBarButton(Str.getStr(STR_PREVIEW_ON), ImageSystem.getImageIcon(this, ImageSystem.PREVIEW), Str.getStr(STR_TURN_PREVIEW_ON));
    pb_EXPORT = new ToolBarButton(Str.getStr(STR_EXPORT), ImageSystem.getImageIcon(this, ImageSystem.EXPORT), Str.getStr(STR_EXPORT));
    pb_WIZARD = new ToolBarButton(Str.getStr(STR_WIZARD), ImageSystem.getImageIcon(this, ImageSystem.WIZARD), Str.getStr(STR_FIELD_CHANGER));
    pb_CUSTOM = new ToolBarButton(Str.getStr(STR_CUSTOM), ImageSystem.getImageIcon(this, ImageSystem.CUSTOM_QUERY), Str.getStr(STR_CUSTOM_QUERY_DOC_TIP));

    toolBar = new JToolBar();

    st_KEY = new JLabel("");

    MNU_SORT = new JMenu(Str.getStr(STR_SORT));
    MNU_DESCENDING = new JRadioButtonMenuItem(Str.getStr(STR_DESCENDING));
    MNU_ASCENDING = new JRadioButtonMenuItem(Str.getStr(STR_ASCENDING));
    MNU_DOCCLASS = new JRadioButtonMenuItem(Str.getStr(STR_DOC_CLASS));
    MNU_TITLE = new JRadioButtonMenuItem(Str.getStr(STR_TITLE));
    MNU_DBUSER = new JRadioButtonMenuItem(Str.getStr(STR_LAST_TOUCHED_BY));
    MNU_CHANGEDTIME = new JRadioButtonMenuItem(Str.getStr(STR_LAST_TOUCHED_ON));
    MNU_INDICATOR = new JRadioButtonMenuItem(Str.getStr(STR_INDICATOR));

    // add the buttons
    pb_CLOSE.addActionListener(this);
    pb_NEW.addActionListener(this);

    // we have to validate the symptom
    pb_VALIDATE.addActionListener(this);
    pb_COMPLETE.addActionListener(this);

    pb_EDIT.addActionListener(this);
    pb_DELETE.addActionListener(this);
    cnr_DATA.addActionListener(this);
    cnr_DATA.addTreeExpansionListener(this);
    cnr_DATA.addTreeSelectionListener(this);

    pb_FIND.addActionListener(this);
    pb_EXPORT.addActionListener(this);
    pb_WIZARD.addActionListener(this);
    pb_PREVIEW.addActionListener(this);
    pb_CUSTOM.addActionListener(this);

    //setup the sort 
    MNU_DESCENDING.addActionListener(this);
    MNU_ASCENDING.addActionListener(this);
    MNU_DOCCLASS.addActionListener(this);
    MNU_TITLE.addActionListener(this);
    MNU_DBUSER.addActionListener(this);
    MNU_CHANGEDTIME.addActionListener(this);
    MNU_INDICATOR.addActionListener(this);

    sortGroup.add(MNU_DOCCLASS);
    sortGroup.add(MNU_TITLE);
    sortGroup.add(MNU_DBUSER);
    sortGroup.add(MNU_CHANGEDTIME);
    sortGroup.add(MNU_INDICATOR);

    ascGroup.add(MNU_ASCENDING);
    ascGroup.add(MNU_DESCENDING);

    setBackground(Color.white);

    // create the tree correctly
    cnr_DATA.setCellRenderer(treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 6));
    cnr_DATA.setModel(new DefaultTreeModel(new StringTreeNode(Str.getStr(STR_SELECT_A_VIEW))));
    cnr_DATA.setBorder(null);

    // The six column widths add up to 720 (15+15+75+300+175+140), which fits within the preferred
    // width of 800.
    treeRenderer.setPreferredWidth(800);
    treeRenderer.setColumnWidth(0, 15);
    treeRenderer.setColumnWidth(1, 15);
    treeRenderer.setColumnWidth(2, 75);
    treeRenderer.setColumnWidth(3, 300);
    treeRenderer.setColumnWidth(4, 175);
    treeRenderer.setColumnWidth(5, 140);
    treeRenderer.setWordWrap(true);

    // A row height of 0 lets the renderer set each row's height, which the word-wrapped cells
    // need.
    cnr_DATA.setRowHeight(0);

    toolBar.setBorder(null);
    toolBar.setOpaque(false);
    st_KEY.setOpaque(false);

    // add stuff to the panel (self not parent)
    setLayout(new BorderLayout());
    add(st_TITLE, BorderLayout.NORTH);
    add(scr_DATA = new JScrollPane(cnr_DATA), BorderLayout.CENTER);
    add(st_KEY, BorderLayout.SOUTH);

    // Asks the viewport to scroll by blitting.
    scr_DATA.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
    scr_DATA.setBorder(null);

    if (!PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN))
    {
      setBorder(GUISystem.loweredBorder);
    }

    toolBar.add(new ToolBarSeparator());
    toolBar.add(pb_FIND);
    toolBar.add(pb_WIZARD);
    toolBar.add(pb_PREVIEW);
    toolBar.add(pb_EXPORT);

    toolBar.add(new ToolBarSeparator());
    toolBar.add(pb_CUSTOM);

    // setup the sort menu
    MNU_SORT.add(MNU_ASCENDING);
    MNU_SORT.add(MNU_DESCENDING);
    MNU_SORT.addSeparator();
    MNU_SORT.add(MNU_CHANGEDTIME);
    MNU_SORT.add(MNU_DBUSER);
    MNU_SORT.add(MNU_TITLE);
    MNU_SORT.add(MNU_INDICATOR);
    MNU_SORT.add(MNU_DOCCLASS);

    // Only the menu check marks are set here, from the stored sort. The tree is re-sorted later in
    // start(), once parentWin exists. Codes: 1/2 changed time, 3/4 title, 5 doc class, 6/7
    // indicator, 8/9 db user; odd is ascending, even is descending. Any other value leaves every
    // item unchecked.
    switch (getSort())
    {
      case SORT_CHANGEDTIME_ASC: // changed time ascending
        MNU_ASCENDING.setSelected(true);
        MNU_CHANGEDTIME.setSelected(true);
        break;

      case SORT_CHANGEDTIME_DESC: // changed time descending
        MNU_DESCENDING.setSelected(true);
        MNU_CHANGEDTIME.setSelected(true);
        break;

      case SORT_TITLE_ASC: // title ascending
        MNU_ASCENDING.setSelected(true);
        MNU_TITLE.setSelected(true);
        break;

      case SORT_TITLE_DESC: // title descending
        MNU_DESCENDING.setSelected(true);
        MNU_TITLE.setSelected(true);
        break;

      // Doc class has no direction, so descending is simply shown as checked.
      case SORT_DOCCLASS: // doc class
        MNU_DESCENDING.setSelected(true);
        MNU_DOCCLASS.setSelected(true);
        //we don't care about the title sorting
        break;

      case SORT_INDICATOR_ASC: // indicator ascending
        MNU_ASCENDING.setSelected(true);
        MNU_INDICATOR.setSelected(true);
        break;

      case SORT_INDICATOR_DESC: // indicator descending
        MNU_DESCENDING.setSelected(true);
        MNU_INDICATOR.setSelected(true);
        break;

      case SORT_DBUSER_ASC: // db user ascending
        MNU_ASCENDING.setSelected(true);
        MNU_DBUSER.setSelected(true);
        break;

      case SORT_DBUSER_DESC: // db user descending
        MNU_DESCENDING.setSelected(true);
        MNU_DBUSER.setSelected(true);
        break;
    }

    return true;
  }

  /**
   * Register with the window
   *
   */
  public void start()
  {
    // parentWin is assigned here and is also used by setSort at the end of this method.
    // refreshViewWithSort writes progress to the parent window's status bar, so the sort can only
    // be applied after this line has run.
    parentWin = GUISystem.getParentDefWin(this);

    parentWin.addActionComponent(this, pb_CLOSE);
    parentWin.addActionComponent(this, pb_NEW);
    parentWin.addActionComponent(this, pb_EDIT);
    parentWin.addActionComponent(this, pb_DELETE);
    parentWin.addActionComponent(this, pb_COMPLETE);
    parentWin.addActionComponent(this, pb_VALIDATE);

    //register our buttons with the toolbar for right mouse button clicks
    addToolBarButtons();
    addMenu();

    // must be set after we have buttons
    setSort(PropertySystem.getInt(PROPERTY_OANAV_SORT));
  }

  /**
   * Un-Register with Parent window
   *
   * @returns boolean             result of stop
   */
  public boolean stop()
  {
    // After the children are removed, the toolbar and sort menu are also taken off the window, and
    // the Avalon reference to this panel is cleared.
    removeAll();

    // remove the buttons from the toolbar when closing
    panelDeselected();

    Avalon.setOANavPanel(null);

    return true;
  }

  /**
   * Returns icon for 'this'
   *
   * @return                              ImageIcon representing indicator
   */
  public ImageIcon getIcon()
  {
    return ImageSystem.getImageIcon(this, ImageSystem.OA_SMALL);
  }

  /**
   * Returns name for this
   *
   * @return                      String representing name
   */
  public String getName()
  {
    return Str.getStr(STR_OA_NAV);
  }

  /**
   * Sets components for this
   *
   * @return                      NOTHING
   */
  public void panelSelected()
  {
    // reset the buttons to the toolbar
    addToolBarButtons();
    addMenu();
  }

  /**
   * Remove the toolbar and the sort menu from the parent window
   *
   * @return                      NOTHING
   */
  public void panelDeselected()
  {
    // Must run while the panel is still inside its window, because the window is found from this
    // panel.
    GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);

    // remove our menu item from the menu bar
    GUISystem.getParentDefWin(this).getAppDefaultMenuBar().removeMenu(MNU_SORT);
  }

  /**
   * Add the toolbar buttons so that they can be used for printing, etc and
   * enabled/disabled appropriately
   *
   * @return              NOTHING
   */
  public void addToolBarButtons()
  {
    // let everyone know about the buttons
    AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
    AppDefaultMenuBar menuBar = parentWin.getAppDefaultMenuBar();

    // Removing the sort menu here means panelSelected's following addMenu call never adds it
    // twice.
    parentWin.addToolbarButton(toolBar, 2);

    // make sure we don't have the menu twice
    menuBar.removeMenu(MNU_SORT);
  } // end of addToolBarButtons

  /**
   * Add the menu for this class
   */
  public void addMenu()
  {
    //now add the menu
    GUISystem.getParentDefWin(this).getAppDefaultMenuBar().addMenu(MNU_SORT);
  }

  /**
   * Reloads every expanded node of a standard view in the background. A separate
   * RefreshTreeViewThread is started for each expanded row.
   */
  public void refresh()
  {
    // need to show all items..
    if (currentBrandRec == null || currentView == null)
    {
      // Nothing is reloaded until both a brand and a standard view are set. This includes
      // custom-view mode, where currentView is null.
      return;
    }

    int rowCount = cnr_DATA.getRowCount();
    TreePath pathRoot = null;
    TreePath path = null;
    DefaultMutableTreeNode node = null;
    // Row 0 is the root, so the scan starts at row 1. The progress value ends at rowCount.
    int i = 1;

    // update the status bar
    parentWin.setStatus(STR_SORTING);
    parentWin.setValueMax(rowCount);

    while (i < rowCount)
    {
      if (cnr_DATA.isExpanded(i))
      {
        try
        {
          pathRoot = cnr_DATA.getPathForRow(i);
          path = cnr_DATA.getPathForRow(i + 1);

          node = (DefaultMutableTreeNode) pathRoot.getLastPathComponent();

          // Each expanded row starts its own reload thread. Exceptions are logged and the scan
          // goes on with the next row.
          new RefreshTreeViewThread(GUISystem.getParentDefWin(this), treeModel, pathRoot, currentView, this);
        }
        catch (Exception e)
        {
          LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
      }

      i++;
      parentWin.setValue(i);
    }
    parentWin.setValue(0);
    parentWin.setStatus(null);
  }

  /**
   * Cut - PopupMenuListener
   *
   * @return                  boolean to indicate result of method
   */
  public boolean cutText()
  {
    return false;
  }

  /**
   * Paste - PopupMenuListener
   *
   * @return                  boolean to indicate result of method
   */
  public boolean pasteText()
  {
    return false;
  }

  /**
   * Copy - PopupMenuListener
   *
   * @return                  boolean to indicate result of method
   */
  public boolean copyText()
  {
    return false;
  }

  /**
   * Return the panel
   *
   * @return                  Panel
   */
  public JComponent getJComponent()
  {
    return this;
  }

  /**
   * Shutdown the system.
   */
  public boolean shutdown()
  {
    return true;
  }

  /**
   * Return the default navigation panel (if exists)
   *
   * @return                  NavPanel
   */
  public NavPanel getDefaultNavPanel()
  {
    return defaultNavPanel;
  }

  /**
   * Sets the view for this
   *
   * @param view                  Standard view name
   */
  protected void setView(String view)
  {
    // view must not be null, because equals is called on it. Choosing the view that is already set
    // does nothing.
    if (!view.equals(currentView))
    {
      currentView = view;

      try
      {
        // have to reinitialise the renderer first, else the columns aren't set...
        cnr_DATA.setCellRenderer(treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), 6));
        treeRenderer.setWordWrap(true);
        treeRenderer.setPreferredWidth(800);
        // Sets the six standard column widths on a fresh six-column renderer, because setCustomView
        // may have replaced it. Any failure is ignored so that the view still switches.
        treeRenderer.setColumnWidth(0, 15);
        treeRenderer.setColumnWidth(1, 15);
        treeRenderer.setColumnWidth(2, 75);
        treeRenderer.setColumnWidth(3, 300);
        treeRenderer.setColumnWidth(4, 175);
        treeRenderer.setColumnWidth(5, 140);
      }
      catch (Exception e)
      {
        // ignored
      }

      // use the normal view (that's all we changed)
      refreshMemoryView();
    }
  }

  /**
   * Sets the custom view for this
   *
   * @param view                  Custom view label
   */
  protected void setCustomView(String view)
  {
    // An unknown name returns null, and nothing changes in that case.
    CustomView cv = CustomViewSystem.getView(view);

    if (cv != null)
    {
      // colWidths must have at least getColumnCount() entries, because one width is read for each
      // column.
      int[] colWidths = cv.getColumnWidths();

      // we need a new display if necessary
      cnr_DATA.setCellRenderer(treeRenderer = new DetailTreeCellRenderer(GUISystem.getFontUtil(), cv.getColumnCount()));
      // A new renderer and an empty model are created each time, because the number of columns
      // depends on the custom view.
      cnr_DATA.setModel(treeModel = new DefaultTreeModel(new StringTreeNode(Str.getStr(STR_SELECT_A_VIEW))));
      for (int i = 0; i < cv.getColumnCount(); i++)
      {
        treeRenderer.setColumnWidth(i, colWidths[i]);
      }

      // null indicates a custom view is being used
      currentView = null;
      // Together with the null currentView just above, this marks custom-view mode. While
      // currentView is null, refresh() returns without doing anything, and treeExpanded hands the
      // null view to the loader thread.
      currentCustomView = cv;

      // The custom view is loaded in the background into the fresh treeModel.
      new RefreshTreeViewThread(GUISystem.getParentDefWin(this), treeModel, cv, this);
    }
  }

  /**
   * Sets the brand for this
   *
   * @param brandRec                  Brand record
   */
  protected void setBrand(TypeCategoryRec brandRec)
  {
    // Compared by reference, so an equal but different record still triggers a reload.
    if (currentBrandRec != brandRec)
    {
      // set the label, etc
      currentBrandRec = brandRec;

      // update the view with the brand
      refreshMemoryView();
    }
  }

  /**
   * Implemented ActionListener
   *
   * @param            event ActionEvent that occurred
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == pb_CLOSE)
    {
      GUISystem.getParentDefWin(this).closePanel(this, null);
    }
    else if (evt.getSource() == pb_NEW)
    {
      // The dialog's result goes straight to newObject. A result of 0 opens no editor.
      newObject((new NewAvalonObjectDlg(GUISystem.getParentDefWin(this))).getResult(), this);
    }
    else if (evt.getSource() == pb_FIND)
    {
      // use the singleton so we don't get multiple dialogs
      new SelectOADlg().getInstance().addSelectOAListener(this);
    }
    else if (evt.getSource() == pb_CUSTOM)
    {
      new CustomViewDlg(GUISystem.getParentDefWin(this), this).getResult();
    }
    else if (evt.getSource() == pb_VALIDATE)
    {
      validateSymptom();
    }
    else if (evt.getSource() == pb_DELETE)
    {
      // delete the item from the view (providing it is deletable)
      delete();
    }
    else if (evt.getSource() == pb_EXPORT)
    {
      // export the view to somewhere
      Vector v = getViewData();

      // Exporting only makes sense when there is at least one non-placeholder leaf. Otherwise
      // message 1199 is shown.
      if (v.size() > 0)
      {
        new Export(GUISystem.getParentDefWin(this), v);
      }
      else
      {
        // no data to export
        GUISystem.printBox(parentWin, STR_INFO, STR_MUST_NAVIGATE_TO_DATA);
      }
    }
    else if (evt.getSource() == pb_COMPLETE)
    {
      complete();
    }
    else if (evt.getSource() == pb_PREVIEW)
    {
      togglePreview();
    }
    else if (evt.getSource() == pb_EDIT || evt.getSource() == cnr_DATA)
    {
      // Double-clicks on the tree and the Edit button share this path. Nothing happens when
      // nothing is selected.
      if (cnr_DATA.getSelectionPath() != null && cnr_DATA.getSelectionPath().getLastPathComponent() != null)
      {
        // parse the object and display the properties, etc
        OAEdit.edit((MutableTreeWrapper) cnr_DATA.getSelectionPath().getLastPathComponent(), this);
      }
    }
    else if (evt.getSource() == pb_WIZARD)
    {
      searchAndReplace();
    }
    else if (evt.getSource() == MNU_ASCENDING)
    {
      // Maps a descending code to its ascending pair, for example 4 (title descending) to 3. When
      // the sort is already ascending or is 5, the sort does not change, although the radio button
      // still moves.
      switch (sort)
      {
        case SORT_CHANGEDTIME_DESC:
          setSort(SORT_CHANGEDTIME_ASC);
          break;
        case SORT_TITLE_DESC:
          setSort(SORT_TITLE_ASC);
          break;
        case SORT_INDICATOR_DESC:
          setSort(SORT_INDICATOR_ASC);
          break;
        case SORT_DBUSER_DESC:
          setSort(SORT_DBUSER_ASC);
          break;
      }
    }
    else if (evt.getSource() == MNU_DESCENDING)
    {
      // can't set descending if we don't have a property to sort on
      switch (sort)
      {
        // Maps an ascending code to its descending pair, for example 1 to 2. Doc class (5) has no
        // descending form and is left alone.
        case SORT_CHANGEDTIME_ASC:
          setSort(SORT_CHANGEDTIME_DESC);
          break;
        case SORT_TITLE_ASC:
          setSort(SORT_TITLE_DESC);
          break;
        case SORT_INDICATOR_ASC:
          setSort(SORT_INDICATOR_DESC);
          break;
        case SORT_DBUSER_ASC:
          setSort(SORT_DBUSER_DESC);
          break;
      }
    }
    else if (evt.getSource() == MNU_INDICATOR)
    {
      // The direction comes from the ascending radio item, so choosing a new sort field keeps the
      // current direction.
      if (MNU_ASCENDING.isSelected())
      {
        setSort(SORT_INDICATOR_ASC);
      }
      else
      {
        setSort(SORT_INDICATOR_DESC);
      }
    }
    else if (evt.getSource() == MNU_TITLE)
    {
      if (MNU_ASCENDING.isSelected())
      {
        setSort(SORT_TITLE_ASC);
      }
      else
      {
        setSort(SORT_TITLE_DESC);
      }
    }
    else if (evt.getSource() == MNU_CHANGEDTIME)
    {
      if (MNU_ASCENDING.isSelected())
      {
        setSort(SORT_CHANGEDTIME_ASC);
      }
      else
      {
        setSort(SORT_CHANGEDTIME_DESC);
      }
    }
    else if (evt.getSource() == MNU_DBUSER)
    {
      if (MNU_ASCENDING.isSelected())
      {
        setSort(SORT_DBUSER_ASC);
      }
      else
      {
        setSort(SORT_DBUSER_DESC);
      }
    }
    else if (evt.getSource() == MNU_DOCCLASS)
    {
      // Doc class is always code 5, whatever direction is checked.
      setSort(SORT_DOCCLASS);
    }
  }

  /**
   * Implemented tree node selection listener
   *
   * @param   e event
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    // refresh the preview panel showing the contents of the object
    // selected on the tree
    refreshPreview();
  }

  /**
   * Implemented tree expansion listener
   *
   * Gets the data for that node if not already expanded
   *
   * @param   e event
   */
  public void treeExpanded(TreeExpansionEvent e)
  {
    // does the node need populating?
    Object o = e.getPath().getLastPathComponent();

    // Only ViewTreeNode branches are loaded on expansion. Other nodes already hold their children.
    if (o != null && o instanceof ViewTreeNode)
    {
      System.out.println("Tree Expanded!");
      new RefreshTreeViewThread(GUISystem.getParentDefWin(this), treeModel, e.getPath(), currentView, this);
    }
  }

  /**
   * Implemented tree expansion listener
   *
   * @param   e event
   */
  public void treeCollapsed(TreeExpansionEvent e)
  {
  }

  /**
   * create a new object
   *
   * @param			newObjectType to create
   */
  public static void newObject(int newObjectType, QuestPanel navPanel)
  {
    // Type codes: 1 link, 2 link group, 3 action, 4 question, 5 symptom. Any other value, such as
    // 0, opens nothing.
    switch (newObjectType)
    {
      case AVALON_LINK:
        WindowSystem.createPanel(new LinkEditorPanel(navPanel));
        break;

      case AVALON_LINK_GROUP:
        WindowSystem.createPanel(new LinkGroupEditorPanel(navPanel));
        break;

      case AVALON_ACTION:
        WindowSystem.createPanel(new ActionEditorPanel(navPanel));
        break;

      case AVALON_QUESTION:
        WindowSystem.createPanel(new QuestionEditorPanel(navPanel));
        break;

      case AVALON_SYMPTOM:
        WindowSystem.createPanel(new SymptomEditorPanel(navPanel));
        break;
    }
  }

  /**
   * A list of objects to set into the nav panel has been returned
   * attempt to display them in the tree
   *
   * @param     v   data objects to place on the nav panel
   */
  public void selectOAComplete(Vector v)
  {
    // A null or empty result leaves the current tree unchanged.
    if (v == null || v.size() <= 0)
    {
      return;
    }

    StringTreeNode top = null;
    // Search results replace the tree with a flat list under a new root. treeModel still refers to
    // the previous model, which refresh and sorting keep using.
    DefaultTreeModel newTreeModel = new DefaultTreeModel(top = new StringTreeNode(Str.getStr(STR_RESULTS)));
    MutableTreeWrapper wrapper = null;
    int i = 0;
    int size = v.size();

    // add the data
    for (i = 0; i < size; i++)
    {
      wrapper = new MutableTreeWrapper(v.elementAt(i));
      top.add(wrapper);
    }

    // re-set tree from the new model
    cnr_DATA.setModel(newTreeModel);
  }

  /**
   * Show or hide the preview pane
   */
  private void togglePreview()
  {
    // Switches between the plain tree and a vertical split with the tree on top and a browser
    // below. The divider is placed at three quarters of the panel height, for example 400 - 400/4
    // = 300 pixels.
    if (splitPane == null)
    {
      // show the preview window on the page
      Dimension d = getSize();

      splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      previewBrowser = GUISystem.createBrowser();

      // The tree's scroll pane is taken out of this panel first so it can become the split pane's
      // top component. The split pane then takes the center slot.
      remove(scr_DATA);

      splitPane.add(scr_DATA, JSplitPane.TOP);
      splitPane.add(previewBrowser.getComponent(), JSplitPane.BOTTOM);

      add(splitPane, BorderLayout.CENTER);

      previewBrowser.setPageContent(new StringBuffer("<html><body><center><font face=\"Helvetica, Arial\" size=2>").append(Str.getStr(STR_NO_PREVIEW_INFO)).append("</font></center></body></html>").toString());

      pb_PREVIEW.setText(Str.getStr(STR_PREVIEW_OFF));
      pb_PREVIEW.setToolTipText(Str.getStr(STR_TURN_PREVIEW_OFF));

      // move the divider to give us some extra room
      splitPane.setDividerLocation(d.height - (d.height / 4));
      // refresh the preview window from the selection already made
      refreshPreview();
    }
    else
    {
      // The scroll pane is taken back out of the split pane before it returns to the center of
      // this panel. previewBrowser is then cleared, which turns off refreshPreview.
      splitPane.remove(scr_DATA);
      splitPane.remove(previewBrowser.getComponent());

      remove(splitPane);

      add(scr_DATA, BorderLayout.CENTER);

      previewBrowser = null;
      splitPane = null;

      pb_PREVIEW.setText(Str.getStr(STR_PREVIEW_ON));
      pb_PREVIEW.setToolTipText(Str.getStr(STR_TURN_PREVIEW_ON));
    }
    // The parent window is revalidated so the layout change shows at once.
    GUISystem.getParentDefWin(this).revalidate();
  }

  /**
   * Refresh the preview window with the current object selected
   */
  private void refreshPreview()
  {
    // A null selection path throws here. The outer catch treats that as "nothing selected" and
    // does nothing.
    try
    {
      Object o = cnr_DATA.getSelectionPath().getLastPathComponent();

      // do we want to refresh?
      if (previewBrowser != null && Qit.getEnabled())
      {
        // Qit's enabled flag acts as a busy guard. A refresh is skipped while it is false and is
        // switched off while the HTML is built.
        GUISystem.getParentDefWin(this).setStatus(STR_READING_PREVIEW);
        Qit.setEnabled(false);

        try
        {
          if (o instanceof MutableTreeWrapper)
          {
            o = ((MutableTreeWrapper) o).getDataObject();

            if (o instanceof LinkDisplayRec)
            {
              previewBrowser.setPageContent((new LinkPreviewRec((LinkDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof LinkDraftDisplayRec)
            {
              previewBrowser.setPageContent((new LinkPreviewRec((LinkDraftDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof QuestionDisplayRec)
            {
              previewBrowser.setPageContent((new QuestionPreviewRec((QuestionDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof QuestionDraftDisplayRec)
            {
              previewBrowser.setPageContent((new QuestionPreviewRec((QuestionDraftDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof LinkGroupDisplayRec)
            {
              previewBrowser.setPageContent((new LinkGroupPreviewRec((LinkGroupDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof LinkGroupDraftDisplayRec)
            {
              previewBrowser.setPageContent((new LinkGroupPreviewRec((LinkGroupDraftDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof ActionDisplayRec)
            {
              previewBrowser.setPageContent((new ActionPreviewRec((ActionDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof ActionDraftDisplayRec)
            {
              previewBrowser.setPageContent((new ActionPreviewRec((ActionDraftDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof SymptomDisplayRec)
            {
              previewBrowser.setPageContent((new SymptomPreviewRec((SymptomDisplayRec) o)).getPreviewHTMLSource());
            }
            else if (o instanceof SymptomDraftDisplayRec)
            {
              previewBrowser.setPageContent((new SymptomPreviewRec((SymptomDraftDisplayRec) o)).getPreviewHTMLSource());
            }

          }
        }
        catch (Exception e)
        {
          LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }

        // Switched back on after the inner catch, so an exception while building a preview does
        // not leave the application disabled.
        Qit.setEnabled(true);
        GUISystem.getParentDefWin(this).setStatus(null);
      }
    }
    catch (Exception e)
    {
      // nothing has been selected, so there is no path
    }
  } // end of refreshPreview()

  /**
   * A callback from the custom view dialog to return the new
   * view the user has requested
   *
   * @return                  custom view object
   */
  public CustomView getNewCustomView()
  {
    // popup the new object dialog so that the user can choose a type
    NewAvalonObjectDlg dlg = null;
    int result = 0;
    OACustomView cv = null;

    // Returns null when the dialog result is 0. A non-zero result is used as the object type of
    // the new custom view.
    dlg = new NewAvalonObjectDlg(parentWin);

    dlg.setTitle("Custom View Creation", "Create a view for ...");
    result = dlg.getResult();

    if (result != 0)
    {
      cv = new OACustomView(result);
      cv.updateRecStatus(PersistentRec.REC_INSERT);
    }

    return cv;
  }

  /**
   * Bookmark the object on the current panel
   *
   * @return                      boolean true/false
   */
  public boolean bookmark()
  {
    try
    {
      // Only used to check that something is selected. With no selection the path is null, the
      // call throws, and the catch shows message 358.
      MutableTreeWrapper w = (MutableTreeWrapper) cnr_DATA.getSelectionPath().getLastPathComponent();

      if (w != null)
      {
        // get the path info
        TreePath[] paths = cnr_DATA.getSelectionPaths();

        Vector bms = new Vector(paths.length);

        for (int i = 0; i < paths.length; i++)
        {
          Bookmark b = new Bookmark();
          w = (MutableTreeWrapper) paths[i].getLastPathComponent();

          Object o = w.getDataObject();

          if (o instanceof QuestionDisplayRec)
          {
            b.setDescript(((QuestionDisplayRec) o).getColumnData(3).toString());
            b.setObject(new Integer(((QuestionDisplayRec) o).getQuestionInd()), BOOKMARK_QUESTION);
          }
          else if (o instanceof ActionDisplayRec)
          {
            b.setDescript(((ActionDisplayRec) o).getColumnData(3).toString());
            b.setObject(new Integer(((ActionDisplayRec) o).getActionInd()), BOOKMARK_ACTION);
          }
          else if (o instanceof SymptomDisplayRec)
          {
            b.setDescript(((SymptomDisplayRec) o).getColumnData(3).toString());
            b.setObject(new Integer(((SymptomDisplayRec) o).getSymptomInd()), BOOKMARK_SYMPTOM);
          }
          else if (o instanceof LinkDisplayRec)
          {
            b.setDescript(((LinkDisplayRec) o).getColumnData(3).toString());
            b.setObject(new Integer(((LinkDisplayRec) o).getLinkInd()), BOOKMARK_LINK);
          }
          // -------------
          // group links
          // -------------
          else if (o instanceof LinkGroupDisplayRec)
          {
            b.setDescript(((LinkGroupDisplayRec) o).getColumnData(3).toString());
            // Link groups are bookmarked with the same object type code, 7, as links.
            b.setObject(new Integer(((LinkGroupDisplayRec) o).getLinkGroupInd()), BOOKMARK_LINK);
          }
          else
          {
            // cannot bookmark drafts or other objects
            if (o instanceof QuestionDraftDisplayRec ||
                    o instanceof ActionDraftDisplayRec ||
                    o instanceof LinkDraftDisplayRec ||
                    o instanceof SymptomDraftDisplayRec ||
                    o instanceof LinkGroupDraftDisplayRec)
            {
              // Drafts get their own message (1029). Other unsupported objects get 1061. One
              // message is shown per such item, and the remaining items are still bookmarked.
              GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_BOOKMARK_DRAFTS);
            }
            else
            {
              GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_BOOKMARK_THAT);
            }
            b = null;
          }

          if (b != null)
          {
            bms.addElement(b);
          }
        }
        // popup the guisystem interface
        BookmarkSystem.guiAddBookmarks(bms);
      } // end of if selected object != null
      else
      {
        GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
      }
    }
    catch (Exception e)
    {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
    }

    // Always returns true, including when nothing was bookmarked.
    return true;
  } // end of bookmark()

  /**
   * Build a vector of the currently selected objects
   *
   * @return							vector of data objects
   */
  private Vector getSelectedObjects()
  {
    // Never returns null. With no selection the vector is empty.
    Vector v = new Vector(1, 1);
    TreePath p = null;
    MutableTreeWrapper w = null;
    int i = 0;

    // fill our vector with the selected objects
    int[] s = cnr_DATA.getSelectionRows();

    if (s != null)
    {
      for (i = 0; i < s.length; i++)
      {
        p = cnr_DATA.getPathForRow(s[i]);

        // Every selected row must be a MutableTreeWrapper; any other node type fails this cast.
        w = (MutableTreeWrapper) p.getLastPathComponent();

        v.addElement(w.getDataObject());
      }

      // dont need these...
      p = null;
      w = null;

      return v;
    }
    return v;
  } // end of getSelectedObjects

  /**
   * Build a vector of the view data to export
   *
   * @return							vector of data objects
   */
  private Vector getViewData()
  {
    // Collects only leaf nodes of the current model for export. Branch nodes are walked into but
    // not added themselves.
    DefaultTreeModel dm = (DefaultTreeModel) cnr_DATA.getModel();

    Vector v = new Vector(1, 10);

    if (dm != null)
    {
      Object o = dm.getRoot();

      // make sure there is some data on the panel
      int i = dm.getChildCount(o);

      if (i > 0)
      {
        addNodesFromParent(v, dm, o);
      }
    }
    return v;
  } // end of getViewData

  /**
   * Set here to get data for the export object
   *
   * @param v                       vector to add nodes to
   * @param tm                      model to get child nodes from
   * @param o                       node parent
   *
   */
  private void addNodesFromParent(Vector v, DefaultTreeModel tm, Object o)
  {
    int i = tm.getChildCount(o);

    for (int j = 0; j < i; j++)
    {
      Object child = tm.getChild(o, j);

      // A node with children is a grouping node. Only its descendants are exported.
      if (tm.getChildCount(child) > 0)
      {
        addNodesFromParent(v, tm, tm.getChild(o, j));
      }
      else
      {
        // make sure we don't add a dummy node!
        if (!(child instanceof StringTreeNode))
        {
          // StringTreeNode leaves are placeholders and are never exported.
          v.addElement(child);
        }
      }
    }
  } // end of addNodesFromParent()

  /**
   * Implemented PrintPanel
   *
   * @return                    DTree object
   * */
  public Object getPrintObject()
  {
    return cnr_DATA;
  }

  /**
   * Open the search and replace wizard for the selected objects
   *
   * All selected objects must be of the same type
   */
  private void searchAndReplace()
  {
    // All selected objects must share one type code: 1 question, 2 action, 3 symptom, 4 question
    // link (link type 0), 5 external link (any other link type). The first object sets the type,
    // and the first mismatch shows message 1229 and cancels the wizard.
    Vector v = getSelectedObjects();
    int newType = 0;
    Vector vec = new Vector(1);

    if (v != null && v.size() > 0)
    {
      StatusWin sw = new StatusWin(parentWin);
      int i = 0,
              size = v.size();
      Object o = null;
      SearchReplaceRec srRec = new SearchReplaceRec();
      // build the search rec depending on the objects selected
      // all objects must be the same type

      sw.setMaxValue(size);

      for (i = 0; i < size; i++)
      {
        o = v.elementAt(i);

        sw.setText(Str.getStr(STR_PLEASE_WAIT));

        // first make sure all objects are of the same type
        if (o instanceof QuestionDraftDisplayRec || o instanceof QuestionDisplayRec)
        {
          newType = SearchReplaceRec.TYPE_QUESTION;
        }
        else if (o instanceof ActionDraftDisplayRec || o instanceof ActionDisplayRec)
        {
          newType = SearchReplaceRec.TYPE_ACTION;
        }
        else if (o instanceof SymptomDraftDisplayRec || o instanceof SymptomDisplayRec)
        {
          newType = SearchReplaceRec.TYPE_SYMPTOM;
        }
        else if (o instanceof LinkDraftDisplayRec)
        {
          // Drafts and published links are sorted by link type the same way, so a question-link
          // draft and a published question link can be edited together.
          if (((LinkDraftDisplayRec) o).getLinkType() == 0)
          {
            newType = SearchReplaceRec.TYPE_QUEST_LINK;
          }
          else
          {
            newType = SearchReplaceRec.TYPE_DOC_LINK;
          }
        }
        else if (o instanceof LinkDisplayRec)
        {
          if (((LinkDisplayRec) o).getLinkType() == 0)
          {
            newType = SearchReplaceRec.TYPE_QUEST_LINK;
          }
          else
          {
            newType = SearchReplaceRec.TYPE_DOC_LINK;
          }
        }

        if (srRec != null && srRec.getObjectType() > 0)
        {
          if (newType != srRec.getObjectType())
          {
            // an object of a different type has been selected
            GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_SEARCH_REPLACE_DIFFERENT_OBJECT_TYPES);
            srRec = null;// null it to prevent wizard opening
            // Setting i to size ends the loop after this pass. The rest of the body still runs
            // once with srRec null, so no index is added and the progress bar is set to size.
            i = size;// ensure loop is not entered again

          }
        }
        else
        {
          // mark the start of the search
          srRec.setObjectType(newType);
        }

        // Drafts of published objects are created and written inside this loop. Drafts written
        // before a type mismatch is found stay in the database even though the wizard is not
        // opened.
        if (srRec != null)
        {
          // add the object indexes to the list as we will need it for running the search
          if (o instanceof QuestionDraftDisplayRec)
          {
            // if we have a draft we just need to set it
            vec.addElement(new Integer(((QuestionDraftDisplayRec) o).getQuestionInd()));
          }
          else if (o instanceof ActionDraftDisplayRec)
          {
            // if we have a draft we just need to set it
            vec.addElement(new Integer(((ActionDraftDisplayRec) o).getActionInd()));
          }
          else if (o instanceof SymptomDraftDisplayRec)
          {
            // if we have a draft we just need to set it
            vec.addElement(new Integer(((SymptomDraftDisplayRec) o).getSymptomInd()));
          }
          else if (o instanceof LinkDraftDisplayRec)
          {
            // if we have a draft we just need to set it
            vec.addElement(new Integer(((LinkDraftDisplayRec) o).getLinkInd()));
          }
          else if (o instanceof QuestionDisplayRec)
          {
            // have to create a draft of the object
            sw.setText(Str.getStr(STR_CREATING_DRAFT));
            // The published record is copied into a new draft (mode 2) and written, so the wizard
            // only changes drafts. If no draft comes back, the object is left out of the change
            // list.
            QuestionDraft qd = OASQL.getQuestionDraft(GUISystem.getParentDefWin(this), ((QuestionDisplayRec) o).getQuestionInd(), 2);

            if (qd != null)
            {
              vec.addElement(new Integer(qd.getInd()));

              qd.writeToDatabase();
            }
          }
          else if (o instanceof ActionDisplayRec)
          {
            // have to create a draft of the object
            ActionDraft ad = OASQL.getActionDraft(GUISystem.getParentDefWin(this), ((ActionDisplayRec) o).getActionInd(), 2);

            if (ad != null)
            {
              vec.addElement(new Integer(ad.getInd()));

              ad.writeToDatabase();
            }
          }
          else if (o instanceof SymptomDisplayRec)
          {
            // have to create a draft of the object
            SymptomDraft sd = OASQL.getSymptomDraft(GUISystem.getParentDefWin(this), ((SymptomDisplayRec) o).getSymptomInd(), 2);

            if (sd != null)
            {
              vec.addElement(new Integer(sd.getInd()));

              sd.writeToDatabase();
            }
          }
          else if (o instanceof LinkDisplayRec)
          {
            if (((LinkDisplayRec) o).getLinkType() == 0)
            {
              // question link
              LinkDraft qld = OASQL.getQuestLinkDraft(GUISystem.getParentDefWin(this), ((LinkDisplayRec) o).getLinkInd(), 2);

              if (qld != null)
              {
                vec.addElement(new Integer(qld.getInd()));

                ((PersistentRec) qld).writeToDatabase();
              }
            }
            else
            {
              // external link
              LinkDraft eld = OASQL.getExternalLinkDraft(GUISystem.getParentDefWin(this), ((LinkDisplayRec) o).getLinkInd(), 2);

              if (eld != null)
              {
                vec.addElement(new Integer(eld.getInd()));

                ((PersistentRec) eld).writeToDatabase();
              }
            }
          }
        }

        sw.setValue(i);
      }

      if (srRec != null)
      {
        // The change list holds only draft indexes. Drafts are used as they are, and published
        // objects are replaced by the draft made for them above.
        srRec.setObjectChangeVec(vec);
      }

      // The status window is closed before the wizard opens, whether or not the wizard is shown.
      sw.dispose();

      // only open the wizard if all objects were of the same type
      if (srRec != null)
      {
        new SearchReplaceWizard(parentWin, srRec);
      }
    }
    else
    {
      GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
    }
  } // end of searchAndReplace()

  /**
   * Open the validator for the selected symptom
   *
   */
  private void validateSymptom()
  {
    // No selection shows 358, and a null node shows 1299. A selection that is neither a symptom
    // nor a symptom draft does nothing.
    TreePath path = cnr_DATA.getSelectionPath();

    if (path != null)
    {
      MutableTreeWrapper node = (MutableTreeWrapper) path.getLastPathComponent();

      if (node != null)
      {
        if (node.getDataObject() instanceof SymptomDisplayRec)
        {
          WindowSystem.createPanel(new SymptomValidatorWrapper(((SymptomDisplayRec) node.getDataObject()).getSymptomInd(), false, this));
        }
        else if (node.getDataObject() instanceof SymptomDraftDisplayRec)
        {
          // true marks the index as a draft index. The published-symptom branch above passes
          // false.
          WindowSystem.createPanel(new SymptomValidatorWrapper(((SymptomDraftDisplayRec) node.getDataObject()).getSymptomInd(), true, this));
        }
      }
      else
      {
        GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_SYMPTOM);
      }

    }
    else
    {
      GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
    }

  } // end of validateSymptom()

  /**
   * Set the sort, store it in the properties and re-sort the view
   *
   * @param sort       integer field for sort type
   *
   */
  public void setSort(int sort)
  {
    // The field is what the ascending/descending menu handlers read. The property keeps the choice
    // for the next session, and getSort reads it back from the property.
    this.sort = sort;
    PropertySystem.putInt(PROPERTY_OANAV_SORT, sort);

    // refresh with new sort
    refreshViewWithSort();
  } // end of setSort

  /**
   * Get the current sort
   *
   */
  public int getSort()
  {
    // This reads the stored property, not the sort field. start() keeps the two in step by passing
    // the property value to setSort.
    return PropertySystem.getInt(PROPERTY_OANAV_SORT);
  } // end of getSort

  /**
   * Re-orders the children of every expanded node, using the data objects already in the tree
   * instead of reloading them. The order comes from the current sort, which populateTree is
   * expected to apply.
   */
  private void refreshViewWithSort()
  {
    int rowCount = cnr_DATA.getRowCount();
    TreePath pathRoot = null;
    TreePath path = null;
    DefaultMutableTreeNode n = null;
    Vector newDataVec = null;
    // Row 0 is the root, so scanning starts at row 1. rowCount is read once before the loop and
    // also sets the progress maximum.
    int i = 1,
            childCount = 0;

    // update the status bar
    parentWin.setStatus(STR_SORTING);
    parentWin.setValueMax(rowCount);

    while (i < rowCount)
    {
      if (cnr_DATA.isExpanded(i))
      {
        try
        {
          pathRoot = cnr_DATA.getPathForRow(i);
          path = cnr_DATA.getPathForRow(i + 1);

          n = (DefaultMutableTreeNode) pathRoot.getLastPathComponent();

          // The row after an expanded row is its first child. The children are only re-sorted when
          // that child is a mutable node, not a placeholder.
          if (path.getLastPathComponent() instanceof MutableTreeNode)
          {
            // sort views instead of reloading them
            childCount = n.getChildCount();
            newDataVec = new Vector(childCount);

            // now sort the data
            for (int i2 = 0; i2 < childCount; i2++)
            {
              // Every child must be a MutableTreeWrapper. Any other node makes the cast fail, and
              // that node's children are skipped and the error is logged.
              newDataVec.addElement(((MutableTreeWrapper) n.getChildAt(i2)).getDataObject());
            }
            (new RefreshTreeViewThread()).populateTree(treeModel, n, newDataVec);
          }
        }
        catch (Exception ex)
        {
          LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
        }
      }

      i++;
      parentWin.setValue(i);
    }
    parentWin.setValue(0);
    parentWin.setStatus(null);
  }

  /**
   * Delete the object
   * Test object status and request user confirmation
   */
  private void delete()
  {
    // Drafts are recycled straight away. A published object instead gets a deletion draft (mode
    // 3), stamped with the current user and saved, and the user can then open it in an editor.
    Vector v = getSelectedObjects();
    boolean refresh = false;

    if (v != null && v.size() > 0)
    {
      int i = 0,
              size = v.size();
      Object o = null;

      for (i = 0; i < size; i++)
      {
        o = v.elementAt(i);

        if (o instanceof QuestionDraftDisplayRec)
        {
          parentWin.setStatus(STR_PLACING_IN_RECYCLING_BIN);

          // Recycle type codes: 7 question, 9 action, 8 symptom, 10 link, 11 link group.
          OASQL.recycleObject(7, ((QuestionDraftDisplayRec) o).getQuestionInd());
          refresh = true;
        }
        else if (o instanceof ActionDraftDisplayRec)
        {
          parentWin.setStatus(STR_PLACING_IN_RECYCLING_BIN);

          OASQL.recycleObject(9, ((ActionDraftDisplayRec) o).getActionInd());
          refresh = true;
        }
        else if (o instanceof SymptomDraftDisplayRec)
        {
          parentWin.setStatus(STR_PLACING_IN_RECYCLING_BIN);

          OASQL.recycleObject(8, ((SymptomDraftDisplayRec) o).getSymptomInd());
          refresh = true;
        }
        else if (o instanceof LinkDraftDisplayRec)
        {
          parentWin.setStatus(STR_PLACING_IN_RECYCLING_BIN);

          OASQL.recycleObject(10, ((LinkDraftDisplayRec) o).getLinkInd());
          refresh = true;
        }
        // recycle functionality for group links
        else if (o instanceof LinkGroupDraftDisplayRec)
        {
          parentWin.setStatus(STR_PLACING_IN_RECYCLING_BIN);

          OASQL.recycleObject(11, ((LinkGroupDraftDisplayRec) o).getLinkGroupInd());
          refresh = true;
        }
        else
        {
          // must check out the object when deleting the record
          parentWin.setStatus(STR_CREATING_DRAFT_FOR_DELETE);
          // The status text is locked while the deletion draft is built, so other status updates
          // do not replace it.
          parentWin.setStatusLock(true);

          if (o instanceof QuestionDisplayRec)
          {
            // must create a draft of the record
            QuestionDraft qd = OASQL.getQuestionDraft(parentWin, ((QuestionDisplayRec) o).getQuestionInd(), 3);

            if (qd != null)
            {
              // set the user on the draft, then save it
              qd.setDbUser(UserSystem.getUserId());
              // The draft is saved before the user is asked whether to open it, so it exists even if
              // the editor is declined.
              qd.writeToDatabase();

              // open the editor panel so that they can see what they have actually deleted
              if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
              {
                WindowSystem.createPanel(new QuestionEditorPanel(this, qd.getInd()));
              }
            }
          }
          else if (o instanceof ActionDisplayRec)
          {
            // must create a draft of the record
            ActionDraft ad = OASQL.getActionDraft(parentWin, ((ActionDisplayRec) o).getActionInd(), 3);

            if (ad != null)
            {
              // set the user on the draft, then save it
              ad.setDbUser(UserSystem.getUserId());
              ad.writeToDatabase();

              // open the editor panel so that they can see what they have actually deleted
              if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
              {
                WindowSystem.createPanel(new ActionEditorPanel(this, ad.getInd()));
              }
            }
          }
          else if (o instanceof SymptomDisplayRec)
          {
            // must create a draft of the record
            SymptomDraft sd = OASQL.getSymptomDraft(parentWin, ((SymptomDisplayRec) o).getSymptomInd(), 3);

            if (sd != null)
            {
              // set the user on the draft, then save it
              sd.setDbUser(UserSystem.getUserId());
              sd.writeToDatabase();

              // open the editor panel so that they can see what they have actually deleted
              if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
              {
                WindowSystem.createPanel(new SymptomEditorPanel(this, sd.getInd()));
              }
            }
          }
          else if (o instanceof LinkDisplayRec)
          {
            // Only link types 0 and 1 are handled. A published link of any other type is left
            // untouched.
            if (((LinkDisplayRec) o).getLinkType() == 0)
            {
              // must create a draft of the record
              QuestLinkDraft qld = (QuestLinkDraft) OASQL.getQuestLinkDraft(parentWin, ((LinkDisplayRec) o).getLinkInd(), 3);

              if (qld != null)
              {
                // set the user on the draft, then save it
                qld.setDbUser(UserSystem.getUserId());
                qld.writeToDatabase();

                // open the editor panel so that they can see what they have actually deleted
                if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
                {
                  WindowSystem.createPanel(new LinkEditorPanel(this, qld.getInd(), 0));
                }
              }
            }
            else if (((LinkDisplayRec) o).getLinkType() == 1)
            {
              // must create a draft of the record
              ExternalLinkDraft eld = (ExternalLinkDraft) OASQL.getExternalLinkDraft(parentWin, ((LinkDisplayRec) o).getLinkInd(), 3);

              if (eld != null)
              {
                // set the user on the draft, then save it
                eld.setDbUser(UserSystem.getUserId());
                eld.writeToDatabase();

                // open the editor panel so that they can see what they have actually deleted
                if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
                {
                  WindowSystem.createPanel(new LinkEditorPanel(this, eld.getInd(), 1));
                }
              }
            }
          }
          else if (o instanceof LinkGroupDisplayRec)
          {
            // must create a draft of the record
            LinkGroupDraft lgd = OASQL.getLinkGroupDraft(parentWin, ((LinkGroupDisplayRec) o).getLinkGroupInd(), 3);

            if (lgd != null)
            {
              // set the user on the draft, then save it
              lgd.setDbUser(UserSystem.getUserId());
              lgd.writeToDatabase();

              // open the editor panel so that they can see what they have actually deleted
              if (GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), Str.getStr(STR_OBJECT_DRAFT_CREATED_FOR_DELETE)))
              {
                WindowSystem.createPanel(new LinkGroupEditorPanel(this, lgd.getInd()));
              }
            }
          }

          parentWin.setStatusLock(false);
        }
      }
    }
    else
    {
      GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
    }
    parentWin.setStatus(null);

    // refresh to show it has been set to recycle
    if (refresh)
    {
      // Only recycled drafts trigger a refresh. Deletion drafts made from published objects do not
      // change the tree here.
      refresh();
    }
  } // end of delete()

  /**
   * Refresh the view from the memory structure.
   *
   */
  private void refreshMemoryView()
  {
    // If no model comes back for the view, the tree keeps showing its old model and title, while
    // treeModel is left null. The key label below is updated either way.
    treeModel = OAViews.getJTreeModel(currentView, currentBrandRec);

    st_KEY.setText(new StringBuffer("<html><body><font face=\"Helvetica, Arial\" size=2><b>").append(Str.getStr(STR_KEY)).append(":</b><br>").append(OAViews.getViewKey(currentView)).append("</body></html>").toString());

    if (treeModel != null)
    {
      cnr_DATA.setModel(treeModel);
      st_TITLE.setText(OAViews.getViewName(currentView));
    }
  } // endof refreshMemoryView

  /**
   * Collapse the given tree path
   *
   */
  protected void closeTree(TreePath t)
  {
    // Only collapses the path. The nodes below it are kept in the model.
    cnr_DATA.collapsePath(t);
  }

  private void complete()
  {
    // complete the selected objects, read based on object type
    Vector v = getSelectedObjects();
    QuestionDraft qd = null;
    ActionDraft ad = null;
    SymptomDraft sd = null;
    Object o = null;

    if (v != null && v.size() > 0)
    {
      int i = 0,
              size = v.size();

      // Only the first five selected objects are processed. Any further selections are ignored
      // without a message, so one call opens at most five editors or archives.
      for (i = 0; i < size && i < 5; i++)
      {
        o = v.elementAt(i);

        if (o instanceof QuestionDraftDisplayRec)
        {
          qd = AvalonCache.readQuestionDraft(((QuestionDraftDisplayRec) o).getQuestionInd());

          // A null draft from the cache is skipped without a message.
          if (qd != null)
          {
            // validate the object - even if closing, we still want to check it
            // is valid
            if (validateQuestion(qd))
            {
              // archive the object directly for work required type 3,
              // otherwise open the editor
              if (qd.getTypeWorkRequired().getInd() == 3)
              {
                // Work-required index 3 means the draft is archived directly without opening an
                // editor. Archiving only happens when the write returns 0, so a failed write
                // leaves the draft flagged but not archived.
                qd.setArchived(true);
                // write to db
                if (qd.writeToDatabase() == 0)
                {
                  OAObjectArchiver.archiveObject(qd, null);
                }
              }
              else
              {
                WindowSystem.createPanel(new QuestionEditorPanel(this, qd, true));
              }
            }
          }
        }
        else if (o instanceof ActionDraftDisplayRec)
        {
          ad = AvalonCache.readActionDraft(((ActionDraftDisplayRec) o).getActionInd());

          if (ad != null)
          {
            // validate the object - even if closing, we still want to check it
            // is valid
            if (validateAction(ad))
            {
              // archive the object directly for work required type 3,
              // otherwise open the editor
              if (ad.getTypeWorkRequired().getInd() == 3)
              {
                ad.setArchived(true);
                // write to db
                if (ad.writeToDatabase() == 0)
                {
                  OAObjectArchiver.archiveObject(ad, null);
                }
              }
              else
              {
                WindowSystem.createPanel(new ActionEditorPanel(this, ad, true));
              }
            }
          }
        }
        else if (o instanceof SymptomDraftDisplayRec)
        {
          sd = AvalonCache.readSymptomDraft(((SymptomDraftDisplayRec) o).getSymptomInd());

          // Symptom drafts go straight to archive or editor without a soft-validation dialog,
          // unlike questions, actions and links.
          if (sd != null)
          {
            // archive the object directly for work required type 3,
            // otherwise open the editor
            if (sd.getTypeWorkRequired().getInd() == 3)
            {
              sd.setArchived(true);
              // write to db
              if (sd.writeToDatabase() == 0)
              {
                OAObjectArchiver.archiveObject(sd, null);
              }
            }
            else
            {
              WindowSystem.createPanel(new SymptomEditorPanel(this, sd, true));
            }
          }
        }
        else if (o instanceof LinkDraftDisplayRec)
        {
          QuestLinkDraft qld = null;
          ExternalLinkDraft eld = null;

          if (((LinkDraftDisplayRec) o).getLinkType() == 0)
          {
            qld = (QuestLinkDraft) AvalonCache.readLinkDraft(((LinkDraftDisplayRec) o).getLinkInd(), 0);

            if (qld != null)
            {
              if (validateLink(qld))
              {
                // archive the object directly for work required type 3,
                // otherwise open the editor
                if (qld.getTypeWorkRequired().getInd() == 3)
                {
                  qld.setArchived(true);
                  // write to db
                  if (qld.writeToDatabase() == 0)
                  {
                    OAObjectArchiver.archiveObject(qld, null);
                  }
                }
                else
                {
                  WindowSystem.createPanel(new LinkEditorPanel(this, qld, true));
                }
              }
            }
          }
          else
          {
            eld = (ExternalLinkDraft) AvalonCache.readLinkDraft(((LinkDraftDisplayRec) o).getLinkInd(), 1);

            if (eld != null)
            {
              if (validateLink(eld))
              {
                // archive the object directly for work required type 3,
                // otherwise open the editor
                if (eld.getTypeWorkRequired().getInd() == 3)
                {
                  eld.setArchived(true);
                  // write to db
                  if (eld.writeToDatabase() == 0)
                  {
                    OAObjectArchiver.archiveObject(eld, null);
                  }
                }
                else
                {
                  WindowSystem.createPanel(new LinkEditorPanel(this, eld, true));
                }
              }
            }
          }
        }
        else if (o instanceof LinkGroupDraftDisplayRec)
        {
          LinkGroupDraft lgd = AvalonCache.readLinkGroupDraft(((LinkGroupDraftDisplayRec) o).getLinkGroupInd());

          // Link-group drafts also skip soft validation before being archived or opened.
          if (lgd != null)
          {
            // archive the object directly for work required type 3,
            // otherwise open the editor
            if (lgd.getTypeWorkRequired().getInd() == 3)
            {
              lgd.setArchived(true);
              // write to db
              if (lgd.writeToDatabase() == 0)
              {
                OAObjectArchiver.archiveObject(lgd, null);
              }
            }
            else
            {
              WindowSystem.createPanel(new LinkGroupEditorPanel(this, lgd, true));
            }
          }
        }
        else
        {
          // Objects that are not drafts cannot be completed. The message names the object through
          // toString.
          GUISystem.printBox(parentWin, Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_COMPLETE_OBJECT) + " " + o.toString());
        }
      }
    }
    else
    {
      GUISystem.printBox(parentWin, STR_INFO, STR_MUST_SELECT_ITEM);
    }
  } // end of complete()

  /**
   * Returns true only when the soft-validation dialog reports no errors. A false result stops the
   * draft from being archived or opened in the editor.
   */
  private boolean validateLink(LinkDraft ld)
  {
    //validate
    return !(new SoftValidateDlg(GUISystem.getParentDefWin(this), LinkSoftValidator.validateLink(ld))).getHadErrors();
  }

  /**
   * Validate an object
   *
   * If there are some errors, display them to screen and
   * prompt if to continue with closing
   *
   * @param     ad  draft being validated
   * @return  true if successful
   */
  private boolean validateAction(ActionDraft ad)
  {
    //validate
    return !(new SoftValidateDlg(GUISystem.getParentDefWin(this), ActionSoftValidator.validateAction(ad))).getHadErrors();
  }

  /**
   * Validate an object
   *
   * If there are some errors, display them to screen and
   * prompt if to continue with closing
   *
   * @param     qd draft being validated
   * @return  true if successful
   */
  private boolean validateQuestion(QuestionDraft qd)
  {
    //validate
    return !(new SoftValidateDlg(GUISystem.getParentDefWin(this), QuestionSoftValidator.validateQuestion(qd))).getHadErrors();
  }
} // end of class OANavPanel
