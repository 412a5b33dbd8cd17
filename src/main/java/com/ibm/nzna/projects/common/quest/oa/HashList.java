package com.ibm.nzna.projects.common.quest.oa;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A set of keys stored in a Hashtable. Every value is the shared NULL marker, and the value-based
 * methods throw.
 */
public class HashList extends Hashtable {

  /**
   * Need a value for each key, but we don't really care what it is since we
   * never use it.
   */
  private static final Object NULL = new Object();

  /**
   * Wrapper around Hashtable put() that uses NULL as the
   * value.
   */
  public void put( Object key ) {
    // Goes through super.put, because this class's put(key, value) throws.
    super.put(key, NULL );
  }

  /**
   * Merges the given HashList into this one
   * @param h the HashList to merge into this one.
   */
  public synchronized void merge( HashList h ) {
    Enumeration e = h.keys();
    while( e.hasMoreElements() ) {
      Object o = e.nextElement();
      // Keys already present are simply overwritten, so merging never creates duplicates.
      put( o );
    }
  }

  /**
   * Displays the elements in this HashList, separated by commas
   * within curly braces.
   */
  public synchronized String toString() {
    // size()*4 is only the starting capacity; the buffer grows as needed.
    StringBuffer sb = new StringBuffer( size()*4 );
    int last = size() - 1;
    int count = 0;
    sb.append('{');
    Enumeration e = keys();
    while (e.hasMoreElements()) {
      // Every key must be a String, or this cast throws ClassCastException.
      String key = (String) e.nextElement();
      sb.append(key);
      // No separator after the last key: three keys print as "{a, b, c}", and an empty list prints
      // "{}".
      if( count < last ) {
        sb.append(", ");
      }
      count++;
    }
    sb.append('}');
    return sb.toString();
  }

  /**
   * Overridden Hashtable put() method - not currently allowed.
   * @see HashList#put(Object)
   */
  public Object put( Object key, Object value ) {
    // Inherited Hashtable paths that call put(key, value), such as putAll, throw as well.
    throw new Error("put(): operation not supported");
  }

  /**
   * Not supported, as we do not store any data, we only
   * use the keys of the hash table, for which the keys()
   * method is provided.
   */
  public Enumeration elements() {
    throw new Error("elements(): operation not supported");
  }

  /**
   * Values carry no data, so this throws. Hashtable's containsValue calls contains and throws too;
   * use containsKey.
   */
  public boolean contains( Object value ) {
    throw new Error("contains(): operation not supported");
  }


} // end of class HashList
