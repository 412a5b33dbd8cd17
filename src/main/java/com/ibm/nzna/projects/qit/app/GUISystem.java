package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ApplicationTitlePanel;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.HTMLPaneBrowser;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.gui.form.FormComponent;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Static GUI helpers. Creating an instance applies the stored look and feel and reads the os2
 * flag.
 */
public class GUISystem implements AppConst {

	//shared print box, created once and reused
	private static InfoBoxDlg printBox = null;

	//font util
	private static FontUtil fontUtil = null;

	//public borders
	public static final TitledBorder etchedBorder = new TitledBorder("");
	public static final BevelBorder loweredBorder = new BevelBorder(BevelBorder.LOWERED);
	public static final BevelBorder raisedBorder = new BevelBorder(BevelBorder.RAISED);
	public static final LineBorder blackBorder = new LineBorder(Color.black);
	public static final EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);
	public static final EmptyBorder emptyFillBorder = new EmptyBorder(2,2,2,2);
	public static final LineBorder grayBorder = new LineBorder(Color.darkGray);

	//the default nav tree panel size
	public static final Dimension defaultNavSize = new Dimension(200, 200);

	/**
	 * This is set from property 70 in the constructor. While it is true, setPropertiesOnPanel
	 * changes nothing.
	 */
	public static boolean os2 = false;
	public static final Color oddLinesColor = new Color(247,247,247);
	
	public static final Color defaultGray = new Color(214, 212, 206);
	

	/**
	 * Initialize the GUI properties for the gui system. Set the default
	 * laf at this time.
	 */
	public GUISystem() {
		setLookAndFeel();
		os2 = PropertySystem.getBool(PropertySystem.PROPERTY_OS2);
	}

	//------------------------------------------------------------
	// miscellaneous
	//------------------------------------------------------------
	/**
	 * Set the look and feel of the application
	 */
	public static void setLookAndFeel(String laf) {
		try {
			JPanel jp = new JPanel();

			LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Setting look and feel to ").append(laf).toString());

			// A name containing "ick Meta" installs a Kunststoff instance. Any other name is
			// treated as a look and feel class name. A null laf throws here, is caught, and the
			// current look and feel stays. A look and feel this platform lacks (the default
			// Windows one off Windows) gives way to Swing's own.
			if (laf.indexOf("ick Meta") != -1) {
				UIManager.setLookAndFeel(
					new KunststoffLookAndFeel()
				);
			} else {
				try {
					UIManager.setLookAndFeel(laf);
				} catch (ClassNotFoundException | UnsupportedLookAndFeelException e) {
					LogSystem.log(LogSystem.LOG_INFORMATION, "Look and feel " + laf + " not available here: " + e);
					laf = UIManager.getCrossPlatformLookAndFeelClassName();
					UIManager.setLookAndFeel(laf);
				}
			}

			// This fills in properties 83 to 88 if they are missing, so the Form.* entries below
			// get values from the new look and feel's Label.font.
			initializeProperties();

			UIManager.getDefaults().put("Tree.expandedIcon", ImageSystem.getImageIcon(jp, ImageSystem.OPEN_TREE));
			UIManager.getDefaults().put("Tree.collapsedIcon", ImageSystem.getImageIcon(jp, ImageSystem.CLOSE_TREE));

			//------------------------------------------------
			// form specific properties
			//------------------------------------------------
			UIManager.getDefaults().put("Form.foreground", PropertySystem.get(PropertySystem.PROPERTY_FORM_FOREGROUND));
			UIManager.getDefaults().put("Form.valueForeground", PropertySystem.get(PropertySystem.PROPERTY_FORM_VALUE_FOREGROUND));
			UIManager.getDefaults().put("Form.titleForeground", PropertySystem.get(PropertySystem.PROPERTY_FORM_TITLE_FOREGROUND));
			UIManager.getDefaults().put("Form.font", PropertySystem.get(PropertySystem.PROPERTY_FORM_FONT));
			UIManager.getDefaults().put("Form.valueFont", PropertySystem.get(PropertySystem.PROPERTY_FORM_VALUE_FONT));
			UIManager.getDefaults().put("Form.titleFont", PropertySystem.get(PropertySystem.PROPERTY_FORM_TITLE_FONT));

			// At startup the main window may not exist yet. Property 22 is saved only if every
			// earlier step succeeded, because any exception skips it.
			if(MainWindow.getInstance() != null)
				SwingUtilities.updateComponentTreeUI(MainWindow.getInstance());

			//set the used laf
			PropertySystem.putString(PropertySystem.PROPERTY_LAF, laf);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the look and feel stored in the properties.
	 */
	public static void setLookAndFeel() {
		setLookAndFeel(PropertySystem.getString(PropertySystem.PROPERTY_LAF));
	}


	/**
	 * Set the look and feel for a dialog.
	 */
	public static void setLookAndFeel(JDialog dialog) {
		PropertySystem.getString(PropertySystem.PROPERTY_LAF);

		// A null dialog is ignored. Otherwise only that dialog's component tree is updated to the
		// current look and feel.
		if(dialog != null) {
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	/**
	 * Set the look and feel for a frame.
	 */
	public static void setLookAndFeel(JFrame frame) {
		PropertySystem.getString(PropertySystem.PROPERTY_LAF);

		if(frame != null)
			SwingUtilities.updateComponentTreeUI(frame);
	}



	/**
	 * Gets the default row height.
	 */
	public static int getRowHeight() {
		// The row height is fixed at 18 whatever the look and feel or font.
		return 18;
	}


	//------------------------------------------------------------
	// dialogs
	//------------------------------------------------------------
	/**
	 * This prints an info box using localized information
	 * @param title - string id of the title of the dialog box
	 * @param info - string id of the text of the dialog box
	 */
	public static boolean printBox(int title, int info) {
		return printBox(Str.getStr(title), Str.getStr(info));
	}

	/**
	 * One box is shared. It is created on the first call with the main window current at that time
	 * as owner, and later calls reconfigure and reuse it. Only this path passes show as true.
	 */
	public static boolean printBox(String title, String info) {
		if(printBox == null) {
			//make it the first time
			printBox = new InfoBoxDlg(MainWindow.getInstance(), title, info);
		}
		return configureAndShowPrintBox(printBox, title, info, true);
	}

	/**
	 * This prints an info box
	 * @param frame - owning frame
	 * @param title -  title of the dialog box
	 * @param info - text of the dialog box
	 */
	public static boolean printBox(Frame frame, String title, String info) {
		// Each call creates a new box owned by the given frame, and passes show as false.
		InfoBoxDlg printBox = new InfoBoxDlg(frame, title, info);
		return configureAndShowPrintBox(printBox, title, info, false);
	}

	public static boolean printBox(Frame frame, int title, int info) {
		return printBox(frame, Str.getStr(title), Str.getStr(info));
	}

	public static boolean printBox(JDialog frame, int title, int info) {
		return printBox(frame, Str.getStr(title), Str.getStr(info));
	}

	/**
	 * This prints an info box
	 * @param frame - owning dialog
	 * @param title -  title of the dialog box
	 * @param info - text of the dialog box
	 */
	public static boolean printBox(JDialog frame, String title, String info) {
		// Each call creates a new box owned by the given dialog, and passes show as false.
		InfoBoxDlg printBox = new InfoBoxDlg(frame, title, info);
		return configureAndShowPrintBox(printBox, title, info, false);
	}

	/**
	 * Sets the print box field settings appropriate for the displayed message
	 * and displays the box.
	 */
	private static boolean configureAndShowPrintBox(InfoBoxDlg printBox, String title, String info, boolean show) {
		// Exceptions are logged and give false. Titles are matched on upper-cased substrings with
		// error words checked first, so "Bad input?" gets the error icon and OK only.
		boolean ret = false;
		try {
			ImageIcon infoImage = null;
			String tempTitle = title.toUpperCase();

			// Every button is hidden first so that settings from an earlier message on the shared
			// box do not carry over.
			printBox.showOk(false);
			printBox.showCancel(false);
			printBox.showNo(false);
			printBox.showYes(false);
			printBox.showNeverShowAgain(false);

			//if error
			if ((tempTitle.indexOf("ERROR") >= 0) ||
				(tempTitle.indexOf("BAD") >= 0) ||
				(tempTitle.indexOf("SQL") >= 0) ||
				 (tempTitle.indexOf("MISSING") >= 0)) {
				infoImage = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.ERROR);
				printBox.showOk(true);
			 //or if question
			} else if ((tempTitle.indexOf("?") >= 0) ||
				(tempTitle.indexOf("UESTIO") >= 0) ||
				(tempTitle.indexOf("WHO") >= 0) ||
				(tempTitle.indexOf("WHAT") >= 0) ||
				(tempTitle.indexOf("WHEN") >= 0) ||
				(tempTitle.indexOf("WHERE") >= 0) ||
				(tempTitle.indexOf("WHY") >= 0)){
				infoImage = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.QUESTION);
				printBox.showYes(true);
				printBox.showNo(true);
			} else {  //just info
				infoImage = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.INFO);
				printBox.showOk(true);
			}
			printBox.setDescription(info);
			printBox.setTitle(title);

			if(infoImage != null)
				printBox.setImageIcon(infoImage);

			//pop the box, wait for an answer.
			//return 'true' (ok or yes) or 'false' (cancel or no)
			printBox.getResult(show);

			// Button codes 0 and 2 give true. Codes 1, 3 and any other value give false.
			switch(printBox.getLastButtonHit()) {
				case 0:   //ok and yes return true
				case 2:
					ret = true;
					break;
				case 1:
				case 3:
					ret = false;
					break;
				default:
					//if none of the above, return false
					ret = false;
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);

		}
		return ret;
	}


	/**
	 * Make sure the button is at least the minimum button size,
	 * otherwise use its preferred size.
	 */
	public static void setPreferredButton(JComponent button) {
		// This sets the minimum and current size, not the preferred size. For example, a preferred
		// 50x20 becomes 70x25 and 90x30 stays as it is.
		Dimension size = button.getPreferredSize();

		if(size.width < 70)
			size.width = 70;
		if(size.height < 25)
			size.height = 25;
		button.setMinimumSize(size);
		button.setSize(size);
	}



	//------------------------------------------------------------
	// dialog type
	//------------------------------------------------------------


	/**
	 * This gets the first available parent in a parent tree
	 * that is an "AppDefaultWin". If one cannot be found,
	 * the main window is returned.
	 * @param comp used to start the search upward for the parent
	 */
	public static AppDefaultWin getParentDefWin(Component comp) {
		AppDefaultWin win = null;

		// The search starts at comp's parent, so comp itself is never returned. comp must not be
		// null.
		while(win == null && ((comp = comp.getParent()) != null)){
			if(comp instanceof AppDefaultWin)
				win = (AppDefaultWin)comp;
		}
		if(win == null)
			win = MainWindow.getInstance();

		return win;
	}

	/**
	 * This gets the first available parent in a parent tree
	 * that is a frame. If one cannot be found,
	 * the main window is returned.
	 * @param comp used to start the search upward for the parent
	 */
	public static Frame getParentFrame(Component comp) {
		Frame frame = null;

		// The search starts at comp's parent, so comp itself is never returned. comp must not be
		// null.
		while(frame == null && ((comp = comp.getParent()) != null)){
			if(comp instanceof Frame)
				frame = (Frame)comp;
		}
		if(frame == null)
			frame = MainWindow.getInstance();

		return frame;
	}


    //------------------------------------------------------------
    // component manipulation
    //------------------------------------------------------------

    /**
     * Every time we loop through a panel we will set components
     * to the standard look and feel.
     */
    public static void setPropertiesOnPanel(Container panel) {
		//nothing is changed on OS/2
		if(!os2) {
	        // Buttons are styled but not searched inside. Other containers, including scroll panes
	        // and button panels after their setup, are searched recursively.
	        Component comp = null;
	        Component compArray[] = panel.getComponents();

	        for(int x = 0; x < compArray.length; x++) {
	            comp = compArray[x];

	            //ignore app title panel.
	            if(comp instanceof ApplicationTitlePanel) {}
	            else if(comp instanceof ToolBarButton)
	                ((ToolBarButton)comp).setProperties();
	            else if(comp instanceof AbstractButton) {
					//handle the DButton types
					if(comp instanceof DButton || comp instanceof JButton) {
						setPreferredButton((JComponent)comp);
					}
	            } else {
	                if(comp instanceof Container) {
	                    //if it's a scroller, set text box to typical look...
	                    if(comp instanceof JScrollPane) {
	                        ((JScrollPane)comp).setBorder(loweredBorder);
	                    } else if(comp instanceof ButtonPanel) {
	                        ((ButtonPanel)comp).setArrowImage(
	                            ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.BUTTONPANEL_LEFT),
	                            ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.BUTTONPANEL_RIGHT));
	                    }
	                    setPropertiesOnPanel((Container)comp);
	                }
	            }
	        }
		}
    }

	/**
	 * Default font util
	 */
	public static FontUtil getFontUtil() {
		// The FontUtil is created on the first call and shared afterwards.
		if(fontUtil == null)
			fontUtil = new FontUtil();

		return fontUtil;
	}


	//------------------------------------------------------------
	// Filing
	//------------------------------------------------------------
	/**
	 * Get a filename and path.
	 *
	 * @param parent - the owning frame.
	 * @param title -  The title of the dialog box...
	 * @param currentDirectory - The current directory...
	 * @param initFileName - the default file name... typically xxx.extension
	 * @param loadDlg - true for opening a file, false for saving
	 */
	public static File[] getFileOpen(Frame parent, String title, String currentDirectory, String initFileName, boolean loadDlg) {
		return getFileOpen(parent, title, currentDirectory, initFileName, loadDlg, null);
	}

	/**
	 * On approval this returns {selected file, directory}. It returns null on cancel or on any
	 * exception, which is logged. Property 70 chooses between the Swing chooser and the AWT
	 * FileDialog.
	 */
	public static File[] getFileOpen(Frame parent, String title, String currentDirectory, String initFileName, boolean loadDlg, FileFilter filter) {
		File[] file = null;
		try {
			//on OS/2 use the swing file chooser
			if(PropertySystem.getBool(PropertySystem.PROPERTY_OS2)) {

				JFileChooser jChooser = new JFileChooser(currentDirectory);
				if(initFileName != null) {
					jChooser.setSelectedFile(new File(initFileName));
				}
				jChooser.setDialogTitle(title);
				if(filter != null) {
					jChooser.setFileFilter(filter);
				}

				if(loadDlg) {
					//See if we chose to approve it.
					if(jChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
						file = new File[2];
						file[0] = jChooser.getSelectedFile();
						file[1] = jChooser.getCurrentDirectory();
					}
				} else {
					//See if we chose to approve it.
					if(jChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
						file = new File[2];
						file[0] = jChooser.getSelectedFile();
						file[1] = jChooser.getCurrentDirectory();
					}
				}
			} else {
				// The filter is not applied in this branch.
				FileDialog file_dialog = new FileDialog(parent,title,(loadDlg ? FileDialog.LOAD : FileDialog.SAVE));
				String file_name = "";
				String dir = "";

				if(currentDirectory != null) {
					file_dialog.setDirectory(currentDirectory);
				}
				if(initFileName != null) {
					file_dialog.setFile(initFileName);
				}
				file_dialog.setVisible(true);

				file_name = file_dialog.getFile(); //here we get the file name
				dir = file_dialog.getDirectory(); //this is now determined by the user
				file_dialog.dispose();

				// A null or empty file name means the dialog was cancelled, so null is returned.
				if ((file_name == null) || (file_name.length() == 0 )) {
					//nothing chosen
				} else {
					file = new File[2];
					// The full path is the directory, a separator and the file name. A null
					// directory becomes the text "null".
					file[0] = new File(new StringBuffer(String.valueOf(dir)).append(File.separator).append(file_name).toString());
					file[1] = new File(dir);
				}
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}
		return file;
	}

	public static File[] getFileOpen(Frame parent, String title, String currentDirectory, boolean loadDlg) {
		return getFileOpen(parent, title, currentDirectory, null, loadDlg);
	}

	public static File[] getFileOpen(Frame parent, String title, String currentDirectory) {
		return getFileOpen(parent, title, currentDirectory, null, true);
	}


	/**
	 * Set the opaque property on a component AND its sub-components.
	 */
	public static void setComponentOpaque(JComponent comp, boolean val) {
		// The component itself is set first. Only JComponent children are searched, and at every
		// depth.
		comp.setOpaque(val);
		if(comp instanceof Container) {
			Component innerComp = null;
			Component compArray[] = comp.getComponents();
			if(compArray != null) {
				for(int x = 0; x < compArray.length; x++)
					if(compArray[x] instanceof JComponent)
						setComponentOpaque((JComponent)compArray[x], val);
			}
		}
	}

	/**
	 * Print out the swing ui defaults.
	 */
	private static void printSwingUIDefaults() {
		UIDefaults def = UIManager.getDefaults();
		Enumeration keys = def.keys();
		while(keys.hasMoreElements()) {
			LogSystem.log(LogSystem.LOG_INFORMATION, keys.nextElement().toString());
		}
	}

	/**
	 * If certain properties don't exist, set them to defaults.
	 */
	private static void initializeProperties() {
		//preset some of the system properties
		Font font = (Font)UIManager.getDefaults().get("Label.font");

		// Only missing entries are filled in, so values already stored are kept. With a 12-point
		// Label.font, the title font is bold 20, the value font is bold 12 and the form font is
		// plain 12.
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_FOREGROUND) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_FOREGROUND, Color.black);
		}
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_VALUE_FOREGROUND) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_VALUE_FOREGROUND, Color.blue);
		}
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_TITLE_FOREGROUND) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_TITLE_FOREGROUND, new Color(0, 0, 150));
		}
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_TITLE_FONT) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_TITLE_FONT, new Font(font.getFontName(), Font.BOLD, font.getSize() + 8));
		}
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_VALUE_FONT) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_VALUE_FONT, new Font(font.getFontName(), Font.BOLD, font.getSize()));
		}
		if(PropertySystem.get(PropertySystem.PROPERTY_FORM_FONT) == null) {
			PropertySystem.put(PropertySystem.PROPERTY_FORM_FONT, new Font(font.getFontName(), Font.PLAIN, font.getSize()));
		}
	}

	/**
	 * Every time we loop through a panel we will set components
	 * to the standard look and feel.
	 */
	public static void setPropertiesOnFormComponent(Container panel) {
		Component comp = null;
		Component compArray[] = panel.getComponents();

		for(int x = 0; x < compArray.length; x++) {
			comp = compArray[x];
			// The label part gets the form font and color, and the value component gets the value
			// font and color.
			if(comp instanceof ValueLabel) {
				ValueLabel vlComp = (ValueLabel)comp;
				vlComp.setOpaque(false);
				((JComponent)vlComp.getComponent()).setOpaque(false);
				vlComp.getJLabel().setOpaque(false);

				//labels should be form colors and fonts
				vlComp.setFont((Font)UIManager.getDefaults().get("Form.font"));
				vlComp.setForeground((Color)UIManager.getDefaults().get("Form.foreground"));


				//set values same as value label
				vlComp.getComponent().setFont((Font)UIManager.getDefaults().get("Form.valueFont"));
				vlComp.getComponent().setForeground((Color)UIManager.getDefaults().get("Form.valueForeground"));
			} else if(comp instanceof JRadioButton || comp instanceof JCheckBox) {
				comp.setFont((Font)UIManager.getDefaults().get("Form.font"));
				comp.setForeground((Color)UIManager.getDefaults().get("Form.foreground"));
			} else if(comp instanceof JTextArea || comp instanceof JTextField) {
				comp.setFont((Font)UIManager.getDefaults().get("Form.valueFont"));
				comp.setForeground((Color)UIManager.getDefaults().get("Form.valueForeground"));
			} else if(comp instanceof JPanel || comp instanceof JScrollPane || comp instanceof Panel) {
				setPropertiesOnFormComponent((Container)comp);
			}
		}

		// A FormComponent panel gets its own title font and color after its children are styled.
		if(panel instanceof FormComponent) {
			((FormComponent)panel).setForeground((Color)UIManager.getDefaults().get("Form.titleForeground"));
			((FormComponent)panel).setFont((Font)UIManager.getDefaults().get("Form.titleFont"));
		}
	}


	/**
	 * This always returns a new HTMLPaneBrowser.
	 */
	public static Browser createBrowser() {
		Browser browser = null;


		if(browser == null) {
			browser = new HTMLPaneBrowser();
		}

		return browser;
	}



	private static void setSkinLF() {
	}



	/**
	 * This uses FontSystem.smallFont, which is null until a FontSystem has been constructed.
	 */
	public static JLabel getRequiredJLabel() {
		JLabel jl = new JLabel("Required");
		jl.setFont(FontSystem.smallFont);
		return jl;
	}

	public static JLabel getSmallStringJLabel(String str) {
		JLabel jl = new JLabel(str);
		jl.setFont(FontSystem.smallFont);
		return jl;
	}
}
