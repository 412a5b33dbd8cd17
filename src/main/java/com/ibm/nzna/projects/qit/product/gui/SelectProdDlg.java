/*
 * A single shared dialog for finding products by number, internal number, description, machine or
 * model. The user picks a field and a value, and Find or Enter starts a background search. That
 * search builds a filter, runs a stored procedure, turns the returned serialized rows into product
 * records and fills the list back on the event thread. Select passes the highlighted records to
 * the registered listeners. Edit opens one record in an edit panel. Hiding the dialog in any way
 * drops all listeners, so callers must register again each time it is shown.
 */
package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.product.ProdStatusRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.product.prodedit.ProdEditPanel;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderBuffer;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderProdBuffer;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

// **********************************************************
/**
* This dialog allows the user to select a product.
* It is currently non-modal
*/
public class SelectProdDlg extends JDialog
	implements Runnable, AppConst, ProductConstants, ActionListener {
	/**
	 * Column headings for the result list, in the order number, description, status, status date.
	 */
	private final static String [] listTitle = {
		Str.getStr(STR_PRODUCT_NUMBER),
		Str.getStr(STR_DESCRIPTION),
		Str.getStr(STR_STATUS),
		Str.getStr(STR_STATUS_DATE)
	};

	/**
	 * The one live dialog, set by the first constructor call; it is null until then.
	 */
	private static SelectProdDlg instance = null;
	private JPanel findBorder = null;
	private JPanel searchArgBorder = null;
	private JComboBox cb_SEARCH 	= null;
	private JLabel st_IS 		= null;
	private JTextField ef_SEARCH 	= null;
	private DButton pb_FIND 	= null;
	private DButton pb_SELECT 	= null;
	private DButton pb_EDIT 	= null;
	private DButton pb_CANCEL 	= null;
	private MultiList cnr_PRODUCTS = null;
	private ButtonPanel buttonPanel = null;

    /**
     * Listeners are told about a selection in the order they were added, and all of them are
     * removed whenever the dialog is hidden.
     */
    private Vector listenerVec = new Vector(1,1);

    // *********************************************************
	private void initialize() {
		// Builds every control, wires this dialog as their action listener, lays them out and
		// shows the dialog, so it is only called once per live instance.
		this.setTitle(Str.getStr(876));

		findBorder = new JPanel();
		searchArgBorder = new JPanel();

		cb_SEARCH = new JComboBox(getSearchTypes());
		ef_SEARCH = new JTextField("", 20);
		st_IS		= new JLabel(Str.getStr(STR_IS));

		cnr_PRODUCTS = new MultiList(GUISystem.getFontUtil());

		pb_FIND = new DButton(Str.getStr(STR_FIND));
		pb_SELECT = new DButton(Str.getStr(STR_SELECT));
		pb_EDIT = new DButton(Str.getStr(STR_EDIT));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		buttonPanel = new ButtonPanel();

		// apply formatting to the search field
		ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UPPER, 12));

		// do formatting and layout to the contents
		findBorder.setBorder(new TitledBorder(Str.getStr(STR_PRODUCTS)
			+ " - 0"));
		searchArgBorder.setBorder(new TitledBorder(Str.getStr(STR_FIND)));

		searchArgBorder.setLayout(new FlowLayout(FlowLayout.LEFT));

		findBorder.setLayout(new BorderLayout());

		cnr_PRODUCTS.setColumnHeadings(listTitle);
		cnr_PRODUCTS.setColumnWidth(1, 250);

		// set the preferred button
		GUISystem.setPreferredButton(pb_FIND);
		GUISystem.setPreferredButton(pb_EDIT);
		GUISystem.setPreferredButton(pb_SELECT);
		GUISystem.setPreferredButton(pb_CANCEL);

		// add listeners
		pb_FIND.addActionListener(this);
		pb_SELECT.addActionListener(this);
		pb_EDIT.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		cnr_PRODUCTS.addActionListener(this);

		cb_SEARCH.addActionListener(this);
		ef_SEARCH.addActionListener(this);

		// add to windows / panels
		findBorder.add(cnr_PRODUCTS, BorderLayout.CENTER);
		searchArgBorder.add(cb_SEARCH);
		searchArgBorder.add(st_IS);
		searchArgBorder.add(ef_SEARCH);

		this.getContentPane().setLayout(new BorderLayout());

		buttonPanel.add(pb_FIND);
		buttonPanel.add(pb_SELECT);
		buttonPanel.add(pb_EDIT);
		buttonPanel.add(pb_CANCEL);

		this.getContentPane().add(findBorder, BorderLayout.CENTER);
		this.getContentPane().add(searchArgBorder, BorderLayout.NORTH);

		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// set the standard font
		GUISystem.setPropertiesOnPanel(this.getContentPane());

		// The size is set before centering because centering uses the window's current size.
		this.setSize(400, 300);

		WinUtil.centerWindow(this);

		this.setVisible(true);
	}

	// *********************************************************
	private Vector getSearchTypes() {
		// The order and text of these entries matter: refreshSearchFields and search both match
		// the selected entry against these same strings to choose an input mask and a database
		// column.
		Vector v = new Vector(1,1);

		v.addElement(Str.getStr(STR_PRODUCT_NUMBER));
		v.addElement(Str.getStr(STR_INTERNAL_NUM));
		v.addElement(Str.getStr(STR_DESCRIPTION));
		v.addElement(Str.getStr(STR_MACHINE));
		v.addElement(Str.getStr(STR_MODEL));

		return v;
	}// end getSearchTypes

	// *********************************************************
	public void actionPerformed(ActionEvent e) {
		// Find and Enter in the search field both start a search. Cancel hides the dialog.
		// Changing the search type swaps the input mask. Edit and Select act on the current list
		// selection.
		if (e.getSource() == pb_CANCEL) {
			this.setVisible(false);
		} else if (e.getSource() == cb_SEARCH) {
			refreshSearchFields();
		} else if (e.getSource() != pb_FIND && e.getSource() != ef_SEARCH) {
			if (e.getSource() == pb_EDIT) {
				// Edit works on one selected record and only hides the dialog once the record is
				// valid and its edit data was read; otherwise the dialog stays open.
				ProductRec rec = (ProductRec) cnr_PRODUCTS.getSelectedItem();

				if (rec != null && rec.valid() == true
					&& rec.readProductForEdit() == true) {

					WindowSystem.createPanel(new ProdEditPanel(null, rec));

					this.setVisible(false);
				}
			} else if (e.getSource() == pb_SELECT) {
				// Select hands over the whole selection, which may hold several records, and
				// hiding afterwards clears the listeners that were just notified.
				Vector v = cnr_PRODUCTS.getSelection();

				if (v != null && v.size() > 0) {
					fireProdSelectedEvent(v);

					this.setVisible(false);
				}
			}
		} else {
			// clear the list and disable the gui while it's searching
			cnr_PRODUCTS.removeAll();
			// The list is cleared and the buttons disabled on the event thread before the worker
			// starts, so Find cannot be pressed again until search queues the re-enable at its
			// end.
			enableGUI(false);
			new Thread(this).start();
		}
	}// end actionPerformed

    // **********************************************************
    /**
     *	Apply the input mask that fits the selected search type
     */
    private void refreshSearchFields(){
       // Each search type gets its own mask: product number is upper case up to 12 characters,
       // internal number is digits only, model and machine use mask strings tied to the field, and
       // description takes up to 50 characters. Replacing the document also clears any text
       // already typed.
       String item = (String)cb_SEARCH.getSelectedItem();

        if(item.equals(Str.getStr(STR_PRODUCT_NUMBER))){
		ef_SEARCH.setDocument(new MaskDocument(
                MaskDocument.MASKTYPE_UPPER, 12));
        }else if(item.equals(Str.getStr(STR_INTERNAL_NUM))){
    		ef_SEARCH.setDocument(
                new MaskDocument(MaskDocument.MASKTYPE_NUMERIC));
        }

        if(item.equals(Str.getStr(STR_MODEL))){
    		ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING,
    		    "VVV",ef_SEARCH));
        }

		if (item.equals(Str.getStr(STR_MACHINE)))
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING,
				"VVVV",ef_SEARCH));

		if (item.equals(Str.getStr(STR_DESCRIPTION)))
			ef_SEARCH.setDocument(
				new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 50));

        ef_SEARCH.requestFocus();

    }// end refreshSearchFields

	// *********************************************************
	private void search() {
		// Runs on the worker thread started from actionPerformed. It reads the search type and
		// text, builds a WHERE fragment for the chosen column and calls the stored procedure. List
		// changes go through invokeLater, and the controls are always re-enabled at the end, even
		// after an error.
		SQLMethod method = new SQLMethod(1,
				"SelectProdDlg.search",
				5);
		String whereCl = (String) cb_SEARCH.getSelectedItem();
		String search = ef_SEARCH.getText();
		ProdListReaderBuffer pBuf = null;
		int i = 0;
		int retSQL = 0;
		String retMsg = null;
		CallableStatement storedProc = null;
		ProductRec prod = null;
		ProdListReaderProdBuffer pRowBuf = null;
		ObjectInputStream objInStream = null;
		ByteArrayInputStream inStream = null;
		Vector productList = null;

		try {
			// if there is contents in the lookup field text
			if (search != null && search.length() > 0) {
				// The trimmed raw text is kept before wildcard handling because the
				// internal-number search needs plain digits, for example "  123 " gives PRODINT =
				// 123.
				String prodIntText = search.trim();

				// replace any * with %
				search = Text.replaceAllStrInStr(Text.cleanDBString(search),
												 "*",
												 "%");

				// Text without any wildcard is wrapped on both sides, so "AB" matches any value
				// containing AB as "%AB%".
				if (search.indexOf("%") == -1) {
					search = "%" + search + "%";
				}

				String searchCond = (search.indexOf("%") >= 0) ? "LIKE" : "=";
				String whereText = null;

				// search the field value
				if (whereCl.equals(Str.getStr(STR_PRODUCT_NUMBER)))
					whereText = " PRODNUM " + searchCond + " '" + search + "' AND ";
				else if (whereCl.equals(Str.getStr(STR_DESCRIPTION)))
					whereText = " PRODDESC " + searchCond + " '" + search + "' AND ";
				else if (whereCl.equals(Str.getStr(STR_MODEL)))
					whereText = " MODEL " + searchCond + " '" + search + "' AND ";
				else if (whereCl.equals(Str.getStr(STR_MACHINE)))
					whereText = " MACHINE " + searchCond + " '" + search + "' AND ";
				else if (whereCl.equals(Str.getStr(STR_INTERNAL_NUM)))
					whereText = " PRODINT = " + Integer.parseInt(prodIntText) + " AND ";
				else {
					whereText = null;
				}

				// if the where text has a value
				if (whereText != null) {
					// The procedure takes four parameters: the WHERE text in, then three outputs,
					// which are the serialized rows, a return code and a message.
					storedProc = method.createStoredProc(
						"QUEST.ProdListReader",
						4);

					// set the information for the query.
					int parmNum = 0;
					Object parm = null;
					// The fixed tail leaves out recycled products and rows whose machine or model
					// is 'All', and sorts by product number.
					String sql = whereText+" RECYCLED = 'N' AND MACHINE <> 'All' AND MODEL <> 'All' ORDER BY PRODNUM";

					LogSystem.log(LogSystem.LOG_ALWAYS, "Executing Product Search:"+sql);

					storedProc.setString(++parmNum, sql);
					storedProc.registerOutParameter(++parmNum, Types.LONGVARBINARY);
					storedProc.registerOutParameter(++parmNum, Types.INTEGER);
					storedProc.registerOutParameter(++parmNum, Types.LONGVARCHAR);

					// Execute our query.
					storedProc.execute();

					// The counter is reset to 2 so the next two increments read the return code
					// from parameter 3 and the message from parameter 4.
					parmNum = 2;

					retSQL = storedProc.getInt(++parmNum);
					retMsg = storedProc.getString(++parmNum);

					// if we got data back -> re-create the objects + populate the list

					if (retSQL != 0) {

						GUISystem.printBox(Str.getStr(STR_ERROR),
										   Str.getStr(STR_STORED_PROC_RETURNED)
										   + retSQL);

					}// end if retSQL not 0
					else if (retMsg == null) {

						// create the objects to be pulled from the byte array
						// returned
						inStream = new ByteArrayInputStream(storedProc.getBytes(
							2));
						// The binary output parameter holds one serialized ProdListReaderBuffer
						// whose retVec has one ProdListReaderProdBuffer per row.
						objInStream = new ObjectInputStream(inStream);

						pBuf = (ProdListReaderBuffer) objInStream.readObject();

						i = pBuf.retVec.size();

						productList = new Vector(1, 1);

						for (int z = 0; z < i; ++z) {
							// Each row's columns are copied into a new ProductRec. The status flag
							// and status date are combined into one ProdStatusRec, and the int
							// columns are boxed as Integer.
							prod = new ProductRec();
							pRowBuf = (ProdListReaderProdBuffer) pBuf.retVec.elementAt(
								z);

							prod.setFieldData(PRODFIELD_PRODUCTNUMBER,
											  pRowBuf.prodNum);

							prod.setFieldData(PRODFIELD_DESCRIPTION,
											  pRowBuf.prodDesc);

							prod.setFieldData(PRODFIELD_MODEL, pRowBuf.model);

							prod.setFieldData(PRODFIELD_STATUS,
											  new ProdStatusRec(pRowBuf.
								statusInd,
								pRowBuf.
								statusDate));

							prod.setFieldData(PRODFIELD_DBUSER,
											  pRowBuf.dbUser);

							prod.setFieldData(PRODFIELD_PRODINT,
											  new Integer(pRowBuf.prodInt));

							prod.setFieldData(PRODFIELD_BRANDGROUPIND,
											  new Integer(pRowBuf.
								brandGroupInd));

							prod.setFieldData(PRODFIELD_CHANGEDTIME,
											  pRowBuf.changedTime);

							prod.setFieldData(PRODFIELD_MACHINE,
											  pRowBuf.machine);

							productList.addElement(prod);
						}// end for loop

						// A final reference lets the event-thread task add the records to the list
						// and set the border title, for example the products label followed by " -
						// 7" for seven rows.
						final Vector resultList = productList;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// add the datas to the list
								cnr_PRODUCTS.add(resultList);

								// update the header title
								((TitledBorder) findBorder.getBorder()).setTitle(Str.
									getStr(STR_PRODUCTS) + " - "
									+ resultList.size());
							}
						});

					} else {
						LogSystem.log(LogSystem.LOG_ALWAYS,
									  "Got this From Return of ProdListReader:"
									  + retMsg + "\nSQLCODE:" + retSQL);
					}
				}// end if cond not null
			}// end if search not null
			else {
				// An empty search field gives a prompt and no query, but the controls are still
				// re-enabled below.
				GUISystem.printBox(STR_INFO,
								   STR_MUST_ENTER_VALUE);
			}// end elseif search is valid
		}// end try
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			GUISystem.printBox(Str.getStr(STR_ERROR), e.toString());
		}

		// Queued on both the success path and the error path so the controls never stay disabled
		// after a search.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				enableGUI(true);
				ef_SEARCH.requestFocus();
			}
		});
		// Closed after the try block, so it runs whether the search succeeded or threw.
		method.close();
	}// end search

	// *********************************************************
	/**
	 * Enable or disable the controls while searching.
	 */
	private void enableGUI(boolean stateInd) {
		// The search-type combo and the result list are not part of this set.
		pb_FIND.setEnabled(stateInd);
		pb_EDIT.setEnabled(stateInd);
		pb_SELECT.setEnabled(stateInd);
		pb_CANCEL.setEnabled(stateInd);
		ef_SEARCH.setEnabled(stateInd);
		findBorder.setEnabled(stateInd);
		searchArgBorder.setEnabled(stateInd);
	}

	// **********************************************************

	public void addSelectProdListener(SelectProdListener listener) {
		// Must be called after each time the dialog is shown, because hiding it empties the
		// listener list.
		listenerVec.addElement(listener);
	}// end addSelectProdListener

	// **********************************************************

	private void removeAllListeners() {
		listenerVec.removeAllElements();
	}// end removeAllListeners

    // *********************************************************
    /**
     *	notify all registered listeners of the selected products
     */
    private void fireProdSelectedEvent(Vector recVec){
        int num = listenerVec.size();

        for(int i = 0; i < num; ++i){
            ((SelectProdListener)listenerVec.elementAt(i))
            .selectProdComplete(recVec);
        }
    }// end fireProdSelectedEvent

	// *********************************************************

	public void removeSelectProdListener(SelectProdListener iFace) {
		// Removes only the first matching registration if the same listener was added twice.
		listenerVec.removeElement(iFace);
	}// end removeSelectProdListener

	// *********************************************************

	public void setVisible(boolean stateInd) {
		// Every path that closes the dialog, whether Cancel, Edit or Select, comes through here
		// and drops all listeners.
		super.setVisible(stateInd);

		if (stateInd == false) {
			removeAllListeners();
		}
	}

	// *********************************************************

	public static SelectProdDlg getInstance() {
		return instance;
	}// end getInstance

	// *********************************************************

	public void run() {
		search();
	}

	// *********************************************************

	public SelectProdDlg() {
		// The first construction becomes the shared instance and builds the GUI. Later
		// constructions bring the existing dialog back into view and dispose of the new, unbuilt
		// one.
		if (instance == null) {
			instance = this;
			initialize();
		} else {
			instance.setVisible(true);
			dispose();
		}
	}// end constructor
}
