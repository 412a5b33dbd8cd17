package com.ibm.nzna.projects.oa.engine;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogModule;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;

/**
 *
 *  Interface for Online Assistant.
 *
 *  LogicAPI is responsible for deciding which OA Session State is being
 *  used and which OA Engine function calls are made to satisfy any requests.
 *
 */
public class LogicAPI {

	// file used to save state between offline dispatches
	private String sessionPath	= "/tmp/oa/";	// path to the saved states
	private String sessionIndex	= "LogicAPI.index";
	private Hashtable index		= new Hashtable(50);
	private Integer curSessionInd= new Integer(1000);
	private String curSessionFile= "./0.0.0";
	private String curSessionBase= "./0.0";			// sessionInd.timestamp
	private String curSessionKey = "0000";
	private FileUtil myFutil	= new FileUtil();		// FileUtil object for manipulating files

	private String logFile		= "OAhistory.log";
	private LogModule log		= null;
	private boolean myDebug 	= false;

	private Properties countryMapping	= null;		// properties for country overrides
	private Properties languageMapping	= null;		// properties for language mapping specs
	private Properties preanswerLists	= null;		// properties for preanswer spec lists

	private boolean preanswerProc		= false;	// set after looking at Country and Brand for preanswers processing

	private String questDbname			= "";		// name of QUEST database
	private String questServer			= "";		// database server host name
	private String questPort			= "";		// database server port
	private String questUser			= "";		// database server login id
	private String questPasswd			= "";		// database server password
	private boolean dbUseAppDriver      = false;    // use application driver to connect to DB

	private String clioDbname			= "";		// name of CLIO database
	private String clioServer			= "";		// database server host name
	private String clioPort				= "";		// database server port
	private String clioUser				= "";		// database server login id
	private String clioPasswd			= "";		// database server password

/**
 *
 *	This is the constructor for the Logic Class.
 *	It opens standard properties, and saves internal names to be called later
 * The names become a sequential identification system.
 *
 * @param sesno = the session number in the sequence
 * @param seqno = the sequence number within the session
 * @param spath = the OS path where to write the log and session states
 * @param cprops = country mapping properties
 * @param lprops = language mapping properties
 *
 */
	public LogicAPI(int sesno, int seqno, String spath, Properties cprops, Properties lprops) {
	boolean newIndex = false;
	FileInputStream ins = null;
	ObjectInputStream ino;
	FileOutputStream outs;
	ObjectOutputStream outo;

		// the session path is the base directory for storing all OA intermediate data
		if (spath != null && spath.length() > 0) {
			sessionPath = spath;
		}
		logFile = sessionPath + logFile;	// session path now on log file name

		String timeStr = getCalDateTime();
		// open log file for reporting executions
		try {
			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,"LogicAPI starting/continuing... " + sesno + "." + seqno + " " + timeStr);
			if (FileUtil.exists(logFile)) {
				FileUtil.appendToFile(logFile,"LogicAPI continuing " + sesno + "." + seqno + " " + timeStr + "\n");
				}
			else {
				FileUtil.saveFile(logFile,"LogicAPI starting " + sesno + "." + seqno + " " + timeStr + "\n");
				};
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_INFORMATION,"LogicAPI/timeStr: Log File appendTo/saveFile took Exception.");
			LogSystem.log(LogSystem.LOG_INFORMATION,e);				
			};

		// load the preanswer properties
		try {
			if (preanswerLists == null) {
				preanswerLists = StandardPropertyLoader.load("com/ibm/nzna/properties/servlet/oa/LogicAPI");	// retrieve OA logic API properties file
				};
			if (myDebug) {
				if (preanswerLists != null) {
					LogSystem.log(LogSystem.LOG_INFORMATION,"LogicAPI init -- " + preanswerLists.size() + " properties loaded.");
				}
				else {
					LogSystem.log(LogSystem.LOG_INFORMATION,"LogicAPI init -- NO properties loaded.");
				}; }
		}
		catch (Exception e) {
			try {
				FileUtil.appendToFile(logFile,"LogicAPI/properties: Std. Prop. loader took Exception.");
				LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/properties: Std. Prop. loader took Exception.");
			}
			catch (Exception e2) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/properties: Std. Prop. loader took Exception.");
				LogSystem.log(LogSystem.LOG_ALWAYS,e);
			};
		};

		countryMapping = cprops;
		languageMapping = lprops;

		// open index of sessions if it exists
			try {
				ins = new FileInputStream(sessionPath + sessionIndex);
				ino = new ObjectInputStream(ins);
				index = (Hashtable)ino.readObject();
				ino.close();
				curSessionInd = (Integer)index.get(curSessionKey);
				if (sesno != 0 && index.get(new Integer(sesno)) != null) {
					curSessionInd = new Integer(sesno);
				};
			}
			catch (Exception e){
				try { if (ins != null) ins.close(); } catch (Exception e3) {};
				if (sesno != 0) {
					// session is not starting fresh:
					// try to continue using it w/o knowing it is a valid index
					curSessionInd = new Integer(sesno);
					index.put(curSessionInd,new Long(System.currentTimeMillis()));
					index.put(curSessionKey,curSessionInd);
					LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: Couldn't find the expected index of sessions.  Attempting to start over on this session.");
					LogSystem.log(LogSystem.LOG_ALWAYS,e);
					try {
						FileUtil.appendToFile(logFile,"Error Encountered - no index of sessions - " + sesno + "." + seqno + "\n");
						LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - no index of sessions - " + sesno + "." + seqno + "\n");
					}
					catch (Exception e2) {
						LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/index: Log File appendToFile took Exception.");
						LogSystem.log(LogSystem.LOG_ALWAYS,e2);
					};
					synchronized (LogicAPI.class) {
						try {
							outs = new FileOutputStream(sessionPath + sessionIndex);
							outo = new ObjectOutputStream(outs);
							outo.writeObject(index);
							outo.flush();
							outo.close();
						}
						catch (Exception e2) {
							LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error creating new index hashtable object (errorIndex): " + sessionIndex + " - " + curSessionFile + " - " + e2.toString());
						};
					};
				}
				else {	// session starting fresh + no index
					newIndex = true;
				};
			};

			// new session: update the index of sessions and cleanup old session objects
			if (sesno == 0) {
				if (newIndex) {
					// create new index hashtable session object
					synchronized (LogicAPI.class) {
						try {
							index.put(curSessionInd,new Long(System.currentTimeMillis()));
							index.put(curSessionKey,curSessionInd);
							outs = new FileOutputStream(sessionPath + sessionIndex);
							outo = new ObjectOutputStream(outs);
							outo.writeObject(index);
							outo.flush();
							outo.close();
						}
						catch (Exception e) {
							LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error creating new index hashtable object (newIndex): " + sessionIndex + " - " + curSessionFile + " - " + e.toString());
							LogSystem.log(LogSystem.LOG_ALWAYS,e);
							try {
								FileUtil.appendToFile(logFile,"Error Encountered - new index - " + sesno + "." + seqno + " - " + curSessionFile + " - " + e.toString() + "\n");
								LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - new index - " + sesno + "." + seqno + " - " + curSessionFile + " - " + e.toString() + "\n");
								LogSystem.log(LogSystem.LOG_ALWAYS,e);
							}
							catch (Exception e2) {
								LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/newIndex: Log File appendToFile took Exception.");
								LogSystem.log(LogSystem.LOG_ALWAYS,e2);
							};
						};
					};
				}
				else {
					// update index object with new session values and cleanup old objects
					synchronized (LogicAPI.class) {
						try {
							ins = new FileInputStream(sessionPath + sessionIndex);
							ino = new ObjectInputStream(ins);
							index = (Hashtable)ino.readObject();
							ino.close();
							curSessionInd = new Integer(((Integer)index.get(curSessionKey)).intValue() + 1);	// increase highest session by 1
							if (index.get(curSessionInd) != null) {
								// remove old files that were previously used
								String oldbase = curSessionInd.toString() + "." + ((Long)index.get(curSessionInd)).toString();
								File oldses;
								int ii = 0;
								try {
									for (ii = 0; ii < 9999; ii++) {
										oldses = new File(sessionPath,oldbase + "." + ii);
										oldses.delete();
									}
								}
								catch (Exception e) {
									LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: Cleanup ended deleting old session=" + ii);
									try {
										FileUtil.appendToFile(logFile,"Cleanup - " + curSessionInd.toString() + "." + ii + "\n");
										LogSystem.log(LogSystem.LOG_ALWAYS,"Cleanup - " + curSessionInd.toString() + "." + ii + "\n");
									}
									catch (Exception e2) {
										LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/cleanup: Log File appendToFile took Exception.");
										LogSystem.log(LogSystem.LOG_ALWAYS,e2);
									};
								};
							};
							index.put(curSessionInd,new Long(System.currentTimeMillis()));
							index.put(curSessionKey,curSessionInd);
							outs = new FileOutputStream(sessionPath + sessionIndex);
							outo = new ObjectOutputStream(outs);
							outo.writeObject(index);
							outo.flush();
							outo.close();
						}
						catch (Exception e) {
							LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error creating new index hashtable object (update): " + sessionPath + sessionIndex + " - " + e.toString());
							try {
								FileUtil.appendToFile(logFile,"Error Encountered - new hashtable - " + sessionPath + sessionIndex + " - " + e.toString() + "\n");
								LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - new hashtable - " + sessionPath + sessionIndex + " - " + e.toString() + "\n");
							}
							catch (Exception e2) {
								LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/updateIndex: Log File appendToFile took Exception.");
								LogSystem.log(LogSystem.LOG_ALWAYS,e2);
							};
						};
					};
				};

				// write newly initiated session into session history
				try {
					OASessionState newses = new OASessionState(curSessionInd);
					curSessionBase = sessionPath + curSessionInd.toString() + "." + ((Long)index.get(curSessionInd)).toString();
					curSessionFile = curSessionBase + ".0";
					outs = new FileOutputStream(curSessionFile);
					try {
					outo = new ObjectOutputStream(outs);
					outo.writeObject(newses);
					outo.flush();
					outo.close();
					}
					finally {
						outs.close();
					};
				}
				catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error creating new saved session state object: " + curSessionFile  + " - " + e.toString());
					try {
						FileUtil.appendToFile(logFile,"Error Encountered - " + curSessionFile + " - " + e.toString() + "\n");
						LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - " + curSessionFile + " - " + e.toString() + "\n");
					}
					catch (Exception e2) {
						LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/saveNewState: Log File appendToFile took Exception.");
						LogSystem.log(LogSystem.LOG_ALWAYS,e2);
					};
				};
			}
			else {
				// not a new session, construct path of saved objects, not writing saved session
				curSessionBase = sessionPath + curSessionInd.toString() + "." + ((Long)index.get(curSessionInd)).toString();
				curSessionFile = curSessionBase + "." + seqno;
			};
	}

/**
 *
 *	This branches control to the correct function.
 *
 * @param oasub = OASubmitVars object containing the data entered
 * @param symInd = symptom value for manual session start
 * @return oaret = OAReturnVars objects containing return values
 *
**/

	public OAReturnVars dispatch(OASubmitVars oasub, int symInd) {
	OASessionState oases = null;
	OAReturnVars oaret = null;

		try {
			if (oasub.command.equals("SetHistory")) {
				oases = processHistory(oasub);
			}
			else {
				// read saved state object
				FileInputStream ins = new FileInputStream(curSessionFile);
				try {
				ObjectInputStream ino = new ObjectInputStream(ins);
				oases = (OASessionState)ino.readObject();
				ino.close();
				}
				finally {
					ins.close();
				};
				};
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O error reading saved session state object: " + curSessionFile  + " - " + e.toString());
			try {
				FileUtil.appendToFile(logFile,"Error Encountered - reading saved object - " + curSessionFile + " - " + e.toString() + " - Starting Over\n");
				LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - reading saved object - " + curSessionFile + " - " + e.toString() + " - Starting Over");
				oases = new OASessionState(curSessionInd);
			}
			catch (Exception e2) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/readState: Log File appendToFile / new session Exception.");
				LogSystem.log(LogSystem.LOG_ALWAYS,e2);
			};
		};

		try {
			if (oasub.qitMemory != null) {
				oases.setSourceFlag(true);
			}
			OAEngine oaeo = new OAEngine(questDbname,questServer,questPort,questUser,questPasswd,oasub.qitMemory,sessionPath,dbUseAppDriver);

			// check if manual symptom must be set
			if (oases.getCurrentSymptom() == 0 && symInd != 0) {
				oases.setCurrentSymptom(symInd);
			};

			// check to set manual node indicator
			if (oases.getCurrentNode() == 0 && oasub.nodeInd != 0) {
				oases.setCurrentNode(oasub.nodeInd);
			};

			// check for sequence number being manually set
			if (oasub.sessionSeqNo != 0) {
				oases.setCurrentSeqNo(oasub.sessionSeqNo);
			};

			if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: QIT_FLAG = " + oases.getSourceFlag());

			// set user response to last node
			if (oasub.response != 0) {
				oases.setCurrentResponse(oasub.response);
			};

			// update brand on the session
			if (oasub.brand == null || oasub.brand.equals("")) {
				throw new MyException("Empty brand.  ");
			};
			oasub.brand = oasub.brand.replace('+',' ');
			oases.setBrand(oasub.brand);

			// update document class if changed
			if (oasub.docClass != 0) {
				oases.setDocClassInd(oasub.docClass);
			};

			// update customer number and country code
			String cocode = "";
			if (oasub.custNum != null && !oasub.custNum.equals("")) {
				oases.setCustNum(Integer.parseInt(oasub.custNum));
				cocode = oaeo.getThreeCharCountryCode(oases,clioDbname,clioServer,clioPort,clioUser,clioPasswd);
			}
			else {
				cocode = "";
			};
			if (cocode == null || cocode.equals("")) {
				cocode = "";
			}
			else {
				if (countryMapping != null) {
					cocode = countryMapping.getProperty(cocode);
				}
				else {
					cocode = "";
				};
				if (cocode == null) {
					cocode = "";		// no mapping for this country code
				};
			};
			if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: cocode1 = " + cocode);
			if (!cocode.equals("")) {
				// set country code from map
				oases.setCountry(Integer.parseInt(cocode));
			}
			else {
				// default country
				oases.setCountry(110);
			};

			// set language from the submitted value or default to English
			if (oasub.lang != null) {
				cocode = oasub.lang;
			}
			else {
				cocode = "";
			};
			if (!cocode.equals("")) {
				oaeo.getLanguageIndandSet(cocode,oases);		// set language from submitted value
			}
			else {
				oaeo.getLanguageIndandSet("English",oases);	// default to English if no language selected
			};
			if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: cocode2 = " + cocode);

			// update type and model if changed
			if (!oasub.typeModel.equals("")) {
				if (oasub.typeModel.indexOf("-") > 0 && oasub.typeModel.length() >= (oasub.typeModel.indexOf("-") + 8)) {
					// new options model to truncate
					oasub.typeModel = oasub.typeModel.substring(oasub.typeModel.indexOf("-") + 1);
					};
				if (oasub.typeModel.indexOf("-") < 0 && oasub.typeModel.length() > 4) {
					// 4 char type but no dash
					oasub.typeModel = oasub.typeModel.substring(0,4) + "-" + oasub.typeModel.substring(4);
					};
				oases.setModel(oasub.typeModel);
				};

			// apply preanswers once if not already processed
			if (preanswerLists != null && !preanswerProc) {
				preanswerProc = true;
				// set preanswers for brand
				String brandques = preanswerLists.getProperty("brand."+oasub.brand.replace(' ','.')+".question");
				String brandans = preanswerLists.getProperty("brand."+oasub.brand.replace(' ','.')+".answer");
				if (brandques != null && brandans != null) {
					oases.addPreanswerItem(Integer.parseInt(brandques),Integer.parseInt(brandans));
				};

				// set preanswers for geography
				if (oasub.country.equals("United States") || oasub.country.equals("Canada")) {
					// general preanswers for North America
					String geoques = preanswerLists.getProperty("geography.North.America.question");
					String geoans = preanswerLists.getProperty("geography.North.America.answer");
					if (geoques != null && geoans != null) {
						oases.addPreanswerItem(Integer.parseInt(geoques),Integer.parseInt(geoans));
					};
				};

				// set preanswers for supported brand
				String suppques = preanswerLists.getProperty("supported."+oasub.brand.replace(' ','.')+".question");
				String suppans = preanswerLists.getProperty("supported."+oasub.brand.replace(' ','.')+".answer");
				if (suppques != null && suppans != null) {
					oases.addPreanswerItem(Integer.parseInt(suppques),Integer.parseInt(suppans));
				};
			};

			if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"<p>" +
				"OA Session State:<br>\n" +
				"  Session.Seqno = " + oases.getSessionId() + "." + oases.getCurrentSeqNo() + "<br>\n" +
				"  Brand = " + oases.getBrand() + "<br>\n" +
				"  Type/Model = " + oases.getModel() + "<br>\n" +
				"  Geo = " + oases.getGeo() + "<br>\n" +
				"  Country Ind = " + oases.getCountry() + "<br>\n" +
				"  Language Ind = " + oases.getLanguage() + "<br>\n" +
				"  Doc Class = " + oases.getDocClassInd() + "<br>\n" +
				"  Response = " + oases.getCurrentResponse() + "<br>\n" +
				"  History size = " + oases.getQuestionHistory().size() + "<br>\n" +
				"  Symptom = " + oases.getCurrentSymptom() + "<br>\n" +
				"  Node = " + oases.getCurrentNode() + "<br>\n" +
				"  Source Flag = " + oases.getSourceFlag() + "<br>");

			FileUtil.appendToFile(logFile,"Command = " + oasub.command + " - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() +
				" - " + oases.getBrand() + ":" + oases.getModel() + " " + oases.getCurrentSymptom() + "/" + oases.getCurrentNode() + "/" + oases.getCurrentResponse() + "\n");

			LogSystem.log(LogSystem.LOG_ALWAYS,"Command = " + oasub.command + " - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() +
				" - " + oases.getBrand() + ":" + oases.getModel() + " " + oases.getCurrentSymptom() + "/" + oases.getCurrentNode() + "/" + oases.getCurrentResponse() + "\n");

			// default return values in case the command fails
			oaret = new OAReturnVars(oases.getSessionId());

			if (oasub.command.equals("GetNextNode")) {
				oaret = getNextNode(oaeo,oases);
				}
			else {
				if (oasub.command.equals("EndSession")) {
					oaret = endSession(oaeo,oases);
					return oaret;
				}
				else {
					if (oasub.command.equals("GetHistory")) {
						oaret = getHistory(oaeo,oases);
						}
					else {
						if (oasub.command.equals("LogHistory")) {
							oaret = logHistory(oasub.message,oaeo,oases);
							}
						else {
							if (oasub.command.equals("SetHistory")) {
								oaret = setHistory(oaeo,oases);
								}
							else {
								if (oasub.command.equals("SaveResolved")) {
									oaret = saveResolved(oaeo,oases);
									return oaret;
								}
								else {
								if (oasub.command.equals("SaveUnresolved")) {
									oaret = saveUnresolved(oaeo,oases);
									return oaret;
								}
								else {
									oaret = new OAReturnVars(0);
	 								oaret.addInfo = "LogicAPI: ERROR in command parameter.\n";
									};
								};
							};
						};
					};
				};
			};
		}
		catch (Throwable t) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			if (oaret == null) {
				try {
					oaret = new OAReturnVars(oases.getSessionId());
				}
				catch (Exception ee) {
					oaret = new OAReturnVars(0);
				};
			};

			oaret.title = "THE ONLINE ASSISTANT ENCOUNTERED AN ERROR";
			oaret.addInfo = "LogicAPI dispatch function received an exception from OA Engine, or had erroneous parameters.";
			t.printStackTrace(pw);
			pw.flush();
			LogSystem.log(LogSystem.LOG_ALWAYS,"OA LogicAPI dispatch exception: " + t.toString() + "\n" +
			"OA LogicAPI dispatch exception detail:" + t.toString() + "\n" + sw.getBuffer().toString());

			try {
				oaret.sessionSeqNo = oases.getCurrentSeqNo();
				oaret.nodeInd = oases.getCurrentNode();
				oaret.node_flag = oases.getNodeFlag();
				FileUtil.appendToFile(logFile,"Error Encountered - " + oaret.sessionInd + "." + oaret.sessionSeqNo + " - " + t.toString() + "\n");
				LogSystem.log(LogSystem.LOG_ALWAYS,"Error Encountered - " + oaret.sessionInd + "." + oaret.sessionSeqNo + " - " + t.toString() + "\n");
			}
			catch (Exception ee) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/Error: Log File appendToFile took Exception.");
				LogSystem.log(LogSystem.LOG_ALWAYS,ee);
			};

			return oaret;
		};

		// save the updated saved state object on disk
		try {
			curSessionFile = curSessionBase + "." + (oasub.sessionSeqNo + 1);
			oases.setCurrentSeqNo(oasub.sessionSeqNo + 1);
			FileOutputStream outs = new FileOutputStream(curSessionFile);
			try {
			ObjectOutputStream outo = new ObjectOutputStream(outs);
			outo.writeObject(oases);
			outo.flush();
			outo.close();
			}
			finally {
				outs.close();
			};
			oaret.sessionSeqNo = oases.getCurrentSeqNo();	// sequence number returned to front end
			if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: increased SeqNo to " + oases.getCurrentSeqNo());
		}
		catch (Exception e){
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error saving session state object: " + curSessionFile + " - " + e.toString());
			try {
				FileUtil.appendToFile(logFile,"Error saving state - " + curSessionFile + " - " + e.toString() + "\n");
				LogSystem.log(LogSystem.LOG_ALWAYS,"Error saving state - " + curSessionFile + " - " + e.toString() + "\n");
			}
			catch (Exception e2) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/saveState: Log File appendToFile took Exception.");
				LogSystem.log(LogSystem.LOG_ALWAYS,e2);
			};
		};

		return oaret;
	}

/**
 *
 *	Returns the current date and time as a string.
 *
 * @return String = the date and time as a string
 *
**/

	public String getCalDateTime() {
	Calendar currdate = Calendar.getInstance();

			String timeStr = currdate.get(Calendar.YEAR) + ((currdate.get(Calendar.MONTH) < 9) ? "-0" : "-") + (currdate.get(Calendar.MONTH) + 1) +
				((currdate.get(Calendar.DAY_OF_MONTH) < 10) ? "-0" : "-") + currdate.get(Calendar.DAY_OF_MONTH) + " " + currdate.get(Calendar.HOUR_OF_DAY) +
				((currdate.get(Calendar.MINUTE) < 10) ? ":0" : ":") + currdate.get(Calendar.MINUTE) + 
				((currdate.get(Calendar.SECOND) < 10) ? ":0" : ":") + currdate.get(Calendar.SECOND);

			return timeStr;
	}

/**
 *
 *	Is executed when a session ends.  Logs the session and removes its saved state objects.
 *
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars endSession(OAEngine oaeo, OASessionState oases) throws Exception {
		OAReturnVars oaret = oaeo.displayHistory(oases);

		// log the end of the session
		try {
			FileUtil.appendToFile(logFile,"EndSession - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() + " - " +
				oases.getBrand() + ":" + oases.getModel() + " " + oases.getCurrentSymptom() + "/" + oases.getCurrentNode() + "/" + oases.getCurrentResponse() +
				" - " + getCalDateTime() + "\n");

			LogSystem.log(LogSystem.LOG_ALWAYS,"EndSession - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() + " - " +
				oases.getBrand() + ":" + oases.getModel() + " " + oases.getCurrentSymptom() + "/" + oases.getCurrentNode() + "/" + oases.getCurrentResponse() +
				" - " + getCalDateTime() + "\n");
		}
		catch (Exception e2) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/endSession: Log File appendToFile took Exception.");
			LogSystem.log(LogSystem.LOG_ALWAYS,e2);
		};

		// remove old files that were previously used
		try {
			File objf;
			int ext = 0;
			objf = new File(curSessionBase + ".0");

			while (objf.exists()) {
				objf.delete();
				ext++;
				objf = new File(curSessionBase + "." + ext);
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/endSession: Cleanup Objects took Exception.");
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		};

		return oaret;
	}

/**
 * 
 *	Returns the conversation history between the user and the OA.
 *
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars getHistory(OAEngine oaeo, OASessionState oases) throws Exception {
		return oaeo.displayHistory(oases);
	}

/**
 *
 *	Writes a user defined message to the log.
 *
 * @param msg - message string
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars logHistory(String msg, OAEngine oaeo, OASessionState oases) throws Exception {
	OAReturnVars oaret = new OAReturnVars(oases.getSessionId());

		try {
			FileUtil.appendToFile(logFile,"LogHistory - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() + " - " +
				oases.getBrand() + ":" + oases.getModel() + " " + msg + " - " + getCalDateTime() + "\n");

			LogSystem.log(LogSystem.LOG_ALWAYS,"LogHistory - " + oases.getSessionId() + "." + oases.getCurrentSeqNo() + " - " +
				oases.getBrand() + ":" + oases.getModel() + " " + msg + " - " + getCalDateTime() + "\n");
		}
		catch (Exception e2) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI/logHistory: Log File appendToFile took Exception.");
			LogSystem.log(LogSystem.LOG_ALWAYS,e2);
			};

		return oaret;
	}

/**
 *
 *	Moves the conversation from the current node to the next node.
 *
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars getNextNode(OAEngine oaeo, OASessionState oases) throws Exception {
		OAReturnVars oaret = null;

		oaret = oaeo.processNode(oases);
		return oaret;
	}

/**
 *
 *	Is executed when a session is saved as resolved.
 *
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars saveResolved(OAEngine oaeo, OASessionState oases) throws Exception {
		OAReturnVars oaret = endSession(oaeo,oases);
		oaret.title = oaeo.getSymptomTitleAsString(oases);
		return oaret;
	}

/**
 *
 *	Is executed when a session is saved as unresolved.
 *
 * @param oaeo = OAEngine object
 * @param oases = OA session state object containing conversation history
**/

	public OAReturnVars saveUnresolved(OAEngine oaeo,OASessionState oases) throws Exception{
		OAReturnVars oaret = endSession(oaeo,oases);
		oaret.title = oaeo.getSymptomTitleAsString(oases);
		return oaret;
	}

/**
 *
 *	Takes the user back to the position specified in the return results.
 *
 * @param oaeo = OAEngine object
 * @param oaes = OA session state object containing conversation history
**/

	public OAReturnVars setHistory(OAEngine oaeo, OASessionState oaes) throws Exception{
		return getNextNode(oaeo,oaes);
	}

/**
 *
 *	Loads up a previous session from disk
 *
 * @param oasub = OASubmitVars object
**/

	public OASessionState processHistory(OASubmitVars oasub) throws Exception {
	OASessionState oas = null;
	String oldSessionFile = "";

		try {
			oldSessionFile = sessionPath + oasub.sessionInd + "." + ((Long)index.get(new Integer(oasub.sessionInd))).toString() + "." + oasub.sessionSeqNo;
			FileInputStream ins = new FileInputStream(oldSessionFile);
			try {
			ObjectInputStream ino = new ObjectInputStream(ins);
			oas = (OASessionState)ino.readObject();
			oas.setCurrentSeqNo(--(oasub.sessionSeqNo));
			if (oasub.sessionSeqNo == 0) {
				oas.setCurrentNode(0);
			}
			else {
				oasub.response = oas.getPreviousResponse();
				oasub.nodeInd = oas.getPreviousNode();
				oas.setCurrentNode(oas.getPreviousNode());
				if (myDebug) LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: found previous response: " + oasub.response + " and node: " + oasub.nodeInd);
				};
			ino.close();
			}
			finally {
				ins.close();
			};
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"LogicAPI: I/O Error reading session state object from history: " + oldSessionFile + " - " + e.toString() + " - Starting Over");
			FileUtil.appendToFile(logFile,"Error Encountered - reading from history - " + oldSessionFile + " - " + e.toString() + " - Starting Over\n");
			oas = new OASessionState(oasub.sessionInd);
		};

		return oas;
	}

/**
 *
 *	sets the QUEST database connection values
 *
 * @param dbname = database name
 * @param server = database server
 * @param port = database port
 * @param user = database user id
 * @param passwd = database user password
**/

	public void setQuestNames(String dbname, String server, String port, String user, String passwd) {
		questDbname = dbname;
		questServer = server;
		questPort = port;
		questUser = user;
		questPasswd = passwd;
		dbUseAppDriver = false;
	}
	
	/**
	*
	*       sets the QUEST database connection values
	*
	* @param dbname = database name
	* @param server = database server
	* @param port = database port
	* @param user = database user id
	* @param passwd = database user password
	* @param appDriver = use application driver
	**/
	
		public void setQuestNames(String dbname, String server, String port, String user, String passwd, boolean appDriver) {
			questDbname = dbname;
			questServer = server;
			questPort = port;
			questUser = user;
			questPasswd = passwd;
			dbUseAppDriver = appDriver;
		}

/**
 *
 *	sets the CLIO database connection values
 *
 * @param dbname = database name
 * @param server = database server
 * @param port = database port
 * @param user = database user id
 * @param passwd = database user password
**/

	public void setClioNames(String dbname, String server, String port, String user, String passwd) {
		clioDbname = dbname;
		clioServer = server;
		clioPort = port;
		clioUser = user;
		clioPasswd = passwd;
		dbUseAppDriver = false;
	}
	
	/**
	*
	*       sets the CLIO database connection values
	*
	* @param dbname = database name
	* @param server = database server
	* @param port = database port
	* @param user = database user id
	* @param passwd = database user password
	* @param appDriver = use application driver
	**/
	
		public void setClioNames(String dbname, String server, String port, String user, String passwd, boolean appDriver) {
			clioDbname = dbname;
			clioServer = server;
			clioPort = port;
			clioUser = user;
			clioPasswd = passwd;
			dbUseAppDriver = appDriver;
		}

/**
 *
 *	Main method for testing offline.
 *
**/

	public static void main(String[] args) throws Exception {
	LogicAPI oala;
	OASubmitVars svar;
	OAReturnVars rvar;
	int ses = 0;
	int seq = 0;
	int sym = 0;
	long start,end;

		start = System.currentTimeMillis();
		try {
			for(int ii = 0; ii < args.length; ii++) {
				if (args[ii].length() >= 3 && (args[ii].substring(0,3).equals("ses") || args[ii].substring(0,3).equals("seq")) && args[ii].indexOf("=") >= 0) {
					if (args[ii].substring(0,3).equals("ses")) {
						ses = Integer.parseInt(args[ii].substring(1 + args[ii].indexOf("=")));
					} else {
						seq = Integer.parseInt(args[ii].substring(1 + args[ii].indexOf("=")));
					};
				};
			};
			oala = new LogicAPI(ses,seq,"/tmp/oa/",null,null);
			oala.setClioNames("CLIO","dbhost.example","5703","esupport","<clio-password>");
			oala.setQuestNames("QUESTOA2","dbhost.example","5703","quest","<quest-password>");

			svar = new OASubmitVars(ses);
			svar.command = "GetNextNode";
			svar.node_flag = "DQ";
			svar.sessionSeqNo = seq;

			if (args.length == 0) {
				System.out.println("Usage: LogicAPI parameter=value . . .\nwhere parameters are:\n" +
					"  command = GetNextNode,GetHistory,SetHistory,SaveResolved,or SaveUnresolved\n" +
					"  brand = PC brand, eg, IBM ThinkPad\n" +
					"  typeModel = 4 + 3 character string, hyphen optional, or Options model (longer)\n" +
					"  country = 2 + '_' + 2 language_country string\n" +
					"  docClass = 1, 2, or 3 depending on site (enduser, partner, internal)\n" +
					"  node = node indicator (integer)\n" +
					"  nflag = node-flag (AA, AQ, AS, DA, DQ, DS)\n" +
					"  response = answer indicator (integer)\n" +
					"  message = additional values / parameters (string)\n" +
					"  sessionind = session indicator (integer)\n" +
					"  seqno = sequence within session (integer)\n" +
					"  (qflag can only be false)\n" +
					"  symptom = symptom indicator (integer)\n" +
					"Parameter names can be abbreviated with the first 3 letters.\n" +
					"Eg, LogicAPI com=GetNextNode nfl=DQ res=130567 nodeInd=150210");
				return;
				};

			String parstr = "";
			String valstr = "";
			for(int ii = 0; ii < args.length; ii++) {
				if (args[ii].length() >= 3 && args[ii].indexOf("=") >= 0) {
					parstr = args[ii].substring(0,args[ii].indexOf("="));
					if (parstr.length() >= 3) {
						parstr = parstr.substring(0,3);
						if (args[ii].indexOf("=") >= 0) {
							valstr = args[ii].substring(1 + args[ii].indexOf("="));
							if (valstr.length() >= 1) {
								if (!parstr.equals("ses") && !parstr.equals("seq")) {
									if (parstr.equals("com")) {
										svar.command = valstr;
										}
									else {
										if (parstr.equals("bra")) {
											svar.brand = valstr;
											}
										else {
											if (parstr.equals("typ")) {
												svar.typeModel = valstr;
												}
											else {
												if (parstr.equals("cou")) {
													svar.country = valstr;
													}
												else {
													if (parstr.equals("cus")) {
														svar.custNum = valstr;
														}
													else {
														if (parstr.equals("doc")) {
															svar.docClass = Integer.parseInt(valstr);
															}
														else {
															if (parstr.equals("nod")) {
																svar.nodeInd = Integer.parseInt(valstr);
																}
															else {
																if (parstr.equals("nfl")) {
																	svar.node_flag = valstr;
																	}
																else {
																	if (parstr.equals("res")) {
																		svar.response = Integer.parseInt(valstr);
																		}
																	else {
																		if (parstr.equals("mes")) {
																			svar.message = valstr;
																			}
																		else {
																			if (parstr.equals("sym")) {
																				sym = Integer.parseInt(valstr);
																				};
																			};
																		};
																	};
																};
															};
														};
													};
												};
											};
										};
									};
								};
							};
					};
				};
			};

			LogSystem.log(LogSystem.LOG_ALWAYS,svar.toString());
			rvar = oala.dispatch(svar,sym);
			LogSystem.log(LogSystem.LOG_ALWAYS,rvar.toString());
		}
		catch (Throwable t) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"OA LogicAPI main exception: " + t.toString() + "\nOA LogicAPI main exception detail:" + t.getMessage());
			DatabaseSystem.shutdown();
			return;
		};

		end = System.currentTimeMillis();
		LogSystem.log(LogSystem.LOG_ALWAYS,"Run time: " + (end - start) + " msec");
		DatabaseSystem.shutdown();
	}
}
