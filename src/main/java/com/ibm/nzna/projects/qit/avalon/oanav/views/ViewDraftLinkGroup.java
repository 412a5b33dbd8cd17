/*
 * Builds a fixed navigation tree with one node that lists draft link groups which are not recycled
 * and have no STOPDATE, with titles in the configured language. Link groups are not brand-specific
 * here: setBrand ignores its argument and the query has no brand condition, so it may be called in
 * any order.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewDraftLinkGroup implements OANavView,
												   AppConst
{
	/**
	 * Replaced on every getJTreeModel call, so each returned model has its own root.
	 */
	private DefaultMutableTreeNode	root = null;

	public String getName()
	{
		return (Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_LINK_GROUP)
			+ " " + Str.getStr(STR_BY_TITLE));
	}

	public String getKey()
	{
		return (Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " +
				Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName()
	{
		return (Str.getStr(STR_BY_TITLE));
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode viewNode = null;

		model = new DefaultTreeModel(root =
			new DefaultMutableTreeNode(""));

		viewNode = new ViewTreeNode(Str.getStr(STR_LINK_GROUPS), null);
		// The language index comes from the int property 1. Any exception from that lookup falls
		// back to language index 1.
		try{
		// DISTINCT drops duplicate rows of the selected columns after the join with the title
		// table.
		viewNode.setSQL(
			"SELECT DISTINCT ( A.LINKGROUPIND ), " +
			"B.TITLE, " +
			"A.DBUSER, " +
			"A.CHANGEDTIME, " +
			"A.STARTDATE, " +
			"A.STOPDATE, " +
			"A.ACTIVELINKGROUPIND  " +
			"FROM OADRAFT.LINKGROUP      A,      OADRAFT.LINKGROUPTITLE B   " +
			"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND       A.RECYCLED     = 'N' AND       A.STOPDATE     IS NULL AND       B.LANGUAGEIND  = " +
			PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + " " +
			"FOR FETCH ONLY");
		}catch(Exception e){
		viewNode.setSQL(
			"SELECT DISTINCT ( A.LINKGROUPIND ), " +
			"B.TITLE, " +
			"A.DBUSER, " +
			"A.CHANGEDTIME, " +
			"A.STARTDATE, " +
			"A.STOPDATE, " +
			"A.ACTIVELINKGROUPIND  " +
			"FROM OADRAFT.LINKGROUP      A,      OADRAFT.LINKGROUPTITLE B   " +
			"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND       A.RECYCLED     = 'N' AND       A.STOPDATE     IS NULL AND       B.LANGUAGEIND  = 1 " +
			"FOR FETCH ONLY");
		}

		// The placeholder is added directly while viewNode is still outside the model, so no tree
		// events are needed; insertNodeInto then reports viewNode with its child already attached,
		// making it expandable.
		viewNode.add(new StringTreeNode(
			Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(viewNode, root, 0);
		return (model);
	}

}
