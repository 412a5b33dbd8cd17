package com.ibm.appsure.app.shared.gui;

/**
 * MultiListObject.java is a single column row holding a description.
 **/

public class MultiListObject implements MultiListRow
{
	private String descript = null;
		
	
	/**
	 * getColumnData(int) will always have to return the description or
	 * blank.
	 */
	
  	public Object getColumnData(int column)
  	{
  		// Every column shows the same description, and a null description shows as an empty
  		// string.
  		if (descript != null)
  			return descript;
  		else
  			return "";
   	} // end getColumnData()
    
    
    /**
     * Returns the description.
     */
    
    public String getDescript()
    {
    	return descript;
    } // end getDescript()	


	public MultiListObject(String description)
	{
		descript = description;
	} // end MultiListObject()


} // end MultiListObject.java
