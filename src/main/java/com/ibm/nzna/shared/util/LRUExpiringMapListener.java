/*
 * Callback told the key and stored value whenever an LRUExpiringMap drops an entry.
 */
package com.ibm.nzna.shared.util;

public interface LRUExpiringMapListener {
    
   public void processExpired(Object key,Object expiredValue); 
    
}
