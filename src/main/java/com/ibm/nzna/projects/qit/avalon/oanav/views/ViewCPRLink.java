/*
 * Builds a fixed two-node Swing tree model of links that are not archived: one node for links to
 * documents and one for URL links, each with a SQL query and a placeholder child. The brand plays
 * no part, so setBrand does nothing.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewCPRLink implements OANavView, AppConst
{
	private DefaultMutableTreeNode	root	= null;

	public String
	getName() { return(Str.getStr(STR_CHANGED) + " " + Str.getStr(STR_DOC_LINKS)); }
	public String
	getKey()
	{
		return (Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) +
				" " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY));
	}
	public String
	getShortName() { return(Str.getStr(STR_DOC_LINKS)); }

	public void setBrand(TypeCategoryRec brandRec) { return; }

	public DefaultTreeModel
	getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode node = null;

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		node = new ViewTreeNode(Str.getStr(STR_DOC_LINKS), null);
		// Link type 0 rows are joined to the documents table for each document id, reading only
		// links flagged 'N' for archived.
		node.setSQL("SELECT A.LINKIND, " +
					"B.LNDOCID,     " +
					"A.DBUSER,  " +
					"A.CHANGEDTIME,        " +
					"A.URLVALID, " +
					"A.DOCIND,     " +
					"C.TITLE,   " +
					"A.LINKTYPE " +
					"FROM OA.LINK          A,      " +
					"TIGRIS.DOCUMENTS B,       " +
					"OA.LINKTITLE     C " +
					"WHERE A.LINKTYPE  = 0 AND " +
					"      A.DOCIND    = B.DOCIND AND " +
					"      C.LINKIND   = A.LINKIND AND " +
					"      A.ARCHIVED  = 'N' " +
					"FOR FETCH ONLY");
		// Adding the placeholder before the node is attached needs no model event and keeps the
		// node expandable.
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		node = new ViewTreeNode(Str.getStr(STR_URL), null);
		// Same eight columns as the document query, with the URL in place of the document id, for
		// link type 1 only.
		node.setSQL("SELECT A.LINKIND, " +
					"A.URL,         " +
					"A.DBUSER,  " +
					"A.CHANGEDTIME,        " +
					"A.URLVALID, " +
					"A.DOCIND,     " +
					"B.TITLE, " +
					"A.LINKTYPE " +
					"FROM   OA.LINK      A,        " +
					"OA.LINKTITLE B " +
					"WHERE  LINKTYPE   = 1 AND " +
					"       B.LINKIND  = A.LINKIND AND " +
					"       A.ARCHIVED  = 'N' " +
					"FOR FETCH ONLY");
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		// Index 1 is valid only because the document node already occupies index 0.
		model.insertNodeInto(node, root, 1);

		return model;
	}
}
