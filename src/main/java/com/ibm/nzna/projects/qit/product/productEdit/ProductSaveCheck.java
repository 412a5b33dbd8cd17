/*
 * Validates a product draft before it is saved as a draft or published. It returns true when the
 * save may proceed; otherwise it records, and optionally shows, the message of the first check
 * that failed. checkPublish runs checkDraft first and then adds locale and date checks. Drafts
 * marked for deletion skip the field checks and instead look up documents linked to the product,
 * asking for confirmation when any exist. The two-argument overloads always show message boxes,
 * while the three-argument forms let batch callers suppress them and read getLastErrorMessage
 * afterwards.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

import javax.swing.JDialog;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class ProductSaveCheck implements ProductConst, AppConst {
    /** the message of the last check that failed */
    private static String lastErrorMessage = "";

    /**
     * The message of the last failed check, e.g. for a mass publish run without message boxes.
     */
    public static String getLastErrorMessage() {
        return lastErrorMessage;
    }

    /**
     * Records the failed check's message and shows it when showMessage is set.
     */
    private static void showError(JDialog parent, int title, int message, boolean showMessage) {
        // Stores the resolved text rather than the id, so callers without a dialog can still
        // report it.
        lastErrorMessage = Str.getStr(message);
        if(showMessage)
            GUISystem.printBox(parent, title, message);
    }

    public static boolean checkDraft(ProductDraft draft, JDialog dialog) {
        return checkDraft(draft, dialog, true);
    }

    public static boolean checkPublish(ProductDraft draft, JDialog dialog) {
        return checkPublish(draft, dialog, true);
    }

    public static boolean checkDraft(ProductDraft draft, JDialog parent, boolean showMessage)
    {
        boolean result = false;
        // Drafts marked for deletion skip every field check and pass at once.
        boolean product = (draft.getWorkRequired() != TypeList.WORKREQ_DELETE);

        if(product)
        {
            // Option products are later checked for subcategory and part number; every other
            // product type is checked for machine and model.
            int kind = (draft.getProductType() == TypeList.PRODUCTTYPE_OPTION) ? 1 : 0;

            // Only the first missing common field is reported, in the order brand, family,
            // description, project; an empty description counts as missing.
            if(draft.getBrand() == null)
            {
                showError(parent, STR_ERROR, STR_MUST_SELECT_BRAND, showMessage);
            }
            else if(draft.getFamily() == null)
            {
                showError(parent, STR_ERROR, STR_MUST_SELECT_FAMILY, showMessage);
            }
            else if((draft.getDescription() == null) || (draft.getDescription().length() == 0))
            {
                showError(parent, STR_ERROR, STR_MUST_ENTER_DESCRIPTION, showMessage);
            }
            else if(draft.getProject() == null)
            {
                showError(parent, STR_ERROR, STR_MUST_SELECT_PROJECT, showMessage);
            } else {
                result = true;
            }

            if(result)
            {
                // Reset so that the type-specific checks alone decide the final result.
                result = false;

                // Example: an option draft with all common fields but no subcategory reports the
                // subcategory message and returns false without checking the part number.
                if(kind != 0)
                {
                    if(draft.getSubCategory() == null)
                    {
                        showError(parent, STR_ERROR, STR_MUST_SELECT_SUBCATEGORY, showMessage);
                    }
                    else if(draft.getPartNumber() == null)
                    {
                        showError(parent, STR_ERROR, STR_MUST_ENTER_PART_NUMBER, showMessage);
                    } else {
                        result = true;
                    }
                } else {
                    if(draft.getMachine() == null)
                    {
                        showError(parent, STR_ERROR, STR_MUST_SELECT_MACHINE, showMessage);
                    }
                    else if(draft.getModel() == null)
                    {
                        showError(parent, STR_ERROR, STR_MUST_ENTER_MODEL, showMessage);
                    } else {
                        result = true;
                    }
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    public static boolean checkPublish(ProductDraft draft, JDialog parent, boolean showMessage)
    {
        boolean result;
        if(draft.getWorkRequired() != TypeList.WORKREQ_DELETE)
        {
            // Passes showMessage on, so draft messages follow the same setting.
            result = checkDraft(draft, parent, showMessage);

            if(result)
            {
                result = false;
                // Fails when there is no locale, or when the locale names no country and no
                // geography and is not worldwide; a worldwide locale with zero countries passes.
                if((draft.getLocale() == null) || (draft.getLocale().countryCount() == 0 && !draft.getLocale().isWorldWide() && draft.getLocale().geoCount() == 0))
                {
                    showError(parent, STR_INFO, STR_MUST_SELECT_ONE_COUNTRY, showMessage);
                }
                else if(draft.getDates().size() == 0)
                {
                    showError(parent, STR_INFO, STR_MUST_ENTER_ONE_DATE, showMessage);
                } else {
                    result = true;
                }
            }
        } else {
            StatusWin st;

            st = new StatusWin(MainWindow.getInstance());
            try
            {
                int brandInd = 0;
                Vector documents = null;

                st.setText("Checking for Document Associations");
                // Option-brand products are identified by their part number's index and all others
                // by their model's index; that index selects the linked documents.
                if(Brands.getOptionBrand().getInd()==draft.getBrand().getInd()) {
                    brandInd = draft.getPartNumber().getInd();
                } else {
                    brandInd = draft.getModel().getInd();
                }
                documents = DocumentSQL.getDocumentsFromTypeCategory(brandInd);

                // With linked documents the delete goes ahead only if the confirmation dialog
                // returns 1; with none, it passes.
                if(documents != null && documents.size() > 0)
                    result = (new ConfirmDocumentDlg(parent, documents).getResult() == 1);
                else
                    result = true;
            }
            catch(Exception e)
            {
                // Any exception during the lookup or the dialog is logged and the delete is
                // refused, with a message naming the product index.
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                lastErrorMessage = "Cannot check links to product "+draft.getProductInd()+". Delete not allowed";
                if(showMessage)
                    GUISystem.printBox("Error", lastErrorMessage);
                result = false;
            }
            // Reached on both the success and the failure path, because the exception is caught
            // above.
            st.dispose();
        }
        return result;
    }
}
