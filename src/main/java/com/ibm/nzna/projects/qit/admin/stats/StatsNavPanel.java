/*
 * Side panel where the user picks an export by user id, output type, and a date range. When one of
 * four export links is clicked, the panel records which one was chosen. It then starts a new
 * thread that sends an ActionEvent to every registered listener, and those listeners read the
 * choices back through the protected getters. initialize creates every child component, so it must
 * run before start, doLayout or any getter.
 */
package com.ibm.nzna.projects.qit.admin.stats;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.util.CDate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatsNavPanel extends JPanel implements ActionListener, Runnable, AppConst, NavPanel
{
	private UserEntryPanel ef_USERID = null;
	private JLabel st_HELP = null;
	private HotLinkLabel pb_DOCS_CHANGE = null;
	private HotLinkLabel pb_DOCS_NOCHANGE = null;
	private HotLinkLabel pb_PRODUCTS = null;
	private HotLinkLabel pb_ACTIVE_PRODUCTS = null;
	private NavListGroup exportPanel = null;
	private JLabel st_USERID = null;
	private JLabel st_EXPORT_TYPE = null;
	private JComboBox cb_EXPORT_TYPE = null;
	private DateEntryField ef_DATE = null;
	private JLabel st_DATE = null;
	private JLabel st_TODATE = null;
	private DateEntryField ef_TODATE = null;
	/**
	 * Stays null while no listener is registered. It is created on the first add and set back to
	 * null when the last listener is removed.
	 */
	private Vector actionListeners = null;

	/**
	 * Holds 0 until a link is clicked. After that it is 1 for changed docs, 2 for unchanged docs,
	 * 3 for products and 4 for active products.
	 */
	private int lastSelectedExport = 0;

	public StatsNavPanel()
	{
	}

	public void initialize()
	{
		// Adding comma-separated before HTML puts it first in the combo box, so it is the
		// selection the combo box starts with.
		Vector typeVec = new Vector(1,1);
		HotLinkGroup group = new HotLinkGroup();

		typeVec.addElement(Str.getStr(STR_COMMA_SEPARATED));
		typeVec.addElement(Str.getStr(STR_HTML));

		st_DATE = new JLabel("From Date");
		ef_DATE = new DateEntryField();

		st_TODATE = new JLabel("To Date");
		ef_TODATE = new DateEntryField();

		ef_USERID = new UserEntryPanel();
		st_USERID = new JLabel("User Id");
		st_HELP = new JLabel(Str.getStr(STR_STATS_NAV_HELP));
		exportPanel = new NavListGroup(Str.getStr(STR_EXPORT));
		pb_DOCS_CHANGE = new HotLinkLabel(Str.getStr(STR_CHANGED_DOCS));
		pb_DOCS_NOCHANGE = new HotLinkLabel(Str.getStr(STR_NOCHANGED_DOCS));

		pb_PRODUCTS = new HotLinkLabel(Str.getStr(STR_PRODUCTS));
		pb_ACTIVE_PRODUCTS = new HotLinkLabel("Active Products");
		st_EXPORT_TYPE = new JLabel(Str.getStr(STR_EXPORT_TYPE));
		cb_EXPORT_TYPE = new JComboBox(typeVec);

		setBackground(Color.white);
		ef_USERID.setBackground(Color.white);
		st_HELP.setOpaque(false);
		st_USERID.setOpaque(false);
		exportPanel.setOpaque(false);
		ef_DATE.setBackground(Color.white);
		setBackground(Color.white);

		// Link clicks reach actionPerformed through the export list. There the event source is
		// matched against the four links.
		exportPanel.addActionListener(this);

		group.add(pb_DOCS_CHANGE);
		group.add(pb_DOCS_NOCHANGE);
		group.add(pb_PRODUCTS);
		group.add(pb_ACTIVE_PRODUCTS);

		exportPanel.add(pb_DOCS_CHANGE);
		exportPanel.add(pb_DOCS_NOCHANGE);
		exportPanel.add(pb_PRODUCTS);
		exportPanel.add(pb_ACTIVE_PRODUCTS);

		this.add(st_USERID);
		this.add(ef_USERID);
		this.add(st_EXPORT_TYPE);
		this.add(cb_EXPORT_TYPE);
		this.add(st_DATE);
		this.add(ef_DATE);
		this.add(st_TODATE);
		this.add(ef_TODATE);
		this.add(st_HELP);
		this.add(exportPanel);

		// Only the To Date is prefilled, with today's date.
		ef_TODATE.setText(new CDate(CDate.DATE_DATE).today());
	}

	public void start()
	{
		exportPanel.expand();
	}

	public void stop()
	{
	}

	public String getTitle()
	{
		return Str.getStr(STR_TITLE);
	}

	public JComponent getJComponent()
	{
		return this;
	}

	/**
	 * doLayout - overall layout
	 */
	public void doLayout()
	{
		// Stacks eight label and field rows of rowH height from y=15, with a 5-pixel margin on
		// each side. For example, with width 200 and rowH 20, fieldW is 190, ef_TODATE sits at
		// y=155, and the row step plus one blank row brings y to 195.
		Dimension size = this.getSize();
		int rowH = GUISystem.getRowHeight();
		int x = 5;
		int y = 15;
		int fieldW = size.width - (x*2);

		st_USERID.setBounds(x, y, fieldW, rowH);
		y += rowH;
		ef_USERID.setBounds(x, y, fieldW, rowH);
		y += rowH;
		st_EXPORT_TYPE.setBounds(x, y, fieldW, rowH);
		y += rowH;
		cb_EXPORT_TYPE.setBounds(x, y, fieldW, rowH);
		y += rowH;
		st_DATE.setBounds(x, y, fieldW, rowH);
		y += rowH;
		ef_DATE.setBounds(x, y, fieldW, rowH);
		y += rowH;
		st_TODATE.setBounds(x, y, fieldW, rowH);
		y += rowH;
		ef_TODATE.setBounds(x, y, fieldW, rowH);
		y += rowH * 2;

		// The bottom 160 pixels are kept for the help text. At height 600 with y=195, the export
		// list gets 600-195-160 = 245 pixels.
		exportPanel.setBounds(x, y, fieldW, size.height - y - 160);
		// The help label starts at the export list's bottom and runs to the panel's bottom.
		y = size.height - 160;
		st_HELP.setBounds(x, y, fieldW, size.height - y);
	}

	/**
	 * add action listener
	 *
	 */
	public void addActionListener(ActionListener al)
	{
		if (actionListeners == null)
			actionListeners = new Vector(1);
		actionListeners.addElement(al);
	}

	/**
	 * remove action listener
	 *
	 */
	public void removeActionListener(ActionListener al)
	{
		if (actionListeners != null)
		{
			actionListeners.removeElement(al);

			// Going back to null lets notifyListeners skip work entirely when no one is listening.
			if (actionListeners.size() == 0)
				actionListeners = null;
		}
	}

	/**
	 * Sends one shared event with id 0, no command string and this panel as source, to each
	 * listener in the order it was added.
	 */
	private void notifyListeners()
	{
		if (actionListeners != null)
		{
			int j = actionListeners.size();
			ActionEvent ne = new ActionEvent(this, 0, null);

			for (int i = 0; i < j; i++)
				((ActionListener)actionListeners.elementAt(i)).actionPerformed(ne);
		}
	}

	/**
	 * Runs on the thread started by actionPerformed, so listeners are called outside the Swing
	 * event thread.
	 */
	public void run()
	{
		this.notifyListeners();
	}

	public void actionPerformed(ActionEvent evt)
	{
		// A source that is none of the four links leaves the previous selection in place, but the
		// listeners are still notified below.
		if (evt.getSource() == pb_DOCS_CHANGE)
			lastSelectedExport = 1;
		else if (evt.getSource() == pb_DOCS_NOCHANGE)
			lastSelectedExport = 2;
		else if (evt.getSource() == pb_PRODUCTS)
			lastSelectedExport = 3;
		else if (evt.getSource() == pb_ACTIVE_PRODUCTS)
			lastSelectedExport = 4;

		// Each event starts a fresh thread that notifies the listeners.
		new Thread(this).start();
	}

	protected int getSelectedExport()
	{
		return lastSelectedExport;
	}

	protected String getUserId()
	{
		// Returns null when the entry field yields no user record.
		UserRec userRec = ef_USERID.getUserRecNoLookup();
		if (userRec != null)
			return userRec.getUserId();

		return null;
	}

	protected String getExportType()
	{
		// Returns the displayed text of the chosen item, which is either the comma-separated
		// string or the HTML string, not an index.
		return (String)cb_EXPORT_TYPE.getSelectedItem();
	}

	protected String getDate()
	{
		// Returns the field's raw text without any checking or parsing.
		return ef_DATE.getText();
	}

	protected String getToDate()
	{
		return ef_TODATE.getText();
	}
}
