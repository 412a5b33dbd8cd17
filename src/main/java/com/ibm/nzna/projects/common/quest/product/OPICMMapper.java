package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

/**
* Mapping class between OPICM and Quest data. 
* This class will consult the relevant tables, and will check to see whether the given OPICM data
* exists within Quest. If it does, the Quest equivelants are returned
**/
public class OPICMMapper
{
	// Maps from OPICM Project to Quest Family
	private Hashtable oProjectsHash = new Hashtable();
	// Maps from OPICM country to Quest country
	private Hashtable countryHash = new Hashtable();


	/**
	 * The draft categories of every OPICM type are loaded before the two maps are read. The map
	 * reads resolve their indicators through TypeCategory.getDraftCategory.
	 */
	public OPICMMapper()
	{
		// Init the OPICM/OPICMCategory lookups
		TypeCategory.getDraftCategories("opicmbrand");
		TypeCategory.getDraftCategories("opicmfamily");
		TypeCategory.getDraftCategories("opicmseries");
		TypeCategory.getDraftCategories("opicmproject");
		TypeCategory.getDraftCategories("opicmgeo");
		TypeCategory.getDraftCategories("opicmcountry");
		
		// Read in the database data
		readBrandFamilyMap();
		readGeoCountryMap();
	}


	/**
	* Returns a Quest TypeCategoryRec for the given BRAND / FAMILY / SERIES / PROJECT in OPICM
	* @param brand An OPICM Brand Name
	* @param family An OPICM Family Name
	* @param series An OPICM Series Name
	* @param oProject An OPICM Project Number
	* @return The Quest equivelant that can be used as a family, or null if no match was found
	**/
	public TypeCategoryRec getQuestFamilyFromOPICM(	String brand, 
													String family, 
													String series, 
													String oProject)
	{
		// Each level is looked up under its parent's indicator, so the same series name under two
		// families gives two different records.
		TypeCategoryRec opicmBrand = null, 
						opicmFamily = null,
						opicmSeries = null,
						opicmProject = null;
		TypeCategoryRec questFamily = null;
		// A level with no match yields null. The next getInd() call then throws
		// NullPointerException, which the catch turns into a null result.
		try
		{
			opicmBrand = TypeCategory.getDraftCategoryFromDescription(brand, "opicmbrand");
			opicmFamily = TypeCategory.getDraftCategoryFromDescription(family, "opicmfamily",
																				opicmBrand.getInd());
			opicmSeries = TypeCategory.getDraftCategoryFromDescription(series, "opicmseries",
																				opicmFamily.getInd());
			opicmProject = TypeCategory.getDraftCategoryFromDescription(oProject, "opicmproject",
																				opicmSeries.getInd());
			// Keyed by the project record from TypeCategory, as stored by readBrandFamilyMap.
			questFamily = (TypeCategoryRec)oProjectsHash.get(opicmProject);
		}
		catch (NullPointerException e)
		{
			// no match along the chain, null is returned
		}
		return questFamily;
		
	}

	/**
	* Returns a Quest TypeCountryCodeRec for the given GEO / COUNTRY combination in OPICM
	* @param geo The OPICM Geography in which the country is located
	* @param country The OPICM Country
	* @return The Quest equivelant used as country, or null if no match was found
	**/
	public TypeCountryCodeRec getQuestCountryFromOPICM(String geo, String country)
	{
		TypeCategoryRec opicmGeo = null;
		TypeCategoryRec opicmCountry = null;
		TypeCountryCodeRec questCountry = null;
		// As for families: a geography with no match throws on getInd() and null is returned.
		try
		{
			opicmGeo = TypeCategory.getDraftCategoryFromDescription(geo, "opicmgeo");
			opicmCountry = TypeCategory.getDraftCategoryFromDescription(country, "opicmcountry",
																				opicmGeo.getInd());
			// Keyed by the country record from TypeCategory, as stored by readGeoCountryMap.
			questCountry = (TypeCountryCodeRec)countryHash.get(opicmCountry);
		}
		catch (NullPointerException e)
		{
			// no match along the chain, null is returned
		}
		return questCountry;
		
	}


	/***********************************************************
	* PRIVATE METHODS
	***********************************************************/

	private void readBrandFamilyMap()
	{
		SQLMethod sqlMethod=new SQLMethod (1,"readBrandFamilyMap",5);
		try
		{
			Statement stmt=sqlMethod.createStatement();
			ResultSet rs=stmt.executeQuery("SELECT OPICMTYPECATIND, QUESTTYPECATIND "+
											"FROM OPICM.BRANDFAMILYMAP FOR FETCH ONLY");
			while (rs.next())
			{
				TypeCategoryRec oProjectRec = TypeCategory.getDraftCategory(rs.getInt(1));
				TypeCategoryRec familyRec = TypeCategory.getDraftCategory(rs.getInt(2));
				// The first row for an OPICM project wins, and later rows for it are ignored. Rows
				// whose OPICM or Quest indicator has no draft category are skipped.
				if (oProjectRec != null && familyRec != null && oProjectsHash.get(oProjectRec) == null)
					oProjectsHash.put(oProjectRec, familyRec);
			}
			rs.close();
			
		}catch (Exception e)
		{
			// On any error the map keeps only the rows read so far. Closing happens after the
			// catch, so it runs in both cases.
			LogSystem.log(LogSystem.LOG_ALWAYS,e, false);
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}


	private void readGeoCountryMap()
	{
		SQLMethod sqlMethod=new SQLMethod (1,"readGeoCountryMap",5);
		try
		{
			Statement stmt=sqlMethod.createStatement();
			ResultSet rs=stmt.executeQuery("SELECT TYPECATIND, COUNTRYCODEIND FROM OPICM.GEOCOUNTRYMAP FOR FETCH ONLY");
			while (rs.next())
			{
				TypeCategoryRec opicmCountry = TypeCategory.getDraftCategory(rs.getInt(1));
				TypeCountryCodeRec countryRec = (TypeCountryCodeRec)TypeList.getInstance().objectFromInd(rs.getInt(2),TypeList.TYPE_COUNTRYCODE);
				// The first row for an OPICM country wins. Rows with no country record are skipped.
				if (opicmCountry != null && countryRec != null && countryHash.get(opicmCountry) == null)
					countryHash.put(opicmCountry, countryRec);
			}
			rs.close();
			
		}catch (Exception e)
		{
			// The map keeps the rows read before the error. Closing happens after the catch.
			LogSystem.log(LogSystem.LOG_ALWAYS,e, false);
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}
	
	
	/***********************************************************
	* TEST METHODS
	***********************************************************/
	
	public static void main(String[] args)
	{
		try
		{
			new DatabaseSystem(false, null, false);
			if (DatabaseSystem.createConnection(1, "quest", "questdb.example", "5703", "questuser", "<password>"))
			{
				TypeList typeList = new TypeList();
				typeList.initialize(false);
				new TypeCategory();
				OPICMMapper mapper = new OPICMMapper();
				System.out.println("Quest Family for OPICM Family 1:");
				System.out.println(mapper.getQuestFamilyFromOPICM("OPICMBrand1","OPICMFamily1","OPICMSeries1","OPICMProject1")+"\n\n");
				System.out.println("Quest Family for OPICM Family 2:");
				System.out.println(mapper.getQuestFamilyFromOPICM("OPICMBrand2","OPICMFamily2","OPICMSeries2","OPICMProject2")+"\n\n");
				System.out.println("Country for OPICMCountry:");
				System.out.println(mapper.getQuestCountryFromOPICM("OPICMGeography","OPICMCountry"));
			}
		}catch (Exception e){ e.printStackTrace(); }
	}
	
}
