package com.ibm.nzna.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class reads in the properties from the file "global.properties".
 * 
 * To change the name of the global property file or site property key or the
 * name of the secure property file, use the corresponding statics.
 * <ul>
 * <li>
 * {@link #setGlobalPropertyFile(String) Global property file} -
 * global.properties default</li>
 * <li>
 * {@link #setSitePropertyKey(String) Site property file key} -
 * site.properties default</li>
 * <li>
 * {@link #setSecurePropertyFile(String) Secure property file} -
 * secure.properties default</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public class StandardPropertyLoader {

	final static String fileSeparator = System.getProperties().getProperty(
			"file.separator");

	/**
	 * Shared cache of global plus site values. Null means not loaded yet, and reload clears it.
	 */
	private static Properties properties = null;

	public static String globalPropertyFile = "global.properties";
	public static String sitePropertyKey = "site.properties";
	public static String securePropertyFile = "secure.properties";

	/**
	 * Null means the secure file has not been read. A missing file leaves an empty, non-null set,
	 * so it is not retried until reload.
	 */
	private static Properties secureProperties = null;

	private static ResourceLoader resourceLoader = null;

	static {
 		// Every file is read through this loader. setResourceLoader only affects files read after
 		// the call.
 		resourceLoader = new ResourceLoader();
		
	}

	/**
	 * Gets an InputStream for properties from the resource loader.
	 * @param propFile
	 */
	public static InputStream getInputStream(String propFile) {
		InputStream io = null;
		// Callers treat a null stream as a missing file and skip it.
		io = resourceLoader.getResourceAsStream(propFile);

		return io;
	}

	/**
	 * Retrieves properties from the class loader. Retrieves properties from the
	 * global property file as specified by global.properties
	 */
	public static Properties getProperties() throws java.io.IOException {
		// The first call builds a new Properties. Later calls return the cached one.
		StandardPropertyLoader.getProperties(null);
		return properties;
	}

	/**
	 * Retrieves global properties and then populates the passed in properties
	 * object with the properties.
	 */
	public static Properties getProperties(Properties properties)
			throws java.io.IOException {
		// load up the secure properties
		if (secureProperties == null) {
			// Secure values are loaded before the global file so that {secure:} placeholders
			// resolve during global substitution.
			InputStream io = getInputStream(securePropertyFile);
			secureProperties = new SecureProperties();

			if (io != null) {
				try {
					((SecureProperties) secureProperties).load(io);
				} finally {
					io.close();
				}
			}

		}
		// The argument is filled only on the first load. Once cached, it is returned as given and
		// not filled, so a null argument then returns null.
		if (StandardPropertyLoader.properties == null) {

			if (properties == null) {
				properties = new Properties();
			}
			// read in the global properties
			initProperties(properties);
			// The caller's object becomes the shared cache, so later changes to it are seen by
			// every caller.
			StandardPropertyLoader.properties = properties;
		}
		return properties;

	}

	/**
	 * Initialize the properties.
	 */
	private static void initProperties(Properties properties)
			throws java.io.IOException {
		InputStream io = null;

		io = getInputStream(globalPropertyFile);

		if (io != null) {
			try {
				properties.load(io);
			} finally {
				io.close();
			}

			// substitute globals into globals
			substitute(properties, properties);
		}
		// The site file name comes from the global file under sitePropertyKey. Site values load
		// into the same object and replace global values with the same key.
		String sitePropertyFile = (String) properties.get(sitePropertyKey);
		if (sitePropertyFile != null) {
			properties = getSiteProperties(properties, sitePropertyFile);

		}

	}

	public static Properties reload() throws IOException {
		// Clears both caches, so the secure and global files are read again on this call.
		secureProperties = null;
		properties = null;
		return getProperties();

	}

	public static Properties reload(Properties refreshProperties)
			throws IOException {
		secureProperties = null;
		properties = null;
		return getProperties(refreshProperties);

	}

	/**
	 * Get secure properties from secure.properties.
	 * 
	 * @return Properties
	 */
	static Properties getSecureProperties() throws IOException {

		InputStream io = null;

		// Unlike getProperties, this returns null when the file is missing and leaves the cached
		// secure set alone.
		io = getInputStream(securePropertyFile);
		SecureProperties secureProperties = null;
		if (io != null) {
			secureProperties = new SecureProperties();
			try {
				secureProperties.load(io);
			} finally {
				io.close();
			}
		} else {
			System.out.println(securePropertyFile + " not loaded");
		}

		return secureProperties;

	}

	private static Properties getSiteProperties(Properties properties,
			String sitePropertyFile) throws java.io.IOException {
		System.out.println("Loading site properties");
		InputStream io = null;

		io = getInputStream(sitePropertyFile);

		if (io != null) {
			try {
				properties.load(io);
			} finally {
				io.close();
			}
			substitute(properties, properties);
		} else {
			System.out.println(sitePropertyFile + " not loaded");
		}
		return properties;

	}

	/**
	 * Loads a set of properties from a properties file. This call will retrieve
	 * the global.properties file and registered site properties file and then
	 * will supplement the return properties with this propertyFile
	 * 
	 * @param propertyFilename
	 *            String name of the supplemental property file to be read
	 * @return Properties combined set of properties that contains the global
	 *         properties and the supplemental values.
	 */
	public static Properties load(String propertyFilename)
			throws java.io.IOException {
		Properties properties = null;

		// ".properties" is appended only when it appears nowhere in the name. "app" becomes
		// "app.properties"; "app.properties.bak" stays as it is.
		if (propertyFilename.indexOf(".properties") == -1) {
			propertyFilename += ".properties";
		}

		// get the global properties
		properties = getProperties();
		// The copy keeps local values out of the shared global cache.
		properties = (Properties) properties.clone();
		// update the properties with the local property file
		update(properties, propertyFilename);
		return properties;
	}

	/**
	 * Copies the global properties into the passed in properties object and
	 * then supplements them with this propertyFile
	 * 
	 * @param propertyFilename
	 *            String name of the supplemental property file to be read
	 * @return boolean true if the supplemental property file was read.
	 */
	@SuppressWarnings("unchecked")
	public static boolean load(Properties properties, String propertyFilename) {

		try {
			Properties globalProperties = getProperties();
			Enumeration enumeration = globalProperties.keys();

			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				String value = (String) globalProperties.get(key);

				// Global values replace any entries already in the target with the same key.
				properties.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False when the file is missing or fails to load. The target still holds the global
		// values.
		boolean success = update(properties, propertyFilename);

		return success;
	}

	/**
	 * Update the properties with the local property file.
	 */
	public static boolean update(Properties properties, String propertyFilename) {
		if (propertyFilename.indexOf(".properties") == -1) {
			propertyFilename += ".properties";
		}

		boolean success = false;

		try {
			InputStream io = null;

			io = getInputStream(propertyFilename);

			if (io != null) {
				// Local values replace global values with the same key, and substitution below can
				// still refer to global keys.
				try {
					properties.load(io);
					success = true;
				} finally {
					io.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (success) {
			// substitute in global vars
			substitute(properties, properties);
		}
		return success;
	}

	public static String getPath() {
		String path = null;

		path = resourceLoader.getPath("");

		return path;
	}

	private static void substitute(Properties source, Properties target) {
		try {
			// Values are replaced only under keys that already exist, so no keys are added during
			// the enumeration.
			Enumeration enumeration = target.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				Object objValue = target.get(key);
				if (objValue instanceof String) {
					String value = (String) objValue;
					substituteKeyValue(source, target, key, value);
					// Secure substitution runs second, so a value brought in by {subst:} may
					// itself hold a {secure:} placeholder.
					substituteSecure(target, key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void substituteKeyValue(Properties source,
			Properties target, String key, String value) {
		StringBuffer newValue = new StringBuffer();

		int lastIndex = 0;
		int indexEnd = 0;
		int indexBeginKey = 0;
		int index = 0;
		// "a={subst:b}/x" with b=root gives "root/x". An unknown key gives "{undefined value}".
		// References must not form a cycle, since each nested reference recurses until it is
		// resolved.
		while (((index = value.indexOf("{subst:", index)) > -1)) {
			// index is the beginning of the substitution
			newValue.append(value.substring(lastIndex, index));
			indexEnd = value.indexOf('}', index);
			if (indexEnd > -1) {
				indexBeginKey = value.indexOf(':', index);
				String metaKey = value.substring(indexBeginKey + 1, indexEnd);
				String metaValue = source.getProperty(metaKey,
						"{undefined value}");
				// check the substituted value for {subst: if so, recurse
				if (metaValue.indexOf("{subst:") > -1) {
					// The nested call writes the resolved value into target. Rereading it from
					// source works because every caller passes the same object for both.
					substituteKeyValue(source, target, metaKey, metaValue);
					metaValue = source.getProperty(metaKey,
							"{undefined value}");
				}
				newValue.append(metaValue);
				lastIndex = indexEnd + 1;
				index = indexEnd;
			} else {
				// unterminated substitution, keep the rest of the value as is
				lastIndex = index;
				break;
			}
		}
		// Zero means nothing was replaced, so the target entry is left as it was.
		if (lastIndex > 0) {
			newValue.append(value.substring(lastIndex, value.length()));
			target.put(key, newValue.toString());
		}

	}

	/**
	 * Only the first {secure:} placeholder in the value is replaced, and the key must map to a
	 * String. A secure key with no entry appends the text "null". The value stays unchanged while
	 * no secure set is loaded.
	 */
	public static void substituteSecure(Properties properties, String key) {

		StringBuffer newValue = new StringBuffer();

		String value = (String) properties.get(key);
		String secureValue = null;

		int index = 0;
		int indexEnd = 0;
		int lastIndex = 0;
		int indexBeginKey = 0;

		if ((index = value.indexOf("{secure:")) > -1) {
			// index is the beginning of the substitution
			newValue.append(value.substring(0, index));
			indexEnd = value.indexOf('}', index);
			if (indexEnd > -1) {
				indexBeginKey = value.indexOf(':', index);
				String secureKey = value.substring(indexBeginKey + 1, indexEnd);
				if (secureProperties != null) {
					secureValue = (String) secureProperties.get(secureKey);
					newValue.append(secureValue);
					lastIndex = indexEnd + 1;
				}
			}

			if (lastIndex > 0) {
				newValue.append(value.substring(lastIndex, value.length()));
				properties.put(key, newValue.toString());
			}
		}

	}

	public static void setSecureProperties(Properties secureProperties) {
		// Set before the first getProperties, this keeps the secure file from being read until
		// reload.
		StandardPropertyLoader.secureProperties = secureProperties;
	}

	// contains a property file and map of argument / values (i.e. on main args)
	public StandardPropertyLoader(String propFile, String[] args)
			throws Exception {

		try {

			String tempStr = null;
			String key = null;
			String value = null;

			// Replaces the shared static cache, so later getProperties calls return these values
			// too.
			properties = StandardPropertyLoader.load(propFile);

			for (int i = 0; i < args.length; i++) {

				// extract the key and the value
				tempStr = args[i];
				// Arguments look like "-env:test", which gives key "env" and value "test". The
				// first character is dropped. An argument without ':' throws, and the exception is
				// printed and rethrown.
				key = tempStr.substring(1, tempStr.indexOf(":"));
				value = tempStr.substring(tempStr.indexOf(":") + 1);
				properties.put(key, value);

			} // end for

			return;

		} catch (Exception e) {
			System.out.println(e);
			throw e;

		} // end try

	}

	public StandardPropertyLoader() throws Exception {
	}

	/**
	 * Returns the globalPropertyFile. The global propety file should have
	 * entry: site.properties={site}.properties
	 */
	public static String getGlobalPropertyFile() {
		return globalPropertyFile;
	}

	/**
	 * @return the securePropertyFile
	 */
	public static String getSecurePropertyFile() {
		return securePropertyFile;
	}

	/**
	 * Returns the sitePropertyKey which is used to look up the site property
	 * file name.
	 */
	public static String getSitePropertyKey() {
		return sitePropertyKey;
	}

	/**
	 * Sets the globalPropertyFile.
	 * 
	 * @param globalPropertyFile
	 *            The globalPropertyFile to set
	 */
	public static void setGlobalPropertyFile(String globalPropertyFile) {
		// Takes effect only on the first load or the next reload.
		StandardPropertyLoader.globalPropertyFile = globalPropertyFile;
	}

	/**
	 * @param securePropertyFile
	 *            the securePropertyFile to set
	 */
	public static void setSecurePropertyFile(String securePropertyFile) {
		StandardPropertyLoader.securePropertyFile = securePropertyFile;
	}

	/**
	 * Sets the sitePropertyKey.
	 * 
	 * @param sitePropertyKey
	 *            The sitePropertyKey to set
	 */
	public static void setSitePropertyKey(String sitePropertyKey) {
		StandardPropertyLoader.sitePropertyKey = sitePropertyKey;
	}

	/**
	 * Sets a custom resourceLoader.
	 * 
	 * @param resourceLoader
	 *            the resourceLoader to set
	 */
	public static void setResourceLoader(ResourceLoader resourceLoader) {

		StandardPropertyLoader.resourceLoader = resourceLoader;

	}

}
