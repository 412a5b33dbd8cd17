package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * ProcessManagerSystem
 * <p>
 * Manages the processes in the applications and supplies the Stop Button
 * functions and controls for the toolbar.
 */

public class ProcessManagerSystem implements ActionListener, AppConst
{
	// VARIABLES
	private static Vector										processes = null;
	private static Vector										stopButtons = null;

	private static ToolBarButton								lastButtonEventSource = null;

	private static ProcessManagerSystem							instance = null;



	public ProcessManagerSystem()
	{
		processes = new Vector(10);
		stopButtons = new Vector(1);

		// Set the instance to me.
		instance = this;

	}


	public static void addProcess(QuestProcess qp)
	{
		// When a new process is added to the processes vector, it must be placed at the
		// start as we are going to take the first process each time we press the stop.
		processes.insertElementAt(qp, 0);
		setStopButtonsEnabled(true);

	}


	public static void removeProcess(QuestProcess qp)
	{
		processes.removeElement(qp);
		setStopButtonsEnabled((processes.size() > 0));
		try
		{
			GUISystem.getParentDefWin(lastButtonEventSource).setStatus(null);
		}
		catch(java.lang.Exception e)
		{}


	}


	/**
	 * This method creates a Stop Button that can be used in a toolbar and
	 * will be enabled and disabled as processes are added and removed from
	 * the ProcessManagerSystem.
	 */
	public static ToolBarButton createStopButton()
	{
		ToolBarButton		button;

		button = new ToolBarButton(Str.getStr(STR_STOP),
							ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.STOP),
							Str.getStr(STR_STOP));

		button.setEnabled(false);

		button.addActionListener(getInstance());
		stopButtons.addElement(button);


		return button;

	}//createStopButton()


	public static void destroyStopButton(ToolBarButton stopButton)
	{
		stopButtons.removeElement(stopButton);

	}//destroyStopButton()




	private static void setStopButtonsEnabled(boolean b)
	{
		ToolBarButton		button;

		if ((stopButtons != null) && (stopButtons.size() > 0))
		{
			int	size = stopButtons.size();

			for (int i = 0; i < size; i++)
			{
				button = (ToolBarButton)stopButtons.elementAt(i);
				button.setEnabled(b);
			}//for
		}//if
	}


	/**
	 * Process the Button clicks for the Stop Button
	 */
	public void actionPerformed(ActionEvent e)
	{
		QuestProcess	qp;

		try
		{
			qp = (QuestProcess)processes.elementAt(0);

			if (qp != null)
			{
				lastButtonEventSource = (ToolBarButton)e.getSource();

				// Display a stop status message.
				GUISystem.getParentDefWin(lastButtonEventSource).setStatusLock(false);
				GUISystem.getParentDefWin(lastButtonEventSource).setStatus(Str.getStr(STR_STOPPING));

				qp.stopProcess();
			}//if

		}
		catch(java.lang.Exception ex)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
		}

	}


	private static	ProcessManagerSystem	getInstance()
	{
		return instance;

	}//getInstance()


}//ProcessManagerSystem
