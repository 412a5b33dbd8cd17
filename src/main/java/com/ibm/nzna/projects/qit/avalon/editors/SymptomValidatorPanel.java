/*
 * A Swing panel that lets a user walk through a symptom's decision logic by sending requests to a
 * logic engine and showing each reply. Pressing Start runs startSymptom, which checks the typed
 * machine model, stores the chosen model, country and site as properties and looks up the model's
 * brand. It then builds a LogicAPI and one shared OASubmitVars and asks for the first node through
 * processNextValidatorNode. refreshOutput renders the reply as HTML and fills the answer list, and
 * picking an answer sends its id back for the next node. oaSubmitVars and oaReturnVars carry state
 * from one dispatch to the next, and stopSymptom clears it; setSymptom must be called before Start
 * because every dispatch reads the symptom's index.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.oa.engine.LogicAPI;
import com.ibm.nzna.projects.oa.engine.OAEngine;
import com.ibm.nzna.projects.oa.engine.OAReturnVars;
import com.ibm.nzna.projects.oa.engine.OASubmitVars;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.AvalonMemoryInterface;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the panel for the Symptom Validator
 *
 */
public class SymptomValidatorPanel extends JPanel implements AvalonConst, AppConst, ActionListener, ListSelectionListener {
	private JTextField ef_MODEL = null;
	private JTitle st_MODEL = null;
	private HotLinkButton pb_CHANGE = null;
	private JList lb_HISTORY = null;
	private JList lb_ANSWERS = null;
	private JTitle st_HISTORY = null;
	private Browser browser = null;
	private JTextArea mle_SOURCE = null;
	private ButtonPanel buttonPanel = null;
	private HotLinkButton pb_EDIT = null;
	private HotLinkButton pb_REMOVE = null;
	private JTitle st_WEBSITE = null;
	private JTitle st_GEOGRAPHY = null;
	private JTitle st_ANSWERS = null;
	private JComboBox cb_WEBSITE = null;
	private JComboBox cb_COUNTRY = null;
	private JScrollPane historyScroll = null;
	private JScrollPane answerScroll = null;
	private DButton pb_START = null;
	private DefaultListModel historyListModel = null;
	private DefaultListModel answerListModel = null;
	private JTabbedPane outputPane = null;
	/**
	 * True from a successful start until stopSymptom runs; actionPerformed uses it to decide
	 * whether the one button starts or stops.
	 */
	private boolean started = false;
	private SymptomEditorPanel symptomEditorPanel = null;
	private LogicAPI logicAPI = null;
	private OAEngine oaEngine = null;

	/**
	 * Category found for the entered model; it stays null when the lookup fails, and
	 * createOASubmitVars reads it.
	 */
	private TypeCategoryRec brandRec = null;
	/**
	 * Built once per start and reused for every dispatch; only command, nodeInd and response
	 * change between requests.
	 */
	private OASubmitVars oaSubmitVars = null;
	/**
	 * Last reply from the engine, or null before the first dispatch and after a stop, in which
	 * case no node index is copied into the next request.
	 */
	private OAReturnVars oaReturnVars = null;
	/**
	 * countryProp and langProp go to the LogicAPI constructor; countryProp2 maps a country index
	 * to the country string placed in the submit vars.
	 */
	private Properties countryProp = new Properties();
	private Properties countryProp2 = new Properties();
	private Properties langProp = new Properties();
	private AvalonMemoryInterface memoryInterface = null;
	private Symptom symptom = null;
	private String machineModel = null;

	/**
	 * Constructs the panel
	 */
	public SymptomValidatorPanel(AvalonMemoryInterface memoryInterface, SymptomEditorPanel symptomEditorPanel) {
		this.symptomEditorPanel = symptomEditorPanel;
		this.memoryInterface = memoryInterface;
		initialize();
	} // end constructor

	public void setSymptom(Symptom symptom) {
		this.symptom = symptom;
	} // end setSymptom

	/**
	 * Initializes the GUI objects
	 */
	private void initialize()
	{
		Vector webSites = new Vector(3);
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		Color lightGray = new Color(240,240,240);

		// When no enclosing window is found, the load-failure message below goes to the main
		// window.
		if (parentWin == null)
			parentWin = MainWindow.getInstance();
	
		webSites.addElement(Str.getStr(STR_ESUPPORT));
		webSites.addElement(Str.getStr(STR_BUSINESS_PARTNER));
		webSites.addElement(Str.getStr(STR_INFOTIPS));

		st_HISTORY = new JTitle(Str.getStr(STR_HISTORY));
		lb_HISTORY = new JList();
		historyScroll = new JScrollPane(lb_HISTORY);
		browser = GUISystem.createBrowser();
		pb_REMOVE = new HotLinkButton(Str.getStr(STR_REMOVE));
		pb_EDIT = new HotLinkButton(Str.getStr(STR_EDIT));
		st_WEBSITE = new JTitle(Str.getStr(STR_WEBSITE));
		st_GEOGRAPHY = new JTitle(Str.getStr(STR_GEOGRAPHY));
		// The items are cast to TypeCountryCodeRec in startSymptom and
		// getSelectedCountryFromProperties, so this list must hold those records.
		cb_COUNTRY = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE));
		cb_WEBSITE = new JComboBox(webSites);
		lb_ANSWERS = new JList();
		answerScroll = new JScrollPane(lb_ANSWERS);
		st_ANSWERS= new JTitle(Str.getStr(STR_ANSWERS));
		buttonPanel = new ButtonPanel();
		pb_START = new DButton(Str.getStr(STR_START));		
		historyListModel = new DefaultListModel();
		answerListModel = new DefaultListModel();
		pb_CHANGE = new HotLinkButton(Str.getStr(STR_SET_MODEL));
		st_MODEL = new JTitle(Str.getStr(STR_MODEL));
		ef_MODEL = new JTextField();
		outputPane = new JTabbedPane();
		mle_SOURCE = new JTextArea();
		
		ef_MODEL.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, "XXXX-XXX", ef_MODEL));
		historyScroll.setBorder(GUISystem.blackBorder);
		pb_REMOVE.setOpaque(false);
		pb_EDIT.setOpaque(false);
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(230,230,230));
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		// Puts the button in its green Start state before any run.
		setStartButton(true);
		pb_START.setFocusPainted(false);
		st_GEOGRAPHY.setFont(FontSystem.smallTitleFont);
		st_HISTORY.setFont(FontSystem.smallTitleFont);
		st_WEBSITE.setFont(FontSystem.smallTitleFont);
		st_ANSWERS.setFont(FontSystem.smallTitleFont);
		st_MODEL.setFont(FontSystem.smallTitleFont);
		setBackground(Color.white);
		lb_HISTORY.setModel(historyListModel);
		lb_ANSWERS.setModel(answerListModel);
		pb_CHANGE.setBackground(new Color(230,230,230));
		pb_CHANGE.setBorder(GUISystem.grayBorder);
		outputPane.setBorder(GUISystem.grayBorder);
		
		pb_EDIT.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		pb_START.addActionListener(this);
		pb_CHANGE.addActionListener(this);
		lb_ANSWERS.addListSelectionListener(this);

		add(st_HISTORY);
		add(st_GEOGRAPHY);
		add(cb_COUNTRY);
		add(st_WEBSITE);
		add(cb_WEBSITE);
		add(pb_START);
		add(historyScroll);
		add(outputPane);
		// The output browser is tab 0 and the source text is tab 1; the setBackgroundAt calls at
		// the end of initialize depend on this order.
		outputPane.addTab(Str.getStr(STR_OUTPUT),browser.getComponent());
		outputPane.addTab(Str.getStr(STR_SOURCE),new JScrollPane(mle_SOURCE));
		add(st_ANSWERS);
		add(answerScroll);
		add(buttonPanel);
		add(st_MODEL);
		add(ef_MODEL);
		add(pb_CHANGE);
		buttonPanel.add(pb_EDIT);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1,GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE);

		// Load the country, country code and language properties files
		try
		{
			loadProperties(countryProp, "countryProperties.prop");
			loadProperties(countryProp2, "countryProperties2.prop");
			loadProperties(langProp, "languageProperties.prop");
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(parentWin, STR_INFO,	STR_LOCATE_COUNTRY_LANG_PROPERTIES);
			countryProp = null;
			langProp = null;			
		}
		
		// Restores the model, country and site that startSymptom saved on the last start; the
		// country is only restored for an index above zero.
		if(PropertySystem.getString(PROPERTY_VALIDATOR_PRODUCT)!=null){
			ef_MODEL.setText(PropertySystem.getString(PROPERTY_VALIDATOR_PRODUCT));
		}
		if(PropertySystem.getInt(PROPERTY_VALIDATOR_COUNTRY)>0){
			cb_COUNTRY.setSelectedItem(TypeList.getInstance().objectFromInd(PropertySystem.getInt(PROPERTY_VALIDATOR_COUNTRY), TypeList.TYPE_COUNTRYCODE));
		}
		if(PropertySystem.getString(PROPERTY_VALIDATOR_SITE)!=null){
			cb_WEBSITE.setSelectedItem(PropertySystem.getString(PROPERTY_VALIDATOR_SITE));
		}
		outputPane.setBackgroundAt(0,lightGray);
		outputPane.setBackgroundAt(1,lightGray);
	} // end initialize
	
	/**
	 * Lays out the components of this panel.
	 */
	public void doLayout()
	{
		// Places every child at fixed offsets. For example, with rowHeight 20 and size 900 by 600,
		// the output pane starts at y 50 and is 650 wide and 350 high, so it ends at 400, exactly
		// where the answers title is placed; the answer list then runs from 420 for 175 pixels.
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 15;
		int y = 5;

		st_MODEL.setBounds(x,y,200,rowHeight);
		st_GEOGRAPHY.setBounds(x + 205,y,200,rowHeight);
		st_WEBSITE.setBounds(x + 410,y,200,rowHeight);
		pb_START.setBounds(x + 615,y,70,rowHeight * 2);
		y+=rowHeight;
		ef_MODEL.setBounds(x, y, 125, rowHeight);
		pb_CHANGE.setBounds(x + 128, y, 72, rowHeight);
		cb_COUNTRY.setBounds(x + 205,y,200,rowHeight);
		cb_WEBSITE.setBounds(x + 410,y,200,rowHeight);		
		// Anchors the Edit and Remove bar 25 pixels above the bottom, just under the history list,
		// which stops 30 pixels above it.
		buttonPanel.setBounds(x,size.height-25,200,rowHeight);		
		y+=rowHeight + 5;
		st_HISTORY.setBounds(x,y,200,rowHeight);
		outputPane.setBounds(x + 205,y,size.width - x*3 - 205,size.height - 180 - y - rowHeight);		
		y+=rowHeight;
		historyScroll.setBounds(x, y, 200, size.height - 30 - y);
		y = size.height - 130  - y;
		st_ANSWERS.setBounds(x + 205,y,size.width - x*3 - 205,rowHeight);
		y+=rowHeight;
		answerScroll.setBounds(x + 205, y, size.width - x*3 - 205, size.height - y - 5);
	}// end doLayout

	/**
	 * Handles button events
	 *
	 * @param e is the ActionEvent.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    if (e.getSource() == pb_REMOVE)
	    {
	    	
	    }
	    else if (e.getSource() == pb_CHANGE)
	    {
	    	
		}
		else if (e.getSource() == pb_EDIT)
		{
				
		}	    		    		
		else if (e.getSource() == pb_START)
		{
			// The button's role follows the started flag, so one click starts a run and the next
			// one stops it.
			if(started){
				stopSymptom();
			}else{
				startSymptom();
			}
		}
	} // end actionPerformed

	/**
	 * true shows the green Start label, false the red Stop label used while a run is active.
	 */
	private void setStartButton(boolean start){
		if(start){
			pb_START.setBackground(new Color(192,252,192));
			pb_START.setBorder(new LineBorder(new Color(0,128,0)));
			pb_START.setForeground(new Color(0,128,0));
			pb_START.setText(Str.getStr(STR_START));			
		}else{
			pb_START.setBackground(new Color(255,192,192));
			pb_START.setBorder(new LineBorder(new Color(128,0,0)));
			pb_START.setForeground(new Color(128,0,0));
			pb_START.setText(Str.getStr(STR_STOP));
		}
	}// end setStartButton

	/**
	 * A model whose trimmed text is shorter than five characters, such as "12", only shows a
	 * message. Otherwise the controls are locked before the lookup, a SQL failure resets the panel
	 * through stopSymptom, and any other exception is only logged and reported by the outer
	 * handler.
	 */
	private void startSymptom(){
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);	
		
		try
		{
			machineModel = ef_MODEL.getText();
			if(machineModel==null || machineModel.trim().length()<5){
				GUISystem.printBox(parentWin, STR_INFO,	STR_MUST_ENTER_MACHINE_MODEL);
			}else{
				cb_COUNTRY.setEnabled(false);
				cb_WEBSITE.setEnabled(false);
				setStartButton(false);
				started = true;
				// Save request
				PropertySystem.putString(PROPERTY_VALIDATOR_PRODUCT, machineModel);
				// Saving here makes initialize restore these choices the next time the panel is
				// built.
				PropertySystem.putInt(PROPERTY_VALIDATOR_COUNTRY, ((TypeCountryCodeRec)cb_COUNTRY.getSelectedItem()).getInd());
				PropertySystem.putString(PROPERTY_VALIDATOR_SITE, cb_WEBSITE.getSelectedItem().toString());
				
				// first validate the machine model.
				try{							
					int typeCatInd = ProductSQL.getBrandFromMachineModel(machineModel);
					brandRec = null;
					
					// -100 is the lookup's not-found result; brandRec then stays null, so the run
					// is reset in the else branch below.
					if(typeCatInd == -100){
						GUISystem.printBox(GUISystem.getParentDefWin(this), "Info", "That Machine/Model could not be found in the database");
					}else{
						brandRec = TypeCategory.getCategory(typeCatInd);
					}	
					if(brandRec!=null){
						// start up the engine
						parentWin.setStatus(Str.getStr(STR_STARTING_ENGINE));
						// The separator is appended so the temp directory is passed as a prefix
						// ending in a path separator.
						logicAPI = new LogicAPI(0, 0, (String)PropertySystem.get(PropertySystem.PROPERTY_TEMP_DIR) + File.separator, countryProp, langProp);
						logicAPI.setQuestNames("questdev", "questdb.example", "7204", "dbuser", "PASSWORD_PLACEHOLDER");
						// Must follow the brand lookup, because createOASubmitVars reads
						// brandRec.toString().
						createOASubmitVars();
						// The memory interface is filled from the editor panel when one was given,
						// otherwise from the symptom set through setSymptom.
						if(symptomEditorPanel!=null){
							memoryInterface.initialize(symptomEditorPanel);
						}else{
							memoryInterface.initialize(symptom);
						}
						
						// The first request of a run; oaReturnVars is null here on the first start
						// and after a stop, so no node index or answer is sent.
						processNextValidatorNode();
					}else{					
						stopSymptom();				
					}
				}
				catch (SQLException e)
				{								
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					GUISystem.printBox(GUISystem.getParentDefWin(this), STR_ERROR, STR_ERROR_IN_LAST_ACTION);
					stopSymptom();
				}
			}
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(parentWin, STR_INFO,	STR_CANNOT_START_LOGIC_DAEMON);
		}
		// Runs on every path, so the status line is cleared even after a failed start.
		parentWin.setStatus(null);		
	} // end startSymptom
	
	/**
	 * Returns the panel to idle. Clearing oaReturnVars makes the next run start from the first
	 * node instead of continuing from the last one.
	 */
	private void stopSymptom(){
		cb_COUNTRY.setEnabled(true);
		cb_WEBSITE.setEnabled(true);
		historyListModel.removeAllElements();
		answerListModel.removeAllElements();			
		browser.setPageContent("<html><body>&nbsp;&nbsp;&nbsp;</body></html>");
		mle_SOURCE.setText("");
		setStartButton(true);
		started = false;
		oaReturnVars = null;
		brandRec = null;
		machineModel = null;
	}// end stopSymptom

	/**
	 * Creates fresh submit vars for a new run, with the command for the next node and the brand
	 * from the lookup.
	 */
	private void createOASubmitVars(){
		oaSubmitVars = new OASubmitVars(0);
		oaSubmitVars.country = getSelectedCountryFromProperties();
		oaSubmitVars.qitMemory = memoryInterface;
		oaSubmitVars.typeModel = ef_MODEL.getText();
		oaSubmitVars.command = "GetNextNode";
		oaSubmitVars.docClass = 3;

		oaSubmitVars.brand = brandRec.toString();
		System.out.println("SubmitVars:\n-------------------\n"+ oaSubmitVars +"\n\n");
	} // end createOASubmitVars

	/**
	 * Returns the country string mapped to the selected country's index. The result is "USA" when
	 * that index has no entry, for example index 7 with no key "7", and null when no country is
	 * selected.
	 */
	private String getSelectedCountryFromProperties(){
		String country = null;
		
		if(countryProp2!=null){
			TypeCountryCodeRec countryRec = (TypeCountryCodeRec)cb_COUNTRY.getSelectedItem();
			if(countryRec!=null){
				int countryCodeInd = countryRec.getInd();
				country = countryProp2.getProperty(""+countryCodeInd,"USA");
			}
		}
		System.out.println("PASSING COUNTRY:" + country +"\n\n\n\n\n");
		return country;
	}// end getSelectedCountryFromProperties

	/**
	 * The same HTML is shown rendered in the output tab and as raw text in the source tab. The
	 * answer list keeps the order of answerTitles, which processNextValidatorNode relies on when
	 * it maps a selection back to an answer id.
	 */
	private void refreshOutput(OAReturnVars oaReturnVars){				
		String addInfo = "<html>\n   <body bgcolor=#FFFFFF>\n      <h1>" + oaReturnVars.title + "</h1>\n      <br>" + oaReturnVars.addInfo + "\n   </body>\n</html>";
		browser.setPageContent(addInfo);	
		mle_SOURCE.setText(addInfo);
		
		answerListModel.removeAllElements();
		if(oaReturnVars.answerTitles != null){
			int size = oaReturnVars.answerTitles.size();
			for (int i=0; i<size; i++)
			{
				answerListModel.addElement(oaReturnVars.answerTitles.elementAt(i));
			}
		}					
	}// end refreshOutput
	
	/**
	 * Sends a history request and replaces oaReturnVars with its reply. The command stays
	 * "GetHistory" until processNextValidatorNode sets it back, and answerTitles must be non-null
	 * for the count to print.
	 */
	private void refreshHistory(){
		oaSubmitVars.command = "GetHistory";
		oaReturnVars = logicAPI.dispatch(oaSubmitVars,symptom.getInd());
		System.out.println("History Count:"+oaReturnVars.answerTitles.size());				
	}

	/**
	 * Invoked when the selection changes in the answer list.
	 */
	public void valueChanged(ListSelectionEvent e) 
	{
		// Events fired while the selection is still adjusting are skipped, so one choice in the
		// answer list sends only one request; so is the event of refreshOutput emptying the list,
		// which leaves no answer selected.
		if (!e.getValueIsAdjusting())
		{
			if(e.getSource()==lb_ANSWERS && !lb_ANSWERS.isSelectionEmpty()){
				processNextValidatorNode();
			}
		}
	} // end valueChanged

	/**
	 * The target index is the symptom's own unless the last reply named a nonzero objectInd; a
	 * reply with objectInd 0 keeps the symptom's index. The reply's nodeInd is copied so the
	 * engine continues from the node last shown.
	 */
	private void processNextValidatorNode(){
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		int symptomInd = symptom.getInd();
		if(oaReturnVars!=null){
			if(oaReturnVars.objectInd!=0){
				symptomInd = oaReturnVars.objectInd;
			}
			System.out.println("OAREturnVars:\n---------------\n" + oaReturnVars + "\n\n");
			oaSubmitVars.nodeInd = oaReturnVars.nodeInd;
		}
		
		// answerTitles and answerInds are parallel vectors. Selecting the second title gives
		// indexOf 1, so answerInds.elementAt(1) becomes the response; with no selection, indexOf
		// returns -1 and elementAt throws.
		if(answerListModel.size() > 0){
			try{
				String string = (String) lb_ANSWERS.getSelectedValue();				
		        int index = oaReturnVars.answerTitles.indexOf(string);
				oaSubmitVars.response = (Integer) oaReturnVars.answerInds.elementAt(index);
			}catch (java.lang.Exception e)
			{
				// no answer selected; the previous response is kept
			}						
		}	
		oaSubmitVars.command = "GetNextNode";
		parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
		System.out.println("SubmitVars ("+symptomInd+"):\n-------------------\n"+ oaSubmitVars +"\n\n");					
		// The reply replaces oaReturnVars, so the next call builds on this node, and it is then
		// rendered at once.
		oaReturnVars = logicAPI.dispatch(oaSubmitVars, symptomInd);
		parentWin.setStatus(null);
		refreshOutput(oaReturnVars);
	}// end processNextValidatorNode

	/**
	 * Loads the given properties file into prop and closes the stream.
	 */
	private static void loadProperties(Properties prop, String fileName) throws IOException {
		FileInputStream in = new FileInputStream(new File(fileName));
		try {
			prop.load(in);
		} finally {
			in.close();
		}
	}// end loadProperties

} // end class
