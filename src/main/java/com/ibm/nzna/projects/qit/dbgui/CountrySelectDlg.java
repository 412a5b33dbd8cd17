package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.StringTreeRenderer;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Select a country.
 *
 */
public class CountrySelectDlg extends JDialog implements AppConst, ActionListener
{
    /** Country tree in scroll pane. */
    private JScrollPane scr_COUNTRIES = null;
    /** JTree reference for the country tree. */
    private JTree countryTree = null;
    /** OK button. */
    private DButton pb_OK = null;
    /** Cancel button. */
    private DButton pb_CANCEL = null;
    /** Title text. */
    private JLabel st_TITLE = null;
    /** Standard shared button panel. */
    private ButtonPanel buttonPanel = null;
    // Data
    /** Stores returned items in Vector. */
    private Vector returnVec = null;
    /** Restricts the countries shown. */
    private Vector countryFilter = null;

    /**
     * Create a lookup dialog used to select a country..
     *
     * @param parent the frame to center in
     */
    public CountrySelectDlg(Frame parent)
    {
        super(parent, Str.getStr(STR_SELECT_A_COUNTRY), true);
        initialize();
    }

    /**
     * Build dialog with a set of countries to choose from.
     *
     * @param parent the frame to center in
     * @param cf the list of countries to show
     */
    public CountrySelectDlg(Frame parent, Vector cf)
    {
        super(parent, Str.getStr(STR_SELECT_A_COUNTRY), true);
        // A null or empty filter shows every country the user is authorized for.
        countryFilter = cf;
        initialize();
    }

    /**
     * Show the dialog and return the selected countries.
     */
    public Vector getResult()
    {
        setVisible(true);
        // The dialog is modal, so this blocks until it closes. It returns null on Cancel or when
        // closed without OK, and an empty Vector when OK is pressed with nothing selected.
        return(returnVec);
    }

    /**
     * Build the dialog components.
     */
    private void initialize()
    {
        Container c = getContentPane();

        st_TITLE = new JLabel(Str.getStr(STR_SELECT_A_COUNTRY));
        countryTree = new JTree();
        scr_COUNTRIES = new JScrollPane(countryTree);
        pb_OK = new DButton(Str.getStr(STR_OK));
        pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
        buttonPanel = new ButtonPanel();

        // set the expand/collapse icons
        UIManager.put("Tree.expandedIcon", ImageSystem.getImageIcon(this, ImageSystem.OPEN_TREE));
        // UIManager defaults are application-wide, so these icons stay in effect for trees built
        // after this dialog.
        UIManager.put("Tree.collapsedIcon", ImageSystem.getImageIcon(this, ImageSystem.CLOSE_TREE));
        buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
            ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

        scr_COUNTRIES.setBorder(GUISystem.loweredBorder);

        pb_OK.addActionListener(this);
        pb_CANCEL.addActionListener(this);

        c.setLayout(null);
        c.add(st_TITLE);
        c.add(scr_COUNTRIES);
        c.add(buttonPanel);

        buttonPanel.add(pb_OK);
        buttonPanel.add(pb_CANCEL);

        GUISystem.setPropertiesOnPanel(c);

        // The tree must exist before this call, because refreshList installs its renderer and
        // model.
        refreshList();

        setSize(300, 300);

        // Center window on parent

        WinUtil.centerChildInParent(this, WinUtil.getParentFrame(this));
    }

    /**
     * Format the components on the dialog..
     */
    public void doLayout()
    {
        Dimension d = getSize();
        int x = 5;
        int y = 0;
        int h = GUISystem.getRowHeight();

        super.doLayout();

        st_TITLE.setBounds(x, y, d.width - (x * 2), h);
        y = y + h + 2;
        // Height leaves 80 pixels for the title and buttons. At 300x300 with row height 20, the
        // tree sits at (5,22) and is 285x220, and the buttons sit at y 245.
        scr_COUNTRIES.setBounds(x, y, d.width - (x * 3), d.height - 80);
        buttonPanel.setBounds(x, d.height - 55, d.width, 25);
    }   // end doLayout()

    /* Action handler. */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == pb_CANCEL)
        {
            // Null lets the caller tell Cancel apart from an OK with no selection.
            returnVec = null;
            dispose();
        }
        else if(e.getSource() == pb_OK)
        {
            saveData();
            dispose();
        }
    }

    /**
     * Build the country tree
     */
    private void refreshList()
    {
        // Countries from type list 3 are nested under the geo whose ind matches their geoInd.
        Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
        Vector cv = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
        StringTreeNode rootNode = new StringTreeNode(Str.getStr(STR_SUPPORTED_COUNTRIES));
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        StringTreeNode currGeoNode = null;
        StringTreeRenderer renderer = null;

        countryTree.setCellRenderer(renderer = new StringTreeRenderer());
        renderer.setPreferredWidth(200);

        if(v != null)
        {
            int vSize = v.size();
            int i = 0;
            int countryIndex = 0;
            int cvSize = (cv != null) ? cv.size() : 0;
            TypeCountryCodeRec cc = null;
            TypeGeoRec g = null;

            for(i = 0; i < vSize; i++)
            {
                g = (TypeGeoRec)v.elementAt(i);
                if(g.getInd() != 6)
                {
                    // system geo is not interesting

                    currGeoNode = new StringTreeNode(g.toString(), g);
                    rootNode.add(currGeoNode);
                    // The whole country list is scanned again for every geo, so the cost is geos
                    // times countries.
                    countryIndex = 0;
                    if(cv != null)
                    {
                        for(; countryIndex < cvSize; countryIndex++)
                        {
                            cc = (TypeCountryCodeRec)cv.elementAt(countryIndex);
                            if(cc.geoInd == g.getInd())
                            {
                                // A country is shown only if it passes the filter and the user has
                                // that country.
                                if(countryInFilter(cc) &&
                                UserSystem.hasCountry(cc.getInd()))
                                {
                                    currGeoNode.add(new StringTreeNode(cc.toString(), cc));
                                }
                            }
                        }
                    }
                }
            }
        }

        countryTree.setModel(treeModel);
        // Only the root is expanded, so geos are visible and their countries start collapsed.
        countryTree.expandRow(0);
    }   // end refreshList()

    /**
     * Gather the countries selected into the result vector.
     */
    private void saveData()
    {
        TreePath[] ta = countryTree.getSelectionPaths();

        // A fresh Vector is built on every OK, so earlier results are never reused.
        returnVec = new Vector(1, 10);

        if(ta != null && ta.length > 0)
        {
            int i = 0;
            StringTreeNode n = null;
            for(i = 0; i < ta.length; i++)
            {
                n = (StringTreeNode)ta[i].getLastPathComponent();
                Object o = n.getData();
                if(o instanceof TypeGeoRec)
                {
                    TypeGeoRec g = (TypeGeoRec)o;
                    if(g.getInd() == 6)
                    {
                        // move to end of list
                        i = ta.length;
                        returnVec.removeAllElements();
                    }
                    // A selected geo adds all of its authorized countries, checked against user
                    // authority and countryFilter. A country already in the result is not
                    // added again.
                    copyCountryVec(returnVec, g.getInd());
                }
                else if(o instanceof TypeCountryCodeRec && !returnVec.contains(o))
                {
                    returnVec.addElement(o);
                }
            }
        }
    }   // end saveData()

    /**
     * Add matching countries from the Type list.
     *
     * @param countryVec the vector to place the items in.
     * @param geoInd only copy these
     */
    private void copyCountryVec(Vector countryVec, int geoInd)
    {
        Vector v = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
        if(v != null && v.size() > 0)
        {
            int i = 0;
            int size = v.size();
            TypeCountryCodeRec r = null;
            // A geoInd of 6 matches every country, whatever its geo.
            for(i = 0; i < size; i++)
            {
                r = (TypeCountryCodeRec)v.elementAt(i);
                // match geo area
                if(r.geoInd == geoInd || geoInd == 6)
                {
                    if(countryInFilter(r) && UserSystem.hasCountry(r.getInd()) && !countryVec.contains(r))
                    {
                        // match for users authorized countries
                        countryVec.addElement(r);
                    }
                }
            }
        }
    }   // end copyCountryVec()

    /**
     * @return true when the parameter is or should appear in the selectable countries
     */
    private boolean countryInFilter(TypeCountryCodeRec cc)
    {
        boolean inFilter = true;
        if(countryFilter != null && countryFilter.size() > 0)
        {
            // Membership uses TypeCountryCodeRec.equals, so the filter must hold matching records.
            inFilter = (countryFilter.contains(cc) == true);
        }
        return(inFilter);
    }
}
