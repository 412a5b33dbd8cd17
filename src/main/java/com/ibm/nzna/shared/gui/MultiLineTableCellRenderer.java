/*
 * Draws a table cell as several lines of text, one per string in the cell value.
 * getTableCellRendererComponent stores the table, value and selection state on this single
 * component and returns it, and paint reads those fields when the cell is drawn, so each call
 * overwrites the previous cell's state.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MultiLineTableCellRenderer extends Component
	implements TableCellRenderer
{
	private JTable  table = null;
	private Object  value = null;
	private boolean hasFocus = false;
	private boolean isSelected = false;
	private int row = 0;
	private int column = 0;
	
	public Component getTableCellRendererComponent(JTable table,
	                                               Object value,
	                                               boolean isSelected,
	                                               boolean hasFocus,
	                                               int row,
	                                               int column)
	{
		this.table = table;
		this.value = value;
		this.isSelected = isSelected;
		this.row = row;
		this.column = column;
		this.hasFocus = hasFocus;
		
		return this;
	}
	
	public void paint(Graphics g)
	{
		// The value must be a String array; each non-empty string is drawn at x 0, with the
		// baseline starting at 10 and moving 18 pixels down per drawn line, so empty strings leave
		// no gap.
		String[] stringArray =(String[])value;
		// assume 1 string per line
		int i = 0;
		int tempStringLength = 0;
		int x = 0;
		int tempY = 10;
		
		// Only a selected cell gets a background fill; fixed colours are used when no table has
		// been given.
		if ( isSelected )
		{
			Dimension size = getSize();
			if ( table != null )
			{
			    g.setColor( table.getSelectionBackground() );
			}
			else
			{
			    g.setColor( Color.blue );
			}
			g.fillRect( 0, 0, size.width, size.height );
			if ( table != null )
			{
			    g.setColor( table.getSelectionForeground() );
			}
			else
			{
			    g.setColor( Color.white );
			}			
		}
		else
		{
			if ( table != null )
			{
			    g.setColor( table.getForeground() );
			}
			else
			{
			    g.setColor( Color.black );
			}
			
		}
		for( i=0; i< stringArray.length; i++ )
		{
			tempStringLength = stringArray[i].length();
			if( tempStringLength > 0 )
			{
				g.drawString( stringArray[i], x, tempY);
				tempY += 18;
			}
		}
	}
}
