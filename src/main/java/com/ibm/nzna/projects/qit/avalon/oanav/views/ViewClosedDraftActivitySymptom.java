/*
 * Builds a one-level navigation tree of closed draft symptoms, grouped by geography. getJTreeModel
 * reads the geography type list and appends one node per geography under a fresh unnamed root.
 * Each node gets a SQL query and a please-wait placeholder child. setBrand must be called before
 * getJTreeModel whenever geographies exist, since every query reads the brand record's indicator.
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

public class ViewClosedDraftActivitySymptom implements OANavView,
												   AppConst
{

	/**
	 * Brand filter for the queries; a negative indicator drops the BRANDIND condition entirely.
	 */
	private TypeCategoryRec brandRec = null;
	private DefaultMutableTreeNode	root = null;

	public String getName()
	{
		return (Str.getStr(STR_CLOSED) + " " + Str.getStr(STR_SYMPTOMS));
	}

	public String getKey()
	{
		return (Str.getStr(STR_DOC_CLASS) + ", " +
				Str.getStr(STR_VALID) + ", " +
				Str.getStr(STR_INDICATOR) + ", " +
				Str.getStr(STR_TITLE) + " " +
				Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
				Str.getStr(STR_LAST_TOUCHED_BY));
	}


	public String getShortName()
	{
		return (Str.getStr(STR_SYMPTOMS));
	}


	public void setBrand(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}


	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel model = null;
		ViewTreeNode viewNode = null;
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		// A new root is built on every call, so each returned model is independent and the field
		// only refers to the latest one.
		model = new DefaultTreeModel(root =
			new DefaultMutableTreeNode());

		// With no geographies the caller gets a bare root and the brand record is never read.
		if ((geoVec == null) || (geoVec.size() < 1))
			return (model);

		int geoCnt = geoVec.size();
		for (int i=0; i<geoCnt; i++)
			{
			// Geography indicator 6 gets no node.
			if (((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
				{
				continue;
				}

			// The query keeps unarchived, unrecycled symptoms whose STOPDATE is set and that are
			// linked to any country of this geography, ordered by SORTORDER descending within each
			// symptom.
			viewNode = new ViewTreeNode();
			viewNode.setName(((TypeGeoRec)geoVec.elementAt(i)).toString());
			model.insertNodeInto(viewNode, root, root.getChildCount());

			// create sql string.
			viewNode.setSQL(
				"SELECT A.SYMPTOMIND, " +
				"B.DOCCLASSIND, " +
				"A.STATUSIND, " +
				"B.TITLE,        A.DBUSER,     A.CHANGEDTIME, " +
				"A.STARTDATE, " +
				"A.STOPDATE, " +
				"A.ACTIVESYMPTOMIND, " +
				"B.SORTORDER " +
				"FROM   OADRAFT.SYMPTOM        A,        OADRAFT.SYMPTOMTITLE   B,        OADRAFT.SYMPTOMCOUNTRY C  " +
				"WHERE  A.ARCHIVED       = 'N' AND " +
				(brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
				"       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
				"       A.STOPDATE       IS NOT NULL AND " +
				"       C.COUNTRYIND     IN ( " +
				"SELECT COUNTRYCODEIND " +
				"FROM TIGRIS.GEOCOUNTRY " +
				"WHERE GEOIND = " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
				"       A.RECYCLED       = 'N' AND " +
				"       B.SYMPTOMIND     = A.SYMPTOMIND " +
				"       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
				"FOR FETCH ONLY");

			// The placeholder child makes DefaultTreeModel report the node as a non-leaf, so it
			// shows as expandable before any rows are loaded.
			model.insertNodeInto(new StringTreeNode(
				Str.getStr(STR_PLEASE_WAIT)), viewNode, 0);

			}
		return (model);

	}

}
