/*
 * Shows a borderless splash window sized to splash.gif and centered on screen, with a black-text
 * status label over its lower part that setText updates.
 */
package com.ibm.nzna.projects.qit.skins.Marble;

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

public class SkinInitializeWindow extends Window implements InitializeWindow
{
	private Label label = new Label("", Label.CENTER);
	private Image splash = null;

	public SkinInitializeWindow()
	{
		// Window needs an owner frame, and a new Frame that is never shown serves here.
		super(new Frame());

		label.setForeground(Color.black);

		splash = ImageSystem.getImage(this, "splash.gif");
		setLayout(null);
		add(label);

		setSize( splash.getWidth(this),	splash.getHeight(this) );
		WinUtil.centerWindow(this);
		setVisible(true);
	}
	public void doLayout()
	{
		Dimension size = getSize();
		super.doLayout();

		// The layout is null, so the label is placed by hand: a 400x300 window puts it at x 65, y
		// 243, 275 wide and one row high.
		label.setBounds(65, size.height - 57, size.width-125, GUISystem.getRowHeight() );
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
}
