package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.sql.ActionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
import com.ibm.nzna.projects.qit.gui.ListActionPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the class that provides the Usage panel functionality.
 */

public class ActionUsagePanel
	extends JPanel
	implements ListSelectionListener,
		Runnable,
		ActionListener,
		AppConst {

	/**
	 * There are three unnamed columns, and the headings are hidden in setListProperties.
	 */
	private static String[]		columns = { "", "", "" };

	private MultiList		symptomList			= null;
	private JLabel			st_USAGE			= null;
	private HotLinkButton	pb_REFRESH			= null;
	private ListActionPanel	refreshPanel		= null;
	private ListActionPanel	symptomPanel		= null;
	private JTextArea		mle_OUTPUT			= null;
	private JScrollPane		scr_OUTPUT			= null;
	private HotLinkButton	pb_EDIT_SYMPTOM		= null;
	/**
	 * refreshing stops a second load thread from starting while one runs. refreshed lets painting
	 * start a load only until one has finished.
	 */
	private boolean			refreshing			= false;
	private boolean			refreshed			= false;
	private ActionDraft		action				= null;
	private Dimension		prefSize			= new Dimension(100, 400);
	private ActionEditorPanel actionEditorPanel = null;

	/**
	 * Creates a new <code>ActionUsagePanel</code> instance without
	 * an action.
	 */

	public ActionUsagePanel(ActionEditorPanel actionEditorPanel) {
		this.actionEditorPanel = actionEditorPanel;
		initializeGUI();
	}

	/**
	 * Setup the screen.
	 */

	private void initializeGUI() {
		st_USAGE		= new JLabel(Str.getStr(STR_ACTION_USAGE_PANEL));
		symptomList		= new MultiList(GUISystem.getFontUtil());
		pb_REFRESH		= new HotLinkButton(Str.getStr(STR_REFRESH) + " " + Str.getStr(STR_ALL));
		refreshPanel	= new ListActionPanel();
		mle_OUTPUT		= new JTextArea();
		scr_OUTPUT				= new JScrollPane(mle_OUTPUT);
		pb_EDIT_SYMPTOM			= new HotLinkButton(Str.getStr(STR_EDIT));
		symptomPanel			= new ListActionPanel();

		st_USAGE.setOpaque(false);
		setListProperties(symptomList);
		mle_OUTPUT.setEditable(false);
		mle_OUTPUT.setFont(FontSystem.defaultFont);
		setBackground(Color.white);
		setLayout(null);
		refreshPanel.add(pb_REFRESH);
		symptomPanel.add(pb_EDIT_SYMPTOM);

		add(st_USAGE);
		add(symptomList);
		add(symptomPanel);
		add(refreshPanel);
		add(scr_OUTPUT);

		pb_REFRESH.addActionListener(this);
		pb_EDIT_SYMPTOM.addActionListener(this);
		symptomList.addActionListener(this);
	}

	/**
	 * Lay out the components.
	 */

	public void doLayout() {
		Dimension	size	= getSize();
		int			x		= 5;
		int			y		= 5;
		int			rowHt	= GUISystem.getRowHeight();

		size.height = prefSize.height;

		st_USAGE.setBounds(x, y, size.width - (x * 2), rowHt);
		y	+= rowHt;

		// With a row height of 20, the label spans 5 to 25, the list 25 to 225, the edit row 225
		// to 245, the output 265 to 325 and the refresh row 325 to 345.
		symptomList.setBounds(x, y, size.width - (x * 2), rowHt * 10);
		y	+= (rowHt * 10);

		symptomPanel.setBounds(x, y, size.width - (x * 2), rowHt);
		// This advances two rows, leaving one empty row below the edit button.
		y	+= (rowHt * 2);

		scr_OUTPUT.setBounds(x, y, size.width - (x * 2), rowHt * 3);
		y	+= (rowHt * 3);

		refreshPanel.setBounds(x, y, size.width - (x * 2), rowHt);
		y	+= (rowHt * 2);

		super.doLayout();
	}

	/**
	 * handle actions.
	 */

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_REFRESH) {
			if (!refreshing) {
				// Clearing this first lets refresh() start the reload.
				refreshed	= false;

				refresh();
			}
		} else if ((e.getSource() == symptomList) ||
				   (e.getSource() == pb_EDIT_SYMPTOM)) {
			// An action event from the list and the edit button both open the selected record.
			// Nothing happens when no row is selected.
			UsageRec usageRec = (UsageRec) symptomList.getSelectedItem();

			if (usageRec != null) {
				// open the selected usage for editing
				OAEdit.edit(usageRec, actionEditorPanel);
			}
		}
	}

	/**
	 * refresh the screen.
	 */

	private void refresh() {
		if (refreshing) {
			return;
		}

		// The flag is set before the thread starts, so a repeat call from a repaint returns at the
		// check above.
		refreshing	= true;

		new Thread(this).start();
	}

	/**
	 * Load the usage details in the background.
	 */

	public void run() {
		StatusWin statusWin	= new StatusWin(GUISystem.getParentDefWin(this));

		try {
			if (action != null) {
				statusWin.setText(Str.getStr(STR_READING_USAGE));

				final Vector usage = ActionUsage.getUsage(action);

				// clear out the old usage details, on the event thread
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						symptomList.removeAll();

						symptomList.add(usage);
					}
				});
			}

			// This is set even when no action is present, so painting stops starting threads.
			refreshed	= true;
		} catch (Exception e) {
			// Set here too, so another attempt waits until Refresh is pressed.
			refreshed	= true;
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// The status window is closed and the flag cleared whether the load succeeded or failed.
		statusWin.dispose();

		refreshing	= false;
	}

	/**
	 * Repaint the screen.
	 *
	 * @param g Graphics object to use.
	 */

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The first paint triggers the load. setAction does not clear refreshed, so a new action
		// only loads on Refresh.
		if (!refreshed) {
			refresh();
		}
	}

	/**
	 * Set action for the panel.
	 *
	 * @param action New action.
	 */

	protected void setAction(ActionDraft action) {
		this.action	= action;
	}

	/**
	 * set the properties for the symptoms list <code>MultiList</code> instance.
	 *
	 * @param list <code>MultiList</code> instance.
	 */

	private void setListProperties(MultiList list) {
		list.setColumnHeadings(columns);
		list.setColumnWidth(0, 20);
		list.setColumnWidth(1, 75);
		list.setColumnWidth(2, 350);
		list.showColumnHeadings(false);

		// listen for row selection
		list.addListSelectionListener(this);
	}

	/**
	 * Show explanation for the selected usage record, in output area.
	 *
	 * @param e Event data.
	 */

	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while the selection is still moving are ignored.
		if (!e.getValueIsAdjusting()) {
			if (symptomList.getSelectedItem() != null) {
				UsageRec usageRec = (UsageRec) symptomList.getSelectedItem();
				mle_OUTPUT.setText(usageRec.getExplanation());
			} else {
				mle_OUTPUT.setText("");
			}
		}
	}

	/**
	 * get the preferred size.
	 *
	 * @return Preferred size.
	 */

	public Dimension getPreferredSize() {
		return(prefSize);
	}

	/**
	 * get the min size.
	 *
	 * @return Minimum size.
	 */

	public Dimension getMinimumSize() {
		// The minimum size is tied to the preferred 100 by 400.
		return(getPreferredSize());
	}
}
