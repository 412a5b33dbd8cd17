/*
 * Draws one column heading of a MultiList as a bevelled box with its title text and, when its
 * column is the sort column, a filled triangle whose direction follows the list's sort type. Mouse
 * events drive two modes: a press away from the edge shows a pushed-in bevel and a click passes
 * sort changes to the MultiList, while a press within four pixels of the right edge starts a
 * resize that moves the list's divider during the drag and sets the new column width on release.
 * setBounds must run before a sort column is painted, because the triangles are built there from
 * the current size.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

/**
 * The column heading for the MultiList.
 */
public class MultiListTitleComp extends JComponent implements MouseListener, MouseMotionListener
{
    private Object title = null;
    private BevelBorder bevelBorder = new BevelBorder(BevelBorder.RAISED);
    /**
     * Copies of the bounds last passed to setBounds; getX, getY and getHeight report these instead
     * of the inherited values.
     */
    private int width = 0;
    private int height = 0;
    private int x = 0;
    private int y = 0;
    /**
     * Returned as is by both size getters and changed in place by setWidth and setHeight, so a
     * caller holding it sees later changes; its width also sets where the resize zone starts in
     * mouseMoved.
     */
    private Dimension prefSize = new Dimension(100,17);
    /**
     * True while the pointer is in the resize zone or a resize drag is under way; press, drag and
     * release check it to choose between resizing and acting as a heading click.
     */
    private boolean cursorSizing = false;
    private boolean mouseDown = false;
    private MultiList multiList = null;
    private int columnNum = 0;
    private boolean bevelDown = false;
    private Polygon ascendingPoly = null;
    private Polygon descendingPoly = null;

    /**
     * Create the column heading.
     * @param columnNum the column this heading is associated with.
     * @param multiList the associated MultiList.
     * @param object the title for this column heading.  Should be a string, but you could put whatever in there.
     */
    public MultiListTitleComp(int columnNum, MultiList multiList, Object object)
    {
        title = object;

        this.multiList = multiList;
        this.columnNum = columnNum;
        addMouseMotionListener(this);
        addMouseListener(this);
    }

    public void paintComponent(Graphics g)
    {
        Polygon poly = null;
        Dimension size = getSize();
        // Shrinking by one puts the edge lines on the last pixel row and column, e.g. a 100 by 17
        // heading draws its right edge at x 99 and its bottom edge at y 16.
        size.width--;
        size.height--;

        super.paintComponent(g);

        if(multiList.getSortColumn() == columnNum)
        {
            // sort type 1 is ascending
            if(multiList.getSortType() == 1)
            {
                poly = ascendingPoly;
            }
            else
            {
                poly = descendingPoly;
            }
            g.setColor(Color.darkGray);
            g.fillPolygon(poly);
        }

        // Swapping the light and dark edges while bevelDown is set makes the heading look pressed,
        // and the title below is shifted two pixels right and down to match.
        g.setColor(bevelDown ? Color.darkGray : Color.white);
        g.drawLine(0, 0, size.width, 0);
        g.drawLine(0, 0, 0, size.height);

        g.setColor(bevelDown ? Color.white : Color.darkGray);
        g.drawLine(size.width, 0, size.width, size.height);
        g.drawLine(1, size.height, size.width, size.height);

        g.setColor(Color.black);
        // A title that is not a String is not drawn at all.
        if(title instanceof String)
        {
            if(bevelDown)
            {
                g.drawString((String)title, 5, 14);
            }
            else
            {
                g.drawString((String)title, 3, 12);
            }
        }

        size.width++;
        size.height++;
    }

    public void setBounds(int x, int y, int cx, int cy)
    {
        int[] xa = new int[3];
        int[] ya = new int[3];
        int px = (cx - 10);

        width = cx;
        height = cy;
        this.x = x;
        this.y = y;
        super.setBounds(x, y, cx, cy);

        // The triangles fill a 9-pixel strip ending 2 pixels from the right edge; for a 100 by 17
        // heading the ascending one is (90,14),(94,3),(98,14), pointing up, and the descending one
        // is (90,3),(98,3),(94,14), pointing down.
        xa[0] = px;
        ya[0] = height - 3;
        xa[1] = px + 4;
        ya[1] = 3;
        xa[2] = px + 8;
        ya[2] = height - 3;
        ascendingPoly = new Polygon(xa, ya, 3);

        xa[0] = px;
        ya[0] = 3;
        xa[1] = px + 8;
        ya[1] = 3;
        xa[2] = px + 4;
        ya[2] = height - 3;
        descendingPoly = new Polygon(xa, ya, 3);
    }
    public Dimension getPreferredSize()
    {
        return prefSize;
    }
    public Dimension getMinimumSize()
    {
        return prefSize;
    }
    public int getX()
    {
        return x;
    }
    public int getY()
    {
        return y;
    }
    public int getHeight()
    {
        return height;
    }
    /**
     * Reports the preferred width, not the laid-out width, so a last column that the panel
     * stretches still reports the width set through setWidth.
     */
    public int getWidth()
    {
        return prefSize.width;
    }
    protected void setWidth(int width)
    {
        prefSize.width = width;
        invalidate();
    }
    protected void setHeight(int height)
    {
        prefSize.height = height;
    }

    public void mouseClicked(MouseEvent e)
    {
        bevelDown = false;
        // The sort type is switched before this column is made the sort column, and both calls go
        // to the shared MultiList.
        multiList.switchSortType();
        multiList.setSortColumn(columnNum);
        repaintAll();
    }

    public void mouseEntered(MouseEvent e)
    {
        if(!cursorSizing)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void mouseExited(MouseEvent e)
    {
        if(!cursorSizing)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        bevelDown = false;
        repaintAll();
    }

    public void mouseDragged(MouseEvent e)
    {
        // The divider follows the pointer only once it is more than 30 pixels into the heading; x
        // + e.getX() turns the heading-relative position into a position in the title panel.
        if(e.getX() > 30)
        {
            if(cursorSizing)
            {
                multiList.showDivider(x + e.getX());
            }
        }
        bevelDown = false;
    }

    public void mousePressed(MouseEvent e)
    {
        mouseDown = true;

        if(!cursorSizing)
        {
            bevelDown = true;
        }
        repaintAll();
    }

    public void mouseReleased(MouseEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if(cursorSizing)
        {
            // The release position relative to the heading's left edge becomes the new column
            // width, e.g. releasing at x 140 makes the column 140 pixels wide.
            multiList.setColumnWidth(columnNum, e.getX());
        }

        multiList.hideDivider();
        mouseDown = false;
        cursorSizing = false;
        bevelDown = false;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        repaintAll();
    }

    public void mouseMoved(MouseEvent e)
    {
        if(!mouseDown)
        {
            // With a preferred width of 100, pointer x values above 96 enter resize mode; the
            // mouseDown guard keeps the mode fixed while a button is held.
            if(e.getX() > (prefSize.width - 4))
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                cursorSizing = true;
            }
            else
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                cursorSizing = false;
            }
        }
    }

    private void repaintAll()
    {
        repaint();
    }
}
