/*
 * test writes "OK" into the first output slot, which needs at least one element, and main prints a
 * fixed line and exits with status 0.
 */
package com.ibm.nzna.projects.common.storedProc.testStoredProc;

import java.sql.Connection;

public class TestStoredProc
{
    public void test(String[] inParam, String[] outParam) throws Exception
    {
        Connection con = null;
        try
        {
            outParam[0] = "OK";
        }
        catch (Exception e)
        {
            outParam[2] = "BAD";
        }
    }

    public static void main(String[] args)
    {
        System.out.println("Ok, it works");
        System.exit(0);
    }
}
