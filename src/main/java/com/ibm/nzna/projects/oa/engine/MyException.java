/*
 * Package-private checked exception that carries only a message string.
 */
package com.ibm.nzna.projects.oa.engine;

class MyException extends Exception {

    public MyException(String inStr) {
        super(inStr);
    }
}
