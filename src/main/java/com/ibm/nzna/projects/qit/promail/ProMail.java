package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * The class ProMail implements the QuestApplet interface.
 */
public class ProMail implements Serializable, QuestApplet, AppConst {
	private ProMailPanel promailMaintPanel = null;

	/**
	 * Description : <br>
	 * 		Getter method to return the name of the applet.<br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		String - the name of the applet.<br>
	 */
	public String getName() {
		return Str.getStr(STR_PROMAIL);
	}

	/**
	 * Description : <br>
	 * 		Return a string that describes the applet <br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		String - the description of the applet.<br>
	 */
	public String getDescription() {
		return Str.getStr(STR_PROMAIL_DESCRIPT);
	}

	/**
	 * Description : <br>
	 * 		Return a boolean value which describes wether the applet will chat only on a panel or not.<br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		Boolean - normally true but can be false.<br>
	 */
	public boolean canChat() {
		return true;
	}

	/**
	 * Description : <br>
	 * 		Return an integer which represents the autority required to run the applet<br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		Integer - the authority required to run the applet.<br>
	 */
	public int getAuthority() {
		return 0;
	}

	/**
	 * Description : <br>
	 * 		The stop applet method is called prior to the applet being closed down or set into the background. This then
	 * 		allows the appliction to save any data it may need to. Ie when the applet is brought back to the foreground
	 * 		the data can then be re-set. <br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		void<br>
	 */
	public void stop() {
	}

	/**
	 * Description : <br>
	 * 		This method will be called prior to the applet being added to the menu loader. It performs
	 * 		any operations that must occur to initialise the applet. <br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		boolean - return true if the applet was successful else return false.<br>
	 */
	public boolean initialize() {
		promailMaintPanel = new ProMailPanel();
		return true;
	}

	/**
	 * Description : <br>
	 * 		The start applet method is called when the applet is brought to the foreground from the
	 * 		zondered or background state. Any functionality that should occur at this point should
	 * 		be added to this method. <br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		void<br>
	 */
	public void start() {
		// connect to the database
		if (DatabaseSystem.createConnection(
				2
			,	Constants.getStrConst("IT_CLIODBNAME")
			,	Constants.getStrConst("IT_CLIOSERVER")
			,	Constants.getStrConst("IT_CLIOPORTNUM")
			,	"esupport"
			,	"PASSWORD_PLACEHOLDER")) {
			// then create the panel
			WindowSystem.createPanel( promailMaintPanel);
		}
		else {
			GUISystem.printBox(STR_INFO, STR_CANNOT_CONNECT_TO_CLIO);
		}
	}

	/**
	 * Description : <br>
	 * 		Return the small icon that is displayed on the child window frame. <br>
	 * Parameter : <br>
	 * 		<br>
	 * Return : <br>
	 * 		ImageIcon - the small icon.<br>
	 */
	public ImageIcon getSmallIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.PROMAIL_SMALL);
	}

	/**
	 * Description : <br>
	 * 		Return the larger icon for when the applet is brought to the foreground.<br>
	 * Parameter : <br>
	 * 		none<br>
	 * Return : <br>
	 * 		ImageIcon - the large icon.<br>
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.PROMAIL_LARGE);
	}

} /* ProMail */
