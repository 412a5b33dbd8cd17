package com.ibm.nzna.projects.qit.avalon.editors;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * JPanel, with listener interface abilities
 */
public class EditPanel extends JPanel {

	private Vector m_listenerVec = null;

	/** constructor * */
	public EditPanel() {
		super();
	}

	/** add edit panel listener * */
	public void addEditPanelListener(EditPanelListener listener) {
		// The vector is created on first registration. Both fire methods do nothing until a
		// listener exists.
		if (m_listenerVec == null) {
			m_listenerVec = new Vector(1, 1);
		}
		m_listenerVec.addElement(listener);
	}

	/** remove edit panel listener * */
	public void removeEditPanelListener(EditPanelListener listener) {
		if (m_listenerVec != null) {
			m_listenerVec.removeElement(listener);
		}
	}

	/** fires panel changed * */
	protected void fireChangedEvent() {
		if (m_listenerVec != null) {
			OAEditNotifyThread thread = new OAEditNotifyThread(m_listenerVec, this);
			// run() is called directly, so listeners are notified on the caller's thread before
			// this method returns.
			thread.run();
		}
	}

	/** fires spell check complete * */
	protected void fireSpellCheckEvent(boolean errorFound) {
		if (m_listenerVec != null) {
			OAEditNotifySpellCheckThread thread = new OAEditNotifySpellCheckThread(m_listenerVec, errorFound,
				this);
			thread.run();
		}
	}
}
