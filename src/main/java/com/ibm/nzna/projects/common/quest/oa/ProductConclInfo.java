package com.ibm.nzna.projects.common.quest.oa;

/**
 * Pairs a product indicator with its description. toString gives "productInd:descript", e.g. 7 and
 * "Disk" give "7:Disk".
 */
public class ProductConclInfo
{
   public int productInd;
   public String descript;
   
   /**
    * Constructor for ProductConclInfo
    */
   public ProductConclInfo()
   {
      super();
   }

   /**
    * Constructor for ProductConclInfo
    * @param productInd
    * @param descript
    */
   public ProductConclInfo(int productInd, String descript)
   {
      super();
      this.productInd = productInd;
      this.descript = descript;
   }

   /**
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      return(String.valueOf(productInd) + ":" + descript);
   }

}
