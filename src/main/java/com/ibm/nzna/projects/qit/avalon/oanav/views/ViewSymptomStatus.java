/*
 * Builds a Swing tree for browsing active symptoms by status, grouped by geography and then by
 * country. For each listed geography, getJTreeModel adds an "All" branch whose status nodes query
 * every country of that geography. It then adds one branch per country whose status nodes query
 * only that country. Status nodes come from the OA status list, and each carries a SQL query and a
 * please-wait child. setBrand must run before getJTreeModel, because each query reads brandRec.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewSymptomStatus implements OANavView, AppConst
{
   /**
    * Brand limiting all symptom queries; a negative index drops the brand condition, and the value
    * is read without a null check.
    */
   private TypeCategoryRec brandRec = null;
   /**
    * Hidden root of the latest tree, replaced on every getJTreeModel call.
    */
   private DefaultMutableTreeNode root = null;

   public ViewSymptomStatus()
   {
   }

   /**
    * Return the name of the view.
    * ie. SAMEAS Geo->Country->Status
    */
   public String getName()
   {
      return(Str.getStr(STR_ACTIVE) + " " + Str.getStr(STR_SYMPTOM) + " " + Str.getStr(STR_BY_STATUS));
   }

   /**
    * Return specific search keys for the view.
    */
   public String getKey()
   {
      return(Str.getStr(STR_DOC_CLASS)+ ", " + Str.getStr(STR_VALID) + ", " + Str.getStr(STR_INDICATOR) + ", " + Str.getStr(STR_TITLE) + " " + Str.getStr(STR_LAST_TOUCHED_ON) +  ", " + Str.getStr(STR_LAST_TOUCHED_BY));
   }

   /**
    * Return the short name of the view.
    * ie. SAMEAS x/x symptom status list.
    * and does NOT have extranous information like "SHOW DETAIL".
    */
   public String getShortName()
   {
      return(Str.getStr(STR_BY_STATUS));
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
      Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);

      // root node is not visible.
      root   = new DefaultMutableTreeNode();
      treemodel = new DefaultTreeModel(root);

      // A null or empty geography list returns a model with only the root.
      if (geoVec != null && geoVec.size() > 0)
      {
         int i = 0;
         int max = geoVec.size();
         StringTreeNode geoNode = null;
         StringTreeNode statusNode = null;

         for (i = 0; i < max ; i++)
         {
            // geo index 6 is not listed.
            if(((TypeGeoRec)geoVec.elementAt(i)).getInd() == 6)
               continue;

            // Geographies are appended in list order; the record with index 6 has already been
            // skipped.
            geoNode = new StringTreeNode(((TypeGeoRec)geoVec.elementAt(i)).toString(), 0);
            treemodel.insertNodeInto(geoNode,root,root.getChildCount());
            statusNode = new StringTreeNode(Str.getStr(STR_ALL));
            // "All" occupies index 0 under the geography, so country branches are inserted from
            // index 1 and follow it.
            treemodel.insertNodeInto(statusNode,geoNode,0);

            // A TypeGeoRec argument selects the overload whose queries match countries through the
            // geography-country subquery.
            createSubStatusDrillDown(treemodel,statusNode,0,(TypeGeoRec)geoVec.elementAt(i));

            // For a geography with countries X and Y, the children end up as All, X, Y.
            createSubCountryDrillDown(treemodel,geoNode,1,(TypeGeoRec)geoVec.elementAt(i));
         }
      }

      return(treemodel);
   }

   private void createSubCountryDrillDown(DefaultTreeModel treemodel,
                                          StringTreeNode root,
                                          int index,
                                          TypeGeoRec geoRec)
   {
      StringTreeNode node = null;
      Vector countryVec = null;
      countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
      TypeCountryCodeRec countryRec = null;

      if(countryVec == null)
         return;

      int i = 0;
      int max = countryVec.size();
      for(i = 0; i < max; i++)
      {
         countryRec = (TypeCountryCodeRec)countryVec.elementAt(i);

         // Only countries whose geography index equals this geography's index become branches.
         if(countryRec.getGeoInd() != geoRec.getInd())
            continue;

         node = new StringTreeNode(countryRec.toString());
         treemodel.insertNodeInto(node, root, index);

           // Advancing the index before adding statuses does no harm, because the status nodes go
           // under the new country node, not under this geography node.
           index++;

         createSubStatusDrillDown(treemodel, node, 0, countryRec);
      }
   }

   private void createSubStatusDrillDown(DefaultTreeModel treemodel,
                                         StringTreeNode root,
                                         int index,
                                         TypeGeoRec geoRec)
   {
      // The OA status list is fetched on every call; if it is null or empty, the branch gets no
      // children.
      Vector statusVec = Status.getStatusList(Status.STATUS_OA);
        if(statusVec == null || statusVec.size() <= 0)
         return;

      int max = statusVec.size();
      TypeSymptomRec typeSymptomRec = null;
      ViewTreeNode node = null;

        for (int i = 0; i < max ; i ++)
        {
         node = new ViewTreeNode();
         node.setName(((TypeStatusRec)statusVec.elementAt(i)).toString());
         // The query returns non-archived symptoms with this status in any country of the
         // geography, together with the status index and title rows, ordered by symptom index and
         // then by title sort order descending. For brand index 3, the text "A.BRANDIND = 3 AND "
         // is added; for -1 nothing is.
         String queryString =
               "SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE,        A.DBUSER,     A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.SYMPTOM        A,        OA.SYMPTOMTITLE   B,        OA.SYMPTOMCOUNTRY C  WHERE  A.STATUSIND      = " + ((TypeStatusRec)statusVec.elementAt(i)).getInd() + " AND " +
               "       A.ARCHIVED       = 'N' AND " +
               (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
               "       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
               "       C.COUNTRYIND     IN ( SELECT COUNTRYCODEIND FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = " + geoRec.getInd() + ") AND " +
               "       B.SYMPTOMIND     = A.SYMPTOMIND " +
               "       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
               "FOR FETCH ONLY";
         node.setSQL(queryString);
         // Each status node goes in at index 0, so statuses S1, S2, S3 appear as S3, S2, S1.
         treemodel.insertNodeInto(node, root, 0);
         // The placeholder child makes the search node a non-leaf, so it shows as expandable.
         treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
      }
   }

   private void createSubStatusDrillDown(DefaultTreeModel treemodel,
                                         StringTreeNode root,
                                         int index,
                                         TypeCountryCodeRec countryRec)
   {
      Vector statusVec = Status.getStatusList(Status.STATUS_OA);
        if(statusVec == null || statusVec.size() <= 0)
         return;

      int max = statusVec.size();
      TypeSymptomRec typeSymptomRec = null;
      ViewTreeNode node = null;

        for (int i = 0; i < max ; i ++)
        {
         node = new ViewTreeNode();
         node.setName(((TypeStatusRec)statusVec.elementAt(i)).toString());
           // Same query as the geography overload, except the country test is an exact match on
           // this country's index.
           String queryString =
               "SELECT A.SYMPTOMIND, B.DOCCLASSIND, A.STATUSIND, B.TITLE,        A.DBUSER,     A.CHANGEDTIME, B.SORTORDER " +
               "FROM   OA.SYMPTOM        A,        OA.SYMPTOMTITLE   B,        OA.SYMPTOMCOUNTRY C  WHERE  A.STATUSIND      = " + ((TypeStatusRec)statusVec.elementAt(i)).getInd() + " AND " +
               "       A.ARCHIVED       = 'N' AND " +
               (brandRec.getInd() >= 0 ? "A.BRANDIND = " + brandRec.getInd() + " AND " : "") +
               "       A.SYMPTOMIND     = C.SYMPTOMIND AND " +
               "       C.COUNTRYIND     = " + countryRec.getInd() + " AND " +
               "       B.SYMPTOMIND     = A.SYMPTOMIND " +
               "       ORDER BY SYMPTOMIND, B.SORTORDER DESC " +
               "FOR FETCH ONLY";
         node.setSQL(queryString);

         // Inserting at index 0 again reverses the status list order under the country node.
         treemodel.insertNodeInto(node, root, 0);
         treemodel.insertNodeInto(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)), node, 0);
      }
   }
}
