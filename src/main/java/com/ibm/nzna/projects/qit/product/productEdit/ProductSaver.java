/*
 * Writes a product draft to the database, or publishes it as the active product, and reports
 * progress on an optional status panel. Publishing any draft that is not a create first reads the
 * active product and compares its machine, or its subcategory for options, with the draft's. When
 * they differ, it blocks a duplicate active machine/model pair, creates any missing active project
 * and machine, and lets the user relink documents before the draft is published. Each step yields
 * an integer code where 0 means success, and a nonzero code skips the later steps and ends in the
 * reopen path. Successful saves and publishes bump a named user counter stat.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.SQLException;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Handles saving and publishing the product draft.
 *
 * Title: ProductSaver
 * Description: A class that handles the process of saving or publishing a product.
 */
public class ProductSaver implements AppConst, ProductConst
{
/**
	 * Saves the ProductDraft to the database. This method will set the
	 * touched by person and write the draft to the database.
	 */
    public static boolean saveDraft(ProductDraft draft, ProductSaveStatusPanel statusPanel, String lastTouchedBy)
    {
        boolean saved = false;
        int sqlCode = 0;

        // Panel updates are skipped when the panel is null, so the save can run without a status
        // display.
        if (statusPanel != null)
        {
            statusPanel.enableProductsLabel(true);
            statusPanel.setProductsSelected(true);
            setText(statusPanel, "Saving product Draft");
        }

        // The toucher is set before writing so that the stored record carries it.
        draft.setLastTouchedBy(lastTouchedBy);



        // writeToDatabase returns an SQL code. Only 0 counts as success and bumps the ST_SPRDDFT
        // counter; any other value is logged and the method returns false.
        sqlCode = draft.writeToDatabase();
        switch(sqlCode)
        {
            case 0:
                saved = true;
                UserStatSystem.updateCounterStat("ST_SPRDDFT");
                break;

            default:
                LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot write product. SQLCode returned:" + sqlCode);
                saved = false;
                break;
        }

        return saved;

    }

    /**
     * Publishes the ProductDraft. If the machine changed, the new machine is
     * created and documents are reassociated first. On failure the draft is reopened.
     */
    public static boolean publishDraft(ProductDraft draft, ProductSaveStatusPanel statusPanel, String lastTouchedBy)
    {
        boolean saved = false;
        int sqlCode = 0;
        Product product = null;

        // This is set before any failure can happen, so the reopen write at the end also stores
        // the toucher.
        draft.setLastTouchedBy(lastTouchedBy);

        setText(statusPanel, "Reading Active Product ...");
        // A create has no active product to compare against, so product stays null and is passed
        // to publish as null.
        if (draft.getWorkRequired() != TypeList.WORKREQ_CREATE)
        {
            product = new Product(draft.getExistingProductInd());
            sqlCode = product.readFromDatabase();
            if (sqlCode == 0)
            {
                // For option drafts the subcategory takes the place of the machine. The comparison
                // below uses the ind only, so two records with equal inds count as unchanged.
                TypeCategoryRec activeMachine = draft.isOption() ? product.getSubCategory() : product.getMachine();
                TypeCategoryRec draftMachine  = draft.isOption() ? draft.getSubCategory()   : draft.getMachine();

                LogSystem.log(LogSystem.LOG_ALWAYS, "Comparing old product project/machine with new");
                LogSystem.log(LogSystem.LOG_ALWAYS, "     Current Machine: " + activeMachine.toDebug());
                LogSystem.log(LogSystem.LOG_ALWAYS, "     Draft Machine  : " + draftMachine.toDebug());


				//if machine changed, then check to see if another active product has same machine/model

                if (activeMachine.getInd() != draftMachine.getInd())
                {
					// The duplicate machine/model check runs only when the active product just
					// read is not an option.
					if (!product.isOption())
					{
						if (ProductSQL.duplicateActiveModel(draft.getModel().toString(), draftMachine))
						{
							//then we have a new machine and model that exists already.
			                    sqlCode = -2;
		            		        GUISystem.printBox("Error", "The "  + draftMachine.toString() + "-" + draft.getModel().toString() + " already exists as an Active Product. " +
      			                                   "To publish this product you must change either the machine or model.");
						}

					}

                    // sqlCode is still 0 here unless the duplicate check set it to -2, so machine
                    // creation and document relinking run only after a passing check.
                    if (sqlCode == 0)
                    {
                        // we need to make sure that the new machine exists and
                        // it's parent (if the parent has changed)
                        if (saveNewMachine(draftMachine, draft.getFamily()))
                        {
                            // A relink that is cancelled or fails maps to -1, and failing to
                            // create the project or machine maps to -2. Either code skips
                            // publishing.
                            if (reassociateDocuments(statusPanel, activeMachine, draftMachine))
                            {
                                sqlCode = 0;
                            }
                            else
                            {
                                // User cancelled relinking of documents.
                                LogSystem.log(LogSystem.LOG_ALWAYS, "User Cancelled from Document Reassociation or Failure occurred.");
                                sqlCode = -1;
                            }
                        }
                        else
                        {
                            sqlCode = -2;
                        }
                    }

                }
            }
            else
            {
                // sqlCode keeps the nonzero read code, so publish is skipped and the draft is
                // reopened below.
                LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot compare old product family/machine with draft because of SQLCode:" + sqlCode);
            }

        }

        if (sqlCode == 0)
        {

            setText(statusPanel, "Publishing Draft ...");
            // publish returns its own SQL code, which replaces the 0 and decides success.
            sqlCode = draft.publish(product);
        }

        // Case 0 always breaks, because saved was just set. Every other code falls to default,
        // whether it came from the read, the duplicate check, the local -1 or -2, or publish.
        switch(sqlCode)
        {
            case 0:
                saved = true;
                if (saved)
                    break;

            default:
                // reopen product draft. reverse stopdate.
                LogSystem.log(LogSystem.LOG_ALWAYS, "Could not publish product. reopening old draft");
                draft.setStopDate(null);
                draft.writeToDatabase();
                saved = false;
                break;
        }

        // The active product read for the comparison is released on both the success and the
        // failure paths.
        if (product != null)
            product.free();
        product = null;

        // Stats are recorded only on success. A work-required value other than edit, create or
        // delete records nothing.
        if (saved)
        {
			// store a stat
			if(draft.getWorkRequired() == TypeList.WORKREQ_EDIT)
				UserStatSystem.updateCounterStat("ST_CHGPROD");
			else if(draft.getWorkRequired() == TypeList.WORKREQ_CREATE)
				UserStatSystem.updateCounterStat("ST_NEWPROD");
			else if(draft.getWorkRequired() == TypeList.WORKREQ_DELETE)
				UserStatSystem.updateCounterStat("ST_DELPROD");
		}


        return saved;
    }


    /**
     * Lets the user reassociate documents linked to the old machine with the new machine.
     */
    private static boolean reassociateDocuments(ProductSaveStatusPanel statusPanel, TypeCategoryRec oldMachine, TypeCategoryRec newMachine)
    {
        boolean rc = false;
        try
        {
            Vector documents = null;
            int childCount = 0;

            setText(statusPanel, "Checking existing Document Associations");
            documents = DocumentSQL.getDocumentsFromMachine(oldMachine);

            setText(statusPanel, "Checking current active models/parts");
            // A negative child count leaves rc false, which fails the publish without opening the
            // dialog.
            childCount = oldMachine.getChildrenCount();

            if (childCount >= 0)
            {
                if (documents != null && documents.size() > 0)
                {
					// A missing main window raises NullPointerException, which is not caught here,
					// instead of opening the dialog without a parent.
					if (MainWindow.getInstance() == null)
						throw new NullPointerException();

                    // The last argument is true when the old machine has at most one child, for
                    // example 0 or 1 but not 2. The dialog's result becomes the return value, so
                    // cancelling yields false.
                    rc = new DocAssociateDlg(MainWindow.getInstance(), documents, oldMachine, newMachine, childCount <= 1).getResult();
                }
                else
                {
                    // With no linked documents there is nothing to relink, so the step passes.
                    rc = true;
                }
            }
        }
        catch(SQLException e)
        {
            // An SQL exception leaves rc false, which publishDraft treats as -1 and so reopens the
            // draft.
            LogSystem.log(LogSystem.LOG_ALWAYS, "Received SQL Exception while reassociating documents. SQLCode:" + e.getErrorCode());
        }

        return rc;
    }

    /**
     * Shows the text on the status panel, if there is one.
     */
    private static void setText(ProductSaveStatusPanel statusPanel, String text)
    {
        if (statusPanel != null)
            statusPanel.setText(text);
    }

    /**
     * Creates the active project and machine for the draft ones if they do not exist yet.
     */
    private static boolean saveNewMachine(TypeCategoryRec draftMachine, TypeCategoryRec draftProject)
    {
        TypeCategoryRec activeProject = null;
        TypeCategoryRec activeMachine = null;
        // The active project is looked up by the draft machine's parent ind. When it is absent, it
        // is built from the draft family's fields, keeping that family's ind, and written before
        // the machine so that the machine has a parent.
        activeProject = TypeCategory.getCategory(draftMachine.getParentCatInd());
        if (activeProject == null)
        {
            activeProject = TypeCategory.createTypeCategory(
                                draftProject.getInd(),
                                draftProject.getParentCatInd(),
                                draftProject.toString(),
                                draftProject.getCategoryLevel(),
                                draftProject.getTaxonomyCode(),
                                draftProject.getTaxonomyDescription(),
                                draftProject.getOrderNum(),
                                draftProject.getChildSort(),
                                draftProject.getOwner());

            LogSystem.log(LogSystem.LOG_ALWAYS, "Created New Active Project for Draft Project " + draftProject.toDebug());
            // A nonzero write code stops before the machine is looked up, and publishDraft turns
            // the false into -2.
            if (activeProject.writeToDatabase() != 0)
                return false;
            LogSystem.log(LogSystem.LOG_ALWAYS, "------------------------------------------");
        }


        // If it doesn't exist, create a new one.
        activeMachine = TypeCategory.getCategory(draftMachine.getInd());
        if (activeMachine == null)
        {
            activeMachine = TypeCategory.createTypeCategory(
                                draftMachine.getInd(),
                                draftMachine.getParentCatInd(),
                                draftMachine.toString(),
                                draftMachine.getCategoryLevel(),
                                draftMachine.getTaxonomyCode(),
                                draftMachine.getTaxonomyDescription(),
                                draftMachine.getOrderNum(),
                                draftMachine.getChildSort(),
                                draftMachine.getOwner());

            LogSystem.log(LogSystem.LOG_ALWAYS, "Created new Active Machine for Draft Machine " + draftMachine.toDebug());
            // As with the project, a nonzero write code returns false; after a successful write
            // the result is true.
            if (activeMachine.writeToDatabase() != 0)
                return false;
            return (activeMachine != null);
        }

        // Reached when the machine already exists as an active category, so nothing needs
        // creating.
        return true;
    }
}
