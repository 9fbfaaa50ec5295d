/*
 * Builds solutions by hand on testInstance and checks that check refuses each broken rule and
 * prints the matching message.
 */
package solution;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import checker.Output;
import instance.Instance;
import reader.Reader;

/**
 * Rules checked on testInstance : altruist 1, pairs 2 to 5, cycles and chains of at most 3 ids
 */
class SolutionTest {

	/** Prints what check prints, after checking that it refuses the solution */
	private String refused(int... ids) throws Exception {
		// Wraps a single sequence as a one-sequence solution.
		return refused(new int[][] {ids});
	}

	/**
	 * Each inner array becomes one Sequence of the same solution, so rules spanning several
	 * sequences can be tested.
	 */
	private String refused(int[][] sequences) throws Exception {
		Instance instance = new Reader("testInstance").readInstance();
		Solution solution = new Solution(instance);
		for (int[] ids : sequences) {
			Sequence sequence = new Sequence(instance);
			for (int id : ids) {
				sequence.add(id);
			}
			solution.add(sequence);
		}
		return Output.of(() -> assertFalse(solution.check()));
	}

	@Test
	void idsAndLength() throws Exception {
		// 6 is one past the last id of testInstance, and 0 below is one under the first.
		String out = refused(6, 2);
		assertTrue(out.contains("Id 6 n'est pas un id valide"), out);
		assertTrue(out.contains("entre 1 et 5"), out);

		out = refused(0, 2);
		assertTrue(out.contains("Id 0 n'est pas un id valide"), out);

		out = refused(2);
		assertTrue(out.contains("doit contenir au moins deux donneurs"), out);
	}

	@Test
	void chainsAndCycles() throws Exception {
		// Starting with altruist 1 makes this a chain, so meeting 1 again at position 3 is
		// refused.
		String out = refused(1, 2, 1);
		assertTrue(out.contains("Une chaine (qui commence par l'id d'un donneur altruiste)"), out);
		assertTrue(out.contains("Le 3 donneur est un donneur altruiste"), out);

		// Starting with pair 2 makes this a cycle, which may not contain the altruist.
		out = refused(2, 1);
		assertTrue(out.contains("Un cycle (qui commence par l'id d'une paire patient-donneur)"), out);

		// Four ids exceed the limit of 3 for both chains and cycles.
		out = refused(1, 2, 3, 4);
		assertTrue(out.contains("Taille maximale d'une chaine non respectee"), out);

		out = refused(2, 3, 4, 5);
		assertTrue(out.contains("Taille maximale d'un cycle non respectee"), out);
	}

	@Test
	void exchanges() throws Exception {
		String out = refused(1, 3);
		assertTrue(out.contains("L'echange depuis le donneur 1 vers le receveur 3 n'est pas realisable"), out);

		// The cycle must also close from the last donor back to the first receiver, which
		// testInstance does not allow here.
		out = refused(2, 3);
		assertTrue(out.contains("depuis le donneur 3 vers le receveur 2 (pour boucler le cycle)"), out);

		// Donor 1 appears in both sequences, while donor 2 appears once and must not be reported.
		out = refused(new int[][] {{1, 2, 3}, {1, 5}});
		assertTrue(out.contains("Le donneur id 1 est present dans 2 echanges"), out);
		assertFalse(out.contains("Le donneur id 2"), out);
	}
}
