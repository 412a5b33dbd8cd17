/*
 * Shows a centered title label whose colors follow the current skin, and stays registered with
 * PropertySystem for the skin-name and show-skin properties from construction until free() is
 * called. Close and popout buttons are built with the action commands NAV_CLOSE and NAV_POPOUT,
 * and addActionListener hands one listener to both of them.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NavPanelHeader extends JPanel implements PropertyListener, AppConst {

	/**
	 * Shared by every header and returned as both minimum and preferred size, so each header asks
	 * for 200 by 19 pixels.
	 */
	private static Dimension minSize = new Dimension(200,19);
	private static Dimension titleMinSize = new Dimension(2000,19);
	private static int buttonWidth = 25;
	private static Insets insets = new Insets(2,2,2,2);

	private JLabel st_TITLE = null;
	private DButton pb_CLOSE = null;
	private DButton pb_POPOUT = null;
	private JComponent navPanel = null;
	private boolean showSkin = false;

	public NavPanelHeader() {
		st_TITLE = new JLabel("");
		pb_CLOSE = new DButton(ImageSystem.getImageIcon(this, ImageSystem.SMALLCLOSE));
		pb_POPOUT = new DButton(ImageSystem.getImageIcon(this, ImageSystem.POPOUT));
		pb_CLOSE.setActionCommand("NAV_CLOSE");
		pb_CLOSE.setBorderRollover(true);
		pb_POPOUT.setBorderRollover(true);
		pb_POPOUT.setActionCommand("NAV_POPOUT");
		st_TITLE.setMinimumSize(titleMinSize);

		st_TITLE.setHorizontalAlignment(SwingConstants.CENTER);
		st_TITLE.setVerticalAlignment(SwingConstants.BOTTOM);
		st_TITLE.setOpaque(false);
		pb_CLOSE.setOpaque(false);
		pb_POPOUT.setOpaque(false);
		// Applying both properties by hand before registering gives a new header the same colors
		// and flag that a later property change would produce.
		propertyChanged(PropertySystem.PROPERTY_SKINNAME, null);
		propertyChanged(PropertySystem.PROPERTY_SHOWSKIN, null);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
		// Zero gaps let the title label take the whole header.
		setLayout(new BorderLayout(0,0));
		add(st_TITLE, BorderLayout.CENTER);
	}

	public Dimension getMinimumSize() {
		return minSize;
	}

	public Dimension getPreferredSize() {
		return minSize;
	}

	public void setNavPanel(JComponent comp) {
		navPanel = comp;
	}

	public void addActionListener(ActionListener listener) {
		pb_POPOUT.addActionListener(listener);
		pb_CLOSE.addActionListener(listener);
	}

	public void setTitle(String title) {
		st_TITLE.setText(title);
	}

	/**
	 * Undoes the two registrations made in the constructor; call it when the header is discarded,
	 * or PropertySystem keeps calling this instance.
	 */
	public void free() {
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
	}

	/**
	 * Only the skin-name and show-skin ids are acted on; any other id is ignored, and any
	 * exception thrown while applying a change is swallowed.
	 */
	public void propertyChanged(int property, Object newValue) {
		try {
			switch(property) {
				case PropertySystem.PROPERTY_SKINNAME:
					// Both colors come from the current theme by key; a missing background makes
					// the header transparent, and a missing foreground falls back to black.
					Color bgColor = ThemeSystem.getColor("NAVPANELTITLE_BG_COLOR");
					Color fgColor = ThemeSystem.getColor("NAVPANELTITLE_FG_COLOR");
					if(bgColor != null) {
						setOpaque(true);
						setBackground(bgColor);
					} else {
						setOpaque(false);
					}
					if(fgColor != null) {
						setForeground(fgColor);
					} else {
						setForeground(Color.black);
					}
					break;
				case PropertySystem.PROPERTY_SHOWSKIN:
					// The flag is read again from PropertySystem instead of newValue, so the
					// constructor's calls with null still pick up the stored setting.
					showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
					invalidate();
				break;
			}
		} catch (Exception e) {

		}
	}
	public void paintComponent(Graphics g) {
		Dimension size = getSize();

		super.paintComponent(g);

	}


   /**
    * Colors only the title label, not the panel itself. The null check on st_TITLE is needed
    * because the JPanel constructor installs look-and-feel colors through setForeground before
    * this class's fields are assigned.
    */
   public void setForeground(Color fgc) {
        if(fgc != null && st_TITLE != null) {
            st_TITLE.setForeground(fgc);
        }
    }

}
