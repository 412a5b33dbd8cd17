package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;

/**
 * Action "soft validatation" returns HTML-based report of "soft validation" errors. 
 * Validation messages aid the user while creating the action record.
 *
 */
public class ActionSoftValidator extends SoftValidator {

    /*****************************************************************************
     * Validate an action record and return a list of the errors in an HTML format.
     * 
     * @param action The action to validate
     * @return String An HTML-formatted validation report
     */    
    public static String validateAction(Action action) 
    {
        // Each validator appends its messages to this shared buffer between the opening and
        // closing tags, in call order. The action and its doc class must not be null.
        StringBuffer buffer = new StringBuffer("<html><head><font face=\"Helvetica\">");

        validateAuthority(buffer, action.getBrand(), action.getCountryList());
        validateTitles(buffer, action.getTitles(), action.getDocClass().getInd());
        validateAddtlInfos(buffer, action.getAdditionalInfo(), action.getDocClass().getInd());

        buffer.append("</font></head></html>");
        
        return buffer.toString();
    }
        
} //- end of ActionSoftValidator class
