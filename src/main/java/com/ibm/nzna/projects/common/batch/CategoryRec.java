package com.ibm.nzna.projects.common.batch;

/**
 * Bare bones record whose index is not tied to a static nls entry.
 * Category level will be blank if the Category is not a pseudo level (none of the usual LV_"level" refCodes)
 *
 */
public class CategoryRec {
    /**
     * The no-argument constructor leaves the index 0, the description "" and the order 0.
     */
    private int typeInd = 0;
    private String descript = "";
    private int orderNum = 0;
    private String categoryLevel = "";
    private int parentCatInd = -1;  // index of the parent, -1 if none

    public CategoryRec() {
    }

    /**
     * desc is stored as given and may be null. toString and getDescript then return null.
     */
    public CategoryRec(int ind, String desc, int order) {
        typeInd = ind;
        orderNum = order;
        descript = desc;
    }

    public int getInd() {
        return typeInd;
    }

    public String getDescript() {
        return descript;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Lists and sets display the description instead of an object identity.
     */
    public String toString() {
        return descript;
    }
    

    /**
     * This method sets the person readable categoryLevel for the document.
     * If the category is one of the LV_ (Template_Levels) then this is set in order to use it
     * for the filepath. 
     *
     * @param level a String object of the categoryLevel.
     */
    public void setCategoryLevel(String level) {

        // No check is made. Null is stored as given, replacing the default "".
        categoryLevel = level;
    }

    /**
     * This method returns the persons readable Category Level.
     *
     * @return String with the categoryLevel for instance, Basic, Essentials, etc.
     */
    public String getCategoryLevel() {
        return categoryLevel;
    }

    /**
     * Get the parent cat ind.
     *
     * @return the parent category index, -1 if not set
     */
    public int getParentCatInd() {
        return parentCatInd;
    }

    /**
     * Set the parent cat ind.
     *
     * @param typeCatInd parent type category index
     */
    public void setParentCatInd(int typeCatInd) {
        this.parentCatInd = typeCatInd;
    }

}
