package com.ibm.nzna.shared.util;

/**
 * LogModule defines an interface for a logging mechanism.
 */

public interface LogModule
{
    /**
     * Properties key under which LogManager looks up a ready-made module object, not a class name.
     */
    public static final String propertyKey="log.object";
    /**
     * Writes a log message.  This method is intended for logging non-error
     * messages from objects.
     * @param text debug message
     * @param level debug level
     */
    public void writeLog(String text, int level);

    /**
     * Writes a log message.  This method is intended for logging errors from
     * objects
     */
    public void writeLog(String text);
}
