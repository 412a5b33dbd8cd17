package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.CDate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

/**
 *  The AnalogClock is graphically pleasing swing component that
 *  replicates a clock.  It has panache!  You can initiate it to go
 *  at a certain time, pull the current time from the computer, or
 *  set the hour/min/sec/day/month/year.  You can also see the date.
 */

public class AnalogClock extends JComponent implements Runnable {
	private Font boldFont    = new Font("SansSerif", Font.PLAIN, 12);
	private Font titleFont   = new Font("SansSerif", Font.BOLD, 16);

	static final double pi     = 3.14159265358979323846;
	static final double _2pi   = 2.0 * pi;
	static final int    DATE_WIDTH = 170;

	static final Color mediumGray  = new Color(100,100,100);
	static final Color lighterGray = new Color(170,170,170);
	static final Color darkBlue    = new Color(0,0,180);

	protected int second = 0;
	protected int minute = 0;
	protected int hour   = 0;
	protected int year   = 0;
	protected int month  = 0;
	protected int day    = 0;

	protected int width      = 0;
	protected int height     = 0;
	protected int width_org  = 0;
	protected int height_org = 0;

	protected Point center       = new Point(0,0);
	protected int radius         = 80;
	protected int inside_radius  = 0;
	protected int h_len          = 0;
	protected int m_len          = 0;
	protected int s_len          = 0;
	protected boolean am         = false;

	private   Image clockFaceImage  = null;
	protected Image bufImage    = null;
	protected boolean showDate  = false;
	protected String strDay     = "Wednesday";
	protected String strMonth   = "February";

	protected Image   backImage = null;
	protected boolean pause     = false;
	protected Dimension size    = new Dimension(0,0);


	private int clockFaceImageX = 0;
	private int clockFaceImageY = 0;


public AnalogClock()
	{
	// Hour, minute and second, then day, month and year, are all parsed from one today() string,
	// so they come from the same instant.
	CDate dd = new CDate(CDate.DATE_STAMP);
	String today = dd.today();

	hour = CDate.parse( today, CDate.DATE_HOUR, CDate.DATE_STAMP );
	minute = CDate.parse( today, CDate.DATE_MINUTE, CDate.DATE_STAMP );
	second = CDate.parse( today, CDate.DATE_SECOND, CDate.DATE_STAMP );

	day = CDate.parse( today, CDate.DATE_DAY, CDate.DATE_STAMP );
	month = CDate.parse( today, CDate.DATE_MONTH, CDate.DATE_STAMP );
	year = CDate.parse( today, CDate.DATE_YEAR, CDate.DATE_STAMP );
	// The weekday name comes from the system clock and the month name from the month field.
	fillStrDates();
	am = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;

	init();
}

/**
 * fillStrDates is called here, so strDay and strMonth are filled before the clock starts.
 */
public AnalogClock(int rhour, int rmin, int rsec, int ryear, int rmonth, int rday) {
		hour = rhour;
		minute = rmin;
		second = rsec;
		year = ryear;
		month = rmonth;
		day = rday;
		am = rhour < 12;
		fillStrDates();

		init();
}

public void set(int rhour, int rmin, int rsec, int ryear, int rmonth, int rday) {
	hour = rhour;
	minute = rmin;
	second = rsec;
	year = ryear;
	month = rmonth;
	day = rday;
	am = rhour < 12;
	fillStrDates();
	createBufImage();
	repaint();
}

public void showDate(boolean flag) {
	showDate = flag;
	createBufImage();
}
/**
 *   Starts the thread that advances the clock every second.
 */
private void init() {
	// The thread loops forever and is started from every constructor. As a daemon it does not keep
	// the application from exiting.
	Thread t = new Thread(this);
	t.setDaemon(true);
	t.start();
}

public void run() {
	revalidate();

	while (true)
	{
		// The time advances even while paused; pause only suppresses the repaint.
		updateSecond();

		try
		{
			if(!pause && isVisible())
				repaint();

			// Each tick is one second of sleep plus the repaint time, so the displayed time drifts
			// behind the system clock.
			Thread.currentThread().sleep(1000);
		}
		catch (Exception d) {
		}
	}
}

public void setBackground(Image bkImage) {
	backImage = bkImage;

	if(bufImage != null) {
		drawImage(bufImage.getGraphics());
		repaint();
	}
}
/**
 *   Void default. Sets the length of the hour, min and sec arms.
 */
void setCoordinates() {
	// With the date shown, the layout uses a fixed 100x70 box.
	if (showDate) {
		size.width  = 100;
		size.height = 70;
	} else {
		getSize(size);
	}
	width_org = size.width;
	height_org = size.height;

	// For 100x70: height 56 and width 56, center (50,28), radius 22, inside_radius 17, and arms of
	// 8 (hour), 15 (minute) and 13 (second).
	height = (int) (.8 * height_org);
	width = width_org;
	if (width < height)
		height = width;
	else
		width = height;

	center.x = width_org / 2;
	center.y    = height / 2;

	radius = width * 8 / 20;            // size of clock face

	inside_radius = radius * 8 / 10;    // size of drawn clock face circle
	h_len = radius * 4 / 10;            // length of hour arm
	m_len = radius * 7 / 10;            // length of min arm
	s_len = radius * 6 / 10;            // length of second arm
}

public void paintComponent(Graphics g) {
	// catch a null pointer exception when the
	// screen is minimized
	try {
		if(backImage != null)
			g.drawImage(backImage, 0, 0, this);
		drawImage(g);
	}
	catch(java.lang.NullPointerException e){
	}
}

public void createBufImage () {
	Dimension size = getSize();

	if (bufImage != null) {
		bufImage.flush();
		bufImage = null;
		System.gc();
	}

	try {
		bufImage = createImage(size.width, size.height);
	} catch(Exception e) {
	}
}

void drawImage(Graphics g) {
	int x;
	int y;

	x = center.x;
	y = center.y;

	// Example: 3:30:00 gives 3.5 hours, which is 3.5 * pi/6 = 1.83 rad, or 105 degrees.
	double hour_value = hour + (double) minute / 60.0
							+ (double) second / 3600.0;            // decimal hours
	double minute_value = minute + (double) second / 60.0;
	double second_value = second * _2pi / 60.0;                 // radians

	setCoordinates();

	// Moves the dial left and up to leave room for the date text drawn at x=45.
	if (showDate) {
		x -= 25;
		y -= 5;
	}

	// The default face is a white circle one pixel up and left of a gray one, which gives an
	// embossed edge. An image face is drawn at its own offset, not at center.
	if(clockFaceImage == null)
	{
		g.setColor(Color.white);
			g.drawOval(x-1-inside_radius, y-1-inside_radius,    // draw clock face
					2*inside_radius, 2*inside_radius);
		g.setColor(lighterGray);
			g.drawOval(x-inside_radius, y-inside_radius,        // draw clock face
					2*inside_radius,2*inside_radius);
	}
	else
		g.drawImage(clockFaceImage, clockFaceImageX, clockFaceImageY, this);

	hour_value *= pi / 6.0;                                 // radians
	g.setColor(getForeground());
	// Zero radians points to 12 and angles run clockwise, because screen y grows downward. The
	// hour arm is drawn three times, offset diagonally, to make it thicker.
	g.drawLine(x, y, (int) (x + h_len * Math.sin(hour_value)),  // hour arm
				(int) (y - h_len * Math.cos(hour_value)));
	g.drawLine(x-1, y-1, (int) (x + h_len * Math.sin(hour_value)),  // hour arm
				(int) (y - h_len * Math.cos(hour_value)));
	g.drawLine(x+1, y+1, (int) (x + h_len * Math.sin(hour_value)),  // hour arm
			(int) (y - h_len * Math.cos(hour_value)));

	minute_value *= pi / 30.0;                              // radians
	g.drawLine(x, y, (int) (x + m_len * Math.sin(minute_value)),// minute arm
			(int) (y - m_len * Math.cos(minute_value)));

	g.setColor(mediumGray);
	g.drawLine(x, y, (int) (x + s_len * Math.sin(second_value)),// second arm
			(int) (y - s_len * Math.cos(second_value)));

	if(showDate) {
		g.setColor(darkBlue);
		g.setFont(titleFont);
		g.drawString(strDay, 45, 20);
		g.setFont(boldFont);
		g.drawString(strMonth+" "+day+", "+year, 45, 33);
	}
}

public void updateSecond() {
	second++;
	if(second == 60){
		second = 0;
		updateMinute();
	}
}

public void updateMinute() {
	minute++;
	if(minute == 60) {
		minute = 0;
		updateHour();
	}
}

public void updateHour() {
	hour = hour % 12 + 1;
	// Hours run 1..12, so a start hour of 0..23 reaches 12 at noon and at midnight. Reaching 12
	// flips am, and only the flip from false to true advances the date.
	if(hour == 12 && am == false) {
		updateDay();
		am = true;
	}
	else if(hour == 12 && am == true) {
		am = false;
	}
	else if(hour == 13) {
		hour = 1;
	}
}

public void updateDay()
{
	// The date goes through CDate so that month and year rollovers are handled there.
	String date = CDate.createDate( year, month, day, 0, 0, 0, CDate.DATE_DATE );
	date = CDate.addDaysToDate( date, 1, CDate.DATE_DATE );

	day = CDate.parse( date, CDate.DATE_DAY, CDate.DATE_DATE );
	month = CDate.parse( date, CDate.DATE_MONTH, CDate.DATE_DATE );
	year = CDate.parse( date, CDate.DATE_YEAR, CDate.DATE_DATE );
	fillStrDates();
}

public void finalize() {
	if(bufImage != null) {
		bufImage.flush();
		bufImage = null;
	}
	try {
		super.finalize();
	} catch(Throwable t) {
	}
}

public void fillStrDates() {
	String date = new java.util.Date().toString();

	// Date.toString starts with a three-letter weekday and then a three-letter month. A month
	// outside 1..12 leaves strMonth unchanged.
	String noStart  = date.substring(0,4).trim();
	String noMiddle = date.substring(4,7).trim();

	if(noStart.equals("Sun")) {
		strDay = "Sunday";
	}
	else if(noStart.equals("Mon")) {
		strDay = "Monday";
	}
	else if(noStart.equals("Tue")) {
		strDay = "Tuesday";
	}
	else if(noStart.equals("Wed")) {
		strDay = "Wednesday";
	}
	else if(noStart.equals("Thu")) {
		strDay = "Thursday";
	}
	else if(noStart.equals("Fri")) {
		strDay = "Friday";
	}
	else if(noStart.equals("Sat")) {
		strDay = "Saturday";
	}

	switch(month)
	{
		case 1:
			strMonth = "January";
			break;
		case 2:
			strMonth = "February";
			break;
		case 3:
			strMonth = "March";
			break;
		case 4:
			strMonth = "April";
			break;
		case 5:
			strMonth = "May";
			break;
		case 6:
			strMonth = "June";
			break;
		case 7:
			strMonth = "July";
			break;
		case 8:
			strMonth = "August";
			break;
		case 9:
			strMonth = "September";
			break;
		case 10:
			strMonth = "October";
			break;
		case 11:
			strMonth = "November";
			break;
		case 12:
			strMonth = "December";
			break;
	}
}

public void pause(boolean which) {
	pause = which;
}

public void setBoldFont(Font bold) {
	boldFont = bold;
	repaint();
}

public void setTitleFont(Font title) {
	titleFont = title;
	repaint();
}

public void setClockFaceImage(Image i)
{
	clockFaceImage = i;
}

public void setClockFaceImageOffset(int x, int y)
{
	clockFaceImageX = x;
	clockFaceImageY = y;
}
}
