/*
 * Builds a tree model with a single link-group node. The node's SQL selects non-archived link
 * groups joined to their titles in the configured language. Display labels come from Str lookups,
 * and the brand setting is ignored. Each getJTreeModel call creates a fresh root and model and
 * replaces the root field.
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

public class ViewLinkGroup implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewLinkGroup()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_LINK_GROUP) + " " + Str.getStr(STR_BY_TITLE);
	}

	public String getKey()
	{
		return Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) +
			" " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_BY_TITLE);
	}

	/**
	 * The brand is ignored here, so the link-group query carries no brand filter.
	 */
	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel    model   = null;
		ViewTreeNode        node    = null;

		// The root holds an empty string and is assigned to the field in the same expression; the
		// single category node goes under it.
		model		= new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		node		= new ViewTreeNode(Str.getStr(STR_LINK_GROUPS), null);

		// PropertySystem.getInt is the only call in this block that can throw; if it does, the
		// catch block sets the same query with a literal language index instead.
		try
		{
			// The language index is read from property 1.
			// DISTINCT applies to the whole selected row, not only LINKGROUPIND.
			node.setSQL(
				"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME  " +
				"FROM OA.LINKGROUP      A,      " +
						"OA.LINKGROUPTITLE B   " +
				"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
				"      A.ARCHIVED     = 'N' AND " +
				"      B.LANGUAGEIND  = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + " " +
				"FOR FETCH ONLY"
			);
		}
		catch (Exception e)
		{
			// language lookup failed, fall back to language 1
			node.setSQL(
				"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
				"FROM OA.LINKGROUP      A,      " +
						"OA.LINKGROUPTITLE B   " +
				"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
				"      A.ARCHIVED     = 'N' AND " +
				"      B.LANGUAGEIND  = 1 " +
				"FOR FETCH ONLY"
			);	
		}

		// A placeholder child makes the node a non-leaf, so DefaultTreeModel reports it as
		// expandable before any rows are attached.
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		// Inserting through the model rather than root.add fires the nodes-inserted event for any
		// JTree listening to this model.
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
