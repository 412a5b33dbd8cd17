/*
 * Holds one link to a document (its index, title, class and notes id) and serves it as a row of a
 * multi-column list: column 0 is an icon chosen by the class, column 1 the index as text and
 * column 2 the title.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QITRec;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;

public class DocLinkRec extends QITRec implements MultiListRow, Serializable {          
 	/** Primary Key **/
 	public int docInd = 0;  	
 	/** Title, e.g. for display **/
 	public String title = null;
 	/** document class this link belongs to **/ 	
 	public TypeDocClassRec docClassRec = null;
 	/** notes ident in the LO**/ 	
 	public String notesId = null;
 	
 	/**
 	 * Two links match only when the index, title, notes id and class index all agree; an object
 	 * that is not a DocLinkRec gives false.
 	 */
 	public boolean equals( Object doc ){
 		if( doc instanceof DocLinkRec ){
	 		DocLinkRec o = (DocLinkRec)doc;
	 		return this.docInd == o.docInd && this.title.equals( o.title ) &&
	 			this.notesId.equals( o.notesId ) && this.docClassRec.getInd() == o.docClassRec.getInd();
	 	}else{
	 		return false;
	 	}
 	} 	
 	
 	public String toString(){
 		return title;
 	}
 	
 	public Object getColumnData(int col) {
 		Object retObj = null;

 		switch(col) {
 			case 0:
 				// the document class picks the row icon
 				if( docClassRec != null ){
	 				// Class indices 1, 2 and 3 pick the confidential, dealer-confidential and
	 				// unclassified images; any other index, or a null class, leaves the cell null.
	 				if( docClassRec.getInd() == 1 ){
	 					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
	 				}else if( docClassRec.getInd() == 2 ){
	 					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
	 				}else if( docClassRec.getInd() == 3 ){
	 					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
	 				}
 				}
	 			break;
 				
 				
 			case 1:
 				// String concatenation turns the int into text, so index 42 shows as "42".
 				retObj = "" + docInd;
 				break;
 				
 			case 2:
 				retObj = title;
 				break;
 				
 			// Columns past 2 have no data and return null.
 			default:
 				break;
 		}
 	
 		return retObj;
 	}
 	
 	public int getDocInd(){
 		return docInd;
 	}
 	 	
 	public DocLinkRec(){}
 	public DocLinkRec( int docInd, String title, TypeDocClassRec docClassRec, String notesId ){
 		this.docInd = docInd;
 		this.title = title;
 		this.docClassRec = docClassRec;
 		this.notesId = notesId;
 	}
}
