package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.CDate;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 *  This class allows our application to define format and input masks for
 *  the entry of data.
 */
public class MaskDocument extends PlainDocument implements FocusListener
{
   /**
    * This marker is written for deleted positions in masked documents, and formatCharForMask turns
    * it into a space.
    */
   private static final int BLANKCHAR = 250;
  //----
  // These are possible mask types that can be used to restrict
  // what the user is able to type.
  //----
  public static final int MASKTYPE_UNKNOWN = 0;
  public static final int MASKTYPE_UPPER   = 1;
  public static final int MASKTYPE_LOWER   = 2;
  /** 
   * disallow anything except numbers to be entered into the document
   */
  public static final int MASKTYPE_NUMERIC = 3;
  public static final int MASKTYPE_STRING  = 4;
  public static final int MASKTYPE_DATE    = 5;
  
  
  

  private JTextComponent textComponent = null;
  
  //----
  // The max text length defines how many characters can be entered
  // into this document
  //----
  private int maxTextLen = 1024;
  //-----
  // This is the type of mask that we are using at this time. 
  //-----
  private int maskType = MASKTYPE_UNKNOWN;
  //----
  // this is the mask, which determines how content is filled in
  //----
  private String mask = null;
  private char [] maskArray = null;
  private char [] maskDisplayArray = null;
  private int dateType = CDate.DATE_DATE;
  // true only while remove() feeds blank markers through formatCharForMask
  private boolean removing = false;
  
  /**
   * this method can be called to specify a minimum offset for this
   * document. This is good to make sure the user is not changing the
   * beginning characters of the document.
   */
  private int minimumOffset = 0;
  public void setMinimumOffset(int o)
  {
     minimumOffset = o;
  }
  //--------
  // Sets how many characters can be entered into this document
  //--------
  public void setMaxTextLength(int len)
  {
     maxTextLen = len;
  }
  //---------
  // we override the insert string method
  //---------
  public void insertString(int offset,String str,AttributeSet a)
  {
      // A null insert is ignored.
      if(str == null) return;
      try
      {
        boolean doIt = true;
        int len = str.length();
        switch(maskType)
        {
          case MASKTYPE_UPPER:
            str = str.toUpperCase();
          break;
          case MASKTYPE_LOWER:
            str = str.toLowerCase();
          break;
          case MASKTYPE_NUMERIC:
            try
            {
               // The whole inserted string must parse as an int. A pasted "12a" is rejected
               // entirely, "-3" passes, a lone "-" fails, and digits beyond the int range fail
               // when pasted at once.
               new Integer(str);
            }
            catch(NumberFormatException nfe)
            {
              //-------
              // return automatically.
              //-------
              doIt = false;
              str = "";
            } 
          break;
          case MASKTYPE_STRING: 
          case MASKTYPE_DATE:
            // String and date masks rebuild the whole text themselves, so the length limit below
            // does not apply to them.
            formatCharForMask(offset,str,a);  
            doIt = false;
          break;
        }
        if(doIt)
        {
          if( (getLength() + len) > maxTextLen)
          {
            if(len > 1)
            {
                // Longer inserts are cut to fit: with a limit of 10 and 8 characters present,
                // pasting "abcd" inserts "ab". A single character over the limit is dropped.
                str = str.substring(0,maxTextLen-getLength());
            }
            else
            {
              doIt = false;
            }
          }
        }
        if(doIt) super.insertString(offset,str,a);
       }
       catch(BadLocationException ble)
       {
        // On a bad offset the insert is dropped and only a trace is printed.
        System.out.println("Bad Location:");
        ble.printStackTrace(); 
       }
  }
  //---------
  // we override the remove method so that masked documents
  // blank out the removed characters instead of removing them
  //---------
  public void remove(int offset,int length)
  {
     try
     {
       // Masked documents keep their full length: each removed position becomes the blank marker,
       // and the caret returns to the start of the deleted range.
       if(isMaskString() && length != 0)
       {
           char[] rArray = new char[length];
           int i = 0;
           while(i < length)
           {
              rArray[i++] = BLANKCHAR;
           }
           String str = new String(rArray);
           removing = true;
           try { formatCharForMask(offset,str,null); } finally { removing = false; }
           // textComponent is set by the masking constructor.
           textComponent.setCaretPosition(offset);       
          
       }
       else
       {
          super.remove(offset,length);
       }
     }
     catch(BadLocationException ble) 
     {
     
     }
  }
  /** 
   * This method's purpose is to override the insert string method with your own defination
   * of what the string to be inserted should look like. This method is used if and 
   * only if the type of mask is defined as a string type. This method has the side
   * effect of resetting the document and formatting the contents of the text.
   */
  private final void formatCharForMask(int pos,String str,AttributeSet a)
  {

      char c         = ' ';
      int  size      = str.length();
      int  len       = getLength();
      // The loop ends when the position leaves the mask, so extra characters are dropped.
      for(int i = 0;i < size && pos >= 0 && pos < maskDisplayArray.length;i++)
      {
         c = str.charAt(i);
         // A character equal to the display character at this position, such as a typed separator,
         // simply moves past it.
         if(c != maskDisplayArray[pos])
         {
               // This skips literal mask characters to the next editable slot. -1 means no slot
               // remains.
               pos = getNextMaskInsertPoint(pos);
               //-----
               // only put the character into the display if it fits
               // the mask character at that position.
               //----
               if(pos >= 0 && doesCharFitMask(c,maskArray[pos]))
               {
                  if(removing && c == BLANKCHAR)
                  {
                     maskDisplayArray[pos] = ' ';
                  }
                  else
                  {
                     //--------
                     // If the mask requires it. Double check the character upper/lower
                     // case to make sure that there is proper character representation
                     // in the document.
                     //--------
                     if(maskArray[pos] == 'U' ||
                        maskArray[pos] == 'V')
                     {
                        
                        if(isAlpha(c))
                        {
                            String stemp = "";
                            // U and V slots store letters in upper case.
                            c = (stemp + c).toUpperCase().charAt(0); 
                        }
                        
                     }
                     maskDisplayArray[pos] = c;
                  } 
               }               
          }    
         if(pos >= 0) ++pos;
      }
      //----
      // Set the text and position
      //----
      try
      {
        // The whole text is rebuilt from maskDisplayArray. len is the length before the rebuild.
        super.remove(0,len);
        super.insertString(0,new String(maskDisplayArray),a);
        
        // A caret past the old text goes to the last character: with len 5 and pos 5, the caret is
        // set to 4.
        if(pos+1 > len)
        {
           // if the offset is too great then we will just put it at the last position.
           pos = len-1;
        }
        // When the mask ran out, pos is -1 and the caret goes to the start.
        if(pos < 0) pos = 0;
        textComponent.setCaretPosition(pos);
      }catch(BadLocationException bl){}
  }
  /**
   * This method determines the next position at which position insertpoint can be
   * placed. This method also implies that each mask character only has one display
   * character
   */
  private final int getNextMaskInsertPoint(int pos)
  {
      int maskLen    = 0;
      int result = pos;
      //---------
      // if pos is past the end of the mask the result can
      // never be achieved. 
      //---------
      if(mask != null)
      {
        maskLen  =     mask.length();
        // A start past the mask has no slot.
        if(pos >= maskLen) return -1; // no place to put a string in that makes sense
        char c = mask.charAt(result);
        // Literal characters in the mask are stepped over.
        while(isMaskChar(c) == false)
        {
            if(result < 0) return -1;
            ++result; // increment the pos 
            //-----
            // if we went all the way to the mask length because there are no
            // valid mask characters for the mask defined then we will have to
            // return -1 because the result of inserting into this position
            // will result in a bad outcome for all other characters.
            //-----
            if(result >= maskLen)
            {
                return -1;
            }
           c = mask.charAt(result); // the next character defined in the mask string
        }
      }
      return result;
  }
  //-----
  // Is a mask character 
  //-----
  private final boolean isMaskChar(char c)
  {
    // Editable slots: A is a letter, X a letter or digit, U a letter stored in upper case, V a
    // letter or digit stored in upper case, and 9 a digit.
    boolean returnVal = false;
    if(c == 'A' ||
       c == 'X' ||
       c == 'V' ||
       c == 'U' ||
       c == '9' )
    {
      returnVal = true;
    }
    return returnVal;
  }
  /**
   * This method determines if char c fits within the confines
   * of the mask character m. The mask characters are the ones
   * accepted by isMaskChar.
   */
  private final boolean doesCharFitMask(char c,char m)
  {
    boolean returnVal = false;
    if(m == '9')
    {
      returnVal = isNumeric(c) && !isSpace(c);
    }
    else if(m == 'X')
    {
      returnVal = isAlpha(c) || isNumeric(c);  
    }
    else if(m == 'A')
    {
       returnVal = isAlpha(c); 
    }
    else if(m == 'U')
    {
      returnVal = isAlpha(c); // we uppercase c when before we enter the insert string
    }
    else if(m == 'V')
    {
      returnVal = isAlpha(c) || isNumeric(c);
    }
    //-----
    // override to add support for empty string. This means that we can put
    // empty strings into any mask character.
    //-----
    if(removing && c == BLANKCHAR) 
    {
      // The blank marker fits every slot, so deletions can clear any position.
      returnVal = true;
    }
    return returnVal;
  }

  private static final boolean isAlpha(char c)
  {
      // A space counts as alpha, so it fits A, X, U and V slots but not 9.
      return Character.isLetter(Character.toUpperCase(c)) || c == ' '; 
  }
  private static final boolean isNumeric(char c)
  {
      return Character.isDigit(c);
  } 
   private static final boolean isSpace(int c)
   {
      return c == ' ';
   }
  /**
   * This method is called when the document type is set to a mask.
   * a pos mask can be any string value.
   */  
  private final void setStringMask(String m)
  {
     String str = "";
     int x = 0;
     if(m != null)
     {
        mask = m;
        maskArray = m.toCharArray();
        maskDisplayArray = m.toCharArray();
        while(x < maskDisplayArray.length)
        {
           if(isMaskChar(maskDisplayArray[x]))
           {
               // Editable slots show as spaces and literals stay visible: "99/99" displays as "  /
               // ".
               maskDisplayArray[x] = ' ';
           }
           x++;
        }
        str = new String(maskDisplayArray);
     }
     else
     {
        // Without a mask the document is emptied and treated as unmasked.
        maskType = MASKTYPE_UNKNOWN;
     }
    try
    {
       // The parent methods are used so that the masking overrides are not applied to the template
       // itself.
       super.remove(0,getLength());
       super.insertString(0,str,null);
    }catch(BadLocationException ble){}  
  }
 
  //--------------------------------------------------------------------
  //     Implement the focal point listener
  //--------------------------------------------------------------------
  /**
   * The text component gained it's focal point we do not
   * care since we are interested in loss of focal point.
  */
  public void focusGained(FocusEvent e)
  {
    
  }
  /**
   * loss of the focal point of the textComponent has been lost
   * the change complete string needs to be written out to the 
   * document. The text as written out to the document needs to
   * honor the mask.
   */
  public void focusLost(FocusEvent e)
  {
     // The year is expanded by CDate and the result is fed back through the mask from position 0.
     format4DigitYear();
  }
  /**
   * Set the text component that will get this document
   */
  public void setTextComponent(JTextComponent c)
      throws NullPointerException
  {
    if(c == null)
    {
       throw new NullPointerException();
    }
    // The listener is moved from the old component so that only one component triggers formatting.
    if(textComponent != null) textComponent.removeFocusListener(this);
    textComponent = c;
    // Only date masks reformat on focus loss.
    if(maskType == MASKTYPE_DATE) textComponent.addFocusListener(this);
    
  }
  /**
   * this method will set the date Type, for display purposes
   * mmddyy or mmddyyyy.
   */  
  public void setDateType(int dType)
  {
    dateType = dType;
  }
  /**
   * install the 4 digit format with the formatted
   * date.
   */
  private final void format4DigitYear()
  {
     if(textComponent != null)
     {  
        formatCharForMask(0,	CDate.format4DigitYear(textComponent.getText(),dateType),null);
     }
  }
  /**
   * This method determines if we need to handle our special String mask
   * case or if we should just let the base plainDocument handle
   * the case.
   */
  private final boolean isMaskString()
  {
    boolean returnVal = false;
    if(maskType == MASKTYPE_STRING ||
         maskType == MASKTYPE_DATE)
    {
      returnVal = true;
    }
    return returnVal;
  }

  public MaskDocument(int type,String mask,JTextComponent c)
              throws NullPointerException
  {
     // When the mask is null or empty, or c is null, nothing is set: the document stays unmasked
     // with the 1024 limit.
     if(mask != null && mask.length()>0  && c != null)
     {
          maskType = type;
          // maskType must be set before setTextComponent so that date masks register the focus
          // listener.
          setMaxTextLength(mask.length());
          setStringMask(mask);
          setTextComponent(c);
     }
  }

  public MaskDocument(int maskType)
  {
    // The default 1024-character limit applies.
    // String and date types need a mask, so they fall back to unmasked here.
    if(maskType == MASKTYPE_STRING || maskType == MASKTYPE_DATE) maskType = MASKTYPE_UNKNOWN;
    this.maskType = maskType;
  }
  /**
   * Create a new Mask Document with the type equal to one
   * of the static type methods defined within this class.
   */
  public MaskDocument(int type,int maxLen)
  {
     // String and date types need a mask, so they fall back to unmasked here.
     if(type == MASKTYPE_STRING || type == MASKTYPE_DATE) type = MASKTYPE_UNKNOWN;
     maskType = type;
     setMaxTextLength(maxLen);
  }
  
}
