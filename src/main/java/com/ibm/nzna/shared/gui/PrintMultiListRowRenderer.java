/*
 * Renders one MultiList row as a ListCellRenderer. getListCellRendererComponent stores the row,
 * selection and focus state in this one reused component, and paint then fills the background,
 * draws each column's data within that column's x range, and overlays a dotted focus rectangle on
 * the focused row. Column positions and widths come from the MultiList and are cached in colDim,
 * which setColumnNum sizes. Row height is 18 pixels unless word wrap is on, in which case the
 * tallest column decides it. Selection colors, selection font, FontUtil and focus image are
 * static, so all instances share them and each constructor replaces the shared FontUtil.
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

/**
 * Extends plain Component, so it has no painting of its own beyond what paint does here.
 */
public class PrintMultiListRowRenderer extends Component implements ListCellRenderer
{
    /**
     * Start as the look-and-feel list selection colors and are replaced for every instance by the
     * setters.
     */
    private static Color selBackground = (Color)UIManager.getDefaults().get("List.selectionBackground");
    private static Color selForeground = (Color)UIManager.getDefaults().get("List.selectionForeground");
    private static Font selFont = null;
    private static Image focusImage = null;
    private static FontUtil fontUtil = null;
    private MultiListRow dataRow = null;
    private boolean selected = false;
    private boolean hasFocus = false;
    private int defaultHeight = 18;
    private Dimension prefSize = new Dimension(300, defaultHeight);
    private int columnNum = 1;
    private MultiList multiList = null;
    private ExtendedMultiListRow xMultiListRow = null;
    private Rectangle newClip = new Rectangle(0,0,0,0);
    /**
     * Per column, index 0 holds the x offset and index 1 the width fetched from the MultiList; a
     * zero in either slot means the pair is fetched again.
     */
    private int[][] colDim = new int[columnNum][2];
    private boolean paintBackground = true;
    private Image backImage = null;
    private boolean wordWrap = false;

    public PrintMultiListRowRenderer(MultiList multiList, FontUtil fontUtil)
    {
        this.multiList = multiList;
        PrintMultiListRowRenderer.fontUtil = fontUtil;
    }
    public PrintMultiListRowRenderer(ExtendedMultiListRow xMultiListRow, FontUtil fontUtil)
    {
        this.xMultiListRow = xMultiListRow;
        PrintMultiListRowRenderer.fontUtil = fontUtil;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
        // Extended rows are checked first because ExtendedMultiListRow is a kind of MultiListRow,
        // so the second test would also match them; a value of any other type leaves the previous
        // row in place.
        if(value instanceof ExtendedMultiListRow)
        {
            dataRow = null;
            xMultiListRow = (ExtendedMultiListRow)value;
        }
        else if(value instanceof MultiListRow)
        {
            dataRow = (MultiListRow)value;
            xMultiListRow = null;
        }

        // The extended-row constructor is given no MultiList, so the one holding the list is used.
        if(multiList == null)
        {
            multiList = (MultiList)SwingUtilities.getAncestorOfClass(MultiList.class, list);
        }

        // True for odd indexes, e.g. index 3 gives 3 / 2 * 2 = 2.
        if((index / 2) * 2 != index)
        {
			setBackground(multiList.getBackground());
        }
        else
        {
			setBackground(multiList.getBackground());
        }

        selected = isSelected;
        hasFocus = cellHasFocus;

        // The same component is returned for every cell, so paint always draws whatever the latest
        // call stored.
        return this;
    }

    /**
     * Sets the word wrap for the MultiList.
     * @param wordWrap word wrap for this MultiList: true to wrap text to multiple lines, or false
     *  to have it all on one line.
     */
    protected void setWordWrap(boolean wordWrap)
    {
        this.wordWrap = wordWrap;
    }

    public void paint(Graphics g)
    {
        Shape shapeClip = new Rectangle(1024, 768);
        Rectangle clip = null;

        // A height of -1 is replaced by the result of getPreferredSize, which sets prefSize.height
        // again.
        if(prefSize.height == -1)
        {
            getPreferredSize();
        }
        if(shapeClip == null)
        {
            clip = new Rectangle(0,0,prefSize.width,prefSize.height);
        }
        else
        {
            clip = new Rectangle(1024, 768);
        }
        // newClip spans the full preferred width from y 0 and is the area the wallpaper image is
        // tiled into.
        newClip.x = clip.x;
        newClip.y = 0;
        newClip.width = prefSize.width;
        newClip.height = clip.height;

        //  First paint the background of this rendering.
        if(!selected)
        {
            g.setColor(getBackground());
            if(backImage != null)
            {
                WinUtil.wallPaper(newClip, this, g, backImage);
            }
            else
            {
                g.fillRect(clip.x, clip.y, clip.width, clip.height);
            }
        }
        else
        {
            // With no font set, the font of the first selected row painted becomes the shared
            // selection font.
            if(selFont == null)
            {
                selFont = g.getFont();
            }
            g.setFont(selFont);
            g.setColor(selBackground);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }

        if((dataRow != null) || (xMultiListRow != null))
        {
            Object object = null;
            int i = 0;
            int pointX = 0;
            int clipWidth = (clip.width - clip.x);

            //now paint the row.
            if(!selected)
            {
                g.setColor(getForeground());
            }
            else
            {
                g.setColor(selForeground);
            }

            if(columnNum > 0)
            {
                for(i = 0; i < columnNum; i++)
                {
                    // Column 0 normally has x 0, so its offset and width are fetched again on
                    // every paint, while other columns keep their first non-zero values.
                    if((colDim[i][1] == 0) || (colDim[i][0] == 0))
                    {
                        colDim[i][0] = multiList.getColumnX(i);
                        colDim[i][1] = multiList.getColumnWidth(i);
                    }

                    // A column is drawn only when its right edge lies past clip.x.
                    if(clip.x < (colDim[i][0] + colDim[i][1]))
                    {
                        // Narrowing the clip to end at the column's right edge keeps long text
                        // from running into the next column; the clip is restored after each
                        // column.
                        if(clip.width > (multiList.getColumnX(i) + colDim[i][1]))
                        {
                            g.setClip(clip.x, clip.y, multiList.getColumnX(i) + colDim[i][1], clip.height);
                        }
                        if(xMultiListRow != null)
                        {
                            paintObject(g, xMultiListRow, xMultiListRow.getColumnData(i), colDim[i][0],
														10, colDim[i][1], prefSize.height, clip, i);
                        }
                        else
                        {
                            paintObject(g, null, dataRow.getColumnData(i), colDim[i][0], 10,
														colDim[i][1], prefSize.height, clip, i);
                        }
                        g.setClip(clip);
                    }
                }
            }
            else
            {
                // With no column count, column 0 is drawn from x 0 with a fixed width of 1800.
                if(xMultiListRow != null)
                {
                    paintObject(g, xMultiListRow, xMultiListRow.getColumnData(0), 0,
												10, 1800, prefSize.height, clip, i);
                }
                else
                {
                    paintObject(g, null, dataRow.getColumnData(0), 0, 10, 1800, prefSize.height, clip, i);
                }
            }
            if(hasFocus)
            {
                // with word wrap the row height may change, so rebuild the focus image each time
                if(wordWrap)
                {
                    if(focusImage != null)
                    {
                        focusImage.flush();
                    }
                    createFocusImage();
                }
                else
                {
                    if(focusImage == null)
                    {
                        createFocusImage();
                    }
                }
                if(focusImage != null)
                {
                    g.drawImage(focusImage, 0, 0, this);
                }
            }
        }
    }

    /**
     * Gets the preferred size for this row.
     * @see MultiListRow
     * @see MultiList
     * @return the Preferred size for this row.
     */
    public Dimension getPreferredSize()
    {
        // The height is reset to 18 on every call, so a row without word wrap never keeps a taller
        // height from an earlier row.
        prefSize.height = defaultHeight;

        if(wordWrap)
        {
            if(dataRow != null)
            {
                prefSize.height = getPreferredHeightFromMultiListRow(dataRow);
            }
            else if(xMultiListRow != null)
            {
                prefSize.height = getPreferredHeightFromMultiListRow(xMultiListRow);
            }
        }

        return prefSize;
    }

    /**
     * Set the height of the row, in pixels.
     */
    public void setRowHeight(int height)
    {
        prefSize.height = height;
        // The focus image is sized from prefSize, so it is discarded here and rebuilt at the new
        // size on the next focused paint.
        if(focusImage != null)
        {
            focusImage.flush();
        }
        focusImage = null;
    }
    /**
     * Set the width for the MultiList component.
     */
    public void setRowWidth(int width)
    {
        prefSize.width = width;
        if(focusImage != null)
        {
            focusImage.flush();
        }
        focusImage = null;
    }

    public void setColumnNum(int columnNum)
    {
        int i = 0;

        this.columnNum = columnNum;
        // colDim gets one spare entry, e.g. setColumnNum(3) gives four pairs, all zero, so every
        // column is fetched again on the next paint.
        colDim = new int[columnNum + 1][2];
    }

    private void paintObject(Graphics g, ExtendedMultiListRow xMultiListRow, Object object, int x,
        int y, int width, int height, Rectangle clipRect, int columnNum)
    {
        if(object != null)
        {
            if(object instanceof String)
            {
                // Fonts are compared by reference, and FontUtil is updated only when the Graphics
                // font object differs.
                if(fontUtil.getFont() != g.getFont())
                {
                     fontUtil.setFont(g.getFont());
                }

                if(xMultiListRow != null)
                {
                    // The extended row may change the Graphics for this column before its text is
                    // drawn.
                    xMultiListRow.adjustColumnGraphics(columnNum, g);
                }

                // Wrapped rows taller than the default start text at y + 4, i.e. 14 for the y of
                // 10 paint passes; other text is vertically centered by FontUtil within the row
                // height.
                fontUtil.drawCharsEtc(g, ((String)object).toCharArray(), ((String)object).length(),
                                x, (((wordWrap) && (prefSize.height != defaultHeight)) ? (y+4) :
                                   (fontUtil.getYCentered(height))), new Rectangle(1024, 768), width);
            }
            else if(object instanceof Image)
            {
                g.drawImage((Image)object, x, 0, this);
            }
            else if(object instanceof ImageIcon)
            {
                g.drawImage(((ImageIcon)object).getImage(), x, 0, this);
            }
            else if(object instanceof String[])
            {
                String[] stringArray = (String[])object;
                int i = 0;
                int tempStringLength = 0;
                int tempY = (y + 4);
                Rectangle clip = new Rectangle(1024, 768);

                if(xMultiListRow != null)
                {
                    xMultiListRow.adjustColumnGraphics(columnNum, g);
                }

                // Each non-empty line is drawn 18 pixels below the last, starting at y + 4, e.g.
                // 14, 32 and 50 for three lines; empty strings are skipped without moving down.
                for(i = 0; i < stringArray.length; i++)
                {
                    tempStringLength = stringArray[i].length();
                    if(tempStringLength > 0)
                    {
                        if(fontUtil.getFont() != g.getFont())
                        {
                             fontUtil.setFont(g.getFont());
                        }
                        fontUtil.drawCharsEtc(g, stringArray[i].toCharArray(), tempStringLength, x,
                                tempY, new Rectangle(1024, 768), width);
                        tempY += defaultHeight;
                    }
                }
            }
            else
            {
                fontUtil.drawCharsEtc(g, object.toString().toCharArray(), object.toString().length(),
                                x, fontUtil.getYCentered(height), new Rectangle(1024, 768), width);
            }
        }
    }

    /**
     * Sets the color of the background for the rows when highlighted (selected).
     * Changes it for all instances of the MultiList.
     * @param selectedBackground the background color to use for selected rows.
     */
    public void setSelectedBackground(Color selectedBackground)
    {
        selBackground = selectedBackground;
    }
    /**
     * Sets the color of the text for the rows when highlighted (selected).
     * Changes it for all instances of the MultiList.
     * @param selectedForeground the foreground color to use for selected rows.
     */
    public void setSelectedForeground(Color selectedForeground)
    {
        selForeground = selectedForeground;
    }
    /**
     * Sets the font to use for highlighted (selected) rows.
     * Changes it for all instances of the MultiList.
     * @param selectedFont <code>Font</code> to use for rows when they are selected.
     */
    public void setSelectedFont(Font selectedFont)
    {
        selFont = selectedFont;
    }

    private void createFocusImage()
    {
        // A negative height means no image is built.
        if(prefSize.height < 0)
        {
            return;
        }
        else
        {
            if(wordWrap)
            {
                prefSize.height = getPreferredHeightFromMultiListRow((xMultiListRow != null ?
                                                                      xMultiListRow : dataRow));
            }
        }

        int i = 0;
        MemoryImageSource imgSource = null;
        // One int per pixel, row by row; for a 300 by 18 row that is 5400 entries, with the bottom
        // row starting at index 300 * 17 = 5100.
        int[] imgBytes = new int[(prefSize.width * prefSize.height)];
        int black = 0xFF000000;
        int yellow = -100;
        int color = yellow;

    // go down top and bottom sides of Rectangle
    for (i = 0; i < prefSize.width; i+=2)
        {
            imgBytes[i] = color;  // top side
            imgBytes[i + (prefSize.width*(prefSize.height-1))] = color;  // bottom side
        }

    // go down left and right sides of Rectangle
        for (i = 0; i < prefSize.height*(prefSize.width-1); i += prefSize.width*2)
        {
            imgBytes[i]= color;  // left side
            imgBytes[i + prefSize.width-1] = color;  // right side
        }

        // create a new MemoryImageSource
        imgSource = new MemoryImageSource(prefSize.width, prefSize.height, imgBytes, 0, prefSize.width);

        // produce the image
        focusImage = createImage(imgSource);
    }

    public void setBackground(Image image)
    {
        backImage = image;
        paintBackground = false;
    }

    /**
     * Returns the tallest column: a String[] counts 18 pixels per line, an Image counts its own
     * height, and anything else counts 18, e.g. a three-line column gives 54; it checks
     * colDim.length columns, one more than the count given to setColumnNum.
     */
    protected int getPreferredHeightFromMultiListRow(MultiListRow row)
    {
        int i = 0;
        int retHeight = 0;

        if(colDim.length > 0)
        {
            int columnNum = colDim.length;
            Object data = null;

            for(i = 0; i < columnNum; i++)
            {
                data = row.getColumnData(i);
                if(data instanceof String[])
                {
                    if(retHeight < (((String[])data).length * (defaultHeight)))
                    {
                        retHeight = (((String[])data).length * (defaultHeight));
                    }
                }
                else if(data instanceof Image)
                {
                    // Image.getHeight gives -1 while the height is not yet known, and then this
                    // column cannot raise the result.
                    if(retHeight < (((Image)data).getHeight(this)))
                    {
                        retHeight = (((Image)data).getHeight(this));
                    }
                }
                else
                {
                    if(retHeight < defaultHeight)
                    {
                        retHeight = defaultHeight;
                    }
                }
            }

        }

        return retHeight;
    }
}
