package com.ibm.nzna.projects.oa.engine;

import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The OASessionState class holds the state of an OA session:  current symptom, stack of symptoms, current node,
 * previous node, previous response, system info (type & model, country,language), history information
 * (nod/ques/ans), pre-answers, & the actionlist.
 */
public class OASessionState implements Serializable, Cloneable {
   private int currentSymptom = 0;
   /**
    * Created lazily by pushSymptom. clear() empties it but keeps the object, and clone() copies it
    * only when present.
    */
   private Stack symptomStack = null;
   private int currentNode = 0;
   private int currentResponse = 0;
   private int previousNode = 0;
   private int previousResponse = 0;
   private int custNum = 0;
   private String brand = "";
   private String model = "";
   private String geo = "";
   /**
    * Initial defaults are country 110, language 1 and docClassInd 3. clear() sets all three to 0
    * instead.
    */
   private int country = 110;
   private int language = 1;
   private int docClassInd = 3;
   private Vector historyOrder = new Vector();
   private Vector questionHistory = new Vector();
   private Vector answerHistory = new Vector();
   private Vector nodeHistory = new Vector();
   private Vector symptomHistory = new Vector();
   private Vector sequenceHistory = new Vector();
   private Hashtable preanswers = new Hashtable();
   private Vector actionList = new Vector();
   private String sessionTime = "";
   private boolean qit_flag = false;
   private int sessionId = 0;
   private String node_flag = "";
   private int currentSeqNo = 0;
   private boolean Debug = false;

   /**
    * Get a Session State object.
    *
    * @param sessId int
    * @exception Exception
    */
   public OASessionState(int sessId) throws Exception {
      // Every other field keeps its initializer value.
      sessionId = sessId;
   }

   /**
    * Is the question answered?
    *
    * @param iqid int
    * @return boolean
    * @exception Exception
    */
   public boolean isAnswered(int iqid) throws Exception {
      Integer qid = new Integer(iqid);

      // Check question in question history or pre-answers
      if (questionHistory.contains(qid)
         || preanswers.containsKey(qid)) {
         return true;
      }
      return false;
   }

   /**
    * Is the questions pre-answered?
    *
    * @param iqid int
    * @return boolean
    * @exception Exception
    */
   public boolean isPreanswered(int iqid) throws Exception {
      Integer qid = new Integer(iqid);
      return preanswers.containsKey(qid);
   }

   /**
    * Checks for a question/answer pair contained in answer history or preanswers.
    *
    * @param iqid  int the question index
    * @param iaid  int the answer index to match to the question
    * @return boolean true if pair is found, false if not.
    * @exception Exception
    */
   public boolean isAnswerTrue(int iqid, int iaid) throws Exception {
      Integer qid = new Integer(iqid);
      Integer aid = new Integer(iaid);
      int answer = 0;

      // Check question in question history
      if (questionHistory.contains(qid)) {
         // The paired answer is only read if this answer id occurs somewhere in the answer
         // history, for any question. Otherwise answer stays 0. History takes precedence over
         // pre-answers for the same question.
         if (answerHistory.contains(aid)) {
            answer = ((Integer) answerHistory.elementAt(questionHistory.
                                                        indexOf(qid))).
               intValue();
         }
      } else if (preanswers.containsKey(qid)) {
         // Look in the pre-answers if not in the answer history
         answer = ((Integer) preanswers.get(qid)).intValue();
      }

      // answer stays 0 when nothing was found, so an iaid of 0 matches a question that has no
      // answer at all.
      if (answer == iaid) {
         return true;
      }
      return false;
   }

   /**
    * Get QA Pair The routine queries answer history for the question, if not retrieved
    * will query the preanswers.
    *
    * @param iqid int
    * @return int
    * @exception Exception
    */
   public int getAnswer(int iqid) throws Exception {
      Integer qid = new Integer(iqid);
      // Check question in history, then in pre-answers
      if (questionHistory.contains(qid)) {
         // questionHistory and answerHistory are parallel, with the same index for the same step.
         // indexOf finds the first occurrence, so the earliest recorded answer for a question
         // wins.
         return ( (Integer) answerHistory.elementAt(questionHistory.indexOf
            (qid))).intValue();
      } else if (preanswers.containsKey(qid)) {
         return ( (Integer) preanswers.get(qid)).intValue();
      }
      else {
         // 0 is returned both for an unknown question and for a recorded answer of 0.
         return 0;
      }
   }

   /* OPERATIONS ON *CURRENT* SYMPTOM *************************************** */

   /**
    * Set the current symptom in state.
    *
    * @param sid int
    * @exception Exception
    */
   public void setCurrentSymptom(int sid) throws Exception {
      currentSymptom = sid;
   }

   /**
    * Gets the current symptom from state.
    *
    * @return int
    * @exception Exception
    */
   public int getCurrentSymptom() throws Exception {
      return currentSymptom;
   }

   /* OPERATIONS ON SYMPTOM STACK ******************************************* */

   /**
    * Pushes a symptom onto the symptom stack.
    *
    * @param isid int
    * @exception Exception
    */
   public void pushSymptom(int isid) throws Exception {
      Integer sid = new Integer(isid);
      if (symptomStack == null) {
         symptomStack = new Stack();
      }
      symptomStack.push(sid);
   }

   /**
    * Removes the symptom at the top of the symptom stack.
    *
    * @return int
    * @exception Exception
    */
   public int popSymptom() throws Exception {
      // symptomStack is null until the first push, so this throws NullPointerException before any
      // push and EmptyStackException once the stack is empty.
      return ( (Integer) symptomStack.pop()).intValue();
   }

   public String getSymptomStackString() throws Exception {
      // Before the first push this returns the representation of an empty stack.
      if (symptomStack == null) {
         return new Stack().toString();
      }
      return symptomStack.toString();
   }

   /* OPERATIONS ON CURRENT NODE ************* */

   /**
    * Sets the current node.
    *
    * @param nodeID int
    * @exception Exception
    */
   public void setCurrentNode(int nodeID) throws Exception {
      currentNode = nodeID;
   }

   /**
    * Gets the current node.
    *
    * @return int
    * @exception Exception
    */
   public int getCurrentNode() throws Exception {
      return currentNode;
   }

   /* OPERATIONS ON CURRENT RESPONSE ************* */

   /**
    * Sets the current response.
    *
    * @param responseID int
    * @exception Exception
    */
   public void setCurrentResponse(int responseID) throws Exception {
      currentResponse = responseID;
   }

   /**
    * Gets the current response.
    *
    * @return int
    * @exception Exception
    */
   public int getCurrentResponse() throws Exception {
      return currentResponse;
   }

   /* OPERATIONS ON PREVIOUS NODE ************* */

   /**
    * Sets the possible return node.
    *
    * @param nodeID int
    * @exception Exception
    */
   public void setPreviousNode(int nodeID) throws Exception {
      previousNode = nodeID;
   }

   /**
    * Gets the possible return node.
    *
    * @return int
    * @exception Exception
    */
   public int getPreviousNode() throws Exception {
      return previousNode;
   }

   /* OPERATIONS ON PREVIOUS RESPONSE ************* */

   /**
    * Sets the path of the return node.
    *
    * @param responseID int
    * @exception Exception
    */
   public void setPreviousResponse(int responseID) throws Exception {
      previousResponse = responseID;
   }

   /**
    * Gets the path of the return node.
    *
    * @return int
    * @exception Exception
    */
   public int getPreviousResponse() throws Exception {
      return previousResponse;
   }

   /* OPERATIONS ON SYSTEM INFO  ************************************** */

   /**
    * Set system brand.
    *
    * @param brandName String
    * @exception Exception
    */
   public void setBrand(String brandName) throws Exception {
      brand = brandName;
   }

   /**
    * Gets the system brand.
    *
    * @return String
    * @exception Exception
    */
   public String getBrand() throws Exception {
      return brand;
   }

   /**
    * Sets the geo.
    * @param geoName String
    * @throws Exception
    */
   public void setGeo(String geoName) throws Exception {
      geo = geoName;
   }

   /**
    * Gets the geo.
    * @return String
    * @throws Exception
    */
   public String getGeo() throws Exception {
      return geo;
   }

   /**
    * Sets the specific country.
    *
    * @param countryName int
    * @exception Exception
    */
   public void setCountry(int countryName) throws Exception {
      country = countryName;
   }

   /**
    * Gets the specific country .
    *
    * @return int
    * @exception Exception
    */
   public int getCountry() throws Exception {
      return country;
   }

   /**
    * Set language in state.
    *
    * @param lang int
    * @exception Exception
    */
   public void setLanguage(int lang) throws Exception {
      language = lang;
   }

   /**
    * Gets language from state.
    *
    * @return int
    * @exception Exception
    */
   public int getLanguage() throws Exception {
      return language;
   }

   /**
    * Sets DocClassInd in state.
    *
    * @param docInd int
    * @exception Exception
    */
   public void setDocClassInd(int docInd) throws Exception {
      docClassInd = docInd;
   }

   /**
    * Gets the docClassInd.
    *
    * @return int
    * @exception Exception
    */
   public int getDocClassInd() throws Exception {
      return docClassInd;
   }

   /**
    * Sets the system model.
    *
    * @param newmodel String
    * @exception Exception
    */
   public void setModel(String newmodel) throws Exception {
      model = newmodel;
   }

   /**
    * Gets the system model.
    *
    * @return String
    * @exception Exception
    */
   public String getModel() throws Exception {
      return model;
   }

   /**
    * Gets the cust number.
    *
    * @return int
    * @exception Exception
    */
   public int getCustNum() throws Exception {
      return custNum;
   }

   /**
    * Sets the cust num in state.
    *
    * @param custnum int
    * @exception Exception
    */
   public void setCustNum(int custnum) throws Exception {
      custNum = custnum;
   }

   /* OPERATIONS ON HISTORY  **************************************** */

   /**
    * Adds node/ques/ans to history vectors.
    *
    * @param inid int
    * @param iqid int
    * @param iaid int
    * @exception Exception
    */
   public void addHistoryItem(int inid, int iqid, int iaid) throws Exception {
      // All six history vectors get exactly one element per call, which keeps them index-aligned.
      // historyOrder receives the question id, the same as questionHistory.
      Integer nid = new Integer(inid);
      Integer qid = new Integer(iqid);
      Integer aid = new Integer(iaid);
      // Symptom and sequence number are read from state at call time, so set them before recording
      // the step.
      Integer sid = new Integer(getCurrentSymptom());
      Integer oid = new Integer(getCurrentSeqNo());

      // Record the item in each history vector
      historyOrder.addElement(qid);
      nodeHistory.addElement(nid);
      questionHistory.addElement(qid);
      answerHistory.addElement(aid);
      symptomHistory.addElement(sid);
      sequenceHistory.addElement(oid);
      if(Debug)
        LogSystem.log(LogSystem.LOG_ALWAYS,  "SessionState/addHistory: node "+inid+", question "+iqid+", answer "+iaid+", symptom "+ sid.toString()+", sequence# "+ oid.toString());
   }

   /**
    * History order (Enumeration of History order vector).
    *
    * @return Enumeration
    * @exception Exception
    */
   public Enumeration getHistoryOrder() throws Exception {
      return historyOrder.elements();
   }

   /**
    * Returns an answer from the history.
    *
    * @param qid String
    * @return int
    * @exception Exception
    */
   public int getHistoryItem(String qid) throws Exception {
      Integer Iqid = new Integer(qid);

      // qid must parse as an integer, otherwise NumberFormatException is thrown. A question not in
      // the history gives index -1, and elementAt then throws ArrayIndexOutOfBoundsException.
      return ( (Integer) answerHistory.elementAt(questionHistory.indexOf(Iqid))).
         intValue();
   }

   /**
    * Returns question history (Vector of that question/Order history vector).
    *
    * @return Vector
    * @exception Exception
    */
   public Vector getQuestionHistory() throws Exception {
      // These getters return the live vectors, so changes made by a caller change this state and
      // can break the index alignment between them.
      return questionHistory;
   }

   /**
    * Returns answer history (Vector of that question/Order history vector).
    *
    * @return Vector
    * @exception Exception
    */
   public Vector getAnswerHistory() throws Exception {
      return answerHistory;
   }

   /**
    * Returns node history (Vector of that question/Order history vector).
    *
    * @return Vector
    * @exception Exception
    */
   public Vector getNodeHistory() throws Exception {
      return nodeHistory;
   }

   /**
    * Returns symptom history (Vector of that question/Order history vector).
    *
    * @return Vector
    * @exception Exception
    */
   public Vector getSymptomHistory() throws Exception {
      return symptomHistory;
   }

   /**
    * Returns the question order (Vector of that question/Order history vector).
    *
    * @return Vector
    * @exception Exception
    */
   public Vector getSequenceHistory() throws Exception {
      return sequenceHistory;
   }

   /* OPERATIONS ON PREANSWERS  **************************************** */

   /**
    * Add a question and answer to preanswer vectors.
    *
    * @param iqid int
    * @param iaid int
    * @exception Exception
    */
   public void addPreanswerItem(int iqid, int iaid) throws Exception {
      Integer qid = new Integer(iqid);
      Integer aid = new Integer(iaid);

      // preanswers is a Hashtable
      preanswers.put(qid, aid);

      // If question has already been answered, then add to history (node id defaults to 0)
      if (questionHistory.contains(qid)) {
         // put() replaced any earlier pre-answer for this question. The extra history entry is
         // appended after the original one, so history lookups by indexOf still return the first,
         // older answer.
         addHistoryItem(0, iqid, iaid);
      }
   }

   /**
    * Returning a preanswer item.
    *
    * @param iqid int
    * @return int
    * @exception Exception
    */
   public int getPreanswerItem(int iqid) throws Exception {
      Integer qid = new Integer(iqid);
      if (preanswers.get(qid) != null) {
         return ((Integer) preanswers.get(qid)).intValue();
      }
      else {
         return 0;
      }
   }

   /**
    * Returns preanswers (Hashtable of that question/answer pair).
    *
    * @return String
    * @exception Exception
    */
   public String getPreanswerString() throws Exception {
      return preanswers.toString();
   }

   /**
    * Remove a question and answer from preanswer vectors.
    *
    * @param iqid int
    * @exception Exception
    */
   public void removePreanswerItem(int iqid) throws Exception {
      Integer qid = new Integer(iqid);
      preanswers.remove(qid);
   }

   /* OPERATIONS ON ACTIONLIST  **************************************** */

   /**
    * Add an action to the action list.
    *
    * @param aid int
    * @exception Exception
    */
   public void addActionListItem(int aid) throws Exception {
      Integer iaid = new Integer(aid);
      // Duplicates are allowed; the same action can be listed more than once.
      actionList.addElement(iaid);
   }

   /**
    * Returning an action from the actionlist.
    *
    * @param aid int
    * @return int
    * @exception Exception
    */
   public int getActionListItem(int aid) throws Exception {
      Integer iaid = new Integer(aid);
      // The element found is equal to aid, so on success this returns aid itself. An absent action
      // gives index -1 and elementAt throws ArrayIndexOutOfBoundsException.
      return ( (Integer) actionList.elementAt(actionList.indexOf(iaid))).
         intValue();
   }

   /**
    * Returns an Enumeration of the action list.
    *
    * @return Enumeration
    * @exception Exception
    */
   public Enumeration getActionList() throws Exception {
      return actionList.elements();
   }

   /**
    * Returns actionList history (Vector of action).
    *
    * @return String
    * @exception Exception
    */
   public String getActionListString() throws Exception {
      return actionList.toString();
   }

   /**
    * Remove an action from the action list.
    *
    * @param iaid int
    * @exception Exception
    */
   public void removeActionListItem(int iaid) throws Exception {
      Integer aid = new Integer(iaid);
      // removeElement drops only the first matching entry, so a duplicate action stays in the
      // list.
      actionList.removeElement(aid);
   }

   /* OPERATIONS ON SESSION STATE ******************************************** */

   /**
    * Resets the session to initial state.
    *
    * @exception Exception
    */
   public void clear() throws Exception {
      currentSymptom = 0;
      if (symptomStack != null) {
         symptomStack.removeAllElements();
      }
      currentNode = 0;
      currentResponse = 0;
      previousNode = 0;
      previousResponse = 0;
      brand = "";
      geo = "";
      // These reset values differ from the field initializers, so a cleared state is not the same
      // as a newly constructed one.
      country = 0;
      language = 0;
      docClassInd = 0;
      historyOrder.removeAllElements();
      questionHistory.removeAllElements();
      answerHistory.removeAllElements();
      nodeHistory.removeAllElements();
      symptomHistory.removeAllElements();
      sequenceHistory.removeAllElements();
      preanswers.clear();
      actionList.removeAllElements();
      // model, custNum, sessionId, currentSeqNo, node_flag and qit_flag keep their values.
      sessionTime = "";
   }

   /**
    * @return Object
    */
   public Object clone() {
      OASessionState s;
      try {
         s = (OASessionState) super.clone();

         // Clone any members which are objects or arrays here...
         if (symptomStack != null) {
            s.symptomStack = (Stack) symptomStack.clone();
         }
         else {
            s.symptomStack = null;
         }
         // The copied containers hold the same Integer elements, which are immutable.
         s.historyOrder = (Vector) historyOrder.clone();
         s.nodeHistory = (Vector) nodeHistory.clone();
         s.symptomHistory = (Vector) symptomHistory.clone();
         s.sequenceHistory = (Vector) sequenceHistory.clone();
         s.questionHistory = (Vector) questionHistory.clone();
         s.answerHistory = (Vector) answerHistory.clone();
         s.preanswers = (Hashtable) preanswers.clone();
         s.actionList = (Vector) actionList.clone();
         return s;
      }
      catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so super.clone() does not throw here.
         return null;
      }
   }

   /** ********************TEST CONDITION INFO*************************** */

   /**
    *  Tests a set of boolean statements for their boolean value.
    *
    * @param conditionTerms Vector
    * @return boolean
    * @exception Exception
    */
   public boolean testCondition(Vector conditionTerms) throws Exception {
      return booleanEvaluate(conditionTerms);

   }

   /**
    * Checks to see if the question from the ConditionTerm is in the history
    * and contains the expected value.
    *
    * @param qid int
    * @param aid int
    * @return boolean
    * @exception Exception
    */
   public boolean checkQAPair(int qid, int aid) throws Exception {
      boolean result = false;

      // An answer index of 0 means "any answer": the question only has to be in the history or
      // pre-answered.
      if (aid == 0) {
         result = isAnswered(qid);
      }
      else {
         result = isAnswerTrue(qid, aid);
      }
      return result;
   }

   /**
    *  Computes the boolean value of a set of boolean statements.
    *
    * @param conditionterms Vector
    * @return boolean
    * @exception Exception
    */
   private boolean booleanEvaluate(Vector conditionterms) throws Exception {
      // Evaluates the terms left to right as a postfix expression on a stack of Booleans. A term
      // with blank operators only pushes its own question/answer check. A term with operators pops
      // the previous value as the left side and uses its own check as the right side. For example,
      // [(q5,a2,""), (q7,0,"&")] pushes check(5,2), then pops it and pushes check(5,2) AND
      // isAnswered(7). Only the top of the stack is returned, and any values left below it are
      // ignored.
      Stack inarray = new Stack(); // Stack of intermediate boolean values
      int counter = 0;
      String operators = ""; // Operators contained in Condition Term
      boolean result = false; // Result of deriving each assertion
      boolean bwarn = false; // Warning message flag
      boolean bempty = false; // Operators empty flag
      boolean val1 = false; // value1 for assertion derivation
      boolean val2 = false; // value2 for assertion derivation
      ConditionTerm cterm = null; // Condition Term
      int qid = 0;
      int aid = 0;

      for (int i = 0; i < conditionterms.size(); i++) {

         // Retrieve the next condition expression qid & aid
         cterm = (ConditionTerm) conditionterms.elementAt(i);
         qid = cterm.getQuestionInd();
         aid = cterm.getAnswerInd();
         operators = cterm.getOperators();

         // Check for empty operators
         if (operators.equals("") | operators.equals(" ") |
             operators.equals("  ")) {
            // Only "", one space or two spaces count as blank. Any other string, including three
            // spaces, goes through the operator branch.
            inarray.push(new Boolean(checkQAPair(qid, aid)));
            continue;
         }
         // Operators are not blank (ie., contains "&", "|" or "!")
         bempty = false;
         // With nothing to pop, the left side is taken as false. "&" then yields the right side
         // alone, "|" reduces to the right side, and "!" yields true. The bad-format warning is
         // logged at the end.
         if (inarray.empty()) {
            val1 = false;
            bempty = true;
            bwarn = true;
         }
         else {
            val1 = ( (Boolean) inarray.pop()).booleanValue();
         }
         val2 = checkQAPair(qid, aid);

         // Each operator character pushes its own result, so a term with two operators leaves two
         // values on the stack. The later one is on top.
         for (int j = 0; j < operators.length(); j++) {
            if (String.valueOf(operators.charAt(j)).equals("&")) {
               if (bempty) {
                  result = val2;
               }
               else {
                  result = val1 & val2;
               }
            }
            else if (String.valueOf(operators.charAt(j)).equals("|")) {
               result = val1 | val2;
            }
            else if (String.valueOf(operators.charAt(j)).equals("!")) {
               // "!" negates the popped left value. The check for this term is still run, but it
               // does not take part in the result.
               result = !val1;
            }
            inarray.push(new Boolean(result));
         }
      }
      // An empty condition vector ends here with an empty stack. The warning is logged and false
      // is then returned.
      if (inarray.empty()) {
         bwarn = true;
      }
      if (bwarn) {
         LogSystem.log(LogSystem.LOG_ALWAYS, "OASessionState/boolEval: Warning bad data format - " + conditionterms.toString());
      }
      if (inarray.empty()) {
         return false;
      }
      return ((Boolean) inarray.pop()).booleanValue();
   }

   /* OPERATIONS ON SOURCE FLAG FOR QIT  ******************************************** */

   /**
    * Method getSourceFlag.
    * @return boolean
    * @throws Exception
    */
   public boolean getSourceFlag() throws Exception{
      return qit_flag;
   }

   /**
    * Method setSourceFlag.
    * @param status boolean
    * @throws Exception
    */
   public void setSourceFlag(boolean status) throws Exception{
      qit_flag = status;
   }

   /**
    * Gets the SessionId in state.
    * @return int
    * @throws Exception
    */
   public int getSessionId() throws Exception {
      return sessionId;
   }

   /**
    * Sets the sessionId in state.
    * @param id int
    * @exception Exception
    */
   public void setSessionId(int id) throws Exception {
      sessionId = id;
   }

   /**
    * @return int
    */
   public int getCurrentSeqNo() throws Exception {
      return currentSeqNo;
   }

   /* OPERATIONS ON CURRENT SEQ NO ************* */

   /**
    * Sets the currentSequenceNo.
    * @param seqNo int
    */
   public void setCurrentSeqNo(int seqNo) throws Exception{
      currentSeqNo = seqNo;
   }

   /**
    * Method setNodeFlag.
    * @param nfl String
    * @throws Exception
    */
   public void setNodeFlag(String nfl) throws Exception{
      node_flag = nfl;
   }

   /**
    * Method getNodeFlag.
    * @return String
    * @throws Exception
    */
   public String getNodeFlag() throws Exception{
      return node_flag;
   }

   /** ********************SHOW STATE INFO******************************** */

   /**
    * Returns the state information (current nd/res, system info.,state vars,
    * history vectors) as a string.
    *
    * @return String
    */
   public String toString() {
      String response = "";

      // Builds an HTML fragment for display. Values are inserted as they are, and a symptom stack
      // that was never pushed prints as "null".
      response += "<p><p><b>Session State</b><br>\n";
      response += "Curent Symptom: " + String.valueOf(currentSymptom) +
         "<br>\n";
      response += "Symptom Stack: " + symptomStack + "<br>\n";
      response += "Current Node:" + String.valueOf(currentNode) + "<br>\n";
      response += "Current Response:" + String.valueOf(currentResponse) +
         "<br>\n";
      response += "Previous Node: " + String.valueOf(previousNode) + "<br>\n";
      response += "Previous Response:" + String.valueOf(previousResponse) +
         "<br>\n";
      response += "Brand:" + brand + "<br>\n";
      response += "Geography:" + geo + "<br>\n";
      response += "Country:" + String.valueOf(country) + "<br>\n";
      response += "Language: " + String.valueOf(language) + "<br>\n";
      response += "Type/Model:" + model + "<br>\n";
      response += "Session Time:" + sessionTime + "<br>\n";
      response += "QuestionHistory: " + questionHistory.toString() + "<br>\n";
      response += "AnswerHistory: " + answerHistory.toString() + "<br>\n";
      response += "HistoryOrder: " + historyOrder.toString() + "<br>\n";
      response += "Preanswers: " + preanswers.toString() + "<br>\n";
      response += "Action List: " + actionList.toString() + "<br>\n";
      response += "Node_Flag:" + node_flag + "<br>\n";
      response += "Qit_Flag:" + String.valueOf(qit_flag) + "<br>\n";
      response += "DocClassInd:" + String.valueOf(docClassInd) + "<br>\n";
      response += "SessionId:" + String.valueOf(sessionId) + "<br>\n";
      response += "CurrentSeqNo:" + String.valueOf(currentSeqNo) + "<br>\n";
      return response;
   }
}
