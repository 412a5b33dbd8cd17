/*
 * Document type record whose user selectability is decided from its index; setUserSelectable keeps
 * a separate flag.
 */
package com.ibm.nzna.projects.common.quest.type;

/**
 *  Document type record; tells which document types are 
 *  user selectable.
 *
 **/
public class TypeDocRec extends TypeRec {
    private boolean userSelectable = false;
    public TypeDocRec(int docTypeInd, String descript) {
        super(docTypeInd, descript);
    }
	/**
	 * Returns true for any index of 10 or less, such as 3 or 7, and false for 11 and above.
	 */
	public boolean isUserSelectable() {
		if ( ( this.getInd() > 10 )
		   &&( this.getInd() != 7 ) ) {
			return false;
		}
		return true;
	}
	public void setUserSelectable( boolean isSelectable ) {
		userSelectable = isSelectable;
	}

}
