package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel for selecting the XML file(s) to import.
 */

public class DocumentFileStep extends WizardStep implements ActionListener,
		AppConst, DocConst, PropertyListener {

	private DocumentImportProperty importProperty = null;

	private JLabel st_FILENAME = new JLabel(Str.getStr(STR_FILENAME));

	private JTextField ef_FILENAME = new JTextField();

	private DButton pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
	
	private File files[] = null;
	private File file = null;
	
	/**
	 * Constructor.
	 *  
	 */
	public DocumentFileStep(Wizard wpnl,
			DocumentImportProperty im) {
		DocumentFileStep.this.setWizard(wpnl);
		DocumentFileStep.this.importProperty = im;
		pb_BROWSE.addActionListener(this);

		setLayout(null);

		add(st_FILENAME);
		add(ef_FILENAME);
		add(pb_BROWSE);

		ef_FILENAME.setEditable(false);
	}

	// layout panel

	public void doLayout() {
		Dimension d = getSize();
		int y = GUISystem.getRowHeight();
		int x = 10;
		int w = d.width - (x * 2);

		int i = 30;

		// line1
		st_FILENAME.setBounds(x, i, w, y);
		i += y + 2;
		ef_FILENAME.setBounds(x, i, 250, y);
		ef_FILENAME.setBackground(Color.white);
		pb_BROWSE.setBounds(x + 255, i, 80, y);
	}

	/**
	 * Save info.
	 * 
	 * 
	 * @return True if info valid and saved.
	 */
	public boolean saveInfo() {

		// Source 2 takes several files and source 1 a single file. Any other source saves nothing
		// and passes.
		if(importProperty.getSource() == 2) {
			
			if (files == null) {
				GUISystem.printBox(WinUtil.getParentJDialog(this),
						Str.getStr(STR_INFO), Str.getStr(STR_PLEASE_SELECT_IMPORT_FILE));
				return false;
			}
			LogSystem.log(LogSystem.LOG_ALWAYS, "List of XML Files to be imported:");
			// substring(1) drops the opening quote of the displayed list.
			LogSystem.log(LogSystem.LOG_ALWAYS, Text.replaceInStr(ef_FILENAME.getText().substring(1), "','", "\n"));		
			
			// The input is stored before copying, so a copy failure keeps the step open but leaves
			// this setting in place.
			importProperty.setInputFiles(files);
			if(!copyfiles()) {
				GUISystem.printBox(WinUtil.getParentJDialog(this),
						Str.getStr(STR_INFO), Str.getStr(STR_ERROR_COPYING_XML));
				return false;
			}
			importProperty.setInputNames(ef_FILENAME.getText());			
			// The directory is kept in property 95, the same key propertyChanged copies back into
			// importProperty.
			PropertySystem.put(PropertySystem.PROPERTY_IMPORT_DOCUMENT_DIR,importProperty
					.getDirName());
		}else if(importProperty.getSource() == 1) {
			
			if (file == null) {
				GUISystem.printBox(WinUtil.getParentJDialog(this),
						Str.getStr(STR_INFO), Str.getStr(STR_PLEASE_SELECT_IMPORT_FILE));
				return false;
			}
			LogSystem.log(LogSystem.LOG_ALWAYS, "XML File to be imported:");
			LogSystem.log(LogSystem.LOG_ALWAYS, Text.replaceInStr(ef_FILENAME.getText().substring(1), "','", "\n"));			
			
			importProperty.setInputFile(file);
			if(!copyfiles()) {
				GUISystem.printBox(WinUtil.getParentJDialog(this),
						Str.getStr(STR_INFO), Str.getStr(STR_ERROR_COPYING_XML));
				return false;
			}
			importProperty.setInputNames(ef_FILENAME.getText());
			PropertySystem.put(PropertySystem.PROPERTY_IMPORT_DOCUMENT_DIR,importProperty
					.getDirName());
		}
		return true;
	}

	/**
	 * Refresh info. Main panel calls this when the panel is `shown'
	 */
	public void refreshInfo() {
		if (importProperty.getDirName() != null && files == null && file == null) {
			ef_FILENAME.setText("");
			ef_FILENAME.setText(importProperty.getDirName());
		}
	}

	/**
	 * Copy the import files into the working directory(Other than the working directory itself)
	 * and write the DTD file there.
	 * 
	 * @return true if successful else false.
	 */
	private boolean copyfiles() {
		String path = PropertySystem.getHomeDir() + File.separator;
		// Files whose directory is already the home directory are not copied onto themselves. The
		// DTD below is written in every case.
		if(importProperty.getSource() == 2 && !importProperty.getDirName().equals(PropertySystem.getHomeDir())) {
			for(int i = 0 ; i < files.length ; i++) {				
				try {
					if(FileUtil.copyFile(files[i].getAbsolutePath(),path+files[i].getName())) {
						LogSystem.log(LogSystem.LOG_ALWAYS, "Copied file: "+files[i].getName()+" to Quest working directory "+path);
					} else {
						return false;
					}
				} catch(Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Encountered Exception while copying file: "+files[i].getName()+" to Quest working directory "+path);
					LogSystem.log(LogSystem.LOG_ALWAYS,e);
					return false;
				}				
			}
		} else if(importProperty.getSource() == 1 && !importProperty.getDirName().equals(PropertySystem.getHomeDir())) {
			try {
				if(FileUtil.copyFile(file.getAbsolutePath(),path+file.getName())) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Copying file: "+file.getName()+" to Quest working directory "+path);
				} else {
					return false;
				}
			} catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Encountered Exception while copying file: "+file.getName()+" to Quest working directory "+path);
				LogSystem.log(LogSystem.LOG_ALWAYS,e);
				return false;
			}				
		}
		try {
			FileUtil.writeBytesToFile(path+File.separator+"doc.dtd",importProperty.getDTD().getBytes());
			LogSystem.log(LogSystem.LOG_ALWAYS, "Copying DTD file: doc.dtd to Quest working directory " + path);
			return true;
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, "Encountered Exception while copying file: dtd.doc to Quest working directory "+path);
			LogSystem.log(LogSystem.LOG_ALWAYS,e);			
			return false;
		}
	}
	/**
	 * Get title of the panel. For wizard panel to display to user.
	 * 
	 * @return Title.
	 */

	public String getTitle() {
		return Str.getStr(STR_DOCUMENT_IMPORT_FILESTEP_TITLE);
	}

	/**
	 * Button pressed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_BROWSE) {
			JFileChooser fc = new JFileChooser(" ");
			fc.setDialogTitle(Str.getStr(STR_IMPORT_FROM));
			fc.setDialogType(JFileChooser.OPEN_DIALOG);
			// Multiple selection is enabled only for source 2, which is the source that reads the
			// files array.
			fc
					.setMultiSelectionEnabled((importProperty.getSource() == 2) ? true
							: false);
			Vector v = new Vector();
			v.add(Str.getStr(STR_XML));
			// Both cases of the extension are accepted, and the all-files filter is turned off so
			// only these files show.
			v.add(Str.getStr(STR_XML).toUpperCase());
			QuestFileFilter filter = new QuestFileFilter(Str.getStr(STR_XML_FILES), v);
			fc.setFileFilter(filter);
			fc.setAcceptAllFileFilterUsed(false);
			File path = new File(importProperty.getDirName());
			// Fall back to the home directory when the remembered one no longer exists.
			if (path.exists()) {
				fc.setCurrentDirectory(path);
			} else {
				fc.setCurrentDirectory(new File(PropertySystem.getHomeDir()));
			}
			// Show the file chooser, and get the return value.
			int returnval = fc.showOpenDialog(this);
			/*
			 * If a file was selected, build a list of the filenames that were
			 * selected and save them into a String (using a StringBuffer) for
			 * the text label.
			 */
			if (returnval == JFileChooser.APPROVE_OPTION) {
				if(importProperty.getSource() == 2) {
					if (fc.getSelectedFiles() != null) {
						files = fc.getSelectedFiles();
						String invalidfiles = validateImportFile();
						if(invalidfiles.length() != 0) {
							// Clearing the selection on failure makes the null check in saveInfo
							// refuse to leave the step until a valid pick is made.
							files = null;
							GUISystem.printBox("Warning","The XML file(s) "+invalidfiles+" are invalid. Please re-select.");
						} else if(!permitImport()) {
							files = null;
							GUISystem.printBox("Warning","You do not have permissions to Import the file(s). Please re-select.");
						} else {						
							StringBuffer strbuf = new StringBuffer("'");
							for (int i = 0; i < files.length; i++) {
								strbuf.append(files[i].getName() + "', ");
							}
	
							// Drop the trailing ", " so that two files show as "'a.xml', 'b.xml'".
							ef_FILENAME.setText(strbuf.substring(0, strbuf.length() - 2));
							importProperty.setDirName(fc.getCurrentDirectory()
									.getAbsolutePath());
						}
					}
				} else if(importProperty.getSource() == 1) {
					if (fc.getSelectedFile() != null) {
						file = fc.getSelectedFile();
						String invalidfiles = validateImportFile();
						if(invalidfiles.length() != 0) {
							file = null;
							GUISystem.printBox("Warning","The XML file "+invalidfiles+" is invalid. Please re-select.");
						} else if(!permitImport()){							
							file = null;
							GUISystem.printBox("Warning","You do not have permissions to Import the file. Please re-select.");
						} else {
							ef_FILENAME.setText("'"+file.getName()+"'");
							importProperty.setDirName(fc.getCurrentDirectory().getAbsolutePath());
						}
					}
				}
			}
		}
	}
            
	// property listener

	public void propertyChanged(int property, Object value) {
		if (property == PropertySystem.PROPERTY_IMPORT_DOCUMENT_DIR) {
			importProperty.setDirName(PropertySystem.getString(
					PropertySystem.PROPERTY_IMPORT_DOCUMENT_DIR));
		}
	}
	
	/**
	 * Check if the selected XML file(s) may be imported.
	 * Permitted if each file's language is in the export/import language list.
	 * @return true if all selected files may be imported.
	 */
	private boolean permitImport() {
		boolean perm = false;
		Vector vLang = DocumentImportProperty.getExImLang();
		if(importProperty.getSource() == 2) {
			// One file whose language cannot be read, or is not in the list, blocks the whole
			// selection. An empty array leaves perm false.
			for (int i = 0; i < files.length; i++) {
				String iso = getISOFromXMLFile(files[i].getName());
			    if(iso.equals("NULL")) { // Return false if could not retreive the language(better safe than sorry)
			    	perm = false;
					break;
				}
				perm = compareIso(iso, vLang);
				if(!perm) // Return false if any of the files cannot be imported by the user.
					break;
			}
		} else if(importProperty.getSource() == 1) {
			String iso = getISOFromXMLFile(file.getName());
			if(iso.equals("NULL")) // Return false if could not retreive the language(better safe than sorry)
				perm = false;
			else 
			    perm = compareIso(iso, vLang);
		}
		return perm;
	}	
	
	/**
	 * Check if the ISO is valid.
	 * @param iso the iso to validate(2 letter code)
	 * @return true if the code belongs to a known language.
	 */
	private boolean validISO(String iso) {
		Vector vLang = TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
		boolean valid = false;
		// A missing or empty language type list makes every code invalid, so every file is
		// rejected.
		if((vLang != null) && (vLang.size() > 0)) {
			int max = vLang.size();
			for(int i = 0; i < max; i++) {
				if(((TypeLanguageRec)vLang.elementAt(i)).getISOCode().equals(iso)) {
					valid = true;
					// Setting i to max ends the loop at the first match.
					i = max;
				}
			}
		}
		return valid;
	}
	
	/**
	 * Compare the ISO codes. Returns true if found.
	 * @param iso the 2 letter ISO code to Compare.
	 * @param vLang the language vector.
	 * @return true if the code was found.
	 */
	private boolean compareIso(String iso, Vector vLang) {
		boolean found = false;

		// The loop stops at the first matching code, and an empty list returns false.
		for(int i = 0; i < vLang.size(); i++) {
			found = iso.equals(((TypeLanguageRec)vLang.elementAt(i)).getISOCode());
			if(found)
			    break;
		}
		return found;
	}
	/**
	 * Returns the 2 letter ISO code from the XML file.
	 * @param xmlFile the XML file name
	 * @return 2 letter iso code.
	 */
	private String getISOFromXMLFile(String xmlFile) {
		String iso = null;

		try {
			// The two characters after the last '-' are taken as the ISO code, so "guide-en.xml"
			// gives "en". With no '-' the index is -1, and the first two characters are used:
			// "ab.xml" gives "ab". A name too short after the dash, such as "doc-e", throws and
			// yields "NULL", which no two-character code can equal.
			int i = xmlFile.lastIndexOf("-");
		    iso = xmlFile.substring(i + 1, i + 3);		
		} catch (Exception e) {
			iso = "NULL";
		}
		return iso;
	}
	
	/**
	 * Validates the import file(s). Returns comma separated list of
	 * file name(s) if invalid.
	 * @return the invalid file names, or an empty string.
	 */
	private String validateImportFile() {
		String invalidFiles = "";
		if(importProperty.getSource() == 2) {
			for (int i = 0; i < files.length; i++) {
				String iso = getISOFromXMLFile(files[i].getName());
			    if(iso.equals("NULL")) {
			    	invalidFiles += ","+files[i].getName();
				} else if(!validISO(iso)) {
					invalidFiles += ","+files[i].getName();
				}
			}
		} else if(importProperty.getSource() == 1) {
			String iso = getISOFromXMLFile(file.getName());
			if(iso.equals("NULL")) 
				invalidFiles += ","+file.getName(); // append on the invalid file name
			else if(!validISO(iso)) 
				invalidFiles += ","+file.getName(); // append on the invalid file name
		}
		//End if inavlid files have been encountered.
		if(invalidFiles.trim().length() != 0 )
		    return invalidFiles.substring(1,invalidFiles.length()); //Get ride of leading comma
        else
            return invalidFiles;
	}
}
