/*
 * Modal dialog where the user picks a geography from a combo box and then countries within it, and
 * sends either the selected countries or the whole geography to a LocaleDlgListener. getGeoList
 * fills the combo once, leaving out the world-wide entry. Choosing a geography refills the country
 * list and saves its index through PropertySystem. waitForUser reads that saved index to reopen on
 * the same geography before showing the dialog. Done disposes the dialog.
 */
package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The LocaleDlg allows the user to select the locales of the document.
 */
public class LocaleDlg extends JDialog
	implements ListSelectionListener, ActionListener, AppConst, DocConst
{

	private JLabel  st_ONE = null, st_THREE = null, st_TWO = null, st_SELECT_GEOGRAPHY = null,
			st_SELECT_COUNTRIES = null, st_HELP = null;

	private JComboBox	cb_GEOGRAPHY = null;
	private DList			lb_COUNTRIES = null;
	private JScrollPane	scr_COUNTRIES = null;
	private DButton 	pb_ADD_SELECTED = null, pb_ADD_ENTIRE_GEO = null, pb_DONE = null;
	private JLabel			st_SIDE_PIC = null;
	private ButtonPanel		buttonPanel = null;

	private LocaleDlgListener	listener = null;

	/**
	 * Constructor.
	 */
	public LocaleDlg(Frame parent)
	{
		super(parent, Str.getStr(STR_SELECT_LOCATION), true);
		initialize();
	}

	/**
	 * Constructor.
	 */
	public LocaleDlg(Dialog parent)
	{
		super(parent, Str.getStr(STR_SELECT_LOCATION), true);
		initialize();
	}

	/**
	 * Open the dialog and wait for the user to response to it.
	 */
	public void waitForUser()
	{
		// try and set the last accessed geography
		int ind = PropertySystem.getInt(PropertySystem.PROPERTY_LAST_GEOGRAPHY);
		TypeGeoRec t = null;
		// A stored index of 0 skips the lookup; if the lookup yields null, no geography is
		// preselected and the country list is left as it is.
		if (ind != 0)
			t = (TypeGeoRec) TypeList.getInstance().objectFromInd(ind, TypeList.TYPE_GEOGRAPHY);

		if (t != null)
		{
			cb_GEOGRAPHY.setSelectedItem(t);
			// The country list is filled here too, so it matches the restored geography before the
			// dialog appears.
			lb_COUNTRIES.setListData(t.getCountryVec());
		}

		// The dialog is modal, so this call returns only after it is disposed.
		this.setVisible(true);
	}

	/**
	 * Initialise the graphical objects.
	 */
	private void initialize()
	{
		Container contentPane = getContentPane();

		st_ONE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.ONE));
		st_THREE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.THREE));
		st_TWO = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.TWO));
		st_SELECT_GEOGRAPHY = new JLabel(Str.getStr(STR_SELECT_GEOGRAPHY));
		st_SELECT_COUNTRIES = new JLabel(Str.getStr(STR_SELECT_COUNTRIES));
		st_HELP = new JLabel(Str.getStr(STR_LOCALE_DLG_HELP));

		// The combo is filled before any listener is attached, so building it never reaches
		// actionPerformed.
		cb_GEOGRAPHY = new JComboBox(getGeoList());
		lb_COUNTRIES = new DList();
		scr_COUNTRIES = new JScrollPane(lb_COUNTRIES);
		pb_ADD_SELECTED = new DButton(Str.getStr(STR_ADD_SELECTED));
		pb_ADD_ENTIRE_GEO = new DButton(Str.getStr(STR_ADD_GEOGRAPHY));
		pb_DONE = new DButton(Str.getStr(STR_DONE));
		st_SIDE_PIC = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.LOCALE_DLG));
		buttonPanel = new ButtonPanel();

		st_SIDE_PIC.setBorder(GUISystem.loweredBorder);
		// Enabled by valueChanged once a country is selected.
		pb_ADD_SELECTED.setEnabled(false);

		cb_GEOGRAPHY.addActionListener(this);
		pb_ADD_SELECTED.addActionListener(this);
		pb_ADD_ENTIRE_GEO.addActionListener(this);
		pb_DONE.addActionListener(this);
		// An action fired by the country list is handled like pressing Add Selected.
		lb_COUNTRIES.addActionListener(this);
		lb_COUNTRIES.addListSelectionListener(this);
		buttonPanel.add(pb_ADD_SELECTED); buttonPanel.add(pb_ADD_ENTIRE_GEO);
		buttonPanel.add(pb_DONE);

		contentPane.setLayout(null); contentPane.add(st_SIDE_PIC);
		contentPane.add(st_ONE); contentPane.add(st_TWO); contentPane.add(st_THREE);
		contentPane.add(st_SELECT_GEOGRAPHY); contentPane.add(st_SELECT_COUNTRIES);
		contentPane.add(st_HELP); contentPane.add(cb_GEOGRAPHY); contentPane.add(scr_COUNTRIES);
		contentPane.add(buttonPanel);
    	GUISystem.setPropertiesOnPanel(buttonPanel);

		// At this width the content column is 486 - (138 + 45) = 303 pixels.
		setSize(486, 337);

    WinUtil.centerChildInParent(this, getParent());
	}

	/**
	 * Layout all the components.
	 */
	public void doLayout()
	{
		Dimension size = getSize();
		int ch = GUISystem.getRowHeight();
		int top = 10, left = 138;

		super.doLayout();
		st_SIDE_PIC.setBounds(10, 10, 118, 259);
		st_ONE.setBounds(left, top, 32, 32); st_SELECT_GEOGRAPHY.setBounds(left + 35, top, size.width - (left + 45), ch);
		top += ch;
		cb_GEOGRAPHY.setBounds(left + 35, top, size.width - (left + 45), ch);
		top += ch;
		st_TWO.setBounds(left, top, 32, 32); st_SELECT_COUNTRIES.setBounds(left + 35, top, size.width - (left + 45), ch);
		top += ch;
		// The scroll pane is eight rows high; with row height ch, the help label starts at 10 + 11
		// * ch.
		scr_COUNTRIES.setBounds(left + 35, top, size.width - (left + 45), 8 * ch);
		top += (8 * ch);
		st_THREE.setBounds(left, top, 32, 32); st_HELP.setBounds(left + 35, top, size.width - (left + 45), 3 * ch);

		buttonPanel.setBounds(left, size.height - 60, size.width - (left + 5), 25);
	}

	/**
	 * Fire:
	 *  <UL>
	 *    <LI> executeAdd
	 *    <LI> the done button
	 *  </UL>
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_DONE)
		{
			dispose();
		}
		else if (e.getSource() == cb_GEOGRAPHY)
		{
			// The combo only holds the TypeGeoRec items from getGeoList, so this cast matches its
			// contents.
			TypeGeoRec t = (TypeGeoRec) cb_GEOGRAPHY.getSelectedItem();

			// get the countries
			Vector v = t.getCountryVec();
			lb_COUNTRIES.setListData(t.getCountryVec());
			// The saved index is what waitForUser reads to restore this geography the next time
			// the dialog opens.
			PropertySystem.putInt(PropertySystem.PROPERTY_LAST_GEOGRAPHY, t.getInd());
		}
		else if ((e.getSource() == pb_ADD_SELECTED) ||
			(e.getSource() == lb_COUNTRIES))
		{
			if (listener != null)
				listener.localeDlgAddCountries(lb_COUNTRIES.getSelectedValues());
		}
		else if (e.getSource() == pb_ADD_ENTIRE_GEO)
		{
			if (listener != null)
				listener.localeDlgAddGeo((TypeGeoRec) cb_GEOGRAPHY.getSelectedItem());
		}
	}

	/**
	 * Fire when a selection is made in:
	 *  <UL>
	 *    <LI> lb_COUNTRIES
	 *  </UL>
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Runs on every selection event, including adjusting ones, and enables Add Selected while
		// any country is selected.
		pb_ADD_SELECTED.setEnabled(lb_COUNTRIES.getSelectedValue() != null);
	}

	/**
	 * Set (or reset) the LocaleDlgListener. Any currently registered listener will be
	 * removed.
	 *
	 * @param l the LocaleDlgListener.
	 */
	public void setLocaleDlgListener(LocaleDlgListener l)
	{
		// Only one listener is kept; when it is null, both add actions do nothing.
		listener = l;
	}

	/**
	 * Get a list of geographies for the combo box.
	 */
	private Vector getGeoList()
	{
		Vector ret = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		// Removes the world-wide entry so that it cannot be chosen; Vector.removeElement leaves
		// the vector unchanged when the entry is not in it.
		ret.removeElement(TypeList.getInstance().objectFromInd(TypeList.GEO_WORLD_WIDE, TypeList.TYPE_GEOGRAPHY));
		return (ret);
	}
}
