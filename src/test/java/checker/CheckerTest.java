/*
 * Checks the Checker end to end on copies of testInstance.txt placed in a temporary folder, with
 * one solution whose declared cost is right and one whose cost is off by one. It drives
 * Checker.main with a single base path, with "-all" in a child JVM, and with wrong argument
 * counts, reading the printed French messages through Output. It also calls the Reader and Checker
 * constructors and check directly.
 */
package checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import instance.Instance;
import reader.Reader;
import solution.Solution;

class CheckerTest {

	@TempDir
	Path dir;

	/** ok : the right cost of testInstance (18), ko : a wrong declared cost */
	@BeforeEach
	void writeFiles() throws Exception {
		for (String name : new String[] {"ok", "ko"}) {
			// testInstance.txt is resolved against the working directory of the test run, so the
			// tests need it there.
			Files.copy(Path.of("testInstance.txt"), dir.resolve(name + ".txt"));
		}
		// Both solutions hold the same sequences, one split by spaces and one by a tab, and differ
		// only in the declared cost.
		Files.writeString(dir.resolve("ok_sol.txt"), "18\n1 2 3\n4\t5\n");
		Files.writeString(dir.resolve("ko_sol.txt"), "17\n1 2 3\n4\t5\n");
	}

	@Test
	void oneInstanceIsReportedCorrectOrNot() throws Exception {
		// Only the base path is passed; the Checker finds "ok.txt" and "ok_sol.txt" from it.
		String ok = Output.of(() -> Checker.main(new String[] {dir.resolve("ok").toString()}));
		assertTrue(ok.contains("La solution est correcte"), ok);

		String ko = Output.of(() -> Checker.main(new String[] {dir.resolve("ko").toString()}));
		// The Checker recomputes 18 and reports the declared 17, so a wrong cost alone makes the
		// solution infeasible.
		assertTrue(ko.contains("Le vrai cout est : 18 (different du cout dans le fichier : 17)"), ko);
		assertTrue(ko.contains("La solution n'est pas faisable"), ko);
		assertFalse(ko.contains("La solution est correcte"), ko);
	}

	@Test
	void allChecksEverySolutionOfTheCurrentFolder() throws Exception {
		// "-all" scans the current folder, and the JVM cannot change its own working directory, so
		// a child process with the same java binary and classpath is started inside the temporary
		// folder.
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "checker.Checker", "-all")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		// The exit code stays 0 even though one of the two solutions is wrong.
		assertEquals(0, process.waitFor());
		assertTrue(out.contains("... nombre de fichiers de solutions a verifier : 2"), out);
		assertTrue(out.contains("1 solution correcte sur 2 solutions testees"), out);
	}

	@Test
	void wrongNumberOfArgumentsPrintsUsage() throws Exception {
		// Both zero and two arguments are rejected before any instance is read.
		for (String[] args : new String[][] {{}, {"ok", "ko"}}) {
			String out = Output.of(() -> Checker.main(args));
			assertTrue(out.contains("--> Assurez vous de donner un seul argument dans la ligne de commande"), out);
			assertTrue(out.contains("\"java -jar CheckerKEP.jar -all\""), out);
			assertFalse(out.contains("... read instance"), out);
		}
	}

	@Test
	void publicCallsCheckASolution() throws Exception {
		Reader reader = new Reader(dir.resolve("ok.txt").toString(), dir.resolve("ok_sol.txt").toString());
		Instance instance = reader.readInstance();
		Solution solution = reader.readSolution(instance);
		// Output.of only keeps the messages printed by check out of the test log.
		Output.of(() -> assertTrue(new Checker(instance, solution).check()));
	}
}
