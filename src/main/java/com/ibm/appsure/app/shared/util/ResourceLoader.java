package com.ibm.appsure.app.shared.util;

import com.ibm.nzna.shared.io.InputStreamLoader;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class loads byte arrays into memory given the resource path and file name.
 */
public class ResourceLoader
{

	/**
	 * Set on first use and kept for the life of the class.
	 */
	static ClassLoader resourceClassLoader = null;

	/**
	  Return an input stream with which the client can read the
	 * resource.
	 */
	public static InputStream getInputStream(String fileName)
	{
		InputStream is = null;
		// A resource that cannot be found gives null, and callers must check for it.
		ClassLoader loader = getClassLoader();
		if(loader != null)
            is = loader.getResourceAsStream(fileName);
        else
            System.out.println("ResourceLoader unable to get ClassLoader");
		return is;
	}

    /**
      The user may need to provide the class loader wuth the correct
     * search path to the resources.
     */
    public static ClassLoader getClassLoader()
    {
        if(resourceClassLoader == null)
        {
            // Resources resolve against the loader that loaded this class.
            resourceClassLoader = (new ResourceLoader()).getClass().getClassLoader();
        }
        return resourceClassLoader;
    }

    public static byte[] load(String fullPath)
	{
		byte[] b = null;
		InputStream is = getInputStream(fullPath);
		if(is != null)
		{
			// Stays null when the resource is missing.
			b = InputStreamLoader.load(is);
		}
		return b;
	}


    /**
     * Return the entry in the classpath wherein the resource can be added.
     * Return null if the search for the file fails.
     */
    public static final String getPath(final String path)
    {
        Hashtable p = System.getProperties();
        String classpath = (String)p.get("java.class.path");
        String ps = (String)p.get("path.separator");
        StringTokenizer st = new StringTokenizer(classpath, ps);
        while(st.hasMoreElements())
        {
            String entry = (String)st.nextElement();
            // Archive entries are skipped because the lookup below checks files under a directory.
            if(entry.endsWith(".zip") || entry.endsWith(".jar"))
            {
                continue;
            }

            // An entry that fails the file check is ignored, and the search moves on to the next
            // one.
            try
            {
                File f = new File(entry, path);
                if(f.exists())
                {
                    // The first directory entry that contains the path wins.
                    return entry;
                }
            }
            catch(Exception e)
            {
            }
        }
        return null;
    }

}
