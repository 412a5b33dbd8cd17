/*
 * Language type record with an ISO code and a translatable flag, both set after construction.
 * compareTo orders records by a chosen column for multi-column list sorting.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.gui.MultiListSort;

public class TypeLanguageRec extends TypeRec {
	public static final int ENGLISH = 1;
	
    private String isoCode = null;
    private boolean translatable = false;
        
    public TypeLanguageRec(int languageInd, String descript) {
        super(languageInd, descript);
    }

	public void setISOCode( String isoCode_ ) {
		isoCode = isoCode_;
	}

	public String getISOCode(  ) {
		 return isoCode;
	}
	
	public void setTranslatable( boolean translatable_ ) {
		translatable = translatable_;
	}
	
	public boolean isTranslatable( ) {
		return translatable;
	}
	
    /**
     * sortObject must be a TypeLanguageRec. Column 0 orders by numeric index, so 2 sorts before 5.
     * Column 1 orders by toString text. Column 2 orders by ISO code, which must be non-null on
     * this record. Any other column returns 0.
     */
    public int compareTo (MultiListSort sortObject, int column) {
        int rc = 0;
        TypeLanguageRec languageRec = (TypeLanguageRec)sortObject;
        switch (column) {
			case 0 :
		
				if( getInd() < languageRec.getInd() ) 
					rc = -1;
				else if ( getInd() > languageRec.getInd() )	
					rc = 1;
				
				break;
			
			case 1 :
			
				rc = toString().compareTo(languageRec.toString());
				break;
				
			case 2 :
			
				rc = isoCode.compareTo( languageRec.isoCode );
				break;
			}
			
		return rc;           		              		
    }	
}
