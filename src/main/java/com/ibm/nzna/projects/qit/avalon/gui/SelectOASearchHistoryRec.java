package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.avalon.gui.selectview.SelectOAView;

import java.io.Serializable;

/*
Holds one entry of the search history of the select OA panel.
*/
public class SelectOASearchHistoryRec implements Serializable {
	private String search = null,
				   searchOn = null;
	private int brandInd = 0;
	private SelectOAView selectOAView = null;

    // constructor
    public
	SelectOASearchHistoryRec(String search, int brandInd, String searchOn,
							 SelectOAView selectOAView) {
        System.out.println("Creating new Search HIstory with search:"+search);
		this.search = search;
		this.brandInd = brandInd;
		this.searchOn = searchOn;
		this.selectOAView = selectOAView;
    }

	public
	String getSearch() {
		return search;
	}

	public
	String getSearchOn() {
		return searchOn;
	}

	public
	int getBrandInd() {
		return brandInd;
	}

	public
	SelectOAView getSelectOAView() {
        return selectOAView;
	}

	public
	String toString() {
		return search;
	}

	/**
	 * Equal to a String with the same search text, or to a record with
	 * the same search, search field, view and brand.
	 */
	public
	boolean equals( Object obj )
    {
		boolean rc = false;
		// A String matches on search text alone, so any record with that text equals it.
		// String.equals(record) is always false, so the relation is one-way.
		if (obj instanceof String) {
			rc = ((String)obj).equals(toString());
		} else if (obj instanceof SelectOASearchHistoryRec ) {
	        SelectOASearchHistoryRec compare = ( SelectOASearchHistoryRec )obj;
            // The view is compared by reference, so only records holding the same view object
            // match. The other record's search and searchOn must be non-null.
            rc =  (compare.search.equals( search ) &&
                   compare.searchOn.equals( searchOn ) &&
                   compare.selectOAView == selectOAView &&
                   compare.brandInd == brandInd);
    }
		return rc;
	}
}
