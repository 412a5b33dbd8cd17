/*
 * Builds a tree with one view node under an empty root. Its query lists draft questions that are
 * not archived, not recycled and have no stop date, each joined to its titles. A placeholder child
 * stands under the node until the query runs. The brand and draft-mode setters change nothing, so
 * the query is the same on every call.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOpenDraftQuestion
implements OANavView, AppConst {

	public ViewOpenDraftQuestion() {
		brandRec	= null;
		root		= null;
	}

	/**
	 * No effect; this view keeps no draft-mode state.
	 */
	public void setDraftMode(boolean b) {
	}

	public String getKey() {
		return  (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getName() {
		return Str.getStr(STR_OPEN_QUESTIONS);
	}

	public String getShortName() {
		return Str.getStr(STR_OPEN_QUESTIONS);
	}

	public void setBrand(TypeCategoryRec rec) {
	}

	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree			= null;
		ViewTreeNode countryNode		= null;

		// A new model and root are built on each call, replacing the stored root.
		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		countryNode = new ViewTreeNode(Str.getStr(STR_QUESTIONS), null);
		tree.insertNodeInto(countryNode, root, 0);

		// QUESTIONIND, STARTTIME, DOCCLASSIND, TITLE,
		// DBUSER,      CHANGEDTIME, STARTDATE, STOPDATE, SORTORDER
		countryNode.setSQL(	"SELECT A.QUESTIONIND, A.STARTTIME, B.DOCCLASSIND, B.TITLE,        " +
							"A.DBUSER,     A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, B.SORTORDER " +
							"FROM   OADRAFT.QUESTION        A,        " +
							"OADRAFT.QUESTIONTITLE   B  " +
							"WHERE  A.ARCHIVED       = 'N' AND " +
							"       A.RECYCLED       = 'N' AND " +
							"       B.QUESTIONIND    = A.QUESTIONIND AND " +
							"       A.STOPDATE       IS NULL " +
							"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
							"FOR FETCH ONLY"	);

		// make a dummy node and add it
		tree.insertNodeInto(
					new StringTreeNode( Str.getStr(STR_PLEASE_WAIT) ),
						countryNode, 0);

		return tree;
	 }


	private TypeCategoryRec brandRec	= null;
	private DefaultMutableTreeNode root	= null;
}
