/*
 * Shows and edits a document's list of operating systems inside a panel with Add, Remove and
 * Remove All buttons. The document is the source of truth: each button writes a new
 * operating-system Vector to it, and populateList rebuilds the JList model from the document.
 * populateList runs after a removal and whenever documentChanged reports Document.OS. Adding goes
 * through an OperatingSystemDlg, which offers the brands that own the document's families and
 * calls back OperatingSystemDlgAdd. When the families span more than one brand, the list shows
 * each entry prefixed with its brand name.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.OperatingSystemDlg;
import com.ibm.nzna.projects.qit.dbgui.OperatingSystemDlgListener;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;

public class OperatingSystemPanel extends DPanel implements DocumentPropertyListener, OperatingSystemDlgListener,
        ListSelectionListener, ActionListener, AppConst, DocConst {
	private static final String	PRE_HTML = "<html><body><font size=2>";
	private static final String	SUF_HTML = "</body></html>";

	private static final Dimension prefSize = new Dimension(100, 300);
	private JList operatingsystems = null;
	private DButton addOS = null,
        removeOS = null,
        removeAll = null;
	private DefaultListModel listModel = null;
	private JScrollPane scrollPane = null;

	private ListPanel buttonPanel = null;
	private Document document = null;

	/**
	 * Constructor, sets up GUI
	 */
	public OperatingSystemPanel() {
		super();

        // Remove and Remove All start disabled because there is no document or selection yet;
        // populateList and valueChanged set them later.
        operatingsystems = new JList();
        addOS = new DButton(Str.getStr(STR_ADD));
        removeOS = new DButton(Str.getStr(STR_REMOVE));
        removeAll = new DButton(Str.getStr(STR_REMOVE) + " " + Str.getStr(STR_ALL));
        scrollPane = new JScrollPane(operatingsystems);
        buttonPanel = new ListPanel();

        operatingsystems.setModel(listModel = new DefaultListModel());
        setBackground(Color.white);
        buttonPanel.setBackground(Color.white);
        removeAll.setEnabled(false);

		removeOS.setEnabled(false);

		operatingsystems.addListSelectionListener(this);
		addOS.addActionListener(this);
		removeOS.addActionListener(this);
		removeAll.addActionListener(this);

        buttonPanel.add(addOS);
        buttonPanel.add(removeOS);
        buttonPanel.add(removeAll);
        buttonPanel.setPreferredSize(new Dimension(90, 100));

        setPreferredSize(new Dimension(600, 150));
        setLayout(new BorderLayout());

        add(GUISystem.getSmallStringJLabel(Str.getStr(STR_DEFAULT_ALL)), BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.EAST);
	}

    /**
     * Registers this panel as a property listener on the new document and unregisters from the old
     * one, so only one document drives the list. Passing the same document again only refreshes
     * the list. The method dereferences the argument, so it needs a non-null document.
     */
    protected void setDocument(Document document) {
        if(this.document != document) {
            if(this.document != null) {
                this.document.removeDocumentPropertyListener(this);
            }
            this.document = document;
            document.addDocumentPropertyListener(this);
            populateList();
        }
        else {
            populateList();
        }
    }

    /**
     * Rebuilds the list model from the document's operating systems and resets the button states.
     * Remove always ends up disabled because rebuilding the model drops the selection. Remove All
     * is enabled only when the document has at least one operating system.
     */
    private void populateList() {
        if(document.getOperatingSystem() != null && document.getOperatingSystem().size() > 0) {
            Vector osList = prepareOSList(document.getOperatingSystem());
            WinUtil.setListData(osList, listModel);
            removeAll.setEnabled(true);
        }
        else {
            listModel.removeAllElements();
            removeAll.setEnabled(false);
        }
        removeOS.setEnabled(false);

            // add an empty entry with a helpful message so that something will
            // display to the user.
        if(listModel.size() == 0) {
            listModel.addElement("<html><body><font size=1 face=\"Helvetica, Arial\">" +
                "No Operating Systems, press 'Add' to<br>add operating systems." +
                "</font></body></html>");
        }

    }


	/**
	 * changes removeOS property state of form component if necessary
	 **/
	public void valueChanged(ListSelectionEvent e) {
		if (isEnabled()) {
			removeOS.setEnabled(operatingsystems.getSelectedValue() != null &&
                !(operatingsystems.getSelectedValue() instanceof String));
		}
	}

	/**
	 * Action performed for the Add, Remove and Remove All buttons
	 *
	 * @param e event fired by any of the buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (isEnabled()) {
			// The dialog opens only when the document has at least one family, since the brands it
			// offers come from those families; otherwise the user gets an info box instead.
			if (e.getSource() == this.addOS) { // add operating system pressed
                Vector applicableFamilies = getAllFamilies();

                if(applicableFamilies != null && applicableFamilies.size() > 0) {
                    Vector applicableBrands = getBrands(applicableFamilies);
					OperatingSystemDlg dlg = new OperatingSystemDlg(WinUtil.getParentFrame(this),
                        applicableBrands);
					dlg.setOperatingSystemDlgListener(this);
					dlg.waitForUser();
                }
                else {
                    GUISystem.printBox(STR_INFO, STR_CANNOT_ADD_OS_WITHOUT_BRAND);
                }
            }
            else if(e.getSource() == removeOS) { // remove one operating system
                // Every selected value is removed from the document's Vector, which is then
                // written back and redisplayed.
                Object[] values = operatingsystems.getSelectedValues();
                Vector oldOS = document.getOperatingSystem();
                if(values != null && values.length > 0) {
                    for(int i = 0; i < values.length; i++) {
                        oldOS.removeElement(values[i]);
                    }
                    document.setOperatingSystem(oldOS);
                    populateList();
                }
            }
            else if(e.getSource() == removeAll) { // remove all operating systems
                // Clears the list with an empty Vector rather than null, so later readers still
                // get a Vector to work with.
                document.setOperatingSystem(new Vector(1));
                populateList();
            }
		}
	}

    /**
     * Maps each family to its parent category, which is its brand, and keeps each brand once using
     * contains. For example, three families under two brands give a two-element Vector. The order
     * of the result follows the order in which each brand first appears in the families.
     */
    private Vector getBrands(Vector families) {
        int size = families.size();
        Vector brands = new Vector();
        TypeCategoryRec brand = null;

        for(int i = 0; i < size; i++) {
            brand = TypeCategory.getCategory(((TypeCategoryRec)families.elementAt(i)).getParentCatInd());
            if(!brands.contains(brand)) {
                brands.addElement(brand);
            }
        }

        return brands;
    }

	private DefaultTreeModel getAvailableOS() {
		DefaultTreeModel model = null;
		StringTreeNode root = new StringTreeNode(Str.getStr(STR_OS_BY_BRAND));

        Vector applicableBrands = Brands.getBrands();
		if(applicableBrands != null && applicableBrands.size() > 0) {
            int i = 0,
                size = applicableBrands.size();
            TypeCategoryRec brandRec;
            StringTreeNode currentBrandNode = null;

            model = new DefaultTreeModel(root);
            new QuickSort(applicableBrands);
            for(i = 0; i < size; i++) {
                brandRec = (TypeCategoryRec)applicableBrands.elementAt(i);

                	// get the operating systems of this brand
				Vector brandOS = DocCategory.getOperatingSystems(brandRec.getInd());
                new QuickSort(brandOS);

    				// only brands with operating systems get a node
				if(brandOS != null && brandOS.size() > 0) {
                    int osIndex = 0,
                        osSize = brandOS.size();
                    TypeCategoryRec osRec;

                    model.insertNodeInto((currentBrandNode = new StringTreeNode(brandRec.toString())), root, root.getChildCount());
                    for(; osIndex < osSize; osIndex++) {
                        osRec = (TypeCategoryRec)brandOS.elementAt(osIndex);
                        model.insertNodeInto(new MutableTreeWrapper(osRec), currentBrandNode, osIndex);
                    }
                }
            }

			return model;
		}
		return model;
	}

	/**
	 * Add selected operating systems to the list
	 *
	 * @param operatingSystems the operating system to add
	 */
	public void OperatingSystemDlgAdd(Object[] operatingSystems) {
		if (operatingSystems != null) {
			Vector currentOperatingSystem = document.getOperatingSystem();

			if(currentOperatingSystem == null) {
				currentOperatingSystem = new Vector(operatingSystems.length);
			}

				// add the operating systems to the pre-existing set
			for(int i = 0; i < operatingSystems.length; i++) {
				if(!currentOperatingSystem.contains(operatingSystems[i])) {
					currentOperatingSystem.addElement(operatingSystems[i]);
				}
			}

			document.setOperatingSystem(currentOperatingSystem);
		}
	}

	/**
	 * enables/disables all GUI for user
	 *
	 * @param enable enables/disables GUI components
	 */
	public void setEnabled(boolean enable) {
		// Remove is enabled here together with the other buttons, independent of the current
		// selection.
		super.setEnabled(enable);
		addOS.setEnabled(enable);
		removeOS.setEnabled(enable);
		removeAll.setEnabled(enable);
	}

	/**
	 * Called from document when the property is changed
	 *
	 * @param document the document with the changed property
	 * @param property the changed property
	 */
	public void documentChanged(Document document, int property) {
		// Property changes other than Document.OS are ignored.
		if (property == Document.OS) {
            populateList();
		}
	}


    /**
     * Get the applicable families of the document together with its
     * assigned families
     * @return Vector filled with TypeCategoryRec
     */
    private Vector getAllFamilies() {
        Vector returnVec = document.getApplicableFamilies(),
               families = document.getFamilies();

        if(returnVec == null) {
            returnVec = new Vector(1);
        }

        if(families != null && families.size() > 0) {
            int size = families.size();

            for(int i = 0; i < size; i++) {
                    // only add families not already in the list, this is to
                    // prevent duplicates.
                if(!returnVec.contains(families.elementAt(i))) {
                    returnVec.addElement(families.elementAt(i));
                }
            }

            return returnVec;
        }
        else {
            return returnVec;
        }
    }

    /**
     * sets the toString() value to include the brand in the list when more
     * than one brand applies
     * @return Vector
     **/
    private Vector prepareOSList(Vector operatingsystems) {
        Vector returnList = new Vector(),
               brands = getBrands(getAllFamilies());
        int i = 0,
            size = operatingsystems.size();
        TypeCategoryRec categoryRec;

        new QuickSort(operatingsystems);
        if(size > 0) {
            if(brands.size() > 1) { // multi-brand, need to make mods
                for(; i < size; i++) {
                    categoryRec = (TypeCategoryRec)((TypeCategoryRec)operatingsystems.elementAt(i)).clone();
                    categoryRec.setToString(new StringBuffer().append(
                        TypeCategory.getCategory(categoryRec.getParentCatInd())).append(
                        ": ").append(categoryRec.getDescript()).toString());
                    returnList.addElement(categoryRec);
                }
            }
            else {
                returnList = operatingsystems;
            }
        }
        return returnList;
    }
}
