/*
 * Maintains teams in a panel that shows the selected team's name, description, granted authorities
 * and members. It lets the user create, edit or delete teams, grant or revoke authority/language
 * pairs, and add or remove members. Each change builds its SQL statements joined by
 * SqlRunner.END_DELIM and runs them as one batch through QITSqlRunner, updating the on-screen
 * lists and the cached vectors authVec and memberVec alongside. Selecting a team through
 * setTeamRec stores it in currentTeamRec and starts a thread named REFRESH, whose run branch
 * reloads both vectors from TeamSQL.readAssoc under refreshLock. initialize must run before start,
 * refresh or setTeamRec, because it creates the lists and the navigation panel those methods use.
 */
package com.ibm.nzna.projects.qit.admin.teammaint;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeAuthRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.ListDlg;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The STR_ constants used unqualified throughout come from the implemented interfaces, since
 * nothing else in scope declares them.
 */
public class TeamMaintPanel
        extends JPanel
        implements PrintPanel, PreviewPanel, ActionListener, Runnable, QuestPanel, AppConst {

    /**
     * Thread names that run compares against to choose its work; the string values only need to
     * differ from each other, since both sides always go through these constants.
     */
    private static final String THREAD_REMOVE = "REMOVE";
    private static final String THREAD_REFRESH = "REFRESH";
    private static final String THREAD_ADDUSERS = "ADDUSER";

    /**
     * Authorities currently granted to currentTeamRec, filled by TeamSQL.readAssoc and kept in
     * step by addAuths and revoke; addAuths checks it to skip pairs already granted.
     */
    private Vector authVec = new Vector(50, 10);
    /**
     * Members of currentTeamRec, filled by the refresh thread and kept in step by addUsers and
     * removeUsers; addUsers checks it so a user is not inserted twice.
     */
    private Vector memberVec = new Vector(100, 20);
    /**
     * Team shown in the panel; null until a team is set and again after a successful delete, and
     * actionPerformed refuses team-specific buttons while it is null.
     */
    private TypeTeamRec currentTeamRec = null;
    private Vector newUserVec = null;
    /**
     * Serializes refresh threads, so two quick selections cannot interleave clearing and filling
     * the shared vectors and lists.
     */
    private final Object refreshLock = new Object();

    /**
     * Team navigation list, created in initialize with a reference back to this panel; its
     * refreshList is called whenever the set of teams changes.
     */
    private TeamNavPanel defaultNavPanel = null;


    /**
     * Team name and description labels, filled by the refresh thread and blanked by refresh.
     */
    private JTitle st_TEAM = new JTitle("");
    private JLabel st_DESCRIPT = new JLabel("");
    private JTitle st_USERS = new JTitle(Str.getStr(STR_MEMBERS));
    private JTitle st_AUTHS = new JTitle(Str.getStr(STR_AUTHORITIES));
    /**
     * Both lists stay null until initialize runs, so any method touching them needs initialize
     * first.
     */
    private MultiList authorities = null;
    private MultiList memberList = null;

    /**
     * Grant, revoke, add and remove sit inside the panel; refreshAll sets their texts again.
     */
    private DButton pb_GRANT = new DButton(Str.getStr(STR_GRANT));
    private DButton pb_REVOKE = new DButton(Str.getStr(STR_REVOKE));
    private DButton pb_ADD = new DButton(Str.getStr(STR_ADD));
    private DButton pb_REMOVE = new DButton(Str.getStr(STR_REMOVE));
    /**
     * Close, new, edit and delete are built in initialize and placed in the parent window by start
     * rather than in this panel.
     */
    private ActionButton pb_CLOSE = null;
    private ActionButton pb_NEW = null;
    private ActionButton pb_DELETE = null;
    private ActionButton pb_EDIT = null;


    private Insets buttonInsets = new Insets(2, 2, 2, 2);

    private JPanel authPanel = new JPanel();
    private JPanel userPanel = new JPanel();
    private JPanel namePanel = new JPanel();

    private ButtonPanel authButtonPanel = new ButtonPanel();
    private ButtonPanel userButtonPanel = new ButtonPanel();



    /**
     *  Builds the panel's components and layout.
     *
     * @return    Always true
     */
    public boolean initialize() {
        // Images
        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
                                    ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
                                    Str.getStr(STR_CLOSE_THIS_PANEL));
        // Each ActionButton takes a label, an icon and a tooltip-style description, all from Str
        // and ImageSystem.
        pb_NEW = new ActionButton(Str.getStr(STR_NEW),
                                  ImageSystem.getImageIcon(this, ImageSystem.NEW),
                                  Str.getStr(STR_CREATE_TEAM));
        pb_EDIT = new ActionButton(Str.getStr(STR_EDIT),
                                   ImageSystem.getImageIcon(this, ImageSystem.EDIT),
                                   Str.getStr(STR_EDIT_TEAM));
        pb_DELETE = new ActionButton(Str.getStr(STR_DELETE),
                                     ImageSystem.getImageIcon(this, ImageSystem.DELETE),
                                     Str.getStr(STR_DELETE_TEAM));


        // Lists
        memberList = new MultiList(GUISystem.getFontUtil());
        // Both lists use the shared font utility so their rows match the rest of the window.
        authorities = new MultiList(GUISystem.getFontUtil());

        // Panels
        defaultNavPanel = new TeamNavPanel(this);

        // Transparency
        memberList.setOpaque(false);
        // Lists, buttons, labels and sub-panels are made transparent so the white background set
        // below shows through everywhere.
        authorities.setOpaque(false);
        memberList.setBorder(null);
        authorities.setBorder(null);
        pb_GRANT.setOpaque(false);
        pb_REVOKE.setOpaque(false);
        pb_ADD.setOpaque(false);
        pb_REMOVE.setOpaque(false);
        st_TEAM.setOpaque(false);
        st_DESCRIPT.setOpaque(false);
        st_AUTHS.setOpaque(false);
        st_AUTHS.setFont(FontSystem.smallTitleFont);
        st_USERS.setOpaque(false);
        st_USERS.setFont(FontSystem.smallTitleFont);
        pb_GRANT.setMargin(buttonInsets);
        pb_REVOKE.setMargin(buttonInsets);
        pb_ADD.setMargin(buttonInsets);
        pb_REMOVE.setMargin(buttonInsets);
        setBackground(Color.white);
        namePanel.setOpaque(false);
        authPanel.setOpaque(false);
        userPanel.setOpaque(false);
        userButtonPanel.setOpaque(false);
        authButtonPanel.setOpaque(false);

        // Action Listeners
        pb_GRANT.addActionListener(this);
        pb_REVOKE.addActionListener(this);
        pb_ADD.addActionListener(this);
        pb_REMOVE.addActionListener(this);
        authorities.addActionListener(this);
        memberList.addActionListener(this);

        // Button Panel
        pb_CLOSE.addActionListener(this);
        pb_NEW.addActionListener(this);
        pb_EDIT.addActionListener(this);
        pb_DELETE.addActionListener(this);

        // Layout
        setLayout(null);
        namePanel.setLayout(new BorderLayout());
        namePanel.add(st_TEAM, BorderLayout.CENTER);
        namePanel.add(st_DESCRIPT, BorderLayout.SOUTH);
        authPanel.setLayout(new BorderLayout());
        authButtonPanel.add(pb_GRANT);
        authButtonPanel.add(pb_REVOKE);
        authPanel.add(st_AUTHS, BorderLayout.NORTH);
        authPanel.add(authorities, BorderLayout.CENTER);
        authPanel.add(authButtonPanel, BorderLayout.SOUTH);
        userPanel.setLayout(new BorderLayout());
        userButtonPanel.add(pb_ADD);
        userButtonPanel.add(pb_REMOVE);
        userPanel.add(st_USERS, BorderLayout.NORTH);
        userPanel.add(memberList, BorderLayout.CENTER);
        userPanel.add(userButtonPanel, BorderLayout.SOUTH);
        add(namePanel);
        add(authPanel);
        add(userPanel);
        GUISystem.setPreferredButton(pb_GRANT);
        GUISystem.setPreferredButton(pb_REVOKE);
        GUISystem.setPreferredButton(pb_ADD);
        GUISystem.setPreferredButton(pb_REMOVE);


        // Display refresh
        refreshAll();

        return true;
    }


    /**
     *  Stacks the name, authority and user panels vertically.
     */
    public void doLayout() {
        // Heights are multiples of the row height; with a row height of 20 the name panel spans 0
        // to 60, the authority panel starts at 65 with height 200, and the user panel starts at
        // 270 and takes the rest of the height less 15.
        Dimension size = getSize();
        int x = 0;
        int y = 0;
        int rowHeight = GUISystem.getRowHeight();

        super.doLayout();
        // x stays 0, so each sub-panel gets the full width.
        namePanel.setBounds(x, y, size.width - (x * 2), rowHeight * 3);
        y += (rowHeight * 3) + 5;
        authPanel.setBounds(x, y, size.width - (x * 2), rowHeight * 10);
        y += (rowHeight * 10) + 5;
        userPanel.setBounds(x, y, size.width - (x * 2), size.height - y - 15);
    }


    /**
     *  Adds the action buttons to the parent window and clears the display.
     */
    public void start() {
        // The panel must already sit inside an AppDefaultWin, since the action buttons are added
        // to that window.
        AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addActionComponent(this, pb_NEW);
        parentWin.addActionComponent(this, pb_EDIT);
        parentWin.addActionComponent(this, pb_DELETE);
        // Reloads the team list and blanks the team display, so no team appears selected after
        // start.
        refresh();
    }


    /**
     * Button texts and column headers
     */
    public void refreshAll() {
        // Five blank member headings and one blank authority heading set the column counts; the
        // headings are hidden below, so only the count and widths matter.
        String[] userTitle = {"", "", "", "", ""};
        String[] authTitle = {""};

        // Buttons
        pb_GRANT.setText(Str.getStr(STR_GRANT));
        pb_REVOKE.setText(Str.getStr(STR_REVOKE));
        pb_ADD.setText(Str.getStr(STR_ADD));
        pb_REMOVE.setText(Str.getStr(STR_REMOVE));

        authorities.setColumnHeadings(authTitle);
        // The single authority column and the four trailing member columns are 250 pixels wide;
        // the first member column is 100.
        authorities.setColumnWidth(0, 250);

        memberList.setColumnHeadings(userTitle);
        memberList.setColumnWidth(0, 100);
        memberList.setColumnWidth(1, 250);
        memberList.setColumnWidth(2, 250);
        memberList.setColumnWidth(3, 250);
        memberList.setColumnWidth(4, 250);
        memberList.showColumnHeadings(false);
        authorities.showColumnHeadings(false);
    }


    /**
     *  Thread body; the work done depends on the thread's name.
     */
    public void run() {

        // The thread's name picks the work: REFRESH reloads the current team, REMOVE and ADDUSER
        // call removeUsers and addUsers, and any other name does nothing.
        String name = Thread.currentThread().getName();

        if (name.equals(THREAD_REFRESH)) {
            // currentTeamRec is read once, so a later selection or a delete that sets it to null
            // does not change which team this thread loads.
            TypeTeamRec teamRec = currentTeamRec;
            synchronized (refreshLock) {
            if (teamRec != null) {
                // Both lists are emptied first so the previous team's rows do not stay visible
                // while the database is read.
                Vector blankVec = new Vector();


                authorities.setData(blankVec);

                memberList.setData(blankVec);

                GUISystem.getParentDefWin(this).setStatus(Str.getStr(STR_READING));

                // The vectors are emptied before readAssoc fills them, so no rows from an earlier
                // team remain.
                authVec.removeAllElements();
                memberVec.removeAllElements();
                // The team index is narrowed to short for readAssoc.
                TeamSQL.readAssoc((short) teamRec.getInd(),
                                  authVec,
                                  memberVec);

                // A list is given data only when rows were found; otherwise it keeps the blank
                // vector set above.
                if (authVec != null && authVec.size() > 0) {
                    authorities.setData(authVec);
                }

                if (memberVec != null && memberVec.size() > 0) {
                    // Member counts go to standard output, not to the status bar.
                    System.out.println("Member Vec is " + memberVec.size());

                    memberList.setData(memberVec);

                } else {
                    System.out.println("Member LIst NULL! ");
                }



                // Labels take the record's short and long descriptions, matching what createTeam
                // and edit store.
                st_TEAM.setText(teamRec.getShortDescript());
                st_DESCRIPT.setText(teamRec.getLongDescript());

                // Clears the reading message set above.
                GUISystem.getParentDefWin(this).setStatus(null);
            }
            }
        } else if (name.equals(THREAD_REMOVE)) {
            removeUsers();




        } else if (name.equals(THREAD_ADDUSERS)) {
            addUsers();
        }
    }

    /**
     *  Asks for a name and description and creates a new team.
     */
    public void createTeam() {
        String teamName = null;
        String teamDescript = null;
        TypeTeamRec teamRec = null;
        String insertSQL = null;

        // Both dialogs are always shown in turn; a null or empty result from either one stops
        // creation.
        teamName = (new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_NEW),
                                       Str.getStr(STR_TEAM_NAME), "", "")).getResult();
        teamDescript = (new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_NEW),
                                           Str.getStr(STR_TEAM_DESCRIPTION), "", "")).getResult();

        if (teamName != null && teamDescript != null) {
            if (teamName.length() > 0 && teamDescript.length() > 0) {
                // check for duplicates

                if (duplicateTeam(teamName, teamDescript)) {
                    GUISystem.printBox("Info", "You cannot create a team that has the same Team Name or Team Description");
                } else {
                    // The new team's index comes from the TGROUPIND counter before the insert, so
                    // the record and the row share it.
                    teamRec = new TypeTeamRec(Counter.getCounter(LogSystem.getInstance(), "TGROUPIND"),
                                              teamName,
                                              teamDescript);

                    // Single quotes are doubled to keep names inside the SQL literal; for example
                    // O'Hare is written as 'O''Hare'.
                    insertSQL = "INSERT INTO TIGRIS.USERGROUP ( " +
                            "USERGROUP, DESCRIPT, " +
                            "LONGDESCRIPT, DBUSER, " +
                            "CHANGEDTIME ) " +
                            "VALUES ( " +
                            teamRec.getInd() + ", " +
                            "'" + teamName.replace("'", "''") + "', " +
                            "'" + teamDescript.replace("'", "''") + "', " +
                            "'" + UserSystem.getUserId() + "', " +
                            "CURRENT TIMESTAMP )" +
                            SqlRunner.END_DELIM;

                    // Only after the insert succeeds is the team added to the cached type list,
                    // the navigation list reloaded and the new team shown.
                    if (QITSqlRunner.sqlRunner(insertSQL)) {
                        TypeList.addToList(teamRec,
                                           TypeList.TYPE_TEAM);
                        defaultNavPanel.refreshList();
                        setTeamRec(teamRec);
                    }
                }
            }
        }
    }

    /**
     *  Asks for a new name and description for the current team and saves them.
     */
    public void edit() {
        String teamName = null;
        String teamDescript = null;

        // Both dialogs open prefilled with the current values; a null or empty result from either
        // leaves the team unchanged.
        teamName = (new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_EDIT),
                                       Str.getStr(STR_TEAM_NAME), currentTeamRec.getShortDescript(), "")).getResult();

        teamDescript = (new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_NEW),
                                           Str.getStr(STR_TEAM_DESCRIPTION), currentTeamRec.getLongDescript(), "")).getResult();

        if (teamName != null && teamDescript != null) {
            if (teamName.length() > 0 && teamDescript.length() > 0) {
                // The cached record gets the new values only after the UPDATE succeeds.
                String sql = "UPDATE TIGRIS.USERGROUP " +
                        "SET DESCRIPT     = '" + teamName.replace("'", "''") + "', " +
                        "    LONGDESCRIPT = '" + teamDescript.replace("'", "''") + "', " +
                        "    DBUSER       = '" + UserSystem.getUserId() + "', " +
                        "    CHANGEDTIME  = CURRENT TIMESTAMP " +
                        "WHERE USERGROUP = " + currentTeamRec.getInd() +
                        SqlRunner.END_DELIM;

                if (QITSqlRunner.sqlRunner(sql)) {
                    currentTeamRec.setDescript(teamName);
                    currentTeamRec.setLongDescript(teamDescript);
                }

                // Clears the display and reloads the navigation list, then loads the team again,
                // whether or not the update succeeded.
                refresh();
                setTeamRec(currentTeamRec);
            }
        }

    }


    /**
     *  Deletes the current team if it may be deleted.
     */
    public void delete() {
        String deleteSQL = null;

        // display wait message
        GUISystem.getParentDefWin(this).setStatus(STR_VALIDATING);

        // TeamSQL.validateTeamDelete decides whether the team may go; when it refuses, nothing is
        // deleted and an info box is shown.
        if (TeamSQL.validateTeamDelete(currentTeamRec.getInd())) {
            // Authority rows for the team are deleted before the team row, both in one batch.
            deleteSQL = "DELETE FROM TIGRIS.USERGROUPAUTH WHERE USERGROUP = " + currentTeamRec.getInd() +
                    SqlRunner.END_DELIM +
                    "DELETE FROM TIGRIS.USERGROUP     WHERE USERGROUP = " + currentTeamRec.getInd() +
                    SqlRunner.END_DELIM;

            // On success the team leaves the cached type list and the display is cleared;
            // currentTeamRec is nulled so later buttons ask for a selection again.
            if (QITSqlRunner.sqlRunner(deleteSQL)) {
                TypeList.removeFromList(currentTeamRec,
                                        TypeList.TYPE_TEAM);
                defaultNavPanel.refreshList();
                refresh();
                currentTeamRec = null;
            } else {
                GUISystem.printBox("Error", "The team could not be deleted.");
            }
        } else {
            GUISystem.printBox(STR_INFO,
                               STR_TEAM_DELETE_NOT_VALID);
        }

        // clear wait message
        GUISystem.getParentDefWin(this).setStatus(null);
    }



    /**
     *  Removes the selected members from the current team.
     */
    public void removeUsers() {
        String insertSQL = "";
        // Works on the rows selected in the member list; with nothing selected no SQL is run.
        Vector selVec = memberList.getSelection();


        if (selVec != null && selVec.size() > 0) {
            int size = selVec.size();


            for (int i = 0; i < size; i++) {
                // Each selected row is removed from the list and from memberVec and gets its own
                // DELETE; all statements run as one batch after the loop.
                memberList.remove((MultiListRow) selVec.elementAt(i));
                insertSQL += "DELETE FROM TIGRIS.USERIDUSERGROUP " +
                        "WHERE USERGROUP = " + currentTeamRec.getInd() +
                        " AND " +
                        "USERID    = '" + ((UserRec) selVec.elementAt(i)).getUserId() + "'" +
                        SqlRunner.END_DELIM;

                memberVec.removeElement(selVec.elementAt(i));

            }

            if (insertSQL != null) {

                QITSqlRunner.sqlRunner(insertSQL);
            }
        }
    }


    /**
     * Removes the selected authority/language pairs from the list and from authVec, and deletes
     * their USERGROUPAUTH rows matched on team, authority and language, all in one batch.
     */
    public void revoke() {
        String insertSQL = "";
        Vector selVec = authorities.getSelection();


        if (selVec != null && selVec.size() > 0) {
            int size = selVec.size();


            for (int i = 0; i < size; i++) {
                authorities.remove((MultiListRow) selVec.elementAt(i));
                authVec.removeElement(selVec.elementAt(i));
                insertSQL += "DELETE FROM TIGRIS.USERGROUPAUTH " +
                        "WHERE USERGROUP = " + currentTeamRec.getInd() +
                        " AND " +
                        "AUTHIND   = " + ((UserGroupAuth) selVec.elementAt(i)).getAuthInd() +
                        " AND " +
                        "LANGUAGEIND = " + ((UserGroupAuth) selVec.elementAt(i)).getLanguageInd() +
                        SqlRunner.END_DELIM;
            }

            if (insertSQL != null) {

                QITSqlRunner.sqlRunner(insertSQL);
            }
        }
    }


    /**
     * Lets the user pick users in a SelectUserDlg and adds those not yet members to the list,
     * memberVec and the database.
     */
    public void addUsers() {
        String insertSQL = "";

        Vector vec = (new SelectUserDlg(GUISystem.getParentDefWin(this), true)).getResult();

        if (vec != null && vec.size() > 0) {
            int size = vec.size();

            for (int i = 0; i < size; i++) {
                // Users already in memberVec are skipped; picking three users of whom one is
                // already a member yields two INSERT statements.
                if (!StoreUtil.vectorContains(memberVec, vec.elementAt(i))) {
                    memberList.add((MultiListRow) vec.elementAt(i));

                    insertSQL += "INSERT INTO TIGRIS.USERIDUSERGROUP ( " +
                            "USERGROUP, USERID, DBUSER, " +
                            "CHANGEDTIME ) " +
                            "VALUES ( " + currentTeamRec.getInd() + ", " +
                            " '" + ((UserRec) vec.elementAt(i)).getUserId() + "', " +
                            " '" + UserSystem.getUserId() + "', " +
                            " CURRENT TIMESTAMP )" +
                            SqlRunner.END_DELIM;
                    memberVec.addElement(vec.elementAt(i));
                }

            }

            // The batch runs only when at least one new member produced an INSERT.
            if (insertSQL.length() > 0) {

                QITSqlRunner.sqlRunner(insertSQL);
            }
        }
    }


    /**
     * Has no body, so calling it does nothing.
     */
    public void saveAuth(Object data) {
    }


    /**
     *  Handles the panel's buttons.
     *
     * @param  e  The action event
     */
    public void actionPerformed(ActionEvent e) {

        // While Qit reports itself disabled, every action event is ignored.
        if (!Qit.getEnabled()) {
            return;

        } else {
            // Only DButton sources are handled; any other source falls through with no effect.
            if (e.getSource() instanceof DButton) {
                // button actions
                if (pb_NEW == e.getSource()) {
                    // Creating a team needs no selected team, unlike the buttons below.
                    createTeam();

                } else if (pb_CLOSE == e.getSource()) {
                    // Asks the parent window to close this panel.
                    GUISystem.getParentDefWin(this).closePanel(this,
                                                               null);
                } else if (pb_EDIT == e.getSource()) {
                    // Edit, delete, add, remove, grant and revoke each need a selected team and
                    // otherwise show the must-select-item message.
                    if (currentTeamRec != null) {
                        edit();
                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                } else if (pb_DELETE == e.getSource()) {
                    if (currentTeamRec != null) {
                        delete();
                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                } else if (pb_ADD == e.getSource()) {
                    if (currentTeamRec != null) {

                        addUsers();

                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                } else if (pb_REMOVE == e.getSource()) {
                    if (currentTeamRec != null) {
                        removeUsers();


                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                } else if (pb_GRANT == e.getSource()) {
                    if (currentTeamRec != null) {

                        addAuths();

                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                } else if (pb_REVOKE == e.getSource()) {
                    if (currentTeamRec != null) {

                        revoke();

                    } else {
                        GUISystem.printBox(STR_INFO,
                                           STR_MUST_SELECT_ITEM);
                    }
                }
            }
        }
    }


    /**
     *  Copying is not supported by this panel.
     *
     * @return    Always false
     */
    public boolean copyText() {
        return false;
    }


    /**
     *  Pasting is not supported by this panel.
     *
     * @return    Always false
     */
    public boolean pasteText() {
        return false;
    }


    /**
     *  Cutting is not supported by this panel.
     *
     * @return    Always false
     */
    public boolean cutText() {
        return false;
    }


    public void panelDeselected() {
    }


    public void panelSelected() {
    }


    /**
     *  Returns the panel's name.
     *
     * @return    The name value
     */
    public String getName() {
        // Overrides Component.getName, so the panel's component name is the localized teams text.
        return Str.getStr(STR_TEAMS);
    }


    /**
     *  Returns the panel's icon.
     *
     * @return    The icon value
     */
    public ImageIcon getIcon() {
        // Small team icon used for this panel in the application.
        return ImageSystem.getImageIcon(this, ImageSystem.SMALL_TEAMS);
    }


    /**
     *  Returns the component to place inside the panel, here the panel itself.
     *
     * @return    The jComponent value
     */
    public JComponent getJComponent() {
        // The panel itself is the component to display.
        return this;
    }


    /**
     *  Returns the team navigation panel.
     *
     * @return    The defaultNavPanel value
     */
    public NavPanel getDefaultNavPanel() {
        // Navigation panel listing teams, created in initialize; null before that.
        return defaultNavPanel;
    }


    /**
     *  Removes all components from the panel.
     *
     * @return    Always true
     */
    public boolean stop() {
        // Removes every child component; returns true to let the stop go ahead.
        removeAll();
        return true;
    }


    /**
     * @return    Always true
     */
    public boolean shutdown() {
        // Nothing to release; returning true lets shutdown proceed.
        return true;
    }


    /**
     *  Reloads the team list and clears the displayed team.
     */
    public void refresh() {
        // Clears only the display and reloads the team list; currentTeamRec, authVec and memberVec
        // keep their values.
        defaultNavPanel.refreshList();
        st_TEAM.setText("");
        st_DESCRIPT.setText("");
        authorities.removeAll();
        memberList.removeAll();

    }


    /**
     *  Shows the given team; its authorities and members are loaded on a
     *  background thread.
     *
     * @param  teamRec  Team to display
     */
    protected void setTeamRec(TypeTeamRec teamRec) {
        // Every call starts a new refresh thread; threads started in quick succession queue on
        // refreshLock and each loads the team current when it begins.
        currentTeamRec = teamRec;
        (new Thread(this, THREAD_REFRESH)).start();
    }


    /**
     *  Opens a ListDlg to choose authorities and grants the new ones to the
     *  current team.
     */
    private void addAuths() {
        String insertSQL = "";


        // The dialog offers every authority/language pair built by getAuths, not only those still
        // ungranted.
        Vector vec = (new ListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_ADD), getAuths(),
                                  GUISystem.getFontUtil())).getResult();

        if (vec != null && vec.size() > 0) {

            int size = vec.size();

            for (int i = 0; i < size; i++) {
                // Pairs already in authVec, as judged by Vector.contains and so by
                // UserGroupAuth.equals, are skipped.
                if (!authVec.contains(vec.elementAt(i))) {
                    // The chosen entry is cast to MultiListRow for the list and to UserGroupAuth
                    // for the SQL, so getAuths must supply objects of both types.
                    authorities.add((MultiListRow) vec.elementAt(i));
                    insertSQL +=
                            "INSERT INTO TIGRIS.USERGROUPAUTH ( " +
                            "USERGROUP, AUTHIND, LANGUAGEIND, " +
                            "DBUSER, CHANGEDTIME ) VALUES ( " +
                            currentTeamRec.getInd() + ", " +
                            "  " + ((UserGroupAuth) vec.elementAt(i)).getAuthInd() +
                            ", " +
                            "  " + ((UserGroupAuth) vec.elementAt(i)).getLanguageInd() +
                            ", " +
                            " '" + UserSystem.getUserId() + "', " +
                            " CURRENT TIMESTAMP)" +
                            SqlRunner.END_DELIM;

                    // Adding to authVec inside the loop also keeps a pair chosen twice in one
                    // selection from being inserted twice.
                    authVec.addElement(vec.elementAt(i));
                }
            }

            // The batch runs only when at least one new pair produced an INSERT.
            if (insertSQL.length() > 0) {

                QITSqlRunner.sqlRunner(insertSQL);
            }
        }
    }

    /**
     *  Builds every authority/language combination for the current team.
     *
     * @return    Vector of UserGroupAuth
     */
    private Vector getAuths() {

        
        // Builds the cross product of authorities and languages for the current team; three
        // authorities and two languages give six UserGroupAuth entries.
        Vector vecUserGroupAuth = new Vector(1,1);
        Vector vecAuth = TypeList.getInstance().getTypeList(TypeList.TYPE_AUTH);
        int authInd = 0;
        int languageInd = 0;
        
        // With no authority types the empty vector is returned.
        if(vecAuth != null && vecAuth.size() > 0){
            for(int i=0; i < vecAuth.size(); i++){
                // Entries that are not TypeAuthRec, and below not TypeLanguageRec, are skipped
                // without producing pairs.
                if(vecAuth.elementAt(i) instanceof TypeAuthRec){
                    // The language list is fetched again for each authority.
                    Vector languageVec = TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
                    if(languageVec != null && languageVec.size() > 0){
                        for(int j=0; j < languageVec.size(); j++){
                            if(languageVec.elementAt(j) instanceof TypeLanguageRec){
                                authInd = ((TypeAuthRec)vecAuth.elementAt(i)).getInd(); 
                                languageInd = ((TypeLanguageRec)languageVec.elementAt(j)).getInd();
                                UserGroupAuth userGroupAuth = new UserGroupAuth(currentTeamRec.getInd(), authInd, languageInd);
                                vecUserGroupAuth.addElement(userGroupAuth);
                                }
                        }
                    }
                }
            }                             
            return vecUserGroupAuth;
        }                
        
        return vecUserGroupAuth;
    }


    /**
     * Bookmarking is not offered; always false.
     */
    public boolean bookmark() {
        return false;
    }


    /**
     * Returns true when any cached team has exactly the given name or exactly the given
     * description; comparison is case-sensitive and the loop stops at the first match.
     */
    private boolean duplicateTeam(String teamName, String teamDescript) {
        Vector teams = TypeList.getInstance().getTypeList(TypeList.TYPE_TEAM);
        boolean dup = false;
        TypeTeamRec teamRec;
        int size;
        int i;


        if (teams != null && teams.size() > 0) {
            size = teams.size();

            for (i = 0; !dup && i < size; i++) {
                // Every entry of the team type list is cast to TypeTeamRec.
                teamRec = (TypeTeamRec) teams.elementAt(i);
                if (teamRec.getShortDescript().equals(teamName)
                        || teamRec.getLongDescript().equals(teamDescript)) {
                    dup = true;
                }
            }
        }
        return dup;
    }


    /**
     *  Returns the object that will be sent to the Print class to print.
     *
     * @return    Object to send to the print class
     */
    public Object getPrintObject() {
        // Prints the member list under the documents title.
        return new Print(memberList, GUISystem.getParentDefWin(this),
                         Str.getStr(STR_DOCUMENTS));
    }


    /**
     *  Returns the object that will be sent to the Preview class.
     *
     * @return    Object to send to the preview class
     */
    public Object getPreviewObject() {
        // Previews the same member list and title used for printing.
        return new Preview(memberList, GUISystem.getParentDefWin(this),
                           Str.getStr(STR_DOCUMENTS));
    }

}
