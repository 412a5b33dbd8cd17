/*
 * Renders one row of a MultiList as a list cell. getListCellRendererComponent stores the row
 * object, the selection and focus state and the odd-row background in this one reused component,
 * then returns it. paint draws the background, each column's value and, for the focused row, a
 * dotted focus frame. Column positions come from the owning MultiList and are cached in colDim,
 * and only column 0 is painted until setColumnNum sets a larger count. print repeats the same
 * steps for a fixed 1024 by 768 area on white. The selection colours, the selection font and the
 * focus image are static, so all renderers share them.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//
// MultiList Row Renderer Component
//  - This is the component to be used in the MultiListCellRenderer
//
public class MultiListRowRenderer
    extends Component
    implements ListCellRenderer
{
   /**
    * Starts from the look-and-feel's list selection colour; because the field is static,
    * setSelectedBackground changes it for every renderer at once.
    */
   private static Color       selBackground = (Color)UIManager.getDefaults().get("List.selectionBackground");
   private static Color       selForeground = (Color)UIManager.getDefaults().get("List.selectionForeground");
   /**
    * Null until setSelectedFont supplies one or the first Graphics used to paint a selected row
    * provides its font.
    */
   private static Font        selFont       = null;
   /**
    * Cached dotted focus frame sized to prefSize; setRowHeight and setRowWidth set it to null so
    * the next focused paint rebuilds it.
    */
   private static Image       focusImage    = null;
   private FontUtil           fontUtil      = null;
   /**
    * getListCellRendererComponent sets one of dataRow and xMultiListRow to the row value and
    * clears the other; a value of any other type leaves both as they were.
    */
   private MultiListRow       dataRow       = null;
   private boolean            selected      = false;
   private boolean            hasFocus      = false;
   private int                defaultHeight = 18;
   /**
    * getPreferredSize returns this object itself, not a copy; the width stays 300 until
    * setRowWidth, and the height is recomputed on each getPreferredSize call.
    */
   private Dimension          prefSize      = new Dimension(300, defaultHeight);
   /**
    * -1 means no explicit height, so getPreferredSize falls back to defaultHeight.
    */
   private int                rowHeight     = -1;
   private int                columnNum     = 1;
   private MultiList          multiList     = null;
   private ExtendedMultiListRow xMultiListRow = null;
   private Rectangle          newClip       = new Rectangle(0,0,0,0);
   /**
    * For each column, [0] holds the x offset and [1] the width, both fetched from multiList; a 0
    * in either triggers a fresh fetch on the next paint.
    */
   private int                colDim[][]    = new int [columnNum][2];
   private boolean            paintBackground = true;
   /**
    * When set, unselected rows pass it to WinUtil.wallPaper instead of filling with the background
    * colour.
    */
   private Image              backImage     = null;
   /**
    * When true, the row height follows the content (see getPreferredHeightFromMultiListRow) and
    * single strings are drawn from the top instead of centred.
    */
   private boolean            wordWrap      = false;
   private boolean            useScreenClip = true;
   private boolean            oddRow        = false;

   /**
    * Used when the owning MultiList is known; column positions are read from ml.
    */
   public MultiListRowRenderer(MultiList ml, FontUtil fnt)
   {
      multiList = ml;
      fontUtil = fnt;
   }

   /**
    * Starts with an extended row but no MultiList; the first getListCellRendererComponent call
    * finds the MultiList among the JList's ancestors.
    */
   public MultiListRowRenderer(ExtendedMultiListRow xml, FontUtil fnt)
   {
      xMultiListRow = xml;
      fontUtil = fnt;
   }

   public Component getListCellRendererComponent(JList  list,
                                                 Object value,
                                                 int    index,
                                                 boolean   isSelected,
                                                 boolean   cellHasFocus)
   {
      // ExtendedMultiListRow is tested first because it is also a MultiListRow and would otherwise
      // match the second branch.
      if ((value instanceof ExtendedMultiListRow))
      {
         dataRow = null;
         xMultiListRow = (ExtendedMultiListRow)value;
      }
      else if (value instanceof MultiListRow)
      {
         dataRow = (MultiListRow)value;
         xMultiListRow = null;
      }

      // The extended-row constructor is given no MultiList, so the one holding the list is used.
      if (multiList == null)
         multiList = (MultiList)SwingUtilities.getAncestorOfClass(MultiList.class, list);

      // True for odd indices: 3 / 2 * 2 is 2, not 3, so rows 1, 3 and 5 take the MultiList's
      // odd-line colour and even rows take its normal background.
      if (index / 2 * 2 != index)
      {
         setBackground(multiList.getOddLinesColor());
         oddRow = true;
      }
      else
         setBackground(multiList.getBackground());

      selected = isSelected;
      hasFocus = cellHasFocus;
      // The same component is returned for every row, so the list paints it at once with the state
      // just stored.
      return this;
   }

   protected void setWordWrap(boolean wrap)
   {
      // Affects the next getPreferredSize and paint; with wrap on, the focus frame is rebuilt on
      // every focused paint.
      wordWrap = wrap;
   }

   public void paint( Graphics g )
   {
      // The clip is assumed to be a Rectangle; when there is none, the whole preferred size is
      // painted.
      Shape         shapeClip  = g.getClip();
      Rectangle     clip       = null;

      if (prefSize.height == -1)
         getPreferredSize();

      if (shapeClip == null)
      {
         clip = new Rectangle(0, 0, prefSize.width, prefSize.height);
      }
      else
         clip = (Rectangle)shapeClip;

      // newClip spans the full row width from the clip's left edge and is the area handed to the
      // wallpaper routine.
      newClip.x      = clip.x;
      newClip.y      = 0;
      newClip.width  = prefSize.width;
      newClip.height = clip.height;

      if (!selected)
      {
         g.setColor(getBackground());
         if (backImage != null)
            WinUtil.wallPaper(newClip, this, g, backImage);
         else
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
      }
      else
      {
         // The first Graphics font seen becomes the shared selection font unless setSelectedFont
         // has supplied one.
         if (selFont == null)
            selFont = g.getFont();
         g.setFont(selFont);
         g.setColor(selBackground);
         g.fillRect(clip.x, clip.y, clip.width, clip.height);
      }

      if (dataRow != null || xMultiListRow != null)
      {
         Object object     = null;
         int    i          = 0;
         int    pointX     = 0;
         int    clipWidth  = (clip.width - clip.x);

         if (!selected)
            g.setColor(getForeground());
         else
            g.setColor(selForeground);

         if (columnNum > 0)
         {
            for (; i < columnNum; i++)
            {
               // fetch column position and width if not known yet
               if (colDim[i][1] == 0 || colDim[i][0] == 0)
               {
                  colDim[i][0] = multiList.getColumnX(i);
                  colDim[i][1] = multiList.getColumnWidth(i);
               }
               // Columns whose right edge lies at or left of the clip's left edge are skipped.
               if (clip.x < colDim[i][0] + colDim[i][1])
               {
                  // if clip window is less than the big cell
                  if (clip.x + clip.width > multiList.getColumnX(i) + colDim[i][1])
                  {
                      // Narrows the clip so this column cannot draw past its right edge; e.g. a
                      // clip at x 0 and 500 wide, with a column at x 100 and 150 wide, gives a
                      // clip 250 wide.
                      g.setClip(clip.x, clip.y,
                            (multiList.getColumnX(i) + colDim[i][1] - clip.x),
                            clip.height);
                  }
                  if (xMultiListRow != null)
                     paintObject(g, xMultiListRow, xMultiListRow.getColumnData(i), colDim[i][0], 10, colDim[i][1],
                        prefSize.height, clip, i);
                  else
                     paintObject(g, null, dataRow.getColumnData(i), colDim[i][0], 10, colDim[i][1],
                        prefSize.height, clip, i);
                  // Restore the full clip before the next column.
                  g.setClip(clip);
               }
            }
         }
         else
         {
            // With no columns configured, column 0 is drawn from x 0 across a fixed width of 1800.
            if (xMultiListRow != null)
               paintObject(g, xMultiListRow, xMultiListRow.getColumnData(0), 0, 10, 1800, prefSize.height, clip, i);
            else
               paintObject(g, null, dataRow.getColumnData(0), 0, 10, 1800, prefSize.height, clip, i);
         }

         if (hasFocus)
         {
            // Word-wrapped rows vary in height, so the frame is rebuilt for each focused paint;
            // otherwise the cached frame is reused until a size change clears it.
            if (wordWrap)
            {
               if (focusImage != null)
                  focusImage.flush();
               createFocusImage();
            }
            else
            {
               if (focusImage == null)
                  createFocusImage();
            }
            // createFocusImage leaves focusImage null when prefSize.height is negative.
            if (focusImage != null) g.drawImage(focusImage, 0, 0, this);
         }
      }
   }

   public void print( Graphics g )
   {
      // Same steps as paint, but for a fixed 1024 by 768 area on white whether or not the row is
      // selected, drawing through printObject.
      Shape     shapeClip  = new Rectangle(1024,768);
      Rectangle clip       = new Rectangle(1024,768);

      if (prefSize.height == -1)
         getPreferredSize();

      if (shapeClip == null)
      {
         clip = new Rectangle(0, 0, prefSize.width, prefSize.height);
      }
      else
         clip = new Rectangle(1024, 768);

      newClip.x      = clip.x;
      newClip.y      = 0;
      newClip.width  = prefSize.width;
      newClip.height = clip.height;

      if (!selected)
      {
         g.setColor(Color.white);
         if (backImage != null)
            WinUtil.wallPaper(newClip, this, g, backImage);
         else
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
      }
      else
      {
         if (selFont == null)
            selFont = g.getFont();
         g.setFont(selFont);
         g.setColor(Color.white);
         g.fillRect(clip.x, clip.y, clip.width, clip.height);
      }

      if (dataRow != null || xMultiListRow != null)
      {
         Object object     = null;
         int    i          = 0;
         int    pointX     = 0;
         int    clipWidth  = (clip.width - clip.x);

         if (!selected)
            g.setColor(getForeground());
         else
            g.setColor(selForeground);

         if (columnNum > 0)
         {
            for (; i < columnNum; i++)
            {
               // fetch column position and width if not known yet
               if (colDim[i][1] == 0 || colDim[i][0] == 0)
               {
                  colDim[i][0] = multiList.getColumnX(i);
                  colDim[i][1] = multiList.getColumnWidth(i);
               }
               if (clip.x < colDim[i][0] + colDim[i][1])
               {
                  // if clip window is less than the big cell
                  if (clip.x + clip.width > multiList.getColumnX(i) + colDim[i][1])
                  {
                      g.setClip(clip.x, clip.y,
                            (multiList.getColumnX(i) + colDim[i][1] - clip.x),
                            clip.height);
                  }
                  if (xMultiListRow != null)
                     printObject(g, xMultiListRow, xMultiListRow.getColumnData(i), colDim[i][0], 10, colDim[i][1],
                        prefSize.height, clip, i);
                  else
                     printObject(g, null, dataRow.getColumnData(i), colDim[i][0], 10, colDim[i][1],
                        prefSize.height, clip, i);
                  g.setClip(clip);
               }
            }
         }
         else
         {
            if (xMultiListRow != null)
               printObject(g, xMultiListRow, xMultiListRow.getColumnData(0), 0, 10, 1800, prefSize.height, clip, i);
            else
               printObject(g, null, dataRow.getColumnData(0), 0, 10, 1800, prefSize.height, clip, i);
         }

         if (hasFocus)
         {
            if (wordWrap)
            {
               if (focusImage != null)
                  focusImage.flush();
               createFocusImage();
            }
            else
            {
               if (focusImage == null)
                  createFocusImage();
            }
            if (focusImage != null) g.drawImage(focusImage, 0, 0, this);
         }
      }
   }

   /**
    * This returns the shared prefSize object, so callers see later changes to it. The height is
    * reset to the set row height, or the default, on each call unless word wrap is on.
    */
   public Dimension getPreferredSize()
   {
      // init the preferred height to the set row height, else the default
      prefSize.height = (rowHeight != -1 ? rowHeight : defaultHeight);
      // if data is set and word wrap is on, then set the pref height to fit the data
      if (wordWrap)
      {
         // A plain row takes precedence over an extended one; with wrap on, the height is the
         // tallest column content, e.g. 54 for a three-line String[].
         if (dataRow != null)
            prefSize.height = getPreferredHeightFromMultiListRow(dataRow);
         else if (xMultiListRow != null)
            prefSize.height = getPreferredHeightFromMultiListRow((MultiListRow)xMultiListRow);
      }
      return prefSize;
   }

   public void setRowHeight(int height)
   {
      // Sets the explicit height used by getPreferredSize and clears the shared focus frame so it
      // is rebuilt at the new size.
      rowHeight = height;
      prefSize.height = height;
      if (focusImage != null)
         focusImage.flush();

      focusImage = null;
   }

   public void setRowWidth(int width)
   {
      // Only the width changes; the focus frame is dropped because its pixel buffer holds width
      // times height entries.
      prefSize.width = width;
      if (focusImage != null)
         focusImage.flush();

      focusImage = null;
   }

   public void setColumnNum(int num)
   {
      int i = 0;
      // colDim is reallocated with num + 1 zeroed entries, so every column position is refetched
      // from multiList on the next paint; getPreferredHeightFromMultiListRow also scans that many
      // columns.
      columnNum = num;
      colDim    = new int [num + 1][2];
   }

   private void paintObject(Graphics g, ExtendedMultiListRow xml, Object object, int valX, int valZ, int width,
                            int height, Rectangle clipRect, int colNum)
   {
      // Null column data draws nothing.
      if (object != null)
      {
           if (object instanceof String)
           {
               // Keeps fontUtil's font in step with the Graphics font before measuring and
               // drawing.
               if (fontUtil.getFont() != g.getFont())
                   fontUtil.setFont(g.getFont());

               // Per-column styling from an extended row applies only to unselected rows, so it
               // never overrides the selection colours.
               if (!selected && xml != null)
                  xml.adjustColumnGraphics(colNum, g);

               // The text y is valZ + 4 (14 with the 10 passed by paint) when word wrap has made
               // the row taller than defaultHeight; otherwise the text is centred within height.
               if (selected)
                  g.setColor(selForeground);
               // draw the string
               fontUtil.drawCharsEtc(g, ((String)object).toCharArray(), ((String)object).length(), valX, wordWrap && prefSize.height != defaultHeight ? valZ + 4 : fontUtil.getYCentered(height), new Rectangle(1024, 768), width);
           }
           else if (object instanceof Image)
           {
               // Images are drawn at the top of the row at the column's x, at their natural size
               // and not scaled to the column width.
               g.drawImage((Image)object, valX, 0, this);
           }
           else if (object instanceof ImageIcon)
               g.drawImage(((ImageIcon)object).getImage(), valX, 0, this);

           else if (object instanceof String[])
           {
              // init some local vars
              String[] stringArray  = (String[])object;
              int      i            = 0;
              int      tempStringLength = 0;
              // Lines start at valZ + 4 and each steps down by defaultHeight, so with valZ 10 they
              // are drawn at 14, 32 and 50; empty strings are skipped without taking a line.
              int      tempY        = valZ + 4;
              Shape    clip = g.getClip();

              if (!selected && xml != null)
                 xml.adjustColumnGraphics(colNum, g);
              // move through each string in array, one line per string
              for (i = 0; i < stringArray.length; i++)
              {
                 tempStringLength = stringArray[i].length();
                 if (tempStringLength > 0)
                 {
                     if (fontUtil.getFont() != g.getFont())
                         fontUtil.setFont(g.getFont());
                     fontUtil.drawCharsEtc(g, stringArray[i].toCharArray(), tempStringLength, valX, tempY, (Rectangle)clip, width);
                     tempY = tempY + defaultHeight;
                  }
              }
           }
           else
           {
               // Any other object is drawn as its toString text, centred vertically.
               fontUtil.drawCharsEtc(g, object.toString().toCharArray(), object.toString().length(), valX, fontUtil.getYCentered(height), new Rectangle(1024, 768), width);
           }
      }
  }

  private void printObject(Graphics g, ExtendedMultiListRow xml, Object object, int valX, int valZ, int width,
                            int height, Rectangle clipRect, int colNum)
   {
      if (object != null)
      {
           // Mirrors paintObject, except that extended-row column styling applies even when
           // selected, no selection colour is forced, and String[] lines use a fixed 1024 by 768
           // clip.
           if (object instanceof String)
           {
               if (fontUtil.getFont() != g.getFont())
                   fontUtil.setFont(g.getFont());

               if (xml != null)
                  xml.adjustColumnGraphics(colNum, g);

               // draw the string
               fontUtil.drawCharsEtc(g, ((String)object).toCharArray(), ((String)object).length(), valX, wordWrap && prefSize.height != defaultHeight ? valZ + 4 : fontUtil.getYCentered(height), new Rectangle(1024, 768), width);
           }
           else if (object instanceof Image)
           {
               g.drawImage((Image)object, valX, 0, this);
           }
           else if (object instanceof ImageIcon)
               g.drawImage(((ImageIcon)object).getImage(), valX, 0, this);

           else if (object instanceof String[])
           {
              // init some local vars
              String[] stringArray  = (String[])object;
              int      i            = 0;
              int      tempStringLength = 0;
              int      tempY        = valZ + 4;
              Shape    clip = new Rectangle(1024,768);

              if (xml != null)
                 xml.adjustColumnGraphics(colNum, g);
              // move through each string in array, one line per string
              for (i = 0; i < stringArray.length; i++)
              {
                 tempStringLength = stringArray[i].length();
                 if (tempStringLength > 0)
                 {
                     if (fontUtil.getFont() != g.getFont())
                         fontUtil.setFont(g.getFont());
                     fontUtil.drawCharsEtc(g, stringArray[i].toCharArray(), tempStringLength, valX, tempY, (Rectangle)clip, width);
                     tempY = tempY + defaultHeight;
                  }
              }
           }
           else
           {
               fontUtil.drawCharsEtc(g, object.toString().toCharArray(), object.toString().length(), valX, fontUtil.getYCentered(height), new Rectangle(1024, 768), width);
           }
      }
  }

  public void setSelectedBackground(Color color)
  {
     // Static, so this changes the selection background for every renderer.
     selBackground = color;
  }

  public void setSelectedForeground(Color color)
  {
     selForeground = color;
  }

  public void setSelectedFont(Font aFont)
  {
     // Static, so this replaces the selection font used by every renderer.
     selFont = aFont;
  }

  private void createFocusImage()
  {
     // A negative height skips building and leaves focusImage as it was.
     if (prefSize.height >= 0)
     {
        if (wordWrap)
        {
           // work out the height of the data field
           prefSize.height = getPreferredHeightFromMultiListRow((xMultiListRow != null ? xMultiListRow : dataRow));
        }
        // initalise the variables
        int            i          = 0;
        MemoryImageSource imgSource = null;
        // One ARGB int per pixel, row by row; entries left at 0 are fully transparent.
        int[]             imgBytes = new int[prefSize.width * prefSize.height];

        int black  = 0xFF000000;
        int yellow = 0xFFFFFF9c;
        int color  = yellow;

        // dotted top and bottom border
        for (; i < prefSize.width; i+=2)
        {
           // Every second pixel of the first row and of the last row, giving dotted top and bottom
           // edges.
           imgBytes[i] = color;

           imgBytes[i + (prefSize.width * (prefSize.height - 1))] = color;
        }
        // dotted left and right border, every second row
        for (i = 0; i < prefSize.height * (prefSize.width - 1); )
        {
           // Each pass colours the first pixel of a row, moves i to the next row's start so that i
           // - 1 is the last pixel of that row, then skips a row; with width 300, the first pass
           // sets pixels 0 and 299.
           imgBytes[i] = color;

           i += prefSize.width;
           imgBytes[i - 1] = color;
           i += prefSize.width;
        }


        // create image from data
        imgSource = new MemoryImageSource(prefSize.width, prefSize.height,
                                          imgBytes, 0,
                                          prefSize.width);
        // make this memory data into a proper image.
        focusImage = createImage(imgSource);
     }
  }

  /**
   * Overloads Component.setBackground(Color); the image replaces the colour fill for unselected
   * rows in paint and print.
   */
  public void setBackground(Image imgBack)
  {
     backImage = imgBack;
     paintBackground = false;
  }


  /**
   * This will return the estimated row height of the given MultiListRow object
   */
  protected int getPreferredHeightFromMultiListRow(MultiListRow mlRow)
  {
     int   i            = 0;
     int   retHeight    = 0;
     int   columnNum    = 0;
     Object data        = null;

     // The column count comes from colDim, which setColumnNum sizes to one more than the column
     // count.
     if (colDim.length > 0)
     {
         columnNum = colDim.length;

         for (; i < columnNum; i++)
         {
            data = mlRow.getColumnData(i);
            if (data instanceof String[])
            {
               // If height of data is greater than current then make the height of data
               if (retHeight < ((String[])data).length * defaultHeight)
                  retHeight = ((String[])data).length * defaultHeight;
            }
            else if (data instanceof Image)
            {
               // Image.getHeight returns -1 while the height is not yet known, which never raises
               // retHeight.
               if (retHeight < ((Image)data).getHeight(this))
                  retHeight = ((Image)data).getHeight(this);
            }
            else
            {
               if (retHeight < defaultHeight)
                  retHeight = defaultHeight;
            }
         }
         // The result is the tallest column; e.g. a String, a two-line String[] and a 20-pixel
         // image give max(18, 36, 20) = 36, and no columns give 0.
         return retHeight;
     }

     return retHeight;
  }

  public void setUseScreenClip(boolean use)
  {
     useScreenClip = use;
  }

}
