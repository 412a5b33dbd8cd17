package com.ibm.nzna.projects.qit.admin.keyword;

import java.util.Vector;

/**
 * you can provide an array of titles (maybe one would be enough to display the data)
 * the getKeywords returns all items to be displayed (it should be sorted in the object)
 * even though the array of titles exist, the object must have access to all of it's data
 * edit is handed an object at a given index
 */
public interface KeywordList {
	
	/**
	 * this is the user authority required to perform an edit/add/delete/view
	 */
	public int getAuthority();
	
	/**
	 * The name is also matched against display strings in KeywordPanel: the severity string
	 * enables the document check on delete.
	 */
	public String getName();
	
	public Vector getKeywords();
	
	/**
	 * Returns true when the data changed; only then does KeywordPanel refresh and reselect the
	 * object.
	 */
	public boolean edit(Object obj);
	
	/**
	 * The returned object is reselected after refresh; the panel refreshes whatever is returned.
	 */
	public Object add();
	
	public boolean delete(Object obj);
	
	public String[] getTitles();
}
