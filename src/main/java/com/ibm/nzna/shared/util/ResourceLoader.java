package com.ibm.nzna.shared.util;

import com.ibm.nzna.shared.io.InputStreamLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * This class loads java resources such as properties files and GIFs from
 * a classloader
 */
public class ResourceLoader
{
  static Logger log=Logger.getLogger(ResourceLoader.class);
  /**
   * Searched in insertion order, and the first loader that finds a resource wins.
   */
  private ArrayList classLoaders=new ArrayList();
  private String  nameSpace="";
  /**
   * Shared instance that uses this class's loader and no namespace.
   */
  private static ResourceLoader singletonInstance=new ResourceLoader();

  /**
   * Creates a new ResourceLoader which uses the class loader that loaded
   * this class to load resources
   */
  public ResourceLoader()
  {
    addClassLoader(getClass().getClassLoader());
  }
  /**
   * Creates a new ResourceLoader which uses the specified classLoaders to load
   * resources
   */
  public ResourceLoader(ArrayList classLoaders)
  {
    // The given list is used as is, so later changes to it affect lookups.
    this.classLoaders=classLoaders;
  }

  /**
   * This gets a singleton instance of this class
   */
  public static ResourceLoader instance()
  {
    return singletonInstance;
  }

  /**
   * Sets the namespace to look for resources at
   * @param nameSpace used to find resources.  Should be the
   *  equivolent of a "path" and should be of the form:
   *  "com/pkg" or "/com/pkg" (not "com.pkg")
   *  A leading or trailing forward slash is removed.
   */
  public void setNameSpace(String nameSpace)
  {
    // null leaves the namespace unchanged. One slash is stripped at each end, so "/com/pkg/"
    // becomes "com/pkg".
    if(nameSpace!=null)
    {
      if(nameSpace.startsWith("/"))
      {
        nameSpace=nameSpace.substring(1);
      }
      if(nameSpace.endsWith("/"))
      {
        nameSpace=nameSpace.substring(0, nameSpace.length()-1);
      }
      this.nameSpace=nameSpace;
    }
  }

  public void addClassLoader(ClassLoader classLoader)
  {
    classLoaders.add(classLoader);
  }

  /**
   * Joins namespace and name with one slash. With namespace "com/pkg", both "a.gif" and "/a.gif"
   * give "com/pkg/a.gif". With no namespace the name passes through unchanged, leading slash
   * included.
   */
  private String getTranslatedNameSpacePath(String name)
  {
    if(nameSpace.length()!=0)
    {
      if(name.startsWith("/"))
      {
        name=nameSpace+name;
      }
      else
      {
        name=nameSpace+"/"+name;
      }
    }
    return name;
  }

  public InputStream getResourceAsStream(String name)
  {
    // Returns null when no loader has the resource. The caller owns the returned stream.
    name=getTranslatedNameSpacePath(name);
    InputStream inputStream=null;
    for(Iterator iterator=classLoaders.iterator();iterator.hasNext();)
    {
      ClassLoader classLoader=(ClassLoader)iterator.next();
      inputStream=classLoader.getResourceAsStream(name);
      if(inputStream!=null)
      {
        break;
      }
    }
    if(inputStream==null)
    {
      log.debug("unable to get stream for: "+name);
    }
    else
    {
      log.debug("got stream for resource: "+name);
    }
    return inputStream;
  }

  public URL getResource(String name)
  {
    // Same namespace translation and loader order as getResourceAsStream.
    name=getTranslatedNameSpacePath(name);
    URL url=null;
    for(Iterator iterator=classLoaders.iterator();iterator.hasNext();)
    {
      ClassLoader classLoader=(ClassLoader)iterator.next();
      url=classLoader.getResource(name);
      if(url!=null)
      {
        break;
      }
    }
    if(url==null)
    {
      log.debug("unable to get url for: "+name);
    }
    else
    {
      log.debug("got stream for resource: "+url);
    }
    return url;
  }
  /**
   * This loads a resource out of the class loader and returns
   * the byte array that was loaded from that resource
   */
  public byte[] load(String name)
  {
    byte[] bytes=(byte[])null;
    // A missing resource yields null bytes rather than an exception.
    InputStream io=getResourceAsStream(name);
    if(io!=null)
    {
      bytes=InputStreamLoader.load(io);
    }
    return bytes;
  }


  /**
   * This returns the physical file system path for a resource or null
   * If it is a JAR resource, it will return null.
   * @param name The name of the resource
   * @return The file system path of the resource, or null
   */
  public final String getPath(String name)
  {
    String path = null; 
    URL url = getResource(name);

    // A resource that is not found leaves url null, and null is returned.
    if (url == null)
    {
      return null;
    }
    String reference = url.toString();
    if (reference.startsWith("file:/"))
    {
      path = reference.substring(5);
    }
    else if (reference.startsWith("JAR://"))
    {
      // JAR resources have no file system path
    }
    return path;
  }

  /**
   * Returns the date the resource was last modified (or 0 if can't get date)
   */
  public final long getLastModified(String name)
  {
    long lastModified = 0;
    URL url = getResource(name);
    // A missing resource makes url null. The resulting NullPointerException is caught below,
    // logged, and 0 is returned.
    try
    {
      String reference = url.toString();
  
      if (reference.startsWith("file:/"))
      {
        // Dropping five characters keeps the slash after "file:", so "file:/tmp/a.sql" becomes
        // "/tmp/a.sql".
        String filename = reference.substring(5);
        File file = new File(filename);
        lastModified = file.lastModified();
      }
      else if (reference.startsWith("JAR://"))
      {
        // JAR resources keep a last modified time of 0
      }
    }
    catch (RuntimeException re)
    {
      log.error("Unable to get changed time for: "+name, re);
    }
    return lastModified;
  }

  /**
   * Loads a text file (such as an SQL template file or HTML)
   * @param name the name of the file to load
   */
   public String loadTextFile(String name) throws IOException, FileNotFoundException
   {
      // Unlike getObject, a missing resource throws FileNotFoundException. The text is decoded
      // with the platform default charset.
      InputStream in=getResourceAsStream(name);
      String contents=null;
      if(in!=null)
      {
          InputStreamReader fileIn=new InputStreamReader(in);
          // Read the file in chunks

          int maxChunk=1024;
          char[] fByte = new char[maxChunk];
          int readCount=0;
          contents="";
          // read returns -1 at end of stream, which ends the loop. Each pass appends up to 1024
          // characters.
          while(readCount >= 0)
          {
            readCount = fileIn.read(fByte, 0, maxChunk);
            if(readCount >= 0)
            {
              contents+=new String(fByte,0,readCount);
            }
          }
          fileIn.close();
          in.close();
      }
      else
      {
          throw new FileNotFoundException(name);
      }
      return contents;
   }
   /**
    * Loads an image icon from a stream
    */
   public ImageIcon loadImageIcon(String name) throws IOException, FileNotFoundException
   {
      InputStream in=getResourceAsStream(name);
      ImageIcon returnImage=null;
      if(in!=null)
      {
         // The whole stream is read into a byte array before the icon is built.
         byte[] bytes=InputStreamLoader.load(in);
         // A failed read gives no bytes, which is reported like any other read error.
         if(bytes==null)
         {
            throw new IOException(name);
         }
         returnImage=new ImageIcon(bytes);
         in.close();
      }
      else
      {
         throw new FileNotFoundException(name);
      }
      return returnImage;
   }
   /**
    * Loads an object from a stream
    */
   public Object getObject(String name) throws IOException, ClassNotFoundException
   {
      // Returns null without throwing when the resource is missing.
      InputStream in=getResourceAsStream(name);
      Object retObject=null;
      if(in!=null)
      {
         try
         {
           ObjectInputStream ois=new ObjectInputStream(in);
           retObject=ois.readObject();
           ois.close();
         }
         finally
         {
           in.close();
         }
      }
      return retObject;
   }
}
