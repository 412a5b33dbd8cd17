/*
 * A package-private checked exception that takes a message string. Its only constructor throws an
 * Error instead of completing, so no instance can actually be created and thrown.
 */
package com.ibm.nzna.projects.oa.viewport;

class MyException extends Exception
{
  /**
   * The string s is never passed to super, and the Error raised here replaces any MyException a
   * caller tried to build.
   */
  public MyException(String s)
  {
    throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.ViewPortInput cannot be resolved\n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tViewPortInput cannot be resolved or is not a valid superinterface\n\tResourceTemplateLoader cannot be resolved (or is not a valid type) for the field StartupOAWeb.rtloader\n\tResourceTemplateLoader cannot be resolved or is not a type\n\trtloader cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\trtloader cannot be resolved\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getHTML\n\tHttpRequest cannot be resolved or is not a type\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpRequest of the method getQueryString\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getQueryString\n");
  }
}
