package com.ibm.appsure.app.system;

import com.ibm.appsure.app.gui.MainWindow;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.appsure.app.shared.gui.InfoBoxDlg;
import com.ibm.appsure.app.shared.gui.ValueLabel;
import com.ibm.appsure.app.shared.gui.form.FormComponent;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.appsure.app.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Contains general system related GUI methods
 */

public class GUISystem
{
    /**
     * Created on first use by getFontUtil and then reused.
     */
    private static FontUtil fontUtil = null;


    /**
     *         GUISystem.setLookAndFeel(String) -
     *         Sets the named look and feel and refreshes the main window
     */
    public static void setLookAndFeel(String lookAndFeelName) {
        try {
            JPanel temp = new JPanel();
            // Properties are initialised after the look and feel is installed. Only the main
            // window's tree is refreshed here; other open windows keep their old UI until
            // refreshed.
            UIManager.setLookAndFeel(lookAndFeelName);
            initializeProperties();
            if (MainWindow.getInstance() != null)
                SwingUtilities.updateComponentTreeUI(MainWindow.getInstance());
        }
        catch(Exception e) {
            // Failures are printed and not rethrown, so callers cannot tell whether the change
            // took effect.
            e.printStackTrace();
        }
   }


    /**
     *         GUISystem.setLookAndFeel() -
     *         Attempts to set the Windows look and feel
     */
    public static void setLookAndFeel() {
        try {
            // Any failure is ignored and the current look and feel stays, for example where the
            // Windows look and feel is not available.
            UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
        }
        catch(Exception e) {
        }
    }


    /**
     *         GUISystem.setLookAndFeel(JDialog) -
     *         Refreshes the look and feel of the dialog
     */
    public static void setLookAndFeel(JDialog dlg) {
        // A null dialog is ignored.
        if (dlg != null)
            SwingUtilities.updateComponentTreeUI(dlg);
    }


    /**
     *         GUISystem.setLookAndFeel(JFrame) -
     *         Refreshes the look and feel of the frame
     */
    public static void setLookAndFeel(JFrame win) {
        String lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
        // Only refreshes the frame with the current look and feel. It does not install a new one.
        if (win != null)
            SwingUtilities.updateComponentTreeUI(win);
    }


	/**
	 * Function to determine what the default row height should
	 * be for lists and trees
     */
	public static int getRowHeight()
		{ return 18; }

    /**
     * @param  title
     * @param  description box string
	 *
     *         GUISystem.printBox
     *         Shows a static InfoBoxDialog.
     */
    public static boolean printBox(String title, String description) {
        // -1 makes the icon type come from the title. The main window may be null, in which case
        // the full overload creates a temporary frame.
        return printBox(MainWindow.getInstance(), title, description, -1);
    }


    /**
     * @param  parent
     * @param  title
     * @param  description box string
	 *
     * GUISystem.printBox
     * Shows a static InfoBoxDialog.
     */
    public static boolean printBox(Frame parent, String title, String description) {
        return printBox(parent, title, description, -1);
    }


    /**
     * @param  parent
     * @param  title
     * @param  description box string
     * @param  iconType icon type, negative to derive it from the title
	 *
     * GUISystem.printBox
     * Shows a static InfoBoxDialog.
     */
    public static boolean printBox(Component parent, String title, String description, int iconType) {
        boolean ret = false;
        String str = "";
        Frame newparent = null;
        // Each call builds a fresh dialog for its own parent and disposes it at the end of the call.
        InfoBoxDlg printBox = null;

        // The parent is chosen in this order: the given parent, then the main window, then a
        // temporary Frame that is disposed before returning.
        if (parent == null) {
            if (MainWindow.getInstance() != null)
                parent = MainWindow.getInstance();
            else {
                newparent = new Frame();
                parent = newparent;
            }
        }

        // Any other parent type falls to newparent, which is non-null only when the temporary
        // frame was created above.
        if (parent instanceof JFrame)
            printBox = new InfoBoxDlg((JFrame)parent, "", "");
        else if (parent instanceof Dialog)
            printBox = new InfoBoxDlg((Dialog)parent, "", "");
        else
            printBox = new InfoBoxDlg(newparent, "", "");

        try {
            // If the title or description is null, nothing is shown and false is returned, but the
            // dialog is still disposed.
            if ((title != null) && (description != null))
            {
                ImageIcon img =  null;

                String titleUC = title.toUpperCase();

                // Matching ignores case because the title is upper-cased. The error keywords are
                // checked first, so "Missing value?" gets 3, not 2. "UESTIO" matches QUESTION and
                // QUESTIONS.
                if (iconType < 0)
                {
                    if ((titleUC.indexOf("ERROR") > -1) ||
                        (titleUC.indexOf("BAD") > -1) ||
                        (titleUC.indexOf("SQL") > -1) ||
                        (titleUC.indexOf("MISSING") > -1))
                    {
                        iconType = 3;
                    }
                    else if ((titleUC.indexOf("?") > -1) ||
                             (titleUC.indexOf("UESTIO") > -1) ||
                             (titleUC.indexOf("WHO") > -1) ||
                             (titleUC.indexOf("WHAT") > -1) ||
                             (titleUC.indexOf("WHEN") > -1) ||
                             (titleUC.indexOf("WHERE") > -1) ||
                             (titleUC.indexOf("WHY") > -1))
                    {
                        iconType = 2;
                    }
                    else
                        iconType = 1;
                }
                else {
                    switch(iconType) {
                    }
                }

                printBox.setDescription(description);
                printBox.setTitle(title);
                printBox.setIconType(iconType);

                if (img != null)
                    printBox.setImageIcon(img);

                // The temporary frame is never shown, so the dialog is centred on the screen
                // instead of over it.
                if (newparent != null)
                    WinUtil.centerWindow(printBox);
                else
                    WinUtil.centerChildInParent(printBox, parent);

                if ((printBox != null) && (printBox.getContentPane() != null)) {
                    // Buttons and scroll panes are sized and bordered before the dialog's result
                    // is taken.
                    setPropertiesOnPanel(printBox.getContentPane());
                    ret = printBox.getResult(false);
                }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Cleanup runs even after a caught exception, so the temporary frame and the dialog never
        // outlive the call.
        if (newparent != null)
            newparent.dispose();
        printBox.dispose();
        printBox = null;
        return ret;
    }


    /**
     * @param  comp
	 *
     *         setPreferredButton -
     *         Attempts to set buttons to conform to basic size of windows
     */
    public static void setPreferredButton(JComponent comp) {

        // Enforces a minimum of 70 x 25 while keeping larger sizes. A preferred size of 50 x 20
        // becomes 70 x 25, and 90 x 30 is unchanged.
        Dimension sz = comp.getPreferredSize();
        if (sz.width < 70)
            sz.width = 70;
        if (sz.height < 25)
            sz.height = 25;
        comp.setPreferredSize(sz);
        comp.setMinimumSize(sz);
        comp.setSize(sz);
    }



    /**
     * @param  container
	 *
     *         GUISystem.getParentDefWin
     *         Finds the enclosing JFrame, falling back to the main window
     */
    public static JFrame getParentDefWin(Component container) {
        JFrame ret = null;
        // The search starts at the parent, so a JFrame passed in is not itself returned. A null
        // argument throws. The main-window fallback may also be null.
        while ((ret == null) && ((container = container.getParent()) != null)) {
            if (container instanceof JFrame)
                ret = (JFrame)container;
        }
        if (ret == null)
            ret = MainWindow.getInstance();
        return ret;
    }



    /**
     * @param  container
	 *
     *         GUISystem.getParentFrame
     *         Finds the enclosing Frame, falling back to the main window
     */
    public static Frame getParentFrame(Component container) {
        Frame ret = null;
        // JFrame is a Frame, so either kind matches. The search starts at the parent, as in
        // getParentDefWin.
        while ((ret == null) && ((container = container.getParent()) != null)) {
            if (container instanceof Frame)
                ret = (Frame)container;
        }
        if (ret == null)
            ret = MainWindow.getInstance();

        return ret;
    }


    /**
     * @param  container
	 *
     *         GUISystem.setPropertiesOnPanel
     *         Sizes buttons and sets scroll pane borders recursively
     */
    public static void setPropertiesOnPanel(Container container) {
        // When os2 is set, no buttons or borders are adjusted anywhere in the tree.
        if (os2) {
            return;
        }
        Component comp = null;

        comp = null;
        Component[] comps = container.getComponents();

        for(int i=0; i<comps.length; i++) {
            comp = comps[i];
            // Only JButton and DButton get the minimum size. Other AbstractButtons such as check
            // boxes are left alone and, being caught here, are not recursed into.
            if (comp instanceof AbstractButton) {
                if (comp instanceof DButton)
                    setPreferredButton((JComponent)comp);
                else if (comp instanceof JButton)
                    setPreferredButton((JComponent)comp);
            }
            else if (comp instanceof Container) {
                // Every scroll pane shares the single loweredBorder instance. Recursion continues
                // into all containers, scroll panes and ButtonPanels included.
                if (comp instanceof JScrollPane) {
                    ((JScrollPane)comp).setBorder(loweredBorder);
                }
                else if (comp instanceof ButtonPanel) {
                }
                setPropertiesOnPanel((Container)comp);
            }
        }
    }


    /**
	 *         GUISystem.getFontUtil
     *         Manager of font management
     *
     */
    public static FontUtil getFontUtil() {
        // Lazy creation is not synchronized.
        if (fontUtil == null) {
            fontUtil = new FontUtil();
        }
        return fontUtil;
    }


    /**
     * @return the selected file and its directory, or null
     * @param  parent
	 *
     *         GUISystem.getFileOpen(Frame, String, String, String, boolean) -
     *         Handles all file open and save types of requests.
     */
    public static File [] getFileOpen(Frame parent, String title, String dirStart, String fileStart, boolean fileLoad) {
        File [] files = null;

        try {
            // fileLoad selects an open dialog when true and a save dialog when false.
            FileDialog fd = new FileDialog(parent, title, (fileLoad) ? FileDialog.LOAD : FileDialog.SAVE);
            String fileResult = "";
            String dirResult = "";
            if (dirStart != null)
               fd.setDirectory(dirStart);
            if (fileStart != null)
               fd.setFile(fileStart);
            // FileDialog is modal, so this returns only after the user closes it.
            fd.setVisible(true);
            fileResult = fd.getFile();
            dirResult = fd.getDirectory();
            // A null or empty file name means the dialog was cancelled, and null is returned.
            // Otherwise index 0 is the chosen file and index 1 is its directory.
            if ((fileResult != null) && (fileResult.length() > 0)) {
                files = new File[2];
                // getDirectory usually ends with a separator. File normalises the doubled
                // separator this produces.
                files[0] = new File(dirResult + File.separator + fileResult);
                files[1] = new File(dirResult);
            }
        }
        catch (Exception e) {
           e.printStackTrace();
        }
        return files;
    }


    /**
     * @return the selected file and its directory, or null
     * @param  parent
	 *
     *         GUISystem.getFileOpen(Frame, String, String, boolean) -
     *         Handles all file open and save types of requests.
     */
    public static File [] getFileOpen(Frame parent, String title, String dirStart, boolean fileLoad) {
        // No initial file name is suggested.
        return getFileOpen(parent, title, dirStart, null, fileLoad);
    }



    /**
     * @return the selected file and its directory, or null
     * @param  parent
	 *
     *         GUISystem.getFileOpen(Frame, String, String) -
     *         Handles all file open types of requests.
     */
    public static File [] getFileOpen(Frame parent, String title, String dirStart) {
        // Opens for loading, with no initial file name.
        return getFileOpen(parent, title, dirStart, null, true);
    }


	/**
	 * @param comp
	 * @param isOpaque Should comp be opaque
	 * Description: Function to set a component including all of it's children to be
	 * 				opaque or non-opaque
	 **/
	public static void setComponentOpaque(JComponent comp, boolean isOpaque)
	{
		comp.setOpaque(isOpaque);

		// Every JComponent is a Container, so this always holds. Only JComponent children are
		// descended into, so AWT children and their subtrees keep their opacity.
		if (comp instanceof Container)
		{
			Component children[] = null;

			children = ((Container)comp).getComponents();
			if (children != null)
				for (int i = 0; i < children.length; i++)
				{
					if (children[i] instanceof JComponent)
						GUISystem.setComponentOpaque(
							(JComponent)children[i], isOpaque);
				}
		}
	}


	private final void printSwingUIDefaults()
	{
		Enumeration enumeration = UIManager.getDefaults().keys();

		while(enumeration.hasMoreElements())
		{
			enumeration.nextElement();
		}
	}

    private static final void initializeProperties() {


    }



    /**
     * @param  container
	 *
     * Description: Route used to set property values on standard form objects
     *
     */
    public static void setPropertiesOnFormComponent(Container container) {
        Component comp = null;

        // The Form.* keys are read from UIManager defaults. An absent key yields null, and a null
        // font or colour makes the component inherit from its parent. A value of the wrong type
        // throws ClassCastException.
        Component[] comps = container.getComponents();

        for(int i=0; i<comps.length; i++) {
            comp = comps[i];
            // The ValueLabel's inner component must be a JComponent, or the cast throws.
            if (comp instanceof ValueLabel) {
                ValueLabel myComp = (ValueLabel)comp;
                    myComp.setOpaque(false);
                    ((JComponent)myComp.getComponent()).setOpaque(false);
                    myComp.getJLabel().setOpaque(false);
                    myComp.setFont(((Font)UIManager.getDefaults().get("Form.font")));
                    myComp.setForeground(((Color)UIManager.getDefaults().get("Form.foreground")));
                    myComp.getComponent().setFont(((Font)UIManager.getDefaults().get("Form.valueFont")));
                    myComp.getComponent().setForeground(((Color)UIManager.getDefaults().get("Form.valueForeground")));
            }
            else if ((comp instanceof JRadioButton) || (comp instanceof JCheckBox)) {
                    comp.setFont(((Font)UIManager.getDefaults().get("Form.font")));
                    comp.setForeground(((Color)UIManager.getDefaults().get("Form.foreground")));
            }
            else if ((comp instanceof JTextArea) || (comp instanceof JTextField)) {
                    comp.setFont(((Font)UIManager.getDefaults().get("Form.valueFont")));
                    comp.setForeground(((Color)UIManager.getDefaults().get("Form.valueForeground")));
            }
            else if ((comp instanceof JPanel) || (comp instanceof JScrollPane) || (comp instanceof Panel)) {
                System.out.println("Recurse!");
                // Recursion goes only into JPanel, JScrollPane and Panel. Other container types
                // are not visited.
                setPropertiesOnFormComponent((Container)comp);
            }
        }

        // The container itself is styled after its children, using the title font and colour.
        if (container instanceof FormComponent) {
            ((FormComponent)container).setForeground(((Color)UIManager.getDefaults().get("Form.titleForeground")));
            ((FormComponent)container).setFont(((Font)UIManager.getDefaults().get("Form.titleFont")));
        }
    }

    public GUISystem() {
        // All other members are static. Constructing an instance only tries to install the Windows
        // look and feel.
        setLookAndFeel();
    }

    /**
     * These borders are shared static instances, so one object is used by every component that
     * takes it.
     */
    public static final TitledBorder etchedBorder = new TitledBorder("");
    public static final BevelBorder loweredBorder = new BevelBorder(BevelBorder.LOWERED);
    public static final BevelBorder raisedBorder = new BevelBorder(BevelBorder.RAISED);
    public static final LineBorder blackBorder = new LineBorder(Color.black);
    public static final EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    public static final EmptyBorder emptyFillBorder = new EmptyBorder(2, 2, 2, 2);
    public static final LineBorder grayBorder = new LineBorder(Color.darkGray);
    /**
     * Only the reference is final. Changing its width or height affects every user.
     */
    public static final Dimension defaultNavSize = new Dimension(200, 200);
    /**
     * Public, mutable switch read by setPropertiesOnPanel.
     */
    public static boolean os2 = false;
    public static final Color oddLinesColor = new Color(240, 240, 240);
    public static final Color defaultGray = new Color(214, 212, 206);
}
