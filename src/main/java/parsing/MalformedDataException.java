/*
 * Checked exception for unparsable input; the private constructor means it is built only through
 * create.
 */
package parsing;

public final class MalformedDataException extends Exception {
    private MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataException create(String message, Throwable cause) {
        return new MalformedDataException(message, cause);
    }
}
