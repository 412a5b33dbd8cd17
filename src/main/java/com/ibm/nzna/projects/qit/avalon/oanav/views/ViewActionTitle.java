/*
 * Builds a navigation tree of non-archived actions grouped by geography and then by country, where
 * each query node carries a ready-made SQL statement for the actions it covers. getJTreeModel
 * delegates to getGeoView. That method adds a node per geography and, under it, an "all" node
 * whose query spans every country of that geography. It then calls createSubCountryDrillDown to
 * add one query node per country of that geography. setBrand must be called first, because both
 * query builders dereference the brand record.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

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

/**
* View for Action 
*/
public class ViewActionTitle implements AvalonConst, OANavView, AppConst{

	/**
	 * Brand record set by setBrand. It is null until then, and every query this class builds
	 * dereferences it.
	 */
	private TypeCategoryRec brandRec = null;
	/**
	 * Root of the tree built by the most recent getJTreeModel call; each call replaces it.
	 */
	private DefaultMutableTreeNode root = null;

/**
* Construct an ViewActionTitle object
*/
public ViewActionTitle() {
	super();
}
/**
* Returns the name of this OAView 
* 
* @return String
*/
public String getName() {
	return new StringBuffer().append(Str.getStr(STR_ACTIVE)).append(
							" ").append(Str.getStr(STR_ACTION)).append(
							" ").append(Str.getStr(STR_BY_TITLE_NUMBER)).toString();
	}
/**
* Returns this OAViews key
* 
* @return String
*/
public String getKey(){ 
	return new StringBuffer().append(Str.getStr(STR_DOC_CLASS)).append(
							", ").append(Str.getStr(STR_INDICATOR)).append(
							", ").append(Str.getStr(STR_TITLE)).append(
							" ").append(Str.getStr(STR_LAST_TOUCHED_ON)).append(
							", ").append(Str.getStr(STR_LAST_TOUCHED_BY)).toString();
}
/**
* Returns the short form of the name of this OAView 
* 
* @return String
*/
public String getShortName(){
	return Str.getStr(STR_BY_TITLE_NUMBER);
}
public void setBrand(TypeCategoryRec c){
	brandRec = c;
}
/**
* Returns a JTree Model for JTree
* 
* @return javax.swing.tree.DefaultTreeModel
*/
public DefaultTreeModel getJTreeModel() {
	return getGeoView();
}
/**
* Builds the tree of geos, each with an "all" node and its countries
* 
* @return javax.swing.tree.DefaultTreeModel
*/
private DefaultTreeModel getGeoView() {
	DefaultTreeModel model = null;
	// Next insertion index under the root. It grows only for geographies that are kept, so the geo
	// nodes sit at consecutive positions in TypeList order.
	int InitIndex = 0;
	Vector geoVec  = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

	root = new DefaultMutableTreeNode();
	model = new DefaultTreeModel(root);

	if (geoVec != null && geoVec.size() > 0){
		int size = geoVec.size();
		ViewTreeNode node = null;
		StringTreeNode geoNode = null;

		for (int i = 0; i < size; i++){
			// Geographies whose indicator is 6 get no node at all. Every other geography gets one,
			// in the order TypeList returns them.
			if(((TypeGeoRec)geoVec.elementAt(i)).getInd() != 6){
				geoNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i))
					.toString());
				model.insertNodeInto(geoNode, root, InitIndex++);

				node = new ViewTreeNode();
				node.setName(Str.getStr(STR_ALL));
				// Query for the whole geography: an action matches when its country is listed
				// under this geo in TIGRIS.GEOCOUNTRY. With brand indicator 3 the WHERE clause
				// gains "A.BRANDIND = 3 AND"; a negative indicator adds no brand condition. Rows
				// are ordered by action indicator, with the highest title SORTORDER first within
				// each action.
				node.setSQL(new StringBuffer().append(
					"SELECT A.ACTIONIND,   ").append(
					"B.DOCCLASSIND, B.TITLE,        A.CHANGEDTIME, A.DBUSER, ").append(
					"     B.SORTORDER ").append(
					"FROM   OA.ACTION        A,        OA.ACTIONTITLE   B,  ").append(
					"      OA.ACTIONCOUNTRY C  WHERE  A.ARCHIVED       = 'N' AND ").append(
					(brandRec.getInd() >= 0) ? new StringBuffer().append("A.BRANDIND = ").append(
					  					brandRec.getInd()).append(
					  					" AND ").toString() : "").append(
					"       A.ACTIONIND      = C.ACTIONIND   AND ").append(
					"       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = ").append(
					((TypeGeoRec)geoVec.elementAt(i)).getInd()).append(
					") AND ").append("       B.ACTIONIND      = A.ACTIONIND ").append(
					"       ORDER BY A.ACTIONIND, B.SORTORDER DESC ").append(
					"FOR FETCH ONLY").toString());
				// The "all" node takes index 0 under the geo node, which is why the country nodes
				// are inserted starting at index 1.
				model.insertNodeInto(node, geoNode, 0);
				// This placeholder child makes the tree show the query node as expandable, because
				// a DefaultTreeModel treats a node with no children as a leaf.
				model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), node, 0);
				// sub country brakedown view
				createSubCountryDrillDown(model, geoNode, 1, 
					(TypeGeoRec)geoVec.elementAt(i));
			}
		}
	}
	return model;
}
/**
* Creates the sub country drill down whithout the type level
* 
* @param model javax.swing.tree.DefaultTreeModel
* @param parentNode StringTreeNode
* @param startIndex int
* @param geoRec TypeGeoRec
*/
private void createSubCountryDrillDown(DefaultTreeModel model, 
										StringTreeNode parentNode, 
										int startIndex,
										TypeGeoRec geoRec){
	// Scans the whole country list and keeps only countries whose geo indicator equals this
	// geography's. If no country matches, no nodes are added.
	Vector countryVec  = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
	TypeCountryCodeRec countryRec = null;
	ViewTreeNode node = null;
	int size = 0;

	if (countryVec != null){
		size = countryVec.size();
		for (int i = 0; i < size; i++){
			countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);
			if(countryRec.getGeoInd() == geoRec.getInd()){
				node = new ViewTreeNode();
				node.setName(countryRec.toString());
				// This is the same query as the geography's "all" node, except that the geography
				// subquery is replaced by an exact match on this country's indicator.
				node.setSQL(new StringBuffer().append(
					"SELECT A.ACTIONIND,   ").append(
					"B.DOCCLASSIND, B.TITLE,        A.CHANGEDTIME, A.DBUSER, ").append(
					"     B.SORTORDER ").append(
					"FROM   OA.ACTION        A,        OA.ACTIONTITLE   B,  ").append(
					"      OA.ACTIONCOUNTRY C  WHERE  A.ARCHIVED       = 'N' AND ").append(
					(brandRec.getInd() >= 0) ? new StringBuffer().append("A.BRANDIND = ").append(
						brandRec.getInd()).append(
						" AND ").toString() : "").append(
					"       A.ACTIONIND      = C.ACTIONIND   AND ").append(
					"       C.COUNTRYIND     = ").append(
					countryRec.getInd()).append(
					" AND ").append(
					"       B.ACTIONIND      = A.ACTIONIND ").append(
					"       ORDER BY A.ACTIONIND, B.SORTORDER DESC ").append(
					"FOR FETCH ONLY").toString());
				model.insertNodeInto(node, parentNode, startIndex);
				// Advancing the index keeps the countries in list order after the "all" node. For
				// example, with countries X and Y the geo's children become All, X, Y.
				startIndex++;		
				model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), node, 0);
			}
		}
	}
}
}
