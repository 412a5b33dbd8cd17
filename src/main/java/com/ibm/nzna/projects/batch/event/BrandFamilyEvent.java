/*
 * Batch event that carries one BrandFamily, given at construction and read back through
 * getBrandFamilies.
 */
package com.ibm.nzna.projects.batch.event;

import com.ibm.nzna.projects.batch.BrandFamily;

public class BrandFamilyEvent extends BatchEvent {
    private BrandFamily brandFamilies=null;

   public BrandFamily getBrandFamilies(){
       return brandFamilies;
   }
   
   public BrandFamilyEvent(Object source, int id, BrandFamily brandFamily) {
        super(source,id);
        brandFamilies=brandFamily;
    }

}
