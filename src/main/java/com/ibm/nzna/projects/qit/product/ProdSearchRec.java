package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.qit.app.SearchListener;
import com.ibm.nzna.projects.qit.app.SearchRec;
import com.ibm.nzna.shared.util.LogSystem;

/**
* class to hold information for product search
* The variables in this class should be public to simplfy
* setting and getting them.
*/
public class ProdSearchRec extends SearchRec
{
	/*
	 * this is the max that a search can be
	 */
	public static final int MAX_SEARCH_TYPE = 20;

	public boolean fromSearch = false; // from search or more info
	public int brandGroupInd = 0;
	public int searchType = 0;
	public int searchTypeType = 0;
	public int fromCount = 0;
	public int actualCount = 0;
	public int maxRecordReturn = 50;
	public String optionMachineType = null;

	/**
	 * empty any old search results
	 */
	public void newSearch()
	{
		try
		{
			// maxRecordReturn, searchTypeType and listener are not reset here, so they carry over
			// into the next search.
			fromSearch = false; // from search or more info
			brandGroupInd = 0;
			searchType = 0;
			intSearchArg = 0;
			// Resets to a single space rather than to an empty string or null.
			strSearchArg = " ";
			fromCount = 0;
			actualCount = 0;
			optionMachineType = null;

			if(resultVec != null)
			{
				// Clears the vector in place, so any other holder of the same vector also sees it
				// emptied.
				resultVec.removeAllElements();
			}	
			actualCount = 0;										
		}
		catch(Exception e)
		{
		   // Failures are logged and not rethrown.
		   LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * set the maximum number of fields returned
	 */
	public void setMaxRecordReturn(int maxRecordReturn2)
	{
		maxRecordReturn = maxRecordReturn2;
	}

	public ProdSearchRec() { }

	/**
	 * maxRecordReturn stays 50 and optionMachineType stays null unless they are set afterwards.
	 */
	public ProdSearchRec(boolean fromSearch2, int brandGroupInd2, int searchType2,
						 int integerSearchArg2, String stringSearchArg2, int fromCount2,
						 SearchListener l)
	{
		fromSearch = fromSearch2; // from search or more info
		brandGroupInd = brandGroupInd2;
		searchType = searchType2;
		intSearchArg = integerSearchArg2;
		strSearchArg = stringSearchArg2;
		fromCount = fromCount2;

		// listener for when the query is done
		listener = l;
	}
}
