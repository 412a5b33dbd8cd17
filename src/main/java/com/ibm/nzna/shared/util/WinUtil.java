/*
 * Provides stateless static helpers for AWT and Swing screens: placing windows on screen or over a
 * parent, tiling an image across a painting area, finding the nearest ancestor of a given
 * container type, selecting or expanding tree nodes, filling, reading and reordering list and
 * combo box models, recolouring nested components, and passing clipboard actions to text
 * components. The class holds no fields, so calls share no state and need no set-up order. The
 * JList forms of moveItemUp and moveItemDown find the selected value, then hand off to the model
 * forms and reselect the moved value.
 */
package com.ibm.nzna.shared.util;

import com.ibm.nzna.shared.gui.DetailJTree;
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** 
	This class is just collection of frequently used Windows
 */


public class WinUtil
{

	public static void centerWindow(Component comp)
	{
		try
		{
			if (comp != null)
			{
				Dimension compSize;
				Dimension screenSize;

				compSize = comp.getSize();
				screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				// Centres using half-sizes: on a 1920x1080 screen a 400x200 window goes to
				// (960-200, 540-100) = (760, 440); a window larger than the screen gets negative
				// coordinates.
				comp.setLocation((screenSize.width / 2) - (compSize.width / 2), (screenSize.height / 2) - (compSize.height / 2));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// If anything in the centring step throws, the window is placed at the top-left corner
			// instead.
			comp.setLocation(0, 0);
		}
	}

	public static void setJTextAreaAsLabel(JTextArea t)
	{
		// Word wrapping, no editing and no opaque fill let the text area show multi-line text over
		// its container's background.
		t.setLineWrap(true);
		t.setWrapStyleWord(true);
		t.setEditable(false);
		t.setOpaque(false);
	}

	public static void centerChildInParent(Component child, Component parent)
	{
		Dimension chsize = parent.getSize();
		Dimension psize = child.getSize();
		Point ploc = parent.getLocation();

		// Offsets from the parent's location by half the parent size minus half the child size,
		// keeping the child's size: parent at (100,50) sized 400x300 and child 200x100 give bounds
		// (200,150,200,100).
		child.setBounds(ploc.x + (chsize.width / 2) - (psize.width / 2), ploc.y + (chsize.height / 2) - (psize.height / 2), psize.width, psize.height);
	}

	public static void wallPaper(Component comp, Graphics g, Image patch)
	{
		if (patch != null)
		{
			int height = 0;
			int width = 0;
			Dimension size = null;

			size = comp.getSize();
			height = patch.getHeight(comp);
			width = patch.getWidth(comp);

			if ((width > 0) && (height > 0))
			{
				// The outer loop steps the horizontal drawing coordinate by the image width across
				// the component's width, and the inner loop steps the vertical one by the image
				// height. Nothing is drawn while the image size is not yet known.
				for (int y = 0; y < size.width; y += width)
				{
					for (int x = 0; x < size.height; x += height)
						g.drawImage(patch, y, x, comp);
				}
			}
		}
	}

	public static void wallPaper(Rectangle reg, Component comp, Graphics g, Image patch)
	{
		if (patch != null)
		{
			int height = 0;
			int width = 0;

			height = patch.getHeight(comp);
			width = patch.getWidth(comp);
			if ((width > 0) && (height > 0))
			{
				// Tiling starts at the rectangle's own corner, so the tile grid moves with the
				// rectangle rather than staying fixed to the component.
				for (int y = reg.x; y < (reg.x + reg.width); y += width)
				{
					for (int x = reg.y; x < (reg.y + reg.height); x += height)
						g.drawImage(patch, y, x, comp);
				}
			}
		}
	}

	public static void wallPaper(int startx, int starty, int width, int height, Component comp, Graphics g, Image patch)
	{
		if (patch != null)
		{
			int img_height = 0;
			int img_width = 0;

			img_height = patch.getHeight(comp);
			img_width = patch.getWidth(comp);
			if ((img_width > 0) && (img_height > 0))
			{
				// Draws whole tiles from (startx, starty), so the last row and column may extend
				// past the requested area.
				for (int y = startx; y < (startx + width); y += img_width)
				{
					for (int x = starty; x < (starty + height); x += img_height)
						g.drawImage(patch, y, x, comp);
				}
			}
		}
	}

	public static void wallPaper(int startx, int starty, int width, int height, int align_x, int align_y, Component comp, Graphics g, Image patch)
	{
		if (patch != null)
		{
			int img_height = 0;
			int img_width = 0;
			int x_ajust = 0;
			int y_ajust = 0;

			img_height = patch.getHeight(comp);
			img_width = patch.getWidth(comp);

			// move the start back onto the tile grid given by the alignment offset
			x_ajust = ((startx + align_x) % img_width + img_width) % img_width;
			// The double modulo keeps the adjustment within 0 to size-1 even for negative sums.
			// With a 16-pixel tile, startx 35 and align_x 0 give 3, so drawing starts at 32 and
			// the width grows by 3. With startx -5 the result is 11, so drawing starts at -16.
			y_ajust = ((starty + align_y) % img_height + img_height) % img_height;
			// The width and height grow by the same amount the start moves back, so the original
			// area stays fully covered.
			startx = startx - x_ajust;
			width = width + x_ajust;
			starty = starty - y_ajust;
			height = height + y_ajust;

			if ((img_width > 0) && (img_height > 0))
			{
				for (int y = startx; y < (startx + width); y += img_width)
				{
					for (int x = starty; x < (starty + height); x += img_height)
						g.drawImage(patch, y, x, comp);
				}
			}
		}
	}

	public static void wallPaper(int startx, int starty, int width, int height, int align_x, int align_y, Component comp, Graphics g, Image patch, int img_width, int img_height)
	{
		if (patch != null)
		{
			int x_ajust = 0;
			int y_ajust = 0;

			// move the start back onto the tile grid given by the alignment offset
			x_ajust = ((startx + align_x) % img_width + img_width) % img_width;
			// Uses the caller's tile size instead of asking the image for it, so the tile grid can
			// be worked out before the image has loaded.
			y_ajust = ((starty + align_y) % img_height + img_height) % img_height;
			startx = startx - x_ajust;
			width = width + x_ajust;
			starty = starty - y_ajust;
			height = height + y_ajust;

			if ((img_width > 0) && (img_height > 0))
			{
				for (int y = startx; y < (startx + width); y += img_width)
				{
					for (int x = starty; x < (starty + height); x += img_height)
						g.drawImage(patch, y, x, img_width, img_height, comp);
				}
			}
		}
	}

	public static void wallPaper(int width, int height, Component comp, Graphics g, Image patch)
	{
		if (patch != null)
		{
			int img_height = 0;
			int img_width = 0;

			img_height = patch.getHeight(comp);
			img_width = patch.getWidth(comp);
			if ((img_width > 0) && (img_height > 0))
			{
				// Always tiles from (0,0) over the given width and height, whatever the
				// component's own size.
				for (int y = 0; y < width; y += img_width)
				{
					for (int x = 0; x < height; x += img_height)
						g.drawImage(patch, y, x, comp);
				}
			}
		}
	}

	public static Frame getParentFrame(Component ref)
	{
		Frame res = null;
		boolean done = false;

		// The search starts at ref's parent, never at ref itself, and climbs until a Frame is
		// found or the top of the hierarchy is passed. It returns null if there is none. ref must
		// not be null.
		while ((!done) && (res == null))
		{
			ref = ref.getParent();
			if (ref != null)
			{
				if (ref instanceof Frame)
				{
					res = (Frame) ref;
				}
			}
			else
				done = true;
		}
		return res;
	}

	public static JFrame getParentJFrame(Component ref)
	{
		JFrame res = null;
		boolean done = false;

		// Same ancestor walk as getParentFrame, but it matches only JFrame.
		while ((!done) && (res == null))
		{
			ref = ref.getParent();
			if (ref != null)
			{
				if (ref instanceof JFrame)
				{
					res = (JFrame) ref;
				}
			}
			else
				done = true;
		}
		return res;
	}

	public static Dialog getParentDialog(Component ref)
	{
		Dialog res = null;
		boolean done = false;

		// Returns the nearest Dialog ancestor, which includes JDialog, or null.
		while ((!done) && (res == null))
		{
			ref = ref.getParent();
			if (ref != null)
			{
				if (ref instanceof Dialog)
					res = (Dialog) ref;
			}
			else
				done = true;
		}
		return res;
	}

	public static JDialog getParentJDialog(Component ref)
	{
		JDialog res = null;
		boolean done = false;

		while ((!done) && (res == null))
		{
			// Same ancestor walk, matching JDialog only.
			ref = ref.getParent();
			if (ref != null)
			{
				if (ref instanceof JDialog)
					res = (JDialog) ref;
			}
			else
				done = true;
		}
		return res;
	}

	public static JScrollPane getParentJScrollPane(Component ref)
	{
		JScrollPane res = null;
		boolean done = false;

		while ((!done) && (res == null))
		{
			// Finds the enclosing scroll pane of a component, for example a list placed in its
			// viewport; returns null if there is none.
			ref = ref.getParent();
			if (ref != null)
			{
				if (ref instanceof JScrollPane)
					res = (JScrollPane) ref;
			}
			else
				done = true;
		}
		return res;
	}

	public static void selectTreeNode(JTree tree, DefaultMutableTreeNode path)
	{
		if (tree != null && path != null)
		{
			TreePath sel;
			// getPath gives the nodes from the root down to this node, which is the form TreePath
			// expects.
			TreeNode node[] = path.getPath();

			sel = new TreePath(node);
			// Scrolls before selecting so the newly selected row is visible.
			tree.scrollPathToVisible(sel);
			tree.setSelectionPath(new TreePath(node));
		}
	}

	public static void expandTreeNode(JTree tree, DefaultMutableTreeNode path)
	{
		if (tree != null && path != null)
		{
			TreePath sel;
			TreeNode node[] = path.getPath();

			sel = new TreePath(node);
			tree.scrollPathToVisible(sel);
			tree.expandPath(new TreePath(node));
		}
	}

	public static void expandTreeNode(DetailJTree tree, DefaultMutableTreeNode path)
	{
		// Expands through the wrapped JTree without scrolling to it; tree itself must not be null.
		JTree tree2 = tree.getJTree();
		if (tree2 != null && path != null)
		{
			TreePath sel;
			TreeNode node[] = path.getPath();

			sel = new TreePath(node);
			tree2.expandPath(new TreePath(node));
		}
	}

	public static void expandTree(JTree tree)
	{
		int r = tree.getRowCount();
		for (int i = 0; i < r; i++)
		{
			tree.expandRow(i);
			// Expanding a row adds its children as new rows below it, so the count is read again
			// and the loop reaches them too. The result is the whole tree expanded.
			r = tree.getRowCount();
		}
	}

	public static void selectItems(JList jl, Vector data)
	{
		int i = 0;
		DefaultListModel model = null;
		int item[] = new int[data == null ? 0 : data.size()];

		if (data != null && data.size() > 0 && jl.getModel() instanceof DefaultListModel)
		{
			model = (DefaultListModel) jl.getModel();
			for (i = 0; i < item.length; i++)
				item[i] = model.indexOf(data.elementAt(i));
			try
			{
				// Errors from selection or scrolling are swallowed and leave the selection as it
				// was.
				jl.setSelectedIndices(item);
				jl.ensureIndexIsVisible(item[0]);
			}
			catch (Exception npe)
			{
			}
		}
	}

	public static void removeSelectedItems(JList jl)
	{
		DefaultListModel model = (DefaultListModel) jl.getModel();
		Object items[] = jl.getSelectedValues();
		if ((items != null) && (items.length > 0))
		{
			// removeElement removes only the first equal element for each selected value.
			for (int i = 0; i < items.length; i++)
				model.removeElement(items[i]);
		}
		// Setting the same model again makes the list refresh from it.
		jl.setModel(model);
	}

	public static void selectItems(JList jl, Object data[])
	{
		int i = 0;
		DefaultListModel model = null;
		// data must not be null. Unlike the Vector form, an empty array reaches setSelectedIndices
		// with no indices.
		int item[] = new int[data.length];

		if (jl.getModel() instanceof DefaultListModel)
		{
			model = (DefaultListModel) jl.getModel();
			for (i = 0; i < item.length; i++)
				item[i] = model.indexOf(data[i]);
			jl.setSelectedIndices(item);
			if (item.length > 0)
				jl.ensureIndexIsVisible(item[0]);
		}
	}

	public static void finalizeComponents(Container cont) throws Throwable
	{
		Object o[] = cont.getComponents();

		for (int i = 0; i < o.length; i++)
		{
			if (o[i] instanceof Container)
			{
				// Walks depth-first into every nested Container; nothing else is done to each
				// component.
				finalizeComponents((Container) o[i]);
			}
		}
	}

	public static void setBackgroundAll(Container cont, Color color)
	{
		Object o[] = cont.getComponents();

		for (int i = 0; i < o.length; i++)
		{
			if (o[i] instanceof Container)
			{
				// Descendants are coloured before their parent, and the container passed in keeps
				// its own background.
				setBackgroundAll((Container) o[i], color);
			}
			if ((o[i] instanceof Component) || (o[i] instanceof Container))
			{
				((Component) o[i]).setBackground(color);
			}
		}
	}

	public static void setBackgroundAllContainer(Container cont, Color color)
	{
		Object o[] = cont.getComponents();

		for (int i = 0; i < o.length; i++)
		{
			if (o[i] instanceof Container)
			{
				setBackgroundAllContainer((Container) o[i], color);
			}
			// Only children that are Containers are recoloured here.
			if ((o[i] instanceof Container))
			{
				((Component) o[i]).setBackground(color);
			}
		}
	}

	public static void moveItemUp(Object item, DefaultListModel model)
	{
		int index = -1;

		try
		{
			index = model.indexOf(item); // returns -1 if not found
			// Index 0, already first, and -1, not found, leave the model unchanged. For [a,b,c],
			// moving c removes it at 2 and reinserts it at 1, giving [a,c,b].
			if (index > 0)
			{
				model.removeElement(item);
				model.insertElementAt(item, (index - 1));
			}
		}
		catch (java.lang.NullPointerException npe)
		{
		}
	}

	public static void moveItemDown(Object item, DefaultListModel model)
	{
		int index = -1;
		int last = -1;

		try
		{
			index = model.indexOf(item); // returns -1 if not found
			last = (model.size() - 1);
			// For [a,b,c], moving a removes it at 0 and reinserts it at 1, giving [b,a,c]. The
			// last item and missing items are left where they are.
			if (index >= 0 && index < last)
			{
				model.removeElement(item);
				model.insertElementAt(item, (index + 1));
			}
		}
		catch (java.lang.NullPointerException npe)
		{
		}
	}

	public static void moveItemUp(JList jl)
	{
		try
		{
			DefaultListModel model = (DefaultListModel) jl.getModel();
			Object item = jl.getSelectedValue();
			if (item != null)
			{
				moveItemUp(item, model);
				// Reselects the moved value and scrolls to it. A model that is not a
				// DefaultListModel is ignored through the caught cast error.
				jl.setSelectedValue(item, true);
			}
		}
		catch (java.lang.ClassCastException cce)
		{
		}
	}

	public static void moveItemDown(JList jl)
	{
		try
		{
			DefaultListModel model = (DefaultListModel) jl.getModel();
			Object item = jl.getSelectedValue();
			if (item != null)
			{
				moveItemDown(item, model);
				jl.setSelectedValue(item, true);
			}
		}
		catch (java.lang.ClassCastException cce)
		{
		}
	}

	public static void setListData(Vector extralist, DefaultListModel model)
	{
		Object o;
		int length;

		// The model is cleared even when the new list is null or empty.
		if (model != null)
			model.removeAllElements();
		if ((extralist != null) && (model != null) && (extralist.size() > 0))
		{
			o = null;
			length = extralist.size();
			for (int p = 0; p < length; p++)
			{
				o = extralist.elementAt(p);
				if (o instanceof PersistentRec)
				{
					// A PersistentRec is added only if valid() reports true; other objects are
					// added as they are, nulls included.
					if (((PersistentRec) o).valid())
					{
						model.addElement(o);
					}
				}
				else
					model.addElement(o);
			}
		}
	}

	public static void setListData(Vector extralist, DefaultComboBoxModel model)
	{
		Object o;
		int length;

		if (model != null)
			model.removeAllElements();
		if ((extralist != null) && (model != null) && (extralist.size() > 0))
		{
			o = null;
			length = extralist.size();
			for (int p = 0; p < length; p++)
			{
				o = extralist.elementAt(p);
				if (o instanceof PersistentRec)
				{
					if (((PersistentRec) o).valid())
						model.addElement(o);
				} else
					model.addElement(o);
			}
		}
	}

	public static Vector getListData(JList jList)
	{
		// Assumes a DefaultListModel; the returned Vector holds the elements in display order.
		DefaultListModel model = (DefaultListModel) jList.getModel();
		Vector out = new Vector(1);
		for (int i = 0, j = model.getSize(); i < j; i++)
			out.addElement(model.elementAt(i));
		return out;
	}

	public static void setJComboBoxData(JComboBox comboBox, Vector data)
	{
		int length = 0;
		int index = 0;
		DefaultComboBoxModel model = null;

		model = (DefaultComboBoxModel) comboBox.getModel();
		if (model != null)
		{
			model.removeAllElements();
			if (data != null)
			{
				length = data.size();
				index = 0;
				while (index < length)
				{
					// Null elements are skipped; the model is cleared first.
					if (data.elementAt(index) != null)
					{
						model.addElement(data.elementAt(index));
						index++;
					}
					else
						index++;
				}
			}
		}
	}

	public static void setJComboBoxData(JComboBox comboBox, Object data[])
	{
		int length = 0;
		int index = 0;
		DefaultComboBoxModel model = null;

		model = (DefaultComboBoxModel) comboBox.getModel();
		if (model != null)
		{
			model.removeAllElements();
			if (data != null)
			{
				length = data.length;
				index = 0;
				while (index < length)
				{
					if (data[index] instanceof String)
					{
						// Empty strings are skipped, but non-String elements are added as they
						// are, including null.
						if (((String) data[index]).length() > 0)
						{
							model.addElement(data[index]);
							index++;
						}
						else
							index++;
					}
					else
						model.addElement(data[index++]);
				}
			}
		}
	}

	public static Vector getSelectionAsVector(JList jList)
	{
		// Returns the selected values, converted by StoreUtil.vectorFromArray.
		return (StoreUtil.vectorFromArray(jList.getSelectedValues()));
	}

	public static void copyComponentToClip(Component comp)
	{
		// Components that are not JTextComponents are ignored without any notice.
		if (comp instanceof JTextComponent)
			((JTextComponent) comp).copy();
	}

	public static void cutComponentToClip(Component comp)
	{
		if (comp instanceof JTextComponent)
			((JTextComponent) comp).cut();
	}

	public static void pasteComponentFromClip(Component comp)
	{
		if (comp instanceof JTextComponent)
			((JTextComponent) comp).paste();
	}
}
