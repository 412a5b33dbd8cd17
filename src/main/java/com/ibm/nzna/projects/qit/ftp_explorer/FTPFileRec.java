package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.awt.Image;
import java.util.Vector;

/*
==========================
com.ibm.nzna.projects.qit.ftp_explorer.FTPFileRec
==========================
Functionality:
 * This class describes a file or directory object on the FTP Explorer Panel.
Calles:
 * com.ibm.nzna.projects.qit.app.AppConst
 * com.ibm.nzna.shared.gui.MultiListRow
 * com.ibm.nzna.projects.qit.app.ImageSystem
=========================
 */
public class FTPFileRec implements MultiListRow, AppConst {

  //private
  /** This is the name of the file */
  private String filename   = null;
  /** This is the icon associated with this file. */
  private Image icon        = null;
  /** This is the size of the file, in bytes. */
  private long size         = 0;
  /** This attribute is set to true if this object represents a directory and false otherwise. */
  private boolean directory = false;
  /** This is the description from the help-text database */
  private String descript		= "";
  /** This is the time stamp from the help-text database */
  private String timestamp	= "";
  /** This is the version from the help-text database */
  private String version		= "";
  /** This indicates if there is a multimedia item associated with this file. */
  private int multimediaInd = 0;
  /** This vector contains all items associated with this object as determined by a database lookup. */
  private Vector docVec			= null;
  /** This is set to true if the database was looked up for this object. */
  private boolean databaseRead = false;

  /**
   * This is the default constructor.  It calls the setFilename() method.
   * @param newFilename The name of the file.
   */
  public FTPFileRec(String newFilename) {
    // Only the name is set here; size is 0, directory is false and icon is null until autoSetIcon,
    // setIcon or the first getColumnData call for column 0.
    setFilename(newFilename);
  } //FTPFileRec

  /**
   * This method returns the object associated with a given column for various file objects.
   * @param col The column number.
   * @return The corresponding object.
   */
  public Object getColumnData(int col) {
    // Column 0 is the icon, 1 the name and 2 the size as a decimal string; any other column gives
    // null.
    Object ret = null;

    switch(col) {
      // The icon is loaded lazily with the same image id that autoSetIcon uses as its fallback,
      // and cached in the field, so a later autoSetIcon or setIcon replaces it.
      case 0: if(icon == null) {
        icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_DEFAULT).getImage();}
        ret = icon;
        break;
      case 1: ret = filename;
        break;
      // No units or grouping are added: a size of 1048576 is shown as "1048576".
      case 2: ret = "" + size;
        break;
    } //switch
    return(ret);
  } //getColumnData

  /**
   * This method sets the size of the file object, in bytes.
   * @param size The size of the file, in bytes.
   */
  public void setSize(long size) {
    this.size = size;
  } //setSize

  /**
   * This method retrieves the size of the file associated with this object.  This value is in bytes.
   * @return The size of the file associated with this object.
   */
  public long getSize() {
    return(size);
  } //getSize

  /**
   * This method sets the image for this object.
   * @param icon The image to assign to this object.
   */
  public void setIcon(Image icon) {
    this.icon = icon;
  } //setIcon

  /**
   * This method returns the image associated with this object.
   * @return The image associated with this object.
   */
  public Image getIcon() {
    return(icon);
  } //getIcon

  /**
   * This method retrieves the name of the file associated with this object.
   * @return The name of the file associated with this object.
   */
  public String getFilename() {
    return(filename);
  } //getFilename

  /**
   * This method sets the name of the file associated with this object.
   * @param filename The name of the file associated with this object.
   */
  public void setFilename(String filename) {
    this.filename = filename;
  } //setFilename

  /**
   * This method automatically sets the icon for this object.  Directories get a folder icon and files without a name get the default document icon.  Otherwise the extension is tested, if and only if the name has a '.' character somewhere after its first character.
   */
  public void autoSetIcon() {

    // Directories get image 140 whatever their name; the extension is only checked for files.
    if(directory ==	false) {
      if(filename != null) {
        // Requiring the dot past index 0 means a name such as ".profile", or one with no dot at
        // all, leaves icon unchanged; a still-null icon is later filled by getColumnData.
        if(filename.indexOf(".") > 0) {
          String ext = getType();

          // getType uppercases, so "setup.exe" and "SETUP.EXE" both match here. Matching is exact,
          // so "MID" or "JPEG" fall through to the default image.
          if((ext.equals("EXE") == true) || (ext.equals("BAT") == true) ||
            (ext.equals("CMD") == true)) {
            icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_EXEC).getImage();
          } else {
            if(ext.equals("PDF") == true) {
              icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_PDF).getImage();}
            else {
              if((ext.equals("TXT") == true) || (ext.equals("DAT") == true) ||
                (ext.equals("INI") == true) || (ext.equals("JPG") == true) ||
                (ext.equals("GIF") == true) || (ext.equals("BMP") == true)) {
                icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_TEXT).getImage();
              } else {
                if((ext.equals("WAV") == true) || (ext.equals("MP3") == true) ||
                  (ext.equals("MIDI") == true) || (ext.equals("AU") == true)) {
                  icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_WAVE).getImage();
                } else {
                  if((ext.equals("AVI") == true) || (ext.equals("QT") == true)) {
                    icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_VIDEO).getImage();
                  } else {
                    // Any extension not listed above gets the default image, including the empty
                    // one from a name ending in '.'.
                    icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_DEFAULT).getImage();}
                }
              }
            }
          }
        }
      } else {
        // A null name gets the default image without reaching getType, so this null check must
        // stay before that call.
        icon = ImageSystem.getImageIcon(this, ImageSystem.FILE_DEFAULT).getImage();}
    }
    else {
      icon = ImageSystem.getImageIcon(this, ImageSystem.CLOSE_FOLDER).getImage();}
  } //autoSetIcon

  /**
   * This method sets this object as a directory if true is passed and as a file otherwise.
   * @param directory true if this object represents a directory and false otherwise.
   */
  public void setDirectory(boolean directory) {
    this.directory = directory;
  } //setDirectory

  /**
   * This method returns true if this object represents a directory and false otherwise.
   * @return true if this object represents a directory and false otherwise.
   */
  public boolean getDirectory() {
    return(directory);
  } //getDirectory

  /**
   * This method returns the type of a file object or an empty string if no type is available.  A file type is defined as a '.' character in the name of the file.  All characters that follow the last '.' character form the type.  These characters are uppercased before being returned.
   * @return The type of file associated with this object or an empty string if no type is available.
   */
  public String getType() {
    // Only the text after the last dot counts: "notes.v2.txt" gives "TXT", "notes." gives "", and
    // ".profile" gives "" because its only dot is at index 0.
    String ret = "";

    // filename must be non-null here; autoSetIcon checks for null before calling this.
    if(filename.indexOf(".") > 0) {
      ret = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
      ret = ret.toUpperCase();}
    return(ret);
  } //getType

  /**
   * This method sets the multimedia indicator associated with this object.  This indicator is a an integer.  It is used to indicate how many multimedia items of a corresponding type a related to this item.  Zero is returned when no multimedia items are related to this object.
   * @param multimediaInd This is the multimedia indiator associated with this object.
   */
  public void setMultimediaInd(int multimediaInd) {
    this.multimediaInd = multimediaInd;
  } //setMultimediaInd

  /**
   * This method returns the multimedia indicator associated with this object.  This indicator is a an integer.  It is used to indicate how many multimedia items of a corresponding type a related to this item.  Zero is returned when no multimedia items are related to this object.
   * @return The multimedia indicator associated with this object.
   */
  public int getMultimediaInd() {
    return(multimediaInd);
  } //getMultimediaInd

  /**
   * This method returns the description associated with this object.
   * @return The description if there is one or an empty string if no description is available.
   */
  public String getDescript() {
    return(descript);
  } //getDescript

  /**
   * This method sets the description associated with this object.
   * @param descript The description.
   */
  public void setDescript(String descript) {
    this.descript = descript;
  } //setDescript

  /**
   * This method sets the version of this object.
   * @param version The version.
   */
  public void setVersion(String version) {
    this.version = version;
  } //setVersion

  /**
   * This method gets the version of this object.
   * @return The version.
   */
  public String getVersion() {
    return(version);
  } //getVersion

  /**
   * This method sets the timestamp of the object.
   * @param timestamp The timestamp.
   */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  } //setTimestamp

  /**
   * This method returns the timestamp of this object.
   * @return The timestamp.
   */
  public String getTimestamp() {
    return(timestamp);
  } //getTimestamp

  /**
   * This method returns the object representing the document association, if any, corresponding to this object.
   * @return The document association, if any, corresponding to this object.
   */
  public Vector getDocAssoc() {
    return(docVec);
  } //getDocAssoc

  /**
   * This method returns the name of the object.
   * @return The name of this object.
   */
  public String toString() {
    // Returns the bare name, so lists that render entries through toString show it unchanged; a
    // null name gives null.
    return(filename);
  } //toString

  /**
   * This method sets the flag that indicates the database lookup of this object was (or was not) performed.
   * @param databaseRead This should be set to true if the database lookup was performed and false otherwise.
   */
  public void setDatabaseRead(boolean databaseRead) {
    // Only records the flag; FTPSQL.getFileInfo does not set it.
    this.databaseRead = databaseRead;
  } //setDatabaseRead

  /**
   * This flag indicates that the database lookup of this object was (or was not) performed.
   * @return This is set to true if the database lookup was performed and false otherwise.
   */
  public boolean getDatabaseRead() {
    return(databaseRead);
  } //getDatabaseRead

} //FTPFileRec
