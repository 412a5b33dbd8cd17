/*
 * Describes the bound properties of the Ftp bean and its icons for a visual builder tool.
 * getPropertyDescriptors resolves the Ftp class by name once and caches it in a static field that
 * every later descriptor reuses. It then pairs each property name with its getter and setter in
 * Ftp and returns ten descriptors. The password descriptor also gets a property editor class,
 * cached the same way, and getIcon loads each color icon on first request and keeps it per
 * instance.
 */
package com.ibm.nzna.shared.ftp.FTP;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * bean description information
 *
 * @see Ftp
 */
public class FtpBeanInfo extends SimpleBeanInfo {
	/**
	 * gets the FTP bean properties for the visual IDE
	 *
	 * @see Ftp
	 */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	    // Any exception from building a descriptor, such as a missing getter or setter, is
	    // rethrown as an Error that carries only the exception's text.
	    try {
			// A ClassNotFoundException here becomes a NoClassDefFoundError. Once this block stores
			// ftpClass, the null checks in the blocks below are skipped and they reuse the same
			// Class.
			Class ftpClassLocal = ftpClass;
			if (ftpClassLocal == null) {
				try {
					ftpClassLocal = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = ftpClassLocal;
			}
			// Marked bound because Ftp.setPort fires a PORT change event, but only when the new
			// value differs from the old one.
			PropertyDescriptor port = new PropertyDescriptor("port", ftpClassLocal);
			port.setExpert(true);
			port.setBound(true);
			Class bufferSizeClass = ftpClass;
			if (bufferSizeClass == null) {
				try {
					bufferSizeClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = bufferSizeClass;
			}
			PropertyDescriptor bufferSize = new PropertyDescriptor("bufferSize", bufferSizeClass);
			bufferSize.setExpert(true);
			bufferSize.setBound(true);
			Class connectedClass = ftpClass;
			if (connectedClass == null) {
				try {
					connectedClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = connectedClass;
			}
	    	// Passing a null setter makes connected read-only: tools can read it through
	    	// isConnected but cannot set it, since only connect and disconnect change it.
	    	PropertyDescriptor connected = new PropertyDescriptor("connected", connectedClass, "isConnected", null);
			connected.setBound(true);
			Class hostClass = ftpClass;
			if (hostClass == null) {
				try {
					hostClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = hostClass;
			}
	    	PropertyDescriptor host = new PropertyDescriptor("host", hostClass);
			host.setBound(true);
			Class passwordClass = ftpClass;
			if (passwordClass == null) {
				try {
					passwordClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = passwordClass;
			}
	    	PropertyDescriptor password = new PropertyDescriptor("password", passwordClass);
			password.setBound(true);
			// Resolved and cached in its own static field, so a missing editor class fails with
			// NoClassDefFoundError just like a missing Ftp class.
			Class editorClass = passwordEditorClass;
			if (editorClass == null) {
				try {
					editorClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.PasswordEditor");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				passwordEditorClass = editorClass;
			}
			password.setPropertyEditorClass(editorClass);
			Class timeoutClass = ftpClass;
			if (timeoutClass == null) {
				try {
					timeoutClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = timeoutClass;
			}
	    	PropertyDescriptor timeout = new PropertyDescriptor("timeout", timeoutClass);
			timeout.setBound(true);
			Class traceClass = ftpClass;
			if (traceClass == null) {
				try {
					traceClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = traceClass;
			}
	    	// Ftp.setTrace fires the negation of the new flag as the old value, which is correct
	    	// only because it fires only when the flag actually flips.
	    	PropertyDescriptor trace = new PropertyDescriptor("trace", traceClass);
			trace.setBound(true);
			Class traceDestClass = ftpClass;
			if (traceDestClass == null) {
				try {
					traceDestClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = traceDestClass;
			}
	    	PropertyDescriptor traceDest = new PropertyDescriptor("traceDestination", traceDestClass);
			traceDest.setBound(true);
			traceDest.setHidden(true);
			Class typeClass = ftpClass;
			if (typeClass == null) {
				try {
					typeClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = typeClass;
			}
	    	// Ftp.setType accepts only 'A' or 'I' and silently ignores other chars; when connected
	    	// it also sends a TYPE command, so setting it can throw FtpError or IOException.
	    	PropertyDescriptor type = new PropertyDescriptor("type", typeClass);
			type.setBound(true);
			type.setHidden(true);
			Class userClass = ftpClass;
			if (userClass == null) {
				try {
					userClass = Class.forName("com.ibm.nzna.shared.ftp.FTP.Ftp");
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}
				ftpClass = userClass;
			}
	    	PropertyDescriptor user = new PropertyDescriptor("user", userClass);
			user.setBound(true);

		    // The array order sets the order tools receive the properties in; connected is the
		    // only one without a setter.
		    PropertyDescriptor rv[] = {port, bufferSize, connected, host, password, timeout, trace, traceDest, type, user};
		    return rv;
	    }
	    catch (Exception e) {
			throw new Error(e.toString());
	    }
    }

    /**
     * Per-instance caches that stay null until getIcon first asks for each size.
     */
    Image iconColor16x16 = null;
    Image iconColor32x32 = null;
    static Class ftpClass = null;
    static Class passwordEditorClass = null;
    
    /**
	 * gets the FTP bean icons for the visual IDE
	 *
	 * @see Ftp
	 */
    public java.awt.Image getIcon(int iconKind) {
		// Only the two color sizes are handled; any other icon kind returns null. If loadImage
		// returns null, the cache stays null and the next call tries to load again.
		switch (iconKind) {
			case ICON_COLOR_16x16:
				if (iconColor16x16 == null)
					iconColor16x16 = loadImage("icon16x16.gif");
				return iconColor16x16;
			case ICON_COLOR_32x32:
				if (iconColor32x32 == null)
					iconColor32x32 = loadImage("icon32x32.gif");
				return iconColor32x32;
		}
		return null;
    }
}
