/*
 * Runs a modeless dialog that walks the user through a document import in four steps: welcome,
 * file selection, processing and finish. The constructor opens the import log first, then builds
 * each step while advancing a progress window. It hands the same DocumentImportProperty to the
 * file step and the process step, so choices made in one are seen by the other. getResult shows
 * the dialog from the welcome step; next, back, finish and cancel events then move between steps
 * by comparing step identity, and adjustButtons sets the buttons for whichever step is current.
 */
package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;

/**  The DocumentImportImportWizard class collects all of the information needed
 *      to perform an import of documents from files in the specified input
 * directory.
 */
public class ImportWizard extends JDialog implements DocConst, AppConst, WizardListener,
        PropertyListener{

        private Wizard wizardPanel = null;
        private boolean rc = false;
        private InfoStep welcomeStep = null;
        private InfoStep finishStep = null;
        private Frame parentFrame = null;
        private DocumentFileStep filenameStep = null;
        private ProcessStep processStep = null;

        private DocumentImportProperty importProperty = null;

        /** ImportWizard
         * Creates the Import Wizard with the given import properties
         * @param importProperty - the DocumentImportProperty
         */
        public ImportWizard(DocumentImportProperty i)
        {
                // The owner is a new, otherwise unused Frame, which cancelPerformed and
                // finishPerformed dispose along with the dialog; the false argument makes the
                // dialog modeless.
                super(new Frame(), "", false);

                importProperty = i;
                // Must run first: it stores the log file name on importProperty and begins the log
                // section, so every later message of this import lands in that section and
                // ProcessStep can later end it and remove the alias.
                initializeImportLog();
                LogSystem.log(LogSystem.LOG_INFORMATION, "Initialized Import properties");
                parentFrame = (Frame)getParent();

                // Progress window shown while the steps are built; its value is raised after each
                // stage and it is disposed once the dialog is sized.
                CreateWizardWin statusWin = new CreateWizardWin(parentFrame, 5);
                WinUtil.centerWindow(statusWin);

                try
                {
                  // The image path is the skins folder, then the current skin name, then
                  // large_import.gif; for a skin named "classic" that is
                  // skins/classic/large_import.gif. Any failure falls back to an image-less
                  // Wizard.
                  wizardPanel =
                      new Wizard(ImageSystem.getImageIcon(
                          this, "skins" + File.separator +
                          PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) +
                          File.separator + "large_import.gif"));
                  // Only reached when the image-backed Wizard was created; on the fallback path
                  // the progress value stays at 0 until the welcome step is built.
                  statusWin.setValue(1);
                }
                catch (Exception e)
                {
                  wizardPanel = new Wizard();
                }

                welcomeStep = new InfoStep(" ", Str.getStr(STR_DOCUMENT_IMPORT_START_TITLE));
                welcomeStep.setMessage(Str.getStr(STR_DOCUMENT_IMPORT_START_MESSAGE));
                statusWin.setValue(2);

                // filenameStep and processStep share importProperty, which is how the selected
                // files reach the import.
                filenameStep = new DocumentFileStep(wizardPanel, importProperty);
                statusWin.setValue(3);

                processStep = new ProcessStep(wizardPanel, importProperty);
                statusWin.setValue(4);

                finishStep = new InfoStep(" ", Str.getStr(STR_DOCUMENT_IMPORT_FINISH_TITLE));
                finishStep.setMessage(Str.getStr(STR_DOCUMENT_IMPORT_FINISH_MESSAGE));
                statusWin.setValue(5);

                LogSystem.log(LogSystem.LOG_INFORMATION, "Initialized Document Import User interface");

                // Labels are set once here; the language listener registered next re-applies them
                // whenever the display language changes.
                setText();
                wizardPanel.addWizardListener(this);

                PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

                getContentPane().setLayout(new BorderLayout());
                getContentPane().add(wizardPanel);
                statusWin.setValue(6);
                GUISystem.setPropertiesOnPanel(getContentPane());

                setSize(495, 375);
                statusWin.dispose();
                WinUtil.centerWindow(this);

        }
        /**
         * getResult returns true if the the import finished successfully
         */
        public boolean getResult()
        {
                // Each call restarts at the welcome step and re-applies the GUI properties before
                // showing the dialog; it returns rc as it stands when setVisible returns.
                wizardPanel.setCurrentStep(welcomeStep);
                GUISystem.setPropertiesOnPanel(getContentPane());
                setVisible(true);
                return rc;
        }

        /** cancelPerformed
         *  @param WizardEvent
         *
         */
         public void cancelPerformed(WizardEvent e)
        {
                // The process step is told first so that a running import stops and its log
                // section and alias are closed before the windows go away.
                processStep.cancel();
                rc = false;
                dispose();
                parentFrame.dispose();
        }
        /** finishPerformed
        *  @param WizardEvent
        *
        */
        public void finishPerformed(WizardEvent e)
        {
                rc = true;
                dispose();
                parentFrame.dispose();
        }
        /** nextPerformed
         *  @param WizardEvent
         *
         */
        public void nextPerformed(WizardEvent e)
        {
                // Only the welcome and file-selection steps advance; from any other step the
                // current step is left as is. The panel is hidden during the switch and shown
                // again after the properties are applied.
                WizardStep step = wizardPanel.getCurrentStep();
                wizardPanel.setVisible(false);
                if (step == welcomeStep)
                {
                        wizardPanel.setCurrentStep(filenameStep);
                }
                else if (step == filenameStep)
                {
                        wizardPanel.setCurrentStep(processStep);
                }
                GUISystem.setPropertiesOnPanel(getContentPane());
                wizardPanel.setVisible(true);
                adjustButtons();
        }
        /** backPerformed
         *  @param WizardEvent
         *
         */
        public void backPerformed(WizardEvent e)
        {
                // Reverse of nextPerformed: the process step goes back to file selection and file
                // selection goes back to welcome; the welcome step stays where it is.
                WizardStep step = wizardPanel.getCurrentStep();
                if (step == filenameStep)
                        wizardPanel.setCurrentStep(welcomeStep);
                else if (step == processStep)
                        wizardPanel.setCurrentStep(filenameStep);
                adjustButtons();
        }
        /**
        * Sets which buttons are active depending on which
        * wizard step is current.
        */
        private void adjustButtons() {
                WizardStep step =
                    wizardPanel.getCurrentStep();
                // The fourth flag is set only for finishStep here;
                // ProcessStep.documentImportComplete turns it on itself when the import ends. The
                // process step shows only the third button while the import runs.
                if (step == this.welcomeStep) {
                        wizardPanel.showButtons(true, false, true, false);
                }
                else if (step == this.finishStep) {
                        wizardPanel.showButtons(
                            false, true, false, true);
                }
                else if (step == processStep){
                        wizardPanel.showButtons(
                                        false, false, true, false);
                }
                else {
                        wizardPanel.showButtons(
                            true, true, true, false);
                }
        }
        /** propertyChanged
         * @param int - property
         * @param obj - Object
         * Listens for changes to the PropertySystem
        */
        public void propertyChanged(int property, Object obj)
        {
                // Only language changes matter, since they change the strings that setText reads.
                if (property == PropertySystem.PROPERTY_LANGUAGE)
                {
                        setText();
                }
        }
        /** setText
         * Displays text from the PropertySystem
        */
        private void setText()
        {
                wizardPanel.setNextText(Str.getStr(STR_NEXT));
                wizardPanel.setBackText(Str.getStr(STR_BACK));
                wizardPanel.setFinishText(Str.getStr(STR_FINISH));
                wizardPanel.setCancelText(Str.getStr(STR_CANCEL));

                // The title is a fixed string, so it is not affected by language changes.
                setTitle("Document Import");
        }
/********************************************************************************
Method:         initializeImportLog
Return:         void
Parameters:     none
Description:    This method creates the alias log where the log messages will be posted
                for the import
*********************************************************************************/
private void initializeImportLog(){
    // The log file sits in the home directory and is named from the localized log name plus
    // today's date. For home "/qit" and name "import", that is "/qit/import.<date>".
    String filename = PropertySystem.getHomeDir() + File.separator + Str.getStr(STR_IMPORT_LOGFILE_NAME) + "." + new CDate(CDate.DATE_WW_DATE).today();
    importProperty.setLogFileName(filename);

    // The alias is removed by ProcessStep when the import completes or is cancelled, using the
    // name stored on importProperty just above.
    LogSystem.addAlias(filename);
    LogSystem.beginLogSection(LogSystem.LOG_ALWAYS, "Document Import Started on: " + new CDate(CDate.DATE_STAMP).today());
}

} // end of ImportWizard.java
