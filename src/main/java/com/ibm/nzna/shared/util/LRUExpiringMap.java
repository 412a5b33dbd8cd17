/*
 * An LRU map whose entries can expire after a number of seconds. Timed values are wrapped in
 * TimeDescriptor on put, and they are checked lazily on get. An expired entry is removed there and
 * reported to the registered listeners.
 */
package com.ibm.nzna.shared.util;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.collections.LRUMap;

/**
 * An LRU Caching class that handles caching objects for a configurable length
 * of time.
 */
public class LRUExpiringMap extends LRUMap {

    private ArrayList expiredListeners = null;
    /**
     * The default lifetime in seconds that put(key, value) applies. A value of 0 stores entries
     * that never expire.
     */
    private int expire = 0;

    public LRUExpiringMap() {
    }

    public LRUExpiringMap(int size) {
        super(size);
    }

    public LRUExpiringMap(int size,int expire) {
        this(size);
        this.expire = expire;
    }

    /**
     * An expire of 0 stores the raw value with no time limit. Any other value wraps it with a
     * deadline.
     */
    public synchronized Object put(Object key, Object value, int expire) {
        if (expire == 0) {
            return super.put(key,value);
        }
        return super.put(key, new TimeDescriptor(value, expire));
    }

    public synchronized Object get(Object key) {
        Object object = super.get(key);
        if (object instanceof TimeDescriptor) {
            TimeDescriptor timeDescript = (TimeDescriptor) object;
            // An entry is checked only when it is read. A stale one stays in the map, and counts
            // toward the LRU size, until get or eviction removes it.
            if (timeDescript.expiresTimeMillis > System.currentTimeMillis()) {
                object = ((TimeDescriptor) object).value;
            } else {
                remove(key);
                // Listeners receive the TimeDescriptor wrapper, not the unwrapped value.
                processRemovedLRU(key, object);
                object = null;
            }
        }
        return object;
    }

    // Wraps a value together with the time at which it expires
    class TimeDescriptor {

        public Object value = null;
        public long expiresTimeMillis = 0;

        public TimeDescriptor(Object value, int expiresTime) {
            this.value = value;
            // Seconds become milliseconds in long arithmetic. For example, an expire of 30 gives a
            // deadline of now plus 30000 ms.
            expiresTimeMillis = (expiresTime * 1000L) + System.currentTimeMillis();
        }
    }

    public synchronized Object put(Object key,Object value) {
        if (expire > 0) {
            return put(key,value,expire);
        } else {
            return super.put(key,value);
        }
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void addExpiringListener(LRUExpiringMapListener listener) {
        if (expiredListeners == null) {
            expiredListeners = new ArrayList();
        }
        expiredListeners.add(listener);
    }

    public void removeExpiringListener(LRUExpiringMapListener listener) {
        expiredListeners.remove(listener);
    }

    /**
     * This overrides LRUMap's eviction hook, so listeners also hear of least-recently-used
     * evictions, not only expiries.
     */
    protected void processRemovedLRU(Object key, Object value) {
        if (expiredListeners != null) {
            Iterator iterator = expiredListeners.iterator();
            while (iterator.hasNext()) {
                LRUExpiringMapListener listener = (LRUExpiringMapListener) iterator.next();
                listener.processExpired(key, value);
            }
        }
    }
}
