/*
 * Second wizard page: it fills a list with the field names that SearchReplaceRec offers for the
 * chosen object type. On save, it writes the picked name back into that shared record. The record
 * must already hold its object vector and type when this step is built, because the list is filled
 * only once, in the constructor.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.searchreplace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Wizard step prompts for field to change on the selected object
 */
public class SearchReplaceFieldStep extends WizardStep implements AppConst
{
	private JLabel st_HELP = null;
	private JList lb_FIELDS = null;
	private JScrollPane scr_FIELDS = null;
	private SearchReplaceRec searchReplaceRec = null;

	public SearchReplaceFieldStep(SearchReplaceRec searchReplaceRec)
	{
		st_HELP = new JLabel();
		lb_FIELDS = new JList();
		scr_FIELDS = new JScrollPane(lb_FIELDS);

		this.searchReplaceRec = searchReplaceRec;

		setLayout(null);

		add(st_HELP);
		add(scr_FIELDS);

		st_HELP.setVerticalAlignment(JLabel.TOP);

		GUISystem.setPropertiesOnPanel(this);

		st_HELP.setText(Str.getStr(STR_SEARCH_REPLACE_WIZARD_FIELD_HELP));
		lb_FIELDS.setListData(searchReplaceRec.getFieldDescripts());
	}

	public void doLayout()
	{
		Dimension size = getSize();
		int x = 0;
		int y = 0;

		// The help text takes a fixed 150-pixel band at the top, and the list starts 5 pixels
		// below it. For example, a 460x300 panel gives the scroll pane the bounds (30, 155, 400,
		// 135).
		st_HELP.setBounds(x, y, size.width, 150);
		y += (150 + 5);

		x = 30;
		scr_FIELDS.setBounds(x, y, (size.width - (x * 2)), (size.height - y - 10));
	}

	public boolean saveInfo()
	{
		String selected = (String) lb_FIELDS.getSelectedValue();
		// With nothing selected, the step refuses to advance and the record's field id stays as it
		// was.
		if (selected != null)
			searchReplaceRec.setField(selected);

		return ((selected != null) ? true : false);
	}
}
