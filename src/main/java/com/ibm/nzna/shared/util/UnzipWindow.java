package com.ibm.nzna.shared.util;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

/**
 * Undecorated window that shows the Unzip splash image while the archive is extracted.
 */
public class UnzipWindow extends Window
{
	private Image image = null;

	public UnzipWindow(Frame owner)
	{
		super(owner);
	}

	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	public void paint(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
