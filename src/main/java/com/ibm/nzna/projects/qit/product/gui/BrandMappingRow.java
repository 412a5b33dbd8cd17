/*
 * BrandMappingRow holds one row of a list that pairs OPIC/M brand, family, series and project
 * records with Quest brand, family and subcategory records, and serves it as six columns.
 * getColumnData returns wrapped text lines for columns 0 to 3 and 5, building each array through
 * columnSized at width 150 the first time it is null, and returns the brand record itself for
 * column 4. The list can call columnSized again to rewrap a column for a new width. compareTo
 * orders two rows by one column's record text, valid checks that the records are set, and toDebug
 * dumps every record.
 */
package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.Text;

import java.awt.Graphics;

/**
 * Title: BrandMappingRow
 * Description: Row that is used to display the mapping between OPIC/M brand
 * categories and quest brand/family categories.
 */
public class BrandMappingRow implements MultiListRow, MultiListSort,
    ExtendedMultiListRow {

	/**
	 * OPIC/M categories.
	 */
	public TypeCategoryRec oBrand = null;
	/**
	 * Columns 1, 2 and 3 show oFamily, oSeries and oProject; each is wrapped into the matching
	 * array by columnSized.
	 */
	public TypeCategoryRec oFamily = null;
	public TypeCategoryRec oSeries = null;
	public TypeCategoryRec oProject = null;

	/**
	 * Quest Database categories.
	 */
	public TypeCategoryRec brand = null;
	/**
	 * family backs column 5 in both display and sorting; subcategory appears in no column or sort,
	 * is not checked by valid, and shows only in toDebug.
	 */
	public TypeCategoryRec family = null;
	public TypeCategoryRec subcategory = null;

	/**
	 * Formatted column information.
	 */
	public String[] oBrandArray = null;
	/**
	 * These arrays cache wrapped lines and stay null until built; changing a record afterwards
	 * does not refresh its array until columnSized runs again for that column.
	 */
	public String[] oFamilyArray = null;
	public String[] oSeriesArray = null;
	public String[] oProjectArray = null;
	public String[] familyArray = null;

	/**
	 * Get the data that applies to the specified column.
	 */
	public Object getColumnData(int column) {
	    Object retObject = null;

		// A column outside 0 to 5 leaves retObject null, so it yields "", as does column 4 when
		// brand is null.
		switch (column) {
		    case 0:
		        if(oBrandArray == null) {
		            // Width 150 gives 25 characters per line through width / 6; later calls reuse
		            // the cached array until the list resizes the column.
		            columnSized(column, 150);
		        }
		        retObject = oBrandArray;
				break;
			case 1:
			    if(oFamilyArray == null) {
			        columnSized(column, 150);
			    }
				retObject = oFamilyArray;
				break;
			case 2:
			    if(oSeriesArray == null) {
			        columnSized(column, 150);
			    }
				retObject = oSeriesArray;
				break;
			case 3:
			    if(oProjectArray == null) {
			        columnSized(column, 150);
			    }
				retObject = oProjectArray;
				break;
			case 4:
				// Column 4 has no wrapped array, so its cell holds the record object itself rather
				// than lines.
				retObject = brand;
				break;
			case 5:
			    if(familyArray == null) {
			        columnSized(column, 150);
			    }
				retObject = familyArray;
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
	    int rc = 0;

	    try {
	        // A sort object of another class fails this cast, and a null one fails on its first
	        // field read in columns 0 to 5; both reach the catch and return 1.
	        BrandMappingRow sortRow = (BrandMappingRow)sort;

	        switch (column) {
		        case 0:
		            // A null on this row gives -1 unless the other row is also null, in which case
		            // the rows are equal.
		            if(oBrand == null) {
		                rc = (sortRow.oBrand == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oBrand == null) {
		                    rc = 1;
		                }
		                else {
		                    // The other row's text is compared against this row's, reversing
		                    // string order: this "A" and other "B" give "B".compareTo("A"), which
		                    // is positive.
		                    rc = sortRow.oBrand.toString().compareTo(oBrand.toString());
		                }
		            }
				    break;
				case 1:
		            if(oFamily == null) {
		                rc = (sortRow.oFamily == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oFamily == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.oFamily.toString().compareTo(oFamily.toString());
		                }
		            }
				    break;
				case 2:
		            if(oSeries == null) {
		                rc = (sortRow.oSeries == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oSeries == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.oSeries.toString().compareTo(oSeries.toString());
		                }
		            }
				    break;
				case 3:
		            if(oProject == null) {
		                rc = (sortRow.oProject == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.oProject == null) {
		                    rc = 1;
		                }
		                else {
		                    rc = sortRow.oProject.toString().compareTo(oProject.toString());
		                }
		            }
				    break;
				case 4:
		            if(brand == null) {
		                rc = (sortRow.brand == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.brand == null) {
		                    rc = 1;
		                }
		                else {
		                    // Column 4 sorts by the record's text even though its cell shows the
		                    // record object.
		                    rc = sortRow.brand.toString().compareTo(brand.toString());
		                }
		            }
				    break;
				case 5:
		            if(family == null) {
		                rc = (sortRow.family == null) ? 0 : -1;
		            }
		            else {
		                if(sortRow.family == null) {
		                    rc = 1;
		                }
		                else {
		                    // Column 5 sorts on family itself, not on the wrapped familyArray.
		                    rc = sortRow.family.toString().compareTo(family.toString());
		                }
		            }
				    break;
	        }
	    }
	    catch (Exception e) {
	        // Any exception here, including one from a record's toString, makes this row sort
	        // after the other.
	        rc = 1;
	    }

	    // A column outside 0 to 5 leaves rc at 0, so the rows compare equal.
	    return rc;
	}

	/**
	 * Verify that this row is valid.
	 */
	public boolean valid() {
	    boolean isValid = false;

	    // subcategory is not required, so a row with only it missing is still valid.
	    if((oBrand != null) &&
	    	(oFamily != null) &&
	    	(oSeries != null) &&
	    	(oProject != null) &&
	    	(brand != null) &&
	    	(family != null)) {
	        isValid = true;
	    }

	    return isValid;
	}

	/**
	 * Return debug information about this row.
	 */
	public String toDebug() {
		StringBuffer debugString = new StringBuffer(
			"BrandMappingRow Debug Information\n---------------------------------\n");

		// Each record gets a heading and its own toDebug text, or NULL when absent, so the dump
		// always lists all seven slots in a fixed order.
		if(oBrand != null) {
			debugString.append(
				"OPIC/M Brand\n");
			debugString.append(oBrand.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("OPIC/M Brand\nNULL\n\n");
		}
		if(oFamily != null) {
			debugString.append(
				"OPIC/M Family:\n");
			debugString.append(oFamily.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("OPIC/M Family:\nNULL\n\n");
		}
		if(oSeries != null) {
			debugString.append(
				"OPIC/M Series:\n");
			debugString.append(oSeries.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("OPIC/M Series:\nNULL\n\n");
		}
		if(oProject != null) {
			debugString.append(
				"OPIC/M Project:\n");
			debugString.append(oProject.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("OPIC/M Project:\nNULL\n\n");
		}
		if(brand != null) {
			debugString.append(
				"Quest Brand:\n");
			debugString.append(brand.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("Quest Brand:\nNULL\n\n");
		}
		if(family != null) {
			debugString.append(
				"Quest Family:\n");
			debugString.append(family.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("Quest Family:\nNULL\n\n");
		}
		if(subcategory != null) {
			debugString.append(
				"Quest SubCategory:\n");
			debugString.append(subcategory.toDebug());
			debugString.append("\n\n");
		}
		else {
			debugString.append("Quest SubCategory:\nNULL\n\n");
		}

		debugString.append("\n\n");

		return debugString.toString();
	}
	/**
	 * Reformats the text of the given column into lines that fit the new width.
	 */
	public void columnSized(int column, int width) {
	    // Characters per line are width / 6; a width of 150 gives 25. Columns 0 to 3 call toString
	    // on their record; a missing record becomes one empty line.
	    if(column == 0) {
	        // Column 4 has no branch here, so resizing it changes nothing.
	        oBrandArray = (oBrand != null) ? Text.formatStringLines(oBrand.toString(), width / 6) : new String[] {""};
	    }
	    else if(column == 1) {
	        oFamilyArray = (oFamily != null) ? Text.formatStringLines(oFamily.toString(), width / 6) : new String[] {""};
	    }

	    // These separate ifs act like the else-if chain above: column holds one value, so at most
	    // one branch runs.
	    if(column == 2) {
	        oSeriesArray = (oSeries != null) ? Text.formatStringLines(oSeries.toString(), width / 6) : new String[] {""};
	    }

	    if(column == 3) {
	        oProjectArray = (oProject != null) ? Text.formatStringLines(oProject.toString(), width / 6) : new String[] {""};
	    }

	    if(column == 5) {
	        if(family != null) {
	            familyArray = Text.formatStringLines(family.toString(), width / 6);
	        }
	        else {
	            // A null family gives the same one-line empty array that the other columns build
	            // inline.
	            familyArray = new String[1];
	            familyArray[0] = "";
	        }
	    }
	}

	/**
	 * Cells are drawn with the Graphics unchanged for every column.
	 */
	public void adjustColumnGraphics(int column, Graphics g) {}
}
