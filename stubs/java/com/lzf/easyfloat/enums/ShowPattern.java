// Stand-in for EasyFloat's ShowPattern (EasyFloat is not served): when an app float is visible.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Visible whether the app is in front or not. */
    ALL_TIME,
    /** Visible only while none of the app's activities is started. */
    BACKGROUND
}
