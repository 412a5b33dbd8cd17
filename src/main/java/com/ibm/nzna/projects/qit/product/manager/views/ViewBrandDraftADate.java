/*
 * Builds a lazily expanded Swing tree of one brand's draft products from the PRODRAFT tables,
 * grouped by announce date, then family, then machine description, then individual products.
 * getJTreeModel fills the root with one node per distinct date and gives each node a "please wait"
 * child so it can be expanded. refreshViewTree later dispatches on the expanded node's view level
 * to replace that placeholder with the next level's nodes. Each level's query takes its filter
 * values from the data objects of the expanded node and its ancestors, so the depth order date,
 * family, machine must hold. setBrand has to run before the tree or the full SQL is requested,
 * because those queries read the brand's ind, and every query keeps only published, non-recycled,
 * non-template, non-misfit products with no stop date.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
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
 * The STR_ and PROPERTY_ keys used bare throughout this class come from the implemented
 * interfaces.
 */
public class ViewBrandDraftADate implements PMView,
        ProductConst, PMNavView, AppConst {
    /**
     * Level tags are stored on each node through setViewLevel, and refreshViewTree compares
     * against the same text written as literals, so changing a value here without changing those
     * literals would stop expansion at that level.
     */
    private final static String LEVEL_DATE = "DATE";
    private final static String LEVEL_FAMILY = "FAMILY";
    private final static String LEVEL_MACHINE = "MACHINE";
    private final static String LEVEL_MODEL = "MODEL";
    /**
     * Replaced on every getJTreeModel call, and readDistinctDates inserts the date nodes under it,
     * so it must be assigned before that read.
     */
    private DefaultMutableTreeNode root = null;
    /**
     * Set through setBrand; its ind filters the date query and the full-product query, and getInd
     * throws while this is still null.
     */
    private TypeCategoryRec brandRec = null;

    public ViewBrandDraftADate() {
    }

    public String getName() {
        return Str.getStr(STR_DRAFTS) + " " + Str.getStr(STR_BY_ANNOUNCE_DATE);
    }

    public String getShortName() {
        return "SHORT NAME!";
    }

    /**
     * Only stores the reference and reads nothing, so a new brand affects only trees and SQL built
     * after this call.
     */
    public void setBrand(TypeCategoryRec brandRec) {
        this.brandRec = brandRec;
    }

    /**
     * Each call builds a fresh root and model and runs the date query on the calling thread; only
     * the date level is filled, and deeper levels wait for refreshViewTree.
     */
    public DefaultTreeModel getJTreeModel() {
        DefaultTreeModel model = null;
        ViewTreeNode viewTreeNode = null;

        root = new DefaultMutableTreeNode("");
        model = new DefaultTreeModel(root);
        // Query errors are handled inside the read, so the model is returned even when the root
        // ends up with no children.
        readDistinctDates(model);

        return model;
    }

    /**
     * Which level is loaded depends on the tag set when the node was created, and a node whose
     * level is none of these three is left unchanged.
     */
    public void refreshViewTree(DefaultTreeModel treeModel,
            ViewTreeNode treeNode) {
        if (treeNode.getViewLevel().equals("DATE")) {
            refreshFamiliesUnderDate(treeModel, treeNode);
        } else if (treeNode.getViewLevel().equals("FAMILY")) {
            refreshMachinesUnderFamily(treeModel, treeNode);
        } else if (treeNode.getViewLevel().equals("MACHINE")) {
            refreshModelsUnderMachine(treeModel, treeNode);
        }
    }

    // Gets the distinct list of Date Announce Types of Actual then Target.
    // Puts them as nodes for the tree
    private Vector readDistinctDates(DefaultTreeModel model) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDistinctDates",
                        5);
        // Collects the raw database date strings in query order, one for each date node created.
        Vector dates = new Vector(1);
        DateViewTreeNode dateViewTreeNode = null;
        String date = null;
        int count = 0;

        try {
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = null;
            boolean actual = false;

            // Each row pairs a date with its source: ACTUAL when it is set, otherwise TARGET.
            // DISTINCT applies to that pair, so a date that is an ACTUAL for one product and a
            // TARGET for another gives two rows and two date nodes. Only date type 2 and
            // categories linked to the brand's ind count.
            rs = stmt.executeQuery("SELECT DISTINCT CASE        " + "WHEN ACTUAL IS NULL " + "THEN TARGET        " + "ELSE ACTUAL        "
                            + "END,        " + "CASE WHEN ACTUAL IS NULL " + "THEN 'TARGET'        " + "ELSE 'ACTUAL' END "
                            + "FROM PRODRAFT.DATES A,             " + "PRODRAFT.CATEGORY B,      " + "PRODRAFT.PRODUCT C "
                            + "WHERE TYPEDATEIND = " + 2 + " AND       " + "B.PRODUCTIND = A.PRODUCTIND AND       "
                            + "C.PRODUCTIND = A.PRODUCTIND AND       " + "C.PUBLISH    = 'Y' AND       " + "C.RECYCLED   = 'N' AND       "
                            + "C.TEMPLATE   = 'N' AND       " + "C.MISFIT     = 'N' AND       " + "C.STOPDATE   IS NULL AND       "
                            + "B.TYPECATIND = " + brandRec.getInd() + " " + "ORDER BY 1 DESC " + "FOR FETCH ONLY");

            // ORDER BY 1 DESC delivers the latest date first, but each node is inserted at index
            // 0, which reverses the order: for rows read as D3, D2, D1, the root ends up showing
            // D1, D2, D3 from the top.
            for (; rs.next();) {
                date = rs.getString(1);
                // The flag handed to DateViewTreeNode is true for rows whose date came from
                // TARGET, that is, where ACTUAL was null.
                actual = rs.getString(2).equals("TARGET") ? true : false;
                // The label is the prettified date, while the unformatted database value is kept
                // as the data object, because the family and model queries compare it directly
                // against the date columns.
                dateViewTreeNode = new DateViewTreeNode(DateSystem.prettyDateFromDBDate(date), "", actual);
                dateViewTreeNode.setViewLevel(LEVEL_DATE);
                dateViewTreeNode.setDataObject(date);
                // The placeholder child makes the node expandable, and refreshFamiliesUnderDate
                // removes it when the real children load.
                dateViewTreeNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
                model.insertNodeInto(dateViewTreeNode, root, 0);
                dates.addElement(rs.getString(1));
                count++;
            }

            // With no matching dates the root gets a single none node instead of being empty; that
            // node has no view level and no placeholder.
            if (count == 0) {
                ViewTreeNode node = new ViewTreeNode(Str.getStr(STR_NONE), "");
                model.insertNodeInto(node, root, 0);
            }

            rs.close();
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            sqlMethod.rollBack();
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        // Reached after both the normal path and the catch, so the connection is closed in either
        // case.
        sqlMethod.close();
        return dates;
    }

    // Obtains the distinct list of Brand Top Families under a Brand which
    // have materials under them
    // that are Announced on a certain date.
    private Vector readDistinctFamilies(String date) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDistinctFamilies ( "
                        + date + " )", 5);
        Vector families = new Vector(1);

        try {
            Statement stmt = sqlMethod.createStatement();
            // The date matches either ACTUAL or TARGET, whereas the date list uses TARGET only
            // when ACTUAL is null. Categories must be valid, at level 'family', with the brand as
            // their direct parent; products qualify through their CATEGORY link.
            ResultSet rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, "
                            + "C.PARENTCATIND, " + "C.ORDERNUM, " + "C.CATEGORYLEVEL "
                            + "FROM PRODRAFT.DATES A,             " + "PRODRAFT.CATEGORY B,      "
                            + "PRODRAFT.TYPECATEGORY C,      " + "PRODRAFT.PRODUCT D "
                            + "WHERE TYPEDATEIND     = " + 2
                            + " AND       " + "(ACTUAL         = '" + date + "' "
                            + "or TARGET = '" + date + "') AND       "
                            + "A.PRODUCTIND    = D.PRODUCTIND AND       "
                            + "D.PUBLISH       = 'Y' AND       " + "D.RECYCLED      = 'N' AND       "
                            + "D.MISFIT        = 'N' AND       " + "D.TEMPLATE      = 'N' AND       "
                            + "D.STOPDATE      IS NULL AND       "
                            + "A.PRODUCTIND    = B.PRODUCTIND AND       "
                            + "B.TYPECATIND    = C.TYPECATIND AND       "
                            + "C.VALID         = 'Y' AND       " + "C.CATEGORYLEVEL = '"
                            + "family" + "' AND       " + "C.PARENTCATIND  = " + this.brandRec.getInd()
                            + " " + "FOR FETCH ONLY");

            for (; rs.next();) {
                // Columns 1 to 5 hold ind, description, parent ind, order number and level.
                // Description and level are trimmed, so a null in either throws, and the catch
                // then returns only the records read so far, unsorted.
                TypeCategoryRec family = new TypeCategoryRec(rs.getInt(1));
                family.setDescript(rs.getString(2).trim());
                family.setParentCatInd(rs.getInt(3));
                family.setOrderNum(rs.getInt(4));
                family.setCategoryLevel(rs.getString(5).trim());
                families.addElement(family);
            }

            // The list is handed to QuickSort before it is returned, so the family nodes follow
            // that sort rather than the unspecified database order.
            new QuickSort(families);
            rs.close();
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            sqlMethod.rollBack();
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        sqlMethod.close();
        return families;
    }

    // Obtains the distinct list of machines under a family which
    // have materials under them that are Announced on a certain date.
    private Vector readDistinctMachines(String date, TypeCategoryRec family) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDistinctMachines ( "
                + date + " )", 5);
        Vector machines = new Vector(1);

        try {
            Statement stmt = sqlMethod.createStatement();
            // Machines are reached through TYPECATCHILD, whose PARENTCATIND must be the family's
            // ind, and they must be valid categories at level 'subcategory' or 'machine'. The date
            // test is the same ACTUAL-or-TARGET match used for families.
            ResultSet rs = stmt.executeQuery("SELECT DISTINCT ( B.TYPECATIND ), " + "C.DESCRIPTION, "
                            + "C.PARENTCATIND, " + "C.ORDERNUM, " + "C.CATEGORYLEVEL "
                            + "FROM PRODRAFT.DATES A,             " + "PRODRAFT.CATEGORY B,      "
                            + "PRODRAFT.TYPECATEGORY C,      " + "PRODRAFT.TYPECATCHILD D,      "
                            + "PRODRAFT.PRODUCT E " + "WHERE TYPEDATEIND     = "
                            + 2 + " AND       " + "(ACTUAL         = '"
                            + date + "' " + "or TARGET = '" + date + "') AND       "
                            + "E.PRODUCTIND    = A.PRODUCTIND AND       "
                            + "E.PUBLISH       = 'Y' AND       " + "E.RECYCLED      = 'N' AND       "
                            + "E.TEMPLATE      = 'N' AND       " + "E.MISFIT        = 'N' AND       "
                            + "E.STOPDATE      IS NULL AND       "
                            + "A.PRODUCTIND    = B.PRODUCTIND AND       "
                            + "B.TYPECATIND    = C.TYPECATIND AND       "
                            + "C.VALID         = 'Y' AND       " + "C.CATEGORYLEVEL IN ( '"
                            + "subcategory" + "', '" + "machine"
                            + "' ) AND       " + "C.TYPECATIND    = D.TYPECATIND AND       "
                            + "D.PARENTCATIND  = " + family.getInd() + " "
                            + "FOR FETCH ONLY");

            for (; rs.next();) {
                // Built the same way as the family records, with the same rule that a null trimmed
                // column ends the read through the catch.
                TypeCategoryRec machine = new TypeCategoryRec(rs.getInt(1));
                machine.setDescript(rs.getString(2).trim());
                machine.setParentCatInd(rs.getInt(3));
                machine.setOrderNum(rs.getInt(4));
                machine.setCategoryLevel(rs.getString(5).trim());
                machines.addElement(machine);
            }

            new QuickSort(machines);
            rs.close();
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            sqlMethod.rollBack();
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        sqlMethod.close();
        return machines;
    }

    // machineInds is the list of machine inds built by
    // ViewUtil.getMachineInds
    private Vector readDistinctModels(String date, TypeCategoryRec family,
            String machineInds) {
        SQLMethod sqlMethod = new SQLMethod(1, "readDistinctModels ( "
                        + date + "," + family + "," + machineInds + " )",
                        5);
        Vector models = new Vector(1);

        try {
            ProductRow productRec = null;
            boolean showImage = false;
            boolean target = false;
            Statement stmt = sqlMethod.createStatement();
            // machineInds is placed inside IN ( ), so it must be text valid in an SQL IN list,
            // such as one ind or several joined by commas; an empty value makes the statement
            // invalid, and the catch leaves models empty. Products match when their category's
            // parent is one of those inds. Here the date must equal ACTUAL, or equal TARGET only
            // when ACTUAL is null.
            ResultSet rs = stmt.executeQuery("SELECT DISTINCT A.PRODUCTIND,   A.PRODNUM,       A.DESCRIPTION,   A.CREATEDON, "
                                    + "                A.CREATEDBY,    A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION, "
                                    + "                A.CHECKEDOUTBY, '',              A.WORKIND,       C.CATEGORYLEVEL, "
                                    + "                D.ACTUAL "
                                    + "FROM PRODRAFT.PRODUCT A,      "
                                    + "PRODRAFT.CATEGORY B,      "
                                    + "PRODRAFT.TYPECATEGORY C,      "
                                    + "PRODRAFT.DATES D "
                                    + "WHERE A.PRODUCTIND = B.PRODUCTIND AND       "
                                    + "A.TEMPLATE   = 'N' AND       "
                                    + "A.MISFIT     = 'N' AND       "
                                    + "A.PUBLISH    = 'Y' AND       "
                                    + "A.RECYCLED   = 'N' AND       "
                                    + "A.STOPDATE   IS NULL AND       "
                                    + "B.TYPECATIND IN (SELECT TYPECATIND                        "
                                    + "FROM PRODRAFT.TYPECATEGORY                        "
                                    + "WHERE PARENTCATIND IN ( " + machineInds + ")) AND       "
                                    + "C.VALID       = 'Y' AND       "
                                    + "C.TYPECATIND  = B.TYPECATIND AND       "
                                    + "D.PRODUCTIND  = A.PRODUCTIND AND       "
                                    + "(ACTUAL       = '" + date + "' "
                                    + "or (ACTUAL IS NULL AND TARGET = '"
                                    + date + "')) AND       "
                                    + "D.TYPEDATEIND = " + 2 + " "
                                    + "FOR FETCH ONLY");

            for (; rs.next();) {
                // When the category level is 'partnum', the number column shows the category
                // description (column 8) instead of PRODNUM (column 2); a null level throws into
                // the catch because of the trim.
                showImage = rs.getString(12).trim().equals("partnum") ? true : false;
                // Reset for every row so the flag reflects only this row's ACTUAL.
                target = false;

                // a non-null D.ACTUAL puts the date into the second date slot
                if (rs.getString(13) != null) {
                    target = true;
                }

                // The date node's value fills exactly one of the two date slots, and the other
                // gets an empty string. For example, a row matched through TARGET with ACTUAL null
                // puts the prettified date in the first slot. Creator and last-toucher ids become
                // names, and stamps become display dates.
                productRec = new ProductRow(rs.getInt(1), 0, showImage ? rs.getString(8) : rs.getString(2), rs.getString(3),
                        DateSystem.prettyDateFromStamp(rs.getString(4)
                                .trim()), UserSystem.getNameFromUserId(rs.getString(5)
                                .trim()),
                        !target ? DateSystem.prettyDateFromDBDate(date) : "",
                        target ? DateSystem.prettyDateFromDBDate(date) : "",
                        UserSystem.getNameFromUserId(rs.getString(7).trim()),
                        DateSystem.prettyDateFromStamp(rs.getString(6)
                                .trim()),
                        true);

                // A non-null CHECKEDOUTBY gives the row the small lock icon; the id itself is not
                // stored on the row here.
                if (rs.getString(9) != null) {
                    productRec.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
                }

                // The work indicator in column 11 becomes display text through the work-required
                // type list; if the lookup returns null, toString throws and the catch ends the
                // read.
                productRec.setWorkRequired(TypeList.getInstance()
                        .objectFromInd(rs.getInt(11), TypeList.TYPE_WORKREQUIRED)
                        .toString());
                // Column indexes 0 through 7 are mapped, matching the eight headings and eight
                // widths this view returns.
                productRec.setColumnOrderData(0, 1);
                productRec.setColumnOrderData(1, 2);
                productRec.setColumnOrderData(2, 8);
                productRec.setColumnOrderData(3, 3);
                productRec.setColumnOrderData(4, 9);
                productRec.setColumnOrderData(5, 5);
                productRec.setColumnOrderData(6, 6);
                productRec.setColumnOrderData(7, 7);
                models.addElement(productRec);
            }

            new QuickSort(models);
            rs.close();
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            sqlMethod.rollBack();
            GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }

        // Closed before the follow-up read below, which runs on the collected rows whether or not
        // the query failed, including when the vector is empty.
        sqlMethod.close();
        // fill in announce dates and project names
        ViewUtil.readAnnounceDatesAndProjectsForProducts("PRODRAFT", models, false);
        return models;
    }

    private void refreshFamiliesUnderDate(DefaultTreeModel treeModel,
            ViewTreeNode treeNode) {
        // The data object is the unformatted database date stored by readDistinctDates, not the
        // label text.
        String date = (String) treeNode.getDataObject();
        Vector families = readDistinctFamilies(date);
        // The placeholder and any children from an earlier expansion are dropped whatever the
        // query returned, so with no families, or after a failed read, the date node is left with
        // no children and no none node.
        treeNode.removeAll();

        if ((families != null) && (families.size() > 0)) {
            int size = families.size();
            ViewTreeNode newNode = null;

            for (int i = 0; i < size; i++) {
                newNode = new ViewTreeNode(((TypeCategoryRec) families.elementAt(i)).getDescript(), "");
                newNode.setDataObject(families.elementAt(i));
                newNode.setViewLevel(LEVEL_FAMILY);
                newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
                treeNode.add(newNode);
            }
        }

        // Children were added to the node directly rather than through the model, so reload is
        // what tells the tree the subtree changed; without it the placeholder would stay on
        // screen.
        treeModel.reload(treeNode);
    }

    private void refreshMachinesUnderFamily(DefaultTreeModel treeModel,
            ViewTreeNode treeNode) {
        TypeCategoryRec family = (TypeCategoryRec) treeNode.getDataObject();
        // Relies on tree depth: a family node's parent is a date node whose data object is the raw
        // date string, and any other layout fails these casts.
        String date = (String) ((ViewTreeNode) (treeNode.getParent())).getDataObject();
        String machineInds;
        Vector machines = readDistinctMachines(date, family);
        // One node is made for each string this returns, and each node's data object is the ind
        // list that getMachineInds builds for that description from the full machine list.
        Vector machineDesc = ViewUtil.getDistinctMachineDesc(machines);
        ViewTreeNode newNode;

        treeNode.removeAll();

        if ((machineDesc != null) && (machineDesc.size() > 0)) {
            int size = machineDesc.size();

            newNode = null;

            for (int i = 0; i < size; i++) {
                newNode = new ViewTreeNode((String) machineDesc.elementAt(i), "");
                machineInds = ViewUtil.getMachineInds((String) machineDesc.elementAt(i), machines);
                // This ind list, not a single record, is what refreshModelsUnderMachine later
                // places in the model query's IN clause.
                newNode.setDataObject(machineInds);
                newNode.setViewLevel(LEVEL_MACHINE);
                newNode.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));
                treeNode.add(newNode);
            }
        }

        treeModel.reload(treeNode);
    }

    private void refreshModelsUnderMachine(DefaultTreeModel treeModel,
            ViewTreeNode treeNode) {
        // A machine node sits two levels below its date node, so the family comes from the parent
        // and the date from the grandparent.
        ViewTreeNode familyNode = (ViewTreeNode) treeNode.getParent();
        TypeCategoryRec family = (TypeCategoryRec) familyNode.getDataObject();
        String machineInds = (String) treeNode.getDataObject();
        String date = (String) ((ViewTreeNode) (familyNode.getParent())).getDataObject();
        Vector models = readDistinctModels(date, family, machineInds);

        treeNode.removeAll();

        if ((models != null) && (models.size() > 0)) {
            int size = models.size();
            MutableTreeWrapper newNode = null;

            for (int i = 0; i < size; i++) {
                // Products become MutableTreeWrapper leaves holding the ProductRow, with no
                // placeholder, so expansion stops at this level.
                newNode = new MutableTreeWrapper();
                newNode.setDataObject(models.elementAt(i));
                treeNode.add(newNode);
            }
        }

        treeModel.reload(treeNode);
    }

    public int getTitlePadding() {
        return 60;
    }

    /**
     * Covers the whole brand with no date filter, and keeps only products that have an ACTUAL
     * date. The subquery reads the PRODRAFT schema's TYPECATEGORY, as the tree queries do.
     */
    public String getFullSQL() {
        // Shares the product filters and date type 2 with the tree queries, but selects nine
        // columns with no category level or ACTUAL value, and getInd throws if no brand was set.
        return "SELECT A.PRODUCTIND, A.PRODNUM,       A.DESCRIPTION,   A.CREATEDON,        " + "A.CREATEDBY,  A.LASTTOUCHEDON, "
                + "A.LASTTOUCHEDBY, C.DESCRIPTION,        " + "A.CHECKEDOUTBY "
                + "FROM PRODRAFT.PRODUCT A,      "
                + "PRODRAFT.CATEGORY B,      "
                + "PRODRAFT.TYPECATEGORY C,      "
                + "PRODRAFT.DATES D "
                + "WHERE A.PRODUCTIND = B.PRODUCTIND AND       "
                + "A.TEMPLATE   = 'N' AND       " + "A.PUBLISH    = 'Y' AND       "
                + "A.RECYCLED   = 'N' AND       " + "A.MISFIT     = 'N' AND       "
                + "A.STOPDATE   IS NULL AND       "
                + "B.TYPECATIND IN (SELECT TYPECATIND                        "
                + "FROM PRODRAFT.TYPECATEGORY                        "
                + "WHERE PARENTCATIND = " + this.brandRec.getInd() + ") AND       "
                + "C.TYPECATIND  = B.TYPECATIND AND       "
                + "D.PRODUCTIND  = A.PRODUCTIND AND       "
                + "D.ACTUAL      IS NOT NULL AND       "
                + "D.TYPEDATEIND = " + 2 + " "
                + "FOR FETCH ONLY";
    }

    public TypeCategoryRec getBrand() {
        return this.brandRec;
    }

    public String[] getColumnNames() {
	// A new array is built on each call, so replacing index 1 below does not carry over between
	// calls; the first heading is empty.
	String[] columnHeadings = {
		"", Str.getStr(STR_PRODUCT_NUMBER),
		Str.getStr(STR_STATUS),
		Str.getStr(STR_DESCRIPTION),
		Str.getStr(STR_PROJECT),
		Str.getStr(STR_CREATE_DATE),
		Str.getStr(STR_LAST_TOUCHED_BY),
		Str.getStr(STR_LAST_TOUCHED_ON) };

	// For brands that Brands.isBrandOption accepts, the number column is headed as a part number
	// instead of a product number.
	if (Brands.isBrandOption(this.brandRec)) {
	    columnHeadings[1] = Str.getStr(STR_PART_NUMBER);
	}
	
	return columnHeadings;
    }

    public int[] getColumnWidths() {
        // After the fixed first width of 15, each entry is zero when its display property is off,
        // which hides that column. For example, with only the status property off, the array is
        // 15, 100, 0, 325, 160, 160, 160, 360.
        int[] widths = {15, PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM) ?
                        100 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_STATUS) ?
                        150 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION) ?
                        325 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT) ?
                        160 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE) ?
                        160 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY) ?
                        160 : 0,
                        PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON) ?
                        360 : 0
                       };
       return widths;
    }
    
}
