/*
 * Shows live counts and status text while a DocumentImport runs, acting as its listener.
 * refreshInfo starts the import once, and the count callbacks replace the label values with the
 * totals they are given. On completion the step writes a statistics block, ends the log section
 * that ImportWizard began and removes the log alias. It then closes the originating editor panel
 * when the source is the document editor, and deletes the working copies of the input files unless
 * they were read from the home directory. Finally it clears documentImport and importProperty,
 * which cancel checks to decide what is still open.
 */
package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentEditor;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**  The ProcessStep class  processes the files and imports them into the DB
 */


public class ProcessStep extends WizardStep implements AppConst, DocConst, DocumentImportListener{

        private DocumentImportProperty importProperty = null;
        private Wizard wizardPanel = null;

        /**
         * Status line; it is replaced by each status callback and finally by the completion text.
         */
        private JLabel st_STATUS = new JLabel(Str.getStr(STR_PLEASE_WAIT_PROCESSING_XML));
        private JLabel st_LOGFILE = new JLabel(" ");
        private JLabel st_DOCUMENTS_PARSE = new JLabel(Str.getStr(STR_SUCCESSFUL_PARSE_XML));
        private JLabel st_DOCUMENTS_IMPORT = new JLabel(Str.getStr(STR_FILES_IMPORTED));
        private JLabel st_DOCUMENTS_NOT_IMPORT = new JLabel(Str.getStr(STR_FILES_NOT_IMPORTED));
        private JLabel st_DOCUMENTS_NOT_PARSE = new JLabel(Str.getStr(STR_FILES_NOT_PARSED));
        /**
         * The four total labels start at "0" and are overwritten with the counts passed to the
         * listener callbacks.
         */
        private JLabel st_TOTAL_IMPORT = new JLabel("0");
        private JLabel st_TOTAL_PARSE = new JLabel("0");
        private JLabel st_TOTAL_NOT_IMPORT = new JLabel("0");
        private JLabel st_TOTAL_NOT_PARSE = new JLabel("0");
        private DocumentImport documentImport = null;
        /**
         * Guards refreshInfo so that showing this step again, for example after Back and Next,
         * does not start a second import.
         */
        private boolean runningImport = false;

        /** ProcessStep
         * Creates the processing step in the DocumentImportImportWizard
         * @param importProperty - the DocumentImportProperty
         */
        public ProcessStep(Wizard wizard, DocumentImportProperty i)
        {
                super();

                wizardPanel = wizard;
                importProperty = i;

                st_TOTAL_IMPORT.setFont(new Font("Helv", Font.BOLD, 10));
                st_TOTAL_PARSE.setFont(new Font("Helv", Font.BOLD, 10));
                st_TOTAL_NOT_IMPORT.setFont(new Font("Helv", Font.BOLD, 10));
                st_TOTAL_NOT_PARSE.setFont(new Font("Helv", Font.BOLD, 10));
                st_DOCUMENTS_IMPORT.setFont(new Font("Helv", Font.BOLD, 10));
                st_DOCUMENTS_PARSE.setFont(new Font("Helv", Font.BOLD, 10));
                st_DOCUMENTS_NOT_IMPORT.setFont(new Font("Helv", Font.BOLD, 10));
                st_DOCUMENTS_NOT_PARSE.setFont(new Font("Helv", Font.BOLD, 10));
                st_STATUS.setHorizontalAlignment(SwingConstants.CENTER);
                st_LOGFILE.setHorizontalAlignment(SwingConstants.CENTER);
                // With no layout manager, every child is placed by doLayout.
                setLayout(null);
                add(st_STATUS);
                add(st_DOCUMENTS_IMPORT);
                add(st_DOCUMENTS_PARSE);
                add(st_DOCUMENTS_NOT_IMPORT);
                add(st_DOCUMENTS_NOT_PARSE);
                add(st_TOTAL_IMPORT);
                add(st_TOTAL_PARSE);
                add(st_TOTAL_NOT_IMPORT);
                add(st_TOTAL_NOT_PARSE);
                add(st_LOGFILE);
        }
        /** doLayout
                   * Lays out items in a step.
                 */
        public void doLayout()
        {
                // Stacks one row per statistic, each with a caption at x=20 and a count at x=180,
                // then leaves three empty rows before the status and log lines. With a row height
                // of 20, the statistic rows sit at y=30, 50, 70 and 90, the status line at 170 and
                // the log line at 190.
                Dimension size = getSize();
                int row = GUISystem.getRowHeight();
                int x = 0;
                int y = 30;
                // x, y, width, height

                st_DOCUMENTS_PARSE.setBounds(20, y, 130, row);
                st_TOTAL_PARSE.setBounds(180, y, 50, row);
                y += row;

                st_DOCUMENTS_NOT_PARSE.setBounds(20, y, 130, row);
                st_TOTAL_NOT_PARSE.setBounds(180, y, 50, row);
                y += row;

                st_DOCUMENTS_IMPORT.setBounds(20, y, 130, row);
                st_TOTAL_IMPORT.setBounds(180, y, 50, row);
                y += row;

                st_DOCUMENTS_NOT_IMPORT.setBounds(20, y, 130, row);
                st_TOTAL_NOT_IMPORT.setBounds(180, y, 50, row);
                y += row;

                y += (3*row);
                // The status and log lines span from x=30 to the step's right edge, so their text
                // is centered across the whole width.
                st_STATUS.setBounds(30, y, size.width - 30, row);
                y += row;
                st_LOGFILE.setBounds(30, y, size.width - 30, row);

        }

          /** saveInfo
         * Nothing needs to be saved in this step; always returns true.
         */
        public boolean saveInfo()
        {
            return true;
        }
         /** refreshInfo
         * Starts the document import the first time this step is shown.
        */
        public void refreshInfo()
        {
           // Constructing DocumentImport with this step as listener starts the work; the flag is
           // set first so that a repeated call cannot start a second import.
           if(!runningImport){
              runningImport = true;
              LogSystem.log(LogSystem.LOG_ALWAYS, "Document Import Started by: " + UserSystem.getNameFromUserId(UserSystem.getUserId()));
                    //this will start the document import
              documentImport = new DocumentImport(importProperty, this);
           }
        }


        /** getTitle()
          * @return the textual title of the wizard step
         */
        public String getTitle()
        {
                return new String(Str.getStr(STR_DOCUMENT_IMPORT_PROCESSSTEP_TITLE));
        }

         /** parsed
         * Updates the count of successfully parsed documents
         * @param count - number parsed
         */
        public void parsed(int count)
        {
                // Callers pass the running total, not an increment, so the label is simply
                // replaced.
                st_TOTAL_PARSE.setText(count+ "");
        }
        /** notParsed
         * Updates the count of documents rejected by the parser
         * @param count - number not parsed
         */
        public void notParsed(int count)
        {
                st_TOTAL_NOT_PARSE.setText(count + "");
        }
        /** imported
         * Updates the count of successfully imported documents
         * @param count - number imported
         */
        public void imported(int count)
        {
                st_TOTAL_IMPORT.setText(count + "");
        }
        /** notImported
         * Updates the count of documents that were not imported
         * @param count - number not imported
         */
        public void notImported(int count)
        {
                st_TOTAL_NOT_IMPORT.setText(count + "");
        }
        /** documentImportStatusChange
         * Called when the status of the import changes
         * @param info - new status
         */
        public void documentImportStatusChange(String info)
        {
                st_STATUS.setText(info);
        }
        /** documentImportComplete
         * method called after the import has completed
         */
       public void documentImportComplete()
       {
                // The log line shows the full path that ImportWizard stored, such as
                // "/qit/import.<date>".
                st_STATUS.setText(Str.getStr(STR_IMPORT_COMPLETE));
                st_LOGFILE.setText(Str.getStr(STR_LOGFILE)+": " + importProperty.getLogFileName());
                // Only the fourth button is left, so the user can only close the wizard once the
                // import ends.
                wizardPanel.showButtons(false, false, false, true);
                LogSystem.log(LogSystem.LOG_ALWAYS, "Import Complete at: " + new CDate(CDate.DATE_STAMP).today());
                LogSystem.log(LogSystem.LOG_ALWAYS, "\n");
                LogSystem.log(LogSystem.LOG_ALWAYS, "**************** IMPORT STATS ****************");
                LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS SUCCESSFULLY PARSED   " + String.valueOf(importProperty.getParseSuccess()));
                LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS SUCCESSFULLY IMPORTED " + String.valueOf(importProperty.getImportSuccess()));
                LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS REJECTED BY PARSERD   " + String.valueOf(importProperty.getParseFail()));
                LogSystem.log(LogSystem.LOG_ALWAYS, "DOCUMENTS NOT IMPORTED          " + String.valueOf(importProperty.getImportFailure()));
                // The total processed is parse successes plus parse failures; for example, 8
                // parsed and 2 rejected gives 10. Import counts are not added because they apply
                // only to documents that were parsed.
                LogSystem.log(LogSystem.LOG_ALWAYS, "TOTAL DOCUMENTS PROCESSED       " + String.valueOf(importProperty.getParseSuccess() + importProperty.getParseFail()));
                LogSystem.log(LogSystem.LOG_ALWAYS, "**********************************************");
                // Closes the section begun in ImportWizard.initializeImportLog; the alias removal
                // that follows stops routing messages to the import log.
                LogSystem.endLogSection(LogSystem.LOG_ALWAYS);

                LogSystem.removeAlias(importProperty.getLogFileName());
                // When the import was started from a document editor, that editor's panel is
                // closed through its parent window.
                if(importProperty.getSource() == DocumentImportProperty.SOURCE_DOCUMENTEDITOR){
                      DocumentEditor docEditor = importProperty.getDocEditor();
                      AppDefaultWin parentWin = GUISystem.getParentDefWin(docEditor);
                     parentWin.closePanel(docEditor, null);
                }
                // Files are deleted from the home directory by name only. Cleanup is skipped when
                // the input directory is the home directory itself, so the source files are kept;
                // a null directory name also counts as different.
                if(!(PropertySystem.getHomeDir().equals(importProperty.getDirName()))){
                      cleanupFiles();
                }
                // Clearing both fields marks the import as finished, so a later cancel neither
                // cancels the import nor ends the log section a second time.
                documentImport = null;
                importProperty = null;
        }

        /**Method:      	cancel
         * *   Return:       void
         * *   Parameters:   none
         * Description:   called when the import has been cancelled
        */
        protected void cancel(){
                // Only an import that has started is cancelled. The log section and alias are
                // closed unless the import has already completed.
                if(documentImport!=null){
                        documentImport.cancel();
                        // Recorded only when an import object exists, that is, after refreshInfo
                        // ran and before completion.
                        LogSystem.log(LogSystem.LOG_ALWAYS, "Export Cancelled at: " + new CDate(CDate.DATE_STAMP).today());
                }
                if(importProperty!=null){
                        LogSystem.endLogSection(LogSystem.LOG_ALWAYS);
                        LogSystem.removeAlias(importProperty.getLogFileName());
                }
        }

      /** cleanupFiles
      * deletes all imported files from the working directory
     */

    private void cleanupFiles(){
                // Deletions always target the home directory, whatever directory the inputs came
                // from; only each file's bare name is joined to it.
                String workingDir = PropertySystem.getHomeDir() + File.separator;

                // The document maintenance source supplies an array of files and the document
                // editor supplies a single file; any other source value deletes nothing.
                if(importProperty.getSource() == DocumentImportProperty.SOURCE_DOCMAINTPANEL){
                       File [] files = importProperty.getInputFiles();
                       for(int i=0; i < files.length; i++){
                          // Each file has its own try, so one failed deletion is logged and the
                          // remaining files are still attempted.
                          try{
                            FileUtil.deleteFile(workingDir + files[i].getName());
                            LogSystem.log(LogSystem.LOG_ALWAYS, "Deleted file: " + files[i].getName() + " from " + workingDir);
                          }catch(Exception e){
                             LogSystem.log(LogSystem.LOG_ALWAYS, "Error deleting file: " + files[i].getName() + " from " + workingDir);
                             LogSystem.log(LogSystem.LOG_ALWAYS, e);
                          }
                       }
                }else if(importProperty.getSource() == DocumentImportProperty.SOURCE_DOCUMENTEDITOR){
                    File file = importProperty.getInputFile();
                    // A failure here is logged with its exception and does not stop completion,
                    // which continues by clearing its fields.
                    try{
                        FileUtil.deleteFile(workingDir + file.getName());
                        LogSystem.log(LogSystem.LOG_ALWAYS, "Deleted file: " + file.getName() + " from " + workingDir);
                    }catch(Exception e){
                        LogSystem.log(LogSystem.LOG_ALWAYS, "Error deleting file: " + file.getName() + " from " + workingDir);
                        LogSystem.log(LogSystem.LOG_ALWAYS, e);
                    }
                }
          }

} // end of ProcessStep.java
