package com.ibm.nzna.projects.qit.sample;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class provides navigation for the sample code
 *
 */
public class SampleNavPanel extends JPanel
                               implements ActionListener,
                                          NavPanel,
                                          AppConst {

	// Private data members
	private JLabel headingLabel = null;
	private HotLinkLabel pb_REFRESH = null;
	private SamplePanel samplePanel = null;

	/**
	 * Default constructor for the panel.
	 *
	 * @param SamplePanel inPanel  Sample panel to be manipulated
	 */
	public SampleNavPanel(SamplePanel inPanel) {
		// The target of the Refresh link; it must be set before the link is clicked.
		samplePanel = inPanel;
	}

	/**
	 * Initialize everything
	 */
	public void initialize() {
		// The heading uses id 645, the same string as the applet and panel names.
		headingLabel = new JLabel(Str.getStr(STR_SAMPLE));
		pb_REFRESH = new HotLinkLabel(Str.getStr(STR_REFRESH));

		// Only this link is wired, so actionPerformed only ever sees pb_REFRESH events.
		pb_REFRESH.addActionListener(this);

		this.setLayout(new BorderLayout());
		this.add(headingLabel, BorderLayout.NORTH);
		this.add(pb_REFRESH, BorderLayout.CENTER);

	}

	/**
	 * Called when the panel is selected.
	 */
	public void start() {
	}

	/**
	 * Get the title for this panel.
	 *
	 * @return String  Panel title.
	 */
	public String getTitle() {
		return(Str.getStr(STR_VIEWS));
	}

	/**
	 * Get the JComponent for this panel.
	 * We will use this panel
	 *
	 * @return JComponent
	 */
	public JComponent getJComponent() {
		return((JComponent)this);
	}

	/**
	 * Called when this panel is deselected.
	 */
	public void stop() {
	}



	/**
	 * Action listener to handle any events
	 */
	public void actionPerformed(ActionEvent e) {
		// refresh() shows a message and then loads the data on another thread, so this returns
		// before the list is filled.
		if (e.getSource() == pb_REFRESH) {
			// The user has pressed Refresh
			samplePanel.refresh();

		}
	}

}  /* End of Class SampleNavPanel */
