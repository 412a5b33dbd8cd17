/*
 * Empty class with no fields or methods.
 */
package com.ibm.appsure.db;

public class AppFailureType {
}
