package com.ibm.nzna.shared.io;

import java.io.InputStream;

/**
 * This class is intended to allow the reading of a InputStream to an end of file
 * condition.
 *
 */
public class InputStreamLoader {

  /**
   * load -- this method will read the stream to its end, close it, and return
   * its contents as bytes
   *
   * @param input -- InputStream to be read
   * @return read -- bytes read.
   */
  public static byte[] load(InputStream input) {

    // inputBuffer accumulates the whole stream. buffer holds one chunk, sized to available() but
    // never below 1024 bytes.
    byte[] inputBuffer = new byte[8192];
    byte[] buffer = (byte[]) null;
    try {
      int max = input.available();
      if (max < 1024) {
        max = 1024;
      }
      buffer = new byte[max];
      boolean done = true;
      int read = 0;
      int sumread = 0;
      while (done) {
        read = input.read(buffer, 0, max);
        if (read > 0) {
          sumread += read;

          //
          // here we need to re-size the read buffer to accommodate the next read.
          // we will double capacity
          //
          if (inputBuffer.length <= sumread) {
            byte[] temp = (byte[]) null;
            if (input.available() == 0) {
              temp = new byte[sumread];
            } else {
              temp = new byte[(sumread * 2)];
            }
            System.arraycopy(inputBuffer, 0, temp, 0, inputBuffer.length);
            inputBuffer = temp;
          }

          //
          // read into the big buffer
          //
          System.arraycopy(buffer, 0, inputBuffer, (sumread - read), read);
        } else {
          // A read of 0 or -1 ends the loop, and the result is trimmed to exactly the bytes read.
          done = false;
          byte[] temp = new byte[sumread];
          System.arraycopy(inputBuffer, 0, temp, 0, sumread);
          inputBuffer = temp;
        }
      }

      return (inputBuffer);

    } catch (Exception e) {
      e.printStackTrace();
      return (null);
    } finally {
      // The stream is always closed, including after a failed read.
      try {
        input.close();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

}
