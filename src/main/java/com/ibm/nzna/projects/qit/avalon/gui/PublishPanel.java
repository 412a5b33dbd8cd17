package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectPublisher;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectValidator;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This panel provides user interface that can be placed on a panel
 * or dialog to manage the publishing of content objects
 */
public class PublishPanel 
	extends JPanel
	implements Runnable, ActionListener, AppConst
{
    /**
     * Thread name that run dispatches on to validate off the caller's thread.
     */
    public static final String THREAD_VALIDATE = "V";

	// Reference to the object that is being published
	private Object publishObject = null;

	// Components on the panel
	private JLabel st_PUBLISHING = new JLabel(Str.getStr(STR_PUBLISHING));
	private JLabel stt_PUBLISHING = new JLabel();
	
	private JLabel st_STATUS = new JLabel(Str.getStr(STR_STATUS) + ": ");	
	private JLabel stt_STATUS = new JLabel();
	
	private Browser browser = GUISystem.createBrowser();
		
	private DButton pb_PUBLISH = new DButton(Str.getStr(STR_PUBLISH));
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
	private DButton pb_VALIDATE = new DButton(Str.getStr(STR_VALIDATE));

	private JProgressBar progressBar = new JProgressBar();
	
	private JPanel statusPanel = new JPanel();
		
	private PublishPanelListener listener = null;
	
	private OAObjectValidator validator = null;
/**
 * Constructor for PublishPanel
 */
public PublishPanel(Object publishObject)
{
	this.publishObject = publishObject;
		
	this.setBorder(GUISystem.blackBorder);
	this.setBackground(Color.white);
	
	stt_PUBLISHING.setFont(FontSystem.smallTitleFont);
	stt_PUBLISHING.setForeground(Color.blue);

	statusPanel.setOpaque(false);
	
	stt_STATUS.setFont(FontSystem.smallTitleFont);
	stt_STATUS.setForeground(Color.blue);

	progressBar.setOpaque(false);
	progressBar.setBorder(GUISystem.blackBorder);
	
	// Until a validation has run, only Validate is enabled.
	pb_PUBLISH.setEnabled(false);
	pb_CANCEL.setEnabled(false);
	
	pb_CANCEL.addActionListener(this);
	pb_PUBLISH.addActionListener(this);
	pb_VALIDATE.addActionListener(this);
	
	// With no layout manager, every component is placed by doLayout.
	this.setLayout(null);
	this.statusPanel.setLayout(new BorderLayout());
	this.add(st_PUBLISHING);
	this.add(stt_PUBLISHING);
	this.add(browser.getComponent());
	this.statusPanel.add(st_STATUS, BorderLayout.WEST);
	this.statusPanel.add(stt_STATUS, BorderLayout.CENTER);
	this.add(statusPanel);
	this.add(progressBar);
	this.add(pb_VALIDATE);
	this.add(pb_PUBLISH);
	this.add(pb_CANCEL);
}
public void doLayout()
{
	Dimension d = this.getSize();
	int ROW_HEIGHT = GUISystem.getRowHeight();
	int x = 15;
	int y = 0;
	
	st_PUBLISHING.setBounds(x, y, 150, ROW_HEIGHT);
	stt_PUBLISHING.setBounds(x + 150, y, 250, ROW_HEIGHT);
	
	y += ROW_HEIGHT;
	// The browser takes all but the bottom 70 px; with height 400 and row height 20 it spans y =
	// 20 to 330, and the status row starts at 335.
	browser.getComponent().setBounds(x, y, d.width - (x * 2), d.height - y - 70);
	
	y += d.height - y - 70 + 5;
	statusPanel.setBounds(x, y, d.width - (x * 2), ROW_HEIGHT);
	
	y += ROW_HEIGHT;
	progressBar.setBounds(x, y, d.width - (x * 2), ROW_HEIGHT);

	y += ROW_HEIGHT + 2;
	
	// Buttons sit at x = 15, 150 and 285, each 5 px after the previous one.
	pb_VALIDATE.setBounds(x, y, 130, 25);
	x += 135;
	pb_PUBLISH.setBounds(x, y, 130, 25);
	x += 135;
	pb_CANCEL.setBounds(x, y, 100, 25);
}
/**
 * Sets the page text. i.e the "Publishing" component of the panel
 */
public void setPublishingText(String s)
{
	stt_PUBLISHING.setText(s);
}
/**
 * Sets the status text. i.e the "Status" component of the panel
 */
public void setStatusText(String s)
{
	stt_STATUS.setText(s);
}
/**
 * Enables or disables the publish button.
 * @param b
 */
public void enablePublish(boolean b)
{
	pb_PUBLISH.setEnabled(b);
}
/**
 * Enables or disables the cancel button.
 * @param b
 */
public void enableCancel(boolean b)
{
	pb_CANCEL.setEnabled(b);
}
/**
 * Sets the listener notified when publishing completes or is cancelled
 * @param l
 */
public void setPublishPanelListener(PublishPanelListener l)
{
	this.listener = l;
}
public void actionPerformed(ActionEvent event)
{
	if (event.getSource() == pb_PUBLISH)
	{
		publish();
	}
	else if (event.getSource() == pb_CANCEL)
	{
		// Cancel only tells the listener; the panel itself stays as it is.
		if (listener != null)
			listener.publishComplete(false);
	}
	else if (event.getSource() == pb_VALIDATE)
	{
		validatePublish();
	}
}
/**
 * Publishes the object, validating it first if that has not been done yet.
 */
private void publish()
{
	// A first press without validation only validates; Publish must be pressed again to publish.
	if (validator == null)
		validatePublish();
	else
	{
        // All buttons stay disabled until publishComplete(false) re-enables them.
        pb_CANCEL.setEnabled(false);
		pb_VALIDATE.setEnabled(false);
        pb_PUBLISH.setEnabled(false);
    
        // The record from the most recent validation is published.
        new OAObjectPublisher(this, validator.getValidationRec(), publishObject).start();
    }		
		
}
/**
 * Validates the object and shows the result in the browser.
 */
public void validatePublish()
{
	// Each validation replaces the previous validator and runs synchronously on the calling
	// thread.
	validator = new OAObjectValidator(this, publishObject);
	enablePublish(false);
	enableCancel(false);
	enableValidate(false);
	browser.setPageContent(validator.getHTML());
	// Publishing is allowed only when validation reported no error.
	enablePublish(!(validator.getError()));
	enableCancel(true);
	enableValidate(true);
}
/**
 * enable or disable the validate button
 */
private void enableValidate(boolean b)
{
	pb_VALIDATE.setEnabled(b);
}
/**
 * Method that handles all threads for this class
 */
public void run()
{
	String op = Thread.currentThread().getName();
	if(op.equals(THREAD_VALIDATE))
		validatePublish();
}
/**
 * set the maximum of the progress bar
 */
public void setMaximum(int b) 
{
	progressBar.setMaximum(b);
}
/**
 * set the actual value of the progress bar
 */
public void setValue(int b) 
{
	progressBar.setValue(b);
}
/**
 * increment the progress bar
 */
public void bumpProgress() 
{
	progressBar.setValue(progressBar.getValue() + 1);
}
/**
 * called when publishing is complete
 */
public void publishComplete(boolean ok)
{
	if (ok)
	{
		// On success only the listener is told and the buttons stay disabled; on failure the
		// listener is not told.
		if (listener != null)
			listener.publishComplete(true);
	}
	else
	{
        pb_VALIDATE.setEnabled(true);
        pb_CANCEL.setEnabled(true);
        pb_PUBLISH.setEnabled(true);
	}
}
}
