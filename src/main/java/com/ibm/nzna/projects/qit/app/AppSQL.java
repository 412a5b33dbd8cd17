package com.ibm.nzna.projects.qit.app;

/**
 * Holds no members, and being final it cannot be extended.
 */
public final class AppSQL {
}
