/*
 * A wizard step that collects the product's description. The text area is capped at
 * LENGTH_PRODDESC characters by a MaskDocument, and a counter is shown below it. saveInfo trims
 * the text and stores it in the draft. If nothing is left after trimming, saveInfo replaces the
 * help label with a stronger prompt and returns false. refreshInfo always enables Next and focuses
 * the text area, so checking happens only when saveInfo runs.
 */
package com.ibm.nzna.projects.qit.product.productEdit.wizard;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DescriptionStep
  extends WizardStep
  implements DataLengths, AppConst, ProductConst
{
  private ProductDraft draft = null;
  private JLabel st_HELP = null;
  private JScrollPane scr_DESCRIPTION = null;
  private JTextArea mle_DESCRIPTION = null;
  private JTextAreaCounter ctr_DESCRIPTION = null;
  private Wizard wizard = null;

  public DescriptionStep(Wizard wizard, ProductDraft draft)
  {
    super();
    setWizard(wizard);
    this.wizard = wizard;
    this.draft = draft;

    st_HELP = new JLabel("Please enter a description of this product");
    // The MaskDocument limits input length to LENGTH_PRODDESC.
    mle_DESCRIPTION = new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_PRODDESC));
    // The counter watches mle_DESCRIPTION, which shows the user the remaining room.
    ctr_DESCRIPTION = new JTextAreaCounter(mle_DESCRIPTION);
    scr_DESCRIPTION = new JScrollPane(mle_DESCRIPTION);
    // The text area uses the label's font so both look alike.
    mle_DESCRIPTION.setFont(st_HELP.getFont());

    setLayout(null);
    add(st_HELP);
    add(scr_DESCRIPTION);
    add(ctr_DESCRIPTION);
  }

  public void doLayout()
  {
    Dimension size = getSize();
    int rowHeight = GUISystem.getRowHeight();
    int x = 20;
    int y = 10;

    st_HELP.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    // The text area is five rows high. With a 20-pixel row, it spans y=30 to 130, and the counter
    // sits at y=130.
    scr_DESCRIPTION.setBounds(x, y, size.width - (x * 2), rowHeight * 5);
    y+=(rowHeight * 5);
    ctr_DESCRIPTION.setBounds(x, y, size.width - (x * 2), rowHeight);
  }

    /**
     * Save the info on the screen to the Quest DB Object
     *
     * @return  boolean indicating if the save was successful
     */
    public boolean saveInfo()
    {
      // trim turns an all-space entry into an empty string, which the length test then rejects. A
      // trimmed value never equals a single space.
      String description = mle_DESCRIPTION.getText().trim();

      if(description != null && !description.equals(" ") &&
        description.length() > 0)
      {
        draft.setDescription(description);
        return(true);
      }
      else
      {
        // The label keeps this prompt even after a later successful save.
        st_HELP.setText("<html><body><font size=2 face=\"Helvetica, Arial\">" +
          "Please <b>enter a Description</b> for this new product</font></body></html>");
          return(false);
      }
    }

  public void refreshInfo()
  {
    // Next is enabled regardless of content, and an empty description is rejected later in
    // saveInfo.
    wizard.enableNext(true);
    mle_DESCRIPTION.requestFocus();
  }

    /**
     * Return the window title
     *
     * @return  String representing the ttile
     */
    public String getTitle()
    {
      return("<html><body><font size=2 face=\"Helvetica, Arial\"><b>New Product Wizard</b>" +
             "<br>&nbsp;&nbsp;&nbsp;" +
             "Please enter the product's description</font></body></html>");
    }

}
