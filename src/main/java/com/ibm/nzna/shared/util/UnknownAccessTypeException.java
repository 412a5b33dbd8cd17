package com.ibm.nzna.shared.util;

/**
 * Thrown when an access type is not known.
 */
public class UnknownAccessTypeException extends Exception {
}
