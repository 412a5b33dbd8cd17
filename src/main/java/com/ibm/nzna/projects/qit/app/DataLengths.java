/*
 * Central table of maximum field lengths and sizes. They are kept as constants in one interface so
 * that any class can use them by name, either by implementing it or by qualifying with the
 * interface name. Every field of an interface is implicitly public, static and final. Because each
 * value is a compile-time constant, Java copies it into every class that uses it, so after
 * changing a number all of those classes must be recompiled to see the new value.
 */
package com.ibm.nzna.projects.qit.app;

/**
 *
 * Class for constants.
 *
 */
public interface DataLengths {

	public static final int 	LENGTH_FILEVERSION 			= 25;
	public static final int 	LENGTH_TITLE 				= 100;
	public static final int 	LENGTH_SUBJECT 				= 100;
	public static final int 	LENGTH_USERID 				= 8;
	public static final int 	LENGTH_FAMILY 				= 50;
	public static final int 	LENGTH_PASSWORD 			= 32;
	public static final int 	LENGTH_NAME 				= 50;
	public static final int 	LENGTH_CONSTANT 			= 25;
	public static final int 	LENGTH_INTCONST 			= 8;
	public static final int 	LENGTH_STRCONST 			= 50;
	public static final int 	LENGTH_APPLICATION 			= 50;
	public static final int 	LENGTH_COUNTER 				= 10;
	public static final int 	LENGTH_PHONECODE 			= 4;
	public static final int 	LENGTH_PHONEMASK 			= 17;
	public static final int 	LENGTH_CURRENCY 			= 15;
	public static final int 	LENGTH_CURRENCYMASK 		= 10;
	public static final int 	LENGTH_ZIPMASK 				= 14;
	public static final int 	LENGTH_ZIPDIGITS 			= 2;
	public static final int 	LENGTH_DESCRIPT 			= 50;
	public static final int 	LENGTH_USERGROUP 			= 50;
	public static final int 	LENGTH_USERGROUPDESCRIPT 	= 254;

	// product stuff
	public static final int 	LENGTH_MACHINE 				= 4;
	public static final int 	LENGTH_MODEL 				= 3;
	public static final int 	LENGTH_PRODDESC 			= 254;
	public static final int 	LENGTH_PRODNUM				= 8;

	public static final int 	LENGTH_DATE					= 10;
	public static final int 	LENGTH_DATA					= 10;
	public static final int 	LENGTH_REQUESTOR			= 12;
	public static final int 	LENGTH_OPTIONMACHINE		= 20;
	public static final int 	LENGTH_DOCUMENTTITLE		= 200;
	public static final int 	LENGTH_NOTESID				= 11;
	public static final int 	LENGTH_QUERYNAME			= 50;
	public static final int 	LENGTH_DOCTITLE				= 254;
	public static final int 	LENGTH_REVIEWPERIOD			= 2;
	public static final int 	LENGTH_SUMMARY				= 254;
	public static final int 	LENGTH_COMMENT				= 254;
	public static final int 	LENGTH_SOURCE				= 99;
	public static final int 	LENGTH_DOCUMENT_PART_NUMBER	= 50;
	
	// sizes for the 'bigger' components
	public static final int 	LENGTH_DOCCOMMENT			= 1999;
	public static final int 	LENGTH_DOCSUMMARY			= 999;
	public static final int		LENGTH_GRAPHICNAME			= 64;
	public static final int 	LENGTH_PROPERTYVALUE		= 254;
	public static final int 	LENGTH_FILEURL				= 1024;
	public static final int 	LENGTH_DOCDESCRIPT			= 1000;

	public static final int 	LENGTH_FILEGENINFO			= 254;

	// smaller text stuff
	public static final int 	LENGTH_OPTIONDESC			= 40;
	public static final int 	LENGTH_FIRSTNAME			= 20;
	public static final int 	LENGTH_LASTNAME				= 25;
	public static final int		LENGTH_SUBCATEGORY			= 25;
	public static final int 	LENGTH_MIDDLEINITIAL		= 1;
	public static final int 	LENGTH_CUSTUSERID			= 70;
	public static final int		LENGTH_EMAILADDR			= 70;
	/**
	 * The only long constant in the interface. It is 500 * 1024 = 512000, and callers that need an
	 * int must cast it.
	 */
	public static final long 	LENGTH_BODY					= 500*1024;
	public static final int		LENGTH_PHONE				= 24;
	public static final int 	LENGTH_INPUT				= 5;
	public static final int 	LENGTH_BASE_MODEL			= 7;
	public static final int 	LENGTH_PROJECT				= 50;
	public static final int 	LENGTH_PART_NUMBER			= 7;
	public static final int 	LENGTH_END_OF_LIFE			= 1;

	public static final int 	LENGTH_DOCUMENT_ACCESS_SUPPORT = 1;
	
	public static final int		DB_MAXLONGVARCHARSIZE 		= 32000;
	/**
	 * Defined in terms of LENGTH_PROPERTYVALUE, so both are 254 and stay equal if that one
	 * constant is changed.
	 */
	public static final int		DB_MAXPROPERTYVALUE			= LENGTH_PROPERTYVALUE;
}
