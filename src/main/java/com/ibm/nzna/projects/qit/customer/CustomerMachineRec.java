/*
 * Holds one machine owned by a customer as a persistent record and shows it as a row in a
 * multi-column list. Besides plain accessors, it reads two numbers from the CLIO schema. One is a
 * brand-group indicator looked up by the record's brand and family descriptions. The other is a
 * per-customer record number one past the highest already stored in CUSTMACH. A machine number is
 * drawn from a named counter only while none is set. getColumnData chooses what each list column
 * shows, shifting columns when a part number is present and marking deleted records.
 */
package com.ibm.nzna.projects.qit.customer;

import com.ibm.nzna.projects.common.clio.Counter;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;

public class CustomerMachineRec extends PersistentRec implements MultiListRow, AppConst, java.io.Serializable {

    private String machineType = "";
    private String model = "";
    private String serialNumber = "";
    private String brand = "";
    private String family = "";
    /**
     * Null, not empty, means no part number; getColumnData tests for null to choose the layout of
     * its first two columns.
     */
    private String partNumber = null;
    private String operatingSystem = "";
    /**
     * Zero means not yet assigned, which is what generateMachineNum checks before drawing a
     * number.
     */
    private int machineNum = 0;
    private int recNum = 0;

    public CustomerMachineRec() {
    }


    public void setMachineType(String newMachineType) {
        machineType = newMachineType;
    }

    public void setModel(String newModel) {
        model = newModel;
    }

    public void setSerialNumber(String newSerial) {
        serialNumber = newSerial;
    }

    public void setBrand(String newBrand) {
        brand = newBrand;
    }

    public void setFamily(String newFamily) {
        family = newFamily;
    }

    public String getMachineType() {
        return machineType;
    }

    public String getModel() {
        return model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getBrand() {
        return brand;
    }

    public String getFamily() {
        return family;
    }

    public int getMachineNum() {
        return machineNum;
    }

    public int getRecNum() {
        return recNum;
    }

    // Doubles single quotes so the value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
        // Null passes through unchanged, and StringBuffer then appends it as the text null; O'Neil
        // becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the BRANDIND of a BRANDS row whose BRANDID matches a TYPEBRAND row described as
     * brand and whose GROUPID matches a TYPEGROUP row described as family. Only the first matching
     * row is read. The result is 0 when nothing matches and also when the query throws, so callers
     * cannot tell those cases apart.
     */
    public int getBrandGroupInd() {
        String rtnName = "getBrandGroupInd";

        SQLMethod sql = new SQLMethod(2, rtnName,
                                      5);
        int bgInd = 0;
        try {
            Statement stmt = sql.createStatement();
            ResultSet rs = null;


            rs = stmt.executeQuery(
                new StringBuffer(
                        "SELECT A.BRANDIND FROM CLIO.BRANDS A, CLIO.TYPEBRAND B, CLIO.TYPEGROUP C WHERE B.DESCRIPT = '")
                        .append(escapeSql(this.brand)).append("' AND ").append(
                        "      B.BRANDID  = A.BRANDID AND ")
                        .append("      C.DESCRIPT = '").append(escapeSql(this.family))
                        .append("' AND ").append(
                        "      C.GROUPID  = A.GROUPID ").append(
                        "FOR FETCH ONLY").toString());
            if (rs.next()) {
                bgInd = rs.getInt(1);
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        // Placed after the try so the connection is closed on success and on failure alike.
        sql.close();
        return bgInd;
    }


    /**
     * Draws from the MACHINENUM counter only while the number is still 0, so a second call, or a
     * call after setMachineNum with a nonzero value, keeps the existing number.
     */
    public void generateMachineNum() {
        if (this.machineNum == 0) {
            this.machineNum = Counter.getCounter(LogSystem.getInstance(),
                                                 "MACHINENUM");
        }
    }


    /**
     * Sets recNum to one above the highest RECNUM stored for custNum. With rows 1, 2 and 5 it
     * becomes 6, and with no rows it becomes 1. If the query or the read throws, it rolls back,
     * logs and returns false, leaving recNum at the last value read, or 0.
     */
    public boolean generateRecNum(int custNum) {
        String rtnName = "generateRecNum";

        SQLMethod sql = new SQLMethod(2, rtnName,
                                      5);
        boolean rc = false;
        // Reset first so a value set earlier cannot become the base of the new number when the
        // customer has no rows.
        this.recNum = 0;
        try {
            Statement stmt = sql.createStatement();

            ResultSet rs = stmt.executeQuery(
                    new StringBuffer(
                            "SELECT RECNUM FROM CLIO.CUSTMACH WHERE CUSTNUM = ")
                            .append(custNum).append(" ").append(
                                   "ORDER BY RECNUM").toString());
            // The last row holds the highest record number.
            while (rs.next()) {
                recNum = rs.getInt(1);
            }
            recNum++;
            rc = true;

            rs.close();

        }catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        sql.close();

        return rc;
    }

    public void setPartNumber(String newPartNumber) {
        partNumber = newPartNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String newOS) {
        operatingSystem = newOS;
    }

    public void setMachineNum(int newMachineNum) {
        machineNum = newMachineNum;
    }

    public void setRecNum(int newRecNum) {
        recNum = newRecNum;
    }

    /**
     * Column 0 shows the part number if set, else the machine type. A record marked REC_DELETE
     * shows that value as "X - 8183 (Deleted)" for part number 8183. Column 1 then shows the
     * machine type when a part number is set, else the model, so the type always appears in one of
     * the two columns. Columns 2 to 5 show serial number, brand, family and operating system. Any
     * other index returns null.
     */
    public Object getColumnData(int column) {
        Object retObj = null;

        switch (column) {
        case 0:

            if (this.getRecStatus() == REC_DELETE) {
                if (partNumber != null) {
                    retObj = new StringBuffer("X - ").append(partNumber).append(
                            " (Deleted)").toString();
                } else {
                    retObj = new StringBuffer("X - ").append(machineType).append(
                            " (Deleted)").toString();
                }
                // Leaves the switch so the plain column-0 value below does not overwrite the
                // deleted marker.
                break;
            }

            if (partNumber != null) {
                retObj = partNumber;
            } else {
                retObj = machineType;
            }
            break;

        case 1:

            if (partNumber != null) {
                retObj = machineType;
            } else {
                retObj = model;
            }
            break;

        case 2:
            retObj = serialNumber;
            break;
        case 3:
            retObj = brand;
            break;
        case 4:
            retObj = family;
            break;
        case 5:
            retObj = this.operatingSystem;
            break;
        }
        return retObj;
    }


}
