/*
 * Displays a running Batch's progress and error messages in two read-only text areas stacked
 * vertically, receiving them as the batch's listener. initialize must run before start or any log
 * callback, because it creates the text areas. start adds Commit and Rerun buttons to the parent
 * window, shows or hides them from flags set earlier, leaves them disabled and then starts the
 * batch. batchStart and batchStop toggle inThread, which makes stop and shutdown refuse while the
 * batch is running.
 */
package com.ibm.nzna.projects.qit.batchrunner;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BatchRunnerPanel extends JPanel implements BatchListener, AppConst, QuestPanel {

	private JTextArea mle_PROGRESS = null;
	private JTextArea mle_ERROR = null;
	private JTitle st_PROGRESS = null;
	private JTitle st_ERROR = null;
	private JProgressBar progressBar = null;
	private JScrollPane scr_PROGRESS = null;
	private JScrollPane scr_ERROR = null;
	/**
	 * Exposed through getCommitButton so the caller can attach its action and enable it; start
	 * leaves it disabled.
	 */
	private ActionButton pb_COMMIT = new ActionButton(
      "Commit", ImageSystem.getImageIcon(this, ImageSystem.ACTION), "Commit");
	private ActionButton pb_RERUN = new ActionButton(
      "Rerun", ImageSystem.getImageIcon(this, ImageSystem.ACTION_SMALL), "Rerun");

	private Batch batch = null;
	/**
	 * Set by batchStart and cleared by batchStop; while true, stop and shutdown return false so
	 * the panel cannot close mid-run.
	 */
	private boolean inThread = false;
   /**
    * Read only in start, so showCommitBtn and showRerunBtn must be called before start to have any
    * effect.
    */
   private boolean showCommit = false;
   private boolean showRerun = false;

	/**
	 * Keeps the batch to be run later by start; nothing runs here.
	 */
	public BatchRunnerPanel(Batch ibatch) {
		batch = ibatch;
	}

	public BatchRunnerPanel() {
	}

	public javax.swing.ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.SAVE);
	}

	public NavPanel getDefaultNavPanel() {
		return null;
	}

	/**
	 * Builds the layout and must precede any logging, since mle_PROGRESS and mle_ERROR stay null
	 * until here.
	 */
	public boolean initialize() {
		JPanel progressPanel = new JPanel();
		JPanel errorPanel = new JPanel();

		mle_ERROR = new JTextArea();
		mle_PROGRESS = new JTextArea();
		scr_ERROR = new JScrollPane(mle_ERROR);
		scr_PROGRESS = new JScrollPane(mle_PROGRESS);
		st_ERROR = new JTitle(Str.getStr(STR_ERRORS));
		st_PROGRESS = new JTitle(Str.getStr(STR_PROGRESS));

		setBackground(Color.white);
		mle_ERROR.setEditable(false);
		mle_PROGRESS.setEditable(false);
		st_ERROR.setOpaque(false);
		st_PROGRESS.setOpaque(false);
		scr_ERROR.setOpaque(false);
		progressPanel.setOpaque(false);
		errorPanel.setOpaque(false);
		scr_PROGRESS.setOpaque(false);
		mle_ERROR.setOpaque(false);
		mle_PROGRESS.setOpaque(false);
		scr_PROGRESS.setBorder(null);
		scr_ERROR.setBorder(null);

		// Two equal rows: progress on top, errors below.
		setLayout(new GridLayout(2,1));	
		progressPanel.setLayout(new BorderLayout());
		errorPanel.setLayout(new BorderLayout());

		progressPanel.add(st_PROGRESS, BorderLayout.NORTH);
		progressPanel.add(scr_PROGRESS, BorderLayout.CENTER);
		errorPanel.add(st_ERROR, BorderLayout.NORTH);
		errorPanel.add(scr_ERROR, BorderLayout.CENTER);

		add(progressPanel);
		add(errorPanel);
      return(true);
	}

   public void panelDeselected() {
   }
   public void panelSelected() {
   }
   public boolean pasteText() {
      return(false);
   }
   public boolean copyText() {
      return(false);
   }
   public boolean cutText() {
      return(false);
   }
	public boolean shutdown() {
		return(!inThread);
	}
	public boolean stop() {
		return(!inThread);
	}
   public void refresh() {
   }
   public JComponent getJComponent() {
      return(this);
   }
   /**
    * Does nothing when no batch is set, as with the no-arg constructor.
    */
   public void start() {
      if(batch != null)
      {         
         AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
         parentWin.addActionComponent(this, pb_COMMIT);
         parentWin.addActionComponent(this, pb_RERUN);
         pb_COMMIT.setVisible(showCommit);
         pb_COMMIT.setEnabled(false);
         pb_RERUN.setVisible(showRerun);
         pb_RERUN.setEnabled(false);
         // Runs after the buttons are added so they are already in place when the batch starts
         // reporting.
         runBatch();
      }
   }
	public String getName() {
		return Str.getStr(STR_BATCH_RUNNER);
	}

	/**
	 * Listener callback that shows a running status in the parent window and blocks closing.
	 */
	public void batchStart() {
		GUISystem.getParentDefWin(this).setStatus(Str.getStr(STR_RUNNING_BATCH));
		inThread = true;
	}
	/**
	 * Clears the status text and allows the panel to close again.
	 */
	public void batchStop() {
		GUISystem.getParentDefWin(this).setStatus(null);
		inThread = false;
	}
	/**
	 * Only the message is appended, one per line.
	 */
	public void logProgress(String message, int total, int current) {
		mle_PROGRESS.append(message +"\n");
	}
	public void logError(String message) {
		mle_ERROR.append(message + "\n");
	}
	public void logSevereError(String message) {
		mle_ERROR.append("\n\nSEVERE ERROR:\n" + message + "\n");
	}
	/**
	 * Appends the full stack trace, captured through a StringWriter, under an EXCEPTION banner.
	 */
	public void logSevereError(Exception e) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
		StringTokenizer strtok = null;
		String tempStr = "";
      
      e.printStackTrace(pw);
      mle_ERROR.append("\n\nEXCEPTION:\n------------------------------------\n"+sw.toString()+"\n\n\n");

   }

	/**
	 * Registers this panel as listener before starting, so the batch's callbacks reach the text
	 * areas.
	 */
	public void runBatch() {
		if(batch != null) {
			batch.addBatchListener(this);
			batch.startBatch();
		}
	}
	/**
	 * Replaces the batch; it runs only on the next start or runBatch call.
	 */
	public void setBatch(Batch ibatch) {
		batch = ibatch;
	}
	public boolean bookmark() {
		return false;
	}
  public ActionButton getCommitButton()
   {
      return(pb_COMMIT);
   }
   
   public void showCommitBtn( boolean val )
   {
      showCommit = val;
   }
   public ActionButton getRerunButton()
   {
      return(pb_RERUN);
   }
   
   public void showRerunBtn( boolean val )
   {
      showRerun = val;
   }

}
