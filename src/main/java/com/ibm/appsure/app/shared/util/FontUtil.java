package com.ibm.appsure.app.shared.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * This class encapsulates the font object to increase speed.
 * The problem this class solved is that when using the font metrics Toolkit.getDefaultToolkit().getFontMetrics(m_objMLEFont).stringWidth(sb.toString())
 * unnecessary calls to the font system are being made.
 *
 * Also another optimization that this class applies is using the bytes[] method rather than the char[] to display on graphics.
 *
 */
public class FontUtil implements Serializable
{
	/**
	 * Widths are cached per character value, starting with 128 entries; setFont clears them
	 * because they belong to the previous font.
	 */
	private int currentCacheSize = 128;
	private int[] fontCharWidths = new int[currentCacheSize];
	private Font font = null;
	private FontMetrics fontMetrics = null;

	private int fontHeight = 0;
	private int fontAscent = 0;
	private int fontDescent = 0;
	private int fontAdvance = 0;
	/**
	 * Byte copy of the characters being drawn, shared by all draw calls. Bytes are stored at the
	 * same index as in the char array, and validateArrayLength grows the buffer.
	 */
	private byte byteChars[] = new byte[1024];
	private int fontLeading = 0;

    public Font getFont() {return this.font;}

    public void setFont(Font objFont)
    {
        this.font = objFont;
        this.fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.font);
        this.fontHeight = this.fontMetrics.getHeight();
        this.fontAscent = this.fontMetrics.getAscent();
        this.fontDescent = this.fontMetrics.getDescent();
        this.fontAdvance = this.fontMetrics.getMaxAdvance();
        this.fontLeading = this.fontMetrics.getLeading();
        // Cached widths are measured with the old metrics, so every entry is reset to the
        // not-cached marker.
        for (int nKey = 0; nKey < this.currentCacheSize; nKey++)
		    fontCharWidths[nKey] = 0;			//zero marks a width that is not cached yet

    }

    public int getYCentered(int nControlHeight)
    {
        // Returns the baseline y that centres the text vertically. For example, with control
        // height 30, font height 16, descent 4 and leading 2: 30 - ((30-16)/2 + 4 + 1) = 18.
        return nControlHeight - ((nControlHeight - this.fontHeight) / 2 + this.fontDescent + this.fontLeading/2);
    }

    /**
      static method to get the Y centered.
      */
    public static int getYCentered(Font objFont, int nControlHeight)
    {
        /** calculate each time is very CPU intensive when calling getDefaultToolkit, it is better */
        /** to use the fontUtil */
        FontMetrics objFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(objFont);
        int nFontHeight = objFontMetrics.getHeight();
        int nFontLeading = objFontMetrics.getLeading();
        int nFontDescent = objFontMetrics.getDescent();

        return nControlHeight - ((nControlHeight - nFontHeight) / 2 + nFontDescent + nFontLeading/2);
    }

    /**
      This method will return the charater width in most cases it is cachaed but if the character
      is greater than fontCacheSize cacheSize is going to by increase to the entire range
      thereby getting the actual character size and caching the result.
      */
    public static int getCharWidth(FontUtil objFontUtil, char c)
    {
        /** if the character is outside the cache lets increase the size */
        if( c > objFontUtil.currentCacheSize - 1)
        {
            // The cache grows once to the full char range. The new array starts all zero, so
            // widths cached earlier are measured again.
            objFontUtil.currentCacheSize = 0x10000;        /** this is the entire unicode range and will stay the same */
            objFontUtil.fontCharWidths = new int[0x10000];
        }

        // setFont must have run first, because fontMetrics is read here. A character whose real
        // width is zero is measured again on every call, since zero means not cached.
        if( objFontUtil.fontCharWidths[c] == 0)
            return(objFontUtil.fontCharWidths[c] = objFontUtil.fontMetrics.charWidth(c));
        else
            return( objFontUtil.fontCharWidths[c]);
    }

    /** This method will return the string length of the character array string.*/
    public int getCharsWidth(char c[], int nStart, int nEnd)
    {
        int nWidth = 0;
        // nEnd is inclusive. nStart 2 and nEnd 4 add up three widths.
        for (int nKey = nStart; nKey <= nEnd; nKey++)
        {
            nWidth += getCharWidth(this, c[nKey]);
        }
        return(nWidth);
    }

    /**
     * This method will display characters usign the bounding rectangle as the clip and then the nMaxWidth
     * is used to compare to the total x offset to determine if any characters are clipped.
     */
    public void drawChars(Graphics objGraphics, char c[], int nCount, int x, int y, Rectangle objBound, int nMaxWidth)
    {
        if (nCount == 0)
            return;
        // Bytes are written at indices 0 to nCount-1.
        validateArrayLength(this,nCount);

        // The left clip edge relative to the text origin. It is never negative, so nothing is
        // skipped when the bound starts left of x.
        int nStartX = objBound.x - x;
        if (nStartX < 0)
            nStartX = 0;

        // The right clip edge relative to x, capped so that drawing never runs past nMaxWidth.
        int nEndX = objBound.x + objBound.width - x;
        if (nEndX > nMaxWidth)
            nEndX = nMaxWidth;

        boolean bNoBytes = false;
        int nStartIndex = 0;
        int nStartOffset = 0;
        int nEndIndex = nCount;
        int nDsplayLen = 0;
        int nCharWidth = 0;
        int nMaxOffset = nMaxWidth - nDsplayLen;

        int nIndex;
        // Skips whole characters that end left of the clip and stops at the one that straddles the
        // edge. It stops before the last character, so at least one remains. nStartOffset becomes
        // the x offset of the first drawn character.
        for (nIndex = 0; nIndex < nCount - 1; )
        {
            if ((nStartX - nStartOffset) <= getCharWidth(this, c[nIndex]))
                    break;
            nStartOffset += getCharWidth(this,c[nIndex]);
            if (c[nIndex] > 255)
                    bNoBytes = true;
            byteChars[nIndex] = (byte)c[nIndex];
            nIndex++;
            nStartIndex = nIndex;
        }

        nDsplayLen = nStartOffset;
        int nIndex2=nIndex;
        // Takes characters while the running width stays under nMaxWidth and has not reached the
        // right clip edge. nIndex2 is the last one taken; if none is taken it stays at the first
        // visible index, so one character is still drawn.
        for(; nIndex < nCount; nIndex++)
        {
            if (nDsplayLen + getCharWidth(this,c[nIndex]) >= nMaxWidth)
                    break;
            if (nDsplayLen >= nEndX)
                    break;
            nDsplayLen += getCharWidth(this,c[nIndex]);
            if (c[nIndex] > 255)
                    bNoBytes = true;
            byteChars[nIndex] = (byte)c[nIndex];
            nIndex2=nIndex;
        }
        // A character above 255 cannot be held in one byte, so the original chars are drawn.
        // Otherwise the byte copy represents the same text.
        if (bNoBytes)
            objGraphics.drawChars(c, nStartIndex, nIndex2 - nStartIndex + 1,nStartOffset + x, y);
        else
            objGraphics.drawBytes(byteChars, nStartIndex, nIndex2 - nStartIndex + 1, nStartOffset + x, y);
    }

    /**
     * This method will display nCount characters beginning at nStart.
     */
    public void drawChars(Graphics objGraphics, char c[], int nStart, int nCount, int x, int y)
    {
        if (nCount == 0)
            return;
        // Bytes go to the same indices as in c, so the buffer must reach nStart + nCount.
        validateArrayLength(this, nStart + nCount);

        boolean bNoBytes = false;
        for (int nIndex = nStart; nIndex < nStart + nCount; nIndex++)
        {
            if (c[nIndex] > 255)
                bNoBytes = true;
            byteChars[nIndex] = (byte)c[nIndex];
        }

        if (bNoBytes)
            objGraphics.drawChars(c, nStart, nCount, x, y);
        else
            objGraphics.drawBytes(byteChars, nStart, nCount, x, y);
    }

    /**
     * This method will display characters ... at the end if the maxwidth is exceeded.
     */
    public void drawCharsEtc(Graphics objGraphics, char c[], int nCount, int x, int y, Rectangle objBound, int nMaxWidth)
    {
        boolean bEllipsis = false;
        if (nCount == 0)
            return;
        validateArrayLength(this, nCount);

        int nStartX = -x;
        if (objBound != null)		//if rect is null then it tells the method if it can just draw the entire line
            nStartX = objBound.x - x;
        if (nStartX < 0)
            nStartX = 0;

        int nIndex;
        int nEndX2;
        int nEndX = 0;
        if (objBound != null)
            nEndX = objBound.x + objBound.width - x;
        else
            nEndX = nMaxWidth + 100 - x;
        if (nEndX > nMaxWidth)
            nEndX = nMaxWidth;

        boolean bNoBytes = false;
        int nStartIndex = 0;
        int nStartOffset = 0;
        int nDsplayLen = 0;
        int nCharWidth = 0;
        int nMaxOffset = nMaxWidth - nDsplayLen;
        for (nIndex = 0; nIndex < nCount - 1; )
        {
            if ( (nStartX - nStartOffset) <= getCharWidth(this, c[nIndex]))
                    break;

            nStartOffset += getCharWidth(this,c[nIndex]);
            if (c[nIndex] > 255)
                    bNoBytes = true;
            byteChars[nIndex] = (byte)c[nIndex];
            nIndex++;
            nStartIndex = nIndex;
        }

        nDsplayLen = nStartOffset;
        int nIndex2 = nIndex;
        for (; nIndex < nCount; nIndex++)
        {
            if (nDsplayLen + getCharWidth(this, c[nIndex]) >= nMaxWidth)
                    break;
            if (nDsplayLen >= nEndX)
                    break;
            nDsplayLen += getCharWidth(this, c[nIndex]);
            if (c[nIndex] > 255)
                    bNoBytes = true;
            byteChars[nIndex] = (byte)c[nIndex];
            nIndex2 = nIndex;
        }
        //add the ellipsis to the end
        for (nEndX2 = nIndex; nEndX2 < nCount; nEndX2++)
        {
            nDsplayLen += getCharWidth(this,c[nEndX2]);
            if (c[nEndX2] > 255)
                    bNoBytes = true;
            byteChars[nEndX2] = (byte)c[nEndX2];
            if (nDsplayLen >= nMaxWidth)
            {
                if (nEndX2 > 1)
                {
                    bEllipsis = true;
                    byteChars[nEndX2] = '.';
                    byteChars[nEndX2 - 1] = '.';
                    byteChars[nEndX2 - 2] = '.';
                    break;
                }
            }
        }

        //recompute the visible range over the bytes holding the ellipsis
        if (bEllipsis)
        {
            int nStartIndex2 = 0;
            int nStartOffset2 = 0;
            int nDsplayLen2 = 0;
            int nCharWidth2 = 0;
            int nMaxOffset2 = nMaxWidth - nDsplayLen;
            // Measures again over the byte copy so that the drawn range accounts for the dots.
            for (nIndex = 0; nIndex < nCount - 1; )
            {
                if ( (nStartOffset - nStartOffset2) <= getCharWidth(this, (char) (byteChars[nIndex] & 0xFF)))
                        break;

                nStartOffset2 += getCharWidth(this, (char) (byteChars[nIndex] & 0xFF));
                nIndex++;
                nStartIndex2 = nIndex;
            }
            nStartOffset = nStartOffset2;
            nStartIndex = nStartIndex2;
            nIndex2 = nStartIndex2;
            nDsplayLen2 = nStartOffset2;
            // The upper bound is inclusive of nEndX2, so the dot positions can fall inside the
            // range.
            for (nIndex = nStartIndex2; nIndex <= nEndX2; nIndex++)
            {
                if (nDsplayLen2 + getCharWidth(this, (char) (byteChars[nIndex] & 0xFF)) >= nMaxWidth)
                        break;
                if (nDsplayLen2 >= nEndX)
                        break;
                nDsplayLen2 += getCharWidth(this, (char) (byteChars[nIndex] & 0xFF));
                nIndex2 = nIndex;
            }
        }

        if(bNoBytes)
            objGraphics.drawChars(c, nStartIndex, nIndex2 - nStartIndex + 1, nStartOffset + x, y);
        else
            objGraphics.drawBytes(byteChars, nStartIndex, nIndex2 - nStartIndex + 1, nStartOffset + x, y);
    }

    /**
      If the given length comes near the byte buffer length, the buffer is replaced by one
      twice the given length.
      */
    private final static void validateArrayLength(FontUtil objFontUtil, int nLength)
    {
        // Grows when the length comes within 4 of the buffer size. For example, with a 1024 buffer
        // and length 1020, the new buffer holds 2040. Old bytes are not copied; callers fill the
        // buffer afterwards.
        if(nLength >= objFontUtil.byteChars.length - 4)
         objFontUtil.byteChars = new byte[nLength * 2];
    }


    /** This method is used to display a string with an underline, like a hotlink.
     */
    public static void drawHotLinkString(Graphics g, String objHotLinkStr, int nX, int nY)
    {
        // Metrics come from the Graphics font, so the underline matches the drawn text width.
        FontMetrics objFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
        int strWidth = 0;

        g.drawString(objHotLinkStr, nX, nY);
        strWidth = objFontMetrics.stringWidth(objHotLinkStr);
        // The underline sits one pixel below the baseline.
        g.drawLine(nX, nY + 1, nX + strWidth, nY + 1);
    }

    /** Default Constructor*/
    public FontUtil()
    {
        super();
    }

    /** Font Constructor*/
    public FontUtil(Font f)
    {
        // The default constructor leaves fontMetrics null, so widths can only be measured after
        // setFont.
        this();
        setFont(f);
    }



}
