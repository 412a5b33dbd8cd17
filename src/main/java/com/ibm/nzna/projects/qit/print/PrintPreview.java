/*
 * Shows a snapshot of a screen component in a frame that serves as a print preview, at a scale
 * picked from a combo box. The constructor disables the parent frame and builds a toolbar with
 * Print, Close and the scale box. It then paints the component once into an image and places one
 * PagePreview of that image inside a PreviewContainer within a scroll pane. ScaleListener and
 * ScaleThread later read m_cbScale, m_wPage, m_hPage and m_preview to rescale every PagePreview.
 * Each way out (Print, Close, or closing the window) re-enables the parent frame.
 */
package com.ibm.nzna.projects.qit.print;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ApplicationPanel;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.MatteBorder;

/**
 * Preview of an application area.
 * The component is snapshotted into an image when the preview frame is created
 * and shown in a frame at a selectable scale.
 */
public class PrintPreview extends JFrame implements AppConst, WindowListener {

  /**
   * Unscaled snapshot width and height in pixels; ScaleThread multiplies them by the chosen
   * percent.
   */
  protected int m_wPage;
  protected int m_hPage;
  /**
   * Scale selector; ScaleThread reads its selected item, which may be typed text because the box
   * is editable.
   */
  protected JComboBox m_cbScale;
  protected PreviewContainer m_preview;
  /**
   * print() uses this panel's quest panel only when that quest panel is a PrintPanel.
   */
  ApplicationPanel currentPanel;
  public AppDefaultWin parentWin;
  BufferedImage offScreenImage;

  /**
   * Parent frame, disabled while this preview is open and re-enabled on every exit path.
   */
  Frame p;

  @Override
public void windowDeactivated(WindowEvent e) {
  }

  @Override
public void windowActivated(WindowEvent e) {
  }

  @Override
public void windowOpened(WindowEvent e) {
  }

  @Override
public void windowClosed(WindowEvent e) {
  }

  @Override
public void windowDeiconified(WindowEvent e) {
  }

  /**
   * Shows the parent again when the preview is minimized; the parent stays disabled.
   */
  @Override
public void windowIconified(WindowEvent e) {
    p.setVisible(true);
  }

  /**
   * The constructor disabled the parent, so without these calls it would stay unusable after this
   * window closes.
   */
  @Override
public void windowClosing(WindowEvent e) {
      dispose();
      p.setVisible(true);
      p.setEnabled(true);
  }

  /**
   * Passes the quest panel's print object to Print, titled with the panel's name; any other panel,
   * or no panel, gets a not-supported message instead.
   */
  private void print() {
    if ((currentPanel != null) && (currentPanel.getQuestPanel() != null) && (currentPanel.getQuestPanel() instanceof PrintPanel)) {
      new Print(((PrintPanel) currentPanel.getQuestPanel()).getPrintObject(), this, currentPanel.getQuestPanel().getName());
    } else {
      GUISystem.printBox(this, STR_INFO, STR_PRINTING_NOT_SUPPORTED);
    }
  }

  /**
   * Creates the preview frame for the given component.
   */
  public PrintPreview(Container screen, ApplicationPanel _currentPanel, Frame parent) {
    super("PrintPreview");
    currentPanel = _currentPanel;
    parentWin = (AppDefaultWin) parent;
    setSize(600, 600);
    getContentPane().setLayout(new BorderLayout());
    WinUtil.centerWindow(this);
    p = parent;
    // The parent takes no input while the preview is open, so the preview behaves much like a
    // modal window.
    p.setEnabled(false);
    setVisible(true);

    JToolBar tool = new JToolBar();
    JButton bt = new JButton("Print");
    bt.addActionListener(new ActionListener() {
      @Override
	public final void actionPerformed(final ActionEvent e) {
        // The parent is re-enabled before print() runs, while the preview itself is disposed only
        // after printing.
        p.setEnabled(true);
        print();
        dispose();
      }
    });

    bt.setAlignmentY(0.5f);
    bt.setMargin(new Insets(2, 8, 2, 8));
    tool.add(bt);
    setVisible(true);

    bt = new JButton("Close");
    bt.addActionListener(new ActionListener() {
      @Override
	public final void actionPerformed(final ActionEvent e) {
        p.setEnabled(true);
        dispose();
      }
    });
    bt.setAlignmentY(0.5f);
    bt.setMargin(new Insets(2, 8, 2, 8));
    tool.add(bt);
    setVisible(true);

    // 50 % comes first so the combo's initial selection matches the 50 percent used for the first
    // PagePreview below.
    String[] scales = {"50 %", "25 %", "75 %", "100 %"};

    m_cbScale = new JComboBox(scales);

    ActionListener lst = new ScaleListener(this);
    m_cbScale.addActionListener(lst);
    m_cbScale.setMaximumSize(m_cbScale.getPreferredSize());
    // Because the box is editable, a user can type any value; ScaleThread strips a trailing % and
    // ignores text that does not parse as an integer.
    m_cbScale.setEditable(true);
    tool.addSeparator();
    tool.add(m_cbScale);
    getContentPane().add(tool, BorderLayout.NORTH);
    setVisible(true);

    this.addWindowListener(this);

    m_preview = new PreviewContainer(this);
    /* collect the pixmap to be printed
     */
    int width = screen.getWidth();
    int height = screen.getHeight();
    // A component with no size cannot be snapshotted; in that case the frame keeps only its
    // toolbar and gets no preview area.
    if (width == 0 || height == 0) {
      System.err.println("Unable to determine default page size");
      return;
    }
    // A MultiList supplies its own preview image, and that image's dimensions replace the
    // component's on-screen size.
    if (screen instanceof MultiList) {
      offScreenImage = ((MultiList) screen).getPreviewImage();
      height = offScreenImage.getHeight();
      width = offScreenImage.getWidth();
    } else {
      // Other components are painted with paintAll onto a white RGB image of their on-screen size,
      // so any area they leave unpainted stays white.
      offScreenImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics gr = offScreenImage.getGraphics();
      gr.setColor(Color.white);
      gr.fillRect(0, 0, width, height);
      screen.paintAll(gr);
    }
    m_wPage = width;
    m_hPage = height;
    // For example, a 600 x 400 snapshot starts out at 300 x 200.
    int percent = 50; // initial scale in percent
    int w = m_wPage * percent / 100;
    int h = m_hPage * percent / 100;
    PagePreview pp = new PagePreview(this, w, h, offScreenImage);
    m_preview.add(pp);
    // The scroll pane lets the container, at its preferred size, extend past the frame;
    // ScaleThread validates this pane after rescaling.
    JScrollPane ps = new JScrollPane(m_preview);
    getContentPane().add(ps, BorderLayout.CENTER);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setVisible(true);
  }


  /**
   * Container that lays out its PagePreview children at their preferred size
   * in a grid, with H_GAP and V_GAP spacing between them.
   */
  static class PreviewContainer extends JPanel {
    private final PrintPreview printPreview;

    protected int H_GAP;
    protected int V_GAP;

    /**
     * Every cell takes the first child's preferred size, and the column count is how many cells
     * fit across the parent's width, with a minimum of one. For example, a parent 700 wide with
     * 300-wide children fits (700 - 16) / 316 = 2 columns, so three children need 2 rows and a
     * width of 2 * 316 + 16 = 648 plus insets. With no children, only the gaps are returned.
     */
    @Override
	public Dimension getPreferredSize() {
      Insets ins = getInsets();
      int nComps = getComponentCount();
      if (nComps == 0) return new Dimension(H_GAP, V_GAP);
      Dimension dc = getComponent(0).getPreferredSize();
      int w = dc.width;
      int h = dc.height;

      // Needs a parent once a child exists; in this frame that parent is the scroll pane's
      // viewport.
      int nCols = Math.max((getParent().getSize().width - H_GAP) / (w + H_GAP), 1);
      int nRows = nComps / nCols;
      // Rounds the row count up so a partly filled last row is counted.
      if (nRows * nCols < nComps) nRows++;

      int ww = nCols * (w + H_GAP) + H_GAP;
      int hh = nRows * (h + V_GAP) + V_GAP;
      return new Dimension(ww + ins.left + ins.right, hh + ins.top + ins.bottom);
    }

    /**
     * Minimum and maximum equal the preferred size, so layouts neither stretch nor shrink the
     * grid.
     */
    @Override
	public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    @Override
	public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    /**
     * Repeats the grid calculation of getPreferredSize and places children left to right, row by
     * row, each at the first child's preferred size. It returns once every child is placed, so the
     * last row may be partly filled.
     */
    @Override
	public void doLayout() {
      Insets ins = getInsets();
      int x = ins.left + H_GAP;
      int y = ins.top + V_GAP;

      int nComps = getComponentCount();
      if (nComps == 0) return;
      Dimension dc = getComponent(0).getPreferredSize();
      int w = dc.width;
      int h = dc.height;

      int nCols = Math.max((getParent().getSize().width - H_GAP) / (w + H_GAP), 1);
      int nRows = nComps / nCols;
      if (nRows * nCols < nComps) nRows++;

      int index = 0;
      for (int k = 0; k < nRows; k++) {
        for (int m = 0; m < nCols; m++) {
          if (index >= nComps) return;
          Component comp = getComponent(index++);
          comp.setBounds(x, y, w, h);
          x += w + H_GAP;
        }
        y += h + V_GAP;
        // Each new row starts again at the left inset plus one gap.
        x = ins.left + H_GAP;
      }
    }

    PreviewContainer(final PrintPreview printPreview) {
      super();
      this.printPreview = printPreview;
      H_GAP = 16;
      V_GAP = 10;
    }

  }

  /**
   * Component to display a scaled representation of the image that was passed.
   * ScaleThread rescales it through setScaledSize.
   */
  static class PagePreview extends JPanel {
    private final PrintPreview printPreview;

    /**
     * Current displayed size; appPanel keeps the unscaled snapshot, so each rescale starts from
     * the original rather than from an earlier scaled copy.
     */
    protected int m_w;
    protected int m_h;
    protected Image appPanel;
    protected Image m_img;

    /**
     * The preferred size changes along with the image, which is why ScaleThread lays out the
     * container after calling this.
     */
    public void setScaledSize(int w, int h) {
      m_w = w;
      m_h = h;
      m_img = appPanel.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
      repaint();
    }

    @Override
	public Dimension getPreferredSize() {
      Insets ins = getInsets();
      return new Dimension(m_w + ins.left + ins.right, m_h + ins.top + ins.bottom);
    }

    @Override
	public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    @Override
	public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    /**
     * Clears to the background color first because the scaled image is drawn at the origin and may
     * not cover the whole panel. Passing this as observer repaints once a still-loading scaled
     * image is ready, and the border is drawn last so it sits over the image.
     */
    @Override
	public void paint(Graphics g) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(m_img, 0, 0, this);
      paintBorder(g);
    }

    public PagePreview(final PrintPreview printPreview, int w, int h, Image _appPanel) {
      super();
      this.printPreview = printPreview;
      m_w = w;
      m_h = h;
      appPanel = _appPanel;
      m_img = appPanel.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
      m_img.flush();
      // A 1-pixel top and left edge with a 2-pixel bottom and right edge gives the page a shadowed
      // outline.
      setBackground(Color.white);
      setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
    }


  }

}
