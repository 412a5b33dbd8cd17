package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.CreateProductDraft;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * Opens products and product drafts in the ProductEditor, creating the draft of a
 * published product first.
 */
public class EditProduct
        implements AppConst {

    /**
     * Reads the product or draft of the row and opens it for editing.
     */
    public static void editProduct(ProductRow productRow) {
        // 0 means the row was read, 100 that no row was found.
        int intSQLCode = productRow.readProduct(true);

        switch (intSQLCode) {
            case 0:
                // A draft opens directly, a published product first goes through draft creation.
                if (productRow.getProduct() instanceof ProductDraft) {
                    editProduct( (ProductDraft) productRow.getProduct());
                }
                else {
                    editProduct(productRow.getProduct());
                }
                break;

            default:
                LogSystem.log(LogSystem.LOG_SEVERE, "Cannot Read Product For Editing. SQLCode returned from ProductRow.readProduct: " +
                              intSQLCode);
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
        }
    }

    /**
     * Opens a published product: creates (or finds) its draft and edits that.
     */
    public static void editProduct(Product product) {
        ProductDraft draft = createDraft(product);

        if (draft != null) {
            editProduct(draft);
        }
    }

    /**
     * Creates the draft of a published product. If a draft exists already, the user is asked
     * whether to open it.
     * @return the draft, or null when none could be made or the user declined
     */
    public static ProductDraft createDraft(Product product) {
        ProductDraft draft = null;
        CreateProductDraft createDraft = ProductDraft.createProductDraft(product, false,
                UserSystem.getUserId(), UserSystem.getUserId());

        switch (createDraft.getReturnCode()) {
            // draft already exists
            case 1:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION) + " - " + product.getDescription(),
                                    UserSystem.getNameFromUserId(createDraft.getProductDraft().getLastTouchedBy()) +
                                    " " + Str.getStr(STR_EDIT_EXISTING_REQUEST))) {
                    draft = createDraft.getProductDraft();
                }
                break;

            // draft exists and was recycled
            case 2:
                if (GUISystem.printBox(Str.getStr(STR_QUESTION) + " - " + product.getDescription(),
                                    UserSystem.getNameFromUserId(createDraft.getProductDraft().getLastTouchedBy()) +
                                    " " + Str.getStr(STR_EDIT_RECYCLED_REQUEST))) {
                    draft = createDraft.getProductDraft();
                }
                break;

            // draft created
            case 4:
            // draft of a product not yet published
            case 6:
                draft = createDraft.getProductDraft();
                break;

            default:
                LogSystem.log(LogSystem.LOG_SEVERE, "Cannot create Product Draft. Return code " + createDraft.getReturnCode() +
                              ", SQLCode " + createDraft.getSqlCode());
                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
                break;
        }
        return draft;
    }

    /**
     * Opens the draft in a ProductEditor, or brings forward the editor that has it open.
     */
    public static void editProduct(ProductDraft draft) {
        QuestPanel panel = null;

        setDefaultValues(draft);

        panel = WindowSystem.findQuestPanel(draft);
        if (panel != null) {
            WindowSystem.showPanel(panel);
        }
        else {
            // A draft held by nobody is checked out to this user while it is edited.
            if (draft.getCheckedOutBy() == null && draft.getProductInd() != 0) {
                try {
                    draft.checkOut(UserSystem.getUserId());
                }
                catch (Exception e) {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                }
            }
            WindowSystem.createPanel(new ProductEditor(draft));
        }
    }

    /**
     * Sets the default values of the fields a new draft does not have yet.
     * @param draft ProductDraft being set to the default values
     */
    public static void setDefaultValues(ProductDraft draft) {
        // Only empty fields are filled, so values read from the database are kept.
        if (draft.getCreatedOn() == null) {
            draft.setCreatedOn( (new CDate(CDate.DATE_DATE)).today());
        }
        if (draft.getCreatedBy() == null) {
            draft.setCreatedBy(UserSystem.getUserId());
        }
        if (draft.getDraftCreatedBy() == null) {
            draft.setDraftCreatedBy(UserSystem.getUserId());
        }
        if (draft.getLastTouchedBy() == null) {
            draft.setLastTouchedBy(UserSystem.getUserId());
        }
    }
}
