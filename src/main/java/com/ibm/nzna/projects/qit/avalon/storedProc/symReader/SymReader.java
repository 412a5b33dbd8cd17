package com.ibm.nzna.projects.qit.avalon.storedProc.symReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class returns a vector of SymptomDisplayRec objects (parents) with a collection of
 * SymptomDisplayRec objects (children) in each parent given a sql query.&nbsp; The
 * sql must be one of the following formats to obtain the correct results. <br>
 * 
 * <br>
 * Column order required ie: <br>
 * column 1 (subukey)<br>
 * column 2 (probInd)<br>
 * column 3 (level_ind)<br>
 * column 4 (pareInd)<br>
 * column 5 (description)<br>
 * column 6 (barcode)<br>
 * column 7 (sort)<br>
 * 
 */
public class SymReader extends COM.ibm.db2.app.StoredProc {

   private StoredProcRec  returnRec = new StoredProcRec();
   private Vector         returnVec  = null;
   private Connection     con = null;
   private String         schema = null;
   private String         query = null;

   public SymReader() {
   }
   
   /**
    * This method runs the given sql query and returns
    * a vector of SymptomDisplayRec objects (parents) with a collection of
    * SymptomDisplayRec objects (children) in each parent. <br>
    * 
    * @param     sql
    *            The sql must use the column order described for this class
    *            to obtain the correct results. <br>
    */
   public void readList(Clob sql, Blob returnVector, Blob storedProcRetRec) throws Exception 
   {   
      try {
         con = getConnection();
         returnVec = new Vector(1,10);
         
         this.query =  StoredProcUtil.getStringFromClob(sql);
      	 
         // Build the parent/child list from the result set and
         // return it in a new blob as output argument 2
         readData();
         returnVector = Lob.newBlob();
         StoredProcUtil.setObjectInBlob(returnVector, returnVec);
         set(2, returnVector);      
         
      } catch (Exception ex) {
         // On exception write the exception record
         StoredProcUtil.writeException(ex, returnRec);
      }
     
      // commit and close connection
      con.commit();
      con.close();
      
      // set blob object with return rec and set the output argument
      storedProcRetRec = Lob.newBlob();
      StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
      set(3, storedProcRetRec);
   }
   

   /**
    * Runs the query and groups the rows by symptom indicator, skipping
    * rows that repeat the previous sort and indicator values.
    * 
    * @throws SQLException
    */
   private void readData() throws SQLException {
      Statement         stmt; 
      ResultSet         rs;
   
      SymptomDisplayRec newRec = null;
      // SymptomDisplayRec is used to track the old parent node
      SymptomDisplayRec parentRec = null; 
      int old_sort = -1, topel = -1;    // two dummy level values
   
      // Run the query;  
      stmt = con.createStatement();
   
      rs   = stmt.executeQuery(query);
      int cnt = 0;
      while (rs.next()) { // Step through resultset
         if ((rs.getInt(7) != old_sort) || (rs.getInt(1) != topel)) {
            old_sort = rs.getInt(7);   // grab sort level prior to any changes in it
            topel = rs.getInt(1);
            newRec = new SymptomDisplayRec(rs.getInt(1), rs.getInt(3), 
                                           rs.getInt(2), 
                                           rs.getString(4).trim(),
                                           rs.getString(6).trim(),
                                           rs.getString(5).trim());
            if ((parentRec != null) && (parentRec.getSymptomInd() == newRec.getSymptomInd())) {
               parentRec.addChild(newRec);
            } else {
               parentRec = newRec;
               returnVec.addElement(parentRec);
            }
         }
      cnt++;
      }
      rs.close();
      stmt.close();
   }
}
