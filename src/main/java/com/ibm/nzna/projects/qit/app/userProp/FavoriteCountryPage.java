/*
 * Wizard step where the user builds a list of favorite countries from those available to the
 * logged-in user, or ticks a box to use them automatically instead. refreshData fills the sorted
 * available list and copies any stored favorites into listModel, which backs the favorites list.
 * The >> and << buttons move selections into and out of that model. The auto checkbox disables
 * both lists and buttons. saveInfo stores either the favorites vector or only the auto flag, and
 * refuses an empty list when auto is off.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/***********************************
 * Class Description: Select your favorite countries from the countries
 * available to the logged in user.
 ***********************************/
public class FavoriteCountryPage extends WizardStep implements AppConst, ActionListener {
	private JLabel			st_HELP					= null;
	private JLabel			st_AVAIL_COUNTRY		= null;
	private JLabel			st_FAVORITE_COUNTRY		= null;
	private JList			lb_AVAIL_COUNTRY		= null;
	private JList			lb_FAVORITE_COUNTRY		= null;
	private JScrollPane		scr_AVAIL_COUNTRY		= null;
	private JScrollPane		scr_FAVORITE_COUNTRY	= null;
	private JCheckBox		ck_ALWAYS_USE_AUTO		= null;
	private DButton			pb_ADD					= null;
	private DButton			pb_REMOVE				= null;

	/**
	 * Model behind the favorites list; add, remove and saveInfo all work on it rather than on the
	 * JList.
	 */
	private DefaultListModel	listModel			= null;


	/**************************************
	 * Constructor.
	 **************************************/
	public FavoriteCountryPage() {
		super();

		initialize();
	}

	private void initialize() {
		st_HELP				= new JLabel(Str.getStr(STR_FAVORITE_COUNTRY_HELP));
		st_AVAIL_COUNTRY	= new JLabel(Str.getStr(STR_AVAIL_COUNTRY));
		st_FAVORITE_COUNTRY	= new JLabel(Str.getStr(STR_FAVORITE_COUNTRY));
		lb_AVAIL_COUNTRY	= new JList();
		lb_FAVORITE_COUNTRY	= new JList();
		scr_AVAIL_COUNTRY	= new JScrollPane(lb_AVAIL_COUNTRY);
		scr_FAVORITE_COUNTRY	= new JScrollPane(lb_FAVORITE_COUNTRY);
		ck_ALWAYS_USE_AUTO	= new JCheckBox(Str.getStr(STR_ALWAYS_USE_FAV_COUNTRY_AUTO));
		pb_ADD				= new DButton(">>");
		pb_REMOVE			= new DButton("<<");

		ck_ALWAYS_USE_AUTO.addActionListener(this);
		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);

		st_HELP.setVerticalAlignment(JLabel.TOP);

		listModel	= new DefaultListModel();
		lb_FAVORITE_COUNTRY.setModel(listModel);

		setLayout(null);

		add(st_HELP);
		add(st_AVAIL_COUNTRY);
		add(st_FAVORITE_COUNTRY);
		add(scr_AVAIL_COUNTRY);
		add(pb_ADD);
		add(pb_REMOVE);
		add(scr_FAVORITE_COUNTRY);
		add(ck_ALWAYS_USE_AUTO);

		refreshData();
	}

	private void refreshData() {
		Vector		favoriteVec		= (Vector)PropertySystem.get(PropertySystem.PROPERTY_COUNTRY_FAVORITES);
		Vector		availCountryVec	= UserSystem.getLoggedUserCountries();

		// sorts the vector in place
		new QuickSort(availCountryVec);

		lb_AVAIL_COUNTRY.setListData(availCountryVec);

		// When favoriteVec is null or empty the loop is skipped and the favorites list starts
		// empty.
		if ((favoriteVec != null) &&
			(favoriteVec.size() > 0)) {

			for (int i = 0, size = favoriteVec.size(); i < size; i++) {
				listModel.addElement(favoriteVec.elementAt(i));
			}
		}

		ck_ALWAYS_USE_AUTO.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_COUNTRY_FAVORITES_AUTO));
		// Sets the enabled state from the stored flag here, since setSelected does not fire the
		// checkbox's action listener.
		enableLists();
	}

	public void doLayout() {
		int y			= 5;
		int x			= 25;
		Dimension size	= getSize();
		int rowHeight	= GUISystem.getRowHeight();

		super.doLayout();

		st_HELP.setBounds(x, y, size.width - x, 100);
		y += 100;

		st_AVAIL_COUNTRY.setBounds(x, y, 150, rowHeight);
		st_FAVORITE_COUNTRY.setBounds(x + 200, y, 150, rowHeight);
		y += rowHeight;

		// With height 400 and rowHeight 20 the lists start at y 125 with height 250. The buttons
		// sit in the 50-pixel gap between the columns at x + 160, 25 wide, with << one row plus 5
		// pixels below >>.
		scr_AVAIL_COUNTRY.setBounds(x, y, 150, size.height - y - rowHeight - 5);
		scr_FAVORITE_COUNTRY.setBounds(x + 200, y, 150, size.height - y - rowHeight - 5);

		pb_ADD.setBounds(x + 160, y, 25, rowHeight - 5);
		pb_REMOVE.setBounds(x + 160, y + rowHeight + 5, 25, rowHeight - 5);

		ck_ALWAYS_USE_AUTO.setBounds(x, size.height - rowHeight - 5, size.width - x * 2, rowHeight);
	}

	/**
	 * All four controls share one rule: usable only while the auto box is clear.
	 */
	private void enableLists() {
		lb_AVAIL_COUNTRY.setEnabled(!ck_ALWAYS_USE_AUTO.isSelected());
		lb_FAVORITE_COUNTRY.setEnabled(!ck_ALWAYS_USE_AUTO.isSelected());
		pb_ADD.setEnabled(!ck_ALWAYS_USE_AUTO.isSelected());
		pb_REMOVE.setEnabled(!ck_ALWAYS_USE_AUTO.isSelected());
	}

	/**************************************
	 * Handle clicks on the buttons and the auto checkbox
	 **************************************/
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ck_ALWAYS_USE_AUTO) {
			enableLists();

		} else if (e.getSource() == pb_ADD) {
			add();

		} else if (e.getSource() == pb_REMOVE) {
			remove();
		}
	}

	public boolean saveInfo() {
		boolean	rc						= false;
		Vector	favorites				= new Vector(10);
		boolean	useAuto			= ck_ALWAYS_USE_AUTO.isSelected();

		// Favorites are saved only when auto is off and at least one is chosen. The flag is stored
		// as false and the model is copied into a new Vector.
		if ((listModel.size() > 0) &&
			(!useAuto)) {

			int		size		= listModel.size();

			for (int i = 0; i < size; i++) {
				favorites.addElement(listModel.elementAt(i));
			}

			PropertySystem.putBool(PropertySystem.PROPERTY_COUNTRY_FAVORITES_AUTO, useAuto);
			PropertySystem.put(PropertySystem.PROPERTY_COUNTRY_FAVORITES, favorites);

			rc	= true;
			return rc;
		}

		// If auto is on, only the flag is stored and the saved favorites stay as they were. With
		// an empty list and auto off, a message is shown and false is returned with nothing saved.
		if (!useAuto) {
			// no favorites chosen
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_FAVORITE_COUNTRY);
		} else {
			PropertySystem.putBool(PropertySystem.PROPERTY_COUNTRY_FAVORITES_AUTO, useAuto);
			rc	= true;
		}

		return rc;
	}

	private void add() {
		Object[]	selected	= lb_AVAIL_COUNTRY.getSelectedValues();

		if ((selected != null) &&
			(selected.length > 0)) {

			for (int i = 0; i < selected.length; i++) {
				// contains skips countries already in favorites, and each new one is inserted at
				// index 0. Selecting A and B in list order therefore leaves B above A at the top.
				if (!listModel.contains(selected[i])) {
					listModel.add(0, selected[i]);
				}
			}
		}
	}

	private void remove() {
		Object[]	selected	= lb_FAVORITE_COUNTRY.getSelectedValues();

		if ((selected != null) &&
			(selected.length > 0)) {

			for (int i = 0; i < selected.length; i++) {
				// removeElement drops the first match of each selected value; values not found are
				// ignored.
				listModel.removeElement(selected[i]);
			}
		}
	}

	public String getTitle() {
		return Str.getStr(STR_FAVORITE_COUNTRY_HELP_TITLE);
	}
}
