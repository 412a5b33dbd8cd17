package com.ibm.nzna.projects.oa.engine;

import java.io.Serializable;
import java.util.Vector;

/**
 * Packages the return variables from a question click into one value.
 */
public class OAReturnVars implements java.io.Serializable, Cloneable {

        // identifies the type of OA returned answer object
        public String node_flag = "";

        public String title = "";
        //  add info for this question
        public String addInfo = "";
        /**
         * Each list starts with room for 10 entries and grows by 10 at a time.
         */
        public Vector answerTitles = new Vector(10,10);    // edge titles
        public Vector answerInds = new Vector(10,10);     // edge indicators
        public Vector actionTitles = new Vector(10,10);    // action titles
        public Vector actionInds = new Vector(10,10);    // action indicators
        public Vector linkTitles = new Vector(10,10);    // link titles
        public Vector linkURLs = new Vector(10,10);    // link URLs

        // session ID for this object
        public int sessionInd = 0;
        // session sequence number for this object
        public int sessionSeqNo = 0;
        // the Node returned in the lookup
        public int nodeInd = 0;
        public int objectInd = 0;

        /**
         * Constructor
         */
        public OAReturnVars(int sessid) {
        	// Only the session is set here. The other indicators stay 0 and the strings stay empty
        	// until filled in.
        	sessionInd = sessid;
        }

        /**
         * Builds an HTML fragment for display. Lists that are null or empty are left out. The
         * title, additional info and the indicators always appear, and actionInds is never
         * printed. For example, a fresh OAReturnVars(7) shows "Session Indicator: 7" and 0 for the
         * other indicators.
         */
        public String toString() {
                String sret = "<p><p><b>Return Vars Object = </b><br>\n";
                sret += "  Title: "+ title + "<br>\n";
                if (answerTitles !=null && answerTitles.size() > 0) {
                       sret += "  Answers: "+ answerTitles.toString() + "<br>\n";
                }
                if (answerInds !=null && answerInds.size() > 0) {
                       sret += "  Answer inds: "+ answerInds.toString() + "<br>\n";
                }
                if (linkTitles !=null && linkTitles.size() > 0) {
                       sret += "  Link titles: "+ linkTitles.toString() + "<br>\n";
                }
                if (linkURLs !=null && linkURLs.size() > 0) {
                       sret += "  Link URLs: "+ linkURLs.toString() + "<br>\n";
                }
                if (actionTitles !=null && actionTitles.size() > 0) {
                       sret += "  Actions: "+ actionTitles.toString() + "<br>\n";
                }
                sret += "  Additional Info: "+ addInfo + "<br>\n";
                sret += "  Session Indicator: "+ sessionInd + "<br>\n";
                sret += "  Session Sequence #: "+ sessionSeqNo + "<br>\n";
                sret += "  Node Indicator: "+ nodeInd + "<br>\n";
                sret += "  Node Flag: "+ node_flag + "<br>\n";
                sret += "  Object Indicator: "+ objectInd + "<br>\n";
                return sret;
        }

}
