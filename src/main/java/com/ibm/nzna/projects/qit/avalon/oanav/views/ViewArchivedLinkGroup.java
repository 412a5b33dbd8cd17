package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Navigator view of archived link groups, with titles in a single language.
 */
public class ViewArchivedLinkGroup implements OANavView, AppConst
{
	private DefaultMutableTreeNode	root	= null;

	public String
	getName() { return (Str.getStr(863) + " " + Str.getStr(992)); }
	public String
	getKey()
	{
		return (Str.getStr(1335) + ", " + Str.getStr(318) + " " + Str.getStr(267) + ", " + Str.getStr(266));
	}
	public String
	getShortName() { return(Str.getStr(992)); }

	/**
	 * The link group query has no brand condition, so the brand is ignored.
	 */
	public void setBrand(TypeCategoryRec brandRec) { return; }

	public DefaultTreeModel
	getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode node = null;

		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		node = new ViewTreeNode(Str.getStr(992), null);
		// The language ind is read from the property system. If that read throws, the catch builds
		// the same query with language ind 1. DISTINCT keeps one row per distinct group, title,
		// user and time.
		try{
			node.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), " +
						"B.TITLE, " +
						"A.DBUSER, " +
						"A.CHANGEDTIME " +
						" FROM OA.LINKGROUP      A, " +
						"     OA.LINKGROUPTITLE B " +
						"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
						"      A.ARCHIVED     = 'Y' AND " +
						"      B.LANGUAGEIND  = " + PropertySystem.getInt(1) + " " +
						"FOR FETCH ONLY");
		}catch(Exception ex){
			node.setSQL("SELECT DISTINCT ( A.LINKGROUPIND ), " +
						"B.TITLE, " +
						"A.DBUSER, " +
						"A.CHANGEDTIME " +
						"FROM OA.LINKGROUP      A, " +
						"     OA.LINKGROUPTITLE B " +
						"  WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
						"      A.ARCHIVED     = 'Y' AND " +
						"      B.LANGUAGEIND  = 1 " +
						"FOR FETCH ONLY");
		}

		// The child makes the node non-leaf, so the tree shows it as expandable.
		node.add(new StringTreeNode(Str.getStr(14)));
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
