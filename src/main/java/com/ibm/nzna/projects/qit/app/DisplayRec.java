package com.ibm.nzna.projects.qit.app;

import java.util.Vector;

/**
 * A record that implements this interface can be displayed in display panel components.
 */
public abstract interface DisplayRec {
    /**
     * @return the object stored in the record
     */
    public Object getData();

    /**
     * indexField selects which field the record sorts on; the valid values depend on the
     * implementing record.
     */
    public void setSort(int indexField);

    /**
     * @return true if the node does contain  children.
     */
    public boolean containsChildren();

    /**
     * @return the children of the node.
     */
    public Vector getChildren();

    /**
     *@param child the child to add
     */
    public void addChild(DisplayRec child);
    /**
     *@param child the child to remove
     */
    public void removeChild(DisplayRec child);
}
