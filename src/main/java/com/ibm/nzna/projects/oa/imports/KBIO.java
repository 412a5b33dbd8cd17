/*
 * Reads the knowledge-base ".r" resource files and turns them into Question, Action and Symptom
 * objects, which it cross-links through Hashtables that the caller supplies. The import runs in
 * passes. The three-argument readQuestion and readSymptom build each object alone. The wider
 * overloads then reopen the same files and resolve "Qn:k" terms, node labels and edges against the
 * tables the earlier passes filled, so every object must be in its table before a later pass looks
 * it up. readAction and the getLinks/setAddInfoLinks pair parse the explanation text and turn
 * anchors into DocLinks or ###doclink### tags; that text is checked against a published-document
 * cache that one query loads the first time it is needed. processTranslationFile joins type-model
 * preanswer lines with product and brand rows. docIdTable, rootQuestion and rootSymptom persist
 * across calls on one instance.
 */
package com.ibm.nzna.projects.oa.imports;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.Conditions;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.EdgeReturn;
import com.ibm.nzna.projects.common.quest.oa.EdgeUnanswer;
import com.ibm.nzna.projects.common.quest.oa.ExternalLink;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.RegularExpression;
import org.apache.oro.text.perl.Perl5Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class reads files from the resources
 */

public class KBIO
{
  	/**
  	 * Shared by the static getBaseID and by readAction's #REDIRECT test. The other methods create
  	 * a local Perl5Util, because each instance keeps the state of its last match (preMatch,
  	 * postMatch, toString) and a shared one would mix results between lookups.
  	 */
  	private static Perl5Util regex = new Perl5Util();

	/**
	 * Loaded from the database on the first readSymptom call that finds it null, then reused for
	 * every later symptom read by this instance.
	 */
	Question rootQuestion = null;
	/**
	 * Loaded together with rootSymptom and used to choose the answer on the edge that links a
	 * symptom into the root symptom.
	 */
	Question rootSymptomQuestion = null;
	Symptom rootSymptom = null;
	
	// cache of doc ids from lotus ids
	Hashtable docIdTable = null;

    // utility method to open a resource file
    private synchronized BufferedReader openResourceFile(String source, String id)
    	throws IOException, java.io.FileNotFoundException
    {
    	// The caller owns the returned reader and must close it; every reader in this class is
    	// closed after its section has been read.
    	BufferedReader in = null;
    	// Drops everything from the first '-' on, so a clone label such as "q5-b" opens the same
    	// file as "q5".
    	id = getBaseID(id);
    	String tempFilename = source + id;
    	String filename;
    	// Appends the extension only when it is missing, so "s1" and "s1.r" both open s1.r under
    	// the source prefix; source is joined as given, with no separator inserted.
    	if (!tempFilename.endsWith(".r")) {
    		filename = tempFilename + ".r";
    	}
    	else {
    		filename = tempFilename;
    	}
    	
    	// choose the reader depending on whether the source ends with the file separator
		String sep = System.getProperty("file.separator");
		// Both branches read the same file with the platform default charset. The only difference
		// is that a source without a trailing separator logs the file name to standard output.
		if (source.endsWith(sep)) {
		
			// try to open the file using a Filereader
			in = new BufferedReader(new FileReader(filename));
		}
		else {
	 		// try to open the file using a FileInputSteam reader 
			System.out.println("KBIO: FILENAME: " + filename + "\n");
		
			FileInputStream i = new FileInputStream(filename);
			in = new BufferedReader(new InputStreamReader(i));
		}
		return in;
    }

	/* process the cross-reference file
	 */	    
    public Hashtable processTranslationFile (String sourceDir, String translationFile, Hashtable questionTable, Hashtable translateTable, Vector indDescript)
	{
	    // Lines look like "TTTTMMM,Q3:2&Q5:1": a seven-character type-model, a comma, then
	    // '&'-separated preanswers naming a question and a 1-based answer label.
	    int count = 0;
	    int answerLabel = 0;
	    Integer prodInt = null, answerInd = null, brandGrpInd = null, brandInd = null;
	    String key = null, astr = null, typeMod = null, preanswer = null, questionTerm = null;
	    String answerTerm = null, machType = null, machMod = null;
	    Vector nextRec = new Vector(), typeModList = new Vector();
	    Vector answerIndList = new Vector();
	    Vector preTermsList = new Vector(), preAnswerList = new Vector();
	    // indicatorsTable is the caller's translateTable itself, not a copy, so entries added here
	    // are visible to the caller even before the method returns.
	    Hashtable indicatorsTable = translateTable, typeModTable = null;
	    Statement statement = null;
	    ResultSet resultSet = null, brandResultSet = null;
	    SQLMethod sqlMethod = null;
	    Question question = new Question();
	    Answer answer = new Answer();
	    Perl5Util regex = new Perl5Util();
	        
	    BatchLogSystem.log("\nReading: "+sourceDir+translationFile);
	    try
	    {
		    BufferedReader in = openResourceFile(sourceDir, translationFile);
		    
		    // read the OA resource file into a hashtable
		    while ((astr = in.readLine()) != null)
		    {   
		    	// Splits on the first comma only, so the preanswer part may itself contain commas.
		    	// A line with no comma gives one element and is logged as having no preanswer.
		    	nextRec = regex.split("/[,]/", astr.trim(), 2);
		    	if (nextRec.size() > 1)
		    	{
		        	typeMod = ((String)nextRec.elementAt(0)).trim();
		    		// Only exact seven-character codes are accepted: "1234ABC" becomes machine
		    		// "1234", model "ABC" and typeMod "1234-ABC". Any other length is logged and
		    		// the line is skipped.
		    		if (typeMod.length() == 7)
		    		{
		    			machType = typeMod.substring(0, 4);
		    			machMod = typeMod.substring(4, typeMod.length());
		    			typeMod = machType + "-" + machMod;
		        		preanswer = (String)nextRec.elementAt(1);
		        		if (preanswer.indexOf("&") != -1)
		        		{
		        			// split returns a new Vector, which replaces preTermsList. A single
		        			// term is appended to the existing list instead; the removeAllElements
		        			// call after the loop empties the list in both cases.
		        			preTermsList = regex.split("/&/", preanswer);
		        		}
		        		else
		        		{
		        			preTermsList.addElement(preanswer);
		        		}
		        		
		        		Enumeration preTermsEnum = preTermsList.elements();
		        		String nextTerm = null;
		        		boolean addedAnswer = false;
		        			        		
		        		while (preTermsEnum.hasMoreElements())
		        		{
		        			try {
			        			nextTerm = ((String) preTermsEnum.nextElement()).trim();
			        			
			        			// For "Q3:2", questionTerm is "Q3" and answerTerm is "2". A
			        			// non-numeric label makes parseInt throw, and the catch below logs
			        			// and skips just that term.
			        			if (regex.match("/:/", nextTerm))
			        			{
		        					questionTerm = regex.preMatch();
				        			answerTerm = regex.postMatch();
				        			answerLabel = Integer.parseInt(answerTerm);			        				
			        			}
			        			else
			        			{
			        				BatchLogSystem.log("Malformed Preanswer, no matching ':'");
			        				// Resetting to zero keeps a label from the previous term from
			        				// being reused when this term has no ':'.
			        				answerLabel = 0;
			        			}

			        			// Labels of zero or below are ignored, so a term can only add an
			        			// answer when it names a real 1-based position.
			        			if (answerLabel > 0)
			        			{
			        				BatchLogSystem.log("answerlabel: "+answerLabel);		        		
			        				if (questionTerm.startsWith("Q"))
			        				{
			        					// The lookup key is the lower-cased question label plus
			        					// indDescript element 1, e.g. "Q3" with suffix "x" gives
			        					// "q3.x". If that key is absent, question is null and the
			        					// next line throws, which the catch reports.
			        					question = (Question)(questionTable.get(questionTerm.toLowerCase() + "." + (String)indDescript.elementAt(1)));
			        					// Converts the 1-based label to a Vector index: "Q3:2"
			        					// takes the second answer of q3.
			        					answer = (Answer)question.getAnswers().elementAt(answerLabel - 1);
		        						answerInd = new Integer(answer.getInd());
		        						answerIndList.addElement(answerInd);
		        						addedAnswer = true;
			        				}
			        				else
			        				{
			        					BatchLogSystem.log("Malformed Preanswer, no matching 'Q'");
			        				}
			        			}
		        			}							
							catch (Exception e)
				    		{
				    			BatchLogSystem.log("Failed on TypeMod: "+typeMod+" question ind: "+(question == null ? "null" : String.valueOf(question.getInd())));
					    		BatchLogSystem.log("Exception thrown "+e);
					    		OAImport.logError (e);
				    			e.printStackTrace();
				    		}
		        		}
		        		if (addedAnswer)
		        		{
		        			typeModList.addElement(typeMod);
		        			// Cloned because answerIndList is emptied and refilled for the next
		        			// line; typeModList and preAnswerList stay parallel, index for index.
		        			preAnswerList.addElement(answerIndList.clone());
		        		}	        		
		        		preTermsList.removeAllElements();
		        		answerIndList.removeAllElements();
		    		}
		    		else
		    		{
		    			BatchLogSystem.log("ERROR: TypeMod length is: "+typeMod.length()+"on: "+typeMod);
		    		}
		    	}
		    	else
		    	{
		    		BatchLogSystem.log("No preanswer available");
		    	}
		    }
		    	    
		    in.close();
		    BatchLogSystem.log("typemodlist.size and preanswerlist.size "+typeModList.size()+" "+preAnswerList.size());
		    typeModTable = new Hashtable();
		    
		    // Create hashtable of typemod versions and no break answer indexes
		    int i = 0;
		    // Keys carry the indDescript suffix. The first occurrence of a type-model wins, and
		    // keys already present in the caller's table are kept as they are.
		    for (; i < typeModList.size(); i++)
		    {		    	
		    	key = (String)(typeModList.elementAt(i)) + "." + indDescript.elementAt(1);
		    	
		    	if (typeModTable.containsKey(key) || indicatorsTable.containsKey(key))
		    	{
		    		BatchLogSystem.log("key already exists: "+key+" "+(String)indDescript.elementAt(2));
		    	}
		    	else
		    	{
		    		typeModTable.put(key, preAnswerList.elementAt(i));		    		
		    	}
		    }
		    
		    // productStatement is prepared once on the statement's connection and rebound for
		    // every type-model below, instead of being built per key.
		    sqlMethod = new SQLMethod(1, "KBIO.processTranslationFile () ", 5);
			statement = sqlMethod.createStatement();
			PreparedStatement productStatement = statement.getConnection().prepareStatement("select prodint, brandgroupind from tigris.products where machine = ? and model = ?");
			
		    Enumeration typeModEnum = typeModTable.keys();
		    
		    String typeModKey = null, machine = null, model = null;
		    Vector prodAnsIndList = new Vector();
		    boolean wasNull = false, nextRow = false;

		    while (typeModEnum.hasMoreElements())
		    {
		    	wasNull = false;
		    	nextRow = false;	
		    	typeModKey = ((String)(typeModEnum.nextElement())).trim();

		    	BatchLogSystem.log("\ntypeModKey: "+typeModKey);

		    	// For key "1234-ABC.x", typeMod is "1234-ABC", machine "1234" and model "ABC". The
		    	// cut is made at the first '.', so the model must contain none.
		    	typeMod = typeModKey.substring(0, typeModKey.indexOf("."));
		    	machine = typeMod.substring(0, typeMod.indexOf("-"));
		    	model = typeMod.substring(typeMod.indexOf("-") + 1, typeMod.length());
		    	
		    	BatchLogSystem.log("machine/model: "+machine+" "+model);

				BatchLogSystem.log("*** Reading from TIGRIS.PRODUCTS");
				productStatement.setString(1, machine);
				productStatement.setString(2, model);
				resultSet = productStatement.executeQuery();
								
				// Only the first matching product row is used. wasNull must be read right after
				// each getInt, which is why the two columns are logged and checked one at a time.
				if (resultSet.next())
				{
					nextRow = true;
					BatchLogSystem.log("resultset column1: "+resultSet.getInt(1));
					if (resultSet.wasNull())
					{
						wasNull = true;
					}
					else
					{
						BatchLogSystem.log("resultset column2: "+resultSet.getInt(2));
						if (resultSet.wasNull())
						{
							wasNull = true;
						}
					}
					
					if (!wasNull)
					{
						// Both values are read again here because the earlier reads were made only
						// to test wasNull.
						prodInt = new Integer(resultSet.getInt(1));
						brandGrpInd = new Integer(resultSet.getInt(2));
						
						prodAnsIndList.addElement(prodInt);					
						// The stored entry starts as [prodInt, Vector of answer inds]. Brand inds
						// read below are appended after these two elements.
						prodAnsIndList.addElement(typeModTable.get(typeModKey));

						BatchLogSystem.log("prodansindlist.size: "+prodAnsIndList.size());
						
						// Create TypeModKey in hash table;
						
						if (!(indicatorsTable.containsKey(typeModKey)))
						{
							// Cloned because prodAnsIndList is cleared at the end of this block
							// and reused for the next key.
							indicatorsTable.put(typeModKey, prodAnsIndList.clone());
						}
						else
						{
							// An existing key also suppresses the brand query below, so brands are
							// appended only to entries created in this call.
							nextRow = false;
							BatchLogSystem.log("This key already exists in the table: "+typeModKey);
						}
						prodAnsIndList.removeAllElements();
					}
				}
				
				if (!wasNull && nextRow)
				{
					// use the brandgrpind to get the brandinds.
					
					BatchLogSystem.log("*** Reading from TIGRIS.BRANDS");
					// brandGrpInd comes from the integer column just read, so the concatenated
					// query only ever carries a number.
					brandResultSet = statement.executeQuery ("select brandind from tigris.brands where brandgroupind = "+brandGrpInd);
					Vector indicatorsList = new Vector();

					try
					{
						while (brandResultSet.next())
						{
							brandInd = new Integer(brandResultSet.getInt (1));
							
							if (!brandResultSet.wasNull())
							{
								// get returns the Vector stored in the table, so appending to it
								// extends the entry in place: [prodInt, answerInds, brand1,
								// brand2, ...].
								indicatorsList = (Vector)indicatorsTable.get (typeModKey);
								indicatorsList.addElement (brandInd);
								BatchLogSystem.log("indicatorsList.size: "+indicatorsList.size());
							}
							else
							{
								BatchLogSystem.log("Sql returned a null value");
							}
						}
					}					

					catch (SQLException sqle)
					{
						BatchLogSystem.log("SQLException. File - TypeMod: "+sourceDir+translationFile+" "+typeMod);
						BatchLogSystem.log(" "+sqle);
						OAImport.logError (sqle);
						sqle.printStackTrace();
					}
				}
				else
			    {
					BatchLogSystem.log ("product or brandgroup query was null");
				}
		    }
		    productStatement.close();
		    statement.close();
		    sqlMethod.close();
	    }
	    catch (java.io.FileNotFoundException e)
	    {
	    	BatchLogSystem.log("Exception: "+e);
			OAImport.logError (e);
			OAImport.logError (e);
			e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	    	BatchLogSystem.log("Exception: "+e);
			OAImport.logError (e);
			OAImport.logError (e);
			e.printStackTrace();
		}
		catch (SQLException sqle)
		{
			// sqlMethod is closed here as well as on the normal path, so the connection is also
			// released when a query fails.
			sqlMethod.close();
			BatchLogSystem.log("SQLException: "+sqle);
			OAImport.logError (sqle);
			sqle.printStackTrace();
		}

	    BatchLogSystem.log("Table sizes: indicatorsTable "+indicatorsTable.size());
	    // Returns the same table that was passed in. After a caught failure it holds whatever was
	    // added before the failure.
	    return indicatorsTable;  
	}

    //  reads a question file

    public synchronized Question readQuestion(String source, String questionID, Vector indDescript) throws ArrayIndexOutOfBoundsException
    {
		// Builds one Question with its titles, answers and additional info. The wider overload
		// later adds conditions and conclusions to the answers created here.
		Vector ans = new Vector();
		Vector cond = new Vector();
		Vector titlesV = new Vector();
		Vector ansTitlesV = new Vector();
		Vector answersV = new Vector();
		String astr = null;
		String tempinput = null;
		Perl5Util regex = new Perl5Util();
		Title ansTitle = new Title();
		Answer answer = new Answer();
		AddtlInfo addtlInfo = new AddtlInfo();
		Question mainQuestion = new Question();
		Title qTitle = null;
		
		BatchLogSystem.log("\n------- Reading Question -------\nFile: "+source+questionID);
	
		// create the Question Object
		int geoInd = OAImport.typeList.indFromString((String)indDescript.elementAt(0), TypeList.TYPE_GEOGRAPHY);
		TypeGeoRec geoRec = new TypeGeoRec(geoInd, (String)indDescript.elementAt(0));
		
		mainQuestion.setCountryList(geoRec.getCountryVec());			
		// The question object itself is always Unclassified; only its titles, answers and
		// additional info take the class named by indDescript element 2.
		mainQuestion.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString("Unclassified", TypeList.TYPE_DOCCLASS));
    	
		tempinput = "";		
		try
		{
			// File Import - read the resource file
			
			BufferedReader in = openResourceFile(source, questionID);
			
			// Find the start of the Question
			while ((astr = in.readLine()) != null && ! astr.equals("START QUESTION"))
			{
			}
			
			// Joins the lines between the markers with no separator. If START QUESTION is never
			// found, the first loop has already reached end of file and the title comes out empty.
			while ((astr = in.readLine()) != null && ! astr.equals("END QUESTION"))
			{
				tempinput += astr; 
			}
			
			// The 250-character cap is applied before trimming; titles, answer titles, link titles
			// and keywords all use the same limit.
			int maxStrLength = 250;
    		if (tempinput.length() > maxStrLength)
    		{
    			BatchLogSystem.log("Setting the title size to " + maxStrLength + " characters.");
    			tempinput = tempinput.substring(0, maxStrLength);
    		}
			qTitle = new Title(tempinput.trim());
			qTitle.setCountryList(geoRec.getCountryVec());
			qTitle.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
			qTitle.setLanguage(new TypeLanguageRec(1, ""));
			titlesV.addElement (qTitle);
			mainQuestion.setTitles(titlesV);
			BatchLogSystem.log("Reading Question Title ");
	
			tempinput = "";   
			
			BatchLogSystem.log("Reading Answers");
			// Find the start of the answers
			while ((astr = in.readLine()) != null && ! astr.equals("START ANSWERS") && ! astr.equals("START ANSWERS HIDDEN") && ! astr.equals("START ANSWERS AUTOFILL") && ! astr.equals("START ANSWERS HIDDEN AUTOFILL"))
			{
			}
	    	
			// A null astr means none of the four START ANSWERS markers was found, so the question
			// keeps no answers.
			if (astr != null)
			{
				// The marker picks the flags: HIDDEN sets hidden answers, AUTOFILL sets autofill,
				// HIDDEN AUTOFILL sets both, and the plain marker sets neither.
				if (astr.equals("START ANSWERS HIDDEN"))
				{
					mainQuestion.setHiddenAnswers(true);
				}
				else if (astr.equals("START ANSWERS HIDDEN AUTOFILL"))
				{
					mainQuestion.setHiddenAnswers(true);
					mainQuestion.setAutoFill(true);
				}
				else if (astr.equals("START ANSWERS AUTOFILL"))
				{
					mainQuestion.setAutoFill(true);
				}
		
				while ((astr = in.readLine()) != null && ! astr.equals("END ANSWERS"))
				{
					// "3:cond,Yes" gives ans = ["3:cond", "Yes"] and cond = ["3", "cond"]. Label
					// "0" lines are skipped.
					ans = regex.split("/[,]/", astr, 2);
					cond = regex.split("/:/", (String)ans.elementAt(0), 2);		
					String label = ( (String)cond.elementAt(0) ).trim();		
					if (! label.equals("0"))
					{
						try
				    	{
							int index = 1;
							answer = new Answer();
							ansTitlesV = new Vector();
							answer.setCountryList(geoRec.getCountryVec());			
							answer.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
							// With no comma, the whole raw line, label included, becomes the
							// title: "3:Yes" gives the title "3:Yes".
							if (ans.size() == 1) // no comma: the whole line is the title
							{
								index = 0;
							}
							String titleString = (String)ans.elementAt(index);

							if (titleString.length() > maxStrLength)
				    		{
				    			BatchLogSystem.log("Setting the answer title size to " + maxStrLength + " characters.");
				    			titleString = titleString.substring(0, maxStrLength);
				    		}
				    		
				    		if (titleString.equals("6862V10"))
				    			BatchLogSystem.log("AnswerTitle: " + titleString);

				    		ansTitle = new Title(titleString.trim());
							ansTitle.setCountryList(geoRec.getCountryVec());			
							ansTitle.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
							ansTitle.setLanguage(new TypeLanguageRec(1, ""));
							ansTitlesV.addElement(ansTitle);
							answer.setTitles(ansTitlesV);
							
							// get the cond value
							String num = (String)cond.elementAt(0);
				    		// keep only the part before any alphabetic suffix
				    		if (regex.match("/[A-Za-z.]+/", num))
				    			num = regex.preMatch();
							// The regex above cuts an alphabetic or '.' suffix off the label, so
							// "3a" gives 3. A label that is still non-numeric makes parseInt
							// throw, and the generic catch logs it.
							int ansNum = Integer.parseInt(num);
							// setSize pads with nulls: if the first answer read has label 3, the
							// Vector becomes size 3 with slots 0 and 1 still null until their
							// labels appear.
							if (ansNum > answersV.size())
							{
								answersV.setSize(ansNum);
								answersV.ensureCapacity(ansNum);
							}
							// The first line for a label wins. A later "3a" after "3" maps to the
							// same slot and is dropped.
							if (answersV.elementAt(ansNum - 1) == null)
							{
								answersV.setElementAt(answer, ansNum - 1);
								if (questionID.equals("q1") && ansNum == 14)
									BatchLogSystem.log("answer title: " + titleString);
							}
							// The same Vector is set again after every answer. Labels never seen
							// leave null entries, which later lookups by index can return.
							mainQuestion.setAnswers(answersV);
				    	}
		    			catch (ArrayIndexOutOfBoundsException aioobe)
		    			{
		    				BatchLogSystem.log("** Exception Reading: "+source+ questionID + "\n");
		    				OAImport.logSystem.logSevereError("Exception Reading Answer : "+ source + questionID + "\n");
		    				OAImport.logSystem.logSevereError("Bad Answer: \n" + aioobe + "\n");
				    		OAImport.logError (aioobe);
						}
		    			catch (Exception e)
				    	{
				    		BatchLogSystem.log("** Exception Caught Reading: "+ source + questionID);				    		
				    		OAImport.logSystem.logSevereError("Exception Reading Answer : "+ source + questionID);
	    					OAImport.logSystem.logSevereError("Bad Answer: \n" + e + "\n");
	    					OAImport.logError(e);
	    				}				
					}
				}
			}
			
			// The file is closed and reopened so the EXPLAIN search starts from the top, wherever
			// that section sits relative to the answers.
			tempinput = "";
			in.close();
			
			// Reopen the file
			in = openResourceFile(source, questionID);
			
			// Find the start of the explains
			while ((astr = in.readLine()) != null && ! astr.equals("START EXPLAIN"))
			{
			}
			while ((astr = in.readLine()) != null && ! astr.equals("END EXPLAIN"))
			{
				// Unlike the title, explain lines keep their newline separators.
				tempinput += astr + "\n";
			}
	
			Vector addtlInfoV = new Vector();
			
			if (! tempinput.equals(""))
			{
				BatchLogSystem.log("Reading Additional Information");
	
				// Find the start of any additional information
				
				int index;
				// Text before "Additional Information:" (or, failing that, before the first
				// "<LI>") is parsed as embedded, where document links only record doc inds. The
				// rest is parsed as link text and yields DocLinks. Both calls share addtlInfo, so
				// their text accumulates in one object.
				if ((index = tempinput.indexOf("Additional Information:")) != -1)
				{
					String explain = tempinput.substring(0,index);			
					mainQuestion = setAddInfoLinks(mainQuestion, addtlInfo, explain, true);
					String addInfotxt = tempinput.substring(index, tempinput.length());
					mainQuestion = setAddInfoLinks(mainQuestion, addtlInfo, addInfotxt, false);
				}
				else if ((index = tempinput.indexOf("<LI>")) != -1)
				{
					String explain = tempinput.substring(0,index);			
					mainQuestion = setAddInfoLinks(mainQuestion, addtlInfo, explain, true);
					String addInfotxt = tempinput.substring(index, tempinput.length());
					mainQuestion = setAddInfoLinks(mainQuestion, addtlInfo, addInfotxt, false);
				}
				else
				{
					mainQuestion = setAddInfoLinks(mainQuestion, addtlInfo, tempinput, true);
				}
				// getLinks replaces the question's additional info with a one-element Vector
				// holding the shared addtlInfo, so normally this loop stamps geography, class and
				// language on that single entry.
				addtlInfoV = mainQuestion.getAdditionalInfo();
				
				if (addtlInfoV != null)
				{
					for (int i = 0; i < addtlInfoV.size(); i++)
					{
						((AddtlInfo)addtlInfoV.elementAt(i)).setCountryList(geoRec.getCountryVec());
						((AddtlInfo)addtlInfoV.elementAt(i)).setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
						((AddtlInfo)addtlInfoV.elementAt(i)).setLanguage(new TypeLanguageRec(1, ""));
					}
				}
				else
				{
					addtlInfoV = new Vector();
				}
	
				// reset AddtlInfoV
				mainQuestion.setAdditionalInfo(addtlInfoV);
			}
			else
			{
				// Questions with no explain section get an empty Vector rather than keeping
				// whatever was set before.
				mainQuestion.setAdditionalInfo(new Vector());
			}
			
			tempinput = "";
			in.close();
		}
	    catch (java.io.FileNotFoundException e)
		{
			System.out.println("FileNotFoundException in readQuestion!\n");
			OAImport.logError (e);
			e.printStackTrace();
			// File errors return null instead of a partial question, so callers must check for
			// null.
			return null;
		}
		catch (IOException e)
		{
			System.out.println("IOException in readQuestion!\n");
			OAImport.logError (e);
			e.printStackTrace();
			return null;
		}
		
		// set the question type
		mainQuestion.setQuestionType(new TypeQuestionRec(1, "Default"));
		// The question type is set only on the success path, after all sections have been read.
		return mainQuestion;
	}
	
    /**
     * Second pass over a question file. It fetches the question that the first pass stored under
     * key, attaches conditions to its answers from the "label:terms" lines, then reopens the file
     * and reads the CONCLUSION section. The qTable passed in is returned, now modified.
     */
    public synchronized Hashtable readQuestion(String source, String questionID, Vector indDescript, Hashtable qTable, String key)
    	throws ArrayIndexOutOfBoundsException
    {
		Vector answersV = new Vector();
		Vector ans = new Vector();
		Vector cond = new Vector();
		Hashtable hashtable = new Hashtable();  
		String astr = null;
		String tempinput = null;
		
		Perl5Util regex = new Perl5Util();
		Question mainQuestion = new Question();
	
		BatchLogSystem.log("\n------- Reading Question -------\nFile: "+source+questionID);
	
		// create the Question Object
		int geoInd = OAImport.typeList.indFromString((String)indDescript.elementAt(0), TypeList.TYPE_GEOGRAPHY);
		TypeGeoRec geoRec = new TypeGeoRec(geoInd, (String)indDescript.elementAt(0));
	
		// hashtable is qTable itself, so the Question fetched below is the shared instance and
		// every change is visible to other passes.
		hashtable = qTable;
		tempinput = "";	
		
		try
		{
			// retrieve the Question object
			mainQuestion = (Question)hashtable.get(key);
			// key must name a question already in qTable. The catches in this method handle only
			// file errors.
			answersV = mainQuestion.getAnswers();
			
			// Read the resource file
			BufferedReader in = openResourceFile(source, questionID);
			
			// Find the answers
			while ((astr = in.readLine()) != null && ! astr.equals("START ANSWERS") && ! astr.equals("START ANSWERS HIDDEN") && ! astr.equals("START ANSWERS AUTOFILL") && ! astr.equals("START ANSWERS HIDDEN AUTOFILL"))
			{
			}
			
			// The START marker is only located here; hidden and autofill flags were set by the
			// first pass.
			if (astr != null)
			{
				while((astr = in.readLine()) != null && ! astr.equals("END ANSWERS"))
				{
					ans = regex.split("/[,]/", astr, 2);
					cond = regex.split("/:/", (String)ans.elementAt(0), 2);
					
					Vector tokenVec = new Vector();
					
					// Only lines whose text after the first ':' has no '(' are read, e.g.
					// "2:Q1:3,Title" gives cond ["2", "Q1:3"]. Lines without a ':' are skipped.
					if (cond.size() > 1 && ((String)cond.elementAt(1)).indexOf("(") == -1)
					{
						String num = (String)cond.elementAt(0);
						String condList = null;
						Answer answer;
						String condStr;
						
						if (! num.equals("0"))
						{
							if (regex.match("/[A-Za-z.]+/", num))
							{
								BatchLogSystem.log("REGEX "+regex.toString());
								num = regex.preMatch();
								BatchLogSystem.log("NUM "+num);
								condList = regex.toString() + regex.postMatch();
								BatchLogSystem.log("CONDLIST "+condList.toString());
							}
							
							BatchLogSystem.log("COND Vector: "+cond.toString()+" size: " +cond.size());
							
							// Always true at this point, so condList is taken from the text after
							// the first ':' and replaces any value built just above.
							if (cond.size() > 1)
							{
								condList = (String)cond.elementAt(1);
								BatchLogSystem.log("CONDLIST "+condList.toString());
							}
							
							try
							{
								answer = new Answer();
								try
								{
									// Labels are 1-based, so "2" reads slot 1. A non-numeric label
									// is logged and the placeholder Answer created above stays in
									// use; an out-of-range index throws and the catch below
									// reports it.
									int index = Integer.parseInt(num) - 1;
		    						answer = (Answer)answersV.elementAt(index);
								}
								catch (NumberFormatException nfe)
								{
									BatchLogSystem.log("KBIO: readQuestion: BAD INDEX "+ source + questionID + "\n");
									OAImport.logSystem.logSevereError("KBIO: readQuestion: "+ source + questionID + "\n" + nfe + "\n");
									OAImport.logError(nfe);
								}
    							if (answer == null)
									BatchLogSystem.log("ANSWER IS NULL");

								if (cond != null && cond.size() > 1)
								{
									condStr = condList;
							
									tokenVec = ImportUtil.tokenizeString (condStr);
									
									Vector terms = new Vector();
									Vector termsVec = new Vector();
									String title = (String)indDescript.elementAt(1) + "."+(String)indDescript.elementAt(2);
									Question qObject = new Question();
									Answer ansObject = new Answer();
									// The answer's own Conditions object is extended in place, so
									// terms accumulate on the answer held in qTable.
									Conditions conditions = answer.getConditions();
									System.out.println("ADDING CONDITIONS, file "+key);
									BatchLogSystem.log("Adding Conditions, file "+key);
									BatchLogSystem.log("tokenvec "+tokenVec.toString());
									
									// A single token must look like "Q4:2". getConditionTerms
									// returns [Question, Answer], or null when it cannot resolve
									// the term.
									if (tokenVec.size() == 1)
									{
										if (regex.match("/:[0-9]+/", (String)tokenVec.elementAt(0)))
										{
											terms			= ImportUtil.getTerm((String)tokenVec.elementAt(0));
											
											BatchLogSystem.log("Terms "+terms.toString());
											
											termsVec = ImportUtil.getConditionTerms(terms, hashtable, (String)indDescript.elementAt(1));
											if (termsVec == null)
											{
												BatchLogSystem.log("Could not find term "+ terms.toString());
											}
											else
											{        				
												qObject = (Question)termsVec.elementAt(0);
												ansObject = (Answer)termsVec.elementAt(1);
												ConditionTerm condTerm = new ConditionTerm(qObject, ansObject);
												conditions.addTerm(condTerm);	        				
											}
										}					
										else
										{
											BatchLogSystem.log("Missing a term: " +(String)tokenVec.elementAt(0));
										}
									}
									else		
									{
										// With several tokens, the postfix form is walked in
										// order. Only elements containing ":digits" become
										// ConditionTerms; every other element is logged as a
										// missing term and adds nothing.
										Vector postfixVec = ImportUtil.getPostfix(tokenVec);			
										
										BatchLogSystem.log ("Postfix Vector "+postfixVec.toString());
		
										for (int i=0; i<postfixVec.size(); i++)
										{
											if (regex.match("/:[0-9]+/", (String)postfixVec.elementAt(i)))
											{
												terms			= ImportUtil.getTerm((String)postfixVec.elementAt(i));	
												
												// termsVec is refreshed only when the term has both
												// parts; otherwise the value from the previous
												// element is still in use.
												if (terms.size() > 1)
												{	
													termsVec = ImportUtil.getConditionTerms(terms, hashtable, (String)indDescript.elementAt(1));					
												}
												if (termsVec == null)
												{
													BatchLogSystem.log("Could not find term "+terms.toString());						
												}
												else
												{
													qObject = (Question)termsVec.elementAt(0);
													ansObject = (Answer)termsVec.elementAt(1);
													
													int qInd = qObject.getInd();
													int ansInd = ansObject.getInd();
													
													// A three-element result carries a negation marker
													// string, so the term is built from the question and
													// answer inds plus that marker rather than from the
													// objects.
													if (termsVec.size() == 3)
													{
														// third element shows if this is a negative condition
														ConditionTerm condTerm = new ConditionTerm(qInd, ansInd, (String)termsVec.lastElement());
														conditions.addTerm(condTerm);
													}
													else
													{
														ConditionTerm condTerm = new ConditionTerm(qObject, ansObject);
														conditions.addTerm(condTerm);
													}
												}
											}
											else
											{
												BatchLogSystem.log("Missing a term: "+(String)postfixVec.elementAt(i));						
											}					
										}
									}
								}
							}
							catch (ArrayIndexOutOfBoundsException aioobe)
							{
								BatchLogSystem.log("** Exception Reading Answers: "+source + questionID + "\n");
								OAImport.logSystem.logSevereError("Reading Answer : "+ source + questionID + "\n");
		    					OAImport.logSystem.logSevereError("Bad Answer: \n" + aioobe + "\n");
					    		OAImport.logError (aioobe);
					    		aioobe.printStackTrace();
							}				
						}
					}
				}
			}
			
			tempinput = "";
			in.close();
			
			// Reopen the file
			in = openResourceFile(source, questionID);
			
			// find the start of the conclusion
			while ((astr = in.readLine()) != null && ! astr.equals("START CONCLUSION"))
			{
			}
			// The log appears only when START CONCLUSION exists; otherwise astr is null, and the
			// loop below reads nothing further because readLine keeps returning null at end of
			// file.
			if (astr != null)
			{
				System.out.println("Reading Conclusions for question: " + questionID);
				BatchLogSystem.log("Reading Conclusions for question: " + questionID);
			}
			
			Vector conclusions = new Vector();
			int ansIndex;
			Answer answer = new Answer();
			// read in the conclusions
			while ((astr = in.readLine()) != null && ! astr.equals("END CONCLUSION"))
			{	
				// "2:x,Q1:3&Q4:1" gives conclParts ["2:x", "Q1:3&Q4:1"] and conclTerms ["2", "x"].
				// Label "0" lines are skipped.
				Vector conclParts = regex.split("/,/", astr, 2);
				Vector conclTerms = regex.split("/:/", (String)conclParts.elementAt(0), 2);
				
				try
				{
					if (conclParts.size() > 0 && conclTerms.size() > 0 && ! ((String)conclTerms.elementAt(0)).equals("0"))
					{
						// The label is 1-based like the answer labels. Any failure in this block,
						// including a non-numeric label, is caught by the outer catch, which logs
						// the raw line and moves to the next one.
						ansIndex = (Integer.parseInt((String)conclTerms.elementAt(0)));
						BatchLogSystem.log("conclusions: " +(String)conclParts.elementAt(1));
						
						answer =  (Answer)answersV.elementAt(ansIndex - 1);
						
						try
						{
							// Look for bad formatting
							if (conclParts.size() > 1 && regex.match("/[[0-9],]/", (String)conclParts.elementAt(1)))
							{
								BatchLogSystem.log("No conclusions. Malformed conclusion. " +  questionID + "/"+(String)conclParts.elementAt(1));		
							}
							else if (conclParts.size() > 1 && regex.match("/Q[0-9]+:[0-9]+[&Q0-9:]*/", (String)conclParts.elementAt(1)))
							{
								String conclusionsStr = regex.toString();						
								conclusions = setAnswerConclusions(conclParts, indDescript, answer, key, hashtable, conclusionsStr);
								// Replaces the answer's conclusions with the newly built list
								// rather than adding to any existing ones.
								answer.setConclusions(conclusions);
							}
							else
							{
								BatchLogSystem.log("No Conclusions available for this question/answer " +  questionID + "/"+(String)conclTerms.elementAt(0));
							}
						}		
						catch (ArrayIndexOutOfBoundsException aioobe)
						{
		    				BatchLogSystem.log("** Exception Reading: "+ source + questionID + "\n");
		    				OAImport.logSystem.logSevereError("Bad Conclusion: \n" + aioobe + "\n");
				    		OAImport.logError (aioobe);
						}
					}
				}
                catch(Exception e)
                {
                    BatchLogSystem.log("Exception @ setting conclusions: " + astr);
                }
            }
			in.close();
			// Returns qTable itself; file errors return null instead.
			return hashtable;		
		}
		catch (java.io.FileNotFoundException e)
		{
			System.out.println("FileNotFoundException in readQuestion!\n");
			OAImport.logError (e);
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			System.out.println("IOException in readQuestion!\n");
			OAImport.logError (e);
			e.printStackTrace();
			return null;
		}
	}
		    
	/**
	 * Builds AnswerConcl objects from a run of Q-terms. Each token holding ":digits" is resolved
	 * to a question and answer through questionTable, and the new conclusion copies the owning
	 * answer's doc class and country list. Nothing is built unless conclVec has a part after the
	 * comma.
	 */
	public Vector setAnswerConclusions(Vector conclVec, Vector indDescript, Answer answer, String key, Hashtable questionTable, String concList)
	{
		String concStr = concList;
		
		Vector tokenVec = ImportUtil.tokenizeConclusion(concList);
		Vector terms = new Vector();
		Vector termsVec = new Vector();
		Vector conclusions = new Vector();
		Vector conclusionList = new Vector();
		Question toQuestion = new Question();
		Answer toAnswer = new Answer();
		Question newQuestion = new Question();
		Perl5Util regex = new Perl5Util();
				
		if (conclVec.size() > 1)	
		{
			System.out.println("ADDING CONCLUSIONS, file "+ key);
			BatchLogSystem.log("Adding Conclusions, file "+ key);
			BatchLogSystem.log("tokenvec "+tokenVec.toString());
			int i = 0;
			// One exception ends the loop, but the conclusions built before it are still returned.
			try
			{
				for (; i < tokenVec.size(); i++)
				{
					if (regex.match("/:[0-9]+/", (String)tokenVec.elementAt(i)))
					{
						terms = ImportUtil.getTerm((String)tokenVec.elementAt(i));
						
						if (terms.size() > 1)
						{
							// Terms are resolved with the indDescript element 1 suffix, the same
							// convention the questionTable keys use.
							termsVec = ImportUtil.getConditionTerms(terms, questionTable, (String)indDescript.elementAt(1));
							// skip the missing preanswer term
							if (! termsVec.isEmpty())
							{
								toQuestion = (Question)termsVec.elementAt(0);
								toAnswer = (Answer)termsVec.elementAt(1);
								AnswerConcl ansConclusion  = new AnswerConcl(toQuestion, toAnswer);
								ansConclusion.setDocClass(answer.getDocClass());
								ansConclusion.setCountryList(answer.getCountryList());
								conclusionList.addElement(ansConclusion);
							}
						}
					}
					else
					{
						BatchLogSystem.log("Missing a term: " +(String)tokenVec.elementAt(i));
					}
				}
			}
			catch (Exception e)
			{
				BatchLogSystem.log("Exception: "+e);
				OAImport.logError (e);
				e.printStackTrace();
			}
		}
		BatchLogSystem.log("CONCLUSIONLIST: "+conclusionList.toString());
		// The result may be empty; the caller sets it on the answer either way.
		return conclusionList;
	}

	// read the links associated with additional information
	public Question setAddInfoLinks(Question question, AddtlInfo addtlInfo, String input, boolean embedded)
	{
		Vector linkTitles = null;
		Vector links = new Vector();
		Question newQuestion = question;
		DocLink docLink = null;
		BatchLogSystem.log("Reading Additional Info Links");

		if (embedded)
		{
			// Both branches make the same call; the embedded flag only changes behaviour inside
			// getLinks.
			newQuestion = getLinks(newQuestion, addtlInfo, input.trim(), embedded);
		}
		else
		{
			newQuestion = getLinks(newQuestion, addtlInfo, input.trim(), embedded);
		}
		
		if (newQuestion == null)
			BatchLogSystem.log("SETADDINFOLINKS NEW ACTION IS NULL\n");
		return newQuestion;
	}

	// get html links from the resource file	

	public Question getLinks(Question question, AddtlInfo addtlInfo, String input, boolean embedded)
	{
		String	docLinkTag		= "###doclink###";
		String	aLink			= null;
		String	questUrl		= "";
		String  lnDocId         = null;
		String  linkTitle       = null;
		// Works on a trimmed copy; pos and nextpos are offsets into addInfoStr, which is rebuilt
		// whenever a link is replaced or removed.
		String 	addInfoStr		= input.trim();					
		String	string1			= null;
		String	string2			= null;
		int		tagPos			= 0;
		int		pos				= 0; 
		int		nextpos			= 0; 
		int		docId			= 0;
		Vector	docIdVec		= new Vector();
		Vector	links			= new Vector();
		Vector	addInfoVec		= new Vector();
		Vector	linkTitles		= new Vector();
		Perl5Util regex			= new Perl5Util();
		QuestLink questLink		= null;
		ExternalLink externalLink = null;
		DocLink docLink			= null;
		AddtlInfo nwAddtlInfo	= addtlInfo;
		Question newQuestion	= question;
		
		// parse the string for links			
		// if no links returned, set the input to the additional information
		if (input.indexOf("<A HREF", pos) != -1 || input.indexOf("<a href", pos) != -1)
		{
			// Each pass handles one anchor starting at or after pos, and pos moves to nextpos at
			// the end, so scanning never goes back.
			while (addInfoStr.indexOf("<A HREF", pos) != -1 || addInfoStr.indexOf("<a href", pos) != -1)
			{
				// determine which string sequence is used <a href or <A HREF
				
				if (addInfoStr.indexOf("<A HREF", pos) != -1)
				{
					pos = addInfoStr.indexOf("<A HREF",pos);
				}
				else
				{
					 pos = addInfoStr.indexOf("<a href",pos);
				}
				// aLink is the opening tag from "<A HREF" up to, but not including, the next '>'.
				nextpos = addInfoStr.indexOf(">",pos);
				aLink = addInfoStr.substring(pos, nextpos);
				
				// if the link is to a document in the Lotus Notes format, replace the url with the ###doclink### tag
				
				if (regex.match("/<a href.*http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink) || regex.match("/<A HREF.*http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink))
				{
					// The split is made at the first occurrence of this exact tag text, so string1
					// is everything before the anchor and string2 starts with its closing '>'.
					tagPos = addInfoStr.indexOf(aLink,0);
					string1 = addInfoStr.substring(0, tagPos);
					string2 = addInfoStr.substring(tagPos + aLink.length(), addInfoStr.length());
										
					// questUrl runs from "http" through the trailing ID part; a final quote is
					// stripped off.
					if (regex.match("/http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink))
					{
						questUrl = regex.toString();
						if (questUrl.trim().endsWith("\""))
						{
							questUrl = questUrl.substring (0, questUrl.length()-1);
						}
						
						// extract the LN Id
						if (regex.match("/[A-Z]*-[0-9A-Z]*/", questUrl))
						{
							// The LN id is the first run of capitals, a hyphen and digits or
							// capitals in the URL, e.g. "AB-12C3".
							lnDocId = regex.toString();
						}
						
						// retrieve the associated doc ind 
						docId = getDocIndFromLNInd(lnDocId.trim());	

						// Get the document title	

						linkTitle = addInfoStr.substring((addInfoStr.indexOf(">", nextpos) + 1), addInfoStr.indexOf("</", nextpos));

						// The link title is the text between the anchor's closing '>' and the next
						// "</".
						int maxStrLength = 250;
			    		if (linkTitle.length() > maxStrLength)
			    		{
			    			BatchLogSystem.log("Setting the link title size to " + maxStrLength + " characters.");
			    			linkTitle = linkTitle.substring(0, maxStrLength).trim();
			    		}

						// A doc ind of 0 means the id is not among the published documents. In
						// link text the whole line is removed through removeLine and nextpos moves
						// back to where the anchor began; embedded text keeps the link and only
						// logs a warning.
						if (docId == 0)
						{					
							// if it's not embedded- remove the link
							 if (! embedded)	
							 {
							 	// remove the link
								addInfoStr = ImportUtil.removeLine(addInfoStr, tagPos);
								nextpos = string1.length();
								BatchLogSystem.log("removing: "+aLink);
							 }
							BatchLogSystem.log("WARNING!!: Requested Document is not valid for: "+lnDocId);
						}		
						else
						{	
							// check if document is embedded
							if (embedded)
							{					
								// set doc indicator in addtlinfo
								docIdVec.addElement(new Integer (docId));
								// docIdVec collects every embedded doc found during this call, and
								// the full Vector is set again each time.
								nwAddtlInfo.setEmbeddedDocInds(docIdVec);							
							}
							else
							{
								// create the link
								docLink = ImportUtil.createQuestDocLink(RFilesImporter.questDocLinksTable, docId, linkTitle.trim());
								BatchLogSystem.log("DOCID, LINKTILE:"+docId+" "+linkTitle);
								ImportUtil.setDocClassForConditionalObject(docLink, question.getDocClass());
								ImportUtil.mergeCountries(docLink, question.getCountryList());
		
								// The contains test relies on DocLink equality, so repeated links
								// to the same document appear once in the list.
								if (!links.contains(docLink))
					    		{
					    			links.addElement(docLink);
								}
							}	
							// replace the url with the doclink tag
							aLink = RegularExpression.substitute("(http.*/[^A-Z]*)([A-Z]+-[0-9A-Z]+.*)", "###doclink###/$2", questUrl);
							addInfoStr = string1 + aLink + string2;
							// Moves the scan past the inserted tag, so the tag is not matched
							// again.
							nextpos = string1.length() + aLink.length();
						}
						// The same links Vector is set on every anchor, so the question ends up
						// holding all links found in this call.
						newQuestion.setDocLinks(links);
					}
				}
				else
				{
					// if the link is to an external document 
					// and a regex wasn't matched, find the actual link within the aLink string			

					if (addInfoStr.indexOf("<A HREF",pos) != -1)
					{
						pos = addInfoStr.indexOf("<A HREF",pos);
					}
					else if (addInfoStr.indexOf("<a href",pos) != -1)
					{
						pos = addInfoStr.indexOf("<a href",pos);
					}
					
					nextpos = addInfoStr.indexOf(">",pos);
					
					aLink = addInfoStr.substring(pos, nextpos);			
		
					// The greedy .* with the quote lookahead takes the URL from "http" or "HTTP"
					// up to the last quote in the tag. With no match, aLink stays the raw tag
					// text.
					if (regex.match("/HTTP.*(?=\")/", aLink) || regex.match("/http.*(?=\")/", aLink))
					{
						aLink = regex.toString();
					}
							
					// get the associated title						
					
					linkTitle = addInfoStr.substring(addInfoStr.indexOf(">", nextpos) + 1, addInfoStr.indexOf("<", nextpos));
					// Takes the text from the first character that is not '>', so a stray leading
					// '>' is dropped from the title.
					if (regex.match("/[^>].*/", linkTitle))
					{
						linkTitle = regex.toString();
					}

					int maxStrLength = 250;
		    		if (linkTitle.length() > maxStrLength)
		    		{
		    			BatchLogSystem.log("Setting the link title size to " + maxStrLength + " characters.");
		    			linkTitle = linkTitle.substring(0, maxStrLength);
		    		}

					docLink = ImportUtil.createExternalDocLink(RFilesImporter.externDocLinksTable, aLink, linkTitle.trim());
					ImportUtil.setDocClassForConditionalObject(docLink, question.getDocClass());
					ImportUtil.mergeCountries (docLink, question.getCountryList());

					if (! links.contains(docLink))
					{
						links.addElement(docLink);
					}
					newQuestion.setDocLinks(links);
				}
				// For a removed link, nextpos was reset to the start of the removed line, so
				// scanning resumes at the text that now follows.
				pos = nextpos;
			}
			// add the additional info to addtlInfo
			nwAddtlInfo.setAddtlInfo(nwAddtlInfo.getAddtlInfo() + addInfoStr);			
		}
		else 
		{
			// Appends rather than replaces, so the embedded call and the link-text call from the
			// readers build one combined text in the shared AddtlInfo.
			nwAddtlInfo.setAddtlInfo(nwAddtlInfo.getAddtlInfo() + addInfoStr);	
		}
		
		// The question's additional info becomes a one-element Vector holding the shared
		// AddtlInfo, replacing what the previous call set.
		addInfoVec.addElement(nwAddtlInfo);
		newQuestion.setAdditionalInfo(addInfoVec);
		return newQuestion;
	}
	
	//  reads an action file
	
	public synchronized Action readAction(String source, String actionID, Vector indDescript)
	{
	
		// Builds one Action from its title and explain sections. Unlike readQuestion, one reader
		// serves both sections.
		String astr = null;
		String tempinput = null;
		Vector addtlInfoV = new Vector();
		Vector titlesV = new Vector();
		BufferedReader in = null;
		AddtlInfo addtlInfo = new AddtlInfo();
		Action mainAction = new Action();
		Title title = null;
	
		BatchLogSystem.log("\n------- Reading Action -------\nFile: " + source + actionID);
	
		// create the mainAction object		
		int geoInd = OAImport.typeList.indFromString((String)indDescript.elementAt(0), TypeList.TYPE_GEOGRAPHY);
		TypeGeoRec geoRec = new TypeGeoRec(geoInd, (String)indDescript.elementAt(0));
		
		mainAction.setCountryList(geoRec.getCountryVec());	
		// As with questions, the action itself is Unclassified and only its titles and additional
		// info take indDescript element 2.
		mainAction.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString("Unclassified", TypeList.TYPE_DOCCLASS));
				
		tempinput = "";  
		try
		{
			// Read the resource file
			in = openResourceFile(source, actionID);
			
			// Find the start of the action
			while ((astr = in.readLine()) != null && ! astr.equals("START ACTION"))
			{
			}
	    	
			// Lines are joined with no separator and then capped at 250 characters, as for
			// question titles.
			while ((astr = in.readLine()) != null && ! astr.equals("END ACTION"))
			{
				tempinput += astr;
			}
			
			int maxStrLength = 250;
    		if (tempinput.length() > maxStrLength)
    		{
    			BatchLogSystem.log("Setting the title size to " + maxStrLength + " characters.");
    			tempinput = tempinput.substring(0, maxStrLength);
    		}
			
			title = new Title(tempinput.trim()); 
			title.setCountryList(geoRec.getCountryVec());
			title.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
			title.setLanguage(new TypeLanguageRec(1, ""));
			titlesV.addElement(title);
			mainAction.setTitles(titlesV);
			tempinput = "";
								
			// Find the start of the explains
			while ((astr = in.readLine()) != null && ! astr.equals("START EXPLAIN"))
			{
			}
	    	
			// The reader continues from END ACTION, so an EXPLAIN section placed before the action
			// text is never found.
			while ((astr = in.readLine()) != null && ! astr.equals("END EXPLAIN"))
			{
				tempinput += (astr + "\n");
			}
			
			// create additionalInfo string
			if (! tempinput.equals(""))
			{
				BatchLogSystem.log("Reading Additional Information");
				
				// Any "#REDIRECT" in the explain text sets the flag on the shared AddtlInfo before
				// it is split and parsed.
				if (regex.match("/#REDIRECT/", tempinput))
				{
					addtlInfo.setRedirectFlag(true);
				}
				
				// Find the start of any additional information
				
				int index;
				// The split rule matches readQuestion: the text before "Additional Information:"
				// or the first "<LI>" is parsed as embedded, and the rest as link text.
				if ((index = tempinput.indexOf("Additional Information:")) != -1)
				{
					String explain = tempinput.substring(0,index);					
					mainAction = setAddInfoLinks(mainAction, addtlInfo, explain, true);
					String addInfotxt = tempinput.substring(index, tempinput.length());
					mainAction = setAddInfoLinks(mainAction, addtlInfo, addInfotxt, false);
				}
				else if ((index = tempinput.indexOf("<LI>")) != -1)
				{
					String explain = tempinput.substring(0,index);					
					mainAction = setAddInfoLinks(mainAction, addtlInfo, explain, true);
					String addInfotxt = tempinput.substring(index, tempinput.length());
					mainAction = setAddInfoLinks(mainAction, addtlInfo, addInfotxt, false);
				}
				else
				{
					mainAction = setAddInfoLinks(mainAction, addtlInfo, tempinput, true);
				}
				
				if (addtlInfo.getRedirectFlag()) {
					BatchLogSystem.log("#REDIRECT flag is set");
				}
				addtlInfoV = mainAction.getAdditionalInfo();
				
				if (addtlInfoV == null)			
				{
					BatchLogSystem.log("AddtlInfoV is null, creating a new empty Vector"+actionID);		
					addtlInfoV = new Vector();
				}
				else
				{
					BatchLogSystem.log("AddtlInfoV is not Null");
				}
				
				// Every AddtlInfo left on the action gets this geography's countries, indDescript
				// element 2's class and the same language record.
				for (int i = 0; i < addtlInfoV.size(); i++)
				{
					((AddtlInfo)addtlInfoV.elementAt(i)).setCountryList(geoRec.getCountryVec());
					((AddtlInfo)addtlInfoV.elementAt(i)).setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
					((AddtlInfo)addtlInfoV.elementAt(i)).setLanguage(new TypeLanguageRec(1, ""));
				}
				mainAction.setAdditionalInfo(addtlInfoV);
			}	
			tempinput = "";
			in.close();
		}
	    catch (java.io.FileNotFoundException e)
		{
			BatchLogSystem.log("EXCEPTION: FileNotFoundException, see error log file" + source + actionID);
			OAImport.logSystem.logSevereError("EXCEPTION: "+  source + actionID + "\n" + e);
			OAImport.logError(e);
			// File errors log to both logs and return null, with no action type set.
			return null;		
		}
		catch (IOException e)
	    {
	        BatchLogSystem.log("EXCEPTION: IOException, see error log file" + source + actionID);
	        OAImport.logSystem.logSevereError("EXCEPTION: "+ source + actionID + "\n" + e);
	        OAImport.logError(e);
	        return null;
	    }  
	    
	    // set the action type
		mainAction.setActionType(new TypeActionRec(1, "Default"));
	    
	    return mainAction;
	}
	
	// read the links associated with additional information
	
	public Action setAddInfoLinks(Action action, AddtlInfo addtlInfo, String input, boolean embedded)
	{
		// The input is passed through untrimmed; getLinks trims it anyway.
		Action newAction = action;
		DocLink docLink = null;
	
		BatchLogSystem.log("Reading Additional Info Links");
		if (embedded)
		{
			newAction = getLinks(newAction, addtlInfo, input, embedded);
		}
		else
		{
			newAction = getLinks(newAction, addtlInfo, input, embedded);
		}
	
		return newAction;
	
	}
	
	// queries database for the document indicator by providing the doc ID
	
	public int getDocIndFromLNInd (String lnDocInd)
	{
		SQLMethod sqlMethod = null;
		Statement statement = null;
		ResultSet resultSet = null;
		int docInd = 0;
		String query = null;

		// The cache is filled on the first call only, with every published lndocid mapped to its
		// docind. If the query fails, the table stays empty but non-null, so it is not reloaded
		// and every later lookup returns 0.
		if (docIdTable == null)
		{
			docIdTable = new Hashtable();

			// The label passed to SQLMethod names the id that triggered the load, not every id
			// looked up later.
			sqlMethod = new SQLMethod(1, "KBIO.getDocIndFromLNInd ("+lnDocInd+") "
				, 5);
			statement = sqlMethod.createStatement();

			try
			{
				resultSet = statement.executeQuery("select docind,lndocid from tigris.documents where publish='Y'");
				int count = 0;

				while (resultSet.next())
				{
					count++;
					// Progress is printed every 100 rows with a carriage return, so the count
					// overwrites itself on one console line.
					if (count % 100 == 0) {
						System.out.print("Reading docId count: " + count + "      \r");
					}
					docInd = resultSet.getInt(1);
					String lotusId = resultSet.getString(2);
					// If two rows share an lndocid, the later row's docind replaces the earlier
					// one.
					docIdTable.put(lotusId, new Integer(docInd));
				}
				System.out.println("\nFilled docId table");
			}
			catch (SQLException sqle)
			{
				BatchLogSystem.log ("SQLException: see error file for message");
				OAImport.logSystem.logSevereError ("SQLException: lnDocInd: " + lnDocInd + "\n"+ sqle.toString());
				OAImport.logError (sqle);
			}
			catch (Exception e)
			{
				BatchLogSystem.log("WARNING!!: Could not find DocId in database for : "+lnDocInd);
				OAImport.logError(e);
				e.printStackTrace();
			}
			sqlMethod.close();
		}

        // 0 is the not-found value that getLinks tests to decide whether to drop or keep a link.
        Integer id = (Integer)docIdTable.get(lnDocInd);
        if (id != null)
		    return id.intValue();
		else
			return 0;
	}
	// get html links from the resource file	
	
	public Action getLinks(Action action, AddtlInfo addtlInfo, String input, boolean embedded)
	{
		// Same anchor-scanning algorithm as the Question overload, except that new DocLinks take
		// the action's doc class and countries and the results are set on the action.
		String	docLinkTag		= "###doclink###";
		String	aLink			= null;
		String	questUrl		= "";
		String  lnDocId         = null;
		String  linkTitle       = null;
		String 	addInfoStr		= input.trim(); 				
		String 	string1			= null;
		String	string2			= null;
		String liTag			= "";
		int		tagPos			= 0;
		int		pos				= 0; 
		int		nextpos			= 0; 
		int		docId			= 0;
		Vector	docIdVec		= new Vector();
		Vector	links			= new Vector();
		Vector	addInfoVec		= new Vector();
		Vector	linkTitles		= new Vector();
		Perl5Util regex			= new Perl5Util();
		QuestLink questLink		= null;
		ExternalLink externalLink = null;
		DocLink docLink			= null;
		AddtlInfo nwAddtlInfo	= addtlInfo;
		Action newAction		= action;
		
		// parse the string for links			
		// if no links returned, set the input to the additional information
		if (input.indexOf("<A HREF", pos) != -1 || input.indexOf("<a href", pos) != -1)
		{
			while (addInfoStr.indexOf("<A HREF", pos) != -1 || addInfoStr.indexOf("<a href", pos) != -1)
			{
				// determine which string sequence is used <a href or <A HREF
				
				if (addInfoStr.indexOf("<A HREF", pos) != -1)
				{
					pos = addInfoStr.indexOf("<A HREF",pos);
				}
				else
				{
					 pos = addInfoStr.indexOf("<a href",pos);
				}
				nextpos = addInfoStr.indexOf(">",pos);
				// For a tag beginning at offset 40 whose '>' is at offset 95, aLink covers offsets
				// 40 to 94, and the next search starts from 95.
				aLink = addInfoStr.substring(pos, nextpos);
				
				// if the link is to a document in the Lotus Notes format, replace the url with the ###doclink### tag
				
				if (regex.match("/<a href.*http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink) || regex.match("/<A HREF.*http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink))
				{
					tagPos = addInfoStr.indexOf(aLink,0);
					string1 = addInfoStr.substring(0, tagPos);
					string2 = addInfoStr.substring(tagPos + aLink.length(), addInfoStr.length());
										
					if (regex.match("/http.*[\\?]*.*[A-Z]+-[0-9A-Z]+[\"]*/", aLink))
					{
						questUrl = regex.toString();
						if (questUrl.trim().endsWith("\""))
						{
							questUrl = questUrl.substring (0, questUrl.length()-1);
						}
						
						// extract the LN Id
						if (regex.match("/[A-Z]*-[0-9A-Z]*/", questUrl))
						{
							lnDocId = regex.toString();
						}
						
						// retrieve the associated doc ind 
						docId = getDocIndFromLNInd(lnDocId.trim());	

						// Get the document title	

						linkTitle = addInfoStr.substring((addInfoStr.indexOf(">", nextpos) + 1), addInfoStr.indexOf("</", nextpos));

						int maxStrLength = 250;
			    		if (linkTitle.length() > maxStrLength)
			    		{
			    			BatchLogSystem.log("Setting the title size to " + maxStrLength + " characters.");
			    			linkTitle = linkTitle.substring(0, maxStrLength);
			    		}

						if (docId == 0)
						{					
							//if it's not embedded- remove the link
							 if (! embedded)	
							 {
							 	//remove the link
								addInfoStr = ImportUtil.removeLine(addInfoStr, tagPos);
								nextpos = string1.length();
								BatchLogSystem.log("removing: "+aLink);
							 }
							BatchLogSystem.log("WARNING!!: Requested Document is not in the database: "+lnDocId);
						}		
						else
						{	
							//check if embedded
							if (embedded)
							{					
								// set doc indicator in addtlinfo
								docIdVec.addElement(new Integer (docId));
								nwAddtlInfo.setEmbeddedDocInds(docIdVec);							
							}
							else
							{
								// create the link
								docLink = ImportUtil.createQuestDocLink(RFilesImporter.questDocLinksTable, docId, linkTitle.trim());
								BatchLogSystem.log("DOCID, LINKTITLE:"+docId+" "+linkTitle);
								ImportUtil.setDocClassForConditionalObject(docLink, action.getDocClass());
								ImportUtil.mergeCountries(docLink, action.getCountryList());									
		
								if (!links.contains(docLink))
					    		{
					    			links.addElement(docLink);
								}
							}	
							// replace the url with the doclink tag
							aLink = RegularExpression.substitute("(http.*/[^A-Z]*)([A-Z]+-[0-9A-Z]+.*)", "###doclink###/$2", questUrl);
							addInfoStr = string1 + aLink + string2;
							// If string1 is 120 characters long and the tag "###doclink###/AB-12"
							// is 19, scanning resumes at offset 139, just after the tag.
							nextpos = string1.length() + aLink.length();
						}
						newAction.setDocLinks(links);
					}
				}
				else
				{
					// if the link is to an external document 
					// and a regex wasn't matched, find the actual link within the aLink string			

					if (addInfoStr.indexOf("<A HREF",pos) != -1)
					{
						pos = addInfoStr.indexOf("<A HREF",pos);
					}
					else if (addInfoStr.indexOf("<a href",pos) != -1)
					{
						pos = addInfoStr.indexOf("<a href",pos);
					}
	
					nextpos = addInfoStr.indexOf(">",pos);
							
					aLink = addInfoStr.substring(pos, nextpos);			
		
					if (regex.match("/HTTP.*(?=\")/", aLink) || regex.match("/http.*(?=\")/", aLink))
					{
						aLink = regex.toString();
					}
							
					// get the associated title						
					
					linkTitle = addInfoStr.substring(addInfoStr.indexOf(">", nextpos) + 1, addInfoStr.indexOf("<", nextpos));
					if (regex.match("/[^>].*/", linkTitle))
					{
						linkTitle = regex.toString();
					}

					int maxStrLength = 250;
		    		if (linkTitle.length() > maxStrLength)
		    		{
		    			BatchLogSystem.log("Setting the title size to " + maxStrLength + " characters.");
		    			linkTitle = linkTitle.substring(0, maxStrLength);
		    		}

					// External links share RFilesImporter.externDocLinksTable with the Question
					// overload.
					docLink = ImportUtil.createExternalDocLink(RFilesImporter.externDocLinksTable, aLink, linkTitle.trim());
					ImportUtil.setDocClassForConditionalObject(docLink, action.getDocClass());
					ImportUtil.mergeCountries (docLink, action.getCountryList());

					if (! links.contains(docLink))
					{
						links.addElement(docLink);
					}
					newAction.setDocLinks(links);
				}
				pos = nextpos;
			}
			// add the additional info to addtlInfo
			nwAddtlInfo.setAddtlInfo(nwAddtlInfo.getAddtlInfo() + addInfoStr);			
		}
		else 
		{
			// With no anchors, the text is appended unchanged.
			nwAddtlInfo.setAddtlInfo(nwAddtlInfo.getAddtlInfo() + addInfoStr);	
		}
		addInfoVec.addElement(nwAddtlInfo);
		newAction.setAdditionalInfo(addInfoVec);
	
		return newAction;
	}
	
	// Creates all of the symptom root nodes
	// This looping structure is used to instantiate all of the nodes props
	// so later looping structures can reconnect.
	
	public synchronized Symptom readSymptom(String source, String symptomID, Vector indDescript)
	{
		// First pass over a symptom file: it builds the title, type, status and a single root
		// node. Edges are added by the wider overload once all symptoms, questions and actions
		// exist.
		Symptom mainSymptom = new Symptom();
		SymptomTitle symptomTitle = new SymptomTitle();
		Vector titlesVec = new Vector();
		Vector keywordsV = new Vector();
		Vector queryV = new Vector();
		Vector modelQueryV = new Vector();
		Vector nodesVec = new Vector();
		Perl5Util regex = new Perl5Util();
	
		// create the mainSymptom object
		int geoInd = OAImport.typeList.indFromString((String)indDescript.elementAt(0), TypeList.TYPE_GEOGRAPHY);
		TypeGeoRec geoRec = new TypeGeoRec(geoInd, (String)indDescript.elementAt(0));
		Vector countryList = geoRec.getCountryVec();
		mainSymptom.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString("Unclassified", TypeList.TYPE_DOCCLASS)); 
		
		BatchLogSystem.log("\n------- Reading Symptom -------\nFile: " + source + symptomID);
		
		String tempinput = "";
		try
		{
			BufferedReader in = openResourceFile(source, symptomID);
			String astr;
			titlesVec = new Vector();
			
			// The whole file is scanned line by line. Each TITLE: line starts a new SymptomTitle,
			// so KEYWORDS: and INDEX: lines must follow the TITLE line they belong to, and a later
			// TITLE replaces an earlier one.
			while ((astr = in.readLine()) != null)
			{
				int maxStrLength = 250;
				if (astr.startsWith("TITLE:"))
				{
					// The substring offsets are the prefix lengths: 6 for "TITLE:" and "INDEX:", 9
					// for "KEYWORDS:".
					tempinput = astr.substring(6);
					
		    		if (tempinput.length() > maxStrLength)
		    		{
		    			BatchLogSystem.log("Setting the title size to " + maxStrLength + " characters.");
		    			tempinput = tempinput.substring(0, maxStrLength);
		    		}
		    		
		    		symptomTitle = new SymptomTitle (tempinput.trim());
					symptomTitle.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS)); 
					symptomTitle.setLanguage(new TypeLanguageRec(1, ""));
					symptomTitle.setCountryList(countryList);
				}
				if (astr.startsWith("KEYWORDS:"))
				{
					tempinput = astr.substring(9);
					if (tempinput.length() > maxStrLength)
		    		{
		    			BatchLogSystem.log("Setting the keywords string size to " + maxStrLength + " characters.");
		    			tempinput = tempinput.substring(0, maxStrLength);
		    		}
 					symptomTitle.setKeywords(tempinput.trim());
				}
				if (astr.startsWith("INDEX:"))
				{
					tempinput = astr.substring(6).trim();
					// Only exactly "YES" after trimming marks the title indexable; any other value
					// clears the flag.
					if (tempinput.equals("YES"))
					{
						symptomTitle.setIndexable(true);
					}
					else
					{
						symptomTitle.setIndexable(false);
					}
				}
			}
			in.close();
			// Without a TITLE line, the blank SymptomTitle created at the start is stored, with no
			// class, language or countries set.
			titlesVec.addElement(symptomTitle);
			
			mainSymptom.setSymptomTitles(titlesVec);
			mainSymptom.setSymptomType(new TypeSymptomRec(1, "Default"));
			mainSymptom.setSymptomStatus(new TypeStatusRec(13, 4, ""));
			
			// the root node is the question with ind 1 from the database
                     	
			int qInd = 1;

			// The database question is read once per instance and shared by every symptom's root
			// node; each symptom still gets its own Node.
			if (rootQuestion == null)
			{
				rootQuestion = Question.readFromDatabase(qInd, 1);
			}
			Node rootNode = new Node(rootQuestion);

			mainSymptom.setRootNode(rootNode);
			// The root node is the only node after this pass, which the second pass relies on when
			// it reads index 1 as the first node added.
			nodesVec.addElement(rootNode);
			mainSymptom.setNodes(nodesVec);     
			return mainSymptom;
		}
		catch (java.io.FileNotFoundException e)
		{
			OAImport.logError(e);
			return null;
		}
		catch (IOException e)
		{
			OAImport.logError(e);
			return null;
		}
		catch (Exception e)
		{
			System.out.println("1st pass failed: "+" symptom = "+symptomID);
			OAImport.logError(e);
			e.printStackTrace();
		}	
		// Unexpected exceptions fall through to return the partly built symptom, whereas file
		// errors return null.
		return mainSymptom;
    }

	// Creates all edges that start from nodes

	public synchronized Hashtable readSymptom(String source, String symptomID, Vector indDescript, Hashtable symptomTable, Hashtable questionTable, Hashtable actionTable, Hashtable nodeTable)
	{
		String astr = null;
		Vector nodesVec = new Vector();
		Vector keywordsV = new Vector();
		Vector nodeList = new Vector();
		Vector edgeList = new Vector();
		Vector edgeGroupList = new Vector();
		Perl5Util regex = new Perl5Util();
		Symptom mainSymptom = null;
		Question question = null;
	
		BatchLogSystem.log("\n------- Reading Symptom 2nd pass -------\nFile: " + source + symptomID);
		
		try
		{
			BufferedReader in = openResourceFile(source, symptomID);
			// Symptoms are keyed "<symptomID>.<indDescript element 1>", the same key the caller
			// stored after the first pass. A missing key throws, and the final catch logs it.
			mainSymptom = (Symptom)(symptomTable.get(symptomID + "." + (String)indDescript.elementAt(1)));
			
			int geoInd = OAImport.typeList.indFromString((String)indDescript.elementAt(0), TypeList.TYPE_GEOGRAPHY);
			TypeGeoRec geoRec = new TypeGeoRec(geoInd, (String)indDescript.elementAt(0));
			Vector countryList = geoRec.getCountryVec();
			// Merges this geography's countries into the symptom's list without duplicates:
			// existing [A, B] with geography [B, C] gives [A, B, C].
			Vector allCountriesList = mainSymptom.getCountryList();
			Enumeration countryListEnum = countryList.elements();
			
			if (allCountriesList == null)
			{
				allCountriesList = new Vector();
			}
			
			while (countryListEnum.hasMoreElements())
			{
				Object country = countryListEnum.nextElement();
				if (! allCountriesList.contains(country))
				{
					allCountriesList.addElement(country);
				}
			}						
			
			mainSymptom.setCountryList(allCountriesList);
			
			// First scan: the line after each "START" is a node label, lower-cased and registered
			// on the symptom through findNode.
			while ((astr = in.readLine()) != null)
			{
			
				if (astr.trim().equals("START"))
				{
					// register each node label with the symptom
					
					astr = in.readLine().trim().toLowerCase();
					String nodeLabel = astr;
					BatchLogSystem.log("ASTR - reading nodes "+astr); 		
					Node node = ImportUtil.findNode(symptomID, mainSymptom, nodeLabel, nodeList, indDescript, symptomTable, questionTable, actionTable, nodeTable);
					
					BatchLogSystem.log("Adding node to list");
					ImportUtil.addNodeToSymptom(mainSymptom, node);
				}
			}
			BatchLogSystem.log("NODELIST: " + nodeList.toString());
			nodeList = mainSymptom.getNodes();
			
			// The symptom is marked for update and given keys only after every node from the file
			// has been added, before any edge is built.
			mainSymptom.updateRecStatus(PersistentRec.REC_UPDATE);
            mainSymptom.assignDatabaseKeys();		
			in.close();		

			BatchLogSystem.log("\n########## 3rd pass of symptoms #########" + nodeList.toString());		
			
			// Root edges are added only when the symptom has a node besides the root. Element 1 is
			// the first node added after the root that the first pass placed at index 0.
			if (nodeList.size() > 1)
			{
				Node rootNode = mainSymptom.getRootNode();
				Node firstNode = (Node)nodeList.elementAt(1);
				int qInd = rootNode.getOAObjectInd();
				Vector rootEdgeList = new Vector();
				// A local copy read fresh from the database, separate from the rootQuestion field
				// cached by the first pass.
				Question rootQuestion = Question.readFromDatabase(qInd, 1);
				String geo = null;
				Edge rootNodeEdge = null;
				EdgeGroup rootEdgeGroup = null;
				
				// account for differences between geographies
				
				StringTokenizer token = new StringTokenizer(source.substring(0, source.length() - 1), "/");
				while (token.hasMoreElements())
				{
					geo = (String)token.nextElement();
				}
				geo = geo.substring(0, geo.indexOf("."));
				
				BatchLogSystem.log("Creating Root Node edges");
				// "us" uses an edge on the question alone; each other listed geography selects one
				// fixed answer of the root question. An unlisted geography leaves rootNodeEdge
				// null, so the next call throws and the outer catch ends this pass.
				if (geo.equals("us"))
				{
					rootNodeEdge = new Edge(rootQuestion);
				}
				else if (geo.equals("aps"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(5));
				}
				else if (geo.equals("au"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(5));
				}
				else if (geo.equals("ca"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(2));	
				}
				else if (geo.equals("emea"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(1));	
				}
				else if (geo.equals("gcg"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(4));	
				}
				else if (geo.equals("jp"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(4));	
				}
				else if (geo.equals("la"))
				{
					rootNodeEdge = new Edge(rootQuestion, rootQuestion.getAnswerByInd(3));
				}
				else
				{
					// unknown geography
					BatchLogSystem.log("GEO " +geo);
				}
				
				// create the rootedgegroup 
				
				rootNodeEdge.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString("Unclassified", TypeList.TYPE_DOCCLASS));
				rootNodeEdge.setCountryList(countryList);
				rootEdgeGroup = new EdgeGroup(rootNode, firstNode);
				rootEdgeList.addElement(rootNodeEdge);
				rootEdgeGroup.setEdges(rootEdgeList);
				ImportUtil.addEdgeGroupToSymptom(mainSymptom, rootEdgeGroup);
			}	
			try
			{

				// connect to root symptom
				
				if (symptomID.equalsIgnoreCase("s1"))
				{				
					BatchLogSystem.log("Connecting to Root Symptom");
					String brand;
					EdgeGroup edgeGroup = null;
					Edge rootEdge = null;
					Vector rootEdgeVector = new Vector();
					Vector rootEdgeGroupVector = null;
	
					if (rootSymptom == null)
					{
						rootSymptom = Symptom.readFromDatabase(1, 1);	
						rootSymptomQuestion = Question.readFromDatabase(2, 1);
					}
					rootEdgeGroupVector = rootSymptom.getEdgeGroups();
					if (rootEdgeGroupVector == null)
					{
						rootEdgeGroupVector = new Vector();
					}
					brand = null;
					StringTokenizer brandToken = new StringTokenizer(source.substring(0, source.length() - 1), "/");
					
					while (brandToken.hasMoreElements())
					{
						brand = (String)brandToken.nextElement();
						
					}	
					
					// brand is the text between the first and second '.' of the same segment:
					// "emea.pws.en" gives "pws".
					int brandBegin = brand.indexOf(".");
					int brandEnd =  brand.indexOf(".",brandBegin+1);
	
					brand = brand.substring(brandBegin+1,brandEnd);
					Vector rootNodeList = rootSymptom.getNodes();
	
					// Skips symptoms already present as a node in the root symptom.
					if (!(ImportUtil.nodeExists(rootNodeList,  mainSymptom.getInd())))
					{
						BatchLogSystem.log("Connecting brand: "+brand);
						Node symptomNode = new Node(mainSymptom);
						rootNodeList.addElement(symptomNode);
						edgeGroup = new EdgeGroup(rootSymptom.getRootNode(), symptomNode);		
	
						// Each known brand maps to a fixed answer of the root symptom question.
						// For an unlisted brand rootEdge stays null and nothing is written, though
						// the node was already appended to rootNodeList.
						if (brand.equals("cdt"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(11));					
						}
						else if (brand.equals("consumer"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(10));
						}
						else if (brand.equals("contact"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(14));
						}
						else if (brand.equals("mobiles"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(12));
						}
						else if (brand.equals("nstation"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(11));
						}
						else if (brand.equals("obi"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(14));
						}
						else if (brand.equals("pws"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(11));
						}
						else if (brand.equals("assist"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(11));
						}
						else if (brand.equals("server"))
						{
							rootEdge = new Edge(rootSymptomQuestion, rootSymptomQuestion.getAnswerByInd(13));
						}
	
						if (rootEdge != null)
						{
						
							rootEdge.setCountryList(allCountriesList);
							rootEdge.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString("Unclassified", TypeList.TYPE_DOCCLASS));
							rootEdgeVector.addElement(rootEdge);
							edgeGroup.setEdges(rootEdgeVector);
							rootEdgeGroupVector.addElement(edgeGroup);
							
							// The root symptom is saved only when an edge was created for the
							// brand.
							rootSymptom.writeToDatabase();
							BatchLogSystem.log("Connection to root symptom complete");
						}
					}
				}
			}
			catch (Exception e)
			{
				OAImport.logError(e);
				e.printStackTrace();
			}
			
			in = openResourceFile(source, symptomID);
					
			// Third scan of the reopened file: each START block lists the edges leaving one node.
			while ((astr = in.readLine()) != null)
			{				
				if (astr.trim().equals("START"))
				{
					astr = in.readLine().trim().toLowerCase();
					String nodeLabel = astr;
					// A cloned node label such as "q5-b" looks up question "q5". When the lookup
					// fails, question keeps the value from the previous block.
					if (regex.match("/-/", astr))
					{
						astr = regex.preMatch();
						BatchLogSystem.log("CLONED QUESTION 3rd pass");
					}
					
					BatchLogSystem.log("NODELABEL "+nodeLabel);
					Object objQuestion = questionTable.get(astr + "." + (String)indDescript.elementAt(1));
					if (objQuestion != null)
					{
						question = (Question)objQuestion;
						BatchLogSystem.log("Got question: "+question+"using "+astr + "." + (String)indDescript.elementAt(1));
						
					}
	
					// Edges are read only when nodeExists reports that this source node is new.
					// Otherwise the block's lines are left for the outer loop, which passes over
					// them while looking for the next START.
					Node sourceNode = ImportUtil.findNode(symptomID, mainSymptom, nodeLabel.toLowerCase(), nodeList, indDescript, symptomTable, questionTable, actionTable, nodeTable);
				
					// is this a new node?
					if(!(ImportUtil.nodeExists(mainSymptom, sourceNode)))
					{
						// Read all of the connections for this node   	          
						while ((astr = in.readLine()) != null && ! astr.trim().equals("END"))
						{	        
							String edgeLabel;
							// An edge line "2,q7!q3&Q1:2&A4" gives label "2", target "q7" with
							// return node "q3", and preanswers "Q1:2" and "A4". Only the first two
							// comma-separated parts are read.
							Vector tempVector = regex.split("/,/", astr);
							Vector label = regex.split("/&/", (String)tempVector.elementAt(0), 2);	
							Vector conclusions = regex.split("/&/", (String)tempVector.elementAt(1), 2);
	
							edgeLabel = ((String)label.elementAt(0)).trim();
							BatchLogSystem.log("LABEL: "+(String)label.elementAt(0));
							
							// A label containing ':' is only logged here; parseInt then throws on
							// it, and the outer catch ends the pass.
							if (regex.match("/[:]/", edgeLabel))
							{
								// log error
								BatchLogSystem.log("Error: bad label format. Throwing Exception "+edgeLabel);
								BatchLogSystem.log("BAD DATA in resource file : "+symptomID);
							}
							
							int answerID = -1;
							if (! edgeLabel.equals("#OTHER"))
							{
								answerID = Integer.parseInt(edgeLabel);
								BatchLogSystem.log("answerID: "+answerID);
							}

							Vector answerList = question.getAnswers();
						
							// "#OTHER" creates an edge on the question alone. A numbered label
							// greater than the answer count is skipped with no message.
							if (edgeLabel.equals("#OTHER") || answerID <= answerList.size())
							{
							
								String target = (String)conclusions.elementAt(0);					
								String returnTarget = null;
								
								// '!' splits off a return target only when it is not the first
								// character.
								if (target.indexOf('!') > 0)
								{
									Vector vTarget = regex.split("/!/", target, 2);
									target = (String)vTarget.elementAt(0);
									returnTarget = (String)vTarget.elementAt(1);
									BatchLogSystem.log("Parsed Node Return: "+target+" "+returnTarget);
								}		
								
								Node  targetNode;
								short nodeType = -1;
								
								nodeType = ImportUtil.getNodeType(target.trim());
								
								BatchLogSystem.log("NODETYPE: "+nodeType);
								
								// Types 3, 4, 5 and 6 get a fresh special Node on every edge line
								// that names them, and keys are assigned straight after it is
								// added.
								if (nodeType == 3 || nodeType == 4 || nodeType == 6 || nodeType == 5)
								{
									BatchLogSystem.log("Creating SPECIAL node ");
									targetNode = new Node(nodeType);
									ImportUtil.addNodeToSymptom(mainSymptom, targetNode);
									mainSymptom.assignDatabaseKeys();
									if (targetNode==null)
									{
										BatchLogSystem.log("Special node is null. NodeType: "+nodeType);
									}
								}
								else
								{
									target = target.toLowerCase().trim();
									targetNode = ImportUtil.findNode(symptomID, mainSymptom, target, nodeList, indDescript, symptomTable, questionTable, actionTable, nodeTable);
									
									if (targetNode == null)
									{	
										BatchLogSystem.log("Unexpected: ImportUtil.findNode failed "+target);						
										// When the target cannot be found, no edge group or edge
										// is created for this line.
										continue;
									}
									else
									{
										ImportUtil.addNodeToSymptom(mainSymptom, targetNode);
									}
								}
								
								EdgeGroup edgeGroup = new EdgeGroup(sourceNode, targetNode);
								ImportUtil.addEdgeGroupToSymptom(mainSymptom, edgeGroup);
								
								Edge edge;
								if (edgeLabel.equals("#OTHER"))
								{
									BatchLogSystem.log("Creating edge type_other");
									edge = new Edge(question);
								}
								else
								{
									// Numbered labels are 1-based positions in the question's
									// answer Vector.
									edge = new Edge(question, (Answer)answerList.elementAt(answerID - 1));
									BatchLogSystem.log("Created a normal Edge");
								}
								
								if (conclusions.size()>1 && conclusions.elementAt(1) !=null)
								{
								
									Action actionEdge = null;
									Vector preansObjs = new Vector();
									Vector preansVec = new Vector();				
									String nextElement = null;
									Enumeration preansEnum; 
									Vector preansTerms = new Vector();
									EdgePreanswer edgePreanswer = null;
									EdgeUnanswer edgeUnanswer = null;
									EdgeAlist edgeAlist = null;
									
									BatchLogSystem.log("Setting Preanswers: "+ conclusions.elementAt(1));
									preansVec = regex.split("/&/", (String)conclusions.elementAt(1));
									preansEnum = preansVec.elements();
									
									while(preansEnum.hasMoreElements())
									{
										nextElement = (String)preansEnum.nextElement();
										BatchLogSystem.log("preanswer label: "+nextElement);					
										// "Qn:NOANSWER" adds an unanswer, any other "Qn:k" adds a
										// preanswer, and terms starting with "A" add the action
										// keyed "an.<suffix>". Terms with other prefixes are
										// ignored.
										if(nextElement.startsWith("Q"))
										{						
											preansTerms = ImportUtil.getTerm(nextElement);
											if (preansTerms.size()>1)
											{
												if (((String)preansTerms.elementAt(1)).equals("NOANSWER"))
												{
												
													String questionStr = ((String)preansTerms.elementAt(0)).toLowerCase().trim();
													BatchLogSystem.log("NOANSWER for question: "+(String)preansTerms.elementAt(0));
													BatchLogSystem.log("questionStr: "+questionStr+"."+(String)indDescript.elementAt(1));
													Question noAnsQuestion = (Question)(questionTable.get(questionStr + "." + (String)indDescript.elementAt(1)));
													// A missing question makes the table dump print for
													// diagnosis; the getInd call then throws, and the
													// outer catch ends the pass.
													if (noAnsQuestion == null)
														ImportUtil.listTable(questionTable);
													int ind = noAnsQuestion.getInd();
													BatchLogSystem.log("noansquestion ind: "+ind);
		
													edgeUnanswer = new EdgeUnanswer(noAnsQuestion);
													edge.addUnanswer(edgeUnanswer);
													continue;
												}
												else
												{
													BatchLogSystem.log("Preanswer : "+(String)preansTerms.elementAt(1));
													preansObjs = ImportUtil.getConditionTerms(preansTerms, questionTable, (String)indDescript.elementAt(1));
													edgePreanswer = new EdgePreanswer((Question)preansObjs.elementAt(0), (Answer)preansObjs.elementAt(1));
													edge.addPreanswer (edgePreanswer);
												}
											}
										}
										else if(nextElement.startsWith("A"))
										{
											BatchLogSystem.log("preanswer is ALIST: ");
											actionEdge = (Action)(actionTable.get(nextElement.toLowerCase() + "." + (String)indDescript.elementAt(1)));
											edgeAlist = new EdgeAlist(actionEdge);
											edge.addActionList(edgeAlist);
										}
									}
									edge.setUnanswers(edge.getUnanswers());
									edge.setPreanswers(edge.getPreanswers());
									edge.setActionList(edge.getActionList());
								}
								
								if (returnTarget !=null)
								{
									// The return node is resolved like any target and added to the
									// symptom before it is attached to the edge.
									Node returnNode = ImportUtil.findNode(symptomID, mainSymptom, returnTarget.toLowerCase(), nodeList, indDescript, symptomTable, questionTable, actionTable, nodeTable);
										
									ImportUtil.addNodeToSymptom(mainSymptom, returnNode);
									EdgeReturn edgeReturn = new EdgeReturn(returnNode);
									edge.setReturnNode(edgeReturn);
									
									BatchLogSystem.log("Set Return Edge for "+returnTarget);
								}				
									
								// Each edge gets the class from indDescript element 2 and this
								// geography's country list.
								edge.setDocClass((TypeDocClassRec)OAImport.typeList.objectFromString((String)indDescript.elementAt(2), TypeList.TYPE_DOCCLASS));
								edge.setCountryList(countryList);
								edgeList = edgeGroup.getEdges();
								
								if (edgeList == null)
								{
									edgeList = new Vector();
								}
								edgeList.addElement(edge);
								edgeGroup.setEdges(edgeList);
							}
						}                                  
					}
				}
			}
			
			in.close();
			// edgeList holds the edges of the last edge group processed, so only those are given
			// the symptom's doc class here.
			Enumeration edgeListEnum = edgeList.elements();
			while (edgeListEnum.hasMoreElements())
			{
				Edge edgeItem = (Edge)edgeListEnum.nextElement();
				edgeItem.setDocClass(mainSymptom.getDocClass());
			}
		}
		catch (Exception e)
		{		
			BatchLogSystem.log("Exception: "+e);
			System.out.println("2nd pass failed: "+" symptom = "+symptomID);
			OAImport.logError (e);
			e.printStackTrace();
		}				
		Enumeration nodeEnum = edgeGroupList.elements();
		BatchLogSystem.log("Listing EdgeGroups: ");
		
		while(nodeEnum.hasMoreElements())
		{
			EdgeGroup edgeG = (EdgeGroup) nodeEnum.nextElement();
			BatchLogSystem.log("EdgeGroup: "+edgeG);
		}
		
		// Returns the caller's symptomTable, which holds the updated symptom whether or not a
		// failure was caught.
		return symptomTable;
	}
	
	/** getBaseID
	 * Returns the base ID for an R file,
	 * i.e. Q1-a returns the ID Q1
	 *
	 * @param id
	 * @return String
	 */
	public static String getBaseID(String id)
	{
		// Splits on every '-' and keeps the first part: "q3-b-2" gives "q3", and an id with no '-'
		// is returned whole.
		Vector parts = regex.split("/-/", id);
		return (String)parts.elementAt(0);
	}
}
