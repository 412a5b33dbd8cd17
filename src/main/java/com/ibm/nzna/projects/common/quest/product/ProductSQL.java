/*
 * Runs the SQL behind product maintenance against two parallel schemas, PRODUCT for active rows
 * and PRODRAFT for drafts, templates and history, plus cleanup that also checks TIGRIS and QUEST
 * category links. Most methods open their own SQLMethod, build one or more statements by joining
 * strings, read rows into ProductRow or ProductDate objects or run deletes, and close the
 * SQLMethod before returning. On error they either roll back, close and rethrow, or log and return
 * a default such as 0, null or false. The family listers make a second pass: a populate method
 * builds an IN list from the rows with createInClauseFromProductRows, then uses
 * getProductRowFromInd to replace each row's prodNum with its 'partnum' category description. Text
 * placed inside SQL quotes passes through escapeQuotes first.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Methods to perform SQL for Product maintenance
 */
public class ProductSQL {
/**
 * Lists the active products (PUBLISH = 'Y') whose PRODUCT.CATEGORY link points at the given family
 * type category. Each row gets existingProdRecInd 0 because active rows carry no draft link. The
 * row's prodNum is then replaced in the part-number pass. When nothing matches, the result is an
 * empty Vector, never null.
 */
public static Vector getProductsFromFamily(int familyInd) throws SQLException {
    // The label text passed here is also used by the other family listers, so log lines from those
    // methods read the same.
    SQLMethod sqlMethod = new SQLMethod(1,
            "getProductsFromFamily ( "
            + familyInd
            + " )",
            5);

    Vector returnVec = new Vector(1);

    try {
        Statement stmt = sqlMethod.createStatement();

        // The family index is added as a bare number. FOR FETCH ONLY opens the cursor read-only.
        ResultSet rs = stmt.executeQuery(
                  "SELECT A.PRODUCTIND, A.PRODNUM, "
                + "      A.DESCRIPTION,  A.CREATEDON, "
                + "       A.CREATEDBY,  A.LASTTOUCHEDBY," 
                + " A.LASTTOUCHEDON "
                + "FROM PRODUCT.PRODUCT A, "
                + "     PRODUCT.CATEGORY B "
                + "WHERE A.PRODUCTIND = B.PRODUCTIND AND "
                + "      A.PUBLISH    = 'Y' AND "
                + "      B.TYPECATIND = "
                + familyInd + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
            // Columns 2 to 6 are trimmed and so must not be NULL. Column 7, the last-touched
            // timestamp, is passed as read and may be null.
            returnVec.addElement(
                    new ProductRow(
                        rs.getInt(1), //productInd
                        0, //existingProdRecInd
                        rs.getString(2).trim(), //prodNum
                        rs.getString(3).trim(), //description
                        rs.getString(4).trim(),
                        rs.getString(5).trim(),
                        "",
                        "",
                        rs.getString(6).trim(), //lastTouchedBy
                        rs.getString(7), // last touched on
                        false));
        }

        rs.close();
    }
    catch (SQLException e) {
        // Rolling back and closing before the rethrow means the caller gets the original
        // SQLException and the connection is not left open. The normal path closes at the end
        // instead.
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    // An empty list skips the part-number pass, because createInClauseFromProductRows would then
    // give "()", which is not a valid IN list.
    if (returnVec.size() > 0) {
      ProductSQL.populateActiveOptionPartNumbers(returnVec);
    }
    return returnVec;
}
/**
 * Same query and row building as getProductsFromFamily, except that it selects active products
 * with PUBLISH = 'N' in the family. It also runs the active part-number pass.
 */
public static Vector getDeletedProductsFromFamily(int familyInd) throws SQLException {
    SQLMethod sqlMethod = new SQLMethod(1,
            "getProductsFromFamily ( "
            + familyInd
            + " )",
            5);

    Vector returnVec = new Vector(1);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT A.PRODUCTIND, A.PRODNUM, "
                + "      A.DESCRIPTION,  A.CREATEDON, "
                + "       A.CREATEDBY,  A.LASTTOUCHEDBY," 
                + " A.LASTTOUCHEDON "
                + "FROM PRODUCT.PRODUCT A, "
                + "     PRODUCT.CATEGORY B "
                + "WHERE A.PRODUCTIND = B.PRODUCTIND AND "
                + "      A.PUBLISH    = 'N' AND "
                + "      B.TYPECATIND = "
                + familyInd + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
            returnVec.addElement(
                    new ProductRow(
                        rs.getInt(1), //productInd
                        0, //existingProdRecInd
                        rs.getString(2).trim(), //prodNum
                        rs.getString(3).trim(), //description
                        rs.getString(4).trim(),
                        rs.getString(5).trim(),
                        "",
                        "",
                        rs.getString(6).trim(), //lastTouchedBy
                        rs.getString(7), // last touched on
                        false));
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    if (returnVec.size() > 0) {
      ProductSQL.populateActiveOptionPartNumbers(returnVec);
    }
    return returnVec;
}
/**
 * Overwrites prodNum on rows of productVec with the description of their PRODRAFT category at
 * level 'partnum'. Rows with no such category keep the prodNum they were loaded with. productVec
 * must hold only ProductRow objects and must not be empty. If a product has several partnum
 * categories, the last row read wins, and with no ORDER BY that order is up to the database.
 */
public static void populateDraftOptionPartNumbers(Vector productVec) throws SQLException {
    SQLMethod sqlMethod = new SQLMethod(1,
            "populateOptionPartNumbers()",
            5);
            
    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT B.PRODUCTIND, "
                + "A.DESCRIPTION "
                + "FROM PRODRAFT.TYPECATEGORY A, "
                + "PRODRAFT.CATEGORY B "
                + "WHERE A.TYPECATIND = B.TYPECATIND AND "
                + "A.CATEGORYLEVEL = 'partnum' AND "
                + "B.PRODUCTIND IN " 
                + createInClauseFromProductRows(productVec) + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
          // The IN list was built from this same vector, so every returned PRODUCTIND has a
          // matching row and the lookup does not come back null. The description is stored
          // untrimmed.
          ProductRow row = getProductRowFromInd(rs.getInt(1), productVec);
          row.setProdNum(rs.getString(2));
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
}
/**
 * Active counterpart of populateDraftOptionPartNumbers. It reads PRODUCT.TYPECATEGORY and
 * PRODUCT.CATEGORY, and the two family listers for active products call it.
 */
public static void populateActiveOptionPartNumbers(Vector productVec) throws SQLException {
    SQLMethod sqlMethod = new SQLMethod(1,
            "populateOptionPartNumbers()",
            5);
            
    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT B.PRODUCTIND, "
                + "A.DESCRIPTION "
                + "FROM PRODUCT.TYPECATEGORY A, "
                + "PRODUCT.CATEGORY B "
                + "WHERE A.TYPECATIND = B.TYPECATIND AND "
                + "A.CATEGORYLEVEL = 'partnum' AND "
                + "B.PRODUCTIND IN " 
                + createInClauseFromProductRows(productVec) + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
          ProductRow row = getProductRowFromInd(rs.getInt(1), productVec);
          row.setProdNum(rs.getString(2));
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
}
/**
 * Builds a parenthesised, comma-separated list of the rows' product indexes. For example, rows
 * with indexes 7, 12 and 40 give "(7,12,40)", and one row with 5 gives "(5)". The comma is added
 * only while i is below size - 1, so there is no trailing comma.
 */
public static String createInClauseFromProductRows(Vector productVec) {
  int size = productVec.size();
  String returnString = "(";
  
  for (int i = 0; i < size; i++) {
    returnString += ((ProductRow)productVec.elementAt(i)).getProductInd();

    if (i < (size - 1)) {
      returnString += ",";
    }
  }
  
  returnString += ")";
  
  return returnString;
}
/**
 * Linear search that returns the first row whose productInd matches, or null when none does. The
 * loop condition stops scanning once a match is held. If the vector holds two rows with the same
 * index, only the first is ever returned, so the populate methods update only that one.
 */
public static ProductRow getProductRowFromInd(int productInd, Vector productVec) {
  ProductRow returnRec = null;
  int size = productVec.size();
  
  for (int i = 0; (returnRec == null) && (i < size); i++) {
    if (((ProductRow)productVec.elementAt(i)).getProductInd() == productInd) {
      returnRec = (ProductRow)productVec.elementAt(i);
    }
  }
  
  return returnRec;
}
/**
 * Reads the draft template products (TEMPLATE = 'Y') linked to the family in PRODRAFT. Because
 * EXISTINGPRODUCTIND is selected second, every later column index is one higher than in the active
 * listers. The rows then go through the draft part-number pass.
 */
public static Vector getProductTemplatesFromFamily(int familyInd) throws SQLException {
    SQLMethod sqlMethod = new SQLMethod(1,
            "getProductsFromFamily ( "
            + familyInd
            + " )",
            5);

    Vector returnVec = new Vector(1);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT A.PRODUCTIND, A.EXISTINGPRODUCTIND, A.PRODNUM, "
                + "      A.DESCRIPTION,        A.CREATEDON, "
                + " A.CREATEDBY,          A.LASTTOUCHEDBY, "
                + "A.LASTTOUCHEDON "
                + "FROM PRODRAFT.PRODUCT A, "
                + "     PRODRAFT.CATEGORY B "
                + "WHERE A.PRODUCTIND = B.PRODUCTIND AND "
                + "      A.TEMPLATE   = 'Y' AND "
                + "      B.TYPECATIND = "
                + familyInd + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
            ProductRow row = 
                  new ProductRow(
                        rs.getInt(1), //productInd
                        rs.getInt(2), //existingProdRecInd
                        rs.getString(3).trim(), //prodNum
                        rs.getString(4).trim(), //description
                        rs.getString(5).trim(),
                        rs.getString(6).trim(),
                        "",
                        "",
                        rs.getString(7).trim(), //lastTouchedBy
                        rs.getString(8), // last touched on
                        false);
            
            returnVec.addElement(row);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    if (returnVec.size() > 0) {
      ProductSQL.populateDraftOptionPartNumbers(returnVec);
    }
    return returnVec;
}
/**
 * Same as getProductTemplatesFromFamily but selects the draft rows with TEMPLATE = 'N'. It
 * likewise keeps EXISTINGPRODUCTIND and applies the draft part-number pass.
 */
public static Vector getProductHistoryFromFamily(int familyInd) throws SQLException {
    SQLMethod sqlMethod = new SQLMethod(1,
            "getProductsFromFamily ( "
            + familyInd
            + " )",
            5);

    Vector returnVec = new Vector(1);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT A.PRODUCTIND, A.EXISTINGPRODUCTIND, A.PRODNUM, "
                + "      A.DESCRIPTION,        A.CREATEDON, "
                + " A.CREATEDBY,          A.LASTTOUCHEDBY, "
                + "A.LASTTOUCHEDON "
                + "FROM PRODRAFT.PRODUCT A, "
                + "     PRODRAFT.CATEGORY B "
                + "WHERE A.PRODUCTIND = B.PRODUCTIND AND "
                + "      A.TEMPLATE   = 'N' AND "
                + "      B.TYPECATIND = "
                + familyInd + " "
                + "FOR FETCH ONLY");

        while (rs.next()) {
            ProductRow row = 
                  new ProductRow(
                        rs.getInt(1), //productInd
                        rs.getInt(2), //existingProdRecInd
                        rs.getString(3).trim(), //prodNum
                        rs.getString(4).trim(), //description
                        rs.getString(5).trim(),
                        rs.getString(6).trim(),
                        "",
                        "",
                        rs.getString(7).trim(), //lastTouchedBy
                        rs.getString(8), // last touched on
                        false);
            
            returnVec.addElement(row);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    if (returnVec.size() > 0) {
      ProductSQL.populateDraftOptionPartNumbers(returnVec);
    }
    return returnVec;
}
/**
 * Returns the PRODUCTIND of the first PRODUCT.CATEGORY row pointing at the model's type category,
 * or 0 when none does. With no ORDER BY, if several products share the model, which one comes back
 * is up to the database.
 */
public static int getProductIndFromModel(TypeCategoryRec model) throws SQLException {
    int productInd = 0;
    SQLMethod sqlMethod = new SQLMethod(1,
            "ProductSQL.getProductIndFromModel ( "
            + model.toString() + " )",
            5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT PRODUCTIND "
                + "FROM PRODUCT.CATEGORY "
                + "WHERE TYPECATIND = "
                + model.getInd() + " "
                + "FOR FETCH ONLY");

        if (rs.next()) {
            productInd = rs.getInt(1);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    return productInd;
}
/**
 * Draft counterpart of getProductIndFromModel. It reads PRODRAFT.CATEGORY and returns 0 when no
 * draft product links to the model.
 */
public static int getDraftProductIndFromModel(TypeCategoryRec model) throws SQLException {
    int productInd = 0;
    SQLMethod sqlMethod = new SQLMethod(1,
            "ProductSQL.getDraftProductIndFromModel ( "
            + model.toString() + " )",
            5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT PRODUCTIND "
                + "FROM PRODRAFT.CATEGORY "
                + "WHERE TYPECATIND = "
                + model.getInd() + " "
                + "FOR FETCH ONLY");

        if (rs.next()) {
            productInd = rs.getInt(1);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    return productInd;
}
/**
 * Returns the EXISTINGPRODUCTIND recorded on a draft product. The result is 0 both when the draft
 * row is missing and when the column is NULL, because JDBC getInt maps SQL NULL to 0.
 */
public static int getExistingProductInd(int productInd) throws SQLException {
    int existingProductInd = 0;
    SQLMethod sqlMethod = new SQLMethod(1,
            "ProductSQL.getExistingProductInd ( "
            + productInd + " )",
            5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT EXISTINGPRODUCTIND "
                + "FROM PRODRAFT.PRODUCT "
                + "WHERE PRODUCTIND="
                + productInd + " "
                + "FOR FETCH ONLY");

        if (rs.next()) {
            existingProductInd = rs.getInt(1);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    return existingProductInd;
}
/**
 * Reverse of getExistingProductInd: finds the draft that points at the given active product and
 * still has no STOPDATE. It returns 0 when there is none; if several open drafts exist, the first
 * one read is returned.
 */
public static int getDraftIndFromExistingInd(int existingProductInd) throws SQLException {
    int draftInd = 0;
    SQLMethod sqlMethod = new SQLMethod(1,
            "ProductSQL.getDraftIndFromExistingInd ( "
            + existingProductInd + " )",
            5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT PRODUCTIND "
                + "FROM PRODRAFT.PRODUCT "
                + "WHERE EXISTINGPRODUCTIND="
                + existingProductInd + " AND "
                + "STOPDATE IS NULL "
                + "FOR FETCH ONLY");

        if (rs.next()) {
            draftInd = rs.getInt(1);
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    return draftInd;
}
/**
 * get database current timestamp
 */
public static String getDBTimestampFromDatabase() {
   
   // Any exception is caught here, so the result is null both when the query fails and when
   // TIGRIS.USERID has no rows.
   String retTimestamp = null;
   SQLMethod sql = null;

   try {
      Statement stmt      = null;
      ResultSet rs        = null;
      sql = new SQLMethod(1, "getDBTimestamp", 5);
      if (sql != null) {
         
         stmt = sql.createStatement();
         
         // TIGRIS.USERID is used only as a table to select CURRENT TIMESTAMP from. FETCH FIRST 1
         // ROWS ONLY makes it yield one value no matter how many rows the table holds. The value
         // is returned as the driver formats it, trimmed.
         rs = stmt.executeQuery( "SELECT CURRENT TIMESTAMP FROM TIGRIS.USERID FETCH FIRST 1 ROWS ONLY");
            if (rs.next()) {
                retTimestamp = rs.getString(1).trim();
            }

         rs.close();
      } // end of if
      
   }
   catch (Exception e) {
      sql.rollBack();
  }

  if (sql != null)
    sql.close();

  return retTimestamp;
}
/**
 * Joins the product whose PRODNUM equals machineModel to its categories, and keeps the one at
 * level 'brand'. It returns that TYPECATIND, or -100 when no product or brand link exists. With
 * several matches, the first row read is used.
 */
public static int getBrandFromMachineModel(String machineModel) throws SQLException {
    int rc = 0; // return code
    SQLMethod sqlMethod = new SQLMethod(1,
            "getBrandFromMachineModel ( "
            + machineModel + " )",
            5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT A.TYPECATIND "
                + "FROM PRODUCT.TYPECATEGORY A, "
                + "     PRODUCT.CATEGORY B, "
                + "     PRODUCT.PRODUCT C "
                + "WHERE A.CATEGORYLEVEL = 'brand' AND "
                + "      A.TYPECATIND    = B.TYPECATIND AND "
                + "      B.PRODUCTIND    = C.PRODUCTIND AND "
                + "      C.PRODNUM       = '" + escapeQuotes(machineModel) + "' "
                + "FOR FETCH ONLY");

        if (rs.next()) {
            rc = rs.getInt(1);
        }
        else {
            // -100 marks "no brand found" so callers can tell it apart from a real category index.
            rc = -100;
        }

        rs.close();
    }
    catch (SQLException e) {
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();
    
    return rc;
}
 /**
 * Clean any unuseful DRAFTMACHINES/DRAFTsubcategory
 */
public static boolean cleanDraftMachinesSubCategories () throws SQLException {
   // Deletes PRODRAFT type categories at levels 'machine' and 'subcategory' that no row in
   // PRODUCT, PRODRAFT, TIGRIS or QUEST CATEGORY references. It returns true once the statement
   // runs and throws otherwise, so it never returns false. If any subquery yields a NULL
   // TYPECATIND, NOT IN is never true and nothing is deleted.
   boolean rc = false;
   SQLMethod sqlMethod = new SQLMethod(1,
            "cleanDraftMachinesSubCategories", 5);
   try {
      Statement stmt = sqlMethod.createStatement();
      stmt.execute ("DELETE FROM PRODRAFT.TYPECATEGORY WHERE categorylevel in ('machine', 'subcategory') and " +
                    "      typecatind not in (select typecatind from product.category) and " +
                    "      typecatind not in (select typecatind from prodraft.category) and " +
                    "      typecatind not in (select typecatind from tigris.category) and " +
                    "      typecatind not in (select typecatind from quest.category)");
      rc = true;
   }
   catch ( SQLException e ){
      sqlMethod.rollBack();
      sqlMethod.close();
      throw e;
   }
   
   sqlMethod.close();
   
   return rc;
}

 /**
 * Clean any unuseful DRAFTMODEL/DRAFTPartNumber
 */
public static boolean cleanDraftModelPartNumbers () throws SQLException {
   // Same orphan cleanup on PRODRAFT.TYPECATEGORY, for levels 'model' and 'partnum'. It returns
   // true or throws.
   boolean rc = false;
   SQLMethod sqlMethod = new SQLMethod(1,
            "cleanDraftModelPartNumbers", 5);
   try {
      Statement stmt = sqlMethod.createStatement();
      stmt.execute ("DELETE FROM PRODRAFT.TYPECATEGORY WHERE categorylevel in ('model', 'partnum') and " +
                    "      typecatind not in (select typecatind from product.category) and " +
                    "      typecatind not in (select typecatind from prodraft.category) and " +
                    "      typecatind not in (select typecatind from tigris.category) and " +
                    "      typecatind not in (select typecatind from quest.category)");
      rc = true;
   }
   catch ( SQLException e ){
      sqlMethod.rollBack();
      sqlMethod.close();
      throw e;
   }
   
   sqlMethod.close();
   
   return rc;
}
 /**
 * Clean any unuseful MACHINES/subcategory
 */
public static boolean cleanMachinesSubCategories () throws SQLException {
   // Same orphan cleanup on the active PRODUCT.TYPECATEGORY table, for levels 'machine' and
   // 'subcategory'.
   boolean rc = false;
   SQLMethod sqlMethod = new SQLMethod(1,
            "cleanMachinesSubCategories", 5);
   try {
      Statement stmt = sqlMethod.createStatement();
      stmt.execute ("DELETE FROM PRODUCT.TYPECATEGORY WHERE categorylevel in ('machine', 'subcategory') and " +
                    "      typecatind not in (select typecatind from product.category) and " +
                    "      typecatind not in (select typecatind from prodraft.category) and " +
                    "      typecatind not in (select typecatind from tigris.category) and " +
                    "      typecatind not in (select typecatind from quest.category)");
      rc = true;
   }
   catch ( SQLException e ){
      sqlMethod.rollBack();
      sqlMethod.close();
      throw e;
   }
   
   sqlMethod.close();
   
   return rc;
}
 /**
 * Clean any unuseful MACHINEMODELS/Part Numbers
 */
public static boolean cleanModelPartNumbers () throws SQLException {
   // Same orphan cleanup on PRODUCT.TYPECATEGORY, for levels 'model' and 'partnum'. The four
   // cleanup methods differ only in the schema and the two level names.
   boolean rc = false;
   SQLMethod sqlMethod = new SQLMethod(1,
            "cleanModelsPartNumbers", 5);
   try {
      Statement stmt = sqlMethod.createStatement();
      stmt.execute ("DELETE FROM PRODUCT.TYPECATEGORY WHERE categorylevel in ('model', 'partnum') and " +
                    "      typecatind not in (select typecatind from product.category) and " +
                    "      typecatind not in (select typecatind from prodraft.category) and " +
                    "      typecatind not in (select typecatind from tigris.category) and " +
                    "      typecatind not in (select typecatind from quest.category)");
      rc = true;
   }
   catch ( SQLException e ){
      sqlMethod.rollBack();
      sqlMethod.close();
      throw e;
   }
   
   sqlMethod.close();
   
   return rc;
}
/**
 * check if MACHINES or subcategory is in use
 * @param typeCatInd
 * @return
 * @throws SQLException
 */
public static int countMachineSubCategoryChildren (int typeCatInd) throws SQLException {
   // Delegates entirely to TypeCategory.countDirectChildren, with no SQL of its own here.
   return TypeCategory.countDirectChildren (typeCatInd);
}
/**
 * check if MODEL or PART have links
 * @param typeCatInd
 * @return
 * @throws SQLException
 */
public static int countProjectParents (int typeCatInd, int parentCatInd) throws SQLException {
   // Delegates entirely to TypeCategory.countDirectParents, passing both indexes through
   // unchanged.
   return TypeCategory.countDirectParents (typeCatInd, parentCatInd);
}
/**
  * Looks for duplicate models in the active and draft environment
 * @param model
 * @param familyInd
 * @return
 */
public static boolean duplicateModel (String model, TypeCategoryRec machine, int familyInd){
  // Works in two steps. First it looks in draft and active for a category named model whose parent
  // is named like the machine and whose grandparent is familyInd. If found, it then asks whether
  // any active or draft product links to that category. Example: a draft model "A1" under machine
  // "M" under family 10 with no product linked gives false. On error the result is whatever was
  // set before the failure.
  SQLMethod sqlMethod        = new SQLMethod(1, "duplicateModel ( " + model + " )", 5);
  boolean duplicate = false;
  try {
     Statement stmt = sqlMethod.createStatement ();
     
     ResultSet rs = stmt.executeQuery ("select a.typecatind from prodraft.typecategory a, " +
                                       "     prodraft.typecategory b where a.description = '" +
                                       escapeQuotes(model) + "' and " +
                                       "      a.parentcatind = b.typecatind and " +
                                       "      b.description = '" +
                                       escapeQuotes(machine.getDescript()) + "' and " +
                                       "      b.parentcatind = " +
                                       familyInd + 
                                       " " +
                                       "union " +
                                       "select a.typecatind " +
                                       "from product.typecategory a, " +
                                       "     product.typecategory b " +
                                       "where a.description = '" +
                                       escapeQuotes(model) + "' and " +
                                       "      a.parentcatind = b.typecatind and " +
                                       "      b.description = '" +
                                       escapeQuotes(machine.getDescript()) + "' and " +
                                       "      b.parentcatind = " +
                                       familyInd);
     
     // Only the first category index from the UNION is checked. UNION drops repeated indexes, but
     // the order is not fixed.
     duplicate = rs.next();
     if (duplicate) {
        int typeCatInd = rs.getInt(1);
        stmt = sqlMethod.createStatement ();

        rs = stmt.executeQuery ("select prodnum from product.product " +
                              "     where productind in (select productind from product.category where " +
                              "      typecatind = " +
          typeCatInd + ")" +
          " union " +
          "select prodnum " +
          "from prodraft.product " +
                                "     where productind in " +
          "(select productind from prodraft.category where " +
          "      typecatind = " +
                                typeCatInd + ")");
        // A model category only counts as a duplicate when a product actually uses it; an unused
        // model category gives false.
        duplicate = rs.next();
     }

  rs.close();
   } catch (Exception e) {
     LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
     sqlMethod.rollBack ();
   }

  sqlMethod.close ();
  return duplicate;
}
/**
 * Checks if a cancelled ProdDraft Model exists
 */
public static int cancelledModel (String model, TypeCategoryRec machine, int brandInd) {
    // The product number is built as machine description, a dash, then the model. For example,
    // machine "2345" and model "A1" give "2345-A1". The query wants a stopped draft with that
    // number, no active product with it, and a draft model of that name under that machine linked
    // to brandInd. It returns 0 when none is found or an error is logged.
    SQLMethod sqlMethod = new SQLMethod(1, "cancelledModel ( " + model + " )", 5);
    Statement  stmt     = null;
    ResultSet  rs       = null;
    String     prodNum  = machine.getDescript() + "-" + model;
    int        draftInd = 0;
    
    try {
        stmt = sqlMethod.createStatement ();
        rs = stmt.executeQuery (
                  "SELECT draft.productind "
                + "FROM prodraft.product draft "
                + "WHERE draft.prodnum = '" + escapeQuotes(prodNum) + "' AND "
                + "draft.stopdate IS NOT NULL AND "
                + "NOT EXISTS "
                + "(SELECT prod.productind "
                + "FROM product.product prod "
                + "WHERE "
                + "prod.prodnum = '" + escapeQuotes(prodNum) + "') AND "
                + "EXISTS "
                + "(SELECT model.typecatind "
                + "FROM   prodraft.typecategory model, "
                + "       prodraft.typecategory machine, "
                + "       prodraft.typecatchild tcc "
                + "WHERE  model.description   = '" + escapeQuotes(model) + "' AND "
                + "       machine.description = '" + escapeQuotes(machine.getDescript()) + "' AND "
                + "       model.parentcatind  = machine.typecatind AND "
                + "       tcc.parentcatind    = " + brandInd + " AND "
                + "       model.typecatind    = tcc.typecatind ) "
                );

        // Only the last row is kept, so with several matching drafts the one returned depends on
        // database order.
        while (rs.next())
           draftInd = rs.getInt(1);            

      // Returning inside try still runs the finally block, which closes the result set, statement
      // and SQLMethod before the value reaches the caller.
      return draftInd;
      
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    } finally {
       try {
          if (rs !=null)
             rs.close();
          if (stmt != null)
             stmt.close();
       } catch ( Exception e ) {
          e.printStackTrace();
       }
       if (sqlMethod != null)
          sqlMethod.close ();
    }
  
  return draftInd;
}
 /*
  * Delete all cascade data from a cancelled model
  */
 public static boolean deleteCancelledDraft (int draftInd, String model, TypeCategoryRec machine, int brandInd) {
    // Removes one cancelled draft product and its draft model category. Child rows in country,
    // geo, dates, xref and category go first, then the product row, then the model's TYPECATCHILD
    // links, then the model category itself. It returns true only when every statement ran;
    // otherwise it logs, rolls back and returns false. The model is matched by machine.getInd()
    // here, not by description.
    SQLMethod  sqlMethod = new SQLMethod(1, "deleteCancelledDraft ( " + model + " )", 5);
    Statement  stmt      = null;
    boolean    deleted   = false;
    String     prodNum   = machine.getDescript() + "-" + model;

    try {
        stmt = sqlMethod.createStatement ();

        stmt.execute("DELETE FROM prodraft.country c " +
                     "WHERE c.productind       = " + draftInd);

        stmt.execute("DELETE FROM prodraft.geo g " +
                     "WHERE g.productind           = " + draftInd);

        stmt.execute("DELETE FROM prodraft.dates dates " +
                     "WHERE dates.productind = " + draftInd);

        stmt.execute("DELETE FROM prodraft.xref xref " +
                     "WHERE xref.productind    = " + draftInd);

        stmt.execute("DELETE FROM prodraft.category c " +
                     "WHERE c.productind      = " + draftInd);

        stmt.execute("DELETE FROM prodraft.product p " +
                     "WHERE p.productind       = " + draftInd);

        // Links are removed before the category rows they name, so the final delete does not leave
        // links behind.
        stmt.execute("DELETE FROM prodraft.typecatchild tcc " +
                     "WHERE tcc.typecatind in "  +
                     "( SELECT typecatind " +
                     "FROM prodraft.typecategory tc " +
                     "WHERE tc.categorylevel = 'model' AND " +
                     "tc.description = '" + escapeQuotes(model) + "' AND " +
                     "tc.parentcatind  = " + machine.getInd() + ")");

        stmt.execute("DELETE FROM prodraft.typecategory tc " +
                     "WHERE tc.categorylevel = 'model' AND " +
                     "tc.description = '" + escapeQuotes(model) + "' AND " +
                     "tc.parentcatind  = " + machine.getInd());
          
       deleted = true;
        
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sqlMethod.rollBack ();
    } finally {
       try {
          if (stmt != null)
             stmt.close ();
       } catch ( Exception e ) {
          e.printStackTrace();
       }
       if (sqlMethod != null)
          sqlMethod.close ();
    }
  
  return deleted;
 }
 /**
  * Looks for duplicate models in the active environment only
 * @param model
 * @param machine
 * @return
 */
public static boolean duplicateActiveModel (String model, TypeCategoryRec machine){
  // Checks the active schema only: a valid PRODUCT category whose description equals model and
  // that is linked under machine.getInd(). Lookup errors come back as null and are reported as no
  // duplicate.
  boolean duplicate = false;
  duplicate = (ProductSQL.getCategoryFromDescription (model, machine.getInd()) != null);
  return duplicate;
}
/**
  * Looks for duplicate part numbers
 * @param partNumber
 * @return
 */
public static boolean duplicatePart (String partNumber){
  // Checks the draft categories through TypeCategory, passing the part number and the level
  // 'partnum'. Unlike the project and machine checks, no parent index is given.
  if (TypeCategory.getDraftCategoryFromDescription (partNumber, "partnum") != null)
    return true;
  else
    return false;
}

/**
 * Checks if a cancelled ProdDraft Part Number exists
 */
public static int cancelledPart (String partNumber) {
    // Returns 0 at once when there is no draft 'partnum' category for the part number. Otherwise
    // it looks for stopped drafts with TYPEPRODUCTIND = 2 that link to that category, and whose
    // existing active product is not linked to the same category. The last row read is returned,
    // and 0 when none match or an error is logged.
    int           draftInd = 0;
    TypeCategoryRec partNumRec = null;
    // The same lookup runs a second time to fetch the record it just tested.
    if (TypeCategory.getDraftCategoryFromDescription (partNumber, "partnum") != null)
      partNumRec = TypeCategory.getDraftCategoryFromDescription (partNumber, "partnum");
    else
      return draftInd;
        
    SQLMethod sqlMethod = new SQLMethod(1, "cancelledPart ( " + partNumber + " )", 5);
    Statement  stmt     = null;
    ResultSet  rs       = null;
    
    try {
        stmt = sqlMethod.createStatement ();
        
        rs = stmt.executeQuery (
                  "SELECT draft.productind "
                + "FROM prodraft.product draft, prodraft.category c "
                + "WHERE draft.typeproductind = 2 AND "
                + "draft.productind = c.productind AND "
                + "c.typecatind = " + partNumRec.getInd() + " AND "
                + "draft.stopdate IS NOT NULL AND NOT EXISTS ( "
                + "SELECT cat.productind FROM product.category cat WHERE "
                + "cat.productind = draft.existingproductind AND "
                + "cat.typecatind = " + partNumRec.getInd() + ")"
                );

        while (rs.next())
           draftInd = rs.getInt(1);            

      return draftInd;
      
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    } finally {
       try {
          if (rs !=null)
             rs.close();
          if (stmt != null)
             stmt.close();
       } catch ( Exception e ) {
          e.printStackTrace();
       }
       if (sqlMethod != null)
          sqlMethod.close ();
    }
  
  return draftInd;
}
 /*
  * Delete all cascade data from cancelled part
  */
 public static boolean deleteCancelledDraft (int draftInd, String partNumber) {
    // Part-number overload of deleteCancelledDraft, told apart from the model version by its
    // parameter list. It returns false without touching the database when no draft 'partnum'
    // category exists. Otherwise it deletes the draft's child rows and product row, every
    // TYPECATCHILD row for the part category, and finally the category row. Failure is logged,
    // rolled back and reported as false.
    TypeCategoryRec partNumRec = null;
    if (TypeCategory.getDraftCategoryFromDescription (partNumber, "partnum") != null)
      partNumRec = TypeCategory.getDraftCategoryFromDescription (partNumber, "partnum");
    else
       return false;

   SQLMethod  sqlMethod = new SQLMethod(1, "deleteCancelledDraft ( " + partNumber + " )", 5);
    Statement  stmt      = null;
    boolean    deleted   = false;

    try {
        stmt = sqlMethod.createStatement ();

        stmt.execute("DELETE FROM prodraft.country c " +
                     "WHERE c.productind           = " + draftInd);

        stmt.execute("DELETE FROM prodraft.geo g " +
                     "WHERE g.productind               = " + draftInd);

        stmt.execute("DELETE FROM prodraft.dates dates " +
                     "WHERE dates.productind     = " + draftInd);

        stmt.execute("DELETE FROM prodraft.xref xref " +
                     "WHERE xref.productind        = " + draftInd);

        stmt.execute("DELETE FROM prodraft.category c " +
                     "WHERE c.productind          = " + draftInd);

        stmt.execute("DELETE FROM prodraft.product p " +
                     "WHERE p.productind           = " + draftInd);

        // Every link whose child is this part category is removed, whatever its parent, so the
        // category can then be deleted.
        stmt.execute("DELETE FROM prodraft.typecatchild tcc " +
                     "WHERE tcc.typecatind  = " + partNumRec.getInd());

        // The category is matched by level, description and index together, so a row whose
        // description differs from partNumber is kept.
        stmt.execute("DELETE FROM prodraft.typecategory tc " +
                     "WHERE tc.categorylevel = 'partnum' AND " +
                     "tc.description = '" + escapeQuotes(partNumber) + "' AND " +
                     "tc.typecatind  = " + partNumRec.getInd());
          
       deleted = true;
        
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      sqlMethod.rollBack ();
    } finally {
       try {
          if (stmt != null)
             stmt.close ();
       } catch ( Exception e ) {
          e.printStackTrace();
       }
       if (sqlMethod != null)
          sqlMethod.close ();
    }
  
  return deleted;
 }
  
  /**
   * Looks for duplicate project names under a family
  * @param projectName
  * @param family
  * @return
  */
public static boolean duplicateProject (String projectName, TypeCategoryRec family){
  // A null or empty name is never reported as a duplicate. Otherwise it looks for a valid draft
  // category with this exact description linked under the family.
  if (projectName == null || projectName.length() <= 0)
    return false;

  if (ProductSQL.getDraftCategoryFromDescription (projectName, family.getInd()) != null)
    return true;
  else
    return false;
}
  
  /**
   * Looks for duplicate machine names
  * @param machineName
  * @param family
  * @return
  */
public static boolean duplicateMachine (String machineName, TypeCategoryRec family){
  // Unlike duplicateProject there is no empty check. A null name reaches escapeQuotes as null, and
  // string joining then compares the description against the text null.
  if (ProductSQL.getDraftCategoryFromDescription (machineName, family.getInd()) != null)
    return true;
  else
    return false;
}
   /** get category from a description under a parent category
    * @param description
    * @param parentCatInd
    * @return String
    */
   private static String getDraftCategoryFromDescription (String description, int parentCatInd ) {
      // Returns the description of the first valid PRODRAFT category with exactly this
      // description, linked through TYPECATCHILD to parentCatInd. It returns null when none exists
      // or the query fails. Errors go to LogSystem when an instance exists, else to the stack
      // trace, and are then rolled back.
      String      returnString    = null;

      SQLMethod   sqlMethod       = new SQLMethod(1,
           "getDraftCategoryFromDescription ( " + description + ", " + parentCatInd + " )",
           5);

      try {
         TypeCategoryRec readRec = null;
         Statement stmt = sqlMethod.createStatement ();

         ResultSet rs = stmt.executeQuery ("select a.Description from prodraft.TypeCategory a, " +
                                           "     prodraft.typeCatChild b where a.description  = '" +
                                           escapeQuotes(description) + "' and " +
                                           "      a.typeCatInd   = b.typeCatInd and " +
                                           "      b.parentCatInd = " +
                                           parentCatInd + " AND " +
                                           "      a.valid        = 'Y' for Fetch only");

         if (rs.next())
           returnString = rs.getString(1);

         rs.close();
      } catch (Exception e) {
        if (LogSystem.getInstance() != null)
           LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        else
           e.printStackTrace();

        sqlMethod.rollBack ();
      }

      sqlMethod.close ();
      return returnString;
   }
   /** get category from a description under a parent category
    * @param description
    * @param parentCatInd
    * @return String
    */
   private static String getCategoryFromDescription (String description, int parentCatInd) {
      // Active counterpart of getDraftCategoryFromDescription, reading PRODUCT.TYPECATEGORY and
      // PRODUCT.TYPECATCHILD with the same rules for null and errors.
      String      returnString    = null;

      SQLMethod   sqlMethod       = new SQLMethod(1,
           "getCategoryFromDescription ( " + description + ", " + parentCatInd + " )",
           5);

      try {
         TypeCategoryRec readRec = null;
         Statement stmt = sqlMethod.createStatement ();

         ResultSet rs = stmt.executeQuery ("select a.Description from product.TypeCategory a, " +
                                           "     product.typeCatChild b where a.description  = '" +
                                           escapeQuotes(description) + "' and " +
                                           "      a.typeCatInd   = b.typeCatInd and " +
                                           "      b.parentCatInd = " +
                                           parentCatInd + " AND " +
                                           "      a.valid        = 'Y' for Fetch only");

         if (rs.next())
           returnString = rs.getString(1);

         rs.close();
      } catch (Exception e) {
        if (LogSystem.getInstance() != null)
           LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        else
           e.printStackTrace();

        sqlMethod.rollBack ();
      }

      sqlMethod.close ();
      return returnString;
   }
  /**
  * Mark a family for deletion
  * @param TypeCategoryRec name
  */
public static int deleteFamily(TypeCategoryRec family) {
  // A soft delete: the record is marked invalid and flagged for update before writeToDatabase, so
  // the write saves that change. The int from the write is returned as is.
  family.setValid(false);
  family.updateRecStatus(PersistentRec.REC_UPDATE);
  return family.writeToDatabase();
}
  /**
  * Delete Tigris data associated with a family
  * @param TypeCategoryRec family
  * @throws SQLException
  */
public static void deleteDocumentFamilyAssociations(TypeCategoryRec family) throws SQLException {
    // Removes TIGRIS.CATEGORY rows first for the family's direct children, then for the family
    // itself. Errors are logged, rolled back and rethrown.
    SQLMethod sqlMethod = new SQLMethod(1,
            "deleteDocumentFamilyAssociations ( "
            + family + " )",
            5);
    try {
        TypeCategoryRec readRec = null;
        Statement stmt = sqlMethod.createStatement();

        // Children are found through PRODUCT.TYPECATCHILD and only one level down. For example,
        // family 10 with children 11 and 12 loses the TIGRIS rows for 11 and 12 here, and the next
        // statement removes those for 10.
        stmt.execute ( "DELETE FROM TIGRIS.CATEGORY " + 
                       "WHERE TYPECATIND IN ( " + 
    "   SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD " + 
    "   WHERE PARENTCATIND = " + 
    family.getInd() + " ) " );

        stmt.execute ( "DELETE FROM TIGRIS.CATEGORY " +
                       "WHERE TYPECATIND = "  +
        family.getInd() );

    }
    catch (SQLException e) {
        if (LogSystem.getInstance() != null) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        else {
            e.printStackTrace();
        }
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }
    sqlMethod.close();
}
/**
  * Delete Product data associated with a family
  * @param TypeCategoryRec family
  * @throws SQLException
  */
public static void deleteProductFamilyAssociations(TypeCategoryRec family) throws SQLException {
    // Removes active product data for every product linked to a direct child category of the
    // family. It deletes dates, geo, country and xref rows, then the products, then the category
    // links. Grandchild categories and links on the family's own index are not reached. Errors are
    // logged, rolled back and rethrown.
    SQLMethod sqlMethod = new SQLMethod(1,
            "deleteProductFamilyAssociations ( "
            + family + " )",
            5);
    try {
        TypeCategoryRec readRec = null;
        Statement stmt = sqlMethod.createStatement();

           stmt.execute ( "DELETE FROM PRODUCT.DATES  WHERE" +
    " PRODUCTIND IN (" +
    "    SELECT PRODUCTIND FROM PRODUCT.CATEGORY " +
    "      WHERE TYPECATIND IN ( " + 
    "         SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD "+
    "         WHERE PARENTCATIND = " + family.getInd() + " ) ) " );

           stmt.execute ( "DELETE FROM PRODUCT.GEO WHERE" +
    " PRODUCTIND IN (" +
    "    SELECT PRODUCTIND FROM PRODUCT.CATEGORY " +
    "      WHERE TYPECATIND IN ( " + 
    "         SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD "+
    "         WHERE PARENTCATIND = " + family.getInd() + " ) ) " );

           stmt.execute ( "DELETE FROM PRODUCT.COUNTRY WHERE" +
    " PRODUCTIND IN (" +
    "    SELECT PRODUCTIND FROM PRODUCT.CATEGORY " +
    "      WHERE TYPECATIND IN ( " + 
    "         SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD "+
    "         WHERE PARENTCATIND = " + family.getInd() + " )  ) " );

           stmt.execute ( "DELETE FROM PRODUCT.XREF WHERE" +
    " PRODUCTIND IN (" +
    "    SELECT PRODUCTIND FROM PRODUCT.CATEGORY " +
    "      WHERE TYPECATIND IN ( " + 
    "         SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD "+
    "         WHERE PARENTCATIND = " + family.getInd() + " ) ) " );

           // These five deletes find their products through PRODUCT.CATEGORY, so they have to run
           // before the PRODUCT.CATEGORY delete below removes those links.
           stmt.execute ( "DELETE FROM PRODUCT.PRODUCT WHERE" +
    " PRODUCTIND IN (" +
    "    SELECT PRODUCTIND FROM PRODUCT.CATEGORY " +
    "      WHERE TYPECATIND IN ( " + 
    "         SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD "+
    "         WHERE PARENTCATIND = " + family.getInd() + " ) ) " );

           // Only links on the family's child categories are deleted; links that point straight at
           // the family index stay.
           stmt.execute ( "DELETE FROM PRODUCT.CATEGORY " + 
                          "WHERE TYPECATIND IN ( " + 
    "   SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD " + 
    "   WHERE PARENTCATIND = " + 
    family.getInd() + " ) " );


        }
        catch (SQLException e) {
        if (LogSystem.getInstance() != null) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        else {
            e.printStackTrace();
        }
        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }
    sqlMethod.close();
}
/**
 *  If there is no actual announcement date, set current date as actual
 * @param draft
 */
public static boolean setActualDate(ProductDraft draft) {

  // Today's date, in CDate.DATE_DATE form, is used both for the in-memory dates and in the UPDATE
  // below.
  String currentDate = (new CDate(CDate.DATE_DATE)).today();
  Vector dates  = draft.getDates();

  // Every announced-type date with no actual date gets today's, one for each country row. Removing
  // and reinserting at i keeps the vector's size and order the same.
  for (int i=0; i < dates.size(); i++) {
    ProductDate productDate = (ProductDate) dates.elementAt(i);
    if (productDate.getDateType() == TypeList.DATE_ANNOUNCED && productDate.getActualDate() == null) {
      productDate.setActualDate(currentDate);
      dates.removeElementAt(i);
      dates.insertElementAt(productDate, i);
    }
  }

  SQLMethod sqlMethod = new SQLMethod(1,
                                      "setActualAnnounceDates",
                                      5);

  Statement stmt = sqlMethod.createStatement();
  ResultSet rs = null;
  boolean ret = true;

  // Store the current date as the actual announce date of the draft
  String sql = " UPDATE PRODRAFT.DATES SET ACTUAL = '" + currentDate + "' " + 
               " WHERE PRODUCTIND = " + draft.getProductInd() + " AND TYPEDATEIND = 2 AND ACTUAL IS NULL ";

  try {
    // The row count is not checked, so updating zero rows still returns true. Only an SQLException
    // gives false.
    stmt.executeUpdate(sql);
  } catch (java.sql.SQLException sqle) {
    sqle.printStackTrace();
    ret = false;
    sqlMethod.rollBack();
    sqlMethod.close();
  }

  sqlMethod.close();

  return ret;
}
/**
 * Read in the current dates for the product.
 * @param productInd
 * @return
 * @throws java.lang.Exception
 */
public static Vector readCurrentDates(int productInd) throws Exception {
    // Read errors are logged, rolled back and rethrown to the caller.
    Vector dateVec = new Vector(1);

    // Reads every PRODUCT.DATES row for the active product, one ProductDate per type and country
    // pair. It returns an empty Vector when there are none.
    SQLMethod sqlMethod = new SQLMethod(1,
                                        "getCurrentDates ( " + productInd + " )",
                                        5);

    try {
        Statement stmt = sqlMethod.createStatement();

        ResultSet rs = stmt.executeQuery(
                  "SELECT TYPEDATEIND, COUNTRYCODEIND, ACTUAL, TARGET "
                + "FROM   PRODUCT.DATES "
                + "WHERE PRODUCTIND = "
                + productInd
                + " FOR READ ONLY");

        while (rs.next()) {
          String actualDate = rs.getString(3);
          String targetDate = rs.getString(4);
        
          // A stored date is parsed from the database date form into year, month and day, then
          // rebuilt in CDate.DATE_DATE form with hour, minute and second 0. A NULL date stays
          // null.
          if (actualDate != null) {
            actualDate = CDate.createDate(CDate.parse(actualDate, CDate.DATE_YEAR, CDate.DATE_DBDATE), 
                                          CDate.parse(actualDate, CDate.DATE_MONTH, CDate.DATE_DBDATE), 
                                          CDate.parse(actualDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
                                          0,
                                          0,
                                          0,
                                          CDate.DATE_DATE);
          }
          if (targetDate != null) {       
            targetDate = CDate.createDate(CDate.parse(targetDate, CDate.DATE_YEAR, CDate.DATE_DBDATE), 
                                          CDate.parse(targetDate, CDate.DATE_MONTH, CDate.DATE_DBDATE), 
                                          CDate.parse(targetDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
                                          0,
                                          0,
                                          0,
                                          CDate.DATE_DATE);
              }    
            // The ProductDate constructor takes actual and target before the type and country
            // indexes, which is not the order of the selected columns.
            dateVec.addElement (
                    new ProductDate(
                        productInd,// productInd
                        actualDate, //actualdate
                        targetDate, //target
                        rs.getInt(1), //datetypeind
                        rs.getInt(2))); //countrycode
        }

        rs.close ();
    }
    catch (Exception e) {
        if (LogSystem.getInstance() != null) {
           LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        else {
           e.printStackTrace();
        }

        sqlMethod.rollBack();
        sqlMethod.close();
        throw e;
    }

    sqlMethod.close();

    return dateVec;
}

public static int getTypecatIndForProduct(int productind, String categorylevel) {
   // Returns the TYPECATIND of the PRODRAFT category at the given level linked to the draft
   // product, or 0 when none is found or an error is logged at SEVERE. The finally block closes
   // the SQLMethod on every path, including the early error.
   SQLMethod sqlMethod = new SQLMethod(1, "ProductDraft.getTypecatindForProduct (" + productind + ", " + categorylevel + ")", 5);
   int typecatind = 0;
   try {
      Statement stmt = sqlMethod.createStatement();
      ResultSet rs   = stmt.executeQuery("select b.typecatind from prodraft.category a, prodraft.typecategory b " +
                                          "where a.productInd = " + productind + " and " +
                                          "a.typecatind = b.typecatind and b.categorylevel = '" +
                                          escapeQuotes(categorylevel) + "'");
      // The value is read by column label rather than position. With several matches, the first
      // row read is used.
      if (rs.next())
         typecatind = rs.getInt("typecatind");
   } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_SEVERE, e, false);
   }
   finally {
      sqlMethod.close();
   }
   return typecatind;
}
/**
 *  Check to see if any non-valid (deleted and not proposed deleted projects)
 * @param parentInd
 * @return boolean 
 */
public static boolean doesNonValidProjectExist(int parentInd) {
   // True when any PRODRAFT type category directly under parentInd has valid = 'N'. Query errors
   // are logged and give false.
   SQLMethod sqlMethod = new SQLMethod(1, "ProductDraft.doesNonValidProjectExist (" + parentInd + ")", 5);
   boolean rc          = false;
   try {
      Statement stmt = sqlMethod.createStatement();
      ResultSet rs   = stmt.executeQuery("select typecatind from prodraft.typecategory " +
                        " where parentcatind = " +
                        parentInd + "   and valid = 'N'");
      if (rs.next())
         rc = true;
     } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_SEVERE, e, false);
      }
      finally {
         sqlMethod.close();
      }

      return rc;
}
/**
 * get the previous project ind for a parent ind
 * @param parentInd
 * @return
 */
public static int getPreviousProjectInd(int parentInd) {
   // Runs the same query as doesNonValidProjectExist but returns the first invalid child's
   // TYPECATIND, or 0 when there is none or the query fails. With several invalid children, the
   // one chosen depends on database order.
   SQLMethod sqlMethod = new SQLMethod(1, "ProductDraft.getPreviousProjectInd (" + parentInd + ")", 5);
   int prevProject     = 0;
   try {
      Statement stmt = sqlMethod.createStatement();
      ResultSet rs   = stmt.executeQuery("select typecatind from prodraft.typecategory " +
                        " where parentcatind = " +
                        parentInd + "   and valid = 'N'");
      if (rs.next())
         prevProject = rs.getInt(1);
     } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_SEVERE, e, false);
      }
      finally {
         sqlMethod.close();
      }

      return prevProject;
}
/**
 * Doubles single quotes so the value can be embedded in an SQL string literal
 */
private static String escapeQuotes(String value) {
   // Example: it's becomes it''s, which SQL reads back as one quote inside the literal. A null
   // value comes back as null.
   if (value == null)
      return null;
   return value.replace("'", "''");
}
}
