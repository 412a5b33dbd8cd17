package com.ibm.nzna.shared.util;

/**
 * Log module that writes log entries to standard output.
 */
public class DefaultLogModule implements LogModule
{
public DefaultLogModule() {
	super();
}
/**
 * 
 * @param info java.lang.String
 */
public void writeLog(String info)
{
	System.out.println(info);
}
/**
 * 
 * @param info java.lang.String
 */
public void writeLog(String info, int logLevel)
{
	// logLevel is ignored, so every entry is printed.
	System.out.println(info);
}
}
