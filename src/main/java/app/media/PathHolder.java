/*
 * A single static slot holding a path string, shared by every user in the process.
 */
package app.media;

public final class PathHolder {
    public static String path;
}
