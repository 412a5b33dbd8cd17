/*
 * Loads the live nodes of one symptom from oa.node and installs them on the Symptom. Rows come
 * back in zOrder order, and each becomes a Node. Its single object ind comes from the column its
 * node type selects, and its layout, user and change time are copied over. Each node is marked
 * unchanged before the whole list replaces the symptom's nodes through setNodes.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class NodeReader {
   
   static void readNodesForSymptom(Connection conn, Symptom s) throws SQLException {
      Statement stmt = conn.createStatement();
      try {
      ResultSet rs = stmt.executeQuery(
         new StringBuffer("SELECT nodeInd, nodeType, actionInd, questionInd, childSymptomInd, xPos, yPos, width, height, zOrder, dbUser, changedTime FROM oa.node "+
                          "WHERE symptomInd=").append(s.getInd()).append(" ").
                          append("ORDER BY zOrder ").
                          append("FOR FETCH ONLY").toString());
      
      Vector v = new Vector();
      while (rs.next()) {
         Node n = new Node();
         n.setInd(rs.getInt(1));
         n.setSymptomInd(s.getInd());
         n.setNodeType(rs.getShort(2));
         // Type 0 reads actionInd, 1 reads questionInd and 2 reads childSymptomInd; types 3 to 6
         // have no object and get 0. Any other type leaves the object ind untouched.
         switch (n.getNodeType())
         {
            case 0:
               n.setOAObjectInd(rs.getInt(3));
               break;
            case 1:
               n.setOAObjectInd(rs.getInt(4));
               break;
            case 2:
               n.setOAObjectInd(rs.getInt(5));
               break;
            case 3:
            case 4:
            case 5:
            case 6:
               n.setOAObjectInd(0);
               break;
         }
         int x = rs.getInt(6);
         int y = rs.getInt(7);
         int w = rs.getInt(8);
         int h = rs.getInt(9);
         int z = rs.getInt(10);
         n.setGuiData(x, y, w, h, z);
         n.setDbUser(rs.getString(11).trim());
         n.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(12)));
         
         // Called after every setter, so the loaded node ends with REC_NOCHANGE whatever the
         // setters recorded.
         n.updateRecStatus(PersistentRec.REC_NOCHANGE);
         
         v.addElement(n);
      }
      rs.close();
      
      s.setNodes(v);
      } finally { stmt.close(); }
   }
}
