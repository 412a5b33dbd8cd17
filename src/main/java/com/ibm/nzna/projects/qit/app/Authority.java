/*
 * Lists the authority types as short constants. Fields of an interface are implicitly public,
 * static and final, even where the modifiers are left out.
 */
package com.ibm.nzna.projects.qit.app;

public interface Authority {

/**********************************************************************************
 **********   authority types    ***********************************************
 **********************************************************************************/
	public static short AUTH_NOAUTHREQ = 0;
	public static short AUTH_SUPERUSER = 1;
	public static short AUTH_ADMIN = 2;
	public static short AUTH_PRODMAINT = 3;
	public static short AUTH_DOCMAINT = 4;
	public static short AUTH_AUTHOR = 5;
	public static short AUTH_APTIVA = 6;
	public static short AUTH_CROSS_BRAND = 7;
	public static short AUTH_THINKPAD = 8;
	public static short AUTH_OPTIONS = 9;
	public static short AUTH_AMBRA = 10;
	public static short AUTH_INTELLISTATION = 11;
	public static short AUTH_MONITORS = 12;
	public static short AUTH_PC = 13;
	public static short AUTH_PC_SERVER = 14;
	public static short AUTH_POWER_PC = 15;
	/**
	 * No constant has the value 16, so the values do not form a gapless range.
	 */
	public static short AUTH_CUSTOMQUERYGROUP = 17;
	public static short AUTH_CLIOEDITOR = 18;
	public static short AUTH_PROACTIVEEMAILADMIN = 19;
	public static short AUTH_REQUESTOR = 20;
	public static short AUTH_FTPEXPLORER = 21;
	public static short AUTH_FTPEXPLORER_DELETE = 22;
	public static short AUTH_FTPEXPLORER_INSERT = 23;
	public static short AUTH_FTPEXPLORER_UPDATE = 24;
	/**
	 * 25 is also skipped.
	 */
	public static short AUTH_AVALON = 26;
	public static short AUTH_AVALON_APTIVA = 27;
	public static short AUTH_AVALON_CROSS_BRAND = 28;
	public static short AUTH_AVALON_THINKPAD = 29;
	public static short AUTH_AVALON_OPTIONS = 30;
	public static short AUTH_AVALON_AMBRA = 31;
	public static short AUTH_AVALON_INTELLISTATION = 32;
	public static short AUTH_AVALON_MONITORS = 33;
	public static short AUTH_AVALON_IBM_PC = 34;
	public static short AUTH_AVALON_IBM_PC_SERVER = 35;
	public static short AUTH_AVALON_POWER_PC = 36;
	public static short AUTH_AVALON_NETWORK_PC = 37;
	public static short AUTH_TEAM_MAINT = 38;
	public static short AUTH_UNLOCK_DOCUMENTS = 39;
	public static short AUTH_UNLOCK_PRODUCTS = 40;
	public static short AUTH_BRAND_MANAGEMENT = 41;
	public static short AUTH_KEYWORD_TYPE_DATE = 42;
	public static short AUTH_KEYWORD_MANAGEMENT = 43;
	public static short AUTH_KEYWORD_TYPE_COUNTRY = 44;
	public static short AUTH_KEYWORD_TYPE_DOC_CATEGORY = 45;
	public static short AUTH_KEYWORD_TYPE_OFFERING = 46;
	public static short AUTH_KEYWORD_TYPE_CUSTOMER = 47;
	public static short AUTH_KEYWORD_TYPE_CANCEL = 48;
	public static short AUTH_KEYWORD_TYPE_PRODUCT = 49;
	public static short AUTH_KEYWORD_TYPE_WARRANTY = 50;
	public static short AUTH_PERS = 51;
	public static short AUTH_FAMILY_KEYWORD = 52;
	public static short AUTH_KEYWORD_TYPE_GEOGRAPHY = 53;
	public static short AUTH_MACHINE_KEYWORD = 54;
	public static short AUTH_DOCUMENT_CHECK = 55;
	public static short AUTH_STATISTICS = 56;
	public static short AUTH_PUBLISH_NOW = 57;
	public static short AUTH_STATIC_PAGE_MGMT = 58;
	public static short AUTH_HELP_PAGE_MGMT = 59;
	public static short AUTH_IMPORTANT_INFO_MGMT = 60;
	/**
	 * 62 and 63 have no constant, and this value is declared ahead of 61.
	 */
	public static short AUTH_TRANSLATE = 64;	
	public static short AUTH_DO_NOT_TRANSLATE = 65;
	public static short AUTH_KEYWORD_TYPE_SEVERITY = 66;
	/**
	 * Declared after 66 although its value is 61, so the declaration order does not follow the
	 * values.
	 */
	public static short AUTH_EXPORT_IMPORT_DOC = 61;
	/**
	 * 67 to 69 are skipped, so code cannot use these values as consecutive array indexes.
	 */
	public static short AUTH_KEYWORD_TYPE_TASK = 70;
	public static short AUTH_KEYWORD_TYPE_TOPIC = 71;
}
