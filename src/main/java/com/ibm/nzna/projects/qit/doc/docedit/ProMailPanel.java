/*
 * Edits a document's proactive e-mail settings: a checkbox says whether the document is mailed, a
 * date field says when, and a text area holds the mail body. The panel writes the checkbox to the
 * document right away and the body when its field loses focus. The date is written on focus loss
 * after it is checked on a worker thread that hands the check back to the Swing event thread.
 * Changes coming from the document arrive through documentChanged. Writes that start in the panel
 * are bracketed by setPropertyChangeEnabled(false) and (true). The processActions flag makes the
 * panel's own handlers ignore events while code is refilling the widgets.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.util.CDate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/*
 Form component to provide editing of the proactive e-mail component of a document
 */
public class ProMailPanel extends DPanel implements DocumentPropertyListener, Runnable, ActionListener, DataLengths, 
		AppConst, DocConst, FocusListener{

		/**
		 * Thread name that run() compares against to decide which work a worker thread was started
		 * for.
		 */
		private final static String THREAD_CHECK_DATE = "checkDate";
		private DateEntryField 		ef_DATE = new DateEntryField();
		private ValueLabel 			vl_DATE = new ValueLabel(Str.getStr(STR_WHEN_DOCUMENT_IS_MAILED), ef_DATE);
		/**
		 * Cleared while code itself sets widget values, so actionPerformed and focusLost do not
		 * treat those changes as user edits.
		 */
		private boolean 			processActions = true;
		private JCheckBox		ck_EMAILABLE = new JCheckBox("");
		private ValueLabel vl_EMAILABLE = new ValueLabel(Str.getStr(STR_THIS_DOCUMENT_IS_MAILED), ck_EMAILABLE);
		private JLabel 				st_BODY = new JLabel(Str.getStr(STR_EMAIL_BODY));
		private NoTabJTextArea 		mle_BODY = new NoTabJTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 999));
		private JScrollPane 		scr_BODY   = new JScrollPane(mle_BODY);
		private Document 			document = null;

		private JTextAreaCounter mle_BODY_COUNTER = new JTextAreaCounter(mle_BODY);

		/**
		* Create the e-mail tab
		*/
		public ProMailPanel() {
			super();
			setBackground(Color.white);
			setPreferredSize(new Dimension(600, 200));

			// The date and body fields start disabled; they are turned on only when the document
			// is marked as mailed.
			vl_EMAILABLE.setDescriptionWidth(200);
			ck_EMAILABLE.setEnabled(false);
			vl_DATE.setDescriptionWidth(200);
			ef_DATE.setEnabled(false);
			mle_BODY.setEnabled(false);
			mle_BODY.setLineWrap(true);
            mle_BODY.setWrapStyleWord(true);

			ef_DATE.addFocusListener(this);
			mle_BODY.addFocusListener(this);
			ck_EMAILABLE.addActionListener(this);

			// With a null layout, the children are placed by hand in doLayout.
			setLayout(null);
			add(vl_EMAILABLE);       

			add(vl_DATE);
			add(st_BODY);
			add(scr_BODY);
			add(mle_BODY_COUNTER);
		}

		/**
		* redoes layout when size changes
		*/
		public void doLayout(){
			Dimension size = getSize();
			int x = 0,
				y = 0,
				rowHeight = GUISystem.getRowHeight();

			vl_EMAILABLE.setBounds(x, y, size.width-x*2, rowHeight);
			y += rowHeight;
			vl_DATE.setBounds(x, y, size.width-x*2, rowHeight);
			y += rowHeight;
			st_BODY.setBounds(x, y, size.width-x*2, rowHeight);
			y += rowHeight;
			scr_BODY.setBounds(x, y, size.width-x*2, size.height-y-15);
			mle_BODY_COUNTER.setBounds(x, size.height-15, size.width-x*2, 15);
		}

		/**
		*  Set/update the document for the e-mail tab
		*/
		public void setDocument(Document document){
			if(this.document != null){
				this.document.removeDocumentPropertyListener(this);
			}
			this.document = document;
			this.document.addDocumentPropertyListener(this);

		    processActions = false;
			if(this.document.getEMailable()){
				ef_DATE.setText(document.getEMailableDate());
				mle_BODY.setText(document.getEMailComments());
				ef_DATE.setEnabled(true);
				mle_BODY.setEnabled(true);
				ck_EMAILABLE.setSelected(true);
			}
			else{
				ef_DATE.setEnabled(false);
				mle_BODY.setEnabled(false);
				ck_EMAILABLE.setSelected(false);
				if(document.getEMailableDate()!=null){
					ef_DATE.setText(document.getEMailableDate());
				}
				else{
					ef_DATE.setText("");
				}
               if(document.getEMailComments()!=null){
				   mle_BODY.setText("");
               }
				mle_BODY.setText(document.getEMailComments());
			}
			processActions = true;
		}

		/**
		* Updates the document when the e-mailable checkbox is toggled
		* @param ActionEvent e
		*/
		public void actionPerformed(ActionEvent e){
			// Writes the checkbox state to the document with change events switched off, then
			// calls setDocument to refresh the widgets and enable or disable the fields. When the
			// box is checked, focus moves to the date so the user can type it at once.
			if(processActions && isEnabled()){
				if(e.getSource() == ck_EMAILABLE){
					document.setPropertyChangeEnabled(false);
					System.out.println("Action Performed setting eMailable");
					document.setEMailable(ck_EMAILABLE.isSelected());
					setDocument(document);
					document.setPropertyChangeEnabled(true);
					if(ck_EMAILABLE.isSelected()){
						ef_DATE.requestFocus();
						ef_DATE.selectAll();
					}
				}
			}
		}

		/**
		* checks the date or stores the comments when a field loses focus
		*/
		public void focusLost(FocusEvent e){
			// Focus changes caused by the panel's own refills and focus loss while the panel is
			// disabled are ignored.
			if(processActions && isEnabled()){
				// check the e-mail date entered in a worker thread
				if(e.getSource() == ef_DATE){
					new Thread(this, THREAD_CHECK_DATE).start();
				}
				// check that the comments were updated
				else if(e.getSource() == mle_BODY){
					document.setPropertyChangeEnabled(false);
					document.setEMailComments(mle_BODY.getText());
					document.setPropertyChangeEnabled(true);
				}
			}
		}

		/**
		* Don't care.
		*/
		public void focusGained(FocusEvent e){
			// don't care
		}

		/**
		* Enables/Disables GUI
		* @param boolean enabled
		*/
		public void setEnabled(boolean enable){
			super.setEnabled(enable);
			ck_EMAILABLE.setEnabled(enable);

			if (document != null && !document.getEMailable()) {
				enable = false;
				}
			ck_EMAILABLE.removeActionListener(this);
			ck_EMAILABLE.addActionListener(this);
			mle_BODY.setEnabled(enable);
			ef_DATE.setEnabled(enable);
         }

 		/**
   		*  @return JTextArea the text area
   		*/
   		protected JTextArea getJTextArea() {
			return mle_BODY;
		}

    	/**
     	* runs the proper method when called by a worker thread
     	*/
    	public void run(){
			String operation = Thread.currentThread().getName();

        	if(operation.equals(THREAD_CHECK_DATE)){
        	    SwingUtilities.invokeLater(new Runnable(){
        	    	public void run(){
        	    		checkDate();
        	    	}
        	    });
       	 	}
		}

		/**
		* checks the entered date, and updates doc values if ok
		*/
		private void checkDate(){
			String date = ef_DATE.getText();

			if(date != null){
				if(CDate.isFutureDate(date, CDate.DATE_DATE)){
					document.setPropertyChangeEnabled(false);
					document.setEMailableDate(date);
					document.setPropertyChangeEnabled(true);
				}
				else{
					GUISystem.printBox(STR_INFO, STR_EMAIL_DATE_IS_FUTURE);
					ef_DATE.setText("");

					ef_DATE.requestFocus();
					ef_DATE.selectAll();
				}
			}
			else{
				// an invalid date was entered, clear and notify the user
				GUISystem.printBox(STR_INFO, STR_DATE_ENTERED_WRONG);
				ef_DATE.setText("");

				ef_DATE.requestFocus();
				ef_DATE.selectAll();
         	}
		}

		/**
		* Called when document is changed, enables/disables components if necessary
    	* @param Document document
    	* @param int value
    	*/
		public void documentChanged(Document document, int value){
			document.setPropertyChangeEnabled(false);
			processActions = false;
       		if (value == Document.EMAILABLE) {
				System.out.println("documentChanged setting EMailable");
        	    ck_EMAILABLE.setSelected(document.getEMailable());

				// When mailing is turned on, the date is filled in and both fields are enabled;
				// when it is turned off, the date is cleared and both fields are disabled.
				if (ck_EMAILABLE.isSelected()) {
					ef_DATE.requestFocus();
					ef_DATE.selectAll();
           		    ef_DATE.setText(document.getEMailableDate());
					ef_DATE.setEnabled(true);
					mle_BODY.setEnabled(true);
					}
				else {
					ef_DATE.setText("");
					ef_DATE.setEnabled(false);
					mle_BODY.setEnabled(false);
				   }
       	 		}
        	else if (value == Document.EMAILABLEDATE) {
				String eMailDate = document.getEMailableDate();
				// A null date also unchecks the mailing box and disables the date field; the body
				// field is left as it is.
				if (eMailDate == null) {
					ef_DATE.setText("");
					ck_EMAILABLE.setSelected(false);
					ef_DATE.setEnabled(false);
					}
				else {
            		ef_DATE.setText(eMailDate);
					ef_DATE.requestFocus();
					ef_DATE.selectAll();
           	  		}
          	  	}
			else if (value == Document.EMAILCOMMENTS) {
				String comments = document.getEMailComments();
				// A null body is shown as empty text.
				if (comments == null) {
					comments = "";
				}
				mle_BODY.setText(comments);
           	  	}

			processActions = true;
			document.setPropertyChangeEnabled(true);
		}
	}
