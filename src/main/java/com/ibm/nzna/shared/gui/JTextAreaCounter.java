/*
 * Small bar placed under a text component that shows the current character count on the left, a
 * progress bar in the middle and the maximum on the right. The maximum comes either from the
 * constructor argument or from the component's MaskDocument. Key events and document change events
 * all go to keyTyped, which reads the text length again and updates the bar and both labels. The
 * document listener also catches changes that do not come from the keyboard, such as setText or
 * paste.
 */
package com.ibm.nzna.shared.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * <p>
 * <p>Creates a little mini status bar to be displayed at the bottom of a text field or text area to show
 * the maximum number of characters allowed, the current number of characters entered.</p>
 * <p>
 * <p>The maximum length is either passed in or taken from the component's MaskDocument.</p>
 *
 */

public class JTextAreaCounter
	extends DPanel
	implements DocumentListener, KeyListener
{
	/**
	 * Stays 0 when the one-argument constructor finds no MaskDocument, which gives a progress bar
	 * with a maximum of 0.
	 */
	private int maxChars = 0;
	private JTextComponent textComponent = null;

	private JLabel st_ZERO = new JLabel("0");
	/**
	 * Field initializers run before the constructor body, so this label starts as "0" and
	 * initialize sets the real maximum later.
	 */
	private JLabel st_MAX = new JLabel(""+maxChars);
	private JProgressBar progressBar = new JProgressBar();


public JTextAreaCounter(JTextComponent textComponent)
{
	super();

	this.textComponent = textComponent;

	// The limit is taken from the document only when it is a MaskDocument; any other document
	// leaves maxChars at 0.
	if (textComponent.getDocument() instanceof MaskDocument)
	{
		MaskDocument mask = (MaskDocument)textComponent.getDocument();
		maxChars = mask.getMaxTextLength();
	}

	initialize();
}
// ------------------------------------------------------------------
public JTextAreaCounter(JTextComponent textComponent, int maxChars)
{
	super();

	this.textComponent = textComponent;
	this.maxChars = maxChars;

	initialize();
}

// ------------------------------------------------------------------
private void initialize()
{
        Font smallFont = new Font("Helv", Font.PLAIN, 10);

    st_ZERO.setFont(smallFont);
        st_MAX.setFont(smallFont);

    setOpaque(false);
	st_ZERO.setOpaque(false);
	st_MAX.setOpaque(false);
	progressBar.setOpaque(false);

	setBorder(new LineBorder(Color.black,1));

    textComponent.addKeyListener(this);

	progressBar.setMaximum(maxChars);

    st_MAX.setText(""+maxChars);
    // Seeds the bar and the count from text already in the component, so a pre-filled field shows
    // its length straight away.
    progressBar.setValue(textComponent.getText().length());
    st_ZERO.setText(""+textComponent.getText().length());
    progressBar.setBorder(null);

    textComponent.getDocument().addDocumentListener(this);

    setLayout(new BorderLayout());
    add(st_ZERO, BorderLayout.WEST);
    add(progressBar, BorderLayout.CENTER);
    add(st_MAX, BorderLayout.EAST);
}

public void keyPressed(KeyEvent e)
{
        // The event is never used, so the document callbacks can pass null to keyTyped.
        keyTyped(e);
}

public void keyReleased(KeyEvent e)
{
        keyTyped(e);
}

public void keyTyped(KeyEvent e)
{
        // For 42 characters out of a maximum of 100, the bar is set to 42 of 100 and the left
        // label reads "42".
        int length = textComponent.getText().length();
        progressBar.setValue(length);
        st_ZERO.setText(""+length);

        st_MAX.setText(""+maxChars);
}

public void	removeUpdate(DocumentEvent e)
{
        keyTyped(null);
}

public void	insertUpdate(DocumentEvent e)
{
        keyTyped(null);
}

public void	changedUpdate(DocumentEvent e)
{
	keyTyped(null);
}

}
