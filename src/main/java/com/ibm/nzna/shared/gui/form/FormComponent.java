package com.ibm.nzna.shared.gui.form;

import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * FormComponent
 * 
 * Defines an abstract datapair: a title label above a component
 */
public class FormComponent extends DPanel {
	private HotLinkLabel title;
	private Component formComponent = null;
	private int orderNum = 0;
	private boolean expanded = true;

	/**
	 * FormComponent constructor (No Display)
	 * @param title the title to display above the component
	 */
	public FormComponent(String title) {
		super();
		this.title = new HotLinkLabel(title);
		this.title.setOpaque(false);
		this.title.showSelection(false);
		setOpaque(false);
		setLayout(new BorderLayout());
		add(this.title, BorderLayout.NORTH);
	}

	/**
	 * FormComponent constructor (Display swing component)
	 * @param title the title to display above the component
	 * @param component the JComponent to display
	 */
	public FormComponent(String title, JComponent component) {
		this(title);
		setFormComponent(component);
	}

	/**
	 * Get the title of the component
	 * @return the title
	 */
	public String getTitle() {
		return title.getText();
	}

	/**
	 * Set the title of the component
	 * @param title the new title of the component
	 */
	public void setTitle(String title) {
		if (title != null) {
			this.title.setText(title);
		}
	}

	/**
	 * Set the background of the controls if they exist
	 * @param bg color of background
	 */
	public void setBackground(Color bg) {
		// title is still null when this runs from the superclass constructor, hence the check.
		// Only the title is recoloured here, never the panel itself.
		if (title != null) {
			title.setBackground(bg);
		}
	}

	/**
	 * Set the foreground of the controls if they exist
	 * @param fg color of foreground
	 */
	public void setForeground(Color fg) {
		if (title != null) {
			title.setForeground(fg);
		}
	}

	/**
	 * Set the font of the component
	 * @param f the new font
	 */
	public void setFont(Font f) {
		if (title != null) {
			title.setFont(f);
		}
	}

	/**
	 * bring component to size    
	 */
	public void expand() {
		if (formComponent != null) {
			// Re-adding a component already in this panel moves it rather than duplicating it, so
			// repeated expand calls do no harm.
			add(formComponent, BorderLayout.CENTER);
		}
		expanded = true;
	}

	/**
	 * make compenent empty
	 */
	public void collapse() {
		if (formComponent != null) {
			// The reference is kept so that expand can put the same component back.
			remove(formComponent);
		}
		expanded = false;
	}

	/**
	 * Sets the order number of the component
	 */
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Gets the order number of the component
	 */
	public int getOrderNum() {
		return orderNum;
	}

	/**
	 * (Re)sets the component that is displayed
	 */
	public void setFormComponent(Component formComponent) {
		if (this.formComponent != null) {
			remove(this.formComponent);
		}
		// With no constraint, BorderLayout places it in CENTER. This happens even while the panel
		// is collapsed, and the expanded flag is left unchanged.
		add(formComponent);
		this.formComponent = formComponent;
	}

	/**
	 * Is it expanded or collapsed?
	 * @return true if expanded
	 */
	public boolean getExanded() {
		return expanded;
	}
}
