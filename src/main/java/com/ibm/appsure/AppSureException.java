/*
 * Carries a readable description as its only state. The SQL constructor builds that description
 * from the driver's error code and message, and toString returns just the description.
 */
package com.ibm.appsure;

import java.sql.SQLException;

public class AppSureException extends java.lang.Throwable{
    private String exceptionDescription = "";
    
    public AppSureException(String exceptionDescription) {
        this.exceptionDescription = exceptionDescription;
    }
    
    public AppSureException(SQLException sqlException) {
        this.exceptionDescription = "Database Error\n";
        this.exceptionDescription += "SQL Code:"+ sqlException.getErrorCode();
        exceptionDescription += "\nSpecific Message:\n" + sqlException.toString();
    }
    
    public String toString() {
        return exceptionDescription;
    }
}
