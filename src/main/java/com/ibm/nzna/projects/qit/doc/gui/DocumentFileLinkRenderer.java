/*
 * Renders each DocumentFile in a JList as one 950x34 row: an icon chosen by file extension, the
 * filename and its description, with a bold " < Child >" marker when the parent file lists it as a
 * child. getListCellRendererComponent only records the cell's file, stripe colour, selection and
 * focus in fields and returns this same instance, and paint then draws from those fields. Because
 * one renderer serves every cell, each paint depends on the state left by the call that came just
 * before it. When the cell has focus, a dotted-border overlay image is rebuilt and drawn over the
 * row.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentFileDependency;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.util.FontUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * This class renders an item in a list as a doc file link
 */
public class DocumentFileLinkRenderer extends Component 
	implements DocConst, ListCellRenderer
{
	/**
	 * These are read from the UIManager defaults once, when the class loads, and are shared by
	 * every renderer instance.
	 */
	private static Color 	selBackground = (Color)UIManager.getDefaults().get("List.selectionBackground");
	private static Color	selForeground = (Color)UIManager.getDefaults().get("List.selectionForeground");
	private static Color	oddColor = new Color(240, 240, 240);
	private static Image	focusImage = null;
	private static FontUtil	fontUtil = null;
	private static Font		selFont = null;
	
	private boolean  		selected = false,
	                 		hasFocus = false;
	
	private DocumentFile	file = null;
	/**
	 * This fixed size sets the row height, serves as the fallback paint area and gives the
	 * dimensions of the focus image.
	 */
	private Dimension		prefSize = new Dimension(950, 34);
	
	private DocumentFile parentFile = null; // this contains information about if the documents in this doclist has Parent/Child documents
	
	
	/**
	 * standard constructor
	 */
	public DocumentFileLinkRenderer(DocumentFile parentFile)
	{
		super();
		this.parentFile = parentFile;
	}
	
	public Component getListCellRendererComponent(JList list,
	                                  Object data, int index, boolean isSelected, boolean cellHasFocus)
	{
		if( data instanceof DocumentFile )
			file = (DocumentFile)data;
		
		// Integer division rounds odd indexes down, so they fail this test. For example, index 3
		// gives (3/2)*2 = 2, so row 3 is grey, while index 4 gives 4 and stays white.
		if( ((index / 2) * 2) != index )
			setBackground(oddColor);
		else
		 	setBackground(Color.white);
		
		selected = isSelected;
		hasFocus = cellHasFocus;
		return this;
	}
	
	public void paint(Graphics g)
	{
		// When the graphics object has no clip, the whole preferred row area is filled instead.
		Rectangle 	clip = (Rectangle)g.getClip();
		
		if( clip == null )
			clip = new Rectangle(0, 0, prefSize.width, prefSize.height);
		
		if( !selected )
		{
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else
		{
			g.setColor(selBackground);
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		
		if( file != null )
		{
			ImageIcon	icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_DEFAULT);
			String		ext = file.getFilename();
			int			clipWidth = (clip.width - clip.x);
			
			// The extension is everything after the first dot, upper-cased, so "setup.exe" gives
			// "EXE" but "a.tar.gz" gives "TAR.GZ", which matches no branch and keeps the default
			// icon.
			if( ext.indexOf(".") != -1 )
				ext = ext.substring(ext.indexOf(".") + 1).toUpperCase();
			
			//pick the icon based on the file extension
			if( ext.equals("EXE") || ext.equals("BAT") || ext.equals("CMD") )
				icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_EXEC);
			else if( ext.equals("PDF") )
				icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_PDF);
			else if( ext.equals("TXT") || ext.equals("1ST") || 
					 ext.equals("ME") || ext.equals("DAT") )
				icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_TEXT);
			else if( ext.equals("AVI") || ext.equals("WMF") || 
					ext.equals("GIF") || ext.equals("JPG") || 
					ext.equals("MPEG") )
				icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_VIDEO);	
			else if( ext.equals("WAV") || ext.equals("MP3") || ext.equals("MP4") )
				icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_WAVE);	
			
			if( !selected )
				g.setColor(getForeground());
			else
				g.setColor(selForeground);
			
			//draw the icon for the file
			g.drawImage(icon.getImage(), 5, 5, this);
			
			boolean	paintDesc = true;
			// parentFile is dereferenced here, so the constructor must have been given a non-null
			// parent.
			Vector	children = parentFile.getChildren();
			boolean	isChild = false;
			//check to see whether the current doc is child or not.
			if (file.getIsChild() && children != null)
			{
				for (int i=0; i < children.size(); i++)
				{
					if (((DocumentFileDependency)children.elementAt(i)).getChildFilename().equals(file.getFilename()))
					{
						isChild = true;
						// Setting the index to the size ends the loop at the first child filename
						// that matches.
						i = children.size();
					}
				}
			}
			if (isChild)
			{
				// The first font seen is kept in a static field, shared by all instances, and is
				// used to restore the font after the bold text is drawn.
				if (selFont == null)
				{	
					selFont = g.getFont();
				}
				Font f = new Font(selFont.getFontName(), Font.BOLD, selFont.getSize());
				g.setFont(f);
				g.drawString(file.getFilename() + " < Child >", 40, 12);
				g.drawString(file.getDescription(), 40, 28);
				g.setFont(selFont);
				paintDesc = false;
			}
			else
			{
			   g.drawString(file.getFilename(), 40, 12);
			   g.drawString(file.getDescription(), 40, 28);
			}
			
			if( paintDesc )
			   g.drawString(file.getDescription(), 40, 28);
			
			if( hasFocus )
			{
				// The previous overlay's resources are released before it is rebuilt on every
				// focused paint.
				if( focusImage != null )
					focusImage.flush();
				
				createFocusImage();
				
				if( focusImage != null )
					g.drawImage(focusImage, 0, 0, this);
			}
		}
	}
	
	public Dimension getPreferredSize()
	{
		return prefSize;
	}
	
	/**
	 * create the focus image for this item.
	 */
	private void createFocusImage()
	{
		// Pixels are packed ARGB integers, so entries left at zero are transparent and only the
		// dotted border shows over the row.
		int 			i = 0;
		MemoryImageSource	imgSource = null;
		int []				imgBytes = null;
		int					black = 0xff000000,
		            		yellow = 0xffffff9c,
		             		color = yellow;
		
		if( prefSize.height >= 0 )
		{
			imgBytes = new int[(prefSize.width * (prefSize.height))];
			
			color = yellow;
			
			//create the top and bottom dotted line
			for(i = 0; i < prefSize.width; i += 2)
			{
				imgBytes[i] = color;
				imgBytes[(i + (prefSize.width * (prefSize.height - 1)))] = color;
			}
			
			//create the dotted line that goes down each side
			for(i = 0; i < (prefSize.height * (prefSize.width - 1)); i += (prefSize.width * 2))
			{
				imgBytes[i] = color;
				imgBytes[i + (prefSize.width - 1)] = color;
			}
			
			//create the image from the bytes we have filled in
			imgSource = new MemoryImageSource(prefSize.width, prefSize.height, 
			                                  imgBytes, 0, prefSize.width);
			focusImage = createImage(imgSource);
		}
	}
}
