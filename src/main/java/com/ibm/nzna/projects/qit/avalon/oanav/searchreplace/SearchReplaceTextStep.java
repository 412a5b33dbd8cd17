/*
 * Third wizard page: two text fields for the search and replacement strings. On save, both strings
 * are copied into the shared SearchReplaceRec. The step accepts the input only when both fields
 * are non-empty.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.searchreplace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard step prompts for search/replace text
 */
public class SearchReplaceTextStep extends WizardStep implements AppConst
{
	private JLabel st_HELP = new JLabel(Str.getStr(STR_SEARCH_REPLACE_WIZARD_TEXT_HELP));
	private JLabel st_SEARCH = new JLabel(Str.getStr(STR_SEARCH));
	private JLabel st_REPLACE = new JLabel(Str.getStr(STR_REPLACE));
	private JTextField ef_SEARCH = new JTextField("");
	private JTextField ef_REPLACE = new JTextField("");
	private SearchReplaceRec searchReplaceRec = null;

	public SearchReplaceTextStep(SearchReplaceRec searchReplaceRec)
	{
		this.searchReplaceRec = searchReplaceRec;

		setLayout(null);

		add(st_HELP);
		add(st_SEARCH);
		add(st_REPLACE);
		add(ef_SEARCH);
		add(ef_REPLACE);

		st_HELP.setVerticalAlignment(JLabel.TOP);

		GUISystem.setPropertiesOnPanel(this);
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int x = 15;
		int y = 0;
		int rowHeight = GUISystem.getRowHeight();

		// Below the 150-pixel help band, each row has a 75-pixel label at x=15 and a field from
		// x=90 that stretches to 5 pixels from the right edge. The replace row sits two row
		// heights below the search row.
		st_HELP.setBounds(0, 0, size.width, 150);
		y += 150;

		st_SEARCH.setBounds(x, y, 75, rowHeight);
		ef_SEARCH.setBounds((x + 75), y, (size.width - (x + 80)), rowHeight);
		
		y += (rowHeight * 2);

		st_REPLACE.setBounds(x, y, 75, rowHeight);
		ef_REPLACE.setBounds((x + 75), y, (size.width - (x + 80)), rowHeight);
	}

	public boolean saveInfo()
	{
		String searchText = ef_SEARCH.getText();
		String replaceText = ef_REPLACE.getText();

		// Both strings must be non-empty, so text cannot be replaced with an empty string. When
		// the input is refused, the record keeps its previous values.
		if ((searchText != null) && (searchText.length() > 0) && (replaceText != null) && (replaceText.length() > 0))
		{
			searchReplaceRec.setFromString(searchText);
			searchReplaceRec.setToString(replaceText);

			return true;
		}
		else
			return false;
	}
}
