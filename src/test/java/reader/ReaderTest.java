/*
 * Exercises the Reader on small instance and solution files written into a temporary folder.
 * Failed reads must return null and print an "ERREUR" message that names the file line and the
 * expected value. Comment lines, blank lines and tab separators must be skipped without shifting
 * values.
 */
package reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import checker.Output;
import instance.Instance;
import solution.Solution;

class ReaderTest {

	@TempDir
	Path dir;

	/**
	 * Writes "i.txt" and, unless solution is null, "i_sol.txt", then builds the Reader from the
	 * base path "i" only.
	 */
	private Reader reader(String instance, String solution) throws Exception {
		Files.writeString(dir.resolve("i.txt"), instance);
		if (solution != null) {
			Files.writeString(dir.resolve("i_sol.txt"), solution);
		}
		return new Reader(dir.resolve("i").toString());
	}

	/** Prints what readInstance prints, after checking that it gives no instance */
	private String failedInstance(String instance) throws Exception {
		Reader reader = reader(instance, null);
		return Output.of(() -> assertNull(reader.readInstance()));
	}

	@Test
	void selfTestReadsTheShippedFiles() throws Exception {
		// Reading the shipped files must succeed without printing anything.
		String out = Output.of(() -> Reader.main(new String[0]));
		assertEquals("", out);
	}

	@Test
	void headerErrors() throws Exception {
		String out = failedInstance("4\nx\n");
		assertTrue(out.contains("ERREUR : Ligne 2 : Impossible de lire le nombre de donneurs altruistes"), out);
		assertTrue(out.contains("valeur entiere"), out);

		// Only three header values are given, so the fourth one is reported as missing.
		out = failedInstance("4\n1\n3\n");
		assertTrue(out.contains("Impossible de lire la taille maximale des chaines"), out);
		assertTrue(out.contains("soit bien presente dans le fichier"), out);
	}

	@Test
	void matrixErrors() throws Exception {
		String header = "3\n1\n3\n3\n";
		String out = failedInstance(header + "1 1 1\n1 1\n");
		assertTrue(out.contains("ERREUR : Ligne 6 : Il faut autant de valeurs entieres"), out);

		// Three complete rows are not enough here; the row for donor id 4 is still expected.
		out = failedInstance(header + "1 1 1\n1 1 1\n1 1 1\n");
		assertTrue(out.contains("Il manque les poids pour le donneur id 4"), out);

		out = failedInstance(header + "1 1 1\n1 a 1\n");
		assertTrue(out.contains("ERREUR : Ligne 6 : Impossible de lire les valeurs des poids"), out);
	}

	@Test
	void missingSolutionFile() throws Exception {
		// A valid two-id instance, but no solution file is written.
		Reader reader = reader("2\n0\n2\n0\n-1 1\n1 -1\n", null);
		Instance instance = reader.readInstance();
		String out = Output.of(() -> assertNull(reader.readSolution(instance)));
		assertTrue(out.contains("ERREUR : Impossible d'ouvrir le fichier solution : i_sol.txt"), out);
	}

	@Test
	void commentAndBlankLinesAreSkipped() throws Exception {
		// Comment and blank lines sit between every value, and the first matrix row uses two tabs.
		Reader reader = reader("// paires\n2\n\n0\n// tailles\n2\n0\n\n-1\t\t7\n// ligne 2\n5 -1\n",
				"// cout\n\n12\n\n2 1\n\n");
		Instance instance = reader.readInstance();
		// Row 1 is "-1 7", so donor 1 to receiver 2 costs 7, and row 2 gives 5 in the other
		// direction.
		assertEquals(7, instance.getCout(1, 2));
		assertEquals(5, instance.getCout(2, 1));
		Solution solution = reader.readSolution(instance);
		// The cycle 2 then 1 costs 5 plus 7 to close it, which matches the declared 12.
		String out = Output.of(() -> assertTrue(solution.check()));
		assertFalse(out.contains("ERREUR"), out);
	}
}
