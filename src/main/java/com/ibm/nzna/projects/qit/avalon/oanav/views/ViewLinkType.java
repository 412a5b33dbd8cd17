/*
 * Builds a tree model with two nodes for non-archived links, split by type. The first holds
 * LINKTYPE 0 rows joined to TIGRIS.DOCUMENTS for their LNDOCID; the second holds LINKTYPE 1 rows
 * with their URL. Both queries return eight columns in the same positions, with LNDOCID in the
 * second column where the URL node returns A.URL. Labels come from Str lookups and the brand is
 * ignored.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewLinkType implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewLinkType()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_LINKS) + " " + Str.getStr(STR_BY_TYPE);
	}

	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " +
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_BY_TYPE);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode node = null;

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		// The inner join on DOCIND drops any LINKTYPE 0 link whose DOCIND has no matching row in
		// TIGRIS.DOCUMENTS.
		node = new ViewTreeNode(Str.getStr(STR_DOC_LINKS), null);
		node.setSQL(
			"SELECT A.LINKIND, B.LNDOCID,     A.DBUSER,  A.CHANGEDTIME,        " +
				"A.URLVALID, A.DOCIND,     C.TITLE,   A.LINKTYPE " +
			"FROM OA.LINK          A,      " +
				"TIGRIS.DOCUMENTS B,       " +
				"OA.LINKTITLE     C " +
			"WHERE A.LINKTYPE  = 0 AND       A.DOCIND    = B.DOCIND AND       " +
				"C.LINKIND   = A.LINKIND AND       A.ARCHIVED  = 'N' " +
			"FOR FETCH ONLY"
		);

		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		// Unlike the status view, this query has no URLVALID condition, so valid, broken and
		// unchecked URLs all appear under this one node.
		node = new ViewTreeNode(Str.getStr(STR_URL), null);
		node.setSQL(
			"SELECT A.LINKIND, A.URL,         A.DBUSER,  A.CHANGEDTIME,        " +
				"A.URLVALID, A.DOCIND,     B.TITLE, A.LINKTYPE " +
			"FROM   OA.LINK      A,        " +
				"OA.LINKTITLE B " +
			"WHERE  LINKTYPE   = 1 AND        B.LINKIND  = A.LINKIND AND        " +
				"A.ARCHIVED  = 'N' " +
			"FOR FETCH ONLY"
		);

		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 1);

		return model;
	}
}
