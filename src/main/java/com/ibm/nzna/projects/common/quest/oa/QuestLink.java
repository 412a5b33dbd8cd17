/*
 * A Link that also holds a document indicator and a document id string, and builds a URL from that
 * id. The copy constructors taking a QuestLink or a QuestLinkDraft carry both fields over, while
 * the linkInd constructor leaves them at 0 and "".
 */
package com.ibm.nzna.projects.common.quest.oa;

public class QuestLink extends Link {
	static final long serialVersionUID = 1000000L;

	protected int docInd_ = 0;

	protected String lnDocId_ = "";

	public QuestLink(int docInd, String title) {
		super(title);
		docInd_ = docInd;
	}

	public QuestLink(int linkInd) {
		super(linkInd);
	}

	QuestLink(QuestLink ql) {
		super(ql);
		docInd_ = ql.docInd_;
		lnDocId_ = ql.lnDocId_;
	}

	QuestLink(QuestLinkDraft qld) {
		super((LinkDraft) qld);
		docInd_ = qld.docInd_;
		lnDocId_ = qld.lnDocId_;
	}

	public int getDocInd() {
		return docInd_;
	}

	void setDocInd(int docInd) {
		docInd_ = docInd;
	}

	public String getLNDocId() {
		return lnDocId_;
	}

	void setLNDocId(String lnDocId) {
		lnDocId_ = lnDocId;
	}

	public String getUrlString() {
		// For example, an id of ABC gives "###doclink###ABC.html"; the default empty id gives
		// "###doclink###.html".
		return "###doclink###" + lnDocId_ + ".html";
	}
}
