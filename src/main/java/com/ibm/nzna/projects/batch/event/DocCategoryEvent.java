/*
 * Batch event that carries a TreeSet of document categories, which is stored as given.
 */
package com.ibm.nzna.projects.batch.event;

import java.util.TreeSet;

public class DocCategoryEvent extends BatchEvent{
    private TreeSet docCategory=null;

   public TreeSet getDocCategory(){
       return docCategory;
   }
   
   public DocCategoryEvent(Object source, int id, TreeSet docCat) {
        super(source,id);
        docCategory=docCat;
    }

}
