/*
 * Supplies a session-driven engine with symptoms, their node trees, questions, actions and
 * answers, and picks out the titles, additional information and document links that fit the
 * session's document class, country and conditions. When the session's source flag is set, each
 * lookup tries the memory object first, then the draft tables, then the active tables, and records
 * in the session's node flag which kind of object came back. Zero stands for "no indicator"
 * throughout, which is what drives these fallbacks. Connection settings are static and shared by
 * all instances; the constructor stores them and calls init, which opens connection 1 for the SQL
 * helpers at the end.
 */
package com.ibm.nzna.projects.oa.engine;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.Conditions;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.EdgeUnanswer;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.ProductConcl;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class DBAPI implements Serializable {


	/**
	 * Two-letter codes written into the session through setNodeFlag so callers can tell which kind
	 * of object was loaded last and whether it came from draft or active data; getSymptomObject,
	 * getDraftSymptomObject, getQuestionByInd and getActionByInd write them.
	 */
	String DraftAction   		= "DA";	
	String ActiveAction   		= "AA";
	String ActiveQuestion 		= "AQ";	
	String DraftQuestion  		= "DQ";	
	String DraftSymptom		= "DS";	
	String ActiveSymptom  		= "AS";



/**
 * Every use of this memory object sits inside a branch taken only when the session's source flag
 * is set, so active-only sessions never consult it.
 */
private OAMemoryInterface qitMem=null;
/**
 * Because these settings are static, every instance shares them, and the most recent constructor
 * call overwrites them just before init opens connection 1 with them.
 */
private static String database	= "";			

// Variables for  Database name, Server name, Port Number, Userid and Password
private static String servName	= "";			
private static String port	= "";			
private static String userId	= "";			
private static String passwd	= "";			
static private String logpath	= "";			
static private String logname=  "oadbconnection.log";

//Flag: True - core network SQL toolkit(application drivers)
//	False - SQL driver of the PC (distributed drivers)
private static boolean useAppDrv = false;

/**
 * Guards the debug logging and the progress characters printed by isDocClassIndMatch and
 * areConditionsValid; it starts false and no method here changes it.
 */
private boolean Debug = false;


//Constructor
//
// Construct the DBAPI object. Input: database name, server, port number,
// user id, password, the memory object for cached objects, the log path
// and the driver flag
public DBAPI(
			String dbname, 
			String server, 
			String portNum,
			String user, 
			String password,
			OAMemoryInterface memi,
			String lpath,
			boolean appDrv)
throws Exception
{
	super();
	database= dbname;
	servName=server;
	port=portNum;
	userId=user;
	passwd=password;
	qitMem=memi;
	logpath = lpath;
	useAppDrv=appDrv;

	// init is static and reads the static settings assigned just above, so they must be set first;
	// each new instance runs it again.
	init();
}

public Symptom getSymptomObject(int nodInd, OASessionState oas) 
		throws Exception{
	// Perform the following steps in order:
	// 1. Check if appropriate symptom object is in memory 
	//    (Based on source flag,language and symptom Ind)
	// 2. If yes return the Symptom, else
	// 3. Retrieve it from DB and return...
	Symptom sym=null;
        // The symptom index always comes from the session; nodInd is used only by the draft
        // database read, to find the node whose draft indicator decides whether a draft symptom
        // exists.
        int symInd=oas.getCurrentSymptom();
        int langId=oas.getLanguage();
	if(oas.getSourceFlag()){	
		sym = qitMem.getDraftSymptomFromMemory(symInd,langId);
		if(sym==null)
        		sym= getDraftSymptomFromDataBase(symInd, nodInd, oas);
		// The draft flag is written even when both draft lookups return null; the active branch
		// below then overwrites it, so the flag ends up naming the source that produced the
		// result, or active when nothing did.
		oas.setNodeFlag(DraftSymptom);
	}
// Reached directly when the source flag is clear, or after a failed draft lookup; a null from the
// active read is returned as is.
if(sym==null){
               sym=getSymptomFromDataBase(symInd,langId);
		oas.setNodeFlag(ActiveSymptom);
        }
	if(Debug) 
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Symptom Ind =").append
			(symInd).append(" (current, ").append(oas.getNodeFlag()).
			append(") ").append(sym).toString());
	return sym;
}


public Symptom getDraftSymptomObject(OASessionState oas) 
		throws Exception{
	int symInd=oas.getCurrentSymptom();
	// Reads the draft symptom straight from the database without the memory lookup; the node flag
	// changes only when a symptom is found, otherwise it keeps its previous value.
	Symptom sym=getDraftSymptomFromDataBaseOnly(symInd, oas);
	if(sym!=null){
		oas.setNodeFlag(DraftSymptom);
	}
	if(Debug) 
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Draft Symptom Ind =").append
			(symInd).append(" (current, ").append(oas.getNodeFlag()).
			append(") ").append(sym).toString());
	return sym;
}

public Node getNodeByInd(int nodeInd, Symptom sym)throws Exception {
	Node node = null;
	// Zero means "no node", so the result is null without touching the symptom; callers that go on
	// to use the node rely on a non-zero indicator.
	if(nodeInd!=0)
		node = sym.getNodeByInd(nodeInd);
	else 
			if(Debug) 
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getNodeByInd: ERROR: node indicator is ").append(nodeInd).toString());
	return node;
}

public Node getRootNode(Symptom sym, OASessionState oas) throws Exception{
	// This method returns the root node for a symptom
	//The node is found in tree member of symptom object
	return sym.getRootNode();
}
	
public int getOAObjectIndForNode(Node node, OASessionState oas)throws Exception{
	// if the nodeFlag is draft and ObjectInd is not null
	// in nodeDraft table then pass the index for ActionDraft or
	// QuestionDraft ...otherwise getActiveObjectInd()
	int ind=0;
	// Precedence is memory, then the node's draft indicator, then its active indicator, each used
	// only if the earlier one gave zero; for example, with the source flag set, memory 0 and draft
	// 57, the result is 57, while with the flag clear the active indicator is returned directly.
	if(oas.getSourceFlag()) {
		ind=qitMem.getMemoryObjectInd(node);
		if(ind==0)
		 	ind=node.getDraftObjectInd();
	}
	if(ind==0)
		ind=node.getActiveObjectInd();
	return ind;
}

public int getRootNodeInd(Symptom sym, OASessionState oas) throws Exception{
	// This method returns the root node indicator for a symptom
	//The node is found in tree member of symptom object
	return sym.getRootNodeInd();
}


public Question getQuestionByInd(int qInd, int nInd, 
					OASessionState oas) throws Exception{
	//First try to find the draft question in memory, given qInd.
	//if it doesn't exist, then read it from the DB

	Question ques=null;
        int langId=oas.getLanguage();
	// Same order as getSymptomObject: memory, then draft table, then active table, with the node
	// flag set to whichever source produced the question.
	if (oas.getSourceFlag()){
		ques=qitMem.getDraftQuestionFromMemory(qInd, langId);
		if(ques==null)
        		ques= getDraftQuestionFromDataBase(qInd, nInd, oas);
		// Set after getDraftQuestionFromDataBase returns, because that call goes through
		// getSymptomObject, which writes a symptom flag; this later write replaces it.
		oas.setNodeFlag(DraftQuestion);
	}
        if(ques==null){	
                ques=getQuestionFromDataBase(qInd,langId);
		oas.setNodeFlag(ActiveQuestion);			
        } 
	if(Debug){	
		if(ques==null)
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getQuestionByInd: Warning: returning null " +
				"for qInd = ").append(qInd).append(" and node ").append(nInd).append(" within ").append(oas.getCurrentSymptom()).
			append(" (Language ").append(langId).append(", flag ").append(oas.getNodeFlag()).append(")").toString());
	}
	return ques;
}

public Action getActionByInd(int aInd, int nInd, OASessionState oas) throws Exception{
	//First try to find the draft action in memory, given aInd.
	//if it doesn't exist, then read it from the DB

	Action act=null;
        int langId=oas.getLanguage();
	// Mirrors getQuestionByInd for actions, including the flag overwrite after the nested symptom
	// lookup done by the draft read.
	if (oas.getSourceFlag()){
		act=qitMem.getDraftActionFromMemory(aInd, langId);
		if(act==null)
        		act= getDraftActionFromDataBase(aInd, nInd, oas);
		oas.setNodeFlag(DraftAction);
	}
        if(act==null){	
                act=getActionFromDataBase(aInd,langId);
		oas.setNodeFlag(ActiveAction);			
        } 
	if(Debug){	
		if(act==null)
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getQuestionByInd: Warning: returning null " +
				"for aInd = ").append(aInd).append(" and node ").append(nInd).append(" within ").append(oas.getCurrentSymptom()).
			toString());
	}
	return act;
}


public int getActionInd(Action act, OASessionState oas) throws Exception{
	return act.getInd();
}


public int getQuestionInd(Question ques, OASessionState oas) throws Exception{
	return ques.getInd();
}

public Vector getAnswersForQuestion(int quesInd, int nodeInd, 
					OASessionState oas) throws Exception{
	// returns all the answer objects pertaining to the current question
	Question ques=getQuestionByInd(quesInd, nodeInd, oas);
	// The question lookup can return null, so this assumes the indicators name an existing
	// question; getAnswerByInd below checks for null instead.
	return ques.getAnswers();
}

public Answer getAnswerByInd(int quesInd, int nodeInd, int ansInd, 
			OASessionState oas) throws Exception{
	// search the answers of the current question for the one
	// whose indicator equals ansInd
	Question ques=getQuestionByInd(quesInd, nodeInd, oas);
	// Without a question there are no answers to search, so null is returned rather than
	// dereferencing it.
	if(ques==null) return null;
	return ques.getAnswerByInd(ansInd);
}
	
public int getAnswerForConclusion(AnswerConcl c) throws Exception{
	return c.getToAnswerInd();
}

public int getQuestionForConclusion(AnswerConcl c) throws Exception{

	return c.getToQuestionInd();
}

public Vector getPreanswers(Edge e) throws Exception{
	return e.getPreanswers();
}

public Vector getUnanswers(Edge e) throws Exception{
	return e.getUnanswers();
}

public Vector getActionListsForEdge(Edge e) throws Exception{
	return e.getActionList();
}

public int getActionForEdgeAlist(EdgeAlist ealist, OASessionState oas) throws Exception{
	int aid=0;
	// Same zero-means-absent precedence as getOAObjectIndForNode: memory, draft action indicator,
	// then active action indicator.
	if(oas.getSourceFlag()){ 
		aid=qitMem.getMemoryActionInd(ealist);
		if(aid==0)
			aid=ealist.getDraftActionInd();
	}
	if(aid==0)

	aid = ealist.getActiveActionInd();
	return aid;
}

/**
 * Question indicators for unanswer and preanswer edges, and the answer indicator below, resolve
 * the same way: memory, draft, then active, each only if the previous gave zero.
 */
public int getQuestionForEdgeUnanswer(EdgeUnanswer unanswer, OASessionState oas) throws Exception{
	int qid=0;
	if (oas.getSourceFlag()){
		qid=qitMem.getMemoryUnQuestionInd(unanswer);
		if(qid==0)
			qid=unanswer.getDraftQuestionInd();
	}
	if (qid==0)
	qid = unanswer.getActiveQuestionInd();
	return qid;
}

public int getQuestionForEdgePreanswer(EdgePreanswer preanswer, OASessionState oas) throws Exception{
	int qid=0;
	if(oas.getSourceFlag()){
		qid=qitMem.getMemoryPreQuestionInd(preanswer);
		if(qid==0)
			qid=preanswer.getDraftQuestionInd();
	}
	if(qid==0)
	qid = preanswer.getActiveQuestionInd();
	return qid;
}

public int getAnswerForEdgePreanswer(EdgePreanswer preanswer, OASessionState oas) throws Exception{
	int aid=0;
	if(oas.getSourceFlag()){	
		aid=qitMem.getMemoryAnswerInd(preanswer);
		if(aid==0)
			aid= preanswer.getDraftAnswerInd();
	}
	if(aid==0)
	aid = preanswer.getActiveAnswerInd();
	return aid;
}

public Hashtable getEdgesForNodeAndAnswer(OASessionState oas) 
		throws Exception{
	int cr 		= oas.getCurrentResponse();
	int cn 		= oas.getCurrentNode();
	// Loading the symptom here also rewrites the session's node flag to a symptom code.
	Symptom s 	= getSymptomObject(cn,oas);
	// Starts as an empty table so the isEmpty test below works when the source flag is clear and
	// no memory lookup happens.
	Hashtable Edges = new Hashtable();	
	if (oas.getSourceFlag()) {
		// The symptom is queried twice on the draft path: first the memory edges, then with true,
		// and only if both are empty does the call with false below run.
		Edges	= qitMem.getEdgesForMemoryNodeAndAnswer(s, cn, cr);
		if(Edges.isEmpty())
			 Edges		= s.getEdgesForNodeAndAnswer(cn, cr,true);
	}
		
	if(Edges.isEmpty())
		Edges		= s.getEdgesForNodeAndAnswer(cn, cr, false);

	return Edges;
}


public Hashtable getOtherEdgesForNode(OASessionState oas) 
		throws Exception{
	int cn 		= oas.getCurrentNode();
	Symptom s 	= getSymptomObject(cn,oas);
	// Other-edge lookup goes straight to the symptom, with no memory or draft step.
	return s.getTypeOtherEdgesForNode(cn);
}

public int getEdgeDocClassInd(Edge e) throws Exception{
	return e.getDocClass().getInd();
}

public int getAnswerConclDocClassInd(AnswerConcl c) throws Exception{
	return c.getDocClass().getInd();
}

public Vector getEdgeCountryList(Edge e) throws Exception{
	// returns the country code list 
	return e.getCountryList();
}

public Vector getAnswerConclCountryList(AnswerConcl e) throws Exception{
	// returns the country code list     
	return e.getCountryList();
} 

public int getAnswerDocClassInd(Answer ans) throws Exception{
	// get the document class indicator

	return ans.getDocClass().getInd();
}  

public Vector getAnswerCountryList(Answer ans) throws Exception{
	// returns the country code list     
	return ans.getCountryList();
} 


			
public boolean areConditionsValid
		(Conditions cons, OASessionState oas)throws Exception{
	boolean conditionsValid=false;
	Vector conditionTerms = cons.getConditionTerms();
	// The two else branches bind to the nearest open if: empty condition terms are valid, terms
	// present with size zero are valid, and otherwise the session's testCondition decides.
	if (!conditionTerms.isEmpty())
		if(cons.size()>0){
			if(oas.testCondition(conditionTerms))
				conditionsValid=true;
		}
	else conditionsValid=true;
	else conditionsValid=true;
	// In debug mode a failed check is logged and a passing one prints a dot, alongside the comma
	// and dash printed by isDocClassIndMatch.
	if(Debug)  if(conditionsValid==false)
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Conditions valid: ").append(conditionsValid).toString());
    	else {
		System.out.print(".");
	}
	return conditionsValid;
	}

public Vector getValidAnswersForQuestion(int quesInd, int nodeInd, 
					OASessionState oas)
	throws Exception{
	Vector validAns=new Vector();
	Vector answers = getAnswersForQuestion(quesInd, nodeInd, oas);
	// Answers keep their original order; one is kept only if country, document class and
	// conditions all pass, checked in that order so the cheaper tests come first.
	for(int i=0;i<answers.size();i++) {
		
		// For each answer object, first check country list
		//and document class indicator and then go for conditions. if all
		// are valid then store it in the validanswers vector
		
		Answer answer=(Answer)answers.elementAt(i);
		Vector cList = getAnswerCountryList(answer);
		if(isCountryMatch(cList,oas)){
			int docInd = getAnswerDocClassInd(answer);
			if ( isDocClassIndMatch(docInd,oas) ){
				Conditions conditions=answer.getConditions();
				if(areConditionsValid(conditions,oas))	
					validAns.addElement(answer);
			}		
		}	
	} 
	return validAns;
}

public Hashtable getTitlesForValidAnswers
	(int quesInd, int nodeInd, OASessionState oas) throws Exception{
	
	Vector answers=getValidAnswersForQuestion(quesInd, nodeInd, oas);
	Hashtable titles = new Hashtable();	
	for(int i=0;i<answers.size();i++) {
		Answer answer=(Answer)answers.elementAt(i);
		int ansInd = answer.getInd();
		String ansTitle = getTitleStringForAnswer(answer,oas);
		// Keys are answer indicators, so two valid answers sharing an indicator leave only the
		// later title; an answer with no matching title maps to an empty string.
		titles.put(new Integer(ansInd),ansTitle);
	}
	return titles;
}

public Title getActionTitle(Action act, OASessionState oas) 
						throws Exception{
	Title title = null;
	boolean find = false;
	Vector titles= act.getTitles();
	// The loop stops at the first title that passes document class, country and conditions, so
	// list order decides which title wins.
	for (int i=0;i<titles.size()&&!find;i++){
		title=(Title)(titles.elementAt(i));
		int ind = title.getDocClass().getInd();
		if(isDocClassIndMatch(ind,oas) && !find) {
			
			Vector clist = title.getCountryList();
			if(isCountryMatch(clist,oas)){
				Conditions con =title.getConditions();
				if(areConditionsValid(con,oas)){
				find=true;
				}
			}
			
		}	

	}
	// title still holds the last title inspected when none matched, so the flag decides between it
	// and null.
	return find ? title : null;
}

public Title getAnswerTitle(Answer ans, OASessionState oas) 
					throws Exception{
	Title title = null;
	boolean find = false;
	int  tind = 0;
	// A null answer yields null, which getTitleStringForAnswer turns into an empty string.
	if(ans==null) return null;
	Vector titles= ans.getTitles();
	for (int i=0;i<titles.size()&&!find;i++){
		title=(Title)(titles.elementAt(i));
		tind = title.getDocClass().getInd();
		if(isDocClassIndMatch(tind,oas) && !find) {
			if(isCountryMatch(title.getCountryList(),oas)){
				// Here find takes the condition result directly, ending the loop on the first
				// title whose conditions pass.
				find=areConditionsValid(title.getConditions(),oas);
			}
		}
	}	
	return find ? title : null;
}

public Title getQuestionTitle(Question ques, OASessionState oas) 
					throws Exception{
	Title title = null;
	boolean find = false;
	Vector titles= ques.getTitles();
	for (int i=0;i<titles.size()&&!find;i++){
		title=(Title)(titles.elementAt(i));
		int ind = title.getDocClass().getInd();
		if(isDocClassIndMatch(ind,oas)) {
			Vector clist = title.getCountryList();
			if(isCountryMatch(clist,oas)){
				Conditions con =title.getConditions();
				if(areConditionsValid(con,oas)){
					find=true;
				}
			}
		}
	}	
	return find ? title : null;
}

public AddtlInfo  getAddtlInfoForAction(Action act, OASessionState oas) 
						throws Exception{
	AddtlInfo	addInfo = null;
	boolean find	= false;
	Vector addtlInfo = act.getAdditionalInfo();
	// First-match search like getActionTitle; addInfo keeps the last inspected entry, so the flag
	// below picks between it and null.
	for (int i=0;i<addtlInfo.size()&&!find;i++){
		addInfo	= (AddtlInfo)(addtlInfo.elementAt(i));
		int ind = addInfo.getDocClass().getInd();
		if(isDocClassIndMatch(ind,oas) && !find) {
			
			Vector clist = addInfo.getCountryList();
			if(isCountryMatch(clist,oas) && !find){
				Conditions con =addInfo.getConditions();
				if(areConditionsValid(con,oas) && !find)
					find=true;
			}
			
		}	
	}
	if(find)
		return addInfo;
	else
		return null;

}

public AddtlInfo getAddtlInfoForQuestion(Question ques, OASessionState oas) 
						throws Exception{
	AddtlInfo	addInfo = null;
	boolean find	= false;
	Vector addtlInfo = ques.getAdditionalInfo();
	for (int i=0;i<addtlInfo.size()&&!find;i++){
		addInfo	= (AddtlInfo)(addtlInfo.elementAt(i));
		int ind = addInfo.getDocClass().getInd();
		if(isDocClassIndMatch(ind,oas) && !find) {
			Vector clist = addInfo.getCountryList();
			if(isCountryMatch(clist,oas) && !find){
				Conditions con =addInfo.getConditions();
				if(areConditionsValid(con,oas) && !find)
					find=true;
			}
			
		}	
	}
	if(find)
		return addInfo;
	else
		return null;

}

public Vector getDocLinksForAction(Action act, OASessionState oas) 
						throws Exception{
	Vector retDocLinks = new Vector();
	DocLink docLink = null;
	
	Vector docLinks= act.getDocLinks();

	// Unlike the title and additional-info searches, every matching document link is kept, in list
	// order, so the result can hold several or none.
	for (int  i=0;i<docLinks.size();i++){
		docLink=(DocLink)(docLinks.elementAt(i));
		int ind = docLink.getDocClass().getInd();

		if(isDocClassIndMatch(ind,oas)){
			
			Vector clist = docLink.getCountryList();

			if(isCountryMatch(clist,oas)){
				Conditions con =docLink.getConditions();
				if(areConditionsValid(con,oas)){
				retDocLinks.addElement(docLink);
				}
			}
			
		}	
	}
	return retDocLinks;	
}

public Vector getDocLinksForQuestion(Question ques, OASessionState oas) 
						throws Exception{
	Vector retDocLinks = new Vector();
	DocLink docLink = null;
	Vector docLinks= ques.getDocLinks();
	for (int  i=0;i<docLinks.size();i++){
		docLink=(DocLink)(docLinks.elementAt(i));
		int ind = docLink.getDocClass().getInd();
		if(isDocClassIndMatch(ind,oas)){
			Vector clist = docLink.getCountryList();
			if(isCountryMatch(clist,oas)){
				Conditions con =docLink.getConditions();
				if(areConditionsValid(con,oas)){
				retDocLinks.addElement(docLink);
				}
			}
			
		}	
	}
	return retDocLinks;	
}

public Vector getLinksFromDocLinks(Vector docLinks, 
				OASessionState oas) throws Exception{
	Vector links = new Vector();
	for (int i=0; i<docLinks.size();i++){
		DocLink docLink = (DocLink)docLinks.elementAt(i);
		Vector temp = new Vector();
		// A link group expands into each of its links; a plain document link contributes its
		// single link, so the result is flat and ordered by document link, then by position in the
		// group.
		if (docLink.hasLinkGroup()) {
			int ind = docLink.getLinkGroupInd();
    		LinkGroup lnGroup = getLinkGroupFromDataBase(ind,oas.getLanguage());
			temp= lnGroup.getLinks();
			for (int j=0;j<temp.size();j++) {
				// Only the indicator of each group member is used; the full link is read again
				// from the database in the session's language.
				Link link = getLinkFromDataBase(((Link)temp.elementAt(j)).getInd(),oas.getLanguage());
				links.addElement(link);
			}
		}
		else {
			Link link = getLinkFromDataBase(docLink.getLinkInd(),oas.getLanguage());
			links.addElement(link);
		}
	}	
	return links;
}		

public boolean checkCountryForEdge(Edge e, OASessionState oas) throws Exception{
	Vector countryList = getEdgeCountryList(e);
	return isCountryMatch(countryList, oas);
}

public boolean checkCountryForAnswerConcl(AnswerConcl c, OASessionState oas) 
	throws Exception{
	Vector countryList = getAnswerConclCountryList(c);
	return isCountryMatch(countryList, oas);
}						

public boolean isDocClassIndMatch(int ind, OASessionState oas)
		throws Exception {
 	int i=0;
	boolean match=false;
	
	// Session class 1 matches any indicator, session class 2 matches indicators 2 and 3, session
	// class 3 matches only 3, and any other session value matches nothing; for example, session 2
	// with indicator 1 gives false.
	if (oas.getDocClassInd()==1)
		match=true;
	if((oas.getDocClassInd()==2)&(((ind==2)|(ind==3))))
		match=true;
	if(oas.getDocClassInd()==3&&ind==3)
		match=true;
	if(Debug) 
		if(match==true)
			System.out.print(",");
    	else System.out.print("-");

	return match;
}	

public boolean isCountryMatch(Vector cList, OASessionState oas)
			                                                   throws Exception {
	// A null or empty country list never matches, so an entry with no countries is filtered out
	// everywhere this is used.
	if ((cList!=null)&&(!cList.isEmpty()))
	{		
	for(int i=0;i<cList.size();i++) {
		int cId = ((TypeCountryCodeRec)cList.elementAt(i)).getInd();		
		if(cId==oas.getCountry())
			return true;
	}
	return false;
	}
	else
		return false;

}

public String getTitleStringForAction(Action act, OASessionState oas)
		throws Exception {


	// A null object or no matching title yields an empty string rather than null, so callers can
	// print the result directly.
	if (act==null) return "";
	Title title = getActionTitle(act,oas);
	if (title==null) return "";
	return title.getTitle();
}

public String getTitleStringForQuestion(Question ques, OASessionState oas) 
		throws Exception {

	if (ques==null) return "";
	Title title = getQuestionTitle(ques,oas);
	if (title==null) return "";
	return title.getTitle();

}

public String getTitleStringForAnswer(Answer ans, OASessionState oas)
		throws Exception {

	if (ans==null) return "";
	Title title = getAnswerTitle(ans,oas);
	if (title==null) return "";
	return title.getTitle();
}
public String getTitleForCurrentSymptom(int iNod, OASessionState oas)
throws Exception {


	// Loading the symptom also sets the session's node flag to a symptom code.
	Symptom sym=getSymptomObject(iNod,oas);
	if(sym == null){
		return "";
	}

	Vector titles = sym.getSymptomTitles();
	SymptomTitle	title = null;
	String retStr = "";	
	
	for(int ii=0;ii<titles.size();ii++){

		title = (SymptomTitle)titles.elementAt(ii);

		// Besides class and country, the title must carry a language equal to the session's; a
		// title without a language is skipped.
		if(	isDocClassIndMatch(title.getDocClass().getInd(), oas) && 
			isCountryMatch(title.getCountryList(), oas) &&
			(title.getLanguage()  != null) &&
			(title.getLanguage().getInd() == oas.getLanguage())){

			retStr = title.getTitle();
			break;
		}
	}
	// fall back to the first title when none matches
	if((retStr.equals(""))&&
		(!titles.isEmpty())&&
		(titles.elementAt(0) != null)){ 
			// This also runs when the matching title's text is empty, and the first title is used
			// without any of the filters above.
			title = (SymptomTitle)titles.elementAt(0);
		retStr = title.getTitle();
	}
	return retStr;
}


public String getAddInfoStringForAction(Action act, OASessionState oas)
										throws Exception	{										
	String retString="";
	AddtlInfo addinfo = getAddtlInfoForAction(act, oas);

	// An empty string is returned when no additional information passes the filters.
	if ( addinfo != null) 	retString += addinfo.getAddtlInfo();

	return retString;
}									

public String getAddInfoStringForQuestion(Question ques, OASessionState oas) 
						throws Exception {										

	String retString="";
	AddtlInfo  addinfo = getAddtlInfoForQuestion(ques, oas);
	if ( addinfo != null) 	retString += addinfo.getAddtlInfo();
	return retString;
}									

public Vector getLinkTitlesForQuestion(Question ques, OASessionState oas)
						throws Exception {										
	String retString="";	
	Vector doclinks=getDocLinksForQuestion(ques,oas);	
	// Titles of all links are flattened into one vector, in link order, with duplicates kept.
	Vector links =getLinksFromDocLinks(doclinks,oas);	
	Vector linkTitles = new Vector();
	for (int i=0;i <links.size();i++){
		Link link =(Link)links.elementAt(i);
		concatenateTwoVectors(linkTitles, link.getLinkTitles());
	}
	if(Debug)
	LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Links are done.").toString());
return linkTitles;	

}									

public Vector getLinkTitlesForAction(Action act, OASessionState oas)
						throws Exception {										
	Vector doclinks=getDocLinksForAction(act,oas);	
	Vector links =getLinksFromDocLinks(doclinks,oas);	
	Vector linkTitles = new Vector();
	for (int i=0;i <links.size();i++){
		Link link =(Link)links.elementAt(i);
		concatenateTwoVectors(linkTitles, link.getLinkTitles());
	
	}
	return linkTitles;	
}									

public Vector getLinkURLsForAction(Action act, OASessionState oas) 
								throws Exception{								
	Vector doclinks=getDocLinksForAction(act,oas);	
	Vector links =getLinksFromDocLinks(doclinks,oas);		
	Vector linkURLs = new Vector();
	Link link;
	for (int i=0;i <links.size();i++){
		link=(Link)links.elementAt(i);
		linkURLs.addElement(link.getUrlString());
	}	
	return linkURLs;
	
	
}								

public Vector getLinkURLsForQuestion(Question ques, OASessionState oas) 
								throws Exception{

	
	Vector doclinks=getDocLinksForQuestion(ques,oas);	
	Vector links =getLinksFromDocLinks(doclinks,oas);	
        Vector linkURLs = new Vector();
	
	Link link;
	for (int i=0;i <links.size();i++){
		link=(Link)links.elementAt(i);
		linkURLs.addElement(link.getUrlString());
	}	
	return linkURLs;
}


// appends all elements of B to A
public void concatenateTwoVectors(Vector A, Vector B)
		throws Exception {		
	// A null source vector adds nothing; the target vector is changed in place and not copied.
	if (B==null) return;
	for (int i=0; i< B.size(); i++)
		A.addElement(B.elementAt(i));
}

public Question getQuestionFromDataBase(int qid, int langId) 
						throws Exception{
	return Question.readFromDatabase(qid,langId);
}
						
public Question getDraftQuestionFromDataBase(int dqid, int nid, 
			OASessionState oas) throws Exception {
	//first check draft indicator for the node: if set, then read the
	//draftQuestion...if not set return a null...
	Symptom sym=getSymptomObject(nid,oas);
	Node nd=getNodeByInd(nid,sym);
	Question quesd=null;
	// The draft question is read only when the node carries a non-zero draft indicator; otherwise
	// null is returned and getQuestionByInd falls back to the active table.
	if (nd.getDraftObjectInd() != 0) {
		 quesd=QuestionDraft.readFromDatabase(dqid,oas.getLanguage());
		if(Debug && quesd==null)
			LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getDraftQ: Warning: returning null for" +
				" draft ques = ").append(dqid).append(" and node ").append(nid).append(" within ").append(sym.toString()).toString());
	}
	return quesd;
}

public Action getActionFromDataBase(int aid, int langId) 
						throws Exception{
	Action act=new Action();
	act=Action.readFromDatabase(aid,langId);
	return act;
}
						
public Action getDraftActionFromDataBase(int daid, int nid, 
				OASessionState oas) throws Exception{
	//first check draft indicator for the node: if set, then read the
	//draftAction ... if not set return a null...
	Symptom sym=getSymptomObject(nid,oas);
	Node nd=getNodeByInd(nid, sym);
	Action actd=null;
	// Same gate as for draft questions: no draft indicator on the node means null and a fallback
	// to the active action.
	if (nd.getDraftObjectInd() != 0) {
		 actd=ActionDraft.readFromDatabase(daid,oas.getLanguage());
		if(Debug && actd==null)
			LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getDraftAct: Warning: returning null" +
			" for draft act = ").append(daid).append(" and node ").append(nid).append(" within ").append(sym.toString()).toString());
	}
	return actd;
}

public Symptom getSymptomFromDataBase(int sid, int langId) throws Exception {
	Symptom sym=Symptom.readFromDatabase(sid, langId);
	if((Debug)&&(sym==null))
		LogSystem.log(LogSystem.LOG_ALWAYS,new StringBuffer("DBAPI/getSym: Warning: "
			+"Symptom.readFromDataBase returned null for ").append(sid).append
			(" (lang: ").append(langId).append(")").toString());
	return sym;
}
				
public Symptom getDraftSymptomFromDataBase
		(int dsid, int nid, OASessionState oas) 
		throws Exception {
	// read the draft symptom only if the node has a draft object
	Symptom sym= getDraftSymptomObject(oas);
	if(sym==null) return null;
	Node nd=getNodeByInd(nid,sym);

	Symptom symd=null;
	if (nd.getDraftObjectInd() != 0) {
		 symd=SymptomDraft.readFromDatabase(dsid,oas.getLanguage());
		if(Debug && symd==null)
			LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getDraftSym: Warning: returning null for" +
			" draft sym = ").append(dsid).append(" and node ").append(nid).append(" within ").append(sym.toString()).toString());
	}
	return symd;
}


	
	
public Symptom getDraftSymptomFromDataBaseOnly
	(int dsid, OASessionState oas) 
		throws Exception {
		// Reads the draft symptom with no node check and no memory lookup; null means no draft row
		// for this index and language.
		Symptom symd=SymptomDraft.readFromDatabase(dsid,oas.getLanguage());
	if((Debug)&&(symd==null))
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI/getDraftSymOnly: Warning: returning null for" +
			" draft sym = ").append(dsid).toString());
	return symd;
}



	
		
public Link getLinkFromDataBase(int lnInd,int langInd) 
			throws Exception {
	return Link.readFromDatabase(lnInd, langInd);
}

public LinkGroup getLinkGroupFromDataBase(int lnInd,int langInd) 
			throws Exception {
	LinkGroup linkgrp=new LinkGroup(lnInd);	
	linkgrp=LinkGroup.readFromDatabase(lnInd, langInd);
	return linkgrp;
}
              			
private static void init() throws Exception{
	
 	// The driver class is loaded by name before DatabaseSystem is created so the connection below
 	// can find it.
 	Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
    	new DatabaseSystem(
				true,
				LogSystem.getInstance(),
            			useAppDrv);

   	// Connection 1 is the one the SQL helpers in getProductConclusionsForNewSym and
   	// getLangIndFromDatabase open with SQLMethod(1, ...), so those calls depend on this having
   	// run.
   	DatabaseSystem.createConnection(
			1,
			database,
			servName,
			port,
			userId,
			passwd);
    LogSystem.log(LogSystem.LOG_ALWAYS,	"");
    LogSystem.log(LogSystem.LOG_ALWAYS,	"---------------------------------------------");
    LogSystem.log(LogSystem.LOG_ALWAYS,	new StringBuffer("===> Using database ").append(database).toString());
    LogSystem.log(LogSystem.LOG_ALWAYS,	"---------------------------------------------");
    LogSystem.log(LogSystem.LOG_ALWAYS,	"");
}


 public Hashtable getProductConclusionsForNewSym(OASessionState oas)
	throws Exception {


	Hashtable prodConcl = new Hashtable();
	int prodInt = 0;
	SQLMethod sqlMethod = new SQLMethod(1, "DBAPI.getProductionConclusionsForNewSym()", 1);
	ResultSet rs = null;
	try {
	Statement stmt = sqlMethod.createStatement();
	// quotes are doubled so brand and model stay SQL literals
	rs = stmt.executeQuery("select c.prodint from tigris.typebrand a," +
		"tigris.brands b,tigris.products c where  a.brandind="+
									 "  b.brandind  and a.descript=\'"+
									 String.valueOf(oas.getBrand()).replace("'", "''")+"\' and b.brandgroupind="+
									 "c.brandgroupind and c.prodnum='"+
									 String.valueOf(oas.getModel()).replace("'", "''")+"\'");

	// When several rows match, the last one wins; with no rows the indicator stays 0 and is still
	// passed on.
	while (rs.next()){

		prodInt = rs.getInt(1);
	}

	if(Debug)
	LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Brand ").append(oas.getBrand()).append(" / Model ").append(oas.getModel()).append(" / ProductInd ").append(prodInt).toString());

	ProductConcl pc = new ProductConcl(prodInt);
	// The returned table comes from the static lookup; the object built on the line above is not
	// used for it.
	prodConcl=ProductConcl.getProductConclusions(prodInt);
	}
	finally {
		// The result set and the SQL helper are closed even when the query fails; here the
		// exception still reaches the caller, unlike the two lookups below.
		if (rs != null) rs.close();
		sqlMethod.close();
	}

	return prodConcl;
}
							 
 	
public String getCLIOCountryCodeForCustNum(int custNum,	String dbname, 
						String servName, String port, 
						String user, String password)
	throws Exception {
    // Builds a fresh DatabaseSystem and opens connection 2 with the given parameters on each call;
    // the static settings are left alone, apart from reusing the shared driver flag.
    Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
    new DatabaseSystem(
				true,
				LogSystem.getInstance(),
         useAppDrv);
    DatabaseSystem.createConnection(
			2,
			dbname,
			servName,
			port,
			user,
			password);
	String countryCode=null;

	SQLMethod sqlm = new SQLMethod(2,"getCLIOCountryCodeForCustNum()",1);
	ResultSet rs=null;
	
	try{
		Statement stmt = sqlm.createStatement();
		// custNum is an int, so it is concatenated without quoting.
		rs = 
			stmt.executeQuery("SELECT countryCode FROM clio.custaddress " +
				"WHERE custNum=" +custNum +" " +
					"FOR READ ONLY");
		// Only the first row is used; null is returned when there is no row or when the query
		// fails, since the exception is logged and swallowed.
		if (rs.next())
			countryCode=rs.getString(1);	
	}
	catch(Exception e){LogSystem.log(LogSystem.LOG_ALWAYS,e);}
	finally{
		if (rs != null) rs.close();
		sqlm.close();}
	return countryCode;

}

public int getLangIndFromDatabase(String descript)	
	throws Exception {

	SQLMethod sqlMethod = new SQLMethod(1, "DBAPI.getLangIndFromDatabase()", 1);
	int langInd=0;
	ResultSet rs=null;

	try {
		Statement stmt = sqlMethod.createStatement();
		// quotes are doubled so the description stays an SQL literal
		rs = stmt.executeQuery(
				"SELECT languageInd FROM tigris.typelanguage " +
					"WHERE descript='" + String.valueOf(descript).replace("'", "''")+"' " +
						"FOR READ ONLY");
		// The last matching row wins; 0 is returned when nothing matches or when the query fails
		// and is logged.
		while (rs.next()) 
			langInd=rs.getInt(1);
	}//end try
	catch (Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}//end catch
	finally {
		if (rs != null) rs.close();
		sqlMethod.close();
	}//end finally
	if(Debug)
	LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("DBAPI: Language Ind =").append(langInd).toString());
	return langInd;
}

}
