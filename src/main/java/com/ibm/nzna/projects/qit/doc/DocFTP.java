/*
 * Sends, fetches and deletes a document's attached files on FTP sites, and writes the header files
 * that go with published files. processFiles reads two file lists from the document and chains the
 * helpers; each later step runs only when the earlier one returned true. Each helper connects,
 * logs in and sets its local directory to the temp directory from property 30, then walks its
 * list, skipping null entries and records with FTP status 0, and uses ASCII mode for names ending
 * in TXT. Status 3 means delete and the other non-zero statuses mean send, except in
 * deleteFilesFromServer, which deletes every non-zero entry. Progress text goes to the main window
 * status bar.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.ftp.FTPSite;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

/**********************************************************************************
* Document FTP Process
*
*
*/
public class DocFTP implements DocConst, AppConst, ProductConstants
{

	/**************************************************
	*	Sends and Deletes Files for this Document
	**************************************************/
	public static boolean processFiles(DocRec doc)
	{
		Vector cmps = null;
		Vector media = null;
		boolean stat = false;


		LogSystem.log(1, "Starting FTP Process now.");
		// Field 41 supplies the first list and field 50 the second; either may be null or empty.
		cmps = (Vector)doc.getFieldData(41);
		media = (Vector)doc.getFieldData(50);

		// When both lists are null or empty, no site is contacted and the method returns true.
		if( ((cmps!=null) && (cmps.size()>0)) || ((media!=null)&&(media.size()>0))) {
			setText(Str.getStr(249));
			// A publishing document fetches the first list from site type 2 and republishes it
			// with headers on site type 1, then sends the second list to site type 3 and deletes
			// it from site type 4. Otherwise the lists simply go to site types 2 and 4.
			if(doc.isPublishing()) {
				MainWindow.getInstance().setStatus(216);
				// An empty first list counts as success, so the second step still runs.
				if (cmps!=null && cmps.size()>0)
					stat = publishMediaFiles(doc, cmps);
				else
					stat = true;
				MainWindow.getInstance().setStatus(322);
				// A failed first step skips the media step entirely, and the delete from site 4
				// runs only after the transfer to site 3 succeeded.
				if (stat && media!=null && media.size()>0) {
					stat = transferFilesToServer(media, 3);
					// no errors, we are ok to delete here
					if(stat)
						stat = deleteFilesFromServer(media, 4);
				}

			}
			else {
				MainWindow.getInstance().setStatus(216);
				if (cmps!=null && cmps.size()>0)
					stat = transferFilesToServer(cmps, 2);
				else
					stat = true;
				MainWindow.getInstance().setStatus(322);
				if (media!=null && media.size()>0 && stat)
					stat = transferFilesToServer(media, 4);
			}


			if(!stat) {
		    	LogSystem.log(1, "failed to process files");
			}
		}
		else{
			stat = true;
			LogSystem.log(1, "Nothing to FTP");
		}
		// The status bar is cleared on success and failure alike.
		MainWindow.getInstance().setStatus(null);
		return(stat);
	}

	/**********************************************************************************
	* Create a header file
	**********************************************************************************/
	public static File createPublishingHeader(String dir, DocFileRec doc, DocRec docRec)
	{
		// This may be null, in which case every product tag line below is written with no values.
		ProdDocRec pdocRec = (ProdDocRec)docRec.getFieldData(22);

		FileOutputStream seqOut = null;
		Date cur;
		File seqfile = null;
		String subdir = "";
		int i;
		try {
			cur = new Date();
			// The header takes the file's stripped name with ".hdr" appended and is written into
			// dir, replacing any file already there.
			seqfile = new File(dir,Text.stripPath(doc.sFilename)+".hdr");
			seqOut = new FileOutputStream(seqfile);

			// A malformed fileURL throws MalformedURLException, an IOException, so the method
			// returns null.
			URL url = new URL(doc.fileURL);
			// The area is the last directory of the URL path, slash included. For example, a URL
			// path of "/pub/area/file.zip" is cut to "/pub/area" and then to "/area".
			subdir = url.getFile().substring(0, url.getFile().lastIndexOf("/"));

			if(subdir != null && subdir.length() > 0)
				subdir = subdir.substring(subdir.lastIndexOf("/",subdir.length()));

			seqOut.write(new String("Filename: " + Text.stripPath(doc.sFilename) + "\n").getBytes());
			seqOut.write(new String("filesize: " + doc.fileSize + "\n").getBytes());
			// Update records (status 1) get an empty filedate. All others get the current time
			// from Date.toString.
			if(doc.getFTPRecStatus() != 1)
				seqOut.write(new String("filedate: " + cur.toString() + "\n").getBytes());
			else
				seqOut.write(new String("filedate: \n").getBytes());
			//Descriptions may span multiple lines, flatten them to one
			seqOut.write(new String("filedesc: " +
				Text.replaceAllStrInStr(doc.descript, "\n", " ") + "\n").getBytes());
			seqOut.write(new String("filearea: " + subdir + "\n").getBytes());
			seqOut.write(new String("ownername: " + UserSystem.getUserName() + "\n").getBytes());
			// The test is case-sensitive: "a.txt" is labelled ascii but "A.TXT" is labelled
			// binary.
			if (doc.sFilename.endsWith(".txt"))
				seqOut.write(new String("filetype: ascii \n").getBytes());
			else
				seqOut.write(new String("filetype: binary \n").getBytes());
			// Status 1 maps to update and 3 to delete. Any other status, including 2, maps to
			// insert.
			switch(doc.getFTPRecStatus()) {
				case 1:
					seqOut.write(new String("actiontype: update \n").getBytes());
					break;
				case 3:
					seqOut.write(new String("actiontype: delete \n").getBytes());
					break;
				default:
					seqOut.write(new String("actiontype: insert \n").getBytes());
					break;
			}
				seqOut.write(new String("fileexpdate: \n").getBytes());

				Vector groups = null;
				Vector models = null;
				Vector machines = null;
				Vector brands = null;
				String tmp;

				// Each tag line joins its values with ", " and trims the trailing separator.
				// Brands "A" and "B" give "brand: A, B", and no brands leave "brand: " with its
				// trailing space.
				tmp = "brand: ";
				// The brand line is gated on hasFamilies, not on a separate brand check.
				if(pdocRec != null &&
						pdocRec.hasFamilies()){
					brands = pdocRec.getDistinctBrands();
					for(i=0; i<brands.size(); i++){
						TypeBrandRec brand = (TypeBrandRec)brands.elementAt(i);
						tmp = tmp+brand.toString()+", ";
					}
				}
				if(tmp.endsWith(", "))
					tmp = tmp.substring(0, tmp.length()-2);
				seqOut.write(new String(tmp+"\n").getBytes());

				tmp = "family: ";
				if(pdocRec != null &&
						pdocRec.hasFamilies()){
					groups = pdocRec.getAssociatedFamiliesAll();
					for(i=0; i<groups.size(); i++){
						DocFamilyRec fam = (DocFamilyRec)groups.elementAt(i);
						TypeGroupRec group = fam.getTypeGroupRec();
						// Each family is written with ".ALL" appended, so group "X" becomes
						// "X.ALL". Machines follow the same pattern below.
						tmp = tmp+group.toString()+".ALL, ";
					}
				}
				if(tmp.endsWith(", "))
					tmp = tmp.substring(0, tmp.length()-2);
				seqOut.write(new String(tmp+"\n").getBytes());

				tmp = "mach: ";
				if(pdocRec != null &&
						pdocRec.hasMachines()){
					machines = pdocRec.getAssociatedMachinesAll();
					for(i=0; i<machines.size(); i++){
						MachineRec machine = (MachineRec)machines.elementAt(i);
						tmp = tmp+machine.getMachine()+".ALL, ";
					}
				}
				if(tmp.endsWith(", "))
					tmp = tmp.substring(0, tmp.length()-2);
				seqOut.write(new String(tmp+"\n").getBytes());

				tmp = "model: ";
				if(pdocRec != null &&
						pdocRec.hasModels()){
					models = pdocRec.getAssociatedModels();
					for(i=0; i<models.size(); i++){
						ProductRec model = (ProductRec)models.elementAt(i);
						// Models are written by their field 4 value, with no suffix.
						tmp = tmp+model.getFieldData(4)+", ";
					}
				}
				if(tmp.endsWith(", "))
					tmp = tmp.substring(0, tmp.length()-2);
				seqOut.write(new String(tmp+"\n").getBytes());

			// The finally block closes the stream again on every path. A second close of a
			// FileOutputStream has no effect.
			seqOut.close();

			LogSystem.log(1, "createPublishingHeader(), " + seqfile.getName());
		} catch(IOException e) {
			LogSystem.log(1, e);
			// Callers call getName() on the result directly, so a null here surfaces as a
			// NullPointerException inside publishMediaFiles, whose catch returns false.
			return(null);
		} finally {
			if (seqOut != null)
				try { seqOut.close(); } catch (IOException e2) { }
		}

		return(seqfile);
	}


	/**********************************************************************************
	* Shows the given text in the status bar of the main window
	**********************************************************************************/
	private static void setText(String txt)
	{
		MainWindow.getInstance().setStatus(txt);
	}

	/**********************************************************************************
	* Publish media files
	**********************************************************************************/
	private static boolean publishMediaFiles(DocRec doc, Vector v)
	{
		boolean stat = true;

		FTPSite ftpSiteSource = null;
		FTPSite ftpSiteDest = null;
		try {
			// Property 30 is the local temp directory shared by every helper. Files fetched in the
			// first phase land there, and the second phase sends them from there.
			String temp = PropertySystem.getString(30);
			DocFileRec doc1;
			String filename;
			int i;
			int len = v.size();


			LogSystem.log(1, "Publish Media Files");
			setText(Str.getStr(321));

			// connect to the source site
			ftpSiteSource = FTPSite.getFTPSite(2);
			if ( ftpSiteSource.connect() ) {
				LogSystem.log(1, "Connected to Server: " + ftpSiteSource.getHost());
				setText(Str.getStr(250));
				// login to the source site
				if (ftpSiteSource.login()) {
					ftpSiteSource.setLocalDir(temp);

					LogSystem.log(1, "Work done on Temp Server");
					LogSystem.log(1, "Source:" + ftpSiteSource.getLocalDir());
					LogSystem.log(1, "Remote:"+ ftpSiteSource.getRemoteDir());
					// Having stat in the loop condition ends the loop at the first failure.
					for ( i = 0 ; stat && i < len; i++)
					{

						doc1 = (DocFileRec)v.elementAt(i);

						if (doc1 == null) continue;

						// Status 0 is skipped here, so the case 0 label below is never reached.
						if(doc1.getFTPRecStatus() == 0)
							continue;

						LogSystem.log(1, "Processing File:"+doc1.sFilename + "  Rec Status:" + doc1.getFTPRecStatus());

						filename = Text.stripPath(doc1.sFilename);

						// The name is upper-cased before the test, so "notes.txt" and "NOTES.TXT"
						// both transfer as ASCII.
						if ( filename.toUpperCase().endsWith("TXT") )
							ftpSiteSource.setAscii();
						else
							ftpSiteSource.setBinary();

						switch(doc1.getFTPRecStatus()) {
							case 3:
								LogSystem.log(1, "(QITRec.REC_DELETE)Deleting file now. Filename:"+filename);
								setText(Str.getStr(239) + " " + filename);
								// When the first delete returns false, it is retried with the
								// second argument true. Neither result changes stat, so a failed
								// delete never stops the loop.
								if (!ftpSiteSource.delete(filename, false))
									ftpSiteSource.delete(filename, true);
								LogSystem.log(1, "Deleting Complete: " + filename);
								break;
							case 0:
							case 1:
							case 2:
								setText(Str.getStr(323) + " " + filename);
								LogSystem.log(1, "Getting file: " + filename);
								// stat takes the result of deleting the source copy after a
								// successful get, so a failed get or delete ends phase one.
								if (ftpSiteSource.get(filename))
								{
									LogSystem.log(1, "Get was Ok, deleting file now");
									stat = ftpSiteSource.delete(filename, true);
									LogSystem.log(1, "Delete returned: "+ stat);
								}
								else
									stat = false;
								break;
							default:
								break;
						}
					}

					LogSystem.log(1, "Disconnecting from Source FTP Site");
					// disconnect from the source site
					ftpSiteSource.disconnect();
					ftpSiteSource = null;
					//cleanup memory
					System.gc();
					// ok up to this point
					if (stat)
					{
						//publish to site
						setText(Str.getStr(321));
						LogSystem.log(1, "Connecting to Site");
						ftpSiteDest = FTPSite.getFTPSite(1);
						if (ftpSiteDest.connect()) {
							LogSystem.log(1, "Connected to site " + ftpSiteDest.getHost());
							setText(Str.getStr(250));
							if (ftpSiteDest.login()) {
								// Unlike phase one, a failed setLocalDir here aborts the publish
								// with false.
								if (ftpSiteDest.setLocalDir(temp)) {
									LogSystem.log(1, "FTP SITE (PROD) SOURCE LOCAL DIR:" + ftpSiteDest.getLocalDir());
									LogSystem.log(1, "FTP SITE (PROD) REMOTE LOCAL DIR:" + ftpSiteDest.getRemoteDir());
									for ( i = 0; stat && i < len; i++) {
										doc1 = (DocFileRec)v.elementAt(i);

										if (doc1 == null) continue;

										if(doc1.getFTPRecStatus() == 0) continue;

										filename = Text.stripPath(doc1.sFilename);
										LogSystem.log(1, "Processing Media Rec:"+doc1.sFilename + "  Rec Status:" + doc1.getFTPRecStatus());
										if ( filename.toUpperCase().endsWith("TXT") )
											ftpSiteDest.setAscii();
										else
											ftpSiteDest.setBinary();
										switch(doc1.getFTPRecStatus()) {
											case 3:
												setText(Str.getStr(239) + " " + filename);
												// only the header is sent up for a deleted file
												stat = ftpSiteDest.move(createPublishingHeader(temp,doc1, doc).getName());
												if(!stat)
													LogSystem.log(1, "On delete of file, failed to move header up");
												break;
											case 0:
											case 1:
											case 2:
												setText(Str.getStr(324) + " " + filename);
												// temp is concatenated directly with the name, so
												// the property must end with a path separator for
												// this check to find the file.
												if (FileUtil.exists(temp+filename)) {
													// The order is the file, then its header, then a
													// listing check that the file arrived. Any failure
													// ends the loop.
													stat = ftpSiteDest.move(filename);
													if (stat) {
														stat = ftpSiteDest.move(createPublishingHeader(temp,doc1, doc).getName());
														if(stat) {
															stat = validateFile(ftpSiteDest, filename);
														}
														else{
															LogSystem.log(1, "Move of file:" + filename +"  failed!");
															stat = false;
														}
													}
													else{
														LogSystem.log(1, "Move of file:"+filename + "  failed!");
														stat = false;
													}
												} else{
													// The file is missing locally, so only the header is
													// moved. If that move fails, stat becomes whether
													// the file already lists on the site. If it
													// succeeds, the user's answer to the prompt decides
													// whether to continue.
													stat = ftpSiteDest.move(createPublishingHeader(temp,doc1, doc).getName());
													if(!stat) {
														stat = validateFile(ftpSiteDest, filename);
													}
													else{
														stat = GUISystem.printBox(Str.getStr(8), Str.getStr(325) );
														LogSystem.log(1, "File not on local, Move failed. Filename:"+ filename + " User answered:" + stat);
													}
												}
												break;
											default:
												break;
										}
									} // end of for

								} else{
									stat = false;
								}
							} else{
								stat = false;
							}
						} else{
							stat = false;
						}

						// The destination is disconnected whether phase two succeeded or not.
						if (ftpSiteDest != null) {
							ftpSiteDest.disconnect();
							ftpSiteDest = null;
						}
					}

				} else
					stat = false;
			} else
				stat = false;


			// release the source site
  			ftpSiteSource = null;


			LogSystem.endLogSection();
			//cleanup memory
			System.gc();
		} catch (Exception ex) {
			// Any exception is logged, any open site is disconnected and the method returns false.
			LogSystem.log(1, ex);
			stat = false;
			// Each disconnect is wrapped in its own try, so a failure closing one site doesn't
			// prevent closing the other.
			try { if (ftpSiteSource != null) ftpSiteSource.disconnect(); } catch (Exception e2) { }
			try { if (ftpSiteDest != null) ftpSiteDest.disconnect(); } catch (Exception e2) { }
		}
    	return stat;
	}


	/**********************************************************************************
	* Transfers all files
	**********************************************************************************/
	private static boolean transferFilesToServer(Vector v, int siteType)
	{
		// The site is obtained before the try, so the catch can disconnect it.
		FTPSite ftpSiteDest = FTPSite.getFTPSite(siteType);
		boolean stat = true;
		int i;
		DocFileRec f;

		try
		{
			LogSystem.beginLogSection("Transferring Files To Server");

			// A null list returns true without connecting.
			if (v != null ){
				LogSystem.log(1, "File Vector Size:"+ v.size());
				int len = v.size();


				setText(Str.getStr(321));
				if ( ftpSiteDest.connect()) {

					setText(Str.getStr(250));

					if (ftpSiteDest.login()) {

						if (ftpSiteDest.setLocalDir(PropertySystem.getString(30))) {

							LogSystem.log(1, "inside Transfer: localDir:"+ftpSiteDest.getLocalDir());
							LogSystem.log(1, "inside Transfer: remoteDir:"+ftpSiteDest.getRemoteDir());

							for ( i = 0; stat && i < len; i++) {
								f = (DocFileRec)v.elementAt(i);

								if (f == null)
									continue;

								LogSystem.log(1, "Processing File:"+f.sFilename + "   recStatus:"+f.getFTPRecStatus());

								// Status 0 records need no transfer and are passed over.
								if(f.getFTPRecStatus() == 0)
									continue;


									String filename = Text.stripPath(f.sFilename);

									if ( filename.toUpperCase().endsWith("TXT") )
										ftpSiteDest.setAscii();
									else
										ftpSiteDest.setBinary();

								switch ( f.getFTPRecStatus()) {
									case 3:
        								LogSystem.log(1, "Deleting File:"+f.sFilename + "   recStatus:"+f.getFTPRecStatus());
										setText(Str.getStr(239) + " " + filename);

										if (!ftpSiteDest.delete(filename, false))
											ftpSiteDest.delete(filename, true);
										break;

									// Every non-zero status other than 3, including 1, takes the
									// send path.
									case 2:
									default:
										// As in publishing, the temp directory property is joined
										// directly to the file name.
										if (FileUtil.exists(PropertySystem.getString(30)+filename)) {
											setText(Str.getStr(324) + " " + filename);
											stat = ftpSiteDest.move(filename);
											if (stat) {
												// A move counts as successful only if the file then
												// lists on the remote site.
												stat = validateFile(ftpSiteDest, filename);
        										LogSystem.log(1, "Transfer Attempted for:" + filename + ":  cont:"+stat);
											}
											else{
        										LogSystem.log(1, "Cannot move file:"+f.sFilename);
												stat = false;
											}
										} else{
											// The file is missing locally. The user's answer
											// becomes stat, so true continues with the next file
											// and false ends the loop.
											stat = GUISystem.printBox(Str.getStr(7), Str.getStr(326) + " " + filename );
        									LogSystem.log(1, "File "+filename +" does not exist on local temp, User answered:"+stat);
										}
										break;
								}
							}

						} else{
							stat = false;
						}
					} else{
						stat = false;
					}
				} else{
					stat = false;
				}
				// This disconnect also runs when connect or login failed.
				ftpSiteDest.disconnect();
				LogSystem.endLogSection();
				//cleanup memory
				System.gc();
			}
		} catch (Exception ex ) {
			// The exception is logged, the site disconnected and false returned.
			LogSystem.log(1, ex);
			stat = false;
			try { ftpSiteDest.disconnect(); } catch (Exception e2) { }
			LogSystem.endLogSection();
		}
		return stat;
	}

	/**
	 * Deletes every entry with a non-zero status from the given site, whatever that status is, and
	 * stops at the first delete that returns false. A null list returns true without connecting.
	 */
	private static boolean deleteFilesFromServer(Vector v, int siteType)
	{
		FTPSite ftpSiteDest = FTPSite.getFTPSite(siteType);
		boolean stat = true;
		int i;
		int len;
		DocFileRec f;

		LogSystem.beginLogSection("Force FTP File Delete");

		if (v != null ){

				len = v.size();
        		LogSystem.log(1, "Going to try and delete "+len + " files.");

				setText(Str.getStr(321));
				try 
				{
					if ( ftpSiteDest.connect()) {

						setText(Str.getStr(250));

						if (ftpSiteDest.login()) {

							if (ftpSiteDest.setLocalDir(PropertySystem.getString(30))) {


								LogSystem.log(1, "ftpSiteDest.localDir:"+ftpSiteDest.getLocalDir());
								LogSystem.log(1, "ftpSiteDest.remoteDir:"+ftpSiteDest.getRemoteDir());

								for ( i = 0; stat && i < len; i++) {
									f = (DocFileRec)v.elementAt(i);

									if (f == null)
										continue;

									if (f.getFTPRecStatus() == 0)
										continue;


									String filename = Text.stripPath(f.sFilename);
        	                        LogSystem.log(1, "Processing File:"+f.sFilename + "   recStatus:"+f.getFTPRecStatus());
									setText(Str.getStr(239) + " " + filename);
									// The delete uses the second argument true directly, with no
									// first attempt as in the other helpers.
									stat = ftpSiteDest.delete(filename, true);
        							LogSystem.log(1, "After delete for the file :"  + filename + ":  Error:"+stat);
								}
							} else {
								stat = false;
							}

						} else {
							stat = false;
						}
						ftpSiteDest.disconnect();
					} else {
						stat = false;
					}

				}
				catch (Exception ex ) {
					// stat is not reset here, so the method returns whatever value it held when
					// the exception was thrown.
					LogSystem.log(1, ex);
					try { ftpSiteDest.disconnect(); } catch (Exception e2) { }
				}
				LogSystem.log(1, "Disconnecting");
				//cleanup memory
				System.gc();
		}
		LogSystem.endLogSection();

		return stat;
	}

	/**
	 * Reports the file as present when list returns a non-null array whose first element is
	 * non-null. An empty array throws at files[0], and that exception, like any other, yields
	 * false.
	 */
	private static boolean validateFile(FTPSite ftpSiteDest, String filename) {
		boolean noErrorOccurred = false;
		try {
			String[] files = null;
			files = ftpSiteDest.list(filename);
			if (files!=null && files[0]!=null) {
				LogSystem.log(1, "Validated File Exists:"+filename+ "  List returned:"+files[0]);
				noErrorOccurred = true;
			}
		}
		catch (Exception ex1){
		}
		return noErrorOccurred;
	}

}
