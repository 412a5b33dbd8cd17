/*
 * Validates a DocumentDraft before it is saved as a draft or published, and shows an information
 * box for the first rule that fails when display is true. checkDraft runs an ordered chain of
 * content checks and stops at the first failure. checkPublish calls checkDraft first, then applies
 * locale, delete-time and body rules, then extra field rules for SSD and service publication
 * documents, and returns one of the DOCSAVE_ codes. checkOperSystem is more than a check: it can
 * append default operating systems to the draft and announce them. Static and help documents skip
 * the category, operating-system, brand-selection and locale rules.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;

import java.util.Vector;

import javax.swing.JDialog;
import com.ibm.nzna.shared.pom.PersistentRec;

public class DocSaveCheck implements DocConst, AppConst {

    /**
     * Result codes of checkPublish. DATA is the starting value, so it is returned for a failed
     * checkDraft and for every failure without its own code, such as a delete blocked by referring
     * links. OA, ACCESS_SUPPORT and TRANSLATE are only returned for delete requests, and 0 means
     * the draft may be published.
     */
    public final static int DOCSAVE_ERROR_DATA = 1;
    public final static int DOCSAVE_ERROR_OA = 2;
    public final static int DOCSAVE_ERROR_ACCESS_SUPPORT = 3;
    public final static int DOCSAVE_ERROR_TRANSLATE = 4;
    public final static int DOCSAVE_NO_ERROR = 0;

    /**
     * The branches are tested in order and only the first failing one shows a message, so the user
     * sees one problem at a time. A delete request passes at once without any field being
     * examined. The result is true only when the chain reaches one of the branches that set ok.
     */
    public static boolean checkDraft(DocumentDraft val, JDialog parent, boolean display) {
        boolean ok = false;

        if (val.getWorkRequired() == TypeList.WORKREQ_DELETE) {
            ok = true;
        } else if (val.getTitle() == null ||
                val.getTitle().length() == 0) {
            if (display) {
                GUISystem.printBox(parent, STR_INFO, STR_PLEASE_ENTER_TITLE);
            }
        } else if ((val.getCategory() == null || val.getCategory().size() == 0) &&
                (val.getDocumentType() != TypeList.DOCTYPE_STATIC &&
                        val.getDocumentType() != TypeList.DOCTYPE_HELP) &&
                categoryIsRequired(val)) {

            // Reached only when the category list is null or empty, the type is neither static nor
            // help, and categoryIsRequired finds an applicable brand outside its exempt indexes.
            // If every applicable brand is exempt, an empty category list is accepted.
            if (display) {
                GUISystem.printBox(parent, STR_INFO, STR_MUST_SELECT_CATEGORY);
            }
        } else if (!checkOperSystem(val, parent, display)) {
            // Evaluating this branch runs checkOperSystem, which may already have added default
            // operating systems to the draft and shown its own notice. The draft can therefore
            // change even when a later check, such as the abstract, fails.
            if (display) {
                GUISystem.printBox(parent, STR_INFO, STR_MUST_SELECT_OS);
            }
        } else if (val.getAbstract() == null ||
                val.getAbstract().length() == 0) {
            if (display) {
                GUISystem.printBox(parent, STR_INFO, STR_PLEASE_ENTER_ABSTRACT);
            }
        } else if (val.getDocumentType() == TypeList.DOCTYPE_STATIC ||
                val.getDocumentType() == TypeList.DOCTYPE_HELP) {
            // Static and help documents need no brand, family, project, machine or model selection
            // once title and abstract are present.
            ok = true;
        } else {
            int bftmCount;

            // Sums the sizes of the five selection lists, treating a null list as empty. For
            // example, no brands, 2 families and null for the rest gives 2, which passes; every
            // list null or empty gives 0 and fails.
            bftmCount = 0;
            if (val.getBrands() != null) {
                bftmCount += val.getBrands().size();
            }
            if (val.getFamilies() != null) {
                bftmCount += val.getFamilies().size();
            }
            if (val.getProjects() != null) {
                bftmCount += val.getProjects().size();
            }
            if (val.getMachines() != null) {
                bftmCount += val.getMachines().size();
            }
            if (val.getModels() != null) {
                bftmCount += val.getModels().size();
            }

            if (bftmCount == 0) {
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_MUST_SELECT_BFTM);
                }
            } else {
                ok = true;
            }
        }

        return ok;
    }

    /**
     * Same as the three-argument form, with message boxes shown.
     */
    public static boolean checkDraft(DocumentDraft val, JDialog parent) {
        return checkDraft(val, parent, true);
    }

    /**
     * Same as the three-argument form, with message boxes shown.
     */
    public static int checkPublish(DocumentDraft val, JDialog parent) {
        return checkPublish(val, parent, true);
    }

    /**
     * Because checkDraft passes any delete request without field checks, the locale, delete and
     * body rules below are the ones a delete actually faces here. The delete rules are ordered:
     * knowledge base, then translations, then access support, then referring links. A document
     * that hits an earlier one never reaches the later ones.
     */
    public static int checkPublish(DocumentDraft val, JDialog parent, boolean display) {
        int returnValue = DOCSAVE_ERROR_DATA;

        if (checkDraft(val, parent, display)) {
            if (!checkLocale(val)) {
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_MUST_SELECT_ONE_COUNTRY);
                }
            } else if (val.getWorkRequired() == TypeList.WORKREQ_DELETE &&
                    val.getKnowledgeBase()) {
                // A knowledge-base document cannot be deleted, and this gets its own OA code.
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_CANNOT_DELETE_OA_DOC);
                }
                returnValue = DOCSAVE_ERROR_OA;
            } else if (val.getWorkRequired() == TypeList.WORKREQ_DELETE &&
                    val.isDocumentEnglish() &&
                    checkTranslations(val, parent)) {
                // checkTranslations shows its question box whether or not display is set. It
                // returns true, giving the TRANSLATE code, when the user declines to delete an
                // English document whose translations exist or could not be checked.
                returnValue = DOCSAVE_ERROR_TRANSLATE;
            } else if (val.getWorkRequired() == TypeList.WORKREQ_DELETE &&
                    val.getAccessSupport()) {
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_CANNOT_DELETE_ACCESS_SUPPORT_DOC);
                }
                returnValue = DOCSAVE_ERROR_ACCESS_SUPPORT;
            } else if (val.getWorkRequired() == TypeList.WORKREQ_DELETE &&
                    val.isDocumentEnglish() &&
                    val.getReferringDocumentLinks() != null &&
                    val.getReferringDocumentLinks().size() > 0) {
                // Deleting an English document that other documents link to is refused, and
                // returnValue stays DATA.
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_CANNOT_DELETE_WITH_REFERRING_DOC_LINKS);
                }
            } else if ((val.getDocumentType() != TypeList.DOCTYPE_SSD &&
                    val.getDocumentType() != TypeList.DOCTYPE_SERVICE_PUB) &&
                    (val.getDocumentBody() == null ||
                            val.getDocumentBody().getBody().length() == 0)) {
                // SSD and service publication documents are exempt from the body rule because
                // their own required fields are checked in the second pass below.
                if (display) {
                    GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_BODY);
                }
            } else {
                returnValue = DOCSAVE_NO_ERROR;
            }

            // The second pass runs only for SSD and service publication documents that passed the
            // first chain. It resets the result to DATA and sets NO_ERROR again only when every
            // type-specific field is present.
            if ((val.getDocumentType() == TypeList.DOCTYPE_SSD ||
                    val.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB) &&
                    returnValue == DOCSAVE_NO_ERROR) {
                returnValue = DOCSAVE_ERROR_DATA;

                // SSD requires description, version, part number and at least one attachment not
                // marked for deletion, checked in that order.
                if (val.getDocumentType() == TypeList.DOCTYPE_SSD) {
                    if ((val.getDescription() == null) ||
                            (val.getDescription().length() == 0)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_DESCRIPTION);
                        }
                    } else if ((val.getVersion() == null) ||
                            (val.getVersion().length() == 0)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_VERSION);
                        }
                    } else if ((val.getPartNumber() == null) ||
                            (val.getPartNumber().length() == 0)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_PART_NUMBER);
                        }
                    } else if (!hasOneFileAttachment(val)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_URL);
                        }
                    } else {
                        returnValue = DOCSAVE_NO_ERROR;
                    }
                } else if (val.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB) {
                    // A publication type of -1 fails with the select-publication-type message.
                    // After that, description and a live attachment are required.
                    if (val.getPublicationType() == -1) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_SELECT_PUBLICATION_TYPE);
                        }
                    } else if ((val.getDescription() == null) ||
                            (val.getDescription().length() == 0)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_DESCRIPTION);
                        }
                    } else if (!hasOneFileAttachment(val)) {
                        if (display) {
                            GUISystem.printBox(parent, STR_INFO, STR_MUST_ENTER_URL);
                        }
                    } else {
                        returnValue = DOCSAVE_NO_ERROR;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * True when at least one attachment's record status is not REC_DELETE, so attachments queued
     * for deletion do not count. The loop stops at the first match, and a null or empty list gives
     * false.
     */
    private static boolean hasOneFileAttachment(DocumentDraft draft) {
        boolean has = false;
        Vector files;
        DocumentFile file;
        int i;
        int size;

        files = draft.getFileAttachments();
        if (files != null && files.size() > 0) {
            size = files.size();
            for (i = 0; i < size && !has; i++) {
                file = (DocumentFile) files.elementAt(i);
                has = (file.getRecStatus() != PersistentRec.REC_DELETE);
            }
        }

        return has;
    }

    private boolean checkEMail(DocumentDraft draft) {
        boolean ok = false;

        if (!draft.getEMailable()) {
            ok = true;
        }

        return ok;
    }

    /**
     * Static and help documents always pass. Other documents need a locale with at least one
     * country or at least one geography, and a null locale fails.
     */
    private static boolean checkLocale(Document val) {
        boolean status = true;

        if (val.getDocumentType() == TypeList.DOCTYPE_STATIC ||
                val.getDocumentType() == TypeList.DOCTYPE_HELP) {
            status = true;
        } else if (val.getLocale() == null ||
                (val.getLocale().countryCount() == 0 &&
                val.getLocale().geoCount() == 0)) {
            status = false;
        }
        return status;
    }

    /**
     * Asks whether the existing document has a translation in any translatable language, then asks
     * the user to confirm. Returns true only when a translation exists and the user answers no.
     * If the lookup fails, the user is asked to confirm anyway, and answering no gives true.
     */
    private static boolean checkTranslations(DocumentDraft val, JDialog parent) {
        boolean yup = false;
        Vector langs;
        DocumentDraft draft;
        String text;
        int i, size, id;

        // Joins the indexes of the translatable languages into a comma-separated list for the
        // lookup; for example, indexes 2, 5 and 9 give "2,5,9".
        langs = TypeList.getTranslatableLanguages(false, false);
        text = "";
        if (langs != null) {
            size = langs.size();
            id = ((TypeLanguageRec) langs.elementAt(0)).getInd();
            text = id + "";
            for (i = 1; i < size; i++) {
                id = ((TypeLanguageRec) langs.elementAt(i)).getInd();
                text += "," + id;
            }
        }

        try {
            // The lookup is keyed by the index of the existing active document, not by the draft's
            // own index.
            draft = DocumentSQL.checkForTranslatedDoc(val.getExistingDocInd(), text);
            if (draft != null) {
                if (!GUISystem.printBox(parent, Str.getStr(STR_QUESTION), "Document " + val.getFilename() + " has " +
                        "draft/active translations.  Deleting the English document will cause the " +
                        "translations to be deleted as well.  Are you sure you want to delete the " +
                        "English document?")) {
                    yup = true;
                }
            }
        } catch (Exception e) {
            if (!GUISystem.printBox(parent, Str.getStr(STR_QUESTION), "Translations of document " + val.getFilename() +
                    " could not be checked.  Deleting the English document will cause any " +
                    "translations to be deleted as well.  Are you sure you want to delete the " +
                    "English document?")) {
                yup = true;
            }
        }

        return yup;
    }

    // Adds the default operating system for every applicable brand that has none assigned
    private static boolean checkOperSystem(Document val, JDialog parent, boolean display) {
        // Every completed path returns true. The method's effect is the side effect on the draft's
        // operating-system list and the notice that follows.
        boolean yup = true;
        Vector oss, brands;
        TypeCategoryRec brand;
        TypeCategoryRec catOS;
        TypeCategoryRec catBrand;
        TypeCategoryRec catDefaultOS;
        boolean ossFound, defaultOSAdded;
        String description;
        int i, j, ossSize, brandsSize;

        oss = val.getOperatingSystem();
        description = "The default operating system, '" + Constants.getStrConst("DEFAULT_OS") +
                "', was added for brand(s) ";
        defaultOSAdded = false;
        // A null list is replaced by an empty Vector so defaults can be appended to it and then
        // stored back with setOperatingSystem.
        if (oss == null) {
            oss = new Vector(1);
        }
        // The size is read once before the brand loop. Defaults appended for one brand are
        // therefore never scanned when matching later brands; each brand is matched only against
        // the operating systems the draft already had.
        ossSize = oss.size();

        if (val.getDocumentType() == TypeList.DOCTYPE_STATIC ||
                val.getDocumentType() == TypeList.DOCTYPE_HELP) {
            yup = true;
        } else {
            brands = val.getApplicableBrands();
            if (brands == null) {
                brands = new Vector(1);
            }
            brandsSize = brands.size();

            for (i = 0; i < brandsSize; i++) {
                brand = (TypeCategoryRec) brands.elementAt(i);

                ossFound = false;
                for (j = 0; j < ossSize && !ossFound; j++) {
                    catOS = (TypeCategoryRec) oss.elementAt(j);
                    // An operating system belongs to a brand when its parent category of kind
                    // brand has the same index as that brand.
                    catBrand = TypeCategory.getParentCategory(catOS, "brand");
                    if (catBrand.getInd() == brand.getInd()) {
                        ossFound = true;
                    }
                }

                if (!ossFound) {
                    // Fetches the operating-system category whose description equals the
                    // DEFAULT_OS constant, under the current brand.
                    catDefaultOS = TypeCategory.getCategoryFromDescriptionUnderParent(Constants.getStrConst("DEFAULT_OS"), "os", brand.getInd());
                    defaultOSAdded = true;
                    description += brand.getDescript() + ", ";
                    oss.addElement(catDefaultOS);
                }
            }
        }

        // The draft is updated and the notice shown only when at least one default was added.
        if (defaultOSAdded) {
            val.setOperatingSystem(oss);
            // Drops the trailing ", " added after the last brand and ends the sentence with a
            // period; for example, brands A and B end the text with "brand(s) A, B.".
            description = description.substring(0, description.length() - 2) + ".";
            if (display) {
                GUISystem.printBox(parent, "Information", description);
            }
        }
        return yup;
    }

    /**
     * True when any applicable brand index is not 6, 16 or 17. No list or an empty one gives false.
     */
    public static boolean categoryIsRequired(DocumentDraft val) {
        boolean reqd = false;
        Vector brands = val.getApplicableBrands();
        int brandInd = 0;
        // The loop breaks at the first non-exempt brand. For example, brands 6 and 16 give false,
        // while brands 6 and 3 give true.
        for (int i = 0; brands != null && i < brands.size(); i++) {
            brandInd = ((TypeCategoryRec) brands.elementAt(i)).getInd();
            if (brandInd != 6 && brandInd != 16 && brandInd != 17) {
                reqd = true;
                break;
            }
        }
        return reqd;
    }
}
