package com.ibm.nzna.projects.oa.imports;

import java.util.Hashtable;

/*
 * Class to map old Indicator descriptions to new ones
 */
public class IndicatorDescriptionMapping
{
/**
 * Country, brand and classification codes share this one table, so a new code that equals an
 * existing key in another group would replace it.
 */
Hashtable mapTable = new Hashtable();


	public IndicatorDescriptionMapping()
	{
		// country
		mapTable.put("aps","Asia Pacific South");
		// Several old codes map to the same new text, so the mapping cannot be reversed to a
		// single code.
		mapTable.put("au","Asia Pacific South");
		mapTable.put("ca","North America");
		mapTable.put("emea","Europe and Middle East and Africa");
		mapTable.put("gcg","Asia Pacific North");
		mapTable.put("jp","Asia Pacific North");
		mapTable.put("la","Latin America");
		mapTable.put("us","North America");

		// brand
		mapTable.put("cdt","IBM PC");
		mapTable.put("consumer","IBM Aptiva");
		mapTable.put("contact","Default");
		mapTable.put("mobiles","IBM ThinkPad");
		mapTable.put("nstation","IBM Network Station");
		mapTable.put("obi","IBM Options");
		mapTable.put("pws","Default");
		mapTable.put("server","IBM PC Server");

		// document classification
		mapTable.put("assist","Default");
		mapTable.put("internal","IBM Confidential");
		mapTable.put("dealer","Dealer Confidential");
		mapTable.put("enduser","Unclassified");
	}

	/**
	 * Given an old country description return the new one
	 */
	public String mapGeoCountry(String countryDesc)
	{
		// Returns null for an unknown code; a null code throws NullPointerException from
		// Hashtable.
		return (String)mapTable.get(countryDesc);
	}

	/**
	 * Given an old brand description return the new one
	 */
	public String mapBrand(String brandDesc)
	{
		// The lookup does not check the group, so mapBrand("us") returns "North America".
		return (String)mapTable.get(brandDesc);
	}

	/**
	 * Given an old document classification description return the new one
	 */
	public String mapDocClass(String docClassDesc)
	{
		return (String)mapTable.get(docClassDesc);
	}

}
