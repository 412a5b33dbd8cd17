/*
 * A popup step that gives a ProductPanel the draft through setDocument and lays the panel out to
 * fill the step. saveInfo() checks the draft itself, not the panel, and lets the step finish only
 * if the draft has at least one brand, family, machine, model or project. saveData() returns that
 * same draft, which is the type DocBFTMFieldChanger casts its data to.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.ProductPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;

/**
 *	Panel for choosing the products (brands, families, machines, models,
 *	projects) of a document.
 */
public class BFTMStep
	extends PopUpPanel
	implements DocConst, DataLengths, AppConst {

	private ProductPanel		productPanel		= new ProductPanel();
	/**
	 * The same draft object is checked by saveInfo() and returned by getDocumentDraft() and
	 * saveData().
	 */
	private DocumentDraft draft = null;

	public BFTMStep(DocumentDraft draft) {
		super(null);
		this.draft = draft;
		productPanel.setOpaque(false);
		productPanel.setDocument(draft);
		setLayout(null);
		add(productPanel);
	}

	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 5, y = 5;
		Dimension prefSize = null;

		super.doLayout();

		// The panel gets 5-pixel margins on the left, right and top and none at the bottom. For
		// example, a 400x300 step gives bounds (5, 5, 390, 295).
		productPanel.setBounds(x, y, size.width - (x * 2), size.height -y);
	}

	/** Validate the BFTM fields */
	public boolean saveInfo() {
		boolean rc = false;
		int bftmCount = 0;

		// A null list counts as zero. The step passes when the sum of all five list sizes is above
		// zero.
		if( draft.getBrands() != null) {
			bftmCount += draft.getBrands().size();
		}
		if( draft.getFamilies() != null) {
			bftmCount += draft.getFamilies().size();
		}
		if( draft.getMachines() != null) {
			bftmCount += draft.getMachines().size();
		}
		if( draft.getModels() != null) {
			bftmCount += draft.getModels().size();
		}
		if( draft.getProjects() != null) {
			bftmCount += draft.getProjects().size();
		}

		if (bftmCount == 0) {
			// The message is shown with the enclosing dialog as its owner, and rc stays false so
			// the step does not finish.
			GUISystem.printBox( WinUtil.getParentJDialog(this), STR_INFO, STR_MUST_SELECT_BFTM);
		}else {
			rc = true;
		}

		return rc;
	}

	public void close() {
		// we don't have to do anything
	}


	public String getTitle() {
		return Str.getStr(STR_ENTER_COMMENTS_FOR_MASS_CHANGE_BFTM);
	}

	public DocumentDraft getDocumentDraft() {
		return draft;
	}

	/**
	 * Returns the draft itself rather than a copy, so later changes to it are visible to whoever
	 * holds the result.
	 */
	public Object saveData() {
		return draft;
	}
}
