/*
 * Runs a product search on a background thread, filling the ProdSearchRec it was given and telling
 * that record's listener when the search is done. run() disables the application and shows a wait
 * status. It then calls readProdDataFromSP, which chooses a read path from searchType,
 * searchTypeType and whether the brand in intSearchArg is an option brand. The paths are: distinct
 * machines or option machine descriptions for type 6, an option product list for type 0 with an
 * option brand, and otherwise a filter passed to the QUEST.ProdListReader stored procedure, whose
 * serialized reply becomes ProductRec objects. The read paths leave their results in
 * searchRec.resultVec, which is the shared state the listener reads back. The static
 * readOptionInfo is a separate lookup that rewrites a MachineRec's machine text.
 */
package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProdSearchRec;
import com.ibm.nzna.projects.qit.product.ProdStatusRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderBuffer;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderProdBuffer;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Class used as a thread to refresh the product list.
 */
public class RefreshProdListThread extends Thread implements ProductConstants, AppConst {
    /**
     * used when searching for a product.
     */
    public static final int SEARCH_PRODUCT = 101;

    /**
     * instance variable for search arguments.
     */
    private ProdSearchRec searchRec = null;
    /**
     * Window whose status line shows the wait message; when null, run() uses
     * MainWindow.getInstance() instead.
     */
    private AppDefaultWin win = null;

    /**
     * retrieve the product data from the database in the stored proc and format for return
     */
    public void run() {
        // Without a search record the thread does nothing and no listener is called.
        if (searchRec != null) {
            if (win == null) {
                win = MainWindow.getInstance();
            }
            // The wait status is shown and the application disabled before the read, then both are
            // undone after it returns, whether the read succeeded or not.
            win.setStatus(STR_PLEASE_WAIT);
            Qit.setEnabled(false);
            // The listener hears only about reads that return true, and gets searchType back so
            // one listener can tell searches apart; a failed read just clears the status.
            if (readProdDataFromSP() &&
                    searchRec.listener != null) {
                searchRec.listener.searchComplete(searchRec.searchType, searchRec);
            }
            Qit.setEnabled(true);
            win.setStatus(null);
        }
    }

    /**
     * doubles single quotes so a value can be placed inside an SQL string literal.
     */
    private static String escapeSql(String value) {
        // String.valueOf turns a null argument into the text null instead of throwing, and
        // doubling quotes keeps the value inside its literal: O'Brien becomes O''Brien.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * utility method to read the data from logical DB.
     */
    public boolean readProdDataFromSP() {
        String method = "readProdData";
        int rc = 0;
        boolean retValue = false;

        // Search types of 20 and above skip every path, so the method returns false and run()
        // notifies no one.
        if (searchRec.searchType < 20) {
            // intSearchArg is read as a brand group indicator here. Type 6 with an option brand
            // lists option machine descriptions, type 6 with any other brand lists machine names,
            // and type 0 with an option brand lists option products. Every other case goes through
            // the stored procedure below.
            if (searchRec.searchType == 6 && Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(searchRec.intSearchArg))) {
                retValue = readOptionMachines();
            } else if (searchRec.searchType == 6) {
                retValue = readMachines();
            } else if (searchRec.searchType == 0 && Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(searchRec.intSearchArg))) {
                retValue = readOptionList();
            } else {
                SQLMethod query = new SQLMethod(1, method, 5);
                try {

                    String tempStr = null;
                    byte[] inBuffer = new byte[100000];
                    Vector resultVector = null;

                    // Each case builds only the condition and ordering text that follows WHERE,
                    // always ending in ORDER BY PRODNUM and excluding recycled rows and models
                    // named All. Case 3 and values outside 0 to 14 leave tempStr null, so no call
                    // is made, resultVec is untouched and false is returned.
                    switch (searchRec.searchTypeType) {
                        case 0:
                            // The brand group is numeric, so it is inserted without quotes or
                            // escaping.
                            tempStr =
                                    "BRANDGROUPIND =  " + searchRec.intSearchArg +
                                            " AND " +
                                            "MACHINE       != 'All'" +
                                            "AND " +
                                            "MODEL         != 'All'" +
                                            "AND " +
                                            "RECYCLED      != 'Y' " +
                                            "ORDER BY PRODNUM ";
                            break;
                        // Matches one exact machine name within the brand group in intSearchArg.
                        case 1:
                            tempStr =
                                    "MACHINE       =  '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "BRANDGROUPIND =  " + searchRec.intSearchArg +
                                            " AND " +
                                            "MODEL         != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 2:
                            tempStr =
                                    "PRODNUM  = '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE  != 'All' AND " +
                                            "MODEL    != 'All' AND " +
                                            "RECYCLED != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 4:
                            tempStr =
                                    "PRODDESC = '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE  != 'All' AND " +
                                            "MODEL    != 'All' AND " +
                                            "RECYCLED != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        // LIKE patterns come from the caller as typed, for example %DESK%;
                        // escapeSql doubles quotes but leaves % and _ as wildcards.
                        case 5:
                            tempStr =
                                    "PRODDESC like '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All' AND " +
                                            "MODEL       != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";

                            break;
                        case 6:
                            tempStr =
                                    "PRODNUM = '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All'    AND " +
                                            "MODEL       != 'All'    AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;

                        case 7:
                            tempStr =
                                    "PRODNUM LIKE '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All' AND " +
                                            "MODEL       != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 8:
                            tempStr =
                                    "MACHINE LIKE '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All' AND " +
                                            "MODEL       != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 9:
                            tempStr =
                                    "MODEL = '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All' AND " +
                                            "MODEL       != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 10:
                            tempStr =
                                    "MODEL LIKE '" + escapeSql(searchRec.strSearchArg) + "' AND " +
                                            "MACHINE     != 'All' AND " +
                                            "MODEL       != 'All' AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;

                        // Cases 11 to 14 add no MACHINE != 'All' test; with an exact machine match
                        // in 11 and 14, All rows appear only if the argument itself is All.
                        case 11:
                            tempStr =
                                    "MACHINE   = '" + escapeSql(searchRec.strSearchArg) +
                                            "' AND " +
                                            "MODEL    != 'All' AND " +
                                            "RECYCLED != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        // Cases 12 and 13 filter on the DBUSER column, exactly or by pattern.
                        case 12:
                            tempStr =
                                    "DBUSER    = '" + escapeSql(searchRec.strSearchArg) +
                                            "' AND " +
                                            "MODEL    != 'All' AND " +
                                            "RECYCLED != 'Y' " +
                                            "ORDER BY PRODNUM";

                            break;
                        case 13:
                            tempStr =
                                    "DBUSER LIKE '" + escapeSql(searchRec.strSearchArg) +
                                            "' AND " +
                                            "MODEL    != 'All' AND " +
                                            "RECYCLED != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                        case 14:
                            tempStr =
                                    "MACHINE     = '" + escapeSql(searchRec.strSearchArg) +
                                            "' AND " +
                                            "MODEL       != 'All'        AND " +
                                            "RECYCLED    != 'Y' " +
                                            "ORDER BY PRODNUM";
                            break;
                    }

                    if (tempStr != null) {
                        // The procedure takes four parameters: 1 is the filter text, 2 returns a
                        // serialized buffer, 3 returns a status code and 4 returns a message.
                        CallableStatement rq = query.createStoredProc("QUEST.ProdListReader", 4);

                        rq.setString(1, tempStr);

                        rq.registerOutParameter(2, Types.LONGVARBINARY);
                        rq.registerOutParameter(3, Types.INTEGER);
                        rq.registerOutParameter(4, Types.LONGVARCHAR);

                        // Clearing the results before the call means a failed call leaves
                        // resultVec null rather than holding the previous search's list.
                        searchRec.resultVec = null;
                        rq.execute();
                        rc = rq.getInt(3);
                        String tempStr1 = rq.getString(4);

                        // The message is logged only when the procedure sets one, together with
                        // the status code.
                        if (tempStr1 != null) {
                            LogSystem.log(LogSystem.LOG_ALWAYS,
                                    "Got this From Return:" + tempStr1 +
                                            "\n" + "SQLCODE:" + rc);
                        }

                        // A read failure goes to the catch below, which logs and rolls back.
                        ByteArrayInputStream ips = new ByteArrayInputStream(rq.getBytes(2));
                        // Parameter 2 holds a Java-serialized ProdListReaderBuffer, so its class
                        // must match on both sides; a mismatch or a bad stream throws into the
                        // catch below.
                        ObjectInputStream in = new ObjectInputStream(ips);
                        ProdListReaderBuffer readerBuffer =
                                (ProdListReaderBuffer) in.readObject();

                        resultVector = readerBuffer.retVec;

                        // There are three outcomes. Rows with code 0 become records and return
                        // true. A nonzero code shows an error box and returns false. Code 0 with
                        // no rows gives an empty vector and true, so the listener still receives
                        // an empty list.
                        if (rc == 0 && resultVector != null && resultVector.size() > 0) {
                            ProductRec tempRec = null;
                            ProdListReaderProdBuffer tempBuffer = null;

                            int size = resultVector.size();
                            // The vector is sized to the row count and actualCount records it; for
                            // 25 rows both are 25.
                            searchRec.resultVec = new Vector(size);
                            searchRec.actualCount = size;
                            for (int i = 0; i < size; i++) {
                                tempRec = new ProductRec();
                                // Automatic product numbering is off while the fields are copied
                                // in, and it is switched back on at the end of the loop only for
                                // non-option records.
                                tempRec.autoSetProductNumber(false);
                                //ProductRec populated from class
                                tempBuffer = (ProdListReaderProdBuffer) resultVector.elementAt(i);
                                tempRec.setFieldData(PRODFIELD_PRODUCTNUMBER, tempBuffer.prodNum);
                                tempRec.setFieldData(PRODFIELD_DESCRIPTION, tempBuffer.prodDesc);
                                tempRec.setFieldData(PRODFIELD_MODEL, tempBuffer.model);
                                //ProdStatusRec populated from class
                                tempRec.setFieldData(PRODFIELD_STATUS,
                                        new ProdStatusRec(tempBuffer.statusInd,
                                                CDate.convertDate(CDate.DATE_DBDATE,
                                                        CDate.DATE_DATE,
                                                        tempBuffer.statusDate)));
                                tempRec.setFieldData(PRODFIELD_DBUSER, tempBuffer.dbUser);
                                tempRec.setFieldData(PRODFIELD_PRODINT,
                                        new Integer(tempBuffer.prodInt));
                                tempRec.setFieldData(PRODFIELD_BRANDGROUPIND,
                                        new Integer(tempBuffer.brandGroupInd));
                                tempRec.setFieldData(PRODFIELD_CHANGEDTIME, tempBuffer.changedTime);
                                //Vector created
                                if (searchRec.resultVec == null) {
                                    searchRec.resultVec = new Vector(1, 10);
                                }
                                // Inserting at index 0 reverses the procedure's PRODNUM order:
                                // rows A, B, C end up as C, B, A.
                                searchRec.resultVec.insertElementAt(tempRec, 0);

                                // An option takes its machine from the search's optionMachineType
                                // when one is set, and otherwise from readOptionInfo. The cast
                                // relies on the machine field already holding a MachineRec.
                                // Non-options copy the machine straight from the buffer.
                                if (tempRec.isOption()) {
                                    if (!tempRec.getOptionInfoRead()) {
                                        if (searchRec.optionMachineType != null) {
                                            ((MachineRec) tempRec.getFieldData(PRODFIELD_MACHINE)).setMachine(searchRec.optionMachineType);
                                        } else {
                                            tempRec.readOptionInfo();
                                        }
                                    }
                                } else {
                                    tempRec.setFieldData(PRODFIELD_MACHINE, tempBuffer.machine);
                                }
                                tempRec.autoSetProductNumber(!tempRec.isOption());
                            }
                            retValue = true;
                        } else if (rc != 0) {
                            // The error box shows the procedure's code; retValue stays false, so
                            // the listener is not called.
                            GUISystem.printBox(Str.getStr(STR_ERROR),
                                    Str.getStr(STR_STORED_PROC_RETURNED) + " " + rc);
                        } else {
                            searchRec.resultVec = new Vector(1);
                            retValue = true;
                        }

                    }

                } catch (java.lang.Exception e) {
                    // A failure is logged and rolled back, and retValue stays false. The catch
                    // does not rethrow, so the connection is still closed below.
                    LogSystem.log(LogSystem.LOG_ALWAYS, e);
                    query.rollBack();
                }
                query.close();
            }
        }

        // A collection is requested after every call, including those that ran no query.
        System.gc();

        return retValue;
    }

    /**
     * method for retrieving list of options.
     */
    private boolean readOptionList() {
        // Lists option products of the brand in intSearchArg that are linked to the machine
        // description in optionMachineType. Each product's machine is set to strSearchArg, not to
        // that description.
        SQLMethod query = new SQLMethod(1, "readOptionList", 5);
        Statement stat = null;
        ResultSet retData = null;
        String tempstr1 = "";
        boolean retValue = false;
        try {
            stat = query.createStatement();

            // The column order here fixes the index numbers read in the loop below, for example 1
            // is BRANDGROUPIND and 3 is PRODNUM. Non-recycled rows are selected with RECYCLED =
            // 'N'.
            retData = stat.executeQuery("SELECT A.BRANDGROUPIND, A.PRODINT,   A.PRODNUM,   A.PRODDESC, " +
                    "       A.MODEL,         A.STATUSIND, A.STATUSDATE, " +
                    "       A.DBUSER,        A.CHANGEDTIME " +
                    "FROM   TIGRIS.PRODUCTS A, " +
                    "       TIGRIS.PRODMACHINEDESC B " +
                    "WHERE  B.DESCRIPT      =  '" + escapeSql(searchRec.optionMachineType) + "' AND " +
                    "       A.PRODINT       =  B.PRODINT AND " +
                    "       A.BRANDGROUPIND =  " + searchRec.intSearchArg + " AND " +
                    "       A.MACHINE       <> 'All'         AND " +
                    "       A.MODEL         <> 'All'         AND " +
                    "       A.RECYCLED       = 'N' " +
                    "       ORDER BY PRODNUM ");

            int cnt = 0;
            MachineRec tempMNT = null;

            while (retData.next()) {
                ProductRec tempRec = new ProductRec();
                tempRec.autoSetProductNumber(false);
                tempRec.setFieldData(PRODFIELD_PRODUCTNUMBER, retData.getString(3));
                tempRec.setFieldData(PRODFIELD_DESCRIPTION, retData.getString(4));
                tempRec.setFieldData(PRODFIELD_MODEL, retData.getString(5));
                //ProdStatusRec populated from class
                tempRec.setFieldData(PRODFIELD_STATUS, new ProdStatusRec(retData.getShort(6), CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, retData.getString(7))));
                tempRec.setFieldData(PRODFIELD_DBUSER, retData.getString(8));
                tempRec.setFieldData(PRODFIELD_PRODINT, new Integer(retData.getInt(2)));
                tempRec.setFieldData(PRODFIELD_BRANDGROUPIND, new Integer(retData.getInt(1)));
                tempRec.setFieldData(PRODFIELD_CHANGEDTIME, retData.getString(9));

                tempMNT = new MachineRec();
                tempMNT.setBrandGroupInd(tempRec.getBrandGroupInd());
                tempMNT.setMachine(searchRec.strSearchArg);
                tempRec.setFieldData(PRODFIELD_MACHINE, tempMNT);

                // resultVec is not reset on entry, so rows are prepended to whatever it already
                // holds and end up in reverse PRODNUM order; with no rows it stays as it was.
                if (searchRec.resultVec == null) {
                    searchRec.resultVec = new Vector(1, 10);
                }
                searchRec.resultVec.insertElementAt(tempRec, 0);
                tempRec.autoSetProductNumber(!tempRec.isOption());

                cnt++;
            }
            // actualCount counts only rows read in this call.
            searchRec.actualCount = cnt;
            retData.close();
            retValue = true;

        } catch (java.lang.Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            query.rollBack();
        }
        query.close();
        return retValue;
    }

    /**
     * reads the distinct option machine descriptions.
     */
    private boolean readOptionMachines() {
        // Lists each machine description linked to a non-recycled product of the brand, once, in
        // description order.
        SQLMethod query = new SQLMethod(1, "readOptionMachines", 5);
        Statement stat = null;
        ResultSet retData = null;
        String tempstr1 = "";
        boolean retValue = false;

        if (query != null) {
            try {
                stat = query.createStatement();

                // Only type 6 builds a query. This method is reached only for type 6, so tempstr1
                // is always set when it is executed.
                switch (searchRec.searchType) {
                    case 6:
                        tempstr1 = "SELECT DISTINCT A.DESCRIPT " +
                                "FROM TIGRIS.PRODMACHINEDESC A, " +
                                "     TIGRIS.PRODUCTS B " +
                                "WHERE B.BRANDGROUPIND = " + searchRec.intSearchArg +
                                " AND " +
                                "      B.PRODINT       = A.PRODINT AND " +
                                "      B.MACHINE       <> 'All' AND " +
                                "      B.MODEL         <> 'All' AND " +
                                "      B.RECYCLED      =  'N' " +
                                "ORDER BY A.DESCRIPT " +
                                "FOR FETCH ONLY";
                        break;
                }
                retData = stat.executeQuery(tempstr1);
                // A fresh vector replaces the old results only after the query succeeds.
                // addElement keeps the query's order, unlike the product lists, which are
                // reversed.
                searchRec.resultVec = new Vector(10, 10);

                while (retData.next()) {
                    MachineRec tempMNT = new MachineRec();
                    tempMNT.setMachine(retData.getString(1));
                    // Every entry carries the searched brand group, since the query returns only
                    // the description text.
                    tempMNT.setBrandGroupInd(searchRec.intSearchArg);
                    searchRec.resultVec.addElement(tempMNT);
                }
                retData.close();
                retValue = true;

            } catch (java.lang.Exception e) {
                query.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
        }
        query.close();
        return retValue;
    }

    /**
     * reads the machines from the database.
     */
    private boolean readMachines() {
        // Lists the distinct MACHINE values of non-recycled products in the brand, each wrapped in
        // a MachineRec with that brand group.
        SQLMethod query = new SQLMethod(1, "readMachines", 5);
        Statement stat = null;
        ResultSet retData = null;
        String tempstr1 = "";
        boolean retValue = false;

        try {
            stat = query.createStatement();

            switch (searchRec.searchType) {
                case 6:
                    tempstr1 = "SELECT DISTINCT MACHINE " +
                            "FROM TIGRIS.PRODUCTS " +
                            "WHERE BRANDGROUPIND = " + searchRec.intSearchArg + " AND " +
                            "      MACHINE       <> 'All' AND " +
                            "      MODEL         <> 'All' AND " +
                            "      RECYCLED      =  'N' " +
                            "ORDER BY MACHINE " +
                            "FOR FETCH ONLY";
                    break;
            }
            retData = stat.executeQuery(tempstr1);
            // Results are replaced only once the query has run; a failure leaves the previous
            // resultVec in place and returns false.
            searchRec.resultVec = new Vector(10, 10);

            while (retData.next()) {
                MachineRec tempMNT = new MachineRec();
                tempMNT.setMachine(retData.getString(1));
                tempMNT.setBrandGroupInd(searchRec.intSearchArg);
                searchRec.resultVec.addElement(tempMNT);
            }
            retData.close();
            retValue = true;

        } catch (java.lang.Exception e) {
            query.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        query.close();
        return retValue;
    }

    /**
     * retrieve option information for a MachineRec.
     */
    public static boolean readOptionInfo(MachineRec tempMNT) {
        // Looks up one machine description linked to any product with this machine name and
        // overwrites the record's machine text with it. The query has no ORDER BY, so when several
        // descriptions match, the database decides which one comes back.
        SQLMethod query = new SQLMethod(1, "readOptionInfo (" + tempMNT + ")", 5);
        String tempstr1 = "SELECT A.DESCRIPT " +
                "FROM   TIGRIS.PRODMACHINEDESC A, " +
                "       TIGRIS.PRODUCTS B " +
                "WHERE B.MACHINE = '" + escapeSql(tempMNT.getMachine()) + "' AND " +
                "      B.PRODINT = A.PRODINT " +
                "FETCH FIRST 1 ROWS ONLY";
        ResultSet retData = null;
        boolean retValue = false;

        try {
            Statement stmt = query.createStatement();
            retData = stmt.executeQuery(tempstr1);

            // With no matching row the record is left unchanged and true is still returned; false
            // means only that the query failed.
            if (retData.next()) {
                tempMNT.setMachine(retData.getString(1));
            }
            retValue = true;
        } catch (java.lang.Exception e) {
            query.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        query.close();
        return retValue;
    }

    /**
     * constructor with search arguments.
     */
    public RefreshProdListThread(ProdSearchRec pr) {
        // With no window given, run() falls back to the main window for status messages.
        searchRec = pr;
    }

    /**
     * constructor with search arguments and a Window.
     */
    public RefreshProdListThread(ProdSearchRec pr, AppDefaultWin dWin) {
        // A null dWin behaves like the one-argument constructor, since run() then uses the main
        // window.
        searchRec = pr;
        win = dWin;
    }
}
