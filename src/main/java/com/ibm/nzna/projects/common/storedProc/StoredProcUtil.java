/*
 * Helpers for DB2 Java stored procedures that move Java-serialized objects through BLOB parameters
 * and byte columns. The setObjectInBlob method writes an object with ObjectOutputStream, and the
 * getObjectFrom methods read it back with ObjectInputStream, so both ends need the same class on
 * their classpath. Other helpers turn LOB contents into strings and copy a Throwable's stack trace
 * and SQL error code into a StoredProcRec for the caller.
 */
package com.ibm.nzna.projects.common.storedProc;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class StoredProcUtil {
    public StoredProcUtil() {
    }

/*****************************************************************
  DB/2 HELPER METHODS FOR COM.ibm JAR CLASSES
******************************************************************/
    /***
     *  Serializes the object into the output stream of the blob passed in.
     *
     * @param blob
     * @param object
     * @throws Exception
     */
    public static void setObjectInBlob(Blob blob, Object object) throws Exception {
        // The stream is closed once the object is written, so the blob holds exactly one
        // serialized object.
        ObjectOutputStream objectOut = new ObjectOutputStream(blob.getOutputStream());
        objectOut.writeObject(object);
        objectOut.flush();
        objectOut.close();
    }

    /**
     * Returns the serialized bytes followed by ten zero bytes, so an object of 50 bytes gives an
     * array of 60, and prints every byte to standard output. If serialization throws, the trace is
     * printed and null is returned.
     */
    public static byte[] getObjectBytes(Object object) throws Exception {
    	byte[] retArray = (byte[])null;
		try {
   	 		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    		ObjectOutputStream	out = new ObjectOutputStream(byteOut);
    		byte[] array = (byte[])null;

    		out.writeObject(object);

			array = byteOut.toByteArray();
    		retArray = new byte[array.length+10];

    		System.arraycopy(array,0,retArray,0,array.length);
    		retArray[retArray.length-1] = (byte) 0;

      		int i = 0;
      		System.out.println("Returing:\n");
      		for (; i < retArray.length; i++)
      			System.out.print(retArray[i]);
    		System.out.println(":end");
    		return retArray;
    	} catch (Exception e) {
	    	e.printStackTrace();
    	}

		return retArray;
    }

    public static Object getObjectFromStatement(CallableStatement stmt, int paramNum) throws Exception {
        // The parameter must hold the bytes of a single serialized object, such as a blob written
        // by setObjectInBlob.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(stmt.getBytes(paramNum));
		ObjectInputStream objectIn = new ObjectInputStream(byteIn);
        Object retObj = null;

        retObj = objectIn.readObject();
        objectIn.close();
        byteIn.close();

        return retObj;
    }

    /**
     *
     * @param blob
     * @return Object, or null
     */
    public static Object getObjectFromBlob(Blob blob) throws Exception {
        Object retObject = null;

        // A null blob or a blob with no input stream gives null instead of throwing.
        if ((blob != null)&&(blob.getInputStream() != null)) {
            ByteArrayInputStream    byteArrayIn = null;
            InputStream             blobIn = blob.getInputStream();
            ObjectInputStream       objectIn = null;
			byte[]					inBytes = new byte[(int)blob.size()];
			int 					i = 0;

			// The read call may return fewer bytes than asked for, so the loop keeps reading until
			// size() bytes are in. If the stream ends early, the rest of the array stays zero.
			while (i < inBytes.length) {
				int n = blobIn.read(inBytes, i, inBytes.length - i);
				if (n < 0) break;
				i += n;
			}

            // Use a byte array stream to process the InputStream of the blob argument
            byteArrayIn = new ByteArrayInputStream(inBytes);
            objectIn = new ObjectInputStream(byteArrayIn);
			retObject = objectIn.readObject();
			objectIn.close();
        }

        return retObject;
    }

    /**
     * Sets error to true and stores the full stack trace text in errorStr. The sqlCode field
     * changes only when the Throwable is an SQLException.
     */
    public static void writeException(Throwable t, StoredProcRec storedProcRec) {
        StringWriter    sw = new StringWriter();
        PrintWriter     pw = new PrintWriter(sw);
        StringTokenizer strtok = null;
        String          stackTrace = "";

        t.printStackTrace(pw);

        stackTrace = sw.toString();

        if (stackTrace == null) {
            stackTrace = "No Stack Available";
        }

        storedProcRec.errorStr = stackTrace;
        storedProcRec.error = true;

        if (t instanceof SQLException) {
            storedProcRec.sqlCode = ((SQLException)t).getErrorCode();
        }
    }

    /***
     *  This method is used to read a Object from a ResultSet.
     * @param rs
     * @param paramNum
     * @return
     * @throws Exception
     */
    public static Object getObjectFromResultSet(ResultSet rs, int paramNum) throws Exception {
        // The column must hold the bytes of one serialized object, just as in
        // getObjectFromStatement.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(rs.getBytes(paramNum));
		ObjectInputStream objectIn = new ObjectInputStream(byteIn);
        Object retObj = null;

        retObj = objectIn.readObject();
        objectIn.close();
        byteIn.close();
        return retObj;
    }

    public static String getStringFromClob(Clob lob) throws Exception {
        Reader reader = lob.getReader();
        int max = 256;
        char[] clobData = new char[max];
        int read = 0;
        StringBuffer retStr = new StringBuffer();

        // A null reader gives an empty string. Otherwise the text is read in chunks of 256
        // characters until read returns -1.
        while ((read > -1)&&(reader != null)) {
            read = reader.read(clobData);
            if (read > -1) {
                // Only the first read characters are kept, because the buffer still holds
                // characters from the earlier, longer chunk.
                retStr.append(new String(clobData).substring(0, read));
            }
        }

        return retStr.toString();
    }

    public static String getStringFromBlob(Blob lob) throws Exception {
        InputStream reader = lob.getInputStream();
        int max = 256;
        byte[] blobData = new byte[max];
        int read = 0;
        StringBuffer retStr = new StringBuffer();
        ByteArrayOutputStream blobBytes = new ByteArrayOutputStream();

        // A null stream gives an empty string.
        while ((read > -1)&&(reader != null)) {
            read = reader.read(blobData);
            if (read > -1) {
                // Bytes are collected and decoded once at the end with the platform default charset.
                blobBytes.write(blobData, 0, read);
            }
        }

        retStr.append(new String(blobBytes.toByteArray()));
        return retStr.toString();
    }
}
