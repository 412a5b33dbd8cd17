package com.ibm.nzna.projects.qit.admin.brandmgmt;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * <p>Title: SelectBrandPanel.java</p>
 * <p>Description: Panel that displays the available brands included in quest</p>
 *
 */
public class SelectBrandPanel
    extends JPanel
    implements ActionListener, AdminConst, AppConst, QuestPanel
{
  /**
   * The same string id 28 is passed for both text arguments.
   */
  private ActionButton pb_CLOSE = new ActionButton(
      Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this,
      ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
  /**
   * This must be declared before scrollPane, because field initialisers run in order and
   * scrollPane wraps this list.
   */
  private ListPanel brandList = new ListPanel();
  private JLabel st_HELP = new JLabel(
      Str.getStr(STR_PLEASE_SELECT_A_BRAND));
  private JScrollPane scrollPane = new JScrollPane(brandList);

          /**
           * Method used to refresh this panel
           *
           */
  public void refresh()
  {

    // fetch the brands
    Vector items = Brands.getBrands();

    // clear the list and add the valid brands
    brandList.removeAll();
    // If the brand vector is null or empty, the list is left cleared, and the panel still
    // revalidates below.
    if (items != null && items.size() > 0) {
      int max = items.size();
      HotLinkLabel link = null;
      // One Dimension instance is shared by every link, giving them all a 250 by 35 preferred
      // size.
      Dimension linkSize = new Dimension(250, 35);

      // The list is emptied above first, so calling refresh again rebuilds it instead of adding
      // duplicates.
      for (int count = 0; count < max; count++) {
        // Every element is cast to TypeCategoryRec. Any other type throws ClassCastException.
        // Records whose getValid is false are skipped.
        if ( ( (TypeCategoryRec) items.elementAt(count)).getValid()) {
          // The label text comes from toString, and actionPerformed looks the brand up again by
          // that text. The two must stay consistent.
          link = new HotLinkLabel( ( (TypeCategoryRec) items.elementAt(
              count)).toString(),
                                  ImageSystem.getImageIcon(this,
              ImageSystem.BRAND_MANAGEMENT));
          brandList.add(link);
          link.addActionListener(this);
          link.setPreferredSize(linkSize);
          link.showSelection(false);
        }
      }
    }
    // Children were changed after layout, so this forces the list to be laid out and shown again.
    revalidate();
  }

          /**
           * Method used to initialise any components for this panel.
           *
           * @return boolean
           */
  public boolean initialize()
  {

    // Applies white to every container inside the scroll pane so it matches this panel's
    // background.
    WinUtil.setBackgroundAllContainer(scrollPane, Color.white);
    scrollPane.setBorder(GUISystem.emptyBorder);
    st_HELP.setOpaque(false);

    this.setBackground(Color.white);

    pb_CLOSE.addActionListener(this);

    // BorderLayout with 20 pixel horizontal and vertical gaps.
    setLayout(new BorderLayout(20, 20));
    add(st_HELP, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
    // This blank label only serves as a left margin.
    add(new JLabel("   "), BorderLayout.WEST);

    return true;
  }

          /**
           * Method used to start this panel
           *
           */
  public void start()
  {

    // The close button is attached to the parent window here, in start, not in initialize. Brands
    // are then loaded every time the panel starts.
    GUISystem.getParentDefWin(this).addActionComponent(this, pb_CLOSE);
    // load the brands
    refresh();

  }

          /**
           * Method used to return the large icon for this panel.  This is the icon displayed in the
           * category.
           *
           * @return ImageIcon
           */
  public ImageIcon getIcon()
  {

    // Uses the same id as BrandMgmt.getSmallIcon.
    return ImageSystem.getImageIcon(this, ImageSystem.BRAND_MANAGEMENT_SMALL);
  }

          /**
           * Method the navpanel calls when this panel is selected
           *
           */
  public void panelSelected()
  {
  }

          /**
           * Method the navpanel calls when this panel is deselected
           *
           */
  public void panelDeselected()
  {
  }

          /**
           * Method used to copy selected text
           *
           * @return boolean
           */
  public boolean copyText()
  {

    // Copy, cut and paste are not supported here. All of them return false.
    return false;
  }

          /**
           * Method used to paste selected text
           *
           * @return boolean
           */
  public boolean pasteText()
  {

    return false;
  }

          /**
           * Method used to cut selected text
           *
           * @return boolean
           */
  public boolean cutText()
  {

    return false;
  }

          /**
           * Method used to stop this screen
           *
           * @return boolean
           */
  public boolean stop()
  {

    return true;
  }

          /**
           * Method used to bookmark this screen
           *
           * @return boolean
           */
  public boolean bookmark()
  {

    // Bookmarking is not supported for this screen.
    return false;
  }

          /**
           * Method used to shutdown this screen
           *
           * @return boolean
           */
  public boolean shutdown()
  {

    return true;
  }

          /**
           * Method used to return the JPanel to add to quest for this screen
           *
           * @return JComponent
           */
  public JComponent getJComponent()
  {

    return this;
  }

          /**
           * Method used to return the Nav panel for this screen
           *
           * @return NavPanel
           */
  public NavPanel getDefaultNavPanel()
  {
    // No navigation panel is supplied for this screen.
    return null;
  }

          /**
           * method used to return the name of the panel
           * @return String
           */
  public String getName()
  {

    return Str.getStr(STR_BRAND_MANAGEMENT);
  }

  /**
   * actionPerformed
   *
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {

    // determine what actions to take here
    if (ae.getSource() instanceof HotLinkLabel) {
      // Any HotLinkLabel source is treated as a brand link. Only the links created in refresh have
      // this listener.
      BrandMgmtPanel vp = null;
      // The category is found by the label's visible text under type "brand".
      TypeCategoryRec category = TypeCategory.getCategory( ( (HotLinkLabel) ae.
          getSource()).getText(), "brand");

      // A new management panel is opened for every click, even if the same brand is clicked twice.
      vp = new BrandMgmtPanel(category);
      WindowSystem.createPanel(vp);

    }
    else { // they must have hit the close button
      // The only other component with this listener is pb_CLOSE, so any other source closes the
      // panel.
      GUISystem.getParentDefWin(this).closePanel(this, null);
    }
  }
}
