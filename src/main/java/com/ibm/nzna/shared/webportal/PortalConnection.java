/*
 * Sends an HTTP POST to a server given by host, port and path, and keeps the status code, the
 * redirect target and the response text for the caller to read afterwards. Callers set the target
 * by constructor or setters, add any number of name/value pairs, call connect, then read
 * getReturncode, getRedirect and getHTML. Each pair is sent twice: URL-encoded in the query string
 * and as form data in the POST body. free clears the target, parameters and HTML so the object can
 * be set up again.
 */
package com.ibm.nzna.shared.webportal;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import com.ibm.nzna.shared.util.Text;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *  Purpose:  Opens up a connection to another server.
 *
 */
public class PortalConnection{
	private static final String 	PARAMETER_START			= "?";
	private static final String 	PARAMETER_SEPARATOR		= "&";
	private static final String 	EQUALS					= "=";
	
	/**
	 * Only plain HTTP is used; connect builds every URL with this scheme, whatever port is set.
	 */
	private static final String	PROTOCOL			= "http";
	
	public static final int		DEFAULT_HTTP_PORT			= 80;
	public static final int		DEFAULT_TIMEOUT				= 10000;	
	
	private 	String		host			= null;
	private 	String		path			= null;	
	private 	int			port			= 0;
	private 	int			timeout			= 0;
	
	private	URL					url				= null;
	private	HTTPConnection		httpConnection	= null;	
	private	HTTPResponse		httpResponse	= null;
	private	NVPair				formData		= null;
	
	/**
	 * Holds the raw, unencoded pairs in the order added; getFormArray turns them into the POST
	 * body.
	 */
	private 	Vector				nvPairVec		=	new Vector();
	/**
	 * Stays null until the first parameter, so connect can tell whether a query string must be
	 * appended to the path.
	 */
	private	StringBuffer		parameters		= null;
	private	Logger				log				= Logger.getRootLogger();

	
	private	String				returnHTML		= null;
	private	String				redirect		= "";
	private	int					code			= 0;

	
	/**
	 *  Purpose: constructor
	 *
	 */
	public PortalConnection(){
		
	}
	/**
	 *  Purpose: constructor
	 *  
	 *  @param host String - Host Name
	 *  @param port int - port
	 *  @param path String - path (Ex. "/classes/*.html" )
	 *
	 */
	public PortalConnection(String host, int port, String path){
		this.host = host;
		this.port = port;
		this.path = path;
	}

	/**
	 * Appends one encoded pair to the query string and keeps the raw pair for the body. For
	 * example, ("a","b c") then ("x","1") gives "?a=b+c&x=1". A repeated name is added again, not
	 * replaced.
	 */
	public void addParameters(String name, String value){
		if( parameters == null ){
			parameters = new StringBuffer();	
			
			parameters.append(PARAMETER_START);
			parameters.append(encodeParameter(name));
			parameters.append(EQUALS);
			parameters.append(encodeParameter(value));			
		}else {
			parameters.append(PARAMETER_SEPARATOR);
			parameters.append(encodeParameter(name));
			parameters.append(EQUALS);
			parameters.append(encodeParameter(value));				
		}
		nvPairVec.addElement(new NVPair(name, value));

	}

	/**
	 * A null argument becomes the text "null" through String.valueOf before encoding. If UTF-8
	 * were refused, the text is returned unencoded.
	 */
	private static String encodeParameter(String s){
		try{
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		}catch (UnsupportedEncodingException uee) {
			return String.valueOf(s);
		}
	}
	
	/**
	 * returns an array of NVPair objects.
	 * 
	 * */
	private NVPair[] getFormArray(){
		// With no parameters added this returns an empty array, not null, since the vector is
		// created with the object and free only empties it.
		NVPair[] formArray = (NVPair[])null;

		if( nvPairVec != null ){
			int vecSize = nvPairVec.size(); 
			formArray = new NVPair[vecSize];		
			for( int x=0; x < vecSize; x++ ){
				formArray[x] = (NVPair)nvPairVec.elementAt(x);
			}

			return formArray;
		}
		
		return formArray;
			
	}
	
	public void connect()throws Exception{	
			try{
		
				if( parameters != null ){
					// For path "/p" and the pairs above, the URL file becomes "/p?a=b+c&x=1".
					url = new URL(PROTOCOL, host, port, new StringBuffer(String.valueOf(path)).append(parameters.toString()).toString());				
				}else {
					url = new URL(PROTOCOL, host, port, path);
				}
				log.debug( new StringBuffer("[DEBUG]Connecting to URL: ").append(url).toString());
	
				httpConnection	= new HTTPConnection(url);
				// A timeout of zero or less falls back to DEFAULT_TIMEOUT.
				if( timeout > 0 )
					httpConnection.setTimeout(timeout);
				else
					httpConnection.setTimeout(DEFAULT_TIMEOUT);	
					
				httpConnection.setAllowUserInteraction(false);
				// Redirects are not followed, so a 3xx reply comes back here and its Location can
				// be handed to the caller.
				httpConnection.removeModule(Class.forName("HTTPClient.RedirectionModule"));
				// url.getFile() carries both path and query string, so the query parameters reach
				// the server along with the form body.
				httpResponse =  httpConnection.Post(url.getFile(), getFormArray());
				setReturncode( httpResponse.getStatusCode() );

				// Both bounds are strict: 302 stores the Location header, while 300 leaves
				// redirect unchanged.
				if( getReturncode() > 300 && getReturncode() < 400 ){
					setRedirect(httpResponse.getHeader("Location"));
				}
				setHTML(httpResponse.getText() );
			}catch (MalformedURLException mfe) {
				log.error("[Severity 2] Malformed URL please check connection.");
				log.debug(Text.exceptionToString(mfe));
				setHTML(null);
				throw mfe;
			}catch (ProtocolNotSuppException pns) {
				log.error("[Severity 2] Protocol is not supported");
				log.debug(Text.exceptionToString(pns));
				setHTML(null);
				throw pns;
			}catch (ModuleException me) {
				log.error("[Severity 2] Module Exception..check NVPair");
				log.debug(Text.exceptionToString(me));
				setHTML(null);
				throw me;
			}catch (java.io.InterruptedIOException ie) {
				log.error("[Severity 2] Input or Output Timeout");
				log.debug( "URL: " + url);
				setHTML(null);
				throw ie;
			}catch (IOException io) {
				log.error("[Severity 2] Input or Output Error from connection");
				log.debug( "URL: " + url);
				setHTML(null);
				throw io;
			}catch (Exception e) {
				log.error("[Severity 2] All other exceptions in connecting");
				log.debug(Text.exceptionToString(e));
				setHTML(null);
				throw e;
			}finally{
				
				// Runs on success and on failure, so the connection is stopped once the response
				// text has been read or the error raised.
				if( httpConnection != null )
					httpConnection.stop();
					
			}
			
	}
	/**
	 * @param redirect The redirect to set.
	 */
	private void setRedirect(String redirect) {
		this.redirect = redirect;
	}
	/**
	 * @return Returns the redirect.
	 */
	public String getRedirect() {
		return redirect;
	}
	/**
	 * @param code The code to set.
	 */
	private void setReturncode(int code) {
		this.code = code;
	}
	/**
	 * @return Returns the code.
	 */
	public int getReturncode() {
		return code;
	}
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * @return Returns the timeout.
	 */
	public int getTimeout() {
		return timeout;
	}
	/**
	 * @param timeout The timeout to set.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	/**
	 * @return Returns the path.
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path The path to set.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return Returns the returnHTML.
	 */
	public String getHTML() {
		return returnHTML;
	}
	/**
	 * @param returnHTML The returnHTML to set.
	 */
	private void setHTML(String returnHTML) {
		this.returnHTML = returnHTML;
	}
	
	public void free() {
		host = null;
		path = null;
		port = 0;
		timeout = 0;
		
		url = null;
		httpConnection = null;
		httpResponse = null;
		formData = null;
		
		if (nvPairVec != null) {
			nvPairVec.removeAllElements();
		}
		parameters = null;
		
		returnHTML = null;
	}
}
