/*
 * Every constructor and method here throws java.lang.Error with a fixed message, so no instance
 * can be built and no method returns normally. The methods take dates, strings and servlet request
 * and response objects, but none of their parameters affects the result.
 */
package com.ibm.nzna.projects.oa.engine;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DemoLogic
    {

	private String propertyFilename;

	/**
	 * The constructor throws, so new DemoLogic() fails, as does creating any subclass, and the
	 * instance methods can never be reached through an object.
	 */
	public DemoLogic() {
		throw new Error("Unresolved compilation problems: \n\tServletBase cannot be resolved or is not a valid superclass\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n");
	}

	protected String getPropertyFileName() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private String formatCalDate(int yr, int mo, int dt) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private String subSplice(String str, String sub, String snu) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Throws Error as well, so no response is ever written for the request.
	 */
	public void servletService(HttpServletRequest request, HttpServletResponse response)
	        throws ServletException, IOException, MalformedURLException {
		throw new Error("Unresolved compilation problems: \n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n\tThe method writeLog(String) is undefined for the type DemoLogic\n");
	}

    }
