/*
 * A serializable record of one object that blocks a publish. It holds the object's index and one
 * of the TYPE_* codes, a failure reason from the *FAILURE_* codes, whether the object is the
 * active one, and an optional answer index. Two records are equal when their type, index, active
 * flag and reason match. The answer index, titles and dbUser play no part in equality. hashCode
 * uses only objectInd, which equal records always share, so it stays consistent with equals.
 */
package com.ibm.nzna.projects.common.storedProc.oaValidate;

import java.io.Serializable;

/**
 * Represents an error in a publish. <br>
 * <br>
 * objectType will be one of the following TYPE_*: TYPE_ACTION, TYPE_QUESTION,
 * TYPE_SYMPTOM, TYPE_LINKGROUP, TYPE_LINK <br>
 * <br>
 * objectInd will be the corresponding QACTION_IND, QQUESTION_IND,
 * QTREENODE_IND, QLINKGROUP_IND, QLINK_IND, respectively of the object which
 * caused the problem. answerInd defaults to -1 when not applicable.
 */
public class FailureRec implements Serializable {

	/**
	 * Object type codes 800 to 804, stored in objectType; UsageRec declares the same five values.
	 */
	public static final short TYPE_ACTION = 800;

	public static final short TYPE_QUESTION = 801;

	public static final short TYPE_SYMPTOM = 802;

	public static final short TYPE_LINKGROUP = 803;

	public static final short TYPE_LINK = 804;

	/**
	 * Failure reason codes 901 to 919, stored in failureReason; the S and Q prefixes are part of
	 * the names and are not checked by this class.
	 */
	public static final short SFAILURE_OPEN_DRAFT_QUESTION = 901;

	public static final short SFAILURE_UNPUBLISHED_NODE = 902;

	public static final short SFAILURE_UNPUBLISHED_ALIST = 903;

	public static final short SFAILURE_UNPUBLISHED_UNANSWER = 904;

	public static final short SFAILURE_UNPUBLISHED_PREANSWER = 905;

	public static final short QFAILURE_NO_OPEN_DRAFT_SYMPTOM = 906;

	public static final short QFAILURE_ACTION_INFO_COND = 907;

	public static final short QFAILURE_ACTION_LINK_COND = 908;

	public static final short QFAILURE_ACTION_TITLE_COND = 909;

	public static final short QFAILURE_QUESTION_INFO_COND = 910;

	public static final short QFAILURE_QUESTION_LINK_COND = 911;

	public static final short QFAILURE_QUESTION_TITLE_COND = 912;

	public static final short QFAILURE_ANSWER_COND = 913;

	public static final short QFAILURE_ANSWER_TITLE_COND = 914;

	public static final short QFAILURE_ANSWER_CONCL_COND = 915;

	public static final short QFAILURE_EDGE_COND = 916;

	public static final short QFAILURE_EDGE = 917;

	public static final short QFAILURE_EDGE_PREANSWER = 918;

	public static final short FAILURE_MAINTLOCK_SET = 919;

	public int objectInd;

	public short objectType;

	public short failureReason;

	public boolean activeObject;

	public int answerInd;

	public String title;

	/**
	 * Neither constructor sets title, answerTitle or dbUser, so each stays null until a caller
	 * assigns it.
	 */
	public String answerTitle = null;

	public String dbUser = null;

	/**
	 * Package-private, so only classes in this package can create records; answerInd becomes -1 to
	 * mark "no answer".
	 */
	FailureRec(int objectInd, short objectType, short failureReason,
			boolean activeObject) {
		this(objectInd, objectType, failureReason, activeObject, -1);
	}

	FailureRec(int objectInd, short objectType, short failureReason,
			boolean activeObject, int answerInd) {
		this.objectInd = objectInd;
		this.objectType = objectType;
		this.failureReason = failureReason;
		this.activeObject = activeObject;
		this.answerInd = answerInd;
	}

	/**
	 * Ignores answerInd, so two failures on different answers of the same object with the same
	 * reason count as one record in equality-based collections.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;

		if (o instanceof FailureRec) {
			FailureRec other = (FailureRec) o;

			if (this.objectType == other.objectType
					&& this.objectInd == other.objectInd
					&& this.activeObject == other.activeObject
					&& this.failureReason == other.failureReason) {
				isEqual = true;
			}
		}

		return isEqual;
	}

	/**
	 * Equal records have the same objectInd, so the contract holds; records for one object with
	 * different types or reasons land in the same hash bucket and are told apart by equals.
	 */
	@Override
	public int hashCode() {
		return this.objectInd;
	}

}
