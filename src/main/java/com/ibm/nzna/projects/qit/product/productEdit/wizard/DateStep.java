/*
 * A wizard step that collects one product date: a country, a date type and the date text. The
 * country choices are rebuilt from the draft's locale in refreshInfo, and the date types come from
 * TypeList when the step is built. saveInfo checks the three inputs and gives the draft a date
 * list holding only the new ProductDate. The step listens to the draft, and when the draft changes
 * while this step is current, it sets saved and calls wizard.processNext.
 */
package com.ibm.nzna.projects.qit.product.productEdit.wizard;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class DateStep
  extends WizardStep
  implements ProductPropertyListener, DataLengths, AppConst, ActionListener,
    ProductConst
{
  private ProductDraft draft = null;
  private JLabel st_COUNTRY = new JLabel("Select a Country");
  private JLabel st_DATETYPE = new JLabel("Select a Date Type");
  private JLabel st_DATE = new JLabel("Date");
  private JComboBox cb_COUNTRY = new JComboBox();
  /**
   * Date types are loaded once, when the step is constructed.
   */
  private JComboBox cb_DATETYPE = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DATE));
  private DateEntryField ef_DATE = new DateEntryField();
  /**
   * Set by productChanged while this step is current. The next saveInfo call then returns true
   * without reading the fields, and clears it.
   */
  private boolean saved = false;
  private Wizard wizard = null;

  public DateStep(Wizard wizard, ProductDraft draft)
  {
    super();
    setWizard(wizard);
    this.wizard = wizard;
    this.draft = draft;

    // Registering makes productChanged run on every draft property change, including changes made
    // while other steps are current.
    draft.addProductPropertyListener(this);

    ef_DATE.addActionListener(this);

    setLayout(null);
    add(st_COUNTRY);
    add(cb_COUNTRY);
    add(st_DATETYPE);
    add(cb_DATETYPE);
    add(st_DATE);
    add(ef_DATE);
  }

  public void doLayout()
  {
    Dimension size = getSize();
    int x = 20;
    int y = 10;
    int rowHeight = GUISystem.getRowHeight();

    super.doLayout();

    // The six components stack one row high each, with a 20-pixel margin on the left and right.
    st_COUNTRY.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    cb_COUNTRY.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    st_DATETYPE.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    cb_DATETYPE.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    st_DATE.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
    ef_DATE.setBounds(x, y, size.width - (x * 2), rowHeight);
    y+=rowHeight;
  }

  public boolean saveInfo()
  {
    boolean rc = false;

    if(!saved)
    {
      // getSelectedItem returns null when the combo is empty, for example when the locale has no
      // countries, which leads to the first prompt below.
      TypeCountryCodeRec countryRec = (TypeCountryCodeRec)cb_COUNTRY.getSelectedItem();
      TypeDateRec dateRec = (TypeDateRec)cb_DATETYPE.getSelectedItem();
      String date = ef_DATE.getText();

      if(countryRec == null)
      {
        GUISystem.printBox(WinUtil.getParentJDialog(this), "Info", "Please select a country");
      }
      else if(dateRec == null)
      {
        GUISystem.printBox(WinUtil.getParentJDialog(this), "Info", "Please select a date type");
      }
      else if(date == null)
      {
        // Only null is caught here, so an empty string is not stopped by this check.
        GUISystem.printBox(WinUtil.getParentJDialog(this), "Info", "Please enter a valid date");
      }
      else
      {
        // The draft is given a list that holds only this one date.
        Vector dates = new Vector();
        try
        {
          // The same date text is passed as both date arguments.
          dates.addElement(new ProductDate(draft.getProductInd(), date,
            date, dateRec.getInd(), countryRec.getInd()));
          draft.setDates(dates);
          rc = true;
        }
        catch (IllegalArgumentException e)
        {
          // A refused date is logged and reported to the user. rc stays false, so the step does
          // not advance.
          LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
          // The log call and the message both run, and rc stays false.
          GUISystem.printBox(WinUtil.getParentJDialog(this), "Info", "Please enter a valid date");
        }
      }
      return(rc);
    }

    // This path skips validation and clears the flag, so only the first saveInfo after
    // productChanged is waved through.
    saved = false;
    return(true);
  }

  public void refreshInfo()
  {
    Vector assocCountryList = draft.getLocale().getCountryList();

    // The combo is cleared before refilling so that repeat visits do not duplicate countries.
    if(cb_COUNTRY.getItemCount() > 0)
      cb_COUNTRY.removeAllItems();
    for (int i = 0; i < assocCountryList.size(); i++)
      cb_COUNTRY.addItem((TypeCountryCodeRec)assocCountryList.elementAt(i));
  }

  /**
   * Return the window title
   *
   * @return  String representing the ttile
   */
  public String getTitle()
  {
    return("<html><body><font size=2 face=\"Helvetica, Arial\"><b>New Product Wizard</b>" +
           "<br>&nbsp;&nbsp;&nbsp;Please select at least 1 product date.</font></body></html>");
  }

  /**
   * Called when a product is changed.
   *
   * @param   product - the product that changed
   * @param   id - id in the product - indicates the property which changed
   */
  public void productChanged(Product product, int id)
  {
    // Draft changes are ignored unless this step is showing.
    if(wizard.getCurrentStep() == this)
    {
      boolean rc = false;

      if(draft.getDates() != null && draft.getDates().size() > 0)
        rc = true;

      // The flag is set before processNext so that a saveInfo triggered by the advance returns
      // true.
      saved = true;
      wizard.processNext();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    // Pressing the date field's action validates and stores the date, but the result is ignored
    // here, so the wizard does not advance from this call.
    if(e.getSource() == ef_DATE)
      saveInfo();
  }
}
