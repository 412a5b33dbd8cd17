/*
 * Property page that edits the flow editor filter stored under PROPERTY_FLOW_FILTER, through a
 * country selection panel and a site combo box. The constructor builds the widgets and fills them
 * from the stored filter; saveProperties writes both choices back into that filter and stores it
 * again. Sites are held as 1, 2 or 3 in the filter and shown as localized names, translated both
 * ways by stringFromSite and siteFromString.
 */
package com.ibm.nzna.projects.qit.avalon.editors.symptomProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditorFilter;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Property page for the flow editor filter: countries and site.
**/

public class FilterPage extends JPanel implements AvalonConst, AppConst
{
	private CountrySelectPanel countryPanel = null;

	private JLabel st_HELP = null;
	private JLabel st_SITE = null;

	private JComboBox cb_SITE = null;

	public FilterPage()
	{
		st_HELP = new JLabel();
		countryPanel = new CountrySelectPanel();
		st_SITE = new JLabel();

		st_HELP.setVerticalAlignment(SwingConstants.TOP);

		countryPanel.setBorder(GUISystem.loweredBorder);

		// setText creates cb_SITE, so it must run before refreshData and before the first
		// doLayout, both of which use the combo box.
		setText();

		setLayout(null);

		add(st_HELP);
		add(countryPanel);
		add(st_SITE);

		refreshData();
	}

	public void doLayout()
	{
		Dimension size = getSize();
		// Layout is absolute: y starts at 85, just under the 75-pixel help label placed at 5. With
		// rowHeight 20 the country panel spans 85 to 185, the site label sits at 205 and the combo
		// box at 225; the sixth row of the advance leaves a one-row gap.
		int y = 85;
		int rowHeight = GUISystem.getRowHeight();

		st_HELP.setBounds(5, 5, size.width - 5, 75);

		countryPanel.setBounds(5, y, size.width - 10, rowHeight * 5);

		y = y + (rowHeight * 6);

		st_SITE.setBounds(5, y, size.width - 10, rowHeight);
		y = y + rowHeight;

		cb_SITE.setBounds(5, y, size.width - 10, rowHeight);
	}

	private void setText()
	{
		Vector sites = new Vector(3);

		st_HELP.setText(Str.getStr(STR_SYMPTOM_FILTER_PAGE_HELP));

		st_SITE.setText(Str.getStr(STR_WEBSITE));

		sites.addElement(Str.getStr(STR_ESUPPORT));
		sites.addElement(Str.getStr(STR_BUSINESS_PARTNER));
		sites.addElement(Str.getStr(STR_INFOTIPS));

		// Replaces any existing combo box, so calling setText again rebuilds the site list without
		// adding a second box.
		if (cb_SITE != null)
		{
			remove(cb_SITE);
			cb_SITE = null;
		}

		cb_SITE = new JComboBox(sites);
		add(cb_SITE);
	}

	private void refreshData()
	{
		// Any exception while reading the filter leaves the widgets in their default state.
		try
		{
			FlowEditorFilter filter =
				(FlowEditorFilter)PropertySystem.get(PROPERTY_FLOW_FILTER);

			countryPanel.setCountryList(filter.getCountryFilterList());

			cb_SITE.setSelectedItem(stringFromSite(filter.getSite()));
		} catch (Exception e) {}
	}

	private String stringFromSite(int temp)
	{
		String retStr = null;

		// Other values return null, which is passed to setSelectedItem unchanged.
		switch (temp)
		{
			case 1:			retStr = Str.getStr(STR_ESUPPORT); break;
			case 2:			retStr = Str.getStr(STR_BUSINESS_PARTNER); break;
			case 3:			retStr = Str.getStr(STR_INFOTIPS); break;
			default:		break;
		}

		return retStr;
	}

	private int siteFromString(String temp)
	{
		// Returns 0 when the text matches none of the three names; a null selection throws on
		// equals, which saveProperties turns into false.
		int retSite = 0;

		if (temp.equals(Str.getStr(STR_ESUPPORT)))
			retSite = 1;
		else if (temp.equals(Str.getStr(STR_BUSINESS_PARTNER)))
			retSite = 2;
		else if (temp.equals(Str.getStr(STR_INFOTIPS)))
			retSite = 3;

		return retSite;
	}

	/**
	 * Copy the data from the GUI back into the properties.
	**/
	public boolean saveProperties()
	{
		try
		{
			FlowEditorFilter filter =
				(FlowEditorFilter)PropertySystem.get(PROPERTY_FLOW_FILTER);

			filter.setCountryFilterList(countryPanel.getCountryList());

			filter.setSite(siteFromString((String)cb_SITE.getSelectedItem()));

			PropertySystem.put(PROPERTY_FLOW_FILTER, filter);
		} catch (Exception e)
		{
			return false;
		}

		// Returns false when reading or storing the filter threw.
		return true;
	}

	protected void free()
	{
	}
}
