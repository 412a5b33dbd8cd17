package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.util.Vector;

/**
 *
 *  Conditional Object
 *
 *  This class represents an attribute with conditional logic attached to it.
 *  This is an abstract base class.
 *
 */
public abstract class ConditionalObject extends PersistentRec implements Cloneable
{
    static final long serialVersionUID = 1000001L;

    //
    // Sort order
    private int sortOrder_ = 0;


    //
    // Conditional data
    private Conditions conditions_ = null;

    //
    // Doc class
    protected TypeDocClassRec docClass_ = null;


    //
    // List of Country objects
    private Vector countries_ = null;
    private Vector origCountries_ = null;  // list prior to client modification


    //
    // Object created/changed time
    private String creationTime_ = "";
    private String changedTime_ = "";


    //
    // last changed by
    private String dbuser_ = "";


    /**
     *
     * Methods to get the object ind
     *
     */
    public abstract int getInd();


    /**
     *
     * Methods to set/get sort order
     *
     */
    int getSortOrder()
    {
        return sortOrder_;
    }
    void setSortOrder(int sortOrder)
    {
        // The status is marked changed only when the value really differs.
        if (sortOrder_ != sortOrder)
        {
            sortOrder_ = sortOrder;
            updateRecStatus(REC_UPDATE);
        }
    }


    /**
     *
     * Methods to set/get doc class
     *
     */
    public TypeDocClassRec getDocClass()
    {
        return docClass_;
    }
    public void setDocClass(TypeDocClassRec docClass)
    {
        // Unlike setSortOrder, this marks the status changed even when the value is the same.
        docClass_ = docClass;
        updateRecStatus(REC_UPDATE);
    }


    /**
     *
     * Methods to get/set/remove country list
     *
     */
    public Vector getCountryList()
    {
        // This is created lazily. Changes made through the returned vector do not update the
        // record status.
        if (countries_ == null)
        {
            countries_ = new Vector();
        }

        return countries_;
    }
    public void setCountryList(Vector countries)
    {
        // The vector is stored as given, and null is accepted.
        countries_ = countries;
        updateRecStatus(REC_UPDATE);
    }
    public void removeCountry(TypeCountryCodeRec countryRec)
    {
        if (countries_ != null)
        {
            // The status is marked changed even when the country was not in the list.
            countries_.removeElement(countryRec);
            updateRecStatus(REC_UPDATE);
        }
    }
    Vector getOriginalCountryList()
    {
        return origCountries_;
    }
    void setOriginalCountryListFromCurrent()
    {
        if (countries_ != null)
        {
            // This is a shallow copy: a separate vector that holds the same records.
            origCountries_ = (Vector) countries_.clone();
        }
        else
        {
            origCountries_ = null;
        }
    }


    /**
     * Returns this conditional object Conditions object
     */
    public Conditions getConditions()
    {
        // This is created lazily with this object as its parent.
        if (conditions_ == null)
        {
            conditions_ = new Conditions(this);
        }

        return conditions_;
    }


    /**
     * Sets the conditions object for this object
     */
    void setConditions(Conditions conditions)
    {
        if (conditions == null)
        {
            throw new IllegalArgumentException("Conditions object cannot be null");
        }

        conditions_ = conditions;
    }


    /**
     *
     * Methods to set/get the creation and change time of this object
     *
     */

    //
    // Creation time
    public String getCreationTime()
    {
        return creationTime_;
    }
    void setCreationTime(String creationTime)
    {
        creationTime_ = creationTime;
    }

    //
    // Changed time
    public String getChangedTime()
    {
        return changedTime_;
    }
    public void setChangedTime(String changedTime)
    {
        changedTime_ = changedTime;
    }


    /**
     *
     * Methods to get/set dbuser
     *
     */
    public String getDbUser()
    {
        return dbuser_;
    }
    public void setDbUser(String dbuser)
    {
        dbuser_ = dbuser;
    }


    /**
     * Adds all questions referenced in this object's condition logic to the list
     */
    public void getAllQuestions(HashList questionList)
    {
        // The field is read directly so that no empty Conditions is created just to be queried.
        if (conditions_ != null)
        {
            conditions_.getAllQuestions(questionList);
        }
    }


    public Object clone()
    {
        try
        {
            // super.clone is shallow, so the clone shares countries_, origCountries_ and docClass_
            // with this object. Only the conditions are copied.
            ConditionalObject cloned = (ConditionalObject) super.clone();

            if (conditions_ != null)
            {
                // Conditions.clone gives the copy its own term vector, so adding terms to the
                // clone leaves the original unchanged.
                cloned.conditions_ = (Conditions) conditions_.clone();
            }

            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            //
            // Should never happen
            throw new InternalError(e.toString());
        }
    }


    public String toString()
    {
        return ">>> ConditionalObject <<<";
    }


    /**
     * Handles special case of synchronizing type records with the proper instance
     */
    void updateTypeRecData()
    {
        TypeList t = TypeList.getInstance();

        // docClass_ must not be null here. The record is replaced only when TypeList returns an
        // instance, and otherwise the old one is kept.
        TypeDocClassRec newDocClass = (TypeDocClassRec) t.objectFromInd(docClass_.getInd(), TypeList.TYPE_DOCCLASS);
        if (newDocClass != null)
        {
            docClass_ = newDocClass;
        }

        //
        // Now update countries, if any
        if (countries_ != null)
        {
            // The records are rebuilt into a new vector, so any holder of the old vector,
            // including origCountries_, keeps the old records. A country with no replacement is
            // kept as it is, and null entries stay null.
            Vector newCountries = new Vector();
            for (int i = 0; i < countries_.size(); i++)
            {
                TypeCountryCodeRec country = null;
                TypeCountryCodeRec newCountry = null;

                country = (TypeCountryCodeRec) countries_.elementAt(i);
                if (country != null)
                {
                    newCountry = (TypeCountryCodeRec) t.objectFromInd(country.getInd(), TypeList.TYPE_COUNTRYCODE);
                }

                if (newCountry != null)
                {
                    newCountries.addElement(newCountry);
                }
                else
                {
                    newCountries.addElement(country);
                }
            }

            countries_ = newCountries;
        }
    }


    /**
     * Resets the update status of this object to unchanged
     */
    void setRecNoChange()
    {
        // Clearing the conditions flag makes the next getUpdateSQL return "". The country snapshot
        // is also retaken so that it matches the current list.
        updateRecStatus(REC_NOCHANGE);

        // Conditions object
        if (conditions_ != null)
        {
            conditions_.setModified(false);
        }

        // Countries
        setOriginalCountryListFromCurrent();
    }


    public static ConditionalObject findObjectInVector(int ind, Vector v)
    {
        return findObjectInVector(ind, v, 1);
    }


    /**
     * Returns the n-th object in the vector with the given ind, or null
     */
    public static ConditionalObject findObjectInVector(int ind, Vector v, int n)
    {
        // n is 1-based, so an n of 0 or less never matches and gives null. A null vector also
        // gives null. Every element must be a ConditionalObject, or a ClassCastException is
        // thrown.
        ConditionalObject foundObject = null;

        int occurence = 1;
        if (v != null)
        {
            for (int i = 0; foundObject == null && i < v.size(); i++)
            {

                ConditionalObject tmp = (ConditionalObject) v.elementAt(i);
                if (tmp.getInd() == ind)
                {
                    if (occurence == n)
                    {
                        foundObject = tmp;
                    }
                    else
                    {
                        // Only objects with a matching ind are counted.
                        occurence++;
                    }
                }
            }
        }

        return foundObject;
    }
}
