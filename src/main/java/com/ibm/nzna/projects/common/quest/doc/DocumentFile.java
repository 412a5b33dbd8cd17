/*
 * Models one file attached to a document and turns its state into SQL text. The setters check
 * lengths, work out the bare file name, local name, FTP mode and location from a path or host URL,
 * and mark the record changed. toSQL and toDraftSQL then build UPDATE, INSERT or DELETE text for
 * the TIGRIS or QUEST tables from that status, joining several statements with
 * SqlRunner.END_DELIM. The query methods each open their own SQLMethod to see how one file name
 * and URL are shared between documents. A static list of valid location names, read from
 * TIGRIS.TYPEDOCFILEAREA, is shared by every instance and controls what setLocation accepts.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.QuestRecord;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DocumentFile extends QuestRecord {
    static final long serialVersionUID = 1000003L;
public static final int REC_DEASSOCIATE  = -100;
/**
 * Valid location names, the trimmed DESCRIPT values of valid language-1 file areas, loaded once
 * when the class initialises. If that load fails, the list is empty and the constructors load it
 * again.
 */
public static Vector locations = readTypeDocFileArea();
    /**
     * filename holds only the last path part and must stay under 50 characters; localFilename
     * keeps the value exactly as it was given, path included.
     */
    private String filename = null, localFilename = null;
    private String location = null;
    private long  size      = 0;
    private int    documentInd;
    private int    orderNum = 0;
    private String description=null;
    private String url = null;
    private String version = null;
    private String type = null;
    private String symLink = null;
    private String hidden = null;
    /**
     * 1 when the file name ends in "xml" (case ignored), otherwise 0; setFilename sets it each
     * time the name changes.
     */
    private int    ftpMode = 0;
    /**
     * Elements are cast to DocumentFileDependency when INSERT SQL is built, and each one becomes a
     * DOCFILELINKS row.
     */
    private Vector children = null;
    private boolean isChild = false;
    /**
     * 0 means unset; getSeverityInd then reports DEFAULT_SEVERITY_IND.
     */
    private int severityInd = 0;
    private static final int DEFAULT_SEVERITY_IND = 2;

  /**
   * Default constructor.
   */
  public DocumentFile() {
            super();
            // Only this constructor asks for REC_INSERT explicitly, so a new blank record is
            // written by the INSERT branch of toSQL.
            updateRecStatus(REC_INSERT);

// readTypeDocFileArea logs its errors and returns an empty Vector, so an empty list means the
// earlier load failed and is tried again here.
if (locations.size() == 0)
	locations = readTypeDocFileArea(); 

  }

  /**
   * Constructor with DocInd and filename.
   */
  public DocumentFile(int documentInd, String filename) {
if (locations.size() == 0)
	locations = readTypeDocFileArea(); 


                this.documentInd=documentInd;
                // A name that contains one of the three host names is parsed as a URL. A name with
                // directory parts keeps its full path as the local name and stores only its last
                // part. Anything else is stored as it is. A null filename throws
                // NullPointerException here.
                if(filename.indexOf("files-a.example") >=0 || 
                   filename.indexOf("files-b.example") >=0 || 
                   filename.indexOf("files-c.example") >=0) {
                     setInformationFromURL(filename);
                } else if (FileUtil.containsPathInfo(filename)) {
		   setLocalFilename(filename); 
		   setFilename(FileUtil.filenameFromPath(filename)); 
		} else
		   setFilename(filename);
  }

  public DocumentFile(Connection conn, int documentInd, String filename) {
	// Same as the two-argument constructor, but the location list is read through the caller's
	// connection, which is left open.
	if (locations.size() == 0)
		locations = readTypeDocFileArea(conn); 

	this.documentInd=documentInd;

	if(filename.indexOf("files-a.example") >=0 ||
			filename.indexOf("files-b.example") >=0 ||
			filename.indexOf("files-c.example") >=0) {
		setInformationFromURL(filename);
	} else if (FileUtil.containsPathInfo(filename)) {
		setLocalFilename(filename);
		setFilename(FileUtil.filenameFromPath(filename));
	}else{
		setFilename(filename);
	}
}

    /**
     * Does no host URL parsing, so a host URL is treated like any path: only its last part becomes
     * the file name. The given status is applied before the setters run.
     */
    public DocumentFile(int documentInd, String filename, int recStatus) {
if (locations.size() == 0)
	locations = readTypeDocFileArea(); 

	this.documentInd=documentInd;
	updateRecStatus(recStatus);
	if (FileUtil.containsPathInfo(filename)) {
	   setLocalFilename(filename); 
	   setFilename(FileUtil.filenameFromPath(filename)); 
	} else
	   setFilename(filename);
  }

  public void setSeverityInd(int severityInd) {
    this.severityInd = severityInd;
    updateRecStatus(REC_UPDATE);
  }

  public int getSeverityInd() {
     // An unset value of 0 is reported as 2, so SQL built from this record never writes 0 for
     // SEVERITYIND.
     if (severityInd==0)
	   return DEFAULT_SEVERITY_IND;
    return severityInd;
  }

/**
 * Feeds the REVERSE_FILENAME column; for example "setup.exe" gives "exe.putes". The file name must
 * already be set.
 */
public String getReverseFilename() {
    StringBuffer reverseFileName = new StringBuffer(getFilename());
    reverseFileName.reverse();
    return reverseFileName.toString();
}

  public void setLocalFilename(String localFilename) {
    this.localFilename = localFilename ;
    updateRecStatus(REC_UPDATE);
  }

  public void setFilename(String filename) {
    // Names of 50 characters or more are rejected, and so is null. Because the test is
    // endsWith("xml") without a dot, "page.XML" and "notxml" both switch to FTP mode 1.
    if(filename == null || filename.length() >= 50)
         throw new IllegalArgumentException("Filenames must not be null and be less than 50 characters in length");
    else {

      this.filename = filename;
      
      if(filename.toLowerCase().endsWith("xml")){

          setFTPMode(1) ;

      }else{

          setFTPMode(0) ;

      }

    }

    updateRecStatus(REC_UPDATE);
  }

  public void setVersion(String version) {
    // Accepts at most 24 characters.
    if(version == null || version.length() >= 25)
         throw new IllegalArgumentException("The Version must not be null and be less than 25 characters in length");
    else
      this.version = version;

    updateRecStatus(REC_UPDATE);
  }

  public void setLocation(String location) {
    // A null location throws, but a location missing from the list is silently ignored and leaves
    // the field unchanged.
    if(location == null)
      throw new IllegalArgumentException("The Location must not be null and must be already defined in the DocumentFile.java class. Cannot set location to:" + location);

    else {
       // A host URL is cut down to the folder path after the host's fixed root. For files-a, URLs
       // under /pub/private/ keep "private/..." because the root used is only /pub/. For example,
       // "files-b.example/pc/pccbbs/mobiles/a.exe" becomes "mobiles".
       if (location.indexOf("files-a.example") >= 0) {
          if (location.indexOf("/pub/private/") >= 0) {
             String ftpStart="files-a.example/pub/";
             location=locationAfter(location, ftpStart);
          } else {
             String ftpStart="files-a.example/pub/pccbbs/";
             location=locationAfter(location, ftpStart);
          }
       } else if (location.indexOf("files-b.example") >= 0) {
          String ftpStart="files-b.example/pc/pccbbs/";
          location=locationAfter(location, ftpStart);
       } else if (location.indexOf("files-c.example") >= 0) {
	  // On files-c, the location is picked by which of these markers the URL contains. If none
	  // matches, the whole URL is checked against the list as it is.
	  if (location.indexOf("thinkpad:THINKPAD_FTP_PASSWORD") >= 0) {
	     location="private/thinkpad";
	  } else if (location.indexOf("network:NETWORK_FTP_PASSWORD") >= 0) {
	     location="private/network";
	  } else if (location.indexOf("options:OPTIONS_FTP_PASSWORD") >= 0) {
	     location="private/options";
	  } else if (location.indexOf("netfin:NETFIN_FTP_PASSWORD") >= 0) {
	     location="private/netfinity";
	  }
       }
       // Checked against the shared list after the rewrite, so only names that TYPEDOCFILEAREA
       // lists are ever stored.
       if (isValidLocation(location)) {
          this.location = location;

    	  updateRecStatus(REC_UPDATE);
   	  }
     }
  }

  public void setSize(long size) {
    this.size = size;
    updateRecStatus(REC_UPDATE);
  }

  public void setType(String type) {
    this.type = type;
    updateRecStatus(REC_UPDATE);
  }

  public void setSymbolicLink(String symLink) {
    this.symLink = symLink;
    updateRecStatus(REC_UPDATE);
  }

  public void setHidden(String hidden) {
    this.hidden = hidden;
    updateRecStatus(REC_UPDATE);
  }

  public void setIsChild(String isChild) {

    // Only the exact string "Y" counts as true, and a null argument throws NullPointerException.
    this.isChild = isChild.equals("Y") ? true : false;
    updateRecStatus(REC_UPDATE);
  }

  public void setIsChild(boolean isChild) {

    this.isChild = isChild;
    updateRecStatus(REC_UPDATE);
  }

  public void setChildren(Vector children) {
    // Stores the caller's Vector itself, so later changes to it show up in the INSERT statements
    // built here.
    this.children = children;
    updateRecStatus(REC_UPDATE);
  }

  public boolean isValidLocation(String location) {
    boolean valid = false;

    // Linear, case-sensitive search that stops at the first equal entry. It returns false when the
    // list is empty.
    int i = 0, size = locations.size();
    while(!valid && i < size) {
      valid = locations.elementAt(i).toString().equals(location);
      i++;
    }

    return valid;
  }

  public void setDescription(String description) {
    // Null and values of 255 characters or more are rejected.
    if(description == null || description.length() >= 255)
      throw new IllegalArgumentException("Descriptions cannot be null and must be less than 254 characters in length");
    else
      this.description = description;

    updateRecStatus(REC_UPDATE);
  }

  public String getDescription() {
    return description;
  }

  public void setURL(String url) {
    // Null and values of 1500 characters or more are rejected.
    if(url == null || url.length() >= 1500)
      throw new IllegalArgumentException("The URL value cannot be NULL and must be less than 1500 characters in length");
    else
      this.url = url;

    updateRecStatus(REC_UPDATE);
  }

  public String getFilename() {
    return filename;
  }

  public String getLocalFilename() {
    return localFilename;
  }

  public String getVersion() {
    return version;
  }

  public String getURL() {
    return url;
  }

  public long getSize() {
    return size;
  }

  public String getLocation() {
    return location;
  }

  public String getType() {
    return type;
  }

  public String getSymbolicLink() {
    return symLink;
  }

  public String getHidden() {
    return hidden;
  }

  public boolean getIsChild() {
    return isChild;
  }

  public Vector getChildren() {
    return children;
  }

  public boolean isSymbolicLink() {
    // Throws NullPointerException when no symbolic-link flag has been set.
    return symLink.equals("Y");
  }

  /**
   * True when this document owns a real (SYMLINK 'N') row for this file name and some
   * symbolic-link row with the same file name points at the same URL. A failure rolls back,
   * rethrows, and still closes the result set, statement and SQLMethod.
   */
  public boolean isMasterFile() throws SQLException, Exception {
    boolean rc = false;

    SQLMethod sqlMethod = new SQLMethod(1, "DocumentFile.isMasterFile", 5);

    Statement stmt = null;
    ResultSet rs = null;

    try {
       stmt = sqlMethod.createStatement() ;
       rs = stmt.executeQuery(" SELECT DOCIND FROM TIGRIS.DOCFILES MAIN "
                               + "WHERE SYMLINK = 'N' AND DOCIND = " + getDocumentInd() + " AND"
                               + " FILENAME = '" + Text.cleanDBString(getFilename()) + "' AND"
                               + " EXISTS ("
                               + " SELECT * FROM TIGRIS.DOCFILES"
                               + " WHERE SYMLINK = 'Y' AND"
                               + " URL = MAIN.URL AND "
                               + " FILENAME = '" + Text.cleanDBString(getFilename()) + "')");
       if(rs.next())
           rc = true;

    }
    catch(Exception e) {
      // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
      sqlMethod.rollBack();
      throw e;
    }
    finally {
       if (rs!=null) rs.close();
       if (stmt!=null) stmt.close() ;
       if (sqlMethod!=null) sqlMethod.close() ;
    }

    return rc;
  }

/**
 * True when any document, this one included, has a symbolic-link row with this file's URL and file
 * name.
 */
public boolean isFileLinked() throws SQLException, Exception {
    boolean rc = false;

    SQLMethod sqlMethod = new SQLMethod(1, "DocumentFile.isFileLinked", 5);

    Statement stmt = null;
    ResultSet rs = null;

    try {
       stmt = sqlMethod.createStatement() ;
       rs = stmt.executeQuery(
  				 " SELECT DOCIND  " +
  				 "FROM TIGRIS.DOCFILES  " +
  				 "WHERE SYMLINK = 'Y'" +
  				 " AND  URL = '" + Text.cleanDBString(getURL()) + "' " +
  				 "AND  FILENAME = '" + Text.cleanDBString(getFilename())+ "'"  						 );
       if(rs.next())
           rc = true;

    }
    catch(Exception e) {
      // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
      sqlMethod.rollBack();
      throw e;
    }
    finally {
       if (rs!=null) rs.close();
       if (stmt!=null) stmt.close() ;
       if (sqlMethod!=null) sqlMethod.close() ;
    }

    return rc;
  }


  /**
   * Looks up the document that owns the real, non-link row with this URL and file name, and
   * returns its trimmed LNDOCID. It returns "" when there is no such row; if several match, the
   * first row fetched wins.
   */
  public String getMasterLNDocId() throws SQLException, Exception {
    String lndocid="";

    SQLMethod sqlMethod = new SQLMethod(1, "DocumentFile.getMasterLNDocId", 5);

    Statement stmt = null;
    ResultSet rs = null;

    try {
       stmt = sqlMethod.createStatement() ;
       rs = stmt.executeQuery(
  				 " SELECT B.LNDOCID  "
                                + "FROM TIGRIS.DOCFILES A, TIGRIS.DOCUMENTS B "
  				+ " WHERE A.SYMLINK = 'N' AND  A.DOCIND = B.DOCIND AND "  
  				+ " A.URL = '" + Text.cleanDBString(getURL()) + "' AND "
  				+ " A.FILENAME = '" + Text.cleanDBString(getFilename())+ "'"  						 );
       if (rs.next())
           lndocid = rs.getString(1).trim();
    }
    catch(Exception e) {
      // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
      sqlMethod.rollBack();
      throw e;
    }
    finally {
       if (rs!=null) rs.close();
       if (stmt!=null) stmt.close() ;
       if (sqlMethod!=null) sqlMethod.close() ;
    }

    return lndocid;
  }

  /**
   * Same lookup as getMasterLNDocId, but returns the owning DOCIND, or -1 when there is no such
   * row.
   */
  public int getMasterDocInd() throws SQLException, Exception {
    int docind= -1;

    SQLMethod sqlMethod = new SQLMethod(1, "DocumentFile.getMasterDocInd", 5);

    Statement stmt = null;
    ResultSet rs = null;

    try {
       stmt = sqlMethod.createStatement() ;
       rs = stmt.executeQuery(
  					" SELECT B.DOCIND  "
                                        +"FROM TIGRIS.DOCFILES A, TIGRIS.DOCUMENTS B "
                                        + " WHERE A.SYMLINK = 'N' AND  A.DOCIND = B.DOCIND AND "  
                                        + " A.URL = '" + Text.cleanDBString(getURL()) + "' AND "
                                        + " A.FILENAME = '" + Text.cleanDBString(getFilename())+ "'"  						 );

       if (rs.next()) {
           docind = rs.getInt(1);
       }
    }
    catch(Exception e) {
      // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
      sqlMethod.rollBack();
      throw e;
    }
    finally {
       if (rs!=null) rs.close();
       if (stmt!=null) stmt.close() ;
       if (sqlMethod!=null) sqlMethod.close() ;
    }

    return docind;
  }


 /**
  * Checks the stored file name.
  */
 public int fileExistsInQuest() throws SQLException, Exception {
    return fileExistsInQuest(filename);
 }

/**
 * Searches the multimedia tables, not DOCFILES. It returns the DOCIND of the first DOCMEDIA row
 * whose multimedia entry has this file name, or 0 when there is none.
 */
public static int fileExistsInQuest(String filename) throws SQLException, Exception {
    SQLMethod sqlMethod = new SQLMethod(1, "fileExistInQuest ( " + filename + " )", 5);
    Statement stmt  = null;
    ResultSet rs    = null;
    int rc = 0;

    try {
       stmt = sqlMethod.createStatement() ;
       rs = stmt.executeQuery("SELECT A.DOCIND FROM TIGRIS.DOCMEDIA A, "
                      + "     TIGRIS.MULTIMEDIA B  WHERE B.FILENAME = '" + Text.cleanDBString(filename) + "' AND "
                      + "      A.MULTIMEDIAIND = B.MULTIMEDIAIND " + "FOR FETCH ONLY");
    if(rs.next()) {
        rc = rs.getInt(1);
       }

    }
    catch(Exception e) {
           sqlMethod.rollBack();
           throw e;
    }
    finally {
       if (rs!=null) rs.close();
       if (stmt!=null) stmt.close() ;
       if (sqlMethod!=null) sqlMethod.close() ;
    }

    return rc;
  }


  public String toSQL() {
    String sql = "";

    // The status decides the SQL. Any status other than update, insert or delete gives an empty
    // string.
    switch(getRecStatus()) {
      case REC_UPDATE :
         // Rows are keyed by DOCIND and the current file name, so renaming a file through this
         // UPDATE changes the WHERE clause too and will not find the row stored under the old
         // name.
         sql = "UPDATE TIGRIS.DOCFILES SET"
         +  "   DOCIND   = " + getDocumentInd() + ", "
         +  "      FILENAME = '" + Text.cleanDBString(getFilename()) +"', "
         +  "      DESCRIPT = '" +  Text.cleanDBString(getDescription()) + "', "
         +  "      SIZE     =  " + getSize() + ", "
         +  "      URL      = '" + Text.cleanDBString(getURL()) + "', "
         +  "      VERSION  = '" + Text.cleanDBString(getVersion()) + "', "
         +  "      TYPE     = '" + Text.cleanDBString(getType()) + "', "
         +  "      SYMLINK  = '" + Text.cleanDBString(getSymbolicLink()) + "', "
         +  "      HIDDEN   = '" + Text.cleanDBString(getHidden()) + "', "
         +  "      SEVERITYIND   = " + getSeverityInd() + ", "
         +  "      ORDERNUM = " + getOrderNum() + ", "
         +  "REVERSE_FILENAME = '" + Text.cleanDBString(getReverseFilename()) + "'"
         +  " WHERE DOCIND   = " + getDocumentInd() + " AND "
         +  "      FILENAME = '" + Text.cleanDBString(getFilename()) + "'";
      break;
      case REC_INSERT :
        // This INSERT leaves out FTPMODE and ORDERNUM, unlike getInsertSQL.
        sql = "INSERT INTO TIGRIS.DOCFILES "
        + " ( DOCIND, FILENAME, DESCRIPT, SIZE, URL, VERSION, TYPE, SYMLINK, HIDDEN, SEVERITYIND, REVERSE_FILENAME ) VALUES (  "
        + getDocumentInd() + ", "
        + " '" + getFilename() + "', "
        + " '" + Text.cleanDBString(getDescription())   + "', "
        + " "  + getSize()                     + ", "
        + " '" + Text.cleanDBString(getURL())           + "', "
        + " '" + Text.cleanDBString(getVersion())       + "', "
        + " '" + Text.cleanDBString(getType())          + "', "
        + " '" + Text.cleanDBString(getSymbolicLink())  + "', "
        + " '" + Text.cleanDBString(getHidden())        + "', "
        + getSeverityInd() + ", '"
        + getReverseFilename()   + "')";

        // Adds one DOCFILELINKS insert per child, each one after END_DELIM. For example, two
        // children give three statements.
        if (children!=null)
            for(int i=0;i<children.size();i++) {
                // CAN BE ANY NUMBER OF CHILDREN
                sql += SqlRunner.END_DELIM + " INSERT INTO TIGRIS.DOCFILELINKS "
                + " ( DOCIND, PARENT_FILENAME, CHILD_FILENAME ) "
                + " VALUES ( "
                + getDocumentInd() + ", "
                + "'" + getFilename() + "', "
                + "'" + ((DocumentFileDependency)(children.elementAt(i))).getChildFilename() + "' ) ";
            }
	    
      break;
      case REC_DELETE :
        // Three statements: the file row, then links where it is the parent, then links where it
        // is the child.
        sql = "DELETE FROM TIGRIS.DOCFILES WHERE DOCIND = " + getDocumentInd() + " AND "
        + " FILENAME = '" + getFilename() + "' "
        + SqlRunner.END_DELIM
        + " DELETE FROM TIGRIS.DOCFILELINKS "
        + "WHERE DOCIND = " + getDocumentInd() + " AND "
        + " PARENT_FILENAME = '" + getFilename() + "' "
        + SqlRunner.END_DELIM
        + " DELETE FROM TIGRIS.DOCFILELINKS "
        + "WHERE DOCIND = " + getDocumentInd() + " AND "
        + " CHILD_FILENAME = '" + getFilename() + "'";

      break;
    }

    return sql.toString();
  }

  /**
   * Builds a single INSERT for the given docInd instead of this record's own, writing all thirteen
   * columns and ending with END_DELIM so the results can be appended to one another. If building
   * the string fails, the error is logged and "" is returned.
   */
  public String getInsertSQL(int docInd){
      String sql = "";

      String newDescript = Text.cleanDBString(getDescription());
      Text.cleanDBString(getLocation());
      String newURL      = Text.cleanDBString(getURL());
      String newVersion  = Text.cleanDBString(getVersion());
      String newType     = Text.cleanDBString(getType());
      String newSymLink  = Text.cleanDBString(getSymbolicLink());
      String newHidden   = Text.cleanDBString(getHidden());

      try{
          sql = "INSERT INTO TIGRIS.DOCFILES "
          + " ( DOCIND, FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, ORDERNUM, TYPE, SYMLINK, HIDDEN, SEVERITYIND, REVERSE_FILENAME ) VALUES (  "
          + docInd + ", "
          + " '" + Text.cleanDBString(getFilename()) + "', "
          + " '" + newDescript   + "', "
          + " "  + getSize()     + ", "
          + " '" + newURL        + "', "
          + " '" + newVersion    + "', "
          + " "  + getFTPMode()  + ", "
          + " "  + getOrderNum() + ", "
          + " '" + newType       + "', "
          + " '" + newSymLink    + "', " +
          "'"+newHidden+"', " +
          getSeverityInd()+", " +
          "'" + Text.cleanDBString(getReverseFilename())+"'" +
          ")" +
          SqlRunner.END_DELIM;
      }catch(Exception e){
          LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
      }

      return sql.toString();
  }

  /**
   * Builds an INSERT ... SELECT that copies this file's values, marked SYMLINK 'Y', under the
   * DOCIND of each symbolic-link row for parentFilename that belongs to a document other than
   * docInd.
   */
  public String getSQLForChildSymLink(int docInd, String parentFilename){
      String sql = "";

      String newDescript = Text.cleanDBString(getDescription());
      Text.cleanDBString(getLocation());
      String newURL      = Text.cleanDBString(getURL());
      String newVersion  = Text.cleanDBString(getVersion());
      String newType     = Text.cleanDBString(getType());
      String newHidden   = Text.cleanDBString(getHidden());

      try{
          sql = " INSERT INTO TIGRIS.DOCFILES "
          + " SELECT DOCIND, "
          + "'" + getFilename() + "', "
          + "'" + newDescript     + "', "
          + getSize()               + ", "
          + "'" + newURL            + "',"
          + " '" + newVersion       + "', "
          + getFTPMode()            + ", "
          + getOrderNum()           + ", "
          + "'" + newType           + "', "
          + "'Y', "
          + "'" + newHidden       + "', " +
          getSeverityInd() + ", " +
          "'" + getReverseFilename()+"'" +
          " FROM TIGRIS.DOCFILES A"
          + " WHERE FILENAME = '" + Text.cleanDBString(parentFilename) + "'"
          + " AND   SYMLINK = 'Y'"
          + " AND   DOCIND != " + docInd
          + " AND   NOT EXISTS "
          + "(SELECT * FROM TIGRIS.DOCFILES WHERE FILENAME = A.FILENAME AND DOCIND = A.DOCIND)"
          + SqlRunner.END_DELIM;

      }catch(Exception e){
          LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
      }

      return sql.toString();
  }

  /**
   * Called last in clone, so the copy does not carry the statuses requested by its setters.
   */
  protected void resetRecStatus() {
    updateRecStatus(REC_NOCHANGE);
  }

  public int getDocumentInd() {
    return documentInd;
  }

  public String toString() {
    return filename;
  }


  public String toDraftSQL() {
    String sql = "";

    switch(getRecStatus()) {
      case REC_UPDATE :
         // Same shapes as toSQL but aimed at the QUEST draft tables. Here the UPDATE writes
         // ftpMode and leaves out ORDERNUM.
         sql = "UPDATE QUEST.DOCFILES SET"
         +  "   DOCIND   = " + getDocumentInd() + ", "
         +  "      FILENAME = '" + getFilename() +"', "
         +  "      DESCRIPT = '" +  Text.cleanDBString(getDescription()) + "', "
         +  "      SIZE     =  " + getSize() + ", "
         +  "      URL      = '" + Text.cleanDBString(getURL()) + "', "
         +  "      VERSION  = '" + Text.cleanDBString(getVersion()) + "', "
         +  "      ftpMode  = " + ftpMode + ", "
         +  "      TYPE     = '" + Text.cleanDBString(getType()) + "', "
         +  "      SYMLINK  = '" + Text.cleanDBString(getSymbolicLink()) + "', "
         +  "HIDDEN = '" + Text.cleanDBString(getHidden()) + "', "
         + " SEVERITYIND = " + getSeverityInd() + ", "
         + "REVERSE_FILENAME = '" + getReverseFilename() + "'"

         +  " WHERE DOCIND   = " + getDocumentInd() + " AND "
         +  "      FILENAME = '" + getFilename() + "'";
      break;
      case REC_INSERT :
        sql = "INSERT INTO QUEST.DOCFILES "
        + " ( DOCIND, FILENAME, DESCRIPT, SIZE, URL, VERSION, FTPMODE, TYPE, SYMLINK, HIDDEN, SEVERITYIND, REVERSE_FILENAME ) VALUES (  "
        + getDocumentInd() + ", "
        + " '" + getFilename() + "', "
        + " '" + Text.cleanDBString(getDescription())   + "', "
        + " "  + getSize()                     + ", "
        + " '" + Text.cleanDBString(getURL())           + "', "
        + " '" + Text.cleanDBString(getVersion())       + "', "
        + "  "+ ftpMode + ", "                                                          
        + " '" + Text.cleanDBString(getType())          + "', "
        + " '" + Text.cleanDBString(getSymbolicLink())  + "', "
        + " '" + Text.cleanDBString(getHidden())        + "' ," + getSeverityInd()
        + " ,'" + getReverseFilename()   + "')";

        // Child links go to QUEST.DOCFILELINKS, one statement per child, as in toSQL.
        if (children!=null)
            for(int i=0;i<children.size();i++) {
                // CAN BE ANY NUMBER OF CHILDREN
                sql += SqlRunner.END_DELIM + " INSERT INTO QUEST.DOCFILELINKS "
                + " ( DOCIND, PARENT_FILENAME, CHILD_FILENAME ) "
                + " VALUES ( "
                + getDocumentInd() + ", "
                + "'" + getFilename() + "', "
                + "'" + ((DocumentFileDependency)(children.elementAt(i))).getChildFilename() + "' ) ";
            }

      break;
      case REC_DELETE :
        sql = "DELETE FROM QUEST.DOCFILES WHERE DOCIND = " + getDocumentInd() + " AND "
        + " FILENAME = '" + getFilename() + "' "
        + SqlRunner.END_DELIM
        + " DELETE FROM QUEST.DOCFILELINKS "
        + "WHERE DOCIND = " + getDocumentInd() + " AND "
        + " PARENT_FILENAME = '" + getFilename() + "' "
        + SqlRunner.END_DELIM
        + " DELETE FROM QUEST.DOCFILELINKS "
        + "WHERE DOCIND = " + getDocumentInd() + " AND "
        + " CHILD_FILENAME = '" + getFilename() + "'";

      break;
    }

    return sql.toString();
  }
  public int getFTPMode() {
    return ftpMode;
  }
  /**
   * Unlike the other setters, this does not call updateRecStatus.
   */
  public void setFTPMode(int ftpMode) {
    this.ftpMode=ftpMode;
  }

  public void setOrderNum(int orderNum) {
    // Marks the record updated only when the value really changes; setting the same number again
    // does nothing.
    if (this.orderNum != orderNum) {
       this.orderNum = orderNum;
       updateRecStatus(REC_UPDATE);
    }
  }
  public int getOrderNum() {
    return orderNum;
  }

public DocumentFile clone(int docInd) {
    // Built from the stored bare name, so no host URL parsing happens again. The two status calls
    // are made in this order before any setter runs.
    DocumentFile newFile = new DocumentFile(docInd,getFilename());

    newFile.updateRecStatus(REC_NOCHANGE);
    newFile.updateRecStatus(REC_INSERT);

    // Description, location and version are copied only when set, because their setters throw on
    // null. setURL has no such guard, so the source must have a URL.
    if (getDescription() != null)
        newFile.setDescription(getDescription());
    newFile.setSize(getSize());
    if (getLocation() != null)
        newFile.setLocation( getLocation());
    newFile.setURL(getURL());
    if (getVersion() != null)
        newFile.setVersion(getVersion());
    newFile.setFTPMode(getFTPMode());
    // The copy always starts with order 0, and because 0 equals the new field's default, this call
    // does not change the status.
    newFile.setOrderNum(0);
    newFile.setType(getType());
    newFile.setSymbolicLink(getSymbolicLink());
    newFile.setHidden(getHidden());
    // The children Vector is shared with the source, not copied.
    newFile.setIsChild(getIsChild());
    newFile.setChildren(getChildren());
    // An unset 0 becomes 2 here, because the getter reports the default and the setter stores it.
    newFile.setSeverityInd(getSeverityInd());

    newFile.resetRecStatus();

    return newFile;
}
    public boolean equals( Object compareObject) {
        boolean rc = false ;

        if( compareObject instanceof DocumentFile ){
             DocumentFile compareFile = (DocumentFile)compareObject ;

             // Two files are equal when their file names match, whatever their document, URL or
             // location. Throws NullPointerException if the other file has no name.
             rc = compareFile.getFilename().equals(getFilename()) ;

        }else{
             rc = super.equals( compareObject );
        }

        return rc ;
    }


public void setInformationFromURL(String filename ) {
    // LOOK INTO THE URL INFORMATION
    String ftpStartOld = (filename.indexOf("pub/private")>=0) ? "files-a.example/pub/" :
              "files-a.example/pub/pccbbs/";
    String ftpStartNew= "files-b.example/pc/pccbbs/";

    if (filename.indexOf("files-a.example") >= 0) {
       setFilename(filename.substring(filename.lastIndexOf("/")+1));
       setLocalFilename(filename.substring(filename.lastIndexOf("/")));
       setLocation(locationAfter(filename, ftpStartOld));
    } else if (filename.indexOf("files-b.example") >= 0) {
       setFilename(filename.substring(filename.lastIndexOf("/")+1));
       setLocalFilename(filename.substring(filename.lastIndexOf("/")));
       setLocation(locationAfter(filename, ftpStartNew));
    } else if (filename.indexOf("files-c.example") >= 0) {
       setFilename(filename.substring(filename.lastIndexOf("/")+1));
       setLocalFilename(filename.substring(filename.lastIndexOf("/")));
       // files-c locations are passed as the whole URL, and setLocation maps them by their
       // markers.
       setLocation(filename);
    } 
  }

  // The folder between ftpStart and the last "/" of url ("" for a file directly under ftpStart),
  // or url itself when it does not hold ftpStart.
  private static String locationAfter(String url, String ftpStart) {
    int begin = url.indexOf(ftpStart);
    if (begin < 0)
      return url;
    begin += ftpStart.length();
    // With "files-b.example/pc/pccbbs/mobiles/a.exe", begin is 26 and the last "/" is at 33, which
    // gives "mobiles". For ".../pccbbs/a.exe" the last "/" is at 25, so Math.max keeps begin and
    // the result is "".
    return url.substring(begin, Math.max(begin, url.lastIndexOf("/")));
  }

  /**
   * Lists the published language-1 documents, other than this one, that have a file with the same
   * name and URL. Each row becomes a DocumentRow with workind 0 and CHANGEDTIME passed twice.
   */
  public Vector getLinkedDocuments() throws SQLException, Exception {
        Vector docs = new Vector(1);

        SQLMethod sqlMethod = new SQLMethod(1, "getLinkedDocuments ( )",5);

        Statement stmt  = null;
        ResultSet rs    = null;

        try {
            stmt = sqlMethod.createStatement() ;
            rs = stmt.executeQuery("SELECT A.DOCIND, "
                                                + " A.TITLE, "
                                                + " C.OWNER, C.DOCCLASSIND, "
                                                + "       A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, "
                                                + "A.LANGUAGEIND, A.RECOMMENDTRANS "
                                                + "FROM TIGRIS.DOCUMENTS A, TIGRIS.DOCFILES B, TIGRIS.DOCUMENTBASE C "
                                                + "WHERE A.DOCIND = B.DOCIND AND "
                                                + "      A.DOCIND = C.DOCIND AND "
                                                + "      A.LANGUAGEIND = 1 AND "
                                                + "      A.PUBLISH = 'Y' AND "
                                                + "      A.DOCIND != " + getDocumentInd() + " AND "
                                                + "      B.FILENAME = '" + Text.cleanDBString(getFilename()) + "' AND "
                                                + "      B.URL      = '" + Text.cleanDBString(getURL()) + "' "
                                                + "FOR FETCH ONLY");
            while(rs.next())
                docs.addElement( new DocumentRow(   (""+ rs.getInt(1)),
                                                    rs.getInt(10),
                                                    "",//desc
                                                    rs.getString(2).trim(), //title
                                                    rs.getString(3).trim(), //owner
                                                    rs.getInt(4),           //docclassind
                                                    rs.getString(5).trim(), //lndocid
                                                    0,//workind ,
                                                    rs.getString(6).trim(),  //dbuser
                                                    rs.getString(7),//changedtime
                                                    rs.getString(7),//changedtime
                                                    rs.getString(8), //NAV
                                                    rs.getString(9),//EOL
                                                    rs.getString(11), false));

        }
        catch(Exception e) {
            // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
            sqlMethod.rollBack();
            throw e;
        }
        finally {
           if (rs!=null) rs.close();
           if (stmt!=null) stmt.close() ;
           if (sqlMethod!=null) sqlMethod.close() ;
        }
        return docs;
    }

	/**
	 * Joins three sources with UNION, so identical rows appear only once. The first is published
	 * TIGRIS documents; the second is QUEST drafts in language 1, joined to the QUEST base table
	 * through EXISTINGDOCIND; the third is QUEST drafts in other languages, joined to the TIGRIS
	 * base table with RECOMMENDTRANS fixed at 'N'. All of them filter on the file's SEVERITYIND.
	 */
	public static Vector getDocumentsForSeverity( int severityInd ) throws SQLException, Exception {
        Vector docs = new Vector(1);

        SQLMethod sqlMethod = new SQLMethod(1, "getDocumentsForSeverity( " + severityInd + " )",5);

        Statement stmt  = null;
        ResultSet rs    = null;

        try {
            stmt = sqlMethod.createStatement() ;
			rs = stmt.executeQuery("SELECT A.DOCIND, "
			                                + " A.TITLE, "
			                                + " C.OWNER, C.DOCCLASSIND, "
			                                + "       A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, "
			                                + "A.LANGUAGEIND, A.RECOMMENDTRANS, A.WORKIND "
			                                + "FROM TIGRIS.DOCUMENTS A, TIGRIS.DOCFILES B, TIGRIS.DOCUMENTBASE C "
			                                + "WHERE A.DOCIND = B.DOCIND AND "
			                                + "      A.DOCIND = C.DOCIND AND "
			                                + " A.PUBLISH = 'Y' AND"
			                                + "   B.SEVERITYIND = " + severityInd
			                                + " UNION "		 // ADD ENGLISH DOCUMENTS THAT HAVE NOT BEEN PUBLISHED
			                                + " SELECT A.DOCIND, "
			                                + " A.TITLE, "
			                                + " C.OWNER, C.DOCCLASSIND, "
											+ "       A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, "
											+ "A.LANGUAGEIND, C.RECOMMENDTRANS, "
			                                + "A.WORKIND FROM QUEST.DOCUMENTS A, QUEST.DOCFILES B, QUEST.DOCUMENTBASE C "
			                                + "WHERE A.DOCIND = B.DOCIND AND "
			                                + "      A.EXISTINGDOCIND = C.DOCIND AND "
			                                + "B.SEVERITYIND = " + severityInd + " AND "
			                                + " A.LANGUAGEIND =" + 1 +
			                                 " UNION SELECT A.DOCIND, "
			                                + " A.TITLE, "
			                                + " C.OWNER, C.DOCCLASSIND, "
											+ "       A.LNDOCID, A.DBUSER, A.CHANGEDTIME, C.NAVIGABLE, C.ENDOFLIFE, "
			                                + "A.LANGUAGEIND, 'N', "
			                                + "A.WORKIND FROM QUEST.DOCUMENTS A, QUEST.DOCFILES B, TIGRIS.DOCUMENTBASE C "
			                                + "WHERE A.DOCIND = B.DOCIND AND "
			                                + "      A.EXISTINGDOCIND = C.DOCIND AND "
			                                + "B.SEVERITYIND = " + severityInd + " AND "
			                                + " A.LANGUAGEIND <>" + 1);

            // Column 12 (WORKIND) is read here, unlike in getLinkedDocuments.
            while(rs.next())
                docs.addElement( new DocumentRow(   (""+ rs.getInt(1)),
                                                    rs.getInt(10),
                                                    "",//desc
                                                    rs.getString(2).trim(), //title
                                                    rs.getString(3).trim(), //owner
                                                    rs.getInt(4),           //docclassind
                                                    rs.getString(5).trim(), //lndocid
                                                    rs.getInt(12) ,//workind ,
                                                    rs.getString(6).trim(),  //dbuser
                                                    rs.getString(7),//changedtime
                                                    rs.getString(7),//changedtime
                                                    rs.getString(8), //NAV
                                                    rs.getString(9),//EOL
                                                    rs.getString(11), false));

        }
        catch(Exception e) {
            // Some fatal error occurred - ROLLBACK the transaction and throw the Exception
            sqlMethod.rollBack();
            throw e;
        }
        finally {
           if (rs!=null) rs.close();
           if (stmt!=null) stmt.close() ;
           if (sqlMethod!=null) sqlMethod.close() ;
        }
        return docs;
    }


/**
 * Works on the file passed in, not on this instance. It collects the distinct LNDOCIDs of
 * published, non-recycled documents, other than docInd, that hold a real (non-link) row with that
 * file name. On error it logs and returns whatever was collected so far.
 */
public Vector getOtherDocLinks(DocumentFile file, int docInd) {
	Vector vec = new Vector( 1 , 1 ) ;
	SQLMethod sqlMethod = null;
	Statement stmt = null;
	ResultSet rs = null ;

	try{

		sqlMethod = new SQLMethod( 1 , "" +
				"getOtherDocLinks ( " + file.getFilename() +" )" , 5 ) ;
		stmt = sqlMethod.createStatement();
		rs = null ;

		String sql = null;

			sql = "SELECT DISTINCT DOC.LNDOCID FROM TIGRIS.DOCFILES FILE," +
					"TIGRIS.DOCUMENTS DOC WHERE FILE.FILENAME = '" + Text.cleanDBString(file.getFilename()) +
					"' AND FILE.SYMLINK = 'N' AND " +
					"DOC.DOCIND = FILE.DOCIND AND DOC.DOCIND NOT IN (" + docInd + ") " +
					"AND DOC.PUBLISH = 'Y' AND DOC.RECYCLED = 'N'" +
					" FOR FETCH ONLY" ;
			rs = stmt.executeQuery(sql);
			while ( rs.next() ) {
				vec.addElement( rs.getString( 1 ) ) ;
			}
		return vec;
	}catch(Exception e){
			LogSystem.log( LogSystem.LOG_SEVERE,  e , false ) ;
	}
	finally {
			try {
				if( rs != null )    rs.close();
				if( stmt != null )  stmt.close();

			} catch(Exception e) {
				e.printStackTrace();
			}
			if (sqlMethod!=null) sqlMethod.close();
	}

	return vec ;
}
/**
 * Same filter as getOtherDocLinks, but counts the rows. A failure returns true, so callers see an
 * error as the file being used elsewhere.
 */
public boolean isOtherDocLinks(DocumentFile file, int docInd) {
	boolean ret = false ;

    SQLMethod sqlMethod = null;
	Statement stmt = null ;
	ResultSet rs = null ;

	try{
		sqlMethod = new SQLMethod( 1 , "" +
			"isOtherDocLinks ( " + file.getFilename() +" )" , 5 ) ;
		stmt = sqlMethod.createStatement();

		String sql = null;

		sql = "SELECT COUNT(*) FROM TIGRIS.DOCFILES FILE," +
			"TIGRIS.DOCUMENTS DOC WHERE FILE.FILENAME = '" + Text.cleanDBString(file.getFilename()) +
			"' AND FILE.SYMLINK = 'N' AND " +
			"DOC.DOCIND = FILE.DOCIND AND DOC.DOCIND NOT IN (" + docInd + ") " +
			"AND DOC.PUBLISH = 'Y' AND DOC.RECYCLED = 'N'" +
			" FOR FETCH ONLY" ;
		rs = stmt.executeQuery(sql);
		if ( rs.next() ) {
			// COUNT(*) always gives one row, so the guard only matters if the query yields
			// nothing.
			ret = rs.getInt(1) != 0 ;
		}
		return ret;
	}catch(Exception e){
		LogSystem.log( LogSystem.LOG_SEVERE,  e , false ) ;
		ret = true ;
	}
	finally {
		try {
			if( rs != null )    rs.close();
			if( stmt != null )  stmt.close();

		} catch(Exception e) {
				e.printStackTrace();
		}
		if (sqlMethod!=null) sqlMethod.close();
	}

	return ret ;
}

/**
 * Reads the location names through a new SQLMethod. Only DESCRIPT is kept, trimmed and ordered by
 * DESCRIPT. On failure it logs and returns an empty or partly filled Vector, which is what makes
 * the constructors retry.
 */
public static Vector readTypeDocFileArea() {
    SQLMethod sqlMethod = null ;
    Statement stmt = null ;
    ResultSet rs = null ;
	Vector retVec = new Vector(1 , 1 ) ;

    try {
	sqlMethod = new SQLMethod( 1 , "readTypeDocFileArea ", 5 ) ;
         stmt = sqlMethod.createStatement();
         rs = null ;

         String sql =  "SELECT FILEAREAIND, DESCRIPT FROM  TIGRIS.TYPEDOCFILEAREA "+
		  "WHERE LANGUAGEIND = 1 AND VALID = 'Y' ORDER BY DESCRIPT" +
		 " FOR FETCH ONLY " ;
         rs = stmt.executeQuery(sql);
         while ( rs.next() ) {
		 retVec.addElement((rs.getString(2).trim() )); 
	 }
	 
	return retVec ;
    } catch(Exception e) {
        LogSystem.log( LogSystem.LOG_SEVERE,  e , false ) ;
    } finally {
	try {
           if( rs != null )    rs.close();
           if( stmt != null )  stmt.close();
	} catch(Exception e) {
           e.printStackTrace();
	}
        if (sqlMethod!=null) sqlMethod.close() ;

    }
    return retVec;
}

/**
 * Runs the same query through the caller's connection, which is not closed here; only the
 * statement and result set are closed, on success. On error it logs and returns the entries read
 * so far.
 */
public static Vector readTypeDocFileArea(Connection conn) {
	Vector retVec = new Vector(1 , 1);

	try {
		Statement stmt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = null;

		String sql = "SELECT FILEAREAIND, DESCRIPT FROM  TIGRIS.TYPEDOCFILEAREA WHERE LANGUAGEIND = 1 AND VALID = 'Y' ORDER BY DESCRIPT FOR FETCH ONLY ";

		rs = stmt.executeQuery(sql);

		while (rs.next())
			retVec.addElement((rs.getString(2).trim()));

		rs.close();
		stmt.close();

		return retVec;
	} catch(Exception e){
		LogSystem.log(LogSystem.LOG_SEVERE, e, false);
	}

	return retVec;
}

}
