/*
 * Draws an analog clock whose time and date are kept in its own fields rather than read from the
 * system on each paint. A constructor sets those fields, either from the current time through
 * CDate or from arguments, and starts a thread that adds one second each second and repaints.
 * updateSecond, updateMinute, updateHour and updateDay each carry into the next. Every paint
 * recomputes the dial geometry from the component size, or from a fixed 100 by 70 box when the
 * date is shown. It then draws two rings, three hands and, optionally, the weekday and date.
 */
package com.ibm.appsure.app.shared.gui;

import com.ibm.appsure.app.shared.util.CDate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

/*
 * Analog Clock Component
 */
public class AnalogClock extends JComponent implements Runnable {
    static final double pi = 3.14159265358979323846;
    /**
     * Two times pi, used to turn hours, minutes and seconds into radians.
     */
    static final double _2pi = 6.283185307179586;
    static final int DATE_WIDTH = 170;
    static final Color mediumGray = new Color(100, 100, 100);
    static final Color lighterGray = new Color(170, 170, 170);
    static final Color darkBlue = new Color(0, 0, 180);
    private Font boldFont = new Font("Serif", Font.BOLD, 10);
    private Font titleFont = new Font("SansSerif", Font.PLAIN, 16);
    protected int second = 0;
    protected int minute = 0;
    protected int hour = 0;
    protected int year = 0;
    protected int month = 0;
    protected int day = 0;
    protected int width = 0;
    protected int height = 0;
    protected int width_org = 0;
    protected int height_org = 0;
    /**
     * Dial center, recomputed by setCoordinates on every draw.
     */
    protected Point center = new Point(0, 0);
    protected int radius = 80;
    protected int inside_radius = 0;
    protected int h_len = 0;
    protected int m_len = 0;
    protected int s_len = 0;
    /**
     * Flipped by updateHour at each 12 o'clock; the no-argument constructor sets it from Calendar.
     */
    protected boolean am = false;
    protected Image bufImage = null;
    protected boolean showDate = false;
/**
 * Placeholder names until fillStrDates runs. The six-argument constructor does not call it, so
 * they stay until updateDay or set runs.
 */
protected String strDay = "Wednesday";
protected String strMonth = "February";
    protected Image backImage = null;
    protected boolean pause = false;
    /**
     * Reused by setCoordinates, which fills it through getSize(Dimension) instead of allocating a
     * new Dimension on each paint.
     */
    protected Dimension size = new Dimension(0,0);
/**
 * @param hour int
 * @param minute int
 * @param second int
 * @param year int
 * @param month int
 * @param day int
 */
public void set(int hour, int minute, int second, int year, int month, int day) {
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.year = year;
    this.month = month;
    this.day = day;
    // The month name follows the new month field at once, so the date line matches the values
    // passed in.
    fillStrDates();
    createBufImage();
    repaint();
}
/**
 * @param  showDate boolean
 */
public void showDate(boolean showDate) {
    this.showDate = showDate;
    createBufImage();
}
/**
 * Method init.
 */
private final void init() {
    // Both constructors call this, so each instance runs its own ticking thread.
    new Thread(this).start();
}
/**
 * Method run.
 */
public void run() {
    revalidate();
    // The loop has no exit, and pause only stops repainting, so updateSecond keeps advancing the
    // time. Exceptions from sleep are dropped, and the next tick follows.
    while(true) {
        updateSecond();
        try {
            if(!pause) {
                if(isVisible()) {
                    repaint();
                }
            }
            Thread.currentThread().sleep(1000);
        } catch(Exception e) {
            ;
        }
    }
}
/**
 * @param newBackImage Image
 */
public void setBackground(Image newBackImage) {
    backImage = newBackImage;
    // createImage returns null while the component is not displayable, so the buffer may not exist
    // yet.
    if(bufImage != null) {
        drawImage(bufImage.getGraphics());
        repaint();
    }
}
/**
 * Method setCoordinates.
 */
void setCoordinates() {
    if(showDate) {
        // With the date shown, the geometry uses a fixed 100 by 70 box, so the face stays small at
        // the left and leaves room for the text drawn from x 45.
        size.width = 100;
        size.height = 70;
    } else {
        // Without the date, the dial fits inside the component's current size, with 80 percent of
        // the height available.
        getSize(size);
    }
    width_org = size.width;
    height_org = size.height;
    height = (int)(.8 * height_org);
    width = width_org;
    // Both sides take the smaller value so the dial stays round.
    if(width < height) {
        height = width;
    } else {
        width = height;
    }
    //center
    center.x = width_org / 2;
    center.y = height / 2;
    // Example with the date shown: height is 56 (80 percent of 70), so width also becomes 56. The
    // center is (50, 28) and the radius 56*8/20 = 22. The inside ring is 17, and the hour, minute
    // and second hands are 8, 15 and 13.
    radius = (width * 8) / 20;
    inside_radius = (radius * 8) / 10;
    h_len = (radius * 4) / 10;
    m_len = (radius * 7) / 10;
    s_len = (radius * 6) / 10;
}
/**
 * Method paintComponent.
 * @param  grph java.awt.Graphics
 */
public void paintComponent(Graphics grph) {
    // A NullPointerException while drawing is dropped, leaving that frame partly painted instead
    // of failing the paint.
    try {
        if(backImage != null) {
            // The background image is drawn first so the rings and hands appear on top of it.
            grph.drawImage(backImage, 0, 0, this);
        }
        drawImage(grph);
    } catch(NullPointerException ne) {
    }
}
public void createBufImage() {
    Dimension size = this.getSize();
    if(bufImage != null) {
        // Flushing releases the old buffer's resources before a new one of the current size
        // replaces it.
        bufImage.flush();
        bufImage = null;
        System.gc();
    }
    try {
        bufImage = createImage(size.width, size.height);
    } catch(Exception e) {
    }
}
/**
 * Method drawImage.
 * @param  grph java.awt.Graphics
 */
void drawImage(Graphics grph) {
    int x_coord;
    int y_coord;
    x_coord = center.x;
    y_coord = center.y;
    // elapsed hours, minutes and seconds
    double el_hour = hour + minute / 60.0 + second / 3600.0;
    double el_min = minute + second / 60.0;
    // Seconds are turned straight into radians here, while hours and minutes become angles further
    // down.
    double el_sec = (second * _2pi) / 60;
    // now calculate coordinate parameters
    setCoordinates();
    // Moves the dial left and up inside the date box.
    if(showDate) {
        x_coord -= 25;
        y_coord -= 5;
    }
    // draw the dial rings
    grph.setColor(Color.white);
    // The white ring is drawn one pixel up and left of the gray ring, which gives the dial an
    // edge.
    grph.drawOval(x_coord - 1 - inside_radius, y_coord - 1 - inside_radius, inside_radius * 2, inside_radius * 2);
    grph.setColor(AnalogClock.lighterGray);
    grph.drawOval(x_coord - inside_radius, y_coord - inside_radius, inside_radius * 2, inside_radius * 2);
    // draw hour
    // angle measured from 12:00
    double angle = el_hour * (_2pi / 12);
    grph.setColor(this.getForeground());
    grph.drawLine(x_coord, y_coord,
                  ((int)(x_coord + (h_len * Math.sin(angle)))),
                  ((int)(y_coord - (h_len * Math.cos(angle)))));
    // Two more lines from centers shifted one pixel each way make the hour hand thicker than the
    // others.
    grph.drawLine(x_coord - 1, y_coord - 1,
                  ((int)(x_coord + (h_len * Math.sin(angle)))),
                  ((int)(y_coord - (h_len * Math.cos(angle)))));
    grph.drawLine(x_coord + 1, y_coord + 1,
                  ((int)(x_coord + (h_len * Math.sin(angle)))),
                  ((int)(y_coord - (h_len * Math.cos(angle)))));
    // draw minutes
    angle = el_min * (_2pi / 60);
    grph.drawLine(x_coord, y_coord,
                  ((int)(x_coord + (m_len * Math.sin(angle)))),
                  ((int)(y_coord - (m_len * Math.cos(angle)))));
    // draw seconds
    grph.setColor(mediumGray);
    angle = el_sec;
    grph.drawLine(x_coord, y_coord,
                  ((int)(x_coord + (s_len * Math.sin(angle)))),
                  ((int)(y_coord - (s_len * Math.cos(angle)))));
    if(showDate) {
        grph.setColor(darkBlue);
        grph.setFont(titleFont);
        // Weekday and date use fixed coordinates that fit the 100 by 70 layout used when showDate
        // is true.
        grph.drawString(strDay, 45, 20);
        grph.setColor(Color.black);
        grph.setFont(boldFont);
        grph.drawString(strMonth+" "+day+", "+year, 45, 33);
    }//showDate
}
/*
 * This just increments the second.
 */
public void updateSecond() {
    second++;
    // Wrapping to zero carries one into the minute, which in turn can carry into the hour.
    if(second == 60) {
        second = 0;
        updateMinute();
    }
}
/*
 * This just increments the minute.
 */
public void updateMinute() {
    minute++;
    if(minute == 60) {
        minute = 0;
        updateHour();
    }
}
/*
 * This just increments the hour.
 */
public void updateHour() {
    hour++;
    // The day advances only on the 12 o'clock where am was false, so on every second pass through
    // 12, and am flips on each pass. 13 wraps back to 1. Example: hour 11 with am false becomes
    // 12, calls updateDay and sets am true.
    if(hour == 12 && am == false) {
        updateDay();
        am = true;
    } else if(hour == 12 && am == true) {
        am = false;
    } else if(hour == 13) {
        hour = 1;
    }
}
/*
 * This just increments the day and checks to see if the month
 * and or the year must also be incremented.
 */
public void updateDay() {
    // The day is advanced through CDate's string form, and day, month and year are all read back
    // from its result rather than worked out here.
    String date = CDate.createDate(year, month, day, 0, 0, 0, CDate.DATE_DATE);
    date = CDate.addDaysToDate(date, 1, CDate.DATE_DATE);
    day = CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE);
    month = CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE);
    year = CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE);
    fillStrDates();
}
public void finalize() {
    // Releases the buffer's image resources when the component is collected.
    if(bufImage != null) {
        bufImage.flush();
        bufImage = null;
    }
    try {
        super.finalize();
    } catch(Throwable e) {
    }
}
/**
 * This fills the string version of the months and days.
 */
public void fillStrDates() {
    Date today = new Date();
    String date = today.toString();
    // Date.toString begins with the three-letter weekday and a space, so this takes the weekday of
    // the current system date, not of the clock's own date fields.
    String day = date.substring(0, 4).trim();
    String month = date.substring(4, 7).trim();
    if(day.equals("Sun")) {
        this.strDay = "Sunday";
    } else if(day.equals("Mon")) {
        this.strDay = "Monday";
    } else if(day.equals("Tue")) {
        this.strDay = "Tuesday";
    } else if(day.equals("Wed")) {
        this.strDay = "Wednesday";
    } else if(day.equals("Thu")) {
        this.strDay = "Thursday";
    } else if(day.equals("Fri")) {
        this.strDay = "Friday";
    } else if(day.equals("Sat")) {
        this.strDay = "Saturday";
    }
    // The month name comes from the month field, 1 through 12; any other value leaves strMonth as
    // it was.
    switch(this.month) {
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
        default:
            break;
    }
}
/**
 * @param pause boolean
 */
public void pause(boolean pause) {
    // Only repainting stops; run still advances the time.
    this.pause = pause;
}
/**
 * @param boldFont java.awt.Font
 */
public void setBoldFont(Font boldFont) {
    this.boldFont = boldFont;
    repaint();
}
/**
 * @param titleFont java.awt.Font
 */
public void setTitleFont(Font titleFont) {
    this.titleFont = titleFont;
    repaint();
}
public AnalogClock() {
    CDate date = new CDate(CDate.DATE_STAMP);
    String today = date.today();
    hour = CDate.parse(today, CDate.DATE_HOUR, CDate.DATE_STAMP);
    minute = CDate.parse(today, CDate.DATE_MINUTE, CDate.DATE_STAMP);
    second = CDate.parse(today, CDate.DATE_SECOND, CDate.DATE_STAMP);
    day = CDate.parse(today, CDate.DATE_DAY, CDate.DATE_STAMP);
    month = CDate.parse(today, CDate.DATE_MONTH, CDate.DATE_STAMP);
    year = CDate.parse(today, CDate.DATE_YEAR, CDate.DATE_STAMP);
    fillStrDates();
    // am starts true before noon and false after, according to Calendar.
    am = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
    init();
}
public AnalogClock(int hr, int min, int sec, int yr, int mon, int day) {
    hour = hr;
    minute = min;
    second = sec;
    year = yr;
    month = mon;
    this.day = day;
    // Unlike the no-argument constructor, this one leaves am false.
    init();
}
}
