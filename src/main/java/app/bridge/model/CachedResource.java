package app.bridge.model;

public class CachedResource {

}
