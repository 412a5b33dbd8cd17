/*
 * Builds a tree with one view node whose query lists actions from the OA tables that no OA.NODE
 * row references, joined to their titles, plus a placeholder child. setBrand stores its record,
 * but the query does not use it.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOrphanedAction implements OANavView, AppConst {

	public ViewOrphanedAction() {
		brandRec	= null;
		root		= null;
	}

	public String getName() {
		return Str.getStr(STR_ORPHANED) + " " + Str.getStr(STR_ACTIONS);
	}

	public String getKey() {
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName() {
		return Str.getStr(STR_ACTIONS);
	}

	public void setBrand(TypeCategoryRec rec) {
		brandRec = rec;
	}

	/**
	 * Each call builds a new model and replaces the stored root.
	 */
	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree						= null;
		ViewTreeNode system							= null;

		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode());
		system = new ViewTreeNode();
		system.setName(Str.getStr(STR_ACTIONS));
		tree.insertNodeInto(system, root, 0);
		// ACTIONIND, DOCCLASSIND, TITLE,
		// CHANGEDTIME, DBUSER,    SORTORDER
		system.setSQL(	"SELECT A.ACTIONIND,   B.DOCCLASSIND, B.TITLE,        " +
						"A.CHANGEDTIME, A.DBUSER,      B.SORTORDER " +
						"FROM   OA.ACTION        A,        " +
						"OA.ACTIONTITLE   B  " +
						"WHERE  A.ACTIONIND NOT IN (SELECT ACTIONIND FROM OA.NODE WHERE ACTIONIND IS NOT NULL ) AND " +
						"       B.ACTIONIND      = A.ACTIONIND  " +
						"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY"	);


		// make a dummy node and add it
		tree.insertNodeInto(
					new StringTreeNode( Str.getStr(STR_PLEASE_WAIT) ),
						system, 0);

		return tree;
	 }


	private TypeCategoryRec brandRec   = null;
	private DefaultMutableTreeNode root = null;
}
