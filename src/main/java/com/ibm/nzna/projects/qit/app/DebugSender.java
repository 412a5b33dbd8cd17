package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.CDate;

/**
 *<p> This class is responsible for sending the DEBUG files along with comments
 * off to the development folks when users press Help - DEBUG  </p>
 *
 */
public class DebugSender implements AppConst {

	/**
	 * <p> Opens the debug sender wizard. </p>
	 */
	public static void send() {
		// create non dialog
		DebugSenderWizard dialog = new DebugSenderWizard();
		// Spaces in the user name become underscores, the same way DebugSenderProcessStep builds
		// its sender.
		String fromUser = Text.replaceAllStrInStr(UserSystem.getUserName(), " ", "_");
		String comments = null;
		String subject = new StringBuffer("Quest Input DEBUG file. ").append(DateSystem.getDate(CDate.DATE_DATE)).toString();
		String body = null;
		// Recipient and mail server come from the IT_DEBUG_EMAIL and IT_DEBUG_SMTP constants.
		String toUser = Constants.getStrConst("IT_DEBUG_EMAIL");
		String smtp = Constants.getStrConst("IT_DEBUG_SMTP");
		
	}
}
