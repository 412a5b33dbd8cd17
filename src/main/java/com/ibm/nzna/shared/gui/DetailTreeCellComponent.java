/*
 * One JComponent is shared by DetailTreeCellRenderer to paint every tree row: refreshData loads a
 * node's value and state, getPreferredSize gives the row height, and paint fills the background
 * and draws the data. MultiListRow data is drawn column by column, using widths read back from the
 * renderer, while the component's own colDim array sets its preferred width and decides which
 * columns are drawn. A row whose text is empty gets zero height, so it takes no space.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.FontUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class DetailTreeCellComponent extends JComponent{
protected Object data = null;
protected boolean selected = false;		// for painting the component differently if it's selected.
protected boolean leaf = false;
protected boolean expanded = false;

private int		defaultHeight = 18;
private Dimension prefSize = new Dimension(120, defaultHeight); // 120 is a nice default width.
private Dimension noShowDim = new Dimension(120, 0);
private boolean	noShow = false;

private DetailTreeCellRenderer treeRenderer = null;

private int[]		colDim = null;								// array of column widths - used to adjust cell width to parent.

private FontUtil fontUtil = null;								// font of the component in this painter
private String tempString = null;
private int tempStringLength = 0;
private boolean wordWrap = false;

private boolean evenRow = false;

private Color lightGray = new Color(246, 246, 246);
private static Color selBackground = (Color)UIManager.getDefaults().get("Tree.selectionBackground");
private static Color selForeground = (Color)UIManager.getDefaults().get("Tree.selectionForeground");

/**
 * Every column starts 100 pixels wide and the preferred width is columns × 100 + 400, so 3 columns
 * give 700.
 */
public DetailTreeCellComponent(DetailTreeCellRenderer dtcr, int columns, FontUtil frontUtil){
	super();
	fontUtil = frontUtil;
	treeRenderer = dtcr;
	this.prefSize = new Dimension(120, 18);
	colDim = new int[columns];
	for(int i = 0; i < columns; i++)
		colDim[i] = 100;
	prefSize.width = (columns * 100) + 400;
}

public void refreshData(Object retrieve, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
	// A null value leaves the previous row's data in place, because one instance is shared across
	// all rows.
	if(retrieve != null)
		data = retrieve;
	this.selected = selected;
	this.expanded = expanded;
	this.leaf = leaf;

	try{
		// Wrapper nodes are replaced by their data object, except StringTreeNode and ViewTreeNode,
		// which are drawn as the node itself.
		if(retrieve != null && retrieve instanceof MutableTreeWrapper && !(retrieve instanceof StringTreeNode) && !(retrieve instanceof ViewTreeNode))
			data = ((MutableTreeWrapper)retrieve).getDataObject();
	}catch(Exception e){
		e.printStackTrace();

	}
	// Null data, or data whose toString is null or only whitespace, sets noShow, which gives the
	// row a height of 0.
	noShow = ((data == null || data.toString() == null || data.toString().trim().length() == 0)? true: false);
	
	// This is true for odd row indices: row 3 gives (3/2)*2 = 2, which is not 3, so the row is
	// painted white; row 0 and other even rows are painted light gray.
	evenRow = (row/2)*2 != row;
}

/**
 * The same Dimension object is returned on every call. When wrapping is on and the data is a row
 * type, the height becomes that of the tallest column: a three-line String[] gives 54, and
 * anything else stays at 18.
 */
public Dimension getPreferredSize(){
	if(noShow)
		return noShowDim;
	prefSize.height = defaultHeight;
	if(wordWrap && (data instanceof MultiListRow || data instanceof ExtendedMultiListRow)){ //wordwrap hasn't been moved into setData yet, as it is set before data is set (by the container)
		prefSize.height = this.getPreferredHeightFromMultiListRow((MultiListRow)data);
	}
	return prefSize;
}

/**
*	Method to override the automatically generated preferred width scheme.
*/
public void setPreferredWidth(int width){
	prefSize.width = width;
}

/**
* Paints the row background and its data.
*/
public void paint(Graphics g){
	// dim itself isn't used, but the call refreshes prefSize.height, which the fills below rely
	// on.
	Dimension dim = getPreferredSize();

	if(selected){
		g.setColor(selBackground);
		g.fillRect(0, 0, prefSize.width, prefSize.height);
	}else if(evenRow){
		g.setColor(Color.white);
		g.fillRect(0, 0, prefSize.width, prefSize.height);
	}else{
		g.setColor(lightGray);
		g.fillRect(0, 0, prefSize.width, prefSize.height);
	}

	if(selected)
		g.setColor(selForeground);
	else
		g.setColor(Color.black);

	if(data instanceof MultiListRow)
		paintMultiListRow(g, (MultiListRow)data);
	else
		paintData(g, data, 0, defaultHeight-7, 1800, prefSize.height, (Rectangle)g.getClip());
}

private void paintMultiListRow(Graphics g, MultiListRow mlr){
	int i = 0;
	int x = 0;
	int y = 0;
	Rectangle clipRect = (Rectangle)g.getClip();
	int size = 0;
	int defaultObjectHeight = defaultHeight;

	if(colDim.length > 0){
		size = colDim.length;

		while(i < size){
			// A column whose colDim width is 0 is skipped and does not move x forward; the width
			// actually drawn comes from the renderer's own array.
			if(colDim[i] > 0){
				// Extended rows adjust the Graphics only when the row is unselected, so selected
				// rows keep the selection colors.
				if(!selected && mlr instanceof ExtendedMultiListRow)
					((ExtendedMultiListRow)mlr).adjustColumnGraphics(i, g);

				if(this.data instanceof String)
					paintData(g, mlr.getColumnData(i), x, y +( defaultObjectHeight - 7 ), treeRenderer.getColumnWidth(i), prefSize.height, clipRect);
				else
					paintData(g, mlr.getColumnData(i), x, y, treeRenderer.getColumnWidth(i), prefSize.height, clipRect);
				x += treeRenderer.getColumnWidth(i);
			}
			i++;
		}
	}
}

/**
* <b>Should</b> be implemented better, but for now just counts wordwraps and adjusts height...
*/
private int getPreferredHeightFromMultiListRow(MultiListRow multiList){
	int i = 0;
	int retHeight = 0;
	int defaultObjectHeight = defaultHeight;

	if(colDim.length > 0){
		int size = colDim.length;
		Object data = null;
		while(i < size){
			data = multiList.getColumnData(i);
			if(data instanceof String[]){
				if(retHeight < ((String[])data).length*defaultObjectHeight)
					retHeight = ((String[])data).length*defaultObjectHeight;
			}else if(data instanceof Image){
				if(retHeight < ((Image)data).getHeight(this))
					retHeight = ((Image)data).getHeight(this);
			}else if(retHeight < defaultObjectHeight){
				retHeight = defaultObjectHeight;
			}
			// A zero-width column still forces the height up to at least 18.
			if(colDim[i] == 0 && retHeight < defaultHeight)
				retHeight = defaultHeight;
			i++;
		}
		return retHeight;
	}
	return retHeight;
}

/** paintData
*	Processes other data types that are not handled by specific classes.
*/
public void paintData(Graphics g, Object data, int paintX, int paintY, int width, int height, Rectangle clipRect){
	if(data != null){
		if(data instanceof Image)
			g.drawImage((Image)data, paintX, paintY, this);
		else if(data instanceof ImageIcon)
			g.drawImage(((ImageIcon)data).getImage(), paintX, paintY, this);
		else if(data instanceof String[]){
			//multiline
			String[] contents = (String[])data;
			//paint multiline here
			int count = 0;
			int len = 0;
			// The first line's baseline is 13 below paintY, and each later non-empty line is 18
			// lower; empty strings are skipped and take no space.
			int yPos = paintY + 13;

			for(count = 0; count < contents.length; count++){
				len = contents[count].length();
				if(len > 0){
					// fontUtil is given the Graphics font whenever the two are not the same
					// object, so text is measured in the font it is drawn in.
					if(fontUtil.getFont() != g.getFont())
						fontUtil.setFont(g.getFont());
					fontUtil.drawCharsEtc(g, contents[count].toCharArray(), len, paintX, yPos, clipRect, width);
					yPos += defaultHeight;
				}
			}
		}else{
			tempString = data.toString();
			if(tempString != null){
				tempStringLength = tempString.length();
				if(tempStringLength > 0){
					if(fontUtil.getFont() != g.getFont())
						fontUtil.setFont(g.getFont());
					// At the default height the text is centered vertically through fontUtil; in a
					// taller wrapped row its baseline is paintY + 13, which lines it up with the
					// first line of multi-line columns.
					fontUtil.drawCharsEtc(g, tempString.toCharArray(), tempStringLength, paintX, (this.prefSize.height != defaultHeight? paintY + 13: fontUtil.getYCentered(height - 2)), clipRect, width);
				}
			}
		}
	}
}

/**
 * The preferred width becomes the sum of all column widths plus 400, so widths 100 and 150 give
 * 650; column must be below colDim's length.
 */
protected void setColumnWidth(int column, int width){
	colDim[column] = width;
	if(prefSize == null)
		prefSize = new Dimension(0, 0);

	prefSize.width = 0;
	for(int i = 0; i < this.colDim.length; i++)
		prefSize.width = prefSize.width + colDim[i];
	prefSize.width += 400;
}

protected void setColumnCount(int count){
	// The new array is all zeros, so every column is skipped when painting until its width is set
	// again, and prefSize.width is not recalculated here.
	colDim = new int[count];
}

protected void setWordWrap(boolean wrapWords){
	wordWrap = wrapWords;
}
}
