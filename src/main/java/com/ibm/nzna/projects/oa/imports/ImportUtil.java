/*
 * Static helpers that build an OA decision graph during import. They order conditional objects and
 * symptom titles so entries with a US country come last. They find or create nodes, cached in a
 * caller-owned table under "symptomID.target.X" keys, where X is the second element of
 * indDescript, and add those nodes and edge groups to a symptom without duplicates. They turn
 * condition strings into tokens and a postfix form, then resolve each term to its question and
 * answer. The remaining helpers merge country lists, create doc links cached by document id or
 * URL, and choose a doc class.
 */
package com.ibm.nzna.projects.oa.imports;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ConditionalObject;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.ExternalLink;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.OAObject;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import org.apache.oro.text.perl.Perl5Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * All members are static and keep no state of their own; every table they read or fill is passed
 * in and changed in place, so callers own those caches.
 */
public class ImportUtil {

	/**
	 * order list of conditional objects by geography.
	 * Objects with a US country are moved to the end of the list.
	 * @param Vector of conditional objects (containing a set of countries)
	 * @return Vector of conditional objects ordered by geo
	 */
    public static Vector orderByGeo( Vector objectList ) {
        // Non-US objects are prepended, so they come out in reverse input order, while US objects
        // are appended in input order; e.g. [A(non-US), B(US), C(non-US)] gives [C, A, B].
        Vector newOrder = new Vector();

		for (Enumeration enumeration = objectList.elements();
                enumeration.hasMoreElements(); ) {
			// Reset for each object: an object counts as US if any one of its countries has geoInd
			// 2.
			boolean us = false;

			ConditionalObject condObj  = (ConditionalObject)enumeration.nextElement();
			Vector countryList = condObj.getCountryList();
			for (Enumeration countryEnum = countryList.elements(); countryEnum.hasMoreElements(); ) {
				TypeCountryCodeRec countryRec    = (TypeCountryCodeRec)
					countryEnum.nextElement();

				// geo indicator 2 is the US
				if ( countryRec.geoInd == 2) {
					us = true;
					break;
				}
			}

			if (us) {
				newOrder.addElement(condObj);
			} else {
				newOrder.insertElementAt(condObj, 0);
			}
        }
        return newOrder;
    }

    /**
     * Same ordering as orderByGeo, applied to SymptomTitle objects, with each level guarded so
     * that one bad entry does not stop the sort.
     */
    public static Vector orderSymptomTitlesByGeo(Vector objectList) {
        Vector newOrder = new Vector();

		// If the outer enumeration fails, the titles ordered so far are still returned.
		try {
			for (Enumeration enumeration = objectList.elements();
                	enumeration.hasMoreElements(); ) {
				BatchLogSystem.log("sorting symptom titles");
				SymptomTitle titleObj  = (SymptomTitle)enumeration.nextElement();
				// A title whose country scan throws is logged and left out of the result.
				try {
					boolean us = false;
					Vector countryList = titleObj.getCountryList();
					for (Enumeration countryEnum = countryList.elements(); countryEnum.hasMoreElements(); ) {
						// A country entry that throws is logged and the scan moves on to the next
						// country.
						try {
							TypeCountryCodeRec countryRec    = (TypeCountryCodeRec)
								countryEnum.nextElement();

							if ( countryRec.geoInd == 2) {
								us = true;
								break;
							}
						}
						catch (Exception e) {
							BatchLogSystem.log("ImportUtil:orderSymptomTitlesByGeo: " + e);
						}
					}
					if (us) {
						newOrder.addElement(titleObj);
					} else {
						newOrder.insertElementAt(titleObj, 0);
					}
				} catch (Exception e) {
					BatchLogSystem.log("ImportUtil.java:orderSymptomTuitlesByGeo " + e);
				}
			}
		}
		catch (Exception e) {
			BatchLogSystem.log("Caught exception " + e);
		}
		return newOrder;
    }

	/**
	 * Finds the destination node for a target.  If the node is not already in
	 * the node table, a new node is created from the symptom, question or action
	 * found for the target and put into the node table.
	 *  @param Symptom mainSymptom
	 *  @param String target
	 *  @param Hashtable symptomTable
	 *  @param Vector nodeList
	 *  @param Hashtable questionTable
	 *	@param Hashtable actionTable
	 */
	public static Node findNode(String symptomID, Symptom mainSymptom, String target, Vector nodeList,
	Vector indDescript, Hashtable symptomTable,	Hashtable questionTable, Hashtable actionTable, Hashtable nodeTable) {

		Node node	    = null;
		boolean cloned = false;
		// Keeps the full target, suffix included, so a cloned node is cached under its full label
		// while the object lookup below uses the stripped label.
		String tmpString = target;
		OAObject oaObject = null;


		Perl5Util regex	= new Perl5Util();

		try {
			//check if it is already in the nodetable
			node = ((Node)nodeTable.get(symptomID + "." + target + "." + (String)indDescript.elementAt(1)));

			// A cached node is returned as is; no new node is created and no database keys are
			// assigned.
			if (node != null) {
				return node;
			}
			else if ( isClone( target ) && regex.match("/-/",target) ) {
			// take out the sub stuff
				target = regex.preMatch();
				// This second match sets preMatch(), because isClone uses its own Perl5Util. E.g.
				// "Q12-3" is looked up as "Q12", but the node is stored under "symptomID.Q12-3.X",
				// giving each clone its own Node around the shared object.
				cloned = true;
			}
			BatchLogSystem.log("Searching for: " + target + "." + (String)indDescript.elementAt(1));

			// Tables are tried in the order symptom, question, action, and the first hit wins, so
			// a key present in two tables resolves to the symptom.
			if ((oaObject = (OAObject)symptomTable.get(target + "." + (String)indDescript.elementAt(1))) != null)
				BatchLogSystem.log("TARGET symptom: " + target + " found in hashtable");
			else if ((oaObject = (OAObject)questionTable.get(target + "." + (String)indDescript.elementAt(1))) != null)
				BatchLogSystem.log("TARGET question: " + target + " found in hashtable");
			else if ((oaObject = (OAObject)actionTable.get(target + "." + (String)indDescript.elementAt(1))) != null)
				BatchLogSystem.log("TARGET action: " + target + " found in hashtable");
		} catch (Exception e) {
			// Exceptions are only printed; oaObject stays null and the method returns null.
			e.printStackTrace();
		}

		// With no matching object, node is still null from the table lookup and null is returned
		// to the caller.
		if (oaObject != null) {
			node = new Node(oaObject);
				if (cloned == true) {
					nodeTable.put(symptomID + "." + tmpString + "." + (String)indDescript.elementAt(1), node);
					BatchLogSystem.log("Inserted cloned question node" + tmpString);
				} else
					nodeTable.put(symptomID + "." + target + "." + (String)indDescript.elementAt(1), node);

				// record status 2: insert
				node.updateRecStatus(PersistentRec.REC_INSERT);
				// Runs after every newly created node is marked for insert, so the main symptom
				// gets this call once per new node.
				mainSymptom.assignDatabaseKeys();
			BatchLogSystem.log("Node not found for target: " + target + " Created a new node");
		}
		return node;
	}

	/**
	 * Any '-' anywhere in the label marks a clone: "Q12-3" gives true, "Q12" gives false.
	 */
	public static boolean isClone( String target ) {
		Perl5Util regex = new Perl5Util();
		boolean cloned = false;

		if (regex.match("/-/",target) ) {
			cloned = true;
			BatchLogSystem.log("Processing Clone: " + target);
		}
		return cloned;
	}

	/**
	 * Use this method to see if an object is already in a vector.
	 *  @param Vector vector
	 *  @param Object object
	 *  @return boolean
	 */
	public static boolean contains(Vector objectList, Object object) {

		Enumeration objectEnum;
		boolean isEqual = false;
		Object  nextObj = null;

		for (objectEnum = objectList.elements(); objectEnum.hasMoreElements(); ) {
			nextObj = objectEnum.nextElement();
			// Identity is checked first, so the same instance matches even when getInd would
			// throw.
			if (nextObj == object) {
				isEqual = true;
				break;
			}
			try {
				// Both elements are cast to Node; nodes with equal indicators count as the same,
				// including two nodes whose indicator is still 0, a case that is logged.
				if (((Node)nextObj).getInd() == ((Node)object).getInd()) {
					isEqual = true;
					if(((Node)object).getInd() == 0)
						BatchLogSystem.log("Comparing nodes indicators, both indicators are 0");
					break;
				}
			} catch (IllegalStateException e) {
				BatchLogSystem.log("Exception: "+e);
			}
		}
		return isEqual;
	}

	public static void addNodeToSymptom(Symptom symptom, Node node) {

		Vector nodeList = symptom.getNodes();
			// Keys are assigned before the duplicate check, so the check compares nodes after
			// their indicators are set.
			symptom.assignDatabaseKeys();
		// The node is appended to the Vector returned by getNodes; no setter is called afterwards.
		if (!contains(nodeList, node)) {
			nodeList.addElement(node);
			BatchLogSystem.log("Node added to list of Nodes");
		} else {
			BatchLogSystem.log("Did not add Node to list of nodes");
		}
	}


	public static void addEdgeGroupToSymptom(Symptom symptom, EdgeGroup edgeGroupAdd) {

		Vector edgeGroupList = symptom.getEdgeGroups();
		Node   headNode	= null;
		Node   tailNode	= null;
		EdgeGroup tmpEdgeGroup = null;
		EdgeGroup edgeGroup = null;
		Node   sourceNode	= edgeGroupAdd.getHeadNode();
		Node   targetNode	= edgeGroupAdd.getTailNode();
		boolean found = false;

		// A missing list is created and registered with the symptom before the search, so later
		// calls find the same Vector.
		if (edgeGroupList == null) {
			edgeGroupList = new Vector();
			symptom.setEdgeGroups(edgeGroupList);
		}
		if (edgeGroupList.size()>0)
			BatchLogSystem.log("EDGEGROUPLIST SIZE " + edgeGroupList.size());
		for (Enumeration groupListEnum = edgeGroupList.elements(); groupListEnum.hasMoreElements(); ) {
			tmpEdgeGroup = (EdgeGroup)groupListEnum.nextElement();
			headNode = tmpEdgeGroup.getHeadNode();
			tailNode = tmpEdgeGroup.getTailNode();

			// Both ends are compared by identity; an existing group between the same head and tail
			// is kept and edgeGroupAdd is dropped.
			if(headNode == sourceNode && tailNode == targetNode) {
			 		edgeGroup = tmpEdgeGroup;
					found = true;
					BatchLogSystem.log("Found EDGEGROUP");
					break;
			}
			else continue;
		}

			if (!found) {
				BatchLogSystem.log("Edgegroup not found in  Edgegrouplist");
				BatchLogSystem.log("Created new edgegroup");
				edgeGroupList.addElement(edgeGroupAdd);
				BatchLogSystem.log("ADDED TO EDGEGROUPLIST");

			}

	}

	/**
	 * True when sourceNode is the head of any edge group, by identity; a null edge group list
	 * gives false.
	 */
	public static boolean nodeExists(Symptom mainSymptom, Node sourceNode) {

		Vector edgeGroupList = new Vector();
		boolean found = false;

		edgeGroupList = mainSymptom.getEdgeGroups();

		for ( int i=0; edgeGroupList != null && i<edgeGroupList.size(); i++) {

			if ( ((EdgeGroup)edgeGroupList.elementAt(i)).getHeadNode() == sourceNode) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Compares getActiveObjectInd with the given indicator and stops at the first match; an empty
	 * Vector gives false.
	 */
	public static boolean nodeExists( Vector nodes, int indicator) {
		boolean found = false;
		for (Enumeration nodesEnum = nodes.elements(); nodesEnum.hasMoreElements();) {
			Node node = (Node) nodesEnum.nextElement();
			if (node.getActiveObjectInd() == indicator) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Identifies the node type given the nodeLabel.
	 * @param String objLabel
	 * @return short, -1 if the label is not recognized
	 */
	public static short getNodeType(String objLabel) {

		short nodeType = -1;
		Perl5Util regex = new Perl5Util();
		BatchLogSystem.log("PASSED NODELABEL " + objLabel);

		// Only the first character decides, so "Q5" gives 1 and "S2" gives 2. Any other first
		// character gives -1, and an empty label throws StringIndexOutOfBoundsException.
		switch (objLabel.charAt(0)) {
			case 'Q' : nodeType = 1; break; //Questions
			case 'S' : nodeType = 2; break;  //Symptoms
			case 'A' : nodeType = 0; break; //Actions
			// Each '#' test is a substring match, tried in the order RESOLVED, UNRESOLVED, RETURN.
			// "#UNRESOLVED" does not contain "#RESOLVED", so it reaches 4. A '#' label matching
			// none of the three gives 6.
			case '#' : if(regex.match("/#RESOLVED/",objLabel)){ //Resolutions
							nodeType = 3;
					   }else if(regex.match("/#UNRESOLVED/",objLabel)){//Unresolutions
							BatchLogSystem.log("UNRESOLVED NODETYPE");nodeType = 4;
					   }else
							if(regex.match("/#RETURN/",objLabel))//ReturnedObjects
								nodeType = 5;
							else
								nodeType = 6; //Intermediate Node
							break;
		}
		return nodeType;
	}

	/**
	 * Logs every key of the given Hashtable.
	 * @param Hashtable table
	 */
	public static void listTable(Hashtable table) {
		for (Enumeration keyEnum = table.keys();
			keyEnum.hasMoreElements();
		   ) {
			BatchLogSystem.log(keyEnum.nextElement()+"\n");
		}
	}
	/**
	 * Converts infix tokens to postfix with an operator stack, using "#" as the bottom marker and
	 * end marker. Operators are appended to the last operand string, not stored as elements. E.g.
	 * [Q1:1, &, Q2:2] gives [Q1:1, Q2:2&].
	 */
	public static Vector getPostfix(Vector tokenVec) {
		String bang ="!";
		String and ="&";
		String or ="|";
		String pound ="#";
		String term = null;
		String op = "";
		Vector opVec = new Vector();
		Vector infixVec = tokenVec;
		Vector postfixVec = new Vector();

		// infixVec is the caller's Vector, so it gains the "#" end marker here and has been
		// emptied when the method returns.
		infixVec.addElement("#");
		opVec.addElement("#");
		op = (String)infixVec.firstElement();

		// Ends only through the '?' case, which clears opVec and sets op to null; the "#" end
		// marker keeps firstElement from running out before then.
		while (op != null || opVec.size() != 0) {

			if (op.equals(bang) || op.equals(and) || op.equals(or) || op.equals(pound)) {
				// Trace for Q1:1 & Q2:2: the top "#" against '&' gives '<' and pushes it; the top
				// '&' against the final "#" gives '>', so Q2:2 becomes "Q2:2&"; "#" against "#"
				// gives '?' and stops.
				char precedOp = getPrecedence((String)opVec.lastElement(), op);

				switch (precedOp) {
					case '<':	opVec.addElement(op);
								infixVec.removeElement(infixVec.firstElement());
								op = (String)infixVec.firstElement();
								break;
					// Reduce without advancing op, so the same incoming operator is compared again
					// with the new top; equal operators reduce the left one first.
					case '=':	term = (String)postfixVec.lastElement();
								term = term + (String)opVec.lastElement();
								postfixVec.setElementAt(term, postfixVec.size()-1);
								opVec.removeElement(opVec.lastElement());
								break;
					case '>':   term = (String)postfixVec.lastElement();
								term = term + (String)opVec.lastElement();
								postfixVec.setElementAt(term, postfixVec.size()-1);
								opVec.removeElement(opVec.lastElement());
								break;
					// Only "#" against "#" gets here: input and stack are both exhausted.
					case '?':   opVec.removeAllElements();
								infixVec.removeAllElements();
								op = null;
								break;

				}
			} else {
			 // Operands go straight to the output in input order, and the next token becomes op.
			 if (op != null) {
				postfixVec.addElement(op);
				BatchLogSystem.log("Last added to postfixvec "   + (String)postfixVec.lastElement());
				infixVec.removeElement(infixVec.firstElement());
				op = (String)infixVec.firstElement();
				}

			}
			BatchLogSystem.log("Postfix Progress: " + postfixVec.toString());
		}
		return postfixVec;
	}

	/**
	 * Returns '<' to push newOp, '>' or '=' to reduce the top op, and '?' when both are "#". '!'
	 * binds tightest, then '&', then '|', with "#" lowest; e.g. top '|' and new '&' gives '<', so
	 * the '&' is applied first. A top character outside these four gives ' '.
	 */
	public static char getPrecedence(String op, String newOp) {

		char precedOp = ' ';
		char newOper = newOp.charAt(0);

		switch (op.charAt(0)) {
			case '&': if (newOper == '!')
						precedOp = '<';
					  else  if (newOper == '|' || newOper == '#')
						precedOp = '>';
					  else precedOp = '=';
					  break;
			case '|': if (newOper == '!' || newOper == '&')
						precedOp = '<';
					  else if (newOper == '#')
						precedOp = '>';
					  else precedOp = '=';
					  break;
			case '!': if (newOper == '!')
						precedOp = '=';
					  else precedOp = '>';
					  break;
			case '#': if (newOper == '#')
						precedOp = '?';
					  else precedOp = '<';
					  break;
		}
		return precedOp;
	}

    public static Vector tokenizeString(String condStr) {

		// Delimiters are returned as tokens. The nextToken call below widens the set to include
		// parentheses, so "Q1:1&(Q2:2|Q3:1)" gives [Q1:1, &, (, Q2:2, |, Q3:1, )].
		StringTokenizer strTokenizer = new StringTokenizer(condStr, "|&!", true);
		Vector tokenizedVec = new Vector();
		String fixedString = null;

		while (strTokenizer.hasMoreTokens()) {
			tokenizedVec.addElement(strTokenizer.nextToken("()|&!"));
		}
		for (int i=0; i<tokenizedVec.size(); i++) {
			// One leading ':' is removed from a token, e.g. ":Q1:1" becomes "Q1:1".
			if ( ((String)tokenizedVec.elementAt(i)).startsWith(":")) {
				fixedString = (String)tokenizedVec.elementAt(i);
				tokenizedVec.setElementAt(fixedString.substring(1, fixedString.length()), i);
				BatchLogSystem.log("the string has been fixed " + tokenizedVec.elementAt(i));
			}
		}
        return tokenizedVec;
    }


    /**
     * Splits on '&' and drops the '&' itself; StringTokenizer returns no empty pieces, so
     * "A1&&:A2" gives [A1, A2] after the ':' strip below.
     */
    public static Vector tokenizeConclusion(String conclStr) {

		StringTokenizer strTokenizer = new StringTokenizer(conclStr, "&", false);
		Vector tokenizedVec = new Vector();
		String fixedString = null;

		while (strTokenizer.hasMoreTokens()) {
			tokenizedVec.addElement(strTokenizer.nextToken("&"));
		}
		for (int i=0; i<tokenizedVec.size(); i++) {
			if ( ((String)tokenizedVec.elementAt(i)).startsWith(":")) {
				fixedString = (String)tokenizedVec.elementAt(i);
				tokenizedVec.setElementAt(fixedString.substring(1, fixedString.length()), i);
				BatchLogSystem.log("the string has been fixed " + tokenizedVec.elementAt(i));
			}
		}
        return tokenizedVec;
    }

	public static Vector getTerm(String term){
		Vector termPair = new Vector();
		Perl5Util regex = new Perl5Util();
		String ops = null;
		String QATerm = null;

		// The match runs from the first operator to the end of the term. preMatch is the part
		// before it, and toString is the matched text. E.g. "Q3:2&" gives [Q3, 2, &], and "Q3:2"
		// gives [Q3, 2].
		if ( regex.match("/[!&|].*/", term)) {
			QATerm = regex.preMatch();
			ops = regex.toString();
			termPair = regex.split("/:/",QATerm);
			termPair.addElement(ops);
		} else
			termPair = regex.split("/:/",term);
		return termPair;
	}

	public static Vector getConditionTerms(Vector termsVec, Hashtable questionTable, String brand) {

		Vector condTermsVec = new Vector();
		Vector answersVec = new Vector();
		Vector countryList = new Vector();
		String key = "";
		Title title = new Title();
		Question question = new Question();
		Answer answer = new Answer();
		int index = -1;

		if (termsVec != null) {
			BatchLogSystem.log( "termsVec " +  termsVec.toString());
			// The question key is the lower-cased first term element plus "." and brand, so a
			// table filled with mixed-case keys will not match.
			key = ((String)termsVec.elementAt(0)).toLowerCase() + "." + brand;
			try {
				question = (Question)questionTable.get(key);
					if (question == null) {
						BatchLogSystem.log("QUESTION IN TABLE is null");
						listTable(questionTable);
					}
					else {

						condTermsVec.addElement(question);
						answersVec = question.getAnswers();

						// The second element is a 1-based answer number: "2" selects index 1. A
						// number larger than the answer count empties the result, so the question
						// is dropped too.
						if (Integer.parseInt((String)termsVec.elementAt(1)) <= answersVec.size()) {
						  index = Integer.parseInt((String)termsVec.elementAt(1)) - 1;
						  answer = (Answer)answersVec.elementAt(index);
						  if (answer == null)
							BatchLogSystem.log("ANSWER IN TABLE is null");
						  else {
							condTermsVec.addElement(answer);
						  }
							//check if it is a negated condition
						  if ( termsVec.size() == 3 )
							  condTermsVec.addElement(termsVec.lastElement());
						} else condTermsVec.removeAllElements();
					}
				} catch (Exception e) {
					BatchLogSystem.log("Exception Error, a value is null" + e);
					e.printStackTrace();
				}
		}

		return condTermsVec;
	}

	public static String removeLine(String string, int pos) {

		int		  length	    = string.length();
		int		  lineStart    =-1;
		int		  lineEnd	    = -1;
		String	  newString   = null;

		// Walks back from pos to the nearest control character (below ' ') and forward to the next
		// one, giving the bounds of the line that holds pos.
		for (lineStart = pos; lineStart>=0 && string.charAt(lineStart)>=' ';
				lineStart--) ;
		for (lineEnd = pos; lineEnd<length && string.charAt(lineEnd)>=' ';
				lineEnd++) ;
		// Also drops the line break and any following blanks, including leading spaces of the next
		// line.
		while ( lineEnd<length && (string.charAt(lineEnd)<=' '))
			lineEnd++;

		// The break before the line is cut as well, so "ab\ncd\nef" with pos 4 gives "abef"; on
		// the first line lineStart is -1 and the cut starts at 0.
		newString = string.substring(0, lineStart < 0 ? 0 : lineStart) + string.substring(lineEnd, length);

		return newString;
	}

	/**
	 * Adds each source country the target lacks, by equals, then stores the list back. Any
	 * exception, such as a null list, is swallowed and leaves the target partly merged.
	 */
	public static void mergeCountries(ConditionalObject source, ConditionalObject target) {

		try {
			Vector allCountriesList = target.getCountryList();
			Vector countryListSource = source.getCountryList();

			for (Enumeration countryListEnum = countryListSource.elements();countryListEnum.hasMoreElements(); ) {
				Object country = countryListEnum.nextElement();
				if (!allCountriesList.contains(country)) {
					 allCountriesList.addElement(country);
				}
			}
			target.setCountryList(allCountriesList);
		}
		catch (Exception e) { }
	}

	/**
	 * Same merge as the ConditionalObject overload, for OAObject.
	 */
	public static void mergeCountries(OAObject source, OAObject target) {

		try {
			Vector allCountriesList = target.getCountryList();
			Vector countryListSource = source.getCountryList();

			for (Enumeration countryListEnum = countryListSource.elements();countryListEnum.hasMoreElements(); ) {
				Object country = countryListEnum.nextElement();
				if (!allCountriesList.contains(country)) {
					 allCountriesList.addElement(country);
				}
			}
			target.setCountryList(allCountriesList);
		}
		catch (Exception e) { }
	}

	/**
	 * Same merge as the ConditionalObject overload, for SymptomTitle.
	 */
	public static void mergeCountries(SymptomTitle source, SymptomTitle target) {

		try {
			Vector allCountriesList = target.getCountryList();
			Vector countryListSource = source.getCountryList();

			for (Enumeration countryListEnum = countryListSource.elements();countryListEnum.hasMoreElements(); ) {
				Object country = countryListEnum.nextElement();
				if (!allCountriesList.contains(country)) {
					 allCountriesList.addElement(country);
				}
			}
			target.setCountryList(allCountriesList);
		}
		catch (Exception e) { }
	}

	/**
	 * Same merge, taking the source countries directly from a Vector.
	 */
	public static void mergeCountries(ConditionalObject target, Vector countryListSource) {

		try {
			Vector allCountriesList = target.getCountryList();
			for (Enumeration countryListEnum = countryListSource.elements();countryListEnum.hasMoreElements(); ) {
				Object country = countryListEnum.nextElement();
				if (!allCountriesList.contains(country)) {
					allCountriesList.addElement(country);
				}
			}
			target.setCountryList(allCountriesList);
		}
		catch (Exception e) { }
	}


	/**
	 * The first call for a docId writes a new QuestLink to the database and caches its DocLink
	 * under the boxed id. Later calls return the cached link and ignore linkTitle.
	 */
	public static DocLink createQuestDocLink(Hashtable questDocIdTable, int docId, String linkTitle){

		Integer docIdObj = new Integer(docId);
		DocLink docLink = null;
		int docIdKey = 0;
		if (!questDocIdTable.containsKey(docIdObj)) {
			QuestLink questLink = new QuestLink(docId, linkTitle.trim());
			questLink.writeToDatabase();
			docLink = new DocLink(questLink);
			questDocIdTable.put(docIdObj, docLink);
			BatchLogSystem.log("createDocLink: inserted a new doclink " + docIdObj.intValue());
		}
		else {
			docLink = (DocLink)questDocIdTable.get(docIdObj);
		}
		BatchLogSystem.log("docLink already is in the table " + docIdObj.intValue());
		return docLink;
	}

	/**
	 * Cached by the exact URL string, so URLs differing only in case or a trailing slash create
	 * separate links, each written to the database.
	 */
	public static DocLink createExternalDocLink(Hashtable externDocIdTable, String url, String linkTitle){

		DocLink docLink = null;
		if (!externDocIdTable.containsKey(url)) {
			ExternalLink externalLink = new ExternalLink(url, linkTitle.trim());
			externalLink.writeToDatabase();
			docLink = new DocLink(externalLink);
			externDocIdTable.put(url, docLink);
			BatchLogSystem.log("createDocLink: inserted a new doclink " + docLink.getInd());
		}
		else {
			docLink = (DocLink)externDocIdTable.get(url);
		}
		BatchLogSystem.log("docLink is already in the table " + docLink.getInd());

		return docLink;
	}

	/**
	 * Among indicators 1 to 3, the higher of the current and incoming doc class is kept, e.g.
	 * current 2 and incoming 3 gives 3, while current 3 always stays. A null or unlisted current
	 * class takes the incoming one.
	 */
	public static void setDocClassForConditionalObject(ConditionalObject hObject, TypeDocClassRec incomingObjectDocClassRec){
		TypeDocClassRec hObjectDocClassRec = hObject.getDocClass();
		TypeDocClassRec docClassRec = incomingObjectDocClassRec;
		if(hObjectDocClassRec != null){
			switch(hObjectDocClassRec.getInd()){
				case 1 :
					if(incomingObjectDocClassRec.getInd() == 2 ||
						incomingObjectDocClassRec.getInd() == 3)
							docClassRec = incomingObjectDocClassRec;
					else
							docClassRec = hObjectDocClassRec;
						break;
				case 2 :
					// With current class 2, an incoming indicator other than 1, 2 or 3 falls
					// through and the incoming class is used.
					if(incomingObjectDocClassRec.getInd() == 3)
						docClassRec = incomingObjectDocClassRec;
					else if(incomingObjectDocClassRec.getInd() == 1 ||
							incomingObjectDocClassRec.getInd() == 2)
						docClassRec = hObjectDocClassRec;
						break;
				case 3 :
						docClassRec = hObjectDocClassRec;
						break;
			}
		}
		hObject.setDocClass(docClassRec);
	}
}
