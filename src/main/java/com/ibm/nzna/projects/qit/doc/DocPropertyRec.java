/*
 * Carries one document property value; two records are equal when their property indexes match,
 * whatever their value, description or document.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.QITRec;

public class DocPropertyRec extends QITRec{
    public String descript = null;
    public int docInd = 0;
    public int recNum = 0;
    public String value = null;
    public int propInd = 0;
    
    
	public boolean equals( Object propery ){
		if( propery instanceof DocPropertyRec ){
			DocPropertyRec o = (DocPropertyRec)propery;

			return this.propInd == o.propInd;
		}else{
			return false;
		}
	}
    
    public void setInd( int propInd ){
    	this.propInd = propInd;
    }
    public void setDescript( String descript ){
    	this.descript = descript;
    }
    
    public String toString(){
    	return descript;
    }
    
    public DocPropertyRec(){}
    public DocPropertyRec(String value, int propInd){
    	this.value = value;
    	this.propInd = propInd;
    	// The description is set to the value, so toString shows the value text; both setter calls
    	// repeat the assignments above.
    	setDescript( value );
    	setInd( propInd );
    }
    /**
     * Copies the five fields declared here and nothing inherited from QITRec.
     */
    public DocPropertyRec(DocPropertyRec rec) {
        this.docInd = rec.docInd;
        this.recNum = rec.recNum;
        this.value = rec.value ;
        this.propInd = rec.propInd ;
        this.descript = rec.descript;
    }
}
