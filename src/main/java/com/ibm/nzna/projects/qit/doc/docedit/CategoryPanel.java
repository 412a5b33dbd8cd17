/*
 * Shows the document categories assigned to a Document in a list and lets the user add categories
 * through a DocCategoryDlg or remove the selected ones or all of them. setDocument registers the
 * panel as a property listener on the document and fills the list. CATEGORY changes reported to
 * documentChanged refill it through populateList. The Add dialog is offered only when the document
 * has families; the parent category of each family forms the brand list passed to the dialog. When
 * there are two or more brands, each shown category is a clone whose text is prefixed with its
 * parent category.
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
import com.ibm.nzna.projects.qit.dbgui.DocCategoryDlg;
import com.ibm.nzna.projects.qit.dbgui.DocCategoryDlgListener;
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

/**
 This panel will show all the available Document Categories associated with the current family values.
*/
public class CategoryPanel extends DPanel
								implements
								DocumentPropertyListener,
								DocCategoryDlgListener,
								ListSelectionListener,
								ActionListener,
								AppConst,
								DocConst
{
	/** Html prefix used when displaying the content on the screen. */
	private static final String HTML_PREFIX = "<html><body><font size=2>";
	/** Html suffix used when displaying the content on the screen. */
	private static final String HTML_SUFFIX = "</body></html>";

	/** The preferred size of the panel. */
	private static final Dimension prefSize = new Dimension(100,300);
	/** The list that will display the selected document categories. */
	private JList categories = null;
	/** The button used to add a new Document Category. */
	private DButton addCategory = null;
	/** The button used to remove the selected Document Category */
	private DButton removeCategory = null;
	/** The button used to remove all the selected Document Categories */
	private DButton removeAll = null;
	/** The list model used for the selected Document Category List. */
	private DefaultListModel listModel = null;
	/** The scroll panel that the list box is added. */
	private JScrollPane scrollPane = null;
	/** The panel used to handle the buttons. */
	private ListPanel buttonPanel = null;
	/** The current Document that is occupying this panel. */
	private Document document = null;

	/**
	 * Both remove buttons start disabled; populateList enables Remove All once categories exist,
	 * and valueChanged enables Remove when a real entry is selected.
	 */
	public CategoryPanel()
	{
		super();

		categories = new JList();
		addCategory = new DButton(Str.getStr(STR_ADD));
		removeCategory = new DButton(Str.getStr(STR_REMOVE));
		removeAll = new DButton(Str.getStr(STR_REMOVE)
								+ " " + Str.getStr(STR_ALL));
		scrollPane = new JScrollPane(categories);
		buttonPanel = new ListPanel();

		categories.setModel(listModel = new DefaultListModel());

		setBackground(Color.white);
		buttonPanel.setBackground(Color.white);

		removeAll.setEnabled(false);
		removeCategory.setEnabled(false);

		categories.addListSelectionListener(this);

		addCategory.addActionListener(this);
		removeCategory.addActionListener(this);
		removeAll.addActionListener(this);

		buttonPanel.add(addCategory);
		buttonPanel.add(removeCategory);
		buttonPanel.add(removeAll);
		buttonPanel.setPreferredSize(new Dimension(90,100));
		setPreferredSize(new Dimension(600,150));
		setLayout(new BorderLayout());
		add(GUISystem.getRequiredJLabel(), BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.EAST);
	}

	/**
	 * Moves the listener from the previous document to the new one, so only the current document's
	 * changes refresh the panel; doc must not be null because a listener is added to it directly.
	 */
	protected void setDocument(Document doc)
	{
		if (document != doc)
		{
			if (document != null)
				document.removeDocumentPropertyListener(this);

			document = doc;
			document.addDocumentPropertyListener(this);
			populateList();
		}
		else
		{
			populateList();
		}
	}

	/**
	 * Needs a document to be set first; the remove buttons are reset because refilling the list
	 * invalidates any earlier selection.
	 */
	private void populateList()
	{
		Vector returnList = null;

		if ((document.getCategory() != null)
				&& (document.getCategory().size() > 0))
		{
			returnList = prepareCategoryList(document.getCategory());
			WinUtil.setListData(returnList, listModel);
			removeAll.setEnabled(true);
		}
		else
		{
			listModel.removeAllElements();
			removeAll.setEnabled(false);
		}
		removeCategory.setEnabled(false);

		// The hint is a plain String, which valueChanged treats as non-removable, so selecting it
		// never enables Remove.
		if (listModel.size() == 0)
		{
			listModel.addElement("<html><body><font size=1 face=\"Helvetica, Arial\">No Document Categories, press 'Add' to<br>add categories.</font></body></html>");
		}
	}

	/**
	 This function is called when a listSelection is made on the list.
	 @param evt - The listSelection event.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		if (isEnabled())
		{
			// Remove is enabled only for a non-null selection that is not a String, which excludes
			// the empty-list hint.
			removeCategory.setEnabled((categories.getSelectedValue() != null)
					&& (!(categories.getSelectedValue() instanceof String)));
		}
	}

	public void actionPerformed(ActionEvent evt)
	{
		Vector applicableFamilies = null;
		Vector applicableBrands = null;

		if (isEnabled())
		{
			if (evt.getSource() == addCategory)
			{
				// Brands come from the parent categories of the families; with no families at all
				// an information box is shown instead of the dialog.
				applicableFamilies = getAllFamilies();
				if ((applicableFamilies != null) && (applicableFamilies.size() > 0))
				{
					applicableBrands = getBrands(applicableFamilies);
					DocCategoryDlg dlg = new DocCategoryDlg(WinUtil.getParentFrame(this), applicableBrands);
					dlg.setDocCategoryDlgListener(this);
					// Chosen categories come back through docCategoryDlgAdd rather than as a
					// return value here.
					dlg.waitForUser();
				}
				else
				{
					GUISystem.printBox(STR_INFO, STR_CANNOT_ADD_CATEGORIES_WITHOUT_BRAND);
				}
			}
			else if (evt.getSource() == removeCategory)
			{
				Object[] values = categories.getSelectedValues();
				Vector oldCategories = document.getCategory();

				if ((values != null) && (values.length > 0))
				{
					for (int cnt = 0; cnt < values.length; cnt++)
					{
						// Each selected entry is removed from the document's category vector,
						// which is then stored back and the list rebuilt explicitly.
						oldCategories.removeElement(values[cnt]);
					}
					document.setCategory(oldCategories);
					populateList();
				}
			}
			else if (evt.getSource() == removeAll)
			{
				/* Clear the old values */
				document.setCategory(new Vector(1));
				// Remove All stores an empty vector, so the refill shows the hint and disables
				// Remove All.
				populateList();
			}
		}
	}

	/**
	 * Entries must be TypeCategoryRec; each entry's parent category is looked up and kept once, so
	 * three families whose parents are A, A and B give [A, B].
	 */
	private Vector getBrands(Vector categoryList)
	{
		TypeCategoryRec brand = null;
		int numCategories = categoryList.size();
		Vector brandList = new Vector();

		for (int counter = 0; counter < numCategories; counter++)
		{
			brand = TypeCategory.getCategory(((TypeCategoryRec)categoryList.elementAt(counter)).getParentCatInd());
			if (!(brandList.contains(brand)))
			{
				brandList.addElement(brand);
			}
		}
		return brandList;
	}

	/**
	 * Builds a tree with one node per brand that has document categories, each holding its
	 * categories wrapped as tree nodes; returns null when no brands exist.
	 */
	private DefaultTreeModel getAvailableCategories()
	{
		DefaultTreeModel model = null;
		Vector applicableBrands = Brands.getBrands();
		StringTreeNode root = new StringTreeNode(Str.getStr(STR_CATEGORIES_BY_BRAND));
		StringTreeNode currentBrandNode = null;
		Vector brandCategories = null;
		TypeCategoryRec brandRec = null;
		TypeCategoryRec categoryRec = null;
		int counter = 0;
		int numBrands = 0;
		int numCategories = 0;
		int totalNumElements = 0;

		if ((applicableBrands != null) && (applicableBrands.size() > 0))
		{
			model = new DefaultTreeModel(root);
			numBrands = applicableBrands.size();
			// Sorting happens in place through the QuickSort constructor; the object itself is
			// discarded.
			new QuickSort(applicableBrands);
			for(counter = 0; counter < numBrands; counter++)
			{
				brandRec = (TypeCategoryRec)applicableBrands.elementAt(counter);
				brandCategories = DocCategory.getDocumentCategories(brandRec.getInd());
				new QuickSort(brandCategories);

				if ((brandCategories != null) && (brandCategories.size() > 0))
				{
					numCategories = brandCategories.size();
					currentBrandNode = new StringTreeNode(brandRec.toString());
					model.insertNodeInto(currentBrandNode,root,counter);
					for (totalNumElements = 0; totalNumElements < numCategories; totalNumElements++)
					{
						categoryRec = (TypeCategoryRec)brandCategories.elementAt(totalNumElements);
						model.insertNodeInto(new MutableTreeWrapper(categoryRec), currentBrandNode, totalNumElements);
					}
				}
			}
		}
		return model;
	}

	/**
	 * A null selection array changes nothing; otherwise selections not already present are
	 * appended, so current [X] plus selections [X, Y] gives [X, Y]. A new vector sized to the
	 * selection count is used when the document has none.
	 */
	public void docCategoryDlgAdd(Object[] selections)
	{
		Vector currentCategories = null;

		if (selections != null)
		{
			currentCategories = document.getCategory();
			if (currentCategories == null)
			{
				currentCategories = new Vector(selections.length);
			}

			for (int counter = 0; counter < selections.length; counter++)
			{
				if (!(currentCategories.contains(selections[counter])))
				{
					currentCategories.addElement(selections[counter]);
				}
			}
			// The list is not refilled here; it refreshes only if the document reports a CATEGORY
			// change to documentChanged.
			document.setCategory(currentCategories);
		}
	}

	/**
	 * Enabling turns on both remove buttons regardless of the list contents until the next refill
	 * or selection change.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		addCategory.setEnabled(enabled);
		removeCategory.setEnabled(enabled);
		removeAll.setEnabled(enabled);
	}

	/**
	 This method is called when a property change occurs.
	 @param doc - The document that was changed.
	 @param property - The property that changed.
	 */
	public void documentChanged(Document doc, int property)
	{
		if (property == Document.CATEGORY)
		{
			populateList();
		}
	}

	/**
	 * Merges applicable families with the document's families without duplicates, returning an
	 * empty vector rather than null when there are none.
	 */
	private Vector getAllFamilies()
	{
		Vector returnVec = document.getApplicableFamilies();
		Vector families = document.getFamilies();

		if (returnVec == null)
		{
			returnVec = new Vector(1);
		}
		if ((families != null) && (families.size() > 0))
		{
			int cnt = 0;
			int max = families.size();

			for ( ; cnt < max; cnt++)
			{
				if (!(returnVec.contains(families.elementAt(cnt))))
				{
					returnVec.addElement(families.elementAt(cnt));
				}
			}
		}
		return returnVec;
	}

	/**
	 * Sorts the passed vector in place; empty input yields a new empty vector.
	 */
	private Vector prepareCategoryList(Vector categories)
	{
		Vector returnList = new Vector();
		int counter = 0;
		int numItems = categories.size();
		Vector brands = getBrands(getAllFamilies());
		TypeCategoryRec rec = null;

		new QuickSort(categories);

		if (numItems > 0)
		{
			// With two or more brands the records are cloned before relabelling, so the document's
			// own records keep their text; for example, Printer under parent A is shown as "A:
			// Printer".
			if (brands.size() > 1)
			{
				for (; counter < numItems; counter++)
				{
					rec = (TypeCategoryRec)((TypeCategoryRec)categories.elementAt(counter)).clone();
					rec.setToString(TypeCategory.getCategory(rec.getParentCatInd()) + ": " + rec.getDescript());
					returnList.addElement(rec);
				}
			}
			else
			{
				// With zero or one brand the sorted input vector itself is returned and shown
				// unlabelled.
				returnList = categories;
			}
		}
		return returnList;
	}
}
