/*
 * A single-line text entry popup panel, with a wrapped read-only description above a spell-check
 * panel that is bound to the entry field. refreshData loads text with its line breaks turned into
 * spaces, and saveData validates the text and returns it. Pressing Enter runs saveData and calls
 * okHit(0) only when the result is non-null. setMask, setMaximumLength and setFormat each swap in
 * a new MaskDocument while keeping the typed text, and hiding puts back the shared default
 * document and clears the mask and the text.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.SpellCheckPanel;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PopUpEntryField extends PopUpPanel implements AppConst, ActionListener {
    private JTextArea st_DESCRIPT = new JTextArea();
    private JTextField ef_DESCRIPT = new JTextField("");
    private JPanel pnl_DESCRIPT = new JPanel();
    private SpellCheckPanel pnl_SPELLCHECK = new SpellCheckPanel();
    /**
     * Static, so every instance shares this one document; hiding switches the field back to it. It
     * is built from MASKTYPE_UNKNOWN and 1024, the same form setMaximumLength uses.
     */
    private static MaskDocument defaultDoc = new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024);
    private int rowHeight = 18;
    /**
     * Used only to detect the date mask in saveData; setMask sets it and hiding clears it, while
     * setMaximumLength and setFormat leave it as it is.
     */
    private String mask = null;

    /**
     * Creates a new instance of PopUpEntryField
     */
    public PopUpEntryField(PopUpDlg popUpDlg) {
        super(popUpDlg);
        setLayout(null);
        st_DESCRIPT.setLineWrap(true);
        st_DESCRIPT.setWrapStyleWord(true);
        st_DESCRIPT.setEditable(false);
        st_DESCRIPT.setOpaque(false);
        st_DESCRIPT.setFont(FontSystem.defaultFont);
        pnl_DESCRIPT.setLayout(new BorderLayout());
        pnl_DESCRIPT.add(st_DESCRIPT, BorderLayout.CENTER);
        add(pnl_DESCRIPT);
        add(pnl_SPELLCHECK);
        add(ef_DESCRIPT);
        pnl_SPELLCHECK.setTextComponent(ef_DESCRIPT);
        ef_DESCRIPT.addActionListener(this);
    }

    public void doLayout() {
        Dimension size = getSize();
        Dimension textSize = null;

        super.doLayout();
        // The text area wraps against its current width, so it is given a width before its
        // preferred height is read; the second setBounds then uses that height at full width. For
        // example, a preferred height of 40 puts the spell-check panel at y 42 and the entry field
        // directly below it.
        pnl_DESCRIPT.setBounds(0, 0, size.width - 20, 21);        
        textSize = pnl_DESCRIPT.getPreferredSize();
        pnl_DESCRIPT.setBounds(0, 0, size.width, textSize.height);

        pnl_SPELLCHECK.setBounds(0, textSize.height+2, pnl_SPELLCHECK.getPreferredSize().width,  pnl_SPELLCHECK.getPreferredSize().height);
        ef_DESCRIPT.setBounds(0, (textSize.height+2)+pnl_SPELLCHECK.getPreferredSize().height, size.width - 30, rowHeight);
    }

    public void setDescript(String descript) {
        st_DESCRIPT.setText(descript);
    }

    /**
     * Returns the entered text, or null after an error box when a required value is empty or a
     * date-mask value fails CDate.checkDate. With the date mask the text is first reformatted to a
     * four-digit year and written back into the field, so the user sees the value that was
     * checked.
     */
    public Object saveData() {
        String str = ef_DESCRIPT.getText();

        // check it if is required
        if ((str == null || str.length() < 1) && requireData) {
            GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_VALUE));
            str = null;
        } else if (str == null) {
            str = "";
        }

        if (mask != null) {
            if (mask.equals(EntrySystem.getStringDateMask())) {
                str = CDate.format4DigitYear(str, CDate.DATE_DATE);
                ef_DESCRIPT.setText(str);
            }
        }
        
        if (str != null && mask != null) {
            // check that we have a real date
            if (mask.equals(EntrySystem.getStringDateMask())) {
                
                // Any nonzero result from checkDate is treated as an invalid date.
                if (CDate.checkDate(str, CDate.DATE_DATE) != 0) {
                    GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_DATE_ENTERED_WRONG));
                    str = null;
                }
            }
        }
        return str;
    }

    public JTextField getEntryField() {
        return ef_DESCRIPT;
    }

    /**
     * A JTextField shows a single line, so newlines, carriage returns and line feeds each become a
     * space; a line break between two words becomes one space between them. Null or non-String
     * data empties the field.
     */
    public void refreshData(Object dataObj) {
        if (dataObj != null) {
            if (dataObj instanceof String) {
                String tempStr = (String) dataObj;

                // remove any return chars
                tempStr = Text.replaceAllStrInStr(tempStr, "\n", " ");
                tempStr = Text.replaceAllStrInStr(tempStr, new Character((char) 13).toString(), " ");
                tempStr = Text.replaceAllStrInStr(tempStr, new Character((char) 10).toString(), " ");
                ef_DESCRIPT.setText(tempStr);
            } else {
                ef_DESCRIPT.setText("");
            }
        } else {
            ef_DESCRIPT.setText("");
        }
    }

    public void setFocus() {
        ef_DESCRIPT.requestFocus();
    }

    /**
     * Fired when Enter is pressed in the entry field. A failed validation returns null, so okHit
     * is not called, and saveData has already shown the error box.
     */
    public void actionPerformed(ActionEvent e) {
        // was enter hit on entry??
        if (saveData() != null) {
            popUpDlg.okHit(0);
        }
    }

    public void hiding() {
        // change back to the default doc
        ef_DESCRIPT.setDocument(defaultDoc);
        mask = null; // no mask when hiding
        ef_DESCRIPT.setText("");
    }

    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        ef_DESCRIPT.setEnabled(!readOnly);
    }

    /**
     * The current text is read before the document is replaced and set back afterwards, because
     * the new document starts empty. Any maximum-length tooltip left by setMaximumLength or
     * setFormat is cleared.
     */
    public void setMask(String mask) {
        String text = ef_DESCRIPT.getText();

        this.mask = mask;
        ef_DESCRIPT.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, mask, ef_DESCRIPT));
        if (text != null) {
            ef_DESCRIPT.setText(text);
        }
        ef_DESCRIPT.setToolTipText("");
    }

    /**
     * Replaces any mask document with an unmasked one of length max, keeps the text and shows the
     * limit as a tooltip; the mask field is not reset.
     */
    public void setMaximumLength(int max) {
        String text = ef_DESCRIPT.getText();
        
        ef_DESCRIPT.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, max));
        if (text != null) {
            ef_DESCRIPT.setText(text);
        }
        ef_DESCRIPT.setToolTipText(Str.getStr(STR_MAXIMUM_LENGTH) + ": " + max);
    }

    public void setFormat(int format,  int max) {
        String text = ef_DESCRIPT.getText();
        
        ef_DESCRIPT.setDocument(new MaskDocument(format, max));
        if (text != null) {
            ef_DESCRIPT.setText(text);
        }
        ef_DESCRIPT.setToolTipText(Str.getStr(STR_MAXIMUM_LENGTH) + ": " + max);
    }
}
