/*
 * A checked exception type with no members of its own beyond those of Exception.
 */
package com.ibm.appsure.app.shared.util;

public class UnknownAccessTypeException extends Exception {

}
