/*
 * Plain data holder filled through its setters, with toXML turning four of its values into tag
 * text. The icon image and the action class name are kept on the object but never written out.
 */
package com.torritix.a.app;

import com.torritix.xml.XMLWriter;

import javax.swing.ImageIcon;

public class AppItem
{
	private String	description = null;
	private ImageIcon icon = null;
	/**
	 * This file name, not the ImageIcon in icon, is what toXML writes for the icon, and nothing
	 * here keeps the two consistent.
	 */
	private String	iconFilename = null;
	private int		parentFolder = 0;
	private String	type = "base";
	private String	actionClassName = "";
	
	public AppItem ()
	{
		
	}

	public void setDescription(String value)
	{
		this.description = value;
	}
	
	public String getDescription()
	{
		return this.description;
	}

	public void setParentFolder(int value)
	{
		this.parentFolder = value;
	}
	
	public int getParentFolder()
	{
		return this.parentFolder;
	}
	
	public void setActionClassName(String value)
	{
		this.actionClassName = value;
	}
	
	public void setIcon(ImageIcon value)
	{
		this.icon = value;
	}
	
	public String getActionClassName()
	{
		return this.actionClassName;
	}
	
	public ImageIcon getIcon()
	{
		return this.icon;
	}
	
	public void setIconFilename(String value)
	{
		this.iconFilename = value;
	}
	
	public String getIconFilename()
	{
		return this.iconFilename;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public String getType()
	{
		return this.type;
	}

	/**
	 * Appends four tags in a fixed order: description, icon file name, parent folder, type. Fields
	 * still null (description and icon file name by default) are passed to XMLWriter as they are.
	 */
	public String toXML()
	{
		String buf = null;
		
		StringBuffer b = new StringBuffer(200);
		b.append(XMLWriter.writeTag("DESCRIPT",this.description));
		b.append(XMLWriter.writeTag("ICON",this.iconFilename));
		b.append(XMLWriter.writeTag("PARENT FOLDER",this.parentFolder));
		b.append(XMLWriter.writeTag("TYPE",this.type));

		buf = b.toString();

		return buf;
	}

}
