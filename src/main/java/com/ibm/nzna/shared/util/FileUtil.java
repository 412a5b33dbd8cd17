/*
 * Static helpers that read and write whole files as text, byte arrays or serialized objects, copy
 * streams and files, and test names and paths. Text is turned to and from bytes with the platform
 * default charset, through String.getBytes and ByteArrayOutputStream.toString. No state is kept
 * between calls. The only shared lock is the class monitor that appendToFile takes, and copyStream
 * holds the monitors of its two streams while it copies. Most reading methods throw on I/O errors,
 * while saveFile and writeException only print the error.
 */
package com.ibm.nzna.shared.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Properties;

public class FileUtil {

    /**
     * Reads the file at fileName, and returns a string
     * representation of the file's contents.
     *
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public static String readFile(String fileName) throws FileNotFoundException, IOException {
        // Decodes all the bytes at once with the platform default charset. An empty file returns
        // "".
        String retStr = null;
        File file = new File(fileName);
        FileInputStream in = new FileInputStream(file);
        try {
        int maxChunk = 1024;
        byte[] fByte = new byte[maxChunk];
        int i = 0;
        int readCount = 0;
        retStr = "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (readCount >= 0) {
            readCount = in.read(fByte);
            if (readCount >= 0) {
                bytes.write(fByte, 0, readCount);
            }
        }
        retStr = bytes.toString();
        } finally {
            // The finally block closes the stream even when a read throws part way through.
            in.close();
        }
        return retStr;
    }

    public static boolean exists(String fileName) {
        return new File(fileName).exists();
    }

    /**
     * Failure shows up only as a false return, for example when the source is missing. No
     * exception is thrown.
     */
    public static boolean rename(String originalFilename, String newFilename) {
        return new File(originalFilename).renameTo(new File(newFilename));
    }

    /**
     * This replaces any existing file. Every exception, including a null string, is printed and
     * turned into a false return.
     */
    public static boolean saveFile(String filename, String string) {
        boolean rc = false;
        try {
            File outFile = new File(filename);
            FileOutputStream out = new FileOutputStream(outFile);
            try {
                out.write(string.getBytes());
            } finally {
                out.close();
            }
            outFile = null;
            out = null;
            rc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }

    public static void writeException(String filename, Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // saveFile swallows its own errors, so if the trace cannot be written it is only printed
        // to standard error.
        saveFile(filename, sw.toString());
    }

    /**
     * Checks the current directory for the existence of
     * dirName. If the file is found, true is returned. Otherwize,
     * false is returned.
     *
     * @param dirName
     * @return boolean
     */
    public static boolean dirExists(String dirName) {
        Properties prop = System.getProperties();
        // The user.dir system property is the JVM's working directory.
        return dirExists(dirName, prop.getProperty("user.dir"));
    }

    /**
     * The same as dirExists(String), except searches
     * for file in inDir.
     *
     * @param dirName
     * @return boolean
     */
    public static boolean dirExists(String dirName, String inDir) {
        File dir = new File(inDir);
        // list returns null when inDir is not a readable directory, and the loop guard then gives
        // false. The match is exact and case-sensitive, and it matches file names as well as
        // directory names.
        String[] dirList = dir.list();
        boolean found = false;
        for (int i = 0; dirList != null && i < dirList.length && !found; i++) {
            if (dirList[i] != null && dirList[i].equals(dirName)) {
                found = true;
            }
        }
        return found;
    }

    public static void deleteFile(String fileName)
            throws Exception {
        File file = new File(fileName);
        if (file != null) {
            // The boolean from delete is not looked at, so a missing or undeletable file passes
            // without any error.
            file.delete();
        }
    }

    public static synchronized void appendToFile(String fileName, String fileString)
            throws Exception {
        // The static synchronized modifier serializes appends made through this method within one
        // JVM. Mode "rw" creates the file if it is absent, and the seek to its length makes the
        // write land at the end.
        RandomAccessFile file = new RandomAccessFile(fileName, "rw");
        try {
            file.seek(file.length());
            file.write(fileString.getBytes());
        } finally {
            file.close();
        }

    }

    /** Copies a file from source to dest */
    public static boolean copyFile(String source, String dest)
            throws Exception {
        boolean rc = false;
        File inFile = new File(source);
        File outFile = new File(dest);
        // The source is opened before the output, so a missing source throws before dest is
        // created or truncated.
        FileInputStream in = new FileInputStream(inFile);
        FileOutputStream out = null;
        int readCount = 0;
        int maxChunk = 4096;
        byte[] fByte = new byte[maxChunk];

        try {
            out = new FileOutputStream(outFile);
            // copyStream leaves both streams open, so the finally block below closes them.
            copyStream(in, out);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
        in = null;
        out = null;
        inFile = null;
        outFile = null;
        fByte = (byte[]) null;
        System.gc();
        rc = true;
        return rc;
    }

    /**
     * Abstracts the copying of streams
     * @param source InputStream
     * @param dest OutputStream
     * @throws IOException
     */
    public static void copyStream(InputStream source, OutputStream dest) throws IOException {

        // Lock source and dest for the duration of the operation
        synchronized (source) {
            // Both monitors are held, source first and then dest, until end of stream. Neither
            // stream is closed here; that is the caller's job.
            synchronized (dest) {
                byte[] buffer = new byte[256];
                int bytesRead = 0;
                while (true) {
                    bytesRead = source.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    dest.write(buffer, 0, bytesRead);
                }
            }
        }
    }

    /**
     * This returns null for an empty file. Each chunk allocates an array of the old length plus
     * the new count and copies into it. For example, a 2500-byte file read as 1024, 1024 and 452
     * bytes grows from 1024 to 2048 to 2500.
     */
    public static byte[] readBytesFromFile(String fileName)
            throws FileNotFoundException, IOException {
        String retStr = null;
        File file = new File(fileName);
        FileInputStream in = new FileInputStream(file);
        int maxChunk = 1024;
        byte[] fByte = new byte[maxChunk];
        byte[] retBytes = (byte[]) null;
        byte[] tempbyte = null;
        int i = 0;
        int readCount = 0;
        retStr = "";
        while (readCount >= 0) {
            readCount = in.read(fByte);
            if (readCount >= 0) {
                if (retBytes == null) {
                    retBytes = new byte[readCount];
                    System.arraycopy(fByte, 0, retBytes, 0, readCount);
                } else {
                    tempbyte = new byte[retBytes.length];
                    System.arraycopy(retBytes, 0, tempbyte, 0, retBytes.length);
                    retBytes = new byte[tempbyte.length + readCount];
                    System.arraycopy(tempbyte, 0, retBytes, 0, tempbyte.length);
                    System.arraycopy(fByte, 0, retBytes, tempbyte.length, readCount);
                }
            }
        }
        fByte = (byte[]) null;
        in.close();
        return retBytes;
    }

    public static Object readObjectFromDisk(String filename)
            throws Exception {
        Object retObject = null;
        try {
            // A missing file raises FileNotFoundException, which is not caught below and so
            // reaches the caller.
            FileInputStream f1 = new FileInputStream(filename);
            try {
                ObjectInputStream s1 = new ObjectInputStream(f1);
                retObject = s1.readObject();
                s1.close();
            } finally {
                f1.close();
            }
            return retObject;
        } catch (InvalidClassException e) {
            return null;
        } catch (EOFException e) {
            return null;
        }
    }

    public static boolean writeObjectToDisk(String filename, Object object)
            throws Exception {

        boolean rc = false;
        // This overwrites any existing file. The method returns true or throws; it never returns
        // false.
        FileOutputStream f = new FileOutputStream(filename);
        try {
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(object);
            s.flush();
            f.close();
            s.close();
        } finally {
            f.close();
        }

        rc = true;
        return rc;
    }

    public static boolean containsPathInfo(String filename) {
        // Only the platform separator counts, so on Windows a path written with "/" gives false.
        if (filename.indexOf(File.separator) >= 0) {
            return true;
        }
        return false;
    }

    public static String filenameFromPath(String filename) {
        if (containsPathInfo(filename)) {
            // With "/" as the separator, "logs/app/out.txt" has its last separator at 8, so the
            // substring starts at 9 and gives "out.txt".
            return filename.substring(filename.lastIndexOf(File.separator) + File.separator.length());
        } else {
            return filename;
        }
    }

    /**
     * The stream is read to its end and then closed, so the caller's stream is no longer usable
     * afterwards.
     */
    public static String readInputStream(InputStream in) throws FileNotFoundException, IOException {
        String retStr = null;
        int maxChunk = 1024;
        byte[] fByte = new byte[maxChunk];
        int i = 0;
        int readCount = 0;
        retStr = "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (readCount >= 0) {
            readCount = in.read(fByte);
            if (readCount >= 0) {
                bytes.write(fByte, 0, readCount);
            }
        }
        in.close();
        retStr = bytes.toString();
        return retStr;
    }

    public static void writeBytesToFile(String filename, byte[] bytes)
            throws Exception {
        File file = new File(filename);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
    
    public static long getFileSize(String filename)
        throws FileNotFoundException, IOException{
      File file = new File(filename);
      // File.length gives 0 for a missing file instead of throwing.
      return file.length();
    }
    
}
