/*
 * Holds one customer phone entry as a persistent record and supplies its cells to a multi-column
 * list. Plain accessors cover the phone, the phone number, extension, area code and country code.
 * generateRecNum asks the CLIO CUSTPHONE table for the customer's highest record number and takes
 * the next one.
 */
package com.ibm.nzna.projects.qit.customer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

public class CustomerPhoneRec extends PersistentRec implements MultiListRow, AppConst {

    private String phoneNumber = "";
    private String phone = "";
    /**
     * Country code, extension and area code start as a single space, while the phone and phone
     * number start empty.
     */
    private String phoneCountryCode = " ";
    private String extension = " ";
    private int recNum = 0;
    private String areaCode = " ";

    public CustomerPhoneRec() {
    }

    public void setPhone(String newPhone) {
        phone = newPhone;
    }

    public void setPhoneNumber(String newPhoneNumber) {
        phoneNumber = newPhoneNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Uses the same scheme as the machine record: recNum becomes one past the highest RECNUM for
     * custNum, so rows 2 and 3 give 4 and no rows give 1. Here rc is set only after the result set
     * closes, so a failure while closing also returns false. Failures roll back and are logged
     * with a final argument of true, where the machine record passes false.
     */
    public boolean generateRecNum(int custNum) {
        String rtnName = "generateRecNum";
        SQLMethod sql = new SQLMethod(2, rtnName,
                                      5);
        boolean rc = false;
        this.recNum = 0;
        try {
            Statement stmt = sql.createStatement();

            ResultSet rs = stmt.executeQuery(
                    new StringBuffer(
                            "SELECT RECNUM FROM CLIO.CUSTPHONE WHERE CUSTNUM = ")
                            .append(custNum).append(" ").append(
                                   "ORDER BY RECNUM").toString());
            // The last row holds the highest record number.
            while (rs.next()) {
                recNum = rs.getInt(1);
            }
            recNum++;

            rs.close();
            rc = true;

        }catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, true);
        }
        // Runs whether or not the query failed, so the connection is always closed before
        // returning.
        sql.close();

        return rc;
    }


    public void setRecNum(int newRecNum) {
        recNum = newRecNum;
    }

    public int getRecNum() {
        return recNum;
    }

    public void setExtension(String newExtension) {
        extension = newExtension;
    }

    public String getExtension() {
        return extension;
    }

    public void setPhoneCountryCode(String newPhoneCountryCode) {
        phoneCountryCode = newPhoneCountryCode;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String newAreaCode) {
        areaCode = newAreaCode;
    }

    /**
     * Columns 0 to 4 show phone, phone number, extension, area code and country code in that
     * order; any other index gives null.
     */
    public Object getColumnData(int column) {
        Object retObj = null;
        switch (column) {
        case 0:
            retObj = phone;
            break;
        case 1:
            retObj = phoneNumber;
            break;
        case 2:
            retObj = extension;
            break;
        case 3:
            retObj = areaCode;
            break;

        case 4:
            retObj = phoneCountryCode;
            break;

        }

        return retObj;
    }

}
