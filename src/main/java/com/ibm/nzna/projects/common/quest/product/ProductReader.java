/*
 * Runs as a DB2 Java stored procedure that loads one product by its index from several tables and
 * returns it, with a status record, as two serialized output blobs. readProduct takes the
 * procedure's connection and passes a fresh Product to readFromDatabase. That method calls the
 * readers in a fixed order: base info, dates, cross references, locale, categories, then comment
 * history. Each reader runs its own query, with the integer product index appended into the SQL,
 * and fills one part of the Product in place. The status record lives on the instance and is
 * serialized into the third parameter after the connection is committed and closed.
 */
package com.ibm.nzna.projects.common.quest.product;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.util.CDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Output parameters are set by position through the inherited set method: 1 is the product index,
 * 2 the product blob and 3 the status blob.
 */
public class ProductReader extends StoredProc {
    /**
     * Status record sent back in parameter 3. readProduct fills it either from the read's return
     * code or, when an exception is caught, through StoredProcUtil.writeException.
     */
    private StoredProcRec   returnRec = new StoredProcRec();
    /**
         * readProduct
         *
         * Input Parms  --> productind
         * Output Parms --> Product Obj, StoredProcRec
         */
        public void readProduct(int productInd, Blob productBlob, Blob storedProcReturn)
                throws Exception {
                // The connection is committed and closed after the try/catch, so this runs both
                // when reading succeeds and when it throws.
                Connection conn = getConnection();
                try {
                        // The Product carries only its index at this point, and readFromDatabase
                        // fills the rest in place.
                        Product product = new Product(productInd);
                        int rc = readFromDatabase(conn, product);
                        // Assigning a new blob to the parameter does not reach the caller by
                        // itself, because Java passes the reference by value. The caller gets the
                        // blob only through set(2, ...).
                        productBlob = Lob.newBlob();
                        StoredProcUtil.setObjectInBlob(productBlob, product);
                        this.set(2, productBlob);
                        // rc is 0 on success and 100 when no base row exists, and readFromDatabase
                        // also defines negative codes. For example, a missing product gives
                        // sqlCode 100, errorStr "ProductReader Returned rc:100" and error true.
                        returnRec.sqlCode = rc;
                        returnRec.errorStr = new StringBuffer("ProductReader Returned rc:")
                                .append(rc).toString();
                        returnRec.error = rc !=0;
                } catch(Exception e) {
                        // If the read throws before set(2, ...) runs, no product blob is set, and
                        // only the status record describes the failure.
                        StoredProcUtil.writeException(e, returnRec);
                }
                // The commit ends the unit of work for these read-only queries before the
                // connection is released.
                conn.commit();
                conn.close();
                // The status blob is built after the connection is closed, so it reflects
                // whichever branch of the try/catch filled returnRec.
                storedProcReturn = Lob.newBlob();
                StoredProcUtil.setObjectInBlob(storedProcReturn, returnRec);
                this.set(3, storedProcReturn);
        }
        /**
         * readFromDatabase
         * @param conn
         * @param product
         * @return int
         * @throws Exception
         */
        protected static int readFromDatabase(Connection conn, Product product)
                throws Exception {
                // A non-zero result from readBaseInfo, meaning 100 for no row, skips every later
                // reader and is returned unchanged.
                int rc = 0;
                try {
                        rc = readBaseInfo(conn, product);
                        if (rc == 0) {
                                // Each reader runs only if the one before it succeeded, which
                                // keeps their order fixed. The failure codes are -2 for dates, -3
                                // for cross references, -5 for locale, -4 for categories and -6
                                // for comment history.
                                if (readDates(conn, product)) {
                                        if (readCrossProduct(conn, product)) {
                                                if (readLocale(conn, product)) {
                                                        if (readCategories(conn, product)) {
                                                                if (readCommentHistory(conn, product) == 0) {
                                                                        rc = 0;
                                                                } else {
                                                                        rc = -6;
                                                                }
                                                        } else {
                                                                rc = -4;
                                                        }
                                                } else {
                                                        rc = -5;
                                                }
                                        } else {
                                                rc = -3;
                                        }
                                } else {
                                        rc = -2;
                                }
                        }
                        // The readers in this class report problems by throwing, so most failures
                        // reach the catch below rather than a negative code.
                        return rc;
                } catch(Exception e) {
                        // The stack trace is printed and the exception rethrown, so readProduct's
                        // catch can still record it in the status record.
                        e.printStackTrace();
                        throw e;
                }
        }
        /**
         * readBaseInfo
         */
        public static int readBaseInfo(Connection conn, Product product)
                throws Exception
        {

                // 100 means no PRODUCT row matched the index, which matches the SQL "no data"
                // code.
                int rc= 0;

                Statement stmt= conn.createStatement();

                // The index is an int, so appending it yields a plain numeric literal. FOR FETCH
                // ONLY declares the cursor read-only.
                ResultSet rs= stmt.executeQuery(
                 new StringBuffer("SELECT DESCRIPTION,    BASEMODEL,       ")
                                .append("TYPECUSTOMERIND,        TYPEPRODUCTIND, ")
                                .append("TYPEOFFERINGIND, TYPEWARRANTYIND, ")
                                .append("INPUT,        SOURCE,         ")
                                .append("PUBLISH,         CHECKEDOUTBY,    ")
                                .append("CREATEDON,        CREATEDBY,      ")
                                .append("LASTTOUCHEDON,   LASTTOUCHEDBY,   ")
                                .append("IMPORTOPICM,        ENDOFLIFE  ")
                                .append("FROM PRODUCT.PRODUCT ")
                                .append("WHERE PRODUCTIND = ").append(product.getProductInd())
                                .append(" FOR FETCH ONLY").toString());
                // Only the first matching row is read, and any later rows are ignored.
                if (rs.next()) {
                        // trim is called directly on description, input, source and the created
                        // and last-touched columns, so a null there raises NullPointerException,
                        // which propagates to readProduct.
                        product.setDescription(rs.getString(1).trim());
                        // Base model, publish and checked-out-by are stored untrimmed and may be
                        // null.
                        product.setBaseModel(rs.getString(2));
                        product.setCustomer(rs.getInt(3));
                        product.setProductType(rs.getInt(4));
                        product.setOffering(rs.getInt(5));
                        product.setWarranty(rs.getInt(6));
                        product.setInput(rs.getString(7).trim());
                        product.setSource(rs.getString(8).trim());
                        product.setPublish(rs.getString(9));
                        product.setCheckedOutBy(rs.getString(10));
                        product.setCreatedOn(rs.getString(11).trim());
                        product.setCreatedBy(rs.getString(12).trim());
                        product.setLastTouchedOn(rs.getString(13).trim());
                        product.setLastTouchedBy(rs.getString(14).trim());
                        if (rs.getString(15) != null) {
                                // The expression reduces to equals("Y"): "Y" gives true and "N"
                                // gives false. A null column skips the setter and leaves the
                                // Product's own default.
                                product.setOPICMImport(!(rs.getString(15).equals("Y")? false:true));
                        }
                        if (rs.getString(16) != null) {
                                // This uses the same rule as the import flag: only "Y" sets end of
                                // life to true.
                                product.setEndOfLife(!((rs.getString(16).equals("Y"))? false:true));
                        }
                } else {
                        // The Product keeps only its index when no row is found.
                        rc= 100;
                }

                rs.close();
                stmt.close();

                return rc;
        } // readBaseInfo

        /**
         * readDates
         *
         * @param conn
         * @param product
         * @return boolean
         */
        public static boolean readDates(Connection conn, Product product)
            throws Exception
        {
                Statement stmt= conn.createStatement();

                // The initial capacity of 1 only sizes the vector, which grows with each date row.
                java.util.Vector dateVec = new java.util.Vector(1);
                ResultSet rs= stmt.executeQuery(
                     new StringBuffer("SELECT TYPEDATEIND, ")
                                .append("COUNTRYCODEIND, ACTUAL, TARGET ")
                                .append("FROM   PRODUCT.DATES ")
                                .append("WHERE PRODUCTIND = ").append(product.getProductInd())
                                .append(" FOR FETCH ONLY").toString());
                while (rs.next()) {
                        // The actual and target columns may each be null, and a null value is
                        // passed to ProductDate unchanged.
                        String actualDate = rs.getString(3);
                        String targetDate = rs.getString(4);
                        // year, month and day are parsed from the internal numeric format
                        if (actualDate != null) {
                        // The date is rebuilt from its year, month and day parts in the DATE_DATE
                        // format, with hour, minute and second set to zero.
                        actualDate = CDate.createDate(CDate.parse(actualDate,
                                CDate.DATE_YEAR, CDate.DATE_DBDATE),
                                CDate.parse(actualDate, CDate.DATE_MONTH,
                                CDate.DATE_DBDATE),
                                CDate.parse(actualDate, CDate.DATE_DAY,
                                CDate.DATE_DBDATE),
                                0, 0, 0, CDate.DATE_DATE);
                        }
                        if (targetDate != null) {
                        targetDate = CDate.createDate(CDate.parse(targetDate,
                                CDate.DATE_YEAR, CDate.DATE_DBDATE),
                                CDate.parse(targetDate, CDate.DATE_MONTH,
                                CDate.DATE_DBDATE),
                                CDate.parse(targetDate, CDate.DATE_DAY,
                                CDate.DATE_DBDATE), 0,
                                0, 0, CDate.DATE_DATE);
                        }
                        // One ProductDate is created per row and keyed by its date type index
                        // (column 1) and country code index (column 2).
                        dateVec.addElement(new ProductDate(product.getProductInd(),
                                actualDate, targetDate, rs.getInt(1),
                                rs.getInt(2)));
                }
                // An empty vector is set when the product has no date rows, so the dates are never
                // left unset after this call.
                product.setDates(dateVec);
                rs.close();
                stmt.close();
                // This reader returns true on every path that finishes, and errors arrive as
                // exceptions.
                return true;
        }  // end readDates

        /**
         * readCrossProduct
         *
         * @param conn
         * @param product
         * @return boolean
         */
        public static boolean readCrossProduct(Connection conn, Product product)
            throws Exception
        {
                Statement stmt= conn.createStatement();

                java.util.Vector xref= new java.util.Vector(1);
                ResultSet rs= stmt.executeQuery(
                     new StringBuffer("SELECT TYPEXREFIND, ")
                                .append("NUMBER FROM   PRODUCT.XREF WHERE PRODUCTIND = ")
                                .append(product.getProductInd()).append(" FOR FETCH ONLY").toString());
                while (rs.next()) {
                        // The cross reference number is trimmed, so a null NUMBER column throws
                        // NullPointerException.
                        xref.addElement(new XRef(product.getProductInd(),
                            rs.getInt(1), rs.getString(2).trim()));
                }
                // As with dates, an empty vector is set when no cross references exist.
                product.setXRef(xref);
                rs.close();
                stmt.close();
                return true;
        }
        /**
         * readLocale
         *
         * @param conn
         * @param product
         * @return boolean
         * @exception Exception
         */
        public static boolean readLocale(Connection conn, Product product)
                throws Exception
        {
                // LocaleRec receives the connection at construction, before either locale query
                // runs.
                LocaleRec locale = new LocaleRec(conn);
                Statement stmt= conn.createStatement();
                boolean   rc = false;
                ResultSet rs = null;
                boolean continueProcess=true;


                // Each geography row is joined to TIGRIS.TYPEGEOGRAPHY to get its description,
                // which is trimmed when added.
                rs= stmt.executeQuery(new StringBuffer("SELECT A.GEOIND, B.DESCRIPT ")
                                .append("FROM PRODUCT.GEO A,      TIGRIS.TYPEGEOGRAPHY B ")
                                .append("WHERE PRODUCTIND = ").append(product.getProductInd())
                                .append(" AND ").append("      A.GEOIND = B.GEOIND ")
                                .append("FOR FETCH ONLY").toString());

                while(continueProcess && rs.next()) {
                        // geography 6 marks the product as worldwide; countries are then skipped
                        if (rs.getInt(1) == 6) {
                                // Geographies added before the worldwide row stay in the locale,
                                // and only the rows after it are skipped.
                                continueProcess=false;
                                locale.setWorldWide(true);
                        } else {
                                locale.addGeography(new TypeGeoRec(rs.getInt(1),rs.getString(2).trim()));
                        }
                }
                rs.close();

                // The country query runs only for products that are not worldwide. For worldwide
                // products, rs still refers to the closed geography result set.
                if(continueProcess) {
                        rs = stmt.executeQuery(new StringBuffer("SELECT ")
                                .append("A.COUNTRYCODEIND, ").append("B.PHONECOUNTRYCODE, ")
                                .append("B.DESCRIPT,     B.ZIPMASK,          ")
                                .append("B.PHONEMASK,      B.ZIPDIGITS,        ")
                                .append("B.TIMEDIFF,     B.MULTIZONE,        ")
                                .append("B.USESDST,        B.CURRENCY,         ")
                                .append("B.CURRENCYMASK, B.LANG01,           ")
                                .append("B.LANG02,         B.LANG03,           ")
                                .append("C.GEOIND           ")
                                .append("FROM PRODUCT.COUNTRY A,   ")                          
                                .append("TIGRIS.TYPECOUNTRYCODE B,   ")
                                .append("TIGRIS.GEOCOUNTRY C ")
                                .append(" WHERE PRODUCTIND = ")
                                .append(product.getProductInd())
                                .append("  AND ")                      
                                .append("     A.COUNTRYCODEIND = B.COUNTRYCODEIND AND  ")           
                                .append("     A.COUNTRYCODEIND = C.COUNTRYCODEIND ")
                                .append("FOR FETCH ONLY").toString());       
                }
                // Because continueProcess is checked first, rs.next() is never called on the
                // closed geography result set in the worldwide case.
                while(continueProcess && rs.next()) {
                        // Columns 6 and 12 to 15 are narrowed to short, and column 15 is the
                        // geography index from TIGRIS.GEOCOUNTRY. If a country is mapped to more
                        // than one geography there, the join yields one record for each mapping.
                        locale.addCountry(new TypeCountryCodeRec(rs.getInt(1), rs.getString(2),
                                rs.getString(3).trim(),rs.getString(4), rs.getString(5),
                                (short)rs.getInt(6), rs.getString(7), rs.getString(8),
                                rs.getString(9), rs.getString(10),rs.getString(11),
                                (short)rs.getInt(12),(short)rs.getInt(13),
                                (short)rs.getInt(14),(short)rs.getInt(15), ""));
                }
                // In the worldwide case this closes the geography result set a second time, which
                // JDBC treats as a no-op.
                rs.close();
                stmt.close();
                // This method returns true on every path that finishes, with failures surfacing as
                // exceptions.
                rc = true;
                product.setLocale(locale);
                return rc;
        }
        /**
         * readCategories
         *
         *
         * @param conn
         * @param product
         *
         * @return boolean
         */
        public static boolean readCategories(Connection conn, Product product)
                throws Exception
        {
                Statement stmt= conn.createStatement();
                TypeCategoryRec categoryRec = null;

                // The query selects the categories linked to the product. A category at the
                // 'project' level is kept only if its parent category is also linked to the same
                // product.
                ResultSet rs= stmt.executeQuery(
                                new StringBuffer("SELECT TYPECATEGORY.TYPECATIND, ")
                                .append("TYPECATEGORY.DESCRIPTION, ")
                                .append("\t\t  TYPECATEGORY.PARENTCATIND, ")
                                .append("TYPECATEGORY.CATEGORYLEVEL,        ")
                                .append("TYPECATEGORY.TAXONOMYCODE, ")
                                .append("TYPECATEGORY.TAXONOMYDESCRIPTION, ")
                                .append("\t\t  TYPECATEGORY.ORDERNUM,     ")
                                .append("TYPECATEGORY.CHILDSORT, ")
                                .append("\t\t  TYPECATEGORY.OWNER ")
                                .append("  FROM PRODUCT.TYPECATEGORY TYPECATEGORY,  ")
                                .append("\t\t  ")
                                .append("PRODUCT.CATEGORY     CATEGORY  ")
                                .append("WHERE CATEGORY.PRODUCTIND     = ")
                                .append(product.getProductInd()).append("\t ")
                                .append("AND TYPECATEGORY.TYPECATIND = CATEGORY.TYPECATIND ")
                                .append("\t AND ( CATEGORYLEVEL != 'project' OR ")
                                .append("\t \t\t ( CATEGORYLEVEL = 'project' AND ")
                                .append("\t\t\t   PARENTCATIND IN ")
                                .append("( SELECT TYPECATIND ")
                                .append("\t\t\t\t\t\t\t\t\t\t  FROM PRODUCT.CATEGORY ")
                                .append("\t\t\t\t\t\t\t\t\t\t WHERE PRODUCTIND = ")
                                .append(product.getProductInd()).append(" ) ) ) ")
                                .append("FOR FETCH ONLY")
                                .toString());

                while (rs.next()) {

                        categoryRec = new TypeCategoryRec(rs.getInt(1));
                        categoryRec.setDescript(rs.getString(2).trim());
                        categoryRec.setParentCatInd(rs.getInt(3));
                        // The category level is trimmed before the string comparisons below, so
                        // padded values still match.
                        categoryRec.setCategoryLevel(rs.getString(4).trim());
                        //taxonomy may not have a value for the category
                        categoryRec.setTaxonomyCode(rs.getString(5)==null?"":rs.getString(5).trim());
                        categoryRec.setTaxonomyDescription(rs.getString(6)==null?"":rs.getString(6).trim());
                        categoryRec.setOrderNum(rs.getInt(7));
                        categoryRec.setChildSort(rs.getString(8).trim());
                        categoryRec.setOwner(rs.getString(9));
                        // The record is marked REC_NOCHANGE because it was just loaded from the
                        // database.
                        categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
                        // Each level fills one slot on the Product, so a later row at the same
                        // level replaces an earlier one. Rows with any other level are read but
                        // not stored.
                        if (categoryRec.getCategoryLevel().equals("brand")) {
                                product.setBrand(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("family")) {
                                product.setFamily(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("machine")) {
                                product.setMachine(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("model")) {
                                product.setModel(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("project")) {
                                product.setProject(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("subcategory")) {
                                product.setSubCategory(categoryRec);
                        } else if (categoryRec.getCategoryLevel().equals("partnum")) {
                                product.setPartNumber(categoryRec);
                        }
                }
                rs.close();
                stmt.close();
                return true;
        }
        /**
         * readCommentHistory
         *
         *
         * @param con
         * @param pRec
         * @return int
         * @exception Exception
         */
        public static int readCommentHistory(Connection con, Product pRec)
                throws Exception
        {
                Statement stmt = con.createStatement();
                ResultSet rs = null;
                String    sqlStmt = null;

                // The query selects drafts whose EXISTINGPRODUCTIND points at this product, that
                // have a stop date, and that are neither recycled nor templates. The newest stop
                // dates come first, with at most five rows.
                sqlStmt = new StringBuffer ("SELECT PRODUCTIND, ")
                                .append("COMMENTS, LASTTOUCHEDON, ")
                                .append("LASTTOUCHEDBY ")
                                .append("FROM PRODRAFT.PRODUCT ")
                                .append("WHERE  EXISTINGPRODUCTIND = ")
                                .append(pRec.getProductInd()).append(" AND ")
                                .append("       STOPDATE IS NOT NULL AND ")
                                .append("       RECYCLED = 'N' AND ")
                                .append("       TEMPLATE = 'N' ")
                                .append("ORDER BY STOPDATE DESC FETCH FIRST 5 ROWS ONLY").toString();

                rs = stmt.executeQuery(sqlStmt);

                while (rs.next()) {
                        // A null comment is stored as "N/A". The last-touched columns are trimmed
                        // without a null check.
                        if (rs.getString(2) != null) {
                                pRec.addCommentToHistory(new ProductComment(rs.getInt(1),
                                                rs.getString(2).trim(), rs.getString(3).trim(),
                                                rs.getString(4).trim()));
                        } else {
                                pRec.addCommentToHistory(new ProductComment(rs.getInt(1),
                                                "N/A", rs.getString(3).trim(), rs.getString(4).trim()));
                        }
                }
                rs.close();
                stmt.close();
                // This reader always returns 0, so the -6 code in readFromDatabase is reached only
                // by an exception path.
                return 0;
        }
}
