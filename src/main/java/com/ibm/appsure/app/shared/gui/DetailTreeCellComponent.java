/*
 * Paints one tree row as a striped grid of columns, and the renderer reuses this single component
 * for every row it draws. The renderer passes each row's value to refreshData, which unwraps it
 * and records selection and row parity. getPreferredSize then picks the row height, and paint
 * draws the background, the cell contents and the selection border. Column widths are kept in
 * colDim here and read back through the renderer's getColumnWidth while painting, and the
 * renderer's setColumnWidth updates both copies. Text is drawn through FontUtil, whose font is
 * matched to the Graphics font before each draw.
 */
package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.FontUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * <p>A component that is used to render a 'row' in a JTable-like 'grid'.  Used
 *  by DetailTreeCellRenderer</p>
**/

public class DetailTreeCellComponent extends JComponent
{

  protected Object data = null;
  protected boolean selected = false;
  protected boolean leaf = false;
  protected boolean expanded = false;

  private int defaultHeight = 18;
  /**
   * getPreferredSize changes this one object in place and returns it without copying it. The
   * constructor replaces this initial value with a new 120 by 18 size.
   */
  private Dimension prefSize = new Dimension(120, defaultHeight);
  /**
   * A zero-height size is returned for rows with no text, which collapses them.
   */
  private Dimension noShowDim = new Dimension(120, 0);
  private boolean noShow = false;
  private DetailTreeCellRenderer treeRenderer = null;
  private int colDim[] = null;
  private FontUtil fontUtil = null;
  private String tempString = null;
  private int tempStringLength = 0;
  private boolean wordWrap = false;
  private boolean evenRow = false;

  private Color selectedBackgroundColor = new Color(220, 220, 255);
  private Color lightGray = new Color(240, 240, 240);

  /**
   * used to effectively reuse the renderer; to show a different value
  **/

  public void refreshData(Object data, boolean selected, boolean expanded, boolean leaf,
                          int row, boolean hasFocus)
  {
    this.data = data;
    this.selected = selected;
    this.expanded = expanded;
    this.leaf = leaf;

    if (this.data instanceof MutableTreeWrapper && !(this.data instanceof ViewTreeNode))
    // if data is type MutableTreeWrapper and NOT type ViewTreeNode, then
    // need to unwrap it, get its user data.
    {
      // if this is a ViewTreeNode, we're working with a text string, the first
      // column of the display, NOT the data we really want (used for tooltips, etc.)
      this.data = ((MutableTreeWrapper) this.data).getDataObject();
    }

    // A row is hidden when its unwrapped value is null, or when its toString is null or empty.
    noShow = this.data == null || this.data.toString() == null || this.data.toString().length() == 0;

    // Row 0 gives 0 == 0, so evenRow is false and paint uses light gray. Row 1 gives 0 != 1, so
    // evenRow is true and the row is white.
    evenRow = (row / 2 * 2 == row) ? false : true;
  }

  /**
  * getPreferredSize is called for each cell as they're 'rendered'
  **/

  public Dimension getPreferredSize()
  {
    if (noShow == true)
    {
      return noShowDim;
    }
    else
    {
      // The height is reset on every call because a previous row may have grown it for wrapped
      // text.
      prefSize.height = defaultHeight;
    }

    if (wordWrap == true && (this.data instanceof MultiListRow || this.data instanceof ExtendedMultiListRow))
    {
      prefSize.height = getPreferredHeightFromMultiListRow((MultiListRow) this.data);
    }

    return prefSize;
  }

  public void setPreferredWidth(int width)
  {
    prefSize.width = width;
  }

  public void paint(Graphics g)
  {
    // Brings prefSize.height up to date for the current data, since it is the extent of the fill
    // and the border.
    getPreferredSize(); // this call ensures sizes are right

    if (selected == true)
    {
      g.setColor(selectedBackgroundColor);
      g.fillRect(0, 0, prefSize.width, prefSize.height);
    }
    else
    {
      if (evenRow == true)
      {
        g.setColor(Color.white);
      }
      else
      {
        g.setColor(lightGray);
      }
      g.fillRect(0, 0, prefSize.width, prefSize.height);
    }

    g.setColor(Color.black);

    if (this.data instanceof MultiListRow)
    {
      paintMultiListRow(g, (MultiListRow) this.data);
    }
    else
    {
      // Values that are not grids are drawn as a single cell at the left edge, 11 pixels down,
      // limited to a width of 1800.
      paintData(g, this.data, 0, 11, 1800, prefSize.height, (Rectangle) g.getClip());
    }

    if (selected == true)
    {
      g.setColor(new Color(170, 170, 255));
      g.drawRect(0, 0, prefSize.width - 2, prefSize.height - 2);
    }
  }

  /**
   * paint the 'grid' or 'row' in a table-like display
  **/

  private final void paintMultiListRow(Graphics g, MultiListRow row)
  {
    int c = 0;
    int x = 0;
    Rectangle r = (Rectangle) g.getClip();
    if (colDim.length > 0)
    {
      int len = colDim.length;
      for (; c < len; c++)
      {
        if (row instanceof ExtendedMultiListRow)
        {
          ((ExtendedMultiListRow) row).adjustColumnGraphics(len, g); // lets us do some custom font stuff
        }

        if (this.data instanceof String)
        {
          paintData(g, row.getColumnData(c), x, 11, treeRenderer.getColumnWidth(c), prefSize.height, r);
        }
        else
        {
          paintData(g, row.getColumnData(c), x, 0, treeRenderer.getColumnWidth(c), prefSize.height, r);
        }
        // Each column starts where the previous one ended. With widths 100 and 150, the cells
        // start at x 0 and x 100, and a third would start at 250.
        x += treeRenderer.getColumnWidth(c);
      }
    }
  }

  /**
   * Returns the height of the tallest column. A String[] counts defaultHeight per line, an Image
   * counts its own height and anything else counts one line. A 3-line array next to a 40-pixel
   * image gives 54, and no columns gives 0.
   */
  private final int getPreferredHeightFromMultiListRow(MultiListRow row)
  {
    int c = 0;
    Object obj = null;
    int h = 0;

    if (colDim.length > 0)
    {
      int len = colDim.length;
      for (; c < len; c++)
      {
        obj = row.getColumnData(c);
        if (obj instanceof String[])
        {
          if (h < ((String[]) obj).length * defaultHeight)
          {
            h = ((String[]) obj).length * defaultHeight;
          }
        }
        else if (obj instanceof Image)
        {
          if (h < ((Image) obj).getHeight(this))
          {
            h = ((Image) obj).getHeight(this);
          }
        }
        else
        {
          if (h < defaultHeight)
          {
            h = defaultHeight;
          }
        }
      }
    }
    return h;
  }

  /**
   * paints the actual data to be shown in the column (table cell) specified
  **/

  public void paintData(Graphics g, Object data, int x, int y, int ddm, int ddh, Rectangle r)
  {
    if (data != null)
    {
      if (data instanceof Image)
      {
        g.drawImage((Image) data, x, y, this);
      }
      else if (data instanceof ImageIcon)
      {
        g.drawImage(((ImageIcon) data).getImage(), x, y, this);
      }
      else if (data instanceof String[])
      {
        int c = 0;
        // Lines start 11 pixels below y, and a single line moves down 2 more.
        int yPos = y + 11; // this is specifically for word wrapping
        String[] strArr = (String[]) data;

        if (strArr.length == 1) // than do the 'NOT' Centered bit
        {
          yPos = yPos + 2;
        }

        int eLength = 0;
        for (; c < strArr.length; c++)
        {
          eLength = strArr[c].length();
          // Empty lines are skipped without advancing yPos, so they leave no gap.
          if (eLength > 0)
          {
            if (fontUtil.getFont() != g.getFont())
            {
              fontUtil.setFont(g.getFont());
            }
            fontUtil.drawCharsEtc(g, strArr[c].toCharArray(), eLength, x, yPos, r, ddm);
            yPos += defaultHeight;
          }
        }
      }
      else
      {
        tempString = data.toString();
        if (tempString != null)
        {
          tempStringLength = tempString.length();
          if (tempStringLength > 0)
          {
            if (fontUtil.getFont() != g.getFont())
            {
              fontUtil.setFont(g.getFont());
            }
            // Text starts 11 pixels below y only when wrapping has changed the row height.
            // Otherwise it is centered within the cell height ddh minus one.
            fontUtil.drawCharsEtc(g, tempString.toCharArray(), tempStringLength, x, wordWrap == true && prefSize.height != defaultHeight ? y + 11 : fontUtil.getYCentered(ddh-1), r, ddm);
          }
        }
      }
    }
  }

  /**
   * The preferred width becomes the sum of all column widths plus 400, so three columns of 100
   * give 700.
   */
  protected void setColumnWidth(int col, int width)
  {
    colDim[col] = width;
    prefSize.width = 0;
    for (int i = 0; i < colDim.length; i++)
    {
      prefSize.width += colDim[i];
    }
    prefSize.width += 400;
  }

  protected void setWordWrap(boolean on)
  {
    wordWrap = on;
  }

  /**
  * constructor - called only once per 'renderer' object
  **/

  public DetailTreeCellComponent(DetailTreeCellRenderer r, int columns, FontUtil fu)
  {
    this.fontUtil = fu;
    this.treeRenderer = r;
    prefSize = new Dimension(120, 18);
    // Every column starts at 100 pixels, matching the width the renderer's constructor then sets.
    // The total is columns * 100 + 400, so 2 columns give 600.
    colDim = new int[columns];
    for (int c = 0; c < columns; c++)
    {
      colDim[c] = 100;
    }
    prefSize.width = columns * 100 + 400;
  }

}
