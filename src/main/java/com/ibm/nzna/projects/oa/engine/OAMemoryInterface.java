/*
 * Answers lookups about the decision graph's nodes, edges, actions, questions and symptoms with
 * fixed values whatever the arguments. The three draft lookups and the edge lookup return null,
 * and the five index lookups return 0. Callers must therefore handle null objects and an index of
 * 0.
 */
package com.ibm.nzna.projects.oa.engine;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.EdgeUnanswer;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;

import java.util.Hashtable;

public class OAMemoryInterface {

    public OAMemoryInterface() {
        super();
    }

    //MEMORY FUNCTIONS

    public Hashtable getEdgesForMemoryNodeAndAnswer(Symptom currentSym, int nodeNum, int ansNum) {
        return null;
    }

    /**
     * Returns 0 for any node, as the action, answer, pre-question and un-question index lookups do
     * for their edges.
     */
    public int getMemoryObjectInd(Node newQuest) {
        return 0;
    }

    public int getMemoryActionInd(EdgeAlist curAl) {
        return 0;
    }

    public int getMemoryAnswerInd(EdgePreanswer curPr) {
        return 0;
    }

    public int getMemoryPreQuestionInd(EdgePreanswer curPr) {
        return 0;
    }

    public int getMemoryUnQuestionInd(EdgeUnanswer curUn) {
        return 0;
    }

    /**
     * Returns null for any index and language, as the question and symptom draft lookups do.
     */
    public Action getDraftActionFromMemory(int aInd, int langId) {
        return null;
    }

    public Question getDraftQuestionFromMemory(int qInd, int langId) {
        return null;
    }

    public Symptom getDraftSymptomFromMemory(int symInd, int langId) {
        return null;
    }

}
