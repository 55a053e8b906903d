// Stand-in for EasyFloat's OnPermissionResult (EasyFloat is not served): the answer to an overlay permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean granted);
}
