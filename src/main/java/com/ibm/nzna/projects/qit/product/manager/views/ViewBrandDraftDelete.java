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

// Displays the brand draft products as a family / project / machine / model tree
public class ViewBrandDraftDelete implements PMView, ProductConst, PMNavView, AppConst {
   // constants for this view
   private static final String LEVEL_FAMILY = "FAMILY";
   /**
    * These strings are stored on each node and matched with equals in refreshViewTree, so a node's
    * level decides which read runs when it is expanded.
    */
   private static final String LEVEL_PROJECT = "PROJECT";
   private static final String LEVEL_MACHINE = "MACHINE";
   private static final String LEVEL_MODEL = "MODEL";


   private DefaultMutableTreeNode root = null;
   /**
    * Null until setBrand is called; the family read and getFullSQL both depend on it.
    */
   private TypeCategoryRec brandRec = null;	// may not be set

   // returns the name of this view
   public String getName() {
     return Str.getStr(STR_DRAFTS_DELETE);
   }
   
   public String getShortName() {
	   return "SHORT NAME!";
   }

   /**
   * Add a brand record to this view.
   */
   public void setBrand(TypeCategoryRec in_rec) {
	   brandRec = in_rec;
   }
   
   /**
   * Returns the JTree model for this view, with the families of the brand
   * at the top level.
   */
   public DefaultTreeModel getJTreeModel() {
	   DefaultTreeModel model = null;
	   ViewTreeNode node = null;
	   Vector vec = null;
     
	   vec = readDistinctFamilies();

	   // The root field is replaced on every call, so earlier trees lose their link to this view.
	   model = new DefaultTreeModel(
			   root = new DefaultMutableTreeNode(""));

	   if (vec != null && vec.size() > 0) {
		   // add this to the empty tree
		   int vec_size = vec.size();
		   for (int i = 0; i < vec_size; i++) {
			   // create the node for this, put the DB rec in field
			   node = new ViewTreeNode(
					   ((TypeCategoryRec)vec.elementAt(i)).getDescript(), "");
			   node.setViewLevel(LEVEL_FAMILY);
			   node.setDataObject(vec.elementAt(i));
			   // add dummy node
			   node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
			   // Each family is inserted at index i, so the tree shows the families in the vector's
			   // order.
			   model.insertNodeInto(node, root, i);
		   }
	   } else {
		   // With no families, or after a failed read, the root gets one message node with no view
		   // level and no data object.
		   model.insertNodeInto(new ViewTreeNode(
				   Str.getStr(STR_NONE), ""), root, 0);
	   }

     return model;
   }

   /**
   * Refresh the given node in this tree, depending on its level
   */
   public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node) {
	   // which level are we at ?
	   if (node.getViewLevel().equals(LEVEL_FAMILY)) {
		   refreshProjectsUnderFamily(model, node);
	   } else if (node.getViewLevel().equals(LEVEL_PROJECT)) {
		   refreshMachinesUnderProject(model, node);
	   } else if (node.getViewLevel().equals(LEVEL_MACHINE)) {
		   refreshModelsUnderMachine(model, node);
	   }
   }

   /**
   * Reads the families under this brand.
   */
   private Vector readDistinctFamilies() {
	   SQLMethod method = null;
	   Statement stmt = null;
	   ResultSet rs = null;
	   StringBuffer select = null;
	   StringBuffer where = null;
	   Vector vec = null;
	   TypeCategoryRec rec = null;
	   StringBuffer qry = null;

	   method = new SQLMethod(
			   1, "readDistinctFamilies", 5);

	   // The vector is made before the try, so callers always get a non-null vector, empty when
	   // the read fails.
	   vec = new Vector(1);
	   try {
		   stmt = method.createStatement();

		   // Create distinct columns
		   select = new StringBuffer(
				   "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, " +
				   "       B.ORDERNUM, B.CATEGORYLEVEL ");

		   // add FROM
		   select.append("FROM PRODRAFT.CATEGORY A, " +
				   "     PRODRAFT.TYPECATEGORY B, " +  // line up
				   "     PRODRAFT.PRODUCT C ");

		   // create where clause.
		   // join on products
		   where = new StringBuffer("WHERE A.TYPECATIND    = B.TYPECATIND AND ");
		   where.append("      A.PRODUCTIND    = C.PRODUCTIND AND ");
		   where.append("      C.PUBLISH       = 'Y' AND ");
		   where.append("      C.RECYCLED      = 'N' AND ");
		   where.append("      C.TEMPLATE      = 'N' AND ");
		   where.append("      C.STOPDATE      IS NULL AND ");
		   where.append("      C.MISFIT        = 'N' AND ");
		   where.append("      C.WORKIND       = 3 AND ");

		   where.append("      B.VALID         = 'Y' AND ");
		   where.append("      B.CATEGORYLEVEL = 'family' AND ");
		   where.append("      B.PARENTCATIND  = " + brandRec.getInd() + " ");

		   // complete query
		   qry = new StringBuffer(select.toString()).append(where.toString());
		   // The where clause ends with a trailing space so this can be appended directly; it
		   // makes the cursor read-only.
		   qry.append("FOR FETCH ONLY");
		   rs = stmt.executeQuery(qry.toString());

		   while (rs.next()) {
			   // Create a DB record and add it to the vector
			   rec = new TypeCategoryRec(rs.getInt(1));
			   // A NULL in any trimmed column throws, so the catch returns only the rows read so
			   // far.
			   rec.setDescript(rs.getString(2).trim());
			   rec.setParentCatInd(rs.getInt(3));
			   rec.setOrderNum(rs.getInt(4));
			   rec.setCategoryLevel(rs.getString(5).trim());

			   vec.addElement(rec);
		   }
		   new QuickSort(vec);
		   rs.close();
	   } catch (Exception e) {
		   LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		   method.rollBack();
		   GUISystem.printBox(
				   STR_INFO, STR_ERROR_IN_LAST_ACTION);
	   }

	   // Runs on both success and failure, so the connection is closed after a rollback too.
	   method.close();
	   return vec;
   }

   /**
   * Reads in all the projects under this family.
   */
   private Vector readDistinctProjects(TypeCategoryRec parent_rec) {
	   SQLMethod method = null;
	   Statement stmt = null;
	   ResultSet rs = null;
	   StringBuffer select = null;
	   StringBuffer where = null;
	   Vector vec = null;
	   TypeCategoryRec rec = null;
	   StringBuffer qry = null;

	   method = new SQLMethod(
			   1, "readDistinctProjects ( " + parent_rec + " )", 5);

	   vec = new Vector(1);
	   try {
		   stmt = method.createStatement();

		   // Create distinct columns
		   select = new StringBuffer(
				   "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, C.PARENTCATIND, " +
				   "B.ORDERNUM, B.CATEGORYLEVEL ");

		   // add FROM
		   select.append("FROM PRODRAFT.CATEGORY A, " +
				   "     PRODRAFT.TYPECATEGORY B, " +  // line up
				   "     PRODRAFT.TYPECATCHILD C, " +
				   "     PRODRAFT.PRODUCT D ");

		   // create where clause.
		   // join on products
		   where = new StringBuffer("WHERE A.TYPECATIND    = B.TYPECATIND AND ");
		   where.append("      A.PRODUCTIND    = D.PRODUCTIND AND ");
		   where.append("      D.PUBLISH       = 'Y' AND ");
		   where.append("      D.RECYCLED      = 'N' AND ");
		   where.append("      D.STOPDATE      IS NULL AND ");
		   where.append("      D.TEMPLATE      = 'N' AND ");
		   where.append("      D.MISFIT        = 'N' AND ");

		   where.append("      B.VALID         = 'Y' AND ");
		   where.append("      B.CATEGORYLEVEL = 'project' AND ");
		   where.append("      B.TYPECATIND    = C.TYPECATIND AND ");
		   where.append("      C.PARENTCATIND  = " + parent_rec.getInd() + " AND ");

		   where.append("      D.WORKIND       = " + 3 + " ");

		   // complete query
		   qry = new StringBuffer(select.toString()).append(where.toString());
		   qry.append("FOR FETCH ONLY");
		   rs = stmt.executeQuery(qry.toString());

		   while (rs.next()) {
			   // Create a DB record and add it to the vector
			   rec = new TypeCategoryRec(rs.getInt(1));
			   rec.setDescript(rs.getString(2).trim());
			   rec.setParentCatInd(rs.getInt(3));
			   rec.setOrderNum(rs.getInt(4));
			   rec.setCategoryLevel(rs.getString(5).trim());

			   vec.addElement(rec);
		   }
		   new QuickSort(vec);
		   rs.close();
	   } catch (Exception e) {
		   LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		   method.rollBack();
		   GUISystem.printBox(
				   STR_INFO, STR_ERROR_IN_LAST_ACTION);
	   }

	   method.close();
	   return vec;
   }

   /**
   * Reads in all the machines under this project.
   */
   private Vector readDistinctMachines(
		   TypeCategoryRec family_rec, TypeCategoryRec proj_rec) {
	   SQLMethod method = null;
	   Statement stmt = null;
	   ResultSet rs = null;
	   StringBuffer select = null;
	   StringBuffer where = null;
	   Vector vec = null;
	   TypeCategoryRec rec = null;
	   StringBuffer qry = null;

	   method = new SQLMethod(1,
			   "readDistinctMachines ( " + family_rec +
			   "," + proj_rec +
			   " )", 5);

	   vec = new Vector(1);
	   try {
		   stmt = method.createStatement();

		   // Create distinct columns
		   select = new StringBuffer(
				   "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, " +
				   "B.ORDERNUM, B.CATEGORYLEVEL ");

		   // add FROM
		   select.append("FROM PRODRAFT.CATEGORY A, " +
				   "     PRODRAFT.TYPECATEGORY B, " +  // line up
				   "     PRODRAFT.TYPECATCHILD C, " +
				   "     PRODRAFT.PRODUCT D ");

		   // create where clause.
		   // join on products
		   where = new StringBuffer("WHERE A.TYPECATIND    = B.TYPECATIND AND ");
		   where.append("      A.PRODUCTIND    = D.PRODUCTIND AND ");
		   where.append("      D.PUBLISH       = 'Y' AND ");
		   where.append("      D.RECYCLED      = 'N' AND ");
		   where.append("      D.STOPDATE      IS NULL AND ");
		   where.append("      D.WORKIND       = 3 AND ");
		   where.append("      D.TEMPLATE      = 'N' AND ");
		   where.append("      D.MISFIT        = 'N' AND ");

		   where.append("      B.VALID         = 'Y' AND ");
		   where.append("      B.CATEGORYLEVEL IN ('machine','subcategory') AND ");
		   where.append("      B.TYPECATIND    = C.PARENTCATIND AND ");
		   where.append("      C.TYPECATIND    = " + proj_rec.getInd() +
				   " AND EXISTS ( " +
				   "SELECT * FROM PRODRAFT.CATEGORY WHERE TYPECATIND= " +
				   proj_rec.getInd() + " AND PRODUCTIND=D.PRODUCTIND )" +
				   " ");

		   // complete query
		   qry = new StringBuffer(select.toString()).append(where.toString());
		   qry.append("FOR FETCH ONLY");
		   rs = stmt.executeQuery(qry.toString());

		   while (rs.next()) {
			   // Create a DB record and add it to the vector
			   rec = new TypeCategoryRec(rs.getInt(1));
			   rec.setDescript(rs.getString(2).trim());
			   rec.setParentCatInd(rs.getInt(3));
			   rec.setOrderNum(rs.getInt(4));
			   rec.setCategoryLevel(rs.getString(5).trim());

			   vec.addElement(rec);
		   }
		   new QuickSort(vec);
		   rs.close();
	   } catch (Exception e) {
		   LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		   method.rollBack();
		   GUISystem.printBox(
				   STR_INFO, STR_ERROR_IN_LAST_ACTION);
	   }

	   method.close();
	   return vec;
   }

   /**
   * Reads in all the models under this machine.
   */
   private Vector readDistinctModels(TypeCategoryRec family_rec,
		   TypeCategoryRec proj_rec, TypeCategoryRec mach_rec) {
	   SQLMethod method = null;
	   Statement stmt = null;
	   ResultSet rs = null;
	   StringBuffer select = null;
	   StringBuffer where = null;
	   Vector vec = null;
	   ProductRow prod = null;
	   StringBuffer qry = null;
	   boolean use_subcat = false;	// use the subcategory name if the machine is a subcategory

	   method = new SQLMethod(
			   1, "readDistinctModels ( " + family_rec +
			   "," + proj_rec + "," + mach_rec +
			   " )", 5);

	   vec = new Vector(1);
	   try {
		   // A machine row can come back as 'subcategory' from readDistinctMachines; then the
		   // subcategory description (column 9) is shown instead of PRODNUM.
		   use_subcat = mach_rec.getCategoryLevel()
		   .equals("subcategory");

		   stmt = method.createStatement();

		   // Create distinct columns
		   select = new StringBuffer(
				   "SELECT A.PRODUCTIND,  A.PRODNUM,       A.DESCRIPTION,  ");

		   select.append(" A.CREATEDON,           A.CREATEDBY,   A.LASTTOUCHEDON, A.LASTTOUCHEDBY, " +
				   "A.CHECKEDOUTBY,        B.DESCRIPTION  ");

		   // add FROM
		   select.append("FROM PRODRAFT.PRODUCT A, " +
				   "     PRODRAFT.CATEGORY C, " +
				   "     PRODRAFT.TYPECATEGORY B, " +
				   "     PRODRAFT.TYPECATEGORY D ");

		   // create where clause.
		   // join on products
		   where = new StringBuffer("WHERE A.PRODUCTIND   = C.PRODUCTIND AND ");
		   where.append("      A.WORKIND      = 3 AND ");
		   where.append("      A.PUBLISH      = 'Y' AND ");
		   where.append("      A.RECYCLED     = 'N' AND ");
		   where.append("      A.TEMPLATE     = 'N' AND ");
		   where.append("      A.MISFIT       = 'N' AND ");
		   where.append("      A.STOPDATE     IS NULL AND ");
		   where.append("      B.TYPECATIND   = C.TYPECATIND AND ");
		   where.append("      B.PARENTCATIND = " + mach_rec.getInd() + " AND ");
		   where.append("      B.TYPECATIND   = D.PARENTCATIND AND ");

		   where.append("      B.VALID        = 'Y' AND ");
		   where.append("      D.VALID        = 'Y' AND ");

		   where.append("      D.TYPECATIND   = " + proj_rec.getInd() + " ");

		   // complete query
		   qry = new StringBuffer(select.toString()).append(where.toString());
		   qry.append("FOR FETCH ONLY");
		   rs = stmt.executeQuery(qry.toString());

		   while (rs.next()) {
			   // Create a DB record and add it to the vector
			   // note that if name is used from sub cat then override....
			   prod = new ProductRow(rs.getInt(1),
					   0,
					   use_subcat ? rs.getString(9) : rs.getString(2),
					   rs.getString(3),
					   DateSystem.prettyDateFromStamp(rs.getString(4).trim()),
					   UserSystem.getNameFromUserId(rs.getString(5).trim()), null, null,
					   UserSystem.getNameFromUserId(rs.getString(7).trim()),
					   DateSystem.prettyDateFromStamp(rs.getString(6).trim()), true);

			   // if user editing, show check out image
			   if (rs.getString(8) != null) {
				   prod.setImage(ImageSystem.getImage(
						   MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
			   }
			   vec.addElement(prod);
		   }
		   new QuickSort(vec);
		   rs.close();
	   } catch (Exception e) {
		   LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		   method.rollBack();
		   GUISystem.printBox(
				   STR_INFO, STR_ERROR_IN_LAST_ACTION);
	   }

	   method.close();
	   // Now read the last announce date for these products
	   ViewUtil.readAnnounceDatesForProductsThreaded(
			   "PRODRAFT", vec, false);
	   
	   return vec;
   }

   /**
   * Refresh the node representing a family in this tree
   */
   private void refreshProjectsUnderFamily(
		   DefaultTreeModel model, ViewTreeNode node) {
	   Vector vec = null;
	   TypeCategoryRec rec = null;
	   ViewTreeNode add_node = null;
	   int vec_size = 0;

	   // get family rec
	   rec = (TypeCategoryRec)node.getDataObject();

	   // read projects under this family
	   vec = readDistinctProjects(rec);

	   // remove any children
	   node.removeAll();

	   // add all these projects
	   if (vec != null && vec.size() > 0) {
		   vec_size = vec.size();
		   for (int i = 0; i < vec_size; i++) {
			   add_node = new ViewTreeNode(
					   ((TypeCategoryRec)vec.elementAt(i)).getDescript(),
					   "");
			   // add the record from the DB
			   add_node.setDataObject(vec.elementAt(i));
			   add_node.setViewLevel(LEVEL_PROJECT);
			   // add dummy deeper so the node will expand
			   add_node.add(new StringTreeNode(
					   Str.getStr(STR_PLEASE_WAIT)));
			   node.add(add_node);
		   }
	   }
	   // refresh node
	   model.reload(node);
   }

   /**
   * Refresh the node representing a project in this tree
   */
   private void refreshMachinesUnderProject(
		   DefaultTreeModel model, ViewTreeNode node) {
	   Vector vec = null;
	   TypeCategoryRec rec = null;
	   TypeCategoryRec parent_rec = null;
	   ViewTreeNode add_node = null;
	   int vec_size = 0;

	   // get project rec and its family rec
	   rec = (TypeCategoryRec)node.getDataObject();
	   // The project's parent must be a family ViewTreeNode holding a TypeCategoryRec, or this
	   // cast throws.
	   parent_rec = (TypeCategoryRec)((ViewTreeNode)
			   node.getParent()).getDataObject();

	   // read machines under this project
	   vec = readDistinctMachines(parent_rec, rec);

	   // remove any children
	   node.removeAll();

	   // add all these machines
	   if (vec != null && vec.size() > 0) {
		   vec_size = vec.size();
		   for (int i = 0; i < vec_size; i++) {
			   add_node = new ViewTreeNode(
					   ((TypeCategoryRec)vec.elementAt(i)).getDescript(),
					   "");
			   // add the record from the DB
			   add_node.setDataObject(vec.elementAt(i));
			   add_node.setViewLevel(LEVEL_MACHINE);
			   // add dummy deeper so the node will expand
			   add_node.add(new StringTreeNode(
					   Str.getStr(STR_PLEASE_WAIT)));
			   node.add(add_node);
		   }
	   }
	   // refresh node
	   model.reload(node);
   }

   /**
   * Refresh the node representing a machine in this tree
   */
   private void refreshModelsUnderMachine(
		   DefaultTreeModel model, ViewTreeNode node) {
	   Vector vec = null;
	   TypeCategoryRec proj_rec = null;
	   TypeCategoryRec rec = null;
	   TypeCategoryRec parent_rec = null;
	   MutableTreeWrapper add_node = null;
	   int vec_size = 0;

	   // get project, machine and family recs
	   proj_rec = (TypeCategoryRec)((ViewTreeNode)
			   node.getParent()).getDataObject();
	   rec = (TypeCategoryRec)node.getDataObject();
	   // The machine's grandparent must be the family ViewTreeNode, so this only works on a
	   // machine node that is exactly three levels below the root.
	   parent_rec = (TypeCategoryRec)((ViewTreeNode)
			   ((ViewTreeNode)
					   node.getParent()).getParent()).getDataObject();
	   // read products under this machine
	   vec = readDistinctModels(parent_rec, proj_rec, rec);

	   // remove any children
	   node.removeAll();

	   // add all these products
	   if (vec != null && vec.size() > 0) {
		   vec_size = vec.size();
		   for (int i = 0; i < vec_size; i++) {
			   add_node = new MutableTreeWrapper();
			   // add the record from the DB
			   add_node.setDataObject(vec.elementAt(i));
			   // Product nodes get no view level and no placeholder, so refreshViewTree does
			   // nothing for them.
			   node.add(add_node);
		   }
	   }
	   // refresh node
	   model.reload(node);
   }

   public int getTitlePadding() {
     return 80;
   }

   // return the full SQL
   public String getFullSQL() {
	   StringBuffer select = null;
	   StringBuffer where = null;
	   StringBuffer qry = null;

	   // create SQL
	   select = new StringBuffer(
			   "SELECT A.PRODUCTIND, A.PRODNUM," +
			   "       A.DESCRIPTION,   A.CREATEDON," +
			   "        A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION," +
			   "        A.CHECKEDOUTBY ");

	   // add FROM
	   select.append("FROM PRODRAFT.PRODUCT A, " +
			   "     PRODRAFT.CATEGORY B, " +
			   "     PRODRAFT.TYPECATEGORY C ");

	   // create where clause. join on products
	   where = new StringBuffer("WHERE A.PRODUCTIND = B.PRODUCTIND AND ");
	   where.append("      A.WORKIND    = 3 AND ");

	   where.append("      A.TEMPLATE   = 'N' AND ");
	   where.append("      A.PUBLISH    = 'Y' AND ");
	   where.append("      A.MISFIT     = 'N' AND ");
	   where.append("      A.RECYCLED   = 'N' AND ");
	   where.append("      A.STOPDATE   IS NULL AND ");
	   // sub select
	   where.append("      B.TYPECATIND IN " +
			   "(SELECT TYPECATIND " +
			   "                       FROM PRODRAFT.TYPECATEGORY " +
			   "                       WHERE PARENTCATIND = " + brandRec.getInd() + ") AND ");
	   where.append("      C.TYPECATIND  = B.TYPECATIND ");
	   // complete query
	   qry = new StringBuffer(select.toString()).append(where.toString());
	   qry.append(" FOR FETCH ONLY");
	   return qry.toString();
   }

   public TypeCategoryRec getBrand() {
	   return brandRec;
   }
   
   private boolean vecContainsProduct(int ind, Vector vec) {
	   boolean found = false;
	   int vec_size = 0;
	   ProductRow rec = null;
	   
	   if (vec != null && vec.size() > 0) {
		   vec_size = vec.size();
		   // Stops at the first product with a matching index; every element must be a ProductRow
		   // or the cast throws.
		   for (int i = 0; i < vec_size && !found; i++) {
			   rec = (ProductRow)vec.elementAt(i);
			   if (rec.getProductInd() == ind) {
				   found = true;
			   }
		   }
	   }
	   return found;
   }

   // returns a string array of column names to show in frame title
   public String[] getColumnNames() {
	   // Seven entries, parallel to getColumnWidths; the empty first header goes with the narrow
	   // first column.
	   String[] name_arr = {"",
			   Str.getStr(STR_PRODUCT_NUMBER),
			   Str.getStr(STR_DESCRIPTION),
			   Str.getStr(STR_ANNOUNCE_DATE),
			   Str.getStr(STR_CREATE_DATE),
			   Str.getStr(STR_LAST_TOUCHED_BY),
			   Str.getStr(STR_LAST_TOUCHED_ON), };

			   // category, instead of machine type
			   if (Brands.isBrandOption(brandRec)) {
				   // Brand option brands label column 1 as a category instead of a machine type.
				   name_arr[1] = Str.getStr(STR_PART_NUMBER);
			   }
			   
			   return name_arr;
   }
 
   // returns preferred widths for the columns
   public int[] getColumnWidths() {
	   // Each later column gets its width only when its property is on, otherwise 0, which hides
	   // it.
	   int[] size_arr = {15,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100 : 0,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 325 : 0,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 160 : 0,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 160 : 0,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 160 : 0,
			   PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 360 : 0};

	   return size_arr;
   }

}
