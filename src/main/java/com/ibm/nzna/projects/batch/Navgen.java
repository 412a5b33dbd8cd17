/*
 * Runs a batch job that reads brand, family, document-category, product and document rows over one
 * JDBC connection and broadcasts each as an event to plugin listeners. navgen_main loads
 * properties and calls startNavgenBatch, which opens the connection, registers the run with
 * AppSure, builds one WebSite per configured site name and then loads plugins. The read methods
 * then run in a fixed order: market catalog, brand families, doc categories, products, documents.
 * End and finish events follow, then stopNavgen on each listener, and stopBatch exits the JVM. As
 * products are read, addProdMaps fills the static maps, which form a navigation tree shared by the
 * whole process.
 */
package com.ibm.nzna.projects.batch;

import com.ibm.appsure.AppSure;
import com.ibm.appsure.AppSureException;
import com.ibm.nzna.projects.batch.event.BatchEvent;
import com.ibm.nzna.projects.batch.event.BrandFamilyEvent;
import com.ibm.nzna.projects.batch.event.DocCategoryEvent;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.event.MkEvent;
import com.ibm.nzna.projects.batch.event.ProdEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.intf.NavgenIntf;
import com.ibm.nzna.projects.batch.plugin.BFMModelKey;
import com.ibm.nzna.projects.batch.plugin.BFMachineKey;
import com.ibm.nzna.projects.batch.plugin.BrandFamilyKey;
import com.ibm.nzna.projects.batch.plugin.BrandKey;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchListener;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.Database;
import com.ibm.nzna.shared.db.DatabaseStatusListener;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.DatabaseSystemListener;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Batch subclass that also registers itself for database-system and status callbacks, all of which
 * it leaves empty.
 */
public class Navgen extends Batch implements DatabaseStatusListener,
    DatabaseSystemListener
{
  // Brands, families, and models/machine types with the ordernum and description
  public static TreeSet brandSet       = new TreeSet(new RecComparator());
  /**
   * Keyed by BrandKey; each value is a TreeSet of family CategoryRecs ordered by RecComparator,
   * built through addChildMap.
   */
  public static TreeMap brandChildMap  = new TreeMap();
  /**
   * Keyed by BrandFamilyKey; each value is a TreeSet of machine CategoryRecs, led by a synthetic
   * "All" record with index 0 and order 1.
   */
  public static TreeMap familyChildMap = new TreeMap();
  /**
   * Keyed by BFMachineKey, which holds the machine name rather than its index; each value is a
   * TreeSet of model records. Only the reference is final, and the contents change on every
   * product.
   */
  public static final TreeMap machineChildMap = new TreeMap();

  /**
   * Maps machine index to its brand/family key; a later product with the same machine index
   * overwrites the entry.
   */
  public static TreeMap machineParentMap = new TreeMap();
  /**
   * Maps model index to its brand/family/machine key, with the same overwrite rule.
   */
  public static TreeMap modelParentMap   = new TreeMap();

  /**
   * Maps a brand/family/machine/model key to display text, including the "All" roll-up entries
   * added by addProdMaps.
   */
  public static TreeMap productMap = new TreeMap();
  /**
   * Maps each tree-level key to a Hashtable; addProdMaps installs a new empty table under four
   * keys for every product.
   */
  public static TreeMap prodDocsMap = new TreeMap();
  
  /**
   * Set in startNavgenBatch. Every read method and every plugin init uses it, so startNavgenBatch
   * must run first.
   */
  private Connection conn=null;
  private DatabaseSystem dbs=null;
  private String navgen_app_name="";

  /**
   * Holds WebSite objects, one per configured site name. initPlugin creates one plugin instance
   * per site.
   */
  private Vector  website = new Vector();

  /**
   * Startup sequence; each step depends on the one before, and any failure throws to navgen_main,
   * which picks the exit code.
   */
  public void startNavgenBatch() throws Exception, AppSureException  {
  	
  	super.startBatch();
  	
    String logdir = BatchInit.getLogdir();
    navgen_app_name = BatchInit.getAppName("NavGen");
    // The log system is built before DatabaseSystem because it is passed into its constructor.
    BatchInit.logSystem = new BatchLogSystem(logdir+"NavGen", this);
    dbs = new DatabaseSystem(Constants.debug, BatchInit.logSystem, true);
    DatabaseSystem.addStatusListener(this);
	DatabaseSystem.addDatabaseSystemListener(this);

    // Connection slot 1 is the only one used. A failed connect throws a FATAL BatchException,
    // which navgen_main turns into exit code 1.
    if (!DatabaseSystem.createConnection(1, BatchInit.getDbName(),
    		BatchInit.getDbServerName(), BatchInit.getDbPort(), BatchInit.getDbUserId(),
			BatchInit.getDbUserPasswd()))  {
      throw new BatchException("Database connection failed, \n"+
   		"  Name: " + BatchInit.getDbName()+"\n"+
   		"  Server: " +BatchInit.getDbServerName()+"\n"+
   		"  Port: " + BatchInit.getDbPort() +"\n"+
   		"  User: " + BatchInit.getDbUserId(),
          Constants.FATAL);
    }
    
    BatchUtil.logit("DatabaseSystem connection created: \n"+
   		"  Name: " + BatchInit.getDbName()+"\n"+
   		"  Server: " +BatchInit.getDbServerName()+"\n"+
   		"  Port: " + BatchInit.getDbPort() +"\n"+
   		"  User: " + BatchInit.getDbUserId(),
          Constants.INFORMATIONAL, 0);
    conn = DatabaseSystem.getConnection(1);

    BatchInit.appSure= new AppSure();
    // A false return aborts startup with an AppSureException, which navgen_main turns into exit
    // code 2. The log text suggests another running instance as the cause.
    if (! BatchInit.appSure.startApp(conn, navgen_app_name)) {
      BatchUtil.logit("AppSure startApp() returns false for "+navgen_app_name+". "+
      		"Maybe another navgen instance is running.",
			Constants.WARNING, 0);
      throw new AppSureException("AppSure startApp() navgen failed");
    }
    
    BatchUtil.logit("AppSure started for appcode "+ navgen_app_name,
			Constants.INFORMATIONAL, 0);

	com.ibm.nzna.projects.common.quest.Constants.refreshConstants(BatchInit.logSystem);


    // --- check web site info
	String str_website ="";
	Vector sites = BatchInit.getWebSiteNames();

	// Each site name yields a WebSite built with that site's type and the shared language
	// indicator. The names are also joined with spaces for the log line.
	for (int i=0; i < sites.size(); i++) {
		String webname = (String)sites.elementAt(i);
		website.add(new WebSite(conn, BatchInit.getSiteType(webname),
				webname, BatchInit.getLangInd()));
		str_website = str_website + webname +" ";
	}

	if (website.size() == 0) {
		  BatchUtil.logit("No website found",
						Constants.WARNING, 0);
    } else {
		  BatchUtil.logit("The websites are: " + str_website,
					Constants.INFORMATIONAL, 0);
    }

	// Zero loaded plugins only logs a warning. The reads still run, but fireBatchEvent then has no
	// NavgenIntf listeners to call.
	if (initPlugin() == 0) {
	  BatchUtil.logit("No loadable plugins found",
						Constants.WARNING, 0);
	}
  }

  /**
   * Empty callbacks required by the two listener interfaces this class registers with.
   */
  public void databaseAdded(Database db){}
  public void databaseRemoved(Database db){}
  public void methodAdded(Database db, SQLMethod method){}
  public void methodRemoved(Database db, SQLMethod method){}
  public void databaseStatusChange(int status, Database db){}

  /**
   * Logs the warning, error and fatal counters, shuts down AppSure if it was created, then calls
   * System.exit, so this method never returns. The code is 0 on success and 1 to 4 from the catch
   * blocks in navgen_main.
   */
  public void stopBatch(int code)  {
    super.stopBatch();

    BatchUtil.logit("****************************************************",
					Constants.INFORMATIONAL, 0);
    BatchUtil.logit("*     "+navgen_app_name+" Error Stat ",Constants.INFORMATIONAL,
			0);
    BatchUtil.logit("****************************************************",
					Constants.INFORMATIONAL, 0);
    BatchUtil.logit("Total Warnings: "+BatchInit.batchWarning, 
    				Constants.INFORMATIONAL, 0);
	BatchUtil.logit("Total Errors:   "+BatchInit.batchError, 
					Constants.INFORMATIONAL, 0);
	BatchUtil.logit("Total Fatals:   "+BatchInit.batchFatal, 
					Constants.INFORMATIONAL, 0);
	
  	// appSure is still null when startup failed before it was created, for example on a failed
  	// connection.
  	if (BatchInit.appSure != null)  {
		try {
			// A failed shutdown is only logged; the exit below still happens.
			BatchInit.appSure.shutDown(BatchLogSystem.getErrorFile(), null);
		} catch (AppSureException e)  {
			BatchUtil.logit("Appsure shut down failed: "+e, Constants.ERROR,
				 	0);
		e.printStackTrace();
		}
  	}
    System.exit(code);
  }
  
  /**
   * The plugin setting is a "|"-separated list of class names. Every class is instantiated once
   * per website, initialised with that site and the connection, and added as a batch listener.
   * With "a.P|b.Q" and two sites, the result is up to four listeners and a returned count of 4.
   * With no websites, no class is ever loaded and the count is 0.
   */
  public int initPlugin() throws Exception {
	int counter = 0;

	String str_plugins = BatchInit.getPlugins();
		      BatchUtil.logit("Loading plugins for "+str_plugins, 
		      		Constants.INFORMATIONAL, 0);
	 
	if (str_plugins.length() > 0) {
			StringTokenizer pst= new StringTokenizer(str_plugins, "|");
	        while(pst.hasMoreTokens())  {
				String className=pst.nextToken();
				
				for (int i=0; i< website.size();i++) {
					WebSite site= (WebSite)website.elementAt(i);
					
					try  {
						// Only ClassNotFoundException is caught. Instantiation or init failures
						// propagate as Exception and end the run with exit code 4.
						Object plugin = Class.forName(className).newInstance();
						// A plugin must implement both interfaces; one that implements only one is
						// logged and dropped.
						if ((plugin instanceof NavgenIntf) && (plugin instanceof BatchListener)) {
							((NavgenIntf)plugin).init(site, conn);
							super.addBatchListener((BatchListener)plugin);
							counter ++;
							BatchUtil.logit("Added plugin: "+className+" for "+site.getSiteName(),
									Constants.INFORMATIONAL, 0);
						} else {
							BatchUtil.logit("Plugin "+className+" not loaded: not a navgen listener",
									Constants.INFORMATIONAL, 0);
						}
					}
					catch(ClassNotFoundException e)  {
						BatchUtil.logit("Plugin "+className+" not loaded: "+e,
								Constants.WARNING,0);
					}     
				} // website loop
	        }  // while loop of all listeners  
	} else {
		BatchUtil.logit("  No Navgen plugin found. Plugins not loaded ", 
							Constants.INFORMATIONAL,  0);			
	}
	return counter;
  }

  /**
   * The listener vector is copied to an array before dispatch. Each NavgenIntf listener gets the
   * handler that matches the event ID, and other IDs and non-NavgenIntf listeners are ignored. An
   * exception from one listener stops delivery to the rest and propagates to the caller.
   */
  public void fireBatchEvent(BatchEvent e) throws BatchException,
     IOException, SQLException
  {
    Vector ls = getBatchListeners();

    if (ls != null)  {
      Object[] list = ls.toArray();

      for(int i=0; i<list.length; i++)  {
        if (list[i] instanceof NavgenIntf) {
		  switch (e.getID())
            {
			  case BatchEvent.PRODUCT_EVENT_ID:
                ((NavgenIntf) list[i]).processProd((ProdEvent) e);
                break;
              case BatchEvent.PRODUCT_EVENT_END_ID:
                ((NavgenIntf) list[i]).finishProd();
                break;
             case BatchEvent.NEW_DOCS_EVENT_ID:
                ((NavgenIntf) list[i]).processDocs((DocsEvent) e);
                break;
              case BatchEvent.NEW_DOCS_EVENT_END_ID:
                ((NavgenIntf) list[i]).finishDocs();
                break;
              case BatchEvent.BRAND_FAMILY_ID:
                ((NavgenIntf) list[i]).brandFamilySet( e);
                break;
              case BatchEvent.DOC_CATEGORY_ID:
                ((NavgenIntf) list[i]).docCategorySet((DocCategoryEvent) e);
                break;
              case BatchEvent.FINISH_PROCESS_ID:
                ((NavgenIntf) list[i]).finishProcess(e);
                break;
              case BatchEvent.MK_EVENT_ID:
                ((NavgenIntf) list[i]).processMk((MkEvent) e);
                break;
            }
        }
      }
    }
  }

  /**
   * Adds one product to every static map. Each tree level (brand, family, machine, model) gets a
   * child record, and the first time a family or machine is seen, an "All" child and a roll-up
   * description are added.
   */
  public void addProdMaps(ProdEvent event)  {
     BatchUtil.logit("Add product maps ", Constants.DEBUG, 0);
  	 boolean ibmoptions = false;

	 // A brand containing this marker text gets bare roll-up descriptions. Family F with machine
	 // M1 yields "F" and "F,M1" instead of "All types/models for F" and "All models for F,M1".
	 if (event.brand.indexOf("IBM Options")!= -1) ibmoptions = true;

	  // Duplicate brands are collapsed according to RecComparator, since brandSet is a TreeSet.
	  brandSet.add(new CategoryRec(event.brandInd, event.brand, event.brandOrder));

	  // ------ brandChildMap ---------
	  BrandKey bk = new BrandKey(event.brandInd);
	  addChildMap(new CategoryRec(event.familyInd, event.family, event.familyOrder),
	  		bk, brandChildMap);

	  // ----- familyChildMap ---------
	  BrandFamilyKey bfk  = new BrandFamilyKey(event.brandInd, event.familyInd);
	  machineParentMap.put(new Integer(event.machineInd), bfk);

	  // The "All" entries are seeded only when the family key first appears, so later products of
	  // the same family do not add them again. The machine-level "All" child is stored under
	  // machine name "All".
	  if (!familyChildMap.containsKey(bfk))  {
	  	// machineId=All, all machines for all models for this family indicate selecting
		// the entire family
		addChildMap(new CategoryRec(0, "All", 1), bfk,
				 	familyChildMap);
		// All types/models for this family
		String To = (ibmoptions)? event.family : "All types/models for "+event.family;
		productMap.put(new BFMModelKey(event.brandInd, event.familyInd, "All", "All"), To);
		addChildMap(new CategoryRec(0, "All", 1),
				 new BFMachineKey(event.brandInd, event.familyInd, "All"), machineChildMap);
	  }
	  addChildMap(new CategoryRec(event.machineInd, event.machine, event.machineOrder),
	  		bfk, familyChildMap );

	  // -------- machineChildMap --------
	  BFMachineKey bfmk = new BFMachineKey(event.brandInd, event.familyInd, event.machine);
	  modelParentMap.put(new Integer(event.modelInd), bfmk);
	  // Same first-time rule per machine name: the first product of a machine adds its "All" model
	  // child and its roll-up description.
	  if (!machineChildMap.containsKey(bfmk))  {
	  	// add entire machine type for this brand and family
	  	String mkdec = (ibmoptions)? event.family+","+event.machine :
								"All models for "+event.family+","+event.machine;
		productMap.put(new BFMModelKey(event.brandInd, event.familyInd, event.machine, "All"),
							mkdec);
		addChildMap(new CategoryRec(0, "All", 1),
				 bfmk, machineChildMap);
	  }

	  addChildMap(new CategoryRec(event.modelInd, event.model, event.modelOrder), bfmk, machineChildMap);

	  // ------- productMap --------
	  BFMModelKey bfmodelKey = new BFMModelKey(event.brandInd, event.familyInd, event.machine, event.model);
	  // Every product overwrites the description for its exact brand/family/machine/model key.
	  productMap.put(bfmodelKey, event.getProductDescript());

	 //----- prodDocsMap --------
	 prodDocsMap.put(bk, new Hashtable());
	 prodDocsMap.put(bfk, new Hashtable());
	 prodDocsMap.put(bfmk, new Hashtable());
	 prodDocsMap.put(bfmodelKey, new Hashtable());
	 
	 BatchUtil.logit("Product " +event.getProductInd() + " inserted to all the maps",
					Constants.DEBUG, 0);
  }

  /**
   * Get-or-create: adds the record to the key's TreeSet, creating a RecComparator-ordered set on
   * first use.
   */
  private void addChildMap (CategoryRec ch, Object bk, TreeMap cmap)  {
  	if (cmap.containsKey(bk)) {
  		TreeSet bit = (TreeSet)cmap.get(bk);
  		bit.add(ch);
  	} else {
  	  TreeSet vec = new TreeSet(new RecComparator());
  	  vec.add(ch);
  	  cmap.put(bk, vec);
  	}
  }

//=============================== Product/Marketing catalog Query ======================

   public int readMkCatalog() throws SQLException, BatchException, IOException {
	// Fires one MkEvent per gdbm row for site index 10, with trimmed key and value, and returns
	// the row count.
	BatchUtil.logit ("Begin readMkCatalog ", Constants.INFORMATIONAL, 0);

	Statement stmt = conn.createStatement();
	ResultSet rs = stmt
		.executeQuery("SELECT gkey, gval "
			+ " FROM navgen.gdbm "
			+ " WHERE siteind = 10 "
			+ " FOR FETCH ONLY ");
	int in =0;
	while (rs.next()) {
		fireBatchEvent (new MkEvent(this, BatchEvent.MK_EVENT_ID, 
					rs.getString(1).trim(),
					rs.getString(2).trim()));
		in ++;
	}
	BatchUtil.logit (" read " + in +" market catalog key&vals", Constants.INFORMATIONAL,
						0);
	rs.close();
	stmt.close();
	return in;
   }
   
//=============================== Product Brand Family Query ======================

   public int readAllBrandFamily() throws SQLException, BatchException, IOException {
	 // Groups consecutive rows by brand index; the ORDER BY keeps each brand's rows together. For
	 // rows (1,f10), (1,f11), (2,f20): row one starts brand 1 with {f10}, row two adds f11, and
	 // row three stores brand 1 -> {f10,f11} and starts {f20}. After the loop, brand 2 -> {f20} is
	 // stored. One BrandFamilyEvent carries the result, and the method returns the number of
	 // brands.
	 BatchUtil.logit ("Begin readAllBrandFamily ", Constants.INFORMATIONAL,
	 						 0);

	 Statement stmt = conn.createStatement();
	 ResultSet rs = stmt.executeQuery("SELECT distinct "+
			  " b.typecatind, b.description, b.ordernum, "+
			  "f.typecatind, f.description, f.ordernum"+
			 " FROM product.typecategory b, "+
			  "     product.typecategory f "+
			 " WHERE b.categorylevel = 'brand' AND "+   
			 "  f.parentcatind  = b.typecatind AND "+
			 "  f.categorylevel = 'family' "+
			 "ORDER BY 1, 4 "+ "FOR FETCH ONLY");
	
		  TreeMap  brandmap   = new TreeMap(new RecComparator());
		  TreeSet familySet= new TreeSet(new RecComparator());
		  String brandname="";
		  int brandOrder=0;
		  int oldbrandInd =0;
		  int oldbrandOrder=0;
		  String oldbrandname="";
		 
		  while (rs.next()) {
			int bi=rs.getInt(1); 
			brandname = rs.getString(2).trim();
			brandOrder =rs.getInt(3);
			CategoryRec fr = new CategoryRec(rs.getInt(4), rs.getString(5).trim(), rs.getInt(6));
			
			// oldbrandInd starts at 0, so the first row always takes this branch and finds
			// familySet empty.
			if ( oldbrandInd != bi) {   // a new brand starts with this row
				
				if (familySet.size() > 0) {
					if (Constants.debug) {
						BatchUtil.logit("Brandind =  "+ oldbrandInd+" brand= "+ oldbrandname, 
										Constants.DEBUG, 0);
						BatchUtil.logit("familySet=  "+ BatchUtil.getLists(familySet, "{", "}"," "),	
										Constants.DEBUG, 0);
					}
		 			brandmap.put(new CategoryRec(oldbrandInd, oldbrandname, oldbrandOrder), familySet);
		 			familySet = new TreeSet(new RecComparator());
		 			familySet.add(fr);
		 		} else {
		 			familySet.add(fr);   
		 		}
		 		oldbrandInd 	= bi;
		 		oldbrandname	= brandname;
				oldbrandOrder	= brandOrder;
	 		} else {
				familySet.add(fr);    // same brand as the previous row
	 		}
		 }
		rs.close();
		stmt.close();
	
		if (Constants.debug) {
			BatchUtil.logit("Brandind =  "+ oldbrandInd+" brand= "+ oldbrandname, 
							Constants.DEBUG, 0);
			BatchUtil.logit("familySet=  "+ BatchUtil.getLists(familySet, "{", "}"," "),	
							Constants.DEBUG, 0);
		}
		
		if (familySet.size() > 0) {
	 		// After the loop, brandname and brandOrder still hold the last row's values, which
	 		// belong to the open brand group.
	 		brandmap.put(new CategoryRec(oldbrandInd, brandname, brandOrder), familySet);
		}

		BrandFamily bft = new BrandFamily(brandmap);
		fireBatchEvent(new BrandFamilyEvent(this, BatchEvent.BRAND_FAMILY_ID, bft));
		return brandmap.size();  
   }

//=============================== Doc Category Query ======================

   public int readAllDocCategories() throws SQLException, BatchException, IOException {
	 // Collects only the trimmed description column into a naturally ordered TreeSet, so the same
	 // category name under several brands counts once. Fires one DocCategoryEvent and returns the
	 // distinct count.
	 BatchUtil.logit ("Begin readAllDocCategories ", Constants.INFORMATIONAL,
	 						 0);
	 Vector cat = new Vector();
	 Statement stmt = conn.createStatement();
	 ResultSet rs = stmt.executeQuery(
	 		"SELECT distinct "+
	 		" b.typecatind, b.description, b.ordernum, "+
			"c.typecatind, c.description, c.ordernum "+
	 		"FROM product.typecategory b, "+
	 		"     product.typecategory c "+
	 		" WHERE b.categorylevel = 'brand'  AND "+
			"  c.parentcatind  = b.typecatind AND "+
			"  c.categorylevel = 'doccategory' "+
	 		" ORDER BY 1, 4 "+
	 		"FOR FETCH ONLY");

		  TreeSet sdc = new TreeSet();
		  int in=0;
		  while (rs.next()) {
			 sdc.add(rs.getString(5).trim());
		 }
		rs.close();
		stmt.close();
		fireBatchEvent(new DocCategoryEvent(this, BatchEvent.DOC_CATEGORY_ID, sdc));
		return sdc.size();
   }

 //  ===================== Product Query to get all products ======================

	public int readProdQuery() throws SQLException, BatchException,	IOException	{
		// Runs in two passes. The first covers products with date rows, grouped so that one event
		// carries all of a product's dates. The second covers published products with no date
		// rows. Each event is added to the maps before it is fired, then an end event follows, and
		// the return is the sum of both counts.
		BatchUtil.logit ("Begin readProdQuery ", Constants.INFORMATIONAL, 0);
		
		String str = "";
		// In debug mode, both queries are limited to brand index 4.
		if (Constants.debug) str = " and b.typecatind = 4 ";
		ProdEvent pe=null;  
		ProdEvent oldpe=null; 
		int oldproductInd=0;
		int in =0;
		int nd=0;
		Vector pd= new Vector();
		
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(		
		"SELECT DISTINCT "+	
		"b.typecatind, b.description, f.typecatind,  f.description, "+
		"t.typecatind, t.description, m.typecatind,  m.description, "+
		"p.productind, p.prodnum,     p.description, t.ordernum, "+
		"m.ordernum,   b.ordernum,    f.ordernum,    pdate.actual, "+
		"pdate.typedateind "+
		"FROM   product.product p, product.category pcat, "+
		"    product.typecategory b, product.typecategory prj, product.typecategory f, "+
		"    product.typecategory t, product.typecategory m, product.dates pdate "+
		"WHERE  p.productind = pcat.productind "+
		" AND   pcat.typecatind = m.typecatind  "+
		" AND   (m.categorylevel = '"+ "model" + "' "+
		"     OR m.categorylevel = '"+ "partnum" +"') "+
		" AND   m.parentcatind    = t.typecatind "+
		" AND   t.parentcatind    = prj.typecatind "+
		" AND   prj.parentcatind  = f.typecatind "+
		" AND   f.parentcatind    = b.typecatind "+
		" AND   pdate.productind  = p.productind "+
		" AND   p.publish         = 'Y' "+
		str + " ORDER BY 1, 3, 6, 8, 9 "+ "FOR FETCH ONLY ");
	
		while (rs.next()) {
			int productInd = rs.getInt(9);
			Object date=null;
			String st_actualdate= rs.getString(16);
			
			// A null actual date is replaced by a fixed default string rather than skipping the
			// row.
			ProductDate pd1 = (st_actualdate == null) ? 
				new ProductDate(rs.getInt(9), rs.getInt(17), "1970/01/31") :
				new ProductDate(rs.getInt(9), rs.getInt(17), st_actualdate.trim());
					
			// For rows P1/d1, P1/d2, P2/d3, the first row sees no previous event, so P1 gets pd =
			// [d1]. The second row appends d2. The third row sets oldpe to P1, gives it [d1,d2],
			// maps it and fires it, then starts pd = [d3] for P2.
			if (oldproductInd == productInd) {    // same product
				pd.add(pd1);  // add to date list
	
			} else {
	
				if (pe != null) oldpe = pe;
	
				pe= new ProdEvent(this, BatchEvent.PRODUCT_EVENT_ID, rs.getInt(9), 
						rs.getString(10).trim(),  rs.getString(11).trim());
	
				 // Brand family set
				pe.brandInd = rs.getInt(1);
				pe.brand	= rs.getString(2).trim();
	
				 pe.familyInd  	=  rs.getInt(3);
				 pe.family		=  rs.getString(4).trim();
	
				 // machine set
				 pe.machineInd = rs.getInt(5);
				 pe.machine    = rs.getString(6).trim();
	
				 // model set
				 pe.modelInd = rs.getInt(7);
				 pe.model = rs.getString(8).trim();
	
				 // order num sets (for ordering)
				pe.machineOrder=rs.getInt(12);
				pe.modelOrder=rs.getInt(13);
	
				pe.brandOrder = rs.getInt(14);
				pe.familyOrder =rs.getInt(15);
	
				in++;
				// pd is empty only on the first product, when oldpe is still null, so the branch
				// that uses oldpe always has a previous event.
				if (pd.size() > 0)  {
					oldpe.datesvec = pd;

					addProdMaps(oldpe);
					
					fireBatchEvent(oldpe);
					pd= new Vector();
					pd.add(pd1);
				} else {
					pd.add(pd1);
				}
	
				oldproductInd = productInd;   // oldproduct
	
				// Debug runs stop after the 100th product. The event pending at that point is
				// finished below with only the dates gathered so far.
				if (Constants.debug && in ==100) {
					BatchUtil.logit ("Published first "+in
							+" products with dates",
							Constants.DEBUG, 0);
					break;
				}
			} // not the same product
		}  // end of  rs.next

		// The last grouped product is never flushed inside the loop, so it is mapped and fired
		// here.
		if (pe != null) {
			pe.datesvec = pd;
			addProdMaps(pe);
			fireBatchEvent(pe);
		}
		rs.close();
		stmt.close();

		// Get all the productInd with no dates
		BatchUtil.logit ("Begin the second part of readProdQuery ", Constants.INFORMATIONAL, 0);
		Statement stmt1 = conn.createStatement();
		ResultSet rs1 = stmt1.executeQuery(
		"SELECT DISTINCT "+
		"b.typecatind, b.description, f.typecatind,  f.description, "+
		"t.typecatind, t.description, m.typecatind,  m.description, "+
		"p.productind, p.prodnum,     p.description, t.ordernum, "+
		"m.ordernum,   b.ordernum,    f.ordernum "+
		"FROM   product.product p, product.category pcat, "+
		"    product.typecategory b, product.typecategory prj, product.typecategory f, "+
		"    product.typecategory t, product.typecategory m "+
		"WHERE  p.productind = pcat.productind "+
		" AND   pcat.typecatind = m.typecatind  "+
		" AND   (m.categorylevel = '"+ "model" + "' "+
		"     OR m.categorylevel = '"+ "partnum" +"') "+
		" AND   m.parentcatind    = t.typecatind "+
		" AND   t.parentcatind    = prj.typecatind "+
		" AND   prj.parentcatind  = f.typecatind "+
		" AND   f.parentcatind    = b.typecatind "+
		" AND   p.productind not in (select productind from product.dates)"+
		" AND   p.publish         = 'Y' "+
		str + " ORDER BY 1, 3, 6, 8 "+ "FOR FETCH ONLY ");
		// Each row of the second query becomes its own event with a null date list; debug runs
		// stop after 10.
		while (rs1.next()) {
			pe= new ProdEvent(this, BatchEvent.PRODUCT_EVENT_ID, rs1.getInt(9), 
						rs1.getString(10).trim(),  rs1.getString(11).trim());

			 // Brand family set
			 pe.brandInd = rs1.getInt(1);
			 pe.brand	= rs1.getString(2).trim();

			 pe.familyInd  	=  rs1.getInt(3);
			 pe.family		=  rs1.getString(4).trim();

			 // machine set
			 pe.machineInd = rs1.getInt(5);
			 pe.machine    = rs1.getString(6).trim();

			 // model set
			 pe.modelInd = rs1.getInt(7);
			 pe.model = rs1.getString(8).trim();

			 // order num sets (for ordering)
			 pe.machineOrder=rs1.getInt(12);
			 pe.modelOrder=rs1.getInt(13);

			 pe.brandOrder = rs1.getInt(14);
			 pe.familyOrder =rs1.getInt(15);

			 pe.datesvec = null;
			 nd++;
				
			 addProdMaps(pe);
			 fireBatchEvent(pe);
			 if (Constants.debug && nd ==10) {
				BatchUtil.logit("Published next " +nd +" products without dates",
						Constants.DEBUG, 0);
				break;
			 }
		}
		rs1.close();
		stmt1.close();

	    // End marker: listeners get finishProd after all product events.
	    fireBatchEvent(new ProdEvent(this, BatchEvent.PRODUCT_EVENT_END_ID,0,"",""));
		return in+nd;
	}

//  ==========================Read Document ======================
	
	public int readDocIdQuery() throws Exception
	{
		// Rows are ordered by changed time, newest first, then by document index. Consecutive rows
		// of one document add their category records to td, and each document is fired once its
		// rows end. Returns the number of documents started, excluding skipped rows.
		BatchUtil.logit ("Begin readDocIdQuery ", Constants.INFORMATIONAL, 0);

		int cnt =0;
		int bad =0;
		// query the getdocid from tigris
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt
		.executeQuery("SELECT distinct d.docind,    d.docclassind,    d.lndocid, "+
				 "tc.typecatind,  tc.description,        tc.ordernum,          tc.categorylevel, "+
				 "d.title,   d.faq,          d.flashnews,        d.doctypeind,         d.changedtime,    d.flashdate "+
				 "FROM tigris.documents d, tigris.category doccat, product.typecategory tc "+
	 			 "WHERE d.docind = doccat.docind "+
				 " AND doccat.typecatind = tc.typecatind "+
			 	 " AND d.publish = 'Y' "+
				 " AND d.webable = 'Y' " +
				 " Order by 12 desc, 1 "+  
				 "FOR FETCH ONLY");

		int docind =0;
		int oldDocind =0;
		DocsEvent de = null;
		DocsEvent oldde=null;
		Vector td= new Vector();

		while (rs.next()) {
			docind = rs.getInt(1);
			CategoryRec cr=new CategoryRec(rs.getInt(4), rs.getString(5).trim(),rs.getInt(6));
			cr.setCategoryLevel(rs.getString(7).trim());
			if (oldDocind == docind) {
				td.add(cr);
			} else {
				// Because the previous document index is not updated on skip, every row of a
				// document without an lndocid takes this path and logs its own warning.
				if (rs.getString(3) == null) {   // lndocid
					BatchUtil.logit("Docind "+docind+" has no lndocd name. Ignored",
							Constants.WARNING, 0);
					continue;
				}

				if (de != null)  oldde=de;

				// create docsevent
				de= new DocsEvent(this, BatchEvent.NEW_DOCS_EVENT_ID, rs.getInt(1), rs.getInt(2), cr);

				 de.lndocId = rs.getString(3).trim();
				 de.title	= rs.getString(8).trim();
				 de.faq		= ((rs.getString(9).compareTo("Y") == 0) ? true : false);
				 de.hotNews	= ((rs.getString(10).compareTo("Y") == 0) ? true : false);
				 de.doctypeind = rs.getInt(11);
				 // releaseDate keeps only the first ten characters of the changed-time text.
				 de.releaseDate = rs.getString(12).trim().substring(0,10);  // changetime
				 String tmp = rs.getString(13);
				 if (tmp == null ) {   // flashdate
					de.flashdate= "";
				 } else {
					de.flashdate= tmp.trim();
				 }
				// A non-empty flash date overrides the flashnews column. hotNews is set only when
				// the flash date string sorts after the current time in "y-m-d" form, so the two
				// strings must share that format for the comparison to hold.
				if (de.flashdate.length() > 0) {
					// hot news only while the flash date is still in the future
					String curtime = BatchUtil.getCurrTime("y-m-d");
					if (de.flashdate.compareTo(curtime) > 0) {
						de.hotNews=true;
					} else {
						 de.hotNews=false;
					}
				}   else {
					de.hotNews=false;
				}

				 cnt ++;
				 // As with products, a non-empty td means a previous document exists and is
				 // complete, so it gets its categories and is fired. The current row's record then
				 // starts the new list.
				 if (td.size() > 0) {
					 oldde.typevec = td;
				 	fireBatchEvent(oldde);
					 td= new Vector();
          			 td.add(cr);
                 } else {
          			 td.add(cr);
                 }
				
				 oldDocind = docind;
				if (Constants.debug) {
					 BatchUtil.logit ("Reading doc "+rs.getInt(1) 		+
					 ' ' + "; Associated level tcInd: "+rs.getInt(4)+
					 " Descript: " +cr.toString() +
					  " Category Level: " +cr.getCategoryLevel(),
					  Constants.DEBUG, 0);
					  // In debug mode, every document is logged and reading stops after the 10th.
					  if (cnt ==10) {
					  	BatchUtil.logit("Published first " +cnt +" documents",
								Constants.DEBUG, 0);
					  	break;
					  }
				 }
	 		} // end parent docind
		}
		
		// Flushes the last document, which the loop never fires.
		if (de != null) {
			de.typevec = td;
			fireBatchEvent(de);
		} 
		rs.close();
		stmt.close();
		// End marker that triggers finishDocs on each listener.
		fireBatchEvent(new DocsEvent(this, BatchEvent.NEW_DOCS_EVENT_END_ID, null, 0,0, 0));
	return cnt;
	}

  public static void main(String args[]) {
  	new Navgen().navgen_main(args);
  }

  /**
   * Loads navgen.properties from a relative path together with the command-line arguments, then
   * runs every phase in order. The brand, family and category events reach listeners before any
   * product, and products before documents.
   */
  public void navgen_main(String args[]) {
	try {
		String sep = File.separator;
		new StandardPropertyLoader("com"+sep+"ibm"+sep+"nzna"+sep+
			"properties"+sep+"batch"+sep+"navgen.properties", args);
		
		startNavgenBatch();

		int in_doc =0;
		int in_prod = 0;
		// ------- read market catalog key/values ---------
		readMkCatalog();

		// ------- get brandFamily  hashtable ---------
		readAllBrandFamily();

		// -------- get All Document Categories ----------
		readAllDocCategories();
		
		//---------- read all products ----------
		in_prod = readProdQuery();
		BatchUtil.logit("Processed " + in_prod +" products",
			Constants.INFORMATIONAL, 0);
			
		//---------- read all published documents ----------
		in_doc = readDocIdQuery();
		BatchUtil.logit("Processed " + in_doc +" documents",
				Constants.INFORMATIONAL, 0);
		
		// finishProcess is sent only when at least one document was read.
		if (in_doc >0) {
			fireBatchEvent(new BatchEvent(this, BatchEvent.FINISH_PROCESS_ID));
		}
		
		// Finish the batch
		
		Vector ls = super.getBatchListeners();
    	if (ls != null) {
			Object[] list = ls.toArray();
      		for(int i=0; i<list.length; i++)  {
        		if (list[i] instanceof NavgenIntf)
          		   ((NavgenIntf) list[i]).stopNavgen(0);
    			}
		}
	        
      	BatchUtil.logit("NavGen finished successfully.", Constants.INFORMATIONAL,
                  		0);
		stopBatch(0);
	}  catch (BatchException ea) {
      BatchUtil.logit("NavGen failed due to Application error: ", ea, Constants.FATAL,
                   	0);
      ea.printStackTrace();
      stopBatch(1);
    } catch (AppSureException e)   {
      BatchUtil.logit("NavGen failed due to AppSure exception: " +
                   e, Constants.FATAL, 0);
      e.printStackTrace();
      stopBatch(2);
    } catch (SQLException d)   {
      BatchUtil.logit("NavGen failed due to sql exception: ", d, Constants.FATAL,
                   0);

      d.printStackTrace();
      stopBatch(3);
    } catch (Exception ee)   {
      BatchUtil.logit("NavGen failed due to unknown exception: ", ee, Constants.FATAL,
                   0);

      ee.printStackTrace();
      stopBatch(4);
    }
  }
}
