package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * A link is defined as a connection between two documents.
 */
public class DocumentLink extends PersistentRec {

    static final long serialVersionUID = 1000000L;
    /** docInd of the doc link is from. */
    private int docInd = 0;
    /** docInd that this doc links to. */
    private int linkedDocInd = 0;
    /** The name of document for display purposes. */
    private String linkedTitle = null;
    private boolean referringLink = false;

    /**
     * Creates a link from docInd to linkedDocInd with the given title.
     */
    public DocumentLink(int docInd, int linkedDocInd, String title) {
        // setTitle trims the title, so a null title throws a NullPointerException.
        setDocInd(docInd);
        setLinkedDocInd(linkedDocInd);

        setTitle(title);
    }

    public void setDocInd(int docInd) {
        this.docInd = docInd;
    }

    public void setLinkedDocInd(int linkedDocInd) {
        this.linkedDocInd = linkedDocInd;
    }

    /**
     * The doc index of the Document the link is from.
     */
    public int getDocInd() {
        return docInd;
    }

    /**
     * The doc index of the Document this link points to.
     */
    public int getLinkedDocInd() {
        return linkedDocInd;
    }

    private void setTitle(String linkedTitle) {
        this.linkedTitle = linkedTitle.trim();
    }

    /** Title of the Document that this link is linking to. */
    public String getTitle() {
        return linkedTitle;
    }

    /**
     * For example, a link from 12 to 34 titled "Setup" prints as "12->34(Setup)".
     */
    public String toString() {
        return new StringBuffer(String.valueOf(docInd)).append("->").append(
                linkedDocInd).append("(").append(linkedTitle).append(
                ")").toString();
    }

    public boolean getReferringLink() {
        return referringLink;
    }

    public void setReferringLink(boolean referring) {
        referringLink = referring;
    }

    /**
     * Equal when both indices match in the same direction; 12->34 differs from 34->12. Title and
     * referringLink are ignored.
     */
    public boolean equals(Object object) {
        if (object instanceof DocumentLink) {
            DocumentLink link = (DocumentLink) object;

            if (link.docInd == docInd && link.linkedDocInd == linkedDocInd) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(object);
        }
    }
}
