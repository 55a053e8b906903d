/*
 * Holds a numeric result code and a message text.
 */
package app.media;

public class ResultInfo {
    public int code;
    public String message;
    public ResultInfo(int code, String message, String con) {
        this.code = code;
        this.message = message;
    }
}
