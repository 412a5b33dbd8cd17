/*
 * Pop-up step for editing a document's publishing tags: check boxes, a flash-news date and a
 * months-until-review choice, mapped to and from a PublishingTagsRec. refreshData must run before
 * saveData, because it supplies the record, a new one when given null, that saveData writes the
 * controls into. saveData checks the flash date when Hot Flash is on and the review months,
 * showing a message and returning null on failure and the record otherwise. Checking Hot Flash
 * enables the date field, and pressing Enter in the date field saves and, if valid, confirms the
 * dialog through okHit.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.fieldchanger.PublishingTagsRec;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.util.CDate;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PopUpPublication extends PopUpPanel implements FocusListener, AppConst, ActionListener {
	/**
	 * The first three characters of each entry hold the number, padded so saveData can parse
	 * substring(0, 3); indices 0 to 11 are 1 to 12 months, 12 is 24 and 13 is 36, as refreshData
	 * assumes.
	 */
	private String validMonthsToReview[] = {
			"1  " + Str.getStr(STR_MONTHS),
			"2  " + Str.getStr(STR_MONTHS),
			"3  " + Str.getStr(STR_MONTHS),
			"4  " + Str.getStr(STR_MONTHS),
			"5  " + Str.getStr(STR_MONTHS),
			"6  " + Str.getStr(STR_MONTHS),
			"7  " + Str.getStr(STR_MONTHS),
			"8  " + Str.getStr(STR_MONTHS),
			"9  " + Str.getStr(STR_MONTHS),
			"10 " + Str.getStr(STR_MONTHS),
			"11 " + Str.getStr(STR_MONTHS),
			"12 " + Str.getStr(STR_MONTHS),
			"24 " + Str.getStr(STR_MONTHS),
			"36 " + Str.getStr(STR_MONTHS)
	};

	private JCheckBox ck_WEBABLE = new JCheckBox(Str.getStr(STR_WEBABLE));
	private JCheckBox ck_WEBONLY = new JCheckBox(Str.getStr(STR_WEBONLY));
	private JCheckBox ck_FAXABLE = new JCheckBox(Str.getStr(STR_FAXABLE));
	private JCheckBox ck_HOTFLASH = new JCheckBox(Str.getStr(STR_HOT_NEWS));
	private JCheckBox ck_KNOWLEDGE = new JCheckBox(Str.getStr(STR_KNOWLEDGE_BASE));
	private JCheckBox ck_ACCESS_SUPPORT = new JCheckBox(Str.getStr(STR_ACCESS_SUPPORT));
   
	private DateEntryField ef_FLASHDATE = new DateEntryField();
	private JLabel st_FLASHDATE = new JLabel(Str.getStr(STR_FLASH_DATE));

	private JLabel st_MONTHSUNTILREVIEW = new JLabel(Str.getStr(STR_MONTHS_TO_REVIEW));
	private JComboBox cb_MONTHSUNTILREVIEW = new JComboBox(validMonthsToReview);

	private PublishingTagsRec publishingTagsRec = null;
	private int rowHeight = 18;

	public PopUpPublication(PopUpDlg popUpDlg) {
		super(popUpDlg);
		this.setLayout(null);

		this.add(ck_WEBABLE);
		this.add(ck_WEBONLY);
		this.add(ck_FAXABLE);
		this.add(ck_ACCESS_SUPPORT);
		this.add(ck_HOTFLASH);
		this.add(st_FLASHDATE);
		this.add(ef_FLASHDATE);

		this.add(ck_KNOWLEDGE);
		this.add(st_MONTHSUNTILREVIEW);
		this.add(cb_MONTHSUNTILREVIEW);

		ef_FLASHDATE.addActionListener(this);
		ck_HOTFLASH.addActionListener(this);
		ef_FLASHDATE.addFocusListener(this);

		// Web Only is selected here and in refreshData and is never shown, so saveData stores
		// webOnly as true every time.
		ck_WEBONLY.setSelected(true);
		ck_WEBONLY.setVisible(false);
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
		fixDate();
	}

	public void doLayout() {
		Dimension size = this.getSize();

		super.doLayout();
		// Two columns of 18-pixel rows: the left column is half the width and the right column
		// starts one pixel past the middle; e.g. width 400 puts the right column at x = 201.
		ck_WEBABLE.setBounds(0, 0, size.width / 2, rowHeight);
		ck_WEBONLY.setBounds(size.width / 2 + 1, 0, size.width / 2, rowHeight);

		ck_FAXABLE.setBounds(0, rowHeight * 1, size.width / 2, rowHeight);

		ck_ACCESS_SUPPORT.setBounds(0, rowHeight * 2, size.width / 2, rowHeight);
		st_FLASHDATE.setBounds(size.width / 2 + 1, rowHeight * 2, size.width / 2, rowHeight);

		ck_HOTFLASH.setBounds(0, rowHeight * 3, size.width / 2, rowHeight);
		// The date field sits under its label in the right column, 10 pixels narrower than that
		// column.
		ef_FLASHDATE.setBounds(size.width / 2 + 1, rowHeight * 3, size.width / 2 - 10, rowHeight);

		ck_KNOWLEDGE.setBounds(0, rowHeight * 4, size.width / 2, rowHeight);

		st_MONTHSUNTILREVIEW.setBounds(0, rowHeight * 5, size.width / 2, rowHeight);
		cb_MONTHSUNTILREVIEW.setBounds(0, rowHeight * 6, size.width / 2, rowHeight);
	}

	/**
	 * @param descript
	 *            java.lang.String
	 */
	public void setDescript(String descript) {
	}

	/**
	 * @return java.lang.Object
	 */
	public Object saveData() {
		Object retRec = null;

		publishingTagsRec.webable = ck_WEBABLE.isSelected();
		publishingTagsRec.webOnly = ck_WEBONLY.isSelected();
		publishingTagsRec.faxable = ck_FAXABLE.isSelected();
		publishingTagsRec.hotFlash = ck_HOTFLASH.isSelected();
		publishingTagsRec.accessSupport = ck_ACCESS_SUPPORT.isSelected();
		publishingTagsRec.flashDate = ef_FLASHDATE.getText();
		publishingTagsRec.knowledgeBase = ck_KNOWLEDGE.isSelected();
		// For example "24 months" gives substring "24 " and then 24; "1  months" trims to 1.
		publishingTagsRec.monthsToReview = new Integer(((String) cb_MONTHSUNTILREVIEW.getSelectedItem()).substring(0, 3).trim()).intValue();

		// make sure the flash date is valid if it's been turned on
		if (publishingTagsRec.hotFlash == true && CDate.checkDate(publishingTagsRec.flashDate, CDate.DATE_DATE) != 0) {
			// A nonzero result from CDate.checkDate means the text is not a valid date; this is
			// checked only while Hot Flash is on.
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_FLASH_NEWS_DATE));

		} else if (publishingTagsRec.hotFlash == true && CDate.isFutureDate(publishingTagsRec.flashDate, CDate.DATE_DATE) == false) {
			// A valid flash date must also be a future date according to CDate.isFutureDate.
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_FLASH_DATE_IN_PAST));

		} else if ((publishingTagsRec.monthsToReview < 1 || publishingTagsRec.monthsToReview > 12) && publishingTagsRec.monthsToReview != 24 && publishingTagsRec.monthsToReview != 36) {
			// Accepts 1 to 12, 24 or 36, matching the combo entries; a value such as 18 is
			// rejected.
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_VALID_MONTHS_TO_REVIEW));

		} else {
			// Without Hot Flash the date is dropped so a typed date is not stored.
			if (publishingTagsRec.hotFlash == false) {
				publishingTagsRec.flashDate = null;
			}
			// Returns the same record passed to refreshData; its fields are written before
			// validation, so even when null is returned the record already holds the control
			// values.
			retRec = publishingTagsRec;
		}

		return retRec;

	}

	/**
	 * @param dataObj
	 *            java.lang.Object
	 */
	public void refreshData(Object dataObj) {
		// A non-null argument that is not a PublishingTagsRec leaves the current record in place.
		if (dataObj != null) {
			if (dataObj instanceof PublishingTagsRec) {
				publishingTagsRec = (PublishingTagsRec) dataObj;
			}
		} else {
			publishingTagsRec = new PublishingTagsRec();
		}

		ck_WEBABLE.setSelected(publishingTagsRec.webable);
		ck_ACCESS_SUPPORT.setSelected(publishingTagsRec.accessSupport);
		ck_WEBONLY.setSelected(true); // default
		ck_FAXABLE.setSelected(publishingTagsRec.faxable);

		ck_HOTFLASH.setSelected(publishingTagsRec.hotFlash);
		ef_FLASHDATE.setText(publishingTagsRec.flashDate);

		ck_KNOWLEDGE.setSelected(publishingTagsRec.knowledgeBase);

		// Maps months to combo entries: 3 selects index 2, 24 selects index 12 and 36 selects
		// index 13; any other value leaves the combo unchanged.
		if (publishingTagsRec.monthsToReview <= 12) {
			cb_MONTHSUNTILREVIEW.setSelectedItem(validMonthsToReview[publishingTagsRec.monthsToReview - 1]);
		} else if (publishingTagsRec.monthsToReview == 24) {
			cb_MONTHSUNTILREVIEW.setSelectedItem(validMonthsToReview[12]);
		} else if (publishingTagsRec.monthsToReview == 36) {
			cb_MONTHSUNTILREVIEW.setSelectedItem(validMonthsToReview[13]);
		}

		// The date field is editable only while Hot Flash is checked.
		ef_FLASHDATE.setEnabled(ck_HOTFLASH.isSelected());
	}

	public void setFocus() {
		ck_WEBABLE.requestFocus();
	}

	/**
	 * @param e
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Enter in the date field saves and closes the dialog when the data is valid; otherwise
		// saveData has already shown the error.
		if (e.getSource() == ef_FLASHDATE) {
			fixDate();
			if (saveData() != null) {
				if (popUpDlg != null) {
					popUpDlg.okHit(0);
				}
			}
		} else if (e.getSource() == ck_HOTFLASH) {
			ef_FLASHDATE.setEnabled(ck_HOTFLASH.isSelected());

			// Unchecking Hot Flash clears the date, while checking it moves focus to the date
			// field.
			if (ck_HOTFLASH.isSelected() == false) {
				ef_FLASHDATE.setText("");
			} else {
				ef_FLASHDATE.requestFocus();
			}
		}
	}

	/**
	 * @param flag
	 *            boolean
	 */
	public void setReadOnly(boolean flag) {
		super.setReadOnly(flag);

		ck_WEBABLE.setEnabled(!flag);
		ck_WEBONLY.setEnabled(!flag);
		ck_FAXABLE.setEnabled(!flag);
		ck_ACCESS_SUPPORT.setEnabled(!flag);
		ck_HOTFLASH.setEnabled(!flag);
		// Even when editable, the date field stays disabled unless Hot Flash is checked.
		ef_FLASHDATE.setEnabled(!flag && ck_HOTFLASH.isSelected());
		cb_MONTHSUNTILREVIEW.setEnabled(!flag);
		ck_KNOWLEDGE.setEnabled(!flag);
	}

	private void fixDate() {
	}
}
