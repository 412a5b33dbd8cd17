/*
 * Builds a tree model with one node whose SQL lists draft links from OADRAFT.LINK joined to their
 * titles. It keeps rows that are neither recycled nor archived and have no stop date. Unlike the
 * active link views, it has no LINKTYPE filter and adds start and stop dates to the columns. The
 * brand setting is ignored.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewNewDraftActivityLink implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewNewDraftActivityLink()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_NEW_DRAFT) + " " + Str.getStr(STR_DOC_LINKS);
	}

	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " +
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_DOC_LINKS);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel	model = null;
		ViewTreeNode		node = null;

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		node = new ViewTreeNode(Str.getStr(STR_DOC_LINKS), null);
		node.setSQL(
			"SELECT A.LINKIND,  A.URL,    A.DBUSER,  A.CHANGEDTIME,        " +
				"A.URLVALID, A.DOCIND, B.TITLE,   A.LINKTYPE, A.STARTDATE, A.STOPDATE " +
			"FROM   OADRAFT.LINK      A,        " +
				"OADRAFT.LINKTITLE B " +
			"WHERE  B.LINKIND   = A.LINKIND AND        " +
				"A.RECYCLED  = 'N' AND        " +
				"A.ARCHIVED  = 'N' AND        " +
				"A.STOPDATE  IS NULL " +
			"FOR FETCH ONLY"
		);
		// The placeholder is added before the node enters the model, so a plain add is enough; the
		// insertNodeInto that follows reports the whole subtree.
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
