/*
 * Combines a main button and a narrow arrow button in one panel: clicking the main button notifies
 * this panel's own action listeners, and clicking the arrow opens a popup menu just below the
 * panel. The arrow stays hidden until a menu, item or separator is added to the popup. The remove
 * overrides take entries out of the popup and hide the arrow again once it is empty. Most property
 * setters and getters forward only to the main button, while border, margin and content-area
 * settings go to both buttons.
 */
package com.ibm.nzna.shared.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A <code>DropButton</code> is a button that when pressed shows
 * a popup menu containing components added to the drop button.
 */

public final class DropButton extends JPanel implements Runnable, ActionListener {

	// thread names 
	private static final String THREAD_FIREACTIONEVENT = "FAE";


	/**
	 * Listeners registered through addActionListener; it stays null until the first registration,
	 * which is why fireActionEvent checks it before looping.
	 */
	private Vector listenerVec = null;

	// the buttons
	private JButton mainButton = null;
	private JButton dropButton = null;

	/**
	 * the popup menu that is shown when the user presses the drop button
	 */
	private JPopupMenu popupMenu = null;


	/**
	 * the preferred size of the button (null if not explicitly set)
	 */
	private Dimension prefSize = null;




	public DropButton() {
		init();
	}

	public DropButton(String text) {
		init();
		setText(text);
	}

	public DropButton(ImageIcon image) {
		init();
		setIcon(image);
	}

	public DropButton(String text, ImageIcon image) {
		init();
		setText(text);
		setIcon(image);
	}




	/**
	 * initialize the drop button
	 */
	public void init() {
		mainButton = new JButton();
		dropButton = new JButton("");
		popupMenu = new JPopupMenu();

		// Hidden from the start so that a control with no popup entries shows only the main
		// button; addJMenu, addJMenuItem and addSeparator turn it on.
		dropButton.setVisible(false);
		dropButton.setFocusPainted(false);
		dropButton.addActionListener(this);

		mainButton.addActionListener(this);

		setLayout(new BorderLayout(0, 0));
		add(mainButton, BorderLayout.CENTER);
		add(dropButton, BorderLayout.EAST);
	}








	public void setBorderPainted(boolean borderPainted) {
		mainButton.setBorderPainted(borderPainted);
		dropButton.setBorderPainted(borderPainted);
	}

	public void setHorizontalAlignment(int alignment) {
		mainButton.setHorizontalAlignment(alignment);
	}

	public void setMargin(Insets insets) {
		mainButton.setMargin(insets);
		dropButton.setMargin(insets);
	}

	public void setMnemonic(int mnemonic) {
		mainButton.setMnemonic(mnemonic);
	}

	public void setMnemonic(char mnemonic) {
		mainButton.setMnemonic(mnemonic);
	}

	void setModel(ButtonModel newModel) {
		mainButton.setModel(newModel);
	}

	public void setPressedIcon(Icon pressedIcon) {
		mainButton.setPressedIcon(pressedIcon);
	}

	public void setRolloverEnabled(boolean b) {
		mainButton.setRolloverEnabled(b);
	}

	public void setRolloverIcon(Icon rolloverIcon) {
		mainButton.setRolloverIcon(rolloverIcon);
	}

	public void setRolloverSelectedIcon(Icon rolloverSelectedIcon) {
		mainButton.setRolloverSelectedIcon(rolloverSelectedIcon);
	}

	public void setSelected(boolean b) {
		mainButton.setSelected(b);
	}

	public void setSelectedIcon(Icon selectedIcon) {
		mainButton.setSelectedIcon(selectedIcon);
	}

	public void setText(String text) {
		mainButton.setText(text);
	}

	public void setActionCommand(String actionCommand) {
		mainButton.setActionCommand(actionCommand);
	}

	public void setContentAreaFilled(boolean b) {
		mainButton.setContentAreaFilled(b);
		dropButton.setContentAreaFilled(b);
	}

	public void setDisabledIcon(Icon disabledIcon) {
		mainButton.setDisabledIcon(disabledIcon);
	}

	public void setDisabledSelectedIcon(Icon disabledSelectedIcon) {
		mainButton.setDisabledSelectedIcon(disabledSelectedIcon);
	}

	public void setFocusPainted(boolean b) {
		mainButton.setFocusPainted(b);
	}

	public void setHorizontalTextPosition(int textPosition) {
		mainButton.setHorizontalTextPosition(textPosition);
	}

	public void setIcon(Icon defaultIcon) {
		mainButton.setIcon(defaultIcon);
	}

	public void setIcon(ImageIcon defaultIcon) {
		mainButton.setIcon(defaultIcon);
	}











	public void addActionListener(ActionListener listener) {
		// Created lazily with a capacity and increment of one; duplicates are not filtered, so a
		// listener added twice is called twice per click.
		if (listenerVec == null)
			listenerVec = new Vector(1, 1);

		listenerVec.addElement(listener);
	}


	public void fireActionEvent(ActionEvent e) {
		if (listenerVec != null) {
			// The size is read once before the loop, so a listener added during delivery is not
			// called for this event.
			int length = listenerVec.size();

			for (int i = 0; i < length; i++)
				((ActionListener) listenerVec.elementAt(i)).actionPerformed(e);
		}
	}


	public void run() {
		// Dispatches on the thread's name: only a thread started by actionPerformed under
		// THREAD_FIREACTIONEVENT fires an event, and a run on any other thread does nothing.
		String name = Thread.currentThread().getName();

		// user clicked the button
		if (name.equals(THREAD_FIREACTIONEVENT))
			fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mainButton.getActionCommand()));
	}



	public void actionPerformed(ActionEvent e) {
		// A main-button click starts a new thread, so the registered listeners run on that thread
		// rather than on the Swing event thread, and this method returns at once.
		if (e.getSource() == mainButton) {
			(new Thread(this, THREAD_FIREACTIONEVENT)).start();
		} else if (e.getSource() == dropButton) {
			Point pt = new Point(0, 0);

			popupMenu.setLightWeightPopupEnabled(true);
			popupMenu.setInvoker(this);

			// The panel's top-left corner (0,0) is turned into screen coordinates and then moved
			// down by the panel height, so the popup opens flush below the panel; for example, a
			// panel at screen (200,100) with height 24 puts the popup at (200,124).
			SwingUtilities.convertPointToScreen(pt, this);
			pt.y += getSize().height;

			popupMenu.setLocation(pt);
			popupMenu.setVisible(true);
		}
	}





	public void setDropButtonPosition(String position) {
		// CENTER is skipped because that region holds the main button; any other BorderLayout
		// region moves the arrow there.
		if (!position.equals(BorderLayout.CENTER)) {
			// Both remove methods are overridden for the popup menu, and the panel's remove(Component)
			// calls remove(int), so the panel's remove(int) detaches the arrow button
			super.remove(getComponentZOrder(dropButton));
			super.add(dropButton, position);
		}
	}


	public void addJMenu(JMenu jMenu) {
		popupMenu.add(jMenu);
		dropButton.setVisible(true);
	}

	public void addJMenuItem(JMenuItem menuItem) {
		popupMenu.add(menuItem);
		dropButton.setVisible(true);
	}


	public void addSeparator() {
		popupMenu.addSeparator();
		dropButton.setVisible(true);
	}








	public void remove(Component comp) {
		// Takes the entry out of the popup, not out of the panel, and hides the arrow once the
		// popup has no components left.
		popupMenu.remove(comp);
		dropButton.setVisible(popupMenu.getComponentCount() > 0);
	}


	public void remove(int index) {
		popupMenu.remove(index);
		dropButton.setVisible(popupMenu.getComponentCount() > 0);
	}






	public Insets getMargin() {
		return mainButton.getMargin();
	}

	public Icon getIcon() {
		return mainButton.getIcon();
	}

	public Icon getPressedIcon() {
		return mainButton.getPressedIcon();
	}

	public Icon getSelectedIcon() {
		return mainButton.getSelectedIcon();
	}

	public Icon getRolloverIcon() {
		return mainButton.getRolloverIcon();
	}

	public Icon getRolloverSelectedIcon() {
		return mainButton.getRolloverSelectedIcon();
	}

	public Icon getDisabledIcon() {
		return mainButton.getDisabledIcon();
	}

	public Icon getDisabledSelectedIcon() {
		return mainButton.getDisabledSelectedIcon();
	}

	public int getVerticalAlignment() {
		return mainButton.getVerticalAlignment();
	}

	public int getHorizontalAlignment() {
		return mainButton.getHorizontalAlignment();
	}

	public int getVerticalTextPosition() {
		return mainButton.getVerticalTextPosition();
	}

	public int getHorizontalTextPosition() {
		return mainButton.getHorizontalTextPosition();
	}

	public boolean isFocusPainted() {
		return mainButton.isFocusPainted();
	}

	public boolean isBorderPainted() {
		return mainButton.isBorderPainted();
	}

	public boolean isContentAreaFilled() {
		return mainButton.isContentAreaFilled();
	}

	public boolean isRolloverEnabled() {
		return mainButton.isRolloverEnabled();
	}

	public int getMnemonic() {
		return mainButton.getMnemonic();
	}

	public ButtonModel getModel() {
		return mainButton.getModel();
	}

	public void setVerticalTextPosition(int pos) {
		mainButton.setVerticalTextPosition(pos);
	}


	public Dimension getPreferredSize() {
		// With no explicit size, the result is computed on every call: the widths of both minimum
		// sizes are added and the taller height is kept, so main 80x22 and arrow 16x24 give 96x24.
		// The local variable shadows the field, which therefore stays null.
		if (prefSize == null) {
			Dimension prefSize = mainButton.getMinimumSize();
			Dimension dropSize = dropButton.getMinimumSize();

			if (prefSize.height < dropSize.height)
				prefSize.height = dropSize.height;

			prefSize.width += dropSize.width;

			return prefSize;
		} else
			return prefSize;
	}

	public Dimension getMinimumSize() {
		// Minimum and maximum both return the preferred size, so layout managers that honour them
		// keep the control at that fixed size.
		return getPreferredSize();
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * Passing null brings back the computed size in getPreferredSize.
	 */
	public void setPreferredSize(Dimension size) {
		prefSize = size;
	}



	public void setDropIcon(ImageIcon imageIcon) {
		dropButton.setIcon(imageIcon);
	}
}
