/*
 * Sorts MultiList rows by one column as soon as a sorter is constructed. An Object array is
 * reordered in place, while a Vector is copied to an array, sorted and refilled in the new order.
 * Sort runs an iterative quicksort over an explicit stack of pending ranges, and compare decides
 * the order of each pair: MultiListSort.compareTo with the column when both entries implement it,
 * String order for two strings, and toString order otherwise. A typeOfSort of 2 sorts descending;
 * any other value sorts ascending.
 */
package com.ibm.nzna.shared.gui;

import java.util.Vector;

public class MultiListSorter
{
  /**
   * Created once per sorter and thrown by Sort when more than 31 ranges are pending at once.
   */
  private IllegalArgumentException stackOverflowError =
    new IllegalArgumentException("Stack Overflow");

  /**
   * compare reduces every result to one of these three values so that Sort can test it with ==.
   */
  int COMP_LESS;
  int COMP_EQUAL;
  int COMP_GRTR;

  int sortType;

    /**
     * One pending subrange, with inclusive bounds left to right.
     */
    private class StackItem
    {
        public int  left;
        public int  right;

        StackItem()
        {
        }
    }


  public MultiListSorter(Object[] list, int colToSort, int typeOfSort)
  {
      COMP_LESS     = -1;
      COMP_EQUAL    = 0;
      COMP_GRTR     = 1;
      sortType      = 0;

      // The array is sorted in place during construction, so nothing else needs to be called.
      Sort(list, typeOfSort == 2, colToSort);
  }

  public MultiListSorter(Vector vec, int colToSort, int typeOfSort)
  {
      COMP_LESS     = -1;
      COMP_EQUAL    = 0;
      COMP_GRTR     = 1;
      sortType      = 0;

      Object[] list = null;
      int       i = 0;

      // A null or empty Vector is left untouched.
      if (vec != null && vec.size() > 0)
      {
         list = new Object[vec.size()];

         vec.copyInto(list);

         Sort(list, typeOfSort == 2, colToSort);

         // The Vector is emptied and refilled, so callers holding it see the sorted order.
         vec.removeAllElements();
         for (; i < list.length; i++)
            vec.addElement(list[i]);

         list = null;
      }
  }

      // Iterative quicksort using an explicit stack of pending ranges.
      // reverse sorts descending, column is passed to MultiListSort.compareTo.
      public void Sort(Object[] list, boolean reverse, int column)
      {
          // Pushing the larger side and looping on the smaller keeps pending ranges to about
          // log2(n), so 32 slots cover any array length; slot 0 is never used because sp is
          // incremented before each push, and sp 0 means empty.
          final int STACKSIZE = 32;

          StackItem [] stack    = new StackItem[STACKSIZE];
          int sp                = 0;
          int comp              = 0;
          // Ranges where R - L exceeds 7, i.e. nine or more elements, use a median-of-three pivot;
          // smaller ranges pivot on their last element.
          final int THRESHOLD   = 7;

          for (int init_sp = 0; init_sp < STACKSIZE; init_sp++)
              stack[init_sp] = new StackItem();

          // comp is the compare result that means "goes before": COMP_LESS for ascending and
          // COMP_GRTR for descending, so when reversed, "b" compared with "a" gives COMP_GRTR and
          // "b" sorts ahead of "a".
          if (reverse)
              comp = COMP_GRTR;
          else
              comp = COMP_LESS;

          int L = 0;
          // An empty list gives R = -1, so nothing is partitioned and the empty stack ends the
          // sort.
          int R = list.length - 1;
          outer:
          while (true)
          {
              if (R > L)
              {
                  int pivot, scanl, scanr;
                  if (R - L > THRESHOLD)
                  {
                      // After three compare-and-swap steps, list[L], list[mid] and list[R] are in
                      // sort order (e.g. 5, 1, 3 become 1, 3, 5); L and R are then already on the
                      // correct sides, so scanning starts at L + 1 and R - 2.
                      int mid = (L + R) / 2;
      // Arrange the left, middle, and right elements to be sorted
      // in that order.
                      if (compare(list[mid], list[L], column) == comp)
                      {  Object temp = list[mid]; list[mid] = list[L]; list[L] = temp;  }
                      if (compare(list[R], list[L], column) == comp)
                      {  Object temp = list[R]; list[R] = list[L]; list[L] = temp;  }
                      if (compare(list[R], list[mid], column) == comp)
                      {  Object temp = list[mid]; list[mid] = list[R]; list[R] = temp;  }

      // Move the median next to the right end and use it as pivot.
                      pivot = R - 1;
                      {  Object temp = list[mid]; list[mid] = list[pivot]; list[pivot] = temp;  }
                      scanl = L + 1;
                      scanr = R - 2;
                  }
                  else
                  {
                      pivot = R;
                      scanl = L;
                      scanr = R - 1;
                  }

                  while (true)
                  {
                      // scanl stops at the first element not ordered before the pivot, and scanr
                      // at the first element the pivot is not ordered before; the R and L checks
                      // keep both inside the range.
                      while (compare(list[scanl], list[pivot], column) == comp &&
                             scanl < R)
                          scanl++;
                      while (compare(list[pivot], list[scanr], column) == comp &&
                             scanr > L)
                          scanr--;
                      // Once the scans meet, scanl is the pivot's final index, splitting the range
                      // into a left side of lsize elements and a right side of rsize elements.
                      if (scanl >= scanr)
                      {
      // Restore the pivot to its final position "scanl".
                          {  Object temp = list[scanl]; list[scanl] = list[pivot]; list[pivot] = temp;  }
                          int lsize = scanl - L;
                          int rsize = R - scanl;
      // Push the larger part, continue with the smaller one.
                          if (lsize > rsize)
                          {
                              // A one-element side is already in place and is not pushed; an empty
                              // smaller side means this range is done, and the next range is
                              // popped.
                              if (lsize != 1)
                              {
                                  if (++sp == STACKSIZE) throw stackOverflowError;
                                  stack[sp].left = L;
                                  stack[sp].right = scanl - 1;
                              }
                              if (rsize != 0)
                              {
                                  L = scanl + 1;
                                  continue outer;
                              }
                              break;
                          }
                          if (rsize != 1)
                          {
                              if (++sp == STACKSIZE) throw stackOverflowError;
                              stack[sp].left = scanl + 1;
                              stack[sp].right = R;
                          }
                          if (lsize != 0)
                          {
                              R = scanl - 1;
                              continue outer;
                          }
                          break;
                      }
      // If the pointers have not crossed, exchange the elements.
                      {  Object temp = list[scanl]; list[scanl] = list[scanr]; list[scanr] = temp;  }
                      if (scanl < R)
                          scanl++;
                      if (scanr > L)
                          scanr--;
                  }
              }

              // sp 0 means no pending ranges remain.
              if (sp == 0)
                  return;
      // Remove the next item from the stack
              L = stack[sp].left;
              R = stack[sp].right;
              sp--;
          }
      }


      // Compares two entries; returns COMP_LESS, COMP_EQUAL or COMP_GRTR
      int compare (Object x1, Object x2, int column)
      {
          // A null on either side counts as equal.
          if (x1 == null || x2 == null)
              return COMP_EQUAL;
          else
          {
              try
              {
                  if (x1 instanceof String && x2 instanceof String)
                  {
                      int c = ((String)x1).compareTo((String)x2);

                      if (c < 0)
                         return COMP_LESS;
                      else if (c > 0)
                         return COMP_GRTR;
                      else
                         return COMP_EQUAL;
                  }
                  else if (x1 instanceof MultiListSort && x2 instanceof MultiListSort)
                  {
                      int c = ((MultiListSort)x1).compareTo((MultiListSort)x2, column);

                      if (c < 0)
                         return COMP_LESS;
                      else if (c > 0)
                         return COMP_GRTR;
                      else
                         return COMP_EQUAL;
                  }
                  else
                  {
                      // Mixed or other types are ordered by their toString text.
                      int c = x1.toString().compareTo(x2.toString());

                      if (c < 0)
                         return COMP_LESS;
                      else if (c > 0)
                         return COMP_GRTR;
                      else
                        return COMP_EQUAL;
                  }
              }
              catch (Exception e)
              {
              }

              // Any exception thrown by compareTo or toString is swallowed, and the pair is
              // treated as equal.
              return COMP_EQUAL;
          }

      }
}
