/*
 * Describes a search request and carries its results as a tree node. It holds a type code from the
 * SEARCH_ constants, integer and string arguments, the listener to notify and a Vector of results.
 * newSearch prepares a record for reuse, but it resets only some of these fields.
 */
package com.ibm.nzna.projects.qit.app;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class SearchRec extends DefaultMutableTreeNode
   {
   //constants
   public static final int SEARCH_PRODUCT = 0;
   public static final int SEARCH_DOCUMENT = 1;
   public static final int SEARCH_DOCTEMPLATE = 2;
   public static final int SEARCH_NOTIFICATION = 3;
   public static final int SEARCH_CUSTOMER = 4;
   public static final int SEARCH_EMAIL = 5;
   public static final int SEARCH_MACHINE = 6;

   //data
   public int intSearchArg = 0;
   public int intSearchArg1 = 0;
   public int intSearchArg2 = 0;

   public String strSearchArg = "";
   public String strSearchArg2 = "";
   public String strSearchArg3 = "";
   /**
    * Marked transient, so the listener is not serialized along with the node.
    */
   public transient SearchListener listener = null;
   public Vector resultVec = null;

   public SearchRec()
      {

      }
      
   /**
    * Empties and drops the result Vector and clears the listener, strSearchArg and intSearchArg.
    * intSearchArg1, intSearchArg2, strSearchArg2 and strSearchArg3 keep their old values, and
    * strSearchArg becomes null rather than its initial empty string.
    */
   public void newSearch()
      {
      if( resultVec != null )
         {
         resultVec.removeAllElements();
         resultVec = null;
         }
      listener = null;
      strSearchArg = null;
      intSearchArg = 0;
      }
   }
