/*
 * Edits one link group draft in a panel of three tabs: the draft details, the link group itself,
 * and where the group is used. The constructors choose the draft in one of three ways: a new one
 * from a wizard, one passed in, or an index that start() reads later. initialize() builds the
 * tabs, and start() loads the draft, takes the maintenance lock and starts a background refresh.
 * The Save button runs save(), which acts on the choice made in SaveTypeDlg; publishing swaps the
 * tabs for a PublishPanel that reports back through publishComplete(). stop() reads the shared
 * flags saved, published, publishing and forceClose to decide whether the panel may close, and
 * what to release first.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonUtil;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class defines the JPanel for editing link group drafts
 */
public class LinkGroupEditorPanel extends OAEditorPanel
   implements EditPanelListener, PublishPanelListener, Runnable,
              ActionListener, QuestPanel, AvalonConst, AppConst {

   /**
    * Thread name that run() checks, so the thread started in start() calls refresh().
    */
   private static final String THREAD_REFRESH = "REF";
   public static final String PANEL_USAGE = "USAGE";
   public static final String PANEL_DRAFT = "DRAFT";
   private static final String[] cnrTitles = { "", "", "", "", "", "" };

   private ActionButton pb_CLOSE = null;
   private ActionButton pb_SAVE  = null;

   private DraftEditPanel draftPanel = null;
   private LinkGroupEditPanel linkGroupPanel = null;
   private JTabbedPane tabbedPane = null;
   private PublishPanel publishPanel = null;
   private LinkGroupUsagePanel usagePanel = null;
   private JLabel st_TITLE = null;

   /**
    * Set only when publishComplete() reports success; stop() then clears the open draft flag on
    * the active object.
    */
   private boolean published = false;

   private LinkGroupDraft linkGroup = null;
   private QuestPanel previousPanel = null;

   /**
    * True after a successful save, publish or cancel; stop() skips the save prompt when it is set
    * and resets it on every call.
    */
   private boolean saved = false;
   /**
    * Nonzero only through the index constructor; initialize() treats zero with a null draft as
    * having nothing to edit.
    */
   private int linkGroupInd = 0;

   /**
    * Tells start() to load the draft from AvalonCache using linkGroupInd, because the index
    * constructor leaves linkGroup null.
    */
   private boolean readFromDatabase = false;
   /**
    * True while the publish thread runs; stop() refuses to close during that time.
    */
   private boolean publishing = false;

   private AppDefaultWin parentWin = null;

   /**
    * When set, stop() returns true at once, with no prompt, lock release or log.
    */
   private boolean forceClose = false;

   private String initialPanel = PANEL_DRAFT;

   /**
    * Makes start() publish at once, without taking the maintenance lock or selecting a tab.
    */
   private boolean autoPublish = false;

   /**
    * Constructor method.
    */
   public LinkGroupEditorPanel(QuestPanel previousPanel) {
      super();
      // The wizard's result is cast to a draft; if it gives null, initialize() returns false and
      // builds nothing.
      NewAvalonObjectWizard wiz = new NewAvalonObjectWizard(GUISystem.getParentDefWin(previousPanel.getJComponent()), 2);
      linkGroup = ((LinkGroupDraft) wiz.getNewObject());
      this.previousPanel = previousPanel;
   }

   /**
    * Constructor method.
    */
   public LinkGroupEditorPanel(QuestPanel previousPanel, LinkGroupDraft linkGroupDraft) {
      super();
      linkGroup = linkGroupDraft;
      this.previousPanel = previousPanel;
   }

   /**
    * Constructor method.
    */
   public LinkGroupEditorPanel(QuestPanel previousPanel, LinkGroupDraft linkGroupDraft, boolean autoPublish) {
      super();
      linkGroup = linkGroupDraft;
      this.autoPublish = autoPublish;
      this.previousPanel = previousPanel;
   }

   /**
    * Constructor method.
    */
   public LinkGroupEditorPanel(QuestPanel previousPanel, LinkGroupDraft linkGroupDraft, String initialPanel) {
      super();
      linkGroup = linkGroupDraft;
      this.previousPanel = previousPanel;
      this.initialPanel = initialPanel;
   }

   /**
    * Constructor method.
    */
   public LinkGroupEditorPanel(QuestPanel previousPanel, int linkGroupDraftInd) {
      super();
      linkGroupInd = linkGroupDraftInd;
      this.previousPanel = previousPanel;

      // linkGroup stays null until start() reads it, so initialize() relies on the nonzero index.
      readFromDatabase = true;
   }

   /**
    * do any initializing work
    */
   public boolean initialize() {
      Color outerGray = new Color(240,240,240);
      // Components are created only when there is a draft or an index to load; the same test is
      // the return value.
      if (linkGroup != null || linkGroupInd != 0) {
         pb_CLOSE  = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
         pb_SAVE   = new ActionButton(Str.getStr(STR_SAVE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE_LINK_GROUP));

         linkGroupPanel = new LinkGroupEditPanel();
         draftPanel = new DraftEditPanel();
         tabbedPane = new JTabbedPane();

         usagePanel = new LinkGroupUsagePanel(this);

         JScrollPane usageScroll = null;

         st_TITLE = new JLabel();

         setBackground(Color.white);

         tabbedPane.setBorder(null);

         draftPanel.setShowObjectTypes(false);
         draftPanel.setShowBrand(false);
         draftPanel.setShowCountry(false);

         pb_SAVE.addActionListener(this);
         pb_CLOSE.addActionListener(this);

         linkGroupPanel.addEditPanelListener(this);

         tabbedPane.addTab(Str.getStr(STR_DRAFT), draftPanel);
         tabbedPane.addTab(Str.getStr(STR_LINK_GROUP), linkGroupPanel);
         // The usage tab holds a scroll pane around usagePanel, so showPanel() must select that
         // scroll pane, not the panel.
         tabbedPane.addTab(Str.getStr(STR_LINK_GROUP_USAGE), usageScroll = new JScrollPane(usagePanel));

         setLayout(new BorderLayout());

         add(st_TITLE, BorderLayout.NORTH);
         add(tabbedPane, BorderLayout.CENTER);
         tabbedPane.setBorder(null);

         // Indexes 0 to 2 follow the order the tabs were added: draft, link group, usage.
         tabbedPane.setBackgroundAt(0, outerGray);
         tabbedPane.setBackgroundAt(1, outerGray);
         tabbedPane.setBackgroundAt(2, outerGray);
         usageScroll.setBorder(null);
      }

      return linkGroup != null || linkGroupInd != 0;
   }

   /**
    * Called when this panel is initialized
    * and shown to the user for the first time
    */
   public void start() {
      boolean refresh = true;

      // parentWin is cached here and later used by forceClose(), saveAsDraft() and
      // publishComplete(), so start() must run before any of them.
      parentWin = GUISystem.getParentDefWin(this);

      parentWin.addActionComponent(this, pb_CLOSE);
      parentWin.addActionComponent(this, pb_SAVE);

      // if the program has to read the draft from the database
      if (readFromDatabase) {
         try {
            parentWin.setStatus(STR_PLEASE_WAIT);
            // A null result or any exception closes the panel through forceClose() and skips the
            // refresh thread.
            linkGroup = AvalonCache.readLinkGroupDraft(linkGroupInd);

            // if the link group is not found, exit
            if (linkGroup == null) {
               forceClose();
               GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_COULD_NOT_READ_DRAFT);
               refresh = false;
            }
         } catch (Exception e) {
            forceClose();
            refresh = false;
         }

         // Another user holds the lock, so the Save button is hidden and the draft can only be
         // viewed.
         if (locked()) {
            pb_SAVE.setVisible(false);
            GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_DRAFT_LOCKED);
         }
      }

      // set the maintenance lock, this prevents several people from editing the same draft at once
      if (!(linkGroup == null || autoPublish || locked() || linkGroup.getRecStatus() == PersistentRec.REC_INSERT)) {
         // The lock is taken only for an existing record (not REC_INSERT), when there is a draft,
         // no auto-publish, and no lock held by another user.
         setMaintlock("Y");
      }

      if (!locked() && autoPublish) {
         // Publishes straight away when auto-publish was requested and no other user holds the
         // lock; the tab selection below is skipped because the tabs are replaced.
         saveAsPublish();
      }

      if (refresh) {
         // refresh() runs on this new thread through run(), which dispatches on the thread's name.
         new Thread(this, THREAD_REFRESH).start();
      }

      parentWin.setStatus(null);
      if (!autoPublish) {
         showPanel(initialPanel);
      }
   }


   /**
    * Shows the passed in panel
    */
   public void showPanel(String panel) {
      // Any name other than the two constants leaves the current tab selected.
      if (panel.equals(PANEL_DRAFT)) {
         tabbedPane.setSelectedComponent(draftPanel);
      } else if (panel.equals(PANEL_USAGE)) {
         tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(usagePanel));
      }
   }

   /**
    * Forces a close of this window
    */
   private void forceClose() {
      // The flag is set before closing so that stop() accepts the close without prompting.
      forceClose = true;
      parentWin.closePanel(this, previousPanel);
   }

   /**
    * Method to return the icon for this panel.
    */
   public ImageIcon getIcon() {
      return ImageSystem.getImageIcon(this, ImageSystem.DOC_LINK);
   }

   public void panelSelected() {
   }

   public void panelDeselected() {
   }

   public boolean copyText() {
      return false;
   }

   /**
    * Sends the selected text to the clipboard
    */
   public boolean cutText() {
      return false;
   }

   /**
    * Gets the text from the clip board
    */
   public boolean pasteText() {
      return false;
   }

   /**
    * Called to determine which funcitons should
    * be visible when this panel is active
    */
   public NavPanel getDefaultNavPanel() {
      return null;
   }

   /**
    * Called before the panel is closed.
    *
    * @return true if the panel
    * can be closed; false otherwise.
    */
   public boolean stop() {
      // Decision order: forceClose allows the close at once; publishing refuses it; if unsaved and
      // not locked by another user, the user is asked, and a yes returns save()'s result while a
      // no allows the close (clearing the open draft flag for a new record); if already saved, or
      // locked by another user, the close is allowed.
      boolean rc = false;
      if (!forceClose) {
         if (!publishing) {
            if (!saved) {
               if (!locked()) {
                  if (GUISystem.printBox(GUISystem.getParentDefWin(this), STR_QUESTION, STR_SAVE_LINK_GROUP)) {
                     rc = save();
                  } else {
                     if (linkGroup.getRecStatus() == PersistentRec.REC_INSERT) {
                        setOpenDraft("N");
                     }
                     rc = true;
                  }
               } else {
                  rc = true;
                  saved = false;
               }
            } else {
               rc = true;
            }
         } else {
            GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_CANNOT_CLOSE_PUBLISHING);
            rc = false;
         }

         if (rc) {
            // locked() is false when this user holds the lock or no lock is set, so another user's
            // lock is never cleared here.
            if (!locked()) {
               // release the maintenance lock
               setMaintlock("N");
            }

            // Only a successful save or publish is logged, and only then is the open draft
            // indicator cleared for a published draft.
            if (saved) {
               // write the log
               saveComplete(linkGroup);

               if (published) {
                  // close the open draft indicator on the active object
                  setOpenDraft("N");
               }
            }
         }

         if (rc) {
            super.stop();
         }
      } else {
         rc = true;
      }

      // Reset even when the close is refused, so a later close attempt prompts again.
      saved = false;
      if (rc) {
         panelDeselected();
      }

      return rc;
   }

   /**
    * Shutdown method to make sure thing
    * are correctly set to terminate the
    * program.
    */
   public boolean shutdown() {return true;}

   /**
    * Returns a reference to itself in the form of a JComponent class
    */
   public JComponent getJComponent() {
      return this;
   }

   /**
    * @see QuestPanel
    */
   public void refresh() {
      // Called from the refresh thread; it pushes the same draft object into each tab and into the
      // usage panel.
      draftPanel.setDraftObject(linkGroup);
      linkGroupPanel.setLinkGroup(linkGroup);
      // The int indicators are turned into text for the draft tab's fields.
      draftPanel.setDraftIndicator(new StringBuffer("").append(linkGroup.getInd()).toString());
      draftPanel.setActiveIndicator(new StringBuffer("").append(linkGroup.getActiveLinkGroupInd()).toString());
      usagePanel.setLink(linkGroup);
      st_TITLE.setText(AvalonUtil.getDefaultTitleObject(linkGroup).toString(4));
   }

   /**
    * @see QuestPanel
    */
   public String getName() {
      return Str.getStr(STR_LINK_GROUP_EDITOR);
   }

   /**
    * Any exception from closing or saving is logged here and not thrown further.
    */
   public void actionPerformed(ActionEvent e) {
      try {
         if (e.getSource() == pb_CLOSE) {
            GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
         } else if (e.getSource() == pb_SAVE) {
            if (save()) {
               // After a successful save the panel closes only when the save-and-close property is
               // on.
               if (PropertySystem.getBool(PropertySystem.PROPERTY_SAVE_AND_CLOSE)) {
                  GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
               }
            }
         }
      } catch (Exception e1) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e1, false);
      }
   }

   /**
    * Saves the data from the editors to the database
    */
   private boolean saveData() {
      // Only the link group tab's data is copied into the draft; if that fails, save() shows no
      // dialog and returns false.
      return linkGroupPanel.saveData();
   }

   /**
    * Saves the changed data
    */
   private boolean save() {
      boolean rc            = false;
      int saveType          = -1;
      String comments       = null;
      SaveTypeDlg saveTypeDlg     = null;

      if (saveData()) {
         // The dialog receives the original and current comments, the archived flag, and whether
         // the work-required type index is 3.
         saveTypeDlg = new SaveTypeDlg(WinUtil.getParentFrame(this), draftPanel.getOriginalComments(), draftPanel.getComments(), linkGroup.isArchived(), linkGroup.getTypeWorkRequired().getInd() == 3);

         saveType = saveTypeDlg.getResult();
         comments = saveTypeDlg.getComments();
         linkGroup.setComments(comments);

         // Choice 1 saves the draft; 2 saves then publishes; 3 marks it archived, saves, then
         // archives; 4 unarchives, saves, then publishes; 5 cancels the draft and closes. Any
         // other result, such as the -1 default, does nothing. For 2 and 4 rc stays false, so
         // saved is set later by publishComplete().
         switch (saveType) {
            case 1:
               rc = saveAsDraft();
               break;
            case 2:
               if (saveAsDraft()) {
                  saveAsPublish();
               }
            break;
            case 3:
               linkGroup.setArchived(true);

               if (saveAsDraft()) {
                  // The archive result becomes the return value, so a failed archive counts as a
                  // failed save.
                  rc = OAObjectArchiver.archiveObject(linkGroup, this);
                  if (!rc) {
                     // Undoes the draft's closing when archiving fails, so it can still be edited.
                     reopenDraft();
                  }
               }

               break;
            case 4:
               linkGroup.setArchived(false);

               if (saveAsDraft()) {
                  saveAsPublish();
               }
               break;
            case 5:
               if (OASQL.cancelDraft(linkGroup)) {
                  saved = true;
                  forceClose = true;
                  parentWin.closePanel(this, previousPanel);
               }
               break;
         }
      }

      saved = rc;

      return rc;
   }

   /**
    * Writes the link group draft to the database
    */
   private boolean saveAsDraft() {
      boolean rc = false;
      boolean cont = false;

      // The panel, the tabs and the whole application are disabled during the write and enabled
      // again below in every case.
      setEnabled(false);
      tabbedPane.setEnabled(false);
      Qit.setEnabled(false);

      try {
         int saveRc = 0;
         parentWin.setStatus(STR_SAVING);
         saveRc = linkGroup.writeToDatabase();

         // writeToDatabase() returning 0 means success; any other code, or an exception, leaves rc
         // false.
         rc = saveRc == 0;
      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
         setEnabled(true);
         tabbedPane.setEnabled(true);
      }

      // One error box covers both a nonzero return code and an exception.
      if (!rc) {
         GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      setEnabled(true);
      tabbedPane.setEnabled(true);
      parentWin.setStatus(null);
      Qit.setEnabled(true);

      return rc;
   }

   /**
    * @see QuestPanel
    */
   public boolean bookmark() {return false;}

   public void run() {
      // The publish thread is named "V" but runs PublishPanel, not this object, so only the
      // refresh name is handled here.
      String operation = Thread.currentThread().getName();

      if (operation.equals(THREAD_REFRESH)) {
         refresh();
      }
   }

   /**
    * Sets the maintenance lock flag on the draft.
    */
   private void setMaintlock(String value) {
      // Sets MAINTLOCK, records the current user as DBUSER and stamps CHANGEDTIME on this draft's
      // row; locked() later compares DBUSER with the current user. On failure it rolls back and
      // logs, and the SQLMethod is closed either way.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("setMaintLock(").append(value).append(")").toString(), 5);
      try {
         Statement stmt = sqlMethod.createStatement();
         stmt.executeUpdate(new StringBuffer("UPDATE OADRAFT.LINKGROUP SET MAINTLOCK = '").append(value).append("', ").
                                          append("    DBUSER    = '").append(UserSystem.getUserId()).append("', ").
                                          append("    CHANGEDTIME = CURRENT TIMESTAMP ").
                                          append("WHERE LINKGROUPIND = ").append(linkGroup.getInd()).
                                          toString());
      } catch (Exception e) {
         sqlMethod.rollBack();
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }

      sqlMethod.close();
   }

   /**
    * Returns true if the draft is locked
    */
   private boolean locked() {
      // True only when the lock flag is set and DBUSER is a different user; for example, a lock
      // held by user X reads as locked for user Y but not for X.
      boolean locked = false;

      if (linkGroup != null && linkGroup.getMaintLock()) {
         locked = !linkGroup.getDbUser().equals(UserSystem.getUserId());
      }

      return locked;
   }

   /**
    * Replaces the editor tabs with the publish panel and starts publishing
    */
   private void saveAsPublish() {
      // The tabs are replaced by the publish panel and both buttons are hidden; publishing stays
      // true until PublishPanel calls publishComplete() from its own thread.
      publishPanel = new PublishPanel(linkGroup);
      publishPanel.setPublishPanelListener(this);
      remove(tabbedPane);
      add(publishPanel, BorderLayout.CENTER);
      pb_SAVE.setVisible(false);
      pb_CLOSE.setVisible(false);
      publishing = true;
      new Thread(publishPanel, "V").start();
   }

   /**
    * @see PublishPanelListener
    */
   public void publishComplete(boolean complete) {
      // On success the draft counts as saved and published, and the close that follows lets stop()
      // clear the open draft flag.
      if (complete) {
         remove(publishPanel);
         publishing = false;
         saved = true;
         published = true;

         parentWin.closePanel(this, previousPanel);
      } else {
         // On failure the buttons and tabs come back and the panel stays open for more edits.
         pb_SAVE.setVisible(true);
         pb_CLOSE.setVisible(true);

         remove(publishPanel);
         publishPanel = null;
         // With no constraint, BorderLayout places the tabs in CENTER again.
         add(tabbedPane);
         publishing = false;
         // Hiding and then showing the panel makes Swing lay it out and paint it again after the
         // component swap.
         setVisible(false);
         setVisible(true);
      }
   }

   /**
    * Sets the open draft flag on the active object.
    */
   private void setOpenDraft(String value) {
      // Updates the active OA.LINKGROUP row, keyed by the active link group index, not the draft's
      // own index.
      if (linkGroup != null) {
         SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("setOpenDraft(").append(value).append(")").toString(), 5);
         try {
            Statement stmt = sqlMethod.createStatement();

            stmt.executeUpdate(new StringBuffer("UPDATE OA.LINKGROUP SET OPENDRAFT = '").append(value).append("', ").
                                                append("    DBUSER    = '").append(UserSystem.getUserId()).append("', ").
                                                append("    CHANGEDTIME = CURRENT TIMESTAMP ").
                                                append("WHERE LINKGROUPIND = ").append(linkGroup.getActiveLinkGroupInd()).
                                                toString());
         } catch (Exception e) {
            sqlMethod.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         }

         sqlMethod.close();
      }
   }

   public void spellCheckComplete(EditPanel editPanel, boolean errors) {
   }

   /**
    * @see EditPanelListener
    */
   public void editPanelChanged(EditPanel editPanel) {
      // Only changes in the link group tab can alter the title, so other panels are ignored.
      if (editPanel == linkGroupPanel) {
         st_TITLE.setText(AvalonUtil.getDefaultTitleObject(linkGroup).toString(4));
      }
   }

   /**
    * Clears STOPDATE and sets MAINTLOCK back to 'Y' on the draft row, then reloads the draft from
    * the cache so the in-memory object matches. The reload runs even if the update failed.
    */
   private void reopenDraft() {
      SQLMethod sqlMethod = new SQLMethod(1, "reopenDraft", 5);

      GUISystem.getParentDefWin(this).setStatus(STR_READING);
      try {
         Statement stmt = sqlMethod.createStatement();
         stmt.executeUpdate(new StringBuffer("UPDATE OADRAFT.LINKGROUP SET STOPDATE=NULL, MAINTLOCK='Y' WHERE LINKGROUPIND = ").
                 append(linkGroup.getInd()).
                 toString());
      } catch(Exception e) {
         sqlMethod.rollBack();
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      sqlMethod.close();

      linkGroup = AvalonCache.readLinkGroupDraft(linkGroup.getInd());

      GUISystem.getParentDefWin(this).setStatus(null);
   }

}
