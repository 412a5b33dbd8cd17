package com.ibm.nzna.shared.lang;

import com.ibm.nzna.shared.io.OutputStreamCapture;

import java.io.PrintStream;

/**
 * this is the standard exception to be raised by all module.  this allows for probligue
 * handling of all errors across all system
 *
 *
 */

public class StandardException extends Exception {

    private int errorCode = 0;

    public StandardException(String detail, int errorCode) {
       super (detail);
       this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    /**
     * Renders the throwable's printed stack trace as a string. On any failure the placeholder text
     * is returned instead of an exception.
     */
    public static String getStackTrace(Throwable object) {
      String stackTrace = "Unable to get stack trace";
      try {
        OutputStreamCapture out = new OutputStreamCapture(1000);
        PrintStream sOut = new PrintStream( out );
        object.printStackTrace(sOut);
        // Bytes are decoded with the platform default charset.
        stackTrace = new String(out.getBytes());
        int end = stackTrace.length();
        while (end > 0 && stackTrace.charAt(end - 1) == '\0') end--;
        stackTrace = stackTrace.substring(0, end);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return stackTrace;
    }
}
