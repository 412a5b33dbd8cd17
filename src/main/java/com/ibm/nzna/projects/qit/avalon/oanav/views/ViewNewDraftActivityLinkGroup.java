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
 * Draft counterpart of ViewLinkGroup: one node of draft link groups that are not recycled and have
 * no STOPDATE.
 */
public class ViewNewDraftActivityLinkGroup implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewNewDraftActivityLinkGroup()
	{
	}

	public String getName()
	{
		return Str.getStr(1450) + " " + Str.getStr(992);
	}

	public String getKey()
	{
		return Str.getStr(1335) + ", " + Str.getStr(318) + " " + Str.getStr(267) + ", " + Str.getStr(266);
	}

	public String getShortName()
	{
		return Str.getStr(992);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel	model = null;
		ViewTreeNode		node = null;

		model		= new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		node		= new ViewTreeNode(Str.getStr(992), null);

		try
		{
			// The language index is read from property 1.
			// DISTINCT covers the whole row, so a group with several titles in one language
			// returns several rows.
			node.setSQL(
				"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME, A.STARTDATE, A.STOPDATE  " +
				"FROM OADRAFT.LINKGROUP      A,      " +
						  "OADRAFT.LINKGROUPTITLE B   " +
				"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
				"      A.RECYCLED       = 'N' AND " +
				"      A.STOPDATE     IS NULL AND " +
				"      B.LANGUAGEIND  = " + PropertySystem.getInt(1) + " " +
				"FOR FETCH ONLY"
			);
		}
		catch (Exception e)
		{
			// language lookup failed, fall back to language 1
			node.setSQL(
				"SELECT DISTINCT ( A.LINKGROUPIND ), B.TITLE, A.DBUSER, A.CHANGEDTIME " +
				"FROM OADRAFT.LINKGROUP      A,      " +
						  "OADRAFT.LINKGROUPTITLE B   " +
				"WHERE A.LINKGROUPIND = B.LINKGROUPIND AND " +
				"      A.RECYCLED       = 'N' AND " +
				"      A.STOPDATE     IS NULL AND " +
				"      B.LANGUAGEIND  = 1 " +
				"FOR FETCH ONLY"
			);	
		}

		// The child makes the node non-leaf, so the tree shows it as expandable.
		node.add(new StringTreeNode(Str.getStr(14)));
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
