package com.ibm.nzna.projects.qit.questweb.image;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This Panel is displayed when you start the Image Management Tool desktop icon.
 * It lets you search graphics, preview them, list the documents using them,
 * and [Add][Edit][Delete] them.
 *
 */
public class ImageManagementPanel extends JPanel implements AppConst, ActionListener, ListSelectionListener, Runnable, QuestPanel {
    private JTextField ef_SEARCH = new JTextField();
    private JLabel st_SEARCH = new JLabel(Str.getStr(STR_SEARCH));
    private JList lb_RESULTS = new JList();
    private DButton pb_EDIT_DOC = new DButton(Str.getStr(STR_EDIT));
    private JScrollPane scr_RESULTS = new JScrollPane(lb_RESULTS);
    private JLabel st_PREVIEW = new JLabel(Str.getStr(STR_PREVIEW));
    private JLabel st_IMAGE = new JLabel();
    private JScrollPane scr_IMAGE = new JScrollPane(st_IMAGE);
    private HotLinkLabel pb_GO = new HotLinkLabel(Str.getStr(STR_GO));
    private JLabel st_DOCS = new JLabel(Str.getStr(STR_DOCUMENTS));
    private JList lb_DOCS = new JList();
    private JScrollPane scr_DOCS = new JScrollPane(lb_DOCS);
    private JLabel st_INFO = new JLabel();
    //buttons
    private DButton pb_DELETE = new DButton(Str.getStr(STR_DELETE));
    private DButton pb_ADD = new DButton(Str.getStr(STR_ADD));
    private DButton pb_EDIT = new DButton(Str.getStr(STR_EDIT));
    private DButton pb_SAVE_AS = new DButton("Save Image Locally");
    private DefaultListModel resultModel = new DefaultListModel();
    private volatile String currentImage = null;
    private final Object imageLock = new Object();

    /**
     * This method initializes all objects in this class.
     * 1. adds listeners to GUI objects
     * 2. sets borders and colours
     */
    public boolean initialize() {
        //Do general settings
        this.setBackground(Color.white);
        // Adding order does not decide placement; doLayout sets every bound by hand.
        this.add(st_SEARCH);
        this.add(ef_SEARCH);
        this.add(pb_GO);
        this.add(st_DOCS);
        this.add(scr_DOCS);
        this.add(pb_ADD);
        this.add(pb_EDIT);
        this.add(pb_DELETE);
        this.add(pb_EDIT_DOC);
        this.add(scr_RESULTS);
        this.add(st_PREVIEW);
        this.add(scr_IMAGE);
        this.add(st_INFO);
        this.add(pb_SAVE_AS);
        //colours and borders
        pb_GO.showSelection(false);
        ef_SEARCH.setBorder(GUISystem.blackBorder);
        scr_IMAGE.setBorder(GUISystem.blackBorder);
        scr_RESULTS.setBorder(GUISystem.blackBorder);
        st_SEARCH.setBackground(Color.white);
        pb_GO.setBackground(Color.white);
        scr_RESULTS.setBackground(Color.white);
        st_PREVIEW.setBackground(Color.white);
        scr_IMAGE.setBackground(Color.white);
        scr_IMAGE.getViewport().setBackground(Color.white);
        st_INFO.setBackground(Color.white);
        scr_DOCS.setBorder(GUISystem.blackBorder);
        // resultModel is the list's model, so search and addGraphic fill the results list by
        // editing resultModel directly.
        lb_RESULTS.setModel(resultModel);
        //add listeners
        pb_GO.addActionListener(this);
        ef_SEARCH.addActionListener(this);
        pb_SAVE_AS.addActionListener(this);
        lb_RESULTS.addListSelectionListener(this);
        pb_EDIT_DOC.addActionListener(this);
        pb_ADD.addActionListener(this);
        pb_EDIT.addActionListener(this);
        pb_DELETE.addActionListener(this);
        return true;
    }

    /**
     * This method handles the layout of the GUI object on the panel.
     */
    public void doLayout() {
        Dimension size = getSize();
        int x = 20;
        int y = 20;
        int rowHeight = GUISystem.getRowHeight();
        // super.doLayout runs first so the fixed bounds below override whatever the panel's layout
        // manager placed.
        super.doLayout();
        st_SEARCH.setBounds(x, y, 150, rowHeight);
        st_DOCS.setBounds(x + 310, y, 100, rowHeight);
        y += rowHeight;
        ef_SEARCH.setBounds(x, y, 200, rowHeight);
        pb_GO.setBounds(x + 205, y, 100, rowHeight);
        // The documents list fills the width up to the right margin. With width 800 it is 800 - 40
        // - 310 - 5 = 445 pixels wide.
        scr_DOCS.setBounds(x + 310, y, size.width - (x * 2) - 310 - 5, (rowHeight * 6) + 5);
        y += rowHeight + 5;
        scr_RESULTS.setBounds(x, y, 240, rowHeight * 5);
        y += (rowHeight * 5) + 5;
        pb_ADD.setBounds(x, y, 75, rowHeight);
        pb_EDIT.setBounds(x + 80, y, 75, rowHeight);
        pb_DELETE.setBounds(x + 160, y, 80, rowHeight);
        pb_EDIT_DOC.setBounds(x + 310, y, 75, rowHeight);
        y += rowHeight * 2;
        st_PREVIEW.setBounds(x, y, 200, rowHeight);
        y += rowHeight;
        // The preview takes the height left above the bottom row. With rowHeight 20, y is 230
        // here, so a 600-pixel panel gives 600 - 15 - 230 - 20 = 335.
        scr_IMAGE.setBounds(x, y, size.width - (x * 2), (size.height - 15) - y - rowHeight);
        pb_SAVE_AS.setBounds(x, size.height - rowHeight, 130, rowHeight);
        st_INFO.setBounds(x + 140, size.height - rowHeight, size.width - (x * 2), rowHeight);
    }

    /**
     * This object handles all user actions
     */
    public void actionPerformed(ActionEvent e) {
        // Enter in the search field and a click on the Go link both run the same search.
        if (e.getSource() == pb_GO || e.getSource() == ef_SEARCH)
            search();
        else if (e.getSource() == pb_SAVE_AS)
            saveAs();
        else if (e.getSource() == pb_EDIT_DOC || e.getSource() == lb_DOCS) {
            String ind = (String) lb_DOCS.getSelectedValue();
            if (ind != null && ind.indexOf("-") > 0) {
                // populateDocs builds document entries as "<DOCIND> - <TITLE>". Cutting one
                // character before the first "-" leaves the id, e.g. "1234 - Setup" gives indexOf
                // 5 and "1234".
                ind = ind.substring(0, ind.indexOf("-") - 1);
                EditDocument.editDocument(new DocumentRow(ind, false));
            }
        } else if (e.getSource() == pb_EDIT) {
            // getSelectedValue returns the first selected entry, so only that graphic is edited
            // when several are selected.
            String filename = (String) lb_RESULTS.getSelectedValue();
            if (filename != null)
                editGraphic(filename);
            else
                GUISystem.printBox("Info", "Please select a graphic to edit");
        } else if (e.getSource() == pb_ADD) {
            addGraphic();
        } else if (e.getSource() == pb_DELETE) {
            deleteGraphic();
        }
    }

    /*
    *	This is part of QuestPanel interface and allows us to specify which
    *	icon will be used for this object.
    */
    public ImageIcon getIcon() {
        return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL);
    }

    /*
    * This is part of QuestPanel interface and allows us to specify the name of
    * this panel.
     */
    public String getName() {
        return "Image Mgmt";
    }

    /**
     * This method is part of QuestPanel interface and is designed to allow you
     * to specify the contents of the NavPanel for this object when it is selected.
     */
    public NavPanel getDefaultNavPanel() {
        return null;
    }

    /**
     * This is part of QuestPanel interface and allows us to handle any startup
     * code.
     */
    public void start() {
    }

    /**
     * This is part of QuestPanel interface and allows us to handle any shutdown
     * code.
     */
    public boolean stop() {
        return true;
    }

    /**
     * This is part of QuestPanel interface and allows us to handle any shutdown
     * code.
     */
    public boolean shutdown() {
        return true;
    }

    /**
     * This is part of the QuestPanel interface and allows us to retrieve the
     * JComponent derived component of this object.
     */
    public JComponent getJComponent() {
        return this;
    }

    /**
     * This is part of the QuestPanel interface and allows us to receive
     * callbacks for the Edit Menu.
     */
    public boolean cutText() {
        return false;
    }

    /**
     * This is part of the QuestPanel interface and allows us to receive
     * callbacks for the Edit Menu.
     */
    public boolean pasteText() {
        return false;
    }

    /**
     * This is part of the QuestPanel interface and allows us to receive
     * callbacks for the Edit Menu.
     */
    public boolean copyText() {
        return false;
    }

    /**
     * Is a callback method for when a user activates the Refresh method from
     * this panel.
     */
    public void refresh() {
    }

    /**
     * Is a callback method that automatically gets called when you select this
     * panel.
     */
    public void panelSelected() {
    }

    /**
     * Is a callback method that automatically gets called when you deselect this
     * panel.
     */
    public void panelDeselected() {
    }

    /**
     * Is a callback method for when a user activates the bookmark method from
     * this panel.
     */
    public boolean bookmark() {
        return false;
    }

    ///////////////////////////////////////////////////////////
    //panel specific code starts here
    ///////////////////////////////////////////////////////////

    /**
     * This method queries the graphic file names matching the search text
     * and fills in the search results.
     */
    private void search() {
        String searchText = ef_SEARCH.getText();
        // Only an empty string is refused; spaces alone still run a query.
        if (searchText.length() > 0) {
            SQLMethod sqlMethod = new SQLMethod(1,
                                                new StringBuffer("search ( ").append(searchText).
                                                append(" )").toString(),
                                                5);
            resultModel.removeAllElements();
            // This placeholder is cleared only once executeQuery has returned.
            resultModel.addElement(new String("Please Wait"));
            try {
                Statement stmt = sqlMethod.createStatement();
                // Both sides are upper-cased, since DB2 translate with one argument upper-cases,
                // so the match ignores case. Single quotes are doubled, so o'neil becomes
                // '%O''NEIL%'.
                ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT FILENAME ").
                                                 append("FROM TIGRIS.GRAPHICDATA ").
                                                 append("WHERE translate(FILENAME) LIKE '%").
                                                 append(searchText.toUpperCase().replace("'", "''")).
                                                 append("%' ").
                                                 append("FOR FETCH ONLY").
                                                 toString());
                resultModel.removeAllElements();
                while (rs.next()) {
                    // Entries are trimmed, and those trimmed names are what later previews, saves,
                    // edits and deletes receive.
                    resultModel.addElement(rs.getString(1).trim());
                }
                rs.close();
            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_SEVERE, e);
            }
            // This runs on success and after any caught exception, since the catch takes every
            // Exception. rs is closed only on success.
            sqlMethod.close();
        } else
            GUISystem.printBox(Str.getStr(STR_INFO),
                               "Please enter text in the search box");
    }

    /*
    *	This is part of ListSelectionListener and allows us to pick up clicks on
    *	the search results and populate the preview
     */
    public void valueChanged(ListSelectionEvent e) {
        try {
            // The value is null when the selection is cleared, as happens after removeAllElements,
            // and then no thread starts.
            String value = (String) lb_RESULTS.getSelectedValue();
            if (value != null) {
                currentImage = value;
                new Thread(this, value).start();
            }
        } catch (Exception e1) {
        }
    }

    /**
     * This method takes care of populating the preview windows
     */
    private void setCurrentImage(String filename) {
        try {
            byte[] bytes = DocumentSQL.getImageData(filename);
            ImageIcon icon = new ImageIcon(bytes);
            if (icon != null) {
                st_IMAGE.setIcon(icon);
                // For a 640x480 file of 12345 bytes this reads "Image Size: 640x480  Size:"
                // followed by Text.formatNumber(12345).
                st_INFO.setText(new StringBuffer("Image Size: ").append(
                        icon.getIconWidth()).
                                append("x").append(icon.getIconHeight()).append(
                        "  Size:").
                                append(Text.formatNumber(bytes.length)).toString());
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
        }
        // This is outside the try, so the document list is still refreshed when the image cannot
        // be loaded.
        populateDocs(filename);
    }

    /**
     * This method saves (downloads) the selected graphic and saves it on
     * the user's local drive
     */
    private void saveAs() {
        String filename = (String) lb_RESULTS.getSelectedValue();
        try {
            if (filename != null && filename.length() > 0) {
                // The bytes are fetched before the dialog opens, so the read happens even if
                // nothing is saved.
                byte[] bytes = DocumentSQL.getImageData(filename);
                File[] files = GUISystem.getFileOpen(GUISystem.getParentDefWin(this),
                        "Save As", "", false);
                // A null array writes nothing; otherwise only files[0] is written.
                if (files != null) {
                    LogSystem.log(LogSystem.LOG_INFORMATION,
                                  new StringBuffer("Saving Graphic as ").
                                  append(files[0]).toString());
                    FileUtil.writeBytesToFile(files[0].toString(), bytes);
                }
            } else
                GUISystem.printBox("Info",
                                   "You must first select an image to save it");
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
        }
    }

    /**
     * This method simply populates the Documents list on this window
     */
    private void populateDocs(String filename) {
        SQLMethod sqlMethod = new SQLMethod(1,
                                            new StringBuffer(
                "populateDocs ( ").append(filename).append(" )").
                                            toString(),
                                            5);
        try {
            Vector results = new Vector(1);
            Statement stmt = sqlMethod.createStatement();
            ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT A.DOCIND, TITLE ").
                                             append(
                    "FROM TIGRIS.DOCUMENTS A, ").
                                             append("     TIGRIS.GRAPHICS B ").
                                             append(
                    "WHERE A.DOCIND = B.DOCIND AND ").
                                             append("      B.FILENAME = '").
                                             append(filename.replace("'", "''")).
                                             append("' ").
                                             append("FOR FETCH ONLY").
                                             toString());
            // The placeholder is shown only after the query has returned, and the real rows
            // replace it below.
            results.addElement("Reading Documents");
            lb_DOCS.setListData(results);
            results = new Vector(1);
            while (rs.next())
                results.addElement(new StringBuffer(String.valueOf(rs.getInt(1))).
                                   append(" - ").append(rs.getString(2).trim()).
                                   toString());
            rs.close();
            lb_DOCS.setListData(results);
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            // The rollback happens only on failure; close below runs either way.
            sqlMethod.rollBack();
        }
        sqlMethod.close();
    }

    /**
     * This method populates the live preview window
     */
    public void run() {
        String name = Thread.currentThread().getName();
        synchronized (imageLock) {
            if (name.equals(currentImage))
                setCurrentImage(name);
        }
    }

    /**
     * This method removes graphics from Quest
     */
    private void deleteGraphic() {
        Object[] items = lb_RESULTS.getSelectedValues();
        if (items != null && items.length > 0) {
            if (GUISystem.printBox("Question",
                                   "Are you sure you wish to delete all selected graphics?")) {
                for (int i = 0; i < items.length; i++) {
                    // Each selected name is deleted in turn. The list entries are removed only
                    // after the loop, and the preview and document list are cleared because they
                    // may show a removed graphic.
                    DocumentSQL.deleteGraphic((String) items[i]);
                }
                WinUtil.removeSelectedItems(lb_RESULTS);
                lb_DOCS.setListData(new Vector());
                st_IMAGE.setIcon(null);
                st_INFO.setText("");
            }
        } else
            GUISystem.printBox("Info",
                               "Please select 1 or more graphics to delete");
    }

    /**
     * This method allows users to add new graphics
     */
    private void addGraphic() {
        File[] openFile = GUISystem.getFileOpen(GUISystem.getParentDefWin(this),
                                                "New Graphic",
                                                PropertySystem.
                                                getString(PropertySystem.PROPERTY_IMPORT_DIRECTORY));
        try {
            if (openFile != null) {
                // Names are lower-cased before the duplicate check and the insert, so graphics
                // added here are always stored under a lower-case name.
                String filename = Text.stripPath(openFile[0].toString().
                                                 toLowerCase());
                byte[] bytes = FileUtil.readBytesFromFile(openFile[0].toString());
                // A null from getImageData is taken to mean no graphic has this name yet.
                if (DocumentSQL.getImageData(filename) == null) {
                    int sqlCode = DocumentSQL.createGraphic(filename, bytes, true);
                    // Any non-zero code means the insert failed, and it is shown to the user as
                    // is.
                    if (sqlCode == 0) {
                        Vector newList = new Vector(1);
                        newList.addElement(filename);
                        ef_SEARCH.setText("");
                        resultModel.removeAllElements();
                        lb_DOCS.setListData(new Vector(1));
                        resultModel.addElement(filename);
                        // Selecting index 0 fires valueChanged, which starts the preview thread
                        // for the new graphic.
                        lb_RESULTS.setSelectedIndex(0);
                    } else
                        GUISystem.printBox("Error",
                                           new StringBuffer(
                                "The graphic could not be added. SQLCode:")
                                           .append(sqlCode).toString());
                } else if (GUISystem.printBox("Question",
                                              new StringBuffer(
                        "You cannot create that image because there already is an image called '")
                                              .append(filename)
                                              .append(
                        "' in Quest. Would you like to see that graphic?").
                                              toString())) {
                    resultModel.removeAllElements();
                    resultModel.addElement(filename);
                    lb_RESULTS.setSelectedIndex(0);
                }
                // This is saved whether or not the graphic was added. It is the value both Add and
                // Edit pass to getFileOpen from PropertySystem.getString(42).
                PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_DIRECTORY,
                                         openFile[1].getAbsolutePath());
            }
        } catch (SQLException e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            GUISystem.printBox("Error",
                               "The graphic could not be created. Please check QUEST.DEBUG for more info");
        } catch (IOException e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
            GUISystem.printBox("Error",
                               "The graphic file could not be read. Please check QUEST.DEBUG for more info");
        }
    }

    /**
     * This method allows users to edit graphics
     */
    private void editGraphic(String editFilename) {
        // The chosen file only supplies bytes; the graphic keeps the name editFilename.
        if (GUISystem.printBox("Question",
                               new StringBuffer(
                "You will be prompted for the file which contains the image to update the '").
                               append(editFilename)
                               .append(
                "' image with. This file does not need to be the same name. Do you wish to continue?").
                               toString())) {
            File[] openFile = GUISystem.getFileOpen(GUISystem.getParentDefWin(this),
                                                    "Edit Graphic",
                                                    PropertySystem.getString(
                    PropertySystem.PROPERTY_IMPORT_DIRECTORY));
            try {
                if (openFile != null) {
                    Text.stripPath(openFile[0].toString().
                                   toLowerCase());
                    byte[] bytes = FileUtil.readBytesFromFile(openFile[0].toString());
                    if (DocumentSQL.setGraphicBytes(editFilename, bytes, true)) {
                        currentImage = editFilename;
                        new Thread(this, editFilename).start();
                    }
                    PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_DIRECTORY,
                                             openFile[1].getAbsolutePath());
                }
            } catch (SQLException e) {
                LogSystem.log(LogSystem.LOG_SEVERE, e);
                GUISystem.printBox("Error",
                                   "The graphic could not be edited. Please check QUEST.DEBUG for more info");
            } catch (IOException e) {
                LogSystem.log(LogSystem.LOG_SEVERE, e);
                GUISystem.printBox("Error",
                                   "The graphic file could not be read. Please check QUEST.DEBUG for more info");
            }
        }
    }

}
