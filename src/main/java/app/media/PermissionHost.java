/*
 * Marker interface with no members; PermissionCallback casts its host to PermissionRequest.
 */
package app.media;

public interface PermissionHost {}
