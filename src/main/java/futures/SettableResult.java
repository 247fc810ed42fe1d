/*
 * Declares completing a result either with a value or with an error.
 */
package futures;

public interface SettableResult {
    void setResult(Object result);

    void setException(Throwable error);
}
