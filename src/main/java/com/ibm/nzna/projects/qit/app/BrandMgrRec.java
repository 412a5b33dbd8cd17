/*
 * A persistent list row that pairs a brand manager type code with a brand index. Column 0 shows
 * the brand name and column 1 a readable form of the type. Both texts are built on first request
 * and cached; toString and equals are built on the same fields.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;

public class BrandMgrRec extends PersistentRec implements MultiListRow {

	static final long serialVersionUID		= 1000000L;

	private String brandMgrType		= null;
	private int brandInd					= 0;
	private String prettyBrandMgrType	= null;
	private String brandStr				= null;

	public BrandMgrRec( String inBrandMgrType, int inBrandInd ) {
		brandMgrType = inBrandMgrType;
		brandInd = inBrandInd;
	}
	public int getBrandInd() {
		return brandInd;
	}
	public String getBrandMgrType() {
		return brandMgrType;
	}
   public Object getColumnData( int inCol ) {
		Object retObj = null;
		try {
			switch( inCol ) {
	//	the brand name
				case 0:
					// A brand index of 0 leaves the brand text null.
					if( brandStr == null && brandInd != 0 ) {
						brandStr = Brands.getBrand( brandInd ).toString();
					}
					retObj = brandStr;
				break;
	//	readable brand manager type
				case 1:
					// Only the codes DOC and OA are mapped. Any other code leaves the text null,
					// so the lookup is tried again on each call.
					if( prettyBrandMgrType == null ) {
						if( brandMgrType.equals( "DOC" ) ) {
							prettyBrandMgrType = " (Document)";
						}
						else if( brandMgrType.equals( "OA" ) ) {
							prettyBrandMgrType = " (Avalon)";
						}
					}
					retObj = prettyBrandMgrType;
				break;
			}
		}
		catch( Exception e ) {
			// Any exception, for example a null type code, makes the column an empty string.
			retObj = "";
		}
		return retObj;
	}
	/**
	 * Column 1 text starts with a space, so a DOC row reads as the brand name, two spaces, then
	 * "(Document)".
	 */
	public String toString() {
		return (String)getColumnData( 0 ) + " " + (String)getColumnData( 1 );
	}
	/**
	 * Equal when both the type code and the brand index match. A null type code raises an
	 * exception, which is caught, so the result is false.
	 */
	public boolean equals( Object inObj ) {
		BrandMgrRec rec;
		boolean rc = false;
		if( inObj instanceof BrandMgrRec ) {
			rec = (BrandMgrRec)inObj;
			try {
				rc = brandMgrType.equals( rec.brandMgrType ) &&
						brandInd == rec.brandInd;
			}
			catch( Exception e ) {
			}
		}
		return rc;
	}

}
