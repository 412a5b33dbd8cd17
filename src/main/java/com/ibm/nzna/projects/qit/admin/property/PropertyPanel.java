/*
 * Shows the application's global constants in a four-column list and lets an administrator edit
 * the integer, string and application values of one selected constant, or add a new constant.
 * After initialize builds the widgets, start places the Close and New buttons on the parent window
 * and calls refresh. refresh reloads the constants from the database, narrows a copy of them with
 * applyFilter according to the combo choice, and fills the list. Selecting a row puts its record
 * in constantRec and in the edit fields. save writes those fields back to the record and to
 * TIGRIS.CONSTANTS, and newConstant inserts a row with default values.
 */
package com.ibm.nzna.projects.qit.admin.property;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.ConstantsRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.NavPanelWrapper;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.projects.qit.app.DataLengths;

/**
 * The Property Panel.<p>
 */
public class PropertyPanel
extends JPanel
implements PrintPanel, PreviewPanel, ActionListener, ListSelectionListener, AppConst,
QuestPanel
{
         /**
          * Built once, when the class is initialized, from the localized strings in effect at that
          * moment. The order sets the four list columns: name, integer, string, application.
          */
         private static String propertyTitles[]={
                Str.getStr(STR_PROPERTY),
                Str.getStr(STR_INT_VALUE),
                Str.getStr(STR_STRING_VALUE),
                Str.getStr(STR_APPLICATION)};

        /**
         * These texts are both the combo entries and the keys that applyFilter compares with
         * equals, so changing one changes both the display and the filter match.
         */
        private static final String NOTHING = "No Sort, Show All";
        private static final String QUESTINPUT = "Quest Input Only";
        private static final String FILE_ATTACH = "File Attachments";
        private static final String GRAPHICS = "Graphics";

        private static String sortBy[] = {NOTHING, QUESTINPUT, FILE_ATTACH, GRAPHICS};

        private JLabel st_FILTER_BY = null;
        private JComboBox cb_FILTER_BY = null;
        private MultiList propertyList = null;
        private JTitle st_PROPERTY = null;

        private JLabel stt_PROPERTY = null;
        private JLabel st_PROPERTY_NAME = null;

        private JLabel st_INT_VALUE = null;
        private JTextField ef_INT_VALUE = null;

        private JLabel st_STRING_VALUE = null;
        private JTextField ef_STRING_VALUE = null;

        private JLabel st_APPLICATION = null;
        private JTextField ef_APPLICATION = null;

        private JScrollPane scr_DESCRIPTION = null;
        private JTextArea mle_DESCRIPTION = null;

        private NavPanelWrapper navPanel = null;
        private ActionButton pb_CLOSE = null;
        private ActionButton pb_NEW = null;
        private DButton pb_SAVE = null;
        /**
         * The record currently being edited: the last list selection, or the row just created by
         * newConstant. save writes the edit fields into this object.
         */
        private ConstantsRec constantRec = null;

        /**
         * Every component field is null until this runs, so doLayout, start and the listeners rely
         * on it having run first. Close and New are created here but not added to the panel; start
         * hands them to the parent window instead. The description area is not added either: it is
         * wrapped in navPanel and reached through getDefaultNavPanel.
         */
        public boolean initialize()
        {
                propertyList = new MultiList(GUISystem.getFontUtil());
                mle_DESCRIPTION = new javax.swing.JTextArea();
                scr_DESCRIPTION = new javax.swing.JScrollPane(mle_DESCRIPTION);

                navPanel = new NavPanelWrapper(Str.getStr(STR_DESCRIPTION), scr_DESCRIPTION);

                pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
                                        ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
                                        Str.getStr(STR_CLOSE));
                pb_NEW = new ActionButton(Str.getStr(STR_NEW),
                                        ImageSystem.getImageIcon(this, ImageSystem.NEW),
                                        Str.getStr(STR_NEW));

                st_PROPERTY = new JTitle(Str.getStr(STR_PROPERTIES));


                st_PROPERTY_NAME = new JLabel("");
                stt_PROPERTY = new JLabel(Str.getStr(STR_PROPERTY));

                st_INT_VALUE = new JLabel(Str.getStr(STR_INT_VALUE));
                st_STRING_VALUE = new JLabel(Str.getStr(STR_STRING_VALUE));
                // Each field's MaskDocument limits what can be typed. The integer field gets a
                // numeric mask, so save's Integer parse normally sees digits only.
                ef_INT_VALUE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 5), "", 0);
                ef_STRING_VALUE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 50), "", 0);
                st_APPLICATION = new JLabel(Str.getStr(STR_APPLICATION));
                ef_APPLICATION = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_APPLICATION), "", 0);
                pb_SAVE = new DButton(Str.getStr(STR_SAVE));

                st_FILTER_BY = new JLabel("Filter By:");

                cb_FILTER_BY = new JComboBox(StoreUtil.vectorFromArray(sortBy));

                propertyList.setBorder(null);
                propertyList.setColumnHeadings(propertyTitles);

                // Column indexes follow the order of propertyTitles.
                propertyList.setColumnWidth(0, 200);
                propertyList.setColumnWidth(1, 75);
                propertyList.setColumnWidth(2, 250);
                propertyList.setColumnWidth(3, 250);

                mle_DESCRIPTION.setFont(FontSystem.defaultFont);
                mle_DESCRIPTION.setWrapStyleWord(true);
                mle_DESCRIPTION.setLineWrap(true);

                st_PROPERTY_NAME.setForeground(Color.blue);

                setBackground(Color.white);

                // Enter in each text field also reaches actionPerformed, which chains focus from
                // the integer field to the string field to the application field, and then saves.
                propertyList.addListSelectionListener(this);
                pb_CLOSE.addActionListener(this);
                pb_SAVE.addActionListener(this);
                ef_INT_VALUE.addActionListener(this);
                ef_STRING_VALUE.addActionListener(this);
                ef_APPLICATION.addActionListener(this);
                pb_NEW.addActionListener(this);
                cb_FILTER_BY.addActionListener(this);

                // With no layout manager, doLayout below places every component by absolute
                // bounds.
                setLayout(null);

                add(st_PROPERTY);
                add(st_FILTER_BY);
                add(cb_FILTER_BY);
                add(propertyList);

                add(stt_PROPERTY);
                add(st_PROPERTY_NAME);
                add(st_INT_VALUE);
                add(ef_INT_VALUE);
                add(st_STRING_VALUE);
                add(ef_STRING_VALUE);
                add(st_APPLICATION);
                add(ef_APPLICATION);

                add(pb_SAVE);

                return true;
        }

        /**
         * Places the title and filter row at the top and gives the list all height down to
         * size.height - 9 rows, where the edit block starts. For example, with rowHeight 20 and
         * height 500, the list starts at y 60 with height 260, ending at 320, which is exactly
         * where the name row begins. The rows that follow sit at 340, 362 and 384, and Save sits
         * at 409 with a height of 25.
         */
        public void doLayout()
        {
                int x = 5;
                int y = 0;

                int rowHeight = GUISystem.getRowHeight();
                Dimension size = getSize();

                super.doLayout();

                st_PROPERTY.setBounds(x, y, size.width - x*2, rowHeight*2);
                y += rowHeight*2;
                st_FILTER_BY.setBounds(x, y, 100, rowHeight);
                cb_FILTER_BY.setBounds(x + 100, y, 200, rowHeight);
                y += rowHeight;
                // The list starts at y = 3 rows and takes size.height - 12 rows, so its bottom
                // edge is size.height - 9 rows, matching the reset of y two lines below.
                propertyList.setBounds(x, y, size.width - x*2, size.height - rowHeight*12);

                y = size.height - rowHeight*9;

                stt_PROPERTY.setBounds(x, y, 200, rowHeight);
                st_PROPERTY_NAME.setBounds(x + 200, y, 200, rowHeight);
                y+= rowHeight;
                st_INT_VALUE.setBounds(x, y, 200, rowHeight);
                ef_INT_VALUE.setBounds(x + 200, y, 200, rowHeight);
                y += rowHeight + 2;
                st_STRING_VALUE.setBounds(x, y, 200, rowHeight);
                ef_STRING_VALUE.setBounds(x + 200, y, 200, rowHeight);
                y += rowHeight + 2;
                st_APPLICATION.setBounds(x, y, 200, rowHeight);
                ef_APPLICATION.setBounds(x + 200, y, 200, rowHeight);
                y += rowHeight + 5;
                pb_SAVE.setBounds(x, y, 100, 25);
        }

        /**
         * Needs a parent default window to exist, since the window is used directly without a
         * check. The buttons go onto that window, and the first load of data happens here rather
         * than in initialize.
         */
        public void start()
        {
                AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

                parentWin.addActionComponent(this, pb_CLOSE);
                parentWin.addActionComponent(this, pb_NEW);

                refresh();
        }

        public JComponent getJComponent()
        {
                return this;
        }

        public NavPanel getDefaultNavPanel()
        {
                return navPanel;
        }

        public boolean copyText()
        {
                return false;
        }

        public boolean pasteText()
        {
                return false;
        }

        public boolean cutText()
        {
                return false;
        }

        public void panelSelected()
        {
        }

        public void panelDeselected()
        {
        }

        public boolean stop()
        {
                return true;
        }

        public boolean shutdown()
        {
                return true;
        }

        public boolean bookmark()
        {
                return false;
        }

        public java.lang.String getName()
        {
                return Str.getStr(STR_PROPERTIES);
        }

        public ImageIcon getIcon()
        {
                return ImageSystem.getImageIcon(this, ImageSystem.SMALL_PROPERTY_APP);
        }

        /**
         * Reloads/refreshes the list of constants.
         *
         */
        public void refresh()
        {
                // Only used to reach the shared constants vector after the static reload.
                Constants constants = new Constants();
                Vector constantList = null;

                GUISystem.getParentDefWin(this).setStatus(Str.getStr(STR_PLEASE_WAIT));

                // Get a new set of constants from the database
                Constants.refreshConstants(LogSystem.getInstance());
                // Read only after refreshConstants, so the vector reflects the reload. A copy, so
                // the filter below leaves the program's shared constants whole.
                constantList = (Vector)constants.getConstantVector().clone();

                // The list is emptied before the filtered copy is added, so rows are not
                // duplicated on repeated refreshes.
                propertyList.removeAll();
                // Filters by whatever the combo shows at this moment, which is why a combo change
                // simply calls refresh.
                constantList = applyFilter(constantList);
                propertyList.add(constantList);
                
                GUISystem.getParentDefWin(this).setStatus(null);
        }

        /**
         * Matches the constant name exactly and case-sensitively against a fixed set of known
         * names. Any other name, including one created through newConstant, gets the fallback
         * text.
         */
        private String getDescription(String property)
        {
                if (property.equals("IT_FILEURL"))
                        return "This value is prepended to file names that are attached" +
                                 "to documents to form a complete URL. For example, if the filename is '/pub/pccbbs/mobiles/mytext.txt' then when the file is attached, the location of the file will be IT_FILEURL/pub/pccbbs/mobiles/mytext.txt";
                else if (property.equals("IT_PRODFTP"))
                        return "This is the production FTP site to place file attachments that have been published with the Quest Input Tool. This should contain only the host name or I/P Address of the FTP server";
                else if (property.equals("IT_IMAGELOCTEMP"))
                        return "This is the location on the TEMPORARY FTP server that draft documents store their Images. The images will only reside in that directory for as long as the document draft is alive.";
                else if (property.equals("IT_IMAGEHOST"))
                        return "This is the location of the production machine to FTP published graphics in a document to. For example, if a document has 2 graphics and the user publishes the document, those 2 graphics are FTPed to this host. This should be the host name or I/P Address of the FTP site";
                else if (property.equals("IT_FILEHOSTTEMP"))
                        return "This is the host name of the FTP server to store files for document drafts. If the user creates a new draft with a file attachment and then saves the draft, this FTP site is used to put the file attachments";
                else if (property.equals("IT_FILELOC"))
                        return "This is the location on the FTP Server to store files that have been published. If a document has 2 file attachments and the user publishsesthat document, the file attachments are placed in this location, on the IT_PRODFTP server";
                else if (property.equals("IT_IMAGELOC"))
                        return "This is the location to put published images on the IT_IMAGEHOST FTP server. If a document has 3 graphics with it and the user publishes the document, all graphics are put in this directory";
                else if (property.equals("IT_IMAGEHOSTTEMP"))
                        return "This is the FTP site that image files are placed temporarily until a document draft is published. For example, if a document draft has 3 images then when the user saves it, the images are put on this FTP site. This value should be either a host name or preferable an I/P Address";
                else if (property.equals("IT_FILEHOST"))
                        return "This is the host name for the FTP site that stores the production file attachments. For example if a document draft has 3 file attachments and the user publishes the document, all file attachments are placed on this FTP site. This should either be the host name or preferably the I/P Address";
                else if (property.equals("IT_FILELOCTEMP"))
                        return "This is the location on the IT_FILEHOSTTEMP server to place temporary files for document drafts. For example, if a document draft has 3 file attachments and the user saves it, the file attachments are placed in this directory";
                else if (property.equals("IT_VERSION"))
                        return "DANGER DANGER DANGER DANGER DANGER DANGER. " +
                                 "This property tells the Quest Input tool what version it should be at. If this number is different then what is running on the clients, then the quest input tool will auto-update itself";
                else if (property.equals("IT_OA_FTP_IMG_DRFT"))
                        return "This is the FTP site for images to be placed while an Avalon object is in draft mode. For example, if an Action has 3 graphics and the user saves it, the graphics will be placed on this FTP server. This should be either the host name or I/P Address";
                else if (property.equals("IT_OA_FTP_IMG_LOC_DRFT"))
                        return "This is the the location on the IT_OA_FTP_IMG_DRFT server that temporary graphics are placed while a draft object in Avalon is alive. For example, if an Action has 3 graphics and the user saves it, the graphics will be placed on this FTP server. ";
                else if (property.equals("IT_OA_FTP_IMG_LOC_PUB"))
                        return "This is the location on the IT_OA_FTP_IMG_PUB server that graphics are published to. For example, if an Action has 3 graphics and the user publishes it, the graphics are put in this directory on the FTP server";
                else if (property.equals("IT_OA_FTP_IMG_PUB"))
                        return "This is the host name of the FTP site where published graphics are stored. For example, if the user has an Action Draft and that Action has 3 graphics and they publish the Action, the graphics are placed on this FTP site. This should be either the host name or I/P Address of the FTP site";
                else if (property.equals("IT_HELP_URL"))
                        return "This is the base URL of all Help files. For example, if the help files are placed on the root of helphost, then this url would be http://helphost.example";
                else if (property.equals("IT_CLIOSERVER"))
                        return "This is the server that is housing the CLIO database. This should be the full host name or I/P Address";
                else if (property.equals("IT_DEBUG_EMAIL"))
                        return "This is the eMail Address that the Quest Client will eMail if the user chooses to send the QUEST.DEBUG file";
                else if (property.equals("IT_DEBUG_SMTP"))
                        return "This is the host name or IP Address of the SMTP server that the Quest client uses to send a Quest.Debug file";
                else if (property.equals("IT_CLIOPORTNUM"))
                        return "This is the port number that db2jstrt is listening on the IT_CLIOSERVER server for the CLIO database";
                else if (property.equals("IT_CLIODBNAME"))
                        return "This is the name of the database on the IT_CLIOSERVER that Quest will attempt to connect to";


                // Reached when none of the names above match.
                return "No Description yet";
        }

        /**
         * Loads the selected record into the labels and edit fields. The "" + concatenation turns
         * the int into text, and a null string value appears as the text "null".
         */
        public void valueChanged(ListSelectionEvent e)
        {
                constantRec = (ConstantsRec)propertyList.getSelectedItem();

                st_PROPERTY_NAME.setText(constantRec.getConstant());
                mle_DESCRIPTION.setText(getDescription(constantRec.getConstant()));
                ef_INT_VALUE.setText("" + constantRec.getIntValue());
                ef_STRING_VALUE.setText("" + constantRec.getStringValue());
                ef_APPLICATION.setText("" + constantRec.getApplication());
        }

        /**
         * Dispatches on the event source. A combo change goes through refresh and so reloads from
         * the database, not only re-filtering the list already shown.
         */
        public void actionPerformed(ActionEvent e)
        {
                if (e.getSource() == pb_CLOSE)
                        GUISystem.getParentDefWin(this).closePanel(this, null);
                else if ( (e.getSource() == pb_SAVE) ||
                                        (e.getSource() == ef_APPLICATION) )
                        save();
                else if (e.getSource() == cb_FILTER_BY)
                        refresh();
                else if (e.getSource() == pb_NEW)
                        newConstant();
                else if (e.getSource() == ef_INT_VALUE)
                        ef_STRING_VALUE.requestFocus();
                else if (e.getSource() == ef_STRING_VALUE)
                        ef_APPLICATION.requestFocus();
        }

        /**
         * Doubles single quotes so the value can be placed inside an SQL string literal.
         */
        private static String escapeSql(String value)
        {
                // A null value is returned unchanged. For example, O'Brien becomes O''Brien, which
                // the database reads back as O'Brien inside quotes.
                return (value == null) ? null : value.replace("'", "''");
        }

        /**
         * Copies the edit fields into constantRec and then updates the database row whose CONSTANT
         * matches the record's name. Any exception, such as a NumberFormatException from an empty
         * or non-numeric integer field, is caught. In that case the work is rolled back, logged,
         * and reported in an error box. The SQLMethod is closed after both the success path and
         * the caught-error path.
         */
        private void save()
        {
                SQLMethod sqlMethod = new SQLMethod(1, "PropertyPanel.save", 5);

                try
                {
                        // Parsing happens before any database work, so bad integer text fails here
                        // and no statement is run.
                        constantRec.setIntValue(new Integer(ef_INT_VALUE.getText()));
                        constantRec.setStringValue(ef_STRING_VALUE.getText());
                        constantRec.setApplication(ef_APPLICATION.getText());

                        Statement stmt = sqlMethod.createStatement();

                        // A null statement is reported as an error without throwing, so no
                        // rollback happens on this path.
                        if (stmt != null)
                        {
                                // The integer goes in unquoted. The string values are put in
                                // quotes after escapeSql doubles any single quotes.
                                stmt.executeUpdate("UPDATE TIGRIS.CONSTANTS SET INTCONST    = " + constantRec.getIntValue() + ", " +
                                                                "    STRCONST    = '" + escapeSql(constantRec.getStringValue()) + "', " +
                                                                "    APPLICATION = '" + escapeSql(constantRec.getApplication()) + "' " +

                                                   "WHERE CONSTANT = '" + escapeSql(constantRec.getConstant()) + "'");
                                GUISystem.printBox(STR_INFO, STR_SAVED);
                                // constantRec came from the list's selection, so a repaint redraws
                                // the row with the values just set.
                                propertyList.repaint();
                        }
                        else
                                GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
                } catch (Exception e)
                {
                        sqlMethod.rollBack();
                        LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                        GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
                }
                sqlMethod.close();
        }

        /**
         * Asks for a name, and a cancelled dialog (null) or an empty name does nothing. Otherwise
         * it inserts a row with integer 0 and single-space string and application values, and
         * builds a matching ConstantsRec for the list. The new record is appended without passing
         * through applyFilter, so it shows even when the current filter would hide it.
         */
        private void newConstant()
        {
                String constantName = new SingleEntryDlg(GUISystem.getParentDefWin(this),
                                                                            "New Constant",
                                                                            "Please enter the name of the new constant",
                                                                            "", "").getResult();

                if (constantName != null && constantName.length() > 0)
                {
                        SQLMethod sqlMethod = new SQLMethod(1, "newConstant", 5);

                        try
                        {
                                Statement stmt = sqlMethod.createStatement();
                                // The last two values use the database's current user and current
                                // timestamp rather than values from this client.
                                stmt.executeUpdate("INSERT INTO TIGRIS.CONSTANTS VALUES ( '" + escapeSql(constantName) + "', 0, ' ', ' ', user, current timestamp)");

                                // Built with the same defaults as the INSERT so the list matches
                                // the stored row without a reload.
                                constantRec = new ConstantsRec(constantName, 0, " ", " ");
                                propertyList.add(constantRec);
                                // Selecting the new row makes it the target of the next save.
                                propertyList.setSelectedItem(constantRec, true);
                        } catch (Exception e)
                        {
                                sqlMethod.rollBack();
                                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                                GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
                        }

                        sqlMethod.close();
                }
        }

        /**
         * Print and preview both take the property list itself and the parent window, under the
         * same localized title.
         */
        public Object getPrintObject()
        {
                return new Print(propertyList, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS));
        }

        public Object getPreviewObject()
        {
                return new Preview(propertyList, GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS));
        }

        /**
         * Removes non-matching records from the given vector in place and returns that same
         * vector. NOTHING keeps everything, QUESTINPUT keeps names starting with "IT", and the
         * other two choices keep only four listed names each. refresh passes a clone so the shared
         * constants are not altered.
         */
        private Vector applyFilter(Vector constants)
        {
                int i = 0;
                int size = constants.size();
                String filter = (String)cb_FILTER_BY.getSelectedItem();

                // Each check below is guarded by its own filter value, so for a given choice at
                // most one of them can mark a record.
                if (filter.equals(NOTHING) == false)
                {
                        boolean filterOut = false;
                        ConstantsRec constantsRec = null;

                        while (i < size)
                        {
                                filterOut = false;
                                constantsRec = (ConstantsRec)constants.elementAt(i);

                                if ( (filter.equals(QUESTINPUT) == true) &&
                                         (constantsRec.constant.startsWith("IT") == false) )
                                        filterOut = true;
                                if ( (filter.equals(FILE_ATTACH) == true) &&
                                         (constantsRec.constant.equals("IT_FILELOC") == false) &&
                                         (constantsRec.constant.equals("IT_FILEHOST") == false) &&
                                         (constantsRec.constant.equals("IT_FILELOCTEMP") == false) &&
                                         (constantsRec.constant.equals("IT_FILEHOSTTEMP") == false))
                                        filterOut = true;
                                if ( (filter.equals(GRAPHICS) == true) &&
                                         (constantsRec.constant.equals("IT_IMAGELOC") == false) &&
                                         (constantsRec.constant.equals("IT_IMAGEHOST") == false) &&
                                         (constantsRec.constant.equals("IT_IMAGELOCTEMP") == false) &&
                                         (constantsRec.constant.equals("IT_IMAGEHOSTTEMP") == false))
                                        filterOut = true;

                                // On removal the later elements shift down one place, so i stays
                                // put and size shrinks. For example, with [A, IT_X, IT_Y] under
                                // QUESTINPUT, A is removed at i 0 and size becomes 2. IT_X is then
                                // kept at i 0, IT_Y is kept at i 1, and the loop ends at i 2.
                                if (filterOut == true)
                                {
                                        constants.removeElement(constantsRec);
                                        size--;
                                }
                                else
                                {
                                        i++;
                                }
                        }
                }

                return constants;
        }
}
