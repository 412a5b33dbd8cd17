package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;

import javax.swing.tree.DefaultTreeModel;

/**
* Defines what classes must be implemented to support a view of OA
*/
public interface OANavView {

	/**
	* Sets the brand this view is restricted to
	* 
	* @param c com.ibm.nzna.projects.common.quest.type.TypeCategoryRec
	*/
	public void setBrand(TypeCategoryRec c);
	/**
	* Returns the name of this OAView (full name)
	* 
	* @return String
	*/
	public String getName();
	/**
	* Returns the name of this OAView (short name)
	* 
	* @return String
	*/
	public String getShortName();
	/**
	* Returns this OAViews key
	* 
	* @return String
	*/
	public String getKey();
	/**
	* Returns a JTree Model for JTree
	* 
	* @return DefaultTreeModel
	*/
	public DefaultTreeModel getJTreeModel();
}
