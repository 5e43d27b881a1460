/*
 * Runs the testWrite program through MainRunner in a fresh temporary directory and checks the
 * result: the output reports an MD5 match for the renamed file, no testFile.write is left, and
 * testFile holds exactly the expected text.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestWriteTest {

	@Test
	void writesChecksAndRenamesTheFileInTheWorkingDir(@TempDir Path dir) throws Exception {
		String out = MainRunner.run(dir.toFile(), "testWrite");
		assertTrue(out.contains("MD5 MATCH for renamed file"), out);
		assertFalse(Files.exists(dir.resolve("testFile.write")));
		assertArrayEquals("Hello storage - Example Suite is able to write to this FS".getBytes(), Files.readAllBytes(dir.resolve("testFile")));
	}
}
