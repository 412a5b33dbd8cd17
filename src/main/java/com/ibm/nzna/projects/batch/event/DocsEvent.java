/*
 * Batch event that describes a single document. Its two constructors fill different fields: one
 * takes a Document with its type, class and site indexes, and the other takes a document index,
 * class index and CategoryRec. Fields a constructor does not set keep their defaults. The flags,
 * title, dates and typevec are public and can be assigned directly after construction.
 */
package com.ibm.nzna.projects.batch.event;

import com.ibm.nzna.projects.batch.CategoryRec;
import com.ibm.nzna.projects.common.quest.doc.Document;

import java.util.Vector;

public class DocsEvent extends BatchEvent {
	private Document doc;
	public int doctypeind;
	private int docsiteind;
	private int docclassind;
	
	public  String lndocId;
	private int docInd;
	private String changedSince;
	public boolean publish=true;
	public boolean show=true;
	public boolean webable=true;
	public String title="NULL";
	public boolean faq=false;
        public boolean hotNews=false;
	public String  releaseDate="";
	public String  flashdate="";
	public Vector typevec=null;
        
        
    /**
     * Defaults to an empty CategoryRec, so toString and getDocCatRec still have a record after the
     * first constructor is used.
     */
    private CategoryRec docCatRec=new CategoryRec();
    private String docTypeDescript=new String();
	
	public Document getDoc(){
		return doc;
	}
	public int getDocTypeind(){
		return doctypeind;
	}
	public int getDocSiteind(){
		return docsiteind;
	}
	public int getDocClassind(){
		return docclassind;
	}
    public int getDocind(){
        return docInd;
    }
    public CategoryRec getDocCatRec(){
        return docCatRec;
    }
    public String getDocTypeDescript(){
        return docTypeDescript;
    }
	
	public String getChangedSince(){
		return changedSince;
	}
	public void setChangedSince(String lastDocgenUpdate){
		changedSince=lastDocgenUpdate;
	}
	/**
	 * Returns the same field as getDocTypeind.
	 */
	public int getDocumentType(){
		return doctypeind;
	}
	public String getFilename(){
		return lndocId;
	}
	public boolean getFaq(){
		return faq;
	}
        public boolean getHotNews(){
		return hotNews;
	}
        public String getReleaseDate(){
		return releaseDate;
	}
	public String getTitle(){
		return title;
	}
	
	/**
	 * Joins docInd, lndocId and the category record with underscores. For example, after the
	 * second constructor with docind 42, lndocId is still null, giving "42_null_" followed by the
	 * record's text.
	 */
	public String toString(){
		return (docInd+"_"+lndocId+"_"+docCatRec.toString());
	}
	
	public DocsEvent(Object source, int id, Document document, int doctypeInd, int docclassInd,int docsiteInd) {
		super(source,id);
		this.doc=document;
		this.doctypeind=doctypeInd;
		this.docclassind=docclassInd;
		this.docsiteind=docsiteInd;
	}
    
    public DocsEvent(Object source, int id, int docind, int docclassInd,  CategoryRec docRec) {
        super(source, id);
        this.docInd = docind;
        this.docclassind=docclassInd;
        this.docCatRec=docRec;
    }
}
