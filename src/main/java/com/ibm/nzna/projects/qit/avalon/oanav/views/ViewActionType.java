/*
 * Builds a navigation tree of non-archived actions grouped by geography, then by country, then by
 * action type, with an SQL query on each type node. For each geography except indicator 6,
 * createGeoView adds a geo node. Under it go an "all" branch of type nodes covering the whole
 * geography and one branch per country, each holding its own type nodes. The two
 * createSubTypeDrillDown overloads differ only in the country filter: one uses a subquery over the
 * geography's countries, the other an exact country match. Java picks the overload from the static
 * type of the record passed in. setBrand must precede getJTreeModel, because every query reads the
 * brand record.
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

/**
* View for Action 
*/
public class ViewActionType implements AvalonConst, OANavView, AppConst{

	/**
	 * Brand record from setBrand. It is null until set, and every type-node query dereferences it.
	 */
	private TypeCategoryRec brandRec = null;
	/**
	 * Root of the last tree built. Each createGeoView call replaces it with a new node holding an
	 * empty string.
	 */
	private DefaultMutableTreeNode root = null;

/**
* Construct an ViewActionType object
*/
public ViewActionType() {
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
							" ").append(Str.getStr(STR_BY_TYPE)).toString();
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
	return Str.getStr(STR_BY_TYPE);
}
public void setBrand(TypeCategoryRec c){
	brandRec = c;
}
/**
* Returns a JTree Model for JTree
* 
* @return DefaultTreeModel
*/
public DefaultTreeModel getJTreeModel() {
	return createGeoView();
}
private DefaultTreeModel createGeoView() {
	DefaultTreeModel model = null;
	Vector geoVec  = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

	root = new DefaultMutableTreeNode("");
	model = new DefaultTreeModel(root);

	if (geoVec != null && geoVec.size() > 0){
		int size = geoVec.size();
		StringTreeNode node = null;
		StringTreeNode allNode = null;
		for (int i = 0; i < size; i++){
			// Geographies with indicator 6 are skipped. Every other geography gets a branch, in
			// TypeList order.
			if(((TypeGeoRec)geoVec.elementAt(i)).getInd() != 6){
				node = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i))
					.toString(), 0);
				// Appending at the current child count keeps the geo nodes in list order without a
				// separate counter.
				model.insertNodeInto(node, root, root.getChildCount());
				// Native sub tree
				allNode = new StringTreeNode(Str.getStr(STR_ALL));
				model.insertNodeInto(allNode, node, 0);
				// Passing a TypeGeoRec selects the geography overload, so each type node in the
				// "all" branch filters countries through the geography subquery.
				createSubTypeDrillDown(model, allNode, 0, (TypeGeoRec)geoVec.elementAt(i));
				// sub country brakedown view
				createSubCountryDrillDown(model, node, 1, 
					(TypeGeoRec)geoVec.elementAt(i));
			}
		}
	}
	return model;
}
/**
* Creates the sub country drill down, each country with its type level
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
	// Adds a node for each country whose geo indicator matches this geography, starting at
	// startIndex so that the "all" branch at index 0 stays first.
	Vector countryVec  = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
	TypeCountryCodeRec countryRec = null;
	StringTreeNode node = null;
	int size = 0;

	if (countryVec != null){
		size = countryVec.size();
		for (int i = 0; i < size; i++){
			countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);
			if(countryRec.getGeoInd() == geoRec.getInd()){
				node = new StringTreeNode(countryRec.toString());
				// Insertion at startIndex, which then advances, keeps the countries in list order
				// after the "all" branch.
				model.insertNodeInto(node, parentNode, startIndex);
				startIndex++;		
				// Type of action sub tree
				createSubTypeDrillDown(model, node, 0, countryRec);
			}
		}
	}
}
/**
* Creates the sub tree of a country tree node
* 
* @param model javax.swing.tree.DefaultTreeModel
* @param root StringTreeNode
* @param index int
* @param countryRec TypeCountryCodeRec
*/
private void createSubTypeDrillDown(DefaultTreeModel model, 
									StringTreeNode root,
									int index,
									TypeCountryCodeRec countryRec){
	// Country overload: for every action type it adds a query node under the country node,
	// matching that type and that exact country.
	Vector typeActionVec = 
		TypeList.getInstance().getTypeList(TypeList.TYPE_ACTION);
	TypeActionRec typeActionRec = null;
	ViewTreeNode node = null;
	int size = 0;

	if (typeActionVec != null && typeActionVec.size() > 0){
		size = typeActionVec.size();
		for (int i = 0; i < size; i++){
			node = new ViewTreeNode();
			node.setName(((TypeActionRec)typeActionVec.elementAt(i)).toString());
			// For example, type indicator 5, country indicator 12 and brand indicator 3 give
			// "A.ACTIONTYPEIND = 5 AND A.ARCHIVED = 'N' AND A.BRANDIND = 3 AND ... C.COUNTRYIND =
			// 12". A negative brand indicator drops the brand term.
			node.setSQL(new StringBuffer().append(
				"SELECT A.ACTIONIND,   ").append(
				"B.DOCCLASSIND, B.TITLE,        A.CHANGEDTIME, A.DBUSER, ").append(
				"     B.SORTORDER ").append(
				"FROM   OA.ACTION        A,        OA.ACTIONTITLE   B,  ").append(
				"      OA.ACTIONCOUNTRY C  WHERE  A.ACTIONTYPEIND = ").append(
				((TypeActionRec)typeActionVec.elementAt(i)).getInd()).append(
				" AND ").append(
				"       A.ARCHIVED      = 'N' AND ").append(
				(brandRec.getInd() >= 0) ? new StringBuffer().append("A.BRANDIND = ").append(
					brandRec.getInd()).append(
					" AND ").toString() : "").append(
				"       A.ACTIONIND     = C.ACTIONIND AND ").append(
				"       C.COUNTRYIND    = ").append(
				countryRec.getInd()).append(
				" AND ").append(
				"       B.ACTIONIND     = A.ACTIONIND ").append(
				"       ORDER BY A.ACTIONIND, B.SORTORDER DESC ").append(
				"FOR FETCH ONLY").toString());
			// Each type node goes in at index 0, ahead of those already added, so country branches
			// list types in reverse TypeList order. For example, types T1, T2, T3 appear as T3,
			// T2, T1.
			model.insertNodeInto(node, root, 0);
			// The placeholder child keeps the type node expandable in the tree. Here it is a
			// StringTreeNode, whereas ViewActionTitle uses a ViewTreeNode with null SQL.
			model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
		}
	}
}
/**
* Creates the sub tree of a geo tree node
* 
* @param model javax.swing.tree.DefaultTreeModel
* @param root StringTreeNode
* @param index int
* @param geoRec TypeGeoRec
*/
private void createSubTypeDrillDown(DefaultTreeModel model, 
									StringTreeNode root,
									int index,
									TypeGeoRec geoRec){
	// Geography overload: it builds the same type nodes as the country version, but each query
	// limits countries to those that TIGRIS.GEOCOUNTRY lists under this geography.
	Vector typeActionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_ACTION);
	TypeActionRec typeActionRec = null;
	ViewTreeNode node = null;
	int size = 0;

	if (typeActionVec != null && typeActionVec.size() > 0){
		size = typeActionVec.size();
		for (int i = 0; i < size; i++){
			node = new ViewTreeNode();
			node.setName(((TypeActionRec)typeActionVec.elementAt(i)).toString());
			node.setSQL(new StringBuffer().append(
				"SELECT A.ACTIONIND,   ").append(
				"B.DOCCLASSIND, B.TITLE,        A.CHANGEDTIME, A.DBUSER, ").append(
				"     B.SORTORDER ").append(
				"FROM   OA.ACTION        A,        OA.ACTIONTITLE   B,  ").append(
				"      OA.ACTIONCOUNTRY C  WHERE  A.ACTIONTYPEIND = ").append(
				((TypeActionRec)typeActionVec.elementAt(i)).getInd()).append(
				" AND ").append(
				"       A.ARCHIVED      = 'N' AND ").append(
				(brandRec.getInd() >= 0) ? new StringBuffer().append("A.BRANDIND = ").append(
					brandRec.getInd()).append(
					" AND ").toString() : "").append(
				"       A.ACTIONIND     = C.ACTIONIND AND ").append(
				"       C.COUNTRYIND    IN (SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = ").append(
				geoRec.getInd()).append(") AND ").append(
				"       B.ACTIONIND     = A.ACTIONIND ").append(
				"       ORDER BY A.ACTIONIND, B.SORTORDER DESC ").append(
				"FOR FETCH ONLY").toString());
			// Inserting at i keeps the "all" branch in TypeList order, which is the reverse of the
			// order in the country branches.
			model.insertNodeInto(node, root, i);
			model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
		}
	}
}
}
