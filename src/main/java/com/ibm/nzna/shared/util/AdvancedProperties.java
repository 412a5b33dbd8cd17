package com.ibm.nzna.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

 /**
  * This class extends java.util.Properties, adding a flag that controls
  * the parsing of keys. If the flag is set to true, the parser allows
  * the key to contain spaces. 
  * <p>
  */
 
 public class AdvancedProperties extends java.util.Properties
 {
      boolean allowSpaceInKey = false;
      public AdvancedProperties()
      {
           this(null);
      }
      /**
       * Creates an empty property list with the specified defaults.
       *
       * @param   defaults   the defaults.
       */
      public AdvancedProperties(Properties defaults)
      {
           super();
           // Lookups fall back to these defaults when a key is missing here.
           this.defaults = defaults;
      }
 
      public void setAllowSpaceInKey(boolean allowSpaceInKey)
      {
           this.allowSpaceInKey = allowSpaceInKey; 
      }
      
      public synchronized void load(InputStream in) throws IOException
      {
           // Uses the flag set through setAllowSpaceInKey, which is false unless changed.
           load(in,allowSpaceInKey);
      }
      public synchronized void load(InputStream in, boolean allowSpaceInKey) throws IOException
      {
           int buflen = 80;
           char[] buf = new char[buflen];
                                 // start out with buffer of 80 chars.
           int bufindx = 0;      // number of chars in buffer
           int ch;               // one character at a time


           // Each read returns a single byte, which is stored as a char with no charset decoding.
           ch = in.read();
           while (true) {
           switch (ch) {
           // End of input between entries ends loading.
           case -1:
               return;
           case '\r':
           case '\n':
           case '\t':
           case ' ':
            ch = in.read();
            break;
           case '!':
           case '#':
            // A comment marker is recognized only as the first non-blank character of a line.
            do {
                ch = in.read();
            } while (ch >= 0 && ch != '\n' && ch != '\r');
            break;
           default:
            /* at this point, we know that there is some data
               on this line */
            bufindx = 0;    
            /* read until we have a delimiter */
            // If spaces are allowed in keys, do not use space 
            // as a terminator
            if(allowSpaceInKey)
            {
                // With spaces allowed, inner spaces stay in the key and trailing ones are dropped,
                // so "my key = v" stores key "my key".
                for ( ; ch >= 0 && ch != '=' && ch != ':' && ch != '\t' && ch != '\n' && ch != '\r';) {
                    // Store chars read until the terminator
                    if (bufindx >= buflen) {
                        // Capacity doubles from 80 to 160 to 320 and so on, so long keys or values
                        // always fit.
                        buflen *= 2;
                        char[] nbuf = new char[buflen];
                        System.arraycopy(buf, 0, nbuf, 0, buf.length);
                        buf = nbuf;	
                    }
                    buf[bufindx++] = (char)ch;
                    ch = in.read(); 
                }
                while (bufindx > 0 && buf[bufindx - 1] == ' ') {
                    bufindx--;
                }
            }
            else
            {
                for ( ; ch >= 0 && ch != '=' && ch != ':' && ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r';) {
                    // Store chars read until the terminator
                    if (bufindx >= buflen) {
                        buflen *= 2;
                        char[] nbuf = new char[buflen];
                        System.arraycopy(buf, 0, nbuf, 0, buf.length);
                        buf = nbuf; 
                    }
                    buf[bufindx++] = (char)ch;
                    ch = in.read(); 
                }
            }

            /* skip whitespace surrounding the delimiter. If a delimiter is present then the 
               next character will be read*/
            while (ch == ' ' || ch == '\t') {
                ch = in.read();
            }
            /* process the delimiter if present - assumption that there is only one 
               delimiter present and read the next char following the delimiter */
            if (ch == '=' || ch == ':') {
                // Only one delimiter is consumed, so "a==b" stores value "=b".
                ch = in.read();
            }

            /* skip whitespace at the end of terminator */
            while (ch == ' ' || ch == '\t') {
                ch = in.read();
            }

            /* save the key */
            String key = new String(buf, 0, bufindx);
            // The same buffer is reused for the value once the key has been copied out.
            bufindx = 0;

            /* read the value for the key, handling backslash escapes
               and line continuations */
            while (ch >= 0 && ch != '\n' && ch != '\r') {
                int next = 0; 

                escape: {
                if (ch == '\\') {
                    switch (ch = in.read()) {
                      case '\n':
                        break;
                      case '\r': 
                        // After an escaped CR, a following LF, space or tab counts as part of the
                        // line break. Any other character starts the continued value at once,
                        // without skipping blanks.
                        if ((ch = in.read()) != '\n' && ch != ' ' && ch != '\t') {
                            // a lone \r ends the continued line; process the char after it
                            continue;
                        }
                        break;

                      /*  read the \n and \r and add that to the value */
                      case 'n': 
                        ch = '\n'; 
                        next = in.read();
                        break escape;
                      case 'r': 
                        ch = '\r'; 
                        next = in.read();
                        break escape;
                      case 't': 
                        ch = '\t'; 
                        next = in.read();
                        break escape;

                      /* this block reads the unicode entered */
                      case 'u':
                      {
                         /* read past the 'u' entries */
                         while ((ch=in.read()) == 'u');

                         int th = 0;
                         hex: for (int i = 0; i < 4; i++) {
                             next = in.read();
                             switch (ch) {
                               case '0': case '1': case '2': case '3': case '4':
                               case '5': case '6': case '7': case '8': case '9': 
                                 th = (th << 4) + ch - '0';
                                 break;

                               case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
                                 th = (th << 4) + 10 + ch - 'A';
                                 break;

                               case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
                                 th = (th << 4) + 10 + ch - 'a';
                                 break;
                               default:
                                 break hex;
                             }
                             ch = next; // move to the next char
                         }
                         ch = th;
                         break escape;
                      } /* end case 'u' to read the unicode entered*/
                      default:
                        // Any other escaped character is taken literally, so "\=" yields "=".
                        next = in.read();
                        break escape;
                    } /* end of switch */

                    /* line continuation: skip leading spaces and tabs
                       on the next line */
                    while ((ch = in.read()) == ' ' || ch == '\t');
                    // A backslash at the end of a line joins the next line and drops that line's
                    // leading spaces and tabs.
                    continue;
                }
                // just another char
                next = in.read(); 
                }
           
                /* if our value is > buflen, double it */
                    
                if (bufindx >= buflen) {
                    buflen *= 2;
                    char[] nbuf = new char[buflen];
                    System.arraycopy(buf, 0, nbuf, 0, buf.length);
                    buf = nbuf;	 
                }
                // add valid chars to the valid value
                buf[bufindx++] = (char)ch;
                ch = next; 
            } //end the while loop
            /* got a key-value pair */
            String val = new String(buf, 0, bufindx);
            // A repeated key overwrites the earlier value. Trailing blanks of a value are kept,
            // and "k=" stores an empty string.
            put(key, val);
            // ch now holds the line terminator or -1, which the outer switch skips or stops on.
            break;
           }
           }
           
      }
 }
