/*
 * Builds a two-level navigation tree of open draft actions: one node per geography, each holding
 * an All node followed by one node per country of that geography. Each All and country node
 * carries a SQL query over unarchived, unrecycled actions with no STOPDATE, plus a please-wait
 * placeholder child so it shows as expandable. getGeoView creates the geography and All nodes and
 * hands each geography to createSubCountryDrillDown. setBrand must be called before getJTreeModel
 * when geographies exist, since every query reads the brand indicator.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewDraftActionTitle implements AvalonConst,
											 OANavView,
											 AppConst
{
	/**
	 * Brand filter; a negative indicator omits the BRANDIND condition from every query.
	 */
	private TypeCategoryRec brandRec = null;
	private DefaultMutableTreeNode	root = null;

	public String getName()
	{
		return (Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_ACTION) + " " +
			Str.getStr(STR_BY_TITLE_NUMBER));
	}


	public String getKey()
	{
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " +
				Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}


	public String getShortName()
	{
		return (Str.getStr(STR_BY_TITLE_NUMBER));
	}


	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	public DefaultTreeModel getJTreeModel()
	{
		return (getGeoView());
	}


	private DefaultTreeModel getGeoView()
	{
		DefaultTreeModel model = null;
		ViewTreeNode geoNode = null;
		ViewTreeNode viewNode = null;

		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		// No geographies yields a bare root, and the brand record is not read.
		if ((geoVec == null) || (geoVec.size() < 1))
			{
			return (model);
			}

		int geoCnt = geoVec.size();
		for (int i=0; i<geoCnt; i++)
			{
			// Geography indicator 6 is left out, and so are its countries, because the country
			// drill-down is only called from this loop.
			if (((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
				{
				continue;
				}
			geoNode = new ViewTreeNode();
			geoNode.setName(((TypeGeoRec)geoVec.elementAt(i)).toString());
			model.insertNodeInto(geoNode, root, root.getChildCount());

			viewNode = new ViewTreeNode();
			viewNode.setName(Str.getStr(STR_ALL));
			// The All query matches actions linked to any country that GEOCOUNTRY places in this
			// geography, ordered by SORTORDER descending within each action.
			viewNode.setSQL(
				"SELECT A.ACTIONIND,   B.DOCCLASSIND, " +
				"B.TITLE,        A.CHANGEDTIME, " +
				"A.DBUSER,      A.STARTDATE, " +
				"A.STOPDATE, " +
				"A.ACTIVEACTIONIND, " +
				"B.SORTORDER " +
				"FROM   OADRAFT.ACTION        A,        OADRAFT.ACTIONTITLE   B,        OADRAFT.ACTIONCOUNTRY C  " +
				"WHERE  A.ARCHIVED       = 'N' AND        A.STOPDATE       IS NULL AND " +
				(brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
				"       A.ACTIONIND      = C.ACTIONIND   AND " +
				"       C.COUNTRYIND     IN ( " +
				"SELECT COUNTRYCODEIND " +
				"FROM TIGRIS.GEOCOUNTRY " +
				"WHERE GEOIND = " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
				"       B.ACTIONIND      = A.ACTIONIND AND " +
				"       A.RECYCLED       = 'N' " +
				"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
				"FOR FETCH ONLY");

			// All takes index 0, which is why the country drill-down is told to start inserting at
			// 1.
			model.insertNodeInto(viewNode, geoNode, 0);

			model.insertNodeInto(new ViewTreeNode(
				Str.getStr(STR_PLEASE_WAIT), null), viewNode, 0);
			createSubCountryDrillDown(model, geoNode, 1,
				(TypeGeoRec)geoVec.elementAt(i));
			}

		return (model);
	}


	/**
	 * Walks the whole country-code list and keeps only countries whose geography indicator matches
	 * geoRec, so countries appear in the type list's order. index is the slot for the next country
	 * node and is bumped after each insert: with All at 0, matching countries A and B land at 1
	 * and 2. The root parameter is the geography node, not the field of the same name.
	 */
	private void createSubCountryDrillDown(DefaultTreeModel model,
		ViewTreeNode root, int index, TypeGeoRec geoRec)
	{
		ViewTreeNode countryNode = null;
		TypeCountryCodeRec countryRec = null;
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

		// Without a country list the geography keeps only its All node.
		if (countryVec == null)
			{
			return;
			}
		int cnt = countryVec.size();
		for (int i=0; i<cnt; i++)
			{
			countryRec = ((TypeCountryCodeRec)countryVec.elementAt(i));

			if (countryRec.getGeoInd() == geoRec.getInd())
				{
				countryNode = new ViewTreeNode();
				countryNode.setName(countryRec.toString());
				// Same query as the All node, but the geography subquery is replaced by this one
				// country's indicator.
				countryNode.setSQL(
					"SELECT A.ACTIONIND,   B.DOCCLASSIND, " +
					"B.TITLE,        A.CHANGEDTIME, " +
					"A.DBUSER,      A.STARTDATE, " +
					"A.STOPDATE, " +
					"A.ACTIVEACTIONIND, " +
					"B.SORTORDER " +
					"FROM   OADRAFT.ACTION        A,        OADRAFT.ACTIONTITLE   B,        OADRAFT.ACTIONCOUNTRY C  " +
					"WHERE  A.ARCHIVED       = 'N' AND        A.STOPDATE       IS NULL AND " +
					(brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
					"       A.ACTIONIND      = C.ACTIONIND   AND " +
					"       C.COUNTRYIND     = " + countryRec.getInd() + " AND " +
					"       B.ACTIONIND      = A.ACTIONIND AND " +
					"       A.RECYCLED       = 'N' " +
					"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
					"FOR FETCH ONLY");
				model.insertNodeInto(countryNode,
					root, index);
				index++;

				model.insertNodeInto(new ViewTreeNode(
					Str.getStr(STR_PLEASE_WAIT), null), countryNode, 0);
				}

			}
	}

}
