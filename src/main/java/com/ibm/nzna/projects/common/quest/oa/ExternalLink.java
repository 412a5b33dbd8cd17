package com.ibm.nzna.projects.common.quest.oa;


/**
 * A link to an external URL.
 */
public class ExternalLink extends Link {

    static final long serialVersionUID = 1000000L;

    /**
     * The URL (web address) for the external Link.
     */
    protected String url_ = null;

    /**
     * This flag indicates whether the URL is valid.
     */
    protected boolean urlValid_ = false;

    public ExternalLink() {
    }

    public ExternalLink(String url, String title) {
        super(title);
        url_ = url;
    }

    public ExternalLink(int linkInd) {
        super(linkInd);
    }

    /**
     * Copies the URL together with its validation flag, so a copy keeps the validated state of the
     * source.
     */
    ExternalLink(ExternalLink el) {
        super(el);
        url_ = el.url_;
        urlValid_ = el.urlValid_;
    }

    /**
     * Create a new external link from a linkDraft.
     */
    ExternalLink(ExternalLinkDraft eld) {
        // The cast selects the superclass constructor that takes a LinkDraft.
        super((LinkDraft) eld);
        url_ = eld.url_;
        urlValid_ = eld.urlValid_;
    }


    /**
     * Get the URL (web address) for the external Link.
     *
     * @return The URL for this external Link.
     */
    public String getUrl() {
        return this.url_;
    }

    /**
     * Set the URL (web address) for the external Link.
     * The URL is marked as not validated.
     *
     * @param url The URL for this Link.
     */
    public void setUrl(String url) {
        // A new URL is no longer validated, and the record is marked as updated (status 1) so it
        // gets written.
        url_ = url;
        setUrlValid(false);
        updateRecStatus(REC_UPDATE);
    }

    /**
     * Return true if the URL has been validated.
     */
    public boolean isUrlValid() {
        return urlValid_;
    }

    /**
     * Set true if the URL is valid
     */
    public void setUrlValid(boolean urlValid) {
        urlValid_ = urlValid;
    }

    /**
     * Returns the external link URL as a string.
     */
    public String getUrlString() {
        return getUrl();
    }

}
