/*
 * Checked exception outside the BatchException family, with or without a message.
 */
package com.ibm.nzna.projects.batch.exception;

public class CommandLineException extends Exception{
    public CommandLineException(){
        super();
    }
    public CommandLineException(String msg){
        super(msg);
    }
}
