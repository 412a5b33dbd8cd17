package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class lets the user pick the field they want to modify.
 */
public class SelectFieldStep
	extends WizardStep
	implements DocConst, ListSelectionListener, AppConst
{
	private JLabel			st_HELP = null;
	
	private JList			fieldList = null;
	
	private JScrollPane		fieldScroll = null;
	
	private JRadioButton	updateOnly = null,
							updateAndReplace = null;
	
	private String 			selectedField = null;
	
	private JCheckBox		modifyDate = null;
	

	/**
	 * standard constructor
	 */
	public SelectFieldStep()
	{
		Vector 				fields = null;
		ButtonGroup			buttonGroup = new ButtonGroup();
		// SIZE is only the starting capacity; eighteen entries are added below and the Vector
		// grows to hold them.
		final int			SIZE = 10;
		
		fields = new Vector(SIZE);
		fields.addElement(Str.getStr(STR_DOCUMENT_TYPE));
		fields.addElement(Str.getStr(STR_DOC_CLASS));
		fields.addElement(Str.getStr(STR_DOCUMENT_CATEGORY));
		fields.addElement(Str.getStr(STR_OS));
		fields.addElement(Str.getStr(STR_STATUS));
		fields.addElement(Str.getStr(STR_BRAND_FAMILY));
		fields.addElement(Str.getStr(STR_MACHINETYPE_MODEL));
		fields.addElement(Str.getStr(STR_LOCATION));
		fields.addElement(Str.getStr(STR_PUBLISHING_TAGS));
		fields.addElement(Str.getStr(STR_METRICS));
		fields.addElement(Str.getStr(STR_BODY));
		fields.addElement(Str.getStr(STR_PUBLICATION));
		fields.addElement(Str.getStr(STR_RELEASE_DATE));
		fields.addElement(Str.getStr(STR_PART_NUMBER));
		fields.addElement(Str.getStr(STR_TITLE));
		fields.addElement(Str.getStr(STR_ABSTRACT));
		fields.addElement(Str.getStr(STR_NAVIGABLE));
		fields.addElement(Str.getStr(STR_EOL));
		
		//sort the vector of fields
		new QuickSort(fields);
		
		st_HELP = new JLabel();
		// The list shows the vector in its sorted order, not the order the entries were added
		// above.
		fieldList = new JList(fields);
		fieldScroll = new JScrollPane(fieldList);
		
		updateOnly = new JRadioButton(Str.getStr(STR_UPDATE_ONLY));
		updateAndReplace = new JRadioButton(Str.getStr(STR_UPDATE_AND_REPLACE));
		modifyDate = new JCheckBox(Str.getStr(STR_LAST_MODIFIED_DATE));
		
		//set properties
		st_HELP.setVerticalAlignment(SwingConstants.TOP);
		
		//make these all part of one large button group
		buttonGroup.add(updateOnly);
		buttonGroup.add(updateAndReplace);
		
		setText();
		
		//register listeners
		fieldList.addListSelectionListener(this);
		
		//add stuff to this panel
		setLayout(null);
		add(st_HELP);
		add(fieldScroll);
		add(updateOnly);
		add(updateAndReplace);
		add(modifyDate);
		
		//disable the radio buttons, until we have a selected field
		this.enableRadioControls(false);
		// The check box is enabled by valueChanged on the first non-null selection and is never
		// disabled again.
		this.enableCheckBoxControls(false);
	}
	
	
	/**
	 * enable or disable the radio buttons
	 */
	private void enableRadioControls(boolean enable)
	{
		updateOnly.setEnabled(enable);
		updateAndReplace.setEnabled(enable);
		
		//if we can't set the update only option, then set the
		//update and replace option
		if( !enable )
		{
			// Disabling forces updateAndReplace, so getUpdateOnly is false for every field whose
			// radios are disabled; enabling keeps whatever choice was already made.
			updateAndReplace.setSelected(true);
		}
	}
	
	
	/**
	 * enable or disable the check box
	 */
	private void enableCheckBoxControls(boolean enable)
	{
		modifyDate.setEnabled(enable);
	}
	
	
	/**
	 * layout the components on this panel
	 */
	public void doLayout()
	{
		Dimension	size = getSize();
		Dimension	prefDim = null;
		int			rowHeight = GUISystem.getRowHeight();
		int			baseOffset = 5,
					currentTop = 5;
		
		super.doLayout();
		
		//set the top of our instructions first, then
		//the given height will be replace with it's
		//preferred height, which will then adjust any
		//other height set in the bounds call
		st_HELP.setBounds(baseOffset, currentTop,
							size.width - 10, 100);
		// The preferred height is read after the width is set, so it reflects the text wrapped to
		// that width.
		prefDim = st_HELP.getPreferredSize();
		st_HELP.setBounds(baseOffset, currentTop,
						size.width - 10, prefDim.height);
		currentTop += (prefDim.height + 5);
		
		//set the bounds for the field list
		fieldScroll.setBounds(baseOffset, currentTop,
								size.width - 10,
								(size.height - currentTop -
								15 - (rowHeight * 2)));
		
		//set the bounds for the 2 radio buttons
		updateOnly.setBounds(baseOffset, 
							(size.height - 10 - (rowHeight * 2)),
							((size.width / 2) - 10),
							rowHeight);
		
		//set the bounds for the modify date check box
		modifyDate.setBounds((size.width / 2),
							(size.height - 10 - (rowHeight * 2)),
							(size.width / 2),
							rowHeight);
		
		// updateOnly and modifyDate share the second-to-last row and updateAndReplace takes the
		// last one. For example, with height 300 and rowHeight 20, the list ends at 245, the
		// shared row starts at 250 and this row starts at 270.
		updateAndReplace.setBounds(baseOffset, 
									(size.height - 10 - rowHeight),
									(size.width - 10),
									rowHeight);
	}
	
	
	/**
	 * save the current values in this panel
	 */
	public boolean saveInfo()
	{
		boolean			rc = false;
		
		// The selection is stored even when it is null, and a null selection makes the step refuse
		// to continue.
		selectedField = (String)fieldList.getSelectedValue();
		
		rc = (selectedField != null);
		
		return rc;
	}
	
	
	/**
	 * nothing to clean up when this panel is closed
	 */
	public void close()
	{
		//do nothing
	}
	
	
	/**
	 * return the title of this panel
	 */
	public String getTitle()
	{
		return Str.getStr(STR_SELECT_FIELD_FOR_DOCUMENT_CHANGE_TITLE);
	}
	
	
	/**
	 * set the text on the labels
	 */
	private void setText()
	{
		st_HELP.setText(Str.getStr(STR_SELECT_FIELD_FOR_DOCUMENT_CHANGE));
	}
	
	
	/**
	 * return the field that the user wants to update
	 */
	protected String getSelectedField()
	{
		return selectedField;
	}
	
	
	/**
	 * return true if the update only option is selected
	 */
	protected boolean getUpdateOnly()
	{
		return updateOnly.isSelected();
	}	
	
	
	/**
	 * return true if the date changed should be updated,
	 *  which is when the check box is not checked.
	 */
	protected boolean dateChanged()
	{
		//NOTE:we are returning the opposite of
		//what the box is checked to, since what 
		//it is called in the interface, is a box to
		//check if you DO NOT want to update the date,
		//whereas we want a variable to denote if we 
		//should update the date, so return the opposite.
		return !modifyDate.isSelected();
	}
	

	/**
	 * method to handle a change in the user's selection; the radio
	 * buttons are disabled for the fields listed below and enabled
	 * for all others. The check box is enabled once a field is selected.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// This local hides the field, so the saved selection only changes in saveInfo.
		String			selectedField = null;
		
		selectedField = (String)fieldList.getSelectedValue();
		
		// A null selection, such as when the list is cleared, leaves the controls as they were.
		if( selectedField != null )
		{
			// The match is on the displayed text, so these ids must stay the same as the ones
			// added in the constructor. Only the other six entries (289, 1550, 305, 306, 437 and
			// 11112) enable the update-only choice.
			if( selectedField.equals(Str.getStr(STR_DOCUMENT_TYPE)) || 
				selectedField.equals(Str.getStr(STR_DOC_CLASS)) || 
				selectedField.equals(Str.getStr(STR_STATUS)) || 
				selectedField.equals(Str.getStr(STR_PUBLISHING_TAGS)) || 
				selectedField.equals(Str.getStr(STR_METRICS)) ||
				selectedField.equals(Str.getStr(STR_BODY)) || 
				selectedField.equals(Str.getStr(STR_TITLE)) ||
				selectedField.equals(Str.getStr(STR_PUBLICATION)) || 
				selectedField.equals(Str.getStr(STR_RELEASE_DATE)) || 
				selectedField.equals(Str.getStr(STR_PART_NUMBER)) ||
				selectedField.equals(Str.getStr(STR_NAVIGABLE)) ||
				selectedField.equals(Str.getStr(STR_EOL)) )
			{
				this.enableRadioControls(false);
			}
			else
				this.enableRadioControls(true);
			
			this.enableCheckBoxControls(true);
		}
		
	}
	
	
	
}
