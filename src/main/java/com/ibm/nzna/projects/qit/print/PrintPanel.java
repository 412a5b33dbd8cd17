package com.ibm.nzna.projects.qit.print;

/**
 * This class is an interface to enforce a common approach to the printing of panels.
 */
public interface PrintPanel{
   /**
    * Implemented to return the object that will be used for the print
    */
   public Object getPrintObject();
}
