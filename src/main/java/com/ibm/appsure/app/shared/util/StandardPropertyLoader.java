/*
 * Loads layered property sets from class-loader resources under a fixed package path and expands
 * markers in their values. getProperties builds a process-wide cache once: secure entries first,
 * then the global file, then an optional site file named inside the global file. Within each set,
 * {subst:key} references are resolved against that same set, and the first {secure:key} reference
 * in each value is replaced from the secure cache. load and update lay a named file over a copy
 * of, or over entries from, that global set and run the substitution again. The constructor seeds
 * the cache and then writes command-line style overrides straight into it.
 */
package com.ibm.appsure.app.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class StandardPropertyLoader
{
    final static String fileSeparator = System.getProperties().getProperty("file.separator");
    /**
     * Built with the platform file separator, so the resource name handed to the class loader uses
     * that separator between segments.
     */
    final static String defaultResourcePath = "com"+fileSeparator+"ibm"+fileSeparator+"nzna"+fileSeparator+"properties"+fileSeparator;
    private static Properties properties = null;
    public static final String globalPropertyFile = "global.properties";
    /**
     * Not a file name but a key looked up in the global set; its value names the site file to
     * overlay.
     */
    public static final String sitePropertyKey = "site.properties";
    public static final String securePropertyFile = "secure.properties";
 	/**
 	 * Read by substituteSecure; while it is null, {secure:} markers are left as they are.
 	 */
 	private static Properties secureProperties = null;

 	public static InputStream getInputStream(String fileName)
 	{
 	    InputStream is = null;
 	    String fullPath = null;

 	    // Containment anywhere in the name counts, so a name that already includes the base path
 	    // is not prefixed twice.
 	    if(fileName.indexOf(defaultResourcePath) > -1)
	    {
	        fullPath = fileName;
	    }
	    else
	    {
	        fullPath = defaultResourcePath+fileName;
		}
	    is = ResourceLoader.getInputStream(fullPath);
        return is;
	}

    public static Properties getProperties() throws IOException
    {
        // Secure entries load before the global file so that substitute, which calls
        // substituteSecure, can already resolve {secure:} markers. The object is cached even when
        // the resource is missing, so this block runs only once.
        if(secureProperties == null)
        {
            InputStream is = getInputStream(securePropertyFile);
            secureProperties = new SecureProperties();
            if(is != null)
            {
                try
                {
                    secureProperties.load(is);
                }
                finally
                {
                    is.close();
                }
            }
        }

        // A missing global file still leaves an empty set in the cache, and the site key lookup
        // then finds nothing.
        if(properties == null)
        {
            InputStream is = getInputStream(globalPropertyFile);
            properties = new Properties();
            if(is != null)
            {
                try
                {
                    properties.load(is);
                }
                finally
                {
                    is.close();
                }
                // Passing the same set twice means references resolve only against values from the
                // global file, before any site overlay.
                substitute(properties, properties);
            }


            //check for any site specific properties
            String siteProps = (String)properties.get(sitePropertyKey);
            if(siteProps != null)
            {
                // The site file is loaded into the global object itself, so its entries replace
                // global ones with the same key, and the cache keeps the merged result.
                properties = getSiteProperties(properties, siteProps);
            }
        }
        return properties;
    }

    /**
    Get the secure properties.
    */
    static Properties getSecureProperties() throws IOException
    {
    	//setup the secure properties
 	    InputStream is = getInputStream(securePropertyFile);
 	    // Unlike getProperties, this reads the file again on every call, leaves the cached field
 	    // alone and returns null when the resource is absent.
 	    Properties sp = null;
 	    if(is != null)
 	    {
            sp = new SecureProperties();
            try
            {
                sp.load(is);
            }
            finally
            {
                is.close();
            }
 	    }
 	    else
 	        System.out.println(securePropertyFile+" not loaded");
    	return sp;
    }

    private final static Properties getSiteProperties(Properties gp, String siteProperties) throws IOException
    {
        System.out.println("Loading site properties");
        InputStream is = getInputStream(siteProperties);
        if(is != null)
        {
            try
            {
                gp.load(is);
            }
            finally
            {
                is.close();
            }
            // Runs over the merged set, so markers in site values can refer to global keys.
            substitute(gp, gp);
        }
        else
            System.out.println(siteProperties+" not loaded");
        return gp;
    }


    /**
     Use the global properties as the default for the ones
     found in the file.
     */
    public static Properties load(String fileName) throws IOException
    {
        String fullPath = null;
        // A name containing .properties anywhere is taken as is; "app" becomes "app.properties".
        if(fileName.indexOf(".properties") == -1)
            fileName += ".properties";

        // The clone keeps the cached global set unchanged while update lays the named file over
        // the copy.
        Properties p = (Properties)getProperties().clone();
        update(p, fileName);
        return p;
    }


    public static boolean load(Properties p, String fileName)
    {
        try
        {
            // Global entries overwrite entries already in p with the same key; a failure here is
            // printed, and the file is still applied by update.
            Hashtable gp = getProperties();
            Enumeration gpe = gp.keys();
            while(gpe.hasMoreElements())
            {
                String key = (String)gpe.nextElement();
                p.put(key, (String)gp.get(key));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return update(p, fileName);
    }

    /**
     Use the global properties as the default for the ones
     found in the file.
     */
    public static boolean update(Properties p, String fileName)
    {
        boolean loaded = false;
        String fullPath = null;
        if(fileName.indexOf(".properties") == -1)
        {
            fileName += ".properties";
        }
        try
        {
            InputStream is = getInputStream(fileName);
            // A missing resource is not an error: loaded stays false and p is unchanged.
            if(is == null)
            {
            }
            else
            {
                try
                {
                    p.load(is);
                    loaded = true;
                }
                finally
                {
                    is.close();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Substitution runs over all of p, including entries copied from the global set, and only
        // after a successful load.
        if(loaded)
        {
            substitute(p,p);
        }
        return loaded;
    }


    /**
     * Return the classpath entry that contains the default resource path.
     */
    public static String getPath()
    {
        String fullPath = null;
        // Only directory entries of the classpath are searched, because ResourceLoader.getPath
        // skips zip and jar entries; null comes back when the path exists only inside an archive.
        return ResourceLoader.getPath(defaultResourcePath);
    }
    /**
     * Perform the property substitutions int their entirety.
     */
    private final static void substitute(Properties lp, Properties p)
    {
        try
        {
            Enumeration pKeys = p.keys();
            while(pKeys.hasMoreElements())
            {
                String key = (String)pKeys.nextElement();
                Object value = p.get(key);
                if(value instanceof String)
                {
                    String strValue = (String)value;
                    // substituteKeyValue may store a new value for key, and substituteSecure reads
                    // the key from p again, so a secure marker produced by a substitution is also
                    // replaced.
                    substituteKeyValue(lp,p,key,strValue);
                    substituteSecure(p,key);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private final static void substituteKeyValue(Properties lp, Properties p, String keyRef, String strValue)
    {
	    StringBuffer newStrValue = new StringBuffer();
        String s = strValue;
        int ic = 0;
        int lastEndIndex = 0;
        int startSubIndex = 0;
        // Example: with host=h, the value a={subst:host}/x keeps "a=", takes the key "host"
        // between the marker's colon and the closing brace, appends "h" and then the tail "/x",
        // and stores a=h/x.
        while((ic = s.indexOf("{subst:",ic)) > -1)
        {
            startSubIndex = ic;
            newStrValue.append(s.substring(lastEndIndex,ic));
            int endSubIndex = s.indexOf('}',ic);
            if(endSubIndex > -1)
            {
                //got a substitution
                int colonIndex = s.indexOf(':',ic);
                if(colonIndex > -1)
                {
                    String subKey = s.substring(colonIndex+1,endSubIndex);
                    String defaultSub = "{undefined value}";
                    // An unknown key expands to the literal text {undefined value} rather than
                    // failing.
                    String subKeyValue = (String)lp.getProperty(subKey, defaultSub);

                    // A referenced value that itself holds markers is resolved first and written
                    // back; reading it again from lp sees that result because every caller here
                    // passes the same object as lp and p.
                    if(subKeyValue.indexOf("{subst:") > -1)
                    {
                        substituteKeyValue(lp, p, subKey, subKeyValue);
                        subKeyValue = (String)lp.getProperty(subKey, defaultSub);
                    }

                    newStrValue.append(subKeyValue);
                    lastEndIndex = endSubIndex+1;
                    // The search resumes at the closing brace, so several markers in one value are
                    // each replaced in turn.
                    ic = endSubIndex;
                }
            }
            else
                break;
        }
        // The value is written back only when at least one marker was replaced.
        if(lastEndIndex > 0)
        {
            newStrValue.append(s.substring(lastEndIndex,s.length()));
            p.put(keyRef, newStrValue.toString());
        }
    }

    /**
     * Replace the first {secure:key} reference in the value with the secure property.
     */
    public static void substituteSecure(Properties p, String keyRef)
    {
	    StringBuffer newStrValue = new StringBuffer();
        String s = (String)p.get(keyRef);
        int ic = 0;
        int lastEndIndex = 0;
        int startSubIndex = 0;
        String markup = "{secure:";
        // Unlike subst markers, only the first {secure:key} in a value is handled; later ones stay
        // as text.
        if((ic = s.indexOf(markup,ic)) > -1)
        {
            startSubIndex = ic;
            newStrValue.append(s.substring(0,ic));
            int endSubIndex = s.indexOf('}',ic);
            if(endSubIndex > -1)
            {
                //got a substitution
                int colonIndex = s.indexOf(':',ic);
                if(colonIndex > -1)
                {
                    String subKey = s.substring(colonIndex+1,endSubIndex);
                    // Without a loaded secure set, lastEndIndex stays zero and the value is left
                    // unchanged.
                    if(secureProperties != null)
                    {
                        newStrValue.append(secureProperties.get(subKey));
                        lastEndIndex = endSubIndex+1;
                        ic = endSubIndex;
                    }
                }
            }
        }
        if(lastEndIndex > 0)
        {
            newStrValue.append(s.substring(lastEndIndex,s.length()));
            p.put(keyRef, newStrValue.toString());
        }
    }

   	public static void setSecureProperties(Properties secureProperties)
   	{
   	    Properties sp = secureProperties;
   	}

    // Each entry in props has the form -key:value
    public StandardPropertyLoader(String DefaultPropFile, String [] props) throws Exception
    {
        try
        {
            String Key = null;
            String Value = null ;
            String SubString = null;

            String strPropFile = null;

            strPropFile = DefaultPropFile;
            // The returned copy is discarded; the call matters because it fills the shared global
            // cache that the loop below writes into.
            StandardPropertyLoader.load(strPropFile);

            for(int i=0 ; i < props.length; i++)
            {
                SubString = props[i];
                Key = SubString.substring(1,SubString.indexOf(":"));
                Value = SubString.substring(SubString.indexOf(":")+1);
                // Overrides go into the cache without substitution, and later getProperties and
                // load calls see them.
                StandardPropertyLoader.properties.put(Key, Value);
            }

        }
        catch(Exception e)
        {
            System.out.println(e);
            throw e;
        }
    }



}
