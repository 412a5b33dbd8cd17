/*
 * Plugs the customer-maintenance tool into the host application: it supplies icons, a name and a
 * description, and reports fixed authority and chat values. On start it builds a maintenance
 * panel, then opens a database connection whose database name, server and port come from named
 * string constants. The panel is handed to the window system only when that connection succeeds.
 * Otherwise an information box is shown and the new panel is never displayed.
 */
package com.ibm.nzna.projects.qit.customer;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.customer.custmaint.CustMaintPanel;
import com.ibm.nzna.shared.db.DatabaseSystem;

import javax.swing.ImageIcon;

public class Customer implements QuestApplet, AppConst, Authority {

    /**
     * Shared by all instances; each call to start replaces it with a fresh panel, even when the
     * connection then fails.
     */
    private static CustMaintPanel custMaintPanel = null;

    public Customer() {
        ;
    }

    public ImageIcon getIcon() {
        return ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.CLIO);
    }

    public ImageIcon getSmallIcon() {
        return ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SMALL_CLIO);
    }

    public String getName() {
        return Str.getStr(STR_WEB_CUSTOMER_MGMT);
    }

    public String getDescription() {
        return Str.getStr(STR_WEB_CUSTOMER_MANAGEMENT);
    }
    /**
     * Needs no setup, so it always reports success.
     */
    public boolean initialize() {
        return true;
    }

    public void start() {
        custMaintPanel = new CustMaintPanel();

        // A false result means the connection could not be made, which is the only case that stops
        // the panel from being shown.
        if (DatabaseSystem.createConnection(2,
                                            Constants.getStrConst(
                                                    "IT_CLIODBNAME"),
                                            Constants.getStrConst(
                                                    "IT_CLIOSERVER"),
                                            Constants.getStrConst(
                                                    "IT_CLIOPORTNUM"),
                                            "esupport", "PASSWORD_PLACEHOLDER") == false) {
            GUISystem.printBox(STR_INFO, STR_CANNOT_CONNECT_CLIO_NO_CUST_MGMT);
        } else {
            WindowSystem.createPanel(custMaintPanel);
        }
    }
    public int getAuthority() {
        return 18;
    }

    /**
     * Always false, so the host gets the same answer for every instance.
     */
    public boolean canChat() {
        return false;
    }
}
