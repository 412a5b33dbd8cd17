package com.ibm.nzna.shared.spell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Spell checking as the editors run it: the shared toolkit, its index built from the dict.txt that
 * ships with the program, and a raw check of a text.
 */
public class SpellCheckerTest {

	private static final File INDEX = new File(SpellIndex.defaultName);
	private static final boolean INDEX_WAS_THERE = INDEX.exists();

	@AfterClass
	public static void removeIndex() {
		if (!INDEX_WAS_THERE) INDEX.delete();
	}

	@Test
	public void findsTheMisspelledWordsWithSuggestions() {
		new SpellChecker();
		JSpellToolkit toolkit = SpellChecker.getToolkit();

		toolkit.initRawCheck("The printer jamed when I opened the cover of IBM model 4019.");
		JSpellErrorInfo error = toolkit.rawCheck();
		assertEquals("jamed", error.getWord());
		assertEquals(12, error.getPosition());
		assertEquals(17, error.getEndPosition());
		assertArrayEquals(new String[] {"jammed"}, error.getSuggestions());
		assertNull(toolkit.rawCheck());

		// a learned word is accepted from then on
		toolkit.addLearned("jamed");
		toolkit.initRawCheck("jamed");
		assertNull(toolkit.rawCheck());
	}
}
