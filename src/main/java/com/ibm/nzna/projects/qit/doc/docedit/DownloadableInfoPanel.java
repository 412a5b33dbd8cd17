/*
 * Edits the download details of a Document: description, part number, version, release date and
 * publication type. setDocument fills the fields and moves this panel's property listener from any
 * earlier document to the new one. The text fields write back to the document when they lose
 * focus, and the publication combo writes back when a selection is made. documentChanged reloads
 * every field when the document reports a change to one of those five properties. processChanges
 * suspends that reload while the release date is being stored.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypePubRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.gui.ValueLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DownloadableInfoPanel extends DPanel implements DocumentPropertyListener, ActionListener, FocusListener,
                                                             DocConst, DataLengths, AppConst
{
  private JLabel              st_DESCRIPTION     = new JLabel("*" + Str.getStr(STR_DESCRIPTION));
  private NoTabJTextArea      mle_DESCRIPTION    = new NoTabJTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_DOCDESCRIPT));
  private JTextAreaCounter    ctr_DESCRIPTION    = new JTextAreaCounter(mle_DESCRIPTION);
  /**
   * ctr_DESCRIPTION and scr_DESCRIPTION both wrap this one text area, so the scroll pane, not the
   * area itself, is what gets added and laid out.
   */
  private JScrollPane         scr_DESCRIPTION    = new JScrollPane(mle_DESCRIPTION);

  private JComboBox           cb_PUB_TYPE        = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_PUB));
  private ValueLabel          vl_PUB_TYPE        = new ValueLabel(Str.getStr(STR_PUBLICATION), cb_PUB_TYPE);

  private JTextField          ef_PARTNUM         = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_DOCUMENT_PART_NUMBER), "", 0);
  private ValueLabel          partNumber         = new ValueLabel("*" + Str.getStr(STR_PART_NUMBER),ef_PARTNUM);
  private JTextField          ef_VERSION         = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_FILEVERSION), "", 0);
  private ValueLabel          version            = new ValueLabel("*" + Str.getStr(STR_VERSION),ef_VERSION);
  private DateEntryField      ef_RELEASE_DATE    = new DateEntryField();
  private ValueLabel          releaseDate        = new ValueLabel("*" + Str.getStr(STR_RELEASE_DATE),ef_RELEASE_DATE);

  /**
   * Cleared only around storing the release date in focusLost; while it is false, documentChanged
   * ignores every property change.
   */
  private boolean             processChanges     = true;
  private Document            document           = null;

  public DownloadableInfoPanel()
  {
    // The height is 220 pixels plus six rows; with a row height of 20 this gives 600 by 340.
    setPreferredSize(new Dimension(600, 220 + (GUISystem.getRowHeight() * 6)));

    setBackground(Color.white);
    mle_DESCRIPTION.setFont(st_DESCRIPTION.getFont());
    version.setDescriptionWidth(150);
    partNumber.setDescriptionWidth(150);
    releaseDate.setDescriptionWidth(150);
    vl_PUB_TYPE.setDescriptionWidth(150);
    mle_DESCRIPTION.setLineWrap(true);
    mle_DESCRIPTION.setWrapStyleWord(true);
    mle_DESCRIPTION.addFocusListener(this);
    ef_PARTNUM.addFocusListener(this);
    ef_VERSION.addFocusListener(this);
    ef_RELEASE_DATE.addFocusListener(this);

    cb_PUB_TYPE.addActionListener(this);

    // With no layout manager, doLayout places every child at explicit bounds.
    setLayout(null);
    add(st_DESCRIPTION);
    add(scr_DESCRIPTION);
    add(ctr_DESCRIPTION);
    add(partNumber);
    add(version);
    add(releaseDate);
    add(vl_PUB_TYPE);
  }

  /**
   * Stacks the children from top to bottom: a one-row caption, a ten-row description, a one-row
   * counter, then one row each for part number, version, release date and publication type. With a
   * row height of 20, the publication row starts at y = 300 and ends at 320.
   */
  public void doLayout()
  {
    Dimension size   = getSize();
    int       x      = 0;
    int       y      = 0;
    int       rh     = GUISystem.getRowHeight();
    super.doLayout();

    st_DESCRIPTION.setBounds(x, y, size.width, rh);
    y += rh;
    scr_DESCRIPTION.setBounds(x, y, size.width, rh * 10);
    y += (rh* 10);
    ctr_DESCRIPTION.setBounds(x, y, size.width, rh);
    y += rh;
    partNumber.setBounds(x, y, 250, rh);
    y += rh;
    version.setBounds(x, y, 500, rh);
    y += rh;
    releaseDate.setBounds(x, y, 250, rh);
    y += rh;
    vl_PUB_TYPE.setBounds(x, y, 350, rh);

  }

  /**
   * Unregisters from the previous document first, so only the current document can trigger
   * reloads. The argument must not be null, because it is used at once. The release date is
   * converted from its database form by DateSystem before it is displayed.
   */
  public void setDocument(Document document)
  {
    if (this.document != null)
      this.document.removeDocumentPropertyListener(this);

    document.addDocumentPropertyListener(this);
    this.document = document;

    mle_DESCRIPTION.setText(document.getDescription());
    ef_RELEASE_DATE.setText(DateSystem.dateFromDBDate(document.getReleaseDate()));
    ef_PARTNUM.setText(document.getPartNumber());
    ef_VERSION.setText(document.getVersion());
    cb_PUB_TYPE.setSelectedItem(TypeList.getInstance().objectFromInd(document.getPublicationType(), TypeList.TYPE_PUB));
  }

  /**
   * Each field is stored only when it loses focus, so a value that has been typed but not yet left
   * is not on the document.
   */
  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == ef_VERSION)
    {
      document.setVersion(ef_VERSION.getText());
    }
    else if (e.getSource() == ef_RELEASE_DATE)
    {
      String date = ef_RELEASE_DATE.getText();
      // keep the panel from reloading itself while the date is stored
      processChanges = false;

      // When the date field returns null, nothing is stored and an info box reports the date as
      // entered wrongly; processChanges is restored in either case.
      if (date != null)
        document.setReleaseDate(date);
      else
        GUISystem.printBox(STR_INFO, STR_DATE_ENTERED_WRONG);

      processChanges = true;
    }
    else if (e.getSource() == mle_DESCRIPTION)
      document.setDescription(mle_DESCRIPTION.getText());
    else if (e.getSource() == ef_PARTNUM)
      document.setPartNumber(ef_PARTNUM.getText());
  }

  public void focusGained(FocusEvent e) {}

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == cb_PUB_TYPE)
      document.setPublicationType(((TypePubRec)cb_PUB_TYPE.getSelectedItem()).getInd());
  }

  /**
   * Reads the document's language, so setDocument must have run first. For an English document
   * every field follows e; for any other language only the description can be enabled, and the
   * rest stay disabled.
   */
  public void setEnabled(boolean e)
  {
    super.setEnabled(e);
    if(document.isDocumentEnglish())
    {
        cb_PUB_TYPE.setEnabled(e);
        ef_RELEASE_DATE.setEnabled(e);
        ef_VERSION.setEnabled(e);
        mle_DESCRIPTION.setEnabled(e);
        ef_PARTNUM.setEnabled(e);
    }
    else
    {
        cb_PUB_TYPE.setEnabled(false);
        ef_RELEASE_DATE.setEnabled(false);
        ef_VERSION.setEnabled(false);
        mle_DESCRIPTION.setEnabled(e);
        ef_PARTNUM.setEnabled(false);
    }
  }

  /**
   * Passing the event's document to setDocument re-registers the listener on it and rewrites all
   * five fields from its values.
   */
  public void documentChanged(Document document, int property)
  {
    if (processChanges == true)
    {
      // reload only for the document properties shown on this panel
      if ((property == Document.DESCRIPTION) ||
          (property == Document.VERSION) ||
          (property == Document.PART_NUMBER) ||
          (property == Document.PUBLICATION_TYPE) ||
          (property == Document.RELEASE_DATE))
      {
        setDocument(document);
      }
    }
  }

  /**
   * Exposes the description area here, and the version field below, so callers can reach these
   * components directly.
   */
  public JTextArea getJTextArea()
  {
    return mle_DESCRIPTION;
  }

  public JTextField getVersionJTextField()
  {
    return ef_VERSION;
  }

}
