package com.torritix.a;

import static org.junit.Assert.assertTrue;

import com.torritix.a.gui.AppWindow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The Go button of A's window prints the item's XML. */
public class AppWindowTest {
    @Test
    public void goPrintsItemXml() throws Exception {
        AppWindow window = new AppWindow();
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            window.actionPerformed(null);
        } finally {
            System.setOut(old);
            // hidden, not disposed: closing the window ends the JVM
            window.setVisible(false);
        }
        String xml = out.toString();
        assertTrue(xml, xml.contains("<DESCRIPT>\n      Call Someone\n</DESCRIPT>"));
        assertTrue(xml, xml.contains("<TYPE>\n      base\n</TYPE>"));
    }
}
