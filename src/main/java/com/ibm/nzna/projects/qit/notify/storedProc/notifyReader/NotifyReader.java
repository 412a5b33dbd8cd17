package com.ibm.nzna.projects.qit.notify.storedProc.notifyReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.notify.NotificationRec;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * DB2 Java stored procedure that reads one user's notifications and returns them serialized into
 * blob output parameters 2 and 3.
 */
public class NotifyReader extends StoredProc {

   //initialize stored procedure return code recs
   private StoredProcRec returnRec = new StoredProcRec();

   //Objects to be returned
   private Vector returnVec = null;

   private Connection con = null;

   //entry point called by the stored procedure; returns the notifications
   //and the return code record in the two blob parameters

   public void read(String userId, Blob retNotifyReaderRec, Blob storedProcRetRec)
       throws Exception {

      // Failures in commit, close or writing the return record are only logged here, so the
      // procedure does not throw to its caller.
      try {

         // A read failure is recorded in returnRec and processing continues, so the caller still
         // gets a return code blob even when parameter 2 was never set.
         try {

            con = getConnection();

            //read notifications for a user
            readNotifications(userId);

            //notifyReader vector information to the blob
            retNotifyReaderRec = Lob.newBlob();
            // Parameter positions are 1-based: userId is 1, the notification vector 2, the return
            // code record 3.
            StoredProcUtil.setObjectInBlob(retNotifyReaderRec, returnVec);
            set(2, retNotifyReaderRec);

         }
         catch (Exception e) {
            FileUtil.writeException("c:\\notifyReader.out", e);
            StoredProcUtil.writeException(e, returnRec);
         }

         // Runs whether or not the read succeeded, so a connection that was obtained is committed
         // and closed on both paths.
         if (con != null) {
            try {
               con.commit();
            }
            finally {
               con.close();
            }
         }

         //return code information to the blob
         storedProcRetRec = Lob.newBlob();
         StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
         set(3, storedProcRetRec);

      }
      catch (Exception e1) {
         FileUtil.writeException("c:\\notifyReader1.out", e1);
      }
   }

   //Reads all notifications addressed to the given user, ordered by open date

   private void readNotifications(String userId)
       throws Exception {

      PreparedStatement stmt = null;

      String sql = null;
      ResultSet rs = null;

      NotificationRec readRec = null;

      // A new vector on every call keeps rows from an earlier call on this object out of the
      // result; capacity starts at 1 and grows by 10.
      returnVec = new Vector(1, 10);

      // Rows come back in ascending OPENDATE order; FOR FETCH ONLY makes the cursor read-only.
      sql = new StringBuffer(
          "SELECT NOTEIND, SUBJECT, BRANDIND, RESOLIND, ").append(
          " COMMENT,        TOUSER,  DOCIND,  OPENDATE, CLOSEDATE, READ,          ").
          append(
          " DBUSER,  CHANGEDTIME FROM QUEST.NOTIFICATION WHERE TOUSER = ? ").
          append("ORDER BY OPENDATE FOR FETCH ONLY").
          toString();

      stmt = con.prepareStatement(sql);
      stmt.setString(1, userId);

      rs = stmt.executeQuery();

      while (rs.next()) {

         readRec = new NotificationRec();

         readRec.noteInd = rs.getInt(1);
         // SUBJECT, COMMENT, TOUSER, OPENDATE and DBUSER are trimmed unguarded, so a NULL in any
         // of them throws and ends the whole read.
         readRec.subject = rs.getString(2).trim();
         readRec.brandInd = rs.getInt(3);
         readRec.resolInd = rs.getInt(4);
         readRec.comments = rs.getString(5).trim();
         readRec.toUser = rs.getString(6).trim();
         readRec.docInd = rs.getInt(7);
         readRec.openDate = CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE,
                                              rs.getString(8).trim());
         // CLOSEDATE may be NULL, so it is stored raw and trimmed below only when present.
         readRec.closeDate = rs.getString(9);
         // Only exactly "Y" counts as read; any other value, including lower case, is unread.
         readRec.read = rs.getString(10).equals("Y");
         // The sender is taken from the DBUSER column.
         readRec.fromUser = rs.getString(11).trim();

         if (readRec.closeDate != null) {
            readRec.closeDate = readRec.closeDate.trim();
         }

         returnVec.addElement(readRec);
      }

      rs.close();
      stmt.close();

   }
}
