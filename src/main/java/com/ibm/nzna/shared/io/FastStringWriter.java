package com.ibm.nzna.shared.io;

import java.io.IOException;
import java.io.Writer;

/**
 * faster implementation of the StringWriter ( performs no synchronization )
 *
 */
public class FastStringWriter extends Writer {

  public static final int SIZE_BUFFER_ARRAY = 10;
  /**
   * Ring of the last SIZE_BUFFER_ARRAY lengths recorded by getBuffer(). recycle() averages it to
   * decide whether an autosized buffer should shrink.
   */
  int[] bufferSizeArray = new int[SIZE_BUFFER_ARRAY];
  int bufferReads = 0;
  int bufferRecordIndex = 0;

  public int getBufferSize() {
    return bufferSize;
  }

  protected int bufferSize;
  private int initialCapacity = 0;
  private char cb[];
  private int nextChar;
  private static int defaultCharBufferSize = 8192;
  private boolean autosize = false;

  /**
   * Create a new string writer using the default initial string-buffer size.
   */
  public FastStringWriter() {
    cb = new char[defaultCharBufferSize];
    nextChar = 0;
    bufferSize = initialCapacity = defaultCharBufferSize;
    autosize = true;
  }

  /**
   * Create a new string writer using the specified initial string-buffer
   * size.
   *
   * @param sz The number of <tt>char</tt>s in the string buffer
   * @exception IllegalArgumentException If <tt>sz</tt> is negative
   */
  public FastStringWriter(int sz) {
    if (sz < 0) {
      throw new IllegalArgumentException("Buffer size <= 0");
    }
    // A size of 0 leaves cb null. The first write allocates it through expandCapacity, which
    // treats a null buffer as length 0.
    cb = (sz == 0) ? null : new char[sz];
    nextChar = 0;
    initialCapacity = sz;
    bufferSize = sz;
  }

  private final void bufferOverflow() throws java.io.IOException {
    throw new IOException("overflow");
  }

  /**
   * Close the stream; this only flushes, which does nothing.
   *
   * @exception IOException If an I/O error occurs
   */
  public final void close() throws java.io.IOException {
    flush();
  }

  /**
   * Returns the number of chars left in the buffer before it has to grow.
   */
  public final int getRemaining() {
    return (bufferSize - nextChar);
  }

  /**
   * write to a stream, buffer only.
   */
  public final void write(int c) throws java.io.IOException {
    // Growth goes through expandCapacity, which at least doubles. For example, a full 8192-char
    // buffer becomes 16386 chars.
    if (nextChar >= bufferSize) {
      expandCapacity(nextChar + 1);
    }
    cb[nextChar++] = (char) c;
  }

  private final int min(int a, int b) {
    return (a < b) ? a : b;
  }

  /**
   * @exception IOException If an I/O error occurs
   */
  public final void write(char[] cbuf, int off, int len) throws java.io.IOException {
    if (len == 0) {
      return;
    }
    // With >=, a write that exactly fills the buffer also triggers growth.
    if (len + nextChar >= bufferSize) {
      expandCapacity(len + nextChar);
    }
    System.arraycopy(cbuf, off, cb, nextChar, len);
    nextChar += len;
  }

  /**
   * @exception IOException If an I/O error occurs
   */
  public final void write(char buf[]) throws java.io.IOException {
    write(buf, 0, buf.length);
  }

  /**
   * @exception IOException If an I/O error occurs
   */
  public final void write(String s, int off, int len) throws java.io.IOException {
    if ((nextChar + len) > bufferSize) {
      expandCapacity(len + nextChar);
    }
    s.getChars(off, off + len, cb, nextChar);
    nextChar += len;
  }

  /**
   * @exception IOException If an I/O error occurs
   */
  public final void write(String s) throws java.io.IOException {
    write(s, 0, s.length());
  }

  /**
   * flush the buffer, does nothing.
   */
  public void flush() throws java.io.IOException {
  }

  /**
   * Resets the buffer to the begining; may also shrink the buffer if it has
   * grown larger than needed.
   */
  public final void recycle() {
    nextChar = 0;
    if (autosize) {
      // check the recent sizes of the buffer
      if (bufferReads > SIZE_BUFFER_ARRAY) {
        /*
         * calculate the average sized write
         */
        int totalSize = 0;
        for (int idx = 0; idx < SIZE_BUFFER_ARRAY; idx++) {
          totalSize += bufferSizeArray[idx];
        }
        int avgSize = totalSize / SIZE_BUFFER_ARRAY;
        // Example: recorded lengths averaging 1000 with a 8192-char buffer gives 8192 > 3000, so
        // the buffer shrinks to 2000 chars. An average of 0 leaves an empty array that the next
        // write regrows.
        if (bufferSize > (3 * avgSize)) { // if the buffer is bigger then 3x
                                          // the average write then shrink
          this.cb = new char[2 * avgSize];
          bufferSize = (2 * avgSize);
        }
      }
    }
    // else if buffer is bigger then initial capacity, then resize it
    else if (bufferSize > initialCapacity) {
      this.cb = new char[initialCapacity];
      bufferSize = initialCapacity;
    }
  }

  /**
   * Returns the length of the buffer
   */
  public int getLength() {
    return nextChar;
  }

  /**
   * Returns the internal buffer directly and records the current length
   * for the autosize statistics.
   */
  public char[] getBuffer() {
    // The array is the live buffer and only its first getLength() chars are valid. recycle() may
    // replace it, so callers must not keep it across a recycle.
    bufferReads++;
    bufferRecordIndex++;
    // The index advances before storing, so the first record lands in slot 1. Slot order does not
    // matter for the average.
    if (bufferRecordIndex == SIZE_BUFFER_ARRAY) {
      bufferRecordIndex = 0;
    }
    bufferSizeArray[bufferRecordIndex] = nextChar;
    return cb;
  }

  private void expandCapacity(int minimumCapacity) {
    // new capacity is max( 2*(old+1), min ), capped at Integer.MAX_VALUE
    int oldLength = (cb == null) ? 0 : cb.length;
    int newCapacity = (oldLength + 1) * 2;
    // Doubling past int range wraps negative, so the capacity is clamped to Integer.MAX_VALUE.
    if (newCapacity < 0) {
      newCapacity = Integer.MAX_VALUE;
    } else if (minimumCapacity > newCapacity) {
      newCapacity = minimumCapacity;
    }
    char newValue[] = new char[newCapacity];
    if (cb != null) {
      System.arraycopy(cb, 0, newValue, 0, oldLength);
    }
    cb = newValue;
    this.bufferSize = newCapacity;
  }

}
