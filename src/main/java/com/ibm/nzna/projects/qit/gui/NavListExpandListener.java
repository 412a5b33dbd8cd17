/*
 * Callback for a NavListGroup expanding or collapsing, passing the new state.
 */
package com.ibm.nzna.projects.qit.gui;

public interface NavListExpandListener
{
  public void expanded(NavListGroup source, boolean expand);
}
