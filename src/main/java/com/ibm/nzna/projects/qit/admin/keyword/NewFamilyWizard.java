package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;

/**
 * Wizard to create a new family group.
 */
public class NewFamilyWizard extends JDialog
		implements WizardListener, AppConst
{
	private Wizard wizardPanel = null;
	private WizardStep[] steps = null;

	//**********************************************************************
	// private methods
	//**********************************************************************

	/**
	 * Create the steps of the wizard
	 */
	private void createWizardSteps() {
		// The order is fixed: finishPerformed casts steps[1] and steps[2], and adjustButtons
		// treats steps[0] and the last entry as the first and last steps.
		steps = new WizardStep[3];

		steps[0] =
		    new InfoStep(Str.getStr(STR_NEW_FAMILY_WIZARD_BEGIN));

		steps[1] =
		    new FamilyNameStep(this);

		steps[2] =
		    new FamilyBrandStep(this);
	}

	/**
	 * Called by the Wizard when the Cancel button is pressed
	 *
	 * @param e	the wizard event
	 */
	public void cancelPerformed(WizardEvent e) {
		this.dispose();
	}

	/**
	 * Called by the Wizard when the Finish button is pressed
	 *
	 * @param e	the wizard event
	 */
	public void finishPerformed(WizardEvent e) {
		// These casts only hold while createWizardSteps puts the name step at 1 and the brand step
		// at 2.
		String familyName = ((FamilyNameStep)steps[1]).getName();
		TypeBrandRec brand = ((FamilyBrandStep)steps[2]).getBrand();

		// An empty name or no brand shows a message and keeps the dialog open, so nothing is
		// saved.
		if (familyName == null || familyName.length() == 0 ||
			brand == null)
			GUISystem.printBox(STR_INFO, STR_MUST_ENTER_NAME_AND_BRAND);
		else {
			saveFamily(familyName, brand);
			this.dispose();
		}
	}

	/**
	 * Called by the Wizard when the Next button is pressed
	 *
	 * @param e	the wizard event
	 */
	public void nextPerformed(WizardEvent e) {
		int idx;
		// indexFromStep returns 0 for an unknown step, so Next from a step not in the array moves
		// to steps[1].
		idx = indexFromStep(e.getWizardStep());

		// There are more steps
		idx++;
		// idx + 1 is not range-checked. This is only valid from a step before the last; from the
		// last step it indexes past the array.
		wizardPanel.setCurrentStep(steps[idx]);
		adjustButtons();
	}

	/**
	 * Called by the Wizard when the Back button is pressed
	 *
	 * @param e	the wizard event
	 */
	public void backPerformed(WizardEvent e) {
		// Unlike Next, the step is not changed here. The buttons follow whichever step the Wizard
		// reports as current.
		adjustButtons();
	}

	/**
	 * Enable/Disable the buttons based on the step.
	 */
	private void adjustButtons() {
		WizardStep s = wizardPanel.getCurrentStep();

		// Steps are compared by identity. The first-step test runs first, so a single-step wizard
		// would get the first-step buttons.
		if (s == steps[0])
			wizardPanel.showButtons(true, false, true, false);
		else if (s == steps[steps.length-1])
			wizardPanel.showButtons(false, true, false, true);
		else
			wizardPanel.showButtons(true, true, true, false);
	}

	/**
	 * Get the index of the passed in step
	 *
	 * @param s	the step
	 * @return 	the step index
	 */
	private int indexFromStep(WizardStep s)
	{
		// A step that is not found yields 0, the same as the first step.
		int idx = 0;
		boolean found = false;

		for (int i=0; ((found == false) && (i < steps.length)); i++)
			if (steps[i] == s) {
				found = true;
				idx = i;
			}

		return idx;
	}

	//**********************************************************************
	// public methods
	//**********************************************************************

	/**
	 * Move on to the next step in the Wizard
	 */
	public void processNext() {
		wizardPanel.processNext();
	}

	/**
	 * Save the new family group.
	 *
	 * @param s		the family name
	 * @param brand	the TypeBrandRec which is the company family
	 */
	public void saveFamily(String s, TypeBrandRec brand) {
		if (DatabaseSystem.createConnection(2,
			Constants.getStrConst("IT_CLIODBNAME"),
			Constants.getStrConst("IT_CLIOSERVER"),
			Constants.getStrConst("IT_CLIOPORTNUM"),
			"esupport", "<password>"))
		{
			// 0 means the brand description was not found in CLIO.TYPEBRAND, or the lookup failed.
			int clioInd = getCLIOBrandInd(brand.toString());

			try {
				SQLMethod method = new SQLMethod(1,
                   "saveFamily", 5);
				SQLMethod clioMethod =
					new SQLMethod(2,
						"saveFamily(CLIO)", 5);

				try {
					Statement stmt = method.createStatement();
					Statement clioStmt = clioMethod.createStatement();

					// Both counters are drawn before the clioInd check, so they are used up even
					// when nothing is written.
					int groupInd =
						Counter.getCounter(LogSystem.getInstance(),
							"GROUPIND");
					int brItem =
						Counter.getCounter(LogSystem.getInstance(),
							"BGIND");
					new TypeGroupRec(groupInd, s, brItem, brand.getInd());

					// The group rows are written before the brand rows that refer to groupInd.
					// groupInd serves as GROUPIND in TIGRIS and GROUPID in CLIO. brItem serves as
					// BRANDGROUPIND in TIGRIS and BRANDIND in CLIO.
					if (clioInd > 0) {
						//Write group type
						PreparedStatement groupStmt =
							stmt.getConnection().prepareStatement(
							"INSERT INTO TIGRIS.TYPEGROUP " +
							"( GROUPIND, LANGUAGEIND, DESCRIPT, OWNER, " +
								"DBUSER, CHANGEDTIME )" +
							"VALUES " +
							"( " + groupInd + ", " +
								"  1, " +
								"  ?, " +
								"  ?, " +
								"  ?, " +
								"  CURRENT TIMESTAMP)");
						groupStmt.setString(1, s);
						groupStmt.setString(2, UserSystem.getUserId());
						groupStmt.setString(3, UserSystem.getUserId());
						groupStmt.executeUpdate();
						groupStmt.close();

						//Write type group to CLIO
						PreparedStatement clioGroupStmt =
							clioStmt.getConnection().prepareStatement(
							"INSERT INTO CLIO.TYPEGROUP " +
							"( GROUPID, DESCRIPT, DBUSER, CHANGEDTIME )" +
							"VALUES " +
							"( " + groupInd + ", " +
								"  ?, " +
								"  ?, " +
								"  CURRENT TIMESTAMP)");
						clioGroupStmt.setString(1, s);
						clioGroupStmt.setString(2, UserSystem.getUserId());
						clioGroupStmt.executeUpdate();
						clioGroupStmt.close();

						//Write brand
						stmt.executeUpdate(
							"INSERT INTO TIGRIS.BRANDS " +
							"(BRANDGROUPIND, BRANDIND, GROUPIND, " +
								"TEMPLATEIND, DBUSER, CHANGEDTIME) " +
							"VALUES " +
							"( " + brItem + ", " +
								"  " + brand.getInd() + ", " +
								"  " + groupInd + ", " +
								"  0, " +
								" '" + UserSystem.getUserId() + "', " +
								"  CURRENT TIMESTAMP)");

						//add the brand to CLIO
						clioStmt.executeUpdate(
							"INSERT INTO CLIO.BRANDS " +
							"(BRANDIND, BRANDID, GROUPID, DBUSER, " +
								"CHANGEDTIME) " +
							"VALUES " +
							"( " + brItem + ", " +
								"  " + clioInd + ", " +
								"  " + groupInd + ", " +
								" '" + UserSystem.getUserId() + "', " +
								"  CURRENT TIMESTAMP)");
					} else
						GUISystem.printBox(STR_INFO, STR_CANNOT_ADD_FAMILY_NO_BRAND_IN_CLIO);
				} catch (Exception e) {
					// A failure on either connection rolls back both methods, not only the one
					// that failed.
					method.rollBack();
					clioMethod.rollBack();
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}

				// This runs after both success and a handled failure, so both methods are always
				// closed here.
				method.close();
				clioMethod.close();
			} catch (Exception e) {
				// This only logs; the user sees no message for failures at this level.
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		} else
			//No CLIO connection
			GUISystem.printBox(STR_INFO, STR_CANNOT_CONNECT_TO_CLIO);
	}

	/**
	 * Look up the CLIO id of a brand.
	 *
	 * @param s	brand name
	 * @return	the CLIO brand id, or 0 if not found
	 */
	private int getCLIOBrandInd(String s) {
		int ind = 0;
		SQLMethod method = new SQLMethod(2,
            "getCLIOBrandInd", 5);

		try {
			Statement stmt = method.createStatement();
			PreparedStatement query = stmt.getConnection().prepareStatement(
				"SELECT BRANDID FROM CLIO.TYPEBRAND WHERE DESCRIPT = ?");
			query.setString(1, s);
			ResultSet results = query.executeQuery();

			// Only the first matching row is used if several brands share a description.
			if (results.next())
				ind = results.getInt(1);
			results.close();
			query.close();
		} catch (Exception e) {
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		method.close();

		return ind;
	}

	/**
	 * Create a new NewFamilyWizard
	 *
	 * @param parent	the parent frame
	 */
	public NewFamilyWizard(AppDefaultWin parent) {
		// The true argument makes the dialog modal.
		super(parent, Str.getStr(STR_NEW_FAMILY), true);

		try {
			wizardPanel =
				new Wizard(ImageSystem.getImageIcon(this, ImageSystem.NEW_FAMILY_WIZARD));
			wizardPanel.addWizardListener(this);
		} catch (Exception e) {
			wizardPanel = new Wizard();
			wizardPanel.addWizardListener(this);
		}

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(wizardPanel, BorderLayout.CENTER);

		createWizardSteps();
		// createWizardSteps must run before this, or steps is still null.
		wizardPanel.setCurrentStep(steps[0]);
		this.setSize(495, 375);
		WinUtil.centerWindow(this);
		// The dialog is modal, so this call blocks until the wizard disposes it. The constructor
		// returns only after the wizard closes.
		this.setVisible(true);
	}
}
