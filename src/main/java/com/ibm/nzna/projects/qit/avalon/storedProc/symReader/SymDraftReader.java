package com.ibm.nzna.projects.qit.avalon.storedProc.symReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDraftDisplayRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class returns a vector of SymptomDraftDisplayRec objects (parents) with
 * a collection of
 * SymptomDraftDisplayRec objects (deletedChildren) in each parent given a sql
 * query.&nbsp; The
 * sql must be one of the following formats to obtain the correct results. <br>
 * 
 * <br>
 * Column order must be: <br>
 * column 1 (symptomInd)<br>
 * column 2 (subukey)<br>
 * column 3 (probInd)<br>
 * column 4 (description)<br>
 * column 5 (level1)<br>
 * column 6 (level2)<br>
 * column 7 (level3)<br>
 * column 8(barcode)<br>
 * column 9 (sequence_ind)<br>
 * column 10 (sort)<br>
 * 
 */
public class SymDraftReader extends COM.ibm.db2.app.StoredProc {

   private StoredProcRec  returnRec = new StoredProcRec();
   private Vector         returnVec  = null;
   private Connection     con = null;
   private String         query = null;

   public SymDraftReader() {
   }
   
   /**
    * This method runs the given sql query and returns
    * a vector of SymptomDraftDisplayRec objects (parents) with a collection of
    * SymptomDraftDisplayRec objects (children) in each parent. <br>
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
         
         query =  StoredProcUtil.getStringFromClob(sql);
      	 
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
    * Runs the query and groups the rows by symptom indicator.
    * 
    * @throws SQLException
    */
   private void readData() throws SQLException {
      Statement         stmt; 
      ResultSet         rs;
      // SymptomDraftDisplayRec is used for two-level processing
      SymptomDraftDisplayRec newRec = null;
    
      // SymptomDraftDisplayRec is used to track the old parent for two-level processing.
      SymptomDraftDisplayRec parentRec = null; 
      
      // old_sort is used for two-level processing
      int old_sort = -1;  
      
      // Run the query;  
      stmt = con.createStatement();
      
      rs   = stmt.executeQuery(query);
      int cnt = 0;
      while (rs.next()) { // Step through array of result
        newRec = new SymptomDraftDisplayRec(rs.getInt(1), rs.getInt(9), rs.getInt(3), 
                                     rs.getInt(2), 
                                     rs.getString(4).trim(),
                                     rs.getString(6).trim(),
                                     rs.getString(5).trim(),
                                     rs.getString(7).trim(),
                                     rs.getString(8));
            
         if ((parentRec != null) && (parentRec.getSymptomInd() == newRec.getSymptomInd())) { 
            if (rs.getInt(10) != old_sort) {
                     old_sort = rs.getInt(10);
                  parentRec.addChild(newRec);
                }
         } else {
                parentRec = newRec;
                // the parent holds its own sort order (none when the query selects no sort order column)
                old_sort = (rs.getMetaData().getColumnCount() >= 10) ? rs.getInt(10) : -1;
          returnVec.addElement(parentRec);
         }  
         cnt++;
      }
      rs.close();
      stmt.close();
   }
}
