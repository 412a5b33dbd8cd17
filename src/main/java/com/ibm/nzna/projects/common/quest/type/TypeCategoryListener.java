/*
 * Callbacks that bracket category reads and writes; only the read-start callback carries a string.
 */
package com.ibm.nzna.projects.common.quest.type;

public interface TypeCategoryListener
{
    public void typeCategoryReadStart(String s);

    public void typeCategoryReadStop();

    public void typeCategoryWriteStart();

    public void typeCategoryWriteStop();
}
