/*
 * Static registries of web browser and toolbar listeners, plus a factory that returns a new
 * IEBrowser as a Browser. Browser adds itself to the toolbar list when built and reads the web
 * browser list when it sends events. The getters hand back the live lists themselves, not copies.
 */
package com.torritix.b.app;

import com.torritix.b.browser.Browser;
import com.torritix.b.browser.IEBrowser;
import com.torritix.b.event.ToolbarListener;
import com.torritix.b.event.WebBrowserListener;

import java.util.Vector;

public class BSystem
{
	private static Vector webBrowserListener = new Vector(1);
	private static Vector toolBarListener = new Vector(1);
		
	public BSystem()
	{
	}
		
	public static void removeWebBrowserListener(WebBrowserListener listener)
	{
		BSystem.webBrowserListener.removeElement(listener);
	}
	
	public static void removeToolbarListener(ToolbarListener listener)
	{
		BSystem.toolBarListener.removeElement(listener);
	}
	
	public static Browser createBrowser()
	{
		return (Browser)new IEBrowser();
	}
	
	public static void addWebBrowserListener(WebBrowserListener listener)
	{
		BSystem.webBrowserListener.addElement(listener);
	}
	
	public static void addToolbarListener(ToolbarListener listener)
	{
		BSystem.toolBarListener.addElement(listener);
	}
	
	public static Vector getWebBrowserListeners()
	{
		return BSystem.webBrowserListener;
	}
	
	public static Vector getToolbarListeners()
	{
		return BSystem.toolBarListener;
	}
}
