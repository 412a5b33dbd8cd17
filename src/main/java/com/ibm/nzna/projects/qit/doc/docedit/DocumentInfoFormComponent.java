/*
 * Shows read-only facts about one document: its active and draft indexes, filename, creation
 * details and last-touched details. setDocument fills every label and registers the panel as a
 * property listener on the document, detaching from any previously shown document. Each later
 * property change calls documentChanged, which refreshes every label from that document. A draft
 * shows its existing document index as active, its own index as draft, and its start date; other
 * documents show their own index with a draft index of 0.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.util.LogSystem;

import javax.swing.JLabel;

/**
 *  Panel that shows the document id numbers, filename and creation/touch info
 *
 */
public class DocumentInfoFormComponent extends ListPanel implements DocConst, DocumentPropertyListener, AppConst {
    private ValueLabel activeDocumentInd;
    private ValueLabel draftDocumentInd;
    private ValueLabel documentFilename;
    private ValueLabel createdOn;
    private ValueLabel createdBy;
    private ValueLabel draftCreatedOn;
    private ValueLabel lastTouchedBy;
    private ValueLabel lastTouchedOn;
    /**
     * The document currently shown and listened to; it is null until setDocument is first called.
     */
    private Document document;

    public DocumentInfoFormComponent() {
        activeDocumentInd = new ValueLabel(Str.getStr(STR_ACTIVE_DOCUMENT_IND), new JLabel("0"));
        draftDocumentInd = new ValueLabel(Str.getStr(STR_DRAFT_DOCUMENT_IND), new JLabel("0"));
        documentFilename = new ValueLabel(Str.getStr(STR_DOCUMENT_FILENAME), new JLabel(""));
        draftCreatedOn = new ValueLabel(Str.getStr(STR_DRAFT_CREATED_ON), new JLabel(""));

        createdOn = new ValueLabel(Str.getStr(STR_CREATED_ON), new JLabel(""));
        createdBy = new ValueLabel(Str.getStr(STR_CREATED_BY), new JLabel(""));

        lastTouchedBy = new ValueLabel(Str.getStr(STR_LAST_TOUCHED_BY), new JLabel(""));
        lastTouchedOn = new ValueLabel(Str.getStr(STR_LAST_TOUCHED_ON), new JLabel(""));

        this.add(activeDocumentInd);
        this.add(createdOn);
        this.add(createdBy);
        this.add(new JLabel("_________________________________________"));
        this.add(documentFilename);
        this.add(new JLabel("_________________________________________"));
        this.add(draftDocumentInd);
        this.add(draftCreatedOn);
        this.add(lastTouchedBy);
        this.add(lastTouchedOn);

        setOpaque(false);
        setValueLabelProperties(activeDocumentInd);
        setValueLabelProperties(createdOn);
        setValueLabelProperties(createdBy);
        setValueLabelProperties(draftDocumentInd);
        setValueLabelProperties(documentFilename);
        setValueLabelProperties(draftCreatedOn);
        setValueLabelProperties(lastTouchedBy);
        setValueLabelProperties(lastTouchedOn);
        setPadding(3);
    }


    /**
     * Gives every value label the same 150-pixel description column so the values line up.
     */
    private void setValueLabelProperties(ValueLabel lbl) {
        lbl.setDescriptionWidth(150);
    }

    public void setDocument(Document doc) {
        try {
            // Detaches from the previous document so its later changes no longer refresh this
            // panel.
            if (document != null && document != doc) {
                document.removeDocumentPropertyListener(this);
            }
            document = doc;
            // Removes and then adds, so a repeated call with the same document, as from
            // documentChanged, replaces its registration rather than stacking a second one.
            doc.removeDocumentPropertyListener(this);
            doc.addDocumentPropertyListener(this);
            if (doc instanceof DocumentDraft) {
                // For a draft, the active index field shows the existing document index and the
                // draft field shows the draft's own index.
                activeDocumentInd.setValue(((DocumentDraft) doc).getExistingDocInd() + "");
                draftDocumentInd.setValue(((DocumentDraft) doc).getDocInd() + "");
                try {
                    // If the start date cannot be formatted, the error is logged and the raw value
                    // is shown instead.
                    draftCreatedOn.setValue(DateSystem.prettyDateFromDate(((DocumentDraft) doc).getStartDate()));
                } catch (Exception e) {
                    LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                    draftCreatedOn.setValue(((DocumentDraft) doc).getStartDate());
                }

            } else {
                activeDocumentInd.setValue(doc.getDocInd() + "");
                draftDocumentInd.setValue("0");
                draftCreatedOn.setValue("");
            }
            documentFilename.setValue(doc.getFilename());
            // A missing user id or date is shown as "-" rather than left blank.
            if (doc.getLastTouchedBy() != null) {
                lastTouchedBy.setValue(UserSystem.getNameFromUserId(doc.getLastTouchedBy()));
            } else {
                lastTouchedBy.setValue("-");
            }
            if (doc.getLastTouched() != null) {
                lastTouchedOn.setValue(DateSystem.prettyDateFromStamp(doc.getLastTouched()));
            } else {
                lastTouchedOn.setValue("-");
            }

            if (doc.getCreateDate() != null) {
                createdOn.setValue(DateSystem.prettyDateFromStamp(doc.getCreateDate().toString()));
            } else {
                createdOn.setValue("-");
            }
            if (doc.getCreatedBy() != null) {
                createdBy.setValue(UserSystem.getNameFromUserId(doc.getCreatedBy().toString()));
            } else {
                createdBy.setValue("-");
            }

        } catch (Exception e) {
            // Any failure, including a null doc, is logged and not rethrown, and labels keep
            // whatever values were set before the failure.
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
    }

    /**
     * Refreshes the whole panel from the changed document, whichever property id changed.
     */
    public void documentChanged(Document doc, int id) {
        setDocument(doc);
    }
}
