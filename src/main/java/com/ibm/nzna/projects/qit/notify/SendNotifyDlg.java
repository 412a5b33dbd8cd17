/*
 * Modal dialog that gathers a notification (recipient, subject, brand, resolution, optional
 * document number and comment) and stores it. A caller builds it, blank or with a prefilled
 * NotificationRec, then calls getResult, which blocks until the dialog is disposed and returns the
 * record, or null after Cancel. Send checks the fields on the event thread through saveData, then
 * a thread named by THREAD_SAVEANDEXIT saves the record through run and closes the dialog. The
 * allowInput flag makes button clicks be ignored during a save. The allowClose flag is the only
 * gate on dispose.
 */
package com.ibm.nzna.projects.qit.notify;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.common.quest.type.TypeResolutionRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;

public class SendNotifyDlg extends JDialog implements DataLengths, TypeListListener, SelectDocListener, ActionListener, Runnable, AppConst {

    /**
     * run compares the current thread's name with this value, so the name given to the Thread in
     * actionPerformed must match it or no save happens.
     */
    private static final String THREAD_SAVEANDEXIT = "SaveExit";
    private DButton pb_FIND = null;
    private DButton pb_PASTE = null;
    private DButton pb_CANCEL = null;
    private DButton pb_SEND = null;
    private JComboBox cb_BRAND = null;
    private JComboBox cb_RESOLUTION = null;
    private UserEntryPanel ef_USERID = null;
    private JTextField ef_SUBJECT = null;
    private JTextArea mle_COMMENT = null;
    private JTextField ef_DOCIND = null;
    private JScrollPane scr_COMMENT = null;
    private JLabel st_BRAND = null;
    private JLabel st_SUBJECT = null;
    private JLabel st_BRAND_PM = null;
    private JLabel st_RESOLUTION = null;
    private JLabel st_DOCUMENTID = null;
    private JPanel pnl_HOLDER = null;
    /**
     * Stays null in blank mode until saveData creates it; Cancel sets it back to null, and
     * getResult returns that.
     */
    private NotificationRec notifyRec = null;
    /**
     * closeWindow disposes only when this is true; only Cancel and a successful save set it.
     */
    private boolean allowClose = false;
    /**
     * While false, actionPerformed ignores every button, so a second Send cannot start another
     * save thread.
     */
    private boolean allowInput = true;
    private int id = 0;

    public SendNotifyDlg(Frame parent) {
        super(parent, Str.getStr(STR_SEND_NOTIFICATION), true);
        initialize(parent);
    }

    public SendNotifyDlg(Frame parent, NotificationRec notifyRec) {
        super(parent, Str.getStr(STR_SEND_NOTIFICATION), true);
        this.notifyRec = notifyRec;
        initialize(parent);
    }

    /**
     * The controls must exist before refreshData fills them. Because of DO_NOTHING_ON_CLOSE, the
     * window's close box does nothing, and only Cancel or a successful send end the dialog.
     */
    private void initialize(Frame parent) {
        createControls();

        setSize(450, 350);
        WinUtil.centerChildInParent(this, parent);
        if (notifyRec != null) {
            refreshData();
        } else {
            TypeList.refreshList(cb_RESOLUTION, TypeList.TYPE_RESOLUTION, this);
        }
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * The dialog is modal, so setVisible does not return until dispose; the record is read only
     * after that.
     */
    public NotificationRec getResult() {
        setVisible(true);
        return notifyRec;
    }

    public void createControls() {
        Container contentPane = this.getContentPane();

        this.pb_SEND = new DButton(Str.getStr(STR_SEND));
        this.pb_PASTE = new DButton(Str.getStr(STR_PASTE));
        this.pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
        this.pb_FIND = new DButton(Str.getStr(STR_FIND));
        this.cb_BRAND = new JComboBox(Brands.getBrands());
        this.cb_RESOLUTION = new JComboBox();
        this.ef_USERID = new UserEntryPanel();
        this.ef_SUBJECT = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_SUBJECT), "", 0);
        // The numeric mask allows up to 10 digits, which can exceed the int range that saveData
        // parses into.
        this.ef_DOCIND = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 10), "", 0);
        this.mle_COMMENT = new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_COMMENT));
        this.scr_COMMENT = new JScrollPane(mle_COMMENT);
        this.st_BRAND = new JLabel(Str.getStr(STR_BRAND));
        this.st_SUBJECT = new JLabel(Str.getStr(STR_SUBJECT));
        this.st_BRAND_PM = new JLabel(Str.getStr(STR_BRAND_PROGRAM_MANAGER));
        this.st_RESOLUTION = new JLabel(Str.getStr(STR_RESOLUTION));
        this.st_DOCUMENTID = new JLabel(Str.getStr(STR_INTERNAL_NUM));

        pb_FIND.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        pb_PASTE.addActionListener(this);
        pb_SEND.addActionListener(this);

        // With no layout manager, every control stays unplaced until doLayout sets its bounds.
        contentPane.setLayout(null);
        contentPane.add(st_BRAND);
        contentPane.add(st_SUBJECT);
        contentPane.add(st_BRAND_PM);
        contentPane.add(st_RESOLUTION);
        contentPane.add(st_DOCUMENTID);

        contentPane.add(ef_USERID);

        contentPane.add(cb_BRAND);
        contentPane.add(cb_RESOLUTION);
        contentPane.add(ef_SUBJECT);
        contentPane.add(ef_DOCIND);
        contentPane.add(pb_FIND);
        contentPane.add(scr_COMMENT);
        contentPane.add(pb_SEND);
        contentPane.add(pb_PASTE);
        contentPane.add(pb_CANCEL);

    }

    /**
     * When mustSend is set, Cancel is hidden, so the user must send. The GET_USER_FROM_BRAND
     * marker disables the recipient field, and saveData then uses the brand's program manager. A
     * positive docInd locks the document field and Find. sendType 1 sets the reply title and 2
     * sets the forward title.
     */
    public void refreshData() {
        if (notifyRec != null) {
            pb_CANCEL.setVisible(!notifyRec.mustSend);

            if (notifyRec.toUser != null) {
                if (notifyRec.toUser.equals("GET_USER_FROM_BRAND")) {
                    ef_USERID.setEnabled(false);
                } else {
                    if (notifyRec.toUser != null) {
                        ef_USERID.setText(notifyRec.toUser);
                    }
                }
            } else {
                ef_USERID.setText("");
            }
            ef_SUBJECT.setText(notifyRec.subject);
            cb_BRAND.setSelectedItem(notifyRec.brandRec);
            if (notifyRec.docInd > 0) {
                ef_DOCIND.setText("" + notifyRec.docInd);
                ef_DOCIND.setEnabled(false);
                pb_FIND.setEnabled(false);
            }
            mle_COMMENT.setText(notifyRec.comments);
            if (notifyRec.sendType == 1) {
                this.setTitle(Str.getStr(STR_REPLY));
            } else if (notifyRec.sendType == 2) {
                this.setTitle(Str.getStr(STR_FORWARD));
            }

            ef_SUBJECT.requestFocus();

            // refreshList reports back through listRefreshed, which selects the record's
            // resolution once the list is filled.
            TypeList.refreshList(cb_RESOLUTION, TypeList.TYPE_RESOLUTION, this);
        }
    }

    /**
     * Rows stack downward from y=5 with fixed gaps, the comment area takes the remaining height,
     * and the buttons sit 60 px above the bottom. With a row height of 20, rows start at 5, 29,
     * 51, 79 and 107, and the comment starts at 129; in a 350-high dialog it gets 350-70-129=151
     * px and the buttons sit at y=290.
     */
    public void doLayout() {
        Dimension size = this.getSize();

        int rowHeight = GUISystem.getRowHeight();
        int top = 5;

        super.doLayout();

        st_BRAND_PM.setBounds(12, top, 285, rowHeight);
        ef_USERID.setBounds(112, top, 185, rowHeight + 2);

        top += rowHeight + 4;

        ef_SUBJECT.setBounds(112, top, 185, rowHeight);
        st_SUBJECT.setBounds(12, top, 47, rowHeight);

        top += rowHeight + 2;
        cb_BRAND.setBounds(112, top, 185, rowHeight);
        st_BRAND.setBounds(12, top, 67, rowHeight);

        top += rowHeight + 8;
        cb_RESOLUTION.setBounds(112, top, 185, rowHeight);
        st_RESOLUTION.setBounds(12, top, 100, rowHeight);

        top += rowHeight + 8;
        ef_DOCIND.setBounds(112, top, 91, rowHeight);
        st_DOCUMENTID.setBounds(12, top, 93, rowHeight);
        pb_FIND.setBounds(205, top, 50, rowHeight);

        top += rowHeight + 2;
        scr_COMMENT.setBounds(12, top, 400, size.height - 70 - top);
        pb_SEND.setBounds(12, size.height - 60, 70, 25);
        pb_PASTE.setBounds(87, size.height - 60, 90, 25);
        pb_CANCEL.setBounds(182, size.height - 60, 90, 25);
    }

    public void actionPerformed(ActionEvent ae) {
        if (allowInput) {
            if (ae.getSource() instanceof DButton) {
                DButton whichButton = (DButton) (ae.getSource());

                if (pb_FIND == whichButton) {
                    // The chosen document comes back through selectDocComplete, because this
                    // dialog registers as the listener.
                    new SelectDocDlg(0, true).addSelectDocListener(this);
                } else if (pb_SEND == whichButton) {
                    // With the recipient field disabled, the record's toUser is used; a null
                    // result stops the send and puts a message in the title.
                    String userName = ef_USERID.isEnabled() ? ef_USERID.getUserId() : notifyRec.toUser;

                    if (userName != null) {
                        if (saveData()) {
                            // Input is blocked before the thread starts, so clicks during the save
                            // are ignored.
                            enableComponents(false);
                            new Thread(this, THREAD_SAVEANDEXIT).start();
                        } else {
                            enableComponents(true);
                        }
                    } else {
                        this.setTitle(Str.getStr(STR_MUST_ENTER_TO_USER));
                    }

                } else if (pb_CANCEL == whichButton) {
                    // This repeats refreshData's rule: a record that must be sent cannot be
                    // cancelled, even though its Cancel button is already hidden.
                    if (notifyRec == null || !notifyRec.mustSend) {
                        notifyRec = null;
                        allowClose = true;
                        closeWindow();
                    }
                } else if (pb_PASTE == whichButton) {
                    paste();
                }
            }
        }
    }

    /**
     * Fields are checked in the order brand, resolution, subject, comment and recipient, and only
     * the first failure is reported: the brand by a message box, the rest in the title. On any
     * failure it returns false and leaves notifyRec untouched.
     */
    private boolean saveData() {
        boolean rc = false;
        TypeCategoryRec brandRec = (TypeCategoryRec) cb_BRAND.getSelectedItem();
        TypeResolutionRec resolRec = (TypeResolutionRec) cb_RESOLUTION.getSelectedItem();
        String subject = ef_SUBJECT.getText();
        String comments = mle_COMMENT.getText();
        int docInd = 0;
        // With the recipient field disabled, the recipient is looked up as the selected brand's
        // program manager.
        String toUser = ef_USERID.isEnabled() ? ef_USERID.getUserId()
            : ((brandRec == null) ? null : UserSystem.getBrandProgramManager(brandRec.getInd()));

        // An empty or unparsable field leaves docInd at 0, meaning no document: "" gives 0, and
        // "9999999999" overflows int, throws, and also gives 0.
        try {
            docInd = (new Integer(ef_DOCIND.getText())).intValue();
        } catch (NumberFormatException nfe) {
        }

        if (brandRec == null) {
            GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_BRAND);
        } else if (resolRec == null) {
            this.setTitle(Str.getStr(STR_MUST_ENTER_RESOLUTION));
        } else if ((subject == null) || (subject.length() == 0)) {
            this.setTitle(Str.getStr(STR_MUST_ENTER_SUBJECT));
        } else if ((comments == null) || (comments.length() == 0)) {
            this.setTitle(Str.getStr(STR_MUST_ENTER_COMMENT));
        } else if ((toUser == null) || (toUser.length() == 0)) {
            this.setTitle(Str.getStr(STR_MUST_ENTER_TO_USER));
        } else {
            if (notifyRec == null) {
                notifyRec = new NotificationRec();
            }

            // The open date is today's date, and the sender is always the logged-in user, whatever
            // the prefilled record held.
            notifyRec.openDate = DateSystem.getDate(CDate.DATE_DATE);
            notifyRec.comments = comments;
            notifyRec.toUser = toUser;
            notifyRec.fromUser = UserSystem.getUserId();
            notifyRec.brandRec = brandRec;
            notifyRec.resolRec = resolRec;
            notifyRec.docInd = docInd;
            notifyRec.subject = subject;

            notifyRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            notifyRec.updateRecStatus(PersistentRec.REC_INSERT);

            rc = true;
        }

        return rc;
    }

    public void notifyClose() {
    }

    /**
     * Runs off the event thread. On a successful save it marks the record as sent and closes the
     * dialog. On failure the dialog stays open and input is re-enabled, so the user can press Send
     * again.
     */
    public void run() {
        String threadName = Thread.currentThread().getName();

        if (threadName.equals(THREAD_SAVEANDEXIT)) {
            enableComponents(false);
            if (notifyRec.saveToDatabase(notifyRec)) {
                enableComponents(true);
                notifyRec.notifySent = true;
                allowClose = true;
                closeWindow();
            }
            enableComponents(true);
        }
    }

    /**
     * The clipboard text replaces the whole comment rather than being inserted. Clipboard contents
     * that are not text throw, and the exception is logged and the comment left as it was.
     */
    public void paste() {
        Clipboard cp = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (cp != null) {
            try {
                Transferable cpData = cp.getContents(this);
                if (cpData != null) {
                    String text = (String) cpData.getTransferData(DataFlavor.stringFlavor);
                    if (text != null) {
                        mle_COMMENT.setText(text);
                    }
                }
            } catch (Exception exc) {
                LogSystem.log(LogSystem.LOG_ALWAYS, exc);
            }
        }
    }

    /**
     * Stops the recipient entry panel and always reports that the window may be destroyed.
     */
    public boolean destroyWin() {
        ef_USERID.stop();
        return true;
    }

    /**
     * Both Cancel and run call this, and it does nothing unless allowClose was set first.
     */
    public void closeWindow() {
        if (allowClose) {
            this.dispose();
        }
    }

    /**
     * Only the flag changes; the controls still look enabled while actionPerformed ignores their
     * clicks.
     */
    private void enableComponents(boolean enable) {
        allowInput = enable;
    }

    // TypeListListener interface
    public void listRefreshed(int typeId) {
        // In blank mode there is no record resolution to restore, so nothing is selected.
        if (notifyRec != null) {
            switch (typeId) {
                case TypeList.TYPE_RESOLUTION:
                    if (notifyRec.resolRec != null) {
                        cb_RESOLUTION.setSelectedItem(notifyRec.resolRec);
                    }
                    break;
            }
        }
    }

    /**
     * Only the first selected row is used, and its number is copied only for a draft document; for
     * any other document the field keeps its old value.
     */
    public void selectDocComplete(Vector result) {
        if (result != null) {
            DocumentRow document = (DocumentRow) (result.elementAt(0));

            if (document.isDraft()) {
                ef_DOCIND.setText("" + document.getDocumentInd());
            }

        }
    }
}
