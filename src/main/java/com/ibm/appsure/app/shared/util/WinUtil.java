/*
 * Static AWT and Swing helpers with no shared state. They centre windows on the screen or on a
 * parent, tile an image over an area, and walk up the parent chain to find the nearest Frame,
 * JFrame, Dialog or JScrollPane. Others recurse down container trees to set backgrounds, reorder
 * items in a DefaultListModel, or fill a model from a Vector while leaving out invalid
 * PersistentRec entries. The JList reordering methods pass the work to the model versions and then
 * restore the selection.
 */
package com.ibm.appsure.app.shared.util;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class WinUtil
{


	/*
	 * Centre a window on the scee
	 */
	public static void centerWindow(Component comp)
	{
		// Uses the component's current size, so the caller must size it first. For example, a
		// 400x300 window on a 1920x1080 screen lands at (760, 390). On any exception it falls back
		// to (0, 0).
		try
		{
			if (comp != null)
			{
				Dimension subWindowPref = comp.getSize();
				Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();

				comp.setLocation(sd.width /2 - subWindowPref.width/2,
					             sd.height/2 - subWindowPref.height/2);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			comp.setLocation(0,0);
		}
	}

	/**
	 * Makes a text area behave like a multi-line label: it wraps at word boundaries, cannot be
	 * edited and lets the background show through.
	 */
	public static void setJTextAreaAsLabel(JTextArea jtxt)
	{
		jtxt.setLineWrap(true);
		jtxt.setWrapStyleWord(true);
		jtxt.setEditable(false);
		jtxt.setOpaque(false);
	}

	/*
	 * Centre a child element in the center of it's parent
	 */
	public static void centerChildInParent(Component child, Component parent)
	{
		// The parent's location is relative to its own container, which for a top-level window is
		// the screen. A parent at (100,50) sized 800x600 with a 200x100 child puts the child at
		// (400,300).
		Dimension parentSize = parent.getSize();
		Dimension childSize  = child.getSize();
		Point     parentLoc  = parent.getLocation();

		child.setBounds(parentLoc.x + (parentSize.width/2 - childSize.width/2),
			            parentLoc.y + (parentSize.height/2 - childSize.height/2),
			            childSize.width,
			            childSize.height);
	}

	/**
	 * Draw an image i to cover the entire component area starting at 0,0.
	 */
	public static void wallPaper(Component comp, Graphics g, Image i)
	{
		// Tiles fill columns from left to right, each column from top to bottom, and the last tile
		// may overhang the edge. Nothing is drawn while the image size is still unknown, because
		// getWidth returns -1 then.
		if (i != null)
		{
			Dimension subWindowPref = comp.getSize();
			int width = i.getWidth(comp);
			int height = i.getHeight(comp);
			int xPos = 0;
			int yPos = 0;

			if ((width > 0) && ((height > 0)))
			{
	   			for (xPos = 0; xPos < subWindowPref.width; xPos += width)
	   			{
	      				for (yPos = 0; yPos < subWindowPref.height; yPos += height)
	      				{
	         				g.drawImage(i, xPos, yPos, comp);
					}
	   			}
	   		}
       	}
	}


	/**
	 * Draw an image i to cover the given rectangle.
	 */
	public static void wallPaper(Rectangle rect, Component comp, Graphics g, Image i)
	{
		// Same tiling, confined to rect and starting at its top-left corner.
		if (i != null)
		{
			int width = i.getWidth(comp);
			int height = i.getHeight(comp);
			int xPos = 0;
			int yPos = 0;

			if ((width > 0) && ((height > 0)))
			{
	   			for (xPos = rect.x; xPos < rect.x + rect.width; xPos += width)
	   			{
	      				for (yPos = rect.y; yPos < rect.y + rect.height; yPos += height)
	      				{
	         				g.drawImage(i, xPos, yPos, comp);
					}
	   			}
	   		}
       	}
	}


	/**
	 * Draw an image i to cover the entire rectabngular area starting at xLoc,yLoc
	 * with width and height ...
	 */
	public static void wallPaper(int xLoc, int yLoc, int width, int height, Component comp,
		Graphics g, Image i)
	{
		// Same tiling over an explicit area.
		if (i != null)
		{
			int imageWidth = i.getWidth(comp);
			int imageHeight = i.getHeight(comp);
			int xPos = 0;
			int yPos = 0;

			if ((imageWidth > 0) && ((imageHeight > 0)))
			{
	   			for (xPos = xLoc; xPos < xLoc + width; xPos += imageWidth)
	   			{
	      				for (yPos = yLoc; yPos < yLoc + height; yPos += imageHeight)
	      				{
	         				g.drawImage(i, xPos, yPos, comp);
					}
	   			}
	   		}
       	}
	}

	/**
	 * Draw an image i to cover the entire rectabngular area starting at xLoc,yLoc
	 * with width and height ... to tile correctly, add xOffSet and yOffSet
	 */
	public static void wallPaper(int xLoc, int yLoc, int width, int height, int xOffSet,
				     int yOffSet, Component comp, Graphics g, Image i)
	{
		if (i != null)
		{
			int imageWidth = i.getWidth(comp);
			int imageHeight = i.getHeight(comp);
			int xPos = 0;
			int yPos = 0;

			// The start moves back by the non-negative remainder so that tiles lie on a grid where
			// (x + xOffSet) is a multiple of the image width. With xLoc=25, xOffSet=0 and width
			// 10, the remainder is 5, so drawing starts at 20. With xLoc=-3 the double modulo
			// gives 7 instead of -3, so drawing starts at -10.
			int xMoveFront = ((xLoc + xOffSet) % imageWidth + imageWidth) % imageWidth;
			int yMoveFront = ((yLoc + yOffSet) % imageHeight + imageHeight) % imageHeight;

			xLoc = xLoc - xMoveFront;
        		// Widens the area by the shift so its far edge stays where the caller asked.
        		width = width + xMoveFront;

        		yLoc = yLoc - yMoveFront;
        		height = height + yMoveFront;

			if ((imageWidth > 0) && ((imageHeight > 0)))
			{
	   			for (xPos = xLoc; xPos < xLoc + width; xPos += imageWidth)
	   			{
	      				for (yPos = yLoc; yPos < yLoc + height; yPos += imageHeight)
	      				{
	         				g.drawImage(i, xPos, yPos, comp);
					}
	   			}
	   		}
		}
	}

	/**
	 * Uses caller-supplied tile sizes and scales each draw to them, so the tiling works before the
	 * image reports its own size.
	 */
	public static void wallPaper(int xLoc, int yLoc, int width, int height, int xOffSet, int yOffSet,
				     Component comp, Graphics g, Image i, int iWidth, int iHeight)
	{
		if (i != null)
		{
			int imageWidth 	 = iWidth;
			int imageHeight  = iHeight;
			int xPos 	 = 0;
			int yPos 	 = 0;

			int xMoveFront = ((xLoc + xOffSet) % imageWidth + imageWidth) % imageWidth;
			int yMoveFront = ((yLoc + yOffSet) % imageHeight + imageHeight) % imageHeight;

			xLoc = xLoc - xMoveFront;
        		width = width + xMoveFront;

        		yLoc = yLoc - yMoveFront;
        		height = height + yMoveFront;

			if ((imageWidth > 0) && ((imageHeight > 0)))
			{
	   			for (xPos = xLoc; xPos < xLoc + width; xPos += imageWidth)
	   			{
	      				for (yPos = yLoc; yPos < yLoc + height; yPos += imageHeight)
	      				{
	         				g.drawImage(i, xPos, yPos, iWidth, iHeight, comp);
					}
	   			}
	   		}
		}
	}


	/**
	 * Draw an image i to cover the entire rectabngular area starting at 0,0
	 * with width and height ...
	 */
	public static void wallPaper(int width, int height, Component comp, Graphics g, Image i)
	{
		// Same tiling over an area anchored at (0,0).
		if (i != null)
		{
			int imageWidth = i.getWidth(comp);
			int imageHeight = i.getHeight(comp);
			int xPos = 0;
			int yPos = 0;

			if ((imageWidth > 0) && ((imageHeight > 0)))
			{
	   			for (xPos = 0; xPos < width; xPos += imageWidth)
	   			{
	      				for (yPos = 0; yPos < height; yPos += imageHeight)
	      				{
	         				g.drawImage(i, xPos, yPos, comp);
					}
	   			}
	   		}
       	}
	}

	/*
	 * find a frame in the Object hierarchy
	 */
	public static Frame getParentFrame(Component comp)
	{
	   	// Starts from the parent, so comp itself is never returned even if it is a Frame. Returns
	   	// null when the top of the hierarchy is reached; the JFrame, Dialog and JScrollPane
	   	// versions below behave the same way.
	   	Frame out = null;

	   	while(out == null)
	   	{
		      comp = comp.getParent();

		      if (comp != null)
		      {
		         	if (comp instanceof Frame)
			  	{
			     		out = (Frame)comp;
			  	}
		      }
		      else
		      {
		          	break;
		      }
	   	}

	   	return out;
	}

	/*
	 * find a frame in the Object hierarchy
	 */
	public static JFrame getParentJFrame(Component comp)
	{
	   	JFrame out = null;

	   	while(out == null)
	   	{
		      comp = comp.getParent();

		      if (comp != null)
		      {
		         	if (comp instanceof JFrame)
			  	{
			     		out = (JFrame)comp;
			  	}
		      }
		      else
		      {
		          	break;
		      }
	   	}

	   	return out;
	}


	/*
	 * find a Dialog in the Object hierarchy
	 */
	public static Dialog getParentDialog(Component comp)
	{
	   	Dialog out = null;

	   	while(out == null)
	   	{
		      comp = comp.getParent();

		      if (comp != null)
		      {
		         	if (comp instanceof Dialog)
			  	{
			     		out = (Dialog)comp;
			  	}
		      }
		      else
		      {
		          	break;
		      }
	   	}

	   	return out;
	}

	/*
	 * find a ScrollPane in the Object hierarchy
	 */
	public static JScrollPane getParentJScrollPane(Component comp)
	{
	   	JScrollPane out = null;

	   	while(out == null)
	   	{
		      comp = comp.getParent();

		      if (comp != null)
		      {
		         	if (comp instanceof JScrollPane)
			  	{
			     		out = (JScrollPane)comp;
			  	}
		      }
		      else
		      {
		          	break;
		      }
	   	}

	   	return out;
	}

	/* select a tree node in a tree */
	public static void selectTreeNode(JTree tree, DefaultMutableTreeNode selNode)
	{
		if ((tree != null) && (selNode != null))
		{
			// getPath gives the node chain from the root. scrollPathToVisible expands the
			// ancestors and scrolls, and the same path then becomes the selection.
			TreeNode[] nodeArray = selNode.getPath();

		    // Make sure the node is made visible
			tree.scrollPathToVisible(new TreePath(nodeArray));

			// Select the node by making a selection path from nodes and setting the selection path in the JTree
			tree.setSelectionPath(new TreePath(nodeArray));
		}
	}


	/* walks through all nested containers */
	public static void finalizeComponents(Container cont) throws Throwable
	{
		Component[] compArray = cont.getComponents();

		for (int i = 0; i < compArray.length; i++)
		{
	            	if (compArray[i] instanceof Container)
		    	{
		    		finalizeComponents((Container)compArray[i]);
		    	}
	    	}
	}

	/* set background for all of a container */
	public static void setBackgroundAll(Container cont, Color color)
	{
		// Recurses depth-first, colouring each child container's descendants before the child
		// itself. Every child matches the Component test, so all of them are coloured, but cont
		// itself keeps its own background.
		Component[] compArray = cont.getComponents();

		for (int i = 0; i < compArray.length; i++)
		{
	            	if (compArray[i] instanceof Container)
		    	{
		    		setBackgroundAll((Container)compArray[i], color);
		    	}

		    	if (compArray[i] instanceof Component ||
		    	    compArray[i] instanceof Container)
		    	{
		    		compArray[i].setBackground(color);
		    	}
	    	}
	}

	/* set background for all of a container */
	public static void setBackgroundAllContainer(Container cont, Color color)
	{
		// Colours only children that are Containers, which in Swing includes every JComponent.
		// cont itself is not changed.
		Component[] compArray = cont.getComponents();

		for (int i = 0; i < compArray.length; i++)
		{
			if (compArray[i] instanceof Container)
			{
				setBackgroundAllContainer((Container)compArray[i], color);
			}

			if (compArray[i] instanceof Container)
			{
				compArray[i].setBackground(color);
			}
		}
	}

	public static void moveItemUp(Object item, DefaultListModel model)
	{
		try
		{
			// indexOf and removeElement both act on the first equal element. With [a,b,c], moving
			// c gives [a,c,b]. An item at index 0, or one that is absent (-1), is left alone. A
			// null model throws a NullPointerException, which is swallowed.
			int currentIndex = model.indexOf(item);
			if (currentIndex > 0)
			{
				model.removeElement(item);
				model.insertElementAt(item, currentIndex - 1);;
			}
		}
		catch(NullPointerException e)
		{
		}
	}


	public static void moveItemDown(Object item, DefaultListModel model)
	{
		try
		{
			int currentIndex = model.indexOf(item);
			// With [a,b,c], moving a gives index 0: removing it leaves [b,c], and inserting at 1
			// gives [b,a,c]. The last item is not moved.
			if (currentIndex < model.size() - 1)
			{
				model.removeElement(item);
				model.insertElementAt(item, currentIndex + 1);;
			}
		}
		catch(NullPointerException e)
		{
		}
	}

	public static void moveItemUp(JList list)
	{
		try
		{
			// A model that is not a DefaultListModel makes the cast fail, and the method quietly
			// does nothing.
			DefaultListModel model = (DefaultListModel)list.getModel();
			Object selItem = list.getSelectedValue();
			if (selItem != null)
			{
				moveItemUp(selItem, model);
				// Reselects the moved item and scrolls to it, so repeated presses keep moving the
				// same entry.
				list.setSelectedValue(selItem, true);
			}
		}
		catch(ClassCastException e)
		{
		}
	}

	public static void moveItemDown(JList list)
	{
		try
		{
			DefaultListModel model = (DefaultListModel)list.getModel();

			Object selItem = list.getSelectedValue();
			if (selItem != null)
			{
				moveItemDown(selItem, model);
				list.setSelectedValue(selItem, true);
			}
		}
		catch(ClassCastException e)
		{
		}
	}

	/**
	 * sets up list model
	 */
	public static void setListData(Vector data, DefaultListModel model)
	{
		// The model is cleared even when data is null or empty, which leaves the list empty.
		if (model != null)
		{
			// empty list
			model.removeAllElements();
		}

		if ((data != null) && (model != null) && (data.size() > 0))
		{
			Object obj = null;
			int total  = data.size();

			for (int i = 0; i < total; i++)
			{
				obj = data.elementAt(i);

				// PersistentRec entries are added only when valid() is true. Any other object is
				// added as it is, and the order of data is kept.
				if (obj instanceof PersistentRec)
				{
					// only add valid records
					if (((PersistentRec)obj).valid())
					{
						// add the rec to the model
						model.addElement(obj);
					}
				}
				else
				{
					model.addElement(obj);
				}
			}
		}
	}
}
