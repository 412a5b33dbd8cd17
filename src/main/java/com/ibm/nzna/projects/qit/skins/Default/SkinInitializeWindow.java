/*
 * Shows a borderless splash window sized to splash.gif and centered on screen, and draws the
 * latest status string centered horizontally at a fixed baseline of y 283 over the image.
 */
package com.ibm.nzna.projects.qit.skins.Default;

import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.InitializeWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

public class SkinInitializeWindow extends Window implements InitializeWindow
{

	private Image splash = null;
	private String status = null;

	public SkinInitializeWindow()
	{
		super(new Frame());

		splash = ImageSystem.getImage(this, "splash.gif");

		setSize( splash.getWidth(this),	splash.getHeight(this) );
		WinUtil.centerWindow(this);
		setVisible(true);
	}

	public void setText(String text)
	{
		status = text;
		// Paints straight through getGraphics instead of queuing a repaint, so the new text is
		// drawn before this returns.
		Graphics g = getGraphics();
		paint(g);
		g.dispose();
	}
	public void setText(int strInd)
	{
		status = Str.getStr(strInd);
		Graphics g = getGraphics();
		paint(g);
		g.dispose();
	}
	public void paint(Graphics g)
	{
		g.drawImage(splash, 0, 0, this);
		if (status != null)
		{
			FontMetrics fm = g.getFontMetrics();
			int width = fm.stringWidth(status);
			Dimension size = getSize();
			// Centers the text: in a 400-wide window a 120-pixel string starts at x 140.
			g.drawString(status, (size.width)/2 - width/2, 283);
		}
	}
}
