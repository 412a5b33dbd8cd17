/*
 * Shows a modal dialog that lists documents tied to one machine category (oldMachine) and lets the
 * user move them to another (newMachine), add newMachine beside the old tie, or drop the
 * oldMachine tie. The caller builds the dialog and calls getResult, which blocks until Ok or
 * Cancel disposes it and then reports which one was pressed. Reassociate and Delete Association
 * run on worker threads, and the thread's name tells run which operation to do; Add Association
 * runs on the event thread. Each operation asks for a history comment, sends one SQL batch per
 * selected document, and removes the rows that succeed from the table. When mustReassociate is
 * set, Add stays disabled, and Ok stays disabled while any row remains.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.storedProc.prepStmtSqlRunner.PrepStmtSqlRunner;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Implementing ProductConst, AppConst and DocConst lets the class use their string and property
 * keys unqualified. The dialog is its own action listener, window listener and thread body.
 */
public class DocAssociateDlg extends JDialog implements ProductConst,
                                   ActionListener,
                                   Runnable, 
                                   WindowListener,
                                   AppConst, DocConst{
  /**
   * These are thread names used as operation tags. actionPerformed starts a Thread with one of
   * these names, and run compares the current thread's name against them to choose the work.
   */
  private static final String THREAD_REASSOCIATE = "R";
  private static final String THREAD_DELETE = "D";
  
  private DocumentTable documentTable = null;
  
  private DButton pb_REASSOCIATE = new DButton("Reassociate");
  /**
   * The category the listed documents are tied to now. Every comment update and oldMachine delete
   * or retarget selects its rows through this value's ind.
   */
  private TypeCategoryRec oldMachine = null;

  /**
   * The target category. reassociate and addAssociation save it with writeToDatabase before any
   * SQL runs.
   */
  private TypeCategoryRec newMachine = null;

  /**
   * The answer returned by getResult. Only Ok sets it to true and Cancel sets it to false; any
   * other way of closing leaves its starting value of false.
   */
  private boolean rc = false;
  
  private DButton pb_DELETE = new DButton("Delete Association");
  private DButton pb_HELP = new DButton("Help");
  /**
   * The help text at the top of the dialog. It is replaced in initialize when mustReassociate is
   * set.
   */
  private JLabel st_HELP= new JLabel(Str.getStr(STR_PRODUCT_DEASSOCIATION_HELP));

  private DButton pb_CANCEL = new DButton("Cancel");
  /**
   * The vector handed in by the caller. The table is built from it, and rows leave it only through
   * documentTable.remove as operations succeed.
   */
  private Vector documents = null;

  private DButton pb_OK = new DButton("Ok");
  ButtonPanel buttonBar = new ButtonPanel();
  private DButton pb_ADD_ASSOCIATION = new DButton("Add Association");  
  private AppDefaultWin parentWin = null;
  /**
   * When true, the user may only reassociate or delete. Add is kept disabled, and Ok stays
   * disabled until the table is empty, so the dialog cannot be accepted while documents are still
   * listed.
   */
  private boolean mustReassociate = false;
  /**
   * The last history comment the user entered, shared by the three database operations. After a
   * -433 result the user's shorter text replaces it, so documents later in the same run also get
   * the shorter text.
   */
  private String comments = null;
  
  public DocAssociateDlg(JFrame parent, Vector documents, TypeCategoryRec oldMachine, TypeCategoryRec newMachine, boolean mustReassociate) {
    // The dialog is modal, so the setVisible call in getResult blocks until the dialog is disposed
    // or hidden.
    super(parent, Str.getStr(STR_DOCUMENTS), true);
    
    this.mustReassociate = mustReassociate;
    this.newMachine = newMachine;
    this.oldMachine = oldMachine;
    this.documents = documents;

    initialize();
  }
  
  private void initialize() {
    documentTable = new DocumentTable(documents);
   
    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    pb_ADD_ASSOCIATION.addActionListener(this);
    pb_REASSOCIATE.addActionListener(this);  
    pb_DELETE.addActionListener(this);
    pb_HELP.addActionListener(this);
  
    // The window listener is used only to save the bounds when the user closes the window from its
    // frame.
    addWindowListener(this);

    // With a null layout, doLayout sets the bounds of the help label, the table and the button bar
    // directly.
    getContentPane().setLayout(null);
    getContentPane().add(st_HELP);
    buttonBar.add(pb_OK);
    buttonBar.add(pb_ADD_ASSOCIATION);
    buttonBar.add(pb_REASSOCIATE);
    buttonBar.add(pb_DELETE);
    buttonBar.add(pb_CANCEL);
    buttonBar.add(pb_HELP);
    
    getContentPane().add(documentTable);
    
    getContentPane().add(buttonBar, "South");
    
    // Restores the bounds saved by dispose or windowClosing, or falls back to a default size.
    setSizeFromPrevious();
    
    GUISystem.setPropertiesOnPanel(getContentPane());
    
    // Swaps the help text so the user is told the documents must be moved before Ok is allowed.
    if (mustReassociate) {
      st_HELP.setText(Str.getStr(STR_PRODUCT_MUST_REASSOCIATE_HELP));
    }
    
    // This calls the override below, which sets the button states from mustReassociate and the
    // table contents.
    setEnabled(true);
  }
  
  private void setSizeFromPrevious() {
    // The bounds are stored as a Rectangle under PROPERTY_DOCUMENT_DLG_POSITION, written by
    // dispose and windowClosing.
    Rectangle oldSize = (Rectangle) PropertySystem.get(PROPERTY_DOCUMENT_DLG_POSITION);
    if (oldSize == null) {
      // On first use the dialog is 640 by 350 pixels and centred on the screen.
      setSize(640, 350);
      WinUtil.centerWindow(this);
      oldSize = getBounds();
    }
    else {
      setBounds(oldSize);
    }
  }

  public void dispose() {
    // remember the window bounds for the next time
    PropertySystem.put(PROPERTY_DOCUMENT_DLG_POSITION, getBounds());
    
    super.dispose();
  }

  /**
   * Blocks in setVisible until the modal dialog goes away, then returns true only if Ok closed it.
   */
  public boolean getResult() {
    setVisible(true);
    return rc;
  }

   /**
    * Ok and Cancel record the result and close the dialog. Add runs here on the event thread.
    * Delete and Reassociate start a new thread named for the operation, so their database work
    * runs off the event thread.
    */
   public void actionPerformed(ActionEvent e) {
    if (e.getSource() == pb_OK) {
      rc = true;
      dispose();
    }
    else if (e.getSource() == pb_ADD_ASSOCIATION) {
      addAssociation();
    }
    else
    if (e.getSource() == pb_CANCEL) {
      rc = false;
      dispose();
    }
    else if (e.getSource() == pb_HELP) {
      HelpSystem.showHelp("product/ProductDocReassociate.html"); //$NON-NLS-1$
    }
    else if (e.getSource() == pb_DELETE) {
      // The thread name, not a field, carries the operation to run; run reads it back.
      new Thread(this, THREAD_DELETE).start();
    }
    else if (e.getSource() == pb_REASSOCIATE) {
      new Thread(this, THREAD_REASSOCIATE).start();
    }
  }
  
  /**
   * The body of the worker threads started by actionPerformed. A thread with any other name does
   * nothing.
   */
  public void run() {
    String operation = Thread.currentThread().getName();
    if (operation.equals(THREAD_DELETE)) deleteAssociations();
    else if (operation.equals(THREAD_REASSOCIATE)) reassociate();
  }
  
  public void windowActivated(WindowEvent e) { }
  public void windowDeactivated(WindowEvent e) { }
  public void windowIconified(WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) { }
  public void windowOpened(WindowEvent e) { }
  /**
   * Saves the bounds here as well as in dispose, because closing from the title bar does not go
   * through the dispose calls in actionPerformed.
   */
  public void windowClosing(WindowEvent e) {
    PropertySystem.put(PROPERTY_DOCUMENT_DLG_POSITION, getBounds());
  }
  public void windowClosed(WindowEvent e) { }

  /**
   * Lays out the children by hand. The help label takes six text rows at the top, the button bar
   * takes a 25-pixel strip near the bottom, and the table fills the space between them. For
   * example, with a 640 by 350 window and a row height of 20, y becomes 125, the table is 625 wide
   * and 162 high (350 - 63 - 125), and the button bar sits at y 294.
   */
  public void doLayout() {
    Dimension size = getSize();
    int y = 5;

    int rowHeight = GUISystem.getRowHeight();

    super.doLayout();
    
    st_HELP.setBounds(5,5,size.width - 15, (rowHeight * 6));
    
    y += (rowHeight * 6);
    
    documentTable.setBounds(5, y, size.width - 15, size.height - 63 - y);
    
    buttonBar.setBounds( 5, size.height - 56, size.width - 15, 25);
  }
  
  /**
   * Removes the oldMachine tie from each selected document. For each row it appends the comment to
   * the document's history and deletes the QUEST and TIGRIS category rows for oldMachine. The row
   * leaves the table only when both runs return 0.
   */
  private void deleteAssociations() {
    Vector selection = documentTable.getSelection();
    String newComment = null;
    
    // Disables the buttons while the work runs. setEnabled(true) at the end restores them and
    // recomputes Ok for mustReassociate.
    setEnabled(false);
    
    if ( selection != null && selection.size() > 0 ) {
      int i = 0;
      int size = selection.size();
      
      StringBuffer sqlBuffer = new StringBuffer("DELETE FROM " +
                                                "TIGRIS" +
                                                ".CATEGORY WHERE DOCIND IN ( ");
      int sqlCode = 0;

      // Asks once for a comment, prefilled with generated text. A null result means the user gave
      // up, and nothing is changed.
      comments = getCommentsFromUser(formDeleteAssociationComments(oldMachine, newMachine));
      
      if ( comments != null){
        for ( i=0; i < size; i++) {
          sqlBuffer.append( ((DocumentRow) selection.elementAt(i)).getExistingDocumentInd() );
          
          if ( i < size - 1 )
            sqlBuffer.append( "," );
        }
        sqlBuffer.append(") AND TYPECATIND = " + oldMachine.getInd() + SqlRunner.END_DELIM);
        
        for ( i=0; i < size; i++ ) { 
          DocumentRow documentRow = (DocumentRow) selection.elementAt(i);
        
          // Each document gets its own batch, so a failure affects only that document and the loop
          // can retry it or go on to the next.
          sqlBuffer = new StringBuffer("");
          
          // newComment is set only while retrying a document after a -433 result, and it is
          // cleared after one use.
          if (newComment != null) {
            sqlBuffer.append("UPDATE " + "QUEST" +
                              ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                              newComment + "' " +
                              "WHERE EXISTINGDOCIND = " +
                              documentRow.getExistingDocumentInd() +
                              " AND " +
                              "      DOCIND IN (" +
                              "SELECT DOCIND FROM " + "QUEST" +
                              ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" +
                              SqlRunner.END_DELIM);
            newComment = null;
          }
          else {    
            // The comment update must run before the category delete below, because its WHERE
            // reaches the document rows through their oldMachine category rows, which the delete
            // removes.
            sqlBuffer.append("UPDATE " + "QUEST" +
                              ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                              comments + "' " +
                              "WHERE EXISTINGDOCIND = " +
                              documentRow.getExistingDocumentInd() +
                              " AND " +
                              "      DOCIND IN (" +
                              "SELECT DOCIND FROM " + "QUEST" +
                              ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" +
                              SqlRunner.END_DELIM);
          }
          
          // Removes the QUEST link to oldMachine for every document row that shares this
          // EXISTINGDOCIND.
          sqlBuffer.append("DELETE FROM " + "QUEST" +
                           ".CATEGORY WHERE DOCIND IN (SELECT DOCIND FROM " +
                           "QUEST" + ".DOCUMENTS WHERE EXISTINGDOCIND = " +
                           documentRow.getExistingDocumentInd() + " ) AND " +
                           "      TYPECATIND = " + oldMachine.getInd() + SqlRunner.END_DELIM);

          // The document's own TIGRIS category row goes too, as the batched delete above meant.
          if ((sqlCode = SqlRunner.runSQLOnClient(1, sqlBuffer.toString())) == 0 &&
              (sqlCode = PrepStmtSqlRunner.runSQLOnClient(1, "DELETE FROM TIGRIS.CATEGORY WHERE DOCIND = ? AND TYPECATIND = ?",
                                                          documentRow.getExistingDocumentInd() + "," + oldMachine.getInd())) == 0) 
            documentTable.remove(documentRow);
          else if ( sqlCode == -433 ) {        
            // The message treats -433 as "the appended comment is too long". The user can shorten
            // it for this document, or cancel, which stops the loop and leaves the remaining
            // documents untouched.
            GUISystem.printBox("Info", 
                               "There is a document whose comments cannot be updated because " +
                               "the comment you entered is too long. " +
                               "Press 'Ok' to enter a shorter comment for this one document");
                    
            comments = getCommentsFromUser(comments);
                    
            if ( comments != null ) {
              newComment = comments; // pick up at the failed document
                
              // This decrement and the loop's increment land on the same index, so the failed
              // document is tried again with the shorter text.
              i --;
            }
            else
              break;
          }
          else 
            GUISystem.printBox("Info", 
                               "Those documents could not be reassociated. (" + sqlCode +")");
        }
      } }
    else
      GUISystem.printBox(this, "Info","Please select the documents you wish to delete associations from");

    // Reached after an empty selection, a cancelled prompt or the end of the loop. For any other
    // failure code the loop only showed a message, so those rows remain in the table to try again.
    setEnabled(true);
  }
  
  /**
   * Overrides setEnabled to change button states only, without calling super. false disables every
   * button. true enables Cancel, Delete, Reassociate and Help, enables Add unless mustReassociate
   * is set, and enables Ok unless mustReassociate is set and the table still holds rows.
   */
  public void setEnabled(boolean enable) {
    if (mustReassociate) {
      pb_ADD_ASSOCIATION.setEnabled(false);
    }  
    else {
      pb_ADD_ASSOCIATION.setEnabled(enable);
    }
    if (enable) {
      if (mustReassociate) {
        // With mustReassociate, Ok comes back only once getData is null or empty, that is, after
        // every document has been moved or deleted.
        Vector contents = documentTable.getData();
        if (contents != null && contents.size() != 0) {
          pb_OK.setEnabled(false);
        }
        else {
          pb_OK.setEnabled(true);
        }
      }
      else {
        pb_OK.setEnabled(true);
      }
    }
    else {
      pb_OK.setEnabled(false);
    }
    
    pb_CANCEL.setEnabled(enable);
    pb_DELETE.setEnabled(enable);
    pb_REASSOCIATE.setEnabled(enable);
    pb_HELP.setEnabled(enable);
  }
  
  /**
   * Moves each selected document from oldMachine to newMachine. newMachine is saved first, and
   * nothing runs unless writeToDatabase returns 0. Each document's batch runs in this order:
   * replace its TIGRIS rows with one row for newMachine, append the comment, delete any QUEST rows
   * already on newMachine, then retarget its oldMachine rows.
   */
  private void reassociate() {
    Vector selection = documentTable.getSelection();  
    String newComment = null;
    
    setEnabled(false);
    
    try { 
      if ( newMachine.writeToDatabase() == 0 ) {
        if ( selection != null && selection.size() > 0 ) {
          int i = 0;
          int size = selection.size();
          
          StringBuffer sqlBuffer = null;
    
          int sqlCode = 0;

          comments = getCommentsFromUser(formReassociateComments(oldMachine, newMachine));
          
          if ( comments != null) {
            for ( i=0; i < size; i++ ) {      
              DocumentRow documentRow = (DocumentRow) selection.elementAt(i);
            
              sqlBuffer = new StringBuffer("");
              
              // Deleting the rows for both machines before the insert leaves exactly one TIGRIS
              // row at newMachine for this document, even if it already had one.
              sqlBuffer.append("DELETE FROM " +
                                "TIGRIS" +
                                ".CATEGORY WHERE DOCIND = " +
                                documentRow.getExistingDocumentInd() +
                                " AND " +
                                "      (TYPECATIND = " + newMachine.getInd() +
                                " OR " +
                                "       TYPECATIND = " + oldMachine.getInd() +
                                ") " +
                                SqlRunner.END_DELIM);              
              sqlBuffer.append("INSERT INTO " + 
                                "TIGRIS" +
                                ".CATEGORY (DOCIND, TYPECATIND ) VALUES ( " +
                                documentRow.getExistingDocumentInd() + ", " +                       
                                newMachine.getInd() + ")" +
                                SqlRunner.END_DELIM);
              
              // This must run before the UPDATE that retargets the category rows, because it
              // reaches the document rows through their oldMachine category.
              if (newComment != null) {
                sqlBuffer.append("UPDATE " + "QUEST" +
                                  ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                                  newComment + "' " +
                                  "WHERE EXISTINGDOCIND = " + 
                                  documentRow.getExistingDocumentInd() +
                                  " AND " +
                                  "      DOCIND IN (" +
                                  "SELECT DOCIND FROM " + "QUEST" +
                                  ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" +
                                  SqlRunner.END_DELIM);                        
                newComment = null;
              }
              else {
                sqlBuffer.append("UPDATE " + "QUEST" +
                                  ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                                  comments + "' " +
                                  "WHERE EXISTINGDOCIND = " +                       
                                  documentRow.getExistingDocumentInd() +
                                  " AND " +
                                  "      DOCIND IN (" +
                                  "SELECT DOCIND FROM " + "QUEST" +
                                  ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" + 
                                  SqlRunner.END_DELIM);                      
              }
    
              // Clears any existing newMachine links first, so the UPDATE below does not leave a
              // document linked to newMachine twice.
              sqlBuffer.append("DELETE FROM " + "QUEST" +
                                ".CATEGORY WHERE TYPECATIND = " + newMachine.getInd() + " AND " +
                                "      DOCIND IN (SELECT DOCIND FROM " +
                                "QUEST" + ".DOCUMENTS WHERE EXISTINGDOCIND = " +
                                documentRow.getExistingDocumentInd() + " )" + 
                                SqlRunner.END_DELIM);           
              sqlBuffer.append("UPDATE " + "QUEST" + 
                                ".CATEGORY SET TYPECATIND = " + newMachine.getInd() + " " +
                                "WHERE DOCIND IN (SELECT DOCIND FROM " +
                                "QUEST" + ".DOCUMENTS WHERE EXISTINGDOCIND = " +
                                documentRow.getExistingDocumentInd() + " ) AND " +
                                "      TYPECATIND = " + oldMachine.getInd() + SqlRunner.END_DELIM);
            
              // sqlRunnerCode runs the whole batch and returns its SQL code; 0 means success.
              if ((sqlCode = SqlRunner.sqlRunnerCode(1, sqlBuffer.toString())) == 0) 
                documentTable.remove(documentRow);
              else if ( sqlCode == -433 ) {      
                GUISystem.printBox("Info", 
                                   "There is a document whose comments cannot be updated because " +
                                   "the comment you entered is too long. " +
                                   "Press 'Ok' to enter a shorter comment for this one document");
                        
                comments = getCommentsFromUser(comments);
                        
                if ( comments != null ) {
                  newComment = comments;  // retry the failed document
                  // Steps back so the loop retries this same document with the shorter comment.
                  i --;
                }
                else
                  break;
              }
              else
                GUISystem.printBox("Info",
                                   "Those documents could not be reassociated. (" + sqlCode + ")");
            }
          } }
        else
          GUISystem.printBox(this, "Info","Please select the documents you wish to reassociate");
      } 
      else 
        LogSystem.log(LogSystem.LOG_ALWAYS, "Could not save new Machine before DocAssociateDlg tried to Reassociate");
    } 
    catch (Exception e) {
      // Any exception is logged and ends the loop. The buttons are re-enabled below in every case.
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
    
    setEnabled(true);
  }
  
  /**
   * Adds newMachine as an extra tie while leaving oldMachine in place. For each selected document
   * it replaces any TIGRIS row for newMachine with a fresh one and appends the comment. In QUEST
   * it links newMachine only to the row with the highest DOCIND for that EXISTINGDOCIND.
   * newMachine must save with a 0 result first.
   */
  private void addAssociation() {
    Vector selection = documentTable.getSelection();  
    String newComment = null;
    
    setEnabled(false);
    
    try { 
      if ( newMachine.writeToDatabase() == 0 ) {
        if ( selection != null && selection.size() > 0 ) {
          int i = 0;
          int size = selection.size();
          
          StringBuffer sqlBuffer = null;
    
          int sqlCode = 0;

          comments = getCommentsFromUser(formAddAssociationComments(oldMachine, newMachine));
          
          if ( comments != null) {
            for ( i=0; i < size; i++ ) {      
              DocumentRow documentRow = (DocumentRow) selection.elementAt(i);
              
              // The existing-document index is read once and used in every statement of this
              // document's batch.
              int documentInd = documentRow.getExistingDocumentInd();
            
              sqlBuffer = new StringBuffer("");
              
              sqlBuffer.append("DELETE FROM " +
                                "TIGRIS" +
                                ".CATEGORY WHERE DOCIND = " +
                                documentInd +
                                " AND " +
                                "      (TYPECATIND = " + newMachine.getInd() +
                                ") " +
                                SqlRunner.END_DELIM);              
              sqlBuffer.append("INSERT INTO " + 
                                "TIGRIS" +
                                ".CATEGORY (DOCIND, TYPECATIND ) VALUES ( " +
                                documentInd + ", " +                       
                                newMachine.getInd() + ")" +
                                SqlRunner.END_DELIM);
              
              if (newComment != null) {
                sqlBuffer.append("UPDATE " + "QUEST" +
                                  ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                                  newComment + "' " +
                                  "WHERE EXISTINGDOCIND = " + 
                                  documentInd +
                                  " AND " +
                                  "      DOCIND IN (" +
                                  "SELECT DOCIND FROM " + "QUEST" +
                                  ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" +
                                  SqlRunner.END_DELIM);                        
                newComment = null;
              }
              else {
                sqlBuffer.append("UPDATE " + "QUEST" +
                                  ".DOCUMENTS SET COMMENT = COMMENT || '\n\n" +
                                  comments + "' " +
                                  "WHERE EXISTINGDOCIND = " +                       
                                  documentInd +
                                  " AND " +
                                  "      DOCIND IN (" +
                                  "SELECT DOCIND FROM " + "QUEST" +
                                  ".CATEGORY WHERE TYPECATIND = " + oldMachine.getInd() + " )" + 
                                  SqlRunner.END_DELIM);                      
              }
    
              // Deleting before inserting keeps a single newMachine row for the MAX(DOCIND)
              // document. The insert lists no columns, so its two values go to the table's columns
              // in their declared order.
              sqlBuffer.append("DELETE FROM " + "QUEST" +
                                ".CATEGORY WHERE TYPECATIND = " + newMachine.getInd() + " AND " +
                                "      DOCIND IN (SELECT MAX(DOCIND) FROM " +
                                "QUEST" + ".DOCUMENTS WHERE EXISTINGDOCIND = " +
                                documentInd + " )" + 
                                SqlRunner.END_DELIM);           
              sqlBuffer.append("INSERT INTO " + 
                               "QUEST" + 
                               ".CATEGORY VALUES ( " +
                               " (SELECT MAX(DOCIND) FROM " +
                               "QUEST" + 
                               ".DOCUMENTS WHERE EXISTINGDOCIND = " +
                               documentInd + "), "+ 
                               "  " + newMachine.getInd() + " )" +
                               SqlRunner.END_DELIM);
            
              // A 0 result removes the row from the table, and a -433 result prompts for a shorter
              // comment as in reassociate.
              if ((sqlCode = SqlRunner.sqlRunnerCode(1, sqlBuffer.toString())) == 0) 
                documentTable.remove(documentRow);
              else if ( sqlCode == -433 ) {      
                GUISystem.printBox("Info", 
                                   "There is a document whose comment cannot be " +
                                   "updated because the comment you entered is too long. " +
                                   "Press 'Ok' to enter a shorter comment for this one document");
                        
                comments = getCommentsFromUser(comments);
                        
                if ( comments != null ) {
                  newComment = comments;  // retry the failed document
                  i --;
                }
                else
                  break;
              }
              else if ( sqlCode == -407 ) {
                // A -407 result also removes the row from the table, the same as success, and
                // shows no message.
                documentTable.remove(documentRow);
              }
              else
                GUISystem.printBox("Info",
                                   "Those documents could not be reassociated. (" + sqlCode + ")");
            }
          } }
        else
          GUISystem.printBox(this, "Info","Please select the documents you wish to reassociate");
      } 
      else 
        LogSystem.log(LogSystem.LOG_ALWAYS, "Could not save new Machine before DocAssociateDlg tried to Reassociate");
    } 
    catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
    
    setEnabled(true);
  }
  
  /**
   * Prompts in a loop until the user enters non-empty text or the dialog returns null. Empty text
   * shows a reminder and asks again. A null result shows the reminder once and is returned as
   * null. Non-empty text passes through Text.cleanDBString before it is returned.
   */
  private String getCommentsFromUser(String initialComments) {
    // Starts as an empty string rather than null, so the loop body runs at least once.
    String comments = "";
    
    while ( comments != null && comments.length() == 0 ) {   
      comments = new SingleMLEDlg(this, "History Comments", "Please provide the comment to append to history", initialComments, null).getResult();
         
      if ( comments == null || comments.length() == 0 ) 
        GUISystem.printBox(this, "Info", "Please provide the comments to append to documents in history");
      else
        comments = Text.cleanDBString(comments);
    }
    
    return comments;
  }
  
  /**
   * Builds the default reassociation comment by comparing the ind values of the "project" and
   * "family" parent categories of both machines. The first branch that applies is used: both
   * parents differ, only the project differs, only the family differs, or neither differs. For
   * example, with the same project but families F1 and F2, the third branch names F1 as the old
   * family and F2 as the new family.
   */
  public String formReassociateComments(TypeCategoryRec oldMachine, TypeCategoryRec newMachine) {
    TypeCategoryRec oldProject = TypeCategory.getParentCategory(oldMachine, "project");
    TypeCategoryRec newProject = TypeCategory.getParentCategory(newMachine, "project");
    TypeCategoryRec oldFamily = TypeCategory.getParentCategory(oldMachine, "family");
    TypeCategoryRec newFamily = TypeCategory.getParentCategory(newMachine, "family");
    String comments = "Warning! Product associations have changed. This document "
      + "was previously associated ";
    
    if (oldProject.getInd()!= newProject.getInd() &&
        oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " + 
        "the family '" + oldFamily.toString() + "' and project '" + 
        oldProject.toString() + "'. ";
      comments = comments + "The document is now associated to all " +
        newMachine.toString() + " products under a different family '" +
        newFamily.toString() + "' and different project '" + 
        newProject.toString() + "'.";
    }
    else if (oldProject.getInd()!= newProject.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " +
        "the project '" + oldProject.toString() + "'. " +
        "The document is now associated to all " + newMachine.toString() +
        " products under a different project '" + newProject.toString() + "'.";
    }
    else if (oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " +
        "the family '" + oldFamily.toString() + "'. " +
        "The document is now associated to all " + newMachine.toString() +
        " products under a different family '" + newFamily.toString() + "'.";
    }
    else {
      // When both parents match, the text reports only the change from oldMachine(All) to
      // newMachine(All).
      comments = comments + " to all " + oldMachine.toString() + " products. " +
        "The " + oldMachine.toString() + "(All) association has been changed " +
        "to " + newMachine.toString() + "(All).";
    }
    
    return comments;
  }
  
  /**
   * Uses the same four-way comparison as formReassociateComments, but the text names only
   * newMachine and its parents, because the document keeps its old tie.
   */
  public String formAddAssociationComments(TypeCategoryRec oldMachine, TypeCategoryRec newMachine) {
    TypeCategoryRec oldProject = TypeCategory.getParentCategory(oldMachine, "project");
    TypeCategoryRec newProject = TypeCategory.getParentCategory(newMachine, "project");
    TypeCategoryRec oldFamily = TypeCategory.getParentCategory(oldMachine, "family");
    TypeCategoryRec newFamily = TypeCategory.getParentCategory(newMachine, "family");
    String comments = "Warning! Product associations have been added. This document "+
      "is now associated ";
    
    if (oldProject.getInd()!= newProject.getInd() &&
        oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + newMachine.toString() + " products under " + 
                 "the family '" + newFamily.toString() + "' and project '" + 
                 newProject.toString() + "'. ";
    }      
    else if (oldProject.getInd()!= newProject.getInd()) {
      comments = comments + "to all " + newMachine.toString() + 
                 " products under " + "the project '" + newProject.toString() +
                 "'. ";
    }
    else if (oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + newMachine.toString() + 
                 " products under " + "the family '" + newFamily.toString() + "'. ";                                  
    }
    else {
      comments = comments + " to all " + newMachine.toString() + 
                 " products. ";
    }
    
    return comments;
  }

  /**
   * Uses the same four-way comparison, naming only oldMachine and its parents. newMachine is used
   * only to choose the branch.
   */
  public String formDeleteAssociationComments(TypeCategoryRec oldMachine, TypeCategoryRec newMachine) {
    TypeCategoryRec oldProject = TypeCategory.getParentCategory(oldMachine, "project");
    TypeCategoryRec newProject = TypeCategory.getParentCategory(newMachine, "project");
    TypeCategoryRec oldFamily = TypeCategory.getParentCategory(oldMachine, "family");
    TypeCategoryRec newFamily = TypeCategory.getParentCategory(newMachine, "family");
    String comments = "Warning! Product associations have been deleted. This document "
      + "was previously associated ";
    
    if (oldProject.getInd()!= newProject.getInd() &&
        oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " + 
        "the family '" + oldFamily.toString() + "' and project '" + 
        oldProject.toString() + "'. ";
    }
    else if (oldProject.getInd()!= newProject.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " +
        "the project '" + oldProject.toString() + "'. ";
    }
    else if (oldFamily.getInd() != newFamily.getInd()) {
      comments = comments + "to all " + oldMachine.toString() + " products under " +
        "the family '" + oldFamily.toString() + "'. ";
    }
    else {
      comments = comments + " to all " + oldMachine.toString() + " products. ";
    }
    
    return comments;
  }
}
