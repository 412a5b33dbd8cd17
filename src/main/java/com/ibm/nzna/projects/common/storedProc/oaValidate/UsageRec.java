/*
 * A serializable record of one place where an object is used: which object (index plus TYPE_*
 * code), the USAGE_* kind of use, whether the object is active, and whether this use is an error.
 * Equality compares type, index, active flag and usage kind only. hashCode returns objectInd to
 * match that equality, and the answer index defaults to -1.
 */
package com.ibm.nzna.projects.common.storedProc.oaValidate;

import java.io.Serializable;

public class UsageRec implements Serializable {

	public static final short TYPE_ACTION = 800;

	public static final short TYPE_QUESTION = 801;

	public static final short TYPE_SYMPTOM = 802;

	public static final short TYPE_LINKGROUP = 803;

	public static final short TYPE_LINK = 804;

	/**
	 * Usage kind codes 500 to 516, stored in usageType.
	 */
	public static final short USAGE_ACTION_DOCLINK = 500;

	public static final short USAGE_QUESTION_DOCLINK = 501;

	public static final short USAGE_LINKGROUP_LINK = 502;

	public static final short USAGE_SYMPTOM_NODE = 503;

	public static final short USAGE_EDGE_PREANSWER = 504;

	public static final short USAGE_EDGE_UNANSWER = 505;

	public static final short USAGE_EDGE_ALIST = 506;

	public static final short USAGE_ACTION_INFO_COND = 507;

	public static final short USAGE_ACTION_LINK_COND = 508;

	public static final short USAGE_ACTION_TITLE_COND = 509;

	public static final short USAGE_QUESTION_INFO_COND = 510;

	public static final short USAGE_QUESTION_LINK_COND = 511;

	public static final short USAGE_QUESTION_TITLE_COND = 512;

	public static final short USAGE_ANSWER_COND = 513;

	public static final short USAGE_ANSWER_TITLE_COND = 514;

	public static final short USAGE_ANSWER_CONCL_COND = 515;

	public static final short USAGE_EDGE_COND = 516;

	public int objectInd;

	public short objectType; // one of TYPE_* above

	public short usageType; // one of USAGE_* above

	public boolean activeObject;

	/**
	 * Not part of equals, so the same usage flagged once as an error and once not counts as one
	 * record.
	 */
	public boolean isError;

	public int answerInd;

	public String title;

	public String answerTitle = null;

	/**
	 * Package-private; delegates with answerInd -1 for usages that involve no answer.
	 */
	UsageRec(int objectInd, short objectType, short usageType,
			boolean activeObject, boolean isError) {
		this(objectInd, objectType, usageType, activeObject, isError, -1);
	}

	UsageRec(int objectInd, short objectType, short usageType,
			boolean activeObject, boolean isError, int answerInd) {

		this.objectInd = objectInd;
		this.objectType = objectType;
		this.usageType = usageType;
		this.activeObject = activeObject;
		this.isError = isError;
		this.answerInd = answerInd;
	}

	/**
	 * isError, answerInd and the titles are ignored; only type, index, active flag and usage kind
	 * decide equality.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;

		if (o instanceof UsageRec) {
			UsageRec other = (UsageRec) o;

			if (this.objectType == other.objectType
					&& this.objectInd == other.objectInd
					&& this.activeObject == other.activeObject
					&& this.usageType == other.usageType) {
				isEqual = true;
			}
		}

		return isEqual;
	}

	@Override
	public int hashCode() {
		return this.objectInd;
	}

}
