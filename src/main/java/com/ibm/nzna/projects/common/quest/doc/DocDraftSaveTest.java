/*
 * Command-line timing run that connects to a database using six arguments and writes five new
 * document drafts, printing how long each save takes. main creates a LogSystem, and then all the
 * work happens inside the constructor. The constructor parses the arguments, opens the connection
 * through DatabaseSystem, initializes TypeList and calls newDoc five times. newDoc builds a
 * DocumentDraft with a title, four categories, a locale, a large body, one file attachment and
 * owner fields, then times writeToDatabase. The process always ends with System.exit(0).
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

/**
 * Description: Tests Document Saving Times.
 *
 */

public class DocDraftSaveTest
{
	/**
	 * One HTML sentence repeated many times to give a sizeable body. newDoc then concatenates the
	 * whole string nine times.
	 */
	private String docBody = "This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." +
	"This is a test <b>Document</b> Body." ;

	/**
	 * Filled from args in the constructor. On the command line the port is the third argument,
	 * before the user ID and password.
	 */
	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String password = null;
	private String portNumber = null;

	/**
	 * Sets only the starting value of the loop counter. newDoc never reads it.
	 */
	private int docInd = 0;

	public static void main(String[] args)
	{

		// The LogSystem instance is created first and not kept. The DocDraftSaveTest constructor
		// then runs the whole test before returning.
		new LogSystem(1, "DocDraftSaveTest.out");
		new DocDraftSaveTest(args);

	}

	public DocDraftSaveTest(String[] args)
	{
		// A missing or non-numeric argument raises an ArrayIndexOutOfBoundsException or a
		// NumberFormatException, which prints the usage text and exits with status 0. Arguments
		// beyond the sixth are ignored.
		try
		{
			databaseName = args[0];
			server = args[1];
			portNumber = args[2];
			userId = args[3];
			password = args[4];
			docInd = new Integer(args[5]).intValue();
		}
		catch (Exception exc)
		{
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.doc.DocReader " +
					"<databaseName> <serverName> <portNumber> <userId> <password> <doc indicator>");
			System.exit(0);
		}

		try
		{
			new DatabaseSystem(false, null, false);

			// A false return prints a connection message. An exception is caught further down,
			// where it prints a stack trace and the same message.
			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password))
			{
				System.out.println("Connected to database");

				new TypeList().initialize(false);

				// Runs exactly five times: with docInd 100, i goes from 100 to 104. If docInd is
				// near Integer.MAX_VALUE, docInd + 5 wraps negative and the loop does not run at
				// all. i is not passed to newDoc, so each pass creates a separate new draft.
				for (int i=docInd;i<(docInd+5);i++)
				{
					long startMillis=0;
					int rc=0;
					startMillis = System.currentTimeMillis();
					// rc is fixed at 0 right before the test, so every pass takes the newDoc
					// branch.
					rc = 0;
					if (rc == 0)
					{
						newDoc();
					}
					else if (rc == 100)
					{
						System.out.println("Could not find document For Updating");
					}
					else
						System.out.println("Error");



				}

			}
			else
			{
				System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}

		// Exits with status 0 whether or not the connection or the saves succeeded.
		System.exit(0);
	}

	/**
	 * Prints the document's fields one per line. The body, categories, attachments and graphics
	 * are each null-checked; the body is shown only by its length and the categories only by their
	 * count. Attachment and graphic elements are cast to DocumentFile and DocumentGraphic.
	 */
	private static void printDocument(Document doc)
	{
		System.out.println("TITLE:         " + doc.getTitle());
		System.out.println("NOTES UID:     " + doc.getUniversalNotesId());
		if (doc.getDocumentBody() != null)
		{
			System.out.println("BODY LENGTH:   " + doc.getDocumentBody().toString().length());
		}
		else
		{
			System.out.println("BODY LENGTH:   NO BODY");
		}
		System.out.println("DBUSER:        " + doc.getLastTouchedBy());
		System.out.println("CHANGEDTIME:   " + doc.getLastTouched());
		System.out.println("WEBABLE:       " + doc.getWebable());
		System.out.println("WEBONLY:       " + doc.getWebOnly());
		System.out.println("FAXABLE:       " + doc.getFaxable());
		System.out.println("EMAILABLE:     " + doc.getEMailable());
		System.out.println("EMAILABLEDATE: " + doc.getEMailableDate());
		if (doc.getCategory() != null)
		{
			System.out.println("CATEGORIES:    " + doc.getCategory().size() + " Categories associated");
		}
		else
		{
			System.out.println("CATEGORIES:    NONE");
		}

		if (doc.getFileAttachments() != null)
		{
			Vector fileVec = doc.getFileAttachments();
			System.out.println("FILE ATTACHMENTS:\n------------------\n");
			for (int j=0; j < fileVec.size();j++)
			{
				System.out.println("File:" + ((DocumentFile)fileVec.elementAt(j)).getFilename() +
						"\n" + "   Location:" + ((DocumentFile)fileVec.elementAt(j)).getLocation());
				System.out.println("   Size:" + ((DocumentFile)fileVec.elementAt(j)).getSize());
			}
			System.out.println("");
		}
		if (doc.getGraphics() != null)
		{
			Vector fileVec = doc.getGraphics();
			System.out.println("GRAPHICS:\n------------------\n");
			for (int j=0; j < fileVec.size();j++)
			{
				System.out.println("Filename:" + ((DocumentGraphic)fileVec.elementAt(j)).getFilename());
			}
			System.out.println("");
		}

	}

	/**
	 * Appends "Updated" to the title before saving, so repeated calls keep lengthening it. Only
	 * writeToDatabase is timed, and a nonzero return is printed as the SQL code.
	 */
	void updateDoc(Document doc)
	{
		long startMillis=0;
		int rc=0;

		doc.setTitle(doc.getTitle()+"Updated");
		startMillis = System.currentTimeMillis();

		rc = doc.writeToDatabase();

		if (rc == 0)
		{
			System.out.println("Updated Document. Time Taken :" + (System.currentTimeMillis()-startMillis) + "(ms)");
		}
		else
		{
			System.out.println("Could not save, SQL Code:" + rc);
		}

	}

	void newDoc()
	{
		long startMillis=0;
		int rc=0;

		//Make a Document
		DocumentDraft doc = new DocumentDraft();
		Vector category = new Vector();

		LocaleRec  locale = new LocaleRec();
		// The body is the docBody string nine times over.
		DocumentBody body = new DocumentBody(docBody+docBody+docBody+docBody+docBody+docBody+docBody+docBody+docBody);
		DocumentFile file = new DocumentFile(21730, "ftp://ftp.example/pub/pc_servers/123.pdf");

		doc.setTitle("New Document");
		doc.setLastTouchedBy("TESTUSER");
		// Categories are given by index alone, with no description set.
		category.addElement(new TypeCategoryRec(5));
		category.addElement(new TypeCategoryRec(6));
		category.addElement(new TypeCategoryRec(7));
		category.addElement(new TypeCategoryRec(8));
		doc.setCategory(category);


		locale.addGeography(4);
		doc.setLocale(locale);


		doc.setDocumentBody(body);
		doc.setStartDate("01/01/2001");
		doc.setOwner("TESTUSER");
		doc.setRequestor("TESTUSER");
		doc.addFileAttachment(file);

		// The timer starts after the draft is fully built, so the printed time covers only
		// writeToDatabase.
		startMillis = System.currentTimeMillis();

		// 0 means success, and any other value is printed as the SQL code. getDocInd is read after
		// the write, so it shows the index the draft holds once saved.
		rc = doc.writeToDatabase();

		if (rc == 0)
		{
			System.out.println("New Document Created. DocInd(" + doc.getDocInd() + ") Time Taken :" + (System.currentTimeMillis()-startMillis) + "(ms)");
		}
		else
		{
			System.out.println("Could not save, SQL Code:" + rc);
		}

	}

}
