package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;

/*
==========================
com.ibm.nzna.projects.qit.ftp_explorer.FTPSQL
==========================
Functionality:
 * This object holds the database access of the
 * FTP Explorer system for file or directory objects.
Calles:
 * com.ibm.nzna.projects.qit.app.AppConst
 * com.ibm.nzna.projects.qit.doc.DocConst
 * com.ibm.nzna.projects.qit.gui.AppDefaultWin
=========================
 */
public class FTPSQL implements AppConst, DocConst {

  /**
   * This method would read the database information for a file or directory object.  No lookup is performed, so false is always returned.
   * @param parent This is the parent application window from which the component is called.
   * @param fileRec This is the file or directory object.
   * @return Always false.
   */
  protected static boolean getFileInfo(AppDefaultWin parent, FTPFileRec fileRec) {
    // No lookup is done: fileRec is left unchanged and its databaseRead flag is not set, so
    // callers always see false.
    boolean rc = false;

    return(rc);
  } //getFileInfo

} //FTPSQL
