/*
 * Vertical list of link-style entries laid out by hand. add styles each DButton as a left-aligned
 * link and routes clicks from buttons and HotLinkLabels to this panel. doLayout stacks the
 * children top to bottom at their preferred heights, and getPreferredSize sums those heights and
 * takes the widest child's width. A button click resets every child's font, records that button as
 * the selection and forwards the event to the listeners in actionListenerVec; label clicks are
 * only forwarded.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingConstants;

public class NavList extends DPanel implements ActionListener
{
  private static final Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);
  private static final Insets insets = new Insets(0, 0, 0, 0);
  /**
   * Reused by every getPreferredSize call, so callers all receive this same object.
   */
  private Dimension prefSize;
  private DButton curSelectedButton;
  /**
   * Null until the first listener is added, and null again after the last one is removed.
   */
  private Vector actionListenerVec;

  public NavList()
{
    prefSize = new Dimension(0, 0);
    curSelectedButton = null;
    actionListenerVec = null;
	
    setLayout(null);
	setBackground(Color.white);
  }

  /**
   * Components other than DButton and HotLinkLabel are added without styling or event hookup.
   */
  public Component add(Component comp)
  {
    if(comp instanceof DButton)
    {
      DButton button = (DButton)comp;
      button.setMargin(insets);
      button.actAsLink(true);
      button.setFont(defaultFont);
      button.setBorder(null);
      button.setFocusPainted(false);
      button.setOpaque(false);
      button.setContentAreaFilled(false);
      button.addActionListener(this);
      button.setHorizontalAlignment(SwingConstants.LEFT);
      button.setHighlightForeground(Color.blue);
    }
    else if(comp instanceof HotLinkLabel)
    {
      ((HotLinkLabel)comp).addActionListener(this);
    }
    invalidate();

    return super.add(comp);
  }

  // stacks the components vertically, each at its preferred height
  public void doLayout()
{
    Dimension size = getSize();
    Component[] component = getComponents();
    int i = 0;
	Insets insets = getInsets();
	int y = 0;
	int x = 0;

    if(insets == null)
    {
      x = 0;
    }
    else
{
	// The left inset gains 2, so with zero insets x is 2 and the width first grows by 2 and then
	// loses x*2: a panel 100 pixels wide gives rows 98 wide starting at x 2.
	insets.left += 2;
	x = insets.left;
	y = insets.top;
	size.width  -= (insets.right - insets.left);
	size.height -= (insets.top - insets.bottom);
    }
    if(component != null && component.length >= 0)
    {
      Dimension compPrefSize = null;
      for(; i < component.length; i++)
      {
        compPrefSize = component[i].getPreferredSize();
{
		  // Each child gets the full computed width, whatever its preferred width.
		  component[i].setBounds(x, y, (size.width - (x*2)), compPrefSize.height);
		}

        y += compPrefSize.height;
      }
    }
    super.doLayout();
  }

  /**
   * With no children the previous value is returned unchanged, 0 by 0 at first. Example: children
   * of 60x18 and 80x20 give 80 wide by 38 high.
   */
  public Dimension getPreferredSize()
{
    Component[] component = getComponents();
    int i = 0;
    if(component != null && component.length > 0)
    {
      Dimension compPrefSize = null;
		prefSize.height = 0;
		prefSize.width = 0;
      for(; i < component.length; i++)
{
        compPrefSize = component[i].getPreferredSize();
        prefSize.height += compPrefSize.height;
        if(compPrefSize.width > prefSize.width)
          prefSize.width = compPrefSize.width;
      }
    }
    return prefSize;
  }


  public Dimension getMinimumSize()
{
    return getPreferredSize();
  }

  public DButton getSelectedButton()
  {
    return curSelectedButton;
  }

  public void actionPerformed(ActionEvent e)
{
    if(e.getSource() instanceof DButton)
    {
      DButton button = (DButton)e.getSource();
      // Fonts are reset on every child before the new selection is recorded; the event then goes
      // to this list's own listeners with its original source.
      setFonts(defaultFont);
      if(button != null)
        curSelectedButton = button;
      repaint();
      fireActionEvent(e);
    }
    else if(e.getSource() instanceof HotLinkLabel)
    {
      HotLinkLabel button = (HotLinkLabel)e.getSource();
      fireActionEvent(e);
    }
  }

  private void setFonts(Font font)
{
    Component[] components;
	
    components = getComponents();
    int i= 0;
    if(components != null && components.length > 0)
    {
      for(; i < components.length; i++)
      {
        components[i].setFont(font);
      }
    }
    invalidate();
  }

  /**
   * Each element must be a Component because it is cast before add; a null or empty vector adds
   * nothing.
   */
  public void add(Vector vec)
{
    if(vec != null && vec.size() > 0)
    {
      int length = vec.size();
	  Component component;
      for(int i = 0; i < length; i++)
      {
        component = (Component)vec.elementAt(i);
        add(component);
      }
    }
  }

  public void addActionListener(ActionListener listener)
{
    if(actionListenerVec == null)
    {
      actionListenerVec = new Vector(1, 1);
    }
    actionListenerVec.addElement(listener);
  }

  public void removeActionListener(ActionListener listener)
{
    if(actionListenerVec != null)
    {
      actionListenerVec.removeElement(listener);
      actionListenerVec.trimToSize();
      // Dropping the empty vector returns the list to its starting state, so fireActionEvent skips
      // dispatch.
      if(actionListenerVec.size() == 0)
      {
        actionListenerVec = null;
      }
    }
  }

  private void fireActionEvent(ActionEvent e)
{
    if(actionListenerVec != null && actionListenerVec.size() > 0)
    {
      // Dispatch walks a copy, so a listener that adds or removes listeners during the call does
      // not disturb this loop.
      Vector listeners = (Vector)actionListenerVec.clone();
      int length = listeners.size();
      for(int i = 0; i < length; i++)
      {
        ((ActionListener)listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

  /**
   * Identity test over direct children only; nested components are not searched.
   */
  public boolean contains(Component comp)
{
    Component[] components = getComponents();
    boolean found = false;
    int i = 0;
    if(components != null && components.length > 0)
    {
      for(; !found && i < components.length; i++)
      {
        if(components[i] == comp)
          found = true;
      }
    }
    return found;
  }

  /**
   * Shifts painted pixels by one row. For a positive count, the area starting numPixels below
   * startY moves down 1; for a negative count, the area starting that far above moves up 1.
   * Example: startY 10, numPixels 5 and height 100 copy rows 15 to 98, 84 rows, one row down. A
   * zero count copies nothing, and every path ends in revalidate.
   */
  protected void scrollSmooth(int startY, int numPixels)
{
	Graphics g = getGraphics();
	Dimension size = getSize();
	
	int i = 0;
	int waitTime = 0;
	boolean wait = true;
	
	if(numPixels > 0 && g != null)
	{
	  	// empty loop, leaves i at numPixels
	  	for(i = 0; i < numPixels; i++)
	  	{
	  	}
	g.copyArea(0, startY + i, size.width, ((size.height)-(startY+i))-1, 0, 1);
	}
	else if(numPixels < 0 && g != null)
	{
	  numPixels = Math.abs(numPixels);
	  	// empty loop, leaves i at numPixels
	  	for(i = 0; i < numPixels; i++)
	  	{
	  	}
	g.copyArea(0, startY-i, size.width, ((size.height)-(startY-i))-1, 0, -1);
	}
	if(g != null)
	  g.dispose();
	revalidate();
  }

}
