/*
 * Shows one control at a time in a border layout: a launch control or, once the external editor is
 * running, a re-import control. Launching writes the current body to a timestamp-named HTML temp
 * file, runs the configured editor on it and swaps in the re-import control. Re-importing reads
 * that file back into the body, swaps the launch control back and notifies the registered
 * listeners on a new thread. getBody asks the user first if an edit is still pending, so callers
 * normally read the text through it.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *  The standard button that displays when we want to retrieve data from
 *  an external word processor. Basically, it displays
 *  a hot link to launch the word processor and a hot link to re-import the text.
 */
public class ExtWordProcButton extends JPanel implements AppConst, Runnable, ActionListener
{
	/**
	 * Picks which pair of controls the constructor builds; any other value builds none, and clicks
	 * then never swap anything.
	 */
	public static final int HOTLINKLABEL = 1;
	public static final int DBUTTON = 2;

	private DButton pb_LAUNCH = null;
	private HotLinkLabel st_LAUNCH = null;
	private HotLinkLabel st_REIMPORT = null;
	private DButton pb_REIMPORT = null;
	private boolean launched = false;
	private String wordProcName = null;
	private int buttonType = 0;
	private String saveFilename = null;
	private String body = null;
	private Process extProcess = null;
	private Vector listenerVec = new Vector(1,1);
	private boolean hasChanged = false;
	private boolean autoLaunch = true;
	private int currentId = 0;

	/**
	 * Only the launch control is added here; the re-import control is created and wired now but
	 * stays off-screen until a launch succeeds. If a property or string lookup throws, the panel
	 * is left partly built or empty.
	 */
	public ExtWordProcButton(int buttonType)
	{
		try
		{
			wordProcName = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_NAME);
			this.buttonType = buttonType;
			switch(buttonType)
			{
			case HOTLINKLABEL:
				st_LAUNCH = new HotLinkLabel(wordProcName,
					ImageSystem.getImageIcon(this,ImageSystem.SMALL_CHECKBOOK));
				st_REIMPORT = new HotLinkLabel(Str.getStr(STR_REIMPORT_BODY));
				setLayout(new BorderLayout());
				add(st_LAUNCH, BorderLayout.CENTER);
				st_LAUNCH.addActionListener(this);
				st_REIMPORT.addActionListener(this);
				break;
			case DBUTTON:
				pb_LAUNCH = new DButton(wordProcName);
				pb_REIMPORT = new DButton(Str.getStr(STR_REIMPORT_BODY));
				setLayout(new BorderLayout());
				add(pb_LAUNCH, BorderLayout.CENTER);
				pb_LAUNCH.addActionListener(this);
				pb_REIMPORT.addActionListener(this);
				break;
			}
		}
		catch(Exception e) {}
	}

    public void actionPerformed(ActionEvent e)
	{
		if( (e.getSource() == pb_REIMPORT) ||
			e.getSource() == st_REIMPORT)
		{
			importBody();
			// importBody clears extProcess only after the file is read back, so a non-null value
			// here means the read threw.
			if(extProcess != null)
			{
				// The edited file could not be read back, so the re-import control stays for another try.
				return;
			}
			launched = false;
			switch(buttonType)
			{
			case HOTLINKLABEL:
				remove(st_REIMPORT);
				add(st_LAUNCH, BorderLayout.CENTER);
				break;
			case DBUTTON:
				remove(pb_REIMPORT);
				add(pb_LAUNCH, BorderLayout.CENTER);
				break;
			}
			revalidate();
			// Listeners receive ID 1 for a completed re-import and ID 0 for a launch click.
			currentId = 1;
		}
		else
		{
			currentId = 0;
			// With auto-launch turned off, a launch click only notifies listeners and leaves
			// starting the editor to them.
			if(autoLaunch)
			{
				launch();
			}
		}
		// Listeners are notified on a separate thread
		new Thread(this).start();
    }

	public boolean launch()
	{
		String[] params = new String[2];
		boolean rc = false;

		// A null or empty body is replaced with a small HTML placeholder so the editor opens a
		// file with content.
		if(body == null || body.length() == 0)
		{
			body = "<html><body>Erase Me</body></html>";
		}
		// The name is the current millisecond count plus ".html", e.g. 123456789.html; the same
		// name is joined to the temp directory both for the editor argument and for the later read
		// in importBody.
		saveFilename = new StringBuffer(String.valueOf(System.currentTimeMillis())).append(".html").toString();
		QuestUtil.writeTempFile(saveFilename, body.getBytes());
		try
		{
			params[0] = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_EXE);
			params[1] = new StringBuffer(String.valueOf(PropertySystem.getString(
				PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).append(saveFilename).toString();

			// Passing an array keeps the file path as one argument, so spaces in the path do not
			// split it.
			extProcess = Runtime.getRuntime().exec(params);
			rc = true;
		}
		catch(Exception e)
		{
			GUISystem.printBox(STR_INFO, STR_CANNOT_START_EXT_WORD_PROC);
		}
		// If exec threw, launched becomes false and the launch control stays visible.
		launched = rc;
		if(launched)
		{
			switch(buttonType)
			{
			case HOTLINKLABEL:
				remove(st_LAUNCH);
				add(st_REIMPORT, BorderLayout.CENTER);
				break;
			case DBUTTON:
				remove(pb_LAUNCH);
				add(pb_REIMPORT, BorderLayout.CENTER);
				break;
			}
			revalidate();
		}
		return(rc);
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	/** Returns null if the user declines to import the edited document */
	public String getBody()
	{
		// While launched, the edited file has not been read back; declining the prompt discards
		// the body, so null is returned.
		if(launched == true)
		{
			if(GUISystem.printBox(STR_QUESTION, STR_NOT_IMPORTED_BODY_YET_IMPORT) == true)
			{
				importBody();
			}
			else
			{
				body = null;
			}
		}
		return(body);
	}

	private void importBody()
	{
		try
		{
			// Closing the editor is optional and set by a property; the file is read back either
			// way.
			boolean killProcess = PropertySystem.getBool(PropertySystem.PROPERTY_CLOSE_EXTERNAL_WORDPROC);
			if(killProcess)
			{
				extProcess.destroy();
			}
			body = FileUtil.readFile(new StringBuffer(String.valueOf(PropertySystem.getString(
				PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).append(saveFilename).toString());
			extProcess = null;
			// Set after any successful read, whether or not the text actually differs.
			hasChanged = true;
		}
		catch(Exception e) {}
	}

	/**
	 * Sends one event to each listener, with this panel as source, the ID chosen in
	 * actionPerformed and the body as the command string.
	 */
	public void run()
	{
		int size = listenerVec.size();
		ActionEvent e = new ActionEvent(this, currentId, body);
		for(int i = 0; i < size; i++)
		{
			((ActionListener)listenerVec.elementAt(i)).actionPerformed(e);
		}
	}

	public void addActionListener(ActionListener e)
	{
		listenerVec.addElement(e);
	}

	public void removeActionListener(ActionListener e)
	{
		listenerVec.removeElement(e);
	}

	/**
	 * Kills a still-running editor when the close property is set; every throwable is swallowed.
	 */
	public void finalize()
	{
		try
		{
			if(extProcess != null)
			{
				boolean killProcess = PropertySystem.getBool(PropertySystem.PROPERTY_CLOSE_EXTERNAL_WORDPROC);
				if(killProcess)
				{
					extProcess.destroy();
				}
			}
			super.finalize();
		}
		catch(Throwable t) {}
	}

	public boolean getLaunched()
	{
		return(launched);
	}

	public boolean getHasChanged()
	{
		return(hasChanged);
	}

	public void setAutoLaunch(boolean autoLaunch)
	{
		this.autoLaunch = autoLaunch;
	}
}
