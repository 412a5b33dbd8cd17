package com.ibm.nzna.projects.common.quest.oa;

import java.util.Vector;

/**
 * Utility function dealing with vectors
 */
public class VectorUtil {
    
    /**
     * Equal when the sizes match and every element of v1 is contained in v2 by equals. Order is
     * ignored and duplicate counts are not compared, so [a, a, b] equals [a, b, b].
     */
    public static boolean vectorsEqual(Vector v1,Vector v2) {
	if(v1 == v2) {
	    return true;
	}
	if(v1 == null && v2 != null) {
	    return false;
	}
	if(v1 != null && v2 == null) {
	    return false;
	}
	
	// must both not be null
	// if the vectors are different sized, they are definitely
	// different.
	if(v1.size() != v2.size()) {
	    return false;
	}
	boolean equal=true;
	for(int i=0;i<v1.size() && equal;i++) {
	    equal = v2.contains(v1.elementAt(i));
	}
	return equal;
    }
    
    /**
     * swap two elements in a vector
     */
    public static void swapElements(Vector v,int index1,int index2) {
	// Locking on the vector keeps the two writes together for other code synchronized on it. An
	// index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
	synchronized(v) {
	    Object temp = v.elementAt(index1);
	    v.setElementAt(v.elementAt(index2),index1);
	    v.setElementAt(temp,index2);
	}
    }
    
    
}
