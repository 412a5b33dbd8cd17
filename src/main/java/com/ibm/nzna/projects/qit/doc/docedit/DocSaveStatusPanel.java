/*
 * Shows save progress as rows, each made of a disabled check box and a label: graphics, an
 * optional files row, document, and draft-server cleaning, followed by an output text line and an
 * FTP progress bar. The constructor decides once from the draft's type whether the files row
 * exists, and doLayout positions every component by hand using that same flag. A caller moves
 * through the save by lighting one step label with an enable method, ticking finished steps with
 * the set...Selected methods, and reporting messages through setText.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.ftp.FTP.FTPProgressBar;
import com.ibm.nzna.shared.ftp.FTP.Ftp;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocSaveStatusPanel extends JPanel implements AppConst, DocConst {
    private JLabel st_GRAPHICS;
    private FTPProgressBar progressBar;
    private JLabel st_FILES;
    private JLabel st_DOCUMENT;
    private JLabel st_CLEANING;
    private JCheckBox ck_GRAPHICS;
    private JCheckBox ck_FILES;
    private JCheckBox ck_DOCUMENT;
    private JCheckBox ck_CLEANING;
    private JLabel st_OUTPUT;
    private JLabel st_TITLE;
    /**
     * Written only in the constructor. doLayout reads it to decide whether the files row takes
     * vertical space.
     */
    private boolean showFiles;

    public DocSaveStatusPanel(DocumentDraft draft) {
        st_GRAPHICS = new JLabel(Str.getStr(STR_SAVING_GRAPHICS));
        progressBar = new FTPProgressBar();
        st_FILES = new JLabel(Str.getStr(STR_SAVING_FILES));
        st_DOCUMENT = new JLabel(Str.getStr(STR_SAVING_DOCUMENT));
        st_CLEANING = new JLabel(Str.getStr(STR_CLEANING_DRAFT_SERVERS));
        ck_GRAPHICS = new JCheckBox();
        ck_FILES = new JCheckBox();
        ck_DOCUMENT = new JCheckBox();
        ck_CLEANING = new JCheckBox();
        st_OUTPUT = new JLabel();
        st_TITLE = new JLabel(Str.getStr(STR_SAVING) + " " + Str.getStr(STR_DOCUMENT));
        // Check boxes are disabled so the user cannot toggle them, and labels start dimmed until
        // an enable method lights the current step.
        ck_GRAPHICS.setEnabled(false);
        ck_FILES.setEnabled(false);
        ck_DOCUMENT.setEnabled(false);
        ck_CLEANING.setEnabled(false);
        st_GRAPHICS.setEnabled(false);
        st_FILES.setEnabled(false);
        st_DOCUMENT.setEnabled(false);
        st_CLEANING.setEnabled(false);
        this.add(st_TITLE);
        this.add(st_GRAPHICS);
        this.add(ck_GRAPHICS);

        showFiles = false;
        // only document types with file attachments show the files row
        if (draft.getDocumentType() == TypeList.DOCTYPE_SSD ||
                draft.getDocumentType() == TypeList.DOCTYPE_SERVICE_PUB) {
            this.add(ck_FILES);
            this.add(st_FILES);
            showFiles = true;
        }
        // The order of add calls does not decide position, because doLayout sets explicit bounds
        // for every component.
        this.add(st_DOCUMENT);
        this.add(st_CLEANING);
        this.add(st_OUTPUT);
        this.add(ck_DOCUMENT);
        this.add(ck_CLEANING);
        this.add(st_CLEANING);
        this.add(st_OUTPUT);
        this.add(progressBar);
    }


    /**
     * Each row is one row height tall, starting at x=5, y=15, with a 20-pixel check box column
     * before each label. For example, with row height 20 and the files row shown, the rows start
     * at 35, 55, 75 and 95, the output text at 115, and the progress bar at 155.
     */
    public void doLayout() {
        Dimension size;
        int x, y, rowHeight;

        size = this.getSize();
        x = 5;
        y = 15;
        rowHeight = GUISystem.getRowHeight();

        // The superclass layout runs first, so the explicit bounds set afterwards override
        // whatever the layout manager placed.
        super.doLayout();

        st_TITLE.setBounds(x, y, size.width - x * 2, rowHeight);
        y += rowHeight;

        ck_GRAPHICS.setBounds(x, y, 20, rowHeight);
        st_GRAPHICS.setBounds(x + 20, y, size.width - x * 2, rowHeight);
        y += rowHeight;

        if (showFiles) {
            ck_FILES.setBounds(x, y, 20, rowHeight);
            st_FILES.setBounds(x + 20, y, size.width - x * 2, rowHeight);
            y += rowHeight;
        }

        ck_DOCUMENT.setBounds(x, y, 20, rowHeight);
        st_DOCUMENT.setBounds(x + 20, y, size.width - x * 2, rowHeight);
        y += rowHeight;

        ck_CLEANING.setBounds(x, y, 20, rowHeight);
        st_CLEANING.setBounds(x + 20, y, size.width - x * 2, rowHeight);
        y += rowHeight;

        st_OUTPUT.setBounds(x, y, size.width - x * 2, rowHeight * 2);
        y += rowHeight * 2;
        progressBar.setBounds(x, y, size.width - x * 2, rowHeight * 2);
    }


    /**
     * Passing true lights this label and dims the other three, so only the current step stands
     * out. Passing false dims only this label and leaves the others as they are.
     */
    public void enableFilesLabel(boolean val) {
        st_FILES.setEnabled(val);
        if (val) {
            st_DOCUMENT.setEnabled(!val);
            st_GRAPHICS.setEnabled(!val);
            st_CLEANING.setEnabled(!val);
        }
    }


    /**
     * Same pattern as enableFilesLabel, with the document label as the current step.
     */
    public void enableDocumentsLabel(boolean val) {
        st_DOCUMENT.setEnabled(val);
        if (val) {
            st_GRAPHICS.setEnabled(!val);
            st_FILES.setEnabled(!val);
            st_CLEANING.setEnabled(!val);
        }
    }


    /**
     * Same pattern as enableFilesLabel, with the cleaning label as the current step.
     */
    public void enableCleaningLabel(boolean val) {
        st_CLEANING.setEnabled(val);
        if (val) {
            st_DOCUMENT.setEnabled(!val);
            st_FILES.setEnabled(!val);
            st_GRAPHICS.setEnabled(!val);
        }
    }


    /**
     * Same pattern as enableFilesLabel, with the graphics label as the current step.
     */
    public void enableGraphicsLabel(boolean val) {
        st_GRAPHICS.setEnabled(val);
        if (val) {
            st_DOCUMENT.setEnabled(!val);
            st_FILES.setEnabled(!val);
            st_CLEANING.setEnabled(!val);
        }
    }


    /**
     * Ticks or clears a step's check box to mark it finished, independently of which label is
     * currently lit.
     */
    public void setGraphicsSelected(boolean val) {
        ck_GRAPHICS.setSelected(val);
    }


    public void setFilesSelected(boolean val) {
        ck_FILES.setSelected(val);
    }


    public void setDocumentsSelected(boolean val) {
        ck_DOCUMENT.setSelected(val);
    }


    public void setCleaningSelected(boolean val) {
        ck_CLEANING.setSelected(val);
    }


    public void setText(String val) {
        st_OUTPUT.setText(val);
    }


    /**
     * Binds the progress bar to the given Ftp transfer.
     */
    public void setFtp(Ftp val) {
        progressBar.setFtp(val);
    }

}
