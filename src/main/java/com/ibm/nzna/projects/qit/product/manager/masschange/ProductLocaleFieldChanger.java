/*
 * Changes the locale of many draft products one at a time, by reading each product, editing its
 * LocaleRec and writing it back. The locale the user picked arrives as data. A world-wide choice
 * overrides the action; otherwise the action string picks the remove, replace or append helper.
 * Progress goes to a StatusWin. A failed write asks the user whether to go on, and stopProcess,
 * called from there or from outside, ends the loop before the next product.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

/**
 * Changes the products locale field on mass
 */
public class ProductLocaleFieldChanger implements ProductConst, AppConst {
	/**
	 * Checked before each product; never reset to true in this class, so one stop ends this
	 * instance's runs.
	 */
	private boolean continueProcess = true;

	public void beginProcess(FieldChangerWizard wizard, Vector productList, Object data, String actionType, String comments) {
		boolean yesProcess = false;
		int i = 0;
		int size = productList.size();
		ProductDraft productDraft = null;
		int sqlID = 0;
		// data must be a LocaleRec, or the cast throws before the try block and the status window
		// is never disposed.
		LocaleRec userLocaleRec = (LocaleRec) data;
		StatusWin statusWin = new StatusWin(GUISystem.getParentFrame(wizard));
		statusWin.setVisible(true);

		try {
			statusWin.setMaxValue(size);
			while (continueProcess && i < size) {
				statusWin.setValue(i);
				productDraft = new ProductDraft(((Integer) productList.elementAt(i)).intValue());
				// A nonzero code means the read failed; that product is skipped below without
				// being changed or freed.
				int code = productDraft.readFromDatabase();

				if (code == 0) {
					LocaleRec localeRec = productDraft.getLocale();

					// The user's world-wide flag is checked before the action, so remove, replace
					// and append are all ignored in that case and only the product's flag is set.
					if (userLocaleRec.isWorldWide()) {
						localeRec.setWorldWide(true);
						productDraft.setLocale(localeRec);
					} else if (actionType.equals(Str.getStr(STR_REMOVE))) {
						localeRec = removeLocale(userLocaleRec, localeRec);
						productDraft.setLocale(localeRec);
					} else if (actionType.equals(Str.getStr(STR_REPLACE))) {
						LocaleRec reLocaleRec = replaceLocale(userLocaleRec, localeRec);
						productDraft.setLocale(reLocaleRec);
					} else if (actionType.equals(Str.getStr(STR_APPEND))) {
						localeRec = appendLocale(userLocaleRec, localeRec);
						productDraft.setLocale(localeRec);
					}

					productDraft.setLastTouchedBy(UserSystem.getUserId());
					productDraft.setComment(comments);
					statusWin.setText(Str.getStr(STR_SAVING) + " " + productDraft.getDescription());
					sqlID = productDraft.writeToDatabase();

					// A nonzero result from writeToDatabase is treated as a failed save. If the
					// question box returns false, stopProcess ends the loop after this product.
					if (sqlID != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not able to set the locale for  product  " + productDraft.getProductInd());
						yesProcess = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);

						if (yesProcess != true) {
							this.stopProcess();
						}
					}

					i++;
					// The draft is freed after each write, and every tenth product that was read
					// leads to a gc call, e.g. after products 10, 20 and 30.
					productDraft.free();
					productDraft = null;

					if ((i % 10) == 0) {
						Runtime.getRuntime().gc();
					}
				} else {
					// skip products that could not be read
					i++;
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		} finally {
			statusWin.dispose();
		}
	}

	public void stopProcess() {
		this.continueProcess = false;
	}

	/**
	 * With no existing locale, the user's record itself is returned and not a copy. Otherwise the
	 * product's world-wide flag is cleared, and each valid geography from the user's all-country
	 * geography list is added, followed by each valid single country.
	 */
	private LocaleRec appendLocale(LocaleRec userLocaleRec, LocaleRec localeRec) {
		if (localeRec == null) {
			localeRec = userLocaleRec;

			return localeRec;
		}

		if (localeRec.isWorldWide()) {
			// world wide
			localeRec.setWorldWide(false);
		}

		Vector allGeos = userLocaleRec.getGeoListContainingAll();
		Vector countries = userLocaleRec.getSingleCountryList();

		if (allGeos != null && allGeos.size() > 0) {
			int i = 0, size = allGeos.size();

			while (i < size) {
				if (((TypeGeoRec) allGeos.elementAt(i)).valid()) {
					((TypeGeoRec) allGeos.elementAt(i)).setEnhanceOutput(true);
					localeRec.addGeography((TypeGeoRec) allGeos.elementAt(i));
				}
				i++;
			}
		}

		if (countries != null && countries.size() > 0) {
			int i = 0, size = countries.size();

			while (i < size) {
				if (((TypeCountryCodeRec) countries.elementAt(i)).valid()) {
					localeRec.addCountry((TypeCountryCodeRec) countries.elementAt(i));
				}
				i++;
			}

			return localeRec;
		} else {
			return localeRec;
		}
	}

	/**
	 * Builds a fresh LocaleRec from the valid geographies and countries in the user's record, so
	 * whatever the product had is dropped. When the product has no locale, the user's own record
	 * is returned instead of the fresh one.
	 */
	private LocaleRec replaceLocale(LocaleRec userLocaleRec, LocaleRec localeRec) {
		LocaleRec reLocaleRec = new LocaleRec();

		if (localeRec == null) {
			localeRec = userLocaleRec;

			return localeRec;
		}

		Vector allGeos = userLocaleRec.getGeoListContainingAll();
		Vector countries = userLocaleRec.getSingleCountryList();

		if (allGeos != null && allGeos.size() > 0) {
			int i = 0, size = allGeos.size();

			while (i < size) {
				if (((TypeGeoRec) allGeos.elementAt(i)).valid()) {
					((TypeGeoRec) allGeos.elementAt(i)).setEnhanceOutput(true);
					reLocaleRec.addGeography((TypeGeoRec) allGeos.elementAt(i));
				}
				i++;
			}
		}

		if (countries != null && countries.size() > 0) {
			int i = 0, size = countries.size();

			while (i < size) {
				if (((TypeCountryCodeRec) countries.elementAt(i)).valid()) {
					reLocaleRec.addCountry((TypeCountryCodeRec) countries.elementAt(i));
				}
				i++;
			}

			return reLocaleRec;
		} else {
			return reLocaleRec;
		}
	}

	/**
	 * Removes each valid geography and single country in the user's record from the product's
	 * record in place. A null product locale is returned as null.
	 */
	private LocaleRec removeLocale(LocaleRec userLocaleRec, LocaleRec localeRec) {
		if (localeRec != null) {
			Vector allGeos = userLocaleRec.getGeoListContainingAll();
			Vector countries = userLocaleRec.getSingleCountryList();

			if (allGeos != null && allGeos.size() > 0) {
				int i = 0, size = allGeos.size();

				while (i < size) {
					if (((TypeGeoRec) allGeos.elementAt(i)).valid()) {
						((TypeGeoRec) allGeos.elementAt(i)).setEnhanceOutput(true);
						localeRec.removeGeography((TypeGeoRec) allGeos.elementAt(i));
					}
					i++;
				}
			}

			if (countries != null && countries.size() > 0) {
				int i = 0, size = countries.size();

				while (i < size) {
					if (((TypeCountryCodeRec) countries.elementAt(i)).valid()) {
						localeRec.removeCountry((TypeCountryCodeRec) countries.elementAt(i));
					}
					i++;
				}

				return localeRec;
			} else {
				return localeRec;
			}
		} else {
			return localeRec;
		}
	}
}
