/*
 * Builds a tree model of draft questions with one node per geography, skipping index 6. Each node
 * carries SQL for OADRAFT questions linked to any country in that geography. The query keeps
 * unarchived, unrecycled questions without a stop date and adds a brand condition when the brand
 * from setBrand has a non-negative index. Unlike the action view, there is no All node and no
 * per-country drill-down; the geography node itself holds the query.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewNewDraftActivityQuestion implements OANavView, AppConst
{
	private DefaultMutableTreeNode root 	= null;
	/**
	 * Read while each query is built, so setBrand must run before getJTreeModel.
	 */
	private TypeCategoryRec brandRec		= null;

	public ViewNewDraftActivityQuestion()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_NEW_DRAFT) + " " + Str.getStr(STR_QUESTIONS);
	}

	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " +
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_QUESTIONS);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel		model		= null;
		Vector					geoVec		= null;
		int						size		= 0;
		int						i			= 0;
		ViewTreeNode			nextNode	= null;

		geoVec		= TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		model		= new DefaultTreeModel(root = new DefaultMutableTreeNode());

		// A null or empty geography list leaves the root without children; both return statements
		// hand back the same model.
		if ((geoVec != null) && (geoVec.size() > 0))
		{
			size = geoVec.size();
			for (i = 0; i < size; i++)
			{
				if (((TypeGeoRec)geoVec.elementAt(i)).getInd() != 6)
				{
					nextNode = new ViewTreeNode();
					// Each node is named after the geography's toString and appended in list
					// order.
					nextNode.setName(((TypeGeoRec)geoVec.elementAt(i)).toString());

					model.insertNodeInto(nextNode, root, root.getChildCount());
					// Example: brand index 2 and geography index 4 give 'A.BRANDIND = 2 AND' and
					// 'GEOIND = 4'. A question linked to two countries in that geography then
					// appears in two rows. Rows are ordered by question, with the highest
					// SORTORDER first.
					nextNode.setSQL(
						"SELECT A.QUESTIONIND,     B.DOCCLASSIND, B.TITLE,        " +
							"A.DBUSER,          A.CHANGEDTIME, A.STARTDATE, A.STOPDATE, B.SORTORDER " +
						"FROM   OADRAFT.QUESTION        A,        " +
							"OADRAFT.QUESTIONTITLE   B,        " +
							"OADRAFT.QUESTIONCOUNTRY C  " +
						"WHERE  A.ARCHIVED       = 'N' AND " +
						((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
						"       A.QUESTIONIND    = C.QUESTIONIND AND " +
						"       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM " +
							"TIGRIS.GEOCOUNTRY WHERE GEOIND = " +
							((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
						"       B.QUESTIONIND    = A.QUESTIONIND AND " +
						"       A.RECYCLED       = 'N' AND " +
						"       A.STOPDATE       IS NULL " +
						"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
						"FOR FETCH ONLY"
					);
					// The placeholder child makes the geography node expandable; it is inserted
					// after the node joins the model, so an event fires.
					model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), nextNode, 0);
				}
			}

			return model;
		}

		return model;
	}
}
