/*
 * Reads the history of one published product: each draft row that names it as its existing product
 * and has a stop date. Each result row becomes a ProductHistoryRec wrapped in a ProductHistoryRow,
 * ready to add to the nav panel's list. The window's status line shows a wait message during the
 * read and is cleared at the end.
 */
package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class ProductHistorySQL implements ProductConst, AppConst
{
    public static Vector readHistory(AppDefaultWin win, int prodInd)
    {
        int historyNumber = 0;
        
        String rtnName = "readHistory";
        SQLMethod sql = new SQLMethod(1, rtnName, 5);

        int sqlCode = 0;
        
        // This vector is returned on every path, empty when no row matches or no statement is
        // created, so the result is never null.
        Vector retVec = new Vector(10, 1);

        win.setStatus(STR_PLEASE_WAIT);
        
        if (sql != null)
        {
            try
            {
                ProductHistoryRec historyRec = null;
                Statement stmt = sql.createStatement();
                if (stmt != null)
                {
                    // The join keeps only drafts whose published product exists in
                    // PRODUCT.PRODUCT, and ORDER BY 1 sorts rows by draft ind in ascending order.
                    ResultSet rs = stmt.executeQuery("SELECT A.PRODUCTIND, A.STOPDATE, A.CREATEDBY " +
                                                        "  FROM PRODRAFT.PRODUCT A, PRODUCT.PRODUCT B " +
                                                        " WHERE A.EXISTINGPRODUCTIND = " + prodInd + " AND " +
                                                        "       A.STOPDATE IS NOT NULL AND" +
                                                        "       B.PRODUCTIND = A.EXISTINGPRODUCTIND" +
                                                        " ORDER BY 1");
    
                    LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Reading Product History");
                    
                    while (rs.next())
                    {
                        historyRec = new ProductHistoryRec();
    
                        historyRec.setProdInd(rs.getInt(1));
                        // The STOPDATE IS NOT NULL filter keeps a null away from trim here; the
                        // date is converted from the database form to the display form.
                        historyRec.setStopDate(CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, rs.getString(2).trim()));
                        historyRec.setCreatedBy(rs.getString(3).trim());
                        
                        retVec.addElement(new ProductHistoryRow(historyRec));
    
                        historyNumber++;
                        LogSystem.log(LogSystem.LOG_INFORMATION, "Found " + historyNumber + "Product History Record");
                    }
                    
                    rs.close();
                    LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
                }
            }
            catch (Exception e)
            {
                // After a rollback and a log entry, any rows added before the failure stay in
                // retVec and are still returned.
                sql.rollBack();
                LogSystem.log(LogSystem.LOG_SEVERE, e);        
            }    
        }
        // Closed whether the read succeeded or failed.
        sql.close();
        
        win.setStatus(null);
        return retVec;
    }    
}
