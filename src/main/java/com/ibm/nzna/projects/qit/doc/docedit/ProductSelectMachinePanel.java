/*
 * Shows and edits which machines, subcategories, projects and models a Document is associated
 * with, using two trees. The left tree is built from the document's "all" and applicable machine
 * and project vectors plus every sibling under their families. The right tree groups the
 * document's models by brand, family and machine. Buttons move the selected records between the
 * document's vectors, with property-change events turned off while several setters run, and then
 * call refreshData to rebuild both trees. setDocument must come before any button or tree event,
 * since those paths dereference the document; cleanup detaches the listener again.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.BookmarkDlgListener;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DefaultTreeRenderer;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProductSelectMachinePanel
extends JPanel
implements BookmarkDlgListener,
			TreeSelectionListener,
			DocumentPropertyListener,
			AppConst,
			DocConst,
			ActionListener
{
	/**
	 * Suffix appended to the labels of machines and projects associated to all, so they stand
	 * apart from applicable-only entries in the left tree.
	 */
	private String 					allStr = new StringBuffer("(").append(Str.getStr(STR_ALL)).append(")").toString();
	private JTree					tre_MACHINES = new JTree();
	private JScrollPane				scr_MACHINES = new JScrollPane(tre_MACHINES);
	private JLabel					st_PLEASE_WAIT = new JLabel(Str.getStr(STR_PLEASE_WAIT));
	private JTree					tre_MODELS = new JTree();

	private JScrollPane				scr_MODELS = new JScrollPane(tre_MODELS);
	/**
	 * Shares its bounds with pb_ASSOC_ALL2; valueChanged makes exactly one of the pair visible,
	 * depending on whether the selected record is already associated to all.
	 */
	private DButton					pb_DEASSOC2 = new DButton("Deassociate");
	private DButton					pb_ASSOC = new DButton("-->>");
	private DButton					pb_DEASSOC = new DButton("<<--");
	private DButton					pb_ASSOC_ALL = new DButton(">>>>");
	private DButton					pb_ASSOC_ALL2 = new DButton("Assoc. to All");
	private DButton					pb_BOOKMARKS = new DButton(Str.getStr(STR_BOOKMARKS),
																ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL));
	private JLabel					st_MACHINES = new JLabel(Str.getStr(STR_MACHINE));
	private DefaultTreeRenderer		treeRenderer = null;
	private JLabel					st_MODELS = new JLabel(Str.getStr(STR_MODEL));
	private Document				document = null;
	private ProductSelectDlg		selectDlg = null;
	/**
	 * True only while refreshData runs, so that MODEL events fired in that window do not rebuild
	 * the model tree a second time.
	 */
	private boolean					refreshingAll = false;

	/**
	 * Every association button starts disabled and is enabled only by valueChanged for a suitable
	 * selection; clearData puts placeholder roots in both trees until a document is set.
	 */
	public ProductSelectMachinePanel(ProductSelectDlg selectDlg) {
		super();
		this.selectDlg = selectDlg;
		pb_ASSOC_ALL.setForeground(Color.blue);
		// One renderer instance is shared by both trees here; the create*TreeModel methods later
		// install fresh renderers.
		tre_MODELS.setCellRenderer(treeRenderer = new DefaultTreeRenderer());
		tre_MACHINES.setCellRenderer(treeRenderer);
		pb_ASSOC.setEnabled(false);
		pb_DEASSOC.setEnabled(false);
		pb_ASSOC_ALL.setEnabled(false);
		pb_ASSOC_ALL2.setEnabled(false);
		pb_DEASSOC2.setVisible(false);
		pb_DEASSOC2.setEnabled(false);
		pb_ASSOC.addActionListener(this);
		pb_DEASSOC2.addActionListener(this);
		pb_BOOKMARKS.addActionListener(this);
		pb_ASSOC_ALL.addActionListener(this);
		pb_ASSOC_ALL2.addActionListener(this);
		pb_DEASSOC.addActionListener(this);
		tre_MACHINES.addTreeSelectionListener(this);
		tre_MODELS.addTreeSelectionListener(this);
		setLayout(null);
		
		add(st_MACHINES);
		add(scr_MACHINES);
		add(pb_ASSOC_ALL2);
		add(pb_DEASSOC2);
		add(pb_DEASSOC);
		add(pb_ASSOC);
		add(pb_ASSOC_ALL);
		add(st_MODELS);
		add(scr_MODELS);
		add(pb_BOOKMARKS);
		clearData();
	}

	/**
	 * Positions children by hand, since the layout manager is null. For a 400-pixel width,
	 * halfWidth is 200 and each column is 200 - 10 - 20 = 170 wide: the left column starts at 5
	 * and the right at 225. The arrow buttons sit at 180 with width 40, bridging the gap.
	 */
	public void doLayout() {
		Dimension size = this.getSize();
		int halfWidth = size.width / 2;
		int buttonWidth = 20;
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();
		
		super.doLayout();
		st_MACHINES.setBounds(x, y, halfWidth - (2 * x) - buttonWidth, rowHeight);
		st_MODELS.setBounds(halfWidth + x + buttonWidth, y, halfWidth - (2 * x) - buttonWidth, rowHeight);
		y += rowHeight;
		scr_MACHINES.setBounds(x, y, halfWidth - (2 * x) - buttonWidth, size.height - y - (2 * x) - rowHeight);
		// pb_ASSOC_ALL2 and pb_DEASSOC2 get identical bounds on the bottom row of the left column;
		// only one is visible at a time.
		pb_ASSOC_ALL2.setBounds(x, size.height - x - rowHeight, halfWidth - (2 * x) - buttonWidth, rowHeight);
		pb_DEASSOC2.setBounds(x, size.height - x - rowHeight, halfWidth - (2 * x) - buttonWidth, rowHeight);
		scr_MODELS.setBounds(halfWidth + x + buttonWidth, y, halfWidth - (2 * x) - buttonWidth,
				size.height - y - x - 22);
		st_PLEASE_WAIT.setBounds(x, y, size.width - (x * 2), rowHeight);
		pb_BOOKMARKS.setBounds(halfWidth + x + buttonWidth, size.height - 22, halfWidth - x - buttonWidth, 20);
		y += rowHeight;
		// Replaces the running y so the three arrow buttons always start four rows down, each 30
		// pixels below the last.
		y = rowHeight * 4;
		pb_DEASSOC.setBounds(halfWidth - buttonWidth, y, buttonWidth * 2, 25);
		y += 30;
		pb_ASSOC.setBounds(halfWidth - buttonWidth, y, buttonWidth * 2, 25);
		y += 30;
		pb_ASSOC_ALL.setBounds(halfWidth - buttonWidth, y, buttonWidth * 2, 25);
		y += 30;
	}
	
	/**
	 * Moves the property listener from the previous document to the new one, then rebuilds both
	 * trees; a null argument fails at the listener registration.
	 */
	protected void setDocument(Document document) {
		if (this.document != null) {
			this.document.removeDocumentPropertyListener(this);
		}
		this.document = document;
		document.addDocumentPropertyListener(this);
		clearData();
		refreshData();
	}

	/** Clear existing tree data.
	*/
	private void clearData() {
		tre_MACHINES.setModel(createNoMachineTreeModel());
		tre_MODELS.setModel(createNoModelTreeModel());
	}

	/**
	 * Both ">>>>" and "Assoc. to All" share associateAll; the other buttons each map to one
	 * handler.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_ASSOC) {
			associateMachines();
		} else if ((e.getSource() == pb_ASSOC_ALL) ||
					(e.getSource() == pb_ASSOC_ALL2)) {
			associateAll();
		} else if (e.getSource() == pb_DEASSOC2) {
			deassociateAll();
		} else if (e.getSource() == pb_DEASSOC) {
			deassociate();
		} else if (e.getSource() == pb_BOOKMARKS) {
			selectBookmarks();
		}
	}

	/**
	 * Detaches from the document and evicts the "project" entry from the TypeCategory cache.
	 */
	protected void cleanup() {
		if (document != null) {
			document.removeDocumentPropertyListener(this);
		}
		TypeCategory.removeFromCache("project");
	}

	/**
	 * Changes to families, machines or projects can alter both trees, so they trigger a full
	 * refresh; a model change needs only the right tree.
	 */
	public void documentChanged(Document document, int property) {
		switch (property) {
		case Document.FAMILY:
		case Document.MACHINE:
		case Document.APPLICABLE_FAMILY:
		case Document.APPLICABLE_MACHINE:
		case Document.APPLICABLE_PROJECT:
		case Document.PROJECT:
			refreshData();
			break;
		case Document.MODEL:
			if (!refreshingAll) {
				refreshModels();
			}
			break;
		default:
			break;
		}
	}

	/** Move the specified value to the Machine/Models trees.
	*/
	private void associateMachines() {
		// Moves each selected record from the document's "all" machines to its applicable
		// machines, then asks the dialog to show the model panel for those records. Brand and
		// family nodes carry no data and are skipped.
		Object[] machineArray = (Object[])null;
		TreePath[] selection = tre_MACHINES.getSelectionPaths();

		if (selection != null && selection.length > 0) {
			TypeCategoryRec machine = null;
			StringTreeNode node = null;
			Vector machines = document.getMachines();
			Vector applicableMachines = document.getApplicableMachines();
			Vector tempVec = new Vector(1);

			// Events stay off while both vectors are replaced, so documentChanged does not refresh
			// between the two setters.
			document.setPropertyChangeEnabled(false);
			if (machines == null) {
				machines = new Vector(1);
			}
			if (applicableMachines == null) {
				applicableMachines = new Vector(1);
			}
			for (int i = 0; i < selection.length; i++) {
				node = (StringTreeNode)selection[i].getLastPathComponent();
				machine = (TypeCategoryRec)node.getData();
				if (machine == null) {
					continue;
				}
				if (machines.contains(machine)) {
					machines.removeElement(machine);
				}
				if (!applicableMachines.contains(machine)) {
					applicableMachines.addElement(machine);
				}
				tempVec.addElement(machine);
			}
			document.setMachines	(machines);
			document.setApplicableMachines(applicableMachines);
			document.setPropertyChangeEnabled(true);
			machineArray = new Object[tempVec.size()];
			tempVec.copyInto(machineArray);
		}
		// machineArray stays null when nothing was selected and is empty when every selected node
		// lacked data; in both cases the model panel is not opened.
		if (machineArray != null && machineArray.length > 0) {
			selectDlg.showModelPanel(machineArray);
		}
	}

	/**
	 * refreshingAll brackets both rebuilds so MODEL events arriving in between are ignored by
	 * documentChanged.
	 */
	private void refreshData() {
		refreshingAll = true;
		refreshMachines();
		refreshModels();
		refreshingAll = false;
		this.revalidate();
	}

	/**
	* This function combines the Machines, Subcats and Projects, both the
	* ones valid for all and the applicable ones, together with those under
	* their families. After all these are combined into the allMachines and
	* allProjects vectors, they are sent off to build the Machine tree.
	*/
	private void refreshMachines() {
		Vector brands = new Vector();
		Vector allFamilies = new Vector();
		Vector allProjects = new Vector();

		TypeCategoryRec family = null;
		TypeCategoryRec brand = null;
		TypeCategoryRec project = null;
		TypeCategoryRec machine = null;
		Vector allMachines = new Vector();
		Vector machines = document.getMachines();
		Vector applicableMachines = document.getApplicableMachines();
		Vector projects = document.getProjects();
		Vector applicableProjects = document.getApplicableProjects();
		int scrollY, size;

		// The scroll position is saved here and restored at the end, so the rebuilt tree keeps the
		// user's place.
		scrollY = scr_MACHINES.getVerticalScrollBar() != null ? scr_MACHINES.getVerticalScrollBar().getValue() : 0;

		if (machines != null && machines.size() > 0) {
			size = machines.size();
			for (int i=0;i<size;i++) {
				machine = (TypeCategoryRec)machines.elementAt(i);
				// setToString changes the label the tree shows for this record.
				machine.setToString(machine.getDescript() + " " + allStr);
				// An equal record may already be present from an earlier family expansion.
				// Removing it first makes the check below always true, so the document's own
				// instance, with its "all" label, is the one kept.
				if (allMachines.contains(machine)) {
					allMachines.removeElement(machine);
				}
				if (!allMachines.contains(machine)) {
					allMachines.addElement(machine);
					family = TypeCategory.getParentCategory(machine, "family");
					brand = TypeCategory.getParentCategory(family, "brand");
					// Pulls in every machine and subcategory under this family, so siblings of an
					// associated machine can be picked too.
					allMachines = addMachinesUnderFamily(allMachines, family.getInd());
					if (!allFamilies.contains(family)) {
						allFamilies.addElement(family);
					}
					if (!brands.contains(brand)) {
						brands.addElement(brand);
					}
				}
			}
		}
		
		if (projects != null && projects.size() > 0) {
			size = projects.size();
			for (int i=0;i<size;i++) {
				project = (TypeCategoryRec)projects.elementAt(i);
				project.setToString(project.getDescript() + " " + allStr);
				if (allProjects.contains(project)) {
					allProjects.removeElement(project);
				}
				if (!allProjects.contains(project)) {
					allProjects.addElement(project);
					family = TypeCategory.getParentCategory(project, "family");
					brand = TypeCategory.getParentCategory(family, "brand");
					allProjects = addProjectsUnderFamily(allProjects, family.getInd());
					if (!allFamilies.contains(family)) {
						allFamilies.addElement(family);
					}
					if (!brands.contains(brand)) {
						brands.addElement(brand);
					}
				}
			}
		}

		// Applicable records get plain labels; a record already present from the "all" pass keeps
		// that entry and its label.
		if (applicableMachines != null && applicableMachines.size() > 0) {
			size = applicableMachines.size();
			for (int i=0;i<size;i++) {
				machine = (TypeCategoryRec)applicableMachines.elementAt(i);
				machine.setToString(machine.getDescript());
				if (!allMachines.contains(machine)) {
					allMachines.addElement(machine);	
					family = TypeCategory.getParentCategory(machine, "family");
					brand = TypeCategory.getParentCategory(machine, "brand");
					if (!allFamilies.contains(family)) {
						allFamilies.addElement(family);
					}
					if (!brands.contains(brand)) {
						brands.addElement(brand);
					}
				} else {
					System.out.println("Eliminating Dup:" + machine.toString());
				}
			}
		}
		
		if (applicableProjects != null && applicableProjects.size() > 0) {
			size = applicableProjects.size();
			for (int i = 0; i < size; i++) {
				project = (TypeCategoryRec)applicableProjects.elementAt(i);
				if (!allProjects.contains(project)) {
					project.setToString(project.getDescript());
					allProjects.addElement(project);
					family = TypeCategory.getParentCategory(project, "family");
					brand = TypeCategory.getParentCategory(project, "brand");
					if (!allFamilies.contains(family)) {
						allFamilies.addElement(family);
					}
					if (!brands.contains(brand)) {
						brands.addElement(brand);
					}
				} else {
					System.out.println("Eliminating Dup:" + project.toString());
				}
			}
		}

		// Expands every collected family, including those reached only through applicable records,
		// with all of its machines and projects.
		if (allFamilies != null && allFamilies.size() > 0) {
			size = allFamilies.size();
			for (int i = 0; i < size; i++) {
				family = (TypeCategoryRec)allFamilies.elementAt(i);
				allMachines = addMachinesUnderFamily(allMachines, family.getInd());
				allProjects = addProjectsUnderFamily(allProjects, family.getInd());
			}
		}

		// When no machine or subcategory was found, the placeholder root is shown even if projects
		// were collected.
		if (allMachines.size() > 0) {
			new QuickSort(brands);
			new QuickSort(allFamilies);
			new QuickSort(allProjects);
			new QuickSort(allMachines);
			createMachineTreeModel(brands, allFamilies, allMachines, allProjects);
		} else {
			tre_MACHINES.setModel(createNoMachineTreeModel());
		}
		
		// Restoring is skipped when the bar was at the top, since the new tree already starts
		// there.
		if (scrollY != 0) {
			scr_MACHINES.getVerticalScrollBar().setValue(scrollY);
		}
	}

	/**
	 * Builds root > brand > family > machine/project. Brand and family nodes carry no record, so
	 * the selection handlers treat them as not associable. Sets the model on tre_MACHINES and
	 * expands it.
	 */
	private DefaultTreeModel createMachineTreeModel(Vector brands, Vector families,
													Vector machines, Vector projects) {
		StringTreeNode 	rootNode = new StringTreeNode(Str.getStr(STR_MACHINES_AND_SUB_CATEGORIES));
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		int 			size = brands.size();
		TypeCategoryRec brand = null;
		StringTreeNode 	brandNode = null;
		int				count = 0;
		Vector 			brandNodes = new Vector(1);

		for (int i = 0; i < size; i++) {
			brand = (TypeCategoryRec)brands.elementAt(i);
			brandNode = new StringTreeNode(brand.getDescript());
			treeModel.insertNodeInto(brandNode, rootNode, count++);
			insertFamiliesIntoModel(treeModel, brand, brandNode, families, machines, projects);
			brandNodes.addElement(brandNode);
		}

		tre_MACHINES.setModel(treeModel);
		tre_MACHINES.setCellRenderer(new DefaultTreeRenderer());
		WinUtil.expandTree(tre_MACHINES);
		return treeModel;
	}

	/**
	 * Attaches each family whose parent index equals the brand's index. Because families arrive
	 * sorted and count increments per insert, children keep the sorted order.
	 */
	private void insertFamiliesIntoModel(DefaultTreeModel treeModel, TypeCategoryRec brandRec,
											StringTreeNode brand, Vector families,
											Vector machines, Vector projects) {
		int 			size = families.size();
		StringTreeNode  familyNode = null;
		int 			brandInd = brandRec.getInd();
		TypeCategoryRec family = null;
		int				count = 0;

		for (int i = 0; i < size; i++) {
			family = (TypeCategoryRec)families.elementAt(i);
			if (family.getParentCatInd() == brandInd) {
				familyNode = new StringTreeNode(family.toString());
				treeModel.insertNodeInto(familyNode, brand, count++);
				insertMachProjsIntoModel(treeModel, family, familyNode, machines, projects);
			}
		}
	}

	/**
	 * Machines are inserted before projects under the same family, and the shared count places
	 * projects after the machines. Each leaf carries its record as node data, which the button
	 * handlers read back.
	 */
	private void insertMachProjsIntoModel(DefaultTreeModel treeModel, TypeCategoryRec familyRec,
											StringTreeNode family, Vector machines, Vector projects) {
		int 	i = 0;
		int 	machSize = machines.size();
		int 	projSize = projects.size();
		StringTreeNode  machProjNode = null;
		int 			familyInd = familyRec.getInd();
		TypeCategoryRec machProj = null;
		int				count = 0;
		
		for (; i < machSize; i++) {
			machProj = (TypeCategoryRec)machines.elementAt(i);
			if (machProj.getParentCatInd() == familyInd) {
				machProjNode = new StringTreeNode(machProj.toString(), machProj);
				treeModel.insertNodeInto(machProjNode, family, count++);
			}
		}
	
		for (i=0; i < projSize; i++) {
			machProj = (TypeCategoryRec)projects.elementAt(i);
			if (machProj.getParentCatInd() == familyInd) {
				machProjNode = new StringTreeNode(machProj.toString(), machProj);
				treeModel.insertNodeInto(machProjNode, family, count++);
			}
		}
	}

	private Vector getFamiliesFromBrand(TypeCategoryRec brand, Vector allFamilies) {
		Vector returnFamilies = new Vector(1);
		int size;

		if (allFamilies != null) {
			size = allFamilies.size();
			for (int i = 0; i< size; i++) {
				if (((TypeCategoryRec)allFamilies.elementAt(i)).getParentCatInd() == brand.getInd()) {
					returnFamilies.addElement(allFamilies.elementAt(i));
				}
			}
			return returnFamilies;
		} else {
			return returnFamilies;
		}
	}

	private Vector getMachinesFromFamily(TypeCategoryRec family, Vector allMachines) {
		Vector returnMachines = new Vector(1);
		int size = allMachines.size();
		TypeCategoryRec tempCat = null;

		for (int i=0;i<size;i++) {
			tempCat = TypeCategory.getParentCategory((TypeCategoryRec)allMachines.elementAt(i),
														"family");
			if (tempCat != null && tempCat.getInd() == family.getInd()) {
				 if (((TypeCategoryRec)allMachines.elementAt(i)).toString().equals("6029")) {
				 	System.out.println("getMachinesFromFamily Found a Machine 6029");
				 }
				returnMachines.addElement(allMachines.elementAt(i));
			} else {
				if (((TypeCategoryRec)allMachines.elementAt(i)).toString().equals("6029")) {
				 	System.out.println("getMachinesFromFamily Found a machine 6029, but not right Family");
				}
			}
		}
		return returnMachines;
	}

	private void addFamilies(Vector sourceFamilyVec, Vector targetFamilyVec) {
		int size;

		size = sourceFamilyVec.size();
		for (int i = 0; i< size; i++) {
			if (!targetFamilyVec.contains(sourceFamilyVec.elementAt(i))) {
				targetFamilyVec.addElement(sourceFamilyVec.elementAt(i));
			}
		}
	}

	/**
	 * Reads labelled copies of the document's models, then walks up from each model to its machine
	 * or subcategory, family and brand. Each ancestor is collected once, and the sorted lists
	 * build the right tree. The dialog is disabled with a status text while this runs and is
	 * re-enabled on both paths.
	 */
	private void refreshModels() {
		Vector 			brands = new Vector(1);
		Vector 			families = new Vector(1);
		Vector			machinesSubCats = new Vector(1);
		Vector 			machines = new Vector(1);
		Vector 			models = getModelsAndDescriptions(document.getModels());
		
		if (models != null && models.size() > 0) {
			int 			i = 0;
			int 			modelSize = models.size();
			TypeCategoryRec brand = null;
			TypeCategoryRec model = null;
			TypeCategoryRec family = null;
			TypeCategoryRec machine = null;

			selectDlg.setEnabled(false);
			selectDlg.setText("Refreshing Models ...");
			// This goes through each model and collects its Machines, Families, and Brands
			for (; i < modelSize; i++) {

				model = (TypeCategoryRec)models.elementAt(i);
				// A model may hang under a subcategory instead of a machine, so that level is the
				// fallback.
				machine = TypeCategory.getParentCategory(model, "machine");
				if (machine == null) {
					machine = TypeCategory.getParentCategory(model, "subcategory");
				}
				if (machine != null) {
					family  = TypeCategory.getParentCategory(machine, "family");
					brand	= TypeCategory.getParentCategory(family, "brand");
					if (!brands.contains(brand)) {
						brands.addElement(brand);
					}

					if (!families.contains(family)) {
						families.addElement(family);
					}

					if (!machines.contains(machine)) {
						machines.addElement(machine);
					}

				} else {
					// Such a model is only logged; it never appears in the tree, because models
					// are inserted only beneath machine nodes.
					LogSystem.log(LogSystem.LOG_ALWAYS,
						new StringBuffer("Could not find Machine or Sub Category parent for Model:")
						.append(model.getInd()).append(" (").append(model.getDescript()).append(")")
						.toString());
				}
			}

			new QuickSort(brands);
			new QuickSort(families);
			new QuickSort(machines);
			new QuickSort(models);
			createModelTreeModel(brands, families, machines, models);
		} else {
			tre_MODELS.setModel(createNoModelTreeModel());
		}
		selectDlg.setText("");
		selectDlg.setEnabled(true);
	}

	private DefaultTreeModel createNoModelTreeModel() {
		StringTreeNode 	rootNode = new StringTreeNode(Str.getStr(STR_NO_MODELS_ASSOCIATED));
		return new DefaultTreeModel(rootNode);
	}

	private DefaultTreeModel createNoMachineTreeModel() {
		StringTreeNode 	rootNode = new StringTreeNode(Str.getStr(STR_NO_MACHINES));

		return new DefaultTreeModel(rootNode);
	}

	/**
	 * Unlike the machine tree, brand and family nodes here carry their records. The insert helpers
	 * read parent indices from that node data, and deassociate uses it to drop every model under a
	 * selected brand or family.
	 */
	private DefaultTreeModel createModelTreeModel(Vector brands, Vector families, Vector machines,
					Vector models) {
		StringTreeNode 	rootNode = new StringTreeNode(Str.getStr(STR_MODELS_AND_PARTS));
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		int 			size = brands.size();
		TypeCategoryRec brand = null;
		StringTreeNode 	brandNode = null;
		int				count = 0;
		Vector 			brandNodes = new Vector(1);

		for (int i = 0; i < size; i++) {
			brand = (TypeCategoryRec)brands.elementAt(i);
			brandNode = new StringTreeNode(brand.getDescript(), brand);
			treeModel.insertNodeInto(brandNode, rootNode, count++);
			insertFamiliesIntoModel(treeModel, brandNode, families, machines, models);
			brandNodes.addElement(brandNode);
		}
		
		tre_MODELS.setModel(treeModel);
		WinUtil.expandTree(tre_MODELS);
		tre_MODELS.setCellRenderer(treeRenderer = new DefaultTreeRenderer());
		return treeModel;
	}

	/**
	 * Overload for the model tree: the brand index comes from the node's data instead of a
	 * separate record argument.
	 */
	private void insertFamiliesIntoModel(DefaultTreeModel treeModel, StringTreeNode brand,
				Vector families, Vector machines, Vector models) {
		int 			size = families.size();
		StringTreeNode  familyNode = null;
		int 			brandInd = ((TypeCategoryRec)brand.getData()).getInd();
		TypeCategoryRec family = null;
		int				count = 0;

		for (int i = 0; i < size; i++) {
			family = (TypeCategoryRec)families.elementAt(i);
			if (family.getParentCatInd() == brandInd) {
				familyNode = new StringTreeNode(family.toString(), family);
				treeModel.insertNodeInto(familyNode, brand, count++);
				insertMachinesIntoModel(treeModel, familyNode, machines, models);
			}
		}
	}

	/**
	 * The family of each machine is looked up through TypeCategory rather than by comparing
	 * parentCatInd directly.
	 */
	private void insertMachinesIntoModel(DefaultTreeModel treeModel, StringTreeNode family,
				Vector machines, Vector models) {
		int 			size = machines.size();
		StringTreeNode  machineNode = null;
		int 			familyInd = ((TypeCategoryRec)family.getData()).getInd();
		TypeCategoryRec machine = null;
		int				count = 0;

		for (int i = 0; i < size; i++) {
			machine = (TypeCategoryRec)machines.elementAt(i);
			if (TypeCategory.getParentCategory(machine, "family").getInd() == familyInd) {
				machineNode = new StringTreeNode(machine.toString(), machine);
				treeModel.insertNodeInto(machineNode, family, count++);
				insertModelsIntoModel(treeModel, machineNode, models);
			}
		}
	}

	/**
	 * Attaches models whose direct parent index is this machine's index; models under other
	 * machines are passed over.
	 */
	private void insertModelsIntoModel(DefaultTreeModel treeModel, StringTreeNode machine,
				Vector models) {
		int 			size = models.size();
		StringTreeNode  modelNode = null;
		int 			machineInd = ((TypeCategoryRec)machine.getData()).getInd();
		TypeCategoryRec model = null;
		int				count = 0;

		for (int i = 0; i < size; i++) {
			model = (TypeCategoryRec)models.elementAt(i);
			if (model.getParentCatInd() == machineInd) {
				modelNode = new StringTreeNode(model.toString(), model);
				treeModel.insertNodeInto(modelNode, machine, count);
				count++;
			}
		}
	}

	/** Move the specified value to the Machine/Models trees.
	*/
	private void associateAll() {
		// Promotes each selected record to "all": machines and subcategories go to the machines
		// vector, and any other level goes to projects. A record that was applicable is removed
		// from that vector along with its models. For example, applicable machine M with models A
		// and B under it ends up in machines, and A and B leave the document's models.
		TypeCategoryRec selected = null;
		StringTreeNode node = null;
		TreePath[] selection = tre_MACHINES.getSelectionPaths();

		if (selection != null && selection.length > 0) {
			Vector machines = document.getMachines();
			Vector applicableMachines = document.getApplicableMachines();
			Vector projects = document.getProjects();
			Vector applicableProjects = document.getApplicableProjects();
			document.setPropertyChangeEnabled(false);

			if (machines == null) {
				machines = new Vector(1);
			}
			if (applicableMachines == null) {
				applicableMachines = new Vector(1);
			}
			if (projects == null) {
				projects = new Vector(1);
			}
			if (applicableProjects == null) {
				applicableProjects = new Vector(1);
			}
			for (int i = 0; i < selection.length; i++) {
				node = (StringTreeNode)selection[i].getLastPathComponent();
				selected = (TypeCategoryRec)node.getData();
				if (selected == null) {
					continue;
				}
				if (!selected.getCategoryLevel().equals("machine") &&
					!selected.getCategoryLevel().equals("subcategory")) {
					if (!projects.contains(selected)) {
						projects.addElement(selected);
					}
					if (applicableProjects.contains(selected)) {
						applicableProjects.removeElement(selected);
						removeModelsFromProject(selected.getInd());
					}
				} else {
					if (!machines.contains(selected)) {
						machines.addElement(selected);
					}
					if (applicableMachines.contains(selected)) {
						applicableMachines.removeElement(selected);
						removeModelsFromParent(selected.getInd(), selected.getCategoryLevel());
					}
				}
			}
			document.setApplicableMachines(applicableMachines);
			document.setMachines(machines);
			document.setApplicableProjects(applicableProjects);
			document.setProjects(projects);
			// Events are turned back on only after all four vectors are set; the refresh is then
			// done explicitly.
			document.setPropertyChangeEnabled(true);
			// Will call refreshMachines and refreshModels
			refreshData();
		}
	}

	/** Moved the specified values from the Machine/Models trees.
	*/
	private void deassociateAll() {
		// Removes each selected record from the "all" machines or else from projects, restoring a
		// plain label on the project branch. It also drops the record and its models from the
		// applicable vectors, and then checks whether its brand still has anything associated.
		TypeCategoryRec machproj = null;
		StringTreeNode node = null;
		TreePath[] selection = tre_MACHINES.getSelectionPaths();
		
		if (selection != null && selection.length > 0) {
			Vector machines = document.getMachines();
			Vector applicableMachines = document.getApplicableMachines();
			Vector projects = document.getProjects();
			Vector applicableProjects = document.getApplicableProjects();
			document.setPropertyChangeEnabled(false);

			if (machines == null) {
				machines = new Vector(1);
			}
			if (applicableMachines == null) {
				applicableMachines = new Vector(1);
			}
			if (projects == null) {
				projects = new Vector(1);
			}
			if (applicableProjects == null) {
				applicableProjects = new Vector(1);
			}
			for (int i = 0; i < selection.length; i++) {
				node = (StringTreeNode)selection[i].getLastPathComponent();
				machproj = (TypeCategoryRec)node.getData();
				if (machines.contains(machproj)) {
					machines.remove(machproj);
				} else {
					projects.remove(machproj);
					machproj.setToString(machproj.getDescript());
				}
				if (applicableMachines.contains(machproj)) {
					applicableMachines.removeElement(machproj);
					removeModelsFromParent(machproj.getInd(), machproj.getCategoryLevel());
				}
				if (applicableProjects.contains(machproj)) {
					applicableProjects.removeElement(machproj);
					removeModelsFromProject(machproj.getInd());
				}
				// Runs per record while events are off; refreshApplicableBrands leaves them off
				// again, so the re-enable below still governs.
				refreshApplicableBrands(machproj);
			}
			document.setApplicableMachines(applicableMachines);
			document.setMachines(machines);
			document.setApplicableProjects(applicableProjects);
			document.setProjects(projects);
			document.setPropertyChangeEnabled(true);
			// Will call refreshMachines and refreshModels
			refreshData();
			tre_MACHINES.invalidate();
		}
	}

	private void removeModels(TypeCategoryRec machine, Vector models) {
		int 			i = 0;
		int 			size = models.size();
		TypeCategoryRec temp = null;
		
		while (i < size) {
			temp = (TypeCategoryRec)models.elementAt(i);
			if (TypeCategory.getParentCategory(temp, "machine").getInd() == machine.getInd()) {
				models.removeElementAt(i);
				size--;
			} else {
				i++;
			}
		}
	}

	/** Enables the buttons according to the current tree selection.
	*/
	public void valueChanged(TreeSelectionEvent e) {
		// Keeps the buttons in step with the last selected node. When the selection is cleared,
		// getSelectionPath returns null and the resulting exception lands in the catch, which
		// disables the buttons.
		if (e.getSource() == tre_MODELS) {
			StringTreeNode selectedValue = null;
			
			try {
				selectedValue = (StringTreeNode)tre_MODELS.getSelectionPath().getLastPathComponent();
				// Root and placeholder nodes carry no data, so they cannot be deassociated.
				pb_DEASSOC.setEnabled(((selectedValue == null) || (selectedValue.getData() == null)) == false);
			} catch (Exception e1) {
				pb_DEASSOC.setEnabled(false);
			}
		} else if (e.getSource() == tre_MACHINES) {
			StringTreeNode selectedValue = null;
			
			try {
				selectedValue = (StringTreeNode)tre_MACHINES.getSelectionPath().getLastPathComponent();
				TypeCategoryRec machine 	= (TypeCategoryRec)selectedValue.getData();
				Vector machines = document.getMachines();
				Vector projects = document.getProjects();

				// Only machines and subcategories go to the applicable list; projects and other
				// records can only be associated to all.
				if ((machine != null) &&
					(machine.getCategoryLevel().equals("machine") ||
					machine.getCategoryLevel().equals("subcategory"))) {
					pb_ASSOC.setEnabled(true);
				} else {
					pb_ASSOC.setEnabled(false);
				}
				pb_ASSOC_ALL.setEnabled(machine != null);
				pb_ASSOC_ALL2.setEnabled(machine != null);
				pb_DEASSOC2.setEnabled(machine != null);
				// If the record is already associated to all, the bottom button becomes
				// "Deassociate"; otherwise it is "Assoc. to All".
				if ((machines != null && machines.contains(machine)) ||
					(projects != null && projects.contains(machine))) {
					pb_ASSOC_ALL2.setVisible(false);
					pb_DEASSOC2.setVisible(true);
				} else {
					pb_ASSOC_ALL2.setVisible(true);
					pb_DEASSOC2.setVisible(false);
				}
				this.revalidate();
			} catch (Exception e1) {
				pb_ASSOC.setEnabled(false);
				pb_ASSOC_ALL.setEnabled(false);
				pb_ASSOC_ALL2.setEnabled(false);
				pb_DEASSOC2.setEnabled(false);
			}
			this.revalidate();
		}
	}

	/** Removes the specified StringTreeNode from the selected model list.
	*  It then checks whether the Brand should also be deassociated
	*  as well, if so it does.
	*/
	private void deassociate() {
		// A model or part number is removed directly. For a brand, family, machine or subcategory
		// node, every document model whose ancestor at that node's level has the node's index is
		// removed, so selecting a family drops all its models. Events stay off for the whole
		// method.
		StringTreeNode node = null;
		TypeCategoryRec currentRec = null;
		TreePath[] selection = tre_MODELS.getSelectionPaths();

		document.setPropertyChangeEnabled(false);
		if (selection != null && selection.length > 0) {
			for (int i = 0; i < selection.length; i++) {
				node = (StringTreeNode)selection[i].getLastPathComponent();
				currentRec = (TypeCategoryRec)node.getData();
				if (currentRec == null) {
					continue;
				}
				if (currentRec.getCategoryLevel().equals("model") ||
					currentRec.getCategoryLevel().equals("partnum")) {
					Vector models = document.getModels();
					models.removeElement(currentRec);
					document.setModels(models);
				} else if (currentRec.getCategoryLevel() == "project") {
					removeModelsFromProject(currentRec.getInd());
				} else {
					removeModelsFromParent(currentRec.getInd(), currentRec.getCategoryLevel());				
				}
				refreshApplicableBrands(currentRec);
			}
			// Will call refreshMachines and refreshModels
			refreshData();
		} else {
			// Shown only when the model tree has no selection.
			GUISystem.printBox(WinUtil.getParentJDialog(this), STR_INFO, STR_MUST_SELECT_ITEM);
		}
		document.setPropertyChangeEnabled(true);
	}

	/** Remove any models from the document add refresh them
	*/
	private void removeModelsFromParent(int parentInd, String level) {
		// Removes each model whose ancestor at the given level has parentInd, then writes the
		// vector back even when it was null or unchanged.
		Vector models 			= document.getModels();
		TypeCategoryRec parent 	= null;
		int				size;
		
		if (models != null && models.size() > 0) {
			size = models.size();
			for (int i = 0; i < size; i++) {
				parent = TypeCategory.getParentCategory((TypeCategoryRec)models.elementAt(i),
														level);
				if (parent != null && parent.getInd() == parentInd) {
					models.removeElementAt(i);
					size--;
					// restart the scan from the beginning
					i = -1;
				}
			}
		}
		document.setModels(models);
	}

	/** Remove any models from the document add refresh them
	*/
	private void removeModelsFromProject(int projInd) {
		// For each model, reads its projects from the database and removes the model if any of
		// them has projInd. After a removal the scan restarts at 0, so earlier models are queried
		// again.
		Vector models 			= document.getModels();
		TypeCategoryRec project	= null;
		TypeCategoryRec model 	= null;
		int				size;
		
		if (models != null && models.size() > 0) {
			size = models.size();
			for (int i = 0; i < size; i++) {
				model = (TypeCategoryRec)models.elementAt(i);
				Vector projects = TypeCategory.readProjectsForModels("(" + model.getInd() + ")");
				project = null;
				for (int j = 0; projects != null && j < projects.size(); j++) {
					if (((TypeCategoryRec)projects.elementAt(j)).getInd() == projInd) {
						project = (TypeCategoryRec)projects.elementAt(j);
					}
				}
				if (project != null) {
					models.removeElementAt(i);
					size--;
					i = -1;
				}
			}
		}
		document.setModels(models);
	}

	/** Remove any machines under the given parent from the document
	*/
	private void removeMachinesFromParent(int parentInd, String level) {
		Vector machines 			= document.getMachines();
		TypeCategoryRec parent 	= null;
		TypeCategoryRec machine 	= null;
		int				size;
		
		if (machines != null && machines.size() > 0) {
			size = machines.size();
			for (int i = 0; i < size; i++) {
				machine = (TypeCategoryRec)machines.elementAt(i);
				removeModelsFromParent(machine.getInd(), machine.getCategoryLevel());
				parent = TypeCategory.getParentCategory((TypeCategoryRec)machines.elementAt(i),
														level);
				if (parent != null && parent.getInd() == parentInd) {
					machines.removeElementAt(i);
					size--;
					i = -1;
				}
			}
		}
		document.setMachines(machines);
	}

	private Vector getModelsAndDescriptions(Vector models) {
		// Returns clones of the given records, each labelled "descript (product description)", so
		// the document's own records keep their labels. A null or empty input returns an empty
		// vector without a query.
		Vector newModels = new Vector(1);

		if (models != null && models.size() > 0) {
			SQLMethod sqlMethod = new SQLMethod(1, "getModelsAndDescriptions", 5);
			Statement	stmt = null;
			ResultSet 	rs = null;
			String 		sql = "";
	
			try {
				int size = models.size();
				stmt = sqlMethod.createStatement();

				sql = "SELECT B.TYPECATIND, A.DESCRIPTION " +
						"FROM PRODUCT.PRODUCT A, " +
						"     PRODUCT.CATEGORY B " +
						"WHERE A.PRODUCTIND = B.PRODUCTIND AND " +
						"      B.TYPECATIND IN ( ";
				// Builds a comma list of indices; inds 12 and 15 give "IN ( 12,15) FOR FETCH
				// ONLY".
				for (int i = 0; i < size; i++) {
					sql += "" + ((TypeCategoryRec)models.elementAt(i)).getInd();
					if (i < (size - 1)) {
						sql += ",";
					}
				}
				sql += ") FOR FETCH ONLY";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					TypeCategoryRec newRec = null;
					try {
						// Each result row is matched back to its input record by typeCatInd. A
						// model linked to several products yields several rows and therefore
						// several labelled copies.
						newRec = (TypeCategoryRec)getCategoryRec(rs.getInt(1), models).clone();
					} catch (NullPointerException e) {
						System.out.println("Huh, could not find category for typeCatInd:"+rs.getInt(1));
					}
					newRec.setToString(newRec.getDescript() + " (" + rs.getString(2).trim() + ")");
					newModels.addElement(newRec);
				}
	
				rs.close();
			} catch (Exception e) {
				// On failure, the rows gathered so far are still returned after the rollback and
				// the message box.
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				sqlMethod.rollBack();
				GUISystem.printBox(WinUtil.getParentJDialog(this), STR_INFO, STR_ERROR_IN_LAST_ACTION);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (sqlMethod != null) {
					sqlMethod.close();
				}
			}
		}
		return newModels;
	}

	/**
	 * Linear search that stops at the first record with the given index; returns null for a null
	 * or empty vector or when there is no match.
	 */
	private TypeCategoryRec getCategoryRec(int ind, Vector categories) {
		TypeCategoryRec categoryRec = null;
		int				size;

		if (categories != null && categories.size() > 0) {
			size = categories.size();
			for (int i = 0; categoryRec == null && i < size; i++) {
				if (((TypeCategoryRec)categories.elementAt(i)).getInd() == ind) {
					categoryRec = (TypeCategoryRec)categories.elementAt(i);
				}
			}
		}
		return categoryRec;
	}

	private void selectBookmarks() {
		// The dialog reports the user's choice back through bookmarkSelected, since this panel is
		// passed as its listener.
		new BookmarkDlg(GUISystem.getParentDefWin(this), this);
	}
	
	public void bookmarkSelected(Vector bookmarkVec) {
		// Only product bookmarks are used; their object is the product index as an Integer. The
		// rows are filled from the database before being added to the document.
		if (bookmarkVec != null && bookmarkVec.size() > 0) {
			int size = bookmarkVec.size();
			Bookmark bookmark = null;
			Integer prodInt = null;
			Vector products = new Vector(1);
			ProductRow productRow = null;

			for (int i = 0; i < size; i++) {
				bookmark = (Bookmark)bookmarkVec.elementAt(i);
				if (bookmark.getBookmarkType() == BOOKMARK_PRODUCT) {
					prodInt = (Integer)bookmark.getObject();
					productRow = new ProductRow(prodInt.intValue());
					products.addElement(productRow);
				}
			}
			readProductRows(products);
			document.addProductRows(products);
		}
	}

	private void readProductRows(Vector productRows) {
		// Fills each ProductRow in place from one query over all product indices, keeping only
		// model and partnum categories.
		SQLMethod sqlMethod = new SQLMethod(1, "readProductRows", 5);
		Statement	stmt = null;
		ResultSet 	rs = null;
		int 		size = productRows.size();
		String 		tempString = "";
		ProductRow 	readRow = null;
		TypeCategoryRec modelRec = null;
		
		for (int i = 0; i < size; i++) {
			tempString += "" + ((ProductRow)productRows.elementAt(i)).getProductInd();
			if (i < (size - 1)) {
				tempString += ",";
			}
		}
		try {
			stmt = sqlMethod.createStatement();
	
			rs = stmt.executeQuery("SELECT B.TYPECATIND,  B.DESCRIPTION, B.CATEGORYLEVEL, B.PARENTCATIND, " +
				"       A.DESCRIPTION, A.PRODNUM,     A.LASTTOUCHEDBY, A.LASTTOUCHEDON, " +
				"       A.PRODUCTIND,  A.CREATEDBY,   A.CREATEDON " +
				"FROM PRODUCT.TYPECATEGORY B, " +
				"     PRODUCT.PRODUCT A, " +
				"     PRODUCT.CATEGORY C " +
				"WHERE C.PRODUCTIND = A.PRODUCTIND AND " +
				"      B.TYPECATIND = C.TYPECATIND AND " +
				"      B.CATEGORYLEVEL IN ('model', 'partnum') AND " +
				"      A.PRODUCTIND IN ( " + tempString + " ) " +
				"FOR FETCH ONLY");
	
			while (rs.next()) {
				// Column 9 is the product index, used to find the row to fill; when a product has
				// several model or partnum categories, the last row read wins.
				readRow = getProductRow(rs.getInt(9), productRows);
				if (readRow != null) {
					modelRec = new TypeCategoryRec(rs.getInt(1));
					modelRec.setDescript(rs.getString(2).trim());
					modelRec.setCategoryLevel(rs.getString(3).trim());
					modelRec.setParentCatInd(rs.getInt(4));
					readRow.setDescription(rs.getString(5).trim());
					// With no product number in the database, the category description is used
					// instead.
					readRow.setProdNum(((rs.getString(6) == null) ? rs.getString(2).trim() : rs.getString(6).trim()));
					readRow.setLastTouchedBy(rs.getString(7));
					readRow.setModel(modelRec);
				}
			}
			rs.close();
		} catch (Exception e) {
			// Errors are logged and rolled back without a message; rows not yet reached stay
			// unfilled.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}
	}

	/**
	 * Linear search returning the first row with the given product index, or null.
	 */
	private ProductRow getProductRow(int productInd, Vector productRows) {
		ProductRow productRow = null;
		int size = productRows.size();

		for (int i = 0; i < size && productRow == null; i++) {
			if (((ProductRow)productRows.elementAt(i)).getProductInd() == productInd) {
				productRow = (ProductRow)productRows.elementAt(i);
			}
		}
		return productRow;
	}
	
	/** This function adds any machine or subcategories under the passed family to the
	 *  given vector of machines.
	 */

	private Vector addMachinesUnderFamily(Vector machines, int parentCatInd) {
		// Reads both child levels of the family from the database and appends those not already
		// present; the same vector is mutated and returned.
		Vector childMachines = TypeCategory.readCategoriesFromDatabase(parentCatInd, "machine");
		Vector childSubCats = TypeCategory.readCategoriesFromDatabase(parentCatInd, "subcategory");
		int size;
				
		if (childMachines != null && childMachines.size() > 0) {
			size = childMachines.size();
			for (int i=0;i<size;i++) {
				if (!machines.contains(childMachines.elementAt(i))) {
					machines.addElement(childMachines.elementAt(i));
				}
			}
		}

		if (childSubCats != null && childSubCats.size() > 0) {
			size = childSubCats.size();
			for (int i = 0;i<size;i++) {
				if (!machines.contains(childSubCats.elementAt(i))) {
					machines.addElement(childSubCats.elementAt(i));
				}
			}
			return machines;
		} else {
			return machines;
		}
	}

	/**
	 * Appends the family's projects, as read from the database, that are not yet present, and
	 * returns the same vector.
	 */
	private Vector addProjectsUnderFamily(Vector projects, int parentCatInd) {
		Vector childProjects = TypeCategory.readProjectsForFamily(parentCatInd);
		int size;

		if (childProjects != null && childProjects.size() > 0) {
			size = childProjects.size();
			for (int i=0;i<size;i++) {
				if (!projects.contains(childProjects.elementAt(i))) {
					projects.addElement(childProjects.elementAt(i));
				}
			}
			return projects;
		} else {
			return projects;
		}
	}

	/**
	 * Keeps the selection's brand among the document's applicable brands only while something
	 * still refers to it. The checks run in order: a family whose parent is the brand, then any
	 * project, machine or model whose brand ancestor matches. Each later check is skipped once one
	 * has matched.
	 */
	private void refreshApplicableBrands(TypeCategoryRec selection) {
		Vector families 		= document.getFamilies();
		Vector projects 		= document.getProjects();
		Vector machines			= document.getMachines();
		Vector models			= document.getModels();
		boolean brandValid		= false;
		int	size;

		TypeCategoryRec brand = TypeCategory.getParentCategory(selection, "brand");
		int brandInd = brand.getInd();
		
		if (families != null && families.size() > 0) {
			size = families.size();
			for (int i = 0; (i < size) && !brandValid; i++) {
				if (((TypeCategoryRec)families.elementAt(i)).getParentCatInd() == brandInd) {
					brandValid = true;
					// Setting i to size ends the loop at once; the brandValid test in the
					// condition would also stop it.
					i = size;
				}
			}
		}
		if (projects != null && projects.size() > 0 && !brandValid) {
			size = projects.size();
			for (int i = 0; (i < size) && !brandValid; i++) {
				int currBrand = TypeCategory.getParentCategory((TypeCategoryRec)projects.elementAt(i),
										"brand").getInd();
				if (currBrand == brandInd) {
					brandValid = true;
					i = size;
				}
			}
		}
		if (machines != null && machines.size() > 0 && !brandValid) {
			size = machines.size();
			for (int i = 0; (i < size) && !brandValid; i++) {
				int currBrand = TypeCategory.getParentCategory((TypeCategoryRec)machines.elementAt(i),
										"brand").getInd();
				if (currBrand == brandInd) {
					brandValid = true;
					i = size;
				}
			}
		}
		if (models != null && models.size() > 0 && !brandValid) {
			size = models.size();
			for (int i = 0; (i < size) && !brandValid; i++) {
				int currBrand = TypeCategory.getParentCategory((TypeCategoryRec)models.elementAt(i),
										"brand").getInd();
				if (currBrand == brandInd) {
					brandValid = true;
					i = size;
				}
			}
		}
		// With nothing left under the brand, it is dropped from the applicable brands, together
		// with every operating-system record whose parent is that brand.
		if (!brandValid) {
			Vector applicableBrands = document.getApplicableBrands();
			applicableBrands.removeElement(brand);
			document.setApplicableBrands(applicableBrands);
			Vector os = document.getOperatingSystem();
			if (os != null && os.size() > 0) {
				size = os.size();
				for (int i = 0; i < size; i++) {
					if (((TypeCategoryRec)os.elementAt(i)).getParentCatInd() == brandInd) {
						os.removeElementAt(i);
						// Stepping i back re-checks the element that shifted into the freed slot.
						// With records W and L under brand 3 and Z under brand 5, W and L are both
						// removed at index 0, and Z is kept.
						i--;
						size--;
					}
				}
				// Events are enabled just for the operating-system setter and then turned off
				// again, matching the disabled state the callers hold.
				document.setPropertyChangeEnabled(true);
				document.setOperatingSystem(os);
				document.setPropertyChangeEnabled(false);
			}
		}
	}
}
