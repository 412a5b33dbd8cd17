package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;

/**
 * This represent the family to which a
 * document is associated.  It holds both the
 * brand and the group of the family.
 */
public class DocumentFamily extends com.ibm.nzna.projects.common.quest.type.TypeGroupRec {
   private boolean associateAll=false;
   private TypeBrandRec brandRec=null;
   private TypeGroupRec groupRec=null;
   
   /**
     * Set the 2 class members to the correct data.
     * Nothing is changed unless both are given.
     */
   public void setData(TypeBrandRec pBrandRec, TypeGroupRec pGroupRec) {
      // Both records are needed. If either is null the call does nothing, so brandRec and groupRec
      // stay null until a full pair is given.
      if (pBrandRec!=null && pGroupRec!=null) {
         this.brandRec=pBrandRec;
         this.groupRec=pGroupRec;
         
         // pass on the indicator and descript field of the group
         setInd(pGroupRec.getInd());
         setDescript(pGroupRec.getDescript());
      }
   }

   public TypeGroupRec getTypeGroupRec() {
      return groupRec;
   }
   
   public TypeBrandRec getTypeBrandRec() {
      return brandRec;
   }
   
   public boolean getAll() {
      return associateAll;
   }
   
   public void setAll(boolean pAll) {
      associateAll=pAll;
   }
   
   /**
     * Check if this object is equal to the passed object.
     * The item can be a DocumentFamily, a TypeBrandRec or a TypeGroupRec.
     */
   public boolean equals(Object pCompareObj) {
      boolean retval=false;
      
      // The DocumentFamily test must come before the TypeGroupRec test. This class extends
      // TypeGroupRec, so checking TypeGroupRec first would compare families by group alone. All
      // branches return false when the records set by setData are missing.
      if (pCompareObj instanceof DocumentFamily) {
         // This compares the brand and group indicators together to determine
         // equality.
         if (brandRec!=null && groupRec!=null &&
               ((DocumentFamily) pCompareObj).brandRec!=null &&
               ((DocumentFamily) pCompareObj).groupRec!=null &&
               brandRec.getInd()==((DocumentFamily) pCompareObj).brandRec.getInd() &&
               groupRec.getInd()==((DocumentFamily) pCompareObj).groupRec.getInd()) {
            retval=true;
         }
      } else if (pCompareObj instanceof TypeBrandRec) {
         // A brand record matches on the brand indicator only, whatever the group.
         if (brandRec!=null && brandRec.getInd()==((TypeBrandRec) pCompareObj).getInd()) {
            retval=true;
         }
      } else if (pCompareObj instanceof TypeGroupRec) {
         if (groupRec!=null && groupRec.getInd()==((TypeGroupRec) pCompareObj).getInd()) {
            retval=true;
         }
   }
   return retval;
   }
      
   /**
   * Override the object's toString method.  Return the result
   * from the super, followed by "(All)" when all are associated.
   */
   public String toString() {
      String retval=super.toString();
      // Appended with no space, so a result "X" becomes "X(All)".
      if (associateAll) {
         retval+="(All)";
      }
      
      return retval;
   }
   
   /**
   * Return a new clone copy of this object for assignment.
   * These attributes are filled in:
   * TypeBrandRec and TypeGroupRec - the same records as this object.
   * Description and indicator - copied from this object.
   */
   
   public Object clone() {
      DocumentFamily retval=new DocumentFamily();
      // The brand and group records are shared with this object, not copied. associateAll is not
      // copied, so the clone starts with getAll() false.
      retval.groupRec=this.groupRec;
      retval.brandRec=this.brandRec;
      retval.setDescript(this.getDescript());
      retval.setInd(this.getInd());
      return retval;
   }
   
   /**
   * Create an empty family.
   */
   public DocumentFamily() {
      super(0, "", 0,0);
   }
}
