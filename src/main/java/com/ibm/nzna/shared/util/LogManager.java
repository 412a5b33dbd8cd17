package com.ibm.nzna.shared.util;

import java.util.Properties;

/**
 * LogManager determines the correct LogModule implementation to use in
 * class files.  LogManager checks if a custom module is set with the
 * property "log.object".  If there is no setting, DefaultLogModule
 * is used.
 */

public class LogManager
{
    /**
     * Returns the object stored under "log.object", or a new DefaultLogModule when none is set. A
     * value there that is not a LogModule fails the cast with ClassCastException.
     */
    public static LogModule getLogModule(Properties properties)
    {
        LogModule logModule=(LogModule)properties.get(LogModule.propertyKey);
        if(logModule==null)
        {
            logModule=new DefaultLogModule();
        }
        return logModule;
    }
}
