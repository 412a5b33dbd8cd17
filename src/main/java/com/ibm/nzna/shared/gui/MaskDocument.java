/*
 * A Swing text document that filters and reshapes what a text component accepts, according to a
 * mask type chosen at construction. Upper, lower and numeric types act on each insert as it
 * arrives and then apply a length limit. String and date types instead keep a fixed-width display
 * array built from a mask string, and they rebuild the whole document text on every insert or
 * removal. Masked inserts and removals both go through formatCharForMask, which moves past literal
 * positions, checks each char against its mask letter and then places the caret. For dates the
 * document also listens to its component's focus and reformats the text to a four-digit year when
 * focus leaves.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.CDate;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 *  Create a string input mask.
 *
 *  "U"  - accepts A-Z, a-z, space and force to uppercase
 *  "A"  - accepts only A-Z, a-z, space
 *  "V"  - accepts A-Z, a-z, 0-9, space and force to uppercase
 *  "9"  - accepts only 0-9, not space
 *  "X"  - accepts A-Z, a-z, 0-9, space
 *
 *  Any other char in the mask is shown as a fixed literal.
 */
public class MaskDocument extends PlainDocument implements FocusListener
{
    /**
     * Sentinel char fed through the mask by remove() to mean "clear this position";
     * doesCharFitMask accepts it at every mask position while remove() runs.
     */
    private static final int BLANKCHAR = 250;

    /**
     * Mask type codes passed to the constructors; STRING and DATE need a mask string and a
     * component, while the others act on the raw inserted text.
     */
    public final static int MASKTYPE_UNKNOWN = 0;
    public final static int MASKTYPE_UPPER   = 1;
    public final static int MASKTYPE_LOWER   = 2;
    public final static int MASKTYPE_NUMERIC = 3;
    public final static int MASKTYPE_STRING  = 4;
    public final static int MASKTYPE_DATE    = 5;

    /**
     * Component whose caret is moved after each masked edit and whose focus is watched for date
     * masks.
     */
    private JTextComponent textComponent   = null;
    /**
     * Length limit checked in insertString for non-mask types only; the mask constructor sets it
     * to the mask length.
     */
    private int            maxTextLen      = 1024;
    private int            maskType        = MASKTYPE_UNKNOWN;
    private String         mask            = null;
    /**
     * Mask letters and literals exactly as given, used to test what each input position accepts.
     */
    private char[]         maskArray       = null;
    /**
     * Current visible text, always the same length as the mask, with literals kept and input
     * positions holding typed chars or spaces.
     */
    private char[]         maskDisplayArray= null;
    private int            dateType        = CDate.DATE_DATE;
    private int                 minimumOffset   = 0;
    // true only while remove() feeds blank markers through formatCharForMask
    private boolean             removing        = false;

    public MaskDocument( int maskType, String mask, JTextComponent textComponent )
			throws NullPointerException
    {
        // With a null or empty mask or a null component nothing is set, so the type stays UNKNOWN
        // and inserts pass through unfiltered up to the default limit of 1024. maskType must be
        // set before setTextComponent, which reads it to decide whether to add the focus listener.
        if ( mask != null && mask.length() > 0 && textComponent != null )
        {
            this.maskType = maskType;
            setMaxTextLength( mask.length() );
            setStringMask( mask );
            setTextComponent( textComponent );
        }
    }

    public MaskDocument( int maskType )
    {
        // String and date masks need a mask string that this constructor cannot take, so those
        // types fall back to UNKNOWN and text is accepted unfiltered.
        if ( maskType == MASKTYPE_STRING || maskType == MASKTYPE_DATE ) maskType = MASKTYPE_UNKNOWN;
        this.maskType = maskType;
    }

    public MaskDocument( int maskType, int maxTextLength )
    {
        if ( maskType == MASKTYPE_STRING || maskType == MASKTYPE_DATE )
        {
            maskType = MASKTYPE_UNKNOWN;
        }
        this.maskType = maskType;
        setMaxTextLength( maxTextLength );
    }

    public void setMinimumOffset( int minimumOffset )
    {
    	this.minimumOffset = minimumOffset;
    }

    public void setMaxTextLength( int maxTextLen )
    {
        this.maxTextLen = maxTextLen;
    }

    public void insertString( int offset, String text,
			      AttributeSet attr )
    {
        if ( text != null )
        {
            try
            {
                int strLength = text.length();
                boolean callSuper = true;
                switch ( maskType )
                {
                    case MASKTYPE_UPPER:
                        text = text.toUpperCase();
                        break;
                    case MASKTYPE_LOWER:
                        text = text.toLowerCase();
                        break;
                    // The whole inserted text must parse as an int, so a single digit or a pasted
                    // "123" is accepted while "1a", "-" or a value past int range is dropped
                    // entirely.
                    case MASKTYPE_NUMERIC:
                        try
                        {
                            (new Integer( text )).intValue();
                        }
                        catch( NumberFormatException e )
                        {
                            callSuper = false;
                            text = "";
                        }                        
                        break;
                    // Mask types never reach the length check below; formatCharForMask writes the
                    // new chars into the fixed-width display and redraws it itself.
                    case MASKTYPE_STRING:
                    case MASKTYPE_DATE:
                        formatCharForMask( offset, text, attr );
                        callSuper = false;
                        break;
                    default:
                        break;
                }

                // special condition for paste into a limited document
                if ( callSuper && ( getLength() + strLength > maxTextLen ) )
                {
                    if ( strLength > 1 )
                    {
                        text = text.substring( 0, maxTextLen-getLength() );
                    }
                    else    // a single char over the limit is ignored
                    {
                        callSuper = false;
                    }
                }
                if ( callSuper )
                {
                    super.insertString( offset, text, attr );
                }
                // if callSuper false, then input char ignored
                //   size condition failed
                //   or numeric check says bad info
            }
            catch( BadLocationException e )
            {
                System.out.println( "Bad Location:" );
                e.printStackTrace();
            }
        }
    }

    public void remove( int offSet, int len )
    {
        try
        {
           // For masks, removal never shortens the text; the range is overwritten with blanks so
           // literals stay in place. Example with mask "99/99" and offset 1, length 3: positions 1
           // and 3 are input positions, so two blanks are fed from offset 1, the second skipping
           // the '/' literal, and both positions become spaces.
           if ( isMaskString() && len != 0 )
           {
               String maskDisplayString = null;
               // add one blank char for each input position in the removed range
               int blankCount = 0;
               for ( int i=offSet; i<offSet+len && i<maskArray.length; i++ )
               {
                   if ( isMaskChar( maskArray[i] ) )
                   {
                       blankCount++;
                   }
               }
               char[] blankChars = new char[blankCount];
               for ( int i=0; i<blankCount; i++ )
               {
                   blankChars[i] = ((char)BLANKCHAR);
               }
               // The flag lets doesCharFitMask accept the blank marker; finally resets it so a
               // later typed char with the same code is stored rather than treated as a clear.
               removing = true;
               try { formatCharForMask( offSet, new String( blankChars ), null ); } finally { removing = false; }
               // The caret goes back to the start of the removed range, replacing the position
               // formatCharForMask set.
               textComponent.setCaretPosition( offSet );
           }
           else
           {
               // Non-mask types, and zero-length removals on masks, use the plain document
               // removal.
               super.remove( offSet, len );
           }
        }
        catch( BadLocationException e )
        {
        }
    }

    /**
     *  Handles applying the mask to the document replacing
     *  existing string with new one - uses full redraw.
     */
    private void formatCharForMask( int offSet, String str, 
				    AttributeSet attr )
    {
        char newChar = ' ';
        int  length  = str.length();
        // document length before the redraw
        int  thisLength = getLength();

        // process each char in string
        for ( int index = 0; index < length && offSet >= 0 && 
              offSet < maskDisplayArray.length; index++ )
        {
            newChar = str.charAt( index );
            if ( newChar != maskDisplayArray[offSet] )
            {
                offSet = getNextMaskInsertPoint( offSet );
                if ( (offSet >= 0) &&
                     doesCharFitMask( newChar, maskArray[offSet] ) )
                {
                    if ( removing && newChar == (char)BLANKCHAR )
                    {
                        // clear this char
                        maskDisplayArray[offSet] = ' ';
                    }
                    else
                    {
                        // 'U' and 'V' positions store letters in uppercase; digits and spaces are
                        // stored as they are.
                        if ( ( maskArray[offSet] == 'U' || 
                               maskArray[offSet] == 'V' ) && 
                               isAlpha( newChar ) )
                        {
                            newChar = (new String(""+newChar)).toUpperCase().charAt( 0 );
                        }
                        maskDisplayArray[offSet] = newChar;
                    }
                }
            }
            if ( offSet >= 0 )
            {
                offSet++;
            }
        }
            // update the display
        try
        {

            // The superclass calls replace the whole text with the display array, bypassing this
            // class's insertString and remove so the redraw is not masked a second time.
            super.remove( 0, thisLength );
            super.insertString( 0, new String( maskDisplayArray ), attr );

            // Example: with a five-char mask, typing into the last position leaves offSet at 5, so
            // the caret is set to 4 instead of past the end.
            if ( offSet+1 > thisLength )
            {
                // keep the caret inside the document
                offSet = thisLength - 1;
            }
            if ( offSet < 0)
            {
                offSet = 0;
            }
            textComponent.setCaretPosition( offSet );
        }
        catch( BadLocationException e )
	{
	}     

    }

    /**
     *  See if cursor at entered offset is before a mask char.
     *  If not, then continue until mask char is found
     *  or end of document is reached.
     *
     */
    private int getNextMaskInsertPoint( int startOffset )
    {
        // Returns startOffset itself when it is already an input position. Example with mask
        // "99/99": start 2 is the '/' literal, so the result is 3, while a start of 5 or more
        // gives -1, as does a scan that finds no input position.
        int returnOffset = startOffset;
        if ( mask != null )
        {
            int maskLength = mask.length();
            if ( startOffset >= maskLength )
            {
                returnOffset = -1;
            }
            else
            {
                while ( (returnOffset >= 0) &&
                        ! isMaskChar( mask.charAt( returnOffset ) ) )
                {
                    returnOffset++;
                    if ( returnOffset >= maskLength )
                    {
                        returnOffset = -1;
                    }
                }
            }
        }
        return returnOffset;
    }

    /**
     * The five letters from the class comment mark input positions; any other mask char is a
     * literal.
     */
    private boolean isMaskChar( char maskChar )
    {
        boolean format = false;
        if ( maskChar == 'A' || maskChar == 'X' || maskChar == 'V' ||
            maskChar == 'U' || maskChar == '9' )
        {
            format = true;
        }
        return format;
    }

    /**
     * isAlpha counts space as a letter, so 'A', 'U', 'X' and 'V' positions all accept a space
     * while '9' takes digits only. A mask char that is not one of the five letters never fits
     * unless the blank marker is being placed during removal.
     */
    private boolean doesCharFitMask( char extChar, char maskChar )
    {
        boolean fit = false;

        if ( maskChar == '9' )
        {
            fit = isNumeric( extChar ) && !isSpace( extChar );
        }
        else if ( maskChar == 'X' )
        {
            fit = isAlpha( extChar ) || isNumeric( extChar );
        }
        else if ( maskChar == 'A' )
        {
            fit = isAlpha( extChar );
        }
        else if ( maskChar == 'U' )
        {
            fit = isAlpha( extChar );
        }
        else if ( maskChar == 'V' )
        {
            fit = isAlpha( extChar ) || isNumeric( extChar );
        }

        if ( removing && extChar == ((char)BLANKCHAR) )
        {
            fit = true;
        }

        return fit;
    }

    private static boolean isAlpha( char key )
    {
        // Character.isLetter accepts letters from any script, not only A-Z.
        if ( Character.isLetter( Character.toUpperCase( key ) ) ||
             (key == ' ') )
        {
            return true;
        }
        return false;
    }

    private static boolean isNumeric( char key )
    {
        // Character.isDigit also accepts digits from scripts other than ASCII.
        return Character.isDigit( key );
    }

    private static boolean isSpace( int key )
    {
    	if ( key == 32 )
    	{
    		return true;
    	}
    	else
        {
    		return false;
        }
    }

    private void setStringMask( String mask )
    {
        // Example: mask "99/99" gives a display of "  /  ", which replaces the document text. A
        // null mask drops the type to UNKNOWN and empties the document.
        String newStr = "";
        if ( mask != null )
        {
            this.mask = mask;
            maskArray = mask.toCharArray();
            maskDisplayArray = mask.toCharArray();
            for ( int i=0; i<maskDisplayArray.length; i++ )
            {
                if ( isMaskChar( maskDisplayArray[i] ) )
                {
                    maskDisplayArray[i] = ' ';
                }
            }
            newStr = new String( maskDisplayArray );
        }
        else
        {
            maskType = MASKTYPE_UNKNOWN;
        }

       try
       {
	   super.remove( 0, getLength() );
	   super.insertString( 0, newStr, null );
       }
       catch( BadLocationException e )
       {
       }
    }

    public void focusGained( FocusEvent e )
    {
    }

    public void focusLost( FocusEvent e )
    {
        // Focus leaving the field triggers the four-digit-year reformat; only date masks register
        // this listener.
        format4DigitYear();
    }

    public void setTextComponent( JTextComponent textComponent )
			throws NullPointerException
    {
        if ( textComponent == null )
        {
            throw new NullPointerException();
        }
        else
        {
            // The listener is removed from any previous component so a reassigned document stops
            // reacting to that component's focus.
            if ( this.textComponent != null )
            {
                this.textComponent.removeFocusListener( this );
            }
            // listen to focus events for dates, so the date
            // can be reformatted when the user leaves the field
            this.textComponent = textComponent;
            if ( maskType == MASKTYPE_DATE )
            {
                textComponent.addFocusListener( this );
            }
        }
    }

    public void setDateType( int dateType )
    {
        this.dateType = dateType;
    }


    /**
     * When the focus is lost, this method reformats the
     * text of the component to a date with a 4 digit year
     * and applies it to the mask.
     */
    private void format4DigitYear()
    {
        if ( textComponent != null )
        {
            // The current text goes with dateType to CDate.format4DigitYear, and the result is
            // written into the mask from offset 0 as though typed, so only chars that match or fit
            // each position are kept.
            String dateStr = textComponent.getText();

            dateStr = CDate.format4DigitYear( dateStr, dateType );
            formatCharForMask( 0, dateStr, null );
        }
    }

    /**
     * True only for STRING and DATE types, the ones backed by a mask string.
     */
    private boolean isMaskString()
    {
        if ( maskType != MASKTYPE_STRING && maskType != MASKTYPE_DATE )
        {
            return false;
        }
        return true;
    }

    public int getMaxTextLength()
    {
        return maxTextLen;
    }
}
