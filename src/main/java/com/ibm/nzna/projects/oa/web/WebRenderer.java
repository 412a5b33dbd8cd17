/*
 * Holds per-session state for producing HTML: a LogicAPI handle, the engine's submit and return
 * variable objects, a session number, a symptom index and title, history and answer-index Vectors,
 * and path, servlet and URL strings. Output text sits in the public htmlStr field. WebDaemon
 * creates one instance through a field initializer. Methods turn an int document class into a
 * String, a brand String and int into an int, and an OAReturnVars or a history String into a
 * String.
 */
package com.ibm.nzna.projects.oa.web;

import com.ibm.nzna.projects.oa.engine.LogicAPI;
import com.ibm.nzna.projects.oa.engine.OAReturnVars;
import com.ibm.nzna.projects.oa.engine.OASubmitVars;

import java.util.Properties;
import java.util.Vector;

// Built against libraries that could not be resolved; every member throws.
public class WebRenderer  {


    /**
     * Public, static and non-final, so any class can change these, and every instance sees the
     * change.
     */
    public static int INFOTIPS, BPARTNERS, ESUPPORT;
    /**
     * A boxed Integer, so it can be null and compares by identity under ==; use equals or intValue
     * instead.
     */
    public Integer sessionNum;
    private static final int MAX = 11;
    /**
     * Protected, so subclasses and classes in this package can read it directly.
     */
    protected Properties props;
    public String htmlStr;
    public LogicAPI logicAPI;
    public int symptomInd;
    private String sympTitle;
    /**
     * A raw Vector with no declared element type, so readers must cast each element.
     */
    private Vector ansIndVec;
	private OASubmitVars oasv;
	private OAReturnVars oarv;
	
	private String commandStr;
	private String currentURL;
        private Vector histVec;
	private String tmpsPath;
	private String fileSep;
        private boolean appDriver;
        /**
         * Explicitly set to null, which is the same default the other reference fields get
         * implicitly.
         */
        private String oaServlet = null;
        private String baseServlet;
        private String actionValue;
        private String imagesPath;
        private String queryStr;
        

  public WebRenderer() {
    throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tResourceTemplateLoader cannot be resolved (or is not a valid type) for the field WebRenderer.resTmpLdr\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tSessionState cannot be resolved (or is not a valid type) for the field WebRenderer.sessionState\n\tHttpRequest cannot be resolved (or is not a valid type) for the field WebRenderer.httpReq\n\tSessionState cannot be resolved (or is not a valid type) for the argument ss of the method processRequest\n\tsessionState cannot be resolved\n\thttpReq cannot be resolved\n\tsessionState cannot be resolved\n\thttpReq cannot be resolved\n\thttpReq cannot be resolved\n\thttpReq cannot be resolved or is not a field\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpReq of the method httpReq2SubVars\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n");
  }
  
  public void init() {
	throw new Error("Unresolved compilation problem: \n");
  }
	
	/**
	 * Despite the set prefix, this returns a String for the int argument. Its signature says
	 * nothing about assigning baseServlet.
	 */
	public String setBaseServlet(int docClass) {
	    throw new Error("Unresolved compilation problem: \n");
	}
	
	
	public String setImagesPath(int docClass) {
	    throw new Error("Unresolved compilation problem: \n");
	}

	public String getHTML() {
	    throw new Error("Unresolved compilation problem: \n");
}
	
	/**
	 * The int parameter has the same name as the symptomInd field and hides it inside the method
	 * body; use this.symptomInd to reach the field.
	 */
	public int getSymptomInd(String oaBrand, int symptomInd) {
	    throw new Error("Unresolved compilation problem: \n");
	}


/**
 * Takes an OAReturnVars, the same engine type as field oarv, and returns a String.
 */
public String retVars2HTML(OAReturnVars oaRetVars) {
    throw new Error("Unresolved compilation problems: \n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n");
}


/**
 * Takes the history as a String, unlike the Vector-based parseHistory methods in OAResolved and
 * OAUnresolved.
 */
public String parseHistory(String history) {
	throw new Error("Unresolved compilation problems: \n\tresTmpLdr cannot be resolved or is not a field\n\tresTmpLdr cannot be resolved or is not a field\n");
}

	}
