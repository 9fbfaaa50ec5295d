package reader;

/**
 * Thrown by the Reader when the file has no more value to read
 */
public class NoElementException extends Exception {

	/**
	 * Exception is Serializable, so a fixed id keeps its serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

}
