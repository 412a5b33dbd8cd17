package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.FontUtil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * One shared component paints every row; JTree paints it straight after each call, so reusing it
 * is enough.
 */
public class DetailTreeCellRenderer implements TreeCellRenderer{
private DetailTreeCellComponent filterComp = null;

private int	columnCount = 0;		// columns
private int[] columnWidths = null;	// widths of columns.

private boolean	wordWrap = false;

/**
*	Class constructor.
*/
public DetailTreeCellRenderer(FontUtil fontUtil, int columnCount){
	super();
	filterComp = new DetailTreeCellComponent(this, columnCount, fontUtil);
	// With 0 columns, columnWidths stays null, and width calls throw until setColumnCount is
	// called.
	if(columnCount > 0)
		columnWidths = new int[columnCount];
	for(int i = 0; i < columnCount; i++){
		this.setColumnWidth(i, 100);
	}
}

public void setColumnWidth(int column, int width){
	columnWidths[column] = width;
	filterComp.setColumnWidth(column, width);
}

public int getColumnWidth(int column){
	return columnWidths[column];
}

public void setColumnCount(int count){
	// Discards all widths, both here and in the component.
	columnWidths = new int[count];
	filterComp.setColumnCount(count);
}

/**
*	Returns the shared cell component, refreshed with the given node's state.
*/
public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	// Word wrap is pushed on every call, so a change takes effect at the next paint.
	filterComp.setWordWrap(getWordWrap());
	filterComp.refreshData(value, selected, expanded, leaf, row, hasFocus);
	return filterComp;
}

public void setWordWrap(boolean wrap){
	wordWrap = wrap;
}

/**
* 	We need preferredWidth from the column for data width to be recognised.
*/
public void setPreferredWidth(int preferredWidth){
	filterComp.setPreferredWidth(preferredWidth);
}

/**
*	Sets the font of the cell component.
*/
public void setFont(Font f){
	filterComp.setFont(f);
}

public boolean getWordWrap(){
	return wordWrap;
}
}
