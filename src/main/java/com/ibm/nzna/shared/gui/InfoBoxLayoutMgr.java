/*
 * Lays out a fixed set of labels and buttons, each registered under a name such as "PB_OK" or
 * "ST_DESCRIPT". The image label sits on the left, the description sits at the top at its
 * preferred height, and the buttons sit along the bottom right. The minimum and preferred size
 * both come from the description's preferred height.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;

public class InfoBoxLayoutMgr implements LayoutManager {

	/**
	 * Floor for the computed height; minimumSize starts at this value.
	 */
	private final static int MINHEIGHT = 155;

	private JButton pb_OK = null;
	private JButton pb_CANCEL = null;
	private JLabel st_DESCRIPT = null;
	private JLabel st_IMAGE = null;

	private Dimension minimumSize = new Dimension(350, 155);

	/**
	 * Any name other than the four known ones throws NullPointerException. A null name throws it
	 * as well, from the equals call.
	 */
	public void addLayoutComponent(String name, Component comp) throws NullPointerException {
		if (name.equals("PB_OK")) {
			pb_OK = (JButton)comp;
		} else if (name.equals("PB_CANCEL")) {
			pb_CANCEL = (JButton)comp;
		} else if (name.equals("ST_DESCRIPT")) {
			st_DESCRIPT = (JLabel)comp;
		} else if (name.equals("ST_IMAGE")) {
			st_IMAGE = (JLabel)comp;
		} else {
			throw new NullPointerException();
		}
	} // addLayoutComponent

	public void removeLayoutComponent(Component comp) {
		if (comp == pb_OK) {
			pb_OK = null;
		}
		if (comp == st_DESCRIPT) {
			st_DESCRIPT = null;
		}
		if (comp == st_IMAGE) {
			st_IMAGE = null;
		}
		if (comp == pb_CANCEL) {
			pb_CANCEL = null;
		}
	} // removeLayoutComponent

	public void layoutContainer(Container parent) {
		Dimension parentDim = parent.getSize();
		int tempY = 10;
		int origY = 21;

		if (st_IMAGE != null) {
			st_IMAGE.setBounds(5, 5, 75, parentDim.height-30);
		}

		if (st_DESCRIPT != null) {
			origY = st_DESCRIPT.getPreferredSize().height;
			st_DESCRIPT.setBounds(75, tempY, parentDim.width-100, origY);
		}

		// Both buttons are laid out only when Cancel is present and visible. Otherwise OK alone
		// goes 75 pixels in from the right edge.
		if ((pb_OK != null) && (pb_CANCEL) != null && (pb_CANCEL.isVisible())) {
			// Need to set the buttons
			pb_OK.setBounds(parentDim.width-155, parentDim.height-30, 70, 25);
			pb_CANCEL.setBounds(parentDim.width-80, parentDim.height-30, 75, 25);
		} else if (pb_OK != null) {
			pb_OK.setBounds(parentDim.width-75, parentDim.height-30, 70, 25);
		}
	} // layoutContainer

	 public Dimension minimumLayoutSize(Container parent) {
		int minHeight;

		// With no description, the height keeps its last computed value. The width always stays
		// 350.
		if (st_DESCRIPT != null) {
			if (st_DESCRIPT != null) {
				// A 40-pixel description gives 140, which is raised to 155; an 80-pixel
				// description gives 180.
				minHeight = st_DESCRIPT.getPreferredSize().height + 100;
				if (minHeight < MINHEIGHT) {
					minimumSize.height = MINHEIGHT;
				} else {
					minimumSize.height = minHeight;
				}
			} else {
				minimumSize.height = 150;
			}
		}

		return minimumSize;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return minimumLayoutSize(parent);
	}

	public String toString() {
		return "InfoBoxLayoutMgr - Alex Sample";
	}

}
