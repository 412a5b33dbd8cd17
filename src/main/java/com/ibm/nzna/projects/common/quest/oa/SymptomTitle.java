package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.util.Vector;

/**
 * This class describes the description and title of a Symptom.  Because of this class, a Symptom
 * can have many titles and one description in a multitude of languages.
  **/
public class SymptomTitle extends PersistentRec {

    /**
     * Fixed value for serialized instances of this class.
     */
    static final long serialVersionUID = 1000000L;

    /**
     *  Used for indicating desired format of the toString output.
     */
    public static final int TEXT = 0;

    /**
     *  Used for indicating desired format of the toString output.
     */
    public static final int DEBUG = 1;

    /**
     *  Used for indicating desired format of the toString output.
     */
    public static final int HTML = 2;


    /*******************************************************************************/
    /*  Data Members                                                               */
    /*******************************************************************************/
    private int titleInd_ = 0;
    /**
     * symptomInd_, sortOrder_ and dbUser_ are stamped by SymptomDraftWriter before its SQL is
     * built. Their setters leave the record status alone.
     */
    private int symptomInd_ = 0;
    private int sortOrder_ = 0;
    private String title_ = null;
    private String keywords_ = "";
    private TypeLanguageRec language_ = null;
    private String lastTranslated_ = null;
    private TypeDocClassRec docClass_ = null;
    private boolean indexable_ = false;
    private String dbUser_ = null;
    private String changedTime_ = null; // CURRENT TIMESTAMP
    private Vector countries_ = null;
    /**
     * Snapshot taken by setRecNoChange, which lets a later save see which countries changed.
     */
    private Vector origCountries_ = null;			// used to optimize updates
    /**
     * Set only by setTitle, so keyword, language or country changes leave it false.
     */
    private boolean textUpdated_ = false;

    private int         toStringType = 0;


    /******************************************************************************/
    /*  Constructors                                                              */
    /******************************************************************************/
    public SymptomTitle() {
        // A new title starts with status 2, so it is written as an INSERT, and with language
        // indicator 1.
        this("");
        setLanguage(new TypeLanguageRec(1, "English"));
    }

    public SymptomTitle(String title) {
        title_ = title;
        updateRecStatus(REC_INSERT);

        // set the language of this title to English
        setLanguage(new TypeLanguageRec(1, "English"));
    }

    /*
     * package scope constructor, always sets status to Clean
     */
    SymptomTitle(int symptomTitleInd) {
        // No language or doc class is set here. The caller is expected to fill them in when
        // reading from the database.
        titleInd_ = symptomTitleInd;
        updateRecStatus(REC_NOCHANGE);
    }

    /**
     * Fetches a key only when none is held yet and the title is valid. It returns true when
     * nothing was needed. A counter result of 0 is logged and reported as false.
     */
    boolean assignDatabaseKey(boolean isDraft) {
        boolean success = true;

        String counterName;
        if (isDraft) {
            // Draft and live titles draw keys from separate counters.
            counterName = "DSYMPTMTTL";
        } else {
            counterName = "SYMPTMTITL";
        }

        // if we don't yet have a non-zero key, and we're valid, get the key from the database
        if ((titleInd_ == 0) && valid()) {

            titleInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);

            if (titleInd_ == 0) {
                LogSystem.log(LogSystem.LOG_SEVERE,
                        "Failed to get database key for SymptomTitle");
                success = false;
            }
        }
        return success;
	}

    /**
     * Unlike the boolean form, this one skips the valid() check and throws when the counter
     * returns 0.
     */
    void assignDatabaseKey(Connection conn, boolean isDraft) throws Exception {
        String counterName;
        if (isDraft) {
            counterName = "DSYMPTMTTL";
        } else {
            counterName = "SYMPTMTITL";
        }

        // if we don't yet have a non-zero key, get the key from the database
        if (titleInd_ == 0) {
            titleInd_ = Counter.getCounter(conn, counterName);
            
            if (titleInd_ == 0) {
            	throw new Exception("Failed to get database key for SymptomTitle");
            }
        }
	}

    /**
     * Reset this SymptomTitle, so it can be inserted in a different Symptom
     */
    public void resetNew() {
        // Clearing both indicators makes the next save allocate a new key and take the new
        // symptom's indicator.
        setInd(0);
        setSymptomInd(0);
        updateRecStatus(REC_NOCHANGE);
        // Ends at status 2, the same status the String constructor gives, so the title is written
        // as a new row.
        updateRecStatus(REC_INSERT);
    }


    /************************************************************************/
    /*  Title Indicator                                                     */
    /************************************************************************/
    public int getInd() {
        return titleInd_;
    }
    void setInd(int titleInd) {
        titleInd_ = titleInd;
    }


    /************************************************************************/
    /*  Symptom Indicator                                                   */
    /************************************************************************/
    int getSymptomInd() {
        return symptomInd_;
    }
    void setSymptomInd(int symptomInd) {
        symptomInd_ = symptomInd;
    }


    /************************************************************************/
    /*  Title                                                               */
    /************************************************************************/
    public String getTitle() {
        return title_;
    }
    public void setTitle(String title) {
        title_ = title;
        // Lets the writer tell a text change apart from other updates.
        textUpdated_ = true;
        updateRecStatus(REC_UPDATE);
    }

    void setTextUpdated(boolean textUpdated) {
        textUpdated_ = textUpdated;
    }
    boolean wasTextUpdated() {
        return textUpdated_;
    }

    /************************************************************************/
    /*  Keywords                                                            */
    /************************************************************************/
    public String getKeywords() {
        return keywords_;
    }
    public void setKeywords(String keywords) {
        keywords_ = keywords;
        updateRecStatus(REC_UPDATE);
    }


    /************************************************************************/
    /*  Indexable                                                           */
    /************************************************************************/
    public boolean isIndexable() {
        return indexable_;
    }
    public void setIndexable(boolean indexable) {
        indexable_ = indexable;
        updateRecStatus(REC_UPDATE);
    }


    /************************************************************************/
    /*  Sort Order                                                          */
    /************************************************************************/
    int getSortOrder() {
        return sortOrder_;
    }
    void setSortOrder(int sortOrder) {
        // The setters from here on change fields without touching the record status, so stamping
        // them does not itself mark the title modified.
        sortOrder_ = sortOrder;
    }


    /************************************************************************/
    /*  Language                                                            */
    /************************************************************************/
    public TypeLanguageRec getLanguage() {
        return language_;
    }
    public void setLanguage(TypeLanguageRec language) {
        language_ = language;
        updateRecStatus(REC_UPDATE);
    }


    /************************************************************************/
    /*  Last Translation Date                                               */
    /************************************************************************/
    public String getLastTranslationDate() {
        return lastTranslated_;
    }
    public void setLastTranslationDate(String translationDate) {
        lastTranslated_ = translationDate;
    }


    /************************************************************************/
    /*  Doc Class                                                           */
    /************************************************************************/
    public TypeDocClassRec getDocClass() {
        return docClass_;
    }
    public void setDocClass(TypeDocClassRec docClass) {
        docClass_ = docClass;
        updateRecStatus(REC_UPDATE);
    }


    /************************************************************************/
    /*  Changed Time                                                        */
    /************************************************************************/
    public String getChangedTime() {
        return changedTime_;
    }
    void setChangedTime(String changedTime) {
        changedTime_ = changedTime;
    }


    /************************************************************************/
    /*  DB User                                                             */
    /************************************************************************/
    public String getDbUser() {
        return dbUser_;
    }
    void setDbUser(String dbUser) {
        dbUser_ = dbUser;
    }


    /************************************************************************/
    /*  Country List                                                        */
    /************************************************************************/
    public Vector getCountryList() {
        return countries_;
    }
    public void setCountryList(Vector countries) {
        countries_ = countries;
        updateRecStatus(REC_UPDATE);
    }

    Vector getOriginalCountryList() {
        return origCountries_;
    }
    void setOriginalCountryListFromCurrent() {
        if (countries_ != null) {
            // A shallow copy, so later adds or removes on countries_ do not alter the snapshot.
            // The country records themselves are shared.
            origCountries_ = (Vector) countries_.clone();
        } else {
            origCountries_ = null;
        }
    }

    /******************************************************************************/
    /*  Object                                                                    */
    /******************************************************************************/

    /**
     * This makes a shallow copy of this object.  Object references are not cloned.
    */
    public Object clone() {
        // super.clone will copy over data members and it should be fine, since this
        // class should only have objects as data members.  Booleans etc. would
        // be copied over via value.

        try
        {
            // The copy shares the country vectors and type records with this object.
            return super.clone();
        }
        catch (CloneNotSupportedException error)
        {
            throw new InternalError(error.toString());
         }
    }

    /**
     * This will return the Object in a String format.  The format is dependent on
     * the parameter toStringType.
    */
    public String toString() {
        return toString(toStringType);
    }

    /**
     * This will return the Object in a String format, using the format specified
     * by the input parameter.
    */
    public String toString(int stringType) {
        // TEXT and any unknown value fall through to the bare title, which may be null.
        switch(stringType) {
            case DEBUG:
                return (new StringBuffer()).append("SymptomTitle ").append(titleInd_).append(": \"").append(title_).append("\" (lang=").append(language_.getInd()).append(")").toString();
            case HTML:
                return (new StringBuffer()).append("<html><body><font size=2 face=\"Helvetica\"><b>").append(title_).append("</b></font></body></html>").toString();
            default:
                return title_;

        } // switch
    }

    /**
     * This method will go through and re-get any TypeRecs associated with this object.  This
     * would need to be called when the Master TypeList's are reset, and there are  TypeRecs which
     * are now outdated.
     *
     * This is an potentially intense operation, and should therefore be avoided unless actually needed.
     * i.e. this cannot be run on every single object.  Only objects whose types need to be updated need
     * to run this method.
    */
    void updateTypeRecData() {
        // Records not found in the current TypeList are kept unchanged. Record status is not
        // touched.
        TypeList tList = TypeList.getInstance();

        // update language type
        TypeLanguageRec newLanguage = (TypeLanguageRec) tList.objectFromInd(language_.getInd(), TypeList.TYPE_LANGUAGE);
        if (newLanguage != null)
            language_ = newLanguage;

        // update doc class type
        TypeDocClassRec newDocClass = (docClass_ == null) ? null : (TypeDocClassRec) tList.objectFromInd(docClass_.getInd(), TypeList.TYPE_DOCCLASS);
        if (newDocClass != null)
            docClass_ = newDocClass;

        // update country codes
        if (countries_ != null) {
            TypeCountryCodeRec country;
            // Builds a new vector in the same order instead of editing countries_ in place, so the
            // origCountries_ snapshot is not affected.
            Vector newCountries = new Vector();
            for (int i=0; i<countries_.size(); ++i) {
                country = (TypeCountryCodeRec)countries_.elementAt(i);
                TypeCountryCodeRec newCountry = (TypeCountryCodeRec) tList.objectFromInd(country.getInd(), TypeList.TYPE_COUNTRYCODE);
                if (newCountry != null)
                    newCountries.addElement(newCountry);
                else
                    newCountries.addElement(country);
            }
            countries_ = newCountries;
        }
    }

    /*
     * package scope only helper.  Can't take the record at face value as far as it being updated or deleted.
     * Update sets the record status to updated.  Used for setting the record after reading data
     * from db to clean/unmodified.
     */
    void setRecNoChange() {
        // Used after a read, so the loaded state counts as unmodified and its countries become the
        // baseline for the next save.
        updateRecStatus(REC_NOCHANGE);
        setOriginalCountryListFromCurrent();
    }

	/**
	 * Find a SymptomTitle in a Vector of SymptomTitles.  This will find the
	 * first occurrence of a SymptomTitle in the Vector with
	 * SymptomTitle.titleInd_ = ind.  Returns null if no such SymptomTitle found.
	*/
	public static SymptomTitle findTitleInVector(int ind, Vector v) {
		return findTitleInVector(ind, v, 1);
	}

	/**
	 * Find a SymptomTitle in a Vector of SymptomTitles.  This will find the
	 * nth occurrence of a SymptomTitle in the Vector with
	 * SymptomTitle.titleInd_ = ind, and with n = occurence.  Returns null
	 * if no such SymptomTitle found.
	*/
	public static SymptomTitle findTitleInVector(int ind, Vector v, int occurence) {
		// occurence counts from 1. For example, with indicators 5, 7, 5 and occurence 2, the third
		// element is returned. A null vector, no match, or occurence below 1 gives null.
		SymptomTitle foundObject = null;
		int n = 1;

		if (v != null) {
			// The loop stops at the first qualifying element.
			for (int i=0; ( (foundObject == null) && (i<v.size()) ); ++i) {
				SymptomTitle tmp = (SymptomTitle) v.elementAt(i);
				if (tmp.getInd() == ind) {
					if (n == occurence)
						foundObject = tmp;
					else
						++n;
				}
			}
		}

		return foundObject;
	}

    /**
     * Override to be public from protected
     */
    public void updateRecStatus(int recStatus) {
        // Widened to public so that writers and readers outside the class hierarchy can set the
        // status.
        super.updateRecStatus(recStatus);
    }

    /**
     * Set the toString style of this object
     */
    public void setToStringType(int toStringType) {
        this.toStringType = toStringType;
    }

} // public class SymptomTitle extends PersistentRec
