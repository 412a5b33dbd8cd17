package com.ibm.nzna.projects.batch.prodgen;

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
 * Maps OPICM types to Quest types.
 */
public class OPICMMapper {
	//=============================== instance variables ===========================
	/**
	 * Maps an OPICM series category to a Quest category.
	 */
	private Hashtable seriesHash;
	/**
	 * Maps an OPICM country category to a Quest country code.
	 */
	private Hashtable countryHash;
	
	//=============================== constructors ===========================	
	public OPICMMapper(){
		// Both maps are filled once here; the lookups after that read only memory.
		seriesHash = new Hashtable();
		countryHash = new Hashtable();
		
		// A failed read is logged and leaves its map partly or wholly empty, so later lookups
		// return null.
		readBrandFamilyMap();
		readGeoCountryMap();
	}
	
	//=============================== public methods ===========================
	
	public TypeCategoryRec getQuestFamilyFromOPICM(String brand, String family, String series){
		TypeCategoryRec rtn = null;
		
		try{
			TypeCategoryRec brandTC = TypeCategory.getCategoryFromDescription(brand, "opicmbrand");
			// Each level is looked up under the parent's ind, so a family description resolves
			// only within its brand and a series only within its family.
			TypeCategoryRec familyTC = TypeCategory.getCategoryFromDescription(family, "opicmfamily", brandTC.getInd());
			TypeCategoryRec seriesTC = TypeCategory.getCategoryFromDescription(series, "opicmseries", familyTC.getInd());
			
			// A level that is not found ends in the NullPointerException caught below, so the
			// method returns null.
			rtn = (TypeCategoryRec) seriesHash.get(seriesTC);
		}catch(NullPointerException e){
			/* do nothing, this is o.k. */
		}
		
		return rtn;
	}
	
	public TypeCountryCodeRec getQuestCountryFromOPICM(String geo, String country){
		TypeCountryCodeRec rtn = null;
		
		try{
			TypeCategoryRec geoTC = TypeCategory.getCategoryFromDescription(geo, "opicmgeo");
			TypeCategoryRec countryTC = TypeCategory.getCategoryFromDescription(country, "opicmcountry", geoTC.getInd());
			
			rtn = (TypeCountryCodeRec) countryHash.get(countryTC);
		}catch(NullPointerException e){
			/* do nothing, this is o.k. */
		}
		
		return rtn;
	}
	
	//=============================== private methods ===========================
	/**
	 * Reads the brand/family map to get the OPICM category ind -> Quest category ind relationsip.
	 */
	private final void readBrandFamilyMap(){
		ResultSet sqlRS = null;
			
		SQLMethod sqlMethod = new SQLMethod(1, "readBrandFamilyMap", 5);
		try{
			Statement sqlStatement = sqlMethod.createStatement();
		
			sqlRS = sqlStatement.executeQuery("SELECT OPICMTYPECATIND, QUESTTYPECATIND " +
				"FROM OPICM.BRANDFAMILYMAP FOR FETCH ONLY");
		
			while(sqlRS.next()){
				TypeCategoryRec opicmCat = TypeCategory.getCategory(sqlRS.getInt(1));
				TypeCategoryRec questCat = TypeCategory.getCategory(sqlRS.getInt(2));
				
				// When one OPICM category appears in several rows, the first row wins and later
				// rows are ignored. Rows with no category record on either side are skipped.
				if(opicmCat != null && questCat != null && seriesHash.get(opicmCat) == null){
					seriesHash.put(opicmCat, questCat);
				}
			}	
			
			sqlRS.close();
		} catch(Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		// Runs whether or not the read succeeded.
		sqlMethod.close();
	}
	
	/**
	 * Reads the geo/country map to get the OPICM geo/country ind -> Quest country ind relationsip.
	 */
	private final void readGeoCountryMap(){
		ResultSet sqlRS = null;
			
		SQLMethod sqlMethod = new SQLMethod(1, "readGeoCountryMap", 5);
		try{
			Statement sqlStatement = sqlMethod.createStatement();
		
			sqlRS = sqlStatement.executeQuery("SELECT TYPECATIND, COUNTRYCODEIND " +
				"FROM OPICM.GEOCOUNTRYMAP FOR FETCH ONLY");
		
			while(sqlRS.next()){
				TypeCategoryRec opicmCategory = TypeCategory.getCategory(sqlRS.getInt(1));
				TypeCountryCodeRec questCountry = (TypeCountryCodeRec) TypeList.getInstance().objectFromInd(sqlRS.getInt(2), TypeList.TYPE_COUNTRYCODE);
				
				// The first row for a category wins, as in readBrandFamilyMap; rows with no record
				// are skipped.
				if(opicmCategory != null && questCountry != null && countryHash.get(opicmCategory) == null){
					countryHash.put(opicmCategory, questCountry);
				}
			}	
			
			sqlRS.close();
		} catch(Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		sqlMethod.close();
	}
	
	/**
	 * Prints sample lookups. TypeList and TypeCategory are set up before the mapper because its
	 * constructor resolves every row through them.
	 */
	public static void main(String[] args) {
		try{
			DatabaseSystem dbSys = new DatabaseSystem(false, null, false);
			System.out.println("Connecting to Quest");
	
			if(DatabaseSystem.createConnection(1, "quest", "dbhost.example" , "5703", "batchuser", "<password>") == true){
				TypeList typeList = new TypeList();
                typeList.initialize(false);
                TypeCategory typeCat = new TypeCategory();
                
                OPICMMapper mapper = new OPICMMapper();
                
                System.out.println("Quest Family for OPICM Family 1:");
                System.out.println(mapper.getQuestFamilyFromOPICM("OPICMBrand1", "OPICMFamily1", "OPICMSeries1") + "\n\n");
                
                System.out.println("Quest Family for OPICM Family 2:");
                System.out.println(mapper.getQuestFamilyFromOPICM("OPICMBrand2", "OPICMFamily2", "OPICMSeries2") + "\n\n");
                
                System.out.println("Country for OPICMCountry:");
                System.out.println(mapper.getQuestCountryFromOPICM("OPICMGeography", "OPICMCountry"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
