package com.ibm.nzna.projects.qit.product.productEdit.wizard;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.LocalePanel;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;

/**
 * Wizard step for the product location. It needs at least one country or geography, or the
 * worldwide setting.
 */
public class LocaleStep
  extends WizardStep
  implements ProductPropertyListener, DataLengths, AppConst, ProductConst
{
  private ProductDraft draft = null;
  private LocalePanel localPanel = null;
  private Wizard wizard = null;

  /**
   * Constructor
   *
   * @param wizard - the wizard window linked to this step
   * @param draft - the product loaded into this step
   */
  public LocaleStep(Wizard wizard, ProductDraft draft)
  {
    super();
    setWizard(wizard);
    this.wizard = wizard;
    this.draft = draft;

    draft.addProductPropertyListener(this);

    // The panel is bound to the draft in refreshInfo, not here.
    localPanel = new LocalePanel();
    localPanel.setOpaque(false);
    setLayout(null);
    add(localPanel);
  }

  /**
   * Called to layout the components
   */
  public void doLayout()
  {
    Dimension size = getSize();
    GUISystem.getRowHeight();
    int x = 2;
    int y = 5;

    super.doLayout();

    // The panel fills the step, with 2 pixels at each side and 5 at the top.
    localPanel.setBounds(x, y, size.width - (x * 2), size.height - y);
  }

  /**
   * Called to save the information - this information will be saved in the
   * loaded draft
   *
   * @return  boolean indicating if the information was saved successfully
   */
  public boolean saveInfo()
  {
    boolean rc = false;
    LocaleRec locale = draft.getLocale();
    int count = locale.countryCount();

    // Countries and geographies are counted together. For example, 0 countries and 1 geography
    // gives 1, which passes. Worldwide passes even with a count of 0.
    count+=locale.geoCount();
    if(count > 0 || locale.isWorldWide())
      rc = true;

    if(!rc)
    {
      GUISystem.printBox(WinUtil.getParentJDialog(this),"Info",
         "Please select at least 1 country for the location");
    }

    return(rc);
  }

  /**
   * Called to fetch the information into this window from the loaded draft.
   */
  public void refreshInfo()
  {
    // The product is set before the check so that Next reflects the loaded locale as soon as the
    // step shows.
    localPanel.setProduct(draft);
    productChanged(draft, 0);
  }

  /**
   * Called when a product is changed.
   *
   * @param   product - the product that changed
   * @param   id - id in the product - indicates the property which changed
   */
  public void productChanged(Product product, int id)
  {
    // All steps share the draft listener, so this reacts only while this step is current.
    if(wizard.getCurrentStep() == this)
    {
      boolean rc = false;
      LocaleRec locale = draft.getLocale();
      int count = locale.countryCount();

      count+=locale.geoCount();
      if(count > 0 || locale.isWorldWide())
        rc = true;

      // Next follows the same rule saveInfo enforces. saveInfo also shows a message when the rule
      // fails.
      wizard.enableNext(rc);
    }
  }

  /**
   * Return the window title
   *
   * @return  String representing the ttile
   */
  public String getTitle()
  {
    return("<html><body><font size=2 face=\"Helvetica, Arial\"><b>New Product Wizard</b>" +
           "<br>&nbsp;&nbsp;&nbsp;Please select the product's location.</font></body></html>");
  }

}
