/*
 * Builds a three-level tree of draft questions. Each geography, skipping the one with indicator 6,
 * gets an "all" node plus one node per country, and beneath each of these is one view node per
 * question type whose SQL selects questions of that type. Two createSubTypeDrillDown overloads
 * fill these levels; Java picks one by the static type of the record passed, and they limit
 * countries either by a geography subquery or by a single country indicator. Only the
 * question-type leaves carry SQL and a please-wait placeholder. Every query reads the brand
 * record, so setBrand must run first.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Draft question view, drilled down by geography, country and question type.
 */
public class ViewDraftQuestionType implements OANavView, AppConst {
	/**
	 * Read by both createSubTypeDrillDown overloads: a negative indicator leaves the brand out of
	 * the WHERE clause, and any other value adds an equality on BRANDIND.
	 */
	private TypeCategoryRec brandRec = null;
	private DefaultMutableTreeNode root = null;


	public String getName() {
		return Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_QUESTION) + " " + Str.getStr(STR_BY_TYPE);
	}


	public String getKey() {
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}


	public String getShortName() {
		return Str.getStr(STR_BY_TYPE);
	}


	public void setBrand(TypeCategoryRec brandRec) {
		this.brandRec = brandRec;
	}


	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel model = null;
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

		//	Create the root node
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		// A null or empty geography list leaves the model with only its root.
		if ((geoVec != null) && (geoVec.size() > 0)) {
			int size = geoVec.size();
			StringTreeNode geoNode = null;
			StringTreeNode node = null;

			//	Go through each one in turn...
			for (int i = 0; i < size; i++) {
				//	... Creating a node for each one
				if (((TypeGeoRec) geoVec.elementAt(i)).getInd() != 6) {
					geoNode = new StringTreeNode(((TypeGeoRec) geoVec.elementAt(i)).toString(), 0);
					model.insertNodeInto(geoNode, root, root.getChildCount());
					// The all node has no SQL of its own. The type leaves added beneath it each
					// query the whole geography, because the TypeGeoRec argument selects the
					// geography overload.
					node = new StringTreeNode(Str.getStr(STR_ALL));
					model.insertNodeInto(node, geoNode, 0);

					//	Create the question type tree node
					createSubTypeDrillDown(model, node, 1, (TypeGeoRec) geoVec.elementAt(i));
				
					//	Create the country drill-downs
					createSubCountryDrillDown(model, geoNode, 1, (TypeGeoRec) geoVec.elementAt(i));
				}
			}
		}
		return model;
	}


	/**
	 * Walks the full country list and, for each country whose geography indicator matches, inserts
	 * a plain string node starting at index 1 and advancing by one, so the all node stays first.
	 * Each country node is then filled through the country overload, since countryRec is a
	 * TypeCountryCodeRec.
	 */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode parentNode, int index, TypeGeoRec geoRec) {
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

		if (countryVec != null) {
			int size = countryVec.size();
			TypeCountryCodeRec countryRec = null;
			StringTreeNode node = null;

			//	Go through each one in turn...
			for (int i = 0; i < size; i++) {
				//	Get the TypeCountryCodeRec rec
				countryRec = (TypeCountryCodeRec) countryVec.elementAt(i);
				if (countryRec.getGeoInd() == geoRec.getInd()) {
					//	... Creating a node for each one
					node = new StringTreeNode(countryRec.toString());
					model.insertNodeInto(node, parentNode, index);

					//	Create the question type tree node
					createSubTypeDrillDown(model, node, 0, countryRec);
					index++;
				}
			}
		}
	}

	
	/**
	 * Adds one leaf per question type under the given node, inserting each at index 0, so the
	 * leaves end up in reverse list order: types A, B, C appear as C, B, A. Every leaf is
	 * restricted to the one country whose indicator is given. A null or empty type list adds
	 * nothing.
	 */
	private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode root, int index, TypeCountryCodeRec countryRec) {
		Vector typeQuestionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_QUESTION);

		if ((typeQuestionVec != null) && (typeQuestionVec.size() > 0)) {
			int size = typeQuestionVec.size();
			TypeQuestionRec typeQuestionRec = null;
			ViewTreeNode node = null;

			for (int i = 0; i < size; i++) {
				//	Generate the nodes
				node = new ViewTreeNode();
				node.setName(((TypeQuestionRec) typeQuestionVec.elementAt(i)).toString());
				// A type indicator of 2 with a country indicator of 40 yields "A.QUESTIONTYPEIND =
				// 2 AND" and "C.COUNTRYIND = 40 AND"; the extra spaces inside the literals only
				// pad the text. The brand clause, when present, sits between the ARCHIVED test and
				// the join, and each part ends in AND so the pieces chain together.
				node.setSQL("SELECT A.QUESTIONIND, " +
										"B.DOCCLASSIND, " +
										"B.TITLE, " +
										"A.DBUSER, " +
										"A.CHANGEDTIME, " +
										"A.STARTDATE, " +
										"A.STOPDATE, " +
										"A.ACTIVEQUESTIONIND, " +
										"B.SORTORDER " +
										"FROM " +
										"OADRAFT.QUESTION A, " +
										"OADRAFT.QUESTIONTITLE B, " +
										"OADRAFT.QUESTIONCOUNTRY C " + 
										" WHERE A.QUESTIONTYPEIND = " + ((TypeQuestionRec) typeQuestionVec.elementAt(i)).getInd() + " AND " +
										"       A.STOPDATE       IS NULL AND " +
										"       A.ARCHIVED        = 'N' AND " +
										(((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "")) +
										"       A.QUESTIONIND     = C.QUESTIONIND AND " +
										"       C.COUNTRYIND      = " + countryRec.getInd() + " AND " +
										"       B.QUESTIONIND     = A.QUESTIONIND " +
										"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
										"FOR FETCH ONLY");
				model.insertNodeInto(node, root, 0);
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
			}
		}
	}


	/**
	 * Mirrors the country overload, except that the country test is an IN subquery over the
	 * geography-country table for geoRec, so each leaf covers every country of the geography. It
	 * also inserts at index 0 and therefore reverses the type order in the same way.
	 */
	private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode root, int index, TypeGeoRec geoRec) {
		Vector typeQuestionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_QUESTION);

		if ((typeQuestionVec != null) && (typeQuestionVec.size() > 0)) {
			int size = typeQuestionVec.size();
			TypeQuestionRec typeQuestionRec = null;
			ViewTreeNode node = null;

			for (int i = 0; i < size; i++) {
				//	Generate the nodes
				node = new ViewTreeNode();
				node.setName(((TypeQuestionRec) typeQuestionVec.elementAt(i)).toString());
				node.setSQL("SELECT A.QUESTIONIND, " +
										"B.DOCCLASSIND, " +
										"B.TITLE, " +
										"A.DBUSER, " +
										"A.CHANGEDTIME, " +
										"A.STARTDATE, " +
										"A.STOPDATE, " +
										"A.ACTIVEQUESTIONIND, " +
										"B.SORTORDER " +
										"FROM " +
										"OADRAFT.QUESTION A, " +
										"OADRAFT.QUESTIONTITLE B, " +
										"OADRAFT.QUESTIONCOUNTRY C " + 
										" WHERE A.QUESTIONTYPEIND = " + ((TypeQuestionRec) typeQuestionVec.elementAt(i)).getInd() + " AND " +
										"       A.STOPDATE       IS NULL AND " +
										"       A.ARCHIVED        = 'N' AND " +
										(((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "")) +
										"       A.QUESTIONIND     = C.QUESTIONIND AND " +
										"       C.COUNTRYIND      IN (SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + geoRec.getInd() + ") AND " +
										"       B.QUESTIONIND     = A.QUESTIONIND " +
										"       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
										"FOR FETCH ONLY");
				// Each leaf is attached before its placeholder child, so the placeholder is always
				// the leaf's only child at index 0.
				model.insertNodeInto(node, root, 0);
				model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
			}
		}
	}
}
