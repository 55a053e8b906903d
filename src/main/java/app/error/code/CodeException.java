/*
 * Checked exception that pairs an integer code with the raw message object, keeping it alongside
 * the string form given to Exception.
 */
package app.error.code;

public class CodeException extends BaseException {
    public int code;
    public Object message;

    public CodeException(int code, Object message) {
        // Concatenating with an empty string makes a null message become the text null rather than
        // a null message.
        super(message + "");
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // For code 404 and message Not Found this yields CodeException{code=404, msg=Not Found}.
        return new StringBuilder("CodeException{code=")
                .append(code).append(", msg=").append(message).append('}')
                .toString();
    }
}
