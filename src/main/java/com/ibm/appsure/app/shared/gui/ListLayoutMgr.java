package com.ibm.appsure.app.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * This layout manager will layout a collection of components
 * vertically from top to bottom. This is slightly different
 * than a grid layout because the grid layout keeps everything
 * the same size. Note that the components maintain
 * their minimum size in the vertical direction. This class
 * will continue to behave like a list and not a grid. 
 */  
public class ListLayoutMgr implements LayoutManager
{
  //***************************************************************
  // This field is the padding between components
  //***************************************************************
  private int padding = 0;
  
  /**
   * Names are ignored; the children are read from the parent on every layout.
   */
  public void addLayoutComponent(String name,Component comp)
  {
  }
  
  public void removeLayoutComponent(Component comp)
  {
  }
  //***************************************************************
  // This method should take the container and then layout the
  // visible components in one column at the full container width
  //***************************************************************
  public void layoutContainer(Container parent)
  {

      // The tree lock keeps the child list stable while bounds are set.
      synchronized(parent.getTreeLock())
      {
        Component comp = null;
        Dimension size = parent.getSize();
        Component comps[] = parent.getComponents();
        int y = 0;
        Dimension compSize = null;

        for(int x = 0;x < comps.length;x++)
        {
            comp = comps[x]; 
            if(comp == null) continue;
            // Hidden children take no space, here and in minimumLayoutSize.
            if(comp.isVisible() == false) continue;
            // Each child gets the full parent width and its minimum height; preferred heights are
            // ignored.
            compSize = comp.getMinimumSize();
            comp.setBounds(0,y,size.width, compSize.height);
            // With heights 20 and 30 and padding 5, the children start at y=0 and y=25.
            y += (compSize.height+padding);
        }

     }
  }

  /**
   * This method will determine how large the panel needs to be
   * in order to properly display all of the components within the list.
   */
  public Dimension minimumLayoutSize(Container parent)
  {
      // The width is the parent's current width, so this never asks for more width.
      Dimension d1 = new Dimension(parent.getSize().width,0);
      Component comp = null;
      Component comps[] = parent.getComponents();
      Dimension compSize = null;

      for(int x = 0;x < comps.length;x++)
      {
          comp = comps[x]; 
          if(comp == null) continue;
          if(comp.isVisible() == false) continue;
          compSize = comp.getMinimumSize();
          // Padding is also added after the last child: heights 20 and 30 with padding 5 give 60.
          d1.height = d1.height + compSize.height+padding;
      }
      return d1;
  }
   public Dimension preferredLayoutSize(Container parent)
   {
     // Preferred size equals minimum size.
     return minimumLayoutSize(parent);
   }
   public String toString()
   {
      return "ListLayoutMgr - Alex Moor";
   }
   /**
    * This method is used to assist us in determining
    * the padding between items.
    */
   public void setPadding(int p)
   {
      // The new padding takes effect at the next layout.
      this.padding = p;
   }
}
