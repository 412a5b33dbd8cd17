/*
 * A button whose action listeners run on a new thread started for each mouse release, not on the
 * thread that delivers the event. The empty fireActionPerformed override stops the usual Swing
 * path. mouseReleased builds an event through threadedFireActionPerformed, which stores it in the
 * actionEvent field for run to pass to the inherited fireActionPerformed. URL mode swaps the
 * foreground and cursor while hovered, and rollover mode paints the border only while hovered.
 */
package com.torritix.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

public class ThreadButton extends JButton implements Runnable, MouseListener {

	/**
	 * One zero inset shared by every instance, so the button hugs its text or icon.
	 */
	private static Insets margins = new Insets(0, 0, 0, 0);

	private boolean useURL = false;
	private boolean rollRaise = false;

	private ActionEvent actionEvent = null;
	private Color highlightForeground = Color.white;

	/**
	 * Holds the colour saved on mouse entry; null means there is nothing to restore.
	 */
	private Color oldForeground = null;

	public ThreadButton() {
		addMouseListener(this);
		setMargin(margins);
	}

	public ThreadButton(Icon defaultIcon) {
		super(defaultIcon);
		addMouseListener(this);
		setMargin(margins);
	}

	public ThreadButton(String text) {
		super(text);
		addMouseListener(this);
		setMargin(margins);
	}

	public ThreadButton(String text, Icon icon) {
		super(text, icon);
		addMouseListener(this);
		setMargin(margins);
	}

	public ThreadButton(String text, Icon icon, String command) {
		super(text, icon);
		addMouseListener(this);
		setMargin(margins);
		setActionCommand(command);
	}

	// Fires the action on a separate thread.
	protected void threadedFireActionPerformed(ActionEvent e) {
		actionEvent = e;
		if (actionEvent == null) {
			// Events built here carry id 0 and the value set by setActionCommand as the
			// command.
			actionEvent = new ActionEvent(this, 0, getActionCommand());
		}
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs on the thread started in threadedFireActionPerformed, so listeners never block the
	 * thread that handled the release.
	 */
	public void run() {
		super.fireActionPerformed(actionEvent);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		if (isEnabled()) {
			if (useURL) {
				// In URL mode a double click fires once: the first release has count 1 and fires,
				// the second has count 2 and does not.
				if (e.getClickCount() == 1) {
					threadedFireActionPerformed(null);
				}
			} else {
				threadedFireActionPerformed(null);
			}
		}
	}
	public void mousePressed(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (isEnabled()) {
			if (useURL) {
				oldForeground = getForeground();
				setForeground(highlightForeground);
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			if (rollRaise) {
				setBorderPainted(true);
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		if (useURL) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Skips the restore when entry happened while disabled, which would otherwise set the
			// foreground to null.
			if (oldForeground != null) {
				setForeground(oldForeground);
				oldForeground = null;
			}
		}
		if (rollRaise) {
			setBorderPainted(false);
		}
	}
	public void useURL(boolean url) {
		useURL = url;
	}

	public void setBorderRollover(boolean b) {
		rollRaise = b;
		// With rollover on, the border stays hidden until the mouse enters; turning it off shows
		// the border again.
		setBorderPainted(!rollRaise);
	}

	// Actions are fired only through threadedFireActionPerformed.
	protected void fireActionPerformed(ActionEvent e) {
	}

	public void setHighlightForeground(Color fg) {
		this.highlightForeground = fg;
	}
}
