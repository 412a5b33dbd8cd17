package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ViewMisfitOpicmProject implements PMView, ProductConst, PMNavView, AppConst {

   //CONSTANTS
   private static final String LEVEL_FAMILY = "FAMILY";
   private static final String LEVEL_SERIES = "SERIES";
   private static final String LEVEL_PROJECT = "PROJECT";
   private static final String LEVEL_MACHINE = "MACHINE";
   private static final String LEVEL_MODEL = "MODEL";

   //fields
   private DefaultMutableTreeNode root = null;
   /**
    * This is set through setBrand and read by every brand-keyed query. getFullSQL throws while it
    * is still null.
    */
   private TypeCategoryRec brandRec = null;

   public String getName() {
      // Three looked-up strings joined with single spaces.
      return String.valueOf(Str.getStr(STR_MISFITS)) + " " + Str.getStr(STR_BY) + " " + Str.getStr(STR_PROJECT);
   }

   public String getShortName() {
      return "SHORT NAME!";
   }

   public void setBrand(TypeCategoryRec brnd) {
      brandRec = brnd;
   }

   /**
    * Only the family level is built here; deeper levels are filled in by refreshViewTree. brandRec
    * must be set first. If it is null, the family read fails inside its catch block and the tree
    * holds only an empty root.
    */
   public DefaultTreeModel getJTreeModel() {
      //initialize variables
      DefaultTreeModel dtm = null;
      Vector families = null;
      ViewTreeNode childNode = null;

      //read the families for products of this brand
      families = readDistinctFamilies();

      //create the root node
      root = new DefaultMutableTreeNode("");

      //create the tree model
      dtm = new DefaultTreeModel(root);

      //add a node for each family
      if (families != null && families.size() > 0) {
         int numNodes = families.size();
         for (int i = 0; i < numNodes; i++) {
            //create the node for this family under root

            childNode = new ViewTreeNode(families.elementAt(i).toString(), "");
            childNode.setViewLevel(LEVEL_FAMILY);
            childNode.setDataObject(families.elementAt(i));

            //now create the dummy child for the node so it shows as open node
            childNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
            // Each node is inserted at index i, so the tree shows families in the order QuickSort
            // left them in. Series, projects, machines and models are inserted at index 0. The
            // Str 14 child is only a placeholder that gives the node an expand handle before its
            // real children are read.
            dtm.insertNodeInto(childNode, root, i);
         }
      }
      return dtm;
   }

   /*******************************************************************************
    * Rereads the entries for the JTree below the specified node
    *******************************************************************************/
   public void refreshViewTree(DefaultTreeModel dtm, ViewTreeNode currentNode) {
      // The level string stored on a node when it was built decides which read runs. Any other
      // level, including LEVEL_MODEL, leaves the node untouched, and a null level throws.
      if (currentNode.getViewLevel().equals(LEVEL_FAMILY)) {
         refreshSeriesUnderFamily(dtm, currentNode);
      }
      else if (currentNode.getViewLevel().equals(LEVEL_PROJECT)) {
         refreshMachinesUnderProject(dtm, currentNode);
      }
      else if (currentNode.getViewLevel().equals(LEVEL_MACHINE)) {
         refreshModelsUnderMachine(dtm, currentNode);
      }
      else if (currentNode.getViewLevel().equals(LEVEL_SERIES)) {
         refreshProjectsUnderSeries(dtm, currentNode);
      }
   }

   /*******************************************************************************
    * Read the distinct families for this group where opicmproject is the lowest level in the hierachy
    *******************************************************************************/
   private Vector readDistinctFamilies() {
      //variables
      SQLMethod meth = null;
      ResultSet rs = null;
      TypeCategoryRec dummy = null;
      Vector families = null;
      Statement stmt = null;

      //initialize variables
      meth = new SQLMethod(1, "readDistinctFamilies", 5);
      families = new Vector(1);

      // DISTINCT covers all five selected columns, and the parentheses round TYPECATIND do not
      // narrow it. The join to PRODUCT with MISFIT = 'Y' keeps only families holding at least one
      // misfit product. Such a family comes back once however many misfit products it has.
      try {
         //create a database statement object
         stmt = meth.createStatement();

         //first read families in this brand where opicmproject is subordinate level
         rs = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND ), A.DESCRIPTION, A.PARENTCATIND, A.ORDERNUM, A.CATEGORYLEVEL " + //TYPECATEGORY
         "FROM PRODRAFT.TYPECATEGORY A, " + //TYPECATEGORY
         "       PRODRAFT.CATEGORY B, " + //CATEGORY
         "           PRODRAFT.PRODUCT C " + //PRODUCT
         "WHERE A.TYPECATIND = B.TYPECATIND AND " + //JOIN
         "     B.PRODUCTIND = C.PRODUCTIND AND " + //JOIN
         "     C.MISFIT = 'Y' AND " + //MISFIT STATUS
         "     A.CATEGORYLEVEL = 'opicmfamily' AND " + //LEVEL OF FAMILY
         "      A.PARENTCATIND = " + brandRec.getInd() + " " + //PARENTCATIND
         "FOR FETCH ONLY");
         //loop through what we found
         while (rs.next()) {
            //create the dummy object
            dummy = new TypeCategoryRec(rs.getInt(1));
            dummy.setDescript(rs.getString(2).trim());
            dummy.setParentCatInd(rs.getInt(3));
            dummy.setOrderNum(rs.getInt(4));
            dummy.setCategoryLevel(rs.getString(5).trim());
            //add the dummy to the list
            families.addElement(dummy);
         }

         //sort the list
         new QuickSort(families);

         //close the result set
         rs.close();
      }
      catch (Exception e) {
         // Any failure lands here, including a null DESCRIPTION or CATEGORYLEVEL reaching trim().
         // The vector is still returned, holding the rows read so far, and is never null.
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         meth.rollBack();
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      // This runs on both the success and the failure path, so every call releases its SQLMethod.
      meth.close();

      return families;
   }

   /*******************************************************************************
    * Get the distinct projects of products in the brand for the series specified
    *******************************************************************************/
   private Vector readDistinctProjects(TypeCategoryRec proj) {
      //variables
      SQLMethod meth = null;
      ResultSet rs = null;
      TypeCategoryRec dummy = null;
      Vector projects = null;
      Statement stmt = null;

      //initialize variables
      meth = new SQLMethod(1, "readDistinctProjects ()", 5);
      projects = new Vector(1);

      try {
         //create a database statement object
         stmt = meth.createStatement();

         // Only project-level categories whose direct parent is the given series and that hold a
         // misfit product come back.
         rs = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND ), A.DESCRIPTION, A.PARENTCATIND, A.ORDERNUM, A.CATEGORYLEVEL " + //TYPECATEGORY
         "FROM PRODRAFT.TYPECATEGORY A, " + //TYPECATEGORY
         "     PRODRAFT.CATEGORY B, " + //CATEGORY
         "     PRODRAFT.PRODUCT C " + //PRODUCT
         "WHERE A.PARENTCATIND = " + proj.getInd() + " AND " + //PARENTCATIND
         "      A.CATEGORYLEVEL = '" + "opicmproject" + "' AND " + //PROJECT LEVEL
         "      A.TYPECATIND = B.TYPECATIND AND " + //JOIN
         "      B.PRODUCTIND = C.PRODUCTIND AND " + //JOIN
         "      C.MISFIT = 'Y' " + //MISFIT STATUS
         "FOR FETCH ONLY");
         //loop through what we found
         while (rs.next()) {
            //create the dummy object
            dummy = new TypeCategoryRec(rs.getInt(1));
            dummy.setDescript(rs.getString(2).trim());
            dummy.setParentCatInd(rs.getInt(3));
            dummy.setOrderNum(rs.getInt(4));
            dummy.setCategoryLevel(rs.getString(5).trim());
            //add the dummy to the list
            projects.addElement(dummy);
         }

         //sort the list
         new QuickSort(projects);

         //close the result set
         rs.close();
      }
      catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         meth.rollBack();
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      meth.close();

      return projects;
   }

   /*******************************************************************************
    * Get the distinct series of products in the brand for family specified
    *******************************************************************************/
   private Vector readDistinctSeries(TypeCategoryRec fam) {
      //variables
      SQLMethod meth = null;
      ResultSet rs = null;
      TypeCategoryRec dummy = null;
      Vector series = null;
      Statement stmt = null;

      //initialize variables
      meth = new SQLMethod(1, "readDistinctSeries ()", 5);
      series = new Vector(1);

      try {
         //create a database statement object
         stmt = meth.createStatement();

         // Only series-level categories whose direct parent is the given family and that hold a
         // misfit product come back.
         rs = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND ), A.DESCRIPTION, A.PARENTCATIND, A.ORDERNUM, A.CATEGORYLEVEL " + //TYPECATEGORY
         "FROM PRODRAFT.TYPECATEGORY A, " + //TYPECATEGORY
         "     PRODRAFT.CATEGORY B, " + //CATEGORY
         "     PRODRAFT.PRODUCT C " + //PRODUCT
         "WHERE A.PARENTCATIND = " + fam.getInd() + " AND " + //PARENTCATIND
         "      A.CATEGORYLEVEL = '" + "opicmseries" + "' AND " + //SERIES LEVEL
         "      A.TYPECATIND = B.TYPECATIND AND " + //JOIN
         "      B.PRODUCTIND = C.PRODUCTIND AND " + //JOIN
         "      C.MISFIT = 'Y' " + //MISFIT STATUS
         "FOR FETCH ONLY");
         //loop through what we found
         while (rs.next()) {
            //create the dummy object
            dummy = new TypeCategoryRec(rs.getInt(1));
            dummy.setDescript(rs.getString(2).trim());
            dummy.setParentCatInd(rs.getInt(3));
            dummy.setOrderNum(rs.getInt(4));
            dummy.setCategoryLevel(rs.getString(5).trim());
            //add the dummy to the list
            series.addElement(dummy);
         }

         //sort the list
         new QuickSort(series);

         //close the result set
         rs.close();
      }
      catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         meth.rollBack();
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }

      meth.close();

      return series;
   }

   /*******************************************************************************
    *  List the distinct machines and subcategories for this brand where opicmproject was lowest in hierachy
    *******************************************************************************/
   private Vector readDistinctMachines(TypeCategoryRec fam, TypeCategoryRec proj) {
      //variables
      SQLMethod meth = null;
      ResultSet rs = null;
      TypeCategoryRec dummy = null;
      Vector machs = null;
      Statement stmt = null;

      //initialize variables
      meth = new SQLMethod(1, "readDistinctMachines ( )", 5);
      machs = new Vector(1);

      try {
         //create a database statement object
         stmt = meth.createStatement();

         // Machines and subcategories are tied to the project through TYPECATCHILD, not through
         // their own PARENTCATIND. Column 3 is therefore the category's own parent, which can
         // differ from the project.
         rs = stmt.executeQuery("SELECT DISTINCT ( A.TYPECATIND ), A.DESCRIPTION, A.PARENTCATIND, A.ORDERNUM, A.CATEGORYLEVEL " + //TYPECATEGORY
         "FROM PRODRAFT.TYPECATEGORY A, " + //TYPECATEGORY
         "     PRODRAFT.TYPECATCHILD B, " + //TYPECATCHILD
         "     PRODRAFT.CATEGORY C, " + //CATEGORY
         "     PRODRAFT.PRODUCT D " + //PRODUCT
         "WHERE A.TYPECATIND = B.TYPECATIND AND " + //JOIN
         "      A.CATEGORYLEVEL IN ( 'machine', 'subcategory') AND " + //MACHINE OR SUBCATEGORY LEVELS
         "      B.PARENTCATIND = " + proj.getInd() + " AND " + //PARENTCATIND
         "      A.TYPECATIND = C.TYPECATIND AND " + //JOIN
         "      C.PRODUCTIND = D.PRODUCTIND AND " + //JOIN
         "      D.MISFIT = 'Y' " + //MISFIT STATUS
         "FOR FETCH ONLY");
         //loop through what we found
         while (rs.next()) {
            //create the dummy object
            dummy = new TypeCategoryRec(rs.getInt(1));
            dummy.setDescript(rs.getString(2).trim());
            dummy.setParentCatInd(rs.getInt(3));
            dummy.setOrderNum(rs.getInt(4));
            dummy.setCategoryLevel(rs.getString(5).trim());
            //add the dummy to the list
            machs.addElement(dummy);
         }

         //sort the list
         new QuickSort(machs);

         //close the result set
         rs.close();
      }
      catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         meth.rollBack();
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }
      meth.close();
      return machs;
   }

   /*******************************************************************************
    * this list the products for the node which is either in the machine or subcategory
    * hierachy level
    *******************************************************************************/
   private Vector readDistinctModels(TypeCategoryRec fam, TypeCategoryRec proj, TypeCategoryRec mach) {
      //variables
      SQLMethod meth = null;
      ResultSet rs = null;
      ProductRow dummy = null;
      // This is set when the parent node is a subcategory. It switches each product's label from
      // its number to its category description.
      boolean isSubcat = false;
      Vector models = null;
      Statement stmt = null;

      //initialize variables
      meth = new SQLMethod(1, "readDistinctModels ( )", 5);
      models = new Vector(1);

      try {
         //check to see whether we are listing subcategories
         if (mach.getCategoryLevel().equals("subcategory")) {
            isSubcat = true;
         }

         //create a database statement object
         stmt = meth.createStatement();

         // This read has no DISTINCT. A product joined to several categories under the same
         // machine, or to several PRIMARYLINK rows, comes back once per match and appears that
         // many times in the tree.
         rs = stmt.executeQuery("SELECT A.PRODUCTIND,  A.PRODNUM, " + //PRODUCT
         "      A.DESCRIPTION, " + //PRODUCT
         "  A.CREATEDON,  " + //PRODUCT
         "         A.CREATEDBY, " + //PRODUCT
         "  A.LASTTOUCHEDON, " + //PRODUCT
         "A.LASTTOUCHEDBY, " + //PRODUCT
         "A.CHECKEDOUTBY, " + //PRODUCT
         "       B.DESCRIPTION, D.DESCRIPT                                      " + //TYPECATEGORY
         " FROM PRODRAFT.PRODUCT A, " + //PRODUCT
         "     PRODRAFT.CATEGORY C, " + //CATEGORY
         "     PRODRAFT.TYPECATEGORY B, " + //TYPECATEGORY
         "     OPICM.PRIMARYLINK D " + //PRIMARYLINK
         "WHERE A.PRODUCTIND = C.PRODUCTIND AND " + //JOIN
         "      A.PUBLISH    = 'Y' AND " + //PUBLISH STATUS
         "      A.RECYCLED   = 'N' AND " + //RECYCLE STATUS
         "      A.TEMPLATE   = 'N' AND " + //TEMPLATE STATUS
         "      A.MISFIT     = 'Y' AND " + //MISFIT STATUS
         "      A.STOPDATE IS NULL AND " + //NO STOPDATE
         "      D.PRODUCTIND = A.PRODUCTIND AND " + //JOIN
         "      B.TYPECATIND = C.TYPECATIND AND " + //JOIN
         "      B.PARENTCATIND = " + mach.getInd() + " " + //PARENTCATIND
         "FOR FETCH ONLY");
         //loop through what we found
         while (rs.next()) {
            // Column 9 is the category description and column 2 the product number, so rows under
            // a subcategory are labelled by category and rows under a machine by number. The later
            // arguments take columns 4, 5, 7 and then 6: created date, creator, last toucher,
            // last-touched date. A null in any of columns 4 to 7 throws and ends the loop through
            // the catch block.
            dummy = new ProductRow(rs.getInt(1), 0, (isSubcat) ? rs.getString(9) : rs.getString(2), rs.getString(10), DateSystem.prettyDateFromStamp(rs.getString(4).trim()), UserSystem.getNameFromUserId(rs.getString(5).trim()), null, null, UserSystem.getNameFromUserId(rs.getString(7).trim()), DateSystem.prettyDateFromStamp(rs.getString(6).trim()), true);

            //to see whether this product is checked out
            if (rs.getString(8) != null) {
               dummy.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
            }
            //add the dummy to the list
            models.addElement(dummy);
         }

         //sort the list
         new QuickSort(models);

         //close the result set
         rs.close();
      }
      catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         meth.rollBack();
         GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
      }
      // The connection is closed before the announce dates are read. That read runs even after a
      // failed query, on whatever rows were collected.
      meth.close();

      //this adds in the announce and GA dates
      ViewUtil.readAnnounceDatesForProducts("PRODRAFT", models, false);

      return models;
   }

   /***********************************************************************
    *  refresh the nodes immediately underneath the specified node
    ************************************************************************/
   private void refreshProjectsUnderSeries(DefaultTreeModel dtm, ViewTreeNode curn) {
      //variables
      TypeCategoryRec dumT = (TypeCategoryRec) curn.getDataObject();
      // Children are cleared after the read whatever it returned. Expanding a node again therefore
      // rebuilds its children instead of appending to them, and a failed read leaves it empty.
      Vector products = readDistinctProjects(dumT);

      //remove all children from this node
      curn.removeAll();

      //insert the node
      if (products != null && products.size() > 0) {

         int numNodes = products.size();
         ViewTreeNode dummy = null;

         for (int i = 0; i < numNodes; i++) {
            //create the node for this project under the series
            dummy = new ViewTreeNode("PROJECT-" + ( (TypeCategoryRec) products.elementAt(i)).getDescript(), "");
            // The "PROJECT-" prefix is only on the label. The stored record keeps the bare
            // description.
            dummy.setDataObject(products.elementAt(i));
            dummy.setViewLevel(LEVEL_PROJECT);

            //now create the dummy child for the node so it shows as open node
            dummy.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

            //insert it
            dtm.insertNodeInto(dummy, curn, 0);
         }
      }
      // removeAll on the node fires no model event, so without this reload the JTree would go on
      // showing the removed placeholder and old children.
      dtm.reload(curn);
   }

   /***********************************************************************
    *   get the product series for this product family
    ************************************************************************/
   private void refreshSeriesUnderFamily(DefaultTreeModel dtm, ViewTreeNode curn) {
      //variables
      TypeCategoryRec dumT = (TypeCategoryRec) curn.getDataObject();
      Vector products = readDistinctSeries(dumT);

      //remove all children from this node
      curn.removeAll();

      //insert the node
      if (products != null && products.size() > 0) {

         int numNodes = products.size();
         ViewTreeNode dummy = null;

         for (int i = 0; i < numNodes; i++) {
            //create the node for this series under the family
            dummy = new ViewTreeNode( ( (TypeCategoryRec) products.elementAt(i)).getDescript(), "");
            dummy.setDataObject(products.elementAt(i));
            dummy.setViewLevel(LEVEL_SERIES);

            //now create the dummy child for the node so it shows as open node
            dummy.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

            //insert it
            dtm.insertNodeInto(dummy, curn, 0);
         }
      }
      dtm.reload(curn);
   }

   /***********************************************************************
    * this refresh the machines attached to the project
    ************************************************************************/
   private void refreshMachinesUnderProject(DefaultTreeModel dtm, ViewTreeNode curn) {
      //variables
      TypeCategoryRec dumT = (TypeCategoryRec) curn.getDataObject();
      Vector products = null;
      // A project node must have a ViewTreeNode parent holding a TypeCategoryRec, or these casts
      // throw.
      ViewTreeNode parent = (ViewTreeNode) curn.getParent();
      TypeCategoryRec group = (TypeCategoryRec) parent.getDataObject();

      //get the children under the specified project
      products = readDistinctMachines(group, dumT);

      //remove all children from this node
      curn.removeAll();

      //insert the node
      if (products != null && products.size() > 0) {
         int numNodes = products.size();
         ViewTreeNode dummy = null;

         for (int i = 0; i < numNodes; i++) {
            //create the node for this machine under the project
            dummy = new ViewTreeNode( ( (TypeCategoryRec) products.elementAt(i)).getDescript(), "");
            dummy.setDataObject(products.elementAt(i));
            dummy.setViewLevel(LEVEL_MACHINE);

            //now create the dummy child for the node so it shows as open node
            dummy.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

            //insert it
            dtm.insertNodeInto(dummy, curn, 0);
         }
      }
      dtm.reload(curn);
   }

   /***********************************************************************
    * this refresh the models attached to the node
    ************************************************************************/
   private void refreshModelsUnderMachine(DefaultTreeModel dtm, ViewTreeNode curn) {
      //variables
      ViewTreeNode prod = (ViewTreeNode) curn.getParent();
      TypeCategoryRec product = (TypeCategoryRec) prod.getDataObject();
      TypeCategoryRec dumT = (TypeCategoryRec) curn.getDataObject();
      // A machine node sits under a project, which sits under a series, so this grandparent holds
      // the series record. A machine node without two ViewTreeNode ancestors holding
      // TypeCategoryRec objects fails here with a cast or null error.
      TypeCategoryRec family = (TypeCategoryRec) ( (ViewTreeNode) prod.getParent()).getDataObject();
      Vector products = readDistinctModels(family, product, dumT);

      //remove all children from this node
      curn.removeAll();

      //insert the node
      if (products != null && products.size() > 0) {
         int numNodes = products.size();
         MutableTreeWrapper dummy = null;

         for (int i = 0; i < numNodes; i++) {
            // Model leaves are added without a placeholder child, so they show no expand handle.
            dummy = new MutableTreeWrapper();
            dummy.setDataObject(products.elementAt(i));
            //insert it
            dtm.insertNodeInto(dummy, curn, 0);
         }
      }
      dtm.reload(curn);
   }

   /*******************************************************************************
    * this returns the padding for the component so that it fits in the panel properly
    *******************************************************************************/
   public int getTitlePadding() {
      return 88;
   }

   /**
    * this tells which SQL to use to get the panel products
    */
   public String getFullSQL() {
      // This selects nine columns in a different order from the model read: category description
      // is column 8 and CHECKEDOUTBY column 9. A product qualifies when any of its categories has
      // the brand as direct parent. The string ends on a WHERE term with no trailing clause.
      return "SELECT A.PRODUCTIND, A.PRODNUM, " + //PRODUCT
      "      A.DESCRIPTION,   " + //PRODUCT
      "A.CREATEDON, " + //PRODUCT
      "       A.CREATEDBY,  " + //PRODUCT
      "A.LASTTOUCHEDON, " + //PRODUCT
      "A.LASTTOUCHEDBY, C.DESCRIPTION, " + //PRODUCT, TYPECATEGORY
      "       A.CHECKEDOUTBY " + //PRODUCT
      "FROM PRODRAFT.PRODUCT A, " + //PRODUCT
      "     PRODRAFT.CATEGORY B, " + //CATEGORY
      "     PRODRAFT.TYPECATEGORY C " + //TYPECATEGORY
      "WHERE A.PRODUCTIND = B.PRODUCTIND AND " + // JOIN
      "      A.TEMPLATE   = 'N' AND " + //TEMPLATE STATUS
      "      A.MISFIT     = 'Y' AND " + //MISFIT STATUS
      "      A.PUBLISH    = 'Y' AND " + //PUBLISH STATUS
      "      A.RECYCLED   = 'N' AND " + //RECYCLE STATUS
      "      A.STOPDATE   IS NULL AND " + //NO STOPDATE
      "      B.TYPECATIND IN (SELECT TYPECATIND " + //TYPECATIND
      "                       FROM PRODRAFT.TYPECATEGORY " + //TYPECATEGORY
      "                       WHERE PARENTCATIND = "
            + brandRec.getInd()
            + ") AND " + //PARENTCATIND
      "      C.TYPECATIND  = B.TYPECATIND "; //TYPECATIND
   }

   /**
    * this is the "brand" category object
    */
   public TypeCategoryRec getBrand() {
      return brandRec;
   }

   /**
    * this defines the column headings for this node
    */
   public String[] getColumnNames() {
      String returnHeadings[] = null;

      // The two heading sets differ only in their second column.
      if (Brands.isBrandOption(brandRec)) {
         String columnHeadings[] = {
               "",
               Str.getStr(STR_PART_NUMBER),
               Str.getStr(STR_DESCRIPTION),
               Str.getStr(STR_ANNOUNCE_DATE),
               Str.getStr(STR_CREATE_DATE),
               Str.getStr(STR_LAST_TOUCHED_BY),
               Str.getStr(STR_LAST_TOUCHED_ON)
            };
         returnHeadings = columnHeadings;
      }
      else {
         String columnHeadings[] = {
               "",
               Str.getStr(STR_PRODUCT_NUMBER),
               Str.getStr(STR_DESCRIPTION),
               Str.getStr(STR_ANNOUNCE_DATE),
               Str.getStr(STR_CREATE_DATE),
               Str.getStr(STR_LAST_TOUCHED_BY),
               Str.getStr(STR_LAST_TOUCHED_ON)
            };
         returnHeadings = columnHeadings;
      }
      return returnHeadings;
   }

   /**
    * this defines the widths to display the columns
    *
    */
   public int[] getColumnWidths() {
      // There is one width per heading from getColumnNames, in the same order. A property that is
      // off sets its width to 0, hiding that column. The first and last columns stay fixed at 15
      // and 160.
      int myCols[] = {
            15,
            ( (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM)) ? 100 : 0),
            ( (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION)) ? 250 : 0),
            ( (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE)) ? 125 : 0),
            ( (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE)) ? 120 : 0),
            ( (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON)) ? 120 : 0),
            160
         };

      return myCols;
   }
}
