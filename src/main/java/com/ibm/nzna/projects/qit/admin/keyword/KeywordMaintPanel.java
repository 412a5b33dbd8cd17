/*
 * Shows the records of one keyword type list in a MultiList and lets the user create, edit or
 * delete them through KeywordEdit's static methods. initialize builds the buttons, the list and
 * the layout, start hands the buttons to the parent default window, and setTypeList chooses which
 * list to show and reloads it. A reload turns the application off with Qit.setEnabled(false) and
 * passes this panel to TypeList.refreshList as listener, so that listRefreshed turns it back on.
 * While it is off, refresh and setTypeList do nothing.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.common.quest.type.TypeRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * panel for keyword maintenance
 */
public class KeywordMaintPanel extends JPanel implements TypeListListener, AppConst, QuestPanel, ActionListener {
	/**
	 * Five empty headings; they are hidden below, so only the column widths matter.
	 */
	private static final String[] listTitle = { "", "", "", "", "" };
	// field component of this panel
	private KeywordNavPanel defaultNavPanel = null;
	private ActionButton pb_CLOSE = null, pb_EDIT = null, pb_NEW = null, pb_DELETE = null;
	private JTitle st_TITLE = null;
	private MultiList cnr_DATA = null;
	/**
	 * Stays 0 until setTypeList is called while the application is enabled.
	 */
	private int typeList = 0;

	public boolean initialize() {
		// init buttons
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT));
		pb_NEW = new ActionButton(Str.getStr(STR_NEW), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_NEW));
		pb_DELETE = new ActionButton(Str.getStr(STR_DELETE), ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE));
		// init components here
		st_TITLE = new JTitle("");
		// init multilist
		cnr_DATA = new MultiList(GUISystem.getFontUtil());
		// init default navigation panel
		defaultNavPanel = new KeywordNavPanel(this);
		// add title & columns to multilist
		cnr_DATA.setColumnHeadings(listTitle);
		// Only the first column gets a fixed width of 250; the others keep the MultiList default.
		cnr_DATA.showColumnHeadings(false);
		cnr_DATA.setColumnWidth(0, 250);
		// add listeners
		pb_CLOSE.addActionListener(this);
		pb_NEW.addActionListener(this);
		pb_EDIT.addActionListener(this);
		pb_DELETE.addActionListener(this);
		cnr_DATA.addActionListener(this);

		new KeywordEdit(this);

		// setup the layout
		setLayout(new BorderLayout());
		add(st_TITLE, BorderLayout.NORTH);
		add(cnr_DATA, BorderLayout.CENTER);
		return(true);
	}

	public void start() {
		AppDefaultWin def = null;

		def = GUISystem.getParentDefWin(this);
		// The buttons are never added to this panel's own layout; they appear only through the
		// parent window's action area.
		def.addActionComponent(this, pb_CLOSE);
		def.addActionComponent(this, pb_NEW);
		def.addActionComponent(this, pb_EDIT);
		def.addActionComponent(this, pb_DELETE);
	}

	public void refresh() {
		// A second call made before listRefreshed fires is dropped, not queued.
		if (Qit.getEnabled() == true) {
			Qit.setEnabled(false);
			// Loads the rows into cnr_DATA for the current type; this panel is the listener whose
			// listRefreshed re-enables the application.
			TypeList.refreshList(cnr_DATA, this.typeList, this);
		}
	}

	public boolean copyText() { return(false); }
	public boolean pasteText() { return(false); }
	public boolean cutText() { return(false); }

	public String getName() { return(Str.getStr(STR_KEYWORD_MAINT)); }
	public ImageIcon getIcon() { return(ImageSystem.getImageIcon(this, ImageSystem.SMALL_KEYWORD)); }

	public void panelSelected() { }
	public void panelDeselected() { }

	/**
	 * Return the default navigation panel
	 */
	public NavPanel getDefaultNavPanel() {
		return(this.defaultNavPanel);
	}

	public boolean stop() {
		// Removes the title and list from the panel, so the panel shows nothing again until
		// initialize is called.
		removeAll();
		return(true);
	}

	public boolean shutdown() { return(true); }

	public JComponent getJComponent() {
		return(this);
	}

	public void actionPerformed(ActionEvent evt) {
		TypeRec rec = null;

		if (evt.getSource() == pb_CLOSE) {
			GUISystem.getParentDefWin(this).closePanel(this, null);
		} else if (evt.getSource() == pb_EDIT || evt.getSource() == cnr_DATA) {
			rec = (TypeRec)cnr_DATA.getSelectedItem();
			if (rec != null) {
				KeywordEdit.edit(this.typeList, rec);
			} else {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
			}
			// Redraws the list in place rather than reloading it.
			cnr_DATA.repaint();
		} else if (evt.getSource() == pb_DELETE) {
			rec = (TypeRec)cnr_DATA.getSelectedItem();
			if (rec != null) {
				KeywordEdit.delete(this.typeList, rec);
			} else {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
			}
			cnr_DATA.repaint();
		} else if (evt.getSource() == pb_NEW) {
			// Unlike edit and delete, a new record triggers a full reload so that it shows up in
			// the list.
			KeywordEdit.newRec(this.typeList);
			refresh();
		}
	}

	/**
	 * Set the type list that this will display
	 */
	protected void setTypeList(int type, String title) {
		// While a reload is pending, both the type and the title keep their old values.
		if (Qit.getEnabled() == true) {
			this.typeList = type;
			st_TITLE.setText(title);
			// Clears the old type's rows before the reload begins.
			cnr_DATA.removeAll();
			refresh();
		}
	}

	public void listRefreshed(int listType) {
		// Re-enables the application for any listType value, not just the one last requested.
		Qit.setEnabled(true);
	}

	public boolean bookmark() { return(false); }
}
