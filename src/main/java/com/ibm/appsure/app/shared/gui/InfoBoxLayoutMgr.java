/*
 * Places up to four components registered by name, an OK and a Cancel button plus description and
 * image labels, at fixed offsets from the container's edges. addLayoutComponent fills one slot per
 * name, removeLayoutComponent clears it, and layoutContainer skips any empty slot. Minimum and
 * preferred size are the same: width 350 and a height that grows with the description's preferred
 * height.
 */
package com.ibm.appsure.app.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;

public class InfoBoxLayoutMgr implements LayoutManager
{
  private final static int MINHEIGHT = 155;

  private JButton  pb_OK       = null;
  private JButton  pb_CANCEL   = null;
  private JLabel   st_DESCRIPT  = null;
  private JLabel   st_IMAGE     = null;
  /**
   * Returned directly by minimumLayoutSize and updated in place, so every call hands back this
   * same instance.
   */
  private Dimension minimumSize = new Dimension(350, InfoBoxLayoutMgr.MINHEIGHT);
  /**
		addLayoutComponent(String name, Component comp)
		<pre>
		</pre>
		@param String name
		@param Component comp
		@end
  */
  public void addLayoutComponent(String name, Component comp) throws NullPointerException
  {
    if(name.equals("PB_OK"))
    {
      pb_OK = (JButton)comp;
    }
    else if(name.equals("PB_CANCEL"))
    {
      pb_CANCEL = (JButton)comp;
    }
    else if(name.equals("ST_DESCRIPT"))
    {
      st_DESCRIPT = (JLabel)comp;
    }
    else if(name.equals("ST_IMAGE"))
    {
      st_IMAGE = (JLabel)comp;
    }
    else
    {
      // Any name other than the four listed is rejected, so components must be added with one of
      // these constraint strings.
      throw new NullPointerException();
    }
  }
  /**
		removeLayoutComponent(Component com)
		<pre>
		</pre>
		@param Component com
		@end
  */
  public void removeLayoutComponent(Component com)
  {
    // Matched by identity, with separate checks so every slot holding the component is cleared.
    if(com == pb_OK )
    {
      pb_OK = null;
    }
    if(com == st_DESCRIPT)
    {
      st_DESCRIPT = null;
    }
    if(com == st_IMAGE)
    {
      st_IMAGE = null;
    }
    if(com == pb_CANCEL)
    {
      pb_CANCEL = null;
    }
  }
  /**
		layoutContainer(Container c)
		<pre>
		set the layout parameters for the components
		</pre>
		@param Container c
		@end
  */
  public void layoutContainer(Container c)
  {
    Dimension size      = c.getSize();
    int ypos            = 10;
    int lineHeight      = 21;

    if(st_IMAGE != null)
    {
      st_IMAGE.setBounds(5, 5, 75, size.height - 30);
    }

    if(st_DESCRIPT != null)
    {
      lineHeight = st_DESCRIPT.getPreferredSize().height;
      st_DESCRIPT.setBounds(75, ypos, size.width - 100, lineHeight);
    }

    if(pb_OK != null)
    {
      // At width 350 and height 155, OK goes to x 195 and Cancel to x 270, both at y 125. With no
      // visible Cancel, OK moves to x 275.
      if((pb_CANCEL != null) && (pb_CANCEL.isVisible()))
      {
        pb_OK.setBounds(size.width-155, size.height-30, 70, 25);
        pb_CANCEL.setBounds(size.width-80, size.height-30, 75, 25);
      }
      else
      {
        pb_OK.setBounds(size.width-75, size.height-30, 70, 25);
      }
    }
  }
  /**
		minimumLayoutSize(Container c)
		<pre>
		</pre>
		@param Container c
		@end
  */
  public Dimension minimumLayoutSize(java.awt.Container c)
  {
    int h=0;
    if(st_DESCRIPT != null)
    {
      // A description 30 high gives 130, which is raised to the 155 floor, and one 80 high gives
      // 180. With no description the height keeps its last value.
      h = st_DESCRIPT.getPreferredSize().height + 100;
      if (st_DESCRIPT != null)
      {
        h = (h < InfoBoxLayoutMgr.MINHEIGHT ? InfoBoxLayoutMgr.MINHEIGHT : h);
        minimumSize.height = h;
      }
      else
      {
        minimumSize.height = h;
      }
    }
    return minimumSize;
  }
  /**
		preferredLayoutSize()
		<pre>
		</pre>
		@param Container c
		@end
  */
  public java.awt.Dimension preferredLayoutSize(java.awt.Container c)
  {
    return minimumLayoutSize(c);
  }
  /**
		toString()
		<pre>
		</pre>
		@param none
		@end
  */
  public String toString()
  {
    return "InfoBoxLayoutMgr - Alex Sample";
  }
}
