/*
 * Builds a tree model that splits active URL links into three nodes by the URLVALID flag: 'N', 'Y'
 * and NULL, in that order under the root. Each node carries its own SQL joining OA.LINK to
 * OA.LINKTITLE, limited to LINKTYPE 1 and non-archived rows. Each node also gets a please-wait
 * child so it shows as expandable. Rows whose URLVALID holds any other value appear under none of
 * the three nodes, and the brand setting has no effect.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewLinkStatus implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewLinkStatus()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_LINKS) + " " + Str.getStr(STR_BY_STATUS);
	}

	/**
	 * Joins five localized labels with commas, except title and last-touched-on, which are
	 * separated by a single space.
	 */
	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " +
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_BY_STATUS);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel	model = null;
		ViewTreeNode node = null;

		// A fresh root and model are built on every call, so a model returned earlier is not
		// changed by this one.
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		// This node takes child index 0. The insert positions 0, 1 and 2 must stay consecutive,
		// because insertNodeInto rejects an index past the current child count.
		node = new ViewTreeNode(Str.getStr(STR_BROKEN), null);
		node.setSQL(
			"SELECT A.LINKIND,  A.URL,    A.DBUSER,  A.CHANGEDTIME,        " +
				"A.URLVALID, A.DOCIND, B.TITLE,   A.LINKTYPE " +
			"FROM   OA.LINK      A,        " +
				"OA.LINKTITLE B " +
			"WHERE  LINKTYPE   = 1 AND        B.LINKIND  = A.LINKIND AND        " +
				"A.ARCHIVED  = 'N' AND        A.URLVALID  = 'N' " +
			"FOR FETCH ONLY"
		);
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		// Same columns and joins as the broken node; the only difference is URLVALID = 'Y'.
		node = new ViewTreeNode(Str.getStr(STR_VALID), null);
		node.setSQL(
			"SELECT A.LINKIND, A.URL,         A.DBUSER,  A.CHANGEDTIME,         " +
				"A.URLVALID, A.DOCIND,     B.TITLE,   A.LINKTYPE " +
			"FROM   OA.LINK      A,        " +
				"OA.LINKTITLE B " +
			"WHERE  LINKTYPE   = 1 AND        B.LINKIND  = A.LINKIND AND        " +
				"A.ARCHIVED  = 'N' AND        A.URLVALID  = 'Y' " +
			"FOR FETCH ONLY"
		);

		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 1);


 node = new ViewTreeNode(Str.getStr(STR_UNKNOWN), null);
		// This bucket lists only non-archived links whose URLVALID is
		// NULL.
		node.setSQL(
			"SELECT A.LINKIND,  A.URL,        A.DBUSER,   A.CHANGEDTIME,        " +
				"A.URLVALID, A.DOCIND,     B.TITLE,    A.LINKTYPE " +
			"FROM   OA.LINK      A,        " +
				"OA.LINKTITLE B " +
			"WHERE  LINKTYPE   = 1 AND        B.LINKIND  = A.LINKIND AND        " +
				"A.ARCHIVED  = 'N' AND        A.URLVALID  IS NULL " +
			"FOR FETCH ONLY"
		);
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 2);

		return model;
	}
}
