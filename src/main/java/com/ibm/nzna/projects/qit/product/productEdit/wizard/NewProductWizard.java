/*
 * A modal dialog that walks a new product draft through a welcome step, a description, product
 * info, the locale and a date. The constructor builds the steps behind a progress window and then
 * shows the dialog, which blocks. After the dialog closes, it removes the language listener, drops
 * the step references, and, if the user finished, opens the draft in the editor on a new thread.
 * Wizard callbacks drive navigation by comparing the current step by identity, and adjustButtons
 * sets which buttons show. Draft changes copy mustSave from productInfoStep, and a true mustSave
 * hides Cancel.
 */
package com.ibm.nzna.projects.qit.product.productEdit.wizard;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.EditProduct;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This dialog allows the user to create a new product in the database.
 */
public class NewProductWizard
  extends JDialog
  implements ProductPropertyListener, ProductConst, AppConst, WizardListener,
    Runnable, PropertyListener
{
  private Wizard wizardPanel = null;
  /**
   * rc is set true only by finishPerformed. It is read after the modal dialog returns to decide
   * whether to open the editor.
   */
  private boolean rc = false;
  private InfoStep welcomeStep = null;
  private LocaleStep localeStep = null;
  private DateStep dateStep = null;
  private Frame parentFrame = null;
  private DescriptionStep descriptionStep = null;
  private ProductInfoStep productInfoStep = null;
  private ProductDraft draft = null;
  /**
   * mustSave is copied from productInfoStep on each draft change, and while it is true, Cancel is
   * hidden.
   */
  private boolean mustSave = false;

  /**
   * Constructor
   *
   * @param draft - the draft loaded into this window
   */
  public NewProductWizard(ProductDraft draft)
  {
    // The dialog is modal and owned by the main window.
    super(MainWindow.getInstance(), "", true);
    parentFrame = MainWindow.getInstance();

    this.draft = draft;

    // show a progress window while the wizard steps are built
    CreateWizardWin statusWin = new CreateWizardWin(parentFrame, 6);
    WinUtil.centerWindow(statusWin);

    try
    {
      wizardPanel = new Wizard(ImageSystem.getImageIcon(this, ImageSystem.LARGE_EXPORT));
      statusWin.setValue(1);
    }
    catch(Exception e)
    {
      // If loading the icon throws, a wizard without an icon is used and progress value 1 is
      // skipped.
      wizardPanel = new Wizard();
    }

    welcomeStep = new InfoStep("Press Next to begin", "<html><body>" +
      "<font size=2 face=\"Helvetica, Arial\"><b>New Product Wizard</b>" +
      "</font></body></html>");
    statusWin.setValue(2);
    descriptionStep = new DescriptionStep(wizardPanel, draft);
    statusWin.setValue(3);
    productInfoStep = new ProductInfoStep(wizardPanel, draft);
    statusWin.setValue(4);
    // LocaleStep and DateStep register themselves as draft listeners in their own constructors.
    localeStep = new LocaleStep(wizardPanel, draft);
    statusWin.setValue(5);
    dateStep = new DateStep(wizardPanel, draft);
    statusWin.setValue(6);

    // setText must run after wizardPanel and welcomeStep exist, because it calls methods on both.
    setText();
    wizardPanel.addWizardListener(this);
    PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

    // add listeners & layout gui
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(wizardPanel);
    statusWin.setValue(6);
    GUISystem.setPropertiesOnPanel(getContentPane());
    setSize(495, 375);
    statusWin.dispose();

    WinUtil.centerWindow(this);

    wizardPanel.setCurrentStep(welcomeStep);
    GUISystem.setPropertiesOnPanel(getContentPane());
    draft.addProductPropertyListener(this);
    // The call blocks until cancelPerformed or finishPerformed calls setVisible(false).
    setVisible(true);
    dispose();
    PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

    // set objects to null to help the garbage collector
    welcomeStep = null;
    localeStep = null;
    dateStep = null;
    parentFrame = null;
    descriptionStep = null;
    productInfoStep = null;

    // The editor is opened on its own thread, so the constructor can return after a successful
    // finish.
    if(rc == true)
      new Thread(this).start();
  }

  /**
   * Called when the cancel button is pressed
   */
  public void cancelPerformed(WizardEvent e)
  {
    rc = false;
    // The SQL cleanup runs only when the draft already has a model. Any exception is logged and
    // the dialog still hides.
    if(draft.getModel() != null)
    {
      try
      {
        StatusWin status = new StatusWin(this);
        status.setMaxValue(2);
        status.setText("Stopping new product");
        ProductSQL.cleanMachinesSubCategories();
        status.setValue(1);
        ProductSQL.cleanModelPartNumbers();
        status.setValue(2);
        status.dispose();
      }
      catch(Exception e1)
      {
        LogSystem.log(LogSystem.LOG_ALWAYS, e1, false);
      }
    }

    setVisible(false);
  }

  /**
   * Called when the finish button is pressed
   */
  public void finishPerformed(WizardEvent e)
  {
    rc = true;
    // The status is set to REC_NOCHANGE first and then to REC_INSERT, so the draft ends marked for
    // insert.
    draft.updateRecStatus(PersistentRec.REC_NOCHANGE);
    draft.updateRecStatus(PersistentRec.REC_INSERT);
    // This removes every draft listener, including the steps and this dialog, so later draft
    // changes no longer update the wizard.
    draft.removeAllProductPropertyListeners();
    setVisible(false);
  }

  /**
   * Called to move the next of the wizard
   */
  public void nextPerformed(WizardEvent e)
  {
    WizardStep step = wizardPanel.getCurrentStep();

    // The steps go forward in a fixed order, and Next on the date step finishes the wizard.
    if(step == welcomeStep)
      wizardPanel.setCurrentStep(descriptionStep);
    else if(step == descriptionStep)
      wizardPanel.setCurrentStep(productInfoStep);
    else if(step == productInfoStep)
      wizardPanel.setCurrentStep(localeStep);
    else if(step == localeStep)
      wizardPanel.setCurrentStep(dateStep);
    else if(step == dateStep)
      finishPerformed(null);

    adjustButtons();
  }

  /**
   * Called to move the back of the wizard
   */
  public void backPerformed(WizardEvent e)
  {
    WizardStep step = wizardPanel.getCurrentStep();

    if(step == descriptionStep)
      wizardPanel.setCurrentStep(welcomeStep);
    else if(step == productInfoStep)
      wizardPanel.setCurrentStep(descriptionStep);
    else if(step == localeStep)
    {
      wizardPanel.setCurrentStep(productInfoStep);
      // On the way back, Next on the product info step shows whether that step had already saved.
      wizardPanel.enableNext(productInfoStep.getSaved());
    }
    else if(step == dateStep)
      wizardPanel.setCurrentStep(localeStep);

    adjustButtons();
  }

  /**
   * Checks to adjust which buttons are enabled and disabled
   */
  private void adjustButtons()
  {
    WizardStep step = wizardPanel.getCurrentStep();

    // The welcome step, the date step and the three middle steps each get their own fixed button
    // set.
    if(step == welcomeStep)
      wizardPanel.showButtons(true, false, true, false);
    else if(step == dateStep)
      wizardPanel.showButtons(false, true, false, true);
    else
      wizardPanel.showButtons(true, true, true, false);

    // Cancel is hidden while mustSave is true, and only when the wizard currently reports Cancel
    // as shown.
    if(wizardPanel.getShowCancel())
      wizardPanel.showCancel(!mustSave);
  }

  /**
   * Called when a property changes
   *
   * @param property - constant indicating the property
   * @param value - value of the property
   */
  public void propertyChanged(int property, Object value)
  {
    // A language change relabels the buttons, the title and the welcome text.
    if(property == PropertySystem.PROPERTY_LANGUAGE)
      setText();
  }

  /**
   * Sets the text on this window - done like this for language setting
   */
  private void setText()
  {
    wizardPanel.setNextText(Str.getStr(STR_NEXT));
    wizardPanel.setBackText(Str.getStr(STR_BACK));
    wizardPanel.setFinishText(Str.getStr(STR_FINISH));
    wizardPanel.setCancelText(Str.getStr(STR_CANCEL));
    setTitle(Str.getStr(STR_NEW_PRODUCT));

    welcomeStep.setMessage("<html><body><center><font size=2 face=\"Helvetica, " +
      "Arial\">Welcome to the new Product Wizard. This wizard allows you to " +
      "create a new Product Draft. Press 'Next' to continue.</font></center></body></html>");
  }

  /**
   * Method called to open the product
   */
  public void run()
  {
    // This runs on the thread started at the end of the constructor.
    EditProduct.editProduct(draft);
  }

  /**
   * Called when a product is changed.
   *
   * @param   product - the product that changed
   * @param   changed - id in the product - indicates the property which changed
   */
  public void productChanged(Product product, int changed)
  {
    mustSave = productInfoStep.getMustSave();
    // adjustButtons follows so that Cancel's visibility tracks the new mustSave value.
    adjustButtons();
  }

}
