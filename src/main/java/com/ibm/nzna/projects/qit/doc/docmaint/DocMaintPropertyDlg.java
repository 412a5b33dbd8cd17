/*
 * A modal dialog showing a label from string STR_MAX_DOCUMENT_RETURN_FROM_VIEW and a horizontal
 * slider in a flow layout. The constructor builds and shows the dialog itself, so creating it is
 * enough to display it.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class DocMaintPropertyDlg extends JDialog implements AppConst, DocConst {
	
	private JLabel st_MAX_ALLOWED_RETURN = null;
	private JSlider maxSlider = null;
	
	private void createGUI() {
		st_MAX_ALLOWED_RETURN = new JLabel(Str.getStr(STR_MAX_DOCUMENT_RETURN_FROM_VIEW));
		maxSlider = new JSlider(JSlider.HORIZONTAL);
		
		// JDialog forwards setLayout and add to its content pane.
		setLayout(new FlowLayout());
		add(st_MAX_ALLOWED_RETURN);
		add(maxSlider);
	}
	
	public DocMaintPropertyDlg(Frame parent) {
		super(parent, Str.getStr(STR_PROPERTIES), true);
		
		createGUI();
		setSize(400, 300);
		WinUtil.centerWindow(this);
		// Because the dialog is modal, the constructor returns only after the dialog is closed.
		setVisible(true);
	}
}
