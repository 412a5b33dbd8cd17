/*
 * Row objects implement this to supply their own per-column ordering to MultiListSorter.
 */
package com.ibm.nzna.shared.gui;

public interface MultiListSort
{
   public int compareTo(MultiListSort mls, int columnNum);
}
