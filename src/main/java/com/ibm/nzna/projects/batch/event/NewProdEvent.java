/*
 * Batch event with only a source and an id, and no payload.
 */
package com.ibm.nzna.projects.batch.event;

public class NewProdEvent extends BatchEvent{
    
    
    public NewProdEvent(Object source, int id) {
        super(source,id);
    }
    
}
