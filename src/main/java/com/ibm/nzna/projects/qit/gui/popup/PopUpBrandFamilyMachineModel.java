package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * This is the panel control for handling the selection of brand, family, machineType and model.
 */
public class PopUpBrandFamilyMachineModel extends PopUpPanel
									   implements PopUpBrandFamilyListener,
												  AppConst
{
	/**
	 * The tabbedPane, which houses the brand/family and machine/model panels.
	 */
	private JTabbedPane tabbedPane = null;
	private PopUpBrandFamily brandFamily = null;
	private PopUpMachineModel machineModel = null;

	private boolean required = false;

	/**
	 * method sets the working record.
	 */
	public void refreshData(Object pdocRec)
	{
		// A null record is swapped for an empty ProdDocRec, so both tabs are still refreshed and
		// wired to this listener instead of keeping stale data.
		if (pdocRec == null)
		{
			pdocRec = new ProdDocRec();
		}

		// Objects that are not a ProdDocRec are ignored, and both tabs keep their previous data.
		if (pdocRec instanceof ProdDocRec)
		{
			brandFamily.refreshData(pdocRec);
			brandFamily.setPopUpBrandFamilyListener(this);
			machineModel.setPopUpBrandFamilyListener(this);
			machineModel.refreshData(pdocRec);
		}
	}

	/**
	 * Keeps the two tabs in step. Whichever tab reports a change, the other tab is reloaded from
	 * that tab's working record.
	 */
	public void brandFamilyChanged(Object obj)
	{
		if (obj == brandFamily)
		{
			machineModel.refreshData(brandFamily.getWorkingRec());
		}
		else
		{
			brandFamily.refreshData(machineModel.getWorkingRec());
		}
	}

	/**
	 * method to bring appropriate tab to front.
	 */
	public void showBrandFamilyPage()
	{
		tabbedPane.setSelectedComponent(brandFamily);
	}
	public void showMachineModelPage()
	{
		tabbedPane.setSelectedComponent(machineModel);
	}
	/**
	 * return the object
	 */
	public Object saveData()
	{
		// When data is required, the first tab whose saveData returns null is brought to the front
		// and null is returned. This points the user at the tab that is missing input.
		if(required)
		{
			if(brandFamily.saveData() == null)
				showBrandFamilyPage();
			else if(machineModel.saveData() == null)
				showMachineModelPage();
			else
				return machineModel.saveData();
			return null;
		}
		else
			return machineModel.saveData();
	}

	/**
	 * sets requiring data.
	 */
	public void setRequired(boolean req)
	{
		// The flag is passed to both tabs so each one applies its own required checks.
		brandFamily.setRequired(req);
		machineModel.setRequired(req);
		required = req;
	}
	/**
	 * class Constructor
	 */
	public PopUpBrandFamilyMachineModel(PopUpDlg dlg)
	{
		super(dlg);
		tabbedPane = new JTabbedPane();
		brandFamily = new PopUpBrandFamily(dlg);
		machineModel = new PopUpMachineModel(dlg);

		setLayout(new BorderLayout());
		tabbedPane.addTab(Str.getStr(305), brandFamily);
		tabbedPane.addTab(Str.getStr(306), machineModel);
		add(tabbedPane, BorderLayout.CENTER);
	}
}
