/*
 * Builds a lazily filled Swing tree of a brand's products, four levels deep: family, project,
 * machine or subcategory, then product rows. getJTreeModel reads the brand's families that have
 * published products and gives each one a placeholder child. When the caller passes an expanded
 * node to refreshViewTree, the node's stored level picks which read and rebuild to run, and the
 * new children get placeholders again until the product level is reached. Each read method opens
 * an SQLMethod, runs one query, turns the rows into records, sorts them and closes the method.
 * setBrand must be called before getJTreeModel or getFullSQL, because both use the brand's index.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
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
 * This presents all brand information in a tree display
 */
public class ViewBrandProject implements PMView, ProductConst, PMNavView, AppConst {

	/**
	 * Level tags stored on each ViewTreeNode by the builders below. refreshViewTree compares a
	 * node's tag against these to decide which child level to load; a node with any other tag is
	 * left alone.
	 */
	private static final String LEVEL_FAMILY = "FAMILY";
	private static final String LEVEL_PROJECT = "PROJECT";
	private static final String LEVEL_MACHINE = "MACHINE";
	private static final String LEVEL_MODEL = "MODEL";

	/**
	 * Root of the model most recently built by getJTreeModel. Every call replaces it with a new
	 * node that has an empty label.
	 */
	private DefaultMutableTreeNode root = null;

	/**
	 * Brand whose families are listed. Its index is put into the family query and into getFullSQL,
	 * and Brands.isBrandOption tests it to choose the column headings.
	 */
	private TypeCategoryRec brandRec = null;

	public String getName() {
		return "By Project";
		}

	public String getShortName() {
		return("SHORT NAME!");
	}

	/**
	 *	Sets the brand associated with this view
	 */
	public void setBrand(TypeCategoryRec brand) {
		// Only stores the reference; the tree is not rebuilt until getJTreeModel is called again.
		brandRec = brand;
	}

	/**
	 * Builds a new model on every call. Only the family level is read here; the lower levels load
	 * later through refreshViewTree.
	 */
	public DefaultTreeModel getJTreeModel() {
		DefaultTreeModel treeModel = null;
		ViewTreeNode firstNode = null;
		// Families are read before the model exists. If the read fails, it shows an error box and
		// returns an empty vector, so the tree falls through to the single None node below.
		Vector familyVec = readDistinctFamilies();

		/*
		 *	Create the first tree.
		 */
		treeModel = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		if (familyVec != null && familyVec.size() > 0) {
			int size = familyVec.size();

			for (int i = 0; i < size; i++) {
				firstNode = new ViewTreeNode(((TypeCategoryRec) familyVec.elementAt(i)).getDescript(), "");
				// The placeholder child added below makes the node a non-leaf, so the tree shows
				// it as expandable. refreshProjectsUnderFamily removes the placeholder when it
				// loads the real projects.
				firstNode.setViewLevel(LEVEL_FAMILY);
				// The family record is stored on the node so that refreshProjectsUnderFamily can
				// read its index back. The machine and model refreshes later climb back up to this
				// node to get it too.
				firstNode.setDataObject(familyVec.elementAt(i));

				/*
				 *	Add a loading node
				 */
				firstNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

				// Each family is inserted at its own index, so the tree shows the sorted vector in
				// order. For example, sorted A, B, C displays as A, B, C.
				treeModel.insertNodeInto(firstNode, root, i);
			}
		} else {
			// With no families, the root gets one node that has only a label; it has no level tag
			// and no data object.
			treeModel. insertNodeInto(new ViewTreeNode(Str.getStr(STR_NONE),""), root,0);
		}

		return(treeModel);
	}

	public void refreshViewTree(DefaultTreeModel model, ViewTreeNode node) {
		// Dispatches on the level the node was built with: a family node loads projects, a project
		// node loads machines, and a machine node loads product rows. Product rows are
		// MutableTreeWrapper nodes, so loading stops below the machine level.
		if (node.getViewLevel().equals(LEVEL_FAMILY)) {
			refreshProjectsUnderFamily(model, node);
		} else
		if (node.getViewLevel().equals(LEVEL_PROJECT)) {
			refreshMachinesUnderProject(model, node);
		} else
		if (node.getViewLevel().equals(LEVEL_MACHINE)) {
			refreshModelsUnderMachine(model, node);
		}
	}

	/**
	 * Reads the distinct projects that are attached to a family node.
	 */
	private Vector readDistinctProjects(TypeCategoryRec family) {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctProjects ( " + family + " )", 5);
		Vector projectVec = new Vector(1);

		try {
			Statement stmt = sqlMethod.createStatement();
			// Selects projects that are children of the family through TYPECATCHILD and that have
			// at least one product in PRODUCT.CATEGORY. This query does not filter on PUBLISH.
			// DISTINCT merges the repeated rows a project gets from more than one child link.
			String sql = new StringBuffer("SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, 0, A.ORDERNUM, A.CATEGORYLEVEL ").append
				("  FROM PRODUCT.TYPECATEGORY A, PRODUCT.TYPECATCHILD B ").append
				(" WHERE A.TYPECATIND    = B.TYPECATIND ").append
				("   AND A.CATEGORYLEVEL = 'project' ").append
				("   AND B.PARENTCATIND  = ").append(family.getInd()).append
				("   AND EXISTS (SELECT C.PRODUCTIND ").append
				("                 FROM PRODUCT.PRODUCT C, PRODUCT.CATEGORY D ").append
				("                WHERE C.PRODUCTIND = D.PRODUCTIND ").append
				("                  AND D.TYPECATIND = A.TYPECATIND) ").append
				("FOR FETCH ONLY").toString();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				TypeCategoryRec proj = new TypeCategoryRec(rs.getInt(1));
				proj.setDescript(rs.getString(2).trim());
				// Column 3 is the literal 0 in the query, so every project record gets a parent
				// index of 0. The tree finds a project's family through the node's parent instead.
				proj.setParentCatInd(rs.getInt(3));
				proj.setOrderNum(rs.getInt(4));
				proj.setCategoryLevel(rs.getString(5).trim());
				projectVec.addElement(proj);
			}

			/*
			 *	Now go sort the project vector.
			 */
			new QuickSort(projectVec);

			rs.close();
		} catch (Exception e) {
			// Any exception skips the sort. The method logs the error, rolls back, shows the error
			// box and still returns the rows it read before the failure.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Runs on both the success path and the failure path, so the SQLMethod is closed either
		// way.
		sqlMethod.close();
		return(projectVec);
	}

	/**
	 * Reads the distinct families that are attached to a brand node.
	 */
	private Vector readDistinctFamilies() {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctFamilies", 5);
		Vector familyVec = new Vector(1);

		try {
			Statement stmt = sqlMethod.createStatement();
			// Joins categories to their products so that only families with at least one published
			// product under this brand come back. DISTINCT turns the one row per product into one
			// row per family.
			String sql = new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ) ").append
				("FROM PRODUCT.CATEGORY A, ").append
				("     PRODUCT.TYPECATEGORY B, ").append
				("     PRODUCT.PRODUCT C ").append
				("WHERE A.TYPECATIND = B.TYPECATIND AND ").append
				("      B.CATEGORYLEVEL = 'family' AND ").append
				("      B.PARENTCATIND  = ").append(brandRec.getInd()).append(" AND ").append
				("      C.PRODUCTIND    = A.PRODUCTIND AND ").append
				("      C.PUBLISH       = 'Y' ").append
				("FOR FETCH ONLY").toString();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				// The query returns only the index; the record itself comes from
				// TypeCategory.getCategory.
				familyVec.addElement(TypeCategory.getCategory(rs.getInt(1)));
			}

			/*
			 *	Now go sort the family vector.
			 */
			new QuickSort(familyVec);

			rs.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return(familyVec);
	}

	/**
	 * Reads the distinct machines that are attached to a project node.
	 */
	private Vector readDistinctMachines(TypeCategoryRec family, TypeCategoryRec project) {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctMachines ( " + family + "," + project + " )", 5);
		Vector machineVec = new Vector(1);

		try {
			Statement stmt = sqlMethod.createStatement();
			// A machine or subcategory qualifies when its parent is the family, it is listed as
			// the project's parent in TYPECATCHILD, and it holds a published product that is also
			// filed under the project itself. For example, a machine whose only published product
			// is not in the project is left out.
			String sql = new StringBuffer("SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL ").append
				("FROM PRODUCT.CATEGORY A, ").append
				("     PRODUCT.TYPECATEGORY B, ").append
				("     PRODUCT.TYPECATCHILD C, ").append
				("     PRODUCT.PRODUCT D ").append
				("WHERE A.TYPECATIND    = B.TYPECATIND AND ").append
				("      B.CATEGORYLEVEL IN ('machine','subcategory') AND ").append
				("      B.PARENTCATIND  = ").append(family.getInd()).append(" AND ").append
				("      B.TYPECATIND    = C.PARENTCATIND AND ").append
				("      C.TYPECATIND    = ").append(project.getInd()).append(" AND ").append
				("      D.PRODUCTIND    = A.PRODUCTIND AND ").append
				("      D.PUBLISH       = 'Y' AND ").append
				("EXISTS ( SELECT * FROM PRODUCT.CATEGORY WHERE TYPECATIND=")
				.append(project.getInd()).append(" AND PRODUCTIND=D.PRODUCTIND ) ").append
				("FOR FETCH ONLY").toString();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				TypeCategoryRec machine = new TypeCategoryRec(rs.getInt(1));
				machine.setDescript(rs.getString(2).trim());
				machine.setParentCatInd(rs.getInt(3));
				machine.setOrderNum(rs.getInt(4));
				machine.setCategoryLevel(rs.getString(5).trim());
				machineVec.addElement(machine);
			}

			/*
			 *	Now go sort the machine vector.
			 */
			new QuickSort(machineVec);

			rs.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return(machineVec);
	}

	/**
	 * Reads the distinct models that are attached to a machine.
	 */
	private Vector readDistinctModels(TypeCategoryRec family, TypeCategoryRec project, TypeCategoryRec machine) {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctModels ( " + family + "," + project + "," + machine + " )", 5);
		Vector modelVec = new Vector(1);

		try {
			/*
			 * If the machine level is a subcategory, show the category description
			 * (9th column) instead of the product number.
			 */
			boolean machineIsSubCategory = machine.getCategoryLevel().equals("subcategory");

			Statement stmt = sqlMethod.createStatement();
			// Products are found through a category C whose parent is the machine and which is the
			// parent of the project category D. Table E supplies column 10, the announce date, for
			// category C.
			String sql = new StringBuffer("SELECT A.PRODUCTIND,").append
				("  A.PRODNUM,").append
				("       A.DESCRIPTION,").append
				("   A.CREATEDON,").append
				("           A.CREATEDBY,").append
				("   A.LASTTOUCHEDON,").append
				(" A.LASTTOUCHEDBY,").append
				(" A.CHECKEDOUTBY,").append
				("        C.DESCRIPTION,").append
				(" E.ANNOUNCEDATE").append
				("                                      FROM PRODUCT.PRODUCT A,").append
				("        PRODUCT.CATEGORY B,").append
				("        PRODUCT.TYPECATEGORY C,").append
				("        PRODUCT.TYPECATEGORY D,").append
				("        PRODUCT.TYPECATINFO E").append
				("  WHERE A.PRODUCTIND   = B.PRODUCTIND").append
				("    AND A.PUBLISH      = 'Y'").append
				("    AND B.TYPECATIND   = C.TYPECATIND").append
				("    AND C.TYPECATIND   = D.PARENTCATIND").append
				("    AND C.PARENTCATIND = ").append(machine.getInd()).append(" ").append
				("   AND D.TYPECATIND   = ").append(project.getInd()).append(" ").append
				("   AND E.TYPECATIND   = C.TYPECATIND ").append
				("FOR FETCH ONLY").toString();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				// Maps the columns into ProductRow. The label is column 9 or column 2, as chosen
				// above. The dates in columns 4 and 6 are formatted, and the user ids in columns 5
				// and 7 are turned into names.
				ProductRow prodRow = new ProductRow(rs.getInt(1), 0,
					(machineIsSubCategory ? rs.getString(9) : rs.getString(2)),
					rs.getString(3),
					DateSystem.prettyDateFromStamp(rs.getString(4).trim()),
					UserSystem.getNameFromUserId(rs.getString(5).trim()),
					rs.getString(10),
					rs.getString(10),
					UserSystem.getNameFromUserId(rs.getString(7).trim()),
					DateSystem.prettyDateFromStamp(rs.getString(6).trim()),
					false);

				/*
				 *	Mark rows that are checked out
				 */
				if (rs.getString(8) != null) {
					// Any non-null value in column 8 gets the lock image, whoever holds the
					// product.
					prodRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
				}

				modelVec.addElement(prodRow);
			}

			/*
			 *	Now go sort the model vector.
			 */
			new QuickSort(modelVec);

			rs.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return(modelVec);
	}

	/**
	 * Gather up information on projects under a family node.
	 */
	private void refreshProjectsUnderFamily(DefaultTreeModel model, ViewTreeNode famNode) {
		// This is the family record that getJTreeModel stored on the node.
		TypeCategoryRec famRec = (TypeCategoryRec) famNode.getDataObject();

		Vector projVec = readDistinctProjects(famRec);

		// removeAll drops the placeholder and any children left from an earlier expansion, so
		// expanding again rebuilds the level rather than duplicating it. If there are no projects,
		// the family ends up with no children.
		famNode.removeAll();

		if (projVec != null && projVec.size() > 0) {
			int size = projVec.size();
			ViewTreeNode newNode = null;

			for (int i=0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) projVec.elementAt(i)).getDescript(), "");
				newNode.setDataObject(projVec.elementAt(i));
				newNode.setViewLevel(LEVEL_PROJECT);

				/*
				 *	Add a loading node
				 */
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

				// Children are added to the node directly rather than through the model, so the
				// JTree hears nothing until reload below.
				famNode.add(newNode);
			}
		}

		// reload tells the model's listeners that the whole subtree under the family changed, and
		// the tree then shows the new children.
		model.reload(famNode);
	}

	/**
	 * Gather up information on machines under a project node.
	 */
	private void refreshMachinesUnderProject(DefaultTreeModel model, ViewTreeNode projNode) {
		TypeCategoryRec projRec = (TypeCategoryRec) projNode.getDataObject();
		// Depends on the tree shape built here: project nodes are only ever added under family
		// nodes, so the parent holds the family record.
		TypeCategoryRec famRec = (TypeCategoryRec) ((ViewTreeNode) projNode.getParent()).getDataObject();

		Vector machVec = readDistinctMachines(famRec, projRec);

		projNode.removeAll();

		if (machVec != null && machVec.size() > 0) {
			int size = machVec.size();
			ViewTreeNode newNode = null;

			for (int i=0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) machVec.elementAt(i)).getDescript(), "");
				newNode.setDataObject(machVec.elementAt(i));
				newNode.setViewLevel(LEVEL_MACHINE);

				/*
				 *	Add a loading node
				 */
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

				projNode.add(newNode);
			}
		}

		model.reload(projNode);
	}

	/**
	 * Read model information for a machine node.
	 */
	private void refreshModelsUnderMachine(DefaultTreeModel model, ViewTreeNode machNode) {
		ViewTreeNode projNode = (ViewTreeNode) machNode.getParent();
		TypeCategoryRec projRec = (TypeCategoryRec) projNode.getDataObject();
		TypeCategoryRec machRec = (TypeCategoryRec) machNode.getDataObject();
		// A machine node sits two levels below its family, so the family record is taken from the
		// grandparent.
		TypeCategoryRec famRec = (TypeCategoryRec) ((ViewTreeNode) projNode.getParent()).getDataObject();

		Vector modelVec = readDistinctModels(famRec, projRec, machRec);

		machNode.removeAll();

		if (modelVec != null && modelVec.size() > 0) {
			int size = modelVec.size();

			MutableTreeWrapper newNode = null;
			for (int i=0; i < size; i++) {
				// Product rows carry no level tag and no placeholder, so refreshViewTree does
				// nothing when they are passed to it.
				newNode = new MutableTreeWrapper();
				newNode.setDataObject(modelVec.elementAt(i));
				machNode.add(newNode);
			}
		}

		model.reload(machNode);
	}

	public int getTitlePadding() {
		return(80);
	}

	/*
	 *	Returns the SQL listing all published products under the brand.
	 */
	public String getFullSQL() {
		// Lists published products filed in any category whose direct parent is the brand, one row
		// per product and category pair, with the category description in column 8. brandRec must
		// be set first, because its index is read here outside any try block.
		return new StringBuffer("SELECT A.PRODUCTIND, A.PRODNUM,").append
			("       A.DESCRIPTION,").append
			("   A.CREATEDON,").append
			("        A.CREATEDBY,").append
			("  A.LASTTOUCHEDON,").append
			(" A.LASTTOUCHEDBY,").append
			(" C.DESCRIPTION,").append
			("        A.CHECKEDOUTBY").append
			(" FROM PRODUCT.PRODUCT A,").append
			("      PRODUCT.CATEGORY B,").append
			("      PRODUCT.TYPECATEGORY C").append
			(" WHERE A.PRODUCTIND = B.PRODUCTIND AND").append
			("       A.PUBLISH    = 'Y' AND").append
			("       B.TYPECATIND IN (SELECT TYPECATIND").append
			("                        FROM PRODUCT.TYPECATEGORY").append
			("                        WHERE PARENTCATIND = ")
				.append(brandRec.getInd()).append(") AND ").append
			("      C.TYPECATIND  = B.TYPECATIND ").toString();
	}

	public TypeCategoryRec getBrand() {
		return(brandRec);
	}

	public String[] getColumnNames() {
		String[] colHeads = (String[]) null;

		// Only the second heading differs: option brands show a part number and other brands a
		// product number. Both arrays have seven entries, matching getColumnWidths.
		if (Brands.isBrandOption(brandRec)) {
			String[] columnHeadings = {"", Str.getStr(STR_PART_NUMBER),
				Str.getStr(STR_DESCRIPTION),
				Str.getStr(STR_ANNOUNCE_DATE),
				Str.getStr(STR_CREATE_DATE),
				Str.getStr(STR_LAST_TOUCHED_BY),
				Str.getStr(STR_LAST_TOUCHED_ON)};

			colHeads = columnHeadings;
		} else {
			String[] columnHeadings = {"", Str.getStr(STR_PRODUCT_NUMBER),
				Str.getStr(STR_DESCRIPTION),
				Str.getStr(STR_ANNOUNCE_DATE),
				Str.getStr(STR_CREATE_DATE),
				Str.getStr(STR_LAST_TOUCHED_BY),
				Str.getStr(STR_LAST_TOUCHED_ON)};

			colHeads = columnHeadings;
		}

		return(colHeads);
	}

	public int[] getColumnWidths() {
		// The first column is always 15 wide, and each other column is 0 when its property hides
		// it. With every column shown, the widths add up to 15+100+325+160+160+160+360 = 1280.
		int[] widths = {15,
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 325 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 160 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 160 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ? 160 : 0),
			(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 360 : 0) };

		return(widths);
	}
}
