/*
 * Three named int codes for command state changes, one of them negative.
 */
package evrevik;

public interface CommandStateChangeConstants
{
    public static final int CSC_UPDATECOMMANDS = -1;
    public static final int CSC_NAVIGATEFORWARD = 1;
    public static final int CSC_NAVIGATEBACK = 2;
}
