/*
 * A settings page where the user picks the family, size, bold and italic style for seven kinds of
 * controls. It keeps a working Font for each kind, plus a default font, all copied from
 * FontSystem. Choosing an entry in the controls list first writes the page's current choices into
 * the working font of the entry being left. It then loads the new entry's font into the combo
 * boxes, checkboxes and sample label. Changing any style control rebuilds a font for the sample
 * label only. saveInfo stores each working font that differs from FontSystem through
 * PropertySystem, then recopies the whole working set.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class
FontPage
	extends WizardStep
	implements ActionListener, AppConst, PropertyListener,
				ListSelectionListener
{
	// ---------
	// Data
	// ---------

	// fonts
	private Font defaultFont = null;
	/**
	 * defaultFont and these seven are working copies filled by setTempFonts. Each of the seven is
	 * replaced by saveData when its list entry is left or saved. defaultFont has no list entry, so
	 * it only changes when it is recopied.
	 */
	private Font largeTitleFont = null;
	private Font smallTitleFont = null;
	private Font buttonFont = null;
	private Font listFont = null;
	private Font textFont = null;
	private Font smallFont = null;
	private Font panelTitleFont = null;


	// ---------
	// GUI Data
	// ---------

	private JLabel st_HELP = null;
	/**
	 * Entries are the localized names built in setText. fontFromControl and saveData map a name
	 * back to its font by comparing it with a fresh Str.getStr result, so the list and both
	 * lookups must use the same string keys.
	 */
	private JList lb_CONTROLS = null;
	private JLabel st_SAMPLE = null;
	private JScrollPane scr_CONTROLS = null;

	// choose font
	private JComboBox cb_FONTS = null;
	/**
	 * Holds size strings; refreshData selects by string, so a font whose size is not one of the
	 * listed values leaves the previous selection in place.
	 */
	private JComboBox cb_SIZES = null;

	// choose style
	private JCheckBox ck_BOLD = null;
	private JCheckBox ck_ITALIC = null;

	private Vector fontVec = null;

	/**
	 * Name of the entry whose font the style controls currently show. It stays null until the
	 * first selection, and while it is null saveData does nothing.
	 */
	private String currentControl = null;


	// ---------
	// Method
	// ---------


	public
	FontPage()
	{
		super();

			// local
		Vector fontVec = new Vector(3, 1);
		// The loop below yields 8, 10, ... 30, which is twelve entries, stored as strings so that
		// fontFromGUI can parse the selected item back to an int.
		Vector sizeVec = new Vector(6, 1);


			// choose fonts ...
		fontVec.addElement("Helvetica");
		fontVec.addElement("Serif");
		fontVec.addElement("Courier");

			// sizes ...
		for (int i=8; i < 32; i += 2)
			sizeVec.addElement(new StringBuffer(String.valueOf(i)).append("").toString());


			// --- create gui ---

		st_HELP = new JLabel();
		lb_CONTROLS = new JList();
		st_SAMPLE = new JLabel();

			// font style
		cb_FONTS = new JComboBox(fontVec);
		cb_SIZES = new JComboBox(sizeVec);
		ck_BOLD = new JCheckBox();
		ck_ITALIC = new JCheckBox();


			// setup the list
		scr_CONTROLS = new JScrollPane(lb_CONTROLS);


		st_HELP.setVerticalAlignment(JLabel.TOP);
		st_SAMPLE.setBorder(GUISystem.loweredBorder);
		lb_CONTROLS.setBorder(GUISystem.loweredBorder);

		// Language changes call propertyChanged, which relabels the page; free removes this
		// registration.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		lb_CONTROLS.addListSelectionListener(this);
		cb_SIZES.addActionListener(this);
		cb_FONTS.addActionListener(this);
		ck_BOLD.addActionListener(this);
		ck_ITALIC.addActionListener(this);

		setLayout(null);
		add(st_HELP);
		add(scr_CONTROLS);
		add(cb_FONTS);
		add(cb_SIZES);
		add(ck_BOLD);
		add(ck_ITALIC);
		add(st_SAMPLE);

		// setTempFonts must run before any list selection or saveInfo, because both read the
		// working fonts.
		setText();
		setTempFonts();
	}


	public void
	doLayout()
	{
		// local
		Dimension size = getSize();
		int halfWidth = size.width / 2;
		int rh = GUISystem.getRowHeight();
		// y starts one row below the list top, because the font and size combos take the row at
		// 110.
		int y = 110 + rh;


		super.doLayout();


		st_HELP.setBounds(5, 5,
						size.width - 10, 100);
		scr_CONTROLS.setBounds(5,
						110,
						halfWidth - 5,
						100);

		cb_FONTS.setBounds(halfWidth + 5,
						110,
						halfWidth - 50,
						rh);
		// The size combo is pinned 35 px wide at the right edge. The font combo ends at width -
		// 45, leaving a 5 px gap.
		cb_SIZES.setBounds(
					size.width - 40,
					110,
					35,
					rh);
		// Bold lands at 110 + 2*rh and italic at 110 + 3*rh; with rh = 20 the combos sit at 110,
		// bold at 150 and italic at 170.
		y += rh;

		ck_BOLD.setBounds(halfWidth + 5,
						y,
						halfWidth - 10,
						rh);
		y += rh;

		ck_ITALIC.setBounds(halfWidth + 5,
						y,
						halfWidth - 10,
						rh);

		st_SAMPLE.setBounds(5,
						220,
						size.width - 10,
						50);
	}


	public void
	actionPerformed(ActionEvent e)
	{
		// This only previews the choice. The working font is updated later by saveData, when the
		// list selection moves or saveInfo runs.
		st_SAMPLE.setFont(fontFromGUI());

	} // actionPerformed


	public void
	setText()
	{
		// Any exception from a string lookup is swallowed, so the labels after the failing call
		// keep their previous text.
		try
		{
			// local
			PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			Vector controlVec = new Vector(1, 1);


			// handle text for param
			st_HELP.setText(Str.getStr(STR_FONT_SELECT_HELP));


			// --- control list ---
			controlVec.addElement(Str.getStr(STR_BUTTONS));
			controlVec.addElement(Str.getStr(STR_LISTS));
			controlVec.addElement(Str.getStr(STR_TITLES));
			controlVec.addElement(Str.getStr(STR_TEXT));

			controlVec.addElement(Str.getStr(STR_SMALL_TITLES));
			controlVec.addElement(Str.getStr(STR_SMALL_FONT));
			controlVec.addElement(Str.getStr(STR_PANEL_TITLE_FONT));


			// The index is read before the list data is replaced so it can be restored.
			// currentControl is reset to the name at that index in the new language, which keeps
			// saveData and fontFromControl matching against freshly localized strings.
			int selected = lb_CONTROLS.getSelectedIndex();
			if (selected >= 0)
				currentControl = (String)controlVec.elementAt(selected);

			lb_CONTROLS.removeAll();
			lb_CONTROLS.setListData(controlVec);
			if (selected >= 0)
				lb_CONTROLS.setSelectedIndex(selected);


			// font style
			ck_BOLD.setText(Str.getStr(STR_BOLD_TEXT));
			ck_ITALIC.setText(Str.getStr(STR_ITALIC_TEXT));
			
			st_SAMPLE.setText(Str.getStr(STR_SAMPLE));

		} catch (Exception e)
		{
			// ignore
		}
	} // setText


	public void
	valueChanged(ListSelectionEvent e)
	{
		try
		{
			String control = (String)lb_CONTROLS.getSelectedValue();



				// save the old one ...
			if (currentControl != null)
			{
				// This compares references: saveData runs when the selected String object differs
				// from currentControl. It stores the previous entry's choices before refreshData
				// overwrites the controls. If the selection is cleared, control is null,
				// fontFromControl throws and the catch swallows it, leaving currentControl null.
				if (control != currentControl)
					saveData();
			}

			currentControl = control;
			refreshData(fontFromControl(control));
		} catch (Exception e1)
		{
			// ignored
		}
	}


	/**
	 * Stores the shown controls into the current entry's working font. It then writes each working
	 * font that Font.equals finds different from FontSystem's, and recopies from FontSystem. It
	 * returns true unless a call throws.
	 */
	public boolean
	saveInfo()
	{
			// save the part on the screen
		saveData();

			// save it all ...
		if (!defaultFont.equals(FontSystem.defaultFont))
			PropertySystem.put(PropertySystem.PROPERTY_DEFAULTFONT, defaultFont);
		if (!largeTitleFont.equals(FontSystem.largeTitleFont))
			PropertySystem.put(PropertySystem.PROPERTY_LARGETITLEFONT, largeTitleFont);
		if (!smallTitleFont.equals(FontSystem.smallTitleFont))
			PropertySystem.put(PropertySystem.PROPERTY_SMALLTITLEFONT, smallTitleFont);
		if (!buttonFont.equals(FontSystem.buttonFont))
			PropertySystem.put(PropertySystem.PROPERTY_BUTTONFONT, buttonFont);
		if (!listFont.equals(FontSystem.listFont))
			PropertySystem.put(PropertySystem.PROPERTY_LISTFONT, listFont);
		if (!textFont.equals(FontSystem.textFont))
			PropertySystem.put(PropertySystem.PROPERTY_TEXTFONT, textFont);
		if (!smallFont.equals(FontSystem.smallFont))
			PropertySystem.put(PropertySystem.PROPERTY_SMALLFONT, smallFont);
		if (!panelTitleFont.equals(FontSystem.panelTitleFont))
			PropertySystem.put(PropertySystem.PROPERTY_PANELTITLEFONT, panelTitleFont);


			// reset the working copies
		setTempFonts();
		return true;
	}


	public void
	propertyChanged(int property, Object value)
	{
		// Relabels on every notification; the page only registers for the language property.
		setText();

	} // propertyChanged


	protected void
	free()
	{
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

	} // free


				// ---------------
				// Private methods
				// ---------------

	private void
	refreshData(Font font)
	{
		// local
		String fontName = font.getName();
		int size = font.getSize();
		boolean bold = font.isBold();
		boolean italic = font.isItalic();


			// tell the gui
		cb_FONTS.setSelectedItem(fontName);
		ck_BOLD.setSelected(bold);
		ck_ITALIC.setSelected(italic);
		cb_SIZES.setSelectedItem(new StringBuffer(String.valueOf(size)).append("").toString());
		st_SAMPLE.setFont(font);

	} // refreshData


	private Font
	fontFromControl(String control)
	{
		if (control.equals(Str.getStr(STR_BUTTONS)))
			return buttonFont;
		else if (control.equals(Str.getStr(STR_LISTS)))
			return listFont;
		else if (control.equals(Str.getStr(STR_TEXT)))
			return textFont;

		else if (control.equals(Str.getStr(STR_TITLES)))
			return largeTitleFont;
		else if (control.equals(Str.getStr(STR_SMALL_TITLES)))
			return smallTitleFont;
		else if (control.equals(Str.getStr(STR_SMALL_FONT)))
			return smallFont;
		else if (control.equals(Str.getStr(STR_PANEL_TITLE_FONT)))
			return panelTitleFont;

		// Returns null when the name matches no entry; refreshData then throws on it, and
		// valueChanged's catch absorbs the exception.
		return null;

	} // fontFromControl


	private void
	saveData()
	{
		// This maps the name back to a field by comparing it with each localized string in turn. A
		// name that matches none changes nothing.
		if (currentControl != null)
		{
			if (currentControl.equals(Str.getStr(STR_BUTTONS)))
				buttonFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_LISTS)))
				listFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_TEXT)))
				textFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_TITLES)))
				largeTitleFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_SMALL_TITLES)))
				smallTitleFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_SMALL_FONT)))
				smallFont = fontFromGUI();
			else if (currentControl.equals(Str.getStr(STR_PANEL_TITLE_FONT)))
				panelTitleFont = fontFromGUI();
		}

	} // saveData


	// Build a font from the name, size and style chosen on the page
	private Font
	fontFromGUI()
	{
		// local
		Font newFont = null;
		// Style starts as PLAIN and becomes BOLD|ITALIC, ITALIC or BOLD from the two checkboxes.
		// The size is parsed from the selected size string, so "12" gives a 12-point font.
		int newFontStyle = Font.PLAIN;


			// check style
		if (ck_BOLD.isSelected() && ck_ITALIC.isSelected())
			newFontStyle = Font.BOLD | Font.ITALIC;
		else if (!ck_BOLD.isSelected() && ck_ITALIC.isSelected())
			newFontStyle = Font.ITALIC;
		else if (ck_BOLD.isSelected() && !ck_ITALIC.isSelected())
			newFontStyle = Font.BOLD;


			// create the font
		newFont = new Font(cb_FONTS.getSelectedItem().toString(), newFontStyle,
							(new Integer(cb_SIZES.getSelectedItem().toString()).intValue()));

		return newFont;

	} // fontFromGUI


	/**
	 * Each working font is rebuilt from only the name, style and size of the matching FontSystem
	 * font.
	 */
	private void
	setTempFonts()
	{
			// working copies of the current fonts
		defaultFont = new Font(FontSystem.defaultFont.getName(),
									FontSystem.defaultFont.getStyle(),
									FontSystem.defaultFont.getSize());
		largeTitleFont = new Font(FontSystem.largeTitleFont.getName(),
									FontSystem.largeTitleFont.getStyle(),
									FontSystem.largeTitleFont.getSize());
		smallTitleFont = new Font(FontSystem.smallTitleFont.getName(),
									FontSystem.smallTitleFont.getStyle(),
									FontSystem.smallTitleFont.getSize());
		buttonFont = new Font(FontSystem.buttonFont.getName(),
									FontSystem.buttonFont.getStyle(),
									FontSystem.buttonFont.getSize());
		listFont = new Font(FontSystem.listFont.getName(),
									FontSystem.listFont.getStyle(),
									FontSystem.listFont.getSize());
		textFont = new Font(FontSystem.textFont.getName(),
									FontSystem.textFont.getStyle(),
									FontSystem.textFont.getSize());
		smallFont = new Font(FontSystem.smallFont.getName(),
									FontSystem.smallFont.getStyle(),
									FontSystem.smallFont.getSize());
		panelTitleFont = new Font(FontSystem.panelTitleFont.getName(),
									FontSystem.panelTitleFont.getStyle(),
									FontSystem.panelTitleFont.getSize());
	}

	/**
	 * The page title is the localized help-title string.
	 */
	public String
	getTitle()
	{
		return Str.getStr(STR_FONT_SELECT_HELP_TITLE);
		
	}


} // FontPage
