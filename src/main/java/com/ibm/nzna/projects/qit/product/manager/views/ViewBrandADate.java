/*
 * Builds a lazily expanded Swing tree for one brand, with dates at the top, then families, then
 * machines, then product rows, all drawn from published products. getJTreeModel lists the distinct
 * dates, and each new node gets a placeholder child so it can be expanded. refreshViewTree later
 * replaces that placeholder by running the query for the node's level. Each node keeps the key the
 * next level needs as its data object: the raw date string, the family TypeCategoryRec, or a
 * string of machine indices. Deeper levels recover the date and family by walking up the parents.
 * setBrand must be called first, because the queries, getFullSQL and getColumnNames all read
 * brandRec.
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
 *  ViewBrandADate is a non-grouping view that displays each model available on each date for a brand.
 *  It also shows the family, the machine and the model.
 *
 **/
public class ViewBrandADate implements PMView, ProductConst, PMNavView, AppConst{
	/**
	 * Level tags are stored on nodes with setViewLevel and compared with equals in refreshViewTree
	 * to choose which query fills a node.
	 */
	private static final String  LEVEL_DATE    = "DATE";
	private static final String  LEVEL_FAMILY  = "FAMILY";
	private static final String  LEVEL_MACHINE = "MACHINE";
	private static final String  LEVEL_MODEL   = "MODEL";

	/**
	 * Replaced by a fresh empty-labelled root on each getJTreeModel call, so earlier trees are not
	 * shared with later ones.
	 */
	private DefaultMutableTreeNode  root = null;
	/**
	 * Null until setBrand is called; every query builder calls getInd on it.
	 */
	private TypeCategoryRec         brandRec = null;

    /**
     * Display name of the view, looked up from the localized string table.
     */
    public String getName() {
        return( Str.getStr(STR_BY_ANNOUNCE_DATE) );
    }

    public String getShortName() {
        return( "SHORT NAME!" );
    }

    public void setBrand( TypeCategoryRec brandRec ) {
		this.brandRec = brandRec;
    }
/**
 * Returns the  data  to the  caller in  the form  of the
 * root tree model.
 **/
    public DefaultTreeModel getJTreeModel() {
        DefaultTreeModel	t = null;
        ViewTreeNode	    n = null;
        Vector			    v = null;
        int i, size;

/* retrieve all of the data from the database */
		v = readDistinctDates();
		
/* Set up the JTree model */
        t = new DefaultTreeModel( root = new DefaultMutableTreeNode("") );
        // readDistinctDates returns an empty vector, not null, when the query fails, so a database
        // error also lands in the "none" branch.
        if ( v!= null && v.size() >0 ) {
    		size = v.size();
    		// Each date is inserted at index 0, which reverses the query's descending order: rows
    		// D2, D1 end up as D1, D2, so the oldest date is shown first.
    		for ( i = 0; i < size; i++ ) {
    			// The label is the prettified date, but the raw database string is kept as the
    			// data object, because later queries compare ACTUAL to it exactly.
    			n = new ViewTreeNode( DateSystem.prettyDateFromDBDate(v.elementAt(i).toString()), "" );
    			n.setViewLevel(LEVEL_DATE);
    			n.setDataObject(v.elementAt(i));
    			// The placeholder gives the node a child so the tree shows it as expandable;
    			// refreshFamiliesUnderDate removes it.
    			n.add( new StringTreeNode( Str.getStr(STR_PLEASE_WAIT) ) );		// loading 
    			t.insertNodeInto( n, root, 0 );
    		}
        } else {
    		// This placeholder node has no view level or data object, so it is not meant to be
    		// expanded.
    		t.insertNodeInto( new ViewTreeNode( Str.getStr(STR_NONE), "" ), root, 0 );
    		return( t );
	    }
	    return( t );
    }
/**
 * Updates the  supplied node to contain its underlying
 * set of nodes.
 * @param t the tree model for the JTree
 * @param n the node to have its contents set
 **/
    public void refreshViewTree( DefaultTreeModel t, ViewTreeNode n ) {

		// Dispatches on the tag set when the node was created; nodes with any other level are left
		// unchanged.
		if ( n.getViewLevel().equals(LEVEL_DATE) ) {
			refreshFamiliesUnderDate( t, n );
		} else if ( n.getViewLevel().equals(LEVEL_FAMILY) ) {
			refreshMachinesUnderFamily( t, n );
		} else if ( n.getViewLevel().equals(LEVEL_MACHINE) ) {
			refreshModelsUnderMachine( t, n );
		}
    }

    /**
     * Returns the distinct non-null date strings of published products in the current brand,
     * newest first. On any exception it logs, rolls back and shows an error box, then returns the
     * rows read so far.
     */
    private Vector readDistinctDates() {
        SQLMethod   meth = new SQLMethod(1, "readDistinctDates", 5);
        Vector		v    = new Vector(1);
		
		try {
			Statement	s  = meth.createStatement();
			ResultSet	rs = null;
			StringBuffer sb = new StringBuffer();
			
			meth.setQueryOptimization(0);

			sb.append("SELECT DISTINCT ( ACTUAL ) ");
			sb.append("FROM PRODUCT.DATES A, ");
			sb.append("            PRODUCT.CATEGORY B, ");
			sb.append("     PRODUCT.PRODUCT C ");
			sb.append("WHERE TYPEDATEIND = ").append(2).append(" AND ");
			sb.append("      A.PRODUCTIND = B.PRODUCTIND AND ");
			sb.append("      A.PRODUCTIND = C.PRODUCTIND AND ");
			sb.append("      C.PUBLISH    = 'Y' AND ");
			// The brand filter goes through the CATEGORY link table, joining products to the
			// brand's category index.
			sb.append("      B.TYPECATIND = ").append(brandRec.getInd()).append(" AND ");
			sb.append("      ACTUAL IS NOT NULL ");
			sb.append("ORDER BY ACTUAL DESC ");
			// Declares the cursor read-only.
			sb.append("FOR FETCH ONLY");
			rs = s.executeQuery( sb.toString() );
			while (rs.next())
				v.addElement(rs.getString(1));

			rs.close();
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			meth.rollBack();
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}
		// Reached after success and after a caught exception alike, because the catch block does
		// not rethrow.
		meth.close();
		return(v);
    }

    /**
     * Lists the family-level categories whose parent is the brand and that have a published
     * product on the given date. Each index is turned into a full record through
     * TypeCategory.getCategory.
     */
    private Vector readDistinctFamilies( String date ) {
        SQLMethod   meth = new SQLMethod(1, "readDistinctFamilies ( "+date+" )", 5);
        Vector		v    = new Vector(1);
		
		try {
			Statement	s  = meth.createStatement();
			ResultSet	rs = null;
			StringBuffer sb = new StringBuffer();
			
			meth.setQueryOptimization(0);

			sb.append("SELECT DISTINCT ( B.TYPECATIND ) ");
			sb.append("FROM PRODUCT.DATES A, ");
			sb.append("            PRODUCT.CATEGORY B, ");
			sb.append("     PRODUCT.TYPECATEGORY C, ");
			sb.append("     PRODUCT.PRODUCT D ");
			sb.append("WHERE TYPEDATEIND = ").append(2).append(" AND ");
			// The date is matched as a quoted string, so it must be the exact raw value read by
			// readDistinctDates.
			sb.append("      ACTUAL       = '").append(date).append("' AND ");
			sb.append("      A.PRODUCTIND = B.PRODUCTIND AND ");
			sb.append("      B.TYPECATIND = C.TYPECATIND AND ");
			sb.append("      C.CATEGORYLEVEL = '").append("family").append("' AND ");
			sb.append("      C.PARENTCATIND  = ").append(brandRec.getInd()).append(" AND ");
			sb.append("      D.PRODUCTIND    = A.PRODUCTIND AND ");
			sb.append("      D.PUBLISH       = 'Y' ");
			sb.append("FOR FETCH ONLY");
			rs = s.executeQuery( sb.toString() );
			while (rs.next())
				v.addElement( TypeCategory.getCategory(rs.getInt(1)) );
			rs.close();
			// Building a QuickSort over v is what orders it; the sorter object itself is not kept.
			new QuickSort(v);

		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			meth.rollBack();
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}
		meth.close();
		return(v);
    }

    /**
     * Lists subcategory- and machine-level categories that are children of the given family in
     * TYPECATCHILD and have a published product on the date. Records are built straight from the
     * row rather than through TypeCategory.
     */
    private Vector readDistinctMachines( String date, TypeCategoryRec family ) {
        SQLMethod   meth = new SQLMethod(1, "readDistinctMachines ( "+date+" )", 5);
        Vector		v    = new Vector(1);
		
		try {
			Statement	s  = meth.createStatement();
			ResultSet	rs = null;
			StringBuffer sb = new StringBuffer();
			
			meth.setQueryOptimization(0);

			sb.append("SELECT DISTINCT ( B.TYPECATIND ), C.DESCRIPTION, C.PARENTCATIND, C.ORDERNUM, ");
			sb.append("C.CATEGORYLEVEL ");
			sb.append("FROM PRODUCT.DATES A, ");
			sb.append("     PRODUCT.CATEGORY B, ");
			sb.append("     PRODUCT.TYPECATEGORY C, ");
			sb.append("     PRODUCT.TYPECATCHILD D, ");
			sb.append("     PRODUCT.PRODUCT E ");
			sb.append("WHERE TYPEDATEIND = ").append(2).append(" AND ");
			sb.append("      ACTUAL       = '").append(date).append("' AND ");
			sb.append("      A.PRODUCTIND = B.PRODUCTIND AND ");
			sb.append("      B.TYPECATIND = C.TYPECATIND AND ");
			sb.append("      C.CATEGORYLEVEL IN ( '").append("subcategory").append("', '").append("machine").append("' ) AND ");
			sb.append("      C.TYPECATIND = D.TYPECATIND AND ");
			sb.append("      D.PARENTCATIND  = ").append(family.getInd()).append(" AND ");
			sb.append("      E.PRODUCTIND    = A.PRODUCTIND AND ");
			sb.append("      E.PUBLISH       = 'Y' ");
			sb.append("FOR FETCH ONLY");
			rs = s.executeQuery( sb.toString() );
			while (rs.next()) {
				// Columns 2 to 5 fill the record in query order: description, parent index, order
				// number and category level. The strings are trimmed first.
				TypeCategoryRec tc = new TypeCategoryRec(rs.getInt(1));
				tc.setDescript(rs.getString(2).trim());
				tc.setParentCatInd(rs.getInt(3));
				tc.setOrderNum(rs.getInt(4));
				tc.setCategoryLevel(rs.getString(5).trim());
				v.addElement(tc);
			}
			new QuickSort(v);
			rs.close();
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			meth.rollBack();
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}
		meth.close();
		return(v);
    }

    /**
     * Reads the published products on the given date whose category's parent is one of the indices
     * in inds. inds is pasted unchanged inside an IN list, so it must already be a comma-separated
     * list of numbers.
     */
    private Vector readDistinctModels( String date, TypeCategoryRec family, String inds ) {
        SQLMethod   meth = new SQLMethod(1, "readDistinctModels ( "+date+" )", 5);
        Vector		v    = new Vector(1);
        ProductRow p  = null;
		
		try {
			Statement	s  = meth.createStatement();
			ResultSet	rs = null;
			StringBuffer sb = new StringBuffer();
			boolean option;
			
			meth.setQueryOptimization(0);

			sb.append("SELECT DISTINCT A.PRODUCTIND, A.PRODNUM, ");
			sb.append("      A.DESCRIPTION,   A.CREATEDON, ");
			sb.append("                A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION, ");
			sb.append("                A.CHECKEDOUTBY, C.CATEGORYLEVEL ");
			sb.append("FROM PRODUCT.PRODUCT A, ");
			sb.append("     PRODUCT.CATEGORY B, ");
			sb.append("     PRODUCT.TYPECATEGORY C, ");
			sb.append("     PRODUCT.DATES D ");
			sb.append("WHERE A.PRODUCTIND = B.PRODUCTIND AND ");
			sb.append("      A.PUBLISH    = 'Y' AND ");
			sb.append("      B.TYPECATIND IN (SELECT TYPECATIND ");
			sb.append("                       FROM PRODUCT.TYPECATEGORY ");
			sb.append("                       WHERE PARENTCATIND IN ( ").append(inds).append(") ) AND ");
			sb.append("      C.TYPECATIND  = B.TYPECATIND AND ");
			sb.append("      D.PRODUCTIND  = A.PRODUCTIND AND ");
			sb.append("      D.ACTUAL      = '").append(date).append("' AND ");
			sb.append("      D.TYPEDATEIND = ").append(2);
			sb.append(" FOR FETCH ONLY");
			
			rs = s.executeQuery( sb.toString() );
			while (rs.next()) {
				// When the product's category level is "partnum", the category description is
				// shown in the number column instead of PRODNUM.
				option = (rs.getString(10).trim()).equals("partnum");
				// The date column of each row is the date of the node being expanded, not a value
				// read from the row.
				p = new ProductRow(
					rs.getInt(1), 
					0,
					option ? rs.getString(8) : rs.getString(2), 
					rs.getString(3),
					DateSystem.prettyDateFromStamp(rs.getString(4).trim()), 
					UserSystem.getNameFromUserId(rs.getString(5).trim()),
					DateSystem.prettyDateFromDBDate(date),
					"", 
					UserSystem.getNameFromUserId(rs.getString(7).trim()), 
					DateSystem.prettyDateFromStamp(rs.getString(6).trim()),
					false
				);
				// A non-null CHECKEDOUTBY marks the row with the small product-lock image.
				if ( rs.getString(9)!= null ) {
					p.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
				}
				// Pairs each display position with a data position, e.g. position 4 with 9 and
				// position 7 with 5.
				p.setColumnOrderData(0, 1);
				p.setColumnOrderData(1, 2);
				p.setColumnOrderData(2, 3);
				p.setColumnOrderData(3, 4);
				p.setColumnOrderData(4, 9);
				p.setColumnOrderData(5, 6);
				p.setColumnOrderData(6, 7);
				p.setColumnOrderData(7, 5);

				v.addElement(p);
			}
			rs.close();
			new QuickSort(v);
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			meth.rollBack();
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}
		meth.close();
	    // Runs after the connection is closed, and also after a failure, on the possibly empty
	    // vector.
	    ViewUtil.readAnnounceDatesAndProjectsForProducts("PRODUCT",  v, false);
		return(v);
    }
/**
 * Fills a date node with the distinct families available on that date.
 **/
    private void refreshFamiliesUnderDate( DefaultTreeModel t, ViewTreeNode d ) {
	 // The parent date node stores the raw database date string.
	 String		date    =  (String) d.getDataObject();          // the date
     Vector		vf	    = readDistinctFamilies(date);
     ViewTreeNode      td  = null;
     int				i,j;

/* erase all leaf nodes */
        d.removeAll();
/* populate the tree */
		if ( vf != null && vf.size()>0 ) {
			for( i=0, j=vf.size(); i<j; i++ ) {
			    td = new ViewTreeNode( ((TypeCategoryRec) vf.elementAt(i)).getDescript(), "" );
			    td.setDataObject(vf.elementAt(i));
			    td.setViewLevel(LEVEL_FAMILY);
			    td.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));		// loading 

			    d.add(td);
			}
		}
/* update the tree */
		t.reload(d);
    }

/**
 * Fills a family node with one node per distinct machine description.
 **/
    private void refreshMachinesUnderFamily( DefaultTreeModel t, ViewTreeNode d ) {
    	 ViewTreeNode		n = null;
    	 TypeCategoryRec	s = (TypeCategoryRec) d.getDataObject();
		 // A family node's parent is always a date node, so the date comes from there.
		 String date         = (String) ((ViewTreeNode) d.getParent()).getDataObject();
		 Vector  v       	 = readDistinctMachines( date, s );
		 // Machine records are collapsed into distinct descriptions, so categories that share a
		 // description become a single node.
		 Vector md			 = ViewUtil.getDistinctMachineDesc( v );
		 int i,j;

/* erase all leaf nodes */
        d.removeAll();
/* populate the tree */
		if ( md != null && md.size() >0 ) {
			for ( i=0, j = md.size(); i<j; i++ ) {
				n  = new ViewTreeNode( ((String) md.elementAt(i)), "" );
				// Collects the indices of every record with this description into one string,
				// which readDistinctModels later uses as its IN list.
				String machineInds	= ViewUtil.getMachineInds( (String)md.elementAt(i), v );
				n.setDataObject(machineInds);
				n.setViewLevel(LEVEL_MACHINE);
				n.add(new StringTreeNode(Str.getStr(STR_PLEASE_WAIT)));		// loading 
			    d.add(n);
			}
		}
/* update the tree */
		t.reload(d);
    }
/**
 * data being processed is in the form of a vector of product rows
 **/
    private void refreshModelsUnderMachine( DefaultTreeModel t, ViewTreeNode d ) {
 		// b is the family node, and its parent is the date node.
 		ViewTreeNode        b       = (ViewTreeNode) d.getParent();
		TypeCategoryRec     s       = (TypeCategoryRec) b.getDataObject();
		String				inds    = (String) d.getDataObject();
		String date            = (String) ((ViewTreeNode) b.getParent()).getDataObject();
		Vector  v        = readDistinctModels (date, s, inds);
        MutableTreeWrapper	       w   	 = null;
		int i, j;
		
/* erase all leaf nodes */
		d.removeAll();
		if ( v != null && v.size() >0 ) {
			for ( i=0, j = v.size(); i<j; i++ ) {
				w   	 = new MutableTreeWrapper();
				// Each product row becomes one leaf with no placeholder, so product nodes do not
				// expand further.
				w.setDataObject(v.elementAt(i));		    // non-hierarchical -- one node
				d.add(w);
			}
		}

		t.reload(d);			// update the tree 
    }

    public int getTitlePadding() {
        return(80);
    }

    public TypeCategoryRec getBrand() {
    	return(brandRec);
    }

	/**
	 * Builds the same product columns as readDistinctModels for the whole brand. It has no
	 * DISTINCT, matches categories whose parent is the brand itself, and accepts any non-null date
	 * instead of one date.
	 */
	public String	getFullSQL(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT A.PRODUCTIND, A.PRODNUM, ");
		sb.append("      A.DESCRIPTION,   A.CREATEDON, ");
		sb.append("       A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION, ");
		sb.append("       A.CHECKEDOUTBY ");
		sb.append("FROM PRODUCT.PRODUCT A, ");
		sb.append("     PRODUCT.CATEGORY B, ");
		sb.append("     PRODUCT.TYPECATEGORY C, ");
		sb.append("     PRODUCT.DATES D ");
		sb.append("WHERE A.PRODUCTIND = B.PRODUCTIND AND ");
		sb.append("      A.PUBLISH    = 'Y' AND ");
		sb.append("      B.TYPECATIND IN (SELECT TYPECATIND ");
		sb.append("                       FROM PRODUCT.TYPECATEGORY ");
		sb.append("                       WHERE PARENTCATIND = ").append(brandRec.getInd()).append(") AND ");
		sb.append("      C.TYPECATIND  = B.TYPECATIND AND ");
		sb.append("      D.PRODUCTIND  = A.PRODUCTIND AND ");
		sb.append("      D.ACTUAL      IS NOT NULL AND ");
		sb.append("      D.TYPEDATEIND = ").append(2);
		sb.append(" FOR FETCH ONLY");
		
		return(sb.toString());
	}

	/**
	 * Returns eight headings; the first is blank and lines up with the fixed narrow first width in
	 * getColumnWidths.
	 */
	public String[] getColumnNames(){
		String[] columnHeadings = {
			"",
			Str.getStr(STR_PRODUCT_NUMBER),
			Str.getStr(STR_DESCRIPTION),
			Str.getStr(STR_ANNOUNCE_DATE),
			Str.getStr(STR_PROJECT),
			Str.getStr(STR_LAST_TOUCHED_BY),
			Str.getStr(STR_LAST_TOUCHED_ON),
			Str.getStr(STR_CREATED_ON)
		};	

		// For brands that Brands.isBrandOption accepts, the number column is relabelled as a part
		// number.
		if (Brands.isBrandOption(brandRec)) {
			columnHeadings[1] = Str.getStr(STR_PART_NUMBER);
		}

		return(columnHeadings);
	}

	/**
	 * Parallel to getColumnNames; each width after the first becomes 0 when its display property
	 * is false, and the first is always 15.
	 */
	public int[]	getColumnWidths(){
		int[]	columnWidths = {
			15,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM)?100:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION)?325:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE)?160:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_PROJECT)?160:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY)?160:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON)?160:0,
			PropertySystem.getBool(PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE)?160:0
		};	

		return(columnWidths);
	}

}
