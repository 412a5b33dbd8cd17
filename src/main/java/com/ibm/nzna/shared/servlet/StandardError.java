/*
 * Fills an error page template's subject, user message and detail placeholders and returns the
 * page as a string. The resource-name overload chooses between an HTTP post and a local resource,
 * the URL overload opens the stream, and both hand off to the stream overload, which reads and
 * substitutes. Failures are printed rather than thrown, except a malformed URL, so callers may
 * receive empty or partial text.
 */
package com.ibm.nzna.shared.servlet;

import HTTPClient.HTTPConnection;
import HTTPClient.ModuleException;
import HTTPClient.ProtocolNotSuppException;

import com.ibm.nzna.shared.servlet.template.ResourceTemplateLoader;
import com.ibm.nzna.shared.util.RegularExpression;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;

/** 
	 * Builds error pages from a template, loaded either as a local
	 * resource or through an http post.
 */
public class StandardError
{
	/**
	 * Applied to every connection the URL overload opens; being a shared static, changing it
	 * affects all later calls.
	 */
	public static int timeout = 5000;
	/**
	 * Built with the platform separator, so on Unix it reads "standard/error.template.html".
	 */
	public static final String templateFileProperty = "standard" + System.getProperty("file.separator") + "error.template.html";


	public static String get(InputStream in, String subject, String userMessage, String detailMessage)
	{
		//
		// Load the template page, make the necessary substitutions and return the contents
		//
		String st1 = "##SUBJECT##";
		String st2 = "##USERMSG##";
		String st3 = "##DETAILMSG##";
		
		String ret = "";
		InputStreamReader reader = null;
		BufferedReader buff = null;
		
		try
		{
			reader = new InputStreamReader(in);
			buff = new BufferedReader(reader);
			String line = null;
			while ((line = buff.readLine()) != null)
     			{
     				// Each line gets "\n" appended, so CRLF endings become LF and the result
     				// always ends with a newline.
     				ret += line + "\n";
		 	}
	     		    
     			// Substitution happens only after the whole template is read; if reading fails,
     			// ret is returned with the raw, unsubstituted text gathered so far.
     			ret = RegularExpression.substitute(st1, subject, ret);
     			ret = RegularExpression.substitute(st2, userMessage, ret);
     			ret = RegularExpression.substitute(st3, detailMessage, ret);
     			buff.close();
		}
		catch (InterruptedIOException iioe)
		{
			iioe.printStackTrace();
			System.out.println("Timeout expired");
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println(ioe);
		}
		finally
		{
			try
			{
				// Closing buff also closes the reader and the stream; the else branch only runs if
				// the reader was never wrapped.
				if (buff != null) buff.close();
				else if (in != null) in.close();
			}
			catch (IOException closeEx)
			{
			}
		}
		
		return ret;
	}
	
	public static String get(URL url, String subject, String userMessage, String detailMessage)
	{
		//
		// Open the URL connection
		//
		HTTPConnection http = null;
		String ret = "";
		
		try 
		{
			http = new HTTPConnection(url);
			http.setTimeout(timeout);
			// Posts to the path part of the URL, including any query string.
			InputStream in = http.Post(url.getFile()).getInputStream();
			ret = get(in, subject, userMessage, detailMessage);
		}
		catch (InterruptedIOException iioe)
		{
			iioe.printStackTrace();
			System.out.println("Timeout expired");
		}
		catch (ModuleException me)
		{
			me.printStackTrace();
			System.out.println(me);
		}
		catch (ProtocolNotSuppException pnse)
		{
			pnse.printStackTrace();
			System.out.println(pnse);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println(ioe);
		}
		
		// Stays "" when the connection or read fails.
		return ret;
	}
	
	public static String get(String resource, String subject, String userMessage, String detailMessage) throws MalformedURLException
	{	
		String ret = "";
		
		if (resource.toUpperCase().indexOf("HTTP:") == -1)
    		{
    			InputStream is = new ResourceTemplateLoader().getInputStream(resource);
    			// A missing resource falls back to the default template.
    			ret = (is != null) ? get(is, subject, userMessage, detailMessage) : get(subject, userMessage, detailMessage);
    		}
    		else
    		{
    			ret = get(new URL(resource), subject, userMessage, detailMessage);
    		}
    		
	    	return ret;
	}
	
	/**
	 * A short version of the same method with no inline template definition.
	 * This looks up the standard error.template.html; if it cannot be
	 * found, the subject and details are passed on as text.
	**/
	public static String get(String subject, String userMessage, String detailMessage)
	{	
		String ret = "";
		
		InputStream is = new ResourceTemplateLoader().getInputStream(templateFileProperty);
		if(is!=null)
		{
    		ret = get(is, subject, userMessage, detailMessage);
    	}
    	else
    	{
    		// Detail goes inside an HTML comment so it appears in page source but not on screen.
    		ret = subject + "\n" + userMessage + "\n <!-- \n" + detailMessage + "\n-->"  ;
    	}
    		 
    	return ret;
	}
}
