package com.ibm.nzna.projects.common.batch;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Brand and Family structure
 */
public class BrandFamily {

    /**
     * The constructor always replaces this map, so the comparator given here never takes effect.
     */
    private TreeMap brandFamilyMap = new TreeMap(new RecComparator());

    /**
     * @param bf   a TreeMap of <brand,family>
     */

    public BrandFamily(TreeMap bf) {
        // The caller's map is stored, not copied. Later changes to it show up in every lookup
        // here.
        brandFamilyMap = bf;
    }

    /**
     * @return a TreeSet of brands
     */
    public TreeSet getBrandSet() {
        // This builds a new set, but it holds the same CategoryRec objects as the map keys.
        TreeSet brand_set = new TreeSet(new RecComparator());
        Set keys = brandFamilyMap.keySet();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            CategoryRec key = (CategoryRec) keyIt.next();
            brand_set.add(key);
        }
        return brand_set;
    }

    /**
     * @param brandInd the index of the brand
     * @return the CategoryRec specified by the index
     */
    public CategoryRec getBrand(int brandInd) {
        // This is a linear scan in key order. If two brands share an index, the first one wins.
        Set keys = brandFamilyMap.keySet();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            CategoryRec key = (CategoryRec) keyIt.next();
            if (key.getInd() == brandInd) {
                return key;
            }
        }
        return null;
    }

    /**
     * @param brand the brand
     * @return the CategoryRec specified by the brand
     */
    public CategoryRec getBrand(String brand) {
        Set keys = brandFamilyMap.keySet();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            CategoryRec key = (CategoryRec) keyIt.next();
            // The match is exact and case-sensitive on the description.
            if (key.getDescript().equals(brand)) {
                return key;
            }
        }
        return null;
    }

    /**
     * @param brandInd the index of the brand
     * @return a TreeSet of families associated with the brand
     */
    public TreeSet getBrandFamilySet(int brandInd) {
        CategoryRec brand = getBrand(brandInd);
        try {
            if (brand == null) {
                return null;
            } else {
                // Map values must be TreeSets. A ClassCastException is swallowed, so null means no
                // brand, no value, or a value of the wrong type.
                return (TreeSet) brandFamilyMap.get(brand);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * @param brandInd  the brand index
     * @param familyInd the family index
     * @return the family CategoryRec
     */
    public CategoryRec getBrandFamily(int brandInd, int familyInd) {
        TreeSet familySet = getBrandFamilySet(brandInd);
        if (familySet != null) {
            Iterator it = familySet.iterator();
            while (it.hasNext()) {
                CategoryRec family = (CategoryRec) it.next();
                if (family.getInd() == familyInd) {
                    return family;
                }
            }
        }
        return null;
    }

    /**
     * @param familyInd the family index
     * @return the brand that the family belongs to
     */
    public CategoryRec getBrandRec(int familyInd) {
        // This rescans the brands for every brand, so the cost grows with the square of the brand
        // count. The first brand holding the family is returned.
        Set keys = brandFamilyMap.keySet();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            CategoryRec brand = (CategoryRec) keyIt.next();
            CategoryRec family = getBrandFamily(brand.getInd(), familyInd);
            if (family != null) {
                return brand;
            }
        }
        return null;
    }

}
