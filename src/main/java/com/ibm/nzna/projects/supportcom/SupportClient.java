/*
 * Builds a frame with three parts: a side list of four link-styled buttons, a wizard area, and a
 * bottom bar holding a home-page button. All three are positioned by hand in doLayout. The frame
 * listens to the wizard and swaps between a welcome step and the three-choice step on next and
 * back, then recomputes which wizard buttons show. Clicking the home button launches an external
 * browser process. The constructor builds and shows the window.
 */
package com.ibm.nzna.projects.supportcom;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class SupportClient extends JFrame implements ActionListener, WizardListener {

	private Wizard wizard = null;
	private ListPanel sideList = null;
	private DButton st_GOTOHOME = null;
	private BeginWizardStep beginStep = null;
	private InfoStep welcomeStep = null;
	private JPanel gotoHomePanel = null;

	private DButton st_CONFIGURATION = null;
	private DButton st_CENTRAL = null;
	private DButton st_CONSOLE = null;
	private DButton st_DIAGNOSE = null;

	/**
	 * Creating the instance is enough, since the constructor builds and shows the window.
	 */
	public static void main(String[] args){
		SupportClient client = new SupportClient();
	}

	private void createGUI(){
		Container wpanel = getContentPane();
		Color color = null;
		Font font = null;
		color = new Color(153, 204, 255);
		// If the Windows look and feel fails to load, the exception is swallowed and Swing keeps
		// its current look and feel.
		try
		{
			   UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
			catch (Exception e)
			{
			}
		font = new Font("DialogOutput", Font.BOLD, 14);

		wizard = new Wizard();
		st_GOTOHOME = new DButton("Goto My Online Support Homepage");
		sideList = new ListPanel();
		gotoHomePanel = new JPanel();
		st_CONFIGURATION = new DButton("<html><body><font size=3 face=\"Helvetica, Arial\"><b>Configuration</b></font></body></html>");
		st_CENTRAL = new DButton("<html><body><font size=3 face=\"Helvetica, Arial\"><b>Support Action Central</b></font></body></html>");
		st_CONSOLE = new DButton("<html><body><font size=3 face=\"Helvetica, Arial\"><b>Protection Console</b></font></body></html>");
		st_DIAGNOSE = new DButton("<html><body><font size=3 face=\"Helvetica, Arial\"><b>Diagnose & Fix</b></font></body></html>");

		beginStep = new BeginWizardStep();
		welcomeStep = new InfoStep("<html><body><font size=2 face=\"Helvetica, Arial\">Welcome to the Support.com stuff. Please select a link to your left</font></body></html>");
		welcomeStep.setTitle("<html><body><font size=2 face=\"Helvetica, Arial\" size=2><b>Welcome</b><br>&nbsp;&nbsp;&nbsp;Select a link to begin</font></body></html>");
		beginStep.setTitle("<html><body><font size=2 face=\"Helvetica, Arial\" size=2><b>Support.com</b><br>&nbsp;&nbsp;&nbsp;Select a button below</font></body></html>");
		st_GOTOHOME.actAsLink(true);
		st_CONFIGURATION.actAsLink(true);
		st_CENTRAL.actAsLink(true);
		st_CONSOLE.actAsLink(true);
		st_DIAGNOSE.actAsLink(true);

		st_GOTOHOME.setHighlightForeground(new Color(0,0,255));
		st_GOTOHOME.setFocusPainted(false);
		st_CONFIGURATION.setPreferredSize(new Dimension(100,35));
		st_CENTRAL.setPreferredSize(new Dimension(100,35));
		st_CONSOLE.setPreferredSize(new Dimension(100,35));
		st_DIAGNOSE.setPreferredSize(new Dimension(100,35));


		st_CONFIGURATION.setFont(font);
		st_CENTRAL.setFont(font);
		st_CONSOLE.setFont(font);
		st_DIAGNOSE.setFont(font);
		st_CONFIGURATION.setBackground(color);
		st_CENTRAL.setBackground(color);
		st_CONSOLE.setBackground(color);
		st_DIAGNOSE.setBackground(color);

		sideList.setBorder(new BevelBorder(BevelBorder.LOWERED));
		sideList.setBackground(color);
		gotoHomePanel.setBorder(new LineBorder(Color.black));
		gotoHomePanel.setBackground(Color.white);
		st_GOTOHOME.setBorderPainted(false);
		st_GOTOHOME.setBackground(Color.white);


		// The frame is the single handler for both wizard navigation events and the home button
		// click.
		wizard.addWizardListener(this);
		st_GOTOHOME.addActionListener(this);

		sideList.add(st_CONFIGURATION);
		sideList.add(st_CENTRAL);
		sideList.add(st_CONSOLE);
		sideList.add(st_DIAGNOSE);
		gotoHomePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0,0));
		gotoHomePanel.add(st_GOTOHOME);

		// With a null layout, the three parts stay unsized until doLayout below sets their bounds.
		wpanel.setLayout(null);
		wpanel.add(wizard);
		wpanel.add(sideList);
		wpanel.add(gotoHomePanel);

		// The wizard starts on the welcome step. The size is set before centring, so the window is
		// centred at its final 600 by 400 size.
		wizard.setCurrentStep(welcomeStep);
		setSize(600, 400);
		WinUtil.centerWindow(this);
		setVisible(true);
	}

	/**
	 * Reserves a 21-pixel bar at the bottom and gives the rest to a 195-pixel side list and a
	 * wizard that fills the width from x 200. Only the top inset is subtracted. For example, a
	 * 400-high frame with a 30-pixel top inset gives 370, so both panels are 339 high from y 5 and
	 * the bar sits at y 349.
	 */
	public void doLayout(){
		Dimension size = getSize();
		int bottom = 21;
		Dimension bsize = st_GOTOHOME.getMinimumSize();
		super.doLayout();

		size.height -= getInsets().top;
		sideList.setBounds(0,5,195,size.height-bottom-10);
		wizard.setBounds(200,5,size.width - 205,size.height-bottom-10);
		gotoHomePanel.setBounds(0, size.height-bottom, size.width, bottom);
	}

	/**
	 * Only the welcome step advances, to the choice step. From any other step the step stays the
	 * same, but the buttons are still refreshed.
	 */
	public void nextPerformed(WizardEvent e){
		if(wizard.getCurrentStep() == welcomeStep) wizard.setCurrentStep(beginStep);
		adjustButtons();
	}

	public void finishPerformed(WizardEvent e){
	}

	public void cancelPerformed(WizardEvent e){
	}

	/**
	 * Only the choice step goes back, to the welcome step. Any other step stays put before the
	 * buttons are refreshed.
	 */
	public void backPerformed(WizardEvent e){
		if(wizard.getCurrentStep() == beginStep) wizard.setCurrentStep(welcomeStep);
		adjustButtons();
	}

	/**
	 * Chooses one of three flag sets for the wizard's buttons by comparing the current step's
	 * identity with the two known steps. Any other step gets the third set.
	 */
	private void adjustButtons(){
		WizardStep current = wizard.getCurrentStep();
		if(current == welcomeStep) wizard.showButtons(true, false, true, false);
		else if(current == beginStep) wizard.showButtons(false, true, false, true);
		else wizard.showButtons(true, true, true, false);
	}

	public void actionPerformed(ActionEvent event){
		// Only the home button is handled. The command array passes the program and its argument
		// separately, so no shell parsing happens, and a launch failure is printed rather than
		// thrown.
		if(event.getSource() == st_GOTOHOME){
			try{
				String cmd[] = {
					"D:\\Program Files\\Internet Explorer\\IEXPLORE.EXE",
					"http://www.helpdesk.example/support"
				};
				Runtime.getRuntime().exec(cmd);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * All construction happens in createGUI, which ends by making the frame visible.
	 */
	public SupportClient(){
		createGUI();
	}
}
