package com.ibm.nzna.projects.qit.exporter;

import java.util.Vector;

/**
 * Buffer to store information that we need to perform the export operation.
 * We use this class as it allows us to simply move the input/output information from the Dialog
 * to the core export logic.
 */
public class ExportRec {
	/**
	 * Type 0 means no export. Export writes a file only for types above 0.
	 */
	public static final int EXPORT_UNKNOWN = 0;
	public static final int EXPORT_TAB_DELIM = 1;
	public static final int EXPORT_COMMA_SEPARATED = 2;
	public static final int EXPORT_FLAT_TEXT = 3;

	private Vector dataVec = null;
	private String filename = null;
	private int exportType = EXPORT_UNKNOWN;
	/**
	 * Left at 0, rows are written as just a newline.
	 */
	private int columnCount = 0;

	/**
	 * Constructor
	 */
	public ExportRec() {
		super();
	}

	/**
	 * Set the type of export required
	 */
	public void setExportType(int type) {
		// Valid types are 0 to 3. A new type needs this upper bound raised.
		if (type < EXPORT_UNKNOWN || type > EXPORT_FLAT_TEXT) {
			throw new IllegalArgumentException("Unknown export type:" + type);
		}

		exportType = type;
	}

	/**
	 * Set the data to be exported
	 */
	public void setData(Vector dataVec) {
		// The vector is kept by reference, not copied, so caller changes made before the export
		// thread reads it are exported.
		this.dataVec = dataVec;
	}

	/**
	 * Set the output filename
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Get the data to be exported
	 */
	public Vector getData() {
		return dataVec;
	}

	/**
	 * Filename user provided
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Type of export the user chose.
	 */
	public int getExportType() {
		return exportType;
	}

	/**
	 * Number of columns to export
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Store the user provided number of columns to export
	 */
	public void setColumnCount(int colCount) {
		columnCount = colCount;
	}
}
