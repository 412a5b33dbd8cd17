/*
 * Builds a two-branch tree that splits draft links into links to documents and links to URLs. Each
 * branch is a view node that holds its SQL and a please-wait placeholder child. Both queries
 * return eleven columns in the same order, so code that reads a branch's rows can treat them
 * alike. The brand setter stores nothing, and neither query has a brand filter.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewDraftLinkType implements OANavView, AppConst {
	private DefaultMutableTreeNode root = null;

	
	public String getName() {
		return Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_LINKS) + " " + Str.getStr(STR_BY_TYPE);
	}


	public String getKey() {
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}


	public String getShortName() {
		return Str.getStr(STR_BY_TYPE);
	}


	/**
	 * Empty body: both queries below run the same way for every brand.
	 */
	public void setBrand(TypeCategoryRec brandRec) {
	}


	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel model = null;
		ViewTreeNode node = null;
		
		// A new model and root are made on each call; the document branch goes in at index 0 and
		// the URL branch at index 1.
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		node = new ViewTreeNode(Str.getStr(STR_DOC_LINKS), null);
		// Document links are type 0. For them the second column takes the document id from the
		// joined documents table, and the fifth column is the constant 'Y', so the layout matches
		// the URL query column for column.
		node.setSQL("SELECT A.LINKIND, " +
								"B.LNDOCID, " +
								"A.DBUSER, " +
								"A.CHANGEDTIME, " +
								"'Y', " +
								"A.DOCIND, " +
								"C.TITLE, " +
								"A.LINKTYPE, " +
								"A.STARTDATE, " +
								"A.STOPDATE, " +
								"A.ACTIVELINKIND " +
								"FROM " +
								"OADRAFT.LINK A, " +
								"TIGRIS.DOCUMENTS B, " +
								"OADRAFT.LINKTITLE C " +
								"WHERE " +
								"A.LINKTYPE = 0 AND " +
								"A.DOCIND = B.DOCIND AND " +
								"A.STOPDATE IS NULL AND " +
								"C.LINKIND = A.LINKIND AND " +
								"A.RECYCLED = 'N' AND " +
								"A.ARCHIVED = 'N' " +
								"FOR FETCH ONLY");
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);

		node = new ViewTreeNode(Str.getStr(STR_URL), null);
		// There is no URLVALID condition here, so valid, broken and unchecked type 1 links all
		// land under this single branch.
		node.setSQL("SELECT A.LINKIND, " +
								"A.URL, " +
								"A.DBUSER, " +
								"A.CHANGEDTIME, " +
								"A.URLVALID, " +
								"A.DOCIND, " +
								"B.TITLE, " +
								"A.LINKTYPE, " +
								"A.STARTDATE, " +
								"A.STOPDATE, " +
								"A.ACTIVELINKIND " +
								" FROM " +
								"OADRAFT.LINK A, " +
								"OADRAFT.LINKTITLE B " +
								"WHERE " +
								"LINKTYPE = 1 AND " +
								"A.STOPDATE IS NULL AND " +
								"B.LINKIND = A.LINKIND AND " +
								"A.ARCHIVED = 'N' AND " +
								"A.RECYCLED = 'N' " +
								" FOR FETCH ONLY");
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 1);

		return model;
	}
}
