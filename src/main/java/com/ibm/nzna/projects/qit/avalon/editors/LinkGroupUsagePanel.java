/*
 * Shows two side-by-side lists: the actions and the questions that use a link group draft. Loading
 * is lazy: setLink() clears the refreshed flag, the next paintComponent() calls refresh(), and a
 * background thread runs both usage queries. It then fills the lists on the event thread. The
 * refreshing flag keeps to one load at a time, and the Refresh All button forces a reload.
 * Choosing an entry or pressing Edit opens it through OAEdit, with the owning editor panel passed
 * along.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.sql.LinkGroupUsage;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.ListActionPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LinkGroupUsagePanel extends JPanel implements ActionListener, AppConst, Runnable {
   /**
    * Headings are blank and also hidden by setListProperties().
    */
   private static String[] columns = { "", "", "" };

   private MultiList actionList = null;
   private MultiList questionList = null;

   private ListActionPanel actionPanel = null;
   private ListActionPanel questionPanel = null;
   private ListActionPanel refreshPanel = null;

   private JTitle st_ACTIONS = null;
   private JTitle st_QUESTIONS = null;

   private HotLinkButton pb_EDIT_ACTION = null;
   private HotLinkButton pb_EDIT_QUESTION = null;
   private HotLinkButton pb_EDIT_LINK_GROUP = null;
   private HotLinkButton pb_REFRESH = null;

   private LinkGroupEditorPanel linkGroupEditorPanel = null;

   /**
    * refreshing is true while a load thread runs; refreshed is true once a load has finished or
    * failed for the current link.
    */
   private boolean refreshing = false;
   private boolean refreshed = false;

   private LinkGroupDraft link = null;

   private Dimension prefSize = new Dimension(100, 400);

   public LinkGroupUsagePanel(LinkGroupEditorPanel linkGroupEditorPanel) {
      super();

      this.linkGroupEditorPanel = linkGroupEditorPanel;
      initialize();
   }

   /**
    * Sets the link
    */
   public void setLink(LinkGroupDraft link) {
      // Marks the lists as stale, so the next paint reloads them for the new draft.
      this.link = link;
      refreshed = false;
   }

   /**
    * Creates the underlying GUI container
    */
   private void initialize() {
      actionList = new MultiList(GUISystem.getFontUtil());
      questionList = new MultiList(GUISystem.getFontUtil());

      st_ACTIONS = new JTitle(Str.getStr(STR_ACTIONS));
      st_QUESTIONS = new JTitle(Str.getStr(STR_QUESTIONS));

      actionPanel = new ListActionPanel();
      questionPanel = new ListActionPanel();
      refreshPanel = new ListActionPanel();

      pb_EDIT_ACTION = new HotLinkButton(Str.getStr(STR_EDIT));
      pb_EDIT_QUESTION = new HotLinkButton(Str.getStr(STR_EDIT));
      pb_EDIT_LINK_GROUP = new HotLinkButton(Str.getStr(STR_EDIT));
      pb_REFRESH = new HotLinkButton(new StringBuffer(String.valueOf(Str.getStr(STR_REFRESH))).append(" ").append(Str.getStr(STR_ALL)).toString());

      st_ACTIONS.setFont(FontSystem.smallTitleFont);
      st_QUESTIONS.setFont(FontSystem.smallTitleFont);

      setOpaque(false);

      // Both lists get the same three-column setup.
      setListProperties(actionList);
      setListProperties(questionList);

      pb_EDIT_ACTION.addActionListener(this);
      pb_EDIT_QUESTION.addActionListener(this);
      pb_REFRESH.addActionListener(this);
      pb_EDIT_LINK_GROUP.addActionListener(this);

      questionList.addActionListener(this);
      actionList.addActionListener(this);

      // No layout manager, so doLayout() places every component by hand.
      setLayout(null);

      refreshPanel.add(pb_REFRESH);
      actionPanel.add(pb_EDIT_ACTION);
      questionPanel.add(pb_EDIT_QUESTION);

      add(st_ACTIONS);
      add(actionList);
      add(actionPanel);
      add(st_QUESTIONS);
      add(questionList);
      add(questionPanel);
      add(refreshPanel);
   }

   /**
    * Lays out all the components
    */
   public void doLayout() {
      // Example with width 400 and rowHeight 20: halfWidth is 200 and each column is 195 wide,
      // leaving a 5-pixel gap. Titles sit at y 0, lists at y 20 with height 120, edit buttons at y
      // 140, and the refresh row at y 180, one row lower. x stays 0, so the refresh row spans the
      // full width.
      int rowHeight = GUISystem.getRowHeight();
      int x = 0;
      int y = 0;
      Dimension size = getSize();
      int halfWidth = size.width / 2;

      super.doLayout();
      st_ACTIONS.setBounds(x, y, halfWidth - 5, rowHeight);
      st_QUESTIONS.setBounds(x + halfWidth, y, halfWidth - 5, rowHeight);

      y += rowHeight;
      actionList.setBounds(x, y, halfWidth - 5, rowHeight * 6);
      questionList.setBounds(x + halfWidth, y, halfWidth - 5, rowHeight * 6);

      y += rowHeight * 6;
      actionPanel.setBounds(x, y, halfWidth - 5, rowHeight);
      questionPanel.setBounds(x + halfWidth, y, halfWidth - 5, rowHeight);

      y += rowHeight * 2;
      refreshPanel.setBounds(x, y, size.width - (x * 2), rowHeight);
   }

   /**
    * Refreshes the usage lists the first time
    * the panel is painted after the link changes
    */
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Loads only once per link, on the first paint after setLink() or a Refresh press.
      if (!refreshed) {
         refresh();
      }
   }

   /**
    * Starts a background refresh from the database
    */
   private void refresh() {
      // Checked and set on the event thread, so repeated paints cannot start a second load while
      // one runs.
      if (!refreshing) {
         refreshing = true;
         new Thread(this).start();
      }
   }

   /**
    * Reads the actions and questions that use the link group
    */
   public void run() {
      StatusWin statusWin = null;
      try {
         statusWin = new StatusWin(GUISystem.getParentDefWin(this));
         // Two steps, one for each usage query.
         statusWin.setMaxValue(2);

         if (link != null) {
            statusWin.setText(Str.getStr(STR_READING_USAGE));
            // Declared final so the Runnable below can read them.
            final Vector actions = LinkGroupUsage.getLinkGroupUsageInActions(link);
            statusWin.setValue(1);
            final Vector questions = LinkGroupUsage.getLinkGroupUsageInQuestions(link);
            statusWin.setValue(2);

            // Both lists are cleared and filled on the event thread, so old entries do not stay
            // mixed in.
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  actionList.removeAll();
                  questionList.removeAll();
                  actionList.add(actions);
                  questionList.add(questions);
               }
            });
         }
         // This is set even when link is null, so an empty panel does not reload on every paint.
         refreshed = true;
      } catch (Exception e) {
         // Set here too, so another attempt waits until Refresh is pressed.
         refreshed = true;
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      if (statusWin != null) {
         statusWin.dispose();
      }
      // Cleared last, after the status window is gone, so a new load can start again.
      refreshing = false;
   }

   /**
    * Handles events
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == pb_REFRESH) {
         if (!refreshing) {
            // Cleared first so the finished load is treated as stale and reloaded.
            refreshed = false;
            refresh();
         }
      } else if (e.getSource() == questionList || e.getSource() == pb_EDIT_QUESTION) {
         // A list action and its Edit button share one path; with nothing selected, nothing is
         // opened.
         UsageRec usageRec = (UsageRec) questionList.getSelectedItem();

         if (usageRec != null) {
            OAEdit.edit(usageRec, linkGroupEditorPanel);
         }
      } else if (e.getSource() == actionList || e.getSource() == pb_EDIT_ACTION) {
         UsageRec usageRec = (UsageRec) actionList.getSelectedItem();

         if (usageRec != null) {
            OAEdit.edit(usageRec, linkGroupEditorPanel);
         }
      }
   }

   /**
    * Sets the list properties
    */
   private void setListProperties(MultiList multiList) {
      multiList.setColumnHeadings(columns);
      // Column widths are 20, 75 and 350 pixels for the three columns.
      multiList.setColumnWidth(0, 20);
      multiList.setColumnWidth(1, 75);
      multiList.setColumnWidth(2, 350);
      multiList.showColumnHeadings(false);
   }
}
