/*
 * Shows one customer record in an editable Swing form and writes its name, login and email fields
 * back to that record. The caller calls initialize to build the form and then start, which
 * registers Save and Close with the parent window and fills the form through refreshData. Clicking
 * Save marks the record for update, validates and copies the text fields in saveData, asks the
 * record to save itself, and returns to previousPanel only if both steps succeed. The machine
 * buttons open MachineDlg and change the record's machine list directly. The four lists always
 * read their rows from Vectors held by the record.
 */
package com.ibm.nzna.projects.qit.customer.custedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customer.CustomerConstants;
import com.ibm.nzna.projects.qit.customer.CustomerMachineRec;
import com.ibm.nzna.projects.qit.customer.CustomerRec;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Most state is shared through three fields: custRec is the record read by refreshData and written
 * by saveData, parentWin is set in start and passed to MachineDlg, and previousPanel is the panel
 * shown when this one closes.
 */
public class CustEditPanel extends JPanel
    implements DataLengths, ActionListener, QuestPanel, AppConst,
    	CustomerConstants {
    private static final String THREAD_INITIALIZE		= "INit";
    private static final String THREAD_REFRESHDATA		= "RD";

    /**
     * Column headings for the machine list, resolved once when the class loads; their order
     * matches the column widths set in initialize.
     */
    private static final String[] machTitle = {
            Str.getStr( STR_MACHINE ),
            Str.getStr( STR_MODEL ),
            Str.getStr( STR_SERIAL_NUMBER ),
            Str.getStr( STR_BRAND ),
            Str.getStr( STR_FAMILY ),
            Str.getStr( STR_OS )
            };

    private static final String[] optionTitle = {
            Str.getStr( STR_PART_NUMBER ),
            Str.getStr( STR_FAMILY ),
            Str.getStr( STR_SERIAL_NUMBER ),
            Str.getStr( STR_BRAND ),
            Str.getStr( STR_FAMILY ),
            Str.getStr( STR_OS )
            };

    /**
     * Five phone headings, matching the widths set for columns 0 to 4 in initialize.
     */
    private static final String[] phoneTitle = {
            Str.getStr( STR_PHONE_TYPE ),
            Str.getStr( STR_PHONE_NUMBER ),
            Str.getStr( STR_EXTENSION ),
            Str.getStr( STR_AREA_CODE ),
            Str.getStr( STR_PHONE_CODE )
            };

    private static final String[] addressTitle = {
            Str.getStr( STR_ADDRESS_TYPE ),
            Str.getStr( STR_ADDRESS1 ),
            Str.getStr( STR_CITY ),
            Str.getStr( STR_STATE ),
            Str.getStr( STR_ZIPCODE )
            };
    
    /**
     * Holds every form control with a null layout and sits inside pnl_SCROLLPANE, so each child
     * needs explicit bounds and the panel needs an explicit size.
     */
    private JPanel pnl_DATAHOLD				= null;

    private JTitle st_LARGENAME				= null;
    private JTitle st_NAMEINFO				= null;
    private JTitle st_MACHINEINFO			= null;
    private JTitle st_OPTIONINFO			= null;
    private JTitle st_PHONEINFO				= null;
    private JTitle st_ADDRESSINFO			= null;
    
    private JLabel st_FIRSTNAME				= null;
    private JLabel st_LASTNAME				= null;
    private JLabel st_MIDDLEINITIAL			= null;
    
    private JLabel st_EMAILADDR				= null;
    
    private JTextField ef_FIRSTNAME			= null;
    private JTextField ef_LASTNAME			= null;
    private JTextField ef_MIDDLEINITIAL		= null;

    private JLabel st_USERID				= null;
    private JLabel st_PASSWORD				= null;
    
    private JTextField ef_USERID			= null;
    private JTextField ef_PASSWORD			= null;    
    
    private JTextField ef_EMAILADDR			= null;

    private MultiList cnr_MACHINES			= null;
    private MultiList cnr_PHONES			= null;
    private MultiList cnr_OPTIONS			= null;
    private MultiList cnr_ADDRESS			= null;
     
    private JScrollPane pnl_SCROLLPANE		= null;
   
    private DButton pb_ADDMACHINE			= null;
    private DButton pb_EDITMACHINE			= null;
    private DButton pb_DELETEMACHINE		= null;
    
    private DButton pb_ADDOPTION			= null;
    private DButton pb_EDITOPTION			= null;
    private DButton pb_DELETEOPTION			= null;
   
    private DButton pb_ADDADDRESS			= null;
    private DButton pb_EDITADDRESS			= null;
    private DButton pb_DELETEADDRESS		= null;
    
    private DButton pb_ADDPHONE				= null;
    private DButton pb_EDITPHONE			= null;
    private DButton pb_DELETEPHONE			= null;
    
    private ActionButton pb_SAVE			= null;
    private ActionButton pb_CLOSE			= null;
    
    /**
     * May be null. refreshData and getName check for that, but Save and the machine buttons use it
     * directly, so those actions need a record.
     */
    private CustomerRec custRec	 			= null;
    
    private boolean initialized				= false;
    /**
     * Null until start runs, so any machine dialog opened before start would get a null owner.
     */
    private AppDefaultWin parentWin			= null;
    
    private QuestPanel previousPanel		= null;

    /**
     * Only stores its arguments and builds no components, so initialize must run before start, and
     * start must run before any other method touches a widget.
     */
    public CustEditPanel(CustomerRec custRec , QuestPanel previousPanel) {
    	this.custRec = custRec;
    	this.previousPanel = previousPanel;
    }
    
    /**
     * Initialize the gui. Don't load data, register windows, or anything
     * that may cause exceptions here. Any of those operations must be
     * done with the "start" method.
     * @return boolean <B>True</B> if the panel is successfully initialized.
     */
    public boolean initialize() {
        // x stays at the left margin and y is a running vertical cursor that each row of the
        // layout below moves down.
        int x = 5, y = 5;
        int rowHeight = GUISystem.getRowHeight();
        // Width of each of the four lists; their button columns sit at x + cnrWidth + 5, which is
        // 414 pixels.
        int cnrWidth=404;
        // Save and Close are never added to pnl_DATAHOLD; start hands them to the parent window
        // through addActionComponent.
        pb_SAVE = new ActionButton(Str.getStr( STR_SAVE ),
                ImageSystem.getImageIcon(this,ImageSystem.SAVE),
                Str.getStr(STR_SAVE));
        pb_CLOSE = new ActionButton(Str.getStr( STR_CLOSE ),
                ImageSystem.getImageIcon(this,ImageSystem.CLOSE),
                Str.getStr(STR_CLOSE));

        // Setup data-holding panel
        st_NAMEINFO = new JTitle( Str.getStr( STR_NAMEINFO ) );
        st_MACHINEINFO = new JTitle( Str.getStr( STR_MACHINEINFO ) );
        st_ADDRESSINFO = new JTitle( Str.getStr( STR_ADDRESSINFO ) );
        st_OPTIONINFO = new JTitle( Str.getStr( STR_OPTIONINFO ) );
        st_PHONEINFO = new JTitle( Str.getStr( STR_PHONEINFO ) );
        
        st_LARGENAME = new JTitle( "" );
        st_FIRSTNAME = new JLabel( Str.getStr( STR_FIRSTNAME ) );
        st_MIDDLEINITIAL = new JLabel( Str.getStr( STR_MIDDLEINITIAL ) );
        st_LASTNAME = new JLabel( Str.getStr( STR_LASTNAME ) );
        
        st_USERID = new JLabel( Str.getStr( STR_USERID ) );
        st_PASSWORD = new JLabel( Str.getStr( STR_PASSWORD ) );
        st_EMAILADDR = new JLabel( Str.getStr( STR_EMAIL_ADDRESS ) );


        // Each text field is backed by a MaskDocument that gets the matching length constant from
        // DataLengths.
        ef_FIRSTNAME = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_FIRSTNAME), "", 0);
        ef_MIDDLEINITIAL = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_MIDDLEINITIAL), "", 0);
        ef_LASTNAME = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_LASTNAME), "", 0);
        
        ef_USERID = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_CUSTUSERID), "", 0);
        ef_PASSWORD = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_PASSWORD), "", 0);
        ef_EMAILADDR = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_EMAILADDR), "", 0);
        
        cnr_MACHINES = new MultiList(GUISystem.getFontUtil());
        cnr_OPTIONS = new MultiList(GUISystem.getFontUtil());
        cnr_PHONES = new MultiList(GUISystem.getFontUtil());
        cnr_ADDRESS = new MultiList(GUISystem.getFontUtil());
        pnl_DATAHOLD = new JPanel();

        pb_ADDMACHINE = new DButton( Str.getStr( STR_ADD ) );
        pb_EDITMACHINE = new DButton( Str.getStr( STR_EDIT ) );
        pb_DELETEMACHINE = new DButton( Str.getStr( STR_DELETE ) );
        
        pb_ADDOPTION = new DButton( Str.getStr( STR_ADD ) );
        pb_EDITOPTION = new DButton( Str.getStr( STR_EDIT ) );
        pb_DELETEOPTION = new DButton( Str.getStr( STR_DELETE ) );
        
        pb_ADDPHONE = new DButton( Str.getStr( STR_ADD ) );
        pb_EDITPHONE = new DButton( Str.getStr( STR_EDIT ) );
        pb_DELETEPHONE = new DButton( Str.getStr( STR_DELETE ) );
        
        pb_ADDADDRESS = new DButton( Str.getStr( STR_ADD ) );
        pb_EDITADDRESS = new DButton( Str.getStr( STR_EDIT ) );
        pb_DELETEADDRESS = new DButton( Str.getStr( STR_DELETE ) );

        // With no layout manager, a component whose bounds are not set below has zero size and
        // does not appear.
        pnl_DATAHOLD.setLayout(null);
        
        pnl_DATAHOLD.add(st_LARGENAME);
        pnl_DATAHOLD.add(st_NAMEINFO);
    	pnl_DATAHOLD.add(st_FIRSTNAME);
    	pnl_DATAHOLD.add(st_LASTNAME);
    	pnl_DATAHOLD.add(st_MIDDLEINITIAL);
        pnl_DATAHOLD.add(ef_FIRSTNAME);
        pnl_DATAHOLD.add(ef_LASTNAME);
        pnl_DATAHOLD.add(ef_MIDDLEINITIAL);
        
        pnl_DATAHOLD.add(ef_USERID);
        pnl_DATAHOLD.add(st_USERID);
        pnl_DATAHOLD.add(ef_PASSWORD);
        pnl_DATAHOLD.add(st_PASSWORD);

        pnl_DATAHOLD.add(st_EMAILADDR);
        pnl_DATAHOLD.add(ef_EMAILADDR);
        
        pnl_DATAHOLD.add(st_MACHINEINFO);
        pnl_DATAHOLD.add(cnr_MACHINES);
        pnl_DATAHOLD.add(pb_ADDMACHINE);
        pnl_DATAHOLD.add(pb_EDITMACHINE);
        pnl_DATAHOLD.add(pb_DELETEMACHINE);

        pnl_DATAHOLD.add(st_OPTIONINFO);
        pnl_DATAHOLD.add(cnr_OPTIONS);
        pnl_DATAHOLD.add(pb_ADDOPTION);
        pnl_DATAHOLD.add(pb_EDITOPTION);
        pnl_DATAHOLD.add(pb_DELETEOPTION);
        
        pnl_DATAHOLD.add(st_PHONEINFO);
        pnl_DATAHOLD.add(cnr_PHONES);
        pnl_DATAHOLD.add(pb_ADDPHONE);
        pnl_DATAHOLD.add(pb_EDITPHONE);
        pnl_DATAHOLD.add(pb_DELETEPHONE);

        pnl_DATAHOLD.add(st_ADDRESSINFO);
        pnl_DATAHOLD.add(cnr_ADDRESS);
        pnl_DATAHOLD.add(pb_ADDADDRESS);
        pnl_DATAHOLD.add(pb_EDITADDRESS);
        pnl_DATAHOLD.add(pb_DELETEADDRESS);
        	
        	// The scroll pane fills the panel, so content taller than the window scrolls instead
        	// of being clipped.
        	setLayout(new BorderLayout());
            pnl_SCROLLPANE = new JScrollPane(pnl_DATAHOLD);
            add(pnl_SCROLLPANE,BorderLayout.CENTER);
            pnl_DATAHOLD.setBackground(Color.white);
            pnl_DATAHOLD.setBorder(GUISystem.emptyBorder);
            // Swing client property that asks the viewport to scroll by blitting, that is, by
            // copying pixels already drawn.
            pnl_SCROLLPANE.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
            pnl_SCROLLPANE.setBorder(GUISystem.emptyBorder);
            cnr_OPTIONS.setBorder(GUISystem.emptyBorder);
            cnr_MACHINES.setBorder(GUISystem.emptyBorder);
            cnr_PHONES.setBorder(GUISystem.emptyBorder);
            cnr_ADDRESS.setBorder(GUISystem.emptyBorder);
        
        // The lists and labels are transparent so the white background of the holding panel shows
        // through.
        cnr_MACHINES.setOpaque(false);
        cnr_OPTIONS.setOpaque(false);
        cnr_PHONES.setOpaque(false);
        cnr_ADDRESS.setOpaque(false);
        st_FIRSTNAME.setOpaque(false);
        st_LASTNAME.setOpaque(false);
        st_MIDDLEINITIAL.setOpaque(false);

        st_NAMEINFO.setOpaque(false);
        st_NAMEINFO.setFont(FontSystem.smallTitleFont);
        st_MACHINEINFO.setFont(FontSystem.smallTitleFont);
        st_OPTIONINFO.setFont(FontSystem.smallTitleFont);
        st_PHONEINFO.setFont(FontSystem.smallTitleFont);
        st_ADDRESSINFO.setFont(FontSystem.smallTitleFont);
        
        st_LARGENAME.setFont(FontSystem.largeTitleFont);
        
        // Pixel widths per column. Index 0 is the first heading in machTitle.
        cnr_MACHINES.setColumnHeadings(machTitle);
        cnr_MACHINES.setColumnWidth(0, 100);
        cnr_MACHINES.setColumnWidth(1, 75);
        cnr_MACHINES.setColumnWidth(2, 105);
        cnr_MACHINES.setColumnWidth(3, 150);
        cnr_MACHINES.setColumnWidth(4, 150);
        cnr_MACHINES.setColumnWidth(5, 150);
        
        cnr_OPTIONS.setColumnHeadings(optionTitle);
        cnr_OPTIONS.setColumnWidth(0, 100);
        cnr_OPTIONS.setColumnWidth(1, 75);
        cnr_OPTIONS.setColumnWidth(2, 105);
        cnr_OPTIONS.setColumnWidth(3, 150);
        cnr_OPTIONS.setColumnWidth(4, 150);
        cnr_OPTIONS.setColumnWidth(5, 150);
        
        cnr_PHONES.setColumnHeadings(phoneTitle);
        cnr_PHONES.setColumnWidth(0, 125);
        cnr_PHONES.setColumnWidth(1, 100);
        cnr_PHONES.setColumnWidth(2, 50);
        cnr_PHONES.setColumnWidth(3, 100);
        cnr_PHONES.setColumnWidth(4, 100);
        
        cnr_ADDRESS.setColumnHeadings(addressTitle);
        cnr_ADDRESS.setColumnWidth(0, 125);
        cnr_ADDRESS.setColumnWidth(1, 125);
        cnr_ADDRESS.setColumnWidth(2, 105);
        cnr_ADDRESS.setColumnWidth(3, 150);
        cnr_ADDRESS.setColumnWidth(4, 150);
        cnr_ADDRESS.setColumnWidth(5, 150);
        
        cnr_MACHINES.setColumnHeadingBorder(null);
        cnr_OPTIONS.setColumnHeadingBorder(null);
        cnr_PHONES.setColumnHeadingBorder(null);
        cnr_ADDRESS.setColumnHeadingBorder(null);
        cnr_MACHINES.setOpaque(false);
        cnr_OPTIONS.setOpaque(false);
        cnr_PHONES.setOpaque(false);
        cnr_ADDRESS.setOpaque(false);
        cnr_OPTIONS.setBackground(Color.white);
        cnr_MACHINES.setBackground(Color.white);
        cnr_PHONES.setBackground(Color.white);
        cnr_ADDRESS.setBackground(Color.white);
        
        // actionPerformed handles only these three machine buttons plus Save and Close.
        pb_ADDMACHINE.addActionListener(this);
        pb_EDITMACHINE.addActionListener(this);
        pb_DELETEMACHINE.addActionListener(this);

        pb_SAVE.addActionListener(this);
        pb_CLOSE.addActionListener(this);
        
        // The large name title is one and a half rows tall, and y then moves down two rows. With
        // rowHeight 20 the title is 30 high, and y goes from 5 to 45.
        st_LARGENAME.setBounds(x,y,400,rowHeight+(rowHeight/2));
        y += rowHeight * 2;
        st_NAMEINFO.setBounds(x, y, 400, rowHeight);
        y += rowHeight + 2;
        // This row packs three label and field pairs left to right. First name runs from x to
        // x+175, the one-character middle initial field is at x+280, and last name starts at x+305
        // with its field ending at x+480.
        st_FIRSTNAME.setBounds(x, y, 75, rowHeight);
        ef_FIRSTNAME.setBounds(x + 75, y, 100, rowHeight);
        st_MIDDLEINITIAL.setBounds(x+180,y,100,rowHeight);
        ef_MIDDLEINITIAL.setBounds(x+180+100,y,20,rowHeight);
        st_LASTNAME.setBounds(x+305,y,75,rowHeight);
        ef_LASTNAME.setBounds(x+380,y,100,rowHeight);
        
        y += rowHeight + 5;
        
        st_USERID.setBounds(x,y,75,rowHeight);
        ef_USERID.setBounds(x + 75, y, 100, rowHeight);
        st_PASSWORD.setBounds(x+180,y,100,rowHeight);
        ef_PASSWORD.setBounds(x+180+100,y,100,rowHeight);
        

        y += rowHeight + 5;
        
        st_EMAILADDR.setBounds(x, y, 100, rowHeight);
        ef_EMAILADDR.setBounds(x + 100, y, 380, rowHeight);
        
        // A 25-pixel gap separates the text fields from the first list section.
        y += rowHeight + 25;
        st_MACHINEINFO.setBounds(x,y,cnrWidth,rowHeight);
        y += rowHeight + 2;
        		// Each list section uses the same pattern: a title row, then a list rowHeight*7-15
        		// tall with three 18-pixel buttons stacked 19 pixels apart on its right. y then
        		// moves rowHeight*7, which leaves a 15-pixel gap. With rowHeight 20 the list is
        		// 125 high and the whole section takes 22 + 140 = 162 pixels.
        		cnr_MACHINES.setBounds(x, y, cnrWidth, rowHeight * 7 - 15);
        pb_ADDMACHINE.setBounds(x + cnrWidth + 5, y, 70, 18);
        pb_EDITMACHINE.setBounds(x + cnrWidth + 5, y + 19, 70, 18);
        pb_DELETEMACHINE.setBounds(x + cnrWidth + 5, y + 38, 70, 18);
        y += rowHeight*7;
        st_OPTIONINFO.setBounds(x,y,cnrWidth,rowHeight);
        y += rowHeight + 2;
        cnr_OPTIONS.setBounds(x,y,cnrWidth, rowHeight*7-15);
        pb_ADDOPTION.setBounds(x + cnrWidth + 5, y, 70, 18);
        pb_EDITOPTION.setBounds(x + cnrWidth + 5, y + 19, 70, 18);
        pb_DELETEOPTION.setBounds(x + cnrWidth + 5, y + 38, 70, 18);
        y += rowHeight*7;
        st_PHONEINFO.setBounds(x,y,cnrWidth,rowHeight);
        y += rowHeight + 2;
        cnr_PHONES.setBounds(x,y,cnrWidth, rowHeight*7-15);
        pb_ADDPHONE.setBounds(x + cnrWidth + 5, y, 70, 18);
        pb_EDITPHONE.setBounds(x + cnrWidth + 5, y + 19, 70, 18);
        pb_DELETEPHONE.setBounds(x + cnrWidth + 5, y + 38, 70, 18);
        y += rowHeight*7;
        st_ADDRESSINFO.setBounds(x,y,cnrWidth,rowHeight);
        y += rowHeight + 2;
        cnr_ADDRESS.setBounds(x,y,cnrWidth, rowHeight*7-15);
        pb_ADDADDRESS.setBounds(x + cnrWidth + 5, y, 70, 18);
        pb_EDITADDRESS.setBounds(x + cnrWidth + 5, y + 19, 70, 18);
        pb_DELETEADDRESS.setBounds(x + cnrWidth + 5, y + 38, 70, 18);
        y += rowHeight*7;
        
        // these two lines ensure the scroll pane knows it's true size
        pnl_DATAHOLD.setMinimumSize(new Dimension(450,800));
        pnl_DATAHOLD.setPreferredSize(new Dimension(450,800));
		// Returns true without checking anything; creating the components is all this step does.
		return true;
    }

    
    /**
     * Start the gui={ register windows, load data, pop up dialogs... } .
     */
    public void start() {
    	// getParentDefWin finds the window from this component, so the panel must already be
    	// placed in that window's hierarchy when start is called.
    	this.parentWin = GUISystem.getParentDefWin(this);
    	this.parentWin.addActionComponent(this, pb_CLOSE);
    	this.parentWin.addActionComponent(this, pb_SAVE);
    	// With a null record the form stays blank and the lists stay empty.
    	if (custRec != null) {
    		refreshData();
    	}
    }
    
    /**
     * Only swaps the record. refreshData is called only from start, so the form shows the new
     * record only if setEdit runs before start.
     */
    public void setEdit(CustomerRec customerRec) {
    	custRec = customerRec;
    }
    
    /**
     * Refresh the gui display with data from the customer record.
     */
    private void refreshData() {
        // First and last names are replaced by empty text when null, so the big title never shows
        // null. For example, first "Ann" with no last name gives "Ann ".
        if (custRec != null) {
        	String firstName = (String) custRec.getFieldData( CUSTFIELD_FIRSTNAME );
        	String lastName = (String) custRec.getFieldData( CUSTFIELD_LASTNAME );
        	if(firstName == null) {
        		firstName = "";
        	}
        	if(lastName == null) {
        		lastName = "";
        	}
            st_LARGENAME.setText(firstName + " " + lastName);
        	ef_FIRSTNAME.setText( firstName );
        	ef_MIDDLEINITIAL.setText( (String) custRec.getFieldData( CUSTFIELD_MIDDLEINIT ) );
            ef_LASTNAME.setText((String)custRec.getFieldData( CUSTFIELD_LASTNAME ));
            ef_EMAILADDR.setText( (String) custRec.getFieldData( CUSTFIELD_EMAILADDR ) );
            
            ef_USERID.setText( (String) custRec.getFieldData( CUSTFIELD_USERID ) );
            ef_PASSWORD.setText( (String) custRec.getFieldData( CUSTFIELD_PASSWORD ) );

            // Each list is cleared and then reloaded from the record's Vector for that kind, so it
            // shows what the record currently holds.
            cnr_MACHINES.removeAll();
            cnr_MACHINES.setData( (Vector) custRec.getFieldData(CUSTFIELD_ALLMACHINE));

            cnr_OPTIONS.removeAll();
            cnr_OPTIONS.setData( (Vector) custRec.getFieldData(CUSTFIELD_ALLOPTION));
            
            cnr_PHONES.removeAll();
            cnr_PHONES.setData( (Vector) custRec.getFieldData(CUSTFIELD_ALLPHONE));

            cnr_ADDRESS.removeAll();
            cnr_ADDRESS.setData( (Vector) custRec.getFieldData(CUSTFIELD_ALLADDRESSES));
        }
    }

    
    /**
     * Save the data to the current customer using the input GUI fields.
     * @return boolean <code>true</code> if the data was saved successfully.
     */
    private boolean saveData() {
    	// Every field is read first, so validation and storing both work from the same snapshot of
    	// the form.
    	String fName = ef_FIRSTNAME.getText();
    	String lName = ef_LASTNAME.getText();
        String userId = ef_USERID.getText();
        String password = ef_PASSWORD.getText();
    	String eMailAddr = ef_EMAILADDR.getText();
    	String middleInit = ef_MIDDLEINITIAL.getText();
        String errorStr=null;
        Component errorComp=null;
        boolean rc = false;

        try {
	        // Checks run in a fixed order and stop at the first empty field; the middle initial is
	        // optional. For example, first name "Ann" with an empty last name reports the
	        // last-name message and focuses that field.
	        if ((fName == null) || (fName.length() == 0)) {
	              errorStr = Str.getStr(STR_MUST_ENTER_FIRST_NAME);
	              errorComp = ef_FIRSTNAME;
	        } else if ((lName == null) || (lName.length() == 0)) {
	                errorStr = Str.getStr(STR_MUST_ENTER_LAST_NAME);
	                errorComp = ef_LASTNAME;
	        } else if ((userId == null) || (userId.length() == 0)) {
	              errorStr = Str.getStr(STR_MUST_ENTER_USERID);
	              errorComp = ef_USERID;
	        } else if ((password == null) || (password.length() == 0)) {
	            errorStr = Str.getStr(STR_MUST_ENTER_PASSWORD);
	            errorComp = ef_PASSWORD;
	      	} else if ((eMailAddr == null) || (eMailAddr.length() == 0)) {
	                errorStr = Str.getStr( STR_MUST_ENTER_EMAIL_ADDR );
	                errorComp = ef_EMAILADDR;
	        }
	        // When a check fails the user sees a message box, focus moves to the offending field,
	        // no field is written, and rc stays false.
	        if (errorStr != null) {
	        	GUISystem.printBox(
	        	Str.getStr(STR_ERROR), errorStr);
	        	errorComp.requestFocus();
	        	
	        } else {
	        	// Only these six plain fields are written here. List contents change through the
	        	// machine buttons, which act on custRec directly.
	        	custRec.setFieldData( CUSTFIELD_FIRSTNAME, fName);
	        	custRec.setFieldData( CUSTFIELD_LASTNAME, lName);
	        	custRec.setFieldData( CUSTFIELD_MIDDLEINIT, middleInit);
	        	custRec.setFieldData( CUSTFIELD_PASSWORD, password);
	        	custRec.setFieldData( CUSTFIELD_USERID, userId);
	        	custRec.setFieldData( CUSTFIELD_EMAILADDR, eMailAddr);
	        	
	        	rc = true;
	        }
        } catch (Exception e) {
           // Any exception is logged and reported as false, so the caller does not go on to save
           // to the database.
           LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	        rc = false;
        }
        return rc;
    }

    
    /**
     * Listen for user actions on the save, close and machine buttons.
     * @param e java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == pb_SAVE ){
    		
    		// The status is set before validation runs, so it changes even when saveData then
    		// rejects the input. The && means saveToDatabase runs only after saveData succeeds,
    		// and the panel closes only if both succeed; otherwise it stays open for correction.
    		custRec.updateRecStatus(PersistentRec.REC_UPDATE);
    		if (saveData() && custRec.saveToDatabase()){
                GUISystem.getParentDefWin(this).closePanel( this, previousPanel );
    		}
    		
    	} else if (e.getSource() == pb_ADDMACHINE ){
    		// The new machine record is marked for insert before the dialog opens. A null result
    		// from the dialog means nothing is added; otherwise the record takes the machine and
    		// the list is reloaded from the record.
    		CustomerMachineRec machineRec = new CustomerMachineRec();
    		machineRec.updateRecStatus(PersistentRec.REC_INSERT);
    		machineRec = new MachineDlg(parentWin, machineRec).getResult();
    		if (machineRec != null){
    			custRec.addMachineRec(machineRec);
        		cnr_MACHINES.removeAll();
        		cnr_MACHINES.setData( (Vector) custRec.getFieldData(CUSTFIELD_ALLMACHINE));
    		}
    	} else if (e.getSource() == pb_EDITMACHINE ){
    		// The selected row object itself is passed to the dialog. A non-null result adds or
    		// replaces nothing in the record; only a repaint follows.
    		CustomerMachineRec machineRec = (CustomerMachineRec) cnr_MACHINES.getSelectedItem();
    		if (machineRec != null){

    			machineRec = new MachineDlg(parentWin, machineRec).getResult();
    			if (machineRec != null){

    				cnr_MACHINES.repaint();
    	    		
    			}
    			
    		}
    		
    	} else if (e.getSource() == pb_DELETEMACHINE ){
    		// With no selection nothing happens. Otherwise the record drops that machine and the
    		// list is repainted rather than reloaded with setData.
    		CustomerMachineRec machineRec = (CustomerMachineRec) cnr_MACHINES.getSelectedItem();
    		if (machineRec != null){
            	custRec.removeMachineRec(machineRec);
            	cnr_MACHINES.repaint();
    			
    		}
 
    	} else if (e.getSource() == pb_CLOSE ){
            // Closes without calling saveData, so unsaved text-field edits never reach the record.
            // Machine additions and removals already made through the buttons remain on custRec.
            GUISystem.getParentDefWin(this).closePanel( this, previousPanel );
    	}
    }


    /**
     * Stop the gui. Nothing needs to be de-registered here.
     * @return boolean always <b>True</b>.
     */
    public boolean stop() {
        return true;
    }


    /**
     * Shutdown the gui. No cleanup is needed here.
     * @return boolean always <b>True</b>.
     */
    public boolean shutdown() {
        return true;
    }


    /**
     * Returns the component that represents this panel.
     * @return JComponent The panel itself.
     */
    public JComponent getJComponent() {
        return this;
    }


    /**
     * Called when the panel is selected; nothing to do here.
     */
    public void panelSelected() {
    }


    /**
     * Called when the panel is deselected; nothing to do here.
     */
    public void panelDeselected() {
    }


    /**
     * Get a default navigation panel for this panel.
     * @return NavPanel always null, this panel has none.
     */
    public NavPanel getDefaultNavPanel() {
        return null;
    }


    /**
     * Return the title of this panel.
     */
    public String getName() {
        if (custRec != null) {
        	// Uses the record's getFirstName and getLastName rather than field data. With no
        	// record, the generic edit string becomes the title.
        	return new StringBuffer(String.valueOf(custRec.getFirstName())).append(" ").append(custRec.getLastName()).toString();
        }
        return Str.getStr( STR_EDIT );
    }

    
    /**
     * Returns an icon for a panel
     */
    public ImageIcon getIcon() {
        return ImageSystem.getImageIcon(this, ImageSystem.SMALL_CLIO);
    }
    
    
    /**
     *  Copy is not supported by this panel.
     *  @return always <b>false</b>
     */
    public boolean copyText() {
        return false;
    }
    

    /**
     *  Cut is not supported by this panel.
     *  @return always <b>false</b>
     */
    public boolean cutText() {
        return false;
    }
    
    
    /**
     *  Paste is not supported by this panel.
     *  @return always <b>false</b>
     */
    public boolean pasteText() {
        return false;
    }
    
    
    /**
     * Handles refresh requests; nothing to refresh here.
     */
    public void refresh() {
    }
    
    
    /**
     * Handles bookmark requests; not supported.
     */
    public boolean bookmark() {
        return false;
    }
}
