package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;

/**
 * Listener interface for countries being removed or added to a shared lists.
 *
 */
public interface CountrySelectListener
{
    /**
     * Called before the country is actually removed from the list.
     * @param cRec the country to test
     * @return true if the country can be removed
     */
    public boolean countryRemoved(TypeCountryCodeRec cRec);
    /**
     * Called before the country is actually added to the list.
     * @param cRec the country to test
     * @return true if the country can be added
     */
    public boolean countryAdded(TypeCountryCodeRec cRec);
    /**
     * Called after the country is actually removed from the list.
     */
    public void countryRemoveDone();
}
