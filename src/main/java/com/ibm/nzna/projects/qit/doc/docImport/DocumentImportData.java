/*
 * Holds the text fields read from one translation XML file, which DocumentImport validates and
 * copies onto an export draft. Every string setter except setDocType appends to any value already
 * set instead of replacing it and treats null as an empty string, so a field stays null only until
 * its first set. setDocType replaces its value and turns null into "0".
 */
package com.ibm.nzna.projects.qit.doc.docImport;

public class DocumentImportData {

    private String title = null;
    private String filename = null;
    private String lang = null;
    private String body = null;
    private String addInfo = null;
    private String description = null;
    private String docAbstract = null;
    private String docType = null;
    private String keywords = null;


    /**
     * Leaves every field null, so the getters return null until a setter runs; the blank checks in
     * DocumentImport treat null and empty the same way.
     */
    public DocumentImportData() {
    }

    /**
     * Each setter runs once on fields that are still null, so the values are stored as given, with
     * null arguments stored as "" and a null docType stored as "0".
     */
    public DocumentImportData(String title, String filename, String lang, String body, String addInfo,
                              String description, String docAbstract, String docType, String keywords) {

        setTitle(title);
        setFilename(filename);
        setISOCode(lang);
        setBody(body);
        setAddinfo(addInfo);
        setDescription(description);
        setAbstract(docAbstract);
        setDocType(docType);
        setKeywords(keywords);

    }

    /**
     * Appends: setTitle("Intro") followed by setTitle("duction") leaves the title as
     * "Introduction", and setTitle(null) on an unset title stores "".
     */
    public void setTitle(String newTitle) {

        if (newTitle == null) {
            newTitle = "";
        }
        if (this.title != null) {
            this.title = title + newTitle;
        } else {
            this.title = newTitle;
        }
    }

    public String getTitle() {
        return (this.title);
    }

    public void setFilename(String newFilename) {
        if (newFilename == null) {
            newFilename = "";
        }
        if (this.filename != null) {
            this.filename = filename + newFilename;
        } else {
            this.filename = newFilename;
        }
    }

    public String getFilename() {
        return (this.filename);
    }

    public void setISOCode(String newLang) {
        if (newLang == null) {
            newLang = "";
        }
        if (this.lang != null) {
            this.lang = lang + newLang;
        } else {
            this.lang = newLang;
        }
    }

    public String getISOCode() {
        return (this.lang);
    }

    public void setBody(String newBody) {
        if (newBody == null) {
            newBody = "";
        }
        if (this.body != null) {
            this.body = body + newBody;
        } else {
            this.body = newBody;
        }
    }

    public String getBody() {
        return (this.body);
    }

    public void setAddinfo(String newAddInfo) {
        if (newAddInfo == null) {
            newAddInfo = "";
        }
        if (this.addInfo != null) {
            this.addInfo = addInfo + newAddInfo;
        } else {
            this.addInfo = newAddInfo;
        }
    }

    public String getAddinfo() {
        return (this.addInfo);
    }

    public void setDescription(String newDescription) {
        if (newDescription == null) {
            newDescription = "";
        }
        if (this.description != null) {
            this.description = description + newDescription;
        } else {
            this.description = newDescription;
        }
    }

    public String getDescription() {
        return (this.description);
    }

    public void setAbstract(String newAbstract) {
        if (newAbstract == null) {
            newAbstract = "";
        }
        if (this.docAbstract != null) {
            this.docAbstract = docAbstract + newAbstract;
        } else {
            this.docAbstract = newAbstract;
        }
    }

    public String getAbstract() {
        return (this.docAbstract);
    }

    public void setKeywords(String newKeywords) {
        if (newKeywords == null) {
            newKeywords = "";
        }
        if (this.keywords != null) {
            this.keywords = keywords + newKeywords;
        } else {
            this.keywords = newKeywords;
        }
    }

    public String getKeywords() {
        return (this.keywords);
    }

    public void setDocType(String newDocType) {
        if (newDocType == null) {
            // "0" still parses as an integer in DocumentImport and is neither 8 nor 9, so a
            // missing doc type skips the description requirement.
            this.docType = "0";
        } else {
            this.docType = newDocType;
        }
    }

    public String getDocType() {
        return (this.docType);
    }

}
