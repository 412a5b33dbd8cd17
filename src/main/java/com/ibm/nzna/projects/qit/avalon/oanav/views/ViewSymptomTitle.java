/*
 * Builds a Swing tree of stored symptom queries grouped by geography and then by country. Each
 * view node in the tree carries a SQL statement that lists unarchived symptoms with their titles.
 * getJTreeModel walks the geography list and gives each geography an "All" view covering every
 * country in it. createSubCountryDrillDown then adds one view per country of that geography. Every
 * statement is joined from the same three constant fragments plus an optional brand clause from
 * the record passed to setBrand, so setBrand has to run before getJTreeModel.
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

/**
 * Navigation view of active symptoms by title, with one query node per geography and per country.
 */
public class ViewSymptomTitle implements OANavView, AppConst {

  //***********************************************************************************

	private TypeCategoryRec brandRec = null;

	/**
	 * Opens the WHERE clause with the unarchived filter and ends in "AND " so that later clauses
	 * chain on; titles come back per symptom in descending sort order.
	 */
	private	static final String VIEWSYMPTOMTITLE_SQL1 = "SELECT A.SYMPTOMIND, A.DOCCLASSIND, A.STATUSIND, B.TITLE, " +
               "       A.DBUSER,     A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.SYMPTOM        A, " +
               "       OA.SYMPTOMTITLE   B, " +
               "       OA.SYMPTOMCOUNTRY C  " +
               "WHERE  A.ARCHIVED       = 'N' AND ";

	/**
	 * Joins the symptom country table; a country filter ending in "AND " must follow this
	 * fragment.
	 */
	private static final String VIEWSYMPTOMTITLE_SQL2 = "       A.SYMPTOMIND     = C.SYMPTOMIND AND ";

	/**
	 * Closes the WHERE clause with the title join, so every fragment placed before it has to end
	 * in "AND ".
	 */
	private static final String VIEWSYMPTOMTITLE_SQL3 = "       B.SYMPTOMIND     = A.SYMPTOMIND " +
               "       ORDER BY A.SYMPTOMIND, B.SORTORDER DESC "+
               "FOR FETCH ONLY";

	/**
	 * Replaced with a fresh root on each getJTreeModel call.
	 */
	private DefaultMutableTreeNode root = null;

  //***********************************************************************************

  public String getName(){

    return(Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_SYMPTOM) + " " + Str.getStr(STR_BY_TITLE_NUMBER));
  }

  //***********************************************************************************

  public String getKey(){

    return(Str.getStr(STR_DOC_CLASS) + ", " +
           Str.getStr(STR_VALID) + ", " +
           Str.getStr(STR_TITLE) + " " +
           Str.getStr(STR_LAST_TOUCHED_ON) + ", " +
           Str.getStr(STR_LAST_TOUCHED_BY));
  }

  //***********************************************************************************

  public String getShortName(){

    return(Str.getStr(STR_BY_TITLE_NUMBER));
  }

  //***********************************************************************************

  public void setBrand(TypeCategoryRec tcRec){

    brandRec = tcRec;
  }

  //***********************************************************************************

  public DefaultTreeModel getJTreeModel(){

		DefaultTreeModel model = null;
		// Geography records come from the shared TypeList; a null or empty list yields a model
		// holding only the empty root.
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		StringTreeNode geoNode = null;
		ViewTreeNode subNode = null;
		TypeGeoRec tempRec = null;
		int size;

		model = new DefaultTreeModel((root = new DefaultMutableTreeNode()));

		if(geoVec != null && geoVec.size() > 0){
			size = geoVec.size();
			for(int i=0; i<size; i++){

				tempRec = (TypeGeoRec)geoVec.elementAt(i);
				// geo index 6 gets no node of its own
				if(tempRec.getInd() != 6){

					//create a node for the current geo rec.. then add the sub nodes to this node
					geoNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i)).toString());
					// Appending at the current child count keeps geographies in list order.
					model.insertNodeInto(geoNode, root, root.getChildCount());

					// view over all countries of this geo
					subNode = new ViewTreeNode(Str.getStr(STR_ALL), null);
					// Index 0 puts "All" before the country nodes, which start at index 1.
					model.insertNodeInto(subNode, geoNode, 0);
					// Example: with brand 3 and geography 2 the statement reads "... A.ARCHIVED =
					// 'N' AND A.BRANDIND = 3 AND A.SYMPTOMIND = C.SYMPTOMIND AND C.COUNTRYIND IN
					// (... GEOIND = 2) AND B.SYMPTOMIND = A.SYMPTOMIND ORDER BY ..."; a negative
					// brand index drops the brand clause.
					subNode.setSQL( VIEWSYMPTOMTITLE_SQL1 +
																		((brandRec.getInd()>=0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
           VIEWSYMPTOMTITLE_SQL2 +

           "       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +

           VIEWSYMPTOMTITLE_SQL3);
					// Giving the view node a child makes the tree show it as expandable rather
					// than as a leaf.
					model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), subNode, 0);

					//add sub country drill downs.
					createSubCountryDrillDown(model, geoNode, 1, (TypeGeoRec)geoVec.elementAt(i));
				}
			}
		}

		return(model);
  }

  //-----------------------------------------------------------------------------------
	// create sub country drill down nodes for the given geo rec.
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode ctnt, int index, TypeGeoRec geoRec){

		ViewTreeNode node = null;
		// Scans the whole country list once per geography and keeps only countries whose geography
		// index matches.
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec typeRec = null;
		int size;

		if(countryVec != null){
			size = countryVec.size();
			for(int i=0; i<size; i++){

				typeRec = (TypeCountryCodeRec)countryVec.elementAt(i);

				//make sure this country belongs in this continent
				if(typeRec.getGeoInd() == geoRec.getInd()){

					//create a new country node
					node = new ViewTreeNode();
					node.setName(typeRec.toString());
					// Same statement as the "All" view but with an exact country match, so country
					// 12 gives "C.COUNTRYIND = 12 AND ".
					node.setSQL(VIEWSYMPTOMTITLE_SQL1 +
																			((brandRec.getInd()>=0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
           VIEWSYMPTOMTITLE_SQL2 +
           ("       C.COUNTRYIND     = " + typeRec.getInd() + " AND ") +

           VIEWSYMPTOMTITLE_SQL3);
					// index starts at the caller's value and grows only on a match, so countries
					// follow list order after the "All" node.
					model.insertNodeInto(node, ctnt, index++);
					model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_PLEASE_WAIT), null), node, 0);
				}
			}
		}
	 }

  //***********************************************************************************
}
