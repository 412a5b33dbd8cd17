package com.ibm.nzna.shared.util;

import java.util.Vector;

/**
 * Contains useful vector handling utilities (aka static methods)
 */
public class StoreUtil {

	/**
	 * vectorContainsInteger: Given a vector and an integer, tests if the first
	 * vector has an Integer object whose integer value is equal to the second
	 * value.
	 * @return boolean true if there is an Integer object value in vec that is equal
	 *					 to num...
	 *					false, otherwise
	 */
	public static boolean vectorContainsInteger(Vector vec, int num) {
		// This routine will search through vec to see if num is effectively
		// contained in the Vector. It will look at the Integer object's contents and
		// it will sequentially search through the Vector.
		boolean found = false;
		int i = 0, length = 0;
		Integer intObject = null;

		// Don't waste time doing anything if the vector is going to be empty...
		if (vec != null) {
			length = vec.size();
			while ( !found && (i < length) ) {
				// Every element must be an Integer. Any other type or a null element throws, and
				// that exception is not caught here.
				intObject = (Integer) vec.elementAt(i);
				found = (intObject.intValue() == num);
				++i;
			} // end while, element couldn't be found
		} // end if list is empty
		return found;
	} // end vectorContainsInteger

	/**
	 * vectorContains: Given two Objects, tests if the first vector contains the
	 * second object.
	 * @return boolean true if there is the object in vec...
	 *					 false, otherwise
	 */
	public static boolean vectorContains(Vector vec, Object object) {
		// This routine will search through vec to see if object is effectively
		// contained in the Vector.
		// it calls equals on each element
		boolean rc = false;
		int i = 0, size = 0;

		// Don't waste time doing anything if the vector is going to be empty...
		if (vec != null) {
			size = vec.size();
			try{
				while ( !rc && (i < size) ) {
					// A null element is skipped and never matches.
					rc = (vec.elementAt(i) != null && vec.elementAt(i).equals(object));
					++i;
				} // end while, element couldn't be found
			} catch (Exception e){
				e.printStackTrace();
			}
		} // end if not null

		return rc;
	} // end vectorContains

	/**
	 * removeFromVector: Given an Vector and an Object, removes all
	 * elements from the Vector that match the Object.
	 */
	public static void removeFromVector(Vector vec, Object object) {
		// This routine will search through vec for elements equal to object
		// and remove them.
		// it calls equals on each element
		int i = 0, size = 0;

		// Don't waste time doing anything if the vector is going to be empty...
		if (vec != null) {
			size = vec.size();
			try{
				while ( i < size) {
					if (vec.elementAt(i) != null && vec.elementAt(i).equals(object)){
	                    vec.removeElementAt(i);
						// The scan restarts from the first element after each removal, and size
						// follows the shrinking vector. An exception stops the scan, but matches
						// already removed stay removed.
						i = 0;
						size--;
					} else {
						i++;
					}
				} // end while, element couldn't be found
			} catch (Exception e){
				e.printStackTrace();
			} // end try
		} // end if not null
	} // end removeFromVector
	
	/**
	 * copyVector: Given two vectors, copies all of the objects in the first
	 * vector to the second vector.
	 */
	public static void copyVector(Vector srcVector, Vector targetVector) {
		int size = 0, i;

		if (srcVector != null && targetVector != null) {
	        if (srcVector.size() > 0) {
				// copy elements to targetVector
				size = srcVector.size();
				for (i=0; i < size; i++) {
					// The same object references are appended after the target's existing
					// elements.
					targetVector.addElement(srcVector.elementAt(i));
				} // end for
	        } // end if size > 0
		} // end if not null
	} // end copyVector

	/**
	 * copyUniqueVector: Given two vectors, copies all of the unique objects in the first
	 * vector to the second vector.
	 */
	public static void copyUniqueVector(Vector srcVector, Vector targetVector) {
		int size = 0, i;

		if (srcVector != null && targetVector != null) {
	        if (srcVector.size() > 0) {
				// copy elements to targetVector
				size = srcVector.size();
				for (i=0; i < size; i++) {
					// contains uses equals, and earlier additions count, so duplicates within the
					// source are added only once.
					if( !targetVector.contains(srcVector.elementAt(i)) )
					{
						targetVector.addElement(srcVector.elementAt(i));
					} // end if unique
				} // end for
	        } // end if size > 0
		} // end if not null
	} // end copyUniqueVector

	/**
	 * vectorFromArray: Given an array, create a vector and add each element
	 * in the array to the vector.
	 */
	public static Vector vectorFromArray(Object[] array) {
		int i;
		// A null or empty array gives an empty vector, never null.
		Vector returnVec = new Vector();

		if (array != null) {
	        if (array.length > 0) {
				// copy elements to returnVec
				for (i=0; i < array.length; i++) {
					returnVec.addElement(array[i]);
				} // end for
	        } // end if size > 0
		} // end if not null

		return returnVec;

	} // end vectorFromArray


} // end StoreUtil
