package com.ibm.nzna.projects.qit.bookmark;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * 
 * BookmarkTreeCellRenderer for the Bookmark Tree
 */
public class BookmarkTreeCellRenderer implements TreeCellRenderer {
	/**
	 * One component is reused for every cell, so each returned component is valid only until the
	 * next call.
	 */
	private BookmarkTreeComponent filterComp = null;

	private int columnCount = 0;
	private int[] columnWidths = null;

	/**
	 * 
	 * Constructor.
	 */
	public BookmarkTreeCellRenderer() {
		super();

		//create the renderer
		filterComp = new BookmarkTreeComponent();

		// columnCount is 0 at construction, so no width array is allocated and no default widths
		// are set.
		if (columnCount > 0) columnWidths = new int[columnCount];

		//set default column width
		for (int count = 0; count < columnCount; count++)
			setColumnWidth(count, 100);
	}

	/**
	 * 
	 * Sets a column width
	 * @param column int
	 * @param width int
	 */
	public void setColumnWidth(int column, int width) {
		// column must be an index inside columnWidths.
		columnWidths[column] = width;
	}

	/**
	 * 
	 * getTreeCellRendererComponent
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree jTree, Object value, boolean selected, boolean expanded,
			boolean isLeaf, int row, boolean hasFocus) {
		filterComp.refreshData(value, selected, expanded, isLeaf, row, hasFocus);
		return filterComp;
	}

	/**
	 * 
	 * Sets the preferred width of the renderer component.
	 * @param newWidth int
	 */
	public void setPreferredWidth(int newWidth) {
		filterComp.setPreferredWidth(newWidth);
	}

	/**
	 * 
	 * Sets the font of the renderer component
	 * @param newFont java.awt.Font
	 */
	public void setFont(Font newFont) {
		filterComp.setFont(newFont);
	}
}
