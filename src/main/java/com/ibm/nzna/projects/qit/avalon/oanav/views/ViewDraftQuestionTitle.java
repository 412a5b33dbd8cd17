/*
 * Builds a tree of draft questions grouped by geography and then by country, where each drill-down
 * is a view node whose SQL lists question indicator, title and change data for its scope. Every
 * geography except the one whose indicator is 6 gets an "all" node, which queries every country of
 * that geography, followed by one node for each of its countries. Geographies and countries both
 * come from the shared TypeList. setBrand must be called before getJTreeModel, because building
 * the SQL reads the brand record.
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

public class ViewDraftQuestionTitle implements OANavView, AppConst {
	/**
	 * Set by setBrand and read while each query is built. If it is still null when the geography
	 * list is non-empty, getJTreeModel throws a NullPointerException.
	 */
	private TypeCategoryRec brandRec = null;
	private DefaultMutableTreeNode root = null;
	

	public String getName() {
		return Str.getStr(STR_DRAFT) + " " + Str.getStr(STR_QUESTION) + " " + Str.getStr(STR_BY_TITLE_NUMBER);
	}


	public String getKey() {
		return Str.getStr(STR_DOC_CLASS) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) + ", " + Str.getStr(STR_LAST_TOUCHED_BY);
	}


	public String getShortName() {
		return Str.getStr(STR_BY_TITLE_NUMBER);
	}


	public void setBrand(TypeCategoryRec brandRec) {
		this.brandRec = brandRec;
	}


	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel model = null;
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		
		//	Create the root node
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode());

		// If the geography list is null or empty, the model returned holds only an empty root.
		if ((geoVec != null) && (geoVec.size() > 0)) {
			int size = geoVec.size();
			ViewTreeNode node = null;
			StringTreeNode geoNode = null;

			//	Go through each one in turn...
			for (int i = 0; i < size; i++) {
				//	... Creating a node for each one
				if (((TypeGeoRec) geoVec.elementAt(i)).getInd() != 6) {
					geoNode = new StringTreeNode(geoVec.elementAt(i).toString());
					// Appending at the current child count keeps the geography nodes in the order
					// of the geography list.
					model.insertNodeInto(geoNode, root, root.getChildCount());
					//	The drill-down is inserted at index 0 so its position needs no tracking
					node = new ViewTreeNode(Str.getStr(STR_ALL), "");
					// A brand indicator of 3 inserts "A.BRANDIND = 3 AND " into the WHERE clause,
					// and any negative indicator inserts nothing. Countries are matched through a
					// subquery on the geography-country table, so this node spans the whole
					// geography. Rows come back sorted by question indicator, then by highest sort
					// order first.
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
											" WHERE A.ARCHIVED = 'N' AND " +
											(((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "")) +
											"A.QUESTIONIND = C.QUESTIONIND AND " +
											"C.COUNTRYIND IN ( SELECT COUNTRYCODEIND FROM " + 
											"TIGRIS.GEOCOUNTRY WHERE GEOIND = " + 
											((TypeGeoRec) geoVec.elementAt(i)).getInd() + ") AND " +
											"B.QUESTIONIND = A.QUESTIONIND AND " +
											"A.STOPDATE IS NULL " +
											"ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
											"FOR FETCH ONLY");
					model.insertNodeInto(node, geoNode, 0);
					// The placeholder is added after the node is attached, so model listeners see
					// the drill-down appear and then gain its child.
					model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
				
					//	Create the country drill-downs
					createSubCountryDrillDown(model, geoNode, 1, (TypeGeoRec) geoVec.elementAt(i));
				}
			}
		}
		return model;
	}

	
	/**
	 * Scans the entire country-code list once for each geography and inserts a view node for every
	 * country whose geography indicator equals geoRec's, advancing index after each one. It is
	 * called with 1 so that countries follow the all node: with two matching countries, the
	 * children become all at 0, the first country at 1 and the second at 2. A null country list
	 * adds nothing.
	 */
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode parentNode, int index, TypeGeoRec geoRec) {
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);

		if (countryVec != null) {
			int size = countryVec.size();
			TypeCountryCodeRec countryRec = null;
			ViewTreeNode node = null;

			//	Go through each one in turn...
			for (int i = 0; i < size; i++) {
				//	Get the TypeCountryCodeRec rec
				countryRec = (TypeCountryCodeRec) countryVec.elementAt(i);
				if (countryRec.getGeoInd() == geoRec.getInd()) {
					//	... Creating a node for each one
					node = new ViewTreeNode();
					node.setName(countryRec.toString());
					// Same as the all node's query, except that the country is fixed by an
					// equality on this country's indicator instead of the geography subquery.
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
											" WHERE A.ARCHIVED = 'N' AND " +
											(((brandRec.getInd() >= 0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "")) +
											"A.QUESTIONIND = C.QUESTIONIND AND " +
											"C.COUNTRYIND = " + countryRec.getInd() + " AND " +
											"B.QUESTIONIND = A.QUESTIONIND AND " +
											"A.STOPDATE IS NULL " +
											"ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
											"FOR FETCH ONLY");
					model.insertNodeInto(node, parentNode, index);
					index++;
					model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
				}
			}
		}
	}
}
