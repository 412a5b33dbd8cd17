package com.ibm.appsure.app.shared.util;

/**
 * Class with utillities for use with sql statements
 */
public class SQLUtil
{
    /**
     * Return the DB string after cleaning it for storing special characters.
     * Return the DB string with special characters cleanded.
     */
    public static String cleanDBString(String dbStr)
    {
        String str = null;
        if(dbStr != null)
        {
            // Doubled quotes are collapsed first so that already escaped text is not doubled
            // twice. For example, it''s becomes it's and then it''s again. Null input returns
            // null.
            str = Text.replaceAllStrInStr(dbStr,"''","'");
            str = Text.replaceAllStrInStr(str,"'","''");
        }
        return(str);
    }
}
