/*
 * Builds a Swing tree for browsing active questions by question type, grouped by geography and
 * then by country. getJTreeModel walks the geography list and gives each geography an "All"
 * branch. That branch holds question-type search nodes covering every country in the geography,
 * and is followed by one branch per country holding the same type nodes limited to that single
 * country. Each search node carries a SQL query and a please-wait child. setBrand must be called
 * before getJTreeModel, because every query builder reads brandRec to decide whether to filter by
 * brand.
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

public class ViewQuestionType implements OANavView, AppConst
{
   /**
    * Brand whose index limits every query; a negative index leaves the brand condition out, and
    * the query builders read it without a null check.
    */
   private TypeCategoryRec brandRec = null;
   /**
    * Hidden root of the most recently built tree; each getJTreeModel call replaces it with a new
    * node.
    */
   private DefaultMutableTreeNode root = null;

   public ViewQuestionType()
   {
   }

   /**
    * Return the name of the view.
    * ie. SAMEAS Geo->Country
    */
   public String getName()
   {
      return(Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_QUESTION) + " " + Str.getStr(STR_BY_TYPE));
   }

   /**
    * Return specific search keys for the view.
    */
   public String getKey()
   {
      // Labels are separated by commas except between title and last-touched-on, which are joined
      // by a single space.
      return(Str.getStr(STR_DOC_CLASS)+ ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) +  ", " + Str.getStr(STR_LAST_TOUCHED_BY));
   }

   /**
    * Return the short name of the view.
    * ie. SAMEAS x/x question type list.
    * and does NOT have extranous information like "SHOW DETAIL".
    */
   public String getShortName()
   {
      return(Str.getStr(STR_BY_TYPE));
   }

   public void setBrand(TypeCategoryRec brand)
   {
      brandRec = brand;
   }

   /**
    * Return the JTreeModel for the View, that will be used to
    * display the results of a search.
    */
   public DefaultTreeModel getJTreeModel()
   {
      DefaultTreeModel treemodel = null;
      // Geographies come from the shared TypeList; a null or empty list returns a model holding
      // only the root.
      Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

      // root node is not visible.
      root   = new DefaultMutableTreeNode("");
      treemodel = new DefaultTreeModel(root);

      if (geoVec != null && geoVec.size() > 0)
      {
         int i = 0;
         int max = geoVec.size();
         StringTreeNode parentNode = null;
         StringTreeNode typeNode   = null;

         for (i = 0; i < max ; i++)
         {
            // geo index 6 is not listed.
            if(((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
               continue;

            // Each geography is appended after the root's existing children, so geographies keep
            // the order of the list, minus the record with index 6.
            parentNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i)).toString(), 0);
            treemodel.insertNodeInto(parentNode,root,root.getChildCount());
            // The "All" branch takes index 0 under the geography, which is why the country
            // branches below are inserted starting from index 1.
            typeNode = new StringTreeNode(Str.getStr(STR_ALL));
            treemodel.insertNodeInto(typeNode,parentNode,0);

            // Passing a TypeGeoRec selects the overload whose queries match any country listed for
            // this geography in the geography-country subquery.
            createSubTypeDrillDown(treemodel, typeNode, 1,(TypeGeoRec)geoVec.elementAt(i));

            // For a geography with countries X and Y, the geography's children end up as All, X,
            // Y.
            createSubCountryDrillDown(treemodel,parentNode,1,(TypeGeoRec)geoVec.elementAt(i));
         }
      }

      return(treemodel);
   }

   /**
    * Create the available Country drilldowns for the given Geo.
    */
   private void createSubCountryDrillDown(DefaultTreeModel treemodel,
                                          StringTreeNode root,
                                          int index,
                                          TypeGeoRec geoRec)
   {
      StringTreeNode node = null;
      Vector countryVec = null;
      // Countries are picked for this geography by comparing each record's geography index with
      // geoRec's index; a null list adds no country branches.
      countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
      TypeCountryCodeRec countryRec = null;

      if(countryVec == null)
         return;

      int i = 0;
      int max = countryVec.size();

      for(i = 0; i < max; i++)
      {
         countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);

         if(countryRec.getGeoInd() != geoRec.getInd())
            continue;

         node = new StringTreeNode(countryRec.toString());
         treemodel.insertNodeInto(node, root, index);
         // Passing the TypeCountryCodeRec selects the overload whose queries match this single
         // country index.
         createSubTypeDrillDown(treemodel, node, 0,countryRec);
         // The index only advances for matching countries, so matched countries sit next to each
         // other after "All", in list order.
         index++;
      }
   }

   /**
    * Create the Question Type drilldowns for the given Country
    * of given Geo description.
    * This method is for use under a specified Country.
    * ie. This search is for a particular country.
    */
   private void createSubTypeDrillDown(DefaultTreeModel treemodel,
                                       StringTreeNode root,
                                       int index,
                                       TypeCountryCodeRec countryRec)
   {
      // A null or empty question-type list leaves this branch without children.
      Vector typeQuestionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_QUESTION);
      if(typeQuestionVec == null || typeQuestionVec.size() <= 0)
         return;

      int max = typeQuestionVec.size();
      TypeQuestionRec typeQuestionRec = null;
      ViewTreeNode node = null;

      for (int i = 0; i < max ; i++)
      {
         node = new ViewTreeNode();
         node.setName(((TypeQuestionRec)typeQuestionVec.elementAt(i)).toString());
         // The query returns non-archived questions of this type in this country with their title
         // rows, ordered by question index and then by title sort order descending. For brand
         // index 3, the text "A.BRANDIND = 3 AND " is inserted; for -1 nothing is.
         String queryString =
               "SELECT A.QUESTIONIND, B.DOCCLASSIND, B.TITLE,        A.DBUSER,      A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.QUESTION        A,        OA.QUESTIONTITLE   B,        OA.QUESTIONCOUNTRY C  WHERE  A.QUESTIONTYPEIND = " + ((TypeQuestionRec)typeQuestionVec.elementAt(i)).getInd() + " AND " +
               "       A.ARCHIVED        = 'N' AND " +
               (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
               "       A.QUESTIONIND     = C.QUESTIONIND AND " +
               "       C.COUNTRYIND      = " + countryRec.getInd() + " AND " +
               "       B.QUESTIONIND     = A.QUESTIONIND " +
               "       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
               "FOR FETCH ONLY";
         node.setSQL(queryString);
         // Every type node goes in at index 0, so children appear in reverse list order: types A,
         // B, C show as C, B, A.
         treemodel.insertNodeInto(node, root, 0);
         // The placeholder child makes the search node a non-leaf, so the tree shows it as
         // expandable under the localized please-wait label.
         treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
      }

   }

   /**
    * Create the Question Type drilldowns for all Countries
    * of the given Geo description.
    * This method is for use not under a specified Country.
    * ie. This search is not for a particular country.
    */
   private void createSubTypeDrillDown(DefaultTreeModel treemodel,
                                       StringTreeNode root,
                                       int index,
                                       TypeGeoRec geoRec)
   {
      Vector typeQuestionVec = TypeList.getInstance().getTypeList(TypeList.TYPE_QUESTION);
      if(typeQuestionVec == null || typeQuestionVec.size() <= 0)
         return;

      int max = typeQuestionVec.size();
      TypeQuestionRec typeQuestionRec = null;
      ViewTreeNode node = null;

      for (int i = 0; i < max ; i++)
      {
         node = new ViewTreeNode();
         node.setName(((TypeQuestionRec)typeQuestionVec.elementAt(i)).toString());
         // This query matches the country overload except for the country test, which accepts any
         // country index returned by the subquery for this geography index.
         String queryString =
               "SELECT A.QUESTIONIND, B.DOCCLASSIND, B.TITLE,        A.DBUSER,      A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.QUESTION        A,        OA.QUESTIONTITLE   B,        OA.QUESTIONCOUNTRY C  WHERE  A.QUESTIONTYPEIND = " + ((TypeQuestionRec)typeQuestionVec.elementAt(i)).getInd() + " AND " +
               "       A.ARCHIVED        = 'N' AND " +
               (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
               "       A.QUESTIONIND     = C.QUESTIONIND AND " +
               "       C.COUNTRYIND      IN (SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + geoRec.getInd() + ") AND " +
               "       B.QUESTIONIND     = A.QUESTIONIND " +
               "       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
               "FOR FETCH ONLY";
         node.setSQL(queryString);
         treemodel.insertNodeInto(node, root, 0);
         treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
      }
   }
}
