package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A text field and a picker button for choosing a customer. A background thread watches the field
 * and looks up a customer once typing pauses. Listeners are told about the match on a separate
 * thread.
 */
public class CustomerEntryPanel extends JPanel implements ActionListener,
		Runnable, AppConst, ProductConst, DataLengths
{
	/**
	 * run() uses the thread name to pick its job, so these two names must stay different.
	 */
	private static final String THREAD_SEARCH = "SE";
	private static final String THREAD_FIRE_EVENT = "FE";
	//the customer field
	private JTextField ef_CUST = new JTextField();
	//button to select one
	private DButton pb_SELECTCUST = null;
	//event listeners
	private Vector listeners = new Vector(1);
	/**
	 * This holds the text last searched or shown. The search loop skips text equal to it, so a
	 * name the panel writes back does not start another lookup.
	 */
	private String lastCustomerSearch = "";
	private boolean inSearch = false;
	//the list to search through
	private Vector customerVec = null;
	//the found record
	private TypeCustomerRec customerRec = null;
	//display the full name?
	private boolean showFullName = true;
	/**
	 * stop() clears this flag. The loop checks it once per cycle, so the thread ends up to about
	 * 1.8 seconds later.
	 */
	private volatile boolean continueThread = true;
	private String curTempCustomer = null;
	private boolean showManagerOnly = false;

	public CustomerEntryPanel()
	{
		init();
	}

	/*
	 init
	 Create the controls, copy the global customer list
	 and start the search thread
	*/
	private void init()
	{
		createControls();
		// The panel searches its own copy of the Vector, so changes to the shared list's
		// membership do not alter its results.
		customerVec =
				(Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER).
				clone();
		// This thread keeps polling until stop() is called.
		new Thread(this, THREAD_SEARCH).start();
	}

	private void createControls()
	{
		setLayout(null);

		pb_SELECTCUST = new DButton(ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL));
		pb_SELECTCUST.setFocusPainted(false);
		pb_SELECTCUST.setBorderPainted(false);
		pb_SELECTCUST.setBackground(Color.white);
		pb_SELECTCUST.addActionListener(this);

		ef_CUST.addActionListener(this);

		setLayout(new BorderLayout());
		add(ef_CUST, BorderLayout.CENTER);
		add(pb_SELECTCUST, BorderLayout.EAST);
	}

	public String getText()
	{
		return ef_CUST.getText();
	}

	public void setText(String aTxt)
	{
		// A null or empty value only clears the field and leaves customerRec as it was. Exact
		// matching stops a given name from being completed into a longer one.
		if (aTxt != null && aTxt.length() > 0)
		{
			curTempCustomer = aTxt;
			customerRec = findCustomer(aTxt, true);
			refreshCustomerField();
		}
		else
		{
			ef_CUST.setText("");
		}
	}

	/*
	 setShowFullName
	 Set the flag if the box should contain the full name or a description
	*/
	public void setShowFullName(boolean flag)
	{
		showFullName = flag;
		refreshCustomerField();
	}

	public boolean getShowFullName()
	{
		return showFullName;
	}

	public void run()
	{
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_SEARCH))
		{
			search();
		}
		else if (operation.equals(THREAD_FIRE_EVENT))
		{
			fireEvent();
		}
	}

	private void search()
	{
		String curCustomer = null;

		while (continueThread)
		{
			try
			{
				// The loop polls every 1.5 s, then reads the text again 300 ms later. It searches
				// only if the text has not changed in between, so it does not search in the middle
				// of typing.
				Thread.sleep(1500);
			}
			catch (Exception e)
			{
			}

			curCustomer = this.ef_CUST.getText();
			if (curCustomer != null && curCustomer.length() > 0 &&
					this.lastCustomerSearch != null)
			{
				try
				{
					Thread.sleep(300);
				}
				catch (Exception e)
				{
				}

				// The text is read again and searched on the event thread, in turn with Enter and
				// the picker button, so a record or text they set meanwhile is not overwritten.
				final String polled = curCustomer;
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							String curCustomer1 = ef_CUST.getText();
							if (curCustomer1.equals(polled) &&
									!curCustomer1.equals(lastCustomerSearch))
							{
								lastCustomerSearch = curCustomer1;
								customerRec = findCustomer(curCustomer1);
								refreshCustomerField();
								if (customerRec != null)
								{
									// Listeners run on a new thread so slow listener work cannot stall the
									// polling loop.
									new Thread(CustomerEntryPanel.this, THREAD_FIRE_EVENT).start();
								}
							}
						}
					});
				}
				catch (Exception e)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e);
				}
			}
			else
			{
				// An empty field drops the record but keeps lastCustomerSearch. This too runs on the
				// event thread, and only while the field is still empty.
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							if (ef_CUST.getText().length() == 0)
							{
								customerRec = null;
							}
						}
					});
				}
				catch (Exception e)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e);
				}
			}
		}
	}

	private TypeCustomerRec findCustomer(String cust)
	{
		return findCustomer(cust, false);
	} //findCustomer(String)

	/*
	 findCustomer
	 Takes the string passed to it and tries to find a customer that matches
	 the string, either exactly or by prefix. If several match, the user
	 is asked to select one
	*/
	private TypeCustomerRec findCustomer(String cust, boolean exactMatch)
	{
		TypeCustomerRec foundRec = null;
		TypeCustomerRec retRec = null;
		Vector result = null;
		int vecSize = 0;
		int i =0;
		Vector foundVec = null;

		if (cust != null && customerVec != null)
		{
			vecSize = customerVec.size();
			foundRec = null;
			foundVec = new Vector(1, 10);
			// Both sides are upper-cased, so matching ignores case: "ab" prefix-matches "ABC Ltd".
			// An empty string prefix-matches every record.
			cust = cust.toUpperCase();

			for (i = 0; i < vecSize; i++)
			{
				foundRec = (TypeCustomerRec) customerVec.elementAt(i);
				if (foundRec != null)
				{
					if (exactMatch)
					{
						if (foundRec.toString().toUpperCase().equals(cust))
						{
							foundVec.addElement(foundRec);
						}
					}
					else
					{
						if (foundRec.toString().toUpperCase().startsWith(cust))
						{
							foundVec.addElement(foundRec);
						}
					}
				}
			} //for

			foundVec.trimToSize();

			// When several records match, the modal dialog blocks this thread until the user picks
			// one. The choice is stored and shown before returning.
			if (foundVec.size() > 1)
			{
				result = null;
				foundRec = null;
				result =
						(new SelectCustomerDlg(GUISystem.getParentFrame(this), foundVec, false)).getResult();
				if (result != null && result.size() > 0)
				{
					foundRec = (TypeCustomerRec) result.elementAt(0);
				}

				customerRec = foundRec;
				retRec = foundRec;
				refreshCustomerField();

				return retRec;
			} //if
			else if (foundVec.size() == 1)
			{
				retRec = (TypeCustomerRec) foundVec.elementAt(0);
			}
		} //if
		return retRec;
	} //findCustomer()

	/*
	 refreshCustomerField
	 Refresh the customer field from the local variables
	*/
	private void refreshCustomerField()
	{
		// Only the completed tail is selected, so further typing replaces it. If "AB" was typed
		// and "ABC LTD" is shown, the selection covers "C LTD". Errors from selecting are ignored.
		if (customerRec != null)
		{
			if (showFullName)
			{
				ef_CUST.setText(customerRec.toString());
			}

			try
			{
				ef_CUST.setSelectionStart(this.lastCustomerSearch.length());
				ef_CUST.setSelectionEnd(ef_CUST.getText().length());
			}
			catch (Exception e)
			{
			}

			// Recording the shown text stops the search loop from searching it again.
			this.lastCustomerSearch = this.ef_CUST.getText();
		}
		else
		{
			ef_CUST.setText("");
		}
	}

	public void actionPerformed(ActionEvent aEvent)
	{
		/****HEADER
		 Function:      actionPerformed
			Description:   The interface method for supporting standard Java events.
		 Required:      aEvent - the event generated by an action being performed
		 Returns:       <none>
		 ****/
		try
		{
			if (aEvent.getSource() instanceof DButton)
			{
				DButton pb_TEST = (DButton) aEvent.getSource();

				if (pb_SELECTCUST == pb_TEST)
				{
					Vector result = null;


					// Cancelling the chooser keeps the current record.
					result =
							new SelectCustomerDlg(GUISystem.getParentFrame(this),
												  false).getResult();
					if (result != null && result.size() > 0)
					{
						customerRec = (TypeCustomerRec) result.elementAt(0);
					}

					refreshCustomerField();
				}
			} //if
			else if (aEvent.getSource() instanceof JTextField)
			{
				String cust = ef_CUST.getText();

				// Enter runs a prefix lookup at once instead of waiting for the next poll.
				customerRec = findCustomer(cust);
				refreshCustomerField();
			} //else if

		} //try
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	} //actionPerformed

	/*
	 stop
	 Called by the guiSystem for this object to stop its threads
	*/
	public void stop()
	{
		continueThread = false;
	}

	/*
	 getName
	 Return the name field
	*/
	public String getName()
	{
		String retVal = null;

		if (customerRec != null)
		{
			retVal = customerRec.toString();
		}

		return retVal;
	}

	/*
	 getCustomerRec
	 Return the customer record requested for the passed string
	*/
	public TypeCustomerRec getCustomerRec()
	{
		// A lookup happens only when no record is held yet, and it may open the chooser if several
		// records match.
		if (customerRec == null)
		{
			customerRec = findCustomer(ef_CUST.getText());
		}
		return customerRec;
	} //getCustomerRec

	/*
	 getCustomerRecNoLookup
	 Return the current customer record without searching
	*/
	public TypeCustomerRec getCustomerRecNoLookup()
	{
		return customerRec;
	} //getCustomerRecNoLookup

	/*
	 getDescript
	 Return the customer record description
	*/
	public String getDescript()
	{
		String retVal = null;

		if (customerRec != null)
			retVal = customerRec.toString();

		return retVal;
	} //getDescript

	/*
	 requestFocus
	 Give the focus to the customer field
	*/
	public void requestFocus()
	{
		ef_CUST.requestFocus();
	} //requestFocus

	/*
	 setEnabled
	 Enable/disable the button and field
	*/
	public void setEnabled(boolean enabled)
	{
		ef_CUST.setEnabled(enabled);
		pb_SELECTCUST.setEnabled(enabled);
		super.setEnabled(enabled);
	} //setEnabled

	/**
	 * This reads customerRec when it runs, so a later search may already have replaced it.
	 */
	private void fireEvent()
	{
		int i = 0;
		int vecSize = listeners.size();

		for (i = 0; i < vecSize; i++)
		{
			((CustomerEntryPanelListener) listeners.elementAt(i)).customerSelected(this.
					customerRec);
		}
	}

	public void addCustomerEntryPanelListener(CustomerEntryPanelListener cepl)
	{
		listeners.addElement(cepl);
	}

	public void removeCustomerEntryPanelListener(CustomerEntryPanelListener cepl)
	{
		listeners.removeElement(cepl);
	}
} //CustomerEntryPanel
//----------------------------------------------------------
