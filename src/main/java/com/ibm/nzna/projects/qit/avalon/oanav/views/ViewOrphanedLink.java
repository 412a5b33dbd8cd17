/*
 * Builds a tree with two view nodes, each carrying a query and a placeholder child. The
 * document-links node sits at index 0 and the URL node at index 1. The first query lists archived
 * links of type 0 joined to their document and title. The second lists links that no link group,
 * action link or question link references. setBrand does nothing.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOrphanedLink implements OANavView, AppConst {

	public ViewOrphanedLink() {
		root		= null;
	}

	public String getName() {
		return Str.getStr(STR_ORPHANED) + " " + Str.getStr(STR_DOC_LINKS);
	}

	public String getKey() {
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName() {
		return Str.getStr(STR_DOC_LINKS);
	}

	public void setBrand(TypeCategoryRec rec) {
	}

	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree						= null;
		ViewTreeNode vn							= null;

		// LINKIND, LNDOCID,     DBUSER,  CHANGEDTIME,
		// URLVALID, DOCIND,     TITLE,   LINKTYPE
		
		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		vn = new ViewTreeNode(Str.getStr(STR_DOC_LINKS), null);
	
		// The inner join to TIGRIS.DOCUMENTS on DOCIND leaves out any link whose document row is
		// missing, as does the join to its title.
		vn.setSQL(	"SELECT A.LINKIND, B.LNDOCID,     A.DBUSER,  A.CHANGEDTIME, " +
				   	"       A.URLVALID, A.DOCIND,     C.TITLE,   A.LINKTYPE " +
					"FROM OA.LINK          A,      " +
					"TIGRIS.DOCUMENTS B,       " +
					"OA.LINKTITLE     C " +
					"WHERE A.LINKTYPE  = 0 AND " +
					"      A.DOCIND    = B.DOCIND AND " +
					"      C.LINKIND   = A.LINKIND AND " +
					"      A.ARCHIVED  = 'Y' " +
					"FOR FETCH ONLY"	);

		// make a dummy node and add it
		vn.add( new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
	
		// The placeholder was attached with add before the node joined the model, so it fires no
		// model events; only this insert notifies listeners.
		tree.insertNodeInto(vn, root, 0);
		
		// The variable is reused for the second node; the first is already held by the tree.
		vn = new ViewTreeNode(Str.getStr(STR_URL), null);
	
		// LINKIND, URL,         DBUSER,  CHANGEDTIME,
		// URLVALID, DOCIND,     TITLE,   LINKTYPE
		vn.setSQL(	"SELECT A.LINKIND, A.URL,         A.DBUSER,  A.CHANGEDTIME, " +
					"       A.URLVALID, A.DOCIND,     B.TITLE, A.LINKTYPE " +
					"FROM   OA.LINK      A,        " +
					"OA.LINKTITLE B " +
					"WHERE  B.LINKIND  = A.LINKIND AND " +
					"       A.LINKIND NOT IN (SELECT LINKIND FROM OA.LINKGROUPLINKS) AND " +
					"       A.LINKIND NOT IN (SELECT LINKIND FROM OA.ACTIONLINK) AND " +
					"       A.LINKIND NOT IN (SELECT LINKIND FROM OA.QUESTIONLINK) " +
					" FOR FETCH ONLY"	);

		// make a dummy node and add it
		vn.add( new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

		// Index 1 places this node after the document-links node inserted at 0.
		tree.insertNodeInto(vn, root, 1);
		
		return tree;
	
	 }


	private DefaultMutableTreeNode root = null;
}
