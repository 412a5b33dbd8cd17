/*
 * Swing editor panel for a single link draft, held as either a QuestLinkDraft or an
 * ExternalLinkDraft, or loaded by index and type when the panel starts. initialize builds the
 * title label and the draft, link and usage tabs. start registers the buttons with the parent
 * window, takes the maintenance lock and fills the fields on a background refresh thread. The Save
 * button runs save(), which collects the field data and then acts on the choice made in
 * SaveTypeDlg: draft, publish, archive, unarchive or cancel draft. Publishing swaps the tabs for a
 * PublishPanel running on its own thread, which reports back through publishComplete. The flags
 * saved, publishing and forceClose are shared between these paths and decide in stop whether the
 * panel may close and whether the user is prompted.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.LinkSoftValidator;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectArchiver;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.avalon.gui.NewAvalonObjectWizard;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanelListener;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * A LinkEditorPanel is to edit all attributes of a particular Link
 */
public class LinkEditorPanel
    extends OAEditorPanel
    implements PublishPanelListener, EditPanelListener, AvalonConst, Runnable, ActionListener, QuestPanel, AppConst
{
    /**
     * Thread name that run() matches against, so the thread started in start must carry exactly
     * this name.
     */
    private static final String THREAD_REFRESH = "REFRESH";
    /**
     * Values accepted by showPanel; any other string leaves the current tab selected.
     */
    public static final String PANEL_USAGE = "USAGE";
    public static final String PANEL_DRAFT = "DRAFT";

    /**
     * Both buttons are registered with the parent window in start, not added to this panel's own
     * layout.
     */
    private ActionButton pb_CLOSE    = null; // to close the panel
    private ActionButton pb_SAVE     = null; // to save the object

    private JTabbedPane   tabbedPane  = null;

    private LinkEditPanel linkPanel   = null; // the panel with the fields for user input
    private DraftEditPanel draftPanel  = null;
    private JLabel        st_TITLE    = null; // used for the title at the top of the panel

    private PublishPanel  publishPanel = null;
    private LinkUsagePanel   usagePanel = null;

    /**
     * The constructors set at most one of these two drafts; getLink prefers the external draft
     * when both are set.
     */
    private QuestLinkDraft questLink = null;
    private ExternalLinkDraft externalLink = null;

    /**
     * Panel that closePanel returns to whenever this editor closes.
     */
    private QuestPanel previousPanel = null;


    /**
     * Set by save and publishComplete and read by stop, which resets it to false at the end of
     * every call.
     */
    private boolean saved   = false;
    /**
     * linkInd and linkType are only used when readFromDatabase is true; the draft is then loaded
     * in start.
     */
    private int linkInd = 0;
    private int linkType = -1;
    private boolean readFromDatabase = false;

    /**
     * When true, stop returns true at once, with no prompt and no lock release; set when the draft
     * cannot be read or after a cancelled draft.
     */
    private boolean forceClose     = false;
    /**
     * True while the PublishPanel replaces the tabs; while it is set, stop refuses to close the
     * panel.
     */
    private boolean publishing     = false;

    /**
     * Assigned in start, so save, stop and publishComplete, which use it directly, depend on start
     * having run.
     */
    private AppDefaultWin parentWin = null;

    private boolean published = false;

    /**
     * Tab selected by start unless autoPublish is set.
     */
    private String initialPanel = PANEL_DRAFT;
    /**
     * When true, start publishes at once, skips taking the maintenance lock and selects no tab.
     */
    private boolean autoPublish = false;

    /**
     * Leaves both drafts null and readFromDatabase false, so initialize returns false.
     */
    public LinkEditorPanel()
    {

    }


    /**
     * This constructor creates a Link using the NewAvalonObjectWizard. (link can either be external
     * or quest link)
     *
     * @param previousPanel The panel that this panel will return to when it closes
     */
    public LinkEditorPanel(QuestPanel previousPanel)
    {
        Object object = null;
        // Any wizard result other than one of the two link draft types, including null, leaves
        // both drafts null, and initialize then returns false.
        object = (new NewAvalonObjectWizard(GUISystem.getParentDefWin(previousPanel.getJComponent()), 1)).getNewObject();

        this.previousPanel = previousPanel;

        if (object instanceof QuestLinkDraft)
        {
            this.questLink = (QuestLinkDraft)object;
        }
        else
        if (object instanceof ExternalLinkDraft)
        {
            this.externalLink = (ExternalLinkDraft)object;
        }

    }

    public LinkEditorPanel(QuestPanel previousPanel, ExternalLinkDraft link, String initialPanel)
    {
        // Same as the two-argument form, but start opens the tab named by initialPanel.
        this.previousPanel = previousPanel;
        externalLink = link;
        this.initialPanel = initialPanel;
    }


    public LinkEditorPanel(QuestPanel previousPanel, QuestLinkDraft link, String initialPanel)
    {
        this.previousPanel = previousPanel;
        questLink = link;
        this.initialPanel = initialPanel;
    }


    /**
     * This constructor edits an existing ExternalLinkDraft
     *
     * @param previousPanel The panel that this panel will return to when it closes
     * @param link The link that will be edited
     */
    public LinkEditorPanel(QuestPanel previousPanel, ExternalLinkDraft link )
    {
        this.previousPanel = previousPanel;
        externalLink = link;
    }

    /**
     * This constructor edits an existing QuestLinkDraft
     *
     * @param previousPanel The panel that this panel will return to when it closes
     * @param link The QuestLinkDraft to edit
     */
    public LinkEditorPanel(QuestPanel previousPanel , QuestLinkDraft link )
    {
        this.previousPanel = previousPanel;
        questLink = link;
    }

    /**
     * External-link counterpart of the autoPublish constructor below.
     */
    public LinkEditorPanel(QuestPanel previousPanel , ExternalLinkDraft link, boolean autoPublish)
    {
        this.previousPanel = previousPanel;
        externalLink = link;
        this.autoPublish = autoPublish;
    }

    /**
     * This constructor edits an existing QuestLinkDraft
     *
     * @param previousPanel The panel that this panel will return to when it closes
     * @param link The QuestLinkDraft to edit
     * @param autoPublish whether the link is published as soon as the panel starts
     */
    public LinkEditorPanel(QuestPanel previousPanel , QuestLinkDraft link, boolean autoPublish)
    {
        this.previousPanel = previousPanel;
        questLink = link;
        this.autoPublish = autoPublish;
    }

    /**
     * This constructor edits an existing LinkDraft that is read from the database on start
     *
     * @param previousPanel The panel that this panel will return to when it closes
     * @param linkInd The index of the LinkDraft to edit
     * @param linkType The type of the LinkDraft to edit
     */
    public LinkEditorPanel(QuestPanel previousPanel ,  int linkInd , int linkType)
    {
        this.previousPanel = previousPanel;
        this.linkInd = linkInd;
        this.linkType = linkType;

        // The draft is read from AvalonCache in start, so initialize must accept this case
        // although both drafts are still null.
        readFromDatabase = true;
    }



    /**
     * Initaliaze the class
     * Create the panels that make up this window
     * <br>
     *
     * @return Boolean - Indicator of the success of the initialization
     */
    public boolean initialize()
    {
        // Light grey background for the three tabs set further down.
        Color background = new Color(240,240,240);
        JScrollPane scroll = null;

        // Components are built only when there is a draft to edit or one to load; otherwise every
        // field stays null.
        if (questLink != null || externalLink != null || readFromDatabase)
        {
            tabbedPane = new JTabbedPane();
            draftPanel = new DraftEditPanel();
            linkPanel = new LinkEditPanel();
            // The usage panel gets a reference to this editor.
            usagePanel = new LinkUsagePanel(this);

            st_TITLE = new JLabel();


            // Sets the text names of the buttons from the string table
            pb_SAVE = new ActionButton(Str.getStr(STR_SAVE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE));
            pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));

            // Sets up some GUI elements on this panel
            st_TITLE.setFont(FontSystem.largeTitleFont);
            setBackground(java.awt.Color.white);

            // Setup the DraftEditPanel
            draftPanel.setShowCountry(false);
            // The draft tab hides its country, object type, document class and brand fields for
            // links.
            draftPanel.setShowObjectTypes(false);
            draftPanel.setShowDocClass(false);
            draftPanel.setShowBrand(false);


            // Sets up the listeners for the buttons on this page
            pb_SAVE.addActionListener(this);
            pb_CLOSE.addActionListener(this);
            // Changes in the link panel call editPanelChanged, which keeps the heading in step
            // with the link title.
            linkPanel.addEditPanelListener(this);

            tabbedPane.addTab(Str.getStr(STR_DRAFT), draftPanel );
            tabbedPane.addTab(Str.getStr(STR_LINK), linkPanel );
            // The usage tab's component is the scroll pane, not usagePanel itself, which is why
            // showPanel looks up the enclosing JScrollPane.
            tabbedPane.addTab(Str.getStr(STR_LINK_USAGE), scroll = new JScrollPane(usagePanel) );

            // Draws this panel
            setLayout(new java.awt.BorderLayout());
            add(st_TITLE, java.awt.BorderLayout.NORTH);
            add(tabbedPane, java.awt.BorderLayout.CENTER);



            tabbedPane.setBorder(null);
            // Indexes 0, 1 and 2 follow the order in which the draft, link and usage tabs were
            // added.
            tabbedPane.setBackgroundAt(0, background);
            tabbedPane.setBackgroundAt(1, background);
            tabbedPane.setBackgroundAt(2, background);
            scroll.setBorder(null);
        }
        // false signals that there is nothing to edit and nothing to load.
        if (questLink == null && externalLink == null && !readFromDatabase)
            return false;
        return true;
    }

    public void start()
    {
        // Cleared when the draft cannot be loaded, so no lock is taken and no refresh thread
        // starts.
        boolean doRefresh = true;

        parentWin = GUISystem.getParentDefWin(this);

        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addActionComponent(this, pb_SAVE);

        if (readFromDatabase)
        {
            parentWin.setStatus(STR_PLEASE_WAIT);

            // Type 0 loads a QuestLinkDraft and type 1 an ExternalLinkDraft; any other value
            // leaves both null and falls into the close branch below.
            switch(linkType)
            {
                case 0:
                    questLink = (QuestLinkDraft)AvalonCache.readLinkDraft(linkInd, linkType, false);
                    break;

                case 1:
                    externalLink = (ExternalLinkDraft)AvalonCache.readLinkDraft(linkInd, linkType, false);
                    break;
            }

            if (questLink == null && externalLink == null)
            {
                // Set before closing so the close path does not prompt to save a draft that was
                // never loaded.
                forceClose = true;
                GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
                GUISystem.printBox(parentWin, STR_INFO, STR_COULD_NOT_READ_DRAFT);
                doRefresh = false;
            }
            else if (locked() == true)
            {
                // Another user holds the maintenance lock, so the draft can be viewed but the Save
                // button is hidden.
                GUISystem.printBox(parentWin, STR_INFO, STR_DRAFT_LOCKED);
                pb_SAVE.setVisible(false);
            }
        }

        // New records (REC_INSERT) and auto-publish runs take no lock; setMaintlock itself does
        // nothing when another user holds the lock.
        if (doRefresh && !autoPublish && getLinkRecStatus() != PersistentRec.REC_INSERT)
        {
            setMaintlock("Y");
        }

        // Auto-publish only goes ahead when no other user holds the lock.
        if (!locked() && autoPublish)
        {
            saveAsPublish();
        }

        // Tab selection is skipped when auto-publishing, because saveAsPublish has already
        // replaced the tabbed pane.
        if (!autoPublish)
        {
            showPanel(initialPanel);
        }

        // refresh runs on this thread because run() dispatches on the thread name THREAD_REFRESH.
        if (doRefresh)
        {
            (new Thread(this, THREAD_REFRESH)).start();
        }

        // Clears the "please wait" status set while loading.
        parentWin.setStatus(null);
    }

    public void showPanel(String panel)
    {
        if (panel.equals(PANEL_DRAFT))
        {
            tabbedPane.setSelectedComponent( draftPanel);
        }
        else
        if (panel.equals(PANEL_USAGE))
        {
            // usagePanel sits inside the JScrollPane that was added as the tab, so the tab is
            // selected through its scroll pane.
            tabbedPane.setSelectedComponent( WinUtil.getParentJScrollPane(usagePanel));
        }
    }

    public ImageIcon getIcon()
    {
        return ImageSystem.getImageIcon(this, ImageSystem.DOC_LINK);
    }

    /**
     * No work is done when this panel gains or loses focus in its window.
     */
    public void panelSelected() {}
    public void panelDeselected() {}

    /**
     * Clipboard and navigation actions are not offered by this panel; each of these methods
     * returns false or null.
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

    public NavPanel getDefaultNavPanel()
    {
        return null;
    }

    /**
    * This method stops and exits the current application, lets you know if there
    * are any unfinished transactions that you have to finish or cancel.
    *
    * @return boolean true / false depending on whether window should be closed or not
    */

    public boolean stop()
    {
        // Decision order is forceClose, then publishing, then saved, then the lock. Example: not
        // forced, not publishing, unsaved, not locked, and the user declines to save a new record:
        // OPENDRAFT is set to 'N' and the panel closes.
        boolean closeWindow = false;
        if (!forceClose)
        {
            // if user is in the middle of save as publish, don't ask user
            if (!publishing)
            {
                if (!saved)
                {
                    if (!locked())
                    {
                        // Answering yes makes the close depend on save(), so a failed or cancelled
                        // save keeps the panel open.
                        if (GUISystem.printBox(parentWin, STR_QUESTION, STR_SAVE_LINK))
                        {
                            closeWindow = save();
                        }
                        else
                        {
                            // A new record the user chose not to save clears OPENDRAFT on its
                            // active link row.
                            if (getLinkRecStatus() == PersistentRec.REC_INSERT)
                            {
                                setOpenDraft("N");
                            }
                            closeWindow = true;
                        }
                    }
                    else
                    { // locked by another user, so there is nothing to save
                        // Locked by another user, so closing needs no prompt.
                        closeWindow = true;
                        saved = false;
                    }
                }
                else
                { // saved
                    closeWindow = true;
                }
            }
            else
            { // since we're publishing, don't allow the panel to close
                GUISystem.printBox(parentWin, STR_INFO, STR_CANNOT_CLOSE_PUBLISHING);
                closeWindow = false;
            }

            // On close, the maintenance lock is released only when this user is not locked out, so
            // another user's lock is left untouched.
            if (closeWindow)
            {
                if (!locked())
                {
                    setMaintlock("N");
                }
                if (published)
                {
                    setOpenDraft("N");
                }
                // The superclass stop runs only on an actual, non-forced close.
                super.stop();
            }
        }
        else
        {
            closeWindow = true;
        }

        // Reset on every call, so a later save must set it again before stop can skip the prompt.
        saved = false;

        if (closeWindow)
        {
            panelDeselected();
        }
        return closeWindow;
    }


    /**
     * Prints a line to standard output and always allows shutdown.
     */
    public boolean shutdown()
    {
        System.out.println("Shutdown");

        return true;
    }

    /**
    * Returns pointer to this component
    *
    * @return JComponent Returns pointer to this component
    */
    public JComponent getJComponent()
    {
        return this;
    }


    /**
     * Called from the refresh thread. It fills every tab from whichever draft is set, the quest
     * link first, and uses the last entry of getLinkTitles as the heading, so at least one title
     * is expected.
     */
    public void refresh()
    {
        Vector vect = null;
        if (questLink != null)
        {
            vect = questLink.getLinkTitles();

            linkPanel.setLink(questLink);
            draftPanel.setDraftObject(questLink);

            st_TITLE.setText(vect.elementAt(vect.size() - 1).toString());
            // Draft and active link indexes are shown as text.
            draftPanel.setDraftIndicator("" + questLink.getInd());
            draftPanel.setActiveIndicator("" + questLink.getActiveLinkInd());

            usagePanel.setLink(questLink);
        }
        else if (externalLink != null)
        {
            vect = externalLink.getLinkTitles();

            linkPanel.setLink(externalLink);
            draftPanel.setDraftObject(externalLink);

            st_TITLE.setText(vect.elementAt(vect.size() - 1).toString());
            draftPanel.setDraftIndicator("" + externalLink.getInd());
            draftPanel.setActiveIndicator("" + externalLink.getActiveLinkInd());

            usagePanel.setLink(externalLink);
        }
    }

    public String getName()
    {
        return Str.getStr(STR_LINK_EDITOR);
    }

    /**
     * Method to carry out function of the pushbuttons
     *
     * @param evt Event representing the button pushed
     */
    public void actionPerformed(ActionEvent evt)
    {
        // Button presses are ignored while Qit is disabled, for example during the database write
        // in saveAsDraft.
        if (Qit.getEnabled())
        {
            if (evt.getSource() == pb_CLOSE)
            {
                GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
            }
            else
            if (evt.getSource() == pb_SAVE)
            {
                if (save())
                {
                    // If auto close is requested, close
                    try
                    {
                        // With the save-and-close property set, a successful save also closes the
                        // panel; an error reading the property is logged and the panel stays open.
                        if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE))
                            GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
                    }
                    catch (Exception e)
                    {
                        LogSystem.log(LogSystem.LOG_ALWAYS, e);
                    }
                }

            }
        }
    }

    /**
     * The draft panel is saved first; if it fails, the link panel's saveData is not called and the
     * method returns false.
     */
    private boolean saveData()
    {

        if (draftPanel.saveData())
        {

            if (linkPanel.saveData())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Result codes from SaveTypeDlg: 1 draft, 2 publish, 3 archive, 4 unarchive and publish, 5
     * cancel draft; any other value does nothing and returns false. success is set only by paths 1
     * and 3, so saved stays false for publish paths until publishComplete succeeds.
     */
    private boolean save()
    {
        boolean success = false;
        int result = -1;
        String comments = null;
        SaveTypeDlg saveTypeDlg = null;

        if (saveData())
        {
            // The dialog receives the original and current comments, the archived flag, and
            // whether the draft's type-work-required index equals 3.
            saveTypeDlg =
            new SaveTypeDlg(WinUtil.getParentFrame(
            this), draftPanel.getOriginalComments(), draftPanel.getComments(),
            (questLink != null ? questLink.isArchived() : externalLink.isArchived()),
            (questLink != null ? questLink.getTypeWorkRequired().getInd() == 3 : externalLink.getTypeWorkRequired().getInd() == 3)
            );

            result = saveTypeDlg.getResult();
            comments = saveTypeDlg.getComments();

            // The comments from the dialog are copied onto the draft before any choice is acted
            // on, cancel included.
            if (questLink != null)
            {
                questLink.setComments(comments);
            }
            else
            {
                externalLink.setComments(comments);
            }

            switch (result)
            {
                case 1: // Save as Draft

                    success = saveAsDraft();
                    break;

                // Validation, then a draft write, then the publish thread; success stays false
                // here, and closing happens in publishComplete.
                case 2: // Save as Publish

                    if (validateLink())
                    {
                        if (saveAsDraft())
                        {
                            saveAsPublish();
                        }
                    }

                    break;

                // The archived flag is set before the draft write so the stored row carries it; if
                // archiving fails, reopenDraft restores the draft row.
                case 3: // Save as Archive

                    if (validateLink())
                    {
                        if (questLink != null)
                        {
                            questLink.setArchived(true);
                        }
                        else
                        {
                            externalLink.setArchived(true);
                        }

                        if (saveAsDraft())
                        {
                            if (questLink != null)
                            {
                                success = OAObjectArchiver.archiveObject(questLink, this);
                            }
                            else
                            {
                                success = OAObjectArchiver.archiveObject(externalLink, this);
                            }

                            if (!success)
                            {
                                reopenDraft();
                            }
                        }
                    }

                    break;

                // The archived flag is cleared, the draft is written, then it is published,
                // mirroring case 2.
                case 4: // Unarchive and publish

                    if (validateLink())
                    {
                        if (questLink != null)
                        {
                            questLink.setArchived(false);
                        }
                        else
                        {
                            externalLink.setArchived(false);
                        }

                        if (saveAsDraft())
                        {
                            saveAsPublish();
                        }
                    }

                    break;

                // After a successful cancel, saved and forceClose are set before closing so stop
                // does not prompt; saved then becomes false again at the end of this method.
                case 5: // Cancel Draft

                    boolean saveAndClose = false;

                    if (questLink != null)
                    {
                        saveAndClose = OASQL.cancelDraft(questLink);
                    }
                    else
                    {
                        saveAndClose = OASQL.cancelDraft(externalLink);
                    }

                    if (saveAndClose)
                    {
                        saved = true;
                        forceClose = true;
                        parentWin.closePanel(this, previousPanel);
                    }
                    break;

                default:
            }
        }

        // Records the result so a later stop knows whether to prompt.
        saved = success;
        return success;
    }

    /**
    * Save the Link as draft
    * write the data to the database
    *
    * @return boolean true if successful, false otherwise
    */
    private boolean saveAsDraft()
    {
        // The application and the tabs are disabled during the write, and a writeToDatabase result
        // of 0 counts as success.
        boolean success = false;

        Qit.setEnabled(false);
        tabbedPane.setEnabled(false);
        GUISystem.getParentDefWin(this).setStatus(STR_SAVING_LINK);

        try
        {
            if (questLink != null)
            {
                success =  (questLink.writeToDatabase() == 0);
            }
            else
            if (externalLink != null)
            {
                success = (externalLink.writeToDatabase() == 0);
            }

            // A non-zero result shows an error box; an exception is only logged.
            if (!success)
            {
                GUISystem.printBox(parentWin, STR_ERROR, STR_ERROR_IN_LAST_ACTION);
            }
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            success = false;
        }

        // Re-enabled after both the normal and the exception path, because the exception is caught
        // above.
        tabbedPane.setEnabled(true);
        Qit.setEnabled(true);
        GUISystem.getParentDefWin(this).setStatus(null);

        return success;
    }

    /**
     * Bookmarking is not offered and returns false.
     */
    public boolean bookmark()
    {
        return false;
    }


    /**
     * Dispatches on the current thread's name; only THREAD_REFRESH triggers work, and the publish
     * thread runs PublishPanel rather than this method.
     */
    public void run()
    {
        String operation = Thread.currentThread().getName();

        if (operation.equals(THREAD_REFRESH))
            refresh();
    }



    /**
     * The heading follows the link panel's current title as the user types.
     */
    public void editPanelChanged(EditPanel editPanel)
    {
        st_TITLE.setText(linkPanel.getTitle());
    }

    /**
     * True only when the draft has its maintenance lock set and its DB user differs from the
     * current user; a lock held by the current user, or no draft at all, gives false.
     */
    private boolean locked()
    {
        boolean maintlock = false;
        LinkDraft link = getLink();

        if (link != null)
        {
            if (link != null)
            {
                if (link.getMaintLock() == true)
                {
                    maintlock = !link.getDbUser().equals(UserSystem.getUserId());
                }
            }
        }

        return maintlock;
    }

    /**
     * Example: maint "Y" sets MAINTLOCK to 'Y', DBUSER to the current user and CHANGEDTIME to now
     * on the OADRAFT.LINK row with the draft's index. Failures are rolled back and logged, and the
     * method is closed either way.
     */
    private void setMaintlock(String maint)
    {
        if (!locked())
        {
            SQLMethod method = new SQLMethod(1, "setMaintLock(" + maint + ")", 5);


            LinkDraft link = getLink();

            if (link != null)
            {
                try
                {
                    Statement st = method.createStatement();

                    st.executeUpdate("UPDATE OADRAFT.LINK SET "+
                                               "MAINTLOCK = '" + maint + "', "+
                                               "    DBUSER    = '" + UserSystem.getUserId() + "', "+
                                               "    CHANGEDTIME = CURRENT TIMESTAMP "+
                                               "WHERE LINKIND = " + link.getInd());
                }
                catch (Exception e)
                {
                    method.rollBack();
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                }

                method.close();
            }
        }
    }

    /**
     * Returns the external draft when set, otherwise the quest draft, which may itself be null.
     */
    private LinkDraft getLink()
    {
        LinkDraft retDraft = null;

        if (externalLink != null)
        {
            retDraft = (LinkDraft)externalLink;
        }
        else
        {
            retDraft = (LinkDraft)questLink;
        }

        return retDraft;
    }

    /**
     * Validates again, then replaces the tabs with a PublishPanel, hides both buttons and sets
     * publishing before the panel runs on its own thread. The outcome arrives in publishComplete.
     */
    private void saveAsPublish()
    {
        if (validateLink())
        {
            if (questLink != null)
            {
                publishPanel = new PublishPanel(questLink);
            }
            else
            {
                publishPanel = new PublishPanel(externalLink);
            }
            publishPanel.setPublishPanelListener(this);

            remove(tabbedPane);
            add(publishPanel, java.awt.BorderLayout.CENTER);

            pb_SAVE.setVisible(false);
            pb_CLOSE.setVisible(false);
            publishing = true;
            (new Thread(publishPanel, "V")).start();
        }
    }


    /**
     * On success, publishing is cleared and saved set before closing, so stop neither refuses nor
     * prompts. On failure, the buttons and tabs are restored and publishing is cleared, so the
     * user can edit again.
     */
    public void publishComplete(boolean success)
    {
        if (success)
        {
            remove(publishPanel);
            publishing = false;
            this.saved = true;
            parentWin.closePanel(this, previousPanel);
        }
        else
        {
            pb_SAVE.setVisible(true);
            pb_CLOSE.setVisible(true);

            remove(publishPanel);
            publishPanel = null;
            add(tabbedPane, java.awt.BorderLayout.CENTER);

            publishing = false;

            // Hiding and reshowing the panel makes Swing redraw it with the restored tabbed pane.
            setVisible(false);
            setVisible(true);
        }
    }


    /**
     * Unlike setMaintlock, this writes the OA.LINK row keyed by the active link index, not the
     * draft row; errors are rolled back and logged.
     */
    private void setOpenDraft(String open)
    {
        if (getLink() != null)
        {
            SQLMethod method = new SQLMethod(1, "setOpenDraft(" + open + ")", 5);

            try
            {
                Statement st = method.createStatement();

                LinkDraft link = getLink();

                st.executeUpdate("UPDATE OA.LINK SET "+
                                       "OPENDRAFT = '" + open + "', "+
                                       "    DBUSER    = '" + UserSystem.getUserId() + "', "+
                                       "    CHANGEDTIME = CURRENT TIMESTAMP "+
                                       "WHERE LINKIND = " + link.getActiveLinkInd());
            }
            catch (Exception e)
            {
                method.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            }

            method.close();
        }
    }

    /**
     * Checks the quest draft first, so at least one of the two drafts must be set.
     */
    private int getLinkRecStatus()
    {
        if (questLink != null)
        {
            return questLink.getRecStatus();
        }

        return externalLink.getRecStatus();
    }

    /**
     * Spell-check results from the edit panels are ignored.
     */
    public void spellCheckComplete(EditPanel editPanel, boolean errors) {}

    /**
     * Clears STOPDATE and sets MAINTLOCK to 'Y' on the draft row, so the draft is open and locked
     * again after a failed archive; for a quest link, the in-memory draft is then replaced by a
     * fresh read from AvalonCache.
     */
    private void reopenDraft()
    {
        SQLMethod method = new SQLMethod(1, "reopenDraft", 5);
        GUISystem.getParentDefWin(this).setStatus(STR_READING);

        try
        {
            Statement st = method.createStatement();

            int linkInd = (questLink != null ? questLink.getInd() : externalLink.getInd());

            st.executeUpdate("UPDATE OADRAFT.LINK SET STOPDATE=NULL, MAINTLOCK='Y' WHERE LINKIND = " + linkInd);
        }
        catch (Exception e)
        {
            method.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            GUISystem.printBox(parentWin, STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        method.close();

        if (questLink != null)
        {
            questLink = (QuestLinkDraft)AvalonCache.readLinkDraft(questLink.getInd(), 0);
        }

        GUISystem.getParentDefWin(this).setStatus(null);
    }


    /**
     * Runs LinkSoftValidator on the current draft, shows the findings in SoftValidateDlg, and
     * returns true only when the dialog reports no errors.
     */
    public boolean validateLink()
    {
        if (questLink != null)
        {
            return !new SoftValidateDlg(GUISystem.getParentDefWin(this), LinkSoftValidator.validateLink(questLink)).getHadErrors();
        }
        else
        {
            return !new SoftValidateDlg(GUISystem.getParentDefWin(this), LinkSoftValidator.validateLink(externalLink)).getHadErrors();
        }
    }
}
