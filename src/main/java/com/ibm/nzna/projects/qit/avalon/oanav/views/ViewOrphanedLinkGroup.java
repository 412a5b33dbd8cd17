/*
 * Builds a tree with one view node and a placeholder child. The node lists link groups that
 * neither an action link nor a question link references, with titles in the configured language.
 * The language is read once, when getJTreeModel builds the query string, so a later language
 * change needs a new model. setBrand does nothing.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewOrphanedLinkGroup implements OANavView, AppConst {

	public ViewOrphanedLinkGroup() {
		root		= null;
	}

	public String getName() {
		return Str.getStr(STR_ORPHANED) + " " + Str.getStr(STR_LINK_GROUPS);
	}

	/**
	 * Unlike the other keys in these views, this one has no document-class caption and starts with
	 * the indicator caption.
	 */
	public String getKey() {
		return (
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}

	public String getShortName() {
		return Str.getStr(STR_LINK_GROUPS);
	}

	public void setBrand(TypeCategoryRec rec) {
	}

	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel tree						= null;
		ViewTreeNode vn							= null;

		// LINKGROUPIND, TITLE, DBUSER, CHANGEDTIME
		
		tree = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		vn = new ViewTreeNode(Str.getStr(STR_LINK_GROUPS), null);

		// The language index is read from property 1. If that lookup throws, the catch builds the
		// same query with language 1.
		try {
			// DISTINCT applies to the whole selected row, not only the parenthesized LINKGROUPIND.
			// A group therefore appears once for each distinct combination of title, user and
			// change time. Both subqueries drop nulls because NOT IN matches no row once its list
			// holds a null.
			vn.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
					" FROM OA.LINKGROUP      A,      " +
					"OA.LINKGROUPTITLE B" +
					"   WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
					"      A.LINKGROUPIND NOT IN " +
					"(SELECT LINKGROUPIND FROM OA.ACTIONLINK WHERE LINKGROUPIND IS NOT NULL) AND " +
					"      A.LINKGROUPIND NOT IN " + 
					"(SELECT LINKGROUPIND FROM OA.QUESTIONLINK WHERE LINKGROUPIND IS NOT NULL) AND " +
					"      B.LANGUAGEIND  = " +  PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) +
					" " + "FOR FETCH ONLY"	);
		} catch (Exception ex) {
			// Identical to the query above, except that the language indicator is fixed at 1.
			vn.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
					"FROM OA.LINKGROUP      A,      " +
					"OA.LINKGROUPTITLE B" +
					"   WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
					"      A.LINKGROUPIND NOT IN " +
					"(SELECT LINKGROUPIND FROM OA.ACTIONLINK WHERE LINKGROUPIND IS NOT NULL) AND " +
					"      A.LINKGROUPIND NOT IN " + 
					"(SELECT LINKGROUPIND FROM OA.QUESTIONLINK WHERE LINKGROUPIND IS NOT NULL) AND " +
					"      B.LANGUAGEIND  = 1" +
					" " + "FOR FETCH ONLY"	);
					
		}

		// make a dummy node and add it
		vn.add( new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
	
		// The placeholder was added before this insert, so this single call is the only one that
		// notifies model listeners.
		tree.insertNodeInto(vn, root, 0);
		
		return tree;
	
	 }


	private DefaultMutableTreeNode root = null;
}
