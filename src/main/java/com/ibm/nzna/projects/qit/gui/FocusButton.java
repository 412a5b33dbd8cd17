/*
 * Paints a tab-like button for an open application panel: an optional icon, a clipped label and a
 * close icon at the right edge. A mouse press goes to the parent default window, found lazily, and
 * either closes the panel (press in the right-hand strip) or gives it focus. Icon, text and
 * close-icon widths are measured when set and cached, and getPreferredSize sums them. Hover and
 * focus flags, changed by mouse events and setFocus, select the fill, text colour, close icon and
 * a raised or sunken edge.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.FontUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A clickable button for an open panel. Clicking it focuses the panel,
 * clicking the close icon on its right side closes the panel.
 *
 */
public class FocusButton extends JPanel implements AppConst, MouseListener
{
	/**
	 * Blue used for the label text while the button has focus.
	 */
	private static final Color lightBlue = new Color(0,0,230);

	private String focusComponentTitle = null;
	private String labelText = null;
	private ImageIcon labelIcon = null;
	private AppDefaultWin parentWin = null;
	private boolean mouseOver = false;
	private ApplicationPanel focusPanel = null;
	private boolean workspacePanel = false;
	private boolean initialized = false;
	private boolean hasFocus = false;
	private int iconWidth = 0;
	private int closeIconWidth = 0;
	private int labelTextWidth = 0;
	/**
	 * Height is one row plus 2 pixels; the width is overwritten on each getPreferredSize call.
	 */
	private Dimension prefSize = new Dimension(160, GUISystem.getRowHeight() + 2);
	private ImageIcon closeIcon = null;
	private Font currentFont = (Font)UIManager.getDefaults().get("Button.font");

	/**
	 * setText and setIcon run before initialize, so their repaint is skipped while initialized is
	 * still false.
	 */
	public FocusButton(String title, ImageIcon icon, String focusComponentTitle,
		ApplicationPanel focusPanel)
	{
		setText(title);
		setIcon(icon);
		this.focusComponentTitle = focusComponentTitle;
		this.focusPanel = focusPanel;
		initialize();
	}

	public FocusButton(String text, String focusComponentTitle, ApplicationPanel focusPanel)
	{
		setText(text);
		this.focusComponentTitle = focusComponentTitle;
		this.focusPanel = focusPanel;
		initialize();
	}

	public FocusButton(ImageIcon icon, String focusComponentTitle,
		ApplicationPanel focusPanel)
	{
		setIcon(icon);
		this.focusComponentTitle = focusComponentTitle;
		this.focusPanel = focusPanel;
		initialize();
	}

	private void initialize()
	{
		closeIcon = ImageSystem.getImageIcon(this, ImageSystem.SMALLCLOSE);
		// Adds 6 pixels of padding; the same width sets both the close hit area and where the
		// close icon is drawn.
		closeIconWidth = closeIcon.getImage().getWidth(this) + 6;
		addMouseListener(this);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Panels whose title contains the workspace string never draw a close icon.
		workspacePanel = focusComponentTitle.indexOf(Str.getStr(STR_WORKSPACE)) >= 0;
		initialized = true;
	}

	public void mouseEntered(MouseEvent e)
	{
		mouseOver = true;
		invalidate();
		repaint();
	}

	public void mouseExited(MouseEvent e)
	{
		mouseOver = false;
		invalidate();
		repaint();
	}

	public void mouseReleased(MouseEvent e)
	{}

	public void mousePressed(MouseEvent e)
	{
		if(isEnabled())
		{
			// The parent window is looked up on the first press and cached; if none is found, the
			// press only repaints.
			if(parentWin == null)
			{
				parentWin = GUISystem.getParentDefWin(this);
			}
			if(parentWin != null)
			{
				Dimension size = getSize();
				Point loc = e.getPoint();

				// E.g. width 160 and a 16-pixel close icon give closeIconWidth 22, so a press at x
				// > 138 closes the panel.
				if(loc.x > size.width - closeIconWidth)
				{
					parentWin.closePanel(focusPanel, this, true);
				}
				else
				{
					parentWin.setPanelFocus(focusComponentTitle, focusPanel);
				}
			}
			repaint();
		}
	}

	public void mouseClicked(MouseEvent e)
	{}

	public Dimension getPreferredSize()
	{
		// E.g. icon 16 + text 80 + close 22 + 10 = 128; any sum under 100 is raised to 120, so a
		// sum of 99 yields 120.
		int width = iconWidth + labelTextWidth + closeIconWidth + 10;
		if(width < 100)
		{
			prefSize.width = 120;
		}
		else
		{
			prefSize.width = width;
		}
		return(prefSize);
	}

	public Dimension getMinimumSize()
	{
		return(getPreferredSize());
	}

	/**
	 * Both contains overloads compare references, not equality.
	 */
	protected boolean contains(QuestPanel questPanel)
	{
		if(focusPanel.getQuestPanel() == questPanel)
		{
			return(true);
		}
		return(false);
	}

	protected boolean contains(ApplicationPanel panel)
	{
		if(focusPanel == panel)
		{
			return(true);
		}
		return(false);
	}

	/**
	 * Drops references to the panel and window; a later press would re-find the window but act on
	 * a null panel.
	 */
	protected void free()
	{
		focusComponentTitle = null;
		parentWin = null;
		focusPanel = null;
	}

	public String getFocusApplicationPanelTitle()
	{
		return(focusComponentTitle);
	}

	public ApplicationPanel getFocusApplicationPanel()
	{
		return(focusPanel);
	}

	public void setFocus(boolean gotFocus)
	{
		hasFocus = gotFocus;
		invalidate();
		repaint();
	}

	public void setText(String text)
	{
		// Before the component is displayable getGraphics returns null, so only the text is
		// stored: its width stays at the last measured value and the workspace check is skipped.
		Graphics g = getGraphics();
		if(g != null && currentFont != null)
		{
			FontMetrics fm = null;

			g.setFont(currentFont);
			fm = g.getFontMetrics(currentFont);

			labelText = text;
			if(text.indexOf(Str.getStr(STR_WORKSPACE)) != -1)
			{
				workspacePanel = true;
			}
			labelTextWidth = fm.stringWidth(text);
			g.dispose();
			if(initialized)
			{
				repaint();
			}
		}
		else
		{
			labelText = text;
		}
	}

	public void setIcon(ImageIcon icon)
	{
		labelIcon = icon;
		iconWidth = labelIcon.getImage().getWidth(this);
		if(initialized)
		{
			repaint();
		}
	}

	public void paintComponent(Graphics g)
	{
		Dimension size = getSize();
		int x = 3;

		super.paintComponent(g);
		if(hasFocus)
		{
			try
			{
				// Lightens each channel by 20; if a channel would pass 255, Color throws, the
				// error is swallowed and the fill uses whatever colour the graphics already had.
				g.setColor(new Color(getBackground().getRed() + 20,
					getBackground().getGreen() + 20,
					getBackground().getBlue() + 20));
			}
			catch(Exception e) {}
			g.fillRect(0,0,size.width, size.height);
			g.setColor(lightBlue);
		}
		else
		{
			g.setColor(getBackground());
			g.fillRect(0,0,size.width, size.height);
			g.setColor(Color.black);
		}

		if(labelIcon != null)
		{
			g.drawImage(labelIcon.getImage(), x, (size.height / 2) -
				(labelIcon.getImage().getHeight(this) / 2), this);
			x += iconWidth + 2;
		}

		if(!workspacePanel &&
			(mouseOver || hasFocus))
		{
			g.drawImage(closeIcon.getImage(), size.width - closeIconWidth,
				(size.height / 2) - (closeIcon.getImage().getHeight(this) / 2),
				this);
		}

		if(labelText != null)
		{
			Shape clip = g.getClip();
			// Clipping keeps long labels out of the close-icon strip; the previous clip is
			// restored after drawing.
			g.setClip(new Rectangle(0, 0, size.width - closeIconWidth - 2, size.height));
			g.setFont(currentFont);
			g.drawString(labelText, x, FontUtil.getYCentered(currentFont, size.height));
			g.setClip(clip);
		}
		// Shrinking by one puts the edge lines on the last pixel row and column inside the
		// component.
		size.width--;
		size.height--;
		// Dark top-left with light bottom-right looks pressed for focus; the reversed colours look
		// raised on hover.
		if(hasFocus)
		{
			g.setColor(Color.darkGray);
			g.drawLine(0, 0, 0, size.height);
			g.drawLine(0, 0, size.width, 0);
			g.setColor(Color.white);
			g.drawLine(1, size.height, size.width, size.height);
			g.drawLine(size.width, size.height, size.width, 0);
		}
		else if(mouseOver)
		{
			g.setColor(Color.white);
			g.drawLine(0, 0, 0, size.height);
			g.drawLine(0, 0, size.width, 0);
			g.setColor(Color.darkGray);
			g.drawLine(1, size.height, size.width, size.height);
			g.drawLine(size.width, size.height, size.width, 0);
		}
	}
}
