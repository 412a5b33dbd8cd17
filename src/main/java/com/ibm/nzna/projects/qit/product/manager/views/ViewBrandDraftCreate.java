package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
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
 * DESCRIPTION:<BR>
 * 
 * View for Draft Create by Brand.<BR>
 */
public class ViewBrandDraftCreate implements PMView, ProductConst, PMNavView, AppConst
{
	// constants
	// levels below the parent brand for a published product
	private static final String LEVEL_FAMILY		= "FAMILY";
	private static final String LEVEL_PROJECT		= "PROJECT";
	private static final String LEVEL_MACHINE		= "MACHINE";
	private static final String LEVEL_MODEL			= "MODEL";

	private DefaultMutableTreeNode root = null;		// root of tree
	/**
	 * Must be set through setBrand before getJTreeModel or getFullSQL is called, because both
	 * build their SQL from brandRec.getInd().
	 */
	private TypeCategoryRec brandRec = null;		// brand being viewed by this view
	

	public ViewBrandDraftCreate() { }


	public String getName() { return ( Str.getStr( 17115 ) ); }
	public String getShortName() { return ( "SHORT NAME!" ); }

	public void setBrand( TypeCategoryRec brandRec ) { this.brandRec = brandRec; }

	/**
	 * Return a tree model that contains the distinct families belonging to this brand.
	 * Each family node gets a loading node so it can be expanded later:
	 * 		Family ---> Project ---> Machine ---> Model
	 * 
	 * @return		The tree model constructed as defined above
	 */
	public DefaultTreeModel getJTreeModel()
	{
		Vector familyVec 			= null;			// vector of families (type categories)
		DefaultTreeModel model		= null;
		ViewTreeNode tempJTreeNode	= null;
		int i						= 0;			// loop counter
		int numFamilies				= 0;			// number of family type categories in the vector


		// Never null, since readDistinctFamilies starts from an empty vector, but it may be empty
		// or partial if the read failed.
		familyVec = readDistinctFamilies();

		// construct the tree model with an empty root node
		model = new DefaultTreeModel( root = new DefaultMutableTreeNode(""));

		// now expand the distinct families 
		if ( familyVec != null && familyVec.size() > 0 )
		{
			numFamilies = familyVec.size();

			// add each family as a node in the tree
			for ( i = 0; i < numFamilies; i++ )
			{
				// Each family node carries its TypeCategoryRec as data object.
				// refreshProjectsUnderFamily casts it back, so the data object must stay a
				// TypeCategoryRec.
				tempJTreeNode = new ViewTreeNode( ((TypeCategoryRec)familyVec.elementAt(i)).getDescript(), "" );
				tempJTreeNode.setViewLevel( LEVEL_FAMILY );
				tempJTreeNode.setDataObject( familyVec.elementAt(i) );
				// Placeholder child so the family shows as expandable. The refresh methods drop it
				// with removeAll when the node is expanded.
				tempJTreeNode.add( new StringTreeNode( Str.getStr( 14 ) ) );
				// Each node goes in at index i, so the tree lists the families in the vector's
				// sorted order.
				model.insertNodeInto( tempJTreeNode, root, i );
			}
		}

		return ( model );		
	}

	/**
	 * Dispatches on the tag set by the node builders. Model nodes carry no level and get no
	 * placeholder, so nothing below a machine is refreshed. equals is called on the level, so it
	 * must not be null.
	 */
	public void refreshViewTree( DefaultTreeModel model, ViewTreeNode loadingNode )
	{
		if ( loadingNode.getViewLevel().equals( LEVEL_FAMILY ) )
		{
			refreshProjectsUnderFamily( model, loadingNode );
		}
		else if ( loadingNode.getViewLevel().equals( LEVEL_PROJECT ) )
		{
			refreshMachinesUnderProject( model, loadingNode );
		}
		else if ( loadingNode.getViewLevel().equals( LEVEL_MACHINE ) )
		{
			refreshModelsUnderMachine( model, loadingNode );
		}
	}

	/**
	 * Return all of the distinct families under a brand.
	 * @return	A vector of type categories that are the distinct families under the brand
	 */
	private Vector readDistinctFamilies()
	{
		SQLMethod sqlc			= new SQLMethod( 1, "readDistinctFamilies", 5 );
		Statement stmt			= null;
		StringBuffer query		= null;
		ResultSet results		= null;
		TypeCategoryRec tempRec	= null;
		Vector familiesVec 		= new Vector(1);


		// On any failure the error is logged, the work is rolled back and a message box is shown.
		// The rows read before the failure are still returned, possibly none.
		try
		{
			query = new StringBuffer();

			query.append( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, " );
			query.append( "       B.ORDERNUM, B.CATEGORYLEVEL " );
			query.append( "FROM PRODRAFT.CATEGORY A, " );
			query.append( "     PRODRAFT.TYPECATEGORY B, " );
			query.append( "     PRODRAFT.PRODUCT C " );
			query.append( "WHERE A.TYPECATIND = B.TYPECATIND AND " );
			query.append( "      A.PRODUCTIND = C.PRODUCTIND AND " );
			query.append( "      C.PUBLISH    = 'Y' AND " );
			query.append( "      C.RECYCLED   = 'N' AND " );
			query.append( "      C.TEMPLATE   = 'N' AND " );
			query.append( "      C.STOPDATE   IS NULL AND " );
			query.append( "      C.MISFIT     = 'N' AND " );
			query.append( "      C.WORKIND       = " + 1 + " AND " );
			query.append( "      B.CATEGORYLEVEL = 'family' AND " );
			// The brand index is concatenated straight into the SQL, so brandRec must be non-null
			// here.
			query.append( "      B.PARENTCATIND  = " + brandRec.getInd() + " " );
			query.append( "FOR FETCH ONLY" );

			stmt = sqlc.createStatement();

			results = stmt.executeQuery( query.toString() );
			while ( results.next() )
			{
				tempRec = new TypeCategoryRec( results.getInt(1) );
			    // A null DESCRIPTION or CATEGORYLEVEL makes trim throw, which abandons the rest of
			    // the result set through the catch below.
			    tempRec.setDescript( results.getString(2).trim() );
			    tempRec.setParentCatInd( results.getInt(3) );
			    tempRec.setOrderNum( results.getInt(4) );
			    tempRec.setCategoryLevel( results.getString(5).trim() );
			    familiesVec.addElement( tempRec );
			}
			// The result of this constructor is not kept, so the ordering relies on it reordering
			// the vector in place.
			new QuickSort( familiesVec );
			results.close();
		}
		catch ( Exception ex )
		{
			LogSystem.log( 1, ex, false );
			sqlc.rollBack();
			GUISystem.printBox( 7, 202 );
		}
		// Closed on both the success and the failure path, since it sits after the catch.
		sqlc.close();
		return( familiesVec );
	}

	/**
	 * Return all of the distinct projects under a family.
	 * @param	familyRec	The family under which to put these projects
	 * @return	A vector of type categories that are the distinct projects under the family
	 */
	private Vector readDistinctProjects( TypeCategoryRec familyRec )
	{
		SQLMethod sqlc			= new SQLMethod( 1, 
										"readDistinctProjects ( " + familyRec + " )", 5 );
		Statement stmt			= null;
		StringBuffer query		= null;
		ResultSet results		= null;
		TypeCategoryRec tempRec	= null;
		Vector projectsVec 		= new Vector(1);


		try
		{
			query = new StringBuffer();

			query.append( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL " );
			query.append( "FROM PRODRAFT.CATEGORY A, " );
			query.append( "     PRODRAFT.TYPECATEGORY B, " );
			query.append( "     PRODRAFT.TYPECATEGORY C, " );
			query.append( "     PRODRAFT.PRODUCT D " );
			query.append( "WHERE A.TYPECATIND    = B.TYPECATIND AND " );
			query.append( "      A.PRODUCTIND    = D.PRODUCTIND AND " );
			query.append( "      D.PUBLISH       = 'Y' AND " );
			query.append( "      D.RECYCLED      = 'N' AND " );
			query.append( "      D.STOPDATE      IS NULL AND " );
			query.append( "      D.TEMPLATE      = 'N' AND " );
			query.append( "      D.MISFIT        = 'N' AND " );
			query.append( "      B.CATEGORYLEVEL = 'project' AND " );
			// Joining C and pinning C.TYPECATIND to the family amounts to requiring B.PARENTCATIND
			// to equal the family index.
			query.append( "      B.PARENTCATIND  = C.TYPECATIND AND " );
			query.append( "      C.TYPECATIND    = " + familyRec.getInd() + " AND " );
			query.append( "      D.WORKIND       = " + 1 + " " );
			query.append( "FOR FETCH ONLY" );

			stmt = sqlc.createStatement();

			results = stmt.executeQuery( query.toString() );
			while ( results.next() )
			{
				tempRec = new TypeCategoryRec( results.getInt(1) );
			    tempRec.setDescript( results.getString(2).trim() );
			    tempRec.setParentCatInd( results.getInt(3) );
			    tempRec.setOrderNum( results.getInt(4) );
			    tempRec.setCategoryLevel( results.getString(5).trim() );
			    projectsVec.addElement( tempRec );
			}
			new QuickSort( projectsVec );
			results.close();
		}
		catch ( Exception ex )
		{
			LogSystem.log( 1, ex, false );
			sqlc.rollBack();
			GUISystem.printBox( 7, 202 );
		}
		sqlc.close();
		return( projectsVec );
	}

	/**
	 * Return all of the distinct machines under a project.
	 * @param	familyRec	The family under which this project belongs
	 * @param	projectRec	The project whose machines we want to find
	 * @return	A vector of type categories that are the distinct machines under the project
	 */
	private Vector readDistinctMachines( TypeCategoryRec familyRec, TypeCategoryRec projectRec )
	{
		// familyRec only labels the SQLMethod. The query filters by the project alone.
		SQLMethod sqlc			= new SQLMethod( 1, 
										"readDistinctMachines ( " + familyRec + "," + projectRec + " )", 5 );
		Statement stmt			= null;
		StringBuffer query		= null;
		ResultSet results		= null;
		TypeCategoryRec tempRec	= null;
		Vector machinesVec 		= new Vector(1);


		try
		{
			query = new StringBuffer();

			query.append( "SELECT DISTINCT ( A.TYPECATIND ), B.DESCRIPTION, B.PARENTCATIND, B.ORDERNUM, B.CATEGORYLEVEL " );
			query.append( "FROM PRODRAFT.CATEGORY A, " );
			query.append( "     PRODRAFT.TYPECATEGORY B, " );
			query.append( "     PRODRAFT.TYPECATEGORY C, " );
			query.append( "     PRODRAFT.PRODUCT D " );
			query.append( "WHERE A.TYPECATIND    = B.TYPECATIND AND " );
			query.append( "      A.PRODUCTIND    = D.PRODUCTIND AND " );
			query.append( "      D.PUBLISH       = 'Y' AND " );
			query.append( "      D.RECYCLED      = 'N' AND " );
			query.append( "      D.STOPDATE      IS NULL AND " );
			query.append( "      D.WORKIND       = " + 1 + " AND " );
			query.append( "      D.TEMPLATE      = 'N' AND " );
			query.append( "      D.MISFIT        = 'N' AND " );
			// Subcategory rows are returned alongside machine rows, so both appear as
			// machine-level nodes.
			query.append( "      B.CATEGORYLEVEL IN ('machine'" );
			query.append( ",'subcategory') AND " );
			query.append( "      B.PARENTCATIND  = C.TYPECATIND AND " );
			query.append( "      C.TYPECATIND    = " + projectRec.getInd() + " " );
			query.append( "FOR FETCH ONLY" );

			stmt = sqlc.createStatement();

			results = stmt.executeQuery( query.toString() );
			while ( results.next() )
			{
				tempRec = new TypeCategoryRec( results.getInt(1) );
			    tempRec.setDescript( results.getString(2).trim() );
			    tempRec.setParentCatInd( results.getInt(3) );
			    tempRec.setOrderNum( results.getInt(4) );
			    tempRec.setCategoryLevel( results.getString(5).trim() );
			    machinesVec.addElement( tempRec );
			}
			// sort the collection of TypeCategoryRecs
			new QuickSort( machinesVec );
			results.close();
		}
		catch ( Exception ex )
		{
			LogSystem.log( 1, ex, false );
			sqlc.rollBack();
			GUISystem.printBox( 7, 202 );
		}
		sqlc.close();
		return( machinesVec );
	}

	/**
	 * Return all of the distinct models under a machine.
	 * @param	familyRec	The family type category under which this project resides
	 * @param	projectRec	The project type category under which this machine resides
	 * @param	machineRec	The machine type category under which these models reside
	 * @return	A vector of ProductRows that are the distinct models under the machine
	 */
	private Vector readDistinctModels( TypeCategoryRec familyRec, TypeCategoryRec projectRec, TypeCategoryRec machineRec )
	{
		// familyRec and projectRec only label the SQLMethod. The query filters by machineRec
		// alone.
		SQLMethod sqlc			= new SQLMethod( 1, 
										"readDistinctModels ( " + familyRec + "," + projectRec + "," + machineRec + " )", 5 );
		Statement stmt			= null;
		StringBuffer query		= null;
		ResultSet results		= null;
		ProductRow row 			= null;
		Vector modelsVec 		= new Vector(1);


		try
		{
			query = new StringBuffer();
			machineRec.getCategoryLevel().equals( "subcategory" );

			query.append( "SELECT A.PRODUCTIND,  A.PRODNUM,       A.DESCRIPTION,   A.CREATEDON, " );
			query.append( "       A.CREATEDBY,   A.LASTTOUCHEDON, A.LASTTOUCHEDBY, A.CHECKEDOUTBY " );
			query.append( "FROM PRODRAFT.PRODUCT A, " );
			query.append( "     PRODRAFT.CATEGORY C, " );
			query.append( "     PRODRAFT.TYPECATEGORY B " );
			query.append( "WHERE A.PRODUCTIND = C.PRODUCTIND AND " );
			query.append( "      A.WORKIND    = " + 1 + " AND " );
			query.append( "      A.PUBLISH    = 'Y' AND " );
			query.append( "      A.RECYCLED   = 'N' AND " );
			query.append( "      A.TEMPLATE   = 'N' AND " );
			query.append( "      A.MISFIT     = 'N' AND " );
			query.append( "      A.STOPDATE IS NULL AND " );
			query.append( "      B.TYPECATIND = C.TYPECATIND AND " );
			// This matches categories whose parent is the machine, not the machine category
			// itself. With no DISTINCT, a product linked to several such categories yields one row
			// per link, and only the first is kept below.
			query.append( "      B.PARENTCATIND = " + machineRec.getInd() + " " );
			query.append( "FOR FETCH ONLY" );

			stmt = sqlc.createStatement();

			results = stmt.executeQuery( query.toString() );
			while ( results.next() )
			{
				// The last-touched user (column 7) is passed before the last-touched date (column
				// 6). Keep this order matched to the ProductRow constructor's parameters. A null
				// CREATEDON, CREATEDBY, LASTTOUCHEDON or LASTTOUCHEDBY makes trim throw and ends
				// the read.
				row = new ProductRow(
					results.getInt(1),
				    0,
				    results.getString(2),
				    results.getString(3),
				    DateSystem.prettyDateFromStamp( results.getString(4).trim() ),
				    UserSystem.getNameFromUserId( results.getString(5).trim() ),
				    null,
				    null,
				    UserSystem.getNameFromUserId( results.getString(7).trim() ),
				    DateSystem.prettyDateFromStamp( results.getString(6).trim() ),
				    true );
				// mark products that are checked out
				if ( results.getString(8) != null )
				{
					// A non-null CHECKEDOUTBY is the only test for checked out. Rows without it
					// keep whatever image ProductRow sets by default.
					row.setImage( ImageSystem.getImage(MainWindow.getInstance(),
						241) );
				}
				if ( !vecContainsProduct( row.getProductInd(), modelsVec ) )
				{
					modelsVec.addElement( row );
				}
			}
			new QuickSort( modelsVec ); // sort the prodrows
			results.close();
		}
		catch ( Exception ex )
		{
			LogSystem.log( 1, ex, false );
			sqlc.rollBack();
			GUISystem.printBox( 7, 202 );
		}
		sqlc.close();
		// Runs after the connection is closed and even after a failed read, on whatever rows were
		// collected.
		ViewUtil.readAnnounceDatesForProducts( "PRODRAFT", modelsVec, false );

		return( modelsVec );
	}

	/**
	 * Expand the family node with the projects that are part of the family.
	 * @param	model	The model containing the tree 
	 * @param	parentTreeNode	The parent node to expand (a family node here)
	 */
	private void refreshProjectsUnderFamily( DefaultTreeModel model, ViewTreeNode parentTreeNode )
	{
		Vector projectVec			= null;
		ViewTreeNode tempJTreeNode	= null;
		int projectCount			= 0;
		int i						= 0;


		// The family node's data object must be the TypeCategoryRec set in getJTreeModel.
		projectVec = readDistinctProjects( (TypeCategoryRec)parentTreeNode.getDataObject() );

		// rebuild the parent node
		parentTreeNode.removeAll();

		// removeAll already ran, so an empty result leaves the node with no children, not even the
		// placeholder.
		if ( projectVec != null && projectVec.size() > 0 )
		{
			projectCount = projectVec.size();
			tempJTreeNode = null;
			for ( i = 0; i < projectCount; i++ )
			{
				// Project nodes get their own placeholder and the PROJECT tag, so expanding them
				// routes to refreshMachinesUnderProject.
				tempJTreeNode = new ViewTreeNode( ((TypeCategoryRec)projectVec.elementAt(i)).getDescript(), "" );
				tempJTreeNode.setDataObject( projectVec.elementAt(i) );
				tempJTreeNode.setViewLevel( LEVEL_PROJECT );
				tempJTreeNode.add( new StringTreeNode( Str.getStr( 14 ) ) );
				parentTreeNode.add( tempJTreeNode );
			}
		}
		// Children were changed directly on the node rather than through the model, so reload is
		// what tells the tree to redraw this subtree.
		model.reload( parentTreeNode );
	}

	/**
	 * Expand the project node with the machines that are part of the project.
	 * @param	model	The model containing the tree 
	 * @param	parentTreeNode	The parent node to expand (a project node here)
	 */
	private void refreshMachinesUnderProject( DefaultTreeModel model, ViewTreeNode parentTreeNode )
	{
		Vector machineVec			= null;
		ViewTreeNode tempJTreeNode	= null;
		ViewTreeNode familyTreeNode	= null;
		TypeCategoryRec familyRec	= null;
		TypeCategoryRec projectRec	= null;
		int machineCount			= 0;
		int i						= 0;


		projectRec = (TypeCategoryRec)parentTreeNode.getDataObject();
		
		// need to get the family record: to do this get the parent node of the project node
		// (a family node) and then get the tc rec for that node 
		familyTreeNode = (ViewTreeNode)parentTreeNode.getParent();
		// Assumes the tree shape family, then project. The parent of a project node must be a
		// ViewTreeNode holding a TypeCategoryRec.
		familyRec = (TypeCategoryRec)familyTreeNode.getDataObject();
		machineVec = readDistinctMachines( familyRec, projectRec );

		// rebuild the parent node
		parentTreeNode.removeAll();

		if ( machineVec != null && machineVec.size() > 0 )
		{
			machineCount = machineVec.size();
			tempJTreeNode = null;
			for ( i = 0; i < machineCount; i++ )
			{
				tempJTreeNode = new ViewTreeNode( ((TypeCategoryRec)machineVec.elementAt(i)).getDescript(), "" );
				tempJTreeNode.setDataObject( machineVec.elementAt(i) );
				tempJTreeNode.setViewLevel( LEVEL_MACHINE );
				tempJTreeNode.add( new StringTreeNode( Str.getStr( 14 ) ) );
				parentTreeNode.add( tempJTreeNode );
			}
		}
		model.reload( parentTreeNode );
	}

	/**
	 * Expand the machine node with the models that are part of the machine
	 * @param	model	The model containing the tree 
	 * @param	parentTreeNode	The parent node to expand (a machine node here)
	 */
	private void refreshModelsUnderMachine( DefaultTreeModel model, ViewTreeNode parentTreeNode )
	{
		Vector modelVec				= null; // of ProductRows
		ViewTreeNode projectTreeNode= null;
		ViewTreeNode familyTreeNode	= null;
		TypeCategoryRec familyRec	= null;
		TypeCategoryRec projectRec	= null;
		TypeCategoryRec machineRec	= null;
		int modelCount				= 0;
		int i						= 0;


		// A machine node's parent is its project and its grandparent is the family. Both casts
		// depend on that shape.
		projectTreeNode = (ViewTreeNode)parentTreeNode.getParent();
		projectRec = (TypeCategoryRec)projectTreeNode.getDataObject();
		
		// need to get the family record: to do this get the parent node of the project node
		// (a family node) and then get the tc rec for that node. The machine node will have
		// tc rec as its dataobject.
		machineRec = (TypeCategoryRec)parentTreeNode.getDataObject();
	
		familyTreeNode = (ViewTreeNode)projectTreeNode.getParent();
		familyRec = (TypeCategoryRec)familyTreeNode.getDataObject();
	
		modelVec = readDistinctModels( familyRec, projectRec, machineRec );

		// rebuild the parent node
		parentTreeNode.removeAll();

		if ( modelVec != null && modelVec.size() > 0 )
		{
			modelCount = modelVec.size();
			MutableTreeWrapper tempJTreeNode = null;

			for ( i = 0; i < modelCount; i++ )
			{
				// Model nodes get no view level and no placeholder, so they are leaves and are
				// never refreshed.
				tempJTreeNode = new MutableTreeWrapper();
				tempJTreeNode.setDataObject( modelVec.elementAt(i) );
				parentTreeNode.add( tempJTreeNode );
			}
		}
		// Needed for the same reason as in refreshProjectsUnderFamily: the children were added
		// without going through the model.
		model.reload( parentTreeNode );
	}

	public int getTitlePadding() { return( 80 ); }
	
	/**
	 * Only builds and returns the SQL without running it. It selects products whose category's
	 * parent is the brand, and adds that category's description as the eighth column. brandRec
	 * must be set first.
	 */
	public String getFullSQL()
	{
		StringBuffer sql = new StringBuffer();

		sql.append( "SELECT A.PRODUCTIND, A.PRODNUM,       A.DESCRIPTION,   A.CREATEDON, " );
		sql.append( "       A.CREATEDBY,  A.LASTTOUCHEDON, A.LASTTOUCHEDBY, C.DESCRIPTION, " );
		sql.append( "       A.CHECKEDOUTBY " );
		sql.append( "FROM PRODRAFT.PRODUCT A, " );
		sql.append( "     PRODRAFT.CATEGORY B, " );
		sql.append( "     PRODRAFT.TYPECATEGORY C " );
		sql.append( "WHERE A.PRODUCTIND = B.PRODUCTIND AND " );
		sql.append( "      A.WORKIND    = " + 1 + " AND " );
		sql.append( "      A.TEMPLATE   = 'N' AND " );
		sql.append( "      A.PUBLISH    = 'Y' AND " );
		sql.append( "      A.MISFIT     = 'N' AND " );
		sql.append( "      A.RECYCLED   = 'N' AND " );
		sql.append( "      A.STOPDATE   IS NULL AND " );
		sql.append( "      B.TYPECATIND IN (SELECT TYPECATIND " );
		sql.append( "                       FROM PRODRAFT.TYPECATEGORY " );
		sql.append( "                       WHERE PARENTCATIND = " + brandRec.getInd() + ") AND " );
		sql.append( "      C.TYPECATIND  = B.TYPECATIND " );
		sql.append( " FOR FETCH ONLY");
		return( sql.toString() );
	}

	public TypeCategoryRec getBrand() { return( brandRec ); }

	/**
	 * Check whether a vector of ProductRows contains a ProductRow with a given productInd
	 * @param 	ind				The index we are looking for
	 * @param 	vec				Vector of ProductRows
	 * @return					True iff there is at least one pr in vec with productInd = ind
	 */
	private boolean vecContainsProduct( int ind, Vector vec )
	{
		boolean isInVec = false;
		int size 		= 0;


		if ( vec != null && vec.size() > 0 )
		{
			size = vec.size();
			for ( int i = 0; i < size && isInVec == false ; i++ )
			{
				if ( ( (ProductRow)vec.elementAt(i) ).getProductInd() == ind )
				{
					isInVec = true;
				}
			}
		}
		return( isInVec );
	}
} /* END PUBLIC CLASS */
