/*
 * Imports products from a CSV file as product drafts, in two phases. startBatch reads the file
 * into productStrVec and turns each line into a ProductDraft in productVec. Along the way it finds
 * or creates the brand, family, project, and either machine/model or subcategory/part-number
 * categories, so some category records are written while parsing. Drafts are written only when the
 * Commit button calls commitImport, which classifies each draft with checkForNewProduct and then
 * inserts it or merges it into a draft made from the existing product. Switches choose the product
 * kind and the insert/update policy. Every loop also ends early once stopProcess clears
 * continueImport.
 */
package com.ibm.nzna.projects.qit.product.productImport;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.CreateProductDraft;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.ResultSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements QuestProcess so the process manager can list this batch and stop it through
 * stopProcess. As an ActionListener it receives clicks from the two buttons passed to setButtons.
 */
public class ProductImport extends Batch implements ProductImportConst, ProductConst, ActionListener, QuestProcess {

	/**
	 * Read once when the object is built. It is stamped as last-touched-by, and as creator or
	 * source, on every draft written here.
	 */
	private String userId = UserSystem.getUserId().trim();
	private String importFilename = null;
	private BatchLogSystem logSystem = null;
	
	private int productActionType = INSERTUPDATE;
	private int productImportType = SYSTEMSONLY;
	private int step = 0;
	/**
	 * Volatile so that a stop request made by stopProcess is seen by the parsing and commit loops,
	 * which check it on each pass.
	 */
	private volatile boolean continueImport = true;
	/**
	 * Set to true only after a parse that produced at least one draft. It enables Commit and
	 * blocks Rerun from then on.
	 */
	private boolean parsingComplete = false;

	/**
	 * Raw file lines in file order; productVec holds the drafts built from them, minus rejected
	 * lines, in the same order.
	 */
	private Vector productStrVec = null;
	private Vector productVec = null;
	
	/**
	 * Total used for progress reporting. parseCSVFile adds the line count to it and rerun puts it
	 * back to 12.
	 */
	private int MAX_NUMBER_OF_STEPS = 12;

	private ActionButton pb_COMMIT = null;
	private ActionButton pb_RERUN = null;

	/**
	 * machineStr, modelStr, subCategoryStr and partNumStr keep column values of the current line
	 * until column 7 builds the categories. Columns 2 to 4 come before column 7, so the values
	 * read are those of the same line.
	 */
	private String machineStr = null;
	private String modelStr = null;
	private String subCategoryStr = null;
	private String partNumStr = null;
	private String warrantyStr = null;
	
	
	/**
	 * setButtons must have been called first, because pb_RERUN is used here. Each phase runs only
	 * if the one before it returned true, and the result is kept in continueImport for the Commit
	 * button.
	 */
	public void startBatch() {
		
		continueImport = true; //re-run the batch

		// Registering the batch lets the user stop it, which reaches stopProcess and clears
		// continueImport.
		ProcessManagerSystem.addProcess(this);

		if (continueImport) {
			//enable rerun; it is disabled again once commit is pressed
			pb_RERUN.setEnabled(true);
			continueImport = parseCSVFile();
		}
		if (continueImport) {
			continueImport = processProductStrVec(productStrVec);
		}
	}
	
	/**
	 * Unregisters the process and logs the two closing steps. The step counter keeps rising across
	 * reruns and is never reset.
	 */
	public void stopBatch() {

		ProcessManagerSystem.removeProcess(this);

		logProgress("Shutting Down", MAX_NUMBER_OF_STEPS, step++);
		logProgress("Batch Completed", MAX_NUMBER_OF_STEPS, step++);

	}

	public void actionPerformed( ActionEvent evt ) {
		if (evt.getSource() == pb_COMMIT) {
			// Commit is honoured only after a successful parse that was not stopped by the user.
			if (continueImport && parsingComplete) {
				// Both buttons are disabled before committing, so a second click cannot start
				// another commit or a rerun during this one.
				pb_COMMIT.setEnabled(false);
				pb_RERUN.setEnabled(false);
				commitImport();
			}
		}
		
		if (evt.getSource() == pb_RERUN) {
			// A rerun is allowed only while no parse has completed. After parsingComplete becomes
			// true, only Commit can act.
			if (!parsingComplete) rerun();
		}
	}	

	
	/**
	 * Returns true when at least one argument is given and none throws. A null or empty array
	 * returns false without logging a section.
	 */
	public boolean readParams(String[] args) {
		boolean ok = false;

		try {
			if (args!=null && args.length>0) {
				int max = args.length;
				int i = 0;

				BatchLogSystem.beginLogSection("Reading Parameters. Number of params passed:"+args.length);
			
				//All parameters are processed after turning them to upper case except for the filename
				for (i = 0; i<max; i++) {
					// Each argument goes in twice: upper-cased for matching the switch, and as
					// given so the filename keeps its case.
					processParam(args[i].toUpperCase(), args[i]);
				}
				
				ok = true;
			
				BatchLogSystem.endLogSection();

			}
		} catch (Exception e) {
			logSevereError(e);
		}
		
		return ok;
	}
	
	public void processParam(String upParam, String paramString)
														throws Exception {

		logProgress("Parameter:"+paramString, MAX_NUMBER_OF_STEPS, step++);

		// The prefix "/FILE:" has six characters, so the name starts at index 6. For example,
		// "/file:Prod.csv" gives "Prod.csv".
		if (upParam.startsWith("/FILE:")) {
			importFilename = paramString.substring(6, upParam.length());
		
		} else if (upParam.startsWith("/INSERTUPDATE")) {
			productActionType = INSERTUPDATE;
		} else if (upParam.startsWith("/INSERT")) {
			productActionType = INSERTONLY;
		} else if (upParam.startsWith("/UPDATE")) {
			productActionType = UPDATEONLY;
		} else if (upParam.startsWith("/SYSTEMS")) {
			productImportType = SYSTEMSONLY;
		} else if (upParam.startsWith("/MONITORS")) {
			productImportType = MONITORSONLY;
		} else if (upParam.startsWith("/OPTIONS")) {
			productImportType = OPTIONSONLY;
		}
	}

/*
 * Reads the input CSV file into productStrVec, one line per entry.
 * The batch is stopped if the file contains no data.
 */
	private final boolean parseCSVFile() {
	
		boolean ok = false;

		logProgress("Parsing import file", MAX_NUMBER_OF_STEPS, step++);

		try {
			// A null or unreadable filename throws here. The exception is logged below and the
			// method returns false.
			BufferedReader inReader = new BufferedReader( new FileReader( importFilename ) );
			String inString = null;
			int stringCount = 0;
			
			// On a rerun the same vector is emptied and refilled, so lines from the earlier run do
			// not remain.
			if (productStrVec != null) {
				productStrVec.removeAllElements();
			} else {
				productStrVec = new Vector(10, 10);
			}

			while((inString = inReader.readLine()) != null) {
				productStrVec.addElement(inString);				
				stringCount++;
			}
			
			// An empty file stops the batch. Returning false keeps startBatch from building
			// drafts.
			if (productStrVec.size() == 0) {
				logError("The import file contains no data.");
				stopBatch();
			} else {
				ok = true;
				
				// Each line adds one progress step. For example, a 5-line file raises the total
				// from 12 to 17.
				MAX_NUMBER_OF_STEPS = MAX_NUMBER_OF_STEPS + stringCount;
			}

			inReader.close();
			
		} catch (Exception e) {
			logSevereError(e);
		}
		
		return ok;
	}

	/**
	 * Builds one draft per line, stopping early if the user stops the import. A line rejected by
	 * createProductDraft (null) is skipped; its error is already logged and later lines still run.
	 * Returns true only when at least one draft was built.
	 */
	private final boolean processProductStrVec(Vector productStrVec) {
	
		boolean ok = false;
		int stringCount = productStrVec.size();
		int i = 0;
		ProductDraft tempProduct = null;
		Product currentProduct = null;

		try {
		
			if (productVec != null) {
				productVec.removeAllElements();
			} else {
				productVec = new Vector(10, 10);
			}
			
			for (i=0; i<stringCount && continueImport; i++) {
				tempProduct = createProductDraft(productStrVec.elementAt(i).toString(), i);
				
				currentProduct = tempProduct;
				if (currentProduct != null) {
					productVec.addElement(currentProduct);
					// Options are identified by part number, while systems and monitors are
					// identified by product number.
					if (productImportType == OPTIONSONLY) {
						logProgress("Parsed PartNumber:    " + currentProduct.getPartNumber().toString(), MAX_NUMBER_OF_STEPS, step++);
					} else {
						logProgress("Parsed ProductNumber: " + currentProduct.getProdNum(), MAX_NUMBER_OF_STEPS, step++);
					}
					logProgress("       Description:   " + currentProduct.getDescription(), MAX_NUMBER_OF_STEPS, step++);
				}
			}
			
			// Both an empty result and a user stop end the batch. Only the empty case logs its own
			// error, because stopProcess has already logged the stop.
			if (productVec.size() == 0 || !continueImport) {
				if (productVec.size() == 0) {
					logError("There are no products to import.");
				}
				stopBatch();
			} else {
				ok = true;

				logProgress("Parsing Complete. Please press the Commit button to commit these Products.", MAX_NUMBER_OF_STEPS, step++);

				parsingComplete = true;
				
				// On success the batch leaves the process manager and enables Commit. The drafts
				// wait in productVec until commitImport runs.
				ProcessManagerSystem.removeProcess(this);
				
				pb_COMMIT.setEnabled(true);
			}
			
		} catch (Exception e) {
			logSevereError(e);
		}
		
		return ok;
	}
	
	/**
	 * Returns the filled draft, or null when any field fails, a required column is missing, the
	 * user stops the import, or an exception occurs.
	 */
	private final ProductDraft createProductDraft(String inCSVProductData, int lineNumber) {
	
		ProductDraft tempProduct = null;		
		StringTokenizer inCSVLine = null;
		int fieldNumber = 0;
		String currentString = null;
		boolean continueProcessing = true;

		// Moves to 1-based row numbers so error messages match the file's line numbers.
		lineNumber++; //to account for zero based addressing

		try {
			tempProduct = new ProductDraft();
			
			// StringTokenizer does not return empty tokens between adjacent commas, so a column
			// left empty is not seen and later values shift left. Only a token made of spaces
			// arrives as empty after trim.
			inCSVLine = new StringTokenizer(inCSVProductData, ",");		
			
			// Reading stops at the first field that fails. So column 7, which needs the family
			// from column 1, runs only once that family has been set. For options, fieldNumber
			// skips 4, so the fifth token is the description.
			while (inCSVLine.hasMoreTokens() && continueProcessing && continueImport) {
				
				//options have no model column
				if (fieldNumber == 4 && productImportType == OPTIONSONLY) fieldNumber++;

				// Tokens are trimmed, so surrounding spaces count neither toward the length limits
				// nor toward lookups.
				currentString = inCSVLine.nextToken().trim();
				continueProcessing = processProductString(tempProduct, currentString, lineNumber, fieldNumber);				

				fieldNumber++;
			}
			
			// A user stop discards even a fully read line.
			if (!continueImport) {
				tempProduct = null;
			} else {
				//the line ended before all required fields were read
				if (continueProcessing && ((fieldNumber<8 && productImportType!=OPTIONSONLY) ||
				   (fieldNumber<8 && productImportType==OPTIONSONLY))) {
					// Columns 0 to 7 are required. For options, a line "B,F,PN,SC,Desc,Loc,Proj"
					// counts 0, 1, 2, 3, then jumps to 5, 6, 7 and ends with fieldNumber 8, which
					// passes. A line with one token fewer ends at 7 and is rejected.
					logError("The product is missing one or more required fields on line: "+lineNumber);
					continueProcessing = false;
				}
				
				if (!continueProcessing) {
					tempProduct = null;
				}
			}
			
		} catch (Exception e) {
			logSevereError(e);
			tempProduct = null;
		}
		
		return tempProduct;

	} //createProductDraft


	/**
	 * Handles one column and returns true to keep reading the line. On false, the error has
	 * already been logged with the row number. Column 7 depends on state left by earlier columns:
	 * the family on the draft and the machine/model or subcategory/part-number strings in fields.
	 */
	private final boolean processProductString(ProductDraft tempProductDraft, String currentString,  int lineNumber, int fieldNumber) {
		
		boolean ok = false;
		TypeCategoryRec currentTypeCatRec = null;
		
		switch (fieldNumber) {
			
			case 0: //brand
				if (currentString.length() != 0) {
					// The brand must already exist as a category; it is never created here.
					currentTypeCatRec = TypeCategory.getCategory(currentString, "brand");
					if (currentTypeCatRec != null) {
						tempProductDraft.setBrand(currentTypeCatRec);
						ok = true;
					} else {
						logError("The brand on row "+lineNumber+" was not found. Brand:"+currentString);
					}
				} else {
					logError("The Brand on row "+lineNumber+" is missing and is required.");
				}
				
				break;
			
			case 1: //family
				if (currentString.length() != 0) {
					currentTypeCatRec = TypeCategory.getCategory(currentString, "family");
				
					if (currentTypeCatRec != null) {
						tempProductDraft.setFamily(currentTypeCatRec);
						ok = true;
					} else {
						logError("The Family on row "+lineNumber+" was not found. Family:"+currentString);
					}
				} else {
					logError("The Family on row "+lineNumber+" is missing and is required.");
				}
				
				break;
			
			// Column 2 is the part number for options and is ignored for other kinds.
			case 2:

				if (productImportType == OPTIONSONLY) { //This is PartNumber!

					if (currentString.length() != 0) {
						// Only stored here; the category is resolved in column 7, once the project
						// is known.
						partNumStr = new String(currentString);
						
						ok = true;

					}
					else {
						logError("The Part Number on row "+lineNumber+" is missing and is required.");
					}

				} else { //column not used for this product type
					ok = true;
				}
				break;
			
			case 3:

				if (productImportType == OPTIONSONLY) { //This is SubCategory!

					if (currentString.length() != 0) {
						subCategoryStr = new String(currentString);
						
						ok = true;

					}
					else {
						logError("The OBI Family Type on row "+lineNumber+" is missing and is required.");
					}

				} else { //this is Machine
					
					if (currentString.length() != 0) {
	
						machineStr = new String(currentString);
						
						ok = true;
	
					}
					else {
						logError("The Machine on row "+lineNumber+" is missing and is required.");
					}
				
				}
				break;
			
			case 4: //model
				if (currentString.length() != 0) {

					modelStr = new String(currentString);
					
					ok = true;

				}
				else {
					logError("The Model on row "+lineNumber+" is missing and is required.");
				}
				break;
			
			case 5: //description
				if (currentString.length() != 0) {
					// Descriptions of up to 254 characters are accepted; 255 or more is rejected.
					if (currentString.length() > 254) {
						logError("The Description on row "+lineNumber+" exceeds the 254 character limit.");
					} else {
						tempProductDraft.setDescription(currentString);
						ok = true;
					}
				} else {
					logError("The Description on row "+lineNumber+" is missing and is required.");
				}
				
				break;
			
			case 6: //locale
				if (currentString.length() != 0) {
					// The whole column is parsed as a list of countries with their dates; see
					// processLocaleString.
					ok = processLocaleString(tempProductDraft, currentString, lineNumber);
				} else {
					logError("The Locale on row "+lineNumber+" is missing and is required.");
				}

				break;

			case 7: //project
				currentTypeCatRec = null;

				if (currentString.length() != 0) {

					// The project is looked up by description under the family set in column 1. If
					// none exists it is created, together with its draft twin.
					currentTypeCatRec = TypeCategory.getCategoryFromDescription(currentString, "project", tempProductDraft.getFamily().getInd());
					if (currentTypeCatRec != null) {
						tempProductDraft.setProject(currentTypeCatRec);
					}
					else {
						currentTypeCatRec = createProject(tempProductDraft.getFamily().getInd(), currentString);
						tempProductDraft.setProject(currentTypeCatRec);
					}
				}
				else {
					//If not provided, because it is not a required field, enter 'Default'
					currentTypeCatRec = TypeCategory.getCategoryFromDescription("Default", "project", tempProductDraft.getFamily().getInd());
					if (currentTypeCatRec != null) {
						tempProductDraft.setProject(currentTypeCatRec);
					}
					else {
						currentTypeCatRec = createProject(tempProductDraft.getFamily().getInd(), "Default");
						tempProductDraft.setProject(currentTypeCatRec);
					}
				}

				if (productImportType != OPTIONSONLY) { //This is Machine

					TypeCategoryRec tempMachineTypeCatRec = null;
					TypeCategoryRec tempModelTypeCatRec = null;
					// The machine is looked up among the drafts under the project just set, and a
					// missing one is created as a draft under that same project record and written
					// at once (as BrandMapDlg does). This keeps the chain family, project, machine,
					// model; for options it is subcategory and part number.
					tempMachineTypeCatRec = TypeCategory.getDraftCategoryFromDescription(machineStr, "machine", tempProductDraft.getProject().getInd());
					// currentTypeCatRec holds the project resolved above, so a new machine draft
					// is created under the same project index that the lookup used. It is written
					// at once so later lines find it.
					if (tempMachineTypeCatRec == null) {
						tempMachineTypeCatRec = TypeCategory.createDraftTypeCategory(currentTypeCatRec.getInd(),
																			machineStr,
																			"machine",
																			"", "",
																			0,
																			"N",
																			"QUEST");
						tempMachineTypeCatRec.writeToDatabase();
						tempProductDraft.setMachine(tempMachineTypeCatRec);
					}
					else {
						tempProductDraft.setMachine(tempMachineTypeCatRec);
					}
					// The model is looked up as a live category under the machine. When it is
					// missing, lazyCreateTypeCategory is used and no writeToDatabase follows here,
					// unlike the machine.
					tempModelTypeCatRec = TypeCategory.getCategoryFromDescription(modelStr, "model", tempProductDraft.getMachine().getInd());
					if (tempModelTypeCatRec == null) {
						tempModelTypeCatRec = TypeCategory.lazyCreateTypeCategory(tempProductDraft.getMachine().getInd(),
																			modelStr,
																			"model",
																			"", "",
																			0,
																			"N",
																			"QUEST");

						tempProductDraft.setModel(tempModelTypeCatRec);
					}
					else {
						tempProductDraft.setModel(tempModelTypeCatRec);
					}

					ok = true;
					
				} else { //This is PartNumber:

					TypeCategoryRec tempSubCatTypeCatRec = null;
					TypeCategoryRec tempPartNumTypeCatRec = null;
					// Same pattern as the machine: the subcategory draft is found or created under
					// the project and written at once. The part number is then found, or lazily
					// created, under it.
					tempSubCatTypeCatRec = TypeCategory.getDraftCategoryFromDescription(subCategoryStr, "subcategory", tempProductDraft.getProject().getInd());
					TypeCategoryRec tempSubCategoryRec = null;
					if (tempSubCatTypeCatRec == null) {
						tempSubCategoryRec = TypeCategory.createDraftTypeCategory(currentTypeCatRec.getInd(),
																			subCategoryStr,
																			"subcategory",
																			"", "",
																			0,
																			"N",
																			"QUEST");
						tempSubCategoryRec.writeToDatabase();
						tempProductDraft.setSubCategory(tempSubCategoryRec);
					} else {
						tempProductDraft.setSubCategory(tempSubCatTypeCatRec);
					}
					tempPartNumTypeCatRec = TypeCategory.getCategoryFromDescription(partNumStr, "partnum", tempProductDraft.getSubCategory().getInd());
					if (tempPartNumTypeCatRec == null) {
						tempPartNumTypeCatRec = TypeCategory.lazyCreateTypeCategory(tempProductDraft.getSubCategory().getInd(),
																				partNumStr,
																				"partnum",
																				"", "",
																				0,
																				"N",
																				"QUEST");
						tempProductDraft.setPartNumber(tempPartNumTypeCatRec);
					} else {
						tempProductDraft.setPartNumber(tempPartNumTypeCatRec);
					}

					ok = true;

				}
				break;

			case 8: //comment
			
				// The comment column is optional as a whole, since the required-field check stops
				// at column 7. If a comment token is present, it must be non-blank and at most
				// 1024 characters.
				if (currentString.length() != 0) {
					if (currentString.length() > 1024) {
						logError("The Comment on row "+lineNumber+" exceeds the 1024 character limit.");
					} else {
						tempProductDraft.setComment(currentString);
						ok = true;
					}
				} else {
					logError("The Comment on row "+lineNumber+" is missing and is required.");
				}
				
				break;

			case 9: //warranty
										
				if (currentString.length() != 0) {
					// A result of 0 means the warranty name was not found. An empty warranty is
					// accepted and leaves the draft's warranty unset.
					int tempInt = TypeList.getInstance().indFromString(currentString, TypeList.TYPE_WARRANTY);
					if (tempInt != 0) {
						tempProductDraft.setWarranty(tempInt);
						ok = true;
					} else {
						logError("The Warranty on row "+lineNumber+" was not found. Warranty:"+currentString);
					}
				} else {
			
					ok = true;
				}
				
				break;
			
			case 10: //offering
				if (currentString.length() != 0) {			
					// Offering and customer are stored as whatever indFromString returns, with no
					// check for a zero result.
					tempProductDraft.setOffering(TypeList.getInstance().indFromString(currentString, TypeList.TYPE_OFFERING));
				}
				ok = true;
				break;

			case 11: //customer
				
				if (currentString.length() != 0) {			
					tempProductDraft.setCustomer(TypeList.getInstance().indFromString(currentString, TypeList.TYPE_CUSTOMER));
				}
				ok = true;
				break;

			// Tokens beyond column 11 are read and ignored.
			default: //nothing in optional parameters
				ok = true;
		}
		
		return ok;
	
	}

	/**
	 * Makes a new project under the family as BrandMapDlg does: a live record and its draft twin
	 * with the same index, both written at once, so that the drafts saved later find the project
	 * among the draft categories and do not write it again.
	 */
	private static TypeCategoryRec createProject(int familyInd, String description) {
		TypeCategoryRec project = TypeCategory.createTypeCategory(familyInd, description, "project", "", "", 0, "N", "QUEST");
		// The draft record takes project.getInd(), so the live project must be created first to
		// have an index to share.
		TypeCategoryRec draftProject = TypeCategory.createDraftTypeCategory(project.getInd(), familyInd, description, "project", "", "", 0, "N", "QUEST");
		project.writeToDatabase();
		draftProject.writeToDatabase();
		return project;
	}

	/**
	 * The column format is "CC:d1;d2;...;d10", repeated for each further country, with a semicolon
	 * after d10 before the next code. The semicolon appended on entry ends the last date. For
	 * "US:a;b;c;d;e;f;g;h;i;j", the ten dates are read, startPos moves past the final added
	 * semicolon to the string length, no colon is found, and the locale is stored. The result is
	 * true only on that clean end.
	 */
	private final boolean processLocaleString(ProductDraft tempProductDraft, String currentString, int lineNumber) {
		
		boolean ok = false;
		String tempStr = currentString + ";"; //add a ";" to make it easier
		int startPos = 0;
		int nextPos = 0;
		int countryInt = 0;
		LocaleRec tempLocaleRec = new LocaleRec();
		int tempProdDateVecIndex = 0;
		ProductDate tempProductDate = null;
		boolean done = false;
		boolean encounteredError = false;

		while (!done && !encounteredError && continueImport) {
		
			nextPos = tempStr.indexOf(":", startPos);
			if (nextPos != -1) {	
				// The country code is the text from startPos up to the colon. A result of 0 means
				// the code is unknown, and the whole locale is rejected.
				countryInt = TypeList.getInstance().indFromString(tempStr.substring(startPos, nextPos).trim(), TypeList.TYPE_COUNTRYCODE);

				if (countryInt != 0) {
					tempLocaleRec.addCountry(countryInt);
				} else {
					logError("The Country on row "+lineNumber+" was not found. Country: "+tempStr.substring(startPos, nextPos).trim());
					encounteredError = true;
				}
			} else {
			
				// Having no colon is the normal end only when startPos has passed the last
				// character. Any leftover text without a colon is reported as a missing country.
				if (startPos >= tempStr.length()) {
					tempProductDraft.setLocale(tempLocaleRec);
					done = true;
					ok = true;
				} else {
					logError("The Country on row "+lineNumber+" is missing and is required.");
					encounteredError = true;
				}
			}
			
			//each country is followed by ten dates
			while (!done && !encounteredError && tempProdDateVecIndex < 10 && continueImport) {
				// Each date starts after the previous colon or semicolon and runs to the next
				// semicolon. The index chooses the date kind in fixed order, from announced
				// through ship-support.
				startPos = nextPos + 1;
				nextPos = tempStr.indexOf(";", startPos);
			
				if (nextPos != -1) {												
					switch (tempProdDateVecIndex) {
						
						case 0: tempProductDate = new ProductDate(ANNOUNCED_DATE);
								break;
						case 1: tempProductDate = new ProductDate(PRE_ANNOUNCED_DATE);
								break;
						case 2: tempProductDate = new ProductDate(GA_DATE);
								break;
						case 3: tempProductDate = new ProductDate(WITHDRAWN_DATE);
								break;
						case 4: tempProductDate = new ProductDate(EO_SERVICE_DATE);
								break;	
						case 5: tempProductDate = new ProductDate(EO_PROD_DATE);
								break;	
						case 6: tempProductDate = new ProductDate(EO_MAN_DATE);
								break;			
						case 7: tempProductDate = new ProductDate(EO_MARKET_DATE);
								break;
						case 8: tempProductDate = new ProductDate(FIRST_ORDER_DATE);
								break;
						case 9: tempProductDate = new ProductDate(SHIP_SUPPORT_DATE);
								break;
					}
					
					// The date is converted to four-digit-year form before it is checked. A zero
					// result from checkDate is taken as valid.
					String inputDateStr = CDate.format4DigitYear(tempStr.substring(startPos, nextPos), CDate.DATE_DATE);				
					
					if (CDate.checkDate(inputDateStr, CDate.DATE_DATE) == 0) {
						tempProductDate.setActualDate(inputDateStr);
						// Each date carries the country code of its group, so dates of different
						// countries stay apart on one draft.
						tempProductDate.setCountryCodeInd(countryInt);
						tempProductDraft.addDate(tempProductDate);						
					} else {
						logError("A date in row "+lineNumber+" is formatted incorrectly.  The date was: "+inputDateStr);
						encounteredError = true;
					}
				}
				else {
					logError("One or more dates in row "+lineNumber+" is missing and is required.");
					encounteredError = true;
				}
				tempProdDateVecIndex++;
			}
			// Moves past the semicolon after the tenth date to the next country code, and resets
			// the date counter for that country.
			startPos = nextPos + 1;
			tempProdDateVecIndex = 0; //reset
		}
		
		if (!continueImport) {
			ok = false;
		}
		
		return ok;
		
	}

	/**
	 * Commits drafts in parse order and stops early on a user stop. Each draft is classified
	 * first; a new product is inserted, and an existing one is merged through
	 * importCreateProductDraft. A duplicate draft or a classification error counts as a failure.
	 * Each result is logged, but one failure does not stop the rest.
	 */
	public void commitImport() {
	
		int currentImportStatus = 0;
		boolean importFlag = true;
		
		ProductDraft currentProductDraft = null;
		
		if (productVec != null && productVec.size()>0) {

			int counter = 0;
			int max = productVec.size();
						
			while (counter < max && continueImport) {
				currentProductDraft = (ProductDraft)productVec.elementAt(counter);
				// currentImportStatus is reset for each draft. Only the duplicate and error
				// branches set it to 1, which forces the failure message whatever importFlag
				// holds.
				currentImportStatus = 0;
				switch ((checkForNewProduct(currentProductDraft))) {
					case NEW_PRODUCT:
						 importFlag = importProductDraft(currentProductDraft);
						 break;
					case EXISTING_PRODUCT:
						 importFlag = importCreateProductDraft(currentProductDraft);
						 break;
					case DRAFT_EXISTS:
							if (productImportType == OPTIONSONLY) {
								logError("The Product Draft you attempted to import already exists for Part Number:"+currentProductDraft.getPartNumber().toString());
							} else {
								logError("The Product Draft you attempted to import already exists for Product Number:"+currentProductDraft.getProdNum());
							}
							currentImportStatus = 1;
							break;
					// Reached when checkForNewProduct returns -1 after an exception.
					default:
						 currentImportStatus = 1;
						 break;					 
				}
			
				counter++;
				if (importFlag && currentImportStatus == 0) {
					
					if (productImportType == OPTIONSONLY){
						logProgress("Committed Product:"+currentProductDraft.getPartNumber().toString(), MAX_NUMBER_OF_STEPS, step++);						
					} else {
						logProgress("Committed Product:"+currentProductDraft.getProdNum(), MAX_NUMBER_OF_STEPS, step++);
					}

				} else {
					if (productImportType == OPTIONSONLY){
						logProgress("Unable to commit Product:"+currentProductDraft.getPartNumber().toString(), MAX_NUMBER_OF_STEPS, step++);						
					} else {
						logProgress("Unable to commit Product:"+currentProductDraft.getProdNum(), MAX_NUMBER_OF_STEPS, step++);
					}
				}
			}
		
			logProgress("Shutting Down", MAX_NUMBER_OF_STEPS, step++);
			logProgress("Batch Completed", MAX_NUMBER_OF_STEPS, step++);
			
		} //if productVec is not null
	} //commitImport
	
	/*
	 * Checks whether a draft or a published product exists with the prodnum/ partnumber.
	 * Returns 2 if an active draft already exists, 0 if no published product
	 * exists, 1 if one does, and -1 on error.
	 */
	public int checkForNewProduct(ProductDraft tempProductDraft) {
		
		int ret = EXISTING_PRODUCT;
		int productInd = 0;
		TypeCategoryRec tempTypeCatRec = null;		
		try {
			if (productImportType == OPTIONSONLY){
				// Live lookup of the part number under the draft's subcategory index, used only if
				// no active draft is found.
				tempTypeCatRec = TypeCategory.getCategoryFromDescription(tempProductDraft.getPartNumber().toString(), tempProductDraft.getSubCategory().getInd());
				/*
				 * Look for a draft with the same project / subcategory / part number
				 * in the draft categories.
				 */
				TypeCategoryRec familyRec = TypeCategory.getDraftCategoryFromDescription(
						tempProductDraft.getProject().toString(), "project", 
						tempProductDraft.getFamily().getInd());
				TypeCategoryRec subCatRec = null;
				TypeCategoryRec partNoRec = null;
				// familyRec holds the draft project found under the family. Each later lookup runs
				// only if the one before it found a record.
				if ( familyRec != null )
					subCatRec = TypeCategory.getDraftCategoryFromDescription(
												tempProductDraft.getSubCategory().toString(), 
												"subcategory", 
												familyRec.getInd());
				if ( subCatRec != null )
					partNoRec = TypeCategory.getDraftCategoryFromDescription(
							tempProductDraft.getPartNumber().toString(), 
							"partnum",
							subCatRec.getInd());
				if ( partNoRec != null ){
					productInd = ProductSQL.getDraftProductIndFromModel(partNoRec);
					// A draft product index counts only if draftExists finds it with no stop date.
					if (productInd != 0 && draftExists(productInd ) ) ret = DRAFT_EXISTS; // draft found
				}
				if (ret != DRAFT_EXISTS) {
					if (tempTypeCatRec != null) {
						productInd = ProductSQL.getProductIndFromModel(tempTypeCatRec);
						if (productInd == 0) {
							ret = NEW_PRODUCT;
						}
						
					} else {
						ret = NEW_PRODUCT;
					}
				}
			} else {
				// Live lookup of the machine under the project index. The model is then looked up
				// under that machine below.
				tempTypeCatRec = TypeCategory.getCategoryFromDescription(tempProductDraft.getMachine().toString(),tempProductDraft.getProject().getInd());
				/*
				 * Look for a draft with the same project / machine / model
				 * in the draft categories.
				 */
				TypeCategoryRec familyRec = TypeCategory.getDraftCategoryFromDescription(
						tempProductDraft.getProject().toString(), "project", 
						tempProductDraft.getFamily().getInd());
				TypeCategoryRec machRec = null;
				TypeCategoryRec modRec = null;
				if ( familyRec != null )
					machRec = TypeCategory.getDraftCategoryFromDescription(
												tempProductDraft.getMachine().toString(), 
												"machine", 
												familyRec.getInd());
				if ( machRec != null ) {
					modRec = TypeCategory.getDraftCategoryFromDescription(
							tempProductDraft.getModel().toString(), 
							"model",
							machRec.getInd());
					if ( modRec != null ){
						productInd = ProductSQL.getDraftProductIndFromModel(modRec);
						if (productInd != 0 && draftExists(productInd ) ) ret = DRAFT_EXISTS; // draft found
					}
				}
				if (ret != DRAFT_EXISTS) {
					if (tempTypeCatRec != null) {
						tempTypeCatRec = TypeCategory.getCategoryFromDescription(tempProductDraft.getModel().toString(), tempTypeCatRec.getInd());
						if (tempTypeCatRec != null) {
							productInd = ProductSQL.getProductIndFromModel(tempTypeCatRec);
							if (productInd == 0) {
								ret = NEW_PRODUCT;
							}
						} else {
							ret = NEW_PRODUCT;
						}
					} else {
						ret = NEW_PRODUCT;
					}
				}
			}
		} catch (Exception e) {
			// Any exception yields -1, which commitImport treats as a failure for this draft.
			logError(e.toString());
			ret = -1;		
		}
		return ret;
	} 

	/*
	 * Inserts the product draft as a new draft. Nothing is written when
	 * the import only allows updates.
	 */
	private final boolean importProductDraft(ProductDraft productDraftToImport) {
		
		boolean ok = false;

		int sqlErrorCode = 0;
		if (productActionType == UPDATEONLY) {
			if (productImportType == OPTIONSONLY){
				logError("The Product Draft could not be updated. A Product with Part Number:"+productDraftToImport.getPartNumber().toString()+" does not exist.");
			} else {
				logError("The Product Draft could not be updated. A Product with Product Number:"+productDraftToImport.getProdNum()+" does not exist.");
			}
		} else {
			//Continue with DB stuff - do insert
			productDraftToImport.setProductType(productImportType);
			// The user id is used as last-touched-by, creator and source; input is "Author" and
			// work-required is 1.
			productDraftToImport.setLastTouchedBy(userId);
			productDraftToImport.setWorkRequired(1);
			productDraftToImport.setCreatedBy(userId);
			productDraftToImport.setInput("Author");
			productDraftToImport.setSource(userId);
			sqlErrorCode = productDraftToImport.writeToDatabase();
			if (sqlErrorCode == 0) {
				//sqlErrorCode = 0, i.e. everything went okay
				ok = true;
				
			} else { //There was an error
				logError("The Product Draft could not be imported due to SQL Error: " + sqlErrorCode);
			}
		} //end of updateAction

		return ok;
	}

	/**
	 * Imports the product Draft
	 */
	private final boolean importCreateProductDraft(ProductDraft productDraftToImport) {

		boolean ok = false;
		
		CreateProductDraft createProductDraft = null;
		ProductDraft createProductDraft_ProductDraft = null;
		String newPublish = null;
		String newSource = null;
		int sqlErrorCode = 0;

		try {

			if (productActionType == INSERTONLY) {
				if (productImportType == OPTIONSONLY){
					logError("The Product Draft could not be inserted.  A Product already exists for Part Number:"+productDraftToImport.getPartNumber().toString());
				} else {
					logError("The Product Draft could not be inserted.  A Product already exists for Product Number:"+productDraftToImport.getProdNum());
				}
			} else {
			
				if (productImportType == OPTIONSONLY){
					createProductDraft = ProductDraft.createProductDraft(productDraftToImport.getPartNumber().toString());												
				} else {
					TypeCategoryRec family = productDraftToImport.getFamily();
					createProductDraft = ProductDraft.createProductDraft(family, productDraftToImport.getMachine().toString(), productDraftToImport.getModel().toString());
				}

				// Every code except 4 leaves ok false, so the product is reported as not
				// committed.
				switch (createProductDraft.getReturnCode()) {

					case 1:
						if (productImportType == OPTIONSONLY){
							logError("The Product Draft you attempted to import already exists for Part Number:"+productDraftToImport.getPartNumber().toString());
						} else {
							logError("The Product Draft you attempted to import already exists for Product Number:"+productDraftToImport.getProdNum());
						}
						break;
					
					case 2:
						if (productImportType == OPTIONSONLY){
							logError("The Product Draft you attempted to import already exists and is in the recycling bin for Part Number:"+productDraftToImport.getPartNumber().toString());
						} else {
							logError("The Product Draft you attempted to import already exists and is in the recycling bin for Product Number:"+productDraftToImport.getProdNum());
						}
						break;
					
					case 3:
						if (productImportType == OPTIONSONLY){
							logError("The Product Draft you attempted to import for Part Number:"+productDraftToImport.getPartNumber().toString()+" already exists and is a misfit");
						} else {
							logError("The Product Draft you attempted to import for Product Number:"+productDraftToImport.getProdNum()+" already exists and is a misfit");
						}
						break;
						
					case 4:

						createProductDraft_ProductDraft = createProductDraft.getProductDraft();

						newPublish = createProductDraft_ProductDraft.getPublish();
						
						// With UPDATEONLY, a returned draft whose publish flag is "N" is refused.
						if (productActionType == UPDATEONLY && newPublish.equals("N")) {

							if (productImportType == OPTIONSONLY){
								logError("The Product Draft could not be updated. A Product with Part Number:"+createProductDraft_ProductDraft.getPartNumber().toString()+" does not exist.");
							} else {
								logError("The Product Draft could not be updated. A Product with Product Number:"+createProductDraft_ProductDraft.getProdNum()+" does not exist.");
							}

						} else {
											
							/**
							 * Now reset the values for the newly created Product
							 * OVERWRITE LOCALE
							 */
							createProductDraft_ProductDraft.setCustomer(productDraftToImport.getCustomer());
							createProductDraft_ProductDraft.setDates(productDraftToImport.getDates());
							createProductDraft_ProductDraft.setDescription(productDraftToImport.getDescription());
							createProductDraft_ProductDraft.setLocale(productDraftToImport.getLocale());
							createProductDraft_ProductDraft.setOffering(productDraftToImport.getOffering());
							createProductDraft_ProductDraft.setWarranty(productDraftToImport.getWarranty());
							//include type (System, Monitor, Option)
							createProductDraft_ProductDraft.setProductType(productImportType);
							createProductDraft_ProductDraft.setLastTouchedBy(userId);
							createProductDraft_ProductDraft.setInput("Author");

							// The draft is written only under UPDATEONLY, or under INSERTUPDATE
							// when publish is "Y". INSERTUPDATE with "N" copies the values but
							// writes nothing and returns false.
							if (productActionType == UPDATEONLY || (productActionType == INSERTUPDATE && newPublish.equals("Y"))) {
								createProductDraft_ProductDraft.setWorkRequired(2);
								//OPIC sources keep their value with the userId appended
								String tempSource = createProductDraft_ProductDraft.getSource();
								// A source starting with "OPIC/M" keeps its value and gets the
								// user id appended, so "OPIC/M1" for user abc becomes
								// "OPIC/M1-abc". Any other source is replaced by the user id.
								if(tempSource.startsWith("OPIC/M")) {
									newSource = new String(tempSource+"-"+userId);
									createProductDraft_ProductDraft.setSource(newSource);
								} else {
									createProductDraft_ProductDraft.setSource(userId);
								}
								
								sqlErrorCode = createProductDraft_ProductDraft.writeToDatabase();
							
								if (sqlErrorCode == 0) { //Everything went okay
								
									ok = true;
									
								} else { //There was some error								
									logError("The Product Draft could not be imported due to SQL Error: " + sqlErrorCode);
								}
								
							} //if productAction is ok status = ok (update phase)

						} // end else update and... status

						break;

					case 5:
						if (productImportType == OPTIONSONLY){
							logError("The Product Draft could not be created due to SQL Error: "+createProductDraft.getSqlCode()+" for Part Number:"+productDraftToImport.getPartNumber().toString());
						} else {
							logError("The Product Draft could not be created due to SQL Error: "+createProductDraft.getSqlCode()+" for Product Number:"+productDraftToImport.getProdNum());
						}
						break;

					default:
						if (productImportType == OPTIONSONLY){
							logError("The Product Draft could not be created due to an error for Part Number:"+productDraftToImport.getPartNumber().toString());
						} else {
							logError("The Product Draft could not be created due to an error for Product Number:"+productDraftToImport.getProdNum());
						}
						break;
				}
			}
		} catch (Exception e) {
			logSevereError(e);
			logError(e.toString());
		}		
		
		return ok;
	}

	public String getProcessName() {
		return Str.getStr(STR_PRODUCT_IMPORT);
	}
	
	/**
	 * Only clears the flag and logs the request. The running loop ends at its next check, and the
	 * method that owns the loop stops the batch.
	 */
	public void stopProcess() {
		continueImport = false;
		logProgress("**Product Import was stopped by user request.**", MAX_NUMBER_OF_STEPS, step++);
	}

	/**
	 * Must be called before startBatch. This object listens to both buttons, and actionPerformed
	 * tells them apart by source.
	 */
	public void setButtons(ActionButton inp_COMMIT, ActionButton inp_RERUN) {
		pb_COMMIT = inp_COMMIT;
		pb_RERUN = inp_RERUN;
		pb_COMMIT.addActionListener(this);
		pb_RERUN.addActionListener(this);
	}
	
	/**
	 * Resets the progress total before parsing again, because parseCSVFile adds the line count on
	 * each run. The step counter is not reset.
	 */
	public void rerun() {
		stopBatch();
		MAX_NUMBER_OF_STEPS = 12;
		logProgress("Rerunning the Batch", MAX_NUMBER_OF_STEPS, step++);
		startBatch();
	}
	
	/**
	 * Checks whether an active draft product exists.
	 *
	 * @param	productInd	The product index to find.
	 * @return	true if a draft with this index and no stop date exists
	 */
	public boolean draftExists(int productInd) {
		SQLMethod sqlMethod = null;
		ResultSet rset = null;
		boolean retval = false;

		sqlMethod = new SQLMethod(1,"ProductImport.findDraft ( "+productInd+" )",5);

		try {
			// The index is an int joined into the SQL text. Only rows with a null STOPDATE count
			// as active.
			rset = sqlMethod.createStatement().executeQuery("SELECT PRODUCTIND FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = "+productInd+
										" AND STOPDATE IS NULL FOR FETCH ONLY");
			if (rset.next()) retval = true;
			rset.close();
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		sqlMethod.close();
		return retval;
	}
	
	/**
	 * Opens the batch log under the name ProductImport and reads the switches. The result of
	 * readParams seeds continueImport.
	 */
	public ProductImport(String[] args) {
		logSystem = new BatchLogSystem("ProductImport",this);
		continueImport = readParams(args);
	}

}
