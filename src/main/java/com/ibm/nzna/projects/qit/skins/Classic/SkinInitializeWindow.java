/*
 * Shows a borderless splash window that is sized to splash.gif, centered on screen, and carries a
 * white-on-black status label that setText updates. The constructor starts a thread on run, which
 * keeps flashing the splash1 and splash2 frames over the base image until an exception ends it.
 */
package com.ibm.nzna.projects.qit.skins.Classic;

import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.InitializeWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Window;

public class SkinInitializeWindow extends Window implements InitializeWindow, Runnable
{
	private Label label = new Label("", Label.CENTER);
	private Image splash = null;
	private Image splash1 = null;
	private Image splash2 = null;

	public SkinInitializeWindow()
	{
		// Window needs an owner frame, and a new Frame that is never shown serves here.
		super(new Frame());

		label.setBackground(Color.black);
		label.setForeground(Color.white);

		splash = ImageSystem.getImage(this, "splash.gif");
		splash1 = ImageSystem.getImage(this, "splash1.gif");
		splash2 = ImageSystem.getImage(this, "splash2.gif");

		setLayout(null);
		add(label);

		// The window size comes from the image, so its dimensions must already be known here;
		// Image.getWidth returns -1 while they are not.
		setSize( splash.getWidth(this),	splash.getHeight(this) );
		WinUtil.centerWindow(this);
		setVisible(true);

		new Thread(this).start();
	}
	public void doLayout()
	{
		Dimension size = getSize();

		// The layout is null, so the label is placed by hand: a 400x300 window puts it at x 30, y
		// 250, 340 wide and one row high.
		label.setBounds(30, size.height - 50, size.width-60, GUISystem.getRowHeight() );
	}

	public void setText(String text)
	{
		label.setText(text);
	}
	public void setText(int strInd)
	{
		label.setText(Str.getStr(strInd));
	}
	public void paint(Graphics g)
	{
		g.drawImage(splash, 0, 0, this);
	}

	public void run()
	{
		Graphics g = null;
		try
		{
			while(true)
			{
				// Each cycle waits 1 s, flashes frames for 490 ms ending on the base image, then
				// waits 9 s, about 10.5 s in all. An interrupt or a null Graphics leaves the loop
				// through the catch.
				Thread.currentThread().sleep(1000);
				g = getGraphics();
				g.drawImage(splash1, 0, 0, this);
				Thread.currentThread().sleep(100);
				g.drawImage(splash, 0, 0, this);
				Thread.currentThread().sleep(50);
				g.drawImage(splash1, 0, 0, this);
				Thread.currentThread().sleep(100);
				g.drawImage(splash2, 0, 0, this);
				Thread.currentThread().sleep(50);
				g.drawImage(splash, 0, 0, this);
				Thread.currentThread().sleep(50);
				g.drawImage(splash2, 0, 0, this);
				Thread.currentThread().sleep(70);
				g.drawImage(splash1, 0, 0, this);
				Thread.currentThread().sleep(70);
				g.drawImage(splash, 0, 0, this);
				g.dispose();
				Thread.currentThread().sleep(9000);
			}
		}
		catch(Exception e)
		{}
	}
}
