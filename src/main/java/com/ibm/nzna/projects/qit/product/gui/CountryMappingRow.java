package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;

/**
 * Title: CountryMappingRow
 * Description: Used to display the mapping between geography/country categories and country codes.
 */
public class CountryMappingRow implements MultiListRow, MultiListSort {
	/**
	 * Mapped categories and country code.
	 */
	public TypeCategoryRec oGeo = null;
	public TypeCategoryRec oCountry = null;
	public TypeCountryCodeRec countryRec = null;
	/**
	 * Get the data that applies to the specified column.
	 */
	public Object getColumnData(int column) {
	    // Records are returned as they are and shown through their toString. A null or unknown
	    // column shows as an empty string.
	    Object retObject = null;

		switch (column) {
		    case 0:
				retObject = oGeo;
				break;
			case 1:
				retObject = oCountry;
				break;
			case 2:
				retObject = countryRec;
				break;
		}
		if (retObject == null) {
			return "";
		}
		else {
			return retObject;
		}
	}
	/**
	 * Compares this Object to the specified Object.
	 */
	public int compareTo(MultiListSort sort, int column) {
	    // An unknown column gives 0. Any exception, such as a row of another class, gives 1.
	    int rc = 0;

	    try {
	        CountryMappingRow sortRow = (CountryMappingRow)sort;

	        switch (column) {
		        case 0:
		            // A null on this row gives -1 unless the other row is also null, in which case
		            // the rows are equal. Non-null values compare the other row's text against this
		            // row's, so they sort in reverse string order.
		            if(oGeo == null) {
		                rc = (sortRow.oGeo == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oGeo == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.oGeo.toString().compareTo(oGeo.toString());
		                }
		            }
				    break;
				case 1:
		            if(oCountry == null) {
		                rc = (sortRow.oCountry == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oCountry == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.oCountry.toString().compareTo(oCountry.toString());
		                }
		            }
				    break;
				case 2:
		            if(countryRec == null) {
		                rc = (sortRow.countryRec == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.countryRec == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.countryRec.toString().compareTo(countryRec.toString());
		                }
		            }
				    break;
	        }
	    }
	    catch (Exception e) {
	        rc = 1;
	    }

	    return rc;
	}
}
