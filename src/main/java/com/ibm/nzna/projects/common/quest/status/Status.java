package com.ibm.nzna.projects.common.quest.status;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Choice;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * <p>Title: Status </p>
 * <p>Description: This object represents a status.
 * </p>
 */
public class Status
{
    // Types of statuses that can be read from the database

    public static final int TYPESTATUS_ANNOUNCED            = 0;
    public static final int TYPESTATUS_ARTICLENOTVERIFIED   = 4;
    public static final int TYPESTATUS_ARTICLEVERIFIED      = 5;
    public static final int TYPESTATUS_CLOSEDNOTAPPROVED    = 6;
    public static final int TYPESTATUS_APPROVED             = 8;
    public static final int TYPESTATUS_INPROCESS            = 9;
    public static final int TYPESTATUS_NEWREQUEST           = 10;
    public static final int TYPESTATUS_RETURNEDTOOWNER      = 11;
    public static final int TYPESTATUS_INSUFFICIENTDATA     = 12;
    public static final int TYPESTATUS_VALIDATED            = 13;
    public static final int TYPESTATUS_FLAWED               = 14;
    public static final int STATUS_DOCUMENT                 = 1;
    public static final int STATUS_PRODUCT                  = 2;
    public static final int STATUS_OA                       = 4;

    /**
     * Get the vector of statuses to populate the popup list of the specified
     * status type. The status with index 8 is left out.
     * @param typeStatus int
     * @return Vector
     */
    public static Vector getStatusList(int typeStatus)
    {
        // Null records and records of another status type are skipped. An empty type list gives an
        // empty vector.
        Vector retVec = new Vector(10, 10);
        // 15 selects the status type list
        Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_STATUS);

        int size = v.size();

        TypeStatusRec r = null;

        for (int i = 0; i < size; i++)
        {
            r = (TypeStatusRec) v.elementAt(i);
            if (r == null || r.getStatusType() != typeStatus || r.getInd() == 8)
                continue;

            retVec.addElement(r);
        }

        retVec.trimToSize();

        return retVec;
    }

    /**
     * Adds the names of the statuses of the given type to the choice.
     *
     * @param c Choice
     * @param typeStatus int
     */
    public static void refreshList(Choice c, int typeStatus)
{
    Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_STATUS);
    int size = v.size();

    TypeStatusRec r = null;

        for (int i = 0; i < size; i++)
        {
            r = (TypeStatusRec) v.elementAt(i);
            if (r == null || r.getStatusType() != typeStatus)
                continue;

            // An AWT Choice holds strings, so only the record's toString text is added and the
            // record itself is not kept.
            c.addItem(r.toString());
        }
    }

    /**
     * Sets the list data to the statuses of the given type.
     *
     * @param l JList
     * @param typeStatus int
     */
    public static void refreshList(JList l, int typeStatus)
{
    Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_STATUS);
    int size = v.size();

    TypeStatusRec r = null;
    Vector retVec = new Vector(10, 10);

        for (int i = 0; i < size; i++)
        {
            r = (TypeStatusRec) v.elementAt(i);
            if (r == null || r.getStatusType() != typeStatus)
                continue;

            retVec.addElement(r);
        }

    // setListData replaces the list's contents, unlike the other refreshList overloads, which
    // append to what the component already holds.
    l.setListData(retVec);
}

    /**
     * Adds the statuses of the given type to the combo box.
     *
     * @param c JComboBox
     * @param typeStatus int
     */
    public static void refreshList(JComboBox c, int typeStatus)
{
    Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_STATUS);
    int size = v.size();

    TypeStatusRec r = null;

        for (int i = 0; i < size; i++)
        {
            r = (TypeStatusRec) v.elementAt(i);
            if (r == null || r.getStatusType() != typeStatus)
                continue;

            // The record itself is added, so the selected item is a TypeStatusRec rather than its
            // text.
            c.addItem(r);
        }
    }

    /**
     * Adds the statuses of the given type to the multi list.
     *
     * @param cnr MultiList
     * @param typeStatus int
     */
    public static void refreshList(MultiList cnr, int typeStatus)
{
    Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_STATUS);
    int size = v.size();

    TypeStatusRec r = null;

        for (int i = 0; i < size; i++)
        {
            r = (TypeStatusRec) v.elementAt(i);
            if (r == null || r.getStatusType() != typeStatus)
                continue;

            // Appends, so calling this twice on the same multi list adds each status twice.
            cnr.add(r);
        }
    }
}
