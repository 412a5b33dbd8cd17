/*
 * Writes a chosen set of product rows to a CSV file on a background thread that the constructor
 * starts, and reports status text, a running count and completion through a ProductExportListener.
 * run opens the file and writes a header row of field names, picks the product list by export
 * type, then for each row reads the full product, builds one quoted line through getFieldString
 * and frees the product again. The volatile cancel flag lets another thread stop the row loops in
 * run and getRowsFromView between rows. productExportComplete is called at the end of run after
 * both the success branch and the open-failure branch.
 */
package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Exports the products to a CSV file. Each product is read in full
 * before its fields are written out.
 */
public class ProductExport implements AppConst, ProductConst, Runnable {
	private ProductExportProperty exportProperty = null;
	private ProductExportListener listener = null;
	private FileOutputStream outFile = null;
	/**
	 * Set by cancel() on the caller's thread and read by the export thread; volatile makes the
	 * change visible there without locking.
	 */
	private volatile boolean cancel = false;

	/**
	 * Starts the export. Uses a seperate thread to do the export
	 */
	public ProductExport(ProductExportProperty e, ProductExportListener l) {
		// Both fields are assigned before the thread starts, because run uses them straight away.
		exportProperty = e;
		listener = l;
		(new Thread(this)).start();
	}

	/**
	 * Handles the export of the products on this thread.
	 */
	public void run() {
		Vector products = null;
		listener.productExportStatusChange("Opening export file");
		if (openFile()) {
			listener.productExportStatusChange("Gathering list of products");
			// Type 1 runs the view's SQL, 2 uses the checked products and 3 the viewable ones; any
			// other value leaves products null, which the check below reports as nothing to
			// export.
			switch (exportProperty.getExportType()) {
			case 1:
				products = getRowsFromView();
				break;
			case 2:
				products = exportProperty.getSelectedProducts();
				break;
			case 3:
				products = exportProperty.getViewableProducts();
				break;
			}
			System.gc();
			try {
				// sleep is static, so this pauses the export thread itself for half a second.
				Thread.currentThread().sleep(500);
			} catch (Exception e) {
			}
			// Checking cancel here lets a cancel made while the list was being gathered skip the
			// write loop.
			if (!cancel && products != null && products.size() > 0) {
				int totalCount = 0;
				int gcCount = 0;

				// Rows are written and removed from the front, so the vector obtained above
				// shrinks as the export runs; after a cancel the unwritten rows remain in it.
				while (!cancel && products.size() > 0) {
					writeProduct((ProductRow) products.elementAt(0));
					products.removeElementAt(0);
					gcCount++;
					// gcCount is reset only once it passes 20, so a collection is requested and
					// memory logged every 21 rows.
					if (gcCount > 20) {
						gcCount = 0;
						System.gc();
						LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Garbage Collecting. TotalMemory:").append(
							Runtime.getRuntime().totalMemory()).append("   FreeMemory:").append(Runtime.getRuntime().freeMemory()).toString());
					}
					totalCount++;
					// The count includes rows whose fields or write failed, since those failures
					// are only logged.
					listener.productExported(totalCount);
				}
				System.gc();

			} else {
				listener.productExportStatusChange("No products to export");
			}
			try {
				// Close errors are ignored so that the completion call below is still reached.
				outFile.close();
			} catch (Exception e) {
			}
		} else {
			listener.productExportStatusChange("Could not open export file");
		}
		listener.productExportComplete();
	}

	/**
	 * Opens the output file and write the first row if needed.
	 * @return boolean result of open operation
	 */
	private boolean openFile() {
		File file = null;
		boolean rc = false;

		try {
			file = new File(exportProperty.getFilename());
			Vector names = exportProperty.getFieldNames();

			outFile = new FileOutputStream(file);
			// Header names are joined by commas without quotes, e.g. Brand,Model followed by a
			// newline, unlike the quoted data rows.
			if (names != null && names.size() > 0) { // write the first row
				int count = names.size();

				for (int i = 0; i < count; i++) {
					outFile.write(names.elementAt(i).toString().getBytes());
					if (i < (count - 1)) {
						outFile.write(",".getBytes());
					}
				}
				outFile.write("\n".getBytes());
			}
			rc = true;
		} catch (Exception e) {
			// On failure the stream is closed if it was created, and false makes run report that
			// the file could not be opened.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			if (outFile != null) {
				try {
					outFile.close();
				} catch (Exception ce) {
				}
			}
		}

		return (rc);
	}

	/**
	 * Write a product out to the CSV file.
	 */
	private void writeProduct(ProductRow product) {
		Vector names = exportProperty.getFieldNames();
		int count = names.size();
		StringBuffer line = new StringBuffer();
		int i = 0;

		listener.productExportStatusChange("Reading " + product.getDescription());
		// The full product must be read before getFieldString uses getProduct(); freeProduct at
		// the end of this method releases it.
		product.readProduct(false);
		for (i = 0; i < count; i++) {
			String value;
			try {
				// String.valueOf turns a null field value into the text "null", so the replace
				// below never runs on null.
				value = String.valueOf(getFieldString(product, names.elementAt(i).toString()));
			} catch (Exception e) {
				// A failing field is written as an empty value, and the loop moves on to the
				// next field.
				value = "";
				LogSystem.log(LogSystem.LOG_ALWAYS, "Could not write product out. Product Ind:" + product.getProductInd());
				listener.productExportStatusChange("Could not read a field of " + product.getDescription());
			}
			// Each value is wrapped in double quotes and values are separated by commas, so
			// two fields give "A","B". Quotes inside a value are doubled.
			line.append("\"");
			line.append(value.replace("\"", "\"\""));
			line.append("\"");
			if (i < (count - 1)) {
				line.append(",");
			}
		}
		line.append("\n");
		try {
			// A failed write is logged only, so the row is still counted by run.
			outFile.write(line.toString().getBytes());
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not write product out. Product Ind:" + product.getProductInd());
		}
		product.freeProduct();
		product = null;
		line.setLength(0);
		line = null;
	}

	/**
	 * Based on the field name we got from the property, return the field
	 * string by concatenating the values.
	 */
	private String getFieldString(ProductRow p, String fieldName) {
		String fieldString = "";

		// Field names are compared with localized strings from Str, so they only match names built
		// in the current language; a name matching no branch yields an empty string.
		if (fieldName.equals(Str.getStr(STR_PRODUCT_NUMBER))) {
			fieldString = p.getProduct().getProdNum();
		} else if (fieldName.equals(Str.getStr(STR_PARTNUM))) {
			if (p.getProduct().getPartNumber() != null) {
				fieldString = p.getProduct().getPartNumber().toString();
			} else {
				fieldString = "NA";
			}
		}

		if (fieldName.equals(Str.getStr(STR_DESCRIPTION))) {
			fieldString = p.getProduct().getDescription();
		} else if (fieldName.equals(Str.getStr(STR_BRAND))) {
			if (p.getProduct().getBrand() != null) {
				fieldString = p.getProduct().getBrand().toString();
			} else {
				fieldString = "NA";
			}

		} else if (fieldName.equals(Str.getStr(STR_FAMILY))) {
			if (p.getProduct().getFamily() != null) {
				fieldString = p.getProduct().getFamily().toString();
			} else {
				fieldString = "NA";
			}
		} else if (fieldName.equals(Str.getStr(STR_MACHINE))) {
			if (p.getProduct().getMachine() != null) {
				fieldString = p.getProduct().getMachine().toString();
			} else {
				fieldString = "NA";
			}
		} else if (fieldName.equals(Str.getStr(STR_MODEL))) {
			if (p.getProduct().getModel() != null) {
				fieldString = p.getProduct().getModel().toString();
			} else {
				fieldString = "NA";
			}
		} else if (fieldName.equals(Str.getStr(STR_SUBCATEGORY))) {
			if (p.getProduct().getSubCategory() != null) {
				fieldString = p.getProduct().getSubCategory().toString();
			} else {
				fieldString = "NA";
			}
		} else if (fieldName.equals(Str.getStr(STR_DATES))) {
			// Each date becomes type:date:country, preferring the actual date and falling back to
			// the target date; two dates give "T1:D1:C1;T2:D2:C2", with no trailing semicolon
			// because the separator is added only while i + 1 < totalCount.
			Vector dates = p.getProduct().getDates();

			if (dates != null && dates.size() > 0) {
				int totalCount = dates.size();

				fieldString = "";
				for (int i = 0; i < totalCount; i++) {
					ProductDate d = (ProductDate) dates.elementAt(i);
					String date = d.getActualDate();

					if (date == null) {
						date = d.getTargetDate();
					}

					fieldString += TypeList.getInstance().stringFromInd(d.getDateType(), TypeList.TYPE_DATE) + ":" + date + ":"
						+ TypeList.getInstance().stringFromInd(d.getCountryCodeInd(), TypeList.TYPE_COUNTRYCODE) + ((i + 1) < totalCount ? ";" : "");
				}
				dates = null;
			} else {
				fieldString = "NA";
			}
		} else if (fieldName.equals(Str.getStr(STR_XREF))) {
			fieldString = "NA";
		} else if (fieldName.equals(Str.getStr(STR_COUNTRY))) {
			fieldString = "NA";
		} else if (fieldName.equals(Str.getStr(STR_LAST_TOUCHED_BY))) {
			fieldString = UserSystem.getNameFromUserId(p.getProduct().getLastTouchedBy());
		} else if (fieldName.equals(Str.getStr(STR_LAST_TOUCHED_ON))) {
			fieldString = DateSystem.prettyDateFromStamp(p.getProduct().getLastTouchedOn());
		} else if (fieldName.equals(Str.getStr(STR_CREATED_ON))) {
			fieldString = DateSystem.prettyDateFromStamp(p.getProduct().getCreatedOn());
		} else if (fieldName.equals(Str.getStr(STR_CREATED_BY))) {
			fieldString = UserSystem.getNameFromUserId(p.getProduct().getCreatedBy());
		}

		return (fieldString);
	}

	/**
	 * Execute the view sql and build a product row for each result.
	 */
	private Vector getRowsFromView() {
		Statement stmt;
		ResultSet rs = null;
		String view = exportProperty.getPMView().getName();
		SQLMethod sqlMethod = new SQLMethod(1, "getRowsFromView", 5);
		Vector products = new Vector(1);
		String sql = null;
		boolean optionBrand = false;
		boolean draft = false;

		try {
			stmt = sqlMethod.createStatement();
			// When the view's brand is the option brand, the description comes from column 8
			// instead of column 2.
			optionBrand = Brands.getOptionBrand().getInd() == exportProperty.getPMView().getBrand().getInd();
			// Rows are flagged as drafts when the view name contains the localized draft string.
			draft = (view.indexOf(Str.getStr(STR_DRAFT)) != -1);
			sql = exportProperty.getPMView().getFullSQL();
			rs = stmt.executeQuery(sql);
			while (!cancel && rs.next()) {
				// Column 1 is passed as both of the first two arguments; columns 4 and 6 are
				// stamps turned into dates and 5 and 7 are user ids turned into names, all
				// trimmed, so a null in columns 3 to 7 throws and ends the loop through the catch.
				ProductRow row = new ProductRow(rs.getInt(1), rs.getInt(1), optionBrand ? rs.getString(8) : rs.getString(2), rs.getString(3).trim(),
					DateSystem.prettyDateFromStamp(rs.getString(4).trim()), UserSystem.getNameFromUserId(rs.getString(5).trim()), "", "",
					DateSystem.prettyDateFromStamp(rs.getString(6).trim()), UserSystem.getNameFromUserId(rs.getString(7).trim()), draft);
				products.addElement(row);
			}
			rs.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			// After a failure the rows built so far are still returned, so a partial list can be
			// exported.
			sqlMethod.rollBack();
		}
		// The SQL method is closed on both the success and the failure path.
		sqlMethod.close();
		return (products);
	}

	/**
	 * Called if the user cancells. We need to stop the export.
	 */
	protected void cancel() {
		// Only sets the flag; the export thread stops at its next check of cancel and still
		// reports completion.
		cancel = true;
	}
}
