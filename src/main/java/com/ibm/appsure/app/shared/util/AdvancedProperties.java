package com.ibm.appsure.app.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *  The properties class represents a persistent set of properties
 *  that can be loaded from a stream, optionally allowing spaces in keys.
 * <p>
 **/

public class AdvancedProperties extends Properties
{

	/**
	 * When false, a space ends a key, as in Properties.
	 */
	boolean allowSpaceInKey = false;
    /**
     *  Set the allowSpaceInKey to be false or true
     *  If the allowSpaceInKey is set to be true, 
     *  this AdvancedProperties reads Key which contains Space (or blank)
     *  by default it is false.
     **/
    public void setAllowSpaceInKey( boolean inSpace ) 
    {
        allowSpaceInKey = inSpace;
    }

	/** 
	 *  Reads a property list (key and element pairs) from the input stream.
	 *  # or ! indicates the start of a comment line;
	 *  "=", ":" or whitespace separates the key and elements.
	 */
	public synchronized void load(InputStream inStream)
		throws IOException 
	{
		// Overrides Properties.load so that the allowSpaceInKey setting applies.
		load(inStream,allowSpaceInKey);
	}
	/**
	 *  Reads a property list (key and element pairs) from the input stream.
	 *  # or ! indicates the start of a comment line.
	 *  "=", ":" or whitespace separates the key and elements.
	 *  If "inSpace" is set to be true, spaces are kept as part of the key.
	 *  A backslash at the end of a line continues the element on the next line.
	 */
	public synchronized void load(InputStream inStream,boolean inSpace)
	throws IOException 
{
    // One buffer holds the key and then the value. It doubles when full, and its length always
    // equals capacity.
    int capacity=80;
    char[] buffer = new char[capacity];
	InputStream in =Runtime.getRuntime().getLocalizedInputStream(inStream);

	// c always holds the next unconsumed char, carried from one line to the next.
	int c=in.read();
    while(true)
    {
    	// Blank lines and leading blanks are skipped. A line is a comment only when # or ! is its
    	// first non-blank char.
    	switch(c)
    	{
    	case -1:
    		return;
    	case('\t'):
    	case('\n'):
    	case('\r'):
    	case(' '):
    		c=in.read();
    		continue;
    		
    	case('!'):  // Scan past comment line
    	case('#'):
    		// Scan until the end of the line
    		do
    		{
    			c=in.read();
    		}
    		while(c>=0 && c!='\n' && c!='\r');
    		continue;
    	default:
    		break;
    	}

    	int keyLen = 0;
    		// Inner spaces stay in the key and trailing ones are dropped: "my key = v" gives the key "my key".
    		// Backslashes in a key are kept literally.
    		if(inSpace)
    		{
                while(c >= 0 && c != '=' &&
                		c != ':' && 
                		c != '\t' && c != '\n' && c != '\r')
                {
                	
                	if(keyLen >= capacity)
                	{
                		capacity *= 2;
                		char[] nbuffer = new char[capacity];
                		System.arraycopy(buffer,0, nbuffer, 0, buffer.length);
                		buffer = nbuffer;
                	}
                	buffer[keyLen++] = (char)c;
                	c = in.read();
                }
                while(keyLen > 0 && buffer[keyLen - 1] == ' ')
                {
                	keyLen--;
                }
    		}
    		else
    		{
    			while(c >= 0 && c != '=' &&
                		c != ':' && c != ' ' &&
                		c != '\t' && c != '\n' && c != '\r')
                {
                	
                	if(keyLen >= capacity)
                	{
                		capacity *= 2;
                		char[] nbuffer = new char[capacity];
                		System.arraycopy(buffer,0, nbuffer, 0, buffer.length);
                		buffer = nbuffer;
                	}
                	buffer[keyLen++] = (char)c;
                	c = in.read();
                }
    		}       
        // Blanks, one optional '=' or ':', then more blanks are skipped, so "k : : v" gives the
        // value ": v". A key alone on its line gets the value "".
        while(c == ' ' || c == '\t')
        {
        	c = in.read();
        }
        // Check if c is '=' or ':'
        if(c == '=' ||
                c == ':' )
        {
        	// Now read the char after
        	c = in.read();
        }
        
        while(c == ' ' || c == '\t')
        {
        	c = in.read();
        }

        // The key must be copied out before the buffer is reused for the value.
        String key = new String(buffer,0,keyLen);
        int off = 0;

        // The value ends at the line break, and trailing blanks are kept.
        while (c >= 0 && c != '\n' && c != '\r')
        {
            int next = 0;
            escape:
            {
                if(c == '\\')
                {
                    switch(c=in.read())
					{
					// A backslash before a line break joins the next line, and that line's leading
					// blanks are dropped.
					case '\n':
						break;
					// A bare '\r' also counts as a break. Only a following '\n' or blank is
					// consumed with it.
					case '\r':
						c = in.read();
						if(c != '\n' && c != ' ' && c != '\t')
							continue;
						break;
					case 'n':
						c = '\n';
						next = in.read();
						break escape;
					case 'r':
						c = '\r';
						next = in.read();
						break escape;
					case 't':
						c = '\t';
						next = in.read();
						break escape;
					case 'u':
						{
							int digit;
							while((digit=in.read())=='u');
							int code=0;
							hex:
							for(int u=0;u<4;u++)
							{
								next=in.read();
								switch(digit)
								{
								case '0':
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case '6':
								case '7':
								case '8':
								case '9':
									code=(code<<4)+digit-'0'; break;
								case 'A':
								case 'B':
								case 'C':
								case 'D':
								case 'E':
								case 'F':
									code=(code<<4)+10+digit-'A'; break;
								case 'a':
								case 'b':
								case 'c':
								case 'd':
								case 'e':
								case 'f':
									code=(code<<4)+10+digit-'a'; break;
								default:
									break hex;
								}
								digit=next;
							}
							c=code;
							break escape;
						}
					// Any other escaped char stands for itself: "\=" gives "=" and "\\" gives "\".
					default:
						next = in.read();
						break escape;
					}
                    // Line continuation: skip leading whitespace of the next line
                    while((c = in.read()) == ' ' || c == '\t');
                    continue;
                }
                next = in.read();
            }
            if(off >= capacity)
            {
                capacity *= 2;
                char[] nbuffer = new char[capacity];
                System.arraycopy(buffer,0, nbuffer, 0, buffer.length);
                buffer = nbuffer;
			}
            buffer[off++] = (char)c;
            c = next;
		}

        // A repeated key replaces the earlier value.
        put(key,new String(buffer,0,off));
    }
}

    /**
	 * Creates an empty property list with no default values.
	 */
    public AdvancedProperties()
	{
        this((Properties)null);
    }

    /**
	 * Creates an empty property list with the specified defaults.
     * @param defaults the defaults.
	 */
    public AdvancedProperties(Properties defaults)
	{
        // defaults is the Properties field that getProperty consults for missing keys.
        this.defaults = defaults;
	}

}
