/*
 * Builds the application's menu bar (File, Edit, Create, Help and, at a positive debug level,
 * Debug) and plays an animation made of numbered image frames at its right edge. Menus are created
 * with empty labels, and setText fills them from Str both at construction and whenever the
 * language property changes. Other code attaches one ActionListener to all fixed items and adds
 * its own entries through the add and remove methods. startAnimation lazily starts a daemon thread
 * running run, which steps animationStep and calls repaint; paintComponent draws the frame at that
 * index. free or finalize sets stopThread and interrupts the thread to end it.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class AppDefaultMenuBar
	extends JMenuBar
	implements Runnable, AppConst, PropertyListener
{

	private JMenu debugMenu = null;
	private JMenu fileMenu = null;
	private JMenu editMenu = null;
	private JMenu helpMenu = null;
	private JMenu createMenu = null;
	private JMenu propertyMenu = null;
	private JMenu cutMenu = null;
	private JMenu copyMenu = null;
	private JMenu pasteMenu = null;

	private JMenuItem	refreshMenuItem = null;
	private JMenuItem	appPropertyMenuItem = null;
	private JMenuItem	userPropertyMenuItem = null;
	private JMenuItem	cutTextMenuItem = null;
	private JMenuItem	copyTextMenuItem = null;
	private JMenuItem	pasteTextMenuItem = null;
	private JMenuItem	cutSpecialMenuItem = null;
	private JMenuItem	copySpecialMenuItem = null;
	private JMenuItem	pasteSpecialMenuItem = null;
	private JMenuItem	exitMenuItem = null;
	private JMenuItem	aboutMenuItem = null;
	private JMenuItem	helpIndexMenuItem = null;
	private JMenuItem	helpOnHelpMenuItem = null;
	private JMenuItem	tutorial = null;
	private JMenuItem	databaseItem = null;
	private JMenuItem	debugItem = null;
	private JMenuItem	editBookmarkMenuItem = null;
	private JMenuItem	printMenuItem = null;
	private JMenuItem	sendDebugMenuItem = null;

	/**
	 * Only loadImages fills this array, and it runs only from the constructor, so a later skin
	 * change does not reload the frames.
	 */
	private Image[] animationArray = null;
	private Thread animationThread = null;
	/**
	 * Read by the thread on each pass: true plays one cycle of frames, false makes it sleep.
	 */
	private boolean processAnimation = false;
	/**
	 * Index of the frame paintComponent draws; run keeps it between 0 and animationMax - 1.
	 */
	private int animationStep = 0;
	private int animationMax = 39;

	/**
	 * Once true, the loop in run ends after its current pass, and nothing in this class resets it.
	 */
	private boolean stopThread = false;

	public AppDefaultMenuBar(){
		super();
		// Order matters: the listener is registered last, so a language change cannot reach
		// setText before the menu fields exist.
		loadImages();
		createDefaultMenu();
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
	}
	
	private void createDefaultMenu(){
		 try{
			// setText at the end supplies the text for these; only the Debug menu and its Database
			// item keep fixed labels.
			fileMenu = new JMenu("");
			editMenu = new JMenu("");
			helpMenu = new JMenu("");
			debugMenu = new JMenu("Debug");
			createMenu = new JMenu("");

			fileMenu.add(propertyMenu = new JMenu(""));
			fileMenu.add(refreshMenuItem = new JMenuItem(""));
			fileMenu.addSeparator();
			fileMenu.add(printMenuItem = new JMenuItem(""));
			fileMenu.addSeparator();
			fileMenu.add(exitMenuItem = new JMenuItem(""));
			propertyMenu.add(appPropertyMenuItem = new JMenuItem(""));
			propertyMenu.add(userPropertyMenuItem = new JMenuItem(""));

			editMenu.add(cutMenu = new JMenu(""));
			editMenu.add(copyMenu = new JMenu(""));
			editMenu.add(pasteMenu = new JMenu(""));
			editMenu.addSeparator();
			// The bookmark item exists only when BookmarkSystem reports support, which is why
			// setText and addActionListener check it for null.
			if (BookmarkSystem.isSupported()) {
				editMenu.add(editBookmarkMenuItem = new JMenuItem(""));
			}

			cutMenu.add(cutTextMenuItem = new JMenuItem());
			copyMenu.add(copyTextMenuItem = new JMenuItem());
			pasteMenu.add(pasteTextMenuItem = new JMenuItem());
			cutMenu.add(cutSpecialMenuItem = new JMenuItem());
			copyMenu.add(copySpecialMenuItem = new JMenuItem());
			pasteMenu.add(pasteSpecialMenuItem = new JMenuItem());

			helpMenu.add(helpIndexMenuItem = new JMenuItem());
			helpMenu.add(helpOnHelpMenuItem = new JMenuItem());
			helpMenu.addSeparator();

			add(fileMenu);
			add(editMenu);
			add(createMenu);
			add(helpMenu);

			// The Debug menu and its items exist only when the debug level is above 0 at
			// construction; otherwise databaseItem and sendDebugMenuItem stay null.
			if(PropertySystem.getInt(PropertySystem.PROPERTY_DEBUGLEVEL) > 0){
				add(debugMenu);
				debugMenu.add(databaseItem = new JMenuItem("Database System"));
				debugMenu.add(sendDebugMenuItem = new JMenuItem(Str.getStr(STR_SEND_DEBUG)));
			}
			setText();

			// paintComponent fills with getBackground(), so this gives the painted area the same
			// colour as the menus.
			setBackground(helpMenu.getBackground());
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Only the language property is registered, so other properties are ignored.
	 */
	public void propertyChanged(int property, Object newValue){
		if(property == PropertySystem.PROPERTY_LANGUAGE){
			setText();
		}
	}

	/**
	 * Reapplies every label from Str, then passes the bar to GUISystem.setPropertiesOnPanel. It
	 * dereferences each menu field, so it must run after createDefaultMenu.
	 */
	private void setText(){
		fileMenu.setText(Str.getStr(STR_FILE));
		editMenu.setText(Str.getStr(STR_EDIT));
		helpMenu.setText(Str.getStr(STR_HELP));
		createMenu.setText(Str.getStr(STR_CREATE));
		propertyMenu.setText(Str.getStr(STR_PROPERTIES));
		printMenuItem.setText(Str.getStr(STR_PRINT));
		cutMenu.setText(Str.getStr(STR_CUT));
		copyMenu.setText(Str.getStr(STR_COPY));
		pasteMenu.setText(Str.getStr(STR_PASTE));
		refreshMenuItem.setText(Str.getStr(STR_REFRESH));

		appPropertyMenuItem.setText(Str.getStr(STR_APPLICATION));
		userPropertyMenuItem.setText(Str.getStr(STR_USER));

		cutTextMenuItem.setText(Str.getStr(STR_CUT_TEXT));
		copyTextMenuItem.setText(Str.getStr(STR_COPY_TEXT));
		pasteTextMenuItem.setText(Str.getStr(STR_PASTE_TEXT));

		cutSpecialMenuItem.setText(Str.getStr(STR_CUT_SPECIAL));
		copySpecialMenuItem.setText(Str.getStr(STR_COPY_SPECIAL));
		pasteSpecialMenuItem.setText(Str.getStr(STR_PASTE_SPECIAL));

		helpIndexMenuItem.setText(Str.getStr(STR_HELP_INDEX));
		helpOnHelpMenuItem.setText(Str.getStr(STR_HELP_ON_HELP));
		exitMenuItem.setText(Str.getStr(STR_EXIT));
		if (editBookmarkMenuItem != null) {
			editBookmarkMenuItem.setText(Str.getStr(STR_BOOKMARKS));
		}
		GUISystem.setPropertiesOnPanel(this);
	}


	/**
	 * Each call adds the listener to every fixed item again, so passing the same listener twice
	 * makes it fire twice per click. Items added later through addCutMenuItem and similar methods,
	 * and items in the Create menu, are not covered.
	 */
	public void addActionListener(ActionListener listener){
		refreshMenuItem.addActionListener(listener);
		printMenuItem.addActionListener(listener);
		
		appPropertyMenuItem.addActionListener(listener);
		userPropertyMenuItem.addActionListener(listener);
		
		cutTextMenuItem.addActionListener(listener);
		copyTextMenuItem.addActionListener(listener);
		pasteTextMenuItem.addActionListener(listener);
		cutSpecialMenuItem.addActionListener(listener);
		copySpecialMenuItem.addActionListener(listener);
		pasteSpecialMenuItem.addActionListener(listener);
		
		exitMenuItem.addActionListener(listener);
		helpIndexMenuItem.addActionListener(listener);
		helpOnHelpMenuItem.addActionListener(listener);
		if (editBookmarkMenuItem != null) {
			editBookmarkMenuItem.addActionListener(listener);
		}
		if(databaseItem != null){
			databaseItem.addActionListener(listener);
		}
		if(debugItem != null){
			debugItem.addActionListener(listener);
		}
		if (sendDebugMenuItem != null) {
			sendDebugMenuItem.addActionListener(listener);
		}
	}

	/**
	 * This and the add and remove pairs below place caller-owned components in the named menu,
	 * after its existing entries.
	 */
	public void addCutMenuItem(JComponent menuItem){
		cutMenu.add(menuItem);
	}

	public void removeCutMenuItem(JComponent menuItem){
		cutMenu.remove(menuItem);
	}

	public void addPasteMenuItem(JComponent menuItem){
		pasteMenu.add(menuItem);
	}

	public void removePasteMenuItem(JComponent menuItem){
		pasteMenu.remove(menuItem);
	}

	public void addCopyMenuItem(JComponent menuItem){
		copyMenu.add(menuItem);
	}

	public void removeCopyMenuItem(JComponent menuItem){
		copyMenu.remove(menuItem);
	}

	public void addFileMenuItem(JComponent menuItem){
		fileMenu.add(menuItem);
	}

	public void removeFileMenuItem(JComponent menuItem){
		fileMenu.remove(menuItem);
	}

	public void addHelpMenuItem(JMenuItem menuItem){
		helpMenu.add(menuItem);
	}

	public void removeHelpMenuItem(JComponent menuItem){
		helpMenu.remove(menuItem);
	}

	public void addEditMenuItem(JComponent menuItem){
		editMenu.add(menuItem);
	}

	public void removeEditMenuItem(JComponent menuItem){
		editMenu.remove(menuItem);
	}

	/**
	 * The animation is drawn only when the clip starts more than 100 pixels left of the right
	 * edge. The clip area is filled with the background colour first, then the current frame is
	 * drawn 63 pixels from the right and 2 from the top. With a width of 800, a clip starting at x
	 * 700 or beyond skips the drawing, and otherwise the frame lands at x 737.
	 */
	public void paintComponent(Graphics g){
		Rectangle clip = (Rectangle)g.getClip();
		Dimension plotTown = this.getSize();
		super.paintComponent(g);
		if(clip.x < (plotTown.width - 100)){
			try{
				g.setColor(this.getBackground());
				g.fillRect(clip.x, clip.y, clip.width, clip.height);
				g.drawImage(animationArray[animationStep], plotTown.width - 63, 2, this);
			}catch(ArrayIndexOutOfBoundsException e){	
				// If animationStep is out of range, the first frame is drawn instead.
				g.drawImage(animationArray[0], plotTown.width - 63, 2, this);
			}
		}
	}

	/**
	 * Builds the path homedir/skins/<skin name>/worldN.gif for N from 1 to 39 and waits on the
	 * MediaTracker after each image, so the constructor blocks until every frame has loaded or
	 * failed. An exception is printed and leaves the later entries null.
	 */
	private void loadImages(){
		try{
			MediaTracker tracker = new MediaTracker(this);
			Toolkit toolKit = Toolkit.getDefaultToolkit();
			String imageRoot = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR) + File.separator + "skins" + File.separator + PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME);
			animationArray = new Image[animationMax];

			for (int i = 0; i < animationMax; i++){
				animationArray[i] = toolKit.getImage(imageRoot + File.separator + "world" + (i + 1) + ".gif");
				tracker.addImage(animationArray[i], 0);
				tracker.waitForID(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Stops the thread the same way free does, but leaves the language listener registered.
	 */
	public void finalize(){
		stopThread = true;
		
		if(animationThread != null){
			animationThread.interrupt();
		}
		try{
			super.finalize();
		}catch(Throwable e){}
	}

	/**
	 * Runs at minimum priority. When playing, one pass shows all 39 frames 100 ms apart (about 3.9
	 * seconds) and then returns to frame 0, so playback stops only at the end of a pass. An
	 * interrupt during playback only cuts one pause short. When idle, the thread sleeps ten
	 * minutes, and stopThread is rechecked after each pass or sleep.
	 */
	public void run(){
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		while(!stopThread){
			if(processAnimation){
				for (int i = 0; i < animationMax; i++){
					repaint();
					animationStep++;
					if (animationStep >= animationMax){
						animationStep = 0;
					}
					try{
						Thread.sleep(100);
					}catch (Exception e){
					}
				}
				// finish with the first frame
				animationStep = 0;
				repaint();
			}else{
				try{
					Thread.sleep(10 * 60 * 1000);
				}catch (Exception e){
				}
			}
		}
	}
	
	/**
	 * The first call creates and starts the daemon thread. Later calls interrupt it, so a
	 * ten-minute idle sleep ends and playback begins without waiting.
	 */
	public void startAnimation(){
		processAnimation = true;
		if(animationThread == null){
			animationThread = new Thread(this);
			animationThread.setDaemon(true);
			animationThread.start();
		}else{
			animationThread.interrupt();
		}
	}
	
	/**
	 * Clearing the flag ends playback after the current pass; the repaint shows the current frame
	 * at once.
	 */
	public void stopAnimation(){
		processAnimation = false;
		repaint();
	}

	/**
	 * Undoes the property 1 registration made in the constructor and ends the animation thread.
	 */
	protected void free(){
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		stopThread = true;
		if(animationThread != null){
			animationThread.interrupt();
		}
	}
	
	public void removeMenu(JMenu item){
		remove(item);
	}
	
	/**
	 * Help, and at a positive debug level Debug, are taken off and re-added after the new menu so
	 * they stay at the right end. For example, File, Edit, Create, Help, Debug plus a new menu X
	 * gives File, Edit, Create, X, Help, Debug.
	 */
	public void addMenu(JMenu item){
		remove(helpMenu);
		if(PropertySystem.getInt(PropertySystem.PROPERTY_DEBUGLEVEL) > 0)
			remove(debugMenu);
		add(item);
		add(helpMenu);
		if(PropertySystem.getInt(PropertySystem.PROPERTY_DEBUGLEVEL) > 0)
			add(debugMenu);
		GUISystem.setPropertiesOnPanel(this);
	}
	
	public void addCreateMenuItem(JMenuItem item){
		createMenu.add(item);
	}
	
	/**
	 * This and the next two methods toggle only the built-in text and special items; components
	 * added through addCutMenuItem and similar methods keep their own state.
	 */
	public void enableCut(boolean state){
		cutTextMenuItem.setEnabled(state);
		cutSpecialMenuItem.setEnabled(state);
	}

	public void enableCopy(boolean state){
		copyTextMenuItem.setEnabled(state);
		copySpecialMenuItem.setEnabled(state);
	}
	
	public void enablePaste(boolean state){
		pasteTextMenuItem.setEnabled(state);
		pasteSpecialMenuItem.setEnabled(state);
	}
	
	/**
	 * Disables the whole Create menu, including items added with addCreateMenuItem.
	 */
	public void enableCreate(boolean state){
		createMenu.setEnabled(state);
	}


}
