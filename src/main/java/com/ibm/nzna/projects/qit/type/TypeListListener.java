/*
 * Callback contract notified with a type list index after that list refreshes.
 */
package com.ibm.nzna.projects.qit.type;

public interface TypeListListener
{
    public void listRefreshed(int typeListInd);
}
