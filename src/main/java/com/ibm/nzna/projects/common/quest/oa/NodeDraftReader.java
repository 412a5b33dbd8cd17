/*
 * Loads every draft node of one symptom from oadraft.node, ordered by ascending zOrder, and hands
 * the resulting list to the symptom. Each row becomes a Node filled through its package-private
 * setters. The node type decides which pair of active/draft object-ind columns is used. Each node
 * is then marked unchanged, so it reads as already persisted.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Contains static methods for reading node draft objects
 * from the database.
 */
class NodeDraftReader {
 
    /**
     * Get all draft Nodes for a Symptom.
     *
     * @param conn    Database Connection
     * @param s       Symptom to read nodes for.
     */
    static void readNodesForSymptom(Connection conn, Symptom s) throws SQLException {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT nodeInd, nodeType, activeActionInd, draftActionInd, " +
                                         "activeQuestionInd, draftQuestionInd, activeSymptomInd, draftSymptomInd, " +
                                         "xPos, yPos, width, height, zOrder, dbUser, changedTime " +
                                         "FROM oadraft.node " +
                                         "WHERE symptomInd=" + s.getInd() + " " +
                                         "ORDER BY zOrder " +
                                         "FOR FETCH ONLY" );
        Vector v = new Vector();
        while (rs.next()) {
            // The package-private no-argument constructor sets no fields, so each value used comes
            // from the row or from the field initializers, such as width and height of 75.
            Node n = new Node();
            n.setInd(rs.getInt(1));
            n.setSymptomInd(s.getInd());
            n.setNodeType(rs.getShort(2));
            // Only the column pair that matches the type is read; for example, a Question row
            // takes columns 5 and 6 and ignores the Action and Symptom columns. An unknown type
            // leaves both inds at 0.
            switch (n.getNodeType()) {
                case Node.NODE_TYPE_ACTION:
                    n.setActiveObjectInd(rs.getInt(3));
                    n.setDraftObjectInd(rs.getInt(4));
                    break;

                case Node.NODE_TYPE_QUESTION:
                    n.setActiveObjectInd(rs.getInt(5));
                    n.setDraftObjectInd(rs.getInt(6));
                    break;

                case Node.NODE_TYPE_SYMPTOM:
                    n.setActiveObjectInd(rs.getInt(7));
                    n.setDraftObjectInd(rs.getInt(8));
                    break;

                case Node.NODE_TYPE_RESOLVED:
                case Node.NODE_TYPE_UNRESOLVED:
                case Node.NODE_TYPE_RETURN:
                case Node.NODE_TYPE_ALIST:
                    n.setOAObjectInd(0);
                    break;

                default:
                    // shouldn't get here
                    break;
            }
            int x = rs.getInt(9);
            int y = rs.getInt(10);
            int w = rs.getInt(11);
            int h = rs.getInt(12);
            int z = rs.getInt(13);
            // setGuiData marks the node REC_UPDATE whenever the row's position or size differs
            // from the node's current values.
            n.setGuiData(x, y, w, h, z);
            n.setDbUser(rs.getString(14).trim());
            
            n.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(15)));
            
            // This must run after setGuiData so that a node just loaded counts as unchanged rather
            // than updated.
            n.updateRecStatus(PersistentRec.REC_NOCHANGE);
            v.addElement(n);
        }
        rs.close();
        stmt.close();
        // If the symptom has no draft rows, the symptom still receives an empty Vector.
        s.setNodes(v);
    }

}
