/*
 * Shows a modal dialog where the user picks a brand, a group belonging to that brand, and a
 * document type, and returns them as a GroupTypeRec. The constructor sizes and centres the dialog
 * and runs initialize, which creates the controls, fills the lists and then sets initialized.
 * Until that flag is set, layout and brand-change handling are skipped. getResult shows the dialog
 * and, once OK or Cancel has closed it, returns the record saveData built, or null. Changing the
 * brand replaces the group list with that brand's groups from Brands.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

////////////////////////////////////////////////////////////////////////////////
//
//  GroupTypeDlg
//
//  Overview:
//      Object to get the Group and the Document Type for the Filter-Out option
//      of the Maintain Document Functionality.
//
////////////////////////////////////////////////////////////////////////////////
public class GroupTypeDlg
        extends
            JDialog
        implements
            Runnable,
            ActionListener,
            AppConst
{
        /**
         * run() calls initialize only on a thread with exactly this name.
         */
        private static final String THREAD_INITIALIZE           = "TI";


        /**
         * Brand selector; its selection determines the contents of cnr_GROUPS, and its action
         * events go to actionPerformed.
         */
        private JComboBox               cb_BRANDS               = null;
        private MultiList               cnr_GROUPS              = null;
        private MultiList               cnr_DOCTYPE              = null;
        private JTitle                  st_HELP                 = null;
        private DButton                 pb_OK                   = null;
        private DButton                 pb_CANCEL               = null;


        /**
         * Result returned by getResult; it stays null until saveData succeeds and is reset to null
         * by Cancel.
         */
        private GroupTypeRec        retRec                  = null;
        private int                     id                      = 0;


        /**
         * Height used in doLayout for the help line and the brand combo, read once when the object
         * is created.
         */
        private int                     rowHeight               = GUISystem.getRowHeight();
        /**
         * False while initialize builds and fills the controls, so doLayout and the brand handler
         * leave alone controls that may not exist yet and ignore the combo event refreshList
         * causes.
         */
        private boolean                 initialized             = false;


        /**
         * The order matters: lists are filled only after createControls makes them, and the flag
         * goes up last so the combo event from refreshList is not handled.
         */
        private void initialize()
        {
                initialized = false;
                createControls();
                refreshList();
                initialized = true;
                // Toggling the content pane's visibility revalidates it, so doLayout runs again
                // now that the flag allows it to place the controls.
                getContentPane().setVisible(false);
                getContentPane().setVisible(true);
        }


        ////////////////////////////////////////////////////////////////////////
        //  getResult
        //
        //  Overview:
        //      This function is called to get the final result to the dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public GroupTypeRec getResult()
        {
                // Since the dialog is modal, setVisible blocks until the dialog is disposed or
                // closed, and only then is retRec read.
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
                // The combo is filled with the brand records from TypeList, where refreshList also
                // looks up the default brand.
                cb_BRANDS =     new JComboBox(TypeList.getInstance().getTypeList(2));
                cnr_GROUPS =    new MultiList(GUISystem.getFontUtil());
                cnr_DOCTYPE =    new MultiList(GUISystem.getFontUtil());
                st_HELP =       new JTitle(Str.getStr(381));
                pb_OK =         new DButton(Str.getStr(1));
                pb_CANCEL =     new DButton(Str.getStr(2));


                // Both lists share a 200-pixel column, black text and a fixed 18-pixel row height.
                cnr_GROUPS.setColumnWidth(0, 200);
                cnr_DOCTYPE.setColumnWidth(0, 200);
                cnr_GROUPS.setForeground(Color.black);
                cnr_DOCTYPE.setForeground(Color.black);
                cnr_GROUPS.setRowHeight(18);
                cnr_DOCTYPE.setRowHeight(18);
                st_HELP.setFont(FontSystem.defaultFont);
                st_HELP.setBorder(GUISystem.loweredBorder);

                // The dialog handles the buttons and the combo itself, telling them apart by the
                // event source.
                pb_OK.addActionListener(this);
                pb_CANCEL.addActionListener(this);

                cb_BRANDS.addActionListener(this);

                // A null layout leaves all positioning to doLayout.
                getContentPane().setLayout(null);
                getContentPane().add(st_HELP);
                getContentPane().add(cb_BRANDS);
                getContentPane().add(cnr_GROUPS);
                getContentPane().add(cnr_DOCTYPE);
                getContentPane().add(pb_OK);
                getContentPane().add(pb_CANCEL);
        }


        ////////////////////////////////////////////////////////////////////////
        //  refreshList
        //
        //  Overview:
        //      This function will refresh the lists in the dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public void refreshList()
        {
                TypeBrandRec          tempBrandRec    = null;
                TypeGroupRec         tempGrpRec      = null;


                // Fetches a default brand and group from TypeList; either may be null and is
                // applied only when present.
                tempBrandRec =  (TypeBrandRec)TypeList.getInstance().objectFromInd(38, 2);
                tempGrpRec =    (TypeGroupRec)TypeList.getInstance().objectFromInd(39, 7);

                // The group list is filled here for the default brand, and later by the brand combo handler.
                TypeList.refreshList(cnr_DOCTYPE, 4, null);

                // If no default brand is found, the group list stays empty until the user picks a
                // brand.
                if(tempBrandRec != null)
                {
                        // The action event this fires is ignored because initialized is still
                        // false. The groups are loaded here from whatever brand the combo then
                        // shows, so the list and the combo agree.
                        cb_BRANDS.setSelectedItem(tempBrandRec);
                        cnr_GROUPS.removeAll();
                        cnr_GROUPS.add(Brands.groupsFromBrand(((TypeBrandRec)cb_BRANDS.getSelectedItem()).getInd()));
                }
                // Preselects the default group, if one was found, once the group list is filled.
                if(tempGrpRec != null)
                {
                        cnr_GROUPS.setSelectedItem(tempGrpRec, true);
                }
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
                // Before initialize finishes, the controls may be null, so nothing is laid out.
                if(initialized)
                {
                        Dimension          size = this.getSize();
                        int                 x = 5;
                        int                 y = 5;


                        super.doLayout();
                        // At the 400-pixel width from the constructor, the help line is 400-15-5 =
                        // 380 pixels wide.
                        st_HELP.setBounds(x,y,size.width-x*3-5,rowHeight);

                        y += (rowHeight+2);
                        cb_BRANDS.setBounds(x, y, (size.width/2)-20, rowHeight);
                        // The document type list starts at x+width/2+10 = 215, is 170 wide at
                        // width 400, and runs 150 pixels down from the combo row.
                        cnr_DOCTYPE.setBounds((x+((size.width/2)+10)), y, (size.width/2)-30,
                                       150);
                        // The group list sits under the combo and gives up that combo row from its
                        // height, so the left column also ends 150 below the combo row.
                        cnr_GROUPS.setBounds(x, y+rowHeight+2, (size.width/2)-20,
                                       150-(rowHeight+2));

                        // The buttons sit 155 below the combo row, 5 pixels under both columns.
                        y +=155;
                        pb_OK.setBounds(x,y,70,25);
                        pb_CANCEL.setBounds((x+75),y,80,25);
                }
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
                Object         source = ae.getSource();


                // The dialog closes on OK only if saveData succeeds; on failure a message has been
                // shown and the user can correct the choices.
                if(source == pb_OK)
                {
                        if( saveData() )
                        {
                                dispose();
                        }
                }
                else
                {
                        if(source == pb_CANCEL)
                        {
                                // A cancelled dialog returns null from getResult.
                                retRec = null;
                                dispose();
                        }
                        else
                        {
                                if(source == cb_BRANDS)
                                {
                                        // The event fired during initialize is skipped. Each later
                                        // brand change clears the group list and reloads it for
                                        // the chosen brand, losing any group selection.
                                        if(initialized)
                                        {
                                                cnr_GROUPS.removeAll();
                                                cnr_GROUPS.add(Brands.groupsFromBrand(((TypeBrandRec)cb_BRANDS.getSelectedItem()).getInd()));
                                        }
                                }
                        }
                }
        }


        ////////////////////////////////////////////////////////////////////////
        //  saveData
        //
        //  Overview:
        //      This function is called by the actionPerformed method to put
        //      the selected information in the result record.
        //
        ////////////////////////////////////////////////////////////////////////
        private boolean saveData()
        {
                // Group, brand and document type are all required. Checked in that order, a
                // missing one shows the same message and makes saveData return false.
                TypeBrandRec          brandRec =      (TypeBrandRec)cb_BRANDS.getSelectedItem();
                TypeGroupRec         groupRec =         (TypeGroupRec)cnr_GROUPS.getSelectedItem();
                TypeDocRec          docRec =    (TypeDocRec)cnr_DOCTYPE.getSelectedItem();
                TypeGroupRec         retGroupRec = null;
                boolean                 returnCode = false;


                if(groupRec == null)
                {
                        GUISystem.printBox(Str.getStr(7),Str.getStr(382));
                }
                else if(brandRec == null)
                {
                        GUISystem.printBox(Str.getStr(7),Str.getStr(382));
                }
                else if (docRec == null)
                {
                        GUISystem.printBox(Str.getStr(7),Str.getStr(382));
                }
                else
                {
                        // The selected group is copied into a new TypeGroupRec from its fields,
                        // while the document type is passed on as the selected object.
                        retGroupRec = null;

                        if(retGroupRec == null)
                        {
                                //---------------------------------------------------------------------------------
                                // copy the group record selected in cnr_GROUPS
                                //---------------------------------------------------------------------------------
                                retGroupRec = new TypeGroupRec(groupRec.getInd(),
                                                               groupRec.toString(),
                                                               groupRec.getBrandGroupInd(),
                                                               groupRec.getBrandInd());
                        }

                        // The brand is checked but not stored; the result's brand index comes from
                        // the copied group.
                        retRec = new GroupTypeRec(retGroupRec,docRec);
                        returnCode = true;
                }

                return returnCode;
        }


        ////////////////////////////////////////////////////////////////////////
        //  run
        //
        //  Overview:
        //      This function is called from the thread startup.
        //
        ////////////////////////////////////////////////////////////////////////
        public void run()
        {
                // On a thread with any other name, run() returns without doing anything.
                if(Thread.currentThread().getName().equals(THREAD_INITIALIZE))
                {
                        initialize();
                }
        }


        ////////////////////////////////////////////////////////////////////////
        //  GroupTypeDlg
        //
        //  Overview:
        //      This function is called to create the group/type dialog.
        //
        ////////////////////////////////////////////////////////////////////////
        public GroupTypeDlg(Frame          parent)
        {
                // The true flag makes the dialog modal so getResult blocks; the title is the
                // help-line string.
                super(parent, Str.getStr(381), true);

                // doLayout works out all positions from this 400 by 265 size.
                this.setSize(400, 265);
                WinUtil.centerChildInParent(this, parent);
                // Controls are built and filled here, before getResult ever shows the dialog.
                initialize();
        }
}
