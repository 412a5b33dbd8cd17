/*
 * Displays, in three lists, the actions, questions and link groups that use one link, and loads
 * them on a background thread. setLink stores the link and clears the refreshed flag, so the next
 * paint calls refresh, which starts run on a new thread unless a load is already running. run
 * makes three LinkUsage queries while advancing a status window, then hands the results to the
 * event thread, which replaces the list contents. An action event from a list or its Edit button
 * passes the selected UsageRec to OAEdit.edit along with the owning LinkEditorPanel. The
 * refreshing and refreshed flags are shared by the event thread and the loader thread.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.sql.LinkUsage;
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

/**
 * Shows where a link is used in actions, questions and link groups.
 * <p>
 * LinkUsagePanel (panel)
 * <p>
 *
 * @see		AppConst
 *
 */

public class LinkUsagePanel extends JPanel implements ActionListener, AppConst, Runnable

{

/**
 * Three empty headings, one per column; setListProperties sets widths for indexes 0 to 2 and hides
 * the headings, so this array's length must match those three columns.
 */
private static String []columns = {"", "", ""};


private MultiList actionList = null;
private MultiList questionList = null;
private MultiList linkGroupList = null;

private ListActionPanel actionPanel = null;
private ListActionPanel questionPanel = null;
private ListActionPanel refreshPanel = null;
private ListActionPanel linkGroupPanel = null;

private JTitle st_ACTIONS = null;
private JTitle st_QUESTIONS = null;
private JTitle st_LINK_GROUPS = null;

private HotLinkButton pb_EDIT_ACTION = null;
private HotLinkButton pb_EDIT_QUESTION = null;
private HotLinkButton pb_EDIT_LINK_GROUP = null;
private HotLinkButton pb_REFRESH = null;

/**
 * May be null; run then shows the status window but queries nothing, and still marks the panel
 * refreshed.
 */
private LinkDraft link = null;
private LinkEditorPanel linkEditorPanel = null;

/**
 * True from the moment refresh starts a loader thread until run ends; it keeps a second loader
 * from starting while one is running.
 */
private boolean refreshing = false;
/**
 * False means the lists are stale; paintComponent starts a load whenever it sees false.
 */
private boolean refreshed = false;

private Dimension prefSize = new Dimension(100, 400);


/**
 * Constructor.
 */
public LinkUsagePanel(LinkEditorPanel linkEditorPanel)
	{
	super();
	this.linkEditorPanel = linkEditorPanel;
	initialize();
	}


/*
 * Sets the link and marks the usage data as stale.
 */
public void setLink(LinkDraft link)
	{
	this.link = link;
	this.refreshed = false;
	}


private void initialize()
	{
	actionList = new MultiList(GUISystem.getFontUtil());
	questionList = new MultiList(GUISystem.getFontUtil());
	linkGroupList = new MultiList(GUISystem.getFontUtil());

	st_ACTIONS = new JTitle(Str.getStr(STR_ACTIONS));
	st_QUESTIONS = new JTitle(Str.getStr(STR_QUESTIONS));
	st_LINK_GROUPS = new JTitle(Str.getStr(STR_LINK_GROUPS));

	actionPanel = new ListActionPanel();
	questionPanel = new ListActionPanel();
	refreshPanel = new ListActionPanel();
	linkGroupPanel = new ListActionPanel();

	pb_EDIT_ACTION = new HotLinkButton(Str.getStr(STR_EDIT));
	pb_EDIT_QUESTION = new HotLinkButton(Str.getStr(STR_EDIT));
	pb_EDIT_LINK_GROUP = new HotLinkButton(Str.getStr(STR_EDIT));
	pb_REFRESH = new HotLinkButton(Str.getStr(STR_REFRESH) + " " + Str.getStr(STR_ALL));

	st_ACTIONS.setFont(FontSystem.smallTitleFont);
	st_QUESTIONS.setFont(FontSystem.smallTitleFont);
	st_LINK_GROUPS.setFont(FontSystem.smallTitleFont);

	setOpaque(false);

	setListProperties(actionList);
	setListProperties(questionList);
	setListProperties(linkGroupList);

	pb_EDIT_ACTION.addActionListener(this);
	pb_EDIT_QUESTION.addActionListener(this);
	pb_REFRESH.addActionListener(this);
	pb_EDIT_LINK_GROUP.addActionListener(this);

	questionList.addActionListener(this);
	actionList.addActionListener(this);
	linkGroupList.addActionListener(this);

	// With no layout manager, every child's position comes only from doLayout.
	setLayout(null);

	refreshPanel.add(pb_REFRESH);
	actionPanel.add(pb_EDIT_ACTION);
	questionPanel.add(pb_EDIT_QUESTION);
	linkGroupPanel.add(pb_EDIT_LINK_GROUP);

	add(st_ACTIONS);
	add(actionList);
	add(actionPanel);

	add(st_QUESTIONS);
	add(questionList);
	add(questionPanel);

	add(st_LINK_GROUPS);
	add(linkGroupList);
	add(linkGroupPanel);

	add(refreshPanel);
	}


/**
 * Lays out two columns, each halfwidth-5 wide, which leaves a 5 pixel gap. For width 400 and
 * rowHeight 20, the titles sit at y 0 and the lists at y 20 with height 120. The Edit panels sit
 * at y 140, then one blank row is skipped, so the link group title is at y 180 and its list at y
 * 200. Its panel is at y 320, and the full-width Refresh panel is at y 360.
 */
public void doLayout()
	{
	int rowHeight = GUISystem.getRowHeight();
	int xi = 0,
		yi = 0;
	Dimension dm = this.getSize();
	int halfwidth = dm.width/2;

	super.doLayout();

	st_ACTIONS.setBounds(xi, yi, halfwidth-5, rowHeight);
	st_QUESTIONS.setBounds(xi + halfwidth, yi, halfwidth-5, rowHeight);
	yi += rowHeight;
	actionList.setBounds(xi, yi, halfwidth-5, rowHeight*6);
	questionList.setBounds(xi + halfwidth, yi, halfwidth-5, rowHeight*6);
	yi += rowHeight * 6;
	actionPanel.setBounds(xi, yi, halfwidth-5, rowHeight);
	questionPanel.setBounds(xi + halfwidth, yi, halfwidth-5, rowHeight);
	yi += rowHeight * 2;

	st_LINK_GROUPS.setBounds(xi, yi, halfwidth-5, rowHeight);
	yi += rowHeight;
	linkGroupList.setBounds(xi, yi, halfwidth-5, rowHeight*6);
	yi += rowHeight * 6;
	linkGroupPanel.setBounds(xi, yi, halfwidth-5, rowHeight);
	yi += rowHeight * 2;

	refreshPanel.setBounds(xi, yi, dm.width - (xi*2), rowHeight);
	}


/*
 * Loads the usage data the first time the panel is painted.
 */
public void paintComponent(Graphics g)
	{
	super.paintComponent(g);
	// Paints during a running load also land here, because refreshed only becomes true when run
	// finishes; the refreshing check in refresh absorbs them.
	if (!this.refreshed) {
		refresh();
		}
	}


/*
 * Starts a background load of the usage data unless one is already running.
 */
private void refresh()
	{
	if (!this.refreshing) {
		// Set on the calling thread before the new thread starts, so a second call that arrives
		// before run begins still sees it.
		this.refreshing = true;
		new Thread(this).start();
		}
	}


public void run()
	{
	StatusWin winStatus = null;

	try {
		winStatus = new StatusWin(GUISystem.getParentDefWin(this));
		// One step per query: actions, questions, link groups.
		winStatus.setMaxValue(3);

		if (link != null) {
			winStatus.setText(Str.getStr(STR_READING_USAGE));
			// Declared final so the anonymous Runnable below can read the results after this
			// method's frame moves on.
			final Vector actions = LinkUsage.getLinkUsageInActions(link);
			winStatus.setValue(1);
			final Vector questions = LinkUsage.getLinkUsageInQuestions(link);
			winStatus.setValue(2);
			final Vector linkGroups = LinkUsage.getLinkUsageInLinkGroups(link);
			winStatus.setValue(3);

			// The lists are filled on the event thread, cleared first so rows from an earlier
			// link do not stay mixed in.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					actionList.removeAll();
					questionList.removeAll();
					linkGroupList.removeAll();
					actionList.add(actions);
					questionList.add(questions);
					linkGroupList.add(linkGroups);
					}
				});
			}
		// Reached even when link is null, so a null link does not cause repeated loads on every
		// paint.
		refreshed = true;
		} catch (Exception ex) {
			// Set here too, so another attempt waits until Refresh is pressed.
			refreshed = true;
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
	winStatus.dispose();
	// Cleared last, so a Refresh press before this point is ignored rather than starting an
	// overlapping load.
	this.refreshing = false;
	}


/**
 * The ActionEvent method.
 * @param ae ActionEvent
 */
public void actionPerformed(ActionEvent ae)
	{
	UsageRec rec = null;

	if (ae.getSource() == pb_REFRESH) {
		// Ignored while a load runs; otherwise it marks the data stale and starts a fresh load.
		if (!this.refreshing) {
			this.refreshed = false;
			refresh();
			}
		} else if ((ae.getSource() == questionList) || (ae.getSource() == pb_EDIT_QUESTION)) {
			// The lists hold the vectors returned by LinkUsage, and the cast expects UsageRec
			// items. With no selection the result is null and no editor opens.
			rec = (UsageRec) questionList.getSelectedItem();
			if (rec != null) {
				OAEdit.edit(rec, this.linkEditorPanel);
				}
		} else if ((ae.getSource() == actionList) || (ae.getSource() == pb_EDIT_ACTION)) {
			rec = (UsageRec) actionList.getSelectedItem();
			if (rec != null) {
				OAEdit.edit(rec, this.linkEditorPanel);
				}
		} else if ((ae.getSource() == linkGroupList) || (ae.getSource() == pb_EDIT_LINK_GROUP)) {
			rec = (UsageRec) this.linkGroupList.getSelectedItem();
			if (rec != null) {
				OAEdit.edit(rec, this.linkEditorPanel);
				}
		}	
	}


/**
 * Set the list properties.
 * @param list MultiList
 */
private void setListProperties(MultiList list)
	{
	// The same shared static array serves as the headings for all three lists.
	list.setColumnHeadings(LinkUsagePanel.columns);

	list.setColumnWidth(0, 20);
	list.setColumnWidth(1, 75);
	list.setColumnWidth(2, 350);

	list.showColumnHeadings(false);
	}


}
