package com.ibm.nzna.projects.tcon;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This utility is used to convert the data from the original
 * Tigris Schema (TYPE TABLES) into the TypeCategory tables.
 */
public class tConvert {
  
  /**
   * Main entry point. 
   */
  public static void main(String[] args) {
	  if ((args == null) || (args.length < 3)) {
		  System.out.println("Usage: java com.ibm.nzna.projects.tcon.tConvert <databaseName> <databaseServer> <portNumber>");
		  System.exit(-1);
	  }

	  // The log must exist before connecting, because connectToDatabase passes
	  // LogSystem.getInstance() to DatabaseSystem.
	  new LogSystem(1, "tcon.out");
	  boolean wasOK = false;

	  if (connectToDatabase(args[0],args[1], args[2])) {

		  new TypeCategory();

		  //Delete pre-existing data out of the tables in the PRODUCT,
		  // PRODRAFT, TIGRIS, QUEST, TIGNEW and QUESTNEW Schemas
		  boolean primed = removePreData();

		  // Duplicates are removed before mergeFiles, so its DISTINCT insert into DOCFILES sees at
		  // most one MULTIMEDIA row per document and file name. Each pass deletes only its own
		  // schema's extra associations, and a TIGRIS.MULTIMEDIA row only once neither schema uses
		  // it, because both schemas share TIGRIS.MULTIMEDIA.
		  checkDupsInMultimedia("TIGRIS");
		  checkDupsInMultimedia("QUEST");
		  // Merge GRAPHICS together
		  // First all Tigris related, then all Quest related.
		  if (primed && mergeGraphics() &&
				  // Merge FILES together
				  // First all Tigris related, then all Quest related.
				  mergeFiles() &&
				  // Process Brands aka TypeBrand
				  processBrands() &&
				  // Process Families aka TypeGroup
				  processFamilies() &&
				  // Process Document Categories aka TypeDocCat
				  processCategories() &&
				  mergeOldDocumentCategories()
		  ) {
			  // The && chain short-circuits, so the first step that returns false skips the
			  // remaining steps and this write. Brands must come before families, which look up
			  // their brand by description. Categories must come after brands, because they read
			  // the brand list.
			  TypeCategory.writeToDatabase();
			  wasOK = true;
		  }
		  DatabaseSystem.shutdown();
	  }
	  // The exit status is 0 only when the connection and every step succeeded; otherwise -1.
	  System.exit(wasOK ? 0 : -1);
  }

  /**
   * Connect to Database using parameters on command line
   * @param databaseName	Name of database to connect to.
   * @param databaseServer
   * @param portNumber
   * @return boolean true if succesful.  PROGRAM SHOULD EXIT IF FAILED
   */
  private static boolean connectToDatabase(String databaseName, String databaseServer, String portNumber) {
    boolean	wasOK = false;
    int	displayDatabase = 0;

    try {
      new DatabaseSystem(true, LogSystem.getInstance(), false);
      wasOK = DatabaseSystem.createConnection(1, databaseName, databaseServer, portNumber, "quest", "<password>");

      //  Turn off auto disconnect.
      DatabaseSystem.setAutoDisconnect(false);

      LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to database " + databaseName + " on Server " + databaseServer);
    } catch (Exception e) {
      wasOK = false;
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }

    return wasOK;
  }

  /**
   * Process Brand mappings from typebrand to TypeCategory.
   * Creates both a released and a draft category for every brand.
   * @return	true if succesful
   */
  private static boolean processBrands()
  {
    boolean			wasOK = false;
    ResultSet			rs;
    SQLMethod			sql = new SQLMethod(1, "processBrands", 5);

    try {
      Statement stmt = sql.createStatement();
      // Index 0 is skipped because removePreData inserts 'Default Brand' with index 0 directly
      // into both TYPECATEGORY tables.
      rs = stmt.executeQuery("SELECT BRANDIND, DESCRIPT, OWNER FROM TIGRIS.TYPEBRAND where brandind > 0");

      int count = 0;
      while (rs.next()) {
        LogSystem.log(LogSystem.LOG_ALWAYS,"Creating Brand " + rs.getString(2).trim());

        // A null DESCRIPT or OWNER makes trim() throw NullPointerException. That rolls back, and
        // the method returns false, which stops the chain in main.
        TypeCategory.createTypeCategory(rs.getInt(1), 0, rs.getString(2).trim(), "brand", "", "", 0, "N", rs.getString(3).trim());
        // The released and draft brand are both created with the TYPEBRAND index.
        TypeCategory.createDraftTypeCategory(rs.getInt(1), 0, rs.getString(2).trim(), "brand", "", "", 0, "N", rs.getString(3).trim());
        count++;
      }

      System.out.println("Created " + count + " Brands");

      rs.close();
      wasOK = true;
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.rollBack();
    }

    sql.close();
    return wasOK;
  }

  /**
   * Process families mappings from typegroup to TypeCategory.
   * Each family is created under the brand with the matching description.
   * @return	true if succesful
   */
  private static boolean processFamilies()
  {
    boolean			wasOK = false;
    ResultSet			rs;
    SQLMethod			sql = new SQLMethod(1, "processFamilies", 5);
    TypeCategoryRec catRec;

    try {
      Statement stmt = sql.createStatement();
      rs = stmt.executeQuery("SELECT TYPEBRAND.DESCRIPT, TYPEGROUP.DESCRIPT,TYPEGROUP.OWNER, TYPEGROUP.GROUPIND FROM TIGRIS.TYPEBRAND TYPEBRAND,      TIGRIS.TYPEGROUP TYPEGROUP,      TIGRIS.BRANDS BRANDS WHERE TYPEBRAND.BRANDIND = BRANDS.BRANDIND AND       TYPEGROUP.GROUPIND = BRANDS.GROUPIND AND TYPEBRAND.BRANDIND > 0 ");

      int count = 0;
      while (rs.next()) {
        LogSystem.log(LogSystem.LOG_ALWAYS,"Creating Family " + rs.getString(2).trim() + " under Brand " + rs.getString(1));

        // The brand is found by its trimmed description, so this relies on processBrands having
        // created it first.
        catRec = TypeCategory.createTypeCategory (
        TypeCategory.getCategoryFromDescription(rs.getString(1).trim()).getInd(),
        rs.getString(2).trim(), "family", "", "", 0, "N", rs.getString(3).trim()
      );

        // The draft family is given the released family's index as its first argument, so the two
        // share an index.
        TypeCategory.createDraftTypeCategory (
        catRec.getInd(), 
			TypeCategory.getCategoryFromDescription(rs.getString(1).trim()).getInd(),
        rs.getString(2).trim(), "family", "", "", 0, "N", rs.getString(3).trim()
      );


        count++;
      }
      System.out.println("Created " + count + " Families");

      rs.close();
      wasOK = true;
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.rollBack();
    }

    sql.close();
    return wasOK;
  }

  private static boolean processCategories()
  {
    SQLMethod sql = new SQLMethod(1, "processCategories", 5);
    boolean	wasOK = false;

    try {
      ResultSet rs;
      Statement stmt = sql.createStatement();

      rs = stmt.executeQuery("SELECT DESCRIPT FROM TIGRIS.TYPEDOCCAT");
      // The brand list is read once, before the loop. Categories created inside the loop do not
      // change it.
      Vector vBrands = TypeCategory.getCategories("brand");

      int count = 0;
      int unique = 0;

      while (rs.next())
      {
        // Each document category row makes one category per non-draft brand. With 5 rows and 3
        // released brands, count is 15 and unique is 5.
        for (int i=0; i<vBrands.size(); i++) {
          // Don't create new categories for Draft Brand objects
          if (!((TypeCategoryRec)vBrands.elementAt(i)).getIsDraft()) {
        	  TypeCategory.createTypeCategory(((TypeCategoryRec)vBrands.elementAt(i)).getInd(), rs.getString(1).trim(), "doccategory", "", "", 0, "N", "QUEST");
        	  count+= 1;
          }
        }
        unique+=1;
      }

      System.out.println("Created " + count + " Categories.  " + unique + " Unique");
      wasOK = true;
      rs.close();
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.close();
    }
    sql.close();
	  return wasOK;
  }

  /**
   * Ties documents from the old categories to the new categories.
   * Currently does nothing and always succeeds.
   */
  private static boolean mergeOldDocumentCategories()
  {

    return true;
  }

  /**
   * Copies the document graphic associations of the TIGRIS and QUEST schemas
   * into the TIGNEW and QUESTNEW GRAPHICS tables.
   * @return	true if succesful
   */
  private static boolean mergeGraphics()
  {
    SQLMethod sql = new SQLMethod(1, "mergeGraphics", 5);
    boolean	wasOK = false;
    try {
      Statement stmt = sql.createStatement();
      System.out.println("\n\nMerging Graphics");
      // Merge Tigris Graphics
      stmt.execute("INSERT INTO TIGNEW.GRAPHICS SELECT DISTINCT A.DOCIND, FILENAME FROM TIGRIS.DOCGRAPHIC A, TIGRIS.GRAPHICS B WHERE A.GRAPHICIND = B.GRAPHICIND");
      // Merge Quest Graphics
      stmt.execute("INSERT INTO QUESTNEW.GRAPHICS SELECT DISTINCT A.DOCIND, FILENAME FROM QUEST.DOCGRAPHIC A, TIGRIS.GRAPHICS B WHERE A.GRAPHICIND = B.GRAPHICIND");
      // wasOK is only set once both inserts have succeeded. An exception in the second insert
      // leaves the first insert's rows behind and returns false.
      wasOK = true;
      LogSystem.log(LogSystem.LOG_ALWAYS,"Graphics Merged Succesfully");
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.close();
    }
    sql.close();
    return wasOK;

  }

  /**
   * This takes the docmedia AND multimedia tables of the TIGRIS and QUEST schemas AND then puts them into
   * the TIGRIS.DOCFILES and QUEST.DOCFILES tables
   * @return	true if succesful
   */
  private static boolean mergeFiles()
  {
    SQLMethod sql = new SQLMethod(1, "mergeFiles", 5);
    boolean	wasOK = false;
    try {
      Statement stmt = sql.createStatement();
      System.out.println("Merging Files");
      // Merge Tigris Files
      stmt.executeUpdate("INSERT INTO TIGRIS.DOCFILES SELECT DISTINCT DOCIND, FILENAME, GENINFO, SIZE, FILEURL, FILEVERSION, 0, 0 FROM TIGRIS.DOCMEDIA A, TIGRIS.MULTIMEDIA B WHERE A.MULTIMEDIAIND = B.MULTIMEDIAIND");
      // Merge Quest Files
      stmt.executeUpdate("INSERT INTO QUEST.DOCFILES SELECT DISTINCT DOCIND, FILENAME, GENINFO, SIZE, FILEURL, FILEVERSION, 0, 0 FROM QUEST.DOCMEDIA A, TIGRIS.MULTIMEDIA B WHERE A.MULTIMEDIAIND = B.MULTIMEDIAIND");
      wasOK = true;
      LogSystem.log(LogSystem.LOG_ALWAYS,"Files Merged Succesfully");
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.close();
    }
    sql.close();
    return wasOK;
  }

  /**
   * Goes through the MULTIMEDIA/DOCMEDIA associations of the given schema looking for entries
   * with the same document and file name, and removes the duplicates.
   *
   */
  public static void checkDupsInMultimedia(String schema) {
	  Hashtable hDups = new Hashtable();
	  Vector vDuplicateRefs= new Vector(1);
	  Vector vDuplicateDocs= new Vector(1);
	  SQLMethod sql = new SQLMethod(1, "mergeFiles", 5);
	  boolean	wasOK = false;

	  try {
		  Statement stmt = sql.createStatement();

		  ResultSet rs = stmt.executeQuery("SELECT A.DOCIND, B.FILENAME, B.MULTIMEDIAIND FROM " + schema + ".DOCMEDIA A, TIGRIS.MULTIMEDIA B where A.multimediaind = b.multimediaind");
		  int count = 0;
		  while (rs.next()) {
			  // The key is the document index followed directly by the trimmed file name. For
			  // example, document 12 with " a.gif " gives "12a.gif".
			  String outKey = "" + rs.getInt(1) + rs.getString(2).trim();
			  System.out.println("Read (" + schema + ") " + rs.getString(2));
			  // The first row read for a key is kept and later rows count as duplicates. With no
			  // ORDER BY, which row survives depends on the order the database returns them.
			  if (hDups.get(outKey) != null) {
				  // Found duplication! Remember it and delete using Direct SQL
				  System.out.println("Duplicate Found, deleting! " + outKey);
				  // The document and MULTIMEDIAIND of the extra row are recorded, unless it uses the
				  // kept row's MULTIMEDIAIND, which the DISTINCT in mergeFiles already merges.
				  if (!hDups.get(outKey).equals("" + rs.getInt(3))) {
					  vDuplicateRefs.addElement("" + rs.getInt(3));
					  vDuplicateDocs.addElement("" + rs.getInt(1));
				  }
			  } else {
				  hDups.put(outKey, "" + rs.getInt(3));
				  count++;
			  }
		  }

		  System.out.println("Finished sorting through schema " + schema + " and " + count + " Multimedia associations were found. " + vDuplicateRefs.size() + " duplicate(s)");

		  // Now delete them from both schemas.
		  if ((vDuplicateRefs != null) && (vDuplicateRefs.size() > 0)) {
			  int maxsize = vDuplicateRefs.size();
			  PreparedStatement delMedia = sql.createPreparedStatement("DELETE FROM " + schema + ".DOCMEDIA where docind = ? and multimediaind = ?");
			  PreparedStatement delMultimedia = sql.createPreparedStatement("DELETE FROM TIGRIS.MULTIMEDIA where multimediaind = ? and not exists (select 1 from TIGRIS.DOCMEDIA D where D.multimediaind = ?) and not exists (select 1 from QUEST.DOCMEDIA Q where Q.multimediaind = ?)");

			  for (int i=0; i<maxsize; i++) {
				  // Delete the association
				  int mmInd = Integer.parseInt((String)vDuplicateRefs.elementAt(i));
				  delMedia.setInt(1, Integer.parseInt((String)vDuplicateDocs.elementAt(i)));
				  delMedia.setInt(2, mmInd);
				  delMedia.executeUpdate();

				  // Delete the multimedia once no association in either schema uses it
				  delMultimedia.setInt(1, mmInd);
				  delMultimedia.setInt(2, mmInd);
				  delMultimedia.setInt(3, mmInd);
				  delMultimedia.executeUpdate();
			  }
		  }

		  wasOK = true;
		  LogSystem.log(LogSystem.LOG_ALWAYS,"Files Merged Succesfully");
	  } catch (Exception e) {
		  // Failures are only logged. The method returns nothing, so main cannot tell that
		  // duplicates were left in place.
		  LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		  sql.close();
	  }
	  sql.close();
  }

  /**
   * Placeholder for other misc system counters/lookup tables; currently creates nothing.
   * @return	true if succesful
   */
  private static boolean createMiscTypes()
  {
    SQLMethod sql = new SQLMethod(1, "createMiscTypes", 5);
    boolean	wasOK = false;
    try {
      Statement stmt = sql.createStatement();

      wasOK = true;
      LogSystem.log(LogSystem.LOG_ALWAYS,"Files Merged Succesfully");
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.close();
    }
    sql.close();
    return wasOK;
  }

  /**
   * Remove pre-existing data from the tables so we share a common base
   * @return	true if succesful
   */
  private static boolean removePreData()
  {
    SQLMethod sql = new SQLMethod(1, "createMiscTypes", 5);
    boolean	wasOK = false;
    try {
      Statement stmt = sql.createStatement();

      // #1 PRODUCT
      stmt.executeUpdate("DELETE FROM PRODUCT.CATEGORY");
      stmt.executeUpdate("DELETE FROM PRODUCT.GEO");
      stmt.executeUpdate("DELETE FROM PRODUCT.COUNTRY");
      stmt.executeUpdate("DELETE FROM PRODUCT.PRODUCT");

      // #2 PRODRAFT
      stmt.executeUpdate("DELETE FROM PRODRAFT.CATEGORY");
      stmt.executeUpdate("DELETE FROM PRODRAFT.GEO");
      stmt.executeUpdate("DELETE FROM PRODRAFT.COUNTRY");
      stmt.executeUpdate("DELETE FROM PRODRAFT.PRODUCT");
      // #3 TIGRIS
      stmt.executeUpdate("DELETE FROM TIGRIS.DOCFILES");
      stmt.executeUpdate("DELETE FROM QUEST.DOCFILES");

      // Child rows are deleted before the TYPECATEGORY rows they belong with. Keep this order if
      // more tables are added.
      stmt.executeUpdate("DELETE FROM PRODUCT.TYPECATCHILD");
      stmt.executeUpdate("DELETE FROM PRODRAFT.TYPECATCHILD");
      stmt.executeUpdate("DELETE FROM PRODUCT.TYPECATEGORY");
      stmt.executeUpdate("DELETE FROM PRODRAFT.TYPECATEGORY");
      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEPRODUCT");

      stmt.executeUpdate("DELETE FROM TIGNEW.GRAPHICS");
      stmt.executeUpdate("DELETE FROM QUESTNEW.GRAPHICS");

      // #1 OFFERING
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPEOFFER' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPEOFFER', 3, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEOFFERING");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEOFFERING values ( 0, 'Default Offering' )");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEOFFERING values ( 1, 'CTO Offering' )");

      // #2 CUSTOMER
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPECUST' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPECUST', 3, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODUCT.TYPECUSTOMER");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPECUSTOMER values ( 0, 'Default Customer' )");

      // #3 CANCEL
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPECNCL' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPECNCL', 1, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODRAFT.TYPECANCEL");
      stmt.executeUpdate("INSERT INTO PRODRAFT.TYPECANCEL values ( 0, 'Invalid OPIC/M Data')");

      // #6 "WARR"
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPEWARR' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPEWARR', 1, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEWARRANTY");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEWARRANTY values ( 0, '000', 'Default Warranty/Unknown' )");

      // #7 DATE
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPEDATE' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPEDATE', 3, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEDATE");

      // 8 PRODUCT TYPE
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPEPROD' ");
      // When adding a seeded row, check it against the counter reset for that table. TYPEPROD
      // starts at 4, while the seeded rows below use 0 to 3.
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPEPROD', 4, user, current timestamp)");

      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEPRODUCT");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEPRODUCT values ( 0, 'Default Product')");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEPRODUCT values ( 1, 'System'         )");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEPRODUCT values ( 2, 'Option'         )");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEPRODUCT values ( 3, 'Monitor'        )");

      // 11 XREF
      stmt.executeUpdate("DELETE FROM PRODUCT.TYPEXREF");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEXREF values ( 1, 'FRU Part')");
      stmt.executeUpdate("INSERT INTO PRODUCT.TYPEXREF values ( 2, 'CRU Part')");

      // 12 CATIND
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPECATIND' ");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'TYPECATIND', 50000, user, current timestamp)");

      // Category

      stmt.executeUpdate("INSERT INTO PRODUCT.TYPECATEGORY values ( 0, 'Default Brand', 0, 'brand', 0, 'N', 'quest', 'N')");
      stmt.executeUpdate("INSERT INTO PRODRAFT.TYPECATEGORY values ( 0, 'Default Brand', 0, 'brand', 0, 'N', 'quest', 'N')");
      // PRODRAFT and PRODUCT counters
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'PRODRAFT' ");
      stmt.executeUpdate("DELETE FROM TIGRIS.COUNTER WHERE COUNTER = 'PRODUCT'");
      // The PRODRAFT and PRODUCT counters are both deleted before either is inserted.
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'PRODRAFT', 100, user, current timestamp)");
      stmt.executeUpdate("INSERT INTO TIGRIS.COUNTER values ( 'PRODUCT',  50000, user, current timestamp)");

      // ProdGen announce days
      stmt.executeUpdate("DELETE FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'BMP_ANNOUNCE_DAYS'");
      stmt.executeUpdate("INSERT INTO TIGRIS.CONSTANTS VALUES ( 'BMP_ANNOUNCE_DAYS', 14, '', 'ProdGen', user, current timestamp)");

      // TIMESTAMP
      stmt.executeUpdate("DELETE FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'PRODGEN_TIMESTAMP'");
      stmt.executeUpdate("INSERT INTO TIGRIS.CONSTANTS VALUES ( 'PRODGEN_TIMESTAMP', 0, '2001-07-10-07.00.00.000000', 'ProdGen', user, current timestamp)");

      wasOK = true;
      LogSystem.log(LogSystem.LOG_ALWAYS,"Database Primed Succesfully");
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sql.close();
    }
    sql.close();
    return wasOK;
  }

  public static void readBrands() {
	  // Read out Brand Categories
	  long startTime = System.currentTimeMillis();
	  Vector brands = TypeCategory.getCategories("brand");
	  if (brands != null) {
		  int max = brands.size();

		  for (int i=0; i<max; i++) {
			  System.out.println("" + i + ": " + brands.elementAt(i));
		  }
	  }
	  // Brand and family reads are timed separately, so each printed time covers only its own
	  // getCategories call and printing.
	  System.out.println("Reading Brands Took " + (System.currentTimeMillis() - startTime) + "(ms)");
	  // Read out Family Categories
	  long startTime2 = System.currentTimeMillis();
	  Vector families = TypeCategory.getCategories("family");
	  if (families != null) {
		  int max = families.size();

		  for (int i=0; i<max; i++) {
			  System.out.println("" + i + ": " + families.elementAt(i));
		  }
	  }
	  System.out.println("Reading Families Took " + (System.currentTimeMillis() - startTime2) + "(ms)");

  }
}
