package com.ibm.nzna.shared.servlet;

import com.ibm.nzna.shared.util.LogManager;
import com.ibm.nzna.shared.util.LogModule;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class handles the responsibility of connecting
 * all the filters for the viewport together. The class gets
 * the filter names and instantiates them with reflection.
 * This class also holds the ordered vector holding
 * all the filters and calls the appropriate filter for the viewport.
 *
 *<p>
 * The order of the filters is given by the order they appear in the
 * properties file name. First through the client properties are
 * processed then through the global properties.
 */ 
public class ViewPortFilterManager 
{
	/**
	 * The value is a whitespace-separated list of filter class names.
	 */
	static final String localBasePropertyName = "local.servlet.ViewPortFilter.classname";
	static final String globalBasePropertyName = "global.servlet.ViewPortFilter.classname";
	static final String sFilterManagerEnabled = "servlet.filtermanager.enabled";
	
	LogModule log = null;
	
	/**
	 * The vector the holds all the filters
	 * that were loaded into the viewport
	*/
	private Vector filterChain = new Vector();
	
	/**
	 * Walks through the properties, trying to 
	 * instantiate all values and adds the objects
	 * to the view port chain. This is done specifically
	 * in this order to allow client specific filtering
	 * to be handled first then the global filtering.
	 * Also this method checks the ViewPortFilterManager
	 * "on/off" switch by checking the property to see if it is set
	 */
	private final void addFiltersToChain(Properties props, String basePropString)
	{
		/**
		 * Lets see if we want to turn on/off the 
		 * view port filter manager.
		*/
		boolean viewPortEnabled = true, validProps = true; 

		// The switch defaults to off and only "true" in any case enables it; the same switch
		// governs both lists.
		viewPortEnabled = 
		(props.getProperty(sFilterManagerEnabled, "false").equalsIgnoreCase("true"));

		if( viewPortEnabled )
		{
			//Okay, we know we want to turn on the view port, now if no
			//property is available for names, then dont bother
			String classes = 
				(String)(props.get(basePropString));

			// A missing key adds no filters from that list.
			validProps = (classes != null);

			StringTokenizer tokenizer = null;

			if(validProps)
			{
				// Default delimiters are whitespace, so a comma would become part of a class name.
				tokenizer = new StringTokenizer(classes);
			}
			else
			{
				return;
			}

			while(tokenizer.hasMoreElements())
			{
				String className = tokenizer.nextToken();
				try
				{
					// Each class needs a public no-argument constructor and must implement
					// ViewPortFilter; a failure is logged and the remaining classes still load.
					ViewPortFilter filter = (ViewPortFilter)(Class.forName(className).newInstance());
					log.writeLog("ViewPortFilterManager:  Loaded class: "+className);

					filter.init(props);
					// Added only after init succeeds, so a filter whose init throws is left out.
					filterChain.addElement(filter);
				}
				catch(Exception e)
				{
					log.writeLog("ViewPortFilterManager:  Unable to Load class: "+className);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Goes through and calls all the filters on the 
	 * vector and transforms the viewport in the 
	 * order that they are in the chain
	 */
	public String filter(String viewPort, SessionState state)
	{
		Enumeration iter = filterChain.elements();
		while(iter.hasMoreElements())
		{
			ViewPortFilter filter = (ViewPortFilter)(iter.nextElement());
			log.writeLog("ViewPortFilterManager: executing filter - " + filter, 10); 

			// Each filter receives the previous filter's output, in load order.
			viewPort = filter.filter(viewPort, state);
		}
		return viewPort;
	}
	
	/**
	 * the constructor 
	 */
	public ViewPortFilterManager(Properties props)
	{
		// Must be set before addFiltersToChain, which writes to the log.
		log = LogManager.getLogModule(props);

		// Local filters load first, so client-specific filters run before global ones.
		addFiltersToChain(props, localBasePropertyName);
		addFiltersToChain(props, globalBasePropertyName);
	}
}
