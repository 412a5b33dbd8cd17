/*
 * Holds the settings for listing models and brands: a Properties object, a model table, a log
 * module and database connection values. Every method body, including the constructor, throws an
 * Error at once, so none of them returns a value. Nothing in the class reads or writes the fields.
 */
package com.ibm.nzna.projects.oa.viewport;

import com.ibm.nzna.shared.util.LogModule;

import java.util.Hashtable;
import java.util.Properties;

public class OAModelList
{
static String fileSeparator;

/**
 * Three fixed marker strings, each enclosed in "###". actionKey has the same text as
 * StartupOAWeb.actionKey.
 */
static final String modelKey="###model_list###",
												 brandKey="###brand_list###",
												 actionKey="###actionValue###";

Properties properties;
/**
 * The Hashtable is raw, so its keys and values are not type-checked.
 */
Hashtable modelTable;
LogModule log;
String dbQuestName;
String dbQuestHost;
String dbQuestPort;
String dbQuestUid;
String dbQuestPwd;


/**
 * Construction always fails with an Error, so init and the list methods cannot be reached through
 * a new instance.
 */
public OAModelList()
{
	throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tThe import com.ibm.nzna.shared.servlet.ViewPortInput cannot be resolved\n\tViewPortInput cannot be resolved or is not a valid superinterface\n\tResourceTemplateLoader cannot be resolved (or is not a valid type) for the field OAModelList.templateLoader\n\ttemplateLoader cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\ttemplateLoader cannot be resolved\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getHTML\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method isBrand\n\tHttpRequest cannot be resolved or is not a type\n\ttemplateLoader cannot be resolved\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getQueryString\n\tHttpRequest cannot be resolved or is not a type\n\tSessionState cannot be resolved (or is not a valid type) for the argument sessionState of the method getTemplate\n\ttemplateLoader cannot be resolved\n");
}


public void init (Properties properties)
{
	throw new Error("Unresolved compilation problems: \n\ttemplateLoader cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\ttemplateLoader cannot be resolved\n");
}


public String getModelList(String template)
{
	throw new Error("Unresolved compilation problem: \n");
}


public String getBrandList()
{
	throw new Error("Unresolved compilation problem: \n\ttemplateLoader cannot be resolved\n");
}


/**
 * The modelTable parameter shadows the field of the same name inside this method.
 */
public Hashtable getBrandsTable(Hashtable modelTable)
{
	throw new Error("Unresolved compilation problem: \n");
}


public Hashtable readMachinesFromProductConclTable()
{
	throw new Error("Unresolved compilation problem: \n");
}

}
