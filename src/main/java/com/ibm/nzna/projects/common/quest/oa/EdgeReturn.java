/*
 * Wraps a Node as a return-type edge object, marked REC_INSERT when created. getNodeInd reads the
 * node's key on every call, so it reflects a key assigned after construction.
 */
package com.ibm.nzna.projects.common.quest.oa;


/**
 * This class represents a return value EdgePrecondition
 *
 **/

public class EdgeReturn extends EdgeObject
{
  private Node node_ = null;


  public EdgeReturn(Node n)
  {
    node_ = n;
    updateRecStatus(REC_INSERT);
  }

  public Node getNode()
  {
    return(node_);
  }

  public int getNodeInd()
  {
    return(node_.getInd());
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("EdgeReturn ").append(getInd());
    sb.append(": nodeInd=").append(node_.getInd());

    return(sb.toString());
  }

}
