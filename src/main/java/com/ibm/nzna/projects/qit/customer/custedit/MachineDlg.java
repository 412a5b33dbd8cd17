/*
 * Shows a modal dialog for editing one customer machine record and writes the edited values back
 * into that same record. The caller builds the dialog and then calls getResult, which loads the
 * record into the controls and blocks while the dialog is shown. OK runs saveData, which checks
 * the required fields and only then copies them into the record, and the dialog stays open when a
 * check fails. Cancel clears the held record so that getResult returns null. The controls use a
 * null layout, and doLayout places them.
 */
package com.ibm.nzna.projects.qit.customer.custedit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customer.CustomerMachineRec;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Edit a customer machine
 */
public class MachineDlg
   extends JDialog
   implements DataLengths, AppConst, ActionListener
{
   private JLabel st_MACHINETYPE = null;
   private JLabel st_MODEL = null;
   private JLabel st_SERIALNUMBER = null;
   private JLabel st_BRAND = null;
   private JLabel st_FAMILY = null;
   private JLabel st_OPERATINGSYS = null;
   private JLabel st_MACHINENUM = null;
   private JLabel st_RECNUM = null;
   private JTextField ef_MACHINETYPE = null;
   private JTextField ef_MODEL = null;
   private JTextField ef_SERIALNUMBER = null;
   private JTextField ef_OPERATINGSYS = null;
   private JComboBox cb_BRAND = null;
   private JComboBox cb_FAMILY = null;
   private JCheckBox ck_DEFAULTMACH = null;

   private DButton pb_OK = null;
   private DButton pb_CANCEL = null;

   /**
    * The record passed in by the caller. saveData edits it in place, and Cancel sets this field to
    * null, which is what tells the caller the edit was abandoned.
    */
   private CustomerMachineRec machineRec = null;


/**
 * Constructor. Create the dialog
 */
public MachineDlg(Frame parent, CustomerMachineRec machineRec ) {
   // The true argument makes the dialog modal, so setVisible in getResult does not return until
   // dispose is called from actionPerformed.
   super( parent, Str.getStr( STR_MACHINE ), true );
   this.machineRec = machineRec;

   createControls();
   setSize( 300, 210 );
   WinUtil.centerChildInParent( this, parent );

}


/**
 * Get the record from the dialog
 */
public CustomerMachineRec getResult() {
   // The controls are filled before the dialog is shown because the modal setVisible call blocks
   // until OK succeeds or Cancel is pressed. The return value is the same record object, now
   // edited, or null after Cancel.
   refreshData();
   setVisible( true );
   return( machineRec );
}

/**
 * Create the components on the dialog
 */
private void createControls() {
   Container contentPane = getContentPane();
   st_MACHINETYPE = new JLabel( Str.getStr( STR_MACHINE ) );
   st_MODEL = new JLabel( Str.getStr( STR_MODEL ) );
   st_SERIALNUMBER = new JLabel( Str.getStr( STR_SERIAL_NUMBER ) );
   st_BRAND = new JLabel( Str.getStr( STR_BRAND ) );
   st_FAMILY = new JLabel( Str.getStr( STR_FAMILY ) );
   st_OPERATINGSYS = new JLabel( Str.getStr( STR_OS ) );
   st_MACHINENUM = new JLabel( Str.getStr( STR_MACHINE_NUM ) );
   st_RECNUM = new JLabel( Str.getStr( STR_REC_NUM ) );

   ef_MACHINETYPE = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UPPER, LENGTH_MACHINE ), "", 0 );
   ef_MODEL = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UPPER, LENGTH_MODEL ), "", 0 );
   ef_SERIALNUMBER = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 25 ), "", 0 );
   ef_OPERATINGSYS = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 12 ), "", 0 );

   // The brand combo lists every entry from Brands, and the family combo lists the "family"
   // category entries. refreshData selects the record's values in these lists, and saveData reads
   // them back with toString.
   cb_BRAND = new JComboBox( Brands.getBrands() );
   cb_FAMILY = new JComboBox( TypeCategory.getCategories( "family" ) );

   pb_OK = new DButton( Str.getStr( STR_OK ) );
   pb_CANCEL = new DButton( Str.getStr( STR_CANCEL ) );

   ck_DEFAULTMACH = new JCheckBox( Str.getStr( STR_DEFAULT ) );

   // With no layout manager, each component is sized and placed only in doLayout.
   contentPane.setLayout( null );

   contentPane.add( st_MACHINENUM );
   contentPane.add( st_RECNUM );
   contentPane.add( st_MACHINETYPE );
   contentPane.add( ef_MACHINETYPE );
   contentPane.add( st_MODEL );
   contentPane.add( ef_MODEL );
   contentPane.add( st_SERIALNUMBER );
   contentPane.add( ef_SERIALNUMBER );
   contentPane.add( st_OPERATINGSYS );
   contentPane.add( ef_OPERATINGSYS );
   contentPane.add( st_BRAND );
   contentPane.add( cb_BRAND );
   contentPane.add( st_FAMILY );
   contentPane.add( cb_FAMILY );
   contentPane.add( pb_OK );
   contentPane.add( pb_CANCEL );

   pb_OK.addActionListener( this );
   pb_CANCEL.addActionListener( this );
}

/**
 * Layout the screen
 */
public void doLayout() {
   int x = 0;
   int y = 0;
   // Rows are stacked one rowHeight apart. The two info labels span the full width, and each later
   // row has a 130-pixel label followed by a 130-pixel field at x = 130. For example, with
   // rowHeight 20, eight rows end at y = 160, and the extra 5 pixels put the buttons at y = 165.
   int rowHeight = GUISystem.getRowHeight();
   Dimension size = getSize();

   super.doLayout();
   
   st_MACHINENUM.setBounds( x, y, size.width, rowHeight ); y += rowHeight;
   st_RECNUM.setBounds( x, y, size.width, rowHeight ); y += rowHeight;

   st_MACHINETYPE.setBounds( x, y, 130, rowHeight );
   ef_MACHINETYPE.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight;

   st_MODEL.setBounds( x, y, 130, rowHeight );
   ef_MODEL.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight;

   st_SERIALNUMBER.setBounds( x, y, 130, rowHeight );
   ef_SERIALNUMBER.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight;

   st_OPERATINGSYS.setBounds( x, y, 130, rowHeight );
   ef_OPERATINGSYS.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight;

   st_BRAND.setBounds( x, y, 130, rowHeight );
   cb_BRAND.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight;

   st_FAMILY.setBounds( x, y, 130, rowHeight );
   cb_FAMILY.setBounds( x + 130, y, 130, rowHeight ); y += rowHeight + 5;

   pb_OK.setBounds( x, y, 70, 25 );
   pb_CANCEL.setBounds( x + 75, y, 80, 25 );
}

/**
 * Refresh the data from the machineRec
 */
private void refreshData() {
   // Both info labels are rebuilt from the record each time the dialog is shown, so they reflect
   // its current machine and record numbers.
   st_MACHINENUM.setText( Str.getStr( STR_MACHINE_NUM ) + ": " + machineRec.getMachineNum() );
   st_RECNUM.setText( Str.getStr( STR_REC_NUM ) + ": " + machineRec.getRecNum() );
   ef_MACHINETYPE.setText( machineRec.getMachineType() );
   ef_MODEL.setText( machineRec.getModel() );
   ef_OPERATINGSYS.setText( machineRec.getOperatingSystem() );
   ef_SERIALNUMBER.setText( machineRec.getSerialNumber() );

   // Any exception from the brand or family lookup is swallowed. In that case the combos keep
   // whatever selection they already had, and the text fields above are still filled.
   try {
      cb_BRAND.setSelectedItem( Brands.getBrand( machineRec.getBrand() ) );
      cb_FAMILY.setSelectedItem( Brands.getFamily( machineRec.getFamily() ) );
   }
   catch ( Exception e ) {}
}

/**
 * Handle the button presses
 */
public void actionPerformed( ActionEvent e ) {
   if ( e.getSource() == pb_OK ) {
      // When saveData fails, the dialog is not disposed, so the user can correct the field that
      // was given focus.
      if ( saveData() ) {
         dispose();
      }
   }
   else if ( e.getSource() == pb_CANCEL ) {
      // Clearing the record before dispose makes the blocked getResult call return null.
      machineRec = null;
      dispose();
   }
}

/**
 * Pull the data from the gui and save it
 *
 * @return true if no errors occurred
 */
private boolean saveData() {
   boolean rc = false;
   String machineType = ef_MACHINETYPE.getText();
   String model = ef_MODEL.getText();
   String os = ef_OPERATINGSYS.getText();
   String serialNumber = ef_SERIALNUMBER.getText();
   String brand = null;
   String family = null;
   String errorStr = null;
   boolean defaultMach = false;
   Component errorComp = null;

   // Brand and family are taken from the toString form of the selected combo items. A null
   // selection leaves them null, and the checks below then reject them.
   if ( cb_BRAND.getSelectedItem() != null ) {
      brand = cb_BRAND.getSelectedItem().toString();
   }

   if ( cb_FAMILY.getSelectedItem() != null ) {
      family = cb_FAMILY.getSelectedItem().toString();
   }

   // The checks run in a fixed order: machine type, model, operating system, brand, then family.
   // Only the first failure is reported. For example, if both model and OS are empty, only the
   // model message appears and focus moves to the model field. An empty serial number is accepted.
   if (    ( machineType == null )
        || ( machineType.length() == 0 ) ) {
      errorStr = Str.getStr( STR_MUST_ENTER_MACHINE );
      errorComp = ef_MACHINETYPE;
   }
   else if (    ( model == null )
           || ( model.length() == 0 ) ) {
      errorStr = Str.getStr( STR_MUST_ENTER_MODEL );
      errorComp = ef_MODEL;
   }
   else if (    ( os == null )
             || ( os.length() == 0 ) ) {
      errorStr = Str.getStr( STR_MUST_ENTER_OS );
      errorComp = ef_OPERATINGSYS;
   }
   else if (    ( brand == null )
             || ( brand.length() == 0 ) ) {
      errorStr = Str.getStr( STR_MUST_SELECT_BRAND );
      errorComp = cb_BRAND;
   }
   else if (    ( family == null )
             || ( family.length() == 0 ) ) {
      errorStr = Str.getStr( STR_MUST_SELECT_GROUP );
      errorComp = cb_FAMILY;
   }


   // On a failure the record is left untouched. Each branch above that sets errorStr also sets
   // errorComp, so the focus call has a target.
   if ( errorStr != null ) {
      GUISystem.printBox( Str.getStr( STR_ERROR ), errorStr );
      errorComp.requestFocus();
   }
   else {
      rc = true;

      // The record is only changed after every check passes. The fields are copied in and the
      // record is marked REC_UPDATE, but the dialog itself makes no database call.
      machineRec.setMachineType( machineType );
      machineRec.setModel( model );
      machineRec.setSerialNumber( serialNumber );
      machineRec.setOperatingSystem( os );
      machineRec.setBrand( brand );
      machineRec.setFamily( family );
      machineRec.updateRecStatus( PersistentRec.REC_UPDATE );
   }

   return( rc );
}


}
