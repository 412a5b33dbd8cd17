package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.LocaleDlg;
import com.ibm.nzna.projects.qit.dbgui.LocaleDlgListener;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel shows and edits the locale field of a Product.
 * @see DPanel
 */

public class LocalePanel extends DPanel implements ProductPropertyListener, 
													ListSelectionListener, 
													DocConst, 
													LocaleDlgListener, 
													ActionListener, AppConst {

	private JList locale = new JList();
	private JScrollPane scroll = new JScrollPane(locale);
	public JLabel help = new JLabel(Str.getStr(STR_LOCALE_PANEL_HELP));
	private DButton select = new DButton(Str.getStr(STR_SELECT));
	private DButton remove = new DButton(Str.getStr(STR_REMOVE));
	private DButton worldWide = new DButton(Str.getStr(STR_WORLDWIDE));
	private ListPanel buttonPanel = new ListPanel();

	private Product product = null;

	public LocalePanel() {
		super();
		JPanel sidePanel = new JPanel();
		JLabel l = GUISystem.getRequiredJLabel();

		setBackground(Color.white);
		buttonPanel.setBackground(Color.white);

		locale.setModel(new DefaultListModel());
		remove.setEnabled(false);
		help.setVisible(false);
		sidePanel.setBackground(Color.white);

		select.addActionListener(this);
		remove.addActionListener(this);
		worldWide.addActionListener(this);
		locale.addListSelectionListener(this);
		
		sidePanel.setOpaque(false);
		sidePanel.setLayout(new BorderLayout());
		buttonPanel.add(select);
		buttonPanel.add(remove);
		buttonPanel.add(worldWide);
		buttonPanel.setPreferredSize(new Dimension(75, 100));

		setPreferredSize(new Dimension(650, 200));
		setLayout(new BorderLayout());
		
		add(l, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(sidePanel, BorderLayout.EAST);
		sidePanel.add(buttonPanel, BorderLayout.CENTER);
		sidePanel.add(help, BorderLayout.SOUTH);
		sidePanel.setPreferredSize(new Dimension(75, 200));
		sidePanel.setMaximumSize(new Dimension(75, 200));
		sidePanel.setMinimumSize(new Dimension(75, 200));
		l.setText("Required For Publish");
	}

	/**
	 * Sets the product field and, if the product has a locale,
	 * populates the list from it
	 * @param c Product
	 */
	public void setProduct(Product c) {
		// A null product is ignored; the previous product and list stay as they were.
		if (c == null) {
			return;
		}
		// The listener moves only when a different product arrives, so repeat calls with the same
		// product never register it twice, and the old product stops notifying this panel.
		if (product != c) {
			if (product != null) {
				product.removeProductPropertyListener(this);
			}
			product = c;
			c.addProductPropertyListener(this);
		}
		if (c.getLocale() != null) {
			populateList(c.getLocale());
		}
	}

	/**
	 * Populate the list using the values contained in the passed
	 * LocaleRec
	 * @param loc LocaleRec
	 */
	public void populateList(LocaleRec loc) {
		int size;
		// A new model is filled and swapped in at the end, so the list is replaced in one step. A
		// null LocaleRec leaves the list empty, with no prompt text.
		DefaultListModel model = new DefaultListModel();
		model.clear();

		if (loc != null) {
			// set the world wide and select buttons to correct state
			if (isEnabled() == true) {
				worldWide.setEnabled(!loc.isWorldWide());
				select.setEnabled(!loc.isWorldWide());
				help.setVisible(loc.isWorldWide());
			}
			// do one thing if world wide, other if not
			if (loc.isWorldWide()) {
				Vector geoVector = new Vector(1);
				// The world wide entry is a plain String; removeItem treats any selected String as
				// clearing the world wide flag.
				model.addElement("<html><body><font size=5 face=\"Helvetica, Arial\"><b>" + Str.getStr(STR_WORLDWIDE) + "</b></font></body></html>");
			} else {
				// else, get the Geographies and countries
				Vector geoVector = loc.getGeoListContainingAll();
				Vector countries = loc.getSingleCountryList();

				if ((geoVector != null) && (geoVector.size() > 0)) {
					// add the geographies to the model
					for (int i = 0, len = geoVector.size(); i < len; i++) {
						// Only valid geographies are listed. The enhanced-output flag is set on a
						// clone, not on the element held in the locale's vector.
						if (((TypeGeoRec) geoVector.elementAt(i)).valid() == true) {
							TypeGeoRec g = (TypeGeoRec) ((TypeGeoRec) geoVector.elementAt(i)).clone();
							g.setEnhanceOutput(true);
							model.addElement(g);
						}
					}
				}
				if ((countries != null) && (countries.size() > 0)) {
					// add the countries to the model
					for (int i = 0, len = countries.size(); i < len; i++) {
						model.addElement(countries.elementAt(i));
					}
				}
			}
			// now check if there are any items in the model.
			// If there are none, add a string indicating so
			if (model.size() == 0) {
				model.addElement("<html><body><font size=1 face=\"Helvetica, Arial\">No Countries or Geographies, press 'Select' to<br>add countries or geographies" + "</font></body></html>");
			}
		}
		locale.setModel(model);
	}

	/**
	 * Action performed
	 * @param evt ActionEvent
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == select) { // add locale
			// The dialog reports the user's choices through localeDlgAddCountries and
			// localeDlgAddGeo.
			LocaleDlg l = new LocaleDlg(GUISystem.getParentDefWin(this));
			l.setLocaleDlgListener(this);
			l.waitForUser();

		} else if (evt.getSource() == remove) { 
			// remove locale(s)
			removeItem();

		} else if (evt.getSource() == worldWide) { 
			// set the locale to world wide
			LocaleRec locale = product.getLocale();
			if (locale == null) {
				locale = new LocaleRec();
			}
			locale.setWorldWide(true);
			// The list is refreshed directly here as well as storing the locale on the product.
			populateList(locale);
			product.setLocale(locale);
		}
	}

	/**
	 * add countries to the product locale
	 * @param countries Object[]
	 */
	public void localeDlgAddCountries(Object[] countries) {
		// Any exception, including a cast failure on an element, is logged. Countries added before
		// it stay in a LocaleRec taken from the product, but setLocale is skipped.
		try {
			LocaleRec locale = product.getLocale();
			if (locale == null) {
				locale = new LocaleRec();
			}
			for (int i = 0; i < countries.length; i++) {
				locale.addCountry((TypeCountryCodeRec) countries[i]);
			}
			product.setLocale(locale);

		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * add a geography to this locale
	 * @param geo TypeGeoRec
	 */
	public void localeDlgAddGeo(TypeGeoRec geo) {
		try {
			LocaleRec locale = product.getLocale();
			if (locale == null) {
				locale = new LocaleRec();
				product.setLocale(locale);
			}

			locale.addGeography(geo);
			product.setLocale(locale);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * list selection changed
	 * @param evt ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent evt) {
		if (isEnabled() == true) {
			remove.setEnabled(locale.getSelectedValue() != null);
		}
	}

	/**
	 * remove the selected items from the locale
	 */
	private void removeItem() {
		Object obj[] = locale.getSelectedValues();
		// This local shadows the JList field, so the selection must be read first.
		LocaleRec locale = product.getLocale();
		if ((obj == null) || (obj.length <= 0) || (locale == null)) {
			return;
		}
		for (int i = 0; i < obj.length; i++) {
			if (obj[i] instanceof TypeGeoRec) {
				locale.removeGeography((TypeGeoRec) obj[i]);
			} else if (obj[i] instanceof TypeCountryCodeRec) {
				locale.removeCountry((TypeCountryCodeRec) obj[i]);
			} else if (obj[i] instanceof String) {
				// A String entry is the world wide line or the empty-list prompt; removing it
				// clears the world wide flag.
				locale.setWorldWide(false);
			}
		}
		product.setLocale(locale);
	}

	/**
	 * enables or disables editing of the locale
	 * @param b boolean
	 */
	public void setEditable(boolean b) {
		// All three buttons are switched together here regardless of selection or world wide
		// state.
		super.setEnabled(b);
		worldWide.setEnabled(b);
		remove.setEnabled(b);
		select.setEnabled(b);
	}

	/**
	 * product changed
	 * @param c Product
	 * @param action int
	 */
	public void productChanged(Product c, int action) {
		switch (action) {
		// Only action code 13 repopulates the list.
		case Product.LOCALE:
			populateList(c.getLocale());
			break;
		}
	}

	/**
	 * free
	 */
	public void free() {
		// After free every field is null and the handlers must not run again.
		remove(locale);
		locale = null;
		remove(scroll);
		scroll = null;
		remove(help);
		help = null;
		remove(select);
		select = null;
		remove(remove);
		remove = null;
		remove(worldWide);
		worldWide = null;
		remove(buttonPanel);
		buttonPanel = null;
		if (product != null) {
			product.removeProductPropertyListener(this);
		}
		product = null;
	}
}
