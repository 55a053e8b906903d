/*
 * Local file path that ResourceInterceptor serves for a mapped request key.
 */
package app.bridge.model;

public class CachedResource {

    public String path;

}
