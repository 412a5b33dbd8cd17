package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class will be used for our tables whenever we want to
 * have a multi-line cell. The renderer draws each string of
 * the cell value on its own line.
 */
public class MultiLineTableCellRenderer
   extends java.awt.Component
   implements TableCellRenderer
{
  /**
   * A table paints each cell right after getTableCellRendererComponent, so these fields always
   * hold the cell being painted.
   */
  private JTable table             = null;
  private Object value             = null;
  private boolean hasFocus         = false;
  private boolean isSelected       = false;
  private int row                  = 0;
  private int column               = 0;


  public MultiLineTableCellRenderer()
  {
    
  }
  public Component getTableCellRendererComponent(JTable table,Object value,
             boolean isSelected, boolean hasFocus,int row,int column) 
  {
      this.table      = table;
      this.value      = value;
      this.isSelected = isSelected;
      this.row        = row;
      this.column     = column;
      this.hasFocus   = hasFocus;
      return (Component)this;
  }
  /**
   * Paint the value of this cell onto the screen
   */
  public void paint(Graphics g)
  { 
     // The cell value must be a String[] with no null entries.
     String value[]     = (String[])this.value;  
     int x              = 0;
     // The first baseline is at y=10, and each drawn line adds 18: three lines sit at 10, 28 and
     // 46.
     int y              = 10;
     //------
     // if we are selected them render the graphics before we
     // draw anything on our character renderer with the 
     // selection color
     //------
     if(isSelected)
     {

        Dimension d = this.getSize();
        if(table != null)
        {
           g.setColor(table.getSelectionBackground());
        }
        else
        {
           // Fixed colours are used when there is no table.
           g.setColor(Color.blue);
        }
        // The background is filled only when the cell is selected; otherwise the table's own
        // background shows.
        g.fillRect(0,0,d.width,d.height);
        if(table != null)
        {
           g.setColor(table.getSelectionForeground());
        }
        else
        {
           g.setColor(Color.white);
        }
        
     }
     else
     {
        if(table != null)
        {
          g.setColor(table.getForeground());
        }
        else
        {
          g.setColor(Color.black);
        }
     }
     //----
     // render each of the strings 
     //----
     for(int i = 0;i < value.length;i++)
     {
        // Empty strings are skipped without leaving a blank line.
        if(value[i].length() > 0)
        {
          g.drawString(value[i],x,y);
          y += 18;
        }
     }
  }
}
