/*
 * Builds a lazily filled navigation tree of draft products (PRODRAFT tables, WORKIND = 2) for the
 * brand given to setBrand, and describes the details table for that brand. getJTreeModel fills the
 * root with family nodes. refreshViewTree, given a node, loads that node's children according to
 * its view level: families get projects, projects get machines, and machines get model rows. Each
 * read method runs one SQL query through SQLMethod, turns the rows into records, and passes them
 * to QuickSort before returning. On any exception it logs, rolls back, shows an error box and
 * returns whatever it had collected. Machine and model loads walk up the node parents to recover
 * the family and project records, so the tree must keep the root/family/project/machine shape.
 */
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

/**
 * The draft update view.  This view shows the draft products of a 
 * brand, grouped by family, project and machine.
 */
public class ViewBrandDraftUpdate implements PMView, ProductConst, PMNavView, AppConst {
	/**
	 * Level tags stored on each ViewTreeNode. refreshViewTree compares them with equals to decide
	 * which child level to load.
	 */
	private static final String LEVEL_FAMILY = "FAMILY";
	private static final String LEVEL_PROJECT = "PROJECT";
	private static final String LEVEL_MACHINE = "MACHINE";
	private static final String LEVEL_MODEL = "MODEL";
	
   /**
    * Replaced by a new empty-labelled root on every getJTreeModel call.
    */
   private DefaultMutableTreeNode root = null;
   /**
    * Null until setBrand is called. readDistinctFamilies, getFullSQL and getColumnNames all
    * dereference it, so the brand must be set before any of them runs.
    */
   private TypeCategoryRec brandRec = null;

   /**
    * Get the name of the view.
    */
   public String getName() {
      return (Str.getStr(STR_DRAFTS_UPDATE));
   }
      
   /**
    * Get the short name of the view.
    */
   public String getShortName() {
      return ("SHORT NAME!");
   }
   
   /**
    * Set the brand for this view.
    */
   public void setBrand(TypeCategoryRec brand) {
   		brandRec = brand;
   }
 
   /**
    * Get the JTree model for the navigation panel.
    */
   public DefaultTreeModel getJTreeModel()   {
      DefaultTreeModel model=null;
      ViewTreeNode treeNode=null;
      Vector vec=null;
      int size;
      
      // A failed query still returns a vector, possibly empty, so an error ends in the "none"
      // branch rather than leaving the model unbuilt.
      vec = readDistinctFamilies();
      model = new DefaultTreeModel(root = new DefaultMutableTreeNode("") );
      if (vec == null || vec.size() <= 0) {
		// With no families, a single "none" leaf is inserted so that the tree is never empty.
		model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_NONE), ""), root, 0);
      } else {
      	size = vec.size();
      	for (int c = 0; c < size; c++) {
		treeNode = new ViewTreeNode(((TypeCategoryRec)vec.elementAt(c)).getDescript(), "");
		treeNode.setViewLevel(LEVEL_FAMILY);
		treeNode.setDataObject(vec.elementAt(c));
		// The placeholder child makes the family node a non-leaf, so Swing draws an expand handle.
		// refreshProjectsUnderFamily removes the placeholder when it loads the real children.
		treeNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
		// Each family is inserted at index c, after the ones already added. The tree therefore
		// lists the families in the sorted vector order.
		model.insertNodeInto(treeNode, root, c);
      	}
      }
      return model;
   }

   /**
    * Levels other than family, project and machine fall through and the tree is left unchanged.
    */
   public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node) {
   	if (node.getViewLevel().equals(LEVEL_FAMILY)) {
   		refreshProjectsUnderFamily(model, node);
   	} else if (node.getViewLevel().equals(LEVEL_PROJECT)) {
   		refreshMachinesUnderProject(model, node);
   	} else if (node.getViewLevel().equals(LEVEL_MACHINE)) {
   		refreshModelsUnderMachine(model, node);
   	}
   }
   
   /**
    * Read the families for this brand. 
    */
   private Vector readDistinctFamilies() {
   	SQLMethod sql;
   	Statement stmt;
   	ResultSet rs;
   	TypeCategoryRec rec;
   	Vector v = new Vector(1);
   		
   	sql = new SQLMethod(1, "readDistinctFamilies", 5);
	try {
		stmt = sql.createStatement();
		// Selects distinct family categories whose direct parent is the brand. Each family must be
		// filed, through CATEGORY, under at least one published, non-recycled, non-template,
		// non-misfit, unstopped product with WORKIND 2. The brand index is concatenated straight
		// into the SQL text.
		rs = stmt.executeQuery(new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND,").append("        B.ORDERNUM, B.CATEGORYLEVEL").append(" FROM PRODRAFT.CATEGORY A,").append("      PRODRAFT.TYPECATEGORY B,").append("      PRODRAFT.PRODUCT C").append(" WHERE A.TYPECATIND = B.TYPECATIND AND").append("       A.PRODUCTIND = C.PRODUCTIND AND").append("       C.PUBLISH    = 'Y' AND").append("       C.RECYCLED   = 'N' AND").append("       C.TEMPLATE   = 'N' AND").append("       C.STOPDATE   IS NULL AND").append("       C.MISFIT     = 'N' AND").append("       C.WORKIND       = 2 AND").append("       B.CATEGORYLEVEL = 'family' AND").append("       B.VALID         = 'Y' AND").append("       B.PARENTCATIND  = ").append(brandRec.getInd()).append(" ").append("FOR FETCH ONLY").toString());
		while (rs.next()) {
			// Result columns 1–5 map in order to index, description, parent, order number and
			// level. A null description or level makes trim throw, which ends the loop in the
			// catch block with the rows read so far.
			rec = new TypeCategoryRec(rs.getInt(1));
			rec.setDescript(rs.getString(2).trim());
			rec.setParentCatInd(rs.getInt(3));
			rec.setOrderNum(rs.getInt(4));
			rec.setCategoryLevel(rs.getString(5).trim());
			v.addElement(rec);
		}
		new QuickSort(v);
		rs.close();
	} catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		sql.rollBack();
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}
	// Runs on both the success and the failure path, so the connection is closed either way.
	sql.close();
	return (v);
   }

  /**
    * Read the projects for this family. 
    */
   private Vector readDistinctProjects(TypeCategoryRec family) {
   	SQLMethod sql;
   	Statement stmt;
   	ResultSet rs;
   	TypeCategoryRec rec;
   	Vector v = new Vector(1);
   		
   	// The family is appended via its toString, so the SQLMethod label carries the argument.
   	sql = new SQLMethod(1, new StringBuffer("readDistinctProjects").append(" ( ").append(family).append(" )").toString(), 5);
	try {
		stmt = sql.createStatement();
		// Projects are tied to the family through TYPECATCHILD (C.PARENTCATIND = family), not
		// through TYPECATEGORY.PARENTCATIND. Column 3 is the literal 0, so every project record
		// gets parentCatInd 0.
		rs = stmt.executeQuery(new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, 0,").append(" B.ORDERNUM, B.CATEGORYLEVEL").append(" FROM PRODRAFT.CATEGORY A,").append("      PRODRAFT.TYPECATEGORY B,").append("      PRODRAFT.TYPECATCHILD C,").append("      PRODRAFT.PRODUCT D").append(" WHERE A.TYPECATIND    = B.TYPECATIND AND").append("       A.PRODUCTIND    = D.PRODUCTIND AND").append("       D.PUBLISH       = 'Y' AND").append("       D.RECYCLED      = 'N' AND").append("       D.STOPDATE      IS NULL AND").append("       D.TEMPLATE      = 'N' AND").append("       D.MISFIT        = 'N' AND").append("       B.CATEGORYLEVEL = 'project' AND").append("       B.TYPECATIND    = C.TYPECATIND AND").append("       B.VALID         = 'Y' AND").append("       C.PARENTCATIND  = ").append(family.getInd()).append(" AND ").append("      D.WORKIND       = ").append(2).append(" ").append("FOR FETCH ONLY").toString());
		while (rs.next()) {
			rec = new TypeCategoryRec(rs.getInt(1));
			rec.setDescript(rs.getString(2).trim());
			rec.setParentCatInd(rs.getInt(3));
			rec.setOrderNum(rs.getInt(4));
			rec.setCategoryLevel(rs.getString(5).trim());
			v.addElement(rec);
		}
		new QuickSort(v);
		rs.close();
	} catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		sql.rollBack();
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}
	sql.close();
	return (v);
   }

   /**
    * Read the machines for this family and project.
    */
   private Vector readDistinctMachines(TypeCategoryRec family, TypeCategoryRec project) {
   	SQLMethod sql;
   	Statement stmt;
   	ResultSet rs;
   	TypeCategoryRec rec;
   	Vector v = new Vector(1);
   		
   	sql = new SQLMethod(1, new StringBuffer("readDistinctMachines").append(" ( ").append(family).append(",").append(project).append(" )").toString(), 5);
	try {
		stmt = sql.createStatement();
		// Keeps categories at level 'machine' or 'subcategory' whose parent is the family and
		// which are listed in TYPECATCHILD as a parent of the project. The EXISTS clause also
		// requires each matching product to be filed under the project itself, so a machine
		// appears only if one draft product sits in both.
		rs = stmt.executeQuery(new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND,").append(" B.ORDERNUM, B.CATEGORYLEVEL").append(" FROM PRODRAFT.CATEGORY A,").append("      PRODRAFT.TYPECATEGORY B,").append("      PRODRAFT.TYPECATCHILD C,").append("      PRODRAFT.PRODUCT D").append(" WHERE A.TYPECATIND    = B.TYPECATIND AND").append("       A.PRODUCTIND    = D.PRODUCTIND AND").append("       D.PUBLISH       = 'Y' AND").append("       D.RECYCLED      = 'N' AND").append("       D.STOPDATE      IS NULL AND").append("       D.WORKIND       = 2 AND").append("       D.TEMPLATE      = 'N' AND").append("       D.MISFIT        = 'N' AND").append("       B.CATEGORYLEVEL IN ('machine','subcategory') AND").append("       B.PARENTCATIND  = ").append(family.getInd()).append(" AND ").append("      B.VALID         = 'Y' AND ").append("      B.TYPECATIND    = C.PARENTCATIND AND ").append("      C.TYPECATIND    = ").append(project.getInd()).append(" AND EXISTS").append(" ( SELECT * FROM PRODRAFT.CATEGORY WHERE TYPECATIND= ").append(project.getInd()).append(" AND PRODUCTIND=D.PRODUCTIND ) ").append("FOR FETCH ONLY").toString());
		while (rs.next()) {
			rec = new TypeCategoryRec(rs.getInt(1));
			rec.setDescript(rs.getString(2).trim());
			rec.setParentCatInd(rs.getInt(3));
			rec.setOrderNum(rs.getInt(4));
			rec.setCategoryLevel(rs.getString(5).trim());
			v.addElement(rec);
		}
		new QuickSort(v);
		rs.close();
	} catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		sql.rollBack();
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}
	sql.close();
	return (v);
   }

  /**
    * Read the models for this family, project and machine.
    */
   private Vector readDistinctModels(TypeCategoryRec family, TypeCategoryRec project, TypeCategoryRec machine) {
   	SQLMethod sql;
   	Statement stmt;
   	ResultSet rs;
   	ProductRow prodRow;
   	Vector v = new Vector(1);
   	boolean subCat = false;
   		
   	sql = new SQLMethod(1, new StringBuffer("readDistinctModels").append(" ( ").append(family).append(",").append(project).append(",").append(machine).append(" )").toString(), 5);
	try {
		// Computed before the query so that each row can choose its label. For a 'subcategory'
		// machine, rows show the category description (column 9); otherwise they show the product
		// number (column 2).
		subCat = machine.getCategoryLevel().equals("subcategory");
		
		stmt = sql.createStatement();
		// Selects products filed in a category C whose parent is the machine and where C is the
		// parent of the project in TYPECATEGORY D. Both categories must be valid.
		rs = stmt.executeQuery(new StringBuffer("SELECT distinct A.PRODUCTIND,").append("  A.PRODNUM,").append("       A.DESCRIPTION,").append("   A.CREATEDON,").append("           A.CREATEDBY,").append("   A.LASTTOUCHEDON,").append(" A.LASTTOUCHEDBY,").append(" A.CHECKEDOUTBY,").append("        C.DESCRIPTION").append(" FROM PRODRAFT.PRODUCT A,").append("      PRODRAFT.CATEGORY B,").append("      PRODRAFT.TYPECATEGORY C,").append("      PRODRAFT.TYPECATEGORY D").append(" WHERE A.PRODUCTIND = B.PRODUCTIND AND").append("       A.WORKIND    = 2 AND").append("       A.PUBLISH    = 'Y' AND").append("       A.RECYCLED   = 'N' AND").append("       A.TEMPLATE   = 'N' AND").append("       A.MISFIT     = 'N' AND").append("       A.STOPDATE IS NULL AND").append("       B.TYPECATIND = C.TYPECATIND AND").append("       C.VALID      = 'Y' AND").append("       C.TYPECATIND = D.PARENTCATIND AND").append("       D.VALID      = 'Y' AND").append("       C.PARENTCATIND = ").append(machine.getInd()).append(" AND ").append("      D.TYPECATIND   = ").append(project.getInd()).append(" ").append("FOR FETCH ONLY").toString());
		while (rs.next()) {
			// Dates from columns 4 and 6 are trimmed and turned into readable form, and the user
			// ids in columns 5 and 7 become names. A null in any of columns 4–7 throws and ends
			// the read through the catch block.
			prodRow = new ProductRow(rs.getInt(1), 0, subCat ? rs.getString(9) : rs.getString(2), rs.getString(3), DateSystem.prettyDateFromStamp(rs.getString(4).trim()), UserSystem.getNameFromUserId(rs.getString(5).trim()), null, null, UserSystem.getNameFromUserId(rs.getString(7).trim()), DateSystem.prettyDateFromStamp(rs.getString(6).trim()), true );
			// A non-null CHECKEDOUTBY value marks the row with the small lock image.
			if (rs.getString(8) != null) {
				prodRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
			}
			v.addElement(prodRow);
		}
		new QuickSort(v);
		rs.close();
	} catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		sql.rollBack();
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}
	sql.close();
	// Runs after the connection is closed, for whatever rows were gathered, including after a
	// failed query.
	ViewUtil.readAnnounceDatesForProductsThreaded("PRODRAFT", v, false);
	return (v);
   }

   /**
    * Refresh the children of the family.
    */
   private void refreshProjectsUnderFamily(DefaultTreeModel model, ViewTreeNode node) {
   	TypeCategoryRec family;
   	ViewTreeNode newNode = null;
   	Vector v = null;
   	int size = 0;
   	   	
   	// The node's data object must be the TypeCategoryRec attached when the family node was built.
   	family = (TypeCategoryRec)node.getDataObject();
   	v = readDistinctProjects(family);
   	// Clears the placeholder and any earlier children, so a repeated refresh rebuilds the level
   	// instead of appending duplicates.
   	node.removeAll();
   	if (v != null && v.size() > 0) {
   		size = v.size();
   		for (int c = 0; c < size; c++) {
   			newNode = new ViewTreeNode(((TypeCategoryRec)v.elementAt(c)).getDescript(), "");
   			newNode.setDataObject(v.elementAt(c));
   			newNode.setViewLevel(LEVEL_PROJECT);
   			newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
   			node.add(newNode);
   		}
   	}
   	// Children were added with node.add rather than insertNodeInto, which fires no model events,
   	// so reload is needed for the view to show them.
   	model.reload(node);
   }

   /**
    * Loads the machine nodes under a project node, using the project record and the family record
    * taken from the project's parent.
    */
   private void refreshMachinesUnderProject(DefaultTreeModel model, ViewTreeNode node) {
   	TypeCategoryRec project;
   	ViewTreeNode newNode = null;
   	TypeCategoryRec family;
   	Vector v = null;
   	int size = 0;
   	   	
   	project = (TypeCategoryRec)node.getDataObject();
   	// The parent must be a family ViewTreeNode; any other node type throws ClassCastException
   	// here.
   	family = (TypeCategoryRec)((ViewTreeNode)(node.getParent())).getDataObject();
   	v = readDistinctMachines(family, project);
   	node.removeAll();
   	if (v != null && v.size() > 0) {
   		size = v.size();
   		for (int c = 0; c < size; c++) {
   			newNode = new ViewTreeNode(((TypeCategoryRec)v.elementAt(c)).getDescript(), "");
   			newNode.setDataObject(v.elementAt(c));
   			newNode.setViewLevel(LEVEL_MACHINE);
   			newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
   			node.add(newNode);
   		}
   	}
   	model.reload(node);
   }

   /**
    * Loads the model rows under a machine node. The project record comes from the parent node and
    * the family record from the grandparent.
    */
   private void refreshModelsUnderMachine(DefaultTreeModel model, ViewTreeNode node) {
   	TypeCategoryRec project;
   	MutableTreeWrapper newNode = null;
   	TypeCategoryRec family;
   	ViewTreeNode projNode;
   	Vector v = null;
   	int size = 0;
   	   	
   	projNode = (ViewTreeNode)node.getParent();
   	project = (TypeCategoryRec)projNode.getDataObject();
   	TypeCategoryRec machine = (TypeCategoryRec)node.getDataObject();
   	family = (TypeCategoryRec)((ViewTreeNode)(projNode.getParent())).getDataObject();
   	v = readDistinctModels(family, project, machine);
   	node.removeAll();
   	
   	if (v != null && v.size() > 0) {
   		size = v.size();
   		for (int c = 0; c < size; c++) {
   			// Model rows are wrapped with no placeholder child, so they are leaves and nothing
   			// loads below them.
   			newNode = new MutableTreeWrapper();
   			newNode.setDataObject(v.elementAt(c));
   			node.add(newNode);
   		}
   	}
   	model.reload(node);
   }

   /**
    * Get the number of spaces to pad the title by.
    */
   public int getTitlePadding() {
      // A fixed padding of 80, whatever the brand or data.
      return (80);
   }

   /**
    * Return the SQLStatement that returns the heading for the details.
    */
   public String getFullSQL() {
   	// Lists draft products filed under any category whose direct parent is the brand, using the
   	// same product filters as the tree queries. Column order differs from readDistinctModels: here
   	// C.DESCRIPTION is eighth and CHECKEDOUTBY ninth.
   	return (new StringBuffer("SELECT A.PRODUCTIND, A.PRODNUM,").append("       A.DESCRIPTION,").append("   A.CREATEDON,").append("        A.CREATEDBY,").append("  A.LASTTOUCHEDON,").append(" A.LASTTOUCHEDBY,").append(" C.DESCRIPTION,").append("        A.CHECKEDOUTBY").append(" FROM PRODRAFT.PRODUCT A,").append("      PRODRAFT.CATEGORY B,").append("      PRODRAFT.TYPECATEGORY C").append(" WHERE A.PRODUCTIND = B.PRODUCTIND AND").append("       A.WORKIND    = 2 AND").append("       A.TEMPLATE   = 'N' AND").append("       A.PUBLISH    = 'Y' AND").append("       A.MISFIT     = 'N' AND").append("       A.RECYCLED   = 'N' AND").append("       A.STOPDATE   IS NULL AND").append("       B.TYPECATIND IN (SELECT TYPECATIND").append("                        FROM PRODRAFT.TYPECATEGORY") .append("                        WHERE PARENTCATIND = ").append(brandRec.getInd()).append(") AND ").append("      C.TYPECATIND  = B.TYPECATIND ").append(" FOR FETCH ONLY").toString());
   }
   
   public TypeCategoryRec getBrand() {
   		return (brandRec);
   }

   public String[] getColumnNames() {
      // Seven headings, with the first left blank. For option brands, index 1 is relabelled from
      // product number to part number.
      String[] columnHeadings = { "", Str.getStr(STR_PRODUCT_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE), Str.getStr(STR_CREATE_DATE), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON)};
	
	if (Brands.isBrandOption(brandRec)) {
		columnHeadings[1] = Str.getStr(STR_PART_NUMBER);
	}
      return (columnHeadings);
   }

   public int[] getColumnWidths() {
      // Widths run parallel to getColumnNames, so index i sizes heading i. The first column is
      // fixed at 15, and each other column gets width 0 when its property is off. For example,
      // with the announce property false, index 3 becomes 0 instead of 160.
      int[] widths = { 15,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100 : 0,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 325 : 0,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 160 : 0,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 160 : 0,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 160 : 0,
      PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 360 : 0       
	};
      return (widths);
   }

}
