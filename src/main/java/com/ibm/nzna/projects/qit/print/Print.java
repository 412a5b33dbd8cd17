package com.ibm.nzna.projects.qit.print;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ApplicationPanel;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import com.ibm.nzna.shared.util.CDate;

/**
 * This class does the actual printing of objects. The common print methods are
 * called. The main purpose of this class is to actually print something to
 * paper.
 */
public class Print implements AppConst {

   /**
    * Y offset for content, placed just below the header rules drawn at y 32 to 35.
    */
   public static final int PAGE_TOP = 40;

   /**
    * Left and right margin for header and footer rules and the footer date.
    */
   public static final int PAGE_LEFT = 30;

   /**
    * Subtracted from the page height before MultiList lays out rows, e.g. 792 gives 782.
    */
   public static final int PAGE_BOTTOM = 10;

   private static int height = 0;

   private static int x = 0;

   private static ApplicationPanel applicationPanel;

   /**
    * Types of objects supported by the print methods. MultiList - The multilist
    * object to print in a templated format JTree - The JTree object to print.
    * JTextArea - The JTextArea object to print JPanel - The JPanel object to
    * print JDialog - The JDialog object to print JList - The JList object to
    * print
    */
   public Print(Object o, Frame parentWin, String jobName) {
      // Only the first matching type is printed; any other object, including a JTable, prints
      // nothing.
      if (o instanceof MultiList) {
         print( (MultiList) o, parentWin, jobName);
      }
      else if (o instanceof JTree) {
         print( (JTree) o, parentWin, jobName);
      }
      else if (o instanceof JTextArea) {
         print( (JTextArea) o, parentWin, jobName);
      }
      else if (o instanceof JPanel) {
         print( (JPanel) o, parentWin, jobName);
      }
      else if (o instanceof JDialog) {
         print( (JDialog) o, parentWin, jobName);
      }
      else if (o instanceof JList) {
         print( (JList) o, parentWin, jobName);
      }
   }

   /**
    * Called to print a MultiList Panel. This will print the MultiList in a
    * templated format by calling the print method of the MultiList with the
    * print job and the usable page size.
    * @param multiList The MultiList to print
    * @param parentWin Frame which called this
    * @param jobName Name of the print job, can be null.
    */
   public static void print(MultiList multiList, Frame parentWin,
                            String jobName) {

      Vector data = multiList.getData();

      AppDefaultWin defWin = null;

      if (parentWin instanceof AppDefaultWin) {
         defWin = (AppDefaultWin) parentWin;
      }

      // With null or empty data no print job is opened and a message box is shown instead; the
      // status line is set in both cases.
      if ( (data != null) &&
          (data.size() > 0)) {

         Vector headerStrings = multiList.getColumnHeadings();

         PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
             jobName, null);
         // getPrintJob returns null when the user cancels the print dialog; nothing is printed.
         if (printJob != null) {
            int numOfPages = 0;
            Graphics graphics = null;
            int y = 0;

            // Calculate the height of each row.
            int rowHeight = GUISystem.getRowHeight();

            Dimension dim = printJob.getPageDimension();

            dim.height = dim.height - PAGE_BOTTOM;

            // Calculate the number of pages to print the data rows
            // on.
            numOfPages = multiList.getNumOfPages(dim);


            // MultiList does its own pagination on the job; end() must follow to finish the job.
            multiList.print(printJob, dim);
            printJob.end();
         }
      }
      else {
         GUISystem.printBox(parentWin, STR_INFO, STR_NOTHING_TO_PRINT);
      }
      if (defWin != null) {
         defWin.setStatus(Str.getStr(STR_DONE), 2);
      }
   }

    /**
     *  Called to print a JTree Panel.
     *
     *  tree      - The JTree to print.
     *  parentWin - Frame which called this
     *  jobName   - Job name associated with the print job.
     */
    public static void print(JTree tree, Frame parentWin, String jobName){

	PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
						 jobName, null);

	Graphics graphics = null;
	int y = 0;


	// Calculate the height of each row.
	int rowHeight = GUISystem.getRowHeight();

	int rowCount = tree.getRowCount();

	int treeheight = tree.getHeight();

	// Page count is taken from the component's current on-screen height.
	int numPages = getNumPages(tree.getHeight());

	AppDefaultWin defWin = null;

	if (parentWin instanceof AppDefaultWin) {
	    defWin = (AppDefaultWin) parentWin;
	}

	if (printJob != null) {

	    int Xcor = 15;
	    int Ycor = PAGE_TOP;
	    int width = 612;
	    int page = 0;
	    Graphics gr = null;

	    Graphics pg = tree.getGraphics();

	    // The image is sized to the component's current size; a zero width or height makes the
	    // BufferedImage constructor throw.
	    BufferedImage img = new BufferedImage(tree.getWidth(),
						  tree.getHeight(),
						  BufferedImage.TYPE_INT_RGB);
	    Graphics bg = img.getGraphics();
	    // Renders the component and its children off-screen so the image can be sliced into pages.
	    tree.paintAll(bg);

	    // print the tree image one page-sized slice at a time
	    for(page=0;page<numPages;page++) {
		BufferedImage subImage = null;
		// Every slice but the last is 612 by 684 starting at page*684; the last takes the
		// remaining height, e.g. height 1500 gives 3 pages with slices at 0, 684 and 1368, the
		// last 132 tall. Images narrower than 612 are sliced at their own width.
		if (page != numPages-1) {
		    subImage = img.getSubimage(0,
					       page*684,
					       Math.min(612, img.getWidth()),
					       684);
		}
		else {
		    subImage = img.getSubimage(0, page*684,
					       Math.min(612, img.getWidth()),
					       tree.getHeight() -
					       page*684);
		}

		PagePreview pv = new PagePreview(612,
						 684,
						 subImage);

		// Gives PagePreview the page width so its header rules span the page.
		pv.setDS(printJob.getPageDimension());
		// Each getGraphics call returns the graphics for the next page of the job.
		graphics = printJob.getGraphics();

		// Paints through PagePreview.paint: header first, then the slice at (2, 40).
		pv.print(graphics);

	    }


	    printJob.end();

	} else {
	    GUISystem.printBox(parentWin, STR_INFO, STR_NOTHING_TO_PRINT);
	}
	if (defWin != null) {
	    defWin.setStatus(Str.getStr(STR_DONE), 2);
	}
    }

    /**
     *  Called to print a JPanel Panel.
     *
     *  panelToPrint      - The JPanel to print.
     *  parentWin - Frame which called this
     *  jobName   - Job name associated with the print job.
     */
    public static void print(JPanel panelToPrint, Frame parentWin, String jobName){

	PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
						 jobName, null);

	Graphics graphics = null;
	int y = 0;


	// Calculate the height of each row.
	int rowHeight = GUISystem.getRowHeight();

	int panelheight = panelToPrint.getHeight();

	int numPages = getNumPages(panelToPrint.getHeight());

	AppDefaultWin defWin = null;

	if (parentWin instanceof AppDefaultWin) {
	    defWin = (AppDefaultWin) parentWin;
	}

	if (printJob != null) {

	    int Xcor = 15;
	    int Ycor = PAGE_TOP;
	    int width = 612;
	    int page = 0;
	    Graphics gr = null;

	    Graphics pg = panelToPrint.getGraphics();

	    BufferedImage img = new BufferedImage(panelToPrint.getWidth(),
						  panelToPrint.getHeight(),
						  BufferedImage.TYPE_INT_RGB);
	    Graphics bg = img.getGraphics();
	    panelToPrint.paintAll(bg);

	    // print the panel image one page-sized slice at a time
	    for(page=0;page<numPages;page++) {
		BufferedImage subImage = null;
		if (page != numPages-1) {
		    subImage = img.getSubimage(0,
					       page*684,
					       Math.min(612, img.getWidth()),
					       684);
		}
		else {
		    subImage = img.getSubimage(0, page*684,
					       Math.min(612, img.getWidth()),
					       panelToPrint.getHeight() -
					       page*684);
		}

		PagePreview pv = new PagePreview(612,
						 684,
						 subImage);

		pv.setDS(printJob.getPageDimension());
		graphics = printJob.getGraphics();
		// Panel pages are shifted 15 right and 5 down, which tree pages are not.
		graphics.translate(15, 5);
		pv.print(graphics);
	    }


	    printJob.end();

	} else {
	    GUISystem.printBox(parentWin, STR_INFO, STR_NOTHING_TO_PRINT);
	}
	if (defWin != null) {
	    defWin.setStatus(Str.getStr(STR_DONE), 2);
	}
    }


   /**
    * Called to print a JTextArea Panel
    * @param textArea The JTextArea to print
    * @param parentWin Frame which called this
    * @param jobName Name of the job
    */
   public static void print(JTextArea textArea, Frame parentWin, String jobName) {

      PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
          jobName, null);

      Graphics graphics = null;
      int y = 0;

      // Calculate the height of each row.
      int rowHeight = GUISystem.getRowHeight();

      if (printJob != null) {
         graphics = printJob.getGraphics();
         // Text areas and lists are printed as a single page, with the footer showing page 1 of 1.
         paintHeaderFooter(graphics, printJob.getPageDimension(), 1, 1);
         // Moves the origin so the component is drawn 15 px in and below the header.
         graphics.translate(15, PAGE_TOP);
         textArea.print(graphics);
         printJob.end();
      }
      else {
         GUISystem.printBox(STR_INFO, STR_CANNOT_PRINT_ON_CLIENT);
      }
   }

   /**
    * Called to print a JList Panel
    * @param list The JList to print
    * @param parentWin Frame which called this
    * @param jobName Name of the job
    */
   public static void print(JList list, Frame parentWin, String jobName) {

      PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
          jobName, null);

      Graphics graphics = null;
      int y = 0;

      // Calculate the height of each row.
      int rowHeight = GUISystem.getRowHeight();

      if (printJob != null) {
         graphics = printJob.getGraphics();
         paintHeaderFooter(graphics, printJob.getPageDimension(), 1, 1);
         graphics.translate(15, PAGE_TOP);
         list.print(graphics);
         printJob.end();
      }
      else {
         GUISystem.printBox(STR_INFO, STR_CANNOT_PRINT_ON_CLIENT);
      }
   }

   /**
    * Called to print a JDialog Panel
    * @param dialog The JDialog to print
    * @param parentWin Frame which called this
    * @param jobName Name of print job
    */
   public static void print(JDialog dialog, Frame parentWin, String jobName) {

      PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(parentWin,
          jobName, null);

      Graphics graphics = null;
      int y = 0;

      // Calculate the height of each row.
      int rowHeight = GUISystem.getRowHeight();

      if (printJob != null) {
         graphics = printJob.getGraphics();
         // Dialogs get the header only, with no footer.
         paintHeader(graphics, printJob.getPageDimension());
         graphics.translate(15, PAGE_TOP);
         dialog.print(graphics);
         printJob.end();
      }
      else {
         GUISystem.printBox(STR_INFO, STR_CANNOT_PRINT_ON_CLIENT);
      }
   }

   /**
    * This is the handling of the painting the header and footer onto the page,
    * used for internal templated print purposes.
    * @param g - The graphics that have been passed in
    * @param size Dimension, where size.width is the print page width, similarly
    *             size.height
    * @param currentPage The page number currently being printed
    * @param pageNum - The number of pages that the job LOOKS like it will take .
    *  This is only a guess to the user.
    */
   private static void paintHeaderFooter(Graphics g, Dimension size,
                                         int currentPage, int pageNum) {
      paintHeader(g, size);
      paintFooter(g, size, currentPage, pageNum);
   }

   private static void paintHeader(Graphics g, Dimension size) {

      if (g != null) {
         Font font = g.getFont();

         g.setFont(FontSystem.largeTitleFont);
         g.setColor(Color.black);
         g.drawString("Quest", PAGE_LEFT, 30);
         g.drawLine(PAGE_LEFT, 32, size.width - PAGE_LEFT, 32);
         g.drawLine(PAGE_LEFT, 33, size.width - PAGE_LEFT, 33);
         g.drawLine(PAGE_LEFT, 34, size.width - PAGE_LEFT, 34);
         g.drawLine(PAGE_LEFT, 35, size.width - PAGE_LEFT, 35);

         g.setFont(font);
      }

   }

   private static void paintFooter(Graphics g, Dimension size, int currentPage,
                                   int pageNum) {
      if (g != null) {
         Font font = g.getFont();
         // Built as current page, a localized string, then total pages, separated by spaces.
         String pageStr = new StringBuffer(String.valueOf(currentPage)).append(" ").
             append(Str.getStr(STR_OF)).append(" ").append(pageNum).toString();
         FontMetrics fm = null;

         // Footer rules lie 65, 63 and 62 px above the page bottom; footer text baseline is 53 px
         // above it.
         g.drawLine(PAGE_LEFT,size.height-65, size.width-PAGE_LEFT, size.height-65);
         g.drawLine(PAGE_LEFT,size.height-63, size.width-PAGE_LEFT, size.height-63);
         g.drawLine(PAGE_LEFT,size.height-62, size.width-PAGE_LEFT, size.height-62);
         g.setFont(FontSystem.smallFont);

         fm = g.getFontMetrics();

         g.drawString(DateSystem.getDate(CDate.DATE_DATE), PAGE_LEFT, size.height-53);
         // Centered on the page: e.g. page width 612 and text width 60 gives x 276.
         g.drawString(pageStr,
                      (size.width/2 - SwingUtilities.computeStringWidth(fm, pageStr)/2),
                      size.height-53);
         g.setFont(font);
      }

   }

   private static int getHeaderFooterHeight() {
      return 50;
   }

   /**
    *This calculates the number of pages that will be printed
    *@param height - The height of the panel
    */
   private static int getNumPages(int height) {
      int number = 0;

      // One page per 684 px slice, rounded up, e.g. height 1000 gives 2 pages.
      number = ((height - 1) / 684);
      number++;

      return number;
   }

}
