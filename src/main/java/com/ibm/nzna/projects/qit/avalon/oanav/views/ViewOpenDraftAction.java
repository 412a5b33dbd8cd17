/*
 * Builds a tree with one view node whose query lists draft actions that are not recycled and have
 * no stop date, joined to their titles, plus a placeholder child. The brand and draft-mode setters
 * leave every field unchanged, so each call yields the same query.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOpenDraftAction implements OANavView, AppConst {

	public ViewOpenDraftAction() {
		brandRec	= null;
		root		= null;
		draft		= false;
	}

	/**
	 * Has no effect; the draft field keeps the false value set at construction.
	 */
	public void setDraftMode(boolean b) {
	}

	public String getKey() {
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getName() {
		return Str.getStr(STR_OPEN_ACTIONS);
	}

	public String getShortName() {
		return Str.getStr(STR_OPEN_ACTIONS);
	}

	public void setBrand(TypeCategoryRec rec) {
	}

	/**
	 * Each call builds a new model and replaces the stored root.
	 */
	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree = null;
		ViewTreeNode vn	= new ViewTreeNode();

		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode());
		vn.setName(Str.getStr(STR_OPEN_ACTIONS));
		tree.insertNodeInto(vn, root, 0);

		// Ordering by action and then by descending title sort order keeps each action's title
		// rows adjacent.
		vn.setSQL(	"SELECT A.ACTIONIND,   B.DOCCLASSIND, B.TITLE,        " +
					"A.CHANGEDTIME, A.DBUSER,      A.STARTDATE, A.STOPDATE, B.SORTORDER " +
					"FROM   OADRAFT.ACTION        A,        " +
					"OADRAFT.ACTIONTITLE   B  " +
					"WHERE  A.STOPDATE       IS NULL AND " +
					"       B.ACTIONIND      = A.ACTIONIND   AND " +
					"       A.RECYCLED       = 'N' " +
					"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY"	);

		// make a dummy node and add it
		tree.insertNodeInto(
					new StringTreeNode( Str.getStr(STR_PLEASE_WAIT) ),
					vn, 0);

		return tree;
	 }


	private TypeCategoryRec brandRec	= null;
	private DefaultMutableTreeNode root	= null;
	private boolean draft				= false;
}
