package com.ibm.nzna.projects.qit.notify;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.BrowserListener;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;

/**
 * This panel shows the notifications that a user has received and stored on the database
 */
public class NotifyPanel extends JPanel implements PropertyListener,
 ActionListener, ListSelectionListener, BrowserListener, QuestPanel, AppConst {

   /** text component to display the subject of the notification */
   private JTitle st_SUBJECT;

   private MultiList cnr_NOTES;

   /** browser to display the notification */
   private Browser browser;

   /** the close button */
   private ActionButton pb_CLOSE;

   /** the forward button */
   private ActionButton pb_FORWARD;

   /** the reply button */
   private ActionButton pb_REPLY;

   private ActionButton pb_DELETE;

   /** split pane dividing the cnr_NOTES and the preview panel */
   private JSplitPane splitPane;

   /** main app window */
   private AppDefaultWin parentWin = null;

   /** initialize the panel */
   public boolean initialize() {
      JPanel previewPanel = new JPanel();
      String column_headings[] = {"", Str.getStr(STR_SUBJECT),  Str.getStr(STR_FROM),
       Str.getStr(STR_DATE)};

      cnr_NOTES = new MultiList(GUISystem.getFontUtil());
      st_SUBJECT = new JTitle("Subject");

      browser = GUISystem.createBrowser();
      splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

      pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
       ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
      pb_FORWARD = new ActionButton(Str.getStr(STR_FORWARD),
       ImageSystem.getImageIcon(this, ImageSystem.FORWARD_NOTIFY), Str.getStr(STR_FORWARD_NOTIFY));
      pb_REPLY = new ActionButton(Str.getStr(STR_REPLY),
       ImageSystem.getImageIcon(this, ImageSystem.REPLY_NOTIFY), Str.getStr(STR_REPLY_NOTIFY));
      pb_DELETE = new ActionButton(Str.getStr(STR_DELETE),
       ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE_NOTIFY));

      setBackground(Color.white);

      cnr_NOTES.setColumnHeadings(column_headings);
      cnr_NOTES.setColumnWidth(0, 23);
      cnr_NOTES.setColumnWidth(1, 250);

      browser.addBrowserListener(this);

      cnr_NOTES.addListSelectionListener(this);
      pb_CLOSE.addActionListener(this);
      pb_REPLY.addActionListener(this);
      pb_FORWARD.addActionListener(this);
      pb_DELETE.addActionListener(this);

      // Property 1 is the only one handled in propertyChanged. The listener is removed again in
      // stop.
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

      this.setLayout(new BorderLayout());
      previewPanel.setLayout(new BorderLayout());

      previewPanel.add(st_SUBJECT, "North");
      previewPanel.add(browser.getComponent(), "Center");

      this.add(splitPane, "Center");

      // The notification list sits in the top pane and the preview in the bottom pane.
      splitPane.add(previewPanel, "bottom");
      splitPane.add(cnr_NOTES, "top");

      return true;
   }

   /** returns the name of the panel */
   public String getName() {
      return Str.getStr(STR_IN_BOX);
   }

   /** returns the icon of the panel */
   public ImageIcon getIcon() {
      return ImageSystem.getImageIcon(this, ImageSystem.NOTIFY_SMALL);
   }

   /** called when a panel is selected (visible) */
   public void panelSelected() {
   }

   /** called when a panel is deselected (no longer visible) */
   public void panelDeselected() {
   }

   /** reload the panel */
   public void refresh() {
      // The window is looked up on each call instead of using the field set in start.
      AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
      Vector notes = null;

      parentWin.setStatus(Str.getStr(STR_READING_NOTIFICATIONS));
      Qit.setEnabled(false);
      try {
         notes = NotificationRec.readListFromDatabase(UserSystem.getUserId());
         // The list and preview are cleared only after the read succeeds. If it throws, the old
         // rows stay on screen.
         cnr_NOTES.removeAll();
         cnr_NOTES.add(notes);
         String blank = "<html><head><title></title></head><body bgcolor=\"#FFFFFF\"></body></html>";
         browser.setPageContent(blank);
         st_SUBJECT.setText("");
      }
      catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      }
      // This runs after the catch, so the application is enabled again even when the read fails.
      Qit.setEnabled(true);
      parentWin.setStatus(null);
   }

   /** copy the selected text to the clipboard */
   public boolean copyText() {
      return false;
   }

   /** cut the selected text to the clipboard */
   public boolean cutText() {
      return false;
   }

   /** paste the text from the clipboard */
   public boolean pasteText() {
      return false;
   }

   /** check if the panel can be shutdown */
   public boolean shutdown() {
      return true;
   }

   /** cleans up the panel */
   public boolean stop() {
      this.removeAll();
      st_SUBJECT = null;
      cnr_NOTES = null;
      browser = null;
      pb_CLOSE = null;
      pb_FORWARD = null;
      pb_REPLY = null;

      pb_DELETE = null;
      splitPane = null;

      PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
      return true;
   }

   /** returns the panel as a JComponent */
   public JComponent getJComponent() {
      return this;
   }

   /** returns the default navigation panel (not used) */
   public NavPanel getDefaultNavPanel() {
      return null;
   }

   /** called just before the panel is displayed */
   public void start() {
      //set the action elements of the window
      parentWin = GUISystem.getParentDefWin(this);

      parentWin.addActionComponent(this, pb_CLOSE);
      parentWin.addActionComponent(this, pb_REPLY);
      parentWin.addActionComponent(this, pb_FORWARD);
      parentWin.addActionComponent(this, pb_DELETE);

      // This gives the top list 55% of the split pane.
      splitPane.setDividerLocation(.55);
      refresh();
   }

   /** a selection has changed */
   public void valueChanged(ListSelectionEvent e) {
      // Adjusting events are skipped so the body is loaded and the record saved once per
      // selection, not on every intermediate change.
      if (!e.getValueIsAdjusting()) {
         try {
            // retrieve the selected notification
            NotificationRec noteRec = (NotificationRec) cnr_NOTES.
                getSelectedItem();

            if (noteRec != null) {
               String body = noteRec.getBody(noteRec);
               st_SUBJECT.setText(noteRec.subject);

               browser.setPageContent(body);

               //the notification is now read.
               noteRec.read = true;
               cnr_NOTES.invalidate();
               cnr_NOTES.revalidate();

               //update the notification to set read = true into the database.
               noteRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               noteRec.updateRecStatus(PersistentRec.REC_UPDATE);
               noteRec.saveToDatabase(noteRec);
            }
         }
         catch (Exception ex1) {
            LogSystem.log(LogSystem.LOG_ALWAYS, ex1);
         }
      }
   }

   private void deleteNotify() {
      // A null or empty selection only shows a message and deletes nothing.
      Vector selItems = cnr_NOTES.getSelection();

      //nothing selected so alert user
      if (selItems == null || selItems.size() == 0) {
         GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
      }
      else {
         // If the user declines, no SQL runs and the list is left as it was.
         if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_NOTIFY)) {
            Vector data = cnr_NOTES.getData();
             NotificationRec noteRec = null;
             AppDefaultWin win = GUISystem.getParentDefWin(this);
             String draftSqlStmt;
             //statement for removing notification items from the database
             String sqlStmt = "DELETE FROM QUEST.NOTIFICATION WHERE NOTEIND IN (";

             draftSqlStmt = "UPDATE QUEST.DOCUMENTS SET RECYCLED = 'Y', DBUSER = '"
                             + UserSystem.getUserId() + "', CHANGEDTIME = CURRENT TIMESTAMP WHERE DOCIND IN ( ";

             // Qit is busy deleting items
            int i = 0, size = selItems.size();
            // The second prompt is asked once, before the loop. Its answer only decides whether
            // the document UPDATE runs; both statements are always built.
            boolean deleteRequest = GUISystem.printBox(STR_QUESTION, STR_DELETE_REQUEST_WITH_NOTIFY);
            win.setStatus(STR_DELETING);
            for (; i < size; i++) {
               noteRec = (NotificationRec) selItems.elementAt(i);
               //delete the notification from the vector
               data.removeElement(noteRec);
               // Each selected id is appended to the IN list, with a comma only between entries,
               // so selections 5, 7 and 9 give "IN (5, 7, 9)". The document list is built in the
               // same order from each record's document index.
               sqlStmt = sqlStmt + noteRec.noteInd;
               draftSqlStmt = draftSqlStmt + noteRec.getDocInd();
               //update sql to contain more selected elements
               if (i < size - 1) {
                  sqlStmt += ", ";
                  draftSqlStmt += ", ";
               }
            }

            // Close 'sqlStmt'
            sqlStmt += ")" + SqlRunner.END_DELIM;
            draftSqlStmt += ")" + SqlRunner.END_DELIM;

            // Execute 'sqlStmt' to get the deleted info onto the database
            QITSqlRunner.sqlRunner(sqlStmt);
            if (deleteRequest) {
                QITSqlRunner.sqlRunner(draftSqlStmt);
            }

            win.setStatus(null);
            //add the remaining data elements back into the multilist
            //without the deleted elements
            cnr_NOTES.removeAll();
            cnr_NOTES.add(data);
         }
      }

      // This runs on every path, including an empty selection and a declined prompt, so the
      // preview is always blanked.
      String blank = "<html><head><title></title></head><body bgcolor=\"#FFFFFF\"></body></html>";
      browser.setPageContent(blank);
      st_SUBJECT.setText("");
   }

   /** replies to the notification or forwards the entire notification */
   public void replyForward(boolean forward) {
      NotificationRec selRec = (NotificationRec) cnr_NOTES.getSelectedItem();

      if (selRec != null) {
         // Every field set below goes on this new record rather than on the object held by the
         // list.
         selRec = new NotificationRec(selRec);

         if (!forward) {
            selRec.sendType = 1;

            // quote the original comments
            selRec.comments = Text.replaceAllStrInStr(selRec.comments, "\n",
             "<<");
            selRec.comments = Text.replaceAllStrInStr(selRec.comments, "<<",
             "\n>");

            // The quoted text follows two blank lines and a header line naming the original
            // sender.
            selRec.comments = "\n\n" + selRec.prettyFrom + " " +
             Str.getStr(STR_WROTE) + ":\n" + selRec.comments;

            selRec.toUser = selRec.fromUser;
         }
         else {
            // A forward leaves the recipient empty, while a reply goes back to the original
            // sender.
            selRec.toUser = "";
            selRec.sendType = 2;
         }

         selRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
         selRec.updateRecStatus(PersistentRec.REC_INSERT);
         selRec.fromUser = UserSystem.getUserId();
         selRec.prettyFrom = UserSystem.getUserName();
         selRec.closeDate = null;
         selRec.read = false;
         selRec.openDate = DateSystem.getDate(CDate.DATE_DATE);
         selRec.noteInd = 0;
         new SendNotifyDlg(GUISystem.getParentDefWin(this), selRec).getResult();
      }
      else {
         GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_ITEM);
      }
   }

   /** action performed */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == pb_DELETE) {
         deleteNotify();
      }
      else if (e.getSource() == pb_REPLY || e.getSource() == pb_FORWARD) {
         // The argument is true only for the forward button, so both buttons share one method.
         replyForward(e.getSource() == pb_FORWARD);
      }
      else if (e.getSource() == pb_CLOSE) {
         GUISystem.getParentDefWin(this).closePanel(this, null);
      }
   }

   /** called when a property is changed */
   public void propertyChanged(int property, Object value) {
      if (property == PropertySystem.PROPERTY_LANGUAGE) {
         setText();
      }
   }

   /** sets the text of various components */
   private void setText() {
      // These headings and widths repeat the ones in initialize, so both places must be changed
      // together.
      String column_headings[] = {"", Str.getStr(STR_SUBJECT),  Str.getStr(STR_FROM),
       Str.getStr(STR_DATE)
      };

      st_SUBJECT.setText("");
      pb_CLOSE.setText(Str.getStr(STR_CLOSE));
      pb_CLOSE.setToolTipText(Str.getStr(STR_CLOSE_THIS_PANEL));
      pb_FORWARD.setText(Str.getStr(STR_FORWARD));
      pb_FORWARD.setToolTipText(Str.getStr(STR_FORWARD_NOTIFY));
      pb_REPLY.setText(Str.getStr(STR_REPLY));
      pb_REPLY.setToolTipText(Str.getStr(STR_REPLY_NOTIFY));
      pb_DELETE.setText(Str.getStr(STR_DELETE));
      pb_DELETE.setToolTipText(Str.getStr(STR_DELETE_NOTIFY));

      cnr_NOTES.setColumnHeadings(column_headings);
      cnr_NOTES.setColumnWidth(0, 23);
      cnr_NOTES.setColumnWidth(1, 250);
   }

   /** the contents are bookmarked */
   public boolean bookmark() {
      return false;
   }

   /** called when a link is clicked */
   public boolean linkClicked(String url) {
      // The link opens a draft of the document tied to the currently selected notification.
      DocumentDraft draft = new DocumentDraft(((NotificationRec)cnr_NOTES.
       getSelectedItem()).getDocInd());
      EditDocument.editDocument(draft);
      return true;
   }

   /** called when the mouse exits a link */
   public void mouseLinkExit() {
   }

   /** called when the mouse enters a link */
   public void mouseLinkEnter() {
   }

   /** called when the page starts loading */
   public void pageStarted(String url) {
   }

   /** called when the page stops loading */
   public void pageStopped() {
   }

   /** called when the mouse is over a link */
   public void mouseOverLink(String url) {
   }

   /** updates the status bar */
   public void statusChange(String status, int value, int max) {
       // This relies on start having already set parentWin.
       parentWin.setStatus(status);
       parentWin.setValue(value);
       parentWin.setValueMax(max);
   }
}
