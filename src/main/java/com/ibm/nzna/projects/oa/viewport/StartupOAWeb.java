/*
 * Holds the startup settings for the OA web view: template marker keys, an HTML option string,
 * database connection values, and cached country, language and brand lists. The public lookups
 * narrow a product hierarchy step by step: brands, then families for a brand, then types for a
 * brand and family, then models for all three. getMTModels instead looks models up by brand and
 * machine type. Every method, including the constructor, throws an Error at once, so no lookup
 * returns a Vector.
 */
package com.ibm.nzna.projects.oa.viewport;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogModule;

import java.util.Properties;
import java.util.Vector;

public class StartupOAWeb 
{
static String fileSeparator;

/**
 * Twelve marker strings, each enclosed in "###". Tables 1 and 2 each have their own column-count,
 * header and data key.
 */
static final String actionKey="###actionValue###",
									 imagesKey="###imagespath###",
									 tableHeadKey="###TEMPLATE_HEADER###",
         					 tableWidthKey1="###NUM_OF_COLS_T1###",
									 columnHeadKey1="###TEMPLATE_TABLE1_HEADER###",
									 columnDataKey1="###TEMPLATE_TABLE1_DATA###",
         					 tableWidthKey2="###NUM_OF_COLS_T2###",
									 columnHeadKey2="###TEMPLATE_TABLE2_HEADER###",
									 columnDataKey2="###TEMPLATE_TABLE2_DATA###",
									 componentTypeKey="###COMPONENT_TYPE###",
									 componentNameKey="###COMPONENT_NAME###",
									 componentListKey="###COMPONENT_OPTIONS###";

/**
 * An HTML OPTION element with an empty VALUE, and it has no closing tag.
 */
static final String continueOption = "<OPTION VALUE=\"\">Click on Continue";

Properties properties;
LogModule log;
DatabaseSystem dbSystem;
String dbQuestName;
String dbQuestHost;
String dbQuestPort;
String dbQuestUid;
String dbQuestPwd;
/**
 * As a field, this defaults to false when no code sets it.
 */
boolean dbUseAppDrv;
String countryList;
String languageList;
String brandsList;
private String propertyFilename;


/**
 * Construction always ends in an Error, so no instance exists on which to call init or the
 * lookups.
 */
public StartupOAWeb()
{
	throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.ViewPortInput cannot be resolved\n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tViewPortInput cannot be resolved or is not a valid superinterface\n\tResourceTemplateLoader cannot be resolved (or is not a valid type) for the field StartupOAWeb.rtloader\n\tResourceTemplateLoader cannot be resolved or is not a type\n\trtloader cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\trtloader cannot be resolved\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getHTML\n\tHttpRequest cannot be resolved or is not a type\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\trtloader cannot be resolved\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpRequest of the method getQueryString\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getQueryString\n");
}


	/**
	 * Being protected, this can be overridden by a subclass, but any subclass constructor still
	 * runs this class's constructor first.
	 */
	protected String getPropertyFileName()
	{ 
		throw new Error("Unresolved compilation problem: \n");
	}


//=========================================================================

public void init (Properties properties)
{
	throw new Error("Unresolved compilation problems: \n\trtloader cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\trtloader cannot be resolved\n");
} // INIT



//=======================================================================
private String formatCalDate(int yr, int mo, int dt)
{
	// Takes year, month and day as separate ints but throws before it formats them.
	throw new Error("Unresolved compilation problem: \n");
}



//=========================================================================
private String optionizeVector(Vector itemvec)
{
	// Takes a raw Vector, so its element type is not checked.
	throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
private String subSplice(String str, String sub, String snu)
{
	// Takes three strings but throws before using any of them.
	throw new Error("Unresolved compilation problem: \n");
}


//=========================================================================
public Vector getCountriesTable()
{
  throw new Error("Unresolved compilation problem: \n");
}

public Vector getLanguagesTable()
{
  throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
public Vector getBrandsTable()
{
  throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
public Vector getFamiliesTable(String brandString)
{
  // First narrowing step, keyed by brand alone.
  throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
public Vector getTypesTable(String brandString, String familyString)
{
  // Needs both the brand and family strings used for the family lookup.
  throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
public Vector getModelsTable(String brandString, String familyString, String typeString)
{
  // The deepest level of the chain, keyed by brand, family and type together.
  throw new Error("Unresolved compilation problem: \n");
}

//=========================================================================
public Vector getMTModels(String brandString, String mtypeString)
{
  // Skips the family level and keys models by brand and machine type instead.
  throw new Error("Unresolved compilation problem: \n");
}



}
