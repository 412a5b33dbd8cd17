/*
 * Publishes an object-authoring draft together with its co-requisite actions, questions and
 * symptoms on a background thread, reporting progress to a PublishPanel. run works through each
 * co-requisite category in turn. For a category, publishGraphics first looks up the graphic
 * filenames in the draft database and copies those files by FTP from the draft host to the publish
 * host. publishObjects then publishes each co-requisite draft. A failure in any category skips the
 * later categories and the main draft. The currentStatus counter is shared by both per-item loops
 * and drives the progress bar, and the panel is told the final result through publishComplete.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * OAObjectPublisher 
 */
public class OAObjectPublisher implements AvalonConst, Runnable, AppConst {

	/**
	 * The main object to publish. run dispatches on its runtime type to one of six draft classes.
	 */
	private Object				draft = null;
	private PublishPanel		publishPanel  = null;
	/**
	 * Holds the three co-requisite vectors of Integer ids that must publish before the main draft.
	 * A null record aborts the whole run.
	 */
	private ValidationRec		validationRec = null;
	/**
	 * Running progress position shared by publishGraphics and publishObjects. It is not reset
	 * between categories, so the bar keeps climbing toward the maximum set in run.
	 */
	private int					currentStatus = 0;
     
	/**
	 * Object Publisher
	 */
	public OAObjectPublisher(PublishPanel publishPanel,ValidationRec validationRec, Object draft) {
		this.publishPanel  = publishPanel;
		this.validationRec = validationRec;
		this.draft 		   = draft;
	}

	/**
	  * start
	  */
	public void start() {
		// Each call runs run() on a fresh thread, so publishing does not block the caller.
		new Thread(this).start();
	}
    
    		    
	/**
	 * run
	 */
	public void run() {

		// Progress maximum is twice the total of all co-requisites, as graphics and publishing each
		// advance once per item, e.g. 2 actions + 3 questions + 0 symptoms gives 10.
		int statusValue = 0;
		boolean continuePublish = false;

		// Without a validation record there is nothing to size or order the publish by, so the
		// else branch reports failure to the panel straight away.
		if (validationRec != null) {

			// If there are Action/Question/Symptom Cores Reqs then 
			// get # and use for publishObjects progress
			if ((validationRec.actionCoreqVec != null) && (validationRec.actionCoreqVec.size() > 0)) {
				statusValue = statusValue + validationRec.actionCoreqVec.size();
			}
	        if ((validationRec.questionCoreqVec != null) && (validationRec.questionCoreqVec.size() > 0)) {
				statusValue = statusValue + validationRec.questionCoreqVec.size();
	        }
	        if ((validationRec.symptomCoreqVec != null) && (validationRec.symptomCoreqVec.size() > 0)) {
				statusValue = statusValue + validationRec.symptomCoreqVec.size();
	        }

			publishPanel.setPublishingText(Str.getStr(STR_ACTIONS));
			publishPanel.setValue(0);
			publishPanel.setMaximum(statusValue * 2);

			// An empty or absent action list counts as success, so question and symptom publishing
			// still happen. The later blocks only run while continuePublish stays true.
			if ((validationRec.actionCoreqVec != null) && (validationRec.actionCoreqVec.size() > 0)) {
				continuePublish = publishObjects(validationRec.actionCoreqVec,AVALON_ACTION);
			}
			else {
				continuePublish = true;
			}
			LogSystem.log(LogSystem.LOG_INFORMATION,"OAObjectPublisher: After Publishing actionCoreqVec. Publishing Return Code:" + continuePublish);

			publishPanel.setPublishingText(Str.getStr(STR_QUESTIONS));
			// The category label is still updated when this step is skipped after an earlier
			// failure. Only the publish call itself depends on continuePublish.
			if (continuePublish && (validationRec.questionCoreqVec != null) && (validationRec.questionCoreqVec.size() > 0)) {
				continuePublish = publishObjects(validationRec.questionCoreqVec,AVALON_QUESTION);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION,"OAObjectPublisher: After Publishing questionCoreqVec. Publishing Return Code:" + continuePublish);

			publishPanel.setPublishingText(Str.getStr(STR_SYMPTOMS));
			if (continuePublish && (validationRec.symptomCoreqVec != null) && (validationRec.symptomCoreqVec.size() > 0)) {
				continuePublish = publishObjects(validationRec.symptomCoreqVec,AVALON_SYMPTOM);
			}
			LogSystem.log(LogSystem.LOG_INFORMATION,"OAObjectPublisher: After Publishing symptomCoreqVec. Publishing Return Code:" + continuePublish);

			publishPanel.setPublishingText("");

			// The main draft is published only after every non-empty co-requisite category has
			// published, so it never goes live ahead of objects it depends on.
			if (continuePublish) {

				publishPanel.setStatusText(Str.getStr(STR_PUBLISHING));
				// Perform actual Publish on main Draft object
				if (draft instanceof QuestionDraft) {
					continuePublish =  ((QuestionDraft)draft).publish();
				}
				else if (draft instanceof SymptomDraft) {
					continuePublish =  ((SymptomDraft)draft).publish();
				}
				else if (draft instanceof ActionDraft) {
					continuePublish =  ((ActionDraft)draft).publish();
				}
				else if (draft instanceof QuestLinkDraft) {
					continuePublish =  ((QuestLinkDraft)draft).publish();
				}
				else if (draft instanceof ExternalLinkDraft) {
					continuePublish =  ((ExternalLinkDraft)draft).publish();
				}
				else if (draft instanceof LinkGroupDraft) {
					continuePublish =  ((LinkGroupDraft)draft).publish();
				}
				else {
					// A draft of any other type gets only this message box, and continuePublish
					// keeps its earlier value.
					GUISystem.printBox("Error", "OAObjectPublisher does not know what type of object to publish!");
				}
				LogSystem.log(LogSystem.LOG_INFORMATION,"OAObjectPublisher: After Publishing Main Draft Object. Publishing Return Code:" + continuePublish);
			}

			// The bar is cleared before publishComplete whatever the outcome, leaving the panel
			// ready for the next run.
			publishPanel.setValue(0);		
			publishPanel.setStatusText("");

			// Notify Publish Pnl of completion	
			LogSystem.log(LogSystem.LOG_INFORMATION,"OAObjectPublisher complete. Publishing Return Code:" + continuePublish);
			publishPanel.publishComplete(continuePublish);		
		}	
		else {
			GUISystem.printBox("Internal Error","Could not validate for publish. Publish cannot continue");
			// Notify Publish Pnl of completion	
			publishPanel.publishComplete(false);		
		}
	}


	/**
	 * publishObjects()
	 */

	private boolean publishObjects(Vector vec,int objectType)
    {
		boolean published = true;
		int i = 0;
        int size = vec.size();

        // Graphics for the whole category are copied before any object in it is published. If that
        // copy fails, none of the category's objects are published.
        published = publishGraphics(vec,objectType);
        if (published) {

			// The loop stops at the first draft whose publish() returns false, so the remaining
			// ids are left unpublished. The retry message below names the last object.
			while (published && (i < size)) {

				publishPanel.setStatusText(Str.getStr(STR_PUBLISHING) + " - " +
								 ((Integer)vec.elementAt(i)).intValue());

				// Each id is wrapped in a new draft of the matching type. An unknown objectType
				// publishes nothing, but the progress bar still advances.
				switch (objectType) {
		    		case AVALON_ACTION:
		        		ActionDraft actionDraft = new ActionDraft(((Integer)vec.elementAt(i)).intValue());
						published = actionDraft.publish();
						break;
		    		case AVALON_QUESTION:
		        		QuestionDraft questionDraft = new QuestionDraft(((Integer)vec.elementAt(i)).intValue());
						published = questionDraft.publish();
						break;
					case AVALON_SYMPTOM:
		        		SymptomDraft symptomDraft = new SymptomDraft(((Integer)vec.elementAt(i)).intValue());
						published = symptomDraft.publish();
						break;
		    		default:
				}
				i++;
				// This is the second per-item step toward the maximum of twice the item count. The
				// first step came from publishGraphics.
				currentStatus = currentStatus + 1;
				publishPanel.setValue(currentStatus);
			}	
		}

		if (!published) {
			GUISystem.printBox(STR_ERROR, STR_LAST_OBJECT_DID_NOT_PUBLISH_RETRY);
		}
		return published;

	}

    
	/**
	 * publishGraphics()
	 */

	public boolean publishGraphics(Vector vec,int objectType)
    {
		boolean published = true;
        int size = vec.size();
		String indicators = "";
		Vector graphicFilenames = null;

		// The loop condition checks published, but published is not changed inside the loop, so
		// every id is visited.
		for (int i=0; (published && (i < size)); i++) {

			switch (objectType) {
		    	case AVALON_ACTION:
		        	ActionDraft actionDraft = new ActionDraft(((Integer)vec.elementAt(i)).intValue());
					// Builds a comma-separated list of indicators for the SQL IN clause. For
					// example, three actions whose getInd values are 5, 8 and 13 give "5, 8, 13".
					// The check below adds no separator after the last one.
					indicators = indicators + "" + actionDraft.getInd();
					break;
		    	case AVALON_QUESTION:
		        	QuestionDraft questionDraft = new QuestionDraft(((Integer)vec.elementAt(i)).intValue());
					indicators = indicators + "" + questionDraft.getInd();
					break;
				case AVALON_SYMPTOM:
		        	SymptomDraft symptomDraft = new SymptomDraft(((Integer)vec.elementAt(i)).intValue());
					indicators = indicators + "" + symptomDraft.getInd();
					break;
		    	default:
			}

			if (i < (size-1)) {
				indicators = indicators + ", ";
			}

			currentStatus = currentStatus + 1;
			publishPanel.setValue(currentStatus);
		}	

		// A null result means the query threw an exception. An empty vector means the query
		// succeeded but found no graphics.
		graphicFilenames = readGraphicFilenames(indicators,objectType);

		// No filenames means nothing to copy, which counts as success. A null result is reported
		// as an error and stops the category.
		if (graphicFilenames != null) {

			if (graphicFilenames.size() > 0) {
				publishPanel.setStatusText(Str.getStr(STR_PUBLISHING_GRAPHICS));
				published = ftpGraphics(graphicFilenames);

				if (!published) {
					GUISystem.printBox(STR_ERROR, STR_GRAPHICS_NOT_PUBLISHED);
				}
			}
			else {
				published = true;
			}
		}
		else {
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			published = false;
		}

		return published;
	}

	/**
	 * readGraphicFilenames()
	 */
	private Vector readGraphicFilenames(String indicators,int objectType)
	{
		// Each call creates a new SQLMethod. The statement it yields is closed in the finally
		// block.
		SQLMethod sql = new SQLMethod(1,"readGraphicFilenames",5);
	    Vector retVec = new Vector(1,1);
		Statement stmt = null;

		try {
			stmt = sql.createStatement();

			if (stmt != null) {
                ResultSet rs = null;
                String sqlStr = null;

				// Only actions and questions have a graphics query. For symptoms sqlStr stays
				// null, no query runs and an empty vector comes back, so symptom graphics are
				// never copied.
				switch (objectType) {
		    		case AVALON_ACTION:
                		sqlStr = "SELECT A.FILENAME " +
                                 "FROM TIGRIS.GRAPHICS A, " +
                                 "     OADRAFT.ACTION B, " +
                                 "     OADRAFT.ACTIONINFOGRAPHIC C, " +
                                 "     OADRAFT.ACTIONADDINFO D " +
                                 "WHERE B.ACTIONIND IN (" + indicators + ") AND " +
                                 "      B.ACTIONIND        = D.ACTIONIND AND " +
                                 "      C.ACTIONADDINFOIND = D.ACTIONADDINFOIND AND " +
                                 "      A.GRAPHICIND       = C.GRAPHICIND " +
                                 "FOR FETCH ONLY";
						break;
                    case AVALON_QUESTION:
                		sqlStr = "SELECT A.FILENAME " +
                                 "FROM TIGRIS.GRAPHICS A, " +
                                 "     OADRAFT.QUESTION B, " +
                                 "     OADRAFT.QUESTIONINFOGRPHIC C, " +
                                 "     OADRAFT.QUESTIONADDINFO D " +
                                 "WHERE B.QUESTIONIND IN (" + indicators + ") AND " +
                                 "      D.QUESTIONIND        = B.QUESTIONIND AND " +
                                 "      C.QUESTIONADDINFOIND = D.QUESTIONADDINFOIND AND " +
                                 "      A.GRAPHICIND         = C.GRAPHICIND " +
                                 "FOR FETCH ONLY";
						break;
					default:
                 }

                 if (sqlStr != null) {
                    rs = stmt.executeQuery(sqlStr);

					while (rs.next()) {
                		// Filenames are trimmed because they are used directly as remote and local
                		// file names in the FTP transfers.
                		retVec.addElement(rs.getString(1).trim());
                	}
                    rs.close();
                 }
            }
		}
		catch (Exception e) {
			// Any failure, including a bad indicator list, discards rows read so far and returns
			// null. publishGraphics treats that as an error.
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			retVec = null;
	    }
		finally {
			// The statement is closed on success and failure alike. A failure while closing is
			// only logged and does not change the result.
			if (stmt != null) {
				try {
					stmt.close();
				}
				catch (Exception e) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				}
			}
		}
		return retVec;
	}   
		
	/**
	 * ftpGraphics()
	 */
	private boolean ftpGraphics(Vector graphicFilenames)
	{
		boolean published = false;
		
		// Download comes first because the upload reads the local copies it writes. Nothing is
		// uploaded unless every download succeeded, and the files leave the draft host only once
		// all of them are on the publish host.
		published = pullGraphicsDown(graphicFilenames, false);

		if (published) {
			published = putGraphicsUp(graphicFilenames);
		}
		if (published) {
			published = pullGraphicsDown(graphicFilenames, true);
		}
		return published;
	}


	/**
	 * pullGraphicsDown() downloads the files from the draft host, or with remove deletes them there
	 */
	private boolean pullGraphicsDown(Vector graphicFilenames, boolean remove)
    {
		boolean readAll = false;
		String currentFilename = "";

		// A null or empty list succeeds at once without opening a connection. The same holds for
		// putGraphicsUp.
		if ((graphicFilenames != null) && (graphicFilenames.size() > 0)) {

				int i = 0;
				int size = graphicFilenames.size();

				LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "FTPing graphics for Publish. FTP getting " + size + " Graphic(s)");

				Ftp ftp = null;
				try {

					ftp = new Ftp();

					// The draft host and directory come from named constants. Downloads are
					// written into the local temp directory from properties, and putGraphicsUp
					// reads them back from there.
					String hostDir 	 = Constants.getStrConst("IT_OA_FTP_IMG_LOC_DRFT");
					String host 	 = Constants.getStrConst("IT_OA_FTP_IMG_DRFT");
					String localDir  = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

					LogSystem.log(LogSystem.LOG_ALWAYS, "Host:" + host);
					LogSystem.log(LogSystem.LOG_ALWAYS, "Host Directory:" + hostDir);
					LogSystem.log(LogSystem.LOG_ALWAYS, "Local Directory:" + localDir);

					ftp.setHost(host);
					ftp.setUser("quest");
					ftp.setPassword("FTP_PASSWORD_PLACEHOLDER");

					ftp.connect();
					ftp.login();
					LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to " + host);

					// Type 'I' sets binary transfer so the image bytes are copied unchanged.
					ftp.setType('I');
					LogSystem.log(LogSystem.LOG_ALWAYS, "Set Transfer type to IMAGE");

					if (ftp.isConnected()) {

						ftp.cd(hostDir);
						LogSystem.log(LogSystem.LOG_ALWAYS, "Entered remote directory:" + hostDir);

						while (i < size) {
							currentFilename = (String)graphicFilenames.elementAt(i);
							// With remove false, each file is downloaded to localDir/filename.
							// With remove true, the same names are deleted from the draft host
							// directory instead.
							if (!remove) {
								LogSystem.log(LogSystem.LOG_ALWAYS, "Downloading file:" + currentFilename + ":  To :" + localDir + File.separator + currentFilename + ":");
								publishPanel.setStatusText(Str.getStr(STR_RECEIVING_FILE) + ": " + currentFilename);
								// The first exception ends the loop. The catch then names the file
								// that was being handled in currentFilename.
								ftp.get(currentFilename,localDir + File.separator + currentFilename);
							} else {
								LogSystem.log(LogSystem.LOG_ALWAYS, "Removing Temp File:" + currentFilename);
								publishPanel.setStatusText(Str.getStr(STR_REMOVING_TEMP_FILE) + ": " + currentFilename);
								ftp.delete(currentFilename);
							}
							i++;
						}
						ftp.disconnect();
					}

					// Reached only if no exception was thrown by connect, login, cd or any
					// transfer.
					readAll = true;
				}
				catch (UnknownHostException uhe) {
					LogSystem.log(LogSystem.LOG_ALWAYS, uhe, false);    
					GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);    
				}
				catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					GUISystem.printBox(Str.getStr(STR_INFO),
									   Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
					readAll = false;	
				}
			
				finally {
					// Runs on every exit path, so a connection left open after an exception is
					// closed. The earlier disconnect on the normal path makes this a no-op there.
					disconnectQuietly(ftp);
				}
				LogSystem.endLogSection(LogSystem.LOG_INFORMATION);

		}
		else {
			readAll = true;   
		}

		return readAll;
    }


	/**
	 * putGraphicsUp()
	 */
	private boolean putGraphicsUp(Vector graphicFilenames)
    {
		boolean putAll = false;
		String currentFilename = "";
		// Initialised to the unchanged state but not read again in this method.
		int recStatus 		   = PersistentRec.REC_NOCHANGE;

		if ((graphicFilenames != null) && (graphicFilenames.size() > 0)) {

				int i = 0;
				int size = graphicFilenames.size();

				LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "FTP putting graphics for Publish. FTPing " + size + " Graphic(s)");

				Ftp ftp = null;
				try {

					ftp = new Ftp();

					String hostDir 	 = Constants.getStrConst("IT_OA_FTP_IMG_LOC_PUB");
					String host 	 = Constants.getStrConst("IT_OA_FTP_IMG_PUB");
					String localDir  = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

					LogSystem.log(LogSystem.LOG_ALWAYS, "Host:" + host);
					LogSystem.log(LogSystem.LOG_ALWAYS, "Host Directory:" + hostDir);
					LogSystem.log(LogSystem.LOG_ALWAYS, "Local Directory:" + localDir);

					ftp.setHost(host);
					ftp.setUser("quest");
					ftp.setPassword("FTP_PASSWORD_PLACEHOLDER");

					ftp.connect();
					ftp.login();
					LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to " + host);

					ftp.setType('I');
					LogSystem.log(LogSystem.LOG_ALWAYS, "Set Transfer type to IMAGE");	

					// putAll becomes true only inside this branch, after every put in the loop
					// returns without an exception.
					if (ftp.isConnected()) {

						ftp.cd(hostDir);
						LogSystem.log(LogSystem.LOG_ALWAYS, "Entered remote directory:" + hostDir);
						
						while (i < size) {
							currentFilename = (String)graphicFilenames.elementAt(i);
							LogSystem.log(LogSystem.LOG_ALWAYS, "Uploading from:" + localDir + File.separator + currentFilename + ": To:" + hostDir + "/" + currentFilename);
							publishPanel.setStatusText(Str.getStr(STR_SENDING_FILE) + ": " + currentFilename);
							// Uploads from the temp copy that pullGraphicsDown wrote, keeping the
							// same file name in the publish host directory.
							ftp.put(localDir + File.separator + currentFilename,currentFilename,false);
							i++;
						}
						putAll = true;
						ftp.disconnect();
					}
				}

				catch (UnknownHostException uhe) {
					LogSystem.log(LogSystem.LOG_ALWAYS, uhe, false);    
					GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);    
				}    
				catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					GUISystem.printBox(Str.getStr(STR_INFO),
									   Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
					putAll = false;	
				}
			
				finally {
					disconnectQuietly(ftp);
				}
				LogSystem.endLogSection(LogSystem.LOG_INFORMATION);

		}
		else {
			putAll = true;   
		}
		return putAll;
    }

	/**
	 * disconnectQuietly()
	 */
	private void disconnectQuietly(Ftp ftp)
	{
		// Null-safe because the ftp variable stays null when the Ftp constructor throws. Errors
		// from disconnect are logged and not rethrown, so they cannot hide the caller's result.
		if (ftp != null) {
			try {
				if (ftp.isConnected()) {
					ftp.disconnect();
				}
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
	}
}
