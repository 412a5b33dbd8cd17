package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.gui.MaskDocument;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Static helpers that supply masks and date handling for entry fields.
 */
public class EntrySystem {

	/**
	 * Masks for various entry fields
	 */
	public static final MaskDocument defaultMask = new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024);
	public static final MaskDocument defaultDateMask = null;


	/**
	 * @return the date mask for the given field.
	 * If the country code cannot be looked up, a default date mask is used.
	 * @param dateField field to hook into.
	 */
	public static MaskDocument getDateMask(JTextComponent dateField) {
		MaskDocument mask = null;
		try {
			//get the current country code
			TypeCountryCodeRec countryRec = (TypeCountryCodeRec)QITTypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY), TypeList.TYPE_COUNTRYCODE);

			// The same fixed mask is used for every country code. The lookup only decides, by
			// throwing or not, whether this mask or the fallback is used.
			mask = new MaskDocument(MaskDocument.MASKTYPE_STRING, "99 UAA 9999", dateField);
		} catch(Exception e) {
			// Any failure in the lookup gives the "99/99/9999" mask.
			mask = new MaskDocument(MaskDocument.MASKTYPE_STRING, getStringDateMask(), dateField);
		}

		return mask;
	}

	/**
	 * Fix up the date field. Currently does nothing.
	 */
	public static void fixDateField(JTextField dateField) {

	}


	/**
	 * Each call returns a new fixer.
	 */
	public static DateFieldFixer getDateFieldFixer() {
		return new DateFieldFixer();
	}

	/**
	 * Returns currency mask.
	 */
	public static String getCurrencyMask() {
		return "$XX.XX";
	}

	/**
	 * Returns the date mask in string form
	 */
	public static String getStringDateMask() {
		return "99/99/9999";
	}
	
	

}
