/*
 * Loads documents marked emailable, published and not recycled from the TIGRIS tables on a
 * background thread and reports them to the search record's listener. The constructor stores the
 * status window, the view name and the shared search record. run calls readEMailData, which picks
 * a filter by comparing the view with localized strings, builds and runs a prepared query, and
 * fills searchRec.resultVec with DocRec objects while updating the window status. The listener is
 * called only when the read succeeds.
 */
package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocRec;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads the emailable documents from the database outside
 * of the GUI thread.
 */
public class RefreshEMailThread extends Thread implements AppConst, DocConst
{
  private String view = null;
  private EMailSearchRec searchRec = null;
  private AppDefaultWin win = null;

  public void run()
  {
    // A failed read skips the listener, so the caller gets no completion notice for it.
    if (readEMailData())
    {
      if (searchRec.listener != null)
      {
        searchRec.listener.searchComplete(123, searchRec);
      }
    }
  }

  /**
   * Reads the documents for the current view into the search record.
   */
  private boolean readEMailData()
  {
    SQLMethod method = new SQLMethod(1, "readDocData", 5);
    String whereClause = null;
    boolean bRC = false;
    win.setStatus(Str.getStr(142));

    if (method != null)
    {
      try
      {
        Statement stmt = method.createStatement();
        Vector params = new Vector(2, 2);

        // Each known view yields a WHERE prefix ending in "AND " or "WHERE " so that the fixed
        // filter can be appended. An unknown view leaves whereClause null, so no query runs, yet
        // the method still returns true.
        if (view.equals(Str.getStr(779)))
        {
          whereClause = "WHERE EMAILABLEDATE  = ? AND ";
          params.addElement(searchRec.strSearchArg);
        }
        else if (view.equals(Str.getStr(778)))
        {
          // The date range is inclusive, with strSearchArg as the lower bound and strSearchArg2 as
          // the upper bound.
          whereClause = "WHERE EMAILABLEDATE  >= ? AND " + "      EMAILABLEDATE  <= ? AND ";
          params.addElement(searchRec.strSearchArg);
          params.addElement(searchRec.strSearchArg2);
        }
        else if (view.equals(Str.getStr(777)))
        {
          whereClause = "WHERE ";
        }
        else if (view.equals(Str.getStr(776)))
        {
          whereClause = "WHERE LNDOCID = ? AND ";
          params.addElement(searchRec.strSearchArg);
        }

        if (whereClause != null)
        {
          String strSql = "";
          DocRec doc = null;
          int recCount = 0;
          String strSelect = "SELECT DISTINCT A.DOCIND,  A.TITLE, A.DOCCLASSIND, A.LNDOCID,"
                  + "                   A.DBUSER,  A.CHANGEDTIME, A.EMAILABLEDATE ";

          // A positive intSearchArg selects a brand search and adds the DOCBRAND table. Zero or a
          // negative value searches all brands.
          if (searchRec.intSearchArg > 0)
          {
            strSelect = strSelect + "FROM TIGRIS.DOCUMENTS A, TIGRIS.DOCBRAND B ";
          }
          else
          {
            strSelect = strSelect + "FROM TIGRIS.DOCUMENTS A ";
          }

          strSql = strSelect + whereClause;

          /* handle brand searches */
          if (searchRec.intSearchArg > 0)
          {
            // The brand index is concatenated into the SQL rather than bound. For example, 7 gives
            // "WHERE BRANDIND = 7) AND ". SELECT DISTINCT collapses rows repeated when several
            // brand rows match one document.
            strSql = strSql + "    A.DOCIND = B.DOCIND AND B.BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE BRANDIND = " +
                    searchRec.intSearchArg + ") AND ";
          }

          /* only documents that are not recycled, published and emailable */
          strSql = strSql + "    A.RECYCLED  = 'N' AND " + "    A.PUBLISH   = 'Y' AND " + "    A.EMAILABLE = 'Y' " + "ORDER BY A.EMAILABLEDATE DESC " + "FOR FETCH ONLY";
          PreparedStatement pstmt = stmt.getConnection().prepareStatement(strSql);

          for (int i = 0; i < params.size(); i++)
          {
            // params holds placeholder values in clause order, and JDBC indexes start at 1, so
            // element i binds to parameter i + 1.
            pstmt.setString(i + 1, (String) params.elementAt(i));
          }

          ResultSet rs = pstmt.executeQuery();
          // Each refresh replaces the result vector instead of appending to it.
          searchRec.resultVec = new Vector(10, 10);

          while (rs.next())
          {
            // The count shown is the number of rows already read, so the first row shows 0.
            win.setStatus(Str.getStr(142) + " " + recCount);
            doc = new DocRec();
            doc.setExistingDocInd(rs.getInt(1));

            // A null title, user, change time or emailable date makes trim throw, which fails the
            // whole read through the catch. LNDOCID is stored untrimmed.
            doc.setFieldData(2, rs.getString(2).trim());

            doc.setFieldData(15, TypeList.getInstance().objectFromInd(rs.getInt(3),
                    5));

            doc.setFieldData(55, rs.getString(4));

            doc.setFieldData(53, rs.getString(5).trim());

            doc.setFieldData(54, rs.getString(6).trim());

            doc.setFieldData(5, rs.getString(7).trim());
            doc.setListColumnData(1, 65);
            doc.setListColumnData(2, 2);
            doc.setListColumnData(3, 55);
            doc.setListColumnData(4, 64);
            doc.setListColumnData(5, 5);
            doc.setListColumnData(6, 62);
            searchRec.resultVec.addElement(doc);
            recCount++;
          }
        }

        bRC = true;
      }
      catch (Exception e)
      {
        // On any failure the work is rolled back and logged, and bRC stays false.
        method.rollBack();
        LogSystem.log(1, e);
      }
    }

    // Both paths reach here, so the method is always closed and the status line is always cleared.
    method.close();
    win.setStatus(null);

    return(bRC);
  }

  public RefreshEMailThread(AppDefaultWin win, String view, EMailSearchRec searchRec)
  {
    super();
    this.view = view;
    this.searchRec = searchRec;
    this.win = win;
  }
}
