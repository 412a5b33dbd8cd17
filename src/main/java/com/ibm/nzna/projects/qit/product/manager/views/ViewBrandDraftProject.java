/*
 * Builds the draft-products tree for one brand and loads its levels on demand: brand families,
 * then projects, then machines, then the product models under each machine. getJTreeModel reads
 * the families and gives each family node a placeholder child, and refreshViewTree, called with an
 * expanded node, picks the query for that node's level, replaces the placeholder and reloads the
 * node. Each read method opens its own SQLMethod, queries the PRODRAFT tables for published,
 * non-recycled, non-template, non-misfit products with no stop date, and builds sorted records.
 * setBrand has to be called first, because the family query, the full SQL and the column headings
 * all read the stored brand.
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

public class ViewBrandDraftProject	implements PMView,ProductConst,PMNavView,AppConst
{
	/**
	 * Level tags set on each ViewTreeNode so that refreshViewTree can tell which query fills that
	 * node's children.
	 */
	private final static String LEVEL_FAMILY = "FAMILY";
	private final static String LEVEL_PROJECT = "PROJECT";
	private final static String LEVEL_MACHINE = "MACHINE";
	private final static String LEVEL_MODEL = "MODEL";

	/**
	 * Root of the most recent tree; every getJTreeModel call replaces it with a fresh
	 * empty-labelled node.
	 */
	private DefaultMutableTreeNode root = null;
	/**
	 * Brand chosen through setBrand; its index is concatenated straight into the family query and
	 * into getFullSQL.
	 */
	private TypeCategoryRec brandRec = null;

	public ViewBrandDraftProject()
	{
	}

	/**
	 * returns the name for this view
	 */
	public String getName()
	{
		return "Drafts - By Project";
	}

	/**
	 * returns the shortened name for this view
	 */
	public String getShortName()
	{
		return "SHORT NAME!";
	}

	public void setBrand( com.ibm.nzna.projects.common.quest.type.TypeCategoryRec rec )
	{
		brandRec = rec;
	}

	/**
	 * returns the JTree model for this JTree
	 */
	public DefaultTreeModel getJTreeModel()
	{
		DefaultTreeModel		treeModel = null;
		ViewTreeNode			iNode = null;
		Vector 					vFamilies = null;
		int 					i;
		int 					size;

		// Families are read before the model exists; a failed query still returns an empty vector,
		// so the tree then shows the single None node.
		vFamilies = readDistinctFamilies();

		treeModel = new DefaultTreeModel( root = new DefaultMutableTreeNode( "" ) );

		if ( vFamilies != null && vFamilies.size() > 0 )
		{
			size = vFamilies.size();

			for ( i = 0; i < size; i++ )
			{
				iNode = new ViewTreeNode( ((TypeCategoryRec)vFamilies.elementAt( i )).getDescript(), "" );
				iNode.setViewLevel( LEVEL_FAMILY );
				iNode.setDataObject( vFamilies.elementAt( i ) );
				// The placeholder child makes the family expandable before any projects are read;
				// refreshProjectsUnderFamily removes it once the real children arrive.
				iNode.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );
				// Each node goes in at index i, so the tree shows the families in the sorted
				// vector order.
				treeModel.insertNodeInto( iNode, root, i );
			}
		}
		else
		{
			// The None node gets no view level and no placeholder child, so it shows as a leaf
			// with nothing to load.
			treeModel.insertNodeInto( new ViewTreeNode( Str.getStr( STR_NONE ), "" ),
				root, 0 );
		}

		return treeModel;
	}

	/**
	 * refresh's the view tree
	 */
	public void refreshViewTree( DefaultTreeModel treeModel, ViewTreeNode node )
	{
		// Only family, project and machine nodes lead to a query; a node with any other level is
		// left as it is.
		if ( node.getViewLevel().equals( LEVEL_FAMILY ) )
		{
			refreshProjectsUnderFamily( treeModel, node );
		}
		else if ( node.getViewLevel().equals( LEVEL_PROJECT ) )
		{
			refreshMachinesUnderProject( treeModel, node );
		}
		else if ( node.getViewLevel().equals( LEVEL_MACHINE ) )
		{
			refreshModelsUnderMachine( treeModel, node );
		}
	}

	/**
	 * Returns the projects linked to the family through TYPECATCHILD, not the projects whose own
	 * parent is the family, and only those that hold at least one qualifying product.
	 */
	private Vector readDistinctProjects( TypeCategoryRec family )
	{
		final String 		message = "readDistinctProjects ( "+family+" )";
		SQLMethod			method = null;
		Statement			stmt = null;
		ResultSet			rs = null;
		Vector				vProjects = new Vector( 1 );
		TypeCategoryRec 	newRec = null;

		method = new SQLMethod( 1, message, 5 );

		try
		{
			stmt = method.createStatement();

			// The project must appear as a TYPECATCHILD child of the family while its own
			// PARENTCATIND is some other category; the third column is a literal 0 in place of a
			// parent index.
			rs = stmt.executeQuery( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, "+
									"0, B.ORDERNUM, B.CATEGORYLEVEL "+

									"FROM PRODRAFT.CATEGORY A, "+
									"     PRODRAFT.TYPECATEGORY B, "+
									"     PRODRAFT.TYPECATCHILD C, "+
									"     PRODRAFT.PRODUCT D " +

									"WHERE A.TYPECATIND    = B.TYPECATIND AND " +
									"      A.PRODUCTIND    = D.PRODUCTIND AND " +

									"      D.PUBLISH       = 'Y' AND " +
									"      D.RECYCLED      = 'N' AND " +
									"      D.STOPDATE      IS NULL AND " +
									"      D.TEMPLATE      = 'N' AND " +
									"      D.MISFIT        = 'N' AND " +

									"      B.CATEGORYLEVEL = 'project' AND " +
									"      B.VALID         = 'Y' AND " +
									"      B.TYPECATIND    = C.TYPECATIND AND " +
									"      B.PARENTCATIND != "+family.getInd()+" AND "+
									"      C.PARENTCATIND  = "+family.getInd()+" "+
									"FOR FETCH ONLY" );

			while( rs.next() == true )
			{
				newRec = new TypeCategoryRec( rs.getInt( 1 ) );
				newRec.setDescript( rs.getString( 2 ).trim() );
				// Always 0 here because of the literal in the select list, so project records do
				// not carry the family's index.
				newRec.setParentCatInd( rs.getInt( 3 ) );
				newRec.setOrderNum( rs.getInt( 4 ) );
				newRec.setCategoryLevel( rs.getString( 5 ).trim() );
				vProjects.addElement( newRec );
			}

			// sort the records
			new QuickSort( vProjects );

			rs.close();
		}
		catch ( Exception e )
		{
			// something happened. log it.
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			// rollback.
			method.rollBack();
			// tell the user
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}

		// Runs on both the success path and the catch path, so the SQLMethod is closed whether or
		// not the query worked.
		method.close();
		method = null;

		// Never null: on failure the vector is empty or holds only the rows read before the error.
		return vProjects;
	}

	/**
	 * Returns the valid family-level categories whose parent is the selected brand and that hold
	 * at least one qualifying product.
	 */
	private Vector readDistinctFamilies()
	{
		final String 			message = "readDistinctFamilies";
		SQLMethod				method = null;
		Statement				stmt = null;
		ResultSet				rs = null;
		Vector					vFamilies = new Vector( 1 );
		TypeCategoryRec 		newRec = null;

		method = new SQLMethod( 1, message, 5 );

		try
		{
			stmt = method.createStatement();

			// brandRec.getInd() is evaluated inside the try, so a missing brand ends up in the
			// catch block and the user sees the error box.
			rs = stmt.executeQuery( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, "+
									"B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL "+

									"FROM PRODRAFT.CATEGORY A, "+
									"     PRODRAFT.TYPECATEGORY B, "+
									"     PRODRAFT.PRODUCT C "+

									"WHERE A.TYPECATIND = B.TYPECATIND AND " +
									"      A.PRODUCTIND = C.PRODUCTIND AND " +

									"      C.PUBLISH       = 'Y' AND " +
									"      C.RECYCLED      = 'N' AND " +
									"      C.STOPDATE      IS NULL AND " +
									"      C.TEMPLATE      = 'N' AND " +
									"      C.MISFIT        = 'N' AND " +

									"      B.VALID         = 'Y' AND " +
									"      B.CATEGORYLEVEL = 'family' AND " +
									"      B.PARENTCATIND  = "+brandRec.getInd()+" "+
									"FOR FETCH ONLY" );

			while( rs.next() == true )
			{
				newRec = new TypeCategoryRec( rs.getInt( 1 ) );
				newRec.setDescript( rs.getString( 2 ).trim() );
				newRec.setParentCatInd( rs.getInt( 3 ) );
				newRec.setOrderNum( rs.getInt( 4 ) );
				newRec.setCategoryLevel( rs.getString( 5 ).trim() );
				vFamilies.addElement( newRec );
			}

			// sort the records
			new QuickSort( vFamilies );

			rs.close();
		}
		catch ( Exception e )
		{
			// something happened. log it.
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			// rollback.
			method.rollBack();
			// tell the user
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}

		method.close();
		method = null;

		return vFamilies;
	}

	/**
	 * Returns the machine or subcategory entries under the family that list the given project as a
	 * TYPECATCHILD child and hold a product that is also filed under that project.
	 */
	private Vector readDistinctMachines( TypeCategoryRec family, TypeCategoryRec project )
	{
		final String 		message = "readDistinctMachines ( "+family+","+project+" )";
		SQLMethod			method = null;
		Statement			stmt = null;
		ResultSet			rs = null;
		Vector				vMachines = new Vector( 1 );
		TypeCategoryRec 	newRec = null;

		method = new SQLMethod( 1, message, 5 );

		try
		{
			stmt = method.createStatement();

			// D is the project row reached through TYPECATCHILD from the machine B, and the EXISTS
			// clause requires that the product E filed under B is also filed directly under the
			// project.
			rs = stmt.executeQuery( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, "+
									"B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL "+
									"FROM PRODRAFT.CATEGORY A, "+
									"     PRODRAFT.TYPECATEGORY B, "+
									"     PRODRAFT.TYPECATCHILD C, "+
									"     PRODRAFT.TYPECATEGORY D, "+
									"     PRODRAFT.PRODUCT E "+
									"WHERE A.TYPECATIND    = B.TYPECATIND AND " +
									"      A.PRODUCTIND    = E.PRODUCTIND AND " +

									"      E.PUBLISH       = 'Y' AND " +
									"      E.RECYCLED      = 'N' AND " +
									"      E.STOPDATE      IS NULL AND " +
									"      E.TEMPLATE      = 'N' AND " +
									"      E.MISFIT        = 'N' AND " +

									"      B.VALID         = 'Y' AND " +

									"      B.CATEGORYLEVEL IN ('machine','subcategory') AND "+
									"      B.PARENTCATIND  = "+family.getInd()+" AND "+
									"      B.TYPECATIND    = C.PARENTCATIND AND "+
									"      C.TYPECATIND    = D.TYPECATIND AND "+
									"      D.VALID         = 'Y' AND "+
									"      D.TYPECATIND    = "+project.getInd()+" AND "+
									"EXISTS ( SELECT * FROM PRODRAFT.CATEGORY WHERE TYPECATIND= "+project.getInd()+
									" AND PRODUCTIND=E.PRODUCTIND ) "+
									"FOR FETCH ONLY" );

			while( rs.next() == true )
			{
				newRec = new TypeCategoryRec( rs.getInt( 1 ) );
				newRec.setDescript( rs.getString( 2 ).trim() );
				newRec.setParentCatInd( rs.getInt( 3 ) );
				newRec.setOrderNum( rs.getInt( 4 ) );
				newRec.setCategoryLevel( rs.getString( 5 ).trim() );

				vMachines.addElement( newRec );
			}

			// sort the records
			new QuickSort( vMachines );

			rs.close();
		}
		catch ( Exception e )
		{
			// something happened. log it.
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			// rollback.
			method.rollBack();
			// tell the user
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}

		method.close();
		method = null;

		return vMachines;
	}

	/**
	 * Returns a ProductRow for each qualifying product filed in a valid category whose parent is
	 * the machine and which has the project as a valid child.
	 */
	private Vector readDistinctModels( TypeCategoryRec family, TypeCategoryRec project, TypeCategoryRec machine )
	{
		final String 		message = "readDistinctModels ( "+family+","+project+","+machine+" )";
		SQLMethod			method = null;
		Statement			stmt = null;
		ResultSet			rs = null;
		Vector				vModels = new Vector( 1 );

		method = new SQLMethod( 1, message, 5 );

		try
		{
			boolean			subcat;

			// The machine's level decides which column is shown as the product number in the row
			// loop below.
			if ( machine.getCategoryLevel().equals( "subcategory" ) == true )
			{
				subcat = true;
			}
			else
			{
				subcat = false;
			}

			stmt = method.createStatement();

			// C is the category holding the product, one level under the machine, and D is the
			// project, which must be a child of C; column 8 is C's description and column 10 is an
			// empty literal.
			rs = stmt.executeQuery( "SELECT A.PRODUCTIND,   A.PRODNUM,       "+
									"A.DESCRIPTION,   A.CREATEDON,                    "+
									"A.CREATEDBY,    A.LASTTOUCHEDON, A.LASTTOUCHEDBY, "+
									"C.DESCRIPTION,                  "+
									"A.CHECKEDOUTBY, '',              A.WORKIND " +

									"FROM PRODRAFT.PRODUCT A, "+
									"     PRODRAFT.CATEGORY B, "+
									"     PRODRAFT.TYPECATEGORY C, "+
									"     PRODRAFT.TYPECATEGORY D "+

									"WHERE A.PRODUCTIND   = B.PRODUCTIND AND " +
									"      B.TYPECATIND   = C.TYPECATIND AND " +
									"      A.PUBLISH      = 'Y' AND " +
									"      A.MISFIT       = 'N' AND " +
									"      A.RECYCLED     = 'N' AND " +
									"      A.STOPDATE     IS NULL AND " +
									"      A.TEMPLATE     = 'N' AND " +
									"      C.TYPECATIND   = D.PARENTCATIND AND " +
									"      C.PARENTCATIND = "+machine.getInd()+" AND "+
									"      C.VALID        = 'Y' AND "+
									"      D.VALID        = 'Y' AND "+
									"      D.TYPECATIND   = "+project.getInd()+" "+
									"FOR FETCH ONLY" );

			while( rs.next() == true )
			{
				// Creation and last-touched values go through the date and user helpers before
				// they enter the row; column 4 becomes the created date, column 5 the creator's
				// name, column 7 the last toucher's name and column 6 the last-touched date.
				ProductRow newRec	= null;
				String prod_num = null;

				// Under a subcategory the row shows the holding category's description; under a
				// machine it shows PRODNUM.
				if ( subcat == true )
				{
					prod_num = rs.getString( 8 );
				}
				else
				{
					prod_num = rs.getString( 2 );
				}

				// list the models for the project for the machine for the family
				newRec = new ProductRow( rs.getInt( 1 ), 0, prod_num,
							rs.getString( 3 ), DateSystem.prettyDateFromStamp( rs.getString( 4 ).trim() ),
							UserSystem.getNameFromUserId( rs.getString( 5 ).trim() ), "", "",
							UserSystem.getNameFromUserId( rs.getString( 7 ).trim() ),
							DateSystem.prettyDateFromStamp( rs.getString( 6 ).trim() ), true );

				// A non-null CHECKEDOUTBY marks the product as checked out, and the row gets the
				// small lock image.
				if ( rs.getString( 9 ) != null )
				{
					newRec.setImage( ImageSystem.getImage( MainWindow.getInstance(),
										ImageSystem.SMALL_PRODUCT_LOCK ) );
				}

				// WORKIND is looked up in the work-required type list and stored as its text.
				newRec.setWorkRequired(
					TypeList.getInstance().objectFromInd( rs.getInt( 11 ), TypeList.TYPE_WORKREQUIRED ).toString() );

				// Positions 0 to 7 are paired with 1, 2, 8, 3, 4, 5, 6 and 7, so position 2 takes
				// 8 while the rest follow in order.
				newRec.setColumnOrderData( 0, 1 );
				newRec.setColumnOrderData( 1, 2 );
				newRec.setColumnOrderData( 2, 8 );
				newRec.setColumnOrderData( 3, 3 );
				newRec.setColumnOrderData( 4, 4 );
				newRec.setColumnOrderData( 5, 5 );
				newRec.setColumnOrderData( 6, 6 );
				newRec.setColumnOrderData( 7, 7 );

				vModels.addElement( newRec );
			}

			// sort the records
			new QuickSort( vModels );

			rs.close();
		}
		catch ( Exception e )
		{
			// something happened. log it.
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			// rollback.
			method.rollBack();
			// tell the user
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		}

		method.close();
		method = null;

		// Called after the SQLMethod is closed and even when the query failed, in which case it
		// receives the empty or partial list.
		ViewUtil.readAnnounceDatesForProductsThreaded( "PRODRAFT", vModels, false );

		return vModels;
	}

	/**
	 * Fills an expanded family node with its project nodes; each project gets its own placeholder
	 * child so it can load its machines in turn.
	 */
	private void refreshProjectsUnderFamily( DefaultTreeModel treeModel, ViewTreeNode node )
	{
		TypeCategoryRec 	family = null;
		Vector 				vProjects = null;
		int 				i;
		int 				size;

		family = (TypeCategoryRec)node.getDataObject();
		vProjects = readDistinctProjects( family );

		// get rid of the loading string
		node.removeAll();

		// With no projects the node keeps no children at all, since removeAll has already dropped
		// the placeholder.
		if ( vProjects != null && vProjects.size() > 0 )
		{
			size = vProjects.size();

			ViewTreeNode iNode = null;

			for ( i = 0; i < size; i++ )
			{
				iNode = new ViewTreeNode( ((TypeCategoryRec)vProjects.elementAt( i )).getDescript(), "" );
				iNode.setDataObject( vProjects.elementAt( i ) );
				iNode.setViewLevel( LEVEL_PROJECT );

				// demand loading placeholder
				iNode.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );

				node.add( iNode );
			}
		}

		// reload tells the tree that this node's children changed, which replaces the placeholder
		// shown in the view.
		treeModel.reload( node );
	}

	/**
	 * Fills an expanded project node with machine nodes; both the project and its family are
	 * needed for the query.
	 */
	private void refreshMachinesUnderProject( DefaultTreeModel treeModel, ViewTreeNode node )
	{
		TypeCategoryRec 	project = null;
		TypeCategoryRec 	family = null;
		ViewTreeNode 		parentNode = null;
		Vector 				vMachines = null;
		int 				i;
		int 				size;

		project = (TypeCategoryRec)node.getDataObject();

		// The project's parent must be the family node built by getJTreeModel, or the cast and the
		// family record will not match.
		parentNode = (ViewTreeNode)node.getParent();
		family = (TypeCategoryRec)parentNode.getDataObject();

		vMachines = readDistinctMachines( family, project );

		// get rid of the loading string
		node.removeAll();

		// removeAll also drops any older children, so expanding the node again rebuilds the list
		// instead of adding duplicates.
		if ( vMachines != null && vMachines.size() > 0 )
		{
			size = vMachines.size();

			ViewTreeNode iNode = null;

			for ( i = 0; i < size; i++ )
			{
				iNode = new ViewTreeNode( ((TypeCategoryRec)vMachines.elementAt( i )).getDescript(), "" );
				iNode.setDataObject( vMachines.elementAt( i ) );
				iNode.setViewLevel( LEVEL_MACHINE );

				// demand loading for models
				iNode.add( new StringTreeNode( Str.getStr( STR_PLEASE_WAIT ) ) );

				node.add( iNode );
			}
		}

		treeModel.reload( node );
	}

	/**
	 * Fills an expanded machine node with model rows, walking up two levels to recover the project
	 * and then the family.
	 */
	private void refreshModelsUnderMachine( DefaultTreeModel treeModel, ViewTreeNode node )
	{
		TypeCategoryRec 	machine = null;
		TypeCategoryRec 	project = null;
		TypeCategoryRec 	family = null;
		ViewTreeNode 		parentNode = null;
		Vector 				vModels = null;
		int 				i;
		int 				size;

		// For a machine node the parent is the project node and the grandparent is the family
		// node, matching the order in which the refresh methods build them.
		parentNode = (ViewTreeNode)node.getParent();

		project = (TypeCategoryRec)parentNode.getDataObject();
		machine = (TypeCategoryRec)node.getDataObject();

		parentNode = (ViewTreeNode)parentNode.getParent();
		family = (TypeCategoryRec)parentNode.getDataObject();

		vModels = readDistinctModels( family, project, machine );

		// get rid of the loading string
		node.removeAll();

		if ( vModels != null && vModels.size() > 0 )
		{
			size = vModels.size();

			MutableTreeWrapper iNode = null;

			for ( i = 0; i < size; i++ )
			{
				// Each model is wrapped in a MutableTreeWrapper that holds the ProductRow, with no
				// view level and no placeholder child.
				iNode = new MutableTreeWrapper();
				iNode.setDataObject( vModels.elementAt( i ) );

				node.add( iNode );
			}
		}

		treeModel.reload( node );
	}

	/**
	 * a non 0 number will cause a pad under the title
	 */
	public int getTitlePadding()
	{
		// Any value other than 0 adds padding under the title; this view asks for 60.
		return( 60 );
	}

	/**
	 * returns the the main SQL query that produces the initial results
	 */
	public String getFullSQL()
	{
		// All tables, the brand's child categories included, come from PRODRAFT. Unlike the tree
		// queries, this one does not filter on VALID.
		return "SELECT A.PRODUCTIND, A.PRODNUM, "+
				"      A.DESCRIPTION,   A.CREATEDON,        A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, "+
				"C.DESCRIPTION,        A.CHECKEDOUTBY "+

				"FROM PRODRAFT.PRODUCT A, "+
				"     PRODRAFT.CATEGORY B, "+
				"     PRODRAFT.TYPECATEGORY C "+

				"WHERE A.PRODUCTIND = B.PRODUCTIND AND "+
				"      A.TEMPLATE   = 'N' AND "+
				"      A.MISFIT     = 'N' AND "+
				"      A.PUBLISH    = 'Y' AND "+
				"      A.RECYCLED   = 'N' AND "+
				"      A.STOPDATE   IS NULL AND "+
				"      B.TYPECATIND IN (SELECT TYPECATIND "+
				"                       FROM PRODRAFT.TYPECATEGORY "+
				"                       WHERE PARENTCATIND = "+brandRec.getInd()+") AND "+
				"      C.TYPECATIND  = B.TYPECATIND ";
	}

	/**
	 * returns the selected brand
	 */
	public TypeCategoryRec getBrand()
	{
		return brandRec;
	}

	/**
	 * Both branches return eight headings in the same order, matching the eight widths from
	 * getColumnWidths; only the second heading differs.
	 */
	public String[] getColumnNames()
	{
		String[] returnHeadings = null;

		// A brand that counts as an option shows a part-number heading, while any other brand
		// shows a product-number heading.
		if ( Brands.isBrandOption( brandRec ) == true )
		{
			String[] columnHeadings =
			{
				"",
				Str.getStr( STR_PART_NUMBER ),
				Str.getStr( STR_STATUS ),
				Str.getStr( STR_DESCRIPTION ),
				Str.getStr( STR_ANNOUNCE_DATE ),
				Str.getStr( STR_CREATE_DATE ),
				Str.getStr( STR_LAST_TOUCHED_BY ),
				Str.getStr( STR_LAST_TOUCHED_ON )
			};

			returnHeadings = columnHeadings;
		}
		else
		{
			String[] columnHeadings =
			{
				"",
				Str.getStr( STR_PRODUCT_NUMBER ),
				Str.getStr( STR_STATUS ),
				Str.getStr( STR_DESCRIPTION ),
				Str.getStr( STR_ANNOUNCE_DATE ),
				Str.getStr( STR_CREATE_DATE ),
				Str.getStr( STR_LAST_TOUCHED_BY ),
				Str.getStr( STR_LAST_TOUCHED_ON )
			};

			returnHeadings = columnHeadings;
		}

		return returnHeadings;
	}

	/**
	 * set the width of the column to 0 if u dont want to show it
	 */
	public int[] getColumnWidths()
	{
		// The first column is always 15 wide, and each other column falls to width 0 when its
		// display property is false; for example, with the status property off the third entry
		// becomes 0 in place of 150.
		int[] columnWidths =
		{
			15,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_PARTNUM ) == true) ? 100 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_STATUS ) == true) ? 150 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_DESCRIPTION ) == true) ? 325 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_ANNOUNCE ) == true) ? 160 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_CREATEDATE ) == true) ? 160 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDBY ) == true) ? 160 : 0,
			(PropertySystem.getBool( PROPERTY_PRODUCT_MGMT_SHOW_LASTTOUCHEDON ) == true) ? 360 : 0
		};

		return columnWidths;
	}
}
