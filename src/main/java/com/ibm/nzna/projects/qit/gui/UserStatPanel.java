/*
 * Displays a clock band above a column of document and product publication counts and overall
 * totals, drawn over a tiled wallpaper. initialize creates the clock, styles and adds every label,
 * and registers the panel with UserStatSystem. It must run before the first layout, because
 * doLayout sizes the clock it creates. doLayout places every child at absolute coordinates, start
 * fills the count labels and the stamp line from Constants, and stop unregisters the listener.
 * Until start runs, each count label reads "0" and the stamp line is empty.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.ConstantsRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserStatListener;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.shared.gui.AnalogClock;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Overview: Statistics info panel.
 * Shows a clock and the publication statistics over a wallpaper.
 * </p>
 *
 */
public class UserStatPanel extends JPanel 
								implements ActionListener, AppConst, 
											NavPanel, UserStatListener, PropertyListener {
	
	/** Clock object */
	private AnalogClock			clock 	= null;
									
	/**
	 * The st_ labels hold captions, except st_DATE_TIME, which setText fills with the statistics
	 * stamp; the stt_ labels below carry the numbers.
	 */
	private JLabel			st_TITLE = new JLabel("Quest Statistics");
	private JLabel			st_SUBTITLE = new JLabel(Str.getStr(STR_STATS_AS_OF));
	private JLabel			st_DATE_TIME = new JLabel("");
	private JLabel			st_DOCUMENTS_PUBLISHED = new JLabel(Str.getStr(STR_DOCUMENTS_PUBLISHED));
	private JLabel			st_PRODUCTS_PUBLISHED = new JLabel(Str.getStr(STR_PRODUCTS_PUBLISHED));
	private JLabel			st_DOC_THIS_YEAR = new JLabel(Str.getStr(STR_THIS_YEAR));				
	private JLabel			st_DOC_THIS_MONTH = new JLabel(Str.getStr(STR_THIS_MONTH));				
	private JLabel			st_DOC_TODAY = new JLabel(Str.getStr(STR_TODAY));	
	private JLabel			st_PRODUCT_THIS_YEAR = new JLabel(Str.getStr(STR_THIS_YEAR));			
	private JLabel			st_PRODUCT_THIS_MONTH = new JLabel(Str.getStr(STR_THIS_MONTH));			
	private JLabel			st_PRODUCT_TODAY = new JLabel(Str.getStr(STR_TODAY));		
	private JLabel			st_PRODUCT_THIS_WEEK = new JLabel(Str.getStr(STR_THIS_WEEK));
	private JLabel			st_DOC_THIS_WEEK = new JLabel(Str.getStr(STR_THIS_WEEK));
	
	/**
	 * Value labels start at "0" and keep it until start calls setText; doLayout puts each on the
	 * same row as the st_ caption with the same suffix.
	 */
	private JLabel			stt_DOC_THIS_YEAR = new JLabel("0");				
	private JLabel			stt_DOC_THIS_MONTH = new JLabel("0");			
	private JLabel			stt_DOC_TODAY = new JLabel("0");	
	private JLabel			stt_DOC_THIS_WEEK = new JLabel("0");
	
	private JLabel			stt_PRODUCT_THIS_WEEK = new JLabel("0");
	private JLabel			stt_PRODUCT_THIS_YEAR = new JLabel("0");			
	private JLabel			stt_PRODUCT_THIS_MONTH = new JLabel("0");			
	private JLabel			stt_PRODUCT_TODAY = new JLabel("0");	
		

	
	/**
	 * Captions for the totals block, which doLayout gives a wider 150-pixel column than the
	 * per-period rows.
	 */
	private JLabel			st_TOTAL_DOCS = new JLabel(Str.getStr(STR_TOTAL_NUMBER_OF_DOCUMENTS));				
	private JLabel			st_TOTAL_PRODUCTS = new JLabel(Str.getStr(STR_TOTAL_NUMBER_OF_PRODUCTS));				
	private JLabel			st_TOTAL_FAMILIES = new JLabel(Str.getStr(STR_TOTAL_NUMBER_OF_FAMILIES));		
	private JLabel			st_TOTAL_FILE_ATTACH = new JLabel(Str.getStr(STR_TOTAL_NUMBER_OF_FILE_ATTACHMENTS));		
	private JLabel			st_TOTAL_EOL_PRODUCTS = new JLabel(Str.getStr(STR_TOTAL_NUMBER_OF_EOL_PRODUCTS));	
	
	private JLabel			stt_TOTAL_DOCS = new JLabel("0");				
	private JLabel			stt_TOTAL_PRODUCTS = new JLabel("0");				
	private JLabel			stt_TOTAL_FAMILIES = new JLabel("0");		
	private JLabel			stt_TOTAL_FILE_ATTACH = new JLabel("0");			
	private JLabel			stt_TOTAL_EOL_PRODUCTS = new JLabel("0");	
	
	
	/**
	 * Initialize
	 */
	public void initialize() {
		
		
		
		// initialize clock
		clock = new AnalogClock();
		clock.showDate(true);
		// Non-opaque, so the panel's wallpaper and top strip show behind the clock.
		clock.setOpaque(false);
		clock.setClockFaceImage(ImageSystem.getImageIcon(this, ImageSystem.CLOCK_FACE).getImage());
		clock.setClockFaceImageOffset(10, 7);		
		
		st_TITLE.setOpaque(false);
		st_SUBTITLE.setOpaque(false);
		st_DATE_TIME.setOpaque(false);
		
		// The two section headers and the title get a bold copy of the default font at the same
		// size; every other label keeps its default font.
		st_PRODUCTS_PUBLISHED.setFont(new Font(FontSystem.defaultFont.getFontName(), Font.BOLD,FontSystem.defaultFont.getSize() )  );
		st_DOCUMENTS_PUBLISHED.setFont(new Font(FontSystem.defaultFont.getFontName(), Font.BOLD,FontSystem.defaultFont.getSize() )  );
		st_TITLE.setFont(new Font(FontSystem.defaultFont.getFontName(), Font.BOLD,FontSystem.defaultFont.getSize() )  );
		
		// Registered here and removed in stop; start does not register again.
		UserStatSystem.addUserStatListener(this);
		
		// Null layout: every child's position comes from doLayout, so a newly added label must
		// also get bounds there or it stays at zero size.
		setLayout(null);

		add(clock);
		
		add(st_TITLE);	
		add(st_SUBTITLE);					
		add(st_DATE_TIME);		
		add(st_DOCUMENTS_PUBLISHED);
		add(st_PRODUCTS_PUBLISHED);
		
		add(st_DOC_THIS_YEAR);				
		add(st_DOC_THIS_MONTH);			
		add(st_DOC_TODAY);	
		
		add(st_PRODUCT_THIS_YEAR);			
		add(st_PRODUCT_THIS_MONTH);			
		add(st_PRODUCT_TODAY);	
	
		add(stt_DOC_THIS_YEAR);				
		add(stt_DOC_THIS_MONTH);			
		add(stt_DOC_TODAY);	
				
		add(stt_PRODUCT_THIS_YEAR);			
		add(stt_PRODUCT_THIS_MONTH);			
		add(stt_PRODUCT_TODAY);	
		 		
		add(st_TOTAL_DOCS);				
		add(st_TOTAL_PRODUCTS);				
		add(st_TOTAL_FAMILIES);		
		add(st_TOTAL_FILE_ATTACH);	
		add(st_TOTAL_EOL_PRODUCTS);
		
		add(st_DOC_THIS_WEEK);
		add(st_PRODUCT_THIS_WEEK);
		add(stt_DOC_THIS_WEEK);
		add(stt_PRODUCT_THIS_WEEK);
		
		add(stt_TOTAL_DOCS);				
		add(stt_TOTAL_PRODUCTS);				
		add(stt_TOTAL_FAMILIES);		
		add(stt_TOTAL_FILE_ATTACH);	
		add(stt_TOTAL_EOL_PRODUCTS);
		
		
	}
	
	/**
	 * Stacks rows from a running y. With rowHeight 20, the title sits at 45, the subtitle at 65
	 * and the stamp at 85. After a 5-pixel gap the documents header is at 110, with its year,
	 * month, week and day rows at 130 to 190. A two-row gap puts the products header at 250 and
	 * its rows at 270 to 330. After another two-row gap the five totals fill 390 to 470.
	 */
	public void doLayout() {
		Dimension 			dim = getSize();
		int					y = 0;
		int					height = 45;
		int					x = 5;
		int					rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		
		
		// The clock takes the full width and a fixed 45-pixel band at the top, and the text column
		// starts directly below it.
		clock.setBounds(0, y, dim.width, height);
		y += height;
		
		y = 45;
		st_TITLE.setBounds(x, y, dim.width - (x * 2), rowHeight);
		y += rowHeight;
		
		st_SUBTITLE.setBounds(x, y, dim.width - (x * 2), rowHeight);
		y += rowHeight;
		
		st_DATE_TIME.setBounds(x, y, dim.width - (x * 2), rowHeight);
		y += rowHeight;
		
		y += 5;
		st_DOCUMENTS_PUBLISHED.setBounds(x, y, dim.width - (x * 2), rowHeight);
		y += rowHeight;
		
		// Period rows indent captions to x 25 with 100 pixels of width, so values begin at 125,
		// exactly where the caption ends; a wider caption gets no extra room.
		st_DOC_THIS_YEAR.setBounds(x + 20, y, 100, rowHeight);		
		stt_DOC_THIS_YEAR.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;
		
		st_DOC_THIS_MONTH.setBounds(x + 20, y, 100, rowHeight);			
		stt_DOC_THIS_MONTH.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;			
		
		st_DOC_THIS_WEEK.setBounds(x + 20, y, 100, rowHeight);
		stt_DOC_THIS_WEEK.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;
		
		st_DOC_TODAY.setBounds(x + 20, y, 100, rowHeight);	
		stt_DOC_TODAY.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;
		
		y += (rowHeight * 2);					
		st_PRODUCTS_PUBLISHED.setBounds(x, y, dim.width - (x * 2), rowHeight);
		y += rowHeight;
		
		st_PRODUCT_THIS_YEAR.setBounds(x + 20, y, 100, rowHeight);			
		stt_PRODUCT_THIS_YEAR.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;
		
		st_PRODUCT_THIS_MONTH.setBounds(x + 20, y, 100, rowHeight);			
		stt_PRODUCT_THIS_MONTH.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;
				
		st_PRODUCT_THIS_WEEK.setBounds(x + 20, y, 100, rowHeight);
		stt_PRODUCT_THIS_WEEK.setBounds(x + 120, y, 100, rowHeight);
		y += rowHeight;

		st_PRODUCT_TODAY.setBounds(x + 20, y, 100, rowHeight);	
		stt_PRODUCT_TODAY.setBounds(x + 120, y, 100, rowHeight);
		y +=(rowHeight * 2);
		
		// Totals rows put a 150-pixel caption column at x 5, so their values start at 155.
		st_TOTAL_DOCS.setBounds(x, y, 150, rowHeight);	
		stt_TOTAL_DOCS.setBounds((x + 150), y, 150, rowHeight);
		y += rowHeight;
				
		st_TOTAL_PRODUCTS.setBounds(x, y, 150, rowHeight);			
		stt_TOTAL_PRODUCTS.setBounds((x + 150), y, 150, rowHeight);				
		y += rowHeight;
		
		st_TOTAL_FAMILIES.setBounds(x, y, 150, rowHeight);				
		stt_TOTAL_FAMILIES.setBounds((x + 150), y, 150, rowHeight);		
		y += rowHeight;
		
		st_TOTAL_FILE_ATTACH.setBounds(x, y, 150, rowHeight);	
		stt_TOTAL_FILE_ATTACH.setBounds((x + 150), y, 150, rowHeight);		
		y += rowHeight;

		st_TOTAL_EOL_PRODUCTS.setBounds(x, y, 150, rowHeight);				
		stt_TOTAL_EOL_PRODUCTS.setBounds((x + 150), y, 150, rowHeight);
		y += rowHeight;
	}
	
	/**
	 * Refreshes every value label and the stamp from the current Constants values; this is the
	 * only caller of setText.
	 */
	public void start() {
		setText();
	}
	

	
	/**
	 * Only unregisters; the labels keep their last values.
	 */
	public void stop() {
		UserStatSystem.removeUserStatListener(this);
	}
	
	public String getTitle() { return(""); }
	public JComponent getJComponent() { return(this); }
	public void actionPerformed(ActionEvent evt) { }
	/**
	 * Reports the shared navigation size as the minimum, independent of the rows placed by
	 * doLayout.
	 */
	public Dimension getMinimumSize() { return(GUISystem.defaultNavSize); }
	/**
	 * Reads each count as a string constant by key and formats it for display. The stamp line is
	 * the pretty form of the changed time of the QQ_STAT_DATE record, not of its value.
	 */
	private void setText()
	{
		ConstantsRec record = Constants.getConstantsRec("QQ_STAT_DATE");
        String changedTime = DateSystem.prettyDateFromStamp(record.changedTime);
            
        stt_DOC_THIS_YEAR.setText(Text.formatNumber(Constants.getStrConst("QQ_DOC_PUB_THIS_YEAR")));
        stt_DOC_THIS_WEEK.setText(Text.formatNumber(Constants.getStrConst("QQ_DOC_PUB_THIS_WEEK")));
        stt_DOC_TODAY.setText(Text.formatNumber(Constants.getStrConst("QQ_DOC_PUB_THIS_DAY")));
        stt_DOC_THIS_MONTH.setText(Text.formatNumber(Constants.getStrConst("QQ_DOC_PUB_THIS_MONTH")));
        stt_PRODUCT_THIS_YEAR.setText(Text.formatNumber(Constants.getStrConst("QQ_PROD_PUB_THIS_YEAR")));
        stt_PRODUCT_THIS_WEEK.setText(Text.formatNumber(Constants.getStrConst("QQ_PROD_PUB_THIS_WEEK")));
        stt_PRODUCT_TODAY.setText(Text.formatNumber(Constants.getStrConst("QQ_PROD_PUB_THIS_DAY")));
        stt_PRODUCT_THIS_MONTH.setText(Text.formatNumber(Constants.getStrConst("QQ_PROD_PUB_THIS_MONTH")));
        stt_TOTAL_DOCS.setText(Text.formatNumber(Constants.getStrConst("QQ_TOTAL_DOCS")));
        stt_TOTAL_PRODUCTS.setText(Text.formatNumber(Constants.getStrConst("QQ_TOTAL_PRODUCTS")));
        stt_TOTAL_FAMILIES.setText(Text.formatNumber(Constants.getStrConst("QQ_TOTAL_FAMILIES")));
        stt_TOTAL_FILE_ATTACH.setText(Text.formatNumber(Constants.getStrConst("QQ_TOTAL_FILES")));
        stt_TOTAL_EOL_PRODUCTS.setText(Text.formatNumber(Constants.getStrConst("QQ_TOTAL_EOL_PRODUCTS")));
        
        // A "0:00" time not preceded by another digit in the formatted stamp is rewritten as "12:00am".
        if (changedTime.indexOf("0:00") >= 0) {
			// For example, a stamp ending in " 0:00" becomes " 12:00am", while "10:00" is left
			// alone because the lookbehind sees the digit 1 before the zero.
			changedTime = changedTime.replaceAll("(?<![0-9])0:00", "12:00am");
		}
		
		st_DATE_TIME.setText(changedTime);
	}
	/**
	 * This method is called by the UserStatSystem when the
	 * stats data is updated.
	 */
	public void userStatChanged() {
	}
	
	/**
	 * Property changes are ignored; the labels change only through setText.
	 */
	public void propertyChanged(int property, Object value) { }
	
	/**
	 * Ignored, so the panel always paints its own wallpaper.
	 */	
	public   void setOpaque(boolean isOpaque)  {
	}
	
	/**
	 * Paints the wallpaper, tiles the top image across the width
	 * and then paints the children.
	 */
	public   void paintComponent(Graphics g)  {
		Dimension 			dim = getSize();
		
		// getWidth returns -1 while the image size is still unknown, and a width of 0 would never
		// advance x, so the strip is tiled only for a positive width. For example, a 64-pixel
		// image on a 300-pixel panel is drawn at x 0, 64, 128, 192 and 256.
		int	width = ImageSystem.getImageIcon(this, ImageSystem.USERSTAT_TOP).getImage().getWidth(this);
		WinUtil.wallPaper(this, g,ImageSystem.getImage(this, ImageSystem.USERSTAT_BACKGROUND));
		if (width > 0) {
			for (int x = 0; x < dim.width; x += width) {		
				 g.drawImage(ImageSystem.getImageIcon(this, ImageSystem.USERSTAT_TOP).getImage(), x, 0, this);
			}
		}
		
		paintChildren(g);
		
	}	



}
