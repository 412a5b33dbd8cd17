/*
 * Runs a modal setup dialog that takes the user through a fixed sequence of pages and reports
 * whether they finished or cancelled. The constructor builds every page while a status window
 * counts from 1 to 10, then registers the dialog for wizard button events and language changes.
 * getResult shows the dialog and blocks until cancelPerformed or finishPerformed disposes it, then
 * returns the flag those handlers set. nextPerformed and backPerformed pick the neighbouring page
 * by reference comparison, and adjustButtons then sets the buttons to match that page. When
 * PROPERTY_NOUSER_SETUP is true, both navigation methods follow a shorter sequence that leaves out
 * the brand-family and favourite-country pages.
 */
package com.ibm.nzna.projects.qit.setup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.appProp.GeneralPage;
import com.ibm.nzna.projects.qit.app.appProp.InternetPage;
import com.ibm.nzna.projects.qit.app.appProp.SkinsPage;
import com.ibm.nzna.projects.qit.app.appProp.WordProcPage;
import com.ibm.nzna.projects.qit.app.userProp.BrandFamilyPage;
import com.ibm.nzna.projects.qit.app.userProp.FavoriteCountryPage;
import com.ibm.nzna.projects.qit.app.userProp.PreferredLanguagePage;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

// -----------------------------------------------------------------------------------------------
// ---------- CLASS: SetupWizard ----------
/**
 * Wizard-interface to set up the QIT system.<br>
 */
public class SetupWizard extends JDialog implements AppConst, WizardListener, PropertyListener {
	// ---------- Private Instance Variables ----------
	private Wizard wizardPanel = null;
	/**
	 * Outcome flag read by getResult. It stays false unless finishPerformed runs before the dialog
	 * is disposed.
	 */
	private boolean rc = false;
	private InfoStep welcomeStep = null;
	private GeneralPage tempDirStep = null;
	private BrandFamilyPage brandFamilyStep = null;
	private FavoriteCountryPage favoriteCountryStep = null;
	private SkinsPage skinsStep = null;
	private InfoStep finishStep = null;
	private InternetPage internetStep = null;
	private WordProcPage wordProcStep = null;
	private Frame parentFrame = null;
	private PreferredLanguagePage preferredLanguageStep = null;

	// ----------------------- PUBLIC METHODS BELOW -----------------------

	// ---------- Public Method: SetupWizard ----------
	public SetupWizard() {
		// The owner is a new hidden Frame, and the dialog is modal. parentFrame keeps a reference
		// to that Frame so getResult can dispose of it once the dialog closes.
		super(new Frame(), "", true);
		this.parentFrame = (Frame)this.getParent();
		CreateWizardWin statusWin = new CreateWizardWin(parentFrame, 10);
		WinUtil.centerWindow(statusWin);
		// If loading the image icon throws, an imageless Wizard is used instead, and the status
		// window jumps from nothing straight to 2.
		try {
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, ImageSystem.SETUP_WIZARD));
			statusWin.setValue(1);
		} catch (Exception e) {
			wizardPanel = new Wizard();
		}
		welcomeStep = new InfoStep("", Str.getStr(STR_SETUP_TITLE));
		statusWin.setValue(2);
		tempDirStep = new GeneralPage();
		// Both pages stay null when the property is true. The navigation methods read the same
		// property to decide whether to route through them.
		if(! PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP)) {
			statusWin.setValue(3);
			brandFamilyStep = new BrandFamilyPage();
			statusWin.setValue(4);
			favoriteCountryStep = new FavoriteCountryPage();
		}
		statusWin.setValue(5);
		skinsStep = new SkinsPage();
		statusWin.setValue(6);
		internetStep = new InternetPage();
		statusWin.setValue(7);
		wordProcStep = new WordProcPage();
		statusWin.setValue(8);
		preferredLanguageStep = new PreferredLanguagePage();
		statusWin.setValue(9);
		finishStep = new InfoStep("", Str.getStr(STR_WIZARD_FINISH));
		statusWin.setValue(10);
		// setText must run after welcomeStep and finishStep exist, because it sets their messages.
		setText();
		wizardPanel.addWizardListener(this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(wizardPanel);
		statusWin.setValue(10);
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		this.setSize(495, 375);
		statusWin.dispose();
		WinUtil.centerWindow(this);
	}

	// ---------- Public Method: getResult ----------
	public boolean getResult() {
		// Every call starts again at the welcome page, whatever page was shown last.
		wizardPanel.setCurrentStep(welcomeStep);
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		// Because the dialog is modal, this call blocks until cancelPerformed or finishPerformed
		// disposes it, and by then rc holds the outcome.
		this.setVisible(true);	// Modal
		this.parentFrame.dispose();
		return rc;
	}

	// ---------- Public Method: cancelPerformed ----------
	public void cancelPerformed(WizardEvent e) {
		rc = false;
		this.dispose();
	}

	// ---------- Public Method: finishPerformed ----------
	public void finishPerformed(WizardEvent e) {
		rc = true;
		// The application-setup property is recorded only on finish. Cancelling leaves it
		// untouched.
		PropertySystem.putBool(PropertySystem.PROPERTY_APPLICATIONSETUP, true);
		this.dispose();
	}

	// ---------- Public Method: nextPerformed ----------
	public void nextPerformed(WizardEvent e) {
		WizardStep step = wizardPanel.getCurrentStep();
		// For example, Next on tempDirStep moves to brandFamilyStep when the property is false and
		// to skinsStep when it is true. Pressing Next on finishStep matches no branch, so the
		// current page is unchanged.
		if(! PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP)) {
			// The panel is hidden while the page is swapped. It is shown again only after the GUI
			// properties have been reapplied to the new content.
			wizardPanel.setVisible(false);
			if(step == welcomeStep) {
				wizardPanel.setCurrentStep(tempDirStep);
			} else if(step == tempDirStep) {
				wizardPanel.setCurrentStep(brandFamilyStep);
			} else if(step == brandFamilyStep) {
				wizardPanel.setCurrentStep(favoriteCountryStep);
			} else if(step == favoriteCountryStep) {
				wizardPanel.setCurrentStep(skinsStep);
			} else if(step == skinsStep) {
				wizardPanel.setCurrentStep(internetStep);
			} else if(step == internetStep) {
				wizardPanel.setCurrentStep(wordProcStep);
			} else if(step == wordProcStep) {
				wizardPanel.setCurrentStep(preferredLanguageStep);
			} else if(step == preferredLanguageStep) {
				wizardPanel.setCurrentStep(finishStep);
			}
		} else {
			if(step == welcomeStep) {
				wizardPanel.setCurrentStep(tempDirStep);
			} else if(step == tempDirStep) {
				wizardPanel.setCurrentStep(skinsStep);
			} else if(step == skinsStep) {
				wizardPanel.setCurrentStep(internetStep);
			} else if(step == internetStep) {
				wizardPanel.setCurrentStep(wordProcStep);
			} else if(step == wordProcStep) {
				wizardPanel.setCurrentStep(preferredLanguageStep);
			} else if(step == preferredLanguageStep) {
				wizardPanel.setCurrentStep(finishStep);
			}
		}
		// The GUI properties are reapplied here so the newly current page picks them up before the
		// panel becomes visible again. backPerformed skips this step.
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		wizardPanel.setVisible(true);
		adjustButtons();
	}

	// ---------- Public Method: backPerformed ----------
	public void backPerformed(WizardEvent e) {
		WizardStep step = wizardPanel.getCurrentStep();
		// This mirrors nextPerformed's two sequences in reverse. Pressing Back on welcomeStep
		// matches no branch, so the page stays where it is.
		if(! PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP)) {
			if(step == tempDirStep) {
				wizardPanel.setCurrentStep(welcomeStep);
			} else if(step == brandFamilyStep) {
				wizardPanel.setCurrentStep(tempDirStep);
			} else if(step == favoriteCountryStep) {
				wizardPanel.setCurrentStep(brandFamilyStep);
			} else if(step == skinsStep) {
				wizardPanel.setCurrentStep(favoriteCountryStep);
			} else if(step == internetStep) {
				wizardPanel.setCurrentStep(skinsStep);
			} else if(step == wordProcStep) {
				wizardPanel.setCurrentStep(internetStep);
			} else if(step == preferredLanguageStep) {
				wizardPanel.setCurrentStep(wordProcStep);
			} else if(step == finishStep) {
				wizardPanel.setCurrentStep(preferredLanguageStep);
			}
		} else {
			if(step == tempDirStep) {
				wizardPanel.setCurrentStep(welcomeStep);
			} else if(step == skinsStep) {
				wizardPanel.setCurrentStep(tempDirStep);
			} else if(step == internetStep) {
				wizardPanel.setCurrentStep(skinsStep);
			} else if(step == wordProcStep) {
				wizardPanel.setCurrentStep(internetStep);
			} else if(step == preferredLanguageStep) {
				wizardPanel.setCurrentStep(wordProcStep);
			} else if(step == finishStep) {
				wizardPanel.setCurrentStep(preferredLanguageStep);
			}
		}
		adjustButtons();
	}

	// ----------------------- PRIVATE METHODS BELOW -----------------------

	// ---------- Private Method: adjustButtons ----------
	private void adjustButtons() {
		// The welcome page and the finish page each get their own four-flag button pattern. Every
		// other page gets the same pattern, with the first three flags true and the last false.
		WizardStep step = wizardPanel.getCurrentStep();
		if(step == welcomeStep) {
			wizardPanel.showButtons(true, false, true, false);
		} else if(step == finishStep) {
			wizardPanel.showButtons(false, true, false, true);
		} else {
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	// ---------- Public Method: propertyChanged ----------
	public void propertyChanged(int property, Object value) {
		// Only language changes are handled here. Any other property number falls through the
		// switch and has no effect.
		switch(property) {
			case PropertySystem.PROPERTY_LANGUAGE:
				setText();
				break;
		}
	}

	// ---------- Private Method: setText ----------
	private void setText() {
		// Relabels the four buttons, the title and both info pages' messages from the current
		// string table. It runs once during construction and again after each language change.
		wizardPanel.setNextText(Str.getStr(STR_NEXT));
		wizardPanel.setBackText(Str.getStr(STR_BACK));
		wizardPanel.setFinishText(Str.getStr(STR_FINISH));
		wizardPanel.setCancelText(Str.getStr(STR_CANCEL));
		setTitle(Str.getStr(STR_SETUP));
		welcomeStep.setMessage(Str.getStr(STR_SETUP_WELCOME));
		finishStep.setMessage(Str.getStr(STR_SETUP_COMPLETE));
	}

}

// ------------------- End SetupWizard -------------------
