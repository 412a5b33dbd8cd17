/*
 * Shared text constants: platform line separator, a dash rule and an indent step.
 */
package com.ibm.nzna.projects.common.quest.oa;

public class Constants
{
    public static final String NL = System.getProperty("line.separator");
    public static final String DASHES6 = "------";

    public static final int INDENT_INCR = 3;
}
