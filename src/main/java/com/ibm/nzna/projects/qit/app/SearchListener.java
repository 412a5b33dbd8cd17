/*
 * A callback interface that receives a search type code and the SearchRec holding the results.
 */
package com.ibm.nzna.projects.qit.app;

public interface SearchListener
   {
   public void searchComplete(int searchType,SearchRec searchResults);
   }
