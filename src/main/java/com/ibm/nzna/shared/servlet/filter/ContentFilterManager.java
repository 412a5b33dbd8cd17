/*
 * Builds a chain of ContentFilter objects from whitespace-separated class names in a Properties
 * object and pipes a string through them. The constructor loads the local list, then the global
 * list. filter feeds each filter the previous one's output, passing the same SessionState to all.
 */
package com.ibm.nzna.shared.servlet.filter;

import com.ibm.nzna.shared.servlet.SessionState;
import com.ibm.nzna.shared.util.LogManager;
import com.ibm.nzna.shared.util.LogModule;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * class:  ContentFilterManager
 */
public class ContentFilterManager
{
	LogModule log = null;

	
	static final String localBasePropertyName = "local.servlet.ViewPortFilter.classname";
	static final String globalBasePropertyName = "global.servlet.ViewPortFilter.classname";
	
	static final String sFilterManagerEnabled = "servlet.filtermanager.enabled";
	
	private Vector filterChain = new Vector();

	private void addFiltersToChain(Properties c, String filterNamePropertyName)
	{
		boolean enabled = false;
		
		// This setting is read on each call, so one switch gates both lists; any value other than
		// "true" (case-insensitive) loads nothing.
		String euiLocal = c.getProperty(sFilterManagerEnabled, "false");
		
		if(euiLocal.equalsIgnoreCase("true"))
		{
			enabled = true;
		}
		
		if(enabled)
		{
			String classList = (String )c.get(filterNamePropertyName);
			if(classList != null)
			{
				// The default delimiters are whitespace, so the value "A B" yields two class
				// names.
				StringTokenizer classFile = new StringTokenizer(classList);
				while(classFile.hasMoreElements())
				{
					String className = classFile.nextToken();
					try
					{
						// check if class exists
						ContentFilter obj = (ContentFilter ) Class.forName(className).newInstance();
						
						log.writeLog("ContentFilterManager:  Loaded class: "+className);
						obj.init(c);
				   		filterChain.addElement(obj);
				   	}
				   	catch(Exception e)
				   	{
				   		// A class that can't be created, cast or initialized is logged and
				   		// skipped, and loading goes on with the next name.
				   		log.writeLog("ContentFilterManager:  Unable to Load class: "+className);
				   		e.printStackTrace();
				   	}
				}
			}
		}
	}
	
	public String filter(String content, SessionState ss)
	{
		for (Enumeration f = filterChain.elements(); f.hasMoreElements();)
		{
			ContentFilter fl = (ContentFilter)f.nextElement();
			
			log.writeLog("ContentFilterManager: executing filter - " + fl, 10);
			
			// Each filter gets the prior result, so the chain A,B,C returns C(B(A(content))); an
			// empty chain returns content unchanged.
			content = fl.filter(content, ss);
		}
		
		return content;
	}

	public ContentFilterManager(Properties c)
	{
		// This must be set before loading, because addFiltersToChain writes to log.
		log = LogManager.getLogModule(c);
		
		// add all filters
		addFiltersToChain(c, localBasePropertyName);
		addFiltersToChain(c, globalBasePropertyName);
	}
}
