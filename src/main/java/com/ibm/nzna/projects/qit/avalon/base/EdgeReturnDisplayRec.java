package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.EdgeReturn;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;

import java.io.Serializable;
import java.util.Vector;

/** This class is responsible for creating a record which will display in a graph made up of nodes and edges.
 */
public class EdgeReturnDisplayRec implements DisplayRec, Serializable, AvalonConst, AppConst {
    
    /**
     * No constructor assigns this field, so getData returns null. Callers use the head and tail
     * nodes instead.
     */
    private EdgeReturn edgeReturn = null;
    
    private Node headNode = null;
    private Node tailNode = null;

    /**
     * The return edge runs from the group's tail node back to the edge's return node. The order of
     * head and tail is reversed on purpose relative to the group.
     */
    public EdgeReturnDisplayRec(Edge edge, EdgeGroup edgeGroup) {
        // only valid to create this if the passed in Edge has a ReturnNode
        if (edge.getReturnNode() != null) {
            // the return edge starts at the tail node of the group
            headNode = edgeGroup.getTailNode();
            // and ends at the return node
            tailNode = edge.getReturnNode().getNode();
        } else {
            // Rejecting the edge here means a constructed record always has both nodes set.
            throw new IllegalArgumentException("Edge passed in does not have EdgeReturn set");
        }
    }
    
    public void addChild(DisplayRec rec) {
    }
    
    public void removeChild(DisplayRec rec) {
    }
        
    public void setSort(int param) {
    }
    
    public boolean containsChildren() {
        return false;
    }
    
    public Vector getChildren() {
        return null;
    }
    
    public Object getData() {
        return edgeReturn;
    }
    
    public Node getHeadNode() {
        return headNode;
    }
    
    public Node getTailNode() {
        return tailNode;
    }

}
