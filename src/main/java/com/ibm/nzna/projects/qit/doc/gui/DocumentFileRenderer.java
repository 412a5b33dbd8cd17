/*
 * Renders one DocumentFile per list row as a two-line cell: a type icon chosen from the filename
 * extension, a label line with size and status tags, and the description line. The list calls
 * getListCellRendererComponent first, which stores the row's file, zebra background and selection
 * and focus flags in this single reused component, then paint draws from that stored state. The
 * order matters because paint only reads these fields. When the row has focus, a dotted outline
 * image sized to the preferred row size is built and drawn over the cell.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class DocumentFileRenderer extends Component implements DocConst, ListCellRenderer {
    /**
     * Selection colours are read once from the look-and-feel defaults when the class loads, so a
     * later look-and-feel change does not reach them.
     */
    private static Color 		selBackground 		= (Color)UIManager.getDefaults().get("List.selectionBackground");
    private static Color 		selForeground 		= (Color)UIManager.getDefaults().get("List.selectionForeground");
    private static Color 		oddColor 			= new Color(240, 240, 240);
    /**
     * Shared by every instance and rebuilt on each focused paint; the previous image is flushed
     * before it is replaced.
     */
    private static Image 		focusImage 			= null;
    private static FontUtil 	fontUtil 			= null;
    private boolean 			selected 			= false;
    private boolean 			hasFocus 			= false;
    private DocumentFile 		file 				= null;
    /**
     * Fixed row size: 34 pixels high holds an icon at (5,5) and two text baselines at y=12 and
     * y=28.
     */
    private Dimension 			prefSize 			= new Dimension(950, 34);

    public Component getListCellRendererComponent(JList list, Object data, int index, boolean isSelected, boolean cellHasFocus) {
        if (data instanceof DocumentFile)
            file = (DocumentFile)data;

        // Integer division drops the remainder, so only odd indexes differ, e.g. index 3 gives
        // (3/2)*2 = 2, so that row gets the grey stripe, while index 4 gives 4 and stays white.
        if ((index / 2) * 2 != index)
            setBackground(oddColor);
        else
            setBackground(Color.white);

        selected = isSelected;
        hasFocus = cellHasFocus;

        return this;
    }

    public void paint(Graphics g) {
        Rectangle 	clip 	= (Rectangle)g.getClip();

        // With no clip set, the whole preferred row area is painted instead.
        if (clip == null)
            clip = new Rectangle(0, 0, prefSize.width, prefSize.height);

        // A selected row is filled with the look-and-feel selection colour instead of its stripe
        // colour.
        if (!selected) {
            g.setColor(getBackground());
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
        else {
            g.setColor(selBackground);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }

        if (file != null) {
            ImageIcon iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_DEFAULT);
            String 		ext 		= file.getFilename();
            String 		theLabel 	= null;
            int 		width 		= clip.width - clip.x;

            // Everything after the first dot becomes the extension, so "setup.exe" gives "EXE" but
            // "data.tar.gz" gives "TAR.GZ", which matches no case and keeps the default icon. A
            // name with no dot is compared unchanged.
            if (ext.indexOf(".") != -1) {
                ext = ext.substring(ext.indexOf(".") + 1).toUpperCase();
            }

            if (ext.equals("EXE") || ext.equals("BAT") || ext.equals("CMD")) {
                iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_EXEC);
            }
            else if (ext.equals("PDF")) {
                iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_PDF);
            }
            else if (ext.equals("TXT") || ext.equals("1ST") || ext.equals("ME") || ext.equals("DAT")) {
                iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_TEXT);
            }
            else if (ext.equals("AVI") || ext.equals("WMF") || ext.equals("GIF") || ext.equals("JPG") || ext.equals("MPEG")) {
                iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_VIDEO);
            }
            else if (ext.equals("WAV") || ext.equals("MP3") || ext.equals("MP4")) {
                iconImage = ImageSystem.getImageIcon(this, ImageSystem.FILE_WAVE);
            }

            // Text colour follows selection so the label stays readable on the selection
            // background.
            if (!selected)
                g.setColor(getForeground());
            else
                g.setColor(selForeground);

            g.drawImage(iconImage.getImage(), 5, 5, this);
            theLabel = file.getFilename();

            // Only files whose type equals the localized local-file string show a byte count, e.g.
            // "a.txt (1,024 bytes)" if formatNumber groups digits that way.
            if (file.getType().equals(Str.getStr(STR_LOCAL_FILE_TYPE)))
                theLabel += " (" + Text.formatNumber(file.getSize()) + " bytes)";

            if (file.getChildren() != null && file.getChildren().size() != 0)
                theLabel += "  < Parent >";

            if (file.getIsChild())
                theLabel += "  < Child >";

            if (file.getHidden().equals("Y"))
                theLabel += "  < Hidden >";

            if (file.getSymbolicLink().equals("Y"))
                theLabel += "  <Assoc>";

            // Label and description are drawn at x=40, just right of the icon drawn at x=5.
            g.drawString(theLabel, 40, 12);
            g.drawString(file.getDescription(), 40, 28);

            if (hasFocus) {
                if (focusImage != null)
                    focusImage.flush();

                // The focus image needs a peer-backed createImage, so it is built here at paint
                // time; if createImage returns null, no outline is drawn.
                createFocusImage();

                if (focusImage != null)
                    g.drawImage(focusImage, 0, 0, this);
            }
        }
    }

    public Dimension getPreferredSize() {
        return prefSize;
    }

    /**
    *	Create a focus image.
    */
    private void createFocusImage() {
        if (prefSize.height >= 0) {
            int 				x 					= 0;
            MemoryImageSource	imgSource 			= null;
            // One ARGB int per pixel; entries left at zero are fully transparent, so only the dots
            // cover the cell.
            int[] imgBytes = new	int[prefSize.width*prefSize.height];
            int					black 	= 0xFF000000;
            int					yellow 	= 0xFFFFFF9C;
            int					color 	= yellow;

            // Create a sort of dotted, outline effect.

            // First, draw the top and bottom lines.
            for (; x<prefSize.width; x+=2) {
                // Every second pixel of the top row and of the bottom row, e.g. pixels 0, 2, ...,
                // 948 for a width of 950, gives the dotted effect.
                imgBytes[x] = 								color;
                imgBytes[x+prefSize.width*(prefSize.height-1)] = 	color;
            }

            // Next, draw the left and right lines.
            for (x=0; x<prefSize.height*(prefSize.width-1); x+=(prefSize.width*2)) {
                // Stepping by two full rows marks the first and last pixel of every second row,
                // giving dotted left and right edges.
                imgBytes[x] = 									color;
                imgBytes[x+prefSize.width-1] = 					color;
            }
            // The scan length equals the width, so the array is read row by row with no padding.
            imgSource = new MemoryImageSource(prefSize.width, prefSize.height, imgBytes, 0, prefSize.width);
            focusImage = createImage(imgSource);
        }
    }
}
