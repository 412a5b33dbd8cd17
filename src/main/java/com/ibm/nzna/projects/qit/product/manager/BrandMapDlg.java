/*
 * Maps one OPIC/M brand, family, series and project chain onto a Quest brand and family, then
 * moves the misfit products of that OPIC/M project under the new mapping. Four OPIC/M combo boxes
 * cascade: picking a parent reloads its children from the draft type categories, and "New" links
 * add a child under the selected parent. The constructor builds the modal dialog and starts a
 * thread that preselects values from the given BrandMappingRow, locks the levels that row already
 * holds and only then attaches listeners. On OK all six fields must hold records; the row is
 * updated, the BRANDFAMILYMAP row for the project is replaced, and each misfit is re-read,
 * re-parented and saved.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.BrandMappingRow;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * This defines the brand mapping dialog
 */
public class BrandMapDlg extends JDialog
										 implements Runnable, ActionListener, AppConst, ProductConst {
	// GUI components
	private DButton				pb_OK					= new DButton(Str.getStr(STR_OK));
	private DButton				pb_CANCEL				= new DButton(Str.getStr(STR_CANCEL));

	private JLabel				st_OBRAND				= new JLabel("OBrand");
	private JLabel				st_OFAMILY				= new JLabel("OFamily");
	private JLabel				st_OSERIES				= new JLabel("OSeries");
	private JLabel				st_OPROJECT				= new JLabel("OProject");
	private JComboBox<Object>	cb_OPROJECT				= new JComboBox<>();

	private JLabel				st_BRAND				= new JLabel(
			Str.getStr(STR_BRAND));
	private JLabel				st_FAMILY				= new JLabel(
			Str.getStr(STR_FAMILY));

	// combo boxes representing the OPIC/M brands
	private JComboBox<Object>	cb_OBRAND				= new JComboBox<>();
	private JComboBox<Object>	cb_OFAMILY				= new JComboBox<>();
	private JComboBox<Object>	cb_OSERIES				= new JComboBox<>();

	// combo boxes representing the mapped brand and family
	private JComboBox<Object>	cb_BRAND				= new JComboBox<>();
	private JComboBox<Object>	cb_FAMILY				= new JComboBox<>();

	private HotLinkLabel		pb_NEW_OBRAND			= new HotLinkLabel(
			Str.getStr(STR_NEW));
	private HotLinkLabel		pb_NEW_OFAMILY			= new HotLinkLabel(
			Str.getStr(STR_NEW));
	private HotLinkLabel		pb_NEW_OSERIES			= new HotLinkLabel(
			Str.getStr(STR_NEW));
	private HotLinkLabel		pb_NEW_OPROJECT			= new HotLinkLabel(
			Str.getStr(STR_NEW));

	/**
	 * Row being edited; run does nothing, not even attaching listeners, when it is null, and
	 * saveData writes the chosen records back into it.
	 */
	private BrandMappingRow		mapRow					= null;

	/**
	 * BrandMapDlg - constructor
	 */
	public BrandMapDlg(Frame parent, BrandMappingRow mapRow) {
		// The dialog is modal, so setVisible(true) in this constructor blocks until dispose is
		// called.
		super(parent, Str.getStr(STR_DATA_MAPPING), true);
		this.mapRow = mapRow;
		initialize();
		(new Thread(this)).start();
		setVisible(true);
	}

	/**
	 * initialize
	 */
	private void initialize() {

		Container cntr = getContentPane();
		setResizable(false);

		pb_NEW_OBRAND.showSelection(false);
		pb_NEW_OFAMILY.showSelection(false);
		pb_NEW_OSERIES.showSelection(false);
		pb_NEW_OPROJECT.showSelection(false);

		// Each box gets a DefaultComboBoxModel because the refresh and create methods cast
		// getModel() to that class to clear or append items; any other model would throw
		// ClassCastException there.
		cb_OBRAND.setModel(new DefaultComboBoxModel<Object>());
		cb_OFAMILY.setModel(new DefaultComboBoxModel<Object>());
		cb_OSERIES.setModel(new DefaultComboBoxModel<Object>());
		cb_OPROJECT.setModel(new DefaultComboBoxModel<Object>());
		cb_BRAND.setModel(new DefaultComboBoxModel<Object>());
		cb_FAMILY.setModel(new DefaultComboBoxModel<Object>());

		// populate combo boxes
		WinUtil.setJComboBoxData(cb_OBRAND,TypeCategory.getDraftCategories("opicmbrand"));
		// The placeholder list holds only a localized string, which selectionValid treats as no
		// selection because it is not a TypeCategoryRec.
		WinUtil.setJComboBoxData(cb_OFAMILY,createEmptyList());
		WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
		WinUtil.setJComboBoxData(cb_OPROJECT,createEmptyList());

		WinUtil.setJComboBoxData(cb_BRAND,Brands.getBrands());
		WinUtil.setJComboBoxData(cb_FAMILY,createEmptyList());
		// Set before any listener exists, so the families of the preselected brand are read here.
		cb_BRAND.setSelectedItem(TypeCategory.getCategory(PropertySystem
				.getPreferredBrand()));
		// refreshFamilies accepts null and then loads the placeholder, so a preferred brand that
		// resolves to nothing leaves the family box with the placeholder.
		refreshFamilies((TypeCategoryRec) cb_BRAND.getSelectedItem());


		// add components to the dialog
		cntr.setLayout(null);

		cntr.add(st_OBRAND);
		cntr.add(cb_OBRAND);
		cntr.add(pb_NEW_OBRAND);

		cntr.add(st_OFAMILY);
		cntr.add(cb_OFAMILY);
		cntr.add(pb_NEW_OFAMILY);

		cntr.add(st_OSERIES);
		cntr.add(cb_OSERIES);
		cntr.add(pb_NEW_OSERIES);

		cntr.add(st_OPROJECT);
		cntr.add(cb_OPROJECT);
		cntr.add(pb_NEW_OPROJECT);

		cntr.add(st_BRAND);
		cntr.add(cb_BRAND);
		cntr.add(st_FAMILY);
		cntr.add(cb_FAMILY);

		cntr.add(pb_OK);
		cntr.add(pb_CANCEL);

		// Fixed size; doLayout anchors OK and Cancel 60 pixels above this height, so at 230 they
		// sit at y = 170.
		this.setSize(400, 230);

		// center the dialog
		WinUtil.centerWindow(this);
	}

	/**
	 * run - this is running in it's own thread and finishes the screen after
	 * the screen is displayed.
	 */
	public void run() {
		// Each level is selected and then its children are loaded, so the next box already
		// contains the row's value when it is selected. Listeners are attached only at the end, so
		// these programmatic selections do not fire actionPerformed and trigger refreshes that
		// would replace the lists just filled.
		if (mapRow != null) {
			if (mapRow.oBrand != null) {
				cb_OBRAND.setSelectedItem(mapRow.oBrand);
				refreshOFamilies(mapRow.oBrand);
			}

			if (mapRow.oFamily != null) {
				cb_OFAMILY.setSelectedItem(mapRow.oFamily);
				refreshOSeries(mapRow.oFamily);
			}

  			if (mapRow.oSeries != null) {
				cb_OSERIES.setSelectedItem(mapRow.oSeries);
				refreshOProject(mapRow.oSeries);
  			}

  			if (mapRow.oProject != null) {
				cb_OPROJECT.setSelectedItem(mapRow.oProject);
			}

			if (mapRow.brand != null) {
				cb_BRAND.setSelectedItem(mapRow.brand);
				refreshFamilies(mapRow.brand);
  			}

  			if (mapRow.family != null) {
				cb_FAMILY.setSelectedItem(mapRow.family);
  			}

			// Levels the row already holds are locked, both the combo box and its New link; only
			// the missing levels stay editable.
			cb_OBRAND.setEnabled(mapRow.oBrand == null);
			cb_OFAMILY.setEnabled(mapRow.oFamily == null);
			cb_OSERIES.setEnabled(mapRow.oSeries == null);
			cb_OPROJECT.setEnabled(mapRow.oProject == null);

			pb_NEW_OBRAND.setEnabled(mapRow.oBrand == null);
			pb_NEW_OFAMILY.setEnabled(mapRow.oFamily == null);
			pb_NEW_OSERIES.setEnabled(mapRow.oSeries == null);
			pb_NEW_OPROJECT.setEnabled(mapRow.oProject == null);

			pb_OK.addActionListener(this);
			pb_CANCEL.addActionListener(this);
			cb_OBRAND.addActionListener(this);
			cb_OPROJECT.addActionListener(this);
			cb_OFAMILY.addActionListener(this);
			cb_OSERIES.addActionListener(this);
			cb_BRAND.addActionListener(this);
			cb_FAMILY.addActionListener(this);

			pb_NEW_OBRAND.addActionListener(this);
			pb_NEW_OFAMILY.addActionListener(this);
			pb_NEW_OSERIES.addActionListener(this);
			pb_NEW_OPROJECT.addActionListener(this);
		}
	}

	/**
	 * doLayout
	 */
	public void doLayout() {
		// sizing variables
		Dimension cursz = this.getSize();

		// Rows are rowheight + 5 apart: labels at x 35 and 100 wide, combos at x 135 and 200 wide,
		// New links at x 340. With rowheight 20 the six rows start at y 5, 30, 55, 80, 105 and
		// 130.
		int rowheight = GUISystem.getRowHeight();
		int minx = 35;
		int miny = 5;

		// The superclass runs first; the explicit bounds below then take effect because the
		// content pane has no layout manager.
		super.doLayout();

		// put the components in the dialog so they are resized
		st_OBRAND.setBounds(minx, miny, 100, rowheight);
		cb_OBRAND.setBounds(minx + 100, miny, 200, rowheight);
		pb_NEW_OBRAND.setBounds(minx + 305, miny, 70, rowheight);
		miny += rowheight + 5;
		st_OFAMILY.setBounds(minx, miny, 100, rowheight);
		cb_OFAMILY.setBounds(minx + 100, miny, 200, rowheight);
		pb_NEW_OFAMILY.setBounds(minx + 305, miny, 70, rowheight);
		miny += rowheight + 5;
		st_OSERIES.setBounds(minx, miny, 100, rowheight);
		cb_OSERIES.setBounds(minx + 100, miny, 200, rowheight);
		pb_NEW_OSERIES.setBounds(minx + 305, miny, 70, rowheight);
		miny += rowheight + 5;
		st_OPROJECT.setBounds(minx, miny, 100, rowheight);
		cb_OPROJECT.setBounds(minx + 100, miny, 200, rowheight);
		pb_NEW_OPROJECT.setBounds(minx + 305, miny, 70, rowheight);

		miny += rowheight + 5;
		st_BRAND.setBounds(minx, miny, 100, rowheight);
		cb_BRAND.setBounds(minx + 100, miny, 200, rowheight);
		miny += rowheight + 5;
		st_FAMILY.setBounds(minx, miny, 100, rowheight);
		cb_FAMILY.setBounds(minx + 100, miny, 200, rowheight);

		// command buttons
		miny += rowheight + 5;
		// Buttons are placed from the current window height, not from miny, so they stay at the
		// bottom whatever the row height.
		pb_OK.setBounds(5, cursz.height - 60, 75, 25);
		pb_CANCEL.setBounds(85, cursz.height - 60, 75, 25);
	}

	/**
	 * actionPerformed
	 */
	public void actionPerformed(ActionEvent ae) {

		// When a parent level changes to a record its children are reloaded; when it changes to
		// the placeholder every level below it is reset to the placeholder.
		if (ae.getSource() == cb_OBRAND) {
			if (selectionValid(cb_OBRAND))
				refreshOFamilies((TypeCategoryRec) cb_OBRAND.getSelectedItem());
			else {
				WinUtil.setJComboBoxData(cb_OFAMILY,createEmptyList());
				WinUtil.setJComboBoxData(cb_OPROJECT,createEmptyList());
				WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
			}
		}

		else if (ae.getSource() == cb_OFAMILY) {
			if (selectionValid(cb_OFAMILY)) {
				refreshOSeries((TypeCategoryRec) cb_OFAMILY.getSelectedItem());
				System.out.println("ADSFSDFJHSDKFJSDKJFKSJDF");
			} else {
				WinUtil.setJComboBoxData(cb_OPROJECT,createEmptyList());
				WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
			}
		}

		else if (ae.getSource() == cb_OSERIES) {
			if (selectionValid(cb_OSERIES))
				refreshOProject((TypeCategoryRec) cb_OSERIES.getSelectedItem());
			else
				WinUtil.setJComboBoxData(cb_OPROJECT,createEmptyList());
		}

		else if (ae.getSource() == cb_BRAND) {
			// An invalid Quest brand leaves the family list as it was.
			if (selectionValid(cb_BRAND))
				refreshFamilies((TypeCategoryRec) cb_BRAND.getSelectedItem());
		}

		else if (ae.getSource() == pb_OK) {
			// The dialog stays open when saving fails or is refused, so the user can correct the
			// fields.
			if (saveData())
				dispose();
		}

		else if (ae.getSource() == pb_CANCEL) {
			dispose();
		}

		else if (ae.getSource() == pb_NEW_OBRAND) {
			createNewOBrand();
		}

		else if (ae.getSource() == pb_NEW_OFAMILY) {
			// Each child-level New link needs a record selected one level up, because the create
			// method casts that selection and uses its index as the parent.
			if (selectionValid(cb_OBRAND))
				createNewOFamily();
			else {
				GUISystem.printBox(this, "Info", "Please select an OPIC/M Brand first");
			}
		}

		else if (ae.getSource() == pb_NEW_OSERIES) {
			if (selectionValid(cb_OFAMILY))
				createNewOSeries();
			else {
				GUISystem.printBox(this, "Info", "Please select an OPIC/M Family first");
			}
		}

		else if (ae.getSource() == pb_NEW_OPROJECT) {
			if (selectionValid(cb_OSERIES))
				createNewOProject();
			else {
				GUISystem.printBox(this, "Info", "Please select an OPIC/M Series first");
			}
		}
	}

	/**
	 * createEmptyList
	 */
	private Vector createEmptyList() {
		// A new single-entry Vector is built on each call so no two boxes share one list.
		Vector list = new Vector();
		list.addElement(Str.getStr(STR_SELECT_ITEM));
		return list;
	}

	/**
	 * selectionValid
	 */
	private boolean selectionValid(JComboBox cb) {
		// False for null and for the placeholder string, true only for a TypeCategoryRec.
		return (cb.getSelectedItem() instanceof TypeCategoryRec);
	}

	/**
	 * refreshOFamilies
	 */
	private void refreshOFamilies(TypeCategoryRec brand) {
		((DefaultComboBoxModel) cb_OFAMILY.getModel()).removeAllElements();
		((DefaultComboBoxModel) cb_OSERIES.getModel()).removeAllElements();

		// After the families load, the series of whichever family the box then selects are loaded
		// too. If that selection is null or not a record, the resulting exception is caught and
		// the series box gets the placeholder.
		if (brand != null) {
			WinUtil.setJComboBoxData(cb_OFAMILY,TypeCategory.getChildDraftCategories(brand.getInd(),"opicmfamily"));
			try {
				WinUtil.setJComboBoxData(cb_OSERIES,TypeCategory.getChildDraftCategories(((TypeCategoryRec) cb_OFAMILY.getSelectedItem()).getInd(),"opicmseries"));
			} catch (Exception ex) {
				WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
			}
		} else {
			WinUtil.setJComboBoxData(cb_OFAMILY,createEmptyList());
			WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
		}
		// Re-runs the manual layout after the models change.
		doLayout();
	}

	/**
	 * refreshOSeries
	 */
	private void refreshOSeries(TypeCategoryRec family) {
		((DefaultComboBoxModel) cb_OSERIES.getModel()).removeAllElements();

		// A null family gives the placeholder rather than an empty list.
		if (family != null)
			WinUtil.setJComboBoxData(cb_OSERIES,TypeCategory.getChildDraftCategories(family.getInd(),"opicmseries"));
		else
			WinUtil.setJComboBoxData(cb_OSERIES,createEmptyList());
		doLayout();
	}


	/**
	 * refreshOProject
	 */
	private void refreshOProject(TypeCategoryRec series) {
		((DefaultComboBoxModel) cb_OPROJECT.getModel()).removeAllElements();

		// Projects are children of the series, read with the type "opicmproject".
		if (series != null)
			WinUtil.setJComboBoxData(cb_OPROJECT,TypeCategory.getChildDraftCategories(series.getInd(),"opicmproject"));
		else
			WinUtil.setJComboBoxData(cb_OPROJECT,createEmptyList());
		doLayout();
	}

	/**
	 * refreshFamilies
	 */
	private void refreshFamilies(TypeCategoryRec brand) {
		((DefaultComboBoxModel) cb_FAMILY.getModel()).removeAllElements();

		if (brand != null) {
			// Quest families are read with the type "family" under the brand index and are the
			// only list passed through QuickSort before loading; the OPIC/M lists load in the
			// order returned.
			Vector families = TypeCategory.getChildDraftCategories(brand.getInd(), "family");
			new QuickSort(families);
			WinUtil.setJComboBoxData(cb_FAMILY,families);
		}
		else
			WinUtil.setJComboBoxData(cb_FAMILY,createEmptyList());
		doLayout();
	}

	/**
	 * saveData - save data to the DB
	 */
	private boolean saveData() {
		boolean success = false;

		// Every one of the six boxes must hold a record; a placeholder in any of them shows the
		// same info message as the null check below.
		if (selectionValid(cb_OBRAND) &&
		   selectionValid(cb_OFAMILY) &&
		   selectionValid(cb_OSERIES) &&
		   selectionValid(cb_OPROJECT) &&
		   selectionValid(cb_BRAND) &&
		   selectionValid(cb_FAMILY)) {

			TypeCategoryRec oBrand 	= (TypeCategoryRec) cb_OBRAND.getSelectedItem();
			TypeCategoryRec oFamily = (TypeCategoryRec) cb_OFAMILY.getSelectedItem();
			TypeCategoryRec oSeries = (TypeCategoryRec) cb_OSERIES.getSelectedItem();
			TypeCategoryRec brand  	= (TypeCategoryRec) cb_BRAND.getSelectedItem();
			TypeCategoryRec family = (TypeCategoryRec) cb_FAMILY.getSelectedItem();
			TypeCategoryRec oProject = (TypeCategoryRec) cb_OPROJECT.getSelectedItem();

			if ((oBrand != null) &&
			   (oFamily != null) &&
			   (oSeries != null) &&
			   (brand != null) &&
			   (oProject != null) &&
			   (family != null)) {

				StatusWin statWin = new StatusWin(GUISystem.getParentDefWin(this));
				statWin.setVisible(true);

				statWin.setText("Creating OPIC/M Brand/Family/Series Mapping");

				// The row is changed in memory before the database save, and it is not restored if
				// the save fails.
				mapRow.oBrand = oBrand;
				mapRow.oFamily = oFamily;
				mapRow.oSeries = oSeries;
				mapRow.brand = brand;
				mapRow.family = family;
				mapRow.oProject = oProject;
				mapRow.familyArray = null;

				mapRow.columnSized(5,150);

				// Misfits are converted only after the mapping row is stored; the result reflects
				// both steps.
				success = saveMappingToDatabase();

				if (success) {
					statWin.setText("Converting all current misfits ...");
					success = convertMisfits(statWin);
				}

				// The status window is closed whether the save and conversion succeeded or not.
				statWin.dispose();
			}

			else
				GUISystem.printBox(this,"Info","Please select a value for all fields");
		}

		else
			GUISystem.printBox(this,"Info","Please select a value for all fields");
		return success;
	}

	/**
	 * saveMappingToDatabase
	 */
	private boolean saveMappingToDatabase() {
		// Opened for this single save and closed below on both the success and the error path.
		SQLMethod		method = new SQLMethod(1,
												 "saveMappingToDatabase",
												 5);
		boolean rc = false;

		try {
			Statement stmt = method.createStatement();

			// Deleting by the OPIC/M project index before inserting keeps at most one mapped
			// family per project, so re-mapping a project replaces its old family.
			stmt.executeUpdate("DELETE FROM OPICM.BRANDFAMILYMAP WHERE OPICMTYPECATIND = "+mapRow.oProject.getInd());

			String sql = "INSERT INTO OPICM.BRANDFAMILYMAP VALUES ( "+mapRow.oProject.getInd()+", "+
							 mapRow.family.getInd()+")";


			stmt.executeUpdate(sql);
			rc = true;
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			// On failure the work is rolled back, the error is shown and rc stays false.
			method.rollBack();
			GUISystem.printBox(this,STR_ERROR,STR_ERROR_IN_LAST_ACTION);
		}
		method.close();

		return rc;
	}

	/**
	 * convertMisfits - the misfits of the mapped OPIC/M project are moved to
	 * the selected brand, family and project; the default project is created
	 * if it isn't here.
	 */
	private boolean convertMisfits(StatusWin statWin) {
		// getMisfits returns an empty Vector on a query error, so in that case this method returns
		// true with no conversion and no count message.
		Vector misfits = getMisfits(statWin);

		boolean rc = true;

		if (misfits.size() > 0) {
			int i = 0;
			int cnt = misfits.size();
			ProductDraft p = null;
			int readRC = 0;
			int saveRC = 0;
			int convertCnt = 0;

			TypeCategoryRec brand = ((TypeCategoryRec)cb_BRAND.getSelectedItem());
			TypeCategoryRec family = ((TypeCategoryRec)cb_FAMILY.getSelectedItem());
			TypeCategoryRec oProj = ((TypeCategoryRec)cb_OPROJECT.getSelectedItem());

			// The Quest project is found by the OPIC/M project's description under the chosen
			// family, or created there; null means both lookup and creation failed, and conversion
			// stops.
			TypeCategoryRec project = getQuestProjectFromOPICMProject(oProj, family.getInd());

			if (project == null) {
				LogSystem.log(LogSystem.LOG_ALWAYS,"Couldn't find or create project for OPIC/M project "+oProj.getInd());
				return false;
			}

			// mapRow.family was just set from cb_FAMILY in saveData, so this is the same family
			// used above.
			TypeCategoryRec oldProject = TypeCategory.getDraftCategoryFromDescription("Default","project",mapRow.family.getInd());

			if (oldProject == null) {
				// create project
				statWin.setText("Creating Default Project");
				oldProject = TypeCategory.createDraftTypeCategory(mapRow.family.getInd(),
												"Default",
												"project",
												"",
												"",
												0,
												"N",
												UserSystem.getUserId());

				// The newly created Default project is written before any product is converted.
				TypeCategory.writeToDatabase();
			}

			// The loop stops at the first misfit that cannot be read (rc false), but a failed save
			// is only logged. With 5 misfits where the third cannot be read, 3 are attempted, the
			// message reads "Converted 2 misfits of 5" and false is returned.
			while (i < cnt && rc) {
				statWin.setText("Reading Misfit "+(i+1)+" of "+cnt);

				p = new ProductDraft(((Integer) misfits.elementAt(i)).intValue());

				readRC = p.readFromDatabase();

				switch (readRC) {
					case 0:
						// reset the brand and the family
						// assign root to be machine/md/pn

						p.setBrand(TypeCategory.getDraftCategory(brand.getInd()));
						p.setFamily(TypeCategory.getDraftCategory(family.getInd()));

						p.setProject(project);

						// Must run after setProject, since machine and subcategory are looked up
						// or created under that project.
						assignMachineSubCategoryUnderProject(p,project);

						// Clearing the misfit flag keeps the product out of later getMisfits
						// results, whose query selects only MISFIT = 'Y'.
						p.setMisfit(false);

						statWin.setText("Saving Misfit "+(i+1)+" of "+cnt);

						saveRC = p.writeToDatabase();

						if (saveRC == 0) {
							convertCnt += 1;

							try {
								// Checkout is attempted only after a successful save; its errors
								// are logged and do not stop the loop.
								p.checkOut(null);
							} catch (Exception e) {
								LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
							}
						} else {
							LogSystem.log(LogSystem.LOG_ALWAYS,"Couldn't save draft to database. ProductInd:"+(((Integer) misfits.elementAt(i)).intValue())+". rc:"+saveRC);
						}

						break;

					default:
						LogSystem.log(LogSystem.LOG_ALWAYS,"Couldn't read in misfit productInd "+(((Integer) misfits.elementAt(i)).intValue())+". rc:"+readRC);
						rc = false;
				}

				i++;
			}

			// Shown even when the loop stopped early, so the count can be lower than the total.
			GUISystem.printBox(this,"Info","Converted "+convertCnt+" misfits of "+cnt);

		}

		return rc;
	}

	/**
	 * getMisfits - get products that need to be converted to this mapping
	 */
	private Vector getMisfits(StatusWin statWin) {
		Vector misfits = new Vector(1);
		SQLMethod method = new SQLMethod(1,
												 "getMisfits",
												 5);

		try {
			ResultSet rs;
			int i = 0;
			Statement stmt = method.createStatement();

			// Products qualify when a category row links them to the mapped OPIC/M project and
			// their product row is flagged as a misfit.
			rs = stmt.executeQuery("SELECT A.PRODUCTIND "+
						 				"FROM PRODRAFT.CATEGORY A, "+
						 				"     PRODRAFT.PRODUCT B "+
						 				"WHERE A.TYPECATIND = "+mapRow.oProject.getInd()+
						 				" AND "+
						 				"      A.PRODUCTIND = B.PRODUCTIND AND "+
						 				"      B.MISFIT = 'Y'");

			while (rs.next()) {
				// The index is stored as an Integer because convertMisfits reads each element back
				// with an Integer cast.
				misfits.addElement(new Integer(rs.getInt(1)));
				i++;
				statWin.setText("Found Misfits ... "+i);
			}
			rs.close();

		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			method.rollBack();
			// Any partial results are discarded so the caller converts nothing after an error.
			misfits = new Vector(1);
			GUISystem.printBox(this,STR_ERROR,STR_ERROR_IN_LAST_ACTION);
		}
		method.close();

		return misfits;
	}


	private void createNewOBrand() {
		String tz = (new SingleEntryDlg(this,
				Str.getStr(STR_NEW), Str.getStr(STR_OPICM_BRAND),
				"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

		// A null or empty entry adds nothing.
		if ((tz != null) && (!(tz.length() < 1))) {
			// A top-level category with parent 0 is created, then a draft copy keyed by its index;
			// the box is updated only when writeToDatabase returns 0.
			TypeCategoryRec tc = TypeCategory.createTypeCategory(0, tz,
					"opicmbrand", "", "", 0, "N", UserSystem.getUserId());
			TypeCategory.createDraftTypeCategory(tc.getInd(), 0, tz,
					"opicmbrand", "", "", 0, "N",
					UserSystem.getUserId());
			if ((tc != null) && (TypeCategory.writeToDatabase() == 0)) {
				((DefaultComboBoxModel) cb_OBRAND.getModel()).addElement(tc);
				// Because listeners are attached by then, selecting the new brand fires
				// actionPerformed and reloads the family list for it.
				cb_OBRAND.setSelectedItem(tc);
			}
		}
	}


	private void createNewOFamily() {
		String tz = (new SingleEntryDlg(this,
				Str.getStr(STR_NEW), Str.getStr(STR_OPICM_FAMILY),
				"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

		if ((tz != null) && (!(tz.length() < 1))) {
			// actionPerformed checked that this selection is a record before calling, so the cast
			// holds.
			TypeCategoryRec tc	= (TypeCategoryRec) cb_OBRAND.getSelectedItem();
			TypeCategoryRec tc2 = TypeCategory.createTypeCategory(tc.getInd(),tz, "opicmfamily", "", "", 0, "N", UserSystem.getUserId());
			// The draft copy takes the new category's index first and the parent brand's index
			// second.
			TypeCategory.createDraftTypeCategory(tc2.getInd(), tc.getInd(), tz, "opicmfamily", "", "", 0, "N", UserSystem.getUserId());
			if ((tc2 != null) && (TypeCategory.writeToDatabase() == 0)) {
				((DefaultComboBoxModel) cb_OFAMILY.getModel()).addElement(tc2);
				// Selecting the new family fires actionPerformed, which reloads the series for it.
				cb_OFAMILY.setSelectedItem(tc2);
			}
		}
	}


	private void createNewOSeries() {
		String tz = (new SingleEntryDlg(this,
				Str.getStr(STR_NEW), Str.getStr(STR_OPICM_SERIES),
				"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

		if ((tz != null) && (!(tz.length() < 1))) {
			TypeCategoryRec tc	= (TypeCategoryRec) cb_OFAMILY.getSelectedItem();
			// Created under the selected family with type "opicmseries", as refreshOSeries reads
			// it.
			TypeCategoryRec tc2 = TypeCategory.createTypeCategory(tc.getInd(), tz, "opicmseries", "", "", 0, "N", UserSystem.getUserId());
			TypeCategory.createDraftTypeCategory(tc2.getInd(), tc.getInd(), tz, "opicmseries", "", "", 0, "N",UserSystem.getUserId());
			if ((tc2 != null) && (TypeCategory.writeToDatabase() == 0)) {
				((DefaultComboBoxModel) cb_OSERIES.getModel()).addElement(tc2);
				cb_OSERIES.setSelectedItem(tc2);
			}
		}
	}

	private void createNewOProject() {
		String tz = (new SingleEntryDlg(this,
				Str.getStr(STR_NEW), Str.getStr(STR_OPICM_PROJECT),
				"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254))).getResult();

		if ((tz != null) && (!(tz.length() < 1))) {
			TypeCategoryRec tc	= (TypeCategoryRec) cb_OSERIES.getSelectedItem();
			// Created under the selected series with type "opicmproject", as refreshOProject reads
			// it.
			TypeCategoryRec tc2 = TypeCategory.createTypeCategory(tc.getInd(), tz, "opicmproject", "", "", 0, "N", UserSystem.getUserId());
			TypeCategory.createDraftTypeCategory(tc2.getInd(), tc.getInd(), tz, "opicmproject", "", "", 0, "N",UserSystem.getUserId());
			if ((tc2 != null) && (TypeCategory.writeToDatabase() == 0)) {
				((DefaultComboBoxModel) cb_OPROJECT.getModel()).addElement(tc2);
				cb_OPROJECT.setSelectedItem(tc2);
			}
		}
	}
	/**
	*This creates a machine and subcategory under the project, reparents the
	*model and part number to them and assigns them to the product.
	*
	*/

	private void assignMachineSubCategoryUnderProject(
			ProductDraft product, TypeCategoryRec project) {

		// The product's current records are read before any are replaced, so their descriptions
		// can be matched under the project.
		TypeCategoryRec machine = product.getMachine();
		TypeCategoryRec subCategory = product.getSubCategory();
		TypeCategoryRec mdModel = product.getModel();
		TypeCategoryRec partNumber = product.getPartNumber();

		// Assign machine
		//
		if (machine != null) {
			TypeCategoryRec newMachine;

			// check for this machine in the project
			newMachine = TypeCategory.getDraftCategoryFromDescription(machine
					.toString(), "machine", project.getInd());
			if (newMachine != null) {
				// use same machine
				machine = newMachine;
			} else {
				// create the machine under the project

				newMachine = TypeCategory.createDraftTypeCategory(project.getInd(),
						machine.toString(), "machine", "", "", 0, "N",
						UserSystem.getUserId());

				// If the write fails the product keeps its old machine, and the model below is
				// reparented to that old one.
				if (newMachine.writeToDatabase() == 0) {
					machine = newMachine;
				}
			}

			product.setMachine(machine);
		}

		// assign subcategory
		//
		if (subCategory != null) {
			TypeCategoryRec newSubCategory;

			// check for this subcategory in the project
			newSubCategory = TypeCategory.getDraftCategoryFromDescription(
					subCategory.toString(), "subcategory", project.getInd());
			if (newSubCategory != null) {
				// use same subcategory
				subCategory = newSubCategory;
			} else {
				// create the subcategory under the project

				newSubCategory = TypeCategory.createDraftTypeCategory(project
						.getInd(), subCategory.toString(), "subcategory", "", "",
						0, "N", UserSystem.getUserId());

				if (newSubCategory.writeToDatabase() == 0) {
					subCategory = newSubCategory;
				}
			}

			product.setSubCategory(subCategory);
		}

		// assign MD/Model
		// reparenting these to the new machine
		if (machine != null && mdModel != null) {
			// The model is reparented to whichever machine was finally assigned, and
			// setModelUpdated is called only for the model.
			mdModel.setParentCatInd(machine.getInd());
			product.setModel(mdModel);
			product.setModelUpdated();
		}

		// assign part number
		//
		if (subCategory != null && partNumber != null) {
			// The part number is reparented to the subcategory the product now holds.
			partNumber.setParentCatInd(subCategory.getInd());
			product.setPartNumber(partNumber);
		}
	}

	/**
	 * create a copy of the opic/m project in the quest project array, if there isn't one
	 * that already exists.
	 */
	protected static TypeCategoryRec getQuestProjectFromOPICMProject(TypeCategoryRec oProj, int familyInd) {
		// Matched by description, type "project" and the family index, so repeat calls for the
		// same OPIC/M project reuse one Quest project.
		TypeCategoryRec project = TypeCategory.getDraftCategoryFromDescription(oProj.getDescript(),"project",familyInd);

		if (project == null) {
			// create a copy of the oProj

			TypeCategoryRec draftProject = null;

			// A real category is created first and then a draft copy keyed by its index, both
			// under the family.
			project = TypeCategory.createTypeCategory(familyInd,
							oProj.getDescript(),
							"project",
							"",
							"",
							0,
							"N",
							UserSystem.getUserId());

			if (project != null) {
				draftProject = TypeCategory.createDraftTypeCategory(project.getInd(),
				 							familyInd,
											oProj.getDescript(),
											"project",
											"",
											"",
											0,
											"N",
											UserSystem.getUserId());
			}

			// Both records must write with result 0; otherwise null is returned and convertMisfits
			// logs and stops.
			if (project.writeToDatabase() == 0 && draftProject.writeToDatabase() == 0) {
				// do nothing
			} else {
				project = null;
			}

		}

		return project;
	}

}
