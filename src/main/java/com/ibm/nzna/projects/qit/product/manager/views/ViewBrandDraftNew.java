/*
 * Builds a lazily expanded Swing tree of one brand's draft catalogue and describes the list
 * columns used to show its products. getJTreeModel loads the brand's families as top-level nodes,
 * each given a "please wait" child. When a node is expanded, refreshViewTree uses the node's view
 * level to load projects, then machines, then product rows beneath it. Each read queries the
 * PRODRAFT tables for products that are published, not recycled, not templates, not misfits, have
 * no stop date and have WORKIND 1, then sorts the rows with QuickSort. setBrand must be called
 * before getJTreeModel, getFullSQL or getColumnNames, because all three read brandRec.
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
 * Draft view of a single brand. The tree shows the families,
 * projects, machines and models of the brand that have
 * published products under them.
 */
public class ViewBrandDraftNew implements PMView,
		ProductConst,
		PMNavView,
		AppConst {

	/**
	 * Hidden root with an empty label; each call to getJTreeModel builds a new one and stores it
	 * here.
	 */
	private DefaultMutableTreeNode root = null;
	/**
	 * Brand being viewed, set only through setBrand; its index is concatenated straight into the
	 * family query and the full SQL.
	 */
	private TypeCategoryRec brandRec = null;
	/**
	 * Level tags stored on tree nodes with setViewLevel and compared in refreshViewTree to choose
	 * the next query; product rows are MutableTreeWrapper nodes and get no tag here.
	 */
	private static final String LEVEL_FAMILY = "FAMILY";
	private static final String LEVEL_PROJECT = "PROJECT";
	private static final String LEVEL_MACHINE = "MACHINE";
	private static final String LEVEL_MODEL = "MODEL";

	/**
	 * Get the name of the view.
	 */
	public String getName() {
		return (Str.getStr(STR_DRAFTS_NEW));
	}

	/**
	 * Get this views short name
	 */
	public String getShortName() {
		return "SHORT NAME!";
	}

	/**
	 * Sets the brand we are viewing.
	 */
	public void setBrand(TypeCategoryRec brand) {
		// Only stores the record; the tree is not rebuilt until getJTreeModel is called again.
		brandRec = brand;
	}

	/**
	 * The view is a node in a tree, so we return the JTree model
	 * that represents this view in the tree.
	 * we need to retrieve all the distinct families
	 */
	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel returnModel = null;
		ViewTreeNode node = null;
		// readDistinctFamilies starts from a new Vector and returns it even after a failure, so an
		// empty or failed read falls into the STR_NONE branch below.
		Vector thisVec = readDistinctFamilies();
		returnModel = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));
		if( thisVec == null || thisVec.size() <= 0 ) {
			// The single STR_NONE node gets no view level and no placeholder child, so it shows as
			// a leaf.
			returnModel.insertNodeInto(
					new ViewTreeNode(Str.getStr(STR_NONE), ""),
					root,
					0);
		} else {
			int size = thisVec.size();
			for( int i=0; i<size; i++ ) {
				node = new ViewTreeNode(((TypeCategoryRec)thisVec.elementAt(i)).getDescript(), "");
				node.setViewLevel(LEVEL_FAMILY);
				node.setDataObject(thisVec.elementAt(i));
				// Add a placeholder child so the node can be expanded
				node.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				// Inserting at index i puts each family after the ones added before it, so the
				// tree shows the families in the sorted order of thisVec.
				returnModel.insertNodeInto(node, root, i);
			}
		}
		return(returnModel);
	}

	/**
	 * Refresh the tree, loading either the projects, machines, or models
	 */
	public void refreshViewTree(DefaultTreeModel model, ViewTreeNode parent) {
		// Dispatch runs family to projects, project to machines, machine to models; any other
		// level, such as the product rows, triggers no load.
		if( parent.getViewLevel().equals(LEVEL_FAMILY) )
			refreshProjectsUnderFamily(model, parent);
		else if( parent.getViewLevel().equals(LEVEL_PROJECT) )
			refreshMachinesUnderProject(model, parent);
		else if( parent.getViewLevel().equals(LEVEL_MACHINE) )
			refreshModelsUnderMachine(model, parent);
	}

	/**
	 * Reads and returns all the distinct families under the brand that have published products under them.
	 */
	private Vector readDistinctFamilies() {
		SQLMethod sql = new SQLMethod(1,
				"readDistinctFamilies",
				5);
		Vector retVec = new Vector(1);
		try {
			Statement statement = sql.createStatement();
			// The DISTINCT on A.TYPECATIND collapses the many CATEGORY rows linking products to
			// the same family into one row per family; only valid 'family' categories whose parent
			// is the brand qualify.
			ResultSet results = statement.executeQuery(
					new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), ")
						.append("B.DESCRIPTION, ")
						.append("B.PARENTCATIND, ")
						.append("       B.ORDERNUM, ")
						.append("B.CATEGORYLEVEL ")
					.append("FROM PRODRAFT.CATEGORY A, ")
					     .append("     PRODRAFT.TYPECATEGORY B, ")
					     .append("     PRODRAFT.PRODUCT C ")
					.append("WHERE A.TYPECATIND    = B.TYPECATIND AND ")
					       .append("      A.PRODUCTIND    = C.PRODUCTIND AND ")
					       .append("      C.PUBLISH       = 'Y' AND ")
					       .append("      C.RECYCLED      = 'N' AND ")
					       .append("      C.TEMPLATE      = 'N' AND ")
					       .append("      C.STOPDATE      IS NULL AND ")
					       .append("      C.MISFIT        = 'N' AND ")
					       .append("      C.WORKIND       = 1 AND ")
					       .append("      B.VALID         = 'Y' AND ")
					       .append("      B.CATEGORYLEVEL = 'family' AND ")
					       .append("      B.PARENTCATIND  = ").append(brandRec.getInd()).append(" ")
					.append("FOR FETCH ONLY").toString());
			while( results.next() ) {
				// Columns map positionally to the record: index, description, parent, order
				// number, level; text values are trimmed, so a null description or level raises an
				// exception and lands in the catch block.
				TypeCategoryRec rec = new TypeCategoryRec(results.getInt(1));
				rec.setDescript(results.getString(2).trim());
				rec.setParentCatInd(results.getInt(3));
				rec.setOrderNum(results.getInt(4));
				rec.setCategoryLevel(results.getString(5).trim());
				retVec.addElement(rec);
			}
			// The constructor call is what sorts retVec; the QuickSort object itself is not kept,
			// and the existing ordering comment in getJTreeModel relies on this sort.
			new QuickSort(retVec);
			results.close();
		} catch( Exception e ) {
			// On any failure the error is logged, the work rolled back and a generic message box
			// shown, and the method still returns whatever rows were added before the failure.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sql.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		// Placed after the try/catch so the connection is closed on success and after a handled
		// failure alike.
		sql.close();
		return(retVec);
	}

	/**
	 * Reads distinct projects, for this product family, that have published products under them
	 */
	private Vector readDistinctProjects(TypeCategoryRec family) {
		SQLMethod sql = new SQLMethod(1,
				new StringBuffer("readDistinctProjects ( ").append(family).append(" )").toString(),
				5);
		Vector retVec = new Vector(1);
		try {
			Statement statement = sql.createStatement();
			// Unlike the family query, the parent link goes through TYPECATCHILD C, so a 'project'
			// category appears under every family it is linked to there, and C.PARENTCATIND, the
			// family, is stored as its parent.
			ResultSet results = statement.executeQuery(
					new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), ")
						.append("B.DESCRIPTION, ")
						.append("C.PARENTCATIND, ")
						.append("B.ORDERNUM, ")
						.append("B.CATEGORYLEVEL ")
				.append("FROM PRODRAFT.CATEGORY A, ")
				     .append("     PRODRAFT.TYPECATEGORY B, ")
				     .append("     PRODRAFT.TYPECATCHILD C, ")
				     .append("     PRODRAFT.PRODUCT D ")
				.append("WHERE A.TYPECATIND    = B.TYPECATIND AND ")
				       .append("      A.PRODUCTIND    = D.PRODUCTIND AND ")
				       .append("      D.PUBLISH       = 'Y' AND ")
				       .append("      D.RECYCLED      = 'N' AND ")
				       .append("      D.STOPDATE      IS NULL AND ")
				       .append("      D.TEMPLATE      = 'N' AND ")
				       .append("      D.MISFIT        = 'N' AND ")
				       .append("      B.VALID         = 'Y' AND ")
				       .append("      B.CATEGORYLEVEL = 'project' AND ")
				       .append("      B.TYPECATIND    = C.TYPECATIND AND ")
				       .append("      C.PARENTCATIND  = ").append(family.getInd()).append(" AND ")
				       .append("      D.WORKIND       = ").append(1).append(" ")
				.append("FOR FETCH ONLY").toString());
			while( results.next() ) {
				TypeCategoryRec rec = new TypeCategoryRec(results.getInt(1));
				rec.setDescript(results.getString(2).trim());
				rec.setParentCatInd(results.getInt(3));
				rec.setOrderNum(results.getInt(4));
				rec.setCategoryLevel(results.getString(5).trim());
				retVec.addElement(rec);
			}
			new QuickSort(retVec);
			results.close();
		} catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sql.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sql.close();
		return(retVec);
	}

	/**
	 * Reads distinct machines, for this product family, project, that have published products under them
	 */
	private Vector readDistinctMachines(TypeCategoryRec family, TypeCategoryRec project) {
		SQLMethod sql = new SQLMethod(1,
				new StringBuffer("readDistinctMachines ( ").append(family).append(",")
					.append(project).append(" )").toString(),
				5);
		Vector retVec = new Vector(1);
		try {
			Statement statement = sql.createStatement();
			// Here the direction is reversed: B is a 'machine' or 'subcategory' row that is the
			// TYPECATCHILD parent of the project, and the EXISTS clause keeps only products also
			// filed directly under that project; the family argument only goes into the name
			// passed to SQLMethod.
			ResultSet results = statement.executeQuery(
					new StringBuffer("SELECT DISTINCT B.TYPECATIND, ")
						.append("B.DESCRIPTION, ")
						.append("B.PARENTCATIND, ")
						.append("B.ORDERNUM, ")
						.append("B.CATEGORYLEVEL ")
				.append("FROM PRODRAFT.CATEGORY A, ")
				     .append("     PRODRAFT.TYPECATEGORY B, ")
				     .append("     PRODRAFT.TYPECATCHILD C, ")
				     .append("     PRODRAFT.PRODUCT D ")
				.append("WHERE A.TYPECATIND    = B.TYPECATIND AND ")
				       .append("      A.PRODUCTIND    = D.PRODUCTIND AND ")
				       .append("      D.PUBLISH       = 'Y' AND ")
				       .append("      D.RECYCLED      = 'N' AND ")
				       .append("      D.STOPDATE      IS NULL AND ")
				       .append("      D.WORKIND       = 1 AND ")
				       .append("      D.TEMPLATE      = 'N' AND ")
				       .append("      D.MISFIT        = 'N' AND ")
				       .append("      B.VALID         = 'Y' AND ")
				       .append("      B.CATEGORYLEVEL IN ('machine','subcategory') AND ")
				       .append("      B.TYPECATIND    = C.PARENTCATIND AND ")
				       .append("      C.TYPECATIND    = ").append(project.getInd()).append(" AND ")
				       .append("EXISTS ( SELECT * FROM PRODRAFT.CATEGORY WHERE ")
								.append("TYPECATIND= ").append(project.getInd()).append(" AND ")
								.append("PRODUCTIND=D.PRODUCTIND ) ")
				.append("FOR FETCH ONLY").toString());
			while( results.next() ) {
				TypeCategoryRec rec = new TypeCategoryRec(results.getInt(1));
				rec.setDescript(results.getString(2).trim());
				rec.setParentCatInd(results.getInt(3));
				rec.setOrderNum(results.getInt(4));
				rec.setCategoryLevel(results.getString(5).trim());
				retVec.addElement(rec);
			}
			new QuickSort(retVec);
			results.close();
		} catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sql.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sql.close();
		return(retVec);
	}

	/**
	 * Reads distinct models, for this product family, project, machine, that have published products under them
	 */
	private Vector readDistinctModels(TypeCategoryRec family, TypeCategoryRec project, TypeCategoryRec machine) {
		SQLMethod sql = new SQLMethod(1,
				new StringBuffer("readDistinctModels ( ").append(family).append(",")
				.append(project).append(",")
				.append(machine).append(" )").toString(),
				5);
		Vector retVec = new Vector(1);
		try {
			// For a 'subcategory' node the number column of each row shows the category
			// description (column 9) instead of PRODNUM (column 2).
			boolean isSubCat = machine.getCategoryLevel().equals("subcategory");
			Statement statement = sql.createStatement();
			// B is a valid category whose parent is the machine and which is itself the parent of
			// the project row D, and products are reached through CATEGORY C; without DISTINCT, a
			// product linked to several such B rows can come back more than once.
			ResultSet results = statement.executeQuery(
					new StringBuffer("SELECT A.PRODUCTIND, ")
						.append(" A.PRODNUM, ")
						.append("      A.DESCRIPTION, ")
						.append("  A.CREATEDON,     ")
						.append("      A.CREATEDBY, ")
						.append("  A.LASTTOUCHEDON,")
						.append(" A.LASTTOUCHEDBY,")
						.append(" A.CHECKEDOUTBY, ")
						.append("       B.DESCRIPTION ")
				.append(" FROM PRODRAFT.PRODUCT A, ")
				     .append("     PRODRAFT.TYPECATEGORY B, ")
				     .append("     PRODRAFT.CATEGORY C, ")
				     .append("     PRODRAFT.TYPECATEGORY D ")
				.append("WHERE A.PRODUCTIND   = C.PRODUCTIND AND ")
				       .append("      A.WORKIND      = 1 AND ")
				       .append("      A.PUBLISH      = 'Y' AND ")
				       .append("      A.RECYCLED     = 'N' AND ")
				       .append("      A.TEMPLATE     = 'N' AND ")
				       .append("      A.MISFIT       = 'N' AND ")
				       .append("      A.STOPDATE     IS NULL AND ")
				       .append("      B.TYPECATIND   = C.TYPECATIND AND ")
				       .append("      B.PARENTCATIND = ").append(machine.getInd()).append(" AND ")
				       .append("      B.TYPECATIND   = D.PARENTCATIND AND ")
				       .append("      B.VALID        = 'Y' AND ")
				       .append("      D.VALID        = 'Y' AND ")
				       .append("      D.TYPECATIND   = ").append(project.getInd()).append(" ")
				.append("FOR FETCH ONLY").toString());
			while( results.next() ) {
				// Creation and last-touched stamps are reformatted with DateSystem, and user ids
				// are turned into names; note that column 7 (last touched by) is passed before
				// column 6 (last touched on).
				ProductRow prodRec = new ProductRow(results.getInt(1), 0,
						(isSubCat ? results.getString(9) : results.getString(2)),
						results.getString(3),
						DateSystem.prettyDateFromStamp(results.getString(4).trim()),
						UserSystem.getNameFromUserId(results.getString(5).trim()),
						null,
						null,
						UserSystem.getNameFromUserId(results.getString(7).trim()),
						DateSystem.prettyDateFromStamp(results.getString(6).trim()),
						true);
				// A non-null CHECKEDOUTBY marks the row with the small lock image.
				if( results.getString(8) != null ) // if it's checked out
					prodRec.setImage(ImageSystem.getImage(MainWindow.getInstance(),
							ImageSystem.SMALL_PRODUCT_LOCK));
				retVec.addElement(prodRec);
			}
			new QuickSort(retVec);
			results.close();
		} catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sql.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sql.close();

		// Runs after the connection is closed, and even when retVec is empty, to fill in announce
		// dates for the product rows.
		ViewUtil.readAnnounceDatesForProductsThreaded("PRODRAFT", retVec, false);

		return(retVec);
	}

	/**
	 * Replaces the placeholder with one expandable project node per row; because children are
	 * changed directly on the node rather than through the model, model.reload(node) is needed for
	 * the tree to redraw them.
	 */
	private void refreshProjectsUnderFamily(DefaultTreeModel model, ViewTreeNode node) {
		TypeCategoryRec familyRec = (TypeCategoryRec)node.getDataObject();
		Vector nodes = readDistinctProjects(familyRec);
		node.removeAll();
		if( nodes != null && nodes.size() > 0 ) {
			ViewTreeNode newNode = null;
			int size = nodes.size();
			for( int i=0; i<size; i++ ) {
				newNode = new ViewTreeNode(((TypeCategoryRec)nodes.elementAt(i)).getDescript(), "");
				newNode.setDataObject(nodes.elementAt(i));
				newNode.setViewLevel(LEVEL_PROJECT);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				node.add(newNode);
			}
		}
		model.reload(node);
	}

	private void refreshMachinesUnderProject(DefaultTreeModel model, ViewTreeNode node) {
		TypeCategoryRec projectRec = (TypeCategoryRec)node.getDataObject();
		// The family comes from the parent node, so this relies on projects sitting directly under
		// family nodes as built above.
		TypeCategoryRec familyRec = (TypeCategoryRec)((ViewTreeNode)node.getParent()).getDataObject();
		Vector nodes = readDistinctMachines(familyRec, projectRec);
		node.removeAll();
		if( nodes != null && nodes.size() > 0 ) {
			ViewTreeNode newNode = null;
			int size = nodes.size();
			for( int i=0; i<size; i++ ) {
				newNode = new ViewTreeNode(((TypeCategoryRec)nodes.elementAt(i)).getDescript(), "");
				newNode.setDataObject(nodes.elementAt(i));
				newNode.setViewLevel(LEVEL_MACHINE);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				node.add(newNode);
			}
		}
		model.reload(node);
	}

	private void refreshModelsUnderMachine(DefaultTreeModel model, ViewTreeNode node) {
		TypeCategoryRec projectRec = (TypeCategoryRec)((ViewTreeNode)node.getParent()).getDataObject();
		TypeCategoryRec machineRec = (TypeCategoryRec)node.getDataObject();
		// The family is taken from the grandparent, following the family, project, machine nesting
		// created by the refresh methods.
		TypeCategoryRec familyRec = (TypeCategoryRec)((ViewTreeNode)((ViewTreeNode)node.getParent()).getParent()).getDataObject();
		Vector nodes = readDistinctModels(familyRec, projectRec, machineRec);
		node.removeAll();
		if( nodes != null && nodes.size() > 0 ) {
			MutableTreeWrapper newNode = null;
			int size = nodes.size();
			for( int i=0; i<size; i++ ) {
				// Product rows get no placeholder child, so they stay leaves and the expansion
				// chain ends here.
				newNode = new MutableTreeWrapper();
				newNode.setDataObject(nodes.elementAt(i));
				node.add(newNode);
			}
		}
		model.reload(node);
	}

	/**
	 * Get the length, or "column", that the names are indented to.<BR>
	 * This is the same as a heading for a "value: XXXXXXXX" pair that
	 * would be used in a scrolling list.
	 * 10 characters is default.
	 */
	public int getTitlePadding() {
		// Returns 80.
		return (10*8);
	}

	/**
	 * Get the SQL string the obtains all the rows for this view
	 * opposed to what we return (one node, in this case) when
	 * we display in the navigation tree.
	 */
	public String getFullSQL() {
		// Selects every qualifying product filed under any category whose direct parent is the
		// brand, with no VALID or level filter on that category; the column order differs from
		// readDistinctModels, with the category description in position 8 and CHECKEDOUTBY in
		// position 9.
		StringBuffer		sqlBuf = null;
		sqlBuf = new StringBuffer("SELECT A.PRODUCTIND, ")
					.append("A.PRODNUM, ")
					.append("      A.DESCRIPTION, ")
					.append("  A.CREATEDON,  ")
					.append("      A.CREATEDBY,")
					.append("  A.LASTTOUCHEDON,")
					.append(" A.LASTTOUCHEDBY,")
					.append(" C.DESCRIPTION,")
					.append("        A.CHECKEDOUTBY ")
		.append("FROM PRODRAFT.PRODUCT A, ")
		     .append("     PRODRAFT.CATEGORY B, ")
		     .append("     PRODRAFT.TYPECATEGORY C ")
		.append("WHERE A.PRODUCTIND = B.PRODUCTIND AND ")
		       .append("      A.WORKIND    = 1 AND ")
		       .append("      A.TEMPLATE   = 'N' AND ")
		       .append("      A.PUBLISH    = 'Y' AND ")
		       .append("      A.MISFIT     = 'N' AND ")
		       .append("      A.RECYCLED   = 'N' AND ")
		       .append("      A.STOPDATE   IS NULL AND ")
		       .append("      B.TYPECATIND IN (SELECT TYPECATIND ")
		                        .append("                       FROM PRODRAFT.TYPECATEGORY ")
	                            .append("                       WHERE PARENTCATIND = ").append(brandRec.getInd()).append(") AND ")
			       .append("      C.TYPECATIND  = B.TYPECATIND")
	           .append(" FOR FETCH ONLY");
		return(sqlBuf.toString());
	}

	/**
	 * Return the brand that we are viewing.
	 */
	public TypeCategoryRec getBrand() {
		return(brandRec);
	}

	/**
	 * Does this vec already contain this product?
	 */
	private boolean vecContainsProduct(int prodInd, Vector v) {
		// Linear scan that stops at the first ProductRow with a matching index; returns false for
		// a null or empty vector, and every element must be a ProductRow or the cast fails.
		boolean result = false;
		if( v != null && v.size() > 0 ) {
			int size = v.size();
			for( int i=0; !result && i<size; i++ ) {
				if( ((ProductRow)v.elementAt(i)).getProductInd() == prodInd )
					result = true;
			}
		}
		return(result);
	}

	/**
	 * Get the names of the columns for this View.<P>
	 * Option brands get a different heading for the number column.
	 */
	public String[] getColumnNames() {
		// Position 0 has a blank heading; the positions line up with the widths from
		// getColumnWidths.
		String[] result = {"",
						   Str.getStr(STR_PRODUCT_NUMBER),
						   Str.getStr(STR_DESCRIPTION),
						   Str.getStr(STR_ANNOUNCE_DATE),
						   Str.getStr(STR_CREATE_DATE),
						   Str.getStr(STR_LAST_TOUCHED_BY),
						   Str.getStr(STR_LAST_TOUCHED_ON)};
		// For option brands the number column is headed as a part number instead of a product
		// number.
		if( Brands.isBrandOption(brandRec))
			result[1] = Str.getStr(STR_PART_NUMBER);
		return (result);
	}

	/**
	 * Get the width of the columns for this View.<P>
	 * These widths will be the width in pixels of each column.<P>
	 * Some can be set from the PropertySystem, and some are "hard-coded".
	 */
	public int[] getColumnWidths() {
		// Each column after the first gets width 0 when its display property is off, which hides
		// it; the 15-pixel first column is always shown.
		int[] result = {15,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100 : 0,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 325 : 0,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 160 : 0,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 160 : 0,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 160 : 0,
						PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 360 : 0};
		return (result);
	}
}
