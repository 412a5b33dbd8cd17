package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 Simple text output window.
 */

public class OutputWindow extends JFrame
                          implements ActionListener {

 	private JTextArea	 		mle_OUTPUT			= null;
 	private JButton				pb_CLOSE			= null;

	/*
	 * Close the window.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Close is the only button registered, so any action disposes the window.
		this.dispose();
	}

	/**
	 * Append text to the output area.
	 * @param text text to append.
	 */
	public void appendText(String text) {
		mle_OUTPUT.append(text);//add text
		// Moves the caret to the last character so the scroll pane follows the newest output.
		mle_OUTPUT.setCaretPosition(Math.max(0, mle_OUTPUT.getText().length() - 1));
	}

	/**
	 * Create a new OutputWindow.
	 */
	public OutputWindow() {
		super("Output");

		Container		cp = getContentPane();

		mle_OUTPUT = new JTextArea();

		pb_CLOSE = new JButton("Close");
		pb_CLOSE.addActionListener(this);

		setSize(640, 480);
		// Centered after setSize so the 640x480 size is the one used for centering.
		WinUtil.centerWindow(this);//center the window

		cp.setLayout(new BorderLayout());
		cp.add(new JScrollPane(mle_OUTPUT), BorderLayout.CENTER);
		cp.add(pb_CLOSE, BorderLayout.SOUTH);

		// The constructor shows the window, so callers need not call setVisible.
		this.setVisible(true);
	}
}
