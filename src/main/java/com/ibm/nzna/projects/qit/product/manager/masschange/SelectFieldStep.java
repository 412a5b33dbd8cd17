/*
 * Provides the wizard step where the user picks one product field and an action for a mass change.
 * The constructor fills a list with ten localized field names and places it above three radio
 * buttons: append, replace and remove. Only the date fields and locale entries enable the buttons.
 * Any other choice disables them and forces replace, the only action the offering, source,
 * warranty and end-of-life changers act on. saveInfo stores the chosen field, and getSelectedField
 * and getActionType report the choices.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectFieldStep extends WizardStep implements ListSelectionListener, AppConst, ProductConst
{
	private JLabel st_HELP = null;
	private JList fieldList = null;
	private JScrollPane fieldScroll = null;
	private JRadioButton append = null;
	private JRadioButton replace = null;
	private JRadioButton remove = null;
	/**
	 * Set only by saveInfo, so it stays null until the user leaves the step with a field selected.
	 */
	private String selectedField = null;

public SelectFieldStep()
{
	ButtonGroup buttonGroup = new ButtonGroup();
	Vector fields = new Vector(10);
	fields.addElement(Str.getStr(STR_BASE_MODEL));
	fields.addElement(Str.getStr(STR_BFPMS));
	fields.addElement(Str.getStr(STR_CUSTOMER));
	fields.addElement(Str.getStr(STR_DATE_FIELDS));
	fields.addElement(Str.getStr(STR_DESC));
	fields.addElement(Str.getStr(STR_LOCALE));
	fields.addElement(Str.getStr(STR_OFFERING));
	fields.addElement(Str.getStr(STR_SOURCE));
	fields.addElement(Str.getStr(STR_WARRANTY));
	fields.addElement(Str.getStr(STR_END_OF_LIFE));

	// The vector is passed to QuickSort before the JList is built from it, so the list shows
	// whatever order the vector is left in.
	new QuickSort(fields);

	st_HELP = new JLabel();
	fieldList = new JList(fields);
	fieldScroll = new JScrollPane(fieldList);
	append = new JRadioButton(Str.getStr(STR_APPEND));
	replace = new JRadioButton(Str.getStr(STR_REPLACE));
	remove = new JRadioButton(Str.getStr(STR_REMOVE));

	st_HELP.setVerticalAlignment(JLabel.TOP);

	buttonGroup.add(append);
	buttonGroup.add(replace);
	buttonGroup.add(remove);

	setText();
	fieldList.addListSelectionListener(this);

	// With a null layout nothing is placed automatically; every bound comes from doLayout.
	setLayout(null);
	add(st_HELP);
	add(fieldScroll);
	add(append);
	add(replace);
	add(remove);
	// Starting disabled also selects replace, so an action is set before any field is chosen.
	enableRadioControls(false);
}
/**
 * Enables or disables the action radio buttons; when disabled,
 * replace is selected.
 */
private void enableRadioControls(boolean enable)
{
	append.setEnabled(enable);
	replace.setEnabled(enable);
	remove.setEnabled(enable);

	if (!enable)
		replace.setSelected(true);
}
public void doLayout()
{
	Dimension size = this.getSize();
	int rowHeight = GUISystem.getRowHeight();
	int x = 5;
	int y = 5;
	Dimension prefSize = null;
	super.doLayout();

	// The label first gets a 100-pixel height at full width so that its preferred size can be
	// read, and is then resized to that preferred height.
	st_HELP.setBounds(x, y, (size.width - 10), 100);
	prefSize = st_HELP.getPreferredSize();
	st_HELP.setBounds(x, y, (size.width - 10), prefSize.height);
	y += prefSize.height + 5;

	// The buttons sit at the bottom, one row each. With a height of 400 and rowHeight 20, append
	// is at 330, replace at 350 and remove at 370. If y is 40, the list height is 400 - 40 - 15 -
	// 60 = 285, so it ends at 325, 5 pixels above append.
	fieldScroll.setBounds(x, y, (size.width - 10), (size.height - y - 15 - (rowHeight * 3)));
	append.setBounds(x, (size.height - 10 - (rowHeight * 3)), (size.width - 10), rowHeight);
	replace.setBounds(x, (size.height - 10 - (rowHeight * 2)), (size.width - 10), rowHeight);
	remove.setBounds(x, (size.height - 10 - rowHeight), (size.width - 10), rowHeight);
}
/**
 * When the user is finished with this step, we want to save
 * any information that is tehre to our main program.  Return false is there is a reason
 * to stay on this step (ie, not all information entered correctly
 * @return boolean
 */
public boolean saveInfo()
{
	boolean rc = false;

	selectedField = (String)fieldList.getSelectedValue();
	// With no field selected this returns false and keeps the wizard on this step.
	rc = selectedField != null;

	return rc;
}
public void close() {}
/**
 * The text that should appear for th title
 * @return java.lang.String
 */
public String getTitle()
{
	return Str.getStr(STR_SELECT_FIELD_FOR_DOCUMENT_CHANGE_TITLE);
}
/**
 * Sets all of the text fields for this step
 */
private void setText()
{
	st_HELP.setText(Str.getStr(STR_SELECT_FIELD_FOR_PRODUCT_CHANGE));
}
protected String getSelectedField()
{
	return selectedField;
}
public String getActionType()
{
	// Returns the same localized strings the field changers compare against. Because replace is
	// selected at construction and the buttons are grouped, the final null is only reached if no
	// button is selected.
	if (append.isSelected())
		return Str.getStr(STR_APPEND);
	if (replace.isSelected())
		return Str.getStr(STR_REPLACE);
	if (remove.isSelected())
		return Str.getStr(STR_REMOVE);

	return null;
}
public void valueChanged(ListSelectionEvent e)
{
	// Reads the list directly; the selectedField field is left for saveInfo to set.
	String selectedField = (String)fieldList.getSelectedValue();
	if (selectedField != null)
	{
		// Only date fields and locale support all three actions; any other field disables the
		// buttons and selects replace again.
		if (!selectedField.equals(Str.getStr(STR_DATE_FIELDS)) && !selectedField.equals(Str.getStr(STR_LOCALE)))
			enableRadioControls(false);
		else
			enableRadioControls(true);
	}
}
}
