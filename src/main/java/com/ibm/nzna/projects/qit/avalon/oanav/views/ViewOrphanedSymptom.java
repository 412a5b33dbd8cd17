/*
 * Builds a tree with one view node whose query lists symptoms with type indicator 3 that no
 * OA.NODE row references, each joined to its titles, plus a placeholder child. setBrand stores its
 * record, but the query does not read it.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOrphanedSymptom implements OANavView, AppConst {

	public ViewOrphanedSymptom() {
		brandRec	= null;
		root		= null;
	}

	public String getName() {
		return Str.getStr(STR_ORPHANED) + " " + Str.getStr(STR_SYMPTOMS);
	}

	/**
	 * Same captions as the other orphan views, with a valid caption added after document class.
	 */
	public String getKey() {
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_VALID) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName() {
		return Str.getStr(STR_SYMPTOMS);
	}

	public void setBrand(TypeCategoryRec rec) {
		brandRec = rec;
	}

	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree						= null;
		ViewTreeNode system							= null;

		// Each call builds a new model and replaces the stored root.
		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode());
		system = new ViewTreeNode();
		system.setName(Str.getStr(STR_SYMPTOMS));
		tree.insertNodeInto(system, root, 0);
		// SYMPTOMIND, DOCCLASSIND, STATUSIND, TITLE,
		// DBUSER,     CHANGEDTIME, SORTORDER
		system.setSQL(	"SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE,        " +
						"A.DBUSER,     A.CHANGEDTIME, B.SORTORDER " +
						"FROM   OA.SYMPTOM        A,        " +
						"OA.SYMPTOMTITLE   B  " +
						"WHERE  A.SYMPTOMTYPEIND = 3 AND " +
						"       A.SYMPTOMIND NOT IN (SELECT SYMPTOMIND FROM OA.NODE WHERE SYMPTOMIND IS NOT NULL) AND " +
						"       B.SYMPTOMIND     = A.SYMPTOMIND " +
						"       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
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
