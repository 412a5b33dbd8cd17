package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This is a panel that holds a list of countries.  It can be used to insert
 * or delete countries from a user or a document, etc.
 *
 */
public class CountrySelectPanel extends JPanel
	implements AppConst, ActionListener {

	private JList			lb_COUNTRIES		= null;
	private JScrollPane	scr_COUNTRIES		= null;
	private JTitle			st_TITLE				= null;
	private HotLinkButton pb_ADD				= null;
	private HotLinkButton pb_REMOVE				= null;
	private HotLinkButton pb_ADD_MY_COUNTRY	= null;
	private HotLinkButton pb_ADD_FAVORITES = null;
	private ButtonPanel 	 buttonPanel		= null;

	private DefaultListModel countries = null;

	private Vector listeners = null;

	// this is the other panel of country selection if both panels
	// have to be kept in sync with each other.
	private CountrySelectPanel joinCountrySelectPanel = null;

	public CountrySelectPanel() {
		initialize();
	}

	private void initialize() {
		st_TITLE				= new JTitle(Str.getStr(STR_COUNTRIES));
		buttonPanel			= new ButtonPanel();
		pb_ADD				= new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE			= new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_ADD_MY_COUNTRY	= new HotLinkButton(Str.getStr(STR_ADD_MY_COUNTRIES));
		pb_ADD_FAVORITES	= new HotLinkButton(Str.getStr(STR_ADD_FAVORITES));
		lb_COUNTRIES		= new JList();
		scr_COUNTRIES		= new JScrollPane(lb_COUNTRIES);

		scr_COUNTRIES.setBorder(GUISystem.blackBorder);
		buttonPanel.setBorder(GUISystem.grayBorder);

		buttonPanel.setBackground(new Color(230,230,230));
		buttonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		st_TITLE.setFont(FontSystem.smallTitleFont);
		setBackground(Color.white);

		lb_COUNTRIES.setModel(countries = new DefaultListModel());

		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		pb_ADD_MY_COUNTRY.addActionListener(this);
		pb_ADD_FAVORITES.addActionListener(this);

		setLayout(null);
		add(st_TITLE);
		add(scr_COUNTRIES);
		add(buttonPanel);

		buttonPanel.add(pb_ADD);
		buttonPanel.add(new ToolBarSeparator(
			new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(new ToolBarSeparator(
			new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_ADD_MY_COUNTRY);
		buttonPanel.add(new ToolBarSeparator(
			new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_ADD_FAVORITES);
	}

	public void doLayout() {
		Dimension	size	= this.getSize();
		int			height = GUISystem.getRowHeight();
		int			left	= this.getInsets().left;
		int			top	= this.getInsets().top;

		st_TITLE.setBounds(
			left,
			top,
			size.width,
			height);

		top += height;

		scr_COUNTRIES.setBounds(
			left,
			top,
			size.width - (left*2),
			size.height - (height*2)-5);
		// For example, with a height of 200 and a row of 20, the list is 155 tall starting at
		// top+20. The buttons start at top+177, leaving a 2px gap.
		top += (size.height - (height*2))-3;

		buttonPanel.setBounds(
			left,
			top,
			size.width - (left*2),
			height);

	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_ADD) {
			Vector addedCountryVec = null;

			// When joined, the dialog is given the joined panel's current list as well.
			if ( joinCountrySelectPanel != null ) {
				addedCountryVec = new CountrySelectDlg(
					GUISystem.getParentDefWin( this ),
					joinCountrySelectPanel.getCountryList()
				).getResult();
			}
			else {
				addedCountryVec = new CountrySelectDlg(
					GUISystem.getParentDefWin( this ) 
				).getResult();
			}

			if (addedCountryVec != null) {
				addUniqueCountries( addedCountryVec );
			}
		}
		else if (e.getSource() == pb_REMOVE) {
			remove();
		}
		else if (e.getSource() == pb_ADD_MY_COUNTRY) {
			addUniqueCountries(
				UserSystem.getUserCountries(UserSystem.getUserId()));
		}
		else if (e.getSource() == pb_ADD_FAVORITES) {
			// The favorites property is cast to Vector; a null value is ignored by
			// addUniqueCountries.
			addUniqueCountries((Vector)PropertySystem.get(PropertySystem.PROPERTY_COUNTRY_FAVORITES));
		}
	}

	/**
	 * Adds each entry only if it is not already listed, is in the joined panel (when one is set),
	 * and every add listener accepts it. The list is sorted once afterwards. A null or empty
	 * vector changes nothing and skips the sort. Entries are cast to TypeCountryCodeRec, so any
	 * other type throws.
	 */
	private synchronized void addUniqueCountries(Vector vec) {
		if (vec != null && vec.size() > 0) {
			int count = vec.size();
			for (int i=0;i<count;i++) {
				if (!countries.contains(vec.elementAt(i))) {
					if (countryInJoinedPanel(
						(TypeCountryCodeRec)vec.elementAt(i))) {
						if (checkAddListeners(
							(TypeCountryCodeRec)vec.elementAt(i))) {
							countries.addElement(vec.elementAt(i));
						}
					}
				}
			}
			sort();
		}
	}

	/**
	 * this sets the list of countries in the window.  This DESTROYS the
	 * last list that was used.
	 *
	 * @param Vector of TypeCountryCodeRec objects.
	 */
	public synchronized void setCountryList(Vector countryVec) {
		// The list is cleared before adding, so a null or empty vector leaves it empty. Each new
		// entry is still checked against the joined panel and the add listeners.
		countries.removeAllElements();
		addUniqueCountries(countryVec);
	}

	/**
	 * this returns all of the countries that are in the list now.
	 *
	 * @return Vector of TypeCountryCodeRec objects
	 */
	public Vector getCountryList() {
		// The result is a new Vector holding the model's elements, so adding to or removing from
		// it leaves the panel unchanged. It is never null; with no countries it is empty.
		Vector returnVec = new Vector(1,1);
		Object[]	array	= countries.toArray();
		
		if (array != null) {
			int count = array.length;
			for (int i=0;i<count;i++) {
				returnVec.addElement(array[i]);
			}
			return returnVec;
		}
		else {
			return returnVec;
		}
		
	}

	private void remove() {
		try {
			// Only countries that pass UserSystem.hasCountry and every remove listener are taken
			// out. Any exception is logged, not rethrown.
			Object[] selection = lb_COUNTRIES.getSelectedValues();
			int		selIndex	= lb_COUNTRIES.getSelectedIndex();
			if (selection != null) {
				int count = selection.length;
				for (int i=0;i<count;i++) {
					if (UserSystem.hasCountry((TypeCountryCodeRec)selection[i])){
						if (checkRemoveListeners(
							(TypeCountryCodeRec)selection[i])) {
							countries.removeElement(selection[i]);
						}
					}
				}
				sort();
				// This reselects the same row position after the sort, which need not be the same
				// country.
				lb_COUNTRIES.setSelectedIndex(selIndex);
			}

			// listeners are always told that the removal is done,
			// even when nothing was selected.
			notifyRemoveDone();
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * Stops at the first listener that returns false, and later listeners are not asked. With no
	 * listeners the removal is allowed.
	 */
	private boolean checkRemoveListeners(TypeCountryCodeRec countryRec) {
		boolean allow = true;
		if (listeners != null && listeners.size() > 0) {
			int i=0;
			int count = listeners.size();
			while (i < count && allow) {
				allow =
					((CountrySelectListener)listeners.elementAt(i)).
						countryRemoved(countryRec);
				i++;
			}
		}
		return allow;
	}

	private void notifyRemoveDone() {
		if (listeners != null && listeners.size() > 0) {
			int count = listeners.size();
			for (int i=0;i<count;i++) {
				((CountrySelectListener)listeners.elementAt(i)).
					countryRemoveDone();
			}
		}
	}

	/**
	 * Stops at the first listener that returns false, and later listeners are not asked. With no
	 * listeners the add is allowed.
	 */
	private boolean checkAddListeners(TypeCountryCodeRec countryRec) {
		boolean allow = true;
		if (listeners != null && listeners.size() > 0) {
			int i=0;
			int count = listeners.size();
			while (i < count && allow) {
				allow =
					((CountrySelectListener)listeners.elementAt(i)).
						countryAdded(countryRec);
				i++;
			}
		}
		return allow;
	}

	public void addCountrySelectListener(CountrySelectListener listener) {
		if (listeners == null) {
			listeners = new Vector(1,1);
		}
		listeners.addElement(listener);
	}

	public void removeCountrySelectListener(CountrySelectListener listener) {
		if (listeners != null) {
			listeners.removeElement(listener);
			// An emptied vector is dropped to null, which the listener loops treat as having no
			// listeners.
			if (listeners.size() == 0) {
				listeners = null;
			}
		}
	}

	/**
	 * this joins the country lists of two CountrySelectPanel objects.  Only
	 * countries that are in the joined panel may be added to this one.
	 *
	 * @param CountrySelectPanel join the lists together.
	 */
	public void joinCountrySelectPanel(
		CountrySelectPanel countrySelectPanel) {
			// The join is one-way: only this panel checks the other. Passing null removes the
			// restriction.
			joinCountrySelectPanel = countrySelectPanel;
	}

	/** this is a private that tests if a country is in the list.  This
	 * list is the list of the attached CountrySelectPanel object.  This
	 * returns true if no other panel is attached.
	 *
	 * @param TypeCountryCodeRec to be checked if it is in the other panel.
	 * @return true if there is no other joined panel, or the country is in
	 *         the other joined panel.
	 */
	private boolean countryInJoinedPanel(TypeCountryCodeRec countryRec){
		boolean in = true;
		if (joinCountrySelectPanel != null) {
			in = joinCountrySelectPanel.getCountryList().contains(countryRec);
		}
		return in;
	}

	/**
	 * The model is rebuilt from the vector after QuickSort has run on it. Clearing the model also
	 * drops the current selection.
	 */
	private void sort() {
		Vector	countryVec	= getCountryList();
		int		i				= 0;
		int		count			= countryVec.size();

		new QuickSort(countryVec);

		countries.removeAllElements();
		while (i < count) {
			countries.addElement(countryVec.elementAt(i++));
		}
	}

	/**
	 * this is the method you can use to get the joined CountrySelectPanel that
	 * was passed in from the joinCountrySelectPanel method.  This may be null.
	 *
	 * @return CountrySelectPanel that was joined or null.
	 */
	public CountrySelectPanel getJoinCountrySelectPanel() {
		return joinCountrySelectPanel;
	}

	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		lb_COUNTRIES.setEnabled(enable);
		scr_COUNTRIES.setEnabled(enable);
		st_TITLE.setEnabled(enable);
		pb_ADD.setEnabled(enable);
		pb_REMOVE.setEnabled(enable);
		pb_ADD_MY_COUNTRY.setEnabled(enable);
		pb_ADD_FAVORITES.setEnabled(enable);
	}
}
