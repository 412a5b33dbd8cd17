/*
 * Lets the user pick the application language from a fixed list inside a wizard step. setText
 * fills the list with translated language names and selects the one matching the stored language
 * index. valueChanged previews the help text in the picked language. saveInfo maps the pick to a
 * database language record and asks UserSystem to switch when the record's index differs. The
 * changed flag is set by a selection event and cleared after a save, so a page nobody touched
 * saves nothing.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Language Set Properties
 */
public class LanguagePage extends WizardStep implements AppConst, ListSelectionListener, PropertyListener {
	private JLabel st_HELP = new JLabel();

	private JList lb_LANGUAGES = new JList();

	private Vector langVec = null;
	/**
	 * True once a selection event arrives and false again after saveInfo applies it; saveInfo does
	 * nothing while it is false.
	 */
	private boolean changed = false;

	public LanguagePage() {
		st_HELP = new JLabel();
		lb_LANGUAGES = new JList();

		st_HELP.setVerticalAlignment(SwingConstants.TOP);
		lb_LANGUAGES.setBorder(GUISystem.loweredBorder);

		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		setLayout(null);
		add(st_HELP);
		add(lb_LANGUAGES);

		setText();

		// Attached after the first setText, so the initial selection does not reach valueChanged
		// and mark the page changed.
		lb_LANGUAGES.addListSelectionListener(this);
	}

	public void doLayout() {
		Dimension size = getSize();
		int y = 5;

		super.doLayout();

		// arrange the fields
		st_HELP.setBounds(5, y, size.width - 10, 150);
		y+= 155;

		lb_LANGUAGES.setBounds(45, y, size.width - 90, 150);
	}

	/** Set all the makeup text on the page 
	 */
	private void setText() {
		try {
			int language = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			// Rebuilt on every call because the names come from Str in the current language, so
			// the entries follow language switches.
			langVec = new Vector(10, 1);
			// alphabetical order to be displayed
			langVec.addElement(Str.getStr(STR_ENGLISH)); // english
			langVec.addElement(Str.getStr(STR_FRENCH)); // french
			langVec.addElement(Str.getStr(STR_GERMAN)); // german
			langVec.addElement(Str.getStr(STR_ITALIAN)); // italian
			langVec.addElement(Str.getStr(STR_SPANISH)); // spanish

			st_HELP.setText(Str.getStr(STR_LANGUAGE_SELECT_HELP));

			lb_LANGUAGES.removeAll();
			lb_LANGUAGES.setListData(langVec);

			// Maps the stored language index to its list entry: 1 English, 2 German, 3 Spanish, 4
			// French, 6 Italian; any other index leaves nothing selected.
			switch(language) {
				case 1: {
					lb_LANGUAGES.setSelectedValue(Str.getStr(STR_ENGLISH), true);
				} break;

				case 2: {
					lb_LANGUAGES.setSelectedValue(Str.getStr(STR_GERMAN), true);
				} break;

				case 3: {
					lb_LANGUAGES.setSelectedValue(Str.getStr(STR_SPANISH), true);
				} break;

				case 4: {
					lb_LANGUAGES.setSelectedValue(Str.getStr(STR_FRENCH), true);
				} break;

				case 6: {
					lb_LANGUAGES.setSelectedValue(Str.getStr(STR_ITALIAN), true);
				} break;
			}

		} catch(Exception ex) {}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate events while a selection is still being adjusted.
		if(!e.getValueIsAdjusting()) {
			try {
				String language = (String) lb_LANGUAGES.getSelectedValue();
				if(language == null) return;
				// The stored language is remembered so the temporary switch below can be undone.
				int currentLanguage = ((Integer) PropertySystem.get(PropertySystem.PROPERTY_LANGUAGE)).intValue();

				changed = true;
				// Names are compared with strings fetched in the current language, which matches
				// because the list was filled with those same strings.
				if(language.equals(Str.getStr(STR_ENGLISH))) { // english

					Str.switchLanguage("english");
				} else if(language.equals(Str.getStr(STR_FRENCH))) { // french

					Str.switchLanguage("french");
				} else if(language.equals(Str.getStr(STR_ITALIAN))) { // italian

					Str.switchLanguage("italian");
				} else if(language.equals(Str.getStr(STR_SPANISH))) { // spanish

					Str.switchLanguage("spanish");
				} else if(language.equals(Str.getStr(STR_GERMAN))) { // german

					Str.switchLanguage("german");
				} else if(language.equals(Str.getStr(STR_JAPANESE))) { // japanese

					Str.switchLanguage("japanese");
				} else if(language.equals(Str.getStr(STR_CHINESE))) { // chinese

					Str.switchLanguage("chinese");
				}
				// change the text on the wizard.
				st_HELP.setText(Str.getStr(STR_LANGUAGE_SELECT_HELP));

				// switch back
				Str.switchLanguage(currentLanguage);
			} catch(Exception ee) {
				LogSystem.log(LogSystem.LOG_ALWAYS, ee, false);
			}
		}
	}

	public boolean saveInfo() {
		try {
			String language = (String) lb_LANGUAGES.getSelectedValue();
			int currentLanguage = PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			TypeLanguageRec langRec = null;
			QITTypeList typeList = (QITTypeList) QITTypeList.getInstance();

			// A null selection or an unchanged page skips the save entirely.
			if(language != null && changed) {
				String databaseLanguage = null;

				if(language.equals(Str.getStr(STR_ENGLISH))) { // english

					databaseLanguage = "English";
				} else if(language.equals(Str.getStr(STR_FRENCH))) { // french

					databaseLanguage = "French";
				} else if(language.equals(Str.getStr(STR_ITALIAN))) { // italian

					databaseLanguage = "Italian";
				} else if(language.equals(Str.getStr(STR_SPANISH))) { // spanish

					databaseLanguage = "Spanish";
				} else if(language.equals(Str.getStr(STR_GERMAN))) { // german

					databaseLanguage = "German";
				} else if(language.equals(Str.getStr(STR_JAPANESE))) { // japanese

					databaseLanguage = "Japanese";
				} else if(language.equals(Str.getStr(STR_CHINESE))) { // chinese

					databaseLanguage = "Chinese";
				}

				// The record's index is then compared with the stored language index, and
				// UserSystem.setLanguage is called with that index only when the two differ.
				langRec = (TypeLanguageRec) typeList.objectFromString(databaseLanguage, TypeList.TYPE_LANGUAGE);

				if(langRec.getInd() != currentLanguage) {
					UserSystem.setLanguage(langRec.getInd());
				}

				// prevent the user inadvertently saving another language
				changed = false;
			}
		} catch(Exception e) {
			// Any failure is printed, and the page still reports success.
			e.printStackTrace();
		}

		return(true);
	}

	/** Language has changed, refresh the text
	 */
	public void propertyChanged(int property, Object value) {
		// Registered only for the language property, so every call rebuilds the list in the new
		// language and reselects the stored entry.
		setText();
	}

	protected void free() {
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	}
}
