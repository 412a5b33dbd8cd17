package com.ibm.nzna.projects.common.storedProc.brandReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.brand.BrandGroupRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * DB2 Java stored procedure. OUT values reach the caller through set(index, ...), not through the
 * Blob arguments.
 */
public class BrandReader extends StoredProc {
    private StoredProcRec   returnRec   = new StoredProcRec();
    private Connection      con = null;
    private Vector          brandGroupVec = new Vector (1,1);

    public BrandReader() {
    }

    /**
     *
     * @param brandInd     : not used
     * @param retVec       : the vector to be returned from the reader
     * @param storedProcRetRec  : return record of stored procedure status
     * @throws Exception
     */
    public void readBrands(int brandInd, Blob retVec, Blob storedProcRetRec) throws Exception {
        try {
            con = this.getConnection();
            readBrandGroups();
            // Reassigning the parameter does not reach the caller. set(2, ...) is what returns the
            // blob.
            retVec = Lob.newBlob();
            StoredProcUtil.setObjectInBlob(retVec, brandGroupVec);
            set(2, retVec);
        } catch (Exception e) {
            // The error is recorded in returnRec instead of thrown, so the status blob below is
            // still written.
            StoredProcUtil.writeException(e, returnRec);
        }

        // Commit and close run on both the success and the failure path.
        if (con != null) {
            try {
                con.commit();
            } finally {
                con.close();
            }
        }

        storedProcRetRec = Lob.newBlob();

        // Parameter 3 always carries the serialized StoredProcRec, with error set only when the
        // read failed.
        StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
        set(3, storedProcRetRec);
    }

        /***************************************************************************
    // METHOD: readBrandGroups()
    // action: performs a read on BRANDS (at most 1000 rows) and adds a
    //         BrandGroupRec for each row to brandGroupVec.
    // inputs: none
    // returns: nothing
    ****************************************************************************/
    private void readBrandGroups() throws Exception  {
        Statement stmt      = con.createStatement();
        BrandGroupRec readRec = null;
        String     query    = "";
        int        i        = 0;
        ResultSet   rs = null;

        query = "SELECT BRANDGROUPIND, BRANDIND, GROUPIND FROM TIGRIS.BRANDS ORDER BY BRANDGROUPIND FOR FETCH ONLY ";
        rs = stmt.executeQuery(query);
        // At most 1000 rows are returned, and further rows are dropped silently. ORDER BY makes
        // them the first 1000 by BRANDGROUPIND.
        while((i < 1000)&&(rs.next()))   {

            // Create each brand group record object from this row's data.
            readRec = new BrandGroupRec(rs.getInt(2),rs.getInt(3),rs.getInt(1));
            brandGroupVec.addElement(readRec);
            i++;    // goto next row
        }
        // close and dereference objects
        rs.close();
        stmt.close();
    }
}
