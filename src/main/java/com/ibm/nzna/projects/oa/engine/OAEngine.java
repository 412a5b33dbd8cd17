/*
 * Runs one step of a guided walk over a node/edge network, reading everything through DBAPI and
 * answering with an OAReturnVars. processNode takes the current node and response from the
 * OASessionState and records history and conclusions. It then picks the next node: the symptom's
 * root when the current node is 0, or else the first edge for the response whose doc class,
 * country and conditions all pass, with the node's other edges as a fallback. The chosen node's
 * type decides the result, and symptom, preanswered-question and return nodes recurse into
 * processNode. Matching edges also change the session's preanswers and action list, which later
 * question and action-list steps read.
 */
package com.ibm.nzna.projects.oa.engine;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.Conditions;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.EdgeReturn;
import com.ibm.nzna.projects.common.quest.oa.EdgeUnanswer;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Engine that walks the node/edge network and builds the return values for each node.
 */
public class OAEngine  {

	/**
	 * Built once in the constructor; every lookup in this class goes through it.
	 */
	DBAPI dba = null;
	/**
	 * Nesting depth of return-node recursion in processNode; at 100 the walk stops with error 3.
	 */
	int sym_loop = 0;
	/**
	 * Gates every log call; it starts true, so logging is on.
	 */
	boolean Debug = true;
	int debugLevel = 10;
	/**
	 * Text about failed lookups, appended to the addInfo of displayError types 1, 2 and the
	 * default case.
	 */
	String warnings = "";
	public OAEngine(String dbname, String server, String port, String user, String passwd,
	OAMemoryInterface pQitMem, String lpath, boolean appDrv) throws Exception {
		if (Debug) LogSystem.log(debugLevel, "Engine: OAEngine constructor.");

		dba = new DBAPI (dbname, server, port, user, passwd,
						 pQitMem, lpath, appDrv);
	}
		  
	
	/**
	 * Returns the screen for the node that follows the current node and response, and moves the
	 * session's current node for question and symptom steps.
	 */
	public OAReturnVars processNode(OASessionState oas) throws Exception {
		
		// A node of 0 means the walk starts at the symptom's root, and a response of 0 means
		// nothing was answered.
		int cn = oas.getCurrentNode();
		int cr = oas.getCurrentResponse();
		OAReturnVars nextNode = null;
		Edge edge = null;
		Node currentnode = null;
		warnings = "";

		if(Debug) LogSystem.log(debugLevel, "Engine: source flag = "+oas.getSourceFlag());
		Symptom sympt = dba.getSymptomObject(cn, oas);

		// If the current node cannot be loaded, the step returns error type 2 instead of throwing.
		try {
			currentnode = dba.getNodeByInd(cn, sympt);
		} catch (Exception e){
			if (e != null) {
				nextNode = displayError(2, oas);			
				return nextNode;
			}
		}
		
		if (Debug) LogSystem.log(debugLevel, "Engine: process current node = " + cn + " and response = " + cr);
		Node node = null;

		// History is kept only when both a node and an answer exist, so the root step adds
		// nothing.
		if( cn != 0) {
			if( cr != 0) {
				oas.addHistoryItem( cn, dba.getOAObjectIndForNode( currentnode, oas),cr);
			}
		}
	 
	 if( cn != 0) {
		 try {
			 // Conclusions of the given answer become preanswers before edges are chosen, so they
			 // can act on questions later in the walk.
			 updateConclusions( currentnode, oas);
		 } catch (Exception e){
				if (e != null) {
					nextNode = displayError(2, oas);			
					return nextNode;
				}
		 }
	 }

	 // Saved before recursion below overwrites the current node and response.
	 oas.setPreviousNode(cn);
	 oas.setPreviousResponse(cr);

/*
 * for root node
 */
	 Symptom s = dba.getSymptomObject(cn, oas);
	 if( cn == 0) {
		try{
			node = dba.getRootNode(s, oas);
		} catch (Exception e){
			if (e != null) {
				// warnings is cleared at the start of each processNode call, so its text covers
				// only the current step of the walk.
				warnings+=" -- No root node for " + s;
				// An exception from the root lookup gives error type 1 with the missing symptom
				// named in the warnings.
				nextNode = displayError(1, oas);			
				return nextNode;
			}
		}

		if (Debug) LogSystem.log(debugLevel, "Engine: RootNode received " + ((node != null) ? " (non-null)" : " NULL!"));
		// A null root without an exception only adds a warning; the later null check turns it into
		// error type 1.
		if (node == null) {
			warnings+=" -- No root node for " + s;
		}

				
		// At the root, product conclusions are loaded as preanswers, so questions they cover are
		// answered without being shown.
		Hashtable preanswers = dba.getProductConclusionsForNewSym(oas);
		if (Debug) LogSystem.log(debugLevel, "Engine: Preanswers for this product are "+preanswers);
		processPreanswers(preanswers, oas);

	} else {
		if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Current Response = " + cr);
	
		// Maps each Edge leaving the current node for this answer to its target Node.
		Hashtable edges = dba.getEdgesForNodeAndAnswer(oas);
		Enumeration noOfEdges = edges.keys();

		oas.getDocClassInd();
		boolean find = false;

		// The first edge to pass the doc class, country and conditions checks wins. Hashtable
		// order is unspecified, so when several edges pass, this code does not fix which one is
		// taken.
		while( noOfEdges.hasMoreElements() && !find) {
			edge = (Edge)noOfEdges.nextElement();
			if( !( dba.isDocClassIndMatch( dba.getEdgeDocClassInd(edge), oas) )){
				continue;
			}
			if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Passed docClass " + dba.getEdgeDocClassInd(edge));

			if( dba.checkCountryForEdge(edge, oas) == false) {
				continue;
			}
			Conditions conditions = edge.getConditions();
			if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Passed CountryCode");
			if( dba.areConditionsValid(conditions, oas) ==false) {
				continue;
			}

			// Edge side effects run before the target is read, so a question reached through this
			// edge already sees the preanswers the edge sets.
			processOtherEdges(oas, edge);
			node = (Node)edges.get( edge);
			find = true;
			if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Next node to traverse is " + node.getInd() + 
			" / Edge " + edge + " / node " + node + " / value of find " + find);
			// find is already true here, so an edge with no target skips the other-edges fallback
			// and leads to error type 1.
			if( node == null) {
				warnings+=" -- No node for edge " + edge;
				if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: WARNING: There is no Node for this edge");
			}
		}

/*
 * If no edge matched, look for "Other edges"
 */
		if( !find) {
			if(Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: checking Other nodes");
			// Tried only when no edge for the given answer passed; it uses the same three checks.
			Hashtable otheredges = dba.getOtherEdgesForNode(oas);
			if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS, "Engine: Other edges hashtable "+otheredges);
			noOfEdges = otheredges.keys();

			while( noOfEdges.hasMoreElements() && !find) {
				edge = (Edge)noOfEdges.nextElement();
				if( !( dba.isDocClassIndMatch( dba.getEdgeDocClassInd(edge), oas ))) {
					continue;
				}
				if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS, "Engine: Passed docClass" + dba.getEdgeDocClassInd(edge));

				if( dba.checkCountryForEdge(edge, oas ) == false) {
					continue;
				}
				Conditions conditions = edge.getConditions();
				if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS, "Engine: Passed CountryCode");
				if( dba.areConditionsValid(conditions, oas ) == false) {
					continue;
				}

				processOtherEdges(oas, edge);
				node = (Node)otheredges.get(edge);
				find = true;
				if(Debug) {
					LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: The Node is ---- " + node);
					if( node == null) {
						LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: WARNING: There is no Node for this edge");
					}
				}
			}
			if( node == null) {
				warnings+=" -- No nodes for edges " + otheredges ;
			}
			if(Debug) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Other Node is **** " + node);
				if( node == null) {
					LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: ERROR: There are no Other nodes for this edge ");
				}
			}
		}
	}
	
/*
 * if node still not found, return an error
 */
	if( node == null) {
		// The root branch and both edge searches all end here when no node was found.
		return displayError( 1, oas);
	}
	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Check for symptom node");

/*
 * if it is a symptom node, jump to symptom  
 */
	if( node.getNodeType() == 2){
		if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: This is a symptom Node -- Jumping.");
		// Moves the session to the symptom the node points to; node 0 then makes the recursive
		// call start at that symptom's root, and its result is returned as is.
		s = symptomJump(oas, node);
		oas.setCurrentNode( 0);
		nextNode = processNode(oas);
		oas.setCurrentNode(nextNode.nodeInd);
		if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: After Jumping, node is "+nextNode.nodeInd);
		return nextNode;
	}

	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Check for question node");
/*
 * if question node
 */
	if( node.getNodeType() == 1){
		// For a question node, the node's object index is the question index used for preanswer
		// lookups.
		int quesInd = dba.getOAObjectIndForNode( node,oas);
		
		// A preanswered question is not shown; its stored answer becomes the response and the node
		// is processed again. For example, if question 12 holds preanswer 3, response 3 is set and
		// the edges for answer 3 are followed.
		if(oas.isAnswered( quesInd)) {
			oas.setCurrentResponse( oas.getAnswer( quesInd ));
			if (Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: Question Node is preanswered, processing...");
			oas.setCurrentNode( node.getInd() );
			nextNode = processNode( oas );
			oas.setCurrentNode(nextNode.nodeInd);
			if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: After pre-answer, node is "+nextNode.nodeInd);
   			return nextNode;
		}
		Question ques = dba.getQuestionByInd( quesInd, node.getInd(), oas);
					
		if(Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: This is a Question Node.");
		nextNode = processOAReturnVarsForQuestion( ques, node, oas);
		// Only this branch and the symptom and preanswer paths move the current node; action,
		// return and end nodes leave it as set above.
		oas.setCurrentNode( nextNode.nodeInd);
	} 

	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine: Check for Action");
/*
 * if action node 
 */
	if( node.getNodeType() == 0) {
		int actInd = dba.getOAObjectIndForNode(node, oas);
		Action action = dba.getActionByInd( actInd,node.getInd(), oas);
		nextNode = processOAReturnVarsForAction(action, node, oas);	
		if(Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: This is an Action Node.");
	}

/*
 * if RETURN node
 */
	if( node.getNodeType() == 5) {
		if(Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: Inside node_type_return loop");
		// Each nested return step raises sym_loop, so a chain of returns that keeps leading back
		// ends in error 3 instead of endless recursion.
		if (sym_loop < 100){
			// Pops the previous symptom and resets node and response to 0. If the edge that led
			// here names a return node, the walk resumes there instead of at the root.
			symptomReturn( oas);
			EdgeReturn edgeRet = edge.getReturnNode();
			if( edgeRet != null) {
				int retNodeInd = edgeRet.getNodeInd();
				oas.setCurrentNode( retNodeInd);
			}

			sym_loop++;
			try {
				nextNode = processNode(oas);
			} finally {
				sym_loop--;
			}

		} else {
			if(Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: error in return node loop");
			nextNode = displayError( 3, oas);
		}
	}

	if(Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: Check Resolved/Unresolved/Alist.");
/*
 * Terminal nodes
 */
		if( node.getNodeType() == 3) {
		   	// Resolved and unresolved nodes carry no title or links, only a marker string in
		   	// addInfo.
		   	String output = "<OARESOLVED>";	
 			nextNode = processOAReturnVarsForSpNode(node, output, oas);
		}
		if( node.getNodeType() == 4) {
		   	String output = "<OAUNRESOLVED>";	
 			nextNode = processOAReturnVarsForSpNode(node, output, oas);
		}
		if( node.getNodeType() == 6){
		   	
 			nextNode = processOAReturnVarsForAlistNode(node, oas);
		}

	// A node type outside 0 to 6 sets no result, so nextNode is still null here.
	if( Debug) LogSystem.log( LogSystem.LOG_ALWAYS,"Engine: Nextnode returned back to LogicAPI = "+nextNode);
	return nextNode;
}
	

/**
 * Preanswers from the edge are added first and unanswers removed after them. An unanswer on the
 * same edge therefore wins over a preanswer for the same question, and the edge's action-list
 * items are then appended.
 */
public void processOtherEdges( OASessionState oas, Edge e) throws Exception{
	Vector preanswers =  dba.getPreanswers(e);
	for(int i=0; i<preanswers.size(); i++){
		EdgePreanswer ep = (EdgePreanswer) preanswers.elementAt(i);

		int qid = dba.getQuestionForEdgePreanswer (ep, oas);
		int aid = dba.getAnswerForEdgePreanswer (ep, oas);
		oas.addPreanswerItem(qid, aid);

	}
	Vector unanswers = dba.getUnanswers(e);
	for(int i=0; i<unanswers.size(); i++){
		EdgeUnanswer eu = (EdgeUnanswer) unanswers.elementAt(i);

		int qid = dba.getQuestionForEdgeUnanswer (eu, oas);

		oas.removePreanswerItem(qid);

	}
	Vector alists =  dba.getActionListsForEdge(e);
	for(int i=0; i<alists.size(); i++){
		EdgeAlist ea = (EdgeAlist) alists.elementAt(i);

		int aid = dba.getActionForEdgeAlist (ea, oas);
		oas.addActionListItem(aid);

	}
	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/processOtherEdges: After processing, preanswers: "+oas.getPreanswerString()+", actionlist: "+oas.getActionListString());
	return;
}

public Symptom symptomJump( OASessionState oas, Node cnode) throws Exception {
  
	int cn = oas.getCurrentNode();
	oas.getCurrentResponse();

	int ind = dba.getOAObjectIndForNode(cnode, oas);
	oas.setCurrentSymptom(ind);
	return dba.getSymptomObject(cn,oas);
}		


public void symptomReturn( OASessionState oas) throws Exception{
	
int sym = oas.popSymptom();
oas.setCurrentSymptom( sym);
oas.setCurrentNode( 0);
oas.setCurrentResponse( 0);

}


/*
 * For the current node, look up the answer given to its question and add
 * each conclusion of that answer as a preanswer, provided the doc class,
 * the country and the conditions all match.
 */

public void updateConclusions( Node currNode, OASessionState oas) throws Exception {

	AnswerConcl c = null;

	// The node's object index is used as a question index, and the current response as the answer
	// index within it.
	int qind = dba.getOAObjectIndForNode(currNode, oas);
	int cr = oas.getCurrentResponse();

	dba.getQuestionByInd( qind, currNode.getInd(), oas);
	Answer a = dba.getAnswerByInd(qind, currNode.getInd(), cr, oas);
	 
	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/Update: Updating Conclusions -- questionInd = " + qind);
	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/Update: answerInd = " + cr);

    // With no answer found, no conclusions are added and the method only logs.
    if (a != null) {
	Vector conclusion = a.getConclusions();

	for(int i=0; i<conclusion.size(); i++) {
		c = (AnswerConcl) conclusion.elementAt(i);
		// Each conclusion needs a matching doc class, a matching country and valid conditions
		// before it becomes a preanswer.
		if( dba.isDocClassIndMatch(dba.getAnswerConclDocClassInd(c), oas)){
			if ( dba.checkCountryForAnswerConcl (c, oas)) {
				Conditions conditions = c.getConditions();
				if( dba.areConditionsValid(conditions, oas)) {	
					int qid = dba.getQuestionForConclusion (c);
					int aid = dba.getAnswerForConclusion (c);
					oas.addPreanswerItem(qid,aid);
				}
			}
		}
	}
    }

	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/Update: After updateConclusions, preanswers: "+oas.getPreanswerString()+", actionlist: "+oas.getActionListString());
	return;
}


/* OAReturnVars -- Action */
public OAReturnVars processOAReturnVarsForAction(Action act, Node node, OASessionState oas) throws Exception {

	// objectInd carries the current symptom, not the action index.
	OAReturnVars oars = new OAReturnVars(oas.getSessionId());
   	oars.addInfo = dba.getAddInfoStringForAction(act, oas);
	oars.linkTitles = dba.getLinkTitlesForAction ( act, oas);
	oars.linkURLs = dba.getLinkURLsForAction (act,  oas);
	oars.title = dba.getTitleStringForAction(act, oas);
	oars.objectInd = oas.getCurrentSymptom();
	oars.nodeInd = node.getInd();
	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();
	
	return oars;
}

/* OAReturnVars -- Question */
public OAReturnVars processOAReturnVarsForQuestion(Question ques, Node node, OASessionState oas) throws Exception {

	OAReturnVars oars = new OAReturnVars(oas.getSessionId());
	oars.addInfo = dba.getAddInfoStringForQuestion(ques, oas);
	oars.linkTitles = dba.getLinkTitlesForQuestion(ques, oas);
	oars.title = dba.getTitleStringForQuestion(ques, oas);

	oars.linkURLs = dba.getLinkURLsForQuestion(ques, oas);
	// Answer titles and answer indexes are read in two separate calls to the valid-answers table
	// of this question at this node.
	oars.answerTitles = getAnswerTitlesForQuestion (ques, node.getInd(), oas);
	oars.answerInds = getAnswerIndsForQuestion (ques, node.getInd(), oas);

	oars.objectInd = oas.getCurrentSymptom();
	oars.nodeInd = node.getInd();
	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();

	return oars;
	
}

/* Getting titles of the valid answers for a question */
public Vector getAnswerTitlesForQuestion(Question ques, int nodeInd, OASessionState oas) throws Exception {

	int quesInd = dba.getQuestionInd(ques, oas);
	// Titles are the values of the table, taken in its enumeration order.
	Hashtable titles = dba.getTitlesForValidAnswers(quesInd, nodeInd, oas);

	Vector ansTitles = new Vector();
	Enumeration enHash = titles.elements();
	while( enHash.hasMoreElements() ) {
		ansTitles.addElement( enHash.nextElement() );
	}
	return ansTitles;
}

/* OAReturnVars -- answer indicators */

public Vector getAnswerIndsForQuestion(Question ques, int nodeInd, OASessionState oas) throws Exception {
	int quesInd = dba.getQuestionInd(ques, oas);
	Hashtable titles = dba.getTitlesForValidAnswers(quesInd, nodeInd, oas);

	Vector ansInds = new Vector();
	// Answer indexes are the keys of the same kind of table, taken in its enumeration order.
	Enumeration enHash = titles.keys();
	while( enHash.hasMoreElements() ) {
		ansInds.addElement( enHash.nextElement() );
	}
	return ansInds;
}

/* OAReturnVars -- Node RESOLVED / UNRESOLVED */
public OAReturnVars processOAReturnVarsForSpNode(Node node, String output, OASessionState oas) throws Exception {

	OAReturnVars oars = new OAReturnVars(oas.getSessionId());

	// The marker chosen by processNode is the whole body of the result; title and links stay
	// unset.
	oars.addInfo = output;
	oars.nodeInd = node.getInd();
	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();
	
	return oars;
}

/* OAReturnVars -- ActionList */
public OAReturnVars processOAReturnVarsForAlistNode(Node node, OASessionState oas) throws Exception {
	
	OAReturnVars oars = new OAReturnVars(oas.getSessionId());		
	int nInd = node.getInd();

	// Each of the four lists walks the session action list again from its start.
	oars.actionInds = getActionIndsForAlistNode(oas);
	oars.actionTitles = getActionTitlesForAlistNode(nInd, oas);
	
	oars.linkTitles = getLinkTitlesForAlistNode(nInd, oas);

	oars.linkURLs = getLinkURLsForAlistNode(nInd, oas);
  
	oars.nodeInd = node.getInd();
	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();
	
	return oars;
}

/*
 * Method to display history
 */

public OAReturnVars displayHistory( OASessionState oas) throws Exception {
	OAReturnVars oars = new OAReturnVars(oas.getSessionId());

	oars.title = "Please select the question to which you would like to return:";
	// Lists the asked questions and answers in the form built by getHistoryAsString.
	oars.addInfo = getHistoryAsString( oas);
	oars.nodeInd = oas.getCurrentNode();
	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();

	return oars;
} 

 /*
 * Method to display error
 */

public OAReturnVars displayError( int source, OASessionState oas) throws Exception {
	OAReturnVars oars = new OAReturnVars(oas.getSessionId());
	// source selects the detail: 1 means no node was found, 2 an invalid node indicator, 3 the
	// return-node loop limit, and anything else an unknown error. The detail is wrapped in an HTML
	// comment, so only the title shows on a page. Type 3 leaves out the warnings.
	String error = "THE ONLINE ASSISTANT ENCOUNTERED AN ERROR";
	oars.title = error;
	switch (source) {
	  case 1:
		oars.addInfo = "<!-- Node could not be found for this Symptom Indicator -- possibly wrong SymInd or data error or no rootnode for this symptom "+warnings + oas.toString() + " -->";
		break;
	  case 2:
		oars.addInfo = "<!-- Node indicator is not valid or it doesn't have a corresponding object in database "+warnings + oas.toString() + " -->";
		break;
	  case 3:
		oars.addInfo = "<!-- Infinite loop looking for return node " + oas.toString() + " -->";
		break;
	  default:
		oars.addInfo = "<!-- OAEngine failed -- unknown error type"+warnings + oas.toString() + " -->";
		break;
	}

	oars.node_flag = oas.getNodeFlag();
	oars.sessionSeqNo = oas.getCurrentSeqNo();

	return oars;
}
/* Data History methods */
 
public String getHistoryAsString(OASessionState oas) throws Exception {

	Vector quesHist = oas.getQuestionHistory();
	Vector ansHist = oas.getAnswerHistory();
	Vector nodeHist = oas.getNodeHistory();
	Vector seqHist = oas.getSequenceHistory();

	String returnString = "";
	int qid = 0;
	int aid = 0;
	int nid = 0;
	int oid = 0;
	int prevoid = -1;
	Question ques = null;
	Answer ans = null;

	if( Debug && ((quesHist.size() != ansHist.size()) || (quesHist.size() != seqHist.size()) )){
		LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/getHist: vector size mismatch");
	}

	// Stops at the shortest of the question, answer and sequence histories; the node history is
	// read at the same position.
	for(int i=0; (i<quesHist.size()) && (i<ansHist.size()) && (i<seqHist.size()); i++){
		qid = ((Integer)quesHist.elementAt(i)).intValue();
		aid = ((Integer)ansHist.elementAt(i)).intValue();
		nid = ((Integer)nodeHist.elementAt(i)).intValue();
		oid = ((Integer)seqHist.elementAt(i)).intValue();
		
	// Skip entries that share the sequence number of the previous entry.
		if (oid != prevoid) {
			prevoid = oid;
			ques = dba.getQuestionByInd(qid, nid, oas);
			ans  = dba.getAnswerByInd( qid, nid, aid, oas);

			// Each entry is a question tag, its title, an answer tag and its title, all run
			// together with no separator.
			returnString += ("<Question " + qid + ">");
			returnString += dba.getTitleStringForQuestion(ques, oas);
			returnString += ("<Answer " + aid + ">");
			returnString += dba.getTitleStringForAnswer(ans, oas);
		}
	}

	if( Debug) LogSystem.log(LogSystem.LOG_ALWAYS, "Engine/getHist: The history for this session is "+returnString);
	return returnString;
}

public Vector getActionTitlesForAlistNode(int nodInd, OASessionState oas) throws Exception {
	
	String returnString = "";
	Enumeration actList = oas.getActionList();
	Vector actTitles = new Vector();

	while( actList.hasMoreElements()){
		// Action-list entries are Integer action indexes, each looked up at the given node.
		int actInd = ((Integer)actList.nextElement()).intValue();
		Action actObject = dba.getActionByInd(actInd, nodInd, oas);
		actTitles.addElement(dba.getTitleStringForAction(actObject, oas));
	}
	return actTitles;
}

public Vector getActionIndsForAlistNode(OASessionState oas) throws Exception {
	
	String returnString = "";
	Enumeration actList = oas.getActionList();

	Vector actInds = new Vector();

	while( actList.hasMoreElements()){
		// Indexes are copied as Integer objects in the session list's order, the same order the
		// title and link lists use.
		actInds.addElement(actList.nextElement());
	}
	return actInds;
}


public Vector getLinkTitlesForAlistNode(int nodInd, OASessionState oas) throws Exception {

	String returnString = "";
	Enumeration actList = oas.getActionList();
	Vector actLinkTitles = new Vector();

	while( actList.hasMoreElements()){
		int actInd = ((Integer)actList.nextElement()).intValue();
		Action actObject = dba.getActionByInd(actInd,nodInd, oas);
		// Link titles of every action go into one vector, so their count can differ from the
		// number of actions.
		dba.concatenateTwoVectors(actLinkTitles, dba.getLinkTitlesForAction(actObject, oas));
	}
	return actLinkTitles;
}


public Vector getLinkURLsForAlistNode(int nodInd, OASessionState oas) throws Exception {
 
	String returnString = "";
	Enumeration actList = oas.getActionList();
	Vector actLinkURLs = new Vector();

	while( actList.hasMoreElements()){
		int actInd = ((Integer)actList.nextElement()).intValue();
		Action actObject = dba.getActionByInd(actInd, nodInd, oas);
		// URLs are gathered in the same action order as getLinkTitlesForAlistNode, so titles and
		// URLs stay aligned only if each action returns equal-length lists.
		dba.concatenateTwoVectors(actLinkURLs, dba.getLinkURLsForAction(actObject, oas));
	}
	return actLinkURLs;

}

/*
 * Find symptom title from node history
 */

public String getSymptomTitleAsString(OASessionState oas) throws Exception {

	Vector nodeHist = oas.getNodeHistory();
	Vector symHist = oas.getSymptomHistory();

	int iSeek = oas.getCurrentSymptom();
	int iNod = 0;

	// The first position whose symptom equals the current symptom gives the node at the same
	// position. For example, symptoms [7, 9] with nodes [15, 22] and current symptom 9 give node
	// 22.
	for (int jj = 0; (jj < symHist.size()) && (jj < nodeHist.size()); jj++) {
		if ( ((Integer)symHist.elementAt(jj)).intValue() == iSeek) {
			iNod = ((Integer)nodeHist.elementAt(jj)).intValue();
			break;
		}
	}
	// A node of 0 counts as not found, so an empty title comes back.
	if (iNod == 0) return "";

	return dba.getTitleForCurrentSymptom(iNod, oas);

}

/* Method to process conclusions by adding them as preanswers */ 

public void processPreanswers( Hashtable prodConcl, OASessionState oas) throws Exception {
	Enumeration ques = prodConcl.keys();
	Enumeration ans =  prodConcl.elements();
	int qid = 0;
	int aid = 0;
	// Pairs the i-th key with the i-th value, taking the key as the question and the value as its
	// answer.
	for(int i=0; i< prodConcl.size(); i++) {
		qid = ((Integer)ques.nextElement()).intValue();
		aid = ((Integer)ans.nextElement()).intValue();
		oas.addPreanswerItem(qid, aid);
	}
	if (Debug) LogSystem.log(LogSystem.LOG_ALWAYS,"Engine/processPreanswers: After processing, preanswers: "+oas.getPreanswerString()+", actionlist: "+oas.getActionListString());

	return;
}
   
public String getThreeCharCountryCode(OASessionState oas, String dbname, String server, String port, String user, String passwd) throws Exception {
	// Uses the session's customer number; the connection values are passed to DBAPI separately
	// from those given to the constructor.
	return dba.getCLIOCountryCodeForCustNum( oas.getCustNum(), dbname, server, port, user, passwd);
 } 

public void getLanguageIndandSet(String language, OASessionState oas) throws Exception {
	 // Turns the language name into its database index and stores the index in the session.
	 int langInd = dba.getLangIndFromDatabase (language);
	 oas.setLanguage( langInd);
	 return;
}

}
