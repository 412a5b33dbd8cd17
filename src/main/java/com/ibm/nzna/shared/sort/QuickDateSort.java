package com.ibm.nzna.shared.sort;

import com.ibm.nzna.shared.util.CDate;

import java.util.Vector;

/*X------------------------------------------------------------------------X
  | MPS:  Quick Sorting algorithm class - for Dates only                   |
  |       This is a modified version of com.ibm.nzna.shared.sort.QuickSort |
  |       algorithm custom made for DATES only.                            |
  X------------------------------------------------------------------------X*/

/**
 * An implementation of the QuickSort algorithm. This class allows an
 * array of date strings or a vector of date strings to be passed in and
 * it will quick sort them by date. Items that are not strings compare
 * as equal.
 */

public class QuickDateSort{

	/**
	 * One instance is thrown every time, so its stack trace shows where the sorter was built, not
	 * where the overflow happened.
	 */
	private IllegalArgumentException err1 = new IllegalArgumentException("Stack Overflow");

	//Return values from compare
	int COMP_LESS = -1;
	int COMP_EQUAL = 0;
	int COMP_GRTR = 1;

	/**
	 * Set by each Sort call and read by compare.
	 */
	private int dateType = 0;

//------------------------------------------------------------------------------
	public QuickDateSort(String[] list, int dateType){

		// Sorts the array in place, ascending; a null array throws NullPointerException.
		Sort(list,false,dateType);

	}
//------------------------------------------------------------------------------
	/** Sorts the objects within the vector */
	public QuickDateSort(Vector vec, int dateType){

		String[] list = null;
		// A null or empty vector is left as is; any non-String element makes copyInto throw
		// ArrayStoreException.
		if(vec != null && vec.size() > 0){

			list = new String[vec.size()];
			vec.copyInto(list);
			Sort(list,false,dateType);
			vec.removeAllElements();
			for(int i = 0; i < list.length; i++){
				vec.addElement(list[i]);
			}
		}
		list = null;
	}
//------------------------------------------------------------------------------
	/***************************************************************
	 * DESC : Quicksort Algorithm and Driver for QuickDateSort
	 ***************************************************************/
	public void Sort(String [] list, boolean reverse, int dateType){

		// Basic Quicksort information
		final int  MAXSTACK  =  32;
		// Ranges of more than eight elements (r - l > 7) use median-of-three; smaller ones pivot
		// on the last element.
		final int  Threshold =   7;
		int       scanl, scanr,   // scan left, scan right
		mid,
		pivot,
		stackPtr,       // Stack pointer
		l,r, lSize, rSize,
		c;              // Compare result
		String temp;    // Temp item for swapping

		StackItem[] stack;       // Stack for items not yet sorted

		// Date format used by compare
		this.dateType = dateType;

		// Initialize stack for saving state during the sorting
		stack = new StackItem[MAXSTACK];
		for ( int n=0; n < MAXSTACK; n++ )
		stack[n] = new StackItem();

		// Pushes increment first, so slot 0 is never used and at most 31 ranges can be pending.
		stackPtr = 0;

		  //-----------------------/
		 // Set comparsion method /
		//-----------------------/
		if (reverse )
			c = COMP_GRTR;
		else
			c = COMP_LESS;

		// Initialize the left and right indexes for the complete list
		l = 0;
		// An empty list gives r = -1, so nothing is sorted.
		r = list.length - 1;
		// Forever loop:
		while(true){
			// If there are not elements to sort, we're done with this partition.
			while ((r > l)){
				// Partition the list into two, l to pivot-1 and pivot+1 to r
				if ((r - l) > Threshold){
					// Use median-of-3 to select the pivot from three elements
					mid = (l + r) / 2;
					// Sort Left,Middle,Right
					if ( compare(list[mid], list[l])==c ){
						// Swap middle element with left
						temp    = list[mid];
						list[mid] = list[l];
						list[l]   = temp;
					}
					if(compare(list[r], list[l])==c){
						// Swap right element with left
						temp  = list[r];
						list[r] = list[l];
						list[l] = temp;
					}
					if(compare(list[r], list[mid])==c){
						// Swap right with middle
						temp    = list[mid];
						list[mid] = list[r];
						list[r]   = temp;
					}
					// Put partition element (median of Lo,Mid,Hi) at right-1
					pivot   = r - 1;
					temp    = list[mid];
					list[mid] = list[pivot];
					list[pivot] = temp;
					// Start past left and before right(since it was sorted/swapped before right)
					scanl = l + 1;
					// After the median swaps list[l] and list[r] already lie on the correct sides
					// of the pivot at r-1, so scanning starts at l+1 and r-2.
					scanr = r - 2;
				}else{
					// Select the rightmost element as the pivot point
					pivot = r;
					// Start at left and scan right
					scanl = l;
					// Start right before pivot and scan left
					scanr = r - 1;
				}

				// Loop Forever
				while(true){
					// Scan up;  Search for element not before pivot, increase index
					// Stops when it finds such an element, or scanl has hit r
					while (compare(list[scanl], list[pivot]) == c && scanl < r )
						scanl = scanl + 1;

					// Scan down; Search for element not after pivot, decrease index
					// Stops when it finds such an element, or scanr has hit l
					while ( compare(list[pivot], list[scanr]) == c && scanr > l )
						scanr = scanr - 1;

					// A scan stops on an element equal to the pivot, so runs of equal dates are
					// split across both sides instead of all landing on one.
					if (scanl >= scanr)   // Test pointer crossing
						break;
					// Swap left and right element
					temp        = list[scanl];
					list[scanl] = list[scanr];
					list[scanr] = temp;
					if ( scanl < r )
						scanl = scanl + 1;
					if ( scanr > l )
						scanr = scanr - 1;
				}

				// Restore pivot
				// exchange scanl and pivot
				temp        = list[scanl];
				// The pivot moves to scanl, its final sorted position.
				list[scanl] = list[pivot];
				list[pivot] = temp;
				// scanl is now the index of the pivot
				pivot = scanl;
				// Size of left partition; 0 if pivot
				// is first element
				lSize =  pivot - l;
				// Right partition size;
				rSize = r - pivot;
				// Save the larger partition as a stack item to be sorted later and
				// iterate over smaller partition.
				if ( lSize > rSize ){
					// Only the smaller side is continued, so it is at most half the range and
					// pending entries stay far below 31. E.g. l=0, r=9, pivot=3 pushes 4..9 and
					// continues with 0..2.
					if ( lSize != 1 ){
						stackPtr = stackPtr + 1;
						// push on the stack
						if ( stackPtr == MAXSTACK )
							throw err1;
						stack[stackPtr].left = l;
						stack[stackPtr].right = pivot - 1;
					}
				// Now do the smaller partition
					if ( rSize != 0 ) {
						l = pivot + 1;
						continue;   // iterate over smaller partition
					}
					break; // Finished with this partition
				}else{
					if (rSize != 1 ){   // if only one in partition
						stackPtr = stackPtr + 1;
						if ( stackPtr == MAXSTACK )
							throw err1;
						stack[stackPtr].left = pivot + 1;
						stack[stackPtr].right = r;
					}
					// Now do left, if only 1 in partition, its in place.
					if ( lSize != 0 ){
						r = pivot -1;
						continue;
					}
					break; // finished with this partition
				}
			}
			// Pop off stack and reset the left and right or finished sorting
			if ( stackPtr == 0 )
				break;
			l = stack[stackPtr].left;
			r = stack[stackPtr].right;
			stackPtr = stackPtr - 1;
		}    // while(true)
		stack = null;
	}
//------------------------------------------------------------------------------
	 /***************************************************************
	 ** DESC : Compare method; called by Quicksort to determine how to
	 **        compare 2 items.
	 ** RET  : i < 0 -- a is less than b
	 **		   i > 0 -- a is greater than b
	 **		   i = 0 -- a is equal to b
	 ***************************************************************/
	int compare(Object x1, Object x2){
		// Nulls and non-String items compare equal to everything, so their order is not defined.
		if (x1 == null || x2 == null){
			return COMP_EQUAL;  // same since one or both are null
		}else if(x1 instanceof String && x2 instanceof String ){
			// Compare strings as dates for sorting purposes
			int c = CDate.compareDate((String)x1, (String)x2, dateType);
			// Maps the sign to exactly -1, 0 or 1, since Sort tests compare results with ==.
			if (c<0)
				return COMP_LESS;
			else if(c>0)
				return COMP_GRTR;
			else
				return COMP_EQUAL;
		}else{
			return COMP_EQUAL;
		}
	}
//------------------------------------------------------------------------------
	private class StackItem{
		public int left;
		public int right;
	}
//------------------------------------------------------------------------------
}
