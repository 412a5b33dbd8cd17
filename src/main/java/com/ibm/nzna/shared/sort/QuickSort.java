package com.ibm.nzna.shared.sort;

import java.util.Vector;

/*X-------------------------------------------------------------------------X
  | MPS / NZNA Common Utility Libraries:  Quick sort algorithm              |
  X-------------------------------------------------------------------------X*/

/**
 * An implementation of the QuickSort algorithm. This class allows an
 * array of objects or a vector of objects to be passed in and it will
 * quick sort these tables correctly for several specific classes of 
 * data:
 *   -- String
 *   -- Integer
 *   -- Anything that implements the IQuickSort interface
 * Other objects are compared by their upper case string form.
 * If there is a need to sort on other classes, the compare method must
 * be overridden to perform specific comparisons.
 */

public class QuickSort{
	
	/**
	 * Thrown as the same object each time; its stack trace records when this sorter was
	 * constructed.
	 */
	private IllegalArgumentException err1 = new IllegalArgumentException("Stack Overflow");
	
	/** Return value from compare if the first object is < the second */
	public static final int COMP_LESS 	  	= -1;
	/** Return value from compare if the first object is = the second */
	public static final int COMP_EQUAL 	  	= 0;
	/** Return value from compare if the first object is > the second */
	public static final int COMP_GREATER 	= 1;	
//------------------------------------------------------------------------------
	public QuickSort(Object[] list){
		// Sorts in place, ascending. Constructors run Sort, and so compare, at once, so a subclass
		// override of compare runs before the subclass's own fields are set.
		Sort(list,false);
	}
//------------------------------------------------------------------------------
	public QuickSort(Vector vec){
		Object[] list = null;
		// Null or empty vectors are left unchanged; otherwise the vector is refilled in sorted
		// order.
		if(vec != null && vec.size() > 0){
			list = new Object[vec.size()];
			vec.copyInto(list);
			Sort(list,false);
			vec.removeAllElements();
			for(int i = 0; i < list.length; i++){
				vec.addElement(list[i]);
			}
		}
		list = null;
	}
//------------------------------------------------------------------------------
	public QuickSort(Vector vec, boolean reverse){
		Object[] list = null;
		if(vec != null && vec.size() > 0){
			list = new Object[vec.size()];
			vec.copyInto(list);
			// reverse true sorts largest first.
			Sort(list,reverse);
			vec.removeAllElements();
			for(int i = 0; i < list.length; i++){
				vec.addElement(list[i]);
			}
		}
		list = null;
	}
//------------------------------------------------------------------------------
	/***************************************************************
	*  DESC : Quicksort Algorithm and Driver
	*  INPUT: list -- elements to be sorted, There 
	*                 must be a compare method for this type of element
	*         reverse -- true if sorting from largest to smallest;
	***************************************************************/
	public void Sort(Object[] list, boolean reverse){
		// Basic Quicksort information
		final int     MAXSTACK  =  32;
		// Ranges of nine or more elements use the median of first, middle and last as pivot.
		final int     Threshold =   7;
		Object        temp;         // Temp item for swapping
		int           scanl, scanr, // scan left, scan right
		              mid,
			          pivot, 
		              stackPtr,     // Stack pointer
		              lSize, rSize, // each partition 
		              l, r,         // left, right high and low items
		              c;            // Compare result

		StackItem[]   stack; 	    // Stack for items not yet sorted

		// Initialize stack for saving state during the sorting
		stack = new StackItem[MAXSTACK];
		for ( int n=0; n < MAXSTACK; n++ )
			stack[n] = new StackItem();
			
		// Pushes increment before writing, so slot 0 is unused and 31 ranges at most can be
		// waiting.
		stackPtr = 0;

  		//-----------------------/
		// Set comparsion method /
		//-----------------------/
		if (reverse )
			c = COMP_GREATER;
		else
			c = COMP_LESS;

		// Initialize the left and right indexes for the complete list
		l = 0;
		// An empty array ends at once; a null one throws NullPointerException.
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
					// list[l] and list[r] already lie on the correct sides after the median swaps,
					// so scans begin one step inside them.
					scanr = r - 2;
				}else{
				// Select the rightmost element as the pivot point,
			    // no median of 3 necessary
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
					while (compare(list[scanl], list[pivot]) == c 
					&& scanl < r ) scanl = scanl + 1;

		            // Scan down; Search for element not after pivot, decrease index
					// Stops when it finds such an element, or scanr has hit l
					while ( compare(list[pivot], list[scanr]) == c 
					&& scanr > l ) scanr = scanr - 1;
					
					// Equal elements stop both scans, so long runs of equal keys are split near
					// the middle rather than piled on one side.
					if (scanl >= scanr)   // Test pointer crossing
						break;
					// Swap left and right element
					temp        = list[scanl]; 
					list[scanl] = list[scanr]; 
					list[scanr] = temp; 
					// These checks keep scanl at most r and scanr at least l, so every index read
					// stays inside the range.
					if ( scanl < r ) 
						scanl = scanl + 1; 
					if ( scanr > l ) 
						scanr = scanr - 1; 
					}

					// Restore pivot
					// exchange scanl and pivot
					temp        = list[scanl]; 
					list[scanl] = list[pivot]; 
					list[pivot] = temp; 
					// scanl is now the index of the pivot
					pivot = scanl;
					// Size of left partition; 0 if pivot 
					// is first element
					lSize = pivot - l;
					// Right partition size; 
					rSize = r - pivot;
					// Save the larger partition as a stack item to be sorted later and
					// iterate over smaller partition.
					if ( lSize > rSize ){
						// Single-element sides are in place, so they are not pushed. Example: l=0,
						// r=9, pivot=6 pushes 0..5 and continues with 7..9, at most half the
						// range.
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
							continue;        // iterate over smaller partition
					   }
					   break; // Finished with this partition
					}else{
					   if (rSize != 1 ){    // if only one in partition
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
	*  DESC : Compare method; called by Quicksort to determine how to
	*        compare 2 items.
	*  INPUT: x1, x2 -- two items to compare.
	*  RET  : i < 0 -- x1 is less than x2
	*  	    i > 0 -- x1 is greater than x2
	*  	    i = 0 -- x1 is equal to x2
	***************************************************************/
	int compare(Object x1, Object x2){
		// Null compares equal to everything, so nulls end up in no defined place.
		if (x1 == null || x2 == null){
			return COMP_EQUAL;  // same since one or both are null

  		}else if(x1 instanceof String && x2 instanceof String ){
			// Compare strings for sorting purposes
			int c = ((String)x1).compareTo((String)x2);
			if (c<0) 
				return COMP_LESS;
			else if(c>0)
				return COMP_GREATER;
			else 
				return COMP_EQUAL;

  		}else if(x1 instanceof Integer && x2 instanceof Integer){
			// Compare integers for sorting, take obj out of wrapper
			int n1 = ((Integer)x1).intValue();
			int n2 = ((Integer)x2).intValue();
      
  			if (n1 < n2) 
  				return COMP_LESS;
  			else if(n1 > n2)
  				return COMP_GREATER;
  			else 
  				return COMP_EQUAL;
			
  		}else if(x1 instanceof IQuickSort && x2 instanceof IQuickSort){
  			
  			// Returned unchanged, so implementations must return exactly -1, 0 or 1 to match
  			// Sort's == tests.
  			return (((IQuickSort)x1).compareTo((IQuickSort)x2));
  			
  		}else{
  		// Default to a string compare - using upper case.
      
			int c = x1.toString().toUpperCase().compareTo(x2.toString().toUpperCase());
			// Mixed or other types compare case-insensitively by toString, while two Strings
			// compare case-sensitively: "C" sorts before "b" as Strings but after it here.
			if (c<0) 
				return COMP_LESS;
			else if(c>0)
				return COMP_GREATER;
			else 
				return COMP_EQUAL;
		}
	}
//------------------------------------------------------------------------------
	private class StackItem{
		public int left, right;
	}
//------------------------------------------------------------------------------
}
