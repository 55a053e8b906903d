/*
 * Common checked exception parent that carries only a message string; ActivityError and
 * CodeException extend it.
 */
package app.error.code;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

}
