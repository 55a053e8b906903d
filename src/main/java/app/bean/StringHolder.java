package app.bean;

/**
 * EventBus event carrying one string: the WeChat auth code that WXEntryActivity hands to
 * LoginActivity.
 */
public class StringHolder {
    public final String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
