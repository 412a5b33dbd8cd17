package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Saves and publishes document drafts, moving their graphics and file
 * attachments between the draft and publish servers.
 */
public class DocumentSaver implements AppConst, DocConst  {
	
	/**
	 * save the draft and send status messages to the status panel
	 */
	public static boolean saveDraft(DocumentDraft draft, DocSaveStatusPanel status) {
		return saveDraft(draft, status, true);
	}

	/**
	 * save a draft made for export or from an import: the draft row alone. Its graphics
	 * and files stay where the published document keeps them.
	 */
	public static boolean saveExportDraft(DocumentDraft draft, DocSaveStatusPanel status, boolean checkOwner) {
		boolean result = (checkOwner) ? validateOwner(draft, null, MainWindow.getInstance()) : true;

		return result && saveDraftRow(draft, status);
	}

	/**
	 * save the draft and send status messages to the status panel; checkOwner
	 * asks who the document is for when the draft has no owner yet.
	 */
	public static boolean saveDraft(DocumentDraft draft, DocSaveStatusPanel status, boolean checkOwner) {
		boolean result = false;
		JDialog      dlg = null;
		JFrame       mw  = null;
		
		// Without a status panel, any owner dialogs are parented on the main window instead.
		if(status != null) {
			dlg = WinUtil.getParentJDialog(status);
		}
		else {
			mw = MainWindow.getInstance();
		}
		
		//
		// determine who the document is for before the files are saved.
		//
		result = (checkOwner) ? validateOwner(draft, dlg, mw) : true;
		if(draft.getGraphics() != null && draft.getGraphics().size() > 0) {
			if(result) {
				if(status != null) {
					status.enableGraphicsLabel(true);
					status.setGraphicsSelected(true);
				}
				result = saveDraftGraphics(draft.getGraphics(), status);
			}
		}
			
		// 
		// only have FTP to deal with, we might not have any files
		//
		if(result && draft.getFileAttachments() != null && draft.getFileAttachments().size() > 0) {
			if(status != null) {
				status.enableFilesLabel(true);
				status.setFilesSelected(true);
			}
			result = saveDraftFiles(draft.getFileAttachments(), status);
		}
		
		//
		// left to save the document itself.
		//
		if(result) {
			result = saveDraftRow(draft, status);
		}
		return result;
	}

	/**
	 * write the draft row itself; the record status is reset once it is written.
	 */
	private static boolean saveDraftRow(DocumentDraft draft, DocSaveStatusPanel status) {
		boolean result = false;
		int ret;
					
		if(status != null) {
			status.enableDocumentsLabel(true);
			status.setDocumentsSelected(true);
			status.setText("Saving Document Draft");
		}
		
		draft.setLastTouchedBy(UserSystem.getUserId());
		ret = draft.writeToDatabase();
		// Only a return of 0 counts as written; any other value is logged as an SQL code and
		// fails the save.
		switch(ret) {
			default:
				LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot write document. SQLCode returned:" + ret);
				result = false;
			break;
			case 0:
				result = true;
				// The record status is reset to 0 only after a successful database write.
				draft.updateRecStatus(PersistentRec.REC_NOCHANGE);
			break;
		}// end switch
		
		return result;
	}
	
	/**
	 * routine to determine who a document is for. This in newsource, pvg or the resgion 
	 * would be if it cannot be determined and there are no other settings
	 */
	private static boolean validateOwner(DocumentDraft draft, JDialog dlg, JFrame mw) {
		boolean         result    = false;
		String          ownerId   = draft.getOwner();
		Vector          selection = null;
		
		// have we determined who this document might be for. If so we are already set

		if(ownerId == null || ownerId.length() == 0) {		
			Vector tmp      = null;
			Vector brands   = null;
			Vector pvgGroup = draft.getApplicableBrands();
			// Applicable brands take priority over plain brands. With several candidates the user
			// picks one; with exactly one it is used without asking.
			if(pvgGroup != null && pvgGroup.size() > 0) {
				tmp = pvgGroup;
			}
			else {
						
				// sonce pvg is not set bring just use the brand.
				brands = draft.getBrands();
				if(brands != null && brands.size() > 0) {
					tmp = brands;
				}	
			}
			
			if(tmp != null) {
				TypeCategoryRec catRec = null;
			
				if(tmp.size() > 1) {
					JListDlg typeDlg = null;
					if(dlg != null) {
						typeDlg = new JListDlg(dlg, Str.getStr(STR_SELECT_OWNER_BRAND), tmp);
					}
					else {
						typeDlg = new JListDlg(mw, Str.getStr(STR_SELECT_OWNER_BRAND), tmp);
					}
					selection = typeDlg.getResult();
					if(selection != null && selection.size() > 0) {
						catRec = (TypeCategoryRec)selection.elementAt(0);
					}
				}
				else {
					catRec = (TypeCategoryRec)tmp.elementAt(0);
				}
				// A cancelled pick or a brand with no program manager leaves ownerId null, and the
				// method returns false without touching the draft's owner.
				if(catRec != null) {
					ownerId = UserSystem.getBrandProgramManager(catRec.getInd());
				}
				if(ownerId != null) {
					result = true;
				}		
			}
			else {
				SelectUserDlg userDlg = null;
				if(dlg != null) {
					userDlg = new SelectUserDlg(dlg, false);
				}
				else {
					userDlg = new SelectUserDlg(mw, false);
				}
				selection = userDlg.getResult();
				if(selection != null && selection.size() > 0) {
					UserRec user = (UserRec)selection.elementAt(0);
					ownerId = user.getUserId();
					result = true;
				}			
			}
		}
		else {
			result = true;
		}
		
		if(result) {
			draft.setOwner(ownerId);
		}
		return result;
	}
	
	/** 
	 * publish the draft to the doc table.
	 */
	public static boolean publishDraft(DocumentDraft draft, DocSaveStatusPanel status) {
		boolean   result       = false;
		Document  publishDoc =  new Document();
		
		//
		// set the stop date. This will cause to set
		// the end of life on the draft. so if an error occurs
		// later we should set to relive it
		draft.setStopDate(new CDate(CDate.DATE_DATE).today());
		result = saveDraft(draft, status);
		if(result) {		
		
			//
			// copy the draft's properties and set the record
			// status from the work required.
			publishDoc.initializeProperties(draft);
			publishDoc.updateRecStatus(PersistentRec.REC_NOCHANGE);
			// Maps work required to the published record status: 2 becomes 1, 1 becomes 2, 3 stays
			// 3, and any other value leaves the status at 0.
			if(draft.getWorkRequired() == TypeList.WORKREQ_EDIT) {
				publishDoc.updateRecStatus(PersistentRec.REC_UPDATE);
			}
			else if(draft.getWorkRequired() == TypeList.WORKREQ_CREATE) {
				publishDoc.updateRecStatus(PersistentRec.REC_INSERT);
			}
			else if(draft.getWorkRequired() == TypeList.WORKREQ_DELETE) {
				publishDoc.updateRecStatus(PersistentRec.REC_DELETE);
			}
				
			// 
			// we have to move the Grapics to the correct ftp server dir. 
			// its not to hard, just ftp from one location to another.
			// OK now here is a kicker what if it fails half way?
			// well nothing can be about that except these are all new file names, so
			// try not to worry just go on.
			result = false;
			if(draft.getGraphics() != null && draft.getGraphics().size() > 0) {
				if(status != null) {
					status.enableGraphicsLabel(true);
					status.setGraphicsSelected(true);
				}
					// Published graphics missing from the draft must be merged in before the
					// upload so that savePublishGraphics removes them from the publish server.
					result = syncGraphics(draft, status);
					if(result) {
						result = savePublishGraphics(draft.getGraphics(), status);
					}
					// Draft copies are removed only after the publish upload succeeded.
					if(result) {
						removeDraftGraphics(draft.getGraphics(), status);
					}				
			}
			else {
				result = true;
			}	
		
			if(result) {
				if(draft.getFileAttachments() != null && draft.getFileAttachments().size() > 0) {
					if(status != null) {
						status.enableFilesLabel(true);
						status.setFilesSelected(true);
					}
					result = savePublishFiles(draft, draft.getFileAttachments(), status);
				}
				else {
					result = true;
				}
			}
		
			//
			// left to save the document itself.
			//
			if(result) {
				int ret;
		
				if(status != null) {
					status.enableDocumentsLabel(true);
					status.setDocumentsSelected(true);
							status.setText("Publishing Document Draft");
				}
			
				publishDoc.setLastTouchedBy(UserSystem.getUserId());
				ret = publishDoc.writeToDatabase();
				switch(ret) {
					default:
							LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot write document. SQLCode returned:" + ret);
						result = false;
						break;
					case 0:
						result = true;
						break;
				}// end switch
			}
			
			// Reached whenever graphics, files or the document row failed; clearing the stop date
			// and writing the draft again undoes the end of life set at the start.
			if(result == false) {
				if(status != null) {
					status.setText("Opening old draft");
				}
				draft.setStopDate(null);
				draft.writeToDatabase();
			}
			else {
				if(status != null) {
					status.setText("Cleaning Draft Servers for Graphics/Files that might be left");
				}
				// Runs only after a full publish; it removes the published document's graphics and
				// files from the temp servers.
				cleanTempFTP(publishDoc);
			}
		}
		
		return result;
	}

	/**
	 * save the group of graphics to the external server.
	 */
	public static boolean saveDraftGraphics(Vector graphics, DocSaveStatusPanel status) {
		boolean result = false;
		
		int i = 0;
		int size = graphics.size();
			
	

		Ftp ftp = new Ftp();
		
		String host = Constants.getStrConst("IT_IMAGEHOSTTEMP");
		// go to the correct directory
		String dir  =	Constants.getStrConst("IT_IMAGELOCTEMP");
		String tmpdir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
				
		ftp.setHost(host);
		ftp.setUser("quest");
		ftp.setPassword("<FTP_PASSWORD>");
			
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Saving Graphics");
		LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Server:" + host);
		LogSystem.log(LogSystem.LOG_ALWAYS, "User Id:quest");
		LogSystem.log(LogSystem.LOG_ALWAYS, "Directory:"+dir);
		try {
			DocumentGraphic graphic = null;
			if(status != null) {
				status.setText("Connecting to Draft Graphics Server");
			}	
			ftp.connect();
			ftp.login();
			// go to the correct directory
			
			ftp.cd(dir);
			ftp.setType('I');
	
			// Deletes ignore errors so a graphic already missing on the server does not stop the
			// batch; a failed upload goes to the outer catch and skips every graphic after it.
			for(; i < size; ++i) {
				graphic = (DocumentGraphic)graphics.elementAt(i);
				if(graphic.getRecStatus() == PersistentRec.REC_DELETE) {
					if(status != null) {
						status.setText(("Deleting Graphic " + graphic.getFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "Deleting Graphic: " + graphic.getFilename());
					try {
						ftp.delete(graphic.getFilename());
					}
					catch(Exception e) {}
				}
				else {
					if(status != null) {
						status.setText(("Saving Graphic " + graphic.getFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "FTPing Graphic: " + graphic.getFilename());
					ftp.put(tmpdir + File.separator + graphic.getFilename());
				}	
			}// end for
			
			ftp.disconnect();
	
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			closeFtp(ftp);
			GUISystem.printBox("Info", "Cannot save graphics");
		}
		
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		return result;
	}	

	/**
	 * save the group of graphics to the external server. at this point we have to make
	 * sure that all the graphics are there.
	 */
	private static boolean savePublishGraphics(Vector graphics, DocSaveStatusPanel status) {
		boolean result = false;
		
		int i = 0;
		int size = graphics.size();
			
	
		Ftp ftp = new Ftp();
		
		String host = Constants.getStrConst("IT_IMAGEHOST");
		// go to the correct directory
		String dir  =	Constants.getStrConst("IT_IMAGELOC");
		String tmpdir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
				
		ftp.setHost(host);
		ftp.setUser("quest");
		ftp.setPassword("<FTP_PASSWORD>");
			
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Publishing Graphics");
		LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Server:" + host);
		LogSystem.log(LogSystem.LOG_ALWAYS, "User Id:quest");
		LogSystem.log(LogSystem.LOG_ALWAYS, "Directory:"+dir);
		try {
			DocumentGraphic graphic = null;
			if(status != null) {
				status.setText("Connecting to Graphics Server");
			}
			ftp.connect();
			ftp.login();
			// go to the correct directory
			
			ftp.cd(dir);
			ftp.setType('I');
	
			for(; i < size; ++i) {
				graphic = (DocumentGraphic)graphics.elementAt(i);
				// On the publish server the choice between delete and upload is made by valid(),
				// not by record status 3 as in the draft save.
				if(graphic.valid() == false) {
					if(status != null) {
						status.setText(("Deleting Graphic " + graphic.getFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "Deleting Graphic: " + graphic.getFilename());
					try {
						ftp.delete(graphic.getFilename());
					}
					catch(Exception e) {}
				}
				else {
					if(status != null) {
						status.setText(("Saving Graphic " + graphic.getFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "FTPing Graphic: " + graphic.getFilename());
					ftp.put(tmpdir + File.separator + graphic.getFilename());
				}	
			}// end for
			
			ftp.disconnect();
	
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			closeFtp(ftp);
			GUISystem.printBox("Info", "Cannot save graphics");
		}
		
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		return result;
	}	


	/**
	 * remove the group of graphics from the draft graphics server.
	 */
	private static boolean removeDraftGraphics(Vector graphics, DocSaveStatusPanel status) {
		boolean result = false;
		
		int i = 0;
		int size = graphics.size();
			
		Ftp ftp = new Ftp();
		
		String host = Constants.getStrConst("IT_IMAGEHOSTTEMP");
		// go to the correct directory
		String dir  =	Constants.getStrConst("IT_IMAGELOCTEMP");
		String tmpdir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
				
		ftp.setHost(host);
		ftp.setUser("quest");
		ftp.setPassword("<FTP_PASSWORD>");
			
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Publishing Graphics");
		LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Server:" + host);
		LogSystem.log(LogSystem.LOG_ALWAYS, "User Id:quest");
		LogSystem.log(LogSystem.LOG_ALWAYS, "Directory:"+dir);
		try {
			DocumentGraphic graphic = null;
			if(status != null) {
				status.setText("Connecting to Draft Graphics Server");
			}
			ftp.connect();
			ftp.login();
			// go to the correct directory
			
			ftp.cd(dir);
			ftp.setType('I');
	
			// Every graphic in the list is removed from the draft server, including ones only
			// marked for deletion; individual delete errors are ignored.
			for(; i < size; ++i) {
				graphic = (DocumentGraphic)graphics.elementAt(i);
				
				if(status != null) {
					status.setText(("Deleting Draft Graphic " + graphic.getFilename()));
				}
				LogSystem.log(LogSystem.LOG_ALWAYS, "Deleting Graphic: " + graphic.getFilename());
				try {
					ftp.delete(graphic.getFilename());
				}
				catch(Exception e) {}
			}// end for
			
			ftp.disconnect();
	
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			closeFtp(ftp);
		}
		
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		return result;
	}
	
	/**
	 * sync the graphics list with the published graphics; published ones
	 * missing from the draft are added marked as deleted.
	 */
	private static boolean syncGraphics(DocumentDraft draft, DocSaveStatusPanel status) {
		SQLMethod   sqlMeth    = new SQLMethod(1, "syncGraphics", 5);
		boolean     result     = false;
		Vector      docGraphics = new Vector(1,1);
		
		try {
			Statement    stmt   = sqlMeth.createStatement();
			ResultSet    rs     = null;
			
			rs = stmt.executeQuery(
			"SELECT FILENAME " + 					
			"FROM TIGNEW.GRAPHICS  " +					
			"WHERE DOCIND = " + draft.getExistingDocInd() + " " +
			"FOR FETCH ONLY");
			while(rs.next()) {			 
				// Rows are looked up by the existing published doc ind but the new records carry
				// the draft's doc ind.
				docGraphics.addElement(new DocumentGraphic(draft.getDocInd(),rs.getString(1).trim()));
			}
			rs.close();
			stmt.close();
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		
		if(result) {
		
			Vector graphics = draft.getGraphics();
			int     i       = 0;  
			int     size    = docGraphics.size();
			DocumentGraphic gr      = null;
		
			for(i = 0; i < size; ++i) {
				gr = (DocumentGraphic)docGraphics.elementAt(i);
			
				// Vector.contains uses equals, so matching depends on how DocumentGraphic
				// compares; published graphics with no match in the draft are appended marked 3 so
				// the publish step can remove them.
				if(graphics.contains(gr) == false) {
					// The status is reset to 0 before being set to 3, the same pattern
					// savePublishFiles uses when copying statuses.
					gr.updateRecStatus(PersistentRec.REC_NOCHANGE);
					gr.updateRecStatus(PersistentRec.REC_DELETE);
					graphics.addElement(gr);
				}
			}
			draft.setGraphics(graphics);
		}
	
		sqlMeth.close();
		return result;
	}

	/**
	 * sync the file list with the published files; published ones
	 * missing from the draft are added marked as deleted.
	 */
	private static boolean syncFiles(DocumentDraft draft, DocSaveStatusPanel status) {
		SQLMethod   sqlMeth    = new SQLMethod(1, "syncFiles", 5);
		boolean     result     = false;
		Vector      docFiles = new Vector(1,1);
		
		try {
			Statement    stmt   = sqlMeth.createStatement();
			ResultSet    rs     = null;
			
			rs = stmt.executeQuery(
			"SELECT FILENAME " + 					
			"FROM TIGRIS.DOCFILES  " +					
			"WHERE DOCIND = " + draft.getExistingDocInd() + " " +
			"FOR FETCH ONLY");
			while(rs.next()) {			 
				docFiles.addElement(new DocumentFile(draft.getDocInd(),rs.getString(1).trim()));
			}
			rs.close();
			stmt.close();
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		
		if(result) {
		
			Vector    Files = draft.getFileAttachments();
			int       i     = 0;  
			int       size  = docFiles.size();
			DocumentFile f      = null;
		
			for(i = 0; i < size; ++i) {
				f = (DocumentFile)docFiles.elementAt(i);
			
				if(Files.contains(f) == false) {
					f.updateRecStatus(PersistentRec.REC_NOCHANGE);
					f.updateRecStatus(PersistentRec.REC_DELETE);
					Files.addElement(f);
				}
			}
			draft.setFileAttachments(Files);
		}
	
		sqlMeth.close();
		return result;
	}
	
	

	/**
 	 * save the group of files to the draft file server.
	 */
	private static boolean saveDraftFiles(Vector files, DocSaveStatusPanel status) {
		boolean result = false;
		
		int  i = 0;
		int  size = files.size();
	
		Ftp ftp = new Ftp();
		
		String host = Constants.getStrConst("IT_FILEHOSTTEMP");
		// go to the correct directory
		String dir  =	Constants.getStrConst("IT_FILELOCTEMP");
		String tmpdir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
				
		ftp.setHost(host);
		ftp.setUser("quest");
		ftp.setPassword("<FTP_PASSWORD>");
			
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Saving Files");
		LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Server:" + host);
		LogSystem.log(LogSystem.LOG_ALWAYS, "User Id:quest");
		LogSystem.log(LogSystem.LOG_ALWAYS, "Directory:"+dir);
		try {
			DocumentFile f = null;
			if(status != null) {
				status.setText("Connecting to Draft File Server");	
			}
			ftp.connect();
			ftp.login();
			// go to the correct directory
			ftp.cd(dir);
	
			for(; i < size; ++i) {
				f = (DocumentFile)files.elementAt(i);
				// Only files with a local copy are uploaded or deleted; the others are left as
				// they are on the draft file server.
				if(f.getLocalFilename() == null) {
					continue;
				}
				
				if(f.getRecStatus() == PersistentRec.REC_DELETE) {
					if(status != null) {
						status.setText(("Deleting File " + f.getLocalFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "Deleting File: " + f.getLocalFilename());
					try {
						ftp.delete(f.getLocalFilename());
					}
					catch(Exception e) {}
				}
				else {
					if(status != null) {
						status.setText(("Saving File " + f.getLocalFilename()));
					}
					LogSystem.log(LogSystem.LOG_ALWAYS, "FTPing File: " + f.getLocalFilename());		
					// The transfer type is set per file because attachments can mix binary and
					// ascii modes.
					ftp.setType((f.getFTPMode() == 0) ? 'I' : 'A');
					ftp.put(f.getLocalFilename());
				}	
			}// end for
			
			ftp.disconnect();
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			closeFtp(ftp);
			GUISystem.printBox("Info", "Cannot save files");
		}
		
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		return result;
	}	
		

	/**
	 * publish the group of files to the production file server, together with
	 * the published files that were removed from the draft.
	 */
	private static boolean savePublishFiles(DocumentDraft draft, Vector files, DocSaveStatusPanel status) {
		boolean     result        = false;
		String      tmpdir        = null;
		String      draftDir      = null;
		String      publishDir    = null;
		Vector      publishFiles  = new Vector(1);
		int         i             = 0;
		int         size          = files.size();
		DocumentFile f             = null;
		Ftp         fin           = null;

		draftDir   = Constants.getStrConst("IT_FILELOCTEMP");
		tmpdir     = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
		publishDir = Constants.getStrConst("IT_FILELOC");
		if(status != null) {
			status.setText("Connecting to Draft File Server");	
		}
		fin = QuestUtil.connectToTempFileFTP();
				
		try {
			
			if(status != null) {
				status.setText("Downloading changed files");	
			}
			if(fin != null) {
				fin.cd(draftDir);
				for(; i < size; ++i) {
					f = (DocumentFile)files.elementAt(i);
					if(f.valid()) {
						// A file with no local name has no copy in the temp dir, so it is fetched
						// from the draft server first. A failed download is swallowed and the file
						// is left out of the publish list rather than failing the publish.
						if(f.getLocalFilename() == null) {	
							try {
								if(status != null) {
									status.setText("Downloading " + f.getFilename() + "("+f.getSize() +" bytes) from Draft File Server");	
								}
								fin.setType((f.getFTPMode() == 0) ? 'I' : 'A');
								fin.get(f.getFilename(), (tmpdir+File.separator+f.getFilename()));
								publishFiles.addElement(f);
							}
							catch(Exception e) {}
						}
						else {
							publishFiles.addElement(f);
						}
					}
				}
				fin.disconnect();
			}

			//
			// the new new part is to take an intersection of the.
			// if keep the status's from the orginal list and add
			// the fields that are not in it to the new list.
			if(syncFiles(draft, status) == true) {
				Vector    docFiles  = draft.getFileAttachments();
		
				if(docFiles != null && (size = docFiles.size()) > 0) {
					for(i = 0; i < size; ++i) {
						// Published files missing from the downloaded list are added as they are;
						// for files in both lists the record status from the synced draft list
						// replaces the one in the publish list.
						if(publishFiles.contains(docFiles.elementAt(i)) == false) {
							publishFiles.addElement(docFiles.elementAt(i));
						}
						else {
							int index = publishFiles.indexOf(docFiles.elementAt(i));
							((DocumentFile)publishFiles.elementAt(index)).updateRecStatus(PersistentRec.REC_NOCHANGE);
							((DocumentFile)publishFiles.elementAt(index)).updateRecStatus(((DocumentFile)docFiles.elementAt(i)).getRecStatus());
						}
					}
				}

				// size now counts the merged publish list, not the original attachments.
				size = publishFiles.size();
			
				if(status != null) {
					status.setText("Connecting to Publish File Server");	
				}
				fin = QuestUtil.connectToProductionFileFTP();
				try {
					//
					// now i have all the files, lets go back up to the server
					fin.cd(publishDir);
					for(i = 0; i < size; ++i) {
						f = (DocumentFile)publishFiles.elementAt(i);
						// Each file gets a .hdr uploaded before its data. If the header cannot be
						// written the whole publish of files stops and returns false.
						if(createFileHeader(f) == false) {
							closeFtp(fin);
							return false;
						}
						fin.setType('I');
						if(status != null) {
							status.setText("Attaching file " + f.getFilename());
						}
						fin.put((tmpdir + File.separator + f.getFilename()+".hdr"));
						
						// Files that are not valid send only the header, whose actiontype is
						// delete, and no data.
						if(f.valid()) {
							fin.setType((f.getFTPMode() == 0) ? 'I' : 'A');
							fin.put((f.getLocalFilename() != null) ? f.getLocalFilename() : (tmpdir + File.separator + f.getFilename()));
						}
					}
					fin.disconnect();
					result = true;
				}
				catch(Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					closeFtp(fin);
					GUISystem.printBox("Error", "Cannot publish file attachments. This document will not be published");
				}
			}
			else {
				result = false;
			}
		}
		catch(Exception e)
		{
			//
			// the file cannot be downloaded, we have to make this a fail

			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			closeFtp(fin);
			GUISystem.printBox("Error", "Could not FTP file attachments. The Document will not be published");
		}
		
		return result;		
	}
	
	
	
	/**
	 * write the .hdr file describing the attachment into the temp directory
	 */
	private static boolean createFileHeader(DocumentFile f) {
		
		String tmpdir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
		File file = new File(tmpdir + File.separator + f.getFilename()+".hdr");
		boolean result = false;		
		// Writes one "key: value" line per field. For example, a valid binary file a.pdf of 1024
		// bytes gives Filename: a.pdf, filesize: 1024, filearea: its location, filetype: binary,
		// actiontype: insert.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write((new String("Filename: "+f.getFilename()+"\n")).getBytes());
			out.write((new String("filesize: "+f.getSize()+"\n")).getBytes());
			out.write((new String("filearea: "+f.getLocation()+"\n")).getBytes());
			// FTP mode 0 is binary here, matching the 'I' transfer type used for mode 0 elsewhere;
			// any other mode is ascii and 'A'.
			out.write((new String("filetype: "+((f.getFTPMode() == 0)? "binary" : "ascii")+"\n")).getBytes());
			if(f.valid()) {
				out.write((new String("actiontype: insert\n")).getBytes());
			}
			else {
				out.write((new String("actiontype: delete\n")).getBytes());
			}	
			out.flush();
			out.close();
			result = true;
		}
		catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);	
			try {
				if(out != null) {
					out.close();
				}
			}
			catch(Exception e2) {}
			GUISystem.printBox("Error", "The header for file "+f.getFilename()+" could not be created. Please make sure that you have enough Disk Space left for your temp directory");
		}
		return result;
	}

	/**
	 * disconnect an ftp connection, ignoring any error
	 */
	private static void closeFtp(Ftp ftp) {
		try {
			ftp.disconnect();
		}
		catch(Exception e) {}
	}

	/**
	 * this will clena the temp ftp server from the old files, we only try this if publish document
	 * succeeded
	 */
	private static void cleanTempFTP(Document d) {
		Vector graphics = d.getGraphics();
		Vector files    = d.getFileAttachments();
		Ftp fin = null;
		// Cleanup is best effort: per-file delete errors are ignored and any other failure is only
		// logged, so it never changes the publish result.
		if(graphics != null && graphics.size() > 0) {
			try {
				fin = QuestUtil.connectToTempGraphicFTP();
				String tmpdir = Constants.getStrConst("IT_IMAGELOCTEMP");

				if(fin != null) {
					int i = 0;
					int size = graphics.size();
					fin.cd(tmpdir);
					for(; i  < size; ++i) {
						try {
							fin.delete(((DocumentGraphic)graphics.elementAt(i)).getFilename());
						}
						catch(Exception e) {}
					}
				}
				fin.disconnect();
			}
			catch(Exception e) {
				 LogSystem.log(LogSystem.LOG_ALWAYS, "Could not clean temp graphics");
			}
		}
		
		if(files != null && files.size() > 0) {
			try {
				fin = QuestUtil.connectToTempFileFTP();
				String tmpdir = Constants.getStrConst("IT_FILELOCTEMP");

				if(fin != null) {
					int i = 0;
					int size = files.size();
					fin.cd(tmpdir);
					for(; i  < size; ++i) {
						try {
							fin.delete(((DocumentFile)files.elementAt(i)).getFilename());
						}
						catch(Exception e) {}
					}
				}
				fin.disconnect();
			}
			catch(Exception e) {
				 LogSystem.log(LogSystem.LOG_ALWAYS, "Could not clean temp files");
			}
		}	
		
	}	


	/**
	 * publish the draft and queue it in the publish now table
	 */
	public static boolean publishDraftNow(DocumentDraft draft, DocSaveStatusPanel status) {
		boolean result = false;
		
		if(publishDraft(draft, status)) {
			// Delete then insert keeps at most one publish-now row per published doc ind, even
			// when the document is published again.
			int err = SqlRunner.sqlRunnerCode(1, 
					("DELETE FROM TIGRIS.PUBLISHNOW WHERE DOCIND = " +
					draft.getExistingDocInd() +
					SqlRunner.END_DELIM +
					"INSERT INTO TIGRIS.PUBLISHNOW VALUES ( " + 
					draft.getExistingDocInd() + " )" + SqlRunner.END_DELIM));
			// The document is already published at this point; a nonzero code only means it was
			// not queued, and false is returned.
			if(err != 0) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Could not execute Publish now. rc:" + err);
				GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
			}
			else {
				result = true;
			}	
		}
		return result;
	}
}
