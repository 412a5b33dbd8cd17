/*
 * A Swing editor panel that edits one action draft across tabs for draft fields, titles,
 * additional information, links and usage, and runs its save, validate, archive, cancel and
 * publish flows. The draft comes from a constructor: the new-object wizard, a passed-in draft, or
 * an index read through AvalonCache. initialize builds the tabs and joins their country selectors
 * to the draft tab's selector. start registers the buttons, reads the draft if needed, fills the
 * tabs on a refresh thread, sets the maintenance lock and may begin publishing at once. The flags
 * saved, publishing, published, forceClose and hasAuth are set by the save and publish paths and
 * read by stop, which decides whether closing prompts for a save, releases the lock and clears the
 * open-draft flag.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.ActionSoftValidator;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoGraphicFTP;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectArchiver;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.NewAvalonObjectWizard;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanelListener;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Action object editor
 *
 */
public class ActionEditorPanel extends OAEditorPanel
                            implements Authority, CountrySelectListener,
                            EditPanelListener, AvalonConst, ActionListener,
                            QuestPanel, AppConst,
                            Runnable, PublishPanelListener
{
    /**
     * run reads the current thread's name and compares it with these names to choose what to do,
     * so a thread started on this panel must be named with one of them.
     */
    private static final String THREAD_INIT = "INIT";
    private static final String THREAD_REFRESH = "REFRESH";

    // panel names
    public static final String PANEL_USAGE = "USAGE";
    /**
     * Keys accepted by showPanel and by the constructor that takes an initial panel; showPanel
     * selects no tab for any other string.
     */
    public static final String PANEL_DRAFT = "DRAFT";

    // buttons
    private ActionButton pb_CLOSE = null;
    /**
     * The four action buttons are registered with the parent window in start, and their visibility
     * changes with authority, lock and publish state.
     */
    private ActionButton pb_SAVE = null;
    private ActionButton pb_SAVEAS = null;
    private ActionButton pb_VALIDATE = null;

    /**
     * Set in start; the methods that show message boxes or close the panel read it, so they need
     * start to have run first.
     */
    private AppDefaultWin parentWin = null;

    private JTabbedPane tabbedPane = null;
    /**
     * The panel the parent window goes back to each time this editor closes itself.
     */
    private QuestPanel previousPanel = null;

    // panels
    private DraftEditPanel draftPanel = null;
    /**
     * The title, additional-info and link panels have their country selectors joined to the draft
     * panel's selector in initialize, and removeCountryFromPanels updates all three.
     */
    private TitleEditPanel titleEditPanel = null;
    private AddInfoEditPanel addInfoEditPanel = null;
    private LinkBinderPanel linkPanel = null;

    // title label
    private JLabel st_TITLE = null;

    /**
     * Shown at the top of this panel only during a spell check: spellCheck adds it and
     * spellCheckComplete removes it.
     */
    private SpellPanel spellPanel = null;

    /**
     * Holds the title label in its north slot, and in its centre either the tab pane or, while a
     * publish runs, the publish panel.
     */
    private JPanel contentPanel = null;
    private ToolBarButton pb_SPELL = null;
    /**
     * Holds the spell button; panelSelected adds this toolbar to the parent window and
     * panelDeselected removes it.
     */
    private JToolBar toolBar = null;
    private ActionUsagePanel actionUsagePanel = null;

    // action
    private ActionDraft action = null;

    // action index
    private int actionInd = 0;

    // read from database
    private boolean readFromDatabase = false;
    // saved a draft or publish
    private boolean saved = false;
    // force close, without a save
    private boolean forceClose = false;
    // publishing
    private boolean publishing = false;

    /**
     * Not null only while a publish is running; a failed publish sets it back to null.
     */
    private PublishPanel publishPanel = null;
    /**
     * Set to true only by a successful publishComplete; stop then clears the open-draft flag, and
     * getPublished returns it.
     */
    private boolean published = false;
    /**
     * Set by refreshData from the brand authority check; stop offers to save on close only when it
     * is true.
     */
    private boolean hasAuth = false;
    /**
     * True while the user must confirm a country removal; a confirmed removal sets it to false so
     * later removals go ahead without asking, until countryRemoveDone sets it back to true.
     */
    private boolean askCountryDelete = true;
    /**
     * When true, start skips the maintenance lock and the initial panel and calls saveAsPublish
     * directly.
     */
    private boolean autoPublish = false;
    /**
     * The tab that start selects; it is ignored when autoPublish is set.
     */
    private String initialPanel = PANEL_DRAFT;

    /**
     * new action, manually
     */
    public ActionEditorPanel(QuestPanel previousPanel)
    {
        super();
        this.previousPanel = previousPanel;

        // The wizard's result is cast to ActionDraft; if it is null, initialize returns false
        // because there is no action and no database read is pending.
        NewAvalonObjectWizard wiz = new NewAvalonObjectWizard(
            GUISystem.getParentDefWin(previousPanel.getJComponent()), 3);

        this.action = (ActionDraft)wiz.getNewObject();
    }

    /**
     * new action, opened on the given panel
     */
    public ActionEditorPanel(QuestPanel previousPanel, ActionDraft action, String initialPanel)
    {
        super();
        this.previousPanel = previousPanel;
        // The action is not checked here; a null action makes initialize return false.
        this.action = action;
        this.initialPanel = initialPanel;
    }

    /**
     * edit it
     */
    public ActionEditorPanel(QuestPanel previousPanel, int actionInd)
    {
        super();
        this.previousPanel = previousPanel;
        this.actionInd = actionInd;
        // The draft is not read yet; start reads it with AvalonCache.readActionDraft(actionInd)
        // and closes the panel without saving if the read returns null or throws.
        this.readFromDatabase = true;
    }

    /**
     * editing an action
     */
    public ActionEditorPanel(QuestPanel previousPanel, ActionDraft action)
    {
        super();
        this.previousPanel = previousPanel;

        if (action != null)
        {
            this.action = action;
            // Marking the record REC_UPDATE means setMaintlock and stop treat it as an existing
            // draft, not a new insert.
            action.updateRecStatus(PersistentRec.REC_UPDATE);
            return;
        }
        else
        {
            // A null draft is rejected at once, so the panel is never built without an action.
            throw new IllegalArgumentException("Cannot edit a NULL quesitonDraft");
        }
    }

    public ActionEditorPanel(QuestPanel previousPanel, ActionDraft action, boolean _startInPublish)
    {
        super();
        this.previousPanel = previousPanel;
        // autoPublish is assigned before the null check, but a null action still throws below, so
        // no panel publishes a missing draft.
        autoPublish = _startInPublish;

        if (action != null)
        {
            this.action = action;
            action.updateRecStatus(PersistentRec.REC_UPDATE);
            return;
        }
        else
        {
            throw new IllegalArgumentException("Cannot edit a NULL quesitonDraft");
        }
    }

    public ActionEditorPanel(QuestPanel previousPanel, int actionDraftInd, boolean _startInPublish)
    {
        super();
        this.previousPanel = previousPanel;

        // An index of 0 leaves action null, and so does a failed read; initialize then returns
        // false. readFromDatabase stays false, so start does not read the draft a second time.
        if (actionDraftInd != 0)
        {
            action = AvalonCache.readActionDraft(actionDraftInd);
            if (action != null)
            {
                // autoPublish is set only after a successful read, so a failed read never starts a
                // publish.
                autoPublish = _startInPublish;
            }
        }
    }

    /**
     * Initialize the panel.  This creates all
     * the UI sections and initializes them.
     *
     * @return true if the function was successful.
     */
    public boolean initialize()
    {
        boolean rc = true;
        JScrollPane scrPane = null;
        Color lightGray;

        // The buttons are created even when there is no action, so start can always register them
        // with the parent window.
        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
        pb_SAVE = new ActionButton(Str.getStr(STR_SAVE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE));
        pb_SAVEAS = new ActionButton(Str.getStr(STR_SAVE_AS), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE_AS));
        pb_VALIDATE = new ActionButton(Str.getStr(STR_VALIDATE), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_VALIDATE));

        toolBar = new JToolBar();
        pb_SPELL = new ToolBarButton(Str.getStr(STR_SPELL), ImageSystem.getImageIcon(this, ImageSystem.SPELL), Str.getStr(STR_SPELL));

        st_TITLE = new JLabel();
        spellPanel = new SpellPanel();

        contentPanel = new JPanel();
        actionUsagePanel = new ActionUsagePanel(this);
        pb_CLOSE.addActionListener(this);
        pb_SAVE.addActionListener(this);
        pb_SAVEAS.addActionListener(this);
        pb_VALIDATE.addActionListener(this);
        pb_SPELL.addActionListener(this);

        // The tabs are built only when there is an action or a pending read. Exceptions thrown
        // while building them are logged and not rethrown, so rc depends only on the check at the
        // end.
        if (action != null || readFromDatabase)
        {
            lightGray = new Color(240, 240, 240);
            try
            {
                JScrollPane draftScroll = null;
                JScrollPane titleScroll = null;
                JScrollPane linkScroll = null;
                JScrollPane usageScroll = null;

                draftPanel = new DraftEditPanel();
                titleEditPanel = new TitleEditPanel(0);
                addInfoEditPanel = new AddInfoEditPanel();
                linkPanel = new LinkBinderPanel();
                tabbedPane = new JTabbedPane();

                // This editor listens for title edits, to update the title label, and for country
                // changes on the draft panel's selector.
                titleEditPanel.addEditPanelListener(this);
                draftPanel.getCountrySelectPanel().addCountrySelectListener(this);

                // The other three selectors are joined to the draft panel's selector, which is the
                // one this editor listens to.
                titleEditPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
                addInfoEditPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());
                linkPanel.getCountrySelectPanel().joinCountrySelectPanel(draftPanel.getCountrySelectPanel());

                toolBar.add(new ToolBarSeparator());
                toolBar.add(pb_SPELL);

                // The order of these tabs fixes the indices 0 to 4 colored below; a sixth tab
                // would get the default background unless another setBackgroundAt call is added.
                tabbedPane.addTab(Str.getStr(STR_DRAFT), draftScroll = new JScrollPane(draftPanel));
                tabbedPane.addTab(Str.getStr(STR_TITLES), titleScroll = new JScrollPane(titleEditPanel));
                // scrPane keeps the additional-info scroll pane, and its border is cleared twice
                // below.
                tabbedPane.addTab(Str.getStr(STR_ADDITIONAL_INFORMATION), scrPane = new JScrollPane(addInfoEditPanel));
                tabbedPane.addTab(Str.getStr(STR_LINKS), linkScroll = new JScrollPane(linkPanel));
                tabbedPane.addTab(Str.getStr(STR_ACTION_USAGE), usageScroll = new JScrollPane(actionUsagePanel));

                this.setLayout(new BorderLayout());
                this.add(contentPanel, BorderLayout.CENTER);

                contentPanel.setLayout(new BorderLayout());
                contentPanel.add(st_TITLE, BorderLayout.NORTH);

                contentPanel.add(tabbedPane, BorderLayout.CENTER);

                scrPane.setBorder(null);

                tabbedPane.setBorder(null);
                tabbedPane.setBackgroundAt(0, lightGray);
                tabbedPane.setBackgroundAt(1, lightGray);
                tabbedPane.setBackgroundAt(2, lightGray);
                tabbedPane.setBackgroundAt(3, lightGray);
                tabbedPane.setBackgroundAt(4, lightGray);
                draftScroll.setBorder(null);
                titleScroll.setBorder(null);
                scrPane.setBorder(null);
                linkScroll.setBorder(null);
                usageScroll.setBorder(null);

                // The link panel is given the draft panel to work with; the other tabs get no such
                // reference.
                linkPanel.setDraftEditPanel(draftPanel);

                this.setBackground(Color.white);
                tabbedPane.setOpaque(false);
                addInfoEditPanel.showRedirect(true);
            }
            catch (Exception e)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            }
        }

        // Returns false only when there is nothing to edit and no read pending.
        if (action == null && readFromDatabase == false)
        {
            rc = false;
        }
        return rc;
    }

    /**
     * Start the panel executing, this invokes a thread to refresh the
     * data.
     */
    public void start()
    {
        NavList navList = new NavList();
        boolean refresh = true;

        // parentWin must be set before any message box or closePanel call below, including those
        // made by forceClose.
        parentWin = GUISystem.getParentDefWin(this);

        // toolbar
        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addActionComponent(this, pb_SAVE);
        parentWin.addActionComponent(this, pb_SAVEAS);
        parentWin.addActionComponent(this, pb_VALIDATE);
        addToolBarButtons();

        if (readFromDatabase)
        {
            try
            {
                action = AvalonCache.readActionDraft(actionInd);
                if (action == null)
                {
                    // forceClose is called before the message box, so stop later returns true
                    // without prompting or touching the lock.
                    forceClose();
                    GUISystem.printBox(parentWin, STR_INFO, STR_COULD_NOT_READ_DRAFT);
                    refresh = false;
                }
            }
            catch(Exception e)
            {
                forceClose();
                refresh = false;
            }
        }
        // refreshData runs on its own thread, so the lock and the optional publish below can run
        // before the tabs are filled.
        if (refresh)
        {
            (new Thread(this, THREAD_REFRESH)).start();
        }

        // set the maintenance lock
        if (action != null && autoPublish == false)
        {
            // The lock is taken only when no other user holds it and the draft is not a new
            // insert; for example, a draft locked by someone else stays read-only and its lock is
            // left unchanged.
            if (locked() == false &&
                action.getRecStatus() != PersistentRec.REC_INSERT)
            {
                setMaintlock("Y");
            }
        }

        // publish right away if requested
        if (locked() == false && autoPublish)
        {
            // Publishing starts only when no other user holds the lock; when it does start,
            // saveAsPublish still checks validation first.
            saveAsPublish();
        }

        if (autoPublish == false)
        {
            // In publish mode the tab pane is replaced by the publish panel, so no tab is
            // selected.
            showPanel(initialPanel);
        }
    }


    /**
     * shows a panel
     */
    public void showPanel(String panel)
    {
        if (panel.equals(PANEL_DRAFT))
        {
            // Each tab holds its panel inside a JScrollPane, so the scroll pane around the panel
            // is the component to select.
            tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(draftPanel));
        }
        else if (panel.equals(PANEL_USAGE))
        {
            tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(actionUsagePanel));
        }
    }

    /**
     * No thanks.
     */
    public boolean copyText()
    {
        // The clipboard methods return false.
        return false;
    }

    /**
     * No thanks.
     */
    public boolean cutText()
    {
        return false;
    }

    /**
     * No thanks.
     */
    public boolean pasteText()
    {
        return false;
    }

    /**
     * When the panel is de-selected
     */
    public void panelDeselected()
    {
        // Removes only this editor's toolbar; panelSelected adds it again through
        // addToolBarButtons.
        GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
    }

    /**
     * When the panel is reselected
     */
    public void panelSelected()
    {
        addToolBarButtons();
    }

    /**
     * Stop the panel executing.
     *
     * @return true if the operation was successful.
     */
    public boolean stop()
    {
        // rc tells the caller whether closing may proceed. A forced close returns true with no
        // other steps. An active publish refuses with a message. When the draft is unsaved and not
        // locked by another user, a user with authority is asked whether to save. If the user
        // declines, or has no authority, the panel closes, and a new insert also has its
        // open-draft flag cleared. A draft locked by another user closes without changes.
        boolean rc = false;

        if (forceClose == false)
        {
            if (publishing == false)
            {
                System.out.println("Saved Status:" + saved);
                if (saved == false)
                {
                    System.out.println("Locked Status:" + locked());
                    if (locked() == false)
                    {
                        System.out.println("hasAuth Status:" + hasAuth);
                        if (hasAuth &&
                            GUISystem.printBox(parentWin, STR_QUESTION, STR_SAVE_ACTION))
                        {
                            rc = save();
                        }
                        else
                        {
                            // For a new insert that is left unsaved, the open-draft flag is
                            // cleared on the active action row named by getActiveActionInd.
                            if (action.getRecStatus() == PersistentRec.REC_INSERT)
                            {
                                setOpenDraft("N");
                            }
                            rc = true;
                        }
                    }
                    else
                    {
                        rc = true;
                        saved = false;
                    }
                }
                else
                {
                    rc = true;
                }
            }
            else
            {
                GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_CLOSE_PUBLISHING);
                rc = false;
            }
            if (rc)
            {
                // The lock is released only when no other user holds it, so closing a read-only
                // view leaves the other user's lock in place.
                if (locked() == false)
                {
                    setMaintlock("N");
                }
                // saved is true only after a save, a cancel or a finished publish; in that case
                // the action is passed to saveComplete, and the open-draft flag is cleared only
                // when a publish finished.
                if (saved)
                {
                    saveComplete(action);
                    if (published)
                    {
                        // set the open draft flag N
                        setOpenDraft("N");
                    }
                }
            }
            if (rc)
            {
                super.stop();
            }
        }
        else
        {
            rc = true;
        }
        // saved is reset on every return, so after a refused close the next stop prompts again.
        saved = false;
        if (rc)
        {
            // The toolbar is removed only when the close goes ahead, so a refused close leaves the
            // editor usable.
            panelDeselected();
        }
        return rc;
    }

    public boolean shutdown()
    {
        return true;
    }

    /**
     * Return the JComponent which represents the panel.
     *
     * @return the JComponent for this panel.
     */
    public JComponent getJComponent()
    {
        return this;
    }

    /**
     * Returns the default navigation panel to be displayed
     * as a side panel for the current content panel.
     *
     * @return a navigation panel to be displayed.
     */
    public NavPanel getDefaultNavPanel()
    {
        return null;
    }

    /**
     * Return the icon for this panel.
     *
     * @return the icon.
     */
    public ImageIcon getIcon()
    {
        return(ImageSystem.getImageIcon(this, ImageSystem.ACTION_SMALL));
    }

    /**
     * don't refresh panel explicitly
     */
    public void refresh()
    {
    }

    /**
     * Refresh the panel of data.
     */
    public void refreshData()
    {
        // The draft panel receives the whole action first; the fields below then fill its type,
        // index and active-index displays.
        draftPanel.setDraftObject(action);

        draftPanel.setObjectType(TypeList.TYPE_ACTION);
        draftPanel.setSelectedObjectType(action.getActionType());
        draftPanel.setDraftIndicator("" + action.getInd());
        draftPanel.setActiveIndicator("" + action.getActiveActionInd());
        actionUsagePanel.setAction(action);

        titleEditPanel.setTitles(action.getTitles());
        // A draft with no brand passes brand index 0 to the title panel.
        titleEditPanel.setBrandInd(action.getBrand()!=null?action.getBrand().getInd():0);

        addInfoEditPanel.setAddtlInfos(action.getAdditionalInfo());
        linkPanel.setLinks(action.getDocLinks());
        // The label shows the default title object rendered with toString(2); editPanelChanged
        // renders it the same way after each title edit.
        st_TITLE.setText(AvalonUtil.getDefaultTitleObject(action).toString(2));

        try
        {
            // When the draft has no brand, getBrand() returns null and the next call throws; the
            // catch then decides. With a brand, a user without that brand's authority gets Save
            // hidden and is told why.
            hasAuth = UserSystem.hasAuthority(QuestUtil.brandAuthFromBrandInd(action.getBrand().getInd()));
            pb_SAVE.setVisible(hasAuth);
            if (hasAuth == false)
            {
                GUISystem.printBox(parentWin, STR_INFO, STR_NO_AUTHORITY_EDIT_BRAND);
            }
        }
        catch(Exception e)
        {
            // a new action without a brand stays savable, its brand is picked on the draft panel
            hasAuth = (action.getBrand() == null);
            pb_SAVE.setVisible(hasAuth);
        }

        try
        {
            // only BPM users or users with authority level 5 may change the brand
            if (UserSystem.getLoggedUserRec().isBPM() == false && UserSystem.hasAuthority(AUTH_AUTHOR) == false)
            {
                draftPanel.setBrandEnabled(false);
            }
        }
        catch(Exception e)
        {
            // If the logged-in user's record cannot be read, brand editing is turned off as well.
            draftPanel.setBrandEnabled(false);
        }

        // When another user holds the lock, the draft, title and additional-info panels are
        // disabled and Save is hidden, and the message names the lock holder.
        if (locked())
        {
            GUISystem.printBox(parentWin, Str.getStr(STR_INFO),
                Str.getStr(STR_DRAFT_LOCKED_BY) + " " + UserSystem.getNameFromUserId(action.getDbUser()));
            draftPanel.setEnabled(false);
            titleEditPanel.setEnabled(false);
            addInfoEditPanel.setEnabled(false);
            pb_SAVE.setVisible(false);
        }

        // A recycled draft only triggers a message; editing and saving stay as set above.
        if (action.isRecycled())
        {
            GUISystem.printBox(parentWin, Str.getStr(STR_INFO),
                    Str.getStr(STR_DRAFT_IS_RECYCLED_BY) + " " + UserSystem.getNameFromUserId(action.getDbUser()));
        }
    }

    /**
     * Catch the button pushes
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        // An exception from any button handler is logged and not shown to the user.
        try
        {
            if (e.getSource() == pb_CLOSE)
            {
                parentWin.closePanel(this, previousPanel);
            }
            else if (e.getSource() == pb_SAVE)
            {
                processSave();
            }
            else if (e.getSource() == pb_SAVEAS)
            {
                saveAs();
            }
            else if (e.getSource() == pb_VALIDATE)
            {
                // saveData moves the tab contents into the action first; the && means validation
                // runs only when that step succeeds, and the message appears only when both
                // succeed.
                if (saveData() && validateAction())
                {
                    GUISystem.printBox(parentWin, STR_INFO, STR_NO_ERRORS_IN_VALIDATION);
                }
            }
            else if (e.getSource() == pb_SPELL)
            {
                spellCheck();
            }
        }
        catch (Exception e1)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e1);
        }
    }

    /**
     * Return the name of the panel. This is either the
     * title that appears on the panel or the name that
     * appears on the tab.
     *
     * @return the name of the panel.
     */
    public String getName()
    {
        return (Str.getStr(STR_ACTION_EDITOR));
    }

    /**
     * Bookmarking is not supported.
     *
     * @return always false.
     */
    public boolean bookmark()
    {
        return false;
    }

    /**
     * Run the thread, refresh data
     */
    public void run()
    {
        // The thread's name chooses the work: a thread named THREAD_REFRESH calls refreshData, and
        // any other name does nothing.
        String operation = Thread.currentThread().getName();

        if (operation.equals(THREAD_REFRESH))
        {
            refreshData();
        }
    }

    /**
     * Save the action as a draft.
     */
    private boolean saveAsDraft(boolean actionSavedAsPublish)
    {
        // Returns true only when writeToDatabase returns 0; a non-zero return or an exception
        // shows the not-saved message.
        boolean rc = false;
        boolean cont = false;

        // Editing is disabled here and in the whole application for the duration of the write, and
        // it is enabled again at the end on every path.
        setEnabled(false);
        tabbedPane.setEnabled(false);

        Qit.setEnabled(false);

        // graphics go to the draft folder before the database write,
        // unless the draft is saved for publishing
        if (actionSavedAsPublish == false)
        {
             // When the graphics upload returns false, the database write is skipped and the
             // not-saved message is shown.
             cont = AddtlInfoGraphicFTP.putGraphicsDraft(GUISystem.getParentDefWin(this),action.getAdditionalInfo());
        }
        else
        {
            cont=true;
        }

        if (cont == true)
        {
            try
            {
                int saveRc = 0;

                parentWin.setStatus(STR_SAVING);
                // For example, a write that returns 1 is logged, rc becomes false, and the message
                // below is shown.
                saveRc = action.writeToDatabase();
                LogSystem.log(LogSystem.LOG_ALWAYS, "Write Action Returned:" + saveRc);
                rc = (saveRc == 0);
            }
            catch (Exception e)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
                setEnabled(true);
                tabbedPane.setEnabled(true);
            }
        }

        // The message covers both a failed upload and a failed write.
        if (rc == false ||
            cont == false)
        {
            GUISystem.printBox(parentWin, STR_INFO, STR_ACTION_NOT_SAVED);
        }
        setEnabled(true);
        tabbedPane.setEnabled(true);
        parentWin.setStatus(null);

        Qit.setEnabled(true);
        return rc;
    }

    /**
     * prompts user for a save type, and goes from there
     *
     * @return true if the save was successful
     */
    private boolean save()
    {
        boolean rc = false;
        int saveType = -1;
        String comments = null;

        SaveTypeDlg saveTypeDlg = null;

        // Nothing is saved or shown unless every tab's data moves into the action; if it fails,
        // save returns false and saved becomes false.
        if (saveData())
        {
            // The dialog gets the original and current comments plus two flags taken from the
            // action: whether it is archived, and whether its work-required type has index 3. The
            // comments the user confirms are stored on the action before any save path runs.
            saveTypeDlg = new SaveTypeDlg(WinUtil.getParentFrame(this),
                draftPanel.getOriginalComments(),
                draftPanel.getComments(),
                action.isArchived(),
                action.getTypeWorkRequired().getInd() == 3);

            saveType = saveTypeDlg.getResult();
            comments = saveTypeDlg.getComments();
            action.setComments(comments);

            // Result 1 saves the draft; 2 validates, saves and publishes; 3 validates, marks the
            // draft archived, saves and archives it; 4 validates, clears the archived mark, saves
            // and publishes; 5 cancels the draft. Any other result saves nothing, and rc stays
            // false.
            switch(saveType)
            {
                case 1:
                {
                    rc = saveAsDraft(false);
                }
                break;

                case 2:
                {
                    if (validateAction())
                    {
                        // Passing true skips the draft-folder graphics upload; a successful
                        // publish later sends the graphics to the publish folder in
                        // publishComplete.
                        if (saveAsDraft(true))
                        {
                            // rc is left false on the publish paths, so saved is false here;
                            // publishComplete sets saved when the publish succeeds.
                            saveAsPublish();
                        }
                    }
                }
                break;

                case 3:
                {
                    if (validateAction())
                    {
                        // The archived mark is set before the write so that it is stored with the
                        // draft.
                        action.setArchived(true);
                        if (saveAsDraft(false))
                        {
                            rc = OAObjectArchiver.archiveObject(action, this);
                            if (rc == false)
                            {
                                // If archiving fails after the draft was written, reopenDraft
                                // clears the draft's stop date, locks it again and reads it back.
                                reopenDraft();
                            }
                        }
                    }
                }
                break;

                case 4:
                {
                    if (validateAction())
                    {
                        action.setArchived(false);
                        if (saveAsDraft(true))
                        {
                            saveAsPublish();
                        }
                    }
                }
                break;

                case 5:
                {
                    if (OASQL.cancelDraft(action))
                    {
                        // saved and forceClose are set before closing, so with forceClose true
                        // stop returns true without prompting or changing the lock.
                        saved = true;
                        forceClose = true;
                        parentWin.closePanel(this, previousPanel);
                    }
                }
                break;
            }
        }
        // This runs on every path and replaces the value set for a cancel, so saved matches rc
        // when save returns.
        saved = rc;

        return(rc);
    }

    /**
     * Move the data from the edit panels into the action.
     *
     * @return true if the data is complete
     */
    private boolean saveData()
    {
        boolean rc = false;

        // The tabs are saved in order, and && stops at the first one that fails, so later tabs are
        // not saved.
        rc = draftPanel.saveData() &&
             addInfoEditPanel.saveData() &&
             titleEditPanel.saveData();
        if (rc)
        {
            Vector titles = action.getTitles();
            action.setDocLinks(linkPanel.getDocLinks());
            action.setBrand(draftPanel.getBrand());
            ((Title)titles.elementAt(titles.size() - 1)).setDocClass(draftPanel.getDocClass());
            action.setTitles(titles);
            // The data counts as complete only when the links, brand and doc class are all
            // present; otherwise the draft tab is shown so the user can fill them in.
            rc = (action.getDocLinks() != null && action.getBrand() != null && action.getDocClass() != null);
            if (rc == false)
            {
                showPanel(PANEL_DRAFT);
            }
        }
        if (rc)
        {
            Vector titles = action.getTitles();
            Title title = (Title)titles.elementAt(titles.size() - 1);

            // The action type and the saving user are set only after the completeness check
            // passes.
            action.setActionType((TypeActionRec)draftPanel.getSelectedObjectType());
            action.setDbUser(UserSystem.getUserId());
        }
        return(rc);
    }


    /**
     * close the panel without saving
     */
    private void forceClose()
    {
        // Both flags are set before closing, so stop returns true without prompting, checking for
        // a publish or changing the lock.
        forceClose = true;
        publishing = false;
        parentWin.closePanel(this, previousPanel);
    }

    public String getDefaultTitle()
    {
        // The last title in the vector is taken as the default; an empty vector throws.
        Vector vec = action.getTitles();

        return(vec.elementAt(vec.size() - 1).toString());
    }

    /**
     * obj changed, redraw title if it was the default title
     */
    public void editPanelChanged(EditPanel editPanel)
    {
        // Only title edits update the label; if reading the default title throws, the old label
        // text stays.
        if (editPanel == titleEditPanel)
        {
            try
            {
                st_TITLE.setText(titleEditPanel.getDefaultTitle().toString(2));
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * set the maintenance lock
     */
    private void setMaintlock(String value)
    {
        // New inserts are skipped. The update writes the lock value, the current user and the time
        // to the draft row named by the action's index.
        if (action.getRecStatus() != PersistentRec.REC_INSERT)
        {
            SQLMethod sqlMethod = new SQLMethod(1, "setMaintLock(" + value + ")", 5);
            try
            {
                Statement stmt = sqlMethod.createStatement();
    
                stmt.executeUpdate("UPDATE OADRAFT.ACTION SET " +
                                    "MAINTLOCK = '" + value + "', " +
                                    "    DBUSER    = '" + UserSystem.getUserId() + "', " +
                                    "    CHANGEDTIME = CURRENT TIMESTAMP " +
                                    "WHERE ACTIONIND = " + action.getInd());
            }
            catch (Exception e)
            {
                // On failure the statement is rolled back and logged, and the action object is not
                // changed; the SQLMethod is then closed on either path.
                sqlMethod.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
            sqlMethod.close();
        }
    }

    /**
     * is the thing locked
     */
    private boolean locked()
    {
        // Returns true only when the lock flag is set and the draft's user differs from the
        // current user. For example, a draft locked by user A is locked for user B but not for A;
        // a null action is never locked.
        boolean locked = false;

        if (action != null)
        {
            if (action.getMaintLock())
            {
                locked = !(action.getDbUser().equals(UserSystem.getUserId()));
            }
        }
        return locked;
    }

    /**
     * do a publish
     */
    private void saveAsPublish()
    {
        // Publishing starts only after validation passes; failed validation leaves the editor as
        // it was.
        if (validateAction())
        {
            publishPanel = new PublishPanel(action);
            publishPanel.setPublishPanelListener(this);
            // The publish panel replaces the tab pane, and all four buttons are hidden so the user
            // cannot save or close during the publish.
            contentPanel.remove(tabbedPane);
            contentPanel.add(publishPanel, BorderLayout.CENTER);
            pb_SAVE.setVisible(false);
            pb_VALIDATE.setVisible(false);
            pb_SAVEAS.setVisible(false);
            pb_CLOSE.setVisible(false);

            // publishing is set before the publish thread starts, so stop refuses to close until
            // publishComplete clears it.
            publishing = true;
            (new Thread(publishPanel, "V")).start();
        }
    }

    /**
     * PublishPanelListener complete.
     */
    public void publishComplete(boolean complete)
    {
        LogSystem.log(LogSystem.LOG_ALWAYS, "ActionEditorPanel, Publish Complete:" + complete);
        if (complete)
        {
            // On success the graphics are copied to the publish folder and removed from the draft
            // folder, then the panel closes; saved and published make stop clear the open-draft
            // flag.
            contentPanel.remove(publishPanel);
            publishing = false;
            saved = true;
            published = true;
            AddtlInfoGraphicFTP.putGraphicsPub(GUISystem.getParentDefWin(this),action.getAdditionalInfo());
            AddtlInfoGraphicFTP.removeGraphicsDraft(GUISystem.getParentDefWin(this),action.getAdditionalInfo());

            parentWin.closePanel(this, previousPanel);
        }
        else
        {
            // On failure the buttons and tab pane are restored, and reopenDraft makes the draft
            // editable again.
            pb_SAVE.setVisible(true);
            pb_SAVEAS.setVisible(true);
            pb_VALIDATE.setVisible(true);
            pb_CLOSE.setVisible(true);
            contentPanel.remove(publishPanel);
            publishPanel = null;
            contentPanel.add(tabbedPane);
            publishing = false;
            // Hiding and then showing the panel again makes Swing lay out and repaint the restored
            // tab pane.
            setVisible(false);
            setVisible(true);
            reopenDraft();
        }
    }

    /**
     * set the open draft flag on the active action
     */
    private void setOpenDraft(String value)
    {
        // This updates the active action row in OA.ACTION, named by getActiveActionInd, not the
        // draft row that setMaintlock uses.
        if (action != null)
        {
            SQLMethod sqlMethod = new SQLMethod(1, "setOpenDraft(" + value + ")", 5);
            try
            {
                Statement stmt = sqlMethod.createStatement();
    
                stmt.executeUpdate("UPDATE OA.ACTION SET " +
                                    "OPENDRAFT = '" + value + "', " +
                                    "    DBUSER    = '" + UserSystem.getUserId() + "', " +
                                    "    CHANGEDTIME = CURRENT TIMESTAMP " +
                                    "WHERE ACTIONIND = " + action.getActiveActionInd());
            }
            catch (Exception e)
            {
                // On failure the statement is rolled back and logged; the SQLMethod is closed on
                // either path.
                sqlMethod.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
            sqlMethod.close();
        }
    }

    /**
     * Returns true if the action was published.
     */
    public boolean getPublished()
    {
        return published;
    }

    /*--- CountrySelectListener -----------------------------------------*/
    /**
     * Country added.
     */
    public boolean countryAdded(TypeCountryCodeRec countryRec)
    {
        // The country is added to the default title's country list only when contains finds no
        // equal entry, so the same country is not added twice. The title panel then runs on a new
        // thread.
        Title title = AvalonUtil.getDefaultTitleObject(action);
        Vector countries = title.getCountryList();

        if (countries.contains(countryRec) == false)
        {
            countries.addElement(countryRec);
        }
        title.setCountryList(countries);
        (new Thread(titleEditPanel)).start();
        // Adding a country is always accepted.
        return true;
    }

    /**
     * Country removed.
     */
    public boolean countryRemoved(TypeCountryCodeRec countryRec)
    {
        String questionStr = Str.getStr(STR_ARE_YOU_SURE_REMOVE_COUNTRY_FROM_OBJECT);
        boolean remove = false;

        // The country's name replaces the %COUNTRYNAME% placeholder in the question.
        questionStr = Text.replaceInStr(questionStr, "%COUNTRYNAME%", countryRec.toString());
        if (askCountryDelete)
        {
            remove = GUISystem.printBox(parentWin, Str.getStr(STR_QUESTION), questionStr);
            // For example, when the first removal is confirmed, the flag becomes false and the
            // next removal goes ahead without asking; a declined removal keeps asking for each
            // country.
            askCountryDelete = !remove;
        }
        else
        {
            remove = true;
        }

        if (remove)
        {
            removeCountryFromPanels(countryRec);
        }

        // The selector is told whether the removal went ahead.
        return remove;
    }

    /**
     * Done removing countries.
     */
    public void countryRemoveDone()
    {
        // The next batch of removals asks again.
        askCountryDelete = true;
    }

    /**
     * Remove the selected country from the key panels.
     */
    private void removeCountryFromPanels(TypeCountryCodeRec countryRec)
    {
        // The country is removed from the title, additional-info and link panels.
        titleEditPanel.removeCountryFromPanel(countryRec);
        addInfoEditPanel.removeCountryFromPanel(countryRec);
        linkPanel.removeCountryFromPanel(countryRec);
    }
    /*--- CountrySelectListener -----------------------------------------*/

    /*-------------------------------------------------------------------*/
    /**
     * Validate the action and return true if okay.
     */
    private boolean validateAction()
    {
        // The validator's result is shown in a SoftValidateDlg, and the method returns true only
        // when the dialog reports no errors.
        return(!(new SoftValidateDlg(GUISystem.getParentDefWin(this),
            ActionSoftValidator.validateAction(action))).getHadErrors());
    }

    /**
     * Spell check the titles.
     */
    private void spellCheck()
    {
        // The spell panel goes into the north slot of this panel's BorderLayout set up in
        // initialize; revalidate makes the new child appear.
        add(spellPanel, BorderLayout.NORTH);
        this.revalidate();
        titleEditPanel.spellCheck(tabbedPane, spellPanel);
    }

    public void spellCheckComplete(EditPanel editPanel, boolean errorsFound)
    {
        // Only a check on the title panel shows the done message and removes the spell panel.
        if (editPanel == titleEditPanel)
        {
            if (errorsFound == false)
            {
                GUISystem.printBox(parentWin, STR_INFO, STR_SPELL_CHECK_COMPLETE);
            }
            this.remove(spellPanel);
            this.revalidate();
        }
    }
    /*--- Spell Check ---------------------------------------------------*/

    /**
     * Add the toolbar buttons.
     */
    public void addToolBarButtons()
    {
        // Called from start and panelSelected, so the toolbar is added each time the panel is
        // shown.
        GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
    }

    /**
     * Do the save operation.
     *
     * @return true if the save was successful.
     */
    private boolean processSave()
    {
        // Returns true only when save succeeds and the save-and-close property closes the panel;
        // the publish paths of save return false, so they never reach this branch.
        boolean rc = false;

        if (save())
        {
            // close the panel only if the property asks for it
            if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE))
            {
                parentWin.closePanel(this, previousPanel);
                rc = true;
            }
            else
            {
                // Resetting saved means a later close still asks whether to save.
                saved = false;
            }
        }
        return rc;
    }

    /**
     * saveAs
     */
    private void saveAs()
    {
        if (saveData())
        {
            String newDefaultTitle = null;
            Title defaultTitle = null;

            // The default Title object is taken before resetAsNew and renamed after it, so the new
            // draft gets the title text the user entered.
            defaultTitle = action.getDefaultTitle();
            newDefaultTitle = (new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_TITLE),
                                                  Str.getStr(STR_SAVE_AS_TITLE),
                                                  defaultTitle.toString(), "")).getResult();

            // A cancelled (null) or empty entry leaves the draft and its flags unchanged.
            if (newDefaultTitle != null &&
                newDefaultTitle.length() > 0)
            {
                // Clear the flags
                setMaintlock("N");
                // The lock and open-draft flag are cleared for the existing action before the
                // action is reset.
                setOpenDraft("N");

                action.resetAsNew();
                defaultTitle.setTitle(newDefaultTitle);

                // The copy goes through the normal save dialog; the message appears only when
                // processSave returns true.
                if (processSave())
                {
                    GUISystem.printBox(parentWin, STR_INFO, STR_NEW_ACTION_SAVED_AS);
                }
            }
        }
    }

    /**
     * reopenDraft
     */
    private void reopenDraft()
    {
        SQLMethod sqlMethod = new SQLMethod(1, "reopenDraft", 5);
        GUISystem.getParentDefWin(this).setStatus(STR_READING);
        try
        {
            Statement stmt = sqlMethod.createStatement();

            // The draft's stop date is cleared and its lock set to 'Y' for the draft named by the
            // action's index.
            stmt.executeUpdate("UPDATE OADRAFT.ACTION SET STOPDATE=NULL, MAINTLOCK='Y' WHERE ACTIONIND = " + action.getInd());
        }
        catch (Exception e)
        {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(parentWin, STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
        sqlMethod.close();
        // The action is read again from the cache whether or not the update succeeded, so later
        // edits work on the stored state.
        action = AvalonCache.readActionDraft(action.getInd());
        GUISystem.getParentDefWin(this).setStatus(null);
    }
}
