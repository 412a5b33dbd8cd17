package com.ibm.appsure.app.shared.util;

import java.util.Vector;

public class StoreUtil
{
    /**
     * vector contains int compares every value using == operator.
     */
    public static boolean vectorContainsInteger(Vector v, int m)
    {
        boolean bFound = false;
        int nCnt = 0;
        int nSize = 0;
        // A null vector gives false.
        if (v != null)
        {
            int i = 0;
            nSize = v.size();
            while (!bFound && i < nSize)
            {
                // Every element must be an Integer. Any other type throws a ClassCastException,
                // which is not caught here.
                if(m == ((Integer)v.elementAt(i)).intValue())
                {
                    bFound = true;
                }
                i++;
            }
        }
        return(bFound);
    }

    /**
     * vector contains object compares objects using the equal method.
     */
    public static boolean vectorContains(Vector v, Object m)
    {
        boolean bFound = false;
        int nCnt = 0;
        int nSize = 0;
        if (v != null)
        {
            int i = 0;
            nSize = v.size();
            try
            {
                while(!bFound && i < nSize)
                {
                    // A null element is skipped and never matches.
                    bFound = (v.elementAt(i) != null && v.elementAt(i).equals(m));
                    i++;
                }
            }
            catch(Exception err)
            {
                err.printStackTrace();
            }
        }
        return(bFound);
    }

    /**
     * Remove from vector compares objects using the equal method.
     */
    public static void removeFromVector(Vector v, Object m)
    {
        int nCnt = 0;
        int nSize = 0;
        if (v != null)
        {
            int i = 0;
            nSize = v.size();
            try
            {
                while(i < nSize)
                {
                    if(v.elementAt(i) != null && v.elementAt(i).equals(m))
                    {
                        v.removeElementAt(i);
                        // The scan restarts after each removal, so every equal element is removed.
                        i=0;
                        nSize--;
                        continue;
                    }
                    i++;
                }
            }
            catch(Exception err)
            {
                err.printStackTrace();
            }
        }
    }
}
