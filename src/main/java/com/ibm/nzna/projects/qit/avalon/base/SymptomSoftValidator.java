/*
 * Checks a symptom and its editor nodes and returns an HTML report of what it found.
 * validateSymptom fills one StringBuffer in a fixed order: authority and titles through
 * SoftValidator, then node checks on the symptom's node list, then edge checks on the editor's
 * object nodes. The node and edge checks walk the symptom's edge groups, match head and tail nodes
 * by reference and skip groups that are not valid(). Each of these two sections writes a heading,
 * then either one red error block per failing node with its index or a no-errors line.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.editors.ObjectNode;

import java.util.Vector;

public class SymptomSoftValidator extends SoftValidator implements AppConst
{
    /***************************************************************************
     * - Validates:
     * - Authority
     * - Titles
     * - Required Nodes
     * - Required Edges
     *
     * Nodes and Edges:
     * -- All answers to questions must have an outgoing edge to the next question.
     *
     * Input : symptom, nodes
     **************************************************************************/
    public static String validateSymptom(Symptom symptom, Vector objectNodes)
    {
        // The report is built in this one buffer, which is passed to each check in turn, so the
        // section order follows the call order below.
        StringBuffer buffer = new StringBuffer("<html><head><font face=\"Helvetica\">");

        // The authority and title checks come from SoftValidator and write into the same buffer
        // before the node and edge sections.
        SoftValidator.validateAuthority(buffer,symptom.getBrand(),symptom.getCountryList());
        SoftValidator.validateSymptomTitles(buffer,symptom.getSymptomTitles(),symptom.getDocClass().getInd());
        validateNodes(buffer,symptom);
        // The edge check works on the editor's object nodes rather than on symptom.getNodes(),
        // since only object nodes carry the question or question draft that supplies answers.
        validateEdges(buffer,objectNodes,symptom);

        buffer.append("</font></head></html>");
        return buffer.toString();
    }


    // =========================================================================
    // Internal, Nodes and Edges
    // =========================================================================

    /***************************************************************************
     * Returns true if the validation failed.
     **************************************************************************/
    private static boolean validateNodes(StringBuffer retBuffer,Symptom symptom)
    {
        // Each valid node is tested for being reached by some valid edge group. An unreached node
        // other than the root is an error, and a reached node is then tested for a loop back to
        // itself.
        Vector nodeVec = symptom.getNodes();
        int size = 0;
        boolean hadError = false;

        retBuffer.append("<br><font size=2><b>");
        retBuffer.append(Str.getStr(STR_NODE_VALIDATION));
        retBuffer.append("</font></b><br>");

        if (nodeVec != null && nodeVec.size() > 0)
        {
            size = nodeVec.size();
            Node node = null;
            for (int i = 0;i<size;i++)
            {
                node = (Node)nodeVec.elementAt(i);
                // A node that fails the leading edge test goes only to the root test, never to the
                // cycle test. A node with a self-loop is the tail of that group, so it always
                // passes the leading edge test and reaches the cycle check.
                if (node.valid() && nodeHasLeadingEdge(node,symptom) == false)
                {
                    // The root is compared by reference and is the one node allowed to have no
                    // leading edge.
                    if (symptom.getRootNode() != node)
                    {
                        // The error block is a small dark red table holding the localized error
                        // word, followed by the message and the node index indented by three
                        // non-breaking spaces.
                        retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size = \"2\" face = \"Helvetica\" color=\"#FFFFFF\">");
                        retBuffer.append(Str.getStr(STR_ERROR));
                        retBuffer.append("</font></b></td></tr></table>");
                        retBuffer.append(Str.getStr(STR_NODE_NO_LEADING_EDGE));
                        retBuffer.append("<br>");
                        retBuffer.append("&nbsp;&nbsp;&nbsp;");
                        retBuffer.append(node.getInd());
                        retBuffer.append("<br>");
                        retBuffer.append("<br>");
                        // Setting hadError does not stop the loop, so every failing node is
                        // reported.
                        hadError = true;
                    }
                }
                else
                {
                    if (node.valid() && nodeIsCyclic(node,symptom) == true)
                    {
                        retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font size = \"2\" face = \"Helvetica\" color=\"#FFFFFF\">");
                        retBuffer.append(Str.getStr(STR_ERROR));
                        retBuffer.append("</font></b></td></tr></table>");
                        retBuffer.append(Str.getStr(STR_NODE_IS_CYCLIC));
                        retBuffer.append("<br>");
                        retBuffer.append("&nbsp;&nbsp;&nbsp;");
                        retBuffer.append(node.getInd());
                        retBuffer.append("<br>");
                        retBuffer.append("<br>");
                        hadError = true;
                    }
                }
            }
        }

        // The no-errors line appears only when no block was written; with a null or empty node
        // list it is the whole section body.
        if (hadError == false)
            retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND));

        retBuffer.append("<br>");
        retBuffer.append("<br>");

        // True when at least one error block was written for this section.
        return hadError;
    }

    /***************************************************************************
     * Returns true if the node is the tail node of some edge group.
     **************************************************************************/
    private static boolean nodeHasLeadingEdge(Node node,
                                              Symptom symptom)
    {
        // Like getEdges and getEdgeGroups, this scan skips groups that are not valid().
        // Tail nodes are compared by reference, and the scan stops at the first match.
        Vector edgeGroups = symptom.getEdgeGroups();
        int size = 0;
        int i = 0;
        boolean found = false;
        EdgeGroup edgeGroup = null;

        // With a null or empty group list no node is reached, so every valid node other than the
        // root is reported by validateNodes.
        if (edgeGroups != null && edgeGroups.size() > 0)
        {
            size = edgeGroups.size();

            for (i = 0;i<size && found == false; i++)
            {
                edgeGroup = (EdgeGroup)edgeGroups.elementAt(i);
                if (edgeGroup.valid() && edgeGroup.getTailNode() == node)
                    found = true;
            }
        }

        return found;
    }

    /***************************************************************************
     * Returns true if the node has an outgoing edge group that has a
     * tailnode that is the same as this node.
     **************************************************************************/
    private static boolean nodeIsCyclic(Node node,
                                        Symptom symptom)
    {
        // Only the groups leaving this node are fetched, so a match means a group's head and tail
        // are the same node. A loop through other nodes, such as A to B to A, does not make this
        // test true for A.
        Vector edgeGroups = getEdgeGroups(node,symptom);
        int size = 0;
        int i = 0;
        boolean found = false;
        EdgeGroup edgeGroup = null;

        if (edgeGroups != null && edgeGroups.size() > 0)
        {
            size = edgeGroups.size();

            for (i = 0;i<size && found == false; i++)
            {
                edgeGroup = (EdgeGroup)edgeGroups.elementAt(i);
                // Validity is not checked again here because getEdgeGroups already returns only
                // valid groups.
                if (edgeGroup.getTailNode() == node)
                    found = true;
            }
        }

        return found;
    }


    /***************************************************************************
     * Returns true if the validation failed.
     **************************************************************************/
    private static boolean validateEdges(StringBuffer retBuffer,Vector objectNodeVec,
                                         Symptom symptom)
    {
        Vector answers = null;
        Vector edges = null;
        int size = 0;
        boolean hadError = false;

        retBuffer.append("<br><font size=3><b>");
        retBuffer.append(Str.getStr(STR_EDGE_VALIDATION));
        retBuffer.append("</font></b><br>");

        // A null or empty object node list writes only the heading and the no-errors line.
        if (objectNodeVec != null && objectNodeVec.size() > 0)
        {
            size = objectNodeVec.size();
            ObjectNode node = null;

            for (int i = 0;i<size;i++)
            {
                node = (ObjectNode)objectNodeVec.elementAt(i);

                // Object nodes whose underlying node is not valid() are skipped entirely.
                if (node.getNode().valid())
                {
                    // answers is reset for every node, so the previous node's answers cannot carry
                    // over when this one holds neither a question nor a question draft.
                    answers = null;

                    if (node.getDraftObject() != null
                        && node.getDraftObject() instanceof QuestionDraft)
                        answers = ((QuestionDraft)node.getDraftObject()).getAnswers();
    
                    // When both a draft and a live question are present, the live question's
                    // answers win because this test runs second.
                    if (node.getObject() != null
                        && node.getObject() instanceof Question)
                        answers = ((Question)node.getObject()).getAnswers();
    
                    // Holds every edge of every valid group leaving this node, flattened into one
                    // list.
                    edges = getEdges(node,symptom);
    
                    // Nodes with no answer list are not reported here. A node with an empty answer
                    // list is reported, because answersHaveEdges returns false for it unless a
                    // valid type 1 edge exists.
                    if (answers != null
                        && answersHaveEdges(answers,edges) == false)
                    {
                        retBuffer.append("<table width=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#990000\"><tr><td><b><font face = \"Helvetica\" color=\"#FFFFFF\">");
                        retBuffer.append(Str.getStr(STR_ERROR));
                        retBuffer.append("</font></b></td></tr></table>");
                        retBuffer.append(Str.getStr(STR_QUESTION_HAS_ANSWER_NO_EDGE));
                        retBuffer.append("<br>");
                        retBuffer.append("&nbsp;&nbsp;&nbsp;");
                        retBuffer.append(node.getNode().getInd());
                        retBuffer.append("<br>");
                        retBuffer.append("<br>");
                        hadError = true;
                    }
                }
            }
        }

        if (hadError == false)
            retBuffer.append(Str.getStr(STR_NO_ERRORS_FOUND));

        retBuffer.append("<br>");
        retBuffer.append("<br>");

        return hadError;
    }

    /***************************************************************************
     * Get edges leaving an object node
     **************************************************************************/

    private static Vector getEdges(ObjectNode objectNode,
                                         Symptom symptom)
    {
        /// Just call with the node
        return getEdges(objectNode.getNode(),symptom);
    }

    /***************************************************************************
     * Get edges leaving a node.
     **************************************************************************/
    private static Vector getEdges(Node node,
                                  Symptom symptom)
    {
        // Edges are gathered in group order, and in each group's own order within it. The result
        // is a new vector that is empty rather than null when nothing leaves the node.
        Vector edgeGroups = symptom.getEdgeGroups();
        Vector edges = new Vector(1);
        Vector newEdges = null;
        EdgeGroup edgeGroup = null;
        int size = 0;
        int i = 0;
        int k = 0;
        int nSize = 0;

        if (edgeGroups != null && edgeGroups.size() > 0)
        {
            size = edgeGroups.size();

            for (i = 0;i<size; i++)
            {
                edgeGroup = (EdgeGroup)edgeGroups.elementAt(i);

                // Groups are matched on their head node by reference, so only groups leaving this
                // node contribute.
                if (edgeGroup.valid()
                    && edgeGroup.getHeadNode() == node)
                {
                    newEdges  = edgeGroup.getEdges();
                    if (newEdges != null && newEdges.size() > 0)
                    {
                        nSize = newEdges.size();
                        for (k = 0;k<nSize;k++)
                        {
                            edges.addElement(newEdges.elementAt(k));
                        }
                    }
                }
            }
        }

        return edges;
    }

    /***************************************************************************
     * Get edge groups leaving a node.
     **************************************************************************/
    private static Vector getEdgeGroups(Node node,
                                        Symptom symptom)
    {
        // Returns the valid groups whose head is this node, in list order, as a new vector that is
        // empty rather than null when none match.
        Vector edgeGroups = symptom.getEdgeGroups();
        Vector returnVec = new Vector(1);
        EdgeGroup edgeGroup = null;
        int size = 0;
        int i = 0;

        if (edgeGroups != null && edgeGroups.size() > 0)
        {
            size = edgeGroups.size();

            for (i = 0;i<size; i++)
            {
                edgeGroup = (EdgeGroup)edgeGroups.elementAt(i);

                if (edgeGroup.valid()
                    && edgeGroup.getHeadNode() == node)
                {
                    returnVec.addElement(edgeGroups.elementAt(i));
                }
            }
        }

        return returnVec;
    }

    /***************************************************************************
     * The answers have edges if every answer has an edge leaving from it,
     * or if there is an edge that doesn't have an answer attached to it.
     * Also if there is an edge leaving a node without an answer leaving
     * from it then all answers have edges.
     **************************************************************************/
    private static boolean answersHaveEdges(Vector answers, Vector edges)
    {
        Answer answer = null;
        boolean rc = false;
        boolean found = false;
        // Starts true so the answer loop runs; it turns false at the first uncovered answer, which
        // ends the loop.
        boolean foundAllAnswers = true;

        int answerIndex = 0;
        int answerSize = 0;

        int edgeIndex = 0;
        int edgeCount = 0;
        int edgeSize = 0;

        /// If an edge doesn't have an answer then it must have edges
        if (edges != null && edges.size() > 0)
        {
            edgeIndex = 0;
            edgeCount = edges.size();
            // A valid edge of type 1 passes the whole node at once, with no look at answers.
            for (;!rc && edgeIndex<edgeCount;edgeIndex++)
            {
                rc = (((Edge)edges.elementAt(edgeIndex)).valid()
                      && ((Edge)edges.elementAt(edgeIndex)).getEdgeType() == 1);
            }
        }

        // Reached only without a valid type 1 edge. With no answers or no edges, rc stays false;
        // for example, a question with two answers and no edges fails.
        if (rc == false)
        {
            if (answers != null && answers.size() > 0
                && edges != null && edges.size() > 0)
            {
                answerSize = answers.size();
				answerIndex = 0;
                edgeSize = edges.size();
				edgeIndex = 0;

                foundAllAnswers = true;
				found = false;
                // Answers are checked in list order, and the loop stops at the first answer with
                // no matching edge.
                for (;foundAllAnswers && answerIndex<answerSize;answerIndex++)
                {
                    answer = (Answer)answers.elementAt(answerIndex);
                    // found is reset for each answer, so a match for one answer does not count for
                    // the next.
                    found = false;

                    // An answer counts as covered only by a valid edge whose answer index equals
                    // the answer's index, the edge's draft answer index for a draft answer. For
                    // example, with answers 10 and 11 and edges for 10 (valid) and 11 (not valid),
                    // the result is false.
                    for (edgeIndex = 0;edgeIndex<edgeSize && !found;edgeIndex++)
                    {
                        if (((Edge)edges.elementAt(edgeIndex)).valid()
                            && (answer.isDraft() ? ((Edge)edges.elementAt(edgeIndex)).getDraftAnswerInd()
                                : ((Edge)edges.elementAt(edgeIndex)).getAnswerInd()) == answer.getInd())
                        {
                            found = true;
                        }
                    }
                    // Carrying found into the loop condition ends the scan as soon as one answer
                    // is left uncovered.
                    foundAllAnswers = found;
                }
    
                // rc is true only when every answer found a matching valid edge.
                rc = foundAllAnswers;
            }
        }

        return rc;
    }

}
