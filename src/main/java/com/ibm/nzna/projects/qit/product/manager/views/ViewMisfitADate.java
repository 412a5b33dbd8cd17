/*
 * Builds a lazily expanded tree of draft misfit products for one brand, grouped by date, then
 * family, series, project and machine, with product rows as leaves. getJTreeModel makes a fresh
 * root and fills only the date level from the database. Every inner node starts with a single
 * please-wait child; when a node is expanded, refreshViewTree reads that node's children according
 * to its view level and replaces the placeholder. Deeper queries get the raw date string by
 * walking up the parent chain to the date node. setBrand must run before the model or getFullSQL
 * is built, and the column names and widths describe the product table shown for the leaves.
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
 * This view represents the Misfit products grouped by their actual or target
 * dates.
 */
public class ViewMisfitADate implements PMView, ProductConst, PMNavView, AppConst {

	/**
	 * the root must always be empty dummy - it won't be shown anyway
	 */
	private DefaultMutableTreeNode root = null;
	/**
	 * Brand whose index filters the date query, the family query (as the family's parent category)
	 * and getFullSQL; it is null until setBrand is called.
	 */
	private TypeCategoryRec brandRec = null;

	// the levels in the tree

	private static final String LEVEL_DATE = "DATE";
	/**
	 * Each inner node stores one of these tags as its view level, and refreshViewTree compares
	 * against them to decide which child query to run on expansion.
	 */
	private static final String LEVEL_FAMILY = "FAMILY";
	private static final String LEVEL_SERIES = "SERIES";
	private static final String LEVEL_PROJECT = "PROJECT";
	private static final String LEVEL_MACHINE = "MACHINE";
	private static final String LEVEL_MODEL = "MODEL";

	/**
	 * constructor
	 */
	public ViewMisfitADate() {
		super();
	}

	/**
	 * get the name of the view
	 */
	@Override
	public String getName() {
		return Str.getStr(STR_MISFITS) + " - " + Str.getStr(STR_BY_ANNOUNCE_DATE);
	}

	/**
	 * get the short name of the view
	 */
	@Override
	public String getShortName() {
		return "SHORT NAME!";
	}

	/**
	 * Called to set brand when setting up the view
	 */
	@Override
	public void setBrand(TypeCategoryRec brandRec) {
		this.brandRec = brandRec;
	}

	/**
	 * get the JTreeModel of the view
	 */
	@Override
	public DefaultTreeModel getJTreeModel() {
		// The root field is reassigned on every call, so each call discards the previous tree. The
		// assignment has to happen before readDistinctDates, which inserts the date nodes under
		// that field.
		DefaultTreeModel model = null;
		ViewTreeNode viewTreeNode = null;

		// the root is an empty dummy node that is never displayed
		model = new DefaultTreeModel(root = new DefaultMutableTreeNode(""));

		// and read dates ...
		readDistinctDates(model);

		return model;
	}

	/**
	 * update tree node - one level of the tree for the particular view - will
	 * have to handle each level of the tree
	 */
	@Override
	public void refreshViewTree(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		// Only the five inner levels are handled here. Leaf product nodes carry no view level of
		// their own, so expanding them starts no query.
		if (treeNode.getViewLevel().equals(LEVEL_DATE)) {
			refreshFamiliesUnderDate(treeModel, treeNode);
		} else if (treeNode.getViewLevel().equals(LEVEL_FAMILY)) {
			refreshSeriesUnderFamily(treeModel, treeNode);
		} else if (treeNode.getViewLevel().equals(LEVEL_SERIES)) {
			refreshProjectsUnderSeries(treeModel, treeNode);
		} else if (treeNode.getViewLevel().equals(LEVEL_PROJECT)) {
			refreshMachinesUnderProject(treeModel, treeNode);
		} else if (treeNode.getViewLevel().equals(LEVEL_MACHINE)) {
			refreshModelsUnderMachine(treeModel, treeNode);
		}
	}

	/**
	 * read the distinct dates of the Misfit products of the brand and add them
	 * under the root node.
	 */
	private Vector readDistinctDates(DefaultTreeModel model) {
		// Each read method opens its own SQLMethod and closes it after the try/catch. Close is
		// reached both on success and after a caught exception, because the catch does not
		// rethrow.
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctDates", 5);
		Vector dates = new Vector(1);
		Statement stmt;
		ResultSet rs;
		String date;

		DateViewTreeNode dateViewTreeNode = null;
		int count = 0;
		boolean target = false;

		try {
			stmt = sqlMethod.createStatement();
			rs = null;
			// Picks ACTUAL when present and otherwise TARGET, and tags the row with which one was
			// used. DISTINCT applies to the pair, so a date that is actual for one product and
			// target for another comes back as two rows. Dates come back newest first.
			rs = stmt.executeQuery("SELECT DISTINCT" + " CASE " + "       WHEN ACTUAL IS NULL THEN TARGET " + "       ELSE ACTUAL " + "       END, "
					+ " CASE " + "       WHEN ACTUAL IS NULL THEN 'TARGET' " + "       ELSE 'ACTUAL' " + "       END " + "FROM PRODRAFT.DATES A, "
					+ "            PRODRAFT.PRODUCT B, " + "     PRODRAFT.CATEGORY C " + "WHERE TYPEDATEIND = 2 AND "
					+ "      A.PRODUCTIND = B.PRODUCTIND AND " + "      B.MISFIT = 'Y' AND " + "      B.PRODUCTIND = C.PRODUCTIND AND " + "      C.TYPECATIND = "
					+ brandRec.getInd() + " " + "ORDER BY 1 DESC FOR FETCH ONLY");

			while (rs.next()) {
				date = rs.getString(1);
				// The second column is compared as the literal 'TARGET' produced by the CASE
				// above, so that literal and this check must stay in step.
				if ((rs.getString(2)).equals("TARGET")) {
					target = true;
				} else {
					target = false;
				}

				// The label shows the prettified date, but the data object keeps the raw database
				// string. The child queries compare ACTUAL and TARGET against that raw string, so
				// it must not be replaced by the display form.
				dateViewTreeNode = new DateViewTreeNode(DateSystem.prettyDateFromDBDate(date), "", target);
				dateViewTreeNode.setViewLevel(LEVEL_DATE);
				dateViewTreeNode.setDataObject(date);
				// The dummy child makes the node look expandable before its families are read.
				// refreshFamiliesUnderDate removes it with removeAll on first expansion.
				dateViewTreeNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));

				// Each row is inserted at index 0, so the tree shows the reverse of the query's
				// descending order. For example, rows 2005-03 then 2004-07 give [2005-03] and then
				// [2004-07, 2005-03], oldest first.
				model.insertNodeInto(dateViewTreeNode, root, 0);
				count++;
			}

			// With no matching dates, a single none node is shown instead. It has no view level
			// and no children.
			if (count == 0) {
				// no dates - show a placeholder node
				model.insertNodeInto(new ViewTreeNode(Str.getStr(STR_NONE), ""), root, 0);
			}

			rs.close();
		} catch (Exception e) { // SQLException
			// A failure is logged, rolled back and reported with a generic message box. Any date
			// nodes inserted before the failure stay in the model.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return dates;
	}

	// return a vector of TypeCategoryRecs
	private Vector readDistinctFamilies(String date) {
		// The query name passed to SQLMethod includes the date string.
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctFamilies ( " + date + " )", 5);
		Vector families = new Vector(1);
		Statement stmt;
		ResultSet rs;

		try {

			stmt = sqlMethod.createStatement();
			// Families are categories at level opicmfamily whose parent is the brand, limited to
			// misfit products that have this raw date as actual or target. The date-type filter
			// matches the one used in the date query.
			rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, " + "C.PARENTCATIND, "
					+ "C.ORDERNUM, " + "C.CATEGORYLEVEL " + "FROM PRODRAFT.DATES A, "
					+ "            PRODRAFT.CATEGORY B, " + "     PRODRAFT.TYPECATEGORY C, " + "     PRODRAFT.PRODUCT D " + "WHERE A.TYPEDATEIND = 2 AND "
					+ "      (A.ACTUAL = '" + date + "' OR A.TARGET = '" + date + "' ) AND " + "      A.PRODUCTIND = B.PRODUCTIND AND "
					+ "      B.TYPECATIND = C.TYPECATIND AND " + "      C.CATEGORYLEVEL = '" + "opicmfamily" + "' AND " + "      C.PARENTCATIND = "
					+ brandRec.getInd() + " AND " + "      A.PRODUCTIND = D.PRODUCTIND AND " + "      D.MISFIT = 'Y' " + "FOR FETCH ONLY");

			while (rs.next()) {
				// Both DESCRIPTION and CATEGORYLEVEL are trimmed. A null in either column raises
				// an exception here, which lands in the catch and drops the rest of the rows.
				TypeCategoryRec family = new TypeCategoryRec(rs.getInt(1));
				family.setDescript(rs.getString(2).trim());
				family.setParentCatInd(rs.getInt(3));
				family.setOrderNum(rs.getInt(4));
				family.setCategoryLevel(rs.getString(5).trim());
				family.setIsDraft(true);

				families.addElement(family);
			}

			// The QuickSort constructor is called on the vector and the result is discarded, so
			// the order the caller sees is whatever QuickSort leaves in the vector.
			new QuickSort(families);
			rs.close();
		} catch (Exception e) { // SQLException
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return families;
	}

	// return a vector of TypeCategoryRecs
	private Vector readDistinctSeries(String date, TypeCategoryRec family) {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctSeries ()", 5);
		Vector seriesVec = new Vector(1);
		Statement stmt;
		ResultSet rs;

		try {
			stmt = sqlMethod.createStatement();
			// Series are opicmseries categories whose parent is the given family, restricted again
			// by the same raw date and the misfit flag. Both date and family must therefore come
			// from the ancestors of the expanded node.
			rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, " + "C.PARENTCATIND, "
					+ "C.ORDERNUM, " + "C.CATEGORYLEVEL " + "FROM PRODRAFT.DATES A, " + "            PRODRAFT.CATEGORY B, "
					+ "     PRODRAFT.TYPECATEGORY C, " + "     PRODRAFT.PRODUCT D " + "WHERE TYPEDATEIND = 2 AND " + "      (ACTUAL = '"
					+ date + "' OR TARGET = '" + date + "' ) AND " + "      A.PRODUCTIND = B.PRODUCTIND AND " + "      B.TYPECATIND = C.TYPECATIND AND "
					+ "      C.PARENTCATIND  = " + family.getInd() + " AND " + "      C.CATEGORYLEVEL = '" + "opicmseries" + "' AND "
					+ "      D.PRODUCTIND = B.PRODUCTIND AND " + "      D.MISFIT = 'Y' " + "FOR FETCH ONLY");
			while (rs.next()) {
				TypeCategoryRec series = new TypeCategoryRec(rs.getInt(1));
				series.setDescript(rs.getString(2).trim());
				series.setParentCatInd(rs.getInt(3));
				series.setOrderNum(rs.getInt(4));
				series.setCategoryLevel(rs.getString(5).trim());
				series.setIsDraft(true);

				seriesVec.addElement(series);
			}

			new QuickSort(seriesVec);
			rs.close();
		} catch (Exception e) { // SQLException
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return seriesVec;
	}

	// return a vector of TypeCategoryRecs
	private Vector readDistinctProjects(String date, TypeCategoryRec series) {
		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctProjects ()", 5);
		Vector projects = new Vector(1);
		Statement stmt;
		ResultSet rs;

		try {
			stmt = sqlMethod.createStatement();
			// Same shape as the series query, one level down: opicmproject categories whose parent
			// is the given series.
			rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, " + "C.PARENTCATIND, "
					+ "C.ORDERNUM, " + "C.CATEGORYLEVEL " + "FROM PRODRAFT.DATES A, " + "            PRODRAFT.CATEGORY B, "
					+ "     PRODRAFT.TYPECATEGORY C, " + "     PRODRAFT.PRODUCT D " + "WHERE TYPEDATEIND = 2 AND " + "      (ACTUAL = '"
					+ date + "' OR TARGET = '" + date + "' ) AND " + "      A.PRODUCTIND = B.PRODUCTIND AND " + "      B.TYPECATIND = C.TYPECATIND AND "
					+ "      C.PARENTCATIND  = " + series.getInd() + " AND " + "      C.CATEGORYLEVEL = '" + "opicmproject" + "' AND "
					+ "      D.PRODUCTIND = B.PRODUCTIND AND " + "      D.MISFIT = 'Y' " + "FOR FETCH ONLY");
			while (rs.next()) {
				TypeCategoryRec project = new TypeCategoryRec(rs.getInt(1));
				project.setDescript(rs.getString(2).trim());
				project.setParentCatInd(rs.getInt(3));
				project.setOrderNum(rs.getInt(4));
				project.setIsDraft(true);
				project.setCategoryLevel(rs.getString(5).trim());

				projects.addElement(project);
			}

			new QuickSort(projects);
			rs.close();
		} catch (Exception e) { // SQLException
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return projects;
	}

	// return a vector of TypeCategoryRec
	private Vector readDistinctMachines(String date, TypeCategoryRec project) {

		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctMachines ( )", 5);
		Vector machines = new Vector(1);
		Statement stmt;
		ResultSet rs;

		try {
			stmt = sqlMethod.createStatement();
			// Machine-level children accept two category levels, machine and subcategory.
			// readDistinctModels later uses that level to choose which text names each product.
			rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, " + "C.PARENTCATIND, "
					+ "C.ORDERNUM, " + "C.CATEGORYLEVEL " + "FROM PRODRAFT.DATES A, " + "            PRODRAFT.CATEGORY B, "
					+ "     PRODRAFT.TYPECATEGORY C, " + "     PRODRAFT.PRODUCT D " + "WHERE TYPEDATEIND = 2 AND " + "      (ACTUAL = '"
					+ date + "' OR TARGET = '" + date + "' ) AND " + "      A.PRODUCTIND = B.PRODUCTIND AND " + "      B.TYPECATIND = C.TYPECATIND AND "
					+ "      C.PARENTCATIND  = " + project.getInd() + " AND " + "      C.CATEGORYLEVEL IN ( '" + "machine" + "', '"
					+ "subcategory" + "') AND " + "      D.PRODUCTIND = B.PRODUCTIND AND " + "      D.MISFIT = 'Y' " + "FOR FETCH ONLY");

			while (rs.next()) {
				TypeCategoryRec machine = new TypeCategoryRec(rs.getInt(1));
				machine.setDescript(rs.getString(2).trim());
				machine.setParentCatInd(rs.getInt(3));
				machine.setOrderNum(rs.getInt(4));
				machine.setCategoryLevel(rs.getString(5).trim());
				machines.addElement(machine);

				machine.setIsDraft(true);
			}

			new QuickSort(machines);
			rs.close();
		} catch (Exception e) { // SQLException
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return machines;
	}

	// return a vector of ProductRows
	private Vector readDistinctModels(String date, TypeCategoryRec project, TypeCategoryRec machine) {

		SQLMethod sqlMethod = new SQLMethod(1, "readDistinctModels ( )", 5);
		Vector models = new Vector(1);
		Statement stmt;
		ResultSet rs;
		ProductRow productRow;

		try {
			boolean headOption = false;
			// A subcategory parent means the product row is labelled with the category description
			// (column 9) instead of the product number (column 2).
			headOption = machine.getCategoryLevel().equals("subcategory");

			stmt = sqlMethod.createStatement();
			// Adds filters the upper levels do not use: published, not recycled, not a template,
			// no stop date, and a primary-link row. A machine node can therefore expand to no
			// products. Products are matched by parent category equal to the machine, not by the
			// project argument.
			rs = stmt.executeQuery(
					"SELECT distinct A.PRODUCTIND, " + " A.PRODNUM,   "
							+ "    A.DESCRIPTION,   A.CREATEDON, " + "          A.CREATEDBY,   A.LASTTOUCHEDON, A.LASTTOUCHEDBY, "
							+ "A.CHECKEDOUTBY,    " + "    B.DESCRIPTION, e.descript    " + "        FROM PRODRAFT.PRODUCT A, " + "     PRODRAFT.CATEGORY C, "
							+ "     PRODRAFT.TYPECATEGORY B, " + "     PRODRAFT.DATES D,  " + "     OPICM.PRIMARYLINK E " + "WHERE A.PRODUCTIND = C.PRODUCTIND AND "
							+ "      A.PUBLISH    = 'Y' AND " + "      A.RECYCLED   = 'N' AND " + "      A.TEMPLATE   = 'N' AND " + "      A.MISFIT     = 'Y' AND "
							+ "      A.STOPDATE IS NULL AND " + "      E.PRODUCTIND = A.PRODUCTIND AND "
							+ "      B.TYPECATIND = C.TYPECATIND AND " + "      B.PARENTCATIND = " + machine.getInd() + " AND "
							+ "      A.PRODUCTIND = D.PRODUCTIND AND " + "      (D.ACTUAL = '" + date + "' OR D.TARGET = '" + date + "' ) AND " + "      D.TYPEDATEIND = "
							+ 2 + " " + "FOR FETCH ONLY");

			while (rs.next()) {
				// Arguments in order: product index, a zero, the name chosen by headOption, the
				// primary-link description, the prettified created stamp, the creator's name, two
				// nulls, the last toucher's name, and the prettified last-touched stamp. The
				// created-by, last-touched-by and both stamp columns are trimmed, so a null there
				// ends the loop through the catch.
				productRow = new ProductRow(rs.getInt(1), 0, (headOption ? rs.getString(9) : rs.getString(2)), rs.getString(10), DateSystem.prettyDateFromStamp(rs.getString(4)
						.trim()), UserSystem.getNameFromUserId(rs.getString(5).trim()), null, null, UserSystem.getNameFromUserId(rs.getString(7).trim()), DateSystem
						.prettyDateFromStamp(rs.getString(6).trim()), true);

				// A non-null checked-out-by value marks the row with the small lock image.
				if (rs.getString(8) != null) {
					productRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
				}

				// The DISTINCT in the query spans several joined columns, so duplicates can still
				// occur. Vector.contains skips a row equal to one already kept, using ProductRow's
				// equals.
				if (!models.contains(productRow)) {
					models.addElement(productRow);
				}
			}

			new QuickSort(models);
			rs.close();
		} catch (Exception e) { // SQLException
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		// The database handle is closed before the announce dates are requested, and that request
		// receives the same vector that is returned.
		sqlMethod.close();

		// read the announce dates of the models
		ViewUtil.readAnnounceDatesForProductsThreaded("PRODRAFT", models, false);

		return models;
	} // end of readDistinctModels()

	/**
	 * refresh the families under a date
	 */
	private void refreshFamiliesUnderDate(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		Vector families = new Vector();
		ViewTreeNode newNode = null;
		// The date node stores the raw database date string as its data object (set in
		// readDistinctDates).
		String date = (String) treeNode.getDataObject();

		// read in all the families under this date
		families = readDistinctFamilies(date);

		// wipe all the children from this node
		treeNode.removeAll();

		// removeAll has just cleared the placeholder directly on the node, bypassing the model.
		// The reload after the loop is what makes the view drop the old children.
		if (families != null && families.size() > 0) {
			int size = families.size();

			for (int i = 0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) families.elementAt(i)).getDescript(), "");
				newNode.setDataObject(families.elementAt(i));
				newNode.setViewLevel(LEVEL_FAMILY);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				// Inserting each family at index 0 shows them in the reverse of the vector's
				// order. For sorted A, B, C, the tree lists C, B, A. The same holds at every level
				// below.
				treeModel.insertNodeInto(newNode, treeNode, 0);
			}
		}

		// reload
		treeModel.reload(treeNode);
	}

	private void refreshSeriesUnderFamily(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		Vector series = new Vector();
		ViewTreeNode newNode = null;
		TypeCategoryRec family = (TypeCategoryRec) treeNode.getDataObject();

		ViewTreeNode familyNode = treeNode;
		// A family node's parent is always a date node, so the cast holds only while the level
		// order stays date, family, series, project, machine.
		ViewTreeNode dateNode = (ViewTreeNode) familyNode.getParent();
		String date = (String) dateNode.getDataObject();

		// read in all the distinct series under this family and date
		series = readDistinctSeries(date, family);

		// wipe all the children from this node
		treeNode.removeAll();

		if (series != null && series.size() > 0) {
			int size = series.size();

			for (int i = 0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) series.elementAt(i)).getDescript(), "");
				newNode.setDataObject(series.elementAt(i));
				newNode.setViewLevel(LEVEL_SERIES);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				treeModel.insertNodeInto(newNode, treeNode, 0);
			}
		}

		// reload
		treeModel.reload(treeNode);
	}

	private void refreshProjectsUnderSeries(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		Vector projects = new Vector();
		ViewTreeNode newNode = null;

		// The date sits two levels up (series, family, date). If a level is added or removed,
		// these casts and the data-object types no longer match.
		ViewTreeNode parentNode = (ViewTreeNode) treeNode.getParent();
		ViewTreeNode grandparentNode = (ViewTreeNode) parentNode.getParent();
		String date = (String) grandparentNode.getDataObject();
		TypeCategoryRec series = (TypeCategoryRec) treeNode.getDataObject();

		projects = readDistinctProjects(date, series);

		// wipe all the children from this node
		treeNode.removeAll();

		if (projects != null && projects.size() > 0) {
			int size = projects.size();

			for (int i = 0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) projects.elementAt(i)).getDescript(), "");
				newNode.setDataObject(projects.elementAt(i));
				newNode.setViewLevel(LEVEL_PROJECT);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				treeModel.insertNodeInto(newNode, treeNode, 0);
			}
		}

		// reload
		treeModel.reload(treeNode);
	}

	private void refreshMachinesUnderProject(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		Vector machines = null;
		ViewTreeNode newNode = null;

		// The date sits three levels up from a project. The series and family nodes are only
		// walked through, not read.
		ViewTreeNode seriesNode = (ViewTreeNode) treeNode.getParent(); 
		ViewTreeNode familyNode = (ViewTreeNode) seriesNode.getParent(); 
		ViewTreeNode dateNode = (ViewTreeNode) familyNode.getParent(); 

		String date = (String) dateNode.getDataObject();
		TypeCategoryRec project = (TypeCategoryRec) treeNode.getDataObject();

		machines = readDistinctMachines(date, project);

		// wipe all the children from this node
		treeNode.removeAll();

		if (machines != null && machines.size() > 0) {
			int size = machines.size();

			for (int i = 0; i < size; i++) {
				newNode = new ViewTreeNode(((TypeCategoryRec) machines.elementAt(i)).getDescript(), "");
				newNode.setDataObject(machines.elementAt(i));
				newNode.setViewLevel(LEVEL_MACHINE);
				newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
				treeModel.insertNodeInto(newNode, treeNode, 0);
			}
		}

		// reload
		treeModel.reload(treeNode);
	}

	/**
	 * refresh the models attached to a machine
	 */
	private void refreshModelsUnderMachine(DefaultTreeModel treeModel, ViewTreeNode treeNode) {
		Vector models = null;
		MutableTreeWrapper newNode = null;

		// The date is four levels up from a machine. The project is read from the direct parent
		// and passed on, even though the model query filters only on the machine.
		ViewTreeNode projectNode = (ViewTreeNode) treeNode.getParent(); 
		ViewTreeNode seriesNode = (ViewTreeNode) projectNode.getParent();
		ViewTreeNode familyNode = (ViewTreeNode) seriesNode.getParent();
		TypeCategoryRec project = (TypeCategoryRec) projectNode.getDataObject();

		TypeCategoryRec machine = (TypeCategoryRec) treeNode.getDataObject();
		String date = (String) ((ViewTreeNode)familyNode.getParent()).getDataObject();

		models = readDistinctModels(date, project, machine);

		// wipe all the children from this node
		treeNode.removeAll();

		if (models != null && models.size() > 0) {
			int size = models.size();

			for (int i = 0; i < size; i++) {
				// Products are wrapped as leaves with no please-wait child and no view level, so
				// they end the expansion chain.
				newNode = new MutableTreeWrapper();
				newNode.setDataObject(models.elementAt(i));
				treeModel.insertNodeInto(newNode, treeNode, 0);
			}
		}

		// Needed here as at the other levels, because removeAll bypassed model events.
		treeModel.reload(treeNode);
	}

	/**
	 * return the title padding
	 */
	@Override
	public int getTitlePadding() {
		// A fixed pixel value, independent of brand and properties.
		return 120;

	}

	/**
	 * return the main sql query in one string
	 */
	@Override
	public String getFullSQL() {
		// Unlike the tree, this joins every category whose parent is the brand, and it requires a
		// non-null ACTUAL date. Products with only a target date are therefore left out of this
		// query. brandRec must be set, or the string cannot be built.
		return "SELECT A.PRODUCTIND, " + "A.PRODNUM,   " + "    A.DESCRIPTION,   A.CREATEDON, "
				+ "       A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, " + "C.DESCRIPTION,    "
				+ "    A.CHECKEDOUTBY " + "FROM PRODRAFT.PRODUCT A, " + "     PRODRAFT.CATEGORY B, " + "     PRODRAFT.TYPECATEGORY C, " + "     PRODRAFT.DATES D "
				+ "WHERE A.PRODUCTIND = B.PRODUCTIND AND "
				+ "      A.TEMPLATE   = 'N' AND " + "      A.PUBLISH    = 'Y' AND "
				+ "      A.RECYCLED   = 'N' AND " + "      A.MISFIT     = 'Y' AND "
				+ "      A.STOPDATE   IS NULL AND " + "      B.TYPECATIND IN (SELECT TYPECATIND "
				+ "                       FROM PRODRAFT.TYPECATEGORY " + "                       WHERE PARENTCATIND = " + brandRec.getInd() + ") AND "
				+ "      C.TYPECATIND  = B.TYPECATIND AND " + "      D.PRODUCTIND  = A.PRODUCTIND AND "
				+ "      D.ACTUAL      IS NOT NULL AND "
				+ "      D.TYPEDATEIND = " + 2 + " FOR FETCH ONLY";
	}// end of getFullSQL()


	public TypeCategoryRec getBrand() {
		return brandRec;
	}

	/**
	 * get the array of header names
	 * 
	 * @returns String[] with column headers
	 */
	@Override
	public String[] getColumnNames() {
		String returnHeadings[] = null;

		// Option brands label the second column as part number, and other brands as product
		// number. Both arrays keep seven entries in the same order as getColumnWidths.
		if (Brands.isBrandOption(brandRec)) {
			String columnHeadings[] = { "", Str.getStr(STR_PART_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE), Str.getStr(STR_CREATE_DATE), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON) };
			returnHeadings = columnHeadings;
		} else {
			String columnHeadings[] = { "", Str.getStr(STR_PRODUCT_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_ANNOUNCE_DATE), Str.getStr(STR_CREATE_DATE), Str.getStr(STR_LAST_TOUCHED_BY), Str.getStr(STR_LAST_TOUCHED_ON) };
			returnHeadings = columnHeadings;
		}
		return returnHeadings;

	} // end of getColumnNames()

	/**
	 * get the widths of each of the available columns (as defined by
	 * getColumnNames()). If the width is 0 the column is not visible, otherwise
	 * the individual column width in pixels.
	 * 
	 * @returns int[] with widths of columns
	 */
	@Override
	public int[] getColumnWidths() {
		// One width per heading. A property that is off gives 0, which hides that column. For
		// example, with the part number property off, the second width is 0 while the icon column
		// (15) and the last-touched-by column (160) always stay visible.
		int widths[] = { 15, (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ? 100 : 0), (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ? 250 : 0),
				(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE) ? 125 : 0), (PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ? 120 : 0),
				(PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ? 120 : 0), 160 };
		return widths;
	} // end of getColumnWidths()

}
