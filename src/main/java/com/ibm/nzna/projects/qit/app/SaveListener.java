/*
 * A callback interface that receives the object whose save has just finished.
 */
package com.ibm.nzna.projects.qit.app;

public interface SaveListener 
   {
   public void saveComplete(Object objectToSave);
   }
