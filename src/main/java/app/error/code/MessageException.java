/*
 * Checked exception whose toString yields only the message, without the class-name prefix
 * Exception normally adds.
 */
package app.error.code;

public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return getMessage();
    }

}
