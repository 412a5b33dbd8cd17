package com.ibm.nzna.shared.gui.form;

import com.ibm.nzna.shared.gui.ListPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * RadioFormComponent:
 * Provides a set of radio buttons to select one item of a list.
 * To set subsequent items, reset its list and then call setSelectedItem
 */

public class RadioFormComponent extends FormComponent implements ActionListener
{
private Vector elements = null;
private ListPanel radioPanel = null;
private Object currentSelectedItem = null;
private Vector actionListeners = new Vector();
private Hashtable radioHash = null;
private Hashtable objectHash = null;
private ButtonGroup group = null;

/**
 * RadioFormComponent constructor
 * @param title the title to display above the buttons.
 * @param list list of items to make radio buttons for
 */
public 	RadioFormComponent(String title, Vector list) {
	super(title);
	
	setList(list);		
}

/**
 * Set the list of elements
 * @param list list of objects to display on screen
 */
public void setList(Vector list) {
	

	// currentSelectedItem is not cleared, so the previous choice is still reported until
	// setSelectedItem or a click.
	removeAllButtons();
	
	elements = list;
	radioHash = new Hashtable();	
	objectHash = new Hashtable();
	// A fresh group keeps the old buttons out of the new set's mutual exclusion.
	group = new ButtonGroup();

	JRadioButton button = null;
	
	//add a button for each element
	if (elements != null) {
		int size = elements.size();
		
		for (int i = 0; i < size; i++) {
			// A null element fails here on toString. Equal elements share one radioHash key, so
			// only the last of them can be chosen through setSelectedItem.
			button = new JRadioButton(elements.elementAt(i).toString());
			button.setOpaque(false);
			button.addActionListener(this);
			group.add(button);
			radioHash.put(elements.elementAt(i), button);
			objectHash.put(button, elements.elementAt(i));
			radioPanel.add(button);
		}
	}
}

/**
 * Remove but does not add buttons
 */
private void removeAllButtons()
{
	if (radioPanel != null)	{
		remove(radioPanel);
	}

	radioPanel = new ListPanel();
	radioPanel.setOpaque(false);
	setFormComponent(radioPanel);	
}

/**
 * Get the current object selected
 * @return the selected object on the list
 */
public Object getSelectedItem() {
	return currentSelectedItem;
}

/**
 * Set which object to select
 * @param o the object to select.
 */
public void setSelectedItem(Object o) {
	// Hashtable.get throws NullPointerException for a null key. An object not in the list leaves
	// the selection unchanged.
	JRadioButton button = (JRadioButton) radioHash.get(o);
	
	if (button != null) {
		currentSelectedItem = o;
		// Selecting in code fires no ActionEvent, so registered listeners are not told.
		button.setSelected(true);
	}
}


/**
 * Event handler for an ActionListener
 * @param e action event to take action on.
 */
public void actionPerformed(ActionEvent e) {
	JRadioButton button = (JRadioButton) e.getSource();
	//make button the current element
	currentSelectedItem = objectHash.get(button);
	
	//notify listeners if any
	if (actionListeners.size() > 0) {
		int size = actionListeners.size();
		// The source is this component, not the button, so listeners read the choice with
		// getSelectedItem.
		ActionEvent ae = new ActionEvent(this, 0, "");
		
		for (int i = 0; i < size; i++) {
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(ae);
		}
	}
}

/**
 *	Adds listener
 *  @param listener ActionListener to be added
 */
public void addActionListener(ActionListener listener) {
	actionListeners.addElement(listener);
}

/**
 *	Removes listener
 *  @param listener ActionListener to be removed
 */
public void removeActionListener(ActionListener listener) {
	actionListeners.removeElement(listener);
}

/**
 *	Enables or disables the component and all its radio buttons
 *  @param enabled true to enable, false to disable
 */
public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);

	// Shadows the elements field and walks the buttons, not the list items.
	Enumeration elements = radioHash.elements();
	JComponent c = null;

	while (elements.hasMoreElements()) {
		c = (JComponent) elements.nextElement();
		c.setEnabled(enabled);
	}
}
}
