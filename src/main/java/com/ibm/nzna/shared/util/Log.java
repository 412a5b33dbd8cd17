/*
 * Writes plain-text debug logs to named files, indenting messages to match nested sections. All
 * methods are static and share one depth counter and its cached padding string. A section opened
 * by any caller therefore indents every later message, in every file, until the matching
 * endLogSection, so beginLogSection and endLogSection are meant to be called in pairs. Text goes
 * out through FileUtil.appendToFile and, when showOutput is on, is echoed to standard output.
 * Write failures never reach the caller: each method catches the exception and prints a banner and
 * a stack trace to standard output instead.
 */
package com.ibm.nzna.shared.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {
        /**
         * Set by setShowOutput; when true, the log methods also print to standard output, and the
         * plain-message echo leaves out the indent.
         */
        private static boolean showOutput = false;
        /**
         * Current section depth, shared by every file; endLogSection keeps it at zero or above.
         */
        private static int tabs = 0;
        /**
         * Cached padding of three spaces per depth level; it is reset to null whenever tabs
         * changes, so getTabs rebuilds it.
         */
        private static String tabString = null;

        /**
         * Opening the stream without append truncates the file, or creates it if absent, and the
         * zero-length write leaves it empty.
         */
        public static void clearLogFile(String logFilename) {
                try {
                        File debugFile = new File(logFilename);
                        FileOutputStream out = new FileOutputStream(debugFile);
                        out.write((new String("")).getBytes());
                        out.flush();
                        out.close();
                } catch (Exception e) {
                        System.out.println("-----------------------------------------------");
                        System.out.println("--     Error opening debug file: "+logFilename);
                        System.out.println("-----------------------------------------------");

                        e.printStackTrace();
                }
        }

        /**
         * Formats the stack trace with a "**  " marker on each line and writes it without the
         * section indent. The text is returned even if the file write fails, because retStr is set
         * before the write; it stays empty only if formatting itself throws. On failure the logged
         * exception is still printed to standard output.
         */
        public static String log(String logFilename, Exception ex) {
                String retStr = "";

                try {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);

                        ex.printStackTrace(pw);
                        retStr = sw.toString();
                        retStr = "**  " + Text.replaceAllStrInStr(retStr, "\n", "\n**  ");

                        FileUtil.appendToFile(logFilename, retStr);
                        if (showOutput) {
                                System.out.print(retStr);
                        }
                } catch (Exception e) {
                        System.out.println("-----------------------------------------------");
                        System.out.println("--     Error opening debug file: "+logFilename);
                        System.out.println("-----------------------------------------------");
                        System.out.println("Exception while opening:");

                        e.printStackTrace();

                        System.out.println("\n\nLogging Exception:");
                        ex.printStackTrace();
                }

                return retStr;
        }

        /**
         * Prepends the current indent but adds no line ending, so callers supply their own, as
         * LogSystem does by appending "\n".
         */
        public static void log(String logFilename, String logMessage) {
                try {
                        String tabs = getTabs();

                        FileUtil.appendToFile(logFilename, tabs+logMessage);
                        if (showOutput) {
                                System.out.print(logMessage);
                        }
                } catch (Exception e) {
                        System.out.println("-----------------------------------------------");
                        System.out.println("--     Error opening debug file: "+logFilename);
                        System.out.println("-----------------------------------------------");
                        System.out.println("Exception while opening:");

                        e.printStackTrace();

                        System.out.println("\n\nLogging message:\n"+logMessage);
                }
        }

        /**
         * Lowers the depth before the footer is built, so the footer lines up with its header.
         * Example: at depth 2 the footer is padded for depth 1 (three spaces), the same as a
         * header written while the depth was 1.
         */
        public static String endLogSection(String logFilename) {
                String retStr = "";

                try {
                        String sectionHeader = null;

                        // Uses the same monitor as the static synchronized getTabs, so getTabs
                        // never sees the cache cleared while the depth is still unchanged.
                        synchronized (Log.class) {
                                tabString = null;
                                tabs--;
                                // Clamping means extra endLogSection calls leave no negative debt
                                // that later beginLogSection calls would have to repay before
                                // indenting again.
                                if (tabs < 0) {
                                        tabs = 0;
                                }
                        }
                        sectionHeader = getTabs()+"*------------------------------------------------\n";

                        FileUtil.appendToFile(logFilename, sectionHeader);

                        retStr = sectionHeader;
                } catch (Exception e) {
                        System.out.println("-----------------------------------------------");
                        System.out.println("--     Error opening debug file: "+logFilename);
                        System.out.println("-----------------------------------------------");
                        System.out.println("Exception while opening:");

                        e.printStackTrace();
                }

                return retStr;
        }

        /**
         * Writes a five-line boxed header at the current indent, returns it, and then deepens the
         * indent so later messages nest under it.
         */
        public static String beginLogSection(String logFilename, String sectionName) {
                String retStr = "";

                try {
                        String tabOut = getTabs();
                        StringBuffer sectionHeader = new StringBuffer();

                        sectionHeader.append(tabOut+"*------------------------------------------------\n");
                        sectionHeader.append(tabOut+"*\n");
                        sectionHeader.append(tabOut+"*  "+sectionName+"\n");
                        sectionHeader.append(tabOut+"*\n");
                        sectionHeader.append(tabOut+"*------------------------------------------------\n");

                        FileUtil.appendToFile(logFilename, sectionHeader.toString());

                        retStr = sectionHeader.toString();
                        // The depth rises only after the header has been written; if the write
                        // throws, the indent stays as it was, whereas endLogSection lowers it
                        // regardless.
                        synchronized (Log.class) {
                                tabString = null;
                                tabs++;
                        }
                } catch (Exception e) {
                        System.out.println("-----------------------------------------------");
                        System.out.println("--     Error opening debug file: "+logFilename);
                        System.out.println("-----------------------------------------------");
                        System.out.println("Exception while opening:");

                        e.printStackTrace();
                }

                return retStr;
        }

        public static void setShowOutput(boolean show) {
                showOutput = show;
        }

        /**
         * Builds the padding once and reuses it until the depth changes; for example, depth 2
         * yields six spaces.
         */
        private static synchronized String getTabs() {
                if (tabString == null) {
                        StringBuffer tempBuffer = new StringBuffer("");

                        for (int i = 0; i < tabs; i++) {
                                tempBuffer.append("   ");
                        }
                        tabString = tempBuffer.toString();
                }
                return tabString;
        }
}
