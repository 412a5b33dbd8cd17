package com.ibm.nzna.projects.oa.engine;

import java.io.Serializable;

/**
 *  The OASubmitVars is a utility class to interpret all of the submit vars
 *  and other settings that have to be applied to an OA request.
 */
public class OASubmitVars implements Serializable, Cloneable {
   /**
    * All fields are public and mutable. The defaults are command "GetNextNode" and node_flag "AQ",
    * and the numeric fields start at 0.
    */
   public String command = "GetNextNode";
   public String brand = "";
   public String typeModel = "";
   public String country = "";
   public String lang = "";
   public String custNum = "";
   public int docClass = 0;
   public int nodeInd = 0;
   public String node_flag = "AQ";
   public int response = 0;
   public String message = "";
   public int sessionInd = 0;
   public int sessionSeqNo = 0;
   public OAMemoryInterface qitMemory = null;

   /**
    * Object Constructor.
    * @param sessId int
    */
   public OASubmitVars(int sessId) {
	      // Every other field keeps its initializer value.
	      sessionInd = sessId;
   }

   /**
    * Get a string version of the OA submit vars.
    * @return String
    */
   public String toString() {
      String sret = "<p><p><b>Submit Vars Object = </b><br>\n";

      sret += "  Command: " + command + "<br>\n";
      sret += "  Brand: " + brand + "<br>\n";
      sret += "  Type-model: " + typeModel + "<br>\n";
      sret += "  Country: " + country + "<br>\n";
      sret += "  Language: " + lang + "<br>\n";
      sret += "  Customer number: " + custNum + "<br>\n";
      sret += "  Doc-Class: " + docClass + "<br>\n";
      sret += "  Node Indicator: " + nodeInd + "<br>\n";
      sret += "  Node Flag: " + node_flag + "<br>\n";
      sret += "  Response: " + response + "<br>\n";
      sret += "  Message: " + message + "<br>\n";
      sret += "  Session Indicator: " + sessionInd + "<br>\n";
      sret += "  Session Sequence #: " + sessionSeqNo + "<br>\n";
      // Only whether a QIT memory interface is attached is shown, not its contents.
      sret += "  QIT interface: " + ( (qitMemory != null) ? "yes" : "no") +
         "<br>\n";
      return sret;
   }
}
