package com.ibm.nzna.projects.qit.exporter;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is the core of the Export mechanism.
 * <BR>
 * You just need to provide the Vector of data to be exported and the parent window
 */
public class Export implements Runnable, AppConst {
	/**
	 * Separator appended after each field in tab-delimited exports.
	 */
	private static final String TAB_STR = new Character('\t').toString();
	private ExportRec exportRec = null;
	private AppDefaultWin parentWin = null;
	private Frame tempFrame = null;

	public Export(AppDefaultWin parentWin, Vector dataVec) {
		super();

		exportRec = new ExportRec();
		exportRec.setData(dataVec);
		this.parentWin = parentWin;

		if (parentWin != null) {
			tempFrame = new Frame();
		}

		// The export starts as soon as the object is built. The dialog and all file writing run on
		// this thread, not the caller's.
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Start the actual thread to perform the export operation
	 */
	public void run() {
		FileOutputStream exportStream = null;
		File exportFile = null;

		try {
			if (parentWin != null) {
				// ExportDlg is modal and shows itself in its constructor, so this call blocks
				// until the dialog is disposed. Only then does exportRec hold the user's choices.
				new ExportDlg(parentWin, exportRec);
			} else {
				new ExportDlg(tempFrame, exportRec);
			}

			// If we received a Type, we can open the stream
			if (exportRec.getExportType() > 0) {
				// Cancel resets the type to EXPORT_UNKNOWN, so nothing is opened or written.
				exportFile = new File(exportRec.getFilename());
				exportStream = new FileOutputStream(exportFile);

				if (exportFile != null && exportStream != null) {
					runExport(exportStream);
					exportStream.close();
				} else {
					GUISystem.printBox(STR_INFO, STR_CANNOT_OPEN_EXPORT_FILE);
				}
			}

		} catch (Exception e) {
			// Any failure, including failing to open the file, shows an error box and is logged.
			GUISystem.printBox(STR_INFO, STR_EXPORT_FAILED_SEND_REPORT);
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	private void setStatus(int stringId) {
		setStatus(Str.getStr(stringId));
	}
	private void setStatus(String status) {
		if (parentWin != null) {
			parentWin.setStatus(status);
		}
	}

	/**
	 * Main method, which actually writes the data
	 */
	private void runExport(FileOutputStream outStream) {
		Vector dataVec = exportRec.getData();
		int len = dataVec.size();
		int ii = 0;
		// the box shown once the rows are done
		int doneMessage = STR_EXPORT_STOPPED;

		setStatus(STR_PLEASE_WAIT);

		try {
			if (parentWin != null) {
				// The progress maximum is the row count. After each row the value is set to ii+1,
				// and it returns to 0 afterwards.
				parentWin.setValueMax(len);
				parentWin.setValue(0);
			}

			for (ii=0; ii < len; ++ii) {
				writeRow(dataVec.elementAt(ii), outStream);

				if (parentWin != null) {
					parentWin.setValue(ii+1);
				}
			}

		} catch (Exception e) {
			// An exception stops the remaining rows. The status is reset and an error box is shown
			// in place of the completion box.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			doneMessage = STR_EXPORT_FAILED_SEND_REPORT;
		}

		setStatus(null);

		if (parentWin != null) {
			parentWin.setValue(0);
		}

		GUISystem.printBox(STR_INFO, doneMessage);
	}

	/**
	 * Write a single row of data
	 */
	private void writeRow(Object obj, FileOutputStream outputStream) throws IOException {
		// Tree nodes are unwrapped to their data object. Anything that is not a MultiListRow
		// afterwards is skipped with no line written.
		if (obj instanceof StringTreeNode) {
			obj = ((StringTreeNode)obj).getData();
		} else if (obj instanceof MutableTreeWrapper) {
			obj = ((MutableTreeWrapper)obj).getDataObject();
		}

		// Check to see if the object is a MultiListRow, as we can fetch the data from that
		if (obj instanceof MultiListRow) {
			MultiListRow row = (MultiListRow) obj;
			String fieldData = null;

			// Only columns 0 to columnCount-1 are read. A String[] (a title wrapped into lines) is
			// written as one field of its lines; null and other values are skipped entirely, so
			// later fields shift left in that row.
			for (int ii=0; ii < exportRec.getColumnCount(); ++ii) {
				if (row.getColumnData(ii) != null && row.getColumnData(ii) instanceof String) {
					fieldData = (String) row.getColumnData(ii);
					writeColumn(outputStream, fieldData);
				} else if (row.getColumnData(ii) instanceof String[]) {
					writeColumn(outputStream, String.join(" ", (String[]) row.getColumnData(ii)));
				}
			}

			// Every row, including the last, ends with a newline.
			outputStream.write(new String("\n").getBytes());
		}
	}

	/**
	 * Do the logic to write a single column of data
	 */
	private void writeColumn(FileOutputStream outStream, String fieldData) throws IOException {
		String outString = null;

		// Every field, the last one included, gets a trailing separator. For example, "a" and "b"
		// in comma mode give "a,b,\n". An unknown type writes nothing.
		switch (exportRec.getExportType()) {
			case (ExportRec.EXPORT_TAB_DELIM):
			{
				outString = fieldData + TAB_STR;
				break;
			}
			case (ExportRec.EXPORT_COMMA_SEPARATED):
			{
				// A field holding a comma, quote or line break is quoted, its quotes doubled, so it
				// stays one column.
				if (fieldData.indexOf(',') >= 0 || fieldData.indexOf('"') >= 0 || fieldData.indexOf('\n') >= 0) {
					fieldData = "\"" + fieldData.replace("\"", "\"\"") + "\"";
				}
				outString = fieldData + ",";
				break;
			}
			case (ExportRec.EXPORT_FLAT_TEXT):
			{
				outString = fieldData + "   ";
				break;
			}
			default:
			{
				break;
			}
		}

		if (outString != null) {
			outStream.write(outString.getBytes());
		}
	}
}
