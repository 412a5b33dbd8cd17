package com.ibm.nzna.shared.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * The class optimizes calls to graphics.getFontMetrics().charWidth() by
 * caching the calculated widths into an array of sizeof(char).
 *
 * This method should take the place of any call to charWidth that has to
 * repeatedly and extensively recalc the same font charsWidth as it can save
 * considerable time.
 *
 */
public class FontUtil implements Serializable {

    /* Stores the number of char Widths to calculate. When getCharWidth is
     called with a char beyond this limit, the limit is raised to 65536 */
    private int currentCacheSize = 128;
    /* Stores the cached char Widths */
    private int[] fontCharWidths = new int[currentCacheSize];
    /* Font of fontUtil Object */
    private Font font = null;
    /* FontMetrics of font assigned with object */
    private FontMetrics fontMetrics = null;
    /* The height to BaseLine and beyond, not the leading   */
    private int fontHeight = 0;
    /* The height to BaseLine   */
    private int fontAscent = 0;
    /* The height below BaseLine   */
    private int fontDescent = 0;
    /* The max Advance   */
    private int fontAdvance = 0;
    /* Expanded Char array for byte array */
    private byte[] byteChars = new byte[1024];
    /* The Font Leading   */
    private int fontLeading = 0;

    /**
     * The FontUtil constructor. No font dependent method may be
     * called until the font is set.
     */
    public FontUtil() {
    }

    /**
     * The FontUtil constructor, which sets the font used
     * by the object.
     *
     * @param	font The font to measure and draw with.
     *
     */
    public FontUtil(Font font) {
        setFont(font);
    }

    /**
     * Gets the current font used by the object.
     *
     * @return the current font
     *
     */
    public Font getFont() {
        return font;
    }

    /**
     * Sets the current font used by the FontUtil,
     * and optimizes for rendering a font at
     * repeated sizes.
     *
     * @param font the font to use
     *
     */
    public void setFont(Font font) {
        // A stored width of 0 means "not yet measured", so zero-width chars are measured again on
        // every call.
        this.font = font;
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        fontHeight = fontMetrics.getHeight();
        fontAscent = fontMetrics.getAscent();
        fontDescent = fontMetrics.getDescent();
        fontAdvance = fontMetrics.getMaxAdvance();
        fontLeading = fontMetrics.getLeading();

        // Reset the cache
        for (int index = 0; index < currentCacheSize; index++) {
            fontCharWidths[index] = 0;
        }
    }

    /**
     * This method centers vertically the line text in a
     * rectangle with fixed height
     *
     * @param height of containing rectangle
     * @return the baseline y position for the text
     */
    public int getYCentered(int height) {
        // Example: height 20, fontHeight 14, descent 3, leading 2 gives space 3 and baseline
        // 20-3-3-1 = 13.
        int space = (height - fontHeight) / 2;
        return height - space - fontDescent - fontLeading / 2;
    }

    public static int getYCentered(Font font, int height) {
        // Measures the font on every call, with no cache.
        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        int fontHeight = fontMetrics.getHeight();
        int fontLeading = fontMetrics.getLeading();
        int fontDescent = fontMetrics.getDescent();

        int space = (height - fontHeight) / 2;
        return height - space - fontDescent - fontLeading / 2;

    }

    /**
     * Returns the width of the char, using the cache of fGraphics.
     *
     * @param	fGraphics the FontUtil holding the cache
     * @param	c the char to measure
     *
     */
    public static int getCharWidth(FontUtil fGraphics, char c) {

        // This section dynamically increases the size of the 
        // internal cache when it encounters a character that it is not caching.

        if ((c > fGraphics.currentCacheSize - 1)) {
            // Grows once, from 128 to 65536 entries, on the first char at or above 128. Widths
            // cached so far are discarded.
            fGraphics.currentCacheSize = 65536;
            fGraphics.fontCharWidths = new int[fGraphics.currentCacheSize];
        }

        // Test if we have a cached width
        if (fGraphics.fontCharWidths[c] == 0) {
            // Stores the measured width and returns it in one step.
            return fGraphics.fontCharWidths[c] = fGraphics.fontMetrics.charWidth(c);
        } else {
            return fGraphics.fontCharWidths[c];
        }
    }

    /**
     * Get the width of total characters from the chars starting
     * at start to the end pos end.
     *
     */
    public int getCharsWidth(char[] chars, int start, int end) {
        // Initiate the start variables
        int charsLengthSum = 0;
        // end is inclusive: start 0, end 2 sums three chars.
        int charIndex = 0;

        // Accumulate the charWidths, starting at the first char
        for (charIndex = start; charIndex <= end; charIndex++) {
            charsLengthSum += getCharWidth(this, chars[charIndex]);
        }

        return charsLengthSum;
    }

    /**
     * Draws only the run of chars that fits both the clip rectangle and xLimit. x is the origin of
     * chars[0], and widths are measured from that origin.
     */
    public void drawChars(Graphics graphics, char[] chars, int length,
            int x, int y, Rectangle clipRect, int xLimit) {

        // Nothing to draw for an empty length
        if (length == 0) {
            return;
        }

        // This call guarantees that the byte array is large enough
        // to hold the chars as bytes.
        validateArrayLength(this, length);

        // Initialize the 2 position pointers
        int xOffSet = clipRect.x - x;

        // Curtail the position
        if (xOffSet < 0) {
            xOffSet = 0;
        }

        // Curtail the end point
        int widthBounds = (clipRect.x + clipRect.width) - x;
        int width = xLimit;

        if (widthBounds < width) {
            width = widthBounds;
        }

        // Raised when characters above 255 are encountered; starts out true
        boolean unicode = true;

        /* ---------------------------------------------------------------------------
         * Pre-loop, skip the characters that lie before the clip area
         */

        int charPosition = 0,
                charPositionStart = 0,
                charPositionEnd = 0,
                xPosition = 0,
                xStartCharPosition = 0,
                xEnding = xLimit;

        // Skips whole chars lying left of the clip. Stopping at length-1 keeps the last char
        // available as a start.
        while (charPosition < (length - 1) && xOffSet - xPosition > getCharWidth(this, chars[charPosition])) {
            xStartCharPosition = xPosition;
            xPosition += getCharWidth(this, chars[charPosition]);
            if (chars[charPosition] > 255) {
                unicode = true;
            }
            byteChars[charPosition] = (byte) chars[charPosition];
            charPositionStart = ++charPosition;
        }
        // Drawing begins at the left edge of the first kept char, not at the clip edge.
        xOffSet = xPosition;

        charPositionEnd = charPositionStart;
        charPosition = charPositionStart;

        // loop until you get to the end of the string or you get past the xLimit value
        while (charPosition < length
                && xPosition + getCharWidth(this, chars[charPosition]) < xLimit
                && xPosition < width) {
            // A char is kept only if its right edge stays strictly left of xLimit and it starts
            // before the clip's right edge.
            xPosition += getCharWidth(this, chars[charPosition]);
            if (chars[charPosition] > 255) {
                unicode = true;
            }

            byteChars[charPosition] = (byte) chars[charPosition];
            // charPositionEnd is inclusive. If nothing fits, End equals Start and one char is
            // still drawn.
            charPositionEnd = charPosition++;
        }

        if (unicode) {
            graphics.drawChars(chars, charPositionStart, charPositionEnd - charPositionStart + 1, xOffSet + x, y);

        } else {
            graphics.drawBytes(byteChars, charPositionStart, charPositionEnd - charPositionStart + 1, xOffSet + x, y);
        }
    }

    /**
     * Does plain drawing of the chars assuming that the are meant to
     * fit in the screen.  ie, highlight selection, that are of fixed size.
     * 
     */
    public void drawChars(Graphics graphics, char[] chars, int charOffSet, int length,
            int x, int y) {

        // Nothing to draw for an empty length
        if (length == 0) {
            return;
        }

        // Raised when characters above 255 are encountered; starts out true
        boolean unicode = true;

        // This overload has no clipping and does not grow byteChars, so length must not exceed
        // byteChars.length.
        for (int charPosition = 0; charPosition < length; charPosition++) {
            if (chars[charPosition] > 255) {
                unicode = true;
            }

            byteChars[charPosition] = (byte) chars[charPosition];
        }

        if (unicode) {
            graphics.drawChars(chars, charOffSet, length, x, y);

        } else {
            graphics.drawBytes(byteChars, charOffSet, length, x, y);
        }
    }

    /**
     * Works like the clipped drawChars, but marks text running past xLimit with three dots.
     * clipRect may be null.
     */
    public void drawCharsEtc(Graphics graphics, char[] chars, int length,
            int x, int y, Rectangle clipRect, int xLimit) {

        boolean drawEtc = false;

        // Nothing to draw for an empty length
        if (length == 0) {
            return;
        }

        // This call guarantees that the byte array is large enough
        // to hold the chars as bytes.
        validateArrayLength(this, length);

        // Initialize the 2 position pointers
        int xOffSet = -x;

        if (clipRect != null) {
            xOffSet = clipRect.x - x;
        }

        // Curtail the position
        if (xOffSet < 0) {
            xOffSet = 0;
        }

        // Curtail the end point
        int widthBounds = 0;
        if (clipRect != null) {
            widthBounds = (clipRect.x + clipRect.width) - x;
        } else {
            // Without a clip, the right bound is xLimit + 100 measured from x.
            widthBounds = (xLimit + 100) - x;
        }

        int width = xLimit;

        if (widthBounds < width) {
            width = widthBounds;
        }

        // Raised when characters above 255 are encountered; starts out false
        boolean unicode = false;

        /* ---------------------------------------------------------------------------
         * Pre-loop, skip the characters that lie before the clip area
         */

        int charPosition = 0,
                charPositionStart = 0,
                charPositionEnd = 0,
                xPosition = 0,
                xStartCharPosition = 0,
                xEnding = xLimit;

        while (charPosition < (length - 1) && xOffSet - xPosition > getCharWidth(this, chars[charPosition])) {
            xStartCharPosition = xPosition;
            xPosition += getCharWidth(this, chars[charPosition]);
            if (chars[charPosition] > 255) {
                unicode = true;
            }
            byteChars[charPosition] = (byte) chars[charPosition];
            charPositionStart = ++charPosition;
        }
        xOffSet = xPosition;

        charPositionEnd = charPositionStart;
        charPosition = charPositionStart;

        // loop until you get to the end of the string or you get past the xLimit value
        while (charPosition < length
                && xPosition + getCharWidth(this, chars[charPosition]) < xLimit
                && xPosition < width) {
            xPosition += getCharWidth(this, chars[charPosition]);

            if (chars[charPosition] > 255) {
                unicode = true;
            }

            byteChars[charPosition] = (byte) chars[charPosition];
            charPositionEnd = charPosition++;
        }

        // Run though the remaining chars to check if we should draw the etc
        // and then set the positions
        int charPositionRemaining = charPosition;
        while (charPositionRemaining < (length)) {
            xPosition += getCharWidth(this, chars[charPositionRemaining]);
            if (chars[charPositionRemaining] > 255) {
                unicode = true;
            }
            byteChars[charPositionRemaining] = (byte) chars[charPositionRemaining];

            // If we have gone over the limit 
            if (xPosition >= xLimit && charPositionRemaining > 1) {
                // Replace the last three chars with the etc dots
                drawEtc = true;
                // The dots go only into byteChars, over the overflowing char and the two before
                // it. The chars array is untouched.
                byteChars[charPositionRemaining] = (byte) '.';
                byteChars[charPositionRemaining - 1] = (byte) '.';
                byteChars[charPositionRemaining - 2] = (byte) '.';
                break;
            }
            charPositionRemaining++;
        }

        if (drawEtc) {
            // Recomputes the visible run from byteChars, so the dots' widths are measured.
            charPosition = 0;
            charPositionStart = 0;
            charPositionEnd = 0;
            xPosition = 0;
            xStartCharPosition = 0;
            xEnding = xLimit;
            while (charPosition < (length - 1) && xOffSet - xPosition > getCharWidth(this, (char) (byteChars[charPosition] & 0xFF))) {
                xStartCharPosition = xPosition;
                xPosition += getCharWidth(this, (char) (byteChars[charPosition] & 0xFF));
                charPositionStart = ++charPosition;
            }
            xOffSet = xPosition;

            charPositionEnd = charPositionStart;
            charPosition = charPositionStart;

            // loop until you get to the end of the string or you get past the xLimit value
            while (charPosition <= charPositionRemaining
                    && xPosition + getCharWidth(this, (char) (byteChars[charPosition] & 0xFF)) < xLimit
                    && xPosition < width) {
                xPosition += getCharWidth(this, (char) (byteChars[charPosition] & 0xFF));
                charPositionEnd = charPosition++;
            }
        }

        if (unicode) {
            graphics.drawChars(chars, charPositionStart, charPositionEnd - charPositionStart + 1, xOffSet + x, y);

        } else {
            graphics.drawBytes(byteChars, charPositionStart, charPositionEnd - charPositionStart + 1, xOffSet + x, y);
        }
    }

    private static final void validateArrayLength(FontUtil fGraphics, int length) {

        // Keep some spare room at the end of the byte array
        if (length >= (fGraphics.byteChars.length - 4)) {
            // Keeps 4 bytes spare. Example: length 1021 with a 1024-byte array grows it to 2042.
            fGraphics.byteChars = new byte[length * 2];
        }
    }

    public static void drawHotLinkString(Graphics g, String string, int x, int y) {
        // The underline sits one pixel below the baseline and is as wide as the string in the
        // Graphics' current font.
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
        g.drawString(string, x, y);
        g.drawLine(x, y + 1, x + fm.stringWidth(string), y + 1);
    }
}
