/*
 * Builds a one-node Swing tree model of archived link groups, whose SQL query reads group titles
 * in the language held by the property system. The brand plays no part, so setBrand does nothing.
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

public class ViewArchivedLinkGroup implements OANavView, AppConst
{
	private DefaultMutableTreeNode	root	= null;

	public String
	getName() { return (Str.getStr(STR_ARCHIVED) + " " + Str.getStr(STR_LINK_GROUPS)); }
	public String
	getKey()
	{
		// The label list has no document class entry, matching a query that selects no document
		// class.
		return (Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY));
	}
	public String
	getShortName() { return(Str.getStr(STR_LINK_GROUPS)); }

	public void setBrand(TypeCategoryRec brandRec) { return; }

	public DefaultTreeModel
	getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode node = null;

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		node = new ViewTreeNode(Str.getStr(STR_LINK_GROUPS), null);
		// If reading the language property throws, the catch branch builds the same query with the
		// language indicator fixed at 1, so the node still gets SQL.
		try{
			// DISTINCT applies to the whole selected row, not only the parenthesized group
			// indicator.
			node.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), " +
						"B.TITLE, " +
						"A.DBUSER, " +
						"A.CHANGEDTIME " +
						" FROM OA.LINKGROUP      A, " +
						"     OA.LINKGROUPTITLE B " +
						"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
						"      A.ARCHIVED     = 'Y' AND " +
						"      B.LANGUAGEIND  = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + " " +
						"FOR FETCH ONLY");
		}catch(Exception ex){
			node.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), " +
						"B.TITLE, " +
						"A.DBUSER, " +
						"A.CHANGEDTIME " +
						"FROM OA.LINKGROUP      A, " +
						"     OA.LINKGROUPTITLE B " +
						"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
						"      A.ARCHIVED     = 'Y' AND " +
						"      B.LANGUAGEIND  = 1 " +
						"FOR FETCH ONLY");
		}

		// The placeholder child, added before the node is attached, makes it show as expandable
		// before the query runs.
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
