/*
 * A navigable product view: PMViews creates implementations by class name and calls setBrand on
 * each before asking for its tree model or names.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;

import javax.swing.tree.DefaultTreeModel;

public abstract interface PMNavView extends PMView{
	public abstract void setBrand(TypeCategoryRec rootBrand);
	public abstract String getName();
	public abstract DefaultTreeModel getJTreeModel();
	public abstract String getShortName();
}
