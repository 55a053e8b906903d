/*
 * Single action that PermissionCallback runs once the requested permission is granted.
 */
package app.media;

public interface SuccessCallback {
    void onSuccess();
}
