package com.ibm.nzna.projects.oa.imports;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ConditionalObject;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.SQLMethod;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class RFilesImporter 
{
	/**
	 * If mainpath is unset, getProperty returns null and every path starts with "null".
	 */
	final String BASEDIR = OAImport.properties.getProperty("mainpath");
	final File EXTERNALDIR = new File(BASEDIR + "/production/");
	final File INTERNALDIR = new File(BASEDIR + "/production.internal/");
	final File DEALERDIR = new File(BASEDIR + "/production.dealer/");
	
	private KBIO kbio = new KBIO();

	String geo = null;
	String brand = null;
	String docClass = null;
	String[] fileList = null;
	
	File rFileDir = null;
	
	Vector mainDir = new Vector(1);
	Vector descriptV = new Vector(3);
	
	// hashtables containing merged conversions
	Hashtable actionTable = new Hashtable();
	Hashtable questionTable = new Hashtable();
	Hashtable symptomTable = new Hashtable();
	Hashtable nodeTable = new Hashtable();
	// hashtable for Translations
	Hashtable transTable = new Hashtable();
	
	// hashtables containing symptom, question links for external, dealer, docs.
	public static Hashtable questDocLinksTable = new Hashtable();
	public static Hashtable externDocLinksTable = new Hashtable();

	
	/**
	 * The constructor runs the whole import. Main directories are read internal, external, then
	 * dealer, so for a shared key the internal object is the merge target.
	 */
	public RFilesImporter()
	{
		// Import models from the INTERNAL, EXTERNAL, DEALER directories
		mainDir.addElement(INTERNALDIR);
		mainDir.addElement(EXTERNALDIR);
		mainDir.addElement(DEALERDIR);

		
		startImports();
		BatchLogSystem.log("IMPORTS DONE");
		BatchLogSystem.log("Writing rFile -> Indicator logs");
		logTables();
	}
	
	/**
	 * Order matters. Actions and first-pass questions must be in actionTable and questionTable
	 * before translations, which read questionTable. The second passes resolve links against
	 * questionTable, actionTable and nodeTable. Symptoms come last because their second pass needs
	 * all of these.
	 */
	public void startImports()
	{
		String actionPrefix = "a";		
		String questionPrefix = "q";		
		String symptomPrefix = "s";
		String transPrefix = "t";
	
		boolean secondPass = false;
		
		Hashtable tableToImport = new Hashtable(); // table returned by readFiles

		
			//***S T A R T   T H E   1S T   P A S S

						
			System.out.println("\n=== Reading Actions ===");
			BatchLogSystem.log("\n=== Reading Actions ===");
			tableToImport = readFiles(actionPrefix, actionTable, secondPass);
			
			// In the first pass readFiles returns the table it was given, filled in place. If no
			// subdirectory was read at all, a fresh empty table replaces the field.
			actionTable = tableToImport;
			
			// Write to the database.
			if (!actionTable.isEmpty())
			{
				// The upper-cased first letter selects the write branch in importToDatabase: 'A',
				// 'Q', 'S' or 'T'.
				importToDatabase(actionTable, actionPrefix.toUpperCase(), secondPass);
			}
			
			System.out.println("\n=== Reading Questions ===");
			BatchLogSystem.log("\n=== Reading Questions ===");
			tableToImport = readFiles(questionPrefix, questionTable, secondPass);
			
			questionTable = tableToImport;
			
			if (!questionTable.isEmpty())
			{
				importToDatabase(questionTable, questionPrefix.toUpperCase(), secondPass);				
			}
			
			System.out.println("\n=== Reading Translation Files ===");
			BatchLogSystem.log("\n=== Reading Translation Files ===");
			
			tableToImport = readFiles(transPrefix, transTable, secondPass);
			
			// For translations the field becomes the table processTranslationFile returned for the
			// last directory read.
			transTable = tableToImport;
			
			if (!transTable.isEmpty())
			{
				importToDatabase(transTable, transPrefix.toUpperCase(), secondPass);				
			}
			
			// Start the 2nd pass
			secondPass = true;
			
			System.out.println("\n=== Reading Questions - 2nd pass ===");
			BatchLogSystem.log("\n=== Reading Questions - 2nd pass ===");
			tableToImport = readFiles(questionPrefix, questionTable, secondPass);
			
			questionTable = tableToImport;
			
			if (!questionTable.isEmpty())
			{
				importToDatabase(questionTable, questionPrefix.toUpperCase(), secondPass);				
			}

			System.out.println("\n=== Reading Symptoms ===");
			BatchLogSystem.log("\n=== Reading Symptoms ===");
			// The symptom first pass needs secondPass false again, because processRFiles picks its
			// whole branch on this flag.
			secondPass = false;
			tableToImport = readFiles(symptomPrefix, symptomTable, secondPass);

			symptomTable = tableToImport;
	
			// Write to the database.
			if (!symptomTable.isEmpty())
			{
				importToDatabase(symptomTable, symptomPrefix.toUpperCase(), secondPass);				
			}

			System.out.println("\n=== Reading Symptoms - 2nd pass ===");
			BatchLogSystem.log("\n=== Reading Symptoms - 2nd pass ===");
			secondPass = true;
			tableToImport = readFiles(symptomPrefix,  symptomTable, secondPass);
			
			symptomTable = tableToImport;
	
	
			// Write to the database.
			if (!symptomTable.isEmpty())
			{
				importToDatabase(symptomTable, symptomPrefix.toUpperCase(), secondPass);
			}
			
	}
	
public Hashtable readFiles(String prefix, Hashtable filesTable, boolean secondPass)
{
	String[] fileList = (String[])null;
	String[] dirList = (String[])null;

	Hashtable hashtable = new Hashtable();
	
	Vector dirVec = new Vector();
	
	String tmpString = null;
	
	//loop thru each directory in the mainDir which is generally, external, dealer, internal dirs.
    for (int i=0; i<mainDir.size();i++)
	{
		BatchLogSystem.log("\n*------------------------------");
		BatchLogSystem.log("*------- Main directory -------\n"+mainDir.elementAt(i) +"\n");

    	System.out.print("Reading " + mainDir.elementAt(i) + "    \r");

		// File.list gives no ordering guarantee, so apart from the "us" move below, directories
		// are read in whatever order the file system returns.
		dirList = ((File) mainDir.elementAt(i)).list();
		
		// Repositioning the US sub directory  
		for (int k=0; k<dirList.length;k++)
		{
			if (dirList[k].startsWith("us"))
			{
				// Entries starting with "us" are moved to the front so they are read first. The
				// first object stored under a key becomes the one later files merge into. Several
				// "us" entries end up in reverse listing order.
				dirVec.insertElementAt(dirList[k], 0); // insert US
				BatchLogSystem.log("Repositioning the US directory: " + dirList[k]);
			}
			
			else
			{
				dirVec.addElement(dirList[k]);
			}
		} // this is the end of dirList
		
		if (dirList.length > 0)
		{
			for (int j=0; j<dirVec.size(); j++)
			{
				BatchLogSystem.log("This is the current directory: " + (String) dirVec.elementAt(j));
				
				// rFileDir is a field that processRFiles reads for paths and logging, so it must
				// be set before that call.
				rFileDir = new File((File) mainDir.elementAt(i), (String) dirVec.elementAt(j));
				if (!rFileDir.isDirectory())
				{
					continue;
				}
			
				// Must run before processRFiles. It fills descriptV with this directory's three
				// descriptions, which the readers and the key building use.
				setDBDescriptions(rFileDir.getName(), rFileDir.getParent());
		
				fileList = rFileDir.list(new RFileFilter(prefix));
			
				// Only the table returned for the last subdirectory is kept. Merging still
				// accumulates because processRFiles returns the filesTable it was handed.
				hashtable = processRFiles(fileList, filesTable, secondPass);
			}
		}
		
		// dirVec is shared across main directories and must be emptied before the next one is
		// listed.
		dirVec.removeAllElements();
	} // this is the end of mainDir list loop;  
		
	return hashtable;
}
	
	/**
	 * processRFiles.  This method processes the rfiles per directory that are passed into this method in an array.
	 * The second pass param is used to indicate whether or not we are doing the first or second pass for reading the rfiles.
	 * The hashtables are passed into here so that we could compare the indicator objects and then merge them to a hashtable.
	 * 
	 * @param[String [] rfileList.  This is the list of rfile from the current directory you are in.
	 * @param[Hashtable filesTable. This hashtable is used to store the indicator files that we read in from the rfiles.
	 * @param[boolean secondPass. This is to indicate if this is the 1st or 2nd pass.
	 */
	public Hashtable processRFiles(String [] rfileList, Hashtable filesTable, boolean secondPass)
	{
		String [] fileList = (String[]) null;
		String rFilename = null;
		String brandName = null;
		String key = null;
		
		File rFile = null;
		
		// This aliases the caller's table, so the compare methods merge straight into it.
		Hashtable hashtable = filesTable;
		
		Action action = new Action();
		Question question = new Question();
		Symptom symptom = new Symptom();

		int count = 0;
		
		System.out.println("SubDirectory ==> " + rFileDir.getAbsolutePath() + "\n");
					
		if (!secondPass)
		{
			//This is for the first pass of reading the files.
			for (int i = 0; i < rfileList.length; i++)
			{
				try
				{
					rFilename = rfileList[i];
					
					System.out.print("Reading (" + (++count) + ") " + rFilename + "   \r");
					
					// Only names ending in ".r" are read. The two-character suffix is stripped
					// before the prefix checks, which are independent ifs on the first letter.
					if (rFilename.endsWith(".r"))
					{
						rFilename = rFilename.substring(0,rFilename.length()-2);

						// for Actions file
						if (rFilename.toLowerCase().startsWith("a"))
						{
							action = kbio.readAction(rFileDir.getPath() + "/", rFilename, getDBDescriptions());
                                                
							// The key is the lower-cased file name without ".r", a dot, then the
							// mapped brand description. For example, "A12.r" under brand
							// description "X" gives "a12.X". Geo and doc class are not part of the
							// key, so files of the same name under one brand are merged across
							// those directories.
							key = rFilename.toLowerCase() + "." + (String) getDBDescriptions().elementAt(1);
							 
							// An empty table gets a direct put. The compare methods also put a
							// missing key, so both paths store the first object unchanged.
							if (hashtable.isEmpty())
							{
								hashtable.put(key, action);
							}
							else
							{
                                // Compare the action attributes if they exists in the hashtable.
                                hashtable = compareActions(action, key, hashtable);
							}
						}
						// for Question file
						
						if (rFilename.toLowerCase().startsWith("q"))
						{
							question = kbio.readQuestion(rFileDir.getPath() + "/", rFilename, getDBDescriptions());
							
							key = rFilename.toLowerCase() + "." + (String) getDBDescriptions().elementAt(1);
							
							BatchLogSystem.log("KEY: " + key);							

							if (hashtable.isEmpty())
							{
								hashtable.put(key, question);
							}
							else
							{
                                // Compare the question attributes if they exists in the hashtable.
                                hashtable = compareQuestions(question, key, hashtable);
							}
						}
						
						if (rFilename.toLowerCase().startsWith("t"))
						{
							// A translation file replaces the working table with what
							// processTranslationFile returns. It is given the questionTable and
							// transTable fields.
							hashtable = kbio.processTranslationFile(rFileDir.getPath() + "/", rFilename, questionTable,
							                                                    transTable, getDBDescriptions());
						}
						

						// for Symptom File
						if (rFilename.toLowerCase().startsWith("s"))
						{
							Vector titlesV = new Vector();
							SymptomTitle sympTitle = new SymptomTitle();
							
							symptom = kbio.readSymptom(rFileDir.getPath() + "/", rFilename, getDBDescriptions());
							
							titlesV = symptom.getSymptomTitles();
							sympTitle = (SymptomTitle)titlesV.elementAt(0);
							
							key = rFilename.toLowerCase() + "." + (String) getDBDescriptions().elementAt(1);
														
							if (hashtable.isEmpty())
							{
								hashtable.put(key, symptom);
							}
							else
							{
								hashtable = compareSymptoms(symptom, key, hashtable);
							}		
						}					

					}
				}
				catch(Exception e)
				{
					// A failure in one file is logged and the loop continues with the next file.
					e.printStackTrace();
					BatchLogSystem.log("ProcessRFiles Exception 1st pass:  " + e);
	            }
			 }	
		}
		else 
		{	//This is the second pass for reading the rFiles
			BatchLogSystem.log("=== SECONDPASS === " );
			for (int i = 0; i < rfileList.length; i++)
			{
				try
				{
					rFilename = rfileList[i];
					
					System.out.print("Reading (" + (++count) + ") " + rFilename + "   \r");
					
					if (rFilename.endsWith(".r"))
					{
						rFilename = rFilename.substring(0,rFilename.length()-2);
						if (rFilename.toLowerCase().startsWith("q"))
						{
							key = rFilename.toLowerCase() + "." + (String) getDBDescriptions().elementAt(1);
							
							// Second-pass questions are read under the same key form as the first
							// pass, so both passes must build keys identically.
							hashtable = kbio.readQuestion(rFileDir.getPath() + "/", rFilename, getDBDescriptions(), filesTable, key);
						}
						
						if (rFilename.toLowerCase().startsWith("s"))
						{
							key = rFilename.toLowerCase() + "." + (String) getDBDescriptions().elementAt(1);
							
							// The fields are passed here rather than filesTable; from
							// startImports, filesTable is symptomTable.
							hashtable = kbio.readSymptom(rFileDir.getPath() + "/", rFilename, getDBDescriptions(), symptomTable, questionTable, actionTable, nodeTable);
						}
						
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					BatchLogSystem.log("ProcessRFiles Exception 2nd pass:  " + e);
				}			
			}
		}
		
		// setDBDescriptions appends to descriptV for every subdirectory. Clearing it here keeps it
		// at three entries, so element 1 belongs to the current directory and not the first one
		// read.
		descriptV.removeAllElements();

		return hashtable;
	}
	
	public void setDBDescriptions(String dirName, String dirParent)
	{
		// Directory names are read as geo.brand.docClass. For example, "aa.bb.cc" gives geo "aa",
		// brand "bb" and docClass "cc". Everything after the second dot, including further dots,
		// becomes docClass. A name with fewer than two dots throws
		// StringIndexOutOfBoundsException.
		String tempName = dirName;
		Vector tempVec = new Vector(3);
		
		IndicatorDescriptionMapping dbMap = new IndicatorDescriptionMapping();
		
		//Parse the directory naming scheme, assign each value to correct object attribute
		geo = tempName.substring(0,tempName.indexOf("."));
		
		// This is the length of the string set to the geo variable
		tempName = tempName.substring(geo.length()+1, tempName.length());
		
		brand = tempName.substring(0, tempName.indexOf("."));
		
		tempName = tempName.substring(brand.length()+1, tempName.length());
				
		// Under production.dealer the third name part is ignored and docClass is always "dealer".
		if (dirParent.endsWith("production.dealer"))
		{
			docClass = "dealer";
		}
		else
		{
			docClass = tempName;
		}
		
		// descriptV order is fixed: 0 geo, 1 brand, 2 docClass. Element 1 is used in every table
		// key.
		tempVec.addElement(geo);
		tempVec.addElement(brand);
		tempVec.addElement(docClass);

		// Mapping to the correct description in the databases
		descriptV.addElement(dbMap.mapGeoCountry((String)tempVec.elementAt(0)));
		descriptV.addElement(dbMap.mapBrand((String)tempVec.elementAt(1)));
		descriptV.addElement(dbMap.mapDocClass((String)tempVec.elementAt(2)));
		}
		

	/**
	 * Returns the live vector, which is cleared after each directory.
	 */
	public Vector getDBDescriptions()
	{
		return descriptV;
	}

	/**
	 * public Hashtable compareActions
	 * This method compares the hashed action object with the incoming action object to see if the
	 * two objects are the same.  Most of the time, all of the country titles in one file will have 
	 * the same attributes with the same value.  The only thing that would be different is the list 
	 * of countries for the action and the country title.  The hashtable is returned with the 
	 * countries/ country titles attributes added to the hashed action objects.
	 * 
	 * @param[Action action.  The action object from the current r model.
	 * @param[String key.  The hashed composite key of : questionfilename.localizationname
	 * @param[Hashtable table.  Table is the hash that we were previously working with.
	 */
	public Hashtable compareActions(Action action, String key, Hashtable table)
	{
		// Only the first incoming title and the first incoming additional info are compared. A
		// match merges doc class and countries into the stored entry; otherwise the incoming entry
		// is appended. Lists are reordered by geo after each merge.
		String hTitle = null;
		Vector titlesV = new Vector();
		Vector hTitlesV = new Vector();
		String hAddInfo = null;
		Vector addInfoV = new Vector();
		Vector hAddInfoV = new Vector();
		
		Hashtable tmpTable = table;

		AddtlInfo hAddInfoObj = new AddtlInfo();
		AddtlInfo addInfoObj = new AddtlInfo();
		Action hAction = new Action();
		Title hTitleObj = new Title();

		boolean found = false;
		
		BatchLogSystem.log("Comparing Actions");
		
		if (tmpTable.containsKey(key))
		{
			// An action object to be hashed exists, now get some info...			
			hAction = (Action)tmpTable.get(key);
			hTitlesV = hAction.getTitles();

			// get this action's title vector to compare with hashed titles
			titlesV = action.getTitles();
			
			for (int i = 0; i < hTitlesV.size(); i++)
			{
				// Compare the action titles
				hTitleObj =(Title) hTitlesV.elementAt(i);
				hTitle = hTitleObj.getTitle();
				
				// Matching is exact, case-sensitive string equality on the title text.
				if (hTitle.equals(titlesV.elementAt(0).toString()))
				{					
					hTitleObj.setDocClass(getDocClassForConditionalObject((Title)hTitlesV.elementAt(i), 
					                                                     (Title)titlesV.elementAt(0)));
					Title title = (Title) titlesV.elementAt(0);
					
					// Merge the action title countries
					ImportUtil.mergeCountries(title, hTitleObj);
					
					found = true;
					break;
				} 
			}
			
			if (!found)
			{
				hTitlesV.addElement((Title)action.getTitles().elementAt(0));
			}

			hTitlesV = ImportUtil.orderByGeo(hTitlesV);
			hAction.setTitles(hTitlesV);
		
        	// Merge the countries of the incoming and hashed action
        	ImportUtil.mergeCountries(action, hAction);
			
			//CHECK ADDITIONAL INFO
			boolean foundAddInfo = false;
			
			addInfoV = action.getAdditionalInfo();

			// Additional info is merged only when the incoming list is non-null and non-empty. A
			// null stored list is started fresh.
			if (action.getAdditionalInfo() != null && !addInfoV.isEmpty())
			{
				// There must be a addInfo attribute to compare, now compare it...
	
				hAddInfoV = hAction.getAdditionalInfo();
                                                
				if (hAddInfoV == null)
				{
					hAddInfoV = new Vector();					
				}

				BatchLogSystem.log("hAddInfoV.size: " + hAddInfoV.size());

				if (hAddInfoV.size() > 0)
				{
					for (int j = 0; j < hAddInfoV.size(); j++)
 					{
						hAddInfoObj = (AddtlInfo) hAddInfoV.elementAt(j);				
						hAddInfo = hAddInfoObj.getAddtlInfo();
						
						addInfoObj = (AddtlInfo)addInfoV.elementAt(0);
												
						BatchLogSystem.log("Hashed addInfo string: " + hAddInfo);							
						BatchLogSystem.log("Incoming addInfo string: " +((AddtlInfo) addInfoV.elementAt(0)).getAddtlInfo());
	
	
						if (hAddInfo.equals(((AddtlInfo)addInfoV.elementAt(0)).getAddtlInfo()))
						{
							TypeDocClassRec docClassRec = getDocClassForConditionalObject(hAddInfoObj, addInfoObj); 
							
							BatchLogSystem.log("AddInfo Question DocClass hash, incoming, result: "  + hAddInfoObj.getDocClass().getInd() + "," + addInfoObj.getDocClass().getInd() + "," + docClassRec.getInd());		

							hAddInfoObj.setDocClass(getDocClassForConditionalObject((AddtlInfo)hAddInfoV.elementAt(j), 
							                                                        (AddtlInfo)addInfoV.elementAt(0)));

							// the additional info is the same
							// merge the countries of the two objects
							ImportUtil.mergeCountries(addInfoObj, hAddInfoObj);
							
							foundAddInfo = true;
							break;
						}				
					}
				}
				
				if(!foundAddInfo)
				{
					hAddInfoV.addElement((AddtlInfo)action.getAdditionalInfo().elementAt(0));
				}

				hAddInfoV = ImportUtil.orderByGeo(hAddInfoV);

				hAction.setAdditionalInfo(hAddInfoV);
			}
			
		}			
		else //Action does not exist so add it
		{
			tmpTable.put(key, action);
		}
		
    	return tmpTable;
   }    
	
	
	/**
	 * public Hashtable compareQuestions
	 * This method compares the hashed question object with the incoming question object to see if the
	 * two objects are the same.  When checks will be done on the question title and additional info attributes.
	 * The answer titles attributes will also be checked (for same answer number).  The hashed attributes will
	 * be updated to hold all countries/ country titles for the question.
	 * 
	 * @param[Question question.  The question object from the current r model.
	 * @param[String key.  The hashed composite key of : questionfilename.localizationname
	 * @param[Hashtable table.  Table is the hash that we were previously working with.
	 */
	public Hashtable compareQuestions(Question question, String key, Hashtable table)
	{
		// the vector for the incoming question titles
		Vector titles = new Vector();
		// the vector for the hashed question titles
		Vector hTitles = new Vector();
		// the vector holding the additional info attributes for the incoming question
		Vector addInfoV = new Vector();
		// the vector holding the additional info attributes for the hashed question
		Vector hAddInfoV = new Vector();
		// the vector holding the answers attribures for the incoming question
		Vector answersV = new Vector();
		// the vector holding the answers attributes for the hashed question
		Vector hashAnswersV = new Vector();
		
		// the hashtable that is being returned; it is the table that was passed in unless
		// the object doesn't exist so it puts it in the hashtable
		Hashtable tmpTable = table;
		
		// the hashed additional info object
		AddtlInfo hAddInfoObj = new AddtlInfo();
		// the incoming additional info object
		AddtlInfo addInfoObj = new AddtlInfo();

		// the hashed question object
		Question hQuestion = new Question();
		//    the hashed question title object
		Title hTitleObj = new Title();
		
		String hTitle = null;
		String hAddInfo = null;

		boolean found = false;
		
		BatchLogSystem.log("Comparing questions");
		
		if (tmpTable.containsKey(key))
		{
			// A question object to be hashed exists, now get some info...			
			hQuestion = (Question)tmpTable.get(key);
			hTitles = hQuestion.getTitles();

			// get this question's title vector to compare with hashed titles
			titles = question.getTitles();
			
			for (int i = 0; i < hTitles.size(); i++)
			{
				// Compare the question titles
				hTitleObj =(Title) hTitles.elementAt(i);
				hTitle = hTitleObj.getTitle();
				
				if (hTitle.equals(titles.elementAt(0).toString()))
				{
					hTitleObj.setDocClass(getDocClassForConditionalObject((Title)hTitles.elementAt(i), 
					                                                     (Title)titles.elementAt(0)));

					Title title = (Title) titles.elementAt(0);
					
					// Merge the question title countries
					ImportUtil.mergeCountries(title, hTitleObj);
					
					found = true;
					break;
				} 
			}
			
			if (!found)
			{
				hTitles.addElement((Title)question.getTitles().elementAt(0));
			}

			// order the cll field for the question title and use as part of the composite hash key.
			hTitles = ImportUtil.orderByGeo(hTitles);
			
			hQuestion.setTitles(hTitles); 
			                                                                                                                                                                               
		
        	// Merge the countries of the incoming and hashed question
        	ImportUtil.mergeCountries(question, hQuestion);
			
			//CHECK ADDITIONAL INFO
			boolean foundAddInfo = false;
			
			addInfoV = question.getAdditionalInfo();

			if (question.getAdditionalInfo() != null && !addInfoV.isEmpty())
			{
				// There must be a addInfo attribute to compare, now compare it...
	
				hAddInfoV = hQuestion.getAdditionalInfo();
                                                
				if (hAddInfoV == null)
				{
					hAddInfoV = new Vector();					
				}

				BatchLogSystem.log("hAddInfoV.size: " + hAddInfoV.size());

				if (hAddInfoV.size() > 0)
				{
					BatchLogSystem.log("inside if statement, before for loop");
					
					for (int j = 0; j < hAddInfoV.size(); j++)
 					{
						hAddInfoObj = (AddtlInfo) hAddInfoV.elementAt(j);				
						hAddInfo = hAddInfoObj.getAddtlInfo();
						
						addInfoObj = (AddtlInfo)addInfoV.elementAt(0);
												
						BatchLogSystem.log("Hashed addInfo string: " + hAddInfo);							
						BatchLogSystem.log("Incoming addInfo string: " +((AddtlInfo) addInfoV.elementAt(0)).getAddtlInfo());
	
	
						if (hAddInfo.equals(((AddtlInfo)addInfoV.elementAt(0)).getAddtlInfo()))
						{
							TypeDocClassRec docClassRec = getDocClassForConditionalObject(hAddInfoObj, addInfoObj); 
							
							BatchLogSystem.log("AddInfo Question DocClass hash, incoming, result: "  + hAddInfoObj.getDocClass().getInd() + "," + addInfoObj.getDocClass().getInd() + "," + docClassRec.getInd());		

							hAddInfoObj.setDocClass(getDocClassForConditionalObject((AddtlInfo)hAddInfoV.elementAt(j), 
							                                                        (AddtlInfo)addInfoV.elementAt(0)));

							// the additional info is the same
							// merge the countries of the two objects
							ImportUtil.mergeCountries(addInfoObj, hAddInfoObj);
							
							foundAddInfo = true;
							break;
						}				
					}
				}
				
				if(!foundAddInfo)
				{
					hAddInfoV.addElement((AddtlInfo)question.getAdditionalInfo().elementAt(0));
				}

				// order the cll field for the additional info and use as part of the composite hash key.
				hAddInfoV = ImportUtil.orderByGeo(hAddInfoV);

				hQuestion.setAdditionalInfo(hAddInfoV);
			}
			
			//NOW CHECK THE ANSWERS.
			
			answersV = question.getAnswers();

			hashAnswersV = hQuestion.getAnswers();
			int j;

			
				// Answers are matched by position, not by content, and only positions both lists
				// have are compared.
				for (j = 0; j < hashAnswersV.size() && j < answersV.size(); j++)
				{
					// A null stored slot is filled by the incoming answer at the same position.
					if((hashAnswersV.elementAt(j) == null) && (answersV.elementAt(j) != null))
					{
						
						hashAnswersV.removeElementAt(j);
						hashAnswersV.insertElementAt((Answer)answersV.elementAt(j), j);
						BatchLogSystem.log("Inserted new answer at position: " + j);
						BatchLogSystem.log("Key : " + key);
					}
					
					// Only the first title of each answer is used to resolve the doc class. The
					// result is set on that stored title and on the stored answer.
					if (hashAnswersV.elementAt(j) != null && answersV.elementAt(j) != null)
					{
						//Answers exist in this file, compare them...
						Answer mergedAnswer = (Answer)hashAnswersV.elementAt(j);
						Answer incomingAnswer = (Answer)answersV.elementAt(j);
						
						Title mergedTitle = (Title)mergedAnswer.getTitles().elementAt(0);
						Title incomingTitle = (Title)incomingAnswer.getTitles().elementAt(0);
						
						TypeDocClassRec docClassRec;
						
						docClassRec = getDocClassForConditionalObject(mergedTitle, incomingTitle);  
						mergedTitle.setDocClass(docClassRec);
						mergedAnswer.setDocClass(docClassRec);
						
						BatchLogSystem.log("Answer DocClass hash, incoming, result: "  + ((ConditionalObject)hashAnswersV.elementAt(j)).getDocClass().getInd() + "," + ((ConditionalObject)answersV.elementAt(j)).getDocClass().getInd() + "," + docClassRec.getInd());
								
						mergedAnswer.setDocClass(docClassRec);
					} 

				} 
				
				// if in the above "compare" code there are fewer hashed answers than incoming answers...
				// ...we add the remaining incoming answers to the hashed answer list.
				if (answersV.size() > hashAnswersV.size())
				{
					// Example: stored [A0, null] and incoming [B0, B1, B2] become [A0, B1, B2],
					// with A0's doc class resolved against B0. Incoming nulls are appended as
					// well.
					for (int k = hashAnswersV.size(); k < answersV.size(); k++)
					{
						hashAnswersV.addElement(answersV.elementAt(k));
					}
				}			
		}			
		else //Question does not exist so add it to the hash
		{
			tmpTable.put(key, question);
		}
		
    	return tmpTable;
   }    

/**
 * For indicators 1 to 3 the result is the higher of the two: (1,2) gives 2, (1,3) gives 3, (2,1)
 * gives 2, (3,1) gives 3. On a tie or when the stored value wins, the stored record object is
 * returned; otherwise the incoming record object itself is used. A stored indicator outside 1 to
 * 3, or a stored 2 against an incoming value outside 1 to 3, leaves the result null, and the log
 * line below then throws NullPointerException.
 */
public TypeDocClassRec getDocClassForConditionalObject(ConditionalObject hObject, ConditionalObject incomingObject)
{
	TypeDocClassRec incomingObjectDocClassRec = incomingObject.getDocClass();
	TypeDocClassRec hObjectDocClassRec = hObject.getDocClass();

	TypeDocClassRec docClassRec = null;
	
	BatchLogSystem.log("Hash object docclass: " + hObjectDocClassRec.getInd());
	BatchLogSystem.log("Incoming object docclass: " + incomingObjectDocClassRec.getInd());
	
	switch (hObjectDocClassRec.getInd())
	{
	case 1:
		BatchLogSystem.log("case 1");
		// If incoming object's docclass is 2 or 3, use the incoming object's value. Else use doc object's value.
		if (incomingObjectDocClassRec.getInd() == 2 || 
			incomingObjectDocClassRec.getInd() == 3 )
		{
			docClassRec = incomingObjectDocClassRec;							
		}
		else
		{
			docClassRec = hObjectDocClassRec;
		}
		break;
	case 2:
		BatchLogSystem.log("case 2");
		// If the incoming object's docclass is 3, use that value, 
		// else if it is 1 or 2 use the hashed objects doc class.
		if (incomingObjectDocClassRec.getInd() == 3)
		{
			docClassRec = incomingObjectDocClassRec;
		}
		else if (incomingObjectDocClassRec.getInd() == 1 ||
				 incomingObjectDocClassRec.getInd() == 2 )
		{
			docClassRec = hObjectDocClassRec;
		}
		break;
		
	case 3:
		BatchLogSystem.log("case 3");
		docClassRec = hObjectDocClassRec;
		break;
	}
	
	BatchLogSystem.log("Docclass set to: " + docClassRec.getInd());
	
	return docClassRec;
}
 
	/**
	 * public Hashtable compareSymptoms
	 * This method compares the hashed symptom object with the incoming symptom object to see if the
	 * two objects are the same.  Checks are done on the symptom title.
	 * The hashed attributes will be updated to hold all countries/ country titles for the symptom.
	 * 
	 * @param[Symptom symptom.  The symptom object from the current r model.
	 * @param[String key.  The hashed composite key of : questionfilename.localizationname
	 * @param[Hashtable table.  Table is the hash that we were working with.
	 */
	public Hashtable compareSymptoms(Symptom symptom, String key, Hashtable table)
	{
		// the vector for the incoming symptom Titles
		Vector titles = new Vector();
		// the vector for the hashed symptom Titles
		Vector hTitles = new Vector();

		SymptomTitle hTitle = null;
		SymptomTitle title = null;
		
		// the hashtable that is being returned; it is the table that was passed in unless
		// the object doesn't exist so it puts it in the hashtable
		Hashtable tmpTable = table;

		// the hashed symptom object
		Symptom hSymptom = new Symptom();

		boolean found = false;
		
		BatchLogSystem.log("Comparing Symptoms");
		
		if (tmpTable.containsKey(key))
		{
			// A symptom object to be hashed exists, now get some info...			
			hSymptom = (Symptom)tmpTable.get(key);
			hTitles = hSymptom.getSymptomTitles();

			// get this symptom's title vector to compare with hashed titles
			titles = symptom.getSymptomTitles();
			
			// use the first incoming title
			title = (SymptomTitle) titles.elementAt(0);
				
			// Symptom titles are matched on their text against the first incoming title only.
			for (int i = 0; i < hTitles.size(); i++)
			{
				// Compare the symptom titles
				hTitle =(SymptomTitle) hTitles.elementAt(i);
				String hTitleString = hTitle.getTitle();

				String titleString = title.getTitle();

				if (hTitleString.equals(titleString))
				{
					// Uses the symptom-title resolver, which returns null where the general one
					// would throw.
					hTitle.setDocClass(getSymptomTitleDocClass(hTitle, title));
					 
					found = true;

					ImportUtil.mergeCountries(title, hTitle);
					
					break;					
				} 
			}
			
			if (!found)
			{
				hTitles.addElement(title);
				BatchLogSystem.log("added symptom title: " + title);	
			}

			// order the cll field for the symptom title and use as part of the composite hash key.
			hTitles = ImportUtil.orderSymptomTitlesByGeo(hTitles);
			
			hSymptom.setSymptomTitles(hTitles);
		}			
		else //Symptom does not exist so add it to the hash
		{
			tmpTable.put(key, symptom);
			BatchLogSystem.log("symptom is new");	
		}
		
    	return tmpTable;
   }    


/**
 * Same resolution as getDocClassForConditionalObject, without logging. Combinations that match no
 * case return null here instead of throwing.
 */
public TypeDocClassRec getSymptomTitleDocClass(SymptomTitle hSymptomTitle, SymptomTitle symptomTitle)
{
	TypeDocClassRec symTitleDocClassRec = symptomTitle.getDocClass();
	TypeDocClassRec hSymTitleDocClassRec = hSymptomTitle.getDocClass();

	TypeDocClassRec docClassRec = null;
	
	switch (hSymTitleDocClassRec.getInd())
	{
	case 1:
		// If incoming object's docclass is 2 or 3, use the incoming object's value. Else use doc object's value.
		if (symTitleDocClassRec.getInd() == 2 || 
			symTitleDocClassRec.getInd() == 3 )
		{
			docClassRec = symTitleDocClassRec;							
		}
		else
		{
			docClassRec = hSymTitleDocClassRec;
		}
		break;
	case 2:
		
		// If the incoming object's docclass is 3, use that value, 
		// else if it is 1 or 2 use the hashed objects doc class.
		if (symTitleDocClassRec.getInd() == 3)
		{
			docClassRec = symTitleDocClassRec;
		}
		else if (symTitleDocClassRec.getInd() == 1 ||
				 symTitleDocClassRec.getInd() == 2 )
		{
			docClassRec = hSymTitleDocClassRec;
		}
		break;
		
	case 3:
		
		docClassRec = hSymTitleDocClassRec;
		break;
	}
	
	return docClassRec;
}
	
	
	public void importToDatabase(Hashtable table, String prefix, boolean secondpass)
	{
		// keys() and elements() are walked in step over the same unmodified Hashtable, which
		// returns both in the same order. Each loop pass must call nextElement on each exactly
		// once, or keys and values drift apart.
		Enumeration valEnum = table.elements();
		Enumeration keyEnum = table.keys();
		
		System.out.println("\nImporting objects to database");
		BatchLogSystem.log("Importing objects to database");

		int count = 0;
		
		switch(prefix.charAt(0))
		{
			case 'A' :
				
				Action action = new Action();			
				Title titleObj = new Title();
								
				String title = null;
				
				System.out.println("\nTotal Actions: " + table.size());
			
				while (keyEnum.hasMoreElements())
				{
					try 
					{
						// The key is consumed inside this log call, which keeps keyEnum in step
						// with valEnum.
						BatchLogSystem.log("\nKEY: " + keyEnum.nextElement());
											
						action = (Action) valEnum.nextElement();
                        
						Vector titlesV = action.getTitles();

						for (int i = 0; i < titlesV.size(); i++)
						{
							titleObj = (Title)titlesV.elementAt(i);
							title = titleObj.getTitle();
						}	

						System.out.print("Writing Action " + (++count) + "   \r");
						action.writeToDatabase();						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}	
				
			break;
			

			case 'Q' :
				
				String keystr = null;
				Question question = new Question();				
				Vector docLinks = new Vector();
				
				System.out.println("\nTotal Questions: " + table.size());

				while (keyEnum.hasMoreElements())
				{
					keystr = (String)keyEnum.nextElement();
					try
					{
						BatchLogSystem.log("\nKEY: " + keystr);
						
						question = (Question) valEnum.nextElement();
						docLinks = question.getDocLinks();
						
						// On the second pass, questions are given record status 1 before being
						// written.
						if (secondpass)
						{
							// Update question status to indicate that it has all of its related objects.
							question.updateRecStatus(PersistentRec.REC_UPDATE);
						}
						
						// compareQuestions merges answers by position, so the stored list must
						// keep its null placeholders for the second pass. Only the write sees the
						// compacted list, and the original is put back afterwards, even if
						// writeToDatabase throws.
						Vector answerListOriginal = question.getAnswers(); 
						Vector answerListCompact = new Vector();
						
						// write only the non-null answers; the original list is restored afterwards
						for (int i=0;i<answerListOriginal.size();i++)
						{
							if (answerListOriginal.elementAt(i)!=null)
								answerListCompact.addElement(answerListOriginal.elementAt(i));
						}

						System.out.print("Writing Question " + (++count) + "   \r");
						question.setAnswers(answerListCompact);	
						try
						{
							question.writeToDatabase();
						}
						finally
						{
							question.setAnswers(answerListOriginal);	
						}
					}
					catch (Exception e)
					{
						BatchLogSystem.log("\nKEY: " + keystr + "\n" + e);
						e.printStackTrace();
					}

				}

			break;
			

			case 'S' :
				
				Symptom symptom = new Symptom();

				System.out.println("\nTotal Symptoms: " + table.size());
				
				while (keyEnum.hasMoreElements())
				{
					try 
					{
						BatchLogSystem.log("\nKEY: " + keyEnum.nextElement());
						
						symptom = (Symptom) valEnum.nextElement();
						
						if (secondpass)
						{
							// Update symptom status to indicate that it has all of its related objects.
							symptom.updateRecStatus(PersistentRec.REC_UPDATE);
						}

						System.out.print("Writing Symptom " + (++count) + "    \r");

						symptom.writeToDatabase();						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}	
						
			break;

			case 'T':
				
				// Code for building products conclusions data from translation file
				
				SQLMethod sqlMethod = null;
				Statement statement = null;
				
				Integer prodInt = null;
				Integer brandInd = null;
				Integer answerInd = null;
				
				Vector indicatorList = new Vector();
				Vector ansIndList = new Vector();
				int inserts = 0;
				
				count = 0;
				
				// Create an new connection to the db.
				sqlMethod = new SQLMethod(1, "RFilesImporter.importToDatabase()", 5);
				// One statement is reused for all inserts, and the connection is closed once after
				// the loop.
				statement = sqlMethod.createStatement();
				
				BatchLogSystem.log("*** UPDATING OA.PRODUCTCONCL Table");

				if (!table.isEmpty())
				{					
					while (keyEnum.hasMoreElements())
					{
						BatchLogSystem.log("KEY: " + keyEnum.nextElement());
						// Each translation value is a Vector of a product Integer, a Vector of
						// answer Integers and a brand Integer, in that order.
						indicatorList = (Vector) valEnum.nextElement();

						BatchLogSystem.log("indicatorlist.size " + indicatorList.size());
						
						prodInt = (Integer)indicatorList.elementAt(0);
						ansIndList = (Vector) indicatorList.elementAt(1);
						brandInd = (Integer)indicatorList.elementAt(2);
						
						try
						{
							// For each answer id in list we've collected, write a row to oa.productconcl (join table).
							for (int j = 0; j < ansIndList.size(); j++)
							{
								answerInd = (Integer)ansIndList.elementAt(j);
								
								BatchLogSystem.log("prodint and answerind " + prodInt + " " + answerInd);
								
								// One row per answer indicator. dbuser is set to an empty string
								// and changedtime is set by the database.
								inserts = statement.executeUpdate("insert into oa.productconcl( " + 
																	"productind, " +
									 								"answerind, " +
									 								"brandind," +
									 								"dbuser," +
									 								"changedtime" +
									 								") values (" +
																	 (prodInt).intValue() + ", " +
									 								 (answerInd).intValue() + ", " +
									 								 (brandInd).intValue() + ", " +
									 								 "'', " +
									 								 "CURRENT TIMESTAMP )" 
									 								);
							}
							
							// count counts translation entries, not rows. A failing insert skips
							// only the remaining answers of that entry.
							count++;
						}
						catch (SQLException sqle)
						{
							BatchLogSystem.log("SQLException: " + sqle);
							sqle.printStackTrace();
						}
						catch (Exception e)
						{
							BatchLogSystem.log("Table size: " + table.size());
							e.printStackTrace();
						}
					}
					BatchLogSystem.log("Number of written product conclusions: " + count);
				}
				// Close connection
				sqlMethod.close();				
				BatchLogSystem.log("Finished processing Translation files\n");

			break;
		}	
	}
	
	public void logTables()
	{
		String keyName = null;
		
		for (Enumeration keys = actionTable.keys();keys.hasMoreElements();)
		{
			keyName = (String)keys.nextElement();
			Action action = (Action)actionTable.get(keyName);
			BatchLogSystem.log("Action: " + keyName + " --> " + action.getInd());
		}
		
		for (Enumeration keys = questionTable.keys();keys.hasMoreElements();)
		{
			keyName = (String)keys.nextElement();
			Question question = (Question)questionTable.get(keyName);
			BatchLogSystem.log("Question: " + keyName + " --> " + question.getInd());
		}
		
		for (Enumeration keys = symptomTable.keys();keys.hasMoreElements();)
		{
			keyName = (String)keys.nextElement();
			Symptom symptom = (Symptom)symptomTable.get(keyName);
			BatchLogSystem.log("Symptom: " + keyName + " --> " + symptom.getInd());
		}
		
		// nodeTable is handed only to readSymptom in the symptom second pass; nothing else here
		// adds to it.
		for (Enumeration keys = nodeTable.keys();keys.hasMoreElements();)
		{
			keyName = (String)keys.nextElement();
			Node node = (Node)nodeTable.get(keyName);
			BatchLogSystem.log("Node: " + keyName + " --> " + node.getInd());
		}
		
		for (Enumeration keys = transTable.keys();keys.hasMoreElements();)
		{
			keyName = (String)keys.nextElement();
			// transTable values are Vectors and are logged through their string form.
			Vector vector = (Vector)transTable.get(keyName);
			BatchLogSystem.log("Model: " + keyName + " --> " + vector);
		}
	}
}
