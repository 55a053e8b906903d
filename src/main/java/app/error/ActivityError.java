/*
 * Checked BaseException subtype whose no-argument constructor always supplies the same fixed
 * message.
 */
package app.error;

import app.error.code.BaseException;

public class ActivityError extends BaseException {
    public ActivityError() {
        super("activity销毁");
    }
}
