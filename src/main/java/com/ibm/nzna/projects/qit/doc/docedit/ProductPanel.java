/*
 * Shows a read-only, word-wrapped summary of the product categories attached to a Document, plus a
 * Select button that opens ProductSelectDlg to change them. Setting the document, a
 * product-related document event or closing the dialog starts a new thread that runs run(). run()
 * asks four builders for the family, machine, project and model sections, joins the non-empty ones
 * with blank lines, tidies stray commas and hands the text to the Swing event thread. The machine,
 * project and model builders file each record under its brand and family ancestors in nested
 * Hashtables and sort the distinct ancestors. They emit one string per brand/family pair, which
 * printCommaSeparatedList joins while skipping the empty ones. The processChanges flag mutes
 * document events while the dialog edits the document, so only one refresh follows it.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The panel is its own listener for the Select button and for document property changes. It is
 * also the Runnable that recomputes the summary, and each refresh starts a fresh Thread on this
 * same instance.
 */
public class ProductPanel
    extends DPanel
    implements DocumentPropertyListener, ActionListener, AppConst, DocConst, Runnable {
    /**
     * Not editable by the user. It is written only through SwingUtilities.invokeLater from run, so
     * its text changes on the event thread.
     */
    private JTextArea st_OUTPUT = null;
    private DButton pb_SELECT = null;
    /**
     * The document being summarized. run and every builder read it without a null check, so
     * setDocument must have been called before any refresh or button press.
     */
    private Document document = null;
    /**
     * While false, documentChanged ignores every event. actionPerformed clears it for the life of
     * the selection dialog and the cleanup after it, then starts the one refresh itself.
     */
    private boolean processChanges = true;

    /**
     * Places the GUISystem required-field label on top, the scrolling output area in the center
     * and a 75-pixel-wide panel holding the Select button on the right. The area shows the
     * no-products message until the first refresh replaces it.
     */
    public ProductPanel() {
        ListPanel listPanel = new ListPanel();
        JScrollPane scroll = null;

        st_OUTPUT = new JTextArea(Str.getStr(STR_NO_PRODUCTS_SELECTED));
        pb_SELECT = new DButton(Str.getStr(STR_SELECT));
        listPanel = new ListPanel();
        scroll = new JScrollPane(st_OUTPUT);

        pb_SELECT.addActionListener(this);
        st_OUTPUT.setEditable(false);
        st_OUTPUT.setWrapStyleWord(true);
        st_OUTPUT.setLineWrap(true);
        // The summary takes the button's font, so both controls use the same typeface.
        st_OUTPUT.setFont(pb_SELECT.getFont());

        listPanel.setBackground(Color.white);
        scroll.setBackground(Color.white);
        listPanel.setPreferredSize(new Dimension(75, 100));
        // With opacity off, the list panel paints no background of its own, and the panel's white
        // background shows around the button.
        listPanel.setOpaque(false);
        setBackground(Color.white);
        st_OUTPUT.setBorder(GUISystem.blackBorder);
        listPanel.add(pb_SELECT);
        this.setLayout(new BorderLayout());
        this.add(GUISystem.getRequiredJLabel(), BorderLayout.NORTH);
        this.add(scroll, BorderLayout.CENTER);
        this.add(listPanel, BorderLayout.EAST);
        setPreferredSize(new Dimension(600, 150));
    }

    /**
     * sets up listeners, kicks off an update request.
     * @param doc to set.
     */
    public void setDocument(Document doc) {
        // Detaches from the previous document first, so its later changes no longer start
        // refreshes of this panel.
        if (this.document != null) {
            this.document.removeDocumentPropertyListener(this);
        }
        this.document = doc;
        // doc must not be null, because the listener is registered on it directly. The thread
        // started next builds the first summary of the new document.
        this.document.addDocumentPropertyListener(this);
        new Thread(this).start();
    }

    /**
     * Runs on a worker thread. It is synchronized, so refreshes started by several events run one
     * at a time and each reads the document as it stands when it gets the lock. invokeLater keeps
     * posting order, so the text shown last comes from the run that read the document last.
     * Sections appear in the order family, machine, project, model.
     */
    public synchronized void run() {
        String output = "";
        String tempOutput = formFamilyHTML().trim();
        // A non-empty section is followed by a blank line, and an empty one adds nothing, so
        // absent sections leave no gap. For example, families "X(a)" and a model section "F (M:
        // ...)" with no machines or projects give "X(a)\n\nF (M: ...)".
        if (tempOutput.length() > 0) {
            output += tempOutput + "\n\n";
        } else {
            output += tempOutput;
        }
        tempOutput = formMachineHTML().trim();
        if (tempOutput.length() > 0) {
            output += tempOutput + "\n\n";
        } else {
            output += tempOutput;
        }
        tempOutput = formProjectHTML().trim();
        if (tempOutput.length() > 0) {
            output += tempOutput + "\n\n";
        } else {
            output += tempOutput;
        }
        // The model section comes last and gets no trailing blank line. If it is empty, the text
        // can still end with the blank line left by an earlier section.
        output += formModelHTML().trim();
        // Output of zero or one character means every section was empty, and it becomes the
        // no-products message. Otherwise commas are collapsed where a builder entry ended in ","
        // and the joiner added its own ", ". For example, "F (M1: x),, F (M2: y)" becomes "F (M1:
        // x), F (M2: y)".
        if (output.length() > 1) {
            output = Text.replaceAllStrInStr(output, ",,", ",");
            output = Text.replaceAllStrInStr(output, ", ,", ",");
            output = Text.replaceAllStrInStr(output, ",,,", ",");
            output = Text.replaceAllStrInStr(output, ", , ,", ",");
            // In formModelHTML a ", " follows every listed machine except the last one in the
            // shared machine list. These two replacements turn any "), )" or "),)" left in the
            // text into "))".
            output = Text.replaceAllStrInStr(output, "), )", "))");
            output = Text.replaceAllStrInStr(output, "),)", "))");
        } else {
            output = Str.getStr(STR_NO_PRODUCTS_SELECTED);
        }
        // Copied into a final local so the anonymous Runnable below can capture it.
        final String text = output;
        // Swing components are meant to be changed on the event dispatch thread, so the finished
        // text is handed there instead of being set from this worker thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                st_OUTPUT.setText(text);
            }
        });

    }

    /**
     * Builds the display text for the family-level categories of the current document.
     *
     * @return String
     */
    private String formFamilyHTML() {
        // Each family becomes "descript(" + the STR_ALL text + ")". Families X and Y give "X(all),
        // Y(all)", where "all" here stands for the STR_ALL text. Families are not grouped by
        // brand.
        String familyString = "";
        Vector families = document.getFamilies();
        if (families != null && families.size() > 0) {
            int i = 0;
            int size = families.size();
            TypeCategoryRec familyRec = null;
            // QuickSort is built only for its effect on the vector it is given and the object is
            // then dropped, so any ordering applies to the vector returned by getFamilies before
            // it is read below.
            new QuickSort(families);

            for (; i < size; i++) {
                familyRec = (TypeCategoryRec) families.elementAt(i);
                familyString += familyRec.getDescript() + "(" +
                    Str.getStr(STR_ALL) + ")";
                // A separator goes only between entries, so the last family has no trailing comma.
                if (i < (size - 1)) {
                    familyString += ", ";
                }
            }
        } else {
            // A null or empty family list yields "", which run treats as an absent section.
            return familyString;
        }
        return familyString;
    }

    /**
     * Builds the display text for the project-level categories of the current document,
     * grouped by brand and family.
     *
     * @return String
     */
    private String formProjectHTML() {
        // Projects are filed by brand, then family. The output has one entry per brand/family pair
        // in sorted ancestor order, each shaped "family (P1(all), P2(all))".
        String retStr = "";
        Vector sortBrandVec = new Vector();
        Vector sortFamilyVec = new Vector();
        Vector projects = document.getProjects();
        Hashtable brands = new Hashtable();
        Vector printableProjects = new Vector();
        if (projects != null && projects.size() > 0) {
            TypeCategoryRec projectRec = null;
            TypeCategoryRec familyRec = null;
            TypeCategoryRec brandRec = null;
            int projectIndex = 0, projectSize = projects.size();
            int brandIndex = 0, brandSize = 0;
            for (; projectIndex < projectSize; projectIndex++) {
                projectRec = (TypeCategoryRec) projects.elementAt(projectIndex);
                // Both ancestors are used as Hashtable keys below, and Hashtable rejects null
                // keys. Each project must therefore have a brand and a family ancestor, or this
                // method throws.
                familyRec = TypeCategory.getParentCategory(projectRec, "family");
                brandRec = TypeCategory.getParentCategory(projectRec, "brand");

                // For the first project of a brand, this creates the brand's family table with a
                // one-element project list. Otherwise it reuses that table and appends to the
                // family's list, creating the list on first use. Grouping relies on
                // TypeCategoryRec equals and hashCode, so two records merge only if they compare
                // equal.
                if (brands.get(brandRec) == null) {
                    Hashtable families = new Hashtable();
                    Vector newProject = new Vector();
                    newProject.addElement(projectRec);
                    families.put(familyRec, newProject);
                    brands.put(brandRec, families);
                } else {
                    Hashtable families = (Hashtable) brands.get(brandRec);
                    Vector newProject = (Vector) families.get(familyRec);
                    if (newProject == null) {
                        newProject = new Vector(1);
                        families.put(familyRec, newProject);
                    }
                    newProject.addElement(projectRec);
                }
                // Hashtable iteration order is unspecified, so the distinct brands and families
                // are also kept in these vectors. The vectors are sorted and drive the output
                // order, and contains uses equals, so each ancestor is listed once.
                if (!sortBrandVec.contains(brandRec)) {
                    sortBrandVec.addElement(brandRec);
                }
                if (!sortFamilyVec.contains(familyRec)) {
                    sortFamilyVec.addElement(familyRec);
                }
            }
            new QuickSort(sortBrandVec);
            new QuickSort(sortFamilyVec);
            brandSize = sortBrandVec.size();
            // Brands
            for (; brandIndex < brandSize; brandIndex++) {
                // Every brand is paired with every family in the global sorted list, not just its
                // own. A family with no projects in this brand gets null here and leaves an empty
                // entry.
                Hashtable families = (Hashtable) brands.get(sortBrandVec.elementAt(brandIndex));
                int familySize = sortFamilyVec.size();
                boolean gotProjects = false;
                String projectStr = "";
                for (int familyIndex = 0; familyIndex < familySize; familyIndex++) {
                    Vector outProjects = (Vector) families.get(sortFamilyVec.elementAt(familyIndex));
                    if (outProjects != null) {
                        TypeCategoryRec outProjectRec = null;
                        projectIndex = 0;
                        projectSize = outProjects.size();
                        gotProjects = projectSize != 0;
                        // The family's string form heads the group, followed by its projects in
                        // the order the document listed them, since they are not sorted. Family F
                        // with projects P1 and P3 gives "F (P1(all), P3(all))".
                        projectStr += sortFamilyVec.elementAt(familyIndex) + " (";
                        for (; projectIndex < projectSize; projectIndex++) {
                            outProjectRec = (TypeCategoryRec) outProjects.elementAt(projectIndex);
                            projectStr += outProjectRec.getDescript() + "(" +
                                Str.getStr(STR_ALL) + ")";
                            if (projectIndex < (projectSize - 1)) {
                                projectStr += ", ";
                            }
                        }
                        projectStr += ")";
                    }
                    // An entry is added for every brand/family pair, empty or not, and
                    // printCommaSeparatedList drops the empty ones. Two brands and three families
                    // give six entries.
                    printableProjects.addElement(projectStr);
                    projectStr = "";
                }
            }
            // All brands' entries are joined with ", " into one line.
            retStr = printCommaSeparatedList(printableProjects);
        } else {
            return retStr;
        }
        return retStr;
    }

    /**
     * Builds the display text for the machine-level categories of the current document,
     * grouped by brand and family.
     *
     * @return String
     */
    private String formMachineHTML() {
        // Machines get the same grouping and output as formProjectHTML. Each one is filed under
        // its brand and family ancestors, and each brand/family pair becomes "family (M1(all),
        // M2(all))".
        String retStr = "";
        Vector sortBrandVec = new Vector();
        Vector sortFamilyVec = new Vector();
        Vector machines = document.getMachines();
        Hashtable brands = new Hashtable();
        Vector printableMachines = new Vector();
        if (machines != null && machines.size() > 0) {
            TypeCategoryRec machineRec = null;
            TypeCategoryRec familyRec = null;
            TypeCategoryRec brandRec = null;
            int machineIndex = 0, machineSize = machines.size();
            int brandIndex = 0, brandSize = 0;
            for (; machineIndex < machineSize; machineIndex++) {
                machineRec = (TypeCategoryRec) machines.elementAt(machineIndex);
                // Both ancestors become Hashtable keys, so each machine needs a brand and a family
                // ancestor. A null key would make get or put throw.
                familyRec = TypeCategory.getParentCategory(machineRec, "family");
                brandRec = TypeCategory.getParentCategory(machineRec, "brand");

                // A new brand creates its family table with a one-element list. A known brand
                // appends to the family's list, creating that list when the family is new in the
                // brand.
                if (brands.get(brandRec) == null) {
                    Hashtable families = new Hashtable();
                    Vector newMachine = new Vector();
                    newMachine.addElement(machineRec);
                    families.put(familyRec, newMachine);
                    brands.put(brandRec, families);
                } else {
                    Hashtable families = (Hashtable) brands.get(brandRec);
                    Vector newMachine = (Vector) families.get(familyRec);
                    if (newMachine == null) {
                        newMachine = new Vector(1);
                        families.put(familyRec, newMachine);
                    }
                    newMachine.addElement(machineRec);
                }
                // Each ancestor is listed once, by equals, and these vectors are sorted below to
                // fix the output order.
                if (!sortBrandVec.contains(brandRec)) {
                    sortBrandVec.addElement(brandRec);
                }
                if (!sortFamilyVec.contains(familyRec)) {
                    sortFamilyVec.addElement(familyRec);
                }
            }
            new QuickSort(sortBrandVec);
            new QuickSort(sortFamilyVec);
            brandSize = sortBrandVec.size();
            // Brands
            for (; brandIndex < brandSize; brandIndex++) {
                // The global family list is walked for each brand, so families without machines in
                // this brand produce empty entries that the joiner later skips.
                Hashtable families = (Hashtable) brands.get(sortBrandVec.elementAt(brandIndex));
                int familySize = sortFamilyVec.size();
                boolean gotMachines = false;
                String machineStr = "";
                for (int familyIndex = 0; familyIndex < familySize; familyIndex++) {
                    Vector outMachines = (Vector) families.get(sortFamilyVec.elementAt(familyIndex));
                    if (outMachines != null) {
                        TypeCategoryRec outMachineRec = null;
                        machineIndex = 0;
                        machineSize = outMachines.size();
                        gotMachines = machineSize != 0;
                        // Machines keep the document's order within a family. Family F with
                        // machines M1 and M2 gives "F (M1(all), M2(all))".
                        machineStr += sortFamilyVec.elementAt(familyIndex) + " (";
                        for (; machineIndex < machineSize; machineIndex++) {
                            outMachineRec = (TypeCategoryRec) outMachines.elementAt(machineIndex);
                            machineStr += outMachineRec.getDescript() + "(" +
                                Str.getStr(STR_ALL) + ")";
                            if (machineIndex < (machineSize - 1)) {
                                machineStr += ", ";
                            }
                        }
                        machineStr += ")";
                    }
                    // One entry per brand/family pair, empty or not.
                    printableMachines.addElement(machineStr);
                    machineStr = "";
                }
            }
            retStr = printCommaSeparatedList(printableMachines);
        } else {
            return retStr;
        }
        return retStr;
    }

    /**
     * Machines are grouped one level deeper than in formMachineHTML: brand, then family, then
     * project, then the machines. Each project group is written as "family (project: M1(all),
     * M2(all))" inside its family's entry.
     */
    private String formMachine1HTML() {
        String retStr = "";
        Vector sortBrandVec = new Vector();
        Vector sortFamilyVec = new Vector();
        Vector sortProjectVec = new Vector();
        Vector machines = document.getMachines();
        Hashtable brands = new Hashtable();
        Vector printableMachineVec = new Vector();
        if (machines != null && machines.size() > 0) {
            TypeCategoryRec machineRec = null;
            TypeCategoryRec familyRec = null;
            TypeCategoryRec projectRec = null;
            TypeCategoryRec brandRec = null;
            int machineIndex = 0, machineSize = machines.size();
            int brandIndex = 0, brandSize = 0;
            for (; machineIndex < machineSize; machineIndex++) {
                machineRec = (TypeCategoryRec) machines.elementAt(machineIndex);
                // All three ancestors are used as Hashtable keys, so none may be null for a
                // machine.
                projectRec = TypeCategory.getParentCategory(machineRec, "project");
                familyRec = TypeCategory.getParentCategory(machineRec, "family");
                brandRec = TypeCategory.getParentCategory(machineRec, "brand");

                if (brands.get(brandRec) == null) {
                    Hashtable families = new Hashtable();
                    Hashtable projects = new Hashtable();
                    Vector newMachine = new Vector();
                    newMachine.addElement(machineRec);
                    projects.put(projectRec, newMachine);
                    families.put(familyRec, projects);
                    brands.put(brandRec, families);
                } else {
                    Hashtable families = (Hashtable) brands.get(brandRec);
                    Hashtable projects = (Hashtable) families.get(familyRec);
                    Vector newMachine = null;
                    if (projects == null) {
                        projects = new Hashtable();
                        newMachine = new Vector(1);
                        projects.put(projectRec, newMachine);
                        families.put(familyRec, projects);
                    } else {
                        newMachine = (Vector) projects.get(projectRec);
                        if (newMachine == null) {
                            newMachine = new Vector(1);
                            projects.put(projectRec, newMachine);
                        }
                    }
                    newMachine.addElement(machineRec);
                }
                // The distinct brands, families and projects are collected once each and sorted
                // below, because the Hashtables give no usable order.
                if (!sortBrandVec.contains(brandRec)) {
                    sortBrandVec.addElement(brandRec);
                }
                if (!sortFamilyVec.contains(familyRec)) {
                    sortFamilyVec.addElement(familyRec);
                }
                if (!sortProjectVec.contains(projectRec)) {
                    sortProjectVec.addElement(projectRec);
                }
            }
            new QuickSort(sortBrandVec);
            new QuickSort(sortFamilyVec);
            new QuickSort(sortProjectVec);
            brandSize = sortBrandVec.size();
            // Brands
            for (; brandIndex < brandSize; brandIndex++) {
                Hashtable families = (Hashtable) brands.get(sortBrandVec.elementAt(brandIndex));
                int familySize = sortFamilyVec.size();
                // Families
                for (int familyIndex = 0; familyIndex < familySize; familyIndex++) {
                    String machineStr = "";
                    // Each family pass starts a fresh string, so one entry is produced per
                    // brand/family pair.
                    Hashtable projects = (Hashtable) families.get(sortFamilyVec.elementAt(familyIndex));
                    TypeCategoryRec outFamilyRec = (TypeCategoryRec) sortFamilyVec.elementAt(familyIndex);
                    if (projects != null) {
                        int projectSize = sortProjectVec.size();
                        // Projects
                        for (int projectIndex = 0; projectIndex < projectSize; projectIndex++) {
                            Vector outMachines = (Vector) projects.get(sortProjectVec.elementAt(projectIndex));
                            TypeCategoryRec outProject = (TypeCategoryRec) sortProjectVec.elementAt(projectIndex);
                            TypeCategoryRec projectFamilyParent = TypeCategory.getParentCategory(outProject, "family");
                            // Families are matched by getInd values, so the project's family
                            // ancestor, looked up again here, counts as this family whenever the
                            // inds agree, even if it is a different record object.
                            if (outMachines != null && projectFamilyParent.getInd() == outFamilyRec.getInd()) {
                                TypeCategoryRec outMachineRec = null;
                                machineIndex = 0;
                                machineSize = outMachines.size();
                                machineStr += sortFamilyVec.elementAt(familyIndex) + " (" +
                                    sortProjectVec.elementAt(projectIndex) + ": ";
                                for (; machineIndex < machineSize; machineIndex++) {
                                    outMachineRec = (TypeCategoryRec) outMachines.elementAt(machineIndex);
                                    machineStr += outMachineRec.getDescript() + "(" +
                                        Str.getStr(STR_ALL) + ")";
                                    if (machineIndex < (machineSize - 1)) {
                                        machineStr += ", ";
                                    }
                                }
                                machineStr += ")";
                                // A ", " follows each listed project except the last one in the
                                // global list, so an entry can end in a comma.
                                // printCommaSeparatedList strips commas only at the very end of
                                // the joined text.
                                if ((projectIndex < (projectSize - 1))) {
                                    machineStr += ", ";
                                }
                            }
                        }

                    }
                    // Empty strings are added too, for pairs with nothing printed, and the joiner
                    // skips them.
                    printableMachineVec.addElement(machineStr);
                }
            }
        }
        return printCommaSeparatedList(printableMachineVec);
    }

    /**
     * Builds the display text for the model-level categories of the current document,
     * grouped by family and machine, listing the projects read for each machine's models.
     *
     * @return String
     */
    private String formModelHTML() {
        String retStr = "";
        Vector sortBrandVec = new Vector();
        Vector sortFamilyVec = new Vector();
        Vector sortMachineVec = new Vector();
        Vector models = document.getModels();
        Hashtable brands = new Hashtable();
        Vector printableModelVec = new Vector();
        if (models != null && models.size() > 0) {
            TypeCategoryRec modelRec = null;
            TypeCategoryRec familyRec = null;
            TypeCategoryRec machineRec = null;
            TypeCategoryRec brandRec = null;
            int modelIndex = 0, modelSize = models.size();
            int brandIndex = 0, brandSize = 0;
            for (; modelIndex < modelSize; modelIndex++) {
                modelRec = (TypeCategoryRec) models.elementAt(modelIndex);
                // Part-number models hang under a subcategory instead of a machine, so that
                // ancestor fills the machine slot. From here on both kinds are grouped and printed
                // alike.
                if (modelRec.getCategoryLevel().equals("partnum")) {
                    machineRec = TypeCategory.getParentCategory(modelRec,
                        "subcategory");
                } else {
                    machineRec = TypeCategory.getParentCategory(modelRec,
                        "machine");
                }
                // The brand, family and machine ancestors all become Hashtable keys below, so a
                // model missing any of them would make get or put throw.
                familyRec = TypeCategory.getParentCategory(modelRec,
                    "family");
                brandRec = TypeCategory.getParentCategory(modelRec, "brand");

                if (brands.get(brandRec) == null) {
                    // If this is the first model in this brand
                    Hashtable families = new Hashtable();
                    Hashtable machines = new Hashtable();
                    Vector newModel = new Vector();
                    newModel.addElement(modelRec);
                    machines.put(machineRec, newModel);
                    families.put(familyRec, machines);
                    brands.put(brandRec, families);
                } else {
                    // For a known brand, the family's machine table is fetched. A new family gets
                    // a table holding an empty list that the model is appended to below. An
                    // existing family fetches or creates the machine's list.
                    Hashtable families = (Hashtable) brands.get(brandRec);
                    Hashtable machines = (Hashtable) families.get(familyRec);
                    Vector newModel = null;
                    // if this is the first model in this family (in this brand)
                    if (machines == null) {
                        machines = new Hashtable();
                        newModel = new Vector(1);
                        machines.put(machineRec, newModel);
                        families.put(familyRec, machines);
                    } else {
                        newModel = (Vector) machines.get(machineRec);
                        if (newModel == null) {
                            newModel = new Vector(1);
                            machines.put(machineRec, newModel);
                        }
                    }
                    newModel.addElement(modelRec);
                }
                // Distinct brands, families and machines, by equals, are gathered for sorting. The
                // sorted machine list is later tried against every family.
                if (!sortBrandVec.contains(brandRec)) {
                    sortBrandVec.addElement(brandRec);
                }
                if (!sortFamilyVec.contains(familyRec)) {
                    sortFamilyVec.addElement(familyRec);
                }
                if (!sortMachineVec.contains(machineRec)) {
                    sortMachineVec.addElement(machineRec);
                }
            }
            new QuickSort(sortBrandVec);
            new QuickSort(sortFamilyVec);
            new QuickSort(sortMachineVec);
            brandSize = sortBrandVec.size();
            // Brands
            for (; brandIndex < brandSize; brandIndex++) {
                Hashtable families = (Hashtable) brands.get(sortBrandVec.elementAt(brandIndex));
                int familySize = sortFamilyVec.size();
                //Families
                for (int familyIndex = 0; familyIndex < familySize; familyIndex++) {
                    // Each family pass builds one entry, so a family in two brands produces two
                    // separate entries.
                    String modelStr = "";
                    Hashtable machines = (Hashtable) families.get(sortFamilyVec.elementAt(familyIndex));
                    TypeCategoryRec outFamilyRec = (TypeCategoryRec) sortFamilyVec.elementAt(familyIndex);
                    if (machines != null) {
                        int machineSize = sortMachineVec.size();
                        //Machines
                        for (int machineIndex = 0; machineIndex < machineSize; machineIndex++) {
                            Vector outModels = (Vector) machines.get(sortMachineVec.elementAt(machineIndex));
                            TypeCategoryRec outMachine = (TypeCategoryRec)
                                sortMachineVec.elementAt(machineIndex);
                            TypeCategoryRec machineFamilyParent = TypeCategory.
                                getParentCategory(outMachine, "family");
                            if ( (outModels != null) &&
                                (machineFamilyParent.getInd() == outFamilyRec.getInd())) {
                                TypeCategoryRec outModelRec = null;
                                modelIndex = 0;
                                modelSize = outModels.size();
                                // Opens the machine group as "family (machine: ". The ")" after
                                // the project list closes it, so every machine repeats the family
                                // prefix, as in "F (M1: ...), F (M2: ...)".
                                modelStr += sortFamilyVec.elementAt(familyIndex) +
                                    " (" + sortMachineVec.elementAt(machineIndex) + ": ";

                                // Collect the model indices of this machine as "(ind, ind, ...)"
                                String machModels = "(";
                                for (; modelIndex < modelSize; modelIndex++) {
                                    outModelRec = (TypeCategoryRec) outModels.elementAt(
                                        modelIndex);
                                    machModels += outModelRec.getInd();
                                    if (modelIndex < (modelSize - 1)) {
                                        machModels += ", ";
                                    }
                                }
                                // Models with inds 5 and 9 give "(5, 9)". The list always holds at
                                // least one ind, because a model list is created only when a model
                                // is about to be added to it.
                                machModels += ")";

                                // The records are read as one flat sequence. A project-level
                                // record starts a group, and the records after it, up to the next
                                // project, go inside that project's parentheses. A null result
                                // leaves the machine with no project list at all.
                                Vector projModels = TypeCategory.readProjectsForModels(
                                    machModels);
                                boolean opened = false;
                                if (projModels != null) {
                                    int projModelSize = projModels.size();
                                    TypeCategoryRec currRec;
                                    // needComma is true once the current project group has at
                                    // least one item. It decides both the "," between items and
                                    // the "), " that closes one project before the next one opens.
                                    boolean needComma = false;
                                    for (int i = 0; i < projModelSize; i++) {
                                        currRec = (TypeCategoryRec)
                                                  projModels.elementAt(
                                            i);
                                        if (currRec.getCategoryLevel().equals(
                                            "project")) {
                                            // Tracing the sequence P1, A, B, P2, C: P1 writes
                                            // "P1(", A writes "A", B writes ",B", P2 writes "),
                                            // P2(", and C writes "C". The closing code below then
                                            // adds "))", giving "F (M: P1(A,B), P2(C))".
                                            opened = true;
                                            if (needComma) {
                                                modelStr += "), " +
                                                    currRec.getDescript() +
                                                    "(";
                                                needComma = false;
                                            } else {
                                                modelStr += currRec.
                                                    getDescript() + "(";
                                            }
                                        } else {
                                            if (needComma) {
                                                modelStr += "," +
                                                    currRec.getDescript();
                                            } else {
                                                modelStr += currRec.
                                                    getDescript();
                                                needComma = true;
                                            }
                                        }
                                    }
                                }
                                // Closes the last project group only if one was opened. The next
                                // ")" closes the machine group begun with "family (machine: ".
                                if (opened) {
                                    modelStr += ")";
                                }
                                modelStr += ")";

                                if (machineIndex < (machineSize - 1)) {
                                    modelStr += ", ";
                                }
                            }
                        }
                    }
                    // Added even when empty, so the entry count is brands times families.
                    // printCommaSeparatedList removes the empty entries and any trailing comma.
                    printableModelVec.addElement(modelStr);
                }
            }
        }
        return printCommaSeparatedList(printableModelVec);
    }

    /**
     * Models are grouped four levels deep: brand, family, project and machine. Each machine
     * becomes "family (project: machine-m1, m2)", with the model descriptions sorted and without
     * the STR_ALL suffix.
     */
    private String formModel1HTML() {
        String retStr = "";
        Vector sortBrandVec = new Vector();
        Vector sortFamilyVec = new Vector();
        Vector sortProjectVec = new Vector();
        Vector sortMachineVec = new Vector();
        Vector models = document.getModels();
        Hashtable brands = new Hashtable();
        Vector printableModels = new Vector();
        if (models != null && models.size() > 0) {
            TypeCategoryRec machineRec = null;
            TypeCategoryRec familyRec = null;
            TypeCategoryRec projectRec = null;
            TypeCategoryRec brandRec = null;
            TypeCategoryRec modelRec = null;
            int modelIndex = 0, modelSize = models.size();
            int brandIndex = 0, brandSize = 0;
            for (; modelIndex < modelSize; modelIndex++) {
                modelRec = (TypeCategoryRec) models.elementAt(modelIndex);
                // As in formModelHTML, a part-number model's subcategory ancestor stands in the
                // machine slot.
                if (modelRec.getCategoryLevel().equals("partnum")) {
                    machineRec = TypeCategory.getParentCategory(modelRec,
                        "subcategory");
                } else {
                    machineRec = TypeCategory.getParentCategory(modelRec,
                        "machine");
                }

                // Project, family and brand are looked up only when a machine ancestor was found.
                // Otherwise these variables keep the values from the previous model, or null
                // before the first model.
                if (machineRec != null) {
                    projectRec = TypeCategory.getParentCategory(modelRec,
                        "project");
                    familyRec = TypeCategory.getParentCategory(modelRec,
                        "family");
                    brandRec = TypeCategory.getParentCategory(modelRec, "brand");
                }

                if (brands.get(brandRec) == null) {
                    // If this is the first model in this brand
                    Hashtable families = new Hashtable();
                    Hashtable projects = new Hashtable();
                    Hashtable machines = new Hashtable();
                    Vector newModels = new Vector(1);
                    newModels.addElement(modelRec);
                    machines.put(machineRec, newModels);
                    projects.put(projectRec, machines);
                    families.put(familyRec, projects);
                    brands.put(brandRec, families);
                } else {
                    Hashtable families = (Hashtable) brands.get(brandRec);
                    Hashtable projects = (Hashtable) families.get(familyRec);
                    Hashtable machines = null;
                    Vector newModels = null;
                    // projects is null if this is the first model in this family (in this brand)
                    if (projects != null) {
                        // For a family already known in this brand, the project's machine table
                        // and the machine's model list are each fetched or created.
                        machines = (Hashtable) projects.get(projectRec);
                        if (machines != null) {
                            newModels = (Vector) machines.get(machineRec);
                            if (newModels == null) {
                                newModels = new Vector(1);
                                machines.put(machineRec, newModels);
                            }
                        } else {
                            machines = new Hashtable();
                            newModels = new Vector(1);
                            machines.put(machineRec, newModels);
                        }
                        // Re-storing the tables is needed when machines was just created and only
                        // re-stores the same references when it already existed.
                        projects.put(projectRec, machines);
                        families.put(familyRec, projects);
                    } else {
                        projects = new Hashtable();
                        machines = new Hashtable();
                        newModels = new Vector(1);
                        machines.put(machineRec, newModels);
                        projects.put(projectRec, machines);
                        families.put(familyRec, projects);
                    }
                    newModels.addElement(modelRec);
                }
                // Each of the four ancestor kinds is collected once, by equals, and the lists are
                // sorted below so output order does not depend on Hashtable order.
                if (!sortBrandVec.contains(brandRec)) {
                    sortBrandVec.addElement(brandRec);
                }
                if (!sortFamilyVec.contains(familyRec)) {
                    sortFamilyVec.addElement(familyRec);
                }
                if (!sortProjectVec.contains(projectRec)) {
                    sortProjectVec.addElement(projectRec);
                }
                if (!sortMachineVec.contains(machineRec)) {
                    sortMachineVec.addElement(machineRec);
                }
            }
            new QuickSort(sortBrandVec);
            new QuickSort(sortFamilyVec);
            new QuickSort(sortProjectVec);
            new QuickSort(sortMachineVec);
            brandSize = sortBrandVec.size();
            // Brands
            for (; brandIndex < brandSize; brandIndex++) {
                Hashtable families = (Hashtable) brands.get(sortBrandVec.elementAt(brandIndex));
                int familySize = sortFamilyVec.size();
                //Families
                for (int familyIndex = 0; familyIndex < familySize; familyIndex++) {
                    String modelStr = "";
                    Hashtable projects = (Hashtable) families.get(sortFamilyVec.elementAt(familyIndex));
                    TypeCategoryRec outFamilyRec = (TypeCategoryRec) sortFamilyVec.elementAt(familyIndex);
                    if (projects != null) {
                        int projectSize = sortProjectVec.size();
                        //Projects
                        for (int projectIndex = 0; projectIndex < projectSize; projectIndex++) {
                            // Projects are taken from the global sorted list. Only those with a
                            // machine table under this family produce output.
                            Hashtable machines = (Hashtable) projects.get(sortProjectVec.elementAt(projectIndex));
                            TypeCategoryRec outProjectRec = (TypeCategoryRec)
                                sortProjectVec.elementAt(projectIndex);
                            // For each project-level category
                            if (machines != null) {
                                int machineSize = sortMachineVec.size();
                                // For each machine-level category
                                for (int machineIndex = 0; machineIndex < machineSize; machineIndex++) {
                                    Vector outModels = (Vector) machines.get(sortMachineVec.elementAt(machineIndex));
                                    TypeCategoryRec outMachine = (TypeCategoryRec)
                                        sortMachineVec.elementAt(machineIndex);
                                    // A machine is printed under a project only when the machine's
                                    // own project ancestor has the same getInd value as that
                                    // project.
                                    TypeCategoryRec machineProjectParent = TypeCategory.
                                        getParentCategory(outMachine, "project");
                                    if ( (outModels != null) &&
                                        (machineProjectParent.getInd() == outProjectRec.getInd())) {
                                        TypeCategoryRec outModelRec = null;

                                        // Writes the prefix "family (project: machine-", and the
                                        // models follow after the dash. A model list holds at
                                        // least one model, because each list is created just
                                        // before a model is appended.
                                        modelStr += sortFamilyVec.elementAt(familyIndex) +
                                            " (" + sortProjectVec.elementAt(projectIndex) + ": " +
                                            sortMachineVec.elementAt(machineIndex) + "-";

                                        modelIndex = 0;
                                        modelSize = outModels.size();
                                        // Sorts the model list held in the machine table before it
                                        // is read, so descriptions come out in sorted order rather
                                        // than document order.
                                        new QuickSort(outModels);
                                        for (; modelIndex < modelSize; modelIndex++) {
                                            outModelRec = (TypeCategoryRec)
                                                outModels.elementAt(modelIndex);
                                            modelStr += outModelRec.getDescript();
                                            if (modelIndex < (modelSize - 1)) {
                                                modelStr += ", ";
                                            }
                                        }
                                        modelStr += ")";

                                    }
                                }
                            }
                        }
                    }
                    // One string per brand/family pair. Empty ones are dropped when joined.
                    printableModels.add(modelStr);
                }
            }
        }
        return printCommaSeparatedList(printableModels);
    }

    /**
     * Mutes document events while the selection dialog edits the document, then prunes orphaned
     * categories, operating systems and applicable brands. The events from that pruning are muted
     * too. The cleanup and the single refresh run as soon as the ProductSelectDlg constructor
     * returns.
     */
    public void actionPerformed(ActionEvent e) {
        processChanges = false;
        new ProductSelectDlg(GUISystem.getParentDefWin(this), document);
        document.removeOrphanDocCategories();
        document.removeOrphanOperatingSystems();
        document.removeOrphanApplicableBrands();
        // Events are accepted again only after the cleanup, and the thread started next reads the
        // document in its final state.
        processChanges = true;
        new Thread(this).start();
    }

    /**
     * Keeps the Select button in step with the panel, so the selection dialog cannot be opened
     * while the panel is disabled.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        pb_SELECT.setEnabled(enable);
    }

    /**
     * Only the brand, family, project, machine and model fields trigger a refresh. Any other
     * field, or any event while processChanges is false, is ignored. Each accepted event starts
     * its own thread, and the lock on run makes these threads run one after another.
     */
    public void documentChanged(Document doc, int docField) {
        if (processChanges &&
            (docField == Document.BRAND ||
             docField == Document.FAMILY ||
             docField == Document.PROJECT ||
             docField == Document.MACHINE ||
             docField == Document.MODEL)) {
            new Thread(this).start();
        }
    }

    /**
     * prints out a Vector into a comma separated list
     */
    private static String printCommaSeparatedList(Vector vec) {
        // Elements must be Strings. Each is trimmed and blank ones are skipped, so empty
        // brand/family entries never create doubled separators between real entries. A null or
        // empty vector gives "".
        int size = vec.size();
        String retStr = "";
        String str = null;
        boolean trim = true;
        for (int i = 0; i < size; i++) {
            str = ( (String) vec.elementAt(i)).trim();
            if (str.length() > 0) {
                retStr += str;
                // The separator depends only on the index, so it is added after the last non-blank
                // element whenever blank elements follow it. For example, ["A", "", "B ", ""]
                // builds "A, B, ", which is trimmed to "A, B," and stripped to "A, B".
                if (i < (size - 1)) {
                    retStr += ", ";
                }
            }
        }
        retStr = retStr.trim();
        // Removes every trailing comma, including one an element already ended with, as in "x,,".
        // Doubled commas inside the text are left for run to collapse.
        while (trim) {
            if (retStr.endsWith(",")) {
                retStr = retStr.substring(0, retStr.length() - 1);
            } else {
                trim = false;
            }
        }
        return retStr;
    }

}
