package com.ibm.nzna.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.nzna.tools.RunProgram;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import org.junit.Test;

/** Unzip <zip> shows its splash (unzip.gif) and extracts the zip into the folder it runs in, never outside it. */
public class UnzipTest {

	@Test
	public void extractsIntoWorkingFolderOnly() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File work = new File(dir, "work");
		work.mkdirs();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "gif", new File(work, "unzip.gif"));
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "in.zip")))) {
			for (String name : new String[] {"docs/a.txt", "../evil.txt"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write("hello".getBytes());
				out.closeEntry();
			}
		}

		RunProgram.run(work, Unzip.class.getName(), "../in.zip");

		assertEquals("hello", new String(Files.readAllBytes(new File(work, "docs/a.txt").toPath())));
		assertFalse(new File(dir, "evil.txt").exists());
	}
}
