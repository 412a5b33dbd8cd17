/*
 * Moves the image files embedded in additional-info objects between a local temp directory and one
 * of two FTP hosts, a public one and a draft one, each named by string constants. Each per-object
 * method opens a binary-mode session, changes to the host directory and, for each graphic,
 * downloads, uploads or deletes a file of that name. Download and upload record each handled name
 * in a caller-supplied vector, so later objects sharing that vector skip files already moved. The
 * vector overloads run a per-object method over a list in order, share one fresh vector and stop
 * at the first false result. Progress shows in the given window's status bar, or in the main
 * window when none is given.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfoGraphic;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Implements AppConst so the STR_ string ids used throughout can be named without qualification.
 */
public class AddtlInfoGraphicFTP implements AppConst {

//-----------------------------------------------------------------------------------------------
	// Public - static
//-----------------------------------------------------------------------------------------------

	public static boolean getGraphicsPub(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector imageCompleteVec) {
		// Downloads each embedded graphic of one object from the public host into the local temp
		// directory under the same filename. Returns true when there are no graphics, or when the
		// session was connected and the whole loop ran. Returns false when the connection check
		// fails or any step throws. A null imageCompleteVec fails on the first download, because
		// addElement throws there and the generic catch handles it.
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean readAll = false;
		// Declared outside the try so the error box can name the file that was in progress when an
		// exception hit; it stays empty when the failure comes before the loop.
		String currentFilename = "";

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp = null;
			String hostDir;
			String host;
			String localDir;

			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "FTPing graphics for Additional Info Object. FTPing " + size + " Graphic(s)");

			// With no window, this first status is skipped, while later status calls fall back to
			// the main window through setStatus.
			if (parentWin != null)
				setStatus(parentWin, STR_RECEIVING_FILE);

			try {
				ftp = new Ftp();

				// The host and remote folder come from named constants; the PUB pair here versus
				// the DRFT pair is what separates the public methods from the draft ones.
				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_PUB");
				host = Constants.getStrConst("IT_OA_FTP_IMG_PUB");
				localDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Local Directory:" + localDir);

				// Host and credentials must be set before connect, and login must follow connect.
				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);
				// Type 'I' is FTP binary (image) mode, so image bytes are copied unchanged instead
				// of going through ASCII line-ending conversion.
				ftp.setType('I');
				LogSystem.log(LogSystem.LOG_INFORMATION, "Set Transfer type to IMAGE");

				// If the session is not connected here, nothing is transferred, no message box
				// appears and the result stays false.
				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();

						// The vector is shared across objects: if two objects both embed "a.gif",
						// the first call downloads it and appends the name, and the second call
						// finds it and skips it.
						if (!imageProcessed(currentFilename, imageCompleteVec)) {
							if (size > 1)
								setStatus(parentWin, Str.getStr(STR_RECEIVING_FILE) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
							else
								setStatus(parentWin, Str.getStr(STR_RECEIVING_FILE) + " " + currentFilename);

							LogSystem.log(LogSystem.LOG_INFORMATION, "Downloading file:" + currentFilename + ":  To :" + localDir + File.separator + currentFilename + ":");
							// The remote name is relative to hostDir after the cd above; the local
							// path is built with the platform separator.
							ftp.get(currentFilename, localDir + File.separator + currentFilename);
							// The name is appended only after get returns, so a file whose
							// transfer threw is not marked as done.
							imageCompleteVec.addElement(currentFilename);
						}
					}

					// On this success path the session is closed here; the generic exception path
					// closes it through closeFtp instead.
					ftp.disconnect();

					readAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				// This catch must come before the generic one, because UnknownHostException is a
				// subclass of Exception and Java rejects an unreachable later catch.
				LogSystem.log(LogSystem.LOG_INFORMATION, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_INFORMATION, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				readAll = false;
				// closeFtp swallows its own errors, so cleanup cannot throw out of this handler.
				closeFtp(ftp);
			}

			// Reached on success and after either catch, since neither handler returns, so the log
			// section always closes once opened.
			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		}
		else
			readAll = true;

		return readAll;

	}

	public static boolean putGraphicsPub(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector imageCompleteVec) {
		// Syncs one object's graphics to the public host by record status: a graphic marked
		// REC_DELETE has its remote file deleted, and any other status uploads the local temp copy
		// of that name. Returns true for no graphics or when the loop ran on a connected session,
		// and false on any escaping exception.
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean putAll = false;
		String currentFilename = "";
		int recStatus = PersistentRec.REC_NOCHANGE;

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp = null;
			String hostDir;
			String host;
			String localDir;

			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "FTPing graphics for Additional Info Object. FTPing " + size + " Graphic(s)");

			if (parentWin != null)
				setStatus(parentWin, STR_SENDING_FILE);

			try {
				ftp = new Ftp();

				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_PUB");
				host = Constants.getStrConst("IT_OA_FTP_IMG_PUB");
				localDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Local Directory:" + localDir);

				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);
				ftp.setType('I');
				LogSystem.log(LogSystem.LOG_INFORMATION, "Set Transfer type to IMAGE");

				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();
						// The status is read for each graphic and decides both the status text and
						// the FTP action below.
						recStatus = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getRecStatus();

						if (!imageProcessed(currentFilename, imageCompleteVec)) {
							// The label uses the same REC_DELETE test as the action below, so the
							// window shows "removing" exactly when a delete follows.
							if (size > 1)
								setStatus(parentWin, Str.getStr((recStatus != PersistentRec.REC_DELETE ? STR_SENDING_FILE : STR_REMOVING_TEMP_FILE)) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
							else
								setStatus(parentWin, Str.getStr((recStatus != PersistentRec.REC_DELETE ? STR_SENDING_FILE : STR_REMOVING_TEMP_FILE)) + " " + currentFilename);

							if (recStatus != PersistentRec.REC_DELETE) {
								LogSystem.log(LogSystem.LOG_INFORMATION, "Uploading from:" + localDir + File.separator + currentFilename + ": To:" + hostDir + '/' + currentFilename);
								// A failed upload is not caught locally; it escapes to the outer
								// catch and ends the whole call with false.
								ftp.put(localDir + File.separator + currentFilename,
										 currentFilename, false);
							}
							else if (recStatus == PersistentRec.REC_DELETE) {
								LogSystem.log(LogSystem.LOG_INFORMATION, "Deleting from:" + hostDir + '/' + currentFilename);

								try {
									// A failed delete is only logged, so the loop goes on, the
									// name is still recorded and the call can still return true.
									ftp.delete(currentFilename);
								}
								catch (Exception ex) {
									LogSystem.log(LogSystem.LOG_SEVERE, ex, false);
								}
							}
							else {
								LogSystem.log(LogSystem.LOG_SEVERE, "No FTP Action for File :" + currentFilename + ": with rec status:" + recStatus);
							}

							// Deleted names are recorded as well as uploaded ones, so another
							// object in the same batch won't act on that file again.
							imageCompleteVec.addElement(currentFilename);
						}
					}

					ftp.disconnect();
					putAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				LogSystem.log(LogSystem.LOG_SEVERE, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				putAll = false;
				closeFtp(ftp);
			}

			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		}
		else
			putAll = true;

		// The status is cleared on every path, including when there are no graphics.
		setStatus(parentWin, null);

		return putAll;
	}

	public static boolean getGraphicsDraft(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector imageCompleteVec) {
		// Draft-host counterpart of getGraphicsPub with the same skip-and-record rules; exceptions
		// here are logged at severe level. Unlike the put and remove methods, it leaves the status
		// set; the list overload clears it.
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean readAll = false;
		String currentFilename = "";

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp = null;
			String hostDir;
			String host;
			String localDir;

			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "FTPing graphics for Additional Info Object. FTPing " + size + " Graphic(s)");

			if (parentWin != null)
				setStatus(parentWin, STR_RECEIVING_FILE);

			try {
				ftp = new Ftp();

				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_DRFT");
				host = Constants.getStrConst("IT_OA_FTP_IMG_DRFT");
				localDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Local Directory:" + localDir);

				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);
				ftp.setType('I');
				LogSystem.log(LogSystem.LOG_INFORMATION, "Set Transfer type to IMAGE");

				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();

						if (!imageProcessed(currentFilename, imageCompleteVec)) {
							if (size > 1)
								setStatus(parentWin, Str.getStr(STR_RECEIVING_FILE) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
							else
								setStatus(parentWin, Str.getStr(STR_RECEIVING_FILE) + " " + currentFilename);

							LogSystem.log(LogSystem.LOG_INFORMATION, "Downloading file:" + currentFilename + ":  To :" + localDir + File.separator + currentFilename + ":");
							ftp.get(currentFilename, localDir + File.separator + currentFilename);
							imageCompleteVec.addElement(currentFilename);
						}
					}

					ftp.disconnect();

					readAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				LogSystem.log(LogSystem.LOG_SEVERE, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				readAll = false;
				closeFtp(ftp);
			}

			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		}
		else
			readAll = true;

		return readAll;

	}

	public static boolean putGraphicsDraft(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector completeImageVec) {
		// Draft-host counterpart of putGraphicsPub. It opens its log section before the graphics
		// check and logs the count at LOG_ALWAYS. It does not clear the status at the end; the
		// list overload does.
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean putAll = false;
		String currentFilename = "";
		int recStatus = PersistentRec.REC_NOCHANGE;

		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Beginning FTP for Graphics - DRAFT");

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp = null;
			String hostDir;
			String host;
			String localDir;

			LogSystem.log(LogSystem.LOG_ALWAYS, "FTPing " + size + " Graphic(s)");

			if (parentWin != null)
				setStatus(parentWin, STR_SENDING_FILE);

			try {
				ftp = new Ftp();

				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_DRFT");
				host = Constants.getStrConst("IT_OA_FTP_IMG_DRFT");
				localDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Local Directory:" + localDir);

				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);
				ftp.setType('I');
				LogSystem.log(LogSystem.LOG_INFORMATION, "Set Transfer type to IMAGE");

				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();
						recStatus = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getRecStatus();

						if (!imageProcessed(currentFilename, completeImageVec)) {
							if (size > 1)
								setStatus(parentWin, Str.getStr((recStatus != PersistentRec.REC_DELETE ? STR_SENDING_FILE : STR_REMOVING_TEMP_FILE)) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
							else
								setStatus(parentWin, Str.getStr((recStatus != PersistentRec.REC_DELETE ? STR_SENDING_FILE : STR_REMOVING_TEMP_FILE)) + " " + currentFilename);

							if (recStatus != PersistentRec.REC_DELETE) {
								LogSystem.log(LogSystem.LOG_INFORMATION, "Uploading from:" + localDir + File.separator + currentFilename + ": To:" + hostDir + '/' + currentFilename);
								ftp.put(localDir + File.separator + currentFilename,
										 currentFilename, false);
							}
							else if (recStatus == PersistentRec.REC_DELETE) {
								LogSystem.log(LogSystem.LOG_INFORMATION, "Deleting from:" + hostDir + '/' + currentFilename);

								try {
									ftp.delete(currentFilename);
								}
								catch (Exception ex) {
									// Delete failures on the draft host are logged at LOG_ALWAYS,
									// and the loop continues.
									LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
								}
							}
							else {
								LogSystem.log(LogSystem.LOG_INFORMATION, "No FTP Action for File :" + currentFilename + ": with rec status:" + recStatus);
							}

							completeImageVec.addElement(currentFilename);
						}
					}

					ftp.disconnect();
					putAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				LogSystem.log(LogSystem.LOG_SEVERE, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				putAll = false;
				// Closes the session so a failed upload does not leave the connection open.
				closeFtp(ftp);
			}
		}
		else
			putAll = true;

		// The section opened before the graphics check is closed on either branch.
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		return putAll;
	}

	/**
	 * Deletes the embedded graphics of the given object from the draft FTP host.
	 *
	 */
	public static boolean removeGraphicsDraft(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector completeImageVec) {
		// Returns true for no graphics or when the loop ran on a connected session;
		// completeImageVec is read here, never added to.
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean removedAll = false;
		String currentFilename = "";

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp;
			String hostDir;
			String host;

			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Removing graphics for Additional Info Object. FTPing " + size + " Graphic(s)");

			if (parentWin != null)
				setStatus(parentWin, STR_REMOVING_TEMP_FILE);

			try {
				ftp = new Ftp();

				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_DRFT");
				host = Constants.getStrConst("IT_OA_FTP_IMG_DRFT");
				PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);

				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);

				// No transfer type is set here; a delete sends no file data, so the type plays no
				// part.
				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();

						if (!imageProcessed(currentFilename, completeImageVec))
							if (parentWin != null) {
								if (size > 1)
									setStatus(parentWin, Str.getStr(STR_REMOVING_TEMP_FILE) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
								else
									setStatus(parentWin, Str.getStr(STR_REMOVING_TEMP_FILE) + " " + currentFilename);
							}

						LogSystem.log(LogSystem.LOG_INFORMATION, "Removing file:" + currentFilename);
						try {
							// Each delete is wrapped on its own, so a missing or locked file is
							// logged and the remaining files are still tried.
							ftp.delete(currentFilename);
						}
						catch (Exception ex) {
							LogSystem.log(LogSystem.LOG_INFORMATION, ex, false);
						}
					}

					ftp.disconnect();
					removedAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				LogSystem.log(LogSystem.LOG_SEVERE, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				removedAll = false;
			}

			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		}
		else
			removedAll = true;

		// Clears the status on every path, which the list overload relies on, because it does not
		// clear it itself.
		setStatus(parentWin, null);

		return removedAll;
	}

	private static boolean imageProcessed(String filename, Vector fileVec) {
		// Scans linearly with equals and stops at the first match; a null or empty vector gives
		// false. Matching is case-sensitive, so "A.gif" and "a.gif" count as different files, and
		// a null filename never matches.
		boolean processed = false;

		if ((fileVec != null) && (fileVec.size() > 0)) {
			int i = 0;
			int size = fileVec.size();

			for (; !processed && (i < size) ; i++)
				processed = ((String)fileVec.elementAt(i)).equals(filename);
		}

		return processed;
	}

	/**
	 * Downloads the graphics of every object in the list from the draft host, sharing one vector
	 * so a file used by several objects is fetched once. The loop stops at the first false result:
	 * with three objects where the second fails, the third is never attempted and the result is
	 * false. A null or empty list returns true.
	 */
	public static boolean getGraphicsDraft(AppDefaultWin parentWin, Vector addInfoVec) {
		boolean processed = false;

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			int i = 0;
			int size = addInfoVec.size();
			boolean cont = true;
			// Starts with capacity 10 and grows by 10, and lives only for this batch, so each
			// batch downloads its files afresh.
			Vector imageCompleteVec = new Vector(10, 10);

			for (; cont && (i < size); i++) {
				cont = getGraphicsDraft(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
			}

			processed = cont;
		}
		else
			processed = true;

		// Cleared here because the per-object download leaves the last file's status showing.
		setStatus(parentWin, null);

		return processed;

	}

	/**
	 * Public-host version of the draft batch download, with the same shared vector and
	 * stop-at-first-failure rule.
	 */
	public static boolean getGraphicsPub(AppDefaultWin parentWin, Vector addInfoVec) {
		boolean processed = false;

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			int i = 0;
			int size = addInfoVec.size();
			boolean cont = true;
			Vector imageCompleteVec = new Vector(10, 10);

			for (; cont && (i < size); i++) {
				cont = getGraphicsPub(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
			}

			processed = cont;
		}
		else
			processed = true;

		setStatus(parentWin, null);

		return processed;

	}

	/**
	 * For each object, valid() chooses the action: a valid object has its graphics uploaded or
	 * deleted by record status, and an invalid one has all its graphics deleted from the public
	 * host. One shared vector spans the batch, and the first false result stops it.
	 */
	public static boolean putGraphicsPub(AppDefaultWin parentWin, Vector addInfoVec) {
		boolean processed = false;

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			int i = 0;
			int size = addInfoVec.size();
			boolean cont = true;
			Vector imageCompleteVec = new Vector(10, 10);

				for (; cont && (i < size); i++) {
				if (((AddtlInfo)addInfoVec.elementAt(i)).valid())
					cont = putGraphicsPub(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
				else
					cont = removeGraphicsPub(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
			}

			processed = cont;
		}
		else
			processed = true;

		setStatus(parentWin, null);

		return processed;

	}

	/**
	 * Draft-host version of the batch put; invalid objects go through removeGraphicsDraft, which
	 * deletes every listed graphic from the draft host.
	 */
	public static boolean putGraphicsDraft(AppDefaultWin parentWin, Vector addInfoVec) {
		boolean processed = false;

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			int i = 0;
			int size = addInfoVec.size();
			boolean cont = true;
			Vector imageCompleteVec = new Vector(10, 10);

			for (; cont && (i < size); i++) {
				if (((AddtlInfo)addInfoVec.elementAt(i)).valid())
					cont = putGraphicsDraft(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
				else
					cont = removeGraphicsDraft(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
			}

			processed = cont;
		}
		else
			processed = true;

		setStatus(parentWin, null);

		return processed;

	}

	/**
	 * Deletes the embedded graphics of all given objects from the draft FTP host.
	 *
	 */
	 public static boolean removeGraphicsDraft(AppDefaultWin parentWin, Vector addInfoVec) {
		// Removes the graphics of each listed object from the draft host until one call fails. No
		// status reset is needed here, since each per-object removal clears the status itself.
		boolean processed = false;

		if ((addInfoVec != null) && (addInfoVec.size() > 0)) {
			int i = 0;
			int size = addInfoVec.size();
			boolean cont = true;
			Vector imageCompleteVec = new Vector(10, 10);

			for (; cont && (i < size); i++) {
				cont = removeGraphicsDraft(parentWin, (AddtlInfo)addInfoVec.elementAt(i), imageCompleteVec);
			}

			processed = cont;
		}
		else
			processed = true;

		return processed;

	}

	/**
	 * Public-host counterpart of the per-object draft removal, using the same per-file delete
	 * handling. It does not clear the status at the end; in the batch put, the list overload
	 * clears it afterwards.
	 */
	public static boolean removeGraphicsPub(AppDefaultWin parentWin, AddtlInfo addtlInfo, Vector completeImageVec) {
		Vector graphicVec = addtlInfo.getEmbeddedGraphics();
		boolean removedAll = false;
		String currentFilename = "";

		if ((graphicVec != null) && (graphicVec.size() > 0)) {
			int i = 0;
			int size = graphicVec.size();
			Ftp ftp;
			String hostDir;
			String host;

			LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Removing graphics for Additional Info Object. FTPing " + size + " Graphic(s)");

			if (parentWin != null)
				setStatus(parentWin, STR_REMOVING_TEMP_FILE);

			try {
				ftp = new Ftp();

				hostDir = Constants.getStrConst("IT_OA_FTP_IMG_LOC_PUB");
				host = Constants.getStrConst("IT_OA_FTP_IMG_PUB");
				PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);

				LogSystem.log(LogSystem.LOG_INFORMATION, "Host:" + host);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Host Directory:" + hostDir);

				ftp.setHost(host);
				ftp.setUser("quest");
				ftp.setPassword("<FTP_PASSWORD>");

				ftp.connect();
				ftp.login();
				LogSystem.log(LogSystem.LOG_INFORMATION, "Connected to " + host);

				if (ftp.isConnected()) {
					ftp.cd(hostDir);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Entered remote directory:" + hostDir);

					for (; i < size; i++) {
						currentFilename = ((AddtlInfoGraphic)graphicVec.elementAt(i)).getFilename();

						if (!imageProcessed(currentFilename, completeImageVec))
							if (parentWin != null) {
								if (size > 1)
									setStatus(parentWin, Str.getStr(STR_REMOVING_TEMP_FILE) + " " + currentFilename + "  (" + i + " " + Str.getStr(STR_OF) + " " + size + ")");
								else
									setStatus(parentWin, Str.getStr(STR_REMOVING_TEMP_FILE) + " " + currentFilename);
							}

						LogSystem.log(LogSystem.LOG_INFORMATION, "Removing file:" + currentFilename);
						try {
							ftp.delete(currentFilename);
						}
						catch (Exception ex) {
							LogSystem.log(LogSystem.LOG_INFORMATION, ex, false);
						}
					}

					ftp.disconnect();
					removedAll = true;
				}
			}
			catch (UnknownHostException uhe) {
				LogSystem.log(LogSystem.LOG_SEVERE, uhe, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_NOT_FOUND);
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NOT_ALL_GRAPHICS_DOWNLOADED) + " " + currentFilename);
				removedAll = false;
			}

			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		}
		else
			removedAll = true;
		return removedAll;
	}

	private static void closeFtp(Ftp ftp) {
		// The null check covers a failure inside new Ftp(), when the variable is still null; the
		// connected check avoids disconnecting a session that never opened.
		try {
			if ((ftp != null) && ftp.isConnected())
				ftp.disconnect();
		}
		catch (Exception ex) {
			// Errors are logged and dropped, so the caller's catch block runs to the end.
			LogSystem.log(LogSystem.LOG_INFORMATION, ex, false);
		}
	}

	private static void setStatus(AppDefaultWin parentWin, String status) {
		// Falls back to the main window's singleton when no window is given; callers pass null to
		// reset the status once they finish.
		if (parentWin != null)
			parentWin.setStatus(status);
		else
			MainWindow.getInstance().setStatus(status);
	}


	private static void setStatus(AppDefaultWin parentWin, int status) {
		// Takes a string id such as STR_SENDING_FILE and looks up its text through Str.getStr
		// before showing it, using the same window fallback as the String overload.
		if (parentWin != null)
			parentWin.setStatus(Str.getStr(status));
		else
			MainWindow.getInstance().setStatus(Str.getStr(status));
	}
}
