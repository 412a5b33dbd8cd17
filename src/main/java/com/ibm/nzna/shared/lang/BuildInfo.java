/*
 * Exposes a build number and build date as compile-time constants.
 */
package com.ibm.nzna.shared.lang;

public class BuildInfo {

    public static final int buildNumber = 0;
    public static final String buildDate = "";
}
