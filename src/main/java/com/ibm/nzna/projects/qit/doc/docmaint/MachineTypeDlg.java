/*
 * Shows a modal dialog that asks for machine text and a document type, and returns them as a
 * MachineTypeRec along with the state of an option checkbox. Toggling the checkbox swaps the text
 * field between two MaskDocument instances while keeping the typed text. OK, or an action event
 * from the type list, runs saveData, which needs non-empty text and a selected type before it
 * builds the result and the dialog closes. Cancel closes without a result, so getResult returns
 * null. There is no initialized flag; doLayout relies on createControls having already run.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

////////////////////////////////////////////////////////////////////////////////
//
//  MachineTypeDlg
//
//  Overview:
//      MachineTypeDlg is an object used for getting the required information
//      needed to filter out the current maintain document window based on
//      machine type.
//
////////////////////////////////////////////////////////////////////////////////
public class MachineTypeDlg
        extends
            JDialog
        implements
            ActionListener,
            AppConst
{
        private JTitle                  st_TITLE                = null;
        private JLabel                  st_MACHINE              = null;
        private JTextField              ef_MACHINE              = null;
        private MultiList               cnr_DOCTYPE              = null;
        private DButton                 pb_OK                   = null;
        private DButton                 pb_CANCEL               = null;
        private JCheckBox               ck_OPTION               = null;


        /**
         * Returned by getResult; only a successful saveData assigns it, and that also closes the
         * dialog.
         */
        private MachineTypeRec          retRec                  = null;
        private int                     id                      = 0;
        /**
         * Height of the title, checkbox, label and field rows in doLayout, read once when the
         * object is created.
         */
        private int                     rowHeight               = GUISystem.getRowHeight();


        ////////////////////////////////////////////////////////////////////////
        //  getResult
        //
        //  Overview:
        //      This function is called to get the final result to the dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public MachineTypeRec getResult()
        {
                // The dialog is modal, so this blocks until it is disposed or closed; retRec is
                // read only afterwards.
                setVisible(true);

                return retRec;
        }


        ////////////////////////////////////////////////////////////////////////
        //  createControls
        //
        //  Overview:
        //      This function is called to add all GUI components to the dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public void createControls()
        {
                cnr_DOCTYPE =    new MultiList(GUISystem.getFontUtil());
                st_TITLE =      new JTitle(385);
                st_MACHINE =    new JLabel(Str.getStr(340));
                // The field starts with MaskDocument(1,4), the same document the checkbox handler
                // puts back when the box is cleared.
                ef_MACHINE =    new JTextField(new MaskDocument(1,4),"",0);
                ck_OPTION =     new JCheckBox(Str.getStr(387));
                pb_OK =         new DButton(Str.getStr(1));
                pb_CANCEL =     new DButton(Str.getStr(2));


                st_TITLE.setFont(FontSystem.defaultFont);
                cnr_DOCTYPE.setColumnWidth(0, 200);
                cnr_DOCTYPE.setForeground(Color.black);
                cnr_DOCTYPE.setRowHeight(18);
                st_TITLE.setBorder(GUISystem.loweredBorder);

                // With a null layout, doLayout must set bounds for every control added here.
                getContentPane().setLayout(null);
                getContentPane().add(st_TITLE);
                getContentPane().add(ck_OPTION);
                getContentPane().add(st_MACHINE);
                getContentPane().add(ef_MACHINE);
                getContentPane().add(cnr_DOCTYPE);
                getContentPane().add(pb_OK);
                getContentPane().add(pb_CANCEL);

                pb_OK.addActionListener(this);
                // An action event from the type list saves and closes the dialog just as OK does.
                cnr_DOCTYPE.addActionListener(this);
                pb_CANCEL.addActionListener(this);
                ck_OPTION.addActionListener(this);
        }


        /**
         * Fills the document type list; the constructor calls it once, after createControls.
         */
        private void refreshList()
        {
                TypeList.refreshList(cnr_DOCTYPE, 4, null);
        }


        ////////////////////////////////////////////////////////////////////////
        //  doLayout
        //
        //  Overview:
        //      This function is called to set all the GUI component locations
        //      and sizes.
        //
        ////////////////////////////////////////////////////////////////////////
        public void doLayout()
        {
                Dimension          size = null;
                int                 x = 5;
                int                 y = 5;


                size = this.getSize();

                super.doLayout();
                // At the fixed 370-pixel width, the title is 370-20 = 350 pixels wide.
                st_TITLE.setBounds(x, y, (size.width-((x*3)+5)), rowHeight);
                y += rowHeight+2;
                ck_OPTION.setBounds(x, y, (size.width/2)-20, rowHeight);

                // The type list starts at x+width/2-15 = 175, is width/2-5 = 180 wide (reaching
                // 355 at width 370), and runs 150 pixels down beside the left-hand controls.
                cnr_DOCTYPE.setBounds((x+((size.width/2)-15)), y, (size.width/2)-5, 150);

                // The buttons sit 125 below the checkbox row. The label and field stacked above
                // them end 3*rowHeight below that row, so they clear the buttons only while three
                // rows fit in 125 pixels.
                pb_OK.setBounds(x, y+125, 70, 25);
                pb_CANCEL.setBounds(x+75, y+125, 90, 25);

                // The label and field stack at plain rowHeight steps, with no 2-pixel gap like the
                // one after the title.
                y += rowHeight;

                st_MACHINE.setBounds(x, y, (size.width/2), rowHeight);
                y += rowHeight;

                ef_MACHINE.setBounds(x,y,100,rowHeight);
        }


        ////////////////////////////////////////////////////////////////////////
        //  actionPerformed
        //
        //  Overview:
        //      This function is called to service button actions.
        //
        ////////////////////////////////////////////////////////////////////////
        public void actionPerformed(ActionEvent ae)
        {
                Object          source = ae.getSource();
                String          machine;


                if(source == pb_OK)
                {
                        if( saveData() )
                        {
                                // OK and the type-list action share saveData, and close only when
                                // it returns true.
                                this.dispose();
                        }
                }
                else if(source == pb_CANCEL)
                {
                        // retRec is left as it is here; it is still null because a successful save
                        // would already have closed the dialog.
                        this.dispose();
                }
                else if(source == ck_OPTION)
                {
                        // Replacing the document empties the field, so the text is read first and
                        // written back into the new document afterwards.
                        machine = ef_MACHINE.getText();

                        // When checked, the field uses MaskDocument(0,20); when cleared, it
                        // returns to the starting MaskDocument(1,4).
                        if(ck_OPTION.isSelected())
                        {
                                ef_MACHINE.setDocument(new MaskDocument(0,20));
                        }
                        else
                        {
                                ef_MACHINE.setDocument(new MaskDocument(1,4));
                        }

                        ef_MACHINE.setText(machine);
                        // Focus returns to the field, since clicking the checkbox moved it away.
                        ef_MACHINE.requestFocus();
                }
                else if(source == cnr_DOCTYPE)
                {
                        if( saveData() )
                        {
                                this.dispose();
                        }
                }
        }


        ////////////////////////////////////////////////////////////////////////
        //  saveData
        //
        //  Overview:
        //      This function is called by the actionPerformed method to put
        //      the information in the current machine type record.
        //
        ////////////////////////////////////////////////////////////////////////
        private boolean saveData()
        {
                TypeDocRec          docType = (TypeDocRec)cnr_DOCTYPE.getSelectedItem();
                String                  machine =       null;

                machine = ef_MACHINE.getText();

                // Both the text and a selected type are required. The length test is on the raw,
                // untrimmed text, so text made only of spaces passes.
                if(( machine != null ) &&
                    ( machine.length()>0 ) &&
                    ( docType != null ))
                {
                        retRec = new MachineTypeRec(machine, ck_OPTION.isSelected(), docType);
                }
                else
                {
                        // Missing text and a missing type show the same message; text is tested
                        // first.
                        if(( machine == null) ||
                            ( machine.length()<1))
                        {
                                GUISystem.printBox(Str.getStr(7), Str.getStr(386));
                        }
                        else if(docType == null)
                        {
                                GUISystem.printBox(Str.getStr(7), Str.getStr(386));
                        }
                }

                // Success is judged by whether retRec has been set, which only happens in the
                // branch above.
                return ( retRec != null );
        }


        ////////////////////////////////////////////////////////////////////////
        //  MachineTypeDlg
        //
        //  Overview:
        //      This function is called to create the machine type dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public MachineTypeDlg(Frame          parent)
        {
                super(parent, Str.getStr(385), true);

                // With resizing turned off, doLayout always works from the 370 by 230 size.
                setResizable(false);
                setSize(370, 230);
                WinUtil.centerChildInParent(this, parent);

                // createControls must run first, because refreshList fills the type list it
                // creates.
                createControls();
                refreshList();
        }
}
