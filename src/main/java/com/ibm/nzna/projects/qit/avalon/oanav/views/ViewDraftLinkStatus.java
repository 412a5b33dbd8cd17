/*
 * Builds a fixed three-branch tree that sorts draft URL links by whether their URL was marked
 * valid, marked invalid or never marked. Each branch is a view node that carries its own SQL query
 * and a please-wait placeholder child, so the model holds queries rather than fetched rows. The
 * label methods only join localized strings. The brand setter keeps nothing, so the same tree is
 * produced whatever brand is chosen.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewDraftLinkStatus implements OANavView, AppConst {
	/**
	 * Replaced on every call to getJTreeModel with the new model's root, so it only ever refers to
	 * the tree built most recently.
	 */
	private DefaultMutableTreeNode root = null;
	
	public String getName() {
		return Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_LINK) + " " + Str.getStr(STR_BY_STATUS);
	}


	public String getKey() {
		// Built from the same localized strings, in the same order, as getKey in the other draft
		// views shown here, so all of them return the same value.
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}


	public String getShortName() {
		return Str.getStr(STR_BY_STATUS);
	}


	/**
	 * Empty body: none of the link queries below has a brand condition, so the chosen brand does
	 * not change this view.
	 */
	public void setBrand(TypeCategoryRec brandRec) {
	}


	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel model = null;
		ViewTreeNode node = null;
		
		// Each call starts a fresh model, and the three branches go in at fixed indexes 0, 1 and
		// 2, giving the order broken, valid, unknown.
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		node = new ViewTreeNode(Str.getStr(STR_BROKEN), null);
		// All three branches share the column list and the base filter: type 1 links with no stop
		// date, not archived, not recycled, and joined to their title row. Only the URLVALID test
		// differs, and here it is 'N'.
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
								"FROM " +
								"OADRAFT.LINK A, " +
								"OADRAFT.LINKTITLE B " +
								"WHERE " +
								"A.LINKTYPE = 1 AND " +
								"B.LINKIND = A.LINKIND AND " +
								"A.STOPDATE IS NULL AND " +
								"A.ARCHIVED = 'N' AND " +
								"A.URLVALID = 'N' AND " +
								"A.RECYCLED = 'N' " +
								"FOR FETCH ONLY");
		// Because DefaultTreeModel by default decides leaf status from the child count, this
		// placeholder makes the branch show as expandable.
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 0);
		
		node = new ViewTreeNode(Str.getStr(STR_VALID), null);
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
								"FROM " +
								"OADRAFT.LINK A, " +
								"OADRAFT.LINKTITLE B " +
								"WHERE " +
								"LINKTYPE = 1 AND " +
								"A.STOPDATE IS NULL AND " +
								"B.LINKIND = A.LINKIND AND " +
								"A.ARCHIVED = 'N' AND " +
								"A.RECYCLED = 'N' AND " +
								"A.URLVALID = 'Y' " +
								"FOR FETCH ONLY");
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 1);
		
		node = new ViewTreeNode(Str.getStr(STR_UNKNOWN), null);
		// IS NULL catches rows that were never marked either way. An equality test would miss
		// them, because in SQL comparing NULL with 'Y' or 'N' matches nothing.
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
								"FROM " +
								"OADRAFT.LINK A, " +
								"OADRAFT.LINKTITLE B " +
								"WHERE " +
								"LINKTYPE = 1 AND " +
								"A.STOPDATE IS NULL AND " +
								"B.LINKIND = A.LINKIND AND " +
								"A.ARCHIVED = 'N' AND " +
								"A.RECYCLED = 'N' AND " +
								"A.URLVALID IS NULL " +
								"FOR FETCH ONLY");
		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		model.insertNodeInto(node, root, 2);
		
		return model;
	}
}
