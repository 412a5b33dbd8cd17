package com.ibm.nzna.projects.qit.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.help.tutor.TutorWin;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/**
 * Help > Index (job A4) against the stand-in hosts (stubs/start-hosts.sh): the index page is served
 * at the help URL constant, carries the help window's title and its link to the tutorial, whose
 * first lesson is a file the tutor window finds under <user.dir>/help.
 */
public class HelpPagesTest {

	@Test
	public void indexLeadsToTheTutorial() throws Exception {
		QuestLogon.connect();
		assertTrue(Constants.refreshConstants(null));

		// the page HelpSystem opens for Help > Index, in the default language (property 36)
		URL index = new URL(Constants.getStrConst("IT_HELP_URL") + "/english/app/index.html");
		String source;
		try (InputStream in = index.openStream()) {
			source = new String(in.readAllBytes(), "UTF-8");
		}
		HelpPage page = new HelpPage(source);
		assertEquals("Quest help index", page.getTitle());

		int lesson = page.destFromTutorial("Quest tutorial");
		assertTrue(new File(System.getProperty("user.dir"),
				"help/tutor/content/english/tutor_" + lesson + ".html").isFile());
	}

	@Test
	public void helpWindowClosedByItsCloseBoxIsDisposed() throws Exception {
		QuestLogon.connect();
		assertTrue(Constants.refreshConstants(null));
		QuestLogon.startSystems();
		new HelpSystem();

		// Help > Index, then the title bar's close box
		HelpSystem.showHelp("app/index.html");
		Window help = QuestLogon.showing(HelpWindow.class);
		EventQueue.invokeAndWait(() -> help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING)));
		for (int i = 0; i < 100 && help.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse(help.isDisplayable());
	}

	@Test
	public void tutorWindowClosedByItsCloseBoxIsDisposed() throws Exception {
		QuestLogon.connect();
		QuestLogon.startSystems();

		// the tutorial link of the help navigation, then the title bar's close box
		TutorWin tutor = new TutorWin(false, 1);
		EventQueue.invokeAndWait(() -> tutor.dispatchEvent(new WindowEvent(tutor, WindowEvent.WINDOW_CLOSING)));
		assertFalse(tutor.isDisplayable());
	}
}
