/*
 * Builds a navigation tree of open draft actions broken down by action type. Under each geography
 * sit an All node and one node per country, and under each of those sits one node per action type;
 * only the type nodes carry SQL and a please-wait child. createGeoView drives the build,
 * createSubCountryDrillDown adds the countries, and the two createSubTypeDrillDown overloads,
 * chosen by whether a geography or a country record is passed, differ in the country filter and
 * insert position. setBrand must come before getJTreeModel, since the queries read the brand
 * indicator.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewDraftActionType implements AvalonConst,
											OANavView,
											AppConst
{
	/**
	 * Brand filter; a negative indicator leaves the BRANDIND condition out of every type query.
	 */
	private TypeCategoryRec brandRec = null;
	private DefaultMutableTreeNode root = null;

	public String getName()
	{
		return (Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_ACTION)
			+ " " + Str.getStr(STR_BY_TYPE));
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
		return (Str.getStr(STR_BY_TYPE));
	}

	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	public DefaultTreeModel getJTreeModel()
	{
		return (createGeoView());
	}


	private DefaultTreeModel createGeoView()
	{

		DefaultTreeModel model = null;
		StringTreeNode geoNode = null;
		StringTreeNode allNode = null;

		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		model = new DefaultTreeModel(root =
			new DefaultMutableTreeNode(""));

		// No geographies yields a root with an empty label and no children.
		if ((geoVec == null) || (geoVec.size() <= 0))
			{
			return (model);
			}

		int geoCnt = geoVec.size();
		for (int i=0; i<geoCnt; i++)
			{
			// Geography indicator 6 gets no node and so no countries or types.
			if (((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
				{
				continue;
				}
			geoNode = new StringTreeNode(
				((TypeGeoRec)geoVec.elementAt(i)).toString(), 0);
			model.insertNodeInto(geoNode, root, root.getChildCount());

			// All sits at index 0 and receives the geography-wide type queries; the country nodes
			// therefore start at index 1.
			allNode = new StringTreeNode(Str.getStr(STR_ALL));
			model.insertNodeInto(allNode, geoNode, 0);

			createSubTypeDrillDown(model, allNode, 0,
				(TypeGeoRec)geoVec.elementAt(i));

			createSubCountryDrillDown(model, geoNode, 1,
				(TypeGeoRec)geoVec.elementAt(i));
			}

		return (model);
	}


	private void createSubCountryDrillDown(DefaultTreeModel model,
		StringTreeNode root, int index, TypeGeoRec geoRec)
	{
		StringTreeNode countryNode = null;
		TypeCountryCodeRec countryRec = null;

		// Without a country list the geography keeps only its All node.
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		if (countryVec == null)
			{
			return;
			}

		int cnt = countryVec.size();
		for (int i=0; i<cnt; i++)
			{
			countryRec = ((TypeCountryCodeRec)countryVec.elementAt(i));

			// Only countries belonging to this geography are kept, each placed right after the
			// previous one and then filled with its own type nodes.
			if (countryRec.getGeoInd() == geoRec.getInd())
				{
				countryNode = new StringTreeNode(countryRec.toString());
				model.insertNodeInto(countryNode, root, index);
				index++;
				createSubTypeDrillDown(model, countryNode, 0, countryRec);
				}
			}

	}


	/**
	 * Adds one type node per action type, each querying open actions of that type linked to
	 * exactly this country. Every node is inserted at index 0, ahead of those already added, so a
	 * type list A, B, C shows as C, B, A.
	 */
	private void createSubTypeDrillDown(DefaultTreeModel model,
		StringTreeNode root, int index,	TypeCountryCodeRec countryRec)
	{
		ViewTreeNode typeNode = null;
		TypeActionRec typeActionRec = null;

		Vector typeActionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_ACTION);

		// No action types leaves the country node with no children.
		if ((typeActionVec == null) || (typeActionVec.size() <= 0))
		{
			return;
		}
		int cnt = typeActionVec.size();

		for (int i=0; i<cnt; i++)
			{
			typeNode = new ViewTreeNode();
			typeNode.setName(((TypeActionRec)typeActionVec.elementAt(i)).toString());

			typeNode.setSQL(
				"SELECT A.ACTIONIND,   B.DOCCLASSIND, " +
				"B.TITLE,        A.CHANGEDTIME, " +
				"A.DBUSER,      A.STARTDATE, " +
				"A.STOPDATE, " +
				"A.ACTIVEACTIONIND, " +
				"B.SORTORDER " +
				"FROM   OADRAFT.ACTION        A,        OADRAFT.ACTIONTITLE   B,        OADRAFT.ACTIONCOUNTRY C  " +
				"WHERE  A.ACTIONTYPEIND = " +
						((TypeActionRec)typeActionVec.elementAt(i)).getInd() + " AND " +
				"       A.ARCHIVED      = 'N' AND " +
				"       A.STOPDATE       IS NULL AND " +
				(brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
				"       A.ACTIONIND     = C.ACTIONIND AND " +
				"       C.COUNTRYIND    = " + countryRec.getInd() + " AND " +
				"       B.ACTIONIND      = A.ACTIONIND AND " +
				"       A.RECYCLED       = 'N' " +
				"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
				"FOR FETCH ONLY");

			model.insertNodeInto(typeNode, root, 0);

			// The placeholder child makes the type node expandable before its query has run.
			model.insertNodeInto(new StringTreeNode(
				Str.getStr(STR_PLEASE_WAIT)), typeNode, 0);
			}

	}

	/**
	 * Geography-wide variant: each type node queries open actions of that type linked to any
	 * country of the geography through the GEOCOUNTRY subquery. Inserting at i into the freshly
	 * created All node keeps the type list's order.
	 */
	private void createSubTypeDrillDown(DefaultTreeModel model,
		StringTreeNode root, int index,	TypeGeoRec geoRec)
	{
		ViewTreeNode typeNode = null;
		TypeActionRec typeActionRec = null;
		Vector typeActionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_ACTION);

		if ((typeActionVec == null) || (typeActionVec.size() <= 0))
			{
			return;
			}
		int cnt = typeActionVec.size();

		for (int i=0; i<cnt; i++)
			{
			typeNode = new ViewTreeNode();
			typeNode.setName(((TypeActionRec)typeActionVec.elementAt(i)).toString());

			typeNode.setSQL(
				"SELECT A.ACTIONIND,   B.DOCCLASSIND, " +
				"B.TITLE,        A.CHANGEDTIME, " +
				"A.DBUSER,      A.STARTDATE, " +
				"A.STOPDATE, " +
				"A.ACTIVEACTIONIND, " +
				"B.SORTORDER " +
				"FROM   OADRAFT.ACTION        A,        OADRAFT.ACTIONTITLE   B,        OADRAFT.ACTIONCOUNTRY C  " +
				"WHERE  A.ACTIONTYPEIND = " +
						((TypeActionRec)typeActionVec.elementAt(i)).getInd() + " AND " +
				"       A.STOPDATE       IS NULL AND " +
				"       A.ARCHIVED      = 'N' AND " +
				(brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
				"       A.ACTIONIND     = C.ACTIONIND AND " +
				"       C.COUNTRYIND    IN (" +
				"SELECT COUNTRYCODEIND " +
				"FROM TIGRIS.GEOCOUNTRY " +
				"WHERE GEOIND = " + geoRec.getInd() + ") AND " +
				"       B.ACTIONIND      = A.ACTIONIND AND " +
				"       A.RECYCLED       = 'N' " +
				"       ORDER BY A.ACTIONIND, B.SORTORDER DESC " +
				"FOR FETCH ONLY");

			model.insertNodeInto(typeNode, root, i);

			// The placeholder child makes the type node expandable before its query has run.
			model.insertNodeInto(new StringTreeNode(
				Str.getStr(STR_PLEASE_WAIT)), typeNode, 0);
			}

	}


}
