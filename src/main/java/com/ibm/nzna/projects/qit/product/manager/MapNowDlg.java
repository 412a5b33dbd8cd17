package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * This class shows a dialog so that the user can map all misfits from a given
 * OPIC/M project to the correct Quest equivalent
 */
public class MapNowDlg extends JDialog implements ActionListener, AppConst, ProductConst {
    private int converted = 0;
    private DButton pb_OK = new DButton(Str.getStr(STR_OK));
    private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    private JLabel st_BRAND = new JLabel(Str.getStr(STR_BRAND));
    private JLabel st_FAMILY = new JLabel(Str.getStr(STR_FAMILY));
    private JComboBox cb_BRAND = new JComboBox();
    private JComboBox cb_FAMILY = new JComboBox();
    private JComboBox cb_SUBCATEGORY = new JComboBox();
    private JLabel st_SUBCATEGORY = new JLabel(Str.getStr(STR_SUBCATEGORY));
    private Vector misfits = null;


    public MapNowDlg(Frame po_Parent, Vector misfits) {
        // The dialog is not modal, and the constructor shows it itself.
        super(po_Parent, Str.getStr(STR_DATA_MAPPING),
                false);
        this.misfits = misfits;

        initialize();

        setVisible(true);
    }


    /**
     * Initialize the dialog
     */
    private void initialize() {
        Container con = getContentPane();


        setResizable(false);
        /*
         * give each combo box its own model
         */
        cb_BRAND.setModel(new DefaultComboBoxModel());
        cb_SUBCATEGORY.setModel(new DefaultComboBoxModel());
        cb_FAMILY.setModel(new DefaultComboBoxModel());

        /*
         * setup the objects
         */
        pb_OK.addActionListener(this);
        // Listeners are registered before the boxes are filled, so selecting the preferred brand
        // below runs the brand handler and loads its families.
        pb_CANCEL.addActionListener(this);
        cb_BRAND.addActionListener(this);
        cb_SUBCATEGORY.addActionListener(this);
        cb_FAMILY.addActionListener(this);


        WinUtil.setJComboBoxData(cb_BRAND, Brands.getBrands());
        WinUtil.setJComboBoxData(cb_FAMILY, createEmptyList());

        // If the preferred brand is not in the list, the selection stays unchanged and the family
        // box keeps its placeholder.
        cb_BRAND.setSelectedItem(TypeCategory.getCategory(PropertySystem.getPreferredBrand()));

        // With a null layout, every component is positioned by hand in doLayout.
        con.setLayout(null);
        con.add(st_BRAND);
        con.add(cb_BRAND);
        con.add(st_FAMILY);
        con.add(cb_FAMILY);
        con.add(st_SUBCATEGORY);
        con.add(cb_SUBCATEGORY);
        con.add(pb_OK);
        con.add(pb_CANCEL);

        // The fixed size puts the buttons at y 120, which is 180 minus 60.
        setSize(400, 180);

        /*
         * center the window
         */
        WinUtil.centerWindow(this);
    }


    /**
     * position the objects on the dialog
     */
    public void doLayout() {
        Dimension size = getSize();
        int height = GUISystem.getRowHeight();
        int startX = 35, curX = startX, curY = 25;


        super.doLayout();

        st_BRAND.setBounds(curX, curY, 100, height);
        curX += 100;
        cb_BRAND.setBounds(curX, curY, 200, height);

        // Rows are spaced by row height plus 5. With a row height of 20, the rows sit at y 25, 50
        // and 75.
        curY += height + 5;
        curX = startX;
        st_FAMILY.setBounds(curX, curY, 100, height);
        curX += 100;
        cb_FAMILY.setBounds(curX, curY, 200, height);

        curY += height + 5;
        curX = startX;
        st_SUBCATEGORY.setBounds(curX, curY, 100, height);
        curX += 100;
        cb_SUBCATEGORY.setBounds(curX, curY, 200, height);
        curY += height + 5;

        // The buttons are anchored to the bottom of the dialog rather than to the last row.
        pb_OK.setBounds(5, size.height - 60, 75, 25);
        pb_CANCEL.setBounds(85, size.height - 60, 75, 25);

    }


    /**
     * standard actionPerformed Listener
     */
    public void actionPerformed(ActionEvent e) {
        /*
         * handle the brand selection
         */
        if (e.getSource() == cb_BRAND) {
            if (selectionValid(cb_BRAND) == true) {
                TypeCategoryRec category = (TypeCategoryRec) cb_BRAND.getSelectedItem();

                //Only enabled subcategory list if it is relevant	for selected brand
                st_SUBCATEGORY.setEnabled(category.getInd() == 6);
                cb_SUBCATEGORY.setEnabled(category.getInd() == 6);

                //refresh subcategory and family combos
                refreshFamilies(category);
            } // end if
        } // end if

        /*
         * handle the family selection
         */
        if (e.getSource() == cb_FAMILY) {
            if (selectionValid(cb_FAMILY) == true) {
                TypeCategoryRec family = (TypeCategoryRec) cb_FAMILY.getSelectedItem();

                //Only refresh the subcategory list if it is enabled
                if (cb_SUBCATEGORY.isEnabled()) {
                    refreshSubcategories(family);
                } //end if
            } // end if
        } // end if

        /*
         * user hit OK
         */
        else if (e.getSource() == pb_OK) {
            // The dialog is disposed before the panel is refreshed. The message reports only
            // products whose write returned 0.
            if (saveData()) {
                dispose();
                ProductManagementPanel.getInstance().refresh();

                GUISystem.printBox("Info", "Converted " + converted + " misfits");
            }
        } // end else if

        /*
         * user hit cancel
         */
        else if (e.getSource() == pb_CANCEL) {
            dispose();
        }

    }


    /**
     * Creates a vector holding a single placeholder entry, used for the
     * combo boxes when no category is selected
     */
    private Vector createEmptyList() {
        Vector result = new Vector();

        // The placeholder is a String, not a TypeCategoryRec, so selectionValid rejects it while
        // its box is enabled.
        result.addElement(Str.getStr(STR_SELECT_ITEM));

        return result;
    }


    /**
     * This function returns true if the checks in the combo boxes saftley can be
     * cast to a type category record. If the box is disabled the selection is valid.
     */
    private boolean selectionValid(JComboBox pb_Box) {
        // A disabled box always passes, so the subcategory does not block saving for brands that
        // do not use it.
        if (pb_Box.isEnabled() == true) {
            return (pb_Box.getSelectedItem() instanceof TypeCategoryRec);
        } else {
            return true;
        }
    }


    /**
     * When the brands are changed this function is called to update the
     * families
     * @param category TypeCategoryRec passed from the caller
     */
    private void refreshFamilies(TypeCategoryRec category) {
        Vector families = null;


        ((DefaultComboBoxModel) cb_FAMILY.getModel()).removeAllElements();

        if (category != null) {
            families =
                    TypeCategory.getChildCategories(category.getInd(),
                            "family");

            /*
            * sort the families
            */
            new QuickSort(families);

            WinUtil.setJComboBoxData(cb_FAMILY, families);
        } else {
            // Without a brand, both dependent boxes fall back to the single placeholder entry.
            WinUtil.setJComboBoxData(cb_FAMILY, createEmptyList());
            WinUtil.setJComboBoxData(cb_SUBCATEGORY, createEmptyList());
         } // end else

        doLayout();
    }


    /**
     * When the families are changed this function is called to update the
     * subcategories for families.
     * @param category TypeCategoryRec passed from the caller
     */
    private void refreshSubcategories(TypeCategoryRec category) {
        Vector subcats = null;


        ((DefaultComboBoxModel) cb_SUBCATEGORY.getModel()).removeAllElements();

        if (category != null) {
            try {
                subcats = TypeCategory.getCategories("subcategory",
                        category.getInd());

                WinUtil.setJComboBoxData(cb_SUBCATEGORY, subcats);
            } // end try
            catch (Exception ee) {
                // Any lookup failure is logged at level 2 and the box gets the placeholder, so it
                // is never left empty.
                LogSystem.log(LogSystem.LOG_SEVERE, ee);
                WinUtil.setJComboBoxData(cb_SUBCATEGORY, createEmptyList());
            } // end catch
        } // end if
        else {
            WinUtil.setJComboBoxData(cb_SUBCATEGORY, createEmptyList());
        }

        doLayout();
    }


    /**
     * This function is used to check if the data in the fields is ok
     * and then save the data to the database, if there is an error an alert
     * box is shown
     */
    private boolean saveData() {
        boolean done = false;


        if ((selectionValid(cb_BRAND) == true) &&
                (selectionValid(cb_SUBCATEGORY) == true) &&
                (selectionValid(cb_FAMILY) == true)) {
            TypeCategoryRec brand = (TypeCategoryRec) cb_BRAND.getSelectedItem();
            // Despite its name, subcat holds the family selection. Only brand and family must be
            // non-null; the subcategory may be null, and then no subcategory mapping is made.
            TypeCategoryRec subcat = (TypeCategoryRec) cb_FAMILY.getSelectedItem();
            TypeCategoryRec tmpSubcat = cb_SUBCATEGORY.isEnabled() ? (TypeCategoryRec) cb_SUBCATEGORY.getSelectedItem() : null;

            if ((brand != null) && (subcat != null)) {
                StatusWin win = new StatusWin(GUISystem.getParentDefWin(this));

                win.setVisible(true);
                win.setText("Creating OPIC/M Brand/Family/Series Mapping");

                //convert now
                win.setText("Converting all current misfits ...");
                // The result decides whether the dialog closes. A read failure returns false and
                // leaves the dialog open for another try.
                done = convertMisfits(win);
                win.dispose();
            } // end if
            else {
                GUISystem.printBox(this,
                        "Info",
                        "Please select a value for all fields");
            } // end else
        } // end if
        else {
            GUISystem.printBox(this,
                    "Info",
                    "Please select a value for all fields");
        } // end else

        return done;
    }


    /**
     * This function converts the misfits objects into quest objects by
     * mapping their configuration courtesy of what the user selected.
     */
    private boolean convertMisfits(StatusWin win) {
        boolean done = true;


        if (misfits.size() > 0) {
            int count = 0,
                    misfitCount = misfits.size();
            ProductDraft product = null;
            int rc = 0;
            TypeCategoryRec brand = (TypeCategoryRec) cb_BRAND.getSelectedItem();
            TypeCategoryRec family = (TypeCategoryRec) cb_FAMILY.getSelectedItem();
            TypeCategoryRec subcategory = cb_SUBCATEGORY.isEnabled() ? (TypeCategoryRec) cb_SUBCATEGORY.getSelectedItem() : null;
            TypeCategoryRec project = null;

            // The counter is reset only when there is something to convert. With an empty list the
            // method returns true and the previous count is kept.
            converted = 0;

            while ((count < misfitCount) && (done == true)) {
                // Read in product
                win.setText("Reading Misfit " + (count + 1) + " of " + misfitCount);
                // Each misfit is re-read by its product ind. A read result other than 0 stops the
                // whole loop and makes the method return false, so the dialog stays open.
                product = new ProductDraft(((ProductRow) misfits.elementAt(count)).getProductInd());
                rc = product.readFromDatabase();

                // Case 0 is the only successful read. Any other code falls to default.
                switch (rc) {
                    case 0:
                        int temp = 0;


                        // The Quest project is derived from the product's OPIC/M project together
                        // with the chosen family's ind.
                        project = BrandMapDlg.getQuestProjectFromOPICMProject(product.getOPICMProject(),
                                family.getInd());

                        if (project == null) {
                            LogSystem.log(LogSystem.LOG_ALWAYS,
                                    "Couldn't save project to database. ProductInd:" +
                                    ((ProductRow) misfits.elementAt(count)).getProductInd());
                            break;
                        } // end if

                        //assign the values
                        product.setBrand(TypeCategory.getDraftCategory(brand.getInd()));
                        product.setFamily(TypeCategory.getDraftCategory(family.getInd()));
                        product.setProject(project);

                        // Assign subcategory
                        // If product is an option system check to see if a subcategory is chosen.
                        // Otherwise, if the OPICM machine, model and part number aren't empty, assign them under
                        // the QUEST project.

                        //IF there's a subcategory chosen
                        if (subcategory != null) { //put the system under the subcategory
                            TypeCategoryRec partNumber = product.getPartNumber();

                            if (partNumber != null) {
                                // The subcategory is looked up, or created, by description under
                                // the mapped Quest project, not under the family.
                                TypeCategoryRec newSubcat = getQuestSubcategoryFromProject(subcategory, project.getInd());

                                if (newSubcat == null) {
                                    LogSystem.log(LogSystem.LOG_ALWAYS,
                                            "Couldn't save subcategory to database. ProductInd:" +
                                            ((ProductRow) misfits.elementAt(count)).getProductInd());
                                    break;
                                } // end if

                                partNumber.setIsDraft(true);
                                // A newly created subcategory comes back as the non-draft record,
                                // so it is marked as draft here before it is attached to the
                                // product.
                                newSubcat.setIsDraft(true);
                                product.setSubCategory(newSubcat);
                                // The part number is moved under the mapped subcategory. Its model
                                // and machine are left as read.
                                partNumber.setParentCatInd(newSubcat.getInd());
                                product.setPartNumber(partNumber);
                                product.setSubCategoryUpdated();
                            } // end if
                            //ELSE
                            //no partNumber for the selected system, show a message.
                            else {
                                TypeCategoryRec machine = product.getMachine();
                                TypeCategoryRec model = product.getModel();

                                if ((machine != null) && (model != null)) {
                                    GUISystem.printBox(Str.getStr(STR_INFO),
                                            "The system '" + machine.toString() + "-" + model.toString() +
                                            "' cannot be mapped to an option as it has no part number.");
                                }else{
                                    GUISystem.printBox(Str.getStr(STR_INFO),"The system (" + product.getProductInd() +
                                            ") could not be mapped to an option because it has not part number.");
                                }
                            } // end else
                        } // end if

                        //ELSE
                        //assign the machine and model under the given project and with no subcategory
                        else {
                            // With no subcategory chosen, the product's own machine and
                            // subcategory are carried over to the project instead.
                            assignMachineSubCategoryUnderProject(product,project);
                        }

                        // The product is cleared as a misfit and written even when it had no part
                        // number. In that case it keeps only the brand, family and project
                        // assigned above.
                        product.setMisfit(false);

                        //write product to database
                        win.setText("Saving Misfit " + (count + 1) + " of " + misfitCount);
                        temp = product.writeToDatabase();

                       if (temp == 0) {
                            converted++;

                            try {
                                // The checkout only happens after a successful write. Its failure
                                // is logged and does not undo the write or the converted count.
                                product.checkOut(null);
                            }
                            catch (Exception e) {
                                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                            }
                        }
                        else {
                            LogSystem.log(LogSystem.LOG_ALWAYS,
                                    "Couldn't save draft to database. ProductInd:" +
                                    ((ProductRow) misfits.elementAt(count)).getProductInd() +
                                    ". rc:" + temp);
                            // This break leaves only the switch, not the loop. A failed write is
                            // logged, done stays true and the next misfit is still tried, so
                            // converted can end up lower than the misfit count.
                            break;
                        } // end else
                        break;

                    default:
                        LogSystem.log(LogSystem.LOG_ALWAYS,
                                "Couldn't read in misfit productInd " +
                                ((ProductRow) misfits.elementAt(count)).getProductInd() +
                                ". rc:" + rc);
                        done = false;
                        break;
                } // end switch
                count++;
            } // end while
        } // end if

        return done;
    }

    /**
          * This function maps the machine and subcategory of the given product to
          * their Quest equivalents under the given project, creating them when they
          * don't exist, and puts the model and part number under them.
          *
          * @param product The product whose machine and subcategory will be linked
          * under the given project.
          * @param project The project that will be linked to the product.
          */

         private void assignMachineSubCategoryUnderProject(ProductDraft product,TypeCategoryRec project){
             TypeCategoryRec machine = product.getMachine();
             TypeCategoryRec subCategory = product.getSubCategory();
             TypeCategoryRec model = product.getModel();
             TypeCategoryRec partNumber = product.getPartNumber();

             //If the OPIC/M product has some machine, checks the Quest equivalent for the
             //given project.
             if(machine != null){
                 // The lookup matches on the OPIC/M machine's description within this project. A
                 // new draft machine is created and written only when no match exists.
                 TypeCategoryRec newMachine = TypeCategory.getDraftCategoryFromDescription(machine.toString(),"machine",project.getInd());
                 if(newMachine != null){ //there is a quest machine for the given project
                   machine = newMachine;
                 }else{ //there isn't a quest machine.
                     newMachine = TypeCategory.createDraftTypeCategory(project.getInd(),machine.toString(),"machine","","",0,"N",UserSystem.getUserId());
                     if (newMachine.writeToDatabase() == 0) {
                         machine = newMachine;
                     }
                 }
                 product.setMachine(machine);
             }

             //If the OPIC/M product has some subcategory, look for the Quest equivalent
             //under the given project.
             if(subCategory != null){
                 // Subcategories follow the same rule: a match by description under the project is
                 // reused, otherwise a draft is created and written.
                 TypeCategoryRec newSubCategory = TypeCategory.getDraftCategoryFromDescription(subCategory.toString(),"subcategory",project.getInd());
                 if(newSubCategory != null){ //there is a quest subcategory for the given project
                    subCategory = newSubCategory;
                 }else{ //there isn't a quest subcategory.
                     newSubCategory = TypeCategory.createDraftTypeCategory(project.getInd(),subCategory.toString(),"subcategory","","",0,"N",UserSystem.getUserId());
                     if (newSubCategory.writeToDatabase() == 0) {
                         subCategory = newSubCategory;
                     }
                 }
                 product.setSubCategory(subCategory);
             }

             //If it has some model assigns it to the given machine.
             if(machine != null && model != null){
                 // The model is re-parented to the mapped machine, so it ends up under the project
                 // rather than under the original machine.
                 model.setParentCatInd(machine.getInd());
                 product.setModel(model);
                 product.setModelUpdated();
             }

             //If there is some part number, assigns it to the given subcategory.
             if(subCategory != null && partNumber != null){
                 // The part number is re-parented to the mapped subcategory. The model and part
                 // number records themselves are never created here.
                 partNumber.setParentCatInd(subCategory.getInd());
                 product.setPartNumber(partNumber);
             }
         }


    /**
     * This function looks up the draft subcategory with the description of the
     * given subcategory under the given projectInd. If none exists, a subcategory
     * and its draft copy are created and written to the database.
     *
     * @param subcategory subcategory whose description is looked up
     * @param projectInd The parent identifier of the subcategory to be retrieved.
     * @return the subcategory, or null if it could not be written to the database
     */
    protected static TypeCategoryRec getQuestSubcategoryFromProject(TypeCategoryRec subcategory, int projectInd) {
        TypeCategoryRec subcategoryRec = TypeCategory.getDraftCategoryFromDescription(subcategory.getDescript(),
                                                                                             "subcategory",
                                                                                             projectInd);

        if (subcategoryRec == null) {
            TypeCategoryRec draftSubcategoryRec = null;

            // Create subcategory
            subcategoryRec = TypeCategory.createTypeCategory(projectInd, subcategory.getDescript(),
                                                                    "subcategory", "", "",
                                                                    0,
                                                                    "N",
                                                                    UserSystem.getUserId());

            // The draft copy takes the ind of the base record, so it is only created once the base
            // record exists.
            if (subcategoryRec != null) {
                // Create draft subcategory
                draftSubcategoryRec = TypeCategory.createDraftTypeCategory(subcategoryRec.getInd(), projectInd,
                                                                                  subcategory.getDescript(),
                                                                                  "subcategory", "", "",
                                                                                  0,
                                                                                  "N",
                                                                                  UserSystem.getUserId());
            } // end if

            //write both categories to the DB.
            if ((subcategoryRec == null) || (subcategoryRec.writeToDatabase() != 0) || (draftSubcategoryRec.writeToDatabase() != 0)) {
                subcategoryRec = null;
            } // end if
        } // end if

        // An existing match returns the draft record. A new one returns the base record.
        return subcategoryRec;
    }
}
