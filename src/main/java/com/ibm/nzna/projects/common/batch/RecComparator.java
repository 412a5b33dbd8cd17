package com.ibm.nzna.projects.common.batch;

import java.util.Comparator;

/**
 * Used to sort CategoryRec records by their order number and description.
 */
public class RecComparator implements Comparator
{
    /**
     * Override the Comparator interface compare() method.
     *
     * @result integer - 0 if objects are of the same value, 1 if r1 is greater than r2 and -1 of r1 is less than r2.
     */
    public int compare(Object r1, Object r2)
    {
        // Call the workhorse compare() method.
        return compare2((CategoryRec) r1,(CategoryRec) r2);
    }

    /**
     * This is the method that tests to see if the first object is greater than, equal to or less than
     * the second object.
     *
     * The ordernum field in the CategoryRec class is used to give the sub category objects an order in which to rank them.
     * Objects at the same level are ordered by the ordernum value.  A value of 0 will place the
     * object at the bottom of the list; objects with equal ordernum are ordered by descript.
     *
     * @result integer - 0 if objects are of the same value, 1 if r1 is greater than r2 and -1 of r1 is less than r2.
     */
    public int compare2(CategoryRec r1,CategoryRec r2)
    {

        // Check to see if r1's ordernumber is 0 or not
        if (r1.getOrderNum() < r2.getOrderNum() && r1.getOrderNum() != 0)
            return -1;
        //If  r1.getOrderNum() == 0 then it will need to be moved to the end of the list
        else if (r1.getOrderNum() < r2.getOrderNum() && r1.getOrderNum() == 0)
            return 1;
        // Both values are equal, therefore we need to order them by description
        else if (r1.getOrderNum() == r2.getOrderNum())
        {
            // Order numbers are equal here, including two zeros. The branches around this one put
            // 0 after every other value, so order numbers 2, 0, 1 sort as 1, 2, 0.
            int rc = r1.getDescript().compareTo(r2.getDescript());
            // compareTo can return any int, so it is reduced to -1, 0 or 1. The comparison is
            // case-sensitive, so "Zeta" sorts before "alpha".
            if (rc < 0)
                return -1;
            else if (rc == 0)
                return 0;
            else
                return 1;
        }
        // Check to see if r2's ordernumber is 0 or not
        else if (r1.getOrderNum() > r2.getOrderNum() && r2.getOrderNum() != 0)
            return 1;
        //If  r2.getOrderNum() == 0 then it will need to be moved to the end of the list
        else if (r1.getOrderNum() > r2.getOrderNum() && r2.getOrderNum() == 0)
            return -1;
        else
            return 0;
    }

    /**
     * Override the equals method provided by extending Object
     */
    public boolean equals(Object obj)
    {
        // Two comparators are equal only when they are the same instance.
        return super.equals(obj);
    }

}
