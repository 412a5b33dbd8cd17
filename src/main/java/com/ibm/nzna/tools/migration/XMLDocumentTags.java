package com.ibm.nzna.tools.migration;

/**
 *	File    : XMLDocumentTags.java
 *	Purpose : This interface contains the tags used to build XML documents.
 */

public interface XMLDocumentTags
{
	/**
	 * Interface fields are implicitly public static final. Code that reads these constants gets
	 * the value copied in when it is compiled, so changing one means recompiling that code.
	 */
	String DOCS_TAG = "DOCS";

	String LANG_TAG = "LANG";

	String DOC_TAG = "DOC";

	String DEBUGFILE_TAG = "DEBUGFILENAME";

	String TITLE_TAG = "TITLE";

	String ABSTRACT_TAG = "ABSTRACT";

	String DESCRIPTION_TAG = "DESCRIPTION";

	String KEYWORDS_TAG = "KEYWORDS";

	String BODY_TAG = "BODY";

	String ADDITIONAL_INFO_TAG = "ADDITIONAL_INFO";

	String ID_ATTR = "ID";
}
