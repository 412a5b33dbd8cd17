package com.ibm.nzna.shared.io;

import java.io.IOException;
import java.io.OutputStream;

/*
 * utility to capture an output stream to memory
 */
public class OutputStreamCapture extends OutputStream
{
    private byte[] byteBuffer = null;
    private int position = 0;

    /*
     * Get the bytes captured from the OutputStream
     */
    public byte[] getBytes()
    {
        // The array is returned at its full allocated length, not trimmed to the number of bytes
        // written.
        return byteBuffer;
    }


    /*
     * Override methods from the OutputStream class
     */
    public void write(int b) throws java.io.IOException
    {
        //double the size of the buffer if needed
        if (position >= byteBuffer.length)
        {
            // Doubles the capacity, e.g. an initial 1000 grows to 2000 on the 1001st byte.
            byte[] newBuffer = new byte[byteBuffer.length * 2];
            
            //copy the data over
            System.arraycopy(byteBuffer, 0, newBuffer, 0, byteBuffer.length);
            byteBuffer = newBuffer;
        }

        // Only the low eight bits of b are stored.
        byteBuffer[position++] = (byte) b;
    }
    public void write(byte[] b) throws java.io.IOException
    {
        write(b, 0, b.length);
    }
    public void write(byte[] b, int off, int len) throws java.io.IOException
    {
        // Each byte goes through write(int) so growth is checked per byte; an off or len past the
        // array throws.
        for (int lcv1= 0; lcv1< len; lcv1++)
            write(b[off+ lcv1]);
    }

    //constructor
    public OutputStreamCapture(int initialSize)
    {
        byteBuffer = new byte[initialSize];
    }
}
