package app.bridge.client;

/**
 * Empty marker type; the web clients cast any non-null host to WebAppActivity.
 */
public interface WebAppHost {

}
