package com.ibm.nzna.projects.ftpsync;

import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.ftp.FtpError;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * The main controller for the FTP sync.
 *
 */

public class FTPMan{

	static 	File basePath = null,
		    incomingDir = null;

	static	String	fileList[] = null,
					headerFileName = null,
					fileArea = null,
					filename = null;

	static	String	logFilename = null;

	final String 	scriptFilename = "chmod_script",
					 	FILE_NAME = "Filename: ",
						FILE_AREA = "filearea: ",
						ACTION_TYPE = "actiontype: ",
						INSERT = "insert",
						DELETE = "delete",
						UPDATE = "update",
						REMOTEHOST = FTPSync.properties.getProperty("remoteHost"),
						REMOTE_DIRNAME = FTPSync.properties.getProperty("remoteDir"),
						BASE_PATH = FTPSync.properties.getProperty("basePath"),
						INCOMING_DIRNAME = FTPSync.properties.getProperty("incomingDir"),
						SENT_DIRNAME = FTPSync.properties.getProperty("sentDir"),
						LINEFEED = System.getProperty("line.separator"),
						SLASH = System.getProperty("file.separator"),
						USERID = FTPSync.properties.getProperty("userid"),
						PASSWORD = FTPSync.properties.getProperty("password");

	static	String	hdrFileStr = null,
					inFilename = null,
					localAreaFile = null,
					actionType = null;

	static Ftp ftp = null;

	static FTPSync ftpSync = null;

	final char 		ASCII = 'A',
					BINARY = 'I';

	static Vector deleteFileVec = null;



	/**
	 * Connect to the host.
	 *
	 */
	private boolean connect(){
		boolean goodRet = false;

		// Indicate in the log that we are trying to connect to the host
		BatchLogSystem.beginLogSection("Connecting to FTP server :" + REMOTEHOST);

		// Create a link to FTP
		ftp = new Ftp();

		try{
			ftp.connect(REMOTEHOST);

			// Write out the data that we have connected
			ftpSync.logProgress("Connected to " + REMOTEHOST + ". Complete",0,0);
			ftpSync.logProgress("   FTP Reply:" + ftp.getReply(),0,0);

			goodRet = true;
		}catch(java.net.UnknownHostException ex){
			ftpSync.logError("Could not create connection to " + REMOTEHOST + ". (Unknown Host) Failed");
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(ex);
		}catch(java.io.IOException e){
			ftpSync.logError("Could not create connection to " + REMOTEHOST + ". (IOException) Failed");
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}

		BatchLogSystem.endLogSection();

		return goodRet;
	}

	/**
	 * Login to the host using an id and password.
	 *
	 * @param userID The user ID to login with.
	 * @param password The password to be used to login with.
	 */
	public boolean login(String userID, String password){
		boolean goodRet = false;

		// Log that we are trying to log into the host
		BatchLogSystem.beginLogSection("Logging into server");

		try{
			ftp.login(userID, password);

			// Write out the data that we have logged in
			ftpSync.logProgress("Logged into " + ftp.getHost() + ".",0,0);
			ftpSync.logProgress("   FTP Reply:" + ftp.getReply(),0,0);

			goodRet = true;
		}catch(com.ibm.nzna.shared.ftp.FtpError e){
			ftpSync.logError("Could not login to host " + ftp.getHost() + " with User Id:" + userID);
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}catch(java.io.IOException e){
			ftpSync.logError("Could not login to host " + ftp.getHost() + " with User Id:" + userID +". (IOException)");
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}

		BatchLogSystem.endLogSection();

		return goodRet;
	}

	/**
	 * Close the connection.
	 *
	 */
	public void logout(){
		// Log that we are trying to close the connection
		BatchLogSystem.beginLogSection("Logging off of " + ftp.getHost());

		try{
			ftp.logout();
			ftpSync.logProgress("Logged out successfully", 0, 0);
		}catch(com.ibm.nzna.shared.ftp.FtpError e){
			ftpSync.logError("Could not logout from " + ftp.getHost());
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}catch(java.io.IOException e){
			ftpSync.logError("Could not logout from " + ftp.getHost()+" (IOException)");
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}

		BatchLogSystem.endLogSection();
	}

	public void disconnect(){
		// Log that we are trying to close the connection
		BatchLogSystem.beginLogSection("Disconnecting from " + ftp.getHost());

		try{
			ftp.disconnect();
			ftpSync.logProgress("Disconnected from " + ftp.getHost(), 0, 0);
		}catch(java.io.IOException e){
			ftpSync.logError("Could not disconnect from " + ftp.getHost()+" (IOException)");
			ftpSync.logError("   FTP Reply:" + ftp.getReply());
			ftpSync.logSevereError(e);
		}

		BatchLogSystem.endLogSection();
	}

	public void startFtp(){
		boolean goodRet = false;

		// Start by checking that the directories exist
		BatchLogSystem.beginLogSection("Starting FTP Process");

		if(basePath.exists() && incomingDir.exists()){
			// The two directories are there so process the files
			// Read the contents of the directory first
			int i;
			goodRet = readIncomingDir();
			if(goodRet){
				goodRet = connect();
				if(goodRet){
					goodRet = login(USERID, PASSWORD);
					if(goodRet){
						// Now we have files to process
						for(i = 0; i<fileList.length; i++){
							goodRet = readHdrFile(i);
							if(goodRet){
								// Lets start processing individual files
								BatchLogSystem.beginLogSection("Processing File " + filename);
								if(copyToLocalArea()){
									if(transferFile()){
										if(deleteIncomingFile()){
											moveHdrToSent();
											// We have processed the file fully so write it out
											ftpSync.logProgress("All actions for file:" + filename + " complete.", 0, 0);
										}
									}
								}
								BatchLogSystem.endLogSection();
							}
						}
					}
					// if we have connected then we should also disconnect
					disconnect();
					try{
						FileUtil.writeObjectToDisk("deleteFiles.ser", deleteFileVec);
					}catch(Exception e){
						FTPSync.logSystem.logError("Could not write deleteFiles.ser");
					}
				}
			}
		}else{
			ftpSync.logError("Could not find directory for files. Please check base path and incoming path properties");
		}
		BatchLogSystem.endLogSection();
	}

	/**
	 * Reads the directory contents and picks out the header files
	 * to process.
	 */
	private boolean readIncomingDir(){
		boolean header_Read = false;
		// Lets check the incoming directory
		fileList = (incomingDir.list(new HDRFilter()));
		if(fileList.length<=0){
			ftpSync.logProgress("No files in incoming directory to process", 0, 0);
		}else{
			header_Read = true;
			ftpSync.logProgress("Going to process " + fileList.length + " files from incoming directory",0,0);
		}
		return header_Read;
	}

	/**
	 * Read the header file
	 *
	 * @return boolean to indicate whether the read was successful.
	 */
	private boolean readHdrFile(int index){
		boolean goodRead = false;

		try{
			headerFileName = fileList[index];
			hdrFileStr = FileUtil.readFile(incomingDir + SLASH + fileList[index]);
			ftpSync.logProgress("Read Header File:" + headerFileName, 0, 0);
			filename = getHdrFileVars(hdrFileStr, FILE_NAME);
			fileArea = getHdrFileVars(hdrFileStr, FILE_AREA);
			actionType = getHdrFileVars(hdrFileStr, ACTION_TYPE);
			if(filename != null && fileArea != null && actionType != null){
				fileArea = fileArea.substring(1);
				goodRead = true;
			}
		}catch(FileNotFoundException e){
			ftpSync.logError("Could not read header file for :" + headerFileName + ". File Not Found");
			ftpSync.logSevereError(e);
		}catch(java.io.IOException e){
			ftpSync.logError("Could not read header file for :" + headerFileName + ". (IOException)");
			ftpSync.logSevereError(e);
		}
		return goodRead;
	}

	/**
	 * Pick out the variables from the header file.
	 *
	 */
	public String getHdrFileVars(String fileStr, String str){
		String 	str1 = null;
		int si = 0;
		if(fileStr.length()>0){
			try{
				if((si = fileStr.indexOf(str)) != -1){
					str1 = fileStr.substring(si + str.length(), fileStr.indexOf(LINEFEED, si + str.length()));
					str1 = str1.trim();
				}else{
					ftpSync.logError("Could not find variable " + str + " in header file :" + headerFileName);
				}
			}catch(java.lang.StringIndexOutOfBoundsException e){
				ftpSync.logSevereError(e);
			}
		}else{
			ftpSync.logError("Header file is empty. Filename:" + headerFileName);
		}
		return str1;
	}

	/**
	 * Transfer this file up to the host
	 *
	 */

	private boolean transferFile(){
		File pathFile = null;
		boolean goodRet = false;
		String remoteFile = null;

		// Build the remote directory and file names
		pathFile = new File(REMOTE_DIRNAME + SLASH + fileArea);
		remoteFile = REMOTE_DIRNAME + SLASH + fileArea + SLASH + filename;

		// Set up the file transfer mode
		if(actionType.equalsIgnoreCase(INSERT) || actionType.equalsIgnoreCase(UPDATE)){
			try{
				ftp.setType(BINARY);
				ftp.put(inFilename, remoteFile, false);

				ftpSync.logProgress("Transferred File " + filename + " success.", 0, 0);
				ftpSync.logProgress("   FTP Reply:" + ftp.getReply(),0,0);

				goodRet = true;
			}catch(com.ibm.nzna.shared.ftp.FtpError e){
				ftpSync.logError("Cannot FTP " + inFilename + " to "+ remoteFile );
				ftpSync.logError("   FTP Reply:" + ftp.getReply());
				ftpSync.logSevereError(e);
			}catch(java.io.IOException e){
				ftpSync.logError("Cannot FTP " + inFilename + " to "+ remoteFile+". (IOException)");
				ftpSync.logError("   FTP Reply:" + ftp.getReply());
				ftpSync.logSevereError(e);
			}
		}else if(FTPSync.deleteFiles && actionType.equalsIgnoreCase(DELETE)){
			try{
				ftp.delete(remoteFile);

				ftpSync.logProgress("Deleted File " + remoteFile + " from host " + ftp.getHost() + " success.", 0, 0);
				ftpSync.logProgress("   FTP Reply:" + ftp.getReply(),0,0);

				goodRet = true;
			}catch(com.ibm.nzna.shared.ftp.FtpError e){
				// Find the occurrence of a 550 in the reply. This would indicate that the
				// file was not there, we should ignore the 550
				if(ftp.getReply().toString().indexOf("550") == -1){
					ftpSync.logError("Could not delete host file " + remoteFile);
					ftpSync.logError("   FTP Reply:" + ftp.getReply());
					ftpSync.logSevereError(e);
				}else{
					// The file was not there so it cannot be deleted, but we should
					// consider the delete a success
					ftpSync.logProgress("Could not delete host file " + remoteFile + " because it was not there", 0, 0);
					goodRet = true;
				}
			}catch(java.io.IOException e){
				ftpSync.logError("Could not delete host file " + remoteFile + ". (IOException)");
				ftpSync.logError("   FTP Reply:" + ftp.getReply());
				ftpSync.logSevereError(e);
			}
		}else{
			ftpSync.logProgress("No Action for file:" + filename + ".", 0, 0);
			goodRet = false;
		}
		return goodRet;
	}


	/**
	 * Copies the file from the incoming directory to the
	 * right place in the local file area.
	 *
	 */
	private boolean copyToLocalArea(){
		boolean goodRet = false;

		if(actionType.equalsIgnoreCase(INSERT)||actionType.equalsIgnoreCase(UPDATE)){
			localAreaFile = BASE_PATH + SLASH + fileArea + SLASH + filename;
			inFilename = incomingDir + SLASH + filename;
			try{
				if(!isWithin(incomingDir, inFilename) || !isWithin(basePath, localAreaFile)){
					ftpSync.logError("Could not copy file " + inFilename + " to " + localAreaFile + " (Path outside of file area)");
				}else if(FileUtil.exists(inFilename)){
					if(FileUtil.copyFile(inFilename, localAreaFile)){
						appendFileToChmodScript (localAreaFile);
						ftpSync.logProgress("Copied file " + filename + " to correct local area.",0,0);
						goodRet = true;
					}else{
						ftpSync.logError("Could not copy file " + inFilename + " to " + localAreaFile);
					}
				}else{
					ftpSync.logError("Could not copy file " + inFilename + " to " + localAreaFile + " (File Not Found)");
				}
			}catch(Exception e){
				ftpSync.logError("Cannot copy file to local file area.");
				ftpSync.logError("   incoming file:" + inFilename);
				ftpSync.logError("   to file:" + localAreaFile);
				ftpSync.logSevereError(e);
			}
		}else if(actionType.equalsIgnoreCase(DELETE)){
			localAreaFile = BASE_PATH + SLASH + fileArea + SLASH + filename;
			inFilename = incomingDir + SLASH + filename;
			try{
				if(!isWithin(incomingDir, inFilename) || !isWithin(basePath, localAreaFile)){
					ftpSync.logError("Cannot delete local file " + localAreaFile + " (Path outside of file area)");
					goodRet = false;
				}else if(FileUtil.exists(localAreaFile)){
					FileUtil.deleteFile(localAreaFile);
					ftpSync.logProgress("Delete local file:" + localAreaFile + " success.", 0, 0);
					goodRet = true;
				}else{
					ftpSync.logProgress("Cannot delete local file " + localAreaFile + " because it is not there to delete." , 0, 0);
					goodRet = true;
				}
			}catch(FileNotFoundException e1){
				FTPSync.logSystem.logError("Cannot find local file for delete. Filename:" + localAreaFile);
				// we will do nothing because the file is not there. But we will continue
				// by saying deleted ok.
				goodRet = true;
			}catch(Exception e){
				FTPSync.logSystem.logError("Cannot delete file from local area:" + localAreaFile);
				FTPSync.logSystem.logSevereError(e);
				goodRet = false;
			}
		}
		return goodRet;

	}


	/**
	 * Queue the incoming file for later deletion.
	 *
	 */
	private boolean deleteIncomingFile(){

		boolean goodRet = false;

		deleteFileVec.addElement(inFilename);
		goodRet = true;

		return goodRet;
	}

	/**
	 * Move the header file to the sent directory
	 *
	 */
	private boolean moveHdrToSent(){
		boolean goodRet = true;
		String	inHDR = incomingDir + SLASH + headerFileName;
		String	outHDR = SENT_DIRNAME + SLASH + headerFileName;

		try{
			// Copy over file to the sent directory.
			if(FileUtil.copyFile(inHDR, outHDR)){
				// Now delete it from the old one
				FileUtil.deleteFile(inHDR);
				ftpSync.logProgress("Moved header file of " + outHDR, 0, 0);
				goodRet = true;
			}else{
				ftpSync.logError("Could not move header file " + headerFileName + " to " + SENT_DIRNAME);
			}
		}catch(FileNotFoundException e1){
			FTPSync.logSystem.logError("Cannot find header file for move. Header filename:" + headerFileName);
			FTPSync.logSystem.logSevereError(e1);
		}catch(Exception e){
			FTPSync.logSystem.logError("Cannot move header file. Header filename:" + headerFileName);
			FTPSync.logSystem.logSevereError(e);
		}
		return goodRet;
	}

	/**
	 * Checks that the given path resolves to a location below the base directory.
	 */
	private boolean isWithin(File base, String path) throws IOException {
		String baseStr = base.getCanonicalPath();
		if(!baseStr.endsWith(File.separator)){
			baseStr += File.separator;
		}
		String target = new File(path).getCanonicalPath();
		return target.startsWith(baseStr);
	}

	/**
	 * When the file has been copied into the local file system, append the
	 * line to the chmod script to set the correct file permissions
	 */
	private void appendFileToChmodScript (String file) {
		try {
			String script = FileUtil.readFile(scriptFilename);
			script += "\nchmod 664 '" + file.replace("'", "'\\''") + "'";
			FileUtil.saveFile (scriptFilename, script);
		} catch (Exception e) {
			ftpSync.logSevereError (e);
		}
	}

	/**
	 * Class constructor.
	 *
	 */
	public FTPMan(FTPSync ftpsync)
	{
		ftpSync = ftpsync;

		// Clear the existing chmod script
		FileUtil.saveFile (scriptFilename, "");

		CDate date = new CDate(CDate.DATE_STAMP);
		logFilename = "ftpsync_" + date.today()  + ".out";
		ftpSync.logProgress("FTP Manager Starting",0,0);

		// Now get the base directories for starting
		basePath = new File(BASE_PATH);
		incomingDir = new File(INCOMING_DIRNAME);

		deleteFileVec = new Vector(10,10);
	}
}
