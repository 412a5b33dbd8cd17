/*
 * Shows a read-only preview of a document record as a vertical stack of field viewers held in a
 * NavList that fills the panel. The constructor builds and places the viewers once, and setDocRec
 * then passes the same record to every viewer and sets the SSD and attachment viewers' visibility
 * from flags on the record. An optional body pane, created by setShowBody(true), is filled by
 * writing the record's body into an HTML file and loading that file. dispose frees the viewers but
 * leaves the list and body pane attached.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocRec;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.shared.util.FileUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextPane;

public class DocPreviewPanel extends JPanel
                             implements AppConst, DocConst {

    /**
     * Holds the viewers in display order. It is created in initialize, so it is null until the
     * constructor has run.
     */
    private NavList     pnl_PREVIEW = null;
    
    /**
     * Each viewer is bound to one numeric field id and starts with no record until setDocRec
     * supplies one.
     */
    private DocFieldViewer  view_TITLE = new DocFieldViewer(null, 2);
    private DocFieldViewer  view_GENERALINFO = new DocFieldViewer(null, 1003);
    private DocFieldViewer  view_PUBLISHINGTAGS = new DocFieldViewer(null, 1004);
    private DocFieldViewer  view_COMMENT = new DocFieldViewer(null, 32);
    private DocFieldViewer  view_COMMENTHISTORY = new DocFieldViewer(null, 67);
    private DocFieldViewer  view_CATEGORY = new DocFieldViewer(null, 17);
    private DocFieldViewer  view_LOCALE = new DocFieldViewer(null, 24);
    private DocFieldViewer  view_PRODUCTS = new DocFieldViewer(null, 1009);
    private DocFieldViewer  view_DOCLINKS = new DocFieldViewer(null, 1012);
    private DocFieldViewer  view_SSDINFO = new DocFieldViewer(null, 1011);
    private DocFieldViewer  view_FILEATTACHMENTS = new DocFieldViewer(null, 41);
    private DocFieldViewer  view_SUMMARY = new DocFieldViewer(null, 57);
    private DocFieldViewer  view_DATABASEINFO = new DocFieldViewer(null, 1001);
    private DocFieldViewer  view_QUERY_TEXT = new DocFieldViewer(null, 68);
    
    
    /**
     * Exists only while setShowBody(true) is in effect, and setDocRec treats null here as the
     * signal to skip the body.
     */
    private JTextPane       pnl_BODY = null;
    
    private void initialize() {
        pnl_PREVIEW = new NavList();
        
        pnl_PREVIEW.add(view_TITLE);
        pnl_PREVIEW.add(view_GENERALINFO);
        pnl_PREVIEW.add(view_PUBLISHINGTAGS);
        pnl_PREVIEW.add(view_COMMENT);
        pnl_PREVIEW.add(view_COMMENTHISTORY);
        pnl_PREVIEW.add(view_CATEGORY);
        pnl_PREVIEW.add(view_LOCALE);
        pnl_PREVIEW.add(view_PRODUCTS);
        pnl_PREVIEW.add(view_DOCLINKS);
        pnl_PREVIEW.add(view_SSDINFO);
        pnl_PREVIEW.add(view_FILEATTACHMENTS);
        pnl_PREVIEW.add(view_SUMMARY);
        // Query text is added before database info, unlike the declaration order, so these add
        // calls alone decide the list order.
        pnl_PREVIEW.add(view_QUERY_TEXT);
        pnl_PREVIEW.add(view_DATABASEINFO);
        
        this.setLayout(new BorderLayout());
        this.add(pnl_PREVIEW, BorderLayout.CENTER);
    }
    
    /**
     *  Sets the DocRec to display the data from
     */
    public void setDocRec(DocRec rec) {
        // rec is read here only when it is not null.
        if (rec != null && (rec.getDocInd() != 0 || rec.getExistingDocInd() == 0)) {
        }
        
        // Every viewer receives rec exactly as passed, null included.
        view_TITLE.setDocRec(rec);
        view_GENERALINFO.setDocRec(rec);
        view_PUBLISHINGTAGS.setDocRec(rec);
        view_COMMENT.setDocRec(rec);
        view_COMMENTHISTORY.setDocRec(rec);
        view_CATEGORY.setDocRec(rec);
        view_LOCALE.setDocRec(rec);
        view_PRODUCTS.setDocRec(rec);
        view_DOCLINKS.setDocRec(rec);
        view_SSDINFO.setDocRec(rec);
        view_FILEATTACHMENTS.setDocRec(rec);
        view_SUMMARY.setDocRec(rec);
        view_DATABASEINFO.setDocRec(rec);
        view_QUERY_TEXT.setDocRec(rec);
        
        // With a null record, the SSD and attachment viewers keep whatever showing state they had
        // before.
        if (rec != null) {
            view_SSDINFO.setShowing(rec.getSSD());
        }
        if (rec != null) {
            view_FILEATTACHMENTS.setShowing(rec.canAttachFiles());
        }
        
        // Any exception from building, saving or loading the page is swallowed, so the pane keeps
        // its previous content.
        try {
            // The body is written only if an earlier setShowBody(true) created the pane.
            if (pnl_BODY != null) {
                // write the body to a temporary html file and show it in the pane
                String fileName = PropertySystem.getString(
                            30) + DateSystem.getDate(1) + ".html";
                // The file name is a configured property value followed by a DateSystem date
                // string, so calls that produce the same string reuse the same file.
                String header = "<html><body><table border=\"0\" width=\"600\"><tr><td>" +
                        (String)rec.getFieldData(14);
                String footer = "</td></tr></body></html>";
                FileUtil.saveFile(fileName, header 
                    + footer);
                pnl_BODY.setPage("file:/" + fileName);
            }
        } catch (Exception e) {
        }
    }
    
    /**
     *  Indicates whether the body field is included
     */
    public void setShowBody(boolean s) {
        if (s) {
            // Repeated true calls reuse the existing pane, so only one body pane is added, and it
            // sits after all field viewers.
            if (pnl_BODY == null) {
                pnl_BODY = new JTextPane();
                pnl_PREVIEW.add(pnl_BODY);
                pnl_BODY.setEditable(false);
            }
        } else {
            // Nulling the field after removal makes later setDocRec calls skip the body.
            pnl_PREVIEW.remove(pnl_BODY);
            pnl_BODY = null;
            System.gc();
        }
    }
    
    /**
     *  Releases the resources held by the field viewers
     */
    public void dispose() {
        // Only the field viewers are freed, while the NavList and body pane stay in this panel.
        view_TITLE.free();
        view_GENERALINFO.free();
        view_PUBLISHINGTAGS.free();
        view_COMMENT.free();
        view_COMMENTHISTORY.free();
        view_CATEGORY.free();
        view_LOCALE.free();
        view_PRODUCTS.free();
        view_DOCLINKS.free();
        view_SSDINFO.free();
        view_FILEATTACHMENTS.free();
        view_SUMMARY.free();
        view_DATABASEINFO.free();
        view_QUERY_TEXT.free();
    }
    
    /**
     *  Creates an instance of this class.
     */
    public DocPreviewPanel() {
        super();
        initialize();
    }
    
    /**
     *  Creates an instance of this class.
     *  @param rec the DocRec to display data for
     */
    public DocPreviewPanel(DocRec rec) {
        super();
        // initialize runs first so the viewers are already in the list. pnl_BODY is still null
        // here, so this constructor never writes a body.
        initialize();
        setDocRec(rec);
    }
}
