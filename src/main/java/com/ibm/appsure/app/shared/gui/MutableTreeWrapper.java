package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.MultiListSort;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Mutable tree node object that can be sorted.
 */

public class MutableTreeWrapper extends DefaultMutableTreeNode implements MultiListSort{
	private Object  dataObject = null;
	
	/**
	 * The actual object user data
	 */
	public void  setDataObject(Object obj) { dataObject = obj;}
	public Object getDataObject() { return dataObject;}
	
	/**
	 * Compare method to implement comparable and sort objects
	 * @param obj object to compare with
	 * @return number code 
	 */
	public int compareTo(MultiListSort obj, int colId){
		// Compares the wrapped data objects. Returns 0, meaning equal, when this node's data is
		// not a MultiListSort.
		if(dataObject instanceof MultiListSort){
			// If obj is not a MutableTreeWrapper, the data object is compared with itself.
			if(obj instanceof com.ibm.appsure.app.shared.gui.MutableTreeWrapper )
				return ((MultiListSort)dataObject).compareTo((MultiListSort)((MutableTreeWrapper)obj).dataObject,colId);
			else
				return ((MultiListSort)dataObject).compareTo((MultiListSort)dataObject,colId);
		}
		return 0;
	}
	
	/**
	 * Constructor - sets the user object
	 * @param obj user object to be used as data object
	 */
	public MutableTreeWrapper(Object obj){
		setDataObject(obj);
	}

	public MutableTreeWrapper() {
	}
}
