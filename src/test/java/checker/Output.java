/*
 * Redirects System.out into a byte buffer while an action runs and returns the captured text.
 */
package checker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper : returns what an action prints on System.out
 */
public final class Output {

	public interface Action {
		void run() throws Exception;
	}

	public static String of(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			// Restored in finally, so a failing assertion does not leave later output captured.
			System.setOut(out);
		}
		return bytes.toString();
	}
}
