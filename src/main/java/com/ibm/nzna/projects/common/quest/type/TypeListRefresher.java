/*
 * Fills a GUI list component with the type list for one index on a background thread, then tells
 * an optional listener. The constructor starts the thread at once. run reads the list through the
 * TypeList singleton and picks a refreshList overload by the component's class. For Swing
 * components it waits on the event thread until the fill is done, so listRefreshed fires only
 * after the component is filled.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Choice;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

class TypeListRefresher implements Runnable {
	private Component c = null ;
	private int listType = 0 ;
	private TypeListListener listener = null ;

	public TypeListRefresher(Component c, int listType, TypeListListener listener) {
		this.c = c ;
		this.listener = listener ;
		this.listType = listType ;
		(new Thread(this)).start() ;
	}

	public void run() {
		// The list is read here, off the event thread; the Swing refreshes below then find it read.
		TypeList.getInstance().getTypeList(listType) ;
		// An AWT Choice is filled directly on this worker thread; a component of any other class
		// is left untouched, but the listener is still told.
		if (c instanceof JComboBox) {
			runOnEventThread(new Runnable() {
				public void run() {
					refreshList((JComboBox)c, listType) ;
				}
			}) ;
		}
		else if (c instanceof Choice) {
			refreshList((Choice)c, listType) ;
		}
		else if (c instanceof JList) {
			runOnEventThread(new Runnable() {
				public void run() {
					refreshList((JList)c, listType) ;
				}
			}) ;
		}
		else if (c instanceof MultiList) {
			runOnEventThread(new Runnable() {
				public void run() {
					refreshList((MultiList)c, listType) ;
				}
			}) ;
		}

		// inform listener that we are finished
		if (listener != null) {
			listener.listRefreshed(listType) ;
		}
	}

	/**
	 * invokeAndWait blocks until r finishes; an interruption, or an exception thrown inside r, is
	 * logged and not passed on.
	 */
	private void runOnEventThread(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r) ;
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false) ;
		}
	}

	/**
	 * Appends every element without clearing the box first, so calling this twice shows each entry
	 * twice; a null list adds nothing.
	 */
	public static void refreshList(JComboBox comboBox, int listType) {
		Vector dataVec = TypeList.getInstance().getTypeList(listType) ;
		if (dataVec != null) {
			int i = 0 ;
			int length = dataVec.size() ;

			for (i = 0; i < length; ){
				comboBox.addItem(dataVec.elementAt(i++)) ;
			}
		}
	}

	public static void refreshList(Choice choice, int listType) {
		try {
			Vector vec = TypeList.getInstance().getTypeList(listType) ;
			int i = 0 ;
			if (vec != null) {
				int length = vec.size() ;
				for (; i < length; i++) {
					choice.addItem(vec.elementAt(i).toString()) ;
				}
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false) ;
		}
	}

	public static void refreshList(MultiList dataCnr, int typeList) {
		try {
			Vector vec = TypeList.getInstance().getTypeList(typeList) ;
			// The container is cleared before adding, so a null list leaves it empty.
			dataCnr.removeAll() ;
			if (vec != null)
				dataCnr.add(vec) ;
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false) ;
		}
	}

	public static void refreshList(JList list, int listType) {
		try {
			Vector vec = TypeList.getInstance().getTypeList(listType) ;
			list.setListData(vec) ;
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false) ;
		}
	}

}
