package com.ibm.nzna.projects.common.quest.oa;

public class StringUtil {
    /**
    * Get a string with n copies of the passed character.
    * @return the string of copies.
    */
    public static String copies(char c, int ncopy) {
        StringBuffer buf;

        // A count of zero gives an empty string. A negative count throws
        // NegativeArraySizeException from the StringBuffer constructor.
        buf = new StringBuffer(ncopy);
        for (int i = 0; i < ncopy; i++) {
            buf.append(c);
        }

        return(buf.toString());
    }

    /**
    * Do a memcmp on 2 char arrays.
    * @return true if equal
    */
    public static boolean compare(char [] first, char [] second) {
        boolean equal = true;
        int i;

        if (first.length != second.length) {
            // no way can the arrays be equivalent
            equal = false;
        }

        // On a length mismatch equal is already false, so the loop never indexes past the shorter
        // array.
        for (i = 0; equal && i < first.length; i++) {
            if (first[i] != second[i]) {
                equal = false;
                break;
            }
        }

        return(equal);
    }
}
