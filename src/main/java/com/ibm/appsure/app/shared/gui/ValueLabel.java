package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DPanel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 Simple component to display a description (JLabel) in front of an
 editable of viewable value (JTextField or JTextArea).
*/

public class ValueLabel extends DPanel {
	private Dimension				prefSize = new Dimension(100, 18);//preferred dim
	private JLabel					description = null;
	private Component				component = null;//textfield or textarea
	private int						labelLength = 50;

	/**
	 * Set the displayed component for this layout.
	 * @param comp component.
	 */
	public void setComponent(Component comp) {
		// The old component is removed first so the panel holds only one value component.
		if (component != null)
			remove(component);

		component = comp;
		add(comp);

		revalidate();
	}

	/**
	 * Set the text for the description.
	 * @param text description text.
	 */
	public void setText(String text) {
		description.setText(text);
	}

	/**
	 * Set the font for the description. Overridden to exclude
	 * font change for component.
	 * @param font font.
	 */
	public void setFont(Font font) {
		// description is null until the constructor body assigns it, and calls before that are
		// ignored. The value component keeps its own font.
		if (description != null)
			description.setFont(font);
	}

	/**
	 * Set the foreground colour for the description. Overridden to exclude
	 * font change for component.
	 * @param color foreground color.
	 */
	public void setForeground(Color color) {
		if (description != null)
			description.setForeground(color);
	}

	/**
	 * Set the background colour. Overridden to exclude
	 * background change for component.
	 * @param color background color.
	 */
	public void setBackground(Color color) {
		// The panel and the label change color; the value component does not.
		super.setBackground(color);

		if (description != null)
			description.setBackground(color);
	}

	/**
	 * Set the length of the description.
	 * @param length description length.
	 */
	public void setDescriptionWidth(int length) {
		labelLength = length;
	}

	/**
	 * Layout the components on this panel.
	 */
	public void doLayout() {
		int				width = 0;
		Dimension		dim = getSize();

		super.doLayout();

		// The label takes labelLength from the left and the component gets the rest. A width of
		// 200 with labelLength 50 puts the component at x = 50, 150 wide.
		description.setBounds(0, 0, labelLength, dim.height);

		if (component != null) {
			width = dim.width - labelLength;
			component.setBounds(labelLength, 0, width, dim.height);
		}
	}

	/**
	 * Returns the displayed component.
	 * @return component.
	 */
	public Component getComponent() {
		return component;
	}

	/**
	 * Return the preferred size.
	 * @return preffered size.
	 */
	public Dimension getPreferredSize() {
		// The label width is not added. Combo boxes are held to 18 pixels high.
		if (component == null)
			return description.getPreferredSize();
		else if (component instanceof JComboBox)
			return new Dimension(component.getPreferredSize().width, 18);
		else
			return component.getPreferredSize();
	}

	/**
	 * Return the minimum size.
	 * @return minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Return the description component.
	 * @return description component as a JLabel.
	 */
	public JLabel getJLabel() {
		return description;
	}

	/**
	 * Set the text for a JTextField, JTextArea, JLabel or JButton.
	 * @param text text to set.
	 */
	public void setValue(String text) {
		// Components of any other type are left unchanged.
		if (component != null)
			if (component instanceof JTextField)
				((JTextField)component).setText(text);
			else if (component instanceof JTextArea)
				((JTextArea)component).setText(text);
			else if (component instanceof JLabel)
				((JLabel)component).setText(text);
			else if (component instanceof JButton)
				((JButton)component).setText(text);
	}

	/**
	 * Create a new ValueLabel.
	 */
	public ValueLabel(String text) {
		super();

		description = new JLabel(text);
		setLayout(null);
		add(description);
	}

	/**
	 * Create a new ValueLabel.
	 * @param description component description.
	 * @param comp the value component.
	 */
	public ValueLabel(String description, Component comp) {
		this(description);
		setComponent(comp);
	}

	/**
	 * Create a new ValueLabel.
	 * @param description component description.
	 * @param comp the value component.
	 * @param labelLength description length.
	 */
	public ValueLabel(String description, Component comp, int labelLength) {
		this(description, comp);
		// The new width takes effect at the next doLayout; no layout is requested here.
		setDescriptionWidth(labelLength);
	}
}
