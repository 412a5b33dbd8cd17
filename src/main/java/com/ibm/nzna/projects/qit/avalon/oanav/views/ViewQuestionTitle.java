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
 * View that lists non-archived questions by geo, then by country, where every country node and
 * each geo's first child carry their own SQL search. setBrand must be called before getJTreeModel,
 * because every query reads brandRec.getInd().
 */
public class ViewQuestionTitle implements OANavView, AppConst
{
   private TypeCategoryRec brandRec = null;
   private DefaultMutableTreeNode root = null;

   public ViewQuestionTitle()
   {
   }

   /**
    * Return the name of the view.
    */
   public String getName()
   {
      return(Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_QUESTION) + " " + Str.getStr(STR_BY_TITLE_NUMBER));
   }

   /**
    * Return specific search keys for the view.
    */
   public String getKey()
   {
      return(Str.getStr(STR_DOC_CLASS)+ ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) +  ", " + Str.getStr(STR_LAST_TOUCHED_BY));
   }

   /**
    * Return the short name of the view.
    * ie. SAMEAS x/x question title list.
    * and does NOT have extranous information like "SHOW DETAIL".
    */
   public String getShortName()
   {
      return(Str.getStr(STR_BY_TITLE_NUMBER));
   }

   /**
    * A negative brand index leaves the brand filter out of every query, so all brands match.
    */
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
      // Each call builds a new model and replaces the root field, so models returned earlier keep
      // their own nodes.
      DefaultTreeModel treemodel = null;
      Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

      // root node is not visible.
      root   = new DefaultMutableTreeNode();
      treemodel = new DefaultTreeModel(root);

      if (geoVec != null && geoVec.size() > 0)
      {
         int i = 0;
         int max = geoVec.size();
         ViewTreeNode vnode = null;
         StringTreeNode parentNode = null;

         for (i = 0; i < max ; i++)
         {
            // geo index 6 is not listed.
            if(((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
               continue;

            parentNode = new StringTreeNode(geoVec.elementAt(i).toString());
            treemodel.insertNodeInto(parentNode,root,root.getChildCount());

            // at the geo level, provide a search node
            // this should search all countries in that geo.
            vnode = new ViewTreeNode(Str.getStr(STR_ALL),"");
            String queryString =
                  "SELECT A.QUESTIONIND,           B.DOCCLASSIND, B.TITLE,        A.DBUSER,                A.CHANGEDTIME, B.SORTORDER " +
                  "FROM   OA.QUESTION        A,        OA.QUESTIONTITLE   B,        OA.QUESTIONCOUNTRY C  WHERE  A.ARCHIVED       = 'N' AND " +
                  (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
                  "       A.QUESTIONIND    = C.QUESTIONIND AND " +
                  "       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY " +
                  "WHERE GEOIND = " + ((TypeGeoRec)geoVec.elementAt(i)).getInd() + ") AND " +
                  "       B.QUESTIONIND    = A.QUESTIONIND " +
                  "       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
                  "FOR FETCH ONLY";
            vnode.setSQL(queryString);
            treemodel.insertNodeInto(vnode,parentNode,0);

            // The text child makes the search node a non-leaf in the default tree model, so it
            // shows as expandable.
            treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), vnode, 0);

            // Countries start at child index 1, after the geo-level search node at 0.
            createSubCountryDrillDown(treemodel,parentNode,1,(TypeGeoRec)geoVec.elementAt(i));
         }
      }

      return(treemodel);
   }

   /**
    * Create a drilldown node for the Geo description node that
    * sets up the drilldown based on the Countries in the geo
    * description. The Countries for the Geo description are
    * found in the TypeList.
    */
   private void createSubCountryDrillDown(DefaultTreeModel treemodel,
                                          StringTreeNode root,
                                          int index,
                                          TypeGeoRec geoRec)
   {
      // Here root is the geo node passed in, not the field of the same name. If the country list
      // is null, the geo keeps only its search node.
      Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
      TypeCountryCodeRec countryRec = null;

      if(countryVec == null)
         return;

      int i = 0;
      int max = countryVec.size();
      ViewTreeNode vnode = null;

      for(i = 0; i < max; i++)
      {
         countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);

         // The country list is shared by all geos, so countries of other geos are skipped here.
         if(countryRec.getGeoInd() != geoRec.getInd())
            continue;

         vnode = new ViewTreeNode();
         vnode.setName(countryRec.toString());
         String queryString =
               "SELECT A.QUESTIONIND,           B.DOCCLASSIND, B.TITLE,        A.DBUSER,                A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.QUESTION        A,        OA.QUESTIONTITLE   B,        OA.QUESTIONCOUNTRY C  WHERE  A.ARCHIVED       = 'N' AND " +
               (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
               "       A.QUESTIONIND    = C.QUESTIONIND AND " +
               "       C.COUNTRYIND     = " + countryRec.getInd() + " AND " +
               "       B.QUESTIONIND    = A.QUESTIONIND " +
               "       ORDER BY A.QUESTIONIND, B.SORTORDER DESC " +
               "FOR FETCH ONLY";
         vnode.setSQL(queryString);
         // The index moves only for added countries, so three matching countries land at positions
         // 1, 2 and 3 in list order.
         treemodel.insertNodeInto(vnode,root,index);
         index++;

         treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), vnode, 0);
      }
   }
}
