package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

/**
 * ProMailSystem.java:
 * Builds eMail previews and caches the eMail header/footer text
 *
 */
public class ProMailSystem implements AppConst {



	/*
	 * Global variables
	 */

	private static String header		= null;
	/**
	 * A null field means not loaded yet; the getters fill it from the database on first use.
	 */
	private static String footer		= null;


	/*
	 * Methods
	 */




	/**
	 * Create 'eMail Preview'
	 * <p>This returns a String ready to go into the email, including the doc's 'EMailComments'.
	 * @param document	 The document whos email comments (including explanation summary) are to be formatted
	 * @return String which contains the eMail preview
	 */
	public static String createEMailPreview(Document document) {

		String retStr				= "";

		if (document != null) {
			try {
				String eMailComments	= document.getEMailComments();

				if (eMailComments != null && eMailComments.length() > 0) {
    					int i							= 0;
						String eMailCommentsArray[]		= null;
						// Runs of spaces are shrunk first so the wrap at 77 characters counts real
						// words, not padding.
						eMailComments					= Text.replaceAllStrInStr(eMailComments, "   ", " ");
						eMailComments					= Text.replaceAllStrInStr(eMailComments, "  ", " ");
						eMailCommentsArray			= Text.formatStringLineBreaks(eMailComments,77);

						eMailComments	= "";
						if (eMailCommentsArray != null) {
							// Each wrapped line ends with a newline.
							for (;i<eMailCommentsArray.length;i++) {
								eMailComments	= new StringBuffer(eMailComments).append(eMailCommentsArray[i])
								.append("\n").toString();
							}
						}
				} else {
					eMailComments	= "";
				}

				// These calls fill the cached fields read just below.
				getHeader();
				getFooter();

				// An empty header or footer is cached as null, so the preview stays an empty
				// string unless both are set.
				if (ProMailSystem.header != null && ProMailSystem.footer != null) {
					retStr	= new StringBuffer(ProMailSystem.header).append("\n\n")
							.append(eMailComments).append("\n\n")
							.append("http://www.helpdesk.example/support/qtechinfo/").append(document.getFilename())
							.append(".html").append("\n")
							.append(ProMailSystem.footer).toString();
				}
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}

		return retStr;
	}




	/**
	 *  Clears the cached header and footer so they are reloaded on next use
	 */
	public static void clearHeaderFooter() {
		// Called by the save methods so edited text is reread on the next preview.
		header		= null;
		footer		= null;
	}


	/**
	 * Returns the current footer text setting of the application
	 * @return		String footer text (null if the stored text is empty)
	 */
	public static String getFooter() {
		if (ProMailSystem.footer == null) {
			ProMailSystem.footer		= ProMailSQL.getFooter();
		}

		// Empty text is stored as null, so an empty footer is queried again on every call.
		if (ProMailSystem.footer.length() == 0) {
			ProMailSystem.footer		= null;
		}

		return ProMailSystem.footer;
	}


	/**
	 * Returns the current header text setting of the application
	 * @return		String header text (null if the stored text is empty)
	 */
	public static String getHeader() {
		if (ProMailSystem.header == null) {
			ProMailSystem.header 	= ProMailSQL.getHeader();
		}

		// Empty text is stored as null, so an empty header is queried again on every call.
		if (ProMailSystem.header.length() == 0) {
			ProMailSystem.header	= null;
		}

		return ProMailSystem.header;
	}






} // End ProMailSystem class
