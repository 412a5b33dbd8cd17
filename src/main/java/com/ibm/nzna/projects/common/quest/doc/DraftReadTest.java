/*
 * Command-line check that reads five consecutive draft documents from a database and prints each
 * one with its read time. main constructs a LogSystem and then hands the arguments to the
 * constructor, which does all the work. The constructor parses six arguments, sets up
 * DatabaseSystem and opens a connection, and only then loops over DocumentDraft reads. Each read's
 * return code picks the output: 0 prints the document through printDocument, 100 reports it not
 * found, and anything else reports an error.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

public class DraftReadTest
{
	// Database connection info
	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String portNumber = null;
	private String password = null;

	// doc to read
	private int docInd = 0;

	// let's go ...
	public static void main(String args[])
	{
		new LogSystem(1,"DraftReadTest.out");
		new DraftReadTest(args);
	}

	public DraftReadTest(String[] args)
	{
		// A missing argument or a non-numeric doc indicator throws here and lands in the catch,
		// which prints usage and exits with status 0 before any connection is tried.
		try
		{
			databaseName = args[0];
			server = args[1];
			portNumber = args[2];
			userId = args[3];
			password = args[4];
			// The loop below reads this indicator and the next four, so an argument of 120 reads
			// documents 120 through 124.
			docInd = new Integer(args[5]).intValue();
		}
		catch(Exception e)
		{
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.doc.DocReader <databaseName> <serverName> <portNumber> <userId> <password> <doc indicator>");
			System.exit(0);
		}

		try
		{
			// wanna know how long this takes
			long startMillis;

			// setup a database connection
			new DatabaseSystem(false, null, false);
			// Documents are read only if the connection is created; otherwise the database, server
			// and port are echoed and nothing is read.
			if (DatabaseSystem.createConnection(1,
			                                    databaseName, server, portNumber, userId, password))
			{
				// look at 5 docs
				for (int i = docInd; i < (docInd + 5); i++)
				{
					// create a doc and go read it
					DocumentDraft doc = new DocumentDraft(i);
					// The timer starts after the DocumentDraft is built, so the printed time
					// covers the read, the printing of the document and the result message.
					startMillis = System.currentTimeMillis();
					int rc = doc.readFromDatabase();

					// tell the world what I found out
					if (rc == 0)
					{
						printDocument(doc);
					}
					else if (rc == 100)
					{
						System.out.println("Could not find document");
					}
					else
					{
						System.out.println("Error");
					}

					System.out.println("Total Time Taken:"
					                  + (System.currentTimeMillis() - startMillis) + "(ms)");
				}
			}
			else
			{
				System.out.println("Could not connect to " + databaseName + " on " + server
				                   + " on port " + portNumber);
			}
		}
		catch(Exception e)
		{
			// Any exception after argument parsing, including one thrown during a read or while
			// printing, also ends with the could-not-connect message.
			e.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server
			                   + " on port " + portNumber);
		}
	}


	/**
	 * Prints only a body's length, taken from its toString. Null body and categories print
	 * placeholders, while null attachment or graphic lists skip their whole section. Elements are
	 * cast to DocumentFile and DocumentGraphic.
	 */
	private static void printDocument(DocumentDraft doc)
	{
		System.out.println("DOCIND:        " + doc.getDocInd());
		System.out.println("TITLE:         " + doc.getTitle());
		System.out.println("Start Date:    " + doc.getStartDate());
		System.out.println("Stop Date:     " + doc.getStopDate());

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
			for (int i = 0; i < fileVec.size(); i++)
			{
				System.out.println("File:" + ((DocumentFile)fileVec.elementAt(i)).getFilename()
				                   + "\n   Location:" + ((DocumentFile)fileVec.elementAt(i)).getLocation());

				System.out.println("   Size:" + ((DocumentFile)fileVec.elementAt(i)).getSize());
			}
			System.out.println("");
		}

		if (doc.getGraphics() != null)
		{
			Vector fileVec = doc.getGraphics();
			System.out.println("GRAPHICS:\n------------------\n");
			for (int i = 0; i < fileVec.size(); i++)
			{
				System.out.println("Filename:" + ((DocumentGraphic)fileVec.elementAt(i)).getFilename());
			}
			System.out.println("");
		}
	}
}
