/*
 * Builds a collapsible form section: a clickable title label sits north in a BorderLayout panel
 * and one body component fills the center. expand and collapse add or remove that body and record
 * the state, while the colour and font setters style only the title.
 */
package com.ibm.appsure.app.shared.gui.form;

import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.appsure.app.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;

public class FormComponent extends DPanel
{
	private HotLinkLabel title;

	private Component formComponent = null;
	
	private int orderNum = 0;

	private boolean expanded = true;

	public String getTitle()
	{
		return title.getText();
	}

	public void setTitle(String title)
	{
		if(title != null)
		{
			this.title.setText(title);
		}
	}
	
	/**
	 * The null check covers calls made before the constructor assigns title; the panel's own
	 * background is left unchanged.
	 */
	public void setBackground(Color bg)
	{
		if(this.title != null)
		{
			this.title.setBackground(bg);
		}
	}

	public void setForeground(Color fg)
	{
		if(this.title != null)
		{
			this.title.setForeground(fg);
		}
	}
	
	public void setFont(Font font)
	{
		if(this.title != null)
		{
			this.title.setFont(font);
		}
	}

	public void expand()
	{
		if(formComponent != null)
		{
			add(formComponent,BorderLayout.CENTER);
		}
		expanded = true;
	}

	public void collapse()
	{
		if(formComponent != null)
		{
			remove(formComponent);
		}
		expanded = false;
	}
	
	public void setOrderNum(int n)
	{
		orderNum = n;
	}
	
	public int getOrderNum()
	{
		return orderNum;
	}
	
	/**
	 * add without a constraint places comp in BorderLayout's center; it shows even when collapsed,
	 * and expanded is not updated.
	 */
	public void setFormComponent(Component comp)
	{
		if(formComponent != null)
		{
			remove(formComponent);
		}
		add(comp);
		formComponent = comp;
	}

	public boolean getExanded()
	{
		return expanded;
	}

	public FormComponent(String title)
	{
		this.title = new HotLinkLabel(title);
		this.title.setOpaque(false);
		this.title.showSelection(false);
		this.setOpaque(false);
		// The layout is set before adding the title so the NORTH constraint takes effect.
		setLayout(new BorderLayout());
		add(this.title,BorderLayout.NORTH);
	}

	public FormComponent(String title, JComponent comp)
	{
		this(title);
		setFormComponent(comp);
	}
}
