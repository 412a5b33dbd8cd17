/*
 * Shows a fixed-width JLabel with one component filling the rest of the row, and reads or writes
 * that component's value by checking its Swing type. doLayout gives the label labelLength pixels
 * and the component the remaining width, both at full height. setComponent swaps in a single
 * component at a time. setValue writes text fields, text areas, labels and buttons, while getValue
 * reads combo boxes, text areas, text fields and lists.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Label component that displays a String with some Component.  An example of use for this
 * component is the label of a text field on entry fields.
 * e.g. Leg_Name |__________|
 */
public class ValueLabel extends DPanel {
	private Dimension prefSize = new Dimension(100, 18);
	
	private JLabel description = null;
	private Component component = null;
	
	/**
	 * The label width in pixels. setDescriptionWidth only stores the new value, which takes effect
	 * the next time doLayout runs.
	 */
	private int labelLength = 50;
public ValueLabel(String description) {
	super();
	
	this.description = new JLabel(description);
	setLayout(null);
	add (this.description);
}
public ValueLabel(String description, java.awt.Component component) {
	this(description);
	
	setComponent(component);
}
public ValueLabel(String description, java.awt.Component component, int length) {
	this(description, component);
	
	setDescriptionWidth(length);
}
public void setComponent(Component component) {
	// Any previous component is removed first, so the panel holds at most one beside the label.
	if (this.component != null)
		remove(this.component);
	
	this.component = component;
	add(component);
	revalidate();
}
public void setText(String text) {
	description.setText(text);
}
	public void setFont(Font font) {
		// description is null until the constructor body assigns it, so earlier calls do nothing
		// here. Font and foreground go only to the label, while background goes to both the panel
		// and the label.
		if (description != null)
			description.setFont(font);
	}
	public void setForeground(Color color) {
		if (description != null)
			description.setForeground(color);
	}
	public void setBackground(Color color) {
		super.setBackground(color);
		if (description != null)
			description.setBackground(color);
	}
	public void setDescriptionWidth(int newDescriptionWidth) {
		labelLength = newDescriptionWidth;
	}
	public void doLayout() {
		Dimension d = getSize();
		
		super.doLayout();
		description.setBounds(0, 0, labelLength, d.height);
		if (component != null) {
			int width = 0;
			
			// For example, a panel 200 wide with labelLength 50 gives the component x=50 and width
			// 150.
			width = d.width - labelLength;
			
			component.setBounds(labelLength, 0, width, d.height);
		}
	}
	public Component getComponent() {
		return component;
	}
	public Dimension getPreferredSize() {
		// Preferred width is the label width plus the component's preferred width. Combo
		// boxes are forced to 18 high.
		if (component == null)			return description.getPreferredSize();
		else if (component instanceof JComboBox) {
			// For example, labelLength 50 and a combo box preferring width 120 give a preferred
			// size of 170 by 18.
			return new Dimension(labelLength + component.getPreferredSize().width, 18);
		}
			
		Dimension compSize = component.getPreferredSize();
		return new Dimension(labelLength + compSize.width, compSize.height);
	}
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
public JLabel getJLabel() {
	return description;
}
public void setValue(String value) {
	// Component types other than the four checked here are left unchanged.
	if (component != null) {
		if (component instanceof JTextField) {
			((JTextField)component).setText(value);
		} else if (component instanceof JTextArea) {
			((JTextArea)component).setText(value);
		} else if (component instanceof JLabel) {
			((JLabel)component).setText(value);
		} else if (component instanceof JButton) {
			((JButton)component).setText(value);
		}
	}
}
public Object getValue() {
	Object		retObject = null;

	// Types other than the four checked here give null, as does an empty selection in a combo box
	// or list.
	if (component != null) {
		if (component instanceof JComboBox) {
			retObject = ((JComboBox)component).getSelectedItem();
		} else if (component instanceof JTextArea) {
			retObject = ((JTextArea)component).getText();
		} else if (component instanceof JTextField) {
			retObject = ((JTextField)component).getText();
		} else if (component instanceof JList) {
			retObject = ((JList)component).getSelectedValue();
		}
	}
	return retObject;
}
}
