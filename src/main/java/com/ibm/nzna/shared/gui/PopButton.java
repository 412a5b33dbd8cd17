/*
 * A Swing button that hides its border and shows it only while the mouse pointer is over it. Every
 * constructor calls init, so each instance starts borderless and listens to its own mouse events.
 */
package com.ibm.nzna.shared.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

public class PopButton extends JButton implements MouseListener
{
	private void init()
	{
		setBorderPainted(false);
		// Registering itself is what lets the enter and exit handlers below toggle the border.
		addMouseListener( this );
	}
	/**
	 * PopButton constructor.
	 */
	public PopButton()
	{
		super();
		init();
	}
	/**
	 * PopButton constructor.
	 * @param icon javax.swing.Icon
	 */
	public PopButton( Icon icon )
	{
		super( icon );
		init();
	}
	/**
	 * PopButton constructor.
	 * @param text java.lang.String
	 */
	public PopButton( String text )
	{
		super( text );
		init();
	}
	/**
	 * PopButton constructor.
	 * @param text java.lang.String
	 * @param icon javax.swing.Icon
	 */
	public PopButton( String text, Icon icon )
	{
		super( text, icon );
		init();
	}
	/**
	 * Clicks, presses and releases change nothing here; only entering and leaving affect the
	 * border.
	 */
	public void mouseClicked( MouseEvent e )
	{
	}
	public void mouseEntered( MouseEvent e )
	{
		setBorderPainted(true);
	}
	public void mouseExited( MouseEvent e )
	{
		setBorderPainted(false);
	}
	public void mousePressed( MouseEvent e )
	{
	}
	public void mouseReleased( MouseEvent e )
	{
	}
}
