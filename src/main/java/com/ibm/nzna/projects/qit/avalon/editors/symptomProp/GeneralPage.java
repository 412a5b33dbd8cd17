/*
 * Property page for the flow map's ten colours and the node text length. The colours are copied
 * from PropertySystem into fields when the page is built. Picking a name in the list shows that
 * colour on the button, and pressing the button opens a colour chooser whose result replaces the
 * field. The list entries and the get/set helpers both use Str.getStr text, and the helpers match
 * on it, so a colour is found only by the exact string shown. saveProperties writes back each
 * colour and the text length.
 */
package com.ibm.nzna.projects.qit.avalon.editors.symptomProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Property page for the flow map colours and the maximum node text length.
**/

public class GeneralPage extends JPanel implements ListSelectionListener, ActionListener, AvalonConst, AppConst
{
	private JScrollPane scr_OBJECTS = null;
	private JLabel st_HELP = null;
	private JLabel st_TEXT_LENGTH = null;
	private JList lb_OBJECTS = null;
	private JTextField ef_TEXT_LENGTH = null;
	private DButton pb_OBJECT_COLOR = null;
	private JLabel st_OBJECTS = null;
	private JLabel st_OBJECT_COLOR = null;

	/**
	 * Working copies of the colours; they change only through setObjectColor and reach
	 * PropertySystem only in saveProperties.
	 */
	private Color flowNodeColor = null;
	private Color flowNodeActionColor = null;
	private Color flowNodeFocusColor = null;
	private Color gridColor = null;
	private Color flowNodeTextColor = null;
	private Color flowNodeFocusTextColor = null;
	private Color edgeColor = null;
	private Color edgeFocusColor = null;
	private Color edgeReturnColor = null;
	private Color flowBackgroundColor = null;


	public GeneralPage()
	{
		// Ten names go in; the capacity of 5 is only the starting size and the vector grows. The
		// order here is the order shown in the list.
		Vector objectVec = new Vector(5);
		objectVec.addElement(Str.getStr(STR_FLOW_BACKGROUND_COLOR));
		objectVec.addElement(Str.getStr(STR_NODE_COLOR));
		objectVec.addElement(Str.getStr(STR_NODE_TEXT_COLOR));
		objectVec.addElement(Str.getStr(STR_NODE_FOCUS_COLOR));
		objectVec.addElement(Str.getStr(STR_NODE_FOCUS_TEXT_COLOR));
		objectVec.addElement(Str.getStr(STR_GRID_COLOR));
		objectVec.addElement(Str.getStr(STR_ACTION_COLOR));
		objectVec.addElement(Str.getStr(STR_EDGE_COLOR));
		objectVec.addElement(Str.getStr(STR_EDGE_FOCUS_COLOR));
		objectVec.addElement(Str.getStr(STR_EDGE_RETURN_COLOR));

		st_HELP = new JLabel();
		st_TEXT_LENGTH = new JLabel();
		st_OBJECTS = new JLabel();
		st_OBJECT_COLOR = new JLabel();

		lb_OBJECTS = new JList(objectVec);
		scr_OBJECTS = new JScrollPane(lb_OBJECTS);
		// The numeric MaskDocument governs what can be typed, but the field can still be left
		// empty, which saveProperties has to tolerate.
		ef_TEXT_LENGTH = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 4), "", 0);
		pb_OBJECT_COLOR = new DButton("");

		st_HELP.setVerticalAlignment(SwingConstants.TOP);

		// Labels get their text before the widgets are added; refreshData then loads the colour
		// fields and the text length.
		setText();

		setLayout(null);

		add(st_HELP);
		add(st_OBJECTS);
		add(scr_OBJECTS);
		add(st_OBJECT_COLOR);
		add(pb_OBJECT_COLOR);
		add(st_TEXT_LENGTH);
		add(ef_TEXT_LENGTH);

		pb_OBJECT_COLOR.addActionListener(this);
		lb_OBJECTS.addListSelectionListener(this);

		refreshData();
	}

	public void doLayout()
	{
		Dimension size = getSize();
		// Example with rowHeight 20: the objects label is at 85, the list spans 105 to 265 beside
		// the colour label at 105 and the button at 125. y then jumps eight rows to 285 for the
		// text length row, 20 pixels under the list.
		int y = 85;
		int rowHeight = GUISystem.getRowHeight();

		st_HELP.setBounds(5, 5, size.width - 5, 75);

		st_OBJECTS.setBounds(5, y, 180, rowHeight);
		y = y + rowHeight;

		scr_OBJECTS.setBounds(5, y, 180, rowHeight * 8);

		st_OBJECT_COLOR.setBounds(190, y, 180, rowHeight);
		y = y + rowHeight;

		pb_OBJECT_COLOR.setBounds(190, y, 75, rowHeight);
		y = y + (rowHeight * 8);

		st_TEXT_LENGTH.setBounds(5, y, 180, rowHeight);

		ef_TEXT_LENGTH.setBounds(190, y, 50, rowHeight);
		y = y + rowHeight;
	}

	private void setText()
	{
		st_HELP.setText(Str.getStr(STR_SYMPTOM_GENERAL_PAGE_HELP));
		st_TEXT_LENGTH.setText(Str.getStr(STR_TEXT_LENGTH));
		st_OBJECTS.setText(Str.getStr(STR_FLOW_OBJECTS));
		st_OBJECT_COLOR.setText(Str.getStr(STR_COLOR));
	}

	private void refreshData()
	{
		try
		{
			// A cast throws if a property holds another type; the catch then leaves this and every
			// later field unloaded, which is null on the first load.
			flowNodeColor = (Color)PropertySystem.get(PROPERTY_FLOWNODE_COLOR);
			flowNodeActionColor = (Color)PropertySystem.get(PROPERTY_FLOWNODE_ACTION_COLOR);
			flowNodeFocusColor = (Color)PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_COLOR);
			gridColor = (Color)PropertySystem.get(PROPERTY_GRID_COLOR);
			flowNodeTextColor = (Color)PropertySystem.get(PROPERTY_FLOWNODE_TEXT_COLOR);
			flowNodeFocusTextColor = (Color)PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR);
			edgeColor = (Color)PropertySystem.get(PROPERTY_EDGE_COLOR);
			edgeFocusColor = (Color)PropertySystem.get(PROPERTY_EDGE_FOCUS_COLOR);
			edgeReturnColor = (Color)PropertySystem.get(PROPERTY_EDGE_RETURN_COLOR);
			flowBackgroundColor = (Color)PropertySystem.get(PROPERTY_FLOW_BACKGROUND_COLOR);

			// Prefixing "" turns the int into text for the field.
			ef_TEXT_LENGTH.setText("" + PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH));
		} catch (Exception e) {}
	}

	/**
	 * Copy the data from the GUI back into the properties.
	 * only save attributes that have changed.
	 *
	**/
	public boolean saveProperties()
	{
		// The comparison is by reference (!=), so a put happens whenever the field and the stored
		// value are different objects, even if they hold the same colour.
		if (flowNodeColor != PropertySystem.get(PROPERTY_FLOWNODE_COLOR))
			PropertySystem.put(PROPERTY_FLOWNODE_COLOR, flowNodeColor);

		if (edgeColor != PropertySystem.get(PROPERTY_EDGE_COLOR))
			PropertySystem.put(PROPERTY_EDGE_COLOR, edgeColor);

		if (edgeFocusColor != PropertySystem.get(PROPERTY_EDGE_FOCUS_COLOR))
			PropertySystem.put(PROPERTY_EDGE_FOCUS_COLOR, edgeFocusColor);

		if (edgeReturnColor != PropertySystem.get(PROPERTY_EDGE_RETURN_COLOR))
			PropertySystem.put(PROPERTY_EDGE_RETURN_COLOR, edgeReturnColor);

		if (flowBackgroundColor != PropertySystem.get(PROPERTY_FLOW_BACKGROUND_COLOR))
			PropertySystem.put(PROPERTY_FLOW_BACKGROUND_COLOR, flowBackgroundColor);

		if (flowNodeActionColor != PropertySystem.get(PROPERTY_FLOWNODE_ACTION_COLOR))
			PropertySystem.put(PROPERTY_FLOWNODE_ACTION_COLOR, flowNodeActionColor);

		if (flowNodeFocusColor != PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_COLOR))
			PropertySystem.put(PROPERTY_FLOWNODE_FOCUS_COLOR, flowNodeFocusColor);

		if (gridColor != PropertySystem.get(PROPERTY_GRID_COLOR))
			PropertySystem.put(PROPERTY_GRID_COLOR, gridColor);

		if (flowNodeTextColor != PropertySystem.get(PROPERTY_FLOWNODE_TEXT_COLOR))
			PropertySystem.put(PROPERTY_FLOWNODE_TEXT_COLOR, flowNodeTextColor);

		if (flowNodeFocusTextColor != PropertySystem.get(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR))
			PropertySystem.put(PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR, flowNodeFocusTextColor);

		try
		{
			// A blank or non-numeric entry throws here; the catch skips the update and the method
			// still returns true.
			Integer textLength = new Integer(ef_TEXT_LENGTH.getText());

			if (textLength.intValue() != PropertySystem.getInt(PROPERTY_VISIO_TEXT_LENGTH))
				PropertySystem.putInt(PROPERTY_VISIO_TEXT_LENGTH, textLength);
		} catch (Exception e) {}

		return true;
	}

	protected void free()
	{
	}

    public void actionPerformed(ActionEvent e)
    {
		// Does nothing when no list entry is selected, since there is then no field to edit.
		if ((e.getSource() == pb_OBJECT_COLOR))
		{
			Object object = lb_OBJECTS.getSelectedValue();

			if (object != null)
			{
				JColorChooser colorChooser = new JColorChooser();

				// The chooser opens titled with the selected name and preset to its current
				// colour. showDialog returns null on cancel, which leaves both the field and the
				// button unchanged.
				Color newColor = JColorChooser.showDialog(GUISystem.getParentDefWin(this),
															(String)object,
															getObjectColor((String)object));

				if (newColor != null)
				{
					setObjectColor((String)object, newColor);

					pb_OBJECT_COLOR.setBackground(newColor);
				}
			}
		}
    }

    private void setObjectColor(String objectName, Color color)
    {
		// Maps a displayed name to its field by comparing it with the same localized strings used
		// to fill the list; a name matching none is ignored.
		if (objectName.equals(Str.getStr(STR_NODE_COLOR)))
			flowNodeColor = color;
		else if (objectName.equals(Str.getStr(STR_NODE_TEXT_COLOR)))
			flowNodeTextColor = color;
		else if (objectName.equals(Str.getStr(STR_NODE_FOCUS_COLOR)))
			flowNodeFocusColor = color;
		else if (objectName.equals(Str.getStr(STR_NODE_FOCUS_TEXT_COLOR)))
			flowNodeFocusTextColor = color;
		else if (objectName.equals(Str.getStr(STR_GRID_COLOR)))
			gridColor = color;
		else if (objectName.equals(Str.getStr(STR_ACTION_COLOR)))
			flowNodeActionColor = color;
		else if (objectName.equals(Str.getStr(STR_EDGE_COLOR)))
			edgeColor = color;
		else if (objectName.equals(Str.getStr(STR_EDGE_FOCUS_COLOR)))
			edgeFocusColor = color;
		else if (objectName.equals(Str.getStr(STR_EDGE_RETURN_COLOR)))
			edgeReturnColor = color;
		else if (objectName.equals(Str.getStr(STR_FLOW_BACKGROUND_COLOR)))
			flowBackgroundColor = color;
	}

	private Color getObjectColor(String objectName)
	{
		// Mirror of setObjectColor; returns null for an unknown name, and also for a colour that
		// was never loaded.
		if (objectName.equals(Str.getStr(STR_NODE_COLOR)))
			return flowNodeColor;
		else if (objectName.equals(Str.getStr(STR_NODE_TEXT_COLOR)))
			return flowNodeTextColor;
		else if (objectName.equals(Str.getStr(STR_NODE_FOCUS_COLOR)))
			return flowNodeFocusColor;
		else if (objectName.equals(Str.getStr(STR_NODE_FOCUS_TEXT_COLOR)))
			return flowNodeFocusTextColor;
		else if (objectName.equals(Str.getStr(STR_GRID_COLOR)))
			return gridColor;
		else if (objectName.equals(Str.getStr(STR_ACTION_COLOR)))
			return flowNodeActionColor;
		else if (objectName.equals(Str.getStr(STR_EDGE_COLOR)))
			return edgeColor;
		else if (objectName.equals(Str.getStr(STR_EDGE_FOCUS_COLOR)))
			return edgeFocusColor;
		else if (objectName.equals(Str.getStr(STR_EDGE_RETURN_COLOR)))
			return edgeReturnColor;
		else if (objectName.equals(Str.getStr(STR_FLOW_BACKGROUND_COLOR)))
			return flowBackgroundColor;

		return null;
	}

    public void valueChanged(ListSelectionEvent e)
    {
		// Ignores events while the selection is still changing, so the button is recoloured once
		// per finished selection. Clearing the selection leaves the last colour on the button.
		if ((e.getValueIsAdjusting() == false) && (lb_OBJECTS.getSelectedValue() != null))
			pb_OBJECT_COLOR.setBackground(getObjectColor((String)lb_OBJECTS.getSelectedValue()));
    }
}
