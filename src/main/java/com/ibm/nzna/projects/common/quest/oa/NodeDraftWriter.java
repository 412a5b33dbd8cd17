/*
 * Builds SQL text that writes Node records to the oadraft.node table. getSQL reads the node's
 * record status and hands off to the insert, update or delete builder. Each builder reads the
 * node's getters and returns one statement ended by SqlRunner.END_DELIM, without running it.
 * Unlike the oa.node writer, the draft table keeps a separate active and draft object column for
 * each of three node types.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

class NodeDraftWriter {
   
   /**
    * Status 2 gives an insert, 1 an update and 3 a delete; any other status returns an empty
    * string, so the caller gets no statement.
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
      
      // The values are appended below in this same column order, and the six object columns come
      // as active/draft pairs for action, question and symptom.
      sb.append("INSERT INTO oadraft.node (nodeInd, symptomInd, nodeType, activeActionInd, draftActionInd, activeQuestionInd, draftQuestionInd, " +
         "activeSymptomInd, draftSymptomInd, xPos, yPos, width, height, zOrder, dbUser, changedTime) VALUES (");
      sb.append(node.getInd()).append(',');
      sb.append(node.getSymptomInd()).append(',');
      
      short nodeType = node.getNodeType();
      sb.append(nodeType).append(',');
      
      // Only the pair that matches the node type gets values, and every other pair gets NULL,NULL;
      // an ind of 0 is also written as NULL. Example: type 1 with active 0 and draft 17 yields
      // NULL,NULL,NULL,17,NULL,NULL,.
      if (nodeType == 0) {
         if (node.getActiveObjectInd() != 0) {
            sb.append(node.getActiveObjectInd()).append(',');
         }
         else {
            sb.append("NULL,");
         }
      
         if (node.getDraftObjectInd() != 0) {
            sb.append(node.getDraftObjectInd()).append(',');
         }
         else {
            sb.append("NULL,");
         }
      }
      else
         sb.append("NULL,NULL,");
      
      if (nodeType == 1) {
         if (node.getActiveObjectInd() != 0)
            sb.append(node.getActiveObjectInd()).append(',');
         else
            sb.append("NULL,");
      
         if (node.getDraftObjectInd() != 0)
            sb.append(node.getDraftObjectInd()).append(',');
         else
            sb.append("NULL,");
      }
      else
         sb.append("NULL,NULL,");
      
      if (nodeType == 2) {
         if (node.getActiveObjectInd() != 0)
            sb.append(node.getActiveObjectInd()).append(',');
         else
            sb.append("NULL,");
      
         if (node.getDraftObjectInd() != 0)
            sb.append(node.getDraftObjectInd()).append(',');
         else
            sb.append("NULL,");
      }
      else
         sb.append("NULL,NULL,");
      
      sb.append(node.getXPos()).append(',');
      sb.append(node.getYPos()).append(',');
      sb.append(node.getWidth()).append(',');
      sb.append(node.getHeight()).append(',');
      sb.append(node.getZOrder()).append(',');
      sb.append(DatabaseUtil.stringToDB(node.getDbUser())).append(',');
      // changedTime is filled by the database's CURRENT TIMESTAMP, not taken from the node.
      sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
      
      return(sb.toString());
   }
   
   /**
    * Only the layout fields, dbUser and changedTime are rewritten; nodeType, symptomInd and the
    * object columns keep their stored values.
    */
   static String getUpdateSQL(Node node) {
      StringBuffer sb = new StringBuffer(250);
      sb.append("UPDATE oadraft.node SET");
      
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
      sb.append("DELETE from oadraft.node WHERE nodeInd=")
         .append(node.getInd()).append(SqlRunner.END_DELIM);
      return(sb.toString());
   }
   
   /**
    * Removes every draft node of one symptom in a single statement, whatever each node's status
    * is.
    */
   static String getDeleteAllForSymptomSQL(int symptomInd) {
      return(new StringBuffer("DELETE FROM oadraft.node WHERE symptomInd=")
         .append(symptomInd).append(SqlRunner.END_DELIM).toString());
   }
}
