/*
 * Wraps an AWT text field that echoes '*' for each character and acts as the JavaBeans property
 * editor for a string value, supplying itself as the custom editor. The value is read from and
 * written to the field's text, and every text change notifies the registered property change
 * listeners.
 */
package com.ibm.nzna.shared.ftp.FTP;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class PasswordEditor extends TextField implements PropertyEditor {

    PropertyChangeSupport support = new PropertyChangeSupport(this);
    static final String stars = "********************";

    public PasswordEditor() {
        super(20);
        setEchoChar('*');
        // Enabling text events makes processTextEvent receive edits even when no TextListener is
        // registered, which the change notification below relies on.
        enableEvents(AWTEvent.TEXT_EVENT_MASK);
    }

    public void setValue(Object obj) {
        setText((String) obj);
    }

    public Object getValue() {
        return getText();
    }

    public boolean isPaintable() {
        return true;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return this;
    }

    public void setAsText(String text) throws IllegalArgumentException {};

    /**
     * A null text form tells bean tools the value cannot be edited as a plain string, so they use
     * getCustomEditor instead.
     */
    public String getAsText() {
        return null;
    }

    public String[] getTags() {
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener lis) {
        support.addPropertyChangeListener(lis);
    }

    public void removePropertyChangeListener(PropertyChangeListener lis) {
        support.removePropertyChangeListener(lis);
    }

    protected void processTextEvent(TextEvent e) {
        super.processTextEvent(e);
        // The empty property name with null old and new values still fires, so listeners learn
        // only that something changed and must call getValue.
        if (e.getID() == TextEvent.TEXT_VALUE_CHANGED)
            support.firePropertyChange("", null, null);
    }

    public String getJavaInitializationString() {
        return '"' + getText() + '"';
    }

    public void paintValue(Graphics gfx, Rectangle box) {
        // One star per character, capped at the 20 in stars: a 5-character password draws "*****",
        // a 30-character one draws 20 stars.
        String s = stars.substring(0, Math.min(stars.length(), getText().length()));

        gfx.drawRect(box.x, box.y, box.width, box.height);
        gfx.drawString(s, box.x, box.y + box.height / 2);
    }
}
