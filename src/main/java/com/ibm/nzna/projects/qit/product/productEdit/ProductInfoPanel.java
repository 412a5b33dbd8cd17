package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ProductInfoPanel extends DPanel implements
	FocusListener,Runnable,DataLengths, ProductPropertyListener,
	ActionListener,KeyListener,AppConst,ProductConst
{
	private static final String THREAD_REFRESH = "REFRESH";
	private static final String THREAD_SAVE_MODEL = "saveModel";
	private static final String THREAD_SET_MODEL_FOCUS = "setModelFocus";

	/**
	 * Kept false while refresh() fills and selects the combo boxes, so actionPerformed ignores the
	 * events those programmatic changes fire instead of clearing fields and starting more refresh
	 * threads. refresh() sets it back to true even when it catches an exception.
	 */
	private boolean processActions = false;
	// Indicates if the product must be saved as a draft 
	// the user has edited the product.
	private boolean mustSave = false;
	// Indicates if the product has been saved as a draft.
	private boolean productSaved = false;
	// Displays a Information message "PRess enter to activate the Model changes".
	// When the user leaves the field it is removed.
	private boolean displayModelMsgLabel = false;
	// Indicates if the save As button was used. Some functions are used a little differently
	// ie - Assigning part project after part or model has been assigned
	private boolean prodSaveAs = false;

	// Components
	private ValueLabel st_PRODUCT_TYPE = new ValueLabel(Str.getStr(STR_PRODUCT_TYPE), new JLabel(""));
	private JComboBox cb_BRAND = null;
	private JComboBox cb_FAMILY = null;
	private JComboBox cb_MACHINE = null;
	// True when processing the data in the MODEL field
	private volatile boolean savingData = false;
	private JTextField ef_MODEL = null;
	// On certain conditions the user is warned that model is blank
	private boolean warnModelBlank = true;
	private JComboBox cb_PROJECT = null;
	public JLabel st_BRAND = null;
	public JLabel st_FAMILY = null;
	public JLabel st_MACHINE = null;
	public JLabel st_MODEL = null;
	public JLabel st_PROJECT = null;
	public JLabel st_MODEL_MSG = null;
	public JCheckBox ck_END_OF_LIFE = null;
	private HotLinkLabel pb_NEW_PROJECT = new HotLinkLabel(Str.getStr(STR_NEW));
	private HotLinkLabel pb_NEW_MACHINE = new HotLinkLabel(Str.getStr(STR_NEW));
	private Product product = null;
	// False disables all the input components
	private boolean enableInput = true;
	private boolean thread = true;
	private ProductEditor productEditor = null;

	public ProductInfoPanel() {
		super();

		// Initialize the components.
		cb_BRAND = new JComboBox();
		cb_FAMILY = new JComboBox();
		cb_MACHINE = new JComboBox();
		ef_MODEL = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_MODEL), "", 0);
		cb_PROJECT = new JComboBox();
		st_BRAND = new JLabel(new StringBuffer("*").append(Str.getStr(STR_BRAND)).toString());
		st_FAMILY = new JLabel(new StringBuffer("*").append(Str.getStr(STR_FAMILY)).toString());
		st_PROJECT = new JLabel(new StringBuffer("*").append(Str.getStr(STR_PROJECT)).toString());
		st_MODEL = new JLabel(new StringBuffer("*").append(Str.getStr(STR_MODEL)).toString());
		st_MACHINE = new JLabel(new StringBuffer("*").append(Str.getStr(STR_MACHINE)).toString());
		st_MODEL_MSG = new JLabel("Press Enter to activate the Model changes");
		ck_END_OF_LIFE = new JCheckBox(Str.getStr(STR_END_OF_LIFE));

		setPreferredSize(new Dimension(650, 165));
		setBackground(Color.white);
		pb_NEW_PROJECT.showSelection(false);
		pb_NEW_MACHINE.showSelection(false);

		cb_BRAND.setModel(new DefaultComboBoxModel());
		cb_FAMILY.setModel(new DefaultComboBoxModel());
		cb_PROJECT.setModel(new DefaultComboBoxModel());
		cb_MACHINE.setModel(new DefaultComboBoxModel());

		// Make width small
		st_PRODUCT_TYPE.setDescriptionWidth(75);
		st_MODEL_MSG.setVisible(false);
		st_MODEL_MSG.setFont(FontSystem.smallFont);
		st_MODEL_MSG.setForeground(Color.blue);
		ck_END_OF_LIFE.setBackground(Color.white);

		cb_BRAND.addActionListener(this);
		pb_NEW_PROJECT.addActionListener(this);
		pb_NEW_MACHINE.addActionListener(this);
		cb_MACHINE.addActionListener(this);
		cb_FAMILY.addActionListener(this);
		cb_PROJECT.addActionListener(this);
		ef_MODEL.addKeyListener(this);
		ef_MODEL.addFocusListener(this);
		ef_MODEL.addActionListener(this);
		ck_END_OF_LIFE.addActionListener(this);

		setLayout(null);
		add(st_PRODUCT_TYPE);
		add(st_BRAND);
		add(cb_BRAND);
		add(st_FAMILY);
		add(cb_FAMILY);
		add(pb_NEW_PROJECT);
		add(st_MACHINE);
		add(cb_MACHINE);
		add(pb_NEW_MACHINE);
		add(st_MODEL);
		add(ef_MODEL);
		add(st_PROJECT);
		add(cb_PROJECT);
		add(st_MODEL_MSG);
		add(new JLabel(""));
		add(ck_END_OF_LIFE);

		// Set the initial enabled state of the inputs
		enableInput();
	}

	public void setProductEditor(ProductEditor editorPanel) {
		productEditor = editorPanel;
	}

	/**
	 * Listeners are swapped only when a different product instance is passed. Passing the same
	 * product again only triggers a refresh.
	 */
	public void setProduct(Product prod) {
		// Check if the Product Prroty listeners need to changed.
		if (product != prod) {
			if (product != null) {
				product.removeProductPropertyListener(this);
			}
			product = prod;
			product.addProductPropertyListener(this);
		}
		// If the product has been saved as a draft don't refresh.
		if (!getProductSaved()) {
			// Once the product has been saved as a draft, the fields are left as they are. The
			// next handled action clears that flag.
			new Thread(this, THREAD_REFRESH).start();
		}
	}

	public void setProduct(Product prod, boolean saveAs) {
		prodSaveAs = saveAs;
		setProduct(prod);
	}

	/**
	 * Overridden method to set the bounds of each component.
	 *
	 */
	public void doLayout() {
		Dimension size = getSize();
		int x = 0;
		int y = 0;
		int rowHeight = GUISystem.getRowHeight();

		try {
			// Row 1
			st_PRODUCT_TYPE.setBounds(x, y, size.width - (x * 2), rowHeight);
			y += rowHeight;

			// Row 2
			st_BRAND.setBounds(x, y, 75, rowHeight);
			// The combo boxes start 75 pixels in, right after their labels. Each "new" link sits 5
			// pixels past its combo box, for example 75 + 150 + 5 = 230 for the machine row.
			cb_BRAND.setBounds(x + 75, y, 150, rowHeight);
			y += rowHeight;

			// Row 3 
			st_FAMILY.setBounds(x, y, 75, rowHeight);
			cb_FAMILY.setBounds(x + 75, y, 170, rowHeight);
			y += rowHeight;

			// Row 5
			st_MACHINE.setBounds(x, y, 75, rowHeight);
			cb_MACHINE.setBounds(x + 75, y, 150, rowHeight);
			pb_NEW_MACHINE.setBounds( (x + 75 + 155), y, 70, rowHeight);
			y += rowHeight;

			// Row 6
			st_PROJECT.setBounds(x, y, 75, rowHeight);
			cb_PROJECT.setBounds(x + 75, y, 230, rowHeight);
			pb_NEW_PROJECT.setBounds( (x + 75 + 235), y, 70, rowHeight);
			y += rowHeight;

			// Row 7
			st_MODEL.setBounds(x, y, 75, rowHeight);
			ef_MODEL.setBounds(x + 75, y, 75, rowHeight);
			y += rowHeight;

			// Row 7a
			st_MODEL_MSG.setBounds(x + 75 + 85, y, 400, rowHeight);
			// The hint row is followed by an empty row before the end-of-life check box, so with a
			// row height of 20 the check box sits at y = 160.
			y += rowHeight * 2;

			// Row 8a
			ck_END_OF_LIFE.setBounds(x, y, 100, rowHeight);
			y += rowHeight;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent event) {
		// Used when setting values for a combobox - Makes sure the event isn't fired
		if (processActions == true) {
			// Make sure the product is saved again when calling this
			setProductSaved(false);

			// Every handled action marks the product as unsaved first, so a later setProduct
			// refreshes again.
			if ( (event.getSource() == cb_BRAND) &&
				comboBoxHasValidData(cb_BRAND)) {

				// If brand has changed; clear out the family, machine, project, and model,
				// as well as the product draft record.
				product.setBrand( (TypeCategoryRec) cb_BRAND.getSelectedItem());
				// Changing the brand invalidates everything below it, so the family, machine,
				// subcategory, project and model are all cleared before the refresh.
				product.setFamily(null);
				product.setMachine(null);
				product.setSubCategory(null);
				product.setProject(null);
				product.setModel(null);
				new Thread(this, THREAD_REFRESH).start();
			}

			if ( (event.getSource() == cb_FAMILY) &&
				comboBoxHasValidData(cb_FAMILY)) {

				// If Family has changed; clear out the machine, project, and model,
				// as well as the product draft record.
				product.setFamily( (TypeCategoryRec) cb_FAMILY.getSelectedItem());
				// Changing the family clears every level below it but keeps the brand.
				product.setMachine(null);
				product.setSubCategory(null);
				product.setProject(null);
				product.setModel(null);
				new Thread(this, THREAD_REFRESH).start();
			}
			if ( (event.getSource() == cb_MACHINE) &&
				comboBoxHasValidData(cb_MACHINE)) {

				// Use because if the model parent category is changed then this
				// parent category needs to be assigned to the proejct
				int projectParentInd = 0;

				// If Machine has changed; move the part or model under the new machine
				if (product.isOption() == true) {
					// For options, the part number moves under the new subcategory.
					// projectParentInd becomes the part's index and stays 0 when there is no part.
					TypeCategoryRec partNumber = product.getPartNumber();
					product.setSubCategory( (TypeCategoryRec) cb_MACHINE.getSelectedItem());
					if (partNumber != null) {
						partNumber.setParentCatInd( ( (TypeCategoryRec) cb_MACHINE.getSelectedItem()).getInd());
						product.setPartNumberUpdated();
						projectParentInd = partNumber.getInd();
					}
				}
				else {
					// For models, the model moves only if the new machine has no model with the
					// same description in this family. Otherwise the model is cleared and the user
					// is told to enter a new one, and projectParentInd stays 0.
					TypeCategoryRec model = product.getModel();
					product.setMachine( (TypeCategoryRec) cb_MACHINE.getSelectedItem());
					// If a model exists the model needs to be assigned to the new 
					// parent category.
					if ( (model != null) ) {
						// If the model is unique the parent category assign and make sure
						// the model is set to "dirty" so that it is updated in the DB
						if ( !ProductSQL.duplicateModel(model.toString(),
							(TypeCategoryRec) cb_MACHINE.getSelectedItem(),
							product.getFamily().getInd())) {
							if ( (model != null)) {
								// Update the PARENTCATEGORYIND field with the INDEX of the
								// machine when saved to the DB.
								model.setParentCatInd( ( (TypeCategoryRec) cb_MACHINE.
									getSelectedItem()).
									getInd());
								product.setModelUpdated();
								projectParentInd = model.getInd();
							}
						}
						else {
							// If the model already exists then set it to NULL so that the 
							// user is forced to choose a new model. Display a message explaining
							// this.
							product.setModel(null);
							GUISystem.printBox("Warning",
								new StringBuffer("You have changed the machine to '").
									append(product.getMachine().toString()).
									append("'. However the model '").
									append(model.toString()).
									append(
									" already exists under that machine and project. As such, the model has been set to nothing and you will need to specify a new model").
									toString());
						}
					}

				}

				// If a project exists set the project's parent category to that of the
				 //  model(for Non-Options) or part(for Options). 
				 TypeCategoryRec project = product.getProject();
				if (project != null) {
					boolean projParentChanged = false;
					// The old parent is compared before it is overwritten, so the project is
					// marked for insert only when its parent index really changes. A project with
					// no model or part ends up with parent 0.
					if (project.getParentCatInd() != projectParentInd) {
						projParentChanged = true;
					}
					project.setParentCatInd(0);
					project.setParentCatInd(projectParentInd);
					if (projParentChanged) {
						project.setStatusInsert();
					}
					product.setProjectUpdated();
				}
				new Thread(this, THREAD_REFRESH).start();
			}

			if ( (event.getSource() == cb_PROJECT) &&
				comboBoxHasValidData(cb_PROJECT)) {

				TypeCategoryRec projectRec = (TypeCategoryRec) cb_PROJECT.getSelectedItem();
				TypeCategoryRec project = product.getProject();
				// The old project is remembered only when it had a parent and a different project
				// is being chosen.
				if ( (project != null) && (project.getParentCatInd() != 0) && (! (projectRec.equals(project)))) {
					// Store a reference to the old project parent in case the 
					// new "project" needs to be changed in the database back to the original project.
					product.setOldProject(project);
				}
				TypeCategoryRec modPart = null;
				if (product.isOption()) {
					modPart = product.getPartNumber();
				}
				else {
					modPart = product.getModel();
				}
				if (modPart != null) {
					// Check if the new "project" is valid and already exists in the DB
					// under another "model" or "part number". If so, then reassign it
					// back to the cascading "project" that was selected.
					TypeCategoryRec tempProj = TypeCategory.restoreInvalidProject(modPart.getInd(),
						projectRec.getDescript(),
						product.getFamily().getInd());
					// No matching project was found in the database, so the selected record itself
					// is attached under the model or part and marked for insert.
					if (tempProj == null) {
						projectRec.setParentCatInd(modPart.getInd());
						projectRec.setStatusInsert();
						product.setProject(projectRec);
					}
					else {
						// Set the product's project to the selected project.
						product.setProject(tempProj);
					}
					product.setProjectUpdated();
				}
				else {
					product.setProject(projectRec);
				}
				new Thread(this, THREAD_REFRESH).start();
			}
			else if ( (event.getSource() == ef_MODEL) && (savingData == false)) {
				savingData = true;
				new Thread(this, THREAD_SAVE_MODEL).start();
			}
			else if (event.getSource() == pb_NEW_PROJECT) {
				newProject();
			}
			else if (event.getSource() == pb_NEW_MACHINE) {
				newMachine();
			}
		}
		// Checked outside the processActions gate, so end-of-life changes reach the product even
		// while a refresh is running.
		if (event.getSource() == ck_END_OF_LIFE) {
			product.setEndOfLife(ck_END_OF_LIFE.isSelected());
		}
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == ef_MODEL) {
			st_MODEL_MSG.setVisible(false);
		}
	}

	/**
	 * The Enter hint is shown only while the model field has focus and the display flag is set.
	 */
	public void focusGained(FocusEvent e) {
		if ( (e.getSource() == ef_MODEL)) {
			if (getModelDisplayLabel() == true) {
				st_MODEL_MSG.setVisible(true);
			}
		}
	}

	private synchronized void refresh() {
		try {
			processActions = false;
			try {
				// A failed product-type lookup only leaves the type label empty; the rest of the
				// refresh still runs.
				st_PRODUCT_TYPE.setValue(TypeList.getInstance().objectFromInd(product.getProductType(), TypeList.TYPE_PRODUCT).toString());
			}
			catch (Exception e) {}
			// Options get a one-entry brand list with no placeholder, and product type 4 gets a
			// different brand from other options.
			if (product.isOption()) {
				Vector optionVec = new Vector(1);
				if (product.getProductType() == TypeList.PRODUCTTYPE_SYSTEMS_MGMT) {
					optionVec.addElement(Brands.getSystemMgmtBrand());
				}
				else {
					optionVec.addElement(Brands.getOptionBrand());
				}
				WinUtil.setJComboBoxData(cb_BRAND, optionVec);
				product.setBrand(Brands.getOptionBrand());
			}
			else {
				Vector brands = Brands.getBrands();
				int type = product.getProductType();
				// Type 3 shows every brand and forces the monitor brand. All other types have the
				// option and monitor brands removed from the list.
				if (type == 3) {
					WinUtil.setJComboBoxData(cb_BRAND, createDisplayVec(brands));
					product.setBrand(Brands.getMonitorBrand());
				}
				else {
					brands.removeElement(Brands.getOptionBrand()); // remove the Option Brand choices
					brands.removeElement(Brands.getMonitorBrand()); // remove the Monitor Brand choices
					WinUtil.setJComboBoxData(cb_BRAND, createDisplayVec(brands));
				}
			}

			if (product.getBrand() != null)cb_BRAND.setSelectedItem(product.getBrand());
			if (comboBoxHasValidData(cb_BRAND) == true) {
				WinUtil.setJComboBoxData(cb_FAMILY, createDisplayVec(Brands.getFamilies((TypeCategoryRec)
					cb_BRAND.getSelectedItem())));
				if (product.getFamily() != null)cb_FAMILY.setSelectedItem(product.getFamily());
			}
			if (comboBoxHasValidData(cb_FAMILY) == true) {
				WinUtil.setJComboBoxData(cb_MACHINE, createDisplayVec(TypeCategory.
					readDraftCategoriesFromDatabase(
					((TypeCategoryRec) cb_FAMILY.getSelectedItem()).getInd(),
					product.isOption() ?
					"subcategory" : "machine")));

				if (product.isOption()) {
					if (product.getSubCategory() != null)cb_MACHINE.setSelectedItem(product.getSubCategory());
				}
				else {
					if (product.getMachine() != null)cb_MACHINE.setSelectedItem(product.getMachine());
				}

			}
			if (comboBoxHasValidData(cb_MACHINE) == true) {
				if ( (product.isOption() && product.getSubCategory() != null) ||
					( !product.isOption() && product.getMachine() != null)) {
					// Projects are listed only once the product has a machine or subcategory. They
					// are read per family, not per machine.
					WinUtil.setJComboBoxData(cb_PROJECT,
						createDisplayVec(TypeCategory.
						readDistinctDraftProjectsFromDatabase(
						product.getFamily().getInd(), "project")));
					if (product.getProject() != null) {
						TypeCategoryRec project = product.getProject();
						int size = cb_PROJECT.getItemCount();
						TypeCategoryRec projDesc;
						// The search below starts at index 1 to skip the placeholder. A match sets
						// i to size + 5 to leave the loop, so i ends equal to size only when no
						// item matched. Example: with size 4 and no match, i stops at 4 and the
						// project is appended at index 4. With only the placeholder (size 1) the
						// loop body never runs and i stays 1, which is also size.
						int i;

						// Loop through all the items in the Project combo box to see
						// if the project for the product already exists in the project
						// combo box. If so, then highlight that particular project.
						// Otherwise, display the current project and highlight it.
						for (i = 1; i < size; i++) {
							projDesc = (TypeCategoryRec) cb_PROJECT.getItemAt(i);
							if (projDesc.getDescript().equals(project.getDescript())) {
								cb_PROJECT.setSelectedIndex(i);
								i = size + 5; // exit the loop
							}
						}
						if (i == size) {
							cb_PROJECT.insertItemAt(project, size);
							cb_PROJECT.setSelectedIndex(size);
						}
					}
				}
			}

			if (comboBoxHasValidData(cb_PROJECT)) {
				// Options use the part-number mask and labels, and models use the model mask and
				// labels. The mask is replaced before the text is set so the text is held to the
				// new mask.
				if (product.isOption()) {
					ef_MODEL.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PART_NUMBER));
					if (product.getPartNumber() != null) {
						ef_MODEL.setText(product.getPartNumber().toString());
					}
					else {
						ef_MODEL.setText("");
					}
					st_MODEL.setText(new StringBuffer("*").append(Str.getStr(STR_PART_NUMBER)).toString());
					st_MACHINE.setText(new StringBuffer("*").append(Str.getStr(STR_SUB_CATEGORY)).toString());
				}
				else {
					ef_MODEL.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_MODEL));
					st_MACHINE.setText(new StringBuffer("*").append(Str.getStr(STR_MACHINE)).toString());
					st_MODEL.setText(new StringBuffer("*").append(Str.getStr(STR_MODEL)).toString());
					if (product.getModel() != null) {
						ef_MODEL.setText(product.getModel().toString());
					}
					else {
						ef_MODEL.setText("");
					}
				}

				if (getModelDisplayLabel() == true) {
					st_MODEL_MSG.setText("Press Enter to activate the Model changes");
				}
				else {
					st_MODEL_MSG.setText("");
				}
			}
			// Set even when earlier steps stop at an invalid combo box.
			ck_END_OF_LIFE.setSelected(product.getEndOfLife());
		}
		catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
		}
		processActions = true;
		enableInput();
	}

	public void productChanged(Product prod, int aspect) {
	}

	/**
	 * Each worker thread is started with one of the THREAD_* names, and the name alone decides the
	 * work, so a thread started under any other name does nothing. refresh and saveModelField
	 * therefore run off the event thread.
	 */
	public void run() {
		String operation = Thread.currentThread().getName();
		if (operation.equals(THREAD_REFRESH)) {
			refresh();
		}
		else if (operation.equals(THREAD_SAVE_MODEL)) {
			try {
				saveModelField();
			}
			finally {
				savingData = false;
			}
		}
		else if (operation.equals(THREAD_SET_MODEL_FOCUS)) {
			setModelFocus();
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		int typedKey = e.getKeyCode();
		if ( (e.getSource() == ef_MODEL) && (typedKey == KeyEvent.VK_ENTER) &&
			(savingData == false)) {
			// Enter in the model field starts a save only when none is running. The field's action
			// event also starts a save.
			new Thread(this, THREAD_SAVE_MODEL).start();
		}
	}

	/**
	 * Each input is enabled only when the level above it holds a real selection: brand, family,
	 * machine, project, model. The brand is disabled for type 3 or options, or when input is
	 * disabled, and enabled otherwise.
	 */
	private void enableInput() {
		if (enableInput) {
			// The brand is fixed for monitors and options.
			if ( (product != null) && (product.getProductType() == TypeList.PRODUCTTYPE_MONITOR)) {
				cb_BRAND.setEnabled(false);
			}else if ( (product != null) && (product.isOption() == true)) {
				cb_BRAND.setEnabled(false);

			}
			else {
				cb_BRAND.setEnabled(true);
			}
			cb_FAMILY.setEnabled(comboBoxHasValidData(cb_BRAND));
			cb_MACHINE.setEnabled(comboBoxHasValidData(cb_FAMILY));
			cb_PROJECT.setEnabled(comboBoxHasValidData(cb_MACHINE));
			ef_MODEL.setEnabled(comboBoxHasValidData(cb_PROJECT));
			pb_NEW_MACHINE.setEnabled(cb_MACHINE.isEnabled());
			pb_NEW_PROJECT.setEnabled(cb_PROJECT.isEnabled());
		}
		else {
			ef_MODEL.setEnabled(false);
			cb_BRAND.setEnabled(false);
			cb_FAMILY.setEnabled(false);
			cb_PROJECT.setEnabled(false);
			cb_MACHINE.setEnabled(false);
		}
		pb_NEW_PROJECT.setEnabled(cb_PROJECT.isEnabled());
		pb_NEW_MACHINE.setEnabled(cb_MACHINE.isEnabled());

		// End of life can only be changed on product drafts.
		if ( (product != null) && (product instanceof ProductDraft)) {
			// End of life depends only on the product being a ProductDraft, whatever setEditable
			// was given.
			ck_END_OF_LIFE.setEnabled(true);
		}
		else {
			ck_END_OF_LIFE.setEnabled(false);
		}

	}

	public void setEditable(boolean enable) {
		enableInput = enable;
		enableInput();
	}

	/**
	 * Adds a placeholder entry at the top of the vector for the combo boxes,
	 * so that no actual value is selected until a valid value is chosen.
	 * @param data Vector which will consist of the "new" data.
	 */
	private Vector createDisplayVec(Vector data) {
		if (data == null) {
			data = new Vector(1);
		}
		// The vector passed in is changed and returned, not copied. A caller that passes a shared
		// vector will find the placeholder at index 0 of that vector afterwards.
		data.insertElementAt(Str.getStr(STR_SELECT_ITEM), 0);
		return data;
	}

	/**
	 * Only a real record counts as a selection. The placeholder that createDisplayVec puts at
	 * index 0 is a String, so selecting it, or selecting nothing (null), returns false. Every
	 * enable rule and every cascade step depends on this test.
	 */
	private boolean comboBoxHasValidData(JComboBox comboBox) {
		if ( (comboBox.getSelectedItem() != null) && ! (comboBox.getSelectedItem() instanceof String)) {
			return true;
		}
		else{
			return false;
		}
	}

	void printDebugInfo() {
		try {
			if (product.getBrand() != null) {
				System.out.println("Brand:" + product.getBrand() + " " +
					product.getBrand().getInd() +
					" draft:" + product.getBrand().getIsDraft());
			}
			else {
				System.out.println("product.getBrand() is null");
			}

			if (product.getFamily() != null) {
				System.out.println("Family:" + product.getFamily() + " " +
					product.getFamily().getInd() +
					" draft:" + product.getFamily().getIsDraft());
			}
			else {
				System.out.println("product.getFamily() is null");
			}

			if (product.getProject() != null) {
				System.out.println("Project:" + product.getProject() + " " +
					product.getProject().getInd() +
					" draft:" + product.getProject().getIsDraft());
			}
			else {
				System.out.println("product.getProject() is null");
			}

			if (product.getSubCategory() != null) {
				System.out.println("SubCategory:" + product.getSubCategory() + " " +
					product.getSubCategory().getInd() +
					" draft:" + product.getSubCategory().getIsDraft());
			}
			else {
				System.out.println("product.getSubCategory() is null");
			}

			if (product.getPartNumber() != null) {
				System.out.println("Part:" + product.getPartNumber() + " " +
					product.getPartNumber().getInd() +
					" draft:" + product.getPartNumber().getIsDraft());
			}
			else{
				System.out.println("product.getPartNumber() is null");
			}

			if (product.getMachine() != null) {
				System.out.println("Machine:" + product.getMachine() + " " +
					product.getMachine().getInd() +
					" draft:" + product.getMachine().getIsDraft());
			}
			else{
				System.out.println("product.getMachine() is null");
			}

			if (product.getModel() != null) {
				System.out.println("Model:" + product.getModel() + " " +
					product.getModel().getInd() +
					" draft:" + product.getModel().getIsDraft());
			}
			else{
				System.out.println("product.getModel() is null");
			}
			System.out.println("End Of Life:" + product.getEndOfLife());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the model or part number typed in ef_MODEL. It first checks for cancelled drafts and
	 * duplicates under the selected machine or subcategory, then moves any existing project under
	 * the new record.
	 */
	private void saveModelField() {
		// Stays true for the whole check so getSavingData and keyTyped can tell that a save is in
		// progress. It is cleared at the end on every path that returns normally.
		savingData = true;
		if (comboBoxHasValidData(cb_MACHINE)) {
			String model = ef_MODEL.getText();
			String level = product.isOption() ? "partnum" : "model";
			String fieldName = product.isOption() ?
				"Part Number" : "Model";
			String parentName = product.isOption() ?
				"Sub Category" : "Machine";
			TypeCategoryRec modelParent = (TypeCategoryRec) cb_MACHINE.getSelectedItem();
			TypeCategoryRec currentModel = product.isOption() ?
				product.getPartNumber() :
				product.getModel();

			// Nothing happens unless the text differs from the current model or part number, or
			// none is set yet. Pressing Enter again on the same value is a no-op.
			if ( (currentModel == null) || (currentModel.toString().equals(model) == false)) {
				if ( (model == null) || (model.length() <= 0)) {
					// When warnModelBlank is false, the blank warning is skipped once and the flag
					// is re-armed, so the next blank entry warns. Either way the field is reset to
					// the current value when there is one.
					if (warnModelBlank == true) {
						printBox("Info", new StringBuffer("The ").
							append(fieldName).
							append(" cannot be blank. Please specify a valid ").
							append(fieldName).
							toString());
					}
					else{
						warnModelBlank = true;
					}
					if (product.isOption()) {
						if (product.getPartNumber() != null) {
							ef_MODEL.setText(product.getPartNumber().toString());
						}
					}
					else{
						if (product.getModel() != null) {
							ef_MODEL.setText(product.getModel().toString());
						}
					}
					System.err.println("Setting Focus!!!");
					// Once the error message is displayed then set the focus to the 
					// model field.
					ef_MODEL.requestFocus();
					try {
						Thread.currentThread().sleep(100);
					}
					catch (Exception e) {}
				}
				else{
					// duplicate is looked up only when no cancelled draft was found. After a
					// cancelled match it stays false.
					boolean duplicate = false;
					boolean cancelled = false;
					boolean deleteCancelled = false;

					GUISystem.getParentDefWin(this).setStatus(new StringBuffer("Checking ").append(fieldName).toString());
					int productDraftInd = 0;
					if (product.isOption()) {
						// Check if the part is already existing in the table under a cancelled
						// product draft.
						if ( (productDraftInd = ProductSQL.cancelledPart(model)) != 0) {
							cancelled = true;
							// The reactivation question needs an enclosing JDialog or JFrame. With
							// neither, no question is asked and deleteCancelled stays false, so
							// the entry is not applied.
							if (WinUtil.getParentJDialog(this) != null) {
								if (GUISystem.printBox(WinUtil.getParentJDialog(this),
									new StringBuffer("Question ").
									append(model).
									toString(),
									new StringBuffer("This ").
									append(fieldName).
									append(" already exists as a canceled product draft; would you like to reactivate it?").
									toString())) {
									// Try to delete the part from the cancel product draft table.
									deleteCancelled = ProductSQL.deleteCancelledDraft(productDraftInd, model);
								}
							}
							else if ( (WinUtil.getParentJFrame(this) != null) ) {
								if (GUISystem.printBox(WinUtil.getParentJFrame(this),
									new StringBuffer("Question ").
									append(model).
									toString(),
									new StringBuffer("This ").
									append(fieldName).
									append(" already exists as a canceled product draft; would you like to reactivate it?").
									toString())) {
									// Try to delete the part from the cancel product draft table.
									deleteCancelled = ProductSQL.deleteCancelledDraft(productDraftInd, model);
								}
							}
						}
					}
					else if ( (productDraftInd = ProductSQL.cancelledModel(model, modelParent, product.getFamily().getParentCatInd())) != 0) {
						cancelled = true;
						if (WinUtil.getParentJDialog(this) != null) {
							if (GUISystem.printBox(WinUtil.getParentJDialog(this),
								new StringBuffer("Question ").
								append(modelParent.getDescript()).
								append("-").
								append(model).
								toString(),
								new StringBuffer("This ").
								append(fieldName).
								append(" already exists as a canceled product draft; would you like to reactivate it?").
								toString())) {
								// Try to delete the model from the cancel product draft table.
								deleteCancelled = ProductSQL.deleteCancelledDraft(productDraftInd, model, modelParent, product.getFamily().getParentCatInd());
							}
						}
						else if ( (WinUtil.getParentJFrame(this) != null) ) {
							// Try to delete the model from the cancel product draft table.
							if (GUISystem.printBox(WinUtil.getParentJFrame(this),
								new StringBuffer("Question ").
								append(modelParent.getDescript()).
								append("-").
								append(model).
								toString(),
								new StringBuffer("This ").
								append(fieldName).
								append(" already exists as a canceled product draft; would you like to reactivate it?").
								toString())) {
								deleteCancelled = ProductSQL.deleteCancelledDraft(productDraftInd, model, modelParent, product.getFamily().getParentCatInd());
							}
						}
					}

					// Only check if there's a duplicate model or part number if
					// the part/model isn't cancelled.
					if (cancelled == false) {
						if (product.isOption()) {
							duplicate = ProductSQL.duplicatePart(model);
						}
						else {
							duplicate = ProductSQL.duplicateModel(model, modelParent, product.getFamily().getInd());
						}
					}

					// The text is accepted when it is new and not a duplicate, or when it matched
					// a cancelled draft that the user agreed to reactivate and whose delete
					// succeeded. A cancelled match that is declined, or whose delete fails,
					// reaches neither branch, so the product keeps its old model and the field
					// keeps the typed text.
					if ( (duplicate == false && cancelled == false) ||
						( (cancelled == true && duplicate == false && deleteCancelled == true))) {
						TypeCategoryRec modelRec = null;
						// Changing an existing model/part requires the product to be saved.
						if (currentModel != null) {
							setMustSave(true);
							GUISystem.printBox("Information",
								new StringBuffer("You have changed the ").
								append(fieldName).
								append(
								". You now must save this product as a draft, or publish this product after making the rest of your changes.").
								toString());
						}
						if (currentModel == null) {
							modelRec = new TypeCategoryRec(model, level);
						}
						else{
							// An existing record is reused and edited in place, not replaced, so
							// it keeps its index. Only a product with no current model or part
							// gets a new record.
							modelRec = currentModel;
						}
						modelRec.setDescript(model);
						modelRec.setCategoryLevel(level);
						modelRec.setChildSort("N");
						modelRec.setOrderNum(0);
						modelRec.setOwner(UserSystem.getUserId());
						modelRec.setParentCatInd(modelParent.getInd());

						if (product.isOption()) {
							// Remove the current Part Number from the cache before setting
							// the new part number. Otherwise, the cache will contain multiple 
							// part numbers with different descriptions.
							TypeCategory.removeFromCache(product.getPartNumber());
							// The old record is dropped from the cache before the edited one is
							// set. Since the record may be the same object with a new description,
							// skipping this would leave entries with stale descriptions.
							product.setPartNumber(modelRec);
						}
						else{
							// Remove the current Model from the cache before setting
							// the new model. Otherwise, the cache will contain multiple 
							// Models with different descriptions.
							TypeCategory.removeFromCache(product.getModel());
							product.setModel(modelRec);
						}

						// If a project exists then move it under this new model/part number.
						if (product.getProject() != null) {
							TypeCategoryRec project = product.getProject();
							if (project.getParentCatInd() != 0) {
								// If saving this product as a result of a "save As" then don't
								// keep the old project as it is no longer valid because the new
								// product is using a different model/part number now.
								if (prodSaveAs == true) {
									// A project that has a parent is normally kept as the old
									// project. After "save as" that step is skipped once and the
									// flag is cleared, so a later model change records the old
									// project again.
									prodSaveAs = false;
								}
								else{
									product.setOldProject(project);
								}
							}
							if (product.isOption()) {
								// The project follows the model or part it now belongs to. A
								// project that already exists in the database under this
								// description and family is restored in place of this one, which
								// is then freed.
								project.setParentCatInd(product.
									getPartNumber().
									getInd());
							}
							else{
								project.setParentCatInd(product.getModel().
									getInd());
							}

							// If the project exists in the DB under another model/part number,
							// then set the project from the DB. Otherwise, use the project
							// that was entered previously.
							TypeCategoryRec tempProj = TypeCategory.restoreInvalidProject(project.getParentCatInd(),
								project.getDescript(), product.getFamily().getInd());
							if (tempProj == null) {
								project.setStatusInsert();
								product.setProject(project);
							}
							else{
								// If the new project already exists but is invalid,
								// then use the restored project.
								product.setProject(tempProj);
								project.free();
							}
							product.setProjectUpdated();
						}
					}
					else if (duplicate == true && cancelled == false) {
						if (product.isOption()) {
							// Notify the user that the part number exists and will be reset
							// to a blank value.
							printBox("Info",
								new StringBuffer("That ").
								append(fieldName).
								append(" already exists. Please choose another").
								toString());
							product.setPartNumber(null);
							ef_MODEL.setText("");
						}
						else{
							printBox("Info",
								new StringBuffer("That ").
								append(fieldName).
								append(" already exists under the ").
								append(parentName).
								append(", Please choose another").
								toString());
							product.setModel(null);
							ef_MODEL.setText("");
						}

					}
				}
			}
		}
		savingData = false;
		GUISystem.getParentDefWin(this).setStatus(null);
	}

	/**
	 * Sets the threading flag.
	 */
	public void setThreading(boolean flag) {
		thread = flag;
	}

	/**
	 * Used to display a JOptionPane either from a Dialog or Frame.
	 */
	private boolean printBox(int title, int descript) {
		return printBox(Str.getStr(title), Str.getStr(descript));
	}

	/**
	 * The message box is parented to the enclosing JDialog when there is one, otherwise to the
	 * parent window.
	 */
	private boolean printBox(String title, String descript) {
		if (WinUtil.getParentJDialog(this) != null) {
			return GUISystem.printBox(WinUtil.getParentJDialog(this), title, descript);
		}
		return GUISystem.printBox(GUISystem.getParentDefWin(this), title, descript);
	}

	private void setModelFocus() {
		ef_MODEL.requestFocus();
	}

	public boolean getSavingData() {
		return savingData;
	}

	/**
	 * Moves the current machine or subcategory, model or part and project under the given family,
	 * matching each by description. Matches are reused, and missing ones become new drafts. It
	 * returns false only when a non-option model clashes with an existing model and has been
	 * cleared.
	 */
	private boolean assignMachineSubCategoryUnderFamily(TypeCategoryRec family) {
		TypeCategoryRec machine = product.isOption() ?
			product.getSubCategory() :
			product.getMachine();
		TypeCategoryRec model = product.isOption() ?
			product.getPartNumber() :
			product.getModel();
		TypeCategoryRec project = product.getProject();
		String categoryLevel = product.isOption() ?
			"subcategory" : "machine";

		// If a machine/subcategory was already selected then look it up under the new family.
		if (machine != null) {
			// If an existing machine was found then used that machine 
			// and set the model's parent category to that machine.
			TypeCategoryRec newMachine = TypeCategory.getDraftCategoryFromDescription(machine.toString(),
				categoryLevel,
				family.getInd());

			// If an exiting machine wasn't found then create a new draft and assign it
			// to the model instead. Otherwise set the draft to the new machine
			if (newMachine != null) {
				machine = newMachine;
			}
			else{
				// Unlike the project draft below, the new machine draft is written to the database
				// straight away.
				newMachine = TypeCategory.createDraftTypeCategory(family.getInd(),
					machine.toString(), categoryLevel,
					"", "", 0, "N",
					UserSystem.getUserId());
				newMachine.writeToDatabase();
				machine = newMachine;
			}

			// Set the machine or sub category on the product.
			if (product.isOption()) {
				product.setSubCategory(machine);
			}
			else{
				product.setMachine(machine);
			}
		}

		// If a modle/part and machine exists for the older family then the parent machine 
		// will need to be changed for that model/part.
		if ( (machine != null) && (model != null)) {
			// If the model is unique the parent category assign and make sure
			// the model is set to "dirty" so that it is updated in the DB
			if ( !product.isOption() && ProductSQL.duplicateModel(model.toString(), machine, family.getInd())) {
				// Only models are checked for duplicates here; a part number is always moved.
				product.setModel(null);
				product.setModelUpdated();
				GUISystem.printBox("Warning",
					new StringBuffer("You have changed the family which moves the current machine under the new family. The machine to '").
						append(machine.toString()).
						append("' has been moved under the family '").
						append(family.toString()).
						append("'. However the model '").
						append(model.toString()).
						append(
						" already exists under that family and machine. As such, the model has been set to nothing and you will need to specify a new model").
						toString());
				return false;
			}
			else{
				model.setParentCatInd(machine.getInd());
				if (product.isOption()) {
					product.setPartNumber(model);
					product.setPartNumberUpdated();
				}
				else{
					product.setModel(model);
					product.setModelUpdated();
				}
			}
		}

		// If a project exists for the original family then convert the project to the 
		// new family by using the same name
		if ( (model != null) && (project != null)) {
			// Get all the project for the new family.
			Vector projects = TypeCategory.readProjectsForFamily(family.getInd());
			TypeCategoryRec newProject = null;
			// The current project is kept as the old project before any replacement is chosen.
			product.setOldProject(project);

			// Determine if the project exists for the new family and if so 
			//  use that category.
			if (projects != null) {
				int projSize = projects.size();
				for (int i = 0; i < projSize; i++) {
					if ( ( (TypeCategoryRec) projects.elementAt(i)).getDescript().equals(project.getDescript())) {
						newProject = (TypeCategoryRec) projects.elementAt(i);
						// Setting i to projSize ends the search at the first project whose
						// description matches.
						i = projSize;
					}
				}
			}

			// If a draft of the project is found then assign the model to its
			// parent category otherwise create a new draft record.
			if (newProject != null) {
				newProject.setParentCatInd(model.getInd());
				newProject.setCategoryLevel("project");
				newProject.setChildSort(project.getChildSort());
				newProject.setIsDraft(true);
				newProject.setOrderNum(project.getOrderNum());
				newProject.setOwner(project.getOwner());
				newProject.setTaxonomyCode("");
				newProject.setTaxonomyDescription("");
				newProject.setValid(true);
				newProject.setStatusInsert();
				product.setProject(newProject);
			}
			else{
				// Check if the new "project" is valid and already exists in the DB
				// under another "model" or "part number". If so, then reassign it
				// back to the cascading "project" that was selected.
				TypeCategoryRec tempProj = TypeCategory.
					restoreInvalidProject(model.getInd(),
					project.getDescript(),
					family.getInd());
				if (tempProj == null) {
					// No matching project exists for the new family, so a new draft is created
					// under the model with the old project's name.
					newProject = TypeCategory.createDraftTypeCategory(model.getInd(),
						project.
						toString(),
						"project",
						"", "", 0, "N",
						UserSystem.getUserId());
					product.setProject(newProject);
				}
				else{
					product.setProject(tempProj);
				}
			}
		}
		return true;
	}

	private void newProject() {
		// The parent is the model, else the part number, else 0. With 0 the project is created
		// without a parent, and the old project is not recorded.
		int parentInd = 0;
		TypeCategoryRec family = (TypeCategoryRec) cb_FAMILY.getSelectedItem();
		boolean modelExists = true;
		if (product.getModel() != null) {
			parentInd = product.getModel().getInd();
		}
		else if (product.getPartNumber() != null) {
			parentInd = product.getPartNumber().getInd();
		}
		else{
			modelExists = false;
		}

		String newProject = null;
		String descript = Str.getStr(STR_PROJECT);

		newProject = (new SingleEntryDlg(GUISystem.getParentDefWin(this),
			Str.getStr(STR_NEW),
			descript, "", new
			MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,
				LENGTH_PROJECT))).
			getResult();
		if (newProject != null) {
			newProject = newProject.trim();
		}

		if ( (newProject != null) && newProject.length() > 0) {
			// Duplicates are checked across the whole family, not only under the current model.
			if ( (ProductSQL.duplicateProject(newProject, family) == false)) {
				TypeCategoryRec newProjectRec = null;
				if (parentInd == 0) {
					newProjectRec = TypeCategory.
						createDraftTypeCategory(parentInd, newProject,
						"project", "",
						"", 0, "N",
						UserSystem.getUserId());
					product.setProject(newProjectRec);
				}
				else{
					product.setOldProject(product.getProject());

					// Check of this project already exists in the DB as
					// a child of another model. If so, then assign it to the current
					// part/model as well and set it's parent category to that part/model.
					newProjectRec = TypeCategory.restoreInvalidProject(parentInd, newProject, family.getInd());
					// If the project wasn't found then create a new one. Otherwise,
					// set the product's project to the old project.
					if (newProjectRec == null) {
						newProjectRec = TypeCategory.
							createDraftTypeCategory(parentInd, newProject,
							"project", "",
							"", 0, "N",
							UserSystem.getUserId());
						product.setProject(newProjectRec);
					}
					else{
						product.setProject(newProjectRec);
					}
					product.setProjectUpdated();
				}
				// Add the selected (or new project to the combo box and select it)
				((DefaultComboBoxModel) cb_PROJECT.getModel()).
					addElement(newProjectRec);
				cb_PROJECT.setSelectedItem(newProjectRec);
			}
			else{
				printBox("Info",
					new StringBuffer("That Project already exists under the family ").
					append(family.toString()).
					toString());
			}
		}
		else if ( (newProject != null) && (newProject.length() == 0)) {
			printBox("Info", "The project you entered should not be blank");
		}
	}

	private void newMachine() {
		if ( (cb_FAMILY.getSelectedItem() != null) &&
			! (cb_FAMILY.getSelectedItem() instanceof String)) {
			TypeCategoryRec family = (TypeCategoryRec) cb_FAMILY.getSelectedItem();
			String newMachine = null;
			// Options allow 25 characters for a subcategory, and machines allow 4.
			int fieldLength = (product.isOption() == true) ? 25 : 4;
			String descript = new StringBuffer(product.isOption() ?
				Str.getStr(STR_SUB_CATEGORY) :
				Str.getStr(STR_MACHINE)).
				append(". Press 'Cancel' to stop.").
				toString();
			String level = product.isOption() ?
				"subcategory" : "machine";

			descript = new StringBuffer("Please enter the ").
				append(descript).
				toString();

			newMachine = (new SingleEntryDlg(GUISystem.getParentDefWin(this),
				Str.getStr(STR_NEW),
				descript, "", new
				MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,
					fieldLength))).getResult();

			if ( (newMachine != null) && (newMachine.trim().length() > 0)) {
				if (ProductSQL.duplicateMachine(newMachine, family) == false) {
					TypeCategoryRec currentMachineRec = product.isOption() ?
						product.getSubCategory() :
						product.getMachine();
					TypeCategoryRec newMachineRec = TypeCategory.
						createDraftTypeCategory(family.getInd(), newMachine,
						level, "", "", 0, "N",
						UserSystem.getUserId());

					// The new machine is written to the database at once, before the product
					// itself is saved.
					newMachineRec.writeToDatabase();
					if (product.isOption()) {
						product.setSubCategory(newMachineRec);
					}
					else{
						product.setMachine(newMachineRec);
					}

					// refresh() runs here on the calling thread, not in a new one, and it leaves
					// processActions true. So selecting the new machine afterwards goes through
					// the machine handling in actionPerformed if the selection changes.
					refresh();
					cb_MACHINE.setSelectedItem(newMachineRec);
					enableInput();

				}
				else{
					printBox("Info",
						new StringBuffer("That machine already exists under the family ").
						append(family.toString()).
						toString());
				}
			}
			else if ( (newMachine != null) && (newMachine.trim().length() == 0)) {
				printBox("Info", "The machine/subcategory you entered should not be blank");
			}
		}
		else{
			printBox(STR_INFO,
				STR_PLEASE_SELECT_FAMILY);
		}
	}

	public void setMustSave(boolean flag) {
		mustSave = flag;
	}

	public boolean getMustSave() {
		return (mustSave);
	}

	public void setModelDisplayLabel(boolean flag) {
		displayModelMsgLabel = flag;
	}

	public boolean getModelDisplayLabel() {
		return (displayModelMsgLabel);
	}

	public void setProductSaved(boolean flag) {
		productSaved = flag;
	}

	public boolean getProductSaved() {
		return (productSaved);
	}

	public void free() {
		remove(st_PRODUCT_TYPE);
		st_PRODUCT_TYPE = null;
		remove(cb_BRAND);
		cb_BRAND = null;
		remove(cb_FAMILY);
		cb_FAMILY = null;
		remove(cb_MACHINE);
		cb_MACHINE = null;
		remove(ef_MODEL);
		ef_MODEL = null;
		remove(cb_PROJECT);
		cb_PROJECT = null;
		remove(st_BRAND);
		st_BRAND = null;
		remove(st_FAMILY);
		st_FAMILY = null;
		remove(st_MACHINE);
		st_MACHINE = null;
		remove(st_MODEL);
		st_MODEL = null;
		remove(st_PROJECT);
		st_PROJECT = null;
		remove(ck_END_OF_LIFE);
		ck_END_OF_LIFE = null;
		remove(pb_NEW_PROJECT);
		remove(pb_NEW_MACHINE);
		pb_NEW_PROJECT = null;
		pb_NEW_MACHINE = null;
		if (product != null) {
			product.removeProductPropertyListener(this);
		}
		product = null;
		productEditor = null;
	}

	public void enableFamily(boolean flag) {
		cb_FAMILY.setEnabled(flag);
	}

	public void enableEOL(boolean flag) {
		ck_END_OF_LIFE.setEnabled(flag);
	}

} /* ProductInfoPanel */
