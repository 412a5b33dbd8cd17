package com.ibm.nzna.shared.sort;

/*X-------------------------------------------------------------------------X
  | MPS / NZNA Common Utility Libraries:  Quick sort interface              |
  X-------------------------------------------------------------------------X*/

public interface IQuickSort{
	/**
	 * Return exactly -1, 0 or 1; QuickSort tests results with ==.
	 */
	int compareTo(IQuickSort quickSort);
}
