/*
 * Reversibly scrambles strings. encode appends a two-character terminator, shifts each character's
 * alphabet index by a running total, and writes the result behind a "%%" prefix. decode reverses
 * each step, so both methods must keep the same alphabets and the same total update.
 */
package com.ibm.nzna.projects.common.legacy;

/**
 * <p>Title: Pagegen</p>
 * <p>Description: Control codes for dealing with Pagegen password scrambing functions.</p>
 */
public class Pagegen
{
private final static String encodePlainMapping =	"qwer-0ty5uiopQ4WER+6TYU3IOPas8df7gh%jkl2ASDFGH1JKLzxcv9bnmZXCVBNM=;";
private final static String encodeObscureMapping = "zx&c9vbnm7KLJH3+GFDS5%A1lkjhg6fdsaMZNX4BC-Vtyru8eiwoqpQPO2WIEU.0RYT";

/**
 * Both alphabets are indexed modulo this length, so they must stay the same length.
 */
private final static int lengthOfMapping = encodePlainMapping.length();

    public final static String decode(String inString)
    {
        StringBuffer output = new StringBuffer();
        // Drops the two-character prefix that encode writes.
        inString = inString.substring(2, inString.length());

        char[] inChars = inString.toCharArray();

        int total = 0;

        int posInObscure = 0;
        for (int x=0; x<inChars.length; x++)
        {
            posInObscure = encodeObscureMapping.indexOf(inChars[x]);
            if (posInObscure > 0)
            {
                // Undoes encode's shift: obscure index 8 with total 3 gives plain index 5.
                posInObscure = (lengthOfMapping + posInObscure - total) % lengthOfMapping;
                // Mirrors encode's update, keeping both totals identical at each position.
                total = (total + posInObscure * x) % lengthOfMapping;
                output.append(encodePlainMapping.charAt(posInObscure));
            }
        }
        output.setLength(output.length() - 2);      // Chop off the trailing "=;" terminator.
        return output.toString();
    }

    public final static String encode(String inString)
    {
        StringBuffer output = new StringBuffer("%%");
        inString += "=;";

        char[] inChars = inString.toCharArray();

        int total = 0;

        int posInObscure = 0;
        for (int x=0; x<inChars.length; x++)
        {
            int posInPlain = encodePlainMapping.indexOf(inChars[x]);
            if (posInPlain > 0)
            {
                // Example: plain index 5 with total 3 becomes obscure index 8.
                posInObscure = (posInPlain + total) % lengthOfMapping;
                total = (total + posInPlain * x) % lengthOfMapping;
                output.append(encodeObscureMapping.charAt(posInObscure));
            }
        }
        return output.toString();
    }

}
