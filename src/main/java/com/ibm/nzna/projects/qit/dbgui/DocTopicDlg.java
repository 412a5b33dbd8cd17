/*
 * Modal dialog that lets the user pick topics for a document and sends them to a
 * DocTopicDlgListener. waitForUser starts this object as a thread to load the topic type list,
 * then shows the dialog. The load sorts the topics with the default topic kept first, and queues
 * the list onto the event thread to fill cnr_TOPIC. Selection changes enable Add Selected and keep
 * the default topic from sharing a multiple selection. Add Selected, or an action fired by the
 * list, forwards the selection; Done disposes the dialog.
 */
package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The DocTopicDlg allows the user to select the topic of the document.
 */
public class DocTopicDlg extends JDialog
		implements Runnable, ListSelectionListener, ActionListener, AppConst, DocConst
{
  /**
   * These column names are set on the list, but showColumnHeadings(false) keeps them from being
   * displayed.
   */
  private String titles[] = {("Description"),("Token ID")};

  private JLabel st_ONE = null, st_TWO = null, st_SELECT_TOPIC = null, st_HELP = null;
  /**
   * Guards run against loading twice at once on the same instance; it is reset as soon as the UI
   * update is queued, before that update runs.
   */
  private boolean inThread = false;

  private MultiList cnr_TOPIC = null;
  private DButton pb_ADD_SELECTED = null, pb_DONE = null;
  private JLabel st_SIDE_PIC = null;
  private ButtonPanel buttonPanel = null;
  private DocTopicDlgListener listener = null;

	/**
	 * Constructor.
	 */
  public DocTopicDlg(Frame parent)
  {
		super(parent, Str.getStr(STR_SELECT_TOPIC), true);
    initialize();
	}

	/**
	 * Constructor.
	 */
  public DocTopicDlg(Dialog parent)
  {
		super(parent, Str.getStr(STR_SELECT_TOPIC), true);
    initialize();
	}

	/**
	 * Open the dialog and wait for the user to response to it.
	 */
  public void waitForUser()
  {
		// setVisible(true) blocks here until the modal dialog closes, so the loader must already
		// be running before this call.
		new Thread(this).start();
    setVisible(true);
  }

	/**
	 * Initialise the graphical objects.
	 */
  private void initialize()
  {
    Container contentPane = getContentPane();
    st_ONE    = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.ONE));
    st_TWO    = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.TWO));
    st_SELECT_TOPIC  = new JLabel(Str.getStr(STR_SELECT_TOPIC));
    st_HELP   = new JLabel(Str.getStr(STR_TOPIC_DLG_HELP));

    cnr_TOPIC = new MultiList(GUISystem.getFontUtil());
    pb_ADD_SELECTED = new DButton(Str.getStr(STR_ADD_SELECTED));
    pb_DONE = new DButton(Str.getStr(STR_DONE));
    st_SIDE_PIC = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.TOPIC_DLG));
    buttonPanel = new ButtonPanel();

    st_SIDE_PIC.setBorder(GUISystem.loweredBorder);
    // Disabled until a selection exists; valueChanged and the queued UI update in run set it from
    // then on.
    pb_ADD_SELECTED.setEnabled(false);

    pb_ADD_SELECTED.addActionListener(this);
    // A list action triggers the same add path as the Add Selected button.
    cnr_TOPIC.addActionListener(this);
    pb_DONE.addActionListener(this);
    cnr_TOPIC.addListSelectionListener(this);
    cnr_TOPIC.setColumnHeadings(titles);
    cnr_TOPIC.showColumnHeadings(false);
    cnr_TOPIC.setColumnWidth(0, 300);
    buttonPanel.add(pb_ADD_SELECTED); buttonPanel.add(pb_DONE);

    /* add all the initialised objects to the panel */
    contentPane.setLayout(null); contentPane.add(st_SIDE_PIC);
    contentPane.add(st_ONE); contentPane.add(st_TWO);
    contentPane.add(st_SELECT_TOPIC); contentPane.add(st_HELP);
    contentPane.add(cnr_TOPIC); contentPane.add(buttonPanel);
    GUISystem.setPropertiesOnPanel(buttonPanel);
    // With a null layout, doLayout computes all bounds; at 526 pixels wide the content column is
    // 526 - 183 = 343 pixels.
    setSize(526, 337);

    // Must follow setSize, since centring depends on the dialog's size.
    WinUtil.centerChildInParent(this, getParent());
  }

	/**
	 * Layout all the components.
	 */
  public void doLayout()
  {
    Dimension size = getSize();
    int ch = GUISystem.getRowHeight();
    // left = 138 clears the side picture (x 10, width 118) plus a 10-pixel gap.
    int top = 10, left = 138;

    super.doLayout();
    st_SIDE_PIC.setBounds(10, 10, 118, 259);
    st_ONE.setBounds(left, top, 32, 32); st_SELECT_TOPIC.setBounds(left + 35, top, size.width - (left + 45), ch);
    top += ch;
    // Eight rows of list height; top then advances past it so the help label sits directly below.
    cnr_TOPIC.setBounds(left + 35, top, size.width - (left + 45), 8 * ch);
    top += (8 * ch);
    st_TWO.setBounds(left, top, 32, 32); st_HELP.setBounds(left + 35, top, size.width - (left + 45), 3 * ch);

    // The buttons sit a fixed 60 pixels up from the bottom, at y 277 when the dialog is 337 pixels
    // high.
    buttonPanel.setBounds(left, size.height - 60, size.width - (left + 5), 25);
  }

	/**
	 * Fire:
	 *  <UL>
	 *    <LI> executeAdd
	 *    <LI> the done button
	 *  </UL>
	 */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == pb_DONE)
    {
      // Closing the dialog lets the blocked setVisible call in waitForUser return.
      dispose();
    }
    else if (((e.getSource() == pb_ADD_SELECTED) || (e.getSource() == cnr_TOPIC)) &&
				(listener != null))
    {
    	// getSelection is read twice: once to size the array and once to fill it. An empty
    	// selection yields a zero-length array.
    	Object selections[] = new Object[cnr_TOPIC.getSelection().size()];
    	
    	cnr_TOPIC.getSelection().copyInto(selections);
      	listener.docTopicDlgAdd(selections);
		}
  }

	/**
	 * Fire when a selection is made in:
	 *  <UL>
	 *    <LI> cnr_TOPIC
	 *  </UL>
	 */
  public void valueChanged(ListSelectionEvent e)
  {
    // Only the final event of a gesture is acted on, not those sent while the selection is still
    // adjusting.
    if (!e.getValueIsAdjusting())
    {
      pb_ADD_SELECTED.setEnabled(cnr_TOPIC.getSelectedItem() != null);
	  Vector selection = cnr_TOPIC.getSelection();
      // A multiple selection is replaced: if getSelectedItem is the default topic, only that topic
      // stays selected; otherwise an empty vector is passed to WinUtil.selectItems.
      if ((selection != null) && (selection.size() > 1))
      {
	      TypeTopicRec currentsel = (TypeTopicRec) cnr_TOPIC.getSelectedItem();
	      Vector tmp = new Vector(1);
	      if (currentsel.getDescript().equals(Constants.getStrConst("DEFAULT_TOPIC")))
		      tmp.addElement(currentsel);
	      WinUtil.selectItems(cnr_TOPIC.getJList(), tmp);
      }
    }
  }

	/**
	 * Set (or reset) the DocTopicDlgListener. Any currently registered listener will be
	 * removed.
	 *
	 * @param l the DocTopicDlgListener.
	 */
  public void setDocTopicDlgListener(DocTopicDlgListener l)
  {
    // A single listener slot; null turns every add action into a no-op.
    listener = l;
  }

  public void run()
  {
	  if (!inThread)
	  {
		  inThread = true;
		  Vector data = null;
		  pb_ADD_SELECTED.setEnabled(false);
		  // Loaded on the background thread from waitForUser, away from the event thread.
		  data = TypeList.getInstance().getTypeList(TypeList.TYPE_TOPIC);
		  int sel = -1;
		  Object defaultTopic = new Object();
		  /* sort the topics, keeping the default topic at the top */
		  for (int i=0;i<data.size();i++)
		  {
			  if (((TypeTopicRec) data.elementAt(i)).getDescript().equals(
					  Constants.getStrConst("DEFAULT_TOPIC")))
			  {
				  defaultTopic = data.elementAt(i);
				  sel = i;
				  // Forces the loop to exit after the first topic whose description equals the
				  // default, so later matches are sorted with the rest.
				  i = data.size();
			  }
		  }
		  // Example: [C, Default, A] loses Default, the remaining [C, A] is sorted by QuickSort,
		  // and Default goes back at index 0. With no default, sel stays -1 and nothing is removed
		  // or reinserted.
		  if (sel != -1)
			  data.removeElementAt(sel);
		  new QuickSort(data);
		  if (sel != -1)
			  data.insertElementAt(defaultTopic, 0);
		  final Vector sorted = data;
		  // The list and button are updated on the event dispatch thread, as Swing requires.
		  SwingUtilities.invokeLater(new Runnable()
		  {
			  public void run()
			  {
				  cnr_TOPIC.setData(sorted);
				  // Enabled only with a selection; later selection changes set it through
				  // valueChanged.
				  pb_ADD_SELECTED.setEnabled(cnr_TOPIC.getSelectedItem() != null);
				  // A relayout and revalidate make the filled list show at its bounds.
				  doLayout();
				  invalidate();
				  ((JComponent)getContentPane()).revalidate();
			  }
		  });
		  inThread = false;
	  }
  }
}
