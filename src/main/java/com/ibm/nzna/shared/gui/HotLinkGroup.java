package com.ibm.nzna.shared.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Class that allows you to group hotLinks together, so if 1 is selected, 
 * the others become unselected.
 */
public class HotLinkGroup implements MouseListener {

	// all the hotlinks that make up this group
	private Vector labels = new Vector(1);
	// the currently selected label
	private HotLinkLabel selectedLabel = null;
	// a flag to allow multiple selection or not
	private boolean multiSelect = false;

	//(add)***************************************************************
	/**
	 * Adds the given label to this list
	 */
	public void add(HotLinkLabel label) {
			// Auto-select is turned off so that this group's mouseClicked alone decides selection.
			// mouseClicked casts the event source, so only labels added here should send events to
			// it.
			label.addMouseListener(this);
			label.setAutoSelect(false);
			labels.addElement(label);
		}

	//(add)***************************************************************
	/**
	 * Adds a set of labels to this group
	 */
	public void add(Vector vec) {
			int size = vec.size();
			for (int i = 0; i < size; i++) {
				// Elements that are not HotLinkLabel are skipped without notice.
				if(vec.elementAt(i) instanceof HotLinkLabel)
					add((HotLinkLabel) vec.elementAt(i));
			}
		}

	//(deselectLabels)****************************************************
	/**
	 * deselects all of the labels
	 */
	private void deselectLabels() {
		int size = labels.size();
		for(int i = 0; i < size; i ++){
			((HotLinkLabel) labels.elementAt(i)).setSelected(false);
			((HotLinkLabel) labels.elementAt(i)).repaint();	
		}
	}
	
	//(removeAll)********************************************************
	/**
	 * removes all labels from this group
	 */
	public void removeAll() {
		// The labels stop sending mouse events to this group and keep their current selection.
		int size = labels.size();
		for (int i = 0; i < size; i++)
			((HotLinkLabel) labels.elementAt(i)).removeMouseListener(this);
		labels = new Vector(1,1);
	}
	//(setMultiSelect)***************************************************
	public void setMultiSelect(boolean multiSelect) {
			this.multiSelect = multiSelect;
			// Turning multi-select off clears every selection; turning it on keeps them.
			if (!multiSelect)
				deselectLabels();
		}

	//(mouseClicked)*****************************************************
	/**
	 * Method required by MouseListener interface
	 */
	public void mouseClicked(MouseEvent e) {
			// In multi-select mode a control-click adds to the selection. Any other click clears
			// the group first and selects only the clicked label.
			if (multiSelect) {
				// only deselect if no control key pressed
				if (!e.isControlDown())
					deselectLabels();
			} else
				deselectLabels();

			((HotLinkLabel) e.getSource()).setSelected(true);
			((HotLinkLabel) e.getSource()).revalidate();
		}

	//(mouseEntered)*****************************************************
	/**
	 * Method required by MouseListener interface
	 */
	public void mouseEntered(MouseEvent e) {
	}

	//(mouseExited)******************************************************
	/**
	 * Method required by MouseListener interface
	 */
	public void mouseExited(MouseEvent e) {
	}

	//(mousePressed)*****************************************************
	/**
	 * Method required by MouseListener interface
	 */
	public void mousePressed(MouseEvent e) {
	}

	//(mouseReleased)****************************************************
	/**
	 * Method required by MouseListener interface
	 */
	public void mouseReleased(MouseEvent e) {
	}

}
