package com.ibm.nzna.projects.qit.setup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

// -----------------------------------------------------------------------------------------------
// ---------- CLASS: SelectLangStep  ----------
/**
 * Sets the preferred language.<br>
 */
public class SelectLangStep extends WizardStep implements AppConst, PropertyListener {
	// ---------- Private Instance Variables ----------
	private JLabel st_SELECTLANG = null;
    private JList lb_LANGUAGES = null;
	private Vector langVec = null;

	// ----------------------- PUBLIC METHODS BELOW -----------------------

	// ---------- Public Method: SelectLangStep ----------
	public SelectLangStep() {
		// The list shows translated names, and saveInfo matches the selection against the same Str
		// ids, so any entry added here needs a matching branch there.
		langVec = new Vector(10, 1);
		langVec.addElement(Str.getStr(STR_ENGLISH));	// English
		langVec.addElement(Str.getStr(STR_FRENCH));	// French
		langVec.addElement(Str.getStr(STR_GERMAN));	// German
		langVec.addElement(Str.getStr(STR_ITALIAN));	// Italian
		langVec.addElement(Str.getStr(STR_SPANISH));	// Spanish
		langVec.addElement(Str.getStr(STR_JAPANESE));	// Japanese
		langVec.addElement(Str.getStr(STR_CHINESE));	// Chinese
		st_SELECTLANG = new JLabel();
        lb_LANGUAGES = new JList(langVec);
		setText();	// Translate the string
		lb_LANGUAGES.setBorder(GUISystem.loweredBorder);
		st_SELECTLANG.setHorizontalAlignment(SwingConstants.CENTER);
		// If the language was previously chosen then select it
		try {
			// The stored value is the key written by saveInfo, listed here in the same order as
			// langVec. indexOf yields -1 when it is not one of these keys; the fallback
			// to the first entry only runs if this line throws.
			lb_LANGUAGES.setSelectedIndex(Arrays.asList(new String[] {"english", "french", "german", "italian", "spanish", "japanese", "chinese"}).indexOf(PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGE)));
		} catch(Exception e) {
			lb_LANGUAGES.setSelectedIndex(0);
		}
		// On a change to property 1, only the label is retranslated; the list keeps the strings
		// captured above.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
        setLayout(null);
		this.add(st_SELECTLANG);
		this.add(lb_LANGUAGES);
	}

	// ---------- Public Method: doLayout ----------
	public void doLayout() {
		Dimension size = this.getSize();
        int textHeight = GUISystem.getRowHeight();
        st_SELECTLANG.setBounds(0, 30, size.width, textHeight);
        // The list starts 2 pixels below the label and is 32 + 7 rows tall, e.g. rows of 16 give y
        // = 48 and height 144.
        lb_LANGUAGES.setBounds(10, 32 + textHeight, size.width - 10, 32 + (2 * textHeight) + (5 * textHeight));
	}

	// ---------- Public Method: saveInfo ----------
	public boolean saveInfo() {
		boolean rc = false;
		try {
            String langSelected = (String)lb_LANGUAGES.getSelectedValue();
			PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGE);
            // With nothing selected, the user gets a message and false keeps the wizard on this
            // step.
            if(langSelected == null) {
				GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_LANGUAGE);
            } else {
				rc = true;
				// The check order differs from the list order, but each branch compares against
				// the same Str id used for its entry. A name that matches none still returns true
				// without writing property 1.
				if(langSelected.equals(Str.getStr(STR_ENGLISH))) {	// English
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "english");
				} else if(langSelected.equals(Str.getStr(STR_FRENCH))) {	// French
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "french");
				} else if(langSelected.equals(Str.getStr(STR_ITALIAN))) {	// Italian
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "italian");
				} else if(langSelected.equals(Str.getStr(STR_SPANISH))) {	// Spanish
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "spanish");
				} else if(langSelected.equals(Str.getStr(STR_GERMAN))) {	// German
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "german");
				} else if(langSelected.equals(Str.getStr(STR_JAPANESE))) {	// Japanese
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "japanese");
				} else if(langSelected.equals(Str.getStr(STR_CHINESE))) {	// Chinese
					PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, "chinese");
				}
			}
		} catch(Exception e) {
			// Any failure is logged and reported as not saved.
			rc = false;	// Some error happened, do nothing
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return rc;
	}

	// ---------- Public Method: close ----------
	public void close() {
	}

	// ----------------------- PRIVATE METHODS BELOW -----------------------

	// ---------- Private Method: setText ----------
	private void setText() {
		// Now translate the strings here
		st_SELECTLANG.setText(Str.getStr(STR_SELECT_LANGUAGE));
	}

	// ---------- Public Method: propertyChanged ----------
	public void propertyChanged(int property, Object value) {
		switch(property) {
			case PropertySystem.PROPERTY_LANGUAGE:
				setText();
				break;
		}
	}

}

// ------------------- End SelectLangStep -------------------
