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
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This Store Procedure will read a draft that matches the given indicator. It will
 * read all components of the draft product object, before returning to the database.
 */
public class ProductDraftReader
extends StoredProc {

			 // this is the return record from this stored procedure. It is
			 // serialized as the return parameter
	private StoredProcRec		returnRec		= new StoredProcRec();


	/**
	 * Main Entry
	 *
	 * @throws				java.lang.Exception
	 */
	public void readProduct(int draftInd, Blob out, Blob returnBlob)
	throws java.lang.Exception
	{
		// The passed-in blobs are replaced by new ones. Parameter 2 carries the product and
		// parameter 3 carries the return record.
		int rc				= 0;
		ProductDraft product	= null;
		Connection con		= null;

		// This call is outside the try, so if it throws, no return record is written to parameter
		// 3.
		con					= this.getConnection();
	try{
		product				= new ProductDraft(draftInd);
		rc					= readFromDatabase(con, product);

			 // serialise product and return
		out	= Lob.newBlob();

		// This is reached only if the read did not throw, so parameter 2 is set only on that path.
		StoredProcUtil.setObjectInBlob(out,	product);

		this.set(2, out);

			 // return the read operation
		returnRec.sqlCode	= rc;
		returnRec.errorStr	= "ProductDraftReader Returned rc:" + rc;
		// Any nonzero rc counts as an error, including 100 when the product was not found.
		returnRec.error		= (rc != 0);
	}catch(Exception e){
		// A failed read is reported through the return record in parameter 3 instead of being
		// thrown to the caller.
		StoredProcUtil.writeException(e, returnRec);
	}

			 // return record
		try
		{
			con.commit();
		}
		finally
		{
			con.close();
		}

		// The return record is built after the connection is closed, so it is sent both on success
		// and after a caught exception.
		returnBlob			= Lob.newBlob();

		StoredProcUtil.setObjectInBlob(returnBlob, returnRec);

		this.set(3, returnBlob);
	}


	/**
	 * Read From Database
	 *
	 * @param				java.sql.Connection the connection to read from
	 * @param				ProductDraft the draft to read into
	 * @return				int the RC from the read
	 */
	protected static int readFromDatabase(Connection con, ProductDraft draft)
	throws	Exception
	{
		// Steps run in a fixed order and stop at the first failure. readBaseInfo gives 0 or 100
		// (not found), and a 100 skips everything else. The other codes map as dates -2, xref -3,
		// locale -5, original product ind -7, OPICM -6 and categories -4. The boolean readers in
		// this class only return true or throw.
		int rc;

	try{
		if((rc = readBaseInfo(con, draft)) == 0){
			if(readDates(con, draft)){
				if(readCrossProduct(con, draft)){
					if(readLocale(con, draft)){
						// This must come before readOPICMInfo, which queries by the original
						// product ind set here.
						if(readOriginalProductInd(con, draft)){
							if(readOPICMInfo(con, draft)){
								if(readCategories(con, draft)){
									rc	= 0;
								}else{
									rc	= -4;
								}
							}else{
								rc	= -6;
							}
						}else{
							rc	= -7;
						}
					}else{
						rc	= -5;
					}
				}else{
					rc	= -3;
				}
			}else{
				rc	= -2;
			}
	}
	}catch(Exception e){
			 // print the stack trace before passing the exception on
		e.printStackTrace();
		throw e;
	}

				 // return the RC from the read operation
		return(rc);
	}


	/**
	 * Read the Base Product Info
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				int the sql rc from the read
	 */
	public static int readBaseInfo(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		// These columns must be non-null because they are trimmed: 1, 7, 8, 11 to 14 and 16.
		// Columns 2, 9, 10, 15 and 17 are passed through as they are and may be null.
		Statement			stmt;
		ResultSet			rs;
		int 				rc	= 0;

			 // create the statement
		stmt			= con.createStatement();
		rs				=	stmt.executeQuery(
			"SELECT DESCRIPTION, "
		  +" 	   BASEMODEL, "
		  +"       TYPECUSTOMERIND, "
		  +"       TYPEPRODUCTIND, "
		  +"	   TYPEOFFERINGIND, TYPEWARRANTYIND, INPUT, "
		  +"	   SOURCE, PUBLISH, CHECKEDOUTBY, CREATEDON, "
		  +"	   CREATEDBY, LASTTOUCHEDON, LASTTOUCHEDBY, COMMENTS, "
		  +"	   STARTDATE, STOPDATE, WORKIND, TYPECANCELIND, "
		  +" 	   EXISTINGPRODUCTIND, IMPORTOPICM, ENDOFLIFE "
		  +"FROM PRODRAFT.PRODUCT "
		  +"WHERE PRODUCTIND = " + draft.getProductInd() + " "
		  +"FOR FETCH ONLY");

			 // just one record returned
		if(rs.next()){
			draft.setDescription(rs.getString(1).trim());
			draft.setBaseModel(rs.getString(2));
			draft.setCustomer(rs.getInt(3));
			draft.setProductType(rs.getInt(4));
			draft.setOffering(rs.getInt(5));
			draft.setWarranty(rs.getInt(6));
			draft.setInput(rs.getString(7).trim());
			draft.setSource(rs.getString(8).trim());
			draft.setPublish(rs.getString(9));
			draft.setCheckedOutBy(rs.getString(10));
			draft.setDraftCreatedOn(rs.getString(11).trim());
			draft.setDraftCreatedBy(rs.getString(12).trim());
			draft.setLastTouchedOn(rs.getString(13).trim());
			draft.setLastTouchedBy(rs.getString(14).trim());
			draft.setOriginalComments(rs.getString(15));
			draft.setStartDate(rs.getString(16).trim());
			draft.setStopDate(rs.getString(17));
			draft.setWorkRequired(rs.getInt(18));
			draft.setTypeCancelInd(rs.getInt(19));
			draft.setExistingProductInd(rs.getInt(20));

			// A null value leaves the draft default in place, and only an exact "Y" gives true.
			if(rs.getString(21) != null){
				draft.setOPICMImport(rs.getString(21).equals("Y"));
			}

			if(rs.getString(22) != null){
				draft.setEndOfLife(rs.getString(22).equals("Y"));
			}
		}else{
			// When no row is found, the draft keeps its defaults, but the lookups below still run.
			rc				= 100;
		}

		rs.close();
		stmt.close();

			 // check if the existing product was set - if so then read the actives
			 // creation date
		if( draft.getExistingProductInd() != 0){
			// Created info read from the active product takes precedence over the draft's own.
			readActiveCreation(con, draft);
		}

			 // set the created info to be the draft info if there is nothing in
			 // the active
		if(draft.getCreatedBy() == null){
			// This fallback applies when the active product has no row or has null values.
			draft.setCreatedBy(draft.getDraftCreatedBy());
		}

		if(draft.getCreatedOn() == null){
			draft.setCreatedOn(draft.getDraftCreatedOn());
		}

					 // return rc - this will be 100 if the product was not found
		return(rc);
	}


	/**
	 * Read the Product Dates
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean did read ok
	 */
	public static boolean readDates(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		boolean rc			= false;
		Statement			stmt;
		ResultSet			rs;
		Vector				dateVec;

			 // create the statement
		stmt				= con.createStatement();
		dateVec				= new Vector(1);
		// If there are no rows, an empty vector is set on the draft.
		rs				=	stmt.executeQuery(
			"SELECT TYPEDATEIND, COUNTRYCODEIND, ACTUAL, TARGET "
		  +"FROM   PRODRAFT.DATES "
		  +"WHERE PRODUCTIND = " + draft.getProductInd() + " "
		  +"FOR FETCH ONLY");
			 // add each date to the vector
		while(rs.next()){
			String	actualDate;
			String	targetDate;

			actualDate						= rs.getString(3);
			targetDate						= rs.getString(4);

			// Non-null dates are rebuilt through CDate from three parsed parts, and null dates
			// stay null.
			if(actualDate != null){
				actualDate					=
					CDate.createDate(CDate.parse(actualDate, CDate.DATE_YEAR, CDate.DATE_DBDATE),
									 CDate.parse(actualDate, CDate.DATE_MONTH, CDate.DATE_DBDATE),
									 CDate.parse(actualDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
									 0, 0, 0, CDate.DATE_DATE);
			}

			if(targetDate != null){
				targetDate					=
					CDate.createDate(CDate.parse(targetDate, CDate.DATE_YEAR, CDate.DATE_DBDATE),
									 CDate.parse(targetDate, CDate.DATE_MONTH, CDate.DATE_DBDATE),
									 CDate.parse(targetDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
									 0, 0, 0, CDate.DATE_DATE);
			}

			dateVec.addElement(new ProductDate(	draft.getProductInd(),
												actualDate,
												targetDate,
												rs.getInt(1),
												rs.getInt(2)));
		}

		draft.setDates(dateVec);

		rs.close();
		stmt.close();

		rc					= true;

		return(rc);
	}


	/**
	 * Read the Product Cross-Reference / Part Numbers
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean did complete ok
	 */
	public static boolean readCrossProduct(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		boolean				rc;
		Statement			stmt;
		ResultSet			rs;
		Vector				xref;

			 // create the statement
		rc					= false;
		stmt				= con.createStatement();
		xref				= new Vector(1);
		// NUMBER must be non-null because it is trimmed. If there are no rows, an empty vector is
		// set.
		rs				=	stmt.executeQuery(
			"SELECT TYPEXREFIND, NUMBER "
		  +"FROM   PRODRAFT.XREF "
		  +"WHERE PRODUCTIND = " + draft.getProductInd() + " "
		  +"FOR FETCH ONLY");
			 // add each cross reference to the vector
		while(rs.next()){
			xref.addElement(new XRef(draft.getProductInd(),
									 rs.getInt(1),
									 rs.getString(2).trim()));
		}

		draft.setXRef(xref);

		rs.close();
		stmt.close();

		rc					= true;

		return(rc);
	}


	/**
	 * Read the Product Locale Information
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean true if no errors
	 */
	public static boolean readLocale(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		LocaleRec			locale;
		Statement			stmt;
		boolean				rc;
		ResultSet			rs;
		boolean				continueProcess;

			 // do the local read stuff here
		locale				= new LocaleRec(con);
		stmt				= con.createStatement();
		rc					= false;
		rs					= null;
		continueProcess		= true;
		rs				=	stmt.executeQuery(
			"SELECT A.GEOIND, B.DESCRIPT "
		  +"FROM PRODRAFT.GEO A, "
		  +"     TIGRIS.TYPEGEOGRAPHY B "
		  +"WHERE PRODUCTIND = " + draft.getProductInd() + " AND "
				 // now the joins
		  +"      A.GEOIND = B.GEOIND "
		  +"FOR FETCH ONLY");

			 // read the geographies - geography 6 means world wide
		while(continueProcess && rs.next()){
			// After world wide is found, geographies already added are kept, the rest are skipped,
			// and countries are never read.
			if(rs.getInt(1) == 6){
				locale.setWorldWide(true);
				continueProcess			= false;
			}else{
				locale.addGeography(new TypeGeoRec(	rs.getInt(1),
													rs.getString(2).trim()));
			}
		}
		rs.close();

			 // read countries - only if we do not have world wide
		if(continueProcess){
			// Because of the join, a country linked to several geographies in GEOCOUNTRY is added
			// once per geography.
			rs				=	stmt.executeQuery(
				"SELECT A.COUNTRYCODEIND, B.PHONECOUNTRYCODE, B.DESCRIPT, "
			  +"    	B.ZIPMASK, 			B.PHONEMASK, 		B.ZIPDIGITS, "
			  +"		B.TIMEDIFF, 		B.MULTIZONE, 		B.USESDST, "
			  +"		B.CURRENCY, 		B.CURRENCYMASK,	B.LANG01, "
			  +"		B.LANG02, 			B.LANG03, 			C.GEOIND, "
			  +"		B.ISOCODE "
			  +" FROM PRODRAFT.COUNTRY  A, "
			  +"      TIGRIS.TYPECOUNTRYCODE B, "
			  +"		TIGRIS.GEOCOUNTRY C "
			  +" WHERE PRODUCTIND = " + draft.getProductInd() + "  AND "
			  +"		A.COUNTRYCODEIND = B.COUNTRYCODEIND AND "
			  +"		A.COUNTRYCODEIND = C.COUNTRYCODEIND "
			  +"FOR FETCH ONLY");
		}
		// When world wide is set, rs is the closed geography result, and the flag is tested first
		// so it is never advanced.
		while(continueProcess && rs.next()){
			// Columns 6 and 12 to 15 are narrowed to short, so values outside the short range
			// wrap.
			locale.addCountry(new TypeCountryCodeRec( rs.getInt(1),
                                       rs.getString(2),     rs.getString(3).trim(),
                                       rs.getString(4),     rs.getString(5),
                                       (short)rs.getInt(6), rs.getString(7),
                                       rs.getString(8),     rs.getString(9),
                                       rs.getString(10),    rs.getString(11),
                                       (short)rs.getInt(12), (short)rs.getInt(13),
                                       (short)rs.getInt(14),(short)rs.getInt(15),
					rs.getString(16)));
		}
		// Closing a result set that is already closed is a no-op in JDBC.
		rs.close();

		stmt.close();

		rc					= true;
		draft.setLocale(locale);

		return(rc);
	}


	/**
	 * Read the Product Categories
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean true if no errors
	 */
	public static boolean readCategories(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		TypeCategoryRec	categoryRec;
		Statement			stmt;
		boolean				rc;
		ResultSet			rs;
		Vector				opicmCountries;
		Vector				opicmGeo;

		stmt				= con.createStatement();
		rc					= false;
		rs					= null;
		categoryRec			= null;

			 // read all the categories for this product
		rs				=	stmt.executeQuery(
			"SELECT TYPECATEGORY.TYPECATIND,   TYPECATEGORY.DESCRIPTION, "
		  +" 		  TYPECATEGORY.PARENTCATIND, TYPECATEGORY.CATEGORYLEVEL, "
		  +"       TYPECATEGORY.TAXONOMYCODE, TYPECATEGORY.TAXONOMYDESCRIPTION, "
		  +" 		  TYPECATEGORY.ORDERNUM,     TYPECATEGORY.CHILDSORT, "
		  +" 		  TYPECATEGORY.OWNER "
		  +"  FROM PRODRAFT.TYPECATEGORY TYPECATEGORY,  "
		  +" 		  PRODRAFT.CATEGORY     CATEGORY  "
		  +" WHERE CATEGORY.PRODUCTIND     = " + draft.getProductInd() + " "
		  +"	 AND TYPECATEGORY.TYPECATIND = CATEGORY.TYPECATIND "
		  +"	 AND ( CATEGORYLEVEL != 'project' OR "
		  +"	 	  ( CATEGORYLEVEL = 'project' AND "
		  +"			  PARENTCATIND IN ( SELECT TYPECATIND "
		  +"										FROM PRODRAFT.CATEGORY "
		  +"									  WHERE PRODUCTIND = "
			+ draft.getProductInd() + " ) ) ) "
		  +"FOR FETCH ONLY");

			 // now enter each category into the draft object
		while(rs.next()){
			categoryRec		= new TypeCategoryRec(rs.getInt(1));

			categoryRec.setDescript(rs.getString(2).trim());
			categoryRec.setParentCatInd(rs.getInt(3));
			categoryRec.setCategoryLevel(rs.getString(4).trim());
			// A null taxonomy code or description becomes "". Columns 2, 4 and 8 must be non-null.
			categoryRec.setTaxonomyCode((rs.getString(5) == null)?"":rs.getString(5).trim());
			categoryRec.setTaxonomyDescription((rs.getString(6) == null)?"":rs.getString(6).trim());
			categoryRec.setOrderNum(rs.getInt(7));
			categoryRec.setChildSort(rs.getString(8).trim());
			categoryRec.setOwner(rs.getString(9));
			categoryRec.setIsDraft(true);
			categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);

				 // set the into the correct position
			if( categoryRec.getCategoryLevel().equals("brand") ){
				draft.setBrand(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("family") ){
				draft.setFamily(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("machine") ){
				draft.setMachine(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("model") ){
				draft.setModel(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("project") ){
				draft.setProject(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("subcategory") ){
				draft.setSubCategory(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("partnum") ){
				draft.setPartNumber(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("opicmgeo") ){
				 // add this level to the vector of OPICM geographies
				 // a number of geographies may be stored under this level
				 // so duplicates are possible, so check first that this one
				 // is not already present

				opicmGeo		= draft.getOPICMGeographies();

				if( opicmGeo == null ){
					opicmGeo	= new Vector(1);
				}

				 // add this one, if not already present
				if( !opicmGeo.contains(categoryRec) ){
					opicmGeo.addElement(categoryRec);
				}

				draft.setOPICMGeographies(opicmGeo);
			}else if( categoryRec.getCategoryLevel().equals("opicmcountry") ){
				 // add this level to the vector of OPICM countries
				 // a number of countries may be stored under this level
				 // so duplicates are possible, so check first that this one
				 // is not already present

				opicmCountries	= draft.getOPICMCountries();
				if( opicmCountries == null ){
					opicmCountries	= new Vector(1);
				}
				if( !opicmCountries.contains(categoryRec) ){
					opicmCountries.addElement(categoryRec);
				}
				draft.setOPICMCountries(opicmCountries);
			}else if( categoryRec.getCategoryLevel().equals("opicmbrand") ){
				draft.setOPICMBrand(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("opicmfamily") ){
				draft.setOPICMFamily(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("opicmseries") ){
				draft.setOPICMSeries(categoryRec);
			}else if( categoryRec.getCategoryLevel().equals("opicmproject") ){
				draft.setOPICMProject(categoryRec);
			}
		}
		rs.close();

			 // all done
		stmt.close();

		rc					= true;

		return(rc);
	}


	/**
	 * Read the Product OPICM Information
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean did read ok
	 */
	public static boolean readOPICMInfo(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		Statement			stmt;
		ResultSet			rs;

		// This uses the original product ind, not the draft's own ind.
		if( draft.getOriginalProductInd() != 0 ){
				 // only read this if there is an original product
			stmt				= con.createStatement();
			rs				=	stmt.executeQuery(
				"SELECT DESCRIPT, KEY "
			  +"FROM OPICM.PRIMARYLINK "
			  +"WHERE PRODUCTIND = " + draft.getOriginalProductInd() + " "
			  +"FOR FETCH ONLY");

				 // just one record returned
			if(rs.next()){
				draft.setOPICMDescript(rs.getString(1).trim());
				draft.setOPICMKey(rs.getString(2).trim());
				// Cleared after setOPICMKey so that a key just read starts unflagged.
				draft.opicmKeyUpdated		= false;
			}
			rs.close();

			stmt.close();
		}

							 // all ok
		return(true);
	}


	/**
	 * Read the Original Product Ind
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean did read ok
	 */
	public static boolean readOriginalProductInd(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		Statement			stmt;
		ResultSet			rs;

		// A new product (existing ind 0) is its own original.
		if( draft.getExistingProductInd() != 0 ){
				 // only read this if not a new products
			stmt				= con.createStatement();
			// The first row in LASTTOUCHEDBY order is taken, which may be this draft itself. If
			// there is no row, the value is left unchanged.
			rs				=	stmt.executeQuery(
				"SELECT PRODUCTIND "
			  +"FROM PRODRAFT.PRODUCT "
			  +"WHERE EXISTINGPRODUCTIND = " + draft.getExistingProductInd() + " "
			  +"ORDER BY LASTTOUCHEDBY "
			  +"FOR FETCH ONLY");

				 // take the first record returned
			if(rs.next()){
				draft.setOriginalProductInd(rs.getInt(1));
			}

			rs.close();
			stmt.close();
		}else{
			draft.setOriginalProductInd(draft.getProductInd());
		}

							 // all ok
		return(true);
	}


	/**
	 * Read the Active Creation Info
	 *
	 * @param				java.sql.Connection the connection
	 * @param				ProductDraft the draft to read into
	 * @exception			java.lang.Exception
	 * @return				boolean did read ok
	 */
	public static boolean readActiveCreation(Connection con, ProductDraft draft)
	throws java.lang.Exception
	{
		Statement			stmt;
		ResultSet			rs;

		stmt				= con.createStatement();
		// The active product is keyed by the existing product ind. If there is no row, the created
		// fields stay null, and readBaseInfo then falls back to the draft values.
		rs				=	stmt.executeQuery(
			"SELECT CREATEDON, CREATEDBY "
		  +"FROM PRODUCT.PRODUCT "
		  +"WHERE PRODUCTIND = " + draft.getExistingProductInd() + " "
		  +"FOR FETCH ONLY");

			 // just one record returned
		if(rs.next()){
			draft.setCreatedOn(rs.getString(1));
			draft.setCreatedBy(rs.getString(2));
		}

		rs.close();
		stmt.close();

							 // all ok
		return(true);
	}
}
