/*
 * Lets the user attach product families to a document in two ways: as families held in the
 * document's family list, shown with an allStr suffix, or as applicable families, whose machines
 * and projects are added to the document too. Choosing a brand in the combo box fills the left
 * list with that brand's families. The buttons, or list actions on either list, move the selected
 * families into or out of the document. refreshData then rebuilds the right list from the
 * document, grouped by brand. setDocument must run before any move, because every handler reads
 * and writes the document's vectors; the last brand and the last moved families are saved through
 * PropertySystem and restored for the next document.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to its own combo box, buttons and both lists: actionPerformed dispatches on the event
 * source, and valueChanged switches the buttons on and off.
 */
public class ProductSelectBrandPanel extends JPanel implements ListSelectionListener, AppConst, DocConst, ActionListener
{
    private JLabel          st_BRAND                = new JLabel(Str.getStr(STR_BRAND));
    private JLabel          st_ASSOC_FAMILY         = new JLabel(Str.getStr(STR_ASSOCIATED_FAMILIES));
    /**
     * The brands are loaded once, at construction; the selected item is cast to TypeCategoryRec
     * whenever it is read.
     */
    private JComboBox       cb_BRAND                = new JComboBox(com.ibm.nzna.projects.common.quest.brand.Brands.getBrands());
    /**
     * Shows the chosen brand's families; its model is replaced on every brand change.
     */
    private DList           lb_FAMILY               = new DList();
    private JScrollPane     scr_FAMILY              = new JScrollPane(lb_FAMILY);
    /**
     * Shows the document's families, grouped by brand, as rebuilt by refreshData.
     */
    private DList           lb_ASSOC_FAMILY         = new DList();
    private JScrollPane     scr_ASSOC_FAMILY        = new JScrollPane(lb_ASSOC_FAMILY);
    /**
     * The arrow labels give the direction: <<-- removes from the right list, -->> adds as
     * applicable, and >>>> adds to the document's family list.
     */
    private DButton         pb_DEASSOC              = new DButton("<<--");
    private DButton         pb_ASSOC                = new DButton("-->>");
    private DButton         pb_ASSOC_ALL            = new DButton(">>>>");


    /**
     * Assigned by setDocument; every move handler dereferences it, so it must be set before any
     * move runs.
     */
    private Document            document                = null;
    /**
     * Always holds the model that lb_FAMILY currently shows; each reload creates a fresh model,
     * stores it here, then hands it to the list.
     */
    private DefaultListModel    familyDefaultModel      = new DefaultListModel();
    private DefaultListModel    assocFamilyDefaultModel = new DefaultListModel();
    /**
     * The STR_ALL text in parentheses, appended by refreshData to the labels of families that come
     * from document.getFamilies().
     */
    private String allStr =new StringBuffer("(").append(Str.getStr(STR_ALL)).append(")").toString();

    /**
     * The owning dialog, used only to show and clear a reading message while a family's machines
     * and projects are looked up.
     */
    private ProductSelectDlg selectDlg = null;

    /**
     * The buttons start disabled and are enabled by valueChanged once a family record is selected;
     * both lists send their selection changes and their actions to this panel.
     */
    public ProductSelectBrandPanel(ProductSelectDlg selectDlg)
    {
        this.selectDlg = selectDlg;

        pb_ASSOC_ALL.setForeground(Color.blue);

        pb_ASSOC_ALL.setEnabled(false);
        pb_ASSOC.setEnabled(false);
        pb_DEASSOC.setEnabled(false);

        lb_FAMILY.setModel(familyDefaultModel);
        lb_ASSOC_FAMILY.setModel(assocFamilyDefaultModel);

        pb_ASSOC_ALL.addActionListener(this);
        pb_ASSOC.addActionListener(this);
        pb_DEASSOC.addActionListener(this);
        cb_BRAND.addActionListener(this);
        lb_FAMILY.addListSelectionListener(this);
        lb_ASSOC_FAMILY.addListSelectionListener(this);
        lb_FAMILY.addActionListener(this);
        lb_ASSOC_FAMILY.addActionListener(this);


        // With no layout manager, every child is placed by hand in doLayout.
        setLayout(null);

        add(st_BRAND);
        add(cb_BRAND);
        add(st_ASSOC_FAMILY);
        add(scr_FAMILY);
        add(pb_DEASSOC);
        add(pb_ASSOC);
        add(pb_ASSOC_ALL);
        add(scr_ASSOC_FAMILY);
    }

    /**
     * Splits the panel at half its width: the left column holds the brand label, combo box and
     * family list, the right column holds the associated list, and the buttons sit in a strip
     * centred on the split.
     */
    public void doLayout()
    {
        Dimension   size = getSize();
        int         half = size.width / 2;
        // A fixed 20 pixels, not a share of the width; each column gives up this much to leave
        // room for the 40-pixel button strip.
        int         quarter =20;
        int         offset = 5;
        int         y = offset;
        int         rowHeight = GUISystem.getRowHeight();

        super.doLayout();

        // Example: width 600 gives half 300, so each column is 300 - 10 - 20 = 270 wide; the left
        // column starts at x 5 and the right column at x 325.
        st_BRAND.setBounds(offset, y, half - (offset* 2) - quarter, rowHeight);
        st_ASSOC_FAMILY.setBounds(half + offset + quarter, y, half - (offset* 2) - quarter, rowHeight);
        y+=rowHeight;
        cb_BRAND.setBounds(offset, y, half - (offset* 2) - quarter, rowHeight);
        // The associated list starts one row higher than the family list, because the right column
        // has no combo box above it.
        scr_ASSOC_FAMILY.setBounds(half + offset + quarter, y, half - (offset* 2) - quarter, size.height - y - offset);
        y+=rowHeight;
        scr_FAMILY.setBounds(offset, y, half - (offset* 2) - quarter, size.height - y - offset);
        // The buttons start four rows down whatever the panel height, at x half - 20, and are
        // spaced 30 pixels apart.
        y=rowHeight * 4;
        pb_DEASSOC.setBounds(half - quarter, y, quarter * 2, 25);
        y+=30;
        pb_ASSOC.setBounds(half - quarter, y, quarter * 2, 25);
        y+=30;
        pb_ASSOC_ALL.setBounds(half - quarter, y, quarter * 2, 25);
        y+=30;

    }

    /**
     * Dispatches on the source. The combo box reloads the family list. The >>>> button adds
     * families to the document's family list. The -->> button or an action on the left list adds
     * them as applicable. The <<-- button or an action on the right list removes them.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == cb_BRAND)
        {
            // The brand lookup fills a new model, which becomes familyDefaultModel and then the
            // left list's model.
            WinUtil.setListData(
                Brands.getFamilies((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) cb_BRAND.getSelectedItem()),
                (familyDefaultModel = new DefaultListModel()));
            LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Brand Selected:").append(cb_BRAND.getSelectedItem()).toString());
            LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Populate family list with ")
                .append(Brands.getFamilies((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) cb_BRAND.getSelectedItem())).toString());
            lb_FAMILY.setModel(familyDefaultModel);
            // Saves the brand's index so that selectInitialBrand can choose it again for the next
            // document.
            PropertySystem.putInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND,
                ((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) cb_BRAND.getSelectedItem()).getInd());
            // Reapplies the saved family selection to the newly loaded list.
            WinUtil.selectItems(lb_FAMILY, PropertySystem.getPreviousFamilies());
        }
        else if(e.getSource() == pb_ASSOC_ALL)
        {
            associateFamilyAll();
            // Saved after the move, because the move rebuilds only the right list, so the left
            // list's selection still stands.
            PropertySystem.setPreviousFamilies(WinUtil.getSelectionAsVector(lb_FAMILY));
        }
        else if((e.getSource() == pb_ASSOC)||(e.getSource() == lb_FAMILY))
        {
            associateApplicableFamily();
            PropertySystem.setPreviousFamilies(WinUtil.getSelectionAsVector(lb_FAMILY));
        }
        else if((e.getSource() == pb_DEASSOC)||(e.getSource() == lb_ASSOC_FAMILY))
        {
            // Saved before deassociateFamily runs, because that method removes the selected rows
            // from the right list.
            PropertySystem.setPreviousFamilies(WinUtil.getSelectionAsVector(lb_ASSOC_FAMILY));
            deassociateFamily();
        }
    }

    /**
     * Order matters: clearData puts placeholders in both lists, selectInitialBrand refills the
     * left list, and refreshData then fills the right list from the new document.
     */
    protected void setDocument(Document document)
    {
        this.document = document;
        clearData();
        selectInitialBrand();
        refreshData();

    }

    /**
     * The placeholders are plain Strings, so valueChanged keeps every button disabled while they
     * are selected.
     */
    private void clearData()
    {
        Vector      noFamily = new Vector(1);
        Vector      noAssocFamily = new Vector(1);

        noFamily.addElement(Str.getStr(STR_PLEASE_SELECT_A_BRAND_FROM_ABOVE));
        noAssocFamily.addElement(Str.getStr(STR_NO_FAMILIES));


        WinUtil.setListData(noFamily, (familyDefaultModel = new DefaultListModel()));
        lb_FAMILY.setModel(familyDefaultModel);
        WinUtil.setListData(noAssocFamily, (assocFamilyDefaultModel = new DefaultListModel()));
        lb_ASSOC_FAMILY.setModel(assocFamilyDefaultModel);

    }

    /**
     * Rebuilds the right list from the document's families and applicable families; with no
     * document, or no brand found, the list keeps its current model.
     */
    private void refreshData()
    {
        if (document != null)
        {
            Vector      brands = new Vector();
            Vector      families = null;
            Vector      allFamilies = new Vector();
            TypeCategoryRec family = null;
            TypeCategoryRec brand = null;

            families = document.getFamilies();

            if (families != null && families.size() > 0)
            {
                int         size = families.size();

                for(int i = 0; i < size; i ++)
                {

                    // Each record is cloned before its label gets the allStr suffix; its brand is
                    // looked up from its parent category index.
                    family = (com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) ((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) families.elementAt(i)).clone();
                    brand = TypeCategory.getCategory(family.getParentCatInd());

                    if(! brands.contains(brand))
                    {
                        brands.addElement(brand);
                    }

                    if(! allFamilies.contains(family))
                    {
                        allFamilies.addElement(family);
                    }
                    family.setToString(new StringBuffer(String.valueOf(family.getDescript())).append(" ").append(allStr).toString());

                }

            }

            // Applicable families keep their plain description as the label; these are the
            // document's own records, not clones.
            families = document.getApplicableFamilies();

            if (families != null && families.size() > 0)
            {
                int         size = families.size();

                for(int i = 0; i < size; i ++)
                {
                    family = (com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) families.elementAt(i);
                    brand = TypeCategory.getCategory(family.getParentCatInd());

                    if(! brands.contains(brand))
                    {
                        brands.addElement(brand);
                    }
                    if(! allFamilies.contains(family))
                    {
                        allFamilies.addElement(family);
                    }
                    family.setToString(family.getDescript());
                }

            }


            // The QuickSort object is discarded, so the sort takes effect through the brands
            // vector itself.
            new QuickSort(brands);

            // Groups families by brand. Example: families under brands B and A come out as A's
            // families sorted, then B's families sorted, with duplicates dropped by addFamilies.
            if(brands.size() >0)
            {
                Vector      sortedFamilies = new Vector(1);
                int         size = brands.size();

                for(int i =0; i < size; i ++)
                {
                    brand = (com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) brands.elementAt(i);
                    families = getFamiliesFromBrand(brand, allFamilies);
                    new QuickSort(families);
                    addFamilies(families, sortedFamilies);
                }

                // Brands can be present while no family matches them, for example when
                // getFamiliesFromBrand skips every element; the placeholder is then shown instead.
                if(sortedFamilies.size() > 0)
                {
                    WinUtil.setListData(sortedFamilies, (assocFamilyDefaultModel = new DefaultListModel()));
                    lb_ASSOC_FAMILY.setModel(assocFamilyDefaultModel);
                }
                else
                {
                    Vector      noAssocFamily = new Vector(1);
                    noAssocFamily.addElement(Str.getStr(STR_NO_FAMILIES));
                    WinUtil.setListData(noAssocFamily, (assocFamilyDefaultModel = new DefaultListModel()));
                    lb_ASSOC_FAMILY.setModel(assocFamilyDefaultModel);
                }
            }
        }
    }

    /**
     * Keeps the families whose parent category index equals the brand's index. Any exception, such
     * as a null brand or an element that is not a record, skips that element instead of stopping
     * the scan.
     */
    private Vector getFamiliesFromBrand(TypeCategoryRec brand, Vector allFamilies)
    {
        Vector      returnFamilies = new Vector(1);

        int         size = allFamilies.size();

        for(int i = 0; i < size; i ++)
        {
            try
            {
                if(((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) allFamilies.elementAt(i)).getParentCatInd() == brand.getInd())
                {
                    returnFamilies.addElement(allFamilies.elementAt(i));
                }
            }
            catch(Exception e)
            {

            }
        }

        return returnFamilies;
    }

    /**
     * Appends each source element that the target does not already contain, judged by contains,
     * and keeps the source order.
     */
    private void addFamilies(Vector sourceFamilyVec, Vector targetFamilyVec)
    {
        int         size = sourceFamilyVec.size();

        for(int i = 0; i < size; i ++)
        {
            if(! targetFamilyVec.contains(sourceFamilyVec.elementAt(i)))
            {
                targetFamilyVec.addElement(sourceFamilyVec.elementAt(i));
            }
        }
    }


    /**
     * Uses the last brand the user chose and falls back to the default brand property. If neither
     * resolves to a category, the left list keeps its placeholder and only a log line is written.
     */
    private void selectInitialBrand()
    {
        TypeCategoryRec lastSelectedBrand = TypeCategory.getCategory(PropertySystem.getInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND));
        TypeCategoryRec favoriteBrand = TypeCategory.getCategory(PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND));
        if(lastSelectedBrand == null)
        {
            lastSelectedBrand = favoriteBrand;
        }

        if(lastSelectedBrand != null)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Last Selected Brand being Selected:").append(lastSelectedBrand).toString());
             cb_BRAND.setSelectedItem(lastSelectedBrand);
            WinUtil.setListData(
                Brands.getFamilies(lastSelectedBrand ),
                (familyDefaultModel = new DefaultListModel()));

            lb_FAMILY.setModel(familyDefaultModel);
            WinUtil.selectItems(lb_FAMILY, PropertySystem.getPreviousFamilies());
        }
        else
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Last Selected Brand was NULL!");
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        //this is an Enable/Disable routine some buttons are only active when
        //something is selected in the lists, if the lists have nothing all
        //are disabled as no active operations can take place.

        boolean     enableAssoc = (lb_FAMILY.getSelectedValue() != null) &&
            (lb_FAMILY.getSelectedValue() instanceof TypeCategoryRec);

        // The instanceof tests keep every button off while a list shows only its placeholder
        // String. Both add buttons share the same condition: a family record selected in the left
        // list.
        pb_DEASSOC.setEnabled((lb_ASSOC_FAMILY.getSelectedValue() != null) &&
           (lb_ASSOC_FAMILY.getSelectedValue() instanceof TypeCategoryRec));
        pb_ASSOC.setEnabled(enableAssoc);
        pb_ASSOC_ALL.setEnabled(enableAssoc);
    }

    /**
     * Adds the selected families to the document's family list, and takes any of them out of the
     * applicable families along with the projects, machines and models beneath them.
     */
    private void associateFamilyAll()
    {
        Object[]    selectedFamilies = lb_FAMILY.getSelectedValues();
        Vector      families = document.getFamilies();
        Vector      addedFamilies = new Vector(1);
        Vector      applicableFamilies = document.getApplicableFamilies();
        Vector      projects = document.getProjects();
        Vector      applicableProjects = document.getApplicableProjects();
        Vector      machines = document.getMachines();
        Vector      applicableMachines = document.getApplicableMachines();
        Vector      models = document.getModels();
        Vector      applicableBrands = document.getApplicableBrands();


        // Null vectors are replaced by empty ones so that they can be filled and written back
        // through the setters.
        if(families == null)
        {
            families = new Vector(1);
        }

        if(applicableBrands ==null)
        {
            applicableBrands = new Vector(1);
        }

        // Each selected value is cast without a type check; valueChanged enables this button only
        // while the left list's selected value is a family record.
        for(int i =0; i < selectedFamilies.length; i++)
        {
            TypeCategoryRec family = (com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) selectedFamilies[i];
            // The family's ancestor at the brand level joins the applicable brands, but only when
            // the family is newly added here.
            TypeCategoryRec brand = TypeCategory.getParentCategory(
                family,
                "brand");

            if(! families.contains(family))
            {
                families.addElement(family);
                addedFamilies.addElement(family);

                if(! applicableBrands.contains(brand))
                {
                    applicableBrands.addElement(brand);
                }

            }
            //check if this is a applicable family that is being selected as
            //promoted to all.

            if((applicableFamilies !=null) && (applicableFamilies.contains(family)))
            {
                // A family moving from applicable to the family list leaves the applicable list,
                // and every project, machine and model whose ancestor at the family's level is
                // this family is removed.
                applicableFamilies.removeElement(family);
                deassociateFamilyChildren(family, projects);
                deassociateFamilyChildren(family, applicableProjects);
                deassociateFamilyChildren(family, machines);
                deassociateFamilyChildren(family, applicableMachines);
                deassociateFamilyChildren(family, models);
            }
        }

        // The setters from here to setFamilies run with property change off; it is switched back
        // on just before setApplicableFamilies, the last call.
        document.setPropertyChangeEnabled(false);
        document.setApplicableBrands(applicableBrands);
        document.setModels(models);
        document.setMachines(machines);
        document.setApplicableMachines(applicableMachines);
        document.setProjects(projects);
        document.setApplicableProjects(applicableProjects);
        document.setFamilies(families);
        document.setPropertyChangeEnabled(true);
        document.setApplicableFamilies(applicableFamilies);

        refreshData();

        // Only the families newly added in this call are selected in the rebuilt right list.
        WinUtil.selectItems(lb_ASSOC_FAMILY, addedFamilies);
    }

    /**
     * Adds the selected families as applicable families, takes them out of the document's family
     * list, and pulls in each new family's machines and projects.
     */
    private void associateApplicableFamily()
    {
        Object[]    selectedFamilies = lb_FAMILY.getSelectedValues();
        Vector      applicableFamilies = document.getApplicableFamilies();
        Vector      addedFamilies = new Vector(1);
        Vector      families = document.getFamilies();
        Vector      applicableBrands = document.getApplicableBrands();


        if(applicableFamilies == null)
        {
            applicableFamilies = new Vector(1);
        }

        if(applicableBrands ==null)
        {
            applicableBrands = new Vector(1);
        }

        if(families == null)
        {
            families = new Vector(1);
        }

        // Property change stays off for the whole loop, including the setters called inside
        // associateApplicableMachinesAndProjects.
        document.setPropertyChangeEnabled(false);

        for(int i =0; i < selectedFamilies.length; i++)
        {
            // Skips placeholder Strings that may be selected together with real records.
            if(! (selectedFamilies[i] instanceof TypeCategoryRec))
            {
                continue;
            }
            if(! applicableFamilies.contains(selectedFamilies[i]))
            {
                TypeCategoryRec family = (com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) selectedFamilies[i];
                TypeCategoryRec brand = TypeCategory.getParentCategory(
                    family,
                    "brand");

                if(! applicableBrands.contains(brand))
                {
                    applicableBrands.addElement(brand);
                }
                if(families.contains(family))
                {
                    families.removeElement(family);
                }

                if(! applicableFamilies.contains(family))
                {
                    applicableFamilies.addElement(family);
                    addedFamilies.addElement(family);
                    associateApplicableMachinesAndProjects(family);
                }
            }
            // Removed from the family list whether or not it was already applicable, so after the
            // loop no selected record is in both lists.
            families.removeElement(selectedFamilies[i]);
        }

        // The applicable brands are set while property change is still off; families and
        // applicable families are set after it is switched back on.
        document.setApplicableBrands(applicableBrands);
        document.setPropertyChangeEnabled(true);
        document.setFamilies(families);
        document.setApplicableFamilies(applicableFamilies);


        refreshData();
        WinUtil.selectItems(lb_ASSOC_FAMILY, addedFamilies);
    }

    /**
     * Automatically adds the machines and projects of the given family
     * to the document's applicable machines and projects.
     */
    private void associateApplicableMachinesAndProjects(TypeCategoryRec family)
    {
        Vector      machines = new Vector(1);
        Vector      projects = new Vector(1);
        Vector      currentMachines = document.getApplicableMachines();
        Vector      currentProjects = document.getApplicableProjects();

        // The dialog shows a reading message with the family name during the two lookups and is
        // cleared with null afterwards.
        selectDlg.setText(
            new StringBuffer(String.valueOf(Str.getStr(STR_READING))).append(" ").append(family.getDescript()).toString());

        StoreUtil.copyUniqueVector(
            Brands.getMachinesSubCategoriesFromFamily(family.getInd()),
            machines);

        StoreUtil.copyUniqueVector(Brands.getProjectsFromFamily(family.getInd()), projects);

        selectDlg.setText(null);

        // Missing vectors start empty, so the merge below always has a target.
        if(currentMachines == null)
        {
            currentMachines = new Vector();
        }

        if(currentProjects == null)
        {
            currentProjects = new Vector();
        }

        // Merges without duplicates. Example: if the document holds machines M1 and M2 and the
        // family yields M2 and M3, the result is M1, M2 and M3.
        if((machines != null) && (machines.size() > 0))
        {
            int         size = machines.size();
            for(int i = 0; i < size; i ++)
            {
                if(! currentMachines.contains(machines.elementAt(i)))
                {
                    currentMachines.addElement(machines.elementAt(i));
                }
            }
        }

        if((projects != null) && (projects.size() > 0))
        {
            int         size = projects.size();
            for(int i = 0; i < size; i ++)
            {
                if(! currentProjects.contains(
                    projects.elementAt(i)))
                {
                    currentProjects.addElement(
                        projects.elementAt(i));
                }
            }
        }

        // Both vectors are written back even if nothing was added.
        document.setApplicableMachines(currentMachines);
        document.setApplicableProjects(currentProjects);
    }



    /**
     * Adds the child categories of the given record at categoryLevel to machines, skipping any
     * already present; a null or empty lookup leaves machines unchanged.
     */
    private void addApplicableMachines(TypeCategoryRec project, Vector machines, String categoryLevel)
    {
        Vector      newMachines = TypeCategory.getChildCategories(project.getInd(), categoryLevel);
        if((newMachines != null) && (newMachines.size() > 0))
        {
            int         size = newMachines.size();
            for(int i = 0; i < size ; i++)
            {
                if(! machines.contains(newMachines.elementAt(i)))
                {
                    machines.addElement(newMachines.elementAt(i));
                }
            }
        }
    }

    /**
     * Removes the selected families from the document and purges every child vector of the entries
     * that belong to them, then drops the rows from the right list without calling refreshData.
     */
    private void deassociateFamily()
    {
        Object[]    selectedFamilies = lb_ASSOC_FAMILY.getSelectedValues();
        Vector applicableFamilies, families, applicableProjects, projects, applicableMachines
                , machines, models, SubCat;

        // Only the first selected value is type-checked; it guards against a placeholder String
        // being the selection.
        if((selectedFamilies != null) && (selectedFamilies.length > 0) && (selectedFamilies[0] instanceof TypeCategoryRec))
        {
            applicableFamilies = document.getApplicableFamilies();
            families = document.getFamilies();
            applicableProjects = document.getApplicableProjects();
            projects = document.getProjects();
            applicableMachines = document.getApplicableMachines();
            machines = document.getMachines();
            models = document.getModels();
            SubCat = document.getApplicableSubCategories();

            document.setPropertyChangeEnabled(false);
            if(families == null)
            {
                families = new Vector();
            }

            if(applicableFamilies == null)
            {
                applicableFamilies = new Vector();
            }

            // Each selected family is removed from both family lists, and its descendants are
            // removed from the applicable and plain projects and machines, the models, and the
            // applicable sub-categories.
            for(int i =0; i < selectedFamilies.length; i ++)
            {
                families.removeElement(selectedFamilies[i]);
                applicableFamilies.removeElement(selectedFamilies[i]);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], applicableProjects);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], projects);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], applicableMachines);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], machines);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], models);
                deassociateFamilyChildren((TypeCategoryRec) selectedFamilies[i], SubCat);
            }
            // Property change is switched back on just before setFamilies, so that call is the
            // last setter made and the only one made with it on.
            document.setModels(models);
            document.setMachines(machines);
            document.setApplicableMachines(applicableMachines);
            document.setProjects(projects);
            document.setApplicableProjects(applicableProjects);
            document.setApplicableFamilies(applicableFamilies);
            document.setPropertyChangeEnabled(true);
            document.setFamilies(families);
            WinUtil.removeSelectedItems(lb_ASSOC_FAMILY);
        }
    }

    /**
     * Removes, in place, each element whose ancestor at familyRec's category level has familyRec's
     * index; a null or empty vector is left alone.
     */
    private void deassociateFamilyChildren(TypeCategoryRec familyRec, Vector machines)
    {
        if(machines != null && machines.size() > 0)
        {
            int         i = 0;
            int         size = machines.size();

            // Example: with elements [X, Y, Z] and X matching, X is removed and size drops to 2,
            // then Y is checked in slot 0.
            while(i < size)
            {
                if(TypeCategory.getParentCategory((com.ibm.nzna.projects.common.quest.type.TypeCategoryRec) machines.elementAt(i),
                    familyRec.getCategoryLevel()).getInd() == familyRec.getInd())
                {
                    // the next element moves into slot i, so i is not advanced
                    machines.removeElementAt(i);
                    size --;
                    continue;
                }
                i ++;
            }
        }
    }

    /**
     * The body is empty, so calling it has no effect on the panel or its document.
     */
    protected void cleanup()
    {

    }

}
