/*
 * Imports product records from an HTML table into a database as a command-line batch job. The
 * constructor reads and checks switches of the form /KEY:value. startBatch then connects, makes
 * sure the type lists are loaded, parses the file into ProductRec objects held in rowVec, and
 * commits them one by one. Parsing first rewrites the markup through HTMLParse, which also sets
 * rowCount. It then walks each TR and TD pair and maps every cell, by its position, to a product
 * field. The continueImport flag is shared by all stages: once one sets it false, the later stages
 * are skipped and main exits with status 1.
 */
package com.ibm.nzna.projects.htmlProductImport;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.DatabaseDlg;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.Text;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class HTMLProductImport extends Batch implements ProductConstants
{
	//command line parameters to run in update only mode:
	private static final int UPDATEONLY	= 0;
	//command line parameters to run in insert only mode:
	private static final int INSERTONLY	= 1;
	//command line parameters to run in update and insert mode:
	private static final int INSERTUPDATE	= 2;

	/**
	 * Cell positions within a row, counted from zero; processColumnString switches on them, so the
	 * table's columns must come in exactly this order, and any cell after INDEX_COUNTRY is
	 * accepted and ignored.
	 */
	private static final int INDEX_BRAND       = 0;
	private static final int INDEX_FAMILY      = 1;
	private static final int INDEX_PRODUCTNUM  = 2;
	private static final int INDEX_MACHINE     = 3;
	private static final int INDEX_MODEL       = 4;
	private static final int INDEX_DESCRIPT    = 5;
	private static final int INDEX_ANNOUNCEDATE= 6;
	private static final int INDEX_COUNTRY     = 7;

	//the name of the database that we are importing into:
	private String		databaseName = null;
	//the default port number for the database.
	//note: this is the JDBC Port Number.
	private String		portNum = "5703";
	//the name of the server:
	private String		serverName = null;
	//the User Id to log into the database with:
	private String		userId = null;
	//the password to log into the user id with:
	private String		password = null;
	//the filename to import from:
	private String		importFilename = null;
	//the LogSystem for the Batch Job:
	private BatchLogSystem	logSystem = null;
	//flag that repesents weather this batch file was run
	//as update only or update and insert.
	//true = update and insert.
	private boolean		insertUpdate = false;
	//the DatabaseSystem for batching
	private DatabaseSystem	dbSys = null;
	//the current step of the job:
	private int		step = 0;
	//flag that determines weather to continue reading and committing:
	private boolean		continueImport = true;
	//wether to do inserts and/or updates.
	//uses the UPDATEONLY/INSERTONLY/INSERTUPDATE constants.
	private int		updateType = INSERTONLY;
	//a vector of rec's read in from the file:
	private Vector		rowVec = null;
	//the number of rows that we have to process.
	//this is about the number of products that need importing.
	//during the real commiting process this is taken into account.
	private int		rowCount = 0;
	//flag that allows the user to specify
	//that the default database win shoud
	//be shown:
	private boolean 	showDatabaseWin = false;
	//hack to kludge total progress to finish wout being larger than max
	private int		MAX_NUMBER_OF_STEPS = 12;
	


	/**
	 * The exit status reflects only continueImport, so it is 1 for bad parameters, a failed
	 * connection or a failed parse, but stays 0 when single products fail to save, because
	 * commitImport only logs those.
	 */
	public static void main(String[] args)
	{
		HTMLProductImport	htmlpi = new HTMLProductImport(args);

		if(htmlpi.getContinue())
			htmlpi.startBatch();

		System.exit((htmlpi.getContinue()) ? 0 : 1);
	}



	/**
	 * Parameters are read and checked here so that main can call getContinue before any connection
	 * is tried; validation runs only when readParams succeeded.
	 */
	public HTMLProductImport(String[] args)
	{
		// The log system is created before readParams, because processParam logs each parameter as
		// it is read.
		logSystem = new BatchLogSystem("HTMLProductImport", this);

		continueImport = readParams(args);

		if(continueImport)
			continueImport = validateParams();
	}



	public boolean getContinue()
	{
		return continueImport;
	}



	/**
	 * Runs the stages in a fixed order: connect, optional database window, type lists, parse,
	 * commit. Every stage after the connection checks continueImport, so one failure skips the
	 * rest, apart from the closing progress lines.
	 */
	public void startBatch()
	{
		if(continueImport)
		{
			logProgress("Creating DatabaseSystem",
				    MAX_NUMBER_OF_STEPS, step++);

			try
			{
				dbSys = new DatabaseSystem(true,
							   logSystem,
							   false);

				// On a false return nothing is logged here; continueImport turns false and the
				// parse and commit stages below are skipped.
				if(DatabaseSystem.createConnection(1,
							  databaseName,
							  serverName,
							  portNum,
							  userId,
							  password))
					logProgress("Connected.",
						    MAX_NUMBER_OF_STEPS,
						    step++);
				else
					continueImport = false;
			}
			catch(Exception e)
			{
				logSevereError(e);
				continueImport = false;
				// Progress is logged with the step equal to the maximum, so the total shows as
				// finished even though the job stops early.
				logProgress("Cannot connect",
					    MAX_NUMBER_OF_STEPS,
					    MAX_NUMBER_OF_STEPS);
			}	
		}

		if(continueImport)
			if(showDatabaseWin)
				new DatabaseDlg();

		// processGeoString looks up each country through TypeList.getInstance(), so the lists must
		// exist before parseHTMLFile runs. This block runs even when the connection failed.
		new TypeList();
		// Started alone, nothing has read the lists yet; started from the GUI they are its own.
		if(TypeList.getInstance().getTypeListVec() == null)
			TypeList.getInstance().initialize(false);

		if(continueImport)
			continueImport = parseHTMLFile();

		// Commit runs only when parsing returned true, meaning at least one row produced a record
		// and no row was left without its closing tag.
		if(continueImport)
			commitImport();


		// These two progress lines are logged even after a failure, so every run's log ends with
		// them.
		logProgress("Shutting Down", MAX_NUMBER_OF_STEPS, step++);

		logProgress("Batch Completed", MAX_NUMBER_OF_STEPS, step++);

		System.out.println("Steps:" + step);
	}




	/**
	 * Returns false when no arguments are passed at all, which stops the job without a message, or
	 * when processParam throws. Each switch is matched on an upper-cased copy, and its value is
	 * cut from the raw argument, so values keep their case.
	 */
	public boolean readParams(String[] args)
	{
		boolean result = false;
		int i ;
		int	ii ;
		String	line = "";

		//read in the parameters:
		try
		{
			if((args != null) && (args.length > 0))
			{
				ii = args.length;
				BatchLogSystem.beginLogSection(
					   "Reading Command Line Parameters."
					   + " Number of params passed:"
					   + args.length);

				// Arguments are handled in order, so when a switch is repeated, the later value
				// overwrites the earlier one.
				for (i=0;i<ii;i++)
				{
					line = args[i].toUpperCase( );
					processParam(line,args[i]);
				}

				BatchLogSystem.endLogSection();
				result = true;
			}
		}
		catch(Exception e)
		{
			logSevereError(e);
		}

		return result;
	}



	/**
	 * The order of these tests matters, because they use startsWith: /INSERT_UPDATE must be tested
	 * before /INSERT, since "/INSERT_UPDATE" also starts with "/INSERT". Each value is the text
	 * after its prefix. For example, "/user:jsmith" matches "/USER:" in its upper-cased form, and
	 * rawParam.substring(6) gives "jsmith".
	 */
	public void processParam(String upperParam,
				 String rawParam) throws Exception
	{
		//don't show the password:
		if(!upperParam.startsWith("/PASSWORD:"))
			logProgress("Parameter:" + rawParam, MAX_NUMBER_OF_STEPS, step++);

		if(upperParam.startsWith("/D:"))
			databaseName = rawParam.substring(3,upperParam.length());
		else if(upperParam.startsWith("/S:"))
			serverName = rawParam.substring(3,upperParam.length());
		else if(upperParam.startsWith("/DATABASEWIN"))
			showDatabaseWin = true;
		else if(upperParam.startsWith("/USER:"))
			userId = rawParam.substring(6,upperParam.length());
		else if(upperParam.startsWith("/PASSWORD:"))
			password = rawParam.substring(10,upperParam.length());
		else if(upperParam.startsWith("/P:"))
			portNum = upperParam.substring(3,upperParam.length());
		else if(upperParam.startsWith("/FILE:"))
			importFilename = rawParam.substring(6,upperParam.length());
		else if(upperParam.startsWith("/INSERT_UPDATE"))
			updateType = INSERTUPDATE;
		else if(upperParam.startsWith("/INSERT"))
			updateType = INSERTONLY;
		else if(upperParam.startsWith("/UPDATE"))
			updateType = UPDATEONLY;
		else if(upperParam.startsWith("/?"))
		{
			// Help prints and ends the JVM at once with status 0; any arguments after it are never
			// read.
			printParams();
			System.exit(0);
		}
		else if(upperParam.startsWith("?"))
		{
			printParams();
			System.exit(0);
		}
		else
			System.out.println("Unknown parameter:" + upperParam);
	}




	private static void printParams()
	{
		System.out.println("");
		System.out.println("Usage: java com.ibm.nzna.projects.htmlProductImport.HTMLProductImport <params>");
		System.out.println("Parameter         Description                           Example");
		System.out.println("----------------- ------------------------------------- --------");
		System.out.println("/D:               This is which database to import into /D:QUEST");
		System.out.println("/S:               This is which server the db is on     /S:dbhost.example");
		System.out.println("/P:               This is the port number of JDBC       /P:5703");
		System.out.println("/INSERT           *Only tries to insert each product    /INSERT");
		System.out.println("/INSERT           Only tries to update each product     /UPDATE");
		System.out.println("/INSERT_UPDATE    Tried to update, then insert          /INSERT_UPDATE");
		System.out.println("/USER:            The User Id to log into the db with   /USER:JSMITH");
		System.out.println("/PASSWORD:        The password to log into the db with  /PASSWORD:MYPASS");
		System.out.println("/FILE:            The HTML file to load and process     /FILE:MYHTML.HTML");
		System.out.println("/?                Get this help                         /? ");
		System.out.println("\n* = Default\n");
	}



	/**
	 * The checks run in a fixed order, and only the first missing value is reported. The port and
	 * the update mode are not checked, because they have defaults: "5703" and INSERTONLY.
	 */
	private boolean validateParams()
	{
		boolean	valid = false;

		if(databaseName == null)
			logSevereError("No database specified from command line parameter /D:");
		else if(serverName == null)
			logSevereError("No server specified from command line parameter /S:");
		else if(userId == null)
			logSevereError("No User Id specified from command line parameter /USER:");
		else if(password == null)
			logSevereError("No password specified from command line parameter /PASSWORD:");
		else if(importFilename == null)
			logSevereError("No import filename specified from command line parameter /FILE:");
		else
			valid = true;

		return valid;
	}




	/**
	 * Records are committed in file order, and the loop stops early if continueImport turns false.
	 * The result of importProductRec is ignored, so a product that fails only leaves its logged
	 * error, and the loop moves on to the next one.
	 */
	public void commitImport()
	{
		if((rowVec != null) && (rowVec.size() > 0))
		{
			int		index = 0;
			int		ii = rowVec.size();
			ProductRec	rec = null;

			while((index < ii) && (continueImport))
			{
				rec = (ProductRec)rowVec.elementAt(index);

				importProductRec(rec);

				index++;

				//even if it didn't import, the user doesn't necessarily need to know
				logProgress("Committed Product:" + rec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
			}
		}
	}




	/**
	 * Returns true only when at least one row produced a record and no row was left without a
	 * closing tag. Otherwise it returns false, logging the reason where one is known.
	 */
	private boolean parseHTMLFile()
	{
		boolean		result = false;

		logProgress("Parsing HTML Table", MAX_NUMBER_OF_STEPS, step++);

		try
		{
			String		text = FileUtil.readFile(importFilename);
			String		resultStr = null;
			int		index = 0;
			boolean		continueLoop = true;
			int		endIndex = 0;
			boolean		goForm = false;
			int		rowNum = 1;

			if((text != null) && (text.length() > 0))
			{
				// cleanHTMLString must run first: it rewrites row and cell tags to <TR>, </TR>,
				// <TD> and </TD> without attributes, and it sets rowCount, which the lines below
				// read.
				resultStr = cleanHTMLString(text);

				//now go through the file and parse it:
				MAX_NUMBER_OF_STEPS = MAX_NUMBER_OF_STEPS + rowCount;

				// When no <TR tag was counted, the parse ends here with result false and no error
				// logged.
				if(rowCount > 0)
				{
					if((resultStr.indexOf("<table") == -1)
					    &&(resultStr.indexOf("<TABLE") == -1)
					    &&(resultStr.indexOf("</table") == -1)
					    &&(resultStr.indexOf("</TABLE") == -1))
						logError("HTML File contains no table");	
					else
					{
						// These replacements upper-case the tag starts, so the upper-case searches
						// below also find lower-case tags.
						resultStr = Text.replaceAllStrInStr(resultStr, "<tr", "<TR");
						resultStr = Text.replaceAllStrInStr(resultStr, "<td", "<TD");
						resultStr = Text.replaceAllStrInStr(resultStr, "</tr", "</TR");
						resultStr = Text.replaceAllStrInStr(resultStr, "</td", "</TD");

						if(resultStr.indexOf("<TR") == -1)
							logError("The HTML Table contains no rows");	
						else if(resultStr.indexOf("<TD") == -1)
							logError("The HTML Table contains no columns");	
						else
						{
							index = 0;
							endIndex = 0;

							//now, lets strip off the table tag:
							resultStr = resultStr.substring(resultStr.indexOf("<TR"), resultStr.length());

							// rowVec is emptied and reused if an earlier parse left one, so only
							// this file's rows are committed.
							if(rowVec != null)
								rowVec.removeAllElements();
							else
								rowVec = new Vector(10, 10);

							//now, go over the rows:
							while((continueLoop) && (!goForm) && (continueImport))
							{
								//look for the start of the row:
								index = resultStr.indexOf("<TR", index);

								if(index == -1)
									continueLoop = false;

								if(continueLoop)
								{
									//now, find the end
									index = resultStr.indexOf(">", index)+1;

									if(index == -1)
										goForm = true;
								}

								if(!goForm && continueLoop)
								{
									//now find the close tag
									endIndex = resultStr.indexOf("</TR", index);

									if(endIndex == -1)
										goForm = true;
								}

								//now, we should have a full row:
								if(continueLoop && (!goForm))
								{
									ProductRec	rec = null;
									String	fieldsStr = resultStr.substring(index, endIndex);

									// The test needs the exact "<TD>" and "</TD>" that
									// cleanHTMLString writes. A row without them, such as a header
									// row of TH cells, is logged and skipped, and parsing goes on.
									if((fieldsStr.indexOf("<TD>") < 0)
									   || (fieldsStr.indexOf("</TD>") < 0))
										logError("There are no table cells in row " + rowNum);
									else
										rec = createProdRecFromColumns(fieldsStr, rowNum);

									// rec is null when a cell was rejected; that row is left out,
									// but the following rows are still parsed.
									if(rec != null)
									{
										rowVec.addElement(rec);

										logProgress("Parsed Product Number: " + rec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
										logProgress("       Description:    " + rec.getFieldData(PRODFIELD_DESCRIPTION), MAX_NUMBER_OF_STEPS, step++);
									}
								}

								// rowNum counts every row found, skipped ones included, so error
								// messages give the row's position in the table, starting at 1.
								rowNum++;
							}

							if(!goForm)
							{
								rowVec.trimToSize();

								if(rowVec.size() == 0)
									logError("There was no data in the table");
								else
									result = true;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			logSevereError(e);
		}

		return result;
	}





	/**
	 * Walks the cells in order, passing each trimmed cell text, with its position in fieldNum, to
	 * processColumnString. The first rejected cell stops the walk, and the method returns null, so
	 * a bad row never yields a partial record. A thrown exception is logged and also gives null.
	 */
	private ProductRec createProdRecFromColumns(String rowText, int rowNum)
	{
		int		index = 0;
		boolean		continueLoop = true;
		boolean		goForm = false;
		ProductRec	rec = null;
		int		fieldNum = 0;

		try
		{
			rec = new ProductRec();

			while((continueLoop) && (!goForm) && (continueImport))
			{
				//look for the column tag, then find the
				//end of the tag:
				index = rowText.indexOf("<TD", index);

				if(index == -1)
					continueLoop = false;
				else
				{
					//remove tag and look for the next bit:
					index = rowText.indexOf(">", index)+1;

					if(index == -1)
						goForm = true;
				}

				//if nothing illegal happened,
				//keep going
				if(!goForm && continueLoop)
				{
					//now find the close tag
					int	endIndex = rowText.indexOf("</TD>", index);

					if(endIndex == -1)
						goForm = true;
					else
					{
						goForm = !processColumnString(rec,
									      rowText.substring(index, endIndex).trim(),
									      rowText,
									      fieldNum,
									      rowNum);

						// fieldNum counts only the cells found, so the nth cell of the row maps to
						// the INDEX_ constant with value n.
						fieldNum++;
					}
				}
			}

			if(goForm)
				rec = null;
		}
		catch(Exception e)
		{
			logSevereError(e);
			rec = null;
		}

		return rec;
	}




	/**
	 * Returns false to reject the row. Cells arrive in column order, and this order is relied on:
	 * the family lookup uses the brand set by cell 0. The machine and model cells also check the
	 * product number set by cell 2.
	 */
	private boolean processColumnString(ProductRec prodRec, String columnStr, String rowText, int colNum, int errorRowNum)
	{
		boolean		result = false;

		prodRec.autoSetProductNumber(false);

		switch(colNum)
		{
			case INDEX_BRAND:
				// A brand that matches no known brand description rejects the whole row.
				prodRec.setFieldData(PRODFIELD_BRAND, brandFromString(columnStr));

				if(prodRec.getFieldData(PRODFIELD_BRAND) == null)
					logError("The Brand was not found. Brand:" + columnStr + ". This was in row " + errorRowNum);
				else
					result = true;
				break;

			case INDEX_FAMILY:
				// The family is looked up only among the groups paired with the brand from the
				// previous cell, so the same family name under another brand is not found.
				prodRec.setFieldData(PRODFIELD_FAMILY, familyFromString((TypeBrandRec)prodRec.getFieldData(PRODFIELD_BRAND), columnStr));
				if(prodRec.getFieldData(PRODFIELD_FAMILY) == null)
					logError("The Family was not found. Family:" + columnStr + ". This was in row " + errorRowNum);
				else
					result = true;
				break;

			case INDEX_PRODUCTNUM:

				if(columnStr != null)
				{
					// Long text is cut without a warning: product numbers to 8 characters, machine
					// types to 4, models to 3 and descriptions to 254. For example, "12345678901"
					// is stored as "12345678". An empty product number leaves the field unset, but
					// the cell is still accepted.
					if(columnStr.length() > 8)
						prodRec.setFieldData(PRODFIELD_PRODUCTNUMBER, columnStr.substring(0,8));
					else if(columnStr.length() == 0)
						;
					else
						prodRec.setFieldData(PRODFIELD_PRODUCTNUMBER, columnStr);

					result = true;
				}
				else
					logError("The was no Product Number found This was in row " + errorRowNum);
				break;

			case INDEX_MACHINE:
				if(columnStr != null)
				{
					// When the stored product number is missing or shorter than 8 characters,
					// autoSetProductNumber is turned on. For example, a product number cell "1234"
					// turns it on once the machine cell is read.
					if(	(prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER) == null)
					   ||	(((String)prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER)).length() < 8)
					   )
						prodRec.autoSetProductNumber(true);

					if(columnStr.length() > 4)
						prodRec.setFieldData(PRODFIELD_MACHINE, columnStr.substring(0,4));
					else
						prodRec.setFieldData(PRODFIELD_MACHINE, columnStr);

					result = true;
				}
				else
					logError("The was no Machine Type found This was in row " + errorRowNum);
				break;

			case INDEX_MODEL:
				if(columnStr != null)
				{
					if(	(prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER) == null)
					   ||	(((String)prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER)).length() < 8)
					   )
						prodRec.autoSetProductNumber(true);

					if(columnStr.length() > 3)
						prodRec.setFieldData(PRODFIELD_MODEL, columnStr.substring(0,3));
					else
						prodRec.setFieldData(PRODFIELD_MODEL, columnStr);

					result = true;
				}
				else
					logError("The was no Model found This was in row " + errorRowNum);
				break;

			case INDEX_DESCRIPT:
				if(columnStr != null)
				{
					if(columnStr.length() > 254)
						prodRec.setFieldData(PRODFIELD_DESCRIPTION, columnStr.substring(0,254));
					else
						prodRec.setFieldData(PRODFIELD_DESCRIPTION, columnStr);

					result = true;
				}
				else
					logError("The was no Description found This was in row " + errorRowNum);
				break;	

			case INDEX_ANNOUNCEDATE:
				// The date and country cells are checked by helpers. Their result decides whether
				// the row is kept, so for the date cell an invalid date rejects the row.
				result = processDateString(prodRec, columnStr, rowText, errorRowNum);
				break;

			case INDEX_COUNTRY:
				result = processGeoString(prodRec, columnStr, rowText, errorRowNum);
				break;

			// Cells after the eighth are accepted without being read.
			default:
				result = true;
				break;
		}

		return result;
	}




	/**
	 * The brand of TIGRIS.BRANDS with this description, or null.
	 */
	private TypeBrandRec brandFromString(String descript)
	{
		// The match is an exact, case-sensitive comparison of each group's brand toString with the
		// cell text, and the first group whose brand matches wins.
		Vector groups = Brands.getBrandGroups();
		for(int i = 0; i < groups.size(); i++)
		{
			TypeBrandRec brandRec = Brands.brandRecFromBrandGroupInd(((TypeGroupRec)groups.elementAt(i)).getBrandGroupInd());
			if((brandRec != null) && brandRec.toString().equals(descript))
				return brandRec;
		}
		return null;
	}

	/**
	 * The family (group) with this description that TIGRIS.BRANDS pairs with the brand, or null.
	 */
	private TypeGroupRec familyFromString(TypeBrandRec brandRec, String descript)
	{
		// A null brand gives an empty list, so the loop finds nothing and the method returns null.
		Vector groups = (brandRec == null) ? new Vector() : Brands.groupsFromBrand(brandRec.getInd());
		for(int i = 0; i < groups.size(); i++)
		{
			if(groups.elementAt(i).toString().equals(descript))
				return (TypeGroupRec)groups.elementAt(i);
		}
		return null;
	}

	/**
	 * The cell holds a comma-separated list of countries, and each entry is trimmed and looked up
	 * in the geography type list. The entries are added to the record's existing LocaleRec when
	 * there is one, or else to a new one. Unknown entries are logged but never reject the row, so
	 * for example "X, Y" with only Y known keeps Y alone. An empty cell still stores an empty
	 * LocaleRec.
	 */
	private boolean processGeoString(ProductRec prodRec, String geoStr, String rowText, int rowNum)
	{
		boolean			result = false;
		StringTokenizer		st = new StringTokenizer(geoStr, ",");
		TypeGeoRec		geoRec = null;
		String			ctry = null;
		LocaleRec		locRec = null;

		locRec = (LocaleRec)prodRec.getFieldData(PRODFIELD_LOCALE);

		if(locRec == null)
			locRec = new LocaleRec();

		while(st.hasMoreTokens())
		{
			ctry = st.nextToken().trim();

			geoRec = (TypeGeoRec)TypeList.getInstance().objectFromString(ctry, TypeList.TYPE_GEOGRAPHY);

			if(geoRec != null && geoRec.getInd() == 6)
				locRec.setWorldWide(true);
			else if(geoRec != null)
				locRec.addGeography(geoRec);
			else
				logError("Cannot import product. The country was unknown. The Country ways: " + ctry + " Current Row:" + rowNum);
		}

		prodRec.setFieldData(PRODFIELD_LOCALE, (Object)locRec);

		//unknown countries are logged but don't reject the row
		result = true;

		return result;
	}





	/**
	 * The date is first rewritten with a four-digit year through CDate, and then checked. Any
	 * nonzero return code rejects the row. A valid date is stored in a new StatusRec, which
	 * replaces any status the record held.
	 */
	private boolean processDateString(ProductRec prodRec, String dateStr, String rowText, int rowNum)
	{
		boolean		result = false;
		int		returnCode = 0;
		String		formattedDate = null;

		formattedDate = CDate.format4DigitYear(dateStr, CDate.DATE_DATE);

		returnCode = CDate.checkDate(formattedDate, CDate.DATE_DATE);

		if(returnCode != 0)
		{
			logError("The date was wrong. The date that was specified is:"
					    + formattedDate
					    + ".  Current row: "
					    + rowNum);
		}
		else
		{
			prodRec.setFieldData(PRODFIELD_STATUS, (Object)(new StatusRec(0, formattedDate)));

			result = true;
		}

		return result;
	}




	/**
	 * Visits each tag once. Row and cell tags are replaced by their bare upper-case forms, so <td
	 * align="left"> becomes <TD>, and each row start adds 1 to rowCount. Tags that contain any of
	 * the listed words are passed to removeTag.
	 */
	private String cleanHTMLString(String html)
	{
		int		index = 0;
		String		tag = null;
		String		upperTag = null;
		HTMLParse	htmlParser = new HTMLParse(html);

		rowCount = 0;

		for(index=0; (index<htmlParser.tagCount()) && (continueImport); index++)
		{
			tag = htmlParser.getTag(index);

			if(tag != null)
			{
				upperTag = tag.toUpperCase();

				//first, fix it up to make it parseable:
				if(upperTag.indexOf("</TR") >= 0)
					htmlParser.replaceTag(index, "</TR>");
				else if(upperTag.indexOf("</TD") >= 0)
					htmlParser.replaceTag(index, "</TD>");
				else if(upperTag.indexOf("<TR") >= 0)
				{
					htmlParser.replaceTag(index, "<TR>");
					rowCount++;
				}
				else if(upperTag.indexOf("<TD") >= 0)
					htmlParser.replaceTag(index, "<TD>");
					
					//now, remove any other junk:
				else if(upperTag.indexOf("STYLE") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("FONT") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("APPLET") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("PARAM") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("HREF") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("FRAME") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H1") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H2") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H3") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H4") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H5") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("H6") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("IMG") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("MAILTO") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("!") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("META") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("FORM") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("BGCOLOR") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("COLOR") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("SCRIPT") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("COMMENT") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("HTML") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("HEAD") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.indexOf("P") >=0)
					htmlParser.removeTag(index);
				else if(upperTag.equals("<B>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("</B>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("<I>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("</I>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("<U>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("</U>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("<S>"))
					htmlParser.removeTag(index);
				else if(upperTag.equals("</S>"))
					htmlParser.removeTag(index);
			}
		}

		return htmlParser.getHTMLString();
	}




	/**
	 * The product number is looked up first, and -1 means no product with that number exists. That
	 * lookup result is stored on the record before the branches test it. Inserts set the product
	 * key to 0 before saving, and updates need the product unlocked. Returns true only when a save
	 * succeeded, so it also returns false when updateType matches no branch.
	 */
	private boolean importProductRec(ProductRec prodRec)
	{
		boolean	result = false;

		prodRec.setFieldData(PRODFIELD_PRODINT, new Integer(checkProdExist(prodRec)));

		if(updateType == INSERTONLY)
		{
			if(prodRec.getProdInt() != -1)
				logError("Cannot insert Product Number: " + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER) + " because it is already in the database");
			else
			{
				prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				prodRec.updateRecStatus(PersistentRec.REC_INSERT);

				prodRec.setFieldData(PRODFIELD_PRODINT, new Integer(0));

				result = prodRec.saveToDatabase(true);

				if(result)
					logProgress("Inserted Product Number:" + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
			}
		}
		else if(updateType == UPDATEONLY)
		{
			if(prodRec.getProdInt() != -1)
			{
				if(!prodRec.checkProductLock())
				{	
					prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
					prodRec.updateRecStatus(PersistentRec.REC_UPDATE);
		
					result = prodRec.saveToDatabase(true);

					if(result)
						logProgress("Updated Product Number:" + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
				}
				else
					logError("Cannot update Product because it is locked. Product Number:" + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER));
			}
			else
				logError("Cannot update Product because it does not exist. Product Number:" + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER));
		}
		else if(updateType == INSERTUPDATE)
		{
			if(prodRec.getProdInt() != -1)
			{
				if(!prodRec.checkProductLock())
				{	
					prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
					prodRec.updateRecStatus(PersistentRec.REC_UPDATE);
		
					result = prodRec.saveToDatabase(true);

					if(result)
						logProgress("Updated Product Number: " + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
				}
				else
					logError("Cannot update product because it is locked. Product Number:" + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER));
			}
			else
			{
				prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				prodRec.updateRecStatus(PersistentRec.REC_INSERT);

				prodRec.setFieldData(PRODFIELD_PRODINT, new Integer(0));

				result = prodRec.saveToDatabase(true);

				if(result)
					logProgress("Updated Product Number: " + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), MAX_NUMBER_OF_STEPS, step++);
			}
		}

		//special case if the user doen't choose an action!:
		return result;
	}




	/**
	 * Returns PRODINT of the first row whose PRODNUM equals the record's product number. It
	 * returns -1 when the record or the number is null or empty, when no row matches, or when the
	 * query throws. After an error the work is rolled back, and sqlMeth is closed on every path.
	 */
	private int checkProdExist(ProductRec rec)
	{
		SQLMethod	sqlMeth = new SQLMethod(1,"checkProdExist", 5);
		Statement	qryStmt = null;
		ResultSet	rs = null;
		String		prod = null;
		int		prodInt = -1;
		String		query = "SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE PRODNUM = '";

		try
		{
			if(rec != null)
			{
				prod = (String)rec.getFieldData(PRODFIELD_PRODUCTNUMBER);

				if((prod != null) && (prod.length() != 0) && (sqlMeth != null))
				{
					qryStmt = sqlMeth.createStatement();

					//quotes in the product number are doubled for the SQL literal
					rs = qryStmt.executeQuery(query + prod.replace("'", "''") + "' FOR FETCH ONLY");

					if(rs.next())
						prodInt = rs.getInt(1);

					rs.close();
				}
			}
		}
		catch(Exception e)
		{
			logSevereError(e);
			sqlMeth.rollBack();
		}

		sqlMeth.close();

		return prodInt;
	}
}
