package com.ibm.nzna.shared.gui;

/**
 * A basic MultiListRow Object. Has a string name, that is displayed as the object if no other
 * information is provided
 */
public class MultiListObject
   implements MultiListRow {
   /**
    * May be null; getColumnData then returns an empty string.
    */
   private String descript = null;

   /**
    * Generic Object
    */
   public MultiListObject(String description) {
      descript = description;
   }

   /**
    * Gets the name of the Object
    * @param column int Column number to get data for at this point not used
    * @return Object as the column data
    */
   public Object getColumnData(int column) {
      // The same value is returned for every column.
      if (descript != null) {
         return descript;
      }
      return "";
   }

   /**
    * Returns as string
    * @return String description
    */
   public String getDescript() {
      // Unlike getColumnData, this can return null.
      return descript;
   }
}
