/*
 * Shows up to two buttons, previous then next, each 40 pixels wide, placed by hand under a null
 * layout. The showPrev and showNext flags drive both button visibility and the reported size, so
 * the panel asks for no space when neither is shown. Listeners attach to both buttons through the
 * constructor, or callers reach the buttons through the getters.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * PrevNextPanel
 *
 * contains a prev and a next button.
 * Depending on whether the prev and the next is showing,
 * it will not show the button
 */

public class PrevNextPanel extends JPanel implements AppConst{

	private DButton pb_NEXT = new DButton(Str.getStr(STR_NEXT));
	private DButton pb_PREV = new DButton(Str.getStr(STR_PREVIOUS));
	/**
	 * One Dimension reused by the three size getters and by doLayout; each getter overwrites it
	 * and returns this same object.
	 */
	private Dimension size = new Dimension(0,18);
	private boolean showNext = false;
	private boolean showPrev = false;
	private Insets buttonInsets = new Insets(0,0,0,0);

	/**
	 * Both flags start false, so this constructor leaves both buttons hidden.
	 */
	public PrevNextPanel() {
		init();
		pb_NEXT.setVisible(showNext);
		pb_PREV.setVisible(showPrev);
		showNext = false;
		showPrev = false;
	}

	/**
	 * Visibility is left as created and both flags stay false, so the reported size is 0 by 0
	 * until showPrev or showNext is called.
	 */
	public PrevNextPanel(ActionListener listener) {
		init();
		if(listener != null) {
			pb_NEXT.addActionListener(listener);
			pb_PREV.addActionListener(listener);
		}
		pb_NEXT.setFocusPainted(false);
		pb_PREV.setFocusPainted(false);
	}


	public void init() {
		setLayout(null);
		pb_NEXT.setMargin(buttonInsets);
		pb_PREV.setMargin(buttonInsets);
		add(pb_NEXT);
		add(pb_PREV);
		setOpaque(false);
	}

    /**
     * Width depends on how many buttons show: both give 80, one gives 40, none gives 0 by 0;
     * height follows the application row height.
     */
    public Dimension getPreferredSize () {
        if(showPrev && showNext) {
            size.width=80;
            size.height = GUISystem.getRowHeight();
        } else if((!showPrev && showNext) || (showPrev && !showNext)) {
            size.width=40;
            size.height = GUISystem.getRowHeight();
        } else {
			size.width=0;
            size.height = 0;
		}
        return size;
    }


    public Dimension getMinimumSize () {
        return getPreferredSize();
    }

	public Dimension getMaximumSize () {
        return getPreferredSize();
    }

	/**
	 * Button height tracks the panel's real height, less one pixel for the top offset; with both
	 * shown, previous spans x 0 to 39 and next spans 40 to 79.
	 */
	public void doLayout() {
		try {
	        size.height = getSize().height;
	        super.doLayout();
	        if(showPrev && showNext) {
	            pb_PREV.setBounds(0,1, 40,size.height-1);
	            pb_NEXT.setBounds(40,1, 40,size.height-1);
	        } else if(showNext) {
	            pb_NEXT.setBounds(0,1, 40,size.height-1);
	        } else if(showPrev) {
	            pb_PREV.setBounds(0,1, 40,size.height-1);
	        }
        } catch (Exception e) {
		}
	}

	/**
	 * doLayout is called straight away so the button bounds change at once rather than waiting for
	 * the next validation pass.
	 */
	public void showNext(boolean showNext) {
		this.showNext = showNext;
		pb_NEXT.setVisible(showNext);
		invalidate();
		doLayout();
	}

	public void showPrev(boolean showPrev) {
		this.showPrev = showPrev;
		pb_PREV.setVisible(showPrev);
		invalidate();
		doLayout();
	}

	public boolean nextShowing() {
		return showNext;
	}

	public DButton getNextButton() { return pb_NEXT; }

	public DButton getPrevButton() { return pb_PREV; }
}
