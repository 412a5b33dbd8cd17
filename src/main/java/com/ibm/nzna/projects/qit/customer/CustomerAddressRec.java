/*
 * Holds one customer address whose string fields start as empty strings (so the getters give null
 * only after a setter is passed null) plus a record number, and shows it in a list through five
 * columns. generateRecNum is the only method here that reaches the database. It opens its own
 * SQLMethod, reads the customer's existing RECNUM values in ascending order, and stores one more
 * than the last of them in recNum. The other methods only read or replace fields in memory.
 */
package com.ibm.nzna.projects.qit.customer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * One address entry of a customer (CLIO.CUSTADDRESS), shown as list columns 0 to 4.
 */
public class CustomerAddressRec extends PersistentRec implements MultiListRow, AppConst {

    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String city = "";
    private String state = "";
    private String zipcode = "";
    private String countryCode = "";
    private String addressType = "";
    private int recNum = 0;

    public CustomerAddressRec() {
    }

    /**
     * Sets recNum to one above the highest RECNUM in CLIO.CUSTADDRESS for the customer; no rows
     * gives 1.
     */
    public boolean generateRecNum(int custNum) {
        // The SQLMethod is local to this call and is closed on both the success and the failure
        // path.
        SQLMethod sql = new SQLMethod(2, "generateRecNum", 5);
        boolean rc = false;
        // Resetting first means a customer with no address rows skips the loop and ends at 0 + 1 =
        // 1.
        this.recNum = 0;
        try {
            // Because of ORDER BY RECNUM, the last row read holds the highest number. For stored
            // values 1, 2 and 5, the loop leaves 5 and the result is 6; a gap such as 3 is not
            // reused.
            PreparedStatement stmt = sql.createPreparedStatement(
                    "SELECT RECNUM FROM CLIO.CUSTADDRESS WHERE CUSTNUM = ? ORDER BY RECNUM");
            stmt.setInt(1, custNum);
            ResultSet rs = stmt.executeQuery();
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
        sql.close();

        return rc;
    }

    public void setRecNum(int newRecNum) {
        recNum = newRecNum;
    }

    public int getRecNum() {
        return recNum;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String newAddress1) {
        address1 = newAddress1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String newAddress2) {
        address2 = newAddress2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String newAddress3) {
        address3 = newAddress3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String newCity) {
        city = newCity;
    }

    public String getState() {
        return state;
    }

    public void setState(String newState) {
        state = newState;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String newZipcode) {
        zipcode = newZipcode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String newCountryCode) {
        countryCode = newCountryCode;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String newAddressType) {
        addressType = newAddressType;
    }

    /**
     * Column order is: address type, address 1, city, state, ZIP code. Any other column gives null.
     */
    public Object getColumnData(int column) {
        // Address 2, address 3 and the country code appear in no column, and column numbers
        // outside 0 to 4 fall through the switch and return null.
        Object retObj = null;
        switch (column) {
        case 0:
            retObj = addressType;
            break;
        case 1:
            retObj = address1;
            break;
        case 2:
            retObj = city;
            break;
        case 3:
            retObj = state;
            break;
        case 4:
            retObj = zipcode;
            break;
        }

        return retObj;
    }

}
