package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.QITRec;

import java.io.File;
import java.io.Serializable;

/**
 * <code>DocFileRec</code> is a data value object containg all
 * the information about the files attached to a document.
 */
public class DocFileRec extends QITRec implements Serializable {
	/** The main doc location list **/
	public static String[] locations = {
		new String("access_ibm_en"),
		new String("access_ibm_jp"),
		new String("access_ibm_fr"),
		new String("access_ibm_fi"),
		new String("access_ibm_ne"),
		new String("access_ibm_no"),
		new String("access_ibm_sp"),
		new String("access_ibm_dk"),
		new String("access_ibm_sv"),
		new String("access_ibm_gr"),
		new String("ambra"),
		new String("aptiva"),
		new String("backlevel"),
		new String("bp_aptiva"),
		new String("bp_netvista"),
		new String("bp_options"),
		new String("bp_pc"),
		new String("bp_server"),
		new String("bp_sysmgmt"),
		new String("bp_thinkpad"),
		new String("commercial_desktop"),
		new String("communications"),
		new String("eprm"),
		new String("dos_util"),
		new String("intellistation"),
		new String("ispirati"),
		new String("mobiles"),
		new String("mobiles_pdf"),
		new String("netfinity_manager"),
		new String("netvista"),
		new String("network"),
		new String("network_station"),
		new String("options"),
		new String("options_iso"),
		new String("os2_ews"),
		new String("pc_servers"),
		new String("pc_servers_iso"),
		new String("pc_servers_pdf"),
		new String("pcug_news"),
		new String("powerpc"),
		new String("private/network"),
		new String("private/options"),
		new String("private/server_hidden"),
		new String("private/thinkpad"),
		new String("private/netfinity"),
		new String("ps1"),
		new String("refdisks"),
		new String("ssg"),
		new String("sysmgmt"),
		new String("system_specific"),
		new String("ta_ibm_tips"),
		new String("ta_support"),
		new String("tcpip"),
		new String("tpnls"),
		new String("valuepnt"),
		new String("visuals")
		};		
		
	/** The Primary Key - combiniation of doc and filename **/		
	public int fileInd = 0;
	/** The actual filename **/
	public String descript = "";	
	/** The location of the file **/
	public String fileLoc = "";
	/** The URL for the file, incl. filename **/
	public String fileURL = "";	
	/** host to ftp this file to **/
	public String fileHost = "";
	
	/** user for ftp this file **/
	public String fileUser = "";
	
	/** password for ftp this file **/
	public String filePW = "";
	/** length (size) of the file **/
	public long fileSize = 0;
	/** Holds the File object associated with the doc*/
	public File fileName = null;
	/**
	 * Separate from the File in fileName. Only this name drives equals, toString and getFilename.
	 */
	public String sFilename = null;
	/** the version of the file **/
	public String version = "";
	
	public boolean onOddRow = false;
	
	/**
	 * Values 0 to 4, changed only through the merge rules below, deAssociate or the copy
	 * constructor.
	 */
	private int ftpRecStatus = 0;
	

	public void destroy(){
		try{
			finalize();
		}catch (Throwable e){
		}
		return;
	}
	
	public String getFilename() {
		return sFilename;
	}

	
	
	public Object clone(){
		return new DocFileRec( this );
	}
	
	public boolean equals( Object o ){
	  boolean isEqual = false;
		
	  if( o instanceof DocFileRec ){
	  	DocFileRec rec = (DocFileRec)o;
	  	
	    // Equality rests on sFilename alone; two null names count as equal.
	    isEqual = ( sFilename == null ) ? ( rec.sFilename == null ) : sFilename.equals( rec.sFilename );
	  }
	  
	  return isEqual;
	}


	/** there's no such thing as not being deleted in
	 * the doc files **/
	public void deAssociate(){
		// Sets the FTP status to 0 directly, past the merge rules in setFTPRecStatus.
		this.updateRecStatus( REC_DELETE );
		this.ftpRecStatus = 0;	
	}
	
	/** merges the requested ftp status with the current one **/
	public void setFTPRecStatus( int stat ){
		// Merges a requested status with the current one. Requesting 2 cancels a pending 3 to 0
		// and never overwrites 1 or 4. Requesting 1 never overwrites 2. Requesting 3 cancels a
		// pending 2 to 0. Any other value, 0 and 4 included, is stored as given.
		if( stat == 2 ){
			if( this.ftpRecStatus == 3 ){
				this.ftpRecStatus = 0;
			}else if( this.ftpRecStatus != 1 &&
					  this.ftpRecStatus != 4 ){
				this.ftpRecStatus = 2;
			}
		}else if( stat == 1 ){
			if( this.ftpRecStatus != 2 ){
				this.ftpRecStatus = 1;
			}
		}else if( stat == 3 ){
			if( this.ftpRecStatus == 2 ){
				this.ftpRecStatus = 0;
			}else{
				this.ftpRecStatus = 3;
			}
		}else{
			this.ftpRecStatus = stat;
		}
	}
	
	public int getFTPRecStatus(){
		return this.ftpRecStatus;
	}
	
	/**
	 * Applies the merge for 2 unless the status is 3, then raises a 1 (which the merge keeps) to
	 * 2. The end state is 0→2, 1→2, 2→2, while 3 and 4 are kept.
	 */
	public void prepareForProduction(){
		if( this.ftpRecStatus != 3 ){
			setFTPRecStatus( 2 );
		}
		
		if( this.ftpRecStatus == 1 ){
			this.ftpRecStatus = 2;
		}
	}

	public String toString(){
		return sFilename;
	}
		
	
	
	
	public DocFileRec(){}
	/**
	 * new DocFileRec
	 */
	public DocFileRec (File file) {
		fileName = file;
	}
	
	public DocFileRec( String filename ){
		sFilename = filename;
	}

	public DocFileRec( DocFileRec rec ){
		this.fileInd = rec.fileInd;
		this.descript = rec.descript;
		this.fileLoc = rec.fileLoc;
		this.fileURL = rec.fileURL;
		this.fileHost = rec.fileHost;
		this.fileUser = rec.fileUser;
		this.filePW = rec.filePW;
		this.fileSize = rec.fileSize;
		// The File reference is shared with rec, not duplicated.
		this.fileName = rec.fileName;
		this.sFilename = rec.sFilename;
		this.version = rec.version;		
		this.onOddRow = rec.onOddRow;
		this.ftpRecStatus = rec.ftpRecStatus;
		
		// Starts from 0 and then applies rec's status, so the copy carries rec's record status.
		this.updateRecStatus( REC_NOCHANGE );
		this.updateRecStatus( rec.getRecStatus() );		
	}
	
}
