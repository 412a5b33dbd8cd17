/*
 * Lets the user choose the country code from a scrolled list of country records inside a wizard
 * step. setText asks TypeList to fill the list and passes this page as the callback. listRefreshed
 * then selects the record matching the stored country index. saveInfo stores the selected record's
 * index, and the page relabels itself when the language property changes.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** Panel to set the Country Code Page.
 */
public class SelectCountryPage extends WizardStep implements AppConst, PropertyListener, TypeListListener {
	private JLabel st_COUNTRYHELP = null;

	private JList lb_COUNTRY = null;
	private JScrollPane scr_COUNTRY = null;

	public SelectCountryPage() {
		st_COUNTRYHELP = new JLabel();
		lb_COUNTRY = new JList();
		scr_COUNTRY = new JScrollPane(lb_COUNTRY);

		st_COUNTRYHELP.setVerticalAlignment(SwingConstants.TOP);

		setText();
		// Registered after the first setText, so only later language changes trigger a relabel and
		// list refresh.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		setLayout(null);
		add(st_COUNTRYHELP);
		add(scr_COUNTRY);
	}

	public void doLayout() {
		Dimension size = getSize();
		super.doLayout();
		st_COUNTRYHELP.setBounds(5, 5, size.width - 10, 130);
		scr_COUNTRY.setBounds(45, 135, size.width - 90, 160);
	}

	private void setText() {
		try {
			st_COUNTRYHELP.setText(Str.getStr(STR_COUNTRY_SELECT_HELP));

			// Selection is left to listRefreshed, which runs when TypeList reports the list
			// refreshed.
			TypeList.refreshList(lb_COUNTRY, TypeList.TYPE_COUNTRYCODE, this);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public boolean saveInfo() {
		try {
			TypeCountryCodeRec countryRec = null;

			countryRec = (TypeCountryCodeRec) lb_COUNTRY.getSelectedValue();

			// With nothing selected an error box is shown, yet the method still returns true.
			if(countryRec != null) {
				int currentCountryCodeInd = PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY);

				// The stored index is written only when it differs from the selected record's
				// index.
				if(currentCountryCodeInd != countryRec.getInd()) {
					PropertySystem.putInt(PropertySystem.PROPERTY_COUNTRY, countryRec.getInd());
				}
			} else {
				GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_COUNTRY);
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return(true);
	}

	/** Language has changed, refresh the text
	 */
	public void propertyChanged(int property, Object value) {
		if(property == PropertySystem.PROPERTY_LANGUAGE) {
			setText();
		}
	}

	/**
	 * Public here; removes the language listener added in the constructor.
	 */
	public void free() {
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	}

	/** Select the appropriate Country Code Rec in response to a list refresh
	 */
	public void listRefreshed(int typeList) {
		try {
			TypeCountryCodeRec countryRec = null;
			int countryCodeInd = PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY);

			// Looks up the record for the stored index and selects it, scrolling it into view.
			countryRec = (TypeCountryCodeRec) TypeList.getInstance().objectFromInd(countryCodeInd, TypeList.TYPE_COUNTRYCODE);
			lb_COUNTRY.setSelectedValue(countryRec, true);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public String getTitle() {
		// Uses the help string as the title.
		return(Str.getStr(STR_COUNTRY_SELECT_HELP));
	}
}
