package com.ibm.nzna.projects.qit.ftp;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.ftp.FTP.FtpListener;
import com.ibm.nzna.shared.ftp.FTP.ReplyEvent;
import com.ibm.nzna.shared.ftp.FTP.StreamGet;
import com.ibm.nzna.shared.ftp.FTP.StreamPut;
import com.ibm.nzna.shared.ftp.FTP.TransferEvent;
import com.ibm.nzna.shared.ftp.FtpError;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;

/**
 * FTPSite.java This Class deals with all FTP commands to the server.
 */

public class FTPSite implements FtpListener, AppConst
{
	/**
	 * Site selectors accepted by getFTPSite; any other value makes it return null.
	 */
	public static final int FTPSITE_FILES_PROD = 1;
	public static final int FTPSITE_FILES_TEMP = 2;
	public static final int FTPSITE_IMAGES_PROD = 3;
	public static final int FTPSITE_IMAGES_TEMP = 4;

	private String host = null;
	private String user = null;
	private String password = null;
	private String localDir = "";
	private String remoteDir = "";
	private Ftp ftp = null;

	/**
	 * FTPSite Constructor
	 * @param host equals Host Name
	 * @param user equals the FTP user
	 * @param localDir equals the local directory
	 * @param remoteDir equals the remote directory
	 * @param password equals the FTP Password
	 */
	public FTPSite(String host, String user, String localDir, String remoteDir, String password)
	{
		this.host = host;
		this.user = user;
		this.localDir = localDir;
		this.remoteDir = remoteDir;
		this.password = password;

		// Null directories become empty strings, so later path concatenation never inserts "null"
		// and equals can compare them.
		if (this.localDir == null)
		{
			this.localDir = "";
		}
		if (this.remoteDir == null)
		{
			this.remoteDir = "";
		}

		// Create FTP
		ftp = new Ftp();
		// Registered here so every server reply is echoed to the main window status line through
		// ftpReply.
		ftp.addFtpListener(this);
	}
	public String getHost()
	{
		return host;
	}

	/**
	 * Connect to the FTP Host
	 * @return Boolean if successful, FALSE otherwise.
	*/
	public boolean connect()
	{
		boolean rc = false;
		try
		{
			// connect
			ftp.connect(host);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Connected To Server:" + host);
			rc = true;
		} catch (Exception e)
		{
			showError(Str.getStr(STR_COULD_NOT_CONNECT_TO_FTP) + host);
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTPSite - connect ( " + host + " )");
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}

	/**
	 * Login to the FTP Host
	 * @return Boolean if Successful, FALSE otherwise.
	 */
	public boolean login()
	{
		boolean rc = false;
		try
		{
			// login
			LogSystem.log(LogSystem.LOG_ALWAYS, "logging into server:" +  host);
			ftp.login(user, password);
			// Binary mode is set before any transfer. Failures in setBinary are only logged, so
			// login still goes on to change directory.
			setBinary();
			ftp.cd(remoteDir);

			LogSystem.log(LogSystem.LOG_ALWAYS, "Changing Directory to " + remoteDir);
			// The result of login comes from here. localDir is never null after construction, so
			// this gives true once the earlier steps succeed.
			rc = setLocalDir(localDir);
		} catch (Exception e)
		{
			showError(Str.getStr(STR_COULD_NOT_LOG_INTO_FTP));
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTPSite, Loggin in with user " + user); 
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}
	/**
	  * Put a file and delete the local copy
	  * @param filename equals the name of the file
	  * @return Boolean TRUE if successful, FALSE otherwise.
	  */
	public boolean move(String filename)
	{
		boolean rc = false;
		try
		{
			// The local copy is removed only when put reports success.
			if (put(filename))
			{
				FileUtil.deleteFile(filename);
				rc = true;
			}
		} catch (Exception e)
		{
			showError(Str.getStr(STR_CANNOT_MOVE_FILE) + filename);
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}
	/**
	  * Delete a file off the host
	  * @param filename equals the name of the file
	  * @return Boolean TRUE if successful, FALSE otherwise.
	  */
	public boolean delete(String filename)
	{
		boolean rc = false;
		try
		{
			ftp.delete(filename);
			FileUtil.deleteFile(filename);
			rc = true;
		} catch (Exception e)
		{
			showError(Str.getStr(STR_CANNOT_FTP_DELETE) + filename);
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTPSite - delete ( " + filename + " )");
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}

	/**
	 * Check whether two FTPSites are the same or not. 
	 */
	public boolean equals(FTPSite ftpSite)
	{
		try
		{
			// Only host, user and remote directory are compared; password and local directory are
			// ignored. A null field on either side makes the result false through the caught
			// exception.
			if (ftpSite.host.equals(host) && ftpSite.user.equals(user))
			{
				if (ftpSite.remoteDir.equals(remoteDir))
				{
					return true;
				}
			}
		}catch(NullPointerException e)
		{}
		
		return false;
	}
	/**
	 * Put An File From The Local Directory to the Host.
	 * @param filename the name of the file to put.
	 * @return TRUE if put was successful, FALSE otherwise.
	 */
	public boolean put(String filename)
	{
		boolean rc = false;
		try
		{		
			(new StreamPut(ftp,new File(localDir+filename),filename, false)).start();
			LogSystem.log(LogSystem.LOG_ALWAYS, "Put File:" + filename + "   From Local:" + localDir + filename);
			rc = true;
		}catch(FtpError ftpError)
		{
			int errorCode = ftpError.getReplyCode();
			// A 550 reply is reported as success. A 452 reply is shown to the user. Any other code
			// is only logged, and put returns false.
			if (errorCode == 550)
			{
				rc = true;
			}else if (errorCode == 452)
			{
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_FTP_OUT_OF_DISK_SPACE));
			}else
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "FTP PUT Returned an error code of:" + errorCode);
			}
		}catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}
	/**
	 * Get a file from the host to the current Directory
	 * @param filename the name of the file to get.
	 * @return Boolean If successful.
	 */
	public boolean get(String filename)
	{
		boolean rc = false;
		try
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Getting File:" + filename + "   To Local:" + localDir + filename);
			// download into a temporary file, then copy it over the real one
			(new StreamGet(ftp,new File(localDir+"ftmp_" + filename),filename)).start();
			FileUtil.copyFile(localDir+"ftmp_" + filename, localDir+filename);
			FileUtil.deleteFile(localDir+"ftmp_" + filename);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Get File returning TRUE");
			// The result is whether the target file exists after the copy, regardless of the
			// earlier log line.
			rc = FileUtil.exists(localDir+filename);
		} catch(FtpError ftpError)
		{
			int errorCode = ftpError.getReplyCode();
			// On 550, any partial temporary file is removed and get still returns true. Other
			// codes leave rc false.
			if (errorCode == 550)
			{
				try
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, "Deleting file: "+localDir+"ftmp_" + filename + " Because 550 Error Code was received");
					FileUtil.deleteFile(localDir+"ftmp_" + filename);
				}catch(Exception e)
				{
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_COULD_NOT_DELETE_FILE));
					LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
				}
				rc = true;
			}
			ftpError.printStackTrace();
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTP GET Returned an error code of:" + errorCode);

		} catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}
	/**
	 * Get the remote directory on the remote machine.
	 */
	public String getRemoteDir()
	{
		try
		{
			// Asks the server for its current directory rather than returning the stored remoteDir
			// field. Returns "" on failure.
			return ftp.pwd();
		} catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
			return "";
		}
	}
	/**
	 * Set the TYPE to Binary.
	 */
	public boolean setBinary()
	{
		boolean rc = false;
		try
		{
			// 'I' is the FTP image type, meaning transfers without line-ending conversion.
			ftp.setType('I');
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Set to Binary");
			rc = true;
		}catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}
	/**
	 * Set the TYPE to ASCII.
	 */
	public boolean setAscii()
	{
		try
		{
			ftp.setType('A');
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTP Set to ASCII");
			return true;
		}catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return false;
	}

	/**
	 * Disconnect from FTP
	 * @return Boolean TRUE if successful, FALSE otherwise.
	 */
	public boolean disconnect()
	{
		boolean rc = false;
		try
		{
			ftp.disconnect();
			rc = true;
		} catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}

	/**
	 * Set the default directory on the remote machine.
	 */
	public boolean setRemoteDir(String dir)
	{
		boolean rc = false;
		try
		{
			if (dir != null)
			{
				// The field is updated before cd, so a failed cd still changes remoteDir and
				// affects later equals checks.
				remoteDir = dir;
				ftp.cd(dir);
				rc = true;
			}
		}catch(Exception e)
		{
			showError(Str.getStr(STR_CANNOT_FTP_CHANGE_DIR));
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTPSite, setRemoteDir to "+ dir +"  on host:" + host);
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}


	/**
	 * Null is rejected, leaving the current directory unchanged. Otherwise a trailing separator is
	 * ensured so localDir+filename forms a path. For example, "/tmp" becomes "/tmp/" where the
	 * separator is "/".
	 */
	public boolean setLocalDir(String localDir)
	{
		boolean rc = false;
		if (localDir == null)
		{
			return rc;
		}
		this.localDir = localDir;
		if (!this.localDir.endsWith(File.separator))
		{
			this.localDir = this.localDir + File.separator;
		}

		return true;
	}

	/**
	 * Every site shares the same local directory from PropertySystem. Unknown selectors return
	 * null.
	 */
	public static FTPSite getFTPSite(int siteInd)
	{
		FTPSite ftpSite = null;
		String host = null;
		String user = null;
		String localDir = null;
		String remoteDir = null;
		String password = null;

		localDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
		user = null;

		switch(siteInd)
		{
		case FTPSITE_FILES_PROD:
			host = Constants.getStrConst("IT_FILEHOST");
			remoteDir = Constants.getStrConst("IT_FILELOC");
			user = "quest";
			password = "FILES_PASSWORD_PLACEHOLDER";
			ftpSite = new FTPSite(host, user, localDir, remoteDir, password);
			break;

		case FTPSITE_FILES_TEMP:
			host = Constants.getStrConst("IT_FILEHOSTTEMP");
			remoteDir = Constants.getStrConst("IT_FILELOCTEMP");
			// With no temp host configured, host and location both fall back to production
			// together, so they stay paired.
			if (host == null)
			{
				host = Constants.getStrConst("IT_FILEHOST");
				remoteDir = Constants.getStrConst("IT_FILELOC");
			}
			user = "quest";
			password = "FILES_PASSWORD_PLACEHOLDER";
			ftpSite = new FTPSite(host, user, localDir, remoteDir, password);
			break;

		case FTPSITE_IMAGES_PROD:
			host = Constants.getStrConst("IT_IMAGEHOST");
			remoteDir = Constants.getStrConst("IT_IMAGELOC");
			user = "quest";
			password = "IMAGES_PASSWORD_PLACEHOLDER";
			ftpSite = new FTPSite(host, user, localDir, remoteDir, password);
			break;

		case FTPSITE_IMAGES_TEMP:
			host = Constants.getStrConst("IT_IMAGEHOSTTEMP");
			remoteDir = Constants.getStrConst("IT_IMAGELOCTEMP");
			if (host == null)
			{
				host = Constants.getStrConst("IT_IMAGEHOST");
				remoteDir = Constants.getStrConst("IT_IMAGELOC");
			}
			user = "quest";
			password = "FILES_PASSWORD_PLACEHOLDER";
			ftpSite = new FTPSite(host, user, localDir, remoteDir, password);
			break;
		}

		return ftpSite;
	}

	/**
	 * Unlike delete(String), the local deletion is optional, and a 550 reply counts as success.
	 */
	public boolean delete(String filename, boolean local)
	{
		boolean rc = false;
		try
		{
			ftp.delete(filename);
			if (local)
				FileUtil.deleteFile(filename);
			rc = true;
		} catch (FtpError ftpError)
		{
			int errorCode = ftpError.getReplyCode();
			if (errorCode == 550)
			{
				rc = true;
			}
			LogSystem.log(LogSystem.LOG_ALWAYS, "FTP PUT Returned an error code of:" + errorCode);
		} catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		return rc;
	}

	public String getLocalDir()
	{
		return localDir;
	}


	/**
	 * Requires MainWindow.getInstance() to be available whenever a reply arrives.
	 */
	public void ftpReply(ReplyEvent re)
	{
		MainWindow.getInstance().setStatus(re.getReply().getMessage());
	}

	public void transferEnded(TransferEvent te)
	{
	}

	public void transferProgress(TransferEvent te)
	{
	}

	public void transferStarted(TransferEvent te)
	{
	}
	/**
	 * FTP LIST command
	 * 
	 */
	public String[] list()
	{
		// Returns null on failure, so callers must tell that apart from an empty listing.
		try
		{
			return ftp.list();
		}catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			return null;
		}
	}
	
	public String[] list(String filename)
	{
		try
		{
			return ftp.list(filename);
		}catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			return null;
		}
	}
	
	private void showError(String errorMsg)
	{
		GUISystem.printBox(Str.getStr(STR_ERROR), errorMsg);
	}
}
