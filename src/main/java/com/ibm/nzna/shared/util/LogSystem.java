/*
 * Routes leveled messages and exceptions either to the log4j root logger, once setLog4J has been
 * called, or to a default file through Log and to any alias files. All routing state is static. It
 * takes effect when a LogSystem is built with arguments or given setLogFile. Until then, log
 * prints to standard output and the section and alias methods do nothing. isLogged compares each
 * level with the configured debug level as a bit mask, and setErr and setOut can feed the standard
 * streams back in through LogSystemStream.
 */
package com.ibm.nzna.shared.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LogSystem {
        /**
         * LOG_ALWAYS skips the mask test in isLogged, while the other levels are ANDed with it.
         * With log4j, LOG_SEVERE maps to error, LOG_WARNING maps to warn and every other level
         * maps to info.
         */
        public static final int LOG_ALWAYS              = 1;
        public static final int LOG_SEVERE              = 2;
        public static final int LOG_WARNING             = 3;
        public static final int LOG_INFORMATION = 4;
        public static final int LOG_SQL_STATEMENT       = 5;

        private static String defaultLogFile = null;
        /**
         * Bit mask tested by isLogged; a value of zero lets only LOG_ALWAYS through.
         */
        private static int logDebugLevel = 0;
        /**
         * Set by the argument constructor and by setLogFile; while it is null, the log methods
         * print to standard output instead.
         */
        private static LogSystem instance = null;
        private static boolean provideGUI = true;
        /**
         * Records whether setErr or setOut was called, so setLogFile can reinstall the redirecting
         * streams bound to the new instance.
         */
        private boolean errRedirect = false;
        private boolean outRedirect = false;
        /**
         * Non-null only after setLog4J; from then on, output goes to log4j instead of the default
         * file and the aliases.
         */
        private static Logger logger = null;
        /**
         * Extra files that receive every file-mode message; the field is null, never empty, when
         * there are none, and logAlias checks for that.
         */
        private static Vector alias = null;
        private static boolean showOutput = false;
        
        /**
         * Sets the level, and the file when one is given, then registers this object as the shared
         * instance even when no file was given.
         */
        public LogSystem(int debugLevel, String defaultLogFile) {
                if (defaultLogFile != null) {
                        setLogFile(debugLevel, defaultLogFile);
                } else {
                        setDebugLevel(debugLevel);
                }

                //  If none are set, Maybe in Debug mode
                //  set instance so we can do logging
                instance = this;
        }

        /**
         * Leaves the shared instance and all settings untouched; such an object takes effect only
         * after setLogFile.
         */
        public LogSystem() {
        }

        /**
         * Without an instance, the message is printed unfiltered. Otherwise, if its level passes
         * isLogged, it goes to log4j at the mapped severity. Failing that, it goes to the default
         * file and to every alias with "\n" appended, and is echoed to the console when showOutput
         * is set.
         */
        public static void log(int debugLevel, String message) {
                if (getInstance() == null) {
                        System.out.println(message);
                } else if (isLogged(debugLevel)) {

                        if (logger != null) {
                                switch (debugLevel) {
                        case LOG_SEVERE:
                                logger.error(message);
                                break;
                        case LOG_WARNING:
                                logger.warn(message);
                                break;
                        default:
                                logger.info(message);
                        }
                } else {
                        	com.ibm.nzna.shared.util.Log.log(defaultLogFile, message + "\n");
                        if (showOutput){                        
                        	System.out.println(message);
                        }
							logAlias(message + "\n");

                }
                }
        }

        /**
         * Routes a stack trace the same way as the message form. log4j receives it as one error
         * string. In file mode, the marked trace and then a dashed separator line go to the
         * default file and to each alias. If logging throws, both the original and the new
         * exception are printed.
         */
        public static void log(int debugLevel, Exception e) {
                String outStr = "";

                if (getInstance() == null) {
                        e.printStackTrace();
                } else {
                        try {
                                if (isLogged(debugLevel)) {
                                        if (logger != null) {
                                                logger.error(Text.exceptionToString(e));
                                        } else {
                                                outStr = com.ibm.nzna.shared.util.Log.log(defaultLogFile, e);                    
								logAlias(e);
														com.ibm.nzna.shared.util.Log.log(defaultLogFile, "-----------------------------------------\n");
														logAlias("-----------------------------------------\n");
                                                if (showOutput){                        
	                                                   System.err.println(Text.exceptionToString(e) + "\n----------------------------------------------");
                                                }


                                        }
                                }
                        } catch (Exception e2) {
                                System.out.println("Could not log Message:\n----------------------------------");
                                e.printStackTrace();

                                System.out.println("\n\nReceived Exception during log:\n");
                                e2.printStackTrace();
                        }
                }
        }

        /**
         * Routes the exception exactly as log(int, Exception) does, including the fallback when no
         * instance is set.
         */
        public static void log(int debugLevel, Exception e, boolean showErrorDlg) {
                String outStr = "";

                if (getInstance() == null) {
                        e.printStackTrace();
                } else {
                        try {
                                if (isLogged(debugLevel)) {
                                        if (logger != null) {
                                                logger.error(Text.exceptionToString(e));
                                        } else {
                                                outStr = com.ibm.nzna.shared.util.Log.log(defaultLogFile, e);                    
								logAlias(e);
														com.ibm.nzna.shared.util.Log.log(defaultLogFile, "-----------------------------------------\n");
														logAlias("-----------------------------------------\n");
                                                if (showOutput){                        
	                                                   System.err.println(Text.exceptionToString(e) + "\n----------------------------------------------");
                                                }


                                        }
                                }
                        } catch (Exception e2) {
                                System.out.println("Could not log Message:\n----------------------------------");
                                e.printStackTrace();

                                System.out.println("\n\nReceived Exception during log:\n");
                                e2.printStackTrace();
                        }
                }
        }

        /**
         * In file mode, writes a section header to the default file and deepens the Log indent.
         * With log4j it logs a marker block instead, and the indent does not change.
         */
        public static void beginLogSection(int debugLevel, String name) {
                if (isLogged(debugLevel) && getInstance() != null) {
                        if (logger != null) {
                        logger.info("\n--\n-- " + name + "\n--\n--");
                } else {
                        String outStr = com.ibm.nzna.shared.util.Log.beginLogSection(defaultLogFile, name);
								logAlias(outStr);

                }
                }
        }

        /**
         * Closes the current file section, then writes three blank lines to set it apart from what
         * follows; the aliases receive the footer and the blank lines in one call.
         */
        public static void endLogSection(int debugLevel) {

                if (isLogged(debugLevel) && getInstance() != null) {
                        if (logger != null) {
                        logger.info("\n---\n---\n---");

                } else {

                        String outStr = com.ibm.nzna.shared.util.Log.endLogSection(defaultLogFile);
                        com.ibm.nzna.shared.util.Log.log(defaultLogFile, "\n\n\n");
								logAlias(outStr + "\n\n\n");

                }
        }
        }

        public static LogSystem getInstance() {
                return instance;
        }

        public static void setDebugLevel(int debugLevel) {
                logDebugLevel = debugLevel;
        }

        /**
         * Replaces the file and level for the whole class and makes this object the instance.
         */
        public void setLogFile(int debugLevel, String defaultLogFile) {
                this.defaultLogFile = defaultLogFile;
                logDebugLevel = debugLevel;

                instance = this;

                // Reapplies any earlier redirection, so the installed LogSystemStream points at
                // this object rather than at a previous instance.
                if (errRedirect) {
                        setErr();
                }
                if (outRedirect) {
                        setOut();
                }
        }

        public static void setProvideGUI(boolean newProvideGUI) {
                provideGUI = newProvideGUI;
        }

        public static int getDebugLevel() {
                return logDebugLevel;
        }

        /**
         * Everything printed to System.err is sent to log at LOG_ALWAYS, so it passes whatever the
         * debug level is.
         */
        public void setErr() {
                System.setErr(new LogSystemStream(this));

                errRedirect = true;
        }

        public void setOut() {
                System.setOut(new LogSystemStream(this));

                outRedirect = true;
        }

		/**
		 * Ignored until an instance exists. The same name can be added twice, and each message is
		 * then written to that file twice.
		 */
		public static void addAlias(String aliasFilename) {
			if (getInstance() != null) {
        		if (alias == null) {
        			alias = new Vector(1);
        		}
        		alias.addElement(aliasFilename);
        	}
		}
		
		/**
		 * Removes one occurrence; dropping the last name resets the list to null, so logAlias
		 * skips it.
		 */
		public static void removeAlias(String aliasFilename) {
			if (getInstance() != null && alias != null) {
				alias.removeElement(aliasFilename);
				if (alias.size() == 0) {
					alias = null;
				}
			}
		}
		
		public static void logAlias(String string) {
			if (getInstance() != null && alias != null) {
				int size = alias.size();
				
				for (int i = 0; i < size; i++) {
					com.ibm.nzna.shared.util.Log.log((String)alias.elementAt(i), string);
				}
			}
		}

		public static void logAlias(Exception e) {
			if (getInstance() != null && alias != null) {
				int size = alias.size();
				
				for (int i = 0; i < size; i++) {
					com.ibm.nzna.shared.util.Log.log((String)alias.elementAt(i), e);
				}
			}
		}

		/**
		 * Writes the full trace straight to the named file through FileUtil.saveFile, regardless
		 * of the instance, the level or log4j.
		 */
		public static void logExceptionToFile(Throwable e, String filename){
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			e.printStackTrace(pw);
			String retStr = sw.toString();

			FileUtil.saveFile(filename, retStr);
		}



		/**
		 * Clears the file only in file mode; with log4j the call does nothing.
		 */
		public static void clearLogFile() {
			try {
				if(logger == null){
										com.ibm.nzna.shared.util.Log.clearLogFile(defaultLogFile);
									}
      } catch (Exception e) {
            System.out.println("Cannot Clear Log FIle");
      }
    }

		public static void setShowOutput(boolean show){
			showOutput = show;
		}


		/**
		 * isLogged is used in situations where it would comsume more machine
		 * cycles to decide if we even need to leg that were used for just logging
		 * then it will cost to check the logging level, so we do it beforehand
		 */
		public static boolean isLogged(int logLevel){
			if(logLevel == LOG_ALWAYS){
				return true;
			}

			// Example with logDebugLevel 2: LOG_SEVERE (2 & 2 = 2) and LOG_WARNING (3 & 2 = 2)
			// pass, while LOG_INFORMATION (4 & 2 = 0) and LOG_SQL_STATEMENT (5 & 2 = 0) do not.
			if((logDebugLevel & logLevel) != 0){
				return true;
			}

			return false;
		}

		/**
		 * Switches the whole class to the log4j root logger, whose appenders and thresholds come
		 * from log4j's own configuration on top of isLogged.
		 */
		public static void setLog4J(){
			try	{
				logger = Logger.getRootLogger();
			}
			catch (Exception e)	{
				System.err.println("LogSystem could not initialize Log 4J. " +
				                   "Exception as follows: ");
				e.printStackTrace();
			}
		}
        
        
        
}
