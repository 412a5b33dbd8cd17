/*
 * Wraps a servlet with a resource loader and per-thread access to the current request and
 * response. The constructor either builds its own ResourceLoader or adopts the one passed in, then
 * optionally runs a bootstrap class named in the servlet's init parameters to configure that
 * loader. getResourceAsStream and getResource hand lookups to the loader. service must run on a
 * request thread before getCurrentRequest or getCurrentResponse, since both read the map it stores
 * for that thread.
 */
package com.ibm.nzna.shared.servlet;

import com.ibm.nzna.shared.util.IResourceLoaderBootstrapService;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ServletUtil{
    static Logger log = Logger.getLogger(ServletUtil.class);
    private GenericServlet servletInstance = null;
    private ServletContext servletContext = null;
    private ResourceLoader resourceLoader = null;
    /**
     * Holds one HashMap per thread with "request" and "response" keys; if service was never called
     * on a thread, get() returns null and the static getters throw NullPointerException.
     */
    private static ThreadLocal threadLocal = new ThreadLocal();

    public static final String RESOURCE_NAMESPACE_KEY = "ServletUtil.resource.namespace";
    public static final String RESOURCE_BOOTSTRAP_KEY = "ServletUtil.resource.bootstrap.class";
    public static final String RESOURCE_BOOTSTRAP_PROPERTIES_KEY = "ServletUtil.resource.bootstrap.properties";

    public ServletUtil(GenericServlet servletInstance){

    	this(servletInstance,null);

    }


    public ServletUtil(GenericServlet servletInstance,ResourceLoader resourceLoader){

        this.servletInstance = servletInstance;
        this.servletContext = servletInstance.getServletContext();

        /* Init resource loader */
    	if(resourceLoader == null){
			// Only a self-built loader gets the servlet's class loader, its namespace init
			// parameter, and registers this instance as a context attribute under the class's
			// toString name; a supplied loader is used as is.
			this.resourceLoader = new ResourceLoader();
    		this.resourceLoader.addClassLoader(servletInstance.getClass().getClassLoader());
			this.resourceLoader.setNameSpace(servletInstance.getServletConfig().getInitParameter(RESOURCE_NAMESPACE_KEY));

			/* Set app scope instance */
			servletInstance.getServletConfig().getServletContext().setAttribute(ServletUtil.class.toString(),this);

		}else{
			this.resourceLoader = resourceLoader;
		}

		/* Is bootstrap service defined? */
		String classname = servletInstance.getServletConfig().getInitParameter(RESOURCE_BOOTSTRAP_KEY);
		if(classname != null){
			// The class needs a public no-argument constructor and must implement
			// IResourceLoaderBootstrapService; any failure, including a bad cast, is only logged
			// and construction still completes.
			try{
				Class clazz =  Class.forName(classname);
				IResourceLoaderBootstrapService bootstrapService = (IResourceLoaderBootstrapService)clazz.newInstance();
				String propertyLocation = servletInstance.getServletConfig().getInitParameter(RESOURCE_BOOTSTRAP_PROPERTIES_KEY);
				if(propertyLocation != null){
					bootstrapService.configure(this.resourceLoader,propertyLocation,servletInstance);
				}else{
					// Without the properties parameter the bootstrap service is created but never
					// configured.
					log.error("must define web.xml init parm: "+RESOURCE_BOOTSTRAP_PROPERTIES_KEY);
				}
			}catch(Exception e){
				log.error("resource loader bootstrap service failed",e);
			}
        }


    }


     public InputStream getResourceAsStream(String resource){

     	return resourceLoader.getResourceAsStream(resource);
     }


     public URL getResource(String resource) throws MalformedURLException{

     	return resourceLoader.getResource(resource);
     }


	/*******************************************************************
	** DESC : Create a query string from a hashtable
	** RET  : string
	********************************************************************/
   public static String createQueryString(HashMap h){
   		// A String[] value yields one pair per element; other values are cast to String. For {a:"x
   		// y", b:["1","2"]} the result is "a=x+y&b=1&b=2", with pair order following the key set's
   		// iteration.
   		StringBuffer q = new StringBuffer();
   		for(Enumeration e = Collections.enumeration(h.keySet()); e.hasMoreElements(); ){
   			String key = (String)e.nextElement();
   			Object item = h.get(key);
   			if(item instanceof String[]){
   				String[] s = (String[])item;
   				for(int i = 0; i < s.length; i++){
   					q.append(URLEncoder.encode(key)).append('=').
   						append(URLEncoder.encode(s[i])).append('&');
   				}
   			}else{
   				q.append(URLEncoder.encode(key)).append('=').
   					append(URLEncoder.encode((String)item)).append('&');
   			}
   		}
   		// Drops the trailing '&'; an empty map returns "".
   		if(q.length() > 1)
   			q.setLength(q.length() - 1);
   		return q.toString();
   }

   /**
    * Replaces this thread's map on each call; nothing here ever clears it.
    */
   public void service(HttpServletRequest request, HttpServletResponse response){
   		HashMap context = new HashMap();
   		context.put("request",request);
   		context.put("response",response);
   		threadLocal.set(context);
   }
   public static HttpServletRequest getCurrentRequest(){
   		return (HttpServletRequest)((HashMap)threadLocal.get()).get("request");
   }
   public static HttpServletResponse getCurrentResponse(){
   		return (HttpServletResponse)((HashMap)threadLocal.get()).get("response");
   }
   public ResourceLoader getResourceLoader(){
   		return resourceLoader;
   }
}
