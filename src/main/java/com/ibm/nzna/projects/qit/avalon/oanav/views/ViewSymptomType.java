/*
 * Builds a Swing tree of symptom queries split first by geography and then by symptom type. Each
 * geography holds an "All" branch and one branch per country. Under every such branch, one of two
 * createSubTypeDrillDown overloads adds a view node per symptom type. That node's SQL selects
 * unarchived symptoms of the type, limited either to all countries of the geography or to one
 * country. The overload is chosen by whether a TypeGeoRec or a TypeCountryCodeRec is passed. The
 * brand record from setBrand is read while the SQL is built, so setBrand has to run before
 * getJTreeModel.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Navigation view of active symptoms by symptom type within each geography and country.
 */
public class ViewSymptomType implements OANavView, AppConst {

  //***********************************************************************************

	private TypeCategoryRec brandRec = null;

	/**
	 * The statement opens with the symptom type filter, so the type index is appended right after
	 * this fragment, followed by " AND ".
	 */
	private static final String VIEWSYMPTOMTYPE_SQL1 = "SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE, " +
               "       A.DBUSER,     A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.SYMPTOM        A, " +
               "       OA.SYMPTOMTITLE   B, " +
               "       OA.SYMPTOMCOUNTRY C  " +
               "WHERE  A.SYMPTOMTYPEIND = ";

	/**
	 * Unarchived filter; the optional brand clause is placed right after it.
	 */
	private static final String VIEWSYMPTOMTYPE_SQL2 = "       A.ARCHIVED       = 'N' AND ";

	/**
	 * Joins the symptom country table; a country filter ending in "AND " comes next.
	 */
	private static final String VIEWSYMPTOMTYPE_SQL3 = "       A.SYMPTOMIND     = C.SYMPTOMIND AND ";

	/**
	 * Closes the WHERE clause with the title join, so each fragment before it must end in "AND ".
	 */
	private static final String VIEWSYMPTOMTYPE_SQL4 = "       B.SYMPTOMIND     = A.SYMPTOMIND " +
              "       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
              "FOR FETCH ONLY";

	/**
	 * Replaced with a fresh root on each getJTreeModel call.
	 */
	private DefaultMutableTreeNode root = null;

  //***********************************************************************************

  public String getName(){

    return(Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_SYMPTOMS) + " " + Str.getStr(STR_BY_TYPE));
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

    return(Str.getStr(STR_BY_TYPE));
  }

  //***********************************************************************************

  public void setBrand(TypeCategoryRec tcRec){

    brandRec = tcRec;
  }

  //***********************************************************************************

  public DefaultTreeModel getJTreeModel(){

		DefaultTreeModel model = null;
		// A null or empty geography list leaves the model with only the empty root.
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		StringTreeNode geoNode = null, subNode = null;
		TypeGeoRec tempRec = null;
		int size;

		model = new DefaultTreeModel((root = new DefaultMutableTreeNode("")));

		if(geoVec != null && geoVec.size() > 0){
			size = geoVec.size();
			for(int i=0; i<size; i++){

				tempRec = (TypeGeoRec)geoVec.elementAt(i);
				// geo index 6 gets no node of its own
				if(tempRec.getInd() != 6){

					//create a node for the current geo rec.. then add the sub nodes to this node
					geoNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i)).toString(), 0);
					model.insertNodeInto(geoNode, root, root.getChildCount());

					// Unlike the title view, "All" here is a plain grouping node; only its symptom
					// type children carry SQL.
					subNode = new StringTreeNode(Str.getStr(STR_ALL));
					model.insertNodeInto(subNode, geoNode, 0);
					// Passing the TypeGeoRec picks the overload that filters on every country of
					// the geography.
					createSubTypeDrillDown(model, subNode, 0, (TypeGeoRec)geoVec.elementAt(i));

					//add sub country drill downs.
					createSubCountryDrillDown(model, geoNode, 1, (TypeGeoRec)geoVec.elementAt(i));
				}
			}
		}

		return(model);
  }

  //-----------------------------------------------------------------------------------
	// add sub country drill down nodes for the given geo rec.
	private void createSubCountryDrillDown(DefaultTreeModel model, StringTreeNode ctnt, int index, TypeGeoRec geoRec){

		StringTreeNode node = null;
		// Scans the whole country list once per geography and keeps only countries whose geography
		// index matches.
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec countryRec = null;
		int size;

		if(countryVec != null){
			size = countryVec.size();
			for(int i=0; i<size; i++){

				countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);

				//make sure this country belongs in this continent
				if(countryRec.getGeoInd() == geoRec.getInd()){

					//create a new country node
					node = new StringTreeNode(countryRec.toString());
					// index grows only on a match, so countries follow list order after "All".
					model.insertNodeInto(node, ctnt, index++);

					//now add symptom type drill down to this node
					createSubTypeDrillDown(model, node, 0, countryRec);
				}
			}
		}
	 }

	 //----------------------------------------------------------------------------------
	 //add subnode for each symptom type.. limited to the countries of the given geo
	 private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode ctnt, int index, TypeGeoRec geoRec){

     // A null or empty symptom type list leaves the branch with no children.
     Vector typeSymptomVec = TypeList.getInstance().getTypeList(TypeList.TYPE_SYMPTOM);
		 TypeSymptomRec typeSymptomRec = null;
		 ViewTreeNode node = null;
		 int size;

		 if(typeSymptomVec != null && typeSymptomVec.size() > 0){
			 size = typeSymptomVec.size();

			 for(int i=0; i<size; i++){

				 node = new ViewTreeNode();
				 node.setName(((TypeSymptomRec)typeSymptomVec.elementAt(i)).toString());

				 // Example: type 4, brand -1 and geography 2 give "WHERE A.SYMPTOMTYPEIND = 4 AND
				 // A.ARCHIVED = 'N' AND A.SYMPTOMIND = C.SYMPTOMIND AND C.COUNTRYIND IN (...
				 // GEOIND = 2) AND B.SYMPTOMIND = A.SYMPTOMIND ORDER BY ...". A brand index of 0
				 // or more inserts "A.BRANDIND = n AND " before the country join.
				 node.setSQL(VIEWSYMPTOMTYPE_SQL1 + ((TypeSymptomRec)typeSymptomVec.elementAt(i)).getInd() + " AND " +
                 VIEWSYMPTOMTYPE_SQL2 +
						          ((brandRec.getInd()>=0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
                 VIEWSYMPTOMTYPE_SQL3 +
                 ("       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + geoRec.getInd() + ") AND " ) +
                 VIEWSYMPTOMTYPE_SQL4);


				 // Each node is inserted at position 0, so types appear in reverse list order:
				 // types listed A, B, C show as C, B, A. The placeholder child added next makes
				 // the node expandable.
				 model.insertNodeInto(node, ctnt, 0);

				 //now add the collapse node for the new node.
				 model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
			 }
		 }
	 }

	 //----------------------------------------------------------------------------------
	 //add subnode for each symptom type.. limited to the given country
	 private void createSubTypeDrillDown(DefaultTreeModel model, StringTreeNode ctnt, int index, TypeCountryCodeRec ccRec){

     Vector typeSymptomVec = TypeList.getInstance().getTypeList(TypeList.TYPE_SYMPTOM);
		 TypeSymptomRec typeSymptomRec = null;
		 ViewTreeNode node = null;
		 int size;

		 if(typeSymptomVec != null && typeSymptomVec.size() > 0){
			 size = typeSymptomVec.size();

			 for(int i=0; i<size; i++){

				 node = new ViewTreeNode();
				 node.setName(((TypeSymptomRec)typeSymptomVec.elementAt(i)).toString());

				 // Same as the geography overload except for an exact country match, so country 12
				 // gives "C.COUNTRYIND = 12 AND ".
				 node.setSQL(VIEWSYMPTOMTYPE_SQL1 + ((TypeSymptomRec)typeSymptomVec.elementAt(i)).getInd() + " AND " +
                     VIEWSYMPTOMTYPE_SQL2 +
						              ((brandRec.getInd()>=0) ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
                     VIEWSYMPTOMTYPE_SQL3 +
                     ("       C.COUNTRYIND     = " + ccRec.getInd() + " AND ") +
                     VIEWSYMPTOMTYPE_SQL4);

				 // Also inserted at position 0, giving the same reversed type order as under
				 // "All".
				 model.insertNodeInto(node, ctnt, 0);

				 //now add the collapse node for the new node.
				 model.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
			 }
		 }
	 }

  //***********************************************************************************
}
