/*
 * Header strip of a DetailList. It holds one DetailColumnComponent per added column in a null
 * layout and places them side by side. Columns are numbered in the order they are added, and each
 * component passes that number back to the list when it is clicked or resized. doLayout places
 * each column at its preferred width, starting from the padding offset. The column geometry
 * getters return 0 for an index past the end.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DetailColumnHeader extends JPanel
{

private DetailList detailList=null;
private Vector columns=new Vector(10,1);

private boolean showing=true;

private int padding=0;


public DetailColumnHeader(DetailList p_detailList)
{
   super();

   detailList=p_detailList;
   setLayout(null);
}

public void addColumn(Object p_columnTitle)
{
   DetailColumnComponent newComp=null;

   // The index passed is the count before adding, so the first column is 0.
   add(newComp=new DetailColumnComponent(columns.size(),detailList,p_columnTitle));
   columns.addElement(newComp);
}


public void removeAll() {
	int x = getComponentCount();
	int len = 0;

	// Components are removed from the last one down. The column list is then cleared, so new
	// columns are numbered from 0 again.
	while (x > len)
		remove(getComponent(--x));

   columns.removeAllElements();
}

public Dimension getPreferredSize()
{
   int x=0;
   int len=columns.size();

   for (int i=0; i<len; i++)
   {
      x+=((Component)columns.elementAt(i)).getPreferredSize().width;
   }

// The reported width is always 1280. The height is 18 when showing, or 0 so the header takes no
// room.
x=1280;
   if(showing)
      return new Dimension(x,18);
   else
      return new Dimension(x,0);
}

public void doLayout()
{
   int i = 0;
   int len = 0;

   super.doLayout();
   if (columns != null) {
      Component comp=null;
      Dimension size=getSize();
      Dimension cSize=null;

      int x=padding;
      len=columns.size();

      for (; i<len; i++) {
         comp=(Component)columns.elementAt(i);
         if (comp != null) {
            cSize = comp.getPreferredSize();
            // The last column's width is the header width less 2, whatever its x, so it fills any
            // space left; a 600-wide header makes it 598 wide.
            if (i == len-1)
               comp.setBounds(x, 1, size.width - 2, size.height - 2);
            else
               comp.setBounds(x, 1, cSize.width, size.height - 2);

            // The next x advances by the preferred width: with padding 0 and widths 100 and 80,
            // columns start at 0, 100 and 180.
            x+=cSize.width;
         }
      }
   }
}

public void setPadding( int pixels ){ padding = pixels; }


public int getColumnX(int column)
{
   int x=0;

   if(column < columns.size())
   {
      x=((DetailColumnComponent)columns.elementAt(column)).getX();
   }

   return x;
}

public int getColumnY(int column)
{
   int y=0;

   if(column < columns.size())
   {
      y=((DetailColumnComponent)columns.elementAt(column)).getY();
   }

   return y;
}

public int getColumnWidth(int column)
{
   int x=0;

   if(column < columns.size())
   {
      x=((DetailColumnComponent)columns.elementAt(column)).getWidth();
   }

   return x;
}


public int getColumnHeight(int column)
{
   int x=0;

   if(column < columns.size())
   {
      x=((DetailColumnComponent)columns.elementAt(column)).getHeight();
   }

   return x;
}


protected void setColumnWidth( int columnNum, int pixels )
{
   // An out-of-range index is swallowed, and all widths stay unchanged.
   try
   {
   ((DetailColumnComponent)columns.elementAt(columnNum)).setWidth(pixels);
   }catch(Exception e){ }
}

public int getColumnCount()
{
   return columns.size();
}

protected void setShowing(boolean show)
{
   showing=show;

   // invalidate makes the new height from getPreferredSize count at the next layout.
   invalidate();
}

public void setColumnHeadingBorder(Border b)
{
	if(columns != null)
	{
		if(columns.size() > 0)
		{
			int len=columns.size();
			for(int i=0; i<len; i++)
				((JComponent)columns.elementAt(i)).setBorder(b);
		}

	}
}

}
