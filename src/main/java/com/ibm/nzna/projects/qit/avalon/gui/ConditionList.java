/*
 * Panel that lists the terms of a Conditions object as ConditionTermDisplayRec rows in a
 * three-column MultiList, with add, edit, remove, up and down buttons. Add and Edit open a
 * non-modal ConditionDlg with this panel as its listener, and conditionDlgClosed applies the
 * result. Adding updates both the model and the list, while removing and reordering change only
 * the list; saveConditions then rebuilds the model from the rows in display order. setConditions
 * must come first, since Add does nothing while no Conditions is held.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.Conditions;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.ConditionTermDisplayRec;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

public class ConditionList extends JPanel implements ActionListener,
		ConditionDlgListener, AppConst {

	/**
	 * Built once at class load, so the headings use the strings available then; the order matches
	 * the column widths set in the constructor.
	 */
	private static final String condTitles[] = { Str.getStr(STR_OPERATOR),
			Str.getStr(STR_QUESTION), Str.getStr(STR_ANSWER) };

	private JTitle st_TITLE = null;
	private MultiList cnr_CONDITIONS = null;

	private ButtonPanel buttonPanel = null;
	private HotLinkButton pb_UP = null;
	private HotLinkButton pb_DOWN = null;
	private HotLinkButton pb_ADD = null;
	private HotLinkButton pb_REMOVE = null;
	private HotLinkButton pb_EDIT = null;

	/**
	 * Model being edited; null until setConditions and again after clear.
	 */
	private Conditions conditions = null;

	public ConditionList() {
		st_TITLE = new JTitle(Str.getStr(STR_CONDITIONS));

		cnr_CONDITIONS = new MultiList(GUISystem.getFontUtil());

		buttonPanel = new ButtonPanel();
		pb_UP = new HotLinkButton(Str.getStr(STR_UP));
		pb_DOWN = new HotLinkButton(Str.getStr(STR_DOWN));
		pb_ADD = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE = new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_EDIT = new HotLinkButton(Str.getStr(STR_EDIT));

		pb_UP.setOpaque(false);
		pb_DOWN.setOpaque(false);
		pb_EDIT.setOpaque(false);

		st_TITLE.setFont(FontSystem.smallTitleFont);
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(230, 230, 230));
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
				ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		setOpaque(false);

		cnr_CONDITIONS.setBorder(GUISystem.blackBorder);
		cnr_CONDITIONS.setColumnHeadings(condTitles);
		cnr_CONDITIONS.setColumnWidth(0, 50);
		cnr_CONDITIONS.setColumnWidth(1, 150);
		cnr_CONDITIONS.setColumnWidth(2, 150);

		pb_UP.addActionListener(this);
		pb_DOWN.addActionListener(this);
		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		pb_EDIT.addActionListener(this);

		setLayout(null);

		add(st_TITLE);
		add(cnr_CONDITIONS);
		add(buttonPanel);
		buttonPanel.add(pb_ADD);
		// One-pixel separators of row height divide the buttons.
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem
				.getRowHeight())));
		buttonPanel.add(pb_EDIT);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem
				.getRowHeight())));
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem
				.getRowHeight())));
		buttonPanel.add(pb_UP);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem
				.getRowHeight())));
		buttonPanel.add(pb_DOWN);
	}

	public void doLayout() {
		Dimension size = getSize();
		int x = 0;
		int y = 0;
		int rowHeight = GUISystem.getRowHeight();

		st_TITLE.setBounds(x, y, size.width, rowHeight);
		y += rowHeight;
		// The list fills the space between the title row and the button row, less small gaps; e.g.
		// a height of 200 with a row height of 20 puts the list at 20..175 and the button panel at
		// 177..197.
		cnr_CONDITIONS.setBounds(x, y, size.width, size.height - rowHeight * 2
				- 5);
		y += size.height - rowHeight * 2 - 3;
		buttonPanel.setBounds(x, y, size.width, rowHeight);
	}

	/** **************************************************************************** */
	/** setConditions
	 * */
	/** ******************************************************************************* */
	public void setConditions(Conditions conditions) {
		// A null argument leaves the list empty.
		this.conditions = conditions;
		refreshList();
	}

	/** **************************************************************************** */
	/** refreshList **/
	/** refresh the conditions display list **/
	/** ******************************************************************************* */
	private void refreshList() {
		cnr_CONDITIONS.removeAll();

		if (conditions != null) {
			// Each term is wrapped in a display record; a null result leaves the list empty.
			Vector terms = ConditionTermDisplayRec.convert(conditions
					.getConditionTerms());

			if (terms != null)
				cnr_CONDITIONS.add(terms);
		}
	}

	/** **************************************************************************** */
	/** saveConditions
	 * */
	/** ******************************************************************************* */
	public Conditions saveConditions() {
		// With no model held, nothing is done and null is returned.
		if (conditions != null) {
			Vector conditionTermVec = QuestUtil.getDataFromDisplay(cnr_CONDITIONS
					.getData());

			// Clear, then re-add in row order, so removals and reordering in the list, and edits
			// ConditionDlg made in place, all reach the model.
			conditions.clear();

			if (conditionTermVec != null) {
				for (int i = 0; i < conditionTermVec.size(); i++)
					conditions.addTerm((ConditionTerm) conditionTermVec
							.elementAt(i));
			}
		}

		return conditions;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_UP) {
			// The current selection may be null; moveConditionInList ignores that case.
			moveConditionInList(
					(ConditionTermDisplayRec) cnr_CONDITIONS.getSelectedItem(),
					false);
		} else if (e.getSource() == pb_DOWN) {
			moveConditionInList(
					(ConditionTermDisplayRec) cnr_CONDITIONS.getSelectedItem(),
					true);
		} else if (e.getSource() == pb_ADD) {
			addCondition();
		} else if (e.getSource() == pb_REMOVE) {
			removeCondition();
		} else if (e.getSource() == pb_EDIT) {
			editCondition();
		}
	}

	public void addCondition() {
		if (conditions != null) {
			// A model is required because conditionDlgClosed adds the new term to it.
			new ConditionDlg(GUISystem.getParentDefWin(this))
					.setConditionDlgListener(this);
		}
	}

	public void removeCondition() {
		Vector selectionVec = cnr_CONDITIONS.getSelection();

		if ((selectionVec == null) || (selectionVec.size() <= 0))
			return;

		else {
			int size = selectionVec.size();

			// Each selected row is removed from the list only; the model catches up on the next
			// saveConditions.
			for (int i = 0; i < size; i++)
				removeCondition((ConditionTermDisplayRec) selectionVec
						.elementAt(i));
		}
	}

	/** ************************************************************************** */
	/** editCondition **/
	/** edit this condition **/
	/** ******************************************************************************* */
	private void editCondition() {
		Vector selectionVec = cnr_CONDITIONS.getSelection();

		if ((selectionVec != null) && (selectionVec.size() > 0)) {
			// Only the first selected row is edited; the dialog writes the changed term back into
			// that row's display record.
			new ConditionDlg(GUISystem.getParentDefWin(this),
					(ConditionTermDisplayRec) selectionVec.elementAt(0))
					.setConditionDlgListener(this);
		} else {
			// The notice is parented to the enclosing dialog when the panel sits in one, otherwise
			// to the default window.
			if (WinUtil.getParentJDialog(this) == null) {
				GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_SELECT_ITEM);
			} else {
				GUISystem.printBox(WinUtil.getParentJDialog(this), STR_INFO, STR_MUST_SELECT_ITEM);
			}
		}
	}

	private void removeCondition(ConditionTermDisplayRec condition) {
		if (condition != null) {
			cnr_CONDITIONS.remove(condition);
		}
	}

	/** ******************************************************************************* */
	/** conditionDlgClosed
	 * */
	/** if wasAdded the condition is added to the conditions list. */
	/** Otherwise the edited condition is redisplayed. */
	/** ******************************************************************************* */
	public void conditionDlgClosed(ConditionTerm conditionTerm,
			boolean wasAdded) {
		// A null term means Cancel and changes nothing.
		if (conditionTerm != null) {
			if (wasAdded) {
				// The term goes into both the model and the list; the clear-and-rebuild in
				// saveConditions keeps it from being counted twice.
				conditions.addTerm(conditionTerm);
				cnr_CONDITIONS.add(new ConditionTermDisplayRec(conditionTerm));
			} else {
				// ConditionDlg has already replaced the edited row's data, so only a re-layout is
				// needed.
				revalidate();
			}
		}
	}

	/** **************************************************************************** */
	/** moveConditionInList **/
	/** ******************************************************************************* */
	public void moveConditionInList(ConditionTermDisplayRec displayRec,
			boolean down) {
		Vector conditions = cnr_CONDITIONS.getData();
		// The target index is one step from the current one; e.g. in [A, B, C] moving B down gives
		// 2, removing B leaves [A, C], and inserting at 2 yields [A, C, B]. Moving the last row
		// down or the first row up fails the range check and does nothing.
		int rc = conditions.indexOf(displayRec);

		if (down) {
			rc++;
		} else {
			rc--;
		}

		// The null check also stops a missing selection, whose index of -1 would otherwise step to
		// 0 when moving down.
		if ((displayRec != null) && (rc >= 0) && (rc < conditions.size())) {
			conditions.removeElement(displayRec);
			cnr_CONDITIONS.removeAll();
			conditions.insertElementAt(displayRec, rc);
			cnr_CONDITIONS.add(conditions);
			// Reselect the moved row so repeated clicks keep moving the same row.
			cnr_CONDITIONS.setSelectedItem(displayRec, true);
		}
	}

	public void clear() {
		cnr_CONDITIONS.removeAll();
		// With the model gone, Add does nothing until setConditions is called again.
		conditions = null;
	}

	public Conditions getConditions() {
		// Returns the model as it is, without the list's pending removals or reordering that
		// saveConditions applies.
		return conditions;
	}

	public void setEnabled(boolean enabled) {
		// Only the list and the five buttons change; the title and the panel's own enabled state
		// are left as they are.
		cnr_CONDITIONS.setEnabled(enabled);
		pb_UP.setEnabled(enabled);
		pb_DOWN.setEnabled(enabled);
		pb_ADD.setEnabled(enabled);
		pb_REMOVE.setEnabled(enabled);
		pb_EDIT.setEnabled(enabled);
	}
}
