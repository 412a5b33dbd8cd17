/*
 * Builds a one-node tree model for draft link groups from OADRAFT, keeping groups that are not
 * recycled and have no stop date, with titles in the configured language. It mirrors the active
 * link-group view but filters on RECYCLED and STOPDATE instead of ARCHIVED. Its main query also
 * returns start and stop dates. The brand setting is ignored.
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

public class ViewNewDraftActivityLinkGroup implements OANavView, AppConst
{
	private DefaultMutableTreeNode root = null;

	public ViewNewDraftActivityLinkGroup()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_NEW_DRAFT) + " " + Str.getStr(STR_LINK_GROUPS);
	}

	public String getKey()
	{
		return Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_LINK_GROUPS);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel	model = null;
		ViewTreeNode		node = null;

		model		= new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		node		= new ViewTreeNode(Str.getStr(STR_LINK_GROUPS), null);

		// Only PropertySystem.getInt can throw here. The query set in the catch block selects four
		// columns rather than six, so code reading the rows cannot rely on STARTDATE and STOPDATE
		// being present.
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
				"      B.LANGUAGEIND  = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + " " +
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

		node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		// Placed at index 0 of the empty root, so it is the root's only child.
		model.insertNodeInto(node, root, 0);

		return model;
	}
}
