/*
 * Static helpers that turn Java values into SQL literal text and read column text back: quoted
 * strings, Y/N flags and timestamps.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.util.StringTokenizer;

public class DatabaseUtil {

static final int DEFAULT_SB_SIZE = 250;
static final int DEFAULT_VECTOR_SIZE = 5;

/**
 * The tokenizer returns each quote as its own token, so every embedded quote is doubled. For
 * example, O'Neil becomes 'O''Neil'. The capacity adds two for the outer quotes plus the token
 * count.
 */
public static String stringToDB(String value) {
  StringTokenizer st = new StringTokenizer(value, "'", true);
  int sb_len = (value.length() + 2 + st.countTokens());
  StringBuffer sb = new StringBuffer(sb_len);
  sb.append('\'');
  while (st.hasMoreTokens()) {
    String tok = st.nextToken();
    if (tok.equals("'")) {
      sb.append("''");
    } else {
      sb.append(tok);
    }
  }
  sb.append('\'');
  return sb.toString();
}

public static String booleanToDB(boolean value) {
  return (value ? "'Y'" : "'N'");
}

public static boolean booleanFromDB(String value) {
  return value.equals("Y");
}

/**
 * Cuts from the last period onward, which drops fractional seconds. Null gives an empty string,
 * and non-null input must contain a period.
 */
public static String timestampFromDB(String timestamp) {
  String retValue;

  if (timestamp == null) {
    retValue = "";
  } else {
    retValue = timestamp.substring(0, timestamp.lastIndexOf('.'));
  }
  return retValue;
}

public static String timestampToDB(String timestamp) {
  String retValue;

  // Null or empty input yields the bare NULL keyword rather than a quoted string.
  if ((timestamp == null) || (timestamp.equals(""))) {
    retValue = "NULL";
  } else {
    retValue = stringToDB(timestamp);
  }
  return retValue;
}
}
