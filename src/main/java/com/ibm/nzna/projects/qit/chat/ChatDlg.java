package com.ibm.nzna.projects.qit.chat;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.Socket;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Implement chatting over TCP/IP sockets.  Used to chat with other users on TigrisQIT
 */
public class ChatDlg extends JDialog
	implements ChatListener, Runnable, AppConst {
	private static final String CHAT_BEGIN = "CHAT_BEGIN";
	private static final String CHAT_SEND = "CHAT_SEND";

	private static final String THREAD_READ_USERS = "ReadUsers";

	private DButton pb_SEND = null;
	private DButton pb_CANCEL = null;
	private Browser chatOutput = null;
	private JTextField entryField = null;
	private ButtonPanel buttonPanel = null;
	private JScrollPane listScroll = null;

	/** Column headings for the list of users */
	private String[] columnHeadings = {
		""
	};

	/** Information about the current chat conversation */
	private ChatSession currentChat = null;

	/** Holds information about the currently selected user */
	private ChatUser currentUser = null;

	/**
	 * Constructor
	 */
	public ChatDlg(Frame parent) {
		super(parent, Str.getStr(STR_MESSAGING), false /*modeless*/);

		Container contentPane = getContentPane();
		pb_SEND = new DButton(Str.getStr(STR_SEND));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		chatOutput = GUISystem.createBrowser();
		entryField = new JTextField();
		buttonPanel = new ButtonPanel();
		listScroll = new JScrollPane();

		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		contentPane.setLayout(null);
		contentPane.add(listScroll);
		contentPane.add(chatOutput.getComponent());
		contentPane.add(entryField);

		buttonPanel.add(pb_SEND);
		buttonPanel.add(pb_CANCEL);
		contentPane.add(buttonPanel);
		GUISystem.setPropertiesOnPanel(contentPane);
		setSize(375, 200);
		WinUtil.centerChildInParent(this, parent);
		setVisible(true);

		Thread threadStart = new Thread(this, THREAD_READ_USERS);
		threadStart.start();
	}
	/**
	 * Resize the component
	 */
	public void doLayout() {
		Dimension size = this.getSize();
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		listScroll.setBounds(5, 5, 150, size.height-30);
		chatOutput.getComponent().setBounds(160, 5, size.width-170, size.height-65-rowHeight);
		entryField.setBounds(160, size.height-57-rowHeight, size.width-170, rowHeight);
		buttonPanel.setBounds(160, size.height-50, size.width-170, 25);
	}

	public void sendTest() {
		try {
			Socket socket = new Socket("203.0.113.49", 7469);
			socket.getOutputStream().write(new String("TESTTEST").getBytes());
			socket.getOutputStream().flush();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives data
	 * 
	 * NOTE: This method can be called in a seperate thread (if the remote 
	 * 	computer doesn't want to just send data but wants the calling system 
	 *	to want for a reply.)
	 * 
	 * @param chatObject OUT: The object with chat information
	 * @param command IN: Command
	 * @param data IN: Data that accompanies the command
	 * @return currently not used
	 */
	public Object dataReceived(ChatSession chatObject, 
			String command, Object data) {
		return chatObject;
	}

	public void run() {
		Thread thread = Thread.currentThread();
		String threadName = thread.getName();
	}
    
	private void enableInput(boolean enable) {
		pb_SEND.setEnabled(enable);
		entryField.setEnabled(enable);

		if (enable)
			entryField.requestFocus();
	}
}
