/*
 * Builds SQL text that writes Node records to the live oa.node table, in the same way as the draft
 * writer. getSQL picks an insert, update or delete builder from the node's record status, and each
 * builder returns one statement ended by SqlRunner.END_DELIM without running it. Here each node
 * has a single object ind, stored in whichever of the three object columns its type names.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

class NodeWriter {
   
   /**
    * Status 2 inserts, 1 updates and 3 deletes; any other status yields an empty string.
    */
   static String getSQL(Node node) {
      String sql = "";
      int status = node.getRecStatus();
      switch (status)
      {
         case 2:
            sql = getInsertSQL(node);
            break;
         case 1:
            sql = getUpdateSQL(node);
            break;
         case 3:
            sql = getDeleteSQL(node);
            break;
      }
      return(sql);
   }
   
   static String getInsertSQL(Node node) {
      StringBuffer sb = new StringBuffer(250);
      
      sb.append("INSERT INTO oa.node (nodeInd, symptomInd, nodeType, actionInd, questionInd, childSymptomInd, xPos, yPos, width, height, zOrder, dbUser, changedTime) VALUES (");
      sb.append(node.getInd()).append(',');
      sb.append(node.getSymptomInd()).append(',');
      
      short nodeType = node.getNodeType();
      sb.append(nodeType).append(',');
      
      // The node's one object ind goes into actionInd, questionInd or childSymptomInd according to
      // its type, and NULL fills the others. An ind of 0 is written as 0, not NULL. Example: type
      // 1 with ind 42 yields NULL,42,NULL,.
      if (nodeType == 0)
         sb.append(node.getOAObjectInd()).append(',');
      else
         sb.append("NULL,");
      
      if (nodeType == 1)
         sb.append(node.getOAObjectInd()).append(',');
      else
         sb.append("NULL,");
      
      if (nodeType == 2)
         sb.append(node.getOAObjectInd()).append(',');
      else
         sb.append("NULL,");
      
      sb.append(node.getXPos()).append(',');
      sb.append(node.getYPos()).append(',');
      sb.append(node.getWidth()).append(',');
      sb.append(node.getHeight()).append(',');
      sb.append(node.getZOrder()).append(',');
      sb.append(DatabaseUtil.stringToDB(node.getDbUser())).append(',');
      sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
      
      return(sb.toString());
   }
   
   /**
    * Rewrites only the layout fields, dbUser and changedTime; the node's type and object column
    * keep their inserted values.
    */
   static String getUpdateSQL(Node node) {
      StringBuffer sb = new StringBuffer(250);
      sb.append("UPDATE oa.node SET");
      
      sb.append(" xPos=").append(node.getXPos());
      sb.append(",yPos=").append(node.getYPos());
      sb.append(",width=").append(node.getWidth());
      sb.append(",height=").append(node.getHeight());
      sb.append(",zOrder=").append(node.getZOrder());
      sb.append(",dbUser=").append(DatabaseUtil.stringToDB(node.getDbUser()));
      sb.append(",changedTime=CURRENT TIMESTAMP");
      
      sb.append(" WHERE nodeInd=").append(node.getInd()).append(SqlRunner.END_DELIM);
      
      return(sb.toString());
   }

   static String getDeleteSQL(Node node) {
      StringBuffer sb = new StringBuffer(250);
      sb.append("DELETE from oa.node WHERE nodeInd=")
         .append(node.getInd()).append(SqlRunner.END_DELIM);
      return(sb.toString());
   }
   
   /**
    * Deletes all live nodes of one symptom in a single statement.
    */
   static String getDeleteAllForSymptomSQL(int symptomInd) {
      return(new StringBuffer("DELETE FROM oa.node WHERE symptomInd=")
         .append(symptomInd).append(SqlRunner.END_DELIM).toString());
   }
}
