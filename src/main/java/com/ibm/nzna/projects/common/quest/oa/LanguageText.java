package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * A piece of text tied to one language, persisted as a PersistentRec. toString() formats it
 * according to the type set by setToStringType.
 */
public class LanguageText extends PersistentRec {

    static final long serialVersionUID = 1000000L;

    /** Simple text output using toString() */
    public static final int TEXT = 1;
    /** HTML formatted output using toString() */
    public static final int HTML = 2;
    /** HTML formatted output using toString() */
    public static final int HTML_BOLD = 3;
    /** HTML formatted output using toString() */
    public static final int HTML_TITLE = 4;
    /** Diagnostic output using toString() */
    public static final int DIAG = 5;
    
    // persistent fields
    private String text_ = null;
    private TypeLanguageRec language_ = null;
    private String lastTranslated_ = null;
    private String changedTime_ = null;
    private String dbuser_ = null;
    
    /**
     * TEXT makes toString() return text_ unchanged, which may be null.
     */
    private int toStringType = TEXT; // default, overridden by calling setToStringType

    /**
     * Instantiates a new <code>LanguageText</code> with default values
     */
    public LanguageText(){
        // In the shown code, constructors of new records pass 2, setters pass 1, and readers reset
        // the status to 0 after loading.
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Instantiates a new <code>LanguageText</code> with text and a default language
     * @param text The String text of this <code>LanguageText</code>
     */
    public LanguageText(String text){
        text_ = text;
        // L is never assigned, so the else branch always runs. Every text built this way gets
        // language index 1 with an empty name.
        TypeLanguageRec L = null;
        if (L != null &&
                L instanceof TypeLanguageRec){
            language_ = L;
        } else {
            language_ = new TypeLanguageRec(1, "");
        }
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Instantiates a new <code>LanguageText</code> with text and language
     * @param text The String text of this <code>LanguageText</code>
     * @param language The language of this <code>LanguageText</code>
     */
    public LanguageText(String text, TypeLanguageRec language){
        text_ = text;
        // language may be null here, but updateTypeRecData dereferences language_ and needs it set
        // first.
        language_ = language;
        updateRecStatus(REC_INSERT);
    }
    
    /**
     * Returns the text of this <code>LanguageText</code>
     * @return the text of this <code>LanguageText</code>
     */
    public String getText(){
        return text_;
    }
    
    /**
     * Sets the text of this <code>LanguageText</code>
     * @param text The text of this <code>LanguageText</code>
     */
    public void setText(String text){
        text_ = text;
        // The change is recorded through updateRecStatus(1) so the record is known to be modified.
        updateRecStatus(REC_UPDATE);
    }
    
    /**
     * Returns the language of this <code>LanguageText</code>
     * @return the language specifing the required written language of this <code>LanguageText</code>
     */
    public TypeLanguageRec getLanguage(){
        return language_;
    }
    
    /**
     * Sets the language of this <code>LanguageText</code>
     * @param language Sets the language specifing the required written language of this <code>LanguageText</code>
     */
    public void setLanguage(TypeLanguageRec language){
        language_ = language;
        updateRecStatus(REC_UPDATE);
    }
    
    /**
     * Returns the last translated date of this <code>LanguageText</code>
     * @return the last time this <code>LanguageText</code> was translated
     */
    public String getLastTranslationDate(){
        return lastTranslated_;
    }
    
    /**
     * Sets the last translated date of this <code>LanguageText</code>
     * @param translationDate Sets the last translated date of this <code>LanguageText</code>
     */
    public void setLastTranslationDate(String translationDate){
        lastTranslated_ = translationDate;
        updateRecStatus(REC_UPDATE);
    }
    
    /**
     * Returns the changed time of this <code>LanguageText</code>
     * @return the time this <code>LanguageText</code> was changed
     */
    public String getChangedTime(){
        return changedTime_;
    }
    
    /**
     * Sets the changed time of this <code>LanguageText</code>
     * @param changedTime Sets the changed time of this <code>LanguageText</code>
     */
    void setChangedTime(String changedTime){
        // Package-private and does not touch the record status, so readers can fill it from stored
        // values without marking the record changed.
        changedTime_ = changedTime;
    }
    
    /**
     * Returns the db user of this <code>LanguageText</code>
     * @return who was the last user of this <code>LanguageText</code>
     */
    public String getDbUser() {
        return dbuser_;
    }
    
    /**
     * Sets the db user of this <code>LanguageText</code>
     * @param dbuser Sets the db user of this <code>LanguageText</code>
     */
    public void setDbUser(String dbuser) {
        // The value is stored upper-cased, for example "abc" becomes "ABC". A null argument throws
        // NullPointerException. The record status is not changed.
        dbuser_ = dbuser.toUpperCase();
    }
    
    /**
     * Updates the internal contents of the record. This method uses the
     * language_ field contained in this object and re-reads it from the
     * <code>TypeList</code> (to provide an updated copy). It can be
     * called to ensure that the internal copy of the TypeRecord doesn't
     * become out of sync.
     */
    void updateTypeRecData(){
        TypeList t = TypeList.getInstance();
        // The current language index is looked up again in the TypeList under type 8.
        TypeLanguageRec newLangRec = (TypeLanguageRec)t.objectFromInd(language_.getInd(), TypeList.TYPE_LANGUAGE);
        // If the lookup finds nothing, the existing language record is kept rather than cleared.
        if (newLangRec != null){
            language_ = newLangRec;
        }
    }
    
    /**
     * Returns a string representation of this <code>LanguageText</code> using the model set by
     * {@link #setToStringType(int) setToStringType(int)}.
     * @return The formatted string
     */
    public String toString(){
        return toString(toStringType);
    }
    
    /**
     * Returns a string representation of this <code>LanguageText</code> using the passed formatting type.
     * @param toStringType the type of formatting required for the returned string.
     * @return The formatted string
     */
    public String toString(int toStringType){
        // An unknown format type falls through the switch and returns the raw text. In the HTML
        // variants a null text_ is appended as "null".
        String retStr = text_;
        switch(toStringType){
            case HTML: {
                retStr = new StringBuffer("<html><body><table>")
                        .append("<tr><td><font = \"Helvetica, Arial\" size=2>")
                        .append(text_)
                        .append("</font></td></tr>")
                        .append("</table></body></html>")
                        .toString();
                break;
            }
            case HTML_BOLD: {
                retStr = new StringBuffer("<html><body>")
                        .append("<font = \"Helvetica, Arial\" size=2><b>")
                        .append(text_)
                        .append("</b></font>").append("</body></html>")
                        .toString();
                break;
            }
            case HTML_TITLE: {
                retStr = new StringBuffer("<html><body>")
                        .append("<font = \"Helvetica, Arial\" size=4>")
                        .append(text_)
                        .append("</font>").append("</body></html>")
                        .toString();
                break;
            }
            case DIAG: {
                // DIAG is the last case, so the missing break has no effect. The result is the
                // language's toString() followed by ": " and the text.
                retStr = new StringBuffer("").append(language_).append(": ").append(text_).toString();
            }
        }
        return retStr;
    }
    
    /**
     * Sets the to string type used when the <code>toString()</code> method is called. The to string type defines
     * the format of the string returned by the <code>toString()</code> method.
     * @param toStringType the type of formatting required for the returned string.
     */
    public void setToStringType(int toStringType){
        // The value is not checked. Anything other than HTML, HTML_BOLD, HTML_TITLE or DIAG gives
        // raw text.
        this.toStringType = toStringType;
    }
    
}
