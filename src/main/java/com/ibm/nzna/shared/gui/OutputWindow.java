/*
 * Opens a 640 by 480 frame titled Output that holds a scrollable text area above a Close button
 * and makes itself visible from the constructor. Callers add text with appendText, and pressing
 * Close disposes the frame.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A simple output window for showing text.
 */
public class OutputWindow extends JFrame implements ActionListener
{
    private JTextArea mle_OUTPUT = null;
    private JButton pb_CLOSE = null;

    public OutputWindow()
    {
        super("Output");

        final Container contentPane = getContentPane();

        mle_OUTPUT = new JTextArea();
        pb_CLOSE = new JButton("Close");
        pb_CLOSE.addActionListener(this);

        setSize(640,480);
        WinUtil.centerWindow(this);

        //  Panel config
        contentPane.setLayout(new BorderLayout());
        contentPane.add(new JScrollPane(mle_OUTPUT), BorderLayout.CENTER);
        contentPane.add(pb_CLOSE, BorderLayout.SOUTH);
        //  End panel config.

        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }

    public void appendText(String text)
    {
        mle_OUTPUT.append(text);
        // Moving the caret to the end scrolls the area so the newest appended text stays in view.
        mle_OUTPUT.setCaretPosition(mle_OUTPUT.getText().length());
    }
}
