/*
 * Container that puts a NavPanelHeader at the top and a NavPanel's component in the centre, and
 * restyles itself from PropertySystem settings. The constructor registers it for four properties
 * and applies the current skin and anti-alias state; free removes those registrations. Every add
 * overload walks the added component tree and registers this panel as expand listener on each
 * NavListGroup it finds. A collapse then triggers a re-layout and repaint.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.shared.gui.AntiAliasPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

class NavHoldPanel extends AntiAliasPanel implements NavListExpandListener, AppConst, PropertyListener
{
  private NavPanelHeader navHeader;
  private NavPanel navPanel;
  private int width = 0;
  private int height = 0;
  private boolean showSkin = false;
  /**
   * Fixed 200 by 150, returned as both the preferred and the minimum size.
   */
  private Dimension prefSize;


  public NavHoldPanel()
  {
  	navHeader = null;
  	navPanel = null;
	prefSize = new Dimension(200, 150);

    // Any exception during setup is swallowed, so a failure part way through leaves the later
    // steps undone.
    try
{
	  setLayout(new BorderLayout(0, 0));
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
      PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
      showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
      // Reuses the skin branch of propertyChanged to set opacity and border from the current
      // show-skin value; the value argument is not read.
      propertyChanged(PropertySystem.PROPERTY_SKINNAME, null);
      setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
      if(!showSkin)
      {
      	setBorder(GUISystem.loweredBorder);
      }

    }
    catch(Exception e)
    {
    }
  }

  public Dimension getPreferredSize()
  {
  	return prefSize;
  }

  public Dimension getMinimumSize()
  {
  	return prefSize;
  }

  /**
   * Adds the header at NORTH and copies the title when a NavPanel is already present; whether the
   * header is visible is decided only in addNavPanel.
   */
  protected void addNavPanelHeader(NavPanelHeader navHeader)
  {
boolean addComp = true;
  	this.navHeader = navHeader;
  	if(navPanel != null)
  	{
  		navHeader.setTitle(navPanel.getTitle());
  	}
  	add(navHeader, BorderLayout.NORTH);
  }

  /**
   * Adds the panel's component at CENTER; the header, if already added, is shown only for a
   * non-empty title, so the visibility check runs only when the header was added first.
   */
  protected void addNavPanel(NavPanel navPanel)
  {
  	this.navPanel = navPanel;
  	if(navPanel != null && navPanel.getJComponent() != null)
  	{
  		add(navPanel.getJComponent(), BorderLayout.CENTER);
		if(navHeader !=null)
  		{
		   // the header is only shown when the panel has a title
		   if(navPanel.getTitle()!=null&&navPanel.getTitle().length()>0)
		   {
		  	  navHeader.setTitle(navPanel.getTitle());
		  	  navHeader.setVisible(true);
		  }
		  else
		  {
		  	  navHeader.setVisible(false);
		  }
  		}
  	}
	
  }
  /**
   * Language updates the header title and then, like the two skin properties, continues to the
   * skin code after the switch; anti-alias and any other property take the default branch and
   * return before it. Skin on makes the panel transparent with no border, skin off makes it opaque
   * with the lowered border.
   */
  public void propertyChanged(int property, Object value)
{
    try
    {
      switch(property)
      {
        case PropertySystem.PROPERTY_LANGUAGE:
{
          if(navPanel != null)
          {
            navHeader.setTitle(navPanel.getTitle());
          }
        }
        break;
        case PropertySystem.PROPERTY_SHOWSKIN:
        case PropertySystem.PROPERTY_SKINNAME:
        break;
        default:
        {
		setAntiAlias(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
        }
        return;
      }
			ThemeSystem.getColor("NAVPANEL_BG_COLOR");
			showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
			if(showSkin)
			{
				GUISystem.setComponentOpaque(this, false);
				setBorder(null);
			}
			else
			{
				GUISystem.setComponentOpaque(this, true);
		    	setBorder(GUISystem.loweredBorder);
			}
invalidate();
repaint();
    }
    catch(Exception e)
{
    }
  }
  
  /**
   * Removes the four registrations made in the constructor.
   */
  public void free()
  {
    PropertySystem.removePropertyListener(PropertySystem.PROPERTY_ANTI_ALIAS, this);
    PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
    PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
    PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
  }

  /**
   * Each add overload delegates to the container, then hooks expand listeners into the added
   * component.
   */
  public Component add(Component comp)
  {
    comp = super.add(comp);
    addComponent(comp);

    return comp;
  }

  public Component add(String name, Component comp)
  {
    comp = super.add(name, comp);
    addComponent(comp);

    return comp;
  }

  public void add(Component comp, Object constraints)
  {
    super.add(comp, constraints);
    addComponent(comp);
  }

  public Component add(Component comp, int index)
  {
    comp = super.add(comp, index);
    addComponent(comp);

    return comp;
  }

  /**
   * Any Container passes this check, so non-container components are skipped and every container
   * is searched.
   */
  private void addComponent(Component comp)
{
    if((comp instanceof NavListGroup) || (comp instanceof NavList) || (comp instanceof Container))
  	{
  		this.addNavListExpandListeners((Container)comp);
  	}
  }

  // registers this panel as expand listener on every NavListGroup in the tree
  private void addNavListExpandListeners(Container comp)
{
    // A NavListGroup is registered and not searched further; other containers are searched child
    // by child, recursively, so groups nested at any depth are found.
    if(comp instanceof NavListGroup)
  	{
      ((NavListGroup)comp).addExpandListener(NavHoldPanel.this);
    }
    else
{
      Component c;
	  Component[] compArray;

      c = null;
      compArray = comp.getComponents();
      if(compArray != null)
      {
        for(int i = 0; i < compArray.length; i++)
        {
          if((compArray[i] instanceof NavListGroup) || (compArray[i] instanceof Container))
          {
            this.addNavListExpandListeners((Container)compArray[i]);
          }
        }
      }
    }
  }


  /**
   * Only a collapse (expand false) triggers invalidate and repaint; an expand does nothing here.
   */
  public void expanded(NavListGroup source, boolean expand)
  {
    if(!expand)
    {
      invalidate();
      repaint();
    }
  }
}
