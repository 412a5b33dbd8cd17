package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.awt.Graphics;

/**
 * Tree node that also acts as a multi-column list row, showing its name in column 1.
 */
public class DateViewTreeNode extends ViewTreeNode implements ExtendedMultiListRow{
	private boolean isTarget = false;

	/**
	 * Constructor for a DateViewTreeNode
	 * @param	name
	 * @param	sql
	 * @param	target
	 */
	public DateViewTreeNode(String name,String sql,boolean target){
		super();
		setName(name);
		setSQL(sql);
		isTarget = target;
	}
	/**
	 * Called when a column is re-sized, allowing it to adjust column specific things if need be
	 *
	 * @param	column column #
	 * @param	pixelWidth width set to
	 */
	public void columnSized(int column,int pixelWidth){
	}
	/**
	 * This is called for every paint of every cell
	 * Only use if you really need to, otherwise returns immediately
	 * @param	column index
	 * @param	g graphic that can be adjusted
	 */
	public void adjustColumnGraphics(int column, Graphics g){
	}
	/**
	 * Returns the node text for column 1, otherwise null
	 *
	 * @param column
	 *
	 * @return
	 */
	public Object getColumnData(int column){
		// Only column 1 has data. Every other column, including 0, returns null.
		if(column == 1){
			return (super.toString());
		}
		return null;
	}
}
