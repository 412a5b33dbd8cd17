package com.ibm.nzna.projects.oa.export;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.CDate;

import java.io.File;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Exports symptoms changed since timeDelta, together with the actions, questions, child symptoms,
 * edges and links they reach, as one XML file each in outputDir. It then sends the files to every
 * /FTP: site.
 */
public class Export extends Batch implements Runnable {
   private static int LANG = 0;
   private static int QUEST = 1;
   private static int CDATETYPE = 1;
   private BatchLogSystem batchLog = null;
   private String dbName = null;
   private String serverName = null;
   private String portNumber = null;
   private boolean appDriverFlag = false;
   private String outputDir = null;
   /**
    * Raw /FTP: strings, one per argument, in the order given.
    */
   private Vector ftpSite = new Vector();
   private String userId = null;
   private String password = null;
   private boolean fullExportFlag = false;
   private String timeDelta = null;
   private String outputType = null;
   private String brand = null;
   private String classification = null;
   private String geography = null;
   /**
    * File names without a directory, in the order written. ftpFiles joins each one to outputDir.
    */
   private Vector fileNames = new Vector();
   /**
    * Number of symptoms the query returned, before any child symptoms are appended.
    */
   private int symptomCounter = 0;
   private Vector symptoms = new Vector();
   private Vector actions = new Vector();
   private Vector questions = new Vector();
   private Vector edges = new Vector();
   private Vector expLinks = new Vector();
   private Thread exportThread = null;
   private boolean processFlag = false;
   private boolean ftpFailed = false;
   private CDate todayDate = new CDate(CDATETYPE);


   /**
    * Reads and validates the arguments, which may exit the process, then prints them. It creates
    * the worker thread but does not start it; startBatch does. batchStart and batchStop bracket
    * only this setup.
    */
   public Export(String[] args) {
      super();
      batchLog = new BatchLogSystem("Export", this);
      batchLog.batchStart();
      // This section is closed by endLogSection at the end of run, which is reached only when no
      // exception occurs.
      BatchLogSystem.beginLogSection("Online Assistant Export Batch: " /* Begin Non-NLS */);
      logProgress("Initialization of batch & Reading of parameters." /* Begin Non-NLS */, 13, 1);
      readParameters(args);
      displayParameters();
      exportThread = new Thread(this);
      batchLog.batchStop();
      return;
   }

   /**
    * Prefixes are matched case-insensitively through parameterUpper, but values are cut from the
    * original argument, so their case is kept. Each substring offset equals its prefix length;
    * "/PASSWORD:" is 10 characters. A repeated option overwrites the earlier value, except /FTP:,
    * which adds another site. The process exits with status 1 when there are no arguments, on /?
    * or ?, or when a required option is missing.
    */
   public void readParameters(String[] args) {

      // Display message indicating number of parameters read in.
      System.out.println("Reading Command Line Parameters. # of params read : " /* Begin Non-NLS */ + args.length);
      logProgress("Reading command line parameters.  # of parameters read: " /* Begin Non-NLS */ + args.length, 13, 1);
      String parameter = null;
      String parameterUpper = null;
         
      // If no parameters were read then display help message and exit.
      if (args.length == 0) {
         exportHelp();
         System.exit(1);
      }

      for (int i = 0; i < args.length; i++) {
         parameter = args[i];
         parameterUpper = parameter.toUpperCase();

         // Specifies the databaseName.
         if (parameterUpper.startsWith("/D:" /* Begin Non-NLS */)) {
            dbName = parameter.substring(3);
         } 
         // Specifies the server name.
         else if (parameterUpper.startsWith("/S:" /* Begin Non-NLS */)) {
            serverName = parameter.substring(3);
         } 
         // Specifies the port number.
         else if (parameterUpper.startsWith("/P:" /* Begin Non-NLS */)) {
              portNumber = parameter.substring(3);
         }
         // Specifies if the app driver is to be used.
         else if (parameterUpper.equals("/APPDRIVER" /* Begin Non-NLS */)) {
              appDriverFlag = true;
         }
         // Specificies the output directory.
         else if (parameterUpper.startsWith("/OUT:" /* Begin Non-NLS */)) {
              outputDir = parameter.substring(5);
         }
         // Specifies the FTP site.
         else if (parameterUpper.startsWith("/FTP:" /* Begin Non-NLS */)) {
              // ParameterString is : ftpServerName;ftpDir;user;pw
              ftpSite.addElement(parameter.substring(5));
         }
         // Specifies the User Id.
         else if (parameterUpper.startsWith("/USER:" /* Begin Non-NLS */)) {
              userId = parameter.substring(6); 
         }
         // Specifies the Password.
         else if (parameterUpper.startsWith("/PASSWORD:" /* Begin Non-NLS */)) {
              password = parameter.substring(10);
         }
         // Specifies a full export.
         else if (parameterUpper.equals("/FULLEXPORT" /* Begin Non-NLS */)) {
            // fullExportFlag ends up set by whichever came last: /FULLEXPORT, or one of /BRAND:,
            // /CLASS:, /GEO:. "/FULLEXPORT /BRAND:290" gives a brand export, and "/BRAND:290
            // /FULLEXPORT" gives a full one.
            fullExportFlag = true;
         }
         // Specifies a Brand.
         else if (parameterUpper.startsWith("/BRAND:" /* Begin Non-NLS */)) {
            brand = parameter.substring(7);
            fullExportFlag = false;
         }
         // Specifies a Classification.
         else if (parameterUpper.startsWith("/CLASS:" /* Begin Non-NLS */)) {
            classification = parameter.substring(7);
            fullExportFlag = false;
         }
         // Specifies a geography.
         else if (parameterUpper.startsWith("/GEO:" /* Begin Non-NLS */)) {
            geography = parameter.substring(5);
            fullExportFlag = false;
         }
         // Specifies the changed time to start the export delta.
         else if (parameterUpper.startsWith("/CHANGEDTIME:" /* Begin Non-NLS */)) {
            timeDelta = parameter.substring(13);
         }
         // Specifies the type of export: XML, etc.
         else if (parameterUpper.startsWith("/EXPORT:" /* Begin Non-NLS */)) {
            outputType = parameter.substring(8);
         }
         // Displays the help message.
         else if (parameter.startsWith("/?" /* Begin Non-NLS */) || parameter.startsWith("?" /* Begin Non-NLS */)) {
            exportHelp();
            System.exit(1);
         } else {
            // Unknown parameters are only reported; they do not stop the batch.
            System.out.println("Unknown Parameter:  " /* Begin Non-NLS */ + 
                                parameter);
         }
      }
      // Default the timeDelta parm to 1 day prior to now.
      if (timeDelta == null) {
         // The default is one day before today in the CDATETYPE format. It is set before the
         // required-option check, so displayParameters always shows a value.
         timeDelta = CDate.subtractDaysFromDate(todayDate.today(), 1, todayDate.dateType);
      }
      // Check that required options were specified.
      if (dbName == null || 
          ((appDriverFlag == false) && (serverName == null || portNumber == null)) || 
          userId == null || 
          password == null ||
          outputDir == null) {
         exportHelp();
         System.exit(1);
      }
      // Default to fullExport if it was not passed and no brand, class or geo was passed in.
      if (brand == null && classification == null && geography == null) {
         // Once all arguments are read, the flag is forced on when no brand, classification or
         // geography was given, even if /FULLEXPORT was not passed.
         fullExportFlag = true;
      }
      // Default to XML export
      if (outputType == null) {
         outputType = "XML";  /* Begin Non-NLS */
      }
      System.out.println("Exiting readParameters" /* Begin Non-NLS */);
      return;
   }

      public static void exportHelp() {

         System.out.println("\nUsage:  java Export {/D:database-name /S:server_name \n/P:port-number /OUT:output-directory /FTP:ftp-site \n/USER:user-id /PASSWORD:password /EXPORT:export-type} \n\n");   /* Begin Non-NLS */
         System.out.println("\n Parameter      Description");
         System.out.println(" --------------- --------------------------------------");
         System.out.println(" /D:          The database name to export.                ");
         System.out.println("              Example:  /D:QUEST");
         System.out.println(" /S:          The server name that the database resides.");
         System.out.println("              Example:    /S:CHAOS");
         System.out.println(" /P:          The port number of JDBC." /* Begin Non-NLS */);
         System.out.println("              Example:    /P:5703");
         System.out.println(" /APPDRIVER   If this parameter is passed, the batch "        /* Begin Non-NLS */);
         System.out.println("              shall use the App Driver instead of the ");
         System.out.println("              default Net Driver.");
         System.out.println("              Example:    /APPDRIVER" /* Begin Non-NLS */);
         System.out.println(" /OUT:        The output directory to place the exported ");
         System.out.println("              files."        /* Begin Non-NLS */);
         System.out.println("              Example:    /OUT:/quest/oa/ ");
         System.out.println(" /FTP:        The FTP site to place the files.  This ");
         System.out.println("              parameter will be sectioned by semicolons."        /* Begin Non-NLS */);
         System.out.println("              Example:"        /* Begin Non-NLS */);
         System.out.println("              /FTP:ftpserver.example;/home/testid/oaexport;testid;testpw " /* Begin Non-NLS */);
         System.out.println("              /FTP:servername;directory;user;password" /* Begin Non-NLS */);
         System.out.println(" /USER:       The user id to connect to the database    "        /* Begin Non-NLS */);
         System.out.println("              with. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /USER:DBTESTID");
         System.out.println(" /PASSWORD:   The password for the user id.   "        /* Begin Non-NLS */);
         System.out.println("              Example:    /PASSWORD:DBTESTPW");
         System.out.println(" /FULLEXPORT  If this parameter is passed, the batch shall  " /* Begin Non-NLS */ );
         System.out.println("              produce a full export. All brands, classifications "        /* Begin Non-NLS */);
         System.out.println("              and geographies passed will be ignored. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /FULLEXPORT"        /* Begin Non-NLS */);
         System.out.println(" /BRAND       If this parameter is passed, the batch shall  "  /* Begin Non-NLS */);
         System.out.println("              produce an export for the specified Brand. "  /* Begin Non-NLS */);
         System.out.println("              Example:    /BRAND:290"        /* Begin Non-NLS */);
         System.out.println(" /CLASS       If this parameter is passed, the batch shall  "  /* Begin Non-NLS */);
         System.out.println("              produce an export for the specified Classification. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /CLASS:Unclassified" /* Begin Non-NLS */);
         System.out.println(" /GEO         If this parameter is passed, the batch shall  "  /* Begin Non-NLS */);
         System.out.println("              produce an export for the specified Geography. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /GEO:WorldWide" /* Begin Non-NLS */);
         System.out.println(" /CHANGEDTIME:If this parameter is passed, the batch "        /* Begin Non-NLS */);
         System.out.println("              shall do a delta export using this time as"        /* Begin Non-NLS */);
         System.out.println("              the delta. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /CHANGEDTIME:2000-01-07.00.00.000000");
         System.out.println(" /EXPORT:     This parameter defines whay type of output"        /* Begin Non-NLS */);
         System.out.println("              is needed.  The default type is XML. "        /* Begin Non-NLS */);
         System.out.println("              Example:    /EXPORT:XML" /* Begin Non-NLS */);
         System.out.println(" /?           This parameter displays this help message. \n"  /* Begin Non-NLS */);

     }


   /**
    * The flag is set before the thread starts so that run enters its loop.
    */
   public void startBatch() {
      processFlag = true;
      exportThread.start();
   }

   /**
    * Stopping the thread during run skips whatever steps remain, including shutdown, FTP and
    * closing the log section.
    */
   public void stopBatch() {
      processFlag = false;
      exportThread.stop();
   }

   public void run() {

   boolean hasResults = false;

      while (processFlag == true) {
         try {
            // Create the Driver connection based on the flag passed in.
            if (appDriverFlag == true) {
               System.out.println("if(appDriverFlag)" /* Begin Non-NLS */);
               Class.forName("COM.ibm.db2.jdbc.app.DB2Driver" /* Begin Non-NLS */);
               System.out.println("Driver ok" /* Begin Non-NLS */);
               new DatabaseSystem(true, batchLog, true);
               System.out.println("DB System object created" /* Begin Non-NLS */);
               // With the app driver, the server and port from the command line are replaced by
               // these values before connecting, so /S: and /P: have no effect.
               portNumber = "0";
               serverName = "";
            } else {
               new DatabaseSystem(true, batchLog, false);
            }
            // Connection id 1 here must match the id passed to SQLMethod below.
            DatabaseSystem.createConnection(1, dbName, serverName, portNumber, userId, password);
            System.out.println("Database connection successful." /* Begin Non-NLS */);
            logProgress("Database connection successful." /* Begin Non-NLS */, 13, 2);
            // Create the database connection for the transaction.
            SQLMethod sqlMethod = new SQLMethod(1, "Export", 30 /* Begin Non-NLS */);
            System.out.println("Db connection id = " /* Begin Non-NLS */ + sqlMethod.getDatabaseId());
            logProgress("Db connection id = " /* Begin Non-NLS */ + sqlMethod.getDatabaseId(), 13, 2);
            // Create the statement to perform the transaction.
            Statement statement = sqlMethod.createStatement();
            System.out.println("Statement creation successful." /* Begin Non-NLS */);
            logProgress("Statement creation successful." /* Begin Non-NLS */, 13, 2);
            String qry = "select distinct a.symptomind from oa.symptom a left outer join oa.symptomcountry b on a.symptomind = b.symptomind " /* Begin Non-NLS */;
            // Load changed records from the connection and query.
            qry += " where a.changedtime >= '" /* Begin Non-NLS */ + timeDelta + "' ";

            // Unless a full export was requested, restrict by brand, class or geography.
            if (fullExportFlag == false) {
               // Only one filter is applied, in the order brand, classification, geography. For
               // example, /BRAND:290 /GEO:x filters on brand alone. These values are appended
               // without quotes, unlike timeDelta.
               if (brand != null && fullExportFlag == false) {
                  qry += " and a.brandind = " /* Begin Non-NLS */ + brand;
               }
               else if (classification != null && fullExportFlag == false) {
                  qry += " and a.docclassind = " /* Begin Non-NLS */ + classification;
               }
               else if (geography != null && fullExportFlag == false) {
                  qry += " and b.countryind = " /* Begin Non-NLS */ + geography;
               }
            }
            System.out.println("The query qry:  " /* Begin Non-NLS */ + qry);
            logProgress("Query executed:" /* Begin Non-NLS */, 13, 2);
            // Execute the query.
            ResultSet rs = statement.executeQuery(qry);
            // Read all changed symptoms from the result, then process each one.
            if (rs.next()) {
               hasResults = true;
                System.out.println("Getting next result." /* Begin Non-NLS */);
                logProgress("Getting next result." /* Begin Non-NLS */, 13, 3);
            	symptoms.addElement(new Symptom(rs.getInt(1)));
            	while (rs.next()) {
                   System.out.println("Getting next result." /* Begin Non-NLS */);
                   logProgress("Getting next result." /* Begin Non-NLS */, 13, 3);
                   symptoms.addElement(new Symptom(rs.getInt(1)));
                }
		        symptomCounter = symptoms.size();
		        // symptomCounter fixes this loop to the symptoms the query returned. Child
		        // symptoms appended to the vector during processing are already read inside
		        // processChildSymptom, so looping over them here would read them a second time.
		        for (int i = 0; i < symptomCounter; i++) {
		           // processSymptom(Symptom).
		           System.out.println("Num of symptoms:  " /* Begin Non-NLS */ + symptoms.size());
		           logProgress("Number of changed symptoms:" /* Begin Non-NLS */ + symptoms.size(), 13, 3);
		           // This replaces the placeholder, which holds only the ind, with the fully read
		           // symptom. Later steps use the vector's contents.
		           symptoms.setElementAt(processSymptom((Symptom)symptoms.elementAt(i)),i);
		           logProgress("Symtom " /* Begin Non-NLS */ + (Symptom)symptoms.elementAt(i) + " processed." /* Begin Non-NLS */, 13, 6);
		        }
            // Once all data has been read close the statement.
               statement.close();
            } // end if statement was executed
            else {
               // An empty result still closes the statement and shuts the connection down. With no
               // files written, the FTP step is skipped.
               hasResults = false;
               // Once all data has been read close the statement.
               statement.close();
            }
		     // Remove the connection to the database by calling shutdown.
		     DatabaseSystem.shutdown();
             System.out.println("DatabaseSystem shutdown successful." /* Begin Non-NLS */);
             logProgress("DatabaseSystem shutdown successful." /* Begin Non-NLS */, 13, 7);
		     // Create an XML file for each symptom that was read from the db.
		     System.out.println("SymptomCounter:  " /* Begin Non-NLS */ + symptomCounter);
		     // Symptom files are written only after the connection is closed, because
		     // toXML(Symptom) uses only data already read. By now the vector also holds child
		     // symptoms, so they get files too. Action, question, edge and link files were already
		     // written during processing.
		     for (int k = 0; k < symptoms.size(); k++) {
		        if (symptoms.elementAt(k) == null) {
		           continue;
		        }
		        toXML((Symptom) symptoms.elementAt(k));
		        logProgress("Output generated for symptom: " /* Begin Non-NLS */ + symptoms.elementAt(k), 13, 5);
		     }
		     // FTP the files to the ftpSite. Currently allowing for multiple servers.
		     System.out.println("Current List of Files:  " /* Begin Non-NLS */);
		     logProgress("Curent list of files:" /* Begin Non-NLS */, 13, 6);
		     for (int i = 0; i < fileNames.size(); i++) {
		         if (fileNames.elementAt(i) != null) {
		         System.out.println((String)fileNames.elementAt(i) + "\n");
		         logProgress((String)fileNames.elementAt(i), 13, 6);
		         }
		     }
		     if (fileNames.isEmpty() == false) {
		        ftpFiles();
		        if (ftpFailed == false) {
		           logProgress("Files have been ftped." /* Begin Non-NLS */, 13, 12);
		        } else {
		           logProgress("Files could not be ftped to every site." /* Begin Non-NLS */, 13, 12);
		        }
		     }
		     BatchLogSystem.endLogSection();
          } // End of Try
          catch (Exception e) {
             // Any exception here skips every remaining step, including symptom files and FTP.
             logSevereError(e);
             // If any errors occur stop batch processing.
             processFlag = false;
          } // End of Catch

        logProgress("Batch stopped." /* Begin Non-NLS */, 13, 13);
         // This exits with status 0 whether or not an exception was caught, so the body of the
         // while loop runs at most once.
         System.exit(0);
      } // end of While (processFlag==true)
   } // end of run()


 // This method reads the symptom from the database and processes its
 // associated action, question and child symptom nodes and its edges.
 public Symptom processSymptom(Symptom symp) {
 System.out.println("Reading current symptom from db." /* Begin Non-NLS */);
 logProgress("Reading current symptom from db." /* Begin Non-NLS */, 13, 4);
 try {
     if (symp != null) {
        // Read the symp.
	      Symptom readSymp = Symptom.readFromDatabase(symp.getInd(), LANG);
	      if (readSymp == null) {
	         System.out.println("Symptom " /* Begin Non-NLS */ + symp.getInd() + " could not be read from the database." /* Begin Non-NLS */);
	         return null;
	      }
	      symp = readSymp;
          System.out.println(symp.toString() + " was read." /* Begin Non-NLS */);
          // Get all nodes associated with the symptom and process them one by one.
          System.out.println("Getting all associated nodes..." /* Begin Non-NLS */);           
	      Vector nodes = symp.getNodes();
	      for (int cnt=0; cnt < nodes.size(); cnt++) {
	         System.out.println("Node : " /* Begin Non-NLS */ + cnt + " is " /* Begin Non-NLS */ 
	                             + nodes.elementAt(cnt));
	         Node n = (Node) nodes.elementAt(cnt);
	         // The node is fetched again from the read symptom by its ind.
	         n = symp.getNodeByInd(n.getInd());
	          System.out.println("n is " /* Begin Non-NLS */ + n);
	         short nType = n.getNodeType();
	         // Only nodes that reference an OA object are processed.
	         if (n.isOAObjectNode() == true) {
	            switch (nType) {
	                // If the node is an action.
	                case 0 :
	                   System.out.println("This node is an Action." /* Begin Non-NLS */);
	                   processAction(n);
	                   break;
	                // If the node is a question.
	                case 1 :
	                   System.out.println("This node is a Question." /* Begin Non-NLS */);
	                   processQuestion(n);
	                   break;
	                // If the node is a symptom.
	                case 2 :
	                   System.out.println("This node is a child Symptom." /* Begin Non-NLS */);
	                   processChildSymptom(n);
	                   break;
	                // Any other node type code is skipped without notice.
	                default :
	                   break;
	            }
	         }      
	     }
	     // Get the edge groups for the symp.
	     Vector edgeGroups = new Vector();
	     // Null edge groups and null edges are skipped.
	     edgeGroups = symp.getEdgeGroups();
	     System.out.println("edgeGroup size " /* Begin Non-NLS */ + edgeGroups.size());           
	     for (int cnt=0; cnt < edgeGroups.size(); cnt++) {
	        if (edgeGroups.elementAt(cnt) != null) {
	           System.out.println("edgeGroup " /* Begin Non-NLS */ + cnt + " was not null." /* Begin Non-NLS */);           
	           EdgeGroup eGroup = (EdgeGroup)edgeGroups.elementAt(cnt);
	           System.out.println(eGroup);
	           Vector edgeVector = new Vector();
	           edgeVector = eGroup.getEdges();
	           for (int i=0; i < edgeVector.size(); i++) {
	              if (edgeVector.elementAt(i) != null) {
	                 Edge e = (Edge)edgeVector.elementAt(i);
		             System.out.println("edge: " /* Begin Non-NLS */ + e);
	                 processEdge(e);
	              }
	           }
	        }
	        else {
	            System.out.println("edgeGroup: " /* Begin Non-NLS */ + edgeGroups.elementAt(cnt) + " was null." /* Begin Non-NLS */);
	        }
	     }
       } 
	   else {
	      System.out.println("Symptom was null" /* Begin Non-NLS */);
       }
	}
	catch(Exception e) {
	   // On an exception, the symptom as far as it was read is returned. The caller stores it and
	   // later writes its file.
	   System.out.println("Exception:  " /* Begin Non-NLS */ + e);
	   logSevereError(e);
       System.out.println("Problem reading and processing all of symptom " /* Begin Non-NLS */ + symp.getInd() + " from the database." /* Begin Non-NLS */);
	}
    return symp;
 }

 /**
  * A child symptom is matched by ind against every symptom held so far, both query results and
  * earlier children. It is added before being processed, so a symptom that leads back to one still
  * being processed is found and skipped, which ends cycles.
  */
 public void processChildSymptom(Node n) {
    System.out.println("In method processChildSymptom." /* Begin Non-NLS */);
    Symptom s  = new Symptom(n.getOAObjectInd());
    Symptom symp = new Symptom();
    boolean cSympFound = false;
    System.out.println("Current symptoms.size: " /* Begin Non-NLS */ + symptoms.size());
    for (int i=0; i < symptoms.size(); i++) {
       symp = (Symptom)symptoms.elementAt(i);
       if (symp != null && s.getInd() == symp.getInd()) {
          cSympFound = true;
          System.out.println("Symptom: " /* Begin Non-NLS */ + s.getInd() + " is already in the symptoms Vector." /* Begin Non-NLS */);
          break;
       }
    }
    // As long as the symptom was not found in the symptoms list then add it
    // and process it.
    if (cSympFound == false) {
       // Now add it to the symptoms list.
       System.out.println("New childSympNode created: " /* Begin Non-NLS */ + s.getInd());
       int sIndex = symptoms.size();
       symptoms.addElement(s);
       // Now process the symptom.
       s = processSymptom(s);
       // Now set the symptom into the symptoms vector.
       symptoms.setElementAt(s,sIndex);
    }
 }

 /**
  * An action is recorded by ind before it is read, so an action reached from several nodes or
  * symptoms is read and written once per run. Its doc-linked link files are written before its own
  * file.
  */
 public void processAction(Node n) {
    System.out.println("In method processAction." /* Begin Non-NLS */);
    logProgress("Reading current action from database." /* Begin Non-NLS */, 13, 4);
    Action actNode = new Action(n.getOAObjectInd());
    Action act = new Action();
    boolean actionFound = false;
    System.out.println("Current actions.size: " /* Begin Non-NLS */ + actions.size());
    for (int i=0; i < actions.size(); i++) {
       act = (Action)actions.elementAt(i);
       if (actNode.getInd() == act.getInd()) {
          actionFound = true;
          System.out.println("Action: " /* Begin Non-NLS */ + actNode.getInd() + " is already in the actions Vector." /* Begin Non-NLS */);
          break;
       }
    }
    // As long as the actNode was not found in the actions list then add it, process
    // by reading from the db, write to xml and add to actions list.
    if (actionFound == false) {
       // Now add it to the actions list.
       System.out.println("New actNode created: " /* Begin Non-NLS */ + actNode.getInd());
       actions.addElement(actNode);
       Vector actionDocLinks = new Vector();
       // Read the action from the db.
       actNode = Action.readFromDatabase(actNode.getInd(), LANG);
       boolean actionRemoved = false;
       // Check to see if the action node was read from the db and 
       // only work on it if not null.
       if (actNode != null) {
          System.out.println("Action: " /* Begin Non-NLS */ + actNode);
          actions.setElementAt(actNode,(actions.size()-1));
          // Get the docLinks for this action.
          actionDocLinks = actNode.getDocLinks();
          processDocLinks(actionDocLinks);
          // Now write the data for the action node out to an xml file.
          toXML(actNode);
       }
       else {
          actionRemoved = actions.removeElement(actNode);
       }
    }
 }

 /**
  * Each doc link names either a link group, whose links are all exported, or a single link by ind.
  * Null entries are skipped.
  */
 public void processDocLinks(Vector docLinks) {
    System.out.println("In method processDocLinks." /* Begin Non-NLS */);
    logProgress("Reading current docLink from database." /* Begin Non-NLS */, 13, 4);
    Vector links = new Vector();
    System.out.println("docLinks size " /* Begin Non-NLS */ + docLinks.size());           
    for (int cnt=0; cnt < docLinks.size(); cnt++) {
       if (docLinks.elementAt(cnt) != null) {
          System.out.println("docLink " /* Begin Non-NLS */ + cnt + " was not null." /* Begin Non-NLS */);           
          DocLink dLink = (DocLink)docLinks.elementAt(cnt);
          System.out.println(dLink);
          // If the docLink has a linkGroup then read the linkGroup and process its links.
          if (dLink.hasLinkGroup()) {
             LinkGroup lg = new LinkGroup(dLink.getLinkGroupInd());
             lg = LinkGroup.readFromDatabase(lg.getInd(), LANG);
             links = lg.getLinks();
             for (int i=0; i < links.size(); i++) {
                if (links.elementAt(i) != null) {
                   Link l = (Link)links.elementAt(i);
		           System.out.println("link: " /* Begin Non-NLS */ + l);
		           Vector lTitles = l.getLinkTitles();		           
		           System.out.println("lTitles.size() in DocLinks: " /* Begin Non-NLS */ + lTitles.size());		           
                   processLink(l);
                }
             }
          }
          // If no linkGroup exists then process the single link to a doc.
          else {
             processLink(dLink.getLinkInd());
          } 
       }
       else {
            System.out.println("docLinks: " /* Begin Non-NLS */ + docLinks.elementAt(cnt) + " was null." /* Begin Non-NLS */);
       }
    }
 }

 /**
  * Only the ind of the argument is used, because the link is read again from the database. Links
  * are not tracked like actions and questions. A link reached several times is read and written
  * each time, and its file name is listed again, so it is uploaded again.
  */
 public void processLink(Link link) {
     System.out.println("In method processLinks(link)." /* Begin Non-NLS */);
     logProgress("Reading current link from database." /* Begin Non-NLS */, 13, 4);
     if (link != null) {
		 System.out.println("Link: " /* Begin Non-NLS */ + link);
		 System.out.println("Link Ind: " /* Begin Non-NLS */ + link.getInd());
         // Read a db for the link at a time specifying the link id.
         link=Link.readFromDatabase(link.getInd(),LANG);
		 // If the link object was returned from the db being null then do nothing.
		 if (link != null) {
		    Vector lTitles = link.getLinkTitles();
		    System.out.println("# Titles: " /* Begin Non-NLS */ + lTitles.size());
            // Having got the link from the database, write it out to an xml file.
		    toXML(link);
		 }
		 else {
		   System.out.println("Link was null." /* Begin Non-NLS */);
		 }		     
     }
     return;
 }

 /**
  * The link read here is read once more inside processLink(Link) by the same ind.
  */
 public void processLink(int ind) {
     System.out.println("In method processLinks(int)." /* Begin Non-NLS */);
     Link link = Link.readFromDatabase(ind, LANG);
     if (link != null) {
		 System.out.println("Link: " /* Begin Non-NLS */ + link);
         // Having got the link from the database then process it.
         processLink(link);
     }
     return;
 }

 /**
  * Like processAction: a question is recorded by ind before being read, so it is written once per
  * run. Its link files are written before its own file.
  */
 public void processQuestion(Node n) {
    System.out.println("In method processQuestion." /* Begin Non-NLS */);
    logProgress("Reading current quesiton from database." /* Begin Non-NLS */, 13, 4);
    Question quesNode = new Question(n.getOAObjectInd());
    Question q = new Question();
    boolean questionFound = false;
    System.out.println("Current questions.size: " /* Begin Non-NLS */ + questions.size());
    for (int i=0; i < questions.size(); i++) {
       q = (Question)questions.elementAt(i);
       if (quesNode.getInd() == q.getInd()) {
          questionFound = true;
          System.out.println("Question: " /* Begin Non-NLS */ + quesNode.getInd() + " is already in the questions Vector." /* Begin Non-NLS */);
          break;
       }
    }
    // As long as the quesNode was not found in the questions list then add it, process
    // by reading from the db, write to xml and add to questions list.
    if (questionFound == false) {
       // Now add it to the questions list.
       System.out.println("New quesNode created: " /* Begin Non-NLS */ + quesNode.getInd());
       questions.addElement(quesNode);
       // Read the question from the db.
       quesNode = Question.readFromDatabase(quesNode.getInd(), LANG);
       boolean questionRemoved = false;
       // Check to see if the question node was read from the db and 
       // only work on it if not null.
       if (quesNode != null) {
          System.out.println("Question: " /* Begin Non-NLS */ + quesNode);
          questions.setElementAt(quesNode,(questions.size()-1));
          Vector questionDocLinks = new Vector();
          // Get the docLinks for this question.
          questionDocLinks = quesNode.getDocLinks();
          processDocLinks(questionDocLinks);
          // Now write the data for the question node out to an xml file.
          toXML(quesNode);
       }
       else {
          questionRemoved = questions.removeElement(quesNode);
       }
    }
 }

 // Adds the edge to the edges list unless it is already there and
 // writes it out to an xml file.
 public void processEdge(Edge edge) {
    System.out.println("In method processEdge." /* Begin Non-NLS */);
    logProgress("Reading current edge from database." /* Begin Non-NLS */, 13, 4);
    boolean edgeFound = false;
    System.out.println("Current edges.size: " /* Begin Non-NLS */ + edges.size());
    for (int i=0; i < edges.size(); i++) {
       Edge e = (Edge)edges.elementAt(i);
       if (edge.getInd() == e.getInd()) {
          edgeFound = true;
          System.out.println("edge: " /* Begin Non-NLS */ + edge.getInd() + " is already in the edges Vector." /* Begin Non-NLS */);
          break;
       }
    }
    // As long as the edge was not found in the edges list then add it
    // and write it to xml.
    if (edgeFound == false) {
       // Now add it to the edges list.
       System.out.println("New edge created: " /* Begin Non-NLS */ + edge.getInd());
       edges.addElement(edge);
       boolean edgeRemoved = false;
       // Only work on the edge if it is not null.
       if (edge != null) {
          System.out.println("Edge: " /* Begin Non-NLS */ + edge);
          edges.setElementAt(edge,(edges.size()-1));
          // Now write the data for the edge out to an xml file.
          toXML(edge);
       }
       else {
          edgeRemoved = edges.removeElement(edge);
       }
    }
 }

 // This method will write to the console the various parameters that 
 // were set for the batch process.
 public void displayParameters() {
    if (dbName != null) {
       System.out.println("/D: " /* Begin Non-NLS */ + dbName);
    }
    if (serverName != null) {
       System.out.println("/S: " /* Begin Non-NLS */ + serverName);
    }
    if (portNumber != null) {
       System.out.println("/P: " /* Begin Non-NLS */ + portNumber);
    }
    System.out.println("/APPDRIVER " /* Begin Non-NLS */ + appDriverFlag);
    if (outputDir != null) {
       System.out.println("/OUT: " /* Begin Non-NLS */ + outputDir);
    }
    for (int i = 0; i < ftpSite.size(); i++) {
       if (ftpSite.elementAt(i) != null) {
          System.out.println("/FTP: " /* Begin Non-NLS */ + ftpSite.elementAt(i));    
       }
    }
    if (userId != null) {
       System.out.println("/USER: " /* Begin Non-NLS */ + userId);
    }
    if (password != null) {
       System.out.println("/PASSWORD: " /* Begin Non-NLS */ + "********");
    }
    System.out.println("/FULLEXPORT: " /* Begin Non-NLS */ + fullExportFlag);
    if (timeDelta != null) {
       System.out.println("/CHANGEDTIME: " /* Begin Non-NLS */ + timeDelta);
    }
    if (outputType != null) {
       System.out.println("/EXPORT: " /* Begin Non-NLS */ + outputType);
    }
    if (brand != null) {
       System.out.println("/BRAND: " /* Begin Non-NLS */ + brand);
    }
    if (classification != null) {
       System.out.println("/CLASS: " /* Begin Non-NLS */ + classification);
    }
    if (geography != null) {
       System.out.println("/GEO: " /* Begin Non-NLS */ + geography);
    }

 }

 // This method will be used to FTP the files to the desired site.  The user will
 // specify values on the command line which will be stored to vectors for use
 // during the FTP process.
 // multiple servers and their respective IDs and PWs and directories can be
 // specified separated by a semicolon.
 public void ftpFiles () {
    System.out.println("Entering method ftpFiles()" /* Begin Non-NLS */);
    logProgress("Ftping files..." /* Begin Non-NLS */, 13, 8);
    Ftp ftp = new Ftp();
    boolean append = false;
    String sep = "";
    System.out.println("Which sep? " /* Begin Non-NLS */ + outputDir);
    System.out.println("Index of " /* Begin Non-NLS */ + outputDir.indexOf("/" /* Begin Non-NLS */));
    // A transfer failure at one site is logged, that session is closed and the next site is
    // tried. Any failure is recorded so that run does not log that the files have been ftped.
    try {
       for (int i=0; i < ftpSite.size(); i++) {
          if (ftpSite.elementAt(i) != null) {
             // Each entry must be server;dir;user;pw. StringTokenizer skips empty fields, so an
             // empty field shifts the later ones, and a ';' inside the password splits it. Fewer
             // than four tokens throws NoSuchElementException.
             StringTokenizer strTok = new StringTokenizer((String)ftpSite.elementAt(i),";");
             System.out.println("ftpSite: " /* Begin Non-NLS */ + i + " " /* Begin Non-NLS */ + ftpSite.elementAt(i));
             String ftpServer = strTok.nextToken();
	         String ftpDir = strTok.nextToken();
	         System.out.println("Which sep? " /* Begin Non-NLS */ + outputDir);
	         System.out.println("Index of " /* Begin Non-NLS */ + outputDir.indexOf("/" /* Begin Non-NLS */));
	         // Only add a separator if the output directory does not already end with one.
	         if (outputDir.endsWith("/") == false && outputDir.endsWith("\\") == false) {
	            if (outputDir.indexOf("/") >= 0) {
	               sep = "/";
	            }
	            else {
	               sep = "\\";
	            }
	         }
	         System.out.println("outputDir:  " /* Begin Non-NLS */ + outputDir + "\n Sep: " /* Begin Non-NLS */ + sep);
	         String ftpUser = strTok.nextToken();
	         String ftpPW = strTok.nextToken();
                 System.out.println("ftpServer: " /* Begin Non-NLS */ + ftpServer);
                 System.out.println("ftpDir: " /* Begin Non-NLS */ + ftpDir);
                 System.out.println("ftpUser: " /* Begin Non-NLS */ + ftpUser);
                 System.out.println("ftpPW: " /* Begin Non-NLS */ + "********");
	         try {
	         ftp.connect(ftpServer); // try to connect
    	     System.out.println("Connected to : " /* Begin Non-NLS */ + ftpServer);
    	     System.out.println(ftp.getReply());
	         ftp.login(ftpUser, ftpPW);
    	     System.out.println("     as user: " /* Begin Non-NLS */ + ftpUser);
    	     System.out.println(ftp.getReply());
    	     logProgress("Connected/logged into ftp site: " /* Begin Non-NLS */ + ftpServer, 13, 9);
	         ftp.cd(ftpDir);
	         System.out.println("     cd to dir: " /* Begin Non-NLS */ + ftpDir);
	         System.out.println(ftp.getReply());
	         logProgress("Changed to directory: " /* Begin Non-NLS */ + ftpDir, 13, 10);
             for (int j=0; j < fileNames.size(); j++) {
                 if (fileNames.elementAt(j) != null) { 
                     System.out.println("Directory: " /* Begin Non-NLS */ + outputDir);
                     System.out.println("File: " /* Begin Non-NLS */ + fileNames.elementAt(j));
                     // The local path is built by string concatenation, unlike the File(outputDir,
                     // name) used when writing, which is why sep is needed.
                     ftp.put(outputDir+sep+(String)fileNames.elementAt(j), append);
    	             System.out.println(ftp.getReply());
    	             System.out.println("FTPed file " /* Begin Non-NLS */ + fileNames.elementAt(j) + " to server " /* Begin Non-NLS */ + ftpServer);
    	             logProgress("File: " /* Begin Non-NLS */ + fileNames.elementAt(j) + " has been ftped." /* Begin Non-NLS */, 13, 11);
                }
             }
             // The session is closed after each site so the same Ftp object can connect to the
             // next one.
             ftp.logout();
             ftp.disconnect();
             logProgress("Disconnected from ftp site." /* Begin Non-NLS */, 13, 12);
	         } catch (Exception e) {
	            System.out.println("Exception while Ftping files to " /* Begin Non-NLS */ + ftpServer + ":  " /* Begin Non-NLS */ + e);
	            logSevereError(e);
	            ftpFailed = true;
	            try {
	               ftp.logout();
	            } catch (Exception le) {
	            }
	            try {
	               ftp.disconnect();
	            } catch (Exception de) {
	            }
	         }
          }
       }
	} catch (Exception e) {
       System.out.println("Exception while Ftping files:  " /* Begin Non-NLS */ + e);
       logSevereError(e);
       ftpFailed = true;
    }
 }

 // Writes the symptom and its titles to an XML file in the output
 // directory and records the file name for the FTP step.
	public void toXML(Symptom symp) {
		SymptomTitle sTitle = new SymptomTitle();
		Vector sympTitles    = symp.getSymptomTitles();
        String s = "<!-- Online Assistant Symptom --> \n" /* Begin Non-NLS */;
		s += "<SYMPTOM> \n" /* Begin Non-NLS */;
		s += "    <IND>" /* Begin Non-NLS */ + symp.getInd() + "</IND> \n" /* Begin Non-NLS */;
        s += "    <OABRAND>" /* Begin Non-NLS */ + symp.getBrand() + "</OABRAND> \n" /* Begin Non-NLS */;
        Vector countries = symp.getCountryList();
        s += "    <COUNTRIES>"; /* Begin Non-NLS */
        // Countries are joined with ", ". For example, US and CA give "US, CA", and an empty list
        // gives an empty element. Null entries after the first are skipped.
        if ( countries.isEmpty() == false && countries.firstElement() != null)
           s += countries.firstElement();
        for (int j=1; j < countries.size(); j++) {
           if (countries.elementAt(j) != null) {
              s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
           }
        }
        s += "</COUNTRIES>\n"; /* Begin Non-NLS */
		s += "    <DOCCLASS>" /* Begin Non-NLS */ + symp.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
        for (int cnt=0; cnt < sympTitles.size(); cnt++) {
        	if (sympTitles.elementAt(cnt) != null) {
        		sTitle = (SymptomTitle)sympTitles.elementAt(cnt);
				s += "    <TITLE> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + sTitle.getInd() + "</IND> \n" /* Begin Non-NLS */;
                s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(sTitle.getTitle()) + "</TEXT> \n" /* Begin Non-NLS */;
                Vector countries1 = sTitle.getCountryList();
                s += "        <COUNTRIES>"; /* Begin Non-NLS */
                if ( countries1.isEmpty() == false && 
                   countries1.firstElement() != null)
                    s += countries1.firstElement();
                for (int j=1; j < countries1.size(); j++) {
                    if (countries1.elementAt(j) != null) {
                       s += ", " /* Begin Non-NLS */ + countries1.elementAt(j);
                    }
                }
                s += "</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + sTitle.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				s += "        <KEYWORDS>" /* Begin Non-NLS */ + escapeXml(sTitle.getKeywords()) + "</KEYWORDS> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGES>" /* Begin Non-NLS */ + sTitle.getLanguage() + "</LANGUAGES> \n" /* Begin Non-NLS */;
				s += "    </TITLE> \n" /* Begin Non-NLS */;
		    }
		}
		s += "</SYMPTOM> \n" /* Begin Non-NLS */;
		try {
			System.out.println(symp.toString());
			// The file is named SYMPTOM_<ind>.XML in outputDir, so a later write for the same ind
			// overwrites it. FileWriter uses the platform default charset.
			File outFile = new File(outputDir, "SYMPTOM_" /* Begin Non-NLS */ + symp.getInd() + ".XML" /* Begin Non-NLS */);
			FileWriter fileOut = new FileWriter(outFile);
			System.out.println("outFile: " /* Begin Non-NLS */ + outFile.toString());
			// The name is recorded before the content is written. A file whose write or close
			// fails after this point is still listed for FTP.
			fileNames.addElement(outFile.getName());
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been added to vector." /* Begin Non-NLS */,13,6);
			fileOut.write(s,0,s.length());
			fileOut.close();
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been created." /* Begin Non-NLS */,13,5);
        } catch(Exception e) {
        	logSevereError(e);
        	System.out.println("Exception: " /* Begin Non-NLS */ + e);	
        }

	}

 // Writes the edge, its answer and its actions to an XML file in the
 // output directory and records the file name for the FTP step.
	public void toXML(Edge edge) {
		// Only answer edges get an ANSWER block with the question ind. Actions are listed by ind
		// only, since their full content is in their own files.
		Action act = new Action();
		Vector actionList = edge.getActionList();
        String s = "<!-- Online Assistant Edge --> \n" /* Begin Non-NLS */;
		s += "<EDGE> \n" /* Begin Non-NLS */;
		s += "    <IND>" /* Begin Non-NLS */ + edge.getInd() + "</IND> \n" /* Begin Non-NLS */;
        Vector countries = edge.getCountryList();
        s += "    <COUNTRIES>"; /* Begin Non-NLS */
        if ( countries.isEmpty() == false && countries.firstElement() != null)
           s += countries.firstElement();
        for (int j=1; j < countries.size(); j++) {
           if (countries.elementAt(j) != null) {
              s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
           }
        }
        s += "</COUNTRIES>\n"; /* Begin Non-NLS */
		s += "    <DOCCLASS>" /* Begin Non-NLS */ + edge.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
        if (edge.isAnswerEdge() == true) {
           s += "    <ANSWER> \n" /* Begin Non-NLS */;
           s += "        <IND>" /* Begin Non-NLS */ + edge.getAnswerInd() + "</IND> \n" /* Begin Non-NLS */;
           s += "        <QUESTION> \n" /* Begin Non-NLS */;
           s += "            <IND>" /* Begin Non-NLS */ + edge.getQuestionInd() + "</IND> \n" /* Begin Non-NLS */;
           s += "        </QUESTION> \n" /* Begin Non-NLS */;
           s += "    </ANSWER> \n" /* Begin Non-NLS */;
       }
        for (int cnt=0; cnt < actionList.size(); cnt++) {
        	if (actionList.elementAt(cnt) != null) {
        		act = (Action)actionList.elementAt(cnt);
				s += "    <ACTION> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + act.getInd() + "</IND> \n" /* Begin Non-NLS */;
				s += "    </ACTION> \n" /* Begin Non-NLS */;
		    }
		}
		s += "</EDGE> \n" /* Begin Non-NLS */;
		try {
			System.out.println(edge.toString());
			File outFile = new File(outputDir, "EDGE_" /* Begin Non-NLS */ + edge.getInd() + ".XML" /* Begin Non-NLS */);
			FileWriter fileOut = new FileWriter(outFile);
			System.out.println("outFile: " /* Begin Non-NLS */ + outFile.toString());
			fileNames.addElement(outFile.getName());
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been added to vector." /* Begin Non-NLS */,13,6);
			fileOut.write(s,0,s.length());
			fileOut.close();
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been created." /* Begin Non-NLS */,13,5);
        } catch(Exception e) {
        	logSevereError(e);
        	System.out.println("Exception: " /* Begin Non-NLS */ + e);	
        }

	}



 // Writes the link and its titles to an XML file in the output
 // directory and records the file name for the FTP step.
	public void toXML(Link link) {
	    // Writes LINK_<ind>.XML. A link reached again overwrites the same file.
	    System.out.println("In method toXML(Link)" /* Begin Non-NLS */);
		LanguageText lText = new LanguageText();
		Vector langText = link.getLinkTitles();
		System.out.println("LinkTitle size= " /* Begin Non-NLS */ + langText.size());
        String s = "<!-- Online Assistant Document Link --> \n" /* Begin Non-NLS */;
		s += "<LINK> \n" /* Begin Non-NLS */;
		s += "    <IND>" /* Begin Non-NLS */ + link.getInd() + "</IND> \n" /* Begin Non-NLS */;
        for (int cnt=0; cnt < langText.size(); cnt++) {
        	if (langText.elementAt(cnt) != null) {
        		lText = (LanguageText)langText.elementAt(cnt);
				s += "    <TITLE> \n" /* Begin Non-NLS */;
				s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(lText.getText()) + "</TEXT> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGE>" /* Begin Non-NLS */ + lText.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
				s += "    </TITLE> \n" /* Begin Non-NLS */;
		    }
		}
		s += "</LINK> \n" /* Begin Non-NLS */;
		try {
			System.out.println(link.toString());
			File outFile = new File(outputDir, "LINK_" /* Begin Non-NLS */ + link.getInd() + ".XML" /* Begin Non-NLS */);
			FileWriter fileOut = new FileWriter(outFile);
			System.out.println("outFile: " /* Begin Non-NLS */ + outFile.toString());
			fileNames.addElement(outFile.getName());
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been added to vector." /* Begin Non-NLS */,13,6);
			fileOut.write(s,0,s.length());
			fileOut.close();
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been created." /* Begin Non-NLS */,13,5);
                } catch(Exception e) {
                   logSevereError(e);
                   System.out.println("Exception: " /* Begin Non-NLS */ + e);	
                }

	}


 // Writes the action, its titles and additional info to an XML file in
 // the output directory and records the file name for the FTP step.
	public void toXML(Action act) {
		// Writes ACTION_<ind>.XML with titles and additional info, each carrying its own country
		// list.
		Title aTitle     = new Title();
		Vector actTitles = act.getTitles();
		AddtlInfo aInfo   = new AddtlInfo();
		Vector addInfo   = act.getAdditionalInfo();
        String s = "<!-- Online Assistant Action --> \n" /* Begin Non-NLS */;
		s += "<ACTION> \n" /* Begin Non-NLS */;
		s += "    <IND>" /* Begin Non-NLS */ + act.getInd() + "</IND> \n" /* Begin Non-NLS */;
        s += "    <OABRAND>" /* Begin Non-NLS */ + act.getBrand() + "</OABRAND> \n" /* Begin Non-NLS */;
        Vector countries = act.getCountryList();
        s += "    <COUNTRIES>"; /* Begin Non-NLS */
        if ( countries.isEmpty() == false && countries.firstElement() != null)
           s += countries.firstElement();
        for (int j=1; j < countries.size(); j++) {
           if (countries.elementAt(j) != null) {
              s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
           }
        }
        s += "</COUNTRIES>\n"; /* Begin Non-NLS */
		s += "    <DOCCLASS>" /* Begin Non-NLS */ + act.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
        for (int cnt=0; cnt < actTitles.size(); cnt++) {
        	if (actTitles.elementAt(cnt) != null) {
        		aTitle = (Title)actTitles.elementAt(cnt);
				s += "    <TITLE> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + aTitle.getInd() + "</IND> \n" /* Begin Non-NLS */;
				s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(aTitle.getTitle()) + "</TEXT> \n" /* Begin Non-NLS */;
				countries = aTitle.getCountryList();
				s +=       "        <COUNTRIES>"; /* Begin Non-NLS */
				if ( countries.isEmpty() == false && countries.firstElement() != null)
				     s += countries.firstElement();
				for (int j=1; j < countries.size(); j++) {
				     if (countries.elementAt(j) != null) {
				        s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
				     }
				}
				s +="</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + aTitle.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGE>" /* Begin Non-NLS */ + aTitle.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
				s += "    </TITLE> \n" /* Begin Non-NLS */;
		    }
		}
        for (int cnt=0; cnt < addInfo.size(); cnt++) {
        	if (addInfo.elementAt(cnt) != null) {
        		aInfo = (AddtlInfo)addInfo.elementAt(cnt);
				s += "    <ADDTLINFO> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + aInfo.getInd() + "</IND> \n" /* Begin Non-NLS */;
				s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(aInfo.getAddtlInfo()) + "</TEXT> \n" /* Begin Non-NLS */;
				countries = aInfo.getCountryList();
                s +=       "        <COUNTRIES>"; /* Begin Non-NLS */
                if ( countries.isEmpty() == false && countries.firstElement() != null)
                     s += countries.firstElement();
                for (int j=1; j < countries.size(); j++) {
                     if (countries.elementAt(j) != null) {
                        s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
                     }
                }
                s +="</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + aInfo.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGE>" /* Begin Non-NLS */ + aInfo.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
				s += "    </ADDTLINFO> \n" /* Begin Non-NLS */;
		    }
		}
		s += "</ACTION> \n" /* Begin Non-NLS */;
		try {
			System.out.println("Action: " /* Begin Non-NLS */ + act.toString());
			File outFile = new File(outputDir, "ACTION_" /* Begin Non-NLS */ + act.getInd() + ".XML" /* Begin Non-NLS */);
			FileWriter fileOut = new FileWriter(outFile);
			System.out.println("outFile: " /* Begin Non-NLS */ + outFile.toString());
			fileNames.addElement(outFile.getName());
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been added to vector." /* Begin Non-NLS */,13,6);
			fileOut.write(s,0,s.length());
			fileOut.close();
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been created." /* Begin Non-NLS */,13,5);
        } catch(Exception e) {
            logSevereError(e);
            System.out.println("Exception: " /* Begin Non-NLS */ + e);	
        }
	}

 // Writes the question, its titles, additional info and answers to an XML
 // file in the output directory and records the file name for the FTP step.
	public void toXML(Question ques) {
		Title qTitle      = new Title();
		Vector quesTitles = ques.getTitles();
		AddtlInfo aInfo   = new AddtlInfo();
		Vector addInfo    = ques.getAdditionalInfo();
		Answer ans        = new Answer();
		Vector answers    = ques.getAnswers();
		Title aTitle      = new Title();
		Vector ansTitles  = new Vector();
        String s = "<!-- Online Assistant Question --> \n" /* Begin Non-NLS */;
		s += "<QUESTION> \n" /* Begin Non-NLS */;
		s += "    <IND>" /* Begin Non-NLS */ + ques.getInd() + "</IND> \n" /* Begin Non-NLS */;
        s += "    <OABRAND>" /* Begin Non-NLS */ + ques.getBrand() + "</OABRAND> \n" /* Begin Non-NLS */;
        Vector countries = ques.getCountryList();
        s += "    <COUNTRIES>"; /* Begin Non-NLS */
        if ( countries.isEmpty() == false && countries.firstElement() != null)
           s += countries.firstElement();
        for (int j=1; j < countries.size(); j++) {
           if (countries.elementAt(j) != null) {
              s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
           }
        }
        s += "</COUNTRIES>\n"; /* Begin Non-NLS */
		s += "    <DOCCLASS>" /* Begin Non-NLS */ + ques.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
        for (int cnt=0; cnt < quesTitles.size(); cnt++) {
        	if (quesTitles.elementAt(cnt) != null) {
        		qTitle = (Title)quesTitles.elementAt(cnt);
				s += "    <TITLE> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + qTitle.getInd() + "</IND> \n" /* Begin Non-NLS */;
				s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(qTitle.getTitle()) + "</TEXT> \n" /* Begin Non-NLS */;
				countries = qTitle.getCountryList();
				s +=       "        <COUNTRIES>"; /* Begin Non-NLS */
				if ( countries.isEmpty() == false && countries.firstElement() != null)
				     s += countries.firstElement();
				for (int j=1; j < countries.size(); j++) {
				     if (countries.elementAt(j) != null) {
				        s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
				     }
				}
				s +="</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + qTitle.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGE>" /* Begin Non-NLS */ + qTitle.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
				s += "    </TITLE> \n" /* Begin Non-NLS */;
		    }
		}
        for (int cnt=0; cnt < addInfo.size(); cnt++) {
        	if (addInfo.elementAt(cnt) != null) {
        		aInfo = (AddtlInfo)addInfo.elementAt(cnt);
				s += "    <ADDTLINFO> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + aInfo.getInd() + "</IND> \n" /* Begin Non-NLS */;
				s += "        <TEXT>" /* Begin Non-NLS */ + escapeXml(aInfo.getAddtlInfo()) + "</TEXT> \n" /* Begin Non-NLS */;
				countries = aInfo.getCountryList();
				s +=       "            <COUNTRIES>"; /* Begin Non-NLS */
				if ( countries.isEmpty() == false && countries.firstElement() != null)
				     s += countries.firstElement();
				for (int j=1; j < countries.size(); j++) {
				     if (countries.elementAt(j) != null) {
				        s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
				     }
				}
				s +="</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + aInfo.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				s += "        <LANGUAGE>" /* Begin Non-NLS */ + aInfo.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
				s += "    </ADDTLINFO> \n" /* Begin Non-NLS */;
		    }
		}
        for (int cnt=0; cnt < answers.size(); cnt++) {
        	if (answers.elementAt(cnt) != null) {
        		ans = (Answer)answers.elementAt(cnt);
        		// Each answer is fetched again from the question by its ind before its titles are
        		// written.
        		ans = ques.getAnswerByInd(ans.getInd());
				ansTitles = ans.getTitles();
				s += "    <ANSWER> \n" /* Begin Non-NLS */;
				s += "        <IND>" /* Begin Non-NLS */ + ans.getInd() + "</IND> \n" /* Begin Non-NLS */;
				countries = ans.getCountryList();
				s +=       "        <COUNTRIES>"; /* Begin Non-NLS */
				if ( countries.isEmpty() == false && countries.firstElement() != null)
				     s += countries.firstElement();
				for (int j=1; j < countries.size(); j++) {
				     if (countries.elementAt(j) != null) {
				        s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
				     }
				}
				s +="</COUNTRIES>\n"; /* Begin Non-NLS */
				s += "        <DOCCLASS>" /* Begin Non-NLS */ + ans.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
				for (int i=0; i < ansTitles.size(); i++) {
				   if (ansTitles.elementAt(i) != null) {
					  aTitle = (Title) ansTitles.elementAt(i);
					  s += "        <TITLE> \n" /* Begin Non-NLS */;
					  s += "            <IND>" /* Begin Non-NLS */ + aTitle.getInd() + "</IND> \n" /* Begin Non-NLS */;
					  s += "            <TEXT>" /* Begin Non-NLS */ + escapeXml(aTitle.getTitle()) + "</TEXT> \n" /* Begin Non-NLS */;
					  countries = aTitle.getCountryList();
				      s +=       "            <COUNTRIES>"; /* Begin Non-NLS */
				      if ( countries.isEmpty() == false && countries.firstElement() != null)
				           s += countries.firstElement();
				      for (int j=1; j < countries.size(); j++) {
				           if (countries.elementAt(j) != null) {
				              s += ", " /* Begin Non-NLS */ + countries.elementAt(j);
				           }
				      }
				      s +="</COUNTRIES>\n"; /* Begin Non-NLS */
					  s += "            <DOCCLASS>" /* Begin Non-NLS */ + aTitle.getDocClass() + "</DOCCLASS> \n" /* Begin Non-NLS */;
					  s += "            <LANGUAGE>" /* Begin Non-NLS */ + aTitle.getLanguage() + "</LANGUAGE> \n" /* Begin Non-NLS */;
					  s += "        </TITLE> \n" /* Begin Non-NLS */;
				   }
				}
			    s += "    </ANSWER> \n" /* Begin Non-NLS */;		
		    }
		}
		s += "</QUESTION> \n" /* Begin Non-NLS */;
		try {
			System.out.println("Question: " /* Begin Non-NLS */ + ques.toString());
			File outFile = new File(outputDir, "QUESTION_" /* Begin Non-NLS */ + ques.getInd() + ".XML" /* Begin Non-NLS */);
			FileWriter fileOut = new FileWriter(outFile);
			System.out.println("outFile: " /* Begin Non-NLS */ + outFile.toString());
			fileNames.addElement(outFile.getName());
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been added to vector." /* Begin Non-NLS */,13,6);
			fileOut.write(s,0,s.length());
			fileOut.close();
			logProgress("File name: " /* Begin Non-NLS */ + outFile.toString() + " has been created." /* Begin Non-NLS */,13,5);
        } catch(Exception e) {
            logSevereError(e);
            System.out.println("Exception: " /* Begin Non-NLS */ + e);	
        }

	}

   // Replaces the characters that are not allowed in XML element text.
   private static String escapeXml(Object value) {
      String text = String.valueOf(value);
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (c == '&') {
            buf.append("&amp;" /* Begin Non-NLS */);
         } else if (c == '<') {
            buf.append("&lt;" /* Begin Non-NLS */);
         } else if (c == '>') {
            buf.append("&gt;" /* Begin Non-NLS */);
         } else {
            buf.append(c);
         }
      }
      return buf.toString();
   }

   /**
    *  Creates the export batch from the command line and starts it.
    */
   public static void main (String args[]) {
      // The constructor may exit the process before startBatch is reached.
      Export export = new Export(args);
      export.startBatch();
   }

}
