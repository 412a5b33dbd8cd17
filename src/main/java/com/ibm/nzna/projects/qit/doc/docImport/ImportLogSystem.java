package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;

/**
 * The ImportLogSystem class is a specified LogSystem class that
 * overrides the default log system within the Logsystem class.  It is
 * used to write to a separate log for the Document Import
 *
 * @see LogSystem
 *
 */
public class ImportLogSystem extends LogSystem{
    public static String filename = null;
    public static String fullPath = null;
    public static int debugLevel = 0;
    private static ImportLogSystem instance = null;

  /**
   * The fields are static, so every construction overwrites filename, debugLevel, fullPath and
   * instance for the whole class. The file name is the home directory, a separator, fn, "." and
   * today's date as formatted by CDate(13).
   */
  public ImportLogSystem(String fn, int db){
      filename = fn;
      debugLevel = db;
      fullPath = PropertySystem.getHomeDir() + File.separator + fn + "." + new CDate(CDate.DATE_WW_DATE).today();

      setLogFile(debugLevel, fullPath);

      instance = this;
  }
}
