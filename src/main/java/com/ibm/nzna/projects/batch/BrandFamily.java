package com.ibm.nzna.projects.batch;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

// Used to build a hierarchical structure of Brand/Family/Plan records

public class BrandFamily {
	/**
	 * Keys are brand CategoryRecs and values are TreeSets of that brand's family CategoryRecs; the
	 * constructor replaces this map.
	 */
	private TreeMap brandFamilyMap = new TreeMap(new RecComparator());
	
	public BrandFamily(TreeMap inFam) {
		// The caller's map is kept by reference, so its comparator decides the order and later
		// changes made by the caller are seen here.
		brandFamilyMap = inFam;
	}
	
	public TreeSet getBrandSet() {
		Set keySet = brandFamilyMap.keySet();
		Iterator i = keySet.iterator();
		// A new set is built, so changing it does not alter the map; brands that RecComparator
		// treats as equal collapse into one entry.
		TreeSet brandSet = new TreeSet(new RecComparator());
		
		while (i.hasNext()) {
			CategoryRec tBrand = (CategoryRec) i.next();
			brandSet.add(tBrand);
		}
		
		return brandSet;
	}
	
	public CategoryRec getBrand(int brandKey) {
		
		Set keySet = brandFamilyMap.keySet();
		Iterator i = keySet.iterator();
		
		// This is a linear scan by getInd; the first match in key order is returned, and null when
		// no brand matches.
		while (i.hasNext()) {
			CategoryRec tBrand = (CategoryRec) i.next();
			if (tBrand.getInd() == brandKey) {
				return tBrand;
			}
		}
		
		return null;
	}
	
//-----------------------------------------------------
// Returns a TreeSet of a Brands Families
//-----------------------------------------------------
	public TreeSet getBrandFamilySet(int brandKey) {
		CategoryRec tBrand = getBrand(brandKey);
		TreeSet	family = (TreeSet) brandFamilyMap.get(tBrand);
		
		return family;
	}
	
//-----------------------------------------------------
// Returns the Category Record of a Brand and it's Family
//-----------------------------------------------------
	public CategoryRec getBrandFamily(int brandKey, int familyKey) {
		TreeSet brandFamily = getBrandFamilySet(brandKey);
		
		if (brandFamily != null) {
		
			Iterator i = brandFamily.iterator();
			
			while (i.hasNext()) {
				CategoryRec tFamily = (CategoryRec) i.next();
				
				if (tFamily.getInd() == familyKey) {
					return tFamily;
				}
			}
		}
		
		return null;
	}	

//-----------------------------------------------------------
// This method will search through all the brands until it finds
// one with it's family set and then return that brand.
//-----------------------------------------------------------

	public CategoryRec getBrandRec(int familyKey) {
	
		Set	keySet = brandFamilyMap.keySet();
		Iterator i = keySet.iterator();
		
		// A family listed under several brands resolves to the first such brand in key order; null
		// if no brand has it.
		while (i.hasNext()) {
			CategoryRec tBrand = (CategoryRec) i.next();
			CategoryRec tFamily = getBrandFamily(tBrand.getInd(), familyKey);
			if (tFamily != null) {
				return tBrand;
			}
		}
		
		return null;
	}
}
