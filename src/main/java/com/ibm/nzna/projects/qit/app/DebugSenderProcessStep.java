/*
 * Sends the debug report when this wizard step is refreshed. It takes the PR number and
 * description saved by the given info step, adds the contents of the file named quest.debug, and
 * mails the result. The recipient address and SMTP host come from two named string constants. On
 * success the status label shows the finished text. On any exception the error is logged, a
 * message box is shown, and the label asks the user to go back and retry.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.mail.Mail;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import com.ibm.nzna.shared.util.CDate;

/**
 * <p> This step processes the debug information into an e-mail</p>
 * 
 */
public class DebugSenderProcessStep extends WizardStep implements AppConst {
	
	private JLabel st_STATUS = new JLabel(Str.getStr(STR_DEBUG_WIZARD_PROCESS));
	
	private DebugSenderInfoStep infoStep = null;
	
	/**
	 * DebugSenderProcessStep constructor
	 *
	 * @param DebugSenderInfoStep infoStep
	 */
	public DebugSenderProcessStep(DebugSenderInfoStep infoStep) {

		this.infoStep = infoStep;

		setLayout(new BorderLayout());

		add(st_STATUS, BorderLayout.CENTER);
	}
	
	/**
	 * <p> Builds the debug e-mail and sends it. </p>
	 */
	public void refreshInfo() {
		// Spaces in the user name become underscores, and the result is passed to Mail as the
		// sender.
		String fromUser = Text.replaceAllStrInStr(UserSystem.getUserName(), " ", "_");
		String comments = infoStep.getDescription();
		// Produces, for example, "Quest Input QUEST.DEBUG file.  <date>   PR#:12345"; note the
		// double space after "file.".
		String subject = new StringBuffer("Quest Input QUEST.DEBUG file. ").append(" ").append(DateSystem.getDate(CDate.DATE_DATE))
													.append("   PR#:").append(infoStep.getPR())
													.toString();
		String body = null;
		String toUser = Constants.getStrConst("IT_DEBUG_EMAIL");
		String smtp = Constants.getStrConst("IT_DEBUG_SMTP");
		
		// Reading the debug file and sending both happen inside the try, so a missing file or a
		// mail failure takes the same error path.
		try {
			Mail mail = new Mail(fromUser, smtp);

			body = new StringBuffer("Quest Debug Info")
									.append("\n\n")
									.append("\n")
									.append("User Comments:")
									.append("\n---------------------------------------\n")
									.append(comments)
									.append("\n\n")
									.append("\n")
									.append("Quest.Debug file:")
									.append("\n------------------------------------------\n")
									.append(FileUtil.readFile("quest.debug"))
									.toString();

			mail.setRecipients(toUser);
			mail.setSubject(subject);
			mail.setText(body);

			mail.send();
			
			st_STATUS.setText(Str.getStr(STR_DEBUG_WIZARD_PROCESS_END));
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_DEBUG_NOT_SENT);

			st_STATUS.setText("Please press 'Back' to try again");
		}
	}
}
