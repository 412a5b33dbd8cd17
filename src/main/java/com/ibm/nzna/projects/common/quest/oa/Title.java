package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;

/**
 * A new title (built from text) starts with record status 2, one built from a key starts at 0, and
 * setTitle and setLanguage request status 1.
 */
public class Title extends ConditionalObject {

  static final long serialVersionUID = 1000000L;

  /*------------------------------------------------------------------------*
   * Class variables
   *------------------------------------------------------------------------*/

  public static final int TEXT = 1;
  public static final int HTML_TITLE = 2;
  public static final int HTML = 3;
  public static final int HTML_BOLD = 4;
  public static final int DIAG = 5;

  /*------------------------------------------------------------------------*
   * Instance variables
   *------------------------------------------------------------------------*/
  private int titleInd_ = 0;
  private int parentInd_ = 0;
  private String title_ = null;
  private TypeLanguageRec language_ = null;
  private String lastTranslated_ = null;

  private boolean textUpdated_ = false;

  /**
   * 0 matches no format constant, so toString returns the raw title until a type is set.
   */
  private int toStringType = 0;

  /*------------------------------------------------------------------------*
   * Constructors
   *------------------------------------------------------------------------*/

  public Title() {
    this("");
  }

  public Title(String title) {
    title_ = title;
    updateRecStatus(REC_INSERT);
  }

  Title(int titleInd) {
    titleInd_ = titleInd;
    updateRecStatus(REC_NOCHANGE);
  }

  /*------------------------------------------------------------------------*
   * Member methods
   *------------------------------------------------------------------------*/

// gets a primary key value for a valid title without one from the
// database counter named counterName via the Counter class.
  private boolean assignDatabaseKey(String counterName) {
    boolean success = true;
    // Only a valid title with no key gets one. Failure is logged and reported as false; titleInd_
    // stays 0, so a later call will try again.
    if (titleInd_ == 0 && valid()) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Title: " + counterName);
      titleInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);
      // A counter value of 0 is treated as failure, since 0 also means "no key yet".
      if (titleInd_ == 0) {
        LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Title");
        success = false;
      }
    }

    return success;
  }

    /**
     * Unlike the variant above, this one does not check valid() and throws rather than returning
     * false.
     */
    private void assignDatabaseKey(Connection conn, String counterName) throws Exception {
      if (titleInd_ == 0) {
        titleInd_ = Counter.getCounter(conn, counterName);
        if (titleInd_ == 0) {
          throw new Exception("Failed to get database key for Title");
        }
      }
    }

  /**
   * Get a key for the titles for an Action
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForAction() {
    // Each owner type draws keys from its own counter name, so action, question, answer and draft
    // titles are numbered separately.
    return assignDatabaseKey("ACTIONTITL");
  }
  void assignDatabaseKeyForAction(Connection conn) throws Exception {
    assignDatabaseKey(conn, "ACTIONTITL");
  }

  /**
   * Get a key for the titles for a Question
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForQuestion() {
    return assignDatabaseKey("QSTNTITLE");
  }
  void assignDatabaseKeyForQuestion(Connection conn) throws Exception {
    assignDatabaseKey(conn, "QSTNTITLE");
  }

  /**
   * Get a key for the titles for an Answer
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForAnswer() {
    return assignDatabaseKey("ANSWERTITL");
  }
  void assignDatabaseKeyForAnswer(Connection conn) throws Exception {
    assignDatabaseKey(conn, "ANSWERTITL");
  }

  /**
   * Get a key for the titles for an ActionDraft
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForActionDraft() {
    return assignDatabaseKey("DACTNTITL");
  }
  void assignDatabaseKeyForActionDraft(Connection conn) throws Exception {
    assignDatabaseKey(conn, "DACTNTITL");
  }

  /**
   * Get a key for the titles for a QuestionDraft
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForQuestionDraft() {
    return assignDatabaseKey("DQSTNTITLE");
  }
  void assignDatabaseKeyForQuestionDraft(Connection conn) throws Exception {
    assignDatabaseKey(conn, "DQSTNTITLE");
  }

  /**
   * Get a key for the titles for an AnswerDraft
   *
   * @return true  - key allocated OK
   */
  boolean assignDatabaseKeyForAnswerDraft() {
    return assignDatabaseKey("DANSRTITL");
  }
  void assignDatabaseKeyForAnswerDraft(Connection conn) throws Exception {
    assignDatabaseKey(conn, "DANSRTITL");
  }

  public int getInd() {
    return titleInd_;
  }
  void setInd(int titleInd) {
    titleInd_ = titleInd;
  }

  int getParentInd() {
    return parentInd_;
  }
  void setParentInd(int parentInd) {
    parentInd_ = parentInd;
  }

  public String getTitle() {
    return title_;
  }
  public void setTitle(String title) {
    title_ = title;
    textUpdated_ = true;
    updateRecStatus(REC_UPDATE);
  }
  void setTextUpdated(boolean textUpdated) {
    textUpdated_ = textUpdated;
  }
  boolean wasTextUpdated() {
    return textUpdated_;
  }

  public TypeLanguageRec getLanguage() {
    return language_;
  }
  public void setLanguage(TypeLanguageRec language) {
    language_ = language;
    updateRecStatus(REC_UPDATE);
  }

  public String getLastTranslationDate() {
    return lastTranslated_;
  }
  public void setLastTranslationDate(String translationDate) {
    // Unlike setTitle and setLanguage, this does not change the record status.
    lastTranslated_ = translationDate;
  }

  public Object clone() {
    return super.clone();
  }

  /**
   * Returns the title formatted according to the current toString type.
   *
   * @return the title in a displayable state
   */
  public String toString() {
    return toString(toStringType);
  }
  /**
   * 0 and TEXT fall through to the raw title, which may be null. DIAG prefixes the key, e.g. key
   * 42 and title "Reset" give "42: Reset".
   */
  public String toString(int toStringType) {
    String retStr = title_;

    switch (toStringType) {
      case HTML_TITLE:
        retStr = "<html><body><font = \"Helvetica, Arial\" size=4>" + title_ +
                "</font></body></html>";
        break;
      case HTML:
        retStr =
                "<html><body><table><tr><td><font = \"Helvetica, Arial\" size=2>"
                + title_ +
                "</font></td></tr></table></body></html>";
        break;
      case HTML_BOLD:
        retStr = "<html><body><font = \"Helvetica, Arial\" size=2><b>" + title_ +
                "</b></font></body></html>";
        break;
      case DIAG:
        retStr = "" + titleInd_ + ": " + title_;
        break;
    }

    return retStr;
  }

  public String debugString() {
    // language_ must be set, or this throws NullPointerException.
    return "Title " + titleInd_ + ": \"" + title_ + "\" (lang=" +
            language_.getInd() + ")";
  }

// sets the record to be new so it can be inserted elsewhere
  public void resetNew() {
    // Clearing both keys makes the assignDatabaseKey methods allocate a new key, since they act
    // only when titleInd_ is 0.
    setInd(0);
    setParentInd(0);
    updateRecStatus(REC_NOCHANGE);
    updateRecStatus(REC_INSERT);
  }

// The links stored in the ConditionalObject are OK, but the links in the language
// may not be, so check them and make sure that they still point to the same record
// but that the record is the one in the list.
  void updateTypeRecData() {
    super.updateTypeRecData();

// get a reference to the type list so that the recs can be found
    TypeList t = TypeList.getInstance();

// get this record again so that the reference is OK in the list
    if (language_ != null) {
      TypeLanguageRec newLangRec = (TypeLanguageRec) t.objectFromInd(language_.
              getInd(), TypeList.TYPE_LANGUAGE);
      if (newLangRec != null) {
        language_ = newLangRec;
      }
    }
  }

  public void setToStringType(int toStringType){
    this.toStringType = toStringType;
  }
}
