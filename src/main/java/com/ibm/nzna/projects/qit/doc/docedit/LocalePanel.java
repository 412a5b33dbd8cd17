/*
 * Displays and edits the locale of a document, which is either a single worldwide entry or a list
 * of geographies and single countries. setDocument registers the panel as the document's property
 * listener, and any LOCALE change rebuilds the list through populateList. The Select button opens
 * a LocaleDlg, whose callbacks add countries or a geography. Remove and Worldwide change the
 * LocaleRec directly. Each edit is written back with document.setLocale and then redrawn.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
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

public class LocalePanel extends DPanel implements DocumentPropertyListener, ListSelectionListener, DocConst, LocaleDlgListener, ActionListener, AppConst {

	private JList locale = new JList();

	private JScrollPane scroll = new JScrollPane(locale);

	private JLabel help = new JLabel(Str.getStr(STR_LOCALE_PANEL_HELP));

	private DButton select = new DButton(Str.getStr(STR_SELECT)), remove = new DButton(Str.getStr(STR_REMOVE)), worldWide = new DButton(Str.getStr(STR_WORLDWIDE));

	private ListPanel buttonPanel = new ListPanel();

	private Document document = null;

	public LocalePanel() {
		JPanel sidePanel = new JPanel();

		setBackground(Color.white);
		buttonPanel.setBackground(Color.white);

		locale.setModel(new DefaultListModel());
		remove.setEnabled(false);
		help.setVisible(false);

		sidePanel.setBackground(Color.white);

		//register listeners
		select.addActionListener(this);
		remove.addActionListener(this);
		worldWide.addActionListener(this);
		locale.addListSelectionListener(this);

		sidePanel.setLayout(new BorderLayout());
		buttonPanel.add(select);
		buttonPanel.add(remove);
		buttonPanel.add(worldWide);

		buttonPanel.setPreferredSize(new Dimension(75, 100));
		setPreferredSize(new Dimension(600, 200));

		setLayout(new BorderLayout());
		add(GUISystem.getRequiredJLabel(), BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(sidePanel, BorderLayout.EAST);

		sidePanel.add(buttonPanel, BorderLayout.CENTER);
		sidePanel.add(help, BorderLayout.SOUTH);

		sidePanel.setPreferredSize(new Dimension(75, 200));
		sidePanel.setMaximumSize(new Dimension(75, 200));
		sidePanel.setMinimumSize(new Dimension(75, 200));
	}

	/**
	 * Listener registration moves only when a different document arrives, and the list is rebuilt
	 * in both cases. The doc argument must not be null.
	 */
	public void setDocument(Document doc) {
		if (document != doc) {
			if (document != null) {
				document.removeDocumentPropertyListener(this);
			}

			doc.addDocumentPropertyListener(this);

			document = doc;
		}

		populateList(null);
	}

	/**
	 * A null argument means the document's own locale is used, so a document must already be set.
	 * Each call builds a fresh model and replaces the list's model with it.
	 */
	public void populateList(LocaleRec locRec) {
		DefaultListModel model = new DefaultListModel();
		LocaleRec localeRec = locRec;

		if (localeRec == null) {
			localeRec = document.getLocale();
		}

		model.clear();

		if (localeRec != null) {
			// Button states follow the locale only while the panel is enabled. For a worldwide
			// locale, Select and Worldwide are turned off and the help text is shown.
			if (isEnabled()) {
				worldWide.setEnabled(!localeRec.isWorldWide());
				select.setEnabled(!localeRec.isWorldWide());
				help.setVisible(localeRec.isWorldWide());
			}

			if (localeRec.isWorldWide()) {
				Vector worldWide = new Vector(1);

				model.addElement(new StringBuffer("<html><body><font size=5><b>").append(Str.getStr(STR_WORLDWIDE)).append("</b></font></body></html>").toString());
			} else {
				Vector allGeos = localeRec.getGeoListContainingAll();
				Vector countries = localeRec.getSingleCountryList();

				if (allGeos != null && allGeos.size() > 0) {
					int size = allGeos.size();
					for (int i = 0;i < size;i++) {
						if (((TypeGeoRec) allGeos.elementAt(i)).valid()) {
							// Enhanced output is set on a clone of each valid geography, not on
							// the element taken from the locale's vector.
							TypeGeoRec gRec = (TypeGeoRec) ((TypeGeoRec) allGeos.elementAt(i)).clone();

							gRec.setEnhanceOutput(true);

							model.addElement(gRec);
						}
					}
				}

				if (countries != null && countries.size() > 0) {
					int size = countries.size();
					for (int i = 0;i < size;i++) {
						model.addElement(countries.elementAt(i));
					}
				}
			}
		}

		if (model.size() == 0) {
			// This placeholder contains "No Countries", the text valueChanged looks for to keep
			// Remove disabled when it is selected.
			model.addElement("<html><body><font size=1 face=\"Helvetica, Arial\">No Countries or Geographies, press 'Select' to<br>add countries or geographies</font></body></html>");
		}

		locale.setModel(model);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == select) {
			LocaleDlg dlg = new LocaleDlg(GUISystem.getParentDefWin(this));

			dlg.setLocaleDlgListener(this);
			// The chosen items come back through localeDlgAddCountries or localeDlgAddGeo.
			dlg.waitForUser();
		} else if (e.getSource() == remove) {
			removeItem();
		} else if (e.getSource() == worldWide) {
			LocaleRec locale = document.getLocale();

			if (locale == null) {
				// A document with no locale gets a new LocaleRec, so Worldwide always stores a
				// locale.
				locale = new LocaleRec();
			}

			locale.setWorldWide(true);
			populateList(locale);

			document.setLocale(locale);
		}
	}

	/**
	 * Uses the document's current locale as is. Any exception while adding is logged, not passed
	 * on, and the list keeps its previous contents.
	 */
	public void localeDlgAddCountries(Object[] countries) {
		try {
			LocaleRec locale = document.getLocale();

			for (int i = 0;i < countries.length;i++) {
				locale.addCountry((TypeCountryCodeRec) countries[i]);
			}

			// The locale is stored and the list redrawn while setPropertyChangeEnabled is false,
			// and it is turned back on afterwards.
			document.setPropertyChangeEnabled(false);
			document.setLocale(locale);
			populateList(locale);
			document.setPropertyChangeEnabled(true);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public void localeDlgAddGeo(TypeGeoRec geoRec) {
		try {
			LocaleRec locale = document.getLocale();

			document.setPropertyChangeEnabled(false);
			locale.addGeography(geoRec);
			document.setLocale(locale);
			populateList(locale);
			document.setPropertyChangeEnabled(true);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (isEnabled()) {
			// Remove is enabled for the worldwide string but not for the placeholder. A null
			// selection leaves the button's state unchanged.
			if (locale.getSelectedValue() instanceof String) {
				remove.setEnabled(
						((String) locale.getSelectedValue()).indexOf("No Countries") == -1);
			} else if (locale.getSelectedValue() != null) {
				remove.setEnabled(true);
			}
		}
	}

	private void removeItem() {
		Object[] items = locale.getSelectedValues();
		LocaleRec locale = document.getLocale();

		if (items != null && items.length > 0 && locale != null) {
			for (int i = 0;i < items.length;i++) {
				if (items[i] instanceof TypeGeoRec) {
					locale.removeGeography((TypeGeoRec) items[i]);
				} else if (items[i] instanceof TypeCountryCodeRec) {
					locale.removeCountry((TypeCountryCodeRec) items[i]);
				} else if (items[i] instanceof String) {
					locale.setWorldWide(false);
				}
			}

			document.setPropertyChangeEnabled(false);
			document.setLocale(locale);
			populateList(locale);
			document.setPropertyChangeEnabled(true);
		}
	}

	/**
	 * All three buttons take the panel's state. When enabled, Remove is therefore on even with no
	 * selection until the list changes.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		worldWide.setEnabled(enabled);
		remove.setEnabled(enabled);
		select.setEnabled(enabled);
	}

	public void documentChanged(Document doc, int property) {
		if (property == Document.LOCALE) {
			populateList(null);
		}
	}
}
