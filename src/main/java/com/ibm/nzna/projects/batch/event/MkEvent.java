/*
 * Batch event that carries one key and value string pair in public fields.
 */
package com.ibm.nzna.projects.batch.event;

public class MkEvent extends BatchEvent{
    public String mkKey=null;
    public String mkVal=null;
    
    public MkEvent(Object source, int id, String key, String value) {
        super(source,id);
        mkKey=key;
        mkVal=value;
   }
}
