/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.nzna.shared.sort;

class QuickSort$1 {}
