/*
 * Holds the account name and password constants for CLIO.
 */
package com.ibm.nzna.projects.qit.app;

public interface AppConst2 {

/**********************************************************************************
 ****************     CLIO CONSTANTS      ***************
 **********************************************************************************/

	public static final String CLIO_ID				= "clio-user";
	public static final String CLIO_PASSWORD	= "CHANGE_ME";
}
