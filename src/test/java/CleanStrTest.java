import static org.junit.Assert.assertTrue;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * CleanStr, run in the GUI's source folder, marks the string constants of app/AppConst.java that
 * no other source uses with "//DEL " and lists them in CleanStr.out.
 */
public class CleanStrTest {

	@Test
	public void marksUnusedConstants() throws Exception {
		File dir = Files.createTempDirectory("cleanstr").toFile();
		new File(dir, "app").mkdirs();
		new File(dir, "gui").mkdirs();
		Files.write(new File(dir, "app/AppConst.java").toPath(), ("public interface AppConst {\n"
			+ "  public static final int STR_OK = 0;\n  public static final int STR_CANCEL = 1;\n}\n").getBytes());
		Files.write(new File(dir, "gui/Dlg.java").toPath(), "class Dlg { int a = AppConst.STR_OK; }\n".getBytes());

		RunProgram.run(dir, "CleanStr");

		String appConst = RunProgram.read(new File(dir, "app/AppConst.java"));
		assertTrue(appConst, appConst.contains("\n  public static final int STR_OK = 0;"));
		assertTrue(appConst, appConst.contains("//DEL public static final int STR_CANCEL = 1;"));
		assertTrue(RunProgram.read(new File(dir, "CleanStr.out")).startsWith("STR_CANCEL\n"));
	}
}
