/*
 * Lists document links as clickable labels and opens the chosen document for editing.
 * setDocumentLinks discards the current list, rebuilds it from a Vector of DocumentLink objects,
 * and sizes the panel to the list's height. actionPerformed receives the label clicks and passes
 * the label's document number to EditDocument. The refreshing and restartRefresh flags let a
 * rebuild that is requested during another rebuild stop the running loop and start over.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.ListPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;

public class DocumentLinkPanel extends DPanel implements ActionListener, AppConst
{
  private ListPanel         listPanel         = null;
  /**
   * True while setDocumentLinks is building the list; a call that arrives during that time only
   * sets restartRefresh.
   */
  private boolean           refreshing        = false;
  private boolean           restartRefresh    = false;

  public DocumentLinkPanel()
  {
    initializeListPanel();
  }

  private void initializeListPanel()
  {
    listPanel = new ListPanel();
    listPanel.setBackground(Color.white);
    setBackground(Color.white);
    setLayout(new BorderLayout());
    add(listPanel);
  }

  public void setDocumentLinks(Vector vec)
  {
    Dimension d = new Dimension(470, 18);
    GUISystem.getRowHeight();

    if (refreshing == true)
      restartRefresh = true;
    else
    {
      refreshing = true;
      remove(listPanel);
      initializeListPanel();

      if ((vec != null) && (vec.size() > 0))
      {
        int s = vec.size();

        // The loop also ends early once restartRefresh is set, and the restart below then rebuilds
        // the list from scratch.
        for (int i = 0;(i < s) && (restartRefresh == false);i++)
        {
          DocumentLink l = (DocumentLink)vec.elementAt(i);
          HotLinkLabel label = null;

          // A referring link is labelled and keyed with the referring document (getDocInd), and
          // any other link with its target (getLinkedDocInd), for example "(1234) Title" with id
          // 1234.
          if (l.getReferringLink() == true)
            label = new HotLinkLabel("(" + l.getDocInd() + ") " + l.getTitle(), l.getDocInd());
          else
            label = new HotLinkLabel("(" + l.getLinkedDocInd() + ") " + l.getTitle(), l.getLinkedDocInd());

          label.setBackground(Color.white);
          label.showSelection(false);
          label.addActionListener(this);
          listPanel.add(label);
        }

        if (restartRefresh == true)
        {
          // a new refresh was requested while building the list, so start over
          restartRefresh = false;
          refreshing = false;
          setDocumentLinks(vec);
        }
      }
      else
      {
        listPanel.add(new JLabel(Str.getStr(STR_NONE)));
      }

      // The width stays at 470 while the height follows the list, so the panel grows with the
      // number of links.
      d.height = listPanel.getPreferredSize().height;
      setPreferredSize(d);
      revalidate();
      refreshing = false;
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() instanceof HotLinkLabel)
    {
      int                 id     = ((HotLinkLabel)e.getSource()).getId();
      AppDefaultWin       parent = GUISystem.getParentDefWin(this);
      parent.setStatus(Str.getStr(STR_READING) + " " + Str.getStr(STR_DOCUMENT));
      // The status text is shown only while this call runs and is cleared afterwards.
      EditDocument.editDocument(new DocumentRow("" + id, false));
      parent.setStatus(null);
    }

  }

}
