package com.ibm.nzna.projects.qit.print;

/**
 * This class is an interface to enforce a common approach to the previewing of panels.
 */
public interface PreviewPanel{
   /**
    * Implemented to return the object that will be used for the preview
    */
   public Object getPreviewObject();
}
