/*
 * Shows and edits the draft properties of a Document as a vertical list of labelled fields:
 * requestor, content owner, source, source classification, status and status date. setDocument
 * loads the fields and moves this panel's property listener to the new document. Edits flow back
 * through focusLost, actionPerformed and userSelected. documentChanged reloads the panel when the
 * document reports a change to status, source, metric or owner. Owner, source and classification
 * are editable only for a DocumentDraft, and the status is stored only on one.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.doc.DocumentStatus;
import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeMetricRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanelListener;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.ValueLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DraftInfoPanel extends ListPanel implements DocumentPropertyListener, ActionListener,
                                                         UserEntryPanelListener, AppConst,
                                                         FocusListener
{
  private JComboBox         cb_SOURCECLASS    = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_METRIC));
  /**
   * The requestor is shown as plain text in a JLabel and is never written back.
   */
  private ValueLabel        requestor         = new ValueLabel(Str.getStr(STR_REQUESTOR), new JLabel(""));
  private ValueLabel        contentOwner      = new ValueLabel("*" + Str.getStr(STR_CONTENT_OWNER), new UserEntryPanel());
  private ValueLabel        source            = new ValueLabel(Str.getStr(STR_SOURCE), new JTextField(""));
  private ValueLabel        sourceClassification=new ValueLabel("*" + Str.getStr(STR_SOURCE_CLASSIFICATION), cb_SOURCECLASS);

  /**
   * The status choices come from Status.getStatusList for documents; the status and its date are
   * stored together by saveStatus.
   */
  private JComboBox         cb_STATUS         = new JComboBox(Status.getStatusList(Status.STATUS_DOCUMENT));
  private ValueLabel        vl_STATUS         = new ValueLabel("*" + Str.getStr(STR_STATUS), cb_STATUS);
  private DateEntryField    ef_STATUS_DATE    = new DateEntryField();
  private ValueLabel        vl_STATUS_DATE    = new ValueLabel("*" + Str.getStr(STR_STATUS_DATE), ef_STATUS_DATE);

  private Document          document          = null;


  /**
   * Each editable control reports to this panel: the owner through userSelected, the source and
   * status date through focusLost, and the classification and status through actionPerformed.
   */
  public DraftInfoPanel()
  {
    ((UserEntryPanel)contentOwner.getComponent()).addUserEntryPanelListener(this);
    source.getComponent().addFocusListener(this);
    cb_SOURCECLASS.addActionListener(this);
    cb_STATUS.addActionListener(this);
    ef_STATUS_DATE.addFocusListener(this);

    add(requestor);
    add(contentOwner);
    add(source);
    add(sourceClassification);
    add(vl_STATUS);
    add(vl_STATUS_DATE);

    requestor.setDescriptionWidth(150);
    contentOwner.setDescriptionWidth(150);
    source.setDescriptionWidth(150);
    sourceClassification.setDescriptionWidth(150);
    vl_STATUS.setDescriptionWidth(150);
    vl_STATUS_DATE.setDescriptionWidth(150);

    setPadding(5);
  }

  /**
   * Unregisters from the previous document before registering with the new one, which must not be
   * null. Only a DocumentDraft gets a requestor name and enabled draft fields; any other document
   * shows an empty requestor and disables owner, source and classification.
   */
  public void setDocument(Document document)
  {
    if (this.document != null)
    {
      this.document.removeDocumentPropertyListener(this);
    }

    document.addDocumentPropertyListener(this);

    this.document = document;

    if(document instanceof DocumentDraft)
    {
        requestor.setValue(UserSystem.getNameFromUserId(
                            ((DocumentDraft)document).getRequestor()));
        contentOwner.getComponent().setEnabled(true);
        source.getComponent().setEnabled(true);
        sourceClassification.getComponent().setEnabled(true);
    }
    else
    {
        requestor.setValue("");
        contentOwner.getComponent().setEnabled(false);
        source.getComponent().setEnabled(false);
        sourceClassification.getComponent().setEnabled(false);
    }

    ((UserEntryPanel)contentOwner.getComponent()).setText(document.getOwner());
    source.setValue(document.getSource());

    // select the classification without storing it back on the document
    cb_SOURCECLASS.removeActionListener(this);
    ((JComboBox)sourceClassification.getComponent()).setSelectedItem(
    TypeList.getInstance().objectFromInd(document.getMetric(),
    TypeList.TYPE_METRIC));
    cb_SOURCECLASS.addActionListener(this);

    // When the document has no status, the status combo and date keep whatever they showed before.
    if (document.getStatus() != null)
    {
      DocumentStatus status = document.getStatus();

      // select the status without triggering a save
      cb_STATUS.removeActionListener(this);
      cb_STATUS.setSelectedItem((TypeStatusRec)TypeList.getInstance().objectFromInd(status.getStatus(), TypeList.TYPE_STATUS));
      cb_STATUS.addActionListener(this);
      ef_STATUS_DATE.setText(status.getStatusDate());
    }

  }

  public void focusGained(FocusEvent e) { }

  /**
   * The source is written only when its field loses focus; the status date goes through saveStatus
   * together with the current combo selection.
   */
  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == source.getComponent())
    {
      ((DocumentDraft)document).setSource((String)source.getValue());
    }

    if (e.getSource() == ef_STATUS_DATE)
    {
      saveStatus();
    }

  }

  /**
   * The classification is stored as the selected TypeMetricRec's index, and only on a
   * DocumentDraft.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == cb_SOURCECLASS)
    {
        if(document instanceof DocumentDraft)
        ((DocumentDraft)document).setMetric(((TypeMetricRec)cb_SOURCECLASS.getSelectedItem()).getInd());
    }
    else if (e.getSource() == cb_STATUS)
    {
      saveStatus();
    }

  }

  /**
   * The user argument is not read; the owner id comes from the entry panel itself.
   */
  public void userSelected(UserRec user)
  {
    ((DocumentDraft)document).setOwner(((UserEntryPanel)contentOwner.getComponent()).getUserId());
  }

  /**
   * Builds a new DocumentStatus from the document's number and language, plus the selected status
   * index and the date text, so changing either control replaces both. Nothing is stored for a
   * non-draft.
   */
  public void saveStatus()
  {
    if(document instanceof DocumentDraft)
    ((DocumentDraft)document).setStatus(
    new DocumentStatus(document.getDocInd(), document.getLanguageInd(),
    ((TypeStatusRec)cb_STATUS.getSelectedItem()).getInd(), ef_STATUS_DATE.getText()));
  }

  /**
   * Status and status date follow e for any document. The three draft-only controls need both e
   * and a DocumentDraft, so they stay disabled when no document is set.
   */
  public void setEnabled(boolean e)
  {
    super.setEnabled(e);
    ef_STATUS_DATE.setEnabled(e);
    cb_STATUS.setEnabled(e);
    cb_SOURCECLASS.setEnabled(e && document instanceof DocumentDraft);
    contentOwner.getComponent().setEnabled(e && document instanceof DocumentDraft);
    source.getComponent().setEnabled(e && document instanceof DocumentDraft);
  }

  /**
   * A change to any property outside these four leaves the panel as it is; a match rewrites every
   * field through setDocument.
   */
  public void documentChanged(Document document, int property)
  {
    // reload only for the document properties shown on this panel
    if ((property == Document.STATUS) ||
        (property == Document.SOURCE) ||
        (property == Document.METRIC) ||
        (property == Document.OWNER))
      setDocument(document);
  }

}
