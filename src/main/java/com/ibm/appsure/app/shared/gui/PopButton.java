package com.ibm.appsure.app.shared.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Similar to a pop-up icon, the PopButton only shows a border when
 * the mouse enters the button space.
 */

public class PopButton extends JButton
                       implements MouseListener {

	/**
	 * Do init stuff.
	 */
	private final void init() {
		// The border stays hidden until the pointer enters, and every constructor calls this after
		// super.
		setBorderPainted(false);//no border
		addMouseListener(this);//set listener locally
	}

	/**
	 * Only entering and exiting matter; clicks still reach action listeners through JButton
	 * itself.
	 */
	public void mouseClicked(MouseEvent me) 	{}//ignored
	public void mousePressed(MouseEvent me) 	{}//ignored
	public void mouseReleased(MouseEvent me) 	{}//ignored

	/**
	 * Show border when mouse enters button space.
	 * @param me MouseEvent.
	 */
	public void mouseEntered(MouseEvent me) {
		// Border drawn only while the pointer is over the button.
		setBorderPainted(true);
	}

	/**
	 * Hide border when mouse leaves button space.
	 * @param me MouseEvent.
	 */
	public void mouseExited(MouseEvent me) {
		setBorderPainted(false);
	}

	/**
	 * Create a new PopButton.
	 */
	public PopButton() {
		super();

		init();
	}

	/**
	 * Create a new PopButton with the specified icon.
	 * @param icon The default icon.
	 */
	public PopButton(Icon icon) {
		super(icon);

		init();
	}

	/**
	 * Create a new PopButton with the specified title.
	 * @param text The title text.
	 */
	public PopButton(String text) {
		super(text);

		init();
	}

	/**
	 * Create a new PopButton with the specified title and icon.
	 * @param text The title text.
	 * @param icon The default icon.
	 */
	public PopButton(String text, Icon icon) {
		super(text, icon);

		init();
	}
}
