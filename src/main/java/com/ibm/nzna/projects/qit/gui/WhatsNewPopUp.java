/*
 * A borderless "what's new" window with a title, HTML-wrapped content, a button to show more, a
 * close button and a never-show checkbox. One shared instance is kept statically: getInstance
 * builds it on first use, and a later constructor call only re-shows that instance. Positions
 * given to setBounds and setLocation are offset by the relative parent frame's location. The
 * button for more news notifies listeners, which can then call setTitle and setContent to show the
 * next item. Close drops all listeners and hides the window, while the checkbox, once confirmed,
 * stores a property and disposes the window.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class WhatsNewPopUp extends JWindow implements ActionListener, AppConst {
	/**
	 * setContent replaces CONTENT with the new text; the HTML wrapper lets the JLabel wrap and
	 * centre it.
	 */
	private static String contentWrapper = "<html><body><center>CONTENT</center></body></html>";

	private Color backgroundColor = new Color(255,255,255);
	private Color backgroundColor1 = new Color(235,235,235);
	private Color backgroundColor2 = new Color(215,215,215);
	private Color backgroundColor3 = new Color(195,195,195);
	private Image mascotImage = null;
	private JLabel st_WHATSNEW = null;
	private JLabel st_TITLE = null;
	private JLabel content = null;
	private DButton pb_NEXT = null;
	private DButton pb_CLOSE = null;
	private JCheckBox ck_NEVER_SHOW = null;
	private Frame relativeParent = null;
	private Vector listeners = new Vector(10, 10);
	private static WhatsNewPopUp instance = null;


	public WhatsNewPopUp() {
		if (instance == null) {
			mascotImage = ImageSystem.getImage(this, ImageSystem.WHATSNEW_MASCOT);

			st_WHATSNEW = new JLabel(Str.getStr(STR_WHATS_NEW));
			st_TITLE = new JLabel("Quest Input v5.0");
			content = new JLabel("");
			pb_NEXT = new DButton(Str.getStr(STR_WHAT_ELSE_IS_NEW));
			pb_CLOSE = new DButton(Str.getStr(STR_CLOSE));
			ck_NEVER_SHOW = new JCheckBox(Str.getStr(STR_NEVER_SHOW_AGAIN));

			content.setOpaque(false);
			st_WHATSNEW.setOpaque(false);
			st_TITLE.setOpaque(false);
			
			st_TITLE.setFont(new Font("Helv", Font.BOLD, 20));
			st_WHATSNEW.setFont(FontSystem.smallTitleFont);
			st_WHATSNEW.setHorizontalAlignment(SwingConstants.CENTER);
			st_TITLE.setHorizontalAlignment(SwingConstants.CENTER);
			content.setVerticalAlignment(SwingConstants.TOP);
			st_TITLE.setVerticalAlignment(SwingConstants.TOP);

			setBackground(backgroundColor);
			getContentPane().setBackground(backgroundColor);

			ck_NEVER_SHOW.setOpaque(false);
			pb_NEXT.setBackground(new Color(240,240,240));
			pb_CLOSE.setOpaque(false);

			pb_NEXT.setFocusPainted(false);
			pb_CLOSE.setFocusPainted(false);

			pb_NEXT.addActionListener(this);
			pb_CLOSE.addActionListener(this);
			ck_NEVER_SHOW.addActionListener(this);

			getContentPane().setLayout(null);

			getContentPane().add(st_WHATSNEW);
			getContentPane().add(st_TITLE);
			getContentPane().add(content);
			getContentPane().add(pb_NEXT);
			getContentPane().add(ck_NEVER_SHOW);
			getContentPane().add(pb_CLOSE);

			// From here on, getInstance returns this object and further constructor calls take the
			// else branch.
			instance = this;

			setSize(350, 355);
		} // if
		else {
			// The object built by this call stays empty, with all its components null; only the
			// existing instance is shown.
			instance.setVisible(true);
		} // else
	} // WhatsNewPopUp()

	public static WhatsNewPopUp getInstance() {
		if (instance == null) {
			new WhatsNewPopUp();
		} // if
		return instance;
	} // getInstance()

	/**
	 * Children are painted first, then four nested one-pixel rectangles shading from black to
	 * light grey form the border, and the mascot image is drawn over the top-left corner.
	 */
	public void paint(Graphics g) {
		Dimension size = getSize();
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		super.paint(g);

		g.setColor(Color.black);
		g.drawRect(0, 0, size.width - 1, size.height - 1);

		g.setColor(backgroundColor3);
		g.drawRect(1, 1, size.width - 3, size.height - 3);

		g.setColor(backgroundColor2);
		g.drawRect(2, 2, size.width - 5, size.height - 5);

		g.setColor(backgroundColor1);
		g.drawRect(3, 3, size.width - 7, size.height - 7);

		g.drawImage(mascotImage, 4, 4, this);
	} // paint()

	/**
	 * Lays out rows from the top and pins the buttons to the bottom. For example, with a 350x355
	 * window and row height 20: header at y=5, title at y=45 with height 40, content at y=90 with
	 * height 355-90-40-5=220, the next button at y=273 and x=120, and close and checkbox at y=325.
	 */
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int y = 5;

		super.doLayout();

		st_WHATSNEW.setBounds(4, y, size.width - 8, rowHeight);
		y += rowHeight + 20;

		st_TITLE.setBounds(4, y, size.width - 8, rowHeight * 2);
		y += rowHeight * 2 + 5;
		
		content.setBounds(4, y, size.width - 8, (size.height - y) - (rowHeight * 2) - 5);
		y = (size.height - (rowHeight * 4)) - 2;

		pb_NEXT.setBounds((size.width / 2) - 55, y, 110, rowHeight);
		y += rowHeight - 2;

		y = size.height - (rowHeight + 10);
		pb_CLOSE.setBounds(size.width - 84, y, 75, rowHeight);
		ck_NEVER_SHOW.setBounds(4, y, 150, rowHeight);
	} // doLayout()

	public void setContent(String newContent) {
		content.setText(Text.replaceInStr(contentWrapper, "CONTENT", newContent));
	} // setContent()

	public void setRelativeParent(Frame parent) {
		relativeParent = parent;
	} // setRelativeParent()

	/**
	 * Treats x and y as relative to relativeParent and adds its current location before applying
	 * the bounds.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(translateX(x), translateY(y), width, height);
	} // setBounds()

	public void setBounds(Rectangle rectangle) {
		super.setBounds(translateX(rectangle.x), translateY(rectangle.y), rectangle.width, rectangle.height);
	} // setBounds()

	/**
	 * Keeps the current size and goes through the overridden setBounds so the parent offset is
	 * applied.
	 */
	public void setLocation(int x, int y) {
		Dimension prefSize = getSize();
		setBounds(x, y, prefSize.width, prefSize.height);
	} // setLocation()

	public void setLocation(Point pt) {
		setLocation(pt.x, pt.y);
	} // setLocation()

	/**
	 * For example, with the parent at (100,50), an x of 10 becomes 110; without a parent the value
	 * is returned unchanged.
	 */
	public int translateX(int x) {
		int returnX = x;
		if (relativeParent != null) {
			Point parentLoc = relativeParent.getLocation();
			returnX = x + parentLoc.x;
		} // if
		return returnX;
	} // translateX()

	public int translateY(int y) {
		int returnY = y;
		if (relativeParent != null) {
			Point parentLoc = relativeParent.getLocation();
			returnY = y + parentLoc.y;
		} // if
		return returnY;
	} // translateY()

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CLOSE) {
			// Listeners are dropped on close, so callers must add them again each time the shared
			// instance is reused.
			listeners.removeAllElements();
			setVisible(false);
		} // if
		else if (e.getSource() == ck_NEVER_SHOW) {
			// Only a confirmed choice stores the property and disposes the window; otherwise the
			// checkbox is unticked again.
			if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_NEVER_SHOW_WHATS_NEW)) {
				PropertySystem.putBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW, false);
				dispose();
			} // if
			else {
				ck_NEVER_SHOW.setSelected(false);
			} // else
		} // else if
		else if (e.getSource() == pb_NEXT) {
			fireWhatsNewEvent();
		} // else if
	} // actionPerformed()

	public void setTitle(String title) {
		st_TITLE.setText(title);
	} // setTitle()

	public void addWhatsNewPopUpListener(WhatsNewPopUpListener listener) {
		listeners.addElement(listener);
	} // addWhatsNewPopUpListener()

	/**
	 * Calls listeners in the order they were added, on the thread that handled the button press.
	 */
	private void fireWhatsNewEvent() {
		if (listeners != null && listeners.size() > 0) {
			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				((WhatsNewPopUpListener)listeners.elementAt(i)).whatsNewPerformed(this);
			} // for
		} // if
	} // fireWhatsNewEvent()

	public void removeWhatsNewPopUpListener(WhatsNewPopUpListener listener) {
		listeners.removeElement(listener);
	} // removeWhatsNewPopUpListener()
} // WhatsNewPopUp
