package com.ibm.nzna.projects.qit.avalon.gui.selectview;

import java.util.Vector;

//This interface defines the data displayed within a GUI for specific OA data
//search arguments searches.

public interface SelectOAView {
	/**
	 * Implementations match searchArg values by text against these entries; getData uses table as
	 * the schema qualifier.
	 */
	public Vector getSearchArg(); 
/**
 * 
 * @param s java.lang.String
 * @return int
 */
	public int getSearchArgDisplay(String s);
/**
 * 
 * @param filter java.lang.String
 * @param table java.lang.String
 * @param data java.lang.String
 * @param brandInd int
 * @return java.util.Vector
 */
	public Vector getData(String filter, String table, String data, int brandInd);
	
	public String[] getColumnHeadings();	
}
