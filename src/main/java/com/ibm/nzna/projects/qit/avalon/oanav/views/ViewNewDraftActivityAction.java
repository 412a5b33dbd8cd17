/*
 * Builds a geography-by-country tree of draft actions from the OADRAFT schema. getJTreeModel walks
 * the cached geography list, skipping index 6. Each geography gets an All node querying every
 * country in it, followed by one node per country from createSubCountryDrillDown. Every query
 * keeps unarchived, unrecycled actions with no stop date, and adds a brand condition when the
 * brand from setBrand has a non-negative index. setBrand must be called before getJTreeModel,
 * because brandRec is dereferenced while the SQL is built.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewNewDraftActivityAction implements OANavView, AppConst
{
	private DefaultMutableTreeNode root 	= null;
	/**
	 * Brand record read by both query builders; it starts null and is set only through setBrand.
	 */
	private TypeCategoryRec brandRec		= null;

	public ViewNewDraftActivityAction()
	{
		
	}

	public String getName()
	{
		return Str.getStr(STR_NEW_DRAFT) + " " + Str.getStr(STR_ACTIONS);
	}

	public String getKey()
	{
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " +
			Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}

	public String getShortName()
	{
		return Str.getStr(STR_ACTIONS);
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	/**
	 * Adds one child to parentNode for each country whose geography index equals geoRec's,
	 * starting at nodeNo and advancing by one per match. Example: called with nodeNo 1 for a
	 * geography owning countries X, Y, Z in list order, it inserts X at 1, Y at 2 and Z at 3,
	 * after the All node at 0. A null country list adds nothing.
	 */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode parentNode, int nodeNo, TypeGeoRec geoRec)
	{
		TypeCountryCodeRec	countryRec	= null;
		int					size		= 0;
		int					i			= 0;
		Vector				countryVec	= null;
		ViewTreeNode		nextNode	= null;

		countryVec	= TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		if (countryVec != null)
		{
			size = countryVec.size();
			for (i = 0; i < size; i++)
			{
				countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);
				if (countryRec.getGeoInd() == geoRec.getInd())
				{
					nextNode = new ViewTreeNode();
					nextNode.setName(countryRec.toString());
					// The brand clause is spliced in only for a non-negative index: index 3 yields
					// 'A.BRANDIND = 3 AND ', while -1 yields nothing and keeps all brands. Rows
					// come back ordered by action, with the highest SORTORDER first within each
					// action.
					nextNode.setSQL(
						"SELECT A.ACTIONIND,   B.DOCCLASSIND, B.TITLE,        " +
							"A.CHANGEDTIME, A.DBUSER,      A.STARTDATE, A.STOPDATE, A.ACTIVEACTIONIND, B.SORTORDER " +
						"FROM   OADRAFT.ACTION        A,        " +
							"OADRAFT.ACTIONTITLE   B,        " +
							"OADRAFT.ACTIONCOUNTRY C  " +
						"WHERE  A.ARCHIVED       = 'N' AND " +
						((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
						"       A.ACTIONIND      = C.ACTIONIND   AND " +
						"       C.COUNTRYIND     = " + countryRec.getInd() + " AND " +
						"       A.RECYCLED       = 'N' AND " +
						"       B.ACTIONIND      = A.ACTIONIND   AND " +
						"       A.STOPDATE       IS NULL " +
						"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
						"FOR FETCH ONLY"
					);

					model.insertNodeInto(nextNode, parentNode, nodeNo);
					nodeNo++;
					// The placeholder is inserted after nextNode is already in the model, so this
					// insert also fires an event. Here the placeholder is a ViewTreeNode rather
					// than a StringTreeNode.
					model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), nextNode, 0);
				}
			}
		}
	}

	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel		model		= null;
		StringTreeNode			geoNode		= null;
		Vector					geoVec		= null;
		int						size		= 0;
		int						i			= 0;
		ViewTreeNode			nextNode	= null;

		// A null or empty geography list returns a model holding only the bare root.
		geoVec			= TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		if ((geoVec != null) && (geoVec.size() > 0))
		{
			size = geoVec.size();

			for (i = 0; i < size; i++)
			{
				// The geography with index 6 gets no node at all.
				if (((TypeGeoRec)geoVec.elementAt(i)).getInd() != 6)
				{
					geoNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i)).toString());
					// Appending at getChildCount keeps geographies in list order.
					model.insertNodeInto(geoNode, root, root.getChildCount());

					// The All node takes index 0 under each geography, which is why the country
					// drill-down starts at 1.
					nextNode = new ViewTreeNode(Str.getStr(STR_ALL), "");
					model.insertNodeInto(nextNode, geoNode, 0);
					// The subselect on TIGRIS.GEOCOUNTRY matches every country of this geography.
					// With no DISTINCT, an action tied to several of those countries returns one
					// row per country.
					nextNode.setSQL(
						"SELECT A.ACTIONIND,   B.DOCCLASSIND, B.TITLE,        " +
							"A.CHANGEDTIME, A.DBUSER,      A.STARTDATE, A.STOPDATE, A.ACTIVEACTIONIND, B.SORTORDER " +
						"FROM   OADRAFT.ACTION        A,        " +
							"OADRAFT.ACTIONTITLE   B,        " +
							"OADRAFT.ACTIONCOUNTRY C  " +
						"WHERE  A.ARCHIVED       = 'N' AND " +
						((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
						"       A.ACTIONIND      = C.ACTIONIND   AND " +
						"       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM " +
							"TIGRIS.GEOCOUNTRY WHERE GEOIND = " +
							((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
						"       A.RECYCLED       = 'N' AND " +
						"       B.ACTIONIND      = A.ACTIONIND   AND " +
						"       A.STOPDATE       IS NULL " +
						"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
						"FOR FETCH ONLY"

					);

					model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), nextNode, 0);
					createSubCountryDrillDown(model, geoNode, 1, (TypeGeoRec)geoVec.elementAt(i));
				}
			}

			return model;
		}

		return model;
	}
}
